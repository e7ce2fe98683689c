/*
 * Wraps one client call to REG_DELETE_VALUE behind a COBOL-style program interface. call binds the
 * open key handle and the value name from its arguments, then perform runs the numbered paragraphs
 * starting at MAIN. MAIN first checks through C$NARG that at least two arguments were passed,
 * leaving -1 in RETURN-CODE otherwise. It then moves the routine's result into STATUS-CODE and
 * ends with a goback carrying that status. Other paragraphs check the operating system name and
 * save, force to 1, and restore or unset the dll_convention environment variable, with
 * SET_DLL_CONVENTION needing to run before BACKUP_DLL_CONVENTION.
 */
package com.veltera.lib;

public class DISPLAY_REG_DELETE_VALUE
    implements
        com.veltera.rts.VelteraClass,
        com.veltera.rts.VelteraCall,
        com.veltera.rts.IsInitial {

  /**
   * Registers the program name with the GUI environment. It also allocates RETURN-CODE as an
   * 8-byte binary of 18 digits starting at zero, and TRANSACTION-STATUS as 2 alphanumeric bytes.
   */
  public DISPLAY_REG_DELETE_VALUE() {
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_DELETE_VALUE");
    RETURN_CODE_BYTES =
      com.veltera.rts.Factory.getMem(8);
    RETURN_CODE =
      com.veltera.rts.Factory.getVarBinary(RETURN_CODE_BYTES,0,8,
        false,ZERO,/*#VALUE*/null,/*#VALUE*/null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_BYTES =
      com.veltera.rts.Factory.getMem(2);
    TRANSACTION_STATUS =
      com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,
        false,/*#VALUE*/null,/*#VALUE*/null,/*#VALUE*/null,"TRANSACTION-STATUS",false,false);
  }

  
  /**
  * Store the command line arguments in this program and in the runtime factory
  * @param args the command line arguments, verbatim, as strings
  */
 public boolean _setCommandLineArgs(String[] args) {
   // Keeps the arguments both on this program and on the runtime factory instance; the result is
   // false in every case.
   com.veltera.rts.Factory gnt = com.veltera.rts.Factory.get();
   this.gArgs = args;
   gnt.gArgs = args;
   return false;
 }
  
  String[] gArgs;
  /**
  * Stand-alone run-unit entry-point
  */
  public static void main(String[] argv) {
    Object[] runArgs = argv;
    // args starts null, so the first call binds no linkage items. Only after a new run unit are
    // args and runArgs both replaced by that unit's argv.
    Object[] args = null;
    int EXIT_CODE = 0;
    
    // Enable IS C-O-B-O-L GUI components for the desktop
    com.veltera.gui.ScreenUtility.setGuiFactory();
    
    com.veltera.rts.VelteraCall iscprg = new DISPLAY_REG_DELETE_VALUE();
    ((DISPLAY_REG_DELETE_VALUE)iscprg)._setCommandLineArgs(argv);
    com.veltera.logger.Logger iscologger =
      com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);    
    // Repeats only when a called program starts a new run unit: the current entry is popped off
    // the active-call stack and the loop calls the new program with its arguments. Every other
    // outcome breaks out with an exit code.
    while(true) {
      try {
        iscprg = com.veltera.rts.Factory.activeCallsPush(iscprg,runArgs);
        if(iscologger != null) {
          iscologger.info("ENTER PROGRAM 'DISPLAY_REG_DELETE_VALUE' {");
        }
        // The returned item is STATUS_CODE or RETURN_CODE converted to int; for example, a -1 from
        // a failed argument check becomes exit code -1.
        EXIT_CODE=((com.veltera.types.CobolVar)iscprg.call(args)).toint();
        break;
      } catch (com.veltera.rts.NewRunUnitException newRunUnit) {
        com.veltera.rts.Factory.activeCallsPop();
        iscprg = newRunUnit.call;
        args = runArgs = newRunUnit.argv;
      } catch (com.veltera.rts.StopRunException stopRun) {
        EXIT_CODE = stopRun.getExitCode();
        break;
      } catch (Exception th) {
        com.veltera.rts.ErrorBox.show(th);
        // Any other exception is shown in an error box and mapped to exit code 255.
        EXIT_CODE = 255;
        break;
      } finally {
        // Runs on every pass, so each ENTER line gets a matching EXIT line, including passes that
        // start a new run unit.
        if(iscologger != null) {
          iscologger.info("EXIT PROGRAM 'DISPLAY_REG_DELETE_VALUE' }");
        }
      }
    }
    com.veltera.rts.Factory.stopRun(EXIT_CODE);
    System.exit(EXIT_CODE);
  }
  
  /**
  * Return the version of the Veltera compiler that generated the program
  */
  public int velteraVersion() {
    return 950;
  }
  /**
  * Return the version of the Veltera compiler required by this program at run-time
  */
  public int velteraRequired() {
    return 941;
  }
  public final static String $comp_flags$[] = { "DISPLAY_REG_DELETE_VALUE","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../example-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
  private static byte[] $classUID$ = { 115,114,118,118,118,115,115,112,118,113,
    115,121,118,113,115,117,114,124,115,121,115,121,115,121,115,121,115,113,
    115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,
    115,114,115,115,115,113 };
  private byte[] RETURN_CODE_BYTES;
  private com.veltera.types.NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_BYTES;
  private com.veltera.types.PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  /**
   * 68-byte area filled by CONTROLLA_AMBIENTE from the runtime's system information;
   * OPERATING_SYSTEM overlays its first 10 bytes.
   */
  private byte[] SYSTEM_INFORMATION_BYTES =
    com.veltera.rts.Factory.getMem(68);
  private com.veltera.types.PicX SYSTEM_INFORMATION =
    com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,
      false,/*#VALUE*/null,/*#VALUE*/null,/*#VALUE*/null,"SYSTEM-INFORMATION",false,false);
  private com.veltera.types.PicX OPERATING_SYSTEM =
    com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,
      false,/*#VALUE*/null,/*#VALUE*/null,/*#VALUE*/null,"OPERATING-SYSTEM",false,false);
  /**
   * Receives the count of passed arguments from C$NARG, passed by reference.
   */
  private byte[] NUM_PARA_BYTES =
    com.veltera.rts.Factory.getMem(2);
  private com.veltera.types.NumericVar NUM_PARA =
    com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,
      false,/*#VALUE*/null,/*#VALUE*/null,/*#VALUE*/null,"NUM-PARA",false,1,0,false,false,false);
  /**
   * Holds the REG_DELETE_VALUE result and is the value carried by MAIN's goback.
   */
  private byte[] STATUS_CODE_BYTES =
    com.veltera.rts.Factory.getMem(4);
  private com.veltera.types.NumericVar STATUS_CODE =
    com.veltera.rts.Factory.getVarCompN(STATUS_CODE_BYTES,0,4,
      false,/*#VALUE*/null,/*#VALUE*/null,/*#VALUE*/null,"STATUS-CODE",false,9,0,false,false,false);
  /**
   * Original dll_convention value saved by SET_DLL_CONVENTION as a single display digit and
   * written back by BACKUP_DLL_CONVENTION.
   */
  private byte[] ORI_DLL_CONV_BYTES =
    com.veltera.rts.Factory.getMem(1);
  private com.veltera.types.NumericVar ORI_DLL_CONV =
    com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,
      false,/*#VALUE*/null,/*#VALUE*/null,/*#VALUE*/null,"ORI-DLL-CONV",false,1,0,false,false,false);
  /**
   * Flag starting at zero. It is set to 1 when reading dll_convention fails, which tells
   * BACKUP_DLL_CONVENTION to unset the variable instead of restoring it.
   */
  private byte[] UNSET_DLL_CONV_BYTES =
    com.veltera.rts.Factory.getMem(1);
  private com.veltera.types.NumericVar UNSET_DLL_CONV =
    com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,
      false,ZERO,/*#VALUE*/null,/*#VALUE*/null,"UNSET-DLL-CONV",false,1,0,false,false,false);
  /**
   * Linkage items bound by call from args[0] and args[1] and passed on to REG_DELETE_VALUE in that
   * order.
   */
  public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
  public com.veltera.types.CobolVar LK_VALUE_NAME;
  public void finalize() { }
  public void syncMemory() {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
  }
  
  /**
  * Entry-Point
  */
  public Object call(Object[] args) {
    com.veltera.rts.Version.checkVersion(this);
    // Falls through from the highest matching count. Two or more arguments bind both items and
    // extras are ignored; one argument binds only the key handle and leaves LK_VALUE_NAME as it
    // was; null or empty args bind nothing.
    switch(args==null?0:args.length) {
    default:
    case 2 : LK_VALUE_NAME = (com.veltera.types.CobolVar) args[1];
    case 1 : LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar) args[0];
    case 0 :
    }
    try {
      perform(1,5);
    } catch (com.veltera.rts.GobackException goback) {
      // A goback from MAIN carries STATUS_CODE and is returned. A goback without a value, as
      // thrown after RETURN_CODE is set to -1, falls through to return RETURN_CODE.
      if(goback.getReturnValue() != null) {
        return goback.getReturnValue();
      }
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }
  /**
   * Runs paragraphs init through end by switch fall-through: each case runs its paragraph and
   * continues into the next unless it is the end paragraph. The number a paragraph returns does
   * not pick the next one. A GotoException restarts the switch at its paragraph number, while an
   * ExitSectionException or reaching default stops the loop. For example, perform(3,4) runs
   * CHECK_NUMPARA, then SET_DLL_CONVENTION.
   */
  public void perform(int init,int end) {
    int par = init;
    int last = 1;
    while(last != 0) {
      try {
        switch(par) {
          case 1 :
            par = MAIN();
            if(end == 1) {
              last = 0;
              break;
            }
          case 2 :
            par = CONTROLLA_AMBIENTE();
            if(end == 2) {
              last = 0;
              break;
            }
          case 3 :
            par = CHECK_NUMPARA();
            if(end == 3) {
              last = 0;
              break;
            }
          case 4 :
            par = SET_DLL_CONVENTION();
            if(end == 4) {
              last = 0;
              break;
            }
          case 5 :
            par = BACKUP_DLL_CONVENTION();
            if(end == 5) {
              last = 0;
              break;
            }
          default :
            last = 0;
        }
      } catch (com.veltera.rts.GotoException goto_) {
        par = goto_.parNum;
      } catch (com.veltera.rts.ExitSectionException exit) {
        last = 0;
      }
    }
  }
  private final int MAIN()
  throws com.veltera.rts.GotoException {
    // Checked first, so a call with fewer than two arguments ends with -1 without reaching
    // REG_DELETE_VALUE.
    CHECK_NUMPARA();
    try {
      ((com.veltera.types.CobolVar)com.veltera.rts.Factory.clientCall("REG_DELETE_VALUE",
      new com.veltera.types.CobolVar[] {LK_OPEN_KEY_HANDLE,LK_VALUE_NAME}))
      .moveTo(STATUS_CODE);
    } catch (com.veltera.rts.CallOverflowException callOverflow) {
      // A call overflow is rethrown wrapped in WrapperException rather than declared by the
      // paragraph.
      throw new com.veltera.rts.WrapperException(callOverflow);
    }
    // Ends the program with STATUS_CODE as the value call returns.
    throw new com.veltera.rts.GobackException(STATUS_CODE);
  }
  private final int CONTROLLA_AMBIENTE()
  throws com.veltera.rts.GotoException {
    com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // The first 10 bytes of system information must equal one of the listed names. Under COBOL
    // comparison rules, shorter literals such as WINDOWS are compared as if padded with spaces.
    if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) == 0||OPERATING_SYSTEM.compareTo(WINDOWS_95) == 0
    ||OPERATING_SYSTEM.compareTo(WINDOWS_98) == 0|| OPERATING_SYSTEM.compareTo(WINDOWS_ME) == 0
    ||OPERATING_SYSTEM.compareTo(WINDOWS_20) == 0|| OPERATING_SYSTEM.compareTo(WINDOWS_XP) == 0
    ||OPERATING_SYSTEM.compareTo(WINDOWS_VI) == 0|| OPERATING_SYSTEM.compareTo(UPPER_WINDOWS) == 0
    ||OPERATING_SYSTEM.compareTo(WINDOWS_7) == 0|| OPERATING_SYSTEM.compareTo(WINDOWS_SE) == 0
    ||OPERATING_SYSTEM.compareTo(WINDOWS_8) == 0|| OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) == 0
    ||OPERATING_SYSTEM.compareTo(WINDOWS_10) == 0) {
      CHECK_NUMPARA();
    }else {
      // Any other system sets RETURN_CODE to -1 and ends the program through the shared goback,
      // which carries no value.
      RETURN_CODE.set(MINUS_ONE);
      throw com.veltera.rts.GobackException.go;
    }
    return 0;
  }
  private final int CHECK_NUMPARA()
  throws com.veltera.rts.GotoException {
    try {
      // RETURN_CODE takes the C$NARG call result and NUM_PARA takes the argument count. With a
      // count of 1, for instance, 1 < 2, so RETURN_CODE is overwritten with -1.
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[] {NUM_PARA.byRef()}));
    } catch (com.veltera.rts.CallOverflowException callOverflow) {
      throw new com.veltera.rts.WrapperException(callOverflow);
    }
    if(NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {

      RETURN_CODE.set(MINUS_ONE);
      throw com.veltera.rts.GobackException.go;
    }
    return 0;
  }
  private final int SET_DLL_CONVENTION()
  throws com.veltera.rts.GotoException {
    try {
      // If acceptFromEnv throws AcceptException, the exception is kept and UNSET_DLL_CONV is set
      // to 1, so the later restore removes the variable.
      ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
    }catch (com.veltera.rts.AcceptException acceptException) {
      EXCEPTION_OBJECT = acceptException;
      UNSET_DLL_CONV.set(1L);
    }
    // Forced to 1 whether or not a value was read.
    com.veltera.rts.Factory.setEnv(DLL_CONVENTION.toString(), ONE_TEXT.toString());
    return 0;
  }
  private final int BACKUP_DLL_CONVENTION()
  throws com.veltera.rts.GotoException {
    // Compares unscaled values, so this checks whether the flag equals 1.
    if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
      try {
        RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[] {DLL_CONVENTION.byVal()}));
      } catch (com.veltera.rts.CallOverflowException callOverflow) {
        throw new com.veltera.rts.WrapperException(callOverflow);
      }
    }else {
      // Otherwise writes back the saved digit, which relies on SET_DLL_CONVENTION having run
      // first.
      com.veltera.rts.Factory.setEnv(DLL_CONVENTION.toString(), ORI_DLL_CONV.toString());
    }
    return 0;
  }
  final static com.veltera.types.PicX WINDOWS_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
  final static com.veltera.types.PicX WINDOWS_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
  final static com.veltera.types.PicX WINDOWS_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");
  final static com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
  final static com.veltera.types.PicX WINDOWS_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
  final static com.veltera.types.PicX WINDOWS_20 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
  final static com.veltera.types.PicX UPPER_WINDOWS = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
  final static com.veltera.types.PicX WINDOWS_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
  final static com.veltera.types.PicX WINDOWS_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
  final static com.veltera.types.PicX WINDOWS_VI = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
  final static com.veltera.types.PicX ONE_TEXT = com.veltera.rts.Factory.getStrLiteral("1");
  final static com.veltera.types.PicX DLL_CONVENTION = com.veltera.rts.Factory.getStrLiteral("dll_convention");
  final static com.veltera.types.PicX WINDOWS_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
  final static com.veltera.types.PicX WINDOWS_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
  final static com.veltera.types.NumericVar TWO = com.veltera.rts.Factory.getNumLiteral(2L,1,0,false);
  final static com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
  final static com.veltera.types.PicX WINDOWS_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
  final static com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
  final static com.veltera.types.PicX WINDOWS_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
}
