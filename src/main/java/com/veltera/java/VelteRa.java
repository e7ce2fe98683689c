package com.veltera.java;

import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.StopRunException;

/**
 * Use this class to run legacy velteRa modules.
 */
public class VelteRa implements com.veltera.rts.VelteraCall {

	/**
	 * Both arrays are empty, but NOARGS_CP is recognised by identity and routes a no-argument call
	 * to the rts_n runtime.
	 */
	public static final Object[] NOARGS = new Object[0];
	public static final Object[] NOARGS_CP = new Object[0];

	/**
	 * Pushed as the caller frame before each call. Its call and perform do nothing.
	 */
	private final static VelteRa dummyCall = new VelteRa();
	private final static String[] dummyCmdLine = new String[0];
	
	@Override
	public Object call(Object[] argv) {
		return null;
	}
	@Override
	public void perform(int begin, int end) {
	}

	@Override
	public void finalize() {

	}

	/**
	 * Clean all resources allocated by the velteRa runtime system associated
	 * with the <i>current</i> thread.<br> 
	 * After a <tt>tidy()</tt> the thread is not any more managed by the 
	 * velteRa runtime system.
	 */
	public static void tidy() throws VelteraRuntimeException {
		// Stops both runtimes before detaching the current thread.
		com.veltera.rts.Factory.stopRun(0, false);
		com.veltera.rts_n.Factory.stopRun(0, false);
		com.veltera.rts.VelteraSystem.removeThread(Thread.currentThread());		
	}

	/**
	 * Call an velteRa program.<br> Shortcut of
	 * <code>call(name, argv, true)</code>
	 * 
	 * @param name
	 *          The name of the program to be called.
	 * @param argv
	 *          The arguments for the program.
	 * @return The exit code of the called program.
	 */
	public static int call(String name, Object[] argv)
			throws VelteraRuntimeException {
		return call(name, argv, true);
	}

	/**
	 * Call an velteRa program.
	 * 
	 * @param name
	 *          The name of the program to be called.
	 * @param argv
	 *          The arguments for the program.
	 * @param stopOnError
	 *          If <code>true</code> catch any exception raised by the velteRa
	 *          runtime system and display the error window.
	 *          If <code>false</code> throw any exception raised by the velteRa
	 *          runtime system.
	 * @return The exit code of the called program.
	 */
	public static int call(String name, Object[] argv, boolean stopOnError)
			throws VelteraRuntimeException {
		int rcode = 0;
		try {
			rcode = _call(name, argv, stopOnError);
		} catch (com.veltera.rts.StopRunException srex) {
			// A STOP RUN in the called program ends the JVM with its exit code.
			System.exit(srex.getExitCode());
		}
		return rcode;
	}  
	
	private static int _call(String name, Object[] argv, boolean stopOnError) throws VelteraRuntimeException {
    // Null or empty arguments use the rts runtime, except NOARGS_CP. Otherwise the type of the
    // first argument picks the runtime.
    if (argv == null) {
      return callNoCp(name, argv, stopOnError);
    } else if (argv == NOARGS_CP) {
      return callCp(name, argv, stopOnError);
    } else if (argv.length == 0) {
      return callNoCp(name, argv, stopOnError);
    } else {
      if (argv[0] instanceof com.veltera.types_n.CobolVar) {
        return callCp(name, argv, stopOnError);
      } else {
        return callNoCp(name, argv, stopOnError);
      }
    }
  }
  
  private static int callNoCp(String name, Object[] argv, boolean stopOnError) throws VelteraRuntimeException {
		Object r = null;

		try {
			// Pushes a caller frame. The finally pop removes whichever frame is on top, so every
			// path must leave exactly one frame.
			com.veltera.rts.Factory.activeCallsPush(dummyCall, null);
			try {
				r = com.veltera.rts.Factory.call(name, null, argv, false);
			} catch (com.veltera.rts.NewRunUnitException nrun_ex) {
				// A program may request a new run unit. The top frame is replaced with it and it
				// is called, repeating while each call asks for another.
				com.veltera.rts.NewRunUnitException e = nrun_ex;
				for (;;) {
					com.veltera.rts.Factory.activeCallsPop();
					com.veltera.rts.Factory.activeCallsPush(e.call, e.argv);
					try {
						r = e.call.call(e.argv);
						break;
					} catch (com.veltera.rts.NewRunUnitException e1) {
						e = e1;
					}
				}
			}
		} catch (Exception jex) {
			// With stopOnError the error box is shown and the call returns 0.
			if (stopOnError) {
				com.veltera.rts.ErrorBox.show(jex);
			} else {
				throw new VelteraRuntimeException(jex);
			}
		} finally {
			com.veltera.rts.Factory.activeCallsPop();
		}
		int rcode = 0;
		// Results that are not an ICobolVar, including null, give exit code 0.
		if (r instanceof com.veltera.rts.ICobolVar) {
			rcode = ((com.veltera.rts.ICobolVar)r).toint();
		}
		return rcode;
	}
  
  /**
   * Same flow as callNoCp, against the rts_n runtime.
   */
  private static int callCp(String name, Object[] argv, boolean stopOnError) throws VelteraRuntimeException {
		Object r = null;

		try {
			com.veltera.rts_n.Factory.activeCallsPush(dummyCall, null);
			try {
				r = com.veltera.rts_n.Factory.call(name, null, argv, false);
			} catch (com.veltera.rts_n.NewRunUnitException nrun_ex) {
				com.veltera.rts_n.NewRunUnitException e = nrun_ex;
				for (;;) {
					com.veltera.rts_n.Factory.activeCallsPop();
					com.veltera.rts_n.Factory.activeCallsPush(e.call, e.argv);
					try {
						r = e.call.call(e.argv);
						break;
					} catch (com.veltera.rts_n.NewRunUnitException e1) {
						e = e1;
					}
				}
			}
		} catch (Exception jex) {
			if (stopOnError) {
				com.veltera.rts_n.ErrorBox.show(jex);
			} else {
				throw new VelteraRuntimeException(jex);
			}
		} finally {
			com.veltera.rts_n.Factory.activeCallsPop();
		}
		int rcode = 0;
		if (r instanceof com.veltera.rts.ICobolVar) {
			rcode = ((com.veltera.rts.ICobolVar)r).toint();
		}
		return rcode;
	}

	/**
	 * Call an velteRa program.
	 * 
	 * @param name
	 *          The name of the program to be called.
	 * @param argv
	 *          The command line arguments for the program.
	 * @return The exit code of the called program.
	 */
	public static int call(String name, String[] argv)
			throws VelteraRuntimeException {
		// Command-line arguments are visible to the program only during this call, then reset to
		// an empty array.
		com.veltera.rts.Factory.get().gArgs = argv;
		int r = call(name, (Object[]) argv);
		com.veltera.rts.Factory.get().gArgs = dummyCmdLine;
		return r;
	}

	/**
	 * Call an velteRa program. 
	 * Suppress <code>STOP RUN</code>s
	 * throwing an instance of upper level {@link StopRunAsException} that 
	 * wraps the {@link StopRunException} within for use.
	 * 
	 * @param argv
	 *          The arguments for the program.
	 * @return The exit code of the called program.
	 * @throws VelteraRuntimeException StopRunAsException
	 */
	public static int callNoStop(final String name,
			final Object[] argv) throws StopRunAsException, VelteraRuntimeException {

		// Runs the program on its own thread inside this group, where kill is a no-op
		// implementation of AsKill.
		class NoExit extends ThreadGroup implements com.veltera.rts.AsKill,
				Runnable {

			StopRunException srex;
			VelteraRuntimeException vrex;
			int returnCode;

			NoExit() {
				super("NoExit");
			}

			@Override
			public void kill(int xCode) {
			}

			@Override
			public void run() {
				try {
					// stopOnError is false, so no error box is shown. A StopRunException is kept
					// so it can be rethrown on the calling thread.
					returnCode = VelteRa._call(name, argv, false);
				} catch (StopRunException srex) {
					this.srex = srex;
				} catch (VelteraRuntimeException vrex) {
					this.vrex = vrex;
				}
			}
		}

		NoExit noExit = new NoExit();
		Thread prg = new Thread(noExit, noExit);

		prg.start();
		try {
			// Joining makes srex and returnCode, written by the program thread, visible here.
			prg.join();
		} catch (InterruptedException ie) {
		}

		if (noExit.srex != null) {
			throw new StopRunAsException(noExit.srex);
		} else if (noExit.vrex != null) {
			throw noExit.vrex;
		} else {
			return noExit.returnCode;
		}
	}

	/**
	 * Cancel a given module.
	 * 
	 * @param name
	 *          The name of the module to cancel
	 * @throws VelteraRuntimeException
	 */
	public static void cancel(String name) throws VelteraRuntimeException {
		com.veltera.rts.Factory.cancel(name);
	}

	/** Cancel all program modules. */
	public static void cancelAll() throws VelteraRuntimeException {
		com.veltera.rts.Factory.cancelAll();
	}
	
	/**
	 * Set the string value associated with an environment variable.
	 * 
	 * @param name
	 *          The environment variable name.
	 * @param value
	 *          The environment variable value.
	 */
	public static void setEnvironment(String name, String value) {
		com.veltera.rts.Factory.setEnv(name, value);
	}

	/**
	 * Get the value of the passed environmental variable name.
	 * 
	 * @param name
	 *          The environmental variable to get the value for.
	 * @return The environmental variable value or <code>null</code> if the
	 *         value cannot be accepted.
	 */
	public static String getEnvironment(String name) {
		String r;
		try {
			// An AcceptException yields null.
			r = com.veltera.rts.Factory.acceptFromEnv(name, true);
		} catch (com.veltera.rts.AcceptException ex) {
			r = null;
		}
		return r;
	}
}
