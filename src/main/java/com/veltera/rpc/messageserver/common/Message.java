/*
 * Serializable carrier of an int id, a one-byte payload type and an arbitrary payload. With
 * JavaSerializer the payload is written along with the message, so it must itself be serializable
 * or sending fails.
 */
package com.veltera.rpc.messageserver.common;

import java.io.Serializable;

public class Message implements Serializable {
	private static final long serialVersionUID = 5920261435264198443L;
	private int id;
	private byte payloadType = -1;
	private Object payload = null;
	
	public Message(int id, byte type, Object payload) {
		super();
		setId(id);
		setPayloadType(type);
		setPayload(payload);
	}

	public int getId() {
		return id;
	}
	public Object getPayload() {
		return payload;
	}
	public byte getPayloadType() {
		return payloadType;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setPayload(Object payload) {
		this.payload = payload;
	}
	public void setPayloadType(byte payloadType) {
		this.payloadType = payloadType;
	}
}
