/*
 * Starts a named program on its own thread. call() binds the caller's arguments: the first to
 * CALL_HANDLE, the second as the program name, and up to 14 more as PARAM_1 to PARAM_14. MAIN
 * counts the arguments with C$NARG, moves the name into PROG_NAME, and starts a Monitor tied to
 * CALL_HANDLE whose launch() runs DO_CALL, then ends with GobackException. DO_CALL calls the
 * program with as many PARAM values as the count allows. NUM_PARA, PROG_NAME, the PARAM fields and
 * RETURN_CODE are instance state read by both the calling thread and the started one.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Monitor;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class C$ASYNCRUN implements VelteraClass, VelteraCall, IsInitial {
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
		VelteraCall t = new C$ASYNCRUN();
		((C$ASYNCRUN)t)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException hands over a new program and arguments,
		// after the current program is popped from the active-call stack. Any other outcome breaks
		// out after one pass.
		while (true) {
			try {
				t = Factory.activeCallsPush(t,argv);
				if (logger!=null) {
					logger.info("ENTER PROGRAM 'C$ASYNCRUN' {");
				}
        // newArgv is null on the first pass, so call() links nothing and the command-line strings
        // are seen only by activeCallsPush.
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
          logger.info("EXIT PROGRAM 'C$ASYNCRUN' }");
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

  public static final String[] $comp_flags$ = { "C$ASYNCRUN","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  private static byte[] $classUID$={118,117,118,114,118,118,115,115,118,118,118,116,118,116,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

  private byte[] RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * NUM_PARA holds the argument count from C$NARG, and DO_CALL uses it to pick how many PARAM
   * values to pass.
   */
  private byte[] NUM_PARA_MEM = Factory.getMem(3);
  private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
  /**
   * PROG_NAME is an any-length alphanumeric item created over zero bytes, and MAIN sets it from
   * LK_PROG_NAME.
   */
  private byte[] PROG_NAME_MEM = Factory.getMem(0);
  private PicX PROG_NAME = Factory.getVarXAnyLength(PROG_NAME_MEM,0,0,false,null,null,null,"PROG-NAME",false,false);
  /**
   * CALL_HANDLE has no memory of its own. call() links it to argv[0], and MAIN passes it to the
   * Monitor that runs DO_CALL.
   */
  public byte[] CALL_HANDLE$0 = null;
  public NumericVar CALL_HANDLE = Factory.getVarObject(CALL_HANDLE$0,0,4,false,null,null,null,"CALL-HANDLE",false,0,0,false,false,false);

  public C$ASYNCRUN() {
    // RETURN_CODE is an 8-byte binary item of 18 digits that starts at LIT_NUM_0. It is returned
    // by call() when GOBACK carries no value, and DO_CALL overwrites it with the called program's
    // result.
    RETURN_CODE_MEM = Factory.getMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,LIT_NUM_0,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
  }

  public void syncMemory() {
    NUM_PARA.getMemory();
    PROG_NAME.getMemory();
    CALL_HANDLE.getMemory();
  }

/**
 * LK_PROG_NAME and the PARAM fields are plain references to the caller's argument objects,
 * assigned rather than linked. Any field the switch does not reach keeps the value an earlier call
 * left in it.
 */
public PicX LK_PROG_NAME;
public CobolVar PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9,PARAM_10,PARAM_11,PARAM_12,PARAM_13,PARAM_14;
  /**
   * Entry point for external calls.
   */
  public Object call(Object[] argv) {

    Version.checkVersion(this);
    // The switch falls through from the highest index down. With 16 or more arguments, argv[15]
    // becomes PARAM_14 and each later case assigns one lower index. For example, three arguments
    // give PARAM_1 = argv[2], LK_PROG_NAME = argv[1], and CALL_HANDLE linked to argv[0]. Arguments
    // beyond the sixteenth are ignored.
    switch (argv==null ? 0 : argv.length) {
    case 0:
      break;
    default:
PARAM_14 = (CobolVar)argv[15];
    case 15:
PARAM_13 = (CobolVar)argv[14];
    case 14:
PARAM_12 = (CobolVar)argv[13];
    case 13:
PARAM_11 = (CobolVar)argv[12];
    case 12:
PARAM_10 = (CobolVar)argv[11];
    case 11:
PARAM_9 = (CobolVar)argv[10];
    case 10:
PARAM_8 = (CobolVar)argv[9];
    case 9:
PARAM_7 = (CobolVar)argv[8];
    case 8:
PARAM_6 = (CobolVar)argv[7];
    case 7:
PARAM_5 = (CobolVar)argv[6];
    case 6:
PARAM_4 = (CobolVar)argv[5];
    case 5:
PARAM_3 = (CobolVar)argv[4];
    case 4:
PARAM_2 = (CobolVar)argv[3];
    case 3:
PARAM_1 = (CobolVar)argv[2];
    case 2:
LK_PROG_NAME = (PicX)argv[1];
    case 1:
CALL_HANDLE.link((CobolVar)argv[0]);
      break;
    }
    try {
      // perform(1,2) could fall through into DO_CALL, but MAIN ends every normal path with
      // GobackException. So on this thread only MAIN runs, and DO_CALL runs inside the Monitor.
      perform(1,2);
    } catch (GobackException e) {
      if (e.getReturnValue()!=null) return e.getReturnValue();
    } finally {
      finalize();
    }

    return RETURN_CODE;
  }

  /**
   * Dispatches paragraph 1 (MAIN) and paragraph 2 (DO_CALL), falling from one to the next unless
   * end stops it. A GotoException restarts at its parNum, and an ExitSectionException ends the
   * loop.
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
        case 2:
          paragraph = DO_CALL();
          if (end==2) return;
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
    // C$NARG fills NUM_PARA with the caller's argument count, and a CallOverflowException is
    // rethrown wrapped rather than stored.
    RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
} catch (CallOverflowException e) {
  throw new WrapperException(e);
}
if (NUM_PARA.tolong() < LIT_NUM_2.theValue.lnUnscValue) {
}
// The name is moved into PROG_NAME before the thread starts, and DO_CALL reads only PROG_NAME,
// trimmed of spaces.
PROG_NAME.set(LK_PROG_NAME);
// runs DO_CALL on a separate thread bound to CALL_HANDLE
new Monitor(CALL_HANDLE,Factory.getCurrentMonitor()) {
  // These initialisers run while the Monitor is constructed on the calling thread. So callerCall
  // and callerArgs hold what Factory.peekCall(1) and Factory.peekCallParams() return there, before
  // start() is invoked.
  final Object callerCall = Factory.peekCall(1);
  final Object[] callerArgs = Factory.peekCallParams();
  // launch pushes the captured caller onto the active-call stack, runs DO_CALL, and then pops. A
  // StopRunException ends the thread without a message, and any other Throwable is shown through
  // ErrorBox.
  public void launch() {
    try {
      Factory.activeCallsPush(callerCall,callerArgs);
      DO_CALL();
      Factory.activeCallsPop();
    } catch (StopRunException e) {
    } catch (Throwable e) {
      ErrorBox.show(e);
    }
  }
}.start();
          throw GobackException.go;
}

private final int DO_CALL() throws GotoException {
// The count includes the handle and the name, so a count of n passes PARAM_1 to PARAM_(n-2). A
// count of 2 calls with no arguments, 5 passes PARAM_1 to PARAM_3, and 16 passes all 14. A count
// outside 2 to 16 makes no call and leaves RETURN_CODE unchanged.
switch (NUM_PARA.toint()) {
case 2:
try {
// RETURN_CODE takes the called program's result. In this branch and each one below, a
// CallOverflowException is kept in EXCEPTION_OBJECT instead of being rethrown, so the thread
// carries on.
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,null));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 3:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 4:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 5:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 6:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 7:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 8:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 9:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 10:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 11:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 12:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9,PARAM_10}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 13:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9,PARAM_10,PARAM_11}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 14:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9,PARAM_10,PARAM_11,PARAM_12}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 15:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9,PARAM_10,PARAM_11,PARAM_12,PARAM_13}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
case 16:
try {
RETURN_CODE.set(Factory.call(PROG_NAME.toString().trim(),null,new CobolVar[]{PARAM_1,PARAM_2,PARAM_3,PARAM_4,PARAM_5,PARAM_6,PARAM_7,PARAM_8,PARAM_9,PARAM_10,PARAM_11,PARAM_12,PARAM_13,PARAM_14}));
} catch (CallOverflowException e) {
  EXCEPTION_OBJECT = e;
}
          break;
}
  // The returned 0 never selects a paragraph: perform returns right after DO_CALL, and launch
  // discards the value.
  return 0;
}

  /**
   * LIT_NUM_2 is the bound in MAIN's argument-count test, and LIT_NUM_0 is RETURN_CODE's initial
   * value.
   */
  static final NumericVar LIT_NUM_2=Factory.getNumLiteral(2L,1,0,false);
  static final NumericVar LIT_NUM_0=Factory.getNumLiteral(0L,1,0,false);
}
