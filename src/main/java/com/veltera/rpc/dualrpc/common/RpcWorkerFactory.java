/*
 * DualRpcServer uses this factory unless setRpcWorkerFactory is given another one.
 */
package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Message;

/**
 * Default factory: a plain RpcWorker for each message.
 */
public class RpcWorkerFactory implements IRpcWorkerFactory {
    public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher, Message message) {
        return new RpcWorker(dispatcher, message);
    }
}
