/*
 * Draws a fixed piece of terminal text with COBOL screen attributes at the control's line and
 * column. The control keeps its value and attribute flags in fields and uses MyComponent, a
 * zero-size placeholder whose methods do nothing, as its GUI component. Drawing happens only
 * through setVisible(true), which passes the value, length, colours, attribute bits and
 * justification to the main window's display call, then marks the returned area for repaint.
 * setStyle() turns style bits into the individual setters, and clear() resets every flag and the
 * value.
 */
package com.veltera.gui.client.charva;

import charva.awt.Color;
import charva.awt.Component;
import charva.awt.Point;
import charva.awt.Toolkit;
import charva.awt.event.AWTEvent;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.Justification;

import java.awt.Dimension;
import java.awt.Rectangle;

public class RemoteTerminalDisplay extends RemoteBaseGUIControl {
	// Terminal specific attributes
	protected boolean isNumeric;
	protected boolean isUnderline;
	protected boolean isBlink;
	protected boolean isBold;
	private boolean isAll;
	protected boolean isReverse;
	protected Justification just = Justification.None;
	private String value;

	/**
	 * Placeholder component: it reports zero size and ignores layout and drawing calls, so the
	 * text is drawn only by setVisible().
	 */
	static class MyComponent extends Component implements PicobolWidget {
		public void setActiveAccept(boolean b) {
		};		
		public void asyncProcessEvent(AWTEvent e) {
		};		
		public boolean getActiveAccept() {return false;};		
		public void setSelfAct(boolean b) {
		};		
		public boolean getSelfAct() {return false;};		
		public void setSize(int w,int h) {
		};
		public void setLocation(int x,int y) {
		};
		public void setBounds(int x,int y,int w,int h) {
		};
		public void debug(int i) {
		};
		public charva.awt.Dimension minimumSize() {
			return new charva.awt.Dimension(0,0);	
		}
		public charva.awt.Dimension getSize() {
			return new charva.awt.Dimension(0,0);	
		}
		public int getHeight() {
			return 0;
		}
		public int getWidth() {
			return 0;
		}
		public void draw() {
		};
		public void setSize(charva.awt.Dimension d) {
		};
		public void setLocation(Point d) {
		};
		public void setForeground(Color d) {
		};
		public void setBackground(Color d) {
		};
	}

	public RemoteTerminalDisplay(GuiFactoryImpl gf) {
		super(gf);
		temporary = true;
	}

	@Override
	public void initialize() {

		if (getComponent() == null)
			setComponent(new MyComponent());
		intInitialize();

	}

	@Override
	protected void intFocusGained(boolean restore) {	
	}

	@Override
	public void displayProp() {
	}

	@Override
	public int getGUIControlHeight(float height) {
		return 1;
	}

	@Override
	public int getGUIControlWidth(float width) {
		// The width is truncated to whole cells, so 7.9 gives 7.
		return (int) width;
	}

	@Override
	public float getDefaultWidth() {
		return 1;
	}

	@Override
	public float getDefaultHeight() {
		return 1;
	}

	@Override
	public String getTitle() {
		return getValue();
	}
		
	private static String fillAll(String v,int mlen) {
		StringBuffer Return = new StringBuffer();
		if (v != null && v.length() > 0)
		do {
			Return.append(v);
		} while (Return.length() < mlen);			
		Return.setLength(mlen);
		return Return.toString();
	}
		
	@Override
	public String getValue() {
		if (isAll) {
			// The ALL expansion runs once, on the first read after setAll(true); clearing isAll
			// stops later reads from repeating it.
			value = fillAll(value,getLength());
			isAll = false;
		}
		return value;
	}

	@Override
	public void setTitle(String t) {
		setValue(t);
	}

	@Override
	public boolean isSelfAct() {
		return false;
	}

	@Override
	public void setBorder(boolean t) {
		;
	}

	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {
		;
	}
	
	@Override
	public void setElementAt(int[] idxs) {
		 ;
	}

	@Override
	public String setValue(String v) {
		value = v;
		return null;
	}

	@Override
	public void setRowsCols(float rows, float cols) {
		;
	}
	
	@Override
	public void setRows(float rows) {
		;
	}
	
	@Override
	public void setCols(float cols) {
		;
	}

	@Override
	public boolean isInputField() {
		return false;
	}
	
	public void handleResponse(int eventAction, int eventId) {
	};

	@Override
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	};
	
	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void setVisible(boolean b) {
		if (b) {
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			String val;
			// With no-echo the field is drawn empty but keeps its stored value.
			if (getNoecho())
				val = "";
	 		else
				val = getValue();
			// The four attributes are separate bits OR-ed into one mask.
			int attr = isUnderline ? 33554432 : 0;
			attr |= isBold ? 16777216 : 0;
			attr |= isBlink ? 134217728 : 0;
			if (isReverse)
				attr |= isReverse ? 67108864 : 0;

			if (beep)
				Toolkit.getDefaultToolkit().beep();

			Rectangle repArea = rdw.mainWindow.display( getColumn(),
				getLine(),
				val,
				getLength(),
				getColorForeground(),
				attr,
				getColorBackground(),
				just);
			// Only the area the main window reports as changed is marked for repaint.
			rdw.setDoRepaint(repArea);
		}
	}

	@Override
	public void setStyle(int s,boolean set) {
		// Justification bits are checked in the order 1024, 32, 16, so when several are present
		// the last match wins (16 over 32 over 1024), and setJust() runs whatever the set argument
		// is.
		if ((s & 256) == 256)
			setIsNumeric(set);
		if ((s & 4096) == 4096)
			setUnderline(set);
		if ((s & 8) == 8)
			setBlink(set);
		if ((s & 524288) == 524288)
			setAll(set);
		if ((s & 128) == 128)
			setNoecho(set);
		if ((s & 32768) == 32768)
			setBold(set);
		if ((s & 1024) == 1024)
			setJust(1024);
		if ((s & 32) == 32)
			setJust(32);
		if ((s & 16) == 16)
			setJust(16);
		if ((s & 2) == 2) {
			setBeep(set);
		}
		if ((s & 4194304) == 4194304) {
	       setReverse(set);
		}
	}

	public void setIsNumeric(boolean b) {
		isNumeric = b;
	}

	@Override
	public void setNoecho(boolean b) {
		super.setNoecho(b);
	}

	public void setUnderline(boolean b) {
		isUnderline = b;
	}

	public void setBold(boolean b) {
		isBold = b;
	}

	public void setBlink(boolean b) {
		isBlink = b;
	}

	@Override
	public void setReverse(boolean b) {
		isReverse = b;
	}

	public void setAll(boolean b) {
		isAll = b;
	}
	
	public void setJust(int j) {
		// Any code other than 16, 32 or 1024 resets justification to None.
		switch(j) {
			case 16:
				just = Justification.Center;
				break;
			case 32:
				just = Justification.Left;
				break;
			case 1024:
				just = Justification.Right;
				break;
			default:
				just = Justification.None;
				break;
		}
	};

	@Override
	public void focusGained(CobolFocusEvent cfe) {
		super.focusGained(cfe);
	}

	@Override
	public void focusLost(CobolFocusEvent cfe) {
		super.focusLost(cfe);
	}	

	@Override
	public Rectangle getBounds() {
		return new Rectangle(x, y, width, height);
	}

	@Override	
	protected float paramgetDefaultHeight(ParamElementSize ps,int origHeight) {
		return super.paramgetDefaultHeight(ps,origHeight);
	}	

	@Override	
	protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth) {
		// A positive explicit size wins. When sizes are in cells, the title length, then the PIC
		// length, then ccOlen are tried; otherwise ps.sizes is returned, which at that point is
		// not positive.
		if (ps.sizes > 0)
			return ps.sizes;
		else if (ps.sizesInCells) {
			if (ps.title != null)
				return ps.title.length();
			else if (ps.ccPIClen != -1)
				return ps.ccPIClen;
			else if (ps.ccOlen != -1)
				return ps.ccOlen;
			else
				return super.paramgetDefaultWidth(ps, origWidth);
		}
		return ps.sizes;
	}

	@Override
	public Dimension loadDimension0() {
	    return null;
	}

	@Override
	protected void clear() {
	    // Every display flag, justification and the value return to their defaults, so a reused
	    // control starts clean.
	    super.clear();
		isNumeric = false;
		isUnderline = false;
		isBlink = false;
		isBold = false;
		isReverse = false;
		isAll = false;
		just = Justification.None;
		value = null;
	}

	@Override
	protected int getLayoutData(VelteraLayout l) {
		return 0;
	}
	
	@Override
	public String  getType() {
		return "terminaldisplay";
	}

}
