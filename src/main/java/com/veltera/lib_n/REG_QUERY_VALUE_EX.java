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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/*
 * Reads the type and data of a value of an open registry key
 * through RegQueryValueExA (Windows only).
 */

public class REG_QUERY_VALUE_EX implements VelteraClass, VelteraCall, IsInitial 
{
  String gArgs[];

  public REG_QUERY_VALUE_EX() {
    ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE_EX");
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0/*strt*/, 8/*blln*/, false/*pfSgnd*/, ZERO, null, null, "RETURN-CODE", false/*fFilGrp*/,
                                       18/*fPnt*/, 0/*fPntDec*/, true/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0/*strt*/, 2/*blln*/, false/*iSgnOcp*/, null, null, null, "TRANSACTION-STATUS",
                                                   false/*fFilGrp*/, false/*iJustfd*/);
    LNK_NULL_MEM = null;
    LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0/*strt*/, 1/*blln*/, false/*iSgnOcp*/, null, null, null, "$lnkNull$", false/*fFilGrp*/, false/*iJustfd*/);
  }

  public boolean _setCommandLineArgs(String args[]) {
    FactoryData factData = Factory.get();
    gArgs = args;
    factData.gArgs = args;
    return false; 
  }

/** **************************************************************************
  Exec Section
**************************************************************************** */
  public static void main(String args[]) {
    int ___xRtnCod = 0;
    Object argv[] = args;
    VelteraCall call = null;
    Object args1[] = null;
    ScreenUtility.setGuiFactory();
    call = new REG_QUERY_VALUE_EX();
    ((REG_QUERY_VALUE_EX) call)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // A NewRunUnitException swaps in the new program and its arguments and loops. Every other
    // outcome leaves after one pass.
    while (true) {
      try {
        call = Factory.activeCallsPush(call, argv);
        if (logger != null) logger.info("ENTER PROGRAM 'REG_QUERY_VALUE_EX' {");
        ___xRtnCod = ((CobolVar)call.call(args1)).toint();
      } catch (NewRunUnitException e) {
        Factory.activeCallsPop();
        call = e.call;
        argv = args1 = e.argv;
        continue;
      } catch (StopRunException e) {
        ___xRtnCod = e.getExitCode();
      } catch (Exception e) {
        ErrorBox.show(e);
        // Any unexpected failure is shown in an error box and ends the process with 255.
        ___xRtnCod = 255;
      } finally {
        if (logger != null) logger.info("EXIT PROGRAM 'REG_QUERY_VALUE_EX' }");
      }
      break;
    }
    // Ends the COBOL run unit before the JVM exits with the same code.
    Factory.stopRun(___xRtnCod);
    System.exit(___xRtnCod);
  }

  public int velteraVersion() { return 950; }
  public int velteraRequired() { return 941; }

  public static final String[] $comp_flags$ = { "REG_QUERY_VALUE_EX", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  private static byte[] $classUID$ = {118,116,115,118,118,114,118,114,115,120,118,118,115,116,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory LNK_NULL_MEM;
  private PicX LNK_NULL;
 /* 01 SYSTEM-INFORMATION. */
  private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
  /**
   * OPERATING-SYSTEM is the first 10 bytes of this area. Longer names are seen cut, e.g. "Windows
   * 8.1" compares as "Windows 8.".
   */
  private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0/*strt*/, 68/*blln*/, false/*iSgnOcp*/, null, null, null, "SYSTEM-INFORMATION", false/*fFilGrp*/, false/*iJustfd*/);
 /* 02 OPERATING-SYSTEM            PIC X(10). */
  private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0/*strt*/, 10/*blln*/, false/*iSgnOcp*/, null, null, null, "OPERATING-SYSTEM", false/*fFilGrp*/, false/*iJustfd*/);
  private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
  private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0/*strt*/, 2/*blln*/, false/*pfSgnd*/, null, null, null, "NUM-PARA", false/*fFilGrp*/, 
        1/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
  private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0/*strt*/, 4/*blln*/, false/*pfSgnd*/, null, null, null, "STATUS-CODE", false/*fFilGrp*/, 
        9/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0/*strt*/, 1/*blln*/, false/*pfSgnd*/, null, null, null, "ORI-DLL-CONV",
        false/*fFilGrp*/, 1/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
  /**
   * Starts at 0 and is set to 1 only when dll_convention is undefined.
   */
  private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0/*strt*/, 1/*blln*/, false/*pfSgnd*/, ZERO, null, null, "UNSET-DLL-CONV",
        false/*fFilGrp*/, 1/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private Memory OPEN_KEY_HANDLE_MEM = Factory.getNotOptmzdMem(4);
  private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0/*strt*/, 4/*blln*/, false/*pfSgnd*/, null, null, null, "OPEN-KEY-HANDLE",
        false/*fFilGrp*/, 9/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  /**
   * The name is moved in blank-padded to 1024 bytes, and every blank is then turned into a NUL so
   * the API sees a terminated string.
   */
  private Memory VALUE_NAME_MEM = Factory.getNotOptmzdMem(1024);
  private PicX VALUE_NAME = Factory.getVarAlphanum(VALUE_NAME_MEM, 0/*strt*/, 1024/*blln*/, false/*iSgnOcp*/, null, null, null, "VALUE-NAME", false/*fFilGrp*/, false/*iJustfd*/);
  private Memory VALUE_TYPE_MEM = Factory.getNotOptmzdMem(4);
  private NumericVar VALUE_TYPE = Factory.getVarCompN(VALUE_TYPE_MEM, 0/*strt*/, 4/*blln*/, false/*pfSgnd*/, null, null, null, "VALUE-TYPE", false/*fFilGrp*/, 
        9/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private Memory VALUE_DATA_MEM = Factory.getNotOptmzdMem(1024);
  private PicX VALUE_DATA = Factory.getVarAlphanum(VALUE_DATA_MEM, 0/*strt*/, 1024/*blln*/, false/*iSgnOcp*/, null, null, null, "VALUE-DATA", false/*fFilGrp*/, false/*iJustfd*/);
  private Memory DATA_SIZE_MEM = Factory.getNotOptmzdMem(4);
  private NumericVar DATA_SIZE = Factory.getVarCompN(DATA_SIZE_MEM, 0/*strt*/, 4/*blln*/, false/*pfSgnd*/, null, null, null, "DATA-SIZE", false/*fFilGrp*/, 
        9/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private Memory VALUE_DATA_NUM_MEM = Factory.getNotOptmzdMem(4);
  private NumericVar VALUE_DATA_NUM = Factory.getVarCompN(VALUE_DATA_NUM_MEM, 0/*strt*/, 4/*blln*/, false/*pfSgnd*/, null, null, null, "VALUE-DATA-NUM", 
        false/*fFilGrp*/, 9/*fPnt*/, 0/*fPntDec*/, false/*iBnry*/, false/*iPrPc*/, false/*isSgnd CLS_POS*/);
  private PicX MY_PICX;
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_VALUE_NAME;
  public CobolVar LK_VALUE_TYPE;
  public CobolVar LK_VALUE_DATA;
  public CobolVar LK_DATA_SIZE;

  public void finalize() {
  }

  /**
   * Touches the memory of each working-storage item so its storage is in step before the data is
   * used elsewhere.
   */
  public void syncMemory() {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
    OPEN_KEY_HANDLE.getMemory();
    VALUE_NAME.getMemory();
    VALUE_TYPE.getMemory();
    VALUE_DATA.getMemory();
    DATA_SIZE.getMemory();
    VALUE_DATA_NUM.getMemory();
  }

  /**
   * Arguments are bound by fall-through: five or more fill all LK_ fields and any extra are
   * ignored, while fewer fill only the leading ones.
   */
  public Object call(Object argv[]) {
    Version.checkVersion(this);
    int argc = (argv == null) ? 0 : argv.length;
    switch(argc) {
      default:
        LK_DATA_SIZE = (CobolVar)argv[4];
      case 4:
        LK_VALUE_DATA = (CobolVar)argv[3];
      case 3:
        LK_VALUE_TYPE = (CobolVar)argv[2];
      case 2:
        LK_VALUE_NAME = (CobolVar)argv[1];
      case 1:
        LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
      case 0:
        break;
    }
    // Clears every LK_ field the caller did not pass, so a value left by an earlier call on this
    // instance is never reused.
    switch (argc) {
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
    }
    try {
      // MAIN ends by throwing GobackException on every path, so the later paragraphs run only when
      // MAIN calls them.
      perform(1, 5);
    } catch (GobackException e) {
      // A goback that carries a value returns STATUS-CODE. One with no value falls through to
      // RETURN-CODE, which the platform and argument checks set to -1.
      if (e.getReturnValue() != null) return e.getReturnValue();
    } finally {
      // Runs after every call, including a goback. Being empty, it releases nothing between calls.
      finalize();
    }
    return RETURN_CODE;
  }  
/* ***************************************************************************
  Procedure Section
**************************************************************************** */

  public final void perform(int startPar, int endPar) {
    /** ************************* PERFORM CONTROLLED ********************** */
    boolean doLoop = true;
    while (doLoop) {
      try {
      switch (startPar) {
      case 1: startPar = MAIN();
              if (endPar == 1) { doLoop = false; break; }
      case 2: startPar = CONTROLLA_AMBIENTE();
              if (endPar == 2) { doLoop = false; break; }
      case 3: startPar = CHECK_NUMPARA();
              if (endPar == 3) { doLoop = false; break; }
      case 4: startPar = SET_DLL_CONVENTION();
              if (endPar == 4) { doLoop = false; break; }
      case 5: startPar = BACKUP_DLL_CONVENTION();
              if (endPar == 5) { doLoop = false; break; }
      default: doLoop = false;
      }
      } catch (GotoException e) { startPar = e.parNum;
      } catch (ExitSectionException e) { doLoop = false; break; }
    }
  }

  private final int MAIN() throws GotoException {
    // Must run before any LK_ field is read. With fewer than five arguments the missing LK_ fields
    // are null, and this check goes back with -1 before they are touched.
    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    // The caller's size, at most the 1024 bytes of VALUE-DATA, goes in as the buffer size, and the
    // API overwrites it with the byte count it actually returned.
    DATA_SIZE.set(Math.min(LK_DATA_SIZE.tolong(), 1024L));
    VALUE_NAME.set(LK_VALUE_NAME);
//when a value name is passed (not empty and not starting with a low-value)
//the value is read directly with RegQueryValueExA, otherwise REG_QUERY_VALUE
//is called
    if (LK_VALUE_NAME.length() != ZERO.theValue.lnUnscValue
        && Factory.cmp(VALUE_NAME.getMemory(), 0, 1, NULL_CHAR.getMemory(), 0, NULL_CHAR.length()) != 0)
       {
//the trailing blanks of VALUE-NAME are replaced with low-values
      Factory.trailingSpacesToNul(VALUE_NAME);
        // dll_convention is switched only around the direct RegQueryValueExA calls. The
        // REG_QUERY_VALUE path below leaves it alone.
        SET_DLL_CONVENTION();
        try { // A ON EXCEPTION
          ((CobolVar)Factory.call("RegQueryValueExA", null/*call*/, new Object[]{ OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null/*omitted*/, VALUE_TYPE.byRef(), VALUE_DATA.byRef(), DATA_SIZE.byRef() })).moveTo(STATUS_CODE);
        } catch (CallOverflowException e) { // A ON EXCEPTION
          // A failed first call is taken to mean the entry point is not loaded yet. A second
          // failure after loading is not retried and is wrapped instead.
          EXCEPTION_OBJECT = e;
//loads ADVAPI32.DLL and retries the call
          try { // B ON EXCEPTION
            // This RETURN-CODE is not what the caller sees, because this path goes back with
            // STATUS-CODE.
            RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null/*call*/, null/*args*/));
          } catch (CallOverflowException ex) { throw new WrapperException(ex);
          }
          try { // C ON EXCEPTION
            ((CobolVar)Factory.call("RegQueryValueExA", null/*call*/, new Object[]{ OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null/*omitted*/, VALUE_TYPE.byRef(), VALUE_DATA.byRef(), DATA_SIZE.byRef() })).moveTo(STATUS_CODE);
          } catch (CallOverflowException ex) { throw new WrapperException(ex);
          }
        } // A END-CALL
        // Outputs are copied only on status 0. On any other status the caller's type, data and
        // size are left unchanged and the status is returned.
        if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue) {
          LK_VALUE_TYPE.setValue(VALUE_TYPE);
          // Type 1 is REG_SZ, the only type handled as text.
          if (VALUE_TYPE.num().compareTo(ONE.theValue)==0) {
//string value: blanks after DATA-SIZE characters, then trimmed
            Factory.subMv(Factory.SPACE, VALUE_DATA, DATA_SIZE.num().intValue(), 0, true);
            // The API's DATA-SIZE includes the terminating NUL, and String.trim drops leading and
            // trailing characters up to blank, NUL included. For "abc" DATA-SIZE is 4, and the
            // caller gets "abc".
            MY_PICX = new PicX(new String(VALUE_DATA.toString().trim()));
            LK_VALUE_DATA.setValue(MY_PICX);
          } else {
//any other type is read again into the numeric VALUE-DATA-NUM
            DATA_SIZE.set(4L);
            try { // D ON EXCEPTION
            ((CobolVar)Factory.call("RegQueryValueExA", null/*call*/, new Object[]{ OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null/*omitted*/, VALUE_TYPE.byRef(), VALUE_DATA_NUM.byRef(), DATA_SIZE.byRef() })).moveTo(STATUS_CODE);
            } catch (CallOverflowException e) { throw new WrapperException(e);
            }
            // VALUE-DATA-NUM is a 4-byte COMP-N. STATUS-CODE now holds this second read's status,
            // and that is what the caller gets back.
            LK_VALUE_DATA.setValue(VALUE_DATA_NUM);
          }
          // Passes back the byte count the last read reported.
          LK_DATA_SIZE.setValue(DATA_SIZE);
        }
        // Must run before going back, or dll_convention keeps "1" for the rest of the run unit.
        BACKUP_DLL_CONVENTION();
        // The caller gets the Windows status (0 on success), not RETURN-CODE.
        throw new GobackException(STATUS_CODE);
      }
    // Reached only when the name is empty or starts with a low-value. LK-VALUE-TYPE is not set on
    // this path.
    try { // F ON EXCEPTION
      ((CobolVar)Factory.call("REG_QUERY_VALUE", null/*call*/, new CobolVar[]{ OPEN_KEY_HANDLE.byRef(), LK_VALUE_DATA, DATA_SIZE.byRef() })).moveTo(STATUS_CODE);
    } catch (CallOverflowException e) { throw new WrapperException(e);
    } // F END-CALL
    throw new GobackException(STATUS_CODE);
  }

  /**
   * Reads SYSTEM-INFORMATION and accepts only the listed Windows names; everywhere else it goes
   * back with -1 before any argument is used.
   */
  private final int CONTROLLA_AMBIENTE() throws GotoException {
//calling ACCEPT in the case of the "SYSTEM-INFORMATION" mnemonic
//automatically should write the correct operating system settings in
//the variable
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
//we differentiate between the different level of development Windows. 
    if (OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_95)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_98)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_20)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_UPPER)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_7)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_8)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT)==0 ||
        OPERATING_SYSTEM.compareTo(OS_WINDOWS_10)==0) {
      // The argument count is checked only after the platform test passes.
      CHECK_NUMPARA();
    } else { // A ELSE A ATTIVARE SOLO SU WINDOWS
      // Goes back with no value, so call() returns this -1.
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }//: CONTROLLO SUL TIPO DI PIATTAFORMA UTILIZZATA
    return 0;
  }

//verifies the number of parameters passed 
  private final int CHECK_NUMPARA() throws GotoException {
    try { // S ON EXCEPTION
      // C$NARG counts the arguments actually passed by the caller, not the LK_ fields that are
      // non-null.
      RETURN_CODE.set(Factory.call("C$NARG", null/*call*/, new CobolVar[]{ NUM_PARA.byRef() }));
    } catch (CallOverflowException e) { throw new WrapperException(e);
    } // S END-CALL
//controls the number of parameters passed 
    if (NUM_PARA.tolong() < FIVE.theValue.lnUnscValue) {
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    } // Z IF (NUM-PARA  < 5)
    return 0;
  }

  /**
   * Saves dll_convention and sets it to "1". When the variable is not defined, the accept fails,
   * and UNSET_DLL_CONV records that the restore must remove it rather than rewrite it.
   */
  private final int SET_DLL_CONVENTION() throws GotoException {
//saves the value of the environment dll_convention
    try { // T ON EXCEPTION
      ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(), true));
    } catch (AcceptException e) { // T ON EXCEPTION
      EXCEPTION_OBJECT = e;
      UNSET_DLL_CONV.set(1L);
    }
    Factory.setEnv(DLL_CONVENTION_KEY.toString(), DLL_CONVENTION_VALUE.toString());
    return 0;
  }

  /**
   * Must pair with SET_DLL_CONVENTION, since it relies on ORI-DLL-CONV and UNSET-DLL-CONV saved
   * there.
   */
  private final int BACKUP_DLL_CONVENTION() throws GotoException {
//before performing any exit and going back to the caller reset to
//the original value the dll_convention environment variable
    if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
      try { // U ON EXCEPTION
        // The variable did not exist before, so it is removed instead of being set to the saved
        // digit.
        RETURN_CODE.set(Factory.call("C$UNSET", null/*call*/, new Object[]{ DLL_CONVENTION_KEY.byVal() }));
      } catch (CallOverflowException e) { throw new WrapperException(e);
      }
    } else {
      Factory.setEnv(DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
    }//: DLL_CONVENTION SHOULD BE ORIGINALLY RESTORED
    return 0;
  }
  static final PicX NULL_CHAR = Factory.getStrLiteral(new byte[]{0});
  static final PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  static final LiteralAll ALL_NULL = Factory.getAllLiteral(new byte[]{0});
  static final PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1/*bln*/, 0/*scl*/, false/*sgnd*/);
  static final PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
  static final PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  static final PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  static final PicX OS_WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
  static final PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  static final PicX SPACES = Factory.getFigurativeSpace();
  static final PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  static final PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
  static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
  static final PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  static final NumericVar FIVE = Factory.getNumLiteral(5L, 1/*bln*/, 0/*scl*/, false/*sgnd*/);
  static final PicX OS_WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  static final NumericVar ONE = Factory.getNumLiteral(1L, 1/*bln*/, 0/*scl*/, false/*sgnd*/);
  static final PicX OS_WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1/*bln*/, 0/*scl*/, false/*sgnd*/);
  static final PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
