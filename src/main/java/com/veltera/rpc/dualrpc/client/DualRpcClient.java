package com.veltera.rpc.dualrpc.client;

import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IDualRpcCaller;
import com.veltera.rpc.dualrpc.common.IDualRpcMessageConstants;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcFaultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayloadContainer;
import com.veltera.rpc.dualrpc.common.RpcWorkerFactory;
import com.veltera.rpc.messageserver.client.MessageClient;
import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.ArrayTable;

import java.io.IOException;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A DualRpcClient represents a client-side entry point for DualRpc. The
 * DualRpcClient is meant to be instantiated and used in client programs that use
 * the DualRpc infrastructure to call remote ServerSideHandlers, and that can
 * receive tasks/callbacks, invoked from the server, to their respective
 * IClientSideHandlers.
 */
public class DualRpcClient implements IDualRpcCaller, IDualRpcMessageConstants {

    /**
     * The IP or hostname of the server.
     */
    private String host = null;

    /**
     * The port where the MessageServer expects connections.
     */
    private int port = 0;

    /**
     * Used to register/load all IClientRpcHandler objects.
     */
    private HashMap clientHandlers = new HashMap();

    /**
     * An object of MessageClient that wraps the communication mechanism with
     * the server.
     */
    private MessageClient messageclient = null;

    /**
     * An ArrayTable that holds the result containers of the calls that are
     * waiting for a reply, indexed by message id.
     */
    private ArrayTable callWaitingRegistry = new ArrayTable();

    /**
     * Call timeout to be used by default.
     */
    private int defaultCallTimeoutInSeconds = 60;

    /**
     * Dispatcher that waits for incoming messages.
     */
    private DualRpcClientDispatcher dispatcher = null;

    /**
     * Handler of a callback invoked from the server-side that must be run on
     * this client
     */
    private IClientCallbackHandler callbackHandler = null;

    /**
     * Custom serializer used to tweak protocol configuration changes
     */
    private IMessageSerializer messageSerializer = null;

    /**
     * workerfactory used to create worker thread. Worker will be launched from
     * within DualRpcClientDispatcher on inbound server calls
     */
    private IRpcWorkerFactory rpcWorkerFactory = new RpcWorkerFactory();

    /**
     * Constructor for the DualRpcClient class.
     * 
     * @param host
     *            The IP or hostname of the server.
     * @param port
     *            The port where the MessageServer expects connections.
     * 
     */
    public DualRpcClient(String host, int port) {
        // Nothing connects here. connect() must be called before any call or session method.
        this.host = host;
        this.port = port;
    }

    /**
     * This method is used to register a ClientSideHandler which contains RPC to
     * objects to be executed on the client side, but are invoked from the
     * server side.
     * 
     * @param clientRpcHandler
     *            A reference to an object that is a subclass of
     *            AbstractClientRpcHandler which contains and implements methods
     *            that can be executed on the client side when requested by the
     *            server.
     */
    public void registerClientSideHandler(
            AbstractClientRpcHandler clientRpcHandler) {
        // Keyed by the handler's runtime class name, which the dispatcher uses for lookup. A
        // second handler of the same class replaces the first.
        getClientHandlers().put(clientRpcHandler.getClass().getName(),
                clientRpcHandler);
    }

    /**
     * This method is used to connect to the server.
     * 
     * @exception UnknownHostException
     *                If the given host name cannot be resolved.
     * @exception IOException
     *                If an I/O error occurs when creating the socket.
     * @exception GeneralSecurityException
     *                If a security error occurs while connecting.
     */
    public void connect() throws UnknownHostException, IOException, GeneralSecurityException {
        // Every connect() creates a new MessageClient. A serializer must be set before this point
        // to be used.
        messageclient = new MessageClient(host, port);
        if (messageSerializer != null)
            getMessageclient().setMessageSerializer(messageSerializer);
        getMessageclient().connect();
        // The dispatcher starts only after the connection succeeds, because its run() reads the
        // session from the message client. As a daemon it does not keep the JVM alive.
        dispatcher = new DualRpcClientDispatcher(this);
        dispatcher.setDaemon(true);
        dispatcher.start();
    }

    /**
     * This method is used to invoke an RPC on the server side that has no
     * parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName)
            throws CallException {
        // The fixed-arity overloads add their arguments in order, nulls included. They expect
        // results and use the default timeout as it stands at call time.
        ArrayList parameters = new ArrayList();
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side that has only one
     * parameter
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName, Object p1)
            throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side that has two
     * parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName, Object p1,
            Object p2) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side that has three
     * parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * @param p3
     *            The third parameter
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName, Object p1,
            Object p2, Object p3) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        parameters.add(p3);
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side that has four
     * parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * @param p3
     *            The third parameter
     * @param p4
     *            The fourth parameter
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName, Object p1,
            Object p2, Object p3, Object p4) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        parameters.add(p3);
        parameters.add(p4);
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side that has five
     * parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * @param p3
     *            The third parameter
     * @param p4
     *            The fourth parameter
     * @param p5
     *            The Fifth parameter
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName, Object p1,
            Object p2, Object p3, Object p4, Object p5) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        parameters.add(p3);
        parameters.add(p4);
        parameters.add(p5);
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * that has no parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * 
     */
    public void callAsync(String handlerClassName, String methodName)
            throws CallException {
        ArrayList parameters = new ArrayList();
        // The async overloads pass hasResults false and discard the return value.
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * that has only one parameter
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * 
     */
    public void callAsync(String handlerClassName, String methodName, Object p1)
            throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * that has two parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * 
     */
    public void callAsync(String handlerClassName, String methodName,
            Object p1, Object p2) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * that has three parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * @param p3
     *            The third parameter
     * 
     */
    public void callAsync(String handlerClassName, String methodName,
            Object p1, Object p2, Object p3) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        parameters.add(p3);
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * that has four parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * @param p3
     *            The third parameter
     * @param p4
     *            The fourth parameter
     * 
     */
    public void callAsync(String handlerClassName, String methodName,
            Object p1, Object p2, Object p3, Object p4) throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        parameters.add(p3);
        parameters.add(p4);
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * that has five parameters
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param p1
     *            The first parameter
     * @param p2
     *            The second parameter
     * @param p3
     *            The third parameter
     * @param p4
     *            The fourth parameter
     * @param p5
     *            The fifth parameter
     * 
     */
    public void callAsync(String handlerClassName, String methodName,
            Object p1, Object p2, Object p3, Object p4, Object p5)
            throws CallException {
        ArrayList parameters = new ArrayList();
        parameters.add(p1);
        parameters.add(p2);
        parameters.add(p3);
        parameters.add(p4);
        parameters.add(p5);
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to asynchronously invoke an RPC on the server side
     * passing an ArrayList variable as parameter
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param parameters
     *            The ArrayList containing 0 to N objects that represent the
     *            parameters of the method call.
     * 
     */
    public void callAsync(String handlerClassName, String methodName,
            ArrayList parameters) throws CallException {
        // The list is passed through as given; no copy is made in this class.
        call(handlerClassName, methodName, false, defaultCallTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side passing an
     * ArrayList variable as parameter
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param parameters
     *            The ArrayList containing 0 to N objects that represent the
     *            parameters of the method call.
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName,
            ArrayList parameters) throws CallException {
        return call(handlerClassName, methodName, true,
                defaultCallTimeoutInSeconds, parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side passing an
     * ArrayList variable as parameter and a specific value for timeout
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param callTimeoutInSeconds
     *            Timeout in seconds.
     * @param parameters
     *            The ArrayList containing 0 to N objects that represent the
     *            parameters of the method call.
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName,
            int callTimeoutInSeconds, ArrayList parameters)
            throws CallException {
        return call(handlerClassName, methodName, true, callTimeoutInSeconds,
                parameters);
    }

    /**
     * This method is used to invoke an RPC on the server side passing an
     * ArrayList variable as parameter and a specific value for timeout
     * 
     * @param handlerClassName
     *            The class name of the desired RPC on the server.
     * @param methodName
     *            The method name to execute the RPC
     * @param hasResults
     *            Boolean indicating whether the called method has a return
     *            object.
     * @param callTimeoutInSeconds
     *            Timeout in seconds.
     * @param parameters
     *            The ArrayList containing 0 to N objects that represent the
     *            parameters of the method call.
     * 
     * @return The return object of the RPC. This can be ignored if the called
     *         method returns void
     */
    public Object call(String handlerClassName, String methodName,
            boolean hasResults, int callTimeoutInSeconds, ArrayList parameters)
            throws CallException {
        // Every name-based overload ends here. The payload carries the handler class name, the
        // method name and the parameters.
        return call(new RpcCallPayload(handlerClassName, methodName, parameters,
                hasResults), callTimeoutInSeconds);
    }

	/**
	 * This method is used to invoke an RPC on the server side passing an
	 * ArrayList variable as parameter and a specific value for timeout
	 * 
	 * @param objectId
	 *            The id of the object.
	 * @param methodId
	 *            The id of the desired method
	 * @param parameters
	 *            The ArrayList containing 0 to N objects that represent the
	 *            parameters of the method call.
	 * @param hasResults
	 *            Boolean indicating whether the called method has a return
	 *            object.
	 * 
	 * @return The return object of the RPC. This can be ignored if the called
	 *         method returns void
	 */
    public Object call(int objectId, short methodId, ArrayList parameters,
            boolean hasResults, int timeout) throws CallException {
        // This object-id form is reached through ClientCaller and ServerCaller. timeout is in
        // seconds, as in the private call.
        return call(new RpcCallPayload(objectId, methodId, parameters,
                hasResults), timeout);
    }

    public Object call(int objectId, short methodId, ArrayList parameters,
            boolean hasResults) throws CallException {
        // Uses the default timeout in effect at call time.
        return call(new RpcCallPayload(objectId, methodId, parameters,
                hasResults), defaultCallTimeoutInSeconds);
    }

    /**
     * There are two paths. When isSendResults() is false, the message goes out with id 0 and null
     * is returned at once. Otherwise the caller blocks on a container registered under the message
     * id.
     */
    private Object call(RpcCallPayload payload, int callTimeoutInSeconds)
            throws CallException {
        // When results are expected, this method waits until a return message
        // is received from the server or the timeout expires.
        Object result = null;
        try {
            MessageClient msgclient = getMessageclient();
            // A null client means connect() was never called. The check runs before any registry
            // slot is taken.
            if (msgclient == null) {
                throw new CallException(
                        "This method cannot be called unless there is an active connection to the server.");
            }

            int messageId = 0;
            Message message = new Message(messageId, (byte) 1, payload);

            if (payload.isSendResults()) {
                RpcResultPayloadContainer container = new RpcResultPayloadContainer();
                // The registry slot becomes the message id, so a reply can be matched to this
                // container.
                message.setId(messageId = getCallWaitingRegistry().put(container));
                boolean isFault = false;
                String faultExceptionMessage = null;
                try {
                    // The send happens while holding the container's monitor. A reply handler that
                    // synchronizes on the container therefore cannot notify it before wait()
                    // starts.
                    synchronized (container) {
                        getMessageclient().sendMessage(message);
                        // A timeout of zero or below waits without limit.
                        if (callTimeoutInSeconds <= 0) {
                            container.wait();
                        } else {
                            // This is int arithmetic: 60 seconds gives 60000 ms. Above 2147483
                            // seconds the product overflows, wait() throws
                            // IllegalArgumentException, and the error surfaces as CallException.
                            container.wait(callTimeoutInSeconds * 1000);
                        }
                    }
                    int rpcResultPayloadType = container
                            .getRpcResultPayloadType();
                    // Type 2 carries an RpcResultPayload and type 3 an RpcFaultPayload. Any other
                    // type, including one still unset after the wait ran out, is reported as a
                    // timeout.
                    switch (rpcResultPayloadType) {
                    case 2: {
                        RpcResultPayload rpcResultMessage = (RpcResultPayload) container
                                .getRpcMessagePayload();
                        result = rpcResultMessage.getResultObject();
                        break;
                    }
                    case 3: {
                        RpcFaultPayload rpcFaultMessage = (RpcFaultPayload) container
                                .getRpcMessagePayload();
                        isFault = true;
                        // A server fault becomes a CallException with the server's message text,
                        // not the server's exception.
                        faultExceptionMessage = rpcFaultMessage.getFaultMessage();
                        break;
                    }
                    default: {
                        isFault = true;
                        faultExceptionMessage = "Call timed out. Current timeout="
                                + callTimeoutInSeconds;
                        break;
                    }
                    }
                } catch (InterruptedException inex) {
                    isFault = true;
                    // An interrupt during the wait is reported as a fault, like a timeout.
                    faultExceptionMessage = "Thread was interrupted. "
                            + inex.toString();
                }
                // Reached after success, fault, timeout and interrupt alike, so on those paths the
                // container does not stay registered.
                getCallWaitingRegistry().remove(messageId);
                if (isFault) {
                    throw new CallException(faultExceptionMessage);
                }
            } else {
                getMessageclient().sendMessage(message);
            }
        } catch (CallException ce) {
            // Rethrown as is so it is not wrapped twice. Any other Throwable, including I/O errors
            // from sending, is wrapped.
            throw ce;
        } catch (Throwable t) {
            throw new CallException(t);
        }
        return result;
    }

    /**
     * This method is used to disconnect from the server.
     */
    public void disconnect() throws NotConnectedException {
        // Throws NotConnectedException if connect() was never called.
        MessageClient msgclient = getMessageclient();
        if (msgclient != null) {
            getMessageclient().getSession().closeSession();
        } else {
            throw new NotConnectedException(
                    "This method cannot be called unless there is an active connection to the server.");
        }
    }

    protected MessageClient getMessageclient() {
        return messageclient;
    }

    protected ArrayTable getCallWaitingRegistry() {
        return callWaitingRegistry;
    }

    /**
     * This method can be used to set the default call timeout in seconds
     * 
     * @param defaultCallTimeoutInSeconds
     *            The timeout (in seconds) for each RPC is made.
     */
    public void setDefaultCallTimeoutInSeconds(int defaultCallTimeoutInSeconds) {
        // Affects only later calls that use the default, not calls already waiting. A value of
        // zero or below makes result calls wait without limit.
        this.defaultCallTimeoutInSeconds = defaultCallTimeoutInSeconds;
    }

    protected HashMap getClientHandlers() {
        return clientHandlers;
    }

    protected IClientCallbackHandler getCallbackHandler() {
        return callbackHandler;
    }

    /**
	 * This method is used in order to set the handler that will be invoked when
	 * a specific callback is performed from the server, in order to execute the
	 * task/method on this client. A given callback can be captured using the
	 * IClientCallbackHandler and thrown away or acted upon correspondingly to
	 * its intent.
	 * 
	 * @param callbackHandler
	 *            The callback handler to be set
	 */
    public void setCallbackHandler(IClientCallbackHandler callbackHandler) {
        this.callbackHandler = callbackHandler;
    }

    /**
	 * This method is used to get the session ID of this connection on the
	 * server side.
	 * 
	 * @return Session ID
	 */
    public long getSessionId() throws NotConnectedException {
        // Throws NotConnectedException before connect().
        return getSession().getSessionId();
    }

    /**
	 * This method is used to get the <I>Session</I> object for this client
	 * connection.
	 * 
	 * @return the session object that represents this connection on the server
	 *         side
	 */
    public Session getSession() throws NotConnectedException {
        MessageClient msgclient = getMessageclient();
        if (msgclient != null) {
            return getMessageclient().getSession();
        } else {
            throw new NotConnectedException(
                    "This method cannot be called unless there is an active connection to the server.");
        }
    }

    /**
	 * It's possible overwrite serializer for stream data conversion
	 * 
	 * @param messageSerializer
	 *            a custom {@link IMessageSerializer} implementation
	 */
    public void setMessageSerializer(IMessageSerializer messageSerializer) {
        // Read only by connect(), so a change applies from the next connection.
        this.messageSerializer = messageSerializer;
    }

    /**
	 * This method allows to set a custom factory. The custom factory must
	 * generate worker threads for calling inbound client operations.
	 * 
	 * @param rpcWorkerFactory
	 *            the custom {@link IRpcWorkerFactory}
	 */
    public void setRpcWorkerFactory(IRpcWorkerFactory rpcWorkerFactory) {
        // The dispatcher asks for this factory on every incoming message, so a replacement applies
        // to messages received afterwards.
        this.rpcWorkerFactory = rpcWorkerFactory;
    }

    protected IRpcWorkerFactory getRpcWorkerFactory() {
        return rpcWorkerFactory;
    }
}
