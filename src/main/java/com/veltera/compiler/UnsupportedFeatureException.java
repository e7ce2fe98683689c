/*
 * Reports an unsupported-feature error for a token, with its word in angle brackets.
 */
package com.veltera.compiler;

public class UnsupportedFeatureException extends GeneralErrorException
    implements ErrorsNumbers {

    public UnsupportedFeatureException(Token tk, Errors err) {
        super(E_UNSUPPORTED_FEATURE,4,tk,"<"+tk.getWord()+">",err);
    }
}
