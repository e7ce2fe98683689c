/*
 * Answers queries against the current Swing look-and-feel defaults, returning either a font
 * description or a packed RGB colour through linked parameters and a numeric result. call links up
 * to three caller arguments (an operation code, a defaults key and a 62-byte font record), then
 * perform runs the numbered paragraphs in order. On the first call of an instance, MAIN applies
 * the font.handling environment setting and stores the defaults table and screen DPI in fields,
 * then dispatches to GET_FONT or GET_COLOR by operation code. Normal paths end in EXIT_PROGRAM,
 * whose GobackException carries RC back out of call. main runs the program as a standalone run
 * unit and exits with its result.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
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

import java.awt.Color;
import java.awt.Font;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class GETFROMLAF implements VelteraClass, VelteraCall
{

	/**
	 * Command-line arguments kept by _setCommandLineArgs; the same array is also stored in the
	 * shared FactoryData.
	 */
	String[] gArgs;
	/**
	 * Sets the GUI program name and allocates three items: an 8-byte binary RETURN-CODE starting
	 * at ZERO, a 2-byte TRANSACTION-STATUS, and NULL_LINK. NULL_LINK is a one-byte item with no
	 * memory, and call links it to any parameter the caller did not pass.
	 */
	public GETFROMLAF()
	{
		ScrFactory.getGUIEnviroment().setProgName("GETFROMLAF");
		RETURN_CODE_MEMORY = Factory.getNotOptmzdMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEMORY, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEMORY = Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEMORY, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		NULL_LINK_MEMORY = null;
		NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEMORY, 0, 1, false, null, null, null, "$lnkNull$", false, false);
	}

	/**
	 * Records the arguments both on this instance and in the factory data, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] gArgs )
	{
		FactoryData data = Factory.get();
		this.gArgs = gArgs;
		data.gArgs=gArgs;
		return false;
	}

	/**
	 * Runs the program as its own run unit. The loop repeats only when a NewRunUnitException names
	 * another program: the current entry is popped, and the new program and its arguments replace
	 * the old ones. A normal return yields the RETURN-CODE value, and STOP RUN yields its exit
	 * code. Any other exception shows an error box and yields 255, and the chosen status then goes
	 * to Factory.stopRun and System.exit.
	 */
	public static void main(String[] args)
	{
		CobolVar returnCode = null;
		int returnStatus = -1;
		int exceptionCall = -1;
		Object[] argv = args;
		// Null on the first pass, so the first call sees argc 0 and every parameter is linked to
		// NULL_LINK; only a new run unit supplies arguments here.
		Object[] callArgs = null;
		VelteraCall program = null;
		ScreenUtility.setGuiFactory();
		program = new GETFROMLAF();
		((GETFROMLAF)program)._setCommandLineArgs(args);
		Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while(exceptionCall!=0)
		{
			exceptionCall=0;
			try
			{
				program = Factory.activeCallsPush(program, argv);
				if( log != null )
					 log.info("ENTER PROGRAM 'GETFROMLAF' {");
				VelteraCall ic = program;
				returnCode = (CobolVar) (ic.call(callArgs));
				returnStatus = returnCode.toint();
			}
			catch (NewRunUnitException e)
			{
				Factory.activeCallsPop();
				program = e.call;
				callArgs = argv = e.argv;
				exceptionCall=1;
			}
			catch (StopRunException e)
			{
				returnStatus = e.getExitCode();
			}
			catch (Exception e)
			{				
				ErrorBox.show(e);
				returnStatus = 255;
			}
			finally
			{
				if (log != null) {
					log.info("EXIT PROGRAM 'GETFROMLAF' }");
				}
			}
		}
		Factory.stopRun(returnStatus);
		System.exit(returnStatus);
	}

	public int velteraVersion(){return 950;}

	public int velteraRequired(){return 941;}

	public static final String[] $comp_flags$=new String[]{"GETFROMLAF","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$={118,116,115,116,115,113,115,114,115,112,115,113,115,121,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private  Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private  Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private Memory NULL_LINK_MEMORY;
	private PicX NULL_LINK;
	/**
	 * Look-and-feel defaults table, loaded by MAIN; once it is non-null, later calls skip the
	 * font.handling check and the DPI reading.
	 */
	private UIDefaults OBJ_DEFAULTS;
	private Font OBJ_FONT;
	private Color OBJ_COLOR;
	/**
	 * Screen resolution in dots per inch, three display digits, read together with OBJ_DEFAULTS
	 * and used by GET_FONT to convert font sizes.
	 */
	private Memory DPI_MEMORY = Factory.getNotOptmzdMem(3);
	private NumericVar DPI = Factory.getVarDisplayAcu(DPI_MEMORY, 0, 3, false, null, null, null, "DPI", false, 3, 0, false, false, false);
	private Memory W_COLOR_MEMORY = Factory.getNotOptmzdMem(9);
	/**
	 * Signed nine-digit holder for the packed and negated colour, which GET_COLOR copies into RC.
	 */
	private NumericVar W_COLOR = Factory.getVarDisplayAcu(W_COLOR_MEMORY, 0, 9, false, null, null, null, "W-COLOR", false, 9, 0, true, false, false);
	private Memory W_RED_MEMORY = Factory.getNotOptmzdMem(3);
	private NumericVar W_RED = Factory.getVarDisplayAcu(W_RED_MEMORY, 0, 3, false, null, null, null, "W-RED", false, 3, 0, false, false, false);
	private Memory W_GREEN_MEMORY = Factory.getNotOptmzdMem(3);
	private NumericVar W_GREEN = Factory.getVarDisplayAcu(W_GREEN_MEMORY, 0, 3, false, null, null, null, "W-GREEN", false, 3, 0, false, false, false);
	private Memory W_BLUE_MEMORY = Factory.getNotOptmzdMem(3);
	private NumericVar W_BLUE = Factory.getVarDisplayAcu(W_BLUE_MEMORY, 0, 3, false, null, null, null, "W-BLUE", false, 3, 0, false, false, false);
	private Memory FH_MEMORY = Factory.getNotOptmzdMem(1);
	private NumericVar FH = Factory.getVarDisplayAcu(FH_MEMORY, 0, 1, false, null, null, null, "FH", false, 1, 0, false, false, false);
	private Memory RC_MEMORY = Factory.getNotOptmzdMem(9);
	/**
	 * Signed nine-digit result handed back through GobackException; its meaning depends on the
	 * operation, as GET_FONT and GET_COLOR set it.
	 */
	private NumericVar RC = Factory.getVarDisplayAcu(RC_MEMORY, 0, 9, false, null, null, null, "RC", false, 9, 0, true, false, false);
	public com.veltera.rts.Memory OP_CODE$0 = null;
	/**
	 * OP_CODE (one digit) selects the query, LAF_ITEM (any length) holds the defaults key, and
	 * WFONT_DATA receives the font description; their memory starts null and is supplied by link
	 * in call.
	 */
	public NumericVar OP_CODE = Factory.getVarDisplayAcu(OP_CODE$0, 0, 1, false, null, null, null, "OP-CODE", false, 1, 0, false, false, false);
	public com.veltera.rts.Memory LAF_ITEM$0 = null;
	public PicX LAF_ITEM = Factory.getVarXAnyLength(LAF_ITEM$0, 0, 0, false, null, null, null, "LAF-ITEM", false, false);
	public com.veltera.rts.Memory WFONT_DATA$0 = null;
	/**
	 * 62-byte font record. A 45-byte face block holds a 4-byte device handle, a 33-byte name, then
	 * one byte each for character set, size, bold, italic, underline, strikeout, pitch and family.
	 * It is followed by a 7-byte choose block, a 2-byte angle at offset 52, and two 4-byte floats
	 * for X and Y scale at 54 and 58.
	 */
	public PicX WFONT_DATA = Factory.getVarAlphanum(WFONT_DATA$0, 0, 62, false, null, null, null, "WFONT-DATA", false, false);
	public PicX WFONT_FACE_DATA = Factory.getVarAlphanum(WFONT_DATA, 0, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
	public NumericVar WFONT_DEVICE = Factory.getVarObject(WFONT_FACE_DATA, 0, 4, false, null, null, null, "WFONT-DEVICE", false, 0, 0, false, false, false);
	public PicX WFONT_NAME = Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false, null, null, null, "WFONT-NAME", false, false);
	public NumericVar WFONT_CHAR_SET = Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false, null, null, null, "WFONT-CHAR-SET", false, 2, 0, false, false, false);
	public NumericVar WFONT_SIZE = Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 2, 0, false, false, false);
	public NumericVar WFONT_BOLD_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 2, 0, false, false, false);
	public NumericVar WFONT_ITALIC_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 2, 0, false, false, false);
	public NumericVar WFONT_UNDERLINE_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 2, 0, false, false, false);
	public NumericVar WFONT_STRIKEOUT_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 2, 0, false, false, false);
	public NumericVar WFONT_PITCH_STATE = Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 2, 0, false, false, false);
	public NumericVar WFONT_FAMILY = Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null, null, null, "WFONT-FAMILY", false, 2, 0, false, false, false);
	public PicX WFONT_CHOOSE_DATA = Factory.getVarAlphanum(WFONT_DATA, 45, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
	public NumericVar WFONT_CHOOSE_FLAGS = Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 2, 0, false, false, false);
	public NumericVar WFONT_CHOOSE_MIN_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 2, 0, false, false, false);
	public NumericVar WFONT_CHOOSE_MAX_SIZE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 2, 0, false, false, false);
	public NumericVar WFONT_CHOOSE_RED = Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 2, 0, false, false, false);
	public NumericVar WFONT_CHOOSE_GREEN = Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 2, 0, false, false, false);
	public NumericVar WFONT_CHOOSE_BLUE = Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 2, 0, false, false, false);
	public NumericVar WFONT_CHOOSE_COLOR_NUM = Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 2, 0, false, false, false);
	public NumericVar WFONT_ANGLE = Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null, null, "WFONT-ANGLE", false, 4, 0, false, false, false);
	public NumericVar WFONT_SCALE_X = Factory.getVarFloat(WFONT_DATA, 54, 4, false, null, null, null, "WFONT-SCALE-X", false, 0, 0, true, false, false);
	public NumericVar WFONT_SCALE_Y = Factory.getVarFloat(WFONT_DATA, 58, 4, false, null, null, null, "WFONT-SCALE-Y", false, 0, 0, true, false, false);
	public void finalize()
	{
	}

	/**
	 * Asks each working and linked variable for its memory in turn; the returned values are not
	 * used.
	 */
	public void syncMemory()
	{
		DPI.getMemory();
		W_COLOR.getMemory();
		W_RED.getMemory();
		W_GREEN.getMemory();
		W_BLUE.getMemory();
		FH.getMemory();
		RC.getMemory();
		OP_CODE.getMemory();
		LAF_ITEM.getMemory();
		WFONT_DATA.getMemory();
	}

	public Object call(Object[]argv)
	{
		Version.checkVersion(this);
		// A null argument array counts as zero arguments.
		int argc = argv==null?0:argv.length;
		// The cases fall through from the highest position down. Three or more arguments link
		// WFONT_DATA, LAF_ITEM and OP_CODE, two link the first two, and one links only OP_CODE;
		// arguments past the third are ignored.
		switch(argc)
		{
			case 0:
				break;
			default: 
				WFONT_DATA.link((CobolVar)argv[2]);

			case 2: 
				LAF_ITEM.link((CobolVar)argv[1]);

			case 1: 
				OP_CODE.link((CobolVar)argv[0]);

		}
		// Falls through the other way to link each omitted parameter to NULL_LINK. For example,
		// argc 1 leaves OP_CODE linked and points LAF_ITEM and WFONT_DATA at NULL_LINK; an argc of
		// three or more matches no case.
		switch(argc)
		{
			case 0: 
				OP_CODE.link(NULL_LINK);

			case 1: 
				LAF_ITEM.link(NULL_LINK);

			case 2: 
				WFONT_DATA.link(NULL_LINK);

		}
		try{
			 try
			 {
				  // Runs paragraphs 1 through 5; on normal paths EXIT_PROGRAM ends this with a
				  // GobackException.
				  perform(1,5);
			 }
			 catch(GobackException e)
			 {
				 if(e.getReturnValue()!=null)
				 {
					 // A non-null value from GOBACK, here RC, becomes the result; otherwise
					 // RETURN_CODE is returned.
					 return e.getReturnValue();
				 }
			 }
		}
		finally
		{
		}
		return RETURN_CODE;
	}

	/**
	 * Executes numbered paragraphs from 'from' through 'to', falling through the switch cases in
	 * order. A paragraph returning a positive number jumps to that paragraph, while zero continues
	 * with the next case unless 'to' was just reached. A GotoException restarts the loop at its
	 * paragraph number, and an ExitSectionException ends it. For example, perform(3,3) runs
	 * GET_FONT, which returns 2, so the loop restarts at EXIT_PROGRAM.
	 */
	public void perform(int from,int to)
	{
		boolean run=true;
		int n=from;
		while(run){
			try{
				switch(n){
					case 1:
						n=MAIN();
						if(n>0)continue;
						if(to==1){run=false;continue;}
					case 2:
						n=EXIT_PROGRAM();
						if(to==2){run=false;continue;}
					case 3:
						n=GET_FONT();
						if(n>0)continue;
						if(to==3){run=false;continue;}
					case 4:
						n=GET_COLOR();
						if(n>0)continue;
						if(to==4){run=false;continue;}
					case 5:
						n=FONT_HANDLING();
						if(to==5){run=false;continue;}
						break;
				}
				run=false;
			}
			catch(GotoException e){
					n=e.parNum;
			}
			catch(ExitSectionException e){
				run=false;
			}
		}
	}

	private final int MAIN() throws GotoException
	{
		// FONT_HANDLING runs before the defaults are fetched, so its system property is already
		// set when the look-and-feel defaults are read.
		if (OBJ_DEFAULTS == null)
		{
			//PERFORM-STATEMENT
			perform(5,5);
			try
			{
				OBJ_DEFAULTS = UIManager.getLookAndFeelDefaults();
				DPI.set(Toolkit.getDefaultToolkit().getScreenResolution());
			}
			catch (Exception e)
			{
				// On failure RC becomes 0, and returning 2 jumps straight to EXIT_PROGRAM,
				// skipping the operation dispatch; if the defaults were not obtained, OBJ_DEFAULTS
				// stays null and the next call tries again.
				EXCEPTION_OBJECT = e;
				RC.setZero();
				return 2;
				
			}
		}
		// Operation 1 reads a font and 2 reads a colour. Any other value leaves RC unchanged, and
		// MAIN's zero return falls through to EXIT_PROGRAM.
		switch(OP_CODE.toint())
		{
			case 1: 
				//PERFORM-STATEMENT
				perform(3,3);
				break;
			case 2: 
				//PERFORM-STATEMENT
				perform(4,4);
				break;
		}
		return 0;
		
	}

	private final int EXIT_PROGRAM() throws GotoException
	{
		// Ends the call: call catches this exception and returns RC as its result.
		throw new GobackException(RC);
		
	}

	private final int GET_FONT() throws GotoException
	{
		try
		{
			// A missing key leaves OBJ_FONT null, so getName below throws, and a value that is not
			// a Font fails this cast; either way the catch sets RC to 0.
			OBJ_FONT = (Font) OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
			// Every font field is reset first so that values from an earlier call do not remain;
			// only name, size, bold and italic are filled afterwards.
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
			WFONT_NAME.set(OBJ_FONT.getName());
			WFONT_SIZE.set(OBJ_FONT.getSize());
			// scale the size by 72 / screen resolution
			WFONT_SIZE.set(WFONT_SIZE.num().multiply(POINTS_PER_INCH.theValue).divide(true, DPI.theValue),true,false);
			if (OBJ_FONT.isBold())
			{
				WFONT_BOLD_STATE.set(1L);
			}
			if (OBJ_FONT.isItalic())
			{
				WFONT_ITALIC_STATE.set(1L);
			}
			OBJ_FONT = null;
			// RC 1 reports a font was read; a failure sets it to 0.
			RC.set(1L);
			
		}
		catch (Exception e)
		{
			EXCEPTION_OBJECT = e;
			RC.setZero();
			
		}
		return 2;
	}

	private final int GET_COLOR() throws GotoException
	{
		try
		{
			OBJ_COLOR = (Color) OBJ_DEFAULTS.get(LAF_ITEM.toString().trim());
			W_RED.set(OBJ_COLOR.getRed());
			W_GREEN.set(OBJ_COLOR.getGreen());
			W_BLUE.set(OBJ_COLOR.getBlue());
			// packed RGB value, returned negated
			W_COLOR.set((W_RED.theValue.lnUnscValue * (SHIFT_16.theValue.lnUnscValue) + W_GREEN.theValue.lnUnscValue * (SHIFT_8.theValue.lnUnscValue) + W_BLUE.theValue.lnUnscValue) * (MINUS_ONE.theValue.lnUnscValue), 0, false, false);
			OBJ_COLOR = null;
			// RC carries the negated colour on success but 1 on failure, so pure black comes back
			// as 0.
			W_COLOR.moveTo(RC);
			
		}
		catch (Exception e)
		{
			EXCEPTION_OBJECT = e;
			RC.set(1L);
			
		}
		return 2;
	}

	private final int FONT_HANDLING() throws GotoException
	{
		try
		{
			// Reads the font.handling environment setting; if it cannot be read, the method
			// returns with no property change.
			FH.set(Factory.acceptFromEnv(FONT_HANDLING_NAME.toString(),true));
		}
		catch (AcceptException e)
		{
			EXCEPTION_OBJECT = e;
			return 0;
		}
		// Only the value 2 turns off the awt.useSystemAAFontSettings property; any other value
		// leaves the property as it is.
		if (FH.tolong() == ACCEPT_VALUE_ON.theValue.lnUnscValue)
		{
			System.setProperty("awt.useSystemAAFontSettings", "off");
			
		}
		return 0;
		
	}


	/**
	 * This 65536, with SHIFT_8's 256, places red and green above blue in GET_COLOR's packed
	 * colour.
	 */
	static final NumericVar SHIFT_16 = Factory.getNumLiteral(65536L,5,0,false);
	static final NumericVar ACCEPT_VALUE_ON = Factory.getNumLiteral(2L,1,0,false);
	/**
	 * Points per inch, combined with DPI in GET_FONT's size conversion.
	 */
	static final NumericVar POINTS_PER_INCH = Factory.getNumLiteral(72L,2,0,false);
	static final NumericVar SHIFT_8 = Factory.getNumLiteral(256L,3,0,false);
	static final PicX FONT_HANDLING_NAME = Factory.getStrLiteral("font.handling");
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
	
}
