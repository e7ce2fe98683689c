/*
 * Base for threads that serve one remote client: it keeps the client's host address and port.
 * Subclasses supply client info, factory access and shutdown. The default empty getUnivoqueId
 * makes AppServerImpl count clients by host address alone.
 */
package com.veltera.as;

import com.veltera.gui.AppFactory;
import com.veltera.rts.IsThread;

public abstract class AbstractClientThread extends IsThread {
	protected String hostaddress;
	int port;
	
	
	public AbstractClientThread(ThreadGroup tg,String name,int id, String host, int port) {
		super(tg,name,id);
		hostaddress = host;
		this.port = port;
	}
	
	public AbstractClientThread(ThreadGroup tg,int id, String host, int port) {
		this(tg,"VelteraThread-"+id,id,host,port);
	}
	
	public abstract ClientInfo getClientInfo();
	public abstract String info(String ap);
	public abstract AppFactory getAppFactory();
	public abstract void shutdown();
	protected String getUnivoqueId(){return "";}
	public void run(){}
	public String getRemoteHost(){return hostaddress;}
	public int getRemotePort() { return port; }
}
