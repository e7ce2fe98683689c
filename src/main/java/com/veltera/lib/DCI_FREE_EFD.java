/*
 * Runs as a standalone program whose only work is to call DCI_FREE_XFD and report a return code.
 * main registers the command-line arguments, pushes the program on the runtime's active-call stack
 * and invokes call, which runs perform(1, 1) and so MAIN. MAIN ends by throwing GobackException,
 * which call catches to return RETURN_CODE. A NewRunUnitException makes main start over with the
 * program and arguments it carries; every other outcome ends in Factory.stopRun and System.exit
 * with the resulting code.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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

public class DCI_FREE_EFD implements VelteraClass, VelteraCall {

	/**
	 * Argument strings shared with the Factory singleton; main sets them, otherwise call builds
	 * them from its first call arguments.
	 */
	String[] gArgs;

	public boolean _setCommandLineArgs(String[] sgArgs) {
		Factory factory = Factory.get();
		gArgs = sgArgs;
		factory.gArgs = sgArgs;
		return false;
	}

	public static void main(String[] args) {
		Logger logger = null;
		Object argv[] = args;
		// the first run gets no call arguments; a new run unit passes its own
		Object callArgv[] = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call =  new DCI_FREE_EFD();
		( (DCI_FREE_EFD) call)._setCommandLineArgs(args);
		Object result = null;
		int retCode = 0;
		logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Loops only when a NewRunUnitException hands over another program; every other path
		// breaks after stopRun.
		for (;;) {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'DCI_FREE_EFD' {");
				result = call.call(callArgv);
				retCode = ((CobolVar) result).toint();
			} catch (NewRunUnitException ne) {
				Factory.activeCallsPop();
				call = ne.call;
				// The new program gets its arguments both on the stack push and as its call
				// arguments.
				callArgv = argv = ne.argv;
				continue;
			} catch (StopRunException se) {
				retCode = se.getExitCode();
				result = null;
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any other failure is shown in an error box, and the program exits with 255.
				retCode = 255;
			} finally {
				if (logger != null)
					logger.info("EXIT PROGRAM 'DCI_FREE_EFD' }");
			}
			Factory.stopRun(retCode);
			break;
		}
		System.exit(retCode);
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public static final String[] $comp_flags$ = { "DCI_FREE_EFD", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };

	private static byte $classUID$[] = { 115, 120, 115, 116, 115, 118, 115, 121, 115, 117, 118, 115, 115, 118, 115, 117, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

	public void finalize(){}
	
	public void syncMemory(){}
	
	private byte returnCodeMem[] = Factory.getMem(8);
	private NumericVar RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO_LITERAL, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	private byte TRANSACTION_STATUS$0[] = Factory.getMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	private Throwable EXCEPTION_OBJECT;

	public Object call (Object [] argv_)
	{
		Version.checkVersion(this);
		
		// Fills gArgs only when main did not; null arguments leave null entries.
		if (gArgs == null && argv_ != null) {
			gArgs = new String[argv_.length];
			for (int i_=0; i_ < argv_.length; i_++) {
				if (argv_[i_] != null) gArgs[i_] = argv_[i_].toString();
			}
			Factory.get().gArgs = gArgs;
		}

		try {
			// MAIN always throws GobackException, so the return below is reached when that
			// exception carries no return value.
			perform(1, 1);
		} catch (GobackException e_) {
			if (e_.getReturnValue() != null) {
				return e_.getReturnValue();
			}
		}

		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatcher: a GotoException switches to the paragraph it names and loops again,
	 * and ExitSectionException stops; only paragraph 1 exists, so any other number ends at once.
	 */
	public void perform(int from__,int to__)
	{
		int curPar=from__;
		boolean looping=true;
		while(looping) {
		try {
			switch (curPar) {
			case 1:
				curPar = MAIN();
				break;
			}
			looping=false;
		} catch (GotoException ge) {
			curPar=ge.parNum;
		} catch (ExitSectionException ese) {
			looping=false;
		}
		}
	}
                                                                                  
	private final int MAIN() throws GotoException
	{
		try {
			// Runs DCI_FREE_XFD with no arguments and keeps its numeric result in RETURN_CODE.
			RETURN_CODE.set(Factory.call("DCI_FREE_XFD",null,null));
		} catch (CallOverflowException ce) {
			// A call overflow is kept in EXCEPTION_OBJECT and ends the program with RETURN_CODE
			// -1.
			EXCEPTION_OBJECT = ce;
			RETURN_CODE.set(MINUS_ONE_LITERAL);
			throw GobackException.go;
		}
      // On normal completion the stored call result is replaced by zero, so callers see 0.
      RETURN_CODE.set(ZERO_LITERAL);
		throw GobackException.go;
	}

   static final NumericVar ZERO_LITERAL = Factory.getNumLiteral(0L, 1, 0, false);
   static final NumericVar MINUS_ONE_LITERAL = Factory.getNumLiteral(-1L, 1, 0, false);

}
