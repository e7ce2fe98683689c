/*
 * Sets an environment variable from two caller-supplied values, a name and a value. call binds the
 * arguments to LK_ENV_NAME and LK_ENV_VALUE, then perform runs MAIN. MAIN asks C$NARG how many
 * arguments arrived, copies both values into working variables and passes their text to
 * Factory.setEnv. Both of MAIN's exits throw GobackException, which call catches before returning
 * RETURN_CODE: 0 after setting the variable, or -1 when fewer than two arguments were given. main
 * lets the class run standalone under a run-unit loop.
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

public class C$SETENV implements VelteraClass, VelteraCall {

	String[] gArgs;

	/**
	 * Stores the arguments on this instance and in the shared FactoryData from Factory.get, and
	 * returns false in every case.
	 */
	public boolean _setCommandLineArgs(String gArgs[]) {
            FactoryData data = Factory.get();
		this.gArgs = gArgs;
            data.gArgs = gArgs;
		return false;
	}
		/**
		 * Each loop pass registers the current program with Factory.activeCallsPush, invokes it
		 * and turns its result into an exit code. A NewRunUnitException swaps in a new program and
		 * arguments and repeats the loop. Every other outcome reaches Factory.stopRun and then
		 * System.exit, which does not return.
		 */
		public static void main(String args[]) {
			Object[] argv = args;
			int cpLevel = 0;
			Object[] result = null;

		    
		    ScreenUtility.setGuiFactory();
		    

			VelteraCall obj = new C$SETENV ();
			((C$SETENV ) obj)._setCommandLineArgs(args);
            Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
			
			while (true) {
				int STOP_RETURN_CODE = 0;
				
				try {
					obj = Factory.activeCallsPush(obj, argv);
                    if (logger != null) {
                        logger.info("ENTER PROGRAM 'C$SETENV' {");    
                    }
					// On the first pass result is still null, so call sees zero arguments and argv
					// reaches only activeCallsPush; after a new run unit both hold the new
					// arguments.
					CobolVar o = (CobolVar) obj.call(result);
					STOP_RETURN_CODE = o.toint();
				} catch (NewRunUnitException nru) {
					Factory.activeCallsPop();
					obj = nru.call;
					result = argv = nru.argv;
					continue;
				} catch (StopRunException e) {
                    STOP_RETURN_CODE = e.getExitCode();
                } catch (Exception e) {
					// Any other exception is shown through ErrorBox and becomes exit code 255.
					ErrorBox.show( e);
                    STOP_RETURN_CODE = 255;
                } finally {
                    if (logger != null) {
                        logger.info("EXIT PROGRAM 'C$SETENV' }");
                    }
                }
				Factory.stopRun(STOP_RETURN_CODE);
				System.exit(STOP_RETURN_CODE);
			}
			
		}

	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}
	@SuppressWarnings("hiding")
	public static final String[] $comp_flags$ = { "C$SETENV","-xmsn","-sysc","-jj",
"-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$={
 115,115,115,113,118,117,115,116 
,118,117,115,112,118,115,118,115 
,114,124,115,121,115,121,115,121 
,115,121,115,113,115,114,115,115 
,115,113,114,124,115,121,115,121 
,115,121,115,121,115,113,115,114 
,115,115,115,113 };
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEMORY;
	private PicX LNK_NULL;

	public void finalize() {
	}

	public C$SETENV() {
		// RETURN-CODE sits on an 8-byte memory area and TRANSACTION-STATUS on a 2-byte one;
		// LNK_NULL is built over a null memory area.
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		LNK_NULL_MEMORY = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY,0,1,false,null,null,null,"$lnkNull$",false,false);
	}
	/**
	 * Field initializers and the instance block below run in textual order before the constructor
	 * body, so these memory areas already exist when the block wraps them.
	 */
	private Memory NUM_PARA_MEMORY = Factory.getNotOptmzdMem(2);
	private NumericVar NUM_PARA;
	private Memory ENV_NAME_MEMORY = Factory.getNotOptmzdMem(0);
	private PicX ENV_NAME;
	private Memory ENV_VALUE_MEMORY = Factory.getNotOptmzdMem(0);
	private PicX ENV_VALUE;
	public CobolVar LK_ENV_NAME;
	public CobolVar LK_ENV_VALUE;

	public void syncMemory() {
		NUM_PARA.getMemory();
		ENV_NAME.getMemory();
		ENV_VALUE.getMemory();
	}
	{
        NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEMORY,0,2,false,null,null,null,"NUM-PARA",false,2,0,false,false,false);
        ENV_NAME = Factory.getVarXAnyLength(ENV_NAME_MEMORY,0,0,false,null,null,null,"ENV-NAME",false,false);
        ENV_VALUE = Factory.getVarXAnyLength(ENV_VALUE_MEMORY,0,0,false,null,null,null,"ENV-VALUE",false,false);
	}
	public Object call(Object argv[]) {
		Version.checkVersion(this);
		int n;
		n = argv == null ? 0 : argv.length;
		// Fall-through binds parameters from the last one down. With two or more arguments, argv[1]
		// becomes the value and argv[0] the name, and any further arguments are ignored.
		switch(n) {
		case 0:
			break;
		default:
			LK_ENV_VALUE = (CobolVar)argv[1];
			;
		case 1: 
			LK_ENV_NAME = (CobolVar)argv[0];
			;
		}
		// Clears whatever the caller omitted so that bindings from an earlier call do not persist:
		// with no arguments both become null, and with one only the value does.
		switch(n) {
		case 0:
			LK_ENV_NAME = null;
		case 1:
			LK_ENV_VALUE = null;
		default:
		}
		try {
			try {
				// If the GobackException carries no return value, control falls through to return
				// RETURN_CODE, which MAIN set just before throwing.
				perform(1,1);
			} catch (GobackException go) {
				if (go.getReturnValue() != null)
					return go.getReturnValue();
			}
			return RETURN_CODE;
		} catch (Throwable e) {
			throw e;
		}
	}
	
	/**
	 * Dispatches by paragraph number: 1 runs MAIN and then drops into default, which ends the
	 * loop. A GotoException loads its parNum and loops again, where any number but 1 also lands in
	 * default and stops. ExitSectionException stops the loop at once.
	 */
	public void perform(int begin, int end) {
		boolean distribute = true;
		int newPrgID = begin;
		while (distribute)
		try {
			switch(newPrgID) {		case 1:
			newPrgID = 0;
			newPrgID = MAIN();
			if (end == 1) distribute = false;
			default:
			    distribute = false;
			}
		} catch (GotoException g) {
			newPrgID = g.parNum;
		} catch (ExitSectionException ex) {
			distribute = false;
		}
	}

	private final int MAIN() throws GotoException {
		try {
			// C$NARG receives NUM_PARA by reference and stores the argument count there; a
			// CallOverflowException is rethrown inside a WrapperException.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
		} catch (CallOverflowException coe) {
			throw new WrapperException(coe);
		}
		// The count is compared with the unscaled value of the literal 2. For example, a call with
		// only a name gives 1 < 2, so RETURN-CODE becomes -1 and no variable is set.
		if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(MINUS_ONE);
			throw GobackException.go;
		}
		ENV_NAME.set(LK_ENV_NAME);
		ENV_VALUE.set(LK_ENV_VALUE);
		// The linkage items are first moved into the working variables, and their toString text
		// becomes the name and the value.
		Factory.setEnv(ENV_NAME.toString(),ENV_VALUE.toString());
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	/**
	 * These static literals are initialized when the class loads, so ZERO already exists when the
	 * constructor passes it to RETURN-CODE.
	 */
	static final NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
}
