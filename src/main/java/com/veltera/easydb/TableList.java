package com.veltera.easydb;

/**
 *  Manages the linked list of Tables.
 */
public class TableList extends PList {
    
    /** The max seg. */
    private int max_seg = 0;

	/**
	 * Adds a node at the end of the list.
	 *
	 * @param t          the Table.
	 */
	void addItem( Table t ) {
		// max_seg goes up on every addItem and down on every deleteCurrent.
		max_seg++;
		addItemObject(t);
	}

    /**
     * Return first item of the list.
     *
     * @return First item or null.
     */
	public Table getFirst() {
        return (Table) getFirstObject();
    }

    /**
     * Return last item of the list.
     *
     * @return Last item or null.
     */
	public Table getLast() {
        return (Table) getLastObject();
    }

    /**
     * Return next item of the list.
     *
     * @return Next item or null.
     */
	public Table getNext() {
        return (Table) getNextObject();
    }

    /**
     * Return previous item of the list.
     *
     * @return Previous item or null.
     */
	public Table getPrevious() {
        return (Table) getPreviousObject();
    }
    
    /**
     * Return current item of the list.
     *
     * @return current item or null.
     */
	public Table getCurrent() {
        return (Table) getCurrentObject();
    }

    /**
     * Return item at position of the list.
     *
     * @return Item or null.
     */
	public Table getAt( int at ) {
        return (Table) getAtObject(at);
    }
    
    /**
     * Delete current item on the list.
     *
     * @return Current item or null.
     */
	public Table deleteCurrent() {
        // This counts down even when nothing is deleted because the cursor is off the list.
        max_seg--;
        return (Table) deleteCurrentObject();
    }
    
	/**
	 * Return table number.
	 *
	 * @return Max Table
	 */
	public int getMaxSeg() {
		return max_seg;
	}

}
