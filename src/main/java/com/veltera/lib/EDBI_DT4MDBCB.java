/*
 * Converts a six-character year-and-month value from the caller's first parameter into a
 * four-character month-and-year value written into the caller's second parameter. call links the
 * caller's arguments to the two public linkage fields. perform then runs START_SUBROUTINE and
 * falls through into INIT_SUB, which does the conversion through the private DATA_IN and DATA_OUT
 * work buffers. main starts the program as its own run unit, whose first call passes no arguments,
 * and turns the outcome into the process exit code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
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

public class EDBI_DT4MDBCB implements VelteraClass, VelteraCall {
	String[] gArgs;
	
	/**
	 * The instance field initializers below run before this body, and ZERO, passed when
	 * RETURN_CODE is built, is a static literal that already exists when any instance is made.
	 */
	public EDBI_DT4MDBCB () {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
				
	/**
	 * Stores the arguments both on this instance and on the shared Factory object; the result is
	 * always false.
	 */
	public boolean _setCommandLineArgs(String[] args){
		Factory f = Factory.get();
		gArgs = args;
		f.gArgs = args;
		return false;
	}
	
	public static void main(String[] arguments) {
		Object[] args = arguments;
		
		ScreenUtility.setGuiFactory();
		
		VelteraCall startObject = new EDBI_DT4MDBCB();
		((EDBI_DT4MDBCB) startObject)._setCommandLineArgs(arguments);
		Object[] cobargs	 = null;
		VelteraCall stub	 = startObject;
		int exitValue = 0;
		Logger 		logger			= LoggerFactory.get(LoggerFactory.TR_C_STACK);
		
		while (true)
		{
			try 
			{
				// Each pass registers the current program and its arguments before calling it. A
				// NewRunUnitException pops that entry and repeats the loop with the program and
				// argument list it carries.
				stub = Factory.activeCallsPush(stub, args);
				if (logger != null) logger.info("ENTER PROGRAM 'EDBI_DT4MDBCB' {");
				// On the first pass cobargs is null, so call counts zero parameters and links
				// nothing.
				final CobolVar result = (CobolVar) stub.call(cobargs);
				exitValue = result.toint();
			}
			catch (NewRunUnitException e) 
			{
				// restart with the program and arguments of the new run unit
				Factory.activeCallsPop();
				stub = e.call;
				cobargs = args = e.argv;
				continue;
			}
			catch (StopRunException e) 
			{
				exitValue = e.getExitCode();
			} 
			catch (Exception e)
			{
				ErrorBox.show(e);
				// Any other exception is shown in an error box and ends the run with exit code
				// 255.
				exitValue = 255;
			}
			finally 
			{
				if (logger != null) logger.info("EXIT PROGRAM 'EDBI_DT4MDBCB' }");
			}
			// Every outcome except a new run unit leaves the loop after a single pass.
			break;
		}
		
		Factory.stopRun(exitValue);
		System.exit(exitValue);
	}
	
	@Override
	public int velteraVersion() {
		return 950;
	}
	
	@Override
	public int velteraRequired() {
		return 941;
	}
	
	public static final String [] $comp_flags$ = 
	    new String [] { "EDBI_DT4MDBCB","-sysc","-jj","-sp="+"e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
	private static byte[] CLASS_UID  = {118, 114, 115, 118, 115, 116, 115, 113, 115,
		120, 118, 117, 118, 118, 118, 118, 114, 124, 115,
		121, 115, 121, 115, 121, 115, 121, 115, 113, 115,
		114, 115, 115, 115, 113, 114, 124, 115, 121, 115,
		121, 115, 121, 115, 121, 115, 113, 115, 114, 115,
		115, 115, 113 };
	private byte[]                RETURN_CODE_MEM;
	private NumericVar            RETURN_CODE;
	private byte[]                TRANSACTION_STATUS_MEM;
	private PicX                  TRANSACTION_STATUS;
	private Throwable             EXCEPTION_OBJECT;
	/**
	 * DATA_IN is a 6-byte work buffer; YY_IN views bytes 0-3 and MM_IN bytes 4-5 of it, so one
	 * copy into DATA_IN fills both.
	 */
	private byte[] 				  DATA_IN_MEM			= Factory.getMem(6);
	private PicX 				  DATA_IN				= Factory.getVarAlphanum( DATA_IN_MEM, 0, 6, false, null, null, null, "DATA-IN", false, false );
	private NumericVar 			  YY_IN				    = Factory.getVarDisplayAcu( DATA_IN, 0, 4, false, null, null, null, "YY-IN", false, 4, 0, false, false, false );
	private NumericVar 			  MM_IN				    = Factory.getVarDisplayAcu( DATA_IN, 4, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false );

	/**
	 * DATA_OUT is 4 bytes, with MM_OUT at bytes 0-1 and YY_OUT at bytes 2-3.
	 */
	private byte[] 				  DATA_OUT_MEM			= Factory.getMem( 4 );
	private PicX 				  DATA_OUT				= Factory.getVarAlphanum( DATA_OUT_MEM, 0, 4, false, null, null, null, "DATA-OUT", false, false );
	private NumericVar 			  MM_OUT				= Factory.getVarDisplayAcu( DATA_OUT, 0, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false );
	private NumericVar 			  YY_OUT				= Factory.getVarDisplayAcu( DATA_OUT, 2, 2, false, null, null, null, "YY-OUT", false, 2, 0, false, false, false );

	/**
	 * These fields start with no memory until call links them: DATA_DB_YYYYMMDD to the first
	 * argument (6 bytes read) and DATA_COBOL_4M to the second (4 bytes written).
	 */
	public 	  byte[] 				  DATA_DB_YYYYMMDD$0	= null;
	public 	  PicX 					  DATA_DB_YYYYMMDD		= Factory.getVarAlphanum( DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false );
	public 	  byte[] 				  DATA_COBOL_4M$0		= null;
	public 	  PicX 					  DATA_COBOL_4M			= Factory.getVarAlphanum( DATA_COBOL_4M$0, 0, 4, false, null, null, null, "DATA-COBOL-4M", false, false );

	@Override
	public void finalize() {
		
	}
	
	public void syncMemory()  {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
		DATA_COBOL_4M.getMemory();
	}
	
	@Override
	public Object call(Object[] args) {
		Version.checkVersion( this );
		// With two or more arguments, default links the second and falls into case 1 to link the
		// first; one argument links only the input.
		int    pn = (args == null) ? 0 : args.length;
		// link the caller's parameters to the LINKAGE items
		switch(pn){ 
		case 0:
			break;
		default:DATA_COBOL_4M.link((CobolVar)args[1]);
		case 1:
			DATA_DB_YYYYMMDD.link((CobolVar)args[0]);
			break;
		}
		try {
			try {
				// Runs paragraphs 1 through 2. A GobackException from INIT_SUB ends them, and its
				// return value, when not null, replaces RETURN_CODE as the result.
				perform( 1, 2 );
			} catch( GobackException ge ) {
				if (ge.getReturnValue() != null) return ge.getReturnValue();
			}
		} catch( Throwable t ) {
			throw t;
		}
		return RETURN_CODE;
	}
	
	@Override
	public void perform(int begin, int end) {
		// The loop repeats only when a GotoException supplies a new starting paragraph; any normal
		// pass sets stop at the end of the try, and an ExitSectionException also ends it.
		boolean stop = false;
		while (!stop) {
			try {
				switch (begin) {
				case 1:
					begin = START_SUBROUTINE();
					// Without a stop here, case 1 falls into case 2. With end 2,
					// START_SUBROUTINE is therefore always followed by INIT_SUB.
					if (end == 1) { stop = true; break; }
				case 2:
					begin = INIT_SUB();
					if (end == 2) { stop = true; break; }
					break;
				// An unknown paragraph number ends the loop without running anything.
				default: stop = true;
				}
				stop = true;
			}catch(GotoException g) {begin = g.parNum;}
			catch(ExitSectionException e){stop = true; }
		}
	}
	
	/**
	 * Paragraph 1 does no work and returns 0, which perform ignores because control falls into
	 * case 2.
	 */
	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}
	
	
	private final int INIT_SUB() throws GotoException {
		
		// YYYYMM -> MMYY; 999912 gives high-values, 000101 gives zeroes
		if ( Factory.cmp(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6, HIGH_DATE.getMemory(), 0, HIGH_DATE.length()) == 0 ) {
			// An input equal to 999912 is handled before DATA_IN is written, so DATA_IN keeps its
			// earlier contents on this path.
			Factory.hvs( DATA_COBOL_4M.getMemory(), DATA_COBOL_4M.getOffset(), 4 );
		} else {
			System.arraycopy( DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), DATA_IN.getMemory(), 0, 6 );
			if ( Factory.cmp(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6, LOW_DATE.getMemory(), 0, LOW_DATE.length()) == 0 ) {
				// Four copies of the byte 48 are written over the whole output field.
				Factory.fl( DATA_COBOL_4M.getMemory(), DATA_COBOL_4M.getOffset(), (byte) 48, 4 );
			} else {
				// Offsets count from the start of the shared buffers. Bytes 2-3 of DATA_IN (the
				// last two year digits) go to bytes 2-3 of DATA_OUT, and bytes 4-5 (the month) go
				// to bytes 0-1; for example 202403 becomes 0324.
				System.arraycopy( YY_IN.getMemory(), 2, YY_OUT.getMemory(), 2, 2 );
				System.arraycopy( MM_IN.getMemory(), 4, MM_OUT.getMemory(), 0, 2 );
				//MOVE DATA-OUT TO DATA-COBOL-4M
				System.arraycopy( DATA_OUT.getMemory(), 0,  DATA_COBOL_4M.getMemory(), DATA_COBOL_4M.getOffset(), 4 );
			}
		}
		// When the runtime reports this program as called, the GobackException returns control out
		// of call. Otherwise INIT_SUB returns 0 and perform stops.
		if( Factory.isCalled( "EDBI_DT4MDBCB" ) ) throw GobackException.go;
		return 0;
	}
	
	//Data Definitions
	
	static final PicX HIGH_DATE = Factory.getStrLiteral("999912");
	static final PicX LOW_DATE = Factory.getStrLiteral("000101");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

}
