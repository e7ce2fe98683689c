/*
 * Converts chars to and from national items, which hold two bytes per char. The static noo picks
 * the little- or big-endian subclass from the runtime flag.
 */
package com.veltera.types_n;

import com.veltera.rts.Memory;

/**
 * Converts between chars and the two bytes per char of national (PIC N) items, in the byte order
 * the runtime uses for UTF-16.
 */
abstract class UTFEndian {

	/** The converter for the byte order of the runtime (rts.Factory.UTF16LE). */
	static UTFEndian noo() {
		// Builds a new converter on every call, following Factory.UTF16LE as it stands at that
		// moment.
		return com.veltera.rts.Factory.UTF16LE ? new UTFEndianLE() : new UTFEndianBE();
	}

	/** Writes the first copylen chars as bytes from start; returns bytes. */
	public abstract byte[] charToByte(char[] chars, byte[] bytes, int start, int copylen);

	public abstract Memory charToMemory(char[] chars, Memory mem, int start, int copylen);

	/** The chars held by copylen bytes of mem from start. */
	public abstract char[] byteToChar(Memory mem, int start, int copylen);

	/** Turns big-endian pairs into this order, in place. */
	public abstract void swapByteArray(byte[] t);
}
