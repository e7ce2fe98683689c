/*
 * Not a Remote itself, yet every method declares IOException. start takes the client's AppFactory
 * as an argument, initServerCallSession returns raw bytes, and getServerCall takes the client
 * version, session id and client data.
 */
package com.veltera.gui;

import java.io.IOException;

/**
 * The application server as its clients call it by name (as.ServerHandler): the version check,
 * the start of a program for a thin client, and the remote CALL sessions.
 */
public interface AppServer {
	public String getCsVersion() throws IOException;

	public int start(String prog, String[] args, String[] clData, AppFactory af) throws IOException;

	public byte[] initServerCallSession() throws IOException;

	public ServerCall getServerCall(String clientVersion, int clientSessionId, String[] clData)
			throws IOException;
}
