/*
 * Converts between Java chars and two-byte little-endian storage, with the low byte first, and
 * swaps each byte pair of an array in place.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

class UTFEndianLE extends UTFEndian {

	@Override
	public final byte[] charToByte(char[] chars, byte[] bytes, int start, int copylen) {
		int minlen = copylen <= chars.length ? copylen : chars.length;
		int j = start;
		for (int i = 0; i < minlen && j < bytes.length; i++) {
			// For example, 0x20AC is written as 0xAC, 0x20.
			bytes[j++] = (byte) (chars[i] & 0x00FF);
			bytes[j++] = (byte) ((chars[i] & 0xFF00) >> 8);
		}
		return bytes;
	}

	@Override
	public final Memory charToMemory(char[] chars, Memory mem, int start, int copylen) {
		int minlen = copylen <= chars.length ? copylen : chars.length;
		int j = start;
		for (int i = 0; i < minlen && j < mem.length; i++) {
			mem.put(j++, (byte) (chars[i] & 0x00FF));
			mem.put(j++, (byte) ((chars[i] & 0xFF00) >> 8));
		}
		return mem;
	}

	@Override
	public final char[] byteToChar(Memory mem, int start, int copylen) {
		// Half of the smaller of mem.length and copylen, as in the big-endian version.
		char[] Return = new char[(mem.length < copylen ? mem.length : copylen) >> 1];
		for (int i = 0, j = start; i < Return.length; i++) {
			// The low byte is masked so that its sign does not reach the high byte.
			Return[i] = (char) (0x00FF & mem.get(j++));
			Return[i] |= (char) (mem.get(j++) << 8);
		}
		return Return;
	}

	@Override
	public final void swapByteArray(byte[] t) {
		byte swap;
		// t[i++] reads the index before the increment, so each step swaps t[i] with t[i+1];
		// {1,2,3,4} becomes {2,1,4,3}, and a trailing odd byte is left alone.
		for (int i = 0, end = t.length - 1; i < end; i++) {
			swap = t[i];
			t[i++] = t[i];
			t[i] = swap;
		}
	}
}
