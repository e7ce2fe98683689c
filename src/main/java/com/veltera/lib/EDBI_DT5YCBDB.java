/*
 * Converts a five-character date, two year digits followed by a three-digit day of the year, into
 * an eight-character YYYYMMDD date for the caller, as a callable program on the Veltera runtime.
 * call links the caller's arguments onto the two linkage fields, then perform runs the paragraphs
 * in order until INIT_SUB ends the call with a GobackException. INIT_SUB picks the century from a
 * two-digit cut in the shared DATE_ENV block, builds January 1 of that year, adds the day number
 * through integer-of-date arithmetic, and clamps the result to the minimum and maximum dates in
 * the same block. Low-value, zero, space and high-value inputs map straight to those limits.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT5YCBDB implements VelteraClass, VelteraCall {
String[] gArgs;
/**
 * DATE_RED must be flagged as a redefinition before YY_1, DATE_5Y and EEE are carved out of it,
 * and DATE_WORK must exist before its parts and the numeric DATE_NUM view of the same eight bytes.
 */
public EDBI_DT5YCBDB(){
  DATE_RED.setAsRedefines();
  // DATE_RED splits DATE-COBOL-7Y into a two-digit century (YY_1) and the five input characters
  // (DATE_5Y), whose last three form the numeric day of year EEE, so the first four bytes, read as
  // YYYY, are century plus year.
  YY_1=Factory.getVarAlphanum(DATE_RED,0,2,false,null,null,null,"YY-1",false,false);
  DATE_5Y=Factory.getVarAlphanum(DATE_RED,2,5,false,null,null,null,"DATE-5Y",false,false);
  EEE=Factory.getVarDisplayAcu(
                                      DATE_5Y,4,3,false,null,null,null,"EEE",false,
                               3,0,false,false,false);
  DATE_WORK_MEM=Factory.getMem(8);
  DATE_WORK=Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
  WORK_YYYY=Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
  // MM and DD are created with the value "01", and nothing here writes them again, so DATE_NUM
  // reads as January 1 of WORK_YYYY.
  MM=Factory.getVarAlphanum(DATE_WORK,4,2,false,STR_01,null,null,"MM",false,false);
  DD=Factory.getVarAlphanum(DATE_WORK,6,2,false,STR_01,null,null,"DD",false,false);
  DATE_NUM=Factory.getVarDisplayAcu(
                                           DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,
                                    8,0,false,false,false);
  DATE_NUM.setAsRedefines();
  DATE_COBOL_JULIAN_MEM=Factory.getMem(8);
  DATE_COBOL_JULIAN=Factory.getVarDisplayAcu(
                                                    DATE_COBOL_JULIAN_MEM,0,8,false,null,null,null,"DATE-COBOL-JULIAN",false,
                                             8,0,false,false,false);
  // The two linkage fields get no storage of their own, so call must link them to the caller's
  // arguments before INIT_SUB reads or writes them.
  DATE_COBOL_5Y$0=null;
  DATE_COBOL_5Y=Factory.getVarAlphanum(DATE_COBOL_5Y$0,0,5,false,null,null,null,"DATE-COBOL-5Y",false,false);
  DATE_DB_YYYYMMDD$0=null;
  DATE_DB_YYYYMMDD=Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
  RETURN_CODE_MEM=Factory.getMem(8);
  // RETURN-CODE is an 8-byte signed binary of 18 digits that starts at zero; call returns it when
  // the goback carries no value.
  RETURN_CODE=Factory.getVarBinary(
                                          RETURN_CODE_MEM,0,8,false,ZERO_NUMBER,null,null,"RETURN-CODE",false,18,0,true,false,false);
  TRANSACTION_STATUS_MEM=Factory.getMem(2);
  TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}//_EDBI_DT5YCBDB
//the following methods add support for command line arguments
public boolean _setCommandLineArgs(String[] CLargs){
  // Keeps the arguments both on this instance and on the shared Factory instance; the result is
  // false in every case.
  com.veltera.rts.Factory fact=com.veltera.rts.Factory.get();
  gArgs=CLargs;
  fact.gArgs=CLargs;
  return false;
}

/**
 * Runs this program as a standalone run unit, and if the program starts a new run unit, swaps in
 * that program and its arguments and loops.
 */
public static void main(String[] CLargs){
  Object callerArgs[]=CLargs;
  Object callArgs[]=null;
  ScreenUtility.setGuiFactory();
  com.veltera.rts.VelteraCall run=new EDBI_DT5YCBDB();
  int status=0;
  ((EDBI_DT5YCBDB)run)._setCommandLineArgs(CLargs);
  Logger log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
  while(true){
    try{
      // On the first pass the command-line strings go in as caller arguments but the call
      // arguments are null, so call links nothing.
      run=Factory.activeCallsPush(run,callerArgs);
      if(log!=null){
        log.info("ENTER PROGRAM 'EDBI_DT5YCBDB' {"); //$NON-NLS-1$
      }
      status=((CobolVar)run.call(callArgs)).toint();
      break;
    }catch(NewRunUnitException newrununit){
      // The current frame is popped and the loop repeats with the new program, whose argv serves
      // as both caller and call arguments.
      Factory.activeCallsPop();
      run=newrununit.call;
      callerArgs=callArgs=newrununit.argv;
    }catch(StopRunException stoprun){
      status=stoprun.getExitCode();
      break;
    }catch(Exception exc){
      // Any other failure is shown in an error box and ends the run with status 255.
      ErrorBox.show(exc);
      status=255;
      break;
    }finally{
      // Runs on every pass, so each restart through a new run unit logs its own exit line.
      if(log!=null){
        log.info("EXIT PROGRAM 'EDBI_DT5YCBDB' }"); //$NON-NLS-1$
      }
    }
  }
  // The runtime's stop-run handling runs before the JVM exits with the same status.
  Factory.stopRun(status);

  System.exit(status);
}

//the following methods are used by veltera runtime to get information regarding this program
public int velteraVersion(){return 950;}
public int velteraRequired(){return 941;}
public void finalize(){
}

//data initialization section
public static final String[] $comp_flags$={"EDBI_DT5YCBDB", //$NON-NLS-1$
                                                  "-sysc", //$NON-NLS-1$
                                                  "-jj", //$NON-NLS-1$
                                                  "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"}; //$NON-NLS-1$
private static byte[] CLASS_UID={
    118,114,115,120,115,121,118,118,115,112,118,116,115,118,118,113,
    114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
    115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
    115,115,115,113
     };
//global variables used
private byte[] RETURN_CODE_MEM;
private com.veltera.types.NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private com.veltera.types.PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
//local variables
  private byte[] DATE_ENV_MEM=Factory.getSharedMem("DATE_ENV",34);
  private com.veltera.types.PicX DATE_ENV=Factory.getVarAlphanum(
                                                                                        DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
  private com.veltera.types.PicX EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
  private com.veltera.types.PicX EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
  private com.veltera.types.PicX EDBI_DATE_CUT=Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
  private byte[] DATE_CHECK_MEM=Factory.getMem(8);
  /**
   * DATE_CHECK holds a YYYYMMDD number and is used only by CHECK_DATE. GREGORIAN receives its day
   * count, and DATE_OK receives a 1 or 0 verdict.
   */
  private com.veltera.types.NumericVar DATE_CHECK=Factory.getVarDisplayAcu(
                                                                         DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,
                                                                  8,0,false,false,false);
  private byte[] GREGORIAN_MEM=Factory.getMem(9);
  private com.veltera.types.NumericVar GREGORIAN=Factory.getVarDisplayAcu(
                                                                        GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,
                                                                 9,0,false,false,false);
  private byte[] DATE_OK_MEM=Factory.getMem(1);
  private com.veltera.types.NumericVar DATE_OK=Factory.getVarDisplayAcu(
                                                                               DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,
                                                                        1,0,false,false,false);
  private byte[] DATE_COBOL_7Y_MEM=Factory.getMem(7);
  private com.veltera.types.PicX DATE_COBOL_7Y=Factory.getVarAlphanum(
                                                                              DATE_COBOL_7Y_MEM,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);
  private com.veltera.types.PicX YYYY=Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);
  private com.veltera.types.PicX FILLER=Factory.getVarAlphanum(DATE_COBOL_7Y,4,3,false,null,null,null,null,false,false);

  private com.veltera.types.PicX DATE_RED=Factory.getVarAlphanum(DATE_COBOL_7Y,0,7,false,null,null,null,"DATE-RED",false,false);
  private com.veltera.types.PicX YY_1;
  private com.veltera.types.PicX DATE_5Y;
  private com.veltera.types.NumericVar EEE;
  private byte[] DATE_WORK_MEM;
  private com.veltera.types.PicX DATE_WORK;
  private com.veltera.types.PicX WORK_YYYY;
  private com.veltera.types.PicX MM;
  private com.veltera.types.PicX DD;
  private com.veltera.types.NumericVar DATE_NUM;
  private byte[] DATE_COBOL_JULIAN_MEM;
  private com.veltera.types.NumericVar DATE_COBOL_JULIAN;
  public byte[] DATE_COBOL_5Y$0;
  public com.veltera.types.PicX DATE_COBOL_5Y;
  public byte[] DATE_DB_YYYYMMDD$0;
  public com.veltera.types.PicX DATE_DB_YYYYMMDD;
/**
 * These are the figurative constants INIT_SUB compares the input against, and CENTURY_19 and
 * CENTURY_20 are the two century prefixes it can place in YY_1.
 */
static final LiteralAll HIGH_VALUE_LITERAL=Factory.getAllLiteral(new byte[] {-1});
static final PicX SPACE_LITERAL=Factory.getFigurativeSpace();
static final PicX STR_01=Factory.getStrLiteral("01"); //$NON-NLS-1$
static final NumericLiteralAll ZERO_LITERAL=Factory.getFigurativeZero(false);
static final NumericVar ZERO_NUMBER=Factory.getNumLiteral(0L,1,0,false);
static final NumericVar CENTURY_20=Factory.getNumLiteral(20L,2,0,false);
static final NumericVar CENTURY_19=Factory.getNumLiteral(19L,2,0,false);
static final LiteralAll LOW_VALUE_LITERAL=Factory.getAllLiteral(new byte[] {0x00});
/**
 * Calls getMemory on each top-level data item and redefinition in turn.
 */
public void syncMemory(){
DATE_ENV.getMemory();
DATE_CHECK.getMemory();
GREGORIAN.getMemory();
DATE_OK.getMemory();
DATE_COBOL_7Y.getMemory();
DATE_RED.getMemory();
DATE_WORK.getMemory();
DATE_NUM.getMemory();
DATE_COBOL_JULIAN.getMemory();
DATE_COBOL_5Y.getMemory();
DATE_DB_YYYYMMDD.getMemory();
}
public Object call(Object[] ARGS){
  try{
    Version.checkVersion(this);
    // Arguments are linked by position. With two or more, ARGS[1] becomes DATE_DB_YYYYMMDD and the
    // case falls through so ARGS[0] becomes DATE_COBOL_5Y. With one, only the input is linked, and
    // with none, nothing is.
    switch((ARGS==null)?0:ARGS.length){
    case 0: break;
    default: DATE_DB_YYYYMMDD.link((com.veltera.types.CobolVar)ARGS[1]);
    case 1: DATE_COBOL_5Y.link((com.veltera.types.CobolVar)ARGS[0]);
    break;
    }
    try{
      // INIT_SUB ends by throwing GobackException, so control comes back here before the paragraph
      // range finishes; a goback without a value falls through to returning RETURN_CODE.
      perform(1,3);
    }catch(GobackException goback){
      if(goback.getReturnValue()!=null){
        return goback.getReturnValue();
      }
    }
  }finally{
  }
  return RETURN_CODE;
}


/**
 * Runs paragraphs by number, falling through the cases from startPar until the paragraph numbered
 * endPar completes; a GotoException restarts the loop at its target paragraph and an
 * ExitSectionException ends it.
 */
public void perform(int startPar,int endPar){
  boolean exit=false;
  int doingPar=startPar;
  while(!exit){
    try{
      switch(doingPar){
      case 1:
        doingPar=START_SUBROUTINE();
        if(endPar==1){exit=true;break;}
      case 2:
        doingPar=INIT_SUB();
        if(endPar==2){exit=true;break;}
      case 3:
        doingPar=CHECK_DATE();
        if(endPar==3){exit=true;break;}
      default:
        exit=true;
        break;
      }
    }catch(GotoException goto_){
      doingPar=goto_.parNum;
    }catch(ExitSectionException exit_){
      exit=true;
    }
  }
}
final private int START_SUBROUTINE()throws GotoException{
  return 0;
}
final private int INIT_SUB()throws GotoException{
  // Low-values, zeros and spaces are checked in turn and each yields the minimum date, while
  // high-values yields the maximum.
  if(DATE_COBOL_5Y.compareTo(LOW_VALUE_LITERAL)!=0){
    if(DATE_COBOL_5Y.compareTo(ZERO_LITERAL)!=0){
      if(DATE_COBOL_5Y.compareTo(SPACE_LITERAL)!=0){
        if(DATE_COBOL_5Y.compareTo(HIGH_VALUE_LITERAL)==0){
          // Offset 8 is where EDBI-MAX-DATE starts within the DATE_ENV buffer, so this copies the
          // maximum date into the caller's field.
          System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        }else{
          // Places the five input characters after the two century digits, so DATE-COBOL-7Y
          // becomes century, year and day of year.
          System.arraycopy(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),DATE_5Y.getMemory(),2,5);
          // Compares the input's two year digits with the cut: at or above it the year becomes
          // 19xx, below it 20xx. With a cut of 50, input 24032 gives 2024 and 87100 gives 1987.
          if(Factory.cmp(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset()+1-1,EDBI_DATE_CUT.getMemory(),32,2)>=0){
            CENTURY_19.moveTo(YY_1);
          }else{
            CENTURY_20.moveTo(YY_1);
          }
          YYYY.moveTo(WORK_YYYY);
          // The day count of January 1, plus EEE, minus 1 gives the wanted date. For 2024 and day
          // 032, 20240101 plus 31 days gives 20240201.
          Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
          DATE_COBOL_JULIAN.addToMe(EEE.tolong());
          DATE_COBOL_JULIAN.subFromMe(1L);
          Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
          // A result earlier than the minimum or later than the maximum is replaced by that limit,
          // and the comparison is byte-wise on the eight-digit text.
          if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0){
            System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
          }else if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0){
            System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
          }
        }
      }else{
        System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
      }
    }else{
      System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
    }
  }else{
    System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
  }
  throw GobackException.go;
}
/**
 * Validates DATE_CHECK by converting it to a day count and back. A real date such as 20240229
 * comes back unchanged and sets DATE_OK to 1, while a date that comes back different leaves
 * DATE_OK at 0.
 */
final private int CHECK_DATE()throws GotoException{
  DATE_OK.setZero();
  Functions.integerOfDate(
                                 DATE_CHECK.theValue,false).moveTo(GREGORIAN);
  if(Functions.dateOfInteger(
                                    GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue)==0){
    DATE_OK.set(1L);
  }
  return 0;
}
}//_EDBI_DT5YCBDB
