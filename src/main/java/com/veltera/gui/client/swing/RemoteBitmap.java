/*
 * A bitmap control that shows one frame of a loaded image strip in a PicobolBmpLabel. It can cycle
 * frames on a background thread, scale the image and make one color transparent. Settings arrive
 * through numbered setProp keys. setImage loads the image by id, applies transparency and scaling,
 * and sizes the control to the image when no size is set. Mouse events go to the display window
 * when it has mouse flags and the bitmap is not in a toolbar. Otherwise, if events are enabled,
 * enter, exit, press and double-click are pushed as events with distinct codes. The timer thread
 * and the setters share bitmapNumber, bitmapStart, bitmapEnd and image.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;

import java.awt.Image;
import java.awt.event.MouseEvent;

public class RemoteBitmap extends RemoteBaseGUIControl {

	/**
	 * Each new timer first stops the previous one by clearing its goImage flag, so only the latest
	 * thread keeps advancing frames.
	 */
	BmpTimer timer;

	/**
	 * Index of the frame shown from the strip; bitmapStart and bitmapEnd bound the animation
	 * cycle. All three start at 1.
	 */
	int bitmapNumber = 1;
	int bitmapStart = 1;
	int bitmapEnd = 1;
	/**
	 * Animation period in milliseconds. setProp stores the given value times 10, so 5 gives 50 ms,
	 * and 0 or less means no animation.
	 */
	int bitmapTimer;
	/**
	 * -1 means no color is made transparent.
	 */
	int transparentColor = -1;
	int bitmapScale = 0;
	/**
	 * image is the working copy, possibly made transparent and scaled. imageOrig keeps the copy
	 * taken before scaling and is handed to the label together with the scale mode.
	 */
	Image image, imageOrig;
	boolean hasEvents;

	public RemoteBitmap(GuiFactoryImpl gf) {
		super(gf);
	}

	/**
	 * Either starts a fresh animation thread or, with no timer, draws frame bitmapNumber once, cut
	 * to the label's current size. Nothing happens before initialize creates the label or before
	 * an image is loaded.
	 */
	public void displayProp() {
		if (guiComponent != null) {
			if (image == null)
				return;
			PicobolBmpLabel bmp = (PicobolBmpLabel)guiComponent;
			if (bitmapTimer > 0) {
				if (timer != null)
					timer.goImage = false;
				timer = new BmpTimer(bitmapTimer);
				timer.start();
			} else {
				Image currimage = ScreenUtility.getImage(bmp.getWidth(),
						bmp.getHeight(), image, bitmapNumber);
				if (currimage != null) {
					((PicobolBmpLabel)guiComponent).setImage(currimage, image, bitmapNumber);
				}
			}
		}
	}

	public float getDefaultHeight() {
		return -1;	// viene ridimesionato sull'immagine
	}

	public float getDefaultWidth() {
		return -1;	// viene ridimesionato sull'immagine
	}

	public int getGUIControlHeight(float height) {
		return (int) height;
	}

	public int getGUIControlWidth(float width) {
		return (int) width;
	}

	public String getTitle() {
		return null;
	}

	public String getValue() {
		return null;
	}

	public boolean hasStyle(String style) {
		return false;
	}
	
	/**
	 * Code 17023 is pushed only when the main window exists, is accepting input and is active.
	 * mouseExited follows the same rule with 17024, while mousePressed sends 17021 without the
	 * main-window check.
	 */
	public void mouseEntered(MouseEvent e) {
		if(parentWindow != null) {
	        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
	        if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
	            rdw.handleMouseEvents(e);
	        }
			else if(hasEvents)
			{
				if(rdw.getMainWindow() != null
								&& rdw.getMainWindow().isActiveAccept()
								&& rdw.getMainWindow().isActive())
				{
					CobolEventCouple cc = new CobolEventCouple(
							this,
							new RemoteRecordAccept(7,
									96, 17023, (short)0, 0, false, 
									false, true));
					pushEvent(cc);
				}
			}
		}
	}

	public void mouseExited(MouseEvent e) {
		if (parentWindow != null) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
				rdw.handleMouseEvents(e);
			} 
			else if(hasEvents)
			{
				if(rdw.getMainWindow() != null
								&& rdw.getMainWindow().isActiveAccept()
								&& rdw.getMainWindow().isActive())
				{
					CobolEventCouple cc = new CobolEventCouple(
							this,
							new RemoteRecordAccept(7,
									96, 17024, (short)0, 0, false, 
									false, true));
					pushEvent(cc);
				}
			}
		}
	}

	public void mousePressed(MouseEvent e) {
		if(parentWindow != null) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
                rdw.handleMouseEvents(e);
            }
			else if(hasEvents)
			{
				CobolEventCouple cc = new CobolEventCouple(
						this,
						new RemoteRecordAccept(7,
								96, 17021, (short)0, 0, false, 
								false, true));
				pushEvent(cc);
			}
        }
	}
	
	/**
	 * Moves and releases reach the window whenever the bitmap is outside a toolbar, regardless of
	 * mouse flags or hasEvents.
	 */
	public void mouseMoved(MouseEvent e) {
		if(parentWindow != null && parentToolbar == null) {
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
		}
	}
	
	public void mouseReleased(MouseEvent e) {
		if((parentWindow != null && parentToolbar == null)) {
			((RemoteDisplayWindow)parentWindow).handleMouseEvents(e);
		} 
	}
	
	public void mouseClicked(MouseEvent e) {
		if(parentWindow != null) {
            RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
            if (rdw.getMouseFlags() > 0 && parentToolbar == null) {
                rdw.handleMouseEvents(e);
            }
			else if(hasEvents)
			{
				// Single clicks are ignored. Any click count of 2 or more sends 17022, so a triple
				// click sends it too.
				if(e.getClickCount() >= 2)
				{
					CobolEventCouple cc = new CobolEventCouple(
							this,
							new RemoteRecordAccept(7,
									96, 17022, (short)0, 0, false, 
									false, true));
					pushEvent(cc);
				}
			}
		}
	}

	public boolean hasEvents()
	{
		return hasEvents;
	}
	
	/**
	 * Calling this more than once has no further effect; the label is created only once. imageOrig
	 * may still be null here, in which case setImage applies the scale once an image arrives.
	 */
	public void initialize() {
		if (guiComponent != null) {
			return;
		}
		guiComponent = new PicobolBmpLabel();
		super.intInitialize();
		((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, imageOrig);
	}

	protected void intFocusGained(boolean restore) {
	}

	public boolean isSelfAct() {
		return false;
	}

	public void setBorder(boolean border) {
	}

	public void setElementAt(int[] idxs) {
	}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		image = getLocalImage(imageId);

		if (image != null) {
			if (transparentColor >= 0)
				image = ScreenUtility.makeColorTransparent(image,
				transparentColor);
			imageOrig = image;
			// the component may not exist yet; initialize() applies the scale later
			if (guiComponent != null)
				((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, imageOrig);
			// Only a non-positive dimension is taken from the image. For example, width 40 and
			// height 0 with a 100x30 image gives 40x30.
			if (width <= 0 || height <= 0)
			{
				if (width <= 0)
					width = image.getWidth(null);
				if (height <= 0)
					height = image.getHeight(null);
				// in questo punto si deve dire ad un layout che questo
				// componente deve ingrandirsi nel layout corrente
				if (guiComponent != null)
					guiComponent.setSize(width, height);
			}
			// Scaling runs after the size is settled, so it targets the final width and height.
			// Transparency was applied earlier, so imageOrig already includes it.
			scaleImage();
			updateLayoutManager();
		}
	}

	/**
	 * The value is parsed once for every key. For a numeric key, a non-numeric value leaves the
	 * field unchanged and returns "0", while success returns "1". Key 256 reads a boolean and
	 * returns "0" in every case. Unknown keys go to the base class.
	 */
	public String setProp(Integer key, String value, int length) {
		String Return = "0";
		int intValue = 0;
		boolean error = false;

		try {
			intValue = Integer.parseInt(value);
		} catch (java.lang.NumberFormatException e) {
			error = true;
		}
		switch (key.intValue()) {
		case 9: {
			if (!error) {
				bitmapEnd = intValue;
				Return = "1";
			}
		}
			break;
		case 12: {
			if (!error) {
				bitmapNumber = intValue;
				Return = "1";
			}
		}
			break;
		case 17: {
			if (!error) {
				bitmapStart = intValue;
				Return = "1";
			}
		}
			break;
		case 18: {
			if (!error) {
				bitmapTimer = intValue * 10;
				// Without a component, only the period is stored; displayProp starts the thread
				// later.
				if (guiComponent != null) {
					if (timer != null)
						timer.goImage = false;
					timer = new BmpTimer(bitmapTimer);
					timer.start();
				}
				Return = "1";
			}
		}
			break;
		case 242: {
			if (!error) {
				transparentColor = intValue;
				if (image != null) {
					// Transparency is applied to the current image, which may already be scaled.
					// imageOrig is not updated here.
					image = ScreenUtility.makeColorTransparent(image,
							transparentColor);
					if (guiComponent != null) {
						((PicobolBmpLabel)guiComponent).setImage(image,
								image, bitmapNumber);
					}
				}
				Return = "1";
			}
		}
			break;
		case 256: {
			// Boolean.valueOf gives true only for "true" in any letter case; anything else,
			// including null, gives false.
			hasEvents = Boolean.valueOf(value).booleanValue();
		}
			break;
		case 295: {
			if (!error) {
				bitmapScale = intValue;
				if (guiComponent != null) {
					((PicobolBmpLabel)guiComponent).setBitmapScale(bitmapScale, imageOrig);
				}
				if (image != null) {
					// The label is refreshed only when scaleImage actually applied a scale mode.
					boolean ok = scaleImage();
					
					if (ok && guiComponent != null)
						((PicobolBmpLabel)guiComponent).setImage(
							image, image, bitmapNumber);							
				}
				Return = "1";			
			}
		}
			break;
		default: {
		    Return = super.setProp(key, value, length);
		}

		}
		return Return;
	}
	
	/**
	 * Maps bitmapScale 1 to type 0 with align 5, and 2 to type 1 with align 7, scaling to the
	 * control's width and height. Any other value leaves image unchanged and returns false.
	 */
	private boolean scaleImage()
	{
		int scaleType;
		int scaleAlign;
		switch (bitmapScale) {
		case 1:
			scaleType = 0;
			scaleAlign = 5;
			break;
		case 2:
			scaleType = 1;
			scaleAlign = 7;
			break;
		default:
			scaleType = -1;			
			scaleAlign = -1;
		}
		if (scaleType >= 0) {
			image = ScreenUtility.scale(image, width, height,
					scaleType, scaleAlign);
			return true;
		}
		return false;
	}

	public void setRowsCols(float rows, float cols) {
	}

	public void setTitle(String title) {
	}

	public String setValue(String value) {
		return value;
	}

	public void destroy() {
		if (timer != null) {
			timer.goImage = false;
		}
		super.destroy();
	}
	
	private class BmpTimer extends java.lang.Thread {
		long timet;
		volatile boolean goImage = true;

		BmpTimer(long time) {
			timet = time;
		}

		public void run() {
			while (goImage) {
				try {
					sleep(timet);
				} catch (InterruptedException ie) {
					Thread.currentThread().interrupt();
				}
				if (guiComponent == null) {
					continue;
				}
				int current = bitmapNumber;
				// If start lies above end, start is clamped to end, so the cycle shows only that
				// frame.
				if (bitmapStart > bitmapEnd) {
					bitmapStart = bitmapEnd;
				}
				// Example: with start 1 and end 3, frame 2 becomes 3, and frame 3 becomes 4, which
				// exceeds end and wraps back to 1.
				current++;
				if (current > bitmapEnd) {
					current = bitmapStart;
				}
				bitmapNumber = current;
				// Each frame is cut to the component's size at that moment, so a resize takes
				// effect on the next tick.
				Image currImage = ScreenUtility.getImage(guiComponent.getWidth(),
						guiComponent.getHeight(), image, bitmapNumber);
				if (currImage != null && guiComponent != null) {
					((PicobolBmpLabel)guiComponent).setImage(
							currImage, image, bitmapNumber);
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#handleResponse(int, int)
	 */
	public void handleResponse(int eventAction, int eventId) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#handleResponse(int, com.veltera.gui.RemoteRecordAccept)
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept recAccept) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setCols(float)
	 */
	public void setCols(float cols) {
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setRows(float)
	 */
	public void setRows(float rows) {
	}
	
    public boolean isInputField() {
		return false;
	}

	/**
	 * A positive ps.sizes is used directly as the default width; otherwise the base class computes
	 * it.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
		if(ps.sizes > 0)
			return ps.sizes;
		else
			return super.paramgetDefaultWidth(ps, origWidth);			
	}

	public String getType() {
		return "bitmap";
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setStyle(int, boolean)
	 */
	public void setStyle(int style, boolean set) {
        // Only bit 1 is read, and it sets overlap to the given flag; all other style bits are
        // ignored.
        if ((style & 1) == 1) {
            overlap = set;
        }
	}

	/* (non-Javadoc)
	 * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setSize(int, int, boolean)
	 */
	public void setSize(int w, int h, boolean setOnComp) {
		// The old size is captured first so that the frame is redrawn, and the window components
		// reordered, only when the size actually changed.
		int oldWidth = width;
		int oldHeight = height;
		super.setSize(w, h, setOnComp);
		if(guiComponent != null && (oldWidth != w || oldHeight != h)) {
			Image currimage = ScreenUtility.getImage(w,	h, image, bitmapNumber);
			if (currimage != null) {
				((PicobolBmpLabel)guiComponent).setImage(currimage,	image, bitmapNumber);			
			}
			if(guiComponent.getParent() instanceof MainPanel && parentWindow instanceof RemoteDisplayWindow)
				((RemoteDisplayWindow)parentWindow).reorderComponents(new String[]{ "tab", "frame" });			
		}
	}
	

    /* (non-Javadoc)
     * @see com.veltera.gui.client.swing.RemoteBaseGUIControl#setLocation(int, int, boolean)
     */
    public void setLocation(int xx, int yy, boolean setOnComp) {
    	int oldX = x;
    	int oldY = y;
        super.setLocation(xx, yy, setOnComp);
		if(guiComponent != null && parentWindow instanceof RemoteDisplayWindow) {
			// Reordering is skipped on the first placement away from (0,0) and when the position
			// is unchanged.
			if(guiComponent.getParent() instanceof MainPanel && (oldX != 0 || oldY != 0) && (oldX != xx || oldY != yy))
				((RemoteDisplayWindow)parentWindow).reorderComponents(new String[]{ "tab", "frame" });
		}					
    }	
}
