/*
 * The inherited fields go first, then the value in writeUTF form, and readExternal takes both back
 * in that order.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementString extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 7584754854913L;
	String value;

	/**
	 * Empty instance for Externalizable, filled by readExternal.
	 */
	public ParamElementString() {
	}

	public ParamElementString(final short t, final String v) {
		super(t);
		value = v;
	}

	public String getValueString() {
		return value;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// readUTF reads the two-byte length and modified UTF-8 that writeUTF wrote.
		value = in.readUTF();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// No null marker is written, as in the other string elements: value must be non-null and
		// encode to at most 65535 UTF bytes.
		out.writeUTF(value);
	}
}
