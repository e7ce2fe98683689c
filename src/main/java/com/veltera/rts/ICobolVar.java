/*
 * A view of a data item that does not depend on the runtime: the set overloads store Java values,
 * the to-methods read them back, and byte access, dimensions, children and redefines let callers
 * walk the item's layout.
 */
package com.veltera.rts;

import java.util.Enumeration;

import com.veltera.types.CobolNum;

/**
 * A COBOL data item as the GUI, the debugger, the file handlers and the library routines see it,
 * whichever runtime (byte[] or Memory) holds it.
 */
public interface ICobolVar extends CobValue {
	boolean set(boolean value);
	boolean set(byte value);
	boolean set(char value);
	boolean set(short value);
	boolean set(int value);
	boolean set(long value);
	boolean set(float value);
	boolean set(double value);
	boolean set(String value);
	boolean set(String value, boolean filling);
	boolean set(byte[] src);
	boolean set(byte[] src, int srcStart, int srcLen, boolean filling);
	boolean set(CobolNum value);
	/** Moves another item into this one. */
	void setValue(ICobolVar src);
	/** Moves this item into dest, following the rules of a COBOL MOVE. */
	ICobolVar moveTo(ICobolVar dest);
	/**
	 * HTTPHandler.cgiGet uses this to blank the target when a parameter is missing.
	 */
	void setSpace();
	void setUsingMaxLen(byte[] src);
	void initialize(int[] categories, ICobolVar[] src, boolean filler);
	/** Makes this item refer to the storage of another one, as a linkage item does. */
	ICobolVar link(ICobolVar other);
	/** Marks this item as passed by value (true) or by reference in a call and returns it. */
	ICobolVar setByVal(boolean byVal);

	boolean toboolean();
	byte tobyte();
	char tochar();
	short toshort();
	long tolong();
	double todouble();

	/**
	 * A remote call copies returned arguments back through these bytes.
	 */
	byte[] getBytes();
	/** Copies the first len bytes of this item into dest. */
	void getBytes(byte[] dest, int len);
	int getLength();
	int length();
	int getMemoryLength();
	int getOffset();
	/**
	 * HTTPHandler matches request parameter names against this name.
	 */
	String getName();

	int[] getDimensions();
	int getLastDimension();
	ICobolVar intIAt(int index);
	ICobolVar intIAt(int[] indices);
	ICobolVar intISub(int start, int len);
	ICobolVar intICopy();
	/**
	 * HTTPHandler.accept treats a null and an empty enumeration alike, as an item with no
	 * children.
	 */
	Enumeration getChildren();
	Enumeration getRedefines();

	Object getOId();
	void setOId(Object o);
	IXMLAttributes getIXMLAttributes();
}
