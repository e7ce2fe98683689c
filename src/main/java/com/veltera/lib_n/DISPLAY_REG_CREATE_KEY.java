/*
 * Runs as a program that forwards three caller-supplied items to an external "REG_CREATE_KEY" call
 * and returns that call's status. main pushes an instance onto the active-call stack, runs call,
 * and exits the JVM with the resulting code. call binds the linkage items by position, then
 * perform(1,5) walks the paragraph methods in order. MAIN first runs CHECK_NUMPARA, which leaves
 * via GobackException with -1 in RETURN_CODE when fewer than three arguments arrived. Otherwise
 * MAIN stores the external result in STATUS_CODE and leaves via a GobackException carrying
 * STATUS_CODE, which call returns. SET_DLL_CONVENTION and BACKUP_DLL_CONVENTION share ORI_DLL_CONV
 * and UNSET_DLL_CONV, so the first must run before the second can restore "dll_convention".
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

public class DISPLAY_REG_CREATE_KEY implements VelteraClass, VelteraCall, IsInitial {
    String [] gArgs;

    public DISPLAY_REG_CREATE_KEY() 
                {
                ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_CREATE_KEY");
                // RETURN_CODE is an 8-byte binary of 18 digits starting at ZERO_NUM; call returns
                // it whenever a goback carries no value.
                RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
                RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null, "RETURN-CODE" , false, 18, 0, true, false, false);
                TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
                TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false, null,null,null, "TRANSACTION-STATUS" , false, false);
                LNK_NULL_MEM = null;
                // LNK_NULL is built over null memory, unlike the other items, which all get
                // backing storage.
                LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false, null,null,null, "$lnkNull$" , false, false);
                }

    /**
     * Stores the arguments both on this instance and on the shared FactoryData, and always returns
     * false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        FactoryData fd = Factory.get();
        gArgs =  args;
        fd.gArgs = args;
        return false;
    }



    public static void main(String args[]) {
        Object[] argv = args;
        Object[] callArgs = null;

        ScreenUtility.setGuiFactory();
        VelteraCall call = new DISPLAY_REG_CREATE_KEY();
        ((DISPLAY_REG_CREATE_KEY)call)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    
        // The loop repeats only when a NewRunUnitException hands over a new program; every other
        // path ends in System.exit.
        for(;;){
            int resultCode;
    
            try{
                call =  Factory.activeCallsPush(call,argv);
                // chiamata al programma
                if(logger!=null) logger.info("ENTER PROGRAM 'DISPLAY_REG_CREATE_KEY' {");
                resultCode = ((CobolVar)call.call(callArgs)).toint();
            }catch( NewRunUnitException e ){
                // Pops the current program before switching, so the next pass pushes the
                // replacement onto a stack of the same depth.
                Factory.activeCallsPop();
                call = e.call;
                callArgs = argv = e.argv;
                continue;
            } catch (StopRunException e){
                // chiamata a STOP RUN
                resultCode = e.getExitCode();
            } catch( Exception e ){
                // caso di errore non gestito
                ErrorBox.show( e );
                resultCode = 255;// exit code for upper levels
            }finally{
                if(logger!=null)logger.info("EXIT PROGRAM 'DISPLAY_REG_CREATE_KEY' }");
            }
            
            // Factory.stopRun gets the same code that System.exit then uses, for example 255 after
            // an unhandled exception.
            Factory.stopRun(resultCode);
            System.exit(resultCode);
        }
    }


    public int velteraVersion(){ return 950; }
    public int velteraRequired(){ return 941; }

    public static final String $comp_flags$[] =
        {
        "DISPLAY_REG_CREATE_KEY",
        "-xmsn",
        "-sysc",
        "-jj",
        "-xms",
        "-cp",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" ,
        };
    private static byte[] CLASS_UID = {118,115,115,112,115,120,115,118,115,116,115,114,115,118,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory LNK_NULL_MEM;
    private PicX LNK_NULL;
    private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
    private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false, null,null,null,"SYSTEM-INFORMATION" , false, false);
    /**
     * OPERATING-SYSTEM overlays the first 10 bytes of SYSTEM-INFORMATION, so CONTROLLA_AMBIENTE
     * compares only that prefix.
     */
    private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false, null,null,null, "OPERATING-SYSTEM" , false, false);
    private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
    /**
     * Filled by C$NARG in CHECK_NUMPARA with the number of arguments passed to this program.
     */
    private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0,2,false,null,null,null,"NUM-PARA" ,false,1,0,false,false,false);
    private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
    private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0,4,false,null,null,null,"STATUS-CODE" ,false,9,0,false,false,false);
    private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
    /**
     * Holds the saved "dll_convention" value in a single display digit, so it can keep one digit.
     */
    private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0,1,false,null,null,null,"ORI-DLL-CONV" ,false,1,0,false,false,false);
    private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
    /**
     * Set to 1 by SET_DLL_CONVENTION when the variable cannot be read, and BACKUP_DLL_CONVENTION
     * then removes it instead of restoring it.
     */
    private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0,1,false,ZERO_NUM,null,null,"UNSET-DLL-CONV" ,false,1,0,false,false,false);

    public CobolVar LK_OPEN_KEY_HANDLE;
    public CobolVar LK_SUBKEY_TO_BE_CREATED;
    public CobolVar LK_SUBKEY_HANDLE;
    public void finalize(){
        }
    public void syncMemory()
        {
        SYSTEM_INFORMATION.getMemory();NUM_PARA.getMemory();STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();UNSET_DLL_CONV.getMemory();
        }
    public Object call(Object[] args)
        {
        Version.checkVersion(this);
        // With argc 2 the switch falls through from case 2 to case 0, so args[1] and args[0] are
        // bound and LK_SUBKEY_HANDLE becomes null; arguments beyond the third go to default and
        // are ignored.
        int argc = args==null? 0 : args.length;
        // bind the passed arguments to the linkage items by position, missing ones become null
        switch( argc )
            {
            default:
            case 3: LK_SUBKEY_HANDLE = (CobolVar)args[2];
            case 2: LK_SUBKEY_TO_BE_CREATED = (CobolVar)args[1];
            case 1: LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
            case 0:
                    if( argc<3 ) LK_SUBKEY_HANDLE = null;
                    if( argc<2 ) LK_SUBKEY_TO_BE_CREATED = null;
                    if( argc<1 ) LK_OPEN_KEY_HANDLE = null;
            break;
            }
        try
            {
            perform(1,5);
            }
        catch(GobackException e)
            {
            // A goback without a value falls through to return RETURN_CODE, for example the -1 set
            // by CHECK_NUMPARA.
            if(e.getReturnValue()!=null)
                return e.getReturnValue();
            }
        finally
            {
            finalize();
            }
        return RETURN_CODE;
        }
    /**
     * Each case falls into the next unless endPar is reached, so perform(1,5) runs paragraphs 1 to
     * 5 in order. A GotoException restarts the switch at the paragraph number it carries, and an
     * ExitSectionException ends the loop.
     */
    public void perform(int fromPar,int toPar)
        {
        int par = fromPar;
        int endPar = toPar;
        boolean again = true;
        while( again )
            {
            try
                {
                switch(par)
                    {
                    case 1: par=MAIN();if(endPar==1){ again=false; break; }//MAIN
                    case 2: par=CONTROLLA_AMBIENTE();if(endPar==2){ again=false; break; }//CONTROLLA-AMBIENTE
                    case 3: par=CHECK_NUMPARA();if(endPar==3){ again=false; break; }//CHECK-NUMPARA
                    case 4: par=SET_DLL_CONVENTION();if(endPar==4){ again=false; break; }//SET-DLL-CONVENTION
                    case 5: par=BACKUP_DLL_CONVENTION();if(endPar==5){ again=false; break; }//BACKUP-DLL-CONVENTION
                    default: again=false;
                    }
                }
            catch(GotoException e)
                {
                par = e.parNum;
                }
            catch(ExitSectionException e)
                {
                again = false;
                }
            }
        }
    private final int MAIN() throws GotoException{
        // Runs before the external call so that a short argument list never reaches
        // REG_CREATE_KEY.
        CHECK_NUMPARA();
        {try{
        ((CobolVar)Factory.clientCall("REG_CREATE_KEY",new CobolVar[] { LK_OPEN_KEY_HANDLE,LK_SUBKEY_TO_BE_CREATED,LK_SUBKEY_HANDLE})).moveTo(STATUS_CODE);}
        catch(CallOverflowException overflowEx)
           {
           // Rethrows the checked overflow wrapped in WrapperException so that it can leave a
           // method that declares only GotoException.
           throw new WrapperException(overflowEx);
           }}
        throw new GobackException(STATUS_CODE );}
    private final int CONTROLLA_AMBIENTE() throws GotoException{
        // Fills SYSTEM-INFORMATION from the runtime, and the prefix check below then reads
        // OPERATING-SYSTEM from it.
        Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
        // Every literal is at most 10 characters to fit the 10-byte field, for example "Windows
        // Vi" and "Windows 8.". If none matches, RETURN_CODE becomes -1 and the program goes back
        // at once.
        if(OPERATING_SYSTEM.compareTo(WIN_NT)!=0&&OPERATING_SYSTEM.compareTo(WIN_95)!=0&&OPERATING_SYSTEM.compareTo(WIN_98)!=0&&OPERATING_SYSTEM.compareTo(WIN_ME)!=0&&OPERATING_SYSTEM.compareTo(WIN_20)!=0&&OPERATING_SYSTEM.compareTo(WIN_XP)!=0&&OPERATING_SYSTEM.compareTo(WIN_VISTA)!=0&&OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0&&OPERATING_SYSTEM.compareTo(WIN_7)!=0&&OPERATING_SYSTEM.compareTo(WIN_SE)!=0&&OPERATING_SYSTEM.compareTo(WIN_8)!=0&&OPERATING_SYSTEM.compareTo(WIN_8_DOT)!=0&&OPERATING_SYSTEM.compareTo(WIN_10)!=0){
          { RETURN_CODE.set(MINUS_ONE_NUM );
          }
        throw GobackException.go;}
        CHECK_NUMPARA();
        return 0;}
    private final int CHECK_NUMPARA() throws GotoException{
        {try{
        // The value C$NARG returns goes into RETURN_CODE and stays there when three or more
        // arguments are present.
        RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef()}));}
        catch(CallOverflowException overflowEx)
           {
           throw new WrapperException(overflowEx);
           }}
        // For example, two arguments give NUM_PARA 2, which is below 3, so RETURN_CODE becomes -1
        // and the goback ends the run.
        if(NUM_PARA.tolong( )<THREE_NUM.theValue.lnUnscValue){
          { RETURN_CODE.set(MINUS_ONE_NUM );
          }
        throw GobackException.go;}
        return 0;}
    private final int SET_DLL_CONVENTION() throws GotoException{
        // Saves the current "dll_convention" value before it is overwritten below. If the read
        // raises AcceptException, that exception is kept and UNSET_DLL_CONV is set to 1.
        try 
			{ ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString() ,true)); }
		catch (AcceptException aex) 
			{ EXCEPTION_OBJECT = aex; UNSET_DLL_CONV.set(1L);  };
        // Sets "dll_convention" to "1" whether or not the old value could be read.
        Factory.setEnv(DLL_CONVENTION_NAME.toString() ,ONE_STR.toString());
        return 0;}
    private final int BACKUP_DLL_CONVENTION() throws GotoException{
        // A flag of 1 means there was no prior value to restore, so C$UNSET removes the variable
        // and its return value goes into RETURN_CODE. Otherwise the digit saved in ORI_DLL_CONV is
        // written back.
        if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE_NUM.theValue.lnUnscValue){
         {try{
            RETURN_CODE.set(Factory.call("C$UNSET",null,new Object[] { DLL_CONVENTION_NAME.byVal()}));}
        catch(CallOverflowException overflowEx)
           {
           throw new WrapperException(overflowEx);
           }}}else{
        Factory.setEnv(DLL_CONVENTION_NAME.toString() ,ORI_DLL_CONV.toString());}
        return 0;}
    final static PicX WIN_NT = Factory.getStrLiteral(("Windows NT"));   
    final static PicX WIN_7 = Factory.getStrLiteral(("Windows 7"));   
    final static PicX WIN_XP = Factory.getStrLiteral(("Windows XP"));   
    final static NumericVar MINUS_ONE_NUM = Factory.getNumLiteral(-1L,1,0,false);   
    final static PicX WIN_ME = Factory.getStrLiteral(("Windows Me"));   
    final static PicX WIN_20 = Factory.getStrLiteral(("Windows 20"));   
    final static PicX WINDOWS_UPPER = Factory.getStrLiteral(("WINDOWS"));   
    final static PicX WIN_8 = Factory.getStrLiteral(("Windows 8"));   
    final static PicX WIN_SE = Factory.getStrLiteral(("Windows Se"));   
    final static PicX WIN_VISTA = Factory.getStrLiteral(("Windows Vi"));   
    final static PicX ONE_STR = Factory.getStrLiteral(("1"));   
    final static PicX DLL_CONVENTION_NAME = Factory.getStrLiteral(("dll_convention"));   
    final static PicX WIN_10 = Factory.getStrLiteral(("Windows 10"));   
    final static NumericVar THREE_NUM = Factory.getNumLiteral(3L,1,0,false);   
    final static PicX WIN_95 = Factory.getStrLiteral(("Windows 95"));   
    final static NumericVar ONE_NUM = Factory.getNumLiteral(1L,1,0,false);   
    final static PicX WIN_98 = Factory.getStrLiteral(("Windows 98"));   
    final static NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);   
    final static PicX WIN_8_DOT = Factory.getStrLiteral(("Windows 8."));   
    }
