/*
 * Pairs two ints and serializes each in the narrowest of byte, short or int that holds it. The
 * constructor folds both widths into a single classtype chosen from nine combinations.
 * readExternal and writeExternal each switch on it twice, first for par1 and then for value, so
 * the stream carries par1 and then value with no separate width markers.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementIntInt extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 758465485495L;
	int value;
	int par1;

	/**
	 * Sets only the combined width code that readExternal branches on.
	 */
	public ParamElementIntInt(final byte t) {
		classtype = t;
	}

	public ParamElementIntInt(final short t, final int p1, final int v) {
		super(t);
		// The outer test picks the width of par1 and the inner test picks the width of value.
		// Example: p1 = 5 and v = 1000 give TPE_BYTE_SHORT, so three bytes follow the base data,
		// one for par1 and two for value. p1 = 40000 and v = -1 give TPE_INT_BYTE, which is five
		// bytes.
		if (p1 <= 127 && p1 >= -128) {
			if (v <= 127 && v >= -128) {
				classtype = ParamVector.TPE_BYTE_BYTE;
			} else if (v <= 32767 && v >= -32768) {
				classtype = ParamVector.TPE_BYTE_SHORT;
			} else {
				classtype = ParamVector.TPE_BYTE_INT;
			}
		} else if (p1 <= 32767 && p1 >= -32768) {
			if (v <= 127 && v >= -128) {
				classtype = ParamVector.TPE_SHORT_BYTE;
			} else if (v <= 32767 && v >= -32768) {
				classtype = ParamVector.TPE_SHORT_SHORT;
			} else {
				classtype = ParamVector.TPE_SHORT_INT;
			}
		} else {
			if (v <= 127 && v >= -128) {
				classtype = ParamVector.TPE_INT_BYTE;
			} else if (v <= 32767 && v >= -32768) {
				classtype = ParamVector.TPE_INT_SHORT;
			} else {
				classtype = ParamVector.TPE_INT_INT;
			}
		}
		par1 = p1;
		value = v;
	}

	public int getValueInt() {
		return value;
	}

	public int getValuePar1() {
		return par1;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// A classtype outside the nine codes matches no case, so nothing is read and par1 and
		// value keep their previous values.
		switch (classtype) {
		case ParamVector.TPE_BYTE_BYTE:
		case ParamVector.TPE_BYTE_SHORT:
		case ParamVector.TPE_BYTE_INT:
			par1 = in.readByte();
			break;

		case ParamVector.TPE_SHORT_BYTE:
		case ParamVector.TPE_SHORT_SHORT:
		case ParamVector.TPE_SHORT_INT:
			par1 = in.readShort();
			break;

		case ParamVector.TPE_INT_BYTE:
		case ParamVector.TPE_INT_SHORT:
		case ParamVector.TPE_INT_INT:
			par1 = in.readInt();
			break;
		}
		// The second switch reads value with its own width, which is independent of the width of
		// par1.
		switch (classtype) {
		case ParamVector.TPE_BYTE_BYTE:
		case ParamVector.TPE_SHORT_BYTE:
		case ParamVector.TPE_INT_BYTE:
			value = in.readByte();
			break;

		case ParamVector.TPE_BYTE_SHORT:
		case ParamVector.TPE_SHORT_SHORT:
		case ParamVector.TPE_INT_SHORT:
			value = in.readShort();
			break;

		case ParamVector.TPE_BYTE_INT:
		case ParamVector.TPE_SHORT_INT:
		case ParamVector.TPE_INT_INT:
			value = in.readInt();
			break;
		}
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		switch (classtype) {
		case ParamVector.TPE_BYTE_BYTE:
		case ParamVector.TPE_BYTE_SHORT:
		case ParamVector.TPE_BYTE_INT:
			// These casts are lossless when classtype came from the range checks in the
			// constructor.
			out.writeByte((byte) par1);
			break;

		case ParamVector.TPE_SHORT_BYTE:
		case ParamVector.TPE_SHORT_SHORT:
		case ParamVector.TPE_SHORT_INT:
			out.writeShort((short) par1);
			break;

		case ParamVector.TPE_INT_BYTE:
		case ParamVector.TPE_INT_SHORT:
		case ParamVector.TPE_INT_INT:
			out.writeInt(par1);
			break;
		}
		// value is written after par1, matching the read order.
		switch (classtype) {
		case ParamVector.TPE_BYTE_BYTE:
		case ParamVector.TPE_SHORT_BYTE:
		case ParamVector.TPE_INT_BYTE:
			out.writeByte((byte) value);
			break;

		case ParamVector.TPE_BYTE_SHORT:
		case ParamVector.TPE_SHORT_SHORT:
		case ParamVector.TPE_INT_SHORT:
			out.writeShort((short) value);
			break;

		case ParamVector.TPE_BYTE_INT:
		case ParamVector.TPE_SHORT_INT:
		case ParamVector.TPE_INT_INT:
			out.writeInt(value);
			break;
		}
	}

}
