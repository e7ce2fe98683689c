/*
 * Holds five int parameters, an optional string and an optional byte array, and writes them to an
 * object stream after the base element's data, reading them back in the same fixed order. The
 * string and the array each carry a length prefix in which -1 marks a missing value, so
 * readExternal must consume exactly what writeExternal produced.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementInquire extends ParamVElement implements Externalizable {
	private static final long serialVersionUID = 758465485495L;
	int inqop;
	int inqsrvid;
	int inqX;
	int inqY;
	String inqvalue;
	byte[] inqvaluebytea;
	
	int valuelength;
	
	int inqlen;

	/**
	 * No-argument constructor required by Externalizable; only readExternal fills the fields.
	 */
	public ParamElementInquire() {
	}
	public ParamElementInquire(short t, int inqop, int inqsrvid, int inqX, int inqY, int inqlen) {
		super(t);
		this.inqop = inqop;
		this.inqsrvid = inqsrvid;
		this.inqX = inqX;
		this.inqY = inqY;
		this.inqlen = inqlen;
		// The string starts empty, not null, so a fresh instance writes a length of 0 followed by
		// an empty UTF string.
		inqvalue = "";
		valuelength = 0;
	}
	public int getInqOp() {
		return inqop;
	}
	public int getInqSrvid() {
		return inqsrvid;
	}
	public int getInqX() {
		return inqX;
	}
	public int getInqY() {
		return inqY;
	}
	public int getInqLen() {
		return inqlen;
	}
	public String getInqValue() {
		return inqvalue;
	}
	public void setInqValue(String v) {
		inqvalue = v;
	}
	public byte[] getInqValueBytea() {
		return inqvaluebytea;
	}
	public void setInqValueBytea(byte[] v) {
		inqvaluebytea = v;
	}
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException{
		super.readExternal(in);
		inqop = in.readInt();
		inqsrvid = in.readInt();
		inqX = in.readInt();
		inqY = in.readInt();
		inqlen = in.readInt();
		valuelength = in.readInt();
		inqvalue = null;
		// A prefix of -1 means no string was written, so inqvalue stays null; otherwise the prefix
		// acts only as a flag, and readUTF supplies the real length.
		if (valuelength >= 0) inqvalue = in.readUTF();
		int len = in.readInt();
		// Only a positive length allocates an array; 0 or -1 leaves inqvaluebytea as it was.
		if (len > 0) {
			inqvaluebytea = new byte[len];
			for (int i=0 ; i<len ; i++) inqvaluebytea[i] = in.readByte();
		}
	}
	public void writeExternal(ObjectOutput out) throws IOException{
		super.writeExternal(out);
		out.writeInt(inqop);
		out.writeInt(inqsrvid);
		out.writeInt(inqX);
		out.writeInt(inqY);
		out.writeInt(inqlen);
		if (inqvalue == null) out.writeInt(-1);
		else {
			out.writeInt(inqvalue.length());
			out.writeUTF(inqvalue);
		}
		if (inqvaluebytea == null) out.writeInt(-1);
		else {
			final int len = inqvaluebytea.length;
			out.writeInt(len);
			for (int i=0 ; i<len ; i++) out.writeByte(inqvaluebytea[i]);
		}
	}

}
