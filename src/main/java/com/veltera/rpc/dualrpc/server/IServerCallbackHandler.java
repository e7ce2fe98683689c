/*
 * Notified by DualRpcServerDispatcher.run, if set, when that session's message loop ends on a
 * SessionException.
 */
package com.veltera.rpc.dualrpc.server;

/**
 * Told by the server dispatcher when the connection of its session is lost.
 */
public interface IServerCallbackHandler {
    public void brokenConnection();
}
