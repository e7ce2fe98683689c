/*
 * Converts a six-character database year-month value (YYYYMM) into a four-character month-year
 * value (MMYY) for a calling program. call() binds the caller's arguments, input first and output
 * second. perform(1,2) then runs the empty START_SUBROUTINE paragraph followed by INIT_SUB, which
 * does the work through the private DATA-IN and DATA-OUT buffers and returns to a caller by
 * throwing a goback exception. Two input values get special output: "999912" yields four
 * high-value bytes and "000101" yields "0000". main() runs the same logic as a stand-alone run
 * unit.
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

/*
	Titolo: ROUTINE ESTERNA PER TRASFORMAZIONE DATA-DB 'YYYYMM' in DATA 4M
	
	 FUNZIONE: DATA-DB 'YYYYMM' --> DATA COBOL A 4 CHAR (MMYY)
*/
@SuppressWarnings("all")
public class EDBI_DT4MDBCB implements VelteraClass,VelteraCall {

	String[] gArgs;

	/**
	 * Stores the command-line arguments both on this instance and in the runtime's shared factory
	 * data; the false result is constant.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData fd = Factory.get();
		gArgs = args;
		fd.gArgs = args;
		return false;
	}                		
	/**
	 * Each pass pushes the program on the active-call stack and calls it with cargs, which starts
	 * null, so both parameters fall back to the null link. A NewRunUnitException pops the stack
	 * and restarts the loop with the program and arguments it carries. Any other outcome ends the
	 * process with one of three codes: the returned code, the stop-run code, or 255 after the
	 * error is shown.
	 */
	public static void main(String[] args) {
		Object[] largs = args;
		Object[] cargs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall ref = new EDBI_DT4MDBCB();
		((EDBI_DT4MDBCB)ref)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			int exitCode;
			try {
				ref = Factory.activeCallsPush(ref, largs);
				if (logger != null) logger.info("ENTER PROGRAM 'EDBI_DT4MDBCB' {");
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
				if (logger != null) logger.info("EXIT PROGRAM 'EDBI_DT4MDBCB' }");
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = { "EDBI_DT4MDBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera" };
	private static byte[] $classUID$ = { 118,114,115,118,115,116,115,113,115,120,118,117,118,118,118,118,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	/**
	 * Creates RETURN-CODE, TRANSACTION-STATUS and NULL_LINK; NULL_LINK is a one-byte variable
	 * built on a null memory, and unpassed parameters are linked to it.
	 */
	public EDBI_DT4MDBCB() {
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
	 * Input work buffer: YY-IN covers its first four digits and MM-IN the last two, so "202403"
	 * splits into 2024 and 03.
	 */
	private Memory   DATA_IN_MEM = Factory.getNotOptmzdMem(6);
	private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEM,0,6,false,null,null,null,"DATA-IN",false,false);
	private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN,0,4,false,null,null,null,"YY-IN",false,4,0,false,false,false);
	private NumericVar MM_IN = Factory.getVarDisplayAcu(DATA_IN,4,2,false,null,null,null,"MM-IN",false,2,0,false,false,false);
	/**
	 * Output work buffer laid out month first, with MM-OUT at offset 0 and YY-OUT at offset 2.
	 */
	private Memory   DATA_OUT_MEM = Factory.getNotOptmzdMem(4);
	private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEM,0,4,false,null,null,null,"DATA-OUT",false,false);
	private NumericVar MM_OUT = Factory.getVarDisplayAcu(DATA_OUT,0,2,false,null,null,null,"MM-OUT",false,2,0,false,false,false);
	private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT,2,2,false,null,null,null,"YY-OUT",false,2,0,false,false,false);

	/**
	 * Linkage parameters start with no memory and get storage only when call() links them; the
	 * input is six bytes (YYYYMM) and the output four.
	 */
	public Memory   DATA_DB_YYYYMMDD$0 = null;
	public PicX DATA_DB_YYYYMMDD = Factory.getVarAlphanum(DATA_DB_YYYYMMDD$0,0,6,false,null,null,null,"DATA-DB-YYYYMMDD",false,false);
	public Memory   DATA_COBOL_4M$0 = null;
	public PicX DATA_COBOL_4M = Factory.getVarAlphanum(DATA_COBOL_4M$0,0,4,false,null,null,null,"DATA-COBOL-4M",false,false);

	public void finalize() 
	{
	}
 
	public void syncMemory() {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_DB_YYYYMMDD.getMemory();
		DATA_COBOL_4M.getMemory();
	}
	/**
	 * The first switch falls from default into case 1. With two or more arguments, the output is
	 * linked to initArgs[1] and the input to initArgs[0], and any further arguments are ignored. A
	 * null array counts as zero arguments.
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
				DATA_COBOL_4M.link((CobolVar)initArgs[1]);
			case 1:
				DATA_DB_YYYYMMDD.link((CobolVar)initArgs[0]);
				break;
			}
		}
		// parameters not passed are bound to the null link
		switch(argsUsed) {
		case 0:
			DATA_DB_YYYYMMDD.link(NULL_LINK);
		case 1:
			DATA_COBOL_4M.link(NULL_LINK);
			break;
		}
		// When INIT_SUB throws GobackException, a non-null return value it carries is returned
		// instead of RETURN_CODE.
		try {
			perform(1,2);
		} catch (GobackException ge) {
			if (ge.getReturnValue() != null) { 
				return ge.getReturnValue();
			}
		}
		return RETURN_CODE;
	}
	
	/**
	 * An ExitSectionException leaves execute false, so the perform ends quietly without running
	 * further paragraphs.
	 */
	public void perform(int begin,int end) {
		boolean execute = true;
	while (execute) {
		execute = false;
		try {
	// Paragraph 1 falls into 2 until the paragraph numbered end has run; a GotoException
	// restarts the switch at its target paragraph.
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
	/**
	 * The input is tested against HIGH_DATE first and LOW_DATE second; only input matching neither
	 * is rearranged.
	 */
	private final int  INIT_SUB() throws GotoException {
		//  INIZIALIZZAZIONE:      SE HIGH-DATE  --> HIGH-DATE TROVATA NEL DB
		// in quel caso l'output e' HIGH-VALUES x4
		if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(),6,HIGH_DATE.getMemory(),
				0,HIGH_DATE.length()) == 0){
			// For input "999912", all four output bytes are set to high-values.
			Factory.hvs(DATA_COBOL_4M.getMemory(), DATA_COBOL_4M.getOffset(),4);
			} else {
				// The copy into DATA-IN lets YY-IN and MM-IN address the parts, while the LOW_DATE
				// test that follows still reads the parameter itself.
				DATA_DB_YYYYMMDD.getMemory().copy(DATA_DB_YYYYMMDD.getOffset(),DATA_IN.getMemory(),0,6);;
				// PRELIMINARMENTE, CONTROLLO SE DATA IN = LOW-DATE:
				if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(),6,LOW_DATE.getMemory(),
				0,LOW_DATE.length()) != 0){
					// MOVING YEAR AND MONTH FROM INPUT:
					YY_IN.getMemory().copy(2,YY_OUT.getMemory(),2,2);
					// Together with the previous copy, this builds MMYY. Year digits from DATA-IN
					// offset 2 go to YY-OUT, and the month from offset 4 goes to MM-OUT, so
					// "202403" becomes "0324" and the century is dropped.
					MM_IN.getMemory().copy(4,MM_OUT.getMemory(),0,2);
					// Writes all four assembled bytes into the caller's output parameter.
					DATA_OUT.getMemory().copy(0,DATA_COBOL_4M.getMemory(),DATA_COBOL_4M.getOffset(),4);
				} else {
					// SEGNALO 0 SE LOW-DATE!!!      
					Factory.fl(DATA_COBOL_4M.getMemory(), DATA_COBOL_4M.getOffset(),(byte)'0',4);
				}
			}
	// When entered by a call, the goback exception unwinds through perform() to call(). Otherwise
	// the paragraph returns 0 and the perform stops after paragraph 2.
	if (Factory.isCalled("EDBI_DT4MDBCB")) throw GobackException.go;
			return 0;
		}
	/**
	 * These sentinel dates are compared byte for byte with the raw input, and ZERO is the initial
	 * value given to RETURN-CODE.
	 */
	static final PicX  HIGH_DATE = Factory.getStrLiteral("999912");
	static final PicX  LOW_DATE = Factory.getStrLiteral("000101");
	static final NumericVar  ZERO = Factory.getNumLiteral(0L,1,0,false);
}
