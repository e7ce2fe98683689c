/*
 * Pairs an int with a single char and serializes both after the base element's data: first the int
 * as four bytes, then the char as two.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementIntChar extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 758474485498L;
	char value;
	int par1;

	/**
	 * No-argument constructor required by Externalizable; readExternal fills the fields.
	 */
	public ParamElementIntChar() {
	}

	public ParamElementIntChar(final short t, final int p1, final char c) {
		super(t);
		par1 = p1;
		value = c;
	}

	public char getValueChar() {
		return value;
	}

	public int getValuePar1() {
		return par1;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// The field order must match writeExternal: par1 first, then value.
		par1 = in.readInt();
		value = in.readChar();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		out.writeChar(value);
	}

}
