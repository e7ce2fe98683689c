/*
 * Serializes one integer property under a property header, sending it as a byte, short or int
 * depending on the class type. The writing constructor picks the narrowest width that holds the
 * value, then the variant for length and return index. A reader must get the same code through the
 * (hr, hl, t) constructor, since readExternal reads the width that code names.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropInt extends ParamElementProp implements Externalizable {
	private static final long serialVersionUID = 66764567464L;
	
	int value;
	
	public ParamElementPropInt(boolean hr, boolean hl, byte t) {
		super(hr, hl);
		classtype = t;
	}

	public ParamElementPropInt(short t, short k, int v, short l, boolean havereturn) {
		super(t, k, l, havereturn);
		
		// pick the smallest width that holds the value
		if (v <= Byte.MAX_VALUE && v >= Byte.MIN_VALUE)
			classtype = ParamVector.TPE_PROP_BYTE;
		else if (v <= Short.MAX_VALUE && v >= Short.MIN_VALUE)
			classtype = ParamVector.TPE_PROP_SHORT;
		else
			classtype = ParamVector.TPE_PROP_INT;
		// For v = 200, the value exceeds Byte.MAX_VALUE but fits a short, so the width is SHORT;
		// with length 3 and no return index it becomes TPE_PROP_SHORT_L.
		if (length > 0 && havereturn) {
			if (classtype == ParamVector.TPE_PROP_BYTE) {
				classtype = ParamVector.TPE_PROP_BYTE_L_R;
			} else if (classtype == ParamVector.TPE_PROP_SHORT) {
				classtype = ParamVector.TPE_PROP_SHORT_L_R;
			} else {
				classtype = ParamVector.TPE_PROP_INT_L_R;
			}
		} else if (length > 0) {
			if (classtype == ParamVector.TPE_PROP_BYTE) {
				classtype = ParamVector.TPE_PROP_BYTE_L;
			} else if (classtype == ParamVector.TPE_PROP_SHORT) {
				classtype = ParamVector.TPE_PROP_SHORT_L;
			} else {
				classtype = ParamVector.TPE_PROP_INT_L;
			}
		} else if (havereturn) {
			if (classtype == ParamVector.TPE_PROP_BYTE) {
				classtype = ParamVector.TPE_PROP_BYTE_R;
			} else if (classtype == ParamVector.TPE_PROP_SHORT) {
				classtype = ParamVector.TPE_PROP_SHORT_R;
			} else {
				classtype = ParamVector.TPE_PROP_INT_R;
			}
		}

		// The value is stored unchanged; narrowing happens only in writeExternal.
		value = v;

	}

	public int getValueInt() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// A class type outside these twelve codes reads no value and leaves value at 0.
		switch(classtype) {
			case ParamVector.TPE_PROP_INT :
			case ParamVector.TPE_PROP_INT_L :
			case ParamVector.TPE_PROP_INT_R :
			case ParamVector.TPE_PROP_INT_L_R :
				value = in.readInt();
				break;
			case ParamVector.TPE_PROP_BYTE :
			case ParamVector.TPE_PROP_BYTE_L :
			case ParamVector.TPE_PROP_BYTE_R :
			case ParamVector.TPE_PROP_BYTE_L_R :
				value = (int)in.readByte();
				break;
			case ParamVector.TPE_PROP_SHORT :
			case ParamVector.TPE_PROP_SHORT_L :
			case ParamVector.TPE_PROP_SHORT_R :
			case ParamVector.TPE_PROP_SHORT_L_R :
				value = (int)in.readShort();
				break;
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		switch(classtype) {
			case ParamVector.TPE_PROP_INT :
			case ParamVector.TPE_PROP_INT_L :
			case ParamVector.TPE_PROP_INT_R :
			case ParamVector.TPE_PROP_INT_L_R :
				out.writeInt(value);
				break;
			case ParamVector.TPE_PROP_BYTE :
			case ParamVector.TPE_PROP_BYTE_L :
			case ParamVector.TPE_PROP_BYTE_R :
			case ParamVector.TPE_PROP_BYTE_L_R :
				// The cast loses no data for objects built by the value constructor, which chose
				// the byte width only for values in -128..127.
				out.writeByte((byte)value);
				break;
			case ParamVector.TPE_PROP_SHORT :
			case ParamVector.TPE_PROP_SHORT_L :
			case ParamVector.TPE_PROP_SHORT_R :
			case ParamVector.TPE_PROP_SHORT_L_R :
				out.writeShort((short)value);
				break;
		}
	}

}
