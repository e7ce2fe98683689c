/*
 * Unlike AbstractServerRpcHandler, it takes no dispatcher, so a client handler can be built before
 * any session exists.
 */
package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.dualrpc.common.IRpcHandler;

/**
 * Base of the client-side handlers whose public methods the server calls by name; they are
 * registered with DualRpcClient.registerClientSideHandler under their class name.
 */
public abstract class AbstractClientRpcHandler implements IRpcHandler {
    public AbstractClientRpcHandler() {
    }
}
