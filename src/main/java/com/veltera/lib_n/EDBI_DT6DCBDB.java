/*
 * Converts the six-character DDMMYY date passed as the first call argument into an eight-character
 * YYYYMMDD value in the second argument. Inputs that are empty in any of three forms get the
 * shared minimum date, and all-high-value inputs get the shared maximum. Every other input gets a
 * century prefix, is validated by CHECK_DATE, and is replaced by the shared invalid-date value if
 * it fails, before being held between the shared bounds. call() links the arguments, and perform()
 * reaches INIT_SUB. INIT_SUB calls CHECK_DATE itself and always ends by throwing GobackException
 * back to call().
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT6DCBDB implements VelteraClass,VelteraCall {
    String[] gArgs;
    public EDBI_DT6DCBDB(){
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN-CODE is a binary 18-digit item that starts at 0. call() returns it whenever the
        // goback carries no value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
        LNK_NULL_MEM = null;
        // LNK_NULL is a one-byte item without memory, used for any linkage item whose argument was
        // not passed.
        LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
    }


    /**
     * The arguments are stored on this instance and on the runtime's FactoryData. The result is
     * always false.
     */
    public boolean _setCommandLineArgs(final String[] args){
        FactoryData data = Factory.get();
        gArgs = args;
        data.gArgs = args;
        return false;
    }


    /**
     * The first pass calls with null arguments, so both linkage items end up on LNK_NULL. A
     * NewRunUnitException loops again with the program and arguments it carries. A normal return,
     * STOP RUN, or any other exception ends the process; in the last case the exception is shown
     * and the exit code is 255.
     */
    public static void main(final String[] argv){
        Object[] args = argv;
        boolean newRunUnit = true;
        VelteraCall call = null;
        {
            ScreenUtility.setGuiFactory();
            call = new com.veltera.lib_n.EDBI_DT6DCBDB();
            ((com.veltera.lib_n.EDBI_DT6DCBDB)call)._setCommandLineArgs(argv);
        }
        Logger velteraLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        do{
            int exitValue = 0;
            try{
                call = Factory.activeCallsPush(call,args);
                if(velteraLogger != null)
                    velteraLogger.info("ENTER PROGRAM 'EDBI_DT6DCBDB' {");
                // The toint() value of the returned item becomes the exit code. Setting newRunUnit
                // ends the loop after this pass.
                exitValue = ((CobolVar)(call.call(newRunUnit ? null : args))).toint();
                newRunUnit = true;
            }catch(NewRunUnitException notExpected){
                // The finished entry is popped before the replacement program is pushed on the
                // next pass.
                Factory.activeCallsPop();
                call = notExpected.call;
                args = notExpected.argv;
                newRunUnit = false;
                continue;
            }catch(StopRunException closeRun){
                exitValue = closeRun.getExitCode();
                newRunUnit = true;
            }catch(Exception ishoulnthappen){
                ErrorBox.show(ishoulnthappen);
                exitValue = 0xff;
                newRunUnit = true;
            }finally{
                if(velteraLogger != null)
                    velteraLogger.info("EXIT PROGRAM 'EDBI_DT6DCBDB' }");
            }
            // System.exit does not return normally, so the break after it is never reached.
            if(newRunUnit){
                Factory.stopRun(exitValue);
                System.exit(exitValue);
                break;
            }
        }while(true);
    }

    public int velteraVersion(){return 950;}
    public int velteraRequired(){return 941;}

    public static final String[] $comp_flags$ = {
        "EDBI_DT6DCBDB",
        "-xmsn",
        "-sysc",
        "-jj",
        "-xms",
        "-cp",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera",
    };
    private static byte[] $classUID$ = {118,114,115,121,115,114,118,114,118,118,115,120,115,119,115,116,
        114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,
        121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory LNK_NULL_MEM;
    private PicX LNK_NULL;
    // ----------------
    // PROGRAM STORAGE
    // ----------------
    private Memory DATE_CUT_MEM = Factory.getNotOptmzdMem(2);
    /**
     * DATE-CUT is a two-digit numeric copy of EDBI-DATE-CUT. It is the pivot that the two-digit
     * year is compared against to pick the century.
     */
    private NumericVar DATE_CUT = Factory.getVarDisplayAcu(DATE_CUT_MEM,0,2,false,null,null,null,"DATE-CUT",false,2,0,false,false,false);
    private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
    /**
     * This block is requested under the same name and size as in EDBI_DT5YDBCB. The minimum date
     * sits at bytes 0-7, the maximum at 8-15, the invalid-date value at 16-23 and the cut-off at
     * 32-33. Bytes 24-31 have no name here.
     */
    private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
    private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
    private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
    private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
    private PicX EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
    private Memory DATE_CHECK_MEM = Factory.getNotOptmzdMem(8);
    /**
     * DATE-CHECK is built two digits at a time as century, year, month and day, then read as one
     * 8-digit number.
     */
    private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
    private Memory GREGORIAN_MEM = Factory.getNotOptmzdMem(9);
    /**
     * GREGORIAN holds up to nine digits for the day number that integerOfDate produces from
     * DATE-CHECK.
     */
    private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
    private Memory DATE_OK_MEM = Factory.getNotOptmzdMem(1);
    /**
     * DATE-OK is the result flag of CHECK_DATE: 1 for a valid date and 0 otherwise.
     */
    private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
    public Memory DATE_COBOL_6D$0 = null;
    /**
     * Argument 0 is linked here, so the six-character input comes first. DATE-DB-YYYYMMDD, linked
     * from argument 1, receives the result.
     */
    public PicX DATE_COBOL_6D = Factory.getVarAlphanum(DATE_COBOL_6D$0,0,6,false,null,null,null,"DATE-COBOL-6D",false,false);
    public Memory DATE_DB_YYYYMMDD$0 = null;
    public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
    public void        finalize(){
        }
    public void syncMemory(){
        DATE_CUT.getMemory();
        DATE_ENV.getMemory();
        DATE_CHECK.getMemory();
        GREGORIAN.getMemory();
        DATE_OK.getMemory();
        DATE_COBOL_6D.getMemory();
        DATE_DB_YYYYMMDD.getMemory();
    }
    public Object call(final Object[] _call_args){
        Version.checkVersion(this);
        int _call_num_args = _call_args == null ? 0 : _call_args.length;
        // The cases fall through. Two or more arguments link both items, and one argument links
        // only the DDMMYY input. The second switch binds any missing argument to LNK_NULL.
        switch(_call_num_args){
            default:
                DATE_DB_YYYYMMDD.link((CobolVar)_call_args[1]);
            case 1:
                DATE_COBOL_6D.link((CobolVar)_call_args[0]);
            case 0:
            break;
        }
        switch(_call_num_args){
            case 0:
                DATE_COBOL_6D.link(LNK_NULL);
            case 1:
                DATE_DB_YYYYMMDD.link(LNK_NULL);
            default:
            break;
        }
        try{
            // The range runs up to paragraph 3, but INIT_SUB's goback always leaves first.
            // CHECK_DATE therefore runs only when INIT_SUB calls it directly.
            perform(1,3);
        }catch(GobackException goback){
            if(goback.getReturnValue() != null){
                return goback.getReturnValue();
            }
        }
        return RETURN_CODE;
    }

    /**
     * A GotoException re-enters the switch at its parNum, and an ExitSectionException stops the
     * loop. GobackException is not caught, so it reaches call().
     */
    public void perform(int begin,final int end){boolean _loop = true;
        while(_loop){
            try{
                switch(begin){
                    case 1:
                    begin = START_SUBROUTINE();
                    if(end == 1){
                        _loop = false;
                        break;
                    }
                    case 2:
                    begin = INIT_SUB();
                    if(end == 2){
                        _loop = false;
                        break;
                    }
                    case 3:
                    begin = CHECK_DATE();
                    if(end == 3){
                        _loop = false;
                        break;
                    }
                    break;
                }
                _loop = false;
            }catch(GotoException _ge){
                begin = _ge.parNum;
            }catch(ExitSectionException _es){
                _loop = false;
            }
        }
    }
    /**
     * Does nothing and returns 0, so perform() falls through to INIT_SUB.
     */
    private final int START_SUBROUTINE() throws GotoException{
        return 0;
    }
    // Converts DDMMYY to YYYYMMDD using the century cut-off, kept within the min/max dates.
    private final int INIT_SUB() throws GotoException{
        // Three forms count as empty: all X"00", all zeros and all spaces. Each copies bytes 0-7
        // of the shared block, the minimum date, into the result.
        if((DATE_COBOL_6D.compareTo(LOW_ALL) == 0) || (DATE_COBOL_6D.compareTo(ZERO_FIG) == 0) || (DATE_COBOL_6D.compareTo(SPACE) == 0))
            EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        else if((DATE_COBOL_6D.compareTo(HIGH_ALL) == 0))
            EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        else{
            // The alphanumeric cut-off is first moved into the two-digit numeric DATE-CUT, and the
            // year characters are then compared against it.
            EDBI_DATE_CUT.moveTo(DATE_CUT);
            // sub() positions are 1-based, so (5,2) selects YY. A year at or above the cut-off
            // gets 19 and one below gets 20. With a cut-off of 50, "99" becomes 1999 and "24"
            // becomes 2024.
            if(DATE_COBOL_6D.sub(5,2).compareTo(DATE_CUT) >= 0)
                CENTURY_19.moveTo(DATE_CHECK.sub(1,2));
            else
                CENTURY_20.moveTo(DATE_CHECK.sub(1,2));
            // For an input of "150324", these moves put 24 at positions 3-4, 03 at 5-6 and 15 at
            // 7-8 of DATE-CHECK, which gives 20240315 after century 20.
            DATE_COBOL_6D.sub(5,2).moveTo(DATE_CHECK.sub(3,2));
            DATE_COBOL_6D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
            DATE_COBOL_6D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
            // CHECK_DATE is called directly, and its returned paragraph number is ignored; only
            // DATE-OK matters.
            CHECK_DATE();
            // Compares the raw unscaled values of DATE-OK and the literal 1, both of which have
            // scale 0. A failed check instead copies bytes 16-23 of the shared block into the
            // result.
            if((DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue))
                DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
            else
                EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
            // Both bounds are compared as 8 raw bytes, and for YYYYMMDD digit strings byte order
            // is the same as date order. The invalid-date value also passes through this check, so
            // it is replaced if it falls outside the bounds.
            if((Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8) < 0))
                EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
            else if((Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8) > 0))
                EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        }
        // Every branch ends here and control returns to call() through the exception.
        throw GobackException.go;
    }
    // Sets DATE-OK to 1 when DATE-CHECK is a valid date.
    private final int CHECK_DATE() throws GotoException{
        // Clearing the flag first means a failed check reports 0 for this date instead of keeping
        // the result of an earlier call.
        DATE_OK.setZero();
        // The date is turned into a day number and back again. DATE-OK becomes 1 only when that
        // round trip reproduces the same eight digits in DATE-CHECK.
        Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
        if((Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num()) == 0))
            DATE_OK.set(1L);
        return 0;
    }
    static final LiteralAll HIGH_ALL = Factory.getAllLiteral(new byte[]{((byte)255)}); //ALL X"FF"
    static final PicX SPACE = Factory.getFigurativeSpace(); //SPACE
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false); //1
    static final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false); //ZERO
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false); //0
    static final NumericVar CENTURY_20 = Factory.getNumLiteral(20L,2,0,false); //20
    static final NumericVar CENTURY_19 = Factory.getNumLiteral(19L,2,0,false); //19
    static final LiteralAll LOW_ALL = Factory.getAllLiteral(new byte[]{0}); //ALL X"00"
}
