/*
 * Keeps two lookups: a static table of RemoteCallers keyed by generated session ids, and a
 * per-instance ArrayTable of remote objects keyed by int id. The static session methods find a
 * caller by id and read or write its logger and compression fields directly. For an unknown id,
 * the getters fall back to null, 0 or MIN_SIZE_COMPRESS, and the setters do nothing. A single
 * client caller and a shared registry instance are also held in static fields.
 */
package com.veltera.rmi;

import com.veltera.logger.Logger;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rts.ArrayTable;

import java.util.Hashtable;

/**
 * Client/server remote objects registry.
 */
public class RemoteRegistry {
	/**
	 * Hashtable with int-keyed helpers that box the id into an Integer key.
	 */
	static class RemoteCallersTable extends Hashtable {
		private static int _idProg;

		private static final int nextProg() {
			// Pre-increments, so the first id is 1; when the counter overflows past
			// Integer.MAX_VALUE to a negative value, it restarts at 1, so 0 and negatives are
			// never issued.
			if (++_idProg < 0) {
	         _idProg = 1;
	      }
			return _idProg;
		}

		final int put(RemoteCaller rc) {
			int id = nextProg();
			// Calls Hashtable's two-argument put, not this overload, and returns the newly
			// generated id.
			put(new Integer(id), rc);
			return id;
		}

		final RemoteCaller get(int id) {
			return (RemoteCaller) get(new Integer(id));
		}

		final RemoteCaller remove(int id) {
			return (RemoteCaller) remove(new Integer(id));
		}
	}

	private ArrayTable remoteObjectsTable;

	private static RemoteRegistry sharedRegistry;
	private static ClientCaller clientCaller;
	/**
	 * Static, so all registry instances share one session table.
	 */
	private static RemoteCallersTable remoteCallers = new RemoteCallersTable();

	/**
	 * Returned by getMinSizeCompress when no caller is registered for the session.
	 */
	public static final int MIN_SIZE_COMPRESS = 32768;

	public RemoteRegistry() {
		remoteObjectsTable = new ArrayTable();
	}

	public static ClientCaller getClientCaller() {
		return clientCaller;
	}

	public static Logger getClientProblemLogger() {
		if (clientCaller != null) {
			return clientCaller.getProblemLog();
		} else {
			return null;
		}
	}

	public static Logger getClientRpcCallLogger() {
		if (clientCaller != null) {
			return clientCaller.getRpcCallLog();
		} else {
			return null;
		}
	}

	public static void setClientCaller(ClientCaller c) {
		clientCaller = c;
	}

	/**
	 * Writes the package-private field directly; does nothing while no client caller is set.
	 */
	public static void setClientProblemLogger(Logger log) {
		if (clientCaller != null) {
			((RemoteCaller) clientCaller).problemLog = log;
		}
	}

	public static void setClientRpcCallLogger(Logger log) {
		if (clientCaller != null) {
			((RemoteCaller) clientCaller).rpcCallLog = log;
		}
	}

	public static RemoteCaller getCaller(int sessionId) {
		return remoteCallers.get(sessionId);
	}

	public static Logger getProblemLogger(int sessionId) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			return rc.problemLog;
		} else {
			return null;
		}
	}

	public static Logger getRpcCallLogger(int sessionId) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			return rc.rpcCallLog;
		} else {
			return null;
		}
	}

	public static int getCompressLevel(int sessionId) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			return rc.compressLevel;
		} else {
			return 0;
		}
	}

	public static int getMinSizeCompress(int sessionId) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			return rc.minSizeCompress;
		} else {
			return MIN_SIZE_COMPRESS;
		}
	}

	public static void setProblemLogger(int sessionId, Logger log) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			rc.problemLog = log;
		}
	}

	public static void setRpcCallLogger(int sessionId, Logger log) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			rc.rpcCallLog = log;
		}
	}

	public static void setCompressLevel(int sessionId, int compressLevel) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			rc.compressLevel = compressLevel;
		}
	}

	public static void setMinSizeCompress(int sessionId, int minSizeCompress) {
		RemoteCaller rc = remoteCallers.get(sessionId);
		if (rc != null) {
			rc.minSizeCompress = minSizeCompress;
		}
	}

	/**
	 * Uses the instance's object table, separate from the static session table.
	 */
	public Remote get(int id) {
		return (Remote) remoteObjectsTable.get(id);
	}

	public int put(Remote obj) {
		return remoteObjectsTable.put(obj);
	}

	public Remote remove(int id) {
		return (Remote) remoteObjectsTable.remove(id);
	}

	public Remote remove(Integer id) {
		return (Remote) remoteObjectsTable.remove(id);
	}

	public void clear() {
		remoteObjectsTable.clear();
	}

	/**
	 * Returns the shared registry.
	 *
	 * @return the shared registry
	 */
	public static RemoteRegistry getSharedRegistry() {
		return sharedRegistry;
	}

	public static void setSharedRegistry(RemoteRegistry registry) {
		sharedRegistry = registry;
	}

	public static int setCaller(RemoteCaller caller) {
		return remoteCallers.put(caller);
	}

	public static RemoteCaller removeCaller(int sessionId) {
		return remoteCallers.remove(sessionId);
	}

	/**
	 * Uses up an id without registering anything, so the next setCaller receives the id after it.
	 */
	public static int skipProg() {
		return RemoteCallersTable.nextProg();
	}
}
