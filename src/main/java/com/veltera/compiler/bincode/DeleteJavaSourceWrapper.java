/*
 * Wraps another generator and deletes the Java source unit after its task returns Integer 0; any
 * other result, null included, leaves the file in place and is passed through.
 */
package com.veltera.compiler.bincode;

import java.io.File;

public class DeleteJavaSourceWrapper implements BinaryCodeGenerator {
    private static final Integer ZERO = new Integer(0);

    private final BinaryCodeGenerator delegate;

    public DeleteJavaSourceWrapper(BinaryCodeGenerator delegate) {
        this.delegate = delegate;
    }

    public Callable getCompilationTask(final String sourceUnit) {
        final Callable delegateCall = delegate.getCompilationTask(sourceUnit);
        return new Callable() {
            public Object call() throws Exception {
                Object ret = delegateCall.call();
                if (ret != null && ret.equals(ZERO)) {
                    // The boolean result of File.delete is ignored, so a failed delete goes
                    // unreported.
                    new File(sourceUnit).delete();
                }
                return ret;
            }
        };
    }

}
