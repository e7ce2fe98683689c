package com.veltera.easydb;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The Class PList.
 */
public class PList {
    
    /** The curr idx. */
    private int curr_idx = -1;
    
    /** The size. */
    private int size = 0;
    
    /** The vec. */
    private Vector<Object> vec;
    
	/**
	 *  Manages the linked list of Objects.
	 */
	public PList() {
	    // The list keeps a cursor, curr_idx, where -1 means no current item; size always equals
	    // the vector's element count.
	    vec=new Vector<Object>();
	}

	/**
	 * Adds a node at the end of the list.
	 *
	 * @param t          the Object.
	 */
	void addItemObject( Object t ) {
	    vec.addElement(t);
        // The cursor moves one place forward, so it lands on the new item only if it was on the
        // last item before; on an empty list it goes from -1 to 0.
        curr_idx++;
        size++;
    }

	/**
	 * Adds a list at the end of the list.
	 *
	 * @param l          the list.
	 */
	void addListObject( PList l ) {
		// Appends the other list's items by reference; this list's cursor does not move.
		int isize=l.size;
		for (int i=0; i<isize; i++) {
		    vec.addElement(l.vec.elementAt(i));
		}
        size += isize;
	}

    /**
     * Return first item of the list.
     *
     * @return First item or null.
     */
    Object getFirstObject() {
    	if (size>0) {
    		return vec.elementAt(curr_idx=0);
    	}
    	else {
    		return null;
    	}
    }

    /**
     * Return last item of the list.
     *
     * @return Last item or null.
     */
    Object getLastObject() {
    	if (size>0) {
    		return vec.elementAt(curr_idx=size-1);
    	}
    	else {
    		return null;
    	}
    }

    /**
     * Return next item of the list.
     *
     * @return Next item or null.
     */
    Object getNextObject() {
        Object Return;
	    // At the end the cursor steps back, so it stays on the last item and further calls keep
	    // returning null.
	    if (++curr_idx<size) {
    		Return = vec.elementAt(curr_idx);
    	}
    	else {
    		Return = null;
    		curr_idx--;
    	}
    	return Return;
    }

    /**
     * Return previous item of the list.
     *
     * @return Previous item or null.
     */
    Object getPreviousObject() {
        Object Return;
        // From -1 this goes to -2 and is then restored, so the cursor never drops below -1.
        if (--curr_idx>=0) {
    		Return = vec.elementAt(curr_idx);
    	}
    	else {
    		Return = null;
    		curr_idx++;
    	}
    	return Return;
    }

    /**
     * Return current item of the list.
     *
     * @return Current item or null.
     */
    Object getCurrentObject() {
        Object Return = null;
        try {
        	// elementAt throws for -1 or for an index past the end; both cases return null.
        	Return = vec.elementAt(curr_idx);
        }
        catch (ArrayIndexOutOfBoundsException e) { }
        return Return;
    }

    /**
     * Return item at position of the list.
     *
     * @return Item at position or null.
     */
    Object getAtObject(int at) {
        Object Return;
        if (at>=0 && at<size) {
        	Return = vec.elementAt(at);
        	// An out-of-range position returns null and leaves the cursor where it was.
        	curr_idx = at;
        }
        else {
            Return = null;
        }
        return Return;
    }

    /**
     * Delete current item on the list.
     *
     * @return Current item or null.
     */
    Object deleteCurrentObject() {
        Object Return;
        if (curr_idx>=0 && curr_idx<size) {
	        vec.removeElementAt(curr_idx);
	        size--;
			// The next item slides into curr_idx; the cursor steps back only when the last item
			// was removed. Example: [a,b,c] with cursor 2 becomes [a,b] with cursor 1 and returns
			// b.
			if (curr_idx==size) {
			    curr_idx--;
			}
			if (curr_idx>=0) {
				Return = vec.elementAt(curr_idx);
	        }
			else {
				Return = null;			
        	}
        }
        else {
        	Return = null;
        }
    	return Return;
    }
    
    Object elementAtObject(int i) {
    	// No range check and no cursor move; a bad index throws.
    	return vec.elementAt(i);
    }
    
    boolean deleteObject(Object obj) {
    	// Removes the first equal item but leaves the cursor as it is, so the cursor may then
    	// point at another item or past the end.
    	if (vec.removeElement(obj)) {
    		size--;
    		return true;
    	}
    	else {
    		return false;
    	}
    }

	/**
	 * Return Item number.
	 *
	 * @return Int.
	 */
	public int getItemNum() {
		return size;
	}

    /**
     * Return current index.
     *
     * @return Current index or -1.
     */
    int getCurrentIndex() {
        return curr_idx;
    }
    
    Enumeration<Object> elements() {
    	return vec.elements();
    }
    
    Object[] toArray(Object[] a) {
    	return vec.toArray(a);
    }
    
    boolean exists(Object o) {
    	Enumeration<Object> en = vec.elements();
    	while (en.hasMoreElements()) {
    		// o must not be null; matching uses equals.
    		if (o.equals(en.nextElement())) {
    			return true;
    		}
    	}
    	return false;
    }
    
    boolean isEmpty() {
    	return vec.isEmpty();
    }
    
    boolean atEnd() {
    	// Also true on an empty list, where both sides are -1.
    	return curr_idx==size-1;
    }
    
    @Override
    public String toString() {
    	return vec.toString();
    }
}
