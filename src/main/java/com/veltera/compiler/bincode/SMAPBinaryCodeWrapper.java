/*
 * Wraps another generator and, after a compilation that returns Integer 0, builds an SMAPGenerator
 * for the unit; an IOException there is raised as a BinaryCodeGeneratorException.
 */
package com.veltera.compiler.bincode;

import com.veltera.compiler.SMAPGenerator;

import java.io.IOException;

public class SMAPBinaryCodeWrapper implements BinaryCodeGenerator {
	private static final Integer ZERO = new Integer(0);

	private final BinaryCodeGenerator delegate;

	public SMAPBinaryCodeWrapper(BinaryCodeGenerator delegate) {
		this.delegate = delegate;
	}

	public Callable getCompilationTask(final String sourceUnit) {
		final Callable delegateCall = delegate.getCompilationTask(sourceUnit);
		return new Callable() {
			public Object call() throws Exception {
				Object ret = delegateCall.call();
				if (ret != null && ret.equals(ZERO)) {
					try {
						// The last five characters are cut off, so out/Prog.java is passed as
						// out/Prog.
						new SMAPGenerator(sourceUnit.substring(0, sourceUnit.
                                length() - 5));
					} catch (IOException e) {
						throw new BinaryCodeGeneratorException(
								"Debug info not added", e);
					}
				}
				return ret;
			}
		};
	}
}
