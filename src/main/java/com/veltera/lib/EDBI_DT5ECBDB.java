/*
 * Converts a five-character EEEYY date, day of year then two-digit year, into an eight-character
 * YYYYMMDD date, clamped to minimum and maximum dates held in a shared DATE_ENV area. call links
 * the argument buffers, and perform starts at START_SUBROUTINE and falls into INIT_SUB. INIT_SUB
 * does all the conversion work and ends with a GobackException, which call turns into its return
 * value. INIT_SUB picks the century from the DATE_ENV cut-off, builds January 1 of that year, and
 * steps through integer day numbers with Functions.integerOfDate and Functions.dateOfInteger.
 * CHECK_DATE tests whether DATE-CHECK survives the same round trip.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT5ECBDB implements VelteraClass, VelteraCall {
    
    String[] gArgs;

    /**
     * Allocates an eight-byte binary RETURN-CODE of 18 digits starting at ZERO, and a two-byte
     * TRANSACTION-STATUS.
     */
    public EDBI_DT5ECBDB() {
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    
    /**
     * Stores argv on this instance and on the shared Factory object; main ignores the false
     * result.
     */
    public boolean _setCommandLineArgs(String[] argv) {
        Factory fact = Factory.get();
        fact.gArgs = gArgs = argv;
        return false;
    }
    
    /**
     * The first pass gives call a null argument array, so call links no linkage item on that pass.
     */
    public static void main(String[] argv) {
        Object[] argv2 = argv;
        Object[] argv3 = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new EDBI_DT5ECBDB();
        ((EDBI_DT5ECBDB)call)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        int ec;
        // The loop repeats only on NewRunUnitException, which pops the current call and pushes the
        // replacement program with the exception's arguments.
        for(;;){
            try {
                call = Factory.activeCallsPush(call, argv2);
                if (logger != null)
                    logger.info("ENTER PROGRAM 'EDBI_DT5ECBDB' {");
                ec = ((CobolVar)call.call(argv3)).toint();
                break;
            } catch (NewRunUnitException nrue) {
                Factory.activeCallsPop();
                argv3 = argv2 = nrue.argv;
                call = nrue.call;
                continue;
            } catch (StopRunException sre) {
                ec = sre.getExitCode();
                break;
            } catch (Exception th) {
                // Unexpected exceptions are shown by ErrorBox and end with exit code 0xFF, which
                // is 255.
                ErrorBox.show(th);
                ec = 0xFF;
                break;
            } finally {
                // This runs on every pass, so the enter and exit log lines stay paired even across
                // new run units.
                if (logger != null)
                    logger.info("EXIT PROGRAM 'EDBI_DT5ECBDB' }");
            }
        }
        // Factory.stopRun receives the final code before System.exit ends the JVM with it.
        Factory.stopRun(ec);
        System.exit(ec);
    }
    
    public int velteraVersion() {
        return 950;
    }
    
    public int velteraRequired() {
        return 941;
    }
    
    public static final String[] $comp_flags$ = new String[] { 
    "EDBI_DT5ECBDB","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"
    };
    private static byte[] CLASS_UID = new byte[]{
        118,114,115,119,115,120,115,117,115,115,115,119,115,117,115,118
        ,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115
        ,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114
        ,115,115,115,113
    };
    
    private byte[] RETURN_CODE_MEM; private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM; private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public void finalize() {  }
    
    /**
     * Calls getMemory on every work, shared and linkage item and discards the returned arrays.
     */
    public void syncMemory() {
        DATE_ENV.getMemory();
        DATE_CHECK.getMemory();
        GREGORIAN.getMemory();
        DATE_OK.getMemory();
        DATE_COBOL_7Y.getMemory();
        DATE_RED.getMemory();
        DATE_WORK.getMemory();
        DATE_NUM.getMemory();
        DATE_COBOL_JULIAN.getMemory();
        DATE_COBOL_5E.getMemory();
        DATE_DB_YYYYMMDD.getMemory();
    }
    
    public Object call(Object argv[]) {
        Version.checkVersion(this);
        // Initialization
        switch ((argv == null ? 0 : argv.length)) {
            case 0:
                break;
            // With two or more arguments, control falls from default into case 1, linking argv[1]
            // as the YYYYMMDD output and argv[0] as the EEEYY input; one argument links only the
            // input.
            default:
                DATE_DB_YYYYMMDD.link((CobolVar)argv[1]);
            case 1:
                DATE_COBOL_5E.link((CobolVar)argv[0]);
        }
        // Main
        try {
            // <START SUBROUTINE>
            perform(1,3);
        } catch (GobackException gbe) {
            // INIT_SUB ends by throwing GOBACK, so this catch is the usual way out; a non-null
            // value takes the place of RETURN_CODE.
            if (gbe.getReturnValue() != null)
                return gbe.getReturnValue();
        }
        return RETURN_CODE;
    }
    
    /**
     * Runs sections by fall-through from section to until. perform catches only GotoException and
     * ExitSectionException, so a GobackException passes through to call.
     */
    public void perform(int section, int until) {
        boolean run = true;
        while(run)
            try {
                switch (section) {
                    case 1:
                        section=START_SUBROUTINE();
                        if (until==1) { run = false; break; }
                    case 2:
                        section=INIT_SUB();
                        if (until==2) { run = false; break; }
                    case 3:
                        section=CHECK_DATE();
                        if (until==3) { run = false; break; }
                    default:
                        run = false;
                }
            } catch (GotoException gte) {
                // The loop goes round again and re-enters the switch at the requested section.
                section = gte.parNum;
            } catch (ExitSectionException exe) {
                run = false;
            }
    }
    
    private final int START_SUBROUTINE() throws GotoException {
        return 0;
    }
    
    /**
     * Input that is all low-values, zeros or spaces maps to EDBI-MIN-DATE, input that is all
     * high-values maps to EDBI-MAX-DATE, and anything else is converted.
     */
    private final int INIT_SUB() throws GotoException {
        if ((DATE_COBOL_5E.compareTo(ALL_LOW_VALUE)!=0) && (DATE_COBOL_5E.compareTo(ZEROS)!=0) && (DATE_COBOL_5E.compareTo(SPACES)!=0)) {
            // EDBI-MAX-DATE occupies DATE_ENV bytes 8–15, so the copy starts at offset 8 of the
            // shared buffer.
            if (DATE_COBOL_5E.compareTo(ALL_HIGH_VALUE)==0) 
                System.arraycopy(EDBI_MAX_DATE.getMemory(), 8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
            else {
                // Input bytes 0–2, the day of year, and bytes 3–4, the year, land in DATE-COBOL-7Y
                // bytes 4–6 and 2–3; the view offsets count from the start of the seven-byte
                // buffer.
                EEE$1.moveTo(EEE);
                YY$1.moveTo(YY);
                // Two-digit years at or above the cut-off belong to the 1900s
                if (Factory.cmp(DATE_5Y.getMemory(), 2,EDBI_DATE_CUT.getMemory(),32,2)>=0) 
                    CENTURY_19.moveTo(YY_1);
                else 
                    CENTURY_20.moveTo(YY_1);
                // The cut-off test compares the bytes of YY with DATE_ENV bytes 32–33; with a
                // cut-off of 50, YY 24 gets century 20 and YY 98 gets 19. YYYY then fills the year
                // of DATE-WORK, whose MM and DD start as 01 and are never written, giving for
                // example 20240101.
                YYYY.moveTo(YYYY_WORK);
                // DATE-NUM reads DATE-WORK as an eight-digit number. Its day number plus EEE minus
                // 1 is the requested day, so EEE 045 in 2024 is January 1 plus 44 days, which is
                // February 14.
                Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
                DATE_COBOL_JULIAN.addToMe(EEE.tolong());
                DATE_COBOL_JULIAN.subFromMe(1L);
                // Turned back into a date, the value in the example is 20240214, written into the
                // caller's output.
                Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
                // Clamping compares the eight digit characters byte by byte with EDBI-MIN-DATE,
                // bytes 0–7, and EDBI-MAX-DATE, bytes 8–15, which orders YYYYMMDD strings as
                // dates.
                if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0) 
                    System.arraycopy(EDBI_MIN_DATE.getMemory(), 0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
                else
                    if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0) 
                        System.arraycopy(EDBI_MAX_DATE.getMemory(), 8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
            }
        } else
            System.arraycopy(EDBI_MIN_DATE.getMemory(), 0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
        // Every path through INIT_SUB reaches this throw, so control always goes back to call from
        // here.
        throw GobackException.go;
    }
    
    /**
     * Sets DATE-OK to 1 only when DATE-CHECK, turned into a day number held in GREGORIAN and back
     * into a date, equals its starting eight-digit value; otherwise DATE-OK stays 0.
     */
    private final int CHECK_DATE() throws GotoException {
        DATE_OK.setZero();
        Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);
        if (Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.theValue)==0) 
            DATE_OK.set(1L);
        return 0;
    }
    
    /**
     * The all-literals repeat one byte over the compared length, so this one is high-values in
     * every position.
     */
    static final LiteralAll ALL_HIGH_VALUE = Factory.getAllLiteral(new byte[] { (byte)255 });
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX LITERAL_01 = Factory.getStrLiteral("01");
    static final NumericLiteralAll ZEROS = Factory.getFigurativeZero(false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    /**
     * Century digits that INIT_SUB moves into YY-1.
     */
    static final NumericVar CENTURY_20 = Factory.getNumLiteral(20L,2,0,false);
    static final NumericVar CENTURY_19 = Factory.getNumLiteral(19L,2,0,false);
    static final LiteralAll ALL_LOW_VALUE = Factory.getAllLiteral(new byte[] { (byte)0 });
    /**
     * Thirty-four bytes obtained by name through Factory.getSharedMem, so the limits and cut-off
     * read here are whatever that named area holds.
     */
    private byte[] DATE_ENV_MEM; private com.veltera.types.PicX DATE_ENV;
    { DATE_ENV_MEM=Factory.getSharedMem("DATE_ENV",34); DATE_ENV=Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);}
        /**
         * Views at DATE_ENV bytes 0–7, 8–15 and 32–33.
         */
        private com.veltera.types.PicX EDBI_MIN_DATE;
        private com.veltera.types.PicX EDBI_MAX_DATE;
        private com.veltera.types.PicX EDBI_DATE_CUT;
    /**
     * DATE-CHECK, GREGORIAN and DATE-OK are read and written only by CHECK_DATE.
     */
    private byte[] DATE_CHECK_MEM; private com.veltera.types.NumericVar DATE_CHECK;
    private byte[] GREGORIAN_MEM; private com.veltera.types.NumericVar GREGORIAN;
    private byte[] DATE_OK_MEM; private com.veltera.types.NumericVar DATE_OK;
    /**
     * Seven-byte buffer laid out as century in bytes 0–1, year in bytes 2–3 and day of year in
     * bytes 4–6; YYYY spans bytes 0–3, and DATE-RED redefines the same bytes.
     */
    private byte[] DATE_COBOL_7Y_MEM; private com.veltera.types.PicX DATE_COBOL_7Y;
        private com.veltera.types.PicX YYYY;
        private com.veltera.types.PicX FILLER_PAD;
    private com.veltera.types.PicX DATE_RED;
        private com.veltera.types.PicX YY_1;
        private com.veltera.types.PicX DATE_5Y;
            private com.veltera.types.PicX YY;
            private com.veltera.types.NumericVar EEE;
    /**
     * Eight-byte YYYYMMDD work date; DATE-NUM redefines it as a number for
     * Functions.integerOfDate.
     */
    private byte[] DATE_WORK_MEM; private com.veltera.types.PicX DATE_WORK;
        private com.veltera.types.PicX YYYY_WORK;
        private com.veltera.types.PicX MM;
        private com.veltera.types.PicX DD;
        private com.veltera.types.NumericVar DATE_NUM;
    /**
     * Eight-digit day number that INIT_SUB adjusts by EEE.
     */
    private byte[] DATE_COBOL_JULIAN_MEM; private com.veltera.types.NumericVar DATE_COBOL_JULIAN;
    { EDBI_MIN_DATE=Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);}
    { EDBI_MAX_DATE=Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);}
    { EDBI_DATE_CUT=Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);}
    { DATE_CHECK_MEM=Factory.getMem(8); DATE_CHECK=Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);}
    { GREGORIAN_MEM=Factory.getMem(9); GREGORIAN=Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);}
    { DATE_OK_MEM=Factory.getMem(1); DATE_OK=Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);}
    { DATE_COBOL_7Y_MEM=Factory.getMem(7); DATE_COBOL_7Y=Factory.getVarAlphanum(DATE_COBOL_7Y_MEM,0,7,false,null,null,null,"DATE-COBOL-7Y",false,false);}
    { YYYY=Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,null,null,null,"YYYY",false,false);}
    { FILLER_PAD=Factory.getVarAlphanum(DATE_COBOL_7Y,4,3,false,null,null,null,null,false,false);}
    { DATE_RED=Factory.getVarAlphanum(DATE_COBOL_7Y,0,7,false,null,null,null,"DATE-RED",false,false); DATE_RED.setAsRedefines();}
    { YY_1=Factory.getVarAlphanum(DATE_RED,0,2,false,null,null,null,"YY-1",false,false);}
    { DATE_5Y=Factory.getVarAlphanum(DATE_RED,2,5,false,null,null,null,"DATE-5Y",false,false);}
    { YY=Factory.getVarAlphanum(DATE_5Y,2,2,false,null,null,null,"YY",false,false);}
    { EEE=Factory.getVarDisplayAcu(DATE_5Y,4,3,false,null,null,null,"EEE",false,3,0,false,false,false);}
    { DATE_WORK_MEM=Factory.getMem(8); DATE_WORK=Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);}
    { YYYY_WORK=Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);}
    { MM=Factory.getVarAlphanum(DATE_WORK,4,2,false,LITERAL_01,null,null,"MM",false,false);}
    { DD=Factory.getVarAlphanum(DATE_WORK,6,2,false,LITERAL_01,null,null,"DD",false,false);}
    { DATE_NUM=Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false); DATE_NUM.setAsRedefines();}
    { DATE_COBOL_JULIAN_MEM=Factory.getMem(8); DATE_COBOL_JULIAN=Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM,0,8,false,null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false,false);}
    // Linkage: input date as EEEYY (day of year, two-digit year)
    public byte[] DATE_COBOL_5E$0 = null;
    /**
     * Starts unbacked until call links argv[0]; EEE$1 and YY$1 view its bytes 0–2 and 3–4.
     */
    public com.veltera.types.PicX DATE_COBOL_5E = Factory.getVarAlphanum(
            DATE_COBOL_5E$0,0,5,false,null,null,null,"DATE-COBOL-5E",false,false);
    
    public com.veltera.types.PicX EEE$1 = Factory.getVarAlphanum(
            DATE_COBOL_5E,0,3,false,null,null,null,"EEE",false,false);
    
    public com.veltera.types.PicX YY$1 = Factory.getVarAlphanum(
            DATE_COBOL_5E,3,2,false,null,null,null,"YY",false,false);
    
    
    
    // Linkage: output date as YYYYMMDD
    public byte[] DATE_DB_YYYYMMDD$0 = null;
    /**
     * Starts unbacked until call links argv[1]; INIT_SUB writes all eight bytes into the caller's
     * storage.
     */
    public com.veltera.types.PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(
            DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
}
