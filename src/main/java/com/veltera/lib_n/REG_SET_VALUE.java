/*
 * Sets a string value in the Win32 registry through RegSetValueA for a caller that passes an open
 * key handle, the value and, optionally, a subkey name. call() binds the linkage items by position
 * and enters MAIN through perform(). MAIN checks the operating system and the parameter count,
 * then copies the inputs into zero-terminated 1024-byte buffers. It sets the dll_convention
 * environment variable around the native call and restores it afterwards. The registry status goes
 * back to the caller inside a GobackException, while a failed check sets RETURN_CODE to -1 and
 * exits early; main() lets the class run standalone.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * REG_SET_VALUE è una procedura COBOL il cui scopo è quello di
 * fornire una interfaccia tra il programmatore velteRa e le API di
 * registrazione di sistema presenti sulle piattaforme Win32. 
 * Questa procedura è in grado di accedere alle funzioni API a basso livello
 * per modificare la trascrizione dei valori della registro di configurazione 
 * dei sistemi Win32. 
 * L'API utilizzata è:
 * RegSetValueA, che imposta il valore della sottochiave.
 */

public class REG_SET_VALUE implements VelteraClass, VelteraCall, IsInitial {
  /**
   * Builds the items not initialised at their declaration: an 8-byte binary RETURN_CODE of 18
   * digits starting at zero, a 2-byte TRANSACTION_STATUS, and LNK_NULL, which has no backing
   * memory.
   */
  public REG_SET_VALUE() {
      ScrFactory.getGUIEnviroment()
      .setProgName("REG_SET_VALUE");
            RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
            RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,
                        ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
            TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,
                        null,null,null,"TRANSACTION-STATUS",false,false);   
    LNK_NULL_MEMORY = null;
            LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY,0,1,false,
                        null,null,null,"$lnkNull$",false,false);  
            
  }

  
  /**
   * Keeps the arguments both on this instance and in the shared FactoryData from Factory.get(), so
   * runtime code reading that shared data sees the same array; always returns false.
   */
  public boolean _setCommandLineArgs(String[] args) {
    FactoryData data = Factory.get();
    
    gArgs = args;
    data.gArgs = args;
    
    return false;
  }
  
  public static void main(String[] args) {
    ScreenUtility.setGuiFactory();
    
    Object[] argv = args;
    VelteraCall program = new REG_SET_VALUE();
    ((REG_SET_VALUE)program)._setCommandLineArgs(args);
    // The first pass calls the program with no arguments; only a NewRunUnitException fills
    // callArgs.
    Object[] callArgs = null;
    int exitCode = 0;
    Logger gLogger = 
      LoggerFactory.get(LoggerFactory.TR_C_STACK);
    for (;;) {
      try {
        // Each pass pushes the current program on the active-call stack; a NewRunUnitException
        // pops it and replaces the program and both argument arrays, so the next pass runs the new
        // run unit with e.argv.
        program = Factory.activeCallsPush(program,argv);
        if (gLogger != null) {
          gLogger.info("ENTER PROGRAM 'REG_SET_VALUE' {");
        }
        // The CobolVar returned by call(), either the goback value or RETURN_CODE, becomes the
        // process exit code.
        exitCode = ((CobolVar)program.call(callArgs)).toint();
        break;
      } catch (NewRunUnitException e) {
        Factory.activeCallsPop();
        program = e.call;
        argv = callArgs = e.argv;
      } catch (StopRunException e) {
        exitCode = e.getExitCode();
       break;
      } catch (Exception e) {
        // Any other exception is shown in an error box and ends with exit code 255; the finally
        // block logs the exit on every pass, including passes ended by a new run unit.
        ErrorBox.show(e);
        exitCode = 255;
        break;
      } finally {
        if (gLogger != null) {
          gLogger.info("EXIT PROGRAM 'REG_SET_VALUE' }");
        }
      }
    }

    // Runtime stop-run handling happens before the JVM exits with the same code.
    Factory.stopRun(exitCode);
    System.exit(exitCode);
  }
  
  public void finalize() {
  }

  
  String[] gArgs;

  /* Component version */
  public int velteraVersion() {return 950;}
  public int velteraRequired() {return 941;}
  
  public static final String[] $comp_flags$ = { 
    "REG_SET_VALUE" ,
    "-xmsn" ,
    "-sysc" ,
    "-jj" ,
    "-xms" ,
    "-cp" ,
    "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acmevendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" 
    };
private static byte[] $classUID$ = { 115,119,118,118,118,117,118,114,118,114,115,121,115,112,115,121,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 } 
;
     
  /* Linkage Section */
      public CobolVar LK_OPEN_KEY_HANDLE;
      public CobolVar LK_VALUE_TO_SET;
      public CobolVar LK_SUBKEY_NAME;

  /* Working Section - other variables */
    private Memory RETURN_CODE_MEMORY;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEMORY;
    private PicX TRANSACTION_STATUS;
    private java.lang.Throwable EXCEPTION_OBJECT;
    private Memory LNK_NULL_MEMORY;
    private PicX LNK_NULL;
    private Memory SYSTEM_INFORMATION_MEMORY = Factory.getNotOptmzdMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEMORY,0,68,false,
                null,null,null,"SYSTEM-INFORMATION",false,false);
    /**
     * Overlays the first 10 bytes of SYSTEM_INFORMATION, so only that prefix of the system
     * information is tested.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,
                null,null,null,"OPERATING-SYSTEM",false,false);
    private Memory NUM_PARA_MEMORY = Factory.getNotOptmzdMem(2);
    /**
     * Holds the argument count reported by C$NARG, as one digit in a 2-byte binary field.
     */
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEMORY,0,2,false,
                null,null,null,"NUM-PARA",false,1,0,false,false,false);
    private Memory STATUS_CODE_MEMORY = Factory.getNotOptmzdMem(4);
    /**
     * Receives RegSetValueA's result and is the value handed back to the caller.
     */
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEMORY,0,4,false,
                null,null,null,"STATUS-CODE",false,9,0,false,false,false);
    private Memory ORI_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
    /**
     * Keeps one digit of the dll_convention value saved before the native call, so
     * BACKUP_DLL_CONVENTION can write it back.
     */
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEMORY,0,1,false,
                null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
    private Memory UNSET_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
    /**
     * Starts at zero and becomes 1 when dll_convention could not be read, telling
     * BACKUP_DLL_CONVENTION to remove the variable instead of restoring it.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEMORY,0,1,false,
                ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
    private Memory VALUE_SIZE_MEMORY = Factory.getNotOptmzdMem(4);
    /**
     * Byte count passed by value as the last RegSetValueA argument, filled by the inspection in
     * MAIN.
     */
    private NumericVar VALUE_SIZE = Factory.getVarCompN(VALUE_SIZE_MEMORY,0,4,false,
                null,null,null,"VALUE-SIZE",false,9,0,false,false,false);
    private Memory OPEN_KEY_HANDLE_MEMORY = Factory.getNotOptmzdMem(4);
    /**
     * Four-byte copy of the caller's handle, passed by value to RegSetValueA.
     */
    private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEMORY,0,4,false,
                null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
    private Memory VALUE_TO_SET_MEMORY = Factory.getNotOptmzdMem(1024);
    /**
     * A linkage value longer than this 1024-byte buffer keeps only its first 1024 bytes when moved
     * in.
     */
    private PicX VALUE_TO_SET = Factory.getVarAlphanum(VALUE_TO_SET_MEMORY,0,1024,false,
                null,null,null,"VALUE-TO-SET",false,false);
    private Memory SUBKEY_NAME_MEMORY = Factory.getNotOptmzdMem(1024);
    private PicX SUBKEY_NAME = Factory.getVarAlphanum(SUBKEY_NAME_MEMORY,0,1024,false,
                null,null,null,"SUBKEY-NAME",false,false);
  /**
   * Calls getMemory() on each item built at its declaration; RETURN_CODE, TRANSACTION_STATUS and
   * LNK_NULL, which the constructor builds, are not included.
   */
  public void syncMemory() {
      SYSTEM_INFORMATION.getMemory();
      NUM_PARA.getMemory();
      STATUS_CODE.getMemory();
      ORI_DLL_CONV.getMemory();
      UNSET_DLL_CONV.getMemory();
      VALUE_SIZE.getMemory();
      OPEN_KEY_HANDLE.getMemory();
      VALUE_TO_SET.getMemory();
      SUBKEY_NAME.getMemory();
      }
 
  public java.lang.Object call(java.lang.Object[] args) {
    Version.checkVersion(this);
    // A null argument array is treated as zero arguments.
    final int argc = (args == null) ? 0 : args.length;
    // The cases fall through from the highest position downwards, so two arguments bind only
    // args[1] and args[0]; the default case binds args[2] and ignores anything beyond it.
    switch (argc) {
      case 0: break;
      default: LK_SUBKEY_NAME = (CobolVar)args[2];
      case 2: LK_VALUE_TO_SET = (CobolVar)args[1];
      case 1: LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
      }
    // This switch also falls through, nulling every linkage item past the last one passed: with
    // argc 2 only LK_SUBKEY_NAME is cleared, with 3 or more nothing is.
    switch (argc) {
      case 0: LK_OPEN_KEY_HANDLE = null; 
      case 1: LK_VALUE_TO_SET = null; 
      case 2: LK_SUBKEY_NAME = null; 
      }
    try {
      // MAIN, paragraph 1, always ends by throwing GobackException, so fall-through never reaches
      // paragraph 2 here.
      perform(1,5);
    } catch (GobackException e) {
        // A goback carrying a value, as MAIN's final STATUS_CODE does, is returned as is;
        // otherwise RETURN_CODE is returned, which the failed checks set to -1.
        if (e.getReturnValue() != null)
          return e.getReturnValue();
    } finally {
      finalize();
    }
    return RETURN_CODE;
  }

  // Runs the paragraphs from paragraphNum onwards, falling through, until endParagraph has run
  public void perform(int paragraphNum,int endParagraph) {
    boolean running = paragraphNum!=0;
    while (running) {
      try {
        switch (paragraphNum) {
          case 1:
            paragraphNum = MAIN();
            if (endParagraph==1) { running = false; break; }
          case 2:
            paragraphNum = CONTROLLA_AMBIENTE();
            if (endParagraph==2) { running = false; break; }
          case 3:
            paragraphNum = CHECK_NUMPARA();
            if (endParagraph==3) { running = false; break; }
          case 4:
            paragraphNum = SET_DLL_CONVENTION();
            if (endParagraph==4) { running = false; break; }
          case 5:
            paragraphNum = BACKUP_DLL_CONVENTION();
            if (endParagraph==5) { running = false; break; }
          default:
          running = false;
        }
      } catch (GotoException e) {
        // A GotoException restarts the switch at e.parNum, while an ExitSectionException ends the
        // whole loop.
        paragraphNum = e.parNum;
      } catch (ExitSectionException e) {
        running = false;
      }
    }
  } 
 
  private final int MAIN() throws GotoException {
     
    // Runs the operating-system check, which itself runs the parameter-count check; either failure
    // throws a goback, so nothing below runs with fewer than two parameters or on an unlisted
    // system.
    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    // The subkey is copied only when exactly three parameters were passed. The trailing spaces
    // become low-value bytes, so the name reaches the native call zero-terminated.
    if(NUM_PARA.tolong() == THREE.theValue.lnUnscValue) {
         SUBKEY_NAME.set(LK_SUBKEY_NAME); Factory.trailingSpacesToNul(SUBKEY_NAME);
    }
    VALUE_TO_SET.set(LK_VALUE_TO_SET);
     // The move pads the 1024-byte buffer. Replacing the trailing spaces with low-values gives the
     // native call zero-terminated data.
     Factory.trailingSpacesToNul(VALUE_TO_SET);
    
    
    // The environment switch is made only once the buffers are ready, and BACKUP_DLL_CONVENTION
    // undoes it after the native call.
    SET_DLL_CONVENTION();

     // Counts characters of VALUE_TO_SET into VALUE_SIZE, with ALL_LOW_VALUES as the inspected
     // literal; the result becomes the size argument of RegSetValueA.
     VALUE_TO_SET.inspect(new NumericVar[]{VALUE_SIZE},new int[]{4},new CobolVar[]{null},new CobolVar[]{ALL_LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
     
          // With exactly two parameters the subkey argument is null, so the value is set on the
          // key behind the handle itself; the third argument, 1, is the REG_SZ string type.
          if(NUM_PARA.tolong() == TWO.theValue.lnUnscValue) {
            try {
                ((CobolVar)Factory.call("RegSetValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),null,ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
            } catch (CallOverflowException e) { 
                  // If RegSetValueA cannot be called, the exception is kept, ADVAPI32.DLL is
                  // called by name with its result in RETURN_CODE, and the registry call is
                  // retried once; a second failure is wrapped in WrapperException.
                  EXCEPTION_OBJECT = e; 
                        try {
                    RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
                        } catch(CallOverflowException e2) {
                           throw new WrapperException(e2);
                        }
                        try {
                    ((CobolVar)Factory.call("RegSetValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),null,ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
                        } catch(CallOverflowException e2) {
                            throw new WrapperException(e2);
                        }
            }
          } else {
            // Three or more parameters pass SUBKEY_NAME by reference, with the same single retry
            // after calling ADVAPI32.DLL.
            try {
                ((CobolVar)Factory.call("RegSetValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
            } catch (CallOverflowException e) { 
                  EXCEPTION_OBJECT = e; 
                        try {
                    RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
                        } catch(CallOverflowException e2) {
                           throw new WrapperException(e2);
                        }
                        try {
                    ((CobolVar)Factory.call("RegSetValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(STATUS_CODE);
                        } catch(CallOverflowException e2) {
                            throw new WrapperException(e2);
                        }
            }
          }
    
    BACKUP_DLL_CONVENTION();

    // Reached after every successful native call; the status travels in the exception to call(),
    // which returns it.
    throw new GobackException(STATUS_CODE);
    
  }
  
  private final int CONTROLLA_AMBIENTE() throws GotoException {
    
    // The 10-byte prefix is compared with each accepted name, a shorter literal counting as padded
    // with spaces and a longer name arriving cut, so "Windows 8.1" becomes "Windows 8." and
    // matches WINDOWS_8_DOT, and "Windows 7 " matches WINDOWS_7.
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

    if (OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0) {
      // A name not in the list sets -1 and leaves through the static goback before any parameter
      // is read.
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
      
    CHECK_NUMPARA();

    return 0;
  }

  private final int CHECK_NUMPARA() throws GotoException {
    
        try {
            // C$NARG writes the number of arguments this call received into NUM_PARA, passed by
            // reference.
            RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
        } catch (CallOverflowException e) {
           throw new WrapperException(e);
        }

    // Fewer than two parameters, for example only the handle, returns -1 without touching the
    // registry.
    if(NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
       RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
    } 
         
    return 0;
  }
  
  private final int SET_DLL_CONVENTION() throws GotoException {
    
    try {
      // The current value is saved in a one-digit field; if reading fails, the AcceptException
      // marks the variable as unset so the restore step removes it.
      ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
    } catch (AcceptException e) {
      EXCEPTION_OBJECT = e;
      UNSET_DLL_CONV.set(1L);
    }
    // The variable holds "1" for the duration of the native call.
    Factory.setEnv(DLL_CONVENTION_NAME.toString(),ENABLED_VALUE.toString());
    
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION() throws GotoException {
    
    // A flag of 1 means the variable did not exist before, so C$UNSET removes it; otherwise the
    // saved digit is written back.
    if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
      try {
        RETURN_CODE.set(Factory.call("C$UNSET",null, new Object[] { DLL_CONVENTION_NAME.byVal()}));
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
    } else {
      Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
    }

    return 0;
  }

  static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
  static final NumericVar THREE = Factory.getNumLiteral(3L,1,0,false);
  static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final PicX ENABLED_VALUE = Factory.getStrLiteral("1");
  static final LiteralAll ALL_LOW_VALUES = Factory.getAllLiteral(new byte[] {0x00});
  static final PicX SPACES = Factory.getFigurativeSpace();
  static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
  static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  /**
   * Seven characters, matched against the 10-byte prefix as "WINDOWS" followed by three spaces.
   */
  static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
  static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  /**
   * Name of the environment variable saved, set to 1 and restored around the registry call.
   */
  static final PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
  static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
  static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  
}
