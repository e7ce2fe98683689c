/*
 * Turns the two-digit year in the first argument into a four-digit year and writes it to the
 * second argument, using 50 as the pivot. call links both arguments. perform(1,2) runs the empty
 * START_SUBROUTINE and then falls into INIT_SUB, which does the conversion. An input that is not
 * numeric gives 0000.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT2YCBCB implements VelteraClass , VelteraCall {

public void finalize() { }

 public boolean _setCommandLineArgs(String[] args) {
  gArgs = args; Factory.get().gArgs=args; return false; 
 } String[] gArgs;
 public static void main(String [] argv) {
  int exitCode = 0;
  VelteraCall call = null;
  Object[] args = argv;
  Object[] callArgs = null;
  ScreenUtility.setGuiFactory();
  call = new EDBI_DT2YCBCB();
 ((EDBI_DT2YCBCB)call)._setCommandLineArgs(argv);
  Logger _log_ = LoggerFactory.get(LoggerFactory.TR_C_STACK);
  for(;;) {
   try {
    call = Factory.activeCallsPush(call,args);
 if (_log_ != null) _log_.info("ENTER PROGRAM 'EDBI_DT2YCBCB' {");
 exitCode = ((CobolVar)call.call(callArgs)).toint();
   } catch (NewRunUnitException rue) {
    Factory.activeCallsPop();
    args = rue.argv; callArgs = rue.argv; call = rue.call;
    continue;
   } catch (StopRunException sre) {
    exitCode = sre.getExitCode();
   } catch (Exception e) {
    ErrorBox.show(e); 
    exitCode = 255; 
   } finally {
 if (_log_ != null) _log_.info("EXIT PROGRAM 'EDBI_DT2YCBCB' }");
   } //end try

 Factory.stopRun(exitCode); System.exit(exitCode);
  } // end for

 }

public int velteraVersion() { return 950; }
public int velteraRequired() { return 941; }
 public static final String[] $comp_flags$ = 
{"EDBI_DT2YCBCB", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};


private static byte[] $classUID$ = {118,114,115,115,115,120,115,112,115,120,115,115,115,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
 private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
 /**
  * A two-byte alphanumeric copy of the input, so that isNumeric tests the raw bytes through the
  * YY_IN view over the same memory.
  */
 private byte[] DATA_IN_MEM = Factory.getMem(2);
private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM,0,2,false,null,null,null,"DATA-IN",false,false);
private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN,0,2,false,null,null,null,"YY-IN",false,2,0,false,false,false);
/**
 * A four-byte work area for the result. YY_OUT reads it as four display digits.
 */
private byte[] DATA_OUT_MEM = Factory.getMem(4);
private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM,0,4,false,null,null,null,"DATA-OUT",false,false);
private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT,0,4,false,null,null,null,"YY-OUT",false,4,0,false,false,false);
public  byte[] DATA_COBOL_2Y_MEM = null;
public  NumericVar DATA_COBOL_2Y = Factory.getVarDisplayAcu(DATA_COBOL_2Y_MEM,0,2,false,null,null,null,"DATA-COBOL-2Y",false,2,0,false,false,false);
public  byte[] DATA_DB_YYYYMMDD_MEM = null;
/**
 * Declared as four display digits and linked to args[1]. It receives only the four-digit year.
 */
public  NumericVar DATA_DB_YYYYMMDD = Factory.getVarDisplayAcu(DATA_DB_YYYYMMDD_MEM,0,4,false,null,null,null,"DATA-DB-YYYYMMDD",false,4,0,false,false,false);
 {
 RETURN_CODE_MEM = Factory.getMem(8);
  RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
 TRANSACTION_STATUS_MEM = Factory.getMem(2);
  TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}


public  void syncMemory() {
DATA_IN.getMemory();
DATA_OUT.getMemory();
DATA_COBOL_2Y.getMemory();
DATA_DB_YYYYMMDD.getMemory();
}
public  Object call(Object args[]) {
 
 Version.checkVersion(this);
switch(args==null?0:args.length) {
case 0: break;
default:
// With two or more arguments, the output is linked and control falls into case 1, which links the
// input.
DATA_DB_YYYYMMDD.link( (CobolVar)args[1]);
   case 1: DATA_COBOL_2Y.link( (CobolVar)args[0]); 
}
  try { try {
  // START_SUBROUTINE does nothing, so the work happens in INIT_SUB.
  perform(1,2);
} catch(GobackException e) {
  if (e.getReturnValue() != null) {
   return e.getReturnValue();
  }
} } catch(Throwable e) {  throw e;  }
return RETURN_CODE;

}
public  void perform(int begin, int end) {
 boolean branch = true;
 while (branch) {
  try {
   switch(begin) {
case 1:
begin = START_SUBROUTINE();
if (end==1) { branch = false; continue; }
case 2:
begin = INIT_SUB();
if (end==2) { branch = false; continue; }
   default: branch = false;
   } //switch

  } catch(GotoException ge) { begin = ge.parNum;
  } catch (ExitSectionException ese) { branch = false; 
  } //try

} //while

}


 private final int START_SUBROUTINE() throws GotoException {

  return 0;
}

 // Expands a two-digit year: below 50 becomes 20xx, otherwise 19xx
 private final int INIT_SUB() throws GotoException {

  // Moving the numeric input into an alphanumeric field copies its bytes, so the check below can
  // catch a non-digit byte from the caller.
  DATA_COBOL_2Y.moveTo(DATA_IN);
   if(!YY_IN.isNumeric()){
    YY_OUT.setZero();
   }else{
    // The two digits go into bytes 2-3 and bytes 0-1 are filled from Factory.zeroes before the
    // century is added. For example, 85 becomes 0085 and then 1985.
    System.arraycopy(YY_IN.getMemory(),0,YY_OUT.getMemory(),2,2);
    System.arraycopy(Factory.zeroes,0,YY_OUT.getMemory(),0,2);
    // Years below the pivot land in the 2000s, so 07 becomes 2007 and 49 becomes 2049, while 50
    // becomes 1950.
    if( YY_IN.tolong() < YEAR_PIVOT.theValue.lnUnscValue) {
     YY_OUT.addToMe(2000L);
    }else{
     YY_OUT.addToMe(1900L);
    } //if
   } //if
  // A raw four-byte copy into the caller's memory at the linked field's offset. Both fields are
  // four display digits, so no conversion is needed.
  System.arraycopy(YY_OUT.getMemory(),0,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),4);
  // When the program is called, it leaves through GobackException.go, which call catches.
  // Otherwise it returns 0, and perform stops because end is 2.
  if(Factory.isCalled("EDBI_DT2YCBCB")){
   throw GobackException.go;
  }else {
   return 0;
  } //if
}

final static NumericVar YEAR_PIVOT= Factory.getNumLiteral(50L,2,0,false);
final static NumericVar ZERO= Factory.getNumLiteral(0L,1,0,false);
}
