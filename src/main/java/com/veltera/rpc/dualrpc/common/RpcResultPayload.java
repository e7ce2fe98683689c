/*
 * Sent back as an RPC_RESULT message after a call that asked for results, holding the return
 * value, null for a void method.
 */
package com.veltera.rpc.dualrpc.common;

import java.io.Serializable;

/**
 * The value returned by a call, with the id of the call message it answers.
 */
public class RpcResultPayload implements Serializable {
    private static final long serialVersionUID = 1L;
    private Object resultObject;
    /**
     * Key into the call-waiting registry for the waiting caller.
     */
    private int originatingRpcCallMessageId;

    public RpcResultPayload(Object resultObject, int originatingRpcCallMessageId) {
        this.resultObject = resultObject;
        this.originatingRpcCallMessageId = originatingRpcCallMessageId;
    }

    public Object getResultObject() {
        return resultObject;
    }

    public int getOriginatingRpcCallMessageId() {
        return originatingRpcCallMessageId;
    }
}
