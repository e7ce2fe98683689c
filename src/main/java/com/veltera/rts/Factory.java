/*
 * A static runtime library for compiled programs. The getVar* allocators pick a Pic* class, place
 * it over a byte array (EXTERNAL storage shared by name) or inside a parent item, and apply VALUE
 * to every occurrence through init. CALL runs through loadCall, which finds or creates a program
 * in the run unit's table, and runCall, which pushes it on the thread's stack of active calls;
 * cancel and STOP RUN finalize programs. Environment, console, dates, threads and the reflective
 * INVOKE helpers share the static tables here. An instance, one per run unit, holds only the
 * command line and the FactoryData.
 */
package com.veltera.rts;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.StringTokenizer;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolSort;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSeqFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.types.CobolNum;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.LiteralAllN;
import com.veltera.types.NumericLiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicAlphaEdit;
import com.veltera.types.PicBinary;
import com.veltera.types.PicDecimal;
import com.veltera.types.PicDisplay;
import com.veltera.types.PicFloat;
import com.veltera.types.PicN;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicPacked;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

/**
 * The static side of the byte[] runtime that compiled programs call: the allocation of their
 * data items over byte[] storage or over a parent item, literals and figurative constants, byte
 * level moves, fills and compares, the runtime environment, and console DISPLAY and ACCEPT.
 * <p>
 * The numeric allocators take (storage, offset, bytes, external, initial value, occurrence sizes,
 * occurrence counts, name, decimal point is comma, digits, decimals, signed, sign separate, sign
 * leading), and the alphanumeric ones (storage, offset, bytes, external, initial value,
 * occurrence sizes, occurrence counts, name, decimal point is comma, justified).
 */
public class Factory {

	public static final byte SPACE = (byte) ' ';
	public static final byte ZERO = (byte) '0';
	/** Spaces and zeros to copy from. */
	public static final byte[] spaces = new byte[65536];
	public static final byte[] zeroes = new byte[65536];
	/** National items are UTF-16 little-endian when set, big-endian otherwise. */
	public static boolean UTF16LE = false;

	static {
		// Filled once when the class loads, before any caller can copy from them.
		Arrays.fill(spaces, SPACE);
		Arrays.fill(zeroes, ZERO);
	}

	/** EXTERNAL storage, by name. */
	private static final Hashtable<String, byte[]> sharedMem = new Hashtable<String, byte[]>();
	/** The runtime environment that SET ENVIRONMENT and DISPLAY UPON ENVIRONMENT change. */
	private static final Hashtable<String, String> env = new Hashtable<String, String>();
	/**
	 * The name given by the last DISPLAY UPON ENVIRONMENT-NAME; the VALUE forms read and write the
	 * variable of this name.
	 */
	private static String envName = "";
	/**
	 * Reader of standard input, made on first use and made again whenever System.in changes.
	 */
	private static BufferedReader console;
	/** The standard input that console reads, so that a new System.in (System.setIn) gets a new reader. */
	private static java.io.InputStream consoleIn;
	/** The readers of the named input files, by file name, each kept open to read on. */
	private static final Hashtable<String, BufferedReader> inFiles = new Hashtable<String, BufferedReader>();

	/* ---------------- storage ---------------- */

	/** Storage of len spaces: the compiler passes a fill byte only when it is no space (-dv=). */
	public static byte[] getMem(int len) {
		return getMem(len, SPACE);
	}

	public static byte[] getMem(int len, byte fill) {
		// Every byte is set, so new storage starts as spaces (or as fill), not as the zeros Java
		// gives.
		byte[] b = new byte[len];
		Arrays.fill(b, fill);
		return b;
	}

	public static byte[] getNotOptmzdMem(int len) {
		return getMem(len);
	}

	/** The storage of the EXTERNAL item name, the same for every program of the run. */
	public static synchronized byte[] getSharedMem(String name, int len) {
		// the compiler asks for A_B, an item names its storage A-B, as in COBOL: both are one item
		String key = name.toUpperCase().replace('-', '_');
		// The key is normalised, so A-B and A_B share one array. A request no longer than the
		// stored array gets that array; a longer one stores a new array that starts with a copy of
		// the old bytes.
		byte[] m = sharedMem.get(key);
		if (m == null || m.length < len) {
			byte[] n = new byte[len];
			if (m != null)
				System.arraycopy(m, 0, n, 0, m.length);
			m = n;
			sharedMem.put(key, m);
		}
		return m;
	}

	/* ---------------- allocators ---------------- */

	private static byte[] storage(Object mem, boolean external, String name, int offset, int len) {
		// Only a named EXTERNAL item over a real array uses shared storage, sized to cover both
		// the given array and the item's end. Example: a 100-byte array with offset 120 and length
		// 10 asks for 130 bytes.
		byte[] m = (byte[]) mem;
		if (external && m != null && name != null && name.length() > 0)
			return getSharedMem(name, Math.max(m.length, offset + len));
		return m;
	}

	/**
	 * Records a member in its group, and gives the item its VALUE, in each occurrence. An item of
	 * the LINKAGE SECTION (no storage until linked) takes no VALUE.
	 */
	private static <T extends CobolVar> T init(T v, CobolVar value, Object mem) {
		// The parent learns of its member before VALUE is applied, even when no VALUE follows.
		if (mem instanceof CobolVar)
			((CobolVar) mem).addChild(v);
		// A null memory is the LINKAGE case, and VALUE is skipped.
		if (value == null || v.getMemory() == null)
			return v;
		int[] dims = v.getDimensions();
		if (dims == null) {
			value.moveTo(v);
			return v;
		}
		// Visits every index combination like an odometer, the last dimension fastest. With dims
		// {2,3} the order is (1,1), (1,2), (1,3), (2,1), and so on.
		int[] idx = new int[dims.length];
		Arrays.fill(idx, 1);
		while (true) {
			value.moveTo(v.atNC(idx));
			int k = dims.length - 1;
			while (k >= 0 && ++idx[k] > dims[k])
				idx[k--] = 1;
			// After the last combination every index has rolled back to 1 and k is below 0, which
			// ends the walk.
			if (k < 0)
				return v;
		}
	}

	public static PicX getVarAlphanum(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean justified) {
		// A CobolVar parent gives a subordinate item over the parent's storage; otherwise mem is a
		// byte array, which storage may swap for shared EXTERNAL storage.
		PicX v = mem instanceof CobolVar
				? new PicX((CobolVar) mem, offset, len, dimSize, dims, name, pComma, justified)
				: new PicX(storage(mem, external, name, offset, len), offset, len, dimSize, dims, name, pComma, justified);
		return init(v, value, mem);
	}

	/** An alphanumeric item whose address the program does not take. */
	public static PicX getVarAlphanumPrv(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean justified) {
		return getVarAlphanum(mem, offset, len, external, value, dimSize, dims, name, pComma, justified);
	}

	public static PicX getVarXAnyLength(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean justified) {
		PicX v = mem instanceof CobolVar
				? new PicXAnyLength((CobolVar) mem, offset, len, dimSize, dims, name, pComma, justified)
				: new PicXAnyLength((byte[]) mem, offset, len, dimSize, dims, name, pComma, justified);
		return init(v, value, mem);
	}

	public static PicN getVarNational(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean justified) {
		PicN v = mem instanceof CobolVar
				? new PicN((CobolVar) mem, offset, len, dimSize, dims, name, pComma, justified)
				: new PicN(storage(mem, external, name, offset, len), offset, len, dimSize, dims, name, pComma, justified);
		return init(v, value, mem);
	}

	public static PicN getVarNationalPrv(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean justified) {
		return getVarNational(mem, offset, len, external, value, dimSize, dims, name, pComma, justified);
	}

	/** A national item declared ANY LENGTH. */
	public static PicN getVarNAnyLength(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			boolean justified) {
		// A parent item gives its getBytes result rather than itself; the trailing true marks ANY
		// LENGTH.
		PicN v = new PicN(mem instanceof CobolVar ? ((CobolVar) mem).getBytes() : (byte[]) mem,
				offset, len, dimSize, dims, name, pComma, justified, true);
		return init(v, value, mem);
	}

	public static PicAlphaEdit getVarAlphaEdit(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, String picture) {
		PicAlphaEdit v = mem instanceof CobolVar
				? new PicAlphaEdit((CobolVar) mem, offset, len, dimSize, dims, name, pComma, picture)
				: new PicAlphaEdit(storage(mem, external, name, offset, len), offset, len, dimSize, dims, name, pComma, picture);
		return init(v, value, mem);
	}

	public static PicNumEdit getVarNumEdit(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma,
			String picture, boolean blankWhenZero, char currency) {
		PicNumEdit v = mem instanceof CobolVar
				? new PicNumEdit((CobolVar) mem, offset, len, dimSize, dims, name, pComma, picture, blankWhenZero, currency)
				: new PicNumEdit(storage(mem, external, name, offset, len), offset, len, dimSize, dims, name, pComma, picture, blankWhenZero, currency);
		return init(v, value, mem);
	}

	/* numeric items */

	private static NumericVar display(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead, int opt) {
		// The Pic classes take integer digits, so digits - scale is passed. Example: PIC S9(5)V99
		// arrives as digits 7 and scale 2, and becomes 5 integer and 2 decimal digits.
		NumericVar v = mem instanceof CobolVar
				? new PicDisplay((CobolVar) mem, offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, opt, sep, lead)
				: new PicDisplay(storage(mem, external, name, offset, len), offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, opt, sep, lead);
		return init(v, value, mem);
	}

	public static NumericVar getVarDisplayAcu(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// The DISPLAY variants differ only in this opt code, 0 to 4, passed to PicDisplay.
		return display(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead, 0);
	}

	public static NumericVar getVarDisplay1(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return display(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead, 1);
	}

	public static NumericVar getVarDisplayMF(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return display(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead, 2);
	}

	public static NumericVar getVarDisplayMBP(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return display(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead, 3);
	}

	public static NumericVar getVarDisplayRea(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return display(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead, 4);
	}

	private static NumericVar binary(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean bigEndian, boolean lenInBytes) {
		// bigEndian sets the byte order; lenInBytes makes the capacity follow the item's bytes,
		// not its picture digits.
		NumericVar v = mem instanceof CobolVar
				? new PicBinary((CobolVar) mem, offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, bigEndian, lenInBytes)
				: new PicBinary(storage(mem, external, name, offset, len), offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, bigEndian, lenInBytes);
		return init(v, value, mem);
	}

	/** Byte order of native binary items: the machine's, unless veltera.little_endian says. */
	private static boolean nativeBigEndian() {
		// veltera.little_endian defaults to Config.LITTLE_ENDIAN; the result is its negation, so
		// true means big-endian.
		return !Config.getProperty("veltera.little_endian", Config.LITTLE_ENDIAN);
	}

	/** BINARY, COMP, COMP-4: big-endian, as many digits as the picture gives. */
	public static NumericVar getVarBinary(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// lenInBytes false: the capacity follows the picture digits.
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, true, false);
	}

	/** BINARY whose capacity is its bytes when lenInBytes is set. */
	public static NumericVar getVarBinary(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead, boolean lenInBytes) {
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, true, lenInBytes);
	}

	/** COMP-5: the machine's byte order. */
	public static NumericVar getVarNativeBinary(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		// The capacity is the item's bytes, in the machine order chosen by nativeBigEndian.
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, nativeBigEndian(), true);
	}

	public static NumericVar getVarNativeBinary(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead,
			boolean lenInBytes) {
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, nativeBigEndian(), lenInBytes);
	}

	/** COMP-X: unsigned, big-endian, as large as its bytes hold. */
	public static NumericVar getVarCompX(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// The declared sign is ignored: false is always passed.
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, false, true, true);
	}

	/** COMP-N: the machine's byte order, as large as its bytes hold. */
	public static NumericVar getVarCompN(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, nativeBigEndian(), true);
	}

	/** SIGNED-SHORT and the like: 2 bytes, big-endian. */
	public static NumericVar getVarShort(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// Big-endian, capacity by bytes; the size comes only from len.
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, true, true);
	}

	public static NumericVar getVarShortBinary(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		return getVarShort(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead);
	}

	public static NumericVar getVarInt(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// getVarInt and getVarLong pass every argument on unchanged, so they differ from
		// getVarShort only in the len they are given.
		return getVarShort(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead);
	}

	public static NumericVar getVarLong(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return getVarShort(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead);
	}

	/** SHORT, INT and LONG of the native usages under -dz: the machine's byte order. */
	public static NumericVar getVarShortN(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return binary(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, nativeBigEndian(), true);
	}

	public static NumericVar getVarIntN(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return getVarShortN(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead);
	}

	public static NumericVar getVarLongN(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return getVarShortN(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead);
	}

	/** USAGE INDEX. */
	public static NumericVar getVarIndex(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// Always signed, whatever the declaration says.
		return getVarShort(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, true, sep, lead);
	}

	private static NumericVar packed(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, int positive) {
		NumericVar v = mem instanceof CobolVar
				? new PicPacked((CobolVar) mem, offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, positive)
				: new PicPacked(storage(mem, external, name, offset, len), offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, positive);
		return init(v, value, mem);
	}

	/** COMP-3, PACKED-DECIMAL: positive sign nibble 0xC. */
	public static NumericVar getVarPackedAcu(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// 0x0C is the nibble written for a positive value.
		return packed(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, 0x0C);
	}

	public static NumericVar getVarPackedNoAcu(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		return packed(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, 0x0C);
	}

	/** COMP-3 of the NCR dialect: positive sign nibble 0xB. */
	public static NumericVar getVarPackedNCR(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		return packed(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, 0x0B);
	}

	/** COMP-6: unsigned packed, no sign nibble. */
	public static NumericVar getVarPackedUnsignedAcu(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		// A nibble of -1 with signed false is how PicPacked is given no sign nibble.
		return packed(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, false, -1);
	}

	public static NumericVar getVarPackedUnsignedNoAcu(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		return packed(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, false, -1);
	}

	private static NumericVar decimal(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean acu) {
		// acu picks the ACU form of one byte per digit over the other.
		NumericVar v = mem instanceof CobolVar
				? new PicDecimal((CobolVar) mem, offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, acu)
				: new PicDecimal(storage(mem, external, name, offset, len), offset, len, digits - scale, scale, signed, dimSize, dims, name, pComma, acu);
		return init(v, value, mem);
	}

	/** COMP of the ACU dialects: one byte a digit. */
	public static NumericVar getVarDecimalStorageAcu(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		return decimal(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, true);
	}

	public static NumericVar getVarDecimalStorageNoAcu(Object mem, int offset, int len,
			boolean external, CobolVar value, int[] dimSize, int[] dims, String name,
			boolean pComma, int digits, int scale, boolean signed, boolean sep, boolean lead) {
		return decimal(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, false);
	}

	/** COMP-1, FLOAT. */
	public static NumericVar getVarFloat(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// Digits, scale and sign are not passed: PicFloat gets only the item's len.
		NumericVar v = mem instanceof CobolVar
				? new PicFloat((CobolVar) mem, offset, len, dimSize, dims, name, pComma)
				: new PicFloat(storage(mem, external, name, offset, len), offset, len, dimSize, dims, name, pComma);
		return init(v, value, mem);
	}

	/** COMP-2, DOUBLE. */
	public static NumericVar getVarDouble(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		// COMP-1 and COMP-2 go through the same code and differ only in len.
		return getVarFloat(mem, offset, len, external, value, dimSize, dims, name, pComma, digits, scale, signed, sep, lead);
	}

	/** An object reference or handle. */
	public static ObjectVar getVarObject(Object mem, int offset, int len, boolean external,
			CobolVar value, int[] dimSize, int[] dims, String name, boolean pComma, int digits,
			int scale, boolean signed, boolean sep, boolean lead) {
		ObjectVar v = mem instanceof CobolVar
				? new ObjectVar((CobolVar) mem, offset, len, dimSize, dims, name, pComma)
				: new ObjectVar(storage(mem, external, name, offset, len), offset, len, dimSize, dims, name, pComma);
		return init(v, value, mem);
	}

	/* ---------------- literals and figurative constants ---------------- */

	/** A numeric literal: the unscaled value with nInt integer and nDec decimal digits. */
	public static NumericVar getNumLiteral(long value, int nInt, int nDec, boolean pComma) {
		// Example: value 12345 with nInt 3 and nDec 2 stands for 123.45.
		return NumericVar.literal(value, nInt, nDec, pComma);
	}

	/** A numeric literal of the number the text gives. */
	public static NumericVar getNumLiteral(String value, boolean pComma) {
		return NumericVar.literal(value, pComma);
	}

	public static PicX getStrLiteral(String value) {
		return new PicX(value);
	}

	public static PicX getStrLiteral(byte[] value) {
		return new PicX(value, true);
	}

	public static LiteralAll getAllLiteral(String value) {
		return new LiteralAll(value);
	}

	public static LiteralAll getAllLiteral(byte[] value) {
		return new LiteralAll(value);
	}

	public static LiteralAllN getAllLiteralN(String value) {
		return new LiteralAllN(value);
	}

	public static LiteralAllN getAllLiteralN(byte[] value) {
		return new LiteralAllN(value);
	}

	public static NumericLiteralAll getAllNumLiteral(long value, int nInt, int nDec,
			boolean pComma) {
		return new NumericLiteralAll(value, nInt, nDec, pComma);
	}

	public static PicX getFigurativeSpace() {
		// A new literal on every call; SPACE and ALL SPACE give the same repeating one-space
		// literal.
		return new LiteralAll(" ");
	}

	public static PicX getFigurativeAllSpace() {
		return new LiteralAll(" ");
	}

	public static LiteralAll getFigurativeQuote() {
		return new LiteralAll("\"");
	}

	public static NumericLiteralAll getFigurativeZero(boolean pComma) {
		// Zero is the value 0 with one integer digit.
		return new NumericLiteralAll(0L, 1, 0, pComma);
	}

	/** A national literal N"...", in the byte order of PicN; the hexadecimal form comes high byte first. */
	public static PicN getStrLiteralN(String value) {
		// The byte order follows UTF16LE at the moment of the call, so changing the flag later
		// leaves literals already made as they are.
		return getStrLiteralN(value.getBytes(java.nio.charset.Charset.forName(UTF16LE ? "UTF-16LE" : "UTF-16BE")));
	}

	public static PicN getStrLiteralN(byte[] value) {
		return new PicN(value, 0, value.length, null, null, "$literal", false, false);
	}

	/** A numeric literal passed BY CONTENT: a binary item of size bytes, in the machine's byte order. */
	public static NumericVar getNativeInt(long value, int nInt, int nDec, int size, boolean pComma) {
		// A signed binary item of size bytes over fresh storage, with nInt + nDec digits, then set
		// to value scaled by nDec. Example: value 5 with size 4 gives a 4-byte item holding 5 in
		// machine order.
		NumericVar v = binary(getMem(size), 0, size, false, null, null, null, "$literal", pComma, nInt + nDec, nDec, true, nativeBigEndian(), true);
		v.set(CobolNum.noo(value, nDec));
		return v;
	}

	/**
	 * A resource literal R"key": the text of key in the resource bundle that veltera.resource.file
	 * names, for the locale of veltera.resource.language, .country and .variant; the key itself
	 * when there is no such bundle or key.
	 */
	private static String resource(String key) {
		// With no file setting the key comes back without any lookup.
		String file = Config.getProperty(".resource.file", null);
		try {
			// Country and variant default to empty, and the language to the JVM's default.
			if (file != null)
				return java.util.ResourceBundle.getBundle(file, new java.util.Locale(
						Config.getProperty(".resource.language", java.util.Locale.getDefault().getLanguage()),
						Config.getProperty(".resource.country", ""), Config.getProperty(".resource.variant", "")))
						.getString(key);
		} catch (java.util.MissingResourceException e) {
		}
		// A missing bundle and a missing key both end here.
		return key;
	}

	/** A national resource literal. */
	public static PicN getResource(String key) {
		return getStrLiteralN(resource(key));
	}

	/** An alphanumeric resource literal (compiled with -b). */
	public static PicX getResourceX(String key) {
		return getStrLiteral(resource(key));
	}

	/* ---------------- byte moves, fills and compares ---------------- */

	/** Copies a literal into 1 byte of dest at offset. */
	public static void cp(byte[] src, byte[] dest, int offset) {
		cp(src, dest, offset, 1);
	}

	/** Copies a literal into len bytes of dest at offset, filled with spaces. */
	public static void cp(byte[] src, byte[] dest, int offset, int len) {
		// Example: a 3-byte literal into 5 bytes writes its 3 bytes and 2 spaces; into 2 bytes,
		// only its first 2 bytes.
		int n = Math.min(src.length, len);
		System.arraycopy(src, 0, dest, offset, n);
		if (n < len)
			Arrays.fill(dest, offset + n, offset + len, SPACE);
	}

	public static void cp(byte[] src, CobolVar dest) {
		cp(src, dest.getMemory(), dest.getOffset(), 1);
	}

	public static void cp(byte[] src, CobolVar dest, int len) {
		cp(src, dest.getMemory(), dest.getOffset(), len);
	}

	/** Copies a literal into len bytes of a JUSTIFIED RIGHT item. */
	public static void cpj(byte[] src, byte[] dest, int offset, int len) {
		// Right-aligned: the last n bytes of src land at the end, with spaces before them.
		// Example: "ABC" into 5 bytes gives "  ABC"; into 2 bytes, "BC".
		int n = Math.min(src.length, len);
		Arrays.fill(dest, offset, offset + len - n, SPACE);
		System.arraycopy(src, src.length - n, dest, offset + len - n, n);
	}

	public static void cpj(byte[] src, CobolVar dest, int len) {
		cpj(src, dest.getMemory(), dest.getOffset(), len);
	}

	/** Fills len bytes at offset with b. */
	public static void fl(byte[] mem, int offset, byte b, int len) {
		Arrays.fill(mem, offset, offset + len, b);
	}

	public static void fl(byte[] mem, int offset, byte b) {
		mem[offset] = b;
	}

	public static void fl(byte[] mem, int offset, byte[] pattern, int len) {
		myFill(mem, offset, len, pattern);
	}

	public static void fl(byte[] mem, int offset, byte[] pattern) {
		myFill(mem, offset, 1, pattern);
	}

	public static void fl(CobolVar dest, byte b, int len) {
		fl(dest.getMemory(), dest.getOffset(), b, len);
	}

	public static void fl(CobolVar dest, byte b) {
		fl(dest.getMemory(), dest.getOffset(), b, 1);
	}

	public static void fl(CobolVar dest, byte[] pattern, int len) {
		myFill(dest.getMemory(), dest.getOffset(), len, pattern);
	}

	public static void fl(CobolVar dest, byte[] pattern) {
		myFill(dest.getMemory(), dest.getOffset(), 1, pattern);
	}

	/** Fills len bytes at offset with the pattern, repeated. */
	public static void myFill(byte[] mem, int offset, int len, byte[] pattern) {
		// A one-byte pattern takes the Arrays.fill path; otherwise the pattern repeats from its
		// start, so "AB" over 5 bytes gives "ABABA". The pattern must not be empty when len is
		// positive, or i % 0 throws ArithmeticException.
		if (pattern.length == 1) {
			Arrays.fill(mem, offset, offset + len, pattern[0]);
			return;
		}
		for (int i = 0; i < len; i++)
			mem[offset + i] = pattern[i % pattern.length];
	}

	/** HIGH-VALUES. */
	public static void hvs(byte[] mem, int offset, int len) {
		// HIGH-VALUES fill with 0xFF.
		Arrays.fill(mem, offset, offset + len, (byte) 0xFF);
	}

	public static void hvl(byte[] mem, int offset, int len) {
		hvs(mem, offset, len);
	}

	/** LOW-VALUES. */
	public static void lvl(byte[] mem, int offset, int len) {
		Arrays.fill(mem, offset, offset + len, (byte) 0);
	}

	public static void lvs(byte[] mem, int offset, int len) {
		lvl(mem, offset, len);
	}

	/** SPACES. */
	public static void spl(byte[] mem, int offset, int len) {
		Arrays.fill(mem, offset, offset + len, SPACE);
	}

	/**
	 * MOVE src(srcStart:srcLen) TO dest(destStart:destLen); a length of 0 with its flag set
	 * stands for the rest of the item.
	 */
	public static void subMv(CobolVar src, int srcStart, int srcLen, boolean srcToEnd,
			CobolVar dest, int destStart, int destLen, boolean destToEnd) {
		CobolVar s = src;
		// An ALL literal is never cut, since it repeats to fit, and a reference to the whole item
		// (start 1, length 0, to end) skips sub as well. Example: (3:) arrives as start 3, length
		// 0, toEnd, and takes sub(3).
		if (!(src instanceof LiteralAll) && !(src instanceof NumericLiteralAll)
				&& (srcStart != 1 || srcLen != 0 || !srcToEnd))
			s = srcLen == 0 && srcToEnd ? src.sub(srcStart) : src.sub(srcStart, srcLen);
		// The destination follows the same rule: length 0 with toEnd runs to its end.
		PicX d = destLen == 0 && destToEnd ? dest.sub(destStart) : dest.sub(destStart, destLen);
		s.moveTo(d);
	}

	/** Fills dest(start:len) with b; a length of 0 with toEnd set runs to the end of dest. */
	public static void subMv(byte b, CobolVar dest, int start, int len, boolean toEnd) {
		// d.length() bounds the fill, so it never runs past the reference.
		PicX d = len == 0 && toEnd ? dest.sub(start) : dest.sub(start, len);
		fl(d.getMemory(), d.getOffset(), b, d.length());
	}

	/** Fills dest(start:len) with the literal, repeated. */
	public static void subMv(CobolVar pattern, CobolVar dest, int start, int len, boolean toEnd) {
		PicX d = len == 0 && toEnd ? dest.sub(start) : dest.sub(start, len);
		myFill(d.getMemory(), d.getOffset(), d.length(), pattern.getBytes());
	}

	/** Compares len bytes of a at aOff with len bytes of b at bOff, unsigned. */
	public static int cmp(byte[] a, int aOff, byte[] b, int bOff, int len) {
		for (int i = 0; i < len; i++) {
			// Bytes compare unsigned, so 0xFF sorts above all others; the result is the difference
			// of the first bytes that differ, not only its sign.
			int c = (a[aOff + i] & 0xFF) - (b[bOff + i] & 0xFF);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/** Compares two areas of other lengths; the shorter is taken as filled with spaces. */
	public static int cmp(byte[] a, int aOff, int aLen, byte[] b, int bOff, int bLen) {
		// Example: "AB" against "AB  " is equal; "AB" against "ABC" compares a space with 'C' and
		// is negative.
		int n = Math.max(aLen, bLen);
		for (int i = 0; i < n; i++) {
			int x = i < aLen ? a[aOff + i] & 0xFF : ' ';
			int y = i < bLen ? b[bOff + i] & 0xFF : ' ';
			if (x != y)
				return x - y;
		}
		return 0;
	}

	/** Compares the byte fill, repeated, with len bytes of b at bOff. */
	public static int cmp(byte fill, byte[] b, int bOff, int len) {
		for (int i = 0; i < len; i++) {
			int c = (fill & 0xFF) - (b[bOff + i] & 0xFF);
			if (c != 0)
				return c;
		}
		return 0;
	}

	/** Compares len bytes of a at aOff with the byte fill, repeated. */
	public static int cmp(byte[] a, int aOff, byte fill, int len) {
		// Negated, because the fill is on the other side.
		return -cmp(fill, a, aOff, len);
	}

	/* ---------------- strings ---------------- */

	/** Drops the trailing spaces; null (a control with no value) stays null. */
	public static String rtrim(String s) {
		if (s == null)
			return null;
		int e = s.length();
		while (e > 0 && s.charAt(e - 1) == ' ')
			e--;
		return s.substring(0, e);
	}

	/**
	 * Turns the trailing spaces of field into NUL bytes, so a native call sees it NUL-terminated
	 * with its inner spaces kept (the registry routines).
	 */
	public static void trailingSpacesToNul(CobolVar field) {
		byte[] m = field.getMemory();
		int o = field.getOffset();
		// Walks back from the last byte and stops at the first byte that is not a space, so an
		// all-space field becomes all NUL.
		for (int i = o + field.getLen() - 1; i >= o && m[i] == ' '; i--)
			m[i] = 0;
	}

	public static String rightTrim(String s) {
		return rtrim(s);
	}

	/** Drops the leading spaces. */
	public static String leftTrim(String s) {
		// Only ' ' is dropped, unlike String.trim.
		int b = 0;
		while (b < s.length() && s.charAt(b) == ' ')
			b++;
		return s.substring(b);
	}

	public static int getHashcode(String s) {
		return s == null ? 0 : s.hashCode();
	}

	/** The text of a runtime message (the bundle com/veltera/rts/sysmsg.properties), or the key when it has none. */
	public static String getSysMsg(String key) {
		try {
			// A missing bundle and a missing key both land in the catch.
			return java.util.ResourceBundle.getBundle("com.veltera.rts.sysmsg").getString(key);
		} catch (java.util.MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Compares two revisions such as "9.5.1" part by part, numbers as numbers: negative when a
	 * is older than b.
	 */
	public static int revisionCmp(String a, String b) {
		// Parts are split on '.', '-', '_' and space, and the shorter side is padded with "0".
		// Example: "9.5" against "9.5.1" compares 9 with 9, 5 with 5 and 0 with 1, so it is
		// negative. "9.10" is newer than "9.9" because the parts compare as numbers. A part that
		// is not a number on both sides compares as text.
		StringTokenizer ta = new StringTokenizer(a == null ? "" : a, ".-_ ");
		StringTokenizer tb = new StringTokenizer(b == null ? "" : b, ".-_ ");
		while (ta.hasMoreTokens() || tb.hasMoreTokens()) {
			String x = ta.hasMoreTokens() ? ta.nextToken() : "0";
			String y = tb.hasMoreTokens() ? tb.nextToken() : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(x), Long.parseLong(y));
			} catch (NumberFormatException e) {
				c = x.compareTo(y);
			}
			if (c != 0)
				return c;
		}
		return 0;
	}

	/* ---------------- environment ---------------- */

	/**
	 * Sets (or, with no value, removes) a variable, and the runtime setting of that name in Config:
	 * "jdbc.url" and "veltera.jdbc.url" both set the property veltera.jdbc.url. The property name
	 * is lower case with '_' for '-', as C$UNSET takes it: SET FILE-PREFIX sets veltera.file_prefix,
	 * the alias that the readers of veltera.file.prefix ask for. Gives false when there was no
	 * property to remove.
	 */
	public static boolean setEnv(String name, String value) {
		if (name == null)
			return false;
		name = rtrim(name);
		value = value == null ? null : rtrim(value);
		// Example: FILE-PREFIX is kept in env under file_prefix.
		String key = name.toLowerCase().replace('-', '_');
		if (value == null)
			env.remove(key);
		else
			env.put(key, value);
		// An empty name is still stored in env (under the empty key) but sets no property.
		if (name.length() == 0)
			return false;
		// A key that already starts with the prefix is used as it is; any other gets a leading
		// '.', the same relative form the Config lookups here use.
		String prefix = Config.getPrefix() == null ? Config.VELTERA : Config.getPrefix();
		key = key.startsWith(prefix) ? key : "." + key;
		// Removal gives what Config.unsetProperty answers.
		if (value == null)
			return Config.unsetProperty(key);
		Config.setProperty(key, value);
		return true;
	}

	private static String getEnv(String name) {
		// Lookup order: variables from setEnv, then the process environment and system properties
		// by the trimmed name as written, then Config by the normalised key. Example: "Path" finds
		// env's "path" first, then System.getenv("Path").
		String key = name.trim().toLowerCase().replace('-', '_');
		if (key.length() == 0)
			return null; // no name, no value (System.getProperty takes no empty key)
		String v = env.get(key);
		if (v == null)
			v = System.getenv(name.trim());
		if (v == null)
			v = System.getProperty(name.trim());
		if (v == null)
			v = Config.getProperty(key.startsWith(Config.VELTERA) ? key : "." + key, null);
		return v;
	}

	/**
	 * ACCEPT FROM ENVIRONMENT: the value set by SET ENVIRONMENT, else the process environment, a
	 * system property or the runtime setting of that name, as setEnv names it. A name with no
	 * value gives AcceptException when exc is set, else "".
	 */
	public static String acceptFromEnv(String name, boolean exc) {
		String v = getEnv(name);
		if (v == null) {
			// With exc, a missing value raises AcceptException code 1 instead of giving "".
			if (exc)
				throw new AcceptException(1);
			return "";
		}
		return v;
	}

	public static String acceptFromEnv(String name) {
		return acceptFromEnv(name, false);
	}

	/**
	 * DISPLAY ... UPON ENVIRONMENT-NAME; with exc (ON EXCEPTION) a blank name gives
	 * AcceptException.
	 */
	public static void displayUponEnvName(String name, boolean exc) {
		envName = rtrim(name);
		if (exc && envName.length() == 0)
			throw new AcceptException(1);
	}

	/** DISPLAY ... UPON ENVIRONMENT-VALUE: sets the variable last named, as displayUponEnvName. */
	public static void displayUponEnvValue(String value, boolean exc) {
		// Runs the name check again, so a blank name under ON EXCEPTION fails here too.
		displayUponEnvName(envName, exc);
		setEnv(envName, rtrim(value));
	}

	public static PicX acceptFromEnvName(boolean exc) {
		displayUponEnvName(envName, exc);
		return new PicX(envName);
	}

	/** ACCEPT ... FROM ENVIRONMENT-VALUE: with exc a variable with no value gives AcceptException. */
	public static PicX acceptFromEnvValue(boolean exc) {
		return new PicX(acceptFromEnv(envName, exc));
	}

	/** DISPLAY ... UPON COMMAND-LINE: the new command line arguments. */
	public static String[] displayUponCommandLine(String line) {
		// Split on whitespace only; quotes get no special treatment.
		StringTokenizer st = new StringTokenizer(line);
		String[] r = new String[st.countTokens()];
		for (int i = 0; i < r.length; i++)
			r[i] = st.nextToken();
		return r;
	}

	/** ACCEPT FROM COMMAND-LINE: the arguments, separated by spaces. */
	public static PicX acceptFromCommandLine(Object[] args) {
		StringBuilder sb = new StringBuilder();
		// A null args gives an empty line.
		for (int i = 0; args != null && i < args.length; i++) {
			if (i > 0)
				sb.append(' ');
			sb.append(args[i]);
		}
		return new PicX(sb.toString());
	}

	/* ---------------- console ---------------- */

	/**
	 * DISPLAY UPON SYSOUT: the text on standard output, or appended to the file outdd when one
	 * is given; advancing ends the line.
	 */
	public static void displayUponSysOut(String outdd, int recLen, boolean outddFlag,
			boolean flush, String text, boolean advancing) {
		// A null or blank outdd means standard output.
		if (outdd == null || outdd.trim().length() == 0) {
			print(System.out, text, advancing, flush);
			return;
		}
		// The file is opened in append mode for each DISPLAY and closed by try-with-resources; the
		// second true makes the stream flush on println.
		try (PrintStream ps = new PrintStream(new FileOutputStream(outdd.trim(), true), true)) {
			print(ps, text, advancing, true);
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	public static void displayUponSysOut(String outdd, int recLen, boolean outddFlag,
			boolean flush, String text) {
		displayUponSysOut(outdd, recLen, outddFlag, flush, text, true);
	}

	public static void displayUponSysOut(boolean flush, String text) {
		print(System.out, text, true, flush);
	}

	public static void displayUponSysErr(boolean flush, String text) {
		print(System.err, text, true, flush);
	}

	private static void print(PrintStream ps, String text, boolean advancing, boolean flush) {
		if (advancing)
			ps.println(text);
		else
			ps.print(text);
		// Text without a line end is always flushed, so a partial line appears at once.
		if (flush || !advancing)
			ps.flush();
	}

	/** ACCEPT FROM CONSOLE: a line of standard input (spaces at its end). */
	public static PicX acceptFromConsole() {
		return acceptFromConsole((String) null);
	}

	/** ACCEPT FROM SYSIN: a line of the file indd, or of standard input. */
	public static synchronized PicX acceptFromConsole(String indd) {
		try {
			// A null or blank indd reads standard input.
			String dd = indd == null ? "" : indd.trim();
			BufferedReader r = dd.length() == 0 ? console : inFiles.get(dd);
			// The console reader is rebuilt when System.in has been replaced since it was made, so
			// System.setIn takes effect.
			if (dd.length() == 0 && (r == null || consoleIn != System.in)) {
				consoleIn = System.in;
				r = console = new BufferedReader(new InputStreamReader(System.in, CobolVar.encoding));
			} else if (r == null) {
				// Each named file keeps one reader for the whole run, so successive ACCEPTs read
				// successive lines; it is never closed here.
				inFiles.put(dd, r = new BufferedReader(new InputStreamReader(new FileInputStream(dd), CobolVar.encoding)));
			}
			String line = r.readLine();
			// End of input gives an empty item, not an error.
			return new PicX(line == null ? "" : line);
		} catch (IOException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/** ACCEPT OMITTED with no screen: waits for a line of indd or of standard input, and drops it. */
	public static void acceptOmitted(String indd) {
		acceptFromConsole(indd);
	}

	/* ---------------- dates and times ---------------- */

	private static NumericVar digits(long value, int n) {
		return NumericVar.literal(value, n, 0, false);
	}

	/** ACCEPT FROM DATE: YYMMDD. */
	public static NumericVar acceptFromDate() {
		Calendar c = Calendar.getInstance();
		// Calendar's month is zero-based, hence + 1. The sum places year, month and day in two
		// digits each.
		return digits((c.get(Calendar.YEAR) % 100) * 10000L + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH), 6);
	}

	/** ACCEPT FROM CENTURY-DATE (DATE YYYYMMDD). */
	public static NumericVar acceptFromCenturyDate() {
		Calendar c = Calendar.getInstance();
		return digits(c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH), 8);
	}

	/** ACCEPT FROM DAY: YYDDD. */
	public static NumericVar acceptFromDay() {
		Calendar c = Calendar.getInstance();
		// DAY_OF_YEAR runs from 1 to 366. Example: year part 5 with day 40 gives 5040, shown as
		// 05040 in 5 digits.
		return digits((c.get(Calendar.YEAR) % 100) * 1000L + c.get(Calendar.DAY_OF_YEAR), 5);
	}

	/** ACCEPT FROM CENTURY-DAY (DAY YYYYDDD). */
	public static NumericVar acceptFromCenturyDay() {
		Calendar c = Calendar.getInstance();
		return digits(c.get(Calendar.YEAR) * 1000L + c.get(Calendar.DAY_OF_YEAR), 7);
	}

	/** ACCEPT FROM DAY-OF-WEEK: 1 for Monday to 7 for Sunday. */
	public static NumericVar acceptFromDayOfWeek() {
		int d = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as 1 to Saturday as 7, so d - 1 maps Monday's 2 to 1, and Sunday
		// becomes 7.
		return digits(d == Calendar.SUNDAY ? 7 : d - 1, 1);
	}

	/** ACCEPT FROM TIME: HHMMSShh. */
	public static NumericVar acceptFromTime() {
		Calendar c = Calendar.getInstance();
		// Milliseconds over 10 give hundredths. Example: 13:05:09.876 gives 13050987.
		return digits(c.get(Calendar.HOUR_OF_DAY) * 1000000L + c.get(Calendar.MINUTE) * 10000L
				+ c.get(Calendar.SECOND) * 100L + c.get(Calendar.MILLISECOND) / 10, 8);
	}

	/** ACCEPT FROM TIMESTAMP: YYYYMMDDHHMMSShh. */
	public static NumericVar acceptFromTimestamp() {
		Calendar c = Calendar.getInstance();
		long date = c.get(Calendar.YEAR) * 10000L + (c.get(Calendar.MONTH) + 1) * 100 + c.get(Calendar.DAY_OF_MONTH);
		long time = c.get(Calendar.HOUR_OF_DAY) * 1000000L + c.get(Calendar.MINUTE) * 10000L
				+ c.get(Calendar.SECOND) * 100L + c.get(Calendar.MILLISECOND) / 10;
		// Multiplying the date by 10^8 leaves room for the 8 digits of the time.
		return digits(date * 100000000L + time, 16);
	}

	/** ACCEPT FROM SYSTEM-INFO: the operating system name in its first 10 bytes. */
	public static PicX acceptFromSystemInfo() {
		// 68 bytes of spaces; os.name fills the first 10, cut or space-padded by cp, and the rest
		// stay spaces.
		byte[] b = getMem(68, SPACE);
		cp(System.getProperty("os.name", "").getBytes(), b, 0, 10);
		return new PicX(b, true);
	}

	/* ---------------- files (FD / SELECT) ---------------- */

	private static final Hashtable<String, CobolFile> externalFiles = new Hashtable<String, CobolFile>();

	public static CobolFile getFileSequential(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return new SequentialDFile(name, maxLen, rec, minLen, opt, CobolFile.ACCESS_SEQUENTIAL);
	}

	public static CobolFile getFileLineSeq8bit(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return new LineSequentialDFile(name, maxLen, rec, minLen, opt, CobolFile.ACCESS_SEQUENTIAL);
	}

	public static CobolFile getFileLineSeq(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return new LineSeqFile(name, maxLen, rec, minLen, opt);
	}

	/** A printer file (ASSIGN TO PRINT/PRINTER, or an FD with LINAGE): records go out through the DynamicOutput. */
	public static CobolFile getFilePrinter(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return new LineSeqFile(name, maxLen, rec, minLen, opt);
	}

	public static CobolFile getFileRelative(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int access) {
		return new RelativeDFile(name, maxLen, rec, minLen, opt, access);
	}

	public static CobolFile getFileIndexed(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int access) {
		return new IndexFile(name, maxLen, rec, minLen, opt, access);
	}

	/**
	 * A file whose handler class is named at run time (SELECT ... CLASS): accessOrg is the access mode
	 * or-ed with the organization (CobolFile.ORG_*).
	 */
	public static CobolFile getFileGeneric(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int accessOrg, ICobolVar handlerName) {
		// the class is looked up at OPEN: the program may fill handlerName just before it
		IndexFile f;
		// The low nibble is the access mode and the high nibble the organization; an unknown
		// organization falls back to sequential.
		int access = accessOrg & 0x0f;
		switch (accessOrg & 0xf0) {
		case CobolFile.ORG_INDEXED:
			f = new IndexFile(name, maxLen, rec, minLen, opt, access, null);
			break;
		case CobolFile.ORG_RELATIVE:
			f = new RelativeDFile(name, maxLen, rec, minLen, opt, access, null);
			break;
		case CobolFile.ORG_LINE_SEQUENTIAL:
			f = new LineSequentialDFile(name, maxLen, rec, minLen, opt, access, null);
			break;
		default:
			f = new SequentialDFile(name, maxLen, rec, minLen, opt, access, null);
		}
		f.handlerName = handlerName;
		return f;
	}

	/** The SD file of SORT and MERGE; osName is the name of its work file. */
	public static CobolSort getSort(String name, ICobolVar osName, ICobolVar rec, int minLen) {
		return new CobolSort(name, osName, rec, minLen);
	}

	/** The same, for an SD with a FILE STATUS item (status), which the sort file keeps up to date. */
	public static CobolSort getSort(String name, ICobolVar osName, ICobolVar rec, int minLen, ICobolVar status) {
		return new CobolSort(name, osName, rec, minLen, status);
	}

	/** EXTERNAL files: every program of the run that names the file shares one CobolFile. */
	private static CobolFile external(String name, java.util.function.Supplier<CobolFile> make) {
		// computeIfAbsent makes the file at most once per name in the process. Later calls get
		// that first instance, whatever record or lengths they pass.
		return externalFiles.computeIfAbsent(name, n -> make.get());
	}

	public static CobolFile getFileSequentialExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return external(name, () -> getFileSequential(name, maxLen, rec, minLen, opt));
	}

	public static CobolFile getFileLineSeq8bitExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return external(name, () -> getFileLineSeq8bit(name, maxLen, rec, minLen, opt));
	}

	public static CobolFile getFileLineSeqExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return external(name, () -> getFileLineSeq(name, maxLen, rec, minLen, opt));
	}

	public static CobolFile getFilePrinterExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt) {
		return external(name, () -> getFilePrinter(name, maxLen, rec, minLen, opt));
	}

	public static CobolFile getFileRelativeExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int access) {
		return external(name, () -> getFileRelative(name, maxLen, rec, minLen, opt, access));
	}

	public static CobolFile getFileIndexedExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int access) {
		return external(name, () -> getFileIndexed(name, maxLen, rec, minLen, opt, access));
	}

	public static CobolFile getFileGenericExt(String name, int maxLen, ICobolVar rec, int minLen, boolean opt,
			int accessOrg, ICobolVar handlerName) {
		return external(name, () -> getFileGeneric(name, maxLen, rec, minLen, opt, accessOrg, handlerName));
	}

	/** True when an EXTERNAL item of that name has been allocated. */
	public static boolean isExternal(String name) {
		// Normalised as in getSharedMem, so A-B and a_b find the same item.
		return name != null && sharedMem.containsKey(name.toUpperCase().replace('-', '_'));
	}

	/** Calls the error procedures that CBL_ERROR_PROC installed with the error's text. */
	public static void callErrorProc(Throwable t) {
		String[] procs;
		// The list is copied under its lock, so a procedure may change the list while it runs.
		synchronized (errorProcs) {
			procs = errorProcs.toArray(new String[errorProcs.size()]);
		}
		// With no message, the text is the throwable's toString.
		String msg = String.valueOf(t.getMessage() != null ? t.getMessage() : t);
		// Each procedure gets one alphanumeric argument; an exception from one stops the rest.
		for (int i = 0; i < procs.length; i++)
			call(procs[i], null, new Object[] { getStrLiteral(msg) });
	}

	/* ---------------- GUI and launcher helpers ---------------- */

	private static final Hashtable<Integer, String> exceptionActions = new Hashtable<Integer, String>();
	/** Set when the client asks for the debugger; the debugger's statement hook reads and clears it. */
	public static volatile boolean stepIntoDebug;

	/** SET EXCEPTION VALUE n TO action: the action a key's exception value stands for. */
	public static void putAction(int exceptionValue, String action) {
		exceptionActions.put(exceptionValue, action);
	}

	public static String getAction(int exceptionValue) {
		return exceptionActions.get(exceptionValue);
	}

	/** Error 9 on an invalid handle, unless the gui.ignore_invalid_handle setting is on: then it returns. */
	public static void throwInvalidHandle(String detail) {
		if (!Config.getProperty(".gui.ignore_invalid_handle", ".ignore_invalid_handle", false))
			throw new VelteraRuntimeException(9, detail);
	}

	/** The arguments of this JVM, for starting a child JVM like this one. */
	public static java.util.List<String> getJVMArguments() {
		return java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments();
	}

	/** The client asked for the debugger (key status 65535): the next statement steps into it. */
	public static void setStepIntoDebugStatus() {
		stepIntoDebug = true;
	}

	/**
	 * Calls the static method name of the class className, or its constructor when name is "new",
	 * with the arguments args (null for none), choosing the member by its number of parameters.
	 */
	public static Object invoke(String className, String name, Object[] args) throws Exception {
		// The first public member with the right number of parameters wins, whatever its parameter
		// types. Overloads with the same count are picked in getMethods order, which Java leaves
		// unspecified.
		Class c = classForName(className);
		int n = args == null ? 0 : args.length;
		if (name.equals("new")) {
			for (java.lang.reflect.Constructor k : c.getConstructors())
				if (k.getParameterCount() == n)
					return k.newInstance(args);
		} else {
			for (java.lang.reflect.Method m : c.getMethods())
				if (m.getName().equals(name) && m.getParameterCount() == n)
					return m.invoke(null, args);
		}
		throw new NoSuchMethodException(className + "." + name);
	}

	private static final Object NO_ARG = new Object();

	/**
	 * INVOKE on an object reference of no class: the public method name of the object's class
	 * that takes the arguments args (null for none), chosen and fed as for a typed INVOKE: a
	 * COBOL item passed to a Java parameter fits a String best when alphanumeric and a number
	 * when numeric, and gives its trimmed text or its value. A checked exception of the method
	 * comes as a VelteraRuntimeException.
	 */
	public static Object univInvoke(Object obj, String name, Object[] args) {
		// Each method with the right name and count is scored. A parameter that cannot take its
		// argument rules the method out (-1); otherwise the scores add up, the highest wins, and
		// ties keep the first found. Example: for a numeric item, a long parameter scores 8 and a
		// String parameter 4. With no arguments, the first method found scores 0 and wins.
		int n = args == null ? 0 : args.length, most = -1;
		java.lang.reflect.Method best = null;
		for (java.lang.reflect.Method m : obj.getClass().getMethods()) {
			if (!m.getName().equals(name) || m.getParameterCount() != n)
				continue;
			int s = 0;
			for (int i = 0; i < n && s >= 0; i++) {
				int k = argScore(m.getParameterTypes()[i], args[i]);
				// Once s is -1 the inner loop stops.
				s = k < 0 ? -1 : s + k;
			}
			if (s > most) {
				most = s;
				best = m;
			}
		}
		// Error 6 when no method of that name and count takes the arguments.
		if (best == null)
			throw new VelteraRuntimeException(6, obj.getClass().getName() + "." + name);
		Object[] bestArgs = new Object[n];
		// Arguments are converted for the chosen method's parameter types.
		for (int i = 0; i < n; i++)
			bestArgs[i] = javaArg(best.getParameterTypes()[i], args[i]);
		try {
			return best.invoke(obj, bestArgs);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// Unchecked exceptions and errors of the method pass through unwrapped.
			if (e.getCause() instanceof RuntimeException)
				throw (RuntimeException) e.getCause();
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw new VelteraRuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/** How well a fits a parameter of type t: 10 for its own class down to 4; -1 when it can't. */
	private static int argScore(Class<?> t, Object a) {
		// 10 when the argument's class is exactly the parameter type. 9 when it fits otherwise, is
		// null, or is a COBOL item passed as a COBOL type. 8 when a COBOL item's kind matches its
		// parameter (alphanumeric to String, numeric to anything else), and 4 for the crossed
		// case.
		if (javaArg(t, a) == NO_ARG)
			return -1;
		if (!(a instanceof ICobolVar) || ICobolVar.class.isAssignableFrom(t))
			return a != null && a.getClass() == t ? 10 : 9;
		return (t == String.class) != (a instanceof INumericVar) ? 8 : 4;
	}

	/** The argument a as a parameter of type t takes it, or NO_ARG. */
	private static Object javaArg(Class<?> t, Object a) {
		// null fits only a reference parameter.
		if (a == null)
			return t.isPrimitive() ? NO_ARG : null;
		// A primitive is swapped for its wrapper, so int becomes Integer and isInstance works.
		Class<?> w = t.isPrimitive() ? java.lang.invoke.MethodType.methodType(t).wrap().returnType() : t;
		// An object already of that type passes as it is.
		if (w.isInstance(a))
			return a;
		// Only COBOL items are converted; no other object is.
		if (!(a instanceof ICobolVar))
			return NO_ARG;
		ICobolVar v = (ICobolVar) a;
		if (w == String.class)
			return v.toString().trim();
		if (w == Boolean.class)
			return v.toboolean();
		if (w == Character.class)
			return v.tochar();
		if (w == Byte.class)
			return v.tobyte();
		if (w == Short.class)
			return v.toshort();
		if (w == Integer.class)
			return (int) v.tolong();
		if (w == Long.class)
			return v.tolong();
		if (w == Float.class)
			return (float) v.todouble();
		if (w == Double.class)
			return v.todouble();
		return NO_ARG;
	}

	/* ---------------- statements the compiler writes as calls ---------------- */

	/**
	 * START TRANSACTION, COMMIT and ROLLBACK: the transaction of the run unit, which the index
	 * file handler keeps; a handler that fails throws TransactionException.
	 */
	public static void beginTrans() {
		IndexFile.begin();
	}

	public static void commit(int mode) {
		IndexFile.commit(mode);
	}

	public static void rollback() {
		IndexFile.rollback();
	}

	/**
	 * SPECIAL-NAMES switches, at each entry of a program: the item of switch n (sw[n], null when
	 * the program declares none) is 1 when the veltera.switches setting lists the switch, by its
	 * number or by its letter (A for 1 to Z for 26), else 0.
	 */
	public static void setSwitches(ICobolVar[] sw) {
		// The setting is upper-cased, every run of blanks, commas or semicolons becomes one comma,
		// and the whole is wrapped in commas so each entry matches whole. Example: "1 c" gives
		// ",1,C,": switch 1 is on by its number and switch 3 by its letter ('@' + 3 is 'C'). Index
		// 0 matches only by number.
		String on = "," + Config.getProperty(".switches", "").toUpperCase().replaceAll("[\\s,;]+", ",") + ",";
		for (int i = 0; i < sw.length; i++)
			if (sw[i] != null)
				sw[i].set(on.contains("," + i + ",") || i > 0 && on.contains("," + (char) ('@' + i) + ",") ? 1 : 0);
	}

	/** -sddp: DECIMAL-POINT IS COMMA when the veltera.runtime.decimal_point_is_comma setting says so. */
	public static boolean isDPC() {
		return Config.getProperty(".runtime.decimal_point_is_comma", false);
	}

	/** -sdcs: the currency sign of the veltera.runtime.currency setting, '$' by default. */
	public static char getCS() {
		String cs = Config.getProperty(".runtime.currency", "");
		// An empty setting gives '$'; of a longer one only the first character counts.
		return cs.length() > 0 ? cs.charAt(0) : '$';
	}

	/**
	 * WRITE ... AFTER POSITIONING item (-cv), as for a literal: 0 is a new page, 1 to 3 that many
	 * lines, any other value one line.
	 */
	public static int vsPositioningType(ICobolVar pos) {
		// Only 0 selects a new page; every other value, negatives included, advances lines.
		return pos.tolong() == 0 ? IOConstants.ADVANCING_AFTER_PAGE : IOConstants.ADVANCING_AFTER;
	}

	public static int vsPositioningLines(ICobolVar pos) {
		long n = pos.tolong();
		// Example: 2 gives 2 lines; 7 or -1 give 1.
		return n >= 0 && n <= 3 ? (int) n : 1;
	}

	// ---- run unit and CALL ----

	/*
	 * A run unit is the set of threads that share one VelteraSystem environment: its Factory
	 * (command line arguments) and FactoryData (the programs loaded, by prepared name) are kept
	 * there. The active calls are kept for each thread: {program, arguments}, innermost last.
	 */

	/** The command line arguments of the run unit, for ACCEPT FROM COMMAND-LINE. */
	public String[] gArgs;
	/**
	 * Registered in VelteraSystem beside its Factory when get creates the Factory.
	 */
	private final FactoryData data = new FactoryData();

	/**
	 * One stack per thread, so each thread sees only its own calls; callThread seeds a new
	 * thread's stack with its caller.
	 */
	private static final ThreadLocal<java.util.ArrayList<Object[]>> activeCalls =
			new ThreadLocal<java.util.ArrayList<Object[]>>() {
				protected java.util.ArrayList<Object[]> initialValue() {
					return new java.util.ArrayList<Object[]>();
				}
			};
	/** Programs installed by CBL_EXIT_PROC (each {name, priority}) and CBL_ERROR_PROC. */
	private static final java.util.ArrayList<Object[]> exitProcs = new java.util.ArrayList<Object[]>();
	/**
	 * Newest first: setErrorProc inserts at index 0, so callErrorProc runs the last one installed
	 * first.
	 */
	private static final java.util.ArrayList<String> errorProcs = new java.util.ArrayList<String>();

	/** An ENTRY point of a loaded program. */
	private static final class EntryPoint {
		final Object program;
		/**
		 * Index of the entry in the program's getEntryPoints list, handed back to its call(ep,
		 * argv).
		 */
		final int ep;

		EntryPoint(Object program, int ep) {
			this.program = program;
			this.ep = ep;
		}
	}

	public static Factory get() {
		// Locked on the class, so two threads that find no Factory at once still create only one.
		synchronized (Factory.class) {
			Factory f = (Factory) VelteraSystem.get(Factory.class);
			if (f == null) {
				f = new Factory();
				VelteraSystem.set(Factory.class, f);
				VelteraSystem.set(FactoryData.class, f.data);
			}
			return f;
		}
	}

	/** The data of the current run unit. */
	public static FactoryData getCurrent() {
		return get().data;
	}

	/** The programs loaded in the run unit, by prepared name. */
	public static Hashtable getCalls() {
		return getCurrent().getTdd().calls;
	}

	public static VelteraCall activeCallsPush(Object call, Object[] argv) {
		// Gives the call back only when it is a VelteraCall, null for any other program object.
		activeCalls.get().add(new Object[] { call, argv });
		return call instanceof VelteraCall ? (VelteraCall) call : null;
	}

	public static void activeCallsPop() {
		java.util.ArrayList<Object[]> st = activeCalls.get();
		// An empty stack is left as it is.
		if (!st.isEmpty())
			st.remove(st.size() - 1);
	}

	/** The program of active call n, counting from 1 for the innermost; null past the outermost. */
	public static Object peekCall(int n) {
		java.util.ArrayList<Object[]> st = activeCalls.get();
		// Example with three calls: n 1 gives the innermost and n 3 the outermost; n 0 or 4 gives
		// null.
		return n >= 1 && n <= st.size() ? st.get(st.size() - n)[0] : null;
	}

	public static Object[] peekCallParams(int n) {
		java.util.ArrayList<Object[]> st = activeCalls.get();
		return n >= 1 && n <= st.size() ? (Object[]) st.get(st.size() - n)[1] : null;
	}

	/** The arguments of the innermost call. */
	public static Object[] peekCallParams() {
		return peekCallParams(1);
	}

	/**
	 * Whether the innermost active program of class name was called by another one (so EXIT
	 * PROGRAM returns), not started as the first program of the thread.
	 */
	public static boolean isCalled(String name) {
		java.util.ArrayList<Object[]> st = activeCalls.get();
		// Searches from the innermost entry for that simple class name, case ignored; true when
		// anything sits below it on this thread's stack.
		for (int i = st.size() - 1; i >= 0; i--) {
			Object p = st.get(i)[0];
			if (p != null && p.getClass().getSimpleName().equalsIgnoreCase(name))
				return i > 0;
		}
		return false;
	}

	/**
	 * The class name of a CALL name: '-' becomes '_', letters are upper case and a name that cannot
	 * start a Java name gets a leading '$', as the compiler names its classes ("c$justify" gives
	 * C$JUSTIFY, "EDBI-CONNECT" gives EDBI_CONNECT). A package part (before the last '.' or '/')
	 * is kept as it is.
	 */
	public static String prepareCallName(String name) {
		if (name == null)
			return null;
		String n = name.trim();
		// Example: "lib/my-prog.class" gives "lib.MY_PROG", and "9ABC" gives "$9ABC". With no '.',
		// p is -1 and the package part is empty.
		if (n.endsWith(".class"))
			n = n.substring(0, n.length() - 6);
		n = n.replace('/', '.').replace('\\', '.');
		int p = n.lastIndexOf('.');
		String pkg = n.substring(0, p + 1);
		String cls = n.substring(p + 1).replace('-', '_').toUpperCase(java.util.Locale.US);
		if (cls.length() > 0 && !Character.isJavaIdentifierStart(cls.charAt(0)))
			cls = '$' + cls;
		return pkg + cls;
	}

	public static Class classForName(String name) throws ClassNotFoundException {
		// The context loader is tried first, then the loader of this class.
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl != null) {
			try {
				return Class.forName(name, true, cl);
			} catch (ClassNotFoundException e) {
				// tried below with the loader of the runtime
			}
		}
		return Class.forName(name);
	}

	/**
	 * Checks the compile flags of a class ($comp_flags$: its name, then its options) against
	 * veltera.runtime.compile_flags.mandatory and .prohibited, lists of options separated by
	 * blanks; "-sp" also stands for "-sp=dir". A mandatory option that the class lacks or a
	 * prohibited one that it has stops the class.
	 */
	public static void checkCompileFlags(String[] flags) {
		// flags[0] is the class name and is left out of the search. Example: a mandatory "-sp" is
		// met by "-sp=dir" as well, and a prohibited "-cp" stops a class that has "-CP", since
		// case is ignored. Either way error 4 is thrown.
		java.util.List<String> has = Arrays.asList(flags).subList(1, flags.length);
		StringTokenizer st = new StringTokenizer(Config.getProperty("veltera.runtime.compile_flags.mandatory", ""));
		while (st.hasMoreTokens()) {
			String f = st.nextToken();
			if (!hasCompileFlag(has, f))
				throw new VelteraRuntimeException(4, flags[0] + ": compile flag " + f + " is mandatory");
		}
		st = new StringTokenizer(Config.getProperty("veltera.runtime.compile_flags.prohibited", ""));
		while (st.hasMoreTokens()) {
			String f = st.nextToken();
			if (hasCompileFlag(has, f))
				throw new VelteraRuntimeException(4, flags[0] + ": compile flag " + f + " is prohibited");
		}
	}

	private static boolean hasCompileFlag(java.util.List<String> flags, String f) {
		// Example: f "-sp" matches "-sp" and "-SP=lib", but not "-spx".
		for (String g : flags)
			if (g.equalsIgnoreCase(f) || g.regionMatches(true, 0, f + "=", 0, f.length() + 1))
				return true;
		return false;
	}

	/** The loader of the veltera.code_prefix directories and jars, or null when none is set. */
	public static CallLoader getLoader() {
		String codePrefix = Config.getProperty("veltera.code_prefix", null);
		// A blank setting counts as none.
		if (codePrefix == null || codePrefix.trim().length() == 0)
			return null;
		return CallLoader.getInstance(codePrefix);
	}

	/**
	 * The class of a called program: in the package of the calling program, then in the code
	 * prefix, the class path and the library of this runtime (com.veltera.lib).
	 */
	private static Class findCallClass(String cn) throws ClassNotFoundException {
		// Only a name without a package is searched beside the caller, in the code prefix and in
		// com.veltera.lib; a qualified name goes straight to classForName, and its failure
		// propagates.
		boolean simple = cn.indexOf('.') < 0;
		Object caller = peekCall(1);
		if (simple && caller != null) {
			String own = caller.getClass().getName();
			int p = own.lastIndexOf('.');
			try {
				// Uses the caller's own loader, so a program is found beside a caller that came
				// from another loader.
				return Class.forName(own.substring(0, p + 1) + cn, true, caller.getClass().getClassLoader());
			} catch (ClassNotFoundException e) {
				// not beside the caller
			} catch (NoClassDefFoundError e) {
				// a class of another case on a case-insensitive file system
			}
		}
		CallLoader ld = simple ? getLoader() : null;
		if (ld != null) {
			try {
				return ld.loadClass(cn);
			} catch (ClassNotFoundException e) {
				// not in the code prefix
			}
		}
		try {
			return classForName(cn);
		} catch (ClassNotFoundException e) {
			if (!simple)
				throw e;
		}
		return classForName("com.veltera.lib." + cn);
	}

	/** A new instance of the program of a CALL name; CallOverflowException when there is none. */
	private static Object newProgram(String name, String cn) {
		try {
			// Needs an accessible no-argument constructor; a class that is neither a VelteraCall
			// nor WithEntryPoints counts as no program.
			Object p = findCallClass(cn).getDeclaredConstructor().newInstance();
			if (p instanceof VelteraCall || p instanceof WithEntryPoints)
				return p;
			throw new CallOverflowException(name, null);
		} catch (java.lang.reflect.InvocationTargetException e) {
			// the program was found: what its constructor throws is no missing program
			Throwable t = e.getCause();
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new VelteraRuntimeException(t);
		} catch (ReflectiveOperationException e) {
			throw new CallOverflowException(name, e);
		} catch (NoClassDefFoundError e) {
			throw new CallOverflowException(name, e);
		}
	}

	/** Records a program loaded in the run unit under its name, with its ENTRY points. */
	public static void storeCall(Hashtable calls, VelteraCall call, String name, FactoryData fd) {
		storeProgram(calls, call, name);
	}

	private static void storeProgram(Hashtable calls, Object call, String name) {
		// Stored under the class name without its package, and once more under each ENTRY name,
		// wrapped with its index, so a CALL of an entry name reaches the program and the entry.
		String cn = prepareCallName(name);
		cn = cn.substring(cn.lastIndexOf('.') + 1);
		synchronized (calls) {
			calls.put(cn, call);
			if (call instanceof WithEntryPoints) {
				String[] eps = ((WithEntryPoints) call).getEntryPoints();
				for (int i = 0; eps != null && i < eps.length; i++)
					calls.put(prepareCallName(eps[i]), new EntryPoint(call, i));
			}
		}
	}

	/** The native libraries that a CALL of a library file loaded, by the name called. */
	private static final Hashtable<String, com.sun.jna.NativeLibrary> nativeLibs = new Hashtable<String, com.sun.jna.NativeLibrary>();

	/** What the CALL of a native library runs once the library is loaded: it gives 0. */
	private static final VelteraCall NATIVE_LOADED = new VelteraCall() {
		// A CALL of a loaded library runs nothing further and gives 0.
		public Object call(Object[] argv) {
			return getNumLiteral(0, 1, 0, false);
		}

		public void perform(int start, int end) {
		}

		public void finalize() {
		}
	};

	/** A CALL name that is a native library file ("ADVAPI32.DLL", "libz.so.1"). */
	public static boolean isNativeLibrary(String name) {
		// Case is ignored; ".so." catches versioned names such as libz.so.1.
		String n = name.trim().toLowerCase(java.util.Locale.US);
		return n.endsWith(".dll") || n.endsWith(".so") || n.endsWith(".dylib") || n.contains(".so.");
	}

	/** Loads a native library once; CallOverflowException when it cannot be loaded. */
	public static void loadNative(String name) {
		String n = name.trim();
		synchronized (nativeLibs) {
			// Loaded at most once per trimmed name. UnsatisfiedLinkError becomes
			// CallOverflowException, so call falls back to the remote lookup as for a missing
			// program.
			if (!nativeLibs.containsKey(n)) {
				try {
					nativeLibs.put(n, com.sun.jna.NativeLibrary.getInstance(n));
				} catch (UnsatisfiedLinkError e) {
					throw new CallOverflowException(name, e);
				}
			}
		}
	}

	/** Unloads a native library that a CALL loaded; false when none is loaded under that name. */
	public static boolean unloadNative(String name) {
		// Removed from the table before close.
		com.sun.jna.NativeLibrary lib = name == null ? null : nativeLibs.remove(name.trim());
		if (lib == null)
			return false;
		lib.close();
		return true;
	}

	/**
	 * The program that a CALL of name runs: the one loaded in the run unit, else prg (the
	 * caller's instance for a CALL of a literal) or a new one, loaded now. A native library is
	 * loaded instead.
	 */
	private static Object loadCall(String name, Object prg, boolean isNew) {
		if (name == null)
			throw new CallOverflowException("", null);
		// A name is taken for a library only when no caller's instance is given.
		if (prg == null && isNativeLibrary(name)) {
			loadNative(name);
			return NATIVE_LOADED;
		}
		String cn = prepareCallName(name);
		String key = cn.substring(cn.lastIndexOf('.') + 1);
		Hashtable calls = getCalls();
		synchronized (calls) {
			// With isNew the old copy is cancelled inside the same lock, so the lookup that
			// follows creates a fresh program.
			if (isNew)
				cancel(name);
			Object p = calls.get(key);
			if (p == null) {
				// A caller's instance becomes the run unit's copy on first CALL; later CALLs of
				// the name reuse whatever is stored, even when another prg is passed.
				p = prg != null ? prg : newProgram(name, cn);
				storeProgram(calls, p, key);
			}
			return p;
		}
	}

	/** Runs a loaded program (or ENTRY point) as the innermost active call. */
	private static Object runCall(Object p, Object[] argv) {
		// An EntryPoint unwraps to its program and entry index.
		int ep = -1;
		if (p instanceof EntryPoint) {
			ep = ((EntryPoint) p).ep;
			p = ((EntryPoint) p).program;
		}
		// An IS INITIAL program runs on a fresh instance each call and is finalized in the finally
		// block, so its state never carries over.
		boolean initial = p instanceof IsInitial;
		if (initial) {
			try {
				p = p.getClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new VelteraRuntimeException(e);
			}
		}
		// The finally block pops this entry even when the program throws.
		activeCallsPush(p, argv);
		try {
			if (argv == null)
				argv = new Object[0]; // a CALL without USING: the routines expect an array
			if (ep >= 0)
				return ((WithEntryPoints) p).call(ep, argv);
			// -cp programs go through callCp; other VelteraCall objects are called directly, and
			// any other object needs a public call(Object[]) found by reflection.
			if (p instanceof VelteraCall)
				return isCp(p) ? callCp((VelteraCall) p, argv) : ((VelteraCall) p).call(argv);
			try {
				return p.getClass().getMethod("call", Object[].class).invoke(p, new Object[] { argv });
			} catch (java.lang.reflect.InvocationTargetException e) {
				Throwable t = e.getCause();
				if (t instanceof RuntimeException)
					throw (RuntimeException) t;
				if (t instanceof Error)
					throw (Error) t;
				throw new VelteraRuntimeException(t);
			} catch (ReflectiveOperationException e) {
				throw new VelteraRuntimeException(e);
			}
		} finally {
			activeCallsPop();
			if (initial)
				finalizeProgram(p);
		}
	}

	/** Programs compiled with -cp (their $comp_flags$ hold "-cp"): read once for each class. */
	private static final ClassValue<Boolean> CP = new ClassValue<Boolean>() {
		// ClassValue caches the answer per class; a class without a public static $comp_flags$
		// field counts as not -cp.
		protected Boolean computeValue(Class<?> c) {
			try {
				return hasCompileFlag(Arrays.asList((String[]) c.getField("$comp_flags$").get(null)), "-cp");
			} catch (ReflectiveOperationException e) {
				return false;
			}
		}
	};

	/** A program compiled with -cp, that keeps its data in Memory. */
	private static boolean isCp(Object p) {
		return CP.get(p.getClass());
	}

	/**
	 * Calls a program compiled with -cp: the byte[] items reach it as Memory items over a copy of
	 * their bytes, which come back into the caller's items. The number it gives back becomes an
	 * item of this runtime.
	 */
	private static Object callCp(VelteraCall p, Object[] argv) {
		// The copy leaves the caller's array untouched; only CobolVar arguments get replaced.
		Object[] a = Arrays.copyOf(argv, argv.length, Object[].class);
		for (int i = 0; i < a.length; i++)
			if (a[i] instanceof CobolVar) {
				byte[] b = ((CobolVar) a[i]).getBytes();
				// Each item becomes an alphanumeric item of the Memory runtime with the same
				// length and name.
				a[i] = com.veltera.rts_n.Factory.getVarAlphanum(Memory.getNotOptmzdMemory(b), 0, b.length, false,
						null, null, null, ((CobolVar) a[i]).getName(), false, false);
			}
		Object r = p.call(a);
		// Replaced slots differ from argv by identity, so only they are copied back, byte for
		// byte, after the call.
		for (int i = 0; i < a.length; i++)
			if (a[i] != argv[i]) {
				byte[] b = ((ICobolVar) a[i]).getBytes();
				((CobolVar) argv[i]).set(b, 0, b.length, false);
			}
		// A numeric result of the other runtime becomes a literal of this one through its text.
		if (r instanceof INumericVar && !(r instanceof CobolVar))
			return NumericVar.literal(((INumericVar) r).num().toString(), false);
		return r;
	}

	private static void finalizeProgram(Object p) {
		if (p instanceof VelteraCall)
			((VelteraCall) p).finalize();
		else if (p instanceof VelteraClass)
			((VelteraClass) p).finalize();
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
			// A program not found here is tried on the remote servers before the caller sees
			// CallOverflowException.
			p = loadCall(name, prg, isNew);
		} catch (CallOverflowException e) {
			return callRemote(name, argv, e, getCurrent());
		}
		return runCall(p, argv);
	}

	/**
	 * A CALL of a program that is not found here: it runs on the first server of the run unit's
	 * remote connections (veltera.remote.code_prefix) that has it, and stays loaded in fd, so the
	 * next CALL goes to that server and a CANCEL reaches it. With no such server, notFound.
	 */
	public static Object callRemote(String name, Object[] argv, CallOverflowException notFound, FactoryData fd) {
		// The connections are loaded on every call and tried in order.
		RemoteConnections rc = fd.getRemoteConnections();
		rc.load();
		for (int i = 0; i < rc.getConnectionCount(); i++) {
			try {
				IsRemote r;
				try {
					r = rc.getIsRemote(i, name);
				} catch (NullPointerException e) {
					continue; // a server that can't be reached has no handler: not on this server
				}
				Object ret = runCall(r, argv);
				// Stored only after a successful run, under the name called.
				storeProgram(fd.getTdd().calls, r, name);
				return ret;
			} catch (CallOverflowException e) {
				// not on this server
			} catch (java.io.IOException e) {
				throw new VelteraRuntimeException(e);
			}
		}
		throw notFound;
	}

	/** CALL CLIENT: with no thin client attached the client is this machine. */
	public static Object clientCall(String name, Object[] argv) {
		return call(name, null, argv);
	}

	/**
	 * CALL PROGRAM: the program replaces the current run unit, which ends; the loop of the first
	 * program (or VelteRa) starts it.
	 */
	public static Object callProgram(String name, Object prg, Object[] argv) {
		// Loaded as new and required to be a VelteraCall; this method never returns normally.
		Object p = loadCall(name, prg, true);
		if (!(p instanceof VelteraCall))
			throw new CallOverflowException(name, null);
		// The run unit's table is emptied before NewRunUnitException carries the program and its
		// arguments out.
		cancelAll();
		throw new NewRunUnitException((VelteraCall) p, argv);
	}

	/** CHAIN: as CALL PROGRAM. */
	public static void chainProgram(String name, Object[] argv) {
		callProgram(name, null, argv);
	}

	/**
	 * CALL THREAD: the program runs on a new thread of the run unit, bound to handle when given.
	 * A program that cannot be found gives CallOverflowException here, on the caller's thread.
	 */
	public static Object callThread(INumericVar handle, String name, Object prg, Object[] argv) {
		// Loading happens on the caller's thread, so a missing program fails there. The new thread
		// starts with the caller's call on its stack, so peekCall and isCalled see the program as
		// called.
		final Object p = loadCall(name, prg, false);
		final Object[] args = argv;
		final Object caller = peekCall(1);
		final Object[] callerArgs = peekCallParams(1);
		new Monitor(handle, getCurrentMonitor()) {
			public void launch() {
				activeCallsPush(caller, callerArgs);
				try {
					runCall(p, args);
				} catch (StopRunException e) {
					// STOP RUN of a thread ends the thread
				} catch (Throwable e) {
					// Any failure other than STOP RUN goes to ErrorBox, since the caller has
					// already had its 0.
					ErrorBox.show(e);
				} finally {
					activeCallsPop();
				}
			}
		}.start();
		// Returns at once, without waiting for the thread.
		return getNumLiteral(0L, 1, 0, false);
	}

	public static Object clientCallThread(INumericVar handle, String name, Object[] argv) {
		return callThread(handle, name, null, argv);
	}

	/**
	 * CALL RUN: the program runs as a new run unit, on a thread of its own; the caller waits for
	 * it and gets its exit code.
	 */
	public static Object callRun(final String name, final Object prg, final Object[] argv) {
		// The thread's outcome goes into a one-slot array: the value returned, STOP RUN's exit
		// code as a 9-digit literal, or the throwable, which is thrown again on the caller's
		// thread after join.
		final Object[] result = new Object[1];
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					result[0] = call(name, prg, argv);
				} catch (StopRunException e) {
					result[0] = getNumLiteral(e.getExitCode(), 9, 0, false);
				} catch (Throwable e) {
					result[0] = e;
				} finally {
					// The new thread's programs, monitor and environment are released whatever the
					// outcome.
					cancelAll();
					getCurrentMonitor().finalize();
					VelteraSystem.destroyAndFinalizeEnv(Thread.currentThread());
				}
			}
		}, "CallRun-" + name);
		t.start();
		try {
			t.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		if (result[0] instanceof RuntimeException)
			throw (RuntimeException) result[0];
		if (result[0] instanceof Error)
			throw (Error) result[0];
		return result[0];
	}

	public static Object clientCallRun(String name, Object[] argv) {
		return callRun(name, null, argv);
	}

	/**
	 * CANCEL: the program is unloaded (finalized), so the next CALL gets it in its initial state.
	 * A resident program stays. One that the run unit loaded through the Memory runtime is cancelled too.
	 */
	public static void cancel(String name) {
		if (name == null)
			return;
		// The Memory runtime's copy is cancelled first, even when this runtime has none.
		com.veltera.rts_n.Factory.cancel(name);
		String cn = prepareCallName(name);
		Hashtable calls = getCalls();
		Object p;
		synchronized (calls) {
			p = calls.get(cn.substring(cn.lastIndexOf('.') + 1));
			if (p instanceof EntryPoint)
				p = ((EntryPoint) p).program;
			// A resident program, or a name that is not loaded, is left alone.
			if (p == null || p instanceof IsResident)
				return;
			// Every table entry for the program goes, both its name and its ENTRY names, so no
			// entry keeps it reachable.
			java.util.Iterator it = calls.values().iterator();
			while (it.hasNext()) {
				Object v = it.next();
				if (v == p || (v instanceof EntryPoint && ((EntryPoint) v).program == p))
					it.remove();
			}
		}
		// Finalized after the lock is released.
		finalizeProgram(p);
	}

	/** CANCEL CLIENT: with no thin client attached the client is this machine. */
	public static void clientCancel(String name) {
		cancel(name);
	}

	public static void clientCancelAll() {
		cancelAll();
	}

	/** CANCEL ALL: every program loaded in the run unit but the resident ones, in both runtimes. */
	public static void cancelAll() {
		// Entry wrappers are removed, but each program is finalized once, through its own name
		// entry, after the lock is released.
		com.veltera.rts_n.Factory.cancelAll();
		Hashtable calls = getCalls();
		java.util.ArrayList<Object> done = new java.util.ArrayList<Object>();
		synchronized (calls) {
			java.util.Iterator it = calls.values().iterator();
			while (it.hasNext()) {
				Object v = it.next();
				Object p = v instanceof EntryPoint ? ((EntryPoint) v).program : v;
				if (!(p instanceof IsResident)) {
					it.remove();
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
			// Any earlier registration of the name is removed first, so installing again changes
			// its priority.
			for (int i = exitProcs.size() - 1; i >= 0; i--)
				if (exitProcs.get(i)[0].equals(cn))
					exitProcs.remove(i);
			if (flag == 0) {
				int i = 0;
				// Inserted after every entry of equal or higher priority. Example: with 9, 5, 5
				// installed, a new 5 goes to position 3 and runs after the existing fives.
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
			// Removed and then, when installing, put first.
			errorProcs.remove(cn);
			if (flag == 0)
				errorProcs.add(0, cn);
		}
	}

	/**
	 * STOP RUN: the exit procedures run, the programs of the run unit are cancelled and the
	 * thread's monitor finalized. The process then ends with code exitCode when exit is set (a
	 * session of the application server is killed instead).
	 */
	public static void stopRun(int exitCode, boolean exit) {
		Object[][] procs;
		synchronized (exitProcs) {
			// Taken and emptied under the lock, so each exit procedure runs once, even if STOP RUN
			// happens again inside one.
			procs = exitProcs.toArray(new Object[exitProcs.size()][]);
			exitProcs.clear();
		}
		for (int i = 0; i < procs.length; i++) {
			try {
				// Called with no arguments; a failure or a STOP RUN in one does not stop the
				// others.
				call((String) procs[i][0], null, null);
			} catch (StopRunException e) {
				// STOP RUN in an exit procedure ends only that procedure
			} catch (RuntimeException e) {
				// an exit procedure that fails does not stop the others
			}
		}
		cancelAll();
		// The thread's call stack is emptied after the programs are cancelled.
		activeCalls.get().clear();
		getCurrentMonitor().finalize();
		if (exit) {
			ThreadGroup g = Thread.currentThread().getThreadGroup();
			// Happens only when exit is set; otherwise the caller ends the process.
			if (g instanceof AsKill)
				((AsKill) g).kill(exitCode);
			else
				System.exit(exitCode);
		}
	}

	/** STOP RUN with its code; the caller ends the process. */
	public static void stopRun(int exitCode) {
		stopRun(exitCode, false);
	}

	/**
	 * Gives the run unit and program prg the command line args (its _setCommandLineArgs); true
	 * when the program takes them as its CHAINING arguments.
	 */
	public static boolean setCommandLineArgs(VelteraCall prg, String[] args) {
		get().gArgs = args;
		// A program without a public _setCommandLineArgs(String[]) takes no CHAINING arguments;
		// any result but Boolean.TRUE counts as false.
		try {
			Object r = prg.getClass().getMethod("_setCommandLineArgs", String[].class).invoke(prg,
					(Object) args);
			return Boolean.TRUE.equals(r);
		} catch (NoSuchMethodException e) {
			return false;
		} catch (java.lang.reflect.InvocationTargetException e) {
			throw new VelteraRuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new VelteraRuntimeException(e);
		}
	}

	/**
	 * Isrun -update: runs the software updater (com.veltera.updater.SoftwareUpdater) on its
	 * properties file propFile (its -c option; -stop when stop is set), which brings the installed
	 * files up to date. The updater starts a program itself only from its own swupdater.mainclass
	 * setting, so the launcher goes on with mainClass: false.
	 */
	public static boolean launchSoftwareUpdater(String propFile, String mainClass, String[] argv,
			boolean stop) {
		java.util.ArrayList<String> args = new java.util.ArrayList<String>();
		if (stop)
			args.add("-stop");
		if (propFile != null) {
			args.add("-c");
			args.add(propFile);
		}
		// The updater runs inside its constructor; a missing updater class or any other reflective
		// failure gives VelteraRuntimeException.
		try {
			Class.forName("com.veltera.updater.SoftwareUpdater").getConstructor(String[].class)
					.newInstance((Object) args.toArray(new String[args.size()]));
		} catch (ReflectiveOperationException e) {
			throw new VelteraRuntimeException(e);
		}
		// Always false, once the updater has run.
		return false;
	}

	/* ---------------- threads ---------------- */

	public static Monitor getCurrentMonitor() {
		return Monitor.current();
	}

	/** ACCEPT FROM THREAD-ID: the handle of the current thread. */
	public static int getCurrentThreadId() {
		return getCurrentMonitor().getId();
	}

	/** YIELD. */
	public static void yield() {
		Thread.yield();
	}

	/** SET THREAD handle (the current one when null) PRIORITY TO priority, 1 to 10. */
	public static void setPriority(INumericVar handle, INumericVar priority) {
		Monitor m = handle == null ? getCurrentMonitor() : monitorOf(handle);
		Thread t = m == null ? null : m.thread;
		// Clamped to 1 to 10, so 15 gives 10 and 0 gives 1. An unknown handle changes nothing.
		if (t != null)
			t.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority.toint())));
	}

	/**
	 * SEND: message to the thread of handle, or the thread started last, or else to every other
	 * thread of the run unit.
	 */
	public static void send(INumericVar handle, ICobolVar message, boolean last) {
		Monitor from = getCurrentMonitor();
		java.util.ArrayList<Monitor> to = new java.util.ArrayList<Monitor>();
		// With a handle, or with last, there is exactly one target, and ThreadException when it is
		// missing.
		if (handle != null || last) {
			Monitor m = handle != null ? monitorOf(handle) : getLastThread();
			if (m == null)
				throw new ThreadException("no thread");
			to.add(m);
		} else {
			// Otherwise every live thread gets it, plus the monitor from.getLastMonitor gives, but
			// never the sender.
			synchronized (Monitor.live) {
				to.addAll(Monitor.live);
			}
			Monitor parent = from.getLastMonitor();
			if (parent != null && !to.contains(parent))
				to.add(parent);
			to.remove(from);
		}
		byte[] bytes = message.getBytes();
		for (int i = 0; i < to.size(); i++) {
			Monitor m = to.get(i);
			synchronized (m.messages) {
				// Each target gets its own copy of the bytes and is woken.
				m.messages.add(new Object[] { from, bytes.clone() });
				m.messages.notifyAll();
			}
		}
	}

	/**
	 * RECEIVE: the first message that the thread of handle (or the thread started last, or any
	 * thread) sent to this one, waiting at most timeout hundredths of a second when given.
	 * ThreadException when none comes in time.
	 */
	public static void receive(INumericVar handle, ICobolVar message, boolean last, INumericVar timeout,
			ICobolVar inThread, ICobolVar size, ICobolVar status) {
		// from stays null when neither handle nor last is given, and then accepts a message from
		// any thread.
		Monitor from = handle != null ? monitorOf(handle) : last ? getLastThread() : null;
		if ((handle != null || last) && from == null)
			throw new ThreadException("no thread");
		Monitor me = getCurrentMonitor();
		// timeout is in hundredths of a second, so times 10 gives milliseconds: 150 waits 1.5
		// seconds. No timeout is -1, a wait without limit; 0 only checks the messages already
		// queued.
		long limit = timeout == null ? -1 : Math.max(0L, timeout.tolong() * 10L);
		long end = System.currentTimeMillis() + limit;
		Object[] msg = null;
		synchronized (me.messages) {
			while (msg == null) {
				// Takes the oldest matching message; messages from other threads stay queued.
				for (java.util.Iterator<Object[]> it = me.messages.iterator(); it.hasNext();) {
					Object[] m = it.next();
					if (from == null || m[0] == from) {
						it.remove();
						msg = m;
						break;
					}
				}
				if (msg != null)
					break;
				// wait(0) blocks until a notify.
				long wait = limit < 0 ? 0 : end - System.currentTimeMillis();
				if (limit >= 0 && wait <= 0) {
					if (status != null)
						status.set("99");
					throw new ThreadException("timeout");
				}
				try {
					me.messages.wait(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					throw new ThreadException("interrupted");
				}
			}
		}
		byte[] bytes = (byte[]) msg[1];
		// The message fills the item; size gets the length sent, and status gets "00".
		message.set(bytes, 0, bytes.length, true);
		if (inThread != null) {
			inThread.setOId(msg[0]);
			inThread.set(((Monitor) msg[0]).getId());
		}
		if (size != null)
			size.set(bytes.length);
		if (status != null)
			status.set("00");
	}

	/** RECEIVE ... FROM ANY THREAD. */
	public static void receiveAll(ICobolVar message, ICobolVar inThread, ICobolVar size, ICobolVar status) {
		receive(null, message, false, null, inThread, size, status);
	}

	/** The running thread of handle id, or null. */
	public static Monitor getMonitorById(int id) {
		// Handle 0 never names a thread. The UserHandles table is tried first, then the handle
		// items of the live threads.
		if (id == 0)
			return null;
		Object o = UserHandles.getId(id);
		if (o instanceof Monitor)
			return (Monitor) o;
		synchronized (Monitor.live) {
			for (int i = 0; i < Monitor.live.size(); i++) {
				INumericVar h = Monitor.live.get(i).getHandle();
				if (h != null && h.toint() == id)
					return Monitor.live.get(i);
			}
		}
		return null;
	}

	/** The thread started last that still runs, or null. */
	public static Monitor getLastThread() {
		synchronized (Monitor.live) {
			return Monitor.live.isEmpty() ? null : Monitor.live.get(Monitor.live.size() - 1);
		}
	}

	public static Object[] getMonitors() {
		synchronized (Monitor.live) {
			return Monitor.live.toArray();
		}
	}

	private static Monitor monitorOf(INumericVar handle) {
		if (handle == null)
			return null;
		Object o = handle.getOId();
		// An object id held in the handle wins over its number.
		return o instanceof Monitor ? (Monitor) o : getMonitorById(handle.toint());
	}

	/**
	 * STOP THREAD: with no handle the current thread ends (the run unit, on its first thread);
	 * else the thread of handle is interrupted and ends at its next wait.
	 */
	public static void stopThread(INumericVar handle) {
		if (handle == null)
			throw new StopRunException(0);
		Monitor m = monitorOf(handle);
		if (m == null)
			throw new VelteraRuntimeException(9, handle.getName());
		// stopped is set before the interrupt; with the current thread's own handle the effect is
		// as with no handle.
		m.stopped = true;
		if (m.thread == Thread.currentThread())
			throw new StopRunException(0);
		if (m.thread != null)
			m.thread.interrupt();
	}

	/**
	 * WAIT FOR: waits for the thread of handle (with last, the thread started last; with neither,
	 * the next thread of the run unit) to end, at most timeout hundredths of a second when given
	 * (0: only looks). status gets "10" when the thread has ended, "99" when the time ran out, and
	 * then ThreadException is thrown, as it is when there is no such thread.
	 */
	public static void waitEnd(INumericVar handle, boolean last, INumericVar timeout,
			Object inThread, Object size, ICobolVar status) {
		// The same timeout rule as receive: hundredths times 10, -1 for no limit.
		long limit = timeout == null ? -1 : Math.max(0L, timeout.tolong() * 10L);
		long end = System.currentTimeMillis() + limit;
		Monitor m = handle != null ? monitorOf(handle) : last ? getLastThread() : null;
		if (handle != null && m == null)
			throw new ThreadException("no thread " + handle.getName());
		try {
			synchronized (Monitor.live) {
				int before = Monitor.live.size();
				// With a thread, waits while it is still live. Otherwise (including last with no
				// thread running) waits until the live count falls below its starting value, that
				// is until any one thread ends; with none live it returns at once.
				while (m != null ? Monitor.live.contains(m) : before > 0 && Monitor.live.size() >= before) {
					long wait = limit < 0 ? 0 : end - System.currentTimeMillis();
					if (limit >= 0 && wait <= 0) {
						if (status != null)
							status.set("99");
						throw new ThreadException("timeout");
					}
					Monitor.live.wait(wait);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ThreadException("interrupted");
		}
		// "10" is set only after the thread is gone.
		if (status != null)
			status.set("10");
	}
}
