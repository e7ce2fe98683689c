/*
 * Gives each server-side handler the dispatcher of the session it belongs to, fixed when the
 * handler is built.
 */
package com.veltera.rpc.dualrpc.server;

import com.veltera.rpc.dualrpc.common.IRpcHandler;

/**
 * Base of the server-side handlers. The dispatcher of each new session makes one instance of
 * every registered handler class through its (DualRpcServerDispatcher) constructor.
 */
public abstract class AbstractServerRpcHandler implements IRpcHandler {
    /**
     * Final, so a handler stays bound to one session for its whole life.
     */
    private final DualRpcServerDispatcher dispatcher;

    public AbstractServerRpcHandler(DualRpcServerDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public DualRpcServerDispatcher getDispatcher() {
        return dispatcher;
    }
}
