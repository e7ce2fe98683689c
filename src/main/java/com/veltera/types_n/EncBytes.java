package com.veltera.types_n;

/**
 * Marks an edited item whose memory holds encoded characters.
 */
public interface EncBytes {
}
