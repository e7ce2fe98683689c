package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementIntArrayInt extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 66764567461L;
	int par1;

	ParamElementArrayInt peai = null;

	public ParamElementIntArrayInt(final byte t) {
		classtype = t;
	}

	public ParamElementIntArrayInt(final short t, final int p1, final int[] v) {
		super(t);
		par1 = p1;
		peai = new ParamElementArrayInt(t, v);
		peai.setRWType(false);
		// Maps the nested array's tag to this element's tag, and readExternal reverses it: 71 to
		// 70, 68 to 57, 69 to 58, anything else to 6.
		if (peai.getClassType() == 70) {
			classtype = 71;
		} else if (peai.getClassType() == 57) {
			classtype = 68;
		} else if (peai.getClassType() == 58) {
			classtype = 69;
		} else if (peai.getClassType() == 6) {
			classtype = 27;
		}
	}

	public int[] getValueArrayInt() {
		return peai.getValueArrayInt();
	}

	public int getLen() {
		return peai.getLen();
	}

	public int getValuePar1() {
		return par1;
	}

	public void readExternal(final ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		par1 = in.readInt();
		if (classtype == 71) {
			peai = new ParamElementArrayInt((byte) 70);
		} else if (classtype == 68) {
			peai = new ParamElementArrayInt((byte) 57);
		} else if (classtype == 69) {
			peai = new ParamElementArrayInt((byte) 58);
		} else {
			peai = new ParamElementArrayInt((byte) 6);
		}
		// Both the constructor and readExternal pass false, so the nested element is configured
		// the same way on both sides.
		peai.setRWType(false);
		// The nested element is written without its own class header, so the reader must build it
		// with the matching tag first.
		peai.readExternal(in);
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(par1);
		peai.writeExternal(out);
	}

}
