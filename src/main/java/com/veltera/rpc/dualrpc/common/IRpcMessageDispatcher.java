/*
 * Gives a worker the session to answer over, the handlers found by class name, and the registry of
 * waiting calls.
 */
package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.ArrayTable;

/**
 * One end of a DualRpc connection, as seen by the workers that run its incoming messages.
 */
public interface IRpcMessageDispatcher {
    public Session getSession();

    public IRpcHandler getHandler(String handlerClassName);

    public ArrayTable getCallWaitingRegistry();
}
