/*
 * Converts a caller's string in place between text and bytes in a named charset, using three or
 * four linkage arguments: a flag, a length, the string and an optional encoding name. call binds
 * those arguments, then perform starts MAIN. MAIN checks the argument count, picks the encoding
 * and, depending on the flag, calls EBCDICTOASCII to decode bytes or ASCIITOEBCDIC to encode text.
 * It then throws GobackException carrying RC, and call returns RC to the caller. main runs the
 * same program as a standalone run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsResident;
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
import com.veltera.types.CobolNum;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$CODESET implements VelteraClass, VelteraCall, IsResident
{
	/**
	 * Stores the arguments both on this instance and in the shared FactoryData, so other code in
	 * the run unit can read them. Always returns false.
	 */
	public boolean _setCommandLineArgs(String[] velteraArguments)
	{
		FactoryData data = Factory.get();
		gArgs = velteraArguments;
		data.gArgs = velteraArguments;
		return(false);
	}
	String[] gArgs;

	/**
	 * The first pass calls the program with no linkage arguments. A NewRunUnitException pops this
	 * call and loops again with the program and arguments it carries, which are then also passed
	 * as linkage arguments. Any other outcome ends the process through stopRun and System.exit.
	 */
	public static void main(String[] isAr) {
		Object[] argv = isAr;
		Object[] cArgv = null;
		ScreenUtility.setGuiFactory();
		VelteraCall isCls = new C$CODESET();
		((C$CODESET)isCls)._setCommandLineArgs(isAr);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for (;;) {
			int isExCode = 0;
			try {
				isCls = Factory.activeCallsPush(isCls, argv);
				if (logger != null) logger.info("ENTER PROGRAM 'C$CODESET' {");
				isExCode = ((CobolVar)isCls.call(cArgv)).toint();
			} catch (NewRunUnitException nre) {
				Factory.activeCallsPop();
				isCls = nre.call;
				argv = nre.argv;
				cArgv = argv;
				continue;
			} catch (StopRunException sre) {
				isExCode = sre.getExitCode();
			} catch (Exception e) {
				ErrorBox.show(e);
				// Any exception other than the two above is shown to the user and turns into exit
				// code 255.
				isExCode = 255;
			} finally {
				if (logger != null) logger.info("EXIT PROGRAM 'C$CODESET' }");
			}
			Factory.stopRun(isExCode);
			System.exit(isExCode);
		}
	}

	public int velteraVersion() { return 950; }
	public int velteraRequired() { return 941; }

	public static final String[] $comp_flags$ = {
		"C$CODESET",
		"-xmsn",
		"-sysc",
		"-jj",
		"-xms",
		"-cp",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	};
	static private byte[] $classUID$ = {
		0x76,0x73,0x76,0x73,0x73,0x78,0x73,0x72,0x73,0x79,0x73,
		0x73,0x76,0x74,0x73,0x74,0x72,0x7c,0x73,0x79,0x73,0x79,
		0x73,0x79,0x73,0x79,0x73,0x71,0x73,0x72,0x73,0x73,0x73,
		0x71,0x72,0x7c,0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,
		0x73,0x71,0x73,0x72,0x73,0x73,0x73,0x71
	};

	private Memory RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM;
	private PicX LNK_NULL;
	/**
	 * RETURN-CODE is 8 bytes of binary storage holding 18 signed digits. LNK_NULL is given no
	 * memory at all.
	 */
	public C$CODESET() {
		RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		LNK_NULL_MEM = null;
		LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);

	}

	public void finalize() {
	}

	public void syncMemory() {
		NUM_PARA.getMemory();
		RC.getMemory();
	}

	/**
	 * NUM_PARA receives the argument count from C$NARG. RC is a signed 9-digit result: 0 on
	 * success, -1 if encoding fails and -2 if decoding fails.
	 */
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(3);
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
	private Memory RC_MEM = Factory.getNotOptmzdMem(9);
	private NumericVar RC = Factory.getVarDisplayAcu(RC_MEM, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
	private String UNICODE;
	private String ASCII;
	private byte [] EBCDIC;
	private String ENCODING;

	/**
	 * The first switch falls through from the highest count, so 4 or more arguments bind all four
	 * fields and any extras are ignored. The second switch nulls every field that was not bound.
	 * For example, 2 arguments bind TRANS_FLAG and LENGTH_1, then clear TRANS_STRING and
	 * ENCODING_TYPE, so values from an earlier call on this instance do not linger.
	 */
	public Object call(Object[] linkArgs) {
		Version.checkVersion(this);
		int totArg = linkArgs == null ? 0 : linkArgs.length;
		switch(totArg) {
		default:
			ENCODING_TYPE = (CobolVar)linkArgs[3];
		case 3: TRANS_STRING = (CobolVar)linkArgs[2];
		case 2: LENGTH_1 = (CobolVar)linkArgs[1];
		case 1: TRANS_FLAG = (CobolVar)linkArgs[0];
		case 0: 
		}
		switch(totArg) {
		case 0: TRANS_FLAG = null;
		case 1: LENGTH_1 = null;
		case 2: TRANS_STRING = null;
		case 3: ENCODING_TYPE = null;
		default:
		}
		try {
			perform(1, 3);
		} catch (GobackException gob) {
			if (gob.getReturnValue() != null) {
				return gob.getReturnValue();
			}
		} catch (Throwable x) {
			throw x;
		}
		return RC;
	}

	public void perform(int begin, int end) {
		boolean $test = true;
		while($test) {
			try {
				// Cases fall through, running paragraphs in order from begin until the one numbered
				// end. MAIN always ends by throwing GobackException, so paragraphs 2 and 3 run
				// only when MAIN calls them.
				switch(begin) {
				case 1: begin = MAIN();
					if (end == 1) { $test = false; break; }
				case 2: begin = EBCDICTOASCII();
					if (end == 2) { $test = false; break; }
				case 3: begin = ASCIITOEBCDIC();
					if (end == 3) { $test = false; break; }
				default: $test = false;
				}
			} catch(GotoException g) {
				// A GotoException restarts the loop at the paragraph number it carries.
				begin = g.parNum;
			} catch (ExitSectionException x) {
				$test = false;
			}
		}
	}


	private final int MAIN() throws GotoException 
	{
	try {
	RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar [] {NUM_PARA.byRef()}));
	} catch(CallOverflowException callex) {
	throw new WrapperException(callex);
	}

	// Only 3 or 4 arguments are accepted. Any other count sets RETURN-CODE to -3 and goes back
	// without resetting RC.
	if(NUM_PARA.tolong()<THREE.theValue.lnUnscValue||NUM_PARA.tolong()>FOUR.theValue.lnUnscValue)
	{
	RETURN_CODE.set(BAD_ARGS_RC);

	throw GobackException.go;
	}

	if(NUM_PARA.tolong()==FOUR.theValue.lnUnscValue)
	{
	// The fourth argument is trimmed, so "  UTF-8 " becomes "UTF-8".
	ENCODING=(ENCODING_TYPE.toString().trim());
	}
	else
	{
	ENCODING=(DEFAULT_ENCODING.toString());
	}
	RC.setZero();
	// Flags 0 and 1 use the caller's LENGTH. Flags 2 and 3 derive LENGTH from the string, capped
	// at 256: a 40-byte item gives 40, while a 256- or 300-byte item gives 256. Any other flag
	// converts nothing and leaves RC at 0.
	if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(ZERO.theValue)==0)
	{
	EBCDICTOASCII();
	}
	else if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(ONE.theValue)==0)
	{
	ASCIITOEBCDIC();
	}
	else if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(TWO.theValue)==0)
	{
	if(TRANS_STRING.length()<MAX_LENGTH.theValue.lnUnscValue)
	{
	LENGTH_1.set(TRANS_STRING.length());
	}
	else
	{
	LENGTH_1.set(256L);
	}
	EBCDICTOASCII();
	}
	else if(CobolNum.noo(TRANS_FLAG.toint(),0).compareTo(THREE.theValue)==0)
	{
	if(TRANS_STRING.length()<MAX_LENGTH.theValue.lnUnscValue)
	{
	LENGTH_1.set(TRANS_STRING.length());
	}
	else
	{
	LENGTH_1.set(256L);
	}
	ASCIITOEBCDIC();
	}

	;

	throw new GobackException(RC);
}


	private final int EBCDICTOASCII() throws GotoException 
	{
	try {
	// substring throws if LENGTH is negative or longer than the text, which ends in the catch with
	// RC -2.
	UNICODE=(TRANS_STRING.toString().substring(0,LENGTH_1.toint()));
	// Takes the item's own bytes, LENGTH of them, and decodes them with ENCODING.
	EBCDIC=(java.util.Arrays.copyOf(TRANS_STRING.getBytes(),LENGTH_1.toint()));
	// An unknown encoding name throws UnsupportedEncodingException, which sets RC to -2. The
	// decoded text is written back into the same item.
	ASCII=(new String(EBCDIC,ENCODING));
	TRANS_STRING.set(ASCII);
	} catch(Exception e) {
	// The exception is kept only in EXCEPTION_OBJECT. The caller sees just RC.
	EXCEPTION_OBJECT=e;
	RC.set(-2L);
	}

return 0;}


	private final int ASCIITOEBCDIC() throws GotoException 
	{
	try {
	UNICODE=(TRANS_STRING.toString().substring(0,LENGTH_1.toint()));
	// An unknown encoding name makes getBytes throw, which sets RC to -1. The encoded bytes
	// replace the item's contents.
	EBCDIC=(UNICODE.getBytes(ENCODING));
	TRANS_STRING.set(EBCDIC);
	} catch(Exception e) {
	EXCEPTION_OBJECT=e;
	RC.set(-1L);
	}

return 0;}


	/**
	 * These fields are bound by call from the linkage arguments. MAIN writes back into
	 * TRANS_STRING, and for flags 2 and 3 also into LENGTH_1.
	 */
	public CobolVar TRANS_FLAG;
	public CobolVar LENGTH_1;
	public CobolVar TRANS_STRING;
	public CobolVar ENCODING_TYPE;

	static final NumericVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
	/**
	 * MAX_LENGTH is the 256-byte cap for flags 2 and 3. BAD_ARGS_RC is the -3 that MAIN sets on a
	 * wrong argument count.
	 */
	static final NumericVar MAX_LENGTH = Factory.getNumLiteral(256L, 3, 0, false);
	static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar BAD_ARGS_RC = Factory.getNumLiteral(-3L, 1, 0, false);
	static final PicX DEFAULT_ENCODING = Factory.getStrLiteral("Cp1047");
	static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
}
