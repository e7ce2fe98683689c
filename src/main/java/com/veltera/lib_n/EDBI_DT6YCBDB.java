/*
 * Expands a six-character year-month-day date from the caller's first parameter into an
 * eight-character database date in the second. Blank, zero and low-value input map to the shared
 * minimum date, and high-values map to the shared maximum. Other input gets a century from the
 * shared cut-off and is checked by CHECK_DATE; if the check fails, it is replaced by the shared
 * invalid-date marker. The result is then held between the minimum and the maximum. call binds the
 * parameters, perform starts INIT_SUB, and INIT_SUB calls CHECK_DATE directly before leaving
 * through a GobackException.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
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

/*
 CONVERTE LA DATA COBOL A 6 CIFRE (AAMMGG) NELLA DATA DEL DATA BASE (AAAAMMGG)

	 PARAMETRI:
	   > 1 DATE-COBOL-6Y        = DATA COBOL DAL FRONT-END
	   < 2 DATE-DB-YYYYMMDD     = DATA DEL DATA BASE

	 IL SECOLO E' DATO DA EDBI-DATE-CUT: AA >= CUT -> 19, ALTRIMENTI 20.
	 LOW-VALUES, ZERI O SPAZI -> DATA MINIMA, HIGH-VALUES -> DATA MASSIMA,
	 DATA NON VALIDA -> DATA INVALIDA; IL RISULTATO E' RIPORTATO TRA MIN E MAX.
*/
public class EDBI_DT6YCBDB 
       	implements VelteraClass, VelteraCall
    {

    String[] gArgs;
    
    public EDBI_DT6YCBDB() 
    	{
       	
RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEMORY , 0 , 8 , false , ZERO , null , null , "RETURN-CODE" , false , 18 , 0 , true , false , false);
TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEMORY , 0 , 2 , false , null , null , null , "TRANSACTION-STATUS" , false , false);
NULL_LINK_MEMORY = null;
NULL_LINK = Factory.getVarAlphanumPrv( NULL_LINK_MEMORY , 0 , 1 , false , null , null , null , "$lnkNull$" , false , false);
    	}

	public boolean _setCommandLineArgs(String[] args)
	{
		FactoryData factoryData = Factory.get();
		this.gArgs = args;
		factoryData.gArgs = args;
		return false;
	}

	/**
	 * Uses the same run-unit loop as EDBI_DT6MDBCB.main. The first call passes no arguments, and a
	 * NewRunUnitException switches the program and its arguments. A stop-run sets the exit code,
	 * and any other exception exits with 255.
	 */
	public static void main(String args[]) {
		VelteraCall runUnit = null; // current run unit, initialized here
		Object[] argv;		
		Object[] argv2 = null;
		int returnValue = 0;
		ScreenUtility.setGuiFactory();

		runUnit = new EDBI_DT6YCBDB();
		((EDBI_DT6YCBDB)runUnit)._setCommandLineArgs(args);
		argv = args;				
		Logger toLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		do
		{
			try 
			{
				runUnit = Factory.activeCallsPush(runUnit, argv); 
				if (toLog != null) 
					toLog.info("ENTER PROGRAM 'EDBI_DT6YCBDB' {");				
				returnValue = ((CobolVar)runUnit.call(argv2)).toint();
				break;
			}
			catch (NewRunUnitException r) 
			{
				Factory.activeCallsPop();
				runUnit = r.call;
				argv = argv2 = r.argv;
				continue;
			}
			catch (StopRunException e)
			{
				returnValue = e.getExitCode();
				break;
			} 
			catch (Exception t) 
			{
				com.veltera.rts_n.ErrorBox.show(t);
				returnValue = 255;	
				break;
			}
			finally 
			{
				if (toLog != null) 
					toLog.info("EXIT PROGRAM 'EDBI_DT6YCBDB' }");
			}
		} 
		while (true);
		Factory.stopRun(returnValue);
		System.exit(returnValue);
     	    	
	}

		public int velteraVersion() { return 950; }
		public int velteraRequired() { return 941; }
	
	public static final String[] $comp_flags$ = {
		"EDBI_DT6YCBDB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera", };
    private static byte[] $classUID$ = {118,114,118,113,115,117,115,115,118,117,
115,118,115,112,115,121,114,124,115,121,115,121,115,121,115,121,
115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,
115,121,115,113,115,114,115,115,115,113,};
	private com.veltera.rts.Memory RETURN_CODE_MEMORY;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private com.veltera.rts.Memory TRANSACTION_STATUS_MEMORY;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private com.veltera.rts.Memory NULL_LINK_MEMORY;
	private com.veltera.types_n.PicX NULL_LINK;
	
		private com.veltera.rts.Memory DATE_CUT_MEMORY = Factory.getNotOptmzdMem(2);
		private com.veltera.types_n.NumericVar DATE_CUT = Factory.getVarDisplayAcu( DATE_CUT_MEMORY , 0 , 2 , false , null , null , null , "DATE-CUT" , false , 2 , 0 , false , false , false);
		/**
		 * Shared block holding the minimum (offset 0), maximum (8) and invalid (16) dates of eight
		 * characters each, plus the two-digit cut-off at offset 32.
		 */
		private com.veltera.rts.Memory DATE_ENV_MEMORY = Factory.getSharedMem("DATE_ENV", 34);
		private com.veltera.types_n.PicX DATE_ENV = Factory.getVarAlphanum( DATE_ENV_MEMORY , 0 , 34 , true , null , null , null , "DATE-ENV" , false , false);
		private com.veltera.types_n.PicX EDBI_MIN_DATE = Factory.getVarAlphanum( DATE_ENV , 0 , 8 , false , null , null , null , "EDBI-MIN-DATE" , false , false);
			//  PRIMA DATA UTILE (SU DB)
		private com.veltera.types_n.PicX EDBI_MAX_DATE = Factory.getVarAlphanum( DATE_ENV , 8 , 8 , false , null , null , null , "EDBI-MAX-DATE" , false , false);
			//  ULTIMA DATA UTILE (SU DB)
		private com.veltera.types_n.PicX EDBI_INV_DATE = Factory.getVarAlphanum( DATE_ENV , 16 , 8 , false , null , null , null , "EDBI-INV-DATE" , false , false);
			//  DATA USATA X DATE NON VALIDE
		private com.veltera.types_n.PicX EDBI_DATE_CUT = Factory.getVarAlphanum( DATE_ENV , 32 , 2 , false , null , null , null , "EDBI-DATE-CUT" , false , false);
	/**
	 * Working date built as the century followed by the six input digits. CHECK_DATE reads it, and
	 * INIT_SUB moves it to the output when it is valid.
	 */
	private com.veltera.rts.Memory DATE_CHECK_MEMORY = Factory.getNotOptmzdMem(8);
		private com.veltera.types_n.NumericVar DATE_CHECK = Factory.getVarDisplayAcu( DATE_CHECK_MEMORY , 0 , 8 , false , null , null , null , "DATE-CHECK" , false , 8 , 0 , false , false , false);
	private com.veltera.rts.Memory GREGORIAN_MEMORY = Factory.getNotOptmzdMem(9);
		private com.veltera.types_n.NumericVar GREGORIAN = Factory.getVarDisplayAcu( GREGORIAN_MEMORY , 0 , 9 , false , null , null , null , "GREGORIAN" , false , 9 , 0 , false , false , false);
	private com.veltera.rts.Memory DATE_OK_MEMORY = Factory.getNotOptmzdMem(1);
		private com.veltera.types_n.NumericVar DATE_OK = Factory.getVarDisplayAcu( DATE_OK_MEMORY , 0 , 1 , false , null , null , null , "DATE-OK" , false , 1 , 0 , false , false , false);
	public com.veltera.rts.Memory DATE_COBOL_6Y_MEMORY =  null;
		public com.veltera.types_n.PicX DATE_COBOL_6Y = Factory.getVarAlphanum( DATE_COBOL_6Y_MEMORY , 0 , 6 , false , null , null , null , "DATE-COBOL-6Y" , false , false);
	public com.veltera.rts.Memory DATE_DB_YYYYMMDD_MEMORY =  null;
		public com.veltera.types_n.PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum( DATE_DB_YYYYMMDD_MEMORY , 0 , 8 , false , null , null , null , "DATE-DB-YYYYMMDD" , false , false);
	public void finalize() 
		{
		}


    
public void syncMemory()
	{
		DATE_CUT.getMemory();
		DATE_ENV.getMemory();
		DATE_CHECK.getMemory();
		GREGORIAN.getMemory();
		DATE_OK.getMemory();
		DATE_COBOL_6Y.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
	}
	/**
	 * LINKAGE[0] binds to the six-character input and LINKAGE[1] to the eight-character output.
	 * The fall-through switches bind both, only the input, or neither, and put NULL_LINK on the
	 * rest. INIT_SUB ends the run with a goback, whose non-null value is returned in place of
	 * RETURN_CODE.
	 */
	public Object call(final Object[] LINKAGE) {
		Version.checkVersion(this);
        final int _argc = LINKAGE==null ? 0 : LINKAGE.length;
               switch (_argc) { 
	                         case 0: break;
	                         default: DATE_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)LINKAGE[1]);
	               case 1: DATE_COBOL_6Y.link((com.veltera.types_n.CobolVar)LINKAGE[0]);
	               
	}

		switch(_argc) {
                          case 0: DATE_COBOL_6Y.link(NULL_LINK);
                  case 1: DATE_DB_YYYYMMDD.link(NULL_LINK);
         	             

          	}
		

		try {
			try { perform( 1, 3 ); }
        	catch ( GobackException goback ) {
                if ( goback.getReturnValue() != null  )
                    return goback.getReturnValue();
            }
        } catch(Throwable exception) { throw exception; }
		return RETURN_CODE;

	}

	/**
	 * Case fall-through runs paragraphs from start through end. A GotoException jumps to its
	 * paragraph number and an ExitSectionException stops the loop. Any other exception leaves to
	 * call.
	 */
	public void perform(int start, int end)
	{
		boolean done = false;
		int next = start;
		while (!done)
		{
			try
			{
				switch(next)
				{
					case 1:
						next = START_SUBROUTINE();
						if (end == 1) {done = true; break;}
					case 2:
						next = INIT_SUB();
						if (end == 2) {done = true; break;}
					case 3:
						next = CHECK_DATE();
						if (end == 3) {done = true; break;}
						break;
					default:
					   	break;                               
				}
				done = true;
			}
			catch ( GotoException goTo ) { next = goTo.parNum; }
			catch ( ExitSectionException exit ) { done = true; }
		}
	}

	private final int START_SUBROUTINE() throws GotoException
	{

		return 0;
	}

	private final int INIT_SUB() throws GotoException
	{
		// Each comparison with a figurative constant covers the whole six-character field, so a
		// date that is only partly blank or zero takes the final branch and is judged by
		// CHECK_DATE.
		if ( DATE_COBOL_6Y.compareTo(LOW_VALUES) == 0 
		    || DATE_COBOL_6Y.compareTo(ZERO_FIGURATIVE) == 0 
		    || DATE_COBOL_6Y.compareTo(SPACES) == 0 )
		{
			// Copies from absolute offset 0 of the DATE_ENV memory, where EDBI_MIN_DATE lies,
			// rather than through the field. A layout change must therefore update this number,
			// and the same holds for offsets 8 and 16 below.
			EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		else if ( DATE_COBOL_6Y.compareTo(HIGH_VALUES) == 0 )
		{
			EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
		}
		else
		{
			// The two cut-off characters are moved into the numeric DATE_CUT before the input year
			// is compared with them. With a cut-off of 50, year digits 75 give century 19 and 30
			// give century 20. A year equal to the cut-off also takes 19.
			EDBI_DATE_CUT.moveTo( DATE_CUT );
			if ( DATE_COBOL_6Y.sub(1, 2).compareTo(DATE_CUT) >= 0 )
				NINETEEN.moveTo(DATE_CHECK.sub(1, 2));
		    else
		    	TWENTY.moveTo(DATE_CHECK.sub(1, 2));

			// Year, month and day fill positions 3-4, 5-6 and 7-8 after the century, leaving an
			// eight-digit number in DATE_CHECK.
			DATE_COBOL_6Y.sub(1, 2).moveTo(DATE_CHECK.sub(3, 2));
			DATE_COBOL_6Y.sub(3, 2).moveTo(DATE_CHECK.sub(5, 2));
			DATE_COBOL_6Y.sub(5, 2).moveTo(DATE_CHECK.sub(7, 2));

			//  ------ 1 ------  OTTENGO DATA IN D8 (AAAAMMGG) > CHECK_DATE  ------ 1 ------
			CHECK_DATE();
			// Compares the unscaled values of DATE_OK and ONE, so only a DATE_OK of exactly 1
			// accepts DATE_CHECK as the output.
			if (DATE_OK.theValue.lnUnscValue == ONE.theValue.lnUnscValue )
			{
				DATE_CHECK.moveTo( DATE_DB_YYYYMMDD );
			}
			else
			{
				// The invalid marker written here still passes through the clamp that follows, so
				// it is kept only when it lies between the minimum and the maximum. The clamp
				// compares the eight bytes directly, which for equal-length digit strings matches
				// numeric order.
				EDBI_INV_DATE.getMemory().copy(16,DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8);
			}

			//  ------ 2 ------  RIPORTO LA DATA TRA MIN E MAX
			if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MIN_DATE.getMemory(), 0, 8) < 0)
				EDBI_MIN_DATE.getMemory().copy(0,DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8 );
			else if (Factory.cmp(DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), EDBI_MAX_DATE.getMemory(), 8, 8) > 0)
				EDBI_MAX_DATE.getMemory().copy(8,DATE_DB_YYYYMMDD.getMemory(), DATE_DB_YYYYMMDD.getOffset(), 8 );

		}
		// Every branch ends here; the exception passes through perform and is caught in call.
		throw GobackException.go;
	}

	// EFFETTUO CONTROLLI SULLA DATA CON NUMERI: LA DATA E' VALIDA SE SOPRAVVIVE AL GIRO DATA -> INTERO -> DATA
	private final int CHECK_DATE() throws GotoException
	{
		DATE_OK.setZero();
		// The round trip from date to day number and back gives the same eight digits only when
		// the functions accept the date as written. Any other result leaves DATE_OK at the 0 set
		// above.
		Functions.integerOfDate(DATE_CHECK.num(), false).moveTo(GREGORIAN);
		if (Functions.dateOfInteger(GREGORIAN.theValue, false).num().compareTo(DATE_CHECK.num()) == 0)
		    DATE_OK.set(1L);

		return 0;
	}

	/**
	 * All-literals repeat one byte across the length being compared: -1 for HIGH_VALUES and 0 for
	 * LOW_VALUES. This matches the whole-field tests in INIT_SUB.
	 */
	static final LiteralAll HIGH_VALUES = Factory.getAllLiteral( new byte[] { -1 } );
	static final PicX SPACES = Factory.getFigurativeSpace();
	static final NumericVar ONE = Factory.getNumLiteral( 1L , 1 , 0 , false );
	static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero( false );
	static final NumericVar ZERO = Factory.getNumLiteral( 0L , 1 , 0 , false );
	static final NumericVar TWENTY = Factory.getNumLiteral( 20L , 2 , 0 , false );
	static final NumericVar NINETEEN = Factory.getNumLiteral( 19L , 2 , 0 , false );
	static final LiteralAll LOW_VALUES = Factory.getAllLiteral( new byte[] { 0 } );
}
