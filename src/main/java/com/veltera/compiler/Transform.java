/*
 * Parses a TRANSFORM statement into a source identifier and two patterns, and emits one Java call
 * on the source that does the transformation. The constructor reads tokens in a fixed order: the
 * source, an optional token, FROM, the first pattern, TO, and the second pattern. Each pattern is
 * kept either as a literal token or as a VariableName, and getCode uses whichever field is
 * non-null. check does no validation, so every error comes from the constructor.
 */
package com.veltera.compiler;

/**
 * <html><font color="#990033"><head><title>COBOL TRANSFORM</title></head><body BGCOLOR="#ffffff">
 * Generates code for a TRANSFORM.
 */
public class Transform extends Verb implements CobolToken, ErrorsNumbers {
    private VariableName source;
    private VariableName pattern1Vn;
    private Token pattern1Tk;
    private VariableName pattern2Vn;
    private Token pattern2Tk;

    /**
     * <html><font color="#990033">Creates the object TRANSFORM</TT>.</TT>
     *
     * @param	kw	keyWord
     * @param	par	the father
     * @param	p	the global compiler's handler
     * @param	t	the compiler's lexer
     * @param	err	the error handler
     */
    public Transform(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        // The first token is only peeked. It must be a user-defined word, and it is pushed back so
        // VariableName.get can parse the whole identifier.
        Token tk = tm.getToken();
        if (tk.getToknum()==USER_DEFINED_WORD) {
            tm.ungetToken();
        } else {
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
        }
        
        source=VariableName.get(tm, error, pc);
        // Sources that are properties, or whose usage is not DISPLAY, are rejected, and the error
        // points at the source's first token.
        if (source.isSetGetProperty()||!source.getVarDecl().isUsageDisplay()) {
            throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
        }
        
        tk=tm.getToken();
        // Token 323 is optional and is skipped. The token after it must be 494, and any other
        // token is reported as an expected FROM.
        if (tk.getToknum()==323) {
            tk=tm.getToken();
        }
        if (tk.getToknum()!=494) {
            throw new ExpectedFoundException(tk, error, "FROM");
        }
        
        tk=tm.getToken();
        switch (tk.getToknum())
        {
            case TK_INTEGER:
                // A numeric token is accepted only as a figurative zero. It is rewritten as the
                // alphanumeric literal '0', so getCode handles it like any other literal pattern.
                if (!tk.isFigurativeZero()) {
                    throw new UnexpectedTokenException(tk, error);
                }
                pattern1Tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
                break;
            case TK_ALPHALITERAL:
                pattern1Tk = tk;
                break;
            // An identifier pattern is pushed back and parsed as a VariableName, which leaves
            // pattern1Tk null.
            case USER_DEFINED_WORD:
                tm.ungetToken();
                pattern1Vn = VariableName.get(tm, error, pc);
                break;
            default:
                throw new UnexpectedTokenException(tk, error);
        }
        
        tk=tm.getToken();
        if (tk.getToknum()!=791) {
            throw new ExpectedFoundException(tk, error, "TO");
        }
        
        tk=tm.getToken();
        switch (tk.getToknum())
        {
            case TK_INTEGER:
                if (!tk.isFigurativeZero()) {
                    throw new UnexpectedTokenException(tk, error);
                }
                pattern2Tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
                break;
            case TK_ALPHALITERAL:
                pattern2Tk = tk;
                break;
            case USER_DEFINED_WORD:
                tm.ungetToken();
                pattern2Vn = VariableName.get(tm, error, pc);
                break;
            default:
                throw new UnexpectedTokenException(tk, error);
        }
        
    }
    
	public void check() throws GeneralErrorException	{
    }

    /**
     * Returns a Token built from tk, with the given token number and word, and with tk's ALL flag
     * set on it.
     */
    static Token cloneToken(Token tk, int toknum, String word) {
        Token copy = new Token(tk);
        copy.setToknum(toknum);
        copy.setWord(word);
        copy.setAll(tk.isAll());
        return copy;
    }

	public String getCode() {
		StringBuffer sb = new StringBuffer();
        sb.append(parent.getIndent());
		
        getCodeDebug(sb);
        
        // Example: a source X, a literal 'AB' as the first pattern and a variable Y as the second
        // give X's code + .transform(literal code , Y's code); the -b option changes the method
        // name to transformByte.
        sb.append(source.getCode()); 
        sb.append(".transform");
        if (pc.getOption("-b")!=null) {
            sb.append("Byte");
        }
        sb.append("(");
        if (pattern1Tk!=null) {
            sb.append(getCodeLiteral(pattern1Tk));
        } else {
            sb.append(pattern1Vn.getCode());
        }
        sb.append(" , ");
        if (pattern2Tk!=null) {
            sb.append(getCodeLiteral(pattern2Tk));
        } else {
            sb.append(pattern2Vn.getCode());
        }
        sb.append(");");
        sb.append(eol);
        
        getCodeDebugEnd(sb);
		return sb.toString();
	}

    public VariableName getSource()
    {
        return source;
    }

    public VariableName getPattern1Vn()
    {
        return pattern1Vn;
    }

    public Token getPattern1Tk()
    {
        return pattern1Tk;
    }

    public VariableName getPattern2Vn()
    {
        return pattern2Vn;
    }

    public Token getPattern2Tk()
    {
        return pattern2Tk;
    }
}
