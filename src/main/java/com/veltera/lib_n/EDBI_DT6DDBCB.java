/*
 * Turns an eight-character CCYYMMDD date from a caller into a six-character DDMMYY date, which it
 * writes into the caller's second argument. call() links both arguments, then perform() runs
 * START_SUBROUTINE and INIT_SUB in order. INIT_SUB first checks the input against the minimum,
 * maximum and invalid marker dates in the shared DATE_ENV block, and rearranges digits only when
 * none of them matches. main() lets the class run as its own process.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class EDBI_DT6DDBCB implements VelteraClass, VelteraCall {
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
		VelteraCall _pgm = new EDBI_DT6DDBCB();
		((EDBI_DT6DDBCB)_pgm)._setCommandLineArgs(params);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
		  try {
		    // The first pass calls the program with no arguments because _parmsCall is null; after
		    // a NewRunUnitException the new argv goes to both the push and the call.
		    _pgm=Factory.activeCallsPush(_pgm,_parms);
		    if (logger != null)
		      logger.info("ENTER PROGRAM 'EDBI_DT6DDBCB' {");
			  CobolVar returnValue = (CobolVar)_pgm.call(_parmsCall);
			  _retCode = returnValue.toint();
	      break;
		  }
		  catch (NewRunUnitException nru) {
		    // The replaced program's entry is popped before the next pass pushes nru.call.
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
				// Any other exception is shown in an ErrorBox and ends the run with exit code 255.
				ErrorBox.show(e);
	      _retCode = 255;
	      break;
		  }
		  finally {
		    if (logger != null)
		      logger.info("EXIT PROGRAM 'EDBI_DT6DDBCB' }");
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
	"EDBI_DT6DDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera", 
		};
private static byte[] $classUID$ = { 118,114,115,121,115,114,118,115,115,118,118,115,118,114,115,116,114,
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
 * DATE_ENV comes from Factory.getSharedMem by name; the three marker dates below are 8-byte views
 * at offsets 0, 8 and 16 of it.
 */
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
 * The public fields start over null memory and get real storage only when call() links them to a
 * caller's variable or to NULL_LINK.
 */
public Memory DATE_DB_YYYYMMDD$0 = null;
public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0, 8, false, null, 
  null, null,"DATE-DB-YYYYMMDD" ,false ,false ); 
public Memory DATE_COBOL_6D$0 = null;
public PicX DATE_COBOL_6D = Factory.getVarAlphanum(DATE_COBOL_6D$0,0, 6, false, null, 
  null, null,"DATE-COBOL-6D" ,false ,false ); 
public EDBI_DT6DDBCB ()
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
	DATE_ENV.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_COBOL_6D.getMemory();
}
/**
 * Argument 0 is the CCYYMMDD input and argument 1 is the DDMMYY output; arguments past the second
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
	// Falls through to case 1, so two or more arguments link both fields.
	default:
		DATE_COBOL_6D.link((CobolVar)arguments[1]);
	case 1:
		DATE_DB_YYYYMMDD.link((CobolVar)arguments[0]);
		break;
	}
	// parameters that were not passed get the null placeholder
	switch(argsNum)
	{
	case 0:
		DATE_DB_YYYYMMDD.link(NULL_LINK);
	case 1:
		DATE_COBOL_6D.link(NULL_LINK);
		break;
	default:
		break;
	}
	try
	{
		perform( 1,2);
	}
	catch(GobackException gex)
	{
		// A Goback with no return value drops out of the catch, and the method returns
		// RETURN_CODE.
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
 * Runs paragraph numbers start through end by falling through the cases, so the number a paragraph
 * returns into par does not pick the next case. A GotoException restarts the switch at its parNum,
 * and an ExitSectionException ends the loop.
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
 * The marker checks come first, so a minimum or invalid marker yields all zeros and a maximum
 * marker sends the output's 6 bytes to Factory.hvs; none of these inputs is rearranged.
 */
private final int INIT_SUB() throws com.veltera.rts.GotoException
{
	if(DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0)
	{
	    DATE_COBOL_6D.setAllZero();
	}
	else
	{
	if(DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0)
	{
	    Factory.hvs(DATE_COBOL_6D.getMemory(),DATE_COBOL_6D.getOffset(),6);
	}
	else
	{
	if(DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE)==0)
	{
	    DATE_COBOL_6D.setAllZero();
	}
	else
	{
		// YYYYMMDD -> DDMMYY
		DATE_DB_YYYYMMDD.getMemory().copy(3-1+DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_6D.getMemory(),5-1+DATE_COBOL_6D.getOffset(),2);
		// The -1 turns 1-based positions into offsets. For input 20240315 the copy above puts 24
		// at target 5-6, this one puts 03 at 3-4 and the next puts 15 at 1-2, giving 150324 with
		// the century dropped.
		DATE_DB_YYYYMMDD.getMemory().copy(5-1+DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_6D.getMemory(),3-1+DATE_COBOL_6D.getOffset(),2);
		DATE_DB_YYYYMMDD.getMemory().copy(7-1+DATE_DB_YYYYMMDD.getOffset(),DATE_COBOL_6D.getMemory(),1-1+DATE_COBOL_6D.getOffset(),2);
	}
	}
	}
	// Every path ends here, so call() always leaves through its GobackException handler.
	throw GobackException.go;
}
static final NumericVar ZERO_NUM = Factory.getNumLiteral(0L,1,0,false);
}
