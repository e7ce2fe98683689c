/*
 * Sent back as an RPC_FAULT message when a call fails; RpcWorker fills the code with "Server" and
 * the message with the exception text and stack trace.
 */
package com.veltera.rpc.dualrpc.common;

import java.io.Serializable;

/**
 * The failure of a call, with the id of the call message it answers.
 */
public class RpcFaultPayload implements Serializable {
    private static final long serialVersionUID = 1L;
    private String faultCode;
    private String faultMessage;
    /**
     * Looked up in the call-waiting registry to find the caller still waiting for this answer.
     */
    private int originatingRpcCallMessageId;

    public RpcFaultPayload(String faultCode, String faultMessage, int originatingRpcCallMessageId) {
        this.faultCode = faultCode;
        this.faultMessage = faultMessage;
        this.originatingRpcCallMessageId = originatingRpcCallMessageId;
    }

    public String getFaultCode() {
        return faultCode;
    }

    public String getFaultMessage() {
        return faultMessage;
    }

    public int getOriginatingRpcCallMessageId() {
        return originatingRpcCallMessageId;
    }
}
