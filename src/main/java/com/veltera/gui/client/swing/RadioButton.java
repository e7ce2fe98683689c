/*
 * Swing radio button that can draw its faces from a strip image, place its title on any side and
 * optionally look flat. setImage cuts the image through ScreenUtility.getImage into one icon per
 * state, using the stored strip indexes. Each setBitmap setter refreshes its own icon once an
 * image exists. hasBitmap, flat and bitmapSelected together decide whether drawBorder, run on
 * every item state change and on becoming visible, swaps bevel borders or leaves selection to the
 * strip. Title, position, font and size changes all end in updateIconTextGap, which widens the gap
 * for left-aligned left text.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class RadioButton extends JRadioButton {

    private static final long serialVersionUID = 1L;
    /**
     * Value of leftTextAlignment that makes updateIconTextGap push the text to the left edge by
     * widening the icon-text gap.
     */
    private static final int LEFT_TEXT_LEFT  = 1;
    private boolean flat;
    private String  title;
    private Image   image;
    private MouseListener flatMouseListener;
    private Border  defaultBorder;
    /**
     * Strip indexes for each button state; 0 means no icon for that state, because getIcon returns
     * null for any index below 1.
     */
    private int     bitmapNumber; 
    private int     bitmapDisabled;  
    private int     bitmapDisabledSelected;  
    private int     bitmapPressed;  
    private int     bitmapRollover;  
    private int     bitmapSelected;
    private int     bitmapRolloverSelected;  
    private int     bitmapWidth;
    private int     bitmapHeight; 
    private boolean multiline;
    private int     titlePosition;
    private boolean hasBitmap;
    private boolean vTop;
    private char    mnemonic;
    /**
     * Swing's icon-text gap, captured lazily on first use, so every recomputation starts from the
     * original gap and not from an already widened one.
     */
    private Integer defaultIconTextGap;
    private int     leftTextAlignment;
    private boolean leftText;

    /**
     * RadioButton Constructor
     */
    public RadioButton() {
        // per mettere bordo con bitmap
        this.addItemListener(new ItemListener() {
            @Override
			public void itemStateChanged(ItemEvent e)
            {
                // Runs for both selection and deselection, so the border follows the current state
                // either way.
                drawBorder(isSelected());
            }
        });
    }
    
    private int getDefaultIconTextGap(){
    	if (defaultIconTextGap == null){
    		defaultIconTextGap = new Integer(getIconTextGap());
    	}
    	return defaultIconTextGap;
    }
    /**
     * Resets the gap to the default first, so getPreferredSize is measured without earlier extra
     * space. Then, for left text with LEFT_TEXT_LEFT and a side title, the surplus width is added
     * to the gap. Example: default gap 4, preferred width 80 and actual width 120 give a gap of
     * 44, which pushes the text to the left edge while the icon stays at the right.
     */
    private void updateIconTextGap(){
    	int ditg = getDefaultIconTextGap();
		setIconTextGap(ditg);
		// title positions 3 and 4 are top and bottom
		if(leftText && leftTextAlignment == LEFT_TEXT_LEFT && 
		   titlePosition != 3 &&
		   titlePosition != 4){
			int prefWidth = getPreferredSize().width;
			int realWidth = getSize().width;
			// The gap only grows; at or below the preferred width the default gap stays.
			if (realWidth > prefWidth){
				setIconTextGap(realWidth-prefWidth+ditg);
			}
		}
    }

    /**
     * Set if it has bitmap
     */
    public void setHasBitmap(boolean b) {
        hasBitmap=b;
    }

    /**
     * Set the vertical alignment to top or center, unless the title is above or below
     */
    public void setVTop(boolean vtop) {
        vTop=vtop;
        // For top or bottom titles the vertical text position belongs to setTitlePosition, so only
        // the flag is stored.
        if (titlePosition != 3 && 
        		titlePosition != 4){
	        if (vTop) {
	            setVerticalTextPosition(SwingConstants.TOP);    
	            setVerticalAlignment(SwingConstants.TOP);
	        } else {
	            setVerticalTextPosition(SwingConstants.CENTER);    
	            setVerticalAlignment(SwingConstants.CENTER);
	        }
        }
    }
    
    /**
     * Recomputes the gap only when the width changes, since the extra gap depends only on the
     * surplus over the preferred width.
     */
    public void setBounds(int x, int y, int width, int height){
    	int oldWidth = getSize().width;
    	super.setBounds(x,y,width,height);
    	if (oldWidth != width){
    		updateIconTextGap();
    	}
    }

	/**
	 * Set the font and recompute the gap between icon and text
	 */
	public void setFont(Font font){
		super.setFont(font);
		// A new font changes the preferred width, so the left-text surplus must be recomputed.
		updateIconTextGap();
	}

    /**
     * Set it if it has left text
     */
    public void setLeftText(boolean lt) {
    	leftText = lt;
        // Left text moves the title to position 1 and plain text moves it back to position 2.
        // Titles above or below are left where they are.
        if (leftText) {
        	if (titlePosition != 3 && 
        			titlePosition != 4){
        		setTitlePosition(1);
        	}
        } else {
        	if (titlePosition != 3 && 
        			titlePosition != 4)
        		setTitlePosition(2);
        } 
    }
    public int getLeftTextAlignment() {
        return leftTextAlignment;
    }

    public void setLeftTextAlignment(int leftTextAlignment) {
        this.leftTextAlignment = leftTextAlignment;
        // The extra gap only matters for a left title with left text; other layouts keep the gap
        // they already have.
        if (titlePosition == 1 && leftText){
        	updateIconTextGap();
        }
    }

    public void setMultiline(boolean m) {
        multiline = m;
        // Reapplies the stored title so the text is rebuilt in single-line or multiline form.
        setTitle(title);        
    }    

    public void setBitmapNumber(int n) {
        this.bitmapNumber=n;
        // Before setImage the index is only stored; setImage applies all stored indexes together.
        if(image!=null)
            setIcon(getIcon(bitmapNumber));
    }

    public void setBitmapDisabled(int n) {
        this.bitmapDisabled=n;
        if(image!=null)
            setDisabledIcon(getIcon(bitmapDisabled));
    }

    public void setBitmapDisabledSelected(int n) {
        this.bitmapDisabledSelected=n;
        if(image!=null)
            setDisabledSelectedIcon(getIcon(bitmapDisabledSelected));
    }

	public void setBitmapRollover(int n) {
		this.bitmapRollover=n;
		if(image!=null)
			setRolloverIcon(getIcon(bitmapRollover));
	}

	public void setBitmapSelected(int n) {
		this.bitmapSelected=n;
		if(image!=null)
			setSelectedIcon(getIcon(bitmapSelected));
	}

	public void setBitmapRolloverSelected(int n) {
		this.bitmapRolloverSelected = n;
		if (image != null)
			setRolloverSelectedIcon(getIcon(bitmapRolloverSelected));
	}

	public void setBitmapPressed(int n) {
		this.bitmapPressed = n;
		if (image != null)
			setPressedIcon(getIcon(bitmapPressed));
	}

    /**
     * A width set here before setImage takes precedence, because setImage only fills in a zero
     * width.
     */
    public void setBitmapWidth(int w) {
        this.bitmapWidth=w;
    }
  
    /**
     * Indexes of 0 or less, and strips ScreenUtility.getImage cannot produce, give null, which
     * clears the icon for that state.
     */
    private Icon getIcon(int strip) {
        if (strip > 0) {
            Image imageStrip = ScreenUtility.getImage(bitmapWidth, bitmapHeight, image,
                    strip);
            if (imageStrip != null)
                return new ImageIcon(imageStrip);
            else
                return null;
        } else {
        	return null;
        }
    }

    /**
     * Set the bitmap for the radio button
     */
    public void setImage(Image image,int width, int height) {
        this.hasBitmap=image!=null;
        this.image=image;
        bitmapHeight=height;
        if (bitmapWidth == 0) 
        	bitmapWidth=width;
        
        // Makes sure the normal face has an icon even when no index was set, defaulting to the
        // first strip.
        if (bitmapNumber == 0)
            bitmapNumber=1;

        // Every state icon is reassigned, so an index of 0 clears any icon left over from a
        // previous image.
        setIcon(getIcon(bitmapNumber));
        setDisabledIcon(getIcon(bitmapDisabled));
        setDisabledSelectedIcon(getIcon(bitmapDisabledSelected));
        setRolloverIcon(getIcon(bitmapRollover));
        setPressedIcon(getIcon(bitmapPressed));
        setSelectedIcon(getIcon(bitmapSelected));
        setRolloverSelectedIcon(getIcon(bitmapRolloverSelected));

        // When the strip has its own selected face and the button is flat, the border is not
        // painted, because the image already shows selection.
        if (hasBitmap) {
            // se c'è il bitmap number selected non disegnare il flat perchè
            // è disegnato nel bitmap
            if (bitmapSelected > 0 && flat)
                setBorderPainted(false);
            else
                setBorderPainted(true);
        }
    }

    /**
     * Draw the border according to the selection state
     */
    public void drawBorder(boolean selected) {
        // Acts only for bitmap buttons without a selected strip. Selected gives a lowered bevel,
        // an unselected flat button gets no border and an unselected non-flat one gets a raised
        // bevel. Other buttons keep their border untouched.
        if (hasBitmap && bitmapSelected == 0) {
            if (selected)
                setBorder(BorderFactory.createLoweredBevelBorder());
            else if (flat)
                setBorder(null);
            else
                setBorder(BorderFactory.createRaisedBevelBorder());
        }
    }

    public void setVisible(boolean v) {
        super.setVisible(v);
        if (v) {
            // Reapplies the border that matches the selection each time the button is shown.
            drawBorder(isSelected());
        }
    }

    public void setFlat(boolean f) {
        flat = f;
        if (flat) {
            // Saves the current border so setFlat(false) can restore it.
            defaultBorder=getBorder();
            setBorder(null);
            setContentAreaFilled(false);
            // A flat bitmap button with no title and no title position is centred.
            if (hasBitmap && titlePosition==0 && title==null)
                setHorizontalAlignment(SwingConstants.CENTER);
            // se c'è il bitmap aggiungi il mouse listener
            // se c'è il bitmap number selected non disegnare il flat perchè
            // è disegnato nel bitmap
            if (hasBitmap && flatMouseListener == null && bitmapSelected == 0) { 
                flatMouseListener = new MouseAdapter() {
                        public void mouseEntered(MouseEvent e) {
                            if (isEnabled() && !isSelected())
                                setBorder(BorderFactory.createRaisedBevelBorder());
                        }
                        public void mouseExited(MouseEvent e) {
                            if (isEnabled() && !isSelected())
                                setBorder(null);
                        }
                        public void mousePressed(MouseEvent e) {
                        }
                        public void mouseReleased(MouseEvent e) {
                            if (isEnabled() && !isSelected()) 
                                setBorder(null);
                        }
                    };
                addMouseListener(flatMouseListener);
            }
            if (bitmapSelected > 0) 
        		setBorderPainted(false);
        } else {
            if (defaultBorder!=null)
                setBorder(defaultBorder);
            setContentAreaFilled(true);
            // Drops the hover listener so the restored border is not replaced on mouse movement.
            if (flatMouseListener != null) 
            	removeMouseListener(flatMouseListener);
        }
    }

    public void setTitle(String t) {
        title = t;

        // Works from a right-trimmed copy while the raw title stays stored; a null result leaves
        // the text and mnemonic unchanged.
        if ((t = ScreenUtility.rightTrim(title)) != null) {
            StringBuffer sb = new StringBuffer(t);
            int idx = ScreenUtility.getMnemonicIdx(sb);

            // A non-negative index returned by getMnemonicIdx marks the mnemonic character in the
            // buffer.
            if (idx >= 0){
            	mnemonic = sb.charAt(idx);
            }

            // A bitmap button with no title position shows only the icon, and the title becomes
            // the tooltip unless a tooltip is already set.
            if (hasBitmap && titlePosition <= 0) {
                setText(null);
                if (getToolTipText()==null || getToolTipText().length() == 0)
                    super.setToolTipText(RemoteBaseGUIControl.buildTitle(sb.toString(),idx,false));
            } else {
                // Multiline text is built by buildTitle with its last argument true. Single-line
                // text uses the buffer and sets the underline index only when it lies inside the
                // text.
                if (multiline) {
                    setText(RemoteBaseGUIControl.buildTitle(sb.toString(),idx,true));
                } else {
                    setText(sb.toString());
	                if (idx >= 0 && idx<sb.length())
	                    setDisplayedMnemonicIndex(idx);
                }
            }
        }
        
        // The text width may have changed, so the left-text gap is recomputed.
        updateIconTextGap();
    }
    
    public void setToolTipText(String tt) {        
        super.setToolTipText(tt);
        // Clearing the tooltip of an icon-only bitmap button reruns setTitle to fill it back in
        // from the title; setTitle calls super.setToolTipText, so this does not recurse.
        if ((tt == null || tt.length()==0) && title != null && hasBitmap && titlePosition <= 0)
        	setTitle(title);
    }

    public void setTitlePosition(int pos){
    	int oldPos = titlePosition;
        titlePosition = pos;
        // 1 = left, 2 = right, 3 = top, 4 = bottom
        switch(pos) {
        case 1:				
			setHorizontalTextPosition(SwingConstants.LEFT);
			setVerticalTextPosition(SwingConstants.CENTER);
			setHorizontalTextPosition(SwingConstants.LEFT);
			setVerticalTextPosition(SwingConstants.CENTER);
			// With left text the icon and text block aligns right, which leaves room for
			// updateIconTextGap to push the text left.
			if (leftText){
				setHorizontalAlignment(SwingConstants.RIGHT);
			}else{
				setHorizontalAlignment(SwingConstants.LEFT);
			}
			break;
        case 2:
            setHorizontalTextPosition(SwingConstants.RIGHT);
            setVerticalTextPosition(SwingConstants.CENTER);
            setHorizontalAlignment(SwingConstants.LEFT);
            break;
        case 3:
        	setHorizontalTextPosition(SwingConstants.CENTER);
        	setVerticalTextPosition(SwingConstants.TOP);
        	setHorizontalAlignment(SwingConstants.CENTER);
        	break;
        case 4:
        	setHorizontalTextPosition(SwingConstants.CENTER);
        	setVerticalTextPosition(SwingConstants.BOTTOM);
        	setHorizontalAlignment(SwingConstants.CENTER);
        	break;
        default:
        	break;
        }
        
        // setTitle reruns only when moving between position 0 and a set position, because only
        // that switch changes whether a bitmap button shows text or a tooltip. Example: 0 to 2
        // reapplies the title, while 2 to 3 does not.
        if ((oldPos==0) ^ (pos==0)){
        	setTitle(title);
        }
    }

    public char getMnemonicChar(){
    	return mnemonic;
    }
    
    
    
    /**
     * RadioButton set fore color
     */
    public void setForeground(Color c) {
        // Null is ignored. Other colors are wrapped in ColorUIResource, which Swing treats as
        // look-and-feel defaults that a UI update may replace.
        if (c!=null) {
            if (c instanceof ColorUIResource)
                super.setForeground(c);
            else
                super.setForeground(new ColorUIResource(c));
        }
    }
}
