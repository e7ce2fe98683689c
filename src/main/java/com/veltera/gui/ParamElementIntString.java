/*
 * Pairs an int with a string and serializes both after the base element's data: first the int as
 * four bytes, then the string in modified UTF-8.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementIntString extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 758475485498L;
	String value;
	int par1;

	/**
	 * No-argument constructor required by Externalizable; readExternal fills the fields.
	 */
	public ParamElementIntString() {
	}

	public ParamElementIntString(final short t, final int p1, final String v) {
		super(t);
		par1 = p1;
		value = v;
	}

	public String getValueString() {
		return value;
	}

	public int getValuePar1() {
		return par1;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		par1 = in.readInt();
		value = in.readUTF();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		// writeUTF throws NullPointerException if value is null, and UTFDataFormatException if its
		// encoded form exceeds 65535 bytes.
		out.writeUTF(value);
	}

}
