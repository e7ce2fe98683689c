/*
 * create looks up the handler method once and returns a dynamic proxy implementing listenerType.
 * Every listener method call on the proxy goes through the same invocation handler to that one
 * method. parTypes must match the handler's signature, which invoke fills as (EventObject, String,
 * Boolean).
 */
package com.veltera.gui;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.EventObject;

/**
 * Builds a listener of any bean event interface that hands every event to one method of a target:
 * target.method(EventObject event, String listenerMethodName, boolean vetoable), where vetoable
 * tells whether the listener method may throw a checked exception back to the bean.
 */
public class EventListenerFactory {

	public static Object create(Class listenerType, final Object target, String methodName, Class[] parTypes)
			throws NoSuchMethodException {
		// getMethod finds only public methods, inherited ones included; a missing or non-public
		// handler throws NoSuchMethodException here, before any proxy exists.
		final Method handler = target.getClass().getMethod(methodName, parTypes);
		return Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[] { listenerType },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// hashCode, equals and toString on the proxy also reach this handler, so
						// they are answered here by identity rather than sent to the target.
						if (method.getDeclaringClass() == Object.class) {
							String name = method.getName();
							if (name.equals("hashCode")) {
								return Integer.valueOf(System.identityHashCode(proxy));
							} else if (name.equals("equals")) {
								return Boolean.valueOf(proxy == args[0]);
							} else if (name.equals("toString")) {
								return "EventListener[" + target + "]";
							}
							return null;
						}
						// A listener method with no argument, or whose first argument is not an
						// EventObject, still passes an event, with the target as its source.
						EventObject evt = (args != null && args.length > 0 && args[0] instanceof EventObject)
								? (EventObject) args[0] : new EventObject(target);
						// A listener method may veto only if it declares a checked exception; for
						// example, vetoableChange declares PropertyVetoException, which gives
						// true.
						boolean vetoable = method.getExceptionTypes().length > 0;
						try {
							handler.invoke(target, new Object[] { evt, method.getName(), Boolean.valueOf(vetoable) });
						} catch (InvocationTargetException e) {
							// Unwraps the target's exception so the bean sees the original one,
							// such as a PropertyVetoException, rather than the reflection wrapper.
							throw e.getCause();
						}
						return null;
					}
				});
	}
}
