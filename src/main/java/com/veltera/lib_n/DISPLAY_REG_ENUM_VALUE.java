/*
 * Forwards seven linkage arguments to REG_ENUM_VALUE and returns its status. main creates the
 * program, pushes it on Factory's active-call stack, and turns its result, a stop-run code or an
 * error into the process exit code. call binds the passed arguments to the LK_ fields, then
 * perform(1, 5) runs the numbered paragraphs in order. MAIN first uses C$NARG to check that seven
 * parameters arrived; with fewer, RETURN_CODE is set to -1 and the program leaves. The other
 * paragraphs check that the reported operating system is a Windows one, and set the dll_convention
 * environment variable to 1 and later put it back, sharing the ORI_DLL_CONV and UNSET_DLL_CONV
 * fields.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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

public class DISPLAY_REG_ENUM_VALUE implements VelteraClass, VelteraCall, IsInitial {
	String[] gArgs;


	/**
	 * Registers the program name with the GUI environment and builds RETURN-CODE, an 8-byte binary
	 * of 18 digits starting at ZERO. It also builds the 2-byte TRANSACTION-STATUS and LNK_NULL, a
	 * 1-byte item created with no memory behind it.
	 */
	public DISPLAY_REG_ENUM_VALUE(){
		ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_ENUM_VALUE");
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}

	/**
	 * Keeps the arguments both here and in the FactoryData from Factory.get(); always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] gArgs){
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs = gArgs;
		return false;
	}

	public static void main(String[] args){
		Object argv[] = args;
		Object callArgv[] = null;
		Logger logger=null;
		ScreenUtility.setGuiFactory();
		VelteraCall icall = new DISPLAY_REG_ENUM_VALUE();
		((DISPLAY_REG_ENUM_VALUE)icall)._setCommandLineArgs(args);
		int retCode = 0;
		logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when a NewRunUnitException hands over a new program and arguments;
		// every other outcome reaches the break with retCode set.
		while (true) {
			try{
				icall = Factory.activeCallsPush(icall, argv);
				if (logger!=null) logger.info("ENTER PROGRAM 'DISPLAY_REG_ENUM_VALUE' {");
				// On the first pass callArgv is null, so call sees nParm 0 and clears every LK_
				// field.
				CobolVar cRetCode = (CobolVar) icall.call(callArgv); // Call veltera program
				retCode = cRetCode.toint();
			}catch(NewRunUnitException e) {
				// Drops the finished entry from the active-call stack before the new program is
				// pushed in its place.
				Factory.activeCallsPop();
				icall = e.call;
				callArgv = argv = e.argv;
				continue;
			}catch(StopRunException e){
				retCode = e.getExitCode();
			}catch(Exception e){
				// Any other exception is shown in an error box and becomes exit code 255.
				ErrorBox.show(e);
				retCode = 255;
			}finally{
				if (logger!=null) logger.info("EXIT PROGRAM 'DISPLAY_REG_ENUM_VALUE' }");
			}
			break;
		}
		// Factory.stopRun receives the final code before the JVM exits with it.
		Factory.stopRun(retCode);
		System.exit(retCode);
	}

	public int velteraVersion(){
		return 950;
	}

	public int velteraRequired(){
		return 941;
	}


	public static final String[] $comp_flags$ = {"DISPLAY_REG_ENUM_VALUE","-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = {115, 118, 115, 116, 115, 120, 118, 115, 115, 115, 118, 117, 115, 119, 118, 114, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	private Memory RETURN_CODE_MEM ;
	private NumericVar RETURN_CODE ;
	private Memory TRANSACTION_STATUS_MEM ;
	private PicX TRANSACTION_STATUS ;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM ;
	private PicX LNK_NULL ;
	private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68) ;
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false) ;
	/**
	 * Built on SYSTEM_INFORMATION at offset 0, so it views the first 10 of its 68 bytes.
	 */
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false) ;


	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
	/**
	 * Receives from C$NARG, in CHECK_NUMPARA, the number of parameters the caller passed.
	 */
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);


	private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
	/**
	 * Holds REG_ENUM_VALUE's result in MAIN and is the value carried out by MAIN's
	 * GobackException.
	 */
	private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);


	private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * Keeps the dll_convention value read by SET_DLL_CONVENTION so BACKUP_DLL_CONVENTION can write
	 * it back.
	 */
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0, 1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);


	private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * Starts at 0 and becomes 1 when reading dll_convention fails; BACKUP_DLL_CONVENTION then
	 * hands the key to C$UNSET instead of restoring ORI_DLL_CONV.
	 */
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	/**
	 * Linkage arguments, bound by call from args[0] through args[6] in this order and passed to
	 * REG_ENUM_VALUE in the same order.
	 */
	public CobolVar LK_OPEN_KEY_HANDLE                    ;
	public CobolVar LK_NDX                    ;
	public CobolVar LK_VALUE_NAME                    ;
	public CobolVar LK_NAME_SIZE                    ;
	public CobolVar LK_DATA_TYPE                    ;
	public CobolVar LK_VALUE_DATA                    ;
	public CobolVar LK_DATA_SIZE                    ;

	public void finalize() {
	}
	/**
	 * OPERATING_SYSTEM gets no call of its own because it lies inside SYSTEM_INFORMATION.
	 */
	public void syncMemory(){
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
	}

	public Object call(Object[] args){
		// This compares velteraVersion and velteraRequired, which are 950 and 941, with the
		// runtime.
		Version.checkVersion(this);
		int nParm = args == null ? 0 : args.length;
		// One-pass loop ended by the break. The switch falls through, so nParm of 7 or more binds
		// args[6] down to args[0], while nParm 3 binds only args[2], args[1] and args[0].
		for(int i=0;i<1;i++){
			switch(nParm){
				case 0:break;
				default:LK_DATA_SIZE = (CobolVar) args[6];
				case 6:LK_VALUE_DATA = (CobolVar) args[5];
				case 5:LK_DATA_TYPE = (CobolVar) args[4];
				case 4:LK_NAME_SIZE = (CobolVar) args[3];
				case 3:LK_VALUE_NAME = (CobolVar) args[2];
				case 2:LK_NDX = (CobolVar) args[1];
				case 1:LK_OPEN_KEY_HANDLE = (CobolVar) args[0];
			}
			break;
		}
		// Clears the LK_ fields with no matching argument so nothing stays bound from an earlier
		// call. With nParm 3 it starts at case 3 and nulls LK_NAME_SIZE through LK_DATA_SIZE; with
		// 7 or more it matches no case and clears nothing.
		switch(nParm){
			case 0:LK_OPEN_KEY_HANDLE = null;
			case 1:LK_NDX = null;
			case 2:LK_VALUE_NAME = null;
			case 3:LK_NAME_SIZE = null;
			case 4:LK_DATA_TYPE = null;
			case 5:LK_VALUE_DATA = null;
			case 6:LK_DATA_SIZE = null;
		}
		for(int i=0;i<1;i++)
			try{
				// A GobackException ends the paragraphs; a non-null return value it carries
				// becomes the result, otherwise RETURN_CODE is returned.
				perform(1, 5);
			} catch(GobackException e){
				if (e.getReturnValue() != null)
					return e.getReturnValue();
			}finally{
				finalize();
			}
		return RETURN_CODE;
	}
	public void perform(int begin, int end)
	{
		// The loop runs again only after a GotoException; a normal pass or an ExitSectionException
		// ends it. Each paragraph's return value is stored in begin, but the switch reads begin
		// only on entry.
		for (boolean running = true; running; ) {
			try {
					// Cases fall through, so perform(begin, end) runs paragraphs begin to end in order and
					// stops after paragraph end. A GotoException restarts the switch at the
					// paragraph number it carries.
					switch(begin) {
						case 1 :
							begin = MAIN();
							if (end == 1) {
								running = false;
								break;
							}
						case 2 :
							begin = CONTROLLA_AMBIENTE();
							if (end == 2) {
								running = false;
								break;
							}
						case 3 :
							begin = CHECK_NUMPARA();
							if (end == 3) {
								running = false;
								break;
							}
						case 4 :
							begin = SET_DLL_CONVENTION();
							if (end == 4) {
								running = false;
								break;
							}
						case 5 :
							begin = BACKUP_DLL_CONVENTION();
							if (end == 5) {
								running = false;
								break;
							}
							running = false;
							break;
						default :
							running = false;
							break;

					}
			}catch(GotoException e2){
				begin = e2.parNum;
			}catch(ExitSectionException et){
				running = false;
				break;
			}
		}
	}
	private final int MAIN() throws GotoException
	{
		// With fewer than seven parameters, CHECK_NUMPARA leaves through GobackException.go before
		// REG_ENUM_VALUE is called.
		CHECK_NUMPARA();
		try {
			((CobolVar) Factory.clientCall("REG_ENUM_VALUE",new CobolVar[]{ LK_OPEN_KEY_HANDLE,  LK_NDX,  LK_VALUE_NAME,  LK_NAME_SIZE,  LK_DATA_TYPE,  LK_VALUE_DATA,  LK_DATA_SIZE})).moveTo( STATUS_CODE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Leaves the program with a GobackException built on STATUS_CODE, which call returns in
		// place of RETURN_CODE when getReturnValue is not null.
		throw new GobackException( STATUS_CODE);
	}
	private final int CONTROLLA_AMBIENTE() throws GotoException
	{
		Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION);
		
		// not a Windows system
		if ( OPERATING_SYSTEM.compareTo( WINDOWS_NT) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_95) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_98) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_ME) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_20) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_XP) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_VI) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_UPPER) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_7) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_SE) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_8) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_8_DOT) != 0  && 
		        OPERATING_SYSTEM.compareTo( WINDOWS_10) != 0 ) {
			RETURN_CODE.set( MINUS_ONE);
			throw GobackException.go;
		}
		
		CHECK_NUMPARA();
		return 0;
	}
	private final int CHECK_NUMPARA() throws GotoException
	{
		try {
			// NUM_PARA is passed by reference to receive the count, while RETURN_CODE takes the
			// call's own result.
			RETURN_CODE.set( Factory.call("C$NARG",null,new CobolVar[]{ NUM_PARA.byRef()}));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// Example: a caller that passed 3 parameters gives 3 < 7, so RETURN_CODE becomes -1 and
		// the program leaves through GobackException.go.
		if  ( NUM_PARA.tolong() < MIN_PARAMS.theValue.lnUnscValue) {
			RETURN_CODE.set( MINUS_ONE);
			throw GobackException.go;
		}
		return 0;
	}
	private final int SET_DLL_CONVENTION() throws GotoException
	{
		try {
			// Reads dll_convention into the 1-digit ORI_DLL_CONV; if the read throws
			// AcceptException, the exception is kept in EXCEPTION_OBJECT and UNSET_DLL_CONV is set
			// to 1.
			ORI_DLL_CONV.set( Factory.acceptFromEnv( DLL_CONVENTION_KEY.toString(), true));
		} catch (AcceptException e) {
			EXCEPTION_OBJECT = e;
			UNSET_DLL_CONV.set( 1L);
		}
		// Sets dll_convention to 1 whether or not the read succeeded; BACKUP_DLL_CONVENTION undoes
		// this using what was saved above, so it must run afterwards.
		Factory.setEnv( DLL_CONVENTION_KEY.toString(), DLL_CONVENTION_ON.toString());
		return 0;
	}
	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		// Compares unscaled values, UNSET_DLL_CONV against ONE's 1. This branch is taken only
		// after a failed read and stores C$UNSET's result in RETURN_CODE; otherwise the saved
		// digit is written back.
		if  ( UNSET_DLL_CONV.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set( Factory.call("C$UNSET",null,new Object[]{ DLL_CONVENTION_KEY.byVal()}));
			} catch (CallOverflowException e) {
				throw new WrapperException(e);
			}
		}
		else {
			Factory.setEnv( DLL_CONVENTION_KEY.toString(), ORI_DLL_CONV.toString());
		}
		return 0;
	}
	/**
	 * Static literals shared by all instances; each text literal is at most 10 characters, the
	 * width of OPERATING_SYSTEM.
	 */
	final static PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	final static PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	final static PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	final static NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	final static PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	final static PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	final static PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	final static PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	final static PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	final static PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	final static PicX DLL_CONVENTION_ON = Factory.getStrLiteral("1");
	final static PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
	final static PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	/**
	 * Seven, the number of LK_ arguments passed on to REG_ENUM_VALUE.
	 */
	final static NumericVar MIN_PARAMS = Factory.getNumLiteral(7L,1,0,false);
	final static PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	final static NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	final static PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	final static PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
