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
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class REG_QUERY_VALUE_EX implements VelteraClass, VelteraCall, IsInitial {
	String[] gArgs;

	public boolean _setCommandLineArgs(String[] args) {
		Factory factory = Factory.get();
		this.gArgs = args;
		factory.gArgs = args;
		return false;
	}

	public static void main(String args[]) {
		Object rArgument[] = args;
		Object callArgs[] = null;
		VelteraCall run = null;
		int exit_code = 0;
		ScreenUtility.setGuiFactory();
		run = (VelteraCall)(new REG_QUERY_VALUE_EX());
		((REG_QUERY_VALUE_EX)run)._setCommandLineArgs(args);
		Logger runLogger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			try {
				run = Factory.activeCallsPush(run, rArgument);
				if(runLogger != null) {
					runLogger.info("ENTER PROGRAM 'REG_QUERY_VALUE_EX' {");
				}
				CobolVar retval = (CobolVar) run.call(callArgs);
				exit_code = retval.toint();
			} catch (NewRunUnitException newRunUnit) {
				Factory.activeCallsPop();
				run = newRunUnit.call;
				callArgs = rArgument = newRunUnit.argv;
				continue;
			} catch (StopRunException excp) {
				exit_code = excp.getExitCode();
			} catch (Exception ex) {
				ErrorBox.show(ex);
				exit_code = 255;
			} finally {
				if(runLogger != null) {
					runLogger.info("EXIT PROGRAM 'REG_QUERY_VALUE_EX' }");
				}
			}
			Factory.stopRun(exit_code);
			System.exit(exit_code);
		}
	}

	public int velteraVersion() {
		return 950;
	}

	public int velteraRequired() {
		return 941;
	}

	public REG_QUERY_VALUE_EX() {
		ScrFactory.getGUIEnviroment().setProgName("REG_QUERY_VALUE_EX");
		this.RETURN_CODE_MEM = Factory.getMem(8);
		this.RETURN_CODE = Factory.getVarBinary(this.RETURN_CODE_MEM, 0, 8, false, REG_QUERY_VALUE_EX.ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		this.TRANSACTION_STATUS_MEM = Factory.getMem(2);
		this.TRANSACTION_STATUS = Factory.getVarAlphanumPrv(this.TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	public static final String[] $comp_flags$ = {
		"REG_QUERY_VALUE_EX",
		"-sysc",
		"-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	};
	private static byte[]$classUID$ = {
		118,116,115,118,118,114,118,114,115,120,118,118,115,
		116,115,115,114,124,115,121,115,121,115,121,115,121,
		115,113,115,114,115,115,115,113,114,124,115,121,115,
		121,115,121,115,121,115,113,115,114,115,115,115,113
	};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem(68);
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(REG_QUERY_VALUE_EX.this.SYSTEM_INFORMATION_MEM,0,68,false, null, null, null, "SYSTEM-INFORMATION", false, false);

	public void finalize() {
	}

	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(REG_QUERY_VALUE_EX.this.SYSTEM_INFORMATION,0,10,false, null, null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(REG_QUERY_VALUE_EX.this.NUM_PARA_MEM,0,2,false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_MEM = Factory.getMem(4);
	private NumericVar STATUS_CODE = Factory.getVarCompN(REG_QUERY_VALUE_EX.this.STATUS_CODE_MEM,0,4,false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(REG_QUERY_VALUE_EX.this.ORI_DLL_CONV_MEM,0,1,false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_MEM = Factory.getMem(1);
	private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(REG_QUERY_VALUE_EX.this.UNSET_DLL_CONV_MEM,0,1,false, REG_QUERY_VALUE_EX.ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] OPEN_KEY_HANDLE_MEM = Factory.getMem(4);
	private NumericVar OPEN_KEY_HANDLE = Factory.getVarCompN(REG_QUERY_VALUE_EX.this.OPEN_KEY_HANDLE_MEM,0,4,false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
	private byte[] VALUE_NAME_MEM = Factory.getMem(1024);
	private PicX VALUE_NAME = Factory.getVarAlphanum(REG_QUERY_VALUE_EX.this.VALUE_NAME_MEM,0,1024,false, null, null, null, "VALUE-NAME", false, false);
	private byte[] VALUE_TYPE_MEM = Factory.getMem(4);
	private NumericVar VALUE_TYPE = Factory.getVarCompN(REG_QUERY_VALUE_EX.this.VALUE_TYPE_MEM,0,4,false, null, null, null, "VALUE-TYPE", false, 9, 0, false, false, false);
	private byte[] VALUE_DATA_MEM = Factory.getMem(1024);
	private PicX VALUE_DATA = Factory.getVarAlphanum(REG_QUERY_VALUE_EX.this.VALUE_DATA_MEM,0,1024,false, null, null, null, "VALUE-DATA", false, false);
	private byte[] DATA_SIZE_MEM = Factory.getMem(4);
	private NumericVar DATA_SIZE = Factory.getVarCompN(REG_QUERY_VALUE_EX.this.DATA_SIZE_MEM,0,4,false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);
	private byte[] VALUE_DATA_NUM_MEM = Factory.getMem(4);
	private NumericVar VALUE_DATA_NUM = Factory.getVarCompN(REG_QUERY_VALUE_EX.this.VALUE_DATA_NUM_MEM,0,4,false, null, null, null, "VALUE-DATA-NUM", false, 9, 0, false, false, false);
	private PicX MY_PICX;
	private Throwable EXCEPTION_OBJECT;
	public CobolVar LK_OPEN_KEY_HANDLE;
	public CobolVar LK_VALUE_NAME;
	public CobolVar LK_VALUE_TYPE;
	public CobolVar LK_VALUE_DATA;
	public CobolVar LK_DATA_SIZE;

	public void syncMemory() {
		this.SYSTEM_INFORMATION.getMemory();
		this.NUM_PARA.getMemory();
		this.STATUS_CODE.getMemory();
		this.ORI_DLL_CONV.getMemory();
		this.UNSET_DLL_CONV.getMemory();
		this.OPEN_KEY_HANDLE.getMemory();
		this.VALUE_NAME.getMemory();
		this.VALUE_TYPE.getMemory();
		this.VALUE_DATA.getMemory();
		this.DATA_SIZE.getMemory();
		this.VALUE_DATA_NUM.getMemory();
	}

	public Object call(Object args[])
	{
		Version.checkVersion(this);
		switch ((args == null) ? 0 : args.length) {
		case 0:
			break;
		default:
			LK_DATA_SIZE = (CobolVar)args[4];
		case 4:
			LK_VALUE_DATA = (CobolVar)args[3];
		case 3:
			LK_VALUE_TYPE = (CobolVar)args[2];
		case 2:
			LK_VALUE_NAME = (CobolVar)args[1];
		case 1:
			LK_OPEN_KEY_HANDLE = (CobolVar)args[0];
		}
		try {
		this.perform(1, 5);
		} catch (GobackException goback){
			if(goback.getReturnValue() != null) {
				return goback.getReturnValue();
			}
		} finally {
			finalize(); 
		}
		return this.RETURN_CODE;
	}

	public void perform(int begin, int end)
	{
		boolean cycle = true;
		while (cycle){
			try {
				switch (begin) {
				case 1:
					begin = MAIN();
					if (end == 1){
						cycle = false;
						break;
					}
				case 2:
					begin = CONTROLLA_AMBIENTE();
					if (end == 2){
						cycle = false;
						break;
					}
				case 3:
					begin = CHECK_NUMPARA();
					if (end == 3){
						cycle = false;
						break;
					}
				case 4:
					begin = SET_DLL_CONVENTION();
					if (end == 4){
						cycle = false;
						break;
					}
				case 5:
					begin = BACKUP_DLL_CONVENTION();
					if (end == 5){
						cycle = false;
						break;
					}
					cycle = false;
					break;
				default:
					cycle = false;
					break;
				}
			}
			catch (GotoException go2) { begin = go2.parNum; }
			catch (ExitSectionException esect) { cycle = false; }
		}
	}

	private final int MAIN() throws GotoException
	{
		CONTROLLA_AMBIENTE();


		OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		DATA_SIZE.set(Math.min(LK_DATA_SIZE.tolong(), 1024L));
		VALUE_NAME.set(LK_VALUE_NAME);

		if (!(LK_VALUE_NAME.length() == ZERO.theValue.lnUnscValue || Factory.cmp(VALUE_NAME.getMemory(), 0, 1, LOW_VALUE_BYTE.getMemory(), 0, LOW_VALUE_BYTE.length()) == 0)){
			Factory.trailingSpacesToNul(VALUE_NAME);
			SET_DLL_CONVENTION();
			try { ((CobolVar) Factory.call("RegQueryValueExA", null, new Object[]{
				OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, 
				VALUE_TYPE.byRef(), VALUE_DATA.byRef(), DATA_SIZE.byRef(), 
				})).moveTo(STATUS_CODE);
 
			} catch (CallOverflowException ex) { 
				// function not found: load the library and try again
				this.EXCEPTION_OBJECT = ex;
				try { RETURN_CODE.set(Factory.call("ADVAPI32.DLL", null,
					null)); 
				} catch (CallOverflowException ex1) { throw new WrapperException(ex1); }
				try { ((CobolVar) Factory.call("RegQueryValueExA", null, new Object[]{ 
					OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, 
					VALUE_TYPE.byRef(), VALUE_DATA.byRef(), DATA_SIZE.byRef(), 
					})).moveTo(STATUS_CODE);
	 
				} catch (CallOverflowException ex1) { throw new WrapperException(ex1); }
			}
			
			if (STATUS_CODE.tolong() == ZERO.theValue.lnUnscValue){

				LK_VALUE_TYPE.setValue(VALUE_TYPE);
				if (VALUE_TYPE.num().compareTo(ONE.theValue) == 0){
					Factory.subMv(Factory.SPACE, VALUE_DATA, DATA_SIZE.num().intValue(), 0, true);
					this.MY_PICX = new PicX(new String(VALUE_DATA.toString().trim()));
					LK_VALUE_DATA.setValue(MY_PICX);
				} else {
					DATA_SIZE.set((long) VALUE_DATA_NUM_MEM.length);
					try { ((CobolVar) Factory.call("RegQueryValueExA", null, new Object[]{
						OPEN_KEY_HANDLE.byVal(), VALUE_NAME.byRef(), null, 
						VALUE_TYPE.byRef(), VALUE_DATA_NUM.byRef(), DATA_SIZE.byRef(), 
						})).moveTo(STATUS_CODE);
		 
					} catch (CallOverflowException ex1) { throw new WrapperException(ex1); }
					LK_VALUE_DATA.setValue(VALUE_DATA_NUM);
				}
				LK_DATA_SIZE.setValue(DATA_SIZE);

			}
			BACKUP_DLL_CONVENTION();
			throw new GobackException(STATUS_CODE);
		}else {
			try { ((CobolVar) Factory.call("REG_QUERY_VALUE", null, new CobolVar[]{
				OPEN_KEY_HANDLE.byRef(), this.LK_VALUE_DATA, DATA_SIZE.byRef(), 
				})).moveTo(STATUS_CODE);
 
			} catch (CallOverflowException ex1) { throw new WrapperException(ex1); }
			throw new GobackException(STATUS_CODE);
		}
	}

	private final int CONTROLLA_AMBIENTE() throws GotoException
	{

		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		if ((this.OPERATING_SYSTEM.compareTo(WINDOWS_NT) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_95) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_98) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_ME) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_20) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_XP) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_VI) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_7) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_SE) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_8) != 0 && this.OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT) != 0) && this.OPERATING_SYSTEM.compareTo(WINDOWS_10) != 0){
			RETURN_CODE.set(NEG_ONE);
			throw GobackException.go;
		} else {
			CHECK_NUMPARA();
		}
		return 0;
	}

	private final int CHECK_NUMPARA() throws GotoException
	{

		try { RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{
			this.NUM_PARA.byRef(), 
			})); 
		} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		if (NUM_PARA.tolong() < FIVE.theValue.lnUnscValue){
			RETURN_CODE.set(NEG_ONE);
			throw GobackException.go;
		} 
		return 0;
	}

	private final int SET_DLL_CONVENTION() throws GotoException
	{
		try {
			ORI_DLL_CONV.set(Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));
		} catch(AcceptException aex) {
			this.EXCEPTION_OBJECT = aex;
			this.UNSET_DLL_CONV.set(1L);
		}
		Factory.setEnv(DLL_CONVENTION_KEY.toString(),DLL_CONVENTION_ON.toString());
		return 0;
 
	}

	private final int BACKUP_DLL_CONVENTION() throws GotoException
	{
		if (UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
			try { RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{
				DLL_CONVENTION_KEY.byVal(), 
				})); 
			} catch (CallOverflowException ex) { throw new WrapperException(ex); }
		} else {
			Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());
		}

		return 0;
	}

   static final PicX LOW_VALUE_BYTE = Factory.getStrLiteral(new byte[] { '\u0000' });
   static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
   static final LiteralAll LOW_VALUE_ALL = Factory.getAllLiteral(new byte[] { '\u0000' });
   static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
   static final NumericVar NEG_ONE = Factory.getNumLiteral(-1L, 1, 0, false);
   static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
   static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
   static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
   static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
   static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
   static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
   static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
   static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
   static final PicX DLL_CONVENTION_ON = Factory.getStrLiteral("1");
   static final PicX DLL_CONVENTION_KEY = Factory.getStrLiteral("dll_convention");
   static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
   static final NumericVar FIVE = Factory.getNumLiteral(5L, 1, 0, false);
   static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
   static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
   static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
   static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
   static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
