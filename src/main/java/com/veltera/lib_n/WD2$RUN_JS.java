/*
 * Runs a JavaScript string from a COBOL caller by displaying it through the GUI environment, with
 * no result coming back. call stores the first argument in JS_CODE and runs perform(1, 1), which
 * enters MAIN. MAIN ends by throwing GobackException, so its result reaches call as the
 * exception's return value, or as RETURN_CODE when the goback carries none. The script is shown
 * only when the guifactory.class setting names the ZK factory class. main lets the program run on
 * its own inside a run-unit loop.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * COBOL Program WD2$RUN_JS
 * 
 * <pre>
 * Launches JavaScript code without returning.
 * The JavaScript introduced using this function will be executed, but no information can be got back after the execution.
 * 
 * Declaration:
 * program-id. wd2$run_js using js-code.
 * 
 * 01 js-code pic x. 
 * 
 * Parameter:
 * js-code = the JavaScript code to execute.
 * 
 * Return:
 * 0 = Success
 * -1 = Failure (no parameter, or the GUI factory is not the ZK one)
 * 
 * Example:
 * 05 js-code pic x ( 256 ). 
 *    ... 
 * move z"window.alert(\"Pushhh!\");" to js-code. 
 * call wd2$run_js using by content js-code .
 * </pre>
 */
@SuppressWarnings({ "all", "warnings" })
public class WD2$RUN_JS implements VelteraClass, VelteraCall, IsInitial {
  // Keeps the command line both on this instance and in the shared factory data; the result is
  // always false.
  public boolean _setCommandLineArgs(String[] args) {
	  FactoryData data = Factory.get();
	  gArgs = args;
	  data.gArgs = args;
	  return false;
  }

  String[] gArgs;
  public static final String[] $comp_flags$ = { 
		  "WD2$RUN_JS", 
		  "-xmsn", 
		  "-sysc", 
		  "-jj", 
		  "-xms", 
		  "-cp",
		  "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[] $classUID$ = { 118, 114, 115, 114, 115, 115, 118, 
		  117, 115, 113, 118, 113, 115, 113, 118, 115, 114, 124, 115, 121, 
		  115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 
		  113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 
		  115, 114, 115, 115, 115, 113 };

  public int velteraVersion() {
	return 950;
  }
  
  public int velteraRequired() {
      return 941;
  }

  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;

  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;

  private Throwable EXCEPTION_OBJECT;
  
  private Memory LNK_NULL_MEM;
  private PicX lnkNull;

// Registers the program name with the GUI environment and allocates an 8-byte RETURN-CODE and a
// 2-byte TRANSACTION-STATUS, while lnkNull gets no memory; the items MAIN uses were already built
// by the instance initializer.
public WD2$RUN_JS() {
		ScrFactory.getGUIEnviroment().setProgName("WD2$RUN_JS");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0,
				true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null,
				"TRANSACTION-STATUS", false, false);
		LNK_NULL_MEM = null;
		lnkNull = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}

// Each pass pushes the current program onto the active-call stack and calls it, first with no
// arguments. A NewRunUnitException swaps in the program and arguments it carries, pops the stack
// and loops. A StopRunException supplies the exit code, and any other exception is shown in an
// error box and gives 255.
public static void main(String[] args) {

		ScreenUtility.setGuiFactory();
		VelteraCall call = (VelteraCall) new WD2$RUN_JS();
		((WD2$RUN_JS) call)._setCommandLineArgs(args);
		Object[] params = args;
		Object[] callArgs = null;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		boolean isRunning = true;
		int exitCode = 0;
		while (isRunning) {
			try {
				call = Factory.activeCallsPush(call, params);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'WD2$RUN_JS' {");
				}
				exitCode = ((CobolVar) call.call(callArgs)).toint();
				isRunning = false;
			} catch (NewRunUnitException nrue) {
				callArgs = nrue.argv;
				call = nrue.call;
				params = nrue.argv;
				Factory.activeCallsPop();
			} catch (StopRunException sre) {
				exitCode = sre.getExitCode();
				isRunning = false;
			} catch (Exception e) {
				ErrorBox.show(e);
				exitCode = 255;
				isRunning = false;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'WD2$RUN_JS' }");
				}
			}
		}
		Factory.stopRun(exitCode);
		System.exit(exitCode);

	}

private NumericVar HWIN;

public PicX JS_CODE;

public void finalize() {
		}

public void syncMemory() {
		NUM_PARA.getMemory();
		HWIN.getMemory();
		GUIFACTORY.getMemory();
		RC.getMemory();
	}

// With no arguments JS_CODE becomes null; otherwise it takes the first argument, which must be a
// PicX for the cast to succeed.
public Object call(Object args[]) {
		Version.checkVersion(this);

		int nOfArgs = args == null ? 0 : args.length;
		switch (nOfArgs) {
		case 0:
			break;
		default:
			JS_CODE = (PicX) args[0];
			break;
		}
		switch (nOfArgs) {
		case 0:
			JS_CODE = null;
			break;
		default:
			break;
		}

		try {
			perform(1, 1);
		} catch (GobackException ge) {
			// A goback carrying a value, such as the RC thrown by MAIN, becomes the result; one
			// without a value falls through to RETURN_CODE, which MAIN set to -1 when parameters
			// were missing.
			if (ge.getReturnValue() != null) {
				return ge.getReturnValue();
			}
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

// Paragraph 1 is MAIN and any other number ends the loop. A GotoException restarts at the
// paragraph it names, and an ExitSectionException stops the loop. GobackException is not caught
// here and passes up to call.
public void perform(int par, int end) {
		boolean isRunning = true;
		while (isRunning) {
			try {
				switch (par) {
				case 1:
					par = MAIN();
					if (end == 1) {
						isRunning = false;
						break;
					}
				default:
					isRunning = false;
					break;
				}
			} catch (GotoException ge) {
				par = ge.parNum;
				continue;
			} catch (ExitSectionException ese) {
				isRunning = false;
				continue;
			}
		}
	}

private int MAIN() throws GotoException {
		try {
			// C$NARG puts the caller's parameter count in NUM_PARA; a count below 1 means no
			// script was given.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() }));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		if (NUM_PARA.tolong() < ONE.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		GUIFACTORY.set(Factory.acceptFromEnv(GUIFACTORY_PROPERTY.toString(), false));
		if (GUIFACTORY.compareTo(GUI_FACTORY_CLASS) == 0) {
			// A handle below 1 means no window is current, so a hidden graphical floating window
			// is created only to display the script and is destroyed afterwards.
			ScrFactory.getGUIEnviroment().acceptFromWindowHandle(HWIN);
			if (HWIN.theValue.lnUnscValue < ONE.theValue.lnUnscValue) {
				ScrFactory.getGUIDisplayWindow("FLOATING").setGraphical(true).setVisible(false).setHandle(HWIN)
						.endDisplay();
				ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JS_CODE);
				ScrFactory.getGUIEnviroment().destroy(HWIN);
			} else {
				ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JS_CODE);
			}
			try {
				// C$SLEEP overwrites RETURN_CODE, but the value handed back to the caller is RC.
				RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[] { ONE.byVal() }));
			} catch (CallOverflowException coe) {
				throw new WrapperException(coe);
			}
			RC.setZero();
		} else {
			RC.set(-1L);
		}
		// Every path out of MAIN throws, so its int result is never returned normally.
		throw new GobackException(RC);
	}

private Memory NUM_PARA_MEM;
private NumericVar NUM_PARA;
private Memory HWIN_MEM;

private Memory GUIFACTORY_MEM;
private PicX GUIFACTORY;
private Memory RC_MEM;
private NumericVar RC;

static final PicX GUI_FACTORY_CLASS = Factory.getStrLiteral("com.veltera.gui.client.zk.GuiFactoryImpl");

static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);

static final PicX GUIFACTORY_PROPERTY = Factory.getStrLiteral("guifactory.class");

static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);

static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L, 1, 0, false);

{
NUM_PARA_MEM = Factory.getNotOptmzdMem(3);
NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, ZERO, null, null, "NUM-PARA", false, 3, 0, false, false, false);
HWIN_MEM = Factory.getNotOptmzdMem(4);
HWIN = Factory.getVarObject(HWIN_MEM, 0, 4, false, null, null, null, "HWIN", false, 0, 0, false, false, false);
GUIFACTORY_MEM = Factory.getNotOptmzdMem(0);
GUIFACTORY = Factory.getVarXAnyLength(GUIFACTORY_MEM, 0, 0, false, null, null, null, "GUIFACTORY", false, false);
RC_MEM = Factory.getNotOptmzdMem(1);
RC = Factory.getVarDisplayAcu(RC_MEM, 0, 1, false, null, null, null, "RC", false, 1, 0, true, false, false);
}

}
