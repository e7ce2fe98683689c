/*
 * Serves each client connection of a DualRpcServer as an RPC handler. The constructor registers a
 * ServerCaller in RemoteRegistry and stamps the returned id on the dispatcher's session, and the
 * worker factory installed by the static init later looks that caller up to run each message.
 * Client calls first pass check, which rejects them once the connection limit is exceeded, then
 * delegate to AppServerImpl; the older start overloads always refuse the client. Under
 * authentication mode 2, initServerCallSession must come before getServerCall, because it stores
 * the challenge that the login check needs. brokenConnection removes the caller, closes the
 * session and kills the session's work.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.gui.AppServer;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ServerCall;
import com.veltera.io.LockManagerHandler;
import com.veltera.logger.Logger;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.server.ServerCaller;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.server.AbstractServerRpcHandler;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.dualrpc.server.DualRpcServerDispatcher;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.RuntimeProperties;
import com.veltera.rts.Version;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class ServerHandler extends AbstractServerRpcHandler
	implements IServerCallbackHandler, AppServer {
    /**
     * Captured at construction; the start methods hand this same session to AppServerImpl.
     */
    final Session session;
    protected final int sessionId;
    private static final long serialVersionUID = 10L;
    /**
     * Set by initServerCallSession and read by getServerCall; while it is still null, a mode 2
     * login always fails.
     */
    private byte[] challenge;

    /**
     * Creates a new <code>ServerHandler</code> instance.
     *
     * @param disp a <code>DualRpcServerDispatcher</code> value
     * @exception IOException if an error occurs
     */
    public ServerHandler(DualRpcServerDispatcher disp) throws IOException {
        super(disp);
    	AppServerImpl.getLogger().info("new AppServerImpl");
        getDispatcher().setCallbackHandler(this);
        ServerCaller caller = new ServerCaller(disp,new RemoteRegistry());
        // The id returned by setCaller becomes both sessionId and the session's id, which the
        // worker factory in init and brokenConnection use to find this caller.
        sessionId = RemoteRegistry.setCaller(caller);
        this.session = getDispatcher().getSession();
        session.setSessionId(sessionId);
    }
    
    public void brokenConnection() {
        Session session = getDispatcher().getSession();
        Logger log = RemoteRegistry.getProblemLogger(session.getSessionId());
        if (log != null) {
            log.info(ServerHandler.class.getName() + ": closed client connection from " + session.getRemoteHost() + " on port " + session.getRemotePort());
        }
        // The problem logger is fetched before the caller is removed and is closed last, so the
        // close message is written before teardown. The caller's registry is cleared, the session
        // closed, and the session's id killed.
        ServerCaller c=(ServerCaller)RemoteRegistry.removeCaller(session.getSessionId());
        c.getRegistry().clear();
        session.closeSession();
        kill(sessionId,253);
        if (log != null) {
            log.close();
        }
    }

    public void info() throws IOException {
        AppServerImpl.info();
    }

    public void kill(int id, int xCode) {
        AppServerImpl.kill(id,xCode);
    }

    public void cleanUp(int id, java.util.logging.Logger log) {
        AppServerImpl.cleanUp(id,log);
    }

    public void finalize() throws Throwable{
    	super.finalize();
    }

    public void unexport() {
    }

    public String getRemoteHost() {
        // Any failure reading the session yields an empty host instead of an exception.
        try {
            return getDispatcher().getSession().getRemoteHost();
        } catch (Exception e) {
        }
        return "";
    }

    public int getRemotePort() {
        // Any failure reading the session yields port 0 instead of an exception.
        try {
            return getDispatcher().getSession().getRemotePort();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Builds a semicolon-separated string: the client-server version, then, only if an update site
     * is configured, the site, the update version (defaulting to the short build number) and one
     * name=value entry per property in the optional file, for example "V;S;B;k=v".
     */
    public String getCsVersion() throws IOException {
    	check();
    	StringBuffer sb=new StringBuffer();
		sb.append(Version.getCsVersion());
		String updateSite=Config.getProperty("veltera.as.clientupdate.site",(String)null);
		if (updateSite!=null) {
			sb.append(";");
			sb.append(updateSite);
			String defVer=RuntimeProperties.getShortBuildNumber();
			sb.append(";");
			sb.append(Config.getProperty("veltera.as.clientupdate.version",defVer));
			String swPropFile=Config.getProperty("veltera.as.clientupdate.propfile",(String)null);
			File f;
			// The property file must exist, be a regular file and be readable; otherwise its
			// entries are left out.
			if (swPropFile!=null && (f=new File(swPropFile)).exists() && f.isFile() && f.canRead()) {
				Properties props = new Properties();
				InputStream in = null;
				try {
					in = new FileInputStream(f);
					props.load(in);
					Enumeration en=props.propertyNames();
					while (en.hasMoreElements()) {
						String propName=(String)en.nextElement();
						sb.append(";");
						sb.append(propName);
						sb.append("=");
						sb.append(props.getProperty(propName));	
					}
				} catch (IOException e) {
				} finally {
					if (in != null) {
						in.close();
					}
				}				
			}
		}
    	return sb.toString();
    }

    public int getUserCount() {
        return AppServerImpl.getUserCount();
    }
    
	/**
	 * This overload and the two like it always tell the client through gf.exit that its release is
	 * incompatible and return -1; check runs first, so an exceeded limit raises IOException
	 * instead.
	 */
	public int start(String clientVersion, String prog, String[] args,GuiFactory gf) throws IOException {
		check();
		gf.exit("ERROR: Client release is incompatible with Veltera Application Server");
		return -1;
	}
	
	public int start(String clientVersion, String prog, String[] args,String iscobolconf,GuiFactory gf) throws IOException {
		check();
		gf.exit("ERROR: Client release is incompatible with Veltera Application Server");
		return -1;
	}

    public static void init(String hostName, int portNumber, boolean reuseAddress,java.util.logging.Logger log) {
        try {
        	DualRpcServer server=new DualRpcServer(hostName,portNumber,reuseAddress,"AppServerImpl");
        	// The limit defaults to 512; check reports this configured value when it rejects a
        	// call.
        	server.setMaxConnections(Config.getProperty(".as.max_connections",512));
        	server.setIgnoreMaxConnectionsLimit(true);
        	server.registerServerSideHandlerClassname(ServerHandler.class.getName());
        	server.registerServerSideHandlerClassname(Info.class.getName());
        	server.setRpcWorkerFactory(new IRpcWorkerFactory() {
				// Each incoming message gets a Worker bound to the registry of the caller stored
				// under the session's id by the constructor.
				public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher,Message message) {					 
					ServerCaller caller=(ServerCaller)RemoteRegistry.getCaller(dispatcher.getSession().getSessionId());
					return new Worker(dispatcher, message, caller.getRegistry());
				}
			});
        	server.setMessageSerializer(new VelteraMessageSerializer());
        	log.info("AppServer bound in registry");
            Class lm = LockManagerHandler.get().theLockManager;
            // Logs the lock manager's class name, or "null" when none is set.
            log.info("LockManager: " + (lm==null ? "null" : LockManagerHandler.get().theLockManager.getName()));
 			// Listening is the last step; any failure during setup or listening is logged as
 			// severe and printed, and init returns.
 			server.listen();
        } catch (Exception e) {
            log.severe("AppServerImpl err: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Get the default tcp server port number.
     * @return the default port number.
     */
    public static int getDefaultPort() {
        return 10999;
    }

	public int start(String app, String[] args,GuiFactory gf) throws IOException {
		check();
		gf.exit("ERROR: Client release is incompatible with Veltera Application Server");
		return -1;
	}

    public ServerCall getServerCall(String clientVersion,int clientSessionId) throws IOException {
        // clData always has six slots: slot 0 configuration, slot 1 login, slot 2 hex password
        // hash.
        String[] clData=new String[6];
        return getServerCall(clientVersion, clientSessionId,clData);
    }
    

    public ServerCall getServerCall(String clientVersion,int clientSessionId,String iscobolconf) throws IOException {
        String[] clData=new String[6];
        clData[0]=iscobolconf;
        return getServerCall(clientVersion, clientSessionId,clData);
    }
    
    public ServerCall getServerCall(String clientVersion,int clientSessionId,String[] clData) throws IOException {
    	check();
    	// Defaults to 1; only mode 2 requires a login, and every other value goes straight to
    	// AppServerImpl.
    	int auth = Config.getProperty("veltera.as.authentication", 
        		1);
        // 2: challenge-based login, the client sends user and hashed password
        if (auth == 2) {
        	String login = null;
        	byte[] hashPasswd = null;
        	if (clData.length > 1 && clData[1]!=null)
        		login = clData[1];
        	// A malformed hex string leaves hashPasswd null, which is still passed to checkLogin.
        	if (clData.length > 2 && clData[2]!=null) 
        		try {
        			hashPasswd=getBytes(clData[2]);
        		} catch (NumberFormatException e) {
        			hashPasswd = null;
        		}
            Login l = new Login();
            // Fails when no login was sent, when initServerCallSession has not set a challenge, or
            // when checkLogin returns null; the exception carries the login.
            if (login == null || challenge == null || l.checkLogin(login, hashPasswd, challenge, ClientThread.AUTH_FILE) == null)
            	throw new VelteraRuntimeException(
                        146, login);
        }
        return AppServerImpl.getServerCall(getRemoteHost(),getRemotePort(),sessionId,clientSessionId,clData);
    }
    
    /**
     * Each pair of hex digits becomes one byte, so "0aff" gives {0x0a, (byte)0xff}, which is {10,
     * -1}.
     */
    private static byte[] getBytes(String hexString) throws NumberFormatException {
    	byte[] b = new byte[hexString.length()/2];
    	int j = 0;
    	for (int i=0; i<hexString.length(); i+=2) {
            b[j] = (byte)Integer.parseInt(hexString.substring(i, i+2), 16);
    		j++;
    	}
        return b;
    } 

    private void check() throws IOException {
    	// Throws IOException naming the server's maximum whenever the session reports the
    	// connection limit exceeded.
    	if (getDispatcher().getSession().isMaxConnectionLimitExceeded())
    		throw new IOException("Max number of connections reached: "+
    				getDispatcher().getDualRpcServer().getMaxConnections());
    }

	public int start(String prog, String[] args, String iscobolconf,AppFactory af) throws IOException {
		check();
		// Wraps the single configuration string into slot 0 of the same six-slot layout used by
		// getServerCall.
		String[] clData=new String[6];
		clData[0]=iscobolconf;
		return AppServerImpl.start(getRemoteHost(), getRemotePort(), session, prog,args, clData,af);
	}

	public int start(String prog, String[] args, String[] clData,AppFactory af) throws IOException {
		check();
		return AppServerImpl.start(getRemoteHost(), getRemotePort(), session, prog,args, clData,af);
	}

	/**
	 * Replaces the stored challenge on every call: a fresh challenge in mode 2, otherwise
	 * Auth.nullChallenge. The returned bytes are the challenge that the login check in
	 * getServerCall verifies the client's hash against.
	 */
	public byte[] initServerCallSession() throws IOException {
        int auth = Config.getProperty("veltera.as.authentication", 
        		1);
        if (auth != 2) {
            challenge = Auth.nullChallenge();
        } else {
            challenge = Auth.newChallenge();
        }
		return challenge;
	}

}
