/*
 * An AWT multi-line label control whose settings can be made before its component exists: fields
 * hold rows, columns, alignment, title and border until labelInit builds the component and applies
 * them in order. Size queries turn pixel metrics from the control font into character cells, and
 * the param methods work out default width and height from explicit sizes, the title text or field
 * lengths. Style bits choose alignment and mnemonic handling.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ScreenUtility;

import java.awt.Dimension;

public class RemoteLabel extends RemoteBaseGUIControl {
    int LEFT = 0;
    int CENTER = 1;
    int RIGHT = 2;
    int alignment = LEFT;
    boolean noKeyLetter = false;
    boolean trasparent = false;
    boolean border = false;
    float rows;
    float cols;
    String title = "";
	boolean vertical = false;

    public RemoteLabel(GuiFactoryImpl gf) {
        super(gf);
    }

	public float getDefaultWidth() {
		// Pixel width of the title in character widths plus one cell; a title 70 pixels wide with
		// 7-pixel characters gives 11.
		float result = font.computeScreenWidth(title) / font.getWidth() + 1;
		return result;
	}

	public float getDefaultHeight() {
		return 1F;
	}

    public void setRowsCols(float r, float c) {
        // Once the component exists, the values go to it directly; before that they are kept for
        // labelInit.
        if (guiComponent != null) {
                ((MultiLineLabelAWT) getComponent()).setLines((int) r);
                ((MultiLineLabelAWT) getComponent()).setColumns((int) c);
        } else {
                rows = r;
                cols = c;
        }
    }

    public void initialize() {
        if (guiComponent != null) return;
        labelInit();
    }

    void labelInit() {
        // The base initialisation runs before stored settings are applied, so they act on the new
        // component.
        setComponent(new PicobolMultiLineLabelAWT(gf));
        super.intInitialize();
        setRowsCols(rows, cols);
        setAlignment(alignment);
        if (title != null) {
                setTitle(title);
        }
        setBorder(border);
        setNoKeyLetter(noKeyLetter);
    }

    // False for label
    public boolean isInputField() {
        return false;
    }

	// Called when calculated the win size
	// It will return the height (not the number of lines)
    // of each component
    public int getGUIControlHeight(float height) {
        int result = 0;
        if (font != null) {
            // Zero when no font is set; for example a 16-pixel font and a height of 1.5 give 24
            // pixels.
            result = (int) (font.getHeight() * height);
        }
        return result;
    }

    // Called when calculated the win size
    // It will return the width (not the number of columns)
    // of each component
    public int getGUIControlWidth(float width) {
        int result = 0;
        if (font != null) {
            result = (int) (font.getWidth() * width);
        }
        return result;
    }
    
	public float getSizes() {
		float result = super.getSizes();
		// With no explicit size, the component's preferred width is turned into characters; 84
		// pixels at 7 per character gives 12.
		if(result == 0)	{//Caso in cui non esiste size
			Dimension dim = guiComponent.getPreferredSize();
			result = dim.width / font.getWidth();
		}
		return result;
	}

	public String getValue() {
		return getText();
	}
	
    public String getText() {
        return ((MultiLineLabelAWT) getComponent()).getText();
    }

    public void setBorder(boolean t) {
        border = t;
        if (guiComponent != null) ((MultiLineLabelAWT) getComponent()).setBorder(t);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String t) {
        title = t;
        if (guiComponent != null) {
                // The text goes through ScreenUtility.getMnemonicIdx, which may change the buffer
                // in place; the changed text is displayed while title keeps the raw value.
                if (!noKeyLetter) {
                        StringBuffer sb = new StringBuffer(t);
                        ScreenUtility.getMnemonicIdx(sb);
                        t = sb.toString();
                }
                ((MultiLineLabelAWT) getComponent()).setText(t);
        }
    }

    public void getAllData() {

    }

    // style bits: 4 center, 1 left, 2 right, 8 no key letter, 0x10 transparent
    public void setStyle(int s, boolean set) {
        // Alignment bits act only when set is true, and later checks win, so 1|2 gives RIGHT and
        // 4|1 gives LEFT; bits 8 and 0x10 are set or cleared according to set.
        if ((s & 4) == 4 && set) { setAlignment(CENTER); }
        if ((s & 1) == 1 && set) { setAlignment(LEFT); }
        if ((s & 2) == 2 && set) { setAlignment(RIGHT); }
        if ((s & 8) == 8) { setNoKeyLetter(set); }
        if ((s & 0x10) == 16) { setTrasparent(set); }
    }

    private void setAlignment(int a) {
        alignment = a;
        // The component is only touched when the alignment actually changes.
        if (guiComponent != null && a != ((MultiLineLabelAWT) getComponent()).getAlignment()) {
                ((MultiLineLabelAWT) getComponent()).setAlignment(a);
        }
    }

    private void setNoKeyLetter(boolean n) {
        noKeyLetter = n;
    }

    private void setTrasparent(boolean t) {
        trasparent = t;
    }

	public boolean isSelfAct() {
		return false;
	}

	public void displayProp()
	{
		
	}

	protected void intFocusGained(boolean restore)
	{
	}

	public void setElementAt(int[] idxs)
	{
		// Non ci sono items
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip)
	{
		// Non supportato per la label
	}

	public String setValue(String v)
	{
		setTitle(v);
		return null;
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight)
	{
		// Vertical labels size their height from the same sources as a width, here without cell
		// conversion.
		if(vertical)
			return paramgetDefaultDimension(ps, origHeight, false);
		else
			return super.paramgetDefaultHeight(ps, origHeight);
	}
	
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth)
	{
		if(vertical)
		{
			// A vertical label is one font height wide, in parent cell widths; 1.7 cells when no
			// font is set.
			if(font != null)
				return font.getHeight() / getParentBGW().getCellWidth();
			else
				return 1.7f;
		}
		else
			return paramgetDefaultDimension(ps, origWidth, true);
	}
	
    private float paramgetDefaultDimension(ParamElementSize ps, int origDimValue, boolean getWidth)
    {
		// Explicit sizes win: sizes for width, lines for height.
		if(getWidth && ps.sizes > 0)
			return ps.sizes;
		else if(!getWidth && ps.lines > 0)
			return ps.lines;
		else if(ps.title != null)
		{	
			String loctitle = ps.title;
			loctitle = ps.title;
			if(font == null)
			{
				// Without a font, one character is one cell; for height, a 10-character title with
				// 8-pixel cells 16 pixels high gives 10*8/16+1 = 6.
				if(getWidth)
					return loctitle.length();
				else
					return loctitle.length() * getParentBGW().getCellWidth() / getParentBGW().getCellHeight() + 1;
			}
			else
			{
				float r = 0;
				if(getWidth)
					r = font.computeScreenSizes(loctitle); //	in caratteri
				else
					r = font.computeScreenWidth(loctitle) / font.getHeight() + 1;
				
				return r;
			}
		}
		else if(ps.ccOlen != -1)
		{
			// The field length is the larger of ccOlen and ccPIClen, with ccPIClen counting as 0
			// when it is -1.
			int len = Math.max(ps.ccOlen, ps.ccPIClen != -1 ? ps.ccPIClen : 0);
			if(getWidth)
				return len;
			else
				return len * getParentBGW().getCellWidth() / getParentBGW().getCellHeight() + 1;
		}
		else
			return super.paramgetDefaultWidth(ps, origDimValue);
    }

    public String getType() {
    	return "label";
    }
}
