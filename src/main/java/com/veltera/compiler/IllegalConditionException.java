/*
 * Reports E_ILLEGAL_CONDITION at severity 4, using the given token's word.
 */
package com.veltera.compiler;

public class IllegalConditionException 
	extends GeneralErrorException
	implements ErrorsNumbers
{

	public IllegalConditionException(Token token, Errors error)
	{
		super(E_ILLEGAL_CONDITION, 4, token, token.getWord(), error);
	}
}
