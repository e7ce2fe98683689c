package com.veltera.lib;

public class C$EASYOPEN implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall, com.veltera.rts.IsInitial {

  String[] gArgs;
  public  C$EASYOPEN(){
    com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("C$EASYOPEN");
    RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
    RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,this.ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
    TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    
  }
  public boolean _setCommandLineArgs(String [] gArgs){
	  com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
	  this.gArgs = gArgs;
	  factory.gArgs = gArgs;
	  return false;
  }

  public static void main(String [] argv){
    Object[] args = argv;
    Object[] callArgs = null;
    com.veltera.gui.ScreenUtility.setGuiFactory();
    com.veltera.rts.VelteraCall call = new C$EASYOPEN();
    ((C$EASYOPEN)call)._setCommandLineArgs(argv);
    com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
    int exitCode = 0;
    while(true){
      try{
        // A NewRunUnitException replaces the running program: the current call is popped and the
        // loop starts the new program with its arguments.
        call = com.veltera.rts.Factory.activeCallsPush(call,args);
        if(logger != null)logger.info("ENTER PROGRAM 'C$EASYOPEN' {");
        exitCode = ((com.veltera.types.CobolVar)call.call(callArgs)).toint();
        break;
      } catch(com.veltera.rts.NewRunUnitException nre) {
        com.veltera.rts.Factory.activeCallsPop();
        call = nre.call;
        callArgs = args = nre.argv;
      } catch (com.veltera.rts.StopRunException sre) {
        exitCode = sre.getExitCode();
        break;
      } catch (Exception e){
        com.veltera.rts.ErrorBox.show(e);
        exitCode = 255;
        break;
      } finally {
        if(logger != null)logger.info("EXIT PROGRAM 'C$EASYOPEN' }");
      }
    }
    com.veltera.rts.Factory.stopRun(exitCode);
    System.exit(exitCode);
  }
  public int velteraVersion(){
    return 950;
  }
  public int velteraRequired(){
    return 941;
  }

  public static final String[] $comp_flags$ = {
      "C$EASYOPEN",
      "-sysc",
      "-jj",
      "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
    };

  private static byte[] $classUID$ = {
    118,115,115,121,118,113,118,114,118,117,115,112,115,120,118,
    116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
    115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,
    113,115,114,115,115,115,113};


  private byte [] RETURN_CODE_MEM;
  private com.veltera.types.NumericVar RETURN_CODE;

  private byte [] TRANSACTION_STATUS_MEM;
  private com.veltera.types.PicX TRANSACTION_STATUS;
  private java.lang.Throwable EXCEPTION_OBJECT;

  private byte [] TERMINAL_ABILITIES_MEM = com.veltera.rts.Factory.getMem(120);
  private com.veltera.types.PicX TERMINAL_ABILITIES = com.veltera.rts.Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM,0,120,false,null,null,null,"TERMINAL-ABILITIES",false,false);
  /**
   * This is byte 35 of the 120-byte terminal information, which MAIN compares with "Y".
   */
  private com.veltera.types.PicX TERMINAL_ABILITIES_FLAG = com.veltera.rts.Factory.getVarAlphanum(TERMINAL_ABILITIES,34,1,false,null,null,null,null,false,false);

  private byte [] APPROACH_MEM = com.veltera.rts.Factory.getMem(10);
  private com.veltera.types.PicX APPROACH = com.veltera.rts.Factory.getVarAlphanum(APPROACH_MEM,0,10,false,null,null,null,"APPROACH",false,false);

  private byte [] FILE_TO_OPEN_MEM = com.veltera.rts.Factory.getMem(256);
  private com.veltera.types.PicX FILE_TO_OPEN = com.veltera.rts.Factory.getVarAlphanum(FILE_TO_OPEN_MEM,0,256,false,null,null,null,"FILE-TO-OPEN",false,false);

  private byte [] NARG_MEM = com.veltera.rts.Factory.getMem(2);
  private com.veltera.types.NumericVar NARG = com.veltera.rts.Factory.getVarDisplayAcu(NARG_MEM,0,2,false,null,null,null,"NARG",false,2,0,false,false,false);

  private byte [] OS_NAME_MEM = com.veltera.rts.Factory.getMem(7);
  private com.veltera.types.PicX OS_NAME = com.veltera.rts.Factory.getVarAlphanum(OS_NAME_MEM,0,7,false,null,null,null,"OS-NAME",false,false);

  private byte [] BK_DLL_CONV_MEM = com.veltera.rts.Factory.getMem(1);
  private com.veltera.types.PicX BK_DLL_CONV = com.veltera.rts.Factory.getVarAlphanumPrv(BK_DLL_CONV_MEM,0,1,false,null,null,null,"BK-DLL-CONV",false,false);

  private byte [] NULL_PARAM_MEM = com.veltera.rts.Factory.getMem(1);
  private com.veltera.types.PicX NULL_PARAM = com.veltera.rts.Factory.getVarAlphanum(NULL_PARAM_MEM,0,1,false,this.NULL_CHAR,null,null,"NULL-PARAM",false,false);

  private byte [] API_OP_MEM = com.veltera.rts.Factory.getMem(5);
  private com.veltera.types.PicX API_OP = com.veltera.rts.Factory.getVarAlphanum(API_OP_MEM,0,5,false,null,null,null,"API-OP",false,false);
  /**
   * API-OP holds "open" plus a terminating NUL, 5 bytes in all.
   */
  private com.veltera.types.PicX API_OP_VERB = com.veltera.rts.Factory.getVarAlphanum(API_OP,0,4,false,this.OPEN_VERB,null,null,null,false,false);
  private com.veltera.types.PicX API_OP_END = com.veltera.rts.Factory.getVarAlphanum(API_OP,4,1,false,this.NULL_CHAR,null,null,null,false,false);

  private byte [] API_RETURN_MEM = com.veltera.rts.Factory.getMem(9);
  private com.veltera.types.NumericVar API_RETURN = com.veltera.rts.Factory.getVarDisplayAcu(API_RETURN_MEM,0,9,false,null,null,null,"API-RETURN",false,9,0,true,false,false);

  private byte [] RS_MEM = com.veltera.rts.Factory.getMem(1);
  private com.veltera.types.NumericVar RS = com.veltera.rts.Factory.getVarDisplayAcu(RS_MEM,0,1,false,this.ZERO,null,null,"RS",false,1,0,false,false,false);

  private byte [] W_DEST_MEM = com.veltera.rts.Factory.getMem(1);
  private com.veltera.types.NumericVar W_DEST = com.veltera.rts.Factory.getVarDisplayAcu(W_DEST_MEM,0,1,false,this.ZERO,null,null,"W-DEST",false,1,0,false,false,false);

  private byte [] CLIENT_TEMP_MEM = com.veltera.rts.Factory.getMem(256);
  private com.veltera.types.PicX CLIENT_TEMP = com.veltera.rts.Factory.getVarAlphanum(CLIENT_TEMP_MEM,0,256,false,null,null,null,"CLIENT-TEMP",false,false);

  private byte [] BN_START_MEM = com.veltera.rts.Factory.getMem(3);
  private com.veltera.types.NumericVar BN_START = com.veltera.rts.Factory.getVarDisplayAcu(BN_START_MEM,0,3,false,null,null,null,"BN-START",false,3,0,false,false,false);

  private byte [] CCOPY_DEST_MEM = com.veltera.rts.Factory.getMem(267);
  private com.veltera.types.PicX CCOPY_DEST = com.veltera.rts.Factory.getVarAlphanum(CCOPY_DEST_MEM,0,267,false,null,null,null,"CCOPY-DEST",false,false);
  /**
   * CCOPY-DEST is the 11-byte prefix followed by the 256-byte CLIENT-FILE, 267 bytes in all.
   */
  private com.veltera.types.PicX CCOPY_DEST_PREFIX = com.veltera.rts.Factory.getVarAlphanum(CCOPY_DEST,0,11,false,this.DISPLAY_PREFIX,null,null,null,false,false);
  private com.veltera.types.PicX CLIENT_FILE = com.veltera.rts.Factory.getVarAlphanum(CCOPY_DEST,11,256,false,null,null,null,"CLIENT-FILE",false,false);

  private java.io.File OBJ_FILE;

  public com.veltera.types.PicX LK_FILE;
  public com.veltera.types.NumericVar LK_DEST;

  public void finalize(){

  }

  public void syncMemory(){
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

  public Object call(Object[] argv){
    com.veltera.rts.Version.checkVersion(this);
    switch( (argv == null) ? 0 : argv.length ){
    case 0 : break;
    // With two or more arguments, the second becomes LK-DEST and control falls into case 1 for the
    // file name. Extra arguments are ignored, and with none both linkage fields are left untouched
    // by this call.
    default:
      LK_DEST = (com.veltera.types.NumericVar)argv[1];
    case 1:
      LK_FILE = (com.veltera.types.PicX)argv[0];
      break;
    }
    try{
      // MAIN always ends by throwing an exception, so perform(1,6) never falls through to the
      // later paragraphs. They run only when MAIN calls them directly.
      perform(1,6);
    } catch (com.veltera.rts.GobackException ge){
      if(ge.getReturnValue() != null){
        return ge.getReturnValue();
      }
    } finally {
      finalize();
    }
    // Reached only when the goback carries no return value. MAIN's normal exit hands back RS
    // instead.
    return RETURN_CODE;
  }

  public void perform(int begin, int end){
    boolean carryOn = true;
    while (carryOn){
      try{
        switch (begin){
          case 1:
              begin = MAIN();
            if(end == 1){carryOn = false;break;}
          case 2:
              begin = CALL_SERVER();
            if(end == 2){carryOn = false;break;}
          case 3:
              begin = JDIC();
            if(end == 3){carryOn = false;break;}
          case 4:
              begin = JAVA();
            if(end == 4){carryOn = false;break;}
          case 5:
              begin = API();
            if(end == 5){carryOn = false;break;}
          case 6:
              begin = CALL_CLIENT();
            if(end == 6){carryOn = false;break;}
          default :  carryOn = false;
        }
      }catch (com.veltera.rts.GotoException ge){
        begin = ge.parNum;
      }catch (com.veltera.rts.ExitSectionException es){
        carryOn = false;
      }
    }
  }

  private final int MAIN()
    throws com.veltera.rts.GotoException{
    try{
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[]{NARG.byRef()}));
    }catch(com.veltera.rts.CallOverflowException coe){
      throw new com.veltera.rts.WrapperException(coe);
    }
    // With no arguments there is no file name to read, so RETURN-CODE becomes 3 and the program
    // returns before LK-FILE is used.
    if(NARG.tolong() < this.ONE.toint()){
      RETURN_CODE.set(this.THREE);
      throw com.veltera.rts.GobackException.go;
    }
    FILE_TO_OPEN.set(LK_FILE);
    OBJ_FILE = new java.io.File(FILE_TO_OPEN.toString().trim());
    // RS result codes are 0 for opened, 1 for file not found, 2 for a failed copy to the client,
    // and 3 for a failed open or, with winapi, not running on Windows.
    if(OBJ_FILE.exists()){
      try{
        APPROACH.set(com.veltera.rts.Factory.acceptFromEnv(EASYOPEN_METHOD_PROP.toString(),true));
      } catch (com.veltera.rts.AcceptException ae){
        EXCEPTION_OBJECT = ae;
        // Without an easyopen.method setting, the approach falls back to java.
        com.veltera.rts.Factory.cp(JAVA_METHOD.getMemory(), APPROACH.getMemory(),0,10);
      }
      // A second argument selects the destination. Only the value 1, together with a "Y" in the
      // terminal flag byte, sends the open to the client; anything else opens on the server.
      if(NARG.tolong() > this.ONE.toint()){
        W_DEST.set(LK_DEST);
        com.veltera.gui.server.ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
        // open on the client when the terminal supports it and the caller asked for it
        if(TERMINAL_ABILITIES_FLAG.compareTo(YES) == 0 &&
            W_DEST.compareTo(ONE) == 0 ){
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
    // RS is returned as the program's value on every path that reaches here.
    throw new com.veltera.rts.GobackException(RS);
  }

  private final int CALL_SERVER()
    throws com.veltera.rts.GotoException{
    // The approach is compared in lower case, so "WinAPI" or "JDIC" match too. Any other value,
    // blanks included, uses java.awt.Desktop.
    if(com.veltera.rts.Functions.lowerCase(APPROACH).compareTo(WINAPI)==0){
      API();
    } else if(com.veltera.rts.Functions.lowerCase(APPROACH).compareTo(JDIC_METHOD)==0){
      JDIC();
    } else {
      JAVA();
    }
    return 0;
  }

  private final int JDIC()
    throws com.veltera.rts.GotoException{
    try{
      org.jdesktop.jdic.desktop.Desktop.open(OBJ_FILE);
    } catch (Exception e){
      EXCEPTION_OBJECT = e;
      RS.set(3L);
    }
    return 0;
  }

  private final int JAVA()
    throws com.veltera.rts.GotoException{
    try{
      // Opening the canonical file resolves relative names and "." or ".." segments first.
      java.awt.Desktop.getDesktop().open(OBJ_FILE.getCanonicalFile());
    } catch (Exception e){
      EXCEPTION_OBJECT = e;
      RS.set(3L);
    }
    return 0;
  }

  private final int API()
    throws com.veltera.rts.GotoException{
    try{
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$GETENV",null,new Object[]{OS_NAME_PROP.byVal(),OS_NAME.byRef()}));
    }catch(com.veltera.rts.CallOverflowException coe){
      throw new com.veltera.rts.WrapperException(coe);
    }
    // Only the first seven bytes of os.name are compared, so any name starting with "Windows"
    // qualifies. Otherwise the native call is not attempted and RS becomes 3.
    if(com.veltera.rts.Factory.cmp(OS_NAME.getMemory(),0,7,
         WINDOWS.getMemory(),0,WINDOWS.length()) != 0){
      RS.set(3L);
      return 0;
    }
    // The current dll_convention value is saved so it can be restored afterwards, since the native
    // call runs with the convention forced to 1.
    BK_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION_PROP.toString(),false));
    if(com.veltera.rts.Factory.cmp(BK_DLL_CONV.getMemory(),0,1,
         ONE_STR.getMemory(),0,ONE_STR.length()) != 0){
      com.veltera.rts.Factory.setEnv(DLL_CONVENTION_PROP.toString(),ONE_STR.toString());
    }
    // The trailing blanks are replaced by a NUL byte so the name is terminated for the native call.
    FILE_TO_OPEN.set(com.veltera.rts.Factory.getStrLiteral(FILE_TO_OPEN.toString().replaceAll(" +$","") + "\u0000"));
    // The operation is "open" followed by a NUL, and the other string arguments are the one-byte
    // NUL field, so each is a terminated string.
    try{
      ((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("ShellExecuteA",
        null,new Object[]{NULL_PARAM.byVal(),API_OP.byRef(),FILE_TO_OPEN.byRef(),
        NULL_PARAM.byRef(),NULL_PARAM.byRef(),this.ONE.byVal()})).moveTo(API_RETURN);
    } catch (com.veltera.rts.CallOverflowException coe){
      // If the first call overflows, Shell32.dll is loaded and the call is retried once. A failed
      // load gives RS 3.
      EXCEPTION_OBJECT = coe;
      try{
        RETURN_CODE.set(com.veltera.rts.Factory.call("Shell32.dll",null,null));
      } catch (com.veltera.rts.CallOverflowException coe2){
        EXCEPTION_OBJECT = coe2;
        RS.set(3L);
        return 0;
      }
      try{
        ((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("ShellExecuteA",
          null,new Object[]{NULL_PARAM.byVal(),API_OP.byRef(),FILE_TO_OPEN.byRef(),
          NULL_PARAM.byRef(),NULL_PARAM.byRef(),this.ONE.byVal()})).moveTo(API_RETURN);
      } catch (com.veltera.rts.CallOverflowException coe1){
        throw new com.veltera.rts.WrapperException(coe1);
      }
    }
    // ShellExecute reports failure with values up to 32
    if(API_RETURN.theValue.lnUnscValue < THIRTY_TWO.theValue.lnUnscValue){
      RS.set(3L);
    }
    // Restores the saved convention: a saved 0 is written back, a saved 1 needs nothing because it
    // is still set, and any other saved value, such as a blank, is removed.
    if(BK_DLL_CONV.compareTo(ZERO_STR) == 0){
      com.veltera.rts.Factory.setEnv(DLL_CONVENTION_PROP.toString(),ZERO_STR.toString());
    } else if(BK_DLL_CONV.compareTo(ONE_STR) != 0){
      try{
        RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_PROP.byVal()}));
      }catch(com.veltera.rts.CallOverflowException coe){
        throw new com.veltera.rts.WrapperException(coe);
      }
    }
    return 0;
  }

  private final int CALL_CLIENT()
    throws com.veltera.rts.GotoException{
    try{
      // The client gets the same approach, so its own C$EASYOPEN opens the file the same way.
      RETURN_CODE.set(com.veltera.rts.Factory.clientCall("C$SETENV",new Object[]{EASYOPEN_METHOD_PROP.byVal(),APPROACH.byRef()}));
    } catch (com.veltera.rts.CallOverflowException coe){
      throw new com.veltera.rts.WrapperException(coe);
    }
    try{
      // The copy goes into the client's java.io.tmpdir under the file's base name, joined with a
      // slash.
      RETURN_CODE.set(com.veltera.rts.Factory.clientCall("C$GETENV",new Object[]{TMPDIR_PROP.byVal(),CLIENT_TEMP.byRef()}));
    } catch (com.veltera.rts.CallOverflowException coe){
      throw new com.veltera.rts.WrapperException(coe);
    }
    // 1-based position of the last path separator, 0 when there is none
    BN_START.set(new String(FILE_TO_OPEN.toString().trim()).replaceAll("\\\\","/").lastIndexOf("/") + 1);
    // Adding 1 to the 1-based position of the last separator gives the 1-based start of the base
    // name. For example, "c:\dir\a.txt" has its last "/" at position 7, so the name starts at
    // position 8, which is the "a".
    BN_START.addToMe(1L);
    // CLIENT-FILE sits right after the 11-byte prefix inside CCOPY-DEST, so building it also
    // completes the copy destination. The temp directory and the base name are taken without
    // their padding blanks.
    CLIENT_FILE.string(new com.veltera.types.CobolVar[]{com.veltera.rts.Factory.getStrLiteral(CLIENT_TEMP.toString().trim()),SLASH,
        com.veltera.rts.Factory.getStrLiteral(FILE_TO_OPEN.sub(BN_START.theValue.intValue()).toString().trim())},
      new com.veltera.types.CobolVar[]{null,null,null},
      new boolean[]{false,false,false},null,false);
    try{
      RETURN_CODE.set(com.veltera.rts.Factory.call("C$COPY",null,new com.veltera.types.CobolVar[]{FILE_TO_OPEN.byRef(),CCOPY_DEST.byRef()}));
    } catch (com.veltera.rts.CallOverflowException coe){
      throw new com.veltera.rts.WrapperException(coe);
    }
    // A nonzero C$COPY result gives RS 2 and the client call is skipped.
    if(RETURN_CODE.tolong() != this.ZERO.toint()){
      RS.set(2L);
    } else {
      try{
        // Called with only the file argument, the client instance takes its server path and opens
        // the copy locally. Its result becomes RS.
        RETURN_CODE.set(com.veltera.rts.Factory.clientCall("C$EASYOPEN",new com.veltera.types.CobolVar[]{CLIENT_FILE.byRef()}));
      } catch (com.veltera.rts.CallOverflowException coe){
        throw new com.veltera.rts.WrapperException(coe);
      }
      RETURN_CODE.moveTo(RS);
    }
    return  0;
  }

  static final com.veltera.types.PicX WINDOWS = com.veltera.rts.Factory.getStrLiteral("Windows");
  static final com.veltera.types.PicX SLASH = com.veltera.rts.Factory.getStrLiteral("/");
  static final com.veltera.types.PicX NULL_CHAR = com.veltera.rts.Factory.getStrLiteral(new byte[]{0});
  static final com.veltera.types.PicX OPEN_VERB = com.veltera.rts.Factory.getStrLiteral("open");
  static final com.veltera.types.LiteralAll NULL_ALL = com.veltera.rts.Factory.getAllLiteral(new byte[]{0});
  static final com.veltera.types.NumericVar THIRTY_TWO = com.veltera.rts.Factory.getNumLiteral(32L,2,0,false);
  static final com.veltera.types.PicX TMPDIR_PROP = com.veltera.rts.Factory.getStrLiteral("java.io.tmpdir");
  static final com.veltera.types.PicX YES = com.veltera.rts.Factory.getStrLiteral("Y");
  static final com.veltera.types.PicX ZERO_STR = com.veltera.rts.Factory.getStrLiteral("0");
  static final com.veltera.types.PicX OS_NAME_PROP = com.veltera.rts.Factory.getStrLiteral("os.name");
  static final com.veltera.types.PicX DISPLAY_PREFIX = com.veltera.rts.Factory.getStrLiteral("@[display]:");
  static final com.veltera.types.PicX SPACE = com.veltera.rts.Factory.getFigurativeSpace();
  static final com.veltera.types.PicX JDIC_METHOD = com.veltera.rts.Factory.getStrLiteral("jdic");
  static final com.veltera.types.PicX ONE_STR = com.veltera.rts.Factory.getStrLiteral("1");
  static final com.veltera.types.PicX DLL_CONVENTION_PROP = com.veltera.rts.Factory.getStrLiteral("dll_convention");
  static final com.veltera.types.PicX JAVA_METHOD = com.veltera.rts.Factory.getStrLiteral("java");
  static final com.veltera.types.PicX EASYOPEN_METHOD_PROP = com.veltera.rts.Factory.getStrLiteral("easyopen.method");
  static final com.veltera.types.NumericVar THREE = com.veltera.rts.Factory.getNumLiteral(3L,1,0,false);
  static final com.veltera.types.PicX WINAPI = com.veltera.rts.Factory.getStrLiteral("winapi");
  static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
  static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
}
