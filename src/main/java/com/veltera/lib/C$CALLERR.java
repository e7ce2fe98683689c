/*
 * Reports a failed CALL back to its caller. call() binds the caller's one or two PicX arguments,
 * then perform() runs MAIN. MAIN asks C$NARG for a count and writes the code "01" into the first
 * argument and, when the count is exactly 2, the 23-character message into the second. A count
 * below 1 goes to BAD_CALL instead, which sets RETURN_CODE to 1 and writes nothing. Both
 * paragraphs end by throwing GobackException, which call() catches, so RETURN_CODE is normally the
 * result. main() runs the class as a standalone program and turns that result into the process
 * exit code.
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

/*
 * Static utility that fills the error code and, when passed, the error
 * message describing a failed CALL statement.
 */
public class C$CALLERR implements VelteraClass, VelteraCall {
 
// Fields
	public PicX ERROR_CODE;
	/**
	 * Bound by call() to the caller's items. ERROR_MESSAGE keeps its earlier binding when a later
	 * call passes only one argument.
	 */
	public PicX ERROR_MESSAGE;

// Constructor
	public C$CALLERR() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	public void syncMemory() {
		NUM_PARA.getMemory();
		W_CODE.getMemory();
		W_MSG.getMemory();
	}
// Call interface
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// Any extra arguments beyond the second are ignored
		switch(argv==null?0:argv.length) {
		case 0:
			break;
		default:
			// Falls through into case 1, so two or more arguments bind both fields, while a single
			// argument rebinds only ERROR_CODE.
			ERROR_MESSAGE = (PicX)argv[1];
		case 1:
			ERROR_CODE = (PicX)argv[0];
			break;
		}
		try {
			perform(1,2);
		} catch (GobackException ge) {
			// MAIN and BAD_CALL leave by throwing GobackException, so this catch is the normal
			// exit. RETURN_CODE is returned when the exception carries no value.
			if (ge.getReturnValue()!=null) return ge.getReturnValue();
		}
		return RETURN_CODE;
	}

	// Runs the paragraphs from parNum through lastParNum; a GO TO restarts at its target
	public void perform(int parNum, int lastParNum) {
		while (true) {
			try {
				switch(parNum) {
				// MAIN never returns normally, so the fall-through into case 2 only runs when
				// perform starts at paragraph 2.
				case 1:	parNum=MAIN();
					if (lastParNum==1) return;
				case 2:	parNum=BAD_CALL();
					if (lastParNum==2) return;
				}
				return;
			} catch (GotoException ge) {
				parNum = ge.parNum;
			} catch (ExitSectionException ese) {
				return;
			}
		}
	}
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Five-digit display item that C$NARG fills by reference. MAIN compares it with 1 and 2.
	 */
	private byte[] NUM_PARA_MEM = Factory.getMem(5);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 5, false, null, null, null, "NUM-PARA", false, 5, 0, false, false, false);
	private byte[] W_CODE_MEM = Factory.getMem(2);
	/**
	 * Holds "01", the code copied into ERROR_CODE. W_MSG below is 23 bytes, exactly the length of
	 * its initial text.
	 */
	private PicX W_CODE = Factory.getVarAlphanum(W_CODE_MEM, 0, 2, false, C$CALLERR.VALUE_01, null, null, "W-CODE", false, false);
	static final PicX VALUE_01=Factory.getStrLiteral("01");
	private byte[] W_MSG_MEM = Factory.getMem(23);
	private PicX W_MSG = Factory.getVarAlphanum(W_MSG_MEM, 0, 23, false, C$CALLERR.ERROR_TEXT, null, null, "W-MSG", false, false);
	static final PicX ERROR_TEXT=Factory.getStrLiteral("Error on CALL Statement");

	private final int MAIN() throws GotoException {
		try {
			// C$NARG writes its count into NUM_PARA through the reference. Its own return value is
			// parked in RETURN_CODE and is overwritten on both exits.
			RETURN_CODE.set((com.veltera.rts.Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() })));
		} catch(com.veltera.rts.CallOverflowException coe) {
			throw new com.veltera.rts.WrapperException(coe);
		}
		// With a count of 0, BAD_CALL throws, so the writes below never run and the caller
		// receives 1.
		if (NUM_PARA.tolong()<ONE.theValue.lnUnscValue) BAD_CALL();
		ERROR_CODE.set(W_CODE);
		// Example: a count of 1 writes only "01"; a count of 2 also writes "Error on CALL
		// Statement"; a count of 3 or more writes only the code.
		if (NUM_PARA.tolong()==TWO.theValue.lnUnscValue)
			ERROR_MESSAGE.set(W_MSG);
		RETURN_CODE.set(ZERO);
		throw com.veltera.rts.GobackException.go;
	}

	private final int BAD_CALL() throws GotoException {

		RETURN_CODE.set(ONE);
		
		throw com.veltera.rts.GobackException.go;
	}

	@Override
	public void finalize() {
	}

	public static final String[]	$comp_flags$= { "C$CALLERR","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$={
	118,114,115	    ,117,    115,113,115,    114,115	    ,119,    115,114,118,    115,115,118,   
	114,124	    ,115,121,    115,121,115,    121,115	    ,121,    115,113,115,    114,115,115,   
	115,113	    ,114,124,    115,121,115,    121,115	    ,121,    115,121,115,    113,115,114,   
	115,115	    ,115,113
};

// Constants
	static final NumericVar  TWO=Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar  ONE=Factory.getNumLiteral(1L,1,0,false);

// Entry Point
	public static void main(String[] args) {
		Object[] argv  = args;
		Object[] newArgv = null;
		int exitStopCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall	pgmClass = new C$CALLERR();
		((C$CALLERR)pgmClass)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Loops only when a NewRunUnitException hands over a new program and arguments. The first
		// pass calls with null, so call() binds nothing on it.
		while(true) {
			try {
				pgmClass = Factory.activeCallsPush(pgmClass,argv);
				if (logger!=null) logger.info("ENTER PROGRAM 'C$CALLERR' {");
					CobolVar cobolRet =  (CobolVar)pgmClass.call(newArgv);
					exitStopCode=cobolRet.toint();
			} catch (NewRunUnitException e) {
				Factory.activeCallsPop();
				newArgv=argv=e.argv;
				pgmClass=e.call;
				continue;
			} catch (StopRunException e) {
				exitStopCode = e.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				// Any other exception is shown in an ErrorBox and ends the run with exit code 255.
				exitStopCode=255;
			} finally {
				if (logger!=null) logger.info("EXIT PROGRAM 'C$CALLERR' }");
			}
			break;
		}
		Factory.stopRun(exitStopCode);
		System.exit(exitStopCode);
	}

	@Override
	public int velteraVersion() {
		return 950;
	}

	@Override
	public int velteraRequired() {
		return 941;
	}
	String[] gArgs;

	public boolean _setCommandLineArgs(String[] args) {
		boolean setGUIfactory = false;
		Factory factory = Factory.get();
		// Stores the arguments both in the shared Factory and on this instance. It always returns
		// false.
		factory.gArgs = args;
		gArgs = args;
		return setGUIfactory;
	}
// end of class
}
