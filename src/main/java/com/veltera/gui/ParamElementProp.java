/*
 * Serializes a property element. After the superclass data it writes an optional length, an
 * optional return index and then the key, all as shorts. The stream does not record which optional
 * fields are present. So a reader must be built with the same havereturn and havelength flags as
 * the writer.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementProp extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 66764567462L;
	
	short key;
	short length;
	short idxprop = -1;
	boolean havereturn = false;
	boolean havelength = false;
	
	public ParamElementProp(boolean hr, boolean hl) {
		super();
		havereturn = hr;
		havelength = hl;
	}
	
	public ParamElementProp(short t, short k, short l, boolean hr) {
		super(t);
		key = k;
		length = l;
		havereturn = hr;
		// Passing an l of 0 or less drops the length field from the stream.
		havelength = (l > 0);
	}

	public short getKey() {
		return key;
	}

	public short getLength() {
		return length;
	}
	
	public void setIdxProp(short i) {
		idxprop = i;
	}
	
	public short getIdxProp() {
		return idxprop;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		// Resetting first makes absent optional fields read back as 0 and -1 instead of keeping
		// earlier values.
		length = 0;
		idxprop = -1;
		super.readExternal(in);
		if (havelength)
			length = in.readShort();
		if (havereturn)
			idxprop = in.readShort();
		key = in.readShort();
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (havelength)
			out.writeShort(length);
		if (havereturn)
			out.writeShort(idxprop);
		out.writeShort(key);
	}

}
