/*
 * Serves one client connection on its own thread. It registers itself with the app server under
 * its ID, then runs a Listener that dispatches requests through a Methods table onto a
 * FileServerImpl owned by this connection. On the way out, it calls E_exit and removes the
 * registration.
 */
package com.veltera.as.fileserver;

import IT.picosoft.iiop.Connection;
import IT.picosoft.iiop.CorbaException;
import IT.picosoft.iiop.CorbaShutdownException;
import IT.picosoft.iiop.Listener;
import IT.picosoft.iiop.MethodTable;

import com.veltera.as.AbstractClientThread;
import com.veltera.as.AppServerImpl;
import com.veltera.as.ClientInfo;
import com.veltera.gui.AppFactory;
import com.veltera.rts.VelteraRuntimeException;

import java.io.IOException;
import java.net.Socket;
import java.util.logging.Logger;

public class FileServerThread extends AbstractClientThread {

	public static final String prog = "File server";
	public final int id; //Client ID
	public final Socket sock; //Client socket
 	private ClientInfo clInfo; //client information for administration client 

	FileServerThread(int sid, Socket s, int port) {
		super(Thread.currentThread().getThreadGroup(),
				"IsFileServerThread-" + sid, 
				sid, 
				s.getInetAddress().getHostAddress(),
				port);
		sock = s;
		id = sid;
		clInfo = new ClientInfo(hostaddress, id, prog, null);
	}

	@Override
	public void run() {
		Logger log = AppServerImpl.getLogger();
		FileServerImpl fsi = new FileServerImpl();

		try {

			try {
				// If registration is refused, the socket is closed and run returns, but the outer
				// finally still runs E_exit and cleanUp.
				AppServerImpl.add(id, this);
			} catch (VelteraRuntimeException ex) {
				System.err.println(ex.getMessage());
				try {
					sock.close();
				} catch (IOException exc) { /* Ignore */
				}
				return;
			}
       
			MethodTable obj = new Methods(fsi);
			Connection conn = new Connection(sock);
			Listener listener = new Listener();
			// A CorbaException that ends listening is only logged at info level.
			listener.go(obj, fsi, conn);

		} catch (CorbaException ex) {
			log.info(ex.toString());
		} finally {

			try {
				// The nested finally makes cleanUp run even if E_exit throws; a
				// CorbaShutdownException from E_exit is ignored.
				fsi.E_exit(new Object[] { null });
			} catch (CorbaShutdownException exc) {
			} finally {
				AppServerImpl.cleanUp(id, null);
			}
		}
	}

	@Override
	public AppFactory getAppFactory() {
		return null;
	}

	@Override
	public void shutdown() {
	}

	@Override
	public String info(String eol) {
		// eol is not used; the fields are joined on one line with commas.
		String Return = "UserId " + clInfo.getUserId() + ", " + "User="
				+ clInfo.getUserName() + ", " + "prog=" + prog + ", "
				+ "clienthost=" + hostaddress;

		return Return;
	}

	@Override
	public ClientInfo getClientInfo() {
		return clInfo;
	}
}
