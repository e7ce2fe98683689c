/*
 * Converts a seven-character COBOL date, a four-digit year followed by a three-digit day of year,
 * into an eight-character database date YYYYMMDD. call binds the caller's COBOL date and output
 * field. perform then starts at START_SUBROUTINE and falls into INIT_SUB, which always ends with a
 * goback. Inputs that are all low-values, zeros or spaces map to the minimum date in the shared
 * DATE_ENV area, and all high-values map to the maximum. Any other input is counted forward from
 * January 1st of its year and then clamped into that range. CHECK_DATE sets DATE_OK by testing
 * whether DATE_CHECK survives a round trip through its integer date.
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

/******************************************************************************
*                                                                             *
*                      C O N V E R T   D A T E   C O B O L --> E D B          *
*              V E R I F I C H E   D A T A   C O B O L                        *
*                                                                             *
*******************************************************************************/
public class  EDBI_DT7YCBDB implements VelteraClass, VelteraCall
{
	String gArgs[];

	public static final String $comp_flags$[]=
	{
		"EDBI_DT7YCBDB", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" 	} ;

	private static byte[] $classUID$ = { 118, 114, 118, 115, 115, 112, 115, 120, 118, 114, 118, 117, 118, 113, 115, 120,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	/**
	 * Standalone entry: the program calls itself with no arguments and exits with the returned
	 * code. Only a NewRunUnitException makes the loop run again, with the new entry and arguments
	 * it carries.
	 */
	public static void main(String args[])
	{
		Object pushArg[] = args;
		Object arg[] = null;
		ScreenUtility.setGuiFactory();
		VelteraCall entry = new EDBI_DT7YCBDB();
		((EDBI_DT7YCBDB)entry)._setCommandLineArgs(args);
		Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int ii=0;
		for (;;) {
			try  {
				entry = Factory.activeCallsPush(entry,pushArg); 
				if (l != null) l.info("ENTER PROGRAM 'EDBI_DT7YCBDB' {"); 
				ii=((CobolVar)entry.call(arg)).toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop(); 
				entry = e.call;
				arg = pushArg = e.argv;
				continue;
			} catch (StopRunException ee) {
				ii = ee.getExitCode();
			} catch (Exception eee) {
				ErrorBox.show(eee); 
				// Any other exception is shown to the user and ends the run with exit code 255.
				ii=255;
			}  finally   {
				if (l != null) l.info("EXIT PROGRAM 'EDBI_DT7YCBDB' }");
			} 
			Factory.stopRun(ii); 
			System.exit(ii);
		}
	}

	/**
	 * Stores the arguments on this instance and on the runtime Factory, and always returns false.
	 */
	public boolean _setCommandLineArgs(String args[])  { 
		Factory f = Factory.get(); 
		boolean isGui; 
		isGui = false;
		gArgs=args;
		f.gArgs=gArgs; 
		return(isGui); } 

	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public EDBI_DT7YCBDB()
	{
 // DATE_NUM was already built by the field initializers and overlays DATE_WORK as an eight-digit
 // number.
 DATE_NUM.setAsRedefines();
 DATE_COBOL_JULIAN_MEM = Factory.getMem(8);
 // DATE_COBOL_JULIAN holds integer-date arithmetic results of up to eight digits.
 DATE_COBOL_JULIAN = Factory.getVarDisplayAcu(DATE_COBOL_JULIAN_MEM,0,8,false,
			null,null,null,"DATE-COBOL-JULIAN",false,8,0,false,false,false);
 // The linkage fields start with null memory and are usable only after call links them to the
 // caller's variables.
 DATE_COBOL_7Y$0 = null;
 DATE_COBOL_7Y = Factory.getVarAlphanum(DATE_COBOL_7Y$0,0,7,false,
			null,null,null,"DATE-COBOL-7Y",false,false);
 YYYY$1 = Factory.getVarAlphanum(DATE_COBOL_7Y,0,4,false,
			null,null,null,"YYYY",false,false);
 // YYYY$1 takes bytes 0 to 3 and EEE bytes 4 to 6, so '2024075' means day 75 of 2024.
 EEE = Factory.getVarDisplayAcu(DATE_COBOL_7Y,4,3,false,
			null,null,null,"EEE",false,3,0,false,false,false);
 DATE_DB_YYYYMMDD$0 = null;
 DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,
			null,null,null,"DATE-DB-YYYYMMDD",false,false);
 RETURN_CODE_MEM = Factory.getMem(8); 
 RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,
			NUM_ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false); 
 TRANSACTION_STATUS_MEM = Factory.getMem(2); 
 TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,
			null,null,null,"TRANSACTION-STATUS",false,false); 
 }
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
		private Throwable EXCEPTION_OBJECT;
	// -------- SHARED MEMORY AREAS 
 private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV",34); 
 /**
  * The area is requested under the same name as in the reverse conversion; the minimum date sits
  * at offset 0 and the maximum at offset 8.
  */
 private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,
			null,null,null,"DATE-ENV",false,false);
 private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,
			null,null,null,"EDBI-MIN-DATE",false,false);
 private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,
			null,null,null,"EDBI-MAX-DATE",false,false);

	// -------- DATA SECTION, WORKING STORAGE 
 private byte[] DATE_CHECK_MEM = Factory.getMem(8); 
 private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,
			null,null,null,"DATE-CHECK",false,8,0,false,false,false);
 private byte[] GREGORIAN_MEM = Factory.getMem(9); 
 private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,
			null,null,null,"GREGORIAN",false,9,0,false,false,false);
 private byte[] DATE_OK_MEM = Factory.getMem(1); 
 private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,
			null,null,null,"DATE-OK",false,1,0,false,false,false);
 private byte[] DATE_WORK_MEM = Factory.getMem(8); 
 private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,
			null,null,null,"DATE-WORK",false,false);
 private PicX YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,
			null,null,null,"YYYY",false,false);
 /**
  * MM and DD stay '01', so moving a year into YYYY makes DATE_NUM that year's January 1st.
  */
 private PicX MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,
			STR_01,null,null,"MM",false,false);
 private PicX DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,
			STR_01,null,null,"DD",false,false);
 private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,
			null,null,null,"DATE-NUM",false,8,0,false,false,false);
 private byte[] DATE_COBOL_JULIAN_MEM;
 private NumericVar DATE_COBOL_JULIAN;
	// -------- LINKAGE SECTION 
 public byte[] DATE_COBOL_7Y$0;
 public PicX DATE_COBOL_7Y;
 public PicX YYYY$1;
 public NumericVar EEE;
 public byte[] DATE_DB_YYYYMMDD$0;
 public PicX DATE_DB_YYYYMMDD;

	public void finalize() { }

public void syncMemory() {
	 DATE_ENV.getMemory();

	 DATE_CHECK.getMemory();

	 GREGORIAN.getMemory();

	 DATE_OK.getMemory();

	 DATE_WORK.getMemory();

	 DATE_NUM.getMemory();

	 DATE_COBOL_JULIAN.getMemory();

	 DATE_COBOL_7Y.getMemory();

	 DATE_DB_YYYYMMDD.getMemory();

	} 

	public Object call(Object args[]) {
		Version.checkVersion(this);
		// Two or more arguments bind the second to the database date and fall through to bind the
		// first to the COBOL date; one argument binds only the COBOL date.
		switch (args==null?0:args.length) {
		case 0:
			break;
		default:
 DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
		case 1:
 DATE_COBOL_7Y.link((CobolVar)args[0]);
			break;
		} 
try {
	// Sections 1 to 3 are requested, but INIT_SUB's goback leaves perform and is caught below.
	perform(1,3); 
}
catch (GobackException gbe) {
	if (gbe.getReturnValue()!=null)
		return(gbe.getReturnValue());
}
		return RETURN_CODE;
	} 


	private final static int START_SUBROUTINE = 1;
	private final static int INIT_SUB = 2;
	private final static int CHECK_DATE = 3;

	/**
	 * Sections fall through in order until endSection has run; a GotoException restarts at the
	 * section number it carries, and an ExitSectionException stops.
	 */
	public void perform(int section, int endSection)  {
		boolean doIt = true;

		while (doIt) {
			try {
				switch (section) {
				case START_SUBROUTINE:
					section = START_SUBROUTINE();
					if (endSection == START_SUBROUTINE) { doIt = false; continue; }
				case INIT_SUB:
					section = INIT_SUB();
					if (endSection == INIT_SUB) { doIt = false; continue; }
				case CHECK_DATE:
					section = CHECK_DATE();
					if (endSection == CHECK_DATE) { doIt = false; continue; }
					break;
				default:
					break;
				} 
				doIt = false; 
			} 
			catch (GotoException gto) {
				section = gto.parNum;
			}
			catch (ExitSectionException eex) {
				doIt = false;
			} 
		} 
	} 


	private final int START_SUBROUTINE() throws GotoException{
		return 0;
}

	private final int INIT_SUB() throws GotoException{
 if (DATE_COBOL_7Y.compareTo(EDBI_EXTRA_LOW)==0 || (DATE_COBOL_7Y.compareTo(ZERO_FIG)==0) || (DATE_COBOL_7Y.compareTo(SPACE_FIG)==0) ) { // empty date becomes the lowest database date
  // The fields' positions inside DATE_ENV, 0 here and 8 for the maximum, are used as the source
  // offsets of these copies.
  System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		} else if (DATE_COBOL_7Y.compareTo(ALL_HIGH)==0) { // high-values become the highest database date
  System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		} else { // January 1st of the year plus day of year - 1, clamped to the database range
  // For '2024075', DATE_NUM becomes 20240101 and its integer date goes into DATE_COBOL_JULIAN.
  YYYY$1.moveTo(YYYY);
  Functions.integerOfDate(DATE_NUM.num(), false).moveTo(DATE_COBOL_JULIAN);
  // Adding 75 and subtracting 1 moves 74 days past January 1st, and dateOfInteger then gives
  // 20240315.
  DATE_COBOL_JULIAN.addToMe(EEE.tolong());
  DATE_COBOL_JULIAN.subFromMe(1L); 
  Functions.dateOfInteger(DATE_COBOL_JULIAN.theValue, false).moveTo(DATE_DB_YYYYMMDD);
  // Factory.cmp compares the eight raw bytes; because both dates are YYYYMMDD digit strings, byte
  // order matches date order, so an earlier result is raised to the minimum.
  if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0) {
   System.arraycopy(EDBI_MIN_DATE.getMemory(), 0, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		} else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8)>0) {
   System.arraycopy(EDBI_MAX_DATE.getMemory(), 8, DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		} 
		} 

		throw GobackException.go;
}

	private final int CHECK_DATE() throws GotoException{
 // DATE_OK starts at 0 and becomes 1 only on a successful round trip, so any other result leaves
 // it at 0.
 DATE_OK.setZero(); // a date is valid when it survives the round trip through its integer form
  // GREGORIAN holds up to nine digits of the integer date computed from DATE_CHECK.
  Functions.integerOfDate(DATE_CHECK.theValue, false).moveTo(GREGORIAN);
  // For 20240229, converting to the integer date and back gives 20240229 again, so DATE_OK becomes
  // 1.
  if (Functions.dateOfInteger( GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.theValue)==0) {
   DATE_OK.set(1L); 
		} 
		return(0);
}


	/**
	 * ALL_HIGH matches a field filled with byte 0377, and EDBI_EXTRA_LOW one filled with byte 0.
	 */
	static final LiteralAll ALL_HIGH = Factory.getAllLiteral(new byte[] { (byte) 0377 });
	static final PicX SPACE_FIG = Factory.getFigurativeSpace();
	static final PicX STR_01 = Factory.getStrLiteral("01");
	static final NumericLiteralAll ZERO_FIG = Factory.getFigurativeZero(false);
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final LiteralAll EDBI_EXTRA_LOW = Factory.getAllLiteral(new byte[] { (byte) 0 });
} // END PROGRAM EDBI-DT7YCBDB.
