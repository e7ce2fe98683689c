package com.veltera.rts_n;

/**
 * Marks the file-handling classes of the Memory runtime.
 */
public interface IOConstants extends com.veltera.rts.IOConstants {
}
