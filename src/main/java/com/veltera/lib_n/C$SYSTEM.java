/*
 * Runs an operating-system command for a caller that passes the command and an optional numeric
 * flag. call() binds the two linkage items, and perform() enters MAIN. MAIN checks the argument
 * count and decodes the flag into a window mode and a no-wait switch. It then either hands the
 * whole request to a client call, or runs the command through CREATEPROCESS on Windows or SYSTEM
 * elsewhere. CREATE_WIN_PROCESS falls back to CALL_SYSTEM when process creation fails with no
 * window mode set. Every MAIN path ends in a goback, returning RC, or -1 through RETURN_CODE for a
 * missing argument or a failed windowed launch.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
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

//pgm  C$SYSTEM
public class C$SYSTEM implements VelteraClass, VelteraCall, IsInitial {
	String gArgs[];
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData g=Factory.get();
		gArgs=args;
		g.gArgs=args;
		return false;
	}
	public static void main(String[] args) {
 		int _activeCallRet=0;
		ScreenUtility.setGuiFactory();
		VelteraCall _activeCall = new C$SYSTEM ();
		((C$SYSTEM)_activeCall)._setCommandLineArgs(args);
		Object[] argv=args;
		// the first call receives no arguments; a new run unit passes its own
		Object[] callArgs=null;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Same run-unit loop as the standalone launch needs: a NewRunUnitException swaps in the
		// requested program and its arguments, and any other exception shows an error box and
		// exits with 255.
		for(;;) {
			try{
				_activeCall=Factory.activeCallsPush(_activeCall, argv);
				if(logger!=null) logger.info("ENTER PROGRAM 'C$SYSTEM' {");
				_activeCallRet = ((CobolVar)_activeCall.call(callArgs)).toint();
				break;
			} catch(NewRunUnitException e) {
				Factory.activeCallsPop();
				_activeCall=e.call;
				callArgs=argv=e.argv;
				continue;
			} catch(StopRunException e) {
				_activeCallRet=e.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				_activeCallRet=255;
			} finally{
				if(logger!=null) logger.info("EXIT PROGRAM 'C$SYSTEM' }");
			}
			break;
		}
		Factory.stopRun(_activeCallRet);
		java.lang.System.exit(_activeCallRet);
	}
	public int velteraVersion() { return 950;}
	public int velteraRequired() { return 941;}
	public static final String $comp_flags$[] = {"C$SYSTEM","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte $classUID$[] = { 115,115,115,114,118,118,118,117,115,119,
		115,121,118,114,115,112,114,124,115,121, 115,121,115,121,115,121,115,113,
		115,114,115,115,115,113,114,124,115,121, 115,121,115,121,115,121,115,113,
		115,114,115,115,115,113};

	//BEGIN WORKING-STORAGE SECTION

	private Memory RETURN_CODE_MEM;
		private NumericVar RETURN_CODE;

	private Memory TRANSACTION_STATUS_MEM;
		private PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	private Memory NULL_LINK_MEM;
		private PicX NULL_LINK;

	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(3);
		private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,  null,null,null,"NUM-PARA",false, 3,0,false,false,false);

	private Memory W_CMD_MEM = Factory.getNotOptmzdMem(0);
		/**
		 * Any-length item: MAIN fills it with the caller's command, and it grows when the cmd.exe
		 * prefix is strung in front.
		 */
		private PicX W_CMD = Factory.getVarXAnyLength(W_CMD_MEM,0,0, false,  null,null,null,"W-CMD",false,false);

	private Memory W_FLG_MEM = Factory.getNotOptmzdMem(5);
		private NumericVar W_FLG = Factory.getVarDisplayAcu(W_FLG_MEM,0,5,false,  null,null,null,"W-FLG",false, 5,0,false,false,false);

	private Memory WIN_STATUS_MEM = Factory.getNotOptmzdMem(2);
		/**
		 * Window mode passed to CREATEPROCESS. It is 0, or 32, 8 or 4 from the flag bits, with the
		 * last matching bit winning.
		 */
		private NumericVar WIN_STATUS = Factory.getVarDisplayAcu(WIN_STATUS_MEM,0,2,false,  null,null,null,"WIN-STATUS",false, 2,0,false,false,false);

	private Memory NOWAIT_FLG_MEM = Factory.getNotOptmzdMem(1);
		private NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(NOWAIT_FLG_MEM,0,1,false,  null,null,null,"NOWAIT-FLG",false, 1,0,false,false,false);

	private Memory RC_MEM = Factory.getNotOptmzdMem(9);
		private NumericVar RC = Factory.getVarDisplayAcu(RC_MEM,0,9,false,  null,null,null,"RC",false, 9,0,true,false,false);

	private Memory OS_NAME_MEM = Factory.getNotOptmzdMem(3);
		/**
		 * Holds only three characters, so os.name keeps its first three letters. For example,
		 * "Windows 10" becomes "Win", which C$TOUPPER turns into "WIN" for the comparisons.
		 */
		private PicX OS_NAME = Factory.getVarAlphanum(OS_NAME_MEM,0,3,false,  null,null,null,"OS-NAME",false,false);

	/**
	 * Linkage items set by call(); each is null when the caller passed too few arguments.
	 */
	public PicX LK_CMD;

	public NumericVar LK_FLG;

	public C$SYSTEM() {
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,  ZERO,null,null,"RETURN-CODE",false, 18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,  null,null,null,"TRANSACTION-STATUS",false,false);
		NULL_LINK_MEM = null;
		NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,  null,null,null,"$lnkNull$",false,false);
	}

	public void finalize() {
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		W_CMD.getMemory();
		W_FLG.getMemory();
		WIN_STATUS.getMemory();
		NOWAIT_FLG.getMemory();
		RC.getMemory();
		OS_NAME.getMemory();
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// Fall-through binds argv[1] and then argv[0] when two or more arrive, and argv[0] alone
		// for one. The second switch nulls whichever was not passed, so no reference survives from
		// a previous call.
		int _np=(argv==null) ? 0 : argv.length;
		switch(_np) {
			default: LK_FLG = (NumericVar)argv[1];
			case 1: LK_CMD = (PicX)argv[0];
			case 0: break;
		}
// DEFAULT ARG RESET HERE
		switch(_np) {
			case 0: LK_CMD = null;
			case 1: LK_FLG = null;
			default: break;
		}
		try {
			// Runs from MAIN through INVALID_PARAM. MAIN leaves by goback on every path, so the
			// later paragraphs run only when MAIN calls them directly.
			perform(m$MAIN,m$INVALID_PARAM);
		} catch(GobackException gb) {
			// A goback carrying RC returns it. One without a value falls through to RETURN_CODE,
			// which those paths set to -1.
			if (gb.getReturnValue() !=null)
				return gb.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}

	public void perform(int from,int to) {
		int p=from;
		boolean _loop=true;
		// Cases fall through in paragraph order until the paragraph numbered `to` has run. A
		// GotoException jumps to its paragraph number, and an unknown number ends the loop.
		while(_loop) {
			try {
				switch(p) {
				case m$MAIN: p=MAIN();
					if(to==m$MAIN) { _loop=false; break;}
				case m$CREATE_WIN_PROCESS: p=CREATE_WIN_PROCESS();
					if(to==m$CREATE_WIN_PROCESS) { _loop=false; break;}
				case m$CALL_SYSTEM: p=CALL_SYSTEM();
					if(to==m$CALL_SYSTEM) { _loop=false; break;}
				case m$INVALID_PARAM: p=INVALID_PARAM();
					if(to==m$INVALID_PARAM) { _loop=false; break;}
				default: _loop=false; break;
				}
			} catch(GotoException _g) {
				p=_g.parNum;
			} catch(ExitSectionException _e) { _loop=false;}
		}
	}
	/**
	 * The trailing space separates the prefix from the command it is strung before.
	 */
	static final PicX CMD_PREFIX = Factory.getStrLiteral("cmd.exe /c ");
	static final NumericVar LIT_32 = Factory.getNumLiteral(32L,2,0,false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	static final NumericVar LIT_8 = Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar LIT_16 = Factory.getNumLiteral(16L,2,0,false);
	static final PicX WIN = Factory.getStrLiteral("WIN");
	static final NumericVar LIT_4 = Factory.getNumLiteral(4L,1,0,false);
	static final NumericVar LIT_2 = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar LIT_128 = Factory.getNumLiteral(128L,3,0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar LIT_64 = Factory.getNumLiteral(64L,2,0,false);
	// BEGIN PROCEDURE DIVISION SECTIONS

	//PROCEDURE DIVISION 


	static private final int m$MAIN=1;
	private final int MAIN() throws GotoException
	{
		try {
			RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef()}));
		} catch(CallOverflowException _e) {
			throw new WrapperException(_e);
		}
		// With no arguments at all, INVALID_PARAM sets -1 and gobacks, so nothing below runs.
		if((NUM_PARA.tolong() == ZERO.theValue.lnUnscValue))
			INVALID_PARAM();
		W_CMD.set(LK_CMD);
		RC.setZero();
		OS_NAME.set(java.lang.System.getProperty("os.name"));
		try {
			// C$TOUPPER rewrites OS_NAME in place. Its zero result overwrites the C$NARG result in
			// RETURN_CODE.
			RETURN_CODE.set(Factory.call("C$TOUPPER", null, new CobolVar[] { OS_NAME.byRef()}));
		} catch(CallOverflowException _e) {
			throw new WrapperException(_e);
		}
		WIN_STATUS.set(0L);
		// Without a second argument the flag is 0, which means a waiting launch with window mode
		// 0.
		if((NUM_PARA.tolong() > ONE.theValue.lnUnscValue))
			W_FLG.set(LK_FLG);
		else
			ZERO.moveTo(W_FLG);
		// the flag is decoded bit by bit, from the highest value down
		if((W_FLG.tolong() >= LIT_128.theValue.lnUnscValue)) {
			// For 128, the remaining flag value and the command go to the client-side C$SYSTEM,
			// whose result becomes the return value. No local decoding or launch happens.
			W_FLG.subFromMe(128L);
			try {
				((CobolVar)Factory.clientCall("C$SYSTEM", new CobolVar[] { W_CMD.byRef(),W_FLG.byRef()})).moveTo(RC);
			} catch(CallOverflowException _e) {
				throw new WrapperException(_e);
			}
			throw new GobackException(RC);
		}
		// The 64 bit applies the cmd.exe prefix only on Windows, but the bit is consumed on every
		// system.
		if((W_FLG.tolong() >= LIT_64.theValue.lnUnscValue)) {
			if((OS_NAME.compareTo(WIN)== 0))
				W_CMD.string(new CobolVar[] { CMD_PREFIX,W_CMD },new CobolVar[] { null,null },new boolean[] { false,false },null,false);
			W_FLG.subFromMe(64L);
		}
		// Each window bit overwrites WIN_STATUS, so flag 44 (32+8+4) ends with 4.
		if((W_FLG.tolong() >= LIT_32.theValue.lnUnscValue)) {
			WIN_STATUS.set(32L);
			W_FLG.subFromMe(32L);
		}
		// The 16 and 2 bits are only stripped; they change nothing except what remains for the
		// lower tests.
		if((W_FLG.tolong() >= LIT_16.theValue.lnUnscValue))
			W_FLG.subFromMe(16L);
		if((W_FLG.tolong() >= LIT_8.theValue.lnUnscValue)) {
			WIN_STATUS.set(8L);
			W_FLG.subFromMe(8L);
		}
		if((W_FLG.tolong() >= LIT_4.theValue.lnUnscValue)) {
			WIN_STATUS.set(4L);
			W_FLG.subFromMe(4L);
		}
		if((W_FLG.tolong() >= LIT_2.theValue.lnUnscValue))
			W_FLG.subFromMe(2L);
		// Only an exact remainder of 1 turns on no-wait. For example, flag 97 = 64+32+1 gives, on
		// Windows, the command "cmd.exe /c " plus the caller's text, WIN_STATUS 32 and no-wait.
		if((W_FLG.tolong() == ONE.theValue.lnUnscValue))
			NOWAIT_FLG.set(1L);
		else
			NOWAIT_FLG.set(0L);
		if((OS_NAME.compareTo(WIN)== 0))
			CREATE_WIN_PROCESS();
		else
			CALL_SYSTEM();
		// RC holds the CREATEPROCESS or SYSTEM result, or the zero set above when neither stored
		// one.
		throw new GobackException(RC);
	}

	static private final int m$CREATE_WIN_PROCESS=2;
	private final int CREATE_WIN_PROCESS() throws GotoException
	{
		try {
			try {
				((CobolVar)Factory.call("CREATEPROCESS", null, new CobolVar[] { W_CMD.byRef(),WIN_STATUS.byRef(),NOWAIT_FLG.byRef()})).moveTo(RC);
			} catch(CallOverflowException _e) {
				throw new WrapperException(_e);
			}
		} catch(Throwable ex) {
			// Any failure lands here, including a WrapperException from call overflow. If a window
			// mode was requested, the error is printed and -1 returned. Otherwise the command is
			// retried through CALL_SYSTEM, which keeps the no-wait setting.
			EXCEPTION_OBJECT=ex;
			if((WIN_STATUS.compareTo(ZERO)!= 0)) {
				java.lang.System.err.println(""+EXCEPTION_OBJECT);
				RETURN_CODE.set(MINUS_ONE);
				throw GobackException.go;
			}
			CALL_SYSTEM();
		}
		return 0;
	}

	static private final int m$CALL_SYSTEM=3;
	private final int CALL_SYSTEM() throws GotoException
	{
		// No-wait runs SYSTEM through callThread and puts its result in RETURN_CODE, leaving RC
		// untouched. Waiting mode stores SYSTEM's result in RC, which MAIN returns.
		if((NOWAIT_FLG.compareTo(ONE)== 0)) {
			try {
				RETURN_CODE.set(Factory.callThread(null, "SYSTEM", null, new CobolVar[] { W_CMD.byRef()}));
			} catch(CallOverflowException _e) {
				throw new WrapperException(_e);
			}
		}
		else {
			try {
				((CobolVar)Factory.call("SYSTEM", null, new CobolVar[] { W_CMD.byRef()})).moveTo(RC);
			} catch(CallOverflowException _e) {
				throw new WrapperException(_e);
			}
		}
		return 0;
	}

	static private final int m$INVALID_PARAM=4;
	private final int INVALID_PARAM() throws GotoException
	{
		// -1 marks a call that arrived with no arguments.
		RETURN_CODE.set(MINUS_ONE);
		throw GobackException.go;
	}
}
