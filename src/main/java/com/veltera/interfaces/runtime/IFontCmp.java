package com.veltera.interfaces.runtime;

/**
 * A font of the runtime (gui.server.FontCmp) as the runtime's public interface hands it out
 * (rts.RuntimeImpl).
 */
public interface IFontCmp {
}
