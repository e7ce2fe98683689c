package com.veltera.debugger.commandline;

import com.veltera.debugger.DebugResponse;
import com.veltera.debugger.DebugTM;
import com.veltera.debugger.DebuggerException;
import com.veltera.debugger.DebuggerInvoker;
import com.veltera.debugger.commands.AutoOffCommand;
import com.veltera.debugger.commands.AutoOnCommand;
import com.veltera.debugger.commands.ClearBreakpointCommand;
import com.veltera.debugger.commands.ClearMonitorCommand;
import com.veltera.debugger.commands.ContinueCommand;
import com.veltera.debugger.commands.CurrentLineCommand;
import com.veltera.debugger.commands.DirectoryCommand;
import com.veltera.debugger.commands.DisplayCommand;
import com.veltera.debugger.commands.DownCommand;
import com.veltera.debugger.commands.EnvCommand;
import com.veltera.debugger.commands.ExitCommand;
import com.veltera.debugger.commands.FindBackwardsCommand;
import com.veltera.debugger.commands.FindForwardsCommand;
import com.veltera.debugger.commands.FindFromTopCommand;
import com.veltera.debugger.commands.FirstExLineCommand;
import com.veltera.debugger.commands.FirstLineCommand;
import com.veltera.debugger.commands.GCCommand;
import com.veltera.debugger.commands.GetInfoCommand;
import com.veltera.debugger.commands.HelpCommand;
import com.veltera.debugger.commands.JumpCommand;
import com.veltera.debugger.commands.LastLineCommand;
import com.veltera.debugger.commands.LetCommand;
import com.veltera.debugger.commands.ListCommand;
import com.veltera.debugger.commands.LoadCommand;
import com.veltera.debugger.commands.MemoryCommand;
import com.veltera.debugger.commands.MethodBreakpointCommand;
import com.veltera.debugger.commands.ProgramBreakpointCommand;
import com.veltera.debugger.commands.QuitCommand;
import com.veltera.debugger.commands.RepeatFindCommand;
import com.veltera.debugger.commands.RunCommand;
import com.veltera.debugger.commands.SaveCommand;
import com.veltera.debugger.commands.SetBreakpointCommand;
import com.veltera.debugger.commands.SetMonitorCommand;
import com.veltera.debugger.commands.ShowLineCommand;
import com.veltera.debugger.commands.StackInfoCommand;
import com.veltera.debugger.commands.StepIntoCommand;
import com.veltera.debugger.commands.StepOutParagraphCommand;
import com.veltera.debugger.commands.StepOutProgramCommand;
import com.veltera.debugger.commands.StepOverCommand;
import com.veltera.debugger.commands.StepToCommand;
import com.veltera.debugger.commands.StepToNextProgramCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.debugger.commands.ThreadCommand;
import com.veltera.debugger.commands.TraceOffCommand;
import com.veltera.debugger.commands.TraceOnCommand;
import com.veltera.debugger.commands.UpCommand;
import com.veltera.rts.Config;
import com.veltera.rts.OSValidator;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.ResourceBundle;

/**
 * This class represents the command line debugger. It interacts with the
 * debugged cobol program through a <code>DebuggerInvoker</code>.
 * <Br>
 */
public abstract class CommandLineDebugger {
	private static final int ATTEMPT_NUMBER = 10;
	private static ResourceBundle rb = ResourceBundle
			.getBundle("com.veltera.debugger.commandline.resources");
	public final static String eol = System.getProperty("line.separator", "\n");
	private CommandProcessor processor;

	/**
	 * Abstraction of console system or console.
	 */
	private abstract static class AbstractConsole {
		abstract String readLine() throws IOException;
	}

	/**
	 * Reads from {@link System#console} when it is available.
	 */
	private class SystemConsole extends AbstractConsole {
		BufferedReader in;

		SystemConsole() {
			in = new BufferedReader(getSystemConsoleReader());
		}

		String readLine() throws IOException {
			return in.readLine();
		}
	}

	/**
	 * Reads from {@link System#in}.
	 */
	private class SysInConsole extends AbstractConsole {
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));

		String readLine() throws IOException {
			return in.readLine();
		}
	}

	/**
	 * Used on Unix with the -vi option.
	 */
	private class VIConsole extends AbstractConsole {
		VIStyleConsole vsc;

		VIConsole(PrintStream sysOut) {
			vsc = new VIStyleConsole(getPrompt(), sysOut, System.in);
		}

		String readLine() throws IOException {
			return vsc.readLine();
		}
	}

	/**
	 * This class overwrites {@link PrintStream} to follow every LF with a CR.
	 * This is to ensure that when in VIStyle console System.out is in "raw mode",
	 * no text like in the help is malformatted. 
	 */
	private static class CRPrintStream extends PrintStream {

		CRPrintStream(OutputStream out) {
			super(out);
		}

		/**
		 * Each '\n' is followed by '\r'. For example, "a\nb" is written as "a\n\rb".
		 */
		public synchronized void print(String s) {
			char[] c = s.toCharArray();
			for (int i = 0; i < c.length; i++) {
				super.print(c[i]);
				if (c[i] == '\n')
					super.print('\r');
			}
		}

		public synchronized void println() {
			// Written as "\n\r" directly, because routing it through the overridden print would
			// add a second '\r'.
			super.print("\n\r");
		}

		public synchronized void println(String s) {
			print(s);
			super.print("\n\r");
		}

	}

	/**
	 * Separate thread used to process command to avoid blocking.
	 */
	private class CommandProcessor extends Thread {
		boolean prompt;
		/**
		 * Starts at -1 so the processor waits until the first command arrives.
		 */
		int cmdId = -1;
		boolean remote;
		DebuggerInvoker invoker;

		CommandProcessor(DebuggerInvoker invoker, boolean remote) {
			// A daemon thread, so it never keeps the JVM alive once the shell returns.
			this.setDaemon(true);
			this.remote = remote;
			this.invoker = invoker;
		}

		/**
		 * Sets the command id, and notifies a waiting thread.
		 * @param cmdId the command id
		 * @param prompt true to have the prompt printed
		 */
		synchronized void processCommand(int cmdId, boolean prompt) {
			this.cmdId = cmdId;
			this.prompt = prompt;
			notify();
		}

		/**
		 * Waits for notification.
		 */
		synchronized void waitForCommand() {
			// cmdId below zero means idle; the loop also re-waits after an interrupt, so only
			// processCommand can release it.
			while (cmdId < 0)
				try {
					wait();
				} catch (InterruptedException ie) {
				}
		}

		/**
		 * Runs the commands and prints the output. If the program has finished,
		 * prints a finish message and exits the runtime.
		 */
		public void run() {
			while (true) {
				waitForCommand();
				try {
					// GetInfoCommand.ID is the program-info request that runDebugShell sends first; any
					// result other than 103 marks the program as running, which unlocks the
					// running commands.
					if (cmdId == GetInfoCommand.ID) {
						int rc = processGetInfo(remote);
						if (rc == 103) // program finished
							CommandLineDebugger.this.exit(MessageFormat
									.format(
											rb.getString("message.program.finished"),
											new Object[] { CommandLineDebugger.this.getName() }), 0);
						else {
							// Not finished: the program is running.
							CommandLineDebugger.this.running = true;
						}
					}
					else {
						// A null response is treated as an unresponsive debugger, and the JVM
						// exits with status 1.
						DebugResponse resp = invoker.processCommand(cmdId, tm);
						if (resp != null) {
							handleResponse(resp);

							printMessage(resp.getMessage(), false, prompt);
							if (resp.getReturnCode() == 103)
								CommandLineDebugger.this.exit(MessageFormat
										.format(
												rb.getString("message.program.finished"),
												new Object[] { CommandLineDebugger.this.getName() }), 0);
						}
						else
							CommandLineDebugger.this.exit(MessageFormat.format(
									rb.getString("message.debugger.not.respond"),
									new Object[] { CommandLineDebugger.this.getName() }), 1);
					}
				} catch (IllegalArgumentException iae) {
					printMessage(iae.getMessage(), true);
				} catch (DebuggerException e) {
					printMessage(e.getMessage(), true);
				}
				// Marks the program suspended again once a command has finished, and resets cmdId
				// to -1 so waitForCommand blocks until the next request. Running commands
				// therefore stay refused by checkSuspend while one is still in progress.
				suspended = true;
				cmdId = -1;
			}
		}
	}

	/**
	 * Thread for the autostep functionality, which repeatedly resumes the
	 * debugged program after a delay.
	 */
	private class AutostepThread implements Runnable {
		double delay = 1.0; //Sleep time in seconds
		volatile boolean goOn;
		Thread th;

		/**
		 * Starts a new thread
		 */
		void start() {
			// A new thread is created on each start; interrupt reaches only the most recent one.
			th = new Thread(this);
			th.start();
		}

		/**
		 * Interrupts the autostep thread.
		 */
		void interrupt() {
			if (th != null)
				th.interrupt();
		}

		public void run() {
			while (goOn) {
				try {
					// The delay is in seconds; 1.5 gives a 1500 ms sleep before each resume.
					Thread.sleep((int) (delay * 1000));
					// Clears suspended the same way processCommand does, because the processor
					// sets it back to true after the step completes.
					suspended = false;
					// Resumes with StepIntoCommand.ID without reprinting the prompt.
					processor.processCommand(StepIntoCommand.ID, false);
				} catch (InterruptedException e) {
					goOn = false;
				}
			}
		}
	}

	private AutostepThread autostepThread = new AutostepThread();
	private int port; // debugger port
	private boolean suspended = true; // debugged program is suspended
	private boolean running; // debugged program is running
	private String hostname = "localhost"; // debugger hostname
	private String lastCommand; // last command
	private String lastProgram; // last program (module) that was parsed
	private int lastCommandId; // last command id
	private DebugTM tm; // TokenManager that parses the command
	private AbstractConsole console; // console to be used

	protected DebuggerInvoker invoker;
	
	public CommandLineDebugger(DebuggerInvoker invoker) {
		this.invoker = invoker;
	}
	
	/**
	 * Initialize the debugger session with the command line parameters as follows:
	 * {@code
	 * [-vi] [remote_option [remote_host [port]]] | [options] [class_name] [arguments]
	 * } class_name: The program to start with debugger awareness.
	 * remote_option: attaches to a running program; the host and port follow it.
	 * arguments: the parameters to be passed to the program.
	 * @param argv
	 * @throws Exception
	 */
	public void init(String[] argv) throws Exception {
		setPrefix();
		String usage = MessageFormat
				.format(rb.getString("message.usage"),
						new Object[] { getName(), getRemoteOptionName() });
		boolean viStyleConsole = false;
		boolean viOption = false;
		PrintStream sysOut = System.out, sysErr = System.err;
		try {
			// "-vi" is removed before any other parsing, so "-vi" alone still reaches the usage
			// message. It is consumed on every platform but only has an effect on Unix.
			if (argv.length > 0 && argv[0].equalsIgnoreCase("-vi")) {
				viOption = true;
				String tmp[] = argv;
				argv = new String[tmp.length - 1];
				System.arraycopy(tmp, 1, argv, 0, argv.length);
			}
			AbstractConsole console;
			if (OSValidator.isWindows()) {
				if (isSystemConsoleAvailable())
					console = new SystemConsole();
				else
					console = new SysInConsole();
			}
			else if (OSValidator.isUnix() && viOption) {
				viStyleConsole = true;
				System.setOut(new CRPrintStream(new FileOutputStream(
						FileDescriptor.out)));
				System.setErr(new CRPrintStream(new FileOutputStream(
						FileDescriptor.err)));
				// Built after setOut so the console writes through the CRPrintStream.
				console = new VIConsole(System.out);
			}
			else {
				console = new SysInConsole();
			}

			if (argv.length == 0) {
				System.err.println(usage);
				System.exit(-1);
			}
			if (argv.length == 1 && argv[0].equalsIgnoreCase("-v")) {
				version(System.out, rb);
				System.exit(0);
			}
			this.console = console;
			// After the remote option, the host comes at index 1 and the port at index 2; both are
			// optional.
			if (argv[0].equalsIgnoreCase(getRemoteOptionName())) {
				String hostname = null;
				if (argv.length > 1)
					hostname = argv[1];
				int port = 0;
				if (argv.length > 2)
					try {
						// An unparseable port is ignored and stays 0; start then takes the
						// configured ".debug.port", default 9999.
						port = Integer.parseInt(argv[2]);
					} catch (NumberFormatException nfe) {
					}
				try {
					int rc = start(hostname, port);
					System.exit(rc);
				} catch (Throwable t) {
					t.printStackTrace();
					System.exit(-1);
				}
			}
			else {
				// For ["-a", "-b", "Prog", "x"] this is 2. If every argument is an option it
				// equals argv.length, which leads to the usage message.
				int classNameIndex = getClassNameIndex(argv);
				String className = null;
				if (classNameIndex >= argv.length) {
					System.err.println(usage);
					System.exit(-1);
				}
				else
					className = argv[classNameIndex];

				try {
					int rc = start(className, argv);
					System.exit(rc);
				} catch (Throwable t) {
					t.printStackTrace();
					System.exit(-1);
				}
			}
		} finally {
			// Puts back the original streams when init returns or throws.
			if (viStyleConsole) {
				System.setOut(sysOut);
				System.setErr(sysErr);
			}
		}
	}

	/**
	 * Sets the command id thus allowing the processor to process the command.
	 * @param cmdId the command id
	 */
	void processCommand(int cmdId) {
		// Cleared before the hand-off so that, until the processor finishes and sets it again,
		// further running commands are refused and suspend (28) is allowed.
		suspended = false;
		processor.processCommand(cmdId, true);
	}

	/**
	 * Launches the COBOL program with debugger awareness.
	 * @param className class name
	 * @param argv argument vector
	 * @return 0 if ran OK
	 * @throws IOException
	 */
	private int start(String className, String[] argv) throws IOException {
		try {
			if (!velteRaProgram(className, argv)) {
				System.err.println(rb.getString("message.invalid.class") + " ' "
						+ className + "'");
				return -1;
			}
			port = launchCobolProgram(argv);
			if (!isDebuggable(className))
				System.out
						.println(rb.getString("message.debugger.info.not.found"));
		} catch (ClassNotFoundException ex) {
			System.err.println(rb.getString("message.cannot.load.class") + " '"
					+ className + "'");
			return -1;
		}
		// A launch result of zero or below means no debugger port was obtained.
		if (port <= 0) {
			System.err.println(rb.getString("message.cannot.load.class") + " '"
					+ className + "'");
			return -1;
		}
		
		int rc = doRemoteDebugging("localhost", port, false);
		// Local debugging also proceeds on return code 203; remote attach proceeds only on 0.
		if (rc != 0 && rc != 203) {
			System.err.println(MessageFormat.format(rb
					.getString("message.debugger.not.respond"),
					new Object[] { getName() }));
			return -1;
		}
		runDebugShell(false);
		invoker.exitDebug();
		return 0;
	}

	/**
	 * Attaches to the running program in debugger mode
	 * @param hostname
	 * @param port
	 * @return
	 * @throws IOException
	 */
	private int start(String hostname, int port) throws IOException {
		// A missing or empty host falls back to the ".hostname" setting, default "localhost".
		if (hostname == null || hostname.length() == 0)
			hostname = Config.getProperty(".hostname", "localhost");
		if (port <= 0)
			port = Config.getProperty(".debug.port", 9999);
		int rc = doRemoteDebugging(hostname, port, true);
		if (rc != 0) {
			System.err.println(MessageFormat.format(rb
					.getString("message.debugger.not.respond"),
					new Object[] { getName() }));
			return -1;
		}
		runDebugShell(true);
		invoker.exitDebug();
		return 0;
	}

	/**
	 * Connects the debugger to the program. Tries to connect several times.
	 * @param hostname
	 * @param port
	 * @param remote if in remote mode. It not it is local debugging
	 * @return the return code from the debugger
	 * @throws IOException
	 */
	private int doRemoteDebugging(String hostname, int port, boolean remote)
			throws IOException {
		this.hostname = hostname;
		this.port = port;
		// The invoker is given ATTEMPT_NUMBER (10) tries to connect.
		DebugResponse resp = invoker.invokeRemote(hostname, port, ATTEMPT_NUMBER, false);
		int rc = resp.getReturnCode();
		switch (rc) {
		// Codes 103 and 106 end the JVM here with status 0, so start never sees them.
		case 103:
			exit(MessageFormat.format(rb.getString("message.program.finished"),
					new Object[] { getName() }), 0);
			break;
		case 106:
			exit(rb.getString("message.connection.refused"), 0);
			break;
		}
		return rc;
	}

	/**
	 * Gets the command line parameter that corresponds to the program name.
	 * This is after all the options.
	 * @param argv
	 * @return
	 */
	private static int getClassNameIndex(String[] argv) {
		int i;
		for (i = 0; i < argv.length; i++) {
			if (!argv[i].startsWith("-"))
				break;
		}
		return i;
	}

	/**
	 * Checks the return response
	 * @param resp
	 */
	private void handleResponse(DebugResponse resp) {
		String prg;
		// checks if the module to debug is changed
		if ((prg = resp.getLastProgram()) != null && prg.length() > 0) {
			// Debug info is reloaded only when the reported program name changes; a null or empty
			// name leaves lastProgram as it is.
			if (lastProgram == null || !prg.equals(lastProgram)) {
				invoker.setInfo(invoker.getInfo(prg, false, false));
			}
			lastProgram = prg;
		}
	}

	private boolean checkSuspend() {
		if (!suspended) {
			System.out.println(rb
					.getString("message.debugger.not.suspended"));
			return false;
		}
		return true;
	}

	private boolean checkNotSuspend() {
		if (suspended) {
			System.out.println(rb
					.getString("message.debugger.already.suspended"));
			return false;
		}
		return true;
	}

	protected void printMessage(String msg) {
		printMessage(msg, true, true);
	}

	protected void printMessage(String msg, boolean newLine) {
		printMessage(msg, newLine, true);
	}

	/**
	 * Prints a message for the user, preceded by a new line.
	 * @param msg message to print to console
	 * @param newLine if to add a new line after the message
	 * @param prompt if to print the prompt after the message
	 */
	protected void printMessage(String msg, boolean newLine, boolean prompt) {
		// Output starts on a fresh line because the shell may already have printed the prompt
		// while the command was running.
		System.out.println();
		System.out.print(msg);
		if (newLine)
			System.out.println();
		if (prompt)
			System.out.print(getPrompt());
	}

	/**
	 * Runs the debug shell. Reads the commands from the console and tries to parse them.
	 * If the commands are of the good type, tries to give them to the invoker.
	 * If it is not a valid command or this could not be parsed, shows an error.
	 * @param remote if running in remote debugging mode
	 * @throws IOException if any I/O error occurs
	 */
	protected void runDebugShell(boolean remote) throws IOException {
		processor = new CommandProcessor(invoker, remote);
		processor.start();
		processor.processCommand(GetInfoCommand.ID, false); // get program info

		while (true) {
			System.out.print(getPrompt());
			String cmd = console.readLine();
			if (cmd == null)
				return;

			cmd = cmd.trim();
			// Reading any line, even an empty one, stops autostep: the flag ends the loop and the
			// interrupt cuts a pending sleep short.
			autostepThread.goOn = false; //Any command interrupts the autostep mode 
			autostepThread.interrupt();
			// An empty line repeats the last command; before any command has been entered it is
			// ignored.
			if (cmd.length() == 0) {
				if (lastCommand == null)
					continue;
				cmd = lastCommand;
			}

			// lines starting with ">>" are passed as input to the running program
			if (cmd.startsWith(">>") && running && !suspended){
				invoker.putInput(cmd.substring(2));
				continue;
			}
			int cmdId = lastCommandId;
			if (cmd.length() > 0) {
				lastCommand = cmd;
				// These characters split the command into tokens.
				tm = new DebugTM(lastCommand, " ,;(:=)+*\"<>",
						DebuggerInvoker.defCommands);
				// gets the command from the tokens
				try {
					cmdId = tm.getCommand(tm.getToken());
				} catch (DebuggerException de) {
					System.out.println(de.getMessage());
					continue;
				}
			}
			switch (cmdId) {
			case -1:
				System.out.println(rb.getString("message.internal.error"));
				break;
			case SetBreakpointCommand.ID: // running commands
			case ContinueCommand.ID:
			case StepIntoCommand.ID:
			case StepOverCommand.ID:
			case DisplayCommand.ID:
			case LetCommand.ID:
			case ClearBreakpointCommand.ID:
			case StepOutParagraphCommand.ID:
			case StepOutProgramCommand.ID:
			case StepToCommand.ID:
			case SetMonitorCommand.ID:
			case ClearMonitorCommand.ID:
			case StackInfoCommand.ID:
			case ThreadCommand.ID:
			case TraceOnCommand.ID:
			case TraceOffCommand.ID:
			case ProgramBreakpointCommand.ID:
			case GCCommand.ID:
			case MemoryCommand.ID:
			case EnvCommand.ID:
			case JumpCommand.ID:
			case UpCommand.ID:
			case DownCommand.ID:
			case MethodBreakpointCommand.ID:
			case StepToNextProgramCommand.ID:
				if (running) {
					if (checkSuspend())
						processCommand(cmdId);
				}
				else
					System.out.println(rb
							.getString("message.debugger.waiting.for.thread"));
				break;
			case RunCommand.ID:
				if (running)
					System.out
							.println(rb
									.getString("message.debugger.already.running"));
				else
					System.out
							.println(rb
									.getString("message.debugger.waiting.for.thread"));
				break;
			case ShowLineCommand.ID: // display commands
			case ListCommand.ID:
			case HelpCommand.ID:
			case FindForwardsCommand.ID:
			case FindBackwardsCommand.ID:
			case FindFromTopCommand.ID:
			case RepeatFindCommand.ID:
			case FirstLineCommand.ID:
			case LastLineCommand.ID:
			case CurrentLineCommand.ID:
			case FirstExLineCommand.ID:
			case DirectoryCommand.ID:
				try {
					// Display commands run synchronously on the shell thread, not through the
					// processor, so they work in any suspend state.
					DebugResponse r = invoker.processCommand(cmdId, tm);
					handleResponse(r);

					System.out.print(r.getMessage());
					// Help given without any argument also prints the push-data help text.
					if (cmdId == HelpCommand.ID && cmd.indexOf(' ') < 0)
						System.out.println(rb
								.getString("message.pushdata.help"));
				} catch (IllegalArgumentException iae) {
					System.out.println(iae.getMessage());
				} catch (DebuggerException e) {
					System.out.println(e.getMessage());
				}
				break;
			// Returning ends the shell; both start methods then call exitDebug.
			case QuitCommand.ID:// exit
			case ExitCommand.ID:
				System.err.println(MessageFormat.format(rb
						.getString("message.debugger.exit"),
						new Object[] { getName() }));
				return;
			case LoadCommand.ID:
			case SaveCommand.ID:
				System.out.println(rb.getString("message.feature.not.supported"));
				break;
			case SuspendCommand.ID:
				// Suspend is sent only while the program is not already suspended.
				if (checkNotSuspend()) {
					invoker.suspend();
				}
				break;
			case AutoOnCommand.ID:
				if (running) {
					if (checkSuspend()) {
						try {
							// AutoOnCommand.ID either reports the delay, sets it, or starts stepping,
							// depending on how it was parsed.
							AutoOnCommand autoon = (AutoOnCommand) invoker.parseCommand(cmdId, tm);
							if (autoon.isGet())
								System.out.println(rb
										.getString("message.autostep.delay")
										+ ": " + autostepThread.delay);
							else if (autoon.isSet()) {
								autostepThread.delay = autoon.getDelay();
								System.out
										.println(rb
												.getString("message.autostep.delay")
												+ ": " + autostepThread.delay);
							}
							else {
								autostepThread.goOn = true;
								autostepThread.start();
							}
						} catch (IllegalArgumentException iae) {
							System.out.println(iae.getMessage());
						} catch (DebuggerException e) {
							System.out.println(e.getMessage());
						}
					}	
				}
				else
					System.out
							.println(rb
									.getString("message.debugger.waiting.for.thread"));
				break;
			case AutoOffCommand.ID:
				// The autostep was already stopped and interrupted when this line was read; this
				// only confirms it.
				autostepThread.goOn = false;
				System.out
				.println(rb.getString("message.autostep.stop"));
				break;
			}
		}
	}

	public String getHostName() {
		return hostname;
	}

	public int getPort() {
		return port;
	}

	private void exit(String msg, int code) {
		System.out.println(msg);
		System.exit(code);
	}

	/* *********************** ABSTRACT METHODS ***************** */

	/**
	 * Prints the version of the debugger.
	 * @param out output to print to
	 * @param rb resource bundle
	 */
	public abstract void version(PrintStream out, ResourceBundle rb);

	/**
	 * Gets the prompt to print.
	 * @return
	 */
	public abstract String getPrompt();

	/**
	 * Checks if the argument is a COBOL program.
	 * @param className class name
	 * @param argv
	 * @return true if the program exists and it is a COBOL program
	 * @throws ClassNotFoundException
	 */
	public abstract boolean velteRaProgram(String className, String[] argv)
			throws ClassNotFoundException;

	/**
	 * Launches the COBOL program that it wants to debug.
	 * @param argv
	 * @return the port used by the debugger
	 */
	public abstract int launchCobolProgram(String[] argv);

	/**
	 * Sets the prefix for the debugger.
	 */
	public abstract void setPrefix();

	/**
	 * Checks if the COBOL program has debug support.
	 * @param className the class to check
	 * @return true if it has debug support
	 * @throws ClassNotFoundException
	 */
	public abstract boolean isDebuggable(String className)
			throws ClassNotFoundException;

	/**
	 * Gets the debugger info for the debugged program.
	 * @param remote true if it is running in the remote mode.
	 * @return
	 */
	public abstract int processGetInfo(boolean remote);

	public abstract String getName();

	/**
	 * @return the command line option to perform a remote debugging.
	 */
	public abstract String getRemoteOptionName();

	/* *********************** UTIL METHODS ***************** */

	private boolean isSystemConsoleAvailable() {
		// Looked up reflectively; any failure, including the method not existing, counts as
		// unavailable. System.console() returns null when there is no interactive console.
		try {
			Method m = System.class.getMethod("console");
			return m.invoke(null) != null;
		} catch (Exception e) {
			return false;
		}
	}

	private Reader getSystemConsoleReader() {
		try {
			Method m = System.class.getMethod("console");
			Object console = m.invoke(null);
			return (Reader) console.getClass().getMethod("reader").invoke(
					console);

		} catch (Exception e) {
			// Only called after isSystemConsoleAvailable has returned true; on failure, null is
			// passed to the BufferedReader.
			return null;
		}
	}

	public DebuggerInvoker getInvoker() {
		return invoker;
	}
}
