/*
 * Parses the clauses that follow a graphical control keyword in a screen entry and turns them into
 * generated Java source. loadGraphicalControl sets graphicControlType from the keyword and reads
 * an optional title. tokenIsAttrScreen, driven by loadGUIControl, then sorts each later token into
 * one of four kinds: a style (controlStyles), a property (controlProperties, filled by
 * putProperties), a 3-D style, or a screen attribute handed to the shared ScreenAttribute sa. The
 * static word tables decide which styles and properties each type accepts and which ones draw
 * warnings under -wd2. check validates stored expressions, and the getGraphicalScreenCode* and
 * getScreenCodeType methods later emit the factory call, the Style and Prop calls, and the type
 * name.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IGUIControl;
import com.veltera.interfaces.compiler.IPropElementList;
import com.veltera.interfaces.compiler.IPropElementValue;

import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.Vector;

/**
 * Suppressing all warnings covers the raw Vector, Hashtable and LinkedList types used throughout.
 * The class has no static imports, so the unqualified TK_*, E_* and W_* constants come through the
 * implemented interfaces.
 */
@SuppressWarnings("all")
public class GUIControl implements CobolToken, ErrorsNumbers, ControlsType,
		IGUIControl {

	/**
	 * Holds one value of a property. Each constructor fills exactly one of vnProp, tkProp or
	 * exprProp and leaves the other two null. getGraphicalScreenCodeTail tests getToken, then
	 * getVariableName, then getExpression, while check looks only at getExpression. isRgb is set
	 * when the value was written after the word RGB; the key is then emitted with a "-RGB" suffix.
	 */
	public class PropElementValue implements IPropElementValue {
		private VariableName vnProp;
		private Token tkProp;
		private Expression exprProp;
		private boolean isRgb;

		/**
		 * The Token form carries either a literal from the source or the integer token "0" that
		 * putProperties builds for a NULL or zero value.
		 */
		public PropElementValue(Token tk, boolean rgb) {
			tkProp = tk;
			isRgb = rgb;
		}

		public PropElementValue(VariableName vn, boolean rgb) {
			vnProp = vn;
			isRgb = rgb;
		}

		/**
		 * The Expression form is built only after putProperties has checked that the expression
		 * has balanced parentheses, is numeric, has a type other than 0 and is not void.
		 */
		public PropElementValue(Expression expr, boolean rgb) {
			exprProp = expr;
			isRgb = rgb;
		}

		public VariableName getVariableName() {
			return vnProp;
		}

		public Token getToken() {
			return tkProp;
		}

		public Expression getExpression() {
			return exprProp;
		}

		public boolean isRgb() {
			return isRgb;
		}

	}

	/**
	 * One property occurrence. key is the uppercased name as a String when the word tables know
	 * the name. Otherwise it is the Token written after PROPERTY, turned into a VariableName when
	 * that token is a user-defined word. tabmul is the uppercased word of a 585/776 token, kept
	 * only for a single data-name value, and null otherwise. varLength and varGiving are filled
	 * afterwards by the LENGTH and GIVING clauses and stay null unless those clauses follow.
	 */
	public class PropElement {
		private Object key, tabmul;
		private PropElementValue[] value;
		private Object varLength;
		private Object varGiving;

		public PropElement(Object k, PropElementValue[] v, Object tm) {
			key = k;
			value = v;
			tabmul = tm;
		}

		/**
		 * Wraps a single value in a one-element array, so check and code generation loop over
		 * getValue() the same way for single values and for parenthesised lists.
		 */
		public PropElement(Object k, PropElementValue v, Object tm) {
			this(k, new PropElementValue[] { v }, tm);
		}

		public Object getKey() {
			return key;
		}

		public PropElementValue[] getValue() {
			return value;
		}

		public Object getTabmul() {
			return tabmul;
		}

		public void setVarGiving(Object vg) {
			varGiving = vg;
		}

		public Object getVarGiving() {
			return varGiving;
		}

		public void setVarLength(Object vl) {
			varLength = vl;
		}

		public Object getVarLength() {
			return varLength;
		}
	}

	/**
	 * Keeps properties in parse order and does not merge repeats. The same key given twice is
	 * stored twice and emitted as two Prop calls, with the later one last.
	 */
	public class PropElementList implements IPropElementList {
		private Vector propList = new Vector();

		public void put(PropElement pe) {
			propList.addElement(pe);
		}

		/**
		 * Any exception while reading the slot, such as an index outside 0..size()-1, is swallowed
		 * and null is returned. The other indexed getters below follow the same rule.
		 */
		public Object getKey(int idx) {
			try {
				return ((PropElement) propList.elementAt(idx)).getKey();
			} catch (Exception e) {
				return null;
			}
		}

		public PropElementValue[] getValue(int idx) {
			try {
				return ((PropElement) propList.elementAt(idx)).getValue();
			} catch (Exception e) {
				return null;
			}
		}

		public Object getTabMul(int idx) {
			try {
				return ((PropElement) propList.elementAt(idx)).getTabmul();
			} catch (Exception e) {
				return null;
			}
		}

		public Object getVarGiving(int idx) {
			try {
				return ((PropElement) propList.elementAt(idx)).getVarGiving();
			} catch (Exception e) {
				return null;
			}
		}

		public Object getVarLength(int idx) {
			try {
				return ((PropElement) propList.elementAt(idx)).getVarLength();
			} catch (Exception e) {
				return null;
			}
		}

		public int size() {
			return propList.size();
		}
	}

	/**
	 * A control's position here plus one is its graphicControlType code. For example, "SLIDER" at
	 * index 17 becomes 18 and "RIBBON" at index 20 becomes 21. The warning methods read the list
	 * back with elementAt(type - 1) to name the control in messages.
	 */
	public static final Vector nameControlWords = new Vector();
	/**
	 * Tags that make containsProperty call Pcc.checkEIS before the per-type lookup, so the check
	 * runs even when the tag is then rejected for the control type.
	 */
	private static final Vector eisWords = new Vector();
	/**
	 * Styles accepted together with each type's own list in containsStyle. A type with no case
	 * there, such as -1 or 16, accepts no style at all, not even these.
	 */
	public static final Vector globalStyleWords = new Vector();
	/**
	 * Properties accepted for every control type in containsProperty, including types without a
	 * list of their own such as -1 and 16, which reach it through the default branch.
	 */
	public static final Vector globalPropertyWords = new Vector();
	/**
	 * Consulted only when guiWd2UnsupportedLog is on. A match adds a W_UNSUPPORTED_FROM_WD2
	 * warning, but the word is still accepted through the normal lists.
	 */
	public static final Vector globalUnsupportedWD2StyleWords = new Vector();
	public static final Vector globalUnsupportedWD2PropertiesWords = new Vector();
	/**
	 * Per-type style lists, chosen by graphicControlType in containsStyle. Lookups use indexOf on
	 * an uppercased word, so entries must be written in upper case to match.
	 */
	public static final Vector labelStyleWords = new Vector();
	public static final Vector entryFieldStyleWords = new Vector();
	public static final Vector pushButtonStyleWords = new Vector();
	public static final Vector checkBoxStyleWords = new Vector();
	public static final Vector radioButtonStyleWords = new Vector();
	public static final Vector comboBoxStyleWords = new Vector();
	public static final Vector listBoxStyleWords = new Vector();
	public static final Vector frameStyleWords = new Vector();
	public static final Vector tabStyleWords = new Vector();
	public static final Vector ribbonStyleWords = new Vector();
	public static final Vector gridStyleWords = new Vector();
	public static final Vector treeStyleWords = new Vector();
	public static final Vector statusBarStyleWords = new Vector();
	public static final Vector barStyleWords = new Vector();
	public static final Vector webBrowserStyleWords = new Vector();
	public static final Vector scrollBarStyleWords = new Vector();
	public static final Vector sliderStyleWords = new Vector();
	public static final Vector javaBeanStyleWords = new Vector();
	public static final Vector dateEntryStyleWords = new Vector();

	/**
	 * Per-type property lists, chosen by graphicControlType in containsProperty and combined there
	 * with globalPropertyWords.
	 */
	public static final Vector labelPropertiesWords = new Vector();
	public static final Vector entryFieldPropertiesWords = new Vector();
	public static final Vector pushButtonPropertiesWords = new Vector();
	public static final Vector checkBoxPropertiesWords = new Vector();
	public static final Vector radioButtonPropertiesWords = new Vector();
	public static final Vector comboBoxPropertiesWords = new Vector();
	public static final Vector listBoxPropertiesWords = new Vector();
	public static final Vector framePropertiesWords = new Vector();
	public static final Vector bitmapPropertiesWords = new Vector();
	public static final Vector tabPropertiesWords = new Vector();
	public static final Vector ribbonPropertiesWords = new Vector();
	public static final Vector gridPropertiesWords = new Vector();
	public static final Vector treePropertiesWords = new Vector();
	public static final Vector statusBarPropertiesWords = new Vector();
	public static final Vector barPropertiesWords = new Vector();
	public static final Vector webBrowserPropertiesWords = new Vector();
	public static final Vector scrollBarPropertiesWords = new Vector();
	public static final Vector sliderPropertiesWords = new Vector();
	public static final Vector javaBeanPropertiesWords = new Vector();
	public static final Vector dateEntryPropertiesWords = new Vector();

	/**
	 * Maps an uppercased property name to an int[] of graphicControlType codes for which allowsRgb
	 * lets an RGB value be written. It is filled at the end of the static block below.
	 */
	public static final Hashtable rgbSpecialProperties = new Hashtable();

	/**
	 * Per-type style words that make checkControlStyle issue a W_UNSUPPORTED_FROM_WD2 warning when
	 * -wd2 is given. A ribbon (21) is checked against the tab list.
	 */
	public static final Vector labelUnsupportedWD2StyleWords = new Vector();
	public static final Vector entryFieldUnsupportedWD2StyleWords = new Vector();
	public static final Vector pushButtonUnsupportedWD2StyleWords = new Vector();
	public static final Vector checkBoxUnsupportedWD2StyleWords = new Vector();
	public static final Vector radioButtonUnsupportedWD2StyleWords = new Vector();
	public static final Vector comboBoxUnsupportedWD2StyleWords = new Vector();
	public static final Vector listBoxUnsupportedWD2StyleWords = new Vector();
	public static final Vector frameUnsupportedWD2StyleWords = new Vector();
	public static final Vector tabUnsupportedWD2StyleWords = new Vector();
	public static final Vector gridUnsupportedWD2StyleWords = new Vector();
	public static final Vector treeUnsupportedWD2StyleWords = new Vector();
	public static final Vector javaBeanUnsupportedWD2StyleWords = new Vector();
	public static final Vector dateEntryUnsupportedWD2StyleWords = new Vector();
	public static final Vector barUnsupportedWD2StyleWords = new Vector();

	/**
	 * Per-type property words that checkControlProperty warns about under -wd2. A ribbon is again
	 * checked against the tab list.
	 */
	public static final Vector labelUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector bitmapUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector entryFieldUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector pushButtonUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector checkBoxUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector radioButtonUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector comboBoxUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector listBoxUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector frameUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector tabUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector gridUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector treeUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector javaBeanUnsupportedWD2PropertiesWords = new Vector();
	public static final Vector dateEntryUnsupportedWD2PropertiesWords = new Vector();
	/**
	 * Web-browser properties that containsProperty still accepts for type 15. Without -wd2,
	 * checkControlProperty reports each of them as E_UNSUPPORTED_FEATURE. With -wd2 that method
	 * has no case 15, so these words pass without a report unless a global list matches.
	 */
	public static final Vector webBrowserUnsupportedPropertiesWords = new Vector();

	/**
	 * Both names are added to globalPropertyWords in the static block, so every control type
	 * accepts them.
	 */
	public static final String tabgroupProp = "TAB-GROUP";
	public static final String tabgroupvalueProp = "TAB-GROUP-VALUE";

	/**
	 * Property names held in a HashSet and filled in their own static block, ahead of the main
	 * word tables. CUSTOM-DATA also appears in globalPropertyWords.
	 */
	public static final java.util.Set<String> windowPropertyNames = new HashSet<String>();
	static {
		windowPropertyNames.add("GRADIENT-ORIENTATION");
		windowPropertyNames.add("GRADIENT-COLOR-1");
		windowPropertyNames.add("GRADIENT-COLOR-2");
		windowPropertyNames.add("SCREEN-INDEX");
		windowPropertyNames.add("CUSTOM-DATA");
	}

	/**
	 * Token stream of the current parse, reassigned by each parsing entry point. The
	 * code-generation methods also read it through getCodeLiteral and getDecimalPointIsComma, so
	 * they rely on parsing having run on this instance first.
	 */
	private TokenManager tm;
	private Errors error;
	private Pcc pc;
	/**
	 * Holds -1 until loadGraphicalControl recognises a control keyword. After that it holds a code
	 * from 1 to 21, equal to the nameControlWords position plus one. Package code can overwrite it
	 * through setGraphicControlType.
	 */
	int graphicControlType = -1;
	/**
	 * Token number of the optional word that may stand between a name and its value. It is 541
	 * unless the control keyword is token 532, in which case it becomes 522. With 522,
	 * putProperties rejects parenthesised lists, literals, NULL or zero, and expressions, which
	 * leaves only data names as property values.
	 */
	private int toknumValueIS_IN = 541;
	private Token value, name;
	/**
	 * Style words in their source spelling, each with a "!" prefix when negated.
	 * getControlStyleScreenCodeTail turns that prefix into an UnsetStyle call.
	 */
	private Vector controlStyles;
	private PropElementList controlProperties;
	/**
	 * Screen attributes of the same entry, such as the title, the AFTER/BEFORE/EVENT/EXCEPTION
	 * procedures and the x/y index. Any token that tokenIsAttrScreen does not treat as a style or
	 * property is offered to it.
	 */
	ScreenAttribute sa;

	/**
	 * The control's keyword token. Here only its token number is tested, against 532 in the
	 * constructor, and the token is passed on to the sa attribute calls.
	 */
	private Token keyWord;
	/**
	 * True when the "-wd2" compiler option is present. It turns on the W_UNSUPPORTED_FROM_WD2
	 * checks and switches off the web-browser E_UNSUPPORTED_FEATURE report.
	 */
	private boolean guiWd2UnsupportedLog;
	/**
	 * Passed in by the caller and forwarded to ScreenAttribute. Kind 4 is the only value that
	 * admits the negated-style form introduced by token 592. Kind 1, when a parent screen
	 * sa.parVds exists, makes data references be added to parVds.attrVariables.
	 */
	private final short kind;

	static {
		// All word tables are filled once, when the class is loaded, and every instance shares
		// them. The order of nameControlWords fixes the type codes, so inserting a word in its
		// middle renumbers every later control.
		nameControlWords.addElement("LABEL");
		nameControlWords.addElement("ENTRY-FIELD");
		nameControlWords.addElement("PUSH-BUTTON");
		nameControlWords.addElement("CHECK-BOX");
		nameControlWords.addElement("RADIO-BUTTON");
		nameControlWords.addElement("SCROLL-BAR");
		nameControlWords.addElement("LIST-BOX");
		nameControlWords.addElement("COMBO-BOX");
		nameControlWords.addElement("FRAME");
		nameControlWords.addElement("TAB-CONTROL");
		nameControlWords.addElement("BAR");
		nameControlWords.addElement("GRID");
		nameControlWords.addElement("BITMAP");
		nameControlWords.addElement("TREE-VIEW");
		nameControlWords.addElement("WEB-BROWSER");
		nameControlWords.addElement("OLE");
		nameControlWords.addElement("STATUS-BAR");
		nameControlWords.addElement("SLIDER");
		nameControlWords.addElement("JAVA-BEAN");
		nameControlWords.addElement("DATE-ENTRY");
		nameControlWords.addElement("RIBBON");

		// CSS-BASE-STYLE-NAME and CSS-STYLE-NAME are also global properties, and CSS-ICON and
		// ROWS-PER-PAGE are in the push-button and grid lists. Those accepted tags therefore reach
		// Pcc.checkEIS.
		eisWords.addElement("CSS-BASE-STYLE-NAME");
		eisWords.addElement("CSS-STYLE-NAME");
		eisWords.addElement("CSS-ICON");
		eisWords.addElement("ROWS-PER-PAGE");

		globalStyleWords.addElement("FLAT");
		globalStyleWords.addElement("HEIGHT-IN-CELLS");
		globalStyleWords.addElement("NO-TAB");
		globalStyleWords.addElement("OVERLAP-LEFT");
		globalStyleWords.addElement("OVERLAP-TOP");
		globalStyleWords.addElement("PERMANENT");
		globalStyleWords.addElement("TEMPORARY");
		globalStyleWords.addElement("WIDTH-IN-CELLS");

		globalPropertyWords.addElement("HINT");
		globalPropertyWords.addElement("PLACEHOLDER");
		globalPropertyWords.addElement("LAYOUT-DATA");
		globalPropertyWords.addElement("MAX-HEIGHT");
		globalPropertyWords.addElement("MIN-HEIGHT");
		globalPropertyWords.addElement("MAX-WIDTH");
		globalPropertyWords.addElement("MIN-WIDTH");
		globalPropertyWords.addElement("EVENT-LIST");
		globalPropertyWords.addElement("EXCLUDE-EVENT-LIST");
		globalPropertyWords.addElement("CSS-BASE-STYLE-NAME");
		globalPropertyWords.addElement("CSS-STYLE-NAME");
		globalPropertyWords.addElement("CUSTOM-DATA");
		globalPropertyWords.addElement(tabgroupProp);
		globalPropertyWords.addElement(tabgroupvalueProp);

		labelStyleWords.addElement("LEFT");
		labelStyleWords.addElement("RIGHT");
		labelStyleWords.addElement("CENTER");
		labelStyleWords.addElement("CENTERED");
		labelStyleWords.addElement("VERTICAL");
		labelStyleWords.addElement("TOP");
		labelStyleWords.addElement("BOTTOM");
		labelStyleWords.addElement("NO-KEY-LETTER");
		labelStyleWords.addElement("TRANSPARENT");

		labelPropertiesWords.addElement("LABEL-OFFSET");

		// The "3-D" entries here and in other style lists match only when the word arrives as one
		// token. is3D separately handles the three-token form (3, token 45, D) and adds "3-D"
		// without consulting any list.
		entryFieldStyleWords.addElement("3-D");
		entryFieldStyleWords.addElement("AUTO");
		entryFieldStyleWords.addElement("AUTO-SPIN");
		entryFieldStyleWords.addElement("BOXED");
		entryFieldStyleWords.addElement("CENTERED");
		entryFieldStyleWords.addElement("CENTER");
		entryFieldStyleWords.addElement("LEFT");
		entryFieldStyleWords.addElement("LOWER");
		entryFieldStyleWords.addElement("MULTILINE");
		entryFieldStyleWords.addElement("NO-AUTOSEL");
		entryFieldStyleWords.addElement("NO-BOX");
		entryFieldStyleWords.addElement("NOTIFY-CHANGE");
		entryFieldStyleWords.addElement("NUMERIC");
		entryFieldStyleWords.addElement("READ-ONLY");
		entryFieldStyleWords.addElement("RIGHT");
		entryFieldStyleWords.addElement("SECURE");
		entryFieldStyleWords.addElement("SPINNER");
		entryFieldStyleWords.addElement("UPPER");
		entryFieldStyleWords.addElement("USE-RETURN");
		entryFieldStyleWords.addElement("USE-TAB");
		entryFieldStyleWords.addElement("VSCROLL");
		entryFieldStyleWords.addElement("VSCROLL-BAR");
		entryFieldStyleWords.addElement("EMPTY-CHECK");
		entryFieldStyleWords.addElement("PROPOSALS-UNSORTED");
		entryFieldStyleWords.addElement("NO-WRAP");

		entryFieldPropertiesWords.addElement("ACTION");
		entryFieldPropertiesWords.addElement("AUTO-DECIMAL");
		entryFieldPropertiesWords.addElement("BITMAP-HANDLE");
		entryFieldPropertiesWords.addElement("BITMAP-NUMBER");
		entryFieldPropertiesWords.addElement("BITMAP-TRAILING-NUMBER");
		entryFieldPropertiesWords.addElement("BITMAP-DISABLED");
		entryFieldPropertiesWords.addElement("BITMAP-TRAILING-DISABLED");
		entryFieldPropertiesWords.addElement("BITMAP-WIDTH");
		entryFieldPropertiesWords.addElement("BITMAP-HINT");
		entryFieldPropertiesWords.addElement("BITMAP-TRAILING-HINT");
		entryFieldPropertiesWords.addElement("BITMAP-ROLLOVER");
		entryFieldPropertiesWords.addElement("BITMAP-TRAILING-ROLLOVER");
		entryFieldPropertiesWords.addElement("BORDER-COLOR");
		entryFieldPropertiesWords.addElement("CURSOR");
		entryFieldPropertiesWords.addElement("CURSOR-COL");
		entryFieldPropertiesWords.addElement("CURSOR-ROW");
		entryFieldPropertiesWords.addElement("FILL-CHAR");
		entryFieldPropertiesWords.addElement("FORMAT-STRING");
		entryFieldPropertiesWords.addElement("FORMAT-TYPE");
		entryFieldPropertiesWords.addElement("MAX-LINES");
		entryFieldPropertiesWords.addElement("MAX-TEXT");
		entryFieldPropertiesWords.addElement("MAX-VAL");
		entryFieldPropertiesWords.addElement("MIN-VAL");
		entryFieldPropertiesWords.addElement("NOTIFY-CHANGE-DELAY");
		entryFieldPropertiesWords.addElement("PROPOSAL");
		entryFieldPropertiesWords.addElement("PROPOSAL-MIN-TEXT");
		entryFieldPropertiesWords.addElement("PROPOSAL-DELAY");
		entryFieldPropertiesWords.addElement("PROPOSAL-INDEX");
		entryFieldPropertiesWords.addElement("PROPOSAL-TO-DELETE");
		entryFieldPropertiesWords.addElement("RESET-PROPOSALS");
		entryFieldPropertiesWords.addElement("SELECTION-TEXT");
		entryFieldPropertiesWords.addElement("SELECTION-START");
		entryFieldPropertiesWords.addElement("SELECTION-START-ROW");
		entryFieldPropertiesWords.addElement("SELECTION-START-COL");
		entryFieldPropertiesWords.addElement("SPELL-CHECKING");
		entryFieldPropertiesWords.addElement("TEXT-ORIENTATION");
		entryFieldPropertiesWords.addElement("VALIDATION-ERRMSG");
		entryFieldPropertiesWords.addElement("VALIDATION-REGEXP");
		entryFieldPropertiesWords.addElement("VALIDATION-OPTS");
		entryFieldPropertiesWords.addElement("VISIBLE-PROPOSAL-COUNT");

		pushButtonStyleWords.addElement("BITMAP");
		pushButtonStyleWords.addElement("BOTTOM");
		pushButtonStyleWords.addElement("CANCEL-BUTTON");
		pushButtonStyleWords.addElement("CENTER");
		pushButtonStyleWords.addElement("CENTERED");
		pushButtonStyleWords.addElement("DEFAULT-BUTTON");
		pushButtonStyleWords.addElement("ESCAPE-BUTTON");
		pushButtonStyleWords.addElement("FRAMED");
		pushButtonStyleWords.addElement("LEFT");
		pushButtonStyleWords.addElement("NO-AUTO-DEFAULT");
		pushButtonStyleWords.addElement("OK-BUTTON");
		pushButtonStyleWords.addElement("RIGHT");
		pushButtonStyleWords.addElement("SELF-ACT");
		pushButtonStyleWords.addElement("SQUARE");
		pushButtonStyleWords.addElement("UNFRAMED");
		pushButtonStyleWords.addElement("MULTILINE");
		pushButtonStyleWords.addElement("ON-HEADER");
		pushButtonStyleWords.addElement("TOP");
		pushButtonStyleWords.addElement("VERTICAL");

		pushButtonPropertiesWords.addElement("BITMAP-NUMBER");
		pushButtonPropertiesWords.addElement("BITMAP-DEFAULT");
		pushButtonPropertiesWords.addElement("BITMAP-DISABLED");
		pushButtonPropertiesWords.addElement("BITMAP-ROLLOVER");
		pushButtonPropertiesWords.addElement("BITMAP-PRESSED");
		pushButtonPropertiesWords.addElement("BITMAP-HANDLE");
		pushButtonPropertiesWords.addElement("EXCEPTION-VALUE");
		pushButtonPropertiesWords.addElement("TERMINATION-VALUE");
		pushButtonPropertiesWords.addElement("TITLE-POSITION");
		pushButtonPropertiesWords.addElement("BITMAP-WIDTH");
		pushButtonPropertiesWords.addElement("CSS-ICON");

		checkBoxStyleWords.addElement("BITMAP");
		checkBoxStyleWords.addElement("FRAMED");
		checkBoxStyleWords.addElement("UNFRAMED");
		checkBoxStyleWords.addElement("SQUARE");
		checkBoxStyleWords.addElement("SELF-ACT");
		checkBoxStyleWords.addElement("NOTIFY");
		checkBoxStyleWords.addElement("LEFT-TEXT");
		checkBoxStyleWords.addElement("MULTILINE");
		checkBoxStyleWords.addElement("VTOP");
		checkBoxStyleWords.addElement("TRANSPARENT");

		checkBoxPropertiesWords.addElement("BITMAP-NUMBER");
		checkBoxPropertiesWords.addElement("BITMAP-DEFAULT");
		checkBoxPropertiesWords.addElement("BITMAP-DISABLED");
		checkBoxPropertiesWords.addElement("BITMAP-DISABLED-SELECTED");
		checkBoxPropertiesWords.addElement("BITMAP-ROLLOVER");
		checkBoxPropertiesWords.addElement("BITMAP-PRESSED");
		checkBoxPropertiesWords.addElement("BITMAP-ROLLOVER-SELECTED");
		checkBoxPropertiesWords.addElement("BITMAP-SELECTED");
		checkBoxPropertiesWords.addElement("BITMAP-HANDLE");
		checkBoxPropertiesWords.addElement("TERMINATION-VALUE");
		checkBoxPropertiesWords.addElement("EXCEPTION-VALUE");
		checkBoxPropertiesWords.addElement("TITLE-POSITION");
		checkBoxPropertiesWords.addElement("BITMAP-WIDTH");
		checkBoxPropertiesWords.addElement("LEFT-TEXT-ALIGNMENT");

		radioButtonStyleWords.addElement("NO-GROUP-TAB");
		radioButtonStyleWords.addElement("BITMAP");
		radioButtonStyleWords.addElement("FRAMED");
		radioButtonStyleWords.addElement("UNFRAMED");
		radioButtonStyleWords.addElement("SQUARE");
		radioButtonStyleWords.addElement("SELF-ACT");
		radioButtonStyleWords.addElement("NOTIFY");
		radioButtonStyleWords.addElement("LEFT-TEXT");
		radioButtonStyleWords.addElement("MULTILINE");
		radioButtonStyleWords.addElement("VTOP");
		radioButtonStyleWords.addElement("TRANSPARENT");

		radioButtonPropertiesWords.addElement("BITMAP-NUMBER");
		radioButtonPropertiesWords.addElement("BITMAP-DEFAULT");
		radioButtonPropertiesWords.addElement("BITMAP-DISABLED");
		radioButtonPropertiesWords.addElement("BITMAP-DISABLED-SELECTED");
		radioButtonPropertiesWords.addElement("BITMAP-ROLLOVER");
		radioButtonPropertiesWords.addElement("BITMAP-PRESSED");
		radioButtonPropertiesWords.addElement("BITMAP-ROLLOVER-SELECTED");
		radioButtonPropertiesWords.addElement("BITMAP-SELECTED");
		radioButtonPropertiesWords.addElement("BITMAP-HANDLE");
		radioButtonPropertiesWords.addElement("TERMINATION-VALUE");
		radioButtonPropertiesWords.addElement("EXCEPTION-VALUE");
		radioButtonPropertiesWords.addElement("GROUP");
		radioButtonPropertiesWords.addElement("GROUP-VALUE");
		radioButtonPropertiesWords.addElement("TITLE-POSITION");
		radioButtonPropertiesWords.addElement("BITMAP-WIDTH");
		radioButtonPropertiesWords.addElement("LEFT-TEXT-ALIGNMENT");

		comboBoxStyleWords.addElement("DROP-DOWN");
		comboBoxStyleWords.addElement("STATIC-LIST");
		comboBoxStyleWords.addElement("DROP-LIST");
		comboBoxStyleWords.addElement("UNSORTED");
		comboBoxStyleWords.addElement("3-D");
		comboBoxStyleWords.addElement("LOWER");
		comboBoxStyleWords.addElement("UPPER");
		comboBoxStyleWords.addElement("NOTIFY-DBLCLICK");
		comboBoxStyleWords.addElement("NOTIFY-SELCHANGE");
		comboBoxStyleWords.addElement("BOXED");
		comboBoxStyleWords.addElement("NO-BOX");
		comboBoxStyleWords.addElement("NO-AUTOSEL");

		comboBoxPropertiesWords.addElement("ACTION");
		comboBoxPropertiesWords.addElement("MAX-TEXT");
		comboBoxPropertiesWords.addElement("ITEM-TO-ADD");
		comboBoxPropertiesWords.addElement("MASS-UPDATE");
		comboBoxPropertiesWords.addElement("RESET-LIST");
		comboBoxPropertiesWords.addElement("ITEM-TO-DELETE");
		comboBoxPropertiesWords.addElement("INSERTION-INDEX");
		comboBoxPropertiesWords.addElement("TERMINATION-VALUE");
		comboBoxPropertiesWords.addElement("EXCEPTION-VALUE");
		comboBoxPropertiesWords.addElement("BITMAP-NUMBER");
		comboBoxPropertiesWords.addElement("BITMAP-WIDTH");
		comboBoxPropertiesWords.addElement("BITMAP-HANDLE");
		comboBoxPropertiesWords.addElement("QUERY-INDEX");
		comboBoxPropertiesWords.addElement("ITEM-VALUE");
		comboBoxPropertiesWords.addElement("ITEM");
		comboBoxPropertiesWords.addElement("ITEM-TEXT");
		comboBoxPropertiesWords.addElement("CURSOR");
		comboBoxPropertiesWords.addElement("HIDDEN-DATA");

		frameStyleWords.addElement("HEAVY");
		frameStyleWords.addElement("VERY-HEAVY");
		frameStyleWords.addElement("ALTERNATE");
		frameStyleWords.addElement("RAISED");
		frameStyleWords.addElement("LOWERED");
		frameStyleWords.addElement("ENGRAVED");
		frameStyleWords.addElement("RIMMED");
		frameStyleWords.addElement("FULL-HEIGHT");
		frameStyleWords.addElement("TRANSPARENT");

		framePropertiesWords.addElement("HIGH-COLOR");
		framePropertiesWords.addElement("LOW-COLOR");
		framePropertiesWords.addElement("FILL-COLOR");
		framePropertiesWords.addElement("FILL-PERCENT");
		framePropertiesWords.addElement("FILL-COLOR2");
		framePropertiesWords.addElement("TITLE-POSITION");

		bitmapPropertiesWords.addElement("BITMAP-HANDLE");
		bitmapPropertiesWords.addElement("BITMAP-NUMBER");
		bitmapPropertiesWords.addElement("BITMAP-START");
		bitmapPropertiesWords.addElement("BITMAP-END");
		bitmapPropertiesWords.addElement("BITMAP-TIMER");
		bitmapPropertiesWords.addElement("TRANSPARENT-COLOR");
		bitmapPropertiesWords.addElement("BITMAP-SCALE");

		listBoxStyleWords.addElement("UNSORTED");
		listBoxStyleWords.addElement("PAGED");
		listBoxStyleWords.addElement("NO-BOX");
		listBoxStyleWords.addElement("BOXED");
		listBoxStyleWords.addElement("3-D");
		listBoxStyleWords.addElement("NOTIFY-DBLCLICK");
		listBoxStyleWords.addElement("NOTIFY-SELCHANGE");
		listBoxStyleWords.addElement("NO-SEARCH");
		listBoxStyleWords.addElement("LOWER");
		listBoxStyleWords.addElement("UPPER");
		listBoxStyleWords.addElement("PAGED-BTN-1");
		listBoxStyleWords.addElement("CHECK-LIST");

		listBoxPropertiesWords.addElement("ACTION");
		listBoxPropertiesWords.addElement("BORDER-COLOR");
		listBoxPropertiesWords.addElement("ITEM-TO-ADD");
		listBoxPropertiesWords.addElement("RESET-LIST");
		listBoxPropertiesWords.addElement("MASS-UPDATE");
		listBoxPropertiesWords.addElement("ITEM-TO-DELETE");
		listBoxPropertiesWords.addElement("INSERTION-INDEX");
		listBoxPropertiesWords.addElement("SEARCH-TEXT");
		listBoxPropertiesWords.addElement("DATA-COLUMNS");
		listBoxPropertiesWords.addElement("DISPLAY-COLUMNS");
		listBoxPropertiesWords.addElement("ALIGNMENT");
		listBoxPropertiesWords.addElement("SEPARATION");
		listBoxPropertiesWords.addElement("DIVIDERS");
		listBoxPropertiesWords.addElement("SELECTION-INDEX");
		listBoxPropertiesWords.addElement("THUMB-POSITION");
		listBoxPropertiesWords.addElement("QUERY-INDEX");
		listBoxPropertiesWords.addElement("ITEM-VALUE");
		listBoxPropertiesWords.addElement("TERMINATION-VALUE");
		listBoxPropertiesWords.addElement("EXCEPTION-VALUE");
		listBoxPropertiesWords.addElement("SORT-ORDER");
		listBoxPropertiesWords.addElement("MOUSE-WHEEL-SCROLL");
		listBoxPropertiesWords.addElement("ROW-COLOR-PATTERN");
		listBoxPropertiesWords.addElement("ROW-BACKGROUND-COLOR-PATTERN");
		listBoxPropertiesWords.addElement("ROW-FOREGROUND-COLOR-PATTERN");
		listBoxPropertiesWords.addElement("SELECTION-BACKGROUND-COLOR");
		listBoxPropertiesWords.addElement("SELECTION-FOREGROUND-COLOR");
		listBoxPropertiesWords.addElement("HIDDEN-DATA");
		listBoxPropertiesWords.addElement("LM-ON-COLUMNS");
		listBoxPropertiesWords.addElement("SELECTION-MODE");
		listBoxPropertiesWords.addElement("ROWS-SELECTED");
		listBoxPropertiesWords.addElement("EXPORT-FILE-NAME");
		listBoxPropertiesWords.addElement("EXPORT-FILE-FORMAT");

		ribbonStyleWords.addElement("MULTILINE");

		ribbonPropertiesWords.addElement("COLLAPSE");
		ribbonPropertiesWords.addElement("HEADER-ALIGN");
		ribbonPropertiesWords.addElement("LAYOUT-MANAGER");

		tabStyleWords.addElement("MULTILINE");
		tabStyleWords.addElement("BUTTONS");
		tabStyleWords.addElement("FIXED-WIDTH");
		tabStyleWords.addElement("VERTICAL");
		tabStyleWords.addElement("BOTTOM");
		tabStyleWords.addElement("HOT-TRACK");
		tabStyleWords.addElement("FLAT-BUTTONS");
		tabStyleWords.addElement("NO-DIVIDERS");
		tabStyleWords.addElement("TEXT-NOROTATE");
		tabStyleWords.addElement("ALLOW-CONTAINER");
		tabStyleWords.addElement("RELATIVE-OFFSET");
		tabStyleWords.addElement("NO-FOCUS");
		tabStyleWords.addElement("ACCORDION");

		tabPropertiesWords.addElement("TAB-TO-ADD");
		tabPropertiesWords.addElement("TAB-TO-DELETE");
		tabPropertiesWords.addElement("RESET-TABS");
		tabPropertiesWords.addElement("BITMAP-HANDLE");
		tabPropertiesWords.addElement("BITMAP-WIDTH");
		tabPropertiesWords.addElement("BITMAP-NUMBER");
		tabPropertiesWords.addElement("TAB-INDEX");
		tabPropertiesWords.addElement("TAB-TEXT");
		tabPropertiesWords.addElement("TAB-ALIGNMENT");
		tabPropertiesWords.addElement("INSERTION-INDEX");
		tabPropertiesWords.addElement("TAB-ENABLED");

		gridStyleWords.addElement("3-D");
		gridStyleWords.addElement("ADJUSTABLE-COLUMNS");
		gridStyleWords.addElement("ADJUSTABLE-ROWS");
		gridStyleWords.addElement("BOXED");
		gridStyleWords.addElement("CENTERED-HEADINGS");
		gridStyleWords.addElement("COLUMN-HEADINGS");
		gridStyleWords.addElement("FILTERABLE-COLUMNS");
		gridStyleWords.addElement("HSCROLL");
		gridStyleWords.addElement("NO-BOX");
		gridStyleWords.addElement("NO-CELL-DRAG");
		gridStyleWords.addElement("NO-SEARCH");
		gridStyleWords.addElement("PAGED");
		gridStyleWords.addElement("REORDERING-COLUMNS");
		gridStyleWords.addElement("ROW-HEADINGS");
		gridStyleWords.addElement("SORTABLE-COLUMNS");
		gridStyleWords.addElement("TILED-HEADINGS");
		gridStyleWords.addElement("USE-TAB");
		gridStyleWords.addElement("VSCROLL");
		gridStyleWords.addElement("NO-AUTOSEL");

		gridPropertiesWords.addElement("ACTION");
		gridPropertiesWords.addElement("ALIGNMENT");
		gridPropertiesWords.addElement("BITMAP");
		gridPropertiesWords.addElement("BITMAP-NUMBER");
		gridPropertiesWords.addElement("BITMAP-TRAILING");
		gridPropertiesWords.addElement("BITMAP-WIDTH");
		gridPropertiesWords.addElement("BORDER-COLOR");
		gridPropertiesWords.addElement("CELL-COLOR");
		gridPropertiesWords.addElement("CELL-DATA");
		gridPropertiesWords.addElement("CELL-ENTRY-COLOR");
		gridPropertiesWords.addElement("CELL-FONT");
		gridPropertiesWords.addElement("CELL-HINT");
		gridPropertiesWords.addElement("COLUMN-COLOR");
		gridPropertiesWords.addElement("COLUMN-DIVIDERS");
		gridPropertiesWords.addElement("COLUMN-FONT");
		gridPropertiesWords.addElement("CURSOR-COLOR");
		gridPropertiesWords.addElement("CURSOR-FRAME-WIDTH");
		gridPropertiesWords.addElement("CURSOR-X");
		gridPropertiesWords.addElement("CURSOR-Y");
		gridPropertiesWords.addElement("DATA-COLUMNS");
		gridPropertiesWords.addElement("DATA-TYPES");
		gridPropertiesWords.addElement("DISPLAY-COLUMNS");
		gridPropertiesWords.addElement("DIVIDER-COLOR");
		gridPropertiesWords.addElement("DRAG-COLOR");
		gridPropertiesWords.addElement("END-COLOR");
		gridPropertiesWords.addElement("ENTRY-REASON");
		gridPropertiesWords.addElement("FILE-POS");
		gridPropertiesWords.addElement("FINISH-REASON");
		gridPropertiesWords.addElement("PROTECTION");
		gridPropertiesWords.addElement("COLUMN-PROTECTION");
		gridPropertiesWords.addElement("ROW-PROTECTION");
		gridPropertiesWords.addElement("CELL-PROTECTION");
		gridPropertiesWords.addElement("CELL-CURRENT-COLOR");
		gridPropertiesWords.addElement("CELL-CURRENT-FONT");
		gridPropertiesWords.addElement("CELL-CURRENT-PROTECTION");
		gridPropertiesWords.addElement("CELL-CURRENT-BACKGROUND-COLOR");
		gridPropertiesWords.addElement("CELL-CURRENT-FOREGROUND-COLOR");
		gridPropertiesWords.addElement("COLUMN-HEADINGS-HEIGHT");
		gridPropertiesWords.addElement("COLUMN-HEADINGS-LAYOUT");
		gridPropertiesWords.addElement("HEADING-COLOR");
		gridPropertiesWords.addElement("HEADING-DIVIDER-COLOR");
		gridPropertiesWords.addElement("HEADING-FONT");
		gridPropertiesWords.addElement("HEADING-MENU-POPUP");
		gridPropertiesWords.addElement("HIDDEN-DATA");
		gridPropertiesWords.addElement("HSCROLL-POS");
		gridPropertiesWords.addElement("INSERT-ROWS");
		gridPropertiesWords.addElement("INSERTION-INDEX");
		gridPropertiesWords.addElement("LAST-ROW");
		gridPropertiesWords.addElement("LM-ON-COLUMNS");
		gridPropertiesWords.addElement("MASS-UPDATE");
		gridPropertiesWords.addElement("NUM-COL-HEADINGS");
		gridPropertiesWords.addElement("NUM-ROW-HEADINGS");
		gridPropertiesWords.addElement("NUM-ROWS");
		gridPropertiesWords.addElement("RECORD-DATA");
		gridPropertiesWords.addElement("RECORD-TO-ADD");
		gridPropertiesWords.addElement("RECORD-TO-DELETE");
		gridPropertiesWords.addElement("REGION-COLOR");
		gridPropertiesWords.addElement("REORDERING-COL-INDEX");
		gridPropertiesWords.addElement("RESET-GRID");
		gridPropertiesWords.addElement("ROW-COLOR");
		gridPropertiesWords.addElement("ROW-COLOR-PATTERN");
		gridPropertiesWords.addElement("ROW-DIVIDERS");
		gridPropertiesWords.addElement("ROW-FONT");
		gridPropertiesWords.addElement("ROW-HEADING-LINE-HEIGHT");
		gridPropertiesWords.addElement("SEARCH-OPTIONS");
		gridPropertiesWords.addElement("SEARCH-TEXT");
		gridPropertiesWords.addElement("SEARCH-TEXT-IN-VIEW");
		gridPropertiesWords.addElement("SEPARATION");
		gridPropertiesWords.addElement("SORT-DATA");
		gridPropertiesWords.addElement("SORT-TYPES");
		gridPropertiesWords.addElement("START-X");
		gridPropertiesWords.addElement("START-Y");
		gridPropertiesWords.addElement("VIRTUAL-WIDTH");
		gridPropertiesWords.addElement("VPADDING");
		gridPropertiesWords.addElement("VSCROLL-POS");
		gridPropertiesWords.addElement("X");
		gridPropertiesWords.addElement("Y");

		gridPropertiesWords.addElement("CELL-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("CELL-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("CELL-ENTRY-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("CELL-ENTRY-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("COLUMN-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("COLUMN-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("CURSOR-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("CURSOR-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("DRAG-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("DRAG-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("HEADING-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("HEADING-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("REGION-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("REGION-FOREGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("ROW-BACKGROUND-COLOR"); // rgb
		gridPropertiesWords.addElement("ROW-FOREGROUND-COLOR"); // rgb
		
		// ROW-CURSOR-COLOR has no rgbSpecialProperties entry, while the BACKGROUND and FOREGROUND
		// variants below have entries for type 12, so only those two accept RGB.
		gridPropertiesWords.addElement("ROW-CURSOR-COLOR");
		gridPropertiesWords.addElement("ROW-CURSOR-BACKGROUND-COLOR");
		gridPropertiesWords.addElement("ROW-CURSOR-FOREGROUND-COLOR");

		gridPropertiesWords.addElement("ROW-BACKGROUND-COLOR-PATTERN"); // rgb
		// This word also accepts RGB: rgbSpecialProperties lists it for types 12 and 7, like the
		// background pattern above it.
		gridPropertiesWords.addElement("ROW-FOREGROUND-COLOR-PATTERN");

		gridPropertiesWords.addElement("COLUMN-HIDING");
		gridPropertiesWords.addElement("ROW-HIDING");
		gridPropertiesWords.addElement("CELL-ROWS-SPAN");
		gridPropertiesWords.addElement("CELL-COLUMNS-SPAN");
		gridPropertiesWords.addElement("MOUSE-WHEEL-SCROLL");
		gridPropertiesWords.addElement("VIEW-CURSOR-Y");
		
		gridPropertiesWords.addElement("VIEW-TO-MODEL-Y");
		gridPropertiesWords.addElement("MODEL-TO-VIEW-Y");
		gridPropertiesWords.addElement("EDITOR-SHOW-ALWAYS");


		gridPropertiesWords.addElement("SELECTION-MODE");
		gridPropertiesWords.addElement("ROWS-SELECTED");
		gridPropertiesWords.addElement("COLUMNS-SELECTED");
		// The -BACKGROUND- and -FOREGROUND- selection colours here have rgbSpecialProperties
		// entries for type 12. The plain -SELECTED-COLOR names do not.
		gridPropertiesWords.addElement("ROW-SELECTED-COLOR");
		gridPropertiesWords.addElement("ROW-SELECTED-BACKGROUND-COLOR");
		gridPropertiesWords.addElement("ROW-SELECTED-FOREGROUND-COLOR");
		gridPropertiesWords.addElement("COLUMN-SELECTED-COLOR");
		gridPropertiesWords.addElement("COLUMN-SELECTED-BACKGROUND-COLOR");
		gridPropertiesWords.addElement("COLUMN-SELECTED-FOREGROUND-COLOR");
		gridPropertiesWords.addElement("CELLS-SELECTED");
		gridPropertiesWords.addElement("CELL-SELECTED-COLOR");
		gridPropertiesWords.addElement("CELL-SELECTED-BACKGROUND-COLOR");
		gridPropertiesWords.addElement("CELL-SELECTED-FOREGROUND-COLOR");
		gridPropertiesWords.addElement("EXPORT-FILE-NAME");
		gridPropertiesWords.addElement("EXPORT-FILE-FORMAT");
		gridPropertiesWords.addElement("ROWS-PER-PAGE");
		gridPropertiesWords.addElement("ROW-CAPACITY");

		treeStyleWords.addElement("3-D");
		treeStyleWords.addElement("BOXED");
		treeStyleWords.addElement("BUTTONS");
		treeStyleWords.addElement("LINES-AT-ROOT");
		treeStyleWords.addElement("NO-BOX");
		treeStyleWords.addElement("SHOW-LINES");
		treeStyleWords.addElement("SHOW-SEL-ALWAYS");

		treePropertiesWords.addElement("BITMAP-HANDLE");
		treePropertiesWords.addElement("BITMAP-NUMBER");
		treePropertiesWords.addElement("BITMAP-WIDTH");
		treePropertiesWords.addElement("BORDER-COLOR");
		treePropertiesWords.addElement("ENSURE-VISIBLE");
		treePropertiesWords.addElement("EXPAND");
		treePropertiesWords.addElement("HAS-CHILDREN");
		treePropertiesWords.addElement("HIDDEN-DATA");
		treePropertiesWords.addElement("ITEM");
		treePropertiesWords.addElement("ITEM-HINT");
		treePropertiesWords.addElement("ITEM-TEXT");
		treePropertiesWords.addElement("ITEM-TO-ADD");
		treePropertiesWords.addElement("ITEM-TO-DELETE");
		treePropertiesWords.addElement("ITEM-TO-EMPTY");
		treePropertiesWords.addElement("NEXT-ITEM");
		treePropertiesWords.addElement("PARENT");
		treePropertiesWords.addElement("PLACEMENT");
		treePropertiesWords.addElement("RESET-LIST");
		treePropertiesWords.addElement("MASS-UPDATE");
		treePropertiesWords.addElement("ACTION");

		globalUnsupportedWD2StyleWords.addElement("FLAT");
		globalUnsupportedWD2StyleWords.addElement("OVERLAP-LEFT");
		globalUnsupportedWD2StyleWords.addElement("OVERLAP-TOP");

		globalUnsupportedWD2PropertiesWords.addElement("MAX-HEIGHT");
		globalUnsupportedWD2PropertiesWords.addElement("MIN-HEIGHT");
		globalUnsupportedWD2PropertiesWords.addElement("MAX-WIDTH");
		globalUnsupportedWD2PropertiesWords.addElement("MIN-WIDTH");

		labelUnsupportedWD2StyleWords.addElement("VERTICAL");

		entryFieldUnsupportedWD2StyleWords.addElement("AUTO");
		entryFieldUnsupportedWD2StyleWords.addElement("SPINNER");
		entryFieldUnsupportedWD2StyleWords.addElement("NO-AUTOSEL");
		entryFieldUnsupportedWD2StyleWords.addElement("NO-BOX");
		entryFieldUnsupportedWD2StyleWords.addElement("USE-RETURN");
		entryFieldUnsupportedWD2StyleWords.addElement("USE-TAB");
		entryFieldUnsupportedWD2StyleWords.addElement("VSCROLL");
		entryFieldUnsupportedWD2StyleWords.addElement("EMPTY-CHECK");
		entryFieldUnsupportedWD2StyleWords.addElement("PROPOSALS-UNSORTED");
		entryFieldUnsupportedWD2StyleWords.addElement("NO-WRAP");

		entryFieldUnsupportedWD2PropertiesWords.addElement("ACTION");
		entryFieldUnsupportedWD2PropertiesWords.addElement("AUTO-DECIMAL");
		entryFieldUnsupportedWD2PropertiesWords.addElement("BORDER-COLOR");
		entryFieldUnsupportedWD2PropertiesWords.addElement("CURSOR");
		entryFieldUnsupportedWD2PropertiesWords.addElement("CURSOR-COL");
		entryFieldUnsupportedWD2PropertiesWords.addElement("CURSOR-ROW");
		entryFieldUnsupportedWD2PropertiesWords.addElement("MAX-LINES");
		entryFieldUnsupportedWD2PropertiesWords.addElement("SELECTION-TEXT");
		entryFieldUnsupportedWD2PropertiesWords.addElement("SELECTION-START");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("SELECTION-START-ROW");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("SELECTION-START-COL");
		entryFieldUnsupportedWD2PropertiesWords.addElement("FORMAT-STRING");
		entryFieldUnsupportedWD2PropertiesWords.addElement("FORMAT-TYPE");
		entryFieldUnsupportedWD2PropertiesWords.addElement("FILL-CHAR");
		entryFieldUnsupportedWD2PropertiesWords.addElement("TEXT-ORIENTATION");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("VISIBLE-PROPOSAL-COUNT");
		entryFieldUnsupportedWD2PropertiesWords.addElement("BITMAP-HANDLE");
		entryFieldUnsupportedWD2PropertiesWords.addElement("BITMAP-NUMBER");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("BITMAP-TRAILING-NUMBER");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("BITMAP-DISABLED");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("BITMAP-TRAILING-DISABLED");
		entryFieldUnsupportedWD2PropertiesWords.addElement("BITMAP-WIDTH");
		entryFieldUnsupportedWD2PropertiesWords.addElement("BITMAP-HINT");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("BITMAP-TRAILING-HINT");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("BITMAP-ROLLOVER");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("BITMAP-TRAILING-ROLLOVER");
		entryFieldUnsupportedWD2PropertiesWords.addElement("SPELL-CHECKING");
		entryFieldUnsupportedWD2PropertiesWords
				.addElement("NOTIFY-CHANGE-DELAY");

		pushButtonUnsupportedWD2StyleWords.addElement("DEFAULT-BUTTON");
		pushButtonUnsupportedWD2StyleWords.addElement("FRAMED");
		pushButtonUnsupportedWD2StyleWords.addElement("SQUARE");
		pushButtonUnsupportedWD2StyleWords.addElement("UNFRAMED");

		pushButtonUnsupportedWD2StyleWords.addElement("MULTILINE");
		pushButtonUnsupportedWD2StyleWords.addElement("LEFT");
		pushButtonUnsupportedWD2StyleWords.addElement("RIGHT");
		pushButtonUnsupportedWD2StyleWords.addElement("CENTER");
		pushButtonUnsupportedWD2StyleWords.addElement("BOTTOM");
		pushButtonUnsupportedWD2StyleWords.addElement("TOP");

		pushButtonUnsupportedWD2PropertiesWords.addElement("BITMAP-PRESSED");

		checkBoxUnsupportedWD2StyleWords.addElement("FRAMED");
		checkBoxUnsupportedWD2StyleWords.addElement("UNFRAMED");
		checkBoxUnsupportedWD2StyleWords.addElement("SQUARE");
		checkBoxUnsupportedWD2StyleWords.addElement("LEFT-TEXT");
		checkBoxUnsupportedWD2StyleWords.addElement("MULTILINE");
		checkBoxUnsupportedWD2StyleWords.addElement("VTOP");
		checkBoxUnsupportedWD2StyleWords.addElement("FLAT");
		checkBoxUnsupportedWD2StyleWords.addElement("TRANSPARENT");

		checkBoxUnsupportedWD2PropertiesWords.addElement("BITMAP-PRESSED");
		checkBoxUnsupportedWD2PropertiesWords.addElement("TITLE-POSITION"); 
		checkBoxUnsupportedWD2PropertiesWords.addElement("LEFT-TEXT-ALIGNMENT");

		radioButtonUnsupportedWD2StyleWords.addElement("NO-GROUP-TAB");
		radioButtonUnsupportedWD2StyleWords.addElement("FRAMED");
		radioButtonUnsupportedWD2StyleWords.addElement("UNFRAMED");
		radioButtonUnsupportedWD2StyleWords.addElement("SQUARE");
		radioButtonUnsupportedWD2StyleWords.addElement("LEFT-TEXT");
		radioButtonUnsupportedWD2StyleWords.addElement("MULTILINE");
		radioButtonUnsupportedWD2StyleWords.addElement("VTOP");
		radioButtonUnsupportedWD2StyleWords.addElement("FLAT");
		radioButtonUnsupportedWD2StyleWords.addElement("TRANSPARENT");

		radioButtonUnsupportedWD2PropertiesWords.addElement("BITMAP-PRESSED");
		radioButtonUnsupportedWD2PropertiesWords.addElement("TITLE-POSITION");
		radioButtonUnsupportedWD2PropertiesWords.addElement("LEFT-TEXT-ALIGNMENT");

		comboBoxUnsupportedWD2StyleWords.addElement("STATIC-LIST");
		comboBoxUnsupportedWD2StyleWords.addElement("3-D");
		comboBoxUnsupportedWD2StyleWords.addElement("NOTIFY-DBLCLICK");
		comboBoxUnsupportedWD2StyleWords.addElement("NO-BOX");
		comboBoxUnsupportedWD2StyleWords.addElement("NO-AUTOSEL");

		comboBoxUnsupportedWD2PropertiesWords.addElement("MAX-TEXT");
		comboBoxUnsupportedWD2PropertiesWords.addElement("MASS-UPDATE");

		frameUnsupportedWD2StyleWords.addElement("ALTERNATE");

		frameUnsupportedWD2PropertiesWords.addElement("TRANSPARENT");
		frameUnsupportedWD2PropertiesWords.addElement("HIGH-COLOR");
		frameUnsupportedWD2PropertiesWords.addElement("LOW-COLOR");
		frameUnsupportedWD2PropertiesWords.addElement("FILL-COLOR2");
		frameUnsupportedWD2PropertiesWords.addElement("FILL-PERCENT");

		bitmapUnsupportedWD2PropertiesWords.addElement("BITMAP-START");
		bitmapUnsupportedWD2PropertiesWords.addElement("BITMAP-END");
		bitmapUnsupportedWD2PropertiesWords.addElement("BITMAP-TIMER");

		listBoxUnsupportedWD2StyleWords.addElement("NO-BOX");
		listBoxUnsupportedWD2StyleWords.addElement("3-D");
		listBoxUnsupportedWD2StyleWords.addElement("CHECK-LIST");

		listBoxUnsupportedWD2PropertiesWords.addElement("BORDER-COLOR");
		listBoxUnsupportedWD2PropertiesWords.addElement("SEARCH-TEXT");
		listBoxUnsupportedWD2PropertiesWords.addElement("THUMB-POSITION");
		listBoxUnsupportedWD2PropertiesWords.addElement("SORT-ORDER");
		listBoxUnsupportedWD2PropertiesWords
				.addElement("MOUSE-WHEEL-SCROLL");
		listBoxUnsupportedWD2PropertiesWords.addElement("LM-ON-COLUMNS");
		listBoxUnsupportedWD2PropertiesWords.addElement("SELECTION-MODE");

		tabUnsupportedWD2StyleWords.addElement("BUTTONS");
		tabUnsupportedWD2StyleWords.addElement("BOTTOM");
		tabUnsupportedWD2StyleWords.addElement("FIXED-WIDTH");
		tabUnsupportedWD2StyleWords.addElement("FLAT-BUTTONS");
		tabUnsupportedWD2StyleWords.addElement("HOT-TRACK");
		tabUnsupportedWD2StyleWords.addElement("MULTILINE");
		tabUnsupportedWD2StyleWords.addElement("NO-DIVIDERS");
		tabUnsupportedWD2StyleWords.addElement("TEXT-NOROTATE");
		tabUnsupportedWD2StyleWords.addElement("NO-FOCUS");

		treeUnsupportedWD2StyleWords.addElement("3-D");
		treeUnsupportedWD2StyleWords.addElement("BUTTONS");
		treeUnsupportedWD2StyleWords.addElement("LINES-AT-ROOT");
		treeUnsupportedWD2StyleWords.addElement("NO-BOX");
		treeUnsupportedWD2StyleWords.addElement("SHOW-SEL-ALWAYS");

		treeUnsupportedWD2PropertiesWords.addElement("BORDER-COLOR");
		treeUnsupportedWD2PropertiesWords.addElement("ENSURE-VISIBLE");
		treeUnsupportedWD2PropertiesWords.addElement("EXPAND");
		treeUnsupportedWD2PropertiesWords.addElement("NEXT-ITEM");
		treeUnsupportedWD2PropertiesWords.addElement("MASS-UPDATE");
		treeUnsupportedWD2PropertiesWords.addElement("ACTION");

		gridUnsupportedWD2StyleWords.addElement("3-D");
		gridUnsupportedWD2StyleWords.addElement("ADJUSTABLE-ROWS");
		gridUnsupportedWD2StyleWords.addElement("NO-BOX");
		gridUnsupportedWD2StyleWords.addElement("NO-CELL-DRAG");
		gridUnsupportedWD2StyleWords.addElement("REORDERING-COLUMNS");
		gridUnsupportedWD2StyleWords.addElement("FILTERABLE-COLUMNS");

		gridUnsupportedWD2PropertiesWords.addElement("BORDER-COLOR");
		gridUnsupportedWD2PropertiesWords
				.addElement("COLUMN-HEADINGS-LAYOUT");
		gridUnsupportedWD2PropertiesWords.addElement("DRAG-BACKGROUND-COLOR"); // rgb
		gridUnsupportedWD2PropertiesWords.addElement("DRAG-COLOR");
		gridUnsupportedWD2PropertiesWords.addElement("DRAG-FOREGROUND-COLOR"); // rgb
		gridUnsupportedWD2PropertiesWords.addElement("END-COLOR");
		gridUnsupportedWD2PropertiesWords.addElement("FINISH-REASON");
		gridUnsupportedWD2PropertiesWords
				.addElement("HEADING-DIVIDER-COLOR");
		gridUnsupportedWD2PropertiesWords.addElement("HSCROLL-POS");
		gridUnsupportedWD2PropertiesWords.addElement("LM-ON-COLUMNS");
		gridUnsupportedWD2PropertiesWords
				.addElement("REORDERING-COL-INDEX");
		gridUnsupportedWD2PropertiesWords.addElement("ROW-DIVIDERS");
		gridUnsupportedWD2PropertiesWords.addElement("ROW-HIDING");
		gridUnsupportedWD2PropertiesWords.addElement("ROW-HEIGHT");
		gridUnsupportedWD2PropertiesWords.addElement("VSCROLL-POS");
		gridUnsupportedWD2PropertiesWords
				.addElement("MOUSE-WHEEL-SCROLL");

		gridUnsupportedWD2PropertiesWords.addElement("SORT-TYPES");
		gridUnsupportedWD2PropertiesWords.addElement("ROW-CAPACITY");

		javaBeanUnsupportedWD2StyleWords.addElement("HAS-BITMAPS");
		javaBeanUnsupportedWD2StyleWords.addElement("HSCROLL");
		javaBeanUnsupportedWD2StyleWords.addElement("VSCROLL");
		javaBeanUnsupportedWD2StyleWords.addElement("NO-BOX");
		javaBeanUnsupportedWD2StyleWords.addElement("BOXED");
		javaBeanUnsupportedWD2StyleWords.addElement("3-D");
		javaBeanUnsupportedWD2StyleWords.addElement("USE-RETURN");
		javaBeanUnsupportedWD2StyleWords.addElement("USE-ALT");

		javaBeanUnsupportedWD2PropertiesWords.addElement("BITMAP-HANDLE");
		javaBeanUnsupportedWD2PropertiesWords.addElement("BITMAP-WIDTH");
		javaBeanUnsupportedWD2PropertiesWords.addElement("BORDER-COLOR");

		dateEntryUnsupportedWD2StyleWords.addElement("NO-F4");
		dateEntryUnsupportedWD2StyleWords.addElement("RIGHT-ALIGN");
		dateEntryUnsupportedWD2StyleWords.addElement("SHORT-DATE");
		dateEntryUnsupportedWD2StyleWords.addElement("NO-UPDOWN");
		dateEntryUnsupportedWD2StyleWords.addElement("SHOW-NONE");
		dateEntryUnsupportedWD2StyleWords.addElement("SPINNER");
		dateEntryUnsupportedWD2StyleWords
				.addElement("DECORATION-BACKGROUND-VISIBLE");
		dateEntryUnsupportedWD2StyleWords
				.addElement("DECORATION-BORDERS-VISIBLE");
		dateEntryUnsupportedWD2StyleWords
				.addElement("WEEK-OF-YEAR-VISIBLE");
		dateEntryUnsupportedWD2StyleWords.addElement("NUMERIC");
		dateEntryUnsupportedWD2StyleWords.addElement("READ-ONLY");

		dateEntryUnsupportedWD2PropertiesWords.addElement("CALENDAR-FONT");
		dateEntryUnsupportedWD2PropertiesWords.addElement("BITMAP-HANDLE");
		dateEntryUnsupportedWD2PropertiesWords.addElement("BITMAP-WIDTH");
		dateEntryUnsupportedWD2PropertiesWords.addElement("BITMAP-NUMBER");
		dateEntryUnsupportedWD2PropertiesWords
				.addElement("DECORATION-BACKGROUND");
		dateEntryUnsupportedWD2PropertiesWords
				.addElement("SUNDAY-FOREGROUND");
		dateEntryUnsupportedWD2PropertiesWords
				.addElement("WEEKDAY-FOREGROUND");
		dateEntryUnsupportedWD2PropertiesWords.addElement("MAXDAY-CHARACTERS");

		// The bar's unsupported list repeats all three bar styles, so under -wd2 every bar style
		// draws a warning while still being accepted.
		barUnsupportedWD2StyleWords.addElement("DOTTED");
		barUnsupportedWD2StyleWords.addElement("DASHED");
		barUnsupportedWD2StyleWords.addElement("DOT-DASH");

		barStyleWords.addElement("DOTTED");
		barStyleWords.addElement("DASHED");
		barStyleWords.addElement("DOT-DASH");

		barPropertiesWords.addElement("WIDTH");
		barPropertiesWords.addElement("COLORS");
		barPropertiesWords.addElement("SHADING");
		barPropertiesWords.addElement("POSITION-SHIFT");
		barPropertiesWords.addElement("TRAILING-SHIFT");
		barPropertiesWords.addElement("LEADING-SHIFT");

		webBrowserStyleWords.addElement("USE-RETURN");
		webBrowserStyleWords.addElement("USE-TAB");
		webBrowserStyleWords.addElement("USE-ALT");
		webBrowserStyleWords.addElement("NO-MSG-BEFORE-NAVIGATE");

		webBrowserPropertiesWords.addElement("GO-BACK");
		webBrowserPropertiesWords.addElement("GO-FORWARD");
		webBrowserPropertiesWords.addElement("GO-HOME");
		webBrowserPropertiesWords.addElement("GO-SEARCH");
		webBrowserPropertiesWords.addElement("REFRESH");
		webBrowserPropertiesWords.addElement("STOP-BROWSER");
		webBrowserPropertiesWords.addElement("BUSY");
		webBrowserPropertiesWords.addElement("NAVIGATE-URL");
		webBrowserPropertiesWords.addElement("STATUS-TEXT");
		webBrowserPropertiesWords.addElement("PROGRESS");
		webBrowserPropertiesWords.addElement("MAX-PROGRESS");
		webBrowserPropertiesWords.addElement("PRINT");
		webBrowserPropertiesWords.addElement("PRINT-NO-PROMPT");
		webBrowserPropertiesWords.addElement("SAVE-AS");
		webBrowserPropertiesWords.addElement("SAVE-AS-NO-PROMPT");
		webBrowserPropertiesWords.addElement("FILE-NAME");
		webBrowserPropertiesWords.addElement("SELECT-ALL");
		webBrowserPropertiesWords.addElement("COPY-SELECTION");

		webBrowserUnsupportedPropertiesWords.addElement("CLEAR-SELECTION");
		webBrowserUnsupportedPropertiesWords
				.addElement("CUSTOM-PRINT-TEMPLATE");
		webBrowserUnsupportedPropertiesWords.addElement("PAGE-SETUP");
		webBrowserUnsupportedPropertiesWords.addElement("PRINT-PREVIEW");
		webBrowserUnsupportedPropertiesWords.addElement("PROPERTIES");
		webBrowserUnsupportedPropertiesWords.addElement("TYPE");

		statusBarStyleWords.addElement("GRIP");
		statusBarPropertiesWords.addElement("PANEL-INDEX");
		statusBarPropertiesWords.addElement("PANEL-STYLE");
		statusBarPropertiesWords.addElement("PANEL-TEXT");
		statusBarPropertiesWords.addElement("PANEL-WIDTHS");
		statusBarPropertiesWords.addElement("PANEL-BITMAP");
		statusBarPropertiesWords.addElement("PANEL-ALIGNMENT");
		statusBarPropertiesWords.addElement("PANEL-BITMAP-ALIGNMENT");
		statusBarPropertiesWords.addElement("PANEL-BITMAP-NUMBER");
		statusBarPropertiesWords.addElement("PANEL-BITMAP-WIDTH");
		statusBarPropertiesWords.addElement("PANEL-COLOR");
		statusBarPropertiesWords.addElement("PANEL-FOREGROUND-COLOR"); // rgb
		statusBarPropertiesWords.addElement("PANEL-BACKGROUND-COLOR"); // rgb
		statusBarPropertiesWords.addElement("PANEL-HINT");

		scrollBarStyleWords.addElement("HORIZONTAL");
		scrollBarStyleWords.addElement("TRACK-THUMB");
		scrollBarPropertiesWords.addElement("MIN-VAL");
		scrollBarPropertiesWords.addElement("MAX-VAL");
		scrollBarPropertiesWords.addElement("PAGE-SIZE");

		sliderStyleWords.addElement("HORIZONTAL");
		sliderStyleWords.addElement("INVERTED");
		sliderStyleWords.addElement("SHOW-TICKS");
		sliderStyleWords.addElement("SHOW-LABELS");
		sliderPropertiesWords.addElement("MAX-VAL");
		sliderPropertiesWords.addElement("MIN-VAL");
		sliderPropertiesWords.addElement("PAGE-SIZE");
		sliderPropertiesWords.addElement("MAJOR-TICK-SPACING");
		sliderPropertiesWords.addElement("MINOR-TICK-SPACING");
		sliderPropertiesWords.addElement("LABELS-INCREMENT");

		javaBeanStyleWords.addElement("HAS-BITMAPS");
		javaBeanStyleWords.addElement("HSCROLL");
		javaBeanStyleWords.addElement("VSCROLL");
		javaBeanStyleWords.addElement("NO-BOX");
		javaBeanStyleWords.addElement("BOXED");
		javaBeanStyleWords.addElement("3-D");
		javaBeanStyleWords.addElement("USE-RETURN");
		javaBeanStyleWords.addElement("USE-TAB");
		javaBeanStyleWords.addElement("USE-ALT");
		javaBeanStyleWords.addElement("SELF-ACT");

		javaBeanPropertiesWords.addElement("BORDER-COLOR");// rgb
		javaBeanPropertiesWords.addElement("EVENT-LIST");
		javaBeanPropertiesWords.addElement("EXCLUDE-EVENT-LIST");
		javaBeanPropertiesWords.addElement("CLSID");
		javaBeanPropertiesWords.addElement("BITMAP-HANDLE");
		javaBeanPropertiesWords.addElement("BITMAP-WIDTH");

		javaBeanPropertiesWords.addElement("INIT-PARAMS");
		javaBeanPropertiesWords.addElement("INIT-SIGNATURE");

		dateEntryStyleWords.addElement("NO-F4");
		dateEntryStyleWords.addElement("NOTIFY-CHANGE");
		dateEntryStyleWords.addElement("RIGHT-ALIGN");
		dateEntryStyleWords.addElement("TIME");
		dateEntryStyleWords.addElement("LONG-DATE");
		dateEntryStyleWords.addElement("CENTURY-DATE");
		dateEntryStyleWords.addElement("SHORT-DATE");
		dateEntryStyleWords.addElement("NO-UPDOWN");
		dateEntryStyleWords.addElement("SHOW-NONE");
		dateEntryStyleWords.addElement("SPINNER");
		dateEntryStyleWords
				.addElement("DECORATION-BACKGROUND-VISIBLE");
		dateEntryStyleWords
				.addElement("DECORATION-BORDERS-VISIBLE");
		dateEntryStyleWords
				.addElement("WEEK-OF-YEAR-VISIBLE");
		dateEntryStyleWords.addElement("SELF-ACT");
		dateEntryStyleWords.addElement("NUMERIC");
		dateEntryStyleWords.addElement("ALLOW-EMPTY");
		dateEntryStyleWords.addElement("READ-ONLY");

		dateEntryPropertiesWords.addElement("CALENDAR-FONT");
		dateEntryPropertiesWords.addElement("DISPLAY-FORMAT");
		dateEntryPropertiesWords.addElement("VALUE-FORMAT");
		dateEntryPropertiesWords.addElement("BITMAP-HANDLE");
		dateEntryPropertiesWords.addElement("BITMAP-WIDTH");
		dateEntryPropertiesWords.addElement("BITMAP-NUMBER");
		dateEntryPropertiesWords
				.addElement("DECORATION-BACKGROUND");// rgb
		dateEntryPropertiesWords.addElement("SUNDAY-FOREGROUND");// rgb
		dateEntryPropertiesWords.addElement("WEEKDAY-FOREGROUND");// rgb
		dateEntryPropertiesWords.addElement("MAX-VAL");
		dateEntryPropertiesWords.addElement("MIN-VAL");
		dateEntryPropertiesWords.addElement("MAXDAY-CHARACTERS");

		// Each int[] lists the graphicControlType codes whose properties of this name may take
		// RGB, and allowsRgb scans it. Traced against nameControlWords, {12} means GRID only.
		rgbSpecialProperties.put("CELL-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("CELL-FOREGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("CELL-ENTRY-BACKGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("CELL-ENTRY-FOREGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("COLUMN-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("COLUMN-FOREGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("CURSOR-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("CURSOR-FOREGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("DRAG-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("DRAG-FOREGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("DIVIDER-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("END-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("HEADING-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("HEADING-DIVIDER-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("HEADING-FOREGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("REGION-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("REGION-FOREGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("ROW-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("ROW-FOREGROUND-COLOR", new int[] { 12 });
		
		rgbSpecialProperties.put("ROW-CURSOR-BACKGROUND-COLOR", new int[] { 12 });
		rgbSpecialProperties.put("ROW-CURSOR-FOREGROUND-COLOR", new int[] { 12 });

		// {12, 7} means grid and list box; both types also have this name in their property lists.
		rgbSpecialProperties.put("ROW-BACKGROUND-COLOR-PATTERN", new int[] {
				12, 7 });
		rgbSpecialProperties.put("ROW-FOREGROUND-COLOR-PATTERN", new int[] {
				12, 7 });

		// COLORS takes RGB on BAR (11). The four colours below take it on FRAME (9), and the three
		// calendar colours after them on DATE-ENTRY (20).
		rgbSpecialProperties.put("COLORS", new int[] { 11 });
		rgbSpecialProperties.put("HIGH-COLOR", new int[] { 9 });
		rgbSpecialProperties.put("LOW-COLOR", new int[] { 9 });
		rgbSpecialProperties.put("FILL-COLOR", new int[] { 9 });
		rgbSpecialProperties.put("FILL-COLOR2", new int[] { 9 });
		rgbSpecialProperties.put("DECORATION-BACKGROUND", new int[] { 20 });
		rgbSpecialProperties.put("SUNDAY-FOREGROUND", new int[] { 20 });
		rgbSpecialProperties.put("WEEKDAY-FOREGROUND", new int[] { 20 });
		// BORDER-COLOR takes RGB on ENTRY-FIELD (2), GRID (12), TREE-VIEW (14), JAVA-BEAN (19) and
		// LIST-BOX (7). On any other type, putProperties rejects RGB after it.
		rgbSpecialProperties.put("BORDER-COLOR", new int[] { 2, 12, 14, 19, 7 });
		// The PANEL colours take RGB on STATUS-BAR (17) only.
		rgbSpecialProperties.put("PANEL-FOREGROUND-COLOR",
				new int[] { 17 });
		rgbSpecialProperties.put("PANEL-BACKGROUND-COLOR",
				new int[] { 17 });

		rgbSpecialProperties.put("ROW-SELECTED-BACKGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("ROW-SELECTED-FOREGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("COLUMN-SELECTED-BACKGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("COLUMN-SELECTED-FOREGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("CELL-SELECTED-BACKGROUND-COLOR",
				new int[] { 12 });
		rgbSpecialProperties.put("CELL-SELECTED-FOREGROUND-COLOR",
				new int[] { 12 });
		
	}

	/**
	 * Shorthand constructor with occl1 and occl2 both false.
	 */
	public GUIControl(Pcc p, TokenManager t, Errors err, Token n, Token kw,
			short knd, VariableDeclarationScreen parVds)
			throws GeneralErrorException, EndOfProgramException {
		this(p, t, err, n, kw, false, false, knd, parVds);
	}

	/**
	 * toknumValueIS_IN must be settled before the ScreenAttribute is built, because it is passed
	 * to that constructor. controlStyles and controlProperties start empty and are filled only by
	 * the parsing methods.
	 */
	public GUIControl(Pcc p, TokenManager t, Errors err, Token n, Token kw,
			boolean occl1, boolean occl2, short knd, VariableDeclarationScreen parVds)
			throws GeneralErrorException, EndOfProgramException {
		keyWord = kw;
		name = n;
		pc = p;
		error = err;
		kind = knd;
		controlStyles = new Vector();
		controlProperties = new PropElementList();
		if (keyWord != null) {
			if (keyWord.getToknum() == 532)
				toknumValueIS_IN = 522;
			else
				toknumValueIS_IN = 541;
		} else
			toknumValueIS_IN = 541;

		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
		this.sa = new ScreenAttribute(pc, parVds, t, err, toknumValueIS_IN,
				occl1, occl2, knd);
		sa.setIsguicontrol(true);
	}

	/**
	 * Reads clause tokens until one is not recognised or the stream runs out. Each round reads a
	 * token and lets tokenIsAttrScreen consume what it recognises.
	 */
	public void loadGUIControl(TokenManager t) throws GeneralErrorException,
			EndOfProgramException {
		boolean go = true;
		tm = t;
		Token tk;

		// The ungetToken after every call steps back one token. The next round's getToken, or the
		// caller after the last round, therefore rereads the token on which tokenIsAttrScreen
		// stopped.
		while (go && (tk = tm.getToken()) != null) {
			go = tokenIsAttrScreen(tk, tm);
			tm.ungetToken();
		}
	}

	/**
	 * Sets graphicControlType from the control keyword tk and reads an optional title. It returns
	 * the code, or -1 when tk names no control.
	 */
	int loadGraphicalControl(Token tk, VariableDeclaration parent,
			TokenManager t) throws GeneralErrorException, EndOfProgramException {
		tm = t;
		// Numeric form: the next token must be an integer from 1 to 17. This form can therefore
		// select types up to STATUS-BAR but not SLIDER, JAVA-BEAN, DATE-ENTRY or RIBBON. For
		// example, 12 selects the grid.
		if (tk.getToknum() == 600) {
			tk = remgetToken(tk);
			if (tk.getToknum() != TK_INTEGER)
				throw new GeneralErrorException(E_POS_INT_REQ,
						4, tk, tk.getWord(), error);
			else {
				graphicControlType = Integer.parseInt(tk.getWord());
				if ((graphicControlType < 1) || (graphicControlType > 17))
					throw new GeneralErrorException(E_UNKNOWN_OBJECT,
							4, tk, tk.getWord(),
							error);
			}
		} else if (tk.getToknum() == 548)
			graphicControlType = 1;
		else if (tk.getWord().toUpperCase().equalsIgnoreCase("RIBBON")) {
			graphicControlType = 21;
		} else if (tk.getToknum() == 775
				|| tk.getWord().toUpperCase().equalsIgnoreCase("TAB-CONTROL")) {
			graphicControlType = 10;
		} else if (tk.getToknum() == 504)
			graphicControlType = 12;
		else {
			// Fallback lookup. For example, "SLIDER" is at index 17 and becomes 18. A word not in
			// the list gives -1, which stays unchanged, so the title handling below is skipped.
			String tag = tk.getWord().toUpperCase();
			graphicControlType = nameControlWords.indexOf(tag);

			if (graphicControlType >= 0)
				graphicControlType++;
		}
		if (graphicControlType >= 0) {
			boolean titlefound = false;
			// Under -wd2, this warns about control types that are unsupported there, before the
			// rest of the header is read.
			checkControlType(tk);
			// parent must be a VariableDeclarationScreen here, or the cast throws
			// ClassCastException.
			if (parent != null)
				((VariableDeclarationScreen) parent).hasGraphicalControl = true;
			tk = remgetToken(tk);
			if (tk.getToknum() == 789) { // AS "title"
				tk = remgetToken(tk);
				// After token 789, a title is required unless a data name follows. Any other token
				// raises ExpectedFoundException.
				titlefound = true;
			}
			// An optional value word (toknumValueIS_IN) or token 61 may come before the title and
			// is skipped.
			if (tk.getToknum() == toknumValueIS_IN
					|| tk.getToknum() == 61) {
				tk = remgetToken(tk);
			}
			if (tk.getToknum() == TK_ALPHALITERAL) { // this is the title
				sa.setTitle(tk);
				tk = remgetToken(tk);
			} else if (tk.getToknum() == USER_DEFINED_WORD) {
				// A data name becomes the title only if it is not a style, property or 3-D of this
				// control. These probes also consume: a matching style or property is stored and
				// read right here, and in that case the entry has no title yet.
				if (!isControlStyle(tk, false) && !isSpecialProperties(tk)
						&& !is3D(tk)) {
					// localVariableNameGet steps back one token first, so the title variable is
					// read starting from tk itself.
					sa.setTitle(localVariableNameGet());
					tk = remgetToken(tk);
				}
			} else if (titlefound)
				throw new ExpectedFoundException(tk, error, "literal");
		}
		return graphicControlType;
	}

	private VariableName localVariableNameGet() throws GeneralErrorException,
			EndOfProgramException {
		return localVariableNameGet(false, true);
	}

	/**
	 * Reads a data name that starts at the token the caller has just read. The ungetToken puts
	 * that token back so VariableName.get sees the whole reference. istable skips
	 * sa.checkDimension; it is set for list values after a 585/776 marker.
	 */
	private VariableName localVariableNameGet(boolean istable, boolean checkname)
			throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		// setUsed is false only when the control has a parent screen (sa.parVds) and kind is 1. It
		// is passed as the last argument of VariableName.get, and when it is false the declaration
		// found is added to parVds.attrVariables.
		boolean setUsed = sa == null || sa.parVds == null || kind != 1;
		VariableName Return = VariableName.get(tm, error, null, pc, false,
				true, checkname, setUsed);
		if (sa != null && !istable)
			sa.checkDimension(Return);
		if (!setUsed && Return != null && Return.varDecl != null) {
			sa.parVds.attrVariables.addItem(Return.varDecl);
		}
		return Return;
	}

	public boolean isGraphicControlType() {
		return graphicControlType != -1;
	}

	private Token remgetToken(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		return tm.remgetToken(tk);
	}

	/**
	 * Tells whether RGB may be written for propName on the given type by scanning its
	 * rgbSpecialProperties entry. For example, "border-color" is uppercased to BORDER-COLOR, whose
	 * entry {2, 12, 14, 19, 7} gives true for type 7 and false for type 9. A name with no entry
	 * always gives false.
	 */
	private boolean allowsRgb(String propName, int controlType) {
		int[] allowedControlTypes = (int[]) rgbSpecialProperties
				.get(propName.toUpperCase());
		if (allowedControlTypes != null) {
			for (int i = 0; i < allowedControlTypes.length; i++) {
				if (allowedControlTypes[i] == controlType) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Parses the value part of one property named tktmp and stores a PropElement in
	 * controlProperties. It returns the first token after everything it consumed. tktmp is the
	 * uppercased String for a known property, or the raw Token written after PROPERTY. The
	 * accepted order is: optional RGB, an optional 277/value word/61, an optional 585/776 table
	 * marker, then a parenthesised list or a single value, and finally LENGTH and GIVING in either
	 * order.
	 */
	private Token putProperties(Object tktmp, Token tk)
			throws GeneralErrorException, EndOfProgramException {

		Token tktabmul = null;
		VariableName tktmpVN = null;
		Object tktmpPUT = tktmp;
		VariableName vProp = null;
		Token attrPROP = null;
		Expression exprProp = null;
		boolean isexpr = false;
		Token tktemp = null;
		TokenManager.Marker mkcUsername = null;
		PropElement propElement = null;
		boolean isRGB = false;
		
		// A user-defined word after PROPERTY becomes the key as a VariableName. A declared
		// constant or const variable is wrapped and checked directly; any other word is read as a
		// data reference.
		if ((tktmp instanceof Token) && (((Token) tktmp).getToknum() == USER_DEFINED_WORD)) {

			if ((tm.getConstant(((Token) tktmp).getWord()) == null)
					&& (tm.getConstVar(((Token) tktmp).getWord()) == null)) {

				tktmpVN = localVariableNameGet();

			} else {
				VariableName vn = new VariableName((Token) tktmp);
				vn.check(pc);
				tktmpVN = vn;
			}
			tktmpPUT = tktmpVN;
		}

		tk = remgetToken(tk);
		// RGB is allowed only after a known property name whose rgbSpecialProperties entry lists
		// this control type. A PROPERTY-named key is a Token or VariableName, not a String, so RGB
		// after it is always rejected.
		if (tk.getWord().equalsIgnoreCase("RGB")) {
			if (! (tktmp instanceof String) || !allowsRgb((String) tktmp, graphicControlType)) {
				throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
						4, tk, tk.getWord(), error);
			} else {
				Token tmp;
				// Peeks one token past RGB without consuming it. A data name there is rejected
				// with E_NUM_VALUE_EXPECTED.
				if ((tmp = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
					throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
							4, tmp, tmp.getWord(),
							error);
				}
				tm.ungetToken();
			}
			tk = remgetToken(tk);
			isRGB = true;
		}

		// Token 277, the value word or token 61 may stand between the name and the value, and is
		// skipped.
		if (tk.getToknum() == 277 || tk.getToknum() == toknumValueIS_IN
				|| tk.getToknum() == 61) {
			tk = remgetToken(tk);
		}

		// A 585 or 776 token marks the value as a table. It is kept in tktabmul and stored as the
		// PropElement's tabmul only when the single value is a data name.
		if (tk.getToknum() == 585 || tk.getToknum() == 776) {
			tktabmul = tk;
			tk = remgetToken(tk);
		}

		if (tk.getToknum() == 40) { // list of values in parentheses
			if (toknumValueIS_IN == 522) {
				throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
						4, tk, tk.getWord(), error);
			}
			// Values are gathered in order and become one PropElement with a multi-element array.
			// Each value carries its own RGB flag.
			LinkedList valuePropList = new LinkedList();
			tk = remgetToken(tk);

			// The loop ends at token 41 or token 10006. Only a 41 is consumed afterwards.
			while (tk.getToknum() != 41
					&& tk.getToknum() != 10006) {
				
				boolean localIsRgb = false;
				mkcUsername = null;
				// Each element may have its own RGB prefix, under the same rule as before the
				// list. It sets localIsRgb for that element only.
				if (tk.getWord().equalsIgnoreCase("RGB")) {
					if (! (tktmp instanceof String) || !allowsRgb((String) tktmp, graphicControlType)) {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
								4, tk, tk.getWord(), error);
					} else {
						Token tmp;
						if ((tmp = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
							throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,
									4, tmp, tmp.getWord(),
									error);
						}
						tm.ungetToken();
					}
					tk = remgetToken(tk);
					localIsRgb = true;
				}

				// A literal is only provisionally the value; the next token decides whether it
				// stands alone or starts an expression.
				if (tk.getToknum() == TK_NUMLITERAL || tk.getToknum() == TK_INTEGER
						|| tk.getToknum() == TK_ALPHALITERAL) {
					attrPROP = tk;
					tktemp = tk;
				} else if (tk.getToknum() == USER_DEFINED_WORD) {
					// A marker is set before the data name is read, so the whole reference can be
					// rewound if an operator follows it.
					mkcUsername = tm.getMarker();
					tm.setMarker(mkcUsername);
					vProp = localVariableNameGet(tktabmul != null, true);
					tktemp = tk;
				} else
					isexpr = true;

				// Lookahead: token 43, 45, 42 or 47 after the value means the value begins an
				// expression. The provisional literal or data name is then dropped and the stream
				// is moved back to its start.
				if (!isexpr) {
					tk = tm.getToken();
					if ((tk.getToknum() == 43) || (tk.getToknum() == 45)
							|| (tk.getToknum() == 42)
							|| (tk.getToknum() == 47)) {
						isexpr = true;
						// A data name goes back to its marker because its reference may have taken
						// several tokens. A literal is a single token, so one unget is enough.
						if (mkcUsername != null)
							tm.rewindToMarker(mkcUsername);
						else
							tm.ungetToken();

						vProp = null;
						attrPROP = null;

					} else {
						if (vProp != null)
							valuePropList.addLast(new PropElementValue(vProp, localIsRgb));
						else if (attrPROP != null)
							valuePropList.addLast(new PropElementValue(attrPROP, localIsRgb));

						vProp = null;
						attrPROP = null;
						// Steps back over the lookahead, then advances past the stored value with
						// remgetToken(tktemp), so tk becomes the token after the value.
						tm.ungetToken();
						tk = remgetToken(tktemp);
					}
				}

				// Expression path. The stream steps back one token so that Expression starts at
				// tk. The marker set here is released by removeToMarker once the value is stored.
				if (isexpr) {
					tm.ungetToken();
					TokenManager.Marker mkl = tm.getMarker();
					tm.setMarker(mkl);
					// openParl is a one-element array passed to Expression; a non-zero count
					// afterwards is reported as E_UNBALANCED_PARENTHESIS. The expression must then
					// be numeric, of a type other than 0, and not void.
					int[] openParl = { 0 };
					exprProp = new Expression(openParl, tk, sa.par, pc, tm,
							error);

					if (openParl[0] != 0)
						throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
								4, tk, tk.getWord(),
								error);
					if (!exprProp.isNumeric())
						throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,
								4, tk, tk.getWord(),
								error);
					if (exprProp.getType() == 0)
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
								4, tk, tk.getWord(),
								error);

					if (exprProp.isVoid())
						throw new GeneralErrorException(E_SYNTAX_ERROR,
								4, tk, tk.getWord(),
								error);

					valuePropList.addLast(new PropElementValue(exprProp, localIsRgb));
					exprProp = null;
					isexpr = false;

					tm.removeToMarker(mkl);
					// getToken yields the token after the expression, which the loop then tests
					// for the closing 41.
					tk = tm.getToken();
				}
			}
			if (tk.getToknum() == 41)
				tk = remgetToken(tk);

			PropElementValue[] propList = new PropElementValue[valuePropList
					.size()];
			valuePropList.toArray(propList);

			// List values never carry a tabmul. tktabmul only switches off the dimension check for
			// the data names inside the list.
			propElement = new PropElement(tktmpPUT,
					propList, null);
			controlProperties.put(propElement);

		} else {

			// Single value. A literal is stored only if no operator follows it, as decided by the
			// lookahead below.
			if ((tk.getToknum() == TK_NUMLITERAL) || (tk.getToknum() == TK_INTEGER)
					|| (tk.getToknum() == TK_ALPHALITERAL)) {
				if (toknumValueIS_IN == 522) {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
							4, tk, tk.getWord(),
							error);
				}
				attrPROP = tk;
				tktemp = tk;
			} else if ((tk.getToknum() == TK_NULL) || (tk.isZero())) {
				// NULL and the figurative zero both store the integer literal "0" at tk's source
				// position, so they generate the same code as writing 0.
				if (toknumValueIS_IN == 522) {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
							4, tk, tk.getWord(),
							error);
				}
				Token tt = new Token(
						TK_INTEGER,
						"0", tk.getFLN(), tk.getOffset(), tk.getFileName());
				propElement = new PropElement(tktmpPUT, new PropElementValue(tt, isRGB),
						null);
				controlProperties.put(propElement);
				tk = remgetToken(tk);
			} else if (tk.getToknum() == USER_DEFINED_WORD) {
				// The marker is set first, as in the list case, so a data name followed by an
				// operator can be rewound whole. The unget then lets VariableName.get start at the
				// name.
				mkcUsername = tm.getMarker();
				tm.setMarker(mkcUsername);
				tm.ungetToken();
				// This applies the same setUsed rule and parVds recording as localVariableNameGet,
				// done inline here.
				boolean setUsed = sa == null || sa.parVds == null || kind != 1;
				vProp = VariableName.get(tm, error, null, pc, false, true,
						true, setUsed);
				// Level 88 condition names are rejected as property values.
				if ((vProp != null)
						&& (vProp.getVarDecl().getLevel() == 88))
					throw new GeneralErrorException(E_CONDITION_NAME_NOT_ALLOWED_HERE,
							4,
							vProp.getNameToken(), vProp.getName(),
							error);

				// After a 585/776 marker, the data item must pass checkDimension(1), or
				// E_TABLE_ONLY_1_DIM is raised. Without the marker, sa applies its usual dimension
				// check.
				if (tktabmul != null) {
					VariableDeclaration vd = vProp.getVarDecl();
					if (!vd.checkDimension(1)) {
						throw new GeneralErrorException(E_TABLE_ONLY_1_DIM,
								4,
								vProp.getNameToken(), vProp.getNameToken()
										.getWord(), error);
					}
				} else if (sa != null)
					sa.checkDimension(vProp);
				tktemp = tk;
				
				if (!setUsed && vProp != null && vProp.varDecl != null) {
					sa.parVds.attrVariables.addItem(vProp.varDecl);
				}
			} else {
				// Any other token starts an expression, except in the 522 form, which allows only
				// data names.
				if (toknumValueIS_IN == 522) {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
							4, tk, tk.getWord(),
							error);
				}
				isexpr = true;
			}

			// tktemp is set only on the literal and data-name paths, so a NULL or zero value skips
			// this lookahead.
			if (!isexpr && tktemp != null) {
				tk = tm.getToken();
				if ((tk.getToknum() == 43) || (tk.getToknum() == 45)
						|| (tk.getToknum() == 42)
						|| (tk.getToknum() == 47)) {
					isexpr = true;
					if (mkcUsername != null)
						tm.rewindToMarker(mkcUsername);
					else
						tm.ungetToken();
					vProp = null;
					attrPROP = null;
				} else {
					if (vProp != null) {
						// Only a data-name value keeps the table marker, uppercased. Literal
						// values below are stored with a null tabmul.
						String strtabmul = null;
						if (tktabmul != null)
							strtabmul = tktabmul.getWord().toUpperCase();
						propElement = new PropElement(
								tktmpPUT, new PropElementValue(vProp, isRGB),
								strtabmul);
						controlProperties.put(propElement);
					} else if (attrPROP != null) {
						propElement = new PropElement(
								tktmpPUT, new PropElementValue(attrPROP, isRGB),
								null);
						controlProperties.put(propElement);
					}
					vProp = null;
					attrPROP = null;
					tm.ungetToken();
					tk = remgetToken(tktemp);
				}
			}

			// Expression value, checked the same way as in the list loop. It is stored with a null
			// tabmul even after a 585/776 marker.
			if (isexpr) {
				tm.ungetToken();
				TokenManager.Marker mkl = tm.getMarker();
				tm.setMarker(mkl);
				int[] openParl = { 0 };
				exprProp = new Expression(openParl, tk, sa.par, pc,
						tm, error);

				if (openParl[0] != 0)
					throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,
							4, tk, tk.getWord(),
							error);
				if (!exprProp.isNumeric())
					throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,
							4, tk, tk.getWord(),
							error);
				if (exprProp.getType() == 0)
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
							4, tk, tk.getWord(),
							error);

				if (exprProp.isVoid())
					throw new GeneralErrorException(E_SYNTAX_ERROR,
							4, tk, tk.getWord(),
							error);

				propElement = new PropElement(tktmpPUT, new PropElementValue(exprProp, isRGB),
						null);
				controlProperties.put(propElement);
				exprProp = null;
				isexpr = false;

				tm.removeToMarker(mkl);
				tk = tm.getToken();
			}
		}
		
		// LENGTH (553) and GIVING (501) may follow in either order, each at most once here. Both
		// attach to the PropElement stored just above.
		if (tk.getToknum() == 553) {
			tk = putPropertiesLENGTH(tk, propElement);
			if (tk.getToknum() == 501) {
				tk = putPropertiesGIVING(tk, propElement);
			}
		} else if (tk.getToknum() == 501) {
			tk = putPropertiesGIVING(tk, propElement);
			if (tk.getToknum() == 553) {
				tk = putPropertiesLENGTH(tk, propElement);
			}
		}

		return tk;

	}

	/**
	 * LENGTH clause. It skips an optional 277/value word/61, then accepts a numeric literal or a
	 * data name and stores it as varLength. Any other token raises ExpectedFoundException.
	 */
	private Token putPropertiesLENGTH(Token tk, PropElement propElement) throws GeneralErrorException, EndOfProgramException {

		tk = remgetToken(tk); // length
		if (tk.getToknum() == 277
				|| tk.getToknum() == toknumValueIS_IN
				|| tk.getToknum() == 61) {
			tk = remgetToken(tk);
		}
		if (tk.getToknum() == TK_NUMLITERAL || tk.getToknum() == TK_INTEGER) {
			propElement.setVarLength(tk);
			tk = remgetToken(tk);
		} else if (tk.getToknum() == USER_DEFINED_WORD) {
			propElement.setVarLength(localVariableNameGet());
			tk = remgetToken(tk);
		} else {
			throw new ExpectedFoundException(tk, error, "literal");
		}
		return tk;
	}

	
	/**
	 * GIVING clause. Only a data name is accepted; it is stored as varGiving and later emitted as
	 * a PropGiving call.
	 */
	private Token putPropertiesGIVING(Token tk, PropElement propElement) throws GeneralErrorException, EndOfProgramException {
		tk = remgetToken(tk); // giving
		if (tk.getToknum() == USER_DEFINED_WORD) {
			propElement.setVarGiving(localVariableNameGet());
			tk = remgetToken(tk);
		} else
			throw new ExpectedFoundException(tk, error, "literal");
		return tk;
	}

	public int getGraphicControlType() {
		return graphicControlType;
	}

	/**
	 * Lets package code replace the type set by loadGraphicalControl. Style and property matching
	 * after the change uses the new code.
	 */
	void setGraphicControlType(int g) {
		graphicControlType = g;
	}

	/**
	 * Tries tk as a property of this control type. On success, putProperties reads the value and
	 * the method returns true. A name after token 651 is accepted even when no table lists it. It
	 * is then stored under its Token instead of the uppercased String, which rules out RGB.
	 */
	boolean isSpecialProperties(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		boolean Return = false;
		boolean ReturnProperty = false;
		Token tktmp = null;

		if (tk.getToknum() == 651) { // PROPERTY <name>: the name is used as given
			tk = remgetToken(tk);
			ReturnProperty = true;
		}
		tktmp = tk;
		String tag = tk.getWord().toUpperCase();
		// Warnings are issued before the acceptance test, so a listed word is reported even if it
		// then turns out not to be a property of this type.
		checkControlProperty(tag, tk, graphicControlType, error, guiWd2UnsupportedLog);

		Return = containsProperty(tk, tag, graphicControlType, error);

		if (Return)
			tk = putProperties(tag, tk);
		else if (ReturnProperty)
			tk = putProperties(tktmp, tk);

		return Return || ReturnProperty;
	}

	/**
	 * Returns true when tag is a global property or appears in the list for graphicControlType.
	 * For example, "HINT" is global and gives true for every type, while "PANEL-TEXT" gives true
	 * only for 17.
	 */
	static boolean containsProperty(Token tk, String tag, int graphicControlType, Errors err) throws GeneralErrorException {
        if (eisWords.contains(tag)) {
            Pcc.checkEIS(tk, err, true);
        }
	    
        switch (graphicControlType) {
		case 1: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (labelPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 2: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (entryFieldPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 3: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (pushButtonPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 4: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (checkBoxPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 5: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (radioButtonPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 6: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (scrollBarPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 7: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (listBoxPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 8: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (comboBoxPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 9: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (framePropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 21: {
			if (ribbonPropertiesWords.indexOf(tag) != -1) {
				return true;
			}
			// falls through: a ribbon also accepts the tab properties
		}
		case 10: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (tabPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 11: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (barPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 12: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (gridPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 13: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (bitmapPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 14: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (treePropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		// Type 15 also accepts the unsupported web-browser words, so they are stored and emitted
		// like the others once checkControlProperty has reported them.
		case 15: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (webBrowserPropertiesWords.indexOf(tag) != -1)
					|| (webBrowserUnsupportedPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 17: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (statusBarPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 18: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (sliderPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 19: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (javaBeanPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 20: {
			if ((globalPropertyWords.indexOf(tag) != -1)
					|| (dateEntryPropertiesWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		// Codes with no case, such as -1 and 16, accept only global properties.
		default: {
			if (globalPropertyWords.indexOf(tag) != -1) {
				return true;
			}
		}
		}
		return false;
	}

	/**
	 * Recognises 3-D written as three tokens: an integer "3", token 45 and the word D in any case.
	 * On a mismatch, the peeked tokens are pushed back and the stream is left as it was. On a
	 * match, all three are consumed and "3-D" is added to controlStyles, without checking that
	 * this control type lists that style.
	 */
	boolean is3D(Token tk) throws GeneralErrorException, EndOfProgramException {
		boolean Return = false;

		Token minusToken = null;
		Token DToken = null;

		if (tk.getToknum() == TK_INTEGER && tk.getWord().equals("3")) {
			if ((minusToken = tm.getToken()).getToknum() != 45) {
				tm.ungetToken();
			} else if ((DToken = tm.getToken()) != null
					&& DToken.getWord().equalsIgnoreCase("D")) {

				// Both peeked tokens are pushed back first, so the three remgetToken calls can
				// walk the sequence starting from tk.
				tm.ungetToken();
				tm.ungetToken();

				tk = remgetToken(tk);
				tk = remgetToken(minusToken);
				tk = remgetToken(DToken);

				controlStyles.addElement("3-D");
				Return = true;
			} else {
				tm.ungetToken();
				tm.ungetToken();
			}
		}

		return Return;
	}

	/**
	 * Stores tk as a style when containsStyle accepts it for this type, adds a "!" prefix when not
	 * is true, and consumes the token. The stored text keeps the source spelling, not the
	 * uppercased tag used for matching.
	 */
	boolean isControlStyle(Token tk, boolean not)
			throws GeneralErrorException, EndOfProgramException {
		boolean Return = false;
		Return = containsStyle(tk, graphicControlType, error, guiWd2UnsupportedLog);
		if (Return) {
			if (not)
				controlStyles.addElement("!" + tk.getWord());
			else
				controlStyles.addElement(tk.getWord());
			remgetToken(tk);
		}
		return Return;
	}

	/**
	 * Uppercases tk's word, runs the -wd2 style check, then tests the word against
	 * globalStyleWords and the list for the type. Unlike containsProperty there is no default
	 * branch, so codes -1 and 16 accept no style.
	 */
	static boolean containsStyle(Token tk, int graphicControlType, Errors error, boolean guiWd2UnsupportedLog) {
		String tag = tk.getWord().toUpperCase();
		checkControlStyle(tag, tk, graphicControlType, error, guiWd2UnsupportedLog);

		switch (graphicControlType) {
		case 1: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (labelStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 2: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (entryFieldStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 3: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (pushButtonStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 4: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (checkBoxStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 5: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (radioButtonStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 6: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (scrollBarStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 7: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (listBoxStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 8: {
		    // STATIC-LIST is reported through error.print but is still accepted, because it is in
		    // comboBoxStyleWords.
		    if (tag.equals("STATIC-LIST")) {
		        error.print(E_UNSUPPORTED_FEATURE, 2, tk, "STATIC-LIST combo-box style");
		    }
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (comboBoxStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 9: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (frameStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 10: {
            // These tab styles are reported as unsupported but are still accepted through
            // tabStyleWords. Under -wd2, checkControlStyle also warns about most of them.
            if (tag.equals("HOT-TRACK")) {
                error.print(E_UNSUPPORTED_FEATURE, 2, tk, "HOT-TRACK tab control style");
            }
            else if (tag.equals("FLAT-BUTTONS")) {
                error.print(E_UNSUPPORTED_FEATURE, 2, tk, "FLAT-BUTTONS tab control style");
            }
            else if (tag.equals("NO-DIVIDERS")) {
                error.print(E_UNSUPPORTED_FEATURE, 2, tk, "NO-DIVIDERS tab control style");
            }
            else if (tag.equals("FIXED-WIDTH")) {
                error.print(E_UNSUPPORTED_FEATURE, 2, tk, "FIXED-WIDTH tab control style");
            }
            else if (tag.equals("BUTTONS")) {
                error.print(E_UNSUPPORTED_FEATURE, 2, tk, "BUTTONS tab control style");
            }
            else if (tag.equals("NO-FOCUS")) {
                error.print(E_UNSUPPORTED_FEATURE, 2, tk, "NO-FOCUS tab control style");
            }
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (tabStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
        }
		// Ribbon styles do not fall through to the tab styles, unlike ribbon properties in
		// containsProperty.
		case 21: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (ribbonStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 11: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (barStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 12: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (gridStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		// A bitmap has no style list of its own, so only global styles match.
		case 13: {
			if (globalStyleWords.indexOf(tag) != -1) {
				return true;
			}
			break;
		}
		case 14: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (treeStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 15: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (webBrowserStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 17: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (statusBarStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 18: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (sliderStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 19: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (javaBeanStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		case 20: {
			if ((globalStyleWords.indexOf(tag) != -1)
					|| (dateEntryStyleWords.indexOf(tag) != -1)) {
				return true;
			}
			break;
		}
		}
		return false;
	}

	/**
	 * Classifies one clause token. It tries, in turn, a style, a property of this type, a 3-D
	 * written as three tokens, a screen attribute handled by sa, and finally an alphanumeric
	 * literal as the title when none is set. It returns false only when none of these applies. The
	 * first test that matches consumes the tokens, so this order decides the meaning of a word
	 * that fits several kinds.
	 */
	public boolean tokenIsAttrScreen(Token tk, TokenManager t)
			throws GeneralErrorException, EndOfProgramException {
		boolean Return = true;

		Token not = null;
		tm = t;

		// Token 592 introduces a negated style and is accepted only for kind 4. For any other
		// kind, or when the following word is not a style of this type, the method returns false.
		if (tk.getToknum() == 592) {
			if (kind != 4)
				return false;			
			not = tk;
			tk = tm.getToken();
            // An optional 831 token between 592 and the style word is skipped.
            if (tk != null && tk.getToknum() == 831) {
                tk = tm.getToken();
            }
			// isControlStyle records the style with its "!" prefix. The ungetToken and remgetToken
			// steps that follow reposition the stream after the style word.
			boolean iscs = isControlStyle(tk, true);
			tm.ungetToken();
			if (!iscs)
				return false;
			
			tm.ungetToken();
			tk = tm.getToken();
			tk = remgetToken(tk);
			return true;
		}

        // Outside the 592 form, a leading 831 token is also skipped before classification.
        if (tk != null && tk.getToknum() == 831) {
            tk = tm.getToken();
        }

		// If no style matches, the property test runs next, except for a global property word on a
		// non-graphical entry, which goes on to sa. 3-D is tried only after the property test
		// fails.
		if (isControlStyle(tk, (not != null))) {
			Return = true;
		} else if (not != null)
			throw new UnexpectedTokenException(not, error);
		else if ((!isGlobalGroupProperty(tk) && isSpecialProperties(tk)) || is3D(tk)) {
			Return = true;
		} else if (sa.tokenIsAttrScreen(tk, t, keyWord, graphicControlType)) {
			// consumed as a screen attribute
		} else {
			Return = false;
			// A literal that reaches this point becomes the title only if none is set yet. A
			// second literal makes the method return false.
			if (!sa.haveTitle() && tk.getToknum() == TK_ALPHALITERAL) {
				sa.setTitle(tk);
				tk = remgetToken(tk);
				Return = true;
			}
		}
		return Return;
	}

	/**
	 * True only for a non-graphical entry (type below 0) and a word in globalPropertyWords.
	 * Without this guard, the default branch of containsProperty would accept such words for type
	 * -1.
	 */
	private boolean isGlobalGroupProperty(Token tk) {
		return (getGraphicControlType() < 0 && globalPropertyWords.contains(tk
												.getWord().toUpperCase()));
	}

	/**
	 * Uses tk as the title when it is a data name and no title exists yet. localVariableNameGet
	 * rereads the name starting from tk.
	 */
	public boolean tokenIsTitleVar(TokenManager t, Token tk)
			throws GeneralErrorException, EndOfProgramException {
		boolean Return = false;

		if ((tk != null) && (tk.getToknum() == USER_DEFINED_WORD) && !sa.haveTitle()) {
			sa.setTitle(localVariableNameGet());
			tk = remgetToken(tk);
			// Steps back over the lookahead token returned by remgetToken, so the caller's next
			// read sees it.
			t.ungetToken();
			Return = true;
		}

		return Return;
	}

	/**
	 * Reads the next token and, if it is not a style, property, 3-D or screen attribute, tries it
	 * as a title variable. The result is false on every path; what the call changes is the title
	 * and the stream position.
	 */
	public boolean tokenIsTitleVar(TokenManager t)
			throws GeneralErrorException, EndOfProgramException {
		tm = t;
		Token tk = tm.getToken();
		boolean Return = false;
		if (tk != null) {
			// The probes consume what they recognise. After a match, the ungetToken steps back
			// over the lookahead; after a failed title attempt, it puts the unread token back.
			if (isControlStyle(tk, false) || isSpecialProperties(tk)
					|| is3D(tk)
					|| sa.allTokenIsAttrScreen(tk, t, keyWord,
							graphicControlType, false)) {
				tm.ungetToken();
			} else if (!tokenIsTitleVar(t, tk)) {
				tm.ungetToken();
			}
		}

		return Return;
	}

	/**
	 * Validates the stored expression values, then the screen attributes.
	 */
	void check(Paragraph par) throws GeneralErrorException {
		// A frame returns at once, so neither its expressions nor sa.check(par) are run.
		if (graphicControlType == 9) {
			return;
		}
		int size = controlProperties.size();
		for (int idx = 0; idx < size; idx++) {
			PropElementValue[] valueList = controlProperties.getValue(idx);
			for (int i = 0; i < valueList.length; i++) {
			    Expression expr;
			    if ((expr = valueList[i].getExpression()) != null) {
			        expr.check();
			    }
			}
		}
		if (sa != null)
			sa.check(par);
	}

	/**
	 * Builds the factory call that creates the control. For example, a grid named G1 with no
	 * univName and no parent gives ScrFactory.getGUIGrid("G1", (BaseGUIControl)null). When
	 * univName is given, it replaces the source name inside the quotes.
	 */
	public StringBuffer getGraphicalScreenCodeHeader(
			VariableDeclaration parent, String univName) {
		StringBuffer Return = new StringBuffer();
		switch (graphicControlType) {
		case 1: {
			Return.append("ScrFactory.getGUILabel(");
			break;
		}
		case 2: {
			Return.append("ScrFactory.getGUIEntryField(");
			break;
		}
		case 3: {
			Return.append("ScrFactory.getGUIPushButton(");
			break;
		}
		case 4: {
			Return.append("ScrFactory.getGUICheckBox(");
			break;
		}
		case 5: {
			Return.append("ScrFactory.getGUIRadioButton(");
			break;
		}
		case 6: {
			Return.append("ScrFactory.getGUIScrollBar(");
			break;
		}
		case 7: {
			Return.append("ScrFactory.getGUIListBox(");
			break;
		}
		case 8: {
			Return.append("ScrFactory.getGUIComboBox(");
			break;
		}
		case 9: {
			Return.append("ScrFactory.getGUIFrame(");
			break;
		}
		case 10: {
			Return.append("ScrFactory.getGUITab(");
			break;
		}
		case 11: {
			Return.append("ScrFactory.getGUIBar(");
			break;
		}
		case 12: {
			Return.append("ScrFactory.getGUIGrid(");
			break;
		}
		case 13: {
			Return.append("ScrFactory.getGUIBitmap(");
			break;
		}
		case 14: {
			Return.append("ScrFactory.getGUITreeView(");
			break;
		}
		case 15: {
			Return.append("ScrFactory.getGUIWebBrowser(");
			break;
		}
		case 17: {
			Return.append("ScrFactory.getGUIStatusBar(");
			break;
		}
		case 18: {
			Return.append("ScrFactory.getGUISlider(");
			break;
		}
		case 19: {
			Return.append("ScrFactory.getGUIJavaBean(");
			break;
		}
		case 20: {
			Return.append("ScrFactory.getGUIDateEntry(");
			break;
		}
		case 21: {
			Return.append("ScrFactory.getGUIRibbon(");
			break;
		}
		}
		if (name != null) {
			if (univName != null) {
				Return.append("\"" + univName + "\"");
			} else {
				Return.append("\"" + name.getWord() + "\"");
			}
		}

		if (parent != null) {
			if (parent instanceof VariableDeclarationScreen) {
				VariableDeclarationScreen vds = (VariableDeclarationScreen) parent;
				// When the parent screen entry is itself a graphical control, the grandparent's
				// unique name is passed as the parent. Otherwise the parent's own unique name is
				// used.
				if (vds.getGuiControl() != null
						&& vds.getGuiControl().getGraphicControlType() != -1) {
					VariableDeclaration pp = parent.getGrandPa();
					Return.append(", " + pp.getDeclUnivoqueName());
				} else {
					Return.append(", " + parent.getDeclUnivoqueName());
				}
			} else {
				Return.append(", " + parent.getDeclUnivoqueName());
			}
		} else
			Return.append(", (BaseGUIControl)null"); // no parent control

		Return.append(")");
		return Return;
	}

	/**
	 * Emits one call per stored style, in parse order. For example, prefix ".set" with styles 3-D
	 * and !NO-BOX gives .setStyle("3-D").setUnsetStyle("NO-BOX").
	 */
	public StringBuffer getControlStyleScreenCodeTail(String prefix) {
		StringBuffer Return = new StringBuffer();
		Enumeration e = controlStyles.elements();
		while (e.hasMoreElements()) {
			String str;
			if ((str = (String) e.nextElement()).charAt(0) == '!')
				Return.append(prefix + "UnsetStyle(\"" + str.substring(1)
						+ "\")");
			else
				Return.append(prefix + "Style(\"" + str + "\")");
		}
		return Return;
	}

	/**
	 * These overloads fill in defaults: lb true, notoccursclause false, forcelb false.
	 */
	public StringBuffer getGraphicalScreenCodeTail(Token kk, String prefix) {
		return getGraphicalScreenCodeTail(kk, prefix, true);
	}

	public StringBuffer getGraphicalScreenCodeTail(Token kk, String prefix,
			boolean lb) {
		return getGraphicalScreenCodeTail(kk, prefix, lb, false);
	}

	public StringBuffer getGraphicalScreenCodeTail(Token kk, String prefix,
			boolean lb, boolean notoccursclause) {
		return getGraphicalScreenCodeTail(kk, prefix, lb, notoccursclause,
				false);
	}

	/**
	 * Builds the chained calls that set the control's attributes and properties. The output order
	 * is: an optional DECIMAL-POINT-IS-COMMA style for grids, the screen attributes from sa, then,
	 * for each property in parse order, its PropLength, its PropGiving and one Prop call per
	 * value.
	 */
	public StringBuffer getGraphicalScreenCodeTail(Token kk, String prefix,
			boolean lb, boolean notoccursclause, boolean forcelb) {
		StringBuffer Return = new StringBuffer();

		// Only the ".set" prefix on a grid adds this style, and only when the token manager
		// reports the string "true".
		if (prefix.equalsIgnoreCase(".set")
				&& graphicControlType == 12
				&& tm.getDecimalPointIsComma().equals("true")) {
			Return.append(".setStyle(\"DECIMAL-POINT-IS-COMMA\")");
		}

		Return.append(sa.getGraphicalScreenAttributeCode(kk, prefix, prefix, lb,
				notoccursclause, forcelb));
		int size = controlProperties.size();
		for (int idx = 0; idx < size; idx++) {
			Object key = controlProperties.getKey(idx);
			PropElementValue[] valueList = controlProperties.getValue(idx);
			Object objlength = controlProperties.getVarLength(idx);
			Object objgiving = controlProperties.getVarGiving(idx);

			String strkey = null;
			String strkeytmp = null;
			
			// For a String key, strkey keeps an opening quote and no closing one. strkeytmp adds
			// -RGB according to the first value, plus the closing quote, for the LENGTH and GIVING
			// calls. Token and VariableName keys are already complete code and never get the
			// suffix.
			if ((key instanceof String)) {
				strkey = strkeytmp = "\"" + ((String) key).toUpperCase();
				if (valueList.length > 0 && valueList[0] != null && valueList[0].isRgb()) {
					strkeytmp += "-RGB";
				}
				strkeytmp += "\"";
			} else if ((key instanceof Token)) {
				strkey = strkeytmp = tm.getCodeLiteral((Token) key);
			} else if ((key instanceof VariableName)) {
				strkey = strkeytmp = ((VariableName) key).getCode();
			}

			// putPropertiesLENGTH stores a Token or a VariableName. A String is accepted here as
			// well and is emitted quoted and uppercased.
			if (objlength != null) {
				if ((objlength instanceof String))
					Return.append(prefix + "PropLength(" + strkeytmp + ", \""
							+ ((String) objlength).toUpperCase() + "\")");
				else if ((objlength instanceof VariableName))
					Return.append(prefix + "PropLength(" + strkeytmp + ", "
							+ sa.printVariableName((VariableName) objlength) + ")");
				else if ((objlength instanceof Token))
					Return.append(prefix + "PropLength(" + strkeytmp + ", "
							+ tm.getCodeLiteral((Token) objlength) + ")");
			}
			
			if (objgiving != null) {
				Return.append(prefix + "PropGiving(" + strkeytmp
						+ ", " + sa.printVariableName((VariableName) objgiving)
						+ ")");
			}
			
			// Each value gets its own Prop call with the key rebuilt, so RGB applies per value.
			// For example, key CELL-BACKGROUND-COLOR with one RGB literal and prefix ".set" gives
			// .setProp("CELL-BACKGROUND-COLOR-RGB", followed by the literal's code and a closing
			// parenthesis.
			for (int i = 0; i < valueList.length; i++) {			
				strkeytmp = strkey;
				if ((key instanceof String)) {
					if (valueList[i].isRgb()) {
						strkeytmp += "-RGB";
					}
					strkeytmp += "\"";
				}
				Return.append(prefix + "Prop(");
				// With ".set" or ".modify" and the ACTION key, the special-names code from pc and
				// ", null, " are inserted before the key.
				if ((prefix.equalsIgnoreCase(".set") || prefix
						.equalsIgnoreCase(".modify"))
						&& strkeytmp.equalsIgnoreCase("\"ACTION\"")) {
					Return.append(pc.getCodeScreenCrtStatusSpecialNames());
					Return.append(pc.getCodeScreenScreenControlSpecialNames());
					Return.append(pc.getCodeScreenEventStatusSpecialNames());
					Return.append(", null, ");
				}
				Return.append(strkeytmp + ", ");

				Token tk;
				if ((tk = valueList[i].getToken()) != null) {
					Return.append(tm.getCodeLiteral(tk));
				} else {
					VariableName vn;
					if ((vn = valueList[i].getVariableName()) != null) {
						Return.append(sa.printVariableName(vn));
					} else {
					    Expression expr;
					    if ((expr = valueList[i].getExpression()) != null) {
							// An expression value is wrapped in Factory.getNumLiteral over its
							// intValue() cast to long, with the fixed arguments 18, 0 and false.
							Return.append("Factory.getNumLiteral((long)("
									+ expr.getCode() + ".intValue()), "
									+ 18 + ", 0, false)");
						}
					}
				}
				// A stored tabmul is appended after the value as a quoted, uppercased extra
				// argument.
				Object tabmul = controlProperties.getTabMul(idx);
				if (tabmul != null) {
					Return.append(" ," + "\"" + ((String) tabmul).toUpperCase()
							+ "\"");
				}
				Return.append(")");
			}
		}

		return Return;
	}

	/**
	 * Returns the runtime type name, "GUI" plus the control name. For example, 12 gives "GUIGrid".
	 */
	String getScreenCodeType(Token kk, char[] picture, int nChilds,
			boolean isdispgrph) {
		StringBuffer Return = new StringBuffer();
		// For -1 there is no GUI prefix, and the default branch lets sa choose the name from
		// picture, nChilds and isdispgrph.
		if (graphicControlType != -1)
			Return.append("GUI");
		switch (graphicControlType) {
		case 1: {
			Return.append("Label");
			break;
		}
		case 2: {
			Return.append("EntryField");
			break;
		}
		case 3: {
			Return.append("PushButton");
			break;
		}
		case 4: {
			Return.append("CheckBox");
			break;
		}
		case 5: {
			Return.append("RadioButton");
			break;
		}
		case 6: {
			Return.append("ScrollBar");
			break;
		}
		case 7: {
			Return.append("ListBox");
			break;
		}
		case 8: {
			Return.append("ComboBox");
			break;
		}
		case 9: {
			Return.append("Frame");
			break;
		}
		case 10: {
			Return.append("Tab");
			break;
		}
		case 11: {
			Return.append("Bar");
			break;
		}
		case 12: {
			Return.append("Grid");
			break;
		}
		case 13: {
			Return.append("Bitmap");
			break;
		}
		case 14: {
			Return.append("TreeView");
			break;
		}
		case 15: {
			Return.append("WebBrowser");
			break;
		}
		case 17: {
			Return.append("StatusBar");
			break;
		}
		case 18: {
			Return.append("Slider");
			break;
		}
		case 19: {
			Return.append("JavaBean");
			break;
		}
		case 20: {
			Return.append("DateEntry");
			break;
		}
		case 21: {
			Return.append("Ribbon");
			break;
		}
		default: {
			Return.append(sa.getScreenAttributeCodeHeaderType(picture, nChilds, isdispgrph));
		}
		}
		return (Return.toString());
	}

	/**
	 * Each of these four reports whether sa has the matching *_p1 procedure attribute set.
	 */
	public boolean hasProcedureAfter() {
		return (sa.attrAFTER_p1 != null);
	}

	public boolean hasProcedureBefore() {
		return (sa.attrBEFORE_p1 != null);
	}

	public boolean hasProcedureEvent() {
		return (sa.attrEVENT_p1 != null);
	}

	public boolean hasProcedureException() {
		return (sa.attrEXCEPTION_p1 != null);
	}

	public void setTitle(Token t) {
		sa.setTitle(t);
	}

	/**
	 * Forwards the x and y index to sa when sa exists.
	 */
	public void setIndexXY(int x, int y) {
		if (sa != null)
			sa.setIndexXY(x, y);
	}

	/**
	 * Prints the type, name, styles and properties to standard output.
	 */
	private void debug() {
		if (graphicControlType != -1)
			System.out.println("Graphic Control Type [" + graphicControlType
					+ "]");

		System.out.println("var [" + name + "]");
		Enumeration e = controlStyles.elements();
		while (e.hasMoreElements()) {
			System.out.println("STYLE ["
					+ (String) e.nextElement() + "]");
		}
		int size = controlProperties.size();
		for (int idx = 0; idx < size; idx++) {
			String key = (String) controlProperties.getKey(idx);
			System.out.println("PROPERTIES [" + key + "] VALUE ["
					+ controlProperties.getValue(idx) + "]");
		}
	}

	/**
	 * Under -wd2, warns that the control type itself is unsupported there and names it from
	 * nameControlWords; for example, type 15 gives "WEB-BROWSER control". It is called only from
	 * loadGraphicalControl, after a non-negative type has been set.
	 */
	private void checkControlType(Token tk) {
		if (guiWd2UnsupportedLog) {
			switch (graphicControlType) {
			case -1:
			case 6:
			case 15:
			case 16:
			case 17:
			case 18:
				error.print(W_UNSUPPORTED_FROM_WD2, 2, tk,
						nameControlWords.elementAt(graphicControlType - 1) + " control");
				break;
			}
		}
	}

	/**
	 * Under -wd2, warns when tag is in the global or per-type unsupported style list; for example,
	 * VERTICAL on a label gives "VERTICAL in LABEL control". Without -wd2 nothing is reported. A
	 * ribbon uses the tab list but is named RIBBON in the message.
	 */
	static void checkControlStyle(String tag, Token tk,
			int graphicControlType, Errors error, boolean guiWd2UnsupportedLog) {
		boolean writeLog = false;
		if (guiWd2UnsupportedLog) {
			if (globalUnsupportedWD2StyleWords.indexOf(tag) != -1) {
				writeLog = true;
			}

			switch (graphicControlType) {
			case 1: {
				if (labelUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 2: {
				if (entryFieldUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 3: {
				if (pushButtonUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 4: {
				if (checkBoxUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 5: {
				if (radioButtonUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 7: {
				if (listBoxUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 8: {
				if (comboBoxUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 9: {
				if (frameUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 21:
			case 10: {
				if (tabUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 11: {
				if (barUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 12: {
				if (gridUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 14: {
				if (treeUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 19: {
				if (javaBeanUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 20: {
				if (dateEntryUnsupportedWD2StyleWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			}

			if (writeLog) {
				error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, tk
						.getWord().toUpperCase()
						+ " in " + nameControlWords.elementAt(graphicControlType - 1)
								+ " control");
			}
		}
	}

	/**
	 * Follows the same scheme as checkControlStyle, for property words.
	 */
	static void checkControlProperty(String tag, Token tk,
			int graphicControlType, Errors error, boolean guiWd2UnsupportedLog) {
		boolean writeLog = false;
		if (guiWd2UnsupportedLog) {
			if (globalUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
				writeLog = true;
			}

			switch (graphicControlType) {
			case 1: {
				if (labelUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 2: {
				if (entryFieldUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 3: {
				if (pushButtonUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 4: {
				if (checkBoxUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 5: {
				if (radioButtonUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 7: {
				if (listBoxUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 8: {
				if (comboBoxUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 9: {
				if (frameUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 21:
			case 10: {
				if (tabUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 12: {
				if (gridUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 13: {
				if (bitmapUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 14: {
				if (treeUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 19: {
				if (javaBeanUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			case 20: {
				if (dateEntryUnsupportedWD2PropertiesWords.indexOf(tag) != -1) {
					writeLog = true;
				}
				break;
			}
			}

			if (writeLog) {
				error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, tk
						.getWord().toUpperCase()
						+ " in " + nameControlWords.elementAt(graphicControlType - 1)
								+ " control");
			}
		} else if (graphicControlType == 15) {
			// Without -wd2, the only report is for web-browser words in
			// webBrowserUnsupportedPropertiesWords, raised as E_UNSUPPORTED_FEATURE; for example,
			// PRINT-PREVIEW gives "PRINT-PREVIEW in WEB-BROWSER control".
			if (webBrowserUnsupportedPropertiesWords.indexOf(tag) != -1) {
				error.print(E_UNSUPPORTED_FEATURE, 2, tk, tk
						.getWord().toUpperCase()
						+ " in " + nameControlWords.elementAt(graphicControlType - 1)
						+ " control");
			}
		}

	}

	/**
	 * These three getters return the live objects, so changes made through them show up in later
	 * checks and in generated code.
	 */
	public ScreenAttribute getSa() {
		return sa;
	}

	public Vector getControlStyles() {
		return controlStyles;
	}

	public PropElementList getControlProperties() {
		return controlProperties;
	}

}
