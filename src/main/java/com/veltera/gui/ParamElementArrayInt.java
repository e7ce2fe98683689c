/*
 * Carries an int array whose serialized element width is chosen from its contents. The
 * value-taking constructor scans the values and stores the narrowest fitting width (byte, short or
 * int) in classtype, or a null marker. Both externalization methods then use classtype to choose
 * how many bytes to read or write for each element.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementArrayInt extends ParamVElement implements Externalizable 
{
	private static final long serialVersionUID = 66764567464L;

	int[] values;

	short len;
	
	/**
	 * Sets the element-width code directly, without the superclass constructor that takes a type.
	 */
	public ParamElementArrayInt(byte t){
		classtype = t;
	}
	
	public ParamElementArrayInt(short t, int[] v) 
	{
		super(t);
		values = v;
		// A null array gets the null marker, so writeExternal emits nothing after the superclass
		// data and len stays 0.
		if (values == null) {
			classtype = ParamVector.TPE_A_NULL;
		} else {
			len = (short)values.length;
			byte barr[] = new byte[len];
			short sharr[] = new short[len];
			
			int numelembyte = 0;
			int numelemshort = 0;
			
			boolean allbytes = true;
			boolean allshort = true;
			
			// pick the narrowest element type able to hold every value
			for (int i = 0; i < len; i++) {
				// Stops scanning once neither width can hold every value. For {5, 300}: 5 fits
				// both widths, 300 clears allbytes but fits a short, so numelemshort reaches 2.
				if (allbytes || allshort) {
					if (allbytes && values[i] <= Byte.MAX_VALUE && values[i] >= Byte.MIN_VALUE) {
						barr[i] = (byte)values[i];
						numelembyte++;
					} else {
						allbytes = false;
					}
					
					if (allshort && values[i] <= Short.MAX_VALUE && values[i] >= Short.MIN_VALUE) {
						sharr[i] = (short)values[i];
						numelemshort++;
					} else {
						allshort = false;
					}
				} else break;
			}
			
			// An empty array has both counts at 0, which equals len, so it is tagged as bytes.
			if (numelembyte == len) {
				classtype = ParamVector.TPE_A_BYTE;
			} else if (numelemshort == len) {
				classtype = ParamVector.TPE_A_SHORT;
			} else {
				classtype = ParamVector.TPE_A_INT;
			}			
		}
	}

	public int[] getValueArrayInt() {
		return values;
	}
	
	public int getLen() {
		return len;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
		// The width comes from classtype alone, so the reader must see the same code the writer
		// used. The null marker means no length or elements follow.
		if (classtype == ParamVector.TPE_A_NULL) return;
		len = in.readShort();
		values = new int[len];
		int i = 0;
		if (classtype == ParamVector.TPE_A_BYTE) {
			for (i = 0; i < len; i++) {
				values[i] = in.readByte();
			}
		} else if (classtype == ParamVector.TPE_A_SHORT) {
			for (i = 0; i < len; i++) {
				values[i] = in.readShort();
			}			
		} else if (classtype == ParamVector.TPE_A_INT) {
			for (i = 0; i < len; i++){
				values[i] = in.readInt(); 
			}	
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		super.writeExternal(out);
		// The casts cannot lose data here because the constructor chose the width only when every
		// value fits it.
		if (classtype == ParamVector.TPE_A_NULL) return;
		out.writeShort(len);
		int i = 0;
		if (classtype == ParamVector.TPE_A_BYTE) {
			for (i = 0; i < len; i++) {
				out.writeByte((byte)values[i]);
			}
		} else if (classtype == ParamVector.TPE_A_SHORT) {
			for (i = 0; i < len; i++) {
				out.writeShort((short)values[i]);
			}			
		} else if (classtype == ParamVector.TPE_A_INT) {
			for (i = 0; i < len; i++){
				out.writeInt(values[i]); 
			}	
		}
	}
}
