/*
 * Creates a registry subkey through the native RegCreateKeyA routine and hands the new key handle
 * back through the caller's third argument. A caller enters through call, which binds up to three
 * arguments and runs perform from MAIN. MAIN checks the platform and the argument count, copies
 * the arguments into fixed-size working fields, sets the dll_convention environment variable to
 * "1" around the native call, then puts it back. The result leaves as a GobackException carrying
 * STATUS_CODE, or as -1 in RETURN_CODE when a check fails. Paragraphs share state only through
 * instance fields, and main runs the same program standalone, ending the JVM with the resulting
 * code.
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

public class REG_CREATE_KEY implements VelteraClass,VelteraCall,IsInitial
{
  
  private static byte[] $classUID$ = {115, 119, 115, 116, 115, 113, 115, 120, 115, 121, 115, 113, 115, 114, 115, 119,
            114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
            121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
  
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  String[] gArgs;
  private Memory LNK_NULL_MEM;
  private PicX LNK_NULL;
  /**
   * 68-byte buffer filled by the system-information accept; OPERATING_SYSTEM overlays its first 10
   * bytes, so it changes whenever this buffer is written.
   */
  private Memory SYSTEM_INFORMATION_MEM=
               Factory.getNotOptmzdMem(68);
  private PicX SYSTEM_INFORMATION=
               Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,
                             68,
                             false,
                             null,null,
                             null,
                             "SYSTEM-INFORMATION", false,false);
  private PicX OPERATING_SYSTEM=
               Factory.getVarAlphanum(SYSTEM_INFORMATION,0,
                             10,
                             false,
                             null,null,
                             null,
                             "OPERATING-SYSTEM", false,false);
  private Memory NUM_PARA_MEM=
               Factory.getNotOptmzdMem(2);
  /**
   * Two-byte binary, one digit, that receives the argument count reported by C$NARG.
   */
  private NumericVar NUM_PARA=
               Factory.getVarShortBinary(NUM_PARA_MEM,0,
                             2,
                             false,
                             null,null,
                             null,
                             "NUM-PARA", false,
                             1,0,
                             false, false,false);
  private Memory STATUS_CODE_MEM=
               Factory.getNotOptmzdMem(4);
  private NumericVar STATUS_CODE=
               Factory.getVarCompN(STATUS_CODE_MEM,0,
                             4,
                             false,
                             null,null,
                             null,
                             "STATUS-CODE", false,
                             9,0,
                             false, false,false);
  private Memory ORI_DLL_CONV_MEM=
               Factory.getNotOptmzdMem(1);
  /**
   * One-digit display field holding the dll_convention value read before the native call, written
   * back by BACKUP_DLL_CONVENTION.
   */
  private NumericVar ORI_DLL_CONV=
               Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,
                             1,
                             false,
                             null,null,
                             null,
                             "ORI-DLL-CONV", false,
                             1,0,
                             false, false,false);
  private Memory UNSET_DLL_CONV_MEM=
               Factory.getNotOptmzdMem(1);
  /**
   * Starts at zero; SET_DLL_CONVENTION sets it to 1 when dll_convention cannot be read, telling
   * BACKUP_DLL_CONVENTION to remove the variable rather than restore a value.
   */
  private NumericVar UNSET_DLL_CONV=
               Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,
                             1,
                             false,
                             ZERO,null,
                             null,
                             "UNSET-DLL-CONV", false,
                             1,0,
                             false, false,false);
  /**
   * Handle of the already-open parent key, copied from the first argument and passed to
   * RegCreateKeyA by value.
   */
  private Memory OPEN_KEY_HANDLE_MEM=
               Factory.getNotOptmzdMem(4);
  private NumericVar OPEN_KEY_HANDLE=
               Factory.getVarCompN(OPEN_KEY_HANDLE_MEM,0,
                             4,
                             false,
                             null,null,
                             null,
                             "OPEN-KEY-HANDLE", false,
                             9,0,
                             false, false,false);
  private Memory SUBKEY_TO_BE_CREATED_MEM=
               Factory.getNotOptmzdMem(1024);
  private PicX SUBKEY_TO_BE_CREATED=
               Factory.getVarAlphanum(SUBKEY_TO_BE_CREATED_MEM,0,
                             1024,
                             false,
                             null,null,
                             null,
                             "SUBKEY-TO-BE-CREATED", false,false);
  /**
   * Passed by reference so RegCreateKeyA can write the new key's handle here; it reaches the
   * caller only on status zero.
   */
  private Memory SUBKEY_HANDLE_MEM=
               Factory.getNotOptmzdMem(4);
  private NumericVar SUBKEY_HANDLE=
               Factory.getVarCompN(SUBKEY_HANDLE_MEM,0,
                             4,
                             false,
                             null,null,
                             null,
                             "SUBKEY-HANDLE", false,
                             9,0,
                             false, false,false);
  
/**
 * Bound by call to argv[0], argv[1] and argv[2]; each is null when its argument was not passed.
 */
public CobolVar LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_CREATED,LK_SUBKEY_HANDLE;

  /**
   * Registers the program name with the GUI environment and creates RETURN_CODE as an 8-byte,
   * 18-digit binary starting at zero; LNK_NULL is built without backing memory.
   */
  public REG_CREATE_KEY()
  {
    
ScrFactory.getGUIEnviroment().setProgName("REG_CREATE_KEY");
RETURN_CODE_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(8);
RETURN_CODE=com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
TRANSACTION_STATUS_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(2);
TRANSACTION_STATUS=com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
LNK_NULL_MEM=null;
LNK_NULL=com.veltera.rts_n.Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);

  }

  /**
   * Stores the arguments both on this instance and in the shared FactoryData, where runtime
   * routines can find them; always returns false.
   */
  public boolean
  _setCommandLineArgs(String[] args)
  {
    FactoryData fd=Factory.get();
    fd.gArgs=gArgs=args;
    return false;
  }

  public static void main(String[] args)
  {
    VelteraCall program=null;
    Object[] argv=args;
    Object[] callArgv=null;
    ScreenUtility.setGuiFactory();
    program=new REG_CREATE_KEY();
    ((REG_CREATE_KEY)program)._setCommandLineArgs(args);
    int errCode=255;
    Logger __log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // Loops only when a NewRunUnitException asks for another program: its entry is popped from the
    // active-call stack and the loop calls the new program with the new arguments.
    for(;;)
    {
    try
    {
      
                  program=Factory.activeCallsPush(program,argv);
        if (__log!=null) __log.info("ENTER PROGRAM 'REG_CREATE_KEY' {");
        // The value call returns, for example STATUS_CODE from MAIN, becomes the process exit
        // code.
        errCode=((CobolVar)program.call(callArgv)).toint();
      break;
    }
    catch(NewRunUnitException e)
    { 
      Factory.activeCallsPop();
      program=e.call;
      callArgv=argv=e.argv;
    }
    catch(StopRunException e)
    { 
      errCode=e.getExitCode(); 
      break;
    }
    catch(Exception e)
    {                 
      // Any other failure is shown to the user and maps to exit code 255.
      ErrorBox.show(e);
      errCode=255;
      break;
    }
    finally
    {
      if (__log!=null) __log.info("EXIT PROGRAM 'REG_CREATE_KEY' }");
    }
    }
    // Lets the runtime end the run unit before the JVM exits with the same code.
    Factory.stopRun(errCode); 
    System.exit(errCode);
  }
  

  /**
   * call passes this object to Version.checkVersion before doing anything else.
   */
  public int velteraVersion() { return 950; }

  public int velteraRequired() { return 941; }
  
  public static final String[] $comp_flags$ = {"REG_CREATE_KEY","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

  /**
   * Calls getMemory on each working-storage item declared with an initializer; RETURN_CODE and
   * TRANSACTION_STATUS are not in the list.
   */
  public void
  syncMemory()
  {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
    OPEN_KEY_HANDLE.getMemory();
    SUBKEY_TO_BE_CREATED.getMemory();
    SUBKEY_HANDLE.getMemory();
  }
  
  public Object
  call(Object[] argv)
  {Version.checkVersion(this);
byte paragraphToExecute=1;
int argc=argv==null?0:argv.length;
// The cases fall through, so each argument index below argc is bound; with argc 2, argv[1] and
// argv[0] are bound, and with argc 5 only the first three are used.
switch(argc)
{
  default:  LK_SUBKEY_HANDLE=(CobolVar)argv[2];
  case 2:  LK_SUBKEY_TO_BE_CREATED=(CobolVar)argv[1];
  case 1:  LK_OPEN_KEY_HANDLE=(CobolVar)argv[0];
  case 0:
}
// Also falls through, clearing every reference not passed, so a value from an earlier call on this
// instance cannot leak into this one; argc 1 nulls the second and third.
switch(argc)
{
  case 0: LK_OPEN_KEY_HANDLE=null;
  case 1: LK_SUBKEY_TO_BE_CREATED=null;
  case 2: LK_SUBKEY_HANDLE=null;
  default:
}
try
{
  // Starts at paragraph 1 (MAIN); MAIN only leaves by throwing, so the fall-through into later
  // paragraphs is not reached from here.
  perform(paragraphToExecute,5);
}
catch(GobackException e)
{ 
  // A non-null value, such as STATUS_CODE, becomes call's result; otherwise control continues to
  // return RETURN_CODE.
  if (e.getReturnValue()!=null) return e.getReturnValue(); }
finally
{ 
finalize(); }
// Reached when the GobackException carried no value, as after a failed check that left -1 in
// RETURN_CODE.
return RETURN_CODE;
}
  /**
   * Runs paragraphs in numeric order by falling through the case labels, stopping after paragraph
   * exitOnParagraph; a GotoException restarts at its paragraph number, an ExitSectionException
   * ends the loop, and a number outside 1 to 5 ends it at once.
   */
  public void
  perform(int startingParagraph,int exitOnParagraph)
  {
    boolean exitPerform=false;
    int nextParagraphToExecute=startingParagraph;
    while(!exitPerform)
    {
      try
      {
        switch(nextParagraphToExecute)
        {
          case 1:
          {
            nextParagraphToExecute = MAIN();
            if (exitOnParagraph==1)
            { 
              exitPerform=true;
              break;
            }
          }
          case 2:
          {
            nextParagraphToExecute = CONTROLLA_AMBIENTE();
            if (exitOnParagraph==2)
            { 
              exitPerform=true;
              break;
            }
          }
          case 3:
          {
            nextParagraphToExecute = CHECK_NUMPARA();
            if (exitOnParagraph==3)
            { 
              exitPerform=true;
              break;
            }
          }
          case 4:
          {
            nextParagraphToExecute = SET_DLL_CONVENTION();
            if (exitOnParagraph==4)
            { 
              exitPerform=true;
              break;
            }
          }
          case 5:
          {
            nextParagraphToExecute = BACKUP_DLL_CONVENTION();
            if (exitOnParagraph==5)
            { 
              exitPerform=true;
              break;
            }
          }
          default:exitPerform=true;
      
        }
      }
      catch(GotoException e)
      {
        nextParagraphToExecute = e.parNum;
      }
      catch(ExitSectionException e)
      {
        exitPerform=true;
      }
    }
  }
   

  /**
   * Runs from call's finally block on every exit and does nothing.
   */
  public void
  finalize()
  {
  
  }

  @SuppressWarnings({"unused","null"})
  private final int
  MAIN() throws GotoException
  {
    // Runs CHECK_NUMPARA too; either check exits with -1, so the reads of the LK_ references below
    // run only after C$NARG has reported at least three arguments.
    CONTROLLA_AMBIENTE();
    OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
    SUBKEY_TO_BE_CREATED.set(LK_SUBKEY_TO_BE_CREATED);
// The trailing space padding of the 1024-byte field becomes zero bytes, so the native call sees
// a zero-terminated string. Spaces inside the name are kept.
Factory.trailingSpacesToNul(SUBKEY_TO_BE_CREATED);
    SUBKEY_HANDLE.set(LK_SUBKEY_HANDLE.tolong());
    // Must run before the native call; it records the old dll_convention that
    // BACKUP_DLL_CONVENTION restores after the status is known.
    SET_DLL_CONVENTION();
    try
 {
    ((CobolVar)Factory.call("RegCreateKeyA",           null,
     new CobolVar[]{
    OPEN_KEY_HANDLE.byVal(),        SUBKEY_TO_BE_CREATED.byRef(),        SUBKEY_HANDLE.byRef()   })).moveTo(STATUS_CODE);
 }
catch(CallOverflowException e)
{
  // Keeps the exception; the library load below stores its result in RETURN_CODE, and a second
  // overflow on either call becomes a WrapperException.
  EXCEPTION_OBJECT=e;
  // Load the library and retry the call
  try
  {
    RETURN_CODE.set(Factory.call("ADVAPI32.DLL",      null,    null));
  }
  catch(CallOverflowException e1)
  {
    throw new WrapperException(e1);
  }
 
  try
  {
    ((CobolVar)Factory.call("RegCreateKeyA",       null,
     new CobolVar[]{
    OPEN_KEY_HANDLE.byVal(),        SUBKEY_TO_BE_CREATED.byRef(),        SUBKEY_HANDLE.byRef()   })).moveTo(STATUS_CODE);
  }
  catch(CallOverflowException e1)
  {
    throw new WrapperException(e1);
  }
}
    // Zero is the registry API's success code; only then does the caller's third argument receive
    // the new handle, otherwise it keeps its old contents.
    if (STATUS_CODE.tolong()==ZERO.theValue.lnUnscValue)
    {
      LK_SUBKEY_HANDLE.setValue(SUBKEY_HANDLE);
    
    }
    BACKUP_DLL_CONVENTION();
    // Carries STATUS_CODE out to call, which returns it as the program result.
    throw new GobackException(STATUS_CODE);
  }// End-of-paragraph

  @SuppressWarnings({"unused","null"})
  private final int
  CONTROLLA_AMBIENTE() throws GotoException
  {
    // Fills SYSTEM_INFORMATION, so OPERATING_SYSTEM holds the first 10 bytes of the platform name;
    // "Windows 10" fills all 10.
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Only Windows systems are supported
    if (OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT)==0
|| OPERATING_SYSTEM.compareTo(OS_WIN95)==0
|| OPERATING_SYSTEM.compareTo(OS_WIN98)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_20)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_7)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_8)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT)==0
|| OPERATING_SYSTEM.compareTo(OS_WINDOWS_10)==0)
    {
    CHECK_NUMPARA();
    }
    else
    {
      // Marks the unsupported platform with -1 and leaves the program without touching the
      // caller's arguments.
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    }
    return 0;
  }// End-of-paragraph

  @SuppressWarnings({"unused","null"})
  private final int
  CHECK_NUMPARA() throws GotoException
  {
    try
 {
    // C$NARG writes the number of arguments the caller passed into NUM_PARA.
    RETURN_CODE.set(Factory.call("C$NARG",           null,
     new CobolVar[]{
    NUM_PARA.byRef()   }));
 }
catch(CallOverflowException e)
{
  throw new WrapperException(e);
}
    // For example, a caller passing two arguments gives 2 < 3, so the program returns -1 before
    // any argument is read.
    if(NUM_PARA.tolong() < THREE.theValue.lnUnscValue)
    {
      RETURN_CODE.set(MINUS_ONE);
      throw GobackException.go;
    
    }
    return 0;
  }// End-of-paragraph

  @SuppressWarnings({"unused","null"})
  private final int
  SET_DLL_CONVENTION() throws GotoException
  {
    // Remember the current dll_convention so it can be restored afterwards
    try
    {
      // Reads the current value; an AcceptException here means it could not be read, which is
      // recorded in UNSET_DLL_CONV.
      ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
    
    }
    catch(AcceptException e)
    {
      EXCEPTION_OBJECT=e;
      UNSET_DLL_CONV.set(1L);
    }
    // Set to "1" in both cases, just before the native call.
    Factory.setEnv(DLL_CONVENTION_NAME.toString(),DLL_CONVENTION_VALUE.toString());
    return 0;
  }// End-of-paragraph

  @SuppressWarnings({"unused","null"})
  private final int
  BACKUP_DLL_CONVENTION() throws GotoException
  {
    // Flag 1 means the variable did not exist before, so it is removed with C$UNSET instead of set
    // to a stored value.
    if (UNSET_DLL_CONV.tolong()==ONE.theValue.lnUnscValue)
    {
      try
 {
    RETURN_CODE.set(Factory.call("C$UNSET",null,
     new Object[]{
    DLL_CONVENTION_NAME.byVal()   }));
 }
catch(CallOverflowException e)
{
  throw new WrapperException(e);
}
    
    }
    else
    {
      // Writes back the one-digit value captured earlier, for example "0".
      Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
    
    }
    return 0;
  }// End-of-paragraph

  /**
   * Constants shared by all instances; the platform names are compared with the 10-byte
   * OPERATING_SYSTEM field, so "Windows 8." uses all ten characters.
   */
  final static PicX OS_WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  final static LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[] { 0 });
  final static PicX OS_WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  final static PicX OS_WINDOWS_XP = Factory.getStrLiteral("Windows XP");
  final static NumericVar MINUS_ONE = Factory.getNumLiteral( -1L,1,0,false);
  final static PicX OS_WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  final static PicX OS_WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  final static PicX OS_WINDOWS = Factory.getStrLiteral("WINDOWS");
  final static PicX OS_WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  final static PicX SPACE = Factory.getFigurativeSpace();
  final static PicX OS_WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  final static PicX OS_WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  final static PicX DLL_CONVENTION_VALUE = Factory.getStrLiteral("1");
  final static PicX DLL_CONVENTION_NAME = Factory.getStrLiteral("dll_convention");
  final static PicX OS_WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  final static NumericVar THREE = Factory.getNumLiteral( 3L,1,0,false);
  final static PicX OS_WIN95 = Factory.getStrLiteral("Windows 95");
  final static NumericVar ONE = Factory.getNumLiteral( 1L,1,0,false);
  final static PicX OS_WIN98 = Factory.getStrLiteral("Windows 98");
  final static NumericVar ZERO = Factory.getNumLiteral( 0L,1,0,false);
  final static PicX OS_WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

}
