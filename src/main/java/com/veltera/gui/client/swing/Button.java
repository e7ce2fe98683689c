/*
 * A push button that can show a title, an image cut from a bitmap strip, or both, with an optional
 * flat look. setImage keeps the source image and builds the normal, disabled, rollover and pressed
 * icons from their strip numbers; after that, each bitmap-number setter rebuilds only its own
 * icon. setTitle takes a mnemonic from the title and puts the title either in the tooltip, for a
 * bitmap button with no title position, or in the button text. Flat mode hides the border and
 * fill, and for bitmap buttons it adds bevel borders on hover and press. While the button is
 * disabled, the requested foreground is held in savefg and applied on re-enable.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ScreenUtility;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class Button extends JButton {

	private static final long serialVersionUID = 1L;
	private boolean flat; // if true, set borderless
	private String title;
	private Image image;
	private MouseListener flatMouseListener; // mouseListener for flat on mouse over
	private Border defaultBorder; // default b. to be restore when unset flat
	/**
	 * Strip number of the normal icon; 0 means none, and setImage raises it to 1.
	 */
	private int bitmapNumber;
	private int bitmapDisabled;
	private int bitmapPressed;
	private int bitmapRollover;
	private int bitmapWidth;
	private int bitmapHeight;
	private boolean multiline;
	/**
	 * A value of zero or less on a bitmap button keeps the title out of the text; 1 to 5 choose
	 * where the text sits beside the icon.
	 */
	private int titlePosition;
	private boolean hasBitmap;
	private char mnemonic;
	/**
	 * Foreground to restore when the button is enabled again; null when nothing is pending.
	 */
	private Color savefg = null;
	/**
	 * Target size for strip icons, used only when its height is above zero and below the preferred
	 * height.
	 */
	private Dimension scalebitmaptosize;
		
	public Button() {
		super();
	}

	public void setHasBitmap(boolean b) {
		hasBitmap = b;
	}
		
	public void setMultiline(boolean m) {
		multiline = m;
		// The stored title is applied again so the text is rebuilt as one line or several.
		setTitle(title);
	}
	
	/**
	 * Before any image is set, only the number is stored; setImage builds the icon later.
	 */
	public void setBitmapNumber(int n) {
		bitmapNumber = n;
		if (image != null) {
			setIcon(getIcon(bitmapNumber));
		}
	}
	
	public void setBitmapDisabled(int n) {
		bitmapDisabled = n;
		if (image != null) {
			setDisabledIcon(getIcon(bitmapDisabled));
		}
	}
	
	public void setBitmapRollover(int n) {
		bitmapRollover = n;
		if (image != null) {
			setRolloverIcon(getIcon(bitmapRollover));
		}
	}
	
	public void setBitmapPressed(int n) {
		bitmapPressed = n;
		if (image != null) {
			setPressedIcon(getIcon(bitmapPressed));
		}
	}
	
	public void setBitmapWidth(int w) {
		bitmapWidth = w;
	}
	
	private Icon getIcon(int strip) {
		// A strip number of zero or less gives a null icon, so that button state has no icon of
		// its own.
		if (strip > 0) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth, bitmapHeight, image, strip);
			if (imageStrip != null) {
                // Scaling applies only when the preferred height exceeds the target height. A zero
                // target width falls back to the preferred width: with a target of 0x16 and a
                // preferred height of 24, the strip is scaled to the preferred width by 16.
                if (scalebitmaptosize != null && scalebitmaptosize.height > 0 && 
                		getPreferredSize().height > scalebitmaptosize.height) {
                	// Scale type 3, alignment 5 (centered)
    				return new ImageIcon(ScreenUtility.scale(imageStrip,	
    						scalebitmaptosize.width > 0 ? scalebitmaptosize.width : getPreferredSize().width, 
    								scalebitmaptosize.height > 0 ? scalebitmaptosize.height : getPreferredSize().height,  
    										3, 5));
                }
                else {
                	return new ImageIcon(imageStrip);
                }
			}
			return null;
		} else {
			return null;
		}
	} 
    
	public void setImage(Image image, int width, int height) {
		// hasBitmap never goes back to false here, so a later null image does not clear it.
		hasBitmap |= image != null;   
		this.image = image;
		bitmapHeight = height;
		// A width already set through setBitmapWidth takes precedence over the width passed in.
		if (bitmapWidth == 0) {
			bitmapWidth = width;
		}
		if (bitmapNumber == 0) {
			bitmapNumber = 1; 
		}
		setIcon(getIcon(bitmapNumber));
		setDisabledIcon(getIcon(bitmapDisabled));
		setRolloverIcon(getIcon(bitmapRollover));
		setPressedIcon(getIcon(bitmapPressed));
		
		if (hasBitmap) {
			// A flat button with a pressed strip hides its border, since the pressed image already
			// shows the state.
			if (bitmapPressed > 0 && flat) {
				setBorderPainted(false);
			} else {
				// Restore standard border hidden in previous call
				setBorderPainted(true);
			}
		}
	         
	}
	
	public void setFlat(boolean f) {
		this.flat = f;
		if (flat) {
			// The current border is saved so that setFlat(false) can put it back.
			defaultBorder = getBorder();
			setBorder(null);
			setContentAreaFilled(false);
			// The hover listener is added only if hasBitmap is already true, so the bitmap must be
			// set before setFlat for bevels to appear. The null check stops the listener from
			// being added twice.
			if(hasBitmap && flatMouseListener == null) {
				flatMouseListener = new MouseAdapter() {
					public void mouseEntered(MouseEvent e) {
						if (isEnabled()) setBorder(BorderFactory.createRaisedBevelBorder());
					}
					public void mouseExited(MouseEvent e) {
						if (isEnabled()) setBorder(null);
					}
					public void mousePressed(MouseEvent e) {
						if (isEnabled()) setBorder(BorderFactory.createLoweredBevelBorder());
					}
					public void mouseReleased(MouseEvent e) {
						// The raised bevel comes back only when the mouse is released over the
						// button.
						if (isEnabled() && contains(e.getPoint())) setBorder(BorderFactory.createRaisedBevelBorder());
					}
				};
				this.addMouseListener(flatMouseListener);
			}
	        if (bitmapPressed > 0) {
	            setBorderPainted(false);
	        }
		} else {
			if (defaultBorder != null) {
				setBorder(defaultBorder);   			
			}
			setContentAreaFilled(true);
			if(flatMouseListener != null) {
				removeMouseListener(flatMouseListener);
				flatMouseListener = null;
			}
		}
    }
	    
	public void setTitle(String t) {
		title = t;
		// A title that is null after trimming changes nothing beyond the stored title.
		t =  ScreenUtility.rightTrim(title);
		if (t != null) {
	 		StringBuffer sb = new StringBuffer(t);
			// The character at the returned index of the buffer, as it stands after the call,
			// becomes the mnemonic. A negative index keeps the previous mnemonic.
			int idx = ScreenUtility.getMnemonicIdx(sb);
			if (idx >= 0) {
				mnemonic = sb.charAt(idx);
			}
			// An icon-only button clears its text and uses the title as the tooltip only when no
			// tooltip is set, so an explicit tooltip takes precedence.
			if (hasBitmap && titlePosition <= 0) {
				setText(null);
				if (getToolTipText() == null || getToolTipText().length() == 0) {
					super.setToolTipText(RemoteBaseGUIControl.buildTitle(sb.toString(), idx, false));
				}
			} else {
				if (multiline) {
					setText(RemoteBaseGUIControl.buildTitle(sb.toString(), idx, true));
				} else {
					setText(sb.toString());
					// The index is checked against the buffer length before it is used as the
					// displayed mnemonic index.
					if (idx >= 0 && idx < sb.length()) {
						setDisplayedMnemonicIndex(idx);
					}
				}
				// The text is set first because buildForeground does nothing while the text is
				// null.
				buildForeground();
			}
		}
	 }
	 
	public void setToolTipText(String tt) {
		super.setToolTipText(tt);
		// Clearing the tooltip on an icon-only button refills it from the title.
		if ((tt == null || tt.length() == 0) && title != null && hasBitmap && titlePosition <= 0) {
			setTitle(title);
		}
	}
	
	public char getMnemonicChar() {
		return mnemonic;
	}	
	
	public void setTitlePosition(int pos) {
		int oldPos = titlePosition;
		titlePosition = pos;
		switch (titlePosition) {
			case 1: // left
				setHorizontalTextPosition(SwingConstants.LEFT);
				setVerticalTextPosition(SwingConstants.CENTER);
				break;
			case 2: // right
				setHorizontalTextPosition(SwingConstants.RIGHT);
				setVerticalTextPosition(SwingConstants.CENTER);
				break;
			case 3: // over
				setHorizontalTextPosition(SwingConstants.CENTER);
				setVerticalTextPosition(SwingConstants.TOP);
				break;
			case 4: // under
				setHorizontalTextPosition(SwingConstants.CENTER);
				setVerticalTextPosition(SwingConstants.BOTTOM);
				break;
			case 5: // overlay
				setHorizontalTextPosition(SwingConstants.CENTER);
				setVerticalTextPosition(SwingConstants.CENTER);
				break;
			default :
				break;
		}
		// The XOR is true only on a switch between zero and nonzero, such as 0 to 3 or 2 to 0, and
		// false for 1 to 4.
		if ((oldPos == 0) ^ (pos == 0)) {
			// Title shown or hidden: rebuild the text.
			setTitle(title);
		}
		
	}

	private void buildForeground() {
		// When disabled, save the foreground and show the look and feel's
		// disabled text color; restore the saved color when enabled again.
		if (getText() != null) {
			if (!isEnabled()) {
				if (savefg == null) {
					savefg = getForeground();
				}
				// A missing look-and-feel entry falls back to the second key, then to gray
				// 153,153,153.
				Color disableC = UIManager.getColor("Button.disabledText");
				if (disableC == null) {
					disableC = UIManager.getColor("Button.disabledForeground");
				}
				if (disableC == null) {
					disableC = new ColorUIResource(153, 153, 153);
				}
				// The superclass setter is called directly so that the disabled color does not
				// overwrite savefg through the override.
				super.setForeground(disableC);
			} else if (savefg != null) {
				// At this point the button is enabled, so the override passes the color straight
				// to the superclass.
				setForeground(savefg);
				savefg = null;
			}
		}
	}
	public void setEnabled(boolean b) {
		// Disabling removes any bevel left by hover, because the flat listener ignores events
		// while disabled.
		if (!b && flat) {
			setBorder(null);
		}
		super.setEnabled(b);
		// This runs after the superclass call so isEnabled already reports the new state.
		buildForeground();
	}
	public void setForeground(Color f) {
		// While disabled, the color is only saved, and it is applied when buildForeground runs on
		// re-enable.
		if (!isEnabled()) {
			savefg = f;			
		} else {
			super.setForeground(f);
		}
	}

	public void setScaleBitmapToSize(Dimension scalebitmaptosize) {
		// This is read only in getIcon, so it takes effect when the icons are next rebuilt.
		this.scalebitmaptosize = scalebitmaptosize;
	}
	
	public int getImageWidth() {
		// Returns the width from setBitmapWidth or, if none was set, the width from the first
		// setImage.
		return bitmapWidth;
	}

}
