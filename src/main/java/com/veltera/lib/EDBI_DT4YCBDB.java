/*
 * Converts a four-character two-digit-year-and-month value from the caller's first parameter into
 * a six-character four-digit-year-and-month value in the caller's second parameter. Two-digit
 * years are widened around a fixed pivot. call links the arguments to the linkage fields, perform
 * runs START_SUBROUTINE and falls through into INIT_SUB, and the conversion passes through the
 * DATA_IN and DATA_OUT work buffers. main starts the program as a run unit whose first call passes
 * no arguments, and maps the outcome to an exit code.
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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT4YCBDB implements VelteraClass, VelteraCall {
	String[] gArgs;
	
	/**
	 * Instance field initializers run before this body, and the static ZERO literal passed for
	 * RETURN_CODE already exists.
	 */
	public EDBI_DT4YCBDB () {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
				
	/**
	 * Saves the arguments on this instance and on the shared Factory object; always returns false.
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
		
		VelteraCall startObject = new EDBI_DT4YCBDB();
		((EDBI_DT4YCBDB) startObject)._setCommandLineArgs(arguments);
		Object[] cobargs	 = null;
		VelteraCall stub	 = startObject;
		int exitValue = 0;
		Logger 		logger			= LoggerFactory.get(LoggerFactory.TR_C_STACK);
		
		while (true)
		{
			try 
			{
				// Registers the program before each call. A NewRunUnitException pops it and
				// restarts the loop with the carried program and arguments.
				stub = Factory.activeCallsPush(stub, args);
				if (logger != null) logger.info("ENTER PROGRAM 'EDBI_DT4YCBDB' {");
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
				// Any other exception is shown in an error box and gives exit code 255.
				exitValue = 255;
			}
			finally 
			{
				if (logger != null) logger.info("EXIT PROGRAM 'EDBI_DT4YCBDB' }");
			}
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
	    new String [] { "EDBI_DT4YCBDB","-sysc","-jj","-sp="+"e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
	private static byte[] CLASS_UID  = {118, 114, 115, 118, 118, 117, 118, 113, 115,
		115, 115, 116, 118, 115, 118, 114, 114, 124, 115,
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
	 * DATA_IN is 4 bytes, with YY_IN viewing bytes 0-1 and MM_IN bytes 2-3.
	 */
	private byte[] 				  DATA_IN_MEM			= Factory.getMem(4);
	private PicX 				  DATA_IN				= Factory.getVarAlphanum( DATA_IN_MEM, 0, 4, false, null, null, null, "DATA-IN", false, false );
	private NumericVar 			  YY_IN				    = Factory.getVarDisplayAcu( DATA_IN, 0, 2, false, null, null, null, "YY-IN", false, 2, 0, false, false, false );
	private NumericVar 			  MM_IN				    = Factory.getVarDisplayAcu( DATA_IN, 2, 2, false, null, null, null, "MM-IN", false, 2, 0, false, false, false );

	/**
	 * DATA_OUT is 6 bytes, with YY_OUT at bytes 0-3 and MM_OUT at bytes 4-5. Because YY_OUT is
	 * numeric, addToMe can add a century to the digits copied into it.
	 */
	private byte[] 				  DATA_OUT_MEM			= Factory.getMem( 6 );
	private PicX 				  DATA_OUT				= Factory.getVarAlphanum( DATA_OUT_MEM, 0, 6, false, null, null, null, "DATA-OUT", false, false );
	private NumericVar 			  YY_OUT				= Factory.getVarDisplayAcu( DATA_OUT, 0, 4, false, null, null, null, "YY-OUT", false, 4, 0, false, false, false );
	private NumericVar 			  MM_OUT				= Factory.getVarDisplayAcu( DATA_OUT, 4, 2, false, null, null, null, "MM-OUT", false, 2, 0, false, false, false );

	/**
	 * The parameter order is the reverse of the sibling converter: DATA_COBOL_4Y links to the
	 * first argument (4 bytes read) and DATA_DB_YYYYMMDD to the second (6 bytes written).
	 */
	public 	  byte[] 				  DATA_COBOL_4Y$0		= null;
	public 	  PicX 					  DATA_COBOL_4Y			= Factory.getVarAlphanum( DATA_COBOL_4Y$0, 0, 4, false, null, null, null, "DATA-COBOL-4Y", false, false );
	public 	  byte[] 				  DATA_DB_YYYYMMDD$0	= null;
	public 	  PicX 					  DATA_DB_YYYYMMDD		= Factory.getVarAlphanum( DATA_DB_YYYYMMDD$0, 0, 6, false, null, null, null, "DATA-DB-YYYYMMDD", false, false );

	@Override
	public void finalize() {
		
	}
	
	public void syncMemory()  {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_COBOL_4Y.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
	}
	
	@Override
	public Object call(Object[] args) {
		Version.checkVersion( this );
		int    pn = (args == null) ? 0 : args.length;
		// link the caller's parameters to the LINKAGE items
		switch(pn){ 
		case 0:
			break;
		default:DATA_DB_YYYYMMDD.link((CobolVar)args[1]);
		case 1:
			DATA_COBOL_4Y.link((CobolVar)args[0]);
			break;
		}
		try {
			try {
				// A GobackException ends the paragraphs early, and its non-null return value
				// replaces RETURN_CODE as the result.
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
		boolean stop = false;
		// Only a GotoException makes the loop run again, from g.parNum; every normal pass ends
		// with stop set.
		while (!stop) {
			try {
				switch (begin) {
				case 1:
					begin = START_SUBROUTINE();
					if (end == 1) { stop = true; break; }
				case 2:
					begin = INIT_SUB();
					if (end == 2) { stop = true; break; }
					break;
				default: stop = true;
				}
				stop = true;
			}catch(GotoException g) {begin = g.parNum;}
			catch(ExitSectionException e){stop = true; }
		}
	}
	
	
	private final int START_SUBROUTINE() throws GotoException {
		return 0;
	}
	
	
	private final int INIT_SUB() throws GotoException {
		
		// YYMM -> YYYYMM; years below 50 are taken as 20YY, the rest as 19YY
		if ( DATA_COBOL_4Y.compareTo(CENTURY_DEFAULT) == 0 ) {
			Factory.cp( HIGH_DATE.getMemory(), DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6 );
		} else {
			System.arraycopy( DATA_COBOL_4Y.getMemory(), DATA_COBOL_4Y.getOffset(), DATA_IN.getMemory(), 0, 4 );
			// If the year or month digits are not numeric, year 1 and month 1 are stored, so
			// DATA_OUT reads 000101.
			if ( !YY_IN.isNumeric() || !MM_IN.isNumeric() ) {
				YY_OUT.set( 1L );
				MM_OUT.set( 1L );
			} else {
				// The two year digits go to bytes 2-3 of DATA_OUT, and bytes 0-1 are copied from
				// Factory.zeroes, so YY_OUT holds 00YY before the century is added. The month
				// bytes 2-3 of DATA_IN go to bytes 4-5.
				System.arraycopy( YY_IN.getMemory(), 0, YY_OUT.getMemory(), 2, 2 );
				System.arraycopy( Factory.zeroes, 0, YY_OUT.getMemory(), 0, 2 );
				System.arraycopy( MM_IN.getMemory(), 2, MM_OUT.getMemory(), 4, 2 );
				// For example, 2403 gives YY 24, which is below 50, so 0024 plus 2000 is 2024 and
				// the output is 202403. Likewise 7512 gives 1975 and 197512, and exactly 50 takes
				// 1900.
				if ( YY_IN.tolong() < CENTURY_PIVOT.theValue.lnUnscValue ) {
					YY_OUT.addToMe( 2000L );
				} else {
					YY_OUT.addToMe( 1900L );
				}
			}
			
			//MOVE DATA-OUT TO DATA-DB-YYYYMMDD
			System.arraycopy( DATA_OUT.getMemory(), 0,  DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 6 );
		}
		// When the runtime reports this program as called, the GobackException leaves call.
		// Otherwise INIT_SUB returns 0 and perform stops.
		if( Factory.isCalled( "EDBI_DT4YCBDB" ) ) throw GobackException.go;
		return 0;
	}
	
	//Data Definitions
	
	static final LiteralAll CENTURY_DEFAULT = Factory.getAllLiteral( new byte[]{ -1 });
	static final NumericVar CENTURY_PIVOT = Factory.getNumLiteral(50L,2,0,false);
	static final PicX HIGH_DATE = Factory.getStrLiteral("999912");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

}
