/*
 * Reports error E_CLASS_NOT_FOUND at the given token, carrying either the class name or a causing
 * exception's message.
 */
package com.veltera.compiler;

public class MissingClassException extends GeneralErrorException implements ErrorsNumbers {

    public MissingClassException(String clName, Token tk, Errors err) {
        super(E_CLASS_NOT_FOUND, 4, tk, clName, err);
    }

    public MissingClassException(Exception ex, Token tk, Errors err) {
        super(E_CLASS_NOT_FOUND, 4, tk, ex.getMessage(), err);
    }

}
