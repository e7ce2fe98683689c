package com.veltera.rts;

/**
 * Marks a numeric item whose sign encoding follows the runtime options.
 */
public interface SignEncOpt {
}
