/*
 * Implements the common behaviour of data items for programs compiled with -cp. Each item views
 * len bytes at curOffset in a Memory reached through a MemMan, reads them as text in the
 * configured encoding, and writes through the abstract set methods of each item class. Items
 * declared in a group register as its children, and link and shift move the whole subtree by one
 * amount. Table occurrences are shallow copies whose curOffset offsetOf computes, while OCCURS
 * DYNAMIC occurrences get storage of their own, kept by subscripts. OCCURS DEPENDING ON tables
 * shorten every enclosing group through getLen, the length that MOVE, comparison, INSPECT, STRING
 * and UNSTRING work on.
 */
package com.veltera.types_n;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import com.veltera.rts.Config;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IXMLAttributes;
import com.veltera.rts.Memory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.types.CobolNum;

/**
 * A data item of a program compiled with -cp: a window of len bytes from curOffset in a Memory.
 * An item declared in a group reads its parent's memory through a MemManAt, so it follows the
 * parent when the parent is linked to a caller's item. A table element is a copy of the item
 * whose curOffset points at that occurrence.
 */
public abstract class CobolVar implements ICobolVar, Cloneable, Serializable {
	private static final long serialVersionUID = 123L;

	static final byte C_0 = '0', C_1 = '1', C_2 = '2', C_3 = '3', C_4 = '4', C_5 = '5', C_6 = '6',
			C_7 = '7', C_8 = '8', C_9 = '9';
	static final byte C_A = 'A', C_B = 'B', C_C = 'C', C_D = 'D', C_E = 'E', C_F = 'F', C_G = 'G',
			C_H = 'H', C_I = 'I', C_J = 'J', C_K = 'K', C_L = 'L', C_M = 'M', C_N = 'N', C_O = 'O',
			C_P = 'P', C_Q = 'Q', C_R = 'R';
	static final byte C_p = 'p', C_q = 'q', C_r = 'r', C_s = 's', C_t = 't', C_u = 'u', C_v = 'v',
			C_w = 'w', C_x = 'x', C_y = 'y';
	/** Brace open and close, and the at sign: the overpunched zeros. */
	static final byte C_BO = '{', C_BC = '}', C_BB = '@';
	static final byte C_PLUS = '+', C_MINUS = '-', C_POINT = '.', C_COMMA = ',', C_SPACE = ' ',
			C_SLASH = '/', C_STAR = '*', C_AMP = '&', C_APOST = '\'', C_DOLLAR = '$',
			C_EXCL_MK = '!', C_L_PAR = '(', C_R_PAR = ')', C_NUM_SN = '#', C_PERCENT = '%',
			C_QUOT_MK = '"';

	/** XLEN[n]: the decimal digits that n bytes of binary can hold. */
	public static final int[] XLEN = { 0, 3, 5, 8, 10, 13, 15, 17, 20, 22, 25, 27, 29, 32, 34, 37, 39 };

	/** The encoding of the characters of alphanumeric items: property .encoding, else the JVM's. */
	public static String encoding = Config.getProperty(".encoding", System.getProperty("file.encoding", "ISO-8859-1"));

	/** Figurative codes, as getFigurativeType gives them. */
	static final int FIG_NONE = -1, FIG_SPACE = -2, FIG_ZERO = -3, FIG_QUOTE = -4;

	/**
	 * Replaced as a whole by link, byVal and intDyAt; every read goes through getMemory on it, so
	 * a relinked item sees its new storage at once.
	 */
	MemMan memory;
	/** Offset of the first occurrence, and of the occurrence this copy points at. */
	int offset;
	/** The offset as declared, before any link moved the item. */
	int declOffset;
	/**
	 * Where this copy reads and writes; it equals offset until moveIndex or offsNC points it at
	 * another occurrence or a slid position.
	 */
	int curOffset;
	/**
	 * The size of one occurrence as declared; getLen subtracts the unused OCCURS DEPENDING ON
	 * occurrences from it, so the length in use comes from getLen.
	 */
	int len;
	int end;
	String name;
	public boolean isFinal;
	boolean isDecPointComma;
	/** Number of occurrences of each table level, outermost first, and the size of one of each. */
	int[] dimensions;
	int[] dimensionsSize;
	/**
	 * These instance flags copy the static settings when the item is built, so a later change of
	 * the statics affects only items built afterwards.
	 */
	boolean arrayCheck = checkSubscripts;
	boolean substringCheck = checkSubstring;
	boolean substr0lenAll = zeroLenAll;
	/**
	 * When set, intAt and intAtNC go to intDyAt, and getDimensions reports the counter instead of
	 * the declared size.
	 */
	boolean inDynamicTable;
	boolean byVal;
	boolean redefines;
	Object oid;
	/**
	 * The group this item was declared in; getDimensions, dynInitialize and intDyAt walk this
	 * chain up to the item holding the dynamic counter, and setDepending registers with every
	 * group on it.
	 */
	CobolVar parent;
	/**
	 * Filled by addChild from the group constructor; shift moves every child with this item, and
	 * initializeAt walks them in declaration order.
	 */
	private Vector children;
	private Vector dynamicVars;
	/** Storage of the occurrences of an OCCURS DYNAMIC item, shared by its element copies. */
	private Hashtable dynElements;
	/**
	 * The highest subscript used so far at each level, written by intDyAt and read by
	 * getDyDimensions; null until the first access, and again after dynInitialize empties the
	 * table.
	 */
	private int[] dyMax;
	/** OCCURS DYNAMIC CAPACITY: the counter of the occurrences, or null. */
	private NumericVar dynCounter;
	/** OCCURS DEPENDING ON: the item that holds the number of occurrences in use, or null. */
	private NumericVar depending;
	/** The OCCURS DEPENDING ON tables that lie in this group, or null. */
	private Vector dependingTables;
	/** The XML name of the item (IDENTIFIED BY), or null. */
	private XMLAttributes xmlAttributes;

	/**
	 * Read once when the class loads; the defaults leave subscripts unchecked except against the
	 * end of storage, clamp substrings instead of rejecting them, and make a zero-length substring
	 * empty.
	 */
	static boolean checkSubscripts = Config.getProperty(".array_check", false);
	static boolean checkSubstring = Config.getProperty(".substring.check", ".substring_check", false);
	static boolean zeroLenAll = Config.getProperty(".substring.zero_len_all", false);

	CobolVar(Memory mem, int offs, int l, int[] dimSize, int[] dim, String n, boolean pComma) {
		memory = new MemMan(mem);
		init(offs, l, dimSize, dim, n, pComma);
	}

	/**
	 * An item of the group par. offs is its place in the storage of the outermost group, as
	 * declared: it moves with the group when the group is linked elsewhere.
	 */
	CobolVar(CobolVar par, int offs, int l, int[] dimSize, int[] dim, String n, boolean pComma) {
		// Reading through the parent rather than its Memory lets a later link of the parent take
		// effect for this child without relinking it.
		memory = new MemManAt(par);
		parent = par;
		// par.offset - par.declOffset is how far the group has moved since declared: for a group
		// declared at 0 and linked at 100, a child declared at offs 10 starts at 110.
		init(offs + par.offset - par.declOffset, l, dimSize, dim, n, pComma);
		// init set declOffset to the moved offset; it is put back to the declared one so offsNC
		// and getRecordPosition work from the record layout.
		declOffset = offs;
		// Registering lets shift and initializeAt reach this item from its group.
		par.addChild(this);
	}

	CobolVar(MemMan m, int offs, int l, boolean pComma) {
		memory = m;
		init(offs, l, null, null, null, pComma);
	}

	/** A literal of the given bytes, in its own memory. */
	CobolVar(byte[] value) {
		memory = new MemMan(new MemoryFast(value.length));
		memory.getMemory().set(0, value, 0, value.length);
		init(0, value.length, null, null, NAME_LITERAL, false);
		isFinal = true;
	}

	static final String NAME_LITERAL = "$literal";

	private void init(int offs, int l, int[] dimSize, int[] dim, String n, boolean pComma) {
		offset = curOffset = declOffset = offs;
		len = l;
		end = offs + l;
		name = n;
		isDecPointComma = pComma;
		dimensionsSize = dimSize;
		dimensions = dim;
	}

	private void addChild(CobolVar c) {
		if (children == null)
			children = new Vector();
		children.addElement(c);
	}

	/* ---------------- memory and geometry ---------------- */

	public Memory getMemory() {
		// Callers treat a null result as an item with no storage: getBytes then gives an empty
		// array, getAddress 0, and fill does nothing.
		return memory == null ? null : memory.getMemory();
	}

	public int getOffset() {
		return curOffset;
	}

	/** The offset of occurrence idx (1-based) of a one-level table. */
	public int getOffset(int idx) {
		return getOffset(new int[] { idx });
	}

	public int getOffset(int[] idxs) {
		return offsetOf(idxs);
	}

	/** The length in use: a group that holds OCCURS DEPENDING ON tables ends after their occurrences in use. */
	int getLen() {
		int l = len;
		if (dependingTables != null)
			for (int i = 0; i < dependingTables.size(); i++) {
				CobolVar t = (CobolVar) dependingTables.elementAt(i);
				int k = t.dimensions.length - 1;
				// Only the last level of each table shrinks: a group of 100 bytes holding 10
				// occurrences of 5 bytes, with a DEPENDING value of 3, has 100 - (10 - 3) * 5 = 65
				// bytes in use; a value above 10 is taken as 10.
				l -= (t.dimensions[k] - Math.min(t.depending.toint(), t.dimensions[k])) * t.dimensionsSize[k];
			}
		return l;
	}

	int getEnd() {
		return end;
	}

	public int getLength() {
		return getLen();
	}

	public int length() {
		return getLength();
	}

	public int getMaxLength() {
		return getLen();
	}

	public int getMemoryLength() {
		Memory m = getMemory();
		return m == null ? 0 : m.length;
	}

	public String getName() {
		return name;
	}

	/** The test of a SEARCH: evaluate gives the number of the WHEN that holds (-1 none), compareTo the
	 * order of the entry at the index against the SEARCH ALL keys (0 equal, 1 the entry is after). */
	public interface SearchObject {
		int evaluate();

		int compareTo();
	}

	/** SEARCH: from the index's value up to len, the first entry for which a WHEN holds; the VARYING
	 * item, if any, steps with the index. Returns the number of the WHEN, or -1 at end. */
	public static int search(int len, NumericVar idx, NumericVar varying, SearchObject so) {
		// The scan starts at the index's current value and moves it to the next entry after each
		// miss: with the index at 3 and len 5 it tries 3, 4 and 5, then returns -1 with the index
		// at 6. An index below 1 or above len tests nothing and is left as it is.
		for (int i = idx.toint(); i >= 1 && i <= len; idx.set(++i)) {
			int r = so.evaluate();
			if (r > 0)
				return r;
			// The VARYING item gains one for each entry passed over, so it stays in step with the
			// index.
			if (varying != null)
				varying.set(varying.toint() + 1L);
		}
		return -1;
	}

	/** SEARCH ALL: a binary search of the entries 1 to len; the index is left on the entry found. */
	public static boolean searchAll(int len, NumericVar idx, SearchObject so) {
		// Needs the entries ordered as compareTo expects; on a miss the index stays on the last
		// entry probed, not on a marker value.
		for (int lo = 1, hi = len; lo <= hi;) {
			// The unsigned shift halves lo + hi correctly even when the sum passes
			// Integer.MAX_VALUE.
			int mid = (lo + hi) >>> 1;
			idx.set(mid);
			int c = so.compareTo();
			if (c == 0)
				return true;
			if (c > 0)
				hi = mid - 1;
			else
				lo = mid + 1;
		}
		return false;
	}

	public int[] getDimensions() {
		// Only for an item in a dynamic table: the nearest item holding a counter, this one or a
		// group above, has its counter put at that item's own table depth in a copy, so dimensions
		// keeps the declared sizes. Otherwise the field itself is returned, not a copy.
		for (CobolVar v = this; inDynamicTable && v != null; v = v.parent)
			if (v.dynCounter != null) { // the occurrences a dynamic table has
				int[] d = dimensions.clone();
				d[v.dimensions.length - 1] = v.dynCounter.toint();
				return d;
			}
		return dimensions;
	}

	public int getLastDimension() {
		return dimensions == null || dimensions.length == 0 ? 0 : dimensions[dimensions.length - 1];
	}

	public boolean isFinal() {
		return isFinal;
	}

	public boolean isDecimalPointComma() {
		return isDecPointComma;
	}

	/** -1 for an ordinary item; -2 SPACE, -3 ZERO, -4 QUOTE; 0..255 for a one-byte ALL literal. */
	protected int getFigurativeType() {
		return FIG_NONE;
	}

	public boolean isAll() {
		return false;
	}

	public boolean isNumeric() {
		Memory mem = getMemory();
		// Only the bytes '0' to '9' pass, so a sign, a decimal point or a space makes the item not
		// numeric; an item of length 0 counts as numeric.
		for (int i = getOffset(), e = i + getLen(); i < e; i++) {
			byte b = mem.get(i);
			if (b < C_0 || b > C_9)
				return false;
		}
		return true;
	}

	/** The 1-based position of the item in its record. */
	public NumericVar getRecordPosition() {
		// Built from declOffset, so neither a link nor a subscript changes it: an item declared at
		// byte 9 gives 10, as a literal of 2 digits.
		long pos = declOffset + 1L;
		return com.veltera.rts_n.Factory.getNumLiteral(pos, String.valueOf(pos).length(), 0, false);
	}

	public boolean isAlphabetic() {
		return isAlphabetic(true, true);
	}

	public boolean isAlphabeticUpper() {
		return isAlphabetic(true, false);
	}

	public boolean isAlphabeticLower() {
		return isAlphabetic(false, true);
	}

	/** Flags of the LIKE condition: CASE-INSENSITIVE, TRIMMED LEFT, TRIMMED RIGHT, TRIMMED. */
	public static final int LIKE_NOT_CS = 1, LIKE_L_TRIM = 2, LIKE_R_TRIM = 4, LIKE_TRIM = 6;

	/** The LIKE condition: the value (trimmed as flags say) matches the regular expression pattern. */
	public boolean isLike(CobolVar pattern, int flags) {
		// The whole text is passed, padding included; only the flags decide what is trimmed before
		// matching.
		return com.veltera.types.CobolVar.like(toString(), pattern.toString(), flags);
	}

	/** Whether every byte is a space or a letter of a case allowed. */
	private boolean isAlphabetic(boolean upper, boolean lower) {
		Memory mem = getMemory();
		for (int i = getOffset(), e = i + getLen(); i < e; i++) {
			byte b = mem.get(i);
			// Only ASCII letters count and a space always passes, so an item of spaces only, or of
			// length 0, is alphabetic.
			if (b != C_SPACE && !(upper && b >= 'A' && b <= 'Z') && !(lower && b >= 'a' && b <= 'z'))
				return false;
		}
		return true;
	}

	/**
	 * The kind of item as C$CARG and C$DARG give it, the codes of types.CobolVar.getType(): 16
	 * alphanumeric here, each other item class gives its own.
	 */
	public int getType() {
		return 16;
	}

	/** Marks the item as the REDEFINES of another: its value is always read from memory. */
	public void setAsRedefines() {
		redefines = true;
	}

	/** Called when the geometry of this copy changed, for subclasses that cache their end. */
	protected void updateEnd() {
	}

	public ICobolVar ieval() {
		return this;
	}

	/* ---------------- tables ---------------- */

	int offsetOf(int[] idxs) {
		int off = offset;
		// Subscripts beyond the declared levels are an error unless the item is in a dynamic
		// table; fewer subscripts than levels leave the remaining levels at their first
		// occurrence.
		int n = dimensions == null ? 0 : Math.min(dimensions.length, idxs.length);
		if (idxs.length > n && !inDynamicTable)
			throw new VelteraRuntimeException(1, name);
		for (int k = 0; k < n; k++) {
			int i = idxs[k];
			// A declared size of 0 sets no upper bound for that level; with arrayCheck off no
			// range is checked here.
			if (arrayCheck && (i < 1 || (dimensions[k] > 0 && i > dimensions[k])))
				throw new VelteraRuntimeException(1, name + "(" + i + ")");
			// With dimensions {3, 4}, sizes {40, 10}, offset 0 and subscripts (2, 3), off is 0 + 1
			// * 40 + 2 * 10 = 60.
			off += (i - 1) * dimensionsSize[k];
		}
		// past the storage itself a subscript is out of range whether or not it is checked
		Memory m = getMemory();
		if (m != null && len > 0 && (off < 0 || off + len > m.length))
			throw new VelteraRuntimeException(1, name + " " + java.util.Arrays.toString(idxs));
		return off;
	}

	void moveIndex(int[] idxs) {
		// Only this copy's position changes; offset still marks the first occurrence, so later
		// subscripts count from it again.
		curOffset = offsetOf(idxs);
		end = curOffset + len;
		updateEnd();
	}

	/**
	 * The item at offs bytes from the start of its record, where the OCCURS DEPENDING ON tables before
	 * it have slid it (-cod1); offsNC points this very item there, with no copy.
	 */
	public CobolVar offs(int offs) {
		return copy().offsNC(offs);
	}

	public CobolVar offsNC(int offs) {
		// offs replaces the declared position while offset - declOffset adds any link's shift: an
		// item declared at 20 in a group linked 100 bytes further, with offs 35, lands at 135.
		curOffset = offset - declOffset + offs;
		end = curOffset + len;
		updateEnd();
		return this;
	}

	CobolVar copy() {
		try {
			// Object.clone is shallow: the copy has its own offsets but shares memory, children,
			// dynElements and the other referenced objects with the original.
			return (CobolVar) clone();
		} catch (CloneNotSupportedException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	public CobolVar intAt(int idx) {
		return intAt(new int[] { idx });
	}

	public CobolVar intAt(int[] idxs) {
		if (inDynamicTable)
			return intDyAt(idxs);
		// The original keeps its position, so the result can be held while other subscripts of the
		// same item are evaluated.
		CobolVar r = copy();
		r.moveIndex(idxs);
		return r;
	}

	/** Points this very item at the occurrence, with no copy. */
	public CobolVar intAtNC(int idx) {
		return intAtNC(new int[] { idx });
	}

	public CobolVar intAtNC(int[] idxs) {
		// In a dynamic table the stored element is returned and this item is not moved, even here.
		if (inDynamicTable)
			return intDyAt(idxs);
		// This item itself now points at the occurrence; anyone holding it sees the new position.
		moveIndex(idxs);
		return this;
	}

	public CobolVar atNoClone(int[] idxs) {
		return intAtNC(idxs);
	}

	public ICobolVar intIAt(int index) {
		return intAt(index);
	}

	public ICobolVar intIAt(int[] indices) {
		return intAt(indices);
	}

	public ICobolVar intIAtNoClone(int[] indices) {
		return intAtNC(indices);
	}

	/** INITIALIZE of a dynamic table: with no subscripts (idx null) it is emptied and its counter is 0. */
	public void dynInitialize(Object idx) {
		// With subscripts only that occurrence is initialized, created first in a dynamic table;
		// an ordinary item without subscripts is initialized whole.
		if (idx instanceof int[])
			intAt((int[]) idx).defaultInitialize();
		else if (!inDynamicTable)
			defaultInitialize();
		else {
			// dynElements may be shared with another item through dynLink, which then loses its
			// occurrences too.
			dynElements.clear();
			dyMax = null;
			for (CobolVar v = this; v != null; v = v.parent)
				if (v.dynCounter != null) {
					v.dynCounter.set(0);
					break;
				}
		}
	}

	public void atDefaultInitialize(int idx) {
		intAt(idx).defaultInitialize();
	}

	public void atDefaultInitialize(int[] idxs) {
		intAt(idxs).defaultInitialize();
	}

	/**
	 * Makes the item an OCCURS DYNAMIC table: each occurrence gets its own storage, allocated when
	 * it is first used; the counter, if any, follows the highest occurrence used.
	 */
	public void setDynamic(NumericVar counter, int capacity, boolean initialized) {
		setInDynamic();
		dynCounter = counter;
		// The counter is zeroed at once, so a new dynamic table reports no occurrences until
		// intDyAt creates some.
		if (counter != null)
			counter.set(0);
	}

	/** OCCURS DEPENDING ON dep: the groups this table lies in take as many occurrences as dep says. */
	public void setDepending(NumericVar dep) {
		depending = dep;
		// Every enclosing group registers the table, not only the parent, so each level's getLen
		// shrinks; parent is already set by the group constructor.
		for (CobolVar p = parent; p != null; p = p.parent) {
			if (p.dependingTables == null)
				p.dependingTables = new Vector();
			p.dependingTables.addElement(this);
		}
	}

	/** Runs a change of this group over its whole storage, whatever its OCCURS DEPENDING ON items say. */
	private void atMaxLen(Runnable change) {
		Vector t = dependingTables;
		// With the list cleared getLen returns len, so the change sees the group at its full
		// declared size; finally puts the list back even when the change throws.
		dependingTables = null;
		try {
			change.run();
		} finally {
			dependingTables = t;
		}
	}

	public void setInDynamic() {
		inDynamicTable = true;
		if (dynElements == null)
			dynElements = new Hashtable();
	}

	void addDynamicVar(CobolVar v) {
		if (parent != null) {
			if (parent.dynamicVars == null)
				parent.dynamicVars = new Vector();
			parent.dynamicVars.addElement(v);
		}
	}

	CobolVar intDyAt(int[] idxs) {
		// The key joins the subscripts with commas, "2,3," for (2, 3), so each distinct subscript
		// list maps to one element.
		StringBuilder k = new StringBuilder();
		// dyMax takes the length of the first subscript list; deeper levels in later calls are not
		// recorded.
		if (dyMax == null)
			dyMax = new int[idxs.length];
		for (int i = 0; i < idxs.length; i++) {
			// Only the lower bound is checked: a dynamic table grows to any subscript.
			if (idxs[i] < 1)
				throw new VelteraRuntimeException(1, name + "(" + idxs[i] + ")");
			k.append(idxs[i]).append(',');
			if (i < dyMax.length && idxs[i] > dyMax[i])
				dyMax[i] = idxs[i];
		}
		CobolVar el = (CobolVar) dynElements.get(k.toString());
		if (el == null) {
			el = copy();
			el.inDynamicTable = false;
			el.dimensions = null;
			el.dimensionsSize = null;
			// cleared storage of its own, with as many (empty) dynamic areas as this item has
			el.memory = new MemMan(memory, Math.max(len, 0));
			el.offset = el.curOffset = 0;
			el.end = len;
			el.updateEnd();
			// A new occurrence starts initialized, so reading one not yet written gives its
			// initial value rather than leftover bytes.
			el.defaultInitialize();
			dynElements.put(k.toString(), el);
		}
		for (CobolVar v = this; v != null; v = v.parent)
			if (v.dynCounter != null) {
				// n is the subscript at the counter's own table depth, or the last one given if
				// fewer; the counter only grows, so after (5) then (3) it stays 5.
				int n = idxs[Math.min(v.dimensions.length, idxs.length) - 1];
				if (v.dynCounter.toint() < n)
					v.dynCounter.set(n);
				break;
			}
		return el;
	}

	/** The sizes of an OCCURS DYNAMIC table reached so far, from level idx down to 0. */
	void getDyDimensions(int[] dyDim, int idx) {
		for (int i = idx; i >= 0; i--)
			dyDim[i] = dyMax != null && i < dyMax.length ? dyMax[i] : 0;
	}

	public boolean dynLink(CobolVar src) {
		// Both items then share one element table, so an occurrence created or changed through
		// either is seen by the other.
		dynElements = src.dynElements;
		dyMax = src.dyMax;
		return true;
	}

	public void dynGroupSet(CobolVar src) {
		// At most the shorter of the two lengths is copied, with filling off; an empty source
		// changes nothing.
		if (src.getLen() > 0)
			set(src.getMemory(), src.getOffset(), Math.min(src.getLen(), getLen()), false);
	}

	public void allocMemory(int l) {
		memory.allocMemory(-1, l);
		len = l;
		end = curOffset + l;
	}

	/* ---------------- linkage ---------------- */

	/**
	 * Makes this item use the storage of other, as a LINKAGE item does with the caller's
	 * argument. The items declared under this one follow it.
	 */
	public CobolVar link(CobolVar other) {
		// Without an argument the item gets a manager over no Memory, so it has no storage until
		// linked again.
		if (other == null) {
			memory = new MemMan((Memory) null);
			return this;
		}
		Memory m = other.getMemory();
		// an ANY LENGTH item keeps its value apart from its main storage: that value is linked
		memory = m == null || m == other.memory.getMemory() ? other.memory : new MemMan(m);
		// The shift is relative to the current offset, so relinking does not accumulate: linked at
		// 40 and then at 10, from offset 0, the shifts are +40 and -30.
		shift(other.getOffset() - offset);
		return this;
	}

	public ICobolVar link(ICobolVar other) {
		return link((CobolVar) other);
	}

	public CobolVar link(Object other) {
		if (other instanceof CobolVar)
			return link((CobolVar) other);
		// A bare Memory places the item at its byte 0; any other object unlinks it.
		if (other instanceof Memory) {
			memory = new MemMan((Memory) other);
			shift(-offset);
			return this;
		}
		return link((CobolVar) null);
	}

	/** ADDRESS OF: where the item lies in its storage, 0 (NULL) for an item without storage. */
	public long getAddress() {
		Memory m = getMemory();
		// Includes curOffset, so a copy pointing at an occurrence gives that occurrence's address.
		return m == null ? 0 : m.getBaseAddress() + getOffset();
	}

	/** SET ADDRESS OF: the item lies at address a, as getAddress gives it; at NULL it has no storage. */
	public void setAddress(long a) {
		// A nonzero address is looked up as a Memory for the length in use and linked as a bare
		// Memory, so the item starts at its byte 0.
		link(a == 0 ? null : Memory.getMemory(a, getLen()));
	}

	private void shift(int delta) {
		offset += delta;
		curOffset += delta;
		end += delta;
		updateEnd();
		// Children move by the same delta, keeping their places inside the group, and their
		// updateEnd runs too.
		if (children != null)
			for (int i = 0; i < children.size(); i++)
				((CobolVar) children.elementAt(i)).shift(delta);
	}

	public CobolVar byRef() {
		// Only the flag changes; an item made by byVal keeps its own storage.
		byVal = false;
		return this;
	}

	/** A writable copy of this item, with its own storage, passed BY VALUE / BY CONTENT. */
	public CobolVar byVal() {
		CobolVar r = copy();
		// The bytes are read first, at the length in use, because r.memory is replaced just below.
		byte[] b = getBytes();
		// cleared storage, with as many (empty) dynamic areas as this item has
		r.memory = new MemMan(memory, b.length);
		r.offset = r.curOffset = 0;
		r.end = r.len;
		// Dropping the children keeps a later shift of the copy from moving the original's items;
		// clearing isFinal lets a copied literal be written.
		r.children = null;
		r.isFinal = false;
		r.updateEnd();
		// When the item reads from the manager's main storage the bytes are copied as they are;
		// otherwise they go through set so the item class stores them its own way.
		if (r.getMemory() == r.memory.getMemory())
			r.memory.getMemory().set(0, b, 0, b.length);
		else
			r.set(b, 0, b.length, false);
		r.byVal = true;
		return r;
	}

	public boolean isByVal() {
		return byVal;
	}

	public ICobolVar setByVal(boolean v) {
		return v ? byVal() : byRef();
	}

	public Enumeration getChildren() {
		return (children == null ? new Vector() : children).elements();
	}

	public Enumeration getRedefines() {
		return new Vector().elements();
	}

	public Object getOId() {
		return oid;
	}

	public void setOId(Object o) {
		oid = o;
	}

	public IXMLAttributes getIXMLAttributes() {
		return xmlAttributes;
	}

	/** Gives the item its XML name, held by id (a literal, or a data item when using). */
	public void setIdentifier(CobolVar id, boolean using) {
		// A new XMLAttributes replaces any earlier one, so the namespace and flags have to be set
		// after this call.
		xmlAttributes = new XMLAttributes(id, using);
	}

	/** Gives the item its XML namespace; it follows setIdentifier. */
	public void setNamespace(CobolVar ns, boolean using) {
		// xmlAttributes exists only once setIdentifier has run, so this setter and those below
		// need it first.
		xmlAttributes.namespace = ns;
		xmlAttributes.nsUsing = using;
	}

	/** Marks the item to be written as an attribute of its parent's XML element; it follows setIdentifier. */
	public void setAttribute(boolean attribute) {
		xmlAttributes.attribute = attribute;
	}

	/** IS [ELEMENT] RAW, BASE64BINARY, HEXBINARY, and USAGE CDATA: how XML GENERATE writes the value; they follow setIdentifier. */
	public void setRaw(boolean raw) {
		xmlAttributes.raw = raw;
	}

	public void setBase64Binary(boolean base64) {
		xmlAttributes.base64Binary = base64;
	}

	public void setHexBinary(boolean hex) {
		xmlAttributes.hexBinary = hex;
	}

	public void setCDATA(boolean cdata) {
		xmlAttributes.cdata = cdata;
	}

	/* ---------------- reading ---------------- */

	public byte[] getBytes() {
		Memory m = getMemory();
		// A new array on every call, taken at the current occurrence and the length in use.
		if (m == null || getLen() <= 0)
			return new byte[0];
		return copyBytes(m, getOffset(), getLen());
	}

	static byte[] copyBytes(Memory m, int off, int l) {
		byte[] r = new byte[l];
		for (int i = 0; i < l; i++)
			r[i] = m.get(off + i);
		return r;
	}

	public void getBytes(byte[] dest, int l) {
		byte[] b = getBytes();
		// Copies the smallest of l, the item's length and dest's length; the rest of dest is left
		// as it was.
		System.arraycopy(b, 0, dest, 0, Math.min(Math.min(l, b.length), dest.length));
	}

	public String toString() {
		return bytesToString(getBytes());
	}

	static String bytesToString(byte[] b) {
		try {
			return new String(b, encoding);
		} catch (UnsupportedEncodingException e) {
			return new String(b);
		}
	}

	static byte[] stringToBytes(String s) {
		try {
			return s.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	/** The value as a number: the text of the item read as a decimal number, 0 when it is not one. */
	CobolNum textValue() {
		// CobolNum.get reports text that is not a number through err[0] rather than by throwing.
		boolean[] err = new boolean[1];
		CobolNum r = CobolNum.get(toString(), isDecPointComma, err);
		if (!err[0])
			return r;
		// not a number: the digits of the bytes, as an unsigned integer
		byte[] b = getBytes();
		long v = 0;
		// Only the last 18 bytes are used, so the value fits in a long; each byte gives its low
		// four bits mod 10, so "A1B2" gives 1122 and 'Z' gives 0.
		for (int i = Math.max(0, b.length - 18); i < b.length; i++)
			v = v * 10 + (b[i] & 0x0f) % 10;
		return CobolNum.noo(v, 0);
	}

	public boolean toboolean() {
		return toint() != 0;
	}

	public byte tobyte() {
		// Goes through toint, so only the low 8 bits of the integer value remain.
		return (byte) toint();
	}

	public char tochar() {
		String s = toString();
		return s.length() > 0 ? s.charAt(0) : ' ';
	}

	public short toshort() {
		return (short) textValue().longValue();
	}

	public int toint() {
		// Narrowed from long, so a value beyond the int range wraps: 3000000000 gives -1294967296.
		return (int) textValue().longValue();
	}

	public long tolong() {
		return textValue().longValue();
	}

	public float tofloat() {
		return textValue().floatValue();
	}

	public double todouble() {
		return textValue().doubleValue();
	}

	/* ---------------- writing ---------------- */

	public abstract boolean set(Memory src, int srcStart, int srcLen, boolean filling);

	public abstract boolean set(byte[] src, int srcStart, int srcLen, boolean filling);

	public boolean set(Memory src) {
		return set(src, 0, src.length, true);
	}

	public boolean set(byte[] src) {
		return set(src, 0, src.length, true);
	}

	public boolean set(String value) {
		return set(value, true);
	}

	public boolean set(String value, boolean filling) {
		byte[] b = stringToBytes(value);
		return set(b, 0, b.length, filling);
	}

	public boolean set(boolean value) {
		return set(value ? 1L : 0L);
	}

	public boolean set(byte value) {
		return set((long) value);
	}

	public boolean set(char value) {
		return set(String.valueOf(value));
	}

	public boolean set(short value) {
		return set((long) value);
	}

	public boolean set(int value) {
		return set((long) value);
	}

	public boolean set(long value) {
		// Numbers are set as their decimal text, -5 as "-5", and the item class decides how to
		// store it.
		return set(Long.toString(value));
	}

	public boolean set(float value) {
		return set(CobolNum.noo(value));
	}

	public boolean set(double value) {
		return set(CobolNum.noo(value));
	}

	public boolean set(CobolNum value) {
		return set(value.toString());
	}

	/** MOVE src TO this. */
	public CobolVar set(CobolVar src) {
		// A null source moves spaces; otherwise the source's moveTo picks the rule by the
		// destination's class.
		if (src == null)
			setSpace();
		else
			src.moveTo(this);
		return this;
	}

	/** A value handed back by a call or an object: nothing changes for null. */
	public boolean set(Object value) {
		// Null and CobolVar values give false; CobolVar is tested before ICobolVar so such a value
		// is moved, not turned into text.
		if (value == null)
			return false;
		if (value instanceof CobolVar) {
			set((CobolVar) value);
			return false;
		}
		if (value instanceof String)
			return set((String) value);
		if (value instanceof byte[])
			return set((byte[]) value);
		if (value instanceof Number) {
			Number n = (Number) value;
			// Double and Float go through double so fractions survive; other Numbers are truncated
			// by longValue.
			if (value instanceof Double || value instanceof Float)
				return set(n.doubleValue());
			return set(n.longValue());
		}
		if (value instanceof ICobolVar)
			return set(((ICobolVar) value).toString());
		return set(String.valueOf(value));
	}

	public void setValue(ICobolVar src) {
		// A null source changes nothing; an item of another class is set from its text.
		if (src instanceof CobolVar)
			((CobolVar) src).moveTo(this);
		else if (src != null)
			set(src.toString());
	}

	public void setValue(CobolVar src) {
		src.moveTo(this);
	}

	public void setUsingMaxLen(byte[] src) {
		// Inside atMaxLen getLen gives the full declared size, so the bytes can reach the unused
		// DEPENDING ON occurrences; a longer source is cut at that size.
		atMaxLen(() -> set(src, 0, Math.min(src.length, getLen()), true));
	}

	public void setSpace() {
		fill(C_SPACE);
	}

	public void setZero() {
		fill(C_0);
	}

	public void setAllZero() {
		setZero();
	}

	public void setLowValues() {
		fill((byte) 0);
	}

	public void setHighValues() {
		fill((byte) -1);
	}

	public void setQuote() {
		fill(C_QUOT_MK);
	}

	void fill(byte b) {
		Memory m = getMemory();
		// When the group holds its own DEPENDING ON item, the length in use depends on the very
		// bytes being overwritten, so the whole declared len is filled instead.
		if (m != null)
			m.fill(getOffset(), getOffset() + (holdsDepending() ? len : getLen()), b);
	}

	/** True when this group holds the DEPENDING ON item of one of its tables: a MOVE takes it at its largest. */
	private boolean holdsDepending() {
		// Walks up from each table's DEPENDING ON item; a counter declared outside this group
		// gives false.
		for (int i = 0; dependingTables != null && i < dependingTables.size(); i++)
			for (CobolVar p = ((CobolVar) dependingTables.elementAt(i)).depending.parent; p != null; p = p.parent)
				if (p == this)
					return true;
		return false;
	}

	/** INITIALIZE with no REPLACING: spaces for alphanumeric items, zero for numeric ones. */
	public abstract void defaultInitialize();

	public void initialize(int[] categories, ICobolVar[] src, boolean filler) {
		CobolVar[] s = null;
		if (src != null) {
			s = new CobolVar[src.length];
			// Every element is cast to CobolVar; a null stays null and the elementary initialize
			// skips it.
			for (int i = 0; i < src.length; i++)
				s[i] = (CobolVar) src[i];
		}
		initialize(categories, s, filler);
	}

	/**
	 * INITIALIZE: a group initializes the items declared under it (FILLER ones only when filler is
	 * set), every occurrence of those in a table, and an elementary item itself.
	 */
	public void initialize(int[] categories, CobolVar[] src, boolean filler) {
		// curOffset - offset is how far this copy lies from the first occurrence; every item under
		// it is displaced by the same amount.
		initializeAt(categories, src, filler, curOffset - offset);
	}

	/** Initializes this item, which lies delta bytes past where its group was declared. */
	private void initializeAt(int[] categories, CobolVar[] src, boolean filler, int delta) {
		if (children == null || children.size() == 0) {
			initialize(categories, src);
			return;
		}
		int pd = dimensions == null ? 0 : dimensions.length;
		for (int i = 0; i < children.size(); i++) {
			CobolVar c = (CobolVar) children.elementAt(i);
			// Without filler, items named FILLER in any case, or with no name, are skipped
			// together with everything under them.
			if (!filler && (c.name == null || c.name.length() == 0 || "FILLER".equalsIgnoreCase(c.name)))
				continue;
			int cd = c.dimensions == null ? 0 : c.dimensions.length;
			// Levels the child shares with this group are fixed by delta; only its further levels
			// are iterated: a group with dimensions {3} and a child with {3, 4} starts at level 1
			// and covers 4 occurrences.
			c.initializeTable(categories, src, filler, delta, Math.min(pd, cd), 0);
		}
	}

	/** Initializes the occurrences of this item from table level lvl on, extra bytes past delta. */
	private void initializeTable(int[] categories, CobolVar[] src, boolean filler, int delta, int lvl, int extra) {
		int cd = dimensions == null ? 0 : dimensions.length;
		// At the bottom a copy is pointed at the occurrence and initialized as a group in its own
		// right, so nested groups and tables are reached.
		if (lvl >= cd) {
			CobolVar cc = copy();
			cc.curOffset = offset + delta + extra;
			cc.end = cc.curOffset + len;
			cc.updateEnd();
			// The displacement is recomputed from the copy, so its own children move with the
			// occurrence as well.
			cc.initializeAt(categories, src, filler, cc.curOffset - offset);
			return;
		}
		// Declared sizes are used, not DEPENDING ON or dynamic counts, so every declared
		// occurrence is initialized; for a level of size 10 the extras are 0, 10, 20 and so on.
		for (int i = 0; i < dimensions[lvl]; i++)
			initializeTable(categories, src, filler, delta, lvl + 1, extra + i * dimensionsSize[lvl]);
	}

	/** INITIALIZE of an elementary item: REPLACING a category by a value, or the default. */
	protected void initialize(int[] categories, CobolVar[] src) {
		// Without REPLACING the default applies; with it, the first entry of this item's category
		// that has a value is moved, and an item of any other category is left unchanged.
		if (src == null || categories == null) {
			defaultInitialize();
			return;
		}
		int cat = getCategory();
		for (int i = 0; i < categories.length; i++)
			if (categories[i] == cat && src[i] != null) {
				src[i].moveTo(this);
				return;
			}
	}

	/** The INITIALIZE category: 1 alphabetic, 2 alphanumeric, 3 alphanumeric edited, 4 numeric, 5 numeric edited, 6 national. */
	int getCategory() {
		// REPLACING entries are matched against this code; it is alphanumeric for this class.
		return 2;
	}

	/* ---------------- MOVE ---------------- */

	public ICobolVar moveTo(ICobolVar dest) {
		// An item outside this class hierarchy receives the value as text.
		if (dest instanceof CobolVar)
			return moveTo((CobolVar) dest);
		dest.set(toString());
		return this;
	}

	/** MOVE this TO dest, picking the rule from the class of dest. */
	public CobolVar moveTo(CobolVar dest) {
		// The first matching instanceof decides, so the order chooses the rule for a class that
		// extends another; any other destination takes the raw bytes with filling on.
		if (dest instanceof NumericVar)
			return moveTo((NumericVar) dest);
		if (dest instanceof PicNumEdit)
			return moveTo((PicNumEdit) dest);
		if (dest instanceof PicN)
			return moveTo((PicN) dest);
		if (dest instanceof PicG)
			return moveTo((PicG) dest);
		if (dest instanceof PicX)
			return moveTo((PicX) dest);
		dest.set(getMemory(), getOffset(), getLen(), true);
		return this;
	}

	public abstract CobolVar moveTo(PicX dest);

	public abstract CobolVar moveTo(NumericVar dest);

	public CobolVar moveTo(PicN dest) {
		return moveTo((PicX) dest);
	}

	public CobolVar moveTo(PicG dest) {
		return moveTo((PicX) dest);
	}

	public CobolVar moveTo(PicNumEdit dest) {
		return moveTo((PicX) dest);
	}

	/** MOVE to a group that holds the DEPENDING ON item of its table: the group is taken at its largest. */
	public CobolVar moveToDepOnGroupItem(CobolVar dest) {
		// During the move dest reports its full declared length, so the move covers every declared
		// occurrence whatever its counter held before.
		dest.atMaxLen(() -> moveTo(dest));
		return this;
	}

	/** Moves this value to every occurrence of a table. */
	public void moveToTable(CobolVar dest, int[] idxs, int[] nDim, int dim) {
		// idxs is filled in place from dim on, outermost first: for nDim {2, 3} the order is
		// (1,1), (1,2), (1,3), (2,1) and so on. Each element is a fresh copy from intAt, and idxs
		// keeps the last subscripts afterwards.
		int n = nDim[dim];
		for (int i = 1; i <= n; i++) {
			idxs[dim] = i;
			if (dim == nDim.length - 1)
				moveTo(dest.intAt(idxs));
			else
				moveToTable(dest, idxs, nDim, dim + 1);
		}
	}

	/* ---------------- compare ---------------- */

	/** IF this = val for an operand of any class: ALL literals repeat, numbers give their digits. */
	public int compareTo(CobolVar val) {
		// ALL literals compare themselves against this item; the sign is flipped because the
		// operands are swapped.
		if (val instanceof LiteralAll)
			return -((LiteralAll) val).compareTo(this);
		if (val instanceof NumericLiteralAll)
			return -((NumericLiteralAll) val).compareTo(this);
		if (val instanceof NumericVar)
			return compareTo((NumericVar) val);
		return compareBytes(this, val, null);
	}

	public int compareTo(CobolVar val, int[] collSeq) {
		if (val instanceof LiteralAll)
			return -((LiteralAll) val).compareTo(this, collSeq);
		if (val instanceof NumericLiteralAll)
			return -((NumericLiteralAll) val).compareTo(this, collSeq);
		if (val instanceof NumericVar)
			return compareTo((NumericVar) val, collSeq);
		return compareBytes(this, val, collSeq);
	}

	public int compareTo(PicX val) {
		return compareTo((CobolVar) val);
	}

	public int compareTo(PicX val, int[] collSeq) {
		return compareTo((CobolVar) val, collSeq);
	}

	/** Against a numeric item: its digits, as if moved to an alphanumeric item. */
	public int compareTo(NumericVar nv) {
		return compareBytes(this, new PicX(nv.toDigits()), null);
	}

	public int compareTo(NumericVar nv, int[] collSeq) {
		return compareBytes(this, new PicX(nv.toDigits()), collSeq);
	}

	public int compareTo(LiteralAll val) {
		return -val.compareTo(this);
	}

	public int compareTo(NumericLiteralAll val) {
		return -val.compareTo(this);
	}

	public int compareTo(NumericLiteralAll val, int[] collSeq) {
		return -val.compareTo(this, collSeq);
	}

	public int compareTo(PicN val) {
		return compareTo((CobolVar) val);
	}

	public int compareTo(PicN val, int[] collSeq) {
		return compareTo((CobolVar) val, collSeq);
	}

	/**
	 * An alphanumeric comparison: byte by byte, the shorter side padded with spaces (with the
	 * figurative's own character when the other side is a figurative constant).
	 */
	static int compareBytes(CobolVar a, CobolVar b, int[] collSeq) {
		// A figurative on the right is tested first, so when both sides are figurative the right
		// one decides the fill character.
		int fb = b.getFigurativeType();
		if (fb <= FIG_SPACE && fb >= FIG_QUOTE)
			return compareToFig(a, figByte(fb), collSeq);
		int fa = a.getFigurativeType();
		if (fa <= FIG_SPACE && fa >= FIG_QUOTE)
			return -compareToFig(b, figByte(fa), collSeq);
		Memory m1 = a.getMemory(), m2 = b.getMemory();
		int o1 = a.getOffset(), o2 = b.getOffset();
		int l1 = a.getLen(), l2 = b.getLen();
		// Only the sign counts: "AB" against "ABC" compares a padding space (32) with 'C' (67) and
		// gives -35, while "AB" and "AB " are equal.
		int n = Math.max(l1, l2);
		for (int i = 0; i < n; i++) {
			// Bytes are taken unsigned so high values sort after low ones.
			int c1 = i < l1 ? m1.get(o1 + i) & 0xff : ' ';
			int c2 = i < l2 ? m2.get(o2 + i) & 0xff : ' ';
			// collSeq maps every byte value, padding included, so it needs 256 entries.
			if (collSeq != null) {
				c1 = collSeq[c1];
				c2 = collSeq[c2];
			}
			if (c1 != c2)
				return c1 - c2;
		}
		return 0;
	}

	static byte figByte(int fig) {
		switch (fig) {
		case FIG_ZERO:
			return C_0;
		case FIG_QUOTE:
			return C_QUOT_MK;
		default:
			return C_SPACE;
		}
	}

	private static int compareToFig(CobolVar a, byte f, int[] collSeq) {
		Memory m = a.getMemory();
		int c2 = f & 0xff;
		if (collSeq != null)
			c2 = collSeq[c2];
		// An item of length 0 is equal to any figurative.
		for (int i = a.getOffset(), e = i + a.getLen(); i < e; i++) {
			int c1 = m.get(i) & 0xff;
			if (collSeq != null)
				c1 = collSeq[c1];
			if (c1 != c2)
				return c1 - c2;
		}
		return 0;
	}

	/* ---------------- reference modification ---------------- */

	/** The substring (start:subLen), 1-based, as an alphanumeric item on the same storage. */
	public PicX sub(int start, int subLen) {
		int l = getLen();
		// With checking on, a start below 1, a length below 1 or a substring past the end throws;
		// otherwise the values are clamped below.
		if (substringCheck && (start < 1 || subLen < 1 || start + subLen - 1 > l))
			throw new VelteraRuntimeException(1, name + "(" + start + ":" + subLen + ") [" + l + "]");
		if (start < 1)
			start = 1;
		// With length 10, (8:5) gives 3 bytes from offset 7, and (12:2) gives a length of 0.
		int maxLen = l - (start - 1);
		if (maxLen < 0)
			maxLen = 0;
		if (subLen <= 0 && !substr0lenAll)
			subLen = 0;
		// A length of 0 or less means the rest of the item when zero_len_all is set, otherwise an
		// empty substring.
		if (subLen <= 0 && substr0lenAll)
			subLen = maxLen;
		if (subLen > maxLen)
			subLen = maxLen;
		// The result shares the storage manager, so writing it changes this item.
		PicX r = new PicX(memory, getOffset() + start - 1, subLen, isDecPointComma);
		r.name = name;
		// When the manager reports itself dynamic, the substring gets a manager over the Memory
		// the item has now.
		if (memory.isDynamic())
			r.memory = new MemMan(getMemory());
		return r;
	}

	/** The substring from start to the end. */
	public PicX sub(int start) {
		return sub(start, getLen() - start + 1);
	}

	public ICobolVar intISub(int start, int subLen) {
		return sub(start, subLen);
	}

	public ICobolVar intISub(int start) {
		return sub(start);
	}

	public ICobolVar intICopy() {
		return copy();
	}

	/* ---------------- INSPECT, STRING, UNSTRING ---------------- */

	/** The bytes an operand of INSPECT, STRING or UNSTRING stands for. */
	static byte[] operand(CobolVar v) {
		int f = v.getFigurativeType();
		// A figurative stands for one byte; an ALL literal gives its bytes once, and callers
		// repeat them where needed.
		if (f <= FIG_SPACE && f >= FIG_QUOTE)
			return new byte[] { figByte(f) };
		return v.getBytes();
	}

	/** Whether the operand is a figurative or ALL literal, which matches any of its repetitions. */
	private static boolean isAllOperand(CobolVar v) {
		int f = v.getFigurativeType();
		return v.isAll() || (f <= FIG_SPACE && f >= FIG_QUOTE);
	}

	/** The range [from, to) of this item an INSPECT phrase works on, from its BEFORE/AFTER. */
	private int[] inspectRange(byte[] data, CobolVar before, CobolVar after) {
		int from = 0, to = data.length;
		// When AFTER is not found the range is empty; BEFORE is searched only from the AFTER point
		// and ends the range when found. For "AB*CD*EF" with AFTER "*" and BEFORE "*" the range is
		// [3, 5), "CD".
		if (after != null) {
			byte[] a = operand(after);
			int i = indexOf(data, a, 0, data.length);
			from = i < 0 ? data.length : i + a.length;
		}
		if (before != null) {
			byte[] b = operand(before);
			int i = indexOf(data, b, from, data.length);
			if (i >= 0)
				to = i;
		}
		return new int[] { from, Math.max(from, to) };
	}

	static int indexOf(byte[] data, byte[] pat, int from, int to) {
		// An empty pattern never matches, so an empty delimiter or target finds nothing.
		if (pat.length == 0)
			return -1;
		outer: for (int i = from; i + pat.length <= to; i++) {
			for (int j = 0; j < pat.length; j++)
				if (data[i + j] != pat[j])
					continue outer;
			return i;
		}
		return -1;
	}

	private static boolean matchAt(byte[] data, int i, byte[] pat, int to) {
		if (i + pat.length > to)
			return false;
		for (int j = 0; j < pat.length; j++)
			if (data[i + j] != pat[j])
				return false;
		return true;
	}

	/** INSPECT ... TALLYING: types 1 ALL, 2 LEADING, 3 FIRST, 4 CHARACTERS. */
	public void inspect(NumericVar[] counters, int[] types, CobolVar[] values, CobolVar[] before,
			CobolVar[] after, boolean[] trailing) {
		byte[] data = getBytes();
		int n = types.length;
		// One position moves through the data; at each position the phrases are tried in order and
		// the first that matches consumes bytes, so an earlier phrase takes precedence.
		int[][] ranges = new int[n][];
		byte[][] pats = new byte[n][];
		boolean[] leadingDone = new boolean[n];
		long[] counts = new long[n];
		for (int k = 0; k < n; k++) {
			ranges[k] = inspectRange(data, before[k], after[k]);
			// A phrase with no value, as CHARACTERS, gets a one-byte placeholder so pats holds no
			// nulls.
			pats[k] = values[k] == null ? new byte[] { 0 } : operand(values[k]);
		}
		int i = 0;
		while (i < data.length) {
			boolean matched = false;
			for (int k = 0; k < n && !matched; k++) {
				if (i < ranges[k][0] || i >= ranges[k][1])
					continue;
				switch (types[k]) {
				case 4:
					counts[k]++;
					i++;
					matched = true;
					break;
				case 1:
				case 2:
				case 3:
					// LEADING counts only a run from the range start: with "00120" and LEADING "0"
					// it counts positions 0 and 1, stops at the '1', and gives 2.
					if (types[k] == 2 && (leadingDone[k] || i != ranges[k][0] + leadLen(k, counts, pats)))
						break;
					// FIRST counts one match at most.
					if (types[k] == 3 && counts[k] > 0)
						break;
					if (matchAt(data, i, pats[k], ranges[k][1])) {
						counts[k]++;
						i += pats[k].length;
						matched = true;
					} else if (types[k] == 2)
						leadingDone[k] = true;
					break;
				default:
					break;
				}
			}
			if (!matched) {
				// A position no phrase matched ends the run of every LEADING phrase whose range
				// has begun.
				for (int k = 0; k < n; k++)
					if (types[k] == 2 && i >= ranges[k][0])
						leadingDone[k] = true;
				i++;
			}
		}
		// Counts are added to the counters, not stored, so a counter keeps what it held before the
		// INSPECT.
		for (int k = 0; k < n; k++)
			if (counters[k] != null && counts[k] != 0)
				counters[k].addToMe(counts[k]);
	}

	private static int leadLen(int k, long[] counts, byte[][] pats) {
		return (int) counts[k] * pats[k].length;
	}

	/** INSPECT ... REPLACING: types 1 ALL, 2 LEADING, 3 FIRST, 4 CHARACTERS. */
	public void inspect(int[] types, CobolVar[] targets, CobolVar[] repls, CobolVar[] before,
			CobolVar[] after, boolean[] trailing) {
		byte[] data = getBytes();
		int n = types.length;
		int[][] ranges = new int[n][];
		byte[][] pats = new byte[n][];
		byte[][] reps = new byte[n][];
		boolean[] done = new boolean[n];
		for (int k = 0; k < n; k++) {
			// Ranges are found on the data before any replacement, so a replacement cannot move a
			// BEFORE or AFTER point.
			ranges[k] = inspectRange(data, before[k], after[k]);
			pats[k] = targets[k] == null ? new byte[] { 0 } : operand(targets[k]);
			reps[k] = operand(repls[k]);
			// A figurative or ALL replacement is repeated to the target's length: SPACES for "ABC"
			// becomes three spaces.
			if (isAllOperand(repls[k]) && reps[k].length < pats[k].length) {
				byte[] r = new byte[pats[k].length];
				for (int j = 0; j < r.length; j++)
					r[j] = reps[k][j % reps[k].length];
				reps[k] = r;
			}
		}
		int i = 0;
		while (i < data.length) {
			boolean matched = false;
			for (int k = 0; k < n && !matched; k++) {
				if (done[k] || i < ranges[k][0] || i >= ranges[k][1])
					continue;
				if (types[k] == 4) {
					// CHARACTERS puts the first byte of the replacement in place of each byte.
					data[i] = reps[k][0];
					i++;
					matched = true;
				} else if (matchAt(data, i, pats[k], ranges[k][1])) {
					// A replacement longer than the target is cut to it; a shorter one leaves the
					// target's last bytes as they were.
					System.arraycopy(reps[k], 0, data, i, Math.min(reps[k].length, pats[k].length));
					i += pats[k].length;
					matched = true;
					// FIRST is finished after one replacement, LEADING at its first miss.
					if (types[k] == 3)
						done[k] = true;
				} else if (types[k] == 2)
					done[k] = true;
			}
			if (!matched) {
				for (int k = 0; k < n; k++)
					if (types[k] == 2 && i >= ranges[k][0])
						done[k] = true;
				i++;
			}
		}
		// The data is written back once, after all phrases, with no conversion.
		setRaw(data);
	}

	/** Writes the bytes of this item as they are, with no conversion (INSPECT works on them). */
	void setRaw(byte[] data) {
		if (!isFinal && data.length > 0)
			getMemory().set(getOffset(), data, 0, Math.min(data.length, getLen()));
	}

	/** INSPECT ... CONVERTING from TO to. */
	public void inspect(CobolVar from, CobolVar to) {
		inspect(from, to, null, null, false);
	}

	/** INSPECT ... CONVERTING from TO to BEFORE INITIAL before AFTER INITIAL after. */
	public void inspect(CobolVar from, CobolVar to, CobolVar before, CobolVar after, boolean trailing) {
		byte[] f = operand(from);
		byte[] t = operand(to);
		byte[] data = getBytes();
		int[] range = inspectRange(data, before, after);
		for (int i = range[0]; i < range[1]; i++)
			for (int j = 0; j < f.length; j++)
				if (data[i] == f[j]) {
					// Each byte takes the TO character at the place of its first match in FROM, TO
					// repeating when shorter: with FROM "ABC" and TO "xy", A becomes x, B y and C
					// x; an empty TO changes nothing.
					data[i] = t.length == 0 ? data[i] : t[j < t.length ? j : j % t.length];
					break;
				}
		setRaw(data);
	}

	/**
	 * STRING src DELIMITED BY delims INTO this [WITH POINTER pointer]. A null delimiter is
	 * DELIMITED BY SIZE. Returns true on overflow.
	 */
	public boolean string(CobolVar[] src, CobolVar[] delims, boolean[] allOcc, NumericVar pointer,
			boolean countUsingDelimiter) {
		Memory mem = getMemory();
		int l = getLen();
		// A pointer outside 1 to the item's length writes nothing, leaves the pointer unchanged
		// and reports overflow.
		int p = pointer == null ? 1 : pointer.toint();
		if (p < 1 || p > l)
			return true;
		boolean overflow = false;
		// every source is read before the item is written: a source may be the item itself
		byte[][] ss = new byte[src.length][];
		int[] ns = new int[src.length];
		for (int i = 0; i < src.length; i++) {
			ss[i] = src[i] == null ? new byte[0] : operand(src[i]);
			// Only bytes before the first occurrence of the delimiter are sent; when it is absent,
			// or the delimiter is null, the whole source is sent.
			int d = src[i] != null && delims != null && delims[i] != null ? indexOf(ss[i], operand(delims[i]), 0, ss[i].length) : -1;
			ns[i] = d >= 0 ? d : ss[i].length;
		}
		for (int i = 0; i < src.length && !overflow; i++) {
			byte[] s = ss[i];
			int n = ns[i];
			for (int k = 0; k < n; k++) {
				// With length 5, pointer 4 and source "ABC", A and B go to positions 4 and 5, then
				// C overflows and later sources are skipped.
				if (p > l) {
					overflow = true;
					break;
				}
				// Bytes are put directly, with no padding, so the rest of the item keeps its old
				// content.
				mem.put(curOffset + p - 1, s[k]);
				p++;
			}
		}
		// The pointer ends one past the last byte written, 6 in the example above.
		if (pointer != null)
			pointer.set((long) p);
		return overflow;
	}

	public boolean stringByte(CobolVar[] src, CobolVar[] delims, boolean[] allOcc, NumericVar pointer) {
		return string(src, delims, allOcc, pointer, true);
	}

	public boolean stringByte(CobolVar[] src, CobolVar[] delims, boolean[] allOcc, NumericVar pointer,
			boolean countUsingDelimiter) {
		return string(src, delims, allOcc, pointer, countUsingDelimiter);
	}

	/**
	 * UNSTRING this DELIMITED BY delims (ALL when allDelims) INTO into, DELIMITER IN delimIn,
	 * COUNT IN counts, WITH POINTER pointer, TALLYING IN tallying. Returns true on overflow.
	 */
	public boolean unstring(CobolVar[] delims, boolean[] allDelims, CobolVar[] into, CobolVar[] delimIn,
			NumericVar[] counts, NumericVar pointer, NumericVar tallying, boolean countUsingDelimiter) {
		byte[] data = getBytes();
		// A pointer outside the data reports overflow and changes nothing.
		int p = pointer == null ? 1 : pointer.toint();
		if (p < 1 || p > data.length)
			return true;
		int pos = p - 1;
		int filled = 0;
		for (int i = 0; i < into.length; i++) {
			if (pos >= data.length)
				break;
			int stop = data.length, dlen = 0, which = -1;
			// Without delimiters each receiving item takes as many bytes as its own length.
			if (delims == null && into[i] != null)
				stop = Math.min(data.length, pos + into[i].getLen());
			if (delims != null)
				for (int k = 0; k < delims.length; k++) {
					if (delims[k] == null)
						continue;
					byte[] d = operand(delims[k]);
					int at = indexOf(data, d, pos, data.length);
					// The earliest delimiter in the data wins; at the same place the one listed
					// first wins, because the test is strictly before stop.
					if (at >= 0 && at < stop) {
						stop = at;
						dlen = d.length;
						which = k;
					}
				}
			byte[] part = new byte[stop - pos];
			System.arraycopy(data, pos, part, 0, part.length);
			int next = stop + dlen;
			// With ALL, repeats of the matched delimiter right after it are skipped, so a run of
			// commas separates only once.
			if (which >= 0 && allDelims != null && allDelims[which]) {
				byte[] d = operand(delims[which]);
				while (matchAt(data, next, d, data.length))
					next += d.length;
			}
			if (into[i] != null) {
				// The part goes through a temporary alphanumeric item so the receiving item
				// applies its own MOVE rule.
				PicX tmp = new PicX(part, false);
				tmp.moveTo(into[i]);
			}
			if (delimIn != null && delimIn[i] != null) {
				// The delimiter found is stored, or spaces when the part ran to the end of the
				// data.
				if (which >= 0)
					delimIn[i].set(operand(delims[which]));
				else
					delimIn[i].setSpace();
			}
			if (counts != null && counts[i] != null)
				counts[i].set((long) part.length);
			// filled counts the receiving items reached, and tallying is increased by it, not set.
			filled++;
			pos = next;
		}
		if (pointer != null)
			pointer.set((long) (pos + 1));
		if (tallying != null)
			tallying.addToMe(filled);
		// Overflow means data is left once every receiving item has its part: "AB,CD,EF" into two
		// items stops at byte index 6 of 8 and returns true.
		return pos < data.length;
	}

	public boolean unstringByte(CobolVar[] delims, boolean[] allDelims, CobolVar[] into, CobolVar[] delimIn,
			NumericVar[] counts, NumericVar pointer, NumericVar tallying, boolean countUsingDelimiter) {
		return unstring(delims, allDelims, into, delimIn, counts, pointer, tallying, countUsingDelimiter);
	}

	/** UNSTRING without DELIMITED BY: each receiving item takes as many characters as its size. */
	public boolean unstring(CobolVar[] into, NumericVar pointer, NumericVar tallying, boolean countUsingDelimiter) {
		return unstring(null, null, into, null, null, pointer, tallying, countUsingDelimiter);
	}

	public boolean unstringByte(CobolVar[] into, NumericVar pointer, NumericVar tallying, boolean countUsingDelimiter) {
		return unstring(into, pointer, tallying, countUsingDelimiter);
	}

	/** The text of a STRING delimiter as a string (null when there is none). */
	String myToString(CobolVar delim) {
		if (delim == null)
			return null;
		// A figurative delimiter gives its single character.
		int f = delim.getFigurativeType();
		if (f <= FIG_SPACE && f >= FIG_QUOTE)
			return String.valueOf((char) figByte(f));
		return delim.toString();
	}
}
