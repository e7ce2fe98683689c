/*
 * Implements the font runtime call. The first argument selects an operation, and the font-data
 * record in the third argument is either read to build a font request or filled in with the
 * attributes of a chosen or existing font. call(CobolVar[]) links the overlay fields below to the
 * caller's record, so every field access during that call reads or writes the caller's own bytes.
 * getAttrs turns the record's style fields into a font attribute table. The get operations store a
 * FontCmp in the handle argument, which the describe operation reads back later. RESULT and the
 * record link are instance state that each call reuses.
 */
package com.veltera.lib_n;

import com.veltera.gui.DescribeFont;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.FontCmp;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.PicX;

import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;

/*
 W$FONT

 Parameter Array:
 CALL STATIC "w$font" USING <code>, <font-handle>, <font-data>
 <code>:       PIC 9(4)  COMP-X.
 <font-handle> PIC X(4)  COMP-X OCCURS 8.
 <font-data>   using FONTDATA copybook.
 Returns:      PIC S9(4) COMP-X.

*/

public class W$FONT implements VelteraCall {
	/**
	 * Point size used whenever the record's size byte reads as zero; the record itself is not
	 * changed.
	 */
	final public int	DEFAULT_SIZE 		= 12;
    /* Define all variables */
      PicX WFONT_DATA =  
              Factory.getVarAlphanum(
                  (Memory) null,0,54,false,
                  null,null,null,"WFONT-DATA",false,false);
        /**
         * The fields from here on are views at fixed byte offsets into WFONT_DATA, which is
         * created with a null Memory and only used after link() binds it to the caller's record.
         * The face part covers bytes 0 to 44.
         */
        PicX WFONT_FACE_DATA =  
	                 Factory.getVarAlphanum(
                	     WFONT_DATA,0,45,false,
	                     null,null,null,"WFONT-FACE-DATA",false,false);
	        ObjectVar WFONT_DEVICE =  
         Factory.getVarObject(
                WFONT_FACE_DATA,0,4,false,
                Factory.getAllNumLiteral(0L,1,0,false),
                null,null,"WFONT-DEVICE",false,0,0,false,false,false);
	          /**
	           * 33-byte font name at offset 4; every reader trims it before use.
	           */
	          PicX WFONT_NAME =  
	                   Factory.getVarAlphanum(
                	       WFONT_FACE_DATA,4,33,false,
	                       null,null,null,"WFONT-NAME",false,false);
	          NumericVar WFONT_CHAR_SET =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,37,1,false,
	                       null,null,null,"WFONT-CHAR-SET",false,1,0,false,false,false);
	          NumericVar WFONT_SIZE =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,38,1,false,
	                       null,null,null,"WFONT-SIZE",false,1,0,false,false,false);
	          /**
	           * For each style byte, only the value 1 counts as on when read, and writes store
	           * exactly 1 or 0.
	           */
	          NumericVar WFONT_BOLD_STATE =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,39,1,false,
	                       null,null,null,"WFONT-BOLD-STATE",false,1,0,false,false,false);
	          NumericVar WFONT_ITALIC_STATE =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,40,1,false,
	                       null,null,null,"WFONT-ITALIC-STATE",false,1,0,false,false,false);
	          NumericVar WFONT_UNDERLINE_STATE =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,41,1,false,
	                       null,null,null,"WFONT-UNDERLINE-STATE",false,1,0,false,false,false);
	          NumericVar WFONT_STRIKEOUT_STATE =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,42,1,false,
	                       null,null,null,"WFONT-STRIKEOUT-STATE",false,1,0,false,false,false);
	          NumericVar WFONT_PITCH_STATE =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,43,1,false,
	                       null,null,null,"WFONT-PITCH-STATE",false,1,0,false,false,false);
	          NumericVar WFONT_FAMILY =  
	                   Factory.getVarCompX(
                	       WFONT_FACE_DATA,44,1,false,
	                       null,null,null,"WFONT-FAMILY",false,1,0,false,false,false);
          /**
           * Of this group only WFONT_CHOOSE_FLAGS is read, and only by the choose-font operation.
           */
          PicX WFONT_CHOOSE_DATA =  
                  Factory.getVarAlphanum(
                	      WFONT_DATA,45,7,false,
                          null,null,null,"WFONT-CHOOSE-DATA",false,false);
          NumericVar WFONT_CHOOSE_FLAGS =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,45,1,false,
                          null,null,null,"WFONT-CHOOSE-FLAGS",false,1,0,false,false,false);
          NumericVar WFONT_CHOOSE_MIN_SIZE =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,46,1,false,
                          null,null,null,"WFONT-CHOOSE-MIN-SIZE",false,1,0,false,false,false);
          NumericVar WFONT_CHOOSE_MAX_SIZE =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,47,1,false,
                          null,null,null,"WFONT-CHOOSE-MAX-SIZE",false,1,0,false,false,false);
          NumericVar WFONT_CHOOSE_RED =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,48,1,false,
                          null,null,null,"WFONT-CHOOSE-RED",false,1,0,false,false,false);
          NumericVar WFONT_CHOOSE_GREEN =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,49,1,false,
                          null,null,null,"WFONT-CHOOSE-GREEN",false,1,0,false,false,false);
          NumericVar WFONT_CHOOSE_BLUE =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,50,1,false,
                          null,null,null,"WFONT-CHOOSE-BLUE",false,1,0,false,false,false);
          NumericVar WFONT_CHOOSE_COLOR_NUM =  
                  Factory.getVarCompX(
                	      WFONT_CHOOSE_DATA,51,1,false,
                          null,null,null,"WFONT-CHOOSE-COLOR-NUM",false,1,0,false,false,false);
    /**
     * Rotation in degrees at bytes 52–53, read only when the caller's record is at least 54 bytes
     * long, which is the smallest length that covers it.
     */
    NumericVar WFONT_ANGLE =  
            Factory.getVarCompX(
                          WFONT_DATA,52,2,false,
                          null,null,null,"WFONT-ANGLE",false,5,0,false,false,false);
            /**
             * The two scale floats lie at bytes 54–61, past the 54-byte length given to
             * WFONT_DATA. They are read only when the caller's record is at least 62 bytes.
             */
            NumericVar WFONT_SCALE_X = 
                    Factory.getVarFloat(
                                  WFONT_DATA,54,4,false,
                                  null,null,null,"WFONT-SCALE-X",false,0,0,true,false,false);

	        NumericVar WFONT_SCALE_Y = 
	                Factory.getVarFloat(
	                              WFONT_DATA,58,4,false,
	                              null,null,null,"WFONT-SCALE-Y",false,0,0,true,false,false);


    /**
     * RESULT uses its own 8-byte memory, and the same object is returned by every call, so its
     * value changes on the next call.
     */
    Memory resultMemory =
      Factory.getNotOptmzdMem(8);

    NumericVar RESULT =
      Factory.getVarBinary(resultMemory,0,8,false,null, null,null,
                           "RETURN-CODE",false,18,0,true,false,false);


	/**
	 * Data block Fields opcode values.
	 */
	public static final int WFONT_SUPPORTED 		= 1;
	public static final int WFONT_CHOOSE_FONT 		= 2;
	public static final int WFONT_GET_FONT 			= 101;
	public static final int WFONT_GET_CLOSEST_FONT  = 102;
	public static final int WFONT_DESCRIBE_FONT 	= 106;

	/**
	 * Support levels and error codes.
	 */
	public static final int WFONT_FONT_SUPPORT = 1; /* No printer fonts */
	public static final int WFONT_FULL_SUPPORT = 2; /* Printer fonts */
	/**
	 * Value 0 is also returned when the opcode argument is missing or not numeric.
	 */
	public static final int WFONTERR_UNSUPPORTED = 0;
	public static final int WFONTERR_CANCELLED = -1;
	public static final int WFONTERR_FONT_NOT_FOUND = -2;
	public static final int WFONTERR_INVALID_HANDLE = -3;

	public W$FONT() {
	};

 
    
	/**
	 * Casts each argument to CobolVar and delegates; an argument of any other type throws
	 * ClassCastException.
	 */
	public Object call(Object[] argv) 
	{
	    CobolVar[] argv2 = new CobolVar[argv.length];
	    for (int i = 0; i < argv.length; i++)
	    {
	      argv2[i] = (CobolVar) argv[i];
	    }
	    return (Object)call(argv2);
	}

	public CobolVar call(CobolVar[] argv) {
		if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
			RESULT.set(0);
		}else {
			GuiFactory gf = ScreenUtility.getGuiFactory();			
			try {
				switch (((NumericVar)argv[0]).integer()) 
				{
					case WFONT_SUPPORTED:
						// Support level 1 under isWD2, otherwise level 2.
						RESULT.set(ScreenUtility.isWD2() ? WFONT_FONT_SUPPORT : WFONT_FULL_SUPPORT);
						break;
					case WFONT_CHOOSE_FONT:
					{
					    if (argv.length != 3) {
					    	RESULT.set(WFONTERR_UNSUPPORTED);
					    }else {
					    	// Set to 1 before the dialog so that only the failure paths overwrite
					    	// it; if chooseFont throws IOException, the caller still receives 1.
					    	RESULT.set(1);
					      	/* Link to WFONT_DATA */
					    	WFONT_DATA.link(argv[2]);
					      	/* Get params */
							String family = WFONT_NAME.toString().trim();
							// The dialog opens with this defaulted size, for example 12 when the
							// record holds 0.
							int size = WFONT_SIZE.integer();
							if (size <= 0) {
								size = DEFAULT_SIZE;
							}
						    ScrFactory.getGUIEnviroment().refreshCurrent();
						    /* Open font dialog */
						    RemoteFontComponent font = gf.chooseFont(WFONT_CHOOSE_FLAGS.toint(),getAttrs(family,size));
						    // A null component returns 0, and a described font with object id 0
						    // means the dialog was cancelled (-1). Otherwise the name, size and
						    // style bytes are written back; the device, char-set and family bytes
						    // are left as they were.
						    if (font != null) {
						    	DescribeFont df = font.getDescribeFont();
						    	if (df.getTheObjectId() == 0) {
						    		RESULT.set(WFONTERR_CANCELLED);
						    	}else {
							    	/* Set WFONT_DATA */
							    	Map attrs = df.getAttributes();
							    	WFONT_NAME.set(new PicX(df.getFamily()));
							    	WFONT_SIZE.set(df.getSize());
							    	if (df.isBold()) {
										WFONT_BOLD_STATE.set(1);
									}else {
										WFONT_BOLD_STATE.set(0);
									}
									if (df.isItalic()) {
										WFONT_ITALIC_STATE.set(1);
									}else {
										WFONT_ITALIC_STATE.set(0);
									}
									Object o = null;
									// Underline and strikeout are not exposed as flags on the
									// description, so they come from its attribute map; a missing
									// key or any other value writes 0.
									if (((o = attrs.get(FontAttribute.UNDERLINE)) != null) 
											&& (o.equals(FontAttribute.UNDERLINE_ON))) {
										WFONT_UNDERLINE_STATE.set(1);
									}else {
										WFONT_UNDERLINE_STATE.set(0);
									}
									if (((o = attrs.get(FontAttribute.STRIKETHROUGH)) != null) 
											&& (o.equals(FontAttribute.STRIKETHROUGH_ON))) {
										WFONT_STRIKEOUT_STATE.set(1);
									}else {
										WFONT_STRIKEOUT_STATE.set(0);
									}
									if (df.isFixedPitch()) {
									    WFONT_PITCH_STATE.set(1);
									}else {
										WFONT_PITCH_STATE.set(0);
									}
						    	}
						     }else {
						    	 RESULT.set(WFONTERR_UNSUPPORTED);
						     }
					    }
						break;
					}
					case WFONT_GET_FONT:
					case WFONT_GET_CLOSEST_FONT:
					{
					    // Both get variants need a numeric handle argument, because the resulting
					    // font is stored into it with setId.
					    if (argv.length != 3 || !(argv[1] instanceof NumericVar) ) {						 
					    	RESULT.set(WFONTERR_UNSUPPORTED);
					    }else {
							RESULT.set(1);
							NumericVar FONT_HANDLE = (NumericVar)argv[1];
							/* Link to WFONT_DATA */
							WFONT_DATA.link(argv[2]);
							/* Get params */
							boolean printer = WFONT_DEVICE.toint()==1;
							// Device value 1, read just above, asks for a printer font. The family
							// and size are taken the same way as in choose-font.
							String family = WFONT_NAME.toString().trim();
							int size = WFONT_SIZE.integer();
							if (size <= 0) {
								size = DEFAULT_SIZE;
							}
							Hashtable attrs = getAttrs(family,size);						
					      	/* Set font rotation angle */
							AffineTransform at = null;
					      	// Example: an angle of 90 gives rotate(-π/2), since -2π·90/360 = -π/2.
					      	// An angle of 0 adds no transform at all.
					      	if (argv[2].length() >= 54 && WFONT_ANGLE.toint() != 0) {
					      		at = new AffineTransform();
					      		at.rotate(-2*Math.PI*WFONT_ANGLE.toint()/360);
					      		attrs.put(FontAttribute.TRANSFORM,at);
					      	}
					      	/* Set font scale */
					      	if (argv[2].length() >= 62) {
					      		// A scale of 0 is treated as 1. Example: sx 0 and sy 2 become
					      		// scale(1,2). When a rotation exists, the scale is added to that
					      		// same transform object, which is already in attrs, so it needs no
					      		// second put.
					      		double sx = WFONT_SCALE_X.todouble();
					      		double sy = WFONT_SCALE_Y.todouble();
					      		if (sx == 0) {
					      			sx = 1;
					      		}
					      		if (sy == 0) {
					      			sy = 1;
					      		}
					      		if (sx != 1 || sy != 1) {
					      			if (at == null) {
						      			at = new AffineTransform();
						      			at.scale(sx,sy);
						      			attrs.put(FontAttribute.TRANSFORM,at);
					      			}else {
					      				at.scale(sx,sy);
					      			}
					      		}
					      	}
				            // Cell size stays 0 by 0 unless a configuration property supplies it.
				            int cellWidth = 0;
				            int cellHeight = 0;
				            String cfgFamilyName = family;
				            // Builds the property key from family, style and size. Example:
				            // "Arial", bold and italic, size 10 gives
				            // ".font.Arial-bolditalic-10.cell". Bold alone gives "Arial-bold-10".
				            if((WFONT_ITALIC_STATE.integer() == 1) && (WFONT_BOLD_STATE.integer()==1)) {
				              cfgFamilyName += "-bolditalic";
				            }else {
				            	if (WFONT_ITALIC_STATE.integer() == 1) {
				            		cfgFamilyName += "-italic";
				            	}
				            	if (WFONT_BOLD_STATE.integer()==1) {
				            		cfgFamilyName += "-bold";
				            	}
				            }
				            // This tests the raw field, not the defaulted size, so a record size
				            // of 0 produces a key with no size suffix.
				            if (WFONT_SIZE.integer() > 0) {
				            	cfgFamilyName += ("-"+size);
				            }
				            String prop = Config.getProperty(".font."+cfgFamilyName+".cell",null);
				            if (prop != null) {
				            	StringTokenizer stn = new StringTokenizer(prop,",");
				            	// A bad value is swallowed and keeps what was parsed so far. "8"
				            	// gives width 8 and height 0, because the second nextToken throws;
				            	// "a,b" gives 0 and 0.
				            	try {
				            		cellWidth = Integer.parseInt(stn.nextToken());
				            		cellHeight = Integer.parseInt(stn.nextToken());
				            	}catch(Exception e) {}
				            }
				            ParamElementFont pef = gf.getFontPE(attrs,cellWidth,cellHeight,printer);
				            RemoteFontComponent theFont = pef.getFontPeer();
				            int theFontId = pef.getFontPeerId();
				            // A case-insensitive mismatch between the returned name and the
				            // requested family means another font was substituted.
				            if(!pef.getName().equalsIgnoreCase(family)) {
							  // Exact lookup: returns -2 and leaves the handle untouched.
							  if (((NumericVar)argv[0]).integer() == WFONT_GET_FONT) {
								RESULT.set(WFONTERR_FONT_NOT_FOUND);
								break;
					          }else if (WFONT_PITCH_STATE.integer() == 1) {
					      		attrs.put(FontAttribute.FAMILY,"Monospaced");
					      		pef = gf.getFontPE(attrs,cellWidth,cellHeight,printer);
					      		theFont = pef.getFontPeer();
					      		theFontId = pef.getFontPeerId();
					          }
				              // The stored FontCmp keeps the attributes of the final lookup,
				              // including the Monospaced family after a retry.
				              FONT_HANDLE.setId(new FontCmp(theFont,theFontId,attrs));
				            }else {
				              FONT_HANDLE.setId(new FontCmp(theFont,theFontId,attrs));
				            }
					    }
						break;
					}
					case WFONT_DESCRIBE_FONT:
					{
					    // Describe needs a numeric handle argument whose id was set by an earlier
					    // get call.
					    if (argv.length != 3 || !(argv[1] instanceof NumericVar)) {
					    	RESULT.set(WFONTERR_UNSUPPORTED);
					    }else {
							/* Link to WFONT_DATA */
							WFONT_DATA.link(argv[2]);
							/* Check for printer */
							boolean printer = WFONT_DEVICE.toint()==1;				      
							RESULT.set(1);
						    NumericVar FONT_HANDLE = (NumericVar)argv[1];
						    Object o = FONT_HANDLE.getId();
						    if (o instanceof FontCmp) {
						    	// The device byte, read before it is overwritten below, chooses
						    	// which device variant of the stored font is described.
						    	RemoteFontComponent font = ((FontCmp)o).getFont(printer);
						    	DescribeFont df = font.getDescribeFont();
						    	Map attrs = df.getAttributes();
						    	/* Set WFONT_DATA */
						    	WFONT_NAME.set(new PicX(df.getFamily()));
						    	WFONT_SIZE.set(df.getSize());
						    	if (df.isBold()) {
									WFONT_BOLD_STATE.set(1);
								}else {
									WFONT_BOLD_STATE.set(0);
								}
								if (df.isItalic()) {
									WFONT_ITALIC_STATE.set(1);
								}else {
									WFONT_ITALIC_STATE.set(0);
								}
								Object o1 = null;
								if (((o1 = attrs.get(FontAttribute.UNDERLINE)) != null) 
										&& (o1.equals(FontAttribute.UNDERLINE_ON))) {
									WFONT_UNDERLINE_STATE.set(1);
								}else {
									WFONT_UNDERLINE_STATE.set(0);
								}
								if (((o1 = attrs.get(FontAttribute.STRIKETHROUGH)) != null) 
										&& (o1.equals(FontAttribute.STRIKETHROUGH_ON))) {
									WFONT_STRIKEOUT_STATE.set(1);
								}else {
									WFONT_STRIKEOUT_STATE.set(0);
								}
								if (df.isFixedPitch()) {
								    WFONT_PITCH_STATE.set(1);
								}else {
									WFONT_PITCH_STATE.set(0);
								}
								// Unlike choose-font, describe also writes the device byte, taking
								// it from the described font.
								if (df.isPrinter()) {
								    WFONT_DEVICE.set(1);
								}else {
									WFONT_DEVICE.set(0);
								}
						    }else {
						    	RESULT.set(WFONTERR_INVALID_HANDLE);
						    }
					    }
						break;
					}
					default:
					{
						RESULT.set(WFONTERR_UNSUPPORTED);
						break;
					}
				}
			}catch(IOException ex) {
				// After an I/O failure RESULT keeps the value it already had, which is 1 in the
				// branches that set it before any GUI call.
				ScreenUtility.handleIOException(ex);
			}
		}
		return RESULT;
	}	
	
	/**
	 * Ignores its family parameter and reads WFONT_NAME itself, which yields the same trimmed
	 * value that callers pass. Size is stored as a Float. Only style bytes equal to 1 add keys;
	 * for example, bold=1 and italic=0 gives FAMILY, SIZE and WEIGHT.
	 */
	private Hashtable getAttrs(String family, int size) {
		Hashtable Return = new Hashtable();
	    Return.put(FontAttribute.FAMILY,WFONT_NAME.toString().trim()); 
	    Return.put(FontAttribute.SIZE,new Float(size));
	    if (WFONT_BOLD_STATE.integer() == 1) {
	    	Return.put(FontAttribute.WEIGHT,FontAttribute.WEIGHT_BOLD);
	    }
	    if (WFONT_ITALIC_STATE.integer() == 1) {
	    	Return.put(FontAttribute.POSTURE,FontAttribute.POSTURE_OBLIQUE);
	    }
	    if (WFONT_UNDERLINE_STATE.integer() == 1) {
	    	Return.put(FontAttribute.UNDERLINE,FontAttribute.UNDERLINE_ON);
	    }
	    if (WFONT_STRIKEOUT_STATE.integer() == 1) {
	    	Return.put(FontAttribute.STRIKETHROUGH,FontAttribute.STRIKETHROUGH_ON);
	    }		
	    return Return;
	}

    public void finalize() {
    }

    public void perform(int begin, int end) {
    }
    


}
