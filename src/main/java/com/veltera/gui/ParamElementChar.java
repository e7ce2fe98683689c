/*
 * Carries one char value through externalization as a two-byte char after the superclass data.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementChar extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 758375485498L;

	char value;

	public ParamElementChar() {
	}

	public ParamElementChar(short t, char c) {
		super(t);
		value = c;
	}

	public char getValueChar() {
		return value;
	}

	/**
	 * Reads the single char back in the position where writeExternal put it.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		value = in.readChar();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeChar(value);
	}
}
