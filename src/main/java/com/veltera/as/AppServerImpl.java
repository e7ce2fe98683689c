/*
 * Runs the application server process. main reads the command line and configuration, can start a
 * file server and an HTTP server loaded by reflection, and otherwise installs a hook, an optional
 * check-alive thread and a shutdown hook before calling ServerHandler.init. Client threads are
 * kept in a static table keyed by session id, next to a per-client counter table that enforces the
 * configured limit on distinct clients. kill, stop, info, cleanUp and getUsersList all read that
 * shared table, and add writes into it.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.ServerCall;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.CommunicationException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.RuntimeProperties;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppServerImpl implements RuntimeErrorsNumbers {
	private static boolean logging = false;
	private static Logger logger = null;
	private static final String eol = 
		System.getProperty("line.separator","\n");
	private static int maxClients;

	/**
	 * Initialised lazily on first call. With veltera.as.logging off, the level is OFF and nothing
	 * is written. With it on, a FileHandler is attached (in its pattern, %t expands to the temp
	 * directory). If the handler cannot be created, only a warning is logged, and the level is
	 * still set to FINEST.
	 */
	public static Logger getLogger() {
		if (logger == null) {
			logger = Logger.getLogger("com.veltera.as");
			logging = Config.getProperty("veltera.as.logging",false);
			if (logging) {
				String logFile = Config.getProperty("veltera.as.logfile",
						"%t/velteraAs.log");
				try {
					Handler h;
					logger.addHandler(h = new java.util.logging.FileHandler(logFile));
					h.setFormatter(new java.util.logging.SimpleFormatter());
				} catch (Exception e) {
					logger.warning("AppServerImpl :"+e.getMessage());
				}
				logger.setLevel(Level.FINEST);
			} else
				logger.setLevel(Level.OFF);
		}		
		return logger;
	}

	/**
	 * Closes every handler of the given logger. An exception from one close stops the loop and is
	 * only printed.
	 */
	public static void closeLogger(Logger logger) {
		if (logger!=null) {
			Handler[] handlers = logger.getHandlers();
			try {
				for(int i=0; i<handlers.length; i++) {
					if (handlers[i] != null) handlers[i].close();
				}
			} catch (Exception e) {
				System.out.println("AppServerImpl exception closing the logger "+e);
			}
		} 
	}
	
	/**
	 * Takes the digit run that ends nine characters before the end of veltera.licinfo. For
	 * example, "AK42ZZZZZZZZ" scans back from index 3 and stops at 'K', so substring(2,4) gives
	 * 42. A parse failure returns 0, which add treats as no limit.
	 */
	private static int getMaxClients() {
		String info = Config.getProperty("veltera.licinfo",null);
		int Return = 0;
		int i;
		for(i=info.length()-9; i > 0 && Character.isDigit(info.charAt(i));i--);
		try {
			Return = Integer.parseInt(info.substring(i+1,info.length()-8));
		} catch (Exception e) {
			
		}
		return Return;
	}
	/**
	 * Maps session id (Integer) to its AbstractClientThread; filled by add and emptied by
	 * cleanUp(int, Logger).
	 */
	private static Hashtable threadList = new Hashtable();
	/**
	 * Maps host address plus unique id to a one-element int array counting live threads from that
	 * client; its size is the number of distinct clients.
	 */
	private static Hashtable clientList = new Hashtable();
	static String commandLine = "";
	static String[] confOption;
	static VelteraCall hook;
	public static void main(String[] args) {
		// First pass over args handles only -c/-conly, so the configuration file is set before any
		// Config lookup below reads it. A second -c or -conly exits with status 1.
		CommunicationException ce = new CommunicationException(null);
		boolean aC = false;
		for(int i=0; i < args.length; i++) {
			commandLine+=args[i];
			commandLine+=" ";
			if ((args[i].equalsIgnoreCase("-c") ||
					args[i].equalsIgnoreCase("-conly")) &&
					args.length>i+1) {
				if (aC) {
					System.out.println("Command line error: "+args[i]);
					usage();
					System.exit(1);
				}
				String propName = args[i+1];
				if (args[i].equalsIgnoreCase("-conly"))
					System.setProperty("veltera.conf.only",propName);
				else
					System.setProperty("veltera.conf",propName);
				Config.setProperty("veltera.conf",propName);
				confOption = new String[]{args[i],args[i+1]};
				i++;		
				aC = true;	
			}				
		}			
		// Read only after the first pass, so a license value from the chosen configuration file is
		// used.
		maxClients = getMaxClients();
		commandLine = commandLine.trim();
		com.veltera.rts.VelteraSystem.setAS(true);
		int portNumber = Config.getProperty("veltera.port",ServerHandler.getDefaultPort());
		String hostName = Config.getProperty("veltera.hostname",null);
		boolean reuseAddress = false;
		boolean fileServer = Config.getProperty("veltera.as.fileserver",false); 
		boolean appServer = Config.getProperty("veltera.as.appserver",false);
		boolean httpServer = Config.getProperty("veltera.as.httpserver",false);
		int fsPort = Config.getProperty("veltera.as.fileserver.port",10997);
		int hsPort = Config.getProperty("veltera.as.httpserver.port",10996);
		String hsBaseDir = Config.getProperty("veltera.as.httpserver.root","");
		System.setProperty("veltera.terminal.info.remote","Y");
		String checkAlive = Config.getProperty("veltera.as.check_alive_interval",null);
		Logger log = getLogger();
		Thread t = null;
		
	    //qua devo fare il parsing della linea di comando
		if (args.length>0 && args[0].equalsIgnoreCase("-v")) { // VERSION
			copyright();
			System.exit(0);
		}
		// Second pass handles the remaining options. An option missing its value makes args[++i]
		// throw, which the catch turns into usage and exit 1. -c/-conly and their values were
		// handled in the first pass and are skipped here, and -info is let through for the check
		// below.
		try {
			for(int i=0; i<args.length; i++) {
				if (args[i].equalsIgnoreCase("-port")) {
					portNumber = Integer.parseInt(args[++i]);
					// Republished so later readers of veltera.port see the command-line value.
					System.setProperty("veltera.port",String.valueOf(portNumber));
				} else if (args[i].equalsIgnoreCase("-hostname")) {
					hostName = args[++i];
				} else if (args[i].equalsIgnoreCase("-help")) {
					usage();
					System.exit(0);
				} else if (args[i].equalsIgnoreCase("-force"))
					reuseAddress = true;
				else if (args[i].equalsIgnoreCase("-fs")) 
					fileServer = true;
				else if (args[i].equalsIgnoreCase("-hs")) 
					httpServer = true;
				else if (args[i].equalsIgnoreCase("-as")) 
					appServer = true;
				else if (args[i].equalsIgnoreCase("-fsport")) 
					fsPort = Integer.parseInt(args[++i]);
				else if (args[i].equalsIgnoreCase("-hsport")) 
					hsPort = Integer.parseInt(args[++i]);
				else if (args[i].equalsIgnoreCase("-hsroot")) 
					hsBaseDir = args[++i];
				else if (!args[i].equalsIgnoreCase("-info")) {					
					if (
							(args[i].equalsIgnoreCase("-c") ||
							args[i].equalsIgnoreCase("-conly")) &&
							args.length>i+1
					) {
						i++;
					} else {
						System.out.println("Command line error: "+args[i]);
						usage();
						System.exit(1);
					}
				}
			}
		} catch (Exception e) {
			System.out.println("Command line error");
			usage();
			System.exit(1);
		}		
		
		//-------------   INFO OPTION -------------
		if (args.length>0 && args[0].equalsIgnoreCase("-info")) {
			Info.getInfo(hostName,portNumber);
			System.exit(0);
		}

		//-------------   FILE SERVER -------------
		if (fileServer) {
			// The file server is loaded by class name. If the class is absent, only an info
			// message is logged and startup continues without it.
			String fsName = "com.veltera.as.fileserver.FileServer";
			FileServerIntf fs = null;
			try {
				fs = (FileServerIntf)Class.forName(fsName).newInstance();
			} catch (ClassNotFoundException e) {
				log.info("File server not available");
			} catch (Exception e) {
				log.warning(e.toString());
			}
			if (fs!=null) {
				final FileServerIntf f = fs;
				final int fp = fsPort;
				final boolean ra = reuseAddress;
				// listen runs on a daemon thread so it does not hold the JVM open by itself; main
				// joins it below when it is the only service.
				t = new Thread() {
					public void run() {
						f.listen(fp,ra);
					}
				};
				t.setDaemon(true);
				t.start();
				log.info("File server started on port "+fsPort);
				System.out.println("Application Server (file services) started and listening on port "+fsPort);						
			} else
				log.warning("Cannot start file server on port "+fsPort);
		}
		
		//-------------   HTTP SERVER -------------
		if (httpServer) {
			// The HTTP server is also optional. A failure in start is logged and printed, but it
			// does not stop the process.
			String hsName = "com.veltera.updater.server.HttpServer";
			HttpServerIntf hs = null;
			try {
				hs = (HttpServerIntf)Class.forName(hsName).newInstance();
			} catch (ClassNotFoundException e) {
				log.info("Http server not available");
			} catch (Exception e) {
				log.warning(e.toString());
			}
			if (hs!=null) {
				try {
					hs.setLogger(log);
					hs.start(hsPort,hsBaseDir);
				} catch (Exception e) {
					String err = "Http server port "+hsPort+": exception "+e;
					log.severe(err);
					System.err.println(err);
				}
			}
		}
		
		//----------------------------------------
		if (!appServer && (fileServer || httpServer)) {
			if (t!=null) {
				try {
					t.join();					
				} catch (Exception e) {
					log.warning("Application Server (file services) Interrupted ("+e+")");
				}
			}
			
			closeLogger(log);
			return;
		}
		
		//-------------   APP SERVER -------------					

		setHook(log);
		
		log.info("Starting server on hostname: "+hostName+" with port number: "+portNumber);
		System.out.println("Application Server started and listening on port "+portNumber);			

		int multitasking = Config.getProperty("veltera.as.multitasking",0);

		// Interval and timeout come from check_alive_interval, for example "120 30".
		if (checkAlive!=null) {
			int values[] = parseCheckAlive(checkAlive);
			int interval = values[0];
			int timeout = values[1];
			log.info("Check alive every "+interval+"\", timeout "+timeout+"\"");
			checkAlive(interval,timeout);
		}

		// On JVM exit, destroys the child process of every registered ClientThread that has one,
		// so spawned processes do not outlive the server.
		if (multitasking > 0 ) {
			java.lang.Runtime.getRuntime().addShutdownHook(
					new Thread() {
						public void run() {
							Enumeration e = threadList.keys();
							while(e.hasMoreElements()) {
								AbstractClientThread value = (AbstractClientThread)threadList.get(e.nextElement());
								if (value instanceof ClientThread) {
									ClientThread ct = (ClientThread)value;
									if (ct.getProcess()!=null) {
										ct.getProcess().destroy();
									}
								}
							}
						}
					}				
			);			
		}		
		ServerHandler.init(hostName,portNumber,reuseAddress,log);
		
		closeLogger(log);
	}	
	
	public static int getClientListCount(){
		return clientList.size();
	}

	
	/**
	 * The hook class named by veltera.as.hook is instantiated once. Any failure leaves hook null
	 * and logs that it is disabled.
	 */
	static void setHook(Logger log) {
		String hookName = Config.getProperty("veltera.as.hook",null);
		if (hookName != null) {
			try {
				hook = (VelteraCall)Class.forName(hookName).newInstance();
				log.info("Hook enabled: "+hookName);
			} catch (Exception e) {
				log.warning("Hook disabled ("+e+")");
			}
		}
	}
	

	public static void usage() {	
		System.out.println("usage: <command> -as [-c conf-file | -conly conf-file] -port n1 -fs -fsport n2 -hs -hsport n3 -hsroot path -hostname host");
		System.out.println("usage: <command> -info");
		System.out.println("usage: <command> -help");
		System.out.println("usage: <command> -v");
	}
	
	/**
	 * The last eight characters of .licinfo are shown as the expiration date, or as None when they
	 * equal a fixed sentinel. The rest is split on "##": part 0 is printed as Company, and part 1
	 * as License ID, or Missing when absent. Always exits the process.
	 */
	private static void copyright() {
		String infolic = Config.getProperty(".licinfo","Missing license!");
		String exdate = (infolic.substring(infolic.length()-8).equals("99991231"))?"None":infolic.substring(infolic.length()-8);		
		String[] licid = infolic.substring(0,infolic.length()-8).split("(##)");
		String licenseId;
		if (licid.length > 1)
			licenseId = licid[1];
		else 
			licenseId = "Missing";
	    String javaInfo = System.getProperty("java.version") + " " + System.getProperty("java.vendor");
	    String fullVersionNumber = RuntimeProperties.getFullVersionNumber(); 
        String productCopyright = RuntimeProperties.getProductCopyright();
		System.out.println(fullVersionNumber+eol+
				"Company:         "+licid[0]+eol+
				"License ID:      "+licenseId+eol+
				"Expiration Date: "+exdate+eol+
				productCopyright+eol+
				"C/S Version "+Config.getProperty(".runtime.cs.version","c/s version unknown")+eol+
				eol+
				"Java version:    "+javaInfo+eol+
				"                 "+System.getProperty("java.home"));
		System.exit(0);		
	}	

	/**
	 * Returns null when the current context has no ClientInfo. When
	 * MultitaskingServerHandler.sessionId is non-negative, the list holds only the current client.
	 * Otherwise it holds the ClientInfo of every registered thread, skipping nulls.
	 */
	public static Vector getUsersList() {		
		Logger log = getLogger();
		ClientInfo ci = (ClientInfo)VelteraSystem.get(ClientInfo.class);
		Vector Return;
		if (ci == null)
			Return = null;
		else {
			Return = new Vector();
			if (MultitaskingServerHandler.sessionId >= 0) {
				Return.addElement(ci);
			} else {
				Enumeration e = threadList.keys();
				while (e.hasMoreElements()) {
					AbstractClientThread value = (AbstractClientThread)threadList.get(e.nextElement());
					ci = value.getClientInfo();
					if (ci!=null)
						Return.addElement(ci);
				}
			}
		}	
		return Return;
	}
	
	/**
	 * Defaults are 300 for interval and 60 for timeout, applied separately. "120" gives {120,60},
	 * "abc 30" gives {300,30}, and an empty string gives {300,60}.
	 */
	static int[] parseCheckAlive(String checkAlive) {
		StringTokenizer st = new StringTokenizer(checkAlive);
		int interval;
		int timeout;
		if (st.hasMoreTokens()) {
			try {
				interval = Integer.parseInt(st.nextToken());
			} catch (NumberFormatException e) {
				interval = 300;
			}
			if (st.hasMoreTokens()) {
				try {
					timeout = Integer.parseInt(st.nextToken());
				} catch (NumberFormatException e) {
					timeout = 60;
				}
			} else 
				timeout = 60;
		} else {
			interval = 300;
			timeout = 60;
		}
		return new int[]{interval,timeout};
	}

	static void checkAlive(
			final int interval,
			final int timeOut
	) {	
		// Daemon loop that probes each registered thread's AppFactory with getNoexit every
		// interval seconds. Threads that are ClientThreads with their own process are skipped. An
		// IOException is taken as a dead client, and the thread is killed with exit code 252.
		// Other exceptions are only logged.
		Thread t = new Thread("Check alive "+interval+" "+timeOut) {
			public void run() {
				while(true) {
					// The table is copied to an array first, so kills made during the pass do not
					// disturb this iteration.
					Object[] a = threadList.values().toArray();
					for (int i = 0; i < a.length; i++) {
						AbstractClientThread value = (AbstractClientThread)a[i];
						AppFactory ap;
						if (
								(!(value instanceof ClientThread) || 
								((ClientThread)value).getProcess()==null) &&
								(ap = value.getAppFactory()) != null
								) {
							try {
								ap.getNoexit();
							} catch (java.io.IOException e) {
								int id = value.getSessionId();
								Logger log = getLogger();
								log.info("Check alive failed, killing ["+id+"]");								
								kill(id,252);
							} catch (Exception e) {
								Logger log;
								log = getLogger();
								log.warning("Check alive, unexpected exception:"+e);
							}
						}
					}
					try {
						sleep(interval*1000);
					} catch (InterruptedException e) { ; };
				}
			}
		};
		t.setDaemon(true);
		t.start();
	}

	public static void info() {
		Logger log = getLogger();
		log.info(VelteraSystem.info(eol));
		Enumeration e = threadList.keys();
		while (e.hasMoreElements()) {
			Object key;
			AbstractClientThread value = (AbstractClientThread)threadList.get(key=e.nextElement());
			Factory.displayUponSysOut(false,"["+key+"] "+value.info(eol));			
		}
	}
	/**
	 * Asks the client's AppFactory to exit with the code as a string, ignores an IOException from
	 * that, then calls shutdown. An unknown id is only logged. Does not remove the entry from
	 * threadList; cleanUp does that.
	 */
	public static void kill(int id,int xCode) {		
		AbstractClientThread ct = (AbstractClientThread)threadList.get(new Integer(id));
		Logger log = getLogger();
		log.info("kill ["+id+"] exit code="+xCode);
		if (ct != null) {
			if (ct.getAppFactory()!=null) {
				try {
					ct.getAppFactory().exit(""+xCode);
				} catch (IOException e) { ; }
			}
			ct.shutdown();			
		}
	}
	
	/**
	 * Kills every registered thread with the same code, then exits the JVM with it.
	 */
	public static void stop(int xCode) {		
		Logger log = getLogger();
		log.info("Shutting down server...");		
		Enumeration ids = threadList.keys();
		while(ids.hasMoreElements())
			kill(((Integer)ids.nextElement()).intValue(),xCode);
		System.exit(xCode);
	}

	/**
	 * Removing the entry first means a second cleanUp for the same id finds nothing and does not
	 * decrement the client counter twice.
	 */
	public static void cleanUp(int id,Logger l) {
		AbstractClientThread ct = (AbstractClientThread)threadList.remove(new Integer(id));
		if (ct != null) {
			cleanUp(ct,l);
		}
	}
	/**
	 * Decrements the per-client counter, dropping the key when it reaches one. For example, a host
	 * with two threads goes 2→1, and its next cleanUp removes the key. A missing key only logs a
	 * warning.
	 */
	public static void cleanUp(AbstractClientThread ct,Logger l) {
		Logger log = (l!=null) ? l : getLogger();
		String k = ct.hostaddress+ct.getUnivoqueId();
		int[] clcnt = (int[])clientList.get(k);
		if (clcnt==null)
			log.warning("client not found ["+ct.hostaddress+"]");
		else if (clcnt[0]>1)
			clcnt[0]--;
		else
			clientList.remove(k);
		log.info("cleanUp ["+ct+"]");
		log.info("remove "+ct+"="+VelteraSystem.removeThread(ct));
	}

	/**
	 * The limit applies only to new client keys. With maxClients 2 and two keys present, a third
	 * host throws error 30, while a known host just increments its counter. Because the check
	 * comes first, a rejected thread is never put into threadList.
	 */
	public static void add(int id, AbstractClientThread ct) {
		String k = ct.hostaddress+ct.getUnivoqueId();
		int[] clcnt = (int[])clientList.get(k);
		if (clcnt==null) {
			if (maxClients>0 && clientList.size()>=maxClients)
				throw new VelteraRuntimeException(30,""+maxClients);
			clientList.put(k,new int[] {1});
		} else 
			clcnt[0]++;
		threadList.put(new Integer(id),ct);
	}

	/**
	 * Starts a ClientThread for the session and returns the session id; this method does not call
	 * add.
	 */
	public static int start(String clienthost,int clientport,Session sess, String prog,String[] args,String[] clData,AppFactory af) throws IOException {

		Integer id = new Integer(sess.getSessionId());
		ClientThread ct = null;
		ct = new ClientThread(sess,af, prog,clienthost,clientport,args,clData);
		ct.start();
		return id;
	}	

	/**
	 * Registers the message loop before doStart, so a client-limit exception from add is thrown
	 * before the loop starts.
	 */
	public static ServerCall getServerCall(String clienthost, int clientport,int sessionId,int clientSessionId,String clData[]) {
		ServerCallMessageLoop scml = new ServerCallMessageLoop(sessionId,clientSessionId,clienthost,clientport,clData);
		add(sessionId,scml);
		return scml.doStart();		
	}

	static int getUserCount() {
		return threadList.size();
	}

}
