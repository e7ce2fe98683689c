/*
 * Runs one incoming DualRpc message on a thread of its own, and answers calls over the
 * dispatcher's session. run names the thread and picks a path by payload type. A call goes to
 * processRpcCallMessage, which finds the handler by name, matches a public method through
 * findMethod and accepts, invokes it, and sends an RPC_RESULT or, through buildFaultErrorMessage
 * and sendFaultMessage, an RPC_FAULT. A result or fault is stored in the container that the
 * call-waiting registry holds under the call's message id, which wakes the thread waiting on it.
 */
package com.veltera.rpc.dualrpc.common;

import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Processes one incoming message on its own thread. A call is run on the handler that the
 * dispatcher holds under the given class name, and its result or fault is sent back when the
 * caller asked for it. A result or fault is handed to the call waiting for it in the
 * dispatcher's call-waiting registry.
 */
public class RpcWorker extends Thread implements IDualRpcMessageConstants {
    /**
     * A fault text goes out with writeUTF, which takes at most 65535 bytes.
     */
    private static final int MAX_FAULT_LENGTH = 16000;
    private IRpcMessageDispatcher dispatcher;
    private Message message;

    public RpcWorker(IRpcMessageDispatcher dispatcher, Message message) {
        this.dispatcher = dispatcher;
        this.message = message;
    }

    public IRpcMessageDispatcher getDispatcher() {
        return dispatcher;
    }

    protected void configureThread() {
        // Called first in run, so every later step already runs under a name that carries the
        // session id.
        setName(getClass().getName() + ":sessionId=" + dispatcher.getSession().getSessionId());
    }

    public void run() {
        configureThread();
        try {
            // Unknown payload types fall to default and are dropped without an answer.
            switch (message.getPayloadType()) {
            case RPC_CALL:
                processRpcCallMessage(message);
                break;
            case RPC_RESULT:
                // A result and a fault take the same path; only the cast that finds the call id
                // differs, and the container keeps the type so the two can be told apart.
                processRpcResultMessage(message, ((RpcResultPayload) message.getPayload())
                        .getOriginatingRpcCallMessageId());
                break;
            case RPC_FAULT:
                processRpcResultMessage(message, ((RpcFaultPayload) message.getPayload())
                        .getOriginatingRpcCallMessageId());
                break;
            default:
                break;
            }
        } catch (SessionException ex) {
            // the connection is closed: nobody is left to answer
        }
    }

    /**
     * Wakes the call waiting on this answer. An answer whose call has given up is dropped.
     */
    private void processRpcResultMessage(Message msg, int callMessageId) {
        // A missing entry comes back null and fails instanceof like any non-container value, so
        // nothing is stored.
        Object o = dispatcher.getCallWaitingRegistry().get(callMessageId);
        if (o instanceof RpcResultPayloadContainer) {
            RpcResultPayloadContainer container = (RpcResultPayloadContainer) o;
            // The waiter must wait on this same container object; because both fields are set and
            // notifyAll is called under its lock, the waiter wakes to a complete answer.
            synchronized (container) {
                container.setRpcMessagePayload(msg.getPayload());
                container.setRpcResultPayloadType(msg.getPayloadType());
                container.notifyAll();
            }
        }
    }

    /**
     * Runs a call by handler class name and method name.
     */
    public void processRpcCallMessage(Message message) throws SessionException {
        Session session = dispatcher.getSession();
        long sessionId = session.getSessionId();
        int messageId = message.getId();
        RpcCallPayload payload = null;
        try {
            // A payload that is not an RpcCallPayload throws ClassCastException here while payload
            // is still null, so no fault is sent back.
            payload = (RpcCallPayload) message.getPayload();
            ArrayList paramList = payload.getParameters();
            // Null parameters mean a call with no arguments.
            Object[] paramArray = paramList != null ? paramList.toArray() : new Object[0];
            // This worker runs only calls by name; a call by object id always ends as a fault,
            // sent only when results were asked for.
            if (payload.getObjectId() >= 0) {
                throw new NoSuchMethodException("no remote object " + payload.getObjectId());
            }
            Object handler = dispatcher.getHandler(payload.getHandlerName());
            if (handler == null) {
                throw new ClassNotFoundException(payload.getHandlerName());
            }
            Class[] paramClassArray = new Class[paramArray.length];
            for (int i = 0; i < paramArray.length; i++) {
                // The match uses runtime classes: a String passed for an Object parameter still
                // matches, because accepts uses isAssignableFrom.
                paramClassArray[i] = paramArray[i] != null ? paramArray[i].getClass() : null;
            }
            Method handlerMethod = findMethod(handler.getClass(), payload.getMethodName(),
                    paramClassArray);
            if (handlerMethod == null) {
                throw new NoSuchMethodException(payload.getMethodName());
            }
            // invoke unboxes wrappers for primitive parameters; a void method returns null, and
            // that null is sent as the result.
            Object returnObject = handlerMethod.invoke(handler, paramArray);
            if (payload.isSendResults()) {
                session.sendMessage(new Message(-1, RPC_RESULT,
                        new RpcResultPayload(returnObject, messageId)));
            }
        } catch (InvocationTargetException itex) {
            // The fault text is built from the handler's own exception, not from the reflection
            // wrapper around it.
            if (payload != null && payload.isSendResults()) {
                sendFaultMessage(messageId,
                        buildFaultErrorMessage(sessionId, itex.getTargetException()));
            }
        } catch (SessionException sex) {
            // A SessionException, such as one from sending the result, goes up to run, which ends
            // the worker without an answer.
            throw sex;
        } catch (Exception ex) {
            // Any other failure (no handler, no method, an object id, an access error) becomes a
            // fault, sent only when the caller asked for results.
            if (payload != null && payload.isSendResults()) {
                sendFaultMessage(messageId, buildFaultErrorMessage(sessionId, ex));
            }
        }
    }

    /**
     * Finds a public method of c with the given name whose parameters accept arguments of the
     * given classes; a null class stands for a null argument, which any reference parameter
     * takes.
     */
    protected Method findMethod(Class c, String methodName, Class[] paramClasses) {
        // getMethods lists public methods, inherited ones included, in no fixed order, so when two
        // overloads both accept the arguments, either one may be chosen.
        Method[] methods = c.getMethods();
        for (int i = 0; i < methods.length; i++) {
            Method m = methods[i];
            if (!m.getName().equals(methodName)) {
                continue;
            }
            Class[] types = m.getParameterTypes();
            if (types.length != paramClasses.length) {
                continue;
            }
            boolean match = true;
            for (int j = 0; j < types.length && match; j++) {
                // Example: the arguments ("a", 5) give the classes String and Integer; m(String,
                // int) matches, but m(Object, long) does not, since no widening is done.
                match = accepts(types[j], paramClasses[j]);
            }
            if (match) {
                return m;
            }
        }
        return null;
    }

    private static boolean accepts(Class type, Class arg) {
        if (arg == null) {
            // A null argument fits any reference parameter but never a primitive one, because a
            // null cannot be unboxed.
            return !type.isPrimitive();
        }
        if (!type.isPrimitive()) {
            return type.isAssignableFrom(arg);
        }
        // A primitive parameter takes only its exact wrapper: Integer fits int, but not long or
        // double.
        return (type == int.class && arg == Integer.class)
                || (type == boolean.class && arg == Boolean.class)
                || (type == long.class && arg == Long.class)
                || (type == short.class && arg == Short.class)
                || (type == byte.class && arg == Byte.class)
                || (type == char.class && arg == Character.class)
                || (type == float.class && arg == Float.class)
                || (type == double.class && arg == Double.class);
    }

    /**
     * The fault text: the exception's message on the first line (its class when it has none),
     * then its stack trace.
     */
    protected String buildFaultErrorMessage(long sessionId, Throwable t) {
        // Gives the first line some text even when the exception has no message.
        String msg = t.getMessage() != null ? t.getMessage() : t.toString();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println(msg);
        t.printStackTrace(pw);
        pw.close();
        String result = sw.toString();
        // 16000 chars take at most 48000 bytes in modified UTF-8, at up to 3 bytes per char, so
        // the cut text stays under the 65535-byte limit.
        if (result.length() > MAX_FAULT_LENGTH) {
            result = result.substring(0, MAX_FAULT_LENGTH);
        }
        return result;
    }

    protected void sendFaultMessage(int messageId, String errmsg) throws SessionException {
        // The fault code is always "Server", and the payload carries the call's message id so the
        // answer reaches the caller waiting for it.
        dispatcher.getSession().sendMessage(new Message(-1, RPC_FAULT,
                new RpcFaultPayload("Server", errmsg, messageId)));
    }
}
