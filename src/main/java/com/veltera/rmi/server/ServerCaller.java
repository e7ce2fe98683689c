/*
 * Adapts an IDualRpcCaller on the server side to RemoteCaller by passing both call forms through
 * unchanged, and carries the RemoteRegistry given at construction so that a session's caller also
 * supplies that session's registry.
 */
package com.veltera.rmi.server;

import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;

import java.util.ArrayList;

public class ServerCaller extends RemoteCaller {
    private IDualRpcCaller server;
    private RemoteRegistry registry;

    public ServerCaller(IDualRpcCaller server, RemoteRegistry reg) {
        this.server = server;
        this.registry = reg;
    }
    
    /**
     * ServerRemoteObject.init gets the caller for the current session and takes this registry to
     * register each new object in.
     */
    public RemoteRegistry getRegistry() {
        return registry;
    }

    public Object call(int objectId, short methodId, ArrayList parameters, boolean hasResults) throws CallException {
        return server.call(objectId, methodId, parameters, hasResults);
    }
    
    public Object call(int objectId, short methodId, ArrayList parameters, boolean hasResults, int timeout) throws CallException {
        return server.call(objectId, methodId, parameters, hasResults, timeout);
    }
}
