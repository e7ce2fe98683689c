package com.veltera.rts;

/**
 * Data of a run unit: the command line arguments, the data of its thread and its remote code
 * connections.
 */
public class FactoryData {

	public String[] gArgs;
	ThreadDependingData tdd = new ThreadDependingData();
	RemoteConnections remoteConnections;

	public ThreadDependingData getTdd() {
		return tdd;
	}

	public RemoteConnections getRemoteConnections() {
		return remoteConnections;
	}
}
