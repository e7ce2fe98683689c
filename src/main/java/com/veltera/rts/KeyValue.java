/*
 * Copies the bytes of each key segment out of a record, in segment order, into one array, and
 * compares and hashes by content so that values work as hash keys.
 */
package com.veltera.rts;

import java.util.Arrays;

/**
 * The value of a key in a record (its segments joined), as the lock table of the lock managers
 * keeps it; the empty value stands for the whole file.
 */
public class KeyValue {

	private final byte[] value;

	/** The empty value. */
	public KeyValue() {
		value = new byte[0];
	}

	/** The value of key in the record that starts at offset of record (empty for no key). */
	public KeyValue(KeyDescription key, byte[] record, int offset) {
		if (key == null) {
			value = new byte[0];
			return;
		}
		// For segments 10 bytes at 0 and 4 at 20 and offset 100, record bytes 100 to 109 and then
		// 120 to 123 fill a 14-byte value.
		value = new byte[key.length()];
		for (int i = 0, pos = 0; i < key.getNumSegments(); i++) {
			KeyDescription.Segs s = key.getSegment(i);
			System.arraycopy(record, offset + s.offset, value, pos, s.size);
			pos += s.size;
		}
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof KeyValue && Arrays.equals(value, ((KeyValue) o).value);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(value);
	}
}
