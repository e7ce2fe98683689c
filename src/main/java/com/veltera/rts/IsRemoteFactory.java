/*
 * Turns a server session plus a program or static method name into an object that runs it
 * remotely; both methods may fail with IOException.
 */
package com.veltera.rts;

import java.io.IOException;

import com.veltera.gui.ServerCall;

/**
 * Makes the remote programs and methods of RemoteConnections over a server session.
 */
public interface IsRemoteFactory {

	IsRemote getIsRemote(ServerCall serverCall, String callName, boolean isCp) throws IOException;

	IsRemoteMethod getIsRemoteMethod(ServerCall serverCall, String className, String methodName,
			String signature, Object[] parameters) throws IOException;
}
