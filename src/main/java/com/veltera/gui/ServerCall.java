/*
 * Declares the calls the client makes into the server's run unit: call runs a program by name,
 * callStaticMethod runs a static method by class, name and signature, and cancel, cancelAll and
 * shutdown end them.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * Lets the client call programs and static methods in the server's run unit. call and
 * callStaticMethod return the result in slot 0 and the failure, if any, in slot 1.
 */
public interface ServerCall extends Remote {
	public Object[] call(String progName, Object[] arg, boolean isNew, boolean isCp) throws IOException;
	public Object[] callStaticMethod(String className, String methodName, String signature, Object[] arg)
			throws IOException;
	public void cancel(String progName) throws IOException;
	public void cancelAll() throws IOException;
	public void shutdown() throws IOException;
}
