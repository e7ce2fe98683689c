package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.dualrpc.common.IDualRpcMessageConstants;
import com.veltera.rpc.dualrpc.common.IRpcHandler;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayloadContainer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;
import com.veltera.rts.ArrayTable;

/**
 * This class is used mainly to encapsulate and manage the functionality of
 * internally dispatching Rpc messages to all Worker thread using a Rpc
 * Implementation.
 */
public class DualRpcClientDispatcher extends Thread implements
        IRpcMessageDispatcher, IDualRpcMessageConstants {

    private DualRpcClient dualRpcClient = null;

    /**
     * Constructor for the DualRpcClientDispatcher class.
     * 
     * @param dualRpcClient
     *            A reference to the DualRpcClient that instantiated this dispatcher.
     */
    public DualRpcClientDispatcher(DualRpcClient dualRpcClient) {
        this.dualRpcClient = dualRpcClient;
    }

    /**
     * The main function of this thread class; it is used only to wait for
     * incoming messages from the server and pass them on to the worker
     * threads.
     */
    public void run() {
        // Read before the loop and used only in the thread name. The thread must start after
        // DualRpcClient.connect() has set the message client.
        long sessionId = getSession().getSessionId();
        try {
            Thread.currentThread().setName(
                    getClass().getName() + ":hashcode=" + hashCode()
                            + ":sessionId=" + sessionId);
            while (true) {
                Message message = null;
                try {
                    message = getSession().getMessage(true);
                    // Every message gets a new daemon worker from the client's factory. The
                    // dispatcher does not wait for the worker.
                    Thread worker = dualRpcClient.getRpcWorkerFactory()
                            .getRpcWorkerThread(this, message);
                    worker.setDaemon(true);
                    worker.start();
                } catch (SessionException sessex) {
                    if (dualRpcClient.getCallbackHandler() != null) {
                        dualRpcClient.getCallbackHandler().brokenConnection();
                    }
                    failWaitingCalls();
                    return; // exit this thread
                } catch (Exception ex) {
                    // ignored, keep waiting for messages
                }
                Thread.yield(); // allow other threads to run
            }
        } catch (Exception ex) {
            // ignored, the thread ends
        }
    }

    /**
     * Ends every call still waiting for an answer with a fault: no answer comes on a broken connection.
     */
    private void failWaitingCalls() {
        ArrayTable calls = getCallWaitingRegistry();
        for (int i = calls.length(); i > 0; i--) {
            Object o = calls.get(i);
            if (o instanceof RpcResultPayloadContainer) {
                RpcResultPayloadContainer container = (RpcResultPayloadContainer) o;
                synchronized (container) {
                    container.setRpcMessagePayload(new RpcFaultPayload("", "Connection broken", i));
                    container.setRpcResultPayloadType(3);
                    container.notifyAll();
                }
            }
        }
    }

    /**
     * Gets the reference to the call-waiting registry.
     * 
     * @return The reference of the call-waiting registry.
     */
    public ArrayTable getCallWaitingRegistry() {
        return dualRpcClient.getCallWaitingRegistry();
    }

    /**
     * Gets a client-side handler given its class name from the registered
     * client handlers.
     * 
     * @param handlerClassName
     *            The class name of the handler you are looking for.
     * @return A reference of the handler.
     */
    public IRpcHandler getHandler(String handlerClassName) {
        // Looks up by the class name used in registerClientSideHandler. Returns null when no
        // handler of that name exists.
        return (IRpcHandler) dualRpcClient.getClientHandlers().get(
                handlerClassName);
    }

    /**
     * Gets the session of this connection.
     * 
     * @return The connection's session
     */
    public Session getSession() {
        return dualRpcClient.getMessageclient().getSession();
    }
}
