/*
 * Represents a terminal-style ACCEPT field on a GUI window and turns its COBOL attributes into
 * style bits. Setters such as setUnderline or setNoecho OR fixed bits into styleoneset, or into
 * styleoneunset for some explicit false values. getStyleNumber maps style names to those same
 * values, and displaysetStyle reconciles the bits with the color settings before display. The
 * field can be cloned onto another DisplayWindow, where getClone builds the remote object and
 * marks the instance as a clone. colAdjust shifts the reported column and is given back to the
 * size by clear, while originalCV links the field to its variable.
 */
package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementChar;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;

import java.io.IOException;

public class CobolGUITerminalAccept extends BaseGUIControl implements TerminalEmulation{

	/**
	 * getClone sets this and clear resets it; isClone and getLastClone read it.
	 */
	private boolean isclone;


	/**
	 * Offset added to the column that getAtColumn reports. clear adds it back to the size and then
	 * zeroes it.
	 */
	int colAdjust;

	TerminalEmulation bgcorig;

	/**
	 * Variable behind the field; while it is null, isScreenSectionVar is true.
	 */
	private CobValue originalCV;

	private String alignmentStyle;

	@Override
	protected void clear() {
		baseclear();
		isclone = false;
		// This must come before colAdjust is zeroed. With size 10 and colAdjust 2 the size becomes
		// 12, and getAtColumn goes back to the base column.
		setSizes(getSizes() + colAdjust);
		colAdjust = 0;
		originalCV = null;
	}

	public CobolGUITerminalAccept(
			String n,
			ICobolVar parent,
			CobolGUIEnvironment env){
		super(n, parent, env);
		controlPeerType = TERMINAL_ACCEPT;
		color = new ColorCmp(false);
		setLinesInCell(true);
		setSizesInCell(true);
		isInputField = true;
		isEventGenerator = true;
		visibleValue = true;
	}
	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#initialize()
	 */
	protected void initialize() {
		super.initialize();
	}

	private char promptChar;

	/**
	 * A '\0' char still turns PROMPT on, but displaysetStyle then sends no prompt character.
	 */
	public BaseGUIControl setPromptChar(char pch) {
        promptChar = pch;
		setPrompt(true);
		return this;
    }

	public void displaysetStyle() {
		try {
			super.displaysetStyle();
	  		// With a numeric color variable, underline and blink bits that came only from the
	  		// color are dropped unless set explicitly. The highlight bit 0x8000 is cleared and
	  		// color is rebuilt, so the color settings decide these bits again below.
	  		if (color != null && colorCV != null
				&& ( colorCV.ieval() instanceof INumericVar )) {
				if ( underlinecolor && ( ! underline ) ) {
					styleoneset &= ( ~ 0x1000 );
				}
				if ( blinkcolor && ( ! blink ) ) {
					styleoneset &= ( ~ 8);
				}
				styleoneset &= ( ~ 0x8000);
				color = new ColorCmp(false);
			}
			checkColorVars();
			if (color != null
				&& colorCV != null
				&& ( colorCV.ieval() instanceof INumericVar )) {
				// Explicit attributes are applied to the color after checkColorVars. Lowlight is
				// applied after highlight, so when both are set the foreground ends at low
				// intensity.
				if ( getReverseValue() ) {
					color.setReverse( getReverseValue() );
				}
				if ( highlight ) {
					color.setForeHighIntensity( highlight );
				}
				if ( lowlight ) {
					color.setForeHighIntensity( ! lowlight );
				}
				if ( backhigh ) {
					color.setBackHighIntensity( backhigh );
				}
				if ( backlow ) {
					color.setBackHighIntensity( ! backlow );
				}
			}
			// Re-adds the underline and blink bits when the resulting color calls for them.
			setUnderlineColor (color.getUnderline());
			setBlinkColor (color.getBlink());
			if ( getPrompt() ) {
				styleoneset |= 0x200;
				if (promptChar != '\0'){
					addToParamCS(new ParamElementChar((short)1066, promptChar));
				}
			}
			// Without UPDATE, a linked original variable gets initialize called on it.
			// displaysetValue likewise sends a value only with UPDATE.
			if(getUpdate()){
				styleoneset |= 0x2000;
			}else{
				if(originalCV != null)
					originalCV.ieval().initialize(null,null,false);
			}

		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getLenInChar()
	 */
	public int getLenInChar(){
		// The width in characters is the size, truncated to int.
		return (int)getSizes();
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#getAtColumn()
	 */
	public float getAtColumn(){
		return super.getAtColumn() + colAdjust;
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#clone(com.veltera.gui.server.DisplayWindow)
	 */
	public Object clone(DisplayWindow dw){
		CobolGUITerminalAccept result = null;
		try {
			result = (CobolGUITerminalAccept)super.clone(dw);
			// The copy is bound to the remote side of dw right after the inherited clone. On
			// IOException the error is reported and the result may be null.
			result.remoteClone(dw);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return result;
	}

	/*
	 * (non-Javadoc)
	 * @see com.veltera.gui.server.BaseGUIControl#reclone(com.veltera.gui.server.DisplayWindow, com.veltera.gui.ParamVector)
	 */
	public void reclone(DisplayWindow dw, ParamVector param) {
		// A control that is valid remotely but not initialized is left as it is.
		if(isValidRemoteControl()
		   && ! isInitialized) {
				return;
		}
		if (parentWindow != null) {
	           clearServerId();
        }
		// Order of steps: drop the old server id, rebuild the remote object on dw, attach to the
		// parent, restore the active-accept state, then clear the change flag and the string
		// value. An IOException from the active-accept call is ignored.
		super.reclone();
		getClone(dw);
		controlpeersetParentControl(getIndexInParentControl(),
					                dw.getParamCSWindow());
		if(getActiveAccept()) try{
			controlPeersetActiveAccept( null, true, dw.getParamCSWindow());
		}catch(IOException e){
		   ;
		}
		clearChange();
		clearStrValue();
		return;
	}

 	/* (non-Javadoc)
 	 * @see com.veltera.gui.server.BaseGUIControl#getClone(com.veltera.gui.server.DisplayWindow)
  	 */
	public BaseGUIControl getClone(DisplayWindow dw){
		if (paramCS == null) {
          paramCS = new ParamVector();
        }
	    try {
		      buildRemoteObject(this, dw);
		} catch (IOException ex) {
		      ScreenUtility.handleIOException(ex);
		 }
		isclone = true;
		// A clone starts visible and not destroyed, whatever the state of its source.
		setVisible(true);
		visibleValue = true;
		destroyed = false;
		return this;
	}

	public boolean isClone(){
		return isclone;
	}
	
    public BaseGUIControl getLastClone(){
    	// Returns null when this instance is not a clone.
    	if(isclone) return this;
    	return null;
    }

    public BaseGUIControl setNoecho(boolean b) {
        super.setNoecho(b);
        // True sets 0x80 in the set mask. False records 0x80 in the unset mask without clearing
        // the set mask, unlike setAuto.
        if (b){
          styleoneset |= 0x80;
        }else{
          styleoneunset |= 0x80;
        }
        return this;
    }


    /**
     * False leaves any bit already set. The same holds for the required, zero-fill, underline,
     * blink, reverse, beep and highlight setters below.
     */
    public BaseGUIControl setFull(boolean b) {
        super.setFull(b);
        if (b){
          styleoneset |= 0x10000;
        }
        return this;
    }

    public BaseGUIControl setRequired(boolean b) {
        super.setRequired(b);
        if (b){
          styleoneset |= 0x20000;
        }
        return this;
    }


    public BaseGUIControl setZeroFill(boolean b) {
        super.setZeroFill(b);
        if (b){
          styleoneset |= 0x40000;
        }
        return this;
    }

    public BaseGUIControl setUnderline(boolean b) {
        super.setUnderline(b);
        if (b){
          styleoneset |= 0x1000;
        }
        return this;
    }

    /**
     * displaysetStyle calls this to restore the underline bit from the color; it shares 0x1000
     * with setUnderline.
     */
    public void setUnderlineColor(boolean b) {
        super.setUnderlineColor(b);
        if (b){
            styleoneset |= 0x1000;
        }
    }


    public BaseGUIControl setBlink(boolean b) {
        super.setBlink(b);
        if (b){
            styleoneset |= 8;
        }
        return this;
    }

    public void setBlinkColor(boolean b) {
        super.setBlinkColor(b);
        if (b){
            styleoneset |= 8;
        }
    }


    public BaseGUIControl setReverse(boolean b) {
        super.setReverse(b);
        if (b){
          styleoneset |= 0x400000;
        }
        return this;
    }

    public BaseGUIControl setBeep(boolean b) {
        super.setBeep(b);
        if (b){
          styleoneset |= 2;
        }
        return this;
    }

    public BaseGUIControl setHighlight(boolean b) {
        super.setHighlight(b);
        if (b){
          styleoneset |= 0x8000;
        }
        return this;
    }

	public void setBgcOrig(TerminalEmulation bgc){
		bgcorig = bgc;
	}

	public TerminalEmulation getBgcOrig(){
		return bgcorig;
	}
	public void setOriginalCV(ICobolVar cv) {
		// The argument must be a CobValue, or the cast fails.
		setOriginalCV((CobValue)cv);
	}
	public void setOriginalCV(CobValue cv) {
		originalCV = cv;
	}

    /**
     * Needs a prior setOriginalCV; isScreenSectionVar reports whether one was made.
     */
    public ICobolVar getOriginalCV() {
    	return originalCV.ieval();
	}

    
    protected int getExceptionValue() {
    	return 0;
    }

    
    protected int getTerminationValue() {
    	return 0;
    }

    
    protected String getPropName(int propId) {
    	return "";
    }

    
    protected void componentsetStyle(String style) throws IOException {
        // Only these names reach the peer. Others are dropped here, including FULL, REQUIRED and
        // ZERO-FILL, which getStyleNumber knows.
        if (style.equalsIgnoreCase("RIGHT")
        		|| style.equalsIgnoreCase("LEFT")
        		|| style.equalsIgnoreCase("CENTER")
        		|| style.equalsIgnoreCase("CENTERED")
        		|| style.equalsIgnoreCase("NUMERIC")
        		|| style.equalsIgnoreCase("NO-ECHO")
        		|| style.equalsIgnoreCase("UNDERLINE")
        		|| style.equalsIgnoreCase("BLINK")
        		|| style.equalsIgnoreCase("UPDATE")
        		|| style.equalsIgnoreCase("PROMPT")
        		|| style.equalsIgnoreCase("UPPER")
        		|| style.equalsIgnoreCase("LOWER")
        		|| style.equalsIgnoreCase("AUTO")
        		|| style.equalsIgnoreCase("AUTO-TERMINATION")
        		|| style.equalsIgnoreCase("AUTO-SKIP")
        		)
        	controlPeersetStyle(style);
    }

    
    /**
     * The values match the bits the setters OR in: UNDERLINE 4096 is 0x1000, PROMPT 512 is 0x200
     * and NO-ECHO 128 is 0x80. A name and its setter therefore mark the same flag.
     */
    protected int getStyleNumber(String s) {
        // RIGHT
        if (s.equalsIgnoreCase("RIGHT")) 
        	return 1024;
        // LEFT
        if (s.equalsIgnoreCase("LEFT")) 
        	return 32;
        // CENTER CENTERED
        if (s.equalsIgnoreCase("CENTER") || s.equalsIgnoreCase("CENTERED")) 
        	return 16;
        // NUMERIC
        if (s.equalsIgnoreCase("NUMERIC")) 
        	return 256;
        // NO-ECHO
        if (s.equalsIgnoreCase("NO-ECHO")) 
        	return 128;
        // FULL LENGTH-CHECK
        if (s.equalsIgnoreCase("FULL")
        		|| s.equalsIgnoreCase("LENGTH-CHECK")) 
        	return 65536;
        // REQUIRED EMPTY-CHECK
        if (s.equalsIgnoreCase("REQUIRED")
        		|| s.equalsIgnoreCase("EMPTY-CHECK")) 
        	return 131072;
        // ZERO-FILL NUMERIC-FILL
        if (s.equalsIgnoreCase("ZERO-FILL")
        		|| s.equalsIgnoreCase("NUMERIC-FILL")) 
        	return 262144;
        // UNDERLINE
        if (s.equalsIgnoreCase("UNDERLINE")) 
        	return 4096;
        // BLINK
        if (s.equalsIgnoreCase("BLINK")) 
        	return 8;
        // UPDATE
        if (s.equalsIgnoreCase("UPDATE")) 
        	return 8192;
        // PROMPT
        if (s.equalsIgnoreCase("PROMPT")) 
        	return 512;
        // UPPER
        if (s.equalsIgnoreCase("UPPER")) 
        	return 16384;
        // LOWER
        if (s.equalsIgnoreCase("LOWER")) 
        	return 64;
        //AUTO AUTO-TERMINATION AUTO-SKIP
        if (s.equalsIgnoreCase("AUTO")
        		|| s.equalsIgnoreCase("AUTO-TERMINATION")
        		|| s.equalsIgnoreCase("AUTO-SKIP")) 
        	return 1;
        // Names not matched above fall back to the inherited mapping.
        return super.getStyleNumber(s);
    }
	protected void componentDisplayProp() throws IOException {
		ICobolVar cobolComponentI = getCobolComponentI();
		ICobolVar cobolComponentPicture = getCobolComponentPicture();
		// If either the component or its picture is numeric or numeric-edited, the field gets
		// 0x100, the value getStyleNumber gives NUMERIC.
		if ((
				    cobolComponentI instanceof INumericVar
				    || cobolComponentI instanceof IPicNumEdit 
				)
				||(
				 cobolComponentPicture instanceof INumericVar
				 || cobolComponentPicture instanceof IPicNumEdit
				)
				){
			styleoneset |= 0x100;
		}
	}

	protected String componentsetProp(int key, String[] values, boolean haveGiving) {
		try{
			return controlPeersetProp(key, values, haveGiving);
		}catch(IOException ex){
			ScreenUtility.handleIOException(ex);
		}
		return "0";
	}

	protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
		try{
			return controlPeersetProp(key, valCV, length, haveGiving);
		}catch(IOException ex){
			ScreenUtility.handleIOException(ex);
		}
		return "0";
	}

    public BaseGUIControl setAuto(boolean b) {
        super.setAuto(b);
        // Bit 1 is set when b is true; otherwise it is cleared and recorded in the unset mask.
        if (b){
          styleoneset |= 1;
        }else{
          styleoneset &= ( ~ 1);
          styleoneunset |= 1;
        }
        return this;
    }

    public float getWidthDimensionInCell(){
		ICobolVar cobolComponentO = getCobolComponentO();
		ICobolVar cobolComponentPicture = getCobolComponentPicture();
    	String t = null;

      // An explicit size wins. Next comes the length of a title taken from the picture, then the
      // longer of the variable and picture lengths. With no size or title, lengths 8 and 10 give
      // 10, and with no variable the width is 0.
      if(getSizes() > 0)
    	  return sizes;

    	if ( (t = displaysetTitle(cobolComponentPicture))
				!= null ) {
    		return t.length();
    	} else if (
    		cobolComponentO != null
			) {
    	  return Math.max(cobolComponentO.ieval().getLength(),
				cobolComponentPicture != null ?
				cobolComponentPicture.ieval().getLength() : 0)
				;
    	}
    	return 0;



    }
 	 void controlPeersetValue(String v) throws IOException{
 	 	super.controlPeersetValue(v);
 	 	// Keeps strValue in step with the value just sent.
 	 	strValue = v;

 	 }

 	public CobolGUITerminalDisplay getTerminalDisplay(DisplayWindow dw, ParamVector param)
	{
	  CobolGUITerminalDisplay result = new CobolGUITerminalDisplay(name, parentControlCV, statusEnv);
	  // An active accept in the same window is linked to the new display; otherwise only its
	  // attributes are copied.
	  if(getActiveAccept() && getParentWindow() == dw)result.setTAcorresponding(this);
	  else result.copyAttribute(this);
		  return result;
	 }


	/* (non-Javadoc)
 	 * @see com.veltera.gui.server.BaseGUIControl#displaysetValue(com.veltera.rts.CobValue)
	 */
	public void displaysetValue(CobValue picture) throws IOException{
		if(getUpdate()) super.displaysetValue(picture);
	}

	/**
	 * True when no original variable has been linked.
	 */
	public boolean isScreenSectionVar() {
		return originalCV == null;
	}
}
