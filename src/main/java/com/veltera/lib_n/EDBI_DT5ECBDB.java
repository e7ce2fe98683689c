/*
 * Converts a five-character date into an eight-character YYYYMMDD value written to the caller's
 * second parameter, limited by a minimum and maximum held in the DATE-ENV block. The input is a
 * three-character day of year followed by a two-character year. call() binds the two parameters,
 * or a one-byte placeholder for any not passed, and then runs perform(1,3), which steps through
 * the labelled routines in order. INIT_SUB does the conversion and ends by throwing
 * GobackException; call() catches it and returns the goback value or RETURN-CODE. main() runs the
 * program on its own and restarts with another program whenever a NewRunUnitException asks for
 * one.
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

/**
 * Working storage lives in instance fields, so each instance keeps its own values between calls;
 * only DATE-ENV is obtained by name through Factory.getSharedMem.
 */
public class EDBI_DT5ECBDB implements VelteraClass,VelteraCall {
		
	private static byte[] $classUID$ = {118,114,115,119,115,120,115,117,115,115,115,119,115,117,115,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory lnkNullMem;
	private PicX lnkNull;
	String[] gArgs;	

    // <DATE-ENV>
    private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
    /**
     * DATE-ENV spans 34 bytes: EDBI-MIN-DATE at 0-7, EDBI-MAX-DATE at 8-15 and EDBI-DATE-CUT at
     * 32-33, and INIT_SUB compares and copies at these same absolute offsets (0, 8, 32) on the
     * block's memory.
     */
    private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false); // <DATE-ENV>
    private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false); // EDBI-MIN-DATE PIC X(8).
    private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false); // EDBI-MAX-DATE PIC X(8).
    	//Data minore di cut considerata del 21imo sec.
    private PicX EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false); // EDBI-DATE-CUT
    private Memory DATE_CHECK_MEM = Factory.getNotOptmzdMem(8);
    private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM, 0, 8, false, null, null, null, "DATE-CHECK", false, 8, 0, false, false, false); // DATE-CHECK    PIC 9(8).
    private Memory GREGORIAN_MEM = Factory.getNotOptmzdMem(9);
    private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM, 0, 9, false, null, null, null, "GREGORIAN", false, 9, 0, false, false, false); // GREGORIAN     PIC 9(9).
    /**
     * One-digit flag that CHECK_DATE leaves at 0 for an invalid DATE-CHECK and at 1 for a valid
     * one.
     */
    private Memory DATE_OK_MEM = Factory.getNotOptmzdMem(1);
    private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM, 0, 1, false, null, null, null, "DATE-OK", false, 1, 0, false, false, false); // DATE-OK       PIC 9.
    private Memory DATE_COBOL_7Y_MEM = Factory.getNotOptmzdMem(7);
    private PicX DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y_MEM, 0, 7, false, null, null, null, "DATE-COBOL-7Y", false, false); // <DATE-COBOL-7Y>
    private PicX YYYY = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 4, false, null, null, null, "YYYY", false, false); // 10 YYYY         PIC X(4).
    private PicX FILLER = Factory.getVarAlphanum(DATE_COBOL_7Y, 4, 3, false, null, null, null, null, false, false); // 10 FILLER       PIC X(3).
    /**
     * DATE-RED reuses the seven bytes of DATE-COBOL-7Y, so the two-digit century written to YY-1
     * becomes the first two characters of YYYY.
     */
    private PicX DATE_RED = Factory.getVarAlphanum(DATE_COBOL_7Y, 0, 7, false, null, null, null, "DATE-RED", false, false); // <DATE-RED>                    REDEFINES DATE-COBOL-7Y
    private PicX YY_1;
    private PicX DATE_5Y;
    private PicX YY;
    private NumericVar EEE;
    private Memory DATE_WORK_MEM;
    private PicX DATE_WORK;                                           // <DATE-WORK>                   PIC X(8).
    private PicX YYYY_WORK;                                           //    10 YYYY                          PIC X(4).
    private PicX MM;                                           //    10 MM                            PIC X(2).
    private PicX DD;                                           //    10 DD                            PIC X(2).
    private NumericVar DATE_NUM;                                          // DATE-NUM                      REDEFINES DATE-WORK
    private Memory DATE_COBOL_JULIAN_MEM;
    private NumericVar DATE_COBOL_JULIAN;                                          // <DATE-COBOL-JULIAN>               PIC 9(8).
    public Memory DATE_COBOL_5E_MEM;
    public PicX DATE_COBOL_5E;                                           //    03 <DATE-COBOL-5E>                PIC X(5).
    public PicX EEE_5E;                                           //       05 EEE                          PIC X(3).
    public PicX YY_5E;                                           //       05 YY                           PIC X(2).
    public Memory DATE_DB_YYYYMMDD_MEM;
    public PicX DATE_DB_YYYYMMDD;                                           //    03 <DATE-DB-YYYYMMDD           PIC X(08).
    
    /**
     * Stores the arguments both on this instance and in the FactoryData from Factory.get(), and
     * always returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
    	FactoryData data = Factory.get();
    	this.gArgs = args;    	
    	data.gArgs = args;
    	return false;
    }
    
    public EDBI_DT5ECBDB() {
        DATE_RED.setAsRedefines();
        // YY-1 covers bytes 0-1 of DATE-RED and DATE-5Y covers bytes 2-6, while YY and EEE are
        // placed inside DATE-5Y.
        YY_1 = Factory.getVarAlphanum(DATE_RED, 0, 2, false, null, null, null, "YY-1", false, false); // 10 YY-1
        DATE_5Y = Factory.getVarAlphanum(DATE_RED, 2, 5, false, null, null, null, "DATE-5Y", false, false); // <DATE-5Y>
        YY = Factory.getVarAlphanum(DATE_5Y, 2, 2, false, null, null, null, "YY", false, false); // 10 YY           PIC X(2).
        EEE = Factory.getVarDisplayAcu(DATE_5Y, 4, 3, false, null, null, null, "EEE", false, 3, 0, false, false, false); // 10 EEE          PIC 9(3).
        DATE_WORK_MEM = Factory.getNotOptmzdMem(8);
        DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM, 0, 8, false, null, null, null, "DATE-WORK", false, false); // <DATE-WORK>                   PIC X(8).
        YYYY_WORK = Factory.getVarAlphanum(DATE_WORK, 0, 4, false, null, null, null, "YYYY", false, false); // 10 YYYY                       PIC X(4).
        // MM and DD start as "01" and nothing in this class changes them, so DATE-NUM reads as
        // January 1 of whatever year sits in YYYY_WORK.
        MM = Factory.getVarAlphanum(DATE_WORK, 4, 2, false, LITERAL_01, null, null, "MM", false, false); // 10 MM                         PIC X(2).
        DD = Factory.getVarAlphanum(DATE_WORK, 6, 2, false, LITERAL_01, null, null, "DD", false, false); // 10 DD                         PIC X(2).
        // DATE-NUM reads the same eight bytes as a number, which is the form integerOfDate takes.
        DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK, 0, 8, false, null, null, null, "DATE-NUM", false, 8, 0, false, false, false); // REDEFINES DATE-WORK
        DATE_NUM.setAsRedefines();
        DATE_COBOL_JULIAN_MEM = Factory.getNotOptmzdMem(8);
        DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM, 0, 8, false, null, null, null, "DATE-COBOL-JULIAN", false, 8, 0, false, false, false); // <DATE-COBOL-JULIAN>           PIC 9(8).
        // This field has no storage until call() links it to the caller's first parameter or to
        // the placeholder; EEE-5E is its first three characters and YY-5E its last two.
        DATE_COBOL_5E_MEM = null;
        DATE_COBOL_5E = Factory.getVarAlphanum(DATE_COBOL_5E_MEM, 0, 5, false, null, null, null, "DATE-COBOL-5E", false, false); // 03 <DATE-COBOL-5E>                PIC X(5).
        EEE_5E = Factory.getVarAlphanum(DATE_COBOL_5E, 0, 3, false, null, null, null, "EEE", false, false); // 05 EEE                        PIC X(3).
        YY_5E = Factory.getVarAlphanum(DATE_COBOL_5E, 3, 2, false, null, null, null, "YY", false, false); // 05 YY                         PIC X(2).
        // Like DATE-COBOL-5E, this field gets its storage from call(), here from the second
        // parameter, and INIT_SUB writes the result into it.
        DATE_DB_YYYYMMDD_MEM = null;
        DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD_MEM, 0, 8, false, null, null, null, "DATE-DB-YYYYMMDD", false, false); // 03 <DATE-DB-YYYYMMDD         PIC X(08).
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // Eight-byte signed binary field of up to 18 digits that starts at zero; nothing here
        // changes it, so call() returns 0 unless a goback carries its own value.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false); // RETURN-CODE
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false); // TRANSACTION-STATUS

        //Linkage Section
        lnkNullMem = null;
        // One-byte placeholder that call() binds to any linkage field the caller did not pass.
        lnkNull = Factory.getVarAlphanumPrv(lnkNullMem, 0, 1, false, null, null, null, "$lnkNull$", false, false); // $lnkNull$                     PIC X.
    }
    
    public static void main(String[] args) {
    	// argv is pushed as the program's arguments, while pvArgs, null on the first pass, is what
    	// call() receives, so the first run sees zero parameters and binds both linkage fields to
    	// the placeholder.
    	Object[] argv = args, pvArgs = null;
    	ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT5ECBDB();
    	((EDBI_DT5ECBDB)call)._setCommandLineArgs(args); 
		final Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    	while (true) {
    		int exitCode;
    		try {
    			call = Factory.activeCallsPush(call, argv);
    			if(logger != null)
    				logger.info("ENTER PROGRAM 'EDBI_DT5ECBDB' {");
    			exitCode = ((CobolVar)call.call(pvArgs)).toint();
    		}
			catch (NewRunUnitException exitProgram){
    			Factory.activeCallsPop();//update active calls stack : pop one before change
    			call = exitProgram.call;
    			// Both argument variables now hold the new program's arguments, so the restarted
    			// call() receives them as parameters.
    			pvArgs = argv = exitProgram.argv;
    			continue;
    		}
    		catch (StopRunException stopRun) {
				exitCode = stopRun.getExitCode();
    		}
			catch (Exception e) {
				ErrorBox.show(e);
				// Any other exception goes to ErrorBox.show and ends the run with exit code 255.
				exitCode = 255;
			}
			finally {
				if(logger != null)
					logger.info("EXIT PROGRAM 'EDBI_DT5ECBDB' }");
			}
    		// Unless a new run unit was requested, the run stops here and the JVM exits with the
    		// chosen code, so the while loop only repeats after a NewRunUnitException.
    		Factory.stopRun(exitCode);
    		System.exit(exitCode);
    	}
    } //main

    @Override
    public int velteraVersion() { return 950; }
    @Override
    public int velteraRequired() { return 941; }
    
	public static final String[] $comp_flags$ = new String[] { "EDBI_DT5ECBDB","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\vendor-easydb/src/cobol/easydb/veltera" }; // compilation flags
    
    @Override
    public void finalize() {
    }
    
    /**
     * Calls getMemory on each top-level item and discards the results.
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
    
    @Override
    public Object call(Object[] parms) {		
        try {
            Version.checkVersion(this);
            // A null array counts as zero parameters.
            int parmNum = parms == null ? 0 : parms.length;
            switch (parmNum){
            case 0:
                break;
            // This falls into case 1, so with two or more parameters the second becomes
            // DATE-DB-YYYYMMDD and the first DATE-COBOL-5E; any beyond the second are ignored.
            default:
                DATE_DB_YYYYMMDD.link((CobolVar)parms[1]); // linkage <DATE-DB-YYYYMMDD
            case 1:   //number of parms
                DATE_COBOL_5E.link((CobolVar)parms[0]); // linkage <DATE-COBOL-5E
                break;
            }
            // This second pass fills the gaps: with no parameters both fields fall through to the
            // placeholder, and with one only the output field gets it.
            switch (parmNum){
            case 0:   //number of parms
            	DATE_COBOL_5E.link(lnkNull);
            case 1:   //number of parms
            	DATE_DB_YYYYMMDD.link(lnkNull);
                break;
            default:
                break;
            }
            try { // for goback
                // Runs START-SUBROUTINE through CHECK-DATE, and the GobackException thrown by
                // INIT_SUB leaves perform early and is caught below.
                perform(1,3);
                return RETURN_CODE;
            }
            catch (GobackException goback){
                // A goback that carries a value returns it instead of RETURN-CODE.
                if(goback.getReturnValue() != null)
                    return goback.getReturnValue();
                return RETURN_CODE;
            }
        }
        catch(Throwable thrown){
	        throw(thrown);
        }
    }
    
    @Override
    public void perform(int begin, int end) {
        boolean go = true;
        int goTo = begin;
        while (go) try{
            switch(goTo){
            // Each label falls through to the next until the one numbered end has run. A
            // GotoException restarts the switch at its target, and an ExitSectionException stops
            // the loop.
            case 1: goTo = START_SUBROUTINE();  if (end == 1) { go = false; continue; }
            case 2: goTo = INIT_SUB();  if (end == 2) { go = false; continue; }
            case 3: goTo = CHECK_DATE();  if (end == 3) { go = false; continue; }
                break;
            default:
                break;
            }
            // Reached after case 3's break or for an unknown label, and ends the loop.
            go = false;
        }
        catch (GotoException gotoex){
            // The jump target becomes the next label, and the while loop re-enters the switch
            // there.
            goTo = gotoex.parNum;
        }
        catch (ExitSectionException exitsec){
            go = false;
        }
    }

    
    /**
     * Call: <START-SUBROUTINE-0>
    */
    private final int START_SUBROUTINE() throws GotoException {
        // Entry label with no work; returning 0 lets perform fall through to INIT_SUB.
        return 0;
    }

    /**
     * INIT SUB
     * Call: <INIT-SUB-0>
    */
    private final int INIT_SUB() throws GotoException {
        // Low-values, zeros or spaces in the input count as no date and are paired with the
        // minimum bound.
        if(DATE_COBOL_5E.compareTo(LOW_VALUES) == 0
            || DATE_COBOL_5E.compareTo(ZEROS) == 0
            || DATE_COBOL_5E.compareTo(SPACES) == 0){
            // Moves eight bytes between offset 0 of DATE-ENV, where EDBI-MIN-DATE lies, and the
            // output field's own offset.
            EDBI_MIN_DATE.getMemory().copy(
                              0,
                                 DATE_DB_YYYYMMDD.getMemory(),
                                 DATE_DB_YYYYMMDD.getOffset(),
                                 8);

        }
        else{
            // Input made entirely of high-values is paired with EDBI-MAX-DATE at offset 8 of
            // DATE-ENV.
            if(DATE_COBOL_5E.compareTo(HIGH_VALUES) == 0){

                EDBI_MAX_DATE.getMemory().copy(
                                  8,
                                     DATE_DB_YYYYMMDD.getMemory(),
                                     DATE_DB_YYYYMMDD.getOffset(),
                                     8);

            }
            else{
            	// The day of year and two-digit year go into the DATE-RED overlay before the
            	// century is chosen. The later steps turn day EEE of the year into a calendar date
            	// as integerOfDate of YYYY0101, plus EEE, minus 1; for example, year 2023 with EEE
            	// 045 gives January 1 plus 44 days, which is 20230214.
            	EEE_5E.moveTo(EEE);
            	YY_5E.moveTo(YY);
                /*  calcolo l'anno a 4 posizioni */
                if(Factory.cmp(DATE_5Y.getMemory(),2,EDBI_DATE_CUT.getMemory()
                ,32,2)
                    >= 0){
                    /* move 19 to YY-1 */
                    NUM_19.moveTo(YY_1);

                }
                else{
                    /* move 20 to YY-1 */
                    NUM_20.moveTo(YY_1);

                }
                /* move YYYY to YYYY of DATE-WORK */
                YYYY.moveTo(YYYY_WORK);
                /* compute DATE-COBOL-JULIAN = function integer-of-date(DATE-NUM) */
                Functions.integerOfDate(DATE_NUM.num(),false).moveTo(DATE_COBOL_JULIAN);
                /* add EEE to DATE-COBOL-JULIAN */
                DATE_COBOL_JULIAN.addToMe(EEE.tolong());
                /* subtract 1 from DATE-COBOL-JULIAN */
                DATE_COBOL_JULIAN.subFromMe(1L);
                /* move function date-of-integer(DATE-COBOL-JULIAN) to DATE-DB-YYYYMMDD */
                Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue,false).moveTo(DATE_DB_YYYYMMDD);
                // YYYYMMDD text orders by date when compared byte by byte, so a plain eight-byte
                // comparison finds results before EDBI-MIN-DATE; for example, 19891231 is below
                // 19900101 because the first differing byte, 8, is below 9.
                if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),
                     DATE_DB_YYYYMMDD.getOffset(),
                     EDBI_MIN_DATE.getMemory(),
                     0,
                     8)
                     < 0){
                     EDBI_MIN_DATE.getMemory().copy(
                         0,
                            DATE_DB_YYYYMMDD.getMemory(),
                            DATE_DB_YYYYMMDD.getOffset(),
                            8);

                }
                else{
                    // A result after EDBI-MAX-DATE, at offset 8 of DATE-ENV, is handled the same
                    // way against the maximum, and a date equal to either bound passes unchanged.
                    if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),
                        DATE_DB_YYYYMMDD.getOffset(),
                        EDBI_MAX_DATE.getMemory(),
                        8,
                        8)
                        > 0){
                        EDBI_MAX_DATE.getMemory().copy(
                            8,
                               DATE_DB_YYYYMMDD.getMemory(),
                               DATE_DB_YYYYMMDD.getOffset(),
                               8);

                    }
                }
            }
        }
        // Every path through INIT_SUB ends here: the exception leaves perform and call() catches
        // it to return to the caller.
        throw GobackException.go;
    }

    /**
     * CHECK DATE
     * Call: <CHECK-DATE-0>
    */
    private final int CHECK_DATE() throws GotoException {
    	// The flag is reset first so that a DATE-CHECK failing the round trip leaves 0.
    	DATE_OK.setZero();
        /* compute GREGORIAN = function integer-of-date(DATE-CHECK) */
        Functions.integerOfDate(DATE_CHECK.theValue,false).moveTo(GREGORIAN);
        /* DATE-OK is 1 when DATE-CHECK survives the round trip, i.e. is a valid date */
        if((Functions.dateOfInteger(GREGORIAN.theValue,false).num())
          .compareTo(DATE_CHECK.theValue) == 0){
            // For example, 20230214 converts to an integer and back to 20230214, so DATE-OK
            // becomes 1.
            DATE_OK.set(1L);

        }
        // Returning 0 lets perform continue, or stop when end is 3.
        return 0;
    }

    // literals
    static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{(byte)-1});
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX LITERAL_01 = Factory.getStrLiteral("01");
    static final NumericLiteralAll ZEROS = Factory.getFigurativeZero(false);
    static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
    /**
     * Century prefixes written into YY-1: 19 when the compared year bytes are not below
     * EDBI-DATE-CUT, and 20 otherwise.
     */
    static final NumericVar NUM_20 = Factory.getNumLiteral(20L, 2, 0, false);
    static final NumericVar NUM_19 = Factory.getNumLiteral(19L, 2, 0, false);
    static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
} //CLASS
