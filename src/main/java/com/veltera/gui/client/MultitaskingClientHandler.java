package com.veltera.gui.client;

import com.veltera.gui.AppFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;

import java.io.IOException;

public class MultitaskingClientHandler extends AbstractServerRpcHandler {
	public MultitaskingClientHandler(DualRpcServerDispatcher disp) {
		super(disp);
		// af and cbh are static and must be assigned before construction. The callback handler is
		// read here, once.
		getDispatcher().setCallbackHandler(cbh);
		// Client caller and loggers are registered globally, so the last handler constructed wins.
		RemoteRegistry.setClientCaller(new ClientCaller(getDispatcher()));
		Logger l  = LoggerFactory.get(64);
		Logger l2 = LoggerFactory.get(128);
		
		RemoteRegistry.setClientProblemLogger(l);
		RemoteRegistry.setClientRpcCallLogger(l2);
	}
	/**
	 * Returns the factory to be given to the server
	 */
	public AppFactory getAppFactory() throws IOException {
		return af;
	}
	/**
	 * Returns whether debugging is active and the debug port
	 */
	public String[] getDebugArgs() throws IOException {
		// The first element is "true" or "false" and the second is the port, which can be null.
		String[] result =new String[] {Boolean.toString(debugHost!=null),debugPort};
		if (debugHost !=null) {
	        // Start the debugger in a separate thread after a short delay
	        new Thread () {
	            public void run() {
	                try {
	                    try {Thread.sleep (500);}
	                    catch (InterruptedException e) {}
					    Client.startGraphDebugger (debugHost,debugPort,false);
	                } catch (IOException e) {
						e.printStackTrace();
	                }
	            }
	        }.start();		    
		}
		return result;
	}
	/**
	 * The factory to be given to the server
	 */
	static AppFactory af;
    /**
     * The callback handler for the RPC server
     */
    static IServerCallbackHandler cbh;
    /**
     * The debugging host if it was activated in the Client
     */
    static String debugHost;
    /**
     * The debugging port
     */
    static String debugPort;
}
