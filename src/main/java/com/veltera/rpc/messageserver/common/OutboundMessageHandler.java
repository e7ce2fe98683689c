/*
 * Runs as a daemon thread that takes messages queued by sendMessage in FIFO order, serializes each
 * one to the session's object output stream and flushes it, so callers never block on the network.
 * A write or serialization failure closes the session. Closing sets the stop flag, after which
 * sendMessage throws and the loop exits, leaving any still-queued messages unsent.
 */
package com.veltera.rpc.messageserver.common;

import com.veltera.logger.Logger;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.ObjectOutputStream;
import java.lang.reflect.Method;

/**
 * Takes queued messages and writes them to the session's output stream.
 */
public class OutboundMessageHandler extends Thread {
	private Session session = null;
	private ObjectOutputStream outstream = null; // So Messages can be sent!
	private ThreadsafeQueue queue = new ThreadsafeQueue();
	private boolean signalToStop = false;
    private IMessageSerializer messageSerializer = null;

	public OutboundMessageHandler(Session session) {
		super();
		setSession(session);
		setOutstream(session.getOutstream());
        setMessageSerializer(getSession().getSessionControl().getMessageSerializer());
	}
	public synchronized void setSignalToStop(boolean signalToStop) {
		this.signalToStop = signalToStop;
		// Waking the queue lets a run loop blocked in queue.get return. The queue then throws
		// because it is empty, that exception closes the session again, and the loop ends on the
		// flag.
		synchronized(queue) {
			queue.notifyAll();
		}
	}
	public void sendMessage(Message msg) throws SessionException {
		if (!isSignalToStop()) {
			queue.put(msg);
		} else {
			throw new SessionException("Connection is closed");
		}
	}
	public void run() {
		Thread.currentThread().setName(getClass().getName() +
                ":hashcode=" +
                hashCode() +
                ":sessionId=" +
                getSession().getSessionId());
        Config.markNoVelteraRuntimeThread();
        Message msg = null;
		while (!isSignalToStop()) {
			try {
				msg = (Message)queue.get();
				// Logger and compression settings are looked up per message, keyed by session id.
				Logger log = getSession().isClientSession() ? RemoteRegistry.getClientProblemLogger() : RemoteRegistry.getProblemLogger(getSession().getSessionId());
				int compressLevel = RemoteRegistry.getCompressLevel(getSession().getSessionId());
				int minSizeCompress = RemoteRegistry.getMinSizeCompress(getSession().getSessionId());
				getMessageSerializer().serialize(msg, outstream, log, compressLevel, minSizeCompress);
				// Flushing after every message pushes it through the buffered socket stream at
				// once, rather than waiting for the buffer to fill.
				outstream.flush();
			} catch (MessageSerializationException mse) {
                // There was a problem during serialization of the message;
                // hand it to the payload if it has a setException(Throwable) method
				try {
	                Object pl = msg.getPayload();
	                if (pl != null) {
		                // getMethod finds only a public setException(Throwable). When no such
		                // method exists or the call fails, the exception is swallowed and the
		                // session still closes.
		                Method m = pl.getClass().getMethod("setException",
		                        new Class[] {Throwable.class});
		                m.invoke(pl, new Object[] {mse});
	                } 
                } catch (Exception e){}
				getSession().closeSession();
			} catch (Exception ex) {
				// Writing failed: the connection is no longer usable
				getSession().closeSession();
			}
			VelteraSystem.destroyEnv(this); // Remove this thread's environment
			Thread.yield();
		}
	}
	protected void setSession(Session session) {
		this.session = session;
	}
	public Session getSession() {
		return session;
	}
	protected void setOutstream(ObjectOutputStream outstream) {
		this.outstream = outstream;
	}
	protected ObjectOutputStream getOutstream() {
		return outstream;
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
