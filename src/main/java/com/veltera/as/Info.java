/*
 * Reports a running application server's state over DualRpc. The static getInfo connects a client
 * with a VelteraMessageSerializer, calls the handler method getInfo by this class's name and
 * prints the string it gets back. On the server, the instance getInfo builds that string from the
 * version, the session count and the runtime info.
 */
package com.veltera.as;

import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rts.Version;
import com.veltera.rts.VelteraSystem;

/**
 * The -info option: asks a running application server for its state. On the server this is a
 * handler of each session, called by name.
 */
public class Info extends AbstractServerRpcHandler {
	private static final String eol = System.getProperty("line.separator", "\n");

	public Info(DualRpcServerDispatcher disp) {
		super(disp);
	}

	/**
	 * The server's version, the number of its sessions and the state of its runtime.
	 */
	public String getInfo() {
		return "Application Server " + Version.getCsVersion() + eol
				+ "Sessions: " + AppServerImpl.getUserCount() + eol
				+ VelteraSystem.info(eol);
	}

	/**
	 * Prints the state of the server listening on host and port (host null: this machine).
	 */
	public static void getInfo(String host, int port) {
		DualRpcClient client = new DualRpcClient(host != null ? host : "localhost", port);
		client.setMessageSerializer(new VelteraMessageSerializer());
		try {
			client.connect();
			// The handler is addressed by this class's full name, so client and server must share
			// the class under that name.
			System.out.println(client.call(Info.class.getName(), "getInfo"));
			client.disconnect();
		} catch (Exception e) {
			// A failure at any step skips disconnect, and host prints as null when it defaulted to
			// localhost.
			System.out.println("Cannot get information from " + host + ":" + port + " (" + e + ")");
		}
	}
}
