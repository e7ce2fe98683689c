/*
 * Forwards a value query on an open key handle to a client-side routine and returns that routine's
 * status code to the caller. call binds up to five linkage items (handle, value name, value type,
 * data buffer, data size), then perform runs MAIN. MAIN first checks through C$NARG that at least
 * five parameters arrived, then calls REG_QUERY_VALUE_EX with all five, or REG_QUERY_VALUE with
 * only handle, data and size. The status comes back to call inside a GobackException. Other
 * paragraphs check the operating system name and save, set and restore the dll_convention
 * environment variable, and they share the UNSET_DLL_CONV and ORI_DLL_CONV fields.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Linkage bindings and working items are instance fields, so they keep their values from one call
 * to the next on the same instance.
 */
public class DISPLAY_REG_QUERY_VALUE_EX
implements VelteraClass,VelteraCall,IsInitial
{
public static final String[] $comp_flags$ = new String[] {"DISPLAY_REG_QUERY_VALUE_EX","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
private static byte[] $classUID$ = new byte[] {118,117,115,118,115,116,115,116,115,117,118,113,115,112,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
/**
 * Builds the items that need per-instance memory. RETURN_CODE is an 8-byte binary item of 18
 * digits that starts at ZERO. NULL_LINK is laid over a null memory block.
 */
public DISPLAY_REG_QUERY_VALUE_EX() {
   ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE_EX");
   RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
   RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);

   TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
   TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);

   NULL_LINK_MEM = null;
   NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);

}

/**
 * Stores the arguments both on this instance and in the shared FactoryData. It returns false in
 * every case.
 */
public boolean _setCommandLineArgs(String[] args) {
  FactoryData fd = Factory.get();
  gArgs = args;
  fd.gArgs = args;
  return false;
}

String[] gArgs;
/**
 * Runs the program as a stand-alone run unit. The exit code comes from RETURN_CODE, from a
 * StopRunException, or is 255 after any other failure.
 */
public static void main(String[] args) {
   int exitCode = 0;
   VelteraCall call = null;
   // On the first pass callArgs is null, so call binds no linkage items. After a restart, argv and
   // callArgs both come from the exception.
   Object[] argv = args;
   Object[] callArgs = null;
   ScreenUtility.setGuiFactory();
   call = new DISPLAY_REG_QUERY_VALUE_EX();
   ((DISPLAY_REG_QUERY_VALUE_EX)call)._setCommandLineArgs(args);
   Logger LOG = LoggerFactory.get(LoggerFactory.TR_C_STACK);
   while(true) {
      try {
         call = Factory.activeCallsPush(call,argv);
         if (LOG != null) {
            LOG.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE_EX' {");
         }
         exitCode = ((CobolVar)call.call(callArgs)).toint();

      } catch(NewRunUnitException exc) {
         // Pops this call before switching to the new run unit's call and arguments, so the
         // active-call stack does not keep the one being replaced.
         Factory.activeCallsPop();
         call = exc.call;
         callArgs = argv = exc.argv;
         continue;
      } catch (StopRunException sre) {
         exitCode = sre.getExitCode();
      } catch (Exception ex) {
         ErrorBox.show(ex);
         exitCode = 255;
      } finally {
         if (LOG != null) {
            LOG.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE_EX' }");
         }
      }
      break;
   }
   // Lets the runtime end the run unit before the JVM exits with the same code.
   Factory.stopRun(exitCode);
   System.exit(exitCode);
}


public void finalize() {
}

private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private Memory NULL_LINK_MEM;
private PicX NULL_LINK;
/**
 * Bound by call from its arguments and reset to null when the caller passes fewer of them.
 */
public CobolVar LK_OPEN_KEY_HANDLE;
public CobolVar LK_VALUE_NAME;
public CobolVar LK_VALUE_TYPE;
public CobolVar LK_VALUE_DATA;
public CobolVar LK_DATA_SIZE;
private Memory VALUE_NAME_MEM = Factory.getNotOptmzdMem(0);
/**
 * Starts with zero bytes. MAIN fills it from LK_VALUE_NAME before testing its length and first
 * byte.
 */
private PicX VALUE_NAME = Factory.getVarXAnyLength(VALUE_NAME_MEM,0,0,false,null,null,null,"VALUE-NAME",false,false);
private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
/**
 * Shares the first 10 bytes of SYSTEM_INFORMATION. Each operating-system literal below is at most
 * 10 characters long.
 */
private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
/**
 * Starts at ZERO and becomes 1 only when SET_DLL_CONVENTION cannot read the variable.
 * BACKUP_DLL_CONVENTION uses it to choose between unsetting and restoring.
 */
private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[] { 0});
static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
static final PicX WIN_7 = Factory.getStrLiteral("Windows 7");
static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");
static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
static final PicX WIN_20 = Factory.getStrLiteral("Windows 20");
static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
static final PicX WIN_8 = Factory.getStrLiteral("Windows 8");
static final PicX WIN_SE = Factory.getStrLiteral("Windows Se");
static final PicX WIN_VI = Factory.getStrLiteral("Windows Vi");
static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
static final PicX WIN_10 = Factory.getStrLiteral("Windows 10");
/**
 * The minimum parameter count, equal to the number of linkage items.
 */
static final NumericVar MIN_PARAMS = Factory.getNumLiteral(5L,1,0,false);
static final PicX WIN_95 = Factory.getStrLiteral("Windows 95");
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
static final PicX WIN_98 = Factory.getStrLiteral("Windows 98");
static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
static final PicX WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
public int velteraVersion() { return 950; }

public int velteraRequired() { return 941; }

/**
 * Calls getMemory on each working-storage item's storage, one item after another.
 */
public void syncMemory() {
   VALUE_NAME.getMemory();
   SYSTEM_INFORMATION.getMemory();
   NUM_PARA.getMemory();
   STATUS_CODE.getMemory();
   ORI_DLL_CONV.getMemory();
   UNSET_DLL_CONV.getMemory();
}
/**
 * Binds the arguments, runs paragraphs 1 to 5 and returns the goback value. When the goback
 * carries no value, it returns RETURN_CODE instead.
 */
public Object call(Object[] argv) {
   Version.checkVersion(this);
   int argc = argv == null ? 0 : argv.length;
   switch(argc){
      default:
         // The cases fall through: with argc 3, LK_VALUE_TYPE, LK_VALUE_NAME and
         // LK_OPEN_KEY_HANDLE are bound from argv[2], argv[1] and argv[0]. Arguments past the
         // fifth are ignored.
         LK_DATA_SIZE = (CobolVar) argv[4];
      case 4:
         LK_VALUE_DATA = (CobolVar) argv[3];
      case 3:
         LK_VALUE_TYPE = (CobolVar) argv[2];
      case 2:
         LK_VALUE_NAME = (CobolVar) argv[1];
      case 1:
         LK_OPEN_KEY_HANDLE = (CobolVar) argv[0];
      case 0:
      break;
   }
   // Also falls through, nulling every item past argc. With argc 3, LK_VALUE_DATA and LK_DATA_SIZE
   // become null, so no binding left by an earlier call on this instance survives.
   switch(argc){
      case 0:
         LK_OPEN_KEY_HANDLE = null;
      case 1:
         LK_VALUE_NAME = null;
      case 2:
         LK_VALUE_TYPE = null;
      case 3:
         LK_VALUE_DATA = null;
      case 4:
         LK_DATA_SIZE = null;
      default:
      break;
   }
   try {
      perform(1,5);
   } catch(GobackException eg) {
      if (eg.getReturnValue()!=null) return eg.getReturnValue();
   } finally {
      finalize();
   }
   return RETURN_CODE;
}
/**
 * Runs numbered paragraphs from start, falling into the next case until end is reached. For
 * example, perform(2,3) runs CONTROLLA_AMBIENTE and then CHECK_NUMPARA.
 */
public void perform(int start, int end) {
   int _start = start;
   boolean _go = true;
   while (_go) {
   try {
   switch (_start) {
      case 1:
      _start = MAIN();
      if (end == 1) {
         _go = false;
      break;
      }
      case 2:
      _start = CONTROLLA_AMBIENTE();
      if (end == 2) {
         _go = false;
      break;
      }
      case 3:
      _start = CHECK_NUMPARA();
      if (end == 3) {
         _go = false;
      break;
      }
      case 4:
      _start = SET_DLL_CONVENTION();
      if (end == 4) {
         _go = false;
      break;
      }
      case 5:
      _start = BACKUP_DLL_CONVENTION();
      if (end == 5) {
         _go = false;
      break;
      }
      default:
      _go = false;
   }
   } catch(GotoException eg) {
   // A goto restarts the dispatch at the paragraph number it carries. An exit-section ends the
   // loop.
   _start = eg.parNum;
   } catch(ExitSectionException es) {
   _go = false;
   }
   }
}
/**
 * Always leaves by an exception. Either CHECK_NUMPARA gives up with -1, or the query's status is
 * thrown back to call.
 */
private final int MAIN() throws GotoException {
   CHECK_NUMPARA();
   VALUE_NAME.set(LK_VALUE_NAME);
   // an empty name or one starting with a NUL byte queries the key's default value
   if (Functions.length(VALUE_NAME).num().compareTo(ZERO.theValue) != 0
   && VALUE_NAME.sub(1,1).compareTo(NULL_CHAR) != 0) {
   // A CallOverflowException is wrapped in an unchecked WrapperException, and the same holds for
   // the other client calls.
   try {
      ((CobolVar)Factory.clientCall("REG_QUERY_VALUE_EX",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_VALUE_NAME,LK_VALUE_TYPE,LK_VALUE_DATA,LK_DATA_SIZE})).moveTo(STATUS_CODE);
   } catch(CallOverflowException coe) { throw new WrapperException(coe); }
   // Carries STATUS_CODE back to call, which returns it as the program's result.
   throw new GobackException(STATUS_CODE);
   } else {
   // The default-value query takes no name or type, so only handle, data and size are passed.
   try {
      ((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_VALUE_DATA,LK_DATA_SIZE})).moveTo(STATUS_CODE);
   } catch(CallOverflowException coe) { throw new WrapperException(coe); }
   throw new GobackException(STATUS_CODE);
   }
}
/**
 * Accepts the system information and returns -1 unless its first 10 bytes match one of the listed
 * literals. On a match it goes on to check the parameter count.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException {
   Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
   if (OPERATING_SYSTEM.compareTo(WIN_NT) != 0
   && OPERATING_SYSTEM.compareTo(WIN_95) != 0
   && OPERATING_SYSTEM.compareTo(WIN_98) != 0
   && OPERATING_SYSTEM.compareTo(WIN_ME) != 0
   && OPERATING_SYSTEM.compareTo(WIN_20) != 0
   && OPERATING_SYSTEM.compareTo(WIN_XP) != 0
   && OPERATING_SYSTEM.compareTo(WIN_VI) != 0
   && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0
   && OPERATING_SYSTEM.compareTo(WIN_7) != 0
   && OPERATING_SYSTEM.compareTo(WIN_SE) != 0
   && OPERATING_SYSTEM.compareTo(WIN_8) != 0
   && OPERATING_SYSTEM.compareTo(WIN_8_DOT) != 0
   && OPERATING_SYSTEM.compareTo(WIN_10) != 0) {
   // The goback carries no value here, so the caller receives the -1 through RETURN_CODE.
   RETURN_CODE.set(MINUS_ONE);
   throw com.veltera.rts_n.GobackException.go;
   } else {
   CHECK_NUMPARA();
   }
   return 0;
}
/**
 * C$NARG writes the caller's parameter count into NUM_PARA by reference. Its own result is stored
 * in RETURN_CODE.
 */
private final int CHECK_NUMPARA() throws GotoException {
   try {
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
   } catch(CallOverflowException coe) { throw new WrapperException(coe); }
   // With 4 parameters, 4 < 5, so RETURN_CODE becomes -1 and the program goes back to its caller
   // at once.
   if (NUM_PARA.tolong() < MIN_PARAMS.theValue.lnUnscValue) {
   RETURN_CODE.set(MINUS_ONE);
   throw com.veltera.rts_n.GobackException.go;
   }
   return 0;
}
/**
 * Must run before BACKUP_DLL_CONVENTION, which reads the saved value and the unset flag set here.
 */
private final int SET_DLL_CONVENTION() throws GotoException {
   try {
   ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
   } catch(AcceptException e) {
   // A failed accept means no value could be read. The flag makes the later step remove the
   // variable instead of restoring ORI_DLL_CONV.
   EXCEPTION_OBJECT = e; 
   UNSET_DLL_CONV.set(1L);
   }
   // Sets the variable to 1 whether or not a previous value was read.
   Factory.setEnv(DLL_CONVENTION_KEY.toString(),DLL_CONVENTION_VALUE.toString());
   return 0;
}
/**
 * Undoes SET_DLL_CONVENTION. If UNSET_DLL_CONV is 1 it calls C$UNSET on the variable, and
 * otherwise it writes back the one-digit value saved in ORI_DLL_CONV.
 */
private final int BACKUP_DLL_CONVENTION() throws GotoException {
   if (UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
   try {
      RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_KEY.byVal()}));
   } catch(CallOverflowException coe) { throw new WrapperException(coe); }
   } else {
   Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
   }
   return 0;
}
} // end DISPLAY_REG_QUERY_VALUE_EX
