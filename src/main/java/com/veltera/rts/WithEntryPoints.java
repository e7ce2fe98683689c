/*
 * Extends VelteraCall, so such a program keeps the plain call(Object[]) alongside the indexed
 * form.
 */
package com.veltera.rts;

/**
 * A program with ENTRY points: each name of getEntryPoints() is called through call(int, Object[])
 * with its index.
 */
public interface WithEntryPoints extends VelteraCall {
	String[] getEntryPoints();

	Object call(int ep, Object[] argv);
}
