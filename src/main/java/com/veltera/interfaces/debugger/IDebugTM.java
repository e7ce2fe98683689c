/*
 * Token stream over one debugger command line, with lookahead and backtracking.
 */
package com.veltera.interfaces.debugger;

/**
 * Tokenizer of a debugger command line.
 */
public interface IDebugTM {
	int getCommand() throws Exception;
	int getCommand(String token) throws Exception;
	/**
	 * setMarker and rewindToMarker let a parser try one reading and back up, while ungetToken
	 * undoes a single getToken.
	 */
	IDebugTMMarker setMarker();
	void rewindToMarker(IDebugTMMarker mk);
	String getToken();
	void ungetToken();
	String getAllToken();
	void ungetAllToken();
	String getTokenAndComma();
	int countTokens();
	int countAllTokens();
}
