/*
 * Reorders an eight-character database date (year, month, day) from the caller's first parameter
 * into a six-character month-day-year date in the second. call binds the two parameters and
 * perform runs the paragraphs. INIT_SUB writes the result and leaves through a GobackException
 * that call catches. The special minimum, maximum and invalid dates are read from the shared
 * DATE_ENV block, so the result depends on what that block holds at call time. main runs the same
 * code as a standalone program.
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
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

/*
    CONVERTE LA DATA DEL DATA BASE (AAAAMMGG) NELLA DATA COBOL A 6 CIFRE (MMGGAA)

    PARAMETRI:
     > 1 DATE-DB-YYYYMMDD     = DATA DEL DATA BASE
     < 2 DATE-COBOL-6M        = DATA COBOL SPEDITA AL FRONT-END

    DATA MINIMA O INVALIDA -> ZERI, DATA MASSIMA -> HIGH-VALUES
*/
public class EDBI_DT6MDBCB 
       	implements VelteraClass, VelteraCall
    {

    String[] gArgs;
    
    /**
     * NULL_LINK is built with no memory, and call binds it to any parameter the caller did not
     * pass. RETURN_CODE is an eight-byte binary item that starts at ZERO.
     */
    public EDBI_DT6MDBCB() 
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
	 * Runs the converter as a top-level program. argv2 is still null on the first call, so both
	 * parameters are bound to NULL_LINK. A NewRunUnitException pops the active call and loops
	 * again with the program and arguments it carries. A stop-run supplies the exit code, and any
	 * other exception shows an error box and exits with 255.
	 */
	public static void main(String args[]) {
		VelteraCall runUnit = null; // current run unit, initialized here
		Object[] argv;		
		Object[] argv2 = null;
		int returnValue = 0;
		ScreenUtility.setGuiFactory();

		runUnit = new EDBI_DT6MDBCB();
		((EDBI_DT6MDBCB)runUnit)._setCommandLineArgs(args);
		argv = args;				
		Logger toLog = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		do
		{
			try 
			{
				runUnit = Factory.activeCallsPush(runUnit, argv); 
				if (toLog != null) 
					toLog.info("ENTER PROGRAM 'EDBI_DT6MDBCB' {");				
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
					toLog.info("EXIT PROGRAM 'EDBI_DT6MDBCB' }");
			}
		} 
		while (true);
		Factory.stopRun(returnValue);
		System.exit(returnValue);
     	    	
	}

		public int velteraVersion() { return 950; }
		public int velteraRequired() { return 941; }
	
	public static final String[] $comp_flags$ = {
		"EDBI_DT6MDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera", };
    private static byte[] $classUID$ = {118,114,115,121,118,113,118,114,115,116,
115,112,115,115,118,116,114,124,115,121,115,121,115,121,115,121,
115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,
115,121,115,113,115,114,115,115,115,113,};
	private com.veltera.rts.Memory RETURN_CODE_MEMORY;
	private com.veltera.types_n.NumericVar RETURN_CODE;
	private com.veltera.rts.Memory TRANSACTION_STATUS_MEMORY;
	private com.veltera.types_n.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	private com.veltera.rts.Memory NULL_LINK_MEMORY;
	private com.veltera.types_n.PicX NULL_LINK;
	
		/**
		 * Named shared block: the minimum date sits at offset 0, the maximum at 8 and the invalid
		 * marker at 16, each eight characters long. EDBI_DT6YCBDB maps the same layout, and its
		 * hard-coded copy offsets depend on it.
		 */
		private com.veltera.rts.Memory DATE_ENV_MEMORY = Factory.getSharedMem("DATE_ENV", 34);
		private com.veltera.types_n.PicX DATE_ENV = Factory.getVarAlphanum( DATE_ENV_MEMORY , 0 , 34 , true , null , null , null , "DATE-ENV" , false , false);
		private com.veltera.types_n.PicX EDBI_MIN_DATE = Factory.getVarAlphanum( DATE_ENV , 0 , 8 , false , null , null , null , "EDBI-MIN-DATE" , false , false);
			//  PRIMA DATA UTILE (SU DB)
		private com.veltera.types_n.PicX EDBI_MAX_DATE = Factory.getVarAlphanum( DATE_ENV , 8 , 8 , false , null , null , null , "EDBI-MAX-DATE" , false , false);
			//  ULTIMA DATA UTILE (SU DB)
		private com.veltera.types_n.PicX EDBI_INV_DATE = Factory.getVarAlphanum( DATE_ENV , 16 , 8 , false , null , null , null , "EDBI-INV-DATE" , false , false);
			//  DATA USATA X DATE NON VALIDE
	public com.veltera.rts.Memory DATE_DB_YYYYMMDD_MEMORY =  null;
		public com.veltera.types_n.PicX DATE_DB_YYYYMMDD = Factory.getVarAlphanum( DATE_DB_YYYYMMDD_MEMORY , 0 , 8 , false , null , null , null , "DATE-DB-YYYYMMDD" , false , false);
	public com.veltera.rts.Memory DATE_COBOL_6M_MEMORY =  null;
		public com.veltera.types_n.PicX DATE_COBOL_6M = Factory.getVarAlphanum( DATE_COBOL_6M_MEMORY , 0 , 6 , false , null , null , null , "DATE-COBOL-6M" , false , false);
	public void finalize() 
		{
		}


    
public void syncMemory()
	{
		DATE_ENV.getMemory();
		DATE_DB_YYYYMMDD.getMemory();
		DATE_COBOL_6M.getMemory();
	}
	/**
	 * Binds LINKAGE[0] to the input and LINKAGE[1] to the output. The first switch falls from
	 * default into case 1, so two or more arguments bind both parameters and one argument binds
	 * only the input. The second switch falls through to bind each missing parameter to NULL_LINK.
	 * The GobackException's value is returned when it is non-null, otherwise RETURN_CODE.
	 */
	public Object call(final Object[] LINKAGE) {
		Version.checkVersion(this);
        final int _argc = LINKAGE==null ? 0 : LINKAGE.length;
               switch (_argc) { 
	                         case 0: break;
	                         default: DATE_COBOL_6M.link((com.veltera.types_n.CobolVar)LINKAGE[1]);
	               case 1: DATE_DB_YYYYMMDD.link((com.veltera.types_n.CobolVar)LINKAGE[0]);
	               
	}

		switch(_argc) {
                          case 0: DATE_DB_YYYYMMDD.link(NULL_LINK);
                  case 1: DATE_COBOL_6M.link(NULL_LINK);
         	             

          	}
		

		try {
			try { perform( 1, 2 ); }
        	catch ( GobackException goback ) {
                if ( goback.getReturnValue() != null  )
                    return goback.getReturnValue();
            }
        } catch(Throwable exception) { throw exception; }
		return RETURN_CODE;

	}

	/**
	 * Runs paragraphs from start through end by case fall-through. A GotoException restarts the
	 * loop at its paragraph number and an ExitSectionException stops it. The GobackException
	 * thrown by INIT_SUB is not caught here and travels on to call.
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
		// The marker checks run in order, so the first match wins. The minimum and invalid dates
		// both become six zeros, and the maximum fills the six output bytes through Factory.hvs.
		if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MIN_DATE) ==  0 )
		{
			DATE_COBOL_6M.setAllZero();
		}
		else if ( DATE_DB_YYYYMMDD.compareTo(EDBI_MAX_DATE) == 0 )
		{
			com.veltera.rts_n.Factory.hvs(DATE_COBOL_6M.getMemory(), DATE_COBOL_6M.getOffset(), 6);
		}
		else if ( DATE_DB_YYYYMMDD.compareTo(EDBI_INV_DATE) == 0 )
		{
			DATE_COBOL_6M.setAllZero();
		}
		else
		{
			// AAAAMMGG -> MMGGAA
			DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+3-1,DATE_COBOL_6M.getMemory(), DATE_COBOL_6M.getOffset()+5-1, 2);
			DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+7-1,DATE_COBOL_6M.getMemory(), DATE_COBOL_6M.getOffset()+3-1, 2);
			DATE_DB_YYYYMMDD.getMemory().copy(DATE_DB_YYYYMMDD.getOffset()+5-1,DATE_COBOL_6M.getMemory(), DATE_COBOL_6M.getOffset()+1-1, 2);
		}
		// Every branch ends here; the exception passes through perform and is caught in call.
		throw GobackException.go;
	}

	static final NumericVar ZERO = Factory.getNumLiteral( 0L , 1 , 0 , false );
}
