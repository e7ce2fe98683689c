/*
 * Splits the file name in argv[1] into path, base name and extension. It writes 1-based offsets
 * and lengths into the parameter block in argv[0], which has the same layout as the join
 * routine's. The name ends at a zero byte or space and is scanned right to left. The last
 * separator and the last dot after it decide the parts, and flag2 records wildcards and spaces.
 * Fields are written only when param-length covers them. Returns ILLNAME for an empty name or one
 * starting with a space, else SUCCESS.
 */
package com.veltera.lib;

import com.veltera.java.CobolVarHelper;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

public class CBL_SPLIT_FILENAME implements VelteraCall {

	private static final int COMPOPT = 0;
	private static final ICobolVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
	private static final ICobolVar FOUR = Factory.getNumLiteral(4L, 1, 0, false);
	
	private final ICobolVar SUCCESS;
	private final ICobolVar ILLNAME;
	private final CobolVarHelper cblt_splitjoin_buf;
	
	/**
	 * Here 0 becomes SUCCESS and 4 becomes ILLNAME.
	 */
	protected CBL_SPLIT_FILENAME(ICobolVar zero, ICobolVar four, int compOpt) {
		this.SUCCESS = zero;		
		this.ILLNAME = four;
		cblt_splitjoin_buf = new CobolVarHelper("cblt-splitjoin-buf", compOpt)
		.pic9CompX("param-length",	2).pic9CompX("split-join-flag1", 1)
		.pic9CompX("split-join-flag2", 1).pic9CompX("device-offset", 2)
		.pic9CompX("device-length", 2).pic9CompX("basename-offset", 2) 
		.pic9CompX("basename-length", 2).pic9CompX("extension-offset", 2)
		.pic9CompX("extension-length", 2).pic9CompX("total-length", 2)
		.pic9CompX("split-buf-len", 2).pic9CompX("join-buf-len", 2)
		.pic9CompX("first-component-length", 2);
	}
	
	public CBL_SPLIT_FILENAME() {
		this(ZERO, FOUR, COMPOPT);
	}
	

	public Object call(Object[] argv) {
		cblt_splitjoin_buf.get("cblt-splitjoin-buf").link((ICobolVar)argv[0]);
		int splitJoinFlag1 = cblt_splitjoin_buf.get("split-join-flag1").toint();
				
		byte[] str = ((ICobolVar)argv[1]).getBytes();
		// The name can't be longer than split-buf-len or than the argument itself.
		int len = Math.min(cblt_splitjoin_buf.get("split-buf-len").toint(), str.length);
		
		// Bit 2 of flag1 ends the name at a zero byte. Otherwise it ends at the first space, so
		// "ab c" gives a length of 2.
		if ((splitJoinFlag1 & 2) != 0) {
			for (int i = 0; i < len; i++) {
				if (str[i] == 0) {
					len = i;
					break;
				}
			}
		} else {
			for (int i = 0; i < len; i++) {
				if (str[i] == Factory.SPACE) {
					len = i;
					break;
				}
			}
		}
		
		if (len == 0 || str[0] == Factory.SPACE) {
			return ILLNAME;
		}
		
		// Uppercases the name, writes it back over the caller's argument and rereads it, so the
		// scan sees the uppercased bytes.
		if ((splitJoinFlag1 & 1) != 0) {
			byte[] upStr = new String(str, 0, len).toUpperCase().getBytes();
			((ICobolVar)argv[1]).set(upStr, 0, upStr.length, false);
			str = ((ICobolVar)argv[1]).getBytes();
		}
		
		// Defaults cover a name with no separator and no dot. The base name starts at 1 with the
		// full length, and the extension is empty, placed just past the end.
		int basename_offset = -1;
		int basename_length = len;
		int extension_offset = len + 1;
		int extension_length = -1;
		int device_offset = 1;
		int device_length = 0;
		int splitJoinFlag2 = 0;
		int first_component_length = -1;
		
		// Worked example, "dir.x/a.b.c" (length 11). The dot at 9 sets an extension at 11 of
		// length 1, and the dot at 7 is ignored. The '/' at 5 sets the base name at 7 with length
		// 5, a device length of 6 and a first component of 6. Removing the extension leaves a
		// base-name length of 3, which is "a.b".
		for (int i = len - 1; i >= 0; i--) {
			switch (str[i]) {
			// A wildcard found before any separator (in the base name) sets bit 1, and one in the
			// path sets bit 2.
			case '*': case '?':
				if (basename_offset == -1) {
					splitJoinFlag2 |= 1;
				} else {
					splitJoinFlag2 |= 2;
				}
				break;
			case ' ':
				splitJoinFlag2 |= 4;
				break;
			case '.':
				// Only the last dot before any separator marks the extension. Dots in directory
				// names are ignored.
				if (basename_offset == -1 && extension_length == -1) {
					extension_offset = i + 2;
					extension_length = len - i - 1;
				}
				break;
			case '/': case ':': case '\\':
				// Overwritten at every separator, so it ends as the first separator's index plus
				// one.
				first_component_length = i + 1;
				if (basename_offset == -1) {
					basename_offset = i + 2;
					basename_length = len - i - 1;
					device_length = len - basename_length;
				}
			}
		}
		
		
		if (basename_offset == -1) {
			basename_offset = 1;
		}
		if (extension_length == -1) {
			extension_length = 0;
		} else {
			basename_length -= extension_length + 1;
		}
		

		// With no separator, the first component length equals the device length, which is 0.
		if (first_component_length == -1) {
			first_component_length = device_length;
		}
		
		// A param-length of 0 means the whole argument. Each field is then written only if it ends
		// within pLen. For example, pLen 10 updates flag2, device-offset, device-length and
		// basename-offset, but not basename-length or later fields. device-offset is always 1.
		int pLen = cblt_splitjoin_buf.get("param-length").toint();
		if (pLen == 0) {
			pLen = ((ICobolVar)argv[0]).length();
		} else {
			pLen = Math.min(pLen, ((ICobolVar)argv[0]).length());
		}

		set(pLen - 3, cblt_splitjoin_buf.get("split-join-flag2"), splitJoinFlag2);
		set(pLen - 8, cblt_splitjoin_buf.get("basename-offset"), basename_offset);
		set(pLen - 10, cblt_splitjoin_buf.get("basename-length"), basename_length);
		set(pLen - 12, cblt_splitjoin_buf.get("extension-offset"), extension_offset);
		set(pLen - 14, cblt_splitjoin_buf.get("extension-length"), extension_length);
		set(pLen - 4, cblt_splitjoin_buf.get("device-offset"), device_offset);
		set(pLen - 6, cblt_splitjoin_buf.get("device-length"), device_length);
		set(pLen - 16, cblt_splitjoin_buf.get("total-length"), len);
		set(pLen - 22, cblt_splitjoin_buf.get("first-component-length"), first_component_length);

		return SUCCESS;
	}

	/**
	 * Writes val only when the field's length is at most len, which is pLen minus the field's
	 * offset.
	 */
	private void set(int len, ICobolVar cv, int val) {
		if (cv.length() <= len)
			cv.set(val);
	}
	
	public void perform(int begin, int end) {
	}

	public void finalize() {		
	}
}
