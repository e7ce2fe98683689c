/*
 * Builds two 256-entry byte tables when the class loads, one for each direction, by decoding each
 * single byte with the source charset and encoding the resulting char with the target charset.
 * Conversion is then one table lookup per byte, so the length of the text never changes.
 */
package com.veltera.rts;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

/**
 * Converts bytes between the Windows code page 1252 and the DOS code page 858 (IBM858), one
 * byte for one byte. A byte whose character the other code page lacks is left as it is.
 */
public class DosConverter {

	private static final byte[] TO_858 = table("windows-1252", "IBM00858");
	private static final byte[] TO_1252 = table("IBM00858", "windows-1252");

	private DosConverter() {
	}

	private static byte[] table(String from, String to) {
		Charset in = Charset.forName(from);
		CharsetEncoder out = Charset.forName(to).newEncoder();
		byte[] t = new byte[256];
		for (int i = 0; i < 256; i++) {
			// Every entry starts as the identity. It stays so when the byte does not decode to one
			// real character, when the character cannot be encoded, or when it encodes to more
			// than one byte.
			t[i] = (byte) i;
			CharBuffer c = in.decode(ByteBuffer.wrap(new byte[] { (byte) i }));
			// U+FFFD is the replacement character a decoder produces for a byte it cannot map.
			if (c.length() == 1 && c.get(0) != '\uFFFD' && out.canEncode(c.get(0))) {
				try {
					ByteBuffer b = out.encode(c);
					if (b.remaining() == 1) {
						t[i] = b.get();
					}
				} catch (CharacterCodingException e) {
					// left as it is
				}
			}
		}
		return t;
	}

	/** Converts size bytes of src from offs into dst at the same offset. */
	public static void cp1252_ibm858(byte[] src, byte[] dst, int offs, int size) {
		convert(TO_858, src, dst, offs, size);
	}

	/** Converts size bytes of src from offs into dst at the same offset. */
	public static void ibm858_cp1252(byte[] src, byte[] dst, int offs, int size) {
		convert(TO_1252, src, dst, offs, size);
	}

	private static void convert(byte[] t, byte[] src, byte[] dst, int offs, int size) {
		for (int i = offs, end = offs + size; i < end; i++) {
			// The & 0xff turns the signed byte into an index from 0 to 255. src and dst may be the
			// same array for an in-place conversion, since each byte is read before it is written.
			dst[i] = t[src[i] & 0xff];
		}
	}
}
