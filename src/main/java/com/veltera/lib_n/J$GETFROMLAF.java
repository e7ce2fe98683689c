/*
 * Hands a caller a value that the client-side GETFROMLAF routine produces for an item name,
 * passing it back through the caller's third argument. call binds up to three caller items and
 * runs perform from paragraph 1. MAIN checks the argument count, copies the operation code and
 * item name into working storage and dispatches on the code; perform then falls through to
 * EXIT_PROGRAM, which returns RC. Op code 1 fills the WFONT-DATA record and passes it with HFONT
 * to W$FONT; op code 2 takes GETFROMLAF's result directly. RC ends as 0 on success and -1 on
 * failure, while bad arguments leave through INVALID_PARM with RETURN-CODE set to -1.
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

/**
 * Working storage lives in instance fields, so each instance keeps its own copies between calls
 * unless a step resets them; main creates one instance for a standalone run.
 */
public class J$GETFROMLAF implements VelteraClass, VelteraCall {

	/**
	 * Builds the local-storage items: an 8-byte binary RETURN-CODE, a 2-character
	 * TRANSACTION-STATUS and the $lnkNull$ item, which is given no memory of its own.
	 */
	public J$GETFROMLAF ()
	{
		RETURN_CODE_MEM = Factory.getNotOptmzdMem (8);
		
		RETURN_CODE = Factory.getVarBinary (
			RETURN_CODE_MEM,
			0,
			8,
			false,
			J$GETFROMLAF.LIT_0,
			null,
			null,
			"RETURN-CODE",
			false,
			(byte)0x12,
			(byte)0x0,
			true,
			false,
			false
			);
		
		TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem (2);
		
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv (
			TRANSACTION_STATUS_MEM,
			0,
			2,
			false,
			null,
			null,
			null,
			"TRANSACTION-STATUS",
			false,
			false
			);
		
		LNK_NULL_MEM = null;
		
		LNK_NULL = Factory.getVarAlphanumPrv (
			LNK_NULL_MEM,
			0,
			1,
			false,
			null,
			null,
			null,
			"$lnkNull$",
			false,
			false
			);
		
	}
	
	
	/**
	 * Command-line arguments stored by _setCommandLineArgs, which also publishes them to the
	 * shared FactoryData.
	 */
	String[] gArgs;
	
	
	/**
	 * Always returns false, so the result carries no information.
	 */
	public boolean _setCommandLineArgs( String[] args )
	{
		FactoryData data = Factory.get();
		gArgs = args;
		data.gArgs = gArgs;
		return false;
	}
	
	
	/**
	 * Standalone entry: runs this program as a run unit and ends the JVM with its exit code.
	 */
	public static void main( String[] args )
	{
		Object[] argv = args;
		int argc = 0;
		Object[] callArgs = null;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new J$GETFROMLAF();
		((J$GETFROMLAF) call)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// The loop repeats only when the running program asks for a new run unit; every other
		// outcome reaches System.exit on that pass.
		while ( true )
		{
			int exitCode;
			try
			{
				call = Factory.activeCallsPush( call, argv );
				if ( log != null ) log.info( "ENTER PROGRAM 'J$GETFROMLAF' {" );
				// On the first pass callArgs is null, so call sees an argument count of zero and
				// clears all three linkage items.
				exitCode = ((CobolVar) call.call( callArgs )).toint();
			}
			catch ( NewRunUnitException nr )
			{
				// Drops the finished program from the active-call stack and restarts the loop with
				// the program and arguments carried by the exception; argv and callArgs both take
				// the new arguments.
				Factory.activeCallsPop();
				call = nr.call;
				callArgs = argv = nr.argv;
				continue;
			}
			catch ( StopRunException e )
			{
				exitCode = e.getExitCode();
			}
			catch ( Exception e )
			{
				// Any other failure is shown to the user and mapped to exit code 255.
				ErrorBox.show( e );
				exitCode = 255;
			}
			finally
			{
				// Runs on every pass, including the one that switches run units, so each ENTER
				// line gets a matching EXIT line.
				if ( log != null ) log.info( "EXIT PROGRAM 'J$GETFROMLAF' }" );
			}
			Factory.stopRun( exitCode );
			System.exit( exitCode );
		}
	}
	
	
	public int velteraVersion() {return 950;}
	
	
	public int velteraRequired() {return 941;}
	
	
	public void finalize ()
	{
	}
/**
 * Shared numeric literals: 3 is the minimum argument count, 101 the first W$FONT argument, 0 and 1
 * the RC thresholds and -1 the failure code.
 */
final static NumericVar LIT_3 = Factory.getNumLiteral (
	3L,
	1,
	0,
	false
	);
	/* end LIT_3 */
final static NumericVar LIT_101 = Factory.getNumLiteral (
	101L,
	3,
	0,
	false
	);
	/* end LIT_101 */
final static NumericVar LIT_1 = Factory.getNumLiteral (
	1L,
	1,
	0,
	false
	);
	/* end LIT_1 */
final static NumericVar LIT_0 = Factory.getNumLiteral (
	0L,
	1,
	0,
	false
	);
	/* end LIT_0 */
final static NumericVar LIT_MINUS_1 = Factory.getNumLiteral (
	-1L,
	1,
	0,
	false
	);
	/* end LIT_MINUS_1 */
	public static final String $comp_flags$[] = {"J$GETFROMLAF",
			"-xmsn",
			"-sysc",
			"-jj",
			"-xms",
			"-cp",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$ = {118,118,118,116,115,121,115,116,118,118,115,114,115,114,118,114,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	//<start-local-storage>
	private Memory RETURN_CODE_MEM;
	/**
	 * Returned by call when a goback carries no value; it receives C$NARG's result and is set to
	 * -1 by INVALID_PARM.
	 */
	private NumericVar RETURN_CODE; // binary
	private Memory TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS; // alphanum
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEM; // null
	private PicX LNK_NULL;
	//<end-Local-Storage>

	//<start-file-storage>
	//<end-file-storage>

	//<start-working-storage>
	private Memory OP_CODE_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * Holds one unsigned display digit copied from the caller's first argument; only the values 1
	 * and 2 are handled.
	 */
	private NumericVar OP_CODE = Factory.getVarDisplayAcu(
		OP_CODE_MEM, // mem
		0, // offset
		1, // displaySize 
		false, // signLeading 
		null, // picString 
		null, // picImage 
		null, // charset 
		"OP-CODE", // name 
		false, // ptr 
		(byte) 0x01, // precision 
		(byte) 0x0, // scale 
		false, // signed 
		false, // decimalPositionIsSpecial 
		false // toBeClosed
		); // display
	/**
	 * Any-length alphanumeric item created with size 0; it receives the caller's second argument
	 * and is passed by reference to GETFROMLAF.
	 */
	private Memory LAF_ITEM_MEM = Factory.getNotOptmzdMem(0);
	private PicX LAF_ITEM = Factory.getVarXAnyLength(
		LAF_ITEM_MEM, // mem
		0, // offset
		0, // size
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"LAF-ITEM", // name 
		false, // ptr 
		false
		); // display XAnyLength
	private Memory HFONT_MEM = Factory.getNotOptmzdMem(4);
	/**
	 * Four-byte object item written by W$FONT; on success its value goes back to the caller as a
	 * double.
	 */
	private NumericVar HFONT = Factory.getVarObject(
		HFONT_MEM, // mem
		0, // offset
		4, // elementarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"HFONT", // name 
		false, // ptr 
		(byte) 0x0,
		(byte) 0x0,
		false,
		false,
		false
		); // hFont
	private Memory WFONT_STATUS_MEM = Factory.getNotOptmzdMem(1);
	/**
	 * Signed one-digit result of W$FONT; only a value above zero counts as success.
	 */
	private NumericVar WFONT_STATUS = Factory.getVarDisplayAcu(
		WFONT_STATUS_MEM, // mem
		0, // offset
		1, // displaySize 
		false, // signLeading 
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-STATUS", // name 
		false, // ptr 
		(byte) 0x01, // precision 
		(byte) 0x0, // scale 
		true, // signed 
		false, // decimalPositionIsSpecial 
		false // toBeClosed
		); // display
	private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(3);
	/**
	 * Three-digit item that C$NARG fills by reference with the argument count.
	 */
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu(
		NUM_PARA_MEM, // mem
		0, // offset
		3, // displaySize 
		false, // signLeading 
		null, // picString 
		null, // picImage 
		null, // charset 
		"NUM-PARA", // name 
		false, // ptr 
		(byte) 0x03, // precision 
		(byte) 0x0, // scale 
		false, // signed 
		false, // decimalPositionIsSpecial 
		false // toBeClosed
		); // display
	private Memory RC_MEM = Factory.getNotOptmzdMem(9);
	/**
	 * Signed nine-digit result of each operation and the value EXIT_PROGRAM returns: 0 on success,
	 * -1 on failure.
	 */
	private NumericVar RC = Factory.getVarDisplayAcu(
		RC_MEM, // mem
		0, // offset
		9, // displaySize 
		false, // signLeading 
		null, // picString 
		null, // picImage 
		null, // charset 
		"RC", // name 
		false, // ptr 
		(byte) 0x09, // precision 
		(byte) 0x0, // scale 
		true, // signed 
		false, // decimalPositionIsSpecial 
		false // toBeClosed
		); // display
	private Memory WFONT_DATA_MEM = Factory.getNotOptmzdMem(62);
	/**
	 * 62-byte record passed whole to GETFROMLAF and W$FONT; the items below overlay it as bytes
	 * 0-44 face data, 45-51 choose data, 52-53 angle and 54-61 two 4-byte floats.
	 */
	private PicX WFONT_DATA = Factory.getVarAlphanum(
		WFONT_DATA_MEM, // mem
		0, // offset
		62, // size
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-DATA", // name 
		false, // ptr 
		false
		); // alphanum
	/**
	 * Child offsets are relative to this item: a 4-byte object at 0, 33 characters at 4 to 36,
	 * then one-byte fields at 37 through 44, which fill its 45 bytes exactly.
	 */
	private PicX WFONT_FACE_DATA = Factory.getVarAlphanum(
		WFONT_DATA, // mem
		0, // offset
		45, // size
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-FACE-DATA", // name 
		false, // ptr 
		false
		); // alphanum //name=WFONT-DATA
	private NumericVar WFONT_DEVICE = Factory.getVarObject(
		WFONT_FACE_DATA, // mem
		0, // offset
		4, // elementarySize
		false,
		J$GETFROMLAF.LIT_0,
		null, // picImage 
		null, // charset 
		"WFONT-DEVICE", // name 
		false, // ptr 
		(byte) 0x0,
		(byte) 0x0,
		false,
		false,
		false
		); // hFont //name=WFONT-FACE-DATA
	private PicX WFONT_NAME = Factory.getVarAlphanum(
		WFONT_FACE_DATA, // mem
		4, // offset
		33, // size
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-NAME", // name 
		false, // ptr 
		false
		); // alphanum //name=WFONT-FACE-DATA
	private NumericVar WFONT_CHAR_SET = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		37, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHAR-SET", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_SIZE = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		38, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-SIZE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_BOLD_STATE = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		39, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-BOLD-STATE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_ITALIC_STATE = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		40, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-ITALIC-STATE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_UNDERLINE_STATE = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		41, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-UNDERLINE-STATE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_STRIKEOUT_STATE = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		42, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-STRIKEOUT-STATE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_PITCH_STATE = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		43, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-PITCH-STATE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private NumericVar WFONT_FAMILY = Factory.getVarCompX(
		WFONT_FACE_DATA, // mem
		44, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-FAMILY", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-FACE-DATA
	private PicX WFONT_CHOOSE_DATA = Factory.getVarAlphanum(
		WFONT_DATA, // mem
		45, // offset
		7, // size
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-DATA", // name 
		false, // ptr 
		false
		); // alphanum //name=WFONT-DATA
	private NumericVar WFONT_CHOOSE_FLAGS = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		45, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-FLAGS", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		46, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-MIN-SIZE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		47, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-MAX-SIZE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_CHOOSE_RED = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		48, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-RED", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_CHOOSE_GREEN = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		49, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-GREEN", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_CHOOSE_BLUE = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		50, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-BLUE", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(
		WFONT_CHOOSE_DATA, // mem
		51, // offset
		1, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-CHOOSE-COLOR-NUM", // name 
		false, // ptr 
		(byte) 0x010002,
		(byte) 0x0,
		false,
		false,
		false
		); // compX
	private NumericVar WFONT_ANGLE = Factory.getVarCompX(
		WFONT_DATA, // mem
		52, // offset
		2, // binarySize
		false,
		null, // picString 
		null, // picImage 
		null, // charset 
		"WFONT-ANGLE", // name 
		false, // ptr 
		(byte) 0x010004,
		(byte) 0x0,
		false,
		false,
		false
		); // compX //name=WFONT-DATA
	private NumericVar WFONT_SCALE_X = Factory.getVarFloat(
		WFONT_DATA, // mem
		54, // offset
		4, // elementarySize
		false,
		J$GETFROMLAF.LIT_0,
		null, // picImage 
		null, // charset 
		"WFONT-SCALE-X", // name 
		false, // ptr 
		(byte) 0x0,
		(byte) 0x0,
		true,
		false,
		false
		); // float //name=WFONT-DATA
	private NumericVar WFONT_SCALE_Y = Factory.getVarFloat(
		WFONT_DATA, // mem
		58, // offset
		4, // elementarySize
		false,
		J$GETFROMLAF.LIT_0,
		null, // picImage 
		null, // charset 
		"WFONT-SCALE-Y", // name 
		false, // ptr 
		(byte) 0x0,
		(byte) 0x0,
		true,
		false,
		false
		); // float //name=WFONT-DATA
	//<end-working-storage>

	public CobolVar LK_OP_CODE;
	/**
	 * LK_OP_CODE, LK_LAF_ITEM and LK_ITEM_VAL are bound by call from args[0], args[1] and args[2];
	 * each is null when the caller supplied fewer arguments. LK_ITEM_VAL is written without a null
	 * check, only after MAIN's argument-count check has passed.
	 */
	public CobolVar LK_LAF_ITEM;
	public CobolVar LK_ITEM_VAL;
	/**
	 * Calls getMemory on each of the seven top-level working-storage items; the overlaid WFONT
	 * fields are built on WFONT-DATA and are not listed.
	 */
	public void syncMemory ()
	{
		OP_CODE.getMemory();
		LAF_ITEM.getMemory();
		HFONT.getMemory();
		WFONT_STATUS.getMemory();
		NUM_PARA.getMemory();
		RC.getMemory();
		WFONT_DATA.getMemory();
	}
	public Object call (Object args[])
	{
		Version.checkVersion(this);
		int argCount = 0;
		Object retval = null;
		if ( args != null ) argCount = args.length;
		// Fall-through binds from the highest supplied position down: three or more arguments take
		// args[2], args[1] and args[0], two take args[1] and args[0]; arguments beyond the third
		// are ignored.
		switch (argCount)
		{
		default:
			LK_ITEM_VAL =  (CobolVar) args[2];
		case 2:
			LK_LAF_ITEM =  (CobolVar) args[1];
		case 1:
			LK_OP_CODE =  (CobolVar) args[0];
		case 0:
			break;
		}


		// Clears the linkage items the caller did not supply, so items from an earlier call on the
		// same instance are not reused. With two arguments only LK_ITEM_VAL becomes null, with
		// none all three do, and more than three matches no case.
		switch (argCount)
		{
		case 0:
			LK_OP_CODE =  null;
		case 1:
			LK_LAF_ITEM =  null;
		case 2:
			LK_ITEM_VAL =  null;
		case 3:
			break;
		}

		try
		{
			// Runs MAIN and falls through to EXIT_PROGRAM; on the normal paths the run ends by a
			// thrown GobackException rather than a return.
			perform (1, 3);
		}
		catch (GobackException gb)
		{
			// A goback with a value, as EXIT_PROGRAM throws with RC, returns that value; one
			// without falls through to return RETURN_CODE.
			if (gb.getReturnValue() != null)
			{
				retval = gb.getReturnValue () ;
				return retval;
			}
		}
		catch (Throwable t)
		{
			// Other failures, including a WrapperException from a failed call, reach the caller
			// unchanged.
			throw t;
		}

		return RETURN_CODE;
	}
	// runs the paragraphs from paraNum through paraNumEnd, following GO TO jumps
	public void perform (int paraNum, int paraNumEnd)
	{
		boolean goon = true;

		while (goon)
		{
			try
			{
				// Cases fall through, so starting at 1 runs MAIN, EXIT_PROGRAM and INVALID_PARM in
				// order until paraNumEnd matches. The numbers the paragraphs return never choose
				// the next paragraph; only a GotoException does, by restarting the switch at
				// gex.parNum.
				switch (paraNum)
				{
				case 1:
					paraNum = MAIN ();
					if (paraNumEnd == 1)
					{
						goon = false;
						continue;
					}
				case 2:
					paraNum = EXIT_PROGRAM ();
					if (paraNumEnd == 2)
					{
						goon = false;
						continue;
					}
				case 3:
					paraNum = INVALID_PARM ();
					if (paraNumEnd == 3)
					{
						goon = false;
						continue;
					}
				}

				goon = false;
			}
			catch (GotoException gex)
			{
				paraNum = gex.parNum;

			}
			catch (ExitSectionException esex)
			{
				// An ExitSectionException ends the perform without running the later paragraphs.
				goon = false;
			}

		}

      }


	/**
	 * Returns 0 only after handling op code 1 or 2; invalid input leaves through the exception
	 * INVALID_PARM throws.
	 */
	private final int MAIN () throws GotoException
	{
		try
		{
			// C$NARG writes the argument count into NUM_PARA; its own result lands in RETURN-CODE,
			// which only matters if the goback later carries no value.
			RETURN_CODE.set (
				Factory.call ("C$NARG", null, new CobolVar [] {NUM_PARA.byRef ()})
				);
		}
		catch (CallOverflowException e)
		{
			throw new WrapperException (e);
		}
		// When NUM_PARA is below 3, INVALID_PARM throws, so nothing below runs.
		if (
			NUM_PARA.tolong () < J$GETFROMLAF.LIT_3.theValue.lnUnscValue
			)
		{

			INVALID_PARM ();
		}

		// The client calls receive these local copies by reference, not the caller's items.
		LAF_ITEM.set (LK_LAF_ITEM);
		OP_CODE.set (LK_OP_CODE);

		switch (OP_CODE.toint ())
		{
			case 1:

				// Every field of WFONT-DATA is reset first, so no value left from an earlier call
				// on this instance is sent to GETFROMLAF.
				WFONT_DEVICE.defaultInitialize();
				WFONT_NAME.defaultInitialize();
				WFONT_CHAR_SET.defaultInitialize();
				WFONT_SIZE.defaultInitialize();
				WFONT_BOLD_STATE.defaultInitialize();
				WFONT_ITALIC_STATE.defaultInitialize();
				WFONT_UNDERLINE_STATE.defaultInitialize();
				WFONT_STRIKEOUT_STATE.defaultInitialize();
				WFONT_PITCH_STATE.defaultInitialize();
				WFONT_FAMILY.defaultInitialize();
				WFONT_CHOOSE_FLAGS.defaultInitialize();
				WFONT_CHOOSE_MIN_SIZE.defaultInitialize();
				WFONT_CHOOSE_MAX_SIZE.defaultInitialize();
				WFONT_CHOOSE_RED.defaultInitialize();
				WFONT_CHOOSE_GREEN.defaultInitialize();
				WFONT_CHOOSE_BLUE.defaultInitialize();
				WFONT_CHOOSE_COLOR_NUM.defaultInitialize();
				WFONT_ANGLE.defaultInitialize();
				WFONT_SCALE_X.defaultInitialize();
				WFONT_SCALE_Y.defaultInitialize();
				// GETFROMLAF gets WFONT-DATA by reference; its result goes to RC, where any
				// nonzero value lets the record go on to W$FONT.
				try
				{
					((CobolVar) Factory.clientCall (
						"GETFROMLAF",
						new CobolVar [] {
							OP_CODE.byRef (),
							LAF_ITEM.byRef (),
							WFONT_DATA.byRef ()
						}
					))
						.moveTo (RC);
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException (e);
				}
				if (
					RC.tolong () != J$GETFROMLAF.LIT_0.theValue.lnUnscValue
					)
				{

					// The literal 101 goes by value, while HFONT and WFONT-DATA go by reference so
					// W$FONT can write HFONT.
					try
					{
						((CobolVar) Factory.call (
							"W$FONT",
							null,
							new Object [] {
								J$GETFROMLAF.LIT_101.byVal (),
								HFONT.byRef (),
								WFONT_DATA.byRef ()
							}
						))
							.moveTo (WFONT_STATUS);
					}
					catch (CallOverflowException e)
					{
						throw new WrapperException (e);
					}
					// Success puts HFONT's value in the caller's third argument and sets RC to 0.
					// A WFONT-STATUS of 0 or below, or a zero result from GETFROMLAF, gives RC -1
					// and leaves the third argument untouched.
					if (
						WFONT_STATUS.theValue.lnUnscValue > J$GETFROMLAF.LIT_0.theValue.lnUnscValue
						)
					{

						LK_ITEM_VAL.set (HFONT.todouble ());
						RC.setZero ();
					}
					else
					{

						RC.set (-1L);
					}
				}
				else
				{

					RC.set (-1L);
				}

			break;
			// Only the op code and item name go to GETFROMLAF here, and its result is the value
			// itself.
			case 2:

				try
				{
					((CobolVar) Factory.clientCall (
						"GETFROMLAF",
						new CobolVar [] {
							OP_CODE.byRef (),
							LAF_ITEM.byRef ()
						}
					))
						.moveTo (RC);
				}
				catch (CallOverflowException e)
				{
					throw new WrapperException (e);
				}
				// A result below 1 is passed back as the value: for -5 the caller gets -5 and RC
				// becomes 0, for 0 the caller gets 0; for 3 RC becomes -1 and the third argument
				// is untouched.
				if (
					RC.tolong () < J$GETFROMLAF.LIT_1.theValue.lnUnscValue
					)
				{

					LK_ITEM_VAL.set (RC.todouble ());
					RC.setZero ();
				}
				else
				{

					RC.set (-1L);
				}

			break;
			default:

				// Any op code other than 1 or 2 ends the call with RETURN-CODE -1.
				INVALID_PARM ();

			break;
		}


		// The 0 is ignored; perform falls through to EXIT_PROGRAM.
		return 0;
	}


	/**
	 * Ends the call by handing RC to call as its return value.
	 */
	private final int EXIT_PROGRAM () throws GotoException
	{
		throw new GobackException (
			RC
			);
	}


	/**
	 * Sets RETURN-CODE to -1 and ends the call; when GobackException.go carries no return value,
	 * call returns RETURN-CODE, so the caller sees -1.
	 */
	private final int INVALID_PARM () throws GotoException
	{
		RETURN_CODE.set (J$GETFROMLAF.LIT_MINUS_1);

		throw GobackException.go;
	}






}
/* end J$GETFROMLAF */
