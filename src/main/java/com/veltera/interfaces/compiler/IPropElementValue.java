package com.veltera.interfaces.compiler;

/**
 * A property value.
 */
public interface IPropElementValue {
}
