/*
 * Fills the caller's 2-byte item with the century of the current date. call() links that item to
 * CENTURY, and MAIN asks C$PARAMSIZE for the size of argument 1. Only when the size exceeds 1 does
 * MAIN take an 8-character date from Factory.acceptFromCenturyDate into W_DATE. It then moves the
 * first two characters, seen through SECOLO, into CENTURY. MAIN always leaves by GobackException,
 * which call() catches before running the empty finalize and returning RETURN_CODE. main() runs
 * the class as a standalone program.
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
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/*
 * This static utility returns the century of the current date.
 */
public class C$CENTURY implements VelteraClass, VelteraCall, IsInitial {
 
// Constructor
	public C$CENTURY() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	public void syncMemory() {
		PARAM_SIZE.getMemory();
		W_DATE.getMemory();
		CENTURY.getMemory();
	}
// Call interface
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		switch(argv==null?0:argv.length) {
		case 0:
			break;
		default:
			// Any argument count of one or more links only the first argument. With none, CENTURY
			// keeps its earlier link, or its null memory on the first call.
			CENTURY.link((CobolVar)argv[0]);
			break;
		}
		try {
			perform(1,1);
		} catch (GobackException ge) {
			if (ge.getReturnValue()!=null) return ge.getReturnValue();
		} finally {
			// Runs on every exit, including an uncaught exception. The method is empty here.
			finalize();
		}
		return RETURN_CODE;
	}

	// Runs the paragraphs from parNum through lastParNum; a GO TO restarts at its target
	public void perform(int parNum, int lastParNum) {
		while (true) {
			try {
				switch(parNum) {
				case 1:	parNum=MAIN();
					if (lastParNum==1) return;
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
	private byte[] PARAM_SIZE_MEM = Factory.getMem(5);
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
	private byte[] W_DATE_MEM = Factory.getMem(8);
	private PicX W_DATE = Factory.getVarAlphanum(W_DATE_MEM, 0, 8, false, null, null, null, "W-DATE", false, false);
	/**
	 * Two-digit numeric view of the first two bytes of W_DATE. Moving it into CENTURY copies the
	 * century digits without touching the rest of the date.
	 */
	private NumericVar SECOLO = Factory.getVarDisplayAcu(W_DATE, 0, 2, false, null, null, null, "SECOLO", false, 2, 0, false, false, false);
	public byte[] CENTURY$0 = null;
	/**
	 * Starts with no memory (CENTURY$0 is null) until call() links it to the caller's item.
	 */
	public PicX CENTURY = Factory.getVarAlphanum(CENTURY$0, 0, 2, false, null, null, null, "CENTURY", false, false);

	private final int MAIN() throws GotoException {
		// ONE is passed by value, so C$PARAMSIZE reports the size of parameter 1. A
		// CallOverflowException is rethrown wrapped in WrapperException.
		try {
			((CobolVar) com.veltera.rts.Factory.call("C$PARAMSIZE",null,new Object[] { ONE.byVal()})).moveTo(PARAM_SIZE);
		} catch(com.veltera.rts.CallOverflowException coe) {
			throw new com.veltera.rts.WrapperException(coe);
		}
		// Only fill CENTURY when the caller passed an item larger than one byte
		if (PARAM_SIZE.theValue.lnUnscValue > ONE.theValue.lnUnscValue) {
			// Example: if the date read starts with the digits 20, CENTURY receives "20". A size
			// of 0 or 1 skips this, leaving the caller's item unchanged.
			Factory.acceptFromCenturyDate().moveTo(W_DATE);
			SECOLO.moveTo(CENTURY);
		}
		
		throw com.veltera.rts.GobackException.go;
	}

	@Override
	public void finalize() {
	}

	public static final String[]	$comp_flags$= { "C$CENTURY","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
	private static byte[] $classUID$={
	118,114,118	    ,115,    115,112,115,    117,118	    ,117,    115,115,115,    117,115,115,   
	114,124	    ,115,121,    115,121,115,    121,115	    ,121,    115,113,115,    114,115,115,   
	115,113	    ,114,124,    115,121,115,    121,115	    ,121,    115,121,115,    113,115,114,   
	115,115	    ,115,113
};

// Constants
	static final NumericVar  ONE=Factory.getNumLiteral(1L,1,0,false);

// Entry Point
	public static void main(String[] args) {
		Object[] argv  = args;
		Object[] newArgv = null;
		int exitStopCode = 0;
		ScreenUtility.setGuiFactory();
		VelteraCall	pgmClass = new C$CENTURY();
		((C$CENTURY)pgmClass)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException hands over another program and arguments.
		// Otherwise the exit code comes from the returned value, a StopRunException, or 255 for
		// any other exception.
		while(true) {
			try {
				pgmClass = Factory.activeCallsPush(pgmClass,argv);
				if (logger!=null) logger.info("ENTER PROGRAM 'C$CENTURY' {");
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
				exitStopCode=255;
			} finally {
				if (logger!=null) logger.info("EXIT PROGRAM 'C$CENTURY' }");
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

	/**
	 * Stores the arguments both in the shared Factory and on this instance. It always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		boolean setGUIfactory = false;
		Factory factory = Factory.get();
		factory.gArgs = args;
		gArgs = args;
		return setGUIfactory;
	}
// end of class
}
