/*
 * Carries only a message text and no cause, through the RpcBaseException message constructor.
 */
package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.RpcBaseException;

/**
 * A session method was used before connect().
 */
public class NotConnectedException extends RpcBaseException {
    private static final long serialVersionUID = 1L;

    public NotConnectedException(String message) {
        super(message);
    }
}
