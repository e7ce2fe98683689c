/*
 * Holds the state of one run unit: its command line arguments, its thread's data object and its
 * remote code connections. The connections are built lazily and registered with VelteraSystem, so
 * callers reach them through getRemoteConnections rather than through the field.
 */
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

	/**
	 * The remote code connections of the run unit, made when it first needs them; the end of the
	 * thread's runtime (VelteraSystem) shuts their sessions down.
	 */
	public synchronized RemoteConnections getRemoteConnections() {
		// Synchronized with this check so that two threads asking at once still share one
		// RemoteConnections instance; it is stored in VelteraSystem under its class, the
		// per-thread store File also uses.
		if (remoteConnections == null) {
			remoteConnections = new RemoteConnections(new IsRemoteFactoryImpl());
			VelteraSystem.set(RemoteConnections.class, remoteConnections);
		}
		return remoteConnections;
	}
}
