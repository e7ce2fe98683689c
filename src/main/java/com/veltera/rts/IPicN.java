package com.veltera.rts;

/**
 * Marks a national (PIC N) item.
 */
public interface IPicN {
}
