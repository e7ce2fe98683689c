package com.veltera.as;

import com.veltera.rpc.messageserver.common.Session;
import com.veltera.rts.AsKill;

/**
 * Thread group named after one session; kill forwards that session's id and exit code to
 * AppServerImpl.kill.
 */
public class AsThreadGroup extends ThreadGroup implements AsKill {
	final Session session;

	AsThreadGroup(Session sess) {
		super("VelteraThreadGroup-"+sess.getSessionId());
		session=sess;
	}

	public void kill(int xCode) {
		AppServerImpl.kill(session.getSessionId(),xCode);
	}
	

	public int getSessionId() {
		return session.getSessionId();
	}
	
	public Session getSession() {
		return session;
	}
	
}
