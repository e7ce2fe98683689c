package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.awt.Font;
import java.io.IOException;

/**
 * Base state of a GUI control on the server side. Each property setter keeps the COBOL variable
 * itself when operationTime is 0, so it is read later. At any other operation time it converts the
 * value at once. Getters read a kept variable before any stored plain value.
 */
public abstract class BaseGUIControl implements Constants, Cloneable, RuntimeErrorsNumbers, Handle, Navigable {
	protected int controlPeerServerId;
	int controlPeerType;
	private int operationTime;
	BaseGUIControl parentControl;
	LocLinkedList childGraphics;
	DisplayWindow parentWindow;
	private DisplayToolBar parentToolBar;
	private SubWindow parentSubwindow;
	private BaseGUIControl parentUponCtrl;
	CobolGUIEnvironment statusEnv;
	float sizes;
	private CobValue sizesCV;
	boolean changeSizes;
	private float csize;
	float lines;
	private CobValue linesCV;
	private float clines;
	String title;

	private String key;
	private CobValue keyCV;

	ColorCmp color;
	int colorint = -1;
	protected CobValue colorCV;
	private CobValue colorBackgroundCV;
	private CobValue colorForegroundCV;

	FontCmp font;
	private CobValue fontCV;
	private boolean changeVisible = true;
	private boolean visible = true;
	private CobValue visibleCV;

	private int helpId;
	private CobValue helpIdCV;
	private CobValue reverseCV;
	String name;
	private boolean sizesInPixel;
	private boolean linesInPixel;
	private boolean sizesInCells;
	private boolean linesInCells;
	private boolean changeDimension;
	private int colorforeground;
	private int colorbackground;
	private boolean reverse;
	protected boolean loadparams;
	protected ParamVector paramCS;
	protected int clsentLAYOUT_DATA =-1;
	private boolean blankscreencolor;
	private float sizesupdated = -1;
	private float linesupdated = -1;
	private float currentLines, currentSizes;
	
	 
	public BaseGUIControl setLinesInPixel(float nl) {
		linesInPixel = true;
		return setLines(nl);
	}

	public BaseGUIControl setLinesInPixel(CobolVar nl) {
		return setLinesInPixel((CobValue) nl);
	}

	public BaseGUIControl setLinesInPixel(CobValue nl) {
		linesInPixel = true;
		return setLines(nl);
	}

	public BaseGUIControl setLinesInCell(boolean b) {
		linesInCells = b;
		return this;
	}

	public BaseGUIControl setSizes(float nl) {
		// Only a different value marks the size as changed. The CobValue overload below marks it
		// even when the value is the same.
		if (sizes != nl) {
			sizes = nl;
			changeSizes = true;
			changeDimension = true;
		}
		return this;
	}

	public BaseGUIControl setSizes(CobolVar nl) {
		return setSizes((CobValue) nl);
	}

	public BaseGUIControl setSizes(CobValue nl) {
		changeSizes = true;
		changeDimension = true;
		// at operation time 0 the variable is kept and read later by getSizes()
		if (operationTime == 0) {
			sizesCV = nl;
		} else {
			// A null variable is ignored here, but the change flags above are already set.
			if (nl != null)
				setSizes(nl.tofloat());
		}
		return this;
	}

	public BaseGUIControl setSizesInPixel(boolean b) {
		sizesInPixel = b;
		return this;
	}

	public BaseGUIControl setSizesInPixel(float nl) {
		sizesInPixel = true;
		return setSizes(nl);
	}

	public BaseGUIControl setSizesInPixel(CobolVar nl) {
		return setSizesInPixel((CobValue) nl);
	}

	public BaseGUIControl setSizesInPixel(CobValue nl) {
		sizesInPixel = true;
		return setSizes(nl);
	}

	public BaseGUIControl setSizesInCell(boolean b) {
		sizesInCells = b;
		return this;
	}

	public BaseGUIControl setMinHeight(CobolVar value) {
		return setMinHeight((CobValue) value);
	}

	/**
	 * Accepted and ignored in this class. It returns this so calls can be chained.
	 */
	public BaseGUIControl setMinHeight(CobValue value) {
		return this;
	}

	public BaseGUIControl setMinHeight(float value) {
		return this;
	}

	public BaseGUIControl setMaxHeight(CobolVar value) {
		return setMaxHeight((CobValue) value);
	}

	public BaseGUIControl setMaxHeight(CobValue value) {
		return this;
	}

	public BaseGUIControl setMaxHeight(float value) {
		return this;
	}

	public BaseGUIControl setMinWidth(CobolVar value) {
		return setMinWidth((CobValue) value);
	}

	public BaseGUIControl setMinWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl setMinWidth(float value) {
		return this;
	}

	public BaseGUIControl setMaxWidth(CobolVar value) {
		return setMaxWidth((CobValue) value);
	}

	public BaseGUIControl setMaxWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl setMaxWidth(float value) {
		return this;
	}

	public BaseGUIControl setLayoutData(CobolVar value) {
		return setLayoutData((CobValue) value);
	}

	public BaseGUIControl setLayoutData(CobValue value) {
		return this;
	}

	public BaseGUIControl getSizes(CobolVar cv, boolean inC, boolean inP) {
		return getSizes((CobValue) cv, inC, inP);
	}
	public BaseGUIControl getSizes(CobValue cv, boolean inC, boolean inP) {
		// at operation time 4 the remote peer is asked unless the size is already known
		if (operationTime == 4) {
			if (getParentBGW() != null && isValidRemoteControl()) {
				// The cached currentSizes is answered locally only while no layout data was sent
				// and the size is positive. Otherwise an inquiry is queued and cv is filled later.
				if (clsentLAYOUT_DATA == -1 && currentSizes > 0) {
					cv.ieval().set(currentSizes);
				}else {
				putInquireOp(1073, controlPeerServerId,
						(ICobolVar) cv);
				}
			}
		} else {
			// Outside operation time 4 the locally stored value is returned and the peer is not
			// asked.
			cv.ieval().set(sizes);
		}
		return this;
	}

	public BaseGUIControl getLines(CobolVar cv, boolean inC, boolean inP) {
		return getLines((CobValue) cv, inC, inP);
	}

	public BaseGUIControl getLines(CobValue cv, boolean inC, boolean inP) {
		if (operationTime == 4) {
			if (getParentBGW() != null && isValidRemoteControl()) {
				if (clsentLAYOUT_DATA == -1 && currentLines > 0) {
					cv.ieval().set(currentLines);
				} else {
					putInquireOp(1074, controlPeerServerId,
							(ICobolVar) cv);
				}
			}
		} else {
			cv.ieval().set(lines);
		}
		return this;
	}

	public float getSizes() {
		// -1 means "no updated value". Any other value wins over both the kept variable and sizes.
		if (sizesupdated != -1)
			return sizesupdated;

		// The kept variable is re-read on every call, so later MOVEs to it are seen.
		if (sizesCV != null)
			setSizes(sizesCV.tofloat());
		return sizes;
	}

	public float getLines() {
		if (linesupdated != -1)
			return linesupdated;

		if (linesCV != null)
			setLines(linesCV.tofloat());
		return lines;
	}

	public BaseGUIControl setCSize(float nl) {
		csize = nl;
		return this;
	}

	public float getCSize() {
		return csize;
	}

	public BaseGUIControl setCLines(float nl) {
		clines = nl;
		return this;
	}

	public float getCLines() {
		return clines;
	}
	public String getTitle() {
		// The cached title is refreshed from the peer. After an IOException the previous title is
		// returned.
		if (isValidRemoteControl()){
		try {
			title = controlPeergetTitle();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		}
		return title;
	}
	public BaseGUIControl getTitle(CobolVar t) {
		return getTitle((CobValue) t);
	}
	public BaseGUIControl getTitle(CobValue t) {
		// Only operation time 4 with a valid remote control queues the inquiry. Otherwise t is
		// left untouched.
		if (operationTime == 4) {
			if (getParentBGW() != null && isValidRemoteControl()) {
				putInquireOp(1010,controlPeerServerId,(ICobolVar) t);
			}
		}
		return this;
	}

	public BaseGUIControl setKey(CobolVar nl) {
		return setKey((CobValue) nl);
	}

	public BaseGUIControl setKey(CobValue nl) {
		if (operationTime == 0) {
			keyCV = nl;
		} else {
			if (nl != null)
				setKey(nl.toString());
		}
		return this;
	}

	public BaseGUIControl setKey(String nl) {
		key = nl;
		return this;
	}

	public String getKey() {
		// A kept variable wins even after a later setKey(String), because that setter does not
		// clear keyCV.
		if (keyCV != null)
			return keyCV.toString();

		return key;
	}

	public int getColor() {
		return colorint;
	}

	public BaseGUIControl getColor(CobolVar cv) {
		return getColor((CobValue) cv);
	}

	public BaseGUIControl getColor(CobValue cv) {
		// Only positive colors are written. With the initial -1 or 0, cv keeps its old value.
		if (colorint >0)
			cv.ieval().set(colorint);
		return this;
	}
	
	public BaseGUIControl getColorBackground(CobolVar cv) {
		return getColorBackground((CobValue) cv);
	}
	public BaseGUIControl getColorBackground(CobValue cv) {
		cv.ieval().set(getBackground());
		return this;
	}
	public BaseGUIControl getColorForeground(CobolVar cv) {
		return getColorForeground((CobValue) cv);
	}
	public BaseGUIControl getColorForeground(CobValue cv) {
		cv.ieval().set(getForeground());
		return this;
	}

	public BaseGUIControl setColor(int c) {
		// 0 is ignored, so it never replaces an existing color.
		if (c != 0) {
			colorint = c;
			color = new ColorCmp(c);
			// At operation time 8 the new color is never treated as protected.
			if (operationTime == 8) {
				color.setProtectedAttribute(false);
			}
		}
		return this;
	}

	public BaseGUIControl setColor(ColorCmp color) {
		this.color = color;
		return this;
	}

	public BaseGUIControl setColor(CobolVar color) {
		return setColor((CobValue) color);
	}

	public BaseGUIControl setColor(CobValue color) {
		if (operationTime == 0) {
			colorCV = color;
		} else {
			if (color != null) {
				setColor(color.toint());
			}
		}
		return this;
	}

	void setBackground(int cc) {
		color.setBackground(cc);
	}

	public BaseGUIControl setColorBackground(int c) {
		// color must already exist. The raw value is stored as colorbackground whether it is RGB
		// or an index.
		if (ColorCmp.isRGB(c))
			setColorBackRGB(c);
		else
			color.setBackground(c);
		colorbackground = c;
		
		return this;
	}

	public BaseGUIControl setColorBackground(CobolVar color) {
		return setColorBackground((CobValue) color);
	}

	public BaseGUIControl setColorBackground(CobValue color) {
		if (operationTime == 0) {
			colorBackgroundCV = color;
		} else {
			if (color != null) {
				setColorBackground(color.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorBackRGB(int c) {
		color.setBackRGB(c);
		return this;
	}

	public BaseGUIControl setColorBackRGB(CobolVar c) {
		return setColorBackRGB((CobValue) c);
	}

	public BaseGUIControl setColorBackRGB(CobValue c) {
		if (operationTime == 0) {
			colorBackgroundCV = c;
			color.setBackRGB((int) 0);
		} else {
			if (c != null) {
				setColorBackRGB(c.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeground(int c) {
		if (ColorCmp.isRGB(c))
			setColorForeRGB(c);
		else
			color.setForeground(c);
		colorforeground = c;
		return this;
	}

	public BaseGUIControl setColorForeground(CobolVar color) {
		return setColorForeground((CobValue) color);
	}

	public BaseGUIControl setColorForeground(CobValue color) {
		if (operationTime == 0) {
			colorForegroundCV = color;
		} else {
			if (color != null) {
				setColorForeground(color.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeRGB(int c) {
		color.setForeRGB(c);
		return this;
	}

	public BaseGUIControl setColorForeRGB(CobolVar c) {
		return setColorForeRGB((CobValue) c);
	}

	public BaseGUIControl setColorForeRGB(CobValue c) {
		if (operationTime == 0) {
			colorForegroundCV = c;
			color.setForeRGB((int) 0);
		} else {
			if (c != null) {
				setColorForeRGB(c.toint());
			}
		}
		return this;
	}

	@Override
	public boolean isProtectedField() {
		ColorCmp temp = null;
		boolean ret = false;
		// A numeric color variable takes precedence over the color object, and it is evaluated on
		// every call.
		if (colorCV != null && colorCV.ieval() instanceof INumericVar) {
			temp = new ColorCmp(((INumericVar) colorCV.ieval()).integer());
		} else {
			if (color != null)
				temp = color;
		}

		if (temp != null)
			ret = temp.getProtectedAttribute();
		return ret;
	}

	BaseGUIWindow getDirectParent() {
		// Precedence is subwindow, then toolbar, then window.
		BaseGUIWindow ret;
		if (parentSubwindow != null) {
			ret = parentSubwindow;
		} else {
			if (parentToolBar != null)
				ret = parentToolBar;
			else
				ret = parentWindow;
		}
		return ret;
	}

	
	boolean getForeHighlight() {
		if (color == null)
			return false;

		// Resolution order is this control's own intensity, then the parent control, then the
		// direct parent. Without a color object the result is false.
		if (color.isForeIntensitySet()) {
			return color.getForeHighIntensity();
		}
		if (parentControl != null) {
			return parentControl.getForeHighlight();
		}

		if (getDirectParent() != null) {
			return getDirectParent().getForeHighlight();
		}
		return false;
	}

	boolean getBackHighlight() {
		if (color == null)
			return false;

		if (color.isBackIntensitySet()) {
			return color.getBackHighIntensity();
		}
		if (parentControl != null) {
			return parentControl.getBackHighlight();
		}

		if (getDirectParent() != null) {
			return getDirectParent().getBackHighlight();
		}
		return false;
	}

	boolean applyWindowColor() {
		return statusEnv.applyWindowColor;
	}

	/**
	 * Requires color to be non-null. The foreground is taken from the first source that has one:
	 * this control's own foreground, the parent control's non-negative value, the upon-control's
	 * set foreground, then the direct parent window's if window colors apply. Integer.MIN_VALUE
	 * means no source had one, and loadsetColor then sends nothing.
	 */
	int myGetForeground() {
		if (color.isForegroundSet()) {
			// When the direct parent is in reverse, the control's own pair is swapped, so the
			// background index is returned as the foreground.
			if (getDirectParent() != null && getDirectParent().getColor().getReverse()) {
				return color.getBackground();
			}
			return color.getForeground();
		} else {
			int ret;
			if (parentControl != null && (ret = parentControl.getForeground()) >= 0) {
				return ret;
			} else {
				if (parentUponCtrl != null && parentUponCtrl.color != null && parentUponCtrl.color.isForegroundSet()) {
					return parentUponCtrl.getForeground();
				} else {
					if (applyWindowColor()) {
						if (getDirectParent() != null) {
							return getDirectParent().getForeground();
						}
						// Window colors apply but there is no direct parent, so index 0 is used
						// rather than "unset".
						return 0;
					}
					return Integer.MIN_VALUE;
				}
			}
		}
	}

	/**
	 * Mirrors myGetForeground for the background, with the same Integer.MIN_VALUE meaning "unset".
	 */
	int myGetBackground() {
		if (color.isBackgroundSet()) {
			if (getDirectParent() != null && getDirectParent().getColor().getReverse()) {
				return color.getForeground();
			}
			return color.getBackground();
		} else {
			int ret;
			if (parentControl != null && (ret = parentControl.getBackground()) >= 0) {
				return ret;
			} else {
				if (parentUponCtrl != null && parentUponCtrl.color != null && parentUponCtrl.color.isBackgroundSet()) {
					return parentUponCtrl.getBackground();
				} else {
					if (applyWindowColor()) {
						if (getDirectParent() != null) {
							return getDirectParent().getBackground();
						}
						return 0;
					}
					return Integer.MIN_VALUE;
				}
			}

		}
	}

	/* può ritornare anche un valore negativo */
	public int getForeground() {
		if (color == null) {
			return 0;
		} else {
			// Reverse on this control swaps which resolver is used. It is applied on top of any
			// swap done inside the resolver for a reversed parent.
			if (color.getReverse()) {
				return myGetBackground();
			} else {
				return myGetForeground();
			}
		}
	}

	public int getBackground() {
		if (color == null) {
			return 0;
		} else {
			if (color.getReverse()) {
				return myGetForeground();
			} else {
				return myGetBackground();
			}
		}
	}

	public void checkColorVars() {
		if (colorCV != null && colorCV.ieval() instanceof INumericVar) {
			// colorint is reset to 0 first, so a zero variable leaves the ColorCmp unchanged but
			// makes getColor(CobValue) write nothing.
			colorint = 0;
			if (colorCV.toint() != 0) {
				color.setColor(((INumericVar) colorCV.ieval()).integer());
				colorint = colorCV.toint();
			}
		}
		if (colorForegroundCV != null && colorForegroundCV.ieval() instanceof INumericVar) {
			colorforeground = ((INumericVar) colorForegroundCV.ieval()).integer();
			color.setForeground(colorforeground);
		}
		if (colorBackgroundCV != null && colorBackgroundCV.ieval() instanceof INumericVar) {
			colorbackground = ((INumericVar) colorBackgroundCV.ieval()).integer();
			color.setBackground(colorbackground);
		}

		if (this.reverseCV != null) {
			// reverseCV is cast straight to INumericVar. Only the value 1 turns reverse on, and
			// this method never turns it off.
			if (((INumericVar)this.reverseCV).integer() == 1) {
				color.setReverse(true);
				reverse = true;
			}
		}
	}

	public void displaysetColor() {
		// Highlight is inherited from the parent control only when this control has no foreground
		// intensity of its own.
		if (!color.isForeIntensitySet()) {
			if (parentControl != null && parentControl.getForeHighlight()) {
				setHighlight(true);
				color.evalColorMap(parentWindow.getColor());
			}
		}
		// The window color map is applied before checkColorVars, so values kept in variables are
		// applied after the mapping.
		color.evalColorMap(parentWindow.getColor());
		checkColorVars();
		// Pushes this control's color object onto the direct parent, which must then be non-null.
		if (blankscreencolor) {
			getDirectParent().setColor(color);
		}
		loadsetColor();
	}

	public void loadsetColor() {
		if (controlPeerType != 0) {
			if (isValidRemoteControl()) {
				try {
					int fg = getForeground();
					// Integer.MIN_VALUE marks an unresolved color. In that case the peer keeps
					// whatever color it already has.
					if (fg > Integer.MIN_VALUE) {
						controlPeersetColorForegroundIdx(ColorCmp.getRealColor(fg, getForeHighlight()));
					}
					int bg = getBackground();
					if (bg > Integer.MIN_VALUE) {
						controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(bg, getBackHighlight()));
					}
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
		}
	}
	 
	public FontCmp getFont() {
		return font;
	}

	public void displaysetFont() throws IOException {
		if (fontCV != null) {
			INumericVar fontv = (INumericVar) fontCV.ieval();
			// The handle's object must be a FontCmp. A java.awt.Font raises runtime error 3. Any
			// other object leaves the current font unchanged.
			if (fontv.getOId() instanceof FontCmp) {
				this.font = (FontCmp) fontv.getOId();
			} else {
				if (fontv.getOId() instanceof Font) {
					throw new VelteraRuntimeException(3,"UserHandles.getId() returns Font");
				}
			}
		}

		// Fallback order is the parent BGW's control font, then the direct parent's font.
		if (font == null) {
			if (getParentBGW() != null) {
				font = getParentBGW().getControlFont();
			}
			if (font == null && getDirectParent() != null) {
				font = getDirectParent().getFont();
			}
		}
		
		if (font != null && isValidRemoteControl()) {
			// An initialized font is sent by id only.
			if (font.isInitialized()) {
				controlPeersetFont(font.getFontId(false));
			} else {
				// the font is not initialized yet: its description is sent with the parameters
				paramCS.add(new ParamElementFont((short) 2071, 0, font.getName(),
						font.getStyle(), font.getSize(), font.getCellWidth(),
						font.getCellHeight(), false));				
			}
		}
	}

	public BaseGUIControl getVisible(CobolVar vis) {
		return getVisible((CobValue) vis);
	}

	public BaseGUIControl getVisible(CobValue vis) {
		if (visible) {
			vis.ieval().set(1);
		} else {
			vis.ieval().set(0);
		}
		return this;
	}

	public BaseGUIControl setVisible(float visibled) {
		changeVisible = true;
		// Any nonzero value, including a negative one, makes the control visible.
		if (visibled == 0) {
			visible = false;
		} else {
			visible = true;
		}
		return this;
	}
	public boolean isVisible() {
		// A kept variable overrides the stored flag, and any nonzero value means visible.
		if (visibleCV != null)
			return visibleCV.toint() != 0;
		
		return visible;
	}
	public BaseGUIControl setVisible(CobolVar v) {
		return setVisible((CobValue) v);
	}

	public BaseGUIControl setVisible(CobValue v) {
		changeVisible = true;
		if (operationTime == 0) {
			visibleCV = v;
		} else {
			if (v != null) {
				setVisible(v.tofloat());
			}
		}
		return this;
	}

	public BaseGUIControl setVisible(boolean v) {
		changeVisible = true;
		visible = v;
		return this;
	}

	public void displaysetVisible(ParamVector param) throws IOException {
		int value = -1;
		// The variable's value is copied into visible. The peer gets the flag even when
		// changeVisible is false.
		if (visibleCV != null) {
			value = visibleCV.toint();

			if (value == 0) {
				visible = false;
			} else {
				visible = true;
			}
		}
		if (isValidRemoteControl()) {
			controlPeersetVisible(visible, param);
		}
	}

	public BaseGUIControl setHelpId(float helpId) {
		// The cast truncates toward zero, e.g. 3.7 becomes 3.
		this.helpId = (int) helpId;
		return this;
	}

	public BaseGUIControl setHelpId(CobolVar cv) {
		return setHelpId((CobValue) cv);
	}

	public BaseGUIControl setHelpId(CobValue cv) {
		if (operationTime == 0) {
			helpIdCV = cv;
		} else {
			if (cv != null)
				setHelpId(cv.toint());
		}
		return this;
	}

	public BaseGUIControl getHelpId(CobolVar cv) {
		return getHelpId((CobValue) cv);
	}

	public BaseGUIControl getHelpId(CobValue cv) {
		cv.ieval().set(getHelpId());
		return this;
	}

	public int getHelpId() {
		// The kept variable overwrites helpId on every read.
		if (helpIdCV != null) {
			setHelpId(helpIdCV.toint());
		}
		return helpId;
	}

	public BaseGUIControl modifyHelpId(float helpId) {
		setHelpId(helpId);
		return this;
	}

	public BaseGUIControl modifyHelpId(CobolVar cv) {
		return modifyHelpId((CobValue) cv);
	}

	public BaseGUIControl modifyHelpId(CobValue cv) {
		// Applied at once at any operation time, unlike setHelpId.
		if (cv != null)
			setHelpId(cv.toint());
		return this;
	}

	protected BaseGUIControl getPreviousControl(BaseGUIControl bgc) {
		BaseGUIControl ret = null;
		int idx = -1;
		if (childGraphics != null) {
			// indexOf and get run under one lock, so the index stays valid. The first element or a
			// missing control gives null.
			synchronized(childGraphics) {
			idx = childGraphics.indexOf(bgc);
			if (idx > 0) {
				BaseGUIControl bgcfound = (BaseGUIControl) childGraphics.get(idx - 1);
				ret = bgcfound;
			}
			}
		}
		return ret;
	}

	public void displaysetLocation() throws IOException {
		// Without loaded params only a warning is printed and no location is sent.
		if (loadparams) {
			paramdisplaysetLocation();
		} else {
			System.out.println("WARNING params out displaysetLocation() ["
					+ name + "]");
		}
	}

}
