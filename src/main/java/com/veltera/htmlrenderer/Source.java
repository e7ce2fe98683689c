package com.veltera.htmlrenderer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * A wrapper for an InputStream that allows to access and "unget" chars
 * reading on the fly.
 *
 */
class Source {
	private final InputStreamReader input;
	int lookAhead = -1;

	public Source(InputStream is) {
		input = new InputStreamReader(is);
	}

	/**
	 * The pushed-back char, if any, is returned before reading further. -1 means end of input.
	 */
	public int getChar() throws IOException {
		int result;

		if (lookAhead < 0) {
			result = input.read();
		} else {
			result = lookAhead;
			lookAhead = -1;
		}
		return result;
	}

	/**
	 * Only one char can be pending. A second unget before a read throws.
	 */
	public void ungetChar(int c) {
		if (lookAhead < 0)
			lookAhead = c;
		else
			throw new RuntimeException("ungetChar!!");
	}
}
