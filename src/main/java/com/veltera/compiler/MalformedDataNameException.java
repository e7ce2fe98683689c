/*
 * Reports a malformed data name as error E_MALFORMED_VAR_NAME at severity 4, quoting the token's
 * word.
 */
package com.veltera.compiler;

public class MalformedDataNameException extends GeneralErrorException implements ErrorsNumbers  {
    public MalformedDataNameException(Token tk, Errors err) {
        super(E_MALFORMED_VAR_NAME, 4,tk,tk.getWord(),err);
    }
}
