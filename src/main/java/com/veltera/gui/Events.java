/*
 * fireevent takes only the record, while the control and JavaBean forms also name their source by
 * its server id.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * Receives the events of a window or control from the client. Each call returns the handler's
 * result code.
 */
public interface Events extends Remote {
	public int fireevent(RemoteRecordAccept rra) throws IOException;
	public int controlfireevent(int serverid, RemoteRecordAccept rra) throws IOException;
	public int fireJavaBeanEvent(int serverid, RemoteRecordAccept rra) throws IOException;
}
