package com.veltera.rts;

/**
 * Marks a library routine of the DCI database interface.
 */
public interface DciCall {
}
