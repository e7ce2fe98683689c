/*
 * Opens a file with the desktop application associated with it and reports the outcome as a
 * one-digit status. call binds the file name and an optional destination flag, then perform(1,6)
 * starts MAIN, which checks the argument count and that the file exists. MAIN then either opens
 * the file on this machine through CALL_SERVER, or copies it to a client and opens it there
 * through CALL_CLIENT. CALL_SERVER picks the Windows shell API, the JDIC desktop API or
 * java.awt.Desktop from the easyopen.method setting. Each branch writes RS, which MAIN hands back
 * in a GobackException: 0 opened, 1 file missing, 2 client copy failed, 3 open failed, or the
 * client's own code.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$EASYOPEN implements VelteraClass,VelteraCall,IsInitial {
  /**
   * Builds RETURN-CODE as an 8-byte binary field of 18 digits starting at zero, and a one-byte
   * LNK-NULL over null memory.
   */
  public C$EASYOPEN() {
    ScrFactory.getGUIEnviroment().setProgName("C$EASYOPEN");
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,C$EASYOPEN.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    LNK_NULL_MEM = null;
    LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
  }
  public void finalize() { }
  /**
   * Touches the memory of each top-level working-storage field that has an initializer, leaving
   * out the fields built in the constructor and those laid over another field's storage.
   */
  public void syncMemory() {
    TERMINAL_ABILITIES.getMemory();
    APPROACH.getMemory();
    FILE_TO_OPEN.getMemory();
    NARG.getMemory();
    OS_NAME.getMemory();
    BK_DLL_CONV.getMemory();
    NULL_PARAM.getMemory();
    API_OP.getMemory();
    API_RETURN.getMemory();
    RS.getMemory();
    W_DEST.getMemory();
    CLIENT_TEMP.getMemory();
    BN_START.getMemory();
    CCOPY_DEST.getMemory();
  }
  String [] gArgs;
  /**
   * Stores the arguments both on this instance and in the runtime's shared factory data, and
   * always returns false.
   */
  public boolean _setCommandLineArgs(String [] args) {
    FactoryData fdata = Factory.get();
    gArgs = args;
    fdata.gArgs = args;
    return false;
  }
  /**
   * Runs the program as a standalone run unit. Each pass pushes the current program on the
   * active-call stack and calls it. A NewRunUnitException pops it and loops with the program and
   * arguments the exception names. A normal return, a StopRunException or any other exception ends
   * the loop with the program's value, the stop code or 255.
   */
  public static void main(String[] args) {
    Object [] argv = args;
    // the program itself is entered without parameters on the first run unit
    Object [] callArgv = null;
    int exitCode=0;
    VelteraCall fn = null;
    ScreenUtility.setGuiFactory();
    fn = new C$EASYOPEN();
    ((C$EASYOPEN)fn)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    do {
      try {
        fn = Factory.activeCallsPush(fn,argv);
        if (logger != null) {
          logger.info("ENTER PROGRAM 'C$EASYOPEN' {");
        }
        // The returned object is read as a CobolVar, so RETURN-CODE or the goback value becomes
        // the process exit code.
        exitCode = ((CobolVar)fn.call(callArgv)).toint();
        break;
      } catch (NewRunUnitException e) {
        Factory.activeCallsPop();
        fn = e.call;
        callArgv = argv = e.argv;
      } catch (StopRunException e) {
        exitCode = e.getExitCode();
        break;
      } catch (Exception exc) {
        ErrorBox.show(exc);
        exitCode = 255;
        break;
      } finally {
        if (logger != null) {
          logger.info("EXIT PROGRAM 'C$EASYOPEN' }");
        }
      }
    } while (true);
    Factory.stopRun(exitCode);
    System.exit(exitCode);
  }
  public int velteraVersion() {
    return 950;
  }
  public int velteraRequired() {
    return 941;
  }
  public static final String [] $comp_flags$ = new String [] {
    "C$EASYOPEN",
    "-xmsn",
    "-sysc",
    "-jj",
    "-xms",
    "-cp",
    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
  };
  private static byte [] $classUID$ = {
    118,   115,   115,   121,   118,   113,   118,   114,   118,   117,
    115,   112,   115,   120,   118,   116,   114,   124,   115,   121,
    115,   121,   115,   121,   115,   121,   115,   113,   115,   114,
    115,   115,   115,   113,   114,   124,   115,   121,   115,   121,
    115,   121,   115,   121,   115,   113,   115,   114,   115,   115,
    115,   113
  };
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory LNK_NULL_MEM;
  private PicX LNK_NULL;
  private Memory TERMINAL_ABILITIES_MEM = Factory.getNotOptmzdMem(120);
  private PicX TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0,120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
  /**
   * The single byte at offset 34 of the 120-byte terminal information, which MAIN compares with
   * "Y".
   */
  private PicX FILLER_34 = Factory.getVarAlphanum(TERMINAL_ABILITIES,34,1,false,null,null,null,null,false,false);
  private Memory APPROACH_MEM = Factory.getNotOptmzdMem(10);
  private PicX APPROACH = Factory.getVarAlphanum(APPROACH_MEM,0,10,false,null,null,null,"APPROACH",false,false);
  private Memory FILE_TO_OPEN_MEM = Factory.getNotOptmzdMem(256);
  private PicX FILE_TO_OPEN = Factory.getVarAlphanum(FILE_TO_OPEN_MEM,0,256,false,null,null,null,"FILE-TO-OPEN",false,false);
  private Memory NARG_MEM = Factory.getNotOptmzdMem(2);
  private NumericVar NARG = Factory.getVarDisplayAcu(NARG_MEM,0,2,false,null,null,null,"NARG",false,2,0,false,false,false);
  private Memory OS_NAME_MEM = Factory.getNotOptmzdMem(7);
  private PicX OS_NAME = Factory.getVarAlphanum(OS_NAME_MEM,0,7,false,null,null,null,"OS-NAME",false,false);
  private Memory BK_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
  private PicX BK_DLL_CONV = Factory.getVarAlphanumPrv(BK_DLL_CONV_MEM,0,1,false,null,null,null,"BK-DLL-CONV",false,false);
  private Memory NULL_PARAM_MEM = Factory.getNotOptmzdMem(1);
  /**
   * A single NUL byte, passed where ShellExecuteA takes a null handle, parameter string or
   * directory.
   */
  private PicX NULL_PARAM = Factory.getVarAlphanum(NULL_PARAM_MEM,0,1,false,C$EASYOPEN.NULL_CHAR,null,null,"NULL-PARAM",false,false);
  private Memory API_OP_MEM = Factory.getNotOptmzdMem(5);
  private PicX API_OP = Factory.getVarAlphanum(API_OP_MEM,0,5,false,null,null,null,"API-OP",false,false);
  /**
   * These two fillers lay "open" followed by a NUL byte over the 5 bytes of API-OP.
   */
  private PicX FILLER_API_OP_HEAD = Factory.getVarAlphanum(API_OP,0,4,false,C$EASYOPEN.OPEN_VERB,null,null,null,false,false);
  private PicX FILLER_API_OP_TAIL = Factory.getVarAlphanum(API_OP,4,1,false,C$EASYOPEN.NULL_CHAR,null,null,null,false,false);
  private Memory API_RETURN_MEM = Factory.getNotOptmzdMem(9);
  private NumericVar API_RETURN = Factory.getVarDisplayAcu(API_RETURN_MEM,0,9,false,null,null,null,"API-RETURN",false,9,0,true,false,false);
  private Memory RS_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar RS = Factory.getVarDisplayAcu(RS_MEM,0,1,false,C$EASYOPEN.ZERO,null,null,"RS",false,1,0,false,false,false);
  private Memory W_DEST_MEM = Factory.getNotOptmzdMem(1);
  private NumericVar W_DEST = Factory.getVarDisplayAcu(W_DEST_MEM,0,1,false,C$EASYOPEN.ZERO,null,null,"W-DEST",false,1,0,false,false,false);
  private Memory CLIENT_TEMP_MEM = Factory.getNotOptmzdMem(256);
  private PicX CLIENT_TEMP = Factory.getVarAlphanum(CLIENT_TEMP_MEM,0,256,false,null,null,null,"CLIENT-TEMP",false,false);
  private Memory BN_START_MEM = Factory.getNotOptmzdMem(3);
  private NumericVar BN_START = Factory.getVarDisplayAcu(BN_START_MEM,0,3,false,null,null,null,"BN-START",false,3,0,false,false,false);
  private Memory CCOPY_DEST_MEM = Factory.getNotOptmzdMem(267);
  private PicX CCOPY_DEST = Factory.getVarAlphanum(CCOPY_DEST_MEM,0,267,false,null,null,null,"CCOPY-DEST",false,false);
  /**
   * CCOPY-DEST spans 267 bytes: this 11-byte prefix, then the 256-byte CLIENT-FILE.
   */
  private PicX FILLER_CCOPY_PREFIX = Factory.getVarAlphanum(CCOPY_DEST,0,11,false,C$EASYOPEN.DISPLAY_PREFIX,null,null,null,false,false);
  private PicX CLIENT_FILE = Factory.getVarAlphanum(CCOPY_DEST,11,256,false,null,null,null,"CLIENT-FILE",false,false);
  private java.io.File OBJ_FILE;
  /**
   * LK-FILE and LK-DEST refer to the caller's own variables, bound in call; each is null when its
   * argument was not passed.
   */
  public PicX LK_FILE;
  public NumericVar LK_DEST;
  /**
   * Returns the value carried by the GobackException that MAIN ends with, or RETURN-CODE if that
   * exception carries none.
   */
  public Object call(Object [] argv) {
    Version.checkVersion(this);
    // Initialize EntryParm
    int entryParm = argv == null ? 0 : argv.length;
    // The first switch falls through: with two or more arguments argv[1] becomes LK-DEST and
    // argv[0] LK-FILE, and with one only LK-FILE is set. The second switch clears whatever was not
    // passed, so with none both are null.
    switch (entryParm) {
    case 0:
      break;
    default:
      LK_DEST = (NumericVar)argv[1];
    case 1:
      LK_FILE = (PicX)argv[0];
    }
    switch (entryParm) {
    case 0: LK_FILE = null;
    case 1: LK_DEST = null;
    }
    try {
      perform(1,6);
    } catch (GobackException ex) {
      if (ex.getReturnValue() != null) {
        return ex.getReturnValue();
      }
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }
  /**
   * Runs paragraphs from begin by falling through the cases until the paragraph numbered end has
   * run. A GotoException restarts at its paragraph number, and an ExitSectionException stops.
   * Every path through MAIN ends in a throw, and perform does not catch GobackException, so
   * perform(1,6) returns to call through that exception.
   */
  public void perform(int begin, int end) {
    boolean looping=true;
  loop:
    while (looping) {
      try {
        switch (begin) {
        case 1:
          // PROCEDURE DIVISION (MAIN)
          begin = MAIN();
          if (end == 1) {
            looping = false;
            break;
          }
        case 2:
          // PROCEDURE DIVISION (CALL_SERVER)
          begin = CALL_SERVER();
          if (end == 2) {
            looping = false;
            break;
          }
        case 3:
          // PROCEDURE DIVISION (JDIC)
          begin = JDIC();
          if (end == 3) {
            looping = false;
            break;
          }
        case 4:
          // PROCEDURE DIVISION (JAVA)
          begin = JAVA();
          if (end == 4) {
            looping = false;
            break;
          }
        case 5:
          // PROCEDURE DIVISION (API)
          begin = API();
          if (end == 5) {
            looping = false;
            break;
          }
        case 6:
          // PROCEDURE DIVISION (CALL_CLIENT)
          begin = CALL_CLIENT();
          if (end == 6) {
            looping = false;
            break;
          }
        default: break loop;
        }
      } catch (GotoException ex) {
        begin = ex.parNum;
      } catch (ExitSectionException ex) {
        looping = false;
      }
    }
  }
  // PROCEDURE DIVISION (MAIN)
  private final int MAIN() throws GotoException {
    // C$NARG stores in NARG the number of arguments this call received. With none, RETURN-CODE
    // becomes 3 and the program goes back at once.
    try {
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NARG.byRef()}));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    if (NARG.tolong()<C$EASYOPEN.ONE.theValue.lnUnscValue) {
      RETURN_CODE.set(C$EASYOPEN.THREE);
      throw GobackException.go;
    }
    FILE_TO_OPEN.set(LK_FILE);
    // Blanks at both ends of the 256-byte field are trimmed to form the path that all three
    // openers use.
    OBJ_FILE=new java.io.File(FILE_TO_OPEN.toString().trim());
    if (OBJ_FILE.exists()) {
      try {
        // If reading the easyopen.method setting fails, APPROACH falls back to "java", which
        // CALL_SERVER routes to java.awt.Desktop.
        APPROACH.set(Factory.acceptFromEnv(C$EASYOPEN.APPROACH_KEY.toString(),true));
      } catch (AcceptException exc) {
        EXCEPTION_OBJECT = exc;
        Factory.cp(C$EASYOPEN.JAVA_METHOD.getMemory(),APPROACH.getMemory(),0,10);
      }
      if (NARG.tolong()>C$EASYOPEN.ONE.theValue.lnUnscValue) {
        W_DEST.set(LK_DEST);
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
        // The client path is taken only when a second argument equals 1 and the
        // terminal-information byte at offset 34 is "Y".
        if (FILLER_34.compareTo(C$EASYOPEN.YES)==0 && W_DEST.compareTo(C$EASYOPEN.ONE)==0) {
          CALL_CLIENT();
        } else {
          CALL_SERVER();
        }
      } else {
        CALL_SERVER();
      }
    } else {
      RS.set(1L);
    }
    throw new GobackException(RS);
  }
  // PROCEDURE DIVISION (CALL_SERVER)
  private final int CALL_SERVER() throws GotoException {
    // APPROACH is lower-cased before the comparison, so "WinAPI" also selects the shell API. Any
    // value other than winapi or jdic, blank included, uses java.awt.Desktop.
    if (Functions.lowerCase(APPROACH).compareTo(C$EASYOPEN.WINAPI_METHOD)==0) {
      API();
    } else if (Functions.lowerCase(APPROACH).compareTo(C$EASYOPEN.JDIC_METHOD)==0) {
      JDIC();
    } else {
      JAVA();
    }
    return 0;
  }
  // PROCEDURE DIVISION (JDIC)
  private final int JDIC() throws GotoException {
    try {
      org.jdesktop.jdic.desktop.Desktop.open(OBJ_FILE);
    } catch (Exception exc) {
      EXCEPTION_OBJECT = exc;
      RS.set(3L);
    }
    return 0;
  }
  // PROCEDURE DIVISION (JAVA)
  private final int JAVA() throws GotoException {
    try {
      // A failure in getDesktop, getCanonicalFile or open ends as RS 3.
      java.awt.Desktop.getDesktop().open(OBJ_FILE.getCanonicalFile());
    } catch (Exception exc) {
      EXCEPTION_OBJECT = exc;
      RS.set(3L);
    }
    return 0;
  }
  // PROCEDURE DIVISION (API)
  private final int API() throws GotoException {
    try {
      // This branch only opens on Windows: the first 7 bytes of os.name must equal "Windows",
      // otherwise RS is 3 and nothing is opened.
      RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[]{C$EASYOPEN.OS_NAME_PROP.byVal(),OS_NAME.byRef()}));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    if (Factory.cmp(OS_NAME.getMemory(),0,7,C$EASYOPEN.WINDOWS_NAME.getMemory(),0,C$EASYOPEN.WINDOWS_NAME.length())!=0) {
      RS.set(3L);
      return 0;
    }
    // The current one-byte dll_convention setting is saved and forced to "1" for the ShellExecuteA
    // call; the end of this paragraph restores it.
    BK_DLL_CONV.set(Factory.acceptFromEnv(C$EASYOPEN.DLL_CONV_KEY.toString(),false));
    if (Factory.cmp(BK_DLL_CONV.getMemory(),0,1,C$EASYOPEN.ONE_TEXT.getMemory(),0,C$EASYOPEN.ONE_TEXT.length())!=0) {
      Factory.setEnv(C$EASYOPEN.DLL_CONV_KEY.toString(),C$EASYOPEN.ONE_TEXT.toString());
    }
    // Trailing space padding becomes NUL, so the C API sees a terminated file name.
    int nameLen = FILE_TO_OPEN.toString().replaceAll(" +$", "").length();
    // For example, "C:\a.pdf" is 8 characters long, so positions 9 to 256 of FILE-TO-OPEN turn
    // from blanks into NUL.
    if (nameLen < FILE_TO_OPEN.length()) {
      FILE_TO_OPEN.sub(nameLen + 1).inspect(C$EASYOPEN.SPACE,C$EASYOPEN.NUL_FILL);
    }
    // ShellExecuteA gets a NUL handle, the "open" verb, the file, a NUL parameter string and
    // directory, and show mode 1.
    try {
      ((CobolVar)Factory.call("ShellExecuteA",null,new Object[]{NULL_PARAM.byVal(),API_OP.byRef(),FILE_TO_OPEN.byRef(),NULL_PARAM.byRef(),NULL_PARAM.byRef(),C$EASYOPEN.ONE.byVal()})).moveTo(API_RETURN);
    } catch (CallOverflowException exc) {
      // On overflow, Shell32.dll is loaded by calling it, and the same call is retried once. If
      // loading fails, RS is 3 and the paragraph returns early.
      EXCEPTION_OBJECT = exc;
      try {
        RETURN_CODE.set(Factory.call("Shell32.dll",null,null));
      } catch (CallOverflowException exc2) {
        EXCEPTION_OBJECT = exc2;
        RS.set(3L);
        return 0;
      }
      try {
        ((CobolVar)Factory.call("ShellExecuteA",null,new Object[]{NULL_PARAM.byVal(),API_OP.byRef(),FILE_TO_OPEN.byRef(),NULL_PARAM.byRef(),NULL_PARAM.byRef(),C$EASYOPEN.ONE.byVal()})).moveTo(API_RETURN);
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
    }
    // A result below 32 counts as a failed open.
    if (API_RETURN.theValue.lnUnscValue<C$EASYOPEN.THIRTY_TWO.theValue.lnUnscValue) {
      RS.set(3L);
    }
    // A saved "0" is written back, and a saved "1" is already in place. Any other saved byte,
    // blank included, leads to the setting being removed with C$UNSET.
    if (BK_DLL_CONV.compareTo(C$EASYOPEN.ZERO_TEXT)==0) {
      Factory.setEnv(C$EASYOPEN.DLL_CONV_KEY.toString(),C$EASYOPEN.ZERO_TEXT.toString());
    } else if (BK_DLL_CONV.compareTo(C$EASYOPEN.ONE_TEXT)!=0) {
      try {
        RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{C$EASYOPEN.DLL_CONV_KEY.byVal()}));
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
    }
    return 0;
  }
  // PROCEDURE DIVISION (CALL_CLIENT)
  private final int CALL_CLIENT() throws GotoException {
    try {
      // Copies this side's APPROACH into the client's easyopen.method, so the client opens the
      // file by the same method.
      RETURN_CODE.set(Factory.clientCall("C$SETENV",new Object[]{C$EASYOPEN.APPROACH_KEY.byVal(),APPROACH.byRef()}));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    try {
      RETURN_CODE.set(Factory.clientCall("C$GETENV",new Object[]{C$EASYOPEN.TMPDIR_PROP.byVal(),CLIENT_TEMP.byRef()}));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    // The 1-based start of the base name is the 0-based index of the last slash plus 2. For
    // example, "C:\docs\a.pdf" normalizes to "C:/docs/a.pdf", the last slash is at 7, and 7+2=9
    // points at "a.pdf". With no slash, -1+2=1 selects the whole name; the 1 is added before the
    // unsigned field takes the index, so -1 is never stored.
    BN_START.set(new String(FILE_TO_OPEN.toString().trim()).replaceAll("\\\\", "/").lastIndexOf("/") + 1);
    BN_START.addToMe(1L);
    // CLIENT-FILE is built as the client temp directory, then "/", then the base name, each without
    // its padding blanks. For example, "/tmp" and "a.pdf" give "/tmp/a.pdf".
    CLIENT_FILE.string(new CobolVar[] {Factory.getStrLiteral(CLIENT_TEMP.toString().trim()),C$EASYOPEN.SLASH,Factory.getStrLiteral(FILE_TO_OPEN.sub(BN_START.theValue.intValue()).toString().trim())}, new CobolVar[] {null,null,null}, new boolean[] {false,false,false}, null, false);
    try {
      // C$COPY copies the file to CCOPY-DEST, which is CLIENT-FILE behind an 11-byte "@[display]:"
      // prefix in the same storage. A nonzero code becomes RS 2.
      RETURN_CODE.set(Factory.call("C$COPY",null,new CobolVar[]{FILE_TO_OPEN.byRef(),CCOPY_DEST.byRef()}));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }
    if (RETURN_CODE.tolong()!=C$EASYOPEN.ZERO.theValue.lnUnscValue) {
      RS.set(2L);
    } else {
      try {
        // The client gets CLIENT-FILE as its only argument, so there MAIN takes the one-argument
        // path into CALL_SERVER rather than copying again.
        RETURN_CODE.set(Factory.clientCall("C$EASYOPEN",new CobolVar[]{CLIENT_FILE.byRef()}));
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
      RETURN_CODE.moveTo(RS);
    }
    return 0;
  }
  static final PicX WINDOWS_NAME = Factory.getStrLiteral("Windows");
  static final PicX SLASH = Factory.getStrLiteral("/");
  static final PicX NULL_CHAR = Factory.getStrLiteral(new byte [] {0});
  static final PicX OPEN_VERB = Factory.getStrLiteral("open");
  static final LiteralAll NUL_FILL = Factory.getAllLiteral(new byte [] {0});
  static final NumericVar THIRTY_TWO = Factory.getNumLiteral(32L,2,0,false);
  static final PicX TMPDIR_PROP = Factory.getStrLiteral("java.io.tmpdir");
  static final PicX YES = Factory.getStrLiteral("Y");
  static final PicX ZERO_TEXT = Factory.getStrLiteral("0");
  static final PicX OS_NAME_PROP = Factory.getStrLiteral("os.name");
  static final PicX DISPLAY_PREFIX = Factory.getStrLiteral("@[display]:");
  static final PicX SPACE = Factory.getFigurativeSpace();
  static final PicX JDIC_METHOD = Factory.getStrLiteral("jdic");
  static final PicX ONE_TEXT = Factory.getStrLiteral("1");
  static final PicX DLL_CONV_KEY = Factory.getStrLiteral("dll_convention");
  static final PicX JAVA_METHOD = Factory.getStrLiteral("java");
  static final PicX APPROACH_KEY = Factory.getStrLiteral("easyopen.method");
  static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
  static final PicX WINAPI_METHOD = Factory.getStrLiteral("winapi");
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
