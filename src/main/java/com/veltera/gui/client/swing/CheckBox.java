/*
 * A Swing check box that can take its state icons from fixed-size strips of one shared image, put
 * its title on any side of the icon, and switch to a flat look. setImage cuts an icon for every
 * state through getIcon, and each strip setter rebuilds its own icon once an image is present.
 * setTitle either shows the title as text or, for an icon-only box, moves it into the tooltip.
 * updateIconTextGap runs after size, font and title changes and widens the gap so that
 * left-aligned left text keeps to the left edge. An item listener keeps the bevel border in step
 * with the selection.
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
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;

public class CheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	/**
	 * Value of leftTextAlignment that makes updateIconTextGap stretch the icon-text gap.
	 */
	private static final int LEFT_TEXT_LEFT = 1;

	private boolean flat;
	private String title;
	private Image image;
	private MouseListener flatMouseListener;
	private Border defaultBorder;
	/**
	 * Strip indexes into the image, one per button state; 0 means no icon for that state, because
	 * getIcon returns null for indexes of 0 or below.
	 */
	private int bitmapNumber;
	private int bitmapDisabled;
	private int bitmapDisabledSelected;
	private int bitmapPressed;
	private int bitmapRollover;
	private int bitmapSelected;
	private int bitmapRolloverSelected;
	private int bitmapWidth;
	private int bitmapHeight;
	private boolean multiline;
	/**
	 * 0 means no placement, so an icon-only box shows its title as tooltip; 1 puts text left of
	 * the icon, 2 right of it, 3 above and 4 below.
	 */
	private int titlePosition;
	private boolean hasBitmap;
	private boolean vTop;
	private char mnemonic;
	/**
	 * Read once from the first gap Swing reports, so each recalculation starts from the untouched
	 * gap instead of a stretched one.
	 */
	private Integer defaultIconTextGap;
	private int leftTextAlignment;
	private boolean leftText;

	public CheckBox() {
		setOpaque(true);
		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				drawBorder(isSelected());
			}
		});
	}

	public void setHasBitmap(boolean b) {
		this.hasBitmap = b;
	}

	public void setVTop(boolean vtop) {
		this.vTop = vtop;
		// do not override text vertical position when the title is placed
		// above or below the icon
		if (titlePosition != 3
				&& titlePosition != 4) {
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
	 * Only a width change affects the stretched gap, which depends on actual versus preferred
	 * width.
	 */
	public void setBounds(int x, int y, int width, int height) {
		int oldWidth = getSize().width;
		super.setBounds(x, y, width, height);
		if (oldWidth != width) {
			updateIconTextGap();
		}
	}

	public void setFont(Font font) {
		super.setFont(font);
		updateIconTextGap();
	}

	/**
	 * Chooses position 1 or 2 unless the title sits above or below; setTitlePosition case 1 then
	 * reads leftText to right-align the content.
	 */
	public void setLeftText(boolean lt) {
		this.leftText = lt;
		if (leftText) {
			if (titlePosition != 3
					&& titlePosition != 4) {
				setTitlePosition(1);
			}
		} else {
			if (titlePosition != 3
					&& titlePosition != 4) {
				setTitlePosition(2);
			}
		}
	}

	public void setMultiline(boolean m) {
		this.multiline = m;
		// Re-applies the stored title so the text is rebuilt in multi-line or single-line form.
		setTitle(title);
	}

	/**
	 * Each strip setter only stores the index while no image is set; setImage applies it later,
	 * and afterwards the icon is rebuilt at once.
	 */
	public void setBitmapNumber(int n) {
		this.bitmapNumber = n;
		if (this.image != null) {
			setIcon(getIcon(bitmapNumber));
		}
	}

	public void setBitmapDisabled(int n) {
		this.bitmapDisabled = n;
		if (this.image != null) {
			setDisabledIcon(getIcon(bitmapDisabled));
		}
	}

	public void setBitmapDisabledSelected(int n) {
		this.bitmapDisabledSelected = n;
		if (this.image != null) {
			setDisabledSelectedIcon(getIcon(bitmapDisabledSelected));
		}
	}

	public void setBitmapRollover(int n) {
		this.bitmapRollover = n;
		if (this.image != null) {
			setRolloverIcon(getIcon(bitmapRollover));
		}
	}

	public void setBitmapSelected(int n) {
		this.bitmapSelected = n;
		if (this.image != null) {
			setSelectedIcon(getIcon(bitmapSelected));
		}
	}

	public void setBitmapRolloverSelected(int n) {
		this.bitmapRolloverSelected = n;
		if (this.image != null) {
			setRolloverSelectedIcon(getIcon(bitmapRolloverSelected));
		}
	}

	public void setBitmapPressed(int n) {
		this.bitmapPressed = n;
		if (this.image != null) {
			setPressedIcon(getIcon(bitmapPressed));
		}
	}

	public void setBitmapWidth(int w) {
		this.bitmapWidth = w;
	}

	/**
	 * Returns null when the index is 0 or below or when the strip cannot be cut; passing that null
	 * to a Swing icon setter clears that state's icon.
	 */
	private Icon getIcon(int strip) {
		if (strip > 0) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth,
					bitmapHeight, image, strip);
			if (imageStrip != null) {
				return new ImageIcon(imageStrip);
			}
		}

		return null;
	}

	/**
	 * The width argument is used only when no width was set earlier, so setBitmapWidth(16)
	 * followed by setImage(img, 64, 16) still cuts 16-pixel strips; the normal icon defaults to
	 * strip 1.
	 */
	public void setImage(Image image, int width, int height) {
		this.hasBitmap = (image == null) ? false : true;
		this.image = image;
		this.bitmapHeight = height;
		if (bitmapWidth == 0)
			bitmapWidth = width;

		if (this.bitmapNumber == 0)
			this.bitmapNumber = 1;

		setIcon(getIcon(this.bitmapNumber));
		setDisabledIcon(getIcon(bitmapDisabled));
		setDisabledSelectedIcon(getIcon(bitmapDisabledSelected));
		setRolloverIcon(getIcon(bitmapRollover));
		setPressedIcon(getIcon(bitmapPressed));
		setSelectedIcon(getIcon(bitmapSelected));
		setRolloverSelectedIcon(getIcon(bitmapRolloverSelected));

		if (hasBitmap) {
			// With a selected-state strip on a flat box the image itself shows selection, so no
			// border is painted; otherwise the border stays visible for drawBorder's bevels.
			if (bitmapSelected > 0 && flat) {
				setBorderPainted(false);
			} else {
				setBorderPainted(true);
			}
		}
	}

	/**
	 * Acts only for a bitmap box with no selected strip: lowered bevel when selected, otherwise no
	 * border if flat or a raised bevel if not.
	 */
	public void drawBorder(boolean selected) {
		if (hasBitmap && bitmapSelected == 0) {
			if (selected)
				setBorder(BorderFactory.createLoweredBevelBorder());
			else {
				if (flat) {
					setBorder(null);
				} else {
					setBorder(BorderFactory.createRaisedBevelBorder());
				}
			}
		}
	}

	public void setVisible(boolean v) {
		super.setVisible(v);
		// Selection may have changed while hidden, so the border is re-synced on showing.
		if (v)
			drawBorder(isSelected());
	}

	public void setFlat(boolean f) {
		this.flat = f;
		if (this.flat) {
			// Kept so that setFlat(false) can restore the border in use before going flat.
			defaultBorder = getBorder();
			setBorder(null);
			setContentAreaFilled(false);
			// An icon-only flat box with no title and no title position is centred.
			if (hasBitmap && titlePosition == 0
					&& title == null) {
				setHorizontalAlignment(SwingConstants.CENTER);
			}

			// Added at most once; the border is raised on hover and cleared on exit or release,
			// while a selected box keeps the lowered bevel that drawBorder set.
			if (hasBitmap && flatMouseListener == null && bitmapSelected == 0) {
				flatMouseListener = new MouseAdapter() {
					public void mouseEntered(MouseEvent e) {
						if (isEnabled() && !isSelected()) {
							setBorder(BorderFactory.createRaisedBevelBorder());
						}
					}

					public void mouseExited(MouseEvent e) {
						if (isEnabled() && !isSelected())
							setBorder(null);
					}

					public void mousePressed(MouseEvent e) {
					}

					public void mouseReleased(MouseEvent e) {
						if (isEnabled()) {
							if (!isSelected()) {
								setBorder(null);
							}
						}
					}
				};
				addMouseListener(flatMouseListener);
			}

			if (bitmapSelected > 0) {
				setBorderPainted(false);
			}

		} else {
			if (defaultBorder != null) {
				setBorder(defaultBorder);
			}

			setContentAreaFilled(true);
			// Cleared so that a later setFlat(true) can attach a fresh listener.
			if (flatMouseListener != null) {
				removeMouseListener(flatMouseListener);
				flatMouseListener = null;
			}
		}
	}

	public void setTitle(String t) {
		this.title = t;
		// The stored title stays raw; only the right-trimmed copy is laid out. When no mnemonic
		// index is found, the previous mnemonic character is kept.
		t = ScreenUtility.rightTrim(title);
		if (t != null) {
			StringBuffer sb = new StringBuffer(t);
			int idx = ScreenUtility.getMnemonicIdx(sb);
			if (idx >= 0) {
				mnemonic = sb.charAt(idx);
			}
			// Icon-only mode: the text is hidden and the title becomes the tooltip unless a
			// non-empty tooltip is already set.
			if (hasBitmap && titlePosition <= 0) {
				setText(null);
				if (getToolTipText() == null
						|| getToolTipText().length() == 0) {
					super.setToolTipText(RemoteBaseGUIControl.buildTitle(sb
							.toString(), idx, false));
				}
			} else {
				if (multiline) {
					setText(RemoteBaseGUIControl.buildTitle(sb.toString(), idx,
							true));
				} else {
					setText(sb.toString());
					// The index is checked against the text length so the underlined mnemonic
					// always falls inside the shown text.
					if (idx >= 0 && idx < sb.length()) {
						setDisplayedMnemonicIndex(idx);
					}
				}
			}
		}
		// New text changes the preferred width, so the stretched gap must be recomputed.
		updateIconTextGap();
	}

	public void setToolTipText(String tt) {
		super.setToolTipText(tt);
		// Clearing the tooltip in icon-only mode puts the title back as the tooltip.
		if ((tt == null || tt.length() == 0) && title != null) {
			if (hasBitmap && titlePosition <= 0) {
				setTitle(title);
			}
		}
	}

	public void setTitlePosition(int pos) {
		int oldPos = titlePosition;
		titlePosition = pos;
		switch (titlePosition) {
		case 1:
			setHorizontalTextPosition(SwingConstants.LEFT); // 2
			setVerticalTextPosition(SwingConstants.CENTER); // 0
			if (leftText) {
				setHorizontalAlignment(SwingConstants.RIGHT); // 4
			} else {
				setHorizontalAlignment(SwingConstants.LEFT); // 2
			}
			break;
		case 2:
			setHorizontalTextPosition(SwingConstants.RIGHT); // 4
			setVerticalTextPosition(SwingConstants.CENTER); // 0
			setHorizontalAlignment(SwingConstants.LEFT); // 2
			break;
		case 3:
			setHorizontalTextPosition(SwingConstants.CENTER); // 0
			setVerticalTextPosition(SwingConstants.TOP); // 1
			setHorizontalAlignment(SwingConstants.CENTER); // 0
			break;
		case 4:
			setHorizontalTextPosition(SwingConstants.CENTER); // 0
			setVerticalTextPosition(SwingConstants.BOTTOM); // 3
			setHorizontalAlignment(SwingConstants.CENTER); // 0
			break;
		}
		// The title is laid out again only when moving to or from 0, because only then does it
		// switch between text and tooltip; 0 to 2 triggers it, 1 to 2 does not.
		if (oldPos == 0 ^ pos == 0) {
			setTitle(title);
		}
	}
	
	public int getLeftTextAlignment() {
		return leftTextAlignment;
	}

	public void setLeftTextAlignment(int leftTextAlignment) {
		this.leftTextAlignment = leftTextAlignment;
		if (titlePosition == 1 && leftText) {
			updateIconTextGap();
		}
	}
	
	private int getDefaultIconTextGap() {
		if (defaultIconTextGap == null) {
			defaultIconTextGap = new Integer(getIconTextGap());
		}
		return defaultIconTextGap.intValue();
	}

	/**
	 * Resets to the default gap before measuring, so the preferred width is taken at that gap.
	 * With width 120, preferred 80 and gap 4, the new gap is 44 and the text moves to the left
	 * edge.
	 */
	private void updateIconTextGap() {
		int ditg = getDefaultIconTextGap();
		setIconTextGap(ditg);
		if (leftText && leftTextAlignment == LEFT_TEXT_LEFT
				&& titlePosition != 3
				&& titlePosition != 4) {
			int prefWidth = getPreferredSize().width;
			int realWidth = getSize().width;
			if (realWidth > prefWidth) {
				setIconTextGap(realWidth - prefWidth + ditg);
			}
		}
	}

	public char getMnemonicChar() {
		return mnemonic;
	}

	public void setForeground(Color c) {
		// A null colour is ignored. Other colours are wrapped as ColorUIResource, so a
		// look-and-feel update treats them as defaults and may replace them.
		if (c != null) {
			if (c instanceof ColorUIResource) {
				super.setForeground(c);
			} else {
				super.setForeground(new ColorUIResource(c));
			}
		}
	}
}
