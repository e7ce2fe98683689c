/*
 * Read-only accessors only; IRemoteError declares the same eight getters for diagnostics that must
 * be Serializable.
 */
package com.veltera.interfaces.compiler;

/**
 * One diagnostic of a compilation.
 */
public interface IError {
	int getErrorNumber();
	int getErrorType();
	int getLineNumber();
	int getOffset();
	String getMessage();
	String getPathFilename();
	String getOther();
	String getFilename();
}
