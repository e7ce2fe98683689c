package com.veltera.io;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;

/** Data items over a byte array, with the members the file classes use. */
final class Vars {

	private Vars() {
	}

	/** An alphanumeric item of len bytes at off of mem. */
	static ICobolVar x(byte[] mem, int off, int len) {
		return (ICobolVar) make(ICobolVar.class, mem, off, len, null);
	}

	/** An alphanumeric literal. */
	static ICobolVar lit(String s) {
		return x(s.getBytes(), 0, s.length());
	}

	/** A numeric item holding its value in value[0] (not in memory). */
	static INumericVar num(long[] value) {
		return (INumericVar) make(INumericVar.class, new byte[8], 0, 8, value);
	}

	/** A display numeric key of len digits at off of mem. */
	static INumericVar digits(byte[] mem, int off, int len) {
		return (INumericVar) make(INumericVar.class, mem, off, len, null);
	}

	static void put(ICobolVar v, String s) {
		// copyOf truncates a longer string and fills a shorter one with zeros, which the loop
		// replaces with spaces. For a 5-byte item, "ab" becomes "ab   ".
		byte[] b = Arrays.copyOf(s.getBytes(), v.length());
		for (int i = s.length(); i < b.length; i++) {
			b[i] = ' ';
		}
		v.setUsingMaxLen(b);
	}

	private static Object make(Class<?> type, byte[] mem, int off, int len, long[] value) {
		return Proxy.newProxyInstance(Vars.class.getClassLoader(), new Class<?>[] { type }, (p, m, a) -> {
			switch (m.getName()) {
			case "getBytes":
				// A copy is returned, so changing the result does not change mem; only
				// setUsingMaxLen writes to it.
				return Arrays.copyOfRange(mem, off, off + len);
			case "setUsingMaxLen":
				byte[] src = (byte[]) a[0];
				// Copies at most len bytes, so a longer source never runs past the item.
				System.arraycopy(src, 0, mem, off, Math.min(len, src.length));
				return null;
			case "length":
				return len;
			case "getOffset":
				return off;
			case "toString":
				return new String(mem, off, len);
			case "tolong":
				// Items from digits have no value array, so the number is parsed from their
				// trimmed text. Spaces only, or text that is not a number, throw
				// NumberFormatException.
				return value != null ? value[0] : Long.parseLong(new String(mem, off, len).trim());
			case "todouble":
				return (double) (value != null ? value[0] : Long.parseLong(new String(mem, off, len).trim()));
			case "scale":
				return 0;
			case "set":
				// A Long is taken only by items with a value array, and a String only through put.
				// Any other set falls through to the exception.
				if (value != null && a.length == 1 && a[0] instanceof Long) {
					value[0] = (Long) a[0];
					return true;
				}
				if (a.length == 1 && a[0] instanceof String) {
					put((ICobolVar) p, (String) a[0]);
					return true;
				}
				break;
			case "hashCode":
				// Identity hash and equality make each proxy a distinct key when a handler stores
				// items in maps.
				return System.identityHashCode(p);
			case "equals":
				return p == a[0];
			default:
				break;
			}
			throw new UnsupportedOperationException(m.toString());
		});
	}
}
