package com.veltera.compiler;

import java.io.Reader;

/**
 * A chain of source pre-processors handed to the PreProcessor as its Reader. The PreProcessor
 * keeps it and wraps every copy file it opens with init; each copy file gets its own duplicate.
 */
public abstract class PreProcsChain extends Reader {
	/** Returns a reader that runs the chain over rd. */
	public abstract Reader init(Reader rd);

	/** Returns a new chain with the same pre-processors and a fresh state. */
	public abstract PreProcsChain duplicate();
}
