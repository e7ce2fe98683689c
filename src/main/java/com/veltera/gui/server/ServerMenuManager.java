/*
 * Menu manager kept once per VelteraSystem context, with its peer taken from the GUI factory.
 * showTray adds a show element for a menu to the window parameters, refreshes the environment and
 * then sends those parameters.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementMenu;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

public class ServerMenuManager extends NullWindow {
	
	private ServerMenuManager(CobolGUIEnvironment env) {
		this.env = env;
		try {
			controlPeer = ScreenUtility.getGuiFactory().getMenuManager();
		} catch (IOException e) {
			// A failed peer lookup goes to the shared handler and is not rethrown, so construction
			// still completes.
			ScreenUtility.handleIOException(e);
		}
	}
	
	/**
	 * One instance per VelteraSystem context, created on the first request.
	 */
	public static ServerMenuManager getDefault() {
	   	ServerMenuManager result =
	   		(ServerMenuManager)VelteraSystem.get(ServerMenuManager.class);
	   	if(result == null) {
	   		result = new ServerMenuManager(ScrFactory.getGUIEnviroment());
	   		VelteraSystem.set(ServerMenuManager.class, result);
	   	}
	   	return result;
	}
	
	public static void showTray(CobolGUIMenu cguimenu) {
		ServerMenuManager smm = ServerMenuManager.getDefault();
        smm.getParamCSWindow().addElement(ParamElementMenu.Show(cguimenu.getControlPeerServerId(),-1));
        // The environment is refreshed before the queued parameters are sent.
        smm.env.refreshAll();
        smm.sendParams(smm.getParamCSWindow());
	}
}
