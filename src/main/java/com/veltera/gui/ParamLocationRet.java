/*
 * A mutable holder with public fields and no methods: the placing code fills it in and the caller
 * reads the fields directly. Lines and columns are floats, so fractional positions are kept.
 */
package com.veltera.gui;

/**
 * What placing a control at a line and column gives back: its pixel bounds, the line and column
 * it ended at, the window's current line and column saved on the way, and whether its width still
 * follows its content.
 */
public class ParamLocationRet {
	public int boundsX;
	public int boundsY;
	public int boundsWIDTH;
	public int boundsHEIGHT;
	public float linePosition;
	public float columnPosition;
	public float saveCurrentLine;
	public float saveCurrentColumn;
	public boolean addWidthControl;
}
