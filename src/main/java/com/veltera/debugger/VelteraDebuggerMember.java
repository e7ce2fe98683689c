package com.veltera.debugger;

/**
 * Marks a member class of a program compiled for debugging.
 */
public interface VelteraDebuggerMember {
}
