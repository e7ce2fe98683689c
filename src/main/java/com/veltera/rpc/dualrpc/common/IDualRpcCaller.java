/*
 * Takes the object id and method index of the by-id form of RpcCallPayload; both forms report
 * failure only as CallException.
 */
package com.veltera.rpc.dualrpc.common;

import java.util.ArrayList;

/**
 * Calls a method of a remote object by object id and method index.
 */
public interface IDualRpcCaller {
    public Object call(int objectId, short methodId, ArrayList parameters,
            boolean hasResults) throws CallException;

    public Object call(int objectId, short methodId, ArrayList parameters,
            boolean hasResults, int timeout) throws CallException;
}
