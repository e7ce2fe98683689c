/*
 * Carries a char array through externalization: a short length comes first, then one two-byte char
 * for each element, after the superclass data.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementArrayChar extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 101L;

	private char[] values;

	/**
	 * Stays 0 when the array given is null, so in that case writeExternal emits only a zero count.
	 */
	private short len;

	public ParamElementArrayChar() {
	}

	public ParamElementArrayChar(short t, char[] v) {
		super(t);
		values = v;
		if (values != null) {
			len = (short) values.length;
		}
	}

	public char[] getValueArrayChar() {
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
		values = new char[len];
		for (int i = 0; i < len; i++) {
			values[i] = in.readChar();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		for (int i = 0; i < len; i++) {
			out.writeChar(values[i]);
		}
	}
}
