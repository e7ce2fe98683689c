/*
 * Extends Remote so the server can invoke exit on the client; the call may fail with IOException.
 */
package com.veltera.compiler.remote.client;

import com.veltera.rmi.Remote;

import java.io.IOException;

/**
 * The remote compiler client's object that the server calls back: exit reports why the server
 * refused the compilation (login failed, not permitted, compiler not started).
 */
public interface ICallback extends Remote {
	public void exit(String errStr) throws IOException;
}
