/*
 * Client-side remote object that adds an int object id to its superclass's externalized form.
 * writeExternal appends the id after the superclass data and readExternal reads it back at the
 * same position, so the two must keep that order.
 */
package com.veltera.gui.client;

import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * ClientRemoteObject extende UnicastRemoteObject
 */
public class ClientRemoteObject extends UnicastRemoteObject {

	/**
	 * Crea un RemoteObject sul client.
	 */
	public ClientRemoteObject() throws IOException {
		super();
	}
	
	protected int theObject;

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
		theObject = in.readInt();
	}
	
	public void setTheObjectId(int theObjectId) {
		theObject = theObjectId;
	}
	
	public int getTheObjectId() throws IOException {
		return theObject;
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		out.writeInt(theObject);
	}
}
