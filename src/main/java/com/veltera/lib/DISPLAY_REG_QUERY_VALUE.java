/*
 * Wraps the REG_QUERY_VALUE routine as a callable program that can also be started from the
 * command line. call binds up to four caller arguments to the LK_ fields, then perform runs
 * numbered paragraphs starting at MAIN. MAIN checks the argument count through CHECK_NUMPARA,
 * forwards three or four of the arguments to REG_QUERY_VALUE, and ends with a GobackException
 * carrying STATUS_CODE, which call returns. The other paragraphs check the operating system name,
 * save and force the dll_convention environment variable, and then restore or unset it, sharing
 * ORI_DLL_CONV and UNSET_DLL_CONV to do so.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_QUERY_VALUE implements VelteraClass, VelteraCall, IsInitial {

    String[] gArgs;
    
    /**
     * Stores the command-line arguments on this instance and in the gArgs field of the object
     * Factory.get returns; always returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        Factory f=Factory.get();
        gArgs = args;
        f.gArgs = args;
        return false;
    }

    public static void main(String[] args) {

        ScreenUtility.setGuiFactory();
        VelteraCall call=new DISPLAY_REG_QUERY_VALUE();
        ((DISPLAY_REG_QUERY_VALUE)call)._setCommandLineArgs(args);

        Object argv[] = args;
        Object callArgs[] = null;
        int exitCode = 0;
        Logger runLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        while (true) {
            try {
                // The first pass sends callArgs as null, so call binds no LK_ items. After a
                // NewRunUnitException, argv and callArgs both hold the new program's arguments.
                call = Factory.activeCallsPush(call, argv);
                if (runLogger != null) {
                    runLogger.info("ENTER PROGRAM 'DISPLAY_REG_QUERY_VALUE' {");
                }
                exitCode = ((CobolVar)call.call(callArgs)).toint();
            } catch (NewRunUnitException nru) {
                // Pops the current entry, then loops to push and run the program named in the
                // exception. The finally block still runs on this continue path, so each ENTER
                // line is paired with an EXIT line.
                Factory.activeCallsPop();
                call = nru.call;
                callArgs = argv = nru.argv;
                continue;
            } catch (StopRunException sr) {
                exitCode = sr.getExitCode();
            } catch (Exception ex) {
                // Any other exception is shown in an error box and turned into exit code 255.
                ErrorBox.show(ex);
                exitCode = 255;
            } finally {
                if (runLogger != null) {
                    runLogger.info("EXIT PROGRAM 'DISPLAY_REG_QUERY_VALUE' }");
                }
            }
            break;
        }
        // The runtime is stopped with the code before the JVM exits with the same value.
        Factory.stopRun(exitCode);
        System.exit(exitCode);
    }

    /**
     * call passes this object to Version.checkVersion, which can read this value and the one from
     * velteraRequired.
     */
    @Override
    public int velteraVersion() {
        return 950;
    }
    @Override
    public int velteraRequired() {
        return 941;
    }

/**
 * The program name followed by option strings.
 */
public static final String[] $comp_flags$={
        "DISPLAY_REG_QUERY_VALUE",
        "-sysc",
        "-jj",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
};
private static byte[] CLASS_UID={115,118,118,114,118,117,118,117,115,112,115,114,115,113,115,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
};
 private byte[] RETURN_CODE_MEM;
 private NumericVar RETURN_CODE;
 private byte[] TRANSACTION_STATUS_MEM;
 private PicX TRANSACTION_STATUS;
 private Throwable EXCEPTION_OBJECT;
 private byte[] SYSTEM_INFORMATION_MEM=Factory.getMem(68);;
 /**
  * OPERATING_SYSTEM below is built over the first 10 of these 68 bytes, so moving system
  * information here also fills it.
  */
 private PicX SYSTEM_INFORMATION=Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);
 private PicX OPERATING_SYSTEM=Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);
 private byte[] NUM_PARA_MEM=Factory.getMem(2);;
 /**
  * Receives the count from C$NARG: a 2-byte binary holding one digit, compared against 3 and 4.
  */
 private NumericVar NUM_PARA=Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);
 private byte[] STATUS_CODE_MEM=Factory.getMem(4);;
 /**
  * Holds the result of REG_QUERY_VALUE, which MAIN hands back to call through GobackException.
  */
 private NumericVar STATUS_CODE=Factory.getVarCompN(STATUS_CODE_MEM,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);
 private byte[] ORI_DLL_CONV_MEM=Factory.getMem(1);;
 /**
  * Saved one-digit value of dll_convention, written back by BACKUP_DLL_CONVENTION.
  */
 private NumericVar ORI_DLL_CONV=Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);
 private byte[] UNSET_DLL_CONV_MEM=Factory.getMem(1);;
 /**
  * Starts at zero. SET_DLL_CONVENTION sets it to 1 when reading the variable throws, which makes
  * BACKUP_DLL_CONVENTION unset the variable instead of restoring it.
  */
 private NumericVar UNSET_DLL_CONV=Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);
 /**
  * Bound by call. These fields keep their values between calls, so a call with fewer arguments
  * leaves earlier bindings in the slots it does not reach.
  */
 public CobolVar LK_OPEN_KEY_HANDLE;
 public CobolVar LK_RETURN_VALUE;
 public CobolVar LK_RETURN_SIZE;
 public CobolVar LK_SUBKEY_NAME;
    /**
     * Registers the program name with the GUI environment and gives each instance its own
     * RETURN_CODE (8-byte signed binary, 18 digits, starting at zero) and TRANSACTION_STATUS.
     */
    public DISPLAY_REG_QUERY_VALUE() {
        ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_QUERY_VALUE");
        RETURN_CODE_MEM=Factory.getMem(8);
        RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM=Factory.getMem(2);
        TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    }
    public void finalize() {
    }
    
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
    }
    
    public Object call(Object args[]) {
        Version.checkVersion(this);
        // Binding falls through from the highest slot down. With three arguments, case 3 binds
        // LK_RETURN_SIZE, then LK_RETURN_VALUE, then LK_OPEN_KEY_HANDLE, and leaves LK_SUBKEY_NAME
        // alone. Four or more arguments bind all four slots and ignore the extras.
        switch(args==null ? 0 : args.length) {
        default:
          LK_SUBKEY_NAME=(CobolVar)args[3];
        case 3: 
          LK_RETURN_SIZE=(CobolVar)args[2];
        case 2: 
          LK_RETURN_VALUE=(CobolVar)args[1];
        case 1: 
          LK_OPEN_KEY_HANDLE=(CobolVar)args[0];
        case 0:
        }
        try {
            perform(1,5);
        } catch(GobackException e){
            // A goback that carries a value returns it (MAIN's STATUS_CODE). One without a value
            // falls through to return RETURN_CODE, which the checks set to -1.
            if(e.getReturnValue()!=null)
             return e.getReturnValue();
        } finally {
            finalize();
        }
    return RETURN_CODE;
    }

    /**
     * Cases fall through, so the switch runs each paragraph from the start number onward and stops
     * after the one numbered exit. A GotoException restarts the switch at its paragraph number,
     * and an ExitSectionException ends the loop. GobackException is not caught here and propagates
     * to call.
     */
    public void perform(int paragraph, int exit) {
        boolean goon=true;
        while(goon) {
        try {
         switch(paragraph) {
         case 0 : /* final exit */
            goon=false;
            break;
         case 1 : {
            paragraph=MAIN();
            if(exit==1) {
             goon=false;
             continue;
            }
         }
         case 2 : {
            paragraph=CONTROLLA_AMBIENTE();
            if(exit==2) {
             goon=false;
             continue;
            }
         }
         case 3 : {
            paragraph=CHECK_NUMPARA();
            if(exit==3) {
             goon=false;
             continue;
            }
         }
         case 4 : {
            paragraph=SET_DLL_CONVENTION();
            if(exit==4) {
             goon=false;
             continue;
            }
         }
         case 5 : {
            paragraph=BACKUP_DLL_CONVENTION();
            if(exit==5) {
             goon=false;
             continue;
            }
         }
         }
            goon=false;
        } catch(GotoException e){
            paragraph=e.parNum;
        } catch(ExitSectionException essp) {
            goon=false;
        }
        }
    }
    
    
 private final int MAIN() throws GotoException {
{
    // Goes back before any call when fewer than three arguments were passed.
    CHECK_NUMPARA();
    // Exactly four arguments also passes the subkey name. Any other count, whether three or more
    // than four, forwards only the first three.
    if(NUM_PARA.tolong()==FOUR.theValue.lnUnscValue)
    {
        try {
            ((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_RETURN_VALUE,LK_RETURN_SIZE,LK_SUBKEY_NAME})).moveTo(STATUS_CODE);
        } catch(CallOverflowException ex) {
            throw new WrapperException(ex);
        }
    }
    else
    {
        try {
            ((CobolVar)Factory.clientCall("REG_QUERY_VALUE",new CobolVar[]{LK_OPEN_KEY_HANDLE,LK_RETURN_VALUE,LK_RETURN_SIZE})).moveTo(STATUS_CODE);
        } catch(CallOverflowException ex) {
            throw new WrapperException(ex);
        }
    }
    // The program always ends here, handing STATUS_CODE to call as the return value.
    throw new GobackException(STATUS_CODE);
}
 }
 
 private final int CONTROLLA_AMBIENTE() throws GotoException {
{
    // Fills the 68-byte SYSTEM_INFORMATION. Only its first 10 bytes, OPERATING_SYSTEM, are
    // compared with the Windows literals.
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    if (OPERATING_SYSTEM.compareTo(OS_WINDOWS_NT)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_95)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_98)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_ME)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_20)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_XP)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_VI)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_UPPER)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_7)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_SE)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_8)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_8_DOT)==0
    || OPERATING_SYSTEM.compareTo(OS_WINDOWS_10)==0 ) {
    } else {
        // No name matched, so RETURN_CODE becomes -1 and the goback carries no value, which makes
        // call return -1.
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
    }
    CHECK_NUMPARA();
    return 0;
}
 }
 
 private final int CHECK_NUMPARA() throws GotoException {
{
    try {
        // C$NARG writes the count into NUM_PARA through the by-reference argument, and its own
        // result goes to RETURN_CODE.
        RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
    } catch(CallOverflowException ex) {
        throw new WrapperException(ex);
    }
    // For example, with two arguments 2 < 3, so RETURN_CODE becomes -1 and call returns it.
    if (NUM_PARA.tolong() < THREE.theValue.lnUnscValue) 
    {
        RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
    }
    return 0;
}
 }
 
 private final int SET_DLL_CONVENTION() throws GotoException {
{
    try {
        // Saves the current dll_convention value. If the accept throws, the exception is kept in
        // EXCEPTION_OBJECT and UNSET_DLL_CONV records that nothing was saved.
        ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(),true));
    } catch(AcceptException e) {
        EXCEPTION_OBJECT=(Throwable)e;
        UNSET_DLL_CONV.set(1L);
    }
    // Set to 1 whether or not a value was saved, so BACKUP_DLL_CONVENTION has to run afterwards to
    // undo it.
    Factory.setEnv(DLL_CONVENTION_NAME.toString(),DLL_CONVENTION_ONE.toString());
    return 0;
}
 }
 
 private final int BACKUP_DLL_CONVENTION() throws GotoException {
{
    // Relies on SET_DLL_CONVENTION running first, because both UNSET_DLL_CONV and ORI_DLL_CONV are
    // filled there.
    if (UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue
    )
    {
        try {
            // With no saved value, C$UNSET receives the variable name by value.
            RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[]{DLL_CONVENTION_NAME.byVal()}));
        } catch(CallOverflowException ex) {
            throw new WrapperException(ex);
        }
    }
    else 
    {
        // Writes the saved one-digit value back into the variable.
        Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
    }
    return 0;
}
 }
 /**
  * Static literals compared against OPERATING_SYSTEM, plus numeric constants used in comparisons
  * and assignments, shared by all instances.
  */
 static final PicX OS_WINDOWS_NT=Factory.getStrLiteral("Windows NT");
static final PicX OS_WINDOWS_7=Factory.getStrLiteral("Windows 7");
static final PicX OS_WINDOWS_XP=Factory.getStrLiteral("Windows XP");
static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
static final PicX OS_WINDOWS_ME=Factory.getStrLiteral("Windows Me");
static final PicX OS_WINDOWS_20=Factory.getStrLiteral("Windows 20");
static final PicX OS_WINDOWS_UPPER=Factory.getStrLiteral("WINDOWS");
static final PicX OS_WINDOWS_8=Factory.getStrLiteral("Windows 8");
static final PicX OS_WINDOWS_SE=Factory.getStrLiteral("Windows Se");
static final PicX OS_WINDOWS_VI=Factory.getStrLiteral("Windows Vi");
static final PicX DLL_CONVENTION_ONE=Factory.getStrLiteral("1");
static final PicX DLL_CONVENTION_NAME=Factory.getStrLiteral("dll_convention");
static final PicX OS_WINDOWS_10=Factory.getStrLiteral("Windows 10");
static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
static final NumericVar THREE=Factory.getNumLiteral(3L,1,0,false);
static final PicX OS_WINDOWS_95=Factory.getStrLiteral("Windows 95");
static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
static final PicX OS_WINDOWS_98=Factory.getStrLiteral("Windows 98");
static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
static final PicX OS_WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
}
