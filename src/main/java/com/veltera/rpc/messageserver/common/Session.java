/*
 * Session wraps one socket connection that exchanges serialized Message objects. The constructor
 * builds object streams over the socket and limits which classes can be deserialized. It then
 * creates inbound and outbound handler threads, but does not start them; startMessageHandlers
 * starts them. sendMessage and getMessage pass work to these handlers only while the session
 * control allows sending and receiving, and otherwise throw SessionException. closeSession tells
 * both handlers to stop and closes the socket.
 */
package com.veltera.rpc.messageserver.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

public class Session {
    /**
     * The classes that messages carry: the project's own, the JDK's values, collections, exceptions and
     * events, and the stubs that remote objects resolve to. Any other class is refused.
     */
    public static final ObjectInputFilter MESSAGE_CLASSES = ObjectInputFilter.Config.createFilter(
            "com.veltera.**;java.lang.*;java.util.*;java.math.*;java.io.*;java.awt.Color;java.awt.Font;java.awt.Rectangle;"
            + "java.awt.Point;java.awt.Dimension;java.awt.Insets;java.awt.AWTEvent;java.awt.event.*;java.awt.font.*;"
            + "java.beans.*;javax.print.attribute.**;jdk.proxy*;!*");
    private Socket socket = null; // For outgoing (client only) or incoming requests
    private ObjectInputStream instream = null; // Receives messages over socket
    private ObjectOutputStream outstream = null; // So Messages can be sent!
    private int sessionId;
    private InboundMessageHandler inboundHandler = null; // Handles incoming messages
    private OutboundMessageHandler outboundHandler = null;// Handles sending msgs
    private ISessionControl sessionControl = null;
    private boolean client;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean maxConnectionLimitExceeded;

    public Session(ISessionControl sessionControl, Socket socket) throws IOException {
        this(sessionControl, socket, false);

    }

    public Session(ISessionControl sessionControl, Socket socket, boolean client)
    throws IOException {
        super();
        setSessionControl(sessionControl);
        setSocket(socket);
        // Needs to be created and flushed before instream:
        setOutstream(new ObjectOutputStream(new BufferedOutputStream(getSocket().getOutputStream())));
        // The flush sends the serialization stream header at once. The peer's ObjectInputStream
        // constructor blocks until it reads that header, so without the flush both ends could wait
        // on each other forever.
        outstream.flush();
        setInstream(new ObjectInputStream(new BufferedInputStream(getSocket().getInputStream())));
        // The filter is set before any object is read, so every incoming message passes through
        // it.
        instream.setObjectInputFilter(MESSAGE_CLASSES);
        // Set the session's unique id
        setSessionId(socket.hashCode());
        // The handlers receive this session and reach its streams through the protected getters,
        // so the streams must exist before this point.
        setInboundHandler(new InboundMessageHandler(this));
        setOutboundHandler(new OutboundMessageHandler(this));
        // As daemon threads, the handlers do not keep the JVM alive once all other threads have
        // ended.
        getInboundHandler().setDaemon(true);
        getOutboundHandler().setDaemon(true);
        this.client = client;
    }

    public boolean isClientSession() {
        return client;
    }

    /**
     * Call this once, after construction. Starting the same Thread a second time throws
     * IllegalThreadStateException.
     */
    public void startMessageHandlers() {
        getInboundHandler().start();
        getOutboundHandler().start();
    }

    public String getRemoteHost() {
        return getSocket().getInetAddress().getHostAddress();
    }

    public int getRemotePort() {
        return getSocket().getPort();
    }

    /**
     * Synchronized, so concurrent callers hand messages to the outbound handler one at a time. The
     * send is refused whenever the control reports that activity is suspended.
     */
    public synchronized void sendMessage(Message msg) throws SessionException {
        if (getSessionControl().isSendAndReceiveMessages()) {
            getOutboundHandler().sendMessage(msg);
        } else {
            throw new SessionException("sendMessage() activity is suspended");
        }
    }

    /**
     * This method is not synchronized, so a caller blocking here for a message does not hold the
     * lock that sendMessage and closeSession need.
     */
    public Message getMessage(boolean blockUntilMessage) throws SessionException {
        Message message = null;
        if (getSessionControl().isSendAndReceiveMessages()) {
            message = getInboundHandler().getMessage(blockUntilMessage);
        } else {
            throw new SessionException("getMessage() activity is suspended");
        }
        return message;

    }

    /**
     * The handlers are only signalled here, not joined. Closing the socket makes any read or write
     * still blocked on it fail.
     */
    public synchronized void closeSession() {
        // Shutdown the Inbound and Outbound handlers
        getInboundHandler().setSignalToStop(true);
        getOutboundHandler().setSignalToStop(true);
        try {
            getSocket().close();
        } catch (IOException ne) {
            // Socket may be already closed. ignore..
        }
    }

    protected void setSocket(Socket socket) {
        this.socket = socket;
    }

    public Socket getSocket() {
        return socket;
    }

    protected void setInstream(ObjectInputStream instream) {
        this.instream = instream;
    }

    protected ObjectInputStream getInstream() {
        return instream;
    }

    protected void setOutstream(ObjectOutputStream outstream) {
        this.outstream = outstream;
    }

    protected ObjectOutputStream getOutstream() {
        return outstream;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionId() {
        return sessionId;
    }

    protected void setInboundHandler(InboundMessageHandler inboundHandler) {
        this.inboundHandler = inboundHandler;
    }

    protected InboundMessageHandler getInboundHandler() {
        return inboundHandler;
    }

    protected void setOutboundHandler(OutboundMessageHandler outboundHandler) {
        this.outboundHandler = outboundHandler;
    }

    protected OutboundMessageHandler getOutboundHandler() {
        return outboundHandler;
    }

    public void setSessionControl(ISessionControl sessionControl) {
        this.sessionControl = sessionControl;
    }

    public ISessionControl getSessionControl() {
        return sessionControl;
    }

    public boolean isMaxConnectionLimitExceeded() {
        return maxConnectionLimitExceeded;
    }

    public void setMaxConnectionLimitExceeded(boolean maxConnectionLimitExceeded) {
        this.maxConnectionLimitExceeded = maxConnectionLimitExceeded;
    }
}
