/*
 * Contract for the update HTTP server started by -hs: give it a logger, then start it on a port
 * over a base directory.
 */
package com.veltera.as;

import java.util.logging.Logger;

/**
 * The update HTTP server as the application server starts it (-hs).
 */
public interface HttpServerIntf {
	public void setLogger(Logger logger);

	public void start(int port, String baseDir) throws Exception;
}
