package com.veltera.rts;

/**
 * An object reference or handle item of either runtime.
 */
public interface IObjectVar extends INumericVar {
	/** The object whose handle this item holds. */
	Object getId();
	/** Releases the object held. */
	void free();
}
