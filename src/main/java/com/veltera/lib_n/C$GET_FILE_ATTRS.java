/*
 * Fills a 22-byte record with a file's read, write, execute and hidden flags and its last-modified
 * time, and sets a return code. call binds the file-name argument and the record argument, perform
 * runs MAIN from step 1, and MAIN always leaves by throwing GobackException, which call catches
 * before returning RETURN-CODE. main runs the same object as a standalone program, starting over
 * with a new call whenever a NewRunUnitException asks for a new run unit.
 */
package com.veltera.lib_n;

import com.veltera.rts.Memory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.io.File;

public class C$GET_FILE_ATTRS implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall
{
	/**
	 * Command-line arguments kept by _setCommandLineArgs, which also copies them into the shared
	 * FactoryData.
	 */
	String[] gArgs;

    public  C$GET_FILE_ATTRS() {
    
        // Field initializers such as FILE_ATTRS run before this body, and ZERO is static, so it is
        // already set here; RETURN-CODE is an 8-byte binary item of 18 digits that starts at zero.
        RETURN_CODE_MEMORY = com.veltera.rts_n.Factory.getNotOptmzdMem((int)8L);
        RETURN_CODE = com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEMORY = com.veltera.rts_n.Factory.getNotOptmzdMem((int)2L);
        TRANSACTION_STATUS = com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        // LNK_NULL has no memory of its own; call links FILE-ATTRS to it when the caller passes no
        // record argument.
        LNK_NULL_MEMORY = null;
        LNK_NULL = com.veltera.rts_n.Factory.getVarAlphanumPrv(LNK_NULL_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

	/**
	 * Stores the arguments both on this object and in the shared FactoryData, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		com.veltera.rts.FactoryData data = com.veltera.rts_n.Factory.get();
		gArgs = args;
		data.gArgs = args;
		return false;
	}
    public static void main(String[] args) {
	
		int exitCode = 0;
		Object[] argv = args;
		Object[] callArgs = null;
		com.veltera.gui.ScreenUtility.setGuiFactory();
		com.veltera.rts.VelteraCall call = new C$GET_FILE_ATTRS();
		((C$GET_FILE_ATTRS)call)._setCommandLineArgs(args);
		com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException hands over a new program and arguments;
		// every other outcome breaks out after one pass.
		while (true) {
			try {
				call = com.veltera.rts_n.Factory.activeCallsPush(call, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$GET_FILE_ATTRS' {");
				}
				// The result is read as an int exit code; for this program that is RETURN-CODE, 0
				// or -1, unless a GobackException carried another value.
				exitCode = ((com.veltera.types_n.CobolVar)call.call(callArgs)).toint();
			} catch (com.veltera.rts_n.NewRunUnitException ex) {
				// The current entry is popped before switching, so the next push replaces it
				// rather than nesting under it.
				com.veltera.rts_n.Factory.activeCallsPop();
				call = ex.call;
				argv = callArgs = ex.argv;
				continue;
			} catch (com.veltera.rts.StopRunException stop) {
				exitCode = stop.getExitCode();
			} catch (Exception e) {
				com.veltera.rts_n.ErrorBox.show(e);
				// Any other exception is shown in an error box and ends the program with exit code
				// 255.
				exitCode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'C$GET_FILE_ATTRS' }");
				}
			}
			break;
		}
		com.veltera.rts_n.Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
    public int     velteraVersion() {
        return 950;
    }
    public int     velteraRequired() {
        return 941;
    }
    public static final String  $comp_flags$[] = {"C$GET_FILE_ATTRS", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
    private static byte[] $classUID$ = {115, 115, 115, 115, 115, 117, 118, 114, 118, 118, 115, 119, 115, 114, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
    private Throwable EXCEPTION_OBJECT;
    private File OBJ_FILE;
    private Memory RETURN_CODE_MEMORY;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEMORY;
    private PicX TRANSACTION_STATUS;

    @Override
	public void    finalize() {
    }


    public void    syncMemory() {
        FILE_ATTRS.getMemory();
    }

    public PicX LK_FILE;
    private Memory LNK_NULL_MEMORY;
    private PicX LNK_NULL;
    public Memory FILE_ATTRS$0 = null;
    /**
     * FILE-ATTRS starts with no memory; call links it to the caller's record or to LNK_NULL. The
     * fields below are views into it at fixed offsets: four 1-digit flags at 0 to 3, then 18
     * digits at offset 4, so 4 + 18 = 22 bytes.
     */
    public PicX FILE_ATTRS = com.veltera.rts_n.Factory.getVarAlphanum(FILE_ATTRS$0, 0, 22, false, null, null, null, "FILE-ATTRS", false, false);
    public NumericVar CAN_READ = com.veltera.rts_n.Factory.getVarDisplayAcu(FILE_ATTRS, 0, 1, false, null, null, null, "CAN-READ", false, 1, 0, false, false, false);
    public NumericVar CAN_WRITE = com.veltera.rts_n.Factory.getVarDisplayAcu(FILE_ATTRS, 1, 1, false, null, null, null, "CAN-WRITE", false, 1, 0, false, false, false);
    public NumericVar CAN_EXECUTE = com.veltera.rts_n.Factory.getVarDisplayAcu(FILE_ATTRS, 2, 1, false, null, null, null, "CAN-EXECUTE", false, 1, 0, false, false, false);
    public NumericVar IS_HIDDEN = com.veltera.rts_n.Factory.getVarDisplayAcu(FILE_ATTRS, 3, 1, false, null, null, null, "IS-HIDDEN", false, 1, 0, false, false, false);
    /**
     * Receives File.lastModified in milliseconds, which is 0 when the file does not exist or its
     * time cannot be read.
     */
    public NumericVar LAST_MODIFICATION = com.veltera.rts_n.Factory.getVarDisplayAcu(FILE_ATTRS, 4, 18, false, null, null, null, "LAST-MODIFICATION", false, 18, 0, false, false, false);
    public Object call(Object[] _ARGS) {
    
        com.veltera.rts.Version.checkVersion(this);
        int _ARGC = _ARGS == null ? 0 : _ARGS.length;
        // With two or more arguments the default case links FILE-ATTRS to the second and falls
        // through to take the file name from the first; further arguments are ignored.
        switch (_ARGC) {
        case 0:
            break;
        default:
            FILE_ATTRS.link((CobolVar)_ARGS[1]);
        case 1:
            LK_FILE = ((PicX)_ARGS[0]);
            break;
        }
            // Fills in what was not passed: with no arguments LK_FILE is cleared and control falls
            // through, so with zero or one argument FILE-ATTRS is linked to LNK_NULL.
            switch (_ARGC) {
                case 0:
                    LK_FILE = null;
                case 1:
                    FILE_ATTRS.link(((CobolVar)LNK_NULL));
                    break;
                default:
                    break;
            }
        try {
            try {
                perform(1, 1);
            } catch (com.veltera.rts_n.GobackException _GR) {
                // A GobackException without a return value falls through to return RETURN-CODE as
                // MAIN set it.
                if (_GR.getReturnValue() != null) {
                    return _GR.getReturnValue();
                }
            }
        } finally {
        }
        return RETURN_CODE;
    }

    public void perform(int begin, int end) {
        boolean _GOON = true;
        // begin names the step to run; a GotoException restarts the loop at the step it names, and
        // any step other than 1 ends it.
        while (_GOON) {
            try {
                switch (begin) {
                case 1:
                    begin = MAIN();
                    if (end == 1) {
                        _GOON=false;
                        break;
                    }
                default:
                    _GOON = false;
                }

            } catch (com.veltera.rts.GotoException go) {
                begin = go.parNum;
            } catch (com.veltera.rts_n.ExitSectionException exit) {
                _GOON = false;
            }
        }
    }


    private final int MAIN()
        throws com.veltera.rts.GotoException 
    {
        // Return code is 0 on success, -1 when any attribute cannot be read
        try {
            // Trailing spaces of the fixed-length name are stripped before the File is built, for
            // example "data.txt   " becomes "data.txt".
            OBJ_FILE = new File(LK_FILE.toString().replaceAll(" +$", ""));
            // Each flag is 1 when its check returns true and 0 otherwise; a missing file gives 0
            // for every check while the return code stays 0.
            if (OBJ_FILE.canRead()) {
                CAN_READ.set(1L);
            } else {
                CAN_READ.setZero();
            }
            if (OBJ_FILE.canWrite()) {
                CAN_WRITE.set(1L);
            } else {
                CAN_WRITE.setZero();
            }
            if (OBJ_FILE.canExecute()) {
                CAN_EXECUTE.set(1L);
            } else {
                CAN_EXECUTE.setZero();
            }
            if (OBJ_FILE.isHidden()) {
                IS_HIDDEN.set(1L);
            } else {
                IS_HIDDEN.setZero();
            }
            LAST_MODIFICATION.set(OBJ_FILE.lastModified());
        } catch (Exception e) {
            // With no arguments LK_FILE is null, so the toString above throws and ends here with
            // -1; the exception is kept in EXCEPTION_OBJECT.
            EXCEPTION_OBJECT = e;
            RETURN_CODE.set(MINUS_ONE);
            throw com.veltera.rts_n.GobackException.go;
        }
        // Both paths leave through GobackException, which call catches, so MAIN never returns a
        // step number to perform.
        RETURN_CODE.set(ZERO);
        throw com.veltera.rts_n.GobackException.go;
    }
    static final com.veltera.types_n.NumericVar ZERO = com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
    static final com.veltera.types_n.NumericVar MINUS_ONE = com.veltera.rts_n.Factory.getNumLiteral(-1L, 1, 0, false);

}
