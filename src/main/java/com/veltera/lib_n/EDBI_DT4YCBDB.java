/*
 * Converts a four-character YYMM value into a six-character YYYYMM value for a calling program,
 * choosing the century with a fixed pivot of 50. call() binds the input as the first argument and
 * the output as the second. perform(1,2) runs the empty START_SUBROUTINE paragraph and then
 * INIT_SUB, which builds the result in the private DATA-OUT buffer. Four high-value bytes map to
 * "999912" and non-numeric input to "000101", the same two sentinel dates that EDBI_DT4MDBCB tests
 * for.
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
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/*
    Titolo: ROUTINE ESTERNA PER TRASFORMAZIONE DATA 4Y in DATA-DB 'YYYYMM'
    
    FUNZIONE: DATA 4 CHAR (YYMM) --> DATA DB
*/
@SuppressWarnings("all")
public class EDBI_DT4YCBDB implements VelteraClass, VelteraCall {

	String[] gArgs;

	/**
	 * Keeps the arguments on this instance and in the shared factory data; the result is always
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = args;
		return false;
	}                		
	/**
	 * The loop only repeats on a NewRunUnitException, which swaps in a new program and arguments.
	 * Every other path ends with stopRun and System.exit, using 255 for unexpected errors.
	 */
	public static void main(String[] args) {
		Object[] largs = args;
		Object[] cargs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall ref = new EDBI_DT4YCBDB();
		((EDBI_DT4YCBDB)ref)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			int exitCode;
			try {
				ref = Factory.activeCallsPush(ref, largs);
				if (logger != null) logger.info("ENTER PROGRAM 'EDBI_DT4YCBDB' {");
				exitCode = ((CobolVar)ref.call(cargs)).toint();
			} catch (NewRunUnitException nrue) {
				Factory.activeCallsPop();
				ref = nrue.call;
				largs = cargs = nrue.argv;
				continue;
			}  catch (StopRunException sre) {
				exitCode = sre.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				exitCode = 255;
			} finally {
				if (logger != null) logger.info("EXIT PROGRAM 'EDBI_DT4YCBDB' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = { "EDBI_DT4YCBDB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
	private static byte[] $classUID$ = { 118,114,115,118,118,117,118,113,115,115,115,116,118,115,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	public EDBI_DT4YCBDB() {
		super();
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		NULL_LINK_MEM = null;
		NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
	}

	private Memory  RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory  TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable  EXCEPTION_OBJECT;
	private Memory  NULL_LINK_MEM;
	private PicX NULL_LINK;
	/**
	 * Input work buffer: YY-IN is bytes 0-1 and MM-IN bytes 2-3.
	 */
	private Memory   DATA_IN_MEM = Factory.getNotOptmzdMem(4);
	private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM,0,4,false,null,null,null,"DATA-IN",false,false);
	private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN,0,2,false,null,null,null,"YY-IN",false,2,0,false,false,false);
	private NumericVar MM_IN = Factory.getVarDisplayAcu(DATA_IN,2,2,false,null,null,null,"MM-IN",false,2,0,false,false,false);
	/**
	 * Result buffer in YYYYMM order: a four-digit YY-OUT followed by a two-digit MM-OUT.
	 */
	private Memory   DATA_OUT_MEM = Factory.getNotOptmzdMem(6);
	private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM,0,6,false,null,null,null,"DATA-OUT",false,false);
	private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT,0,4,false,null,null,null,"YY-OUT",false,4,0,false,false,false);
	private NumericVar MM_OUT = Factory.getVarDisplayAcu(DATA_OUT,4,2,false,null,null,null,"MM-OUT",false,2,0,false,false,false);

	/**
	 * Parameters without storage until call() links them; the four-byte input comes first and the
	 * six-byte output second.
	 */
	public Memory   DATA_COBOL_4Y$0 = null;
	public PicX DATA_COBOL_4Y = Factory.getVarAlphanum(DATA_COBOL_4Y$0,0,4,false,null,null,null,"DATA-COBOL-4Y",false,false);
	public Memory   DATA_DB_YYYYMMDD$0 = null;
	public PicX DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0,0,6,false,null,null,null,"DATA-DB-YYYYMMDD",false,false);

	public void finalize() 
	{
	}
 
	public void syncMemory() {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_COBOL_4Y.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
	}
	/**
	 * Binding is positional through a fall-through switch: two or more arguments link the output
	 * to initArgs[1] and the input to initArgs[0], while a single argument leaves the output on
	 * the null link.
	 */
	public java.lang.Object call(Object[] initArgs) {
		Version.checkVersion(this);
		int argsUsed = 0;
		if (initArgs != null) {
			argsUsed = initArgs.length;
			switch(argsUsed) {
			case 0:
				break;
			default:
				DATA_DB_YYYYMMDD.link((CobolVar)initArgs[1]);
			case 1:
				DATA_COBOL_4Y.link((CobolVar)initArgs[0]);
				break;
			}
		}
		// parameters not passed are bound to the null link
		switch(argsUsed) {
		case 0:
			DATA_COBOL_4Y.link(NULL_LINK);
		case 1:
			DATA_DB_YYYYMMDD.link(NULL_LINK);
			break;
		}
		try {
			perform(1,2);
		} catch (GobackException ge) {
			if (ge.getReturnValue() != null) { 
				return ge.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
	
	public void perform(int begin,int end) {
		boolean execute = true;
	while (execute) {
		execute = false;
		try {
	// Paragraph 1 falls into paragraph 2 unless end is 1, and a GotoException reruns the switch
	// from its paragraph number.
	switch (begin) {
			case 1:
				begin = START_SUBROUTINE();
				if (end == 1)
					break;
			case 2:
				begin = INIT_SUB();
				if (end == 2)
					break;
		}
		} catch (GotoException ge) {
			execute = true;
			begin = ge.parNum;
		} catch (ExitSectionException ese) { 
		} finally {
		}
	}
	}

	
	private final int  START_SUBROUTINE() throws GotoException {
	return 0;
	}
	private final int  INIT_SUB() throws GotoException {
		// The whole four-byte input is compared with a repeated high-value byte, so only
		// all-high-value input produces HIGH_DATE "999912".
		if (DATA_COBOL_4Y.compareTo(HIGH_VALUES) == 0){
			Factory.cp(HIGH_DATE.getMemory(), DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6);
		} else {
			// Copying into DATA-IN lets the numeric tests and digit moves use fixed offsets
			// whatever the parameter's own offset is.
			DATA_COBOL_4Y.getMemory().copy(DATA_COBOL_4Y.getOffset(),DATA_IN.getMemory(),0,4);
			if (YY_IN.isNumeric() && MM_IN.isNumeric() ) {
				// Three steps build the result. The two-digit year goes into the low half of
				// YY-OUT, the high half is filled with Factory.ZERO, and the month goes to offset
				// 4; the add that follows then supplies the century.
				YY_IN.getMemory().copy(0,YY_OUT.getMemory(),2,2);
				YY_OUT.getMemory().fill(0,2,Factory.ZERO);
				MM_IN.getMemory().copy(2,MM_OUT.getMemory(),4,2);
			// CONVERTO IN CENTURY COME DA CENTURY-LIMIT
				if (YY_IN.tolong() < CENTURY_LIMIT.theValue.lnUnscValue) {
					YY_OUT.addToMe(2000L);
				} else {
					YY_OUT.addToMe(1900L);
				}
			} else {
			// SEGNALO DATA NON DISPONIBILE!!!      
				YY_OUT.set(1L);
				// If either part is non-numeric, YY-OUT becomes 0001 and MM-OUT 01, giving
				// "000101".
				MM_OUT.set(1L);
			}
			// This copy runs for both numeric and non-numeric input and writes all six result
			// bytes to the caller's output.
			DATA_OUT.getMemory().copy(0,DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6);
		}
		// A called program leaves through GobackException, which call() catches and turns into its
		// return value.
		if (Factory.isCalled("EDBI_DT4YCBDB")) throw GobackException.go;
		return 0;
	}
	
	/**
	 * HIGH_VALUES repeats one high-value byte over the compared length, and CENTURY_LIMIT holds
	 * the pivot of 50 that INIT_SUB reads.
	 */
	static final LiteralAll HIGH_VALUES = Factory.getAllLiteral(new byte[] {(byte)-1});
	static final NumericVar CENTURY_LIMIT = Factory.getNumLiteral(50L,2,0,false);
	static final PicX HIGH_DATE = Factory.getStrLiteral("999912");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
}
