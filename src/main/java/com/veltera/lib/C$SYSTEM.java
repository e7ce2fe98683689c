/*
 * Runs a shell command for a caller, taking the command text as the first argument and an optional
 * numeric flag word as the second. MAIN gets the argument count from C$NARG and removes the flag
 * bits from 128 down to 1, recording them in shared fields: client-side run, shell prefix, window
 * status and no-wait. It then passes W_CMD to CREATE_WIN_PROCESS when the upper-cased OS name
 * matches WIN_LIT, and to CALL_SYSTEM otherwise. The result ends up in RC, which MAIN returns by
 * throwing GobackException. main runs the class as a standalone run unit.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$SYSTEM implements com.veltera.rts.VelteraClass,com.veltera.rts.VelteraCall,com.veltera.rts.IsInitial {
public void finalize(){
}
public void syncMemory() {
NUM_PARA.getMemory();
W_CMD.getMemory();
W_FLG.getMemory();
WIN_STATUS.getMemory();
NOWAIT_FLG.getMemory();
RC.getMemory();
OS_NAME.getMemory();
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
   * Each pass pushes the current program with argv onto the active call stack and runs it. A
   * NewRunUnitException pops that program and restarts the loop with the program and arguments the
   * exception carries. Every other outcome reaches stopRun and System.exit, so the loop repeats
   * only for a new run unit.
   */
  public static void main(String[] args) {
    Object[] argv = args;
    // arguments handed to a restarted run unit
    Object[] callArgs = null;
    com.veltera.gui.ScreenUtility.setGuiFactory();
    VelteraCall call = new C$SYSTEM();
    ((C$SYSTEM)call)._setCommandLineArgs(args);
    int		exitCode = 0;
    com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
    while (true) {
      try { 
        call = Factory.activeCallsPush(call, argv);
        if(log!=null)log.info("ENTER PROGRAM 'C$SYSTEM' {");
        // callArgs is null on the first pass, so the first program gets no call arguments; only a
        // restart passes e.argv.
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
        // Any other exception is shown in an error box and gives exit code 255.
        exitCode = 0xff;
      }
      finally {
        if(log!=null)log.info("EXIT PROGRAM 'C$SYSTEM' }");
      }
      Factory.stopRun(exitCode);
      System.exit(exitCode);
    }
  }


	
	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }
	public static final String[] $comp_flags$ = new String[] {  "C$SYSTEM",  "-sysc",  "-jj",  "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$ = {115,115,115,114,118,118,118,117,115,119,115,121,118,114,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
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
	
	private byte[] NUM_PARA_MEM = Factory.getMem(
			3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,
			null,null,
			"NUM-PARA",false,3,0,false,false,false);
	private byte[] W_CMD_MEM = Factory.getMem(
			0);
	private PicX W_CMD = Factory.getVarXAnyLength(W_CMD_MEM,0,
			0,false,null,
			null,null,
			"W-CMD",false,false);
	private byte[] W_FLG_MEM = Factory.getMem(
			5);
	private NumericVar W_FLG = Factory.getVarDisplayAcu(W_FLG_MEM,0,5,false,null,
			null,null,
			"W-FLG",false,5,0,false,false,false);
	private byte[] WIN_STATUS_MEM = Factory.getMem(
			2);
	private NumericVar WIN_STATUS = Factory.getVarDisplayAcu(WIN_STATUS_MEM,0,2,false,null,
			null,null,
			"WIN-STATUS",false,2,0,false,false,false);
	private byte[] NOWAIT_FLG_MEM = Factory.getMem(
			1);
	private NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(NOWAIT_FLG_MEM,0,1,false,null,
			null,null,
			"NOWAIT-FLG",false,1,0,false,false,false);
	private byte[] RC_MEM = Factory.getMem(
			9);
	private NumericVar RC = Factory.getVarDisplayAcu(RC_MEM,0,9,false,null,
			null,null,
			"RC",false,9,0,true,false,false);
	private byte[] OS_NAME_MEM = Factory.getMem(
			3);
	private PicX OS_NAME = Factory.getVarAlphanum(OS_NAME_MEM,0,3,false,null,
			null,null,
			"OS-NAME",false,false);
	public com.veltera.types.PicX
	LK_CMD;
	public com.veltera.types.NumericVar
	LK_FLG;

	public C$SYSTEM(){
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,
				null,null,
				"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,
				null,null,null,
				"TRANSACTION-STATUS",false,false);
	}

	/**
	 * The switch falls through, so two or more arguments set LK_FLG and LK_CMD, one sets only
	 * LK_CMD, and none leaves both unchanged. A GobackException that carries a value makes that
	 * value the result; otherwise RETURN_CODE is returned.
	 */
	public java.lang.Object call(java.lang.Object[] argv){
		com.veltera.rts.Version.checkVersion(this);
	switch(argv==null?0:argv.length){
	default:
				LK_FLG = (com.veltera.types.NumericVar)argv[1];
	case 1:
				LK_CMD = (com.veltera.types.PicX)argv[0];
	case 0:
	}
		try {
			perform(1,4);
		} catch(com.veltera.rts.GobackException gbe){
			if (gbe.getReturnValue() != null)
				return gbe.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	/**
	 * Runs paragraphs from begin to end by falling through the switch; a GotoException jumps to
	 * its parNum and an ExitSectionException stops. Every path through MAIN ends in a throw, so
	 * paragraphs 2 to 4 are reached from here only by a jump.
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
			case 2:
				nextStep = CREATE_WIN_PROCESS();
				if (end == 2) { looping = false; break; }
			case 3:
				nextStep = CALL_SYSTEM();
				if (end == 3) { looping = false; break; }
			case 4:
				nextStep = INVALID_PARAM();
				if (end == 4) { looping = false; break; }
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
		// NUM_PARA is used as the argument count. At zero, INVALID_PARAM ends the program with
		// RETURN_CODE -1, and LK_FLG is read only when the count is above one; with one argument
		// the flag word is 0.
		try {
			RETURN_CODE.set(Factory.call("C$NARG",null,new com.veltera.types.CobolVar[]{
				NUM_PARA.byRef()
			}));
		} catch(com.veltera.rts.CallOverflowException coe){
			throw new com.veltera.rts.WrapperException(coe);
		}
     
		
			if (NUM_PARA.tolong() == ZERO.theValue.lnUnscValue) {
            INVALID_PARAM();
			}
			W_CMD.set(LK_CMD);
			RC.setZero();
			
			// OS_NAME holds three bytes, so the comparisons with WIN_LIT see at most the first
			// three characters of os.name, upper-cased here.
			OS_NAME.set(System.getProperty("os.name"));
			try {
				RETURN_CODE.set(Factory.call("C$TOUPPER",null,new com.veltera.types.CobolVar[]{
					OS_NAME.byRef()
				}));
			} catch(com.veltera.rts.CallOverflowException coe){
				throw new com.veltera.rts.WrapperException(coe);
			}
     
		WIN_STATUS.set(0);               //Parametri di System_NT

		if (NUM_PARA.tolong() > ONE.theValue.lnUnscValue) {
			W_FLG.set(LK_FLG);
		} else {
			ZERO.moveTo(W_FLG);
		}
          
		// Each test removes the bit it matched, so the tests below see only the remainder. 128
		// sends the command and the reduced flags to a client-side C$SYSTEM and returns that
		// result at once.
		if (W_FLG.tolong() >= ONE_TWENTY_EIGHT.theValue.lnUnscValue) {    // run on the client side
			W_FLG.subFromMe(128);
			try {
				((com.veltera.types.CobolVar)Factory.clientCall("C$SYSTEM",new com.veltera.types.CobolVar[]{
				W_CMD.byRef(),
				W_FLG.byRef()
				})).moveTo(RC);
			} catch(com.veltera.rts.CallOverflowException coe){
				throw new com.veltera.rts.WrapperException(coe);
			}
			throw new com.veltera.rts.GobackException(RC);          
		} else {
			// On a matching OS the shell bit rewrites the command as CMD_PREFIX plus the command,
			// so dir becomes cmd.exe /c dir; on other systems only the bit is removed.
			if (W_FLG.tolong() >= SIXTY_FOUR.theValue.lnUnscValue) {    // SHELL
			
				if (OS_NAME.compareTo(WIN_LIT) == 0) {
					W_CMD.string(
						new com.veltera.types.CobolVar[]{CMD_PREFIX, W_CMD},
						new com.veltera.types.CobolVar[]{null,null},
						new boolean[]{false,false},null,false
          );
				}
				W_FLG.subFromMe(64);
			}
		}

 		// 32, 8 and 4 each set WIN_STATUS to their own value, so the lowest one present wins: a
 		// flag of 40 leaves 8. The 16 bit is removed with no other effect.
 		if (W_FLG.tolong() >= THIRTY_TWO.theValue.lnUnscValue) {
			WIN_STATUS.set(32);
			W_FLG.subFromMe(32);
		}

		if (W_FLG.tolong() >= SIXTEEN.theValue.lnUnscValue) {
			W_FLG.subFromMe(16);
		}
      
		if (W_FLG.tolong() >= EIGHT.theValue.lnUnscValue) {
			WIN_STATUS.set(8);            
			W_FLG.subFromMe(8);
		}
      
		if (W_FLG.tolong() >= FOUR.theValue.lnUnscValue) {
			WIN_STATUS.set(4);
			W_FLG.subFromMe(4);
		}
      
		if (W_FLG.tolong() >= TWO.theValue.lnUnscValue) {    // WAIT
			W_FLG.subFromMe(2);
      	}
      
		// Only a remainder of exactly 1 selects no-wait. For example, 65 drops to 1 after the
		// shell bit and runs without waiting, while 2 drops to 0 and waits.
		if (W_FLG.tolong() == ONE.theValue.lnUnscValue) {    // NOWAIT
			NOWAIT_FLG.set(1);
		} else {
			NOWAIT_FLG.set(0);
		}

		if (OS_NAME.compareTo(WIN_LIT) == 0) {
			CREATE_WIN_PROCESS();
		} else {
			CALL_SYSTEM();
		}
			
		throw new com.veltera.rts.GobackException(RC);
	}
	
	/**
	 * If CREATEPROCESS throws, the throwable is kept in EXCEPTION_OBJECT. With a nonzero
	 * WIN_STATUS it is printed and the program ends with RETURN_CODE -1; with WIN_STATUS 0 the
	 * command is retried through CALL_SYSTEM.
	 */
	private final int CREATE_WIN_PROCESS() throws com.veltera.rts.GotoException{
		try {
			try {
				((com.veltera.types.CobolVar)Factory.call("CREATEPROCESS",null,new com.veltera.types.CobolVar[]{
					W_CMD.byRef(),
					WIN_STATUS.byRef(),
					NOWAIT_FLG.byRef()
				})).moveTo(RC);
			} catch(com.veltera.rts.CallOverflowException coe){
				throw new com.veltera.rts.WrapperException(coe);
			}
         
		} catch (Throwable throwable){
			EXCEPTION_OBJECT = throwable;
			if (WIN_STATUS.compareTo(ZERO) != 0) {
				System.err.println(""+EXCEPTION_OBJECT);
				RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts.GobackException.go;
			}

			CALL_SYSTEM();
		}
		return 0;
	}

	/**
	 * In no-wait mode the result of callThread goes to RETURN_CODE, so RC keeps the zero that MAIN
	 * set. Otherwise the result of SYSTEM is moved into RC, which MAIN returns.
	 */
	private final int CALL_SYSTEM() throws com.veltera.rts.GotoException{

		if (NOWAIT_FLG.compareTo(ONE) == 0) {
			try {
				RETURN_CODE.set(Factory.callThread(null,"SYSTEM",null,new com.veltera.types.CobolVar[]{
			W_CMD.byRef()
      		}));
			} catch(com.veltera.rts.CallOverflowException coe){
				throw new com.veltera.rts.WrapperException(coe);
			}
		} else {
			try {
				((com.veltera.types.CobolVar)Factory.call("SYSTEM",null,new com.veltera.types.CobolVar[]{
			W_CMD.byRef()
      		})).moveTo(RC);
			} catch(com.veltera.rts.CallOverflowException coe){
				throw new com.veltera.rts.WrapperException(coe);
			}
		}
		return 0;
	}

	/**
	 * Sets RETURN_CODE to -1 and never returns, so the call in MAIN ends the program there.
	 */
	private final int INVALID_PARAM() throws com.veltera.rts.GotoException{
		RETURN_CODE.set(MINUS_ONE);
		throw com.veltera.rts.GobackException.go;
	}





static final com.veltera.types.PicX 
CMD_PREFIX = Factory.getStrLiteral("cmd.exe /c ");
static final com.veltera.types.NumericVar 
THIRTY_TWO = Factory.getNumLiteral(32,2,0,false);
static final com.veltera.types.NumericVar 
MINUS_ONE = Factory.getNumLiteral(-1,1,0,false);
static final com.veltera.types.NumericVar 
EIGHT = Factory.getNumLiteral(8,1,0,false);
static final com.veltera.types.NumericVar 
SIXTEEN = Factory.getNumLiteral(16,2,0,false);
static final com.veltera.types.PicX 
WIN_LIT = Factory.getStrLiteral("WIN");
static final com.veltera.types.NumericVar 
FOUR = Factory.getNumLiteral(4,1,0,false);
static final com.veltera.types.NumericVar 
TWO = Factory.getNumLiteral(2,1,0,false);
static final com.veltera.types.NumericVar 
ONE_TWENTY_EIGHT = Factory.getNumLiteral(128,3,0,false);
static final com.veltera.types.NumericVar 
ONE = Factory.getNumLiteral(1,1,0,false);
static final com.veltera.types.NumericVar 
ZERO = Factory.getNumLiteral(0,1,0,false);
static final com.veltera.types.NumericVar 
SIXTY_FOUR = Factory.getNumLiteral(64,2,0,false);
}
;
