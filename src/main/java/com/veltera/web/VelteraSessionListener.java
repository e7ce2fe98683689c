/*
 * Lets the velteRa runtime stop the run of a session that is being destroyed, using the context
 * saved in that session; creation and destruction are logged only when a logger exists.
 */
package com.veltera.web;

import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraSystem;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

/**
 * Shuts down the velteRa run-time environment stored in the session by
 * {@link VelteraFilter} when the session is destroyed.
 */
public class VelteraSessionListener implements HttpSessionListener {
	private final Logger log = LoggerFactory.get(128);

	public void sessionCreated(HttpSessionEvent se) {
		if (log != null) {
			HttpSession session = se.getSession();
			log.info("Session created: " + session);
		}
	}

	public void sessionDestroyed(HttpSessionEvent se) {
		HttpSession session = se.getSession();
		Object ctx = session.getAttribute(VelteraFilter.attrName);
		// The context is set before stopRun so the stop acts on this session's environment; a
		// session that never passed the filter has no attribute, so a null context is set.
		VelteraSystem.setContext((VelteraSystem.Context)ctx);
		Factory.stopRun(0,false);
		if (log != null) {
			log.info("Session invalidated: " + session);
		}
		VelteraSystem.unsetContext();
	}
}
