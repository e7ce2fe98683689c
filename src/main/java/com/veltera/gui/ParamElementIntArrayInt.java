/*
 * Pairs an int with an int array held in a nested ParamElementArrayInt. The int is serialized
 * first, and the nested element then handles the array. This class's own classtype mirrors the
 * nested element's array width code, so a reader can build a nested element of the matching kind
 * before reading the array.
 */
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

	/**
	 * Sets only the type code; peai stays null until readExternal builds it, so the getters depend
	 * on that call.
	 */
	public ParamElementIntArrayInt(final byte t) {
		classtype = t;
	}

	public ParamElementIntArrayInt(final short t, final int p1, final int[] v) {
		super(t);
		par1 = p1;
		peai = new ParamElementArrayInt(t, v);
		// The read side makes the same setRWType(false) call, which keeps both ends on the same
		// nested format.
		peai.setRWType(false);
		if (peai.getClassType() == ParamVector.TPE_A_NULL) {
			classtype = ParamVector.TPE_INT_A_NULL;
		} else if (peai.getClassType() == ParamVector.TPE_A_BYTE) {
			classtype = ParamVector.TPE_INT_A_BYTE;
		} else if (peai.getClassType() == ParamVector.TPE_A_SHORT) {
			classtype = ParamVector.TPE_INT_A_SHORT;
		} else if (peai.getClassType() == ParamVector.TPE_A_INT) {
			classtype = ParamVector.TPE_INT_A_INT;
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
		if (classtype == ParamVector.TPE_INT_A_NULL) {
			peai = new ParamElementArrayInt(ParamVector.TPE_A_NULL);
		} else if (classtype == ParamVector.TPE_INT_A_BYTE) {
			peai = new ParamElementArrayInt(ParamVector.TPE_A_BYTE);
		} else if (classtype == ParamVector.TPE_INT_A_SHORT) {
			peai = new ParamElementArrayInt(ParamVector.TPE_A_SHORT);
		} else {
			peai = new ParamElementArrayInt(ParamVector.TPE_A_INT);
		}
		peai.setRWType(false);
		peai.readExternal(in);
	}

	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
		// par1 always goes out as a full four-byte int, whatever the width of the array.
		out.writeInt(par1);
		peai.writeExternal(out);
	}

}
