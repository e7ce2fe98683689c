/*
 * Unchecked exception with an optional message; the Throwable constructor keeps only the cause's
 * message, not the cause itself.
 */
package com.veltera.compiler;

public class InternalErrorException extends RuntimeException{
	public InternalErrorException(){
	}
	public InternalErrorException(String msg){
		super(msg);
	}
	public InternalErrorException(Throwable _ex){
		super(_ex.getMessage());
	}
}
