/*
 * Implements a text label control. Style words and numeric style bits set the noKeyLetter and
 * vertical flags, and alignment words clear the earlier alignment bits before the peer gets the
 * new style. Titles come from FROM/USING values or modifyTitle and are right-trimmed when the
 * environment's labelRtrim is set. Property writes go to the peer, and key 133 is sent only when
 * its integer value differs from the last one sent; destroy resets that record.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.ICobolVar;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUILabel extends BaseGUIControl {
	boolean noKeyLetter;
	boolean vertical;
	public static final int LP_LABEL_OFFSET = 1;
	
	/**
	 * Last integer sent for key 133. A value of -1 means nothing has been sent yet, so the first
	 * valid value goes out unless it is itself -1.
	 */
	private int clsentLABEL_OFFSET = -1;	

	/**
	 * Maps property ids to names for getPropName; LP_LABEL_OFFSET is the only entry.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	static
	{
		propIdxs.put(new Integer(LP_LABEL_OFFSET), "LABEL-OFFSET");
	}

	public CobolGUILabel(String name, ICobolVar parent, CobolGUIEnvironment env) {
		super(name, parent, env);
		controlPeerType=LABEL;

	}

	
	protected void componentDisplayProp() {
		
	}
	
	protected String componentsetProp(int key, String[] values, boolean haveGiving){
		try {
			return controlPeersetProp(key, values, haveGiving);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return "0";
	}

	protected String componentsetProp(int key, ICobolVar valCV, int length, boolean haveGiving) {
		try {
			return controlPeersetProp(key, valCV, length, haveGiving);
		} catch (IOException ioe) {
			ScreenUtility.handleIOException(ioe);
		}
		return "0";
	}
	
	protected void componentsetStyle(String style) throws IOException {
		// Any alignment word clears the three low bits (LEFT 1, RIGHT 2, CENTER 4) in both style
		// sets, so only the newest alignment is kept; the peer then receives the word.
		if (style.equalsIgnoreCase("RIGHT") || 
				style.equalsIgnoreCase("LEFT") || 
				style.equalsIgnoreCase("CENTER") ||
				style.equalsIgnoreCase("CENTERED")) {
			// remove alignment in styleoneset and savestyleoneset
			styleoneset &= ~7;
			savestyleoneset &= ~7;
		} else if (style.equalsIgnoreCase("NO-KEY-LETTER")) {
			noKeyLetter = true;
		} else if (style.equalsIgnoreCase("VERTICAL") ||
				style.equalsIgnoreCase("TOP") || 
				style.equalsIgnoreCase("BOTTOM")) {
			vertical = true;
		}
		controlPeersetStyle(style);
	}
	
	/**
	 * Bit 8 sets noKeyLetter, and any of TOP 0x100, BOTTOM 0x200 or VERTICAL 0x1000 sets vertical.
	 */
	protected void componentsetStyle() {
		if ((styleoneset & 8) == 8) {
			noKeyLetter = true;
		}
		if(
		((styleoneset & 0x100) == 0x100) || 
		((styleoneset & 0x200) == 0x200) ||
		((styleoneset & 0x1000) == 0x1000)
		){
			vertical = true;
		}
	}
	
	protected void initialize() {
		super.initialize();
	}

	protected String getPropName(int propId) {
		String result = (String)propIdxs.get(new Integer(propId));
		if (result == null) {
			result = "";
		}
		return result;
	}

	/**
	 * TOP, BOTTOM and VERTICAL are left to the superclass. For example, 0x0A gives RIGHT, then
	 * NO-KEY-LETTER, then the superclass names.
	 */
	protected String[] getStyleName(int style) {
		String[] superStyles = super.getStyleName(style);
		Vector v = new Vector();
		if((style&2)==2){
			v.add("RIGHT");
		}
		if((style&1)==1){
			v.add("LEFT");
		}
		if((style&4)==4){
			v.add("CENTER");
		}
		if((style&8)==8){
			v.add("NO-KEY-LETTER");
		}
		if((style&0x10)==0x10){
			v.add("TRANSPARENT");
		}
		String[] result = new String[v.size()+superStyles.length];
		v.toArray(result);
		System.arraycopy(superStyles, 0, result, v.size(), superStyles.length);
		return result;
	}

	protected int getStyleNumber(String styleName) {
		if (styleName.equalsIgnoreCase("RIGHT")) return 2;
		if (styleName.equalsIgnoreCase("LEFT")) return 1;
		if (styleName.equalsIgnoreCase("CENTER") ||
				styleName.equalsIgnoreCase("CENTERED")) return 4;
		if (styleName.equalsIgnoreCase("NO-KEY-LETTER")) return 8;
		if (styleName.equalsIgnoreCase("TRANSPARENT")) return 0x10;
		if (styleName.equalsIgnoreCase("TOP")) return 0x100;
		if (styleName.equalsIgnoreCase("BOTTOM")) return 0x200;
		if (styleName.equalsIgnoreCase("VERTICAL")) return 0x1000;
		return super.getStyleNumber(styleName);
	}

	protected int getTerminationValue() { return 0;}
	protected int getExceptionValue() { return 0;}

	public BaseGUIControl setFrom(ICobolVar jc, String tableOrMultiple) {
		return setFrom((CobValue) jc, tableOrMultiple);
	}
	
	/**
	 * The FROM or USING value also becomes the title once the base class has stored it.
	 */
	public BaseGUIControl setFrom(CobValue jc, String tableOrMultiple) {
		super.setFrom(jc, tableOrMultiple);
		setTitle(jc);
		return this;
	}
	
	public BaseGUIControl setUsing(ICobolVar jc, String tableOrMultiple, ICobolVar len) {
		return setUsing((CobValue) jc, tableOrMultiple, (CobValue) len);
	}
	
	public BaseGUIControl setUsing(CobValue jc, String tableOrMultiple, CobValue len) {
		super.setUsing(jc, tableOrMultiple, len);
		setTitle(jc);
		return this;
	}
	
	/**
	 * setTitle runs first, so the base class receives the title after any trimming.
	 */
	public BaseGUIControl modifyTitle(String newTitle) {
		setTitle(newTitle);
		super.modifyTitle(this.title);
		return this;
	}

	// trailing spaces are trimmed only when labelRtrim is set
	public BaseGUIControl setTitle(String newTitle) {
		if (statusEnv.labelRtrim) {
			title = ScreenUtility.rightTrim(newTitle);
		} else {
			title = newTitle;
		}
		return this;
	}
	
	/**
	 * Displayed values follow the same trimming rule as titles.
	 */
	String valuateValue(CobValue cv) {
		String tmp = super.valuateValue(cv);
		String result = tmp;
		if (statusEnv.labelRtrim) {
			result = ScreenUtility.rightTrim(tmp);
		}
		return result;
	}

	/**
	 * The value is parsed as a float and truncated; for example, "12.7" gives 12. For key 133, an
	 * unparsable or unchanged value returns "0" with nothing sent. A changed value is sent as an
	 * int, or as the string when a GIVING is requested. Other keys are always sent as strings.
	 */
	public String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws IOException {
		// check if value is changed (value rounded to int)
		// to avoid not necessary messages
		int intValue = -1;
		boolean error = false;
		boolean send = false, sendint = false;
		try {
			intValue = (int)Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error = true;
		}
		if (key==133) {
			if (!error && clsentLABEL_OFFSET != intValue) {
				clsentLABEL_OFFSET = intValue;
				sendint = true;
			}
		} else {
			send = true;
		}
		if (!send && !sendint) {
			return "0";
		}
		if (sendint && !haveGiving) {
			return super.controlPeersetProp(key, intValue);
		}
		return super.controlPeersetProp(key, value, length, haveGiving);
	}
	
	/**
	 * Resetting the record lets the next key 133 write be sent.
	 */
	public void destroy() {
		super.destroy();
		clsentLABEL_OFFSET = -1;
	}
	
}
