/*
 * Parses an UNSTRING statement from the token stream and generates the Java call that runs it. The
 * constructor reads operands in a fixed order: the source identifier, an optional delimiter list,
 * the destinations with their optional delimiter receiver and counter, then pointer, tally,
 * overflow blocks and an optional trailing token 449. It checks each operand's declaration and
 * throws on the first mismatch. getCode and its two helpers turn the stored fields into parallel
 * Java arrays, and the delimited flag decides whether the delimiter arrays and the per-destination
 * delimiter and counter arrays are emitted at all.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

public class Unstring extends Verb
    implements CobolToken, ErrorsNumbers {
    VariableName source;
    /**
     * Holds a mix of Token literals and VariableName references in source order; it is filled only
     * when delimited is true.
     */
    Vector delimiters = new java.util.Vector();
    /**
     * Holds one UnstringDestVar per destination, in the order written.
     */
    Vector destVar = new java.util.Vector();
    VariableName ptr_var;
    VariableName tally_var;
    Block overflowBlock;
    Block notOverflowBlock;
    /**
     * Set only when token 397 follows the source, and it gates the DELIMITER and COUNT phrases
     * both here and in the generated code.
     */
    boolean delimited;

    public Unstring(Token kw, Block par, Pcc p, TokenManager t, Errors err)
	 throws GeneralErrorException, EndOfProgramException {
	
	super(kw, par, p, t, err);
	allowAllLitGen = false;

	// The token is peeked only to check its kind and is then pushed back, so VariableName.get can
	// parse the full reference; the same pattern repeats for every identifier below.
	Token tk = tm.getToken();

	// parse source variable
	// La sorgente DEVE essere un identificativo
	if( tk.getToknum() != USER_DEFINED_WORD ) {
	    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
	}
        tm.ungetToken();
	source = VariableName.get(tm,error,pc);
	if( source.getVarDecl().isNumeric() ) {
	    throw new GeneralErrorException(E_STRING_VAR_EXPECTED,4,tk,tk.getWord(),error);
	}

	// parse delimiters
	tk = tm.getToken();

	if( tk.getToknum() == 397 ) {
	    delimited = true;
	    
	    // [ALL]
	    tk = tm.getToken();
	    if( tk.getToknum() == BY ) tk = tm.getToken();
	    if( tk.isFigurativeZero() ) {
	    	// A figurative zero becomes the alphanumeric literal '0', and cloneToken carries over
	    	// its ALL flag.
	    	tk=cloneToken(tk,TK_ALPHALITERAL,"'0'");
	    }else
	    // HIGH-VALUE nazionale se la sorgente e' nazionale
	    if( tk.isFigurativeHighValue() && source.getVarDecl().isNational ) {
		tk.setNational(true);
	    }
	    if( tk.getToknum() == TK_ALPHALITERAL ) {
		delimiters.addElement(tk);
	    } else if( tk.getToknum() == USER_DEFINED_WORD ) {
	    	tm.ungetToken();
	    	VariableName vn = VariableName.get(tm,error,pc);
	    	// A numeric delimiter without a sub value is rejected unless -ca is set, and even then
	    	// it must have display usage.
	    	if(vn.getVarDecl().isNumeric() && ! vn.hasSubValue()){
	    		if( pc.getOption("-ca") == null ){
	    			throw new GeneralErrorException(E_STRING_VAR_EXPECTED,4,tk,tk.getWord(),error);
	    		}else{
	    			//Il numerico deve essere display
	    			if( ! vn.getVarDecl().isUsageDisplay() ) {
	    				throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,4,tk,tk.getWord(),error);
	    			}
	    		}
	    	}
	    	delimiters.addElement(vn);
			
	    } else {
	    	throw new UnexpectedTokenException(tk, error);
	    }

	    // [OR] { identifier-2 | literal-1 }
	    for( tk = tm.getToken(); tk.getToknum() == 611; tk = tm.getToken() ) {
		tk = tm.getToken();
		if( tk.getToknum() == TK_ALPHALITERAL ) {
		    delimiters.addElement(tk);
		} else if( tk.getToknum() == USER_DEFINED_WORD ) {
		    tm.ungetToken();
		    VariableName vn = VariableName.get(tm,error,pc);
		    if(vn.getVarDecl().isNumeric()) {
		    	throw new GeneralErrorException(E_STRING_VAR_EXPECTED,4,tk,tk.getWord(),error);
		    }
		    delimiters.addElement(vn);
				
		} else {
		    throw new UnexpectedTokenException(tk, error);
		}
	    }
	}

	// INTO identifier-3
	if( tk.getToknum() != 538 ) {
	    throw new ExpectedFoundException(tk, error, "'INTO'");
	}
	tk = tm.getToken();
	
	// [DELIMITER IN identifier-5] [COUNT IN identifier-6]
	// DELIMITER IN e COUNT IN sono ammessi solo se uno o piu' delimitatori sono presenti 
	// (ovvero se e' presente la clausola DELIMITED )
	int i = 0;
	// Each pass parses one destination together with its optional delimiter receiver and counter,
	// and it stops at the first token that is not a user-defined word.
	while( true ) {
	    UnstringDestVar udv = new UnstringDestVar();
	    if( tk.getToknum() != USER_DEFINED_WORD ) {
		break;
	    }

	    // parse destination variable
        tm.ungetToken();
	    VariableName vn = VariableName.get(tm,error,pc,this,1);
	    // con -cm le destinazioni possono non essere display
	    if(pc.getOption("-cm")==null){
		if( ! vn.getVarDecl().isUsageDisplay() || vn.getVarDecl().isEdited() ) {
		    throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,4,tk,tk.getWord(),error);
		}
	    }
	    udv.destVar = vn;
	    destVar.addElement(udv);

	    // parse delimiter-destination variable
	    tk = tm.getToken();
	    if( tk.getToknum() == 398 ) {
		if( ! delimited ) {
		    throw new UnexpectedTokenException(tk, error);
		}
		tk = tm.getToken();
		if( tk.getToknum() == 522 ) tk = tm.getToken();
		// parse relative delimiter-destination variable
		if( tk.getToknum() != USER_DEFINED_WORD ) {
		    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
		}
        tm.ungetToken();
	    vn = VariableName.get(tm,error,pc,this,1);

		if(vn.getVarDecl().isNumeric()) {
		    throw new GeneralErrorException(E_STRING_VAR_EXPECTED,4,tk,tk.getWord(),error);
		}
		udv.delimDestVar = vn;
		tk = tm.getToken();
	    }

	    // parse counter
	    if( tk.getToknum() == 381 ) {
		tk = tm.getToken();
		if( ! delimited ) {
		    throw new UnexpectedTokenException(tk, error);
		}
		if( tk.getToknum() == 522 ) tk = tm.getToken();
		// parse counter identifier
		if( tk.getToknum() != USER_DEFINED_WORD ) {
		    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
		}
        tm.ungetToken();
	    vn = VariableName.get(tm,error,pc,this,1);

		if( ! vn.getVarDecl().isInteger() ) {
		    throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,4,tk,tk.getWord(),error);
		}
		udv.counter = vn;
		tk = tm.getToken();
	    }
		
	    // Counts the destinations parsed, so that zero destinations can be reported as a missing
	    // identifier below.
	    i++;
	}

	if( i == 0 ) {
	    throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
	}

	// [WITH POINTER identifier-7]
	if( tk.getToknum() == 831 ) {
	    tk = tm.getToken();
	    if( tk.getToknum() != 632 ) throw new ExpectedFoundException(tk, error, "'POINTER'");
	}
	
	if( tk.getToknum() == 632 ) {
	    tk = tm.getToken();
	    // parse ptr_var
	    if( tk.getToknum() != USER_DEFINED_WORD ) {
		throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
	    }
        tm.ungetToken();
	    ptr_var = VariableName.get(tm,error,pc,this,1);

		if( ! ptr_var.getVarDecl().isInteger() ) {
			throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,4,tk,tk.getWord(),error);
	    }
	    tk = tm.getToken();
	}

	// [TALLYING IN identifier-8]
	if( tk.getToknum() == TALLYING ) {
	    tk = tm.getToken();
	    if( tk.getToknum() == 522 ) tk = tm.getToken();

        // parse tally_var
	    if( tk.getToknum() != USER_DEFINED_WORD ) {
		throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
	    }
        tm.ungetToken();
	    tally_var = VariableName.get(tm,error,pc,this,1);

		if( ! tally_var.getVarDecl().isInteger() ) {
		    throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED,4,tk,tk.getWord(),error);
	    }
	    tk = tm.getToken();
	}

	// [ON OVERFLOW imperative-statement-1] [NOT ON OVERFLOW imperative-statement-2]

	if( tk.getToknum() == 592 || tk.getToknum() == 607 || tk.getToknum() == 618 ) {
	    // Records which of tokens 592 and 607 were consumed, so that they can be pushed back if
	    // token 618 does not follow.
	    boolean not = false;
	    boolean on = false;
	    if( tk.getToknum() == 592 ) {
		not = true;
		tk = tm.getToken();
	    }
	    if( tk.getToknum() == 607 ) {
		on = true;
		tk = tm.getToken();
	    }
		
	    if( tk.getToknum() == 618 ) {
		if( not ) {
		    // Token 592 before 618 selects the not-overflow block; the block is nested one level
		    // deeper than its parent.
		    notOverflowBlock = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting+1);
		} else {
		    overflowBlock = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting+1);
		}
		// [NOT ON OVERFLOW imperative-statement]
		tk = tm.getToken();

		// A second, negated block is parsed only after a non-negated first block, which allows
		// both orders to be written as overflow block then not-overflow block.
		if(!not && tk.getToknum() == 592){
			tk = tm.getToken();
		    if( tk.getToknum() == 607 ) {
					tk = tm.getToken();
		    }
		    if( tk.getToknum() == 618 ) {
		    	notOverflowBlock = new Block(parent,parent.parent,this,pc,tm,error,parent.nesting+1);
			}
		}else{
			// Returns the lookahead token so the statement that follows can read it.
			tm.ungetToken();
		}
	    } else {
	    	// Pushes back the current token plus each token consumed, so a 592 or 607 that did not
	    	// lead to 618 is left for the next statement.
	    	tm.ungetToken();
	    	if(not) tm.ungetToken();
	    	if(on) tm.ungetToken();
	    }
	} else {
	    tm.ungetToken();
	}

	// Consumes a trailing token 449 if present; any other token is returned to the stream.
	tk = tm.getToken();
	    
	if( tk.getToknum() != 449 ) {
	    tm.ungetToken();
	}
    }

    /**
     * All validation happens while the constructor parses, so this pass has nothing left to check.
     */
    public void check() throws GeneralErrorException {
    }

    public String getCode() {
	StringBuffer Return = new StringBuffer();
	Return.append(parent.getIndent());
	getCodeDebug(Return);
		
	// Wraps the call in an if whose condition is the call's boolean result, negated when only a
	// not-overflow block exists; for example, a sole overflow block gives if(src.unstring(...))
	// followed by that block.
	if( overflowBlock != null ) {
	    Return.append("if(");
	} else if( notOverflowBlock != null ) {
	    Return.append("if(!");
	}

	Return.append(source.getCode()).append(".unstring");
	// With -b the generated method name becomes unstringByte.
	if(pc.getOption("-b")!=null) Return.append("Byte");
	Return.append("(");
	
	if(delimited){
	    Return.append(getDelimitersCode());
	    // Argument order: delimiters and their ALL flags (only when delimited), then destinations,
	    // pointer or null, tally or null, and whether -cudc is set.
	    Return.append(","+eol+parent.getIndent());
	}
	Return.append(getDestinationsCode());
	Return.append(","+eol+parent.getIndent());
	Return.append(ptr_var==null?"null":ptr_var.getCode());
	Return.append(" , ").append(tally_var==null?"null":tally_var.getCode());
	Return.append(",").append(pc.getOption("-cudc")!=null);
	Return.append(")");
	if(overflowBlock==null && notOverflowBlock==null){
	    Return.append(";");
	} else {
	    // Closes the if condition that was opened above; when both blocks exist they are joined
	    // with else.
	    Return.append(")");
	    if(overflowBlock != null){
		Return.append(overflowBlock.getCode());
		if(notOverflowBlock != null){
		    Return.append(" else ");
		    Return.append(notOverflowBlock.getCode());
		}
	    } else if(notOverflowBlock != null) {
		Return.append(notOverflowBlock.getCode());
	    }
	}
		    
	Return.append(eol);
	getCodeDebugEnd(Return);

	return Return.toString();
    }

    /**
     * Builds one array of destinations and, when delimited, two more arrays of the same length; a
     * missing delimiter receiver or counter is emitted as null so that the indexes line up. For
     * example, destinations A and B with a counter only on A give new CobolVar[] { A,B } , new
     * CobolVar[] { null,null } , new NumericVar[] { cntA,null }.
     */
    private String getDestinationsCode(){
	// Array delle destinazioni principali
	StringBuffer dests = new StringBuffer();
	// array delle destinazioni delimitatori ( se presenti)
	StringBuffer dlm_dests = new StringBuffer();
	// array dei tally (se presenti)
	StringBuffer cnt_dests = new StringBuffer();
	dests.append("new CobolVar[] { ");
	if(delimited){
	    dlm_dests.append("new CobolVar[] { ");
	    cnt_dests.append("new NumericVar[] { ");
	}
	for(Enumeration e=destVar.elements();e.hasMoreElements();){
	    UnstringDestVar udv = (UnstringDestVar)e.nextElement();
	    dests.append(udv.destVar.getCode());
	    if(delimited){
		dlm_dests.append(udv.delimDestVar==null?"null":udv.delimDestVar.getCode());
		cnt_dests.append(udv.counter==null?"null":udv.counter.getCode());
	    }
	    if(e.hasMoreElements()){
		dests.append(",");
		if(delimited){
		    dlm_dests.append(",");
		    cnt_dests.append(",");
		}
	    }
	}
	dests.append(" } ");
	if(delimited){
	    dlm_dests.append(" } ");
	    cnt_dests.append(" } ");
	}
	if(delimited){
	    dests.append(","+eol+parent.getIndent()).append(dlm_dests.toString());
	    dests.append(","+eol+parent.getIndent()).append(cnt_dests.toString());
	}
	return dests.toString();
    }

    /**
     * Restituisce una copia del tk passato col toknum e la word passati
     */
    static Token cloneToken(Token tk, int toknum, String word){
	// Copies the token, replaces its number and word, and reapplies the ALL flag of the original.
	Token Return = new Token(tk);
	Return.setToknum(toknum);
	Return.setWord(word);
	Return.setAll( tk.isAll() );
	return Return;
    }

    /**
     * Emits the delimiter array followed by a boolean array at the same indexes that records
     * whether each delimiter was marked ALL.
     */
    private String getDelimitersCode(){
	StringBuffer delims = new StringBuffer();
	StringBuffer isAll = new StringBuffer();
	delims.append("new CobolVar[] { ");
	isAll.append("new boolean[] { ");
	for(Enumeration e=delimiters.elements();e.hasMoreElements();){
	    CobolToken tk = (CobolToken)e.nextElement();
	    if(tk instanceof Token){
		Token t = (Token)tk;
		isAll.append(t.isAll());
		// After its flag is recorded in the boolean array, ALL is cleared on the stored token
		// before its literal code is generated.
		if(t.isAll()) t.setAll(false);
		delims.append(getCodeLiteral(t));
	    }else{
		VariableName vn = (VariableName)tk;
		// For an identifier delimiter, the ALL flag is read from its name token.
		isAll.append(vn.getNameToken().isAll());
		delims.append(vn.getCode());
	    }
	    if(e.hasMoreElements()) {
		delims.append(",");
		isAll.append(",");
	    }
	}
	delims.append(" } ");
	isAll.append(" } ");
	delims.append(","+eol+parent.getIndent()).append(isAll.toString());
	return delims.toString();
    }

    /**
     * Groups one destination with its optional delimiter receiver and counter; the last two stay
     * null unless their phrases were parsed, and only when delimited.
     */
    public class UnstringDestVar {
	VariableName destVar;
	VariableName delimDestVar;
	VariableName counter;

	public UnstringDestVar() {
	    destVar = null;
	    delimDestVar = null;
	    counter = null;
	}

	public VariableName getDestVar(){
	    return destVar;
	}

	public VariableName getDelimDestVar(){
	    return delimDestVar;
	}

	public VariableName getCounter(){
	    return counter;
	}

    }	// end of UnstringDestVar class

    /**
     * Restituisce il blocco overflowBlock.
     * @return Block
     */
    public Block getOverflowBlock() {
	return overflowBlock;
    }

    /**
     * Restituisce il blocco notOverflowBlock.
     * @return Block
     */
    public Block getNotOverflowBlock() {
	return notOverflowBlock;
    }

    /**
     * Restituisce la variabile ptr_var.
     */
    public VariableName getPtrVar(){
	return ptr_var;
    }

    /**
     * Restituisce la variabile tally_var.
     */
    public VariableName getTallyVar(){
	return tally_var;
    }

    /**
     * Restituisce il vector delle variabili di destinazione di tipo UnstringDestVar
     */
    public Vector getDestVars(){
	// Returns the internal Vector itself, whose elements are UnstringDestVar.
	return destVar;
    }

    /* Restituisce il vector dei delimitatori
     * Puo' NON essere ovviamente significativo se delimited==false
     */
    public Vector getDelimiters() {
	// The elements are either Token literals or VariableName references, and the Vector is empty
	// when delimited is false.
	return delimiters;
    }

    /**
     * Restituisce il source.
     * @return VariableName
     */
    public VariableName getSource() {
	return source;
    }

    /**
     * Restituisce delimited.
     * @return boolean
     */
    public boolean isDelimited() {
	return delimited;
    }

}
