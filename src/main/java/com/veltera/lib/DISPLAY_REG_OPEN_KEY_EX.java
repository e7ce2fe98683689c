/*
 * Wraps a call to REG_OPEN_KEY_EX, passing four caller-supplied arguments, and hands back that
 * call's status. It runs as a standalone program through main or as a callee through call. call
 * copies up to four arguments into the linkage fields and then runs the sections through perform.
 * MAIN first checks that at least four parameters arrived. It then issues the call and leaves
 * through GobackException, so call returns the status or, without a carried value, RETURN_CODE.
 * Further sections read the OS name from system information and save, set and restore the
 * dll_convention environment variable; setting must run before restoring.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class DISPLAY_REG_OPEN_KEY_EX implements VelteraClass,VelteraCall,IsInitial
{
	String[] gArgs;
	/**
	 * Stores the arguments both on this object and on the shared Factory instance; always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] argv)
	{
		Factory factory = Factory.get();
		this.gArgs = argv;
		factory.gArgs = argv;
		return false;
	}

	/**
	 * Runs the program as its own run unit, looping only when a NewRunUnitException hands over
	 * another program and its arguments.
	 */
	public static void main(String argv[])
	{
		VelteraCall ico = null;
		ScreenUtility.setGuiFactory();

		ico = new DISPLAY_REG_OPEN_KEY_EX();
		((DISPLAY_REG_OPEN_KEY_EX)ico)._setCommandLineArgs(argv);
		int exitCode = 0;
		Object refArgv[] = argv;
		// Null on the first pass, so call takes case 0 and sets no linkage field.
		Object callArgv[] = null;

		Object retval = null;
		Logger traceLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				ico = Factory.activeCallsPush(ico, refArgv);
				if(traceLogger != null) traceLogger.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' {");
				retval = ico.call(callArgv);
				// The exit code is the int value of what call returned, for example STATUS_CODE
				// from REG_OPEN_KEY_EX or -1 from a failed parameter check.
				exitCode = ((CobolVar)retval).toint();
			} catch(NewRunUnitException nre) {
				// Pops the finished entry and restarts the loop with the new program, whose argv
				// is used both for the push and for the call.
				Factory.activeCallsPop();
				ico = nre.call;
				retval = null;
				callArgv = refArgv = nre.argv;
				continue;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
			} catch (java.lang.Exception e) {
				ErrorBox.show(e);
				// Any other exception is shown and ends the process with 255.
				exitCode = 255; // 8 bit
			} finally {
				// Runs on every path, including before the continue above, so each ENTER line gets
				// a matching EXIT line.
				if(traceLogger != null) traceLogger.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' }");
			} // try
			break;
		} // while
		// Lets the runtime run its stop-run handling before the JVM exits with the same code.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	} // main()

	/**
	 * call passes this object to Version.checkVersion before it reads any argument.
	 */
	public int velteraVersion()  { return 950; } // velteraVersion()

	public int velteraRequired() { return  941; } // velteraRequired()

	public static final java.lang.String[] $comp_flags$={"DISPLAY_REG_OPEN_KEY_EX","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$={118,118,115,119,115,121,115,112,118,115,115,121,115,118,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,};

	/**
	 * Each *_MEM array is the backing storage for the variable declared after it.
	 */
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;

	/**
	 * Written when reading dll_convention fails; not read in this class.
	 */
	private Throwable EXCEPTION_OBJECT;

	private byte[] SYSTEM_INFORMATION_MEM;
	private PicX SYSTEM_INFORMATION;

	private PicX OPERATING_SYSTEM;

	private byte[] NUM_PARA_MEM;
	private NumericVar NUM_PARA;

	private byte[] STATUS_CODE_MEM;
	private NumericVar STATUS_CODE;

	private byte[] ORI_DLL_CONV_MEM;
	private NumericVar ORI_DLL_CONV;

	private byte[] UNSET_DLL_CONV_MEM;
	private NumericVar UNSET_DLL_CONV;

	/**
	 * Filled by call from argv positions 0 to 3 and passed in that order to REG_OPEN_KEY_EX.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_SUBKEY_TO_BE_OPENED;
	public CobolVar LK_SAM_DESIRED;
	public CobolVar LK_SUBKEY_HANDLE;
	/**
	 * Empty, but call invokes it in its finally block, so anything added here runs after every
	 * call.
	 */
	public void finalize()
	{
	} // finalize()

	public DISPLAY_REG_OPEN_KEY_EX()
	{
		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		// Built over SYSTEM_INFORMATION at offset 0, length 10, so it shows the first 10 bytes of
		// whatever is moved into SYSTEM_INFORMATION.
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);

		NUM_PARA_MEM = Factory.getMem(2);
		// NUM_PARA receives the parameter count from C$NARG.
		NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);

		STATUS_CODE_MEM = Factory.getMem(4);
		STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);

		ORI_DLL_CONV_MEM = Factory.getMem(1);
		ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);

		UNSET_DLL_CONV_MEM = Factory.getMem(1);
		// Starts at ZERO, so BACKUP_DLL_CONVENTION restores the saved value unless
		// SET_DLL_CONVENTION flags the variable as unset.
		UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY_EX");

		RETURN_CODE_MEM = Factory.getMem(8);
		// Starts at ZERO and is what call returns when a goback carries no value.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);

	} // new DISPLAY_REG_OPEN_KEY_EX()

	public void syncMemory()
	{
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	} // syncMemory()

	public Object call(Object[] argv)
	{
		Version.checkVersion(this);
		// Cases fall through on purpose: with 4 or more arguments, default assigns argv[3] and
		// then slots 2, 1 and 0. With 2 arguments, only slots 1 and 0 are set; the other fields
		// keep their earlier values, or null on a fresh object. Arguments beyond four are ignored.
		switch(argv == null? 0 : argv.length)
		{
			case 0: break;
			default: LK_SUBKEY_HANDLE = (CobolVar)argv[3];
			case 3: LK_SAM_DESIRED = (CobolVar)argv[2];
			case 2: LK_SUBKEY_TO_BE_OPENED = (CobolVar)argv[1];
			case 1: LK_OPEN_KEY_HANDLE = (CobolVar)argv[0];
				break;
		} // switch
		try {
			perform(1,5);
		} catch(GobackException e) {
			// A goback carrying a value returns it; otherwise control drops to return RETURN_CODE.
			if(e.getReturnValue() != null) return e.getReturnValue();
		} finally {
			finalize();
		}

		return RETURN_CODE;

	} // call()

	/**
	 * Runs sections from begin through end by falling through the switch. A GotoException restarts
	 * at its parNum, and an ExitSectionException stops the loop. GobackException is not caught
	 * here and reaches call.
	 */
	public void perform(int begin, int end)
	{
		boolean goon = true;
		while(goon) {
			try {
				// sections run in order, falling through until end has been executed
				switch(begin) {
					case 1: {
						begin = MAIN();
						if(end == 1) { goon = false; break; }
					}
					case 2: {
						begin = CONTROLLA_AMBIENTE();
						if(end == 2) { goon = false; break; }
					}
					case 3: {
						begin = CHECK_NUMPARA();
						if(end == 3) { goon = false; break; }
					}
					case 4: {
						begin = SET_DLL_CONVENTION();
						if(end == 4) { goon = false; break; }
					}
					case 5: {
						begin = BACKUP_DLL_CONVENTION();
						if(end == 5) { goon = false; break; }
					}
					default: { goon = false; }
				} // switch
			} catch (GotoException e) {
				begin = e.parNum;
			} catch (ExitSectionException e) {
				goon = false;
			}
		} // while
	} // perform()

	private final int MAIN() throws GotoException
	{
		// Checks the count first, so REG_OPEN_KEY_EX is only reached with four parameters present.
		CHECK_NUMPARA();
		// The result is moved into STATUS_CODE, a 4-byte, 9-digit field. A CallOverflowException
		// leaves as a WrapperException.
		try{((CobolVar)Factory.clientCall("REG_OPEN_KEY_EX", new CobolVar[] { LK_OPEN_KEY_HANDLE, LK_SUBKEY_TO_BE_OPENED, LK_SAM_DESIRED, LK_SUBKEY_HANDLE })).moveTo(STATUS_CODE); }catch(CallOverflowException _e){throw new WrapperException(_e);}

		// The goback carries STATUS_CODE, which becomes call's return value and main's exit code.
		throw new GobackException(STATUS_CODE);
	} // MAIN()

	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

		// OPERATING_SYSTEM holds only 10 characters, so each literal is at most 10 long. Any name
		// that matches none of them fails with -1.
		if(OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_VISTA) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_ALL_CAPS) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0
			&& OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		CHECK_NUMPARA();
		return 0;
	} // CONTROLLA_AMBIENTE()

	private final int CHECK_NUMPARA() throws GotoException
	{
		// C$NARG writes the count into NUM_PARA by reference; RETURN_CODE takes the call's own
		// result.
		try{ RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() })); }catch(CallOverflowException _e){throw new WrapperException(_e);}
		// With 3 arguments, 3 < 4 sets RETURN_CODE to -1 and leaves via the shared
		// GobackException.go.
		if(NUM_PARA.tolong() < FOUR.theValue.lnUnscValue)
		{
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}

		return 0;
	} // CHECK_NUMPARA()

	private final int SET_DLL_CONVENTION() throws GotoException
	{
		try {
			// The current value is kept in a one-digit field so that BACKUP_DLL_CONVENTION can
			// restore it.
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT=e;
			// Marks that dll_convention had no readable value, so the restore step removes it
			// instead of writing it back.
			UNSET_DLL_CONV.set(1L);
		}
		// Forced to "1" whether or not a previous value was read.
		Factory.setEnv(DLL_CONVENTION_NAME.toString(),DLL_CONVENTION_VALUE.toString());
		return 0;
	} // SET_DLL_CONVENTION()

	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		// Flag 1 means the variable was unset before SET_DLL_CONVENTION ran, so C$UNSET removes
		// it. Otherwise the saved value is written back.
		if(UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
		{
			try{ RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DLL_CONVENTION_NAME.byVal() })); }catch(CallOverflowException _e){throw new WrapperException(_e);}
		}
		else
		{
			Factory.setEnv(DLL_CONVENTION_NAME.toString(),ORI_DLL_CONV.toString());
		}

		return 0;
	} // BACKUP_DLL_CONVENTION()

	static final PicX WINDOWS_NT=Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7=Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP=Factory.getStrLiteral("Windows XP");
	/**
	 * Return code used for both failed checks: unknown OS and too few parameters.
	 */
	static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
	static final PicX WINDOWS_ME=Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20=Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_ALL_CAPS=Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8=Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE=Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VISTA=Factory.getStrLiteral("Windows Vi");
	static final PicX DLL_CONVENTION_VALUE=Factory.getStrLiteral("1");
	static final PicX DLL_CONVENTION_NAME=Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10=Factory.getStrLiteral("Windows 10");
	/**
	 * Minimum number of parameters CHECK_NUMPARA accepts.
	 */
	static final NumericVar FOUR=Factory.getNumLiteral(4L,1,0,false);
	static final PicX WINDOWS_95=Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98=Factory.getStrLiteral("Windows 98");
	/**
	 * Initial value for RETURN_CODE and UNSET_DLL_CONV.
	 */
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_8_DOT=Factory.getStrLiteral("Windows 8.");
}
