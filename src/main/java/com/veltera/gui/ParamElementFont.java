/*
 * Carries a font description in one of two forms, chosen by fontpeerid. A positive id means the
 * remote font component is serialized as an object. Otherwise the server id, style, size, cell
 * dimensions and printer flag are written as primitives. The id and name always come first, so the
 * reader can pick the branch.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementFont extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 758475485498L;

	RemoteFontComponent fontpeer;

	int fontpeerid;

	int srvid;

	/**
	 * Defaults to the empty string, and the descriptive constructor keeps that default when given
	 * null, which keeps writeUTF from receiving null. The peer constructor assigns name without
	 * that check.
	 */
	String name = "";

	int style;

	float size;

	int cellwidth;

	int cellheight;

	boolean printer;

	public ParamElementFont() {

	}

	public ParamElementFont(short type, RemoteFontComponent fontpeer, int fontpeerid, String name) {
		super(type);
		this.fontpeer = fontpeer;
		this.fontpeerid = fontpeerid;
		this.name = name;
	}

	public ParamElementFont(short type, int srvid, String name, int style, float size, int cellwidth, int cellheight,
			boolean printer) {
		super(type);
		this.srvid = srvid;
		if (name != null) {
			this.name = name;
		}
		this.style = style;
		this.size = size;
		this.cellwidth = cellwidth;
		this.cellheight = cellheight;
		this.printer = printer;
	}

	/**
	 * Example: an id of 0 or less skips the object read and reads the six primitives in the order
	 * writeExternal wrote them.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		fontpeerid = in.readInt();
		name = in.readUTF();
		if (fontpeerid > 0) {
			fontpeer = (RemoteFontComponent) in.readObject();
		} else {
			srvid = in.readInt();
			style = in.readInt();
			size = in.readFloat();
			cellwidth = in.readInt();
			cellheight = in.readInt();
			printer = in.readBoolean();
		}
	}

	/**
	 * The branch depends only on the current fontpeerid, so setFontPeerId changes which form is
	 * written.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(fontpeerid);
		out.writeUTF(name);
		if (fontpeerid > 0) {
			// The peer object is written only when the id is positive, so its fields of the
			// descriptive form are not sent in that case.
			out.writeObject(fontpeer);
		} else {
			out.writeInt(srvid);
			out.writeInt(style);
			out.writeFloat(size);
			out.writeInt(cellwidth);
			out.writeInt(cellheight);
			out.writeBoolean(printer);
		}
	}

	public RemoteFontComponent getFontPeer() {
		return fontpeer;
	}

	public String getName() {
		return name;
	}

	public int getStyle() {
		return style;
	}

	public float getSize() {
		return size;
	}

	public int getCellWidth() {
		return cellwidth;
	}

	public int getCellHeight() {
		return cellheight;
	}

	public boolean getPrinter() {
		return printer;
	}

	public int getFontPeerId() {
		return fontpeerid;
	}

	public int getSrvId() {
		return srvid;
	}

	public void setFontPeer(RemoteFontComponent fontpeer) {
		this.fontpeer = fontpeer;
	}

	public void setFontPeerId(int fontpeerid) {
		this.fontpeerid = fontpeerid;
	}
}
