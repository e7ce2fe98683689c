/*
 * Turns the eight-character YYYYMMDD date passed as the first call argument into a five-character
 * value in the second argument: two year characters followed by a three-digit day of the year.
 * call() links the arguments onto the linkage items. perform() then runs START_SUBROUTINE and
 * INIT_SUB, and INIT_SUB always ends by throwing GobackException, which call() catches in order to
 * return. The shared DATE_ENV block supplies the minimum and maximum dates, and these two inputs
 * get fixed results instead of a computed one. When main() starts the class as a standalone
 * program, the first call passes no arguments.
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
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT5YDBCB implements VelteraClass,VelteraCall {
    String[] gArgs;
    public EDBI_DT5YDBCB(){
        // DATE_NUM is set up by a field initializer, so it already exists when the constructor
        // body runs. It is built over DATE-WORK at offset 0 with length 8, so it is a numeric view
        // of those same bytes.
        DATE_NUM.setAsRedefines();
        // Linkage items start with no memory of their own. call() later links each one to the
        // caller's data, or to LNK_NULL when that argument was not passed.
        DATE_DB_YYYYMMDD$0 = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
        // YYYY$1 covers bytes 0-3 of the linked date. DATE-NUM-DB reads all eight bytes as an
        // unsigned 8-digit number, and both share the caller's storage.
        YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null,null,null,"YYYY",false,false);
        FILLER$16 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null,null,null,null,false,false);
        DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
        DATE_NUM_DB.setAsRedefines();
        DATE_COBOL_5Y$0 = null;
        DATE_COBOL_5Y = Factory.getVarAlphanum(DATE_COBOL_5Y$0,0,5,false,null,null,null,"DATE-COBOL-5Y",false,false);
        // DATE-COBOL-5Y splits into two year characters (YY) and EEE, a 3-digit display number at
        // offset 2, so a day of 61 is stored as "061".
        YY = Factory.getVarAlphanum(DATE_COBOL_5Y,0,2,false,null,null,null,"YY",false,false);
        EEE = Factory.getVarDisplayAcu(DATE_COBOL_5Y,2,3,false,null,null,null,"EEE",false,3,0,false,false,false);
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN-CODE is an 8-byte binary item of 18 digits that starts at 0. call() returns it
        // when the goback carries no value, and main() turns it into the process exit code.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
        LNK_NULL_MEM = null;
        // LNK_NULL is a one-byte item without memory. call() binds it to any linkage item whose
        // argument is absent.
        LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
    }


    /**
     * The arguments are stored both on this instance and on the runtime's FactoryData. The result
     * is always false.
     */
    public boolean _setCommandLineArgs(final String[] args){
        FactoryData data = Factory.get();
        gArgs = args;
        data.gArgs = args;
        return false;
    }


    /**
     * The first pass calls with null arguments because newRunUnit starts as true. A
     * NewRunUnitException swaps in the program and arguments it carries, and the next pass does
     * pass those arguments. Every other outcome ends the process: with the returned code, with the
     * STOP RUN exit code, or with 255 after an unexpected exception is shown.
     */
    public static void main(final String[] argv){
        Object[] args = argv;
        boolean newRunUnit = true;
        VelteraCall call = null;
        {
            ScreenUtility.setGuiFactory();
            call = new com.veltera.lib_n.EDBI_DT5YDBCB();
            ((com.veltera.lib_n.EDBI_DT5YDBCB)call)._setCommandLineArgs(argv);
        }
        Logger velteraLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        do{
            int exitValue = 0;
            try{
                call = Factory.activeCallsPush(call,args);
                if(velteraLogger != null)
                    velteraLogger.info("ENTER PROGRAM 'EDBI_DT5YDBCB' {");
                // The returned item is cast to CobolVar, and its toint() value becomes the exit
                // value. Resetting newRunUnit makes the loop end after this pass.
                exitValue = ((CobolVar)(call.call(newRunUnit ? null : args))).toint();
                newRunUnit = true;
            }catch(NewRunUnitException notExpected){
                // The current entry is popped before switching programs, because the next pass
                // pushes the new one.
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
                    velteraLogger.info("EXIT PROGRAM 'EDBI_DT5YDBCB' }");
            }
            // System.exit does not return normally, so the loop never actually reaches the break.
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
        "EDBI_DT5YDBCB",
        "-xmsn",
        "-sysc",
        "-jj",
        "-xms",
        "-cp",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera",
    };
    private static byte[] $classUID$ = {118,114,115,120,115,121,118,118,115,120,115,113,118,113,118,113,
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
    private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
    /**
     * This is a view of the 34-byte block obtained under the name "DATE_ENV"; EDBI_DT6DCBDB asks
     * for the same name and size. Only bytes 0-7 (the minimum date) and 8-15 (the maximum date)
     * are named here.
     */
    private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
    private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
    private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
    private Memory DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
    /**
     * MM and DD start as "01" and nothing in this class writes them. Once INIT_SUB moves a year
     * in, DATE-NUM therefore holds January 1 of that year, for example 20240101.
     */
    private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
    private PicX YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
    private PicX MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,STR_01,null,null,"MM",false,false);
    private PicX DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,STR_01,null,null,"DD",false,false);
    private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
    public Memory DATE_DB_YYYYMMDD$0;
    public PicX DATE_DB_YYYYMMDD;
    public PicX YYYY$1;
    public PicX FILLER$16;
    public NumericVar DATE_NUM_DB;
    public Memory DATE_COBOL_5Y$0;
    public PicX DATE_COBOL_5Y;
    public PicX YY;
    public NumericVar EEE;
    public void        finalize(){
        }
    /**
     * Calls getMemory() on each top-level and linkage item and discards what it returns.
     */
    public void syncMemory(){
        DATE_ENV.getMemory();
        DATE_WORK.getMemory();
        DATE_NUM.getMemory();
        DATE_DB_YYYYMMDD.getMemory();
        DATE_NUM_DB.getMemory();
        DATE_COBOL_5Y.getMemory();
    }
    /**
     * Arguments bind by position: index 0 is the input date and index 1 is the output. Arguments
     * past the second are ignored.
     */
    public Object call(final Object[] _call_args){
        Version.checkVersion(this);
        int _call_num_args = _call_args == null ? 0 : _call_args.length;
        // The cases fall through. Two or more arguments link both items, and exactly one links
        // only the date. The second switch then binds whatever was not supplied to LNK_NULL.
        switch(_call_num_args){
            default:
                DATE_COBOL_5Y.link((CobolVar)_call_args[1]);
            case 1:
                DATE_DB_YYYYMMDD.link((CobolVar)_call_args[0]);
            case 0:
            break;
        }
        switch(_call_num_args){
            case 0:
                DATE_DB_YYYYMMDD.link(LNK_NULL);
            case 1:
                DATE_COBOL_5Y.link(LNK_NULL);
            default:
            break;
        }
        // The paragraph range 1 to 2 always leaves through INIT_SUB's GobackException. If the
        // goback carries a value, that value is returned in place of RETURN-CODE.
        try{
            perform(1,2);
        }catch(GobackException goback){
            if(goback.getReturnValue() != null){
                return goback.getReturnValue();
            }
        }
        return RETURN_CODE;
    }

    /**
     * Runs numbered paragraphs, falling through from begin until the paragraph numbered end has
     * run. A GotoException restarts the switch at its parNum, and an ExitSectionException stops
     * the loop. GobackException is not caught here, so it travels on to call().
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
     * Does nothing and returns 0, so perform() falls straight through to INIT_SUB.
     */
    private final int START_SUBROUTINE() throws GotoException{
        return 0;
    }
    // Converts DATE-DB-YYYYMMDD to YY + day of year; the min/max dates become zeros/high values.
    private final int INIT_SUB() throws GotoException{
        // Both tests compare for equality with the shared DATE_ENV dates, so the contents of that
        // block decide which inputs take the fixed-result paths.
        if((DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) == 0))
            DATE_COBOL_5Y.setAllZero();
        else if((DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0))
            Factory.hvs(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),5);
        else{
            // Writing the input year over DATE-WORK's first four bytes makes DATE-NUM hold January
            // 1 of that same year.
            YYYY$1.moveTo(YYYY);
            // Copies 2 bytes starting at the third character (offset + 2), which are the last two
            // year digits. For 20240301, YY becomes "24".
            DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+3-1,YY.getMemory(),YY.getOffset(),2);
            // The day of year is the integer-of-date of the input, minus that of January 1, plus
            // 1. For 20240301 the difference is 31 + 29 = 60, so EEE becomes 061 and DATE-COBOL-5Y
            // reads "24061".
            EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE.theValue),false,false);
        }
        // Every branch ends here. Control goes back to call() through the exception instead of
        // through a returned paragraph number.
        throw GobackException.go;
    }
    static final PicX STR_01 = Factory.getStrLiteral("01"); //"01"
    static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false); //1
    static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false); //0
}
