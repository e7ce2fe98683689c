/*
 * Joins a path, a base name and an extension into one file name written to argv[1], steered by a
 * parameter block passed in argv[0]. The block is overlaid with a fixed layout of COMP-X fields
 * whose flags pick how each part is cut from its own buffer (argv[2], argv[3], argv[4]), and whose
 * offsets and lengths locate and clip each part. The parts are joined with the platform separator
 * and a dot, and the joined length is written back to total-length. The return value reports an
 * empty result or one longer than join-buf-len.
 */
package com.veltera.lib;

import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.io.File;

public class CBL_JOIN_FILENAME implements VelteraCall {
	private static final int COMPOPT = 0;

	/**
	 * Shared literals: the default constructor maps 0 to SUCCESS, 1 to TOOBIG and 4 to ILLNAME.
	 */
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
	private static final ICobolVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	
	private final ICobolVar SUCCESS;
	private final ICobolVar ILLNAME;
	private final ICobolVar TOOBIG;
	private final CobolVarHelper splitjoin_buf;
	
	/**
	 * Subclasses can supply other return values and a compile option. The field order fixes each
	 * field's position in the caller's block.
	 */
	protected CBL_JOIN_FILENAME(ICobolVar zero, ICobolVar one, ICobolVar four, int compOpt) {
		this.SUCCESS = zero;		
		this.TOOBIG = one;
		this.ILLNAME = four;
		splitjoin_buf = new CobolVarHelper("cblt-splitjoin-buf", compOpt)
		.pic9CompX("param-length",	2).pic9CompX("split-join-flag1", 1)
		.pic9CompX("split-join-flag2", 1).pic9CompX("device-offset", 2)
		.pic9CompX("device-length", 2).pic9CompX("basename-offset", 2) 
		.pic9CompX("basename-length", 2).pic9CompX("extension-offset", 2)
		.pic9CompX("extension-length", 2).pic9CompX("total-length", 2)
		.pic9CompX("split-buf-len", 2).pic9CompX("join-buf-len", 2)
		.pic9CompX("first-component-length", 2);
	}
	
	public CBL_JOIN_FILENAME() {
		this(ZERO, ONE, FOUR, COMPOPT);
	}
	

	public Object call(Object[] argv) {
		// Linking points the whole layout at the caller's block, so every field below is read
		// from, and total-length written to, the caller's memory.
		splitjoin_buf.get("cblt-splitjoin-buf").link((ICobolVar)argv[0]);
		int splitJoinFlag1 = splitjoin_buf.get("split-join-flag1").toint();
		int splitJoinFlag2 = splitjoin_buf.get("split-join-flag2").toint();
		int joinBufLen = splitjoin_buf.get("join-buf-len").toint();
		ICobolVar totalLength = splitjoin_buf.get("total-length");
		
		// Offsets in the block are 1-based: an offset of 1 becomes index 0. An offset of 0 becomes
		// -1.
		int path_off = splitjoin_buf.get("device-offset").toint() - 1;
		int basename_off = splitjoin_buf.get("basename-offset").toint() - 1;
		int ext_off = splitjoin_buf.get("extension-offset").toint() - 1;
		
		int path_len = splitjoin_buf.get("device-length").toint();
		int basename_len = splitjoin_buf.get("basename-length").toint();
		int ext_len = splitjoin_buf.get("extension-length").toint();

		
		boolean upperCase = (splitJoinFlag1 & 1) != 0;
		
		String path, basename, ext;
		
		// Bit 2 of flag1 wins over bit 4 of flag2. With neither set, each part ends at trailing
		// spaces.
		if ((splitJoinFlag1 & 2) != 0) {
			path = nullTerminated((ICobolVar)argv[2], path_off);
			basename = nullTerminated((ICobolVar)argv[3], basename_off);
			ext = nullTerminated((ICobolVar)argv[4], ext_off);
		} else if ((splitJoinFlag2 & 4) != 0){
			path = lenTerminated((ICobolVar)argv[2], path_off, 
					splitjoin_buf.get("device-length").toint());
			basename = lenTerminated((ICobolVar)argv[3], basename_off, 
					splitjoin_buf.get("basename-length").toint());
			ext = lenTerminated((ICobolVar)argv[4], ext_off, 
					splitjoin_buf.get("extension-length").toint());
		} else {
			path = spaceTerminated((ICobolVar)argv[2], path_off);
			basename = spaceTerminated((ICobolVar)argv[3], basename_off);
			ext = spaceTerminated((ICobolVar)argv[4], ext_off);
		}
		
		// Each part is clipped to its length field. For example, path "/usr/lib" with
		// device-length 4 becomes "/usr".
		if (path.length() > path_len) {
			path = path.substring(0, path_len); 
		}
		if (basename.length() > basename_len) {
			basename = basename.substring(0, basename_len); 
		}
		if (ext.length() > ext_len) {
			ext = ext.substring(0, ext_len); 
		}
		

		StringBuffer result = new StringBuffer();
		String sep = File.separator;
		
				
		if (path.length() > 0) {
			result.append(path);
			// A separator is added only when the path doesn't already end in ':', '\' or '/'. So
			// "C:" plus "a" gives "C:a", while "dir" plus "a" gives "dir" + separator + "a".
			if (!endsWithSep(path)) {
				result.append(sep);
			}
		}
		result.append(basename);
		// A dot is added unless the extension is empty or already starts with one: "a" plus "" stays
		// "a".
		if (ext.length() > 0 && !ext.startsWith(".")) {
			result.append(".");
		}
		result.append(ext);
		
		if (upperCase) {
			((ICobolVar)argv[1]).set(result.toString().toUpperCase());
		} else {
			((ICobolVar)argv[1]).set(result.toString());
		}

		// total-length receives the full joined length before the checks, and argv[1] has already
		// been set. So a TOOBIG result still reports the real length.
		int totLen = result.length();
		totalLength.set(totLen);
		if (totLen < 1) {
			return ILLNAME;
		}
		// For example, with join-buf-len 10, "dir/name.txt" has 12 characters and returns TOOBIG.
		if (totLen > joinBufLen) {
			return TOOBIG;
		}
		return SUCCESS;
	}

	/**
	 * Writes val only when the field's length is at most len.
	 */
	private void set(int len, ICobolVar cv, int val) {
		if (cv.length() <= len)
			cv.set(val);
	}
	
	public void perform(int begin, int end) {
	}

	public void finalize() {		
	}
	
	/**
	 * Scans from offs to the first zero byte. If none is found, the rest of the buffer is taken.
	 * Bytes become a String with the platform default charset.
	 */
	private static String nullTerminated(ICobolVar z, int offs) {
		byte[] str = z.getBytes();
		int len = str.length;
		for (int i = offs; i < len; i++) {
			if (str[i] == 0) {
				len = i;
				break;
			}
		}
		return new String(str, offs, len - offs);
	}

	/**
	 * trim strips both leading and trailing whitespace. An offs of 0 or -1 (a block offset of 0 or
	 * 1) takes the whole text.
	 */
	private static String spaceTerminated(ICobolVar z, int offs) {
		if (offs > 0) 
			return z.toString().substring(offs).trim();
		return z.toString().trim();
	}

	/**
	 * Takes exactly len characters from offs. A range past the end of the text throws
	 * StringIndexOutOfBoundsException.
	 */
	private static String lenTerminated(ICobolVar z, int offs, int len) {
		return z.toString().substring(offs, offs + len);
	}
	
	/**
	 * All three separator characters count on every platform, not just File.separator.
	 */
	private static boolean endsWithSep(String s) {
		int len = s.length();
		if (len > 0) {
			switch (s.charAt(len - 1)) {
			case ':': case '\\': case '/':
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Prints the trimmed text of a 20-character field holding "ABC" from offsets 0 to 3. The
	 * expected output is [ABC], [BC], [C] and [].
	 */
	public static void main(String[] argv) {
		CobolVarHelper cvh = new CobolVarHelper("test", 0)
			.picX("str", 20);
		ICobolVar str = cvh.get("str");
		str.set("ABC");
		System.out.println("[" + spaceTerminated(str, 0) + "]");
		System.out.println("[" + spaceTerminated(str, 1) + "]");
		System.out.println("[" + spaceTerminated(str, 2) + "]");
		System.out.println("[" + spaceTerminated(str, 3) + "]");
	}
}
