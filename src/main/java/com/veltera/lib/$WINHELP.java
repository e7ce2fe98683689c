/*
 * Bridges a caller to Windows help: it takes a help file name, an operation code and an optional
 * value, then either calls WinHelpA or, for .CHM files, runs hh.exe through a shell command. main
 * builds one instance and drives it through call, which binds the linkage arguments and performs
 * the sections starting at MAIN. Every normal path through MAIN ends by throwing GobackException
 * with RETURN_CODE set: 1 when the help call or command succeeds, -1 when it fails, 0 when the
 * system is not Windows or the parameters do not fit the operation code. The working-storage
 * fields are instance state shared by the sections, filled in order by CONTROLLA_AMBIENTE, MAIN
 * and LAUNCH_HH. The dll_convention environment variable is forced to 1 around the native calls
 * and put back by RESTORE_DLL_CONV.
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
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public  class $WINHELP implements VelteraClass,VelteraCall,IsInitial {
  /**
   * Sets the GUI program name and allocates RETURN-CODE as an 8-byte binary field starting at zero
   * and TRANSACTION-STATUS as 2 bytes; the other variables are already allocated by their field
   * initialisers, which run before this body.
   */
  public $WINHELP() {
    ScrFactory.getGUIEnviroment().setProgName("$WINHELP");
RETURN_CODE_MEM = Factory.getMem (8);
RETURN_CODE = Factory.getVarBinary (RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
TRANSACTION_STATUS_MEM = Factory.getMem (2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv (TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

  }

  /**
   * Keeps the command-line strings both on this instance and on the shared Factory; the result is
   * always false.
   */
  public boolean _setCommandLineArgs(String[] args) {
    Factory factory = Factory.get();
    gArgs = args;
	factory.gArgs=args;
    return false;
  }
    

  /**
   * Runs the program as its own process: each loop pass pushes the current program on the
   * active-call stack and calls it, a NewRunUnitException swaps in another program with its
   * arguments and loops again, and every other outcome ends in stopRun and System.exit with the
   * chosen code.
   */
  public static void main(String[] args) {
  int stopCode;
  VelteraCall call;
  	Object[] argv = args;
  	// Null on the first pass, so call receives no linkage arguments and binds none of HELP_FILE,
  	// OP_CODE or PARAM_VAL; only a later run unit supplies them.
  	Object[] callArgs = null;
    ScreenUtility.setGuiFactory();
    call = new $WINHELP();
(($WINHELP)call)._setCommandLineArgs(args);
	Logger logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    while (true) {
      try {
	call = Factory.activeCallsPush (call, argv);  
	if (logger!=null) logger.info("ENTER PROGRAM '$WINHELP' {");
	CobolVar ret=(CobolVar)call.call(callArgs);
	// The result must be a CobolVar, normally RETURN_CODE, whose integer value becomes the exit
	// code.
	stopCode=ret.toint();
      }
      catch (NewRunUnitException nrue) {
	// Pops the finished program before switching to the one the exception names, so the
	// active-call stack does not grow with each new run unit.
	Factory.activeCallsPop ();
	call = nrue.call;
	argv = callArgs = nrue.argv;	
	continue;
      }
      catch (StopRunException sre) {
	stopCode=sre.getExitCode(); 
      }
      catch (Exception ex) {
	ErrorBox.show (ex);
	// Any other failure is shown to the user and ends the process with code 255.
	stopCode=255; 
      }
      finally {
	// Runs on every path, including the continue after a new run unit, so each ENTER line gets a
	// matching EXIT line.
	if (logger!=null) logger.info("EXIT PROGRAM '$WINHELP' }");
      }
      Factory.stopRun (stopCode);
      System.exit(stopCode);
    }
  }



  public void finalize() {

  }

  String[] gArgs;
  public int velteraVersion () { return 0x3B6; }
  public int velteraRequired () { return 0x3AD; }
  public final static String $comp_flags$[] = {"$WINHELP", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[]	$classUID$ =	 {115,113,115,118,118,117,115,119,115,114,115,120,115,
117,115,121,114,124,115,121,115,121,115,121,115,121,115,113,
115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,
113,115,114,115,115,115,113};
  
  private byte[] RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem (68);
  private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum (SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
  /**
   * Overlays the first 10 bytes of SYSTEM-INFORMATION, which is why the Windows literals compared
   * against it are cut to 10 characters, such as "Windows Vi".
   */
  private PicX OPERATING_SYSTEM = Factory.getVarAlphanum (SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
  private byte[] HWIN_MEM = Factory.getMem (3);
  /**
   * Window handle from GetForegroundWindow, passed by value as WinHelpA's first argument.
   */
  private NumericVar HWIN = Factory.getVarCompN (HWIN_MEM, 0, 3, false, null, null, null, "HWIN", false, 5, 0, false, false, false);
  private byte[] WK_HELP_FILE_MEM = Factory.getMem (1024);
  /**
   * Copy of HELP_FILE; MAIN writes a NUL byte right after the name so the native calls, the hh
   * command and containsQuote see only the name.
   */
  private PicX WK_HELP_FILE = Factory.getVarAlphanum (WK_HELP_FILE_MEM, 0, 1024, false, null, null, null, "WK-HELP-FILE", false, false);
  private byte[] HELP_FILE_EXT_MEM = Factory.getMem (3);
  /**
   * Last three characters of the name, compared case-insensitively with CHM to choose hh.exe over
   * WinHelpA.
   */
  private PicX HELP_FILE_EXT = Factory.getVarAlphanumPrv (HELP_FILE_EXT_MEM, 0, 3, false, null, null, null, "HELP-FILE-EXT", false, false);
  private byte[] WK_OP_CODE_MEM = Factory.getMem (3);
  /**
   * Operation code from OP_CODE; the codes allowed depend on how many parameters were passed, and
   * 261 selects the partial-key path.
   */
  private NumericVar WK_OP_CODE = Factory.getVarCompN (WK_OP_CODE_MEM, 0, 3, false, null, null, null, "WK-OP-CODE", false, 5, 0, false, false, false);
  private byte[] WK_PARAMS_MEM = Factory.getMem (4);
  /**
   * WinHelpA's last argument on the non-partial path: zero for codes 2, 3, 4 and 11, PARAM_VAL for
   * codes 1 and 8.
   */
  private NumericVar WK_PARAMS = Factory.getVarCompN (WK_PARAMS_MEM, 0, 4, false, null, null, null, "WK-PARAMS", false, 9, 0, false, false, false);
  private byte[] WK_PARTIAL_MEM = Factory.getMem (256);
  /**
   * Partial key text for code 261, ended by a NUL at PARTIAL_SIZE + 1 before it is passed.
   */
  private PicX WK_PARTIAL = Factory.getVarAlphanum (WK_PARTIAL_MEM, 0, 256, false, null, null, null, "WK-PARTIAL", false, false);
  private byte[] WINDIR_MEM = Factory.getMem (128);
  /**
   * Filled by the Windows-directory API; WINDIRSZ is set to this field's 128-byte length so the
   * API knows the buffer size.
   */
  private PicX WINDIR = Factory.getVarAlphanum (WINDIR_MEM, 0, 128, false, null, null, null, "WINDIR", false, false);
  private byte[] WINDIRSZ_MEM = Factory.getMem (3);
  private NumericVar WINDIRSZ = Factory.getVarCompN (WINDIRSZ_MEM, 0, 3, false, null, null, null, "WINDIRSZ", false, 5, 0, false, false, false);
  private byte[] W_CMD_MEM = Factory.getMem (256);
  /**
   * Shell command built by LAUNCH_HH and run with C$SYSTEM.
   */
  private PicX W_CMD = Factory.getVarAlphanum (W_CMD_MEM, 0, 256, false, null, null, null, "W-CMD", false, false);
  private byte[] MAPID_MEM = Factory.getMem (0);
  /**
   * Decimal text of PARAM_VAL placed after -mapid in the hh command.
   */
  private PicX MAPID = Factory.getVarXAnyLength (MAPID_MEM, 0, 0, false, null, null, null, "MAPID", false, false);
  private byte[] PARAM_SIZE_MEM = Factory.getMem (5);
  /**
   * Length of the help file name as counted by the INSPECT in MAIN; it locates both the extension
   * and the NUL terminator.
   */
  private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu (PARAM_SIZE_MEM, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
  private byte[] PARTIAL_SIZE_MEM = Factory.getMem (5);
  private NumericVar PARTIAL_SIZE = Factory.getVarDisplayAcu (PARTIAL_SIZE_MEM, 0, 5, false, null, null, null, "PARTIAL-SIZE", false, 5, 0, false, false, false);
  private byte[] NUM_PARA_MEM = Factory.getMem (2);
  private NumericVar NUM_PARA = Factory.getVarShortBinary (NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
  private byte[] APIWINDIR_MEM = Factory.getMem (0);
  /**
   * Name of the directory API to call, chosen by operating system in LAUNCH_HH.
   */
  private PicX APIWINDIR = Factory.getVarXAnyLength (APIWINDIR_MEM, 0, 0, false, null, null, null, "APIWINDIR", false, false);
  private byte[] API_RETURN_MEM = Factory.getMem (1);
  /**
   * One-digit WinHelpA result; zero maps to RETURN-CODE -1, anything else to 1.
   */
  private NumericVar API_RETURN = Factory.getVarDisplayAcu (API_RETURN_MEM, 0, 1, false, null, null, null, "API-RETURN", false, 1, 0, false, false, false);
  private byte[] ORI_DLL_CONV_MEM = Factory.getMem (1);
  /**
   * Value dll_convention had before MAIN changed it, written back by RESTORE_DLL_CONV.
   */
  private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu (ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
  private byte[] UNSET_DLL_CONV_MEM = Factory.getMem (1);
  /**
   * Starts at zero and becomes 1 when reading dll_convention fails, so RESTORE_DLL_CONV removes
   * the variable instead of writing ORI_DLL_CONV back.
   */
  private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu (UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
  public void syncMemory() {
SYSTEM_INFORMATION.getMemory ();
HWIN.getMemory ();
WK_HELP_FILE.getMemory ();
HELP_FILE_EXT.getMemory ();
WK_OP_CODE.getMemory ();
WK_PARAMS.getMemory ();
WK_PARTIAL.getMemory ();
WINDIR.getMemory ();
WINDIRSZ.getMemory ();
W_CMD.getMemory ();
MAPID.getMemory ();
PARAM_SIZE.getMemory ();
PARTIAL_SIZE.getMemory ();
NUM_PARA.getMemory ();
APIWINDIR.getMemory ();
API_RETURN.getMemory ();
ORI_DLL_CONV.getMemory ();
UNSET_DLL_CONV.getMemory ();

  }

  /**
   * Linkage arguments bound by call from argv positions 0, 1 and 2; a later call that passes fewer
   * arguments leaves the unbound ones holding their earlier values.
   */
  public CobolVar HELP_FILE ; // Ref
  public CobolVar OP_CODE ; // Ref
  public CobolVar PARAM_VAL ; // Ref
  /**
   * Binds the linkage arguments, performs sections 1 through 5 and turns the GobackException that
   * ends MAIN into the result; when that exception carries no return value, RETURN_CODE is
   * returned.
   */
  public Object call (Object[] argv) {
    Version.checkVersion (this);
    switch (argv == null ? 0 : argv.length) {
      case 0:
        break;
      default:
        // The cases fall through: three or more arguments bind all three fields, two bind OP_CODE
        // and HELP_FILE, one binds only HELP_FILE, and none binds nothing.
        PARAM_VAL = (CobolVar) argv[2];
	case 2: 
        OP_CODE = (CobolVar) argv[1];
	case 1: 
        HELP_FILE = (CobolVar) argv[0];
    }
    try {
      perform (1, /*MAIN*/
      5);
    }
    catch (GobackException gobe) {
      if (gobe.getReturnValue () != null) {
        CobolVar ret;
        return (ret = gobe.getReturnValue ());
      }
    }
    finally {

      finalize ();

    }
    return RETURN_CODE;
  }

  /**
   * Runs sections from startSection onward by switch fall-through until endSection has run; a
   * GotoException restarts the loop at the section it names, and an ExitSectionException ends it.
   */
  public void perform (int startSection, int endSection)
{
  int nextSection;

  nextSection = startSection;
  boolean repeatPerform = true;
	  while (repeatPerform) {
    try {
      switch (nextSection)
        {
	case 1:
          MAIN ();
	  if (endSection == 1) {
	    repeatPerform = false;
            break;
          }
	case 2:
          GET_WINDOW_HANDLE ();
	  if (endSection == 2) {
	    repeatPerform = false;
            break;
          }
	case 3:
          CONTROLLA_AMBIENTE ();
	  if (endSection == 3) {
	    repeatPerform = false;
            break;
          }
	case 4:
          PARAM_ERROR ();
	  if (endSection == 4) {
	    repeatPerform = false;
            break;
          }
	case 5:
          LAUNCH_HH ();
	  if (endSection == 5) {
	    repeatPerform = false;
            break;
          }
          break;
      }
		  // Reached after the switch breaks, whether endSection matched or the last case ran, so a
		  // pass without a GotoException runs once.
		  repeatPerform = false;
    }
    catch (GotoException velteraGoTo) {

      nextSection = velteraGoTo.parNum;
    }
    catch (ExitSectionException ex) {
		  repeatPerform = false;
    }
  }
}
  /**
   * Checks the environment and parameters, forces dll_convention to 1, reads the foreground window
   * and derives the extension, then takes one of three paths: WinHelpA with the partial key for
   * code 261, hh.exe for CHM files, or WinHelpA with WK_PARAMS.
   */
  private final int MAIN () throws GotoException
    {
// 
// This program is a bridge between VELTERA and hh.exe. 
// The program recognizes .CHM files and automatically uses hh.exe 
// instead of WinHelpA. 
// 
CONTROLLA_AMBIENTE();

// 
// Setta dll_convention=1 
// 
try {
// A missing dll_convention raises AcceptException; recording that in UNSET_DLL_CONV lets the
// restore remove the variable rather than give it a value it never had.
ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
} catch (AcceptException ace) {
EXCEPTION_OBJECT=ace;
UNSET_DLL_CONV.set(1L);
};
// Set only after the old value is saved, so RESTORE_DLL_CONV can return to it.
Factory.setEnv(DLL_CONVENTION_NAME.toString(),DLL_CONVENTION_VALUE.toString());

GET_WINDOW_HANDLE();
WK_HELP_FILE.set(HELP_FILE);
// INSPECT tallying adds to PARAM_SIZE, so it is reset first to keep a previous call's count out of
// this one.
PARAM_SIZE.defaultInitialize();

WK_HELP_FILE.inspect(
new NumericVar[]{PARAM_SIZE},
new int[]{0x4}, 
new CobolVar[]{null},
new CobolVar[]{SPACE_FIG},
new CobolVar[]{null},
new boolean[]{true});
// Takes three characters ending at position PARAM_SIZE: for "help.chm" with PARAM_SIZE 8 the start
// is 8 - 2 = 6, giving "chm".
Factory.subMv(
WK_HELP_FILE,
PARAM_SIZE.theValue.subtract(TWO.theValue).intValue() ,3,
false,
HELP_FILE_EXT,
1,
0, 
true);

// Writes a NUL at PARAM_SIZE + 1, position 9 in the same example, so everything reading the buffer
// stops at the end of the name.
Factory.subMv((byte)0,WK_HELP_FILE,PARAM_SIZE.theValue.add(ONE.theValue).intValue(),1,false);

// If WK_OP_CODE = 261 (partial key)
if (WK_OP_CODE.tolong() == OP_CODE_PARTIAL_KEY.theValue.lnUnscValue){
// PARTIAL_SIZE comes from C$PARAMSIZE in CONTROLLA_AMBIENTE, which accepts code 261 only with
// three parameters; a key of size 3 gets its NUL at byte 4.
Factory.subMv((byte)0,WK_PARTIAL,PARTIAL_SIZE.theValue.add(ONE.theValue).intValue(),1,false);

try {

	((CobolVar)
	Factory.call("WinHelpA",
null,
	new  CobolVar[] {
	HWIN.byVal() ,
	WK_HELP_FILE.byRef() ,
	WK_OP_CODE.byVal() ,
	WK_PARTIAL.byVal() ,
	}))
	
.moveTo (API_RETURN)	; }
catch (CallOverflowException coe) {
	// On a call overflow the code calls USER32.DLL by name and then retries WinHelpA once; a
	// second overflow is rethrown inside a WrapperException.
	EXCEPTION_OBJECT=coe;
	try { RETURN_CODE.set
	(Factory.call("USER32.DLL",
	null,
	null)); }
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	try {

	((CobolVar)
	Factory.call("WinHelpA",
null,
	new  CobolVar[] {
	HWIN.byVal() ,
	WK_HELP_FILE.byRef() ,
	WK_OP_CODE.byVal() ,
	WK_PARTIAL.byVal() ,
	}))
	
.moveTo (API_RETURN)	;
}
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	
}
	

} else {

// If HELP_FILE_EXT = "CHM"
if (Functions.upperCase(HELP_FILE_EXT).compareTo(CHM_EXT) == 0){
// LAUNCH_HH always leaves by GobackException, so the restore has to sit in finally; the
// RESTORE_DLL_CONV call after this if is never reached on the CHM path.
try {
LAUNCH_HH();
} finally {
RESTORE_DLL_CONV();
}
} else {
	
try {

	((CobolVar)
	Factory.call("WinHelpA",
null,
	new  CobolVar[] {
	HWIN.byVal() ,
	WK_HELP_FILE.byRef() ,
	WK_OP_CODE.byVal() ,
	WK_PARAMS.byVal() ,
	}))
	
.moveTo (API_RETURN)	; }
catch (CallOverflowException coe) {
	// Same USER32.DLL call and single retry as on the partial-key path.
	EXCEPTION_OBJECT=coe;
	try { RETURN_CODE.set
	(Factory.call("USER32.DLL",
	null,
	null)); }
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	try {

	((CobolVar)
	Factory.call("WinHelpA",
null,
	new  CobolVar[] {
	HWIN.byVal() ,
	WK_HELP_FILE.byRef() ,
	WK_OP_CODE.byVal() ,
	WK_PARAMS.byVal() ,
	}))
	
.moveTo (API_RETURN)	;
}
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	
}
	
}

}
// Restores dll_convention for both WinHelpA paths before RETURN_CODE is chosen.
RESTORE_DLL_CONV();

// If API_RETURN = 0
if (API_RETURN.theValue.lnUnscValue == ZERO.theValue.lnUnscValue){
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;

} else {
RETURN_CODE.set(ONE);
throw GobackException.go;

}
	}
  /**
   * Stores the current foreground window in HWIN, with the same USER32.DLL call and single retry
   * on overflow as MAIN; it always returns 0.
   */
  private final int GET_WINDOW_HANDLE () throws GotoException
    {
try {

	((CobolVar)
	Factory.call("GetForegroundWindow",
null,
	null))
	
.moveTo (HWIN)	; }
catch (CallOverflowException coe) {
	EXCEPTION_OBJECT=coe;
	try { RETURN_CODE.set
	(Factory.call("USER32.DLL",
	null,
	null)); }
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	try {

	((CobolVar)
	Factory.call("GetForegroundWindow",
null,
	null))
	
.moveTo (HWIN)	;
}
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	
}
	

return 0;
	}
  private final int CONTROLLA_AMBIENTE () throws GotoException
    {

// Only the first 10 bytes are compared; 13 literals are accepted, and anything else ends the
// program with RETURN-CODE 0 before dll_convention is touched or any native call is made.
Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

// If OPERATING_SYSTEM <> "Windows NT" AND OPERATING_SYSTEM <> "Windows 95" AND OPERATING_SYSTEM <> "Windows 98" AND OPERATING_SYSTEM <> "Windows Me" AND OPERATING_SYSTEM <> "Windows 20" AND OPERATING_SYSTEM <> "Windows XP" AND OPERATING_SYSTEM <> "Windows Vi" AND OPERATING_SYSTEM <> "WINDOWS" AND OPERATING_SYSTEM <> "Windows 7" AND OPERATING_SYSTEM <> "Windows Se" AND OPERATING_SYSTEM <> "Windows 8" AND OPERATING_SYSTEM <> "Windows 8." AND OPERATING_SYSTEM <> "Windows 10"
if (OPERATING_SYSTEM.compareTo(WIN_NT) != 0 && 
OPERATING_SYSTEM.compareTo(WIN95) != 0 && 
OPERATING_SYSTEM.compareTo(WIN98) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_ME) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_20) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_XP) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_VISTA) != 0 && 
OPERATING_SYSTEM.compareTo(WINDOWS) != 0 && 
OPERATING_SYSTEM.compareTo(WIN7) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_SE) != 0 && 
OPERATING_SYSTEM.compareTo(WIN8) != 0 && 
OPERATING_SYSTEM.compareTo(WIN8_DOT) != 0 && 
OPERATING_SYSTEM.compareTo(WIN10) != 0){
RETURN_CODE.set(ZERO);
throw GobackException.go;

} else {
	
// C$NARG writes the parameter count into NUM_PARA; its return value lands in RETURN_CODE, which
// every later exit path sets again.
try { RETURN_CODE.set
	(Factory.call("c$narg",
null,//c$narg
	new  CobolVar[] {
	NUM_PARA.byRef(),
	}));  }
	catch (CallOverflowException coe) {
	throw new WrapperException (coe);
}


// If NUM_PARA < 2
if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue){
// PARAM_ERROR throws, so OP_CODE is read below only when at least two parameters arrived.
PARAM_ERROR();
}

WK_OP_CODE.set(OP_CODE.toint());

// With two parameters only codes 2, 3, 4 and 11 pass and WK_PARAMS becomes zero; with three, codes
// 1 and 8 take PARAM_VAL as a number and 261 takes it as text; any other code for those counts
// ends with RETURN-CODE 0.
switch(NUM_PARA.toint()){
case 2: // 
// Verifica se i parametri son estesi in funzione del tipo di richiesta 
switch(WK_OP_CODE.toint()){
case 2 :
case 3 :
case 4 :
case 11 :
WK_PARAMS.setZero();
break;
default : 
PARAM_ERROR();
break;
}
break;
case 3: 
switch(WK_OP_CODE.toint()){
case 1 : // MAPID
case 8 :
WK_PARAMS.set(PARAM_VAL.toint());
break;
case 261: // PARTIAL_KEY 
WK_PARTIAL.set(PARAM_VAL.toString());
// C$PARAMSIZE reports the size of the third parameter, which MAIN uses to place the NUL after the
// key.
try{
((CobolVar)
Factory.call("C$PARAMSIZE",
null,//c$paramsize
new  Object[] {
THREE.byVal() ,
}))

.moveTo (PARTIAL_SIZE)	;  }
	catch (CallOverflowException coe) {
	throw new WrapperException (coe);
}

break;
default : 
PARAM_ERROR();
break;
}
break;
default : 
break;
}

}

return 0;
	}
  private final int RESTORE_DLL_CONV () throws GotoException
    {
// 
// Riporta dll_convention al valore originale; RETURN-CODE is set by the caller afterwards
// 
if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue){
try { Factory.call("C$UNSET",
null,
	new  Object[] {
	DLL_CONVENTION_NAME.byVal(),
	});  }
	catch (CallOverflowException coe) {
	throw new WrapperException (coe);
}
} else {
Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
}
return 0;
	}
  private final int PARAM_ERROR () throws GotoException
    {
// Same RETURN-CODE 0 as an unsupported system, so callers see one code for both refusals.
RETURN_CODE.set(ZERO);
throw GobackException.go;
	}
  private final int LAUNCH_HH () throws GotoException
    {
// 
// Launch the Windows HTML HELP executable 
// 
// Find the windows folder 
// If OPERATING_SYSTEM <> "Windows 95" AND OPERATING_SYSTEM <> "Windows 98" AND OPERATING_SYSTEM <> "Windows Me"
if (OPERATING_SYSTEM.compareTo(WIN95) != 0 && 
OPERATING_SYSTEM.compareTo(WIN98) != 0 && 
OPERATING_SYSTEM.compareTo(WIN_ME) != 0){
GET_SYS_WINDIR_FN.moveTo(APIWINDIR);
} else {
GET_WINDIR_FN.moveTo(APIWINDIR);
}
WINDIRSZ.set(WINDIR.length());

// The API is called by the trimmed name held in APIWINDIR; its result stays in RETURN_CODE only
// until C$SYSTEM replaces it. An overflow leads to a call to KERNEL32.DLL and one retry.
try { RETURN_CODE.set
	(Factory.call(APIWINDIR.toString().trim(),
null,//Windir Selected
	new  CobolVar[] {
	WINDIR.byRef() ,
	WINDIRSZ.byVal() ,
	}));  }
catch (CallOverflowException coe) {
	EXCEPTION_OBJECT=coe;
	try { RETURN_CODE.set
	(Factory.call("KERNEL32.DLL",
	null,
	null)); }
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	try { RETURN_CODE.set
	(Factory.call(APIWINDIR.toString().trim(),
null,//Windir Selected
	new  CobolVar[] {
	WINDIR.byRef() ,
	WINDIRSZ.byVal() ,
	}));
}
	catch (CallOverflowException coe2)
	{throw new WrapperException (coe2);}
	
}	


W_CMD.defaultInitialize();
// The name is wrapped in double quotes in the command, so a name that holds its own quote ends the
// program with -1 and no command is run.
if (containsQuote(WK_HELP_FILE)){
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;
}
// Code 1 adds -mapid with PARAM_VAL as decimal text: with WINDIR C:\Windows, value 42 and file
// help.chm the command is C:\Windows\hh.exe -mapid 42 "help.chm".
if (WK_OP_CODE.tolong() == ONE.theValue.lnUnscValue){
MAPID.set(Integer.toString(PARAM_VAL.toint()));
// NULL_FILL makes WINDIR and WK_HELP_FILE end at their first NUL byte, so the unused tail of each
// buffer is left out of the command.
W_CMD.string(
new CobolVar[] {
WINDIR,
HH_MAPID_CMD,
MAPID,
SPACE_LIT,
DQUOTE_LIT,
WK_HELP_FILE,
DQUOTE_LIT
},
new CobolVar[]{NULL_FILL,null,null,null,null,NULL_FILL,null},
new boolean[]{false,false,false,false,false,false,false},
null,
false);

} else {
// Other codes open the file alone, giving C:\Windows\hh.exe "help.chm" for the same inputs.
W_CMD.string(
new CobolVar[] {
WINDIR,
HH_CMD,
DQUOTE_LIT,
WK_HELP_FILE,
DQUOTE_LIT
},
new CobolVar[]{NULL_FILL,null,null,NULL_FILL,null},
new boolean[]{false,false,false,false,false},
null,
false);

}

try { RETURN_CODE.set
	(Factory.call("C$SYSTEM",
null,//c$system
	new  CobolVar[] {
	W_CMD.byRef() ,
	}));  }
	catch (CallOverflowException coe) {
	throw new WrapperException (coe);
}


// If RETURN_CODE = 0
if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue){
RETURN_CODE.set(ONE);
throw GobackException.go;

} else {
RETURN_CODE.set(MINUS_ONE);
throw GobackException.go;

}
	}



/**
 * Windows literals hold at most 10 characters to match OPERATING-SYSTEM's width.
 */
static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
/**
 * A single NUL byte used as the STRING delimiter in LAUNCH_HH.
 */
static final LiteralAll NULL_FILL = Factory.getAllLiteral(new byte[]{0});
static final PicX WIN7 = Factory.getStrLiteral("Windows 7");
static final PicX CHM_EXT = Factory.getStrLiteral("CHM");
static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L , 1, 0, false);
static final PicX HH_MAPID_CMD = Factory.getStrLiteral("\\hh.exe -mapid ");
static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
static final PicX WIN_20 = Factory.getStrLiteral("Windows 20");
static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
static final PicX WIN8 = Factory.getStrLiteral("Windows 8");
static final PicX SPACE_FIG = Factory.getFigurativeSpace();
static final PicX WIN_SE = Factory.getStrLiteral("Windows Se");
static final PicX WIN_VISTA = Factory.getStrLiteral("Windows Vi");
static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
static final PicX WIN10 = Factory.getStrLiteral("Windows 10");
static final PicX GET_WINDIR_FN = Factory.getStrLiteral("GetWindowsDirectoryA");
static final NumericVar THREE = Factory.getNumLiteral(3L , 1, 0, false);
static final PicX GET_SYS_WINDIR_FN = Factory.getStrLiteral("GetSystemWindowsDirectoryA");
static final PicX WIN95 = Factory.getStrLiteral("Windows 95");
static final NumericVar TWO = Factory.getNumLiteral(2L , 1, 0, false);
static final NumericVar ONE = Factory.getNumLiteral(1L , 1, 0, false);
static final PicX WIN98 = Factory.getStrLiteral("Windows 98");
static final PicX HH_CMD = Factory.getStrLiteral("\\hh.exe ");
static final PicX SPACE_LIT = Factory.getStrLiteral(" ");
static final PicX DQUOTE_LIT = Factory.getStrLiteral("\"");

/**
 * Looks for a double quote only up to the first NUL, since MAIN ends the name with one; for
 * help"x.chm followed by a NUL and spaces it returns true, and bytes after the NUL never count.
 */
private static boolean containsQuote(PicX v) {
  String s = v.toString();
  int end = s.indexOf('\0');
  if (end >= 0) s = s.substring(0, end);
  return s.indexOf('"') >= 0;
}
static final NumericVar ZERO = Factory.getNumLiteral(0L , 1, 0, false);
static final PicX WIN8_DOT = Factory.getStrLiteral("Windows 8.");
/**
 * Operation code that sends MAIN down the partial-key WinHelpA path.
 */
static final NumericVar OP_CODE_PARTIAL_KEY = Factory.getNumLiteral(261L , 3, 0, false);
}
