package com.veltera.interfaces.compiler;

/**
 * A switch of SPECIAL-NAMES.
 */
public interface ISwitch {
}
