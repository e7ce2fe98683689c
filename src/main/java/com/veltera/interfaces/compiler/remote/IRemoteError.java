/*
 * Same getters as IError, but Serializable so diagnostics can leave the server; implementations
 * must keep their fields serializable.
 */
package com.veltera.interfaces.compiler.remote;

/**
 * One diagnostic of a remote compilation.
 */
public interface IRemoteError extends java.io.Serializable {
	int getErrorNumber();
	int getErrorType();
	int getLineNumber();
	int getOffset();
	String getMessage();
	String getPathFilename();
	String getOther();
	String getFilename();
}
