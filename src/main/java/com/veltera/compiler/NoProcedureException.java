/*
 * Raised when a procedure name cannot be resolved, carrying E_PROCEDURE_NOT_FOUND, the token and
 * the name.
 */
package com.veltera.compiler;

public class NoProcedureException extends GeneralErrorException implements ErrorsNumbers {

	public NoProcedureException(Token tk,
							  Errors err,String dataItem){
		super(E_PROCEDURE_NOT_FOUND,4,tk,dataItem,err);
	}
}
