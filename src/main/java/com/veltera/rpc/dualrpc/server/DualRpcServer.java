/*
 * Accepts TCP connections and turns each one into a session served by its own dispatcher. listen
 * binds the socket and, for every accepted client, starts a daemon thread that runs open. open
 * applies the connection limit, then builds and starts the Session and its
 * DualRpcServerDispatcher. The connection count is shared between open and sessionClosed under the
 * server's lock. The handler constructors registered beforehand are used by newHandlers for every
 * new session.
 */
package com.veltera.rpc.dualrpc.server;

import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.common.RpcWorkerFactory;
import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.ISessionControl;
import com.veltera.rpc.messageserver.common.JavaSerializer;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rpc.messageserver.common.Session;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

/**
 * The server-side entry point of DualRpc. listen() accepts connections until the socket fails;
 * each connection becomes a Session with a DualRpcServerDispatcher, which makes one instance of
 * every registered handler class for that session and starts a worker from the worker factory for
 * each incoming message.
 */
public class DualRpcServer implements ISessionControl {
    private final String host;
    private final int port;
    private final boolean reuseAddress;
    private final String name;
    /**
     * Holds the public (DualRpcServerDispatcher) constructors in registration order; registering a
     * class twice makes two instances per session.
     */
    private final ArrayList handlerConstructors = new ArrayList();
    private IRpcWorkerFactory rpcWorkerFactory = new RpcWorkerFactory();
    private IMessageSerializer messageSerializer = new JavaSerializer();
    private boolean sendAndReceiveMessages = true;
    private int maxConnections;
    private boolean ignoreMaxConnectionsLimit;
    /**
     * The number of sessions counted as open: open raises it under the lock, and sessionClosed
     * lowers it.
     */
    private int connections;
    private ServerSocket serverSocket;

    /**
     * @param host the address to listen on; null listens on every address
     * @param port the port
     * @param reuseAddress whether the port may be bound while old connections linger
     * @param name the name of the server, given to its threads
     */
    public DualRpcServer(String host, int port, boolean reuseAddress, String name) {
        this.host = host;
        this.port = port;
        this.reuseAddress = reuseAddress;
        this.name = name;
    }

    /**
     * Registers a handler class; it must extend AbstractServerRpcHandler and have a public
     * (DualRpcServerDispatcher) constructor.
     */
    public void registerServerSideHandlerClassname(String className) throws ClassNotFoundException {
        Class c = Class.forName(className);
        try {
            // getConstructor finds only a public constructor; if there is none, the failure is
            // thrown as ClassNotFoundException with the NoSuchMethodException as its cause.
            handlerConstructors.add(c.getConstructor(new Class[] { DualRpcServerDispatcher.class }));
        } catch (NoSuchMethodException e) {
            throw new ClassNotFoundException(className + ": no (DualRpcServerDispatcher) constructor", e);
        }
    }

    /**
     * Makes the handlers of a new session, in the order of registration.
     */
    ArrayList newHandlers(DualRpcServerDispatcher dispatcher) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < handlerConstructors.size(); i++) {
            try {
                result.add(((Constructor) handlerConstructors.get(i)).newInstance(new Object[] { dispatcher }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public void setRpcWorkerFactory(IRpcWorkerFactory rpcWorkerFactory) {
        this.rpcWorkerFactory = rpcWorkerFactory;
    }

    IRpcWorkerFactory getRpcWorkerFactory() {
        return rpcWorkerFactory;
    }

    public void setMessageSerializer(IMessageSerializer messageSerializer) {
        this.messageSerializer = messageSerializer;
    }

    public IMessageSerializer getMessageSerializer() {
        return messageSerializer;
    }

    public synchronized boolean isSendAndReceiveMessages() {
        return sendAndReceiveMessages;
    }

    public synchronized void setSendAndReceiveMessages(boolean sendAndReceiveMessages) {
        this.sendAndReceiveMessages = sendAndReceiveMessages;
    }

    /**
     * The most sessions open at once; 0 means no limit.
     */
    public void setMaxConnections(int maxConnections) {
        // Read only when a connection opens, so lowering it closes no session that is already
        // open.
        this.maxConnections = maxConnections;
    }

    public int getMaxConnections() {
        return maxConnections;
    }

    /**
     * When set, a connection over the limit is still accepted, with its session marked
     * (Session.isMaxConnectionLimitExceeded) so the handlers can refuse it with a message;
     * otherwise it is closed at once.
     */
    public void setIgnoreMaxConnectionsLimit(boolean ignoreMaxConnectionsLimit) {
        this.ignoreMaxConnectionsLimit = ignoreMaxConnectionsLimit;
    }

    synchronized void sessionClosed() {
        // Undoes the increment made in open; it must run once per counted session, or the limit
        // drifts.
        connections--;
    }

    /**
     * Binds the port and serves connections; returns only when the server socket fails.
     */
    public void listen() throws IOException {
        // The socket is created unbound so the reuse setting can be applied, which has to happen
        // before bind.
        serverSocket = RpcSocketFactory.createServerSocket();
        serverSocket.setReuseAddress(reuseAddress);
        // A null host binds the wildcard address on the given port.
        serverSocket.bind(host != null ? new InetSocketAddress(InetAddress.getByName(host), port)
                : new InetSocketAddress(port));
        while (true) {
            // Blocks until the next client connects; an IOException here leaves the loop and is
            // thrown from listen.
            final Socket socket = serverSocket.accept();
            // Session setup runs on its own thread, named after the client's port, so a slow setup
            // does not hold up accept.
            Thread t = new Thread(name + ":connection:" + socket.getPort()) {
                public void run() {
                    open(socket);
                }
            };
            // A daemon thread, so connection threads never keep the JVM alive.
            t.setDaemon(true);
            t.start();
        }
    }

    private void open(Socket socket) {
        boolean exceeded;
        // The check and the increment share one lock, so two connections racing for the last slot
        // cannot both take it.
        synchronized (this) {
            // Example: with a limit of 10 and 10 open, exceeded is true; if
            // ignoreMaxConnectionsLimit is set, the connection still counts and raises the count
            // to 11. A limit of 0 never trips.
            exceeded = maxConnections > 0 && connections >= maxConnections;
            if (exceeded && !ignoreMaxConnectionsLimit) {
                try {
                    socket.close();
                } catch (IOException e) {
                }
                return;
            }
            connections++;
        }
        try {
            // Small RPC messages go out at once instead of being held to be coalesced, and
            // keep-alive probes let a dead peer that has gone silent be noticed.
            socket.setTcpNoDelay(true);
            socket.setKeepAlive(true);
            Session session = new Session(this, socket);
            // Set before the dispatcher makes the handlers, so their constructors can already read
            // it.
            session.setMaxConnectionLimitExceeded(exceeded);
            // The handlers are made before any message is read: they may renumber the session
            // and register its caller, which the reading of remote objects needs.
            DualRpcServerDispatcher dispatcher = new DualRpcServerDispatcher(this, session);
            session.startMessageHandlers();
            // The dispatcher is a thread of its own; as a daemon, it does not keep the JVM alive.
            dispatcher.setDaemon(true);
            dispatcher.start();
        } catch (Exception e) {
            // Any setup failure gives back the slot counted above and closes the socket.
            sessionClosed();
            try {
                socket.close();
            } catch (IOException e1) {
            }
        }
    }
}
