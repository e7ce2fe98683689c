package com.veltera.interfaces.compiler;

/**
 * A preprocessor that reads its text from an IPreProcessorReaderProvider.
 */
public interface IRealTimePreProcessor {
}
