/*
 * Holds a control type, two integer ids and a ParamVector, and streams them in a fixed order: the
 * base type, srvidtd, srvid, then the vector's own data. readExternal reads back in exactly that
 * order, so the two methods must be changed together.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementVectorTD
	extends ParamVElement
	implements Externalizable
{
	private static final long serialVersionUID = 637467367483l;

	int srvid;
	int srvidtd;
	ParamVector pv;

	public ParamElementVectorTD() {
		super();
	}

	public ParamElementVectorTD(short t, int idsrvtd, int idsrv, ParamVector v) {
		super(t);
		this.srvid = idsrv;
		this.srvidtd = idsrvtd;
		this.pv = v;
	}

	public int getSrvIdTd() {
		return this.srvidtd;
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
		this.srvidtd = in.readInt();
		this.srvid = in.readInt();
		// A new ParamVector is always created here, so any vector set before reading is replaced.
		this.pv = new ParamVector();
		this.pv.readExternal(in);
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		super.writeExternal(out);
		out.writeInt(this.srvidtd);
		out.writeInt(this.srvid);
		// pv must be non-null here, or this call throws NullPointerException.
		this.pv.writeExternal(out);
	}

}
