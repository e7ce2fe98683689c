/*
 * Builds one text from the server's list of sessions and shows it in a GUI message box titled
 * "Sessions". It always returns the literal 0. perform and finalize do nothing.
 */
package com.veltera.lib;

import com.veltera.as.AppServerImpl;
import com.veltera.as.ClientInfo;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.NumericVar;

import java.util.Vector;

/**
 * The application server's administration panel, called by ASA$GADMIN: a message box that lists
 * the server's sessions, one line each (thread id, user, host, start program), or says that the
 * program runs in no session of the server.
 */
public class ASA$GPANEL implements VelteraCall {
	public Object call(Object[] argv) {
		// A null list is read as "not inside the application server". An empty list gives an empty
		// box.
		Vector users = AppServerImpl.getUsersList();
		String text = users == null ? "Not running in a session of the application server" : "";
		for (int i = 0; users != null && i < users.size(); i++) {
			ClientInfo ci = (ClientInfo) users.get(i);
			// Two spaces separate the four fields, and each session ends with a newline, so the
			// box shows one session per line.
			text += ci.getThreadId() + "  " + ci.getUserName() + "  " + ci.getHostAddress() + "  "
					+ ci.getStartProgram() + "\n";
		}
		ScrFactory.getGUIMessageBox().setText(text).setTitle("Sessions").show();
		return NumericVar.literal("0", false);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
