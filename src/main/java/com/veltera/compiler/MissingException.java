/*
 * Reports error E_MISSING at the given token, passing the expected text along.
 */
package com.veltera.compiler;

public class MissingException extends GeneralErrorException implements ErrorsNumbers {

    public MissingException(Token tk, Errors err, String expected) {
        super(E_MISSING,4,tk,expected,err);
    }

}
