/*
 * Applies read, write and execute permissions and a last-modified time to a file named by the
 * caller. call binds the first argument as the file name and links the 22-byte FILE-ATTRS group
 * onto the caller's second argument, so the flag and time fields read directly from caller
 * storage. perform runs MAIN, which builds a java.io.File from the name without its trailing
 * spaces and applies each attribute. MAIN sets RETURN_CODE to 0, or to -1 when an exception
 * escapes, and exits by GobackException, after which call returns RETURN_CODE.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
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
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;

public class C$SET_FILE_ATTRS implements VelteraClass, VelteraCall {

	String[] gArgs;

	public boolean _setCommandLineArgs(String gArgs[]) {
            FactoryData data = Factory.get();
		this.gArgs = gArgs;
            data.gArgs = gArgs;
		return false;
	}
		/**
		 * NewRunUnitException swaps in a new program and arguments and repeats the loop. A normal
		 * return, StopRunException and any other exception (exit code 255) each end in
		 * Factory.stopRun and System.exit.
		 */
		public static void main(String args[]) {
			Object[] argv = args;
			int cpLevel = 0;
			Object[] result = null;

		    
		    ScreenUtility.setGuiFactory();
		    

			VelteraCall obj = new C$SET_FILE_ATTRS ();
			((C$SET_FILE_ATTRS ) obj)._setCommandLineArgs(args);
            Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
			
			while (true) {
				int STOP_RETURN_CODE = 0;
				
				try {
					obj = Factory.activeCallsPush(obj, argv);
                    if (logger != null) {
                        logger.info("ENTER PROGRAM 'C$SET_FILE_ATTRS' {");    
                    }
					// The first call receives the null result, so the program starts with zero
					// arguments and FILE-ATTRS linked to LNK_NULL.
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
					ErrorBox.show( e);
                    STOP_RETURN_CODE = 255;
                } finally {
                    if (logger != null) {
                        logger.info("EXIT PROGRAM 'C$SET_FILE_ATTRS' }");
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
	public static final String[] $comp_flags$ = { "C$SET_FILE_ATTRS","-xmsn","-sysc","-jj",
"-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$={
 118,115,115,121,118,115,115,113 
,115,118,118,113,115,121,118,116 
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

	public C$SET_FILE_ATTRS() {
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
		LNK_NULL_MEMORY = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEMORY,0,1,false,null,null,null,"$lnkNull$",false,false);
	}
	private File OBJ_FILE;
	public PicX LK_FILE;
	/**
	 * FILE-ATTRS has no memory of its own; call links it to caller storage or to LNK_NULL before
	 * MAIN reads any flag.
	 */
	public Memory FILE_ATTRS_MEMORY = null;
	public PicX FILE_ATTRS;
	public NumericVar CAN_READ;
	public NumericVar CAN_WRITE;
	public NumericVar CAN_EXECUTE;
	public NumericVar LAST_MODIFICATION;

	public void syncMemory() {
		FILE_ATTRS.getMemory();
	}
	{
        // The 22-byte group holds CAN-READ at offset 0, CAN-WRITE at 1 and CAN-EXECUTE at 2,
        // leaves byte 3 unnamed, and places the 18-digit LAST-MODIFICATION at offsets 4 through
        // 21, so 4 + 18 = 22 fills it exactly.
        FILE_ATTRS = Factory.getVarAlphanum(FILE_ATTRS_MEMORY,0,22,false,null,null,null,"FILE-ATTRS",false,false);
        CAN_READ = Factory.getVarDisplayAcu(FILE_ATTRS,0,1,false,null,null,null,"CAN-READ",false,1,0,false,false,false);
        CAN_WRITE = Factory.getVarDisplayAcu(FILE_ATTRS,1,1,false,null,null,null,"CAN-WRITE",false,1,0,false,false,false);
        CAN_EXECUTE = Factory.getVarDisplayAcu(FILE_ATTRS,2,1,false,null,null,null,"CAN-EXECUTE",false,1,0,false,false,false);
        LAST_MODIFICATION = Factory.getVarDisplayAcu(FILE_ATTRS,4,18,false,null,null,null,"LAST-MODIFICATION",false,18,0,false,false,false);
	}
	public Object call(Object argv[]) {
		Version.checkVersion(this);
		int n;
		n = argv == null ? 0 : argv.length;
		// Binding falls through from the last parameter down. With two or more arguments, argv[1]
		// becomes the storage behind FILE-ATTRS and argv[0] the file name. Because the name is
		// cast to PicX, a name of another type raises ClassCastException here.
		switch(n) {
		case 0:
			break;
		default:
			FILE_ATTRS.link(((CobolVar)argv[1]));
			;
		case 1: 
			LK_FILE = (PicX)argv[0];
			;
		}
		// With no arguments LK_FILE becomes null, and with fewer than two FILE-ATTRS is linked to
		// LNK_NULL instead of keeping an earlier caller's storage.
		switch(n) {
		case 0:
			LK_FILE = null;
		case 1:
			FILE_ATTRS.link(LNK_NULL);
		default:
		}
		try {
			try {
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
	 * Paragraph 1 runs MAIN and then falls into default, ending the loop. A GotoException reloads
	 * the paragraph number and loops again, and ExitSectionException ends the loop.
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
		// any failure while applying the attributes returns -1
		try {
			// Trailing spaces are stripped but leading ones kept, so "data.txt   " becomes
			// "data.txt". With no arguments LK_FILE is null, toString throws NullPointerException,
			// and the catch below leads to -1.
			OBJ_FILE = new File(LK_FILE.toString().replaceAll(" +$", ""));
			// Only a flag equal to 1 grants a permission; 0 or any other digit revokes it. These
			// File setters act on the owner's permission. Their boolean results are not consulted,
			// so only an exception changes RETURN-CODE.
			if (CAN_READ.tolong() == ONE.theValue.lnUnscValue)
				OBJ_FILE.setReadable(true);
			else
				OBJ_FILE.setReadable(false);
			if (CAN_WRITE.tolong() == ONE.theValue.lnUnscValue)
				OBJ_FILE.setWritable(true);
			else
				OBJ_FILE.setWritable(false);
			if (CAN_EXECUTE.tolong() == ONE.theValue.lnUnscValue)
				OBJ_FILE.setExecutable(true);
			else
				OBJ_FILE.setExecutable(false);
			// File.setLastModified reads the value as milliseconds since the epoch and throws
			// IllegalArgumentException for a negative one, which the catch below turns into -1.
			OBJ_FILE.setLastModified(LAST_MODIFICATION.tolong());
		} catch (Exception e) {
            RETURN_CODE.set(MINUS_ONE);
			// The caught exception is kept in EXCEPTION_OBJECT before MAIN leaves.
			EXCEPTION_OBJECT = e;
			throw GobackException.go;
		}
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	/**
	 * ONE is the value each permission digit is compared with.
	 */
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
}
