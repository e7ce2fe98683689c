/*
 * Runs a daemon thread that reads the debugger's input line by line. Plain lines go into a pipe
 * that getInputStream exposes. Blocks framed by begin and end markers are decoded as serialized
 * DebugCommand objects. Suspend and get-file commands are handled on the listener thread, and
 * get-file replies go through Debugger.writeResponse. Other commands go into a queue: the listener
 * waits before reading further while a command is queued, and getDebugCommand waits for one,
 * removes it and wakes the listener. End of input or cancel stops the loop and closes the pipe.
 */
package com.veltera.debugger;

import com.veltera.debugger.commands.DebugCommand;
import com.veltera.debugger.commands.GetFileCommand;
import com.veltera.debugger.commands.SuspendCommand;
import com.veltera.rts.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.LinkedList;

public class CommandListener extends Thread {
	private InputStream debuggerInput = null;
	private PrintStream debuggerOutput = null;
	
	private PrintStream outputStream;
	private PipedOutputStream ppos;
	private PipedInputStream ppis;
	/**
	 * Shared with the consumer thread and also used as the monitor for all waits and notifies
	 * between the two threads.
	 */
	private LinkedList commandQueue = new LinkedList();
	/**
	 * Volatile because cancel may run on another thread while run polls it.
	 */
	private volatile boolean go  = true;

	public CommandListener(InputStream debuggerInput, PrintStream debuggerOutput) {
		setDaemon(true);
		this.debuggerInput = debuggerInput;
		this.debuggerOutput = debuggerOutput;
		ppos = new PipedOutputStream();
		outputStream = new PrintStream(ppos);
		try {
			ppis = new PipedInputStream(ppos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		setName(getClass().getName());
	}

	public boolean isCanceled() {
		return !go;
	}
	
	public void run() {
		Config.markNoVelteraRuntimeThread();
		while(!isCanceled()) {
			
			// If the command queue is not empty, wait until it has been consumed
			synchronized (commandQueue) {
				if(!commandQueue.isEmpty()) {
					try {
						commandQueue.wait();
					} catch (InterruptedException e) {
					}
				}
			}
			DebugCommand c = acceptCommand();
			DebugResponse resp;
			// Null comes only when the input stream has ended, so the listener stops itself.
			if(c == null) {
				cancel();
			}
			else {
				if (c instanceof SuspendCommand) {
					Debugger.suspending();
					// Continue to next command
				} else if (c instanceof GetFileCommand) {
					//Send the response back and continue to read the next command
					if(Config.getProperty(".debug.remote_source_enabled", false)) {
						try {
							String fileContents = getFile((GetFileCommand)c);
							resp = new DebugResponse(0, fileContents);
						} 
						catch (DebuggerException exc) {
							resp = new DebugResponse(exc.getErrorId(), exc.getMessage());
						}
					} 
					else {
						DebuggerException exc = new DebuggerException(18);
						resp = new DebugResponse(exc.getErrorId(), exc.getMessage());
					}
					Debugger.writeResponse(resp);
					// Continue to next command
				}
				else
					setCommand(c);
			}
		}
	}

	/**
	 * Resolves the requested path through the debugger's file loader and reads the whole file into
	 * a string; a missing loader, an unresolved path or an IOException all become error 18 with
	 * the path in quotes.
	 */
	private String getFile(GetFileCommand cmd) throws DebuggerException {
		FileLoader fileLoader = Debugger.getFileLoader();
		if (fileLoader == null) {
			throw new DebuggerException(18, "'" +cmd.getPath() + "'");
		}
		String path = fileLoader.getAbsolutePath(cmd.getPath());
		String fileContents;
		if (path == null) {
			throw new DebuggerException(18, "'" + path + "'");
		} else {
			try {
				InputStream is = new FileInputStream(path);
				byte[] b = new byte[is.available()];
				is.read(b);
				is.close();
				fileContents = new String(b);
			} catch (IOException ex) {
				throw new DebuggerException(18, "'" + path + "'");
			}
		}
		return fileContents;
	}

	private void setCommand(DebugCommand c) {
		synchronized (commandQueue) {
			commandQueue.addLast(c);
			commandQueue.notify();
		}
	}
	
	/**
	 * Closing the pipe ends readers of getInputStream, and notifyAll wakes both the listener and a
	 * consumer blocked in getDebugCommand, which then returns null on an empty queue.
	 */
	public void cancel() {
		go = false;
		try {
			ppis.close();
			ppos.close();
		} catch (IOException e) {
		}
		synchronized (commandQueue) {
			commandQueue.notifyAll();
		}
	}
	
	private DebugCommand acceptCommand() {
		ByteArrayOutputStream cmd = null;
		ByteArrayOutputStream lineBytes;

		debuggerOutput.flush();
		
		int i = 0;
		// Counter i counts every line read, so only an empty very first line is kept out of the
		// pipe. Marker checks use endsWith, so text before a marker on the same line is dropped.
		while ((lineBytes = DebugUtilities.readLine(debuggerInput)) != null) {
			String line = new String(lineBytes.toByteArray(), 0, lineBytes.size());
			if(cmd == null) {
				if(line.endsWith("$$BEGIN_COMMAND$$")) {
					cmd = new ByteArrayOutputStream();
				} else {
					if(i > 0  || line.length() > 0) {
						outputStream.println(line);
						outputStream.flush();
					}
				}
			} else {
				if (line.endsWith("$$END_COMMAND$$")) {
					try {
						ByteArrayInputStream bais = new ByteArrayInputStream(cmd.toByteArray());	
						ObjectInputStream ois = new ObjectInputStream(bais) {
							private boolean first = true;

							// Only the first class resolved, the top-level object, must be a
							// DebugCommand. Later classes are limited by the filter below.
							protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
								Class cls = super.resolveClass(desc);
								if (first) {
									first = false;
									if (!DebugCommand.class.isAssignableFrom(cls))
										throw new InvalidClassException(desc.getName(), "not a debugger command");
								}
								return cls;
							}

							// A proxy as the top-level object is rejected outright.
							protected Class resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
								if (first) {
									first = false;
									throw new InvalidClassException("proxy", "not a debugger command");
								}
								return super.resolveProxyClass(interfaces);
							}
						};
						// the objects a command holds are of these classes too
						ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter("com.veltera.debugger.commands.*;"
								+ "com.veltera.debugger.VarName;com.veltera.debugger.Expression;com.veltera.debugger.Condition;"
								+ "java.util.Vector;java.util.ArrayList;java.lang.String;java.lang.Object;!*"));
						return (DebugCommand)ois.readObject();								
					} catch (Exception e) {
						e.printStackTrace();
						// A block that fails to decode is dropped, and reading continues until a
						// new begin marker appears.
						cmd = null;
					}
				} else {
					try {
						// readLine's bytes exclude the line break, so the newline is put back to
						// restore the serialized stream.
						cmd.write(lineBytes.toByteArray());
						cmd.write('\n');			
					} catch (IOException ioe) {
						ioe.printStackTrace();
					}
				}
			}
			i++;
		}
		return null;
	}
	
	public InputStream getInputStream() {
		return ppis;
	}

	/**
	 * Blocks while the queue is empty. If woken by cancel or an interrupt with nothing queued, it
	 * returns null. The notify wakes the listener waiting in run so it reads the next command.
	 */
	public DebugCommand getDebugCommand() {
		DebugCommand command = null;
		synchronized (commandQueue) {
			if(commandQueue.isEmpty()) {
				try {
					commandQueue.wait();
				} catch (InterruptedException e) {
				}
			}
			command = ((commandQueue.isEmpty()) ? null : (DebugCommand)commandQueue.removeFirst());
			commandQueue.notify();
			return command;
		}
	}
}
