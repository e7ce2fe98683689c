package com.veltera.compiler;

/**
 * Reports E_UNDEFINED at severity 4, with the undefined data item as its text.
 */
public class UndefinedException extends GeneralErrorException implements ErrorsNumbers {
	public UndefinedException(Token tk, Errors err, String dataItem) {
		super(E_UNDEFINED, 4, tk, dataItem, err);
	}
}
