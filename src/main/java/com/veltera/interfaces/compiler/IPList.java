package com.veltera.interfaces.compiler;

/**
 * A list of properties.
 */
public interface IPList {
}
