/*
 * Connects the GUI client to the application server over dual RPC, acts on the server's version
 * reply (redirect, software update or version mismatch), then starts the named program on the
 * server and blocks until it ends. init sets up the client caller, shared registry, loggers,
 * serializer and this object as callback handler and worker factory before connecting. The
 * redirect field is shared with brokenConnection: it is set before each deliberate disconnect, so
 * that losing the session then shows no error and does not exit. When the server asks for
 * multitasking, a local DualRpcServer is started on a free port in its own thread. Connection
 * failures fall back to the address after a comma by throwing RedirectException.
 */
package com.veltera.gui.client;

import com.veltera.as.ServerHandler;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.client.swing.SwingErrorBox;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.client.NotConnectedException;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.SoftwareUpdaterIntf;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Gestisce la connessione del client con l'application server
 */
public class ClientHandler extends AbstractClientRpcHandler 
		implements IClientCallbackHandler, IRpcWorkerFactory {

	/**
	 * When true, a broken main connection is expected: it is only logged, with no dialog and no
	 * exit.
	 */
	private boolean redirect;
	private String hostname;
	private int portNumber;	
	/**
	 * Only hides the "Connection lost" message; the process still exits.
	 */
	private boolean nodisconnecterr;

	@Override
	public void brokenConnection() {
		intBrokenConnection(redirect);
	}

	/**
	 * Does nothing while the client is exiting; otherwise logs the loss and, unless redirect is
	 * set, reports it and ends the process with -1.
	 */
	private void intBrokenConnection(boolean redirect) {
		if(Client.isExiting()) {
			return;
		}
		Logger log = RemoteRegistry.getClientProblemLogger();
		if(log != null) {
			log.info(ClientHandler.class.getName()+": disconnected from "+hostname+", port "+portNumber);
		}
		if(!redirect) {
			if(!nodisconnecterr) {
				KeyboardBuffer.enable(null);
				String title = "Connection lost";
				String msg = "Disconnected from "+hostname+", port "+portNumber;
				// When the Swing box reports false, a plain dialog is tried, and if even that
				// throws, the text goes to stderr.
				if(!SwingErrorBox.printMessage(title, msg)) {					
					try {
						JOptionPane.showMessageDialog(null, msg, title, JOptionPane.ERROR_MESSAGE);
					} catch (Throwable e) {
						System.err.println(SwingErrorBox.buildMessage(title, msg));
					}
				}
			}
			System.exit(-1);
		}
	}
	
	@Override
	public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher,
			Message message) {
		// Each incoming RPC message runs on its own Worker thread bound to the shared registry.
		return new Worker(dispatcher, message, RemoteRegistry.getSharedRegistry());
	}

	/**
	 * Connette al server attraverso un hostname e un port number
	 * @param host Nome del server
	 * @param port Numero del port del server
	 * @param progname Nome del programma da eseguire per il singolo client
	 * @param ARGS Argomenti da passare al programma in esecuzione sul server
	 * @param remoteconf Configurazione remota da inviare al server
	 */
	public void init(String host, String port, String progname, 
			String ARGS[], String remoteconf, boolean noexit, boolean noupdate, 
			String[][] isconfig, boolean nodisconnecterr, String[] debugArgs,
			boolean isUtility, boolean webClient, final GuiFactory gf)
			throws RedirectException, UpdateException {
		// Host and port may each hold a primary and a fallback value separated by a comma. For
		// example, "srvA,srvB" with "10999,11000" connects to srvA:10999, and a connect failure
		// redirects to srvB:11000.
		final int hostCommaIdx = host.indexOf(',');
		final int portCommaIdx = port.indexOf(',');
		try {
			if(hostCommaIdx >= 0) {
				this.hostname = host.substring(0, hostCommaIdx);
			} else {
				this.hostname = host;
			}
			if(portCommaIdx >= 0) {
				this.portNumber = Integer.parseInt(port.substring(0, portCommaIdx));
			} else {
				this.portNumber = Integer.parseInt(port);
			}
			this.nodisconnecterr = nodisconnecterr;

			DualRpcClient client = new DualRpcClient(hostname, portNumber);
			RemoteRegistry.setClientCaller(new ClientCaller(client));
			// The shared registry is created only once and is reused if init runs again after a
			// redirect.
			if(RemoteRegistry.getSharedRegistry() == null) {
				RemoteRegistry.setSharedRegistry(new RemoteRegistry());
			}
			Logger problemLog = LoggerFactory.get(64); 
			Logger rpcCallLog = LoggerFactory.get(128);
			RemoteRegistry.setClientProblemLogger(problemLog);
			RemoteRegistry.setClientRpcCallLogger(rpcCallLog);
			// Handlers, serializer and worker factory are all registered before connect(), so the
			// first incoming message is already handled.
			client.registerClientSideHandler(this);
			VelteraMessageSerializer messageSerializer = new VelteraMessageSerializer();
			client.setMessageSerializer(messageSerializer);
			client.setCallbackHandler(this);
			client.setRpcWorkerFactory(this);
			
			if(problemLog != null) {
				problemLog.info(ClientHandler.class + ": connecting to "+hostname+", port "+portNumber);
			}
			client.connect();

			//Si registra al server e attende
			String server = ServerHandler.class.getName();
			String clientVer = com.veltera.rts.Version.getCsVersion();
			// The reply is either "@host[:port]" (redirect), text starting with "@!" (no server),
			// or "version[;updateSite;updateVersion[;key=value...]]".
			String serverVer = (String)client.call(server, "getCsVersion");
			if(serverVer.charAt(0) == '@') {
				redirect = true;
				client.disconnect();
				// With noexit the code does not stop here and still throws a RedirectException
				// built from the rest of the reply.
				if(serverVer.charAt(1) == '!') {
					SwingErrorBox.message("No server available", "No server available: please try later", false);
					if (!noexit) System.exit(3);
				}
				int colon = serverVer.indexOf(':');
				RedirectException re;
				// For example, "@srvB:12000" gives RedirectException("srvB", "12000"), while
				// "@srvB" keeps the original port string.
				if(colon > 0) {
					re = new RedirectException(serverVer.substring(1, colon), serverVer.substring(colon+1,serverVer.length()));
				} else {
					re = new RedirectException(serverVer.substring(1,serverVer.length()),port);
				}
				throw re;
			}

			StringTokenizer stn = new StringTokenizer(serverVer,";");
			serverVer = stn.nextToken();
			if(!noupdate && stn.hasMoreTokens()) {
				String updateSite = stn.nextToken();
				String updateVersion = stn.nextToken();
				// check for swupdater properties
				Properties swProps = null;
				if (stn.hasMoreTokens()) {
					swProps = new Properties();
					String tk;
					int idx;
					while (stn.hasMoreTokens()) {
						tk = stn.nextToken();
						idx = tk.indexOf('=');
						// Each extra token is split at its first '=' into a property name and
						// value.
						swProps.setProperty(tk.substring(0, idx), tk.substring(idx+1));
					}
				}
				String currVersion = RuntimeProperties.getShortBuildNumber();
				// An update is needed when the local short build number compares lower than the
				// server's update version.
				boolean update = Factory.revisionCmp(currVersion, updateVersion) < 0; 
				// check for new version
				SoftwareUpdaterIntf sw = (SoftwareUpdaterIntf)Class.forName("com.veltera.updater.SoftwareUpdater").newInstance();
				String propFileName = sw.findPropertiesFileName();
				Properties props = null;
				if (propFileName != null) {
					props = new Properties();
					FileInputStream in = null;
					try {
						in = new FileInputStream(propFileName);
						props.load(in);
					} catch (IOException e) {
						// file not found
					} finally {
						if (in != null) { in.close(); }
					}
					// If the build is current, any "swupdater.version." property whose local value
					// is older than the server's still forces an update. Properties missing
					// locally are skipped.
					if (swProps != null && !update) {
						Enumeration en = swProps.propertyNames();
						String p, remoteValue, localValue;
						while (en.hasMoreElements()) {
							p = (String)en.nextElement();
							if (p.startsWith("swupdater.version.")) {
								remoteValue = swProps.getProperty(p);
								localValue = props.getProperty(p);
								if (localValue != null && Factory.revisionCmp(localValue, remoteValue) < 0) {
									update = true;
									break;
								}
							}
						}
					}
				}
				// redirect is set before disconnecting so brokenConnection neither reports nor
				// exits; the caller handles the update.
				if (update) {
					redirect = true;
					client.disconnect();
					throw new UpdateException(updateSite, sw, propFileName, props);
				}
			}

			String debugport; //$NON-NLS-1$
			boolean debug = false;
			// debugArgs[0] equal to "true" enables debugging, and debugArgs[1], if present, is the
			// debug port; otherwise the port is empty.
			if (debugArgs != null && debugArgs.length > 0) {
				debug = "true".equals(debugArgs[0]); //$NON-NLS-1$
				if (debugArgs.length > 1) debugport = debugArgs[1];
				else debugport = ""; //$NON-NLS-1$
			} else {
				debugport = ""; //$NON-NLS-1$
			}
			String debughost;
			boolean notmtsk = true;
			if(debug) {
				debughost = host;
				try {
					// Only when this returns true are the graph debugger started and a shutdown
					// hook added that stops the listener on exit.
					notmtsk = com.veltera.gui.client.Client.startDebugListener(host, port, 
							debugport);
					if (notmtsk) {
						Client.startGraphDebugger(host, debugport, true);
						final String h = host;
						final String p = port;
						Runtime.getRuntime().addShutdownHook(new Thread() { 
							@Override
							public void run() { 
								try {
									com.veltera.gui.client.Client.stopDebugListener(h, p);
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						});
					}
				} catch (IOException e) {
					e.printStackTrace();
				} 
			} else {
				debughost = null;
			}
			// On a mismatch the process exits with 3 unless noexit is set, in which case the
			// program is still started.
			if(!clientVer.equals(serverVer)) {
				SwingErrorBox.message("Software incompatibility", 
						"Client release ("+clientVer+") is incompatible with Application Server ("+serverVer+")", false);
				if (!noexit) System.exit(3);
			}

			//Avvia il programma sul server e attende la fine del programma.
			//wait() viene svegliata quando viene chiamata notify() oppure quando viene chiamata interrupt()
			final Object synch = new Object();
			// af notifies synch when the remote program exits; the wait loop after the start call
			// depends on that.
			AppFactoryMultitaskingImpl af = new AppFactoryMultitaskingImpl(synch, noexit, isconfig, gf);

			// Handles multitasking by binding to the local address of the current session's
			// socket, on a free port that prefers the session's local port. It starts a
			// DualRpcServer there in a new thread and returns the port. The server's handler is
			// registered by class name, so its state is passed through static fields set just
			// before.
			class MyHandler implements AppFactoryMultitaskingImpl.Handler, IServerCallbackHandler, Runnable {
				int port;
				String host;

				@Override
				public int handleMultitasking() {
					// After this the main session's loss no longer ends the process.
					redirect = true;
					try {
						Socket s = client.getSession().getSocket();
						host = s.getLocalAddress().getHostAddress();
						// If the session is not connected, host and port keep their previous
						// values (null and 0 on the first call).
						port = getFreePort(host, s.getLocalPort());
					} catch (NotConnectedException e) {
						e.printStackTrace();
					}
					Thread t = new Thread(this);
					t.start();
					return port;
				}
			
				@Override
				public void brokenConnection() {
					// A broken multitasking connection always takes the report-and-exit path,
					// whatever redirect holds.
					intBrokenConnection(false);
				}

				@Override
				public void run() {
					DualRpcServer server = new DualRpcServer(host, port, false, "MultitaskingHandler"); 
					MultitaskingClientHandler.af = af;
					MultitaskingClientHandler.cbh = this;
					MultitaskingClientHandler.debugHost = debughost;
					MultitaskingClientHandler.debugPort = debugport;
					try {
						server.registerServerSideHandlerClassname(MultitaskingClientHandler.class.getName());
					} catch (ClassNotFoundException e) {
						e.printStackTrace();
					}
					server.setRpcWorkerFactory(ClientHandler.this);
					server.setMessageSerializer(messageSerializer);
					try {
						server.listen();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			af.setHandler(new MyHandler());

			// Client data sent to the server: remote configuration, user name (config
			// ".user.name", else the system "user.name"), and the debug, utility and web-client
			// flags as strings.
			String clData[] = new String[6];
			clData[0] = remoteconf;
			clData[1] = Config.getProperty(".user.name", System.getProperty("user.name", null));
			clData[3] = String.valueOf(debug);
			clData[4] = String.valueOf(isUtility);
			clData[5] = String.valueOf(webClient);
			// Starts the program on the server. The thread then waits until af has exited (it
			// notifies on synch) or the thread is interrupted.
			client.call(server, "start", progname, ARGS, clData, af);
			synchronized (synch) {
				while (!af.exited) synch.wait();
			}
			// Reached only with noexit: the program ended and the session is closed on purpose,
			// so its loss must not end the process.
			redirect = true;
			// Reached only after the remote program ended; redirect is set first so this
			// disconnect does not end the process.
			client.disconnect();

		} catch (CallException e) {
			String msg = e.getMessage();
			if(msg == null) {
				msg = "" + e;
			}
			int br;
			String stk;
			// The first line of the message becomes the title and the rest the body. For example,
			// "Err\ntrace" gives title "Err" and body "trace". With no newline, or one at index 0,
			// the whole text is used for both.
			if((br = msg.indexOf('\n')) > 0) {
				stk = msg.substring(br+1, msg.length());
				msg = msg.substring(0, br);
			} else {
				stk = msg;
			}
			
			if(msg.startsWith(VelteraRuntimeException.getErrorDesc(30))) {
				//Too many users
				SwingErrorBox.message(msg, "This application has exceeded the maximum number of allowed users.\n"
						+ "If you see this message, please contact your system administrator and/or try again later.", false);
			} else {
				SwingErrorBox.message(msg, stk, false);
			}
			// Exit codes: 2 for call errors, 1 for connect and other errors, 3 for no server or a
			// version mismatch, -1 for a lost connection.
			if (!noexit) System.exit(2);
		} catch (RedirectException e) {
			// Redirect and update requests reach the caller unchanged instead of falling into the
			// generic handler.
			throw e;					
		} catch (UpdateException e) {
			throw e;
		} catch (ConnectException e) {
			handleConnectException(e, host, hostCommaIdx, port, portCommaIdx, noexit);
		} catch (UnknownHostException e) {
			handleConnectException(e, host, hostCommaIdx, port, portCommaIdx, noexit);
		} catch (Exception e) {
			SwingErrorBox.message(e.getMessage(), e);
			if (!noexit) System.exit(1);
		}
	}
	
	private void handleConnectException(Exception e,
			String host, int hostCommaIdx, String port, int portCommaIdx,
			boolean noexit) throws RedirectException {
		// When a fallback address was given this throws, so the error box and exit are reached
		// only without one.
		checkReconnect(host, hostCommaIdx, port, portCommaIdx);
		SwingErrorBox.message("Unable to connect to '"+host+ //$NON-NLS-1$
													"', port = "+port, e); //$NON-NLS-1$
		if (!noexit) System.exit(1);
	}

	/**
	 * For example, host "a,b" with port "1" redirects to ("b", "1"), and host "a" with port "1,2"
	 * redirects to ("a", "2"). Without any comma it returns normally.
	 */
	private void checkReconnect(String host, int hostCommaIdx, String port, int portCommaIdx) throws RedirectException {
		if(hostCommaIdx >= 0) {
			throw new RedirectException(host.substring(hostCommaIdx+1),
					portCommaIdx >= 0 ? port.substring(portCommaIdx+1) : port);
		} else if(portCommaIdx >= 0) {
			throw new RedirectException(host, port.substring(portCommaIdx+1));
		}
	}

	public static String getDefaultPort() {
		return "10999"; //$NON-NLS-1$
	}

	/**
	 * Tries to bind the preferred port, then any free port (0), and returns the bound port after
	 * closing the socket. If both fail, it returns preferredPort unchanged.
	 */
	public static int getFreePort(String host, int preferredPort) {
		ServerSocket ss = null;
		int Return = preferredPort;
		InetAddress address = null;
		try {
			address = InetAddress.getByName(host);
		} catch (UnknownHostException e) {
			// ignore
		}
		try {
			ss = RpcSocketFactory.createServerSocket(preferredPort, 100, address);
		} catch(IOException e) {												// non funziona;
			try {
				ss = RpcSocketFactory.createServerSocket(0, 100, address);
			} catch (IOException e1) {
				// ignore
			}
		}
		if(ss != null) {
			Return = ss.getLocalPort();
			try {
				ss.close();
			} catch (IOException e) {
				// ignore
			}
		}
		return Return;
	}
}
