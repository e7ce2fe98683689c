/*
 * Decides once, at class load, whether client and server sockets use SSL, based on Config
 * properties that it copies into the standard javax.net.ssl system properties. Those properties
 * are set before SSLSocketFactory.getDefault() and SSLServerSocketFactory.getDefault() are called,
 * because the default SSL context reads them when it is first built.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.rts.Config;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ServerSocketFactory;
import javax.net.SocketFactory;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.SSLSocketFactory;

public class RpcSocketFactory {

	private static SocketFactory socketFactory;
	private static ServerSocketFactory serverSocketFactory;

	static {
        String prop;
		boolean sslClient = false;

        prop = Config.getProperty(".net.ssl.trust_store", null);
        if (prop != null && prop.length() > 0) {
        	sslClient = true;
        	// A value of "*" turns on SSL for clients without setting a trust store, so the JVM's
        	// default trust settings apply.
        	if (!"*".equals(prop)) {
	            System.setProperty("javax.net.ssl.trustStore", prop);
		        prop = Config.getProperty(".net.ssl.trust_store_password", null);
		        if (prop != null) {
		            System.setProperty("javax.net.ssl.trustStorePassword", prop);
		        }
        	}
        }
        prop = Config.getProperty(".net.ssl.key_store", null);
        if (prop != null) {
            System.setProperty("javax.net.ssl.keyStore", prop);
	        prop = Config.getProperty(".net.ssl.key_store_password", null);
	        if (prop != null) {
	            System.setProperty("javax.net.ssl.keyStorePassword", prop);
	        }
        }
		// Client sockets are plain only when no trust store was configured here and none was
		// already set as a system property.
		if (!sslClient && System.getProperty("javax.net.ssl.trustStore") == null) {
			socketFactory = SocketFactory.getDefault();
		} else {
			socketFactory = SSLSocketFactory.getDefault();
		}
		// Server sockets use SSL whenever a key store system property exists, whether it was set
		// from Config or beforehand.
		if (System.getProperty("javax.net.ssl.keyStore") != null) {
			serverSocketFactory = SSLServerSocketFactory.getDefault();
		} else {
			serverSocketFactory = ServerSocketFactory.getDefault();
		}
	}

	public static final Socket createSocket(String host, int port)
	throws IOException {
		return socketFactory.createSocket(host, port);
	}

	public static final ServerSocket createServerSocket() throws IOException {
		return serverSocketFactory.createServerSocket();
	}

    public static final ServerSocket createServerSocket(int port, int bl, InetAddress ia)
	throws IOException {
		return serverSocketFactory.createServerSocket(port, bl, ia);
	}

}
