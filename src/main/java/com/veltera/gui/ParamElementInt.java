/*
 * Stores one int and serializes it in the narrowest of byte, short or int that holds it, with the
 * chosen width kept in classtype.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementInt extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 6474678465784L;
	int value;

	/**
	 * Sets only the width code, which readExternal then branches on.
	 */
	public ParamElementInt(final byte t) {
		classtype = t;
	}

	public ParamElementInt(final short t, final int v) {
		super(t);
		// Example: 200 lies outside -128..127 but inside -32768..32767, so it gets TPE_SHORT and
		// goes out as two bytes.
		if (v <= 127 && v >= -128) {
			classtype = ParamVector.TPE_BYTE;
		} else if (v <= 32767 && v >= -32768) {
			classtype = ParamVector.TPE_SHORT;
		} else {
			classtype = ParamVector.TPE_INT;
		}
		value = v;
	}

	public int getValueInt() {
		return value;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		if (classtype == ParamVector.TPE_BYTE) {
			value = in.readByte();
		} else if (classtype == ParamVector.TPE_SHORT) {
			value = in.readShort();
		} else {
			value = in.readInt();
		}
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (classtype == ParamVector.TPE_BYTE) {
			// These casts lose nothing when classtype was chosen by the range checks in the
			// constructor.
			out.writeByte((byte) value);
		} else if (classtype == ParamVector.TPE_SHORT) {
			out.writeShort((short) value);
		} else {
			out.writeInt(value);
		}
	}

}
