/*
 * Pairs an int with a boolean and serializes both after the base element's data: first the int as
 * four bytes, then the boolean.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementIntBoolean extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 758475485495L;
	boolean value;
	int par1;

	/**
	 * No-argument constructor required by Externalizable; readExternal fills the fields.
	 */
	public ParamElementIntBoolean() {
	}

	public ParamElementIntBoolean(final short t, final int p1, final boolean v) {
		super(t);
		par1 = p1;
		value = v;
	}

	public boolean getValueBoolean() {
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
		value = in.readBoolean();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		out.writeBoolean(value);
	}

}
