/*
 * Float version of the boolean element: the inherited fields come first, then the value as a
 * four-byte float, read back in the same order.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementFloat extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 7584754854912L;
	float value;

	/**
	 * Needed by Externalizable to build the empty instance that readExternal fills.
	 */
	public ParamElementFloat() {
	}

	public ParamElementFloat(final short t, final float v) {
		super(t);
		value = v;
	}

	public float getValueFloat() {
		return value;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readFloat();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeFloat(value);
	}
}
