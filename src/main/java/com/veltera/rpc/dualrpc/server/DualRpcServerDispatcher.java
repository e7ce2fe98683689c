/*
 * Serves one client session on its own thread. run takes each incoming message from the Session
 * and hands it to a new daemon worker thread from the server's worker factory, so a slow call
 * never holds up the reading of the next message. The handlers the server makes for this
 * dispatcher are kept by class name and looked up through getHandler. Calls back to the client go
 * through call, which either just sends or parks the caller on a container registered in
 * callWaitingRegistry until it is notified or the timeout ends. When the session fails, run tells
 * the server and the callback handler, then closes the session.
 */
package com.veltera.rpc.dualrpc.server;

import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;
import com.veltera.rpc.dualrpc.common.IDualRpcMessageConstants;
import com.veltera.rpc.dualrpc.common.IRpcHandler;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayloadContainer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;
import com.veltera.rts.ArrayTable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One session of a DualRpcServer: it holds the session's handlers, starts a worker for each
 * incoming message, and calls back the client's remote objects.
 */
public class DualRpcServerDispatcher extends Thread implements IRpcMessageDispatcher,
        IDualRpcCaller, IDualRpcMessageConstants {
    private final DualRpcServer server;
    private final Session session;
    /**
     * Keyed by the handler's class name, so of two handlers of the same class only the one put
     * last is kept.
     */
    private final HashMap handlers = new HashMap();
    /**
     * Holds the result containers of calls to the client that still wait for an answer; a
     * container's index here is the id of its call message.
     */
    private final ArrayTable callWaitingRegistry = new ArrayTable();
    private IServerCallbackHandler callbackHandler;
    /**
     * Used by the call overload that takes no timeout argument.
     */
    private int defaultCallTimeoutInSeconds = 60;

    public DualRpcServerDispatcher(DualRpcServer server, Session session) {
        this.server = server;
        this.session = session;
        ArrayList list = server.newHandlers(this);
        for (int i = 0; i < list.size(); i++) {
            Object h = list.get(i);
            handlers.put(h.getClass().getName(), h);
        }
    }

    public void run() {
        setName(getClass().getName() + ":sessionId=" + session.getSessionId());
        while (true) {
            try {
                // A null message is skipped and the loop asks again.
                Message message = session.getMessage(true);
                if (message == null) {
                    continue;
                }
                Thread worker = server.getRpcWorkerFactory().getRpcWorkerThread(this, message);
                // As daemons, the workers do not keep the JVM alive once the non-daemon threads
                // have ended.
                worker.setDaemon(true);
                worker.start();
            } catch (SessionException e) {
                // A SessionException ends the loop: the server is told first, then the callback
                // handler if one is set, and the session is closed before the thread returns.
                server.sessionClosed();
                if (callbackHandler != null) {
                    callbackHandler.brokenConnection();
                }
                session.closeSession();
                return;
            } catch (Exception e) {
                // a bad message is dropped; keep serving the session
            }
        }
    }

    public void setCallbackHandler(IServerCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    public Session getSession() {
        return session;
    }

    public DualRpcServer getDualRpcServer() {
        return server;
    }

    public IRpcHandler getHandler(String handlerClassName) {
        return (IRpcHandler) handlers.get(handlerClassName);
    }

    public ArrayTable getCallWaitingRegistry() {
        return callWaitingRegistry;
    }

    public Object call(int objectId, short methodId, ArrayList parameters, boolean hasResults)
            throws CallException {
        return call(objectId, methodId, parameters, hasResults, defaultCallTimeoutInSeconds);
    }

    /**
     * Calls a remote object of the client. With results the caller waits for the answer up to
     * timeout seconds (0 or less: without limit); a fault becomes a CallException with the
     * client's fault text.
     */
    public Object call(int objectId, short methodId, ArrayList parameters, boolean hasResults,
            int timeout) throws CallException {
        Message message = new Message(0, RPC_CALL,
                new RpcCallPayload(objectId, methodId, parameters, hasResults));
        try {
            // A call without results is sent with message id 0, takes no registry slot and returns
            // null at once.
            if (!hasResults) {
                session.sendMessage(message);
                return null;
            }
            RpcResultPayloadContainer container = new RpcResultPayloadContainer();
            // The registry index becomes the message id, so the answer can be matched to this
            // container; for example, with slots 1 and 2 busy, this call gets id 3.
            int messageId = callWaitingRegistry.put(container);
            message.setId(messageId);
            try {
                // Sending while holding the container's monitor means a thread that notifies under
                // the same monitor cannot do so before this thread waits, so an early answer is
                // not lost.
                synchronized (container) {
                    session.sendMessage(message);
                    if (timeout <= 0) {
                        container.wait();
                    } else {
                        // The multiplication is done in long: 3,000,000 seconds is 3,000,000,000
                        // ms, beyond the int range.
                        container.wait(timeout * 1000L);
                    }
                }
            } catch (InterruptedException e) {
                throw new CallException("Thread was interrupted. " + e);
            } finally {
                // Removing in finally frees the index for later calls, even after an interrupt.
                callWaitingRegistry.remove(messageId);
            }
            // When the wait ends with neither a result nor a fault in the container, as after a
            // timeout, the default branch reports a timeout.
            switch (container.getRpcResultPayloadType()) {
            case RPC_RESULT:
                return ((RpcResultPayload) container.getRpcMessagePayload()).getResultObject();
            case RPC_FAULT:
                throw new CallException(((RpcFaultPayload) container.getRpcMessagePayload())
                        .getFaultMessage());
            default:
                throw new CallException("Call timed out. Current timeout=" + timeout);
            }
        } catch (SessionException e) {
            // A send failure is rethrown as a CallException, so callers see a single exception
            // type.
            throw new CallException(e);
        }
    }
}
