/*
 * Serves a font library routine that picks an operation from the number in argv[0] and exchanges
 * font details with the caller through a record passed as argv[2]. The operations are a support
 * query, a font-choice dialog, font lookup (exact or closest) and describing a font handle. For
 * every operation except the support query, WFONT_DATA is first linked to the caller's record, so
 * all the WFONT_* field views read and write the caller's bytes. getAttrs turns the record's
 * current name, size and style bytes into an attribute table for the GUI factory. Each status code
 * lands in the shared RESULT field, and that same object is returned from every call.
 */
package com.veltera.lib;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

public class W$FONT  implements VelteraCall 
{

	
	/**
	 * Converts the untyped argument array into CobolVar values and passes it to the typed
	 * overload; any element that is not a CobolVar throws ClassCastException here.
	 */
	public Object call(Object[] argv) {
		CobolVar[] param = new com.veltera.types.CobolVar[argv.length];
		for (int i=0;i<argv.length;i++) param[i]=(com.veltera.types.CobolVar)argv[i];
		return call(param);
	}


	
	/**
	 * Point size used when the record's size byte is zero or negative.
	 */
	public final int DEFAULT_SIZE = 12;
	/**
	 * Root of the record layout, created with a null byte array; the fields below are views at
	 * fixed offsets inside it, and they only refer to caller data once WFONT_DATA.link(argv[2])
	 * has run.
	 */
	PicX WFONT_DATA =  Factory.getVarAlphanum((byte[]) null, 0, 54, false, null, null, null, "WFONT-DATA", false, false);
	PicX WFONT_FACE_DATA = 
		Factory.getVarAlphanum(WFONT_DATA , 0, 45, false, null, null, null, "WFONT-FACE-DATA", false, false);
	/**
	 * Device selector: 1 is treated as a printer font when looking up or describing fonts, and any
	 * other value as a screen font.
	 */
	ObjectVar WFONT_DEVICE =  Factory.getVarObject(WFONT_FACE_DATA, 0, 4 , false, Factory.getAllNumLiteral(0L, 1, 0, false), null, null, "WFONT-DEVICE", false, 0, 0, false, false, false);
	PicX WFONT_NAME =  Factory.getVarAlphanum(WFONT_FACE_DATA, 4, 33, false, null, null, null, "WFONT-NAME", false, false);
	/**
	 * Each of these one-byte COMP-X fields holds a single value; the style flags at offsets 39 to
	 * 43 are tested against 1 only, so any other value counts as off.
	 */
	NumericVar WFONT_CHAR_SET =  Factory.getVarCompX(WFONT_FACE_DATA, 37, 1, false, null, null, null, "WFONT-CHAR-SET", false, 1, 0, false, false, false);
	NumericVar WFONT_SIZE =  Factory.getVarCompX(WFONT_FACE_DATA, 38, 1, false, null, null, null, "WFONT-SIZE", false, 1, 0, false, false, false);
	NumericVar WFONT_BOLD_STATE =  Factory.getVarCompX(WFONT_FACE_DATA, 39, 1, false, null, null, null, "WFONT-BOLD-STATE", false, 1, 0, false, false, false);
	NumericVar WFONT_ITALIC_STATE =  Factory.getVarCompX(WFONT_FACE_DATA, 40, 1, false, null, null, null, "WFONT-ITALIC-STATE", false, 1, 0, false, false, false);
	NumericVar WFONT_UNDERLINE_STATE =  Factory.getVarCompX(WFONT_FACE_DATA, 41, 1, false, null, null, null, "WFONT-UNDERLINE-STATE", false, 1, 0, false, false, false);
	NumericVar WFONT_STRIKEOUT_STATE =  Factory.getVarCompX(WFONT_FACE_DATA, 42, 1, false, null, null, null, "WFONT-STRIKEOUT-STATE", false, 1, 0, false, false, false);
	NumericVar WFONT_PITCH_STATE =  Factory.getVarCompX(WFONT_FACE_DATA, 43, 1, false, null, null, null, "WFONT-PITCH-STATE", false, 1, 0, false, false, false);
	NumericVar WFONT_FAMILY =  Factory.getVarCompX(WFONT_FACE_DATA, 44, 1, false, null, null, null, "WFONT-FAMILY", false, 1, 0, false, false, false);
	PicX WFONT_CHOOSE_DATA =  Factory.getVarAlphanum(WFONT_DATA, 45, 7, false, null, null, null, "WFONT-CHOOSE-DATA", false, false);
	/**
	 * Flags passed unchanged to the GUI factory's font-choice dialog.
	 */
	NumericVar WFONT_CHOOSE_FLAGS =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 45, 1, false, null, null, null, "WFONT-CHOOSE-FLAGS", false, 1, 0, false, false, false);
	NumericVar WFONT_CHOOSE_MIN_SIZE =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 46, 1, false, null, null, null, "WFONT-CHOOSE-MIN-SIZE", false, 1, 0, false, false, false);
	NumericVar WFONT_CHOOSE_MAX_SIZE =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 47, 1, false, null, null, null, "WFONT-CHOOSE-MAX-SIZE", false, 1, 0, false, false, false);
	NumericVar WFONT_CHOOSE_RED =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 48, 1, false, null, null, null, "WFONT-CHOOSE-RED", false, 1, 0, false, false, false);
	NumericVar WFONT_CHOOSE_GREEN =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 49, 1, false, null, null, null, "WFONT-CHOOSE-GREEN", false, 1, 0, false, false, false);
	NumericVar WFONT_CHOOSE_BLUE =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 50, 1, false, null, null, null, "WFONT-CHOOSE-BLUE", false, 1, 0, false, false, false);
	NumericVar WFONT_CHOOSE_COLOR_NUM =  Factory.getVarCompX(WFONT_CHOOSE_DATA, 51, 1, false, null, null, null, "WFONT-CHOOSE-COLOR-NUM", false, 1, 0, false, false, false);
	/**
	 * Rotation in degrees, read by WFONT_GET_FONT and WFONT_GET_CLOSEST_FONT only when the
	 * caller's record is at least 54 bytes long.
	 */
	NumericVar WFONT_ANGLE =  Factory.getVarCompX(WFONT_DATA, 52, 2, false, null, null, null, "WFONT-ANGLE", false, 5, 0, false, false, false);
    /**
     * Float scale factors, read only when the caller's record is at least 62 bytes long; a value
     * of 0 is treated as 1.
     */
    NumericVar WFONT_SCALE_X =  Factory.getVarFloat(WFONT_DATA, 54, 4, false, null, null, null, "WFONT-SCALE-X", false, 0, 0, true, false, false);
    NumericVar WFONT_SCALE_Y =  Factory.getVarFloat(WFONT_DATA, 58, 4, false, null, null, null, "WFONT-SCALE-Y", false, 0, 0, true, false, false);
	
	/**
	 * Eight-byte binary status that each call overwrites and returns, so callers receive the same
	 * object every time.
	 */
	byte[] resultBytes = Factory.getMem(8);
	NumericVar RESULT = 
		Factory.getVarBinary(resultBytes, 0, 8, false, null, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

	/**
	 * Operation codes accepted in argv[0]; any other value yields WFONTERR_UNSUPPORTED.
	 */
	public static final int WFONT_SUPPORTED          = 1;
	public static final int WFONT_CHOOSE_FONT        = 2;
	public static final int WFONT_GET_FONT           = 101;
	public static final int WFONT_GET_CLOSEST_FONT   = 102;
	public static final int WFONT_DESCRIBE_FONT      = 106;

	public static final int WFONT_FONT_SUPPORT       = 1;
	public static final int WFONT_FULL_SUPPORT       = 2;	
	
	// result codes
	public static final int WFONTERR_UNSUPPORTED     = 0;		
	public static final int WFONTERR_CANCELLED	     = -1;		
	public static final int WFONTERR_FONT_NOT_FOUND  = -2;		
	public static final int WFONTERR_INVALID_HANDLE  = -3;		
	
	public void perform(int begin,int end) { }

	public void finalize() { }

	/**
	 * Expects argv[0] = operation, argv[1] = font handle and argv[2] = font record; an empty
	 * argument array or a non-numeric first argument yields WFONTERR_UNSUPPORTED.
	 */
	public CobolVar call(CobolVar[] argv) {
		if(argv!=null && argv.length>0 && argv[0] instanceof NumericVar) {
			com.veltera.gui.GuiFactory gf =  ScreenUtility.getGuiFactory();
			try {
				switch (((NumericVar)argv[0]).integer()) {
					case WFONT_SUPPORTED:
						// On WD2 only basic font support is reported (1); otherwise full support
						// (2).
						RESULT.set(ScreenUtility.isWD2() ? WFONT_FONT_SUPPORT : WFONT_FULL_SUPPORT);
						break;
					case WFONT_CHOOSE_FONT:
						// Needs exactly three arguments; RESULT is set to 1 first and then
						// replaced if the dialog is cancelled or returns no font.
						if(argv.length==3) {
							RESULT.set(WFONT_FONT_SUPPORT);
							
							WFONT_DATA.link(argv[2]);
							String family=WFONT_NAME.toString().trim();
							int size = WFONT_SIZE.integer();
							if (size <= 0)
							  size = DEFAULT_SIZE;
							ScrFactory.getGUIEnviroment().refreshCurrent();

							// Seeds the dialog with the record's current name, style and size
							// (zero becomes 12).
							RemoteFontComponent font = gf.chooseFont(WFONT_CHOOSE_FLAGS.toint(),getAttrs(family,size));
							if(font!=null) {
								DescribeFont df=font.getDescribeFont();
								// A returned font whose object id is 0 is taken as a cancelled
								// dialog, and the record is left unchanged.
								if (df.getTheObjectId()==0) {
									RESULT.set(WFONTERR_CANCELLED);
									break;
								}
								Map attrs=df.getAttributes();
								
								// Writes the chosen font's family, size and style back into the
								// caller's record.
								WFONT_NAME.set(new PicX(df.getFamily()));
								WFONT_SIZE.set(df.getSize());
								if( df.isBold()) 
									WFONT_BOLD_STATE.set(1);
								else 
									WFONT_BOLD_STATE.set(0);	
								
								if( df.isItalic())
									WFONT_ITALIC_STATE.set(1);
								else 
									WFONT_ITALIC_STATE.set(0);	

								Object o;
								// Underline is set only when the attribute is exactly
								// UNDERLINE_ON; a missing attribute or any other value writes 0.
								if( (o=attrs.get(FontAttribute.UNDERLINE))!=null && o.equals(FontAttribute.UNDERLINE_ON))
									WFONT_UNDERLINE_STATE.set(1);
								else 
									WFONT_UNDERLINE_STATE.set(0);
								
								if( (o=attrs.get(FontAttribute.STRIKETHROUGH))!=null && o.equals(FontAttribute.STRIKETHROUGH_ON ))
									WFONT_STRIKEOUT_STATE.set(1);
								else 
									WFONT_STRIKEOUT_STATE.set(0);
								if (df.isFixedPitch())
								  {
								    WFONT_PITCH_STATE.set(1);
								  }	
								else
									WFONT_PITCH_STATE.set(0);
								break;
							}
							// A null result from chooseFont is reported as unsupported.
							RESULT.set(WFONTERR_UNSUPPORTED);
							break;
						}
						RESULT.set(WFONTERR_UNSUPPORTED);
						break;
					case WFONT_GET_FONT:
					case WFONT_GET_CLOSEST_FONT:
						// argv[1] must be numeric because it receives the new font handle.
						if(argv.length==3 && argv[1] instanceof NumericVar) {
							RESULT.set(WFONT_FONT_SUPPORT);
							NumericVar FONT_HANDLE = (NumericVar)argv[1];
							WFONT_DATA.link(argv[2]);
							
							boolean printer = (WFONT_DEVICE.toint() == 1);
							String family=WFONT_NAME.toString().trim();
							int size = WFONT_SIZE.integer();
							if (size <= 0)
							  size = DEFAULT_SIZE;
							
							Hashtable attrs=getAttrs(family,size);
							
							AffineTransform at=null;
							// Negates the angle because AffineTransform's positive rotation turns
							// +X toward +Y; for example, WFONT-ANGLE 90 gives rotate(-π/2).
							if (argv[2].length() >= 54) {
							  if( WFONT_ANGLE.toint() != 0 ) {
                                                            at=new AffineTransform();
							    at.rotate( -2*Math.PI * WFONT_ANGLE.toint() / 360 );		
							    attrs.put(FontAttribute.TRANSFORM, at);
							  }
							}
							// If a rotation transform already exists, the scale is appended to
							// that same object, which is already stored in attrs, so the result is
							// rotate then scale. Otherwise a new scale-only transform is stored.
							if (argv[2].length() >= 62) {
							  double sx = WFONT_SCALE_X.todouble();
							  double sy = WFONT_SCALE_Y.todouble();
							  if (sx == 0)
							    sx = 1;
							  if (sy == 0)
							    sy = 1;
							  if( sx != 1 || sy != 1 ) {
							    if (at==null) {
							      at = new AffineTransform();
							      at.scale(sx, sy);
							      attrs.put(FontAttribute.TRANSFORM, at);
							    } else {
							      at.scale(sx, sy);
							    }
							  }
							}
							
							int cellWidth = 0;
							int cellHeight = 0;
							String cfgFamilyName = family;

                            // Builds the configuration key suffix, e.g. "Arial" bold at size 10
                            // gives ".font.Arial-bold-10.cell"; bold plus italic uses
                            // "-bolditalic", not "-italic-bold".
                            if (WFONT_ITALIC_STATE.integer()==1 && WFONT_BOLD_STATE.integer()==1)
                            	cfgFamilyName +="-bolditalic";
                            else {
                            	if ( WFONT_ITALIC_STATE.integer()==1)
                            		cfgFamilyName +="-italic";
                            	if ( WFONT_BOLD_STATE.integer()==1)
                            		cfgFamilyName +="-bold";
                            }

							// Tests the raw record size, so when it is 0 the substituted 12 is not
							// appended and the key becomes ".font.Arial.cell".
							if (WFONT_SIZE.integer() > 0)
							  cfgFamilyName += "-"+size;
                            
							String prop = Config.getProperty(".font."+cfgFamilyName+".cell", null);
							if (prop != null) {
							  // A value such as "8,16" gives width 8 and height 16; if the second
							  // token is missing or bad, the width already parsed stays and the
							  // height stays 0.
							  StringTokenizer stn = new StringTokenizer(prop, ",");
							  try 	{
							    cellWidth = Integer.parseInt(stn.nextToken());
							    cellHeight = Integer.parseInt(stn.nextToken());
							  }
							  catch (Exception e) {
							    // invalid entry
							  }
							}
							
							ParamElementFont pef =gf.getFontPE(attrs, cellWidth, cellHeight, printer);
							RemoteFontComponent theFont=pef.getFontPeer();
							int theFontId=pef.getFontPeerId();
							// The font counts as found when the returned name equals the requested
							// family, ignoring case; the handle is then set and RESULT stays 1.
							if (pef.getName().equalsIgnoreCase(family))
							  {
							    FONT_HANDLE.setId(new FontCmp(theFont, theFontId, attrs));
							    break;
							  }
							// For an exact lookup, a substituted font is rejected with -2 and the
							// handle argument is not touched.
							if(((NumericVar)argv[0]).integer()==WFONT_GET_FONT)
							{
								// WFONT-GET-FONT doesn't substitute fonts
								RESULT.set(WFONTERR_FONT_NOT_FOUND);
								break;
							}
							
							// For the closest lookup, a request marked fixed-pitch is retried with
							// the Monospaced family; otherwise the substituted font is kept.
							if(WFONT_PITCH_STATE.integer() == 1)
							{
								// try to choose a pitch font if another not found
								attrs.put(FontAttribute.FAMILY, "Monospaced");
								pef =gf.getFontPE(attrs, cellWidth, cellHeight, printer);
								theFont=pef.getFontPeer();
								theFontId=pef.getFontPeerId();
							}
							
					        // The handle stores the font together with the attribute table used,
					        // including any Monospaced family change.
					        FONT_HANDLE.setId(new FontCmp(theFont, theFontId, attrs));							
							break;
						}
						RESULT.set(WFONTERR_UNSUPPORTED);
						break;
					case WFONT_DESCRIBE_FONT:
						// Describing reads the device byte before linking is reused, so the screen
						// or printer variant is chosen from the caller's current device value.
						if(argv.length==3 && argv[1] instanceof NumericVar) {
							WFONT_DATA.link(argv[2]);
							boolean printer = (WFONT_DEVICE.toint() == 1);
							
							RESULT.set(WFONT_FONT_SUPPORT);
							NumericVar FONT_HANDLE = (NumericVar)argv[1];
							Object o=FONT_HANDLE.getId();
							// A handle that does not hold a FontCmp is reported as
							// WFONTERR_INVALID_HANDLE, and the record is left unchanged.
							if(o instanceof FontCmp) {
								RemoteFontComponent font=((FontCmp)o).getFont(printer);
								DescribeFont df=font.getDescribeFont();
	
								Map attrs=df.getAttributes();
								
								WFONT_NAME.set(new PicX(df.getFamily()));
								WFONT_SIZE.set(df.getSize());
								if( df.isBold()) 
									WFONT_BOLD_STATE.set(1);
								else 
									WFONT_BOLD_STATE.set(0);	
								
								if( df.isItalic())
									WFONT_ITALIC_STATE.set(1);
								else 
									WFONT_ITALIC_STATE.set(0);	

								if( (o=attrs.get(FontAttribute.UNDERLINE))!=null && o.equals(FontAttribute.UNDERLINE_ON))
									WFONT_UNDERLINE_STATE.set(1);
								else 
									WFONT_UNDERLINE_STATE.set(0);
								
								if( (o=attrs.get(FontAttribute.STRIKETHROUGH))!=null && o.equals(FontAttribute.STRIKETHROUGH_ON) )
									WFONT_STRIKEOUT_STATE.set(1);
								else 
									WFONT_STRIKEOUT_STATE.set(0);
								if (df.isFixedPitch())
								  {
								    WFONT_PITCH_STATE.set(1);
								  }	
								else
								  WFONT_PITCH_STATE.set(0);

								// Overwrites the device byte with the described font's own device,
								// which can differ from the value that selected it.
								if (df.isPrinter())
								  {
								    WFONT_DEVICE.set(1);
								  }	
								else
								  WFONT_DEVICE.set(0);
								
								break;
							}
							RESULT.set(WFONTERR_INVALID_HANDLE);
							break;
						}
						RESULT.set(WFONTERR_UNSUPPORTED);
						break;
					default:
						RESULT.set(WFONTERR_UNSUPPORTED);
						break;
							
				}
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			return RESULT;
		}
		RESULT.set(WFONTERR_UNSUPPORTED);
		return RESULT;
	}
	
	/**
	 * Builds attributes from the record: the family comes from WFONT_NAME, the size from the
	 * argument, and only style bytes equal to 1 add an entry.
	 */
	private Hashtable getAttrs(String family,int size) {
		Hashtable Return=new Hashtable();
		Return.put(FontAttribute.FAMILY,WFONT_NAME.toString().trim());
		Return.put(FontAttribute.SIZE,new Float(size));
		if( WFONT_BOLD_STATE.integer()==1 ) Return.put(FontAttribute.WEIGHT,FontAttribute.WEIGHT_BOLD );
		if( WFONT_ITALIC_STATE.integer()==1) Return.put(FontAttribute.POSTURE,FontAttribute.POSTURE_OBLIQUE);
		if( WFONT_UNDERLINE_STATE.integer()==1) Return.put(FontAttribute.UNDERLINE,FontAttribute.UNDERLINE_ON);
		if( WFONT_STRIKEOUT_STATE.integer()==1) Return.put(FontAttribute.STRIKETHROUGH,FontAttribute.STRIKETHROUGH_ON);
		return Return;
	}

}
