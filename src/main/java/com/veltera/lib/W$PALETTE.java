/*
 * Serves colour-palette requests from COBOL programs, chosen by the code in the first argument and
 * exchanged through a 4-byte WPALETTE-DATA record passed as the second argument. The record is
 * linked before dispatch, so the colour id, flags and red, green and blue values are read from and
 * written to the caller's storage. The outcome goes into the 8-byte RESULT item that every call
 * returns. Colour lookups, updates and the chooser dialog are delegated to ServerPalette.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.gui.server.ServerPalette;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.awt.Color;

public class W$PALETTE implements VelteraCall
{

	// Operation Codes
	public static final int WPALETTE_SUPPORTED = 1;
	public static final int WPALETTE_NUM_COLORS = 2;
	public static final int WPALETTE_GET_COLOR = 3;
	public static final int WPALETTE_SET_COLOR = 4;
	public static final int WPALETTE_UPDATE = 5;
	public static final int WPALETTE_CHOOSE_COLOR = 6;
	public static final int WPALETTE_SET_USER_COLOR = 7;

	/* Result codes */ 
	public static final int WPERR_SUCCESS = 1;
	public static final int WPERR_UNSUPPORTED = 0;
	public static final int WPERR_BAD_ARG = -1;
	public static final int WPERR_CANCELLED = -2;

	public static final int WPAL_PALETTE_SUPPORTED = 1;
	public static final int WPAL_FULL_SUPPORT = 2;

	/**
	 * RESULT is one item per instance, overwritten and returned by every call.
	 */
	byte[] resultBytes = Factory.getMem(8);
	NumericVar RESULT = Factory.getVarBinary(resultBytes,0, 8, false,null,null,null,"RETURN-CODE",false, 18, 0,true,false,false);

	byte[] paletteDataBytes = Factory.getMem(4);
	public PicX WPALETTE_DATA;
	public NumericVar WPAL_COLOR_ID;
	public NumericVar WPAL_USER_COLOR_ID; 
	public NumericVar WPAL_FLAGS;
	public NumericVar WPAL_RED;
	public NumericVar WPAL_GREEN;
	public NumericVar WPAL_BLUE;


	/**
	 * Lays out the record: colour id at byte 0 with WPAL-FLAGS redefining it, red, green and blue
	 * at bytes 1, 2 and 3, and WPAL-USER-COLOR-ID set up as a redefinition based on WPAL-RED.
	 */
	public W$PALETTE()
	{

		WPALETTE_DATA = Factory.getVarAlphanum(paletteDataBytes, 0, 4, false, null, null,null, "WPALETTE-DATA",false,false);
		WPAL_COLOR_ID = Factory.getVarCompX(WPALETTE_DATA, 0, 1, false, null, null, null, "WPAL-COLOR-ID", false, 1, 0, false, false, false);
		WPAL_FLAGS = Factory.getVarCompX(WPAL_COLOR_ID, 0, 1, false, null, null, null, "WPAL-FLAGS", false, 1, 0, false, false, false);
		WPAL_FLAGS.setAsRedefines();

		WPAL_RED = Factory.getVarCompX(WPALETTE_DATA, 1, 1, false, null, null, null, "WPAL-RED", false, 1, 0, false, false, false);
		WPAL_USER_COLOR_ID = Factory.getVarCompX(WPAL_RED, 1, 1, false, null, null, null, "WPAL-USER-COLOR-ID", false, 1, 0, false, false, false);
		WPAL_USER_COLOR_ID.setAsRedefines();
		WPAL_GREEN = Factory.getVarCompX(WPALETTE_DATA, 2, 1, false, null, null, null, "WPAL-GREEN", false, 1, 0, false, false, false);
		WPAL_BLUE = Factory.getVarCompX(WPALETTE_DATA, 3, 1, false, null, null, null, "WPAL-BLUE", false, 1, 0, false, false, false);
	}

	public Object call( Object[] args )
	{
		if ( args != null  && args.length > 0 )
		{
			// Linking happens before the code is read, so every case below works on the caller's
			// record; without a second argument the fields keep whatever data the instance already
			// holds.
			if(args.length > 1)
				WPALETTE_DATA.link((CobolVar) args[1]);

			// args[0] is cast to NumericVar without a check, so a non-numeric code throws
			// ClassCastException.
			switch(((NumericVar) args[0]).integer() )
			{
				case WPALETTE_SUPPORTED:
					// 1 (WPAL_PALETTE_SUPPORTED) on a WD2 client, 2 (WPAL_FULL_SUPPORT) otherwise
					RESULT.set(ScreenUtility.isWD2() ? 1 : 2);
					break;
				case WPALETTE_NUM_COLORS:
					{
						int numColors = ServerPalette.getNumColors();
						// A count of zero or less is reported as WPERR_CANCELLED (-2) rather than
						// as a count.
						if (numColors > 0)
						{
							RESULT.set(numColors);
						}
						else
						{
							RESULT.set(WPERR_CANCELLED);
						}
					}
					break;
				case WPALETTE_GET_COLOR:
					if(args.length > 1 ) 
					{
						// Colour ids in the record are 1-based and ServerPalette indexes from 0,
						// so id 1 reads entry 0; a null colour gives WPERR_BAD_ARG.
						Color c = ServerPalette.getColor(WPAL_COLOR_ID.toint() - 1);
						if (c !=null) 
						{
							WPAL_RED.set(c.getRed());
							WPAL_GREEN.set(c.getGreen());
							WPAL_BLUE.set(c.getBlue());
							RESULT.set(WPERR_SUCCESS);
						}
						else
						{
							RESULT.set(WPERR_BAD_ARG);
						}
					}
					else
					{
						RESULT.set(WPERR_BAD_ARG);
					}	
					break;
				case WPALETTE_SET_COLOR:     
					if(args.length > 1 )
					{
						// Applies the same 1-based to 0-based shift, and the boolean returned by
						// ServerPalette decides between success and WPERR_BAD_ARG.
						if (ServerPalette.setColor(WPAL_COLOR_ID.toint() - 1, WPAL_RED.toint(), WPAL_GREEN.toint(), WPAL_BLUE.toint()))
						{
							RESULT.set(WPERR_SUCCESS);
						}
						else
						{
							RESULT.set(WPERR_BAD_ARG);
						}	
					}
					else
					{
						RESULT.set(WPERR_BAD_ARG);
					}
					break;
				case WPALETTE_UPDATE:  
					{
						// Update is always reported as unsupported (0).
						RESULT.set(WPERR_UNSUPPORTED);
					}
					break;
				case WPALETTE_CHOOSE_COLOR:                        
					if(args.length > 1 ) 
					{
						int flags = 0;
						int r = 0;
						int g = 0;
						int b = 0;
						 
						// The flags share byte 0 with the colour id, so for a choose request the
						// caller sets that byte to the flags.
						flags = WPAL_FLAGS.toint();
						r = WPAL_RED.toint();
						g = WPAL_GREEN.toint();
						b = WPAL_BLUE.toint();

						// The current window is refreshed before the chooser opens.
						ScrFactory.getGUIEnviroment().refreshCurrent();
						Color c = ServerPalette.chooseColor(flags, r, g, b);
						if (c != null)
						{					
							WPAL_RED.set(c.getRed());
							WPAL_GREEN.set(c.getGreen());
							WPAL_BLUE.set(c.getBlue());
							RESULT.set(WPERR_SUCCESS);
						}
						else
						{
							// A null choice yields WPERR_UNSUPPORTED (0), not WPERR_CANCELLED, and
							// leaves the record's colours as the caller set them.
							RESULT.set(WPERR_UNSUPPORTED);					
						}
					}
					else
					{
						RESULT.set(WPERR_BAD_ARG);
					}
					break;
				case WPALETTE_SET_USER_COLOR:      
					if (args.length > 1)
					{
		                // Pairs the 1-based colour id, shifted to 0-based, with the user colour id
		                // read from the record.
		                if (ServerPalette.setUserColor(WPAL_COLOR_ID.toint() - 1, WPAL_USER_COLOR_ID.toint())) 
		                {
		                	RESULT.set(WPERR_SUCCESS);
		                }
		                else
		                {
		    				RESULT.set(WPERR_BAD_ARG);
		                }
					}
					else
					{
						RESULT.set(WPERR_BAD_ARG);
		            }
					break;
				default:
				{
					// Unknown codes give WPERR_BAD_ARG (-1).
					RESULT.set(WPERR_BAD_ARG);
				}
			}
		}
		else
		{
			// A call with no arguments at all also gives WPERR_BAD_ARG.
			RESULT.set(WPERR_BAD_ARG);
		}		
		return RESULT;
	}
	
	public void finalize() 
	{
	}

	public void perform(int begin, int end) 
	{
	}
}
