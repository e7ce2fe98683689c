package com.veltera.rts;

/**
 * Marks an INITIAL program: every CALL gets it in its initial state.
 */
public interface IsInitial {
}
