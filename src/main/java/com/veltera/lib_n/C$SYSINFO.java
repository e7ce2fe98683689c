/*
 * Fills a caller's item with system information. call() binds the single linkage item, then
 * perform() runs MAIN. MAIN asks C$NARG how many arguments arrived and C$PARAMSIZE how long the
 * first one is, then moves the accepted system information into that many leading characters. The
 * return code is 1 when no argument was passed or its size is not positive, and 0 after the move.
 * main() runs the program standalone: it restarts its loop whenever a new run unit is requested
 * and ends the JVM with the final code.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$SYSINFO implements VelteraClass, VelteraCall {
	String gArgs[];
	/**
	 * Keeps the command-line arguments both on this instance and in the shared FactoryData from
	 * Factory.get(), and always reports false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData g=Factory.get();
		gArgs=args;
		g.gArgs=args;
		return false;
	}
	public static void main(String[] args) {
 		int _activeCallRet=0;
		ScreenUtility.setGuiFactory();
		VelteraCall _activeCall = new C$SYSINFO ();
		((C$SYSINFO)_activeCall)._setCommandLineArgs(args);
		Object[] argv=args;
		// the first call receives no arguments; a new run unit passes its own
		Object[] callArgs=null;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Each pass pushes the current program and calls it. A NewRunUnitException pops it and
		// loops again with the program and arguments the exception carries. Every other outcome
		// leaves the loop with an exit code: the returned value, the stop-run code, or 255 after
		// the error box.
		for(;;) {
			try{
				_activeCall=Factory.activeCallsPush(_activeCall, argv);
				if(logger!=null) logger.info("ENTER PROGRAM 'C$SYSINFO' {");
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
				if(logger!=null) logger.info("EXIT PROGRAM 'C$SYSINFO' }");
			}
			break;
		}
		Factory.stopRun(_activeCallRet);
		java.lang.System.exit(_activeCallRet);
	}
	public int velteraVersion() { return 950;}
	public int velteraRequired() { return 941;}
	public static final String $comp_flags$[] = {"C$SYSINFO","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte $classUID$[] = { 115,114,118,115,118,115,118,114,118,116,
		118,116,115,119,118,113,114,124,115,121, 115,121,115,121,115,121,115,113,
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

	private Memory PSIZE_MEM = Factory.getNotOptmzdMem(5);
		private NumericVar PSIZE = Factory.getVarDisplayAcu(PSIZE_MEM,0,5,false,  null,null,null,"PSIZE",false, 5,0,false,false,false);
// ARGS BEGIN HERE
		public Memory SYSTEM_INFORMATION$0=null;
		/**
		 * Starts on null storage; call() links it to the caller's argument or to NULL_LINK before
		 * MAIN can use it.
		 */
		public PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0,0,68,false,  null,null,null,"SYSTEM-INFORMATION",false,false);

	public C$SYSINFO() {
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
		PSIZE.getMemory();
		SYSTEM_INFORMATION.getMemory();
	}

	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// With at least one argument, the first switch links argv[0] and ignores any extra
		// arguments. When none came, the second switch links the one-byte NULL_LINK, so a link
		// left by an earlier call is not reused.
		int _np=(argv==null) ? 0 : argv.length;
		switch(_np) {
			default: SYSTEM_INFORMATION.link((CobolVar)argv[0]);
			case 0: break;
		}
// DEFAULT ARG RESET HERE
		switch(_np) {
			case 0: SYSTEM_INFORMATION.link(NULL_LINK);
			default: break;
		}
		try {
			try {
				perform(m$MAIN,m$MAIN);
			} catch(GobackException gb) {
				// A goback without a value falls through to return RETURN_CODE as MAIN left it.
				if (gb.getReturnValue() !=null)
					return gb.getReturnValue();
			}
		} catch(Throwable e) {
			throw e;
		}
		return RETURN_CODE;
	}

	public void perform(int from,int to) {
		int p=from;
		boolean _loop=true;
		// MAIN is the only paragraph. A GotoException reroutes to its paragraph number, and any
		// number other than m$MAIN ends the loop. The goback that MAIN raises on every path
		// propagates out of this method.
		while(_loop) {
			try {
				switch(p) {
				case m$MAIN: p=MAIN();
					if(to==m$MAIN) { _loop=false; break;}
				default: _loop=false; break;
				}
			} catch(GotoException _g) {
				p=_g.parNum;
			} catch(ExitSectionException _e) { _loop=false;}
		}
	}
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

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
		// Fewer than one argument gives return code 1 without touching SYSTEM_INFORMATION.
		if((NUM_PARA.tolong() < ONE.theValue.lnUnscValue)) {
			RETURN_CODE.set(ONE);
			throw GobackException.go;
		}
		try {
			((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] { ONE.byVal() })).moveTo(PSIZE);
		} catch(CallOverflowException _e) {
			throw new WrapperException(_e);
		}
		// The move targets only the first PSIZE characters, so a 20-character argument gets a
		// 20-character write even though SYSTEM_INFORMATION is declared with 68.
		if((PSIZE.theValue.lnUnscValue > ZERO.theValue.lnUnscValue)) {
			Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION.sub(1,PSIZE.theValue.intValue()));
			RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		// A size of zero or less gives return code 1.
		RETURN_CODE.set(ONE);
		throw GobackException.go;
	}
}
