/*
 * Runs as a daemon thread that reads one message at a time from the session's object input stream,
 * using the session's serializer, and appends each message to a queue. Session.getMessage takes
 * messages from that queue. Any read failure closes the session, which sets the stop flag and ends
 * the loop. The serializer and stream are captured at construction, so the session must have its
 * streams and control set before this handler is created.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.ObjectInputStream;
import java.util.NoSuchElementException;

/**
 * Reads messages from the session's input stream and queues them.
 */
public class InboundMessageHandler extends Thread {
	private Session session = null;
	private ThreadsafeQueue queue = new ThreadsafeQueue();
	private ObjectInputStream instream = null;
	private boolean signalToStop = false;
    private IMessageSerializer messageSerializer = null;

	public InboundMessageHandler(Session session) {
		super();
		setSession(session);
		setInstream(session.getInstream());
        setMessageSerializer(getSession().getSessionControl().getMessageSerializer());
	}
	public int getSessionId() {
		if (session!=null)
		   return session.getSessionId();
		else
			return 0;
	}
	/**
	 * Notifying the queue wakes a reader blocked in getMessage. The call must hold the queue's
	 * monitor, because the queue's own methods synchronize on it. Once woken, an empty queue makes
	 * get throw, and getMessage reports that as a closed connection.
	 */
	public synchronized void setSignalToStop(boolean signalToStop) {
		this.signalToStop = signalToStop;
		synchronized(queue) {
			queue.notifyAll();
		}
	}
	public Message getMessage(boolean blockUntilMessage) 
	throws SessionException {
		Message msg = null;
		if (!isSignalToStop()) {
			if (blockUntilMessage) {
				// This methods waits here until the next
				// object is placed onto the queue:
				try {
					msg = (Message)queue.get();
				} catch (NoSuchElementException ex) {
					throw new SessionException("Connection is closed");
				}
			} else {
				// Returns null when nothing is queued.
				msg = (Message)queue.noBlockingGet();
			}
		} else {
			throw new SessionException("Connection is closed");
		}
		return msg;
	}
	public void run() {
		Thread.currentThread().setName(getClass().getName() +
                ":hashcode=" +
                hashCode() +
                ":sessionId=" +
                getSession().getSessionId());
		Config.markNoVelteraRuntimeThread();
		while (!isSignalToStop()) {
			try {
				// These settings are fetched again for every message, keyed by session id. Client
				// sessions log to the client logger and server sessions to a per-session logger.
				Logger log = getSession().isClientSession() ? RemoteRegistry.getClientProblemLogger() : RemoteRegistry.getProblemLogger(getSessionId());
				int compressLevel = RemoteRegistry.getCompressLevel(getSession().getSessionId());
				int minSizeCompress = RemoteRegistry.getMinSizeCompress(getSession().getSessionId());
				Message msg = getMessageSerializer().deserialize(instream, log, compressLevel, minSizeCompress);
				queue.put(msg);
			} catch (NullPointerException nex) {
                getSession().closeSession();
            } catch (Exception ex) {
				// Reading failed: the connection is no longer usable
				getSession().closeSession();
			}
			VelteraSystem.destroyEnv(this); // Remove this thread's environment
			Thread.yield(); // Give other threads a chance to run
		}
	}
	protected void setSession(Session session) {
		this.session = session;
	}
	public Session getSession() {
		return session;
	}
	protected void setInstream(ObjectInputStream instream) {
		this.instream = instream;
	}
	protected ObjectInputStream getInstream() {
		return instream;
	}
	protected synchronized boolean isSignalToStop() {
		return signalToStop;
	}

    public void setMessageSerializer(IMessageSerializer messageSerializer) {
        this.messageSerializer = messageSerializer;
    }

    public IMessageSerializer getMessageSerializer() {
        return messageSerializer;
    }

    
}
