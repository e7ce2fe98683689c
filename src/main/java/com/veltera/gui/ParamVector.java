package com.veltera.gui;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Ordered list of ParamVElement objects that travels as one externalized unit. Wire format: the
 * isRemote flag, the element count as an int, then for each element a one-byte TPE code followed
 * by that element's own externalized data. readExternal and writeExternal must map the same codes
 * to the same classes, and both ends of a connection must agree on them.
 */
public class ParamVector implements Externalizable {
	private static final long serialVersionUID = 6473674673L;

	// Types of parameters
	public static final byte	TPE_NULL			= 0;
	/**
	 * These values are the tags written on the wire. An existing value must not be renumbered or
	 * reused for another class. A new code needs a case in readExternal and a branch in
	 * writeExternal.
	 */
	public static final byte	TPE_INT_CHAR		= 1;
	public static final byte	TPE_BOOLEAN			= 2;
	public static final byte	TPE_INT				= 3;
	public static final byte	TPE_FLOAT			= 4;
	public static final byte	TPE_STRING			= 5;
	public static final byte	TPE_A_INT			= 6;
	public static final byte	TPE_A_FLOAT			= 7;
	public static final byte	TPE_INT_STRING		= 8;
	public static final byte	TPE_INT_BOOLEAN		= 9;
	public static final byte	TPE_BYTE_BYTE		= 10;
	public static final byte	TPE_BYTE_SHORT		= 11;
	public static final byte	TPE_BYTE_INT		= 12;
	public static final byte	TPE_SHORT_BYTE		= 13;
	public static final byte	TPE_SHORT_SHORT		= 14;
	public static final byte	TPE_SHORT_INT		= 15;
	public static final byte	TPE_INT_BYTE		= 16;
	public static final byte	TPE_INT_SHORT		= 17;
	public static final byte	TPE_INT_INT			= 18;
	public static final byte	TPE_IMAGE			= 19;
	public static final byte	TPE_LOCATION		= 20;
	public static final byte	TPE_SIZE			= 21;
	public static final byte	TPE_VECTOR			= 22;
	public static final byte	TPE_VECTOR_TD		= 23;
	public static final byte	TPE_WINDOW_CELL		= 24;
	public static final byte	TPE_WINDOW_LOCATION	= 25;
	/**
	 * The value 26 is not assigned; readExternal would read it as a ParamElementGeneric.
	 */
	public static final byte	TPE_INT_A_INT		= 27;
	public static final byte	TPE_PROP_INT		= 28;
	public static final byte	TPE_PROP_STRING		= 29;
	public static final byte	TPE_PROP_A_BYTE		= 30;
	public static final byte	TPE_PROP_A_INT		= 31;
	public static final byte	TPE_PROP_A_STRING	= 32;
	public static final byte	TPE_PROP_INT_L		= 33;
	public static final byte	TPE_PROP_STRING_L	= 34;
	public static final byte	TPE_PROP_A_BYTE_L	= 35;
	public static final byte	TPE_PROP_A_INT_L	= 36;
	public static final byte	TPE_PROP_A_STRING_L	= 37;
	public static final byte	TPE_PROP_INT_R		= 38;
	public static final byte	TPE_PROP_STRING_R	= 39;
	public static final byte	TPE_PROP_A_BYTE_R	= 40;
	public static final byte	TPE_PROP_A_INT_R	= 41;
	public static final byte	TPE_PROP_A_STRING_R	= 42;
	public static final byte	TPE_PROP_INT_L_R	= 43;
	public static final byte	TPE_PROP_STRING_L_R	= 44;
	public static final byte	TPE_PROP_A_BYTE_L_R	= 45;
	public static final byte	TPE_PROP_A_INT_L_R	= 46;
	public static final byte	TPE_PROP_A_STRING_L_R	= 47;
	public static final byte	TPE_PROP_RET			= 48;
	public static final byte	TPE_CHAR			= 49;
	public static final byte	TPE_PROP_A_SHORT	= 50;
	public static final byte	TPE_PROP_A_SHORT_L	= 51;
	public static final byte	TPE_PROP_A_SHORT_R	= 52;
	public static final byte	TPE_PROP_A_SHORT_L_R= 53;
	public static final byte	TPE_DISPLAY			= 54;
	public static final byte	TPE_BYTE			= 55;
	public static final byte	TPE_SHORT			= 56;
	public static final byte	TPE_A_BYTE			= 57;
	public static final byte	TPE_A_SHORT			= 58;
	public static final byte	TPE_PROP_SHORT		= 59;
	/**
	 * The value 60 is not assigned; a tag of 60 reaches the default branch of readExternal.
	 */
	public static final byte	TPE_PROP_SHORT_L	= 61;
	public static final byte	TPE_PROP_SHORT_R	= 62;
	public static final byte	TPE_PROP_SHORT_L_R	= 63;
	public static final byte	TPE_PROP_BYTE		= 64;
	public static final byte	TPE_PROP_BYTE_L		= 65;
	public static final byte	TPE_PROP_BYTE_R		= 66;
	public static final byte	TPE_PROP_BYTE_L_R	= 67;
	public static final byte	TPE_INT_A_BYTE		= 68;
	public static final byte	TPE_INT_A_SHORT		= 69;
	public static final byte	TPE_A_NULL			= 70;
	public static final byte	TPE_INT_A_NULL		= 71;
	public static final byte	TPE_MENU			= 72;
	public static final byte	TPE_VECTOR_TOOL_B	= 73;
	public static final byte	TPE_A_CHAR			= 74;
	public static final byte	TPE_INQUIRE			= 75;
	public static final byte	TPE_FONT			= 76;
	/**
	 * readExternal has no case for this code; it reaches the default branch there like every other
	 * unlisted code.
	 */
	public static final byte	TPE_GENERIC			= 100;
		
    /** Internal multi-thread safe vector */
	private Vector delegate = new Vector(100);
	/** Remote flag */
	private boolean isRemote;

	/** Default Constructor. Required by de-serialization process */
	public ParamVector()  {}

	/**
	 * Constructor with a remote flag.
	 */
	public ParamVector(boolean isRemote) {
		// Besides this constructor, only clone and readExternal set the flag; readExternal
		// overwrites it with the value from the stream.
		this.isRemote = isRemote;
	}

	/**
	 * Clone this parameter vector.
	 * @return the clone object. Note: the flag isRemote is copied in the cloned object.
	 */
	public Object clone() {
	    ParamVector pv = new ParamVector();
	    // Vector.clone copies the list but not the elements, so both vectors share the same
	    // ParamVElement objects.
	    pv.delegate = (Vector) delegate.clone();
	    pv.isRemote = this.isRemote;
	    return pv;
	}

	/**
	 * Returns an enumeration of the ParamVElement's objects
	 * in this vector.
	 * 
	 * @return An enumeration of the ParamVElements in this vector.
	 */
	public Enumeration elements() {
		return delegate.elements();
	}

	/**
	 * Adds the specified element in the first position.
	 * @param elem
	 */
	public void addFirst(ParamVElement elem) {
	    // Shifts every existing element up by one index.
	    delegate.add(0, elem);
	}

	/**
	 * Adds the specified element in this vector.
	 * 
	 * @param elem
	 *            the object to be added.
	 */
	public void add(ParamVElement elem) {
	    delegate.addElement(elem);
	}

	public void addElement(ParamVElement elem) {
	    delegate.addElement(elem);
	}

	/**
	 * Returns the number of components in this vector.
	 * 
	 * @return The number of components in this vector.
	 */
	public int size() {
		return delegate.size();
	}

	/**
	 * Removes all components from this vector and sets its size to zero.
	 */
	public void removeAllElements() {
		delegate.removeAllElements();
	}

	/**
	 * Removes the first occurrence of the argument from this vector. If the object is
	 * found in this vector, each component in the vector with an index greater or equal to
	 * the object's index is shifted downward to have an index one smaller than the value it had previously.
	 * 
	 * @param pe
	 *            the component to be removed.
	 */
	public void remove(Object pe) {
	    // Matching uses equals, and only the first match is removed.
	    delegate.removeElement(pe);
	}

	/**
	 * Removes the element at the specific position in this vector.
	 * 
	 * @param idx the position of the object to be removed.
	 */
	public void remove(int idx) {
	    delegate.removeElementAt(idx);
	}

	/**
	 * Returns the index of the first occurrence of the specified object in this vector, 
	 * If the object is not found, returns -1. 
	 * 
	 * @param o the desired object
	 * @return the index of the first occurrence of the specified object in this vector, 
	 * or -1 if the object is not found.
	 */
	public int indexOf(Object o) {
	    return delegate.indexOf(o);
	}

	/**
	 * Returns the last component of the vector.
	 * 
	 * @return The last component of the vector, i.e., the component at index size()-1.
	 */
	public ParamVElement lastElement() {
		// On an empty vector the index is -1 and elementAt throws ArrayIndexOutOfBoundsException.
		return (ParamVElement)delegate.elementAt(delegate.size() - 1);
	}

	/**
	 * Inserts the specified object as a component in this vector at the specified index.
	 * 
	 * @param elem the component to insert.
	 * @param idx the position where to insert the new component.
	 */
	public void insertElementAt(ParamVElement elem, int idx) {
	    delegate.add(idx, elem);
	}

	/**
	 * Converts this vector to an array of ParamVElement's objects.
	 * 
	 * @return the array of ParamVElement's objects.
	 */
	public ParamVElement[] toArray() {
		ParamVElement[] Return = null;
		// Locking the Vector keeps another thread from changing its size between allocating the
		// array and copying into it.
		synchronized (delegate)
		{
			Return = new ParamVElement[delegate.size()];
			delegate.toArray(Return);
		}
		return Return;
	}

	/**
	 * Returns the flag isRemote that tells if this vector is sent from remote or not.
	 * @return the flag isRemote.
	 */
	public boolean isRemote() {
		return isRemote;
	}

	/**
	 * The object implements the readExternal method to restore its
	 * contents by calling the methods of DataInput for primitive
	 * types and readObject for objects, strings and arrays.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		int i, n;
		ParamVElement pe = null;
		byte t;
		// The stream order here must mirror writeExternal exactly: flag, then count, then tag and
		// data for each element.
		isRemote = in.readBoolean();
		// Elements are appended to whatever the vector already holds; nothing is cleared first. A
		// count of zero or less reads no elements.
		n = in.readInt();
		for (i=0; i<n; i++) {
			t = in.readByte();
			switch (t) {
			case ParamVector.TPE_NULL:
				pe = new ParamVElement();
				break;
			case ParamVector.TPE_INT_CHAR:
				pe = new ParamElementIntChar();
				break;
			case ParamVector.TPE_BOOLEAN:
				pe = new ParamElementBoolean();
				break;
			case ParamVector.TPE_INT:
			// Several codes share one class. The code is passed in so the element can return it
			// from getClassType when it is written back.
			case ParamVector.TPE_BYTE:
			case ParamVector.TPE_SHORT:
				pe = new ParamElementInt(t);
				break;
			case ParamVector.TPE_FLOAT:
				pe = new ParamElementFloat();
				break;
			case ParamVector.TPE_STRING:
				pe = new ParamElementString();
				break;
			case ParamVector.TPE_A_INT:
			case ParamVector.TPE_A_BYTE:
			case ParamVector.TPE_A_SHORT:
			case ParamVector.TPE_A_NULL:
				pe = new ParamElementArrayInt(t);
				break;
			case ParamVector.TPE_A_FLOAT:
				pe = new ParamElementArrayFloat();
				break;
			case ParamVector.TPE_INT_STRING:
				pe = new ParamElementIntString();
				break;
			case ParamVector.TPE_INT_BOOLEAN:
				pe = new ParamElementIntBoolean();
				break;
			case ParamVector.TPE_BYTE_BYTE:
			case ParamVector.TPE_BYTE_SHORT:
			case ParamVector.TPE_BYTE_INT:
			case ParamVector.TPE_SHORT_BYTE:
			case ParamVector.TPE_SHORT_SHORT:
			case ParamVector.TPE_SHORT_INT:
			case ParamVector.TPE_INT_BYTE:
			case ParamVector.TPE_INT_SHORT:
			case ParamVector.TPE_INT_INT:
				pe = new ParamElementIntInt(t);
				break;
			case ParamVector.TPE_IMAGE:
				pe = new ParamElementImage();
				break;
			case ParamVector.TPE_LOCATION:
				pe = new ParamElementLocation();
				break;
			case ParamVector.TPE_SIZE:
				pe = new ParamElementSize();
				break;
			case ParamVector.TPE_VECTOR:
				pe = new ParamElementVector();
				break;
			case ParamVector.TPE_VECTOR_TD:
				pe = new ParamElementVectorTD();
				break;
			case ParamVector.TPE_WINDOW_CELL:
				pe = new ParamElementWindowCell();
				break;
			case ParamVector.TPE_WINDOW_LOCATION:
				pe = new ParamElementWindowLocation();
				break;
			case ParamVector.TPE_INT_A_INT:
			case ParamVector.TPE_INT_A_BYTE:
			case ParamVector.TPE_INT_A_SHORT:
			case ParamVector.TPE_INT_A_NULL:
				pe = new ParamElementIntArrayInt(t);
				break;
		    case ParamVector.TPE_PROP_INT:
		    case ParamVector.TPE_PROP_BYTE:
		    case ParamVector.TPE_PROP_SHORT:
		    	// The first flag is set for the _R codes and the second for the _L codes; the _L_R
		    	// codes set both.
		    	pe = new ParamElementPropInt(false, false, t);
		    	break;
		    case ParamVector.TPE_PROP_STRING:
		    	pe = new ParamElementPropString(false, false);
		    	break;
		    case ParamVector.TPE_PROP_A_BYTE:
		    case ParamVector.TPE_PROP_A_SHORT:
		    case ParamVector.TPE_PROP_A_INT:
		    	pe = new ParamElementPropArrayInt(false, false, t);
		    	break;
		    case ParamVector.TPE_PROP_A_STRING:
		    	pe = new ParamElementPropArrayString(false, false);
		    	break;
		    case ParamVector.TPE_PROP_INT_L:
		    case ParamVector.TPE_PROP_BYTE_L:
		    case ParamVector.TPE_PROP_SHORT_L:
		    	pe = new ParamElementPropInt(false, true, t);
		    	break;
		    case ParamVector.TPE_PROP_STRING_L:
		    	pe = new ParamElementPropString(false, true);
		    	break;
		    case ParamVector.TPE_PROP_A_BYTE_L:
		    case ParamVector.TPE_PROP_A_SHORT_L:
		    case ParamVector.TPE_PROP_A_INT_L:
		    	pe = new ParamElementPropArrayInt(false, true, t);
		    	break;
		    case ParamVector.TPE_PROP_A_STRING_L:
		        pe = new ParamElementPropArrayString(false, true);
		        break;
		    case ParamVector.TPE_PROP_INT_R:
		    case ParamVector.TPE_PROP_BYTE_R:
		    case ParamVector.TPE_PROP_SHORT_R:
		    	pe = new ParamElementPropInt(true, false, t);
		    	break;
		    case ParamVector.TPE_PROP_STRING_R:
		    	pe = new ParamElementPropString(true, false);
		    	break;
		    case ParamVector.TPE_PROP_A_BYTE_R:
		    case ParamVector.TPE_PROP_A_SHORT_R:
		    case ParamVector.TPE_PROP_A_INT_R:
		    	pe = new ParamElementPropArrayInt(true, false, t);
		    	break;
		    case ParamVector.TPE_PROP_A_STRING_R:
		        pe = new ParamElementPropArrayString(true, false);
		        break;
		    case ParamVector.TPE_PROP_INT_L_R:
		    case ParamVector.TPE_PROP_BYTE_L_R:
		    case ParamVector.TPE_PROP_SHORT_L_R:
		    	pe = new ParamElementPropInt(true, true, t);
		    	break;
		    case ParamVector.TPE_PROP_STRING_L_R:
		    	pe = new ParamElementPropString(true, true);
		    	break;
		    case ParamVector.TPE_PROP_A_BYTE_L_R:
		    case ParamVector.TPE_PROP_A_SHORT_L_R:
		    case ParamVector.TPE_PROP_A_INT_L_R:
		    	pe = new ParamElementPropArrayInt(true, true, t);
		    	break;
		    case ParamVector.TPE_PROP_A_STRING_L_R:
		        pe = new ParamElementPropArrayString(true, true);
		        break;
		    case ParamVector.TPE_PROP_RET:
		    	pe = new ParamElementPropRet();
		    	break;
		    case ParamVector.TPE_CHAR:
		    	pe = new ParamElementChar();
		    	break;
		    case ParamVector.TPE_DISPLAY:
		    	pe = new ParamElementDISPLAY();
		    	break;
		    case ParamVector.TPE_MENU:
		        pe = new ParamElementMenu();
		        break;
		    case ParamVector.TPE_VECTOR_TOOL_B:
		        pe = new ParamElementVectorToolB();
		        break;
			case ParamVector.TPE_A_CHAR:
		       	pe = new ParamElementArrayChar();
		       	break;
		    case ParamVector.TPE_INQUIRE:
		    	pe = new ParamElementInquire();
		    	break;
			case ParamVector.TPE_FONT:
		       	pe = new ParamElementFont();
		       	break;
			default:
				// Any code without a case, including unassigned values and TPE_GENERIC, becomes a
				// ParamElementGeneric carrying the code. The byte is widened with its sign, so
				// 0xFF arrives as -1.
				pe = new ParamElementGeneric((short)t);
			}
			// The element consumes its own data right after its tag. If it reads more or less than
			// the writer wrote, every later element is misread.
			pe.readExternal(in);
			add(pe);
		}
	}

	/**
	 * The object implements the writeExternal method to save its
	 * contents by calling the methods of DataOutput for primitive
	 * types and writeObject for objects, strings and arrays.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		ParamVElement[] elems;
		out.writeBoolean(isRemote);
		// Working on a snapshot keeps the count written here equal to the number of elements
		// written below, even if another thread changes the vector meanwhile.
		elems = toArray();
		out.writeInt(elems.length);

		byte t = -1;
		for (int i=0; i<elems.length; i++) {
			t = -1;
			// Matching is by exact class, so a subclass of a listed class is not matched here. It
			// reaches the final branch, which casts to ParamElementGeneric. For classes that serve
			// several codes, the code is taken from the element itself.
			if (elems[i].getClass() == ParamElementBoolean.class)
				t = ParamVector.TPE_BOOLEAN;
			else if (elems[i].getClass() == ParamElementInt.class)
				t = elems[i].getClassType();
			else if (elems[i].getClass() == ParamElementFloat.class)
				t = ParamVector.TPE_FLOAT;
			else if (elems[i].getClass() == ParamElementString.class)
				t = ParamVector.TPE_STRING;
			else if (elems[i].getClass() == ParamElementChar.class)
				t = ParamVector.TPE_CHAR;
			else if (elems[i].getClass() == ParamElementDISPLAY.class)
				t = ParamVector.TPE_DISPLAY;
			else if (elems[i].getClass() == ParamElementIntString.class)
				t = ParamVector.TPE_INT_STRING;
			else if (elems[i].getClass() == ParamElementIntInt.class)
				t = elems[i].getClassType();
			else if (elems[i].getClass() == ParamElementIntChar.class)
				t = ParamVector.TPE_INT_CHAR;
			else if (elems[i].getClass() == ParamElementIntBoolean.class)
				t = ParamVector.TPE_INT_BOOLEAN;
		    else if (elems[i].getClass() == ParamElementPropArrayInt.class)
		        t = elems[i].getClassType();
		    else if (elems[i].getClass() == ParamElementPropArrayString.class)
		        t = elems[i].getClassType();
		    else if (elems[i].getClass() == ParamElementPropInt.class)
		        t = elems[i].getClassType();
		    else if (elems[i].getClass() == ParamElementPropString.class)
		        t = elems[i].getClassType();
		    else if (elems[i].getClass() == ParamElementPropRet.class)
		        t = ParamVector.TPE_PROP_RET;
			else if (elems[i].getClass() == ParamElementArrayFloat.class)
				t = ParamVector.TPE_A_FLOAT;
			else if (elems[i].getClass() == ParamElementArrayChar.class)
				t = ParamVector.TPE_A_CHAR;
			else if (elems[i].getClass() == ParamElementArrayInt.class)
				t = elems[i].getClassType();
			else if (elems[i].getClass() == ParamElementIntArrayInt.class)
				t = elems[i].getClassType();
			else if (elems[i].getClass() == ParamElementImage.class)
				t = ParamVector.TPE_IMAGE;
			else if (elems[i].getClass() == ParamElementLocation.class)
				t = ParamVector.TPE_LOCATION;
			else if (elems[i].getClass() == ParamElementSize.class)
				t = ParamVector.TPE_SIZE;
			else if (elems[i].getClass() == ParamElementWindowCell.class)
				t = ParamVector.TPE_WINDOW_CELL;
			else if (elems[i].getClass() == ParamElementWindowLocation.class)
				t = ParamVector.TPE_WINDOW_LOCATION;
			else if (elems[i].getClass() == ParamElementMenu.class)
			    t = ParamVector.TPE_MENU;
			else if (elems[i].getClass() == ParamElementVector.class)
				t = ParamVector.TPE_VECTOR;
			else if (elems[i].getClass() == ParamElementVectorTD.class)
				t = ParamVector.TPE_VECTOR_TD;
			else if (elems[i].getClass() == ParamElementVectorToolB.class)
				t = ParamVector.TPE_VECTOR_TOOL_B;
			else if (elems[i].getClass() == ParamVElement.class)
				t = ParamVector.TPE_NULL;
			else if (elems[i].getClass() == ParamElementInquire.class)
				t = ParamVector.TPE_INQUIRE;
			else if (elems[i].getClass() == ParamElementFont.class)
				t = ParamVector.TPE_FONT;
			else 
				t = ((ParamElementGeneric)elems[i]).getClassType();
			// The tag must precede the element data because readExternal picks the class from it
			// before reading that data.
			out.writeByte(t);
			elems[i].writeExternal(out);
		}
	}
}
