package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementIntString;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Functions;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.Enumeration;

public abstract class BaseGUIControl implements Constants, Cloneable,
		RuntimeErrorsNumbers, Handle, Navigable {

	protected int controlPeerServerId;

	int controlPeerType;
	private int operationTime;
	DisplayWindow parentWindow;
	private SubWindow parentSubwindow;
	CobolGUIEnvironment statusEnv;
	private boolean border;
	private boolean changeBorder;
	private CobValue atLineCV, atColumnCV;
	private boolean changeAtLine = true, changeAtColumn = true;

	float sizes;
	boolean changeSizes;
	float lines;
	private boolean changeLines;
	String title;
	private CobValue titleCV;
	private int titlePosition = -1;
	private CobValue menuCV;
	private boolean changeEnable, enable = true;
	private CobValue enableCV;
	boolean multipleI;
	protected CobValue cobolComponentI;
	private CobValue cobolComponentO, cobolLENGTHComponentI;
	private CobValue cobolComponentPicture;
	private ICobolVar temporaryPicture;
	String name;
	boolean isInToolBar;
	private boolean atColumnInPixel, sizesInPixel, linesInPixel,
			sizesInCells, linesInCells;
	private float relocAtLine, relocAtColumn;
	protected String strValue;
	private boolean changeDimension;
	private boolean autoadvancingline;
	private boolean noadvancing;

	protected boolean loadparams;
	protected ParamVector paramCS;
	private ParamElementSize sendpParamSize;
	private boolean samelocation, samesize;

	protected String valueout;
	protected boolean destroyed;
	protected String titleupdated;

	private float currentLines, currentSizes;

	private void paramdisplaysetLocation() throws IOException {
		ParamElementLocation pl = new ParamElementLocation(
				(short) 1016);
		pl.atLineCV = atLineCV != null;
		pl.atColumnCV = atColumnCV != null;
		pl.getAtLine = getAtLine();
		pl.getAtColumn = getAtColumn();
		pl.addsublines = getAddLines() - getSubLines();
		pl.addsubcolumns = getAddColumn() - getSubColumn();
		pl.relocAtLine = relocAtLine;
		pl.relocAtColumn = relocAtColumn;
		pl.changeAtLine = changeAtLine;
		pl.changeAtColumn = changeAtColumn;
		pl.atLineInPixel = atColumnInPixel;
		pl.atColumnInPixel = atColumnInPixel;
		pl.autoadvancingline = autoadvancingline;

		// When column zero is not removed, an auto-advancing control at column 0 with no line (-1)
		// is sent with column -1 and auto-advance off. This applies only to pl; the
		// autoadvancingline field keeps its value.
		if (!statusEnv.getColZeroRm() 
				&& autoadvancingline
				&& pl.getAtColumn == 0f
				&& pl.getAtLine == -1f) {
			pl.getAtColumn = -1f;
			pl.autoadvancingline = false;
		}
		pl.noadvancing = noadvancing;
		pl.isInToolBar = isInToolBar;
		// Parent subwindow offsets are sent as 0 when there is no subwindow or its offset is not
		// positive.
		pl.parentSWgetAtLine = parentSubwindow != null
				&& parentSubwindow.getAtLine() > 0 ? parentSubwindow
				.getAtLine() : 0;
		pl.parentSWgetAtColumn = parentSubwindow != null
				&& parentSubwindow.getAtColumn() > 0 ? parentSubwindow
				.getAtColumn() : 0;

		// Terminal emulation always reports both coordinates as changed. Other controls clear
		// their own flags once they are copied into pl, so the next send reports no change unless
		// a setter raises them again.
		if (this instanceof TerminalEmulation) {
			pl.changeAtLine = true;
			pl.changeAtColumn = true;
		} else {
			changeAtColumn = false;
			changeAtLine = false;
		}
		// The clone source keeps the last location sent. A different location overwrites that
		// copy, while an equal one only sets samelocation; pl is added to paramCS either way.
		if (getCloneSource() != null) {
			if (getCloneSource().sendpParamLocation == null) {
				getCloneSource().sendpParamLocation = new ParamElementLocation(
						(short) 1016);
			}
			if (!pl.isEqual(getCloneSource().sendpParamLocation)) {
				pl.copyinto(getCloneSource().sendpParamLocation);
			} else {
				samelocation = true;
			}
		}
		paramCS.addElement(pl);
	}

	public String displaysetTitle(CobolVar picture) {
		return displaysetTitle((ICobolVar) picture);
	}

	/**
	 * Nothing is moved unless both offsets are non-negative. A group item (one with children) is
	 * copied as raw bytes for src.length() with no editing. An elementary item goes through the
	 * moveTo overload matching the destination kind, so numeric and edited targets get their
	 * conversion.
	 */
	private static void myMove(ICobolVar src, ICobolVar dst) {
		if (src.getOffset() >= 0 && dst.getOffset() >= 0) {
			Enumeration chld = src.getChildren();
			if (chld != null && chld.hasMoreElements()) {
				dst.set(src.getBytes(), 0, src.length(), true);
			} else {
				if (dst instanceof INumericVar) {
					src.moveTo((INumericVar) dst);
				} else if (dst instanceof IPicNumEdit) {
					src.moveTo((IPicNumEdit) dst);
				} else if (dst instanceof IPicAlphaEdit) {
					src.moveTo((IPicAlphaEdit) dst);
				} else {
					src.moveTo(dst);
				}
			}
		}
	}

	/**
	 * titleupdated takes precedence and is returned right-trimmed without changing title.
	 * Otherwise titleCV is evaluated now and, when a distinct picture is given, formatted through
	 * it. Numeric results are trimmed except under terminal emulation.
	 */
	public String displaysetTitle(ICobolVar picture) {
		if (titleupdated != null) {
			return ScreenUtility.rightTrim(titleupdated);
		}
		if (titleCV != null) {
			ICobolVar tcv = titleCV.ieval();
			if (picture != null && picture != tcv) {
				myMove(tcv, picture);
				title = picture.toString();
				if (!(this instanceof TerminalEmulation) &&
						(picture instanceof INumericVar
								|| picture instanceof IPicNumEdit)) {
					title = title.trim();
				}
			} else {
				title = tcv.toString();
			}
		}
		if (title != null) {
			setTitle(title);
		}
		return title;
	}

	public void displaysetMenu() throws IOException {
		modifyMenu(menuCV);
	}

	public void displaysetValue() throws IOException {
		displaysetValue(cobolComponentPicture);
	}

	public void displaysetValue(CobolVar picture) throws IOException {
		displaysetValue((CobValue) picture);
	}

	public void displaysetValue(ICobolVar picture) throws IOException {
		displaysetValue((CobValue) picture);
	}

	/**
	 * A null value sends nothing. Otherwise the value is sent when it differs from strValue or
	 * from valueout, and always under terminal emulation.
	 */
	public void displaysetValue(CobValue picture) throws IOException {
		String v = valuateValue(picture);
		if (v != null) {
			if (isTerminalEmulation() || 
					strValue == null ||
					(!v.equals(strValue)) || 
					(!v.equals(valueout)) ) {
				controlPeersetValue(v);
				controlPeersetEditPicture();
			}
		}
	}

	/**
	 * Elements are joined with the platform line separator, and trailing blank elements are
	 * dropped. For example, with 5 occurrences where 4 and 5 are blank, the result is 3 lines with
	 * 2 separators. Without dimensions the result is the empty string.
	 */
	private String getMulValue(ICobolVar value) {
		StringBuffer text = new StringBuffer();
		int dimensions[] = value.getDimensions();
		String eol = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		if (dimensions != null) {
			int l = getLastIdx(value, dimensions[0]);
			for (int i = 1; i <= l; i++) {
				ICobolVar elem = value.intIAt(new int[] { i });
				if (i > 1) {
					text.append(eol);
				}
				if (cobolComponentPicture != null) {
					myMove(elem, cobolComponentPicture.ieval());
					text.append(ScreenUtility
							.rightTrim(cobolComponentPicture.toString()));
				} else {
					text.append(ScreenUtility.rightTrim(elem.toString()));
				}
			}
		}
		return text.toString();
	}

	/**
	 * Scans down from len and returns the highest index whose trimmed text is not empty, or 0 when
	 * every element is blank.
	 */
	private int getLastIdx(ICobolVar value, int len) {
		int i = len;
		while (i >= 1) {
			if (value.intIAt(new int[] { i }).toString().trim().length() > 0) {
				return i;
			}
			i--;
		}
		return i;
	}

	protected void displaysetSize() {
		displaysetSize(true);
	}

	protected void displaysetSize(boolean displaytime) {
		if (loadparams) {
			paramdisplaysetSize(lines, sizes, 1015, displaytime);
		} else {
			System.out.println("WARNING params out displaysetSize() ["
					+ this.name + "]");
		}
	}

	private void paramdisplaysetSize(float l, float s, int type) {
		paramdisplaysetSize(l, s, type, true);
	}

	private boolean isInputPredisplay() {
		return statusEnv != null && statusEnv.inputPredisplay;
	}

	private void paramdisplaysetSize(float l, float s, int type, boolean displaytime) {
		final String [] t = new String [] { null };
		ParamElementSize paramSize = new ParamElementSize((short) type);
		paramSize.lines = l;
		paramSize.sizes = s;
		paramSize.getsizes = getSizes();
		paramSize.getlines = getLines();
		paramSize.change = changeLines || changeSizes;
		paramSize.sizesInPixel = sizesInPixel;
		paramSize.linesInPixel = linesInPixel;
		paramSize.sizesInCells = sizesInCells;
		paramSize.linesInCells = linesInCells;
		paramSize.ccOlen = -1; 
		paramSize.ccIlen = -1; 
		paramSize.ccPIClen = -1; 
		if (type == 1015) {
			t [0] = displaysetTitle(getCobolComponentPicture());
			if (isInputPredisplay() || displaytime || !(this instanceof CobolGUITerminalDisplay)) {
				modifyTitle(t [0]);
				paramSize.title = t [0];
			}
		}
		// currentLines and currentSizes only take positive values, and only for the size types
		// that carry them.
		if (paramSize.getlines > 0f
				&& (type == 1015 || type == 1035)) {
			currentLines = paramSize.getlines;
		}
		if (paramSize.getsizes > 0f
				&& (type == 1015 || type == 1036)) {
			currentSizes = paramSize.getsizes;
		}
		
		// A length of -1 tells the receiver that the matching variable is absent.
		if (cobolComponentO != null) {
			paramSize.ccOlen = videoLen(cobolComponentO);
		} 
		if (cobolComponentI != null) { 
			paramSize.ccIlen = videoLen(cobolComponentI); 
		}
		if (cobolComponentPicture != null) { 
			paramSize.ccPIClen = videoLen(cobolComponentPicture); 
		}
		// A terminal display outside display time and with no bound variables uses the title
		// length as its output length.
		if (!isInputPredisplay() && !displaytime && type == 1015 && this instanceof CobolGUITerminalDisplay &&
				cobolComponentO == null && cobolComponentI == null && cobolComponentPicture == null && t[0] != null) {
			paramSize.ccOlen = t[0].length();
		}

		// samesize is only assigned when a previous size exists and this is not terminal
		// emulation, because of short-circuiting. A size equal to the last one sent is not queued
		// again, and the cache holds a copy rather than paramSize itself.
		if (isTerminalEmulation() || sendpParamSize == null
				|| !(samesize = sendpParamSize.isEqual(paramSize))) {
			paramCS.addElement(paramSize);
			sendpParamSize = new ParamElementSize((short) type);
			paramSize.copyinto(sendpParamSize);
		}
		changeDimension = false;
	}

	public BaseGUIControl getEnabled(CobolVar enabled) {
		return getEnabled((CobValue) enabled);
	}

	public BaseGUIControl getEnabled(CobValue enabled) {
		if (enable) {
			enabled.ieval().set(1);
		} else {
			enabled.ieval().set(0);
		}
		return this;
	}

	public boolean getEnabled() {
		return enable;
	}

	public BaseGUIControl setEnabled(float enabled) {
		changeEnable = true;
		if (enabled == 0f) {
			enable = false;
		} else {
			enable = true;
		}
		return this;
	}

	public BaseGUIControl setEnabled(boolean enabled) {
		changeEnable = true;
		enable = enabled;
		return this;
	}

	public BaseGUIControl setEnabled(CobolVar enabled) {
		return setEnabled((CobValue) enabled);
	}

	/**
	 * At operationTime 0 the variable itself is kept and read later by displaysetEnabled.
	 * Otherwise its current value applies at once, and a null argument leaves enable unchanged but
	 * still sets changeEnable.
	 */
	public BaseGUIControl setEnabled(CobValue enabled) {
		changeEnable = true;
		if (operationTime == 0) {
			enableCV = enabled;
		} else if (enabled != null) {
			setEnabled(enabled.tofloat());
		}
		return this;
	}

	/**
	 * A numeric enableCV overrides enable: 0 disables and any other integer enables.
	 */
	public void displaysetEnabled() throws IOException {
		int value = -1;
		if (enableCV != null && enableCV.ieval() instanceof INumericVar) {
			value = ((INumericVar) enableCV.ieval()).integer();
			if (value == 0) {
				controlPeersetEnabled(false);
			} else {
				controlPeersetEnabled(true);
			}
		} else {
			controlPeersetEnabled(enable);
		}
		changeEnable = false;
	}

	public int getDefaultBackground() {
		return getParentBGW().getBackground();
	}

	/**
	 * Click events reach controlClicked only while the parent window exists, is not destroyed, and
	 * is accepting or of one of the listed types. Unlisted event types return null.
	 */
	public CobolRecordAccept controlEvent(CobolRecordAccept cra) {
		CobolRecordAccept Return = null;
		switch (cra.getEventType()) {
		case 17:
		case 18:
			if (parentWindow != null && !parentWindow.isDestroyed()
					&& (parentWindow.getActiveAccept() ||
						parentWindow.type == 9 ||
						parentWindow.type == 7 ||
						parentWindow.type == 11
					)) {
				Return = controlClicked(cra);
			}
			break;
		case 20:
		case 23:
		case 24:
			Return = controlFocusGained(cra);
			break;
		}
		return Return;
	}

	public CobolRecordAccept controlClicked(CobolRecordAccept cra) {
		return null;
	}

	public CobolRecordAccept controlFocusGained(CobolRecordAccept cra) {
		CobolRecordAccept Return = null;
		CobolRecordAccept eventgenerated = null;
		// Tabs pass a null generated event.
		if (!(this instanceof CobolGUITab)) {
			eventgenerated = new CobolRecordAccept(5, 96,
					3, this, false, false, true);
		}
		// When the control cannot take focus here, the current focus is preserved and the active
		// control is passed on instead. Protected fields use a different code.
		if (((getActiveAccept() && !isProtectedField()) || isSelfAct())
				&& (!getActiveAccept() || isSelfAct() || cra.getAcceptBGC() != null) ) {
			if (parentWindow != null && !parentWindow.isDestroyed()
					&& (parentWindow == statusEnv.getGlobActiveWindow()
						|| parentWindow.getActiveAccept()
					)) {
				parentWindow.getActiveControl();
				// A self-activating control returns null here and never reaches tubo.
				if (isSelfAct()) {
					return Return;
				}
				Return = parentWindow.tubo(9, this,
						false, eventgenerated, -1, false, true);
			}
		} else {
			if (parentWindow != null) {
				parentWindow.preserveFocusCurrent(this);
				Return = parentWindow.tubo(isProtectedField() ? 27 : 12,
						parentWindow.getActiveControl(), false,
						eventgenerated, -1, false, false);
			}
		}
		return Return;
	}

	protected void displayInfo(KeyEvent e, String s) {
		String newline = "\n"; //$NON-NLS-1$
		String keyString, modString, tmpString, charString;

		// You should only rely on the key char if the event
		// is a key typed event.

		char c = e.getKeyChar();
		if (Character.isISOControl(c)) {
			charString = "key character = (an unprintable control character)";
		} else {
			charString = "key character = '" + c + "'";
		}

		int keyCode = e.getKeyCode();
		keyString = "key code = " + keyCode + " (" + KeyEvent.getKeyText(keyCode)
				+ ")";

		// Include the modifiers as well
		int modifiers = e.getModifiers();
		modString = "modifiers = " + modifiers;
		tmpString = KeyEvent.getKeyModifiersText(modifiers);
		if (tmpString.length() > 0) {
			modString += " (" + tmpString + ")";
		} else {
			modString += " (no modifiers)";
		}
	}

	/**
	 * changeBorder is raised only on an actual change, so displaysetBorder sends nothing for a
	 * repeated value.
	 */
	public BaseGUIControl setBorder(boolean t) {
		if (border != t) {
			border = t;
			changeBorder = true;
		}
		return this;
	}

	private void displaysetBorder() throws IOException {
		if (changeBorder) {
			controlPeersetBorder(border);
		}
		changeBorder = false;
	}

	/**
	 * An index outside CONSTANTS is ignored, and titlePosition stays -1 until a valid one is
	 * given.
	 */
	public BaseGUIControl setTitlePosition(int tbclr) {
		if (tbclr >= 0 && tbclr < CONSTANTS.length) {
			setProp("TITLE-POSITION", CONSTANTS[tbclr]);
			titlePosition = tbclr;
		}
		return this;
	}

	public int getTitlePosition() {
		return titlePosition;
	}

	public BaseGUIControl setTitle(CobolVar t) {
		return setTitle((CobValue) t);
	}

	public BaseGUIControl setTitle(CobValue t) {
		if (operationTime == 0) {
			titleCV = t;
		} else if (t != null) {
			setTitle(t.toString());
		}
		return this;
	}

	/**
	 * Clearing titleupdated makes displaysetTitle rebuild the title. Under terminal emulation the
	 * stored title is left as it was.
	 */
	public BaseGUIControl setTitle(String t) {
		titleupdated = null;
		if (!isTerminalEmulation()) {
			title = ScreenUtility.rightTrim(t);
		}
		return this;
	}

	public BaseGUIControl setSize(CobolVar height, CobolVar width) {
		return setSize((CobValue) height, (CobValue) width);
	}

	public BaseGUIControl setSize(CobValue height, CobValue width) {
		setLines(height);
		setSizes(width);
		return this;
	}

	public BaseGUIControl setSize(float height, float width) {
		setSizes(width);
		setLines(height);
		return this;
	}

	public static class MyString {
		public final String data;
		public final boolean numeric;

		public MyString(final String d, boolean num) {
			data = d;
			numeric = num;
		}

		public String toString() {
			return data;
		}

	}

	/**
	 * A numeric target parses the text with numVal and a numeric-edited one with numValC and its
	 * currency sign, both honouring decimal-point-comma. Any other target, or none, keeps the text
	 * unchanged and marks it non-numeric.
	 */
	public static MyString convertValue(String val, CobValue v) {
		if (v != null) {
			ICobolVar cv = v.ieval();
			if (cv instanceof INumericVar) {
				return new MyString(Functions.numVal(val,
						cv.isDecimalPointComma()).toString(), true);
			} else if (cv instanceof IPicNumEdit) {
				return new MyString(Functions.numValC(val,
						cv.isDecimalPointComma(),
						((IPicNumEdit) cv).getCurrencyChar()).toString(), true);
			} else {
				return new MyString(val, false);
			}
		} else {
			return new MyString(val, false);
		}
	}

	/**
	 * Expands repeat counts and turns B or b into a space. For example, "X(3)B9" gives "XXX 9". A
	 * count must be followed by a closing character before the string ends, otherwise charAt
	 * throws.
	 */
	private static final char[] normalizePic(String p) {
		char[] Return = null;
		int iLen = 0;
		if (p != null && (iLen = p.length()) > 0) {
			StringBuilder sb = new StringBuilder();
			char c = '\0';
			char lChar = '\0';
			for (int i = 0; i < iLen; i++) {
				c = p.charAt(i);
				switch (c) {
				case '(': // repeat the previous character as many times as the count says
					int pLen = 0;
					while (Character.isDigit((c = p.charAt(++i)))) {
						pLen *= 10;
						pLen += Character.digit(c, 10);
					}
					// The repeated character was already appended once, so only count - 1 more
					// copies are added.
					pLen--;
					for (int j = 0; j < pLen; j++) {
						sb.append(lChar);
					}
					break;
				default:
					lChar = c;
					sb.append(c);

				}
			}
			Return = sb.toString().toCharArray();
			/* "B" has the same meaning of " " */
			for (int i = 0; i < Return.length; i++) {
				switch (Return[i]) {
				case 'b':
				case 'B':
					Return[i] = ' ';
					break;
				}
			}
		}
		return Return;
	}

	/**
	 * Returns a non-numeric wrapper of v unchanged when the control is destroyed or has no target
	 * variable.
	 */
	MyString movetoCobolVar(int idx, String v) {
		if (!destroyed && (cobolComponentPicture != null || cobolComponentI != null)) {
			String val = v;
			int leng = 0;
			if (cobolLENGTHComponentI != null) {
				leng = cobolLENGTHComponentI.toint();
				// The text is cut to the LENGTH variable only when that length is between 1 and
				// the text length.
				if (leng > 0 && leng <= v.length()) {
					val = v.substring(0, leng);
				}
			}
			MyString tmp = convertValue(val,
					cobolComponentPicture != null ? cobolComponentPicture
							: cobolComponentI);

			ICobolVar destVar = null;
			// idx is a 1-based occurrence; 0 or less targets the whole variable.
			destVar = idx > 0 ? cobolComponentI.ieval().intIAt(new int[] {idx}) : cobolComponentI.ieval();
			// With a picture, the text is first stored in the picture and then copied to the
			// destination. A numeric-edited picture is decoded with numValC, and a numeric
			// destination passes '\0' as its currency sign.
			if (cobolComponentPicture != null) {
				if (cobolComponentPicture.ieval() instanceof INumericVar
						|| cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					cobolComponentPicture.ieval()
							.set(CobolNum.get(tmp.data,
									cobolComponentPicture
											.isDecimalPointComma()));
				} else {
					cobolComponentPicture.ieval().set(tmp.data);
				}
				if (cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					if (destVar instanceof INumericVar) {
						destVar.set(Functions.numValC(
								cobolComponentPicture.toString(),
								cobolComponentPicture.isDecimalPointComma(),
								'\0').num());
					} else if (destVar instanceof IPicNumEdit) {
						destVar.set(Functions.numValC(
								cobolComponentPicture.toString(),
								cobolComponentPicture.isDecimalPointComma(),
								((IPicNumEdit) cobolComponentPicture)
										.getCurrencyChar()).num());
					} else {
						destVar.setValue(cobolComponentPicture.ieval());
					}
				} else {
					destVar.setValue(cobolComponentPicture.ieval());
				}
			} else {
				if (tmp.numeric) {
					if (CobolGUIEnvironment.entryfieldimplieddecimal) {
						tmp = checkImpliedDecimal(tmp);
					}
					destVar.set(CobolNum.get(tmp.data,
							destVar.isDecimalPointComma()));
				} else {
					destVar.set(tmp.data);
				}
			}
			return tmp;
		} else {
			return new MyString(v, false);
		}
	}

	/**
	 * Returns its argument as is; it is called only when entryfieldimplieddecimal is on.
	 */
	public MyString checkImpliedDecimal(MyString tmp) {
		return tmp;
	}
	
	public void refreshDisplayedValue(String val, CobolVar tmp) {
		refreshDisplayedValue(val, (CobValue) tmp);
	}

	public void refreshDisplayedValue(String val, CobValue tmp) {
		if (tmp.ieval() instanceof INumericVar) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), true), null);
		} else if (tmp.ieval() != null) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), false), null);
		} else {
			refreshDisplayedValue(val, (MyString) null, null);
		}
	}

	public void refreshDisplayedValue(String val, CobolVar tmp, ParamVector pv) {
		refreshDisplayedValue(val, (CobValue) tmp, pv);
	}

	public void refreshDisplayedValue(String val, CobValue tmp, ParamVector pv) {
		if (tmp.ieval() instanceof INumericVar) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), true), pv);
		} else if (tmp.ieval() != null) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), false), pv);
		} else {
			refreshDisplayedValue(val, (MyString) null, pv);
		}
	}

	public void refreshDisplayedValue(String val, MyString tmp, ParamVector pv) {
		// Only the listed peer types refresh their value. Type 2 must be a CobolGUIEntryField and
		// type 8 a CobolGUIComboBox, or the cast throws.
		switch (controlPeerType) {
		case 1:
		case 3:
		case 19:
			if (multipleI) {
				return;
			}
			break;
		case 2:
			CobolGUIEntryField ef = (CobolGUIEntryField) this;
			if (ef.isSecure() || multipleI || ef.getFormatString() != null) {
				return;
			}
			break;
		case 8:
			if (((CobolGUIComboBox) this).isDropList()) {
				return;
			}
			break;
		default:
			return;
		}

		String screenValue = null;
		ICobolVar picture = temporaryPicture != null ? temporaryPicture
				: getCobolComponentPicture();
		if (picture != null) {
			// An alpha-edited picture receives the raw bytes of val. The other kinds are filled
			// from tmp.
			if (picture instanceof IPicAlphaEdit) {
				byte src[] = val.toString().getBytes();
				picture.set(src, 0, src.length, true);
			} else if (picture instanceof IPicNumEdit) {
				picture.set(CobolNum.get(tmp.data,
						picture.isDecimalPointComma()));

			} else if (tmp.numeric) {
				picture.set(CobolNum.get(tmp.data,
						picture.isDecimalPointComma()));
			} else {
				picture.set(tmp.data);
			}
			screenValue = picture.toString();
		} else if (cobolComponentI != null) {
			screenValue = cobolComponentI.toString();
		}
		if (screenValue != null) {
			// Terminal emulation gets the string untrimmed.
			if (!(this instanceof TerminalEmulation) &&
					tmp != null && tmp.numeric) {
				screenValue = screenValue.trim();
			}
			// With pv the value is queued; without it, it is sent at once.
			if (pv != null) {
				pv.addElement(new ParamElementIntString(
						(short) 1062, controlPeerServerId,
						screenValue));
			} else {
				try {
					getParentBGW().controlsetValue(controlPeerServerId,
							screenValue);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
			// Recording the shown value lets displaysetValue skip sending an unchanged value.
			strValue = screenValue;
		}
	}

}
