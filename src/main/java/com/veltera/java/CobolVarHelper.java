/*
 * Builds a COBOL record layout from Java calls and then makes the runtime items for it by
 * reflection. Each builder call appends an Item at the running offset inside the group that is
 * open. group and endGroup nest, and occurs, signSeparate and signLeading change the item added
 * last. The first get or get(name) runs make, which allocates the record storage and creates one
 * ICobolVar per Item in the same order, so vars.get(i) belongs to items.get(i). After that no item
 * may be added.
 */
package com.veltera.java;

import java.lang.reflect.Method;
import java.util.ArrayList;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;

/**
 * Lays out a COBOL record from Java, item after item, as a DATA DIVISION would:
 * <pre>
 * new CobolVarHelper("rec", 0).pic9CompX("len", 2).group("keys").occurs(4).picX("key", 8).endGroup()
 * </pre>
 * The items are made the first time one is asked for; get(name) gives an item by its name, get()
 * the record, whose storage can be linked to an item of a caller.
 * The options word is the one of the compiler: its low four bits choose the data compatibility
 * mode (-dc), bit 0x10 makes the items in the Memory runtime (rts_n.Factory, as -cp), else in
 * the byte[] one, bit 0x40 (-dz) takes binary sizes in bytes.
 */
public class CobolVarHelper implements CobolVarHelperConst {

	/**
	 * Kinds of Item; make turns each into the matching Factory method.
	 */
	private static final int DISPLAY = 0, COMP2 = 1, COMP3 = 2, COMP6 = 3, BINARY = 4, NATIVE = 5,
			COMPX = 6, COMP1 = 7, FLOAT = 8, DOUBLE = 9, ALPHA = 10, NATIONAL = 11, GROUP = 12;

	/** An item of the layout. */
	private static final class Item {
		final String name;
		final int kind;
		/**
		 * size is the bytes of one occurrence, and offset counts from the start of the record, not
		 * of the parent.
		 */
		int digits, scale, size, offset, occurs = 1;
		boolean signed, separate, leading;
		Item parent;
		/**
		 * Stays -1 while the group is open; occurs uses it to tell an open group from a closed
		 * one.
		 */
		int end = -1; // end offset of a group, once closed

		Item(String name, int kind) {
			this.name = name;
			this.kind = kind;
		}
	}

	/** Name of the record. */
	public final String name;
	private final int opt;
	private final ArrayList<Item> items = new ArrayList<Item>();
	private final ArrayList<ICobolVar> vars = new ArrayList<ICobolVar>();
	/**
	 * The group that new items go into; it starts as the record, item 0.
	 */
	private Item open;
	/**
	 * Target of occurs, signSeparate and signLeading: the item added or group closed last.
	 */
	private Item last;
	/**
	 * Next free byte of the record; its final value becomes the record size.
	 */
	private int offset;

	public CobolVarHelper(String name, int options) {
		this.name = name;
		this.opt = options;
		open = new Item(name, GROUP);
		items.add(open);
	}

	private CobolVarHelper add(String name, int kind, int size, int digits, int scale, boolean signed) {
		// Items already made hold offsets into the allocated storage, so the layout is frozen once
		// make has run.
		if (!vars.isEmpty())
			throw new IllegalStateException("record " + this.name + " already made");
		Item it = new Item(name, kind);
		it.size = size;
		it.digits = digits;
		it.scale = scale;
		it.signed = signed;
		it.parent = open;
		it.offset = offset;
		// A group is added with size 0, so offset moves only for its items, and endGroup sets its
		// size.
		offset += size;
		items.add(it);
		last = it;
		return this;
	}

	/** Bytes of a binary item of digits digits: native sizes 1, 2, 4, 8, else the fewest bytes. */
	private static int binarySize(int digits, boolean nativeSize) {
		if (digits <= 2)
			return 1;
		if (digits <= 4)
			return 2;
		if (nativeSize)
			return digits <= 9 ? 4 : 8;
		// Without native sizes the fewest bytes are used: 5 digits take 3 bytes and 10 take 5.
		// With native sizes 5 digits take 4 bytes and 10 take 8.
		return digits <= 6 ? 3 : digits <= 9 ? 4 : digits <= 11 ? 5 : digits <= 14 ? 6 : digits <= 16 ? 7 : 8;
	}

	public CobolVarHelper picX(String name, int len) {
		return add(name, ALPHA, len, 0, 0, false);
	}

	public CobolVarHelper picN(String name, int len) {
		// Two bytes per national character.
		return add(name, NATIONAL, len * 2, 0, 0, false);
	}

	public CobolVarHelper pic9(String name, int intDigits, int decDigits) {
		return add(name, DISPLAY, intDigits + decDigits, intDigits + decDigits, decDigits, false);
	}

	public CobolVarHelper picS9(String name, int intDigits, int decDigits) {
		return add(name, DISPLAY, intDigits + decDigits, intDigits + decDigits, decDigits, true);
	}

	/** SIGN SEPARATE for the item added last. */
	public CobolVarHelper signSeparate(boolean separate) {
		if (last.separate != separate) {
			last.separate = separate;
			// Only a change moves size and offset, so calling it twice with true adds one byte,
			// not two.
			last.size += separate ? 1 : -1;
			offset += separate ? 1 : -1;
		}
		return this;
	}

	/** SIGN LEADING for the item added last. */
	public CobolVarHelper signLeading(boolean leading) {
		last.leading = leading;
		return this;
	}

	/** COMP-1: a signed 2 byte binary. */
	public CobolVarHelper pic9Comp1(String name) {
		return add(name, COMP1, 2, 5, 0, true);
	}

	/** COMP-2: a digit in each byte, and a byte for the sign when signed. */
	public CobolVarHelper pic9Comp2(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, COMP2, d, d, decDigits, false);
	}

	public CobolVarHelper picS9Comp2(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, COMP2, d + 1, d, decDigits, true);
	}

	/** COMP-3: packed decimal with a sign half byte. */
	public CobolVarHelper pic9Comp3(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		// d/2+1 bytes leaves room for the sign half byte: 5 digits pack into 3 bytes, and 4 digits
		// also take 3.
		return add(name, COMP3, d / 2 + 1, d, decDigits, false);
	}

	public CobolVarHelper picS9Comp3(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, COMP3, d / 2 + 1, d, decDigits, true);
	}

	/** COMP-6: packed decimal without sign. */
	public CobolVarHelper pic9Comp6(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		// (d+1)/2 bytes with no sign: 5 digits take 3 bytes and 4 take 2.
		return add(name, COMP6, (d + 1) / 2, d, decDigits, false);
	}

	/** COMP and COMP-4: big-endian binary. */
	public CobolVarHelper picS9Comp(String name, int intDigits, int decDigits) {
		return picS9Comp4(name, intDigits, decDigits);
	}

	public CobolVarHelper pic9Comp4(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, BINARY, binarySize(d, false), d, decDigits, false);
	}

	public CobolVarHelper picS9Comp4(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, BINARY, binarySize(d, false), d, decDigits, true);
	}

	/** COMP-5: binary in the byte order of the machine. */
	public CobolVarHelper pic9Comp5(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, NATIVE, binarySize(d, true), d, decDigits, false);
	}

	public CobolVarHelper picS9Comp5(String name, int intDigits, int decDigits) {
		int d = intDigits + decDigits;
		return add(name, NATIVE, binarySize(d, true), d, decDigits, true);
	}

	/** COMP-X of bytes bytes. */
	public CobolVarHelper pic9CompX(String name, int bytes) {
		// Digits come from the byte count, rounded up and capped at 18: 2 bytes give (482+99)/100
		// = 5, and 8 bytes give 20, cut to 18.
		return add(name, COMPX, bytes, Math.min(18, (bytes * 241 + 99) / 100), 0, false);
	}

	public CobolVarHelper picFloat(String name) {
		return add(name, FLOAT, 4, 0, 0, true);
	}

	public CobolVarHelper picDouble(String name) {
		return add(name, DOUBLE, 8, 0, 0, true);
	}

	/** Opens a group: the items added up to endGroup() are in it. */
	public CobolVarHelper group(String name) {
		add(name, GROUP, 0, 0, 0, false);
		// The group becomes the open one only after add has placed it in the enclosing group.
		open = last;
		return this;
	}

	/** Closes the group opened last. */
	public CobolVarHelper endGroup() {
		Item g = open;
		// size is one occurrence, measured from the group's start: keys at offset 2 holding one
		// 8-byte key gives 8.
		g.size = offset - g.offset;
		g.end = offset;
		// The occurs given while the group was open takes effect here: with 4 occurrences the next
		// item starts at 2 + 8*4 = 34.
		offset = g.offset + g.size * g.occurs;
		open = g.parent;
		last = g;
		return this;
	}

	/** OCCURS n for the item added last (for a group, the one just opened). */
	public CobolVarHelper occurs(int n) {
		last.occurs = n;
		// For a group still open only the count is stored, since its size is known at endGroup;
		// otherwise the next item moves to after all n occurrences.
		if (last.kind != GROUP || last.end >= 0)
			offset = last.offset + last.size * n;
		return this;
	}

	/** The record. */
	public ICobolVar get() {
		make();
		return vars.get(0);
	}

	/** The item of that name (the record by its own name), or null. */
	public ICobolVar get(String name) {
		make();
		for (int i = 0; i < items.size(); i++) {
			// Matching ignores case and takes the first match in layout order, so a repeated name
			// always gives the earlier item.
			if (items.get(i).name.equalsIgnoreCase(name))
				return vars.get(i);
		}
		return null;
	}

	private void make() {
		if (!vars.isEmpty())
			return;
		Item rec = items.get(0);
		rec.size = offset;
		// At least one byte even for an empty record; bit 0x10 takes the memory from
		// rts_n.Factory, otherwise a plain byte array is used.
		Object mem = (opt & 0x10) != 0 ? com.veltera.rts_n.Factory.getMem(Math.max(offset, 1))
				: new byte[Math.max(offset, 1)];
		vars.add(var("getVarAlphanum", mem, 0, offset, false, null, null, null, name, false, false));
		// Items are made in layout order, so each item's parent, always added before it, already
		// has its entry in vars.
		for (int i = 1; i < items.size(); i++)
			vars.add(make(items.get(i)));
	}

	/** The item that the Factory method of that name of the runtime the options choose makes of args. */
	private ICobolVar var(String method, Object... args) {
		Class<?> f = (opt & 0x10) != 0 ? com.veltera.rts_n.Factory.class : Factory.class;
		// Takes the first method getMethods lists with that name and argument count whose first
		// parameter accepts args[0]. The other argument types are not checked before invoke, which
		// unboxes the ints and booleans.
		for (Method m : f.getMethods())
			if (m.getName().equals(method) && m.getParameterCount() == args.length
					&& m.getParameterTypes()[0].isInstance(args[0])) {
				try {
					return (ICobolVar) m.invoke(null, args);
				} catch (ReflectiveOperationException e) {
					throw new IllegalStateException(method, e);
				}
			}
		throw new IllegalStateException(method);
	}

	/** The occurrence sizes and counts of the tables that it is in, outermost first. */
	private static int[][] dims(Item it) {
		ArrayList<Item> tables = new ArrayList<Item>();
		// Walking up and inserting at 0 puts the outermost table first: key inside keys OCCURS 4
		// gives sizes {8} and counts {4}.
		for (Item p = it; p != null; p = p.parent)
			if (p.occurs > 1)
				tables.add(0, p);
		if (tables.isEmpty())
			return new int[][] { null, null };
		int[][] d = new int[2][tables.size()];
		for (int i = 0; i < tables.size(); i++) {
			d[0][i] = tables.get(i).size;
			d[1][i] = tables.get(i).occurs;
		}
		return d;
	}

	private ICobolVar make(Item it) {
		Object parent = vars.get(items.indexOf(it.parent));
		int[][] d = dims(it);
		// The low four bits pick the item class for DISPLAY, COMP-2, COMP-3 and COMP-6; modes not
		// listed fall to the default branch.
		int mode = opt & 0x0f;
		boolean inBytes = (opt & 0x40) != 0;
		String n = it.name;
		switch (it.kind) {
		case GROUP:
		case ALPHA:
			return var("getVarAlphanum", parent, it.offset, it.size, false, null, d[0], d[1], n, false, false);
		case NATIONAL:
			return var("getVarNational", parent, it.offset, it.size, false, null, d[0], d[1], n, false, false);
		case DISPLAY:
			switch (mode) {
			case 1:
			case 4:
			case 7:
				return var("getVarDisplay1", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, it.separate, it.leading);
			case 2:
			case 3:
				return var("getVarDisplayMF", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, it.separate, it.leading);
			case 8:
				return var("getVarDisplayMBP", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, it.separate, it.leading);
			case 9:
				return var("getVarDisplayRea", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, it.separate, it.leading);
			default:
				return var("getVarDisplayAcu", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, it.separate, it.leading);
			}
		case COMP2:
			if (mode >= 7)
				return var("getVarDecimalStorageNoAcu", parent, it.offset, it.size, false, null, d[0], d[1], n,
						false, it.digits, it.scale, it.signed, false, false);
			return var("getVarDecimalStorageAcu", parent, it.offset, it.size, false, null, d[0], d[1], n,
					false, it.digits, it.scale, it.signed, false, false);
		case COMP3:
			// Tested before the mode >= 8 rule below, so mode 7 alone gets its own packed class.
			if (mode == 7)
				return var("getVarPackedNCR", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, false, false);
			if (mode == 4 || mode >= 8)
				return var("getVarPackedNoAcu", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
						it.digits, it.scale, it.signed, false, false);
			return var("getVarPackedAcu", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					it.digits, it.scale, it.signed, false, false);
		case COMP6:
			if (mode >= 7)
				return var("getVarPackedUnsignedNoAcu", parent, it.offset, it.size, false, null, d[0], d[1], n,
						false, it.digits, it.scale, false, false, false);
			return var("getVarPackedUnsignedAcu", parent, it.offset, it.size, false, null, d[0], d[1], n,
					false, it.digits, it.scale, false, false, false);
		case BINARY:
			return var("getVarBinary", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					it.digits, it.scale, it.signed, false, false, inBytes);
		case NATIVE:
			return var("getVarNativeBinary", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					it.digits, it.scale, it.signed, false, false, inBytes);
		case COMPX:
			return var("getVarCompX", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					it.digits, 0, false, false, false);
		case COMP1:
			return var("getVarShort", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					it.digits, 0, true, false, false);
		case FLOAT:
			return var("getVarFloat", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					0, 0, true, false, false);
		default:
			// DOUBLE is the only kind left for the default branch.
			return var("getVarDouble", parent, it.offset, it.size, false, null, d[0], d[1], n, false,
					0, 0, true, false, false);
		}
	}
}
