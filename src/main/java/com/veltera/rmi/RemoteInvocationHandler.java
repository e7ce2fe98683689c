/*
 * Lets a dynamic proxy stand in for a remote object, sending each call through a RemoteCaller by
 * integer object id and a method index taken from a MethodTable. Methods declared by Object are
 * answered locally from the proxy's own identity. A finalize call first drops the stub from the
 * caller's table, then sends a one-way unexport call. A CallException from the caller is written
 * to the problem log and rethrown as an IOException. Both loggers are optional and are set after
 * construction; when the RPC call log is set, each call and its result are logged with a readable
 * type description.
 */
package com.veltera.rmi;

import com.veltera.gui.ParamVector;
import com.veltera.logger.Logger;
import com.veltera.rmi.util.MethodTable;
import com.veltera.rpc.dualrpc.common.CallException;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * {@link InvocationHandler} implementation for remote objects.
 */
public class RemoteInvocationHandler implements InvocationHandler {
	/**
	 * Separates entries in multi-line log messages; falls back to "\n" when the property is
	 * absent.
	 */
	private static final String eol = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
	/**
	 * nullValueOf returns this for a char return type, and byte_0 for every other primitive except
	 * void and boolean.
	 */
	private static final Character char_0 = new Character('\0');
	private static final Byte byte_0 = new Byte((byte) 0);

	private Integer ref;
	private int objectId;
	private int rpcCallTimeout;
	private RemoteCaller caller;
	private Logger problemLog;
	private Logger rpcCallLog;
	private static final String FINALIZE_METHOD = "finalize";
	private MethodTable methodTable;

	/**
	 * Constructs an <code>InvocationHandler</code>.
	 *
	 * @param caller the {@link RemoteCaller} invoked for remote
	 * method invocations
	 * @param ref the remote object identifier
	 */
	public RemoteInvocationHandler(RemoteCaller caller, Integer ref,
			MethodTable mt, int timeout) {
		this.ref = ref;
		// ref must not be null, since unboxing it here would throw; the Integer form is kept as
		// the key for removeRemote, the int form for caller.call.
		objectId = ref.intValue();
		this.caller = caller;
		methodTable = mt;
		rpcCallTimeout = timeout;
	}

	/**
	 * Returns the problems logger.
	 * 
	 * @return the problems logger
	 */
	public Logger getProblemLog() {
		return problemLog;
	}

	/**
	 * Sets the problems logger.
	 * 
	 * @param problemLog the logger
	 */
	public void setProblemLog(Logger problemLog) {
		this.problemLog = problemLog;
	}

	/**
	 * Returns the RPC calls logger.
	 * 
	 * @return the RPC calls logger
	 */
	public Logger getRpcCallLog() {
		return rpcCallLog;
	}

	/**
	 * Sets the RPC calls logger
	 * 
	 * @param rpcCallLog the logger
	 */
	public void setRpcCallLog(Logger rpcCallLog) {
		this.rpcCallLog = rpcCallLog;
	}

	/**
	 * Handles the locally answered methods by name: hashCode, equals and toString use proxy
	 * identity, and any other name, such as finalize, gets the zero value of its return type.
	 */
	private Object invokeObject(Object proxy, Method method, Object[] args)
			throws Throwable {
		if (rpcCallLog != null) {
			rpcCallLog.info("RPC CALL: " + getRemoteInterfaceName(proxy) //$NON-NLS-1$
					+ "." + method.getName()); //$NON-NLS-1$
		}
		String methodName = method.getName();
		if (methodName.equals("hashCode")) { //$NON-NLS-1$
			return proxyHashCode(proxy);
		} else if (methodName.equals("equals")) { //$NON-NLS-1$
			return proxyEquals(proxy, args[0]);
		} else if (methodName.equals("toString")) { //$NON-NLS-1$
			return proxyToString(proxy);
		} else {
			return nullValueOf(method.getReturnType());
		}
	}

	/**
	 * Dispatch method invocation to the remote object.
	 */
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		// Checked by name before the Object test, so finalize always triggers the unexport.
		if (FINALIZE_METHOD.equals(method.getName())) {
			if (rpcCallLog != null) {
				rpcCallLog.info("RPC CALL: " + getRemoteInterfaceName(proxy) //$NON-NLS-1$
						+ ".finalize"); //$NON-NLS-1$
			}
			// Removed before the unexport call so that getRemote stops returning this stub even if
			// the call fails; wait is false, so no result is awaited.
			caller.removeRemote(ref);
			caller.call(objectId, methodTable.getUnexportMethodIndex(), null,
					false);
			return invokeObject(proxy, method, args);
		} else if (method.getDeclaringClass() == Object.class) {
			return invokeObject(proxy, method, args);
		} else {
			Object result = null;
			try {
				// args is null for a no-argument method; params stays null in that case, which
				// call accepts.
				int nArgs = (args != null ? args.length : 0);
				ArrayList params;
				if (nArgs > 0) {
					params = new ArrayList(nArgs);
					for (int i = 0; i < nArgs; ++i) {
						params.add(args[i]);
					}
				} else {
					params = null;
				}
				if (rpcCallLog != null) {
					logMethod(rpcCallLog, method.getName(), args);
				}
				// Synchronous call bounded by the timeout given at construction.
				result = caller.call(objectId, methodTable.getMethodIndex(method), params, true, rpcCallTimeout);
				if (rpcCallLog != null) {
					logRetVal(rpcCallLog, method.getName(), result);
				}
				return result;
			} catch (final CallException cex) {
				if (problemLog != null) {
					problemLog.severe(stackTraceToString(cex));
				}
				// Copies the message and overrides getCause so callers see the CallException's
				// cause rather than the CallException itself.
				IOException ioex = new IOException(cex.getMessage()) {
					private static final long serialVersionUID = 1L;

					public Throwable getCause() {
						return cex.getCause();
					}
				};
				throw ioex;
			}
		}
	}

	static String stackTraceToString(Throwable t) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		t.printStackTrace(pw);
		pw.close();
		return sw.toString();
	}

	/**
	 * Returns the first interface in getInterfaces order that extends Remote without being Remote
	 * itself; if there is none, Remote's own name is used.
	 */
	static String getRemoteInterfaceName(Object proxy) {
		Class[] intfs = proxy.getClass().getInterfaces();
		for (int i = 0; i < intfs.length; i++) {
			if (intfs[i] != Remote.class
					&& Remote.class.isAssignableFrom(intfs[i])) {
				return intfs[i].getName();
			}
		}
		return Remote.class.getName();
	}

	protected Integer proxyHashCode(Object proxy) {
		return new Integer(System.identityHashCode(proxy));
	}

	protected Boolean proxyEquals(Object proxy, Object other) {
		return (proxy == other ? Boolean.TRUE : Boolean.FALSE);
	}

	/**
	 * proxy.hashCode() goes back through invoke into proxyHashCode, so it also logs an "RPC CALL"
	 * entry when the call log is set.
	 */
	protected String proxyToString(Object proxy) {
		return proxy.getClass().getName() + '@'
				+ Integer.toHexString(proxy.hashCode());
	}

	private static final Object nullValueOf(Class rt) {
		if (!rt.isPrimitive()) {
			return null;
		}
		if (rt == void.class) {
			return null;
		}
		if (rt == boolean.class) {
			return Boolean.FALSE;
		}
		if (rt == char.class) {
			return char_0;
		}
		return byte_0;
	}

	/**
	 * Writes one line per argument: its type from getTypeName, then its toString in parentheses
	 * unless it is null.
	 */
	static void logMethod(Logger rpcCallLog, String methodName, Object[] args) {
		StringBuffer logMsg = new StringBuffer();
		logMsg.append("RPC CALL: methodName = "); //$NON-NLS-1$
		logMsg.append(methodName);
		if (args != null && args.length > 0) {
			logMsg.append(",   parameters:"); //$NON-NLS-1$
			for (int i = 0; i < args.length; i++) {
				logMsg.append(eol);
				logMsg.append(getTypeName(args[i], "      ", "")); //$NON-NLS-1$ //$NON-NLS-2$
				if (args[i] != null) {
					logMsg.append(" (" + args[i] + ")"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} else {
			logMsg.append(",   no-parameters");
		}
		rpcCallLog.info(logMsg.toString());
	}

	static void logRetVal(Logger rpcCallLog, String methodName, Object retVal) {
		StringBuffer logMsg = new StringBuffer();
		logMsg.append("RPC RESULT: methodName = "); //$NON-NLS-1$
		logMsg.append(methodName);
		logMsg.append(",   returnValue:"); //$NON-NLS-1$
		logMsg.append(eol);
		logMsg.append(getTypeName(retVal, "      ", "")); //$NON-NLS-1$ //$NON-NLS-2$
		if (retVal != null) {
			logMsg.append(" (" + retVal + ")"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		rpcCallLog.info(logMsg.toString());
	}

	/**
	 * Builds an indented type description; nested-class '$' becomes '.', and array dimensions are
	 * counted and written as brackets after the base type. Example: a String[][] strips two
	 * levels, n=2, giving indent + "java.lang.String[][]". A ParamVector prints its class name,
	 * then each element recursively on its own line with three more spaces of indent and an
	 * "elem[i] = " prefix.
	 */
	static String getTypeName(Object obj, String indent, String prefix) {
		StringBuffer logMsg = new StringBuffer();
		if (obj == null) {
			logMsg.append(indent);
			logMsg.append(prefix);
			logMsg.append("null"); //$NON-NLS-1$
			return logMsg.toString();
		}
		Class cls = obj.getClass();
		if (cls == ParamVector.class) {
			ParamVector pv = (ParamVector) obj;
			Object[] pmElems = pv.toArray();
			logMsg.append(indent + prefix + cls.getName());
			logMsg.append(eol);
			if (pmElems.length > 0) {
				logMsg.append(getTypeName(pmElems[0], indent + "   ", //$NON-NLS-1$
						"elem[0] = ")); //$NON-NLS-1$
				for (int i = 1; i < pmElems.length; i++) {
					logMsg.append(eol);
					logMsg.append(getTypeName(pmElems[i], indent + "   ", //$NON-NLS-1$
							"elem[" + i + "] = ")); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} else if (!cls.isArray()) {
			logMsg.append(indent);
			logMsg.append(prefix);
			logMsg.append(cls.getName().replace('$', '.'));
		} else {
			int n = 0;
			while (cls.isArray()) {
				cls = cls.getComponentType();
				n++;
			}
			logMsg.append(indent + prefix
					+ cls.getName().replace('$', '.'));
			for (int i = 0; i < n; i++) {
				logMsg.append("[]"); //$NON-NLS-1$
			}
		}
		return logMsg.toString();
	}
}
