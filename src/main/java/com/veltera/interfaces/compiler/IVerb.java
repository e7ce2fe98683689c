package com.veltera.interfaces.compiler;

/**
 * A statement.
 */
public interface IVerb {
}
