/*
 * Gives every call failure one type; the cause form uses the cause's toString as its message, and
 * a null cause gives a null message.
 */
package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.RpcBaseException;

/**
 * A remote call that failed: no connection, a timeout, or a fault sent back by the peer (then the
 * message is the peer's fault text).
 */
public class CallException extends RpcBaseException {
    private static final long serialVersionUID = 1L;

    public CallException(String message) {
        super(message);
    }

    public CallException(Throwable cause) {
        super(cause != null ? cause.toString() : null, cause);
    }
}
