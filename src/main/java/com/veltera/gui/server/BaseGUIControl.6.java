package com.veltera.gui.server;
import com.veltera.gui.Constants;
import com.veltera.gui.Navigable;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Cobol GUI Controls. All GUI controls are derived from this abstract class.
 */
public abstract class BaseGUIControl implements Constants, Cloneable, RuntimeErrorsNumbers, Handle, Navigable {
	private int sendstyleset;

	protected int controlPeerServerId;

	int controlPeerType;

	private int operationTime;

	protected PropElementList controlProperties;

	/**
	 * LENGTH and GIVING values waiting for the next property. Each setPropLocal call consumes them
	 * and resets both to null, so they never carry over to a later property.
	 */
	Object lastPropLength = null;
	Object lastPropGiving = null;

	public static class MyString
	{
		public final String data;
		public final boolean numeric;
		public MyString(String d, boolean num)
		{
			data = d;
			numeric = num;
		}
		public String toString()
		{
			return data;
		}
	}

	/**
	 * Index of the control's value inside its Cobol variable; -1 when not set.
	 */
	int indexInCobolVar = -1;
	/**
	 * The window owner of the control.
	 */
	DisplayWindow parentWindow;
	FontCmp font = null;
	private CobValue fontCV = null;
	private CobolGUIMenu menu = null;
	private CobValue menuCV = null;
	private CobValue customDataCV = null;
	private String customData;
	// Style for the control //
	/* Used with the 'setStyleType' and 'getStyleType' property */
	private int styleType;
	private CobValue styleTypeCV = null;

	/* Used with/by the STYLE property */
	protected int styleoneset;
	protected boolean styleclear;
	protected int modifystyleoneunset;
	protected int styleoneunset;
	protected int savestyleoneset;
	protected int savestyleoneunset;
	private boolean changeStyle = true;

	// Id of the control //
	private int id;

	// TEMPORARY attribute //
	boolean temporary;

	// PERMANENT attribute //
	boolean permanent;

	/* To start a control without tab stop */
	private boolean noTab;

	//Multiple identifiers //
	boolean multipleI;
	protected CobValue cobolComponentI;

	// Widths measured in cells, set by the WIDTH-IN-CELLS style //
	private boolean sizesInCells;
	// Heights measured in cells, set by the HEIGHT-IN-CELLS style //
	private boolean linesInCells;
	//Actual value of the control //
	protected String strValue;
	private boolean autoadvancingline;
	private boolean noadvancing;
	protected boolean selfActValue;
	protected boolean propmustbeload;

	private CobValue tabgroupvalueCV;
	private CobValue tabgroup;

	/**
	 * analyzeData
	 * 
	 * Moves strValue into the linked Cobol variable, one line per occurrence
	 * when multiple identifiers are used.
	 */
	String analyzeData(MyString[] tmp) {
		// With multiple identifiers, strValue is split into lines and line k goes to occurrence
		// k+1. Lines beyond dimensions[0] are dropped, and unused occurrences are filled with a
		// blank. For example, with 3 occurrences and a value of one line, occurrences 2 and 3 get
		// " ".
		if (cobolComponentI != null) {
			if (!multipleI) {
				MyString ret = movetoCobolVar(indexInCobolVar,strValue);
				if (tmp != null && tmp.length > 0)
					tmp[0] = ret;
			} else {
				String temp = null;
				int indice = 1;
				int dimensions [] = getCobolComponentI().getDimensions();
				int maxindice = dimensions[0];
				String[] loclines = removeEol(strValue);
				for (int k = 0; (loclines != null && k < loclines.length && indice <= maxindice); k++, indice++) {
					temp = loclines[k];
					MyString ret = movetoCobolVar(indice,temp);
					if (tmp != null && k < tmp.length)
						tmp[k] = ret;
				}
				// tmp is 0-based while occurrences are 1-based, hence tmp[indice - 1].
				while(indice <= maxindice)
				{
					MyString ret = movetoCobolVar(indice," ");
					if (tmp != null && indice <= tmp.length)
						tmp[indice - 1] = ret;
					indice++;
				}
			}
		}
		return strValue;
	}

	String getAllData() {
		return getAllData(null);
	}

	/**
	 * setStrValue
	 * @param s java.lang.String
	 * 
	 * Set the String value of the control
	 */
	public void setStrValue(String s) {
		strValue = s;
	}

	String getAllData(MyString[] tmp) {
		// When the parent window holds a batch of values, the value comes from that batch instead
		// of the peer. The batch is dropped once this control was found in it and was its only
		// entry.
		if (parentWindow.getAllData() != null) {
			boolean found = parentWindow.loadGetValueControls(parentWindow.getAllData(),this,tmp,this);
			if (found && parentWindow.getAllData().size() == 1)
				parentWindow.setAllData(null);
		} else {
			try {
				strValue = controlPeergetValue();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				// On a peer I/O failure the caller gets null, not the previous strValue.
				return null;
			}
			// The Cobol variable is only updated when the control is both actively displayed and
			// accepted; otherwise just strValue is refreshed.
			if (cobolComponentI != null
					&& getActiveDisplay() && getActiveAccept()) {
				return analyzeData(tmp);
			}
		}
		return strValue;
	}

	/**
	 * An invalid remote control is never reported as self-activating.
	 */
	public boolean isSelfAct() {
		if (!isValidRemoteControl())
			return false;
		return selfActValue;
	}

	public BaseGUIControl getUsing(CobolVar cv,String tabmul) {
		return getUsing((CobValue)cv,tabmul);
	}
	public BaseGUIControl getUsing(CobValue cv,String tabmul) {
		getUsing(cv,tabmul,null);
		return this;
	}
	public BaseGUIControl getUsing(CobolVar cv,String tabmul,CobolVar len) {
		return getUsing((CobValue)cv,tabmul,(CobValue)len);
	}
	public BaseGUIControl getUsing(CobValue cv,String tabmul,CobValue len) {
		getValue(cv,tabmul,len);
		return this;
	}

	/**
	 * getValue
	 * 
	 * Reads the value from the control peer; never returns null
	 */
	public String getValue() {
		try {
			strValue = controlPeergetValue();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		// If the peer read fails, strValue keeps its previous value; a null value is returned as
		// "".
		if (strValue == null)
			return "";
		return strValue;
	}

	public BaseGUIControl getValue(CobolVar cv,String tabmul,CobolVar lenCV) {
		return getValue((CobValue)cv,tabmul,(CobValue)lenCV);
	}

	public BaseGUIControl getValue(CobValue cv, String tabmul, CobValue lenCV) {
		int tabmulflag = -1;
		if (tabmul != null && (tabmul.equalsIgnoreCase("TABLE") || tabmul.equalsIgnoreCase("MULTIPLE"))) {
			tabmulflag = 1;
		}
		// Only operationTime 4 queues an inquire; at any other time, with no parent window or with
		// an invalid remote control, the call does nothing and cv is left untouched.
		if (operationTime == 4) {
			if (getParentBGW() != null) {
				if (isValidRemoteControl())
				{
					putInquireOp(1012, controlPeerServerId, (ICobolVar) cv, (ICobolVar) lenCV, tabmulflag);
				}
			} 
		}
		return this;
	}

	public void setVarGetValue(String val, CobValue cv, int tabmul, CobValue lenCV) {
		ICobolVar destVar = null;
		if (lenCV != null) {
			// The length variable gets the shorter of the variable length and the value length.
			// For example, a 10-byte variable and "abc" give 3.
			int len = cv.ieval().getLength() < val.length() ? cv.ieval().getLength() : val.length();
			lenCV.ieval().set(len);
		}
		// with TABLE or MULTIPLE every occurrence of the array gets one line
		if (tabmul == 1) {
			int indice = 1;
			int dimensions [] = cv.ieval().getDimensions();
			int maxindice = dimensions[0];
			String[] loclines = removeEol(val);
			for (int k = 0; (loclines != null && k < loclines.length && indice <= maxindice); k++, indice++) {
				destVar = cv.ieval().intIAt(new int [] {indice});
				moveToCobolVarSimple(loclines[k],cv,destVar);
			}
			while(indice <= maxindice)
			{
				destVar = cv.ieval().intIAt(new int [] {indice});
				moveToCobolVarSimple(" ",cv,destVar);
				indice++;
			}
		} else {

			destVar = cv.ieval();
			moveToCobolVarSimple(val,cv,destVar);
		}
	}

	/**
	 * setValue
	 * @param v String
	 * 
	 * Set the value of the control
	 */
	public void setValue(String v) {
		try {
			// Without a parent window the value is only kept locally. Otherwise strValue becomes
			// what the peer returns, not necessarily v.
			if (getParentBGW() == null) {
				strValue = v;
			} else {
				strValue = getParentBGW().controlsetValue(controlPeerServerId, v);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * getMinHeight
	 * @param jc CobolVar
	 * @return BaseGUIControl
	 */
	public BaseGUIControl getMinHeight(CobolVar jc) {
		return getMinHeight((CobValue)jc);
	}

	public BaseGUIControl getMinHeight(CobValue jc) {
		return this;
	}

	public BaseGUIControl getMaxHeight(CobolVar jc) {
		return getMaxHeight((CobValue)jc);
	}
	public BaseGUIControl getMaxHeight(CobValue jc) {
		return this;
	}

	public BaseGUIControl getMinWidth(CobolVar jc) {
		return getMinWidth((CobValue)jc);
	}
	public BaseGUIControl getMinWidth(CobValue jc) {
		return this;
	}

	public BaseGUIControl getMaxWidth(CobolVar jc) {
		return getMaxWidth((CobValue)jc);
	}
	public BaseGUIControl getMaxWidth(CobValue jc) {
		return this;
	}

	public BaseGUIControl setPropLength(CobolVar key, String value) {
		return setPropLength((CobValue)key,value);
	}
	public BaseGUIControl setPropLength(CobValue key, String value) {
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String key, String value) {
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(CobolVar key, CobolVar value) {
		return setPropLength((CobValue)key,(CobValue)value);
	}

	public BaseGUIControl setPropLength(CobValue key, CobValue value) {
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String key, CobolVar value) {
		return setPropLength(key,(CobValue)value);
	}
	public BaseGUIControl setPropLength(String key, CobValue value) {
		lastPropLength = value;
		return this;
	}
	/**
	 * setPropGiving
	 * @param key String
	 * @param value CobolVar
	 * @return BaseGUIControl 
	 * 
	 * Stores the GIVING value for the next property
	 */
	public BaseGUIControl setPropGiving(String key, CobolVar value) {
		return setPropGiving(key, (CobValue)value);
	}
	public BaseGUIControl setPropGiving(String key, CobValue value) {
		lastPropGiving = value;
		return this;
	}
	public BaseGUIControl setPropGiving(CobolVar key, CobolVar value) {
		return setPropGiving((CobValue)key,(CobValue)value);
	}
	public BaseGUIControl setPropGiving(CobValue key, CobValue value) {
		lastPropGiving = value;
		return this;
	}
	/**
	 * setProp
	 * @param key CobolVar
	 * @param value CobolVar
	 * @return BaseGUIControl
	 */

	public BaseGUIControl setProp(CobolVar key, CobolVar value) {
		return setProp((CobValue)key,(CobValue)value);
	}
	public BaseGUIControl setProp(CobValue key, CobValue value) {
		setPropLocal(key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, CobolVar key, CobolVar value) {
		return setProp(ks,sC,eS,bgc,(CobValue)key,(CobValue)value);
	}
	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, CobValue key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(ICobolVar ks, ICobolVar sC, ICobolVar eS, BaseGUIControl bgc, CobValue key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	/**
	 * setProp
	 * @param key String
	 * @param value CobolVar
	 * @return BaseGUIControl
	 */

	public BaseGUIControl setProp(String key, CobolVar value) {
		return setProp(key,(CobValue)value);
	}
	public BaseGUIControl setProp(String key, CobValue value) {
		// BITMAP-HANDLE, TAB-GROUP and TAB-GROUP-VALUE are handled here and then still recorded
		// below. CUSTOM-DATA returns early and is never recorded.
		if (key.equalsIgnoreCase("BITMAP-HANDLE")) {
			styleoneset |= getBitmapAttributeValue();
		} else if (key.equalsIgnoreCase("TAB-GROUP")) {
			tabgroup = value;
		} else if (key.equalsIgnoreCase("TAB-GROUP-VALUE")) {
			tabgroupvalueCV = value;
		} else if (key.equalsIgnoreCase("CUSTOM-DATA")) {
			BaseGUIControl cs;
			// Custom data belongs to the clone source when there is one, so clones share it.
			BaseGUIControl bgc = ((cs = getCloneSource()) != null) ? cs :this;
			if (operationTime == 0) {
				bgc.customDataCV = value;
			}
			// A null value is stored as "0".
			bgc.customData = value != null
					? value.toString() : "0";
			return this;
		}
		setPropLocal(key, value, false, lastPropLength, lastPropGiving);
		return this;
	}

	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, String key, CobolVar value) {
		return setProp(ks, sC, eS, bgc, key, (CobValue)value);
	}
	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, String key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(ICobolVar ks, ICobolVar sC, ICobolVar eS, BaseGUIControl bgc, String key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}

	/**
	 * setProp
	 * @param key String
	 * @param value CobolVar
	 * @param tableOrMultiple String
	 * @return BaseGUIControl
	 */

	public BaseGUIControl setProp(String key, CobolVar value, String tableOrMultiple) {
		return setProp(key,(CobValue)value,tableOrMultiple);
	}
	public BaseGUIControl setProp(CobValue key, CobValue value, String tableOrMultiple) {
		boolean tabmul = false;
		if (tableOrMultiple.equalsIgnoreCase("TABLE")
				|| tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
			tabmul = true;
		}
		setPropLocal(key, value, tabmul, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(String key, CobValue value, String tableOrMultiple) {
		boolean tabmul = false;
		if (tableOrMultiple.equalsIgnoreCase("TABLE")
				|| tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
			tabmul = true;
		}
		setPropLocal(key, value, tabmul, lastPropLength, lastPropGiving);
		return this;
	}

	protected void setPropLocalFirst(Object  k, Object  v, 
			boolean t, Object l, Object g) {
		// propmustbeload is only evaluated at operationTime 0 and, once true, stays true.
		if (operationTime == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(k);
		PropElement pe = new PropElement(operationTime, k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		// addFirst places this property ahead of those already recorded, unlike setPropLocal.
		controlProperties.addFirst(k, pe);
	}

	protected void setPropLocal(Object  k, Object  v, 
			boolean t, Object l, Object g) {
		if (operationTime == 0 && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(k);
		PropElement pe = new PropElement(operationTime, k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		controlProperties.add(k, pe);
	}

	protected void setPropLocal(CobolVar ks, CobolVar sC, CobolVar eS, Object  k, Object  v, 
			boolean t, Object l, Object g) {
		setPropLocal((ICobolVar)ks, (ICobolVar)sC, (ICobolVar)eS, k, v, t, l, g);
	}
	protected void setPropLocal(ICobolVar ks, ICobolVar sC, ICobolVar eS, Object  k, Object  v, 
			boolean t, Object l, Object g) {
		PropElement pe = new PropElement(ks, sC, eS, operationTime, k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		controlProperties.add(k, pe);
	}

	public BaseGUIControl setStyle(CobolVar s) {
		return setStyle((CobValue)s);
	}

	public BaseGUIControl setStyle(CobValue s) {
		return this;
	}

	public BaseGUIControl setNoadvancing(boolean b)
	{
		noadvancing = b;
		return this;
	}
	
	public BaseGUIControl setAutoAdvancingLine() {
		autoadvancingline = true;
		return this;
	}

	public BaseGUIControl setStyle(String s) {
		if (s == null || s.length() == 0) return this;
		if (s.equalsIgnoreCase("WIDTH-IN-CELLS")) {
			sizesInCells = true;
		} else if (s.equalsIgnoreCase("HEIGHT-IN-CELLS")) {
			linesInCells = true;
		} else if (s.equalsIgnoreCase("TEMPORARY")) {
			// TEMPORARY is ignored once PERMANENT has been set.
			if (permanent == false) {
				temporary = true;
				// The temporary bit is only set for controls with a peer type outside terminal
				// emulation.
				if (controlPeerType > 0 && !isTerminalEmulation())
				{
					styleoneset |= 0x20000000;
				}
			}
		} else if (s.equalsIgnoreCase("PERMANENT")) {
			permanent = true;
			temporary = false;
			// The temporary bit is cleared from both the current and the saved style set, so a
			// later restore cannot bring it back.
			styleoneset &= ~0x20000000;
			savestyleoneset &= ~0x20000000;
			styleoneset |= 0x40000000;
		} else if (s.equalsIgnoreCase("NO-TAB")) {
			noTab = true;
			styleoneset |= 0x10000000;
		} else {
			changeStyle = true;
			if (s.equalsIgnoreCase("REQUIRED")) {
				setRequired(true);
				// REQUIRED sets this bit in addition to its own style number.
				styleoneset |= 0x100000;
			}
			styleoneset |= getStyleNumber(s);
		}
		return this;
	}

	public BaseGUIControl getStyleType(CobolVar st) {
		return getStyleType((CobValue)st);
	}
	public BaseGUIControl getStyleType(CobValue st) {
		st.ieval().set(getStyleType());
		return this;
	}
	protected int getStyleType() {
		return styleoneset;
	}

	public BaseGUIControl setStyleType(float st) {
		setStyleType((int) st);
		return this;
	}
	public BaseGUIControl setStyleType(int st) {
		styleType = st;
		// A non-zero value is ORed in, so it can only add style bits, never remove them.
		styleoneset |= st;
		changeStyle = true;
		// A zero value turns every style name present in styleoneset into an unset for removable
		// styles, or a re-set for the others.
		if (st == 0) {
			styleclear = true;
			Set oldStyles = new HashSet();
			String []oldStyleNames = getStyleName(getStyleType());
			for (int i = 0; i < oldStyleNames.length; i++) {
				oldStyles.add(oldStyleNames[i]);
			}
			if (!styleclear) {
				String []newStyleNames = getStyleName(styleoneset);
				for (int i = 0; i < newStyleNames.length; i++) {
					oldStyles.remove(newStyleNames[i]);
				}
			}
			String tmp="";
			for(Iterator it = oldStyles.iterator(); it.hasNext();)
			{
				tmp = (String)it.next();
				if(isStyleRemovible(tmp)) {
					styleoneunset |= getStyleNumber(tmp);	
				} else {
					styleoneset |= getStyleNumber(tmp);
				}
			}
		} 
		return this;
	}

	public BaseGUIControl setStyleType(CobolVar st) {
		return setStyleType((CobValue)st);
	}
	public BaseGUIControl setStyleType(CobValue st) {
		// At operationTime 0 only the variable is kept; later its integer value is applied at
		// once. A null value is ignored.
		if (operationTime == 0) {
			styleTypeCV = st;
		} else {
			if(st != null) 
				setStyleType(st.toint());
		}
		return this;
	}

	public BaseGUIControl setLocation(float row, float col) {
		setAtLine(row);
		setAtColumn(col);
		return this;
	}
	public BaseGUIControl setLocationAt(float rowCol) {
		// Four-digit form: 1215 gives line 12, column 15.
		setAtLine((int) (rowCol / 100));
		setAtColumn((int) (rowCol % 100));
		return this;
	}

	public BaseGUIControl setLocationAt(CobolVar rowCol) {
		return setLocationAt((CobValue)rowCol);
	}
	/**
	 * setLocationAt. Splits rowCol into line and column; up to 4 digits the
	 * column takes the last 2 digits, up to 6 digits the last 3.
	 * @param rowCol CobValue
	 * @return BaseGUIControl
	 */
	public BaseGUIControl setLocationAt(CobValue rowCol) {
		int div = 0;
		float frowcol = 0;
		boolean error = false;
		try {
			// The int cast drops any fractional part. A non-numeric value leaves the position
			// unchanged.
			frowcol = (int)Float.parseFloat(rowCol.toString());
		} catch (NumberFormatException e) {
			error = true;
		}
		if (!error) {
			int len = rowCol.ieval().getLength();
			// The variable length decides the split: 1215 in 4 digits gives line 12, column 15,
			// and 123045 in 6 digits gives line 123, column 45. A length over 6 sets nothing.
			if (len <= 4) {
				div = 100;
			} else if (len <= 6) {
				div = 1000;
			}
			if (div > 0) {
				setAtLine((int) (frowcol / div));
				setAtColumn((int) (frowcol % div));
			}
		}
		return this;
	}

	public BaseGUIControl setLocationAt(String rowcol,boolean inpixel,boolean incell) {
		int div = 0;
		float frowcol = 0;
		boolean error = false;
		try {
			frowcol = (int)Float.parseFloat(rowcol);
		} catch (NumberFormatException e) {
			error = true;
		}
		if (!error) {
			// In pixels the column always takes the last 4 digits, whatever the length: 1200340
			// gives line 120, column 340. Otherwise the string length is used, so leading spaces
			// or zeros count.
			if (inpixel) {
				div = 10000;
			} else if (rowcol.length() <= 4) {
				div = 100;
			} else if (rowcol.length() <= 6) {
				div = 1000;
			}
			if (div > 0) {
				setAtLine((int) (frowcol / div));
				setAtColumn((int) (frowcol % div));
				if (inpixel) {
					setAtLineInPixel(true);
					setAtColumnInPixel(true);
				} else if (incell) {
					setAtLineInCell(true);
					setAtColumnInCell(true);
				}
			}
		}
		return this;
	}

	/**
	 * setFont
	 * @param font FontCmp
	 * 
	 * Set the font
	 */
	public BaseGUIControl setFont(FontCmp font) {
		this.font = font;
		return this;
	}

	public BaseGUIControl setFont(CobolVar cv) {
		return setFont((CobValue)cv);
	}
	public BaseGUIControl setFont(CobValue cv) {
          if(cv != null && cv.ieval() instanceof IObjectVar)
          {
          	// At operationTime 0 only the variable is kept; later only an object holding a FontCmp
          	// changes the font.
          	if (operationTime == 0) {
          		fontCV = cv;
          	} else {
          		if(((IObjectVar)cv.ieval()).getOId() != null 
          				&& ((IObjectVar)cv.ieval()).getOId() instanceof FontCmp) {
          			FontCmp fc = (FontCmp)(((IObjectVar)cv).getOId());
          			if (fc != null) {
          				setFont(fc);
          			}
          		}
          	}
          }
		return this;
	}

	public BaseGUIControl setMenu(CobolGUIMenu menu) {
		this.menu = menu;
		return this;
	}

	public BaseGUIControl setMenu(CobolVar cv) {
		return setMenu((CobValue)cv);
	}
	public BaseGUIControl setMenu(CobValue cv) {
		// Only numeric variables are remembered; the menu object itself is not changed here.
		if(cv.ieval() instanceof INumericVar) 
			menuCV = cv;
		return this;
	}

	public BaseGUIControl getMenu(CobolVar dest) {
		return getMenu((CobValue)dest);
	}
	public BaseGUIControl getMenu(CobValue dest) {
		if (menuCV != null) {
			menuCV.ieval().moveTo(dest.ieval());
		} else {
			// With no remembered menu variable the destination is set to 0.
			dest.ieval().set(0);
		}
		return this;
	}

	public BaseGUIControl modifyMenu(CobolGUIMenu m) {
		// only menus of type 2 can be attached as popup menus
		if(m != null && m.getType() != 2)
			return this;
		// The previous menu is detached from the window before a different one is attached.
		if(menu != null && menu != m) 
			menu.setParentWindow(null);
		if(isValidRemoteControl()) {
			if(m != null) {
				controlPeersetPopupMenu(m.getControlPeerServerId());
				m.setParentWindow(parentWindow);
			} else 
				controlPeersetPopupMenu(-1);
		}
		// The field is updated even when the remote control is not valid, so the peer and the
		// field can differ.
		menu = m;           
		return this;
	}
	public BaseGUIControl modifyMenu(CobolVar cv) {
		return modifyMenu((CobValue)cv);
	}
	public BaseGUIControl modifyMenu(CobValue c) {
		if(c != null) {
			ICobolVar cv = c.ieval();
			Object id = null;
			if(cv instanceof IObjectVar) {
				id = ((IObjectVar)cv).getOId();
			} else if (cv instanceof INumericVar) {
				// A numeric value is a user handle; it is only resolved when UserHandles exists
				// for this thread.
				UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if(uh != null)
					id = UserHandles.getId(cv.toint());
			}
			// A null id clears the menu; an id of any other type is ignored.
			if(id == null || id instanceof CobolGUIMenu) {
				modifyMenu((CobolGUIMenu)id);
			}
		}
		return this;
	}

	private void unsetStyle(String s) {
		try {
			// componentunsetStyle runs first, so if it throws no style bits are changed.
			componentunsetStyle(s);
			int usvalue = getStyleNumber(s);
			if(s.equalsIgnoreCase("REQUIRED"))
			{
				setRequired(false);
				usvalue |= 0x100000;
			}
			styleoneunset |= usvalue;
			styleoneset &= ~usvalue;
			sendstyleset = styleoneset;
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	public BaseGUIControl modifyUnsetStyle(String s) {
		// styleoneunset is saved and restored around the call, so only modifystyleoneunset keeps
		// the bits of this style.
		savestyleoneunset = styleoneunset;
		styleoneunset = 0;
		unsetStyle(s);
		styleoneunset |= getStyleNumber(s);
		modifystyleoneunset |= styleoneunset;
		styleoneunset = savestyleoneunset;
		return this;
	}
}
