/*
 * Registers objects in the shared registry rather than a session registry, uses its own class-wide
 * timeout, and on deserialization resolves to a stub built with the caller of the reading thread's
 * session.
 */
package com.veltera.rmi.server;

import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rpc.messageserver.common.InboundMessageHandler;

import java.io.ObjectStreamException;

public class UnicastRemoteObject extends ServerRemoteObject {

    private static final long serialVersionUID = 2532653567L;

    /**
     * The timeout, in seconds, of the calls made through the stubs of the objects created from
     * now on (0: no limit).
     */
    private static int callTimeout;

    public static void setCallTimeout(int timeout) {
        callTimeout = timeout;
    }

    protected void init() {
        rpcCallTimeout = callTimeout;
        registry = RemoteRegistry.getSharedRegistry();
        if (registry != null)
            ref = new Integer(registry.put(this));
    }

    public Object readResolve() throws ObjectStreamException {
        RemoteCaller caller;
        // The reading thread must be an InboundMessageHandler; any other thread makes this cast
        // throw ClassCastException.
        if ((caller = RemoteRegistry
                .getCaller(((InboundMessageHandler) Thread.currentThread())
                        .getSessionId())) != null)
            return toStub(caller);
        return this;
    }
}
