package com.veltera.gui;

/**
 * Implemented by the GUI classes of the runtime, both clients and the W$ library routines. It
 * declares nothing: the property, event and command numbers these classes compare are written in
 * them as literals, and property names map to numbers through ParamsValues.
 */
public interface Constants {
}
