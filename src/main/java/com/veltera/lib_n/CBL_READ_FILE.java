/*
 * Exposes com.veltera.lib.CBL_READ_FILE here, constructed with the value 16.
 */
package com.veltera.lib_n;

public class CBL_READ_FILE extends com.veltera.lib.CBL_READ_FILE {
	public CBL_READ_FILE(){
		super(16);
	}
}
