/*
 * Raised by session send and receive; DualRpcServerDispatcher treats it as the end of the session.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.rpc.RpcBaseException;

/**
 * A message could not be sent or received because the session is closed or suspended.
 */
public class SessionException extends RpcBaseException {
    private static final long serialVersionUID = 1L;

    public SessionException(String message) {
        super(message);
    }
}
