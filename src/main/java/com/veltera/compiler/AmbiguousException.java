package com.veltera.compiler;

/*
 * Create new type of Exception: ambiguous dataitem error
 */
public class AmbiguousException extends GeneralErrorException implements ErrorsNumbers {

	/**
	 * Reports error 36 at severity 4, with the data item as its argument.
	 */
	public AmbiguousException(Token tk, Errors err, String dataItem) {
		super(E_AMBIGUOUS, 4, tk, dataItem, err);
	}
}
