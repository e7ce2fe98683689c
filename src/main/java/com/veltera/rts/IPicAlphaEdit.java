package com.veltera.rts;

/**
 * An alphanumeric edited item of either runtime.
 */
public interface IPicAlphaEdit extends ICobolVar {
}
