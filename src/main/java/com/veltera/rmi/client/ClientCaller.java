/*
 * Adapts an IDualRpcCaller to the RemoteCaller type by passing both call forms, with object id,
 * method id, parameters, results flag and optional timeout, unchanged to the caller given at
 * construction.
 */
package com.veltera.rmi.client;

import com.veltera.rmi.RemoteCaller;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;

import java.util.ArrayList;

public class ClientCaller extends RemoteCaller {
    
    private IDualRpcCaller client;

    public ClientCaller(IDualRpcCaller client) {
        this.client = client;
    }
    
    public Object call(int objectId, short methodId, ArrayList parameters, boolean hasResults) throws CallException {
        return client.call(objectId, methodId, parameters, hasResults);
    }
    public Object call(int objectId, short methodId, ArrayList parameters, boolean hasResults, int timeout) throws CallException {
        return client.call(objectId, methodId, parameters, hasResults, timeout);
    }
    
}
