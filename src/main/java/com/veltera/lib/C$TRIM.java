/*
 * Trims, in place, the characters up to and including space from both ends of a caller's variable.
 * call binds the first argument to LK_VAR and runs perform, which runs MAIN. MAIN rewrites the
 * variable and leaves through GobackException, and call answers with that exception's value or
 * with RETURN_CODE. main runs the class as a standalone run unit.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$TRIM implements com.veltera.rts.VelteraClass,com.veltera.rts.VelteraCall {
public void finalize(){
}
public void syncMemory() {
}
  String[] gArgs;
  /**
   * Stores the arguments on this instance and on the shared Factory; the result is always false.
   */
  public boolean _setCommandLineArgs(String[] gArgs) {
    Factory factory = Factory.get();
    this.gArgs = gArgs;
    factory.gArgs = gArgs;
    return false;
  }
  /**
   * Each pass pushes the program with argv onto the active call stack and runs it. A
   * NewRunUnitException restarts the loop with the program and arguments it carries. Any other
   * outcome ends in stopRun and System.exit; an unexpected exception is shown and gives code 255.
   */
  public static void main(String[] args) {
    Object[] argv = args;
    // arguments handed to a restarted run unit
    Object[] callArgs = null;
    com.veltera.gui.ScreenUtility.setGuiFactory();
    VelteraCall call = new C$TRIM();
    ((C$TRIM)call)._setCommandLineArgs(args);
    int		exitCode = 0;
    com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
    while (true) {
      try { 
        call = Factory.activeCallsPush(call, argv);
        if(log!=null)log.info("ENTER PROGRAM 'C$TRIM' {");
        // callArgs is null on the first pass, so the first program gets no call arguments.
        exitCode = ((com.veltera.types.CobolVar)call.call(callArgs)).toint();
      }
      catch (com.veltera.rts.NewRunUnitException e) {
      Factory.activeCallsPop();
      call = e.call;
      callArgs = argv = e.argv;
      continue;
      }
      catch (com.veltera.rts.StopRunException e) {
        exitCode = e.getExitCode();
      }
      catch (Exception e) {
      	com.veltera.rts.ErrorBox.show(e);
        exitCode = 0xff;
      }
      finally {
        if(log!=null)log.info("EXIT PROGRAM 'C$TRIM' }");
      }
      Factory.stopRun(exitCode);
      System.exit(exitCode);
    }
  }


	
	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }
	public static final String[] $comp_flags$ = new String[] {  "C$TRIM",  "-sysc",  "-jj",  "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$ = {115,119,115,116,115,119,115,119,115,118,118,114,118,117,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
private byte[]
	RETURN_CODE_MEM;
	private NumericVar
	RETURN_CODE;
	private byte[]
	TRANSACTION_STATUS_MEM;
	private PicX
	TRANSACTION_STATUS;
	private Throwable
	EXCEPTION_OBJECT;
	
	private String MY_STRING;
	public com.veltera.types.CobolVar
	LK_VAR;

	public C$TRIM(){
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,
				null,null,
				"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,
				null,null,null,
				"TRANSACTION-STATUS",false,false);
	}

	public java.lang.Object call(java.lang.Object[] argv){
		com.veltera.rts.Version.checkVersion(this);
	// Arguments after the first are ignored. With none, LK_VAR keeps its earlier binding, and MAIN
	// needs it set.
	switch(argv==null?0:argv.length){
	default:
				LK_VAR = (com.veltera.types.CobolVar)argv[0];
	case 0:
	}
		try {
			perform(1,1);
		} catch(com.veltera.rts.GobackException gbe){
			if (gbe.getReturnValue() != null)
				return gbe.getReturnValue();
		}
		return RETURN_CODE;
	}

	/**
	 * A GotoException jumps to its parNum and an ExitSectionException stops the loop.
	 */
	public void perform(int begin,int end){
		int nextStep = begin;
		boolean looping = true;
		while (looping) {
			try {
			switch(nextStep) {
			case 1:
				nextStep = MAIN();
				if (end == 1) { looping = false; break; }
			default:
				looping = false;
			}
			} catch (com.veltera.rts.GotoException ge){
				nextStep = ge.parNum;
			} catch (com.veltera.rts.ExitSectionException ese){
				looping = false;
			}
		}
	}
	
	private final int MAIN() throws com.veltera.rts.GotoException{
		// The text is copied and trimmed with String.trim, so "  ab  " is written back as "ab".
		MY_STRING = new String(LK_VAR.toString());
		LK_VAR.set(MY_STRING.trim());
		throw com.veltera.rts.GobackException.go;
	}


static final com.veltera.types.NumericVar 
ZERO = Factory.getNumLiteral(0,1,0,false);
}
;
