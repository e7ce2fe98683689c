/*
 * Serves a COBOL-callable palette routine: the first argument picks an operation, and the optional
 * second argument is a 4-byte record (WPALETTE_DATA) linked over the caller's storage. That record
 * holds a color id followed by red, green and blue bytes. The operations read or write it,
 * delegate to ServerPalette, and report their outcome through a single 8-byte binary RESULT that
 * is returned. Color ids in the record count from 1 and are shifted to 0-based indexes before
 * reaching ServerPalette.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.gui.server.ServerPalette;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

import java.awt.Color;

public class W$PALETTE implements VelteraCall {
	//operations
	public static final int WPALETTE_SUPPORTED = 1;
	public static final int WPALETTE_NUM_COLORS = 2;
	public static final int WPALETTE_GET_COLOR = 3;
	public static final int WPALETTE_SET_COLOR = 4;
	public static final int WPALETTE_UPDATE = 5;
	public static final int WPALETTE_CHOOSE_COLOR = 6;
	public static final int WPALETTE_SET_USER_COLOR = 7;
	//error codes
	public static final int WPERR_SUCCESS = 1;
	public static final int WPERR_UNSUPPORTED = 0;
	public static final int WPERR_BAD_ARG = -1;
	public static final int WPERR_CANCELLED = -2;
	//result values
	public static final int WPAL_PALETTE_SUPPORTED = 1;
	public static final int WPAL_FULL_SUPPORT = 2;
	
	Memory resultMem = Factory.getNotOptmzdMem(8);
	/**
	 * RESULT is declared signed so the negative error codes can be stored in it.
	 */
	NumericVar RESULT = Factory.getVarBinary(resultMem, 0, 8, false, null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	Memory wpaletteDataMem = Factory.getNotOptmzdMem(4);
	public PicX WPALETTE_DATA = Factory.getVarAlphanum(wpaletteDataMem,0,4,false,null,null,null,"WPALETTE-DATA",false,false);
	/**
	 * Byte 0 holds the color id; WPAL_FLAGS is laid over the same byte, so the choose-color
	 * operation reads it as flags instead.
	 */
	public NumericVar WPAL_COLOR_ID = Factory.getVarCompX(WPALETTE_DATA,0,1,false,null,null,null,"WPAL-COLOR-ID",false,1,0,false,false,false);
	public NumericVar WPAL_FLAGS = Factory.getVarCompX(WPAL_COLOR_ID,0,1,false,null,null,null,"WPAL-FLAGS",false,1,0,false,false,false);
	public NumericVar WPAL_RED;
	public NumericVar WPAL_USER_COLOR_ID;
	public NumericVar WPAL_GREEN;
	public NumericVar WPAL_BLUE;

	public W$PALETTE() {
		// Marking the overlays as redefinitions lets WPAL_FLAGS share byte 0 with the color id and
		// WPAL_USER_COLOR_ID share byte 1 with red; green and blue follow at bytes 2 and 3.
		WPAL_FLAGS.setAsRedefines();
		WPAL_RED = Factory.getVarCompX(WPALETTE_DATA,1,1,false,null,null,null,"WPAL-RED",false,1,0,false,false,false);
		WPAL_USER_COLOR_ID = Factory.getVarCompX(WPAL_RED,1,1,false,null,null,null,"WPAL-USER-COLOR-ID",false,1,0,false,false,false);
		WPAL_USER_COLOR_ID.setAsRedefines();
		WPAL_GREEN = Factory.getVarCompX(WPALETTE_DATA,2,1,false,null,null,null,"WPAL-GREEN",false,1,0,false,false,false);
		WPAL_BLUE = Factory.getVarCompX(WPALETTE_DATA,3,1,false,null,null,null,"WPAL-BLUE",false,1,0,false,false,false);
	}

	public Object call(Object [] argv) {
		if (argv != null && argv.length > 0)
		{
			// Linking happens before the switch so every branch works on the caller's record; with
			// only one argument nothing is linked, which is why the branches that use the record
			// check the count again.
			if (argv.length > 1)
				WPALETTE_DATA.link( (CobolVar) argv[1] );

			switch ( ((NumericVar)argv[0]).integer() )
			{
				case WPALETTE_SUPPORTED:
					// Reports the lesser support level when ScreenUtility.isWD2() is true and full
					// support otherwise.
					RESULT.set( ScreenUtility.isWD2() ? WPAL_PALETTE_SUPPORTED :
						WPAL_FULL_SUPPORT );
					break;

				case WPALETTE_NUM_COLORS:
					int numColors = ServerPalette.getNumColors();
					// A non-positive color count is reported with the cancelled code, -2.
					if ( numColors > 0 )
						RESULT.set( numColors );
					else
						RESULT.set( WPERR_CANCELLED );
					break;

				case WPALETTE_GET_COLOR:
					if ( argv.length > 1 )
					{
						// Example: WPAL-COLOR-ID 1 asks ServerPalette for index 0; a null color
						// yields -1 and leaves the RGB bytes untouched.
						Color c = ServerPalette.getColor( WPAL_COLOR_ID.toint() - 1 );
						if ( c != null )
						{
							WPAL_RED.set( c.getRed() );
							WPAL_GREEN.set( c.getGreen() );
							WPAL_BLUE.set( c.getBlue() );
							RESULT.set( WPERR_SUCCESS );
						}
						else
							RESULT.set( WPERR_BAD_ARG );
					}
					else
						RESULT.set( WPERR_BAD_ARG );
					break;

				case WPALETTE_SET_COLOR:
					if ( argv.length > 1 )
					{
						if ( ServerPalette.setColor( WPAL_COLOR_ID.toint() - 1, WPAL_RED.toint(), WPAL_GREEN.toint(), WPAL_BLUE.toint() ) )
							RESULT.set( WPERR_SUCCESS );
						else
							RESULT.set( WPERR_BAD_ARG );
					}
					else
						RESULT.set( WPERR_BAD_ARG );
					break;

				case WPALETTE_UPDATE:
					// Palette updates are answered with the unsupported code, 0.
					RESULT.set( WPERR_UNSUPPORTED );
					break;

				case WPALETTE_CHOOSE_COLOR:
					if ( argv.length > 1 )
					{
						int flags = 0, r = 0, g = 0, b = 0;
						// The record's current RGB bytes are passed as the starting color for the
						// chooser.
						flags = WPAL_FLAGS.toint();
						r = WPAL_RED.toint();
						g = WPAL_GREEN.toint();
						b = WPAL_BLUE.toint();
						// make sure the current window is displayed!!
						ScrFactory.getGUIEnviroment().refreshCurrent();
						Color c = ServerPalette.chooseColor( flags, r, g, b);
						if ( c != null )
						{
							WPAL_RED.set( c.getRed() );
							WPAL_GREEN.set( c.getGreen() );
							WPAL_BLUE.set( c.getBlue() );
							// A chosen color overwrites the RGB bytes and returns 1; a null result
							// returns 0 and leaves them as they were.
							RESULT.set( 1 );
						}
						else RESULT.set( 0 );
					}
					else
						RESULT.set( WPERR_BAD_ARG );
					break;

				case WPALETTE_SET_USER_COLOR:
					if ( argv.length > 1 )
					{
						// Byte 1 is read as a user color id through the WPAL_USER_COLOR_ID
						// overlay, so it cannot carry red and a user id at once.
						if ( ServerPalette.setUserColor( WPAL_COLOR_ID.toint() - 1, WPAL_USER_COLOR_ID.toint() ) )
							RESULT.set( WPERR_SUCCESS );
						else
							RESULT.set( WPERR_BAD_ARG );
					}
					else 
						RESULT.set( WPERR_BAD_ARG );
					break;

				default:
					RESULT.set( WPERR_BAD_ARG );
			}
		}
		else
			RESULT.set( WPERR_BAD_ARG );

		return RESULT;
	}

	public void finalize() {}
	public void perform(int begin, int end) {}
}
