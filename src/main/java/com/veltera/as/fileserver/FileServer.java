/*
 * Accepts TCP connections on a configured port and hands each one to its own FileServerThread.
 * main reads the port from configuration, defaulting to 10997, and calls listen. listen binds the
 * socket, marks the runtime as AS mode, then loops forever accepting clients.
 */
package com.veltera.as.fileserver;

import com.veltera.as.AppServerImpl;
import com.veltera.as.FileServerIntf;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.logging.Logger;

public class FileServer implements FileServerIntf {

    @Override
	public void listen(int portNumber, boolean reuseAddress) {
		Logger log = AppServerImpl.getLogger();
		ServerSocket ss = null;

		try {
			// If binding fails, the error is logged and printed, and the JVM exits with status 3,
			// so listen never returns normally.
			ss = new ServerSocket(portNumber);
			ss.setReuseAddress(reuseAddress);
		} catch (IOException ex) {
			String err = "File server port " + portNumber + ": exception " + ex;
			log.severe(err);
			System.err.println(err);
			System.exit(3);
		}
		//Indicate that we are in AS mode
		VelteraSystem.setAS(true);

		//Accept incoming socket connections, and start a new thread to handle each client
		while (true) {
			try {
				// A failed accept is only printed, and the loop goes on to the next connection.
				Socket s = ss.accept();
				int id = RemoteRegistry.skipProg(); //returns a unique ID
				FileServerThread t = new FileServerThread(id, s, portNumber);
				t.start();
			} catch (IOException ex) {
				System.out.println(ex);
			}
		}
	}
	
	public static void main(String[] args) {
		int portNumber = Config.getProperty("veltera.as.fileserver.port",
				10997);
		boolean reuseAddress = true;

		FileServer fileServer = new FileServer();
		fileServer.listen(portNumber, reuseAddress);
	}

}
