package com.veltera.rmi;

import com.veltera.logger.Logger;
import com.veltera.rpc.dualrpc.common.CallException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Abstract base class for managers of RMI invocations.
 */
public abstract class RemoteCaller {
	/**
	 * Stubs are held weakly so a stub nobody else references can be collected. Its entry then
	 * keeps a cleared reference until getRemote or removeRemote drops it.
	 */
	private Hashtable<Integer, WeakReference<Remote>> remoteStubs = new Hashtable<>();
	Logger problemLog;
	Logger rpcCallLog;
	/**
	 * Invoke the specified method on the specified remote object.
	 *
	 * @param refId the remote object identifier
	 * @param methodId the method identifier
	 * @param parms the list of input parameters, may be <code>null</code>
	 * @param wait if <code>true</code> the call is synchronous
	 *
	 * @return if <code>wait</code> is <code>true</code> the method
	 * return value is returned back
	 *
	 * @exception CallException any unexpected error occurs
	 */
	public abstract Object call(int refId, short methodId, ArrayList parms,
			boolean wait) throws CallException;

	/**
	 * Invoke the specified method on the specified remote object.
	 *
	 * @param refId the remote object identifier
	 * @param methodId the method identifier
	 * @param parms the list of input parameters, may be <code>null</code>
	 * @param wait if <code>true</code> the call is synchronous
	 * @param timeout the timeout
	 *
	 * @return if <code>wait</code> is <code>true</code> the method
	 * return value is returned back
	 *
	 * @exception CallException any unexpected error occurs
	 */
	public abstract Object call(int refId, short methodId, ArrayList parms,
			boolean wait, int timeout) throws CallException;

	/**
	 * Returns the remote stub associated with the specified
	 * remote reference identifier.
	 *
	 * @param ref a remote reference identifier
	 *
	 * @return the remote stub; or <code>null</code> if no remote
	 * object stub is associated with <code>ref</code>
	 */
	public Remote getRemote(Integer ref) {
		WeakReference wr = (WeakReference) remoteStubs.get(ref);
		if (wr != null) {
			// A cleared reference means the stub was collected. The stale entry is dropped and
			// null is returned, the same as for an id never registered.
			if (wr.get() == null) {
				remoteStubs.remove(ref);
			} else {
				return (Remote) wr.get();
			}
		}
		return null;
	}

	/**
	 * Associates the specified remote object stub to a remote
	 * reference identifier.
	 *
	 * @param ref a remote reference identifier
	 * @param remote a remote object stub
	 */
	public void putRemote(Integer ref, Remote remote) {
		// Replaces any stub already stored under ref. The table does not keep the stub alive, so
		// the caller must hold its own reference.
		remoteStubs.put(ref, new WeakReference<Remote>(remote));
	}

	/**
	 * Removes the remote stub associated with the specified remote
	 * reference identifier.
	 *
	 * @param ref a remote reference identifier
	 */
	public void removeRemote(Integer ref) {
		remoteStubs.remove(ref);
	}

	/**
	 * Returns the problems logger.
	 * 
	 * @return the problems logger
	 */
	public Logger getProblemLog() {
		return problemLog;
	}

	/**
	 * Returns the RPC calls logger.
	 * 
	 * @return the RPC calls logger
	 */
	public Logger getRpcCallLog() {
		return rpcCallLog;
	}

	/**
	 * Package-private so RemoteRegistry can set them per session. They start at zero here;
	 * MIN_SIZE_COMPRESS is reported by the registry only for unknown sessions.
	 */
	int compressLevel;
	int minSizeCompress;

	public int getCompressLevel() {
		return compressLevel;
	}

	public void setCompressLevel(int cl) {
		compressLevel = cl;
	}

	public int getMinSizeCompress() {
		return minSizeCompress;
	}

	public void setMinSizeCompress(int msc) {
		minSizeCompress = msc;
	}
}
