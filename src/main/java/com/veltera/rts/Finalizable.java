/*
 * A single-method contract: implementers free their resources in myFinalize.
 */
package com.veltera.rts;

/**
 * A per-thread runtime object that releases what it holds when its thread's runtime ends.
 */
public interface Finalizable {
	void myFinalize();
}
