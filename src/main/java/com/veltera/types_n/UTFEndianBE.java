/*
 * Converts between Java chars and two-byte big-endian storage, with the high byte first.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

class UTFEndianBE extends UTFEndian {

	@Override
	public final byte[] charToByte(char[] chars, byte[] bytes, int start, int copylen) {
		// At most min(copylen, chars.length) chars are written, each as two bytes starting at
		// start; for example, 0x20AC becomes 0x20, 0xAC.
		int minlen = copylen <= chars.length ? copylen : chars.length;
		int j = start;
		for (int i = 0; i < minlen && j < bytes.length; i++) {
			bytes[j++] = (byte) ((chars[i] & 0xFF00) >> 8);
			bytes[j++] = (byte) (chars[i] & 0xFF);
		}
		return bytes;
	}

	@Override
	public final Memory charToMemory(char[] chars, Memory mem, int start, int copylen) {
		int minlen = copylen <= chars.length ? copylen : chars.length;
		int j = start;
		for (int i = 0; i < minlen && j < mem.length; i++) {
			mem.put(j++, (byte) ((chars[i] & 0xFF00) >> 8));
			mem.put(j++, (byte) (chars[i] & 0xFF));
		}
		return mem;
	}

	@Override
	public final char[] byteToChar(Memory mem, int start, int copylen) {
		// The char count is half of the smaller of mem.length and copylen: copylen 7 gives 3
		// chars, read from 6 bytes beginning at start.
		char[] Return = new char[(mem.length < copylen ? mem.length : copylen) >> 1];
		for (int i = 0, j = start; i < Return.length; i++) {
			Return[i] = (char) (mem.get(j++) << 8);
			// Masking with 0x00FF stops a negative low byte from setting the high bits.
			Return[i] |= (char) (0x00FF & mem.get(j++));
		}
		return Return;
	}

	@Override
	public final void swapByteArray(byte[] t) { // null-op for Big Endian
	}
}
