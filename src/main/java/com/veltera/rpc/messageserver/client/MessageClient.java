/*
 * Connects to a message server over a socket from RpcSocketFactory and wraps that socket in a
 * client-side Session, whose background handler threads do the actual reading and writing. The
 * client also acts as the session's ISessionControl, so the session and its handlers read the
 * serializer and the send/receive switch from this object. Call connect() before sendMessage,
 * getMessage or disconnect, since all three go through the session that connect stores.
 */
package com.veltera.rpc.messageserver.client;

import com.veltera.rpc.messageserver.common.IMessageSerializer;
import com.veltera.rpc.messageserver.common.ISessionControl;
import com.veltera.rpc.messageserver.common.JavaSerializer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rpc.messageserver.common.RpcSocketFactory;
import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rpc.messageserver.common.SessionException;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;

public class MessageClient implements ISessionControl {
	private String host = null; // server machine
	private int port = 0; // server port
	private Session session = null;
	
	/**
	 * When false, the session rejects sendMessage and getMessage with a SessionException instead
	 * of queuing or dequeuing.
	 */
	private boolean isSendAndReceiveMessages = true;
    /**
     * The handlers read this when connect() builds the session, so a serializer set after connect
     * does not affect the open connection.
     */
    private IMessageSerializer messageSerializer = new JavaSerializer();
	/**
	 * Constructor for MessageClient. Sets the properties; the connection
	 * is opened by connect().
	 * 
	 * @param host
	 * @param port
	 */
	public MessageClient(String host, int port) {
		this.host = host;
		this.port = port;
	}
	
	public void connect()
	throws UnknownHostException, IOException, GeneralSecurityException {
		Socket socket = RpcSocketFactory.createSocket(host, port);
		// Disables Nagle buffering so small messages go out at once. A timeout of 0 lets reads
		// block indefinitely while waiting for the server.
		socket.setTcpNoDelay(true);
		socket.setSoTimeout(0);
        socket.setKeepAlive(true);
		// Construct handler to process the incoming messages
		Session incomingSession = new Session(this, socket, true);
		// Both handler threads start before the session is stored, so incoming messages may
		// already be queued by the time getSession returns it.
		incomingSession.startMessageHandlers();
		setSession(incomingSession);
	}
	
	public void sendMessage(Message msg) throws SessionException {
		getSession().sendMessage(msg);
	}
	
	public Message getMessage(boolean blockUntilMessage) throws SessionException {
		return getSession().getMessage(blockUntilMessage);
	}
	
	public void disconnect() {
		getSession().closeSession();
	}
	
	protected void setSession(Session session) {
		this.session = session;
	}
	
	public Session getSession() {
		return session;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.rpc.messageserver.common.ISessionControl#setSendAndReceiveMessages(boolean)
	 */
	public synchronized void setSendAndReceiveMessages(boolean isSendAndReceiveMessages) {
		this.isSendAndReceiveMessages = isSendAndReceiveMessages;
	}
	
	/* (non-Javadoc)
	 * @see com.veltera.rpc.messageserver.common.ISessionControl#isSendAndReceiveMessages()
	 */
	public synchronized boolean isSendAndReceiveMessages() {
		return isSendAndReceiveMessages;
	}

    public void setMessageSerializer(IMessageSerializer messageSerializer) {
        this.messageSerializer = messageSerializer;
    }

    public IMessageSerializer getMessageSerializer() {
        return messageSerializer;
    }
	
}
