/*
 * Carries one call to the peer; RpcWorker reads the handler and method names, the parameters and
 * whether to answer, and refuses any payload whose object id is 0 or more.
 */
package com.veltera.rpc.dualrpc.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A call: either by handler class name and method name (object id -1), or by remote object id
 * and method index.
 */
public class RpcCallPayload implements Serializable {
    private static final long serialVersionUID = 1L;
    private String handlerName;
    private String methodName;
    /**
     * -1 in objectId and methodId marks a call by name; the by-name constructor leaves both at -1.
     */
    private int objectId = -1;
    private short methodId = -1;
    private ArrayList parameters;
    /**
     * When false, the receiving worker sends neither a result nor a fault, so the caller gets no
     * answer at all.
     */
    private boolean sendResults;

    public RpcCallPayload(String handlerName, String methodName, ArrayList parameters,
            boolean sendResults) {
        this.handlerName = handlerName;
        this.methodName = methodName;
        this.parameters = parameters;
        this.sendResults = sendResults;
    }

    public RpcCallPayload(int objectId, short methodId, ArrayList parameters,
            boolean sendResults) {
        this.objectId = objectId;
        this.methodId = methodId;
        this.parameters = parameters;
        this.sendResults = sendResults;
    }

    public boolean isSendResults() {
        return sendResults;
    }

    public int getObjectId() {
        return objectId;
    }

    public short getMethodId() {
        return methodId;
    }

    public ArrayList getParameters() {
        return parameters;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public String getMethodName() {
        return methodName;
    }
}
