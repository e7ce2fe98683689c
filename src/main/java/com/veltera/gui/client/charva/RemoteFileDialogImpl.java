/*
 * Exposes a file dialog as a remote object through the RMI-style UnicastRemoteObject base, but
 * every operation here does nothing. Setters, init and show discard their arguments, queries
 * return null or 0, and createFile returns a pair of empty strings.
 */
package com.veltera.gui.client.charva;

import com.veltera.gui.RemoteFileDialog;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;

public class RemoteFileDialogImpl 
	extends com.veltera.rmi.server.UnicastRemoteObject implements RemoteFileDialog {
 
	private int mode;
	private static final long serialVersionUID = 5653654635463L;

	private GuiFactoryImpl gf;
	
	public RemoteFileDialogImpl() {}
	
	public RemoteFileDialogImpl(GuiFactoryImpl _gf ) 
		throws java.io.IOException {
		gf = _gf;		
	}

	public void init(java.lang.String title, int mode, java.lang.String filter, int defFltr, int flags)
		throws java.io.IOException {
	}

	public int getTheObjectId() throws java.io.IOException { return 0; }
	
	public void setFile(String file) throws java.io.IOException {}

	/**
	 * Returns null rather than an empty array, so callers must null-check before iterating.
	 */
	public String [] getFiles() throws java.io.IOException { return null; }

	public void setDirectory(String dir) throws java.io.IOException {}
	public String getDirectory() throws java.io.IOException { return null; }
	
	public void show() throws java.io.IOException {}
	
	/**
	 * Always builds a fresh two-element array of empty strings, whatever directory and name are
	 * passed, so callers can read indexes 0 and 1 without a null check.
	 */
	public String [] createFile(String diret, String file) throws java.io.IOException { 
		return new String[]{"",""};
	}
	
	public String createDir(String fileName) throws java.io.IOException { return null;}
}
