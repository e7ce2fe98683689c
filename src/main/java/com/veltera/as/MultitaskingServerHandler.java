/*
 * Starts a separate process that runs one program for a client that launched it, connecting back
 * over a DualRpcClient to the host and port given on the command line. The same connection carries
 * callbacks: each incoming message is handled on a new Worker thread tied to this process's
 * RemoteRegistry. After connecting, the process stores its session id, fetches the AppFactory and
 * debug settings from the client-side handler, publishes a ClientInfo, optionally starts a
 * keep-alive thread, and hands control to ClientThread.runProgram. Losing the connection ends the
 * process.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.client.MultitaskingClientHandler;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rts.AsKill;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class MultitaskingServerHandler extends AbstractClientRpcHandler
		implements IClientCallbackHandler, IRpcWorkerFactory {

	/**
	 * Stays -1 until main0 has connected and registered its caller.
	 */
	public static int sessionId = -1;

	private final RemoteRegistry remoteRegistry;

	MultitaskingServerHandler(RemoteRegistry remoteRegistry) {
		this.remoteRegistry = remoteRegistry;
	}

	public Thread getRpcWorkerThread(IRpcMessageDispatcher session,
			Message message) {
		return new Worker(session, message, remoteRegistry);
	}

	public void brokenConnection() {
		// Exiting with status 0 ends every thread of this process.
		System.exit(0);
	}

	public static void main(final String[] args0) throws Exception {
					
		// args[0] is the program name; every other argument is optional.
		if (args0.length == 0) {
			System.err.println("Illegal number of parameters");
			System.exit(-1);
		} else {
			// The thread group doubles as an AsKill, so a kill request from code running in the
			// group can end the process.
			class MyAsKill extends ThreadGroup implements AsKill {
				public MyAsKill(String name) {
					super(name);
				}

				public void kill(int xCode) {
          try {
						AppFactory af = (AppFactory) VelteraSystem.get(AppFactory.class);
						if (af != null) {
							// The exit code is passed to the AppFactory as a string; System.exit
							// in the finally block runs even when this call fails.
							af.exit("" + xCode);
						}
          } catch (IOException e) {
          } finally {
						System.exit(xCode);
          }
				}
			};			
			// main0 runs inside that group, not on the launcher's thread.
			new Thread(new MyAsKill("MultitaskingThreadGroup"),"VelteraThread-1") {
				public void run() {
					try {
						main0(args0);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.start();
		}
	}
	
	private static void main0(String[] args) throws Exception {

		VelteraSystem.setAS(true);
		
		String prog = args[0];
		List arguments = new ArrayList();
		List clDataArgs = new ArrayList();
		boolean noexit = false;
		boolean webClient = false;
		String host = null;
		String port = null;
		String uid = null;
		String uname = null;
		String tid = null;

		// Options that take a value consume the next argument; unrecognised options are ignored.
		for (int i = 1; i < args.length; i++) {
			if ("-noexit".equals(args[i])) {
				noexit = true;
			} else if ("-web".equals(args[i])) {
				webClient = true;
			} else if ("-arg".equals(args[i])) {
				i++;
				arguments.add(args[i]);
			} else if ("-cldata".equals(args[i])) {
				i++;
				clDataArgs.add(args[i]);
			} else if ("-host".equals(args[i])) {
				i++;
				host = args[i];
			} else if ("-port".equals(args[i])) {
				i++;
				port = args[i];
			} else if ("-uid".equals(args[i])) {
				i++;
				uid = args[i];
			} else if ("-uname".equals(args[i])) {
				i++;
				uname = args[i];
			} else if ("-tid".equals(args[i])) {
				i++;
				tid = args[i];
			} else if ("-conly".equals(args[i])) {
				i++;
				System.setProperty("veltera.conf.only", args[i]);
				Config.setProperty("veltera.conf",args[i]);
			} else if ("-c".equals(args[i])) {
				i++;
				System.setProperty("veltera.conf", args[i]);
				Config.setProperty("veltera.conf",args[i]);
			}
		}
		String checkAlive = Config.getProperty("veltera.as.check_alive_interval",null);

		Logger log = AppServerImpl.getLogger();
    AppServerImpl.setHook(log);
    
    // now the client works also as a server for callbacks
		DualRpcClient client = new DualRpcClient(host, Integer.parseInt(port));		

		RemoteRegistry remoteRegistry = new RemoteRegistry();
		ServerCaller serverCaller = new ServerCaller(client, remoteRegistry);
		// The id returned by the registry identifies this session on the connection and in the
		// static field.
		int sessionId = RemoteRegistry.setCaller(serverCaller);

		MultitaskingServerHandler mtsh = new MultitaskingServerHandler(remoteRegistry);
		// The handler, serializer, callback handler and worker factory are all installed before
		// connect().
		client.registerClientSideHandler(mtsh);

		VelteraMessageSerializer messageSerializer = new VelteraMessageSerializer();
		client.setMessageSerializer(messageSerializer);
		client.setCallbackHandler(mtsh);
		client.setRpcWorkerFactory(mtsh);
		client.connect();
		client.getSession().setSessionId(sessionId);
		MultitaskingServerHandler.sessionId = sessionId;

		// get the AppFactory
		AppFactory appFactory = (AppFactory) client.call(
				MultitaskingClientHandler.class.getName(), "getAppFactory");
		// Published so MyAsKill.kill can reach the AppFactory.
		VelteraSystem.set(AppFactory.class, appFactory);

		String[] debugArgs = (String[]) client.call(
				MultitaskingClientHandler.class.getName(), "getDebugArgs");

		String[] argv = new String[arguments.size()];
		arguments.toArray(argv);
		String[] clData = new String[clDataArgs.size()];
		clDataArgs.toArray(clData);
		
		// Joins the -arg values with single spaces, e.g. "a" and "b c" give "a b c".
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < argv.length; i++) {
			if (i > 0) {
				sb.append(' ');
			}
			sb.append(argv[i]);
		}
		boolean debug;
		// debugArgs[0] equal to "true" turns debugging on and debugArgs[1] must then hold the
		// port.
		if (debug = (debugArgs.length > 0 && "true".equals(debugArgs[0]))) {
			int rundebug = 2;
			int debugport = Integer.parseInt(debugArgs[1]);
			boolean redirectStreams = true;
			Config.startDebugListener(rundebug, debugport, redirectStreams);
		}
		
		ClientInfo clInfo = new ClientInfo(host,Integer.parseInt(tid),prog,clData,sb.toString());
		if (uid != null) {
			clInfo.setUserId(Integer.parseInt(uid));
		}
		if (uname != null) {
			clInfo.setUserName(uname);
		}
		VelteraSystem.set(ClientInfo.class, clInfo);

		// parseCheckAlive yields the interval and timeout in seconds, as the log line shows.
		if (checkAlive != null) {
			int[] values = AppServerImpl.parseCheckAlive(checkAlive);
			int interval = values[0];
			int timeout = values[1];
			log.info("Multitasking: Check alive every " + interval + "\", timeout " + timeout + "\"");
			checkAlive(interval, timeout, log, appFactory);		  
		}	
		try {
  		ClientThread.runProgram(log,appFactory,appFactory.newGuiFactory(),clInfo,
  				argv,Integer.parseInt(port), sessionId, noexit, false, webClient);
		} finally {
		  // Stops the debug listener even when the program throws.
		  if (debug) {
		    Config.stopDebugListener(true);
		  }
		}
	}
	
	/**
	 * Daemon thread that calls getNoexit as a ping every interval seconds, e.g. 30 gives a 30000
	 * ms sleep; failures are only logged, and the loop continues until the process ends.
	 */
	private static void checkAlive(final int interval, final int timeOut, 
			final Logger log, final AppFactory appFactory) {
    Thread thread = new Thread("Multitasking: Check alive " + 
        interval + " " + timeOut) {
  		public void run() {
  			while (true) {
         	try {
         		appFactory.getNoexit();
         	} catch (IOException ex) {
  					Logger log = AppServerImpl.getLogger();
  					log.info("Multitasking: Check alive failed");
          } catch (Exception ex) {
  					Logger log = AppServerImpl.getLogger();
  					log.warning("Multitasking: Check alive, unexpected exception:" + ex);     		
         	}
          try {
  		      Thread.sleep(interval*1000);
          } catch (InterruptedException ex) {}        
  			}
      }
    };
    thread.setDaemon(true);
    thread.start();  
	}
}
