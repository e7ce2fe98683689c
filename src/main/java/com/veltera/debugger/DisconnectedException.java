/*
 * Unchecked exception with no message, fields or constructors of its own.
 */
package com.veltera.debugger;

public class DisconnectedException extends RuntimeException {
}
