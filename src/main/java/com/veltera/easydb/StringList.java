package com.veltera.easydb;

/**
 * The Class StringList.
 */
public class StringList extends PList {
	/**
	 * Adds a node at the end of the list.
	 *  
	 * @param t String element
	 */
	void addItem( String t ) {
		addItemObject(t);
    }

	/**
	 * Adds a node at the end of the list if not exist.
	 *
	 * @param t          the String.
	 */
	void addIfNotExist( String t ) {
		// The scan moves the list's own cursor. Afterwards the cursor rests on the matching item,
		// or on the last item when nothing matched.
		String str = getFirst();
		while (str!=null) {
			// Matching ignores case. A null t never matches, so it is appended.
			if (str.equalsIgnoreCase(t)) {
				return;
			}
			str = getNext();
		}
		// The cursor is on the last item here, so addItemObject moves it onto the new string.
		addItemObject(t);
    }
    
    /**
     * Return first item of the list.
     *
     * @return First item or null.
     */
    public String getFirst() {
        return (String) getFirstObject();
    }

    /**
     * Return last item of the list.
     *
     * @return Last item or null.
     */
    public String getLast() {
        return (String) getLastObject();
    }

    /**
     * Return next item of the list.
     *
     * @return Next item or null.
     */
    public String getNext() {
        return (String) getNextObject();
    }

    /**
     * Return previous item of the list.
     *
     * @return Previous item or null.
     */
    public String getPrevious() {
        return (String) getPreviousObject();
    }

    /**
     * Return current item of the list.
     *
     * @return Current item or null.
     */
    public String getCurrent() {
        return (String) getCurrentObject();
    }

    /**
     * Return item at position of the list.
     *
     * @return Item or null.
     */
    public String getAt( int at ) {
        return (String) getAtObject(at);
    }

    /**
     * Delete current item on the list.
     *
     * @return Current item or null.
     */
    public String deleteCurrent() {
        return (String) deleteCurrentObject();
    }
    
}
