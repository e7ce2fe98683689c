/*
 * Behaves as CBL_OPEN_FILE except that getCreateFlags returns 0x0240.
 */
package com.veltera.lib;

/**
 * Implement Call to CBL_CREATE_FILE
 */
public class CBL_CREATE_FILE extends CBL_OPEN_FILE
{
	public CBL_CREATE_FILE() {
		super();
	}
	
	protected CBL_CREATE_FILE(int compopt) {
		super(compopt);
	}
	
	protected int getCreateFlags() {
		return 0x0240;
	}
}
