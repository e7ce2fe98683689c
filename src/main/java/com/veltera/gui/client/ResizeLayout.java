/*
 * Lays out controls by adding the container's growth since origSize: x and width shift by the
 * width change, y and height by the height change.
 */
package com.veltera.gui.client;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;

public class ResizeLayout extends VelteraLayout {

	private int currWidth, currHeight; // windows current size

	public ResizeLayout(Container container) {
        super(container);
    }

	protected void layoutContainer (Dimension currSize) {
        currWidth=currSize.width;
        currHeight=currSize.height;
        super.layoutContainer(currSize);
	}

	/**
	 * Original width 400 and current width 500 turn a control at x 10 with width 100 into x 110
	 * with width 200; shrinking gives negative deltas.
	 */
	protected int getNewWidth (Rectangle origBounds) {
		return (origBounds.width+currWidth-origSize.width);
	}

	protected int getNewHeight (Rectangle origBounds) {
		return (origBounds.height+currHeight-origSize.height);
	}

	protected int getNewX (Rectangle origBounds) {
		return (origBounds.x+currWidth-origSize.width);
	}

	protected int getNewY (Rectangle origBounds) {
		return (origBounds.y+currHeight-origSize.height);
	}

}
