/*
 * Closes an open key handle by passing it to REG_CLOSE_KEY and returning that routine's status,
 * after a C$NARG check that the caller passed at least one argument. The runtime enters through
 * call, which stores the first argument in LK_OPEN_KEY_HANDLE and runs the numbered paragraphs
 * through perform. A run ends with a GobackException, and call returns the value that exception
 * carries. Working storage is held in per-instance byte buffers built by the constructor and read
 * through typed variables. Other paragraphs check the operating system name and save, set and
 * restore the dll_convention environment variable.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

 /**
  * The program object that the runtime pushes on its call stack and invokes through call.
  */
 public class DISPLAY_REG_CLOSE_KEY implements VelteraClass, VelteraCall, IsInitial {
 String gArgs[];
	/**
	 * Each variable is a typed view over its own byte buffer. OPERATING_SYSTEM instead lies over
	 * the first 10 bytes of SYSTEM_INFORMATION, so filling the parent also fills it.
	 */
	public DISPLAY_REG_CLOSE_KEY()
	     {
		     ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CLOSE_KEY"); 
			   SYSTEM_INFORMATION_MEM = Factory.getMem(68);
			   SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
			   OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
			   NUM_PARA_MEM = Factory.getMem(2);
			   NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
			   STATUS_CODE_MEM = Factory.getMem(4);
			   STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
			   ORI_DLL_CONV_MEM = Factory.getMem(1);
			   ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
			   UNSET_DLL_CONV_MEM = Factory.getMem(1);
			   // UNSET_DLL_CONV starts at ZERO, so BACKUP_DLL_CONVENTION writes the saved value
			   // back unless SET_DLL_CONVENTION has marked the variable as missing.
			   UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
			   RETURN_CODE_MEM = Factory.getMem(8);
			   RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
			   TRANSACTION_STATUS_MEM = Factory.getMem(2);
			   TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		     }
	/**
	 * Stores the arguments both on this instance and on the shared Factory, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
		gArgs = args;
		factory.gArgs = args;
		return false;
	}
	/**
	 * Entry point for a standalone run. The program is called with no arguments, so
	 * LK_OPEN_KEY_HANDLE is not assigned, and the JVM exits with the program's status code.
	 */
	public static void main(String args[]) {
  int exitCode = 0;
  Object argv[] = args;
  VelteraCall cobolObject = null;
  Object callArgs [] = null;
  ScreenUtility.setGuiFactory();
  cobolObject = new DISPLAY_REG_CLOSE_KEY();
  ((DISPLAY_REG_CLOSE_KEY) cobolObject)._setCommandLineArgs(args);

  Logger velteraLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
  // The loop repeats only when a NewRunUnitException names another program to run. Every other
  // outcome reaches stopRun and System.exit.
  while (true) {
   try {
    cobolObject = Factory.activeCallsPush(cobolObject,argv);
    if (velteraLogger != null)velteraLogger.info("ENTER PROGRAM \'DISPLAY_REG_CLOSE_KEY\' {");
    exitCode = ((CobolVar) cobolObject.call(callArgs)).toint();
   } catch (NewRunUnitException newRunUnit) {
    Factory.activeCallsPop();
    argv = newRunUnit.argv;
    cobolObject = newRunUnit.call;
    callArgs = argv;
    continue;
   } catch (StopRunException stop) {
    exitCode = stop.getExitCode();
   } catch (Exception e) {
    ErrorBox.show(e);
    // Any other failure is shown in an error box and reported as exit code 255.
    exitCode = 255;

   } finally {
    if (velteraLogger != null)velteraLogger.info("EXIT PROGRAM \'DISPLAY_REG_CLOSE_KEY\' }");
   }
   Factory.stopRun(exitCode);
   System.exit(exitCode);
  }
	}

  public int velteraVersion() {return 950;}
 public int velteraRequired() {return 941;}
 public static final String[] $comp_flags$ = { "DISPLAY_REG_CLOSE_KEY", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
 private static byte[] $classUID$ = {118,114,118,116,115,121,118,113,115,119,115,116,115,119,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

 public void finalize() {
 }

 private byte[] RETURN_CODE_MEM;
 private NumericVar RETURN_CODE;
 private byte[] TRANSACTION_STATUS_MEM;
 private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
 private byte[] SYSTEM_INFORMATION_MEM;

 private PicX SYSTEM_INFORMATION;

 private PicX OPERATING_SYSTEM;

 private byte[] NUM_PARA_MEM;

 private NumericVar NUM_PARA;
 private byte[] STATUS_CODE_MEM;

 private NumericVar STATUS_CODE;

 private byte[] ORI_DLL_CONV_MEM;

 private NumericVar ORI_DLL_CONV;

 private byte[] UNSET_DLL_CONV_MEM;

 private NumericVar UNSET_DLL_CONV;
 /**
  * Set from the first call argument and passed unchanged to REG_CLOSE_KEY.
  */
 public CobolVar LK_OPEN_KEY_HANDLE;
/**
 * Calls getMemory on each top-level working variable except RETURN_CODE and TRANSACTION_STATUS.
 * OPERATING_SYSTEM is covered through SYSTEM_INFORMATION, which contains it.
 */
public void syncMemory() {
 SYSTEM_INFORMATION.getMemory();
 NUM_PARA.getMemory();
 STATUS_CODE.getMemory();
 ORI_DLL_CONV.getMemory();
 UNSET_DLL_CONV.getMemory();
}

public Object call (Object args[]) {
	com.veltera.rts.Version.checkVersion(this);
 // Only the first argument is used. With no arguments, LK_OPEN_KEY_HANDLE keeps whatever value it
 // already held.
 switch(args==null ? 0 : args.length)
 {
  case 0: break;
  default: LK_OPEN_KEY_HANDLE = (CobolVar)args[0]; break;
 }
 try {
	 int p = 1;
	 // MAIN ends by throwing GobackException. perform does not catch it, so it reaches the handler
	 // below.
	 perform(p,5);
 } catch (GobackException gbe) {
  // A GobackException that carries a value, such as STATUS_CODE from MAIN, becomes the result. One
  // without a value falls through to return RETURN_CODE, which holds -1 after a failed check.
  if (gbe.getReturnValue()!= null) {
   return gbe.getReturnValue();
  }
 } finally {
 	finalize();
 }
 return RETURN_CODE;
}
// Runs paragraphs from startPar, falling through until stopPar has been executed.
public void perform(int startPar, int stopPar) {
 boolean argOk = true;
 int nextPar = startPar;
 do {
  try {
   switch(nextPar)
   {
    // The cases fall through, and the fall-through ignores the returned value. A GotoException
    // replaces nextPar and restarts the switch there. The continue jumps to the while test, which
    // sees argOk false and stops, so perform(2,3) runs CONTROLLA_AMBIENTE and CHECK_NUMPARA only.
    case 1: nextPar = MAIN(); if (stopPar == 1) { argOk = false; continue; }
    case 2: nextPar = CONTROLLA_AMBIENTE(); if (stopPar == 2) { argOk = false; continue; }
    case 3: nextPar = CHECK_NUMPARA(); if (stopPar == 3) { argOk = false; continue; }
    case 4: nextPar = SET_DLL_CONVENTION(); if (stopPar == 4) { argOk = false; continue; }
    case 5: nextPar = BACKUP_DLL_CONVENTION(); if (stopPar == 5) { argOk = false; continue; }
     break; 
     default: argOk = false; 
   }
   // Execution gets here when the range ran to its last case or startPar matched no case, so the
   // loop ends.
   argOk = false;
  } catch (GotoException gte) {
   nextPar = gte.parNum;
  } catch (ExitSectionException exitEx) {
    argOk = false;
  }
 } while (argOk);
 return;
}

/**
 * Checks the argument count, then passes LK_OPEN_KEY_HANDLE to REG_CLOSE_KEY and copies the
 * returned value into STATUS_CODE.
 */
private final int MAIN() throws GotoException {
 {
  CHECK_NUMPARA();
 } 
 // A CallOverflowException from the call is rethrown wrapped in a WrapperException.
 try { 
 ((CobolVar)Factory.clientCall("REG_CLOSE_KEY",new CobolVar[] {LK_OPEN_KEY_HANDLE}))
 .moveTo(STATUS_CODE);
 } catch(CallOverflowException callOv) {throw new WrapperException(callOv);}
 {
 	// Hands STATUS_CODE to call as the program's return value.
 	throw new GobackException(STATUS_CODE);
 }
}
/**
 * Reads the system information record into SYSTEM_INFORMATION, then checks its first 10 characters
 * against a list of Windows names. If none matches, the program ends with RETURN_CODE set to -1.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException {
 Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
 // For example, a record beginning "Windows 10" matches WINDOWS_10 and goes on to the argument
 // check.
 if ((OPERATING_SYSTEM.compareTo(WINDOWS_NT)==0)||(OPERATING_SYSTEM
 .compareTo(WINDOWS_95)==0)||(OPERATING_SYSTEM.compareTo(WINDOWS_98)==0
 )||(OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0)||(OPERATING_SYSTEM.compareTo(
 WINDOWS_XP)==0)||(OPERATING_SYSTEM.compareTo(WINDOWS_20)==0)||(OPERATING_SYSTEM
 .compareTo(WINDOWS_VI)==0)||(OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)==0)
 ||(OPERATING_SYSTEM.compareTo(WINDOWS_7)==0)||(OPERATING_SYSTEM.compareTo(
 WINDOWS_SE)==0)||(OPERATING_SYSTEM.compareTo(WINDOWS_8)==0)||(OPERATING_SYSTEM
 .compareTo(WINDOWS_8_DOT)==0)||(OPERATING_SYSTEM.compareTo(WINDOWS_10)==0
 ) ) {
 	CHECK_NUMPARA();
 } else { 
 RETURN_CODE.set(MINUS_ONE);
 throw GobackException.go;
 }
 return 0;
}
/**
 * Asks C$NARG for the caller's argument count, which comes back by reference in NUM_PARA. The
 * result of that call overwrites RETURN_CODE.
 */
private final int CHECK_NUMPARA() throws GotoException {
 try { 
 RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef
 ()}));
 } catch(CallOverflowException callOv) {throw new WrapperException(callOv);}
 // With no arguments, NUM_PARA is 0, which is below ONE, so RETURN_CODE becomes -1 and the program
 // ends at once. A count of 1 or more continues.
 if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) { 
 RETURN_CODE.set(MINUS_ONE);
 throw GobackException.go;
 }
 return 0;
}
/**
 * Saves the current dll_convention value into the one-digit ORI_DLL_CONV, then sets the variable
 * to "1". BACKUP_DLL_CONVENTION depends on this having run first.
 */
private final int SET_DLL_CONVENTION() throws GotoException {
 // If reading the variable fails, the exception is kept in EXCEPTION_OBJECT and UNSET_DLL_CONV is
 // set to 1. The restore step then removes the variable instead of writing a value back.
 try { 
 ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),
 true));
 } catch(AcceptException acceptEx) {EXCEPTION_OBJECT = acceptEx;UNSET_DLL_CONV
 .set(1L);}
 Factory.setEnv(DLL_CONVENTION_NAME.toString(),DLL_CONVENTION_VALUE.toString
 ());
 return 0;
}
/**
 * Undoes SET_DLL_CONVENTION. When UNSET_DLL_CONV equals 1, C$UNSET removes dll_convention;
 * otherwise the saved value is written back.
 */
private final int BACKUP_DLL_CONVENTION() throws GotoException {
 if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) { 
 try { 
 RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION_NAME
 .byVal()}));
 } catch(CallOverflowException callOv) {throw new WrapperException(callOv);}
 } else { 
 Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
 }
 return 0;
}
static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
/**
 * The RETURN_CODE used when the operating system check or the argument check fails.
 */
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
/**
 * The minimum argument count, and also the flag value that BACKUP_DLL_CONVENTION tests.
 */
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
