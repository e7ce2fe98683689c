/*
 * A single-method task whose result comes back as an Object; failures propagate.
 */
package com.veltera.compiler.bincode;

/**
 * One compilation of a source unit to binary code; call returns the compiler's exit code.
 */
public interface Callable {
	Object call() throws Exception;
}
