package com.veltera.rts;

/**
 * Marks a program that stays loaded once called.
 */
public interface IsResident {
}
