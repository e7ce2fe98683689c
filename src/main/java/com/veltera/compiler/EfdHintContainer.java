/*
 * Owner that counts and receives the EfdHint objects parsed for it.
 */
package com.veltera.compiler;

/**
 * Collects the EFD hints of a file's records (FileDescriptor).
 */
public interface EfdHintContainer {
	int getHintCounter();
	void addHint(EfdHint h);
}
