/*
 * Wraps the Windows RegOpenKeyExA call as a callable program taking four arguments: a parent key
 * handle, a subkey name, an access mask and a handle that receives the opened key. call binds the
 * arguments and then perform runs MAIN. MAIN checks that the OS name looks like Windows and that
 * four arguments were passed, then copies the arguments into fixed-size working fields. It sets
 * the dll_convention environment variable to 1 around the native call and afterwards restores or
 * unsets it. The Windows status goes back through a GobackException, and the new handle reaches
 * the caller only on status zero.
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
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class REG_OPEN_KEY_EX implements VelteraClass, VelteraCall, IsInitial {
	String gArgs[];

	/**
	 * Stores the command-line arguments both on this instance and on the shared Factory object,
	 * and returns false in every case.
	 */
	public boolean _setCommandLineArgs(String args[]) {
	  Factory factory = Factory.get();
	  gArgs = args;
	  factory.gArgs = args;
	  return false;
	}

	/**
	 * Runs the program as a stand-alone run unit. The loop repeats only when a NewRunUnitException
	 * names another program to run with new arguments. The exit status is the call's numeric
	 * result, the StopRunException code, or 255 after any other exception is shown in an error
	 * box.
	 */
	public static void main(String[] mainArgs) {
	  Object argv[] = mainArgs;
	  // The first call passes null, so call binds no linkage arguments; after a new run unit both
	  // arrays hold the new arguments.
	  Object[] nArgv = null;
	  ScreenUtility.setGuiFactory();
	  VelteraCall call = null;
	  call = new REG_OPEN_KEY_EX();
	  ((REG_OPEN_KEY_EX) call)._setCommandLineArgs(mainArgs);
	  Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
	  int exitStatus;
	  for (;;) {
	    try {
	      call = Factory.activeCallsPush(call, argv);
	      if (logger != null) logger.info("ENTER PROGRAM 'REG_OPEN_KEY_EX' {");
	      exitStatus = ((CobolVar)(call.call(nArgv))).toint();
	      break;
	    } catch (NewRunUnitException nrue) {
	      // The program that asked for a new run unit is popped before its replacement is pushed
	      // on the next pass.
	      Factory.activeCallsPop();
	      call = nrue.call;
	      nArgv = argv = nrue.argv;
	      continue;
	    } catch (StopRunException sre) {
	      exitStatus = sre.getExitCode();
	    } catch (Exception ex) {
	      ErrorBox.show(ex);
	      exitStatus = 255;
	    } finally {
	      // Runs on every attempt, each restart included, so the log shows one ENTER/EXIT pair per
	      // program run.
	      if (logger != null) logger.info("EXIT PROGRAM 'REG_OPEN_KEY_EX' }");
	    }
	    // Reached after a stop-run or another exception; a normal return has already broken out,
	    // and a new run unit has continued.
	    break;
	  }
	  Factory.stopRun(exitStatus);
	  System.exit(exitStatus);
	}


	@Override
	public int velteraVersion() {
	  return 950;
	}
	@Override
	public int velteraRequired() {
	  return 941;
	}
	public static final String $comp_flags$[] = new String[] { "REG_OPEN_KEY_EX","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };

	private static byte[] $classUID$ = { 118,114,115,118,115,116,115,120,115,117,115,114,118,118,118,116,114,124,115,121,115,121,115,
	  121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,
	  121,115,121,115,121,115,113,115,114,115,115,115,113, };


	private byte[] RETURN_CODE_BYTES;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private PicX TRANSACTION_STATUS;
	public REG_OPEN_KEY_EX() { 
	  ScrFactory.getGUIEnviroment().setProgName("REG_OPEN_KEY_EX");
	  RETURN_CODE_BYTES = Factory.getMem(8);
	  // RETURN-CODE is an 8-byte binary field of 18 digits that starts at zero; call returns it
	  // when a goback carries no value.
	  RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	  TRANSACTION_STATUS_BYTES = Factory.getMem(2);
	  TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	  SYSTEM_INFORMATION_BYTES = Factory.getMem(68);
	  SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	  // OPERATING_SYSTEM has no buffer of its own: it views the first 10 bytes of
	  // SYSTEM_INFORMATION, so moving the system information in also fills it.
	  OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	  NUM_PARA_BYTES = Factory.getMem(2);
	  NUM_PARA = Factory.getVarShortBinary(NUM_PARA_BYTES, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	  STATUS_CODE_BYTES = Factory.getMem(4);
	  STATUS_CODE = Factory.getVarCompN(STATUS_CODE_BYTES, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	  ORI_DLL_CONV_BYTES = Factory.getMem(1);
	  ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	  UNSET_DLL_CONV_BYTES = Factory.getMem(1);
	  // Starts at zero; SET_DLL_CONVENTION sets it to 1 when dll_convention could not be read, and
	  // BACKUP_DLL_CONVENTION then unsets the variable instead of restoring it.
	  UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	  OPEN_KEY_HANDLE_BYTES = Factory.getMem(4);
	  OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES, 0, 4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
	  SUBKEY_TO_BE_OPENED_BYTES = Factory.getMem(1024);
	  // The subkey name is copied into this fixed 1024-byte buffer, and this buffer is what
	  // RegOpenKeyExA receives by reference.
	  SUBKEY_TO_BE_OPENED = Factory.getVarAlphanum(SUBKEY_TO_BE_OPENED_BYTES, 0, 1024, false, null, null, null, "SUBKEY-TO-BE-OPENED", false, false);
	  SAM_DESIRED_BYTES = Factory.getMem(4);
	  SAM_DESIRED = Factory.getVarCompN(SAM_DESIRED_BYTES, 0, 4, false, null, null, null, "SAM-DESIRED", false, 9, 0, false, false, false);
	  SUBKEY_HANDLE_BYTES = Factory.getMem(4);
	  SUBKEY_HANDLE = Factory.getVarCompN(SUBKEY_HANDLE_BYTES, 0, 4, false, null, null, null, "SUBKEY-HANDLE", false, 9, 0, false, false, false);
	}

	private byte[] SYSTEM_INFORMATION_BYTES;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private byte[] NUM_PARA_BYTES;
	private NumericVar NUM_PARA;
	private byte[] STATUS_CODE_BYTES;
	private NumericVar STATUS_CODE;
	private Throwable EXCEPTION_OBJECT;
	private byte[] ORI_DLL_CONV_BYTES;
	private NumericVar ORI_DLL_CONV;
	private byte[] UNSET_DLL_CONV_BYTES;
	private NumericVar UNSET_DLL_CONV;
	private byte[] OPEN_KEY_HANDLE_BYTES;
	private NumericVar OPEN_KEY_HANDLE;
	private byte[] SUBKEY_TO_BE_OPENED_BYTES;
	private PicX SUBKEY_TO_BE_OPENED;
	private byte[] SAM_DESIRED_BYTES;
	private NumericVar SAM_DESIRED;
	private byte[] SUBKEY_HANDLE_BYTES;
	private NumericVar SUBKEY_HANDLE;

	@Override public void finalize() {}


	public void syncMemory() {
	   SYSTEM_INFORMATION.getMemory();
	   NUM_PARA.getMemory();
	   STATUS_CODE.getMemory();
	   ORI_DLL_CONV.getMemory();
	   UNSET_DLL_CONV.getMemory();
	   OPEN_KEY_HANDLE.getMemory();
	   SUBKEY_TO_BE_OPENED.getMemory();
	   SAM_DESIRED.getMemory();
	   SUBKEY_HANDLE.getMemory();
	}

	public CobolVar LK_OPEN_KEY_HANDLE = null;
	public CobolVar LK_SUBKEY_TO_BE_OPENED = null;
	public CobolVar LK_SAM_DESIRED = null;
	public CobolVar LK_SUBKEY_HANDLE = null;
	@Override
	public Object call(Object args[]) {
	  Version.checkVersion(this);
	  // The cases fall through on purpose: four or more arguments bind all four LK_ fields, while
	  // fewer bind only the leading ones. Fields not passed keep their earlier value, which is
	  // null on a fresh instance, and arguments past the fourth are ignored.
	  switch(args == null ? 0 : args.length) {
	   default :
	    LK_SUBKEY_HANDLE = (CobolVar)args[3];
	   case 3 :
	    LK_SAM_DESIRED = (CobolVar)args[2];
	   case 2 :
	    LK_SUBKEY_TO_BE_OPENED = (CobolVar)args[1];
	   case 1 :
	    LK_OPEN_KEY_HANDLE = (CobolVar)args[0];

	   case 0 :
	  }
	  try {
	    // MAIN ends by throwing on every path, so the range 1 to 5 never falls through into the
	    // later paragraphs from here.
	    perform(1,5);
	  } catch (GobackException g) {
	    // A goback from MAIN carries STATUS_CODE; when the exception carries no value, the method
	    // falls through to RETURN_CODE, which the environment checks set to -1.
	    if (g.getReturnValue() != null) {
	      return g.getReturnValue();
	    }
	  } finally {
	    finalize();
	  }
	  return RETURN_CODE;
	}

	@Override
	public void perform(int fromPar, int toPar) {
	  // Runs numbered paragraphs from fromPar, falling from one case into the next until toPar has
	  // run. A GotoException restarts the loop at its paragraph number, and an
	  // ExitSectionException ends it.
	  int p = fromPar;
	  boolean again = true;
	  while(again) {
	    try {
	      switch(p) {
	        case 1: p = MAIN(); 
	          if(toPar == 1) { again = false; break; }
	        case 2: p = CONTROLLA_AMBIENTE(); 
	          if(toPar == 2) { again = false; break; }
	        case 3: p = CHECK_NUMPARA(); 
	          if(toPar == 3) { again = false; break; }
	        case 4: p = SET_DLL_CONVENTION(); 
	          if(toPar == 4) { again = false; break; }
	        case 5: p = BACKUP_DLL_CONVENTION(); 
	          if(toPar == 5) { again = false; break; }
	        default: again = false;
	      }
	    } catch (GotoException g) {
	      p = g.parNum;
	    } catch (ExitSectionException e) {
	      again = false;
	    }
	  }
	}

	/**
	 * Both checks run first because they can end the program before any LK_ field is read.
	 */
	private final int MAIN() throws GotoException  {
	  CONTROLLA_AMBIENTE();
	  // Numeric arguments are copied into 4-byte fields, because those fields, not the caller's
	  // variables, are what the native call receives.
	  OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
	  SUBKEY_TO_BE_OPENED.set(LK_SUBKEY_TO_BE_OPENED);
	  // Turns the space padding of the 1024-byte field into NUL bytes, so the ANSI call sees a
	  // terminated string. Only the trailing spaces become NUL, so spaces inside a name are kept.
	  Factory.trailingSpacesToNul(SUBKEY_TO_BE_OPENED);
	  SAM_DESIRED.set(LK_SAM_DESIRED.tolong());
	  SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
	  SET_DLL_CONVENTION();
	  try {
	    ((CobolVar)Factory.call("RegOpenKeyExA", null,new Object[] { OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),null,SAM_DESIRED.byVal(),SUBKEY_HANDLE.byRef() })).moveTo(STATUS_CODE);
	  } catch(CallOverflowException ce) {
	    EXCEPTION_OBJECT = ce;
	    // entry point not found yet: load the library and retry
	    try {
	      RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null, null));
	    } catch(CallOverflowException ce2) {
	      throw new WrapperException(ce2);
	    }
	    try {
	      ((CobolVar)Factory.call("RegOpenKeyExA", null,new Object[] { OPEN_KEY_HANDLE.byVal(),SUBKEY_TO_BE_OPENED.byRef(),null,SAM_DESIRED.byVal(),SUBKEY_HANDLE.byRef() })).moveTo(STATUS_CODE);
	    } catch(CallOverflowException ce2) {
	      throw new WrapperException(ce2);
	    }
	  }
	  // Zero is the Windows success status, and only then is the opened handle copied to the
	  // caller; on any other status the caller's handle argument is left as it was.
	  if (STATUS_CODE.tolong() == ZERO.tolong()) {
	    LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
	  }
	  // Restores dll_convention before leaving, whether the status shows success or failure.
	  BACKUP_DLL_CONVENTION();
	  // The goback hands STATUS_CODE to call, which returns it to the caller.
	  throw new GobackException(STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException  {
	  // Only the first 10 characters of the OS name are compared, through OPERATING_SYSTEM. That
	  // is why literals such as "Windows Vi" and "Windows 8." are cut to that length, so "Windows
	  // Vista" matches the first.
	  Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	  if (!(OPERATING_SYSTEM.compareTo(WINDOWS_NT)==0 ||
	  	  (OPERATING_SYSTEM.compareTo(WINDOWS_95)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_98)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_20)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_XP)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_VISTA)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_7)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_SE)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_8)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)==0 ||
	  	   OPERATING_SYSTEM.compareTo(WINDOWS_10)==0))) {
	    // Any other system sets RETURN_CODE to -1 and goes back without touching the registry.
	    RETURN_CODE.set(MINUS_ONE);
	    throw GobackException.go;
	  }
	  // CHECK_NUMPARA is performed from here, so one call from MAIN runs both checks.
	  CHECK_NUMPARA();

	  return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException  {
	  try {
	    // C$NARG stores in NUM_PARA the number of arguments the caller passed; if the check fails,
	    // its result in RETURN_CODE is replaced by -1.
	    RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar [] { NUM_PARA.byRef() }));
	  } catch(CallOverflowException ce) {
	    throw new WrapperException(ce);
	  }
	  // Fewer than four means at least one LK_ field was not bound by this call, so the program
	  // returns -1 before MAIN reads them.
	  if (NUM_PARA.tolong() < FOUR.tolong()) {
	    RETURN_CODE.set(MINUS_ONE);
	    throw GobackException.go;
	  }

	  return 0;
	}

	// saves the current dll_convention setting, then forces it for the native call
	private final int SET_DLL_CONVENTION() throws GotoException  {
	  try {
	    // If reading dll_convention throws AcceptException, there is no original value to restore,
	    // so UNSET_DLL_CONV is set to 1 instead.
	    ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
	  } catch(AcceptException ce) {
	    EXCEPTION_OBJECT = ce;
	    UNSET_DLL_CONV.set(1L);
	  }
	  // Forced to 1 for every call, whatever the earlier value was.
	  Factory.setEnv(DLL_CONVENTION_KEY.toString(), DLL_CONVENTION_VALUE.toString());

	  return 0;
	}

	// restores dll_convention, or removes it if it was not set before
	private final int BACKUP_DLL_CONVENTION() throws GotoException  {
	  // ONE means the variable did not exist before, so C$UNSET removes it; otherwise the saved
	  // one-digit value is written back.
	  if (UNSET_DLL_CONV.tolong() == ONE.tolong()) {
	    try {
	      RETURN_CODE.set(Factory.call("C$UNSET", null, new Object [] { DLL_CONVENTION_KEY.byVal() }));
	    } catch(CallOverflowException ce) {
	      throw new WrapperException(ce);
	    }
	  } else {
	    Factory.setEnv(DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
	  }

	  return 0;
	}

	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final LiteralAll NULL_BYTES = Factory.getAllLiteral(new byte[] { 0x00 });
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	/**
	 * MINUS_ONE is the result that both environment checks leave in RETURN_CODE.
	 */
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VISTA = Factory.getStrLiteral("Windows Vi");
	static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	/**
	 * FOUR is the smallest argument count that CHECK_NUMPARA accepts.
	 */
	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
	}
