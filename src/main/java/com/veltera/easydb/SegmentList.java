package com.veltera.easydb;

/**
 *  Manages the linked list of Segments.
 */
public class SegmentList extends PList {
    
    /** The max seg. */
    private int max_seg = 0;

	/**
	 * Adds a node at the end of the list.
	 *
	 * @param t          the Segment.
	 */
    void addItem( Segment t ) {
        // max_seg goes up on every addItem and down on every deleteCurrent. addListObject and
        // deleteObject leave it unchanged.
        max_seg++;
        addItemObject(t);
    }

    /**
     * Return first item of the list.
     *
     * @return First item or null.
     */
    public Segment getFirst() {
        return (Segment) getFirstObject();
    }

    /**
     * Return last item of the list.
     *
     * @return Last item or null.
     */
    public Segment getLast() {
        return (Segment) getLastObject();
    }

    /**
     * Return next item of the list.
     *
     * @return Next item or null.
     */
    public Segment getNext() {
        return (Segment) getNextObject();
    }

    /**
     * Return previous item of the list.
     *
     * @return Previous item or null.
     */
    public Segment getPrevious() {
        return (Segment) getPreviousObject();
    }
    
    /**
     * Return current item of the list.
     *
     * @return current item or null.
     */
    public Segment getCurrent() {
        return (Segment) getCurrentObject();
    }

    /**
     * Return item at position of the list.
     *
     * @return Item or null.
     */
    public Segment getAt( int at ) {
        return (Segment) getAtObject(at);
    }

    /**
     * Delete current item on the list.
     *
     * @return Current item or null.
     */
    public Segment deleteCurrent() {
        // This counts down even when the cursor is off the list and nothing is removed.
        max_seg--;
        return (Segment) deleteCurrentObject();
    }
    
	/**
	 * Return Segment number.
	 *
	 * @return Max Segment
	 */
	public int getMaxSeg() {
		return max_seg;
	}
}
