package com.veltera.interfaces.compiler.remote;

/**
 * An external pre-processor that the remote compiler server runs.
 */
public interface IRemotePreProcessor {
}
