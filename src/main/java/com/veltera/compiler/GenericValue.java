/*
 * Holds one operand that is either a literal token or a variable reference, created only by the
 * static get factory, which reads the next token. Any object get returns has exactly one of
 * literal and variable set. get returns null when the token is neither a literal nor a
 * user-defined word, or when VariableName.get yields null. The other methods test literal first
 * and fall back to the variable.
 */
package com.veltera.compiler;

/** Rappresenta un valore generico : puo' essere una variabile o un literal
 */
public class GenericValue implements CobolToken, ErrorsNumbers {
    private VariableName variable;
    private Token literal;
    TokenManager tm;

    /** Costruttore privato */
    private GenericValue(TokenManager tm) {
        this.tm = tm;
    }

    public static GenericValue get(Pcc pc, TokenManager tm, Errors error)
            throws GeneralErrorException, EndOfProgramException {
        Token tk;
        GenericValue Return = null;
        VariableName vn;
        // A user-defined word is pushed back so VariableName.get can read the whole reference; any
        // other token is also pushed back for the caller.
        switch ((tk = tm.getToken()).getToknum()) {
        case TK_ALPHALITERAL:
        case TK_INTEGER:
        case TK_NUMLITERAL:
            Return = new GenericValue(tm);
            Return.literal = tk;
            break;
        case USER_DEFINED_WORD:
            tm.ungetToken();
            if ((vn = VariableName.get(tm, error, pc)) != null) {
                (Return = new GenericValue(tm)).variable = vn;
            }
            break;
        default:
            tm.ungetToken();
        }
        return Return;
    }

    public String getLiteralContent() {
        String Return;
        if (literal != null) {
            Return = literal.getWord();
            // Drops the first and last characters, e.g. the five-character word "ABC" becomes ABC;
            // a word of two characters or fewer gives an empty string.
            if (Return.length() > 2) {
                Return = Return.substring(1, Return.length() - 1);
            } else {
                Return = "";
            }
        } else {
            Return = null;
        }
        return Return;
    }

    public boolean isNumeric() {
        if (literal != null) {
            if (literal.getToknum() == TK_ALPHALITERAL) {
                return false;
            }
            return true;
        } else {
            return variable.isNumeric();
        }
    }

    public VariableName getVariable() {
        return variable;
    }

    public String getCode() {
        if (literal != null) {
            return tm.getCodeLiteral(literal);
        } else if (variable != null) {
            return variable.getCode();
        } else {
            return null;
        }
    }

    public String toString() {
        if (literal != null) {
            return literal.getWord();
        } else if (variable != null) {
            return variable.getName();
        } else {
            return null;
        }
    }
}
