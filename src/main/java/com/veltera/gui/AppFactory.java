/*
 * Every method declares IOException because the object is reached through com.veltera.rmi.Remote.
 * Besides the factory and exit, it exposes the noexit flag, the isconfig table and a
 * synchronization object.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * Builds the GuiFactory of a run unit and ends the client application.
 */
public interface AppFactory extends Remote {
	public void exit(String errStr) throws IOException;
	public GuiFactory newGuiFactory() throws IOException;
	public boolean getNoexit() throws IOException;
	public String[][] getIsconfig() throws IOException;
	public void setObjSynch(Object synch) throws IOException;
}
