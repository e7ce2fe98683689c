/*
 * Holds one column's width and height. Every size setter writes the same pair, so preferred,
 * minimum and maximum sizes share one value, and getSize returns a new Dimension on each call.
 */
package com.veltera.gui.client.awt;

import java.awt.Dimension;

public class TableColumn {

	private int width;
	private int minWidth;
	private int maxWidth;
	private int height;

	public void setSize(Dimension dimension)
	{
		width = dimension.width;
		height = dimension.height;
	}

	public void setPreferredSize(Dimension dimension)
	{
		setSize(dimension);
    }
    
	public void setMinimumSize(Dimension dimension)
    {
	    setSize(dimension);
    }
    
	public void setMaximumSize(Dimension dimension)
    {
	    setSize(dimension);
    }
    
	public Dimension getSize()
	{
	    // A fresh object, so a caller changing it leaves the column's fields untouched.
	    return new Dimension(width, height);
	}
	
	public Dimension getPreferredSize() {
	    return getSize();
	}

	public void setPreferredWidth(int w) {
		width=w;
	}
	
	public void setMinWidth(int w) {
	    minWidth=w;
	}
	
	public void setMaxWidth(int w) {
	    maxWidth= w;
	}
	
	public int getPreferredWidth(){
	    return width;
	}

	public int getWidth()

    {
        return width;
    }

	
	
}
