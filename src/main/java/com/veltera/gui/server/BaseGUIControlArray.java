/*
 * Holds controls in a one- or two-dimensional array addressed by 1-based indexes, and links each
 * stored control back to the array and to its 0-based position. A dim2 of zero or less gives the
 * one-dimensional form. Lookups return null for any index outside the sizes given at construction.
 */
package com.veltera.gui.server;

public class BaseGUIControlArray {
    private BaseGUIControl[] occurs1 = null;
    private BaseGUIControl[][] occurs2 = null;

    /**
     * Highest valid 0-based index in each dimension; level2 is -1 for a one-dimensional array,
     * which keeps two-index lookups away from occurs2.
     */
    private int level1 = -1;
    private int level2 = -1;
    
    public  BaseGUIControlArray(int dim1) {
        this(dim1, 0);
    }
    
    public  BaseGUIControlArray(int dim1, int dim2) {
        if (dim2 > 0) {
            occurs2 = new BaseGUIControl[dim1][dim2];
        } else { 
            occurs1 = new BaseGUIControl[dim1];
        }
        level1 = dim1 - 1;
        level2 = dim2 - 1;
    }
    
    public void add(int index1, BaseGUIControl bgc) {
        add(index1, 0, bgc);
    }

    public void add(int index1, int index2, BaseGUIControl bgc) {
        // A positive index2 writes into the two-dimensional array, e.g. (2, 3) fills
        // occurs2[1][2]. Otherwise a positive index1 fills occurs1, and an index1 of zero stores
        // nothing and sets no back-links.
        if (index2 > 0) {
            occurs2[index1 -1][index2 -1] = bgc;
            bgc.setIndex2inoccurs(index2 - 1);
        } else {
            if (index1 > 0) {
                occurs1[index1 - 1] = bgc;
            }
        }
        if (index1 > 0) {
            bgc.setIndex1inoccurs(index1 - 1);
            bgc.setParentArray(this);
        }
    }
        
    public BaseGUIControl getElement(int[] idxs) {
		BaseGUIControl result = null;
        int i = -1;
        int j = -1;
        if (idxs.length > 0) {
        	i = idxs[0] - 1;
        }
        if (idxs.length == 2) {
        	j = idxs[1] - 1;
        }
        // With two in-range indexes, occurs2 is read; otherwise, for a one-dimensional array, only
        // the first index counts, e.g. {3} returns occurs1[2]. Out-of-range indexes give null.
        if (i >= 0 && j >= 0 && i <= level1 && j <= level2) {
        	result = occurs2[i][j];
        } else {
	        if (occurs1 != null && i >= 0 && i <= level1) {
	            result = occurs1[i];
	        }        		
        }
        return result;
    }

    public BaseGUIControl getElement(int idx) {
		BaseGUIControl result = null;
        int i = idx - 1;
        if (occurs1 != null && i >= 0 && i <= level1) {
            result = occurs1[i];
        }
        return result;
    }
}
