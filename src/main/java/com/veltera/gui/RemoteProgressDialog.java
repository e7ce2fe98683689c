/*
 * Declares the calls that drive the client's progress dialog: setProgress reports value against
 * max, setLine writes text on a numbered line, and queryCancel asks whether the user cancelled.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * The progress dialog shown on the client.
 */
public interface RemoteProgressDialog extends Remote {
	public void destroy() throws IOException;
	public void setProgress(int value, int max) throws IOException;
	public boolean queryCancel() throws IOException;
	public void setLine(String text, int lineNumber, boolean compressText) throws IOException;
	public void resetTimer() throws IOException;
}
