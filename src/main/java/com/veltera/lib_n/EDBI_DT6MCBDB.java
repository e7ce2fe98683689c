/*
 * Turns a six-character MMDDYY date from a caller into an eight-character CCYYMMDD date, which it
 * writes into the caller's second argument. call() links both arguments and runs perform(1,3).
 * INIT_SUB maps zero, low-value, space or high-value input to the minimum or maximum marker date
 * from the shared DATE_ENV block. For any other input it picks the century from the EDBI_DATE_CUT
 * window, validates the result with CHECK_DATE and clamps it into the minimum-to-maximum range.
 * DATE_CHECK, GREGORIAN and DATE_OK are scratch state shared by INIT_SUB and CHECK_DATE, and
 * main() lets the class run as its own process.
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

public class EDBI_DT6MCBDB implements VelteraClass, VelteraCall {
	/**
	 * Stores the arguments on this instance and in the FactoryData from Factory.get(), and always
	 * returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData pgmData = Factory.get();
		gArgs = args;
		pgmData.gArgs = args;
		return false;
	}
	public static void main(String[] params) {
		int _retCode = 0 ;
		Object[] _parms = params;
		Object[] _parmsCall = null;
		ScreenUtility.setGuiFactory();
		VelteraCall _pgm = new EDBI_DT6MCBDB();
		((EDBI_DT6MCBDB)_pgm)._setCommandLineArgs(params);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
		  try {
		    // The first call gets no arguments since _parmsCall starts null; later passes get the
		    // argv carried by the NewRunUnitException.
		    _pgm=Factory.activeCallsPush(_pgm,_parms);
		    if (logger != null)
		      logger.info("ENTER PROGRAM 'EDBI_DT6MCBDB' {");
			  CobolVar returnValue = (CobolVar)_pgm.call(_parmsCall);
			  _retCode = returnValue.toint();
	      break;
		  }
		  catch (NewRunUnitException nru) {
		    // A new run unit pops the current entry and loops again with nru.call and its argv.
		    Factory.activeCallsPop();
		    _pgm = nru.call;
 	      _parms = nru.argv;
 	      _parmsCall = _parms;
	      continue;
		  }
		  catch (StopRunException sre) {
	      _retCode = sre.getExitCode();
	      break;
		  }
		  catch (Exception e) {
				// Other exceptions are shown in an ErrorBox and give exit code 255.
				ErrorBox.show(e);
	      _retCode = 255;
	      break;
		  }
		  finally {
		    if (logger != null)
		      logger.info("EXIT PROGRAM 'EDBI_DT6MCBDB' }");
		  }
		}
		Factory.stopRun(_retCode);
		System.exit(_retCode);
	}
	public void finalize() {
	}
	String gArgs[];
public int velteraVersion() {
	return 950;
}
public int velteraRequired() {
    return 941;
}
public final static String[] $comp_flags$ = new String[] { 
	"EDBI_DT6MCBDB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera", 
		};
private static byte[] $classUID$ = { 118,114,115,121,118,113,118,113,118,115,118,114,118,118,118,116,114,
 124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,
 115,121,115,113,115,114,115,115,115,113 };
private Memory RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private Memory TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private Memory NULL_LINK_MEM;
private PicX NULL_LINK;
/**
 * A two-digit numeric copy of EDBI_DATE_CUT, so the year test compares against a number.
 */
private Memory DATE_CUT_MEM = Factory.getNotOptmzdMem( 2);
private NumericVar DATE_CUT = Factory.getVarDisplayAcu(DATE_CUT_MEM,0, 2, false, null, 
  null, null,"DATE-CUT" ,false ,2,0,false, false, false); 
private Memory DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34 );
private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0, 34, true, null, 
  null, null,"DATE-ENV" ,false ,false ); 
private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0, 8, false, null, 
  null, null,"EDBI-MIN-DATE" ,false ,false ); 
private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8, 8, false, null, 
  null, null,"EDBI-MAX-DATE" ,false ,false ); 
private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16, 8, false, null, 
  null, null,"EDBI-INV-DATE" ,false ,false ); 
/**
 * The cut year sits at offset 32 of DATE_ENV, after the three 8-byte marker dates.
 */
private PicX EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV,32, 2, false, null, 
  null, null,"EDBI-DATE-CUT" ,false ,false ); 
/**
 * DATE_CHECK holds the CCYYMMDD date built by INIT_SUB, and GREGORIAN holds its day number.
 * DATE_OK is 1 when CHECK_DATE accepts the date and 0 otherwise.
 */
private Memory DATE_CHECK_MEM = Factory.getNotOptmzdMem( 8);
private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0, 8, false, null, 
  null, null,"DATE-CHECK" ,false ,8,0,false, false, false); 
private Memory GREGORIAN_MEM = Factory.getNotOptmzdMem( 9);
private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0, 9, false, null, 
  null, null,"GREGORIAN" ,false ,9,0,false, false, false); 
private Memory DATE_OK_MEM = Factory.getNotOptmzdMem( 1);
private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0, 1, false, null, 
  null, null,"DATE-OK" ,false ,1,0,false, false, false); 
public Memory DATE_COBOL_6M$0 = null;
public PicX DATE_COBOL_6M = Factory.getVarAlphanum(DATE_COBOL_6M$0,0, 6, false, null, 
  null, null,"DATE-COBOL-6M" ,false ,false ); 
public Memory DATE_DB_YYYYMMDD$0 = null;
public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0, 8, false, null, 
  null, null,"DATE-DB-YYYYMMDD" ,false ,false ); 
public EDBI_DT6MCBDB ()
{
	RETURN_CODE_MEM = Factory.getNotOptmzdMem( 8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0, 8, false, ZERO_NUM, 
	  null, null,"RETURN-CODE" ,false ,18 ,0 ,true, false,false); 
	TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem( 2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0, 2, false, null, 
	  null, null,"TRANSACTION-STATUS" ,false ,false ); 
	NULL_LINK_MEM = null;
	NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0, 1, false, null, 
	  null, null,"$lnkNull$" ,false ,false ); 
}
public void syncMemory()
{
	DATE_CUT.getMemory();
	DATE_ENV.getMemory();
	DATE_CHECK.getMemory();
	GREGORIAN.getMemory();
	DATE_OK.getMemory();
	DATE_COBOL_6M.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
}
/**
 * Argument 0 is the MMDDYY input and argument 1 is the CCYYMMDD output; arguments past the second
 * are not looked at, and missing ones are linked to NULL_LINK.
 */
public Object call ( Object[] arguments)
{
	Version.checkVersion(this);
	int argsNum = arguments==null?0:arguments.length;
	// link the parameters that were passed
	switch(argsNum)
	{
	case 0:
		break;
	default:
		DATE_DB_YYYYMMDD.link((CobolVar)arguments[1]);
	case 1:
		DATE_COBOL_6M.link((CobolVar)arguments[0]);
		break;
	}
	// parameters that were not passed get the null placeholder
	switch(argsNum)
	{
	case 0:
		DATE_COBOL_6M.link(NULL_LINK);
	case 1:
		DATE_DB_YYYYMMDD.link(NULL_LINK);
		break;
	default:
		break;
	}
	try
	{
		// INIT_SUB always leaves by GobackException, so CHECK_DATE runs only through INIT_SUB's
		// own direct call, never as paragraph 3 here.
		perform( 1,3);
	}
	catch(GobackException gex)
	{
		if(gex.getReturnValue()!=null)
		{
			return gex.getReturnValue();
		}
	}
	catch(Throwable t)
	{
		throw t;
	}
	return RETURN_CODE;
}
/**
 * Runs paragraphs start through end by falling through the cases. A GotoException restarts the
 * switch at its parNum, and an ExitSectionException stops the loop.
 */
public void perform (int start, final int end)
{
	int par = start;
	boolean runflag = true;

	while(runflag)
	{
		try
		{
			switch(par)
			{
			case 1:
				par = START_SUBROUTINE();
				if(end == 1)
				{
					runflag = false;
					continue;
				}
			case 2:
				par = INIT_SUB();
				if(end == 2)
				{
					runflag = false;
					continue;
				}
			case 3:
				par = CHECK_DATE();
				if(end == 3)
				{
					runflag = false;
					continue;
				}
				break;
			default:
				break;
			}
			runflag = false;
		}
		catch(GotoException ge)
		{
			par = ge.parNum;
		}
		catch(ExitSectionException ese)
		{
			runflag = false;
		}
	}
}
private final int START_SUBROUTINE() throws com.veltera.rts.GotoException
{
	
	return 0;
}
/**
 * Handles the special inputs before any conversion: zeros, low values or spaces give the minimum
 * date, and high values give the maximum date.
 */
private final int INIT_SUB() throws com.veltera.rts.GotoException
{
	if(DATE_COBOL_6M.compareTo(ZEROS)==0||DATE_COBOL_6M.compareTo(LOW_VALUES)==0||DATE_COBOL_6M.compareTo(SPACE)==0)
	{
	    // Offsets 0, 8 and 16 in DATE_ENV's memory are where the minimum, maximum and invalid
	    // dates sit, so each copy takes that marker's 8 bytes.
	    EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}
	else
	{
	if(DATE_COBOL_6M.compareTo(HIGH_VALUES)==0)
	{
	    EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
	}
	else
	{
	    // The cut year is read again from DATE_ENV on every call.
	    EDBI_DATE_CUT.moveTo(DATE_CUT);
		// two-digit years from the cut year on belong to the 1900s
		if(DATE_COBOL_6M.sub(5,2).compareTo(DATE_CUT)>=0)
		{
		    CENTURY_19.moveTo(DATE_CHECK.sub(1,2));
		}
		else
		{
		    CENTURY_20.moveTo(DATE_CHECK.sub(1,2));
		}
	    // MMDDYY -> CCYYMMDD
	    DATE_COBOL_6M.sub(5,2).moveTo(DATE_CHECK.sub(3,2));
	    // With a cut of 50 and input 031599, year 99 is not below 50, so the century is 19. Then
	    // 99, 15 and 03 land at positions 3, 7 and 5, giving 19990315. Input 031549 would get
	    // century 20 instead.
	    DATE_COBOL_6M.sub(3,2).moveTo(DATE_CHECK.sub(7,2));
	    DATE_COBOL_6M.sub(1,2).moveTo(DATE_CHECK.sub(5,2));
	    // Called directly rather than through perform, so it checks the DATE_CHECK just built and
	    // returns here.
	    CHECK_DATE();
		// Accepts the date only when DATE_OK's lnUnscValue equals that of ONE, which is what
		// CHECK_DATE's DATE_OK.set(1L) produces.
		if(DATE_OK.theValue.lnUnscValue==ONE.theValue.lnUnscValue)
		{
		    DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
		}
		else
		{
		    EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		// clamp to the configured date range
		if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0)
		{
		    EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		else
		{
		// Both range checks compare the raw 8 bytes. They also run on the invalid marker, which is
		// replaced whenever it falls outside the minimum-to-maximum range.
		if(Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0)
		{
		    EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),8);
		}
		}
	}
	}
	// Every path ends here, so call() always leaves through its GobackException handler.
	throw GobackException.go;
}
/**
 * Needs DATE_CHECK filled first. It clears DATE_OK, stores the day number in GREGORIAN, and raises
 * DATE_OK to 1 only when converting that number back matches DATE_CHECK, then returns 0.
 */
private final int CHECK_DATE () throws com.veltera.rts.GotoException
{
	DATE_OK.setZero();
	// a date is valid if it survives the round trip through its day number
	Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
	if(Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num())==0)
	    DATE_OK.set(1L);
	return 0;
}
static final PicX SPACE = Factory.getFigurativeSpace();
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
static final NumericLiteralAll ZEROS = Factory.getFigurativeZero(false); 
/**
 * These are ALL literals of the single bytes 0xFF and 0x00, used for the high-value and low-value
 * tests.
 */
static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[]{-1});
static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
/**
 * The century prefixes chosen by the cut-year test in INIT_SUB.
 */
static final NumericVar CENTURY_20 = Factory.getNumLiteral(20L,2,0,false);
static final NumericVar CENTURY_19 = Factory.getNumLiteral(19L,2,0,false);
}
