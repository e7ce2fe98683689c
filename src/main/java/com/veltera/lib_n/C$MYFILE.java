/*
 * Finds the file that holds the calling program's class and writes its path into the caller's
 * FILENAME argument. main runs the program under the runtime's call stack, restarting with a new
 * program whenever a new run unit is requested; call binds FILENAME and runs MAIN through perform.
 * MAIN gets the caller's name from C$CALLEDBY, then either just appends ".class" (when
 * veltera.cmyfile.classname_only is set) or searches each code_prefix directory with
 * GEST_CODE_PREFIX. When that finds nothing or code_prefix cannot be read, GEST_CLASSPATH derives
 * the path from a resource URL. The result is EXIT_STATUS, or RETURN_CODE -1 when no argument was
 * passed.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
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

import java.io.File;

public class C$MYFILE implements VelteraClass,VelteraCall,IsInitial {
  String gArgs[];

  /**
   * Keeps argv both on this instance and in the shared FactoryData from Factory.get(), and always
   * returns false.
   */
  public boolean _setCommandLineArgs( String [] argv ) {
    FactoryData __fd__ = Factory.get();
    gArgs = argv;
    __fd__.gArgs = gArgs;
    return false;
  }

  /**
   * Loops so that a NewRunUnitException can replace the program and arguments being run; it leaves
   * only on a normal return, STOP RUN or another exception.
   */
  public static void main ( String[] argv ) {
    //gestione guiFactory
    ScreenUtility.setGuiFactory();
    int systemExitCode = 0;
    boolean __activeCallsPop = false;
    // call_argv goes to activeCallsPush while params_top is what call receives; they start as argv
    // and null, and both become the new run unit's argv on a restart.
    Object[] call_argv = argv;
    Object[] params_top = null;
    VelteraCall __cb__ = new C$MYFILE();
    ((C$MYFILE)__cb__)._setCommandLineArgs(argv);
    Logger logger_ = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    for (;;) {
      try {
        __cb__ = Factory.activeCallsPush(__cb__,call_argv);
        if ( logger_ != null ) {
          logger_.info("ENTER PROGRAM 'C$MYFILE' {");
        }
        // The program's result is a CobolVar whose integer value becomes the process exit code.
        systemExitCode = ((CobolVar)__cb__.call(params_top)).toint();
        break;
      } catch (NewRunUnitException ex) {
        // The flag makes the finally block pop the call pushed for the program being replaced
        // before the loop pushes the new one.
        __activeCallsPop = true;
        __cb__ = ex.call;
        call_argv = ex.argv;
        params_top = ex.argv;
      } catch (StopRunException ex) {
        systemExitCode = ex.getExitCode();
        break;
      } catch (Exception ex) {
        ErrorBox.show(ex);
        // Any other failure is shown in an error box and ends the process with code 255.
        systemExitCode = 255;
        break;
      } finally {
        if ( __activeCallsPop ) {
          __activeCallsPop = false;
          Factory.activeCallsPop();
        }
        if ( logger_ != null ) {
          logger_.info("EXIT PROGRAM 'C$MYFILE' }");
        }
      }
    }
    // The runtime's stop-run handling gets the exit code before the JVM exits with it.
    Factory.stopRun(systemExitCode);
    System.exit(systemExitCode);
  }
  public int velteraVersion() {
    return 950;
  }
  public int velteraRequired() {
    return 941;
  }

  public static final String $comp_flags$[] = {
    "C$MYFILE",
    "-xmsn",
    "-sysc",
    "-jj",
    "-xms",
    "-cp",
    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
  };

  private static byte[] $classUID$ = {(byte)115,(byte)114,(byte)115,(byte)120,(byte)118,(byte)114,(byte)118,(byte)114,(byte)115,(byte)117,(byte)115,(byte)116,(byte)118,(byte)113,(byte)115,(byte)121,(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,(byte)115,(byte)113,(byte)114,(byte)124,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,(byte)115,(byte)115,(byte)115,(byte)113,};

  private Memory OS_MEM=Factory.getNotOptmzdMem(7);
  private PicX OS=Factory.getVarAlphanum(OS_MEM,0,7,false,null,null,null,"OS",false,false);
  private Memory FILE_SEP_MEM=Factory.getNotOptmzdMem(1);
  private PicX FILE_SEP=Factory.getVarAlphanum(FILE_SEP_MEM,0,1,false,null,null,null,"FILE-SEP",false,false);
  private Memory PATH_SEP_MEM=Factory.getNotOptmzdMem(1);
  private PicX PATH_SEP=Factory.getVarAlphanum(PATH_SEP_MEM,0,1,false,null,null,null,"PATH-SEP",false,false);
  private Memory CHIAMANTE_MEM=Factory.getNotOptmzdMem(0);
  /**
   * Any-length caller name filled by C$CALLEDBY; every file name built below starts from it.
   */
  private PicX CHIAMANTE=Factory.getVarXAnyLength(CHIAMANTE_MEM,0,0,false,null,null,null,"CHIAMANTE",false,false);
  private Memory CLASS_FULL_PATH_MEM=Factory.getNotOptmzdMem(0);
  private PicX CLASS_FULL_PATH=Factory.getVarXAnyLength(CLASS_FULL_PATH_MEM,0,0,false,null,null,null,"CLASS-FULL-PATH",false,false);
  private Class OBJ_CLASS;
  private File F;
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory CLASSNAME_MEM=Factory.getNotOptmzdMem(0);
  private PicX CLASSNAME=Factory.getVarXAnyLength(CLASSNAME_MEM,0,0,false,null,null,null,"CLASSNAME",false,false);
  private Memory NUM_PARA_MEM=Factory.getNotOptmzdMem(3);
  private NumericVar NUM_PARA=Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
  private Memory CODE_PREFIX_MEM=Factory.getNotOptmzdMem(4096);
  private PicX CODE_PREFIX=Factory.getVarAlphanum(CODE_PREFIX_MEM,0,4096,false,null,null,null,"CODE-PREFIX",false,false);
  /**
   * CLASS_ABS_NAME is 65 bytes: a first byte initialised to "/" (FILLER_SLASH) and CLASS_NAME in
   * the other 64, so once MAIN fills CLASS_NAME it holds an absolute resource name such as
   * "/PROG.class" padded with spaces.
   */
  private Memory CLASS_ABS_NAME_MEM=Factory.getNotOptmzdMem(65);
  private PicX CLASS_ABS_NAME=Factory.getVarAlphanum(CLASS_ABS_NAME_MEM,0,65,false,null,null,null,"CLASS-ABS-NAME",false,false);
  private PicX FILLER_SLASH=Factory.getVarAlphanum(CLASS_ABS_NAME,0,1,false,SLASH,null,null,null,false,false);
  private PicX CLASS_NAME=Factory.getVarAlphanum(CLASS_ABS_NAME,1,64,false,null,null,null,"CLASS-NAME",false,false);
  /**
   * N, L and O are scratch counts and positions reused by both GEST_CODE_PREFIX and
   * GEST_CLASSPATH.
   */
  private Memory N_MEM=Factory.getNotOptmzdMem(5);
  private NumericVar N=Factory.getVarDisplayAcu(N_MEM,0,5,false,null,null,null,"N",false,5,0,false,false,false);
  private Memory L_MEM=Factory.getNotOptmzdMem(5);
  private NumericVar L=Factory.getVarDisplayAcu(L_MEM,0,5,false,null,null,null,"L",false,5,0,false,false,false);
  private Memory O_MEM=Factory.getNotOptmzdMem(5);
  private NumericVar O=Factory.getVarDisplayAcu(O_MEM,0,5,false,null,null,null,"O",false,5,0,false,false,false);
  private Memory I_MEM=Factory.getNotOptmzdMem(4);
  private NumericVar I=Factory.getVarInt(I_MEM,0,4,false,null,null,null,"I",false,9,0,false,false,false);
  private Memory PATHS_MEM=Factory.getNotOptmzdMem(128);
  /**
   * Entries of 128 bytes in a dynamic table sized by I; GEST_CODE_PREFIX stores one entry per
   * code_prefix directory.
   */
  private PicX PATHS=Factory.getVarAlphanum(PATHS_MEM,0,128,false,null,new int[] {0},new int[] {0},"PATHS",false,false);
  private Memory TEST_FILE_MEM;
  private PicX TEST_FILE;
  private Memory FLG_CP_MEM;
  private NumericVar FLG_CP;
  private Memory EXIT_STATUS_MEM;
  private NumericVar EXIT_STATUS;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory NULL_LINK_MEM;
  private PicX NULL_LINK;
  /**
   * The caller's output variable, bound from the first argument in call; each of the three ways of
   * finding the file writes its result here.
   */
  public PicX FILENAME;
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
  static final PicX PATH_SEPARATOR_PROP = Factory.getStrLiteral("path.separator");
  static final PicX FILE_SEP_PROP = Factory.getStrLiteral("file.separator");
  static final PicX JAR = Factory.getStrLiteral("jar");
  static final PicX OS_NAME_PROP = Factory.getStrLiteral("os.name");
  static final PicX CODE_PREFIX_PROP = Factory.getStrLiteral("code_prefix");
  static final PicX NEWLINE = Factory.getStrLiteral(new byte[] {10});
  static final PicX WINDOWS = Factory.getStrLiteral("Windows");
  static final PicX BANG = Factory.getStrLiteral("!");
  static final LiteralAll SLASH_ALL = Factory.getAllLiteral("/");
  static final PicX SLASH = Factory.getStrLiteral("/");
  static final PicX SPACE = Factory.getFigurativeSpace();
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final PicX DOT = Factory.getStrLiteral(".");
  static final PicX BACKSLASH = Factory.getStrLiteral("\\");
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final PicX CLASS_EXTENSION = Factory.getStrLiteral(".class");
  public C$MYFILE() {
    // Ties the occurrence count of PATHS to I, so each entry stored at I+1 extends the table that
    // the search walks from 1 to I.
    PATHS.setDynamic(I,0,false);
    TEST_FILE_MEM=Factory.getNotOptmzdMem(256);
    TEST_FILE=Factory.getVarAlphanum(TEST_FILE_MEM,0,256,false,null,null,null,"TEST-FILE",false,false);
    FLG_CP_MEM=Factory.getNotOptmzdMem(1);
    FLG_CP=Factory.getVarDisplayAcu(FLG_CP_MEM,0,1,false,null,null,null,"FLG-CP",false,1,0,false,false,false);
    EXIT_STATUS_MEM=Factory.getNotOptmzdMem(9);
    // EXIT_STATUS is created with the value 1, the success value MAIN returns; only a failure
    // inside GEST_CLASSPATH sets it to -1.
    EXIT_STATUS=Factory.getVarDisplayAcu(EXIT_STATUS_MEM,0,9,false,ONE,null,null,"EXIT-STATUS",false,9,0,true,false,false);
    ScrFactory.getGUIEnviroment().setProgName("C$MYFILE");
    RETURN_CODE_MEM=Factory.getNotOptmzdMem(8);
    RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM=Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    NULL_LINK_MEM=null;
    NULL_LINK=Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
  }

  public void finalize() {
  }

  public void syncMemory() {
    OS.getMemory();
    FILE_SEP.getMemory();
    PATH_SEP.getMemory();
    CHIAMANTE.getMemory();
    CLASS_FULL_PATH.getMemory();
    CLASSNAME.getMemory();
    NUM_PARA.getMemory();
    CODE_PREFIX.getMemory();
    CLASS_ABS_NAME.getMemory();
    N.getMemory();
    L.getMemory();
    O.getMemory();
    PATHS.getMemory();
    TEST_FILE.getMemory();
    FLG_CP.getMemory();
    EXIT_STATUS.getMemory();
  }

  /**
   * Binds FILENAME to the first argument (null when there is none) and runs paragraphs 1 to 4; a
   * non-null goback value is returned, otherwise RETURN_CODE.
   */
  public Object call(Object[] params_top) {
    Version.checkVersion(this);
    int params_t_len = (params_top == null) ? 0 : params_top.length;
    switch (params_t_len) {
      case 0:
        break;
      default:
        FILENAME = (PicX) params_top[0];
        break;
    }
    switch (params_t_len) {
      case 0:
        FILENAME = null;
        break;
      default:
        break;
    }
    try {
      perform(1,4);
    } catch (GobackException ex) {
      if (ex.getReturnValue() != null) return ex.getReturnValue();
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }

  /**
   * Runs paragraphs from paragraph_num through end_paragraph by falling through the cases in
   * order; a GotoException restarts the switch at its paragraph and an ExitSectionException stops.
   * MAIN never returns normally, so from call only MAIN itself runs here.
   */
  public void perform(int paragraph_num, int end_paragraph)
  {
    boolean paragraph_done = true;
    while (paragraph_done) {
      try {
        switch (paragraph_num) {
          case 1:
            paragraph_num = MAIN();
            if ( end_paragraph == 1 ) {
              paragraph_done = false;
              break;
            }
          case 2:
            paragraph_num = GEST_CLASSPATH();
            if ( end_paragraph == 2 ) {
              paragraph_done = false;
              break;
            }
          case 3:
            paragraph_num = GEST_CODE_PREFIX();
            if ( end_paragraph == 3 ) {
              paragraph_done = false;
              break;
            }
          case 4:
            paragraph_num = OLD_LOGIC();
            if ( end_paragraph == 4 ) {
              paragraph_done = false;
              break;
            }
          default:
            paragraph_done = false;
            break;
        }
      } catch (GotoException ___gotoEx___) {
        paragraph_num = ___gotoEx___.parNum;
      } catch (ExitSectionException _ese_) {
        paragraph_done = false;
      }
    }
  }

  private final int MAIN() throws GotoException
  {
    // Resets I, the PATHS entry count, so each call starts with an empty table.
    I.setZero();
    try {
      // C$NARG writes the argument count into NUM_PARA.
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
    } catch (CallOverflowException ___callOverflowEx___) {
      throw new WrapperException(___callOverflowEx___);
    }
    // With no argument there is no FILENAME to fill, so the program gobacks with RETURN_CODE -1.
    if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    try {
      RETURN_CODE.set(Factory.call("C$CALLEDBY",null,new CobolVar[] {CHIAMANTE.byRef()}));
    } catch (CallOverflowException ___callOverflowEx___) {
      throw new WrapperException(___callOverflowEx___);
    }
    // The property defaults to false, so the directory and classpath search is the normal path.
    if ( Config.getProperty("veltera.cmyfile.classname_only",false) ) {
      // vecchio funzionamento: solo il nome della classe
      OLD_LOGIC();
    } else {
      // Concatena con l'estensione .class
      CLASS_NAME.string(new CobolVar[] { CHIAMANTE,CLASS_EXTENSION },
                        new CobolVar[] { SPACE,null },
                        new boolean[] { true,false },
                        null, false);
      // If code_prefix cannot be accepted, the AcceptException skips the directory search and goes
      // straight to the classpath lookup.
      try {
        CODE_PREFIX.set(
          Factory.acceptFromEnv(CODE_PREFIX_PROP.toString(),true)
        );
        GEST_CODE_PREFIX();
        // FLG_CP is 1 only when a code_prefix directory held the class file; otherwise the
        // classpath lookup supplies FILENAME.
        if (FLG_CP.compareTo(ONE) != 0) {
          GEST_CLASSPATH();
        }
      } catch (AcceptException __eo) {
        EXCEPTION_OBJECT = __eo;
        GEST_CLASSPATH();
      }
    }
    // EXIT_STATUS becomes the value that call returns.
    throw new GobackException(EXIT_STATUS);
  }

  /**
   * Derives the path from the URL that CLASS_ABS_NAME resolves to through java.lang.Object's
   * getResource.
   */
  private final int GEST_CLASSPATH() throws GotoException
  {
    try {
      OBJ_CLASS=Class.forName("java.lang.Object");
      // A missing resource makes getResource return null, so toString throws and the catch sets
      // EXIT_STATUS to -1.
      CLASS_FULL_PATH.set(OBJ_CLASS.getResource(CLASS_ABS_NAME.toString().trim()).toString());
      // salta il prefisso "jar:file:/" oppure "file:/"
      if (CLASS_FULL_PATH.sub(1,3).compareTo(JAR) == 0) {
        // O is the length of the URL prefix: 10 for "jar:file:/", 6 for "file:/".
        O.set(10L);
      } else {
        O.set(6L);
      }
      // Tallies into L the characters before the first "!", which in a jar URL is where the jar
      // path ends.
      CLASS_FULL_PATH.inspect(new NumericVar[] {L},new int[] {4},new CobolVar[] {null},new CobolVar[] {BANG},new CobolVar[] {null},new boolean[] {false});
      try {
        RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[] {OS_NAME_PROP.byVal(),OS.byRef()}));
      } catch (CallOverflowException ___callOverflowEx___) {
        throw new WrapperException(___callOverflowEx___);
      }
      // Only the seven bytes of OS are compared with "Windows".
      if (Factory.cmp(OS.getMemory(),0,7,WINDOWS.getMemory(),0,WINDOWS.length()) == 0) {
        // On Windows every "/" becomes "\" and the copy starts after the prefix's slash; for
        // "jar:file:/C:/lib/x.jar!/P.class", O=10 and L=22, so sub(11,12) gives "C:\lib\x.jar".
        CLASS_FULL_PATH.inspect(new int[] {1},new CobolVar[] {SLASH_ALL},new CobolVar[] {BACKSLASH},new CobolVar[] {null},new CobolVar[] {null},new boolean[] {false});
        FILENAME.set(CLASS_FULL_PATH.sub(O.theValue.add(ONE.theValue).intValue(),
                                         L.theValue.subtract(O.theValue).intValue()));
      } else {
        // Elsewhere the start is the slash itself, so the path stays absolute. For
        // "file:/home/a/Y.class", O=6 and L=20, so sub(6,15) gives "/home/a/Y.class".
        FILENAME.set(CLASS_FULL_PATH.sub(O.theValue.intValue(),
                                         L.theValue.subtract(O.theValue).add(ONE.theValue).intValue()));
      }
    } catch (Exception __eo) {
      // Any runtime error here, a missing resource included, is kept in EXCEPTION_OBJECT and
      // reported through EXIT_STATUS -1.
      EXCEPTION_OBJECT = __eo;
      // errore nel run-time di Java
      EXIT_STATUS.set(-1L);
    }
    return 0;
  }

  /**
   * Splits CODE_PREFIX into directories and looks in each, in order, for CLASS_NAME; FLG_CP tells
   * MAIN whether the file was found.
   */
  private final int GEST_CODE_PREFIX() throws GotoException
  {
    FLG_CP.set(0L);
    try {
      RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[] {FILE_SEP_PROP.byVal(),FILE_SEP.byRef()}));
    } catch (CallOverflowException ___callOverflowEx___) {
      throw new WrapperException(___callOverflowEx___);
    }
    try {
      RETURN_CODE.set(Factory.call("C$GETENV",null,new Object[] {PATH_SEPARATOR_PROP.byVal(),PATH_SEP.byRef()}));
    } catch (CallOverflowException ___callOverflowEx___) {
      throw new WrapperException(___callOverflowEx___);
    }
    // Surrounding spaces and all double quotes are removed, so a quoted list splits the same way
    // as an unquoted one.
    CODE_PREFIX.set(new String(CODE_PREFIX.toString().trim()).replaceAll("\"",""));
    // N becomes the count of characters before the first space, which marks the end of the list
    // for the scan below.
    CODE_PREFIX.inspect(new NumericVar[] {N},new int[] {4},new CobolVar[] {null},new CobolVar[] {SPACE},new CobolVar[] {null},new boolean[] {true});
    // O marks where the current entry starts and L moves forward one character per pass.
    O.set(1L);
    L.setZero();
    while (true) {
      if (null != null) {
        break;
      } else {
        L.addToMe(1L);
      }
      // Past the end, the last piece O..L-1 becomes the next PATHS entry; for "/opt/a:/opt/b" with
      // ":" as separator, N=13, the ":" at L=7 stores sub(1,6) "/opt/a" and L=14 stores sub(8,6)
      // "/opt/b".
      if (L.theValue.lnUnscValue > N.theValue.lnUnscValue) {
        CODE_PREFIX.sub(O.theValue.intValue(),
                        L.theValue.subtract(O.theValue).intValue()).moveTo(PATHS.at(I.num().add(ONE.theValue).intValue()));
        break;
      } else if (Factory.cmp(CODE_PREFIX.getMemory(),0 + L.theValue.intValue() - 1,1,PATH_SEP.getMemory(),0,1) == 0 ||
                 Factory.cmp(CODE_PREFIX.getMemory(),0 + L.theValue.intValue() - 1,1,NEWLINE.getMemory(),0,NEWLINE.length()) == 0) {
        // A path separator or newline closes the current entry, and the next entry starts just
        // after it.
        CODE_PREFIX.sub(O.theValue.intValue(),
                        L.theValue.subtract(O.theValue).intValue()).moveTo(PATHS.at(I.num().add(ONE.theValue).intValue()));
        O.set(L.theValue.lnUnscValue + ONE.theValue.lnUnscValue, 0, false, false);
      } else {
        continue;
      }
    }
    // N is reused as the 1-based index over the stored entries.
    ONE.moveTo(N);
    while (N.theValue.lnUnscValue <= I.tolong()) {
      // Joins entry, file separator and CLASS_NAME; the entry is cut at its first space and
      // trailing padding is trimmed before the file is tested.
      TEST_FILE.string(new CobolVar[] { PATHS.at(N.theValue.intValue()),FILE_SEP,CLASS_NAME },
                       new CobolVar[] { SPACE,null,null },
                       new boolean[] { true,false,false },
                       null, false);
      F=new File(TEST_FILE.toString().trim());
      // Directories and missing paths move on to the next entry; the first regular file found
      // wins.
      if (!F.exists() || !F.isFile()) {
        N.addToMe(1L);
      } else {
        // For an entry starting with ".", the first two characters of the built path are dropped
        // before it is stored.
        if (PATHS.at(N.theValue.intValue()).sub(1,1).compareTo(DOT) == 0) {
          // For the entry ".", the built path "./P.class" is stored as "P.class".
          FILENAME.set(TEST_FILE.sub(3));
        } else {
          FILENAME.set(TEST_FILE);
        }
        // FLG_CP 1 makes MAIN skip the classpath lookup.
        FLG_CP.set(1L);
        break;
      }
    }
    return 0;
  }

  /**
   * Builds only the bare name: the caller name up to its first space plus ".class", so "PROG"
   * gives "PROG.class" with no directory.
   */
  private final int OLD_LOGIC() throws GotoException
  {
    CLASSNAME.string(new CobolVar[] { CHIAMANTE,CLASS_EXTENSION },
                     new CobolVar[] { SPACE,null },
                     new boolean[] { true,false },
                     null, false);
    FILENAME.set(CLASSNAME);
    return 0;
  }

}
