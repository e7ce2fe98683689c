package com.veltera.interfaces.compiler;

/**
 * An ENTRY point.
 */
public interface IEntry {
}
