/*
 * Deletes a directory tree named by a caller-supplied argument and returns a status in R. The
 * static main is the standalone entry point: it pushes the program on the runtime call stack,
 * invokes call, and restarts with a new program when a run unit switch is requested. call stores
 * the linkage argument and drives perform, which dispatches to the single paragraph MAIN. MAIN
 * checks the argument count, turns a relative name into an absolute one, deletes through ISdelTree
 * and always ends with a GobackException carrying R back to call.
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
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.File;

public class C$DELTREE implements VelteraClass, VelteraCall
{
	/**
	 * Keeps the arguments both on this instance and on the shared Factory, so other runtime code
	 * can reach them; the false result is constant.
	 */
	public boolean _setCommandLineArgs(String gArgs[])
	{
		Factory factory;

		factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return false;
	}

	/**
	 * Starts from status 0xFF so any path that does not set a status reports failure; callArgs
	 * starts null, so the first call sees zero arguments.
	 */
	public static void main(String[] args)
	{
		VelteraCall cobolProgram;
		Logger __logger;
		Object[] argv;
		Object[] callArgs;
		int returnStatus;

		argv = args;
		callArgs = null;
		returnStatus = 0xFF;
		ScreenUtility.setGuiFactory();
		cobolProgram = new C$DELTREE();
		((C$DELTREE)cobolProgram)._setCommandLineArgs(args);
		__logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Repeats only when a NewRunUnitException names another program; every other outcome
		// breaks out with a status.
		while (true)
		{
			try
			{
				cobolProgram = Factory.activeCallsPush(cobolProgram, argv);
				if (__logger != null) __logger.info("ENTER PROGRAM 'C$DELTREE' {");
				returnStatus = ((CobolVar)cobolProgram.call(callArgs)).toint();
				break;
			}
			catch (NewRunUnitException newRunUnit)
			{
				// Removes the finished program from the active call stack before the next pass
				// pushes the replacement with its own arguments.
				Factory.activeCallsPop();
				cobolProgram = newRunUnit.call;
				callArgs = argv = newRunUnit.argv;
			}
			catch (StopRunException stopRun)
			{
				returnStatus = stopRun.getExitCode();
				break;
			}
			catch (Exception ex)
			{
				ErrorBox.show(ex);
				returnStatus = 0xFF;
				break;
			}
			finally
			{
				// Runs on every pass, including each run unit switch, so each ENTER line is
				// matched by an EXIT line.
				if (__logger != null)
				{
					__logger.info("EXIT PROGRAM 'C$DELTREE' }");
				}
			}
		}
		// The runtime shutdown runs before System.exit, which ends the JVM with the chosen status.
		Factory.stopRun(returnStatus);
		System.exit(returnStatus);
		return;
	}

	public int velteraVersion()
	{
		return 950;
	}

	public int velteraRequired()
	{
		return 941;
	}

	public static final String[] $comp_flags$ = {"C$DELTREE", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$ = {118,118,115,112,118,115,118,118,118,117,
	115,114,118,113,115,120,114,124,115,121,115,121,115,121,115,121,115,113,
	115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,
	115,114,115,115,115,113};

	String[] gArgs;
	private byte[] RETURN_CODE_MEM = Factory.getMem(8);
	/**
	 * Eight-byte binary field holding up to 18 digits, starting at ZERO; call returns it when the
	 * goback carries no value.
	 */
	private NumericVar RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	private byte[] TRANSACTION_STATUS_MEM = Factory.getMem(2);
	private PicX TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	private Throwable EXCEPTION_OBJECT;
	private byte[] NUMPARA_MEM = Factory.getMem(3);
	/**
	 * Receives the parameter count from C$NARG in MAIN.
	 */
	private NumericVar NUMPARA = Factory.getVarDisplayAcu(NUMPARA_MEM, 0, 3, false, null, null, null, "NUMPARA", false, 3, 0, false, false, false);
	private File HDIR;
	private byte[] R_MEM = Factory.getMem(9);
	/**
	 * Nine-digit result of the delete; set to 1 when the directory is missing or an exception
	 * occurs.
	 */
	private NumericVar R = Factory.getVarDisplayAcu(R_MEM, 0, 9, false, ZERO, null, null, "R", false, 9, 0, true, false, false);
	private byte[] DIRNAME_MEM = Factory.getMem(256);
	private PicX DIRNAME = Factory.getVarAlphanum(DIRNAME_MEM, 0, 256, false, null, null, null, "DIRNAME", false, false);
	private byte[] WORKING_DIR_MEM = Factory.getMem(0);
	/**
	 * Starts with no length; C$CHDIR fills it by reference in MAIN.
	 */
	private PicX WORKING_DIR = Factory.getVarXAnyLength(WORKING_DIR_MEM, 0, 0, false, null, null, null, "WORKING-DIR", false, false);
	public PicX LKDIRNAME;

	public void finalize()
	{
	}

	public void syncMemory()
	{
		NUMPARA.getMemory();
		R.getMemory();
		DIRNAME.getMemory();
		WORKING_DIR.getMemory();
	}

	public Object call(Object[] argv)
	{
		int argc;

		// Runs the runtime version check on this object before any work.
		Version.checkVersion(this);
		argc = (argv == null) ? 0 : argv.length;
		switch (argc)
		{
		// Deliberately falls through to case 0, so with no arguments LKDIRNAME keeps its previous
		// value and MAIN still runs.
		default: LKDIRNAME = (PicX)argv[0];
		case 0: 
			try
			{
				perform(1, 1);
			}
			catch (GobackException goback)
			{
				// MAIN always ends by throwing a goback that carries R, so R is normally the
				// result; RETURN_CODE is returned only when the goback carries no value.
				if (goback.getReturnValue() != null)
					return goback.getReturnValue();
			}
		}
		return RETURN_CODE;
	}

	/**
	 * Runs one pass over paragraph 1 unless a GotoException redirects it to another paragraph
	 * number; an ExitSectionException ends the loop early.
	 */
	public void perform(int paragraph, int endParagraph)
	{
		boolean flow = true;

		while (flow)
		{
			try
			{
				switch (paragraph)
				{
				case 1:
					paragraph = MAIN();
					if (endParagraph == 1)
					{
						flow = false;
						continue;
					}
					break;
				}
				flow = false;
				break;
			}
			catch (GotoException gotoException)
			{
				paragraph = gotoException.parNum;
				continue;
			}
			catch (ExitSectionException e)
			{
				break;
			}
		}
		return;
	}

	private final int MAIN() throws GotoException
	{
		try
		{
			// Wrapping the overflow in WrapperException lets it leave MAIN, whose only declared
			// exception is GotoException.
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{NUMPARA.byRef()}));
		}
		catch (CallOverflowException ex)
		{
			throw new WrapperException(ex);
		}
		// With no parameters, returns 1 before LKDIRNAME, which may still be null, is read.
		if (NUMPARA.tolong() < ONE.theValue.lnUnscValue) {
			RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
		DIRNAME.set(LKDIRNAME);
		// Relative path: prefix it with the current working directory
		if (Factory.cmp(DIRNAME.getMemory(), 0, 1, BACKSLASH.getMemory(), 0, BACKSLASH.length()) != 0 && Factory.cmp(DIRNAME.getMemory(), 0, 1, SLASH.getMemory(), 0, SLASH.length()) != 0 && Factory.cmp(DIRNAME.getMemory(), 1, 1, COLON.getMemory(), 0, COLON.length()) != 0 && Factory.cmp(DIRNAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
			WORKING_DIR.defaultInitialize();
			try
			{
				RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[]{WORKING_DIR.byRef()}));
			}
			catch (CallOverflowException ex)
			{
				throw new WrapperException(ex);
			}
			// Joins the working directory, a slash and the old name; for example /home/app and
			// logs give /home/app/logs, with trailing spaces removed by the trim below.
			DIRNAME.string(new CobolVar[]{WORKING_DIR, SLASH, DIRNAME}, new CobolVar[]{null, null, null}, new boolean[]{false, false, false}, null, false);
		}
		try {
			HDIR = new File(DIRNAME.toString().trim());
			// A plain file or a missing path sets R to 1 without deleting anything.
			if (HDIR.exists() && HDIR.isDirectory()) {
				ISdelTree.doDelete(HDIR).moveTo(R);
			}
			else
				R.set(1L);
		}
		catch (Exception ex)
		{
			// Stores the exception so the failure is kept while R still reports 1.
			EXCEPTION_OBJECT = ex;
			R.set(1L);
		}
		throw new GobackException(R);
	}

	static final PicX SPACES = Factory.getFigurativeSpace();
	static final PicX COLON = Factory.getStrLiteral(":");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
