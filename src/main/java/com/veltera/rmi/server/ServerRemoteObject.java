/*
 * Gives a server object a numeric reference in a per-session registry and swaps it for a dynamic
 * proxy stub when it is read on the remote side. The constructor copies the class-wide timeout and
 * calls init(), which finds the session id from MultitaskingServerHandler or the current thread
 * group, takes that session's registry from its ServerCaller and keeps the id the registry hands
 * out. writeExternal sends only that id. After reading, readResolve returns a cached or new proxy
 * whose handler numbers methods with a MethodTable over every Remote interface the class reaches.
 */
package com.veltera.rmi.server;

import com.veltera.as.AsThreadGroup;
import com.veltera.as.MultitaskingServerHandler;
import com.veltera.rmi.Remote;
import com.veltera.rmi.RemoteCaller;
import com.veltera.rmi.RemoteInvocationHandler;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.util.MethodTable;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.ObjectStreamException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;

public class ServerRemoteObject implements Remote, Externalizable {

    private static final long serialVersionUID = 533265363546734L;
    protected int rpcCallTimeout;
    protected Integer ref;
    protected transient RemoteRegistry registry;

    /**
     * Per-class data: the Remote interfaces a class reaches, and the table that numbers their
     * methods.
     */
    private static class RemoteClassInfo {
        Class[] interfaces;
        MethodTable methods;
    }

    /**
     * Maps a class to its RemoteClassInfo; findRemoteInfo fills it lazily and this class never
     * removes entries.
     */
    private static Hashtable remoteInterfaces = new Hashtable();

    /**
     * The call timeout that new objects of this class take; UnicastRemoteObject keeps its own.
     */
    private static int callTimeout;

    public ServerRemoteObject() {
        rpcCallTimeout = callTimeout;
        init();
    }

    protected static void setCallTimeout(int timeout) {
        callTimeout = timeout;
    }

    protected int getCallTimeout() {
        return rpcCallTimeout;
    }

    protected void init() {
        // Stays -1 when no session is found; then registry and ref stay null, and the object is
        // not registered.
        int sessionId = -1;
        if (MultitaskingServerHandler.sessionId >= 0)
            sessionId = MultitaskingServerHandler.sessionId;
        else {
            ThreadGroup ctg;
            if ((ctg = Thread.currentThread().getThreadGroup()) instanceof AsThreadGroup)
                sessionId = ((AsThreadGroup) ctg).getSessionId();
        }
        if (sessionId >= 0) {
            ServerCaller caller = (ServerCaller) RemoteRegistry
                    .getCaller(sessionId);
            registry = caller.getRegistry();
            ref = new Integer(registry.put(this));
        }
    }

    public void finalize() throws Throwable {
        super.finalize();
    }

    public void unexport() {
        if (registry != null)
            registry.remove(ref);
    }

    protected Remote toStub(RemoteCaller caller) {
        // Reuses a stub already cached on the caller for this ref, so each caller builds at most
        // one proxy per ref.
        Remote result = caller.getRemote(ref);
        if (result == null) {
            try {
                RemoteClassInfo info = findRemoteInfo(getClass());
                RemoteInvocationHandler handler = new RemoteInvocationHandler(
                        caller, ref, info.methods, rpcCallTimeout);
                handler.setProblemLog(caller.getProblemLog());
                handler.setRpcCallLog(caller.getRpcCallLog());
                result = (Remote) Proxy.newProxyInstance(getClass()
                        .getClassLoader(), info.interfaces, handler);
                caller.putRemote(ref, result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public static Method getMethod(Class c, int idx) throws Exception {
        return findRemoteInfo(c).methods.getMethod(idx);
    }

    /**
     * Builds the info once per class; interfaces are deduplicated through a table keyed by the
     * interface itself, and the array takes the order of that table's values.
     */
    private static RemoteClassInfo findRemoteInfo(Class c) throws Exception {
        RemoteClassInfo result = (RemoteClassInfo) remoteInterfaces.get(c);
        if (result == null) {
            Hashtable ct = new Hashtable();
            findRemoteInterfaces(c, ct);
            int size = ct.size();
            result = new RemoteClassInfo();
            result.interfaces = new Class[size];
            ct.values().toArray(result.interfaces);
            result.methods = new MethodTable(result.interfaces);
            remoteInterfaces.put(c, result);
        }
        return result;
    }

    private static void findRemoteInterfaces(Class c, Hashtable ct)
            throws Exception {
        Class[] cls = c.getInterfaces();
        if (cls == null)
            return;
        for (int i = 0; i < cls.length; i++) {
            // Recursion goes into every superinterface, even one that is not Remote, so a Remote
            // interface inherited through a plain one is still found.
            if (!ct.containsKey(cls[i])
                    && Remote.class.isAssignableFrom(cls[i]))
                ct.put(cls[i], cls[i]);
            findRemoteInterfaces(cls[i], ct);
        }
    }

    /**
     * A client caller means this copy is being read on a client, which needs a stub; otherwise the
     * object itself is kept.
     */
    public Object readResolve() throws ObjectStreamException {
        RemoteCaller caller;
        if ((caller = RemoteRegistry.getClientCaller()) != null)
            return toStub(caller);
        return this;
    }

    public Integer getRef() {
        return ref;
    }

    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // The public no-arg constructor, and so init(), has already run. The ref read here
        // replaces any ref init() assigned, and the entry init() put is removed first.
        if (registry != null)
            registry.remove(ref);
        ref = new Integer(in.readInt());
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        // Only the registry id is written; on the other side readExternal reads it back and
        // readResolve turns it into a stub.
        out.writeInt(ref.intValue());
    }
}
