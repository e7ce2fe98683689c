/*
 * Launches a Windows process through JNA's Kernel32 binding and hands its exit code back to a
 * COBOL caller. main runs the program standalone and loops only while a NewRunUnitException
 * supplies a new program and new arguments. call links up to three arguments (a command line, a
 * window status and a no-wait flag), and perform then runs the single paragraph MAIN. MAIN starts
 * the process, may wait for it, and leaves through a GobackException carrying RC, or sets
 * RETURN_CODE to -1 when the launch fails.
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
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;
import com.sun.jna.platform.win32.Kernel32;
import com.sun.jna.platform.win32.WinBase;
import com.sun.jna.platform.win32.WinDef;
import com.sun.jna.ptr.IntByReference;

public class CREATEPROCESS implements VelteraClass,VelteraCall,IsInitial {

	String[] gArgs;
	/**
	 * RETURN_CODE is an eight-byte signed binary item starting at ZERO, and the shown code changes
	 * it only on a failed launch.
	 */
	public CREATEPROCESS() { 
		RETURN_CODE_MEMORY=Factory.getMem(8);  
		RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEMORY,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEMORY=Factory.getMem(2);  
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}

    /**
     * Publishes the arguments on the shared Factory instance as well as on this object, and always
     * returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
    	Factory factory = Factory.get();
    	gArgs=args;
    	factory.gArgs=gArgs;
    	return false;
    }

    /**
     * The command line strings go to Factory.activeCallsPush, but the first call receives null, so
     * call links no arguments.
     */
    public static void main(String args[]) {
		Object[] argv=args;
		Object[] callArgs=null;
		ScreenUtility.setGuiFactory();
        VelteraCall call=new CREATEPROCESS();
		((CREATEPROCESS)call)._setCommandLineArgs(args);
		Logger logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
		    int exitCode=0;
		    try {
				call=Factory.activeCallsPush(call,argv);
				if (logger!=null) {
					logger.info("ENTER PROGRAM 'CREATEPROCESS' {");
				}
				CobolVar retVar=(CobolVar)call.call(callArgs);
				exitCode=retVar.toint();
			} catch (NewRunUnitException nruex) {
				Factory.activeCallsPop();
				call=nruex.call;
				callArgs=argv=nruex.argv;
				continue;
			} catch (StopRunException ex) {
				exitCode=ex.getExitCode();
			} catch (Exception ex) {
				ErrorBox.show(ex);
    			exitCode=255;
			} finally {
			    if (logger!=null) {
				    logger.info("EXIT PROGRAM 'CREATEPROCESS' }");
				}
			}
			Factory.stopRun(exitCode);
			System.exit(exitCode);
		}
	}

    public int velteraVersion(){return 950;}
    public int velteraRequired(){return 941;}

    public static final String[] $comp_flags$={ "CREATEPROCESS","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };
    private static byte[] $classUID$={
		118,115,115,121,118,118,115,121,118,115,115,113,118,116,115,115,
		114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
		115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
		115,115,115,113 };
    private byte[] RETURN_CODE_MEMORY;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEMORY;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private WinBase.STARTUPINFO STARTUPINFO ;
    private WinBase.PROCESS_INFORMATION.ByReference PROCESSINFO ;
    private IntByReference RCINT ;
    /**
     * RC is a nine-digit signed display item that holds the child's exit code and is handed back
     * through GobackException after a successful launch.
     */
    private byte[] RC_MEMORY=Factory.getMem(9);
    private NumericVar RC=Factory.getVarDisplayAcu(RC_MEMORY,0,9,false,null,null,null,"RC",false,9,0,true,false,false);

    public byte[] W_CMD$0 = null;
	public PicX W_CMD = Factory.getVarXAnyLength(W_CMD$0,0,0,false,null,null,null,"W-CMD",false,false);
    public byte[] WIN_STATUS$0 = null;
	public NumericVar WIN_STATUS = Factory.getVarDisplayAcu(WIN_STATUS$0,0,2,false,null,null,null,"WIN-STATUS",false,2,0,false,false,false);
    public byte[] NOWAIT_FLG$0 = null;
	public NumericVar NOWAIT_FLG = Factory.getVarDisplayAcu(NOWAIT_FLG$0,0,1,false,null,null,null,"NOWAIT-FLG",false,1,0,false,false,false);
    public void finalize() {
    }

    public void syncMemory() {
   		RC.getMemory();
		W_CMD.getMemory();
		WIN_STATUS.getMemory();
		NOWAIT_FLG.getMemory();
    }


    public Object call(Object[] argv) {
		Version.checkVersion(this);
		// The cases fall through. Three or more arguments link all three items, two link
		// WIN_STATUS and W_CMD, one links only W_CMD, and none links nothing.
		switch(argv==null ? 0:argv.length){
		case 0:
			break;
		default:
			NOWAIT_FLG.link((CobolVar)argv[2]);
		case 2:
			WIN_STATUS.link((CobolVar)argv[1]);
		case 1:
			W_CMD.link((CobolVar)argv[0]);
			break;
		}
		try {
		    perform(1,1);
		} catch (GobackException goback) {
		    if (goback.getReturnValue()!=null) {
				return goback.getReturnValue();
			}
		} finally {
		    finalize();
		}
		return RETURN_CODE;
    }

    /**
     * This dispatcher has one paragraph. A GotoException restarts the switch at its target, and an
     * ExitSectionException or the end of MAIN stops the loop.
     */
    public void perform(int begin,int end) {
    	boolean running=true;
    	while (running) {
    	    try {
				switch (begin) { 
					case 1:
						begin=MAIN();
						if (end==1) {
							running=false;
							break;
						} 
				}
				running=false;
		    } catch (GotoException ex) {
				begin=ex.parNum;
		    } catch (ExitSectionException ex) {
				running=false;
		    }
    	}
    }

    private final int MAIN() throws GotoException {

        STARTUPINFO=new WinBase.STARTUPINFO();
        PROCESSINFO=new WinBase.PROCESS_INFORMATION.ByReference();
        RCINT=new IntByReference();
        
        // Flag 1 is STARTF_USESHOWWINDOW, which makes Windows honour wShowWindow, whose default of
        // 1 is SW_SHOWNORMAL.
        STARTUPINFO.dwFlags = ONE.toint();
        STARTUPINFO.wShowWindow = new WinDef.WORD(1);
        // WIN-STATUS picks the show mode: 4 maximizes (3), 8 minimizes (6) and 32 hides (0), while
        // 0 or any other value keeps the normal window.
        switch ( WIN_STATUS.toint() ) {
	    	case 0:
	    		STARTUPINFO.wShowWindow = new WinDef.WORD(1);
	    		break;
	    	case 4:
	    		STARTUPINFO.wShowWindow = new WinDef.WORD(3);
	    		break;
	    	case 8:
	    		STARTUPINFO.wShowWindow = new WinDef.WORD(6);
	    		break;
	    	case 32:
	    		STARTUPINFO.wShowWindow = new WinDef.WORD(0);
	    		break;
            default:
            	break;
        }

        // The trimmed W-CMD text is the whole command line with no separate application name, and
        // creation flag 16 is CREATE_NEW_CONSOLE.
        if ( Kernel32.INSTANCE.CreateProcess( null, W_CMD.toString().trim(), null, null,
                                              false, new WinDef.DWORD(16), null, null,
                                              STARTUPINFO, PROCESSINFO) ) {
        	// Any flag other than 1 waits with no timeout (-1 is INFINITE) and copies the exit
        	// code into RC. A flag of 1 returns at once with RC zero.
        	if ( NOWAIT_FLG.compareTo( ONE ) != 0 ) {
                Kernel32.INSTANCE.WaitForSingleObject(PROCESSINFO.hProcess, -1);
                Kernel32.INSTANCE.GetExitCodeProcess(PROCESSINFO.hProcess, RCINT);
                RC.set(RCINT.getValue());
        	} else {
        		RC.setZero();
        	}
            // Both handles are closed in either mode, and closing them does not end the child
            // process.
            Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hProcess);
            Kernel32.INSTANCE.CloseHandle(PROCESSINFO.hThread);
            throw new GobackException(RC);
        }
		// On a failed launch RETURN_CODE becomes -1, and call returns it when this goback carries
		// no value.
		RETURN_CODE.set(MINUS_ONE);
        throw GobackException.go;
    }


    /**
     * ONE serves as both the startup flag and the no-wait test value, ZERO seeds RETURN_CODE, and
     * MINUS_ONE marks a failed launch.
     */
    static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
    static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
    static final NumericVar MINUS_ONE=Factory.getNumLiteral(-1L,1,0,false);
    
}
