/*
 * Its single method declares IOException because the object is reached through Remote.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * A remote object that is also known by the id the client registry gave it.
 */
public interface PicobolRemoteObject extends Remote {
	public int getTheObjectId() throws IOException;
}
