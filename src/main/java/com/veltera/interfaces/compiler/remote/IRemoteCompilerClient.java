package com.veltera.interfaces.compiler.remote;

/**
 * The client of the remote compiler.
 */
public interface IRemoteCompilerClient {
}
