/*
 * Writes the century as two characters into the caller's parameter. call() links CENTURY to
 * argv[0], or to the memoryless LNK_NULL when nothing is passed, then perform() runs MAIN once.
 * MAIN asks C$PARAMSIZE about argument 1 and, only when the value exceeds 1, reads the date from
 * Factory.acceptFromCenturyDate into W_DATE and moves its first two characters, seen through
 * SECOLO, into CENTURY. RETURN_CODE is never changed, so call() returns it at its initial zero
 * unless the goback carries a value.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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

public class C$CENTURY implements VelteraClass,VelteraCall, IsInitial
{

  String[] gArgs;
  /**
   * Copies the arguments into gArgs and the shared FactoryData; the result is always false.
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
    VelteraCall R = new C$CENTURY();
    ((C$CENTURY)R)._setCommandLineArgs(args);

		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    int exitCode = 0;
    // Repeats only after a NewRunUnitException; the other branches end in System.exit.
    while(true) {
      try  {
        R = Factory.activeCallsPush(R,argv);
        if (logger != null) {
					logger.info( "ENTER PROGRAM 'C$CENTURY' {" );
				}
        // the first run gets no parameters; a new run unit gets its own
        exitCode = ((CobolVar)R.call(rTmp)).toint();
      } catch (NewRunUnitException caught)  {
        // Removes the finished run unit's entry before the program carried by the exception is
        // pushed and called.
        Factory.activeCallsPop();
        R = caught.call;
        argv = caught.argv;
        rTmp = argv;
        continue;
      } catch (StopRunException caught)  {
        exitCode = caught.getExitCode();
      } catch (Exception e) {
        ErrorBox.show(e);
        // Any other exception is shown and mapped to exit code 255.
        exitCode = 255;
      }finally {
        if (logger != null) {
					logger.info( "EXIT PROGRAM 'C$CENTURY' }" );
				}
      }
      // The runtime is stopped before the JVM exits with the same code.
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

  public static final String[]$comp_flags$ = new String[] {"C$CENTURY",
"-xmsn",
"-sysc",
"-jj",
"-xms",
"-cp",
"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[] $classUID$ = new byte[] {
118,114,118,115,115,112,115,117,118,117,115,115,115,117,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

  private Memory RETURN_CODE_MEMORY;
  private NumericVar RETURN_CODE;

  private Memory TRANSACTION_STATUS_MEMORY;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory LNK_NULL_MEMORY;
  private PicX LNK_NULL;
  private Memory PARAM_SIZE_MEMORY;
  /**
   * A 5-digit display number that receives the value C$PARAMSIZE returns.
   */
  private NumericVar PARAM_SIZE;
  private Memory W_DATE_MEMORY;
  private PicX W_DATE;
  /**
   * Has no memory of its own: it is a 2-digit display view of bytes 0-1 of W_DATE, so filling
   * W_DATE sets it.
   */
  private NumericVar SECOLO;
  /**
   * Stays null; CENTURY gets storage only when call() links it.
   */
  public Memory CENTURY$0;
  public PicX CENTURY;
  public C$CENTURY() {
    RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,C$CENTURY.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    LNK_NULL_MEMORY = null;
    LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY,0,1,false,null,null,null,"$lnkNull$",false,false);
    PARAM_SIZE_MEMORY = Factory.getNotOptmzdMem(5);
    PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEMORY,0,5,false,null,null,null,"PARAM-SIZE",false,5,0,false,false,false);
    W_DATE_MEMORY = Factory.getNotOptmzdMem(8);
    W_DATE = Factory.getVarAlphanum(W_DATE_MEMORY,0,8,false,null,null,null,"W-DATE",false,false);
    SECOLO = Factory.getVarDisplayAcu(W_DATE,0,2,false,null,null,null,"SECOLO",false,2,0,false,false,false);
    CENTURY$0 = (Memory)null;
    CENTURY = Factory.getVarAlphanum(CENTURY$0,0,2,false,null,null,null,"CENTURY",false,false);
  }

  public void finalize() 
  {
  }

  public void syncMemory() {
    PARAM_SIZE.getMemory();
    W_DATE.getMemory();
    CENTURY.getMemory();
  }

  public java.lang.Object call(Object argv[])
  {
    Version.checkVersion(this);
    int arg_cnt = argv == null ? 0 : argv.length;
          try {
      // Two or more arguments still bind only argv[0].
      switch(arg_cnt) {
      case 0:
        break;
      default:
        CENTURY.link((CobolVar)argv[0]);
        break;
      }
      switch(arg_cnt) {
      case 0:
        // Without arguments CENTURY points at LNK_NULL rather than keeping an earlier link.
        CENTURY.link(LNK_NULL);
        break;
      default:
        break;
      }
try {
  perform(PAR_MAIN,S_MAIN);
} catch (GobackException _brk) {
  if (_brk.getReturnValue() != null) { CobolVar ret = _brk.getReturnValue(); return ret;  }
} finally {
  // Runs after every call, whether MAIN ends normally or by exception.
  finalize();
}
    } catch (Throwable lbl) {
      throw lbl;
    }
    return RETURN_CODE;
  }

  private static final int PAR_MAIN = 1;
  /**
   * Both bounds are 1, so perform() runs MAIN alone.
   */
  private static final int S_MAIN = 1;

  public void perform(int begin,int end)
  {
    boolean inPerform = true;
    while(inPerform) {
      try {
        switch(begin) {
        case 1:
          begin = MAIN();
          if (end == 1) {
            break;
          }
        } //outer switch
        inPerform = false;
      } catch (GotoException gext) {
        // A GotoException restarts the loop at the paragraph number it carries.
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
        ((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] {C$CENTURY.ONE.byVal()})).moveTo(PARAM_SIZE);
    } catch (CallOverflowException e) {
        throw new WrapperException(e);
    }
    // Compares raw unscaled values: a PARAM_SIZE of 2 passes and the century is written, while 1
    // or 0 skips the write.
    if (PARAM_SIZE.theValue.lnUnscValue > C$CENTURY.ONE.theValue.lnUnscValue) {
      Factory.acceptFromCenturyDate().moveTo(W_DATE);
      // Example: if W_DATE holds 8 characters beginning with 19, SECOLO reads 19 and CENTURY
      // receives 19.
      SECOLO.moveTo(CENTURY);
    }
    // Unwinds to call(), which returns RETURN_CODE.
    throw GobackException.go;
  }

  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
