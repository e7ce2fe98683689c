/*
 * Server settings: where it listens, the deployment and output folders, whether output is cleaned
 * on exit, and the pre-processors, also found by name.
 */
package com.veltera.interfaces.compiler.remote;

/**
 * The configuration of the remote compiler server.
 */
public interface IRemoteCompiler {
	boolean getCleanOutputFolderWhenExit();
	String getDeploymentFolder();
	String getOutputFolder();
	IRemotePreProcessor[] getPreProcessors();
	int getPortNumber();
	String getHostName();
	IRemotePreProcessor getPreProcessor(String name);
}
