/*
 * Lets the server choose which Thread, such as an RpcWorker subclass, runs each incoming message.
 */
package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Message;

/**
 * Makes the thread that processes one incoming message.
 */
public interface IRpcWorkerFactory {
    public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher, Message message);
}
