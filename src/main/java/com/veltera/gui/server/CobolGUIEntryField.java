/*
 * Server-side entry-field control that turns COBOL style names into bit flags in styleoneset and
 * decodes flags back into names. It forwards property changes to the peer only when a value
 * differs from the copy cached in the clsent fields, and answers property reads from that cache.
 * componentsetStyle() derives the alignment and secure state from the accumulated bits.
 * componentDisplayProp() marks numeric fields and pushes the bitmap image. Typed numeric input can
 * have an implied decimal point inserted according to the field's picture or scale. destroy()
 * resets every cache to its sentinel so that later values are sent again.
 */
package com.veltera.gui.server;

import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.UserHandles;
import com.veltera.types.NumericVar;
import com.veltera.types.PictureAnalyzer;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class CobolGUIEntryField extends PlainTextControl {

	/**
	 * Keys of propIdxs, used only by getPropName; the switches in controlPeersetProp and
	 * controlPeergetProp use a separate numbering (there 3 caches AUTO-DECIMAL, while EFP_MAX_TEXT
	 * is 3 here).
	 */
	public static final int EFP_MAX_TEXT = 3;
	public static final int EFP_MAX_LINES = 4;
	public static final int EFP_MIN_VAL = 5;
	public static final int EFP_MAX_VAL = 6;
	public static final int EFP_AUTO_DECIMAL = 7;

	public static final int EFP_CURSOR_ROW = 8;
	public static final int EFP_CURSOR = 4097;
	public static final int EFP_ACTION = 4098;
	public static final int EFP_SELECTION_TEXT = 4099;
	public static final int EFP_CURSOR_COL = 4100;
	public static final int EFP_PROPOSAL = 4101;
	public static final int EFP_PROPOSAL_DELAY = 4102;
	public static final int EFP_RESET_PROPOSALS = 4103;
	public static final int EFP_VISIBLE_PROPOSAL_COUNT = 4104;
	public static final int EFP_PROPOSAL_INDEX = 4105;
	public static final int EFP_PROPOSAL_TO_DELETE = 4106;
	public static final int EFP_PROPOSAL_MIN_TEXT = 4107;
	public static final int EFP_BITMAP_NUMBER = 4108;
	public static final int EFP_BITMAP_HANDLE = 4109;
	public static final int EFP_BITMAP_WIDTH = 4110;
	public static final int EFP_BITMAP_DISABLED = 4111;
	public static final int EFP_BITMAP_TRAILING_NUMBER = 4112;
	public static final int EFP_BITMAP_TRAILING_DISABLED = 4113;
	public static final int EFP_SPELL_CHECKING = 4114;
	public static final int EFP_BITMAP_HINT = 4115;
	public static final int EFP_BITMAP_TRAILING_HINT = 4116;
	public static final int EFP_BITMAP_ROLLOVER = 4117;
	public static final int EFP_BITMAP_TRAILING_ROLLOVER = 4118;
	public static final int EFP_NOTIFY_CHANGE_DELAY = 4119;
	/**
	 * Index-to-name table filled once by the static block; getPropName turns a missing key into an
	 * empty string.
	 */
	private static final Hashtable<Integer,String> propIdxs =new  Hashtable<Integer, String>();

	static {
		propIdxs.put(new Integer(EFP_MAX_TEXT), "MAX-TEXT");
		propIdxs.put(new Integer(EFP_MAX_LINES), "MAX-LINES");
		propIdxs.put(new Integer(EFP_MIN_VAL), "MIN-VAL");
		propIdxs.put(new Integer(EFP_MAX_VAL), "MAX-VAL");

		propIdxs.put(new Integer(EFP_AUTO_DECIMAL), "AUTO-DECIMAL");
		propIdxs.put(new Integer(EFP_CURSOR_ROW), "CURSOR-ROW");
		propIdxs.put(new Integer(EFP_CURSOR), "CURSOR");
		propIdxs.put(new Integer(EFP_ACTION), "ACTION");
		propIdxs.put(new Integer(EFP_SELECTION_TEXT), "SELECTION-TEXT");
		propIdxs.put(new Integer(EFP_CURSOR_COL), "CURSOR-COL");
		propIdxs.put(new Integer(EFP_PROPOSAL), "PROPOSAL");
		propIdxs.put(new Integer(EFP_PROPOSAL_DELAY), "PROPOSAL-DELAY");
		propIdxs.put(new Integer(EFP_RESET_PROPOSALS), "RESET-PROPOSALS");
		propIdxs.put(new Integer(EFP_VISIBLE_PROPOSAL_COUNT), "VISIBLE-PROPOSAL-COUNT");
		propIdxs.put(new Integer(EFP_PROPOSAL_INDEX), "PROPOSAL-INDEX");
		propIdxs.put(new Integer(EFP_PROPOSAL_TO_DELETE), "PROPOSAL-TO-DELETE");
		propIdxs.put(new Integer(EFP_PROPOSAL_MIN_TEXT), "PROPOSAL-MIN-TEXT");
		
		propIdxs.put(new Integer(EFP_BITMAP_HANDLE), "BITMAP-HANDLE");
		propIdxs.put(new Integer(EFP_BITMAP_WIDTH), "BITMAP-WIDTH");
		propIdxs.put(new Integer(EFP_BITMAP_NUMBER), "BITMAP-NUMBER");
		propIdxs.put(new Integer(EFP_BITMAP_DISABLED), "BITMAP-DISABLED");
		propIdxs.put(new Integer(EFP_BITMAP_TRAILING_NUMBER), "BITMAP-TRAILING-NUMBER");
		propIdxs.put(new Integer(EFP_BITMAP_TRAILING_DISABLED), "BITMAP-TRAILING-DISABLED");		
		propIdxs.put(new Integer(EFP_SPELL_CHECKING), "SPELL-CHECKING");		
		propIdxs.put(new Integer(EFP_BITMAP_HINT), "BITMAP-HINT");
		propIdxs.put(new Integer(EFP_BITMAP_TRAILING_HINT), "BITMAP-TRAILING-HINT");		
		propIdxs.put(new Integer(EFP_BITMAP_ROLLOVER), "BITMAP-ROLLOVER");
		propIdxs.put(new Integer(EFP_BITMAP_TRAILING_ROLLOVER), "BITMAP-TRAILING-ROLLOVER");		
		propIdxs.put(new Integer(EFP_NOTIFY_CHANGE_DELAY), "NOTIFY-CHANGE-DELAY");
		
	}
	/**
	 * Stays null until an alignment style is applied; checkJustify only forces right alignment
	 * while it is still null.
	 */
	private String alignmentStyle;
	private boolean secureStyle;

	/**
	 * Captured from componentsetProp when param is 96 and exposed through getFormatString.
	 */
	private ICobolVar formatString;

	/**
	 * Each clsent field holds the last value sent to the peer, with -1 (or null for strings)
	 * meaning nothing has been sent yet; getters report an unsent numeric value as 0.
	 */
	private int clsentMAX_LINES = -1;
	private int clsentMAX_TEXT = -1;
	private int clsentAUTO_DECIMAL = -1;
	/**
	 * MAX-VAL and MIN-VAL use Integer.MIN_VALUE as the unsent marker, so that -1 can be cached as
	 * a real limit.
	 */
	private int clsentMAX_VAL = Integer.MIN_VALUE;
	private int clsentMIN_VAL = Integer.MIN_VALUE;
	/**
	 * Holds the FileImage id last pushed by componentDisplayProp rather than the handle number
	 * itself.
	 */
	private int clsentBITMAP_HANDLE = -1;
	private int clsentBITMAP_WIDTH = -1;
	private int clsentBITMAP_NUMBER = -1;
	private int clsentBITMAP_TRAILING_NUMBER = -1;
	private int clsentBITMAP_DISABLED = -1;
	private int clsentBITMAP_TRAILING_DISABLED = -1;
	private int clsentBITMAP_ROLLOVER = -1;
	private int clsentBITMAP_TRAILING_ROLLOVER = -1;
	private String clsentBITMAP_HINT;
	private String clsentBITMAP_TRAILING_HINT;
	private String clsentFORMAT_STRING;
	private String clsentSPELL_CHECKING;
	private String clsentFILL_CHAR;
	private String clsentFORMAT_TYPE;
	/**
	 * The handle variable received for param 10; it is resolved to an image at display time and
	 * read directly by controlPeergetProp.
	 */
	ICobolVar bitmapHandle;

	/**
	 * Marks the peer as an entry field that both accepts input and raises events.
	 */
	public CobolGUIEntryField(String n, ICobolVar r, CobolGUIEnvironment oe) {
		super(n, r, oe);
		controlPeerType = ENTRY_FIELD;
		isInputField = true;
		isEventGenerator = true;
	}


	/**
	 * The NUMERIC bit 0x20000 comes from the picture variable when one exists; the input variable
	 * is consulted only when there is no picture. The bitmap handle is then resolved to a
	 * FileImage, either through the object id or through UserHandles for a numeric handle.
	 * Anything else gives image id -1, and the image is sent only when that id differs from the
	 * cached one.
	 */
	@Override
	protected void componentDisplayProp() throws IOException {
		ICobolVar cobolComponentPicture = getCobolComponentPicture();
		ICobolVar cobolComponentI = getCobolComponentI();
		if (cobolComponentPicture != null) {
			if (cobolComponentPicture instanceof INumericVar
					|| cobolComponentPicture instanceof IPicNumEdit) {
				styleoneset |= 0x20000;
			}
		} else if(cobolComponentI != null
				&& (cobolComponentI instanceof INumericVar
				|| cobolComponentI instanceof IPicNumEdit)) {
			styleoneset |= 0x20000;
		}
		
		FileImage fim = null;
		Object id = null;
		if (bitmapHandle != null) {
			if (bitmapHandle instanceof IObjectVar) {
				id = bitmapHandle.getOId();
			} else if (bitmapHandle instanceof INumericVar) {
				id = UserHandles.getId(bitmapHandle.toint());
			}
		}
		if (id instanceof FileImage) {
			fim = (FileImage) id;
		}
		int imageId = fim != null ? fim.getImageId() : -1;
		if (clsentBITMAP_HANDLE != imageId){
				clsentBITMAP_HANDLE = imageId;
				controlPeersetImage(clsentBITMAP_HANDLE, 0);
		}
	}
	
	/**
	 * Plain delegation; an IOException is handed to ScreenUtility and the caller receives "0".
	 */
	protected String componentsetProp(int param,String p[],boolean returnResult){
		 try {
				return controlPeersetProp(param,p,returnResult);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			return "0";
	}

	/**
	 * Params 10 and 96 keep the variable itself before forwarding, so later display and format
	 * lookups see its current value rather than a copied string.
	 */
	protected String componentsetProp(int param, ICobolVar val, int status,
			boolean isNotExcEscField) {
		try {
			if (param == 10) {
				bitmapHandle = val;
			} else if (param == 96) {
				formatString = val;
			}
			return controlPeersetProp(param,val,status,isNotExcEscField);
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		return "0";
	}

	/**
	 * AUTO-SPIN first applies SPINNER through recursion and then still forwards AUTO-SPIN itself;
	 * VSCROLL forms likewise add MULTILINE. Alignment names clear the three low bits in both
	 * styleoneset and savestyleoneset, so componentsetStyle() cannot derive a stale alignment
	 * later. The name is stored as given, so it can be CENTERED.
	 */
	protected void componentsetStyle(String param) throws IOException{
		if (param.equalsIgnoreCase("AUTO-SPIN")) {
			componentsetStyle("SPINNER");
		} else if (param.equalsIgnoreCase("VSCROLL") || param.equalsIgnoreCase("VSCROLL-BAR")) {
			componentsetStyle("MULTILINE");
		} else if (param.equalsIgnoreCase("RIGHT") || param.equalsIgnoreCase("LEFT")
				|| param.equalsIgnoreCase("CENTER") || param.equalsIgnoreCase("CENTERED")) {
			styleoneset &= ~7;
			savestyleoneset &= ~7;
			alignmentStyle = param;
		} else if (param.equalsIgnoreCase("SECURE")){
			secureStyle = true;
		}
		controlPeersetStyle(param);
	}

	/**
	 * The 0x80000 bit is only added when val is true; it is never cleared here.
	 */
	public BaseGUIControl setRequired(boolean val){
		super.setRequired(val);
		if (val)
			styleoneset |= 0x80000;
		return this;
	}

	/**
	 * For a multiple-value target, the field is flagged VALUE-MULTIPLE and MAX-LINES is taken from
	 * the variable's first dimension.
	 */
	public BaseGUIControl setUsing(CobValue jc, String mult, CobValue attr) {
		super.setUsing(jc, mult, attr);
		if (multipleI) {
			setProp("VALUE-MULTIPLE", Factory.getStrLiteral("true"));
			setMaxLines(jc);
		}
		return this;
	}

	private void setMaxLines(CobValue jc) {
		if (jc instanceof ICobolVar) {
			int[] dim = ((ICobolVar) jc).getDimensions();
			if (dim != null && dim.length > 0) {
				setProp("MAX-LINES", NumericVar.literal(Integer
						.toString(dim[0]), false));
			}

		}
	}

	/**
	 * Same multiple-value handling as setUsing, applied to the TO variable.
	 */
	public BaseGUIControl setTo(CobValue csr, String mult) {

		super.setTo(csr, mult);
		if (multipleI) {
			setProp("VALUE-MULTIPLE", Factory.getStrLiteral("true"));
			setMaxLines(csr);
		}
		return this;
	}

	/**
	 * Derives implied styles (AUTO-SPIN implies SPINNER, VSCROLL implies MULTILINE)
	 * and the alignment and secure state from the style bits.
	 */
	protected void componentsetStyle(){

		if ((styleoneset & 0x40040) == 0x40040) {
			styleoneset |= 0x40000;
		}

		if ((styleoneset & 0x60) == 0x60
				|| (styleoneset & 0xe0) == 0xe0) {
			styleoneset |= 0x20;
		}

		// The alignment checks run in sequence, so a later match overwrites an earlier one: with
		// bits 1 and 2 both set the result is LEFT, and bit 4 beats both to give CENTER.
		if ((styleoneset & 2) == 2
				) {
			alignmentStyle = "RIGHT";
		}

		if ((styleoneset & 1) == 1
				) {
			alignmentStyle = "LEFT";
		}
		if ((styleoneset & 4) == 4
				) {
			alignmentStyle = "CENTER";
		}

		// Only sets secureStyle; clearing it is left to the componentunsetStyle overloads.
		if ((styleoneset & 0x10000) == 0x10000){
			secureStyle = true;
		}
	}

	/**
	 * Keeps isSecure() in step when SECURE is removed by name, then forwards the removal to the
	 * peer.
	 */
	protected void componentunsetStyle(String style) throws IOException{
		if (style.equalsIgnoreCase("SECURE")){
			secureStyle = false;
		}
		controlPeerunsetStyle(style);
	}
	/**
	 * Bit-mask counterpart of the named overload, reading the pending unset bits in styleoneunset.
	 */
	protected void componentunsetStyle(){
		if ((styleoneunset & 0x10000) == 0x10000){
			secureStyle = false;
		}
	}

	protected void initialize() {
		super.initialize();
	}

	boolean isSecure() {
		return secureStyle;
	}


	/**
	 * Composite masks also match their component bits. For example, 0xe0 yields MULTILINE, VSCROLL
	 * and VSCROLL-BAR, and 7 yields ALIGN-MASK, CENTER, LEFT and RIGHT. This class's names come
	 * first and the superclass names are appended after them.
	 */
	protected String[] getStyleName(int i) {
		String res[] = super.getStyleName(i);

		Vector<String> v = new Vector<String>();
		if ((i & 7) == 7
				) {
			v.add("ALIGN-MASK");
		}
		if ((i & 0x40040) == 0x40040) {
			v.add("AUTO-SPIN");
		}
		if ((i & 0x4000) == 0x4000) {
			v.add("AUTO-TERMINATE");
		}
		if ((i & 8) == 8) {
			v.add("BOXED");
		}
		if ((i & 0x18) == 0x18) {
			v.add("BOX-MASK");
		}
		if ((i & 4) == 4) {
			v.add("CENTER");
		}
		if ((i & 1) == 1
				) {
			v.add("LEFT");
		}
		if ((i & 0x800) == 0x800) {
			v.add("LOWER");
		}
		if ((i & 0x20) == 0x20) {
			v.add("MULTILINE");
		}
		if ((i & 0x10) == 0x10) {
			v.add("NO-BOX");
		}
		if ((i & 0x1000) == 0x1000) {
			v.add("NO-AUTOSEL");
		}
		if ((i & 0x8000) == 0x8000) {
			v.add("NOTIFY-CHANGE");
		}
		if ((i & 0x20000) == 0x20000) {
			v.add("NUMERIC");
		}
		if ((i & 0x2000) == 0x2000) {
			v.add("READ-ONLY");
		}
		if ((i & 2) == 2
				) {
			v.add("RIGHT");
		}
		if ((i & 0x10000) == 0x10000){
			v.add("SECURE");
		}
		if ((i & 0x40000) == 0x40000){
			v.add("SPINNER");
		}
		if ((i & 0x400) == 0x400) {
			v.add("UPPER");
		}
		if ((i & 0xc00) == 0xc00) {
			v.add("UPPERLOWER-MASK");
		}
		if ((i & 0x100) == 0x100) {
			v.add("USE-RETURN");
		}
		if ((i & 0x200) == 0x200) {
			v.add("USE-TAB");
		}
		if ((i & 0x60) == 0x60) {
			v.add("VSCROLL");
		}
		if ((i & 0xe0) == 0xe0) {
			v.add("VSCROLL-BAR");
		}
		if ((i & 0x100000) == 0x100000) {
			v.add("PROPOSALS-UNSORTED");
		}
		if ((i & 0x200000) == 0x200000) {
			v.add("NO-WRAP");
		}
		// s is at least as long as v, so toArray fills its front slots; arraycopy then places the
		// superclass names after them.
		String[] s = new String[v.size() + res.length];
		v.toArray(s);
		System.arraycopy(res, 0, s, v.size(), res.length);
		return s;

	}

	/**
	 * Inverse of getStyleName, case-insensitive, with aliases: AUTO, AUTOTERMINATE and AUTO-SKIP
	 * all map to 0x4000, and BOX maps like BOXED. Unmatched names fall through to the superclass.
	 */
	protected int getStyleNumber(String st) {
		if (st.equalsIgnoreCase("ALIGN-MASK")) {
			return 7;
		} else if (st.equalsIgnoreCase("AUTO")
				|| st.equalsIgnoreCase("AUTOTERMINATE")
				|| st.equalsIgnoreCase("AUTO-SKIP")) {
			return 0x4000;
		} else if (st.equalsIgnoreCase("AUTO-SPIN")) {
			return 0x40040;
		} else if (st.equalsIgnoreCase("BOXED")
				|| st.equalsIgnoreCase("BOX")) {
			return 8;
		} else if (st.equalsIgnoreCase("BOX-MASK")) {
			return 0x18;
		} else if (st.equalsIgnoreCase("CENTER")
				|| st.equalsIgnoreCase("CENTERED")) {
			return 4;
		} else if (st.equalsIgnoreCase("LEFT")
				) {
			return 1;
		} else if (st.equalsIgnoreCase("LOWER")) {
			return 0x800;
		} else if (st.equalsIgnoreCase("MULTILINE")) {
			return 0x20;
		} else if (st.equalsIgnoreCase("NO-BOX")) {
			return 0x10;
		} else if (st.equalsIgnoreCase("NO-AUTOSEL")) {
			return 0x1000;
		} else if (st.equalsIgnoreCase("NOTIFY-CHANGE")) {
			return 0x8000;
		} else if (st.equalsIgnoreCase("NUMERIC")) {
			return 0x20000;
		} else if (st.equalsIgnoreCase("READ-ONLY")) {
			return 0x2000;
		} else if (st.equalsIgnoreCase("RIGHT")) {
			return 2;
		} else if (st.equalsIgnoreCase("SECURE")){
			return 0x10000;
		} else if (st.equalsIgnoreCase("SPINNER")){
			return 0x40000;
		} else if (st.equalsIgnoreCase("UPPER")) {
			return 0x400;
		} else if (st.equalsIgnoreCase("UPPERLOWER-MASK")) {
			return 0xc00;
		} else if (st.equalsIgnoreCase("USE-RETURN")) {
			return 0x100;
		} else if (st.equalsIgnoreCase("USE-TAB")) {
			return 0x200;
		} else if (st.equalsIgnoreCase("VSCROLL")) {
			return 0x60;
		} else if (st.equalsIgnoreCase("VSCROLL-BAR")) {
			return 0xe0;
		} else if (st.equalsIgnoreCase("PROPOSALS-UNSORTED")) {
			return 0x100000;
		} else if (st.equalsIgnoreCase("NO-WRAP")) {
			return 0x200000;
		}
		return super.getStyleNumber(st);
	}

	/**
	 * Unknown indexes yield an empty string rather than null.
	 */
	protected String getPropName(int i){
		String result = propIdxs.get(new Integer(i));
		if (result == null)
			result = "";
		return result;
	}


	protected int getTerminationValue() {
		return 0;
	}

	public ICobolVar getFormatString() {
		return formatString;
	}

	protected int getExceptionValue() {
		return 0;
	}

	/**
	 * Turning AUTO off clears the set bit and also records it in styleoneunset, so the unset path
	 * sees the removal.
	 */
	public BaseGUIControl setAuto(boolean val){
		super.setAuto(val);
		if (val) {
			styleoneset |= 0x4000;
		} else {
			styleoneset &= ~0x4000;
			styleoneunset |= 0x4000;
		}
		return this;
	}
    /**
     * The SECURE bit 0x10000 is added whichever value val has.
     */
    public BaseGUIControl setNoecho(boolean val){
		super.setNoecho(val);
		styleoneset |= 0x10000;
		return this;
	}

    /**
     * Expressed as a SECURE style change, so it follows the same set and unset paths as a style
     * named in code.
     */
    public BaseGUIControl modifyNoecho(boolean flag) {
    	if (flag) {
    		return super.modifyStyle("SECURE");
    	} else {
			return  super.modifyUnsetStyle("SECURE");    		
    	}
    }
    
   /**
    * Right alignment (bit 2) is forced only when no explicit alignment was chosen, the value is
    * numeric or numeric-edited, and ScrFactory enables justification of numeric fields.
    */
   private void checkJustify (ICobolVar val) {
	   if (alignmentStyle == null
		   && (val instanceof INumericVar 
		          || val instanceof IPicNumEdit)
		  && ScrFactory.getJustifyNumFields())
	     {
	        styleoneset |=  2; 
	     } 
   }
   
   /**
    * Justification is checked after the superclass has shown the value, and it uses the output
    * variable.
    */
   public void displaysetValue( CobValue val ) 
		throws IOException
	   {
		   super.displaysetValue(val);
		   checkJustify(this.getCobolComponentO());
	   }

	/**
	 * val is parsed as a double and truncated, so "12.7" gives 12. An unparsable string sets error
	 * and leaves parValue at -1. Integer properties are sent only when they parse and differ from
	 * their cache. String properties are compared with the cached copy. Unknown params always pass
	 * through.
	 */
	public String controlPeersetProp(int param, String val, int status, boolean isNotExcEscField) throws IOException{
		int parValue = -1;
		boolean error = false;
		boolean send = false;
		boolean sendint = false;

		try {
			parValue = (int) Double.parseDouble(val);
		} catch (NumberFormatException ex) {
			error = true;
		}

		switch (param) {
		// These four params are forwarded whenever they parse, with no cache, so repeated equal
		// values are sent every time.
		case 1:
		case 54:
		case 59:
		case 60:
			if (!error)
				sendint = true;
			break;
		case 3:
			if (!error) {
				if (clsentAUTO_DECIMAL != parValue) {
					clsentAUTO_DECIMAL = parValue;
					sendint = true;
				}
			}
			break;
		case 8:
			if (!error) {
				if (clsentBITMAP_DISABLED != parValue) {
					clsentBITMAP_DISABLED = parValue;
					sendint = true;
				}
			}
			break;
		// Neither flag is set, so the method returns "0" here; the image is pushed by
		// componentDisplayProp through controlPeersetImage instead.
		case 10:
			// do nothing... "image" prop is used
			break;
		case 12:
			if (!error) {
				if (clsentBITMAP_NUMBER != parValue) {
					clsentBITMAP_NUMBER = parValue;
					sendint = true;
				}
			}
			break;
		case 14:
			if (!error) {
				if (clsentBITMAP_ROLLOVER != parValue) {
					clsentBITMAP_ROLLOVER = parValue;
					sendint = true;
				}
			}
			break;
		case 20:
			if (!error) {
				if (clsentBITMAP_WIDTH != parValue) {
					clsentBITMAP_WIDTH = parValue;
					sendint = true;
				}
			}
			break;
		// A changed string replaces the cache and is sent as text.
		case 89:
			if ( (val == null && clsentFILL_CHAR != null) || 
					(val != null && clsentFILL_CHAR == null) || !val.equals(clsentFILL_CHAR)) {
				clsentFILL_CHAR = new String(val);
				send = true;
			}
			break;
		case 96:
			if ( (val == null && clsentFORMAT_STRING != null) || 
					(val != null && clsentFORMAT_STRING == null) || !val.equals(clsentFORMAT_STRING)) {
				clsentFORMAT_STRING = new String(val);
				send = true;
			}
			break;
		case 97:
			if ( (val == null && clsentFORMAT_TYPE != null) || 
					(val != null && clsentFORMAT_TYPE == null) || !val.equals(clsentFORMAT_TYPE)) {
				clsentFORMAT_TYPE = new String(val);
				send = true;
			}
			break;
		case 145:
			if (!error) {
				if (clsentMAX_LINES != parValue) {
					clsentMAX_LINES = parValue;
					sendint = true;
				}
			}
			break;
		case 147:
			if (!error) {
				if (clsentMAX_TEXT != parValue) {
					clsentMAX_TEXT = parValue;
					sendint = true;
				}
			}
			break;
		case 148:
			if (!error) {
				if (clsentMAX_VAL != parValue) {
					clsentMAX_VAL = parValue;
					sendint = true;
				}
			}
			break;
		case 152:
			if (!error) {
				if (clsentMIN_VAL != parValue) {
					clsentMIN_VAL = parValue;
					sendint = true;
				}
			}
			break;
		case 358:
			if (!error) {
				if (clsentBITMAP_TRAILING_NUMBER != parValue) {
					clsentBITMAP_TRAILING_NUMBER = parValue;
					sendint = true;
				}
			}
			break;
		case 359:
			if (!error) {
				if (clsentBITMAP_TRAILING_DISABLED != parValue) {
					clsentBITMAP_TRAILING_DISABLED = parValue;
					sendint = true;
				}
			}
			break;
		case 360:
			if ( (val == null && clsentSPELL_CHECKING != null) || 
					(val != null && clsentSPELL_CHECKING == null) || !val.equals(clsentSPELL_CHECKING)) {
				clsentSPELL_CHECKING = new String(val);
				send = true;
			}
			break;
		case 362:
			if ( (val == null && clsentBITMAP_HINT != null) || 
					(val != null && clsentBITMAP_HINT == null) || !val.equals(clsentBITMAP_HINT)) {
				clsentBITMAP_HINT = new String(val);
				send = true;
			}
			break;
		case 363:
			if ( (val == null && clsentBITMAP_TRAILING_HINT != null) || 
					(val != null && clsentBITMAP_TRAILING_HINT == null) || !val.equals(clsentBITMAP_TRAILING_HINT)) {
				clsentBITMAP_TRAILING_HINT = new String(val);
				send = true;
			}
			break;
		case 364:
			if (!error) {
				if (clsentBITMAP_TRAILING_ROLLOVER != parValue) {
					clsentBITMAP_TRAILING_ROLLOVER = parValue;
					sendint = true;
				}
			}
			break;
		default:
			send = true;
			break;
		}

		// Nothing changed, so the peer is not contacted and the caller still gets "0".
		if (!send && !sendint)
			return "0"; // no need of sending an extra prop to client
		// Integer properties go out in parsed form unless isNotExcEscField is set. For example,
		// "3.0" for AUTO-DECIMAL is sent as the int 3.
		if (sendint && !isNotExcEscField)
			return super.controlPeersetProp(param,parValue);
		return super.controlPeersetProp(param,val,status,isNotExcEscField);

	}

	/**
	 * Answers from the clsent caches without asking the peer. Unsent numeric sentinels read as 0.
	 * FILL-CHAR returns only its first character, or a space. String properties not yet sent fall
	 * back to "0".
	 */
	public String controlPeergetProp(int param, ICobolVar cv, boolean r) throws IOException {

		String result = "0";
		switch (param) {
		case 3:
			if (clsentAUTO_DECIMAL == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentAUTO_DECIMAL);
			break;
		case 8:
			if (clsentBITMAP_DISABLED == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_DISABLED);
			break;
		// Reads the live handle variable instead of a cache, so it tracks changes made after the
		// last display.
		case 10:
			if (bitmapHandle != null) {
				result = String.valueOf(bitmapHandle.toint());
			} else {
				result = String.valueOf(0);
			}
			break;
		case 12:
			if (clsentBITMAP_NUMBER == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_NUMBER);
			break;
		case 14:
			if (clsentBITMAP_ROLLOVER == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_ROLLOVER);
			break;
		case 20:
			if (clsentBITMAP_WIDTH == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_WIDTH);
			break;
		case 89:
			if (clsentFILL_CHAR != null && clsentFILL_CHAR.length() > 0) {
				result = String.valueOf(clsentFILL_CHAR.charAt(0));
			} else
				result = " ";
			break;
		case 96:
			if (clsentFORMAT_STRING != null)
				result = new String(clsentFORMAT_STRING);
			break;
		case 145:
			if (clsentMAX_LINES == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentMAX_LINES);
			break;
		case 148:
			if (clsentMAX_VAL == Integer.MIN_VALUE)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentMAX_VAL);
			break;
		case 152:
			if (clsentMIN_VAL == Integer.MIN_VALUE)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentMIN_VAL);
			break;
		case 358:
			if (clsentBITMAP_TRAILING_NUMBER == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_TRAILING_NUMBER);
			break;
		case 359:
			if (clsentBITMAP_TRAILING_DISABLED == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_TRAILING_DISABLED);
			break;
		case 360:
			if (clsentSPELL_CHECKING != null)
				result = new String(clsentSPELL_CHECKING);
			break;
		case 362:
			if (clsentBITMAP_HINT != null)
				result = new String(clsentBITMAP_HINT);
			break;
		case 363:
			if (clsentBITMAP_TRAILING_HINT != null)
				result = new String(clsentBITMAP_TRAILING_HINT);
			break;
		case 364:
			if (clsentBITMAP_TRAILING_ROLLOVER == -1)
				result = String.valueOf(0);
			else
				result = String.valueOf(clsentBITMAP_TRAILING_ROLLOVER);
			break;
		default:
			// MAX-TEXT (147) is cached after the first read from the client
			if (clsentLAYOUT_DATA == -1 && param == 147
					&& clsentMAX_TEXT > 0) {
				result = String.valueOf(clsentMAX_TEXT);
			} else {
				result = super.controlPeergetProp(param, cv, r);
				if (clsentLAYOUT_DATA == -1 && param == 147
						&& clsentMAX_TEXT == -1) {
					try {
						String ret = (cv instanceof INumericVar) ? ((INumericVar) cv)
								.toString(false)
								: cv.toString();
						clsentMAX_TEXT = (int) Float.parseFloat(ret);
					} catch (NumberFormatException e) {
					}
				}
			}
			break;

		}
		return result;
	}

	/**
	 * Restoring every sentinel makes the next set of each property count as a change, so it is
	 * sent again.
	 */
	public void destroy() {
		super.destroy();

		clsentMAX_LINES = -1;
		clsentMAX_TEXT = -1;
		clsentAUTO_DECIMAL = -1;
		clsentMAX_VAL = Integer.MIN_VALUE;
		clsentMIN_VAL = Integer.MIN_VALUE;
		clsentFORMAT_STRING = null;
		clsentSPELL_CHECKING = null;
		clsentFILL_CHAR = null;
		clsentFORMAT_TYPE = null;
		clsentBITMAP_HINT = null;
		clsentBITMAP_TRAILING_HINT = null;
		clsentBITMAP_HANDLE = -1;
		clsentBITMAP_WIDTH = -1;
		clsentBITMAP_NUMBER = -1;
		clsentBITMAP_TRAILING_NUMBER = -1;
		clsentBITMAP_DISABLED = -1;
		clsentBITMAP_TRAILING_DISABLED = -1;
		clsentBITMAP_ROLLOVER = -1;
		clsentBITMAP_TRAILING_ROLLOVER = -1;
	}

	/**
	 * @param value the property key
	 * @return true if the value has to be reloaded in the cache
	 */
	protected boolean checkIfPropMustBeLoad(Object value) {
		boolean result = false;
		Integer iparam = loadPropKeyName(value);
		if (iparam == null)
			return result;
		
		int param = iparam.intValue();
		// Only param 96, the format string, forces a reload; other params and keys that cannot be
		// resolved return false.
		switch (param) {
		case 96:
			result = true;
			break;
		}
		return result;
	}
	

	/**
	 * Expands repeat counts such as "9(3)" into "999" and turns 'B' into blanks.
	 */
	private final static char[] normalizePic(String p){
		int iLen;
		char[] chars;
		if(p != null
				&& (iLen = p.length()) > 0)
		{
			// At '(' the digits are read into a count and the previous character is repeated. For
			// example, "9(3)" appends '9' once normally and then twice more to give "999".
			StringBuilder sb = new StringBuilder();
			char c;
			
			int i = 0,j,pLen;
			char lChar = 0;
			
			while(i < iLen) 
			{
				if((c = p.charAt(i)) == '(')
				{
					pLen = 0;
					// Stops at the first non-digit, normally ')'; the i++ at the end of the outer
					// loop steps past it.
					while(Character.isDigit(c = p.charAt(++i)))
					{
						pLen *= 10;
						pLen += Character.digit(c,10);
						
					}
					// One copy was already appended before the '(', so only count minus one more
					// are added.
					pLen--;
					for(j = 0; j < pLen; j++) 
						sb.append(lChar);	
				} else {
					lChar = c;
					sb.append(c);
				}
				i++;
			}
			
			chars = sb.toString().toCharArray();
			// Both 'B' and 'b' become spaces; all other characters stay as they are.
			for ( i = 0; i < chars.length; i++)
			{
				switch(chars[i]) 
				{
				case 'B':
				case 'b':
					chars[i] = ' ';
					break;
				}
			}
			return chars;
			
		}
		// Null or empty pictures yield null instead of an empty array.
		return null;
	}

	public MyString getValueWithDecimalNE(MyString tmp, boolean isdecp) {
		// With a decimal-point-comma setting the separator is ','; otherwise it is '.'.
		char decPointChar = isdecp ? ',':'.';
		IPicNumEdit nv = (IPicNumEdit) cobolComponentI.ieval();
		String edp  = nv.getPicture();
		PictureAnalyzer pne = new PictureAnalyzer(edp,isdecp,' ');
		int decPointIdx = tmp.data.lastIndexOf(decPointChar);
		int i = 0,j;
		char[] val2 = new char[pne.getIntLen()+1+ pne.getDecLen()];
		char[]  tmpdata;
		// no decimal point typed: the trailing digits become the decimals
		if (decPointIdx < 0 && pne.getDecLen() > 0) {
			tmpdata = tmp.data.toCharArray();
			for (i = 0; i < val2.length; i++)
				val2[i] = '0';
			
			val2[pne.getIntLen()] = decPointChar;
			boolean found = false;
			for (i = 0; i < pne.getDecLen(); i++) {
				if ((tmpdata.length-1-i) < 0 || (val2.length-1-i) < 0) 
					break;
				val2[val2.length-1-i] = tmpdata[tmpdata.length-1-i];
			}
			for (;i<pne.getIntLen()+pne.getDecLen() && (tmpdata.length-1-i) >= 0 && (val2.length-1-i) >= 0; i++) 
				val2[val2.length-2-i] = tmpdata[tmpdata.length-1-i];
			
			tmp = new MyString(new String(val2),true);
		}
		
		return tmp;
	}

	public MyString getValueWithDecimal(MyString tmp, boolean isdecp) {
		int decPointIdx = -1;
		INumericVar nv = (INumericVar) cobolComponentI.ieval();
		// nothing to insert when the field has no decimals
		if (nv == null || nv.scale() <= 0) return tmp;
		  
		char decPointChar = ' ';
		char[] pict=null;
		
		String edp = "9(" + nv.intLength() + ")";
		if (nv.scale() > 0) {
			edp += (isdecp ? ("," + "9(" + nv.scale() + ")"):"."
					+ "9(" + nv.scale() + ")");
			decPointChar = isdecp ? ',':'.';
		}
		if (nv.isSigned())
			edp = "S" + edp;
		
		pict = normalizePic(edp);
		// oo counts the decimal-point slot plus one sign slot, the sign slot only when the field
		// is signed and the input contains '-' or '+'.
		int oo = 1;
		if (nv.isSigned() && (tmp.data.indexOf('-') >= 0 || tmp.data.indexOf('+') >= 0))
			oo++;
		
		char[] val2 = new char[nv.intLength()+oo+
		                                    nv.scale()];

		decPointIdx = tmp.data.lastIndexOf(decPointChar);
		int i = 0;
		// no decimal point typed: the trailing digits become the decimals
		if (decPointIdx < 0 && nv.scale() > 0) {
			char[] tmpdata = null;
			// An unsigned field drops a leading sign before the digits are placed.
			if (!nv.isSigned() && (tmp.data.indexOf('-') == 0 || tmp.data.indexOf('+') == 0))
				tmpdata = tmp.data.substring(1).toCharArray();
			else
				tmpdata = tmp.data.toCharArray();
			for (i = 0; i < val2.length; i++)
				val2[i] = '0';
			
			val2[nv.intLength()+oo-1] = decPointChar;
			// The sign moves to the first slot and its own position becomes '0'. Example: signed
			// field with 3 integer digits and scale 2, input "-12345", gives "-123.45".
			if (nv.isSigned() && tmpdata.length > 0 && (tmpdata[0] == '-' || tmpdata[0] == '+')) {
				val2[0] = tmpdata[0];
				tmpdata[0] = '0'; 
			}
			boolean found = false;
			// The rightmost scale characters fill the decimals; the rest fill the integer part
			// right to left, up to intLength digits.
			for (i = 0; i < nv.scale(); i++) {
				if ((tmpdata.length-1-i) < 0 || (val2.length-1-i) < 0) 
					break;
				val2[val2.length-1-i] = tmpdata[tmpdata.length-1-i];
			}
			for (;i<nv.intLength()+nv.scale() && (tmpdata.length-1-i) >= 0 && (val2.length-1-i) >= 0; i++) 
				val2[val2.length-2-i] = tmpdata[tmpdata.length-1-i];
			
			tmp = new MyString(new String(val2),true);
		}
		return tmp;
	}

	/**
	 * Chooses the conversion by the runtime type of the input variable's value; other types, such
	 * as alphanumeric fields, pass through unchanged.
	 */
	public MyString checkImpliedDecimal(MyString tmp) {
	
		if (cobolComponentI.ieval() instanceof INumericVar)
			tmp = getValueWithDecimal(tmp,cobolComponentI.isDecimalPointComma());
		else if (cobolComponentI.ieval() instanceof IPicNumEdit)
			tmp = getValueWithDecimalNE(tmp,cobolComponentI.isDecimalPointComma());
	
		return tmp;
	}
	
	/**
	 * Alignment, case, auto-terminate, autoselect, notify, numeric, read-only and key-handling
	 * styles report true. Masks, box, multiline, scroll, spinner, secure, proposal-order and wrap
	 * styles report false. Unknown names go to the superclass.
	 */
	public boolean isStyleRemovible(String s) {
		if (s.equalsIgnoreCase("ALIGN-MASK")) {
			return false;
		} else if (s.equalsIgnoreCase("AUTO")
				|| s.equalsIgnoreCase("AUTOTERMINATE")
				|| s.equalsIgnoreCase("AUTO-SKIP")) {
			return true;
		} else if (s.equalsIgnoreCase("AUTO-SPIN")) {
			return false;
		} else if (s.equalsIgnoreCase("BOXED")
				|| s.equalsIgnoreCase("BOX")) {
			return false;
		} else if (s.equalsIgnoreCase("BOX-MASK")) {
			return false;
		} else if (s.equalsIgnoreCase("CENTER")
				|| s.equalsIgnoreCase("CENTERED")) {
			return true;
		} else if (s.equalsIgnoreCase("LEFT")
				) {
			return true;
		} else if (s.equalsIgnoreCase("LOWER")) {
			return true;
		} else if (s.equalsIgnoreCase("MULTILINE")) {
			return false;
		} else if (s.equalsIgnoreCase("NO-BOX")) {
			return false;
		} else if (s.equalsIgnoreCase("NO-AUTOSEL")) {
			return true;
		} else if (s.equalsIgnoreCase("NOTIFY-CHANGE")) {
			return true;
		} else if (s.equalsIgnoreCase("NUMERIC")) {
			return true;
		} else if (s.equalsIgnoreCase("READ-ONLY")) {
			return true;
		} else if (s.equalsIgnoreCase("RIGHT")) {
			return true;
		} else if (s.equalsIgnoreCase("SECURE")){
			return false;
		} else if (s.equalsIgnoreCase("SPINNER")){
			return false;
		} else if (s.equalsIgnoreCase("UPPER")) {
			return true;
		} else if (s.equalsIgnoreCase("UPPERLOWER-MASK")) {
			return false;
		} else if (s.equalsIgnoreCase("USE-RETURN")) {
			return true;
		} else if (s.equalsIgnoreCase("USE-TAB")) {
			return true;
		} else if (s.equalsIgnoreCase("VSCROLL")) {
			return false;
		} else if (s.equalsIgnoreCase("VSCROLL-BAR")) {
			return false;
		} else if (s.equalsIgnoreCase("PROPOSALS-UNSORTED")) {
			return false;
		} else if (s.equalsIgnoreCase("NO-WRAP")) {
			return false;
		}
		return super.isStyleRemovible(s);			
	}
}
