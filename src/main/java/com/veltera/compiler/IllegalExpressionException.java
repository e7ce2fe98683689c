/*
 * Reports E_ILLEGAL_EXPRESSION at severity 4, using the given token's word.
 */
package com.veltera.compiler;

public class IllegalExpressionException
	extends GeneralErrorException
	implements ErrorsNumbers
{

	public IllegalExpressionException(Token token, Errors error)
	{
		super(E_ILLEGAL_EXPRESSION, 4, token, token.getWord(), error);
	}
}
