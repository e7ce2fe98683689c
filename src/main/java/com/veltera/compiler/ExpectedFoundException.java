/*
 * Reports an expected-versus-found mismatch, passing the expected text, a slash and the found
 * token's word as the message.
 */
package com.veltera.compiler;

public class ExpectedFoundException extends GeneralErrorException implements ErrorsNumbers {
    public ExpectedFoundException(Token tk, Errors err, String expected) {
        super(E_EXPECTED_FOUND_MISMATCH, 4, tk, expected + "/" + tk.getWord(), err);
    }
}
