package com.veltera.interfaces.debugger;

/**
 * A position in a debugger command line, to rewind to.
 */
public interface IDebugTMMarker {
}
