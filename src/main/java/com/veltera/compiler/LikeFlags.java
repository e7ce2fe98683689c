/*
 * Parses the modifiers that may follow a LIKE pattern, namely trimming, case sensitivity and an
 * APPROX value. It checks that the pattern is a valid Java regular expression and generates the
 * flag argument for the Pattern construction. The constructor records the modifiers as bits in
 * flags, and the APPROX value as either a literal token or a variable. getCode turns these into
 * CobolVar constants joined by '|', followed by the APPROX value after a comma.
 */
package com.veltera.compiler;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Store the information about a like definition.
 */
public class LikeFlags implements CobolToken, ErrorsNumbers {
    
    private static final int CASE_SET = 0x1;
    /**
     * Both case options include bit CASE_SET, so either one blocks the other. CASE_INSENSITIVE
     * adds bit 0x2, which getCode tests with a mask of 0x3.
     */
    private static final int CASE_SENSITIVE = 0x1;
    private static final int CASE_INSENSITIVE = 0x3;
    private static final int TRIMMED_LEFT = 0x4;
    private static final int TRIMMED_RIGHT = 0x8;
    private static final int TRIMMED = TRIMMED_LEFT | TRIMMED_RIGHT;
    
    private final Errors error;
    private int flags;
    private VariableName vApprox;
    private Token tApprox;
    
    /**
     * Build a LikeFlags object and parse the 
     * pattern extensions (case sensitive, trimmed...).
     * 
     * @param tm the TokenManager
     * @param err the Error 
     * @param pc the program context used to parse the APPROX variable
     * @throws GeneralErrorException if an option is repeated or an
     * unexpected token follows APPROX.
     * @throws EndOfProgramException
     */
    public LikeFlags(TokenManager tm,Errors err, Pcc pc) 
            throws GeneralErrorException, EndOfProgramException {
        this.error = err;
        
        Token tk = tm.getToken();
        String word = tk.getWord();
        // Modifiers may come in any order. Each recognised word is tagged with token number 10025,
        // and a repeat raises IllegalConditionException. The loop stops at the first unrecognised
        // word, which is pushed back after the loop.
        while (true) {
            if ("TRIMMED".equals(word)) {
                tk.setToknum(10025);
                if ((this.flags & TRIMMED)!=0) {
                    throw new IllegalConditionException(tk, this.error);
                }
                
                word = (tk = tm.getToken()).getWord();
                // Token 552 sets left trimming and 693 sets right trimming, and both tokens are
                // consumed. Otherwise trimming applies to both sides, and the token just read is
                // not consumed but becomes the next word the loop examines.
                if (tk.getToknum()==552) {
                    this.flags |= TRIMMED_LEFT;
                    word = (tk = tm.getToken()).getWord();
                } else if (tk.getToknum()==693) {
                    this.flags |= TRIMMED_RIGHT;
                    word = (tk = tm.getToken()).getWord();
                } else {
                    this.flags |= TRIMMED;
                }
            } else if ("CASE-SENSITIVE".equals(word)) {
                tk.setToknum(10025);
                if ((this.flags & CASE_SET)!=0) {
                    throw new IllegalConditionException(tk, this.error);
                }
                this.flags |= CASE_SENSITIVE;
                word = (tk = tm.getToken()).getWord();
            } else if ("CASE-INSENSITIVE".equals(word)) {
                tk.setToknum(10025);
                if ((this.flags & CASE_SET)!=0) {
                    throw new IllegalConditionException(tk, this.error);
                }
                this.flags |= CASE_INSENSITIVE;
                word = (tk = tm.getToken()).getWord();
            } else if ("APPROX".equals(word)) {
                tk.setToknum(10025);
                if (this.tApprox!=null||this.vApprox!=null) {
                    throw new IllegalConditionException(tk, this.error);
                }
                tk = tm.getToken();
                // APPROX takes an integer literal or a variable name. A user-defined word that is
                // not a valid variable, or any other token, is rejected.
                if (tk.getToknum() == TK_INTEGER) {
                    this.tApprox = tk;
                } else if (tk.getToknum() == USER_DEFINED_WORD) {
                    tm.ungetToken();
                    this.vApprox = VariableName.get(tm, this.error,pc);
                    if (this.vApprox==null) {
                        throw new UnexpectedTokenException(tk, this.error);
                    }
                } else {
                    throw new UnexpectedTokenException(tk, this.error);
                }
                word = (tk = tm.getToken()).getWord();
            } else {
                break;
            }
        }
        tm.ungetToken();
    }

    /**
     * Check if the Java class could be created with
     * the regular expression specified by the like pattern.
     * 
     * @param regex the pattern token.
     * @throws GeneralErrorException if a bad format is found.
     */
    public void check(Token regex) throws GeneralErrorException {
        if (regex!=null) {
            String str = regex.getWord();
            // The first and last characters are stripped before compiling, and a word of two or
            // fewer characters is not checked.
            if (str.length()>2) {
                str = str.substring(1,str.length()-1);
                try {
                    Pattern.compile(str);
                } catch (PatternSyntaxException ex) {
                    throw new GeneralErrorException(E_BAD_REGEX,4,regex,ex.getMessage(),error);
                }
            }
        }
    }
    
    /**
     * Return the Java expression that return a valid int for the Pattern
     * constructor
     * 
     * @return the Java expression.
     */
    public String getCode() {
        StringBuffer result = new StringBuffer();
        // For example, CASE-INSENSITIVE plus left trimming and APPROX 2 yields
        // CobolVar.LIKE_NOT_CS|CobolVar.LIKE_L_TRIM,2.
        if ((this.flags & CASE_INSENSITIVE)==CASE_INSENSITIVE) {
            result.append("CobolVar.LIKE_NOT_CS");
        }
        switch (this.flags & TRIMMED) {
            case TRIMMED_LEFT:
                if (result.length()>0) {
                    result.append("|");
                }
                result.append("CobolVar.LIKE_L_TRIM");
                break;
            case TRIMMED_RIGHT:
                if (result.length()>0) {
                    result.append("|");
                }
                result.append("CobolVar.LIKE_R_TRIM");
                break;
            case TRIMMED:
                if (result.length()>0) {
                    result.append("|");
                }
                result.append("CobolVar.LIKE_TRIM");
                break;
        }
        // When APPROX is set but no flag is, a 0 is written first so the value stays the second
        // argument. For example, APPROX 3 alone yields 0,3, and with nothing set the result is 0.
        if (result.length()==0 && (this.tApprox!=null || this.vApprox!=null)) {
            result.append("0");
        }
        if (this.tApprox!=null) {
            result.append(",");
            result.append(this.tApprox.intValue());
        } else if (this.vApprox!=null) {
            result.append(",");
            result.append(this.vApprox.getCode());
            result.append(".toint()");
        }
        if (result.length()>0) {
            return result.toString();
        }
        return "0";
    }
}
