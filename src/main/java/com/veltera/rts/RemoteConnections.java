/*
 * Turns the ".remote.code_prefix" property, a newline-separated list of "isc:" and "iscp:" URLs,
 * into connection records. The lists are cached in connectionsTable, keyed by the full property
 * text, and currentRemoteCodePrefix selects the active one. Each record lazily creates one
 * ServerCallHandler for each ".remote.conf" value it is used with and keeps it. The factory turns
 * that handler's server call into IsRemote or IsRemoteMethod objects. myFinalize shuts every
 * cached handler down and empties the table.
 */
package com.veltera.rts;

import com.veltera.as.ServerCallHandler;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class RemoteConnections implements Finalizable {
    
	/**
	 * One remote endpoint: the original URL text, its parsed host and port, whether it came from
	 * an "iscp:" token, and its handlers keyed by remote conf value.
	 */
	private static class ConnObj {
		final Hashtable serverCallHandlers = new Hashtable();
		final String url;
		final String host;
		final int port;
		final boolean isCp;
		ConnObj(String url, boolean isCp) throws MalformedURLException {
			this.url=url;
			URL u = new URL("file"+url.substring(url.indexOf(':')));
			this.host = u.getHost();
			this.port = u.getPort();
			this.isCp = isCp;
		}
	}
    
	private Hashtable connectionsTable = new Hashtable();
    private String currentRemoteCodePrefix;
    private IsRemoteFactory factory;
    
    public RemoteConnections(IsRemoteFactory factory) {
    	this.factory = factory;
    	load();
    }
    
    public void load() {
        String remoteCodePrefix = Config.getProperty(".remote.code_prefix", (String )null);
        if (remoteCodePrefix != null) {
        	// The list is rebuilt only when the property text changes; switching back to text seen
        	// before reuses its cached list and its open handlers.
        	if (currentRemoteCodePrefix == null || !currentRemoteCodePrefix.equals(remoteCodePrefix)) {
	            currentRemoteCodePrefix = remoteCodePrefix;
	            Vector connections = (Vector)connectionsTable.get(currentRemoteCodePrefix);
	            if (connections == null) {
	            	connections = new Vector();
	            	connectionsTable.put(currentRemoteCodePrefix, connections);
	            	// StringTokenizer skips empty lines. Tokens without an "isc:" or "iscp:"
	            	// prefix, and tokens that fail to parse, are dropped silently, so the list can
	            	// hold fewer entries than there are lines.
	            	StringTokenizer st = new StringTokenizer(currentRemoteCodePrefix,"\n");
	            	while(st.hasMoreTokens()) {
	            		String tk = st.nextToken();
		                if (tk.startsWith("isc:")) {
		                    try {
		                    	connections.add(new ConnObj(tk,false));
		                    } catch (MalformedURLException e) {
		                    }
		                } else if (tk.startsWith("iscp:")) {
		                	try {
		                    	connections.add(new ConnObj(tk,true));
		                    } catch (MalformedURLException e) {
		                    }
		                }
	            	}
	            }
        	}
        } else {
        	// With the property unset, isEmpty returns true and getConnectionCount returns 0, but
        	// the cached lists stay in connectionsTable.
        	currentRemoteCodePrefix=null;
        }
    }
    
    public boolean isEmpty() {
    	Vector conns;
    	if ((conns = getCurrentConnections()) != null) {
    		return conns.isEmpty();
    	}
    	return true;
    }

    public int getConnectionCount() {
    	Vector conns;
    	if ((conns = getCurrentConnections()) != null) {
    		return conns.size();
    	}
    	return 0;
    }
    
    public String getRemoteURL(int idx) {
    	return getConnectionObject(idx).url;
    }
    
    private Vector getCurrentConnections() {
    	if (currentRemoteCodePrefix != null) {
    		return (Vector)connectionsTable.get(currentRemoteCodePrefix);
    	}
    	return null;
    }
    
    public IsRemote getIsRemote(int idx, String callName) 
    throws IOException, ArrayIndexOutOfBoundsException {
    	ConnObj co = getConnectionObject(idx);
    	ServerCallHandler scHdl = getServerCallHandler(co);
       	return factory.getIsRemote(scHdl.getServerCall(), callName, co.isCp);
    }
    
    public IsRemoteMethod getIsRemoteMethod(int idx, String className, String methodName, String signature, Object[] parameters) 
    throws IOException, ArrayIndexOutOfBoundsException {
    	ConnObj co = getConnectionObject(idx);
    	ServerCallHandler scHdl = getServerCallHandler(co);
       	return factory.getIsRemoteMethod(scHdl.getServerCall(), className, methodName, signature, parameters);
    }
    
    private ConnObj getConnectionObject(int idx) {
    	Vector connections = getCurrentConnections();
    	// A missing configuration and an out-of-range index both raise the same exception, whose
    	// message is the index.
    	if (connections == null || idx < 0 || idx >= connections.size()) {
    		throw new ArrayIndexOutOfBoundsException(Integer.toString(idx));
    	}    	
    	return (ConnObj)connections.get(idx);
    }
    
    private ServerCallHandler getServerCallHandler(ConnObj co) 
    throws IOException, ArrayIndexOutOfBoundsException {
    	// Handlers are cached per remote conf value, so a change to that property opens a new
    	// handler for the same endpoint and keeps the old one.
    	String iscobolconf = Config.getProperty(".remote.conf", ".remote_conf", "");
    	ServerCallHandler scHdl = (ServerCallHandler)co.serverCallHandlers.get(iscobolconf);
    	if (scHdl == null) {
    		// The port goes over as text, so an endpoint without a port passes "-1".
    		scHdl = ServerCallHandler.init(co.host, Integer.toString(co.port), iscobolconf);
    		co.serverCallHandlers.put(iscobolconf, scHdl);
    	}
    	return scHdl;
    }
   
    protected void finalize() throws Throwable {
      myFinalize();
    }
    
    public void myFinalize() {
       	// An IOException from one shutdown is swallowed so the remaining handlers are still shut
       	// down.
       	for (Enumeration e = connectionsTable.elements(); e.hasMoreElements();) {
       		Vector connections = (Vector)e.nextElement();
       		int s = connections.size();
       		for (int i = 0; i < s; i++) {
       			ConnObj rc = (ConnObj)connections.get(i);
       			for (Enumeration e1 = rc.serverCallHandlers.elements(); e1.hasMoreElements();) {
       				try {
           				((ServerCallHandler)e1.nextElement()).shutdown();
           			} catch (IOException e2) {}
           		}
       		}
       	}
       	// After clearing, no connections are reported until load builds a list again.
       	connectionsTable.clear();
   	}    
}
