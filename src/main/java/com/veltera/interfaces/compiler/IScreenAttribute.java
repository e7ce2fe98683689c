package com.veltera.interfaces.compiler;

/**
 * The attributes of a screen item or of a screen statement.
 */
public interface IScreenAttribute {
}
