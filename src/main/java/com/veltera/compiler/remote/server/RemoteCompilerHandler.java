/*
 * Handles remote compile RPCs: construction registers the handler as the dispatcher's callback
 * handler and stores a session ID obtained from RemoteRegistry on the session. compile checks the
 * authentication setting, then passes the request to the singleton RemoteCompiler under that
 * session ID. Broken connections are forwarded to RemoteCompiler's callback table.
 */
package com.veltera.compiler.remote.server;

import com.veltera.as.ClientThread;
import com.veltera.as.Login;
import com.veltera.as.UserData;
import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.remote.InputData;
import com.veltera.compiler.remote.OutputData;
import com.veltera.compiler.remote.client.ICallback;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.Config;

import java.io.IOException;

public class RemoteCompilerHandler extends AbstractServerRpcHandler 
implements IServerCallbackHandler {

	static final String AUTH_FILE = ClientThread.AUTH_FILE;
	static final int AUTH_NONE = 0;
	static final int AUTH_ADMINONLY = 1;
	static final int AUTH_ALL = 2;

	public RemoteCompilerHandler(DualRpcServerDispatcher disp) {
		super(disp);
		this.getDispatcher().setCallbackHandler(this);
		ServerCaller callback = new ServerCaller(disp,
				new RemoteRegistry());
		int sessionID = RemoteRegistry.setCaller(callback);
		this.getDispatcher().getSession().setSessionId(sessionID);
	}

	public void brokenConnection() {
		Session session = getDispatcher().getSession();
		RemoteCompiler.dispatchBrokenConnection(session.getSessionId());
	}


	public OutputData compile(ICallback cb, InputData input) throws IOException {
		OutputData output = new OutputData();
		// Log in
		UserData ud = null;
		// Only AUTH_ALL triggers a login check; the default AUTH_ADMINONLY and AUTH_NONE go
		// straight to compiling.
		int auth = Config.getProperty(".as.authentication", AUTH_ADMINONLY);
		if(auth == AUTH_ALL) {
			Login login = new Login();
			try {
				ud = login.login(AUTH_FILE);
			} catch(java.io.IOException ex) {
				System.err.println(ex.getMessage());
			}
			if (ud == null) {
				// The client is told through cb.exit and an empty OutputData is returned.
				exit(cb, "login failed");			
				return output;
			}
			// Only the user with id 0 may compile.
			if (ud.getId() != 0) {
				exit(cb, "Operation not permitted");
				return output;
			}
		}

		RemoteCompiler compiler = RemoteCompiler.getInstance();
		if(compiler == null)  {
			exit(cb, "RemoteCompiler not started");
			return output;
		}
		try {
			compiler.compile(input, output, getDispatcher().getSession().getSessionId());
		} catch (ErrorInCompilationException e) {
			System.err.println(e.getMessage());
		}
		return output;
	}


	/**
	 * A failure to reach the client is printed and otherwise ignored.
	 */
	private static void exit(ICallback cb, String msg){
		try {
			cb.exit(msg);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
