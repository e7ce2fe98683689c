/*
 * Defers the work: it returns a task for one source unit, run later through call.
 */
package com.veltera.compiler.bincode;

/**
 * Turns a generated source file into binary code.
 */
public interface BinaryCodeGenerator {
	Callable getCompilationTask(String sourceUnit);
}
