/*
 * A static handle table keeps every open sort. The start call builds a Sort from the key
 * definition block and writes its handle into the FCD, and later calls read that handle back to
 * find it. Released records are stored at one fixed length, sorted in a single stable pass when
 * input ends, then returned in turn until status 10.
 */
package com.veltera.extfh;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import com.veltera.rts.HandlesManager;

/**
 * Entry point of the external sort manager (EXTSM): SORT and MERGE driven by operation codes on a
 * File Control Description (FCD), the way EXTFH drives files. The sort is done here, in memory.
 * <ul>
 * <li>0xfa01 starts a sort, 0xfa40 a merge (its inputs are in order already, so the records of
 * a merge are ordered the same way): the FCD gives the record length (current record length) and
 * the key definition block the key;</li>
 * <li>0xfaf3 releases the first recLen bytes of the record area;</li>
 * <li>0xfa10 ends the input and sorts;</li>
 * <li>0xfaf5 returns the next record into the record area, status 10 after the last one;</li>
 * <li>0xfa88 ends the sort.</li>
 * </ul>
 * The sort is found again through a handle that the start writes into the FCD handle field.
 * <p>The key is the first key of the key definition block; each of its components (10 bytes)
 * has a flags byte (0x40 descending), a type byte, then the offset and the length of the field
 * in the record (4 bytes each). Type 0x80 marks a numeric field, compared by value (0x40 signed,
 * 0x20 computational); other fields compare byte by byte. A numeric display field has its sign
 * as the low bits give: 0 trailing, 1 leading, 2 trailing separate, 3 leading separate; a
 * computational one is 0 binary, 1 binary with the low byte first, 3 packed decimal, 4 floating
 * point. Records with equal keys keep the order in which they were released.</p>
 */
public class EXTSM implements ExtfhConstants {

	/**
	 * Static, so all sorts share it and are told apart only by the handle in their FCD.
	 */
	private static final HandlesManager sorts = new HandlesManager(10);

	/** The size of the FCD of the extfh3 classes. */
	private static final int FCD3_LENGTH = 216;

	/** One sort: its key, its record length and its records. */
	private static final class Sort implements Comparator<byte[]> {
		final int recLen;
		final int[] flags, types, offsets, lengths;
		final ArrayList<byte[]> records = new ArrayList<byte[]>();
		int next;

		/**
		 * With no block, a block shorter than 30 bytes or a non-positive 2-byte field at 6, the
		 * key has no components and release order stays. Component i starts at first + i * 10:
		 * with first 30, component 2 has its offset at 52 and its length at 56.
		 */
		Sort(int recLen, byte[] gia) {
			this.recLen = recLen;
			int n = 0, first = 0;
			if (gia != null && gia.length >= 30 && bigEndianInt(gia, 6, 2) > 0) {
				n = bigEndianInt(gia, 14, 2);
				first = bigEndianInt(gia, 16, 2);
			}
			flags = new int[n];
			types = new int[n];
			offsets = new int[n];
			lengths = new int[n];
			for (int i = 0; i < n; i++) {
				int c = first + i * 10;
				flags[i] = gia[c] & 0xff;
				types[i] = gia[c + 1] & 0xff;
				offsets[i] = bigEndianInt(gia, c + 2, 4);
				lengths[i] = bigEndianInt(gia, c + 6, 4);
			}
		}

		@Override
		public int compare(byte[] a, byte[] b) {
			for (int i = 0; i < types.length; i++) {
				int c;
				if ((types[i] & 0x80) != 0)
					c = value(a, i).compareTo(value(b, i));
				else
					c = compareBytes(a, b, offsets[i], lengths[i]);
				if (c != 0)
					return (flags[i] & 0x40) != 0 ? -c : c;
			}
			return 0;
		}

		/** The value of numeric component i of rec. */
		private Comparable value(byte[] rec, int i) {
			// Both records yield the same kind of value for a given component, BigInteger or
			// Double, so compareTo is never called across kinds.
			int off = offsets[i], len = lengths[i], t = types[i];
			boolean signed = (t & 0x40) != 0;
			if ((t & 0x20) == 0)
				return display(rec, off, len, signed ? t & 3 : -1);
			switch (t & 0x0f) {
			case 1: {
				// Reversing the bytes turns a low-byte-first field into the big-endian form
				// BigInteger reads: 0x34 0x12 becomes 0x1234, or 4660.
				byte[] b = new byte[len];
				for (int k = 0; k < len; k++)
					b[k] = rec[off + len - 1 - k];
				return signed ? new BigInteger(b) : new BigInteger(1, b);
			}
			case 3:
				return packed(rec, off, len);
			case 4:
				return Double.valueOf(len == 4 ? Float.intBitsToFloat(bigEndianInt(rec, off, 4))
						: Double.longBitsToDouble(new BigInteger(1, Arrays.copyOfRange(rec, off, off + 8)).longValue()));
			default: {
				byte[] b = Arrays.copyOfRange(rec, off, off + len);
				return signed ? new BigInteger(b) : new BigInteger(1, b);
			}
			}
		}
	}

	/**
	 * Assembles len bytes, most significant first: 00 00 01 2C gives 300.
	 */
	private static int bigEndianInt(byte[] b, int off, int len) {
		int v = 0;
		for (int i = 0; i < len; i++)
			v = (v << 8) | (b[off + i] & 0xff);
		return v;
	}

	/**
	 * Unsigned, so 0xFF sorts after 0x41; the result is the difference at the first mismatch.
	 */
	private static int compareBytes(byte[] a, byte[] b, int off, int len) {
		for (int i = off; i < off + len; i++) {
			int d = (a[i] & 0xff) - (b[i] & 0xff);
			if (d != 0)
				return d;
		}
		return 0;
	}

	/** A display number; signPos -1 unsigned, else as in the class comment. */
	private static BigInteger display(byte[] rec, int off, int len, int signPos) {
		// A separate sign byte is read and dropped from the digits; an embedded sign only sets
		// negative and still yields a digit.
		boolean negative = false;
		int from = off, to = off + len;
		if (signPos == 2) {
			negative = rec[--to] == '-';
		} else if (signPos == 3) {
			negative = rec[from++] == '-';
		} else if (signPos >= 0) {
			int s = signPos == 0 ? to - 1 : from;
			int c = rec[s] & 0xff;
			negative = (c >= 'p' && c <= 'y') || c == '}' || (c >= 'J' && c <= 'R');
		}
		StringBuilder sb = new StringBuilder(len + 1);
		for (int i = from; i < to; i++) {
			int c = rec[i] & 0xff;
			if (c == '}' || c == '{')
				c = 0;
			else if (c >= 'J' && c <= 'R')
				c -= 'J' - 1;
			// After the shift above, the low nibble maps J to R onto 1 to 9 and p to y onto 0 to
			// 9, so a trailing-sign field 12q reads as -121.
			sb.append((char) ('0' + (c & 0x0f) % 10));
		}
		BigInteger v = sb.length() == 0 ? BigInteger.ZERO : new BigInteger(sb.toString());
		return negative ? v.negate() : v;
	}

	private static BigInteger packed(byte[] rec, int off, int len) {
		// Each byte gives its high nibble and, except the last, its low nibble; the last low
		// nibble is the sign. Bytes 12 3D give 123 with sign D, so -123.
		StringBuilder sb = new StringBuilder(len * 2);
		for (int i = off; i < off + len; i++) {
			sb.append((char) ('0' + ((rec[i] >> 4) & 0x0f) % 10));
			if (i < off + len - 1)
				sb.append((char) ('0' + (rec[i] & 0x0f) % 10));
		}
		BigInteger v = new BigInteger(sb.toString());
		int sign = rec[off + len - 1] & 0x0f;
		return sign == 0x0d || sign == 0x0b ? v.negate() : v;
	}

	/**
	 * The 4-byte handle is at 152 in a 216-byte FCD and at 28 in a 100-byte one.
	 */
	private static int handleOffset(byte[] fcd) {
		return fcd.length >= FCD3_LENGTH ? 152 : 28;
	}

	private static void setStatus(byte[] fcd, int idx) {
		// The larger FCD keeps the status type at 20 and the smaller at 33; index 42 writes 42
		// from the ANSI 85 table and 92 from the ANSI 74 one.
		int statusType = fcd.length >= FCD3_LENGTH ? 20 : 33;
		byte[] fs = (fcd[statusType] & 0x80) != 0 ? ansi85fs[idx] : ansi74fs[idx];
		fcd[0] = fs[0];
		fcd[1] = fs[1];
	}

	/**
	 * Serves one sort manager call.
	 * @param op the operation code
	 * @param fcd the FCD of the sort file
	 * @param record the record area
	 * @param recOffs where the record starts in it
	 * @param recLen the length of a released record
	 * @param name the name of the sort file
	 * @param gia the key definition block
	 */
	public static void extsm(char op, byte[] fcd, byte[] record, int recOffs, int recLen,
			byte[] name, byte[] gia) {
		int h = handleOffset(fcd);
		// Looked up before the switch so that a start can drop a sort still attached to this FCD.
		Sort sort = (Sort) sorts.getObject(bigEndianInt(fcd, h, 4));
		switch (op) {
		case 0xfa01:
		case 0xfa40: {
			if (sort != null)
				sorts.removeHandle(bigEndianInt(fcd, h, 4));
			int len = bigEndianInt(fcd, 36, 4); // the current record length
			int hndl = sorts.newHandle(new Sort(len > 0 ? len : recLen, gia));
			fcd[h] = (byte) (hndl >>> 24);
			fcd[h + 1] = (byte) (hndl >>> 16);
			fcd[h + 2] = (byte) (hndl >>> 8);
			fcd[h + 3] = (byte) hndl;
			setStatus(fcd, 0);
			return;
		}
		default:
			break;
		}
		// Any other call on an FCD whose handle finds no sort stops here.
		if (sort == null) {
			setStatus(fcd, 42); // not open
			return;
		}
		switch (op) {
		case 0xfaf3: {
			byte[] r = new byte[sort.recLen];
			Arrays.fill(r, (byte) ' ');
			// Copies no more than the call's length, the sort's record length or what remains of
			// the area; a shorter record keeps its space padding.
			System.arraycopy(record, recOffs, r, 0, Math.min(Math.min(recLen, r.length), record.length - recOffs));
			sort.records.add(r);
			setStatus(fcd, 0);
			break;
		}
		case 0xfa10:
			// Collections.sort is stable, which keeps released order among equal keys; next is
			// reset so returns begin at the first sorted record.
			Collections.sort(sort.records, sort);
			sort.next = 0;
			setStatus(fcd, 0);
			break;
		case 0xfaf5:
			if (sort.next < sort.records.size()) {
				byte[] r = sort.records.get(sort.next++);
				System.arraycopy(r, 0, record, recOffs, Math.min(r.length, record.length - recOffs));
				setStatus(fcd, 0);
			} else
				setStatus(fcd, 10);
			break;
		case 0xfa88:
			sorts.removeHandle(bigEndianInt(fcd, h, 4));
			setStatus(fcd, 0);
			break;
		default:
			setStatus(fcd, 30);
		}
	}
}
