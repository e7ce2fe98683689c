package com.veltera.interfaces.compiler.remote;

/**
 * The environment a remote pre-processor runs with.
 */
public interface IRemoteEnvironment {
}
