/*
 * Holds what the server knows about one connected client: address, reverse-resolved host name,
 * start program, client data and user identity. User name lookups use the thread that built the
 * object.
 */
package com.veltera.as;

import com.veltera.rts.Config;

import java.net.InetAddress;
import java.util.StringTokenizer;

public class ClientInfo {

	public final String UNSET = "?";
	private final String hostaddress;
	private final String hostname;
	private final String[] clData;

	//variable that are set by the client
	private int userId=-1;
	private String userName= UNSET;
	private int threadId;
	private String startProgram = UNSET;
	private Thread thread;
	private String argLog;
	private boolean webClient;

	public ClientInfo(String ha,int tid,String sp,String []cld) {
		this(ha, tid, sp, cld, null);
	}

	public ClientInfo(String ha,int tid,String sp,String []cld, String argLog) {
		hostaddress = ha;		
		threadId = tid;
		// The creating thread is saved so later user-name lookups read that thread's
		// configuration, not the caller's.
		thread = Thread.currentThread();
		clData = cld;
		startProgram = (sp==null)?UNSET:sp;
		String hName;
		try {		
			StringTokenizer st = new StringTokenizer(hostaddress,".");
			byte[] addr = new byte[st.countTokens()];
			int i = 0;
			while(st.hasMoreTokens()) {
				addr[i]=(byte)Integer.parseInt(st.nextToken());
				i++;
			}
			hName = InetAddress.getByAddress(addr).getHostName();
		} catch (Exception e) {
			hName = "unknown";
		}
		hostname = hName;
		this.argLog = argLog;
	}	
	public String getHostAddress() {
		return hostaddress;
	}
	public String getHostName() {
		return hostname;
	}
	/**
	 * Compares by reference with UNSET. While no name has been set, it falls back to .user.name
	 * for the saved thread, then to the JVM user.name.
	 */
	public String getUserName() {
		String Return;
		if (userName==UNSET)
			Return = Config.getProperty(thread,".user.name",System.getProperty("user.name",""));
		else
			Return = userName;
		return Return;
	}
	public void setUserName(String n) {
		userName = n;
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int n) {
		userId = n;
	}
	public int getThreadId() {
		return threadId;
	}
	public void setThreadId(int n) {
		threadId = n;
	}
	public String getStartProgram() {
		return startProgram;
	}
	/**
	 * Unlike getUserName, this always reads the configuration and ignores any name set with
	 * setUserName.
	 */
	public String getUser() {
		return Config.getProperty(thread,".user.name",System.getProperty("user.name",""));
	}
	public void setStartProgram(String s) {
		startProgram = s;
	}
	
	public String[] getClData(){
		return clData;
	}
	
	public String getArgLog(){
		return argLog;
	}

	public boolean isWebClient() {
		return webClient;
	}

	public void setWebClient(boolean webClient) {
		this.webClient = webClient;
	}
}
