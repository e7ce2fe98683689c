/*
 * Carries a float array through externalization: a short length comes first, then one four-byte
 * float for each element, after the superclass data.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementArrayFloat extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 66764567454L;

	float[] values;

	/**
	 * Stays 0 when the array given is null, so in that case writeExternal emits only a zero count.
	 */
	short len;

	public ParamElementArrayFloat() {
	}

	public ParamElementArrayFloat(short t, float[] v) {
		super(t);
		values = v;
		if (values != null) {
			len = (short) values.length;
		}
	}

	public float[] getValueArrayFloat() {
		return values;
	}

	public int getLen() {
		return len;
	}

	/**
	 * Reads back exactly what writeExternal wrote, in the same order, so the two methods must
	 * change together.
	 */
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		len = in.readShort();
		values = new float[len];
		for (int i = 0; i < len; i++) {
			values[i] = in.readFloat();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		for (int i = 0; i < len; i++) {
			out.writeFloat(values[i]);
		}
	}
}
