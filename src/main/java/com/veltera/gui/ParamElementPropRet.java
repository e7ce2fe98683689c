/*
 * Carries a return value and the property index it answers. When built with values, the type code
 * is fixed to 1019. After the superclass data it is serialized as an int then a short.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropRet extends ParamVElement implements
		Externalizable {
	private static final long serialVersionUID = 99936743674864783L;
	
	/**
	 * Both fields stay -1 until they are set or read.
	 */
	public int retval = -1;
	public short idxprop = -1;
	
	public ParamElementPropRet() {
		super();
	}

	public ParamElementPropRet(int r, short i) {
		super((short) 1019);
		retval = r;
		idxprop = i;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		retval = in.readInt();
		idxprop = in.readShort();
	}

	public void writeExternal(ObjectOutput out) throws IOException	
	{
		super.writeExternal(out);
		out.writeInt(retval);
		out.writeShort(idxprop);
	}
	
	/**
	 * The short index is widened to int on return.
	 */
	public int getIdxProp() { return idxprop; }
}
