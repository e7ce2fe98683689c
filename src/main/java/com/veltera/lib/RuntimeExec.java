/*
 * Runs the command in main's arguments as a child process. Two StreamDreaner threads copy the
 * child's output and error streams to System.out and System.err. main fills ARG1 and enters
 * methodPerform at MAIN, which waits on the output copier and then throws GobackException, which
 * main catches.
 */
package com.veltera.lib;

public class RuntimeExec
    implements com.veltera.rts.VelteraClass
{
    public void finalize() {

	}

	/**
	 * argv[0] is the command and the rest are its arguments. An empty argv makes Runtime.exec
	 * throw, and main passes that exception on.
	 */
	public static void main(final String[] argv) throws Exception {
		RuntimeExec._MainProgram mainProgram = new RuntimeExec._MainProgram();
		mainProgram.ARG1 = argv;

		try {
			mainProgram.methodPerform(1,1);
		} catch(com.veltera.rts.GobackException go) {
		}
	}

	static class _MainProgram
	    implements com.veltera.rts.VelteraModule
	{
		/**
		 * Discards every Throwable, including MAIN's GobackException, so callers of this entry get
		 * neither a status nor an error.
		 */
		public void perform(int startPar, int endPar) {
			try { 
				this.methodPerform(startPar, endPar);
			} catch (Throwable throwable) {} 
		}

		private byte[] RETURN_CODE_MEM          = com.veltera.rts.Factory.getMem(8);
		private com.veltera.types.NumericVar RETURN_CODE            = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0,          8, false, RuntimeExec.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

		private Throwable EXCEPTION_OBJECT;
		private byte[] TRANSACTION_STATUS_MEM   = com.veltera.rts.Factory.getMem(2);
		private com.veltera.types.PicX TRANSACTION_STATUS     = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0,          2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		private Process MYPROCESS;
		private StreamDreaner IN_SD;
		private StreamDreaner ERR_SD;
		public String[] ARG1;

		private final int MAIN() throws Exception, com.veltera.rts.GotoException {

		    MYPROCESS = Runtime.getRuntime().exec(ARG1);

		    // Both pipes are read concurrently because a child can block when its output pipes are
		    // not drained.
		    IN_SD = new StreamDreaner(MYPROCESS.getInputStream(), System.out, "STANDARD OUTPUT");
		    ERR_SD = new StreamDreaner(MYPROCESS.getErrorStream(), System.err, "STANDARD ERROR");

		    IN_SD.start();
		    ERR_SD.start();   
		    
		    // Only the standard-output copier is waited on, and the child's exit value is not
		    // read.
		    IN_SD.waitFor();

		    throw com.veltera.rts.GobackException.go;
		}

		private final void methodPerform(int startPar, int endPar) throws Exception {
		    boolean once = true;
		    int nextPar = startPar;

		    while (once) {
		    	try {
				    switch (nextPar) {
					    case 1:
							if ((nextPar = MAIN()) > 0) {
								continue;
							}
							if ( endPar == 1 ) {
							    once = false;
							    continue;
							}
							break;
						default:
							break;
					}
			    	throw new com.veltera.rts.StopRunException(RETURN_CODE.toint());
		    	} catch (com.veltera.rts.GotoException go) {
		    		nextPar = go.parNum;
		    	} catch (com.veltera.rts.ExitSectionException exit) {
		    		once = false;
		    	}
		    }
		}
	}

    public int velteraVersion() {
      return 950;
    }

    public int velteraRequired() {
      return 941;
    }

    public static final java.lang.String[] $comp_flags$ = new java.lang.String[] {"RuntimeExec","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/utility/ide-copy"
    };

	static final com.veltera.types.NumericVar ZERO;

  static {
          try {
                  com.veltera.rts.Factory.checkCompileFlags($comp_flags$);
          } catch (NoSuchMethodError nsme) { 
          }
          ZERO = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);
  }

}
