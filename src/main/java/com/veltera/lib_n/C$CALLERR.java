/*
 * Hands a caller the error code "01" and, when exactly two parameters arrive, the message "Error
 * on CALL Statement", setting RETURN_CODE to 0; with no parameters it sets RETURN_CODE to 1 and
 * fills nothing. call() binds the caller's variables to ERROR_CODE and ERROR_MESSAGE, then
 * perform() runs MAIN. MAIN reads the count that C$NARG leaves in NUM_PARA and always ends by
 * throwing GobackException, which call() catches before returning. main() runs the class as a
 * standalone program.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$CALLERR implements VelteraClass,VelteraCall
{

  String[] gArgs;
  /**
   * Stores the arguments both here and in the shared FactoryData from Factory.get(); the result is
   * always false.
   */
  public boolean _setCommandLineArgs (String[] newArgs)
  {
    FactoryData gFac = Factory.get();
    gArgs= newArgs;
    gFac.gArgs = newArgs;
  return false;
  }



  public static void main (String[] args)
  {
    Object argv[] = args;
    int arg_cnt   = 0;
    Object[] rTmp = null;
    ScreenUtility.setGuiFactory();
    VelteraCall R = new C$CALLERR();
    ((C$CALLERR)R)._setCommandLineArgs(args);

		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    int exitCode = 0;
    // Only the NewRunUnitException branch loops back; every other path reaches System.exit.
    while(true) {
      try  {
        // The object returned for the registered call replaces R and is the one invoked.
        R = Factory.activeCallsPush(R,argv);
        if (logger != null) {
					logger.info( "ENTER PROGRAM 'C$CALLERR' {" );
				}
        // the first run gets no parameters; a new run unit gets its own
        exitCode = ((CobolVar)R.call(rTmp)).toint();
      } catch (NewRunUnitException caught)  {
        // Drops the finished run unit's entry so the next pass can push the program and arguments
        // carried by the exception.
        Factory.activeCallsPop();
        R = caught.call;
        argv = caught.argv;
        rTmp = argv;
        continue;
      } catch (StopRunException caught)  {
        exitCode = caught.getExitCode();
      } catch (Exception e) {
        ErrorBox.show(e);
        // Any other exception is shown in an error box and the process ends with code 255.
        exitCode = 255;
      }finally {
        if (logger != null) {
					logger.info( "EXIT PROGRAM 'C$CALLERR' }" );
				}
      }
      // The runtime is stopped with the exit code before the JVM exits with the same code.
      Factory.stopRun(exitCode);
      System.exit(exitCode);
    }
  }

  public int velteraVersion()
  {
    return 950
;
  }

  public int velteraRequired()
  {
    return 941
;
  }

  public static final String[]$comp_flags$ = new String[] {"C$CALLERR",
"-xmsn",
"-sysc",
"-jj",
"-xms",
"-cp",
"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[] $classUID$ = new byte[] {
118,114,115,117,115,113,115,114,115,119,115,114,118,115,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

  private Memory RETURN_CODE_MEMORY;
  private NumericVar RETURN_CODE;

  private Memory TRANSACTION_STATUS_MEMORY;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory LNK_NULL_MEMORY;
  private PicX LNK_NULL;
  private Memory NUM_PARA_MEMORY;
  private NumericVar NUM_PARA;
  private Memory W_CODE_MEMORY;
  private PicX W_CODE;
  private Memory W_MSG_MEMORY;
  private PicX W_MSG;
  public PicX ERROR_CODE;
  public PicX ERROR_MESSAGE;
  /**
   * Each working item gets its own Memory of its byte length, LNK_NULL gets none, and ERROR_CODE
   * and ERROR_MESSAGE are left for call() to bind to the caller's variables.
   */
  public C$CALLERR() {
    RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,C$CALLERR.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    LNK_NULL_MEMORY = null;
    LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY,0,1,false,null,null,null,"$lnkNull$",false,false);
    NUM_PARA_MEMORY = Factory.getNotOptmzdMem(5);
    NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEMORY,0,5,false,null,null,null,"NUM-PARA",false,5,0,false,false,false);
    W_CODE_MEMORY = Factory.getNotOptmzdMem(2);
    W_CODE = Factory.getVarAlphanum(W_CODE_MEMORY,0,2,false,C$CALLERR.CODE_01,null,null,"W-CODE",false,false);
    W_MSG_MEMORY = Factory.getNotOptmzdMem(23);
    W_MSG = Factory.getVarAlphanum(W_MSG_MEMORY,0,23,false,C$CALLERR.ERROR_ON_CALL_MSG,null,null,"W-MSG",false,false);
  }

  public void finalize() 
  {
  }

  public void syncMemory() {
    NUM_PARA.getMemory();
    W_CODE.getMemory();
    W_MSG.getMemory();
  }

  public java.lang.Object call(Object argv[])
  {
    Version.checkVersion(this);
    int arg_cnt = argv == null ? 0 : argv.length;
          try {
      {
        // Relies on fall-through: with two or more arguments argv[1] becomes ERROR_MESSAGE and
        // control drops into case 1 to bind argv[0]; with one argument only ERROR_CODE is bound,
        // and arguments past two are ignored.
        switch(arg_cnt) {
        case 0:
          break;
        default:
          ERROR_MESSAGE = (PicX)argv[1];
        case 1:
          ERROR_CODE = (PicX)argv[0];
          break;
        }
        // Nulls whatever was not passed, falling through from case 0 so both are cleared, so
        // bindings from an earlier call on this instance are not reused.
        switch(arg_cnt) {
        case 0:
          ERROR_CODE = null;
        case 1:
          ERROR_MESSAGE = null;
          break;
        default:
          break;
        }
      } //declarative post processing
try {
  perform(PAR_MAIN,S_MAIN);
} catch (GobackException _brk) {
  // A GobackException without a return value leaves this block, and the method returns RETURN_CODE
  // instead.
  if (_brk.getReturnValue() != null) { CobolVar ret = _brk.getReturnValue(); return ret;  }
}
    } catch (Throwable lbl) {
      throw lbl;
    }
    return RETURN_CODE;
  }

  private static final int PAR_MAIN = 1;
  private static final int S_MAIN = 2;

  /**
   * Runs paragraphs from begin through fall-through until paragraph end has run; a GotoException
   * restarts at its paragraph number and an ExitSectionException stops.
   */
  public void perform(int begin,int end)
  {
    boolean inPerform = true;
    while(inPerform) {
      try {
        switch(begin) {
        case 1:
          begin = MAIN();
          if (end == 1) {
            inPerform = false;
            break;
          }
        case 2:
          begin = BAD_CALL();
          if (end == 2) {
            break;
          }
        } //outer switch
        inPerform = false;
      } catch (GotoException gext) {
        begin = gext.parNum;
      } catch (ExitSectionException endsect) {
        inPerform=false;
      }
    }
  }

  private final int MAIN()
    throws GotoException
  {
    try {
        // C$NARG's own result lands in RETURN_CODE and is overwritten later; the count used below
        // is what it leaves in NUM_PARA by reference.
        RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
    } catch (CallOverflowException e) {
        throw new WrapperException(e);
    }
    // Must precede ERROR_CODE.set, because with no arguments ERROR_CODE is null; BAD_CALL throws,
    // so nothing below runs then.
    if (NUM_PARA.tolong() < C$CALLERR.ONE.theValue.lnUnscValue) {
      BAD_CALL();
    }
    ERROR_CODE.set(W_CODE);
    // Only a count of exactly 2 fills ERROR_MESSAGE; a count of 3 leaves it untouched even though
    // call() bound it.
    if (NUM_PARA.tolong() == C$CALLERR.TWO.theValue.lnUnscValue) {
      ERROR_MESSAGE.set(W_MSG);
    }
    RETURN_CODE.set(C$CALLERR.ZERO);
    throw GobackException.go;
  }

  /**
   * Sets RETURN_CODE to 1 and unwinds the same way as MAIN, so call() returns 1.
   */
  private final int BAD_CALL()
    throws GotoException
  {
    {RETURN_CODE.set(C$CALLERR.ONE);
    throw GobackException.go;
    }
  }

  static final PicX CODE_01 = Factory.getStrLiteral("01");
  static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final PicX ERROR_ON_CALL_MSG = Factory.getStrLiteral("Error on CALL Statement");
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
