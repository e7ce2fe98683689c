package com.veltera.rts;

/**
 * An object that a COBOL program holds by a handle (a window, a control, a font).
 */
public interface Handle {
	/** The kind of object. */
	int type();

	/** Releases the object. */
	void destroy();
}
