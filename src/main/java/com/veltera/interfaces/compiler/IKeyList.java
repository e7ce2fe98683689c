package com.veltera.interfaces.compiler;

/**
 * The alternate keys of a SELECT.
 */
public interface IKeyList {
}
