/*
 * A one-method contract: the caller gets the server's result as an untyped Object to cast, and
 * must handle IOException.
 */
package com.veltera.rts;

import java.io.IOException;

/**
 * A static Java method called on an application server, bound to its class, name, signature and
 * arguments (RemoteConnections.getIsRemoteMethod); invoke() runs it there and returns its result.
 */
public interface IsRemoteMethod {
	Object invoke() throws IOException;
}
