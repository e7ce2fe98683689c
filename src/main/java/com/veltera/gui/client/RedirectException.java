/*
 * Carries the host and port for the next connection attempt. The message is host:port, so host a
 * with port 2000 gives "a:2000". Client.init catches it and connects again with both values.
 */
package com.veltera.gui.client;

/**
 * The client must connect to another server: the one the server named ("@host[:port]"), or the
 * next one of a "host1,host2" / "port1,port2" list.
 */
public class RedirectException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String host;
	private final String port;

	public RedirectException(String host, String port) {
		super(host + ":" + port);
		this.host = host;
		this.port = port;
	}

	public String getHost() {
		return host;
	}

	public String getPort() {
		return port;
	}
}
