/*
 * Enumerates one value of an open Windows registry key through RegEnumValueA and hands its name,
 * type, data and sizes back through seven caller-supplied parameters. main() runs the program
 * inside a run-unit loop, and call() binds the parameters before perform() starts MAIN. MAIN
 * checks the operating system and parameter count, converts the index, and sets the dll_convention
 * environment variable. It then calls the API, loading ADVAPI32.DLL and retrying if the first call
 * overflows, copies the results out, restores the variable, and ends by throwing GobackException
 * with the API status. All paragraphs share state through the instance fields.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class REG_ENUM_VALUE implements VelteraClass, VelteraCall,IsInitial {
  String[] gArgs;

  public REG_ENUM_VALUE(){
    super();
    // The fields with initializers further down are already built here, because Java runs field
    // initializers before the rest of the constructor body.
    ScrFactory.getGUIEnviroment().setProgName("REG_ENUM_VALUE");
    RETURN_CODE_MEMORY         = Factory.getNotOptmzdMem(8);
    RETURN_CODE                = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,REG_ENUM_VALUE.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEMORY  = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS         = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    LNK_NULL_MEMORY            = null;
    LNK_NULL                   = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY,0,1,false,null,null,null,"$lnkNull$",false,false);
  }
  
  /**
   * Stores the arguments both on this instance and in the shared FactoryData; it always returns
   * false.
   */
  public boolean _setCommandLineArgs(String[] args){
    FactoryData data = Factory.get();
    gArgs = args;
    data.gArgs = args;
    return false;
  }

  public static void main(String[] argv){
    ScreenUtility.setGuiFactory();
    VelteraCall _main = new REG_ENUM_VALUE();
    ((REG_ENUM_VALUE)_main)._setCommandLineArgs(argv);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    
    Object _retValue = null;
    Object[] arg = argv;
    int _returnCode = 0;
    // Each pass runs one program. The loop repeats only when a NewRunUnitException replaces the
    // program, and every other outcome breaks out with an exit code.
    while(true){
      try{
        _main = Factory.activeCallsPush(_main, arg);
  
        if (logger != null)
          logger.info("ENTER PROGRAM 'REG_ENUM_VALUE' {");

        // On the first pass _retValue is null, so the program is called with no parameters. After
        // a new run unit, it holds that unit's arguments.
        _retValue = _main.call(_retValue instanceof Object[] ? (Object[])_retValue : null);
        
        _returnCode = ((CobolVar)_retValue).toint();
        break;
      }
      catch(NewRunUnitException ex){
        // restart with the program and arguments of the new run unit
        Factory.activeCallsPop();
        _main = ex.call;
        // Assigning both variables makes the next pass push the new arguments and also pass them
        // to call().
        _retValue = arg = ex.argv;
      }
      catch(StopRunException ex){
        _returnCode = ex.getExitCode();
        break;
      }      
      catch(Exception ex){
        ErrorBox.show(ex);
        // Any other exception is shown to the user and ends the run with exit code 255.
        _returnCode = 255;
        break;
      }
      finally{
        // This runs on every pass, including restarts, so each ENTER log line is matched by an
        // EXIT line.
        if (logger != null)
          logger.info("EXIT PROGRAM 'REG_ENUM_VALUE' }");

      }
    }
    // The run-time shutdown happens before the JVM exits with the same code.
    Factory.stopRun(_returnCode);
    System.exit(_returnCode);
  }

  public int velteraVersion(){
    return 950;
  }

  public int velteraRequired(){
    return 941;
  }

  /**
   * The body is empty, but call() invokes it in its finally block after every run.
   */
  public void finalize(){
  }

  /**
   * Touches the memory of every working-storage item; the linkage items and literals are not
   * included.
   */
  public void syncMemory(){
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
    OPEN_KEY_HANDLE.getMemory();
    NDX.getMemory();
    VALUE_NAME.getMemory();
    NAME_SIZE.getMemory();
    DATA_TYPE.getMemory();
    VALUE_DATA.getMemory();
    DATA_SIZE.getMemory();
  }

  public Object call(Object[] argv){
    Version.checkVersion(this);
    // The two switches rely on case fall-through. With 3 arguments, the first switch binds
    // argv[2], argv[1] and argv[0], and the second nulls LK_NAME_SIZE through LK_DATA_SIZE, so
    // nothing from an earlier call survives.
    int numpars = (argv == null ? 0 : argv.length);
    switch(numpars){
    case 0:
    break;
    default:
      // With 7 or more arguments, all seven are bound and any extra ones are ignored.
      LK_DATA_SIZE = (CobolVar)argv[6];
    case 6:
      LK_VALUE_DATA = (CobolVar)argv[5];
    case 5:
      LK_DATA_TYPE = (CobolVar)argv[4];
    case 4:
      LK_NAME_SIZE = (CobolVar)argv[3];
    case 3:
      LK_VALUE_NAME = (CobolVar)argv[2];
    case 2:
      LK_NDX = (CobolVar)argv[1];
    case 1:
      LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
    break;
    }
    // parameters not passed are cleared
    switch(numpars){
    case 0:
      LK_OPEN_KEY_HANDLE = null;
    case 1:
      LK_NDX = null;
    case 2:
      LK_VALUE_NAME = null;
    case 3:
      LK_NAME_SIZE = null;
    case 4:
      LK_DATA_TYPE = null;
    case 5:
      LK_VALUE_DATA = null;
    case 6:
      LK_DATA_SIZE = null;
    break;
    default:
    break;
    }
    try{
      // MAIN never returns normally; it leaves by a GobackException, which is handled here.
      perform(1,5);
    }catch(GobackException ex){
      // The status carried by MAIN's exception becomes the result. If the exception carries no
      // value, RETURN_CODE is returned below instead, and the early exits set it to -1.
      if(null != ex.getReturnValue())
        return ex.getReturnValue();
    }finally{
      finalize();
    }

    return RETURN_CODE;
  }

  /**
   * Runs paragraphs from ParNum, falling through each case until the one numbered toParNum has
   * run. A GotoException restarts the switch at its target paragraph, and an ExitSectionException
   * stops the loop.
   */
  public void perform(int ParNum, int toParNum) {
    int actPar = ParNum;
    boolean running = true;
    while(running){
      try{
        switch(actPar){
          case 1: actPar= MAIN(); if(toParNum==1){break;}
          case 2: actPar= CONTROLLA_AMBIENTE(); if(toParNum==2){break;}
          case 3: actPar= CHECK_NUMPARA(); if(toParNum==3){break;}
          case 4: actPar= SET_DLL_CONVENTION(); if(toParNum==4){break;}
          case 5: actPar= BACKUP_DLL_CONVENTION(); if(toParNum==5){break;}
          default:
        }
        running=false;
      }catch(GotoException go){
        actPar = go.parNum;
      }catch(ExitSectionException ex){
        running = false;
      }
    }
  }

  private final int MAIN()throws GotoException{
    // This may end the program early with RETURN_CODE -1, so nothing below runs unless the system
    // is a listed Windows version and seven parameters were passed.
    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    NDX.set(LK_NDX.tolong());
    // the caller's index is 1-based, the API's is 0-based
    if(NDX.tolong() != REG_ENUM_VALUE.ZERO.theValue.lnUnscValue)
      NDX.subFromMe(1L);
    // Both sizes are capped at the 1024-byte buffers. A caller size of 5000 becomes 1024, so the
    // API is never told a buffer is larger than it is.
    NAME_SIZE.set(Math.min(LK_NAME_SIZE.tolong(), 1024L));
    DATA_SIZE.set(Math.min(LK_DATA_SIZE.tolong(), 1024L));
    // The convention variable must be set before the API call and is restored afterwards in
    // BACKUP_DLL_CONVENTION.
    SET_DLL_CONVENTION();
    try{
      ((CobolVar)Factory.call("RegEnumValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),VALUE_NAME.byRef(),NAME_SIZE.byRef(),null,DATA_TYPE.byRef(),VALUE_DATA.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
    }catch(CallOverflowException ex){
      // The first call failed with an overflow. The library is loaded by name and the call is
      // repeated once, and a second failure is wrapped and rethrown.
      EXCEPTION_OBJECT = ex;
      // load the library and try again
      try{
        RETURN_CODE.set(Factory.call("ADVAPI32.DLL",null,null));
      }catch(CallOverflowException ex6){
        throw new WrapperException(ex6);
      }
      try{
        ((CobolVar)Factory.call("RegEnumValueA",null,new Object[]{OPEN_KEY_HANDLE.byVal(),NDX.byVal(),VALUE_NAME.byRef(),NAME_SIZE.byRef(),null,DATA_TYPE.byRef(),VALUE_DATA.byRef(),DATA_SIZE.byRef()})).moveTo(STATUS_CODE);
      }catch(CallOverflowException ex7){
        throw new WrapperException(ex7);
      }
    }
    // The outputs are copied back only on status 0. Any other status leaves the caller's items
    // untouched and is returned as is.
    if(STATUS_CODE.tolong() == REG_ENUM_VALUE.ZERO.theValue.lnUnscValue){
      LK_NAME_SIZE.setValue(NAME_SIZE);
      // The returned name size excludes the terminating null. With NAME_SIZE 5, positions 6 to
      // 1024 become spaces, which clears the null and any bytes left from a longer earlier name.
      Factory.subMv(Factory.SPACE,VALUE_NAME,NAME_SIZE.num().add(REG_ENUM_VALUE.ONE.theValue).intValue(),0,true);
      LK_VALUE_NAME.setValue(VALUE_NAME);
      LK_DATA_TYPE.setValue(DATA_TYPE);
      // String types (REG_SZ 1, REG_EXPAND_SZ 2, REG_MULTI_SZ 7) count the terminating null in
      // DATA-SIZE, so the fill starts on it. Other types start one past the data, if any is left.
      int dataEnd=DATA_SIZE.num().intValue()+(DATA_TYPE.tolong()==1L||DATA_TYPE.tolong()==2L||DATA_TYPE.tolong()==7L?0:1);
      // A non-string value that fills the whole buffer gives dataEnd 1025, so no fill is done.
      if(dataEnd<=1024)
        Factory.subMv(Factory.SPACE,VALUE_DATA,dataEnd,0,true);
      LK_VALUE_DATA.setValue(VALUE_DATA);
      LK_DATA_SIZE.setValue(DATA_SIZE);
    }
    BACKUP_DLL_CONVENTION();
    throw new GobackException(STATUS_CODE);
  }

  private final int CONTROLLA_AMBIENTE()throws GotoException{
    // SYSTEM_INFORMATION is 68 bytes; OPERATING_SYSTEM is its first 10 bytes, which is why the
    // literals compared here are at most 10 characters long.
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    if(OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(REG_ENUM_VALUE.WINDOWS_10) != 0){
      RETURN_CODE.set(REG_ENUM_VALUE.MINUS_ONE);
      throw GobackException.go;
    }
    // The parameter count is checked only after the system check passes.
    CHECK_NUMPARA();
    return 0;
  }

  private final int CHECK_NUMPARA()throws GotoException{
    try{
      // C$NARG stores the count of passed parameters in NUM_PARA. MAIN reads all seven linkage
      // items only after this check passes.
      RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
    }catch(CallOverflowException ex){
      throw new WrapperException(ex);
    }
    if(NUM_PARA.tolong() < REG_ENUM_VALUE.SEVEN.theValue.lnUnscValue){
      RETURN_CODE.set(REG_ENUM_VALUE.MINUS_ONE);
      throw GobackException.go;
    }
    return 0;
  }

  private final int SET_DLL_CONVENTION()throws GotoException{
    try{
      // The current value of dll_convention is saved. If reading it raises AcceptException, the
      // variable is flagged as originally unset.
      ORI_DLL_CONV.set(Factory.acceptFromEnv(REG_ENUM_VALUE.DLL_CONVENTION_KEY.toString(),true));
    }catch(AcceptException ex){
      EXCEPTION_OBJECT = ex;
      UNSET_DLL_CONV.set(1L);
    }
    Factory.setEnv(REG_ENUM_VALUE.DLL_CONVENTION_KEY.toString(),REG_ENUM_VALUE.DLL_CONVENTION_VALUE.toString());
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION()throws GotoException{
    // The variable is removed again if it was unset before, and otherwise gets its saved value
    // back. ORI_DLL_CONV holds a single digit, so only that digit is restored.
    if(UNSET_DLL_CONV.tolong() == REG_ENUM_VALUE.ONE.theValue.lnUnscValue)
      try{
        RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{REG_ENUM_VALUE.DLL_CONVENTION_KEY.byVal()}));
      }catch(CallOverflowException ex){
        throw new WrapperException(ex);
      }
    else
      Factory.setEnv(REG_ENUM_VALUE.DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
    return 0;
  }

  private Memory RETURN_CODE_MEMORY;
  /**
   * This 8-byte binary field starts at 0 and is set to -1 by both early exits; call() returns it
   * when the goback carries no value.
   */
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEMORY;
  private PicX TRANSACTION_STATUS;
  /**
   * This holds the last overflow or accept exception caught, and is only ever written.
   */
  private java.lang.Throwable EXCEPTION_OBJECT;
  private Memory LNK_NULL_MEMORY;
  private PicX LNK_NULL;
  private Memory SYSTEM_INFORMATION_MEMORY = Factory.getNotOptmzdMem(68);
  private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEMORY,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
  private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
  private Memory NUM_PARA_MEMORY = Factory.getNotOptmzdMem(2);
  private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEMORY,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
  private Memory STATUS_CODE_MEMORY = Factory.getNotOptmzdMem(4);
  /**
   * This receives the API's return value. It is tested against 0 in MAIN and carried out by the
   * final GobackException.
   */
  private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEMORY,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
  private Memory ORI_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
  private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEMORY,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
  private Memory UNSET_DLL_CONV_MEMORY = Factory.getNotOptmzdMem(1);
  /**
   * This starts at 0 and is set to 1 only when reading dll_convention fails. BACKUP_DLL_CONVENTION
   * then removes the variable instead of restoring it.
   */
  private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEMORY,0,1,false,REG_ENUM_VALUE.ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
  private Memory OPEN_KEY_HANDLE_MEMORY = Factory.getNotOptmzdMem(4);
  private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(OPEN_KEY_HANDLE_MEMORY,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);
  private Memory NDX_MEMORY = Factory.getNotOptmzdMem(4);
  private NumericVar NDX = Factory.getVarCompN(NDX_MEMORY,0,4,false,null,null,null,"NDX",false,9,0,false,false,false);
  /**
   * Name and data buffers are 1024 bytes each. The sizes passed in come from the caller and are
   * limited to this length.
   */
  private Memory VALUE_NAME_MEMORY = Factory.getNotOptmzdMem(1024);
  private PicX VALUE_NAME = Factory.getVarAlphanum(VALUE_NAME_MEMORY,0,1024,false,null,null,null,"VALUE-NAME",false,false);
  private Memory NAME_SIZE_MEMORY = Factory.getNotOptmzdMem(4);
  /**
   * This is passed by reference, so it goes in as the buffer length and comes back as the name's
   * length as the API reports it.
   */
  private NumericVar NAME_SIZE = Factory.getVarCompN(NAME_SIZE_MEMORY,0,4,false,null,null,null,"NAME-SIZE",false,9,0,false,false,false);
  private Memory DATA_TYPE_MEMORY = Factory.getNotOptmzdMem(4);
  private NumericVar DATA_TYPE = Factory.getVarCompN(DATA_TYPE_MEMORY,0,4,false,null,null,null,"DATA-TYPE",false,9,0,false,false,false);
  private Memory VALUE_DATA_MEMORY = Factory.getNotOptmzdMem(1024);
  private PicX VALUE_DATA = Factory.getVarAlphanum(VALUE_DATA_MEMORY,0,1024,false,null,null,null,"VALUE-DATA",false,false);
  private Memory DATA_SIZE_MEMORY = Factory.getNotOptmzdMem(4);
  /**
   * This works in the same way for the data buffer, in and out.
   */
  private NumericVar DATA_SIZE = Factory.getVarCompN(DATA_SIZE_MEMORY,0,4,false,null,null,null,"DATA-SIZE",false,9,0,false,false,false);
  static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
  /**
   * This is the return code for both early exits.
   */
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
  static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
  static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  static final PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
  static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
  static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  /**
   * This is the minimum parameter count accepted by CHECK_NUMPARA.
   */
  static final NumericVar SEVEN = Factory.getNumLiteral(7L,1,0,false);
  static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

  public static final String[] $comp_flags$ = new String[] {"REG_ENUM_VALUE","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[] $classUID$ = new byte[] {115,113,115,120,115,113,118,117,115,120,118,116,115,115,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
  /**
   * The seven public linkage items are bound by call() from argv[0] to argv[6] in declaration
   * order; any that were not passed are null.
   */
  public CobolVar LK_OPEN_KEY_HANDLE;
  public CobolVar LK_NDX;
  public CobolVar LK_VALUE_NAME;
  public CobolVar LK_NAME_SIZE;
  public CobolVar LK_DATA_TYPE;
  public CobolVar LK_VALUE_DATA;
  public CobolVar LK_DATA_SIZE;
}
