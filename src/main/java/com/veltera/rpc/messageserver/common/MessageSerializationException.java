/*
 * Unchecked-style runtime error for message streams; the cause form uses the cause's text as its
 * message.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.rpc.RpcBaseException;

/**
 * A message could not be written to or read from the stream.
 */
public class MessageSerializationException extends RpcBaseException {
    private static final long serialVersionUID = 1L;

    public MessageSerializationException(String message) {
        super(message);
    }

    public MessageSerializationException(Throwable cause) {
        // A null cause gives a null message instead of a NullPointerException.
        super(cause != null ? cause.toString() : null, cause);
    }
}
