/*
 * Serializes an array of integers under a property header, using the narrowest element width
 * (byte, short or int) that fits every value. The class type code combines that width with whether
 * a length and a return index are present. On the writing side, the constructors compute that
 * code. On the reading side, the code must come in through the (hr, hl, t) constructor, because
 * readExternal uses it to choose each element's width.
 */
package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ParamElementPropArrayInt extends ParamElementProp implements Externalizable {
	private static final long serialVersionUID = 66764567464L;
	
	/**
	 * Source values; the byte[] constructor leaves this null.
	 */
	int[] values;
	/**
	 * Byte copy of the values, which writeExternal uses for the byte widths.
	 */
	byte[] valuesB;
	/**
	 * Element count, taken from the array length cast to short, so lengths above Short.MAX_VALUE
	 * wrap; a null array leaves it 0.
	 */
	short len;
	
	public ParamElementPropArrayInt(boolean hr, boolean hl, byte t) {
		super(hr, hl);
		classtype = t;
	}

	public ParamElementPropArrayInt(short t, short k, byte[] v, short l, boolean havereturn) {
		super(t, k, l, havereturn);
		valuesB = v;
		if (valuesB != null) 
			len = (short)valuesB.length;
		
		classtype = ParamVector.TPE_PROP_A_BYTE;
		
		setClassType(length, havereturn);
	}

	public ParamElementPropArrayInt(short t, short k, int[] v, short l, boolean havereturn) {
		super(t, k, l, havereturn);
		values = v;
		if (values != null) 
			len = (short)values.length;
		
		short[] sharr = new short[len];
		valuesB = new byte[len];
		int numelembyte = 0;
		int numelemshort = 0;
		boolean allbytes = true;
		boolean allshort = true;
		// The loop stops once neither width can still hold every value. For {5, 300}, 5 fits a
		// byte at i=0; then 300 breaks the byte width but fits a short, so numelemshort reaches 2
		// and the type becomes TPE_PROP_A_SHORT.
		for (int i=0; i<len && (allbytes || allshort); i++) {
			if (allbytes) {
				if (values[i] > Byte.MAX_VALUE || values[i] < Byte.MIN_VALUE)
					allbytes = false;
				else {
					valuesB[i] = (byte)values[i];
					numelembyte++;
				}
			}
			if (allshort) {
				if (values[i] > Short.MAX_VALUE || values[i] < Short.MIN_VALUE)
					allshort = false;
				else {
					sharr[i] = (short)values[i];
					numelemshort++;
				}
			}
		}
		// pick the smallest element width that holds every value
		if (numelembyte == len)
			classtype = ParamVector.TPE_PROP_A_BYTE;
		else if (numelemshort == len)
			classtype = ParamVector.TPE_PROP_A_SHORT;
		else
			classtype = ParamVector.TPE_PROP_A_INT;
		
		setClassType(length, havereturn);
	}
	
	/**
	 * Adds the length and return variants to the base width. A short array with length 4 and
	 * havereturn true becomes TPE_PROP_A_SHORT_L_R; with neither flag the base code stays.
	 */
	private void setClassType(int length, boolean havereturn)
	{
		if (length > 0 && havereturn) {
			if (classtype == ParamVector.TPE_PROP_A_BYTE) {
				classtype = ParamVector.TPE_PROP_A_BYTE_L_R;
			} else if (classtype == ParamVector.TPE_PROP_A_SHORT) {
				classtype = ParamVector.TPE_PROP_A_SHORT_L_R;
			} else {
				classtype = ParamVector.TPE_PROP_A_INT_L_R;
			}
		} else if (length > 0) {
			if (classtype == ParamVector.TPE_PROP_A_BYTE) {
				classtype = ParamVector.TPE_PROP_A_BYTE_L;
			} else if (classtype == ParamVector.TPE_PROP_A_SHORT) {
				classtype = ParamVector.TPE_PROP_A_SHORT_L;
			} else {
				classtype = ParamVector.TPE_PROP_A_INT_L;
			}
		} else if (havereturn) {
			if (classtype == ParamVector.TPE_PROP_A_BYTE) {
				classtype = ParamVector.TPE_PROP_A_BYTE_R;
			} else if (classtype == ParamVector.TPE_PROP_A_SHORT) {
				classtype = ParamVector.TPE_PROP_A_SHORT_R;
			} else {
				classtype = ParamVector.TPE_PROP_A_INT_R;
			}
		}
	}
	
	public int[] getValueArrayInt() {
		return values;
	}

	public byte[] getValueArrayByte() {
		return valuesB;
	}

	public short getLen() {
		return len;
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
		// A negative count read here makes new int[len] throw NegativeArraySizeException.
		len = in.readShort();
		int i = 0;
		values = new int[len];
		switch(classtype) {
			case ParamVector.TPE_PROP_A_BYTE :
			case ParamVector.TPE_PROP_A_BYTE_L :
			case ParamVector.TPE_PROP_A_BYTE_R :
			case ParamVector.TPE_PROP_A_BYTE_L_R :
				// The byte widths fill both arrays, so either getter works after reading.
				valuesB = new byte[len];
				for (i=0; i<len; i++) {
					valuesB[i] = in.readByte();
					values[i] = (int)valuesB[i];
				}
				break;
			case ParamVector.TPE_PROP_A_INT :
			case ParamVector.TPE_PROP_A_INT_L :
			case ParamVector.TPE_PROP_A_INT_R :
			case ParamVector.TPE_PROP_A_INT_L_R :
				for (i=0; i<len; i++)
					values[i] = in.readInt();
				break;
			case ParamVector.TPE_PROP_A_SHORT :
			case ParamVector.TPE_PROP_A_SHORT_L :
			case ParamVector.TPE_PROP_A_SHORT_R :
			case ParamVector.TPE_PROP_A_SHORT_L_R :
				for (i=0; i<len; i++)
					values[i] = in.readShort();
				break;
		}
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeShort(len);
		int i = 0;
		switch(classtype) {
			case ParamVector.TPE_PROP_A_BYTE :
			case ParamVector.TPE_PROP_A_BYTE_L :
			case ParamVector.TPE_PROP_A_BYTE_R :
			case ParamVector.TPE_PROP_A_BYTE_L_R :
				for (i=0; i<len; i++)
					out.writeByte(valuesB[i]);
				break;
			case ParamVector.TPE_PROP_A_INT :
			case ParamVector.TPE_PROP_A_INT_L :
			case ParamVector.TPE_PROP_A_INT_R :
			case ParamVector.TPE_PROP_A_INT_L_R :
				for (i=0; i<len; i++)
					out.writeInt(values[i]);
				break;
			case ParamVector.TPE_PROP_A_SHORT :
			case ParamVector.TPE_PROP_A_SHORT_L :
			case ParamVector.TPE_PROP_A_SHORT_R :
			case ParamVector.TPE_PROP_A_SHORT_L_R :
				// The cast keeps the value, because the short width is chosen only when every
				// value fits in a short.
				for (i=0; i<len; i++)
					out.writeShort((short)values[i]);
				break;
		}
	}
}
