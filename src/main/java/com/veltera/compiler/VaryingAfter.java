/*
 * Parses one VARYING ... FROM ... BY ... UNTIL phrase of a PERFORM and turns it into a Java for
 * loop. The constructor reads the varying item, a start value and a step (each either a numeric
 * literal token or a numeric, non-edited item) and a full UNTIL condition. getCodeBefore emits the
 * loop header, with the UNTIL test at the top when testAfter is false. getCode emits the closing
 * brace, with the test at the bottom when testAfter is true. The two calls must wrap the loop body
 * in that order, and the owning Perform supplies end code placed just inside the loop.
 */
package com.veltera.compiler;

/**
 * This class matches the varying after perform clause
 */
public class VaryingAfter extends Verb implements CobolToken,ErrorsNumbers
{
    /**
     * The generated for header has no condition, so this test, emitted as a break, is the only way
     * out of the loop.
     */
    Condition until;
    VariableName varying;
    VariableName fromVar;
    Token fromToken;
    VariableName byVar;
    Token byToken;
    /**
     * False puts the UNTIL test before each pass; true puts it after each pass, so the body runs
     * at least once.
     */
    boolean testAfter;
    /**
     * Owning PERFORM; its endCode is cleared and then flushed while the loop header is generated.
     */
    Perform prf;

    public VaryingAfter( Token keyToken, Block parent,
                         Pcc pc, TokenManager tm, Errors err,
                         boolean testAfter, Perform prf ) throws GeneralErrorException, EndOfProgramException
    {
        super( keyToken, parent, pc, tm, err );
        this.testAfter = testAfter;
        Token tk;
        
        // The next is the varying identifier. It should be a numeric item
        // without the PIC type of numeric edited
        if( (tk=tm.getToken()).getToknum() != USER_DEFINED_WORD )
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),err);
        // The identifier is pushed back so VariableName.get parses the whole reference from its
        // first word.
        tm.ungetToken();
        this.prf = prf;
        varying = VariableName.get( tm, err, pc, prf, 1 );
        // tk still holds the identifier's first word, so the error points at the varying item.
        if( !varying.getVarDecl().isNumeric() || varying.getVarDecl().isEdited() )
            throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,4,tk,
                                            tk.getWord(),err);
        if( varying.isPrimitive() )
            throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,4,tk,
                "primitive type "+tk.getWord(),err);
        

        // Then it should be a FROM keyword followed by
        // either a numeric literal or an identifier
        if( (tk=tm.getToken()).getToknum() != 494 )
            throw new ExpectedFoundException(tk,err,"'FROM'");

        // After this branch exactly one of fromVar or fromToken is set; any other token type is
        // rejected.
        if((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD)
        {
            tm.ungetToken();
            fromVar = VariableName.get( tm, error, pc );
            if( !fromVar.getVarDecl().isNumeric() ||
                 fromVar.getVarDecl().isEdited() )
                throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,4,tk,
                    tk.getWord(),err);
        }
        else if( tk.getToknum() == TK_INTEGER /* NumericIntToken */
                 || tk.getToknum() == TK_NUMLITERAL /* NumericNonIntToken */ )
            fromToken = tk;
        else
            throw new UnexpectedTokenException(tk,err);

        // The next should be the BY clause
        if( (tk=tm.getToken()).getToknum() != BY )
            throw new ExpectedFoundException(tk,err,"'BY'");

        // Again we have either a literal or an item
        if( (tk=tm.getToken()).getToknum()==USER_DEFINED_WORD )
        {
            tm.ungetToken();
            byVar = VariableName.get( tm, error, pc );
            if( !byVar.getVarDecl().isNumeric() ||
                 byVar.getVarDecl().isEdited() )
                throw new GeneralErrorException(E_NUM_VALUE_EXPECTED,4,tk,
                    tk.getWord(),err);
        }
        else if( tk.getToknum() == TK_INTEGER /* NumericIntToken */
                 || tk.getToknum() == TK_NUMLITERAL /* NumericNonIntToken */ )
            byToken = tk;
        else
            throw new UnexpectedTokenException(tk,err);
        
        // The next should be the UNTIL keyword
        if( (tk=tm.getToken()).getToknum() != UNTIL )
            throw new ExpectedFoundException(tk,err,"'UNTIL'");

        // Get the until condition
        until = new Condition( keyWord, parent, pc, tm, err );
        // Conditions for which isFullCondition is false are rejected after UNTIL.
        if( !until.isFullCondition() )
            throw new IllegalConditionException(keyWord, err);
    } // end of parser constructor

    /* At this level we can only check the until condition */
    public void check() throws GeneralErrorException
    {
        // Only the UNTIL condition is checked here; the items were already validated while
        // parsing.
        if( until != null ) until.check();
    }

    /**
     * Appends the step expression used as the third part of the for header. An integer varying
     * item with an integer literal step uses addToMe with the literal as a long, e.g. BY 2 gives
     * V.addToMe(2). An integer step item of at most 18 digits, which always fits in a long, uses
     * addToMe with its tolong value. Every other mix falls back to set with the sum of both num
     * values and two false flags.
     */
    private void getCodeIncr(StringBuffer sb)
    {
        sb.append( varying.getCode());
        if( varying.getVarDecl().isInteger() && 
            byToken!=null && byToken.getToknum() == TK_INTEGER )
        { // It is an integer
            sb.append( ".addToMe(" );
            sb.append( byToken.getAsLong() );
            sb.append(")");
        }
        else if( varying.getVarDecl().isInteger() && byVar!=null &&
            byVar.getVarDecl().isInteger() && byVar.getVarDecl().getLogicLen()<=18 )
        {
            sb.append(".addToMe(");
            sb.append(byVar.getCode());
            sb.append(".tolong())");
        }
        else
        {
            sb.append( ".set(" );
            sb.append( byToken!=null? getCodeLiteral(byToken) : byVar.getCode() );
            sb.append(".num().add(");
            sb.append( varying.getCode());
            sb.append(".num())");
            sb.append(",");
            sb.append( false );
            sb.append(",");
            sb.append( false );
            sb.append(")");
        }
    }
    
    /**
     * Example: FROM 1 BY 1 with the test before gives "for (L.moveTo(V); ; V.addToMe(1)) {" and
     * then "if (C) break;", where L, V and C are the generated literal, item and condition. The
     * start value is moved into the varying item once, before the first pass.
     */
    public String getCodeBefore()
    {
        StringBuffer sb = new StringBuffer();
        sb.append(parent.getIndent());
        sb.append( "for (" );
        if( fromToken != null )
            sb.append(getCodeLiteral(fromToken));
        else if( fromVar != null )
            sb.append( fromVar.getCode());
        sb.append( ".moveTo(" );
        sb.append( varying.getCode());
        sb.append("); ;");
        // Clearing first means getEndCode below emits only end code set on the Perform while the
        // increment is generated, not a leftover fragment.
        prf.endCode = null;
        getCodeIncr( sb );
        sb.append( ") {" );
        sb.append(eol);
        prf.getEndCode(sb);
        // With the test at the top, a start value that already satisfies UNTIL skips the body
        // entirely.
        if( !testAfter )
        {
            sb.append(parent.getIndent());
            sb.append( "if (" );
            sb.append( until.getCode());
            sb.append(") break;");
            sb.append(eol);
        }
        return sb.toString();
    }


    /**
     * Closes the loop opened by getCodeBefore. With the test after, the break check follows the
     * body, and the header's increment runs only when no break happens.
     */
    public String getCode()
    {
        StringBuffer sb = new StringBuffer();
        if( testAfter )
        {
            sb.append(parent.getIndent());
            sb.append( "if (" );
            sb.append( until.getCode());
            sb.append(") break;");
            sb.append(eol);
        }
        sb.append(parent.getIndent());
        sb.append("}");
        sb.append(eol);
        return sb.toString();
    }

    public Condition getUntil() {
        return until;
    }

    public VariableName getVarying() {
        return varying;
    }

    public VariableName getFromVar() {
        return fromVar;
    }

    public Token getFromToken() {
        return fromToken;
    }

    public VariableName getByVar() {
        return byVar;
    }

    public Token getByToken() {
        return byToken;
    }

    public boolean isTestAfter() {
        return testAfter;
    }

}
