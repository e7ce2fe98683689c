/*
 * Serves c-tree indexed files under the ctreej name by inheriting all of DynamicCtree's behavior
 * unchanged.
 */
package com.veltera.io;

/**
 * The c-tree indexed file handler under the name <code>ctreej</code> of .file.index
 * ("c-tree RTG - Java Interface"). It works as DynamicCtree does, through the native c-tree
 * interface (intf.Ctree), so it needs the same "ctree" library.
 */
public class DynamicCtreeJ extends DynamicCtree {

	public DynamicCtreeJ() {
		super();
	}
}
