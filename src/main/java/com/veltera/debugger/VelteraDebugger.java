package com.veltera.debugger;

/**
 * Marks a program compiled for the debugger (-d); Isrun -info reports it as "debug".
 */
public interface VelteraDebugger {
}
