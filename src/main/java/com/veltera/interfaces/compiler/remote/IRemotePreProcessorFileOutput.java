package com.veltera.interfaces.compiler.remote;

/**
 * The files a remote pre-processor produced.
 */
public interface IRemotePreProcessorFileOutput extends java.io.Serializable {
}
