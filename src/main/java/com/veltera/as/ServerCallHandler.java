/*
 * Opens a connection to an application server for server calls and returns a handler that owns it.
 * init connects through a DualRpcClient, follows '@' redirects to other servers, warns on a
 * release mismatch, and then logs in by challenge-response: the configured password is digested,
 * combined with a server-issued challenge, and sent in hex with the login name. The server answers
 * with the ServerCall proxy that getServerCall returns, and shutdown releases the call, the
 * connection and the registered caller. A CallException becomes a VelteraRuntimeException with
 * code 20, and other checked failures make init return null.
 */
package com.veltera.as;

import com.veltera.gui.ServerCall;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rts.Auth;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.PicN;
import com.veltera.types.PicX;
import com.veltera.types.PicXAnyLength;

import java.io.IOException;

public class ServerCallHandler implements IClientCallbackHandler {

	private String host;
	private String port;
  private ServerCall serverCall;
  private DualRpcClient client;
  private int sessionId;
  
	/**
	 * Instances come only from init.
	 */
	private ServerCallHandler() {		
	}	
  
	/**
	 * Only logs; the process keeps running.
	 */
	public void brokenConnection() {
		Logger log = RemoteRegistry.getClientProblemLogger();
		if (log != null) {
  		log.info(ServerCallHandler.class.getName() + ": disconnected from " + host + ", port " + port);
		}
	}
	
	public static ServerCallHandler init(String host, String port) {
		return init(host,port,null);		
	}
	
	public static ServerCallHandler init(String host, String port, String iscobolconf) {
		try {
			ServerCallHandler handler = new ServerCallHandler();
			String clientVer = Version.getCsVersion(),serverVer;
			// Each pass connects once; a redirect replaces host and port and loops again.
			while (true) {
				if (host != null && host.length() != 0) {
					handler.host = host;
				} else {
					handler.host = "localhost";
				}
				try {
					// Non-numeric or non-positive ports fall back to the default, e.g. "0" or
					// "abc".
					if (Integer.parseInt(port) <= 0) {
						handler.port = Integer.toString(ServerHandler.getDefaultPort());
					} else {
						handler.port = port;
					}
				} catch (NumberFormatException ex) {
					handler.port = Integer.toString(ServerHandler.getDefaultPort());
				}
				handler.client = new DualRpcClient(handler.host,Integer.parseInt(handler.port));
				handler.sessionId = RemoteRegistry.setCaller(new ClientCaller(handler.client));
				Logger problemLog = LoggerFactory.get(64);
				Logger rpcCallLog = LoggerFactory.get(128);
				RemoteRegistry.setClientProblemLogger(problemLog);
				RemoteRegistry.setClientRpcCallLogger(rpcCallLog);
		    handler.client.setCallbackHandler(handler);
		    handler.client.setMessageSerializer(new VelteraMessageSerializer());
				if (problemLog != null) {
					problemLog.info(ServerCallHandler.class +": connecting to "+handler.host+", port "+handler.port);
				}
		    handler.client.connect();
		    serverVer = (String)handler.client.call(ServerHandler.class.getName(),"getCsVersion");
		    // a leading '@' redirects to another server, "@!" means none is available
		    if (serverVer.charAt(0) == '@') {
		    	handler.client.disconnect();
		    	if (serverVer.charAt(1) == '!') {
		    		throw new VelteraRuntimeException(3,"No server available");
		    	} else {
			    	int colon = serverVer.indexOf(':');
			    	if (colon > 0) {
			    		host = serverVer.substring(1,colon);
					    port = serverVer.substring(colon+1,serverVer.length());
			    	} else {
			    		host = serverVer.substring(1,serverVer.length());
			    	}
		    	}
		    } else {
		    	break;
		    }
			}
	    // Text after ';' is ignored in the comparison, e.g. "V;extra" becomes "V".
	    int idx = serverVer.indexOf(';');
	    if (idx >= 0) {
	    	serverVer = serverVer.substring(0, idx);
	    }
			// A mismatch is only reported; the login continues.
			if (!clientVer.equals(serverVer)) {
				System.err.println("ERROR: Client release ("+clientVer+")"
						+" is incompatible with Application Server ("+serverVer+")");
			}
	    // Login falls back to the JVM's user.name; the password defaults to empty.
	    String login = Config.getProperty(".user.name", System.getProperty("user.name",null));
	    String passwd = Config.getProperty(".user.passwd","");			
	    // Two bytes per character, as in Login.main.
	    int pwdSize = passwd.length() << 1;
	    PicN cPwd = new PicN(new byte[pwdSize],0,pwdSize,null,null,"",false,false);
	    cPwd.set(passwd,false);
	    PicX rand = Factory.getVarXAnyLength(
	        new byte[0],0,0,false,null,null,null,"rand",false,false);
	    byte[] sessionRand = (byte[])handler.client.call(ServerHandler.class.getName(),"initServerCallSession");
	    rand.set(sessionRand);
	    String alg = Auth.getAlgorithmFromChallenge(rand);      
	    PicX hPwd = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);
	    PicX hhPw = new PicXAnyLength(new byte[0],0,0,null,null,"",false,false);
	    Auth.getDigest(new CobolVar[] { hPwd,  cPwd}, alg);
	    // digest(rand, digest(password)) is the same value Login.checkLogin recomputes from the
	    // stored hash.
	    Auth.getDigest(new CobolVar[] {hhPw, rand, hPwd}, alg);    
	    byte[] hashPasswd = hhPw.getMemory();
	    // Only the first three slots are filled: iscobolconf, login name and hex digest; the rest
	    // stay null.
	    String[] clData = new String[6];
	    clData[0] = iscobolconf;
	    clData[1] = login;
	    clData[2] = toHexString(hashPasswd);
	    handler.serverCall = (ServerCall)handler.client.call(ServerHandler.class.getName(),
	    		"getServerCall", Version.getVersion(),new Integer(handler.sessionId),clData);
	    return handler;
		} catch (CallException e) {
      // Only the first line of the server's message is kept.
      String[] msg = e.getMessage().split("(\\n)|(\\r\\n)");
      throw new VelteraRuntimeException(20,msg.length>0?msg[0]:"");
		} catch (VelteraRuntimeException e) {
			throw e;
		} catch (Exception e) {
			return null;
		}
	}
	
  private static String toHexString(byte[] b) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < b.length; i++) {
      // Negative bytes print as eight digits, so only the last two are kept, e.g. -128 gives
      // "ffffff80" then "80"; 5 gives "5" then "05".
      String hex = Integer.toHexString(b[i]);
      if (hex.length() < 2) {
        sb.append("0").append(hex);
      } else if (hex.length() > 2) {
        sb.append(hex.substring(hex.length() - 2));
      }
      else {
        sb.append(hex);
      }
    }
    return sb.toString();
  }
	
  public ServerCall getServerCall() {
    return serverCall;
  }
  
  public void shutdown() throws IOException {
    // The server call is shut down while the connection is still open; disconnect errors are
    // ignored so the caller is always removed from the registry.
    serverCall.shutdown();
    try { client.disconnect(); } catch (Exception ex) {}
    RemoteRegistry.removeCaller(sessionId);
  }
}
