/*
 * Answers mouse requests from COBOL programs, chosen by the numeric code in the first argument.
 * Status requests fill a caller-supplied MOUSE-INFO record with the pointer's row, column and
 * button states. When the record is long enough they also write the position in hundredths and in
 * pixels. Shape requests map pointer codes to toolkit cursors for the current window, and the
 * instance keeps the last shape applied so the shape query can report it. Most requests return the
 * numeric literal 1, while capture, release, help and unrecognised calls return the MOUSE-INFO
 * item itself.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.SerializableImage;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.io.IOException;

public class W$MOUSE implements VelteraCall
{

	public static final int TEST_MOUSE_PRESENCE  = 0;
	public static final int GET_MOUSE_STATUS     = 1;
	public static final int GET_MOUSE_SCREEN_STATUS = 2;
	public static final int SET_MOUSE_POSITION      = 3;
	public static final int SET_MOUSE_SCREEN_POSITION = 4;
	public static final int SET_MOUSE_SHAPE      = 5;
	public static final int SET_DELAYED_MOUSE_SHAPE = 6;
	public static final int GET_MOUSE_SHAPE      = 7;
	public static final int CAPTURE_MOUSE  = 8;
	public static final int RELEASE_MOUSE  = 9;
	public static final int ENABLE_MOUSE   = 10;
	public static final int SET_MOUSE_HELP = 19;

	public static final int ARROW_POINTER  = 1; 
	public static final int BAR_POINTER    = 2; 
	public static final int CROSS_POINTER  = 3; 
	public static final int WAIT_POINTER   = 4; 
	public static final int HELP_POINTER   = 5; 
	public static final int CUSTOM_POINTER = 9; 

	/**
	 * Backing storage for the internal MOUSE-INFO layout: two 2-byte binary fields for row and
	 * column at offsets 0 and 2, then one display digit per button at offsets 4, 5 and 6.
	 */
	private byte[] mouseInfoBytes = Factory.getMem(24);
	private PicX MOUSE_INFO = Factory.getVarAlphanum(mouseInfoBytes,0,23,false,null,null,null,"MOUSE-INFO",false,false);
	private NumericVar MOUSE_ROW = Factory.getVarShortBinary(MOUSE_INFO,0,2,false,null,null,null,"MOUSE-ROW",false,4,0,false,false,false);
	private NumericVar MOUSE_COL = Factory.getVarShortBinary(MOUSE_INFO,2,2,false,null,null,null,"MOUSE-COL",false,4,0,false,false,false);
	private NumericVar LBUTTON_STATUS = Factory.getVarDisplayAcu(MOUSE_INFO,4,1,false,null,null,null,"LBUTTON-STATUS",false,1,0,false,false,false);
	private NumericVar MBUTTON_STATUS = Factory.getVarDisplayAcu(MOUSE_INFO,5,1,false,null,null,null,"MBUTTON-STATUS",false,1,0,false,false,false);
	private NumericVar RBUTTON_STATUS = Factory.getVarDisplayAcu(MOUSE_INFO,6,1,false,null,null,null,"RBUTTON-STATUS",false,1,0,false,false,false);
	/**
	 * The extended fields are rebuilt on each status call, because their offsets depend on the
	 * length of the record the caller passes.
	 */
	private NumericVar MOUSE_ROW_EX;
	private NumericVar MOUSE_COL_EX;
	private NumericVar MOUSE_ROW_PIXEL;
	private NumericVar MOUSE_COL_PIXEL;
	
	
	/**
	 * Starts as ARROW_POINTER and changes only when setCursor reports success, so the shape query
	 * returns the arrow until a shape is actually applied.
	 */
	int lastShapeSet = ARROW_POINTER;

	

	public W$MOUSE()
	{
	}

	/**
	 * Converts the raw arguments for the typed overload; each element must be a CobolVar or the
	 * cast throws ClassCastException.
	 */
	public Object call( Object[] args )
	{
		CobolVar[] cobolArgs; 
		cobolArgs = new CobolVar[args.length];
		for(int i=0;i < args.length; i++)
		{
			cobolArgs[i] = (CobolVar) args[i];
		}
		return call(cobolArgs);
	}

	public CobolVar call( CobolVar[] argv )
	{
		// A missing, empty or non-numeric code skips the switch and falls through to the final
		// return of MOUSE_INFO.
		if ( argv != null  && argv.length > 0 && argv[0] instanceof NumericVar )
		{
			switch(((NumericVar)argv[0]).integer())
			{
			// The presence test falls through to the enable case, so both simply report 1.
			case TEST_MOUSE_PRESENCE:
				/* Query Mouse Presence */
			case ENABLE_MOUSE:
				/* Mouse Enabled/Disabl */
				return Factory.getNumLiteral(1L, 1, 0, false);/* OK */

			case GET_MOUSE_STATUS: 
				 /* Mouse Full Status */
			case GET_MOUSE_SCREEN_STATUS:
				/* Query Mouse Status   */
			{
				if (argv.length > 1)
				{
					// The length is read before linking because it decides below which extended
					// layout applies.
					int linkLength = argv[1].length();
					// Linking makes every field set below write straight into the caller's record.
					MOUSE_INFO.link(argv[1]);
					// The last status known to the screen factory is preferred. Only when there is
					// none is the current window refreshed and queried directly; an IOException
					// there goes to the shared handler and leaves the status null.
					MouseInfo mouseStatus = ScrFactory.getLastMouseStatus();
					if (mouseStatus == null) {
						DisplayWindow currWnd = ScrFactory.getGUIEnviroment().getCurrentWindow();
						if (currWnd != null) {
							try
							{
								ScrFactory.getGUIEnviroment().refreshWin(currWnd);
								mouseStatus = ScreenUtility.getGuiFactory().getMouseStatus(currWnd.getTheObjectId());
							}
							catch (IOException ex)
							{
								ScreenUtility.handleIOException(ex);
							}
						}
					}
					if (mouseStatus != null) {						
						MOUSE_COL.set(mouseStatus.getCol());
						MOUSE_ROW.set(mouseStatus.getRow());
						// extended layout: row/col in hundredths and in pixels
						if (linkLength >= 23)
						{
							// A 24-byte record places the extended fields at offsets 8, 12, 16 and
							// 20. Any other length of 23 or more uses 7, 11, 15 and 19, so a
							// 23-byte record ends exactly at its last byte (19 + 4 = 23).
							if (linkLength == 24)
							{
								MOUSE_ROW_EX    = Factory.getVarBinary(MOUSE_INFO, 8, 4, false,null,null,null,"MOUSE-ROW-EX",false, 8, 2,false,false,false,false);
								MOUSE_COL_EX    = Factory.getVarBinary(MOUSE_INFO, 12, 4, false,null,null,null,"MOUSE-COL-EX",false, 8, 2,false,false,false,false);
								MOUSE_ROW_PIXEL = Factory.getVarBinary(MOUSE_INFO, 16, 4, false,null,null,null,"MOUSE-ROW-PIXEL",false, 8, 0,false,false,false,false);
								MOUSE_COL_PIXEL = Factory.getVarBinary(MOUSE_INFO, 20, 4, false,null,null,null,"MOUSE-COL-PIXEL",false, 8, 0,false,false,false,false);
							}
							else
							{
								MOUSE_ROW_EX = Factory.getVarBinary(MOUSE_INFO,  7, 4, false,null,null,null,"MOUSE-ROW-EX", false, 8, 2, false, false, false, false);
								MOUSE_COL_EX = Factory.getVarBinary(MOUSE_INFO, 11, 4, false,null,null,null,"MOUSE-COL-EX", false, 8, 2, false, false, false, false);
								MOUSE_ROW_PIXEL = Factory.getVarBinary(MOUSE_INFO,  15, 4, false,null,null,null,"MOUSE-ROW-PIXEL", false, 8, 0,false, false, false, false);
								MOUSE_COL_PIXEL = Factory.getVarBinary(MOUSE_INFO, 19, 4, false,null,null,null,"MOUSE-COL-PIXEL", false, 8, 0,false, false, false, false);
							}
							// Row and column in hundredths are handed over with a scale of 2 to
							// match the two decimal places of the EX fields; pixel positions are
							// whole numbers.
							MOUSE_ROW_EX.set(CobolNum.noo(mouseStatus.getRowHundredths(),2));
							MOUSE_COL_EX.set(CobolNum.noo(mouseStatus.getColHundredths(),2));
							MOUSE_ROW_PIXEL.set(mouseStatus.getRowPx());
							MOUSE_COL_PIXEL.set(mouseStatus.getColPx());
							
							
						}
						
						// Button states are written whenever a status exists, whatever the record
						// length.
						LBUTTON_STATUS.set(mouseStatus.isLeftDown());
						MBUTTON_STATUS.set(mouseStatus.isMiddleDown());
						RBUTTON_STATUS.set(mouseStatus.isRightDown());
					}
					else
					{
						// With no status available the whole record is initialized, so the
						// caller's earlier contents are not left in place.
						MOUSE_INFO.initialize(null, null, false);
					}
				}
			}
			// Status requests report 1 even when no record was passed or no status could be
			// obtained.
			return Factory.getNumLiteral(1L, 1, 0, false);/* OK */

			case SET_MOUSE_POSITION:
				  /* Set text Mouse Position  */
			case SET_MOUSE_SCREEN_POSITION:
					/* Mouse Position Screen  */
				if (argv.length > 1)
				{
					// Position requests only copy the caller's record into MOUSE_INFO and report
					// 1.
					argv[1].moveTo(MOUSE_INFO);
				}
				return Factory.getNumLiteral(1L, 1, 0, false);/* OK */

			case SET_MOUSE_SHAPE:
			case SET_DELAYED_MOUSE_SHAPE:
			{
				if (argv.length > 1)
				{
					try
					{
						boolean rc = false;
						GuiFactory gf = ScreenUtility.getGuiFactory();
						// Any exception in this block is caught, such as one from a missing
						// current window or a non-numeric shape argument, and the call still
						// reports 1 with lastShapeSet unchanged.
						int windowId = ScrFactory.getGUIEnviroment().getCurrentWindow().getTheObjectId();
						// first argument of setCursor is the toolkit cursor id, -1 for a custom image
						switch (((NumericVar) argv[1]).integer())
						{
							case ARROW_POINTER:
								rc = gf.setCursor(0,windowId, null, 0, 0);
								break;
							case BAR_POINTER:
								rc = gf.setCursor(2,windowId, null, 0, 0);
								break;
							case WAIT_POINTER:
								rc = gf.setCursor(3,windowId, null, 0, 0);
								break;
							case CROSS_POINTER:
								rc = gf.setCursor(1,windowId, null, 0, 0);
								break;
							case HELP_POINTER:
								rc = gf.setCursor(12,windowId, null, 0, 0);
								break;
							// A custom pointer needs an image handle in the third argument whose
							// id is a FileImage. The optional fourth and fifth arguments give the
							// hotspot x and y, defaulting to 0, and the image is sent with cursor
							// id -1.
							case CUSTOM_POINTER:
								if (argv.length > 2 && argv[2] instanceof ObjectVar)
								{
									ObjectVar hndl = (ObjectVar)argv[2];
									Object obj = hndl.getId();
									if (obj instanceof FileImage)
									{
										int x = 0;
										if (argv.length > 3 && argv[3] instanceof NumericVar)
										{
											x = ((NumericVar)argv[3]).toint();
										}
										int y = 0;
										if (argv.length > 4 && argv[4] instanceof NumericVar)
										{
											y = ((NumericVar)argv[4]).toint();
										}
										SerializableImage image = new SerializableImage(((FileImage)obj).getNativeImage());
										rc = gf.setCursor(-1, windowId, image, x, y);
									}
								}
								break;
							// Unknown shape codes leave rc false, so nothing is recorded.
							default:
						}
						if (rc) {
							lastShapeSet = ((NumericVar) argv[1]).integer();
						}
					}
					catch (Exception ex)
					{
					}
				}
			}
			return Factory.getNumLiteral(1L, 1, 0, false);/* OK */
					
			case GET_MOUSE_SHAPE: /* Query Pointer Shape  */
				// Reports the shape recorded by this instance, not one read back from the GUI.
				return Factory.getNumLiteral(lastShapeSet, 1, 0, false);
					
			// Capture, release and help requests perform no action and return the MOUSE_INFO item.
			case CAPTURE_MOUSE:
					/* Assign Mouse to Window */
				return MOUSE_INFO;
					
			case RELEASE_MOUSE:
					/* Free Mouse from Window */
				return MOUSE_INFO;
		
			case SET_MOUSE_HELP:
				/* Set Help Message For Pointer */
				return MOUSE_INFO;
			}
		}
		return MOUSE_INFO; 
		
	}
	
	

	public void finalize() 
	{
	}

	public void perform(int begin, int end) 
	{
	}
}
