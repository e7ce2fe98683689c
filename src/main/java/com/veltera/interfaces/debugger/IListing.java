/*
 * Maps source lines to listing lines; the file index picks which copy file a line belongs to.
 */
package com.veltera.interfaces.debugger;

/**
 * A source listing with the copy files expanded.
 */
public interface IListing {
	String[] getLines();
	int toListingLine(int cblLine, IFilename file, int fileIndex);
	int toListingLine(int cblLine, int fileIndex);
	int getLength();
}
