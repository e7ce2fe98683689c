/*
 * Serializes one string property in modified UTF-8 after the property header, deriving the class
 * type from the length and return flags.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropString extends ParamElementProp implements Externalizable {
	private static final long serialVersionUID = 66764567464L;
	
	String value;
	
	public ParamElementPropString(boolean hr, boolean hl) {
		super(hr, hl);
	}

	public ParamElementPropString(short t, short k, String v, short l, boolean havereturn) {
		super(t, k, l, havereturn);
		value = v;
	}

	/**
	 * Both flags give the _L_R code, only a length gives _L, only a return index gives _R, and
	 * neither gives the plain code.
	 */
	public byte getClassType() {
		byte Return = ParamVector.TPE_PROP_STRING;
		if (length > 0 && havereturn) {
			Return = ParamVector.TPE_PROP_STRING_L_R;
		} else if (length > 0) {
			Return = ParamVector.TPE_PROP_STRING_L;
		} else if (havereturn) {
			Return = ParamVector.TPE_PROP_STRING_R;
		}
		return Return;
	}

	public String getValueString() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		value = in.readUTF();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// writeUTF fails with UTFDataFormatException when the encoded string exceeds 65535 bytes.
		out.writeUTF(value);
	}
	
	

}
