/*
 * Wraps a PicobolAwtButton as a remote push button. Title, styles, bitmap settings and the
 * self-act flag are kept in fields, so they can be set before initialize creates the component,
 * which then applies them. A click stops the parent window's timer and sends a RemoteRecordAccept,
 * filled with all of the window's data, through the parent's controlfireevent. The default and
 * escape roles are registered on the parent window and released in destroy. Bitmap style switches
 * sizing to raw pixels and shows a piece of an image strip instead of a text label.
 */
package com.veltera.gui.client.awt;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;

public class RemotePushButton extends RemoteBaseGUIControl {
	private static final int BORDER_SZ_PX = 8;

	private static final int BORDER_LN_PX = 8;

	public static final int DEFAULT_TEXTBUTTON_WIDTH = 8;

	int bitmapWidth;
	int bitmapHeight;
	int bitmapNumber;

	boolean defaultButton = false;
	boolean escapeButton = false;
	boolean selfAct;

	String title = "";

	Image image;

	public RemotePushButton(GuiFactoryImpl gf) {
		super(gf);
	}

	protected void intFocusGained(boolean restore) {
	}

	public void setRowsCols(float rows, float cols) {
		// not used in AWT
	}

	/**
	 * The raw string is kept in title, and getTitle and getValue return it. The label instead
	 * shows the trimmed text as ScreenUtility.getMnemonicIdx leaves it in the buffer. Bitmap
	 * buttons never get a text label.
	 */
	public void setTitle(String t) {
		title = t;
		if (!bitmapStyle) {
			StringBuffer sb = new StringBuffer(t.trim());
			ScreenUtility.getMnemonicIdx(sb);
			t = sb.toString();
			if (guiComponent != null) {
				((PicobolAwtButton) guiComponent).setLabel(t);
			}
		}
	}

	public void setBorder(boolean v) {
		// not used in AWT
	}

	/**
	 * Bitmap buttons take the value as pixels. Text buttons scale the font height and add the
	 * border: a font 16 high with h=1 gives 24. With no font the result is 0.
	 */
	public int getGUIControlHeight(float h) {
		int result = 0;
		if (bitmapStyle) {
			result = (int) h;
		} else {
			if (font != null) {
				result = (int) (font.getHeight() * h) + BORDER_SZ_PX;
			}
		}
		return result;
	}

	public int getGUIControlWidth(float w) {
		int result = 0;
		if (bitmapStyle) {
			result = (int) w;
		} else {
			if (font != null) {
				result = (int) (font.getWidth() * w) + BORDER_SZ_PX;
			}
		}
		return result;
	}

	public float getDefaultWidth() {
		if (bitmapStyle) {
			return 16;
		}
		return DEFAULT_TEXTBUTTON_WIDTH;
	}

	public float getDefaultHeight() {
		if (bitmapStyle) {
			return 15;
		}
		return 1;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return title;
	}

	/**
	 * Only turning the role on informs the parent window. Turning it off only clears the flag, and
	 * destroy is what clears the parent's reference.
	 */
	public void setDefaultButton(boolean t) {
		defaultButton = t;
		if (t && parentWindow != null) {
			parentWindow.setDefaultButton(this);
		}
	}

	public boolean getDefaultButton() {
		return defaultButton;
	}

	public void setEscapeButton(boolean t) {
		escapeButton = t;
		if (t && parentWindow != null) {
			parentWindow.setEscapeButton(this);
		}
	}

	public boolean getEscapeButton() {
		return escapeButton;
	}

	/**
	 * Bit 4 gives an empty title "OK" and recurses with bit 1, so the button becomes the default.
	 * Bit 8 gives "CANCEL" and recurses with bit 2, so it becomes the escape button. bitmapStyle
	 * changes last, so a title set in the same call is applied under the previous style.
	 */
	public void setStyle(int s, boolean set) {
		if ((s & 4) == 4) {
			if (set && (title == null || title.length() == 0)) {
				setTitle("OK");
			}
			setStyle(1, set);
		}

		if ((s & 8) == 8) {
			if (set && (title == null || title.length() == 0)) {
				setTitle("CANCEL");
			}
			setStyle(2, set);
		}

		if ((s & 1) == 1) {
			setDefaultButton(set);
		}

		if ((s & 2) == 2) {
			setEscapeButton(set);
		}

		if ((s & 0x400000) == 0x400000) {
			selfAct = set;
			if (getComponent() != null) {
				getComponent().setSelfAct(set);
			}
		}
		// bitmap style
		if ((s & 0x8000) == 0x8000) {
			bitmapStyle = set;
		}
	}

	/**
	 * The value is parsed as a float and truncated, so "3.7" stores 3. For keys 12 and 20, an
	 * unparsable value leaves the fields alone and returns "0". Other keys go to the superclass
	 * whether or not parsing failed.
	 */
	public String setProp(Integer key, String value, int length) {
		String result = "0";
		int intValue = -1; // prime default is -1
		boolean error = false;
		try {
			intValue = (int) Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error = true;
		}

		switch (key.intValue()) {
		case 12:
			if (!error) {
				bitmapNumber = intValue;
				setImage();
				result = "1";
			}
			break;
		case 20:
			if (!error) {
				bitmapWidth = intValue;
				setImage();
				result = "1";
			}
			break;
		default:
			return super.setProp(key, value, length);
		}
		return result;
	}

	public void displayProp() {
	}

	public Rectangle getRealBounds() {
		Rectangle result = null;
		if (guiComponent != null) {
			result = this.guiComponent.getBounds();
		} else {
			result = new Rectangle(this.x, this.y, width, height);
		}
		return result;
	}

	public boolean isInputField() {
		return true;
	}

	public boolean isSelfAct() {
		if (guiComponent != null) {
			return guiComponent.getSelfAct();
		} else {
			return selfAct;
		}
	}

	public void setElementAt(int[] idxs) {
		// not used in AWT
	}

	public String setValue(java.lang.String v) {
		setTitle(v);
		return null;
	}

	/**
	 * A second call returns at once, so the listener is attached only once. setTitle and
	 * setSelfAct run after the component exists, so the cached title and flag reach it.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolAwtButton(0, bitmapStyle);
		((PicobolAwtButton) guiComponent)
				.addActionListener(new ActionListener() {
					// The IOException from firing the event is only printed, and the click is then
					// lost.
					public void actionPerformed(ActionEvent e) {
						try {
							if (guiComponent != null) {
								if (((RemoteDisplayWindow) parentWindow) != null) {
									((RemoteDisplayWindow) parentWindow)
											.stopTimer();
								}
								RemoteRecordAccept rra = new RemoteRecordAccept(
										16,
										17, e
												.getID());
								rra
										.setAllData(loadAllWindowDataValue());
								getParentBGW().controlfireevent(
										RemotePushButton.this, rra);
							}
						} catch (IOException ex) {
							ex.printStackTrace();
						}
					}
				});
		super.intInitialize();
		setTitle(title);
		guiComponent.addKeyListener(this);
		guiComponent.setSelfAct(selfAct);
	}

	/*
	 * AWT - Sets the image to be used as pushbutton's icon.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		if (!bitmapStyle) {
			return;
		}
		image = getLocalImage(imageId);
		if (bitmapWidth == 0) {
			bitmapWidth = width;
		}
		if (bitmapHeight == 0) {
			bitmapHeight = height;
		}
		setImage();
	}

	/**
	 * The image is shown only when a positive bitmap number and a loaded image are both present.
	 * Otherwise the button's image is cleared.
	 */
	private void setImage() {
		if (guiComponent == null || !bitmapStyle) {
			return;
		}
		PicobolAwtButton pb = (PicobolAwtButton) guiComponent;
		if (bitmapNumber > 0 && image != null) {
			Image imageStrip = ScreenUtility.getImage(bitmapWidth,
					bitmapHeight, image, bitmapNumber);
			pb.setImage(imageStrip);
		} else {
			pb.setImage(null);
		}
	}

	/**
	 * The parent's references are cleared only when they still point at this button, so a role
	 * taken over by another button stays with it.
	 */
	public void destroy() {
		if (parentWindow != null) {
			if (parentWindow.getDefaultButton() == this) {
				parentWindow.setDefaultButton(null);
			}
			if (parentWindow.getEscapeButton() == this) {
				parentWindow.setEscapeButton(null);
			}
		}

		super.destroy();
	}

	/**
	 * Bitmap buttons report their bounds without the border unless the
	 * sizes are given in pixels.
	 */
	public Rectangle getBounds() {
		Rectangle result = getRealBounds();
		if (bitmapStyle) {
			if (!sizesInPixel) {
				result.width -= BORDER_SZ_PX;
			}
			if (!linesInPixel) {
				result.height -= (BORDER_SZ_PX - 1);
			}
		}
		return result;
	}

	/**
	 * The component is resized only when setOnComp is true, and the layout manager is updated
	 * first. Otherwise only the cached size changes.
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		width = w;
		height = h;
		if (guiComponent != null && setOnComp) {
			updateLayoutManager();
			guiComponent.setSize(width, height);
		}
	}

	/**
	 * An explicit size in ps wins. Otherwise the default is 16 for bitmap buttons and 8 for text
	 * buttons.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if (ps.sizes > 0) {
			return ps.sizes;
		}
		if (bitmapStyle) {
			return 16;
		}
		return DEFAULT_TEXTBUTTON_WIDTH;
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight) {
		if (bitmapStyle) {
			return 15;
		} else {
			return super.paramgetDefaultHeight(ps, origHeight);
		}
	}

	public String getType() {
		return "pushbutton";
	}
}
