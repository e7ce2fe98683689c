/*
 * Declares the remote calls of the client's open/save dialog: init sets title, mode, filter and
 * flags, setFile and setDirectory preset it, show displays it, and getFiles and getDirectory read
 * the result back.
 */
package com.veltera.gui;

import java.io.IOException;

/**
 * The open/save dialog shown on the client.
 */
public interface RemoteFileDialog extends PicobolRemoteObject {
	public void init(String title, int mode, String filter, int defFltr, int flags) throws IOException;
	public void setFile(String name) throws IOException;
	public String[] getFiles() throws IOException;
	public void setDirectory(String dir) throws IOException;
	public String getDirectory() throws IOException;
	public void show() throws IOException;
	public String[] createFile(String dir, String file) throws IOException;
	public String createDir(String dir) throws IOException;
}
