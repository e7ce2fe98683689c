/*
 * Lets a debugger client drive a running COBOL program from inside the program's own threads. Each
 * hook call updates a per-thread Debugger, kept in a ThreadLocal and in the threads list, with the
 * current line and its stacks of program and paragraph frames. statementExt then asks shouldStop,
 * which weighs the static stepping state, breakpoints and monitors under lock. A stopping thread
 * holds stopLock, writes a position response and runs commandLoop on that same thread until resume
 * sets new stepping state and lets the program go on. Data items are found by reflection over the
 * fields of the current program objects.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.*;
import com.veltera.debugger.tree.Tree;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraCall;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The program side of the debugger. A program compiled with -d calls the static hooks of this
 * class (statement, paragraphs, programs, methods, threads, CALL); the listener takes one debugger
 * client at a time over a socket, reads its DebugCommands through a CommandListener and answers
 * DebugResponses framed by $$BEGIN_RESP$$ and $$END_RESP$$. One Debugger object follows each
 * thread of the program: its paragraph stack and the program it is in.
 */
public class Debugger {
	public static final String eol = System.getProperty("line.separator", "\n");

	/** Stands for a data item whose value is null. */
	public static final Object NULL_OBJECT = new Object() {
		public String toString() {
			return DebuggerConstants.NULL_VALUE;
		}
	};

	/**
	 * A data item found by findVar, with the reference that finds it again.
	 */
	public static class VelteraField {
		/**
		 * The reference refresh uses to look the item up again, possibly in a different program.
		 */
		protected final VarName varName;
		/**
		 * The item as last found. refresh replaces it, and leaves null when the name no longer
		 * resolves.
		 */
		protected Object var;

		VelteraField(VarName varName, Object var) {
			this.varName = varName;
			this.var = var;
		}

		public Object getVar() {
			return var;
		}

		public Class getType() {
			return var != null ? var.getClass() : Object.class;
		}

		/** Looks the item up again in the debugger's current program and returns it. */
		public Object refresh(Debugger dbg) {
			try {
				var = dbg.lookup(varName);
			} catch (DebuggerException e) {
				var = null;
			}
			return var;
		}

		public String toString() {
			return DebugUtilities.toString(var);
		}
	}

	/**
	 * A property of a graphical control, the control given by its handle.
	 */
	public static class VelteraProp extends VelteraField {
		private final String propName;
		private final Class progClass;

		VelteraProp(VarName varName, INumericVar handle, String propName, Class progClass) {
			super(varName, handle);
			this.propName = propName;
			this.progClass = progClass;
		}

		public Class getType() {
			return String.class;
		}

		public Object refresh(Debugger dbg) {
			// Refreshes the handle first, then returns the property text rather than the handle.
			super.refresh(dbg);
			return toString();
		}

		/**
		 * Asks the control for propName on every call, so the text is current. Without a numeric
		 * handle it gives the null text.
		 */
		public String toString() {
			return var instanceof INumericVar ? String.valueOf(DebugUtilities.inquireProp((INumericVar) var, propName, progClass)) : DebuggerConstants.NULL_VALUE;
		}
	}

	/** A program or method the thread is in. */
	private static class ProgFrame {
		/**
		 * file is null for a method frame, and method is null for a program frame.
		 */
		final String file;
		final Object inst;
		final Class cls;
		final String method;
		/**
		 * The paragraph stack size when the frame was pushed; exitProgram cuts the stack back to
		 * it.
		 */
		final int parDepth;

		ProgFrame(String file, Object inst, Class cls, String method, int parDepth) {
			this.file = file;
			this.inst = inst;
			this.cls = cls;
			this.method = method;
			this.parDepth = parDepth;
		}
	}

	/** A paragraph the thread is in. */
	private static class ParFrame {
		final String name;
		final int parId;
		final boolean declaratives;
		final String file;
		final int fileIndex;
		final Class cls;
		final Object inst;
		final Object methInst;
		/**
		 * The only mutable part: statementExt keeps it at the line last reached in this paragraph,
		 * which parStack reports for each frame.
		 */
		int line;

		ParFrame(String name, int parId, boolean declaratives, String file, int fileIndex, int line,
				Class cls, Object inst, Object methInst) {
			this.name = name;
			this.parId = parId;
			this.declaratives = declaratives;
			this.file = file;
			this.fileIndex = fileIndex;
			this.line = line;
			this.cls = cls;
			this.inst = inst;
			this.methInst = methInst;
		}
	}

	/**
	 * Stepping modes held in mode; each one selects the test shouldStop runs.
	 */
	private static final int RUN = 0, STEP_INTO = 1, STEP_OVER = 2, OUT_PAR = 3, OUT_PROG = 4,
			NEXT_PROG = 5, JUMP = 6;

	/**
	 * Guards the session fields and the stepping state. Waiting for a debugger and announcing its
	 * arrival also go through this lock.
	 */
	private static final Object lock = new Object();
	/** Held by the thread that is stopped and serves the debugger's commands. */
	private static final Object stopLock = new Object();
	/**
	 * Each program thread gets its own Debugger the first time a hook runs in it.
	 */
	private static final ThreadLocal<Debugger> current = new ThreadLocal<Debugger>();
	private static final List<Debugger> threads = new ArrayList<Debugger>();
	private static final java.util.concurrent.atomic.AtomicInteger threadCount = new java.util.concurrent.atomic.AtomicInteger();
	/**
	 * Program and method entry breaks, keyed by upper-case name, true when enabled.
	 */
	private static final Map<String, Boolean> programBreaks = new HashMap<String, Boolean>();
	private static final Map<String, Boolean> methodBreaks = new HashMap<String, Boolean>();

	private static ServerSocket serverSocket;
	private static Socket socket;
	private static PrintStream out;
	private static CommandListener listener;
	private static boolean redirectStreams;
	/**
	 * A value of 1 is reset to 0 by the first statement after it has waited for a debugger.
	 */
	private static int rundebug;
	private static boolean remoteDebugging;
	private static FileLoader fileLoader;
	private static PrintStream origOut;
	private static InputStream origIn;

	/**
	 * volatile because statementExt reads mode on every statement without taking lock.
	 */
	private static volatile int mode = RUN;
	private static volatile boolean suspendRequested;
	private static int stepCount;
	/**
	 * The depth compared in the step-over, step-out and jump modes. It is negative for a jump out
	 * of a program, and Integer.MIN_VALUE for a jump to a line or paragraph.
	 */
	private static int targetDepth;
	/**
	 * The thread whose depth targetDepth refers to; the depth tests pass only in that thread.
	 */
	private static Debugger stepThread;
	private static Object stepProgram;
	/**
	 * The thread that last stopped or was picked by the thread command; execute runs commands
	 * against it.
	 */
	private static Debugger selected;
	/**
	 * Where a jump started, kept for the 102 answer.
	 */
	private static int jumpOldLine;
	private static String jumpOldFile;
	private static int jumpOldFileIndex;
	private static String jumpOldProgram;

	private final String threadName;
	private final List<ProgFrame> programs = new ArrayList<ProgFrame>();
	private final List<ParFrame> pars = new ArrayList<ParFrame>();
	/**
	 * Position of the statement this thread last reached.
	 */
	private int line;
	private String file;
	private int fileIndex;

	private Debugger(String threadName) {
		this.threadName = threadName;
	}

	/* ---------------- listener and session ---------------- */

	/**
	 * Opens the debug port. rundebug 1 makes the program wait at its first statement until a
	 * debugger attaches; 2 lets it run. With redirectStreams the program's standard output goes to
	 * the debugger and its standard input comes from it.
	 */
	public static synchronized void startListener(int rundebug, int port, boolean redirectStreams,
			boolean remote) throws IOException {
		// A second call while the port is open does nothing and keeps the first settings.
		if (serverSocket != null)
			return;
		Debugger.rundebug = rundebug;
		Debugger.redirectStreams = redirectStreams;
		Debugger.remoteDebugging = remote;
		fileLoader = new FileLoader();
		serverSocket = new ServerSocket(port);
		// The listener is a daemon thread, so it never keeps the JVM alive after the program ends.
		Thread t = new Thread("Debugger listener") {
			public void run() {
				Config.markNoVelteraRuntimeThread();
				accept();
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public static void startListener(int rundebug, int port, boolean redirectStreams) throws IOException {
		startListener(rundebug, port, redirectStreams, true);
	}

	/** Closes the debug port, and the current session when asked. */
	public static synchronized void stopListener(boolean closeCurrentConnection) {
		try {
			if (serverSocket != null)
				serverSocket.close();
		} catch (IOException e) {
		}
		// With serverSocket null, awaitSession stops waiting, and the accept loop ends once its
		// blocked accept fails on the closed socket.
		serverSocket = null;
		synchronized (lock) {
			lock.notifyAll(); // a program waiting for a debugger goes on
		}
		if (closeCurrentConnection)
			closeSession();
	}

	private static void accept() {
		ServerSocket ss;
		// The field is read on each round, so stopListener ends the loop.
		while ((ss = serverSocket) != null) {
			Socket s;
			try {
				s = ss.accept();
			} catch (IOException e) {
				return;
			}
			synchronized (lock) {
				if (socket != null) {
					// one debugger at a time
					try {
						s.close();
					} catch (IOException e) {
					}
					continue;
				}
				try {
					openSession(s);
				} catch (IOException e) {
					continue;
				}
				if (remoteDebugging) {
					// the attached debugger gets the program where it is, at its next statement
					suspendRequested = true;
					writeResponse(attachResponse());
				}
				// Wakes the threads waiting in awaitSession.
				lock.notifyAll();
			}
		}
	}

	/** The answer to a debugger that attaches: the debug info of the program that runs, if one does. */
	private static DebugResponse attachResponse() {
		DebugResponse r = new DebugResponse(0, "");
		try {
			synchronized (threads) {
				// Takes the first thread that is in some program. Without such a thread the answer
				// carries no debug info.
				for (Debugger d : threads)
					if (d.currClass() != null) {
						// A null class name makes getInfo describe the class the thread is in.
						r.setInfo(d.getInfo(new GetInfoCommand(223, null)).getInfo());
						break;
					}
			}
		} catch (RuntimeException e) {
			// the program moved on meanwhile; it stops at its next statement all the same
		}
		return r;
	}

	private static void openSession(Socket s) throws IOException {
		socket = s;
		out = new PrintStream(s.getOutputStream(), true);
		listener = new CommandListener(s.getInputStream(), out);
		listener.start();
		// The original streams are kept so closeSession can put them back.
		if (redirectStreams) {
			origOut = System.out;
			origIn = System.in;
			System.setOut(out);
			System.setIn(listener.getInputStream());
		}
	}

	private static void closeSession() {
		synchronized (lock) {
			if (socket == null)
				return;
			// Resetting mode and suspendRequested lets the program run freely once no debugger is
			// attached; notifyAll releases any thread in awaitSession.
			if (redirectStreams && origOut != null) {
				System.setOut(origOut);
				System.setIn(origIn);
			}
			listener.cancel();
			try {
				socket.close();
			} catch (IOException e) {
			}
			socket = null;
			out = null;
			listener = null;
			mode = RUN;
			suspendRequested = false;
			lock.notifyAll();
		}
	}

	private static void awaitSession() {
		synchronized (lock) {
			// Returns at once when a session is open or no port is listening, and also when the
			// thread is interrupted.
			while (socket == null && serverSocket != null) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/** Marks this run as started by a debugger that launched it (DebuggerInvoker). */
	public static void activeRemoteDebugging() {
		// With remoteDebugging false, accept neither suspends the program nor sends the attach
		// answer; init sends 203 itself.
		remoteDebugging = false;
	}

	/**
	 * Runs the program className under the debugger: waits for the debugger, answers 203, serves
	 * its commands until it sends run, then calls the program's main and stops at its first
	 * statement.
	 */
	public static void init(String className, String[] args) {
		// Without a debugger, nextCommand below gives null and init returns before main is ever
		// called.
		awaitSession();
		Debugger d = get();
		DebugResponse first = new DebugResponse(203, "");
		first.setInfo(d.getInfo(new GetInfoCommand(223, className)).getInfo());
		writeResponse(first);
		// Arguments given with the run command replace the command-line ones.
		String[] runArgs = args;
		for (;;) {
			DebugCommand cmd = nextCommand();
			if (cmd == null)
				return;
			if (cmd instanceof RunCommand) {
				if (((RunCommand) cmd).getArgs() != null)
					runArgs = ((RunCommand) cmd).getArgs();
				break;
			}
			if (cmd instanceof QuitCommand || cmd instanceof ExitCommand) {
				writeResponse(new DebugResponse(103, ""));
				closeSession();
				exit(0);
				return;
			}
			// Commands sent before run, such as breakpoints, are served just like those at a stop.
			writeResponse(d.execute(cmd));
		}
		synchronized (lock) {
			// Step mode with a count of 1 makes the first statement of main stop.
			mode = STEP_INTO;
			stepCount = 1;
		}
		int rc = 0;
		try {
			Class cls = DebugUtilities.classForName(className);
			Method main = cls.getMethod("main", String[].class);
			// Exceptions from main arrive wrapped; the cause goes to the debugger with 104, and
			// the exit code becomes 1.
			main.invoke(null, (Object) runArgs);
		} catch (java.lang.reflect.InvocationTargetException e) {
			unexpectedException(e.getTargetException());
			rc = 1;
		} catch (Exception e) {
			// A failure to find or call main is reported with 1 while a debugger is still
			// attached.
			synchronized (lock) {
				if (socket != null)
					writeResponse(new DebugResponse(1, e.toString() + eol));
			}
			rc = 1;
		}
		exit(rc);
	}

	private static DebugCommand nextCommand() {
		CommandListener l = listener;
		// Null means there is no session or the listener was canceled. In the second case the
		// session is closed, so the program runs on alone.
		DebugCommand c = l != null ? l.getDebugCommand() : null;
		if (c == null && l != null && l.isCanceled())
			closeSession();
		return c;
	}

	/** Sends a response to the debugger. */
	public static void writeResponse(DebugResponse resp) {
		PrintStream o = out;
		if (o == null)
			return;
		// Locks the stream so that responses from two threads do not mix their frames.
		synchronized (o) {
			DebugUtilities.writeObject(resp, o, "$$BEGIN_RESP$$", "$$END_RESP$$", true);
		}
	}

	/** The debugger asked to pause: the program stops at its next statement. */
	public static void suspending() {
		suspendRequested = true;
	}

	public static FileLoader getFileLoader() {
		return fileLoader;
	}

	/* ---------------- hooks called by the programs ---------------- */

	private static Debugger get() {
		// A thread that starts without enterThread gets a Debugger named after the Java thread.
		Debugger d = current.get();
		if (d == null) {
			d = new Debugger(Thread.currentThread().getName());
			current.set(d);
			synchronized (threads) {
				threads.add(d);
			}
		}
		return d;
	}

	public static void statement(int line, String file, int fileIndex) {
		statementExt(line, file, fileIndex);
	}

	/**
	 * The hook before each statement. Under -dx the statement runs only when it returns true:
	 * false skips it while a jump looks for its target.
	 */
	public static boolean statementExt(int line, String file, int fileIndex) {
		Debugger d = get();
		d.line = line;
		d.file = file;
		d.fileIndex = fileIndex;
		// Keeping the top paragraph's line current lets the paragraph stack show where each frame
		// is.
		if (!d.pars.isEmpty())
			d.pars.get(d.pars.size() - 1).line = line;
		// A one-shot request: the flag is cleared, and this statement then stops once a debugger
		// attaches.
		if (Factory.stepIntoDebug) {
			Factory.stepIntoDebug = false;
			suspendRequested = true;
			awaitSession();
		} else if (rundebug == 1) {
			// only the first statement waits for a debugger
			rundebug = 0;
			if (socket == null && serverSocket != null) {
				suspendRequested = true;
				awaitSession();
			}
		}
		// Without a debugger, no breakpoint or stepping state applies.
		if (socket == null)
			return true;
		if (mode == JUMP) {
			// While a jump runs, statements are skipped until the target line is reached or an
			// out-jump leaves its paragraph or program; that statement stops with 102.
			if (!BreakpointManager.checkJumppoint(line, file, fileIndex) && !d.jumpDone())
				return false;
			d.stop(102);
			return true;
		}
		if (d.shouldStop())
			d.stop(101);
		return true;
	}

	public static void outlinePerform(int line, String file, int fileIndex, int endNum) {
		statementExt(line, file, fileIndex);
	}

	public static boolean outlinePerformExt(int line, String file, int fileIndex, int endNum) {
		return statementExt(line, file, fileIndex);
	}

	public static void enterPar(int line, String file, int fileIndex, String name, int parId,
			Class cls, Object inst, Object methInst, String method) {
		enterParExt(line, file, fileIndex, name, parId, cls, inst, methInst, method, false);
	}

	public static void enterParExt(int line, String file, int fileIndex, String name, int parId,
			Class cls, Object inst, Object methInst, String method, boolean declaratives) {
		Debugger d = get();
		d.pars.add(new ParFrame(name, parId, declaratives, file, fileIndex, line, cls, inst, methInst));
		// The frame is pushed first, so a stop on this paragraph's first statement already shows
		// it. A jump to this paragraph, or a paragraph breakpoint outside a jump, switches to
		// stepping, so the next statement stops and answers 101.
		if (mode == JUMP && socket != null && BreakpointManager.checkJumppoint(name, file))
			jumpTarget(d);
		else if (socket != null && mode != JUMP
				&& BreakpointManager.checkBreakpoint(name, file, progName(cls), d)) {
			synchronized (lock) {
				mode = STEP_INTO;
				stepCount = 1;
			}
		}
	}

	public static void exitPar() {
		Debugger d = get();
		// An exitPar on an empty stack is ignored.
		if (!d.pars.isEmpty())
			d.pars.remove(d.pars.size() - 1);
	}

	public static void enterProgram(String file, Object inst) {
		Debugger d = get();
		// parDepth records the paragraph depth at entry; the class is null when inst is null.
		d.programs.add(new ProgFrame(file, inst, inst != null ? inst.getClass() : null, null, d.pars.size()));
		checkEntryBreak(programBreaks, progName(inst != null ? inst.getClass() : null));
	}

	public static void exitProgram() {
		Debugger d = get();
		if (!d.programs.isEmpty()) {
			ProgFrame p = d.programs.remove(d.programs.size() - 1);
			// Also drops the paragraphs of the program being left, even if their exitPar never
			// came.
			while (d.pars.size() > p.parDepth)
				d.pars.remove(d.pars.size() - 1);
		}
	}

	public static void enterMethod(Class cls, Object inst, Object data, String name) {
		Debugger d = get();
		// Methods share the program stack, so stepping out of a program also leaves a method.
		d.programs.add(new ProgFrame(null, inst, cls, name, d.pars.size()));
		checkEntryBreak(methodBreaks, name);
	}

	public static void exitMethod() {
		exitProgram();
	}

	private static void checkEntryBreak(Map<String, Boolean> breaks, String name) {
		if (socket == null || name == null)
			return;
		Boolean en;
		synchronized (breaks) {
			// Names are upper-cased both here and when stored, so entry breaks ignore case.
			en = breaks.get(name.toUpperCase());
		}
		// Stops on the first statement after entry, through the step mode.
		if (en != null && en.booleanValue()) {
			synchronized (lock) {
				mode = STEP_INTO;
				stepCount = 1;
			}
		}
	}

	/** The Debugger of a thread about to be started (PERFORM THREAD). */
	public static Debugger newThread() {
		Debugger parent = get();
		// The counter gives names such as Thread-1 and Thread-2, unique within the run. The new
		// thread starts with the parent's program frames but with no paragraphs.
		Debugger d = new Debugger("Thread-" + threadCount.incrementAndGet());
		d.programs.addAll(parent.programs);
		return d;
	}

	public static void enterThread(Debugger d) {
		// Runs in the new thread and binds the Debugger made by newThread before any hook can
		// create another.
		current.set(d);
		synchronized (threads) {
			threads.add(d);
		}
	}

	public static void exitThread() {
		Debugger d = current.get();
		// Unbinds and unregisters the Debugger, so the thread no longer appears in later thread
		// lists.
		current.remove();
		synchronized (threads) {
			threads.remove(d);
		}
	}

	/** Before a CALL or CHAIN of the program name (upper case or trimmed). */
	public static void isVelteraDebugger(String name) {
		// Clearing stepProgram during step-to-next-program makes the next statement in any program
		// frame that has an instance stop.
		if (mode == NEXT_PROG && socket != null)
			stepProgram = null;
	}

	/** CALL THREAD under -d; a called object that is no VelteraCall is loaded again by its name. */
	public static Object callThread(INumericVar handle, String name, Object prg, Object[] argv) {
		return helper().callThread(handle, name, prg instanceof VelteraCall ? (VelteraCall) prg : null, argv, null);
	}

	public static Object clientCallThread(INumericVar handle, String name, Object[] argv) {
		return helper().clientCallThread(handle, name, argv, null);
	}

	public static Object callRun(String name, Object prg, Object[] argv) {
		return helper().callRun(name, prg instanceof VelteraCall ? (VelteraCall) prg : null, argv, null);
	}

	public static Object clientCallRun(String name, Object[] argv) {
		return helper().clientCallRun(name, argv, null);
	}

	/** ACCEPT FROM COMMAND-LINE under the debugger: the arguments of the run command. */
	public static String[] getCommandLineArgs(String[] args) {
		return args;
	}

	/** STOP literal: the literal is shown to the debugger, which stops the program there. */
	public static void stop(String indd, String outdd0, String outdd1, String outdd2, String label) {
		// Without a debugger, only the label is printed and the program goes on.
		if (socket == null) {
			System.out.println(label);
			return;
		}
		Debugger d = get();
		DebugResponse r = d.position(101);
		r.setMessage("STOP " + label + eol);
		writeResponse(r);
		// Serves commands here until one resumes the program or the session ends; the position is
		// answered with 101.
		d.commandLoop();
	}

	/** An exception ended the program: the debugger gets it with code 104. */
	public static void unexpectedException(Throwable ex) {
		if (socket == null)
			return;
		java.io.StringWriter sw = new java.io.StringWriter();
		// The full stack trace becomes the message.
		ex.printStackTrace(new java.io.PrintWriter(sw));
		Debugger d = get();
		DebugResponse r = d.position(104);
		r.setMessage(sw.toString());
		writeResponse(r);
		d.commandLoop();
	}

	/** The program ends: the debugger gets 103, then the JVM exits. */
	public static void exit(int exitCode) {
		// The session is closed before System.exit, so the debugger receives 103 first.
		if (socket != null) {
			writeResponse(new DebugResponse(103, "exit code " + exitCode + eol));
			closeSession();
		}
		System.exit(exitCode);
	}

	/* ---------------- stopping ---------------- */

	private boolean shouldStop() {
		synchronized (lock) {
			// A pending pause stops in any mode.
			boolean stop = suspendRequested;
			switch (mode) {
			case STEP_INTO:
				// Example: step 3 sets stepCount to 3, and the third statement after resuming
				// brings it to 0 and stops. Statements of every thread lower the count.
				stop |= --stepCount <= 0;
				break;
			case STEP_OVER:
				// Example: stepping over at depth 2, the statements of a performed paragraph at
				// depth 3 run on, and the next statement back at depth 2 or lower stops.
				stop |= stepThread == this && pars.size() <= targetDepth;
				break;
			case OUT_PAR:
				// Stops only once the paragraph the step started in has been left, at a smaller
				// depth.
				stop |= stepThread == this && pars.size() < targetDepth;
				break;
			case OUT_PROG:
				stop |= stepThread == this && programs.size() < targetDepth;
				break;
			case NEXT_PROG:
				// Stops in the first program frame whose instance differs from the one the step
				// started in.
				stop |= currentProgram() != null && currentProgram().inst != stepProgram;
				break;
			}
			String prog = progName(currClass());
			// Breakpoints and monitors are checked in every mode, RUN included.
			stop |= BreakpointManager.checkTempBreakpoint(line, file, fileIndex);
			stop |= BreakpointManager.checkBreakpoint(line, file, fileIndex, prog, this);
			if (!stop && BreakpointManager.checkBreakMonitors(prog, this) != null)
				stop = true;
			return stop;
		}
	}

	/**
	 * Example: an out-program jump from 3 program frames sets targetDepth to -3 and is done once
	 * fewer than 3 frames remain. For line and paragraph jumps targetDepth is Integer.MIN_VALUE,
	 * whose negation is itself, so the size test never holds and only the jump point ends the
	 * jump.
	 */
	private boolean jumpDone() {
		// jump -outpar and -outprog end when the thread left the paragraph or program
		return stepThread == this && (targetDepth < 0 ? programs.size() < -targetDepth : pars.size() < targetDepth);
	}

	/**
	 * Makes the next statement stop, which ends a jump to a paragraph.
	 */
	private static void jumpTarget(Debugger d) {
		synchronized (lock) {
			mode = STEP_INTO;
			stepCount = 1;
		}
	}

	/** Stops here: answers the debugger and serves its commands until one resumes the program. */
	private void stop(int rc) {
		// Holding stopLock makes other threads that reach a stop wait here until this one resumes.
		synchronized (stopLock) {
			synchronized (lock) {
				// mode falls back to RUN, so nothing stops again unless the resuming command sets
				// a new mode.
				mode = RUN;
				suspendRequested = false;
				selected = this;
			}
			DebugResponse r = position(rc);
			if (rc == 102)
				r.setOldPosition(jumpOldLine, jumpOldFile, jumpOldFileIndex, jumpOldProgram);
			r.setMonitors(BreakpointManager.getMonitors(this));
			writeResponse(r);
			commandLoop();
		}
	}

	private void commandLoop() {
		for (;;) {
			DebugCommand cmd = nextCommand();
			if (cmd == null)
				return;
			if (resume(cmd))
				return;
			// A jump refused by resume has already answered with an error, so nothing more is
			// written.
			if (cmd instanceof JumpCommand)
				continue;
			// Quit detaches: the session closes and the program goes on without a debugger.
			if (cmd instanceof QuitCommand) {
				writeResponse(new DebugResponse(103, ""));
				closeSession();
				return;
			}
			if (cmd instanceof ExitCommand) {
				writeResponse(new DebugResponse(103, ""));
				closeSession();
				System.exit(0);
			}
			writeResponse(execute(cmd));
		}
	}

	/** Sets the stepping for a command that resumes the program; false for other commands. */
	private boolean resume(DebugCommand cmd) {
		synchronized (lock) {
			// stepThread is recorded for every command but matters only for the depth-based modes.
			stepThread = this;
			if (cmd instanceof ContinueCommand || cmd instanceof RunCommand) {
				mode = RUN;
			} else if (cmd instanceof StepIntoCommand) {
				mode = STEP_INTO;
				// A count below 1 is treated as 1.
				stepCount = Math.max(1, ((StepIntoCommand) cmd).getStepNumber());
			} else if (cmd instanceof StepOverCommand) {
				mode = STEP_OVER;
				// targetDepth records the paragraph depth at the stop, for the depth tests in
				// shouldStop.
				targetDepth = pars.size();
			} else if (cmd instanceof StepOutParagraphCommand) {
				mode = OUT_PAR;
				targetDepth = pars.size();
			} else if (cmd instanceof StepOutProgramCommand) {
				mode = OUT_PROG;
				targetDepth = programs.size();
			} else if (cmd instanceof StepToNextProgramCommand) {
				mode = NEXT_PROG;
				// The program instance at the stop, or null when the thread is in no program.
				stepProgram = currentProgram() != null ? currentProgram().inst : null;
			} else if (cmd instanceof StepToCommand) {
				StepToCommand c = (StepToCommand) cmd;
				// A temporary breakpoint at the target plus RUN; checkTempBreakpoint in shouldStop
				// ends the step.
				BreakpointManager.addTempBreakpoint(c.getLine(), c.getFile(), c.getFileIndex());
				mode = RUN;
			} else if (cmd instanceof JumpCommand) {
				// Only a class implementing VelteraDebuggerExtension can jump. Other classes get
				// error 1, and the program stays stopped.
				if (!(currClass() != null && VelteraDebuggerExtension.class.isAssignableFrom(currClass()))) {
					writeResponse(new DebugResponse(1, "jump needs a program compiled with -dx" + eol));
					return false;
				}
				JumpCommand c = (JumpCommand) cmd;
				jumpOldLine = line;
				jumpOldFile = file;
				jumpOldFileIndex = fileIndex;
				jumpOldProgram = progFile(currClass());
				// outType 1 ends the jump when the paragraph is left, 2 when the program is left;
				// the program depth is stored negated so that jumpDone can tell the two apart.
				if (c.getOutType() == 1) {
					targetDepth = pars.size();
				} else if (c.getOutType() == 2) {
					targetDepth = -programs.size();
				} else if (c.getParagraph() != null) {
					// A paragraph target is looked for in the current file.
					BreakpointManager.addJumppoint(c.getParagraph(), file);
					targetDepth = Integer.MIN_VALUE;
				} else {
					// Without a file, the target line is taken in the current file.
					BreakpointManager.addJumppoint(c.getLine(), c.getFile() != null ? c.getFile() : file, c.getFileIndex());
					targetDepth = Integer.MIN_VALUE;
				}
				mode = JUMP;
			} else {
				return false;
			}
			return true;
		}
	}

	private ProgFrame currentProgram() {
		return programs.isEmpty() ? null : programs.get(programs.size() - 1);
	}

	/** The class of the program the thread is in. */
	public Class getCurrClass() {
		return currClass();
	}

	private Class currClass() {
		// The class of the top paragraph comes first, then that of the top program frame; null
		// when both stacks are empty.
		if (!pars.isEmpty())
			return pars.get(pars.size() - 1).cls;
		ProgFrame p = currentProgram();
		return p != null ? p.cls : null;
	}

	/** A response names the program by its main source file, where the debugger shows it. */
	private static String progFile(Class cls) {
		try {
			return DebugUtilities.getSourcefile(cls);
		} catch (Exception e) {
			// Without source information, the simple class name is used.
			return progName(cls);
		}
	}

	private static String progName(Class cls) {
		if (cls == null)
			return null;
		String n = cls.getName();
		// Example: com.x.PROG gives PROG. A name without a dot is kept whole, since lastIndexOf
		// gives -1.
		return n.substring(n.lastIndexOf('.') + 1);
	}

	public IDebuggerHelper getHelper() {
		return DebugUtilities.getHelper(currClass());
	}

	private static IDebuggerHelper helper() {
		Debugger d = current.get();
		return DebugUtilities.getHelper(d != null ? d.currClass() : null);
	}

	private ParagraphObject[] parStack() {
		ParagraphObject[] r = new ParagraphObject[pars.size()];
		// Index 0 is the outermost paragraph.
		for (int i = 0; i < r.length; i++) {
			ParFrame f = pars.get(i);
			r[i] = new ParagraphObject(f.name, progName(f.cls), f.line, f.file, f.fileIndex, f.parId,
					f.declaratives, classLocation(f.cls));
		}
		return r;
	}

	private static String classLocation(Class cls) {
		try {
			// The path of the jar or directory the class came from. Null when the class has no
			// code source or the location is no file URI.
			java.security.CodeSource cs = cls.getProtectionDomain().getCodeSource();
			return cs != null ? new File(cs.getLocation().toURI()).getPath() : null;
		} catch (Exception e) {
			return null;
		}
	}

	/** A response with the position, the threads and their paragraph stacks. */
	private DebugResponse position(int rc) {
		DebugResponse r = new DebugResponse(rc, "");
		Class cls = currClass();
		long ts = 0;
		try {
			// A timestamp that cannot be read is left at 0.
			ts = cls != null ? DebugUtilities.getTimestamp(cls) : 0;
		} catch (Exception e) {
		}
		r.setPosition(line, file, fileIndex, progFile(cls), ts);
		Debugger[] all;
		synchronized (threads) {
			all = threads.toArray(new Debugger[threads.size()]);
		}
		ThreadObject[] tos = new ThreadObject[all.length];
		int cur = 0;
		// cur stays 0 if this Debugger is not in the list.
		for (int i = 0; i < all.length; i++) {
			tos[i] = new ThreadObject(all[i].threadName, all[i].parStack());
			if (all[i] == this)
				cur = i;
		}
		r.setThreads(tos, cur);
		return r;
	}

	/* ---------------- data items ---------------- */

	/**
	 * Finds a data item of the program the thread is in: the item, a level 88 or a member of a
	 * group (by its qualifiers), with its subscripts and reference modification applied.
	 */
	public VelteraField findVar(VarName vn, boolean refresh) throws DebuggerException {
		return new VelteraField(vn, lookup(vn));
	}

	Object lookup(VarName vn) throws DebuggerException {
		Object found = null;
		ParFrame pf = pars.isEmpty() ? null : pars.get(pars.size() - 1);
		ProgFrame pg = currentProgram();
		// Search order: the method instance, then the program instance of the top paragraph, or
		// the program frame's instance when there are no paragraphs; static fields of the current
		// class come last.
		Object[] owners = pf != null ? new Object[] { pf.methInst, pf.inst } : new Object[] { null, pg != null ? pg.inst : null };
		Class cls = currClass();
		for (int i = 0; i < owners.length && found == null; i++) {
			if (owners[i] != null)
				found = findIn(owners[i].getClass(), owners[i], vn);
		}
		if (found == null && cls != null)
			found = findIn(cls, null, vn);
		// An item that is not found gives error 1 with the full name.
		if (found == null)
			throw new DebuggerException(1, "'" + vn.getFullName() + "' not found");
		return apply(found, vn);
	}

	private static Object findIn(Class cls, Object inst, VarName vn) {
		String name = vn.getName();
		String[] quals = vn.getQualifiers();
		// Superclasses are searched too; without an instance, only static fields count.
		for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (inst == null && !Modifier.isStatic(f.getModifiers()))
					continue;
				Object v;
				try {
					f.setAccessible(true);
					v = f.get(Modifier.isStatic(f.getModifiers()) ? null : inst);
				} catch (Exception e) {
					continue;
				}
				String fn = f.getName();
				int d = fn.indexOf('$');
				// A field with a $ suffix matches by the part before it, e.g. CUST$1 gives CUST. A
				// name starting with $ is kept whole.
				String base = d > 0 ? fn.substring(0, d) : fn;
				// A level 88 matches only by its own name, and only when no qualifiers are given.
				if (v instanceof Level88 && quals.length == 0 && ((Level88) v).getName().equalsIgnoreCase(name))
					return v;
				if (!(v instanceof ICobolVar))
					continue;
				Object r = search((ICobolVar) v, base, name, quals, new ArrayList<String>());
				if (r != null)
					return r;
			}
		}
		return null;
	}

	/** Looks for name below item (included), its qualifiers among the groups above it. */
	private static Object search(ICobolVar item, String javaName, String name, String[] quals, List<String> above) {
		// Only the top item falls back to the Java field name; children are matched by their own
		// names alone.
		String iname = item.getName() != null ? item.getName() : javaName;
		// Names match ignoring case, or after getJavaNameUpper on both sides; the first match in
		// depth-first order wins.
		if (iname != null && iname.length() > 0 && (iname.equalsIgnoreCase(name)
				|| DebugUtilities.getJavaNameUpper(iname).equals(DebugUtilities.getJavaNameUpper(name)))
				&& qualified(quals, above))
			return item;
		Enumeration en = item.getChildren();
		if (en == null)
			return null;
		// above is kept innermost first, and the finally removes this group again on every path.
		above.add(0, iname);
		try {
			while (en.hasMoreElements()) {
				Object c = en.nextElement();
				if (c instanceof ICobolVar) {
					Object r = search((ICobolVar) c, null, name, quals, above);
					if (r != null)
						return r;
				}
			}
		} finally {
			above.remove(0);
		}
		return null;
	}

	/** Whether the qualifiers appear, in their order, among the groups above (innermost first). */
	private static boolean qualified(String[] quals, List<String> above) {
		// Example: qualifiers B, A against groups above C, B, X, A match B and then A, and
		// succeed; the qualifiers A, B fail. An empty qualifier list always succeeds.
		int j = 0;
		for (int i = 0; i < above.size() && j < quals.length; i++) {
			if (above.get(i) != null && above.get(i).equalsIgnoreCase(quals[j]))
				j++;
		}
		return j == quals.length;
	}

	private Object apply(Object v, VarName vn) throws DebuggerException {
		if (!(v instanceof ICobolVar))
			return v;
		ICobolVar cv = (ICobolVar) v;
		String[] subs = vn.getSubscripts();
		if (subs.length > 0) {
			int[] idx = new int[subs.length];
			for (int i = 0; i < subs.length; i++)
				idx[i] = intValue(subs[i]);
			// One subscript uses the single-index form, several the array form.
			cv = subs.length == 1 ? cv.intIAt(idx[0]) : cv.intIAt(idx);
		}
		if (vn.getRefStart() != null) {
			int start = intValue(vn.getRefStart());
			// Reference modification counts from 1. Without a length it runs to the end, e.g.
			// start 4 of an item of length 10 gives length 7.
			int len = vn.getRefLength() != null ? intValue(vn.getRefLength()) : cv.length() - start + 1;
			cv = cv.intISub(start, len);
		}
		return cv;
	}

	/** A subscript: a number or the value of a data item. */
	private int intValue(String s) throws DebuggerException {
		try {
			// A subscript that is not an integer is read as a data item name and looked up like
			// any other, subscripts included.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			Object v = lookup(new VarName(new DebugTM(s)));
			if (v instanceof ICobolVar)
				return ((ICobolVar) v).toint();
			// A name that resolves to something other than a COBOL data item gives
			// DebuggerException 5.
			throw new DebuggerException(5);
		}
	}

	/* ---------------- commands ---------------- */

	/** Runs a command that does not resume the program and gives its response. */
	DebugResponse execute(DebugCommand cmd) {
		// After a stop or a thread command, commands read the data of the selected thread; thread
		// commands themselves run on this one.
		Debugger d = selected != null && !(cmd instanceof ThreadCommand) ? selected : this;
		try {
			return d.intExecute(cmd);
		} catch (DebuggerException e) {
			// A DebuggerException answers with its id as the return code; any other runtime error
			// answers with 1.
			return new DebugResponse(e.getErrorId(), e.getMessage() + eol);
		} catch (RuntimeException e) {
			return new DebugResponse(1, e.toString() + eol);
		}
	}

	private DebugResponse intExecute(DebugCommand cmd) throws DebuggerException {
		DebugResponse r;
		if (cmd instanceof SetBreakpointCommand) {
			SetBreakpointCommand c = (SetBreakpointCommand) cmd;
			r = new DebugResponse(0, "", SetBreakpointCommand.ID);
			// Listing writes each breakpoint as the command that sets it, one per line.
			if (c.isListing()) {
				StringBuilder sb = new StringBuilder();
				for (Breakpoint b : BreakpointManager.getBreakpoints())
					sb.append(b.getDebugCommand()).append(eol);
				r.setMessage(sb.toString());
			} else if (c.getParagraph() != null) {
				BreakpointManager.addBreakpoint(c.getParagraph(), c.getFileName(), c.getProgram(), c.getCondition(), c.isEnabled());
			} else {
				BreakpointManager.addBreakpoint(c.getLine(), c.getFileName(), c.getFileIndex(), c.getProgram(), c.getCondition(), c.isEnabled());
			}
			r.setBreakpoints(BreakpointManager.getBreakpoints());
		} else if (cmd instanceof ClearBreakpointCommand) {
			ClearBreakpointCommand c = (ClearBreakpointCommand) cmd;
			Breakpoint b = null;
			if (c.isAll())
				BreakpointManager.removeAllBreakpoints();
			else if (c.getParagraph() != null)
				b = BreakpointManager.removeBreakpoint(c.getParagraph(), c.getFileName(), c.getProgram());
			else
				b = BreakpointManager.removeBreakpoint(c.getLine(), c.getFileName(), c.getFileIndex(), c.getProgram());
			// Return code 1 when the breakpoint to remove did not exist; removing all always
			// answers 0.
			r = new DebugResponse(c.isAll() || b != null ? 0 : 1, c.isAll() || b != null ? "" : "no breakpoint there" + eol);
			r.setBreakpoints(BreakpointManager.getBreakpoints());
		} else if (cmd instanceof ProgramBreakpointCommand) {
			ProgramBreakpointCommand c = (ProgramBreakpointCommand) cmd;
			synchronized (programBreaks) {
				// Names are stored upper-case for checkEntryBreak.
				programBreaks.put(c.getProgram().toUpperCase(), Boolean.valueOf(c.isEnabled()));
			}
			r = new DebugResponse(0, "");
		} else if (cmd instanceof MethodBreakpointCommand) {
			MethodBreakpointCommand c = (MethodBreakpointCommand) cmd;
			synchronized (methodBreaks) {
				methodBreaks.put(c.getMethod().toUpperCase(), Boolean.valueOf(c.isEnabled()));
			}
			r = new DebugResponse(0, "");
		} else if (cmd instanceof SetMonitorCommand) {
			r = setMonitor((SetMonitorCommand) cmd);
		} else if (cmd instanceof ClearMonitorCommand) {
			ClearMonitorCommand c = (ClearMonitorCommand) cmd;
			if (c.isAll())
				BreakpointManager.removeAllMonitors();
			else if (c.getEnvKey() != null)
				BreakpointManager.removeEnvMonitor(c.getEnvKey());
			else
				BreakpointManager.removeMonitor(c.getClassName() != null ? c.getClassName() : progName(currClass()),
						c.getVarName().getFullName(), c.getPropName());
			r = new DebugResponse(0, "");
			r.setMonitors(BreakpointManager.getMonitors(this));
		} else if (cmd instanceof DisplayCommand) {
			r = display((DisplayCommand) cmd);
		} else if (cmd instanceof LetCommand) {
			r = let((LetCommand) cmd);
		} else if (cmd instanceof LengthCommand) {
			ICobolVar cv = cobolVar(((LengthCommand) cmd).getVarName());
			r = new DebugResponse(0, "");
			r.setVarLength(cv.getLength());
		} else if (cmd instanceof OffsetCommand) {
			ICobolVar cv = cobolVar(((OffsetCommand) cmd).getVarName());
			r = new DebugResponse(0, "");
			r.setVarOffset(cv.getOffset());
		} else if (cmd instanceof ThreadCommand) {
			ThreadCommand c = (ThreadCommand) cmd;
			Debugger target = this;
			if (!c.isListing()) {
				target = null;
				synchronized (threads) {
					// With duplicate names, the last thread in the list wins.
					for (Debugger t : threads)
						if (t.threadName.equals(c.getThreadName()))
							target = t;
				}
				if (target == null)
					throw new DebuggerException(1, "'" + c.getThreadName() + "'");
				// Later commands read this thread's data through execute.
				selected = target;
			}
			// Answers 0 with the position, seen from the current or the chosen thread.
			r = target.position(0);
		} else if (cmd instanceof EnvCommand) {
			String key = ((EnvCommand) cmd).getKey();
			r = new DebugResponse(0, key + "=" + (key != null ? getHelper().acceptFromEnv(key) : "") + eol);
		} else if (cmd instanceof GCCommand || cmd instanceof MemoryCommand) {
			if (cmd instanceof GCCommand)
				System.gc();
			Runtime rt = Runtime.getRuntime();
			r = new DebugResponse(0, "");
			r.setMemory(rt.totalMemory(), rt.freeMemory());
		} else if (cmd instanceof TraceOnCommand) {
			TraceOnCommand c = (TraceOnCommand) cmd;
			// Tracing is set through runtime properties; the new level replaces any earlier one.
			if (c.getLogFile() != null)
				Config.setProperty(".logfile", c.getLogFile());
			Config.setProperty(".tracelevel", Integer.toString(c.getLevel()));
			r = new DebugResponse(0, "");
		} else if (cmd instanceof TraceOffCommand) {
			Config.setProperty(".tracelevel", "0");
			r = new DebugResponse(0, "");
		} else if (cmd instanceof GetInfoCommand) {
			r = getInfo((GetInfoCommand) cmd);
		} else if (cmd instanceof GetVariablesCommand) {
			GetVariablesCommand c = (GetVariablesCommand) cmd;
			VarName[] vns = c.getVarNames();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < vns.length; i++) {
				Object v;
				try {
					v = lookup(vns[i]);
				} catch (DebuggerException e) {
					v = null;
				}
				// Tables pass their first dimension to buildValueString, other items pass 0. A
				// name that fails to resolve gives a null value rather than an error, so one line
				// is still written per name.
				int[] dims = v instanceof ICobolVar ? ((ICobolVar) v).getDimensions() : null;
				sb.append(DebugUtilities.buildValueString(v, dims != null && dims.length > 0 ? dims[0] : 0,
						c.getMaxHexDumpLength(), c.getStartHexDumpOffset(), c.getMaxTextLength(), getHelper()));
				sb.append('\n');
			}
			r = new DebugResponse(0, sb.toString());
		} else if (cmd instanceof CompositeCommand) {
			r = new DebugResponse(0, "");
			StringBuilder sb = new StringBuilder();
			List<Tree> trees = new ArrayList<Tree>();
			for (Object o : ((CompositeCommand) cmd).getCommandList()) {
				// Each part goes through execute, so it uses the selected thread and its errors
				// come back as responses.
				DebugResponse ri = execute((DebugCommand) o);
				sb.append(ri.getMessage() != null ? ri.getMessage() : "");
				if (ri.getTrees() != null)
					trees.addAll(java.util.Arrays.asList(ri.getTrees()));
				// The result is the last failing part, or an ok answer. Either way, its message is
				// replaced by all the parts' messages together, and its trees by all their trees.
				if (ri.isErrorCode())
					r = ri;
			}
			r.setMessage(sb.toString());
			r.setTrees(trees.toArray(new Tree[0]));
			r.setBreakpoints(BreakpointManager.getBreakpoints());
			r.setMonitors(BreakpointManager.getMonitors(this));
		} else if (cmd instanceof SaveCommand) {
			// Carries only the breakpoints and monitors, so the debugger can store them.
			r = new DebugResponse(0, "");
			r.setBreakpoints(BreakpointManager.getBreakpoints());
			r.setMonitors(BreakpointManager.getMonitors(this));
		} else if (cmd instanceof DirectoryCommand) {
			String dir = ((DirectoryCommand) cmd).getDirectory();
			if (dir != null) {
				String prefix = Config.getProperty(".debug.code_prefix", ".debug_code_prefix", "");
				// The directory goes in front of the existing prefix; e.g. prefix /src and
				// directory /more give /more:/src where the path separator is a colon.
				Config.setProperty(".debug.code_prefix", prefix.length() > 0 ? dir + File.pathSeparator + prefix : dir);
			}
			r = new DebugResponse(0, Config.getProperty(".debug.code_prefix", ".debug_code_prefix", "") + eol);
		} else {
			// Any other command type is answered with error 33 and the command's id.
			throw new DebuggerException(33, cmd.getStringId());
		}
		return r;
	}

	private ICobolVar cobolVar(VarName vn) throws DebuggerException {
		Object v = lookup(vn);
		if (!(v instanceof ICobolVar))
			throw new DebuggerException(1, "'" + vn.getFullName() + "' is no data item");
		return (ICobolVar) v;
	}

	private DebugResponse setMonitor(SetMonitorCommand c) throws DebuggerException {
		String cls = progName(currClass());
		// A listing only returns the current monitors.
		if (c.isListing()) {
			// listing
		} else if (c.getEnvKey() != null) {
			BreakpointManager.addEnvMonitor(c.getEnvKey(), getHelper().acceptFromEnv(c.getEnvKey()), c.getCondition(), c.isEnabled());
		} else if (c.getClassName() != null && !c.getClassName().equalsIgnoreCase(cls)) {
			// A monitor on another program is only registered here, because lookup searches the
			// current program alone.
			BreakpointManager.setMonitorToAdd(c.getClassName(), c.getVarName(), c.getCondition(), c.getPropName(), c.isHex(), c.isEnabled());
		} else if (c.getPropName() != null) {
			Object v = lookup(c.getVarName());
			if (!(v instanceof INumericVar))
				throw new DebuggerException(1, "'" + c.getVarName().getFullName() + "' is no handle");
			// Monitoring a property records the handle together with the property's value at this
			// moment.
			BreakpointManager.addMonitor((INumericVar) v, c.getVarName().getFullName(), c.getCondition(), cls, c.getPropName(),
					DebugUtilities.inquireProp((INumericVar) v, c.getPropName(), currClass()), false, c.isEnabled());
		} else {
			VelteraField f = findVar(c.getVarName(), false);
			BreakpointManager.addMonitor(c.getVarName(), f, f.getVar(), c.getVarName().getFullName(), c.getCondition(), cls, c.isHex(), c.isEnabled());
		}
		DebugResponse r = new DebugResponse(0, "");
		r.setMonitors(BreakpointManager.getMonitors(this));
		return r;
	}

	private DebugResponse display(DisplayCommand c) throws DebuggerException {
		DebugResponse r = new DebugResponse(0, "", DisplayCommand.ID);
		if (c.getEnvKey() != null) {
			// A runtime property set by let takes precedence over the environment.
			String v = Config.getProperty("." + c.getEnvKey(), (String) null);
			if (v == null)
				v = getHelper().acceptFromEnv(c.getEnvKey());
			r.setVar(c.getEnvKey(), v, VarValueTypes.ALPHANUMERIC);
			r.setMessage("+ " + c.getEnvKey() + " = " + v + eol);
			return r;
		}
		if (c.isClassVersion()) {
			Class cls = currClass();
			long ts = 0;
			try {
				ts = cls != null ? DebugUtilities.getTimestamp(cls) : 0;
			} catch (Exception e) {
			}
			// Shows the class name and its timestamp as a date, with 0 when the timestamp is
			// unknown.
			r.setMessage((cls != null ? cls.getName() : "") + " " + new java.util.Date(ts) + eol);
			return r;
		}
		String name = c.getVarName().getFullName();
		Object v = lookup(c.getVarName());
		if (c.getPropName() != null) {
			if (!(v instanceof INumericVar))
				throw new DebuggerException(1, "'" + name + "' is no handle");
			String p = DebugUtilities.inquireProp((INumericVar) v, c.getPropName(), currClass());
			r.setVar(name, p, VarValueTypes.ALPHANUMERIC);
			r.setMessage("+ " + name + "::" + c.getPropName() + " = " + p + eol);
			return r;
		}
		int type = DebugUtilities.getVarType(v, getHelper());
		if (c.displayAsTree()) {
			Tree t = v instanceof Level88 ? DebugUtilities.buildTree(name, (Level88) v)
					: v instanceof ICobolVar ? DebugUtilities.buildTree(name, (ICobolVar) v, null, c.isHex(), c.isText())
					: DebugUtilities.buildTree(name, DebugUtilities.toString(v));
			r.setTrees(new Tree[] { t });
		}
		// The value is sent both as a field and as the message line.
		String value = c.isHex() && v instanceof ICobolVar ? DebugUtilities.toHexString((ICobolVar) v) : DebugUtilities.toString(v);
		r.setVar(name, value, type);
		r.setMessage("+ " + name + " = " + value + eol);
		return r;
	}

	private DebugResponse let(LetCommand c) throws DebuggerException {
		String value = c.getNewValue() != null ? c.getNewValue() : "";
		if (c.getEnvKey() != null) {
			Config.setProperty("." + c.getEnvKey(), value);
			return new DebugResponse(0, "");
		}
		Object v = lookup(c.getVarName());
		if (c.getPropName() != null) {
			if (!(v instanceof INumericVar))
				throw new DebuggerException(1, "'" + c.getVarName().getFullName() + "' is no handle");
			DebugUtilities.modifyProp((INumericVar) v, c.getPropName(), value, currClass());
		} else if (v instanceof ICobolVar) {
			ICobolVar cv = (ICobolVar) v;
			if (c.isHex()) {
				// A hex text the item cannot take gives DebuggerException 5.
				if (!DebugUtilities.setValueAsHex(cv, value))
					throw new DebuggerException(5);
			} else {
				cv.set(value);
			}
		} else {
			throw new DebuggerException(1, "'" + c.getVarName().getFullName() + "' cannot be changed");
		}
		DebugResponse r = new DebugResponse(0, "", LetCommand.ID);
		// The answer reads the item back after the change, showing what it now holds.
		r.setVar(c.getVarName().getFullName(), DebugUtilities.toString(v), DebugUtilities.getVarType(v, getHelper()));
		return r;
	}

	private DebugResponse getInfo(GetInfoCommand c) {
		DebugResponse r = new DebugResponse(0, "");
		Class cls = null;
		try {
			// Any Throwable from loading, errors included, makes getVelteraClass try instead.
			cls = c.getClassName() != null ? DebugUtilities.classForName(c.getClassName()) : currClass();
		} catch (Throwable e) {
			cls = DebugUtilities.getVelteraClass(c.getClassName());
		}
		if (cls == null) {
			r.setInfo(new DebugResponse.DebugInfo("class not found: " + c.getClassName()));
			return r;
		}
		try {
			long ts = DebugUtilities.getTimestamp(cls);
			// Code 64 gets only the class name and the timestamp.
			if (c.getCode() == 64) {
				r.setInfo(new DebugResponse.DebugInfo(cls.getName(), null, null, null, null, null, null, ts, false, null));
				return r;
			}
			r.setInfo(new DebugResponse.DebugInfo(cls.getName(), DebugUtilities.getFilenames(cls), DebugUtilities.getLines(cls),
					DebugUtilities.getParagraphs(cls), DebugUtilities.getCopyfiles(cls), DebugUtilities.getSourcefile(cls),
					DebugUtilities.getCopyPath(cls), ts, VelteraDebuggerExtension.class.isAssignableFrom(cls),
					DebugUtilities.getCompilerOptions(cls)));
		} catch (Exception e) {
			// Any failure while reading debug information gives an error-only DebugInfo.
			r.setInfo(new DebugResponse.DebugInfo("no debug information in " + cls.getName()));
		}
		return r;
	}

	/** The value types of DebugUtilities.VarValue used here. */
	private interface VarValueTypes {
		int ALPHANUMERIC = DebugUtilities.VarValue.ALPHANUMERIC_TYPE;
	}
}
