package com.veltera.web;

import com.veltera.rts.File;
import com.veltera.rts.VelteraSystem;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/** 
 * This class takes care of storing into the HttpSession the thread local
 * environment that is used by the velteRa application.
 */
public class VelteraFilter implements Filter {

	final static String attrName = VelteraSystem.Context.class.toString();
	private FilterConfig filterConfig = null;
	
	public void init(FilterConfig cfg) {
		filterConfig = cfg;
	}

	public void doFilter(ServletRequest req,ServletResponse res,FilterChain fc) 
		throws IOException, ServletException  {
		HttpSession session = ((HttpServletRequest)req).getSession();
		// The session id is interned so every request of one session locks the same String
		// instance, and requests of a session run one at a time against its context.
		String lock = session.getId().intern();
		synchronized (lock) {	      
			Object ctx = session.getAttribute(attrName);
			VelteraSystem.setContext((VelteraSystem.Context)ctx);
			// A null context marks the first request of this session, which starts in the web
			// application's root folder.
			if (ctx == null) {
				File.chdir(session.getServletContext().getRealPath("/"));
			}
			fc.doFilter(req,res); 
			// The context, possibly created during the chain, is moved off this thread into the
			// session for the next request to restore.
			ctx = VelteraSystem.unsetContext();
			try {
				// setAttribute throws IllegalStateException once the session is invalidated; the
				// context is then simply not stored.
				session.setAttribute(attrName,ctx);
			} catch (IllegalStateException ex) {
			}
		}
	}

	/**
	 * Called from the container to destroy the filter instance
	 */
	public void destroy() {
	}
}
