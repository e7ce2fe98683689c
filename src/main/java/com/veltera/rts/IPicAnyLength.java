package com.veltera.rts;

/**
 * Marks an item declared ANY LENGTH, whose size follows what is moved into it.
 */
public interface IPicAnyLength {
}
