/*
 * Streams a window cell's settings: typeop, fontid, cellwh and cellsepover, in that order,
 * followed by an optional ParamElementFont preceded by a one-byte presence marker.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementWindowCell
	extends ParamVElement
	implements Externalizable
{

	private static final long serialVersionUID = 8838283923892l;
	public byte typeop;
	public int fontid;
	public float cellwh;
	public int cellsepover;
	public ParamElementFont pef;

	public ParamElementWindowCell() {
		super();
	}

	public ParamElementWindowCell(short t) {
		super(t);
	}

	public void readExternal(ObjectInput in)
		throws IOException,
		ClassNotFoundException
	{
		super.readExternal(in);
		this.typeop = in.readByte();
		this.fontid = in.readInt();
		this.cellwh = in.readFloat();
		this.cellsepover = in.readInt();
		// Only a marker of exactly 1 means font data follows; any other value reads nothing more
		// and leaves pef null.
		byte existpef = in.readByte();
		if (existpef == 1) {
			this.pef = new ParamElementFont();
			this.pef.readExternal(in);
		} else {
			this.pef = null;
		}
	}

	public void writeExternal(ObjectOutput out)
		throws IOException
	{
		super.writeExternal(out);
		out.writeByte(this.typeop);
		out.writeInt(this.fontid);
		out.writeFloat(this.cellwh);
		out.writeInt(this.cellsepover);
		// The marker byte is always written, so the reader can tell whether font data follows.
		if (this.pef != null) {
			out.writeByte(1);
			this.pef.writeExternal(out);
		} else {
			out.writeByte(0);
		}
	}

}
