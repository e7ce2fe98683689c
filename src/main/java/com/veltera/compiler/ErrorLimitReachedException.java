/*
 * Unchecked, so it passes through parser methods without being declared; Pcc.compile catches it
 * and marks the result failed.
 */
package com.veltera.compiler;

/**
 * Thrown by the error printers when the number of severe errors reaches the configured maximum.
 */
public class ErrorLimitReachedException extends RuntimeException {
	public ErrorLimitReachedException() {
	}
}
