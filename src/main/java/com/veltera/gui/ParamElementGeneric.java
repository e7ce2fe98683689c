/*
 * Built with its tag or its value rather than empty; readExternal restores the inherited fields
 * and then the object.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Carries any serializable object, such as a remote container returned with a window's creation
 * results. It travels under TPE_GENERIC; ParamVector also reads every unknown tag into this class,
 * keeping the tag so that it is written back unchanged.
 */
public class ParamElementGeneric extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 7584754854914L;
	Object value;

	/**
	 * Narrows the tag to a byte, keeping only its low eight bits, so a tag of 300 becomes 44;
	 * value stays null until readExternal runs.
	 */
	public ParamElementGeneric(final short t) {
		classtype = (byte) t;
	}

	public ParamElementGeneric(final Object v) {
		classtype = ParamVector.TPE_GENERIC;
		value = v;
	}

	public Object getValueGeneric() {
		return value;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// readObject needs the value's class on the reading side, or it throws
		// ClassNotFoundException.
		value = in.readObject();
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeObject(value);
	}
}
