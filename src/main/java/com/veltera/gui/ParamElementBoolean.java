/*
 * Writes the inherited fields first, then the boolean; readExternal reads them back in the same
 * order, and the two methods must stay in step.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementBoolean extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 7584754854911L;
	boolean value;

	/**
	 * Public no-argument constructor that Externalizable needs to create the instance before
	 * readExternal fills it.
	 */
	public ParamElementBoolean() {
	}

	public ParamElementBoolean(final short t, final boolean v) {
		super(t);
		value = v;
	}

	public boolean getValueBoolean() {
		return value;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readBoolean();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeBoolean(value);
	}
}
