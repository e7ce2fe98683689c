package com.veltera.rmi;

import com.veltera.rmi.server.ServerRemoteObject;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.RpcCallPayload;
import com.veltera.rpc.dualrpc.common.RpcResultPayload;
import com.veltera.rpc.dualrpc.common.RpcWorker;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class Worker extends RpcWorker {

	private RemoteRegistry registry;
	
	public Worker(IRpcMessageDispatcher disp, Message message, RemoteRegistry reg) {
		super(disp, message);
		registry = reg;
	}
	
	protected void configureThread() {
		super.configureThread();
		Config.markNoVelteraRuntimeThread();
	}

	/**
	 * destroyEnv runs in finally, so this worker's environment is released even when run throws.
	 */
	public void run() {
		try {
			super.run();
		} finally {
			VelteraSystem.destroyEnv(this);
		}
	}
	
	public void processRpcCallMessage(Message message) throws SessionException {
		// Retrieve the dispatcher
		IRpcMessageDispatcher dispatcher = getDispatcher();

		// Retrieve the session from the dispatcher
		Session session = dispatcher.getSession();

		// Retrieve the session id from the session
		long sessionId = session.getSessionId();

		// Retrieve the RPC call payload from the message

		RpcCallPayload payload = null;
		int messageId = message.getId();
		try {
			payload = (RpcCallPayload) message.getPayload();
			ArrayList paramList = payload.getParameters();
			Object[] paramArray = null;
			// With no parameter list paramArray stays null, which Method.invoke accepts for
			// methods taking no arguments.
			if (paramList != null) {
				paramArray = new Object[paramList.size()];
				paramList.toArray(paramArray);
			}

			// Find the RPC call handler based on either the object id or
			// the name of the handler.

			Object handler;
			Method handlerMethod;
			// Object id specified?
			int objectId = payload.getObjectId();
			// A non-negative object id selects a registered object and a method by index. An
			// unknown id gives a null handler, and the resulting exception is reported through the
			// generic catch.
			if (objectId >= 0) {
				handler = registry.get(objectId);
				int metIdx = payload.getMethodId();
				handlerMethod = ServerRemoteObject.getMethod(handler.getClass(), metIdx);
			} else {
				String handlerClassname = payload.getHandlerName();
				String handlerMethodName = payload.getMethodName();
				handler = dispatcher.getHandler(handlerClassname);

				// Construct an array of parameter types
				Class[] paramClassArray;
				paramClassArray = new Class[paramList != null ? paramList.size() : 0];
				for (int i = 0; i < paramClassArray.length; i++) {
					Object p = paramList.get(i);
					// A null argument has no class, so its slot in the type array stays null.
					paramClassArray[i] = p != null ? p.getClass() : null;
				}
				// Retrieve the handler method for the specified name and
				// arguments
				handlerMethod = findMethod(handler.getClass(), handlerMethodName, paramClassArray);
				if (handlerMethod == null) {
					throw new NoSuchMethodException(handlerMethodName);
				}
			}

			// Invoke the handler method
			Object returnObject = handlerMethod.invoke(handler, paramArray);

			// Should the return value be sent back?
			if (payload.isSendResults()) {
				// Construct the RPC result
				RpcResultPayload rpcresult = new RpcResultPayload(returnObject, messageId);
				// The request's messageId travels inside the result payload, not in the message's
				// own id.
				Message outboundMessage = new Message(-1, (byte) 2, rpcresult);
				session.sendMessage(outboundMessage);
			}

		} catch (InvocationTargetException itex) {
			// An exception occurred in the target handler
			// Print the stack trace of the nested exception
			if (itex.getTargetException() != null) {
				// The target's stack trace is printed rather than the InvocationTargetException
				// wrapper.
				itex.getTargetException().printStackTrace();
			}
			// payload is null when the cast failed. No fault is sent then, because it is unknown
			// whether the peer expects a reply.
			if (payload != null && payload.isSendResults()) {
				String errmsg = buildFaultErrorMessage(sessionId, itex.getTargetException());
				sendFaultMessage(messageId, errmsg);
			}
		} catch (Exception ex) {
			// Send an exception message back to the remote peer
			// (if specified to do so)
			ex.printStackTrace();
			// Lookup failures, a missing method and argument mismatches are reported here, but
			// only when the peer asked for results.
			if (payload != null && payload.isSendResults()) {
				String errmsg = buildFaultErrorMessage(sessionId, ex);
				sendFaultMessage(messageId, errmsg);
			}
		}			
	}

}
