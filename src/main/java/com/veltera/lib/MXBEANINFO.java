/*
 * Collects the JVM's input arguments and appends each one, followed by a line feed, to
 * JAVA-STARTUP. That variable is bound to the caller's first argument whenever one is passed. call
 * links the argument, then runs perform, which runs MAIN as paragraph 1. MAIN fills JAVA-STARTUP
 * and leaves RETURN-CODE as returned. main runs the same object as a stand-alone run unit. It
 * restarts with a new program when one is requested, and ends the process with the resulting exit
 * code.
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

import java.lang.management.ManagementFactory;
import java.lang.management.RuntimeMXBean;
import java.util.List;

public class MXBEANINFO implements VelteraClass,VelteraCall {

	String [] gArgs;

	public MXBEANINFO(){
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(
			RETURN_CODE_MEM, 0, 8, false, ZERO,
			null, null, "RETURN-CODE",
			false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(
			TRANSACTION_STATUS_MEM, 0, 2, false, null,
			null, null, "TRANSACTION-STATUS",
			false, false);
	}

	/**
	 * Stores the arguments on both this object and the shared Factory instance; always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args){
		Factory factory = Factory.get();
		this.gArgs= args;
		factory.gArgs= args;
		return false;
	}

	public static void main(String[] args){
		Object argv[] = args;
		// Stays null on the first pass, so call sees no arguments and leaves JAVA-STARTUP
		// unlinked.
		Object argvCopy[] = null;
		int returnCode = 0;

		ScreenUtility.setGuiFactory();
		VelteraCall program = new MXBEANINFO();
		((MXBEANINFO)program)._setCommandLineArgs(args);
		Logger _lgr = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException hands over a new program and arguments; every
		// other outcome breaks out.
		do {
			try {
				program = Factory.activeCallsPush(program, argv);				
				if (_lgr != null) _lgr.info("ENTER PROGRAM 'MXBEANINFO' {");
				returnCode = ((CobolVar)program.call(argvCopy)).toint();				
				break;
			} catch (NewRunUnitException re) {
				// Pops the current entry before the next program is pushed at the top of the loop.
				Factory.activeCallsPop();
				program = re.call;
				argv = re.argv;
				argvCopy = argv;
				continue;
			} catch (StopRunException sre) {
				returnCode = sre.getExitCode();
				break;
			} catch (Exception ex) {
				// Any other failure is shown in an error box and ends with exit code 255.
				ErrorBox.show(ex);
				returnCode = 255;
				break;
			} finally {
				// Runs on every pass, including the continue after a new run unit.
				if (_lgr != null) _lgr.info("EXIT PROGRAM 'MXBEANINFO' }");
			}
		} while (true);
		// Lets the runtime finish the run with the code before the JVM exits.
		Factory.stopRun(returnCode);
		System.exit(returnCode);
	}

	public int velteraVersion(){return 950;}

	public int velteraRequired(){return 941;}

	public static final String[] $comp_flags$ = {"MXBEANINFO","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veltera-coblib-util/src/cobol/utility/as"};

	private static byte[] $classUID$ = { 118, 117, 118, 118, 115, 113, 115, 113, 115, 115, 118, 118, 115, 112, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private RuntimeMXBean BEAN;
	private List MXLIST;
	private byte[] I_MEM = Factory.getMem(9);
	private NumericVar I = Factory.getVarDisplayAcu(I_MEM, 0, 9, false, MXBEANINFO.ZERO, null, null, "I", false, 9, 0, false, false, false);
	private byte[] ENV_VAL_MEM = Factory.getMem(0);
	private PicX ENV_VAL = Factory.getVarXAnyLength(ENV_VAL_MEM, 0, 0, false, null, null, null, "ENV-VAL", false, false);
	private byte[] LEN_MEM = Factory.getMem(9);
	private NumericVar LEN = Factory.getVarDisplayAcu(LEN_MEM, 0, 9, false, null, null, null, "LEN", false, 9, 0, false, false, false);
	public byte[] JAVA_STARTUP_MEM = null;
	public PicX JAVA_STARTUP = Factory.getVarXAnyLength(JAVA_STARTUP_MEM, 0, 0, false, null, null, null, "JAVA-STARTUP", false, false);

	public void finalize(){}

	public void syncMemory(){
		I.getMemory();
		ENV_VAL.getMemory();
		LEN.getMemory();
		JAVA_STARTUP.getMemory();
	}

	public Object call(Object[] argv){
		// Passes this object to the version check before any other work.
		Version.checkVersion(this);
		int argc;
		argc = argv == null? 0: argv.length;
		switch (argc) {
		case 0: break;
		// Any argument count from one up binds JAVA_STARTUP to the caller's first argument; extra
		// arguments are ignored.
		default: {
			JAVA_STARTUP.link((CobolVar)argv[0]);
		}
		}
		try {
			perform(1, 1);
		} catch (GobackException ge){
			if (ge.getReturnValue() != null) {
				return ge.getReturnValue();
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Paragraph dispatch loop: only paragraph 1 (MAIN) exists. The loop repeats only when a
	 * GotoException names another paragraph, and an ExitSectionException ends it at once.
	 */
	public void perform(int begin, int end){
		int _a = begin;
		boolean _done = false;
		do {
			try {
				switch (_a) {
				case 1: {
					_a = MAIN();
					// With end 1 this stops after MAIN; otherwise the break below also exits,
					// since no further paragraph follows.
					if (end == 1) {
						_done = true;
						continue;
					}
				}
				}
				break;
			} catch (GotoException ge) {
				_a = ge.parNum;
			} catch (ExitSectionException ese) {
				break;
			}
		} while (!_done);
	}

	private final int MAIN() throws GotoException{
		// The list holds the arguments given to the running JVM, not the program's own command
		// line.
		BEAN = ManagementFactory.getRuntimeMXBean();
		MXLIST = BEAN.getInputArguments();
		LEN.set(MXLIST.size());
		ZERO.moveTo(I);
		// append each JVM input argument followed by a newline
		while (I .tolong() !=LEN.theValue .lnUnscValue) {
			ENV_VAL.set(MXLIST.get(I.toint()));
			// Rebuilds JAVA_STARTUP from its own content, then the argument, then a line feed. The
			// first two sources take SPACE as their delimiter and the line feed takes none. For
			// two arguments the field ends up with each of them followed by its own line feed.
			JAVA_STARTUP.string(new CobolVar[] {JAVA_STARTUP, ENV_VAL, NEWLINE}, new CobolVar[] {SPACE, SPACE, null}, new boolean[] { true, true, false }, null, false);
			I.addToMe(1L);
		}
		return 0;
	}

	static final PicX SPACE = Factory.getFigurativeSpace();
	/**
	 * A single byte 10, the line feed that ends each appended argument.
	 */
	static final PicX NEWLINE = Factory.getStrLiteral(new byte[] {10});
	static final NumericVar ZERO = Factory.getNumLiteral((long)0,1,0,false);
}
