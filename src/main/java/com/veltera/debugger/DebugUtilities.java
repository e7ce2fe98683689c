package com.veltera.debugger;

import com.veltera.debugger.tree.Tree;
import com.veltera.debugger.tree.TreeNode;
import com.veltera.gui.server.BaseGUIControl;
import com.veltera.gui.server.BaseGUIWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.interfaces.debugger.IVarValue;
import com.veltera.rts.Config;
import com.veltera.rts.DebuggerHelper;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IDebuggerHelper;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.UserHandles;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Utility methods for procedure level debugger functionalty.
 */
public class DebugUtilities {
	public static class VarValue implements IVarValue {
		public static final int GROUP_TYPE = 1;
		public static final int OBJECT_REFERENCE_TYPE = 2;
		public static final int ALPHANUMERIC_TYPE = 3;
		public static final int DECIMAL_STORAGE_TYPE = 4;
		public static final int PACKED_DECIMAL_STORAGE_TYPE = 5;
		public static final int ASCII_STORAGE_TYPE = 6;
		public static final int BINARY_TYPE = 7;
		public static final int NUMERIC_EDITED_TYPE = 8;
		public static final int WORKING_STORAGE_TYPE = 9;
		public static final int LINKAGE_TYPE = 10;
		public static final int FILE_TYPE = 11;
		public static final int _88_LEVEL_TYPE = 12;
		public static final int FILE_DESCRIPTOR_TYPE = 13;
		public static final int CONST_TYPE = 14;
		public static final int GRAPHICAL_TYPE = 15;

		/**
		 * This joins the fields of the value strings built by buildValueString and buildNode, and
		 * splits them again in parseVarValue.
		 */
		public static final String SEPARATOR = "$";

		public int type;
		public int occurs;
		public String hexDump = "";
		public String textValue = "";

		@Override
		public int getType() {
			return type;
		}
		@Override
		public int getOccurs() {
			return occurs;
		}
		@Override
		public String getHexDump() {
			return hexDump;
		}
		@Override
		public String getTextValue() {
			return textValue;
		}
	}

	public static final int LINE_SEPARATOR = (int) '\n';
	public static final String LINE_SEPARATOR_STRING = "\n";

	// Visualization modes
	public static final String INTERNAL_PROP_PREFIX = "debug.internal.";
	/**
	 * (RTS) Maximum length of the hex dump in hexadecimal mode.
	 */
	public static final String MAX_HEX_DUMP_LENGTH_PROP = INTERNAL_PROP_PREFIX + "max_hex_dump_length";
	/**
	 * (RTS) Start offset of the hex dump in hexadecimal mode.
	 */
	public static final String HEX_DUMP_START_PROP = INTERNAL_PROP_PREFIX + "hex_dump_start";
	/**
	 * (RTS) Maximum length of the array in hexadecimal mode.
	 */
	public static final String MAX_ARRAY_LENGTH_PROP = INTERNAL_PROP_PREFIX + "max_array_length";
	/**
	 * (RTS) Start offset of the array in hexadecimal mode.
	 */
	public static final String ARRAY_START_PROP = INTERNAL_PROP_PREFIX + "array_start";
	/**
	 * (RTS) Maximum length of the text mode.
	 */
	public static final String MAX_TEXT_LENGTH_PROP = INTERNAL_PROP_PREFIX + "max_text_length";

	/**
	 * This is used only between hex dump lines. Stream framing uses LINE_SEPARATOR instead.
	 */
	private static final String eol = System.getProperty("line.separator");

	private static final IDebuggerHelper DEFAULT_HELPER_RTS = new DebuggerHelper();
	/**
	 * DEFAULT_HELPER_RTS must stay declared above this field. getDefaultHelper_rts_n returns it as
	 * the fallback, and static fields initialize in textual order, so moving it below would make
	 * the fallback null.
	 */
	private static final IDebuggerHelper DEFAULT_HELPER_RTS_N = getDefaultHelper_rts_n();

	private static IDebuggerHelper getDefaultHelper_rts_n() {
		try {
			return (IDebuggerHelper)Class.forName("com.veltera.rts_n.DebuggerHelper").newInstance();
		} catch (Exception e) {
			return DEFAULT_HELPER_RTS;
		}
	}
	
	/**
	 * An enumeration that has no elements.
	 */
	private static class EmptyEnumeration implements Enumeration {
		public boolean hasMoreElements() { return false; }
		public Object nextElement() { throw new NoSuchElementException(); }
	}
	/**
	 * This is a shared stateless instance, because the enumeration never has elements.
	 */
	public static final Enumeration EMPTY_ENUMERATION
		= new EmptyEnumeration();	

	/**
	 * Builds a <code>com.veltera.debugger.tree</code> structure starting form the root
	 * data item name and the data item. If the data item is group item, the corresponding
	 * tree directory is built. If an index array is passed in, only the item at position
	 * indicated in the index array is addressed.
	 * @param name root name
	 * @param cv data item
	 * @param idxs index array
	 * @param showHex field hexadecimal contents
	 * @param showText field text contents
	 * @return a structure of type <code>com.veltera.debugger.tree</code>
	 */
	static Tree buildTree(String name, ICobolVar cv, int[] idxs, boolean showHex, boolean showText) {
		final String PREFIX = "veltera.";
		// The settings indexes are: 0 is the maximum hex dump length (256), 1 is the 1-based hex
		// dump start (1), 2 is the maximum array length (25), 3 is the 1-based array start (1),
		// and 4 is the maximum text length (512). The keys are read with the "veltera." prefix in
		// front.
		int[] settings = new int[]{
			Config.getProperty(PREFIX + MAX_HEX_DUMP_LENGTH_PROP, (1 << 8)) ,
			Config.getProperty(PREFIX + HEX_DUMP_START_PROP, 1) ,
			Config.getProperty(PREFIX + MAX_ARRAY_LENGTH_PROP, 25) ,
			Config.getProperty(PREFIX + ARRAY_START_PROP, 1) ,
			Config.getProperty(PREFIX + MAX_TEXT_LENGTH_PROP, (1 << 9))};
		TreeNode root = new TreeNode(name, null);
		Tree tree = new Tree(root, showHex);
		if(idxs == null || idxs.length == 0){
			// Show all elements
			int dims[] = cv.getDimensions();
			if (dims != null && dims.length > 0) {
				// Elements items
				for ( int i = 1; i <= dims[0]; i++) {
					idxs = new int[] { i };
					root.addNode(buildNode(idxs, null, cv.intIAt(idxs), showHex, showText,settings));
				}
			}else{
				// Single item
				root.addNode(buildNode(idxs, name, cv, showHex, showText,settings));
			}
		} else {
			// Show selected element (the last dimension)
			int dims[] = cv.getDimensions();
			// When exactly one dimension is left unsubscripted, that last dimension is expanded.
			// Otherwise the indexes address a single element.
			if (dims != null && dims.length == idxs.length+1) {
				// Elements items
				int [] newIdxs = new int[idxs.length+1];
				System.arraycopy(idxs, 0, newIdxs, 0, idxs.length);
				for (int i = 1; i <= dims[idxs.length]; i++) {
					newIdxs[idxs.length] = i;
					root.addNode(buildNode(newIdxs, null, cv.intIAt(newIdxs), showHex, showText,settings));
				}
			}else{
				// Selected
				root.addNode(buildNode(idxs, null, cv.intIAt(idxs), showHex, showText,settings));
			}
		}
		return tree;
	}
	
	
	/**
	 * Builds a <code>com.veltera.debugger.tree</code> structure starting form the root
	 * data item name and the level88 item.
	 * @param name root name
	 * @param l88 level88 item
	 * @return a structure of type <code>com.veltera.debugger.tree</code>
	 */
	static Tree buildTree(String name, Level88 l88) {
		TreeNode root = new TreeNode(name, null);
		Tree tree = new Tree(root, false);
		boolean varValue = false;
		try{
			// A failing condition evaluation is shown as false.
			varValue = l88.getValue();
		}catch(Exception e){}
		root.addNode(new TreeNode(l88.getName(),""+varValue));
		return tree;
	}
	
	/**
	 * Builds a <code>com.veltera.debugger.tree</code> structure starting form the root
	 * data item name and a generic variable name and value.
	 * @param varName var name
	 * @param varValue var value
	 * @return a structure of type <code>com.veltera.debugger.tree</code>
	 */
	static Tree buildTree(String varName, String varValue) {
		TreeNode root = new TreeNode(varName, null);
		Tree tree = new Tree(root, false);
		root.addNode(new TreeNode(varName,varValue));
		return tree;
	}
	
	static List getAllChildren(ICobolVar cv) {
		ArrayList result = new ArrayList();
		// Each child is followed immediately by the items that redefine it, so redefinitions
		// appear next to the item they overlay.
		Enumeration children = cv.getChildren();
		while (children.hasMoreElements()) {
			ICobolVar child = (ICobolVar) children.nextElement();
			result.add(child);
			Enumeration redefines = child.getRedefines();
			while (redefines.hasMoreElements()) {
				result.add(redefines.nextElement());
			}
		}
		return result;
	}

	/**
	 * Builds a coupla (identifier) - (values for the coupla)
	 * @param idxs index of the data item (in case of arrays)
	 * @param cvName name of the data item;
	 * @param cv the data item itself;
	 * @param showHex flag. <code>true</code> if the value in the TreeNode has to
	 * be an hexadecimal representation <code>false</code> if the value has to be
	 * a visual representation of the data item.
	 * @param showText
	 * @return
	 */ 
	private static TreeNode buildNode(int[] idxs, String cvName, ICobolVar cv,
			boolean showHex, boolean showText, int[] settings) {
		// Build the name
		StringBuffer name = new StringBuffer(cvName == null?cv.getName():cvName);
		if (idxs != null) { // for indexes
			name.append(" ( "); //$NON-NLS-1$
			for (int i = 0; i < idxs.length; i++) {
				name.append((idxs[i]) + " "); //$NON-NLS-1$
			}
			name.append(")"); //$NON-NLS-1$
		}

		String value = null;
		List children = getAllChildren(cv);
		// A leaf is an item with no children and no redefinitions. Only leaves carry a value;
		// group nodes get a null value.
		if (children.isEmpty()) {
			String textValue = toString(cv);
			// A maximum text length of 0 or less disables truncation.
			if(settings[4] > 0 && textValue.length() > settings[4]){
				textValue = textValue.substring(0, settings[4]);
			}
			if (showHex) {
				// settings[1] is 1-based, so subtracting 1 gives the 0-based start expected by
				// toHexString.
				value = toHexString(cv,settings[1]-1,settings[0]);
				if (showText) {
					// Hex and text are joined with the same "$" separator used by VarValue
					// strings.
					value += VarValue.SEPARATOR + textValue;
				}
			} else {
				value = textValue;
			}
			TreeNode node = new TreeNode(name.toString(), value, 
					cv.getOffset(), cv.getLength());
			return node;
		}
		TreeNode node = new TreeNode(name.toString(), null, cv
				.getOffset(), cv.getLength());

		for (ListIterator lit = children.listIterator(); lit.hasNext();) {
			ICobolVar child = (ICobolVar) lit.next();
			if (idxs == null) {
				if(child.getDimensions() != null){
					int[] newIdxs = new int[1];
					int arrayLength = child.getDimensions()[0]; 
					int startIdx=1, endIdx=arrayLength;
					if(settings[2] > 0 && arrayLength > settings[2]){
						// This shows a window of settings[2] elements starting at the 1-based
						// settings[3], clamped toward the end of the array. For example, with 100
						// elements, a maximum of 25 and a start of 10 it shows elements 10 to 34.
						// With a start of 90 the start is clamped to 76.
						startIdx = Math.min(settings[3], arrayLength - settings[2] + 1) ;
						endIdx = startIdx+settings[2]-1;
					}
					newIdxs[0] = startIdx;
					// The same index array is incremented after each recursive call returns.
					// buildNode has already turned it into the node name by then.
					for (; newIdxs[0] <= endIdx; newIdxs[0]++) {
						node.addNode(buildNode(newIdxs, null, child.intIAt(newIdxs), showHex, showText,settings));
					}
				}else{
					node.addNode(buildNode(idxs, null, child, showHex, showText,settings));
				}
			} else {
				int parDimSize = idxs.length;
				int[] dims = child.getDimensions();
				if (dims != null && dims.length > parDimSize) {
					// Elements items
					int[] newIdxs = new int[parDimSize+1];
					System.arraycopy(idxs, 0, newIdxs, 0, parDimSize);
					int arrayLength = dims[parDimSize];
					int startIdx=1, endIdx=arrayLength;
					if(settings[2] > 0 && arrayLength > settings[2]){
						startIdx = Math.min(settings[3], arrayLength - settings[2] + 1) ;
						endIdx = startIdx+settings[2]-1;
					}
					
					newIdxs[parDimSize] = startIdx;
					for (; newIdxs[parDimSize] <= endIdx; newIdxs[parDimSize]++) {
						node.addNode(buildNode(newIdxs, null, child.intIAt(newIdxs), showHex, showText,settings));
					}
				} else {
					// Selected
					node.addNode(buildNode(idxs, null, child.intIAt(idxs), showHex, showText,settings));
				}
			}
		}
		return node;
	}
	
	static IDebuggerHelper getHelper(Class cls) {
		if(cls != null){
			try{
				// The program's own static get$DebuggerHelper is preferred. If it is absent or
				// fails, the helper is chosen from the declared type of RETURN_CODE.
				return (IDebuggerHelper)cls.getMethod("get$DebuggerHelper").invoke(null);
			}catch (Throwable t1) {
				try{
					// programs built for rts_n declare RETURN_CODE with a types_n type
					Field f = cls.getDeclaredField("RETURN_CODE");
					if(f.getType().getName().indexOf("types_n") >= 0) //$NON-NLS-1$
                        return DEFAULT_HELPER_RTS_N;
				} catch (Throwable t2) {}
			}
		}
		return DEFAULT_HELPER_RTS;
	}
	
	/**
	 * Sets the value of the passed data item with the value specified in the hexadecimal
	 * in the passed string.
	 * @param cv data item to set the value in
	 * @param val hexadecimal value to set
	 * @return <code>true</code> if the value is correct and is set, <code>false</code>
	 * otherwise
	 */
	static boolean setValueAsHex(ICobolVar cv, String val){
		// An empty string writes nothing but still counts as success.
		if(val.length()==0)	return true;
		val = val.toUpperCase();
		if(val.length() % 2 == 1) val = "0" + val; //$NON-NLS-1$
		byte[] b = hexToBytes(val);
		if(b==null) return false;
		int len = getAvailableLength(cv);
		// Bytes beyond the available length are dropped, so the write never passes the end of the
		// memory area.
		cv.set(b,0,Math.min(b.length,len),false);
		return true;
	}

    // Length of the data item that fits inside its memory area
    public static int getAvailableLength(ICobolVar cv) {
        final int len = cv.length();
        // diff is how far the item overhangs the end of its memory area. For example, offset 90,
        // length 20 and memory 100 give diff 10, so only 10 bytes are available.
        final int diff = cv.getOffset() + len - cv.getMemoryLength();
        return diff > 0 ? len - diff : len;
    }
	
	/**
	 * Checks if a string contains only hexadecimal representantions
	 * @param s string to check
	 * @return<code>true</code> if the string contains hexadecimal char set
	 * or is empty, <code>false</code> otherwise
	 */
	public static boolean checkHexString(String s) {
		// An empty string passes, and letters are accepted in either case.
		char[] cs = s.toUpperCase().toCharArray();
		for (int i = 0; i < cs.length; i++) {
			if ( (cs[i] < '0' || cs[i] > '9') && (cs[i] < 'A' || cs[i] > 'F')) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns a string representation of the specified <code>variable</code>.
	 * 
	 * @param variable
	 *            the value of which to return to a string.
	 * @return the <code>String</code> corresponding to the specified <code>variable</code>.
	 */
	public static String toString(Object variable) {
		if (variable == null) {
			return DebuggerConstants.NULL_VALUE;
		}
		else if (variable instanceof ICobolVar) {
			ICobolVar cv = (ICobolVar) variable;
			int len = cv.length();
			int avLen = getAvailableLength(cv);
			if (avLen == 0) {
				return DebuggerConstants.NULL_VALUE;
			}
			try {
				// A partially backed item shows its readable prefix followed by "<null n>", where
				// n is the count of missing bytes.
				if (avLen < len) {
					cv = cv.intISub(1, avLen);
					return cv.toString() + "<null " + (len - avLen) + ">"; //$NON-NLS-1$ //$NON-NLS-2$
				}
				else {
					return cv.toString();
				}
			} catch (VelteraRuntimeException ex) {
				// Runtime error 31 is reported as a non-numeric value. Every other failure is
				// reported as a generic error value.
				if(ex.getErrNum() == 31){
					return DebuggerConstants.NON_NUMERIC_VALUE;
				}
				return DebuggerConstants.ERROR_VALUE;
			} catch (Exception ex) {
				return DebuggerConstants.ERROR_VALUE;
			}
		}
		try{
			return variable.toString();
		}catch (Exception ex) {
			return DebuggerConstants.ERROR_VALUE;
		}
	}
	
	/**
	 * Returns an hexadecimal representation of the specified <code>data item</code>.
	 * A null var representation will be returned if data item length is 0.
	 * 
	 * @param cv
	 *            the data item to return as hexadecimal representation
	 * @return the hexadecimal representation of the data item.
	 */
	public static String toHexString(ICobolVar cv) {
		return toHexString(cv, -1, -1);
	}
	
	/**
	 * Returns an hexadecimal representation of the specified <code>data item</code>.
	 * A null var representation will be returned if data item length is 0.
	 * 
	 * @param cv
	 *            the data item to return as hexadecimal representation
	 * @param startOffs
	 *            saturation start offset
	 * @param maxLen
	 *            saturation maximum length
	 * @return the hexadecimal representation of the data item.
	 */
	public static String toHexString(ICobolVar cv, int startOffs, int maxLen) {
		int len = cv.length();
		int avLen = getAvailableLength(cv);
		if (avLen == 0) {
			return DebuggerConstants.NULL_VALUE;
		}
		byte[] b = new byte[avLen];
		cv.getBytes(b, b.length);
		int startIdx;
		int length;
		if(maxLen > 0 && b.length > maxLen){
			// The window is clamped so it never runs past the end. For example, with 300 bytes,
			// maxLen 256 and startOffs 100, the dump covers bytes 44 to 299. Passing maxLen of 0
			// or less disables saturation.
			startIdx = Math.min(startOffs, b.length - maxLen) ;
			length = maxLen;
		}else{
			startIdx = 0;
			length = b.length;
		}
		String result = bytesToHex(b, startIdx, length);
		if (avLen < len) {
			result += "<null " + (len - avLen) + ">"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		return result;
	}
	
	public static String bytesToHex(byte[] b, int len) {
		return bytesToHex(b, 0, len);
	}

	public static String bytesToHex(byte[] b, int offs, int len) {
		StringBuffer result = new StringBuffer();
		int end = offs+len;
		for (int i = offs; i < end; i++) {
			// Integer.toHexString sign-extends negative bytes, for example -1 gives "FFFFFFFF", so
			// only the last two digits are kept. Single digits are zero-padded, for example 10
			// gives "0A".
			String hex = Integer.toHexString(b[i]).toUpperCase();
			if (hex.length() < 2) {
				hex = "0" + hex; //$NON-NLS-1$
			}
			else if (hex.length() > 2) {
				hex = hex.substring(hex.length() - 2);
			}
			result.append(hex);
		}
		return result.toString();
	}

	public static byte[] hexToBytes(String s) {
		// prepend one char if the length is an odd number
		if (s.length() % 2 == 1) {
			s = "0" + //$NON-NLS-1$
				s;
		}
		try{
			byte[] result = new byte[s.length() / 2];
			for (int i = 0, j = 0; i < s.length(); i += 2, j++) {
				result[j] = (byte) Integer
						.parseInt(s.substring(i, i + 2), 16);
			}
			return result;
		}catch(NumberFormatException ex){
			return null;
		}
	}

	/**
	 * Returns the Java language identifier corrisponding to the passed
	 * Cobol's one.
	 * 
	 * @param vn
	 *            Cobol's data name
	 * @return The Java language representation of the passed name.
	 */
	static String getJavaName(String vn) {
		String result = vn;
		// vn must be non-empty. For example, "1-ABC" becomes "_1_ABC".
		if (Character.isDigit(result.charAt(0))) {
			result = "_" + result; //$NON-NLS-1$
		}
		result = result.replace('-', '_');
		return result;
	}
	
	/**
	 * Returns the Java language identifier corrisponding to the passed
	 * Cobol's one in upper case
	 * @param vn variable name to conver
	 * @return the java name in upper case
	 */
	static String getJavaNameUpper(String vn){
		return getJavaName(vn).toUpperCase();
	}
	
	/**
	 * Calculates the class name of an veltera generated program class, starting
	 * from the filename of the source.
	 * @param fn filename to extract class for.
	 * @return "native" type name
	 */
	public static String getVelteraClassName(String fn) {
		if (fn == null) {
			return null;
		}
		String className = fn;
		// Remove dir prefix if any
		className = Filename.getBaseName(fn.toUpperCase());
		// Remove .suffix if any
		int idx;
		// The last dot is used, so only the final suffix is removed.
		if ( (idx = className.lastIndexOf('.')) >= 0) { 
			className = className.substring(0, idx);
		}
		className = className.replace('-', '_');
		return className;
	}
	
	/**
	 * Returns <code>true</code> if the data name is a valid Cobol identifier.
	 * 
	 * @param dataName the data name to test.
	 * @return <code>true</code> if the <code>dataName</code> is a valid Cobol identifier.
	 */
	static boolean isValidCobolIdentifierName(String dataName) {
		// An empty name passes, because the loop never runs.
		char[] c = dataName.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (i == 0) {
				if (!isValidCobolIdentifierStart(c[i])) {
					return false;
				}
			}
			else if (!isValidCobolIdentifierPart(c[i])) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Returns <code>true</code> if the character can be used as part of a
	 * Cobol identifier.
	 * 
	 * @param c the character to test.
	 * @return <code>true</code> if the <code>c</code> can be used as part of
	 * a Cobol identifier.
	 */
	static boolean isValidCobolIdentifierPart(char c) {
		return Character.isLetter(c) || Character.isDigit(c) || c == '-' || c == '_';
	}
	
	/**
	 * Returns <code>true</code> if the character can be used at the beginning
	 * of a Cobol identifier.
	 * 
	 * @param c the character to test.
	 * @return <code>true</code> if the <code>c</code> can be used at the
	 * beginning of a Cobol identifier.
	 */
	static boolean isValidCobolIdentifierStart(char c) {
		return Character.isLetter(c) || Character.isDigit(c);
	}
	
	static Class getVelteraClass(String fn) { 
		if (fn == null) {
			return null;
		}
		Class result = null;
		String className = fn;
		int idx;
		// The first attempt uses the name before the first dot as-is. The second uses the
		// converted form, for example "my-prog.cbl" becomes "MY_PROG". The method returns null
		// when both attempts fail.
		if ( (idx = fn.indexOf('.')) >= 0) {
			className = fn.substring(0, idx);
		}

		try {
			result = classForName(className);
		} catch (Throwable e1) {
			className = getVelteraClassName(fn);
			try {
				result = classForName(className);
			} catch (Throwable e2) {}
		}
		return result;
	}
	
	static String inquireProp(INumericVar handleVar, String propName, Class progClass) {
		// Gather the bgc and its property
		String result = null;
		Object id = null;
		// Object handles carry their target directly. Numeric handles are looked up by their
		// integer value.
		if(handleVar instanceof IObjectVar){
			id = ((IObjectVar)handleVar).getId();
		}else{
			id = UserHandles.getId(handleVar.toint());
		}
		if(id != null){
			try {
				if(id instanceof BaseGUIControl){
					BaseGUIControl bgc = ScrFactory.getGUIEnviroment().inquireControl((BaseGUIControl)id);
					if(propName.equalsIgnoreCase("VALUE")){ //$NON-NLS-1$
						result = bgc.getValue();
					}else if(propName.equalsIgnoreCase("TITLE")){ //$NON-NLS-1$
						result = bgc.getTitle();
					}else if(propName.equalsIgnoreCase("LINE")){ //$NON-NLS-1$
						result = bgc.getLine() + "";
					}else if(propName.equalsIgnoreCase("COL") || propName.equalsIgnoreCase("COLUMN") || //$NON-NLS-1$ //$NON-NLS-2$
							propName.equalsIgnoreCase("POS") || propName.equalsIgnoreCase("POSITION")	){ //$NON-NLS-1$ //$NON-NLS-2$
						result = bgc.getColumn() + "";
					}else if(propName.equalsIgnoreCase("SIZE")){ //$NON-NLS-1$
						result = bgc.getWidth() + "";
					}else if(propName.equalsIgnoreCase("LINES")){ //$NON-NLS-1$
						result = bgc.getHeight() + "";
					}else if(propName.equalsIgnoreCase("ID")){ //$NON-NLS-1$
						result = bgc.getId() + "";
					}else if(propName.equalsIgnoreCase("HELP-ID")){ //$NON-NLS-1$
						result = bgc.getHelpId() + "";
					}else if(propName.equalsIgnoreCase("CLASS")){ //$NON-NLS-1$
						result = bgc.getClassType() + "";
					}else if(propName.equalsIgnoreCase("ENABLED")){ //$NON-NLS-1$
						// Boolean properties are reported as "1" or "0".
						result = bgc.getEnabled() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
					}else if(propName.equalsIgnoreCase("VISIBLE")){ //$NON-NLS-1$
						result = bgc.isVisible() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
					}else if(propName.equalsIgnoreCase("BACKGROUND-COLOR")){ //$NON-NLS-1$
						result = bgc.getBackground() + "";
					}else if(propName.equalsIgnoreCase("FOREGROUND-COLOR")){ //$NON-NLS-1$
						result = bgc.getForeground() + "";
					}else if(propName.equalsIgnoreCase("COLOR")){ //$NON-NLS-1$
						result = bgc.getColor() + "";
					}else{
			            // Control properties not listed above are read through the generic
			            // property call into an any-length alphanumeric item.
			            ICobolVar value = getHelper(progClass).getPicXAnyLength("result"); //$NON-NLS-1$
			            bgc.getProp(propName, value);
			            result = value.toString();
					}
					bgc.endInquire();
				}else if(id instanceof BaseGUIWindow){
					BaseGUIWindow bgw = (BaseGUIWindow)id;
					if(propName.equalsIgnoreCase("TITLE")){ //$NON-NLS-1$
						result = bgw.getTitle();
					}else if(propName.equalsIgnoreCase("LINE")){ //$NON-NLS-1$
						result = bgw.getAtLine() + "";
					}else if(propName.equalsIgnoreCase("COL") || propName.equalsIgnoreCase("COLUMN") || //$NON-NLS-1$ //$NON-NLS-2$
							propName.equalsIgnoreCase("POS") || propName.equalsIgnoreCase("POSITION") ){ //$NON-NLS-1$ //$NON-NLS-2$
						result = bgw.getAtColumn() + "";
					}else if(propName.equalsIgnoreCase("SIZE")){ //$NON-NLS-1$
						result = bgw.getSizes() + "";
					}else if(propName.equalsIgnoreCase("LINES")){ //$NON-NLS-1$
						result = bgw.getLines() + "";
					}else if(propName.equalsIgnoreCase("SCREENLINE")){ //$NON-NLS-1$
						result = bgw.getScreenLine() + "";
					}else if(propName.equalsIgnoreCase("SCREENCOL") || propName.equalsIgnoreCase("SCREENCOLUMN") || //$NON-NLS-1$ //$NON-NLS-2$
							propName.equalsIgnoreCase("SCREENPOS") || propName.equalsIgnoreCase("SCREENPOSITION") ){ //$NON-NLS-1$ //$NON-NLS-2$
						result = bgw.getScreenColumn() + "";
					}else if(propName.equalsIgnoreCase("ENABLED")){ //$NON-NLS-1$
						result = bgw.isEnabled() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
					}else if(propName.equalsIgnoreCase("VISIBLE")){ //$NON-NLS-1$
						result = bgw.isVisible() ? "1" : "0"; //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			} catch (Exception e) {}
		}
		// Unknown window properties, an unresolved handle or any exception all produce the string
		// "null" rather than a null reference.
		if(result == null){
			result = "null"; //$NON-NLS-1$
		}
		return result;
	}
	
	static void modifyProp(INumericVar handleVar, String propName, String propValue, Class progClass) {
		// Gather the bgc and its property
		Object id = null;
		if(handleVar instanceof IObjectVar){
			id = ((IObjectVar)handleVar).getId();
		}else{
			id = UserHandles.getId(handleVar.toint());
		}
		// The value is parsed once. Numeric properties are skipped when it is not a number, while
		// VALUE, TITLE and generic properties use the raw string.
		boolean nan = true;
		float floatValue = 0;
		try{
			floatValue = Float.parseFloat(propValue);
			nan = false;
		}catch(NumberFormatException ex){}
		if(id != null){
			try {
				if(id instanceof BaseGUIControl){
					BaseGUIControl bgc = ScrFactory.getGUIEnviroment().modifyControl((BaseGUIControl)id);
					if(propName.equalsIgnoreCase("VALUE")){ //$NON-NLS-1$
						bgc.setValue(propValue);
					}else if(propName.equalsIgnoreCase("TITLE")){ //$NON-NLS-1$
						bgc.modifyTitle(propValue);
					}else if(propName.equalsIgnoreCase("LINE")){ //$NON-NLS-1$
						if(!nan) bgc.modifyAtLine(floatValue);
					}else if(propName.equalsIgnoreCase("COL") || propName.equalsIgnoreCase("COLUMN") || //$NON-NLS-1$ //$NON-NLS-2$
							propName.equalsIgnoreCase("POS") || propName.equalsIgnoreCase("POSITION")	){ //$NON-NLS-1$ //$NON-NLS-2$
						if(!nan) bgc.modifyAtColumn(floatValue);
					}else if(propName.equalsIgnoreCase("SIZE")){ //$NON-NLS-1$
						if(!nan) bgc.modifySizes(floatValue);
					}else if(propName.equalsIgnoreCase("LINES")){ //$NON-NLS-1$
						if(!nan) bgc.modifyLines(floatValue);
					}else if(propName.equalsIgnoreCase("ENABLED")){ //$NON-NLS-1$
						// Any value above 0 counts as true. Colors are truncated to int.
						if(!nan) bgc.modifyEnabled(floatValue > 0);
					}else if(propName.equalsIgnoreCase("VISIBLE")){ //$NON-NLS-1$
						if(!nan) bgc.modifyVisible(floatValue > 0);
					}else if(propName.equalsIgnoreCase("BACKGROUND-COLOR")){ //$NON-NLS-1$
						if(!nan) bgc.modifyColorBackground((int)floatValue);
					}else if(propName.equalsIgnoreCase("FOREGROUND-COLOR")){ //$NON-NLS-1$
						if(!nan) bgc.modifyColorForeground((int)floatValue);
					}else if(propName.equalsIgnoreCase("COLOR")){ //$NON-NLS-1$
						if(!nan) bgc.modifyColor((int)floatValue);
					}else{
						bgc.modifyProp(propName, getHelper(progClass).getStrLiteral(propValue));
					}
					bgc.endModify();
				}else if(id instanceof BaseGUIWindow){
					BaseGUIWindow bgw = (BaseGUIWindow)id;
					if(propName.equalsIgnoreCase("TITLE")){ //$NON-NLS-1$
						bgw.setTitle(propValue);
					}else if(propName.equalsIgnoreCase("LINE")){ //$NON-NLS-1$
						if(!nan) bgw.modifyAtLine(floatValue);
					}else if(propName.equalsIgnoreCase("COL") || propName.equalsIgnoreCase("COLUMN") || //$NON-NLS-1$ //$NON-NLS-2$
							propName.equalsIgnoreCase("POS") || propName.equalsIgnoreCase("POSITION")	){ //$NON-NLS-1$ //$NON-NLS-2$
						if(!nan) bgw.modifyAtColumn(floatValue);
					}else if(propName.equalsIgnoreCase("SIZE")){ //$NON-NLS-1$
						if(!nan) bgw.modifySizes(floatValue);
					}else if(propName.equalsIgnoreCase("LINES")){ //$NON-NLS-1$
						if(!nan) bgw.modifyLines(floatValue);
					}else if(propName.equalsIgnoreCase("SCREENLINE")){ //$NON-NLS-1$
						// Setting only the line keeps the current screen column, and setting only
						// the column keeps the current line.
						if(!nan) bgw.modifyScreenLineColumn(floatValue,bgw.getScreenColumn());
					}else if(propName.equalsIgnoreCase("SCREENCOL") || propName.equalsIgnoreCase("SCREENCOLUMN") || //$NON-NLS-1$ //$NON-NLS-2$
							propName.equalsIgnoreCase("SCREENPOS") || propName.equalsIgnoreCase("SCREENPOSITION")	){ //$NON-NLS-1$ //$NON-NLS-2$
						if(!nan) bgw.modifyScreenLineColumn(bgw.getScreenLine(),floatValue);
					}else if(propName.equalsIgnoreCase("ENABLED")){ //$NON-NLS-1$
						if(!nan) bgw.modifyEnabled(floatValue > 0);
					}else if(propName.equalsIgnoreCase("VISIBLE")){ //$NON-NLS-1$
						if(!nan) bgw.modifyVisible(floatValue > 0);
					}
				}
			} catch (Exception e){}
		}
		
	}

	/**
	 * Reads a line (excluding the '\n' char) from the passed <code>InputStream</code> and  
	 * returns it in a <code>ByteArrayOutputStream</code> 
	 * @param in <code>InputStream</code>to read from
	 * @return a <code>ByteArrayOutputStream</code> holding the line, or <code>null</code>
	 * at end of stream or on error
	 */
	static ByteArrayOutputStream readLine(InputStream in) {
		ByteArrayOutputStream result = new ByteArrayOutputStream();
		int b;
		try {
			// Only '\n' ends a line, so a preceding '\r' stays in the result. Bytes read before
			// end of stream without a final '\n' are discarded and null is returned.
			while ((b = in.read()) != LINE_SEPARATOR) {
				if(b==-1){ 
					return null;
				}else{
					result.write(b);
				}
			}
			return result;
		} catch (IOException e) {
			return null;
		}
	}
	
	/**
	 * Writes a serialized object by mean of the  
	 * delimiters with markers before (<code>begStr</code>) and after "end" the
	 * the serialized obj.<BR/> 
	 * <CODE>&lt;startChar&gt;</CODE><BR/>
	 * <CODE>begStr</CODE><BR/>
	 * <CODE>&lt;serialized object&gt;</CODE><BR/>
	 * <CODE>endStr</CODE><BR/>
	 * @param obj object to serialize
	 * @param out stream to write to.
	 * @param begStr begin string
	 * @param endStr end string
	 * @param first flag. <code>true</code> for begin a new data trasmission, 
	 * 		  <code>false</code> otherwise.  
	 */
	static void writeObject(Object obj, OutputStream out, String begStr, String endStr,boolean first) {
		ByteArrayOutputStream baos;
		ObjectOutputStream oos;
		try {
			// The object is serialized into a buffer before anything is written. A
			// NotSerializableException therefore leaves out untouched.
			baos = new ByteArrayOutputStream();
			oos = new ObjectOutputStream(baos);
			oos.writeObject(obj);
			// The frame is an optional leading '\n' when first is set, then begStr, '\n', the
			// serialized bytes, '\n', endStr and '\n'. begStr and endStr use the platform default
			// charset.
			if(first)out.write(LINE_SEPARATOR);
			out.write(begStr.getBytes());
			out.write(LINE_SEPARATOR);
			out.write(baos.toByteArray());
			out.write(LINE_SEPARATOR);
			out.write(endStr.getBytes());
			out.write(LINE_SEPARATOR);
			out.flush();
		}catch (NotSerializableException e) {
			e.printStackTrace();
		}catch (IOException e) {
		}
	}
	
	static String[] getFilenames(Class cls) throws Exception {
		Method m = cls.getMethod("get$Filenames",(Class[])null); //$NON-NLS-1$
		return (String[])m.invoke(null,(Object[])null);
	}
	
	static DebugParagraph[] getParagraphs(Class cls) throws Exception {
		try{
			// Check if the new method
			Method m = cls.getMethod("get$DebugParagraphs",(Class[])null); //$NON-NLS-1$
			return (DebugParagraph[])m.invoke(null,(Object[])null);
		}catch(NoSuchMethodException ex){
			// Use the old one
			Method m = cls.getMethod("get$Paragraphs",(Class[])null); //$NON-NLS-1$
			String[] tmp = (String[])m.invoke(null,(Object[])null);
			DebugParagraph[] result = new DebugParagraph[tmp.length];
			for (int i = 0; i < tmp.length; i++) {
				// The old format is whitespace-separated: name, then two integers.
				StringTokenizer stn = new StringTokenizer(tmp[i]);
				result[i] = new DebugParagraph(stn.nextToken(),
						Integer.parseInt(stn.nextToken()),
						Integer.parseInt(stn.nextToken()));
			}
			return result;
		}
	}
	
	static String[] getCompilerOptions(Class cls) throws Exception {
		Field f = cls.getField("$comp_flags$"); //$NON-NLS-1$
		return (String[])f.get(null);
	}


	static long getTimestamp(Class cls) throws Exception { 
		Method m = cls.getMethod("get$Timestamp",(Class[])null); //$NON-NLS-1$
		return ((Long)m.invoke(null,(Object[])null)).longValue();
	}
	/**
	 * Finds the value for the passed constant name in the compiled Cobol program.
	 * It takes the constants string (format: constant_name,constant_value[]) and
	 * parse it for the value.
	 * @param constName name of the constant
	 * @param program <code>Base</code> object to read constant value from
	 * @return the constant value starting from the passed program
	 */
	static String findConstant(String constName, Object program) {
		String result = null;
		try {
			Method m = program.getClass().getMethod("get$Constants",(Class[])null); //$NON-NLS-1$
			String constants = (String)m.invoke(program,(Object[])null);
			StringTokenizer stn0 = new StringTokenizer(constants,";"); //$NON-NLS-1$
			// The constants string has the form name,hexvalue;name,hexvalue. Names match
			// case-insensitively and the first match wins. A name without a value yields "", and
			// no match or any failure yields null.
			while(stn0.hasMoreTokens() && result == null){
				StringTokenizer stn1 =  new StringTokenizer(stn0.nextToken(),","); //$NON-NLS-1$
				String name = stn1.nextToken();
				if(name.equalsIgnoreCase(constName)){
					if(stn1.hasMoreTokens()){
						StringBuffer sb = new StringBuffer();
						String value = stn1.nextToken();
						// the value is stored as hexadecimal char codes
						for (int i = 0; i < value.length(); i+=2) {
							// Each pair of hex digits is one char code, for example "4142" gives
							// "AB".
							sb.append((char)Integer.parseInt(value.substring(i,i+2),16));
						}
						result = sb.toString();
					}else{
						result = ""; //$NON-NLS-1$
					}
				}
			}
		} catch (Exception e) {}
		return result;
	}
	
	static DebugLine[] getLines(Class cls) throws Exception {
		try{
			// Check if the new method
			Method m = cls.getMethod("get$DebugLines",(Class[])null); //$NON-NLS-1$
			return (DebugLine[])m.invoke(null,(Object[])null);
		}catch(NoSuchMethodException e){
			// Use the old one
			Method m = cls.getMethod("get$Lines",(Class[])null); //$NON-NLS-1$
			String[] tmp = (String[])m.invoke(null,(Object[])null);
			DebugLine[] result = new DebugLine[tmp.length];
			for (int i = 0; i < tmp.length; i++) {
				StringTokenizer stn = new StringTokenizer(tmp[i]);
				result[i] = new DebugLine(Integer.parseInt(stn.nextToken()),
						Integer.parseInt(stn.nextToken()));
			}
			return result;
		}
	}
	

	
	static String getSourcefile(String classname) throws Exception{
		return getSourcefile(classForName(classname));
	}
	static String getSourcefile(Class cls) throws Exception{
		Method m = cls.getMethod("get$Sourcefile",(Class[])null); //$NON-NLS-1$
		return (String)m.invoke(null,(Object[])null);
	}
	
	static String getCopyPath(Class cls) throws Exception {
		Method m = cls.getMethod("get$CopyPath",(Class[])null); //$NON-NLS-1$
		return (String)m.invoke(null,(Object[])null);
	}
	
	static DebugCopyFile[] getCopyfiles(Class cls) throws Exception{
		try{
			// Check if the new method
			Method m = cls.getMethod("get$DebugCopyfiles",(Class[])null);  //$NON-NLS-1$
			return (DebugCopyFile[])m.invoke(null,(Object[])null);
		}catch (NoSuchMethodException nsm0) {
			try{
				// Check for the object array method
				Method m = cls.getMethod("get$CopyfilesObj",(Class[])null); //$NON-NLS-1$
				// Each row holds a String, an Integer and a String, in the constructor's argument
				// order.
				Object[][] tmp = (Object[][])m.invoke(null,(Object[])null);
				DebugCopyFile[] result = new DebugCopyFile[tmp.length];
				for (int i = 0; i < tmp.length; i++) {
					result[i] = new DebugCopyFile(
							(String)tmp[i][0],
							((Integer)tmp[i][1]).intValue(),
							(String)tmp[i][2]);
				}
				return result;
			// Use the oldest one
			}catch (NoSuchMethodException nsm1) {
				Method m = cls.getMethod("get$Copyfiles",(Class[])null);  //$NON-NLS-1$
				String[] tmp = (String[])m.invoke(null,(Object[])null);
				DebugCopyFile[] result = new DebugCopyFile[tmp.length];
				for (int i = 0; i < tmp.length; i++) {
					StringTokenizer stn = new StringTokenizer(tmp[i]);
					result[i] = new DebugCopyFile(
							stn.nextToken(),
							Integer.parseInt(stn.nextToken()),
							stn.nextToken());
				}
				return result;
			}
		}
	}
	
	static int getVarType(Object var, IDebuggerHelper helper) {
    //Order of the checks is relevant
		if(var instanceof Level88){
			return VarValue._88_LEVEL_TYPE;
		}else if(var instanceof BaseGUIControl){
			return VarValue.GRAPHICAL_TYPE;
		}else if(! (var instanceof ICobolVar)){
			return VarValue.OBJECT_REFERENCE_TYPE;
		}
		ICobolVar cvar = (ICobolVar)var;
        // A COBOL item that none of the helper tests accept is reported as a group.
        if (helper.isNumericEdited(cvar))
            return VarValue.NUMERIC_EDITED_TYPE;
        if (helper.isBinary(cvar))
            return VarValue.BINARY_TYPE;
        if (helper.isDecimalStorage(cvar))
            return VarValue.DECIMAL_STORAGE_TYPE;
        if (helper.isPackedDecimalStorage(cvar))
            return VarValue.PACKED_DECIMAL_STORAGE_TYPE;
        if (helper.isAsciiStorage(cvar))
            return VarValue.ASCII_STORAGE_TYPE;
        if (helper.isAlphanumeric(cvar))
            return VarValue.ALPHANUMERIC_TYPE;
        return VarValue.GROUP_TYPE;
	}
	
	/**
	 * Builds the value string for the <code>var</code>. 
	 * @param var variable (data item) to make up description for
	 * @param occurs occurs count
	 * @param maxHexDumpLength maximum length in bytes to fill hex dump with
	 * @param startHexDumpOffset offset to start saturating the hex dump with, if needed
	 * @param maxTextLength maximum length of the text value string
	 */
	static String buildValueString(Object var,
								   int occurs, 
								   int maxHexDumpLength, 
								   int startHexDumpOffset, 
								   int maxTextLength,
                                   IDebuggerHelper helper) {
		StringBuffer buf = new StringBuffer();
		int type = getVarType(var, helper);
		// The layout is type$occurs$hexdump$text, which is the order parseVarValue reads back. A
		// non-COBOL item gets type$$$text with empty occurs and hex fields.
		buf.append(type);
		String stringValue; 
		buf.append(VarValue.SEPARATOR);
		if(! (var instanceof ICobolVar )){
			buf.append(VarValue.SEPARATOR);
			buf.append(VarValue.SEPARATOR);
			stringValue = var != null ? var.toString() : "null"; 
		}else{
			ICobolVar cvar = (ICobolVar)var;
			// occurs
			buf.append(occurs);
			buf.append(VarValue.SEPARATOR);
			// hex dump
			byte[] mem;
			int memLength;
			try{
				mem = cvar.getBytes();
				memLength = cvar.length();
				stringValue = toString(cvar);
			}catch(Exception ex){
				// When the item cannot be read, a one-byte zero dump and the text "null" are
				// produced, so the field layout stays intact.
				mem = new byte[1];
				memLength = 1;
				stringValue = "null"; 
			}
			int startIdx;
			int length;
			if(memLength <= maxHexDumpLength){
				startIdx = 0;
				length = memLength;
			}else{
				// Apply saturation
				startIdx = Math.min(startHexDumpOffset-1, memLength - maxHexDumpLength);
				length = maxHexDumpLength;
			}
			// Non-printable char substitution with the char '.' in var text dump
			StringBuffer text = new StringBuffer();
			for (int i = startIdx; i < startIdx + length; i++) {
				// Only printable ASCII 32 to 126, except the field separator, is shown as-is.
				// Every other byte becomes '.', so the text column stays aligned with the hex bytes.
				if (mem[i] >= 32 && mem[i] <= 126 && mem[i] != VarValue.SEPARATOR.charAt(0)) {
					text.append((char) mem[i]);
				} else {
					text.append("."); //$NON-NLS-1$
				}
			}

			int end = startIdx + length;
			int r;
			int memIdx = startIdx;
			int byteIdx = 0;
			int lastTextIdx = 0;
			// Each dump line holds 16 bytes. It starts with the absolute offset in hex padded to 5
			// digits, for example 0x1A0 gives "001A0". Bytes are grouped by 4 and followed by
			// their printable text in brackets.
			while(memIdx < end){
				if (byteIdx % 16 == 0) {
					if (byteIdx > 0){
						buf.append(" ["); //$NON-NLS-1$
						buf.append(text.substring(lastTextIdx, byteIdx));
						buf.append("]"); //$NON-NLS-1$
						lastTextIdx = byteIdx;
					}
					if(byteIdx>0)buf.append(eol);
					StringBuffer lineNumber = new StringBuffer(
							dec2hex(memIdx, false));
					for (int l = lineNumber.length(); l < 5; l++) {
						lineNumber.insert(0, '0');
					}
					buf.append(lineNumber);
					buf.append(":"); //$NON-NLS-1$
				}
				// Spacing between 4 bytes
                if (byteIdx % 4 == 0) {
					buf.append(" "); //$NON-NLS-1$
				}
                buf.append(dec2hex(mem[memIdx]&0xff, true));
				memIdx++;
				byteIdx++;
			}
			r = byteIdx % 16;
			StringBuffer text2 = new StringBuffer().append(text);
			// A short last line is padded with "--" per missing byte, and "-" in the text column,
			// so every line is 16 columns wide.
			if(r>0){
				// Fill the block
				r = 16-r;
				for(int i=0;i<r;i++) {
					if(byteIdx % 4 == 0) {
						buf.append(" "); //$NON-NLS-1$
					}
					buf.append("--"); //$NON-NLS-1$
					text2.append("-"); //$NON-NLS-1$
					byteIdx++;
				}
			}
			buf.append(" ["); //$NON-NLS-1$
			buf.append(text2.substring(lastTextIdx));
			buf.append("]"); //$NON-NLS-1$
			// text dump
			buf.append(VarValue.SEPARATOR);
        }
		// The text is cut to maxTextLength characters after the dump is built. This limit does not
		// affect the hex part.
		if(stringValue.length()>maxTextLength){
			stringValue = stringValue.substring(0, maxTextLength);
		}
		buf.append(stringValue);
		return buf.toString();
	}
	public static String dec2hex(int decimalValue,boolean fill) {
		 String ret = java.lang.Long.toHexString(decimalValue).toUpperCase();
		 
		 // Only odd-length results are padded, for example 10 gives "0A". Callers pass
		 // non-negative values, because negative ints would sign-extend to 16 digits.
		 if(fill && ret.length() % 2 == 1){
			ret = "0" + ret; //$NON-NLS-1$
		 }
		 return ret;
	}
	public static boolean isGroupItem(int type) {
		// Only these types are expanded as directories. getVarType itself returns only GROUP_TYPE
		// among them.
		switch(type){
			case VarValue.GROUP_TYPE :
			case VarValue.FILE_TYPE :
			case VarValue.LINKAGE_TYPE :
			case VarValue.WORKING_STORAGE_TYPE : return true;
			default : return false;
		}
	}
	
	public static VarValue parseVarValue(String value){
		VarValue result = new VarValue();
		if(value == null)return result;
		try {
			// Check if the initialization value is a simple integer
			result.type = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			// Separators are returned as tokens, so an empty field shows up as a "$" token where a
			// value was expected. For example, "3$$$abc" gives type 3, occurs 0, an empty hex dump
			// and the text "abc".
			StringTokenizer stn = new StringTokenizer(value,VarValue.SEPARATOR,true);
			if(stn.hasMoreTokens()){
				String tk;
				// Parse the type
				tk = stn.nextToken();
				if(tk.equals(VarValue.SEPARATOR)){
					result.type = 0;
				}else{
					result.type = Integer.parseInt(tk);
					// Skip separator
					stn.nextToken();
				}

				// Parse the occurs count
				tk = stn.nextToken();
				if(tk.equals(VarValue.SEPARATOR)){
					result.occurs= 0;
				}else{
					result.occurs = Integer.parseInt(tk);
					// Skip separator
					stn.nextToken();
				}
				
				// Parse the hex dump
				tk = stn.nextToken();
				if(tk.equals(VarValue.SEPARATOR)){
					result.hexDump= "";
				}else{
					result.hexDump = tk;
					// Skip separator
					stn.nextToken();
				}
				
				// Parse the text value
				if(stn.hasMoreTokens()){
					// The rest of the string is the text, separators included.
					result.textValue= stn.nextToken("");
				}else{
					result.textValue= "";
				}
			}
		}
		return result;
	}

	/**
	 * Returns the index of the paragraph by mean of binary search of
	 * the paragraph number.
	 * 
	 * @param parNum paragraph number to find index for.
	 * @return index of the paragraph in the array.
	 */
	public static int indexOfParagraph(int parNum, boolean declaratives, DebugParagraph[] dps) {
		int leftIndex = 0;
		int rightIndex = dps.length-1;
		int index = leftIndex + (rightIndex - leftIndex)/2 ;
		while(leftIndex <= rightIndex){
			// The search relies on dps being ordered with all declaratives paragraphs before the
			// others, and by ascending paragraph number inside each group. compare sends a
			// declaratives lookup to the left of any non-declaratives entry. An empty array or a
			// missing number returns -1.
			int c = compare(parNum, declaratives, dps[index]);
			if(c == 0){
				return index;
			}else if (c < 0){
				rightIndex = index-1;
			}else{
				leftIndex = index+1;
			}
			index = leftIndex + (rightIndex - leftIndex)/2 ;
		}
		return -1;
	}
	
	private static int compare(int parNum, boolean declaratives, DebugParagraph dp){
		// A negative result means parNum sorts before dp, and a positive one means after. Across
		// the two groups only the declaratives flag decides.
		if(declaratives == dp.isInDeclaratives()){
			return parNum-dp.getParagraphNumber();
		}else{
			return declaratives ? -1 : 1;
		}
	}
	
    public static Class classForNameNoInitialize(String name) throws ClassNotFoundException {
        ClassLoader cl = null;
        try {
            cl = Thread.currentThread().getContextClassLoader();
        }catch (Throwable t) {
            cl = DebugUtilities.class.getClassLoader();
        }
        // A null context loader is passed through unchanged, which makes Class.forName search the
        // bootstrap loader only. The class is loaded without running its static initializers.
        return Class.forName(name, false, cl);
    }
	
    public static Class classForName(String name) throws ClassNotFoundException {
        ClassLoader cl = null;
        try {
            cl = Thread.currentThread().getContextClassLoader();
        }catch (Throwable t) {}
        // Unlike the no-initialize variant, a null context loader falls back to the caller's
        // loader, and the class is initialized.
        return cl != null ? Class.forName(name,true,cl) : Class.forName(name);
    }

	static RepositoryEntry[] getRepositoryEntries(Class cls) throws Exception {
		Method m = cls.getMethod("get$RepEntries",(Class[])null);
		String ss[] = (String[]) m.invoke(null,(Object[]) null);
		RepositoryEntry res[] = new RepositoryEntry[ss.length]; 
		int i=0;
		for (String s : ss) {
			// Each entry must hold at least three comma-separated fields. Any extra fields are
			// ignored.
			String args[] = s.split("\\,");
			res[i++] = new RepositoryEntry(args[0],args[1],args[2]);
		}
		return res;
	}
}
