/*
 * Reports on a call handle passed by the caller. call() binds the handle and a one-digit status
 * item to the caller's arguments, perform() dispatches to the single paragraph MAIN, and MAIN
 * writes 1 or 0 into the status item or -1 into RETURN_CODE. MAIN first asks C$NARG how many
 * arguments were passed, and it queries the handle through Factory.waitEnd only when
 * Functions.handleType reports type 4. Every normal path of MAIN ends by throwing GobackException,
 * which call() catches to return either the exception's value or RETURN_CODE. main() runs the same
 * class as a standalone run unit.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.ThreadException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$ASYNCPOLL implements VelteraClass, VelteraCall, IsInitial {
  String[] gArgs;
  /**
   * Stores the command-line arguments both on this instance and on the shared Factory instance,
   * and always returns false.
   */
  public boolean _setCommandLineArgs(String[] args) {
    final Factory factory = Factory.get();
    gArgs=args;
    factory.gArgs=args;
    return false;
  }
  /**
    * Main, only instantiate the class and call the method "call"
    * passing command line arguments
    */
	public static void main(String args[]) {
		Object[] argv=args;
		int status = 0;
		Object[] newArgv=null;
		ScreenUtility.setGuiFactory();
		VelteraCall t = new C$ASYNCPOLL();
		((C$ASYNCPOLL)t)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only to start a new run unit. A NewRunUnitException pops the current
		// program off the active-call stack and runs again with the program and arguments it
		// carries, and every other outcome breaks out after one pass.
		while (true) {
			try {
				t = Factory.activeCallsPush(t,argv);
				if (logger!=null) {
					logger.info("ENTER PROGRAM 'C$ASYNCPOLL' {");
				}
        // On the first pass newArgv is still null, so call() binds no linkage items and the
        // command-line strings reach the runtime only through activeCallsPush.
        status=((CobolVar)t.call(newArgv)).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				t=e.call;
				argv = newArgv = e.argv;
        continue;
			} catch (StopRunException e) {
        // STOP RUN supplies the exit status, and any other exception is shown by ErrorBox and
        // becomes status 255.
        status = e.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
        status = 255;
			} finally {
        if (logger!=null) {
          logger.info("EXIT PROGRAM 'C$ASYNCPOLL' }");
        }
      }
			break;
		}
    Factory.stopRun(status);
    System.exit(status);
  }

  /* Module specific data */

  public void finalize() {
  }

  public int velteraVersion() {
    return 950;
  }

  public int velteraRequired() {
    return 941;
  }

  public static final String[] $comp_flags$ = { "C$ASYNCPOLL","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  private static byte[] $classUID$={115,121,115,114,115,120,118,113,118,114,118,115,118,118,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

  private byte[] RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * NUM_PARA receives the argument count from C$NARG in three display digits.
   */
  private byte[] NUM_PARA_MEM = Factory.getMem(3);
  private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
  /**
   * WAIT_STATUS is the two-character result that waitEnd writes and that MAIN compares with "10"
   * and "99".
   */
  private byte[] WAIT_STATUS_MEM = Factory.getMem(2);
  private PicX WAIT_STATUS = Factory.getVarAlphanumPrv(WAIT_STATUS_MEM,0,2,false,null,null,null,"WAIT-STATUS",false,false);
  /**
   * CALL_HANDLE and CALL_STATUS start with no memory of their own. call() links them to the
   * caller's first and second arguments, so writes to CALL_STATUS land in the caller's item.
   */
  public byte[] CALL_HANDLE$0 = null;
  public NumericVar CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0,0,4,false,null,null,null,"CALL-HANDLE",false,0,0,false,false,false);
  public byte[] CALL_STATUS$0 = null;
  public NumericVar CALL_STATUS = Factory.getVarDisplayAcu(CALL_STATUS$0,0,1,false,null,null,null,"CALL-STATUS",false,1,0,true,false,false);

  public C$ASYNCPOLL() {
    // RETURN_CODE is an 8-byte binary item of 18 digits with LIT_NUM_0 as its initial value.
    // call() returns it when GOBACK carries no value.
    RETURN_CODE_MEM = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,LIT_NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

  /**
   * Calls getMemory on the four working and linkage items, while RETURN_CODE and
   * TRANSACTION_STATUS are left out.
   */
  public void syncMemory() {
    NUM_PARA.getMemory();
    WAIT_STATUS.getMemory();
    CALL_HANDLE.getMemory();
    CALL_STATUS.getMemory();
  }

  /**
   * Entry point for external calls.
   */
  public Object call(Object[] argv) {

    Version.checkVersion(this);
    // Binding falls through. Two or more arguments link argv[1] to CALL_STATUS and then argv[0] to
    // CALL_HANDLE, one argument links only the handle, and a null or empty argv links nothing.
    // Arguments past the second are ignored.
    switch (argv==null ? 0 : argv.length) {
    case 0:
      break;
    default:
CALL_STATUS.link((CobolVar)argv[1]);
    case 1:
CALL_HANDLE.link((CobolVar)argv[0]);
      break;
    }
    try {
      // MAIN always leaves by GobackException, so the usual exit is the catch below, not a normal
      // return from perform.
      perform(1,1);
    } catch (GobackException e) {
      if (e.getReturnValue()!=null) return e.getReturnValue();
    } finally {
      finalize();
    }

    return RETURN_CODE;
  }

  /**
   * Runs paragraphs from start to end. A GotoException restarts the loop at the paragraph number
   * it carries, while an ExitSectionException leaves stop true and ends the loop.
   */
  public void perform(int start, int end) {

    boolean stop;
    int paragraph;

    stop=false;
    paragraph=start;
    while (!stop) {
      stop=true;
      try {
        switch (paragraph) {
        case 1:
          paragraph = MAIN();
          if (end==1) return;
        }
        return;
      } catch (GotoException e) {
        paragraph=e.parNum;
        stop=false;
      } catch (ExitSectionException e) {
      }
    }
  }

private final int MAIN() throws GotoException {
try {
    // C$NARG writes the number of arguments the caller passed into NUM_PARA, and RETURN_CODE takes
    // C$NARG's own result. A CallOverflowException is rethrown wrapped.
    RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
} catch (CallOverflowException e) {
  throw new WrapperException(e);
}
// With fewer than two arguments CALL_STATUS has not been linked, so MAIN returns -1 without
// touching it. For example, one argument gives NUM_PARA 1, 1 < 2, and RETURN_CODE -1.
if (NUM_PARA.tolong() < LIT_NUM_2.theValue.lnUnscValue) {
RETURN_CODE.set(LIT_NUM_M1);
          throw GobackException.go;
}
// Only a handle of type 4 is queried, and any other handle type skips waitEnd and sets CALL_STATUS
// to 1.
if (Functions.handleType(CALL_HANDLE).num().compareTo(LIT_NUM_4.theValue)==0) {
try {
  // A ThreadException from waitEnd is swallowed, so WAIT_STATUS keeps whatever it held before the
  // call.
  Factory.waitEnd(CALL_HANDLE,false,LIT_NUM_0,null,null,WAIT_STATUS);
} catch (ThreadException e) {
}
// Status "10" sets CALL_STATUS to 1 and "99" sets it to 0. Any other status leaves CALL_STATUS
// unchanged and returns -1 in RETURN_CODE.
if (WAIT_STATUS.compareTo(LIT_STR_10)==0) {
CALL_STATUS.set(1L);
} else {
if (WAIT_STATUS.compareTo(LIT_STR_99)==0) {
CALL_STATUS.setZero();
} else {
RETURN_CODE.set(LIT_NUM_M1);
          throw GobackException.go;
}
          throw GobackException.go;
}
} else {
CALL_STATUS.set(1L);
}
          throw GobackException.go;
}

  static final PicX LIT_STR_99=Factory.getStrLiteral("99");
  static final NumericVar LIT_NUM_4=Factory.getNumLiteral(4L,1,0,false);
  static final NumericVar LIT_NUM_2=Factory.getNumLiteral(2L,1,0,false);
  static final PicX LIT_STR_10=Factory.getStrLiteral("10");
  static final NumericVar LIT_NUM_0=Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar LIT_NUM_M1=Factory.getNumLiteral(-1L,1,0,false);
}
