/*
 * Holds a control type, a clnid, a srvid and a ParamVector, and streams them in a fixed order: the
 * base type, clnid, srvid, then the vector's data. The read and write methods mirror each other,
 * so their orders must stay matched.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementVectorToolB
	extends ParamVElement
	implements Externalizable
{
	private static final long serialVersionUID = 637467367483l;

	int clnid;
	int srvid;
	ParamVector pv;

	public ParamElementVectorToolB() {
		super();
	}

	public ParamElementVectorToolB(short t, int clnid, int srvid, ParamVector v) {
		super(t);
		this.clnid = clnid;
		this.srvid = srvid;
		this.pv = v;
	}

	public int getClnId() {
		return this.clnid;
	}

	public int getSrvId() {
		return this.srvid;
	}

	public ParamVector getValueVector() {
		return this.pv;
	}

	public void setValueVector(ParamVector v) {
		this.pv = v;
	}

	public void readExternal(ObjectInput in)
		throws IOException,
		ClassNotFoundException
	{
		super.readExternal(in);
		this.clnid = in.readInt();
		this.srvid = in.readInt();
		// A new ParamVector is always created here, so any vector set before reading is replaced.
		this.pv = new ParamVector();
		this.pv.readExternal(in);
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		super.writeExternal(out);
		out.writeInt(this.clnid);
		out.writeInt(this.srvid);
		// pv must be non-null here, or this call throws NullPointerException.
		this.pv.writeExternal(out);
	}

}
