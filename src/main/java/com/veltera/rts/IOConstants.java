/*
 * Numbers the WRITE ADVANCING modes from 1 to 6: each AFTER kind takes an odd value and its BEFORE
 * twin the next even one.
 */
package com.veltera.rts;

/**
 * Marks the file-handling classes of the byte[] runtime.
 */
public interface IOConstants {

	/* the type of WRITE ... ADVANCING (DynamicOutput.writeAdvancing); 0 is no advancing */
	int ADVANCING_AFTER = 1;
	int ADVANCING_BEFORE = 2;
	int ADVANCING_AFTER_PAGE = 3;
	int ADVANCING_BEFORE_PAGE = 4;
	int ADVANCING_AFTER_CHNL = 5;
	int ADVANCING_BEFORE_CHNL = 6;
}
