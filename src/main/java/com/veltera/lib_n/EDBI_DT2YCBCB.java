/*
 * Turns a two-digit year passed by a caller into a four-digit year written into the caller's
 * four-byte field. call() links the caller's first argument to DATA_COBOL_2Y (input) and its
 * second to DATA_DB_YYYYMMDD (output), then perform runs START_SUBROUTINE and INIT_SUB in that
 * order. INIT_SUB copies the input into the scratch area DATA_IN, builds the year in DATA_OUT
 * through the numeric overlays YY_IN and YY_OUT, and copies the result out byte for byte. main
 * also lets the program start on its own, handling run-unit switches and exit codes.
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

/**
 * Converts a 2 digit COBOL year into a 4 digit display year for a DB column
 */
public class EDBI_DT2YCBCB implements VelteraClass,VelteraCall  {
private Memory 	RETURN_CODE_MEMORY;
private NumericVar 	RETURN_CODE;
private Memory 	TRANSACTION_STATUS_MEMORY;
private PicX 	TRANSACTION_STATUS;
private java.lang.Throwable 	EXCEPTION_OBJECT;
private Memory 	LNK_NULL_MEMORY;
private PicX 	LNK_NULL;
	String[] gArgs;
	/**
	 * Stores the arguments both on this instance and in the shared FactoryData returned by
	 * Factory.get(), and always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData fdata = Factory.get();
		gArgs = args;
		fdata.gArgs = args;
		return false;
	}
	/**
	 * The first pass hands call() a null argument array, so both parameters get linked to
	 * LNK_NULL.
	 */
	public static void main(String[] argv) {
		Object[] arg_ = argv;
		Object[] args = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new EDBI_DT2YCBCB();
		((EDBI_DT2YCBCB)call)._setCommandLineArgs(argv);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only through the NewRunUnitException branch; every other path reaches
		// System.exit.
		do {
			int exitCode;
			try {
				call = Factory.activeCallsPush(call, arg_);
				if (log != null) log.info("ENTER PROGRAM 'EDBI_DT2YCBCB' {");
				exitCode = ((CobolVar)call.call(args)).toint();
			} catch (NewRunUnitException newrun) {
				// Pops this program's entry before switching to the program and arguments carried
				// by the exception, which the next pass pushes.
				Factory.activeCallsPop();
				call = newrun.call;
				arg_ = newrun.argv;
				args = arg_;
				continue;
			} catch (StopRunException stopRunCode) {
				exitCode = stopRunCode.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any other exception is shown in an error box and ends the run with exit code
				// 255.
				exitCode = 255;
			} finally {
				if (log != null) log.info("EXIT PROGRAM 'EDBI_DT2YCBCB' }");
			}
			Factory.stopRun(exitCode);System.exit(exitCode);
		} while (true);
	}
	@Override
	public int velteraVersion() {
		return 950;
	}
	@Override
	public int velteraRequired() {
		return 941;
	}
public static final String[] $comp_flags$ = { "EDBI_DT2YCBCB", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
private static byte[] $classUID$=new byte[] { 118,114,115,115,115,120,115,112,115,120,115,115,115,118,118,117,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
	private Memory DATA_IN_MEMORY=Factory.getNotOptmzdMem(2); 	
	private PicX DATA_IN = Factory.getVarAlphanum(DATA_IN_MEMORY, 0,2, false, null, null, null, "DATA-IN", false, false);
	/**
	 * YY_IN overlays the same two bytes as DATA_IN and reads them as an unsigned two-digit number.
	 */
	private NumericVar YY_IN = Factory.getVarDisplayAcu(DATA_IN, 0,2, false,null, null, null, "YY-IN", false, 2, 0, false, false, false);
	private Memory DATA_OUT_MEMORY=Factory.getNotOptmzdMem(4); 	
	private PicX DATA_OUT = Factory.getVarAlphanum(DATA_OUT_MEMORY, 0,4, false, null, null, null, "DATA-OUT", false, false);
	/**
	 * YY_OUT overlays the four bytes of DATA_OUT as a four-digit number, and INIT_SUB builds the
	 * year there.
	 */
	private NumericVar YY_OUT = Factory.getVarDisplayAcu(DATA_OUT, 0,4, false,null, null, null, "YY-OUT", false, 4, 0, false, false, false);

	/**
	 * Both parameter fields start with no memory of their own; call() links them to the caller's
	 * variables or to LNK_NULL before INIT_SUB runs.
	 */
	public Memory DATA_COBOL_2Y_MEMORY=null; 	
	public NumericVar DATA_COBOL_2Y = Factory.getVarDisplayAcu(DATA_COBOL_2Y_MEMORY, 0,2, false,null, null, null, "DATA-COBOL-2Y", false, 2, 0, false, false, false);

	public Memory DATA_DB_YYYYMMDD_MEMORY=null; 	
	public NumericVar DATA_DB_YYYYMMDD = Factory.getVarDisplayAcu(DATA_DB_YYYYMMDD_MEMORY, 0,4, false,null, null, null, "DATA-DB-YYYYMMDD", false, 4, 0, false, false, false);
	
	public EDBI_DT2YCBCB() {
		this.RETURN_CODE_MEMORY=Factory.getNotOptmzdMem(8);
		// RETURN_CODE starts from ZERO_LITERAL, which is already set because static fields are
		// initialised before any constructor runs.
		this.RETURN_CODE=Factory.getVarBinary(this.RETURN_CODE_MEMORY, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);			this.TRANSACTION_STATUS_MEMORY=Factory.getNotOptmzdMem(2);
		this.TRANSACTION_STATUS=Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);			this.LNK_NULL_MEMORY=null;
			this.LNK_NULL=Factory.getVarAlphanumPrv(this.LNK_NULL_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);			
	}
	@Override
	public void finalize() {
	}
	public void syncMemory() {
		DATA_IN.getMemory();
		DATA_OUT.getMemory();
		DATA_COBOL_2Y.getMemory();
	DATA_DB_YYYYMMDD.getMemory();	}
	@Override
	public Object call(Object[] arg_) {
		Object[] arg=arg_;
		Version.checkVersion(this);
	int args_length = arg == null ? 0 : arg.length;
		// Links by fall-through from the highest argument down: two or more arguments link arg[1]
		// to the output and arg[0] to the input, one links only the input, and any extra arguments
		// are ignored.
		switch(args_length) { case 0:
		break; default:
DATA_DB_YYYYMMDD.link((CobolVar)arg[1]); case 1:
DATA_COBOL_2Y.link((CobolVar)arg[0]);
		break; }
		// Parameters the caller did not supply are linked to LNK_NULL, again by fall-through: zero
		// arguments link both, one links only the output.
		switch(args_length) { case 0:
DATA_COBOL_2Y.link(LNK_NULL); case 1:
DATA_DB_YYYYMMDD.link(LNK_NULL);
		break; }
		// A GobackException with a non-null return value becomes the result; otherwise control
		// falls through to return RETURN_CODE.
		try { try { perform(PARNUM_START_SUBROUTINE,PARNUM_INIT_SUB);} catch (GobackException go) { if (go.getReturnValue() != null) { CobolVar rval = go.getReturnValue();return rval; } }
		} catch (Throwable _t) { throw _t;}
		return RETURN_CODE;
	}
	static final short PARNUM_START_SUBROUTINE = 1;
	static final short PARNUM_INIT_SUB = 2;
	@Override
	public void perform(int begin,int end) {int parnum1 = begin;
// An end value of PARNUM_INIT_SUB runs from the given paragraph through INIT_SUB, since case 1
// falls into case 2. A GotoException restarts the switch at its paragraph.
Label: while (true) { switch(parnum1) { case PARNUM_START_SUBROUTINE:
			try { parnum1 = START_SUBROUTINE();
			if (end ==1)  break Label; } catch (GotoException gt) { parnum1 = gt.parNum; continue Label; } catch (ExitSectionException es) { break Label; }
 case PARNUM_INIT_SUB:
			try { parnum1 = INIT_SUB();
			if (end ==2)  break Label; } catch (GotoException gt) { parnum1 = gt.parNum; continue Label; } catch (ExitSectionException es) { break Label; }
 default: break Label; } }
	}
	/**
	 * Empty paragraph; its 0 result is never used because perform falls straight into INIT_SUB.
	 */
	private final int  START_SUBROUTINE() throws GotoException {return 0; }
	/**
	 * For input 07 the digits go to bytes 2-3 of YY_OUT and bytes 0-1 are zeroed; 7 is below 50,
	 * so 2000 is added, giving 2007. Input 50 gives 1950 and 99 gives 1999.
	 */
	private final int  INIT_SUB() throws GotoException {

	// The caller's two bytes are copied into DATA_IN so they can be tested and read through YY_IN.
	DATA_COBOL_2Y.moveTo((CobolVar)DATA_IN); 
	// Input that is not numeric, such as spaces, yields a year of zero instead of a converted
	// value.
	if (!YY_IN.isNumeric()) 
	{
		YY_OUT.setZero(); 
	}
	else
	{
//	origin
		YY_IN.getMemory().copy(0, YY_OUT.getMemory(), 2, 2);
//	zero 
		YY_OUT.getMemory().fill(0, 2, Factory.ZERO);
//	years below the cutoff belong to 20xx, the others to 19xx
		if (YY_IN.tolong() < CUTOFF_LITERAL.theValue.lnUnscValue )	
			YY_OUT.addToMe(2000L);
		else
			YY_OUT.addToMe(1900L);
	}
	// Copies the four display bytes of YY_OUT as they are into the caller's field at its offset,
	// with no numeric conversion.
	YY_OUT.getMemory().copy(0, DATA_DB_YYYYMMDD.getMemory(), DATA_DB_YYYYMMDD.getOffset(), 4);
	// When called as a subprogram, the GobackException leaves perform and returns through call();
	// otherwise INIT_SUB returns 0 and perform stops because end is 2.
	if (Factory.isCalled("EDBI_DT2YCBCB"))
 throw GobackException.go ;
	return 0;
	}

// CONSTANT AREA
// literal 50 of type N

	final static NumericVar CUTOFF_LITERAL =  Factory.getNumLiteral(50,2,0,false);
// literal 0 of type N

	final static NumericVar ZERO_LITERAL =  Factory.getNumLiteral(0,1,0,false);
}
