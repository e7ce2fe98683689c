/*
 * Base of the element classes: it holds a short control type and writes it as the first value of
 * each element's stream. If readwritetype is switched off with setRWType, neither method touches
 * the stream.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamVElement
	implements Externalizable
{
	private static final long serialVersionUID = 5432435256563l;
	short type;
	byte classtype;
	boolean readwritetype = true;

	public ParamVElement() {
		super();
	}

	public ParamVElement(short t) {
		this.type = t;
	}

	public void setRWType(boolean b) {
		this.readwritetype = b;
	}

	public byte getClassType() {
		return this.classtype;
	}

	public void readExternal(ObjectInput in)
		throws IOException,
		ClassNotFoundException
	{
		// Reader and writer must use the same readwritetype setting, or every later value is read
		// out of step.
		if (this.readwritetype) {
			this.type = in.readShort();
		}
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		if (this.readwritetype) {
			out.writeShort(this.type);
		}
	}

	public int getType() {
		return this.type;
	}

}
