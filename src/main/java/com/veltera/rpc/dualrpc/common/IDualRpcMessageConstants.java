/*
 * RpcWorker switches on these byte values and ignores any other payload type.
 */
package com.veltera.rpc.dualrpc.common;

/**
 * Payload types of the DualRpc messages.
 */
public interface IDualRpcMessageConstants {
    public static final byte RPC_CALL = 1;
    public static final byte RPC_RESULT = 2;
    public static final byte RPC_FAULT = 3;
}
