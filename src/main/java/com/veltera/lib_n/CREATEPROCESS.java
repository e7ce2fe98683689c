/*
 * Starts an external Windows program through Kernel32.CreateProcess via JNA, optionally waits for
 * it, and hands back its exit code. main acts as a launcher: it pushes the call on the runtime's
 * active-call stack, re-enters when a NewRunUnitException names a new program, and exits the JVM
 * with the resulting code. call binds up to three parameters (command line, window state, no-wait
 * flag), links absent ones to a placeholder, and then runs MAIN through perform. MAIN always
 * leaves by a GobackException: it carries RC on success, and GobackException.go is thrown after
 * RETURN_CODE is set to -1 when creation fails.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;

public class CREATEPROCESS implements VelteraClass, VelteraCall, IsInitial {
  String[] gArgs;

  /**
   * ZERO is static, so it is already set when this constructor passes it as RETURN_CODE's initial
   * value. nullLink sits over null memory and is the link target for parameters the caller omits.
   */
  public CREATEPROCESS() {
    returnCodeMemory=Factory.getNotOptmzdMem(8);
    RETURN_CODE=Factory.getVarBinary(returnCodeMemory,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
    transactionStatusMemory=Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS=Factory.getVarAlphanumPrv(transactionStatusMemory,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    nullLinkMemory=null;
    nullLink=Factory.getVarAlphanumPrv(nullLinkMemory,0,1,false,null,null,null,"$lnkNull$",false,false);
  }

  /**
   * Stores the command-line arguments both on this instance and in the shared FactoryData, and
   * always returns false.
   */
  public boolean _setCommandLineArgs(String[] gArgs) {
    FactoryData data=Factory.get();
    this.gArgs=gArgs;
    data.gArgs=gArgs;
    return false;
  }

  public static void main(String[] gArgs) {
    int exitCall=0;
    Object[] argv=gArgs;
    // The first call gets no arguments; a new run unit passes its own
    Object[] callArgv=null;
    Object result;
    VelteraCall call=null;
    ScreenUtility.setGuiFactory();
    call=new CREATEPROCESS();
    ((CREATEPROCESS)call)._setCommandLineArgs(gArgs);
    Logger logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // The loop repeats only on NewRunUnitException, which pops the current call and restarts with
    // the program and arguments it carries. A normal return, STOP RUN or any other exception ends
    // the loop; any other exception is mapped to exit code 255 after ErrorBox.show.
    while(true){
      try{
        call=Factory.activeCallsPush(call,argv);
        if (logger!=null){
          logger.info("ENTER PROGRAM 'CREATEPROCESS' {");
        }
        result=call.call(callArgv);
        // The returned object is read as a numeric variable, and its integer value becomes the
        // process exit code.
        exitCall=((CobolVar)result).toint();
        break;
      }catch(NewRunUnitException e){
        Factory.activeCallsPop();
        call=e.call;
        callArgv=argv=e.argv;
      }catch(StopRunException e){
        exitCall=e.getExitCode();
        break;
      }catch(Exception e){
        ErrorBox.show(e);
        exitCall=255;
        break;
      }
      finally{
        // The exit line is logged on every pass, including passes that end in a new run unit.
        if (logger!=null){
          logger.info("EXIT PROGRAM 'CREATEPROCESS' }");
        }
      }
    }
    // Factory.stopRun runs before System.exit, with the same code.
    Factory.stopRun(exitCall);
    System.exit(exitCall);
  }

  public int velteraVersion(){
    return 950;
  }

  public int velteraRequired(){
    return 941;
  }

  final public static String[] $comp_flags$={"CREATEPROCESS","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[] classUid={118,115,115,121,118,118,115,121,118,115,115,113,118,116,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
  @Override
public void finalize(){}

  /**
   * Calls getMemory on RC and on each linked parameter, discarding the results.
   */
  public void syncMemory(){
    RC.getMemory();
    W_CMD.getMemory();
    WIN_STATUS.getMemory();
    NOWAIT_FLG.getMemory();
  }

  @Override
public Object call(Object[] argv){
    Version.checkVersion(this);
    int argc=(argv==null)?(0):(argv.length);
    // Cases fall through. Three or more arguments link all three parameters, two link WIN_STATUS
    // and W_CMD, and one links only W_CMD; arguments past the third are ignored.
    switch(argc){
      default:
        NOWAIT_FLG.link((CobolVar)argv[2]);
      case 2:
        WIN_STATUS.link((CobolVar)argv[1]);
      case 1:
        W_CMD.link((CobolVar)argv[0]);
      case 0:
    }
    // The reverse fall-through links each parameter the caller did not supply to nullLink; for
    // example, one argument leaves WIN_STATUS and NOWAIT_FLG on nullLink.
    switch(argc){
      case 0:
        W_CMD.link(nullLink);
      case 1:
        WIN_STATUS.link(nullLink);
      case 2:
        NOWAIT_FLG.link(nullLink);
      default:
    }
    try{
      perform(1,1);
    }catch(GobackException goback_e){
      // A goback carrying a value returns that value, which is RC on success. Otherwise control
      // reaches the final return of RETURN_CODE, which MAIN sets to -1 when process creation
      // fails.
      if (goback_e.getReturnValue()!=null){
        return goback_e.getReturnValue();
      }
    }
    finally{
      finalize();
    }
    return RETURN_CODE;
  }

  @Override
public void perform(int paragraph, int exitAfter){
    boolean exit=false;
    while(!exit){
      try{
        switch(paragraph){
          case 1:
            paragraph=this.MAIN();
            if (exitAfter==1){
              exit=true;
              break;
            }
          default:
            exit=true;
        }
      }catch(GotoException e){
        paragraph=e.parNum;
      }catch(ExitSectionException e){
        exit=true;
      }
    }
  }

  private final int MAIN() throws GotoException{
    STARTUPINFO=new WinBase.STARTUPINFO();
    PROCESSINFO=new WinBase.PROCESS_INFORMATION.ByReference();
    RCINT=new IntByReference();
    // dwFlags 1 is STARTF_USESHOWWINDOW, which makes the new process honour wShowWindow. That
    // value starts at 1 (SW_SHOWNORMAL) and stays so for WIN-STATUS values other than 32, 0, 4 and
    // 8.
    STARTUPINFO.dwFlags=ONE.toint();
    STARTUPINFO.wShowWindow=new WinDef.WORD(1);
    switch(WIN_STATUS.toint()){
      // Window hidden
      case 32:
        STARTUPINFO.wShowWindow=new WinDef.WORD(0);
        break;
      // default
      case 0:
        STARTUPINFO.wShowWindow=new WinDef.WORD(1);
        break;
      // maximized
      case 4:
        STARTUPINFO.wShowWindow=new WinDef.WORD(3);
        break;
      // minimized
      case 8:
        STARTUPINFO.wShowWindow=new WinDef.WORD(6);
        break;
    }
    // The trimmed W-CMD text is the whole command line. Creation flag 16 is CREATE_NEW_CONSOLE,
    // and no handles are inherited.
    if (Kernel32.INSTANCE.CreateProcess(null,W_CMD.toString().trim(),null,null,false,new WinDef.DWORD(16),null,null,STARTUPINFO,PROCESSINFO)){
      // Unless NOWAIT-FLG equals 1, waits with timeout -1 (INFINITE) and then stores the child's
      // exit code in RC; in no-wait mode RC is set to 0.
      if (NOWAIT_FLG.compareTo(ONE)!=0){
        Kernel32.INSTANCE.WaitForSingleObject(PROCESSINFO.hProcess,-1);
        Kernel32.INSTANCE.GetExitCodeProcess(PROCESSINFO.hProcess,RCINT);
        RC.set(RCINT.getValue());
      } else{
        RC.setZero();
      } 
      // Both handles in PROCESSINFO are closed in either mode; closing them does not end a child
      // that was not waited on.
      Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hProcess);
      Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hThread);
    } else{
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    } 
    throw new GobackException(RC);
  }

  // Constant fields and literals
  static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
  static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
  private Memory returnCodeMemory;
  @SuppressWarnings("hiding")
	private NumericVar RETURN_CODE;
  private Memory transactionStatusMemory;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory nullLinkMemory;
  private PicX nullLink;
  private WinBase.STARTUPINFO STARTUPINFO;
  private WinBase.PROCESS_INFORMATION.ByReference PROCESSINFO;
  private com.sun.jna.ptr.IntByReference RCINT;
  /**
   * RC is a nine-digit display numeric over its own memory, and it is the value handed back on a
   * successful goback.
   */
  private Memory rcMemory=Factory.getNotOptmzdMem(9);
  final private NumericVar RC=Factory.getVarDisplayAcu(rcMemory,0,9,false,null,null,null,"RC",false,9,0,true,false,false);
  /**
   * These three parameters start with null memory and take their storage from call's link steps.
   */
  public Memory wCmdMemory=null;
  public PicX W_CMD=Factory.getVarXAnyLength(wCmdMemory,0,0,false,null,null,null,"W-CMD",false,false);
  public Memory winStatusMemory=null;
  public NumericVar WIN_STATUS=Factory.getVarDisplayAcu(winStatusMemory,0,2,false,null,null,null,"WIN-STATUS",false,2,0,false,false,false);
  public Memory nowaitFlgMemory=null;
  public NumericVar NOWAIT_FLG=Factory.getVarDisplayAcu(nowaitFlgMemory,0,1,false,null,null,null,"NOWAIT-FLG",false,1,0,false,false,false);
}
