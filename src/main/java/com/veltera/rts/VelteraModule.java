package com.veltera.rts;

/**
 * Code whose paragraphs can be performed by number: a program, or a module of one that the GUI
 * runs as an event procedure.
 */
public interface VelteraModule {
	/** Runs the paragraphs from begin through end. */
	void perform(int begin, int end);
}
