/*
 * Plain holder with public, unchecked fields that start at zero.
 */
package com.veltera.easydb;

/**
 * One segment of an index: its offset in the record and its size, in bytes.
 */
public class Segment {
	public int offset;
	public int size;
}
