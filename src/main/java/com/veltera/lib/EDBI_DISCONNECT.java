/*
 * Disconnects a database session through Esql.DISCONNECT, then updates a registry of connection
 * names kept with Factory.acceptFromEnv and Factory.setEnv. MAIN reads the caller's argument count
 * and uses it to choose the mode. With no arguments it removes the name stored under
 * EDBI.ACTUAL.CONNECTION, with one it clears every registered name, and with two it removes the
 * name given as the second argument. The registry holds a count under EDBI.NUM.CONNECTION, a name
 * under each EDBI.CONN.nnn key for nnn from 1 up to that count, and one EDBI.CONNECT.<name> entry
 * per name. MAIN always ends by throwing a GobackException that carries RC, and call returns RC.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Esql;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DISCONNECT implements VelteraClass , VelteraCall {

public void finalize() { }

 public boolean _setCommandLineArgs(String[] args) {
  gArgs = args; Factory.get().gArgs=args; return false; 
 } String[] gArgs;
 /**
  * Runs the program as its own run unit. Each pass pushes the current call and invokes it, with
  * null arguments on the first pass. Only a NewRunUnitException loops back, switching to the call
  * and arguments that exception carries.
  */
 public static void main(String [] argv) {
  int exitCode = 0;
  VelteraCall call = null;
  Object[] args = argv;
  Object[] callArgs = null;
  ScreenUtility.setGuiFactory();
  call = new EDBI_DISCONNECT();
 ((EDBI_DISCONNECT)call)._setCommandLineArgs(argv);
  Logger _log_ = LoggerFactory.get(LoggerFactory.TR_C_STACK);
  for(;;) {
   try {
    call = Factory.activeCallsPush(call,args);
 if (_log_ != null) _log_.info("ENTER PROGRAM 'EDBI_DISCONNECT' {");
 exitCode = ((CobolVar)call.call(callArgs)).toint();
   } catch (NewRunUnitException rue) {
    // The abandoned call is popped here so that it does not stay on the active-call stack when the
    // new call is pushed at the top of the loop.
    Factory.activeCallsPop();
    args = rue.argv; callArgs = rue.argv; call = rue.call;
    continue;
   } catch (StopRunException sre) {
    exitCode = sre.getExitCode();
   } catch (Exception e) {
    ErrorBox.show(e); 
    // 255 is the exit code for any unexpected exception, after ErrorBox has shown it.
    exitCode = 255; 
   } finally {
 if (_log_ != null) _log_.info("EXIT PROGRAM 'EDBI_DISCONNECT' }");
   } //end try

 // Every path except NewRunUnitException reaches this line, so the JVM exits after one normal
 // pass.
 Factory.stopRun(exitCode); System.exit(exitCode);
  } // end for

 }

public int velteraVersion() { return 950; }
public int velteraRequired() { return 941; }
 public static final String[] $comp_flags$ = 
{"EDBI_DISCONNECT", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};


private static byte[] $classUID$ = {115,118,115,115,118,117,115,114,118,113,115,113,115,117,115,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private byte[] ESQL_CURS_HNDL_MEM;
private NumericVar ESQL_CURS_HNDL;
private byte[] ESQL_BIND_IND_MEM;
private NumericVar ESQL_BIND_IND;
private byte[] ESQL_BIND_TYPE_MEM;
private NumericVar ESQL_BIND_TYPE;
 /**
  * This 320-byte area is passed first to every Esql.DISCONNECT call. SQLCODE, the 4 bytes at
  * offset 12, is the only field tested for success.
  */
 private byte[] SQLCA_MEM = Factory.getMem(320);
private PicX SQLCA = Factory.getVarAlphanum(SQLCA_MEM,0,320,false,null,null,null,"SQLCA",false,false);
private NumericVar SQLCODE = Factory.getVarNativeBinary(SQLCA,12,4,false,null,null,null,"SQLCODE",false,9,0,true,false,false,false);
/**
 * Six 4-byte binary entries starting at offset 280 of SQLCA.
 */
private NumericVar SQLERRD = Factory.getVarNativeBinary(SQLCA,280,4,false,null,new int[]{4, },new int[]{6, },"SQLERRD",false,9,0,true,false,false,false);
private NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA,317,3,false,ONE,null,null,"SQLEXT",false,5,0,true,false,false);
private byte[] RC_MEM = Factory.getMem(1);
private NumericVar RC = Factory.getVarDisplayAcu(RC_MEM,0,1,false,null,null,null,"RC",false,1,0,true,false,false);
private byte[] NARG_MEM = Factory.getMem(2);
private NumericVar NARG = Factory.getVarShortBinary(NARG_MEM,0,2,false,null,null,null,"NARG",false,2,0,true,false,false);
private byte[] INT_CONAME_MEM = Factory.getMem(255);
private PicX INT_CONAME = Factory.getVarAlphanumPrv(INT_CONAME_MEM,0,255,false,null,null,null,"INT-CONAME",false,false);
private byte[] MAX_CONAME_MEM = Factory.getMem(3);
private NumericVar MAX_CONAME = Factory.getVarDisplayAcu(MAX_CONAME_MEM,0,3,false,null,null,null,"MAX-CONAME",false,3,0,false,false,false);
private byte[] NUM_FOUND_MEM = Factory.getMem(3);
private NumericVar NUM_FOUND = Factory.getVarDisplayAcu(NUM_FOUND_MEM,0,3,false,ZERO,null,null,"NUM-FOUND",false,3,0,false,false,false);
private byte[] I_MEM = Factory.getMem(3);
private NumericVar I = Factory.getVarDisplayAcu(I_MEM,0,3,false,ZERO,null,null,"I",false,3,0,false,false,false);
/**
 * Builds the key EDBI.CONN.nnn: the 10-byte prefix takes bytes 0-9 and the three-digit NUM_CONAME
 * takes bytes 10-12, so NUM_CONAME 7 gives EDBI.CONN.007.
 */
private byte[] STRING_CONUM_MEM = Factory.getMem(13);
private PicX STRING_CONUM = Factory.getVarAlphanum(STRING_CONUM_MEM,0,13,false,null,null,null,"STRING-CONUM",false,false);
private PicX STRING_CONUM_PREFIX = Factory.getVarAlphanum(STRING_CONUM,0,10,false,CONN_PREFIX,null,null,null,false,false);
private NumericVar NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM,10,3,false,ZERO,null,null,"NUM-CONAME",false,3,0,false,false,false);
/**
 * Builds the key EDBI.CONNECT.<name>: the 13-byte prefix is followed by the 255-byte ACT_CONAME,
 * 268 bytes in all.
 */
private byte[] STRING_CONAME_MEM = Factory.getMem(268);
private PicX STRING_CONAME = Factory.getVarAlphanum(STRING_CONAME_MEM,0,268,false,null,null,null,"STRING-CONAME",false,false);
private PicX STRING_CONAME_PREFIX = Factory.getVarAlphanum(STRING_CONAME,0,13,false,CONNECT_PREFIX,null,null,null,false,false);
private PicX ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME,13,255,false,null,null,null,"ACT-CONAME",false,false);
 /**
  * Starts empty and is filled from LK_DB_NAME only when the caller passed more than one argument.
  */
 private byte[] DB_NAME_MEM = Factory.getMem(0);
private PicX DB_NAME = Factory.getVarXAnyLength(DB_NAME_MEM,0,0,false,null,null,null,"DB-NAME",false,false);
public  byte[] DISCONNECT_TYPE_MEM = null;
public  NumericVar DISCONNECT_TYPE = Factory.getVarDisplayAcu(DISCONNECT_TYPE_MEM,0,1,false,null,null,null,"DISCONNECT-TYPE",false,1,0,false,false,false);
public CobolVar LK_DB_NAME;

 {
 RETURN_CODE_MEM = Factory.getMem(8);
  RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
 TRANSACTION_STATUS_MEM = Factory.getMem(2);
  TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
 ESQL_CURS_HNDL_MEM = Factory.getMem(4);
  ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM,0,4,false,ZERO,null,null,"ESQL-CURS-HNDL",false,0,0,false,false,false);
 ESQL_BIND_IND_MEM = Factory.getMem(8);
  ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM,0,8,false,ZERO,null,null,"ESQL-BIND-IND",false,18,0,true,false,false);
 ESQL_BIND_TYPE_MEM = Factory.getMem(8);
  ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM,0,8,false,ZERO,null,null,"ESQL-BIND-TYPE",false,18,0,true,false,false);
}


public  void syncMemory() {
SQLCA.getMemory();
RC.getMemory();
NARG.getMemory();
INT_CONAME.getMemory();
MAX_CONAME.getMemory();
NUM_FOUND.getMemory();
I.getMemory();
STRING_CONUM.getMemory();
STRING_CONAME.getMemory();
DB_NAME.getMemory();
DISCONNECT_TYPE.getMemory();
}
public  Object call(Object args[]) {
 
 Version.checkVersion(this);
switch(args==null?0:args.length) {
case 0: break;
// With two or more arguments, args[1] becomes LK_DB_NAME and control falls into case 1, so args[0]
// is linked as well. Arguments beyond the second are ignored.
default:
LK_DB_NAME = (CobolVar)args[1];
   case 1: DISCONNECT_TYPE.link( (CobolVar)args[0]); 
}
  try { try {
  // MAIN never returns normally, so SET_DISCONNECT_ALL and SET_DISCONNECT_NAME run only when MAIN
  // calls them directly.
  perform(1,3);
} catch(GobackException e) {
  if (e.getReturnValue() != null) {
   return e.getReturnValue();
  }
} } catch(Throwable e) {  throw e;  }
return RETURN_CODE;

}
/**
 * The switch falls through, running the paragraphs from begin up to end in order. A GotoException
 * restarts the loop at its target paragraph, and an ExitSectionException stops it.
 */
public  void perform(int begin, int end) {
 boolean branch = true;
 while (branch) {
  try {
   switch(begin) {
case 1:
begin = MAIN();
if (end==1) { branch = false; continue; }
case 2:
begin = SET_DISCONNECT_ALL();
if (end==2) { branch = false; continue; }
case 3:
begin = SET_DISCONNECT_NAME();
if (end==3) { branch = false; continue; }
   default: branch = false;
   } //switch

  } catch(GotoException ge) { begin = ge.parNum;
  } catch (ExitSectionException ese) { branch = false; 
  } //try

} //while

}


 private final int MAIN() throws GotoException {

  try {
// C$NARG stores, by reference, the number of arguments the caller passed into NARG. A
// CallOverflowException is rethrown inside a WrapperException.
RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NARG.byRef()}));
} catch(CallOverflowException e) {
  throw new WrapperException(e);
}
// LK_DB_NAME is assigned only when call received at least two arguments, so it is read only when
// NARG is above 1.
if(NARG.tolong()>ONE.theValue.lnUnscValue){
  DB_NAME.set(LK_DB_NAME);
 }
 switch(NARG.toint()) {
  case 0:
   // No arguments: if the disconnect succeeds, the name stored in EDBI.ACTUAL.CONNECTION is
   // removed from the registry.
   RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[]{SQLCA,ZERO}));
   if (SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
    INT_CONAME.set(Factory.acceptFromEnv(ACTUAL_CONNECTION.toString(),false));
        SET_DISCONNECT_NAME();
   }
   break;
  case 1:
   // One argument: the literal 1 is passed to DISCONNECT whatever the value of DISCONNECT_TYPE. On
   // success the whole registry is cleared.
   RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[]{SQLCA,ONE}));
   if (SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
        SET_DISCONNECT_ALL();
   }
   break;
  case 2:
   // Two arguments: the name and 0 are passed by value. On success that name is removed from the
   // registry.
   RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[]{SQLCA,ZERO,DB_NAME.byVal(),ZERO.byVal()}));
   if (SQLCODE.tolong()==ZERO.theValue.lnUnscValue) {
    DB_NAME.moveTo(INT_CONAME);
     SET_DISCONNECT_NAME();
   }
   break;
  default:
   // With three or more arguments no DISCONNECT is issued. SQLCODE is forced to 1, so RC becomes
   // 1.
   SQLCODE.set(1L);
 } //switch

// Any nonzero SQLCODE, negative ones included, maps to RC 1.
if(SQLCODE.tolong()==ZERO.theValue.lnUnscValue){
  RC.setZero();
 }else{
  RC.set(1L);
 }
 throw new GobackException(RC);
}

 /**
  * Counts down from the stored total, blanking EDBI.CONNECT.<name> for each registered name. With
  * a count of 2 it handles EDBI.CONN.002 first, then EDBI.CONN.001. The EDBI.CONN.nnn entries
  * themselves are left as they are.
  */
 private final int SET_DISCONNECT_ALL() throws GotoException {

  NUM_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION.toString(),false));
  while( NUM_CONAME.tolong() != ZERO.theValue.lnUnscValue) {
   ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(),false));
   Factory.setEnv(STRING_CONAME.toString(),SPACE.toString());
   NUM_CONAME.subFromMe(1L);
  }//end-while
  // Writes the final value of NUM_CONAME, which is zero, back as the count.
  Factory.setEnv(NUM_CONNECTION.toString(),NUM_CONAME.toString());
  return 0;
}

 // Clears the named connection and shifts the following numbered entries down by one
 private final int SET_DISCONNECT_NAME() throws GotoException {

  // MAX_CONAME becomes the upper bound of the scan below. A count above 999 does not fit its three
  // digits.
  MAX_CONAME.set(Factory.acceptFromEnv(NUM_CONNECTION.toString(),false));
  NUM_FOUND.setZero();
  // ACT_CONAME sits at offset 13 of the STRING-CONAME buffer, so this copy puts the target name
  // into the key before the entry is blanked.
  System.arraycopy(INT_CONAME.getMemory(),0,ACT_CONAME.getMemory(),13,255);
  Factory.setEnv(STRING_CONAME.toString(),SPACE.toString());
  ONE.moveTo(I);
  while( I.theValue.lnUnscValue <= MAX_CONAME.theValue.lnUnscValue) {
    I.moveTo(NUM_CONAME);
    ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(),false));
   // Compares all 255 bytes, so a match needs the stored name to equal the target name, padding
   // included.
   if( Factory.cmp(ACT_CONAME.getMemory(),13,INT_CONAME.getMemory(),0,255) == 0) {
    I.moveTo(NUM_FOUND);
    Factory.setEnv(STRING_CONAME.toString(),SPACE.toString());
   } //if
   // After a match at position I, each later iteration copies entry I+1 down to I. For example,
   // with names A, B, C and target B, EDBI.CONN.002 becomes C and EDBI.CONN.003 is blanked.
   if( NUM_FOUND.theValue.lnUnscValue > ZERO.theValue.lnUnscValue 
  && I.theValue.lnUnscValue < MAX_CONAME.theValue.lnUnscValue) {
    NUM_CONAME.addToMe(1L);
    ACT_CONAME.set(Factory.acceptFromEnv(STRING_CONUM.toString(),false));
    I.moveTo(NUM_CONAME);
    Factory.setEnv(STRING_CONUM.toString(),ACT_CONAME.toString());
   }else if( NUM_FOUND.theValue.lnUnscValue > ZERO.theValue.lnUnscValue 
  && I.theValue.lnUnscValue == MAX_CONAME.theValue.lnUnscValue) {
    // On the last slot nothing is left to shift, so that slot is blanked.
    Factory.setEnv(STRING_CONUM.toString(),SPACE.toString());
   } //if
   I.addToMe(1L);
  }//end-while
  // The count is lowered by one and stored, so 3 becomes 002 in the example above.
  MAX_CONAME.subFromMe(1L);
  Factory.setEnv(NUM_CONNECTION.toString(),MAX_CONAME.toString());
  return 0;
}

final static PicX CONNECT_PREFIX= Factory.getStrLiteral("EDBI.CONNECT.");
final static PicX SPACE= Factory.getStrLiteral(" ");
final static PicX ACTUAL_CONNECTION= Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
final static PicX NUM_CONNECTION= Factory.getStrLiteral("EDBI.NUM.CONNECTION");
final static PicX CONN_PREFIX= Factory.getStrLiteral("EDBI.CONN.");
final static NumericVar ONE= Factory.getNumLiteral(1L,1,0,false);
final static NumericVar ZERO= Factory.getNumLiteral(0L,1,0,false);
}
