/*
 * Runs the directory-tree delete routine as a callable program and as a standalone entry point.
 * main pushes the program on the active-call stack, calls it, and turns the outcome into a process
 * exit code. call binds the optional directory-name argument and runs perform, which runs MAIN.
 * MAIN checks the argument count and makes a relative name absolute against the working directory.
 * It then deletes the tree through ISdelTree and ends by throwing GobackException, whose value
 * call returns.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.lib.ISdelTree;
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

public class C$DELTREE implements VelteraClass, VelteraCall {
	String[] gArgs;
	/**
	 * Stores the arguments both on this instance and in the shared FactoryData, so runtime code
	 * reading Factory.gArgs sees the same command line.
	 */
	public boolean _setCommandLineArgs(String args[]) {
		FactoryData Factory = com.veltera.rts_n.Factory.get();
		this.gArgs=args;
		Factory.gArgs=args;
        return false;
	}
	public static void main(String argv[]) {
        Object[] argvTmp = argv;
        Object[] callArgv = null;
        int        exit;
        VelteraCall progClass = null;
        Logger     logger = null;
        ScreenUtility.setGuiFactory();
        progClass = new C$DELTREE();
        ((C$DELTREE)progClass)._setCommandLineArgs(argv);
        logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        // The loop only repeats when a NewRunUnitException replaces the program to run; every
        // other outcome reaches the break after one pass.
        for (;;) {
            try {
                progClass = com.veltera.rts_n.Factory.activeCallsPush(
                    progClass,argvTmp);
                if (logger != null) {
                     logger.info("ENTER PROGRAM 'C$DELTREE' {");
                }
                // On the first pass callArgv is null, so call sees zero arguments and LKDIRNAME
                // ends up null.
                exit = ((CobolVar)progClass.call(callArgv)).toint();
            } catch (NewRunUnitException e) {
                com.veltera.rts_n.Factory.activeCallsPop();
                progClass = e.call;
                // Both the call arguments and the stack-push arguments take the new run unit's
                // argv before the loop retries with e.call.
                callArgv =
                argvTmp = e.argv;
                continue;
            } catch (StopRunException e) {
                exit = e.getExitCode();
            } catch (Exception e) {
                ErrorBox.show(e);
                // Any unexpected exception is shown to the user and mapped to exit code 255.
                exit = 0xff;
            } finally {
                if (logger != null) {
                    logger.info("EXIT PROGRAM 'C$DELTREE' }");
                }
            }
            break;
        }
        // The runtime's stop-run step runs before System.exit, with the same exit code.
        com.veltera.rts_n.Factory.stopRun(exit);
        System.exit(exit);
    }
    public int velteraVersion() { return 950; }
    public int velteraRequired(){ return 941; }
    public static final String[] $comp_flags$ = {
        "C$DELTREE",
        "-xmsn",
        "-sysc",
        "-jj",
        "-xms",
        "-cp",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../sample-sources/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
    };
	private static byte[] classUid = {
            118,118,115,112,118,115,118,118,118,117,115,114,118,113,115,120,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
            115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
	};
    /**
     * RETURN_CODE is an 8-byte binary numeric of 18 digits starting at ZERO; call returns it when
     * GOBACK carries no value of its own.
     */
    private Memory  RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory  TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * lnkNull is an alphanumeric of length 1 built over a null Memory.
     */
    private Memory  lnkNullMem ;
    private PicX        lnkNull;
    public C$DELTREE() {
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,
                          "RETURN-CODE",false,
                          18,0,
                          true,
                          false,
                          false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
        lnkNullMem = null;
        lnkNull = Factory.getVarAlphanumPrv(lnkNullMem,0,1,false,null,null,null,"$lnkNull$",false,false);
    }
    public void finalize() {
    }
    /**
     * Calls getMemory on each working-storage variable.
     */
    public void syncMemory(){
        NUMPARA.getMemory();
        R.getMemory();
        DIRNAME.getMemory();
        WORKING_DIR.getMemory();
    }
    /**
     * NUMPARA holds the argument count reported by C$NARG, as a 3-digit display numeric.
     */
    private Memory  NUMPARA_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(3);
    private NumericVar NUMPARA = com.veltera.rts_n.Factory.getVarDisplayAcu(NUMPARA_MEM,0,3,false,null,null,null,"NUMPARA",false,3,0,false,false,false);
    private java.io.File HDIR;
    private Memory  R_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(9);
    /**
     * R is a 9-digit display numeric holding the delete result; it is the value call returns after
     * MAIN.
     */
    private NumericVar R = com.veltera.rts_n.Factory.getVarDisplayAcu(R_MEM,0,9,false,ZERO,null,null,"R",false,9,0,true,false,false);
    private Memory  DIRNAME_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(256);
    private PicX DIRNAME = com.veltera.rts_n.Factory.getVarAlphanum(DIRNAME_MEM,0,256,false,null,null,null,"DIRNAME",false,false);
    private Memory  WORKING_DIR_MEM = com.veltera.rts_n.Factory.getNotOptmzdMem(0);
    /**
     * WORKING_DIR starts with length 0 and is filled through C$CHDIR before being prepended to a
     * relative name.
     */
    private PicX WORKING_DIR = com.veltera.rts_n.Factory.getVarXAnyLength(WORKING_DIR_MEM,0,0,false,null,null,null,"WORKING-DIR",false,false);
    public PicX LKDIRNAME;
    
    public Object call(Object[] argv) {
        Version.checkVersion(this);
        final int argvLen_ = argv == null ? 0 : argv.length;
        // The first switch binds argv[0] when at least one argument is present; extra arguments
        // are ignored.
        switch (argvLen_) {
          case 0 : {
                break;
                }
          default: {
                LKDIRNAME = (PicX)argv[0];
                break;
                }
        }
        switch (argvLen_) {
          // Case 0 falls through into default, so LKDIRNAME is cleared only when no argument was
          // passed.
          case 0 : {
                LKDIRNAME = null;
                }
          default: {
                break;
                }
        }
        try {
          
          try {
              // Main Section
              int mainRetLabel_ = MAIN_END_LABEL;
              perform(MAIN_BEGIN_LABEL,mainRetLabel_);

          } catch (GobackException e) {
                // MAIN ends with GobackException(R), so R is returned; a GobackException without a
                // value falls back to RETURN_CODE.
                if (e.getReturnValue() != null) {
                    return e.getReturnValue();
                }
          }
        } catch (Throwable e) {
            throw e;
        }
        return RETURN_CODE;
    }
    public void perform(int section, int exit) {
        boolean notEnd = true;
        int parNum = section;
        // Both labels equal 1, so after MAIN returns the loop ends at once; a GotoException
        // redirects to another label and an ExitSectionException stops the loop.
        while (notEnd){
            try {
                switch (parNum) {
                    case MAIN_BEGIN_LABEL : {
                        parNum=MAIN();
                        if (exit==MAIN_END_LABEL) {
                            notEnd=false;
                            break;
                        }
                   }                    default : {
                        notEnd=false;
                    }
                }
            } catch (GotoException e) {
                parNum=e.parNum;
            } catch (ExitSectionException e) {
                notEnd=false;
            }
        }
    }
    private final int MAIN () throws GotoException { 
        try {
            RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$NARG",null,new CobolVar[]{NUMPARA.byRef()}));
        } catch (CallOverflowException e1) {
            throw new WrapperException(e1);
        }
        // With no arguments the routine sets RETURN_CODE to 1 and returns without touching
        // DIRNAME.
        if (NUMPARA.tolong() < ONE.theValue.lnUnscValue){
            RETURN_CODE.set(ONE);
            throw GobackException.go;
        }
        // Copies the caller's name into the 256-byte DIRNAME.
        DIRNAME.set(LKDIRNAME);
        // relative path: prefix it with the current working directory
        if (
                com.veltera.rts_n.Factory.cmp(DIRNAME.getMemory(),0,1,BACKSLASH.getMemory(),0,BACKSLASH.length()) != 0
              &&                 com.veltera.rts_n.Factory.cmp(DIRNAME.getMemory(),0,1,SLASH.getMemory(),0,SLASH.length()) != 0
              &&                 com.veltera.rts_n.Factory.cmp(DIRNAME.getMemory(),1,1,COLON.getMemory(),0,COLON.length()) != 0
              &&                 com.veltera.rts_n.Factory.cmp(DIRNAME.getMemory(),0,256,SPACE.getMemory(),0,SPACE.length()) != 0){
            WORKING_DIR.defaultInitialize();
            try {
                RETURN_CODE.set(com.veltera.rts_n.Factory.call("C$CHDIR",null,new CobolVar[]{WORKING_DIR.byRef()}));
            } catch (CallOverflowException e1) {
                throw new WrapperException(e1);
            }
            // STRING joins WORKING_DIR, a slash and the old DIRNAME, each delimited by size, back
            // into DIRNAME. The old name's trailing spaces are trimmed at the File step below.
            DIRNAME.string(new CobolVar[]{WORKING_DIR,SLASH,DIRNAME}, new CobolVar[]{null,null,null},
                    new boolean[]{false,false,false}, null, false);
        }
        try {
            HDIR = new java.io.File(DIRNAME.toString().trim());
            // Only an existing directory is passed to ISdelTree, whose result is moved into R. A
            // missing path or a plain file gives R = 1.
            if (HDIR.exists() && HDIR.isDirectory()){
                ISdelTree.doDelete(HDIR).moveTo(R);
            } else {
                R.set(1L);
            }
        } catch (Exception e){
            // The exception is kept in EXCEPTION_OBJECT and the routine reports failure as R = 1.
            EXCEPTION_OBJECT = e;
            R.set(1L);
        }
            throw new GobackException(R);
    }
    static final PicX SPACE = com.veltera.rts_n.Factory.getFigurativeSpace();
    static final PicX COLON = com.veltera.rts_n.Factory.getStrLiteral(":");
    static final PicX SLASH = com.veltera.rts_n.Factory.getStrLiteral("/");
    static final PicX BACKSLASH = com.veltera.rts_n.Factory.getStrLiteral("\\");
    static final NumericVar ONE = com.veltera.rts_n.Factory.getNumLiteral(1l,1,0,false);
    static final NumericVar ZERO = com.veltera.rts_n.Factory.getNumLiteral(0l,1,0,false);
    private static final int MAIN_BEGIN_LABEL = 1;
    private static final int MAIN_END_LABEL   = 1;
}
