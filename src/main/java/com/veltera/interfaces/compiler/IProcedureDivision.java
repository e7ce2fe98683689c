/*
 * Tokens bound the DECLARATIVES block; the service bridge operation comes as a plain string.
 */
package com.veltera.interfaces.compiler;

/**
 * The PROCEDURE DIVISION.
 */
public interface IProcedureDivision {
	IToken getDeclarativesStart();
	IToken getDeclarativesEnd();
	String getServiceBridgeOperation();
}
