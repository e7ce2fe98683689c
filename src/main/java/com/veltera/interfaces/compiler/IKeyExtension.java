package com.veltera.interfaces.compiler;

/**
 * A record key of a SELECT.
 */
public interface IKeyExtension {
}
