/*
 * Converts an eight-character YYYYMMDD date into a five-character YYDDD form, where DDD is the day
 * of the year. call links the caller's first argument as the input DATE-DB-YYYYMMDD and the second
 * as the output DATE-COBOL-5Y, then runs the paragraphs through perform. INIT_SUB does the work
 * and ends the call by throwing GobackException. The two boundary dates are read from the shared
 * DATE_ENV memory block: the minimum date yields all zeros and the maximum date a filler written
 * by Factory.hvs.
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

public class EDBI_DT5YDBCB implements VelteraClass,VelteraCall {
	String[]     gArgs; 
/**
 * Field initializers run before this body, so DATE_NUM already exists here; the linkage items are
 * built over null memory and get storage only when call links them to the caller's arguments.
 */
public EDBI_DT5YDBCB() { 
	DATE_NUM.setAsRedefines();
	DATE_DB_YYYYMMDD$0 = null;
	DATE_DB_YYYYMMDD = Factory.getVarAlphanum(DATE_DB_YYYYMMDD$0,0,8,false,null,null,null,"DATE-DB-YYYYMMDD",false,false);
	YYYY$1 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,0,4,false,null,null,null,"YYYY",false,false);
	FILLER$7 = Factory.getVarAlphanum(DATE_DB_YYYYMMDD,4,4,false,null,null,null,null,false,false);
	// DATE-NUM-DB overlays the same eight input bytes as a numeric display item so they can be
	// passed to integerOfDate.
	DATE_NUM_DB = Factory.getVarDisplayAcu(DATE_DB_YYYYMMDD,0,8,false,null,null,null,"DATE-NUM-DB",false,8,0,false,false,false);
	DATE_NUM_DB.setAsRedefines();
	DATE_COBOL_5Y$0 = null;
	DATE_COBOL_5Y = Factory.getVarAlphanum(DATE_COBOL_5Y$0,0,5,false,null,null,null,"DATE-COBOL-5Y",false,false);
	YY = Factory.getVarAlphanum(DATE_COBOL_5Y,0,2,false,null,null,null,"YY",false,false);
	EEE = Factory.getVarDisplayAcu(DATE_COBOL_5Y,2,3,false,null,null,null,"EEE",false,3,0,false,false,false);
	RETURN_CODE_MEM = Factory.getMem(8);
	// RETURN-CODE starts at zero and is what call returns when the goback carries no value.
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
 * Runs the program stand-alone: each pass pushes the current program on the active-call stack and
 * calls it; a NewRunUnitException swaps in a new program and arguments and loops again, while any
 * other outcome breaks out to stop the run with the collected exit code.
 */
public static void main(String[] args_) {  
	int _exit_code=0;
	ScreenUtility.setGuiFactory();
	VelteraCall escb_call = new EDBI_DT5YDBCB();
	((EDBI_DT5YDBCB)escb_call)._setCommandLineArgs(args_);
	Object []escb_argv = args_; 
	// The first call receives null, so a stand-alone start links no parameters.
	Object []escb_args = null;
	Logger escb_logger = LoggerFactory.get ( 2 ); 
while(true) { 
	try { 
		escb_call = Factory.activeCallsPush(escb_call,escb_argv);
		if ( escb_logger!=null ) {
			escb_logger .info ( "ENTER PROGRAM 'EDBI_DT5YDBCB' {" ); 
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
			escb_logger .info ( "EXIT PROGRAM 'EDBI_DT5YDBCB' }" );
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
public final static String[] $comp_flags$ = {"EDBI_DT5YDBCB","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
private static byte[] $classUID$ = {118,114,115,120,115,121,118,118,115,120,115,113,118,113,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
private byte[] RETURN_CODE_MEM;
private NumericVar RETURN_CODE;
private byte[] TRANSACTION_STATUS_MEM;
private PicX TRANSACTION_STATUS;
private Throwable EXCEPTION_OBJECT;
/**
 * DATE_ENV is looked up by name, so programs asking for the same name share its 34 bytes; here
 * only the minimum date at offset 0 and the maximum at offset 8 are read.
 */
private byte[] DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
private PicX DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM,0,34,true,null,null,null,"DATE-ENV",false,false);
private PicX EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV,0,8,false,null,null,null,"EDBI-MIN-DATE",false,false);
private PicX EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV,8,8,false,null,null,null,"EDBI-MAX-DATE",false,false);
private byte[] DATE_WORK_MEM = Factory.getMem(8);
private PicX DATE_WORK = Factory.getVarAlphanum(DATE_WORK_MEM,0,8,false,null,null,null,"DATE-WORK",false,false);
private PicX YYYY = Factory.getVarAlphanum(DATE_WORK,0,4,false,null,null,null,"YYYY",false,false);
/**
 * MM and DD start as "01" and nothing here writes them, so DATE-WORK holds January 1 of whatever
 * year is moved into YYYY.
 */
private PicX MM = Factory.getVarAlphanum(DATE_WORK,4,2,false,LITERAL_01,null,null,"MM",false,false);
private PicX DD = Factory.getVarAlphanum(DATE_WORK,6,2,false,LITERAL_01,null,null,"DD",false,false);
private NumericVar DATE_NUM = Factory.getVarDisplayAcu(DATE_WORK,0,8,false,null,null,null,"DATE-NUM",false,8,0,false,false,false);
public byte[] DATE_DB_YYYYMMDD$0;
public PicX DATE_DB_YYYYMMDD;
public PicX YYYY$1;
public PicX FILLER$7;
public NumericVar DATE_NUM_DB;
public byte[] DATE_COBOL_5Y$0;
public PicX DATE_COBOL_5Y;
public PicX YY;
public NumericVar EEE;
public void syncMemory() { 
	DATE_ENV.getMemory();
	DATE_WORK.getMemory();
	DATE_NUM.getMemory();
	DATE_DB_YYYYMMDD.getMemory();
	DATE_NUM_DB.getMemory();
	DATE_COBOL_5Y.getMemory();
}
/**
 * Links as many parameters as were passed, then runs paragraphs 1 through 2; the result is the
 * goback value if one is set, otherwise RETURN-CODE.
 */
public Object call(Object []args) { 
	Version.checkVersion(this);
	int linkage_size = 0; 
	if ( args != null)
	    linkage_size = args.length;
	switch ( linkage_size )  {
	case 0:
		break;
	// Two or more arguments fall through: the second becomes the output, then the first the input;
	// extra arguments are ignored.
	default:
		DATE_COBOL_5Y.link((CobolVar)args[1]);
	case 1:
		DATE_DB_YYYYMMDD.link((CobolVar)args[0]);
		break;
	} 
	try { 
		perform(1,2);
	} catch ( GobackException x ) {
		if ( x.getReturnValue() != null ) return x.getReturnValue();
	} 
	return RETURN_CODE;
}
/**
 * Paragraph dispatcher: parNum picks the starting paragraph and the switch falls through in order
 * until the paragraph numbered stopAfter finishes; a GotoException restarts the loop at its
 * paragraph and an ExitSectionException ends it.
 */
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
	if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE)==0 ) {
		DATE_COBOL_5Y.setAllZero();
	} else {
		if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE)==0 ) {
			Factory.hvs(DATE_COBOL_5Y.getMemory(),DATE_COBOL_5Y.getOffset(),5);
		} else {
			// Example: input 20240301 puts 2024 into DATE-WORK, giving 20240101.
			YYYY$1.moveTo(YYYY);
			// Bytes 3 and 4 of the input, the last two year digits ("24" above), become YY.
			System.arraycopy(DATE_DB_YYYYMMDD.getMemory(),2+DATE_DB_YYYYMMDD.getOffset(),YY.getMemory(),0+YY.getOffset(),2);
			// Day of year is the day-number difference plus one: 20240301 minus 20240101 is 60
			// days (31 + 29), so EEE becomes 061 and the output reads 24061.
			EEE.set(Functions.integerOfDate(DATE_NUM_DB.num(),false).num().subtract(Functions.integerOfDate(DATE_NUM.num(),false).num()).add(ONE_NUM.theValue),false, false);
		}
	}
	// Every branch ends here, so perform never goes past this paragraph and call receives the
	// goback.
	throw GobackException.go;
}
final static PicX LITERAL_01 = Factory.getStrLiteral("01");
final static NumericVar ONE_NUM = Factory.getNumLiteral(1,1,0,false);
final static NumericVar ZERO_NUM = Factory.getNumLiteral(0,1,0,false);
}
