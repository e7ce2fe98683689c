package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementIntInt extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 758465485495L;
	int value;
	int par1;

	public ParamElementIntInt(final byte t) {
		classtype = t;
	}

	public ParamElementIntInt(final short t, final int p1, final int v) {
		super(t);
		// Tags 10 to 18 form a 3x3 grid: 10 + 3 × par1 width + value width, where the widths are 0
		// byte, 1 short, 2 int. For example, p1=5 and v=1000 give 11.
		if (p1 <= 127 && p1 >= -128) {
			if (v <= 127 && v >= -128) {
				classtype = 10;
			} else if (v <= 32767 && v >= -32768) {
				classtype = 11;
			} else {
				classtype = 12;
			}
		} else if (p1 <= 32767 && p1 >= -32768) {
			if (v <= 127 && v >= -128) {
				classtype = 13;
			} else if (v <= 32767 && v >= -32768) {
				classtype = 14;
			} else {
				classtype = 15;
			}
		} else {
			if (v <= 127 && v >= -128) {
				classtype = 16;
			} else if (v <= 32767 && v >= -32768) {
				classtype = 17;
			} else {
				classtype = 18;
			}
		}
		par1 = p1;
		value = v;
	}

	public int getValueInt() {
		return value;
	}

	public int getValuePar1() {
		return par1;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// The first switch sizes par1 and the second sizes value; a tag outside 10 to 18 reads
		// neither.
		switch (classtype) {
		case 10:
		case 11:
		case 12:
			par1 = in.readByte();
			break;

		case 13:
		case 14:
		case 15:
			par1 = in.readShort();
			break;

		case 16:
		case 17:
		case 18:
			par1 = in.readInt();
			break;
		}
		switch (classtype) {
		case 10:
		case 13:
		case 16:
			value = in.readByte();
			break;

		case 11:
		case 14:
		case 17:
			value = in.readShort();
			break;

		case 12:
		case 15:
		case 18:
			value = in.readInt();
			break;
		}
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		switch (classtype) {
		case 10:
		case 11:
		case 12:
			// These casts lose nothing when the constructor chose the tag, since each value was
			// range-checked against it.
			out.writeByte((byte) par1);
			break;

		case 13:
		case 14:
		case 15:
			out.writeShort((short) par1);
			break;

		case 16:
		case 17:
		case 18:
			out.writeInt(par1);
			break;
		}
		switch (classtype) {
		case 10:
		case 13:
		case 16:
			out.writeByte((byte) value);
			break;

		case 11:
		case 14:
		case 17:
			out.writeShort((short) value);
			break;

		case 12:
		case 15:
		case 18:
			out.writeInt(value);
			break;
		}
	}

}
