/*
 * Callers that need child-process support must check for this subinterface, since a plain
 * AppFactory has no handleMultitasking.
 */
package com.veltera.gui;

import java.io.IOException;

/**
 * An AppFactory of a client that can serve a program run in a child process of the server:
 * handleMultitasking opens a port on the client, which the child process connects to, and
 * returns it.
 */
public interface AppFactoryMultitasking extends AppFactory {
	public int handleMultitasking() throws IOException;
}
