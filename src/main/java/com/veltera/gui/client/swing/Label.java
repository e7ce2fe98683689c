/*
 * A Swing label that shows its title either as ordinary text or, in vertical mode, as an icon
 * drawn from the title. setTitle and setAlignment call each other: in vertical mode setTitle hands
 * off to setAlignment, which builds the icon, and in horizontal mode setAlignment clears the icon
 * and reruns setTitle. Neither path calls back again, so there is no loop. Unless noKeyLetter is
 * set, a mnemonic index is taken from each title. While the label is disabled, setEnabled and
 * setForeground hold the chosen foreground colour back and restore it when the label is enabled
 * again.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.font.TextAttribute;

/**
 * A Label is a Component that displays text.
 */
public class Label extends javax.swing.JLabel {
	/** Constant for horizontal default alignment. */
	public static final int DEFAULT_H_ALIGNMENT = LEFT;
	/** Constant for vertical default alignment. */
	public static final int DEFAULT_V_ALIGNMENT = TOP;
	
	private int hAlignment = DEFAULT_H_ALIGNMENT;
	private int vAlignment = DEFAULT_V_ALIGNMENT;
	/**
	 * multiline selects the buildTitle path, vertical renders the title as an icon, and
	 * noKeyLetter turns off mnemonic extraction; none of these rerender when set.
	 */
	private boolean multiline, vertical, noKeyLetter = false;
	private boolean transparent = false;
	private boolean border = false;
	private String title = "";
	private int labelOffset = 0;
	/**
	 * -1 means no mnemonic; checkTitle overwrites it on each call where noKeyLetter is false.
	 */
	private int mnemonicIndex = -1;
	/**
	 * The default constructor.
	 */
	public Label() {
		super();
	}

	
	public void setBorder(boolean border){
		this.border = border;
		javax.swing.border.Border newBorder = border ? javax.swing.BorderFactory.createLineBorder(java.awt.Color.black) : null;
		super.setBorder(newBorder);
		// Reapplying the alignment rebuilds the text or icon with the new border in place.
		setAlignment(hAlignment,vAlignment);
	}
	
	
	/**
	 * The two flags passed depend on hAlignment: CENTER gives true,false, RIGHT gives false,true,
	 * and any other value gives false,false. The mnemonic index is passed only while noKeyLetter
	 * is false, otherwise -1.
	 */
	private void reloadTitle(String title){	
		if (hAlignment == CENTER)
			setText(RemoteBaseGUIControl.buildTitle(title, !noKeyLetter ? mnemonicIndex : -1, true,false, isUnderlined()));
		else
		    if (hAlignment == RIGHT)
		    	setText(RemoteBaseGUIControl.buildTitle(title, !noKeyLetter ? mnemonicIndex : -1, false, true, isUnderlined()));
		    else
		    	setText(RemoteBaseGUIControl.buildTitle(title, !noKeyLetter ? mnemonicIndex : -1, false, false, isUnderlined()));
	}
	
	boolean isUnderlined() {
		// Only the exact UNDERLINE_ON value counts; a missing attribute or any other underline
		// value returns false.
		if ( getFont().getAttributes().get(TextAttribute.UNDERLINE) == TextAttribute.UNDERLINE_ON)
			return true;
		return false;
	}
	
    public void setTitle(String t) {    	
		// The raw title is kept, so later rebuilds run checkTitle on it again rather than on the
		// processed text.
		title = t;
		if(title == null || title.length() == 0) {
			setText("");
			if(vertical)
				setIcon(null);
		} else {
			// Extracts the mnemonic and updates mnemonicIndex before the text is set.
			t = checkTitle(t);
			if(vertical)
				setAlignment(hAlignment, vAlignment);
			else {
				if(multiline)
					reloadTitle(t);
				else					
					setText(t);
				if (vAlignment != getVerticalAlignment()) 
					setVerticalAlignment(vAlignment);
			}
		}
    }

	private String checkTitle(String t) {
		if(!noKeyLetter) {
			StringBuffer sb = new StringBuffer(t);
			// The utility receives a mutable buffer, and its contents afterwards become the title
			// that is displayed.
			mnemonicIndex = ScreenUtility.getMnemonicIdx(sb);
			t = sb.toString();
		}
		return t;
	}
    
    public void setAlignment(int horizontal, int vertical) {
    	hAlignment = horizontal;
    	vAlignment = vertical;
    	if(this.vertical) {
    		// Text is cleared because in this mode the title is drawn only by the icon.
    		setText(null);
    		// rotation hint for the text icon depends on the horizontal alignment
    		int rotateHint = hAlignment == RIGHT ? 4 : 2;
    		if(title == null || title.length() == 0)
    			setIcon(null);
    		else
    			setIcon(new IsTextIcon(this, checkTitle(title), rotateHint));
    		if (vAlignment != getVerticalAlignment()) setVerticalAlignment(vAlignment);
    		// The icon is always centred horizontally; hAlignment only affects the rotation hint.
    		setHorizontalAlignment(CENTER);
    	} else {
    		// Drops any icon left from vertical mode before the title is re-rendered as text.
    		setIcon(null);
        	setTitle(title);
        	if (hAlignment != getHorizontalAlignment()) {
                setHorizontalAlignment(hAlignment);
        	}
    	}
    	repaint();
    }
    
    public void setNoKeyLetter(boolean isNoKeyLetter) {
    	noKeyLetter = isNoKeyLetter;
    	// Re-renders so that the mnemonic is added or removed straight away.
    	setTitle(title);
    }
    
    public void setTransparent(boolean transparent){
    	this.transparent = transparent;
    	setOpaque(!transparent);
    	repaint();
    }
    
    /**
     * In vertical mode centring applies to the vertical axis; turning it off falls back to TOP, or
     * to LEFT in horizontal mode.
     */
    public void setCentered(boolean b) {
    	if (b) {
			if(vertical)
	    		setAlignment(hAlignment, CENTER);
	    	else
	    		setAlignment(CENTER, vAlignment);
		} else {
			if(vertical)
				setAlignment(hAlignment, TOP);
			else
				setAlignment(LEFT, vAlignment);
		}
    } 

    public void setLeft(boolean b) {
    	if (b) 
    		setAlignment(LEFT, vAlignment);
		else 
			setAlignment(LEFT, vAlignment);
    } 

    public void setRight(boolean b) {
    	if (b) 
    		setAlignment(RIGHT, vAlignment);
		else 
			setAlignment(LEFT, vAlignment);
    } 

    public void setTop(boolean b) {
    	// The vertical flag is set first so the following setAlignment renders in the matching
    	// mode.
    	setVertical(b);
    	if (b) 
    		setAlignment(hAlignment, TOP);
		else 
			setAlignment(hAlignment, TOP);
    } 

    public void setBottom(boolean b) {
    	setVertical(b);    	
    	if (b) setAlignment(hAlignment, BOTTOM);
		else 
			setAlignment(hAlignment, TOP);
    } 
    
	public void setVertical(boolean vertical) {
		this.vertical = vertical;
	}

	public void setMultiline(boolean multiline) {
		this.multiline = multiline;
	}
	
	/**
	 * Holds the foreground to restore on enable; null when nothing is saved.
	 */
	private java.awt.Color savefg;
    private void buildForeground(boolean b)
	{
		// When the text is null, as setAlignment leaves it in vertical mode, the colour is left
		// unchanged.
		if (getText() != null)
		{
			if (b == false)
			{
				if (savefg == null)
					savefg = getForeground();
				java.awt.Color disableC = javax.swing.UIManager.getColor("Label.disabledForeground");
				if (disableC == null)
					disableC = new javax.swing.plaf.ColorUIResource(153, 153, 153);
				// Calls super directly, because the override would only store the colour while
				// disabled.
				super.setForeground(disableC);
			}
			else
			{
				if (savefg != null)
				{
					// isEnabled is already true here, so the override applies the colour instead
					// of storing it.
					setForeground(savefg);
					savefg = null;
				}
			}
		}
	}
	
	public void setEnabled(boolean b)
	{
		// Enabling first makes isEnabled report the new state before the colour is restored.
		super.setEnabled(b);
		buildForeground(b);
	}
	
	public void setForeground(java.awt.Color c)
	{
		if (isEnabled() == false)
		{
			// The colour set while disabled is kept and applied when the label is re-enabled.
			savefg=c;
		}
		else
		{
			super.setForeground(c);
		}
	}
}
