/*
 * Contract for the file server started by -fs: one listen call serving a port, with an
 * address-reuse flag.
 */
package com.veltera.as;

/**
 * The file server as the application server starts it (-fs): listen serves connections on the
 * port until the process ends.
 */
public interface FileServerIntf {
	public void listen(int portNumber, boolean reuseAddress);
}
