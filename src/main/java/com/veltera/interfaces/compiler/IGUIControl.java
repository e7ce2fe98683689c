package com.veltera.interfaces.compiler;

/**
 * A graphical control of the SCREEN SECTION or of a statement.
 */
public interface IGUIControl {
}
