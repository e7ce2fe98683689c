/*
 * Wraps an IOException as the cause, so the underlying I/O failure stays reachable through
 * getCause.
 */
package com.veltera.compiler.bincode;

import java.io.IOException;

/**
 * A failure of a binary code generation step after the compiler itself succeeded.
 */
public class BinaryCodeGeneratorException extends Exception {
	public BinaryCodeGeneratorException(String msg, IOException cause) {
		super(msg, cause);
	}
}
