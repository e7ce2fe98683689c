package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * <p>This class stores elements of type ParamVector and the veltera
 * type of control and the id of the correspondent Swing Control.</p>
 */
public class ParamElementVector
	extends ParamVElement
	implements Externalizable
{
	private static final long serialVersionUID = 637467367483l;

	/**
	 * id of the correspondant Swing Control
	 */
	int srvid;

	/**
	 * properties
	 */
	ParamVector pv;

	/**
	 * <p>Default constructor.</p>
	 */
	public ParamElementVector() {
		super();
	}

	/**
	 * <p>Constructor.</p>
	 *
	 * @param t veltera type of control
	 * @param idsrv id of the correspondant Swing Control
	 * @param v properties
	 */
	public ParamElementVector(short t, int idsrv, ParamVector v) {
		super(t);
		this.srvid = idsrv;
		this.pv = v;
	}

	/**
	 * <p>Get the id of the correspondant Swing Control.</p>
	 *
	 * @return the id
	 */
	public int getSrvId() {
		return this.srvid;
	}

	/**
	 * <p>Get the properties</p>
	 *
	 * @return the properties
	 */
	public ParamVector getValueVector() {
		return this.pv;
	}

	/**
	 * <p>Sets the properties</p>
	 *
	 * @param v properties
	 */
	public void setValueVector(ParamVector v) {
		this.pv = v;
	}

	/**
	 * <p>Read this object's data from the specified <code>ObjectInput</code>.</p>
	 *
	 * @param in		Source input stream for reading data.
	 */
	public void readExternal(ObjectInput in)
		throws IOException,
		ClassNotFoundException
	{
		// Stream layout is base fields, srvid, then the property vector. It must match
		// writeExternal.
		super.readExternal(in);
		this.srvid = in.readInt();
		// A fresh vector is built on every read and replaces any previous one.
		this.pv = new ParamVector();
		this.pv.readExternal(in);
	}

	/**
	 * <p>Save the data of this object to the stream <code>out</code>.</p>
	 *
	 * @param out		destination output stream for writing data.
	 */
	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		super.writeExternal(out);
		out.writeInt(this.srvid);
		// No presence marker is written, so pv must be non-null here or this throws
		// NullPointerException.
		this.pv.writeExternal(out);
	}

}
