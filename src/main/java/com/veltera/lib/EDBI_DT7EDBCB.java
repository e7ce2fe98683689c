/*
 * Converts a database date held as eight characters YYYYMMDD into a seven-character COBOL date: a
 * three-digit day of year followed by the four-digit year. call binds the caller's database date
 * and output field to the linkage fields, then perform runs START_SUBROUTINE and INIT_SUB in that
 * order. The minimum and maximum dates in the shared DATE_ENV area map to all zeros and all
 * high-values. Any other date gets its day of year from the difference between its integer date
 * and the integer date of January 1st of the same year. INIT_SUB ends by throwing a goback, which
 * call catches before it returns.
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
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/******************************************************************************
*                                                                             *
*                       C O N V E R T   D A T E   E D B -->  C O B O L        *
*                                                                             *
*******************************************************************************/
public class  EDBI_DT7EDBCB implements VelteraClass, VelteraCall
{
	String gArgs[];

	public static final String $comp_flags$[]=
	{
		"EDBI_DT7EDBCB", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" 	} ;

	private static byte[] $classUID$ = { 118, 114, 118, 113, 118, 117, 118, 118, 115, 117, 118, 115, 118, 116, 115, 116,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	/**
	 * Runs the program standalone by calling it with no arguments and exiting with the code it
	 * returns. A NewRunUnitException pops the current call, swaps in the new entry and its
	 * arguments, and loops again. Every other outcome ends in Factory.stopRun and System.exit, so
	 * the loop body repeats only in that case.
	 */
	public static void main(String args[])
	{
		Object pushArg[] = args;
		Object arg[] = null;
		ScreenUtility.setGuiFactory();
		VelteraCall entry = new EDBI_DT7EDBCB();
		((EDBI_DT7EDBCB)entry)._setCommandLineArgs(args);
		Logger l = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int ii=0;
		for (;;) {
			try  {
				entry = Factory.activeCallsPush(entry,pushArg); 
				if (l != null) l.info("ENTER PROGRAM 'EDBI_DT7EDBCB' {"); 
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
				// An unexpected exception is shown to the user and turned into exit code 255.
				ii=255;
			}  finally   {
				if (l != null) l.info("EXIT PROGRAM 'EDBI_DT7EDBCB' }");
			} 
			Factory.stopRun(ii); 
			System.exit(ii);
		}
	}

	/**
	 * Keeps the command-line arguments both on this instance and on the runtime Factory, and
	 * always returns false.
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

	public EDBI_DT7EDBCB()
	{
 // Field initializers run before this body, so DATE_NUM already exists here; it overlays DATE_WORK
 // and reads its eight characters as one number.
 DATE_NUM.setAsRedefines();
 // Linkage fields are built on null memory and only get storage when call binds them to the
 // caller's variables through link.
 DATE_DB_YYYYMMDD$0 = null;
 DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,
			null,null,null,"DATE-DB-YYYYMMDD",false,false);
 YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,
			null,null,null,"YYYY",false,false);
 FILLER$8 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,
			null,null,null,null,false,false);
 // DATE_NUM_DB reads the same eight bytes as DATE_DB_YYYYMMDD, as an eight-digit unsigned number
 // that integerOfDate can take.
 DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,
			null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
 DATE_NUM_DB.setAsRedefines();
 DATE_COBOL_7E$0 = null;
 DATE_COBOL_7E = Factory.getVarAlphanum(DATE_COBOL_7E$0,0,7,false,
			null,null,null,"DATE-COBOL-7E",false,false);
 // EEE takes bytes 0 to 2 and YYYY$2 takes bytes 3 to 6, so day 75 of 2024 is stored as '0752024'.
 EEE = Factory.getVarDisplayAcu(DATE_COBOL_7E,0,3,false,
			null,null,null,"EEE",false,3,0,false,false,false);
 YYYY$2 = Factory.getVarAlphanum(DATE_COBOL_7E,3,4,false,
			null,null,null,"YYYY",false,false);
 RETURN_CODE_MEM = Factory.getMem(8); 
 // RETURN_CODE starts at zero, and call returns it when the goback carries no value of its own.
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
  * Both date programs request the 34-byte area under the name DATE_ENV; here only its first 16
  * bytes are read, the minimum date at offset 0 and the maximum at offset 8.
  */
 private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,
			null,null,null,"DATE-ENV",false,false);
 private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,
			null,null,null,"EDBI-MIN-DATE",false,false);
 private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,
			null,null,null,"EDBI-MAX-DATE",false,false);

	// -------- DATA SECTION, WORKING STORAGE 
 private byte[] DATE_WORK_MEM = Factory.getMem(8); 
 private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,
			null,null,null,"DATE-WORK",false,false);
 private PicX YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,
			null,null,null,"YYYY",false,false);
 /**
  * MM and DD start as '01' and nothing here writes them, so DATE_WORK holds January 1st of the
  * year last moved into YYYY.
  */
 private PicX MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,
			STR_01,null,null,"MM",false,false);
 private PicX DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,
			STR_01,null,null,"DD",false,false);
 private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,
			null,null,null,"DATE-NUM",false,8,0,false,false,false);
	// -------- LINKAGE SECTION 
 public byte[] DATE_DB_YYYYMMDD$0;
 public PicX DATE_DB_YYYYMMDD;
 public PicX YYYY$1;
 public PicX FILLER$8;
 public NumericVar DATE_NUM_DB;
 public byte[] DATE_COBOL_7E$0;
 public PicX DATE_COBOL_7E;
 public NumericVar EEE;
 public PicX YYYY$2;

	public void finalize() { }

public void syncMemory() {
	 DATE_ENV.getMemory();

	 DATE_WORK.getMemory();

	 DATE_NUM.getMemory();

	 DATE_DB_YYYYMMDD.getMemory();

	 DATE_NUM_DB.getMemory();

	 DATE_COBOL_7E.getMemory();

	} 

	public Object call(Object args[]) {
		Version.checkVersion(this);
		// With two or more arguments, the second is bound to the output field and control falls
		// through to bind the first to the input. With one argument, only the input is bound. With
		// none, neither is bound.
		switch (args==null?0:args.length) {
		case 0:
			break;
		default:
 DATE_COBOL_7E.link((CobolVar)args[1]);
		case 1:
 DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
			break;
		} 
try {
	// Runs sections 1 through 2; the goback thrown by INIT_SUB leaves perform and is caught below.
	perform(1,2); 
}
catch (GobackException gbe) {
	if (gbe.getReturnValue()!=null)
		return(gbe.getReturnValue());
}
		return RETURN_CODE;
	} 


	private final static int START_SUBROUTINE = 1;
	private final static int INIT_SUB = 2;

	/**
	 * Each case falls through into the next section until the one numbered endSection has run. A
	 * GotoException restarts the switch at the section it names, and an ExitSectionException ends
	 * the loop.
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
 if (DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0) { // lowest database date becomes zeros
  DATE_COBOL_7E.setAllZero();
		} else if (DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0) { // highest database date becomes high-values
  Factory.hvs(DATE_COBOL_7E.getMemory(), DATE_COBOL_7E.getOffset(), 7);
		} else { // day of year = days since January 1st of the same year + 1
  // Copying the year into DATE_WORK turns DATE_NUM into YYYY0101, the first day of the same year.
  YYYY$1.moveTo(YYYY);
  YYYY$1.moveTo(YYYY$2);
  // The day of year is the difference between the two integer dates plus one. For example,
  // 20240315 minus 20240101 is 74 days, which gives EEE = 75.
  EEE.set( Functions.integerOfDate(DATE_NUM_DB.num(), false).num().subtract(Functions.integerOfDate(DATE_NUM.num(), false).num()).add(NUM_ONE.theValue), false,false); 
		} 

		// Always leaves through a goback rather than by returning a section number, so call
		// returns right after this.
		throw GobackException.go;
}


	static final PicX STR_01 = Factory.getStrLiteral("01");
	static final NumericVar NUM_ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L,1,0,false);
} // END PROGRAM EDBI-DT7EDBCB.
