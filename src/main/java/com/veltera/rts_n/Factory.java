/*
 * Serves generated code whose data live in Memory. It builds every kind of item over storage or
 * over a group item, makes literals, and does the byte-level moves, fills and compares the
 * compiler emits. It also answers DISPLAY and ACCEPT, keeps the environment name, and runs CALL,
 * CANCEL and STOP RUN. Many statements go to rts.Factory, so both runtimes share one environment,
 * one call stack and one file layer. Loaded programs live in the run unit's FactoryData, while
 * exit and error procedures and EXTERNAL storage are static and shared by every run unit of the
 * JVM.
 */
package com.veltera.rts_n;

import com.veltera.rts.AcceptException;
import com.veltera.rts.ICobolVar;
import com.veltera.io.CobolFile;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import com.veltera.rts.Config;
import com.veltera.rts.Memory;
import com.veltera.types_n.CobolVar;
import com.veltera.types.CobolNum;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.LiteralAllN;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.ObjectVar;
import com.veltera.types_n.Pic9Comp_1;
import com.veltera.types_n.Pic9Comp_2;
import com.veltera.types_n.Pic9Comp_3;
import com.veltera.types_n.Pic9Comp_4;
import com.veltera.types_n.Pic9Comp_5;
import com.veltera.types_n.Pic9Comp_6;
import com.veltera.types_n.Pic9Comp_9;
import com.veltera.types_n.Pic9Comp_N;
import com.veltera.types_n.Pic9Comp_X;
import com.veltera.types_n.PicAlphaEdit;
import com.veltera.types_n.PicAlphaEditG;
import com.veltera.types_n.PicAlphaEditN;
import com.veltera.types_n.PicDisplay;
import com.veltera.types_n.PicDisplayWP;
import com.veltera.types_n.PicG;
import com.veltera.types_n.PicGAnyLength;
import com.veltera.types_n.PicInt;
import com.veltera.types_n.PicIntLE;
import com.veltera.types_n.PicLong;
import com.veltera.types_n.PicLongLE;
import com.veltera.types_n.PicN;
import com.veltera.types_n.PicNAnyLength;
import com.veltera.types_n.PicNativeDouble;
import com.veltera.types_n.PicNativeFloat;
import com.veltera.types_n.PicNumEdit;
import com.veltera.types_n.PicNumEditN;
import com.veltera.types_n.PicShort;
import com.veltera.types_n.PicShortLE;
import com.veltera.types_n.PicX;
import com.veltera.types_n.PicXAnyLength;

/**
 * The runtime of programs compiled with -cp: their data live in rts.Memory. This part allocates
 * the storage and the items over it (getVar* take either a Memory or the group item the new item
 * lies in), makes literals and figurative constants, moves and compares bytes for the generated
 * code, and serves DISPLAY, ACCEPT and the environment.
 */
public class Factory {

	/** The bytes of SPACE and ZERO, for the byte helpers below. */
	public static final byte SPACE = (byte) ' ';
	/**
	 * The byte '0', beside SPACE, for the byte helpers.
	 */
	public static final byte ZERO = (byte) '0';

	/**
	 * EXTERNAL storage by normalized name; every access locks the table itself, so programs on
	 * different threads get the same Memory.
	 */
	private static final Hashtable sharedMem = new Hashtable();

	private Factory() {
	}

	/* ================= storage ================= */

	/** New storage of len spaces: the compiler passes a fill byte only when it is no space (-dv=). */
	public static Memory getMem(int len) {
		// Filled with spaces, the initial content of storage here.
		return clear(Memory.getMemory(len));
	}

	/** New storage of len bytes that is never relocated (its address may be handed out), spaces. */
	public static Memory getNotOptmzdMem(int len) {
		return clear(Memory.getNotOptmzdMemory(len));
	}

	private static Memory clear(Memory m) {
		// Zero-length storage is returned untouched.
		if (m.length > 0)
			m.fill(0, m.length, SPACE);
		return m;
	}

	/** The storage of the EXTERNAL item name, shared by every program of the JVM. */
	public static Memory getSharedMem(String name, int len) {
		// the compiler asks for A_B, an item names its storage A-B, as in COBOL: both are one item
		String key = name.toUpperCase().replace('-', '_');
		// The lock makes lookup, growth and store one step, so two programs declaring the same
		// item at once get one Memory.
		synchronized (sharedMem) {
			Memory m = (Memory) sharedMem.get(key);
			// A longer later declaration gets new storage of that size, with the old bytes copied
			// to its start. E.g. an item declared with 10 bytes and then with 20 keeps its 10
			// bytes and gains 10 spaces. A shorter declaration reuses the storage already there.
			if (m == null || m.length < len) {
				Memory n = getNotOptmzdMem(len);
				if (m != null)
					m.copy(0, n, 0, m.length);
				sharedMem.put(key, n);
				m = n;
			}
			return m;
		}
	}

	public static boolean isExternal(String name) {
		synchronized (sharedMem) {
			// Uses the same key normalization as getSharedMem, so "a-b" and "A_B" find the same
			// item.
			return name != null && sharedMem.containsKey(name.toUpperCase().replace('-', '_'));
		}
	}

	/* ================= items ================= */

	/** The storage an item is built over: a Memory, shared by name when the item is EXTERNAL. */
	private static Object where(Object mem, boolean external, String name) {
		// Only items built directly over storage become EXTERNAL; an item inside a group lies in
		// the group's storage whatever its flag.
		if (external && mem instanceof Memory && name != null)
			return getSharedMem(name, ((Memory) mem).length);
		return mem;
	}

	/** Gives the new item its VALUE, in every occurrence of a table. */
	private static CobolVar value(CobolVar var, CobolVar value, int[] dims, Object where) {
		// No VALUE, no storage, or zero-length storage leaves the item as built.
		if (value == null || where == null || (where instanceof Memory && ((Memory) where).length == 0))
			return var;
		if (dims == null || dims.length == 0)
			value.moveTo(var);
		else {
			// A table with any dimension of 0 or less has no occurrence to fill, so its VALUE is
			// skipped.
			for (int i = 0; i < dims.length; i++)
				if (dims[i] <= 0)
					return var;
			// The all-zero start index array makes moveToTable begin at the first occurrence of
			// every dimension.
			value.moveToTable(var, new int[dims.length], dims, 0);
		}
		return var;
	}

	private static boolean isPar(Object w) {
		// A group item arrives as a CobolVar and storage as a Memory; every builder below branches
		// on this.
		return w instanceof CobolVar;
	}

	/* ---------- alphanumeric ---------- */

	private static PicX alphanum(Object mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		Object w = where(mem, ext, name);
		PicX r = isPar(w) ? new PicX((CobolVar) w, offs, len, dimSz, dims, name, pComma, just)
				: new PicX((Memory) w, offs, len, dimSz, dims, name, pComma, just);
		return (PicX) value(r, value, dims, w);
	}

	public static PicX getVarAlphanum(Memory mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		return alphanum(mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicX getVarAlphanum(CobolVar par, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		return alphanum(par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	/** An item whose address is never taken; the same item here. */
	public static PicX getVarAlphanumPrv(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return alphanum(mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicX getVarAlphanumPrv(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return alphanum(par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	private static PicX anyLength(int kind, Object mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		Object w = where(mem, ext, name);
		PicX r;
		boolean p = isPar(w);
		// Kind 1 builds the PicG variant, kind 2 the PicN variant, and any other kind the PicX
		// one.
		switch (kind) {
		case 1:
			r = p ? new PicGAnyLength((CobolVar) w, offs, len, dimSz, dims, name, pComma, just)
					: new PicGAnyLength((Memory) w, offs, len, dimSz, dims, name, pComma, just);
			break;
		case 2:
			r = p ? new PicNAnyLength((CobolVar) w, offs, len, dimSz, dims, name, pComma, just)
					: new PicNAnyLength((Memory) w, offs, len, dimSz, dims, name, pComma, just);
			break;
		default:
			r = p ? new PicXAnyLength((CobolVar) w, offs, len, dimSz, dims, name, pComma, just)
					: new PicXAnyLength((Memory) w, offs, len, dimSz, dims, name, pComma, just);
			break;
		}
		// ANY LENGTH items take VALUE once through set rather than through value, so no table walk
		// is made for them.
		if (value != null)
			r.set(value);
		return r;
	}

	public static PicX getVarXAnyLength(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return anyLength(0, mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicX getVarXAnyLength(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return anyLength(0, par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicG getVarGAnyLength(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicG) anyLength(1, mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicG getVarGAnyLength(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicG) anyLength(1, par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicN getVarNAnyLength(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicN) anyLength(2, mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicN getVarNAnyLength(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicN) anyLength(2, par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	private static PicX national(Object mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		Object w = where(mem, ext, name);
		// National items are PicN over the same storage rules as alphanumeric ones.
		PicX r = isPar(w) ? new PicN((CobolVar) w, offs, len, dimSz, dims, name, pComma, just)
				: new PicN((Memory) w, offs, len, dimSz, dims, name, pComma, just);
		return (PicX) value(r, value, dims, w);
	}

	public static PicN getVarNational(Memory mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		return (PicN) national(mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicN getVarNational(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicN) national(par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicN getVarNationalPrv(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicN) national(mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicN getVarNationalPrv(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicN) national(par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	private static PicX dbcs(Object mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		Object w = where(mem, ext, name);
		// DBCS items are PicG over the same storage rules.
		PicX r = isPar(w) ? new PicG((CobolVar) w, offs, len, dimSz, dims, name, pComma, just)
				: new PicG((Memory) w, offs, len, dimSz, dims, name, pComma, just);
		return (PicX) value(r, value, dims, w);
	}

	public static PicG getVarGAlphanum(Memory mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, boolean just) {
		return (PicG) dbcs(mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicG getVarGAlphanum(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicG) dbcs(par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicG getVarGAlphanumPrv(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicG) dbcs(mem, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	public static PicG getVarGAlphanumPrv(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, boolean just) {
		return (PicG) dbcs(par, offs, len, ext, value, dimSz, dims, name, pComma, just);
	}

	/* ---------- edited ---------- */

	private static PicX alphaEdit(int kind, Object mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic) {
		Object w = where(mem, ext, name);
		boolean p = isPar(w);
		PicX r;
		// Kind 1 builds PicAlphaEditG, kind 2 PicAlphaEditN, and any other kind PicAlphaEdit.
		switch (kind) {
		case 1:
			r = p ? new PicAlphaEditG((CobolVar) w, offs, len, dimSz, dims, name, pic, pComma)
					: new PicAlphaEditG((Memory) w, offs, len, dimSz, dims, name, pic, pComma);
			break;
		case 2:
			r = p ? new PicAlphaEditN((CobolVar) w, offs, len, dimSz, dims, name, pic, pComma)
					: new PicAlphaEditN((Memory) w, offs, len, dimSz, dims, name, pic, pComma);
			break;
		default:
			r = p ? new PicAlphaEdit((CobolVar) w, offs, len, dimSz, dims, name, pic, pComma)
					: new PicAlphaEdit((Memory) w, offs, len, dimSz, dims, name, pic, pComma);
			break;
		}
		return (PicX) value(r, value, dims, w);
	}

	public static PicX getVarAlphaEdit(Memory mem, int offs, int len, boolean ext, CobolVar value, int[] dimSz,
			int[] dims, String name, boolean pComma, String pic) {
		return alphaEdit(0, mem, offs, len, ext, value, dimSz, dims, name, pComma, pic);
	}

	public static PicX getVarAlphaEdit(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic) {
		return alphaEdit(0, par, offs, len, ext, value, dimSz, dims, name, pComma, pic);
	}

	public static PicG getVarAlphaEditG(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic) {
		return (PicG) alphaEdit(1, mem, offs, len, ext, value, dimSz, dims, name, pComma, pic);
	}

	public static PicG getVarAlphaEditG(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic) {
		return (PicG) alphaEdit(1, par, offs, len, ext, value, dimSz, dims, name, pComma, pic);
	}

	public static PicN getVarAlphaEditN(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic) {
		return (PicN) alphaEdit(2, mem, offs, len, ext, value, dimSz, dims, name, pComma, pic);
	}

	public static PicN getVarAlphaEditN(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic) {
		return (PicN) alphaEdit(2, par, offs, len, ext, value, dimSz, dims, name, pComma, pic);
	}

	private static PicNumEdit numEdit(boolean nat, Object mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic, boolean blank, char curr) {
		Object w = where(mem, ext, name);
		boolean p = isPar(w);
		PicNumEdit r;
		// nat selects the national numeric-edited class; the picture, BLANK WHEN ZERO flag and
		// currency sign go to both alike.
		if (nat)
			r = p ? new PicNumEditN((CobolVar) w, offs, len, dimSz, dims, name, pic, pComma, blank, curr)
					: new PicNumEditN((Memory) w, offs, len, dimSz, dims, name, pic, pComma, blank, curr);
		else
			r = p ? new PicNumEdit((CobolVar) w, offs, len, dimSz, dims, name, pic, pComma, blank, curr)
					: new PicNumEdit((Memory) w, offs, len, dimSz, dims, name, pic, pComma, blank, curr);
		return (PicNumEdit) value(r, value, dims, w);
	}

	public static PicNumEdit getVarNumEdit(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic, boolean blank, char curr) {
		return numEdit(false, mem, offs, len, ext, value, dimSz, dims, name, pComma, pic, blank, curr);
	}

	public static PicNumEdit getVarNumEdit(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic, boolean blank, char curr) {
		return numEdit(false, par, offs, len, ext, value, dimSz, dims, name, pComma, pic, blank, curr);
	}

	public static PicNumEditN getVarNumEditN(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic, boolean blank, char curr) {
		return (PicNumEditN) numEdit(true, mem, offs, len, ext, value, dimSz, dims, name, pComma, pic, blank, curr);
	}

	public static PicNumEditN getVarNumEditN(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, String pic, boolean blank, char curr) {
		return (PicNumEditN) numEdit(true, par, offs, len, ext, value, dimSz, dims, name, pComma, pic, blank, curr);
	}

	/* ---------- numeric ---------- */

	/** The numeric usages, as the compiler names them in getVar<usage>. */
	private static final int DISPLAY_ACU = 0, DISPLAY_1 = 1, DISPLAY_MF = 2, DISPLAY_MBP = 3, DISPLAY_REA = 4,
			BINARY = 10, NATIVE_BINARY = 11, COMP_X = 12, COMP_N = 13, SHORT_BINARY = 14, SHORT = 15, INT = 16,
			LONG = 17, SHORT_N = 18, INT_N = 19, LONG_N = 20, FLOAT = 21, DOUBLE = 22, PACKED_ACU = 23,
			PACKED_NO_ACU = 24, PACKED_NCR = 25, PACKED_UNSIGNED = 26, ORDERED_PACKED = 27,
			DECIMAL_STORAGE_ACU = 28, DECIMAL_STORAGE_NO_ACU = 29, OBJECT = 30;

	/**
	 * Builds a numeric item of digits digits, dec of them decimals. sep and lead place a sign
	 * byte; pNum is the count of P positions (negative when on the left); dz limits a binary item
	 * by its bytes instead of its digits.
	 */
	private static NumericVar numeric(int usage, Object mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, int pNum, boolean dz) {
		Object w = where(mem, ext, name);
		boolean p = isPar(w);
		CobolVar par = p ? (CobolVar) w : null;
		Memory m = p ? null : (Memory) w;
		// Integer digits are digits less decimals; e.g. digits 7 with dec 2 give 5, and the
		// constructors receive that figure along with dec.
		int il = digits - dec;
		// Only SHORT_N, INT_N and LONG_N use the little-endian classes, and only when the property
		// veltera.little_endian is true (default Config.LITTLE_ENDIAN); SHORT, INT and LONG never
		// do.
		boolean nativeLE = (usage == SHORT_N || usage == INT_N || usage == LONG_N)
				&& Config.getProperty("veltera.little_endian", Config.LITTLE_ENDIAN);
		NumericVar r;
		switch (usage) {
		case DISPLAY_ACU:
		case DISPLAY_1:
		case DISPLAY_MF:
		case DISPLAY_MBP:
		case DISPLAY_REA:
			// A non-zero pNum needs the class with P positions; otherwise the plain display class
			// is used.
			if (pNum != 0)
				r = p ? new PicDisplayWP(par, offs, il, dec, signed, dimSz, dims, name, usage, sep, lead, pComma, pNum)
						: new PicDisplayWP(m, offs, il, dec, signed, dimSz, dims, name, usage, sep, lead, pComma, pNum);
			else
				r = p ? new PicDisplay(par, offs, il, dec, signed, dimSz, dims, name, usage, sep, lead, pComma)
						: new PicDisplay(m, offs, il, dec, signed, dimSz, dims, name, usage, sep, lead, pComma);
			break;
		case BINARY:
			// The two binary usages take their byte length and the dz flag; COMP-X and COMP-N take
			// the length but not dz.
			r = p ? new Pic9Comp_4(par, offs, len, signed, il, dec, dimSz, dims, name, pComma, dz)
					: new Pic9Comp_4(m, offs, len, signed, il, dec, dimSz, dims, name, pComma, dz);
			break;
		case NATIVE_BINARY:
			r = p ? new Pic9Comp_5(par, offs, len, signed, il, dec, dimSz, dims, name, pComma, dz)
					: new Pic9Comp_5(m, offs, len, signed, il, dec, dimSz, dims, name, pComma, dz);
			break;
		case COMP_X:
			r = p ? new Pic9Comp_X(par, offs, len, il, dec, dimSz, dims, signed, name, pComma)
					: new Pic9Comp_X(m, offs, len, il, dec, dimSz, dims, signed, name, pComma);
			break;
		case COMP_N:
			r = p ? new Pic9Comp_N(par, offs, len, il, dec, dimSz, dims, signed, name, pComma)
					: new Pic9Comp_N(m, offs, len, il, dec, dimSz, dims, signed, name, pComma);
			break;
		case SHORT_BINARY:
			r = p ? new Pic9Comp_1(par, offs, il, dec, dimSz, dims, name, pComma)
					: new Pic9Comp_1(m, offs, il, dec, dimSz, dims, name, pComma);
			break;
		case SHORT:
		case SHORT_N:
			if (usage == SHORT_N && nativeLE)
				r = p ? new PicShortLE(par, offs, il, dimSz, dims, name, pComma)
						: new PicShortLE(m, offs, il, dimSz, dims, name, pComma);
			else
				r = p ? new PicShort(par, offs, il, dimSz, dims, name, pComma)
						: new PicShort(m, offs, il, dimSz, dims, name, pComma);
			break;
		case INT:
		case INT_N:
			if (usage == INT_N && nativeLE)
				r = p ? new PicIntLE(par, offs, il, dimSz, dims, name, pComma)
						: new PicIntLE(m, offs, il, dimSz, dims, name, pComma);
			else
				r = p ? new PicInt(par, offs, il, dimSz, dims, name, pComma)
						: new PicInt(m, offs, il, dimSz, dims, name, pComma);
			break;
		case LONG:
		case LONG_N:
			if (usage == LONG_N && nativeLE)
				r = p ? new PicLongLE(par, offs, il, dimSz, dims, name, pComma)
						: new PicLongLE(m, offs, il, dimSz, dims, name, pComma);
			else
				r = p ? new PicLong(par, offs, il, dimSz, dims, name, pComma)
						: new PicLong(m, offs, il, dimSz, dims, name, pComma);
			break;
		case FLOAT:
			r = p ? new PicNativeFloat(par, offs, len, dimSz, dims, name, pComma)
					: new PicNativeFloat(m, offs, len, dimSz, dims, name, pComma);
			break;
		case DOUBLE:
			r = p ? new PicNativeDouble(par, offs, len, dimSz, dims, name, pComma)
					: new PicNativeDouble(m, offs, len, dimSz, dims, name, pComma);
			break;
		case PACKED_ACU:
		case PACKED_NO_ACU:
		case PACKED_NCR: {
			// Maps the three packed usages to three option codes passed to Pic9Comp_3.
			int opt = usage == PACKED_ACU ? 0 : usage == PACKED_NO_ACU ? 1 : 4;
			r = p ? new Pic9Comp_3(par, offs, il, dec, signed, dimSz, dims, name, opt, pComma)
					: new Pic9Comp_3(m, offs, il, dec, signed, dimSz, dims, name, opt, pComma);
			break;
		}
		case PACKED_UNSIGNED:
			r = p ? new Pic9Comp_6(par, offs, il, dec, dimSz, dims, name, pComma)
					: new Pic9Comp_6(m, offs, il, dec, dimSz, dims, name, pComma);
			break;
		case ORDERED_PACKED:
			r = p ? new Pic9Comp_9(par, offs, il, dec, signed, dimSz, dims, name, pComma)
					: new Pic9Comp_9(m, offs, il, dec, signed, dimSz, dims, name, pComma);
			break;
		case DECIMAL_STORAGE_ACU:
		case DECIMAL_STORAGE_NO_ACU: {
			// The two decimal storage usages map to two option codes in the same way.
			int opt = usage == DECIMAL_STORAGE_ACU ? 0 : 1;
			r = p ? new Pic9Comp_2(par, offs, il, dec, signed, dimSz, dims, name, opt, pComma)
					: new Pic9Comp_2(m, offs, il, dec, signed, dimSz, dims, name, opt, pComma);
			break;
		}
		// OBJECT and any usage number not listed above end up as an ObjectVar.
		default:
			r = p ? new ObjectVar(par, offs, len, dimSz, dims, name, pComma)
					: new ObjectVar(m, offs, len, dimSz, dims, name, pComma);
			break;
		}
		// VALUE is applied the same way for every usage, once the item exists.
		return (NumericVar) value(r, value, dims, w);
	}

	public static NumericVar getVarDisplayAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_ACU, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayAcu(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_ACU, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	/** With P positions: pNum on the right, -pNum on the left. */
	public static NumericVar getVarDisplayAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, int pNum) {
		return numeric(DISPLAY_ACU, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, pNum, false);
	}

	public static NumericVar getVarDisplayAcu(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, int pNum) {
		return numeric(DISPLAY_ACU, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, pNum, false);
	}

	public static NumericVar getVarDisplay1(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_1, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplay1(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_1, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayMF(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_MF, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayMF(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_MF, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayMBP(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_MBP, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayMBP(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_MBP, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayRea(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_REA, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDisplayRea(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DISPLAY_REA, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarBinary(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(BINARY, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarBinary(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(BINARY, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	/** dz: the item holds what its bytes hold (-dz), not only its digits. */
	public static NumericVar getVarBinary(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, boolean dz) {
		return numeric(BINARY, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, dz);
	}

	public static NumericVar getVarBinary(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, boolean dz) {
		return numeric(BINARY, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, dz);
	}

	public static NumericVar getVarNativeBinary(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(NATIVE_BINARY, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarNativeBinary(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(NATIVE_BINARY, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarNativeBinary(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, boolean dz) {
		return numeric(NATIVE_BINARY, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, dz);
	}

	public static NumericVar getVarNativeBinary(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead, boolean dz) {
		return numeric(NATIVE_BINARY, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, dz);
	}

	public static NumericVar getVarCompX(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(COMP_X, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarCompX(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(COMP_X, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarCompN(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(COMP_N, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarCompN(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(COMP_N, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarShortBinary(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(SHORT_BINARY, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarShortBinary(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(SHORT_BINARY, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarShort(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(SHORT, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarShort(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(SHORT, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarShortN(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(SHORT_N, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarShortN(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(SHORT_N, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarInt(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(INT, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarInt(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(INT, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarIntN(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(INT_N, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarIntN(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(INT_N, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarLong(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(LONG, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarLong(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(LONG, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarLongN(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(LONG_N, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarLongN(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(LONG_N, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	/** USAGE INDEX: a four-byte integer. */
	public static NumericVar getVarIndex(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		// The same builder as getVarInt; the digits and sign given are passed on unchanged.
		return numeric(INT, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarIndex(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(INT, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarFloat(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(FLOAT, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarFloat(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(FLOAT, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDouble(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DOUBLE, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDouble(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DOUBLE, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_ACU, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedAcu(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_ACU, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedNoAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_NO_ACU, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedNoAcu(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_NO_ACU, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedNCR(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_NCR, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedNCR(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_NCR, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedUnsignedAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_UNSIGNED, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedUnsignedAcu(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_UNSIGNED, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedUnsignedNoAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(PACKED_UNSIGNED, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarPackedUnsignedNoAcu(CobolVar par, int offs, int len, boolean ext,
			CobolVar value, int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec,
			boolean signed, boolean sep, boolean lead) {
		return numeric(PACKED_UNSIGNED, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarOrderedPacked(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(ORDERED_PACKED, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarOrderedPacked(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(ORDERED_PACKED, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDecimalStorageAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DECIMAL_STORAGE_ACU, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDecimalStorageAcu(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DECIMAL_STORAGE_ACU, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDecimalStorageNoAcu(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return numeric(DECIMAL_STORAGE_NO_ACU, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static NumericVar getVarDecimalStorageNoAcu(CobolVar par, int offs, int len, boolean ext,
			CobolVar value, int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec,
			boolean signed, boolean sep, boolean lead) {
		return numeric(DECIMAL_STORAGE_NO_ACU, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static ObjectVar getVarObject(Memory mem, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return (ObjectVar) numeric(OBJECT, mem, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	public static ObjectVar getVarObject(CobolVar par, int offs, int len, boolean ext, CobolVar value,
			int[] dimSz, int[] dims, String name, boolean pComma, int digits, int dec, boolean signed,
			boolean sep, boolean lead) {
		return (ObjectVar) numeric(OBJECT, par, offs, len, ext, value, dimSz, dims, name, pComma, digits, dec, signed, sep, lead, 0, false);
	}

	/* ================= literals and figurative constants ================= */

	/** The numeric literal of unscaled value val with nInt integer and nDec decimal digits. */
	public static NumericVar getNumLiteral(long val, int nInt, int nDec, boolean pComma) {
		return NumericVar.literalOf(val, nInt, nDec, pComma);
	}

	public static NumericVar getNumLiteral(int val, int nInt, int nDec, boolean pComma) {
		return getNumLiteral((long) val, nInt, nDec, pComma);
	}

	/** A literal of more than 18 digits, as its text. */
	public static NumericVar getNumLiteral(String val, boolean pComma) {
		return NumericVar.literalOf(CobolNum.get(val, pComma), pComma);
	}

	/** A floating-point literal. */
	public static NumericVar getNumLiteral(double val, boolean pComma) {
		return NumericVar.literal(val, pComma);
	}

	/** A literal held as a native binary integer of size bytes. */
	public static NumericVar getNativeInt(long val, int nInt, int nDec, int size, boolean pComma) {
		// Built over its own storage of size bytes, signed, with dz on so that it holds whatever
		// its bytes hold.
		NumericVar r = new Pic9Comp_5(getMem(size), 0, size, true, nInt, nDec, null, null, "$literal", pComma, true);
		r.set(val, nDec, false, false);
		// Marked final only after its value is set, as a literal.
		r.isFinal = true;
		return r;
	}

	/** A national literal. */
	public static PicN getStrLiteralN(String s) {
		return new PicN(s);
	}

	public static PicN getStrLiteralN(byte[] b) {
		return new PicN(b);
	}

	public static LiteralAllN getAllLiteralN(String s) {
		return new LiteralAllN(s);
	}

	public static LiteralAllN getAllLiteralN(byte[] b) {
		return new LiteralAllN(b);
	}

	public static PicX getStrLiteral(String s) {
		return new PicX(s);
	}

	public static PicX getStrLiteral(byte[] b) {
		return new PicX(b);
	}

	public static LiteralAll getAllLiteral(String s) {
		return new LiteralAll(s);
	}

	public static LiteralAll getAllLiteral(byte[] b) {
		return new LiteralAll(b);
	}

	public static NumericLiteralAll getAllNumLiteral(long val, int nInt, int nDec, boolean pComma) {
		return new NumericLiteralAll(val, nInt, nDec, pComma);
	}

	public static PicX getFigurativeSpace() {
		return new PicX(-2);
	}

	public static NumericLiteralAll getFigurativeZero(boolean pComma) {
		// ZERO is an ALL literal of the one digit 0, so it repeats over a receiver of any length.
		return new NumericLiteralAll(0L, 1, 0, pComma);
	}

	/** ALL SPACES: the same as SPACE, which fills its receiver. */
	public static PicX getFigurativeAllSpace() {
		return getFigurativeSpace();
	}

	public static LiteralAll getFigurativeQuote() {
		return new LiteralAll("\"");
	}

	public static LiteralAll getFigurativeLowValue() {
		return new LiteralAll(new byte[] { 0 });
	}

	public static LiteralAll getFigurativeHighValue() {
		return new LiteralAll(new byte[] { (byte) 0xff });
	}

	/* ================= bytes ================= */

	private static byte[] bytes(Memory m, int off, int len) {
		// Copies byte by byte through get into a new array.
		byte[] r = new byte[len];
		for (int i = 0; i < len; i++)
			r[i] = m.get(off + i);
		return r;
	}

	/** Copies a literal into the one byte of dst at dstOffset. */
	public static void cp(Memory src, Memory dst, int dstOffset) {
		cp(src, dst, dstOffset, 1);
	}

	/** Copies a literal into len bytes of dst from dstOffset, padded with spaces. */
	public static void cp(Memory src, Memory dst, int dstOffset, int len) {
		// Copies at most len bytes and pads the rest; e.g. "AB" into 5 bytes gives "AB" and 3
		// spaces, and "ABCDEF" into 4 gives "ABCD".
		int n = Math.min(src.length, len);
		dst.set(dstOffset, bytes(src, 0, n), 0, n);
		if (n < len)
			dst.fill(dstOffset + n, dstOffset + len, SPACE);
	}

	/** Copies a literal into the one byte of an occurrence of a table. */
	public static void cp(Memory src, CobolVar dest) {
		// The occurrence is resolved to its storage and offset at call time, so the copy lands in
		// the occurrence currently addressed.
		cp(src, dest.getMemory(), dest.getOffset(), 1);
	}

	public static void cp(Memory src, CobolVar dest, int len) {
		cp(src, dest.getMemory(), dest.getOffset(), len);
	}

	/** Copies a literal into len bytes of a JUSTIFIED RIGHT item from offset, padded on the left. */
	public static void cpj(Memory src, Memory dst, int offset, int len) {
		// Keeps the rightmost bytes: "ABCDEF" into 4 gives "CDEF", and "AB" into 4 gives two
		// spaces then "AB".
		int n = Math.min(src.length, len);
		dst.fill(offset, offset + len - n, SPACE);
		dst.set(offset + len - n, bytes(src, src.length - n, n), 0, n);
	}

	public static void cpj(Memory src, CobolVar dest, int len) {
		cpj(src, dest.getMemory(), dest.getOffset(), len);
	}

	/** Compares len bytes as unsigned values: negative, 0 or positive. */
	public static int cmp(Memory m1, int off1, Memory m2, int off2, int len) {
		for (int i = 0; i < len; i++) {
			// Masking with 0xff compares bytes as 0 to 255, so byte 0x80 sorts above 0x7F rather
			// than below it. The first differing byte decides, and equal ranges or a len of 0 give
			// 0.
			int d = (m1.get(off1 + i) & 0xff) - (m2.get(off2 + i) & 0xff);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/** Compares the byte fill, repeated, with len bytes of m from off. */
	public static int cmp(byte fill, Memory m, int off, int len) {
		for (int i = 0; i < len; i++) {
			int d = (fill & 0xff) - (m.get(off + i) & 0xff);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/** Compares len bytes of m from off with the byte fill, repeated. */
	public static int cmp(Memory m, int off, byte fill, int len) {
		// Negated so that m stays the left operand.
		return -cmp(fill, m, off, len);
	}

	/** Compares two ranges of different length, the shorter one padded with spaces. */
	public static int cmp(Memory m1, int off1, int len1, Memory m2, int off2, int len2) {
		// Runs over the longer range and pads the shorter with the space code. E.g. "AB" against
		// "AB  " gives 0. "AB" against "ABC" compares space (32) with 'C' (67) and gives -35.
		int n = Math.max(len1, len2);
		for (int i = 0; i < n; i++) {
			int c1 = i < len1 ? m1.get(off1 + i) & 0xff : ' ';
			int c2 = i < len2 ? m2.get(off2 + i) & 0xff : ' ';
			if (c1 != c2)
				return c1 - c2;
		}
		return 0;
	}

	/** Fills len bytes from off with HIGH-VALUES. */
	public static void hvs(Memory m, int off, int len) {
		m.fill(off, off + len, (byte) 0xff);
	}

	/** Fills len bytes from off with LOW-VALUES. */
	public static void lvl(Memory m, int off, int len) {
		m.fill(off, off + len, (byte) 0);
	}

	/** Fills len bytes from off with spaces. */
	public static void spl(Memory m, int off, int len) {
		m.fill(off, off + len, SPACE);
	}

	/** Fills len bytes from off with b. */
	public static void fl(Memory m, int off, byte b, int len) {
		m.fill(off, off + len, b);
	}

	public static void fl(Memory m, int off, byte b) {
		m.put(off, b);
	}

	/** Fills len bytes from off with the bytes of a literal, repeated. */
	public static void fl(Memory m, int off, Memory pattern, int len) {
		// The pattern index wraps with modulo; e.g. "XY" over 5 bytes gives "XYXYX".
		byte[] p = bytes(pattern, 0, pattern.length);
		for (int i = 0; i < len; i++)
			m.put(off + i, p[i % p.length]);
	}

	public static void fl(Memory m, int off, Memory pattern) {
		// Without a length, only the first byte of the pattern is written.
		fl(m, off, pattern, 1);
	}

	/** The same fills on an occurrence of a table. */
	public static void fl(CobolVar dest, byte b, int len) {
		fl(dest.getMemory(), dest.getOffset(), b, len);
	}

	public static void fl(CobolVar dest, byte b) {
		fl(dest.getMemory(), dest.getOffset(), b, 1);
	}

	public static void fl(CobolVar dest, Memory pattern, int len) {
		fl(dest.getMemory(), dest.getOffset(), pattern, len);
	}

	public static void fl(CobolVar dest, Memory pattern) {
		fl(dest.getMemory(), dest.getOffset(), pattern, 1);
	}

	/** HIGH-VALUES and LOW-VALUES into a short item: the same as hvs and lvl. */
	public static void hvl(Memory m, int off, int len) {
		// hvl and lvs behave exactly like hvs and lvl.
		hvs(m, off, len);
	}

	public static void lvs(Memory m, int off, int len) {
		lvl(m, off, len);
	}

	/** The same fills on an occurrence of a table. */
	public static void hvs(CobolVar dest, int len) {
		hvs(dest.getMemory(), dest.getOffset(), len);
	}

	public static void hvl(CobolVar dest, int len) {
		hvs(dest.getMemory(), dest.getOffset(), len);
	}

	public static void lvl(CobolVar dest, int len) {
		lvl(dest.getMemory(), dest.getOffset(), len);
	}

	public static void lvs(CobolVar dest, int len) {
		lvl(dest.getMemory(), dest.getOffset(), len);
	}

	/**
	 * MOVE of a one-byte figurative constant to dest(start:len), or dest(start:) when toEnd: the
	 * whole range gets b.
	 */
	public static void subMv(byte b, CobolVar dest, int start, int len, boolean toEnd) {
		// The whole referenced range, up to its maximum length, gets the byte.
		PicX d = toEnd ? dest.sub(start) : dest.sub(start, len);
		d.getMemory().fill(d.getOffset(), d.getOffset() + d.getMaxLength(), b);
	}

	/**
	 * MOVE src(sStart:sLen) TO dest(dStart:dLen); a true toEnd flag stands for a missing length.
	 * An ALL literal is moved whole, to repeat over the receiver.
	 */
	public static void subMv(CobolVar src, int sStart, int sLen, boolean sToEnd, CobolVar dest, int dStart,
			int dLen, boolean dToEnd) {
		// An ALL literal, or a reference starting at 1 with no length, is moved as the whole item;
		// otherwise only the referenced part is moved. moveTo of the source then decides padding
		// and repetition in the receiver.
		CobolVar s = src.isAll() || (sStart == 1 && sLen == 0 && sToEnd) ? src
				: sToEnd ? src.sub(sStart) : src.sub(sStart, sLen);
		PicX d = dToEnd ? dest.sub(dStart) : dest.sub(dStart, dLen);
		s.moveTo(d);
	}

	/** Fills dest(start:len), or dest(start:) when toEnd, with the bytes of a literal, repeated. */
	public static void subMv(CobolVar pattern, CobolVar dest, int start, int len, boolean toEnd) {
		PicX d = toEnd ? dest.sub(start) : dest.sub(start, len);
		// The pattern restarts at the first byte of the range, whatever the range's offset.
		fl(d.getMemory(), d.getOffset(), pattern.getMemory(), d.getMaxLength());
	}

	/* ================= environment ================= */

	/**
	 * DISPLAY ... UPON ENVIRONMENT: sets the environment variable name for the run, both without
	 * their trailing spaces. Both runtimes keep one environment, the one of rts.Factory, so
	 * programs of either see the same values.
	 */
	public static void setEnv(String name, String value) {
		// Null name or value passes on as null; otherwise both are right-trimmed, so "PATH  " sets
		// PATH.
		com.veltera.rts.Factory.setEnv(name == null ? null : rightTrim(name), value == null ? null : rightTrim(value));
	}

	/**
	 * ACCEPT ... FROM ENVIRONMENT: the value set by setEnv, else the variable of the process. A
	 * missing one gives "" (spaces in the target), or an AcceptException when onException is set.
	 */
	public static String acceptFromEnv(String name, boolean onException) {
		return com.veltera.rts.Factory.acceptFromEnv(name, onException);
	}

	public static String acceptFromEnv(String name) {
		return acceptFromEnv(name, false);
	}

	/**
	 * One name for the whole JVM, kept from DISPLAY UPON ENVIRONMENT-NAME until the next VALUE or
	 * ACCEPT; it starts empty.
	 */
	private static String envName = "";

	/**
	 * DISPLAY ... UPON ENVIRONMENT-NAME; with exc (ON EXCEPTION) a blank name gives
	 * AcceptException.
	 */
	public static void displayUponEnvName(String name, boolean exc) {
		envName = rightTrim(name);
		// The name is stored before the check, so a blank name is kept even when the exception is
		// thrown.
		if (exc && envName.length() == 0)
			throw new AcceptException(1);
	}

	/** DISPLAY ... UPON ENVIRONMENT-VALUE: sets the variable last named, as displayUponEnvName. */
	public static void displayUponEnvValue(String value, boolean exc) {
		// Re-checks the stored name, so with exc set a VALUE without a name raises the exception
		// before anything is set.
		displayUponEnvName(envName, exc);
		setEnv(envName, rightTrim(value));
	}

	public static PicX acceptFromEnvName(boolean exc) {
		// Returns the stored right-trimmed name; with exc set, a blank one gives AcceptException.
		displayUponEnvName(envName, exc);
		return new PicX(envName);
	}

	/** ACCEPT ... FROM ENVIRONMENT-VALUE: with exc a variable with no value gives AcceptException. */
	public static PicX acceptFromEnvValue(boolean exc) {
		return new PicX(acceptFromEnv(envName, exc));
	}

	/** ACCEPT ... FROM COMMAND-LINE: the arguments, separated by spaces. */
	public static PicX acceptFromCommandLine(String[] args) {
		StringBuilder sb = new StringBuilder();
		// A null args array gives an empty line.
		for (int i = 0; args != null && i < args.length; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(args[i]);
		}
		return new PicX(sb.toString());
	}

	/** DISPLAY ... UPON COMMAND-LINE: the new command line arguments. */
	public static String[] displayUponCommandLine(String line) {
		// Splits on the default delimiters of StringTokenizer (space, tab, newline, carriage
		// return, form feed), so runs of blanks give no empty arguments.
		java.util.StringTokenizer st = new java.util.StringTokenizer(line);
		String[] r = new String[st.countTokens()];
		for (int i = 0; i < r.length; i++)
			r[i] = st.nextToken();
		return r;
	}

	public static String rtrim(String s) {
		return rightTrim(s);
	}

	public static String rightTrim(String s) {
		int e = s.length();
		// Every character up to space, control characters included, counts as trailing blank; e.g.
		// "AB \t" gives "AB".
		while (e > 0 && s.charAt(e - 1) <= ' ')
			e--;
		return s.substring(0, e);
	}

	/**
	 * Turns the trailing spaces of field into NUL bytes, so a native call sees it NUL-terminated
	 * with its inner spaces kept (the registry routines).
	 */
	public static void trailingSpacesToNul(CobolVar field) {
		Memory m = field.getMemory();
		int o = field.getOffset();
		// Walks back from the last byte and stops at the first non-space, so inner spaces stay; an
		// all-space field becomes all NUL bytes.
		for (int i = o + field.getLength() - 1; i >= o && m.get(i) == ' '; i--)
			m.put(i, (byte) 0);
	}

	public static String leftTrim(String s) {
		int b = 0;
		// The same rule on the left: every code up to space is dropped.
		while (b < s.length() && s.charAt(b) <= ' ')
			b++;
		return s.substring(b);
	}

	/** The text of a runtime message, as the byte[] runtime gives it. */
	public static String getSysMsg(String key) {
		return com.veltera.rts.Factory.getSysMsg(key);
	}

	/* ================= console ================= */

	private static BufferedReader console;
	/** The standard input that console reads, so that a new System.in (System.setIn) gets a new reader. */
	private static java.io.InputStream consoleIn;
	/** The readers of the named input files, by file name, each kept open to read on. */
	private static final Hashtable inFiles = new Hashtable();

	/** ACCEPT ... FROM CONSOLE: a line of the standard input (empty at its end). */
	public static PicX acceptFromConsole() {
		return new PicX(readLine(null), false);
	}

	/** ACCEPT ... FROM SYSIN: a line of the file indd, or of the standard input. */
	public static PicX acceptFromConsole(String indd) {
		return new PicX(readLine(indd), false);
	}

	/** ACCEPT OMITTED with no screen: waits for a line of indd or of the standard input, and drops it. */
	public static void acceptOmitted(String indd) {
		readLine(indd);
	}

	/**
	 * Synchronized, so readers are created once and threads do not interleave their reads.
	 */
	private static synchronized byte[] readLine(String indd) {
		try {
			// A null or blank name means the standard input.
			String dd = indd == null ? "" : indd.trim();
			BufferedReader r;
			if (dd.length() == 0) {
				// A new reader is made when System.in has been replaced, so input set with
				// System.setIn is read and the old reader's buffered data is dropped.
				if (console == null || consoleIn != System.in) {
					consoleIn = System.in;
					console = new BufferedReader(new InputStreamReader(System.in, com.veltera.types_n.CobolVar.encoding));
				}
				r = console;
			} else {
				// A named file is opened on its first read and kept open in inFiles, so each
				// ACCEPT from it reads the next line.
				r = (BufferedReader) inFiles.get(dd);
				if (r == null) {
					r = new BufferedReader(new InputStreamReader(new java.io.FileInputStream(dd),
							com.veltera.types_n.CobolVar.encoding));
					inFiles.put(dd, r);
				}
			}
			String s = r.readLine();
			// End of input gives an empty array instead of null; text is encoded back with
			// CobolVar.encoding, as it was decoded.
			return s == null ? new byte[0] : s.getBytes(com.veltera.types_n.CobolVar.encoding);
		} catch (IOException e) {
			// I/O failures, a missing file among them, become runtime exceptions of the run.
			throw new com.veltera.rts.VelteraRuntimeException(e);
		}
	}

	/**
	 * DISPLAY ... UPON SYSOUT: the text on the standard output, or appended to the file outdd when
	 * one is given; advancing ends the line.
	 */
	public static void displayUponSysOut(String outdd, int recLen, boolean outddFlag, boolean flush, String text,
			boolean advancing) {
		// A null or blank file name means the standard output, flushed as the caller asks.
		if (outdd == null || outdd.trim().length() == 0) {
			display(System.out, advancing, text, flush);
			return;
		}
		// The file is opened in append mode for each DISPLAY and closed afterwards, with
		// auto-flush on, so each line reaches the file at once.
		try (PrintStream ps = new PrintStream(new java.io.FileOutputStream(outdd.trim(), true), true)) {
			display(ps, advancing, text, true);
		} catch (IOException e) {
			throw new com.veltera.rts.VelteraRuntimeException(e);
		}
	}

	public static void displayUponSysOut(String outdd, int recLen, boolean outddFlag, boolean flush, String text) {
		displayUponSysOut(outdd, recLen, outddFlag, flush, text, true);
	}

	public static void displayUponSysErr(boolean flush, String text) {
		display(System.err, true, text, flush);
	}

	private static void display(PrintStream out, boolean advancing, String text, boolean flush) {
		if (text != null)
			out.print(text);
		if (advancing)
			out.println();
		// Output without advancing is always flushed, so a prompt shows before the next ACCEPT.
		if (flush || !advancing)
			out.flush();
	}

	/** ACCEPT ... FROM CENTURY-DATE: YYYYMMDD. */
	public static PicX acceptFromCenturyDate() {
		return new PicX(new SimpleDateFormat("yyyyMMdd").format(new Date()));
	}

	public static PicX acceptFromDate() {
		return new PicX(new SimpleDateFormat("yyMMdd").format(new Date()));
	}

	/** ACCEPT ... FROM TIME: HHMMSSCC. */
	public static PicX acceptFromTime() {
		Date d = new Date();
		// Milliseconds are cut to hundredths; e.g. at 13:05:09.478 the text "130509478" gives
		// "13050947".
		String s = new SimpleDateFormat("HHmmssSSS").format(d);
		return new PicX(s.substring(0, 8));
	}

	/** ACCEPT ... FROM DAY: YYDDD. */
	public static PicX acceptFromDay() {
		return new PicX(new SimpleDateFormat("yyDDD").format(new Date()));
	}

	/** ACCEPT ... FROM CENTURY-DAY: YYYYDDD. */
	public static PicX acceptFromCenturyDay() {
		return new PicX(new SimpleDateFormat("yyyyDDD").format(new Date()));
	}

	/** ACCEPT ... FROM DAY-OF-WEEK: 1 for Monday to 7 for Sunday. */
	public static PicX acceptFromDayOfWeek() {
		return new PicX(new SimpleDateFormat("u").format(new Date()));
	}

	/** ACCEPT ... FROM DATE-AND-TIME: YYYYMMDDHHMMSSCC. */
	public static PicX acceptFromTimestamp() {
		// The 17-character stamp loses its last millisecond digit, keeping hundredths as TIME
		// does.
		return new PicX(new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()).substring(0, 16));
	}

	/**
	 * ACCEPT ... FROM SYSTEM-INFO: the operating system (10), its version (10), the machine (10)
	 * and the user name (10), each padded with spaces.
	 */
	public static PicX acceptFromSystemInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append(pad(System.getProperty("os.name", ""), 10));
		sb.append(pad(System.getProperty("os.version", ""), 10));
		sb.append(pad(System.getProperty("os.arch", ""), 10));
		sb.append(pad(System.getProperty("user.name", ""), 10));
		return new PicX(sb.toString());
	}

	private static String pad(String s, int n) {
		// Longer values are cut to n and shorter ones padded; e.g. "Linux" becomes "Linux" plus 5
		// spaces, so the four fields always total 40 characters.
		StringBuilder sb = new StringBuilder(s.length() > n ? s.substring(0, n) : s);
		while (sb.length() < n)
			sb.append(' ');
		return sb.toString();
	}

	/**
	 * Offers a runtime error to a handler of the run unit before it is shown. No handler takes it
	 * over here, so false: the caller shows it.
	 */
	public static boolean errorShow(Throwable e) {
		return false;
	}

	/* ---------------- statements served as in the byte[] runtime ---------------- */

	/** SET EXCEPTION VALUE n TO action, in the one table of the run. */
	public static void putAction(int exceptionValue, String action) {
		com.veltera.rts.Factory.putAction(exceptionValue, action);
	}

	public static Object univInvoke(Object obj, String name, Object[] args) {
		return com.veltera.rts.Factory.univInvoke(obj, name, args);
	}

	public static void beginTrans() {
		com.veltera.rts.Factory.beginTrans();
	}

	public static void commit(int mode) {
		com.veltera.rts.Factory.commit(mode);
	}

	public static void rollback() {
		com.veltera.rts.Factory.rollback();
	}

	public static void setSwitches(NumericVar[] sw) {
		com.veltera.rts.Factory.setSwitches(sw);
	}

	public static boolean isDPC() {
		return com.veltera.rts.Factory.isDPC();
	}

	public static char getCS() {
		return com.veltera.rts.Factory.getCS();
	}

	public static int vsPositioningType(ICobolVar pos) {
		return com.veltera.rts.Factory.vsPositioningType(pos);
	}

	public static int vsPositioningLines(ICobolVar pos) {
		return com.veltera.rts.Factory.vsPositioningLines(pos);
	}

	public static PicN getResource(String key) {
		return getStrLiteralN(com.veltera.rts.Factory.getResource(key).toString());
	}

	public static PicX getResourceX(String key) {
		return getStrLiteral(com.veltera.rts.Factory.getResourceX(key).toString());
	}

	/* ---------------- files: the same CobolFile layer as the byte[] runtime ---------------- */
	public static com.veltera.io.CobolSort getSort(String name, ICobolVar osName, ICobolVar rec, int minLen) {
		return com.veltera.rts.Factory.getSort(name, osName, rec, minLen);
	}

	public static com.veltera.io.CobolSort getSort(String name, ICobolVar osName, ICobolVar rec, int minLen,
			ICobolVar status) {
		return com.veltera.rts.Factory.getSort(name, osName, rec, minLen, status);
	}


	public static CobolFile getFileSequential(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFileSequential(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileSequentialExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFileSequentialExt(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileLineSeq8bit(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFileLineSeq8bit(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileLineSeq8bitExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFileLineSeq8bitExt(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFilePrinter(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFilePrinter(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFilePrinterExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFilePrinterExt(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileLineSeq(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFileLineSeq(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileLineSeqExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return com.veltera.rts.Factory.getFileLineSeqExt(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileRelative(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		return com.veltera.rts.Factory.getFileRelative(name, maxLen, rec, minLen, opt, access);
	}

	public static CobolFile getFileRelativeExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		return com.veltera.rts.Factory.getFileRelativeExt(name, maxLen, rec, minLen, opt, access);
	}

	public static CobolFile getFileIndexed(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		return com.veltera.rts.Factory.getFileIndexed(name, maxLen, rec, minLen, opt, access);
	}

	public static CobolFile getFileIndexedExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int access) {
		return com.veltera.rts.Factory.getFileIndexedExt(name, maxLen, rec, minLen, opt, access);
	}

	public static CobolFile getFileGeneric(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int accessOrg, ICobolVar handlerName) {
		return com.veltera.rts.Factory.getFileGeneric(name, maxLen, rec, minLen, opt, accessOrg, handlerName);
	}

	public static CobolFile getFileGenericExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt, int accessOrg, ICobolVar handlerName) {
		return com.veltera.rts.Factory.getFileGenericExt(name, maxLen, rec, minLen, opt, accessOrg, handlerName);
	}

	// ---- run unit and CALL ----

	/*
	 * As in rts.Factory: the programs loaded by the run unit are kept in its FactoryData (one for
	 * this runtime, in the run unit's VelteraSystem environment), and the active calls of a thread
	 * are the ones of rts.Factory, so both runtimes see one call stack. Called programs are looked
	 * up in com.veltera.lib_n.
	 */

	/** Programs installed by CBL_EXIT_PROC (each {name, priority}) and CBL_ERROR_PROC. */
	private static final java.util.ArrayList<Object[]> exitProcs = new java.util.ArrayList<Object[]>();
	/**
	 * Error procedure names, newest first; both lists are static, shared by every run unit of the
	 * JVM, and each is locked on itself.
	 */
	private static final java.util.ArrayList<String> errorProcs = new java.util.ArrayList<String>();

	/** An ENTRY point of a loaded program. */
	private static final class EntryPoint {
		/**
		 * The program instance that declares the entry.
		 */
		final Object program;
		/**
		 * Index of the entry in getEntryPoints, passed to WithEntryPoints.call.
		 */
		final int ep;

		EntryPoint(Object program, int ep) {
			this.program = program;
			this.ep = ep;
		}
	}

	/** The data of the current run unit; programs set its gArgs. */
	public static com.veltera.rts.FactoryData get() {
		// The lock ensures that only one FactoryData is created when two threads of a run unit ask
		// at the same time; it is kept in VelteraSystem with this class as key.
		synchronized (Factory.class) {
			com.veltera.rts.FactoryData f = (com.veltera.rts.FactoryData) com.veltera.rts.VelteraSystem.get(Factory.class);
			if (f == null) {
				f = new com.veltera.rts.FactoryData();
				com.veltera.rts.VelteraSystem.set(Factory.class, f);
			}
			return f;
		}
	}

	public static com.veltera.rts.FactoryData getCurrent() {
		return get();
	}

	/** The programs loaded in the run unit, by prepared name. */
	public static Hashtable getCalls() {
		// Keys are the last part of a prepared program name or a prepared ENTRY name; values are
		// program instances or EntryPoint records.
		return getCurrent().getTdd().calls;
	}

	public static com.veltera.rts.VelteraCall activeCallsPush(Object call, Object[] argv) {
		return com.veltera.rts.Factory.activeCallsPush(call, argv);
	}

	public static void activeCallsPop() {
		com.veltera.rts.Factory.activeCallsPop();
	}

	public static Object peekCall(int n) {
		return com.veltera.rts.Factory.peekCall(n);
	}

	public static Object[] peekCallParams(int n) {
		return com.veltera.rts.Factory.peekCallParams(n);
	}

	public static Object[] peekCallParams() {
		return com.veltera.rts.Factory.peekCallParams(1);
	}

	public static boolean isCalled(String name) {
		return com.veltera.rts.Factory.isCalled(name);
	}

	public static String prepareCallName(String name) {
		return com.veltera.rts.Factory.prepareCallName(name);
	}

	public static Class classForName(String name) throws ClassNotFoundException {
		return com.veltera.rts.Factory.classForName(name);
	}

	public static com.veltera.rts.CallLoader getLoader() {
		return com.veltera.rts.Factory.getLoader();
	}

	public static com.veltera.rts.Monitor getCurrentMonitor() {
		return com.veltera.rts.Factory.getCurrentMonitor();
	}

	/**
	 * The class of a called program: in the package of the calling program, then in the code
	 * prefix, the class path and the library of this runtime (com.veltera.lib_n), then
	 * com.veltera.lib, whose routines the ones of lib_n extend and hand handles to.
	 */
	private static Class findCallClass(String cn) throws ClassNotFoundException {
		// A name with a dot is taken as a full class name and tried only through classForName.
		boolean simple = cn.indexOf('.') < 0;
		// For a simple name, peekCall(1), the program now running, is searched first in its own
		// package; e.g. a caller a.b.Main calling "SUB" tries a.b.SUB first.
		Object caller = peekCall(1);
		if (simple && caller != null) {
			String own = caller.getClass().getName();
			int p = own.lastIndexOf('.');
			try {
				// Loaded with the caller's class loader, so programs loaded by a separate loader
				// find classes beside them.
				return Class.forName(own.substring(0, p + 1) + cn, true, caller.getClass().getClassLoader());
			} catch (ClassNotFoundException e) {
				// not beside the caller
			} catch (NoClassDefFoundError e) {
				// a class of another case on a case-insensitive file system
			}
		}
		com.veltera.rts.CallLoader ld = simple ? getLoader() : null;
		if (ld != null) {
			try {
				return ld.loadClass(cn);
			} catch (ClassNotFoundException e) {
				// not in the code prefix
			}
		}
		try {
			// For a full class name a failure here is final; a simple name goes on to the runtime
			// libraries.
			return classForName(cn);
		} catch (ClassNotFoundException e) {
			if (!simple)
				throw e;
		}
		try {
			// lib_n is tried before lib, so a routine of this runtime takes precedence over a
			// same-named routine of the byte[] runtime.
			return classForName("com.veltera.lib_n." + cn);
		} catch (ClassNotFoundException e) {
			// a routine that only the library of the byte[] runtime has (CBL_OPEN_FILE, C$CALLEDBY)
			return classForName("com.veltera.lib." + cn);
		}
	}

	private static Object newProgram(String name, String cn) {
		try {
			// Needs a no-argument constructor, and the instance must be a VelteraCall or
			// WithEntryPoints; anything else fails as if the program were missing.
			Object p = findCallClass(cn).getDeclaredConstructor().newInstance();
			if (p instanceof com.veltera.rts.VelteraCall || p instanceof com.veltera.rts.WithEntryPoints)
				return p;
			throw new com.veltera.rts.CallOverflowException(name, null);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// the program was found: what its constructor throws is no missing program
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new com.veltera.rts.VelteraRuntimeException(t);
		} catch (ReflectiveOperationException e) {
			// A missing class or constructor, or a class that fails to link, becomes
			// CallOverflowException, which call hands on to callRemote.
			throw new com.veltera.rts.CallOverflowException(name, e);
		} catch (NoClassDefFoundError e) {
			throw new com.veltera.rts.CallOverflowException(name, e);
		}
	}

	/** Records a program loaded in the run unit under its name, with its ENTRY points. */
	public static void storeCall(Hashtable calls, com.veltera.rts.VelteraCall call, String name,
			com.veltera.rts.FactoryData fd) {
		storeProgram(calls, call, name);
	}

	private static void storeProgram(Hashtable calls, Object call, String name) {
		String cn = prepareCallName(name);
		// Only the part after the last dot is the key, so a program has one entry whatever package
		// prefix its name carried.
		cn = cn.substring(cn.lastIndexOf('.') + 1);
		synchronized (calls) {
			calls.put(cn, call);
			if (call instanceof com.veltera.rts.WithEntryPoints) {
				String[] eps = ((com.veltera.rts.WithEntryPoints) call).getEntryPoints();
				// Each ENTRY name is stored with its index and the same instance, so a CALL of an
				// entry reaches the program already loaded.
				for (int i = 0; eps != null && i < eps.length; i++)
					calls.put(prepareCallName(eps[i]), new EntryPoint(call, i));
			}
		}
	}

	/** What the CALL of a native library runs once the library is loaded: it gives 0. */
	private static final com.veltera.rts.VelteraCall NATIVE_LOADED = new com.veltera.rts.VelteraCall() {
		// Every CALL of a loaded native library returns the integer literal 0.
		public Object call(Object[] argv) {
			return getNumLiteral(0L, 1, 0, false);
		}

		public void perform(int start, int end) {
		}

		public void finalize() {
		}
	};

	/** Unloads a native library that a CALL loaded (in either runtime); false when none is. */
	public static boolean unloadNative(String name) {
		return com.veltera.rts.Factory.unloadNative(name);
	}

	private static Object loadCall(String name, Object prg, boolean isNew) {
		// A null name fails at once, as a program with an empty name.
		if (name == null)
			throw new com.veltera.rts.CallOverflowException("", null);
		// Native libraries are checked only when no instance was given; the library is loaded and
		// the fixed NATIVE_LOADED answers the CALL.
		if (prg == null && com.veltera.rts.Factory.isNativeLibrary(name)) {
			com.veltera.rts.Factory.loadNative(name);
			return NATIVE_LOADED;
		}
		String cn = prepareCallName(name);
		String key = cn.substring(cn.lastIndexOf('.') + 1);
		Hashtable calls = getCalls();
		// The lock keeps cancel, lookup and store together, so two threads calling the same name
		// get one instance.
		synchronized (calls) {
			if (isNew)
				cancel(name);
			Object p = calls.get(key);
			if (p == null) {
				// A stored program is reused, so its data persist between CALLs until CANCEL; on
				// the first CALL the caller's own instance is the one stored, when given.
				p = prg != null ? prg : newProgram(name, cn);
				storeProgram(calls, p, key);
			}
			return p;
		}
	}

	private static Object runCall(Object p, Object[] argv) {
		int ep = -1;
		// An ENTRY record is unwrapped to its program and index; ep stays -1 for a plain CALL.
		if (p instanceof EntryPoint) {
			ep = ((EntryPoint) p).ep;
			p = ((EntryPoint) p).program;
		}
		boolean initial = p instanceof com.veltera.rts.IsInitial;
		// An IsInitial program gets a fresh instance on every CALL and is finalized after it, so
		// it always starts in its initial state; the stored instance serves only as the class to
		// copy.
		if (initial) {
			try {
				p = p.getClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new com.veltera.rts.VelteraRuntimeException(e);
			}
		}
		// Pushed before the call and popped in finally, so the call stack stays right even when
		// the program throws.
		activeCallsPush(p, argv);
		try {
			if (argv == null)
				argv = new Object[0]; // a CALL without USING: the routines expect an array
			if (ep >= 0)
				return ((com.veltera.rts.WithEntryPoints) p).call(ep, argv);
			// Routines of com.veltera.lib and remote programs take byte[] items, so callLib
			// converts their arguments; other programs get argv as it is.
			if (p instanceof com.veltera.rts.VelteraCall)
				return p.getClass().getName().startsWith("com.veltera.lib.") || p instanceof com.veltera.rts.IsRemote
						? callLib(((com.veltera.rts.VelteraCall) p)::call, argv)
						: ((com.veltera.rts.VelteraCall) p).call(argv);
			try {
				// Any other object needs a public call(Object[]) method, found by reflection; what
				// it throws is unwrapped and rethrown.
				return p.getClass().getMethod("call", Object[].class).invoke(p, new Object[] { argv });
			} catch (java.lang.reflect.InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				if (t instanceof Error)
					throw (Error) t;
				throw new com.veltera.rts.VelteraRuntimeException(t);
			} catch (ReflectiveOperationException e) {
				throw new com.veltera.rts.VelteraRuntimeException(e);
			}
		} finally {
			activeCallsPop();
			// Finalized after the pop, so a fresh IsInitial instance is released once its call
			// ends.
			if (initial)
				finalizeProgram(p);
		}
	}

	/**
	 * Calls a routine of the byte[] runtime (com.veltera.lib), or a program on a remote server, whose
	 * session takes byte[] items: a numeric argument reaches it as a byte[] item of its own usage
	 * (display, decimal storage, packed, binary) over a copy of its bytes (a floating one: a double
	 * holding its value), the others as byte[] items over a copy of their bytes; the values come back
	 * into the caller's items. The number it gives back becomes an item of this runtime.
	 */
	private static Object callLib(java.util.function.Function<Object[], Object> p, Object[] argv) {
		// A shallow copy: argv keeps the caller's items and a receives the converted ones, and
		// after the call the two are compared to decide what to copy back.
		Object[] a = argv == null ? null : java.util.Arrays.copyOf(argv, argv.length, Object[].class);
		for (int i = 0; a != null && i < a.length; i++)
			if (a[i] instanceof NumericVar) {
				NumericVar n = (NumericVar) a[i];
				byte[] b = n.getBytes();
				// d is the total digit count and l the byte length; e.g. 5 integer digits with
				// scale 2 give d = 7.
				int d = n.intLength() + n.scale(), t = n.getType(), l = b.length;
				boolean g = n.isSigned();
				// A negative digit count cannot describe a decimal item, so the value goes over as
				// an 8-byte double.
				if (d < 0)
					((com.veltera.types.NumericVar) (a[i] = com.veltera.rts.Factory.getVarDouble(new byte[8], 0, 8,
							false, null, null, null, n.getName(), false, 0, 0, true, false, false))).set(n.num());
				else // the type codes of getType(): 1-5 display, 6-7 decimal storage, 8-10 packed, 11-14 binary
					a[i] = t <= 5 ? com.veltera.rts.Factory.getVarDisplayAcu(b, 0, l, false, null, null, null,
							n.getName(), false, d, n.scale(), g, t % 2 == 0, t >= 4)
							: t <= 7 ? com.veltera.rts.Factory.getVarDecimalStorageAcu(b, 0, l, false, null, null, null,
									n.getName(), false, d, n.scale(), g, false, false)
							: t <= 9 ? com.veltera.rts.Factory.getVarPackedAcu(b, 0, l, false, null, null, null,
									n.getName(), false, d, n.scale(), g, false, false)
							: t == 10 ? com.veltera.rts.Factory.getVarPackedUnsignedAcu(b, 0, l, false, null, null, null,
									n.getName(), false, d, n.scale(), g, false, false)
							: t <= 12 ? com.veltera.rts.Factory.getVarBinary(b, 0, l, false, null, null, null,
									n.getName(), false, d, n.scale(), g, false, false, true)
							: com.veltera.rts.Factory.getVarNativeBinary(b, 0, l, false, null, null, null,
									n.getName(), false, d, n.scale(), g, false, false);
			} else if (a[i] instanceof CobolVar) {
				// Any other item goes over as an alphanumeric item over a copy of its bytes;
				// arguments that are not items stay as they are.
				byte[] b = ((CobolVar) a[i]).getBytes();
				a[i] = com.veltera.rts.Factory.getVarAlphanum(b, 0, b.length, false, null, null, null,
						((CobolVar) a[i]).getName(), false, false);
			}
		Object r = p.apply(a);
		// Numeric items take back the value the callee left, whatever its storage; other items
		// take back bytes only when they were converted, so unconverted arguments are not copied.
		for (int i = 0; a != null && i < a.length; i++)
			if (argv[i] instanceof NumericVar)
				((NumericVar) argv[i]).set(((com.veltera.rts.INumericVar) a[i]).num());
			else if (a[i] != argv[i]) {
				byte[] b = ((ICobolVar) a[i]).getBytes();
				((CobolVar) argv[i]).set(b, 0, b.length, false);
			}
		// A numeric result that is not an item of this runtime becomes a literal of this runtime;
		// any other result is returned unchanged.
		if (r instanceof com.veltera.rts.INumericVar && !(r instanceof CobolVar))
			return NumericVar.literalOf(((com.veltera.rts.INumericVar) r).num(), false);
		return r;
	}

	private static void finalizeProgram(Object p) {
		// Objects of neither kind have nothing to finalize.
		if (p instanceof com.veltera.rts.VelteraCall)
			((com.veltera.rts.VelteraCall) p).finalize();
		else if (p instanceof com.veltera.rts.VelteraClass)
			((com.veltera.rts.VelteraClass) p).finalize();
	}

	/**
	 * CALL name USING argv: prg is the caller's instance of the program for a CALL of a literal, or
	 * null. A program that cannot be found gives CallOverflowException (ON EXCEPTION).
	 */
	public static Object call(String name, Object prg, Object[] argv) {
		return call(name, prg, argv, false);
	}

	/** With isNew the program is cancelled first, so it starts in its initial state. */
	public static Object call(String name, Object prg, Object[] argv, boolean isNew) {
		Object p;
		try {
			p = loadCall(name, prg, isNew);
		} catch (com.veltera.rts.CallOverflowException e) {
			// A program not found here is passed to rts.Factory.callRemote together with the
			// failure, through callLib, so its arguments are converted and copied back as for a
			// library routine.
			return callLib(a -> com.veltera.rts.Factory.callRemote(name, a, e, get()), argv);
		}
		return runCall(p, argv);
	}

	/** CALL CLIENT: with no thin client attached the client is this machine. */
	public static Object clientCall(String name, Object[] argv) {
		return call(name, null, argv);
	}

	/** CALL PROGRAM: the program replaces the current run unit, which ends. */
	public static Object callProgram(String name, Object prg, Object[] argv) {
		// Loaded with isNew, so the program starts from its initial state.
		Object p = loadCall(name, prg, true);
		if (!(p instanceof com.veltera.rts.VelteraCall))
			throw new com.veltera.rts.CallOverflowException(name, null);
		// Every program of the current run unit is cancelled before the switch, and the exception
		// unwinds the caller, so this method never returns normally.
		cancelAll();
		throw new NewRunUnitException((com.veltera.rts.VelteraCall) p, argv);
	}

	/** CHAIN: as CALL PROGRAM. */
	public static void chainProgram(String name, Object[] argv) {
		callProgram(name, null, argv);
	}

	/** CALL THREAD: the program runs on a new thread of the run unit, bound to handle when given. */
	public static Object callThread(com.veltera.rts.INumericVar handle, String name, Object prg, Object[] argv) {
		final Object p = loadCall(name, prg, false);
		final Object[] args = argv;
		// Caller and parameters are read on the calling thread, because the new thread starts with
		// no call stack of its own.
		final Object caller = peekCall(1);
		final Object[] callerArgs = peekCallParams(1);
		new com.veltera.rts.Monitor(handle, getCurrentMonitor()) {
			public void launch() {
				// Pushing the caller first lets peekCall on the new thread see the program that
				// issued CALL THREAD.
				activeCallsPush(caller, callerArgs);
				try {
					runCall(p, args);
				} catch (com.veltera.rts.StopRunException e) {
					// STOP RUN of a thread ends the thread
				} catch (Throwable e) {
					// Any other failure is shown in the error box instead of ending the run unit.
					ErrorBox.show(e);
				} finally {
					activeCallsPop();
				}
			}
		}.start();
		// Returns 0 at once, without waiting for the thread.
		return getNumLiteral(0L, 1, 0, false);
	}

	/** The debugger's form; the notifier is not told anything here. */
	public static Object callThread(NumericVar handle, String name, com.veltera.rts.VelteraCall prg,
			Object[] argv, com.veltera.rts.MonitorNotifier notifier) {
		return callThread(handle, name, prg, argv);
	}

	public static Object clientCallThread(com.veltera.rts.INumericVar handle, String name, Object[] argv) {
		return callThread(handle, name, null, argv);
	}

	public static Object clientCallThread(NumericVar handle, String name, Object[] argv,
			com.veltera.rts.MonitorNotifier notifier) {
		return callThread(handle, name, null, argv);
	}

	/** CALL RUN: the program runs as a new run unit on a thread of its own; the caller waits. */
	public static Object callRun(final String name, final Object prg, final Object[] argv) {
		// A one-element array carries the result, or the failure, out of the thread.
		final Object[] result = new Object[1];
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					result[0] = call(name, prg, argv);
				} catch (com.veltera.rts.StopRunException e) {
					// STOP RUN inside the new run unit becomes its exit code, as a 9-digit integer
					// literal.
					result[0] = getNumLiteral((long) e.getExitCode(), 9, 0, false);
				} catch (Throwable e) {
					result[0] = e;
				} finally {
					// The new run unit's programs, monitor and environment are released however it
					// ended.
					cancelAll();
					getCurrentMonitor().finalize();
					com.veltera.rts.VelteraSystem.destroyAndFinalizeEnv(Thread.currentThread());
				}
			}
		}, "CallRun-" + name);
		t.start();
		try {
			// An interrupt of the waiting caller ends the wait early and keeps the interrupt flag
			// set; the result may then still be empty.
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Unchecked failures of the run unit are rethrown on the caller's thread.
		if (result[0] instanceof RuntimeException)
			throw (RuntimeException) result[0];
		if (result[0] instanceof Error)
			throw (Error) result[0];
		return result[0];
	}

	public static Object callRun(String name, com.veltera.rts.VelteraCall prg, Object[] argv,
			com.veltera.rts.MonitorNotifier notifier) {
		return callRun(name, (Object) prg, argv);
	}

	public static Object clientCallRun(String name, Object[] argv) {
		return callRun(name, null, argv);
	}

	public static Object clientCallRun(String name, Object[] argv, com.veltera.rts.MonitorNotifier notifier) {
		return callRun(name, null, argv);
	}

	/** CANCEL: the program is unloaded, so the next CALL gets it in its initial state. */
	public static void cancel(String name) {
		if (name == null)
			return;
		String cn = prepareCallName(name);
		Hashtable calls = getCalls();
		Object p;
		synchronized (calls) {
			// Uses the same key as loadCall; an ENTRY name cancels the program it belongs to.
			p = calls.get(cn.substring(cn.lastIndexOf('.') + 1));
			if (p instanceof EntryPoint)
				p = ((EntryPoint) p).program;
			// Unknown names and IsResident programs are left loaded.
			if (p == null || p instanceof com.veltera.rts.IsResident)
				return;
			// Removes every key pointing at the program, its name and all its ENTRY names, so none
			// of them reaches the old instance.
			java.util.Iterator it = calls.values().iterator();
			while (it.hasNext()) {
				Object v = it.next();
				if (v == p || (v instanceof EntryPoint && ((EntryPoint) v).program == p))
					it.remove();
			}
		}
		// Finalized outside the lock, so the program's finalize does not hold up other CALLs.
		finalizeProgram(p);
	}

	/** CANCEL ALL: every program loaded in the run unit but the resident ones. */
	public static void cancelAll() {
		Hashtable calls = getCalls();
		java.util.ArrayList<Object> done = new java.util.ArrayList<Object>();
		synchronized (calls) {
			java.util.Iterator it = calls.values().iterator();
			while (it.hasNext()) {
				Object v = it.next();
				Object p = v instanceof EntryPoint ? ((EntryPoint) v).program : v;
				if (!(p instanceof com.veltera.rts.IsResident)) {
					it.remove();
					// ENTRY records are removed but not collected, so each program is finalized
					// once, through its own name.
					if (!(v instanceof EntryPoint))
						done.add(p);
				}
			}
		}
		for (int i = 0; i < done.size(); i++)
			finalizeProgram(done.get(i));
	}

	/** CBL_EXIT_PROC: flag 0 installs program name to run at STOP RUN, 1 removes it. */
	public static void setExitProc(int flag, String name, int priority) {
		String cn = prepareCallName(name);
		synchronized (exitProcs) {
			// An earlier installation of the same name is removed first, so a name is never in the
			// list twice.
			for (int i = exitProcs.size() - 1; i >= 0; i--)
				if (exitProcs.get(i)[0].equals(cn))
					exitProcs.remove(i);
			if (flag == 0) {
				int i = 0;
				// The list is kept in descending priority, with a new entry placed after those of
				// equal priority. E.g. priorities [64, 32] plus a new 32 give [64, 32, 32], and
				// stopRun runs them in that order.
				while (i < exitProcs.size() && ((Integer) exitProcs.get(i)[1]) >= priority)
					i++;
				exitProcs.add(i, new Object[] { cn, priority });
			}
		}
	}

	/** CBL_ERROR_PROC: flag 0 installs program name to run on a runtime error, 1 removes it. */
	public static void setErrorProc(int flag, String name) {
		String cn = prepareCallName(name);
		synchronized (errorProcs) {
			errorProcs.remove(cn);
			// Added at the front, so the newest runs first; flag 1 only removes the name.
			if (flag == 0)
				errorProcs.add(0, cn);
		}
	}

	/** Runs the error procedures installed, newest first, with the error text. */
	public static void callErrorProc(Throwable t) {
		String[] procs;
		synchronized (errorProcs) {
			// Copied under the lock, so running procedures may install or remove others.
			procs = errorProcs.toArray(new String[errorProcs.size()]);
		}
		// Uses the message, or the exception's own text when it has none.
		String msg = String.valueOf(t.getMessage() != null ? t.getMessage() : t);
		for (int i = 0; i < procs.length; i++)
			call(procs[i], null, new Object[] { getStrLiteral(msg) });
	}

	/**
	 * STOP RUN: the exit procedures run, the programs of the run unit are cancelled and the
	 * thread's monitor finalized. The process then ends with code exitCode when exit is set (a
	 * session of the application server is killed instead).
	 */
	public static void stopRun(int exitCode, boolean exit) {
		Object[][] procs;
		synchronized (exitProcs) {
			// Cleared while copied, so a STOP RUN inside an exit procedure finds nothing left to
			// run again.
			procs = exitProcs.toArray(new Object[exitProcs.size()][]);
			exitProcs.clear();
		}
		for (int i = 0; i < procs.length; i++) {
			try {
				// Each procedure runs as a CALL without arguments.
				call((String) procs[i][0], null, null);
			} catch (com.veltera.rts.StopRunException e) {
				// STOP RUN in an exit procedure ends only that procedure
			} catch (RuntimeException e) {
				// an exit procedure that fails does not stop the others
			}
		}
		// Programs are cancelled only after every exit procedure has run, so those procedures can
		// still CALL programs of the run unit.
		cancelAll();
		getCurrentMonitor().finalize();
		if (exit) {
			ThreadGroup g = Thread.currentThread().getThreadGroup();
			// A thread group that is AsKill ends the session with the code; otherwise the JVM
			// exits with it.
			if (g instanceof com.veltera.rts.AsKill)
				((com.veltera.rts.AsKill) g).kill(exitCode);
			else
				System.exit(exitCode);
		}
	}

	/** STOP RUN with its code; the caller ends the process. */
	public static void stopRun(int exitCode) {
		stopRun(exitCode, false);
	}

	public static int getCurrentThreadId() {
		return com.veltera.rts.Factory.getCurrentThreadId();
	}

	public static void yield() {
		Thread.yield();
	}

	public static void setPriority(com.veltera.rts.INumericVar handle, com.veltera.rts.INumericVar priority) {
		com.veltera.rts.Factory.setPriority(handle, priority);
	}

	/** CANCEL CLIENT: with no thin client attached the client is this machine. */
	public static void clientCancel(String name) {
		cancel(name);
	}

	public static void clientCancelAll() {
		cancelAll();
	}

	public static void send(com.veltera.rts.INumericVar handle, com.veltera.rts.ICobolVar message, boolean last) {
		com.veltera.rts.Factory.send(handle, message, last);
	}

	public static void receive(com.veltera.rts.INumericVar handle, com.veltera.rts.ICobolVar message,
			boolean last, com.veltera.rts.INumericVar timeout, com.veltera.rts.ICobolVar inThread,
			com.veltera.rts.ICobolVar size, com.veltera.rts.ICobolVar status) {
		com.veltera.rts.Factory.receive(handle, message, last, timeout, inThread, size, status);
	}

	public static void receiveAll(com.veltera.rts.ICobolVar message, com.veltera.rts.ICobolVar inThread,
			com.veltera.rts.ICobolVar size, com.veltera.rts.ICobolVar status) {
		com.veltera.rts.Factory.receiveAll(message, inThread, size, status);
	}

	public static void stopThread(com.veltera.rts.INumericVar handle) {
		com.veltera.rts.Factory.stopThread(handle);
	}

	public static void waitEnd(com.veltera.rts.INumericVar handle, boolean last,
			com.veltera.rts.INumericVar timeout, Object inThread, Object size,
			com.veltera.rts.ICobolVar status) {
		com.veltera.rts.Factory.waitEnd(handle, last, timeout, inThread, size, status);
	}
}
