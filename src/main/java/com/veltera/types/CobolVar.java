/*
 * Holds COBOL data items as byte ranges in shared byte arrays, and gives each item its storage and
 * absolute offset by walking up its parent chain. Members, linked items, occurrences from at/atNC
 * and reference modifications from sub therefore all read and write the outermost array. OCCURS
 * DYNAMIC tables are the exception: their occurrences are built on demand as separate copies with
 * arrays of their own. Every write ends in changed(), so that this item, its enclosing groups and
 * its plain members reread their cached values. OCCURS DEPENDING ON tables shorten their enclosing
 * groups through curLen, which getBytes, set, fill and toString all measure with.
 */
package com.veltera.types;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.Vector;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.IXMLAttributes;
import com.veltera.rts.VelteraRuntimeException;

/**
 * Base of every data item of the byte[] runtime. An item is len bytes at an offset: in its own
 * byte[] (a level 01 or 77 item, a literal), or, for a member of a group, at an offset within
 * its parent item, so that the member follows the parent when the parent is linked to other
 * storage. An OCCURS item keeps, per level (outermost first), the size of one occurrence and
 * the number of occurrences; at/atNC give an occurrence as an item of its own.
 */
public abstract class CobolVar implements ICobolVar, Cloneable, Serializable {
	private static final long serialVersionUID = 123L;

	/** The character set of the bytes of alphanumeric items. */
	public static String encoding = System.getProperty("file.encoding", "ISO-8859-1");

	/** Error number of a subscript or reference modification out of range. */
	static final int OUT_OF_RANGE = 1;

	/** Own storage, when the item is no member of a group. */
	protected byte[] memory;
	/** The group this item lies in, or null. */
	protected CobolVar parent;
	/** Offset in the parent, or in memory when there is no parent. */
	protected int offset;
	/** The offset as declared: members of a group are declared with offsets in the storage of the outermost group. */
	protected int declOffset;
	/**
	 * Declared length in bytes; for a group holding OCCURS DEPENDING ON tables this is the largest
	 * length, and curLen gives the length in use.
	 */
	protected int len;
	/** Size in bytes of one occurrence, per OCCURS level, outermost first; null if none. */
	protected int[] dimensionsSize;
	/** Number of occurrences per OCCURS level, outermost first; null if none. */
	protected int[] dimensions;
	/**
	 * Used in error messages and, by initializeAll, to skip members whose name starts with FILLER.
	 */
	protected String name;
	protected boolean isDecPointComma;
	protected boolean isExternal;
	/** A literal or a figurative constant: it is never changed. */
	protected boolean isFinal;
	/**
	 * Set by byVal() and setByVal and read back by isByVal; nothing else here reads it.
	 */
	protected boolean byVal;
	/**
	 * Members with this flag are skipped by initialize.
	 */
	protected boolean isRedefines;
	/**
	 * Marks an item that is, or lies in, an OCCURS DYNAMIC table; at, getDimensions and
	 * dynInitialize then look for the outermost such table.
	 */
	protected boolean inDynamic;
	/** OCCURS DYNAMIC: the occurrences made so far, each a copy of the item with storage of its own; else null. */
	protected Vector<CobolVar> dynOccurs;
	/** OCCURS DYNAMIC: the CAPACITY counter (or null) and the TO limit (0: none). */
	protected NumericVar dynCapacity;
	protected int dynMax;
	/** OCCURS DEPENDING ON: the item that holds the number of occurrences in use, or null. */
	protected NumericVar depending;
	/** The OCCURS DEPENDING ON tables that lie in this group, or null. */
	protected Vector<CobolVar> dependingTables;
	/**
	 * Opaque object kept only through setOId and getOId.
	 */
	protected Object oid;
	/** The members declared in this group. */
	protected Vector<CobolVar> children;
	/**
	 * Created lazily by setIdentifier, setNamespace and xml(); those replace any value that is not
	 * an XMLAttributes.
	 */
	protected IXMLAttributes xmlAttributes;

	/**
	 * A root item: mem is its own storage, and declOffset equals offset, which members built with
	 * this as parent rely on.
	 */
	protected CobolVar(byte[] mem, int offset, int len, int[] dimSize, int[] dims, String name,
			boolean pComma) {
		this.memory = mem;
		this.offset = this.declOffset = offset;
		this.len = len;
		this.dimensionsSize = dimSize;
		this.dimensions = dims;
		this.name = name;
		this.isDecPointComma = pComma;
	}

	protected CobolVar(CobolVar parent, int offset, int len, int[] dimSize, int[] dims,
			String name, boolean pComma) {
		// Members are declared with offsets in the outermost group's storage, so the parent's
		// declOffset is subtracted: a parent declared at 10 and a member at 14 give a relative
		// offset of 4, while declOffset keeps 14 for sub and getRecordPosition.
		this((byte[]) null, offset - parent.declOffset, len, dimSize, dims, name, pComma);
		this.declOffset = offset;
		this.parent = parent;
	}

	/* ---------------- storage ---------------- */

	public byte[] getMemory() {
		// A linked item has the item it is linked to as parent, so it also resolves to that item's
		// storage.
		return parent != null ? parent.getMemory() : memory;
	}

	public int getOffset() {
		// The absolute offset is the sum along the chain: a member at 3 in a group at 4 in its
		// array gives 7.
		return parent != null ? parent.getOffset() + offset : offset;
	}

	/** Offset of the occurrence idx of the first OCCURS level. */
	public int getOffset(int idx) {
		return getOffset(new int[] { idx });
	}

	public int getOffset(int[] idx) {
		// Bounds are checked, so an out-of-range subscript throws OUT_OF_RANGE instead of giving
		// an offset.
		return getOffset() + elementShift(idx, true);
	}

	public int getLength() {
		// getLength, length and getLen all give the in-use length, not the declared len.
		return curLen();
	}

	public int length() {
		return curLen();
	}

	public int getLen() {
		return curLen();
	}

	/** The length in use: a group that holds OCCURS DEPENDING ON tables ends after their occurrences in use. */
	int curLen() {
		int l = len;
		if (dependingTables != null)
			for (CobolVar t : dependingTables) {
				// Only the innermost OCCURS level of a table is taken as the level that depends.
				int k = t.dimensions.length - 1;
				// A table of 10 occurrences of 5 bytes with its counter at 3 shortens the group by
				// 7 * 5 = 35 bytes; a counter above 10 counts as 10.
				l -= (t.dimensions[k] - Math.min(t.depending.toint(), t.dimensions[k])) * t.dimensionsSize[k];
			}
		return l;
	}

	public int getMemoryLength() {
		byte[] m = getMemory();
		// Gives 0 for an item with no storage, such as a linkage item not yet linked or linked to
		// null.
		return m == null ? 0 : m.length;
	}

	public String getName() {
		return name;
	}

	public boolean isFinal() {
		return isFinal;
	}

	public boolean isDecimalPointComma() {
		return isDecPointComma;
	}

	/** Shift from the first occurrence to the one given; checked against the OCCURS bounds. */
	int elementShift(int[] idx, boolean check) {
		// An item without OCCURS cannot be subscripted.
		if (dimensionsSize == null)
			throw new VelteraRuntimeException(OUT_OF_RANGE, name);
		int shift = 0;
		// Subscripts beyond the declared levels are ignored, and fewer subscripts leave the inner
		// levels at their first occurrence; with sizes {20,4}, subscripts (2,3) give a shift of 20
		// + 8 = 28.
		for (int i = 0; i < idx.length && i < dimensionsSize.length; i++) {
			// atNC passes check false, so its shift can fall outside the table.
			if (check && (idx[i] < 1 || idx[i] > dimensions[i]))
				throw new VelteraRuntimeException(OUT_OF_RANGE, name + "(" + idx[i] + ")");
			shift += (idx[i] - 1) * dimensionsSize[i];
		}
		return shift;
	}

	/** A copy of this item placed at another offset, sharing the storage. */
	CobolVar copyAt(int shift, int levelsUsed) {
		// The clone is shallow, so it shares the parent or memory with this item; only offset,
		// children and the dimension arrays are replaced.
		CobolVar c = (CobolVar) clone();
		c.offset = offset + shift;
		// Without a member list, refreshDown and initialize treat the copy as elementary.
		c.children = null;
		if (dimensions != null) {
			// The levels used up by subscripts are dropped: dimensions {3,4} subscripted once
			// leave {4}, so the occurrence can be subscripted again.
			int rest = dimensions.length - levelsUsed;
			if (rest <= 0) {
				c.dimensions = null;
				c.dimensionsSize = null;
			} else {
				c.dimensions = new int[rest];
				c.dimensionsSize = new int[rest];
				System.arraycopy(dimensions, levelsUsed, c.dimensions, 0, rest);
				System.arraycopy(dimensionsSize, levelsUsed, c.dimensionsSize, 0, rest);
			}
		}
		c.afterCopy();
		return c;
	}

	/** Lets a subclass give a copy its own caches. */
	void afterCopy() {
	}

	public Object clone() {
		try {
			// Object.clone is shallow: arrays, vectors and the parent are shared with the copy.
			return super.clone();
		} catch (CloneNotSupportedException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/* ---------------- OCCURS ---------------- */

	public CobolVar at(int idx) {
		return at(new int[] { idx });
	}

	public CobolVar at(int[] idx) {
		// Inside a dynamic table occurrences are separate copies; elsewhere an occurrence is a
		// shifted view of the same storage.
		CobolVar d = inDynamic ? dynTable() : null;
		return d == null ? copyAt(elementShift(idx, true), idx.length) : dynAt(d, idx);
	}

	/** The outermost dynamic table that holds this item, or null. */
	private CobolVar dynTable() {
		CobolVar d = null;
		// The loop keeps the last match while climbing, so the outermost dynamic table wins.
		for (CobolVar v = this; v != null; v = v.parent)
			if (v.dynOccurs != null)
				d = v;
		return d;
	}

	/** Occurrences of the dynamic table: as many as its counter says, when it was lowered. */
	private int dynSize() {
		// Lowering the counter drops occurrences from the end; raising it makes none, since dynAt
		// makes occurrences only when they are addressed.
		if (dynCapacity != null && dynCapacity.toint() < dynOccurs.size())
			dynOccurs.setSize(Math.max(0, dynCapacity.toint()));
		return dynOccurs.size();
	}

	/**
	 * The occurrence idx of this item in the dynamic table d: the table grows to the occurrence
	 * asked for and its counter follows; subscripts after d's go to the occurrence's own OCCURS.
	 */
	private CobolVar dynAt(CobolVar d, int[] idx) {
		// Only the subscript at the table's own innermost level picks the occurrence; earlier
		// subscripts are not used here.
		int p = d.dimensions.length - 1;
		int n = idx[p];
		if (n < 1 || (d.dynMax > 0 && n > d.dynMax))
			throw new VelteraRuntimeException(OUT_OF_RANGE, name + "(" + n + ")");
		d.dynSize();
		// A table with 2 occurrences asked for the 5th gets 3 new, initialized occurrences, so
		// every occurrence up to n exists.
		while (d.dynOccurs.size() < n) {
			CobolVar o = d.dynCopy(null, p + 1);
			// The copy of the table is no table itself, so dynTable climbing from its members does
			// not stop at it.
			o.dynOccurs = null;
			// true: FILLER members are initialized too.
			o.initialize(true);
			d.dynOccurs.add(o);
		}
		// The counter is only raised to the highest occurrence used, never lowered here.
		if (d.dynCapacity != null && d.dynCapacity.toint() < n)
			d.dynCapacity.set(n);
		// The chain from this item up to the table; each item on it must be in its parent's
		// children list.
		Vector<CobolVar> path = new Vector<CobolVar>();
		for (CobolVar v = this; v != d; v = v.parent)
			path.add(0, v);
		CobolVar x = d.dynOccurs.get(n - 1);
		for (CobolVar v : path) {
			int i = 0;
			// Each step is found by identity in its parent's member list, and the same index is
			// then followed in the copy, whose members dynCopy added in the same order.
			while (v.parent.children.get(i) != v)
				i++;
			x = x.children.get(i);
		}
		// Subscripts after the table's level go to the found member's own OCCURS.
		return idx.length == p + 1 ? x : x.at(java.util.Arrays.copyOfRange(idx, p + 1, idx.length));
	}

	/** A copy of this item and its members, in storage of its own when copyParent is null, without its first levels OCCURS. */
	private CobolVar dynCopy(CobolVar copyParent, int levels) {
		// The root copy starts at 0 in a new array of len bytes, while copied members keep their
		// relative offsets and so land at the same place inside it.
		CobolVar c = (CobolVar) clone();
		c.offset = copyParent == null ? 0 : offset;
		c.parent = copyParent;
		c.memory = copyParent == null ? new byte[len] : null;
		boolean rest = dimensions != null && dimensions.length > levels;
		// Every member drops the same number of leading OCCURS levels as the table.
		c.dimensions = rest ? java.util.Arrays.copyOfRange(dimensions, levels, dimensions.length) : null;
		c.dimensionsSize = rest ? java.util.Arrays.copyOfRange(dimensionsSize, levels, dimensions.length) : null;
		c.children = null;
		c.afterCopy();
		// A nested dynamic table in the copy starts empty.
		if (dynOccurs != null)
			c.dynOccurs = new Vector<CobolVar>();
		if (children != null) {
			c.children = new Vector<CobolVar>();
			for (CobolVar m : children)
				c.children.add(m.dynCopy(c, levels));
		}
		return c;
	}

	/** Occurrence without bounds check. */
	public CobolVar atNC(int idx) {
		return atNC(new int[] { idx });
	}

	public CobolVar atNC(int[] idx) {
		// Without bounds checks and without the dynamic table path; initializeAll uses it with
		// subscripts it keeps in range.
		return copyAt(elementShift(idx, false), idx.length);
	}

	public CobolVar atNoClone(int[] idx) {
		// Still goes through at, so the result is a new object.
		return at(idx);
	}

	public ICobolVar intIAt(int index) {
		return at(index);
	}

	public ICobolVar intIAt(int[] indices) {
		return at(indices);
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
		// The index is stored after each miss and the loop runs only while it is within 1..len; a
		// start outside that range gives -1 with no test, and after a full miss the index is len +
		// 1.
		for (int i = idx.toint(); i >= 1 && i <= len; idx.set(++i)) {
			int r = so.evaluate();
			// With the index at 3, len 5 and a WHEN holding at entry 4, the test at 3 fails, the
			// index becomes 4, and that WHEN's number is returned with the index left on 4.
			if (r > 0)
				return r;
			// The VARYING item steps once per miss, in step with the index.
			if (varying != null)
				varying.set(varying.toint() + 1L);
		}
		return -1;
	}

	/** SEARCH ALL: a binary search of the entries 1 to len; the index is left on the entry found. */
	public static boolean searchAll(int len, NumericVar idx, SearchObject so) {
		for (int lo = 1, hi = len; lo <= hi;) {
			// The unsigned shift keeps lo + hi from turning negative; with len 7 the first probe
			// is 4, and an entry after the keys moves hi to 3, so the next probe is 2.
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
		// On a miss the index is left on the last entry probed.
		return false;
	}

	public int[] getDimensions() {
		// In a dynamic table its level reports the occurrences made so far: dims {100,3} under a
		// one-level table holding 7 give {7,3}.
		CobolVar d = inDynamic ? dynTable() : null;
		if (d == null)
			return dimensions;
		int[] dims = dimensions.clone();
		dims[d.dimensions.length - 1] = d.dynSize();
		return dims;
	}

	public int getLastDimension() {
		// Gives 0 when the item has no OCCURS.
		return dimensions == null ? 0 : dimensions[dimensions.length - 1];
	}

	public void atDefaultInitialize(int idx) {
		// Outside a dynamic table the occurrence shares storage, so initializing it writes into
		// the table.
		at(idx).defaultInitialize();
	}

	public void atDefaultInitialize(int[] idx) {
		at(idx).defaultInitialize();
	}

	/* ---------------- reference modification ---------------- */

	/** The bytes from start (1-based) to the end of the item, as an alphanumeric item. */
	public PicX sub(int start) {
		// For len 10 and start 4 this gives the last 7 bytes.
		return sub(start, len - start + 1);
	}

	public PicX sub(int start, int subLen) {
		// The bounds use the declared len, not the in-use length.
		if (start < 1 || subLen < 1 || start + subLen - 1 > len)
			throw new VelteraRuntimeException(OUT_OF_RANGE, name + "(" + start + ":" + subLen + ") [" + len + "]");
		// Built as a member of this item at a declared offset, so its constructor's subtraction of
		// declOffset leaves start - 1: an item declared at 20 with start 3 gives 22, and relative
		// offset 2.
		return new PicX(this, declOffset + start - 1, subLen, null, null, name, isDecPointComma, false);
	}

	public ICobolVar intISub(int start, int subLen) {
		return sub(start, subLen);
	}

	public ICobolVar intICopy() {
		// The copy owns a snapshot of the in-use bytes at offset 0, so later writes to either item
		// do not reach the other; dimensions are kept.
		CobolVar c = (CobolVar) clone();
		c.parent = null;
		c.memory = getBytes();
		c.offset = 0;
		c.children = null;
		c.afterCopy();
		return c;
	}

	/* ---------------- linkage, by value, redefines ---------------- */

	public ICobolVar link(ICobolVar other) {
		// The cast picks the Object overload instead of calling this method again.
		return link((Object) other);
	}

	/**
	 * Makes this (linkage) item use the storage of other: a data item, whose storage it then
	 * follows as a member follows its group, or a byte[]; none for null (an OMITTED argument).
	 * Its members follow, since they lie in it.
	 */
	public CobolVar link(Object other) {
		if (other instanceof CobolVar) {
			CobolVar o = (CobolVar) other;
			if (o == this)
				return this;
			// The item now resolves storage through other at offset 0, exactly as a member does
			// through its group.
			parent = o;
			memory = null;
			offset = 0;
			// An any-length item or one of length 0 takes other's length.
			if (this instanceof PicXAnyLength || len == 0)
				len = o.len;
			else if (o.len < len)
				return this; // a shorter item: its value is not read past its end
		} else if (other instanceof byte[] || other == null) {
			// A byte[] becomes its own storage; null leaves it with none, so getMemory is null and
			// getAddress gives 0.
			parent = null;
			memory = (byte[]) other;
			offset = 0;
		} else if (other instanceof ICobolVar) {
			parent = null;
			// Another ICobolVar is used through the bytes its getBytes gives.
			memory = ((ICobolVar) other).getBytes();
			offset = 0;
		}
		// Lets a subclass rebuild its caches for the new storage.
		afterCopy();
		return this;
	}

	/**
	 * ADDRESS OF: this runtime hands out no addresses; 0 (NULL) for an item without storage, else
	 * a number of its storage and offset.
	 */
	public long getAddress() {
		byte[] m = getMemory();
		// The high 32 bits come from the array's identity hash and the low 32 from the offset, so
		// two items in the same storage differ only in the low word, e.g. by 12 for offset 12.
		return m == null ? 0 : (System.identityHashCode(m) & 0xffffffffL) << 32 | getOffset();
	}

	public CobolVar byRef() {
		return this;
	}

	/** A copy of this item with its own storage, for a BY VALUE or BY CONTENT argument. */
	public CobolVar byVal() {
		// A detached copy, so changes made by the callee never reach the caller's storage.
		CobolVar c = (CobolVar) intICopy();
		c.byVal = true;
		return c;
	}

	public ICobolVar setByVal(boolean byVal) {
		this.byVal = byVal;
		return this;
	}

	public boolean isByVal() {
		return byVal;
	}

	public void setAsRedefines() {
		isRedefines = true;
	}

	public void setInDynamic() {
		inDynamic = true;
	}

	/** A dynamic capacity table: its occurrences are made as they are used (see dynAt). */
	public void setDynamic(NumericVar capacity, int to, boolean initialized) {
		inDynamic = true;
		dynOccurs = new Vector<CobolVar>();
		dynCapacity = capacity;
		dynMax = to;
		if (capacity != null)
			capacity.set(0); // the table starts empty
	}

	/** OCCURS DEPENDING ON dep: the groups this table lies in take as many occurrences as dep says. */
	public void setDepending(NumericVar dep) {
		depending = dep;
		// The table is added to every enclosing group up the chain, so each of their curLen
		// results shrinks with the counter.
		for (CobolVar p = parent; p != null; p = p.parent) {
			if (p.dependingTables == null)
				p.dependingTables = new Vector<CobolVar>();
			p.dependingTables.add(this);
		}
	}

	/** INITIALIZE of a dynamic table: with no subscripts (idx null) it is emptied and its counter is 0. */
	public void dynInitialize(Object idx) {
		// With subscripts, that occurrence (made first if needed) is initialized; in a dynamic
		// table without subscripts the whole outermost table is emptied, even when called on a
		// member.
		CobolVar d = inDynamic ? dynTable() : null;
		if (idx instanceof int[])
			at((int[]) idx).defaultInitialize();
		else if (d == null)
			defaultInitialize();
		else {
			d.dynOccurs.clear();
			if (d.dynCapacity != null)
				d.dynCapacity.set(0);
		}
	}

	/* ---------------- values ---------------- */

	/** A copy of the bytes of this item. */
	public byte[] getBytes() {
		// Sized by the in-use length; the copy stops at the end of the storage and any bytes past
		// it stay zero.
		byte[] b = new byte[curLen()];
		byte[] m = getMemory();
		if (m != null)
			System.arraycopy(m, getOffset(), b, 0, Math.min(b.length, m.length - getOffset()));
		return b;
	}

	public void getBytes(byte[] dest, int n) {
		// Copies at most n bytes, measured against the declared len.
		System.arraycopy(getMemory(), getOffset(), dest, 0, Math.min(n, len));
	}

	/**
	 * An unsupported encoding name falls back to the platform default charset.
	 */
	static byte[] toBytes(String s) {
		try {
			return s.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			return s.getBytes();
		}
	}

	static String toStr(byte[] b, int off, int n) {
		try {
			return new String(b, off, n, encoding);
		} catch (UnsupportedEncodingException e) {
			return new String(b, off, n);
		}
	}

	/** The bytes of the item as text. */
	public String toString() {
		byte[] m = getMemory();
		// An item with no storage reads as the empty string.
		return m == null ? "" : toStr(m, getOffset(), curLen());
	}

	public String basicToString() {
		return toString();
	}

	public boolean set(boolean value) {
		// A boolean moves as the number 1 or 0.
		return set(value ? 1L : 0L);
	}

	public boolean set(byte value) {
		return set((long) value);
	}

	public boolean set(char value) {
		// A char moves as one-character text, not as its code.
		return set(String.valueOf(value));
	}

	public boolean set(short value) {
		return set((long) value);
	}

	public boolean set(int value) {
		return set((long) value);
	}

	public boolean set(long value) {
		// Every primitive number reaches the abstract set(CobolNum) through CobolNum.noo.
		return set(CobolNum.noo(value));
	}

	public boolean set(float value) {
		return set(CobolNum.noo(value));
	}

	public boolean set(double value) {
		return set(CobolNum.noo(value));
	}

	public boolean set(String value) {
		return set(value, true);
	}

	public boolean set(String value, boolean filling) {
		byte[] b = toBytes(value);
		return set(b, 0, b.length, filling);
	}

	public boolean set(byte[] src) {
		return set(src, 0, src.length, true);
	}

	/** Moves a numeric value into this item as a MOVE does. */
	public abstract boolean set(CobolNum value);

	/**
	 * Puts srcLen bytes of src into this item, left justified; with filling the rest becomes
	 * spaces, else it stays.
	 */
	public boolean set(byte[] src, int srcStart, int srcLen, boolean filling) {
		// Literals and figurative constants keep their value: nothing is written and false is
		// returned.
		if (isFinal)
			return false;
		byte[] m = getMemory();
		int o = getOffset();
		int l = curLen();
		// For a 5-byte item, ABCDEFG is cut to ABCDE and AB becomes AB followed by 3 spaces when
		// filling.
		int n = Math.min(srcLen, l);
		System.arraycopy(src, srcStart, m, o, n);
		if (filling && n < l)
			java.util.Arrays.fill(m, o + n, o + l, (byte) ' ');
		// Cached numeric values of this item, its groups and its members are reread.
		changed();
		return true;
	}

	/** A MOVE from another item into this one; gives this item back. */
	public CobolVar set(CobolVar src) {
		moveFrom(src);
		return this;
	}

	/** Sets this item from a value of any kind: an item, a number, text or bytes. */
	public boolean set(Object o) {
		// A CobolVar is tested before ICobolVar because it is one too and must take the MOVE path.
		if (o instanceof CobolVar) {
			set((CobolVar) o);
			return true;
		}
		if (o instanceof CobolNum)
			return set((CobolNum) o);
		if (o instanceof Number) {
			// Double and Float keep their fraction; other Number kinds, BigDecimal included, go
			// through longValue and lose it.
			if (o instanceof Double || o instanceof Float)
				return set(((Number) o).doubleValue());
			return set(((Number) o).longValue());
		}
		if (o instanceof byte[])
			return set((byte[]) o);
		if (o instanceof ICobolVar) {
			setValue((ICobolVar) o);
			return true;
		}
		if (o instanceof Boolean)
			return set(((Boolean) o).booleanValue());
		// null changes nothing; any other object moves as its toString text.
		if (o == null)
			return false;
		return set(o.toString());
	}

	/**
	 * Called after the bytes of the item changed: the values that numeric items keep are read
	 * again, in this item, in the groups (or linked items) it lies in, and in its members.
	 */
	void changed() {
		// Groups and linked items reread first, then the members.
		refreshUp();
		refreshDown();
	}

	/** Reads again the value this item keeps, if any. */
	void refresh() {
	}

	void refreshUp() {
		refresh();
		if (parent != null)
			parent.refreshUp();
	}

	void refreshDown() {
		// Members with OCCURS, and all that lie in them, are not refreshed here.
		if (children != null)
			for (CobolVar c : children)
				if (c.dimensions == null) {
					c.refresh();
					c.refreshDown();
				}
	}

	public void setValue(ICobolVar src) {
		// A CobolVar moves by its kind; other ICobolVar values move as their bytes, and null is
		// ignored.
		if (src instanceof CobolVar)
			moveFrom((CobolVar) src);
		else if (src != null)
			set(src.getBytes());
	}

	public void setValue(CobolVar src) {
		moveFrom(src);
	}

	/** Sets this item from src as a MOVE of src to this item. */
	abstract void moveFrom(CobolVar src);

	/** MOVE this item TO dest; gives this item back, so that a MOVE to many can be chained. */
	public CobolVar moveTo(CobolVar dest) {
		// The conversion is chosen by the receiving item's moveFrom.
		dest.moveFrom(this);
		return this;
	}

	/** MOVE to a group that holds the DEPENDING ON item of its table: the group is taken at its largest. */
	public CobolVar moveToDepOnGroupItem(CobolVar dest) {
		// dest, not this item, is taken at its largest while the MOVE runs.
		dest.atMaxLen(() -> moveTo(dest));
		return this;
	}

	/** Runs a change of this group over its whole storage, whatever its OCCURS DEPENDING ON items say. */
	private void atMaxLen(Runnable change) {
		// While the change runs, dependingTables is null, so curLen returns len: a 60-byte group
		// that reads as 25 with its table at 3 of 10 takes 60 bytes; the finally block puts the
		// tables back even when the change throws.
		Vector<CobolVar> t = dependingTables;
		dependingTables = null;
		try {
			change.run();
		} finally {
			dependingTables = t;
		}
	}

	public ICobolVar moveTo(ICobolVar dest) {
		if (dest instanceof CobolVar)
			return moveTo((CobolVar) dest);
		// A receiving item of another kind gets the in-use bytes, padded with spaces.
		dest.set(getBytes(), 0, curLen(), true);
		return this;
	}

	/** The bytes this item gives when moved to an alphanumeric item. */
	byte[] alphaBytes() {
		// compareTo compares these bytes, so a subclass can change how it compares.
		return getBytes();
	}

	public void setSpace() {
		fill((byte) ' ');
	}

	public void setAllZero() {
		fill((byte) '0');
	}

	public void setLowValues() {
		fill((byte) 0);
	}

	public void setHighValues() {
		// -1 is the byte 0xFF of HIGH-VALUES.
		fill((byte) -1);
	}

	void fill(byte b) {
		if (isFinal)
			return;
		int o = getOffset();
		// A group holding its own DEPENDING ON item is filled over its full declared length; any
		// other uses the in-use length.
		java.util.Arrays.fill(getMemory(), o, o + (holdsDepending() ? len : curLen()), b);
		changed();
	}

	/** True when this group holds the DEPENDING ON item of one of its tables: a MOVE takes it at its largest. */
	private boolean holdsDepending() {
		for (int i = 0; dependingTables != null && i < dependingTables.size(); i++)
			for (CobolVar p = dependingTables.get(i).depending.parent; p != null; p = p.parent)
				if (p == this)
					return true;
		return false;
	}

	public void setUsingMaxLen(byte[] src) {
		// The source is written over the full declared length, whatever the DEPENDING ON items
		// say.
		atMaxLen(() -> set(src, 0, src.length, true));
	}

	/** INITIALIZE with its default: spaces here, zero for numeric items. */
	public void defaultInitialize() {
		setSpace();
	}

	public void initialize(int[] categories, ICobolVar[] src, boolean filler) {
		// categories and src are not used here; only filler is passed on.
		initialize(filler);
	}

	public void initialize(int[] categories, CobolVar[] src, boolean filler) {
		initialize(filler);
	}

	/* ---------------- conversions ---------------- */

	public boolean toboolean() {
		return tolong() != 0L;
	}

	public byte tobyte() {
		return (byte) tolong();
	}

	public char tochar() {
		String s = toString();
		// An empty value gives a space.
		return s.length() == 0 ? ' ' : s.charAt(0);
	}

	public short toshort() {
		return (short) tolong();
	}

	public int toint() {
		// The narrowing casts keep only the low bits of the long value.
		return (int) tolong();
	}

	public abstract long tolong();

	public float tofloat() {
		return (float) todouble();
	}

	public abstract double todouble();

	public boolean isNumeric() {
		return false;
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
		return like(toString(), pattern.toString(), flags);
	}

	public static boolean like(String s, String pattern, int flags) {
		// Only spaces are trimmed, not other white space.
		if ((flags & LIKE_L_TRIM) != 0)
			s = s.replaceFirst("^ +", "");
		if ((flags & LIKE_R_TRIM) != 0)
			s = s.replaceFirst(" +$", "");
		// matches needs the whole value to match, so A.* matches ABC but B does not; the pattern
		// is compiled on each call.
		return java.util.regex.Pattern.compile(pattern,
				(flags & LIKE_NOT_CS) != 0 ? java.util.regex.Pattern.CASE_INSENSITIVE : 0).matcher(s).matches();
	}

	/** Whether every byte is a space or a letter of a case allowed. */
	private boolean isAlphabetic(boolean upper, boolean lower) {
		byte[] m = getMemory();
		// Measured over the in-use length; an item of length 0 counts as alphabetic.
		for (int i = getOffset(), e = i + getLen(); i < e; i++)
			if (m[i] != ' ' && !(upper && m[i] >= 'A' && m[i] <= 'Z') && !(lower && m[i] >= 'a' && m[i] <= 'z'))
				return false;
		return true;
	}

	/* ---------------- compare ---------------- */

	public int compareTo(CobolVar other) {
		return PicX.compareBytes(alphaBytes(), other.alphaBytes(), other);
	}

	/* ---------------- run-time information ---------------- */

	public ICobolVar ieval() {
		return this;
	}

	/**
	 * The kind of item as C$CARG and C$DARG give it: 0 numeric edited, 1 unsigned, 2 sign
	 * trailing separate, 3 sign trailing, 4 sign leading separate, 5 sign leading, 6/7 signed or
	 * unsigned COMP, 8 packed positive, 9 packed signed, 10 packed unsigned, 11/12 signed or
	 * unsigned binary, 13/14 signed or unsigned native binary, 16 alphanumeric, 17 justified,
	 * 20 alphanumeric edited, 22 group, 23 floating, 24 national, 25 justified national.
	 */
	public int getType() {
		// The base gives 16 (alphanumeric); other kinds override it.
		return 16;
	}

	/** Records a member declared in this group, for INITIALIZE and the debugger. */
	public void addChild(CobolVar child) {
		// The list keeps declaration order, which dynCopy and dynAt rely on to match members by
		// index.
		if (children == null)
			children = new Vector<CobolVar>();
		children.add(child);
	}

	public Enumeration getChildren() {
		// An empty enumeration when the item has no members.
		return children == null ? new Vector().elements() : children.elements();
	}

	/** INITIALIZE of each occurrence of this item. */
	void initializeAll(boolean filler) {
		// FILLER members are skipped unless filler is true; an item without a name is never
		// skipped.
		if (!filler && name != null && name.startsWith("FILLER"))
			return;
		if (dimensions == null) {
			initialize(filler);
			return;
		}
		// Subscripts step like an odometer, last level fastest: dims {2,3} give (1,1), (1,2),
		// (1,3), (2,1) and so on, 6 in all.
		int[] idx = new int[dimensions.length];
		java.util.Arrays.fill(idx, 1);
		while (true) {
			// The occurrence copy has no member list, so it is initialized by its own
			// defaultInitialize as a whole.
			atNC(idx).initialize(filler);
			int k = idx.length - 1;
			// Carry: a level past its count goes back to 1 and the level before it steps; when
			// even the first level overflows, all are done.
			while (k >= 0 && ++idx[k] > dimensions[k])
				idx[k--] = 1;
			if (k < 0)
				return;
		}
	}

	/** INITIALIZE: a group its members, other than those that redefine, each as its kind. */
	void initialize(boolean filler) {
		// Elementary items, and occurrence copies without a member list, take their default.
		if (children == null) {
			defaultInitialize();
			return;
		}
		for (CobolVar c : children)
			if (!c.isRedefines)
				c.initializeAll(filler);
	}

	public Enumeration getRedefines() {
		// Always empty here.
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
		// An existing XMLAttributes keeps its other settings; only identifier and idUsing change.
		if (xmlAttributes instanceof XMLAttributes) {
			((XMLAttributes) xmlAttributes).identifier = id;
			((XMLAttributes) xmlAttributes).idUsing = using;
		} else {
			xmlAttributes = new XMLAttributes(id, using);
		}
	}

	/** Gives the item its XML namespace, held by ns (a literal, or a data item when using). */
	public void setNamespace(CobolVar ns, boolean using) {
		// Creates an empty attribute holder when needed, then sets only the namespace fields.
		if (!(xmlAttributes instanceof XMLAttributes))
			xmlAttributes = new XMLAttributes(null, false);
		((XMLAttributes) xmlAttributes).namespace = ns;
		((XMLAttributes) xmlAttributes).nsUsing = using;
	}

	/** Marks the item to be written as an attribute of its parent's XML element. */
	public void setAttribute(boolean attribute) {
		xml().attribute = attribute;
	}

	/** IS [ELEMENT] RAW, BASE64BINARY, HEXBINARY, and USAGE CDATA: how XML GENERATE writes the value. */
	public void setRaw(boolean raw) {
		xml().raw = raw;
	}

	public void setBase64Binary(boolean base64) {
		xml().base64Binary = base64;
	}

	public void setHexBinary(boolean hex) {
		xml().hexBinary = hex;
	}

	public void setCDATA(boolean cdata) {
		xml().cdata = cdata;
	}

	private XMLAttributes xml() {
		// Creates the holder on first use, so each setter works on an item without XML settings
		// yet.
		if (!(xmlAttributes instanceof XMLAttributes))
			xmlAttributes = new XMLAttributes(null, false);
		return (XMLAttributes) xmlAttributes;
	}

	/** The 1-based position of the item in its record. */
	public NumericVar getRecordPosition() {
		// declOffset is the offset in the outermost group, so an item declared at 9 gives 10, as a
		// literal of 2 digits.
		long pos = declOffset + 1L;
		return com.veltera.rts.Factory.getNumLiteral(pos, String.valueOf(pos).length(), 0, false);
	}

	/* ---------------- INSPECT ---------------- */

	/** Kinds of INSPECT clause. */
	static final int INSP_ALL = 1, INSP_LEADING = 2, INSP_FIRST = 3, INSP_CHARACTERS = 4;

	/**
	 * INSPECT TALLYING: counter[i] FOR (types[i]: 1 ALL, 2 LEADING, 4 CHARACTERS) what[i],
	 * BEFORE INITIAL before[i], AFTER INITIAL after[i].
	 */
	public void inspect(NumericVar[] counters, int[] types, CobolVar[] what, CobolVar[] before,
			CobolVar[] after, boolean[] unused) {
		// The last argument is not used.
		inspectScan(counters, types, what, null, before, after);
	}

	/**
	 * INSPECT REPLACING (types[i]: 1 ALL, 2 LEADING, 3 FIRST, 4 CHARACTERS) what[i] BY by[i],
	 * BEFORE INITIAL before[i], AFTER INITIAL after[i].
	 */
	public void inspect(int[] types, CobolVar[] what, CobolVar[] by, CobolVar[] before,
			CobolVar[] after, boolean[] unused) {
		inspectScan(null, types, what, by, before, after);
	}

	/** INSPECT CONVERTING from TO to, BEFORE INITIAL before, AFTER INITIAL after. */
	public void inspect(CobolVar from, CobolVar to, CobolVar before, CobolVar after,
			boolean unused) {
		// Each byte in the region that occurs in from becomes the byte at the same position of to;
		// the first match in from wins, and a shorter to repeats, so from ABC with to XY turns C
		// into X.
		byte[] f = PicX.opBytes(from);
		byte[] t = PicX.opBytes(to);
		byte[] m = getMemory();
		int o = getOffset();
		byte[] cur = getBytes();
		// Matching uses a snapshot, so a byte already converted is never converted again.
		int s = regionStart(cur, after), e = regionEnd(cur, before, s);
		for (int i = s; i < e; i++)
			for (int k = 0; k < f.length; k++)
				if (cur[i] == f[k]) {
					m[o + i] = t[k % t.length];
					break;
				}
		// Rereads cached values once after all bytes are written.
		changed();
	}

	public void inspect(CobolVar from, CobolVar to) {
		inspect(from, to, null, null, false);
	}

	private int regionStart(byte[] cur, CobolVar after) {
		if (after == null)
			return 0;
		byte[] a = PicX.opBytes(after);
		int k = PicX.indexOf(cur, 0, cur.length, a);
		// When the AFTER value is absent the region starts at the end and is empty.
		return k < 0 ? cur.length : k + a.length;
	}

	private int regionEnd(byte[] cur, CobolVar before, int start) {
		if (before == null)
			return cur.length;
		int k = PicX.indexOf(cur, start, cur.length, PicX.opBytes(before));
		// The BEFORE value is looked for only from the region start; when absent, the region runs
		// to the end.
		return k < 0 ? cur.length : k;
	}

	private void inspectScan(NumericVar[] counters, int[] types, CobolVar[] what, CobolVar[] by,
			CobolVar[] before, CobolVar[] after) {
		// Matches are tested against this snapshot while replacements go into the storage, so
		// replaced bytes are never matched again.
		byte[] cur = getBytes();
		int n = types.length;
		int[] s = new int[n], e = new int[n], lead = new int[n];
		byte[][] w = new byte[n][], b = new byte[n][];
		long[] tally = new long[n];
		boolean[] done = new boolean[n];
		for (int c = 0; c < n; c++) {
			s[c] = regionStart(cur, after == null ? null : after[c]);
			e[c] = regionEnd(cur, before == null ? null : before[c], s[c]);
			// Where the next LEADING match of each clause has to start.
			lead[c] = s[c];
			// CHARACTERS, or a clause without a value, matches one byte at a time.
			w[c] = types[c] == INSP_CHARACTERS || what[c] == null ? null : PicX.opBytes(what[c]);
			if (by != null && by[c] != null) {
				// The replacement is as long as the match, built by repeating the BY value: what
				// AB by * gives **.
				int wl = w[c] == null ? 1 : w[c].length;
				byte[] p = PicX.opBytes(by[c]);
				b[c] = new byte[wl];
				for (int i = 0; i < wl; i++)
					b[c][i] = p[i % p.length];
			}
		}
		byte[] m = getMemory();
		int o = getOffset();
		// At each position the clauses are tried in order; the first that matches takes its bytes
		// and the scan resumes after them, else it moves one byte.
		for (int i = 0; i < cur.length;) {
			int step = 0;
			for (int c = 0; c < n && step == 0; c++) {
				if (i < s[c] || i >= e[c] || done[c])
					continue;
				int l;
				if (w[c] == null)
					l = 1;
				else if (i + w[c].length <= e[c] && PicX.indexOf(cur, i, i + w[c].length, w[c]) == i)
					l = w[c].length;
				else
					continue;
				// A LEADING clause counts only matches that directly follow its region start or
				// its previous match.
				if (types[c] == INSP_LEADING && lead[c] != i)
					continue;
				lead[c] = i + l;
				tally[c]++;
				// A FIRST clause stops after its first match.
				if (types[c] == INSP_FIRST)
					done[c] = true;
				if (b[c] != null)
					System.arraycopy(b[c], 0, m, o + i, l);
				step = l;
			}
			i += step == 0 ? 1 : step;
		}
		// TALLYING adds the counts to the counters and writes no bytes; REPLACING writes bytes, so
		// it rereads cached values.
		if (counters != null) {
			for (int c = 0; c < n; c++)
				if (counters[c] != null)
					counters[c].addToMe(tally[c]);
		} else
			changed();
	}
}
