package com.veltera.interfaces.compiler;

/**
 * A CALL statement.
 */
public interface ICall {
}
