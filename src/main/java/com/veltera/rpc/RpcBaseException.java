/*
 * Base exception for RPC errors that keeps its cause in its own field: initCause overwrites that
 * field on every call instead of following Throwable's set-once rule, and getCause returns it.
 */
package com.veltera.rpc;

/**
 * This is the base class for all RPC exceptions 
 */
public class RpcBaseException extends Exception {
    private Throwable cause;

    public RpcBaseException() {
    }

    public RpcBaseException(String message) {
        super(message);
    }

    public RpcBaseException(String message, Throwable cause) {
        super(message);
        initCause(cause);
    }

    public RpcBaseException(Throwable cause) {
        initCause(cause);
    }

    public Throwable getCause() {
        return cause;
    }

    public Throwable initCause(Throwable cause) {
        this.cause = cause;
        return this;
    }

}
