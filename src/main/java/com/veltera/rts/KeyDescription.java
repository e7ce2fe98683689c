/*
 * Holds the segment layout of one key and converts it to and from the comma text. Either
 * constructor sizes the segment array and setSegment fills its slots. length, toString, equals and
 * hashCode then walk the segments in order.
 */
package com.veltera.rts;

/**
 * The description of one key of an indexed file: its segments (each an offset in the record,
 * counted from 0, and a size) and whether duplicates are allowed.
 * <p>Its text form, used by I$IO (MAKE, INFO), the file connectors and the remote file calls, is
 * the segment count, the duplicates flag (1 or 0) and then size and offset of each segment, all
 * separated by commas: "2,1,10,0,4,20" is a key with duplicates made of 10 bytes at offset 0 and
 * 4 bytes at offset 20. The byte form is the same text in bytes, and the byte constructor reads
 * it back (a buffer filled by an engine's info call, ending at its first NUL).</p>
 */
public class KeyDescription {

	/** One segment of a key. */
	public static class Segs {
		public int offset;
		public int size;

		public Segs(int size, int offset) {
			this.size = size;
			this.offset = offset;
		}
	}

	public Segs[] segment;
	private boolean dup;

	/**
	 * Every slot starts null and must be filled through setSegment before length, toString, equals
	 * or hashCode, which read each slot.
	 */
	public KeyDescription(int nSegs, boolean dup) {
		this.segment = new Segs[nSegs];
		this.dup = dup;
	}

	/** Reads the byte form; a buffer too short for its segment count gives missing ones as 0. */
	public KeyDescription(byte[] info) {
		// For info holding "2,1,10,0,4,20", v is {2,1,10,0,4,20}: two segments and dup true. An
		// empty buffer gives no segments and dup false.
		int[] v = IOUtil.csv2Int(info);
		int nSegs = v.length > 0 ? v[0] : 0;
		this.segment = new Segs[nSegs];
		this.dup = v.length > 1 && v[1] == 1;
		// j steps through the pairs from index 2, size first and offset second, the order toString
		// writes them in.
		for (int i = 0, j = 2; i < nSegs; i++, j += 2) {
			setSegment(i, j < v.length ? v[j] : 0, j + 1 < v.length ? v[j + 1] : 0);
		}
	}

	public int getNumSegments() {
		return segment.length;
	}

	public boolean isDup() {
		return dup;
	}

	public Segs getSegment(int i) {
		return segment[i];
	}

	public void setSegment(int i, int size, int offset) {
		segment[i] = new Segs(size, offset);
	}

	/** The key length: the sum of the segment sizes. */
	public int length() {
		int len = 0;
		for (int i = 0; i < segment.length; i++) {
			len += segment[i].size;
		}
		return len;
	}

	@Override
	public String toString() {
		// Segments of 10 bytes at 0 and 4 at 20, with duplicates, give "2,1,10,0,4,20", which the
		// byte constructor reads back.
		StringBuilder sb = new StringBuilder();
		sb.append(segment.length).append(',').append(dup ? 1 : 0);
		for (int i = 0; i < segment.length; i++) {
			sb.append(',').append(segment[i].size).append(',').append(segment[i].offset);
		}
		return sb.toString();
	}

	public byte[] toByteArray() {
		return toString().getBytes();
	}

	/** Two descriptions are equal when they have the same segments, in the same order. */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof KeyDescription)) {
			return false;
		}
		KeyDescription k = (KeyDescription) o;
		// The dup flag takes no part, so keys that differ only in allowing duplicates are equal.
		if (k.segment.length != segment.length) {
			return false;
		}
		for (int i = 0; i < segment.length; i++) {
			if (k.segment[i].offset != segment[i].offset || k.segment[i].size != segment[i].size) {
				return false;
			}
		}
		return true;
	}

	@Override
	public int hashCode() {
		// Mixes only the fields equals compares, so equal descriptions hash alike.
		int h = segment.length;
		for (int i = 0; i < segment.length; i++) {
			h = h * 31 + segment[i].offset * 17 + segment[i].size;
		}
		return h;
	}
}
