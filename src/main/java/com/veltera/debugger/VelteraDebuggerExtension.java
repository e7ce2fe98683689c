package com.veltera.debugger;

/**
 * Marks a program compiled with jump support (-dx).
 */
public interface VelteraDebuggerExtension {
}
