/*
 * Lazily creates and caches one RemoteIO for each side. A client-side request gets the GUI
 * factory's instance only when isAS is true; otherwise a single RemoteIOImpl is returned.
 */
package com.veltera.rts;

import com.veltera.gui.RemoteIO;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.client.io.RemoteIOImpl;

import java.io.IOException;

public class RemoteIOProvider {
	private RemoteIO serverRemoteIO;
	private RemoteIO clientRemoteIO;
	private final boolean as = VelteraSystem.isAS();
	
	public RemoteIO get(boolean client) throws IOException {
		if (client && as) {
			if (clientRemoteIO == null) {
				clientRemoteIO = ScreenUtility.getGuiFactory().getRemoteIO();
			}
			return clientRemoteIO;
		}
		if (serverRemoteIO == null) {
			serverRemoteIO = new RemoteIOImpl();
		}
		return serverRemoteIO;
	}
}
