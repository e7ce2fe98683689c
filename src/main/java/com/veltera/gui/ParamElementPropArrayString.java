/*
 * Serializes an array of strings under a property header, as a short count followed by each string
 * in modified UTF-8. The class type is derived on demand from the length and return flags rather
 * than stored.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropArrayString extends ParamElementProp implements Externalizable {
	private static final long serialVersionUID = 66764567464L;
	
	short len;
	String[] values; 
	
	public ParamElementPropArrayString(boolean hr, boolean hl) {
		super(hr, hl);
	}

	public ParamElementPropArrayString(short t, short k, String[] v, short l, boolean havereturn) {
		super(t, k, l, havereturn);
		values = v;
		if (values != null) 
			len = (short)values.length;

	}

	/**
	 * A length of 3 without a return index gives TPE_PROP_A_STRING_L; zero length and no return
	 * index give the plain code.
	 */
	public byte getClassType() {
		byte Return = ParamVector.TPE_PROP_A_STRING;
		if (length > 0 && havereturn) {
			Return = ParamVector.TPE_PROP_A_STRING_L_R;
		} else if (length > 0) {
			Return = ParamVector.TPE_PROP_A_STRING_L;
		} else if (havereturn) {
			Return = ParamVector.TPE_PROP_A_STRING_R;
		}
		return Return;
	}

	public String[] getValueArrayString() {
		return values;
	}

	public short getLen() {
		return len;
	}
	
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		len = in.readShort();
		// With a count of 0 the array is left as it was, which is null for a freshly built reader.
		if (len > 0) {
			values = new String[len];
			for (int i=0; i<len; i++)
				values[i] = in.readUTF();
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		// A null array was counted as 0, so nothing is written for it.
		for (int i=0; i<len; i++)
			out.writeUTF(values[i]);
	}

}
