package com.veltera.interfaces.compiler;

/**
 * A list of property values.
 */
public interface IPropElementList {
}
