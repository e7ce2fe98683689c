/*
 * Converts a six-character DDMMYY date into an eight-character YYYYMMDD date, choosing the century
 * from a two-digit cut-off year. call links the first argument as the input DATE-COBOL-6D and the
 * second as the output DATE-DB-YYYYMMDD, then runs the paragraphs through perform. INIT_SUB maps
 * blank, zero and low-value input to the minimum date and high values to the maximum, builds other
 * dates digit by digit, validates them with CHECK_DATE and clamps the result to the
 * minimum–maximum range. The boundary dates, the invalid-date marker and the cut-off year come
 * from the shared DATE_ENV memory block.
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

public class EDBI_DT6DCBDB implements VelteraClass,VelteraCall {
	String[]     gArgs; 
/**
 * Only the return code and status are set up here; the other items come from field initializers,
 * the linkage items over null memory until call links them.
 */
public EDBI_DT6DCBDB() { 
	RETURN_CODE_MEM = Factory.getMem(8);
	RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_NUM,null,null,"RETURN-CODE",false,18,0,true,false,false);
	TRANSACTION_STATUS_MEM = Factory.getMem(2);
	TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
}
public void finalize () {
}
public boolean _setCommandLineArgs(String[] gArgs) { 
	Factory f = Factory.get();
	this.gArgs = gArgs;
	f.gArgs = gArgs;
	return false;
}

/**
 * Stand-alone driver with the same flow as EDBI_DT5YDBCB.main: NewRunUnitException restarts with a
 * new program, StopRunException supplies the exit code, any other exception shows an error box and
 * exits with 255.
 */
public static void main(String[] args_) {  
	int _exit_code=0;
	ScreenUtility.setGuiFactory();
	VelteraCall escb_call = new EDBI_DT6DCBDB();
	((EDBI_DT6DCBDB)escb_call)._setCommandLineArgs(args_);
	Object []escb_argv = args_; 
	Object []escb_args = null;
	Logger escb_logger = LoggerFactory.get ( 2 ); 
while(true) { 
	try { 
		escb_call = Factory.activeCallsPush(escb_call,escb_argv);
		if ( escb_logger!=null ) {
			escb_logger .info ( "ENTER PROGRAM 'EDBI_DT6DCBDB' {" ); 
		}
		_exit_code = ((CobolVar)escb_call.call(escb_args)).toint();
	} catch (NewRunUnitException escb_p) { 
		Factory.activeCallsPop();
		escb_args = escb_argv = escb_p.argv;
		escb_call = escb_p.call;
		continue;
	} catch (StopRunException escb_e) {
		_exit_code = escb_e.getExitCode();
	} catch (Exception e) {
		ErrorBox.show(e);
		_exit_code = 255;
	} finally {
		if ( escb_logger!=null ) {
			escb_logger .info ( "EXIT PROGRAM 'EDBI_DT6DCBDB' }" );
		}
	}	
	break;
}
	Factory.stopRun(_exit_code);
	System.exit(_exit_code);
}
public int velteraVersion() {
	return 950;
}
public int velteraRequired() {
	return 941;
}
public final static String[] $comp_flags$ = {"EDBI_DT6DCBDB","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
private static byte[] $classUID$ = {118,114,115,121,115,114,118,114,118,118,115,120,115,119,115,116,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
private byte[] DATE_CUT_MEM = Factory.getMem(2);
private NumericVar DATE_CUT = Factory.getVarDisplayAcu(DATE_CUT_MEM,0,2,false,null,null,null,"DATE-CUT",false,2,0,false,false,false);
/**
 * Shared by name with other programs using DATE_ENV; this layout reads the minimum at offset 0,
 * the maximum at 8, the invalid-date marker at 16 and the cut-off year at 32.
 */
private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
private PicX EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV,16,8,false,null,null,null,"EDBI-INV-DATE",false,false);
private PicX EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV,32,2,false,null,null,null,"EDBI-DATE-CUT",false,false);
/**
 * DATE-CHECK holds the candidate CCYYMMDD date, and GREGORIAN holds its day number during
 * validation.
 */
private byte[] DATE_CHECK_MEM = Factory.getMem(8);
private NumericVar DATE_CHECK = Factory.getVarDisplayAcu(DATE_CHECK_MEM,0,8,false,null,null,null,"DATE-CHECK",false,8,0,false,false,false);
private byte[] GREGORIAN_MEM = Factory.getMem(9);
private NumericVar GREGORIAN = Factory.getVarDisplayAcu(GREGORIAN_MEM,0,9,false,null,null,null,"GREGORIAN",false,9,0,false,false,false);
private byte[] DATE_OK_MEM = Factory.getMem(1);
private NumericVar DATE_OK = Factory.getVarDisplayAcu(DATE_OK_MEM,0,1,false,null,null,null,"DATE-OK",false,1,0,false,false,false);
public byte[] DATE_COBOL_6D$0 = null;
public PicX DATE_COBOL_6D = Factory.getVarAlphanum(DATE_COBOL_6D$0,0,6,false,null,null,null,"DATE-COBOL-6D",false,false);
public byte[] DATE_DB_YYYYMMDD$0 = null;
public PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
public void syncMemory() { 
	DATE_CUT.getMemory();
	DATE_ENV.getMemory();
	DATE_CHECK.getMemory();
	GREGORIAN.getMemory();
	DATE_OK.getMemory();
	DATE_COBOL_6D.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
}
public Object call(Object []args) { 
	Version.checkVersion(this);
	int linkage_size = 0; 
	if ( args != null)
	    linkage_size = args.length;
	switch ( linkage_size )  {
	case 0:
		break;
	// Two or more arguments fall through: the second becomes the output, then the first the input.
	default:
		DATE_DB_YYYYMMDD.link((CobolVar)args[1]);
	case 1:
		DATE_COBOL_6D.link((CobolVar)args[0]);
		break;
	} 
	try { 
		// INIT_SUB always ends with a goback, so paragraph 3 runs only through INIT_SUB's direct
		// call to CHECK_DATE.
		perform(1,3);
	} catch ( GobackException x ) {
		if ( x.getReturnValue() != null ) return x.getReturnValue();
	} 
	return RETURN_CODE;
}
public void perform(int parNum, int stopAfter) { 
	boolean _loop = true;
	while ( _loop ) {
		try {
			switch ( parNum ) {
			case 1:
				parNum = START_SUBROUTINE ();
				if (stopAfter == 1) {
					_loop = false;
					break;
				}
			case 2:
				parNum = INIT_SUB ();
				if (stopAfter == 2) {
					_loop = false;
					break;
				}
			case 3:
				parNum = CHECK_DATE ();
				if (stopAfter == 3) {
					_loop = false;
					break;
				}
			default:
				_loop = false;
			}
		} catch ( GotoException g ) {
			parNum = g.parNum;
		} catch ( ExitSectionException e ) {
			_loop= false;
		}
	}
}
private final int START_SUBROUTINE() throws GotoException {
	return 0;
}
private final int INIT_SUB() throws GotoException {
	if ( DATE_COBOL_6D.compareTo(ALL_LOW_VALUES)==0||DATE_COBOL_6D.compareTo(FIGURATIVE_ZERO)==0||DATE_COBOL_6D.compareTo(SPACES)==0 ) {
		// Copying from offset 0 works because EDBI-MIN-DATE starts the DATE_ENV buffer; the
		// maximum and invalid-date copies below use offsets 8 and 16 of that same buffer.
		System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),0+DATE_DB_YYYYMMDD.getOffset(),8);
	} else {
		if ( DATE_COBOL_6D.compareTo(ALL_HIGH_VALUES)==0 ) {
			System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),0+DATE_DB_YYYYMMDD.getOffset(),8);
		} else {
			// Example with cut-off 50: year 87 is at or above it and gets century 19; year 24 is
			// below it and gets 20.
			EDBI_DATE_CUT.moveTo(DATE_CUT);
			if ( DATE_COBOL_6D.sub(5,2).compareTo(DATE_CUT) >= 0 ) {
				NUM_19.moveTo(DATE_CHECK.sub(1,2));
			} else {
				NUM_20.moveTo(DATE_CHECK.sub(1,2));
			}
			// The input is DDMMYY, so the pairs are reordered into CCYYMMDD: 150387 becomes
			// 19870315.
			DATE_COBOL_6D.sub(5,2).moveTo(DATE_CHECK.sub(3,2));
			DATE_COBOL_6D.sub(3,2).moveTo(DATE_CHECK.sub(5,2));
			DATE_COBOL_6D.sub(1,2).moveTo(DATE_CHECK.sub(7,2));
			// Called directly, outside the dispatcher, so its return value is ignored and only
			// DATE-OK matters.
			CHECK_DATE();
			if ( DATE_OK.theValue.lnUnscValue == ONE_NUM.theValue.lnUnscValue ) {
				DATE_CHECK.moveTo(DATE_DB_YYYYMMDD);
			} else {
				// A date that fails the check is replaced by the invalid-date marker, which still
				// passes through the range clamp below.
				System.arraycopy(EDBI_INV_DATE.getMemory(),16,DATE_DB_YYYYMMDD.getMemory(),0+DATE_DB_YYYYMMDD.getOffset(),8);
			}
			// Factory.cmp compares eight bytes, which orders YYYYMMDD digit strings
			// chronologically; a result before the minimum or after the maximum is pinned to that
			// bound.
			if ( Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MIN_DATE.getMemory(),0,8)<0 ) {
				System.arraycopy(EDBI_MIN_DATE.getMemory(),0,DATE_DB_YYYYMMDD.getMemory(),0+DATE_DB_YYYYMMDD.getOffset(),8);
			} else {
				if ( Factory.cmp(DATE_DB_YYYYMMDD.getMemory(),DATE_DB_YYYYMMDD.getOffset(),EDBI_MAX_DATE.getMemory(),8,8)>0 ) {
					System.arraycopy(EDBI_MAX_DATE.getMemory(),8,DATE_DB_YYYYMMDD.getMemory(),0+DATE_DB_YYYYMMDD.getOffset(),8);
				}
			}
		}
	}
	throw GobackException.go;
}
/**
 * Validates DATE-CHECK by a round trip: the date becomes a day number and back, and DATE-OK is set
 * to 1 only when the result equals the original. Resetting DATE-OK to 0 first keeps a 1 from an
 * earlier call from passing a new date.
 */
private final int CHECK_DATE() throws GotoException {
	DATE_OK.setZero();
	Functions.integerOfDate(DATE_CHECK.num(),false).moveTo(GREGORIAN);
	if ( Functions.dateOfInteger(GREGORIAN.theValue,false).num().compareTo(DATE_CHECK.num())==0 ) {
		DATE_OK.set(1L);
	}
	return 0;
}
/**
 * Figurative constants that INIT_SUB compares against to recognise empty or boundary input.
 */
final static LiteralAll ALL_HIGH_VALUES = Factory.getAllLiteral(new byte[]{-1});
final static PicX SPACES = Factory.getFigurativeSpace();
final static NumericVar ONE_NUM = Factory.getNumLiteral(1,1,0,false);
final static NumericLiteralAll FIGURATIVE_ZERO = Factory.getFigurativeZero(false);
final static NumericVar ZERO_NUM = Factory.getNumLiteral(0,1,0,false);
final static NumericVar NUM_20 = Factory.getNumLiteral(20,2,0,false);
final static NumericVar NUM_19 = Factory.getNumLiteral(19,2,0,false);
final static LiteralAll ALL_LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
}
