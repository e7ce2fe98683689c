/*
 * Callback passed to the server with each compile call; exit prints the given text to stderr.
 */
package com.veltera.compiler.remote.client;

import com.veltera.rmi.Remote;
import com.veltera.rmi.server.UnicastRemoteObject;

import java.io.IOException;

public class Callback extends UnicastRemoteObject 
implements Remote, ICallback
{
	public void exit(String errStr) throws IOException
	{
		System.err.println(errStr);
	}

	public int getTheObjectId() throws IOException 
	{
		return 0;
	} 
}
