/*
 * Exposes a flag that switches a Session's message traffic on or off, and the serializer used to
 * write and read its messages; both can be set.
 */
package com.veltera.rpc.messageserver.common;

/**
 * The owner of a Session: it can suspend the traffic and gives the serializer of the messages.
 */
public interface ISessionControl {
    public boolean isSendAndReceiveMessages();

    public void setSendAndReceiveMessages(boolean isSendAndReceiveMessages);

    public IMessageSerializer getMessageSerializer();

    public void setMessageSerializer(IMessageSerializer messageSerializer);
}
