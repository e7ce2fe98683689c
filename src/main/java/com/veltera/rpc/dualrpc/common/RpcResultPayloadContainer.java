/*
 * Shared between a caller waiting on its monitor and the RpcWorker that fills it under the same
 * lock, then calls notifyAll.
 */
package com.veltera.rpc.dualrpc.common;

/**
 * Where a waiting call receives its answer: the payload type (2 result, 3 fault; 0 while none
 * came) and the payload.
 */
public class RpcResultPayloadContainer {
    /**
     * RpcWorker sets this after the payload, inside the same synchronized block, so it changes
     * from 0 only together with the payload.
     */
    private int rpcResultPayloadType;
    private Object rpcMessagePayload;

    public RpcResultPayloadContainer() {
    }

    public int getRpcResultPayloadType() {
        return rpcResultPayloadType;
    }

    public void setRpcResultPayloadType(int rpcResultPayloadType) {
        this.rpcResultPayloadType = rpcResultPayloadType;
    }

    public Object getRpcMessagePayload() {
        return rpcMessagePayload;
    }

    public void setRpcMessagePayload(Object rpcMessagePayload) {
        this.rpcMessagePayload = rpcMessagePayload;
    }
}
