package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropInt extends ParamElementProp implements Externalizable {
	private static final long serialVersionUID = 66764567464L;
	
	int value;
	
	/**
	 * `t` must be the `classtype` the writer computed, because it alone selects the value width on
	 * read.
	 */
	public ParamElementPropInt(boolean hr, boolean hl, byte t) {
		super(hr, hl);
		classtype = t;
	}

	/**
	 * Example: v=100 gives 64 (byte), 1000 gives 59 (short), 100000 gives 28 (int). With both
	 * length and return set, these become 67, 63 and 43.
	 */
	public ParamElementPropInt(short t, short k, int v, short l, boolean havereturn) {
		super(t, k, l, havereturn);
		
		// pick the smallest width that holds the value
		if (v <= Byte.MAX_VALUE && v >= Byte.MIN_VALUE)
			classtype = 64;
		else if (v <= Short.MAX_VALUE && v >= Short.MIN_VALUE)
			classtype = 59;
		else
			classtype = 28;
		if (length > 0 && havereturn) {
			if (classtype == 64) {
				classtype = 67;
			} else if (classtype == 59) {
				classtype = 63;
			} else {
				classtype = 43;
			}
		} else if (length > 0) {
			if (classtype == 64) {
				classtype = 65;
			} else if (classtype == 59) {
				classtype = 61;
			} else {
				classtype = 33;
			}
		} else if (havereturn) {
			if (classtype == 64) {
				classtype = 66;
			} else if (classtype == 59) {
				classtype = 62;
			} else {
				classtype = 38;
			}
		}

		value = v;

	}

	public int getValueInt() {
		return value;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// An unknown `classtype` reads nothing and leaves `value` at 0.
		switch(classtype) {
			case 28 :
			case 33 :
			case 38 :
			case 43 :
				value = in.readInt();
				break;
			case 64 :
			case 65 :
			case 66 :
			case 67 :
				value = (int)in.readByte();
				break;
			case 59 :
			case 61 :
			case 62 :
			case 63 :
				value = (int)in.readShort();
				break;
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		switch(classtype) {
			case 28 :
			case 33 :
			case 38 :
			case 43 :
				out.writeInt(value);
				break;
			case 64 :
			case 65 :
			case 66 :
			case 67 :
				out.writeByte((byte)value);
				break;
			case 59 :
			case 61 :
			case 62 :
			case 63 :
				out.writeShort((short)value);
				break;
		}
	}

}
