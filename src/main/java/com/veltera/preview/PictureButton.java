/*
 * Draws a clickable image on an AWT canvas, optionally only a sub-rectangle of a larger image,
 * with a 3D border and a one-pixel shift while pressed. The constructor enables mouse, key and
 * focus events, and processEvent handles them by updating the pressed, isOn and mouseEntered
 * flags, repainting, and on release calling fireEvent. A plain button notifies action listeners,
 * while a bistate button toggles isOn on each release and notifies item listeners instead.
 * updateImage blocks until the image is loaded so that its size can set the preferred size.
 */
package com.veltera.preview;

import java.awt.AWTEvent;
import java.awt.AWTEventMulticaster;
import java.awt.AlphaComposite;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.ItemSelectable;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

/**
 * This class allows you to create customizable and flat buttons. It supports
 * picture button images, displacement on press event
 * 
 */
public class PictureButton extends Canvas implements ItemSelectable {

	private Image image;
	/**
	 * flat hides the border except on hover or press; bistate makes each release toggle isOn
	 * instead of acting as a momentary button.
	 */
	private boolean flat, bistate;
	/**
	 * When set, only this rectangle of the image is shown, and its size alone sets the preferred
	 * size.
	 */
	private Rectangle imagePortion;
	private ActionListener actionListener;
	private ItemListener itemListener;
	private FocusListener focusListener;
	private String actionCommand;
	/**
	 * pressed selects the sunken border and one-pixel shift in paint, and for a bistate button it
	 * mirrors isOn after each release; mouseEntered is the hover state and is only set for flat
	 * buttons.
	 */
	private boolean pressed, isOn, mouseEntered;

	private MediaTracker mt;
	private Dimension preferredSize;

	public PictureButton(Image image) {
		this(image, null, false, false);
	}

	public PictureButton(Image image, Rectangle imagePortion) {
		this(image, imagePortion, false, false);
	}

	public PictureButton(Image image, Rectangle imagePortion, boolean flat) {
		this(image, imagePortion, flat, false);
	}

	public PictureButton(Image image, boolean flat) {
		this(image, null, flat, false);
	}

	public PictureButton(Image image, boolean flat, boolean bistate) {
		this(image, null, flat, bistate);
	}

	public PictureButton(Image img, Rectangle imagePortion, boolean flat,
			boolean bistate) {
		this.flat = flat;
		this.bistate = bistate;
		this.imagePortion = imagePortion;
		// The tracker is bound to this component and is used by updateImage to wait for loading,
		// so it must exist before the first updateImage call.
		mt = new MediaTracker(this);
		if (img != null)
			updateImage(img);
		// Enabling these masks makes processEvent receive mouse, key and focus events even when no
		// listeners of those kinds are registered.
		enableEvents(AWTEvent.FOCUS_EVENT_MASK
				| AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK);
	}

	public void updateImage(Image img) {
		if (image != null) {
			mt.removeImage(image, 0);
		}
		// Tracking only the current image under id 0 lets waitForAll wait for just that image, so
		// that its width and height are known below.
		mt.addImage(img, 0);
		image = img;
		try {
			mt.waitForAll();
		} catch (InterruptedException e) {
			System.err.println("Error " + e); // NOTRANS
			e.printStackTrace();
			// Restoring the interrupt flag lets code further up this thread still see the
			// interruption.
			Thread.currentThread().interrupt();
		}
		// Adds two pixels of room around the image, so a 16x16 image or portion gives an 18x18
		// preferred size.
		int ins = 2;

		if (preferredSize == null) {
			preferredSize = new Dimension();
		}
		if (imagePortion == null) {
			preferredSize.setSize(image.getWidth(null) + ins, image
					.getHeight(null)
					+ ins);
		} else {
			preferredSize.setSize(imagePortion.width + ins, imagePortion.height
					+ ins);
		}
		repaint();
	}

	/*
	 * @see java.awt.Component#paint(java.awt.Graphics)
	 */
	public void paint(Graphics g) {
		int x = 0, y = 0;
		Graphics2D g2d = (Graphics2D) g;
		int width, height, inset;
		width = getSize().width;
		height = getSize().height;
		// A pressed button draws its image one pixel right and down, which together with the
		// sunken border gives the press effect.
		inset = pressed ? 1 : 0;

		g.setClip(0, 0, width, height);
		// Non-flat buttons always get a border, and flat ones only while hovered or pressed; the
		// border is raised when not pressed and sunken when pressed.
		if (!flat || flat && (mouseEntered) || pressed)
		{
			g2d.draw3DRect(0, 0, width - 1, height - 1, !pressed);
		}

		// if disabled must draw it with transparency.
		if (!isEnabled()) {
			// Draws everything after this point at 30% opacity to mark the button as disabled.
			g2d.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER,
					0.3f));
		}
		if (imagePortion != null) {
			// Centering uses the portion size, drawing is clipped to the portion, and the shift
			// brings the portion's corner to the centered position.
			x = (width - imagePortion.width) / 2 + inset;
			y = (height - imagePortion.height) / 2 + inset;
			g2d.clipRect(x, y, imagePortion.width, imagePortion.height);
			g2d.translate(-imagePortion.x, -imagePortion.y);
		}
		if (image != null) {
			if (imagePortion == null) {
				// For example, a 40-pixel-wide button with a 16-pixel image gives x = 12, or 13
				// while pressed.
				x = (getSize().width - image.getWidth(null)) / 2 + inset;
				y = (getSize().height - image.getHeight(null)) / 2 + inset;
			}
			g2d.drawImage(image, x, y, this);
		}
	}

	public Dimension getPreferredSize() {
		// Before any image is set, this falls back to the current size.
		if (preferredSize != null)
			return preferredSize;
		return getSize();
	}

	/**
	 * @return the on state for a bistate button, otherwise false
	 */
	public boolean getState() {
		if (bistate)
			return isOn;
		else
			return false;
	}

	/**
	 * @param s
	 *            the new on state; ignored if the button is not bistate
	 */
	public void setState(boolean s) {
		if (bistate) {
			isOn = s;
			// Keeping pressed equal to isOn makes a bistate button that is on stay drawn sunken.
			pressed = s;
			repaint();
		}
	}

	@Override
	public void setEnabled(boolean value) {
		boolean preStatus = isEnabled();
		super.setEnabled(value);
		// A disabled button loses its hover state so that a flat button does not keep its border;
		// the repaint happens only when the enabled state actually changes, which also switches
		// the translucent drawing.
		if (!value) {
			mouseEntered = false;
		}
		if (value != preStatus) {
			repaint();
		}
	}

	@Override
	public void processEvent(AWTEvent e) {
		int ID = e.getID();
		switch (ID) {
		case MouseEvent.MOUSE_PRESSED:
			if (bistate) {
				// Pressing a bistate button that is already on leaves it sunken; the toggle itself
				// happens on release.
				if (!isOn) {
					pressed = true;
				}
			} else {
				pressed = true;
			}
			repaint();
			break;
		case MouseEvent.MOUSE_RELEASED:
			if (bistate) {
				// Each release flips isOn and makes pressed follow it before listeners are told of
				// the new state.
				isOn = !isOn;
				if (isOn) {
					pressed = true;
				} else {
					pressed = false;
				}
			} else {
				pressed = false;
			}
			repaint();

			fireEvent();
			break;
		case KeyEvent.KEY_RELEASED:
			int keyID = ((KeyEvent) e).getKeyCode();
			// Enter or Space acts like a mouse release, including the toggle for bistate buttons;
			// the key press itself does not set the pressed look.
			if ((keyID == KeyEvent.VK_ENTER) || (keyID == KeyEvent.VK_SPACE)) {
				if (bistate) {
					isOn = !isOn;
					if (isOn) {
						pressed = true;
					} else {
						pressed = false;
					}
				} else {
					pressed = false;
				}
				repaint();

				fireEvent();
			}

			break;
		// keyboard focus highlights a flat button like the mouse does
		case FocusEvent.FOCUS_GAINED:
			if (!mouseEntered && flat) {
				mouseEntered = true;
				repaint();
			}
			break;
		case MouseEvent.MOUSE_ENTERED:
			if (flat) {
				mouseEntered = true;
				repaint();
			}
			break;
		case FocusEvent.FOCUS_LOST:
			if (mouseEntered && flat) {
				mouseEntered = false;
				repaint();
			}
			break;
		case MouseEvent.MOUSE_EXITED:
			if (flat) {
				mouseEntered = false;
				repaint();
			}
			break;
		default:
		}
		// Passing the event on keeps the standard Canvas processing for listeners registered
		// through Component.
		super.processEvent(e);
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public void addActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.add(actionListener, l);
	}

	public void removeActionListener(ActionListener l) {
		actionListener = AWTEventMulticaster.remove(actionListener, l);
	}

	public void addItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.add(itemListener, l);
	}

	public void removeItemListener(ItemListener l) {
		itemListener = AWTEventMulticaster.remove(itemListener, l);
	}

	public Object[] getSelectedObjects() {
		// The button itself is always the single selected object, whatever its state.
		Object[] o = new Object[1];
		o[0] = this;
		return o;
	}

	private void fireEvent() {
		// A bistate button reports the new isOn as SELECTED or DESELECTED, and only to item
		// listeners; a plain button sends an ActionEvent carrying the current action command, and
		// only to action listeners.
		if (bistate) {
			if (itemListener != null) {
				ItemEvent event = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, this,
						isOn ? ItemEvent.SELECTED : ItemEvent.DESELECTED);
				itemListener.itemStateChanged(event);
			}
		} else {
			if (actionListener != null) {
				ActionEvent event = new ActionEvent(this,
						ActionEvent.ACTION_PERFORMED, actionCommand);
				actionListener.actionPerformed(event);
			}
		}
	}
}
