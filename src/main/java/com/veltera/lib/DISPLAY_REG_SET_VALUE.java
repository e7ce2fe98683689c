/*
 * Wraps a call to REG_SET_VALUE as a callable program. `call` binds up to three linkage arguments,
 * then `perform` runs the paragraphs starting at MAIN. MAIN counts the passed arguments with
 * C$NARG and sets RETURN_CODE to -1 when there are fewer than two. Otherwise it forwards two or
 * three arguments to REG_SET_VALUE and ends with a GobackException that carries STATUS_CODE out as
 * `call`'s result. The other paragraphs check the operating system name against Windows literals,
 * and save, set to 1, then restore or unset the dll_convention environment variable, so
 * SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION.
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

public class DISPLAY_REG_SET_VALUE implements VelteraClass, VelteraCall, IsInitial {

	public DISPLAY_REG_SET_VALUE() {
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE");
		// RETURN_CODE is an 8-byte binary field of 18 digits that starts at ZERO; `call` returns
		// it whenever no goback value replaces it.
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary( RETURN_CODE_MEM, 0, 8, false, ZERO,null,null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM, 0, 2, false, null,null,null, "TRANSACTION-STATUS", false, false);
	}


	 /**
	  * Command line
	  */
	 
	 public boolean _setCommandLineArgs( String[] gArgs ) {
	  	// Stores the arguments on this instance and on the shared Factory alike; the result is
	  	// always false.
	  	Factory factory = Factory.get();
	     this.gArgs = gArgs;
	     factory.gArgs = gArgs;
	  	return false;
	 }
	  
	 String[] gArgs;

	public static void main(String[] args) {
		Object[] argv = args;
		Object[] callArgs = null;
		VelteraCall mainProgram = null;
		Logger log = null;
		ScreenUtility.setGuiFactory();
		mainProgram = new DISPLAY_REG_SET_VALUE();
		((DISPLAY_REG_SET_VALUE)mainProgram)._setCommandLineArgs( args );
  		log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only after a NewRunUnitException swaps in another program; every other
		// path reaches stopRun and System.exit.
		for (;;) {
			int exitCode;
			try {
				mainProgram = Factory.activeCallsPush(mainProgram,argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'DISPLAY_REG_SET_VALUE' {");
				}
				// On the first pass callArgs is null, so `call` binds no linkage fields; the
				// command-line strings reach the program only through activeCallsPush and
				// _setCommandLineArgs.
				exitCode = ((CobolVar)mainProgram.call(callArgs)).toint();
			} catch (NewRunUnitException nru) {
				// Pops the frame pushed above before switching, so the replaced program does not
				// stay on the active-call stack.
				Factory.activeCallsPop();
				mainProgram = nru.call;
				callArgs = argv = nru.argv;
				continue;
			} catch (StopRunException sre) {
				exitCode = sre.getExitCode();
			} catch (Exception th) {
				ErrorBox.show(th);
				// Any exception other than the two handled above is shown in an error box and
				// turned into exit code 255.
				exitCode = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'DISPLAY_REG_SET_VALUE' }");
				}
			}
			Factory.stopRun ( exitCode );
			System.exit(exitCode);
		}
	}
	
    public void finalize() {
    }
    
	/**
	 * Return the version of veltera
	 */
	public int velteraVersion() {
		return 950;
	}
	
	/**
	 * Return the minimal version required to run this program.
	 */
	public int velteraRequired() {
		return 941;
	}


	// Compilation options
	public static final String $comp_flags$[] = new String[] {"DISPLAY_REG_SET_VALUE","-sysc","-jj","-sp\u003De:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

	private static byte[] $classUID$ = {115,116,115,120,115,121,115,116,115,118,118,115,115,114,118,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	// Program WORKING VARIABLES
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE; // NumericVarBinary
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS; // PicX
	private Throwable EXCEPTION_OBJECT;
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum( SYSTEM_INFORMATION_MEM, 0, 68, false, null,null,null, "SYSTEM-INFORMATION", false, false);;
	/**
	 * OPERATING_SYSTEM overlays the first 10 bytes of SYSTEM_INFORMATION, so moving the system
	 * information into the 68-byte group fills it with no separate move.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum( SYSTEM_INFORMATION, 0, 10, false, null,null,null, "OPERATING-SYSTEM", false, false);;
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	/**
	 * Two-byte binary field of one digit that receives the argument count from C$NARG.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary( NUM_PARA_MEM, 0, 2, false, null,null,null, "NUM-PARA", false, 1, 0, false, false, false);;
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN( STATUS_CODE_MEM, 0, 4, false, null,null,null, "STATUS-CODE", false, 9, 0, false, false, false);;
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	/**
	 * ORI_DLL_CONV keeps the one-digit dll_convention value read before it is overwritten.
	 * UNSET_DLL_CONV starts at 0 and becomes 1 only when that variable could not be read.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu( ORI_DLL_CONV_MEM, 0, 1, false, null,null,null, "ORI-DLL-CONV", false, 1, 0, false, false, false);;
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu( UNSET_DLL_CONV_MEM, 0, 1, false, ZERO,null,null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);;
	
	// Program LINKAGE SECTION
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_TO_SET;
	public CobolVar LK_SUBKEY_NAME;
	

    /**
     * Synchronize with memory
     */
    public void syncMemory() {
        SYSTEM_INFORMATION.getMemory();
        NUM_PARA.getMemory();
        STATUS_CODE.getMemory();
        ORI_DLL_CONV.getMemory();
        UNSET_DLL_CONV.getMemory();
    }
	

	// Program Interface call
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		// Cases fall through, so two arguments set LK_VALUE_TO_SET and then LK_OPEN_KEY_HANDLE.
		// Four or more take the default and ignore the extras, and a field for an omitted position
		// keeps whatever it held before.
		switch(argv==null?0:argv.length) { 
			default:LK_SUBKEY_NAME=((CobolVar)argv[2]);
			case 2:LK_VALUE_TO_SET=((CobolVar)argv[1]);
			case 1:LK_OPEN_KEY_HANDLE=((CobolVar)argv[0]);
			case 0:break;
		}
		try {
		perform(1,5);
		} 
		catch(GobackException e) { if(e.getReturnValue()!=null) return e.getReturnValue(); } finally { finalize(); }
		// Reached when perform returns normally or the goback carries no value; after a rejected
		// argument count this returns -1.
		return RETURN_CODE;
	}

	// Paragraphs (Procedure Division)
	public void perform( int start, int stop ) {
		int para = start;
		boolean continueFlag = true;
		while (continueFlag) {
			try {
				// Each case falls into the next, so paragraphs run in order from `para` until the
				// one numbered `stop`. The value a paragraph returns is stored but does not change
				// that sequence, while a GotoException restarts the switch at its paragraph
				// number.
				switch (para) {  // FALLTHROUGH DIRECTIVE USED
					case 1: para=MAIN(); if (stop==1) { continueFlag = false; continue; }
					case 2: para=CONTROLLA_AMBIENTE(); if (stop==2) { continueFlag = false; continue; }
					case 3: para=CHECK_NUMPARA(); if (stop==3) { continueFlag = false; continue; }
					case 4: para=SET_DLL_CONVENTION(); if (stop==4) { continueFlag = false; continue; }
					case 5: para=BACKUP_DLL_CONVENTION(); if (stop==5) { continueFlag = false; continue; }
					break;
					default: break;
				}
				// Ends the loop once the switch finishes without a stop match or a goto.
				continueFlag = false;
			} 
			catch (GotoException e_x) { para = e_x.parNum; }
			catch (ExitSectionException es_ex) { continueFlag = false; }
		}
	}


    /**
     * Always ends in a GobackException, either with -1 from CHECK_NUMPARA or with STATUS_CODE, so
     * control leaves perform and returns to `call` here.
     */
    private final int MAIN() throws GotoException
    {
        CHECK_NUMPARA();
        // perform if: 01
        if  ( NUM_PARA.tolong() == THREE.theValue.lnUnscValue )
        {
			// With exactly three arguments the subkey name is forwarded too, and the returned
			// value is moved into the 4-byte, 9-digit STATUS_CODE.
			try {((CobolVar)(Factory.clientCall("REG_SET_VALUE",new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_VALUE_TO_SET,LK_SUBKEY_NAME}))).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
        }

        else {
			// Reached for two arguments, or for four or more, because fewer than two already ended
			// in CHECK_NUMPARA; only the handle and the value are passed.
			try {((CobolVar)(Factory.clientCall("REG_SET_VALUE",new CobolVar[] {LK_OPEN_KEY_HANDLE,LK_VALUE_TO_SET}))).moveTo(STATUS_CODE);
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
			}
        }
        // End perform if: 01

		throw new GobackException(STATUS_CODE);
    }


    private final int CONTROLLA_AMBIENTE() throws GotoException
    {
		// Fills the whole 68-byte group, so the comparisons below look only at its first ten
		// characters.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);

        // perform if: 01
        if  ( OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0
           && OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0 )
        {
			// No literal matched, so the caller gets -1 and nothing further runs.
			RETURN_CODE.set(NEG_ONE);

		throw GobackException.go;

        }
        // End perform if: 01

		return CHECK_NUMPARA();
    
    }


    private final int CHECK_NUMPARA() throws GotoException
    {
        try {
        	// C$NARG writes the argument count into NUM_PARA through the reference, and its own
        	// return value lands in RETURN_CODE.
        	RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }

        // perform if: 01
        if  ( NUM_PARA.tolong() < TWO.theValue.lnUnscValue )
        {
            // For example, a call with one argument gives 1 < 2, so RETURN_CODE becomes -1 before
            // REG_SET_VALUE is ever called.
            RETURN_CODE.set(NEG_ONE);
            throw GobackException.go;
        }
        // End perform if: 01
        return 0;
    
    }


    private final int SET_DLL_CONVENTION() throws GotoException
    {
        try {
            // Keeps the current value so BACKUP_DLL_CONVENTION can put it back; when the variable
            // cannot be read, the catch below records that instead.
            ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
        }
        catch( AcceptException except ) {
            EXCEPTION_OBJECT = except;
            // variable was not set, remember to unset it afterwards
            UNSET_DLL_CONV.set(1L);
        }
        // Runs on both paths, so dll_convention is "1" from here on until BACKUP_DLL_CONVENTION
        // undoes it.
        Factory.setEnv(
            DLL_CONVENTION_KEY.toString(),
            ONE_STR.toString() );

        return 0;
    
    }


    private final int BACKUP_DLL_CONVENTION() throws GotoException
    {
        // perform if: 01
        if  ( UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue )
        {
			// A flag of 1 means the variable could not be read before, so it is removed with
			// C$UNSET and C$UNSET's result replaces RETURN_CODE.
			try {RETURN_CODE.set(Factory.call("C$UNSET",null, new Object[] {(Object)DLL_CONVENTION_KEY.byVal()}));
			}
			catch(CallOverflowException e) {
				throw new WrapperException(e);
				}
        }
        else {
            // Otherwise writes back the saved value, which holds a single digit because
            // ORI_DLL_CONV is one position wide.
            Factory.setEnv(
                DLL_CONVENTION_KEY.toString(),
                ORI_DLL_CONV.toString() );
        }
        // End perform if: 01

        return 0;
    
    }



	// Program Literals
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final NumericVar NEG_ONE = Factory.getNumLiteral(-1L, 1, 0,false);
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	/**
	 * Each ten-character literal is compared with the 10-byte OPERATING_SYSTEM, so "Windows 20"
	 * matches any name whose first ten characters are exactly those.
	 */
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	/**
	 * Environment variable name shared by SET_DLL_CONVENTION and BACKUP_DLL_CONVENTION; it is
	 * passed as a string to setEnv and by value to C$UNSET.
	 */
	static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0,false);
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0,false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0,false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0,false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");

}
