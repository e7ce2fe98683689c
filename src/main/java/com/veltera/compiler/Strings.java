/*
 * Parses a STRING statement into groups of source items, each group with one delimiter, plus a
 * receiving item, an optional integer pointer and optional overflow and not-overflow blocks. It
 * then emits Java code that calls a string method on the receiving item. The constructor fills the
 * parallel vectors src and delimiters index for index, and getCode flattens them through
 * getSourceCode into three arrays aligned item by item. Options read from pc change both the
 * checks on the receiving item and the generated method name and arguments.
 */
package com.veltera.compiler;

import java.util.Enumeration;
import java.util.Vector;

/**
 * STRING verb processing.
 * 
 */
public class Strings extends Verb implements CobolToken, ErrorsNumbers
{
public static class Delim { 
	/**
	 * True if DELIMITED BY SIZE, false otherwise. 
	 */
	public boolean delimSize = false;
	/**
	 * Not null if DELIMITED BY 'literal', null otherwise. 
	 */
	public Token delimTk = null;
	/**
	 * Not null if DELIMITED BY identifier, null otherwise. 
	 */
	public VariableName delimVn = null;
	/**
	 * True if the DELIMITED BY clause has the TRAILING phrase. 
	 */
	public boolean isTrailing = false;
}

/**
 * Buffer for the group being parsed; it is replaced by a new Vector after each group, so every
 * entry of src is a distinct list.
 */
Vector itemList = new Vector();
VariableName destination = null;
VariableName pointer = null;
/**
 * One Vector of items per group; entry i shares its delimiter with entry i of delimiters.
 */
Vector src = new Vector();
Vector delimiters = new Vector();
Block overflowBlock;
Block notOverflowBlock;
/**
 * Taken from the receiving item's declaration; getSourceCode uses it to turn high-value literals
 * national.
 */
boolean destNational;

/**
 * Constructor: parses the groups of source items with their delimiters,
 * the receiving item, the optional pointer and the overflow phrases.
 * @param kw
 * @param par
 * @param p
 * @param t
 * @param err
 * @throws GeneralErrorException
 * @throws EndOfProgramException 
 */
public Strings(Token kw,Block par,Pcc p,TokenManager t,Errors err) throws 
		GeneralErrorException, EndOfProgramException {
	super(kw, par, p, t, err);
	allowAllLitGen = false;
	Token tk = tm.getToken();
	boolean not = false;
	boolean on;
	Delim delim;
	int j;
	for(;;) {
		// source items sharing the same delimiter
		j = 0;
		// Gathers consecutive items until a token that is not a literal, identifier or figurative
		// zero; that token is left in tk for the delimiter check.
		for(;;) {
			if(tk.getToknum() == TK_ALPHALITERAL) {
				itemList.addElement(tk);
			} else if(tk.getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, pc);
				if(!vn.isUsageDisplay()) throw
					new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,4,tk,tk.getWord(),error); 
				itemList.addElement(vn);
			} else if(tk.isFigurativeZero()) {
				tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
				itemList.addElement(tk);
			} else break;
			tk = tm.getToken();
			j++;
		}
		// A group must hold at least one item, so a token that cannot start an item here is
		// rejected.
		if(j == 0) throw new UnexpectedTokenException(tk,error);
		delim = new Delim();
		// Without token 397 after the items, the group gets a size delimiter and tk already holds
		// the next token, so no further read is needed.
		if(tk.getToknum() != 397) {
			src.addElement(itemList);
			delim.delimSize = true;
			delimiters.addElement(delim);
		} else {
			tk = tm.getToken();
			if(tk.getToknum() == BY) tk = tm.getToken();
			if(tk.getToknum() == 794) {
				delim.isTrailing = true;
				tk = tm.getToken();
			}
			switch(tk.getToknum()) {
			case 721:
				// A size delimiter cannot carry the trailing phrase.
				if(delim.isTrailing) throw 
					new UnexpectedTokenException(tk,error);
				src.addElement(itemList);
				delim.delimSize = true;
				delimiters.addElement(delim);
				break;
				
			case TK_INTEGER:
				// A figurative zero becomes the literal '0'; any other integer also falls through
				// and is kept as the delimiter token unchanged.
				if(tk.isFigurativeZero()) {
					tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
				} // fall through
			case TK_ALPHALITERAL:
				src.addElement(itemList);
				// The word includes its quotes, so a one-character literal such as "'0'" has
				// length 3 and passes, while "'ab'" has length 4 and fails.
				if(delim.isTrailing && tk.getWord().length() > 3) {
					throw new GeneralErrorException(E_MUST_BE_SIZE_1,4,tk,tk.getWord(),error);
				} 
				delim.delimTk = tk;
				delimiters.addElement(delim);
				break;
			
			case USER_DEFINED_WORD:
				tm.ungetToken();
				VariableName vn = VariableName.get(tm, error, pc);
				if(!vn.isUsageDisplay()) throw
					new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,4,tk,tk.getWord(),error); 
				if(delim.isTrailing && vn.getVariableLength() > 1) {
					throw new GeneralErrorException(E_MUST_BE_SIZE_1,4,
							vn.getNameToken(),vn.getName(),error);
				}
				src.addElement(itemList);
				delim.delimVn = vn;
				delimiters.addElement(delim);
				break;
			
			default: throw new UnexpectedTokenException(tk,error);
			}
			tk = tm.getToken();
		}
		itemList = new Vector();
		// Token 538 ends the source groups; any other token starts the next group.
		if(tk.getToknum() == 538) break;
	}
	tk = tm.getToken();
	if(tk.getToknum() != USER_DEFINED_WORD) throw
		new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
	tm.ungetToken();
	destination = VariableName.get(tm, error, pc, this, 1);
	// The receiving item must be display, not edited, and not justified unless option -ca or -cm
	// is set.
	if(!destination.isUsageDisplay() 
			|| destination.getVarDecl().isEdited()
			|| destination.getVarDecl().isJustified() && 
			pc.getOption("-ca") == null && pc.getOption("-cm") == null
		) throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED,4,tk,tk.getWord(),error);
	destNational = destination.getVarDecl().isNational;
	tk = tm.getToken();
	// Token 831 is accepted only when token 632 follows it.
	if(tk.getToknum() == 831) {
		tk = tm.getToken();
		if(tk.getToknum() != 632) throw
			new ExpectedFoundException(tk,error,"'POINTER'");
	}
	if(tk.getToknum() == 632) {
		tk = tm.getToken();
		if(tk.getToknum() != USER_DEFINED_WORD) throw
			new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(),error);
		tm.ungetToken();
		pointer = VariableName.get(tm, error, pc, this, 1);
		if(!pointer.getVarDecl().isInteger()) throw
			new GeneralErrorException(E_INTEGER_VAR_EXPECTED,4,tk,tk.getWord(),error);
		 tk = tm.getToken();
	}
	// Overflow phrases may start with 592, 607 or 618; the flags not and on record which optional
	// leading tokens were consumed.
	if(tk.getToknum() == 592 || tk.getToknum() == 607 || 
			tk.getToknum() == 618) {
		on = false;
		if(tk.getToknum() == 592) {
			not = true;
			tk = tm.getToken();
		}
		if(tk.getToknum() == 607) {
			on = true;
			tk = tm.getToken();
		}
		if(tk.getToknum() == 618) {
			if(not) notOverflowBlock = new Block(parent, parent.parent, 
					this, pc, tm, error, parent.nesting+1); else 
				overflowBlock = new Block(parent, parent.parent, this, pc,
					tm, error, parent.nesting+1);
			tk = tm.getToken();
			// After an overflow block, a following 592 with an optional 607 and then 618 adds the
			// not-overflow block; otherwise the read token is pushed back.
			if(!not && tk.getToknum() == 592) {
				tk = tm.getToken();
				if(tk.getToknum() == 607) tk = tm.getToken();
				if(tk.getToknum() == 618)
					notOverflowBlock = new Block(parent, parent.parent, this, pc,
						tm, error, parent.nesting+1);
			} else tm.ungetToken();
		} else {
			// not an overflow phrase: give back the tokens read
			tm.ungetToken();
			if(not) tm.ungetToken();
			if(on) tm.ungetToken();
		}
	} else tm.ungetToken();
	tk = tm.getToken();
	// Token 445 is consumed if present, otherwise returned to the stream.
	if(tk.getToknum() != 445) tm.ungetToken();
}

public void check() throws GeneralErrorException {
}

/**
 * Generates a new literal token from a given one.
 * @param tk token from which inherit the properties
 * @param toknum designated new token type
 * @param word new word to assign to the new token
 * @return the generated token
 */
static Token cloneToken(Token tk, int toknum, String word) {
	// Copies every property of tk and then overrides only the type and word, keeping its ALL flag.
	Token Return = new Token(tk);
	Return.setToknum(toknum);
	Return.setWord(word);
	Return.setAll(tk.isAll());
	return Return;
}

/* (non-Javadoc)
 * @see com.veltera.compiler.Verb#getCode()
 */
public String getCode() {
	StringBuffer Return = new StringBuffer();
	Return.append(parent.getIndent());
	getCodeDebug(Return);
	// With an overflow block the call result is the if condition; with only a not-overflow block
	// it is negated, so that block runs when the result is false.
	if(overflowBlock != null) Return.append("if(");
	else if(notOverflowBlock != null) Return.append("if(!");
	Return.append(destination.getCode());
	Return.append(".string");
	// Option -b selects the Byte variant of the method.
	if(pc.getOption("-b") != null) Return.append("Byte");
	Return.append("(");
	Return.append(getSourceCode());
	if(pointer != null) Return.append("," + pointer.getCode()); 
	else Return.append(",null");
	Return.append(",");
	// Appends the literal true or false depending on whether option -cudc is set.
	Return.append(pc.getOption("-cudc") != null);
	Return.append(")");
	if(overflowBlock != null || notOverflowBlock != null) {
	    Return.append(")");
		// When both blocks exist, the overflow block is the if branch and the not-overflow block
		// the else branch.
		if(overflowBlock != null) {
		    Return.append(overflowBlock.getCode());
			if(notOverflowBlock != null) {
			    Return.append(" else ");
			    Return.append(notOverflowBlock.getCode());
			}
		} else {
			if(notOverflowBlock != null) 
			    Return.append(notOverflowBlock.getCode());
		}
	} else Return.append(";");
	Return.append(eol);
	getCodeDebugEnd(Return);
	return Return.toString();
}

/**
 * Prepares the source code to be compiled in the output program.
 * @return the generated code
 */
private String getSourceCode() {
	// Builds three parallel array literals with one entry per source item; each item repeats its
	// group's delimiter and trailing flag. For A B delimited by ',' then C by size, the result is
	// {A,B,C}, {',',',',null}, {false,false,false}.
	StringBuffer source = new StringBuffer();
	StringBuffer delims = new StringBuffer();
	StringBuffer trailing = new StringBuffer();
	source.append("new CobolVar[] {");
	delims.append("new CobolVar[] {");
	trailing.append("new boolean[] {");
	Enumeration srcElements = src.elements();
	Enumeration delimElements = delimiters.elements();
	while(srcElements.hasMoreElements()) {
		Enumeration eItemList = ((Vector) 
				srcElements.nextElement()).elements();
		Delim delim = (Delim)delimElements.nextElement();
		while(eItemList.hasMoreElements()) {
			Object item = eItemList.nextElement();
			if(item instanceof Token) {
				Token tk = (Token)item;
				// Changes the token in place, so the stored item stays national and non-ALL after
				// this call.
				if(destNational && tk.isFigurativeHighValue()) {
					tk.setAll(false);
					tk.setNational(true);
				}
				source.append(getCodeLiteral((Token) item));
			} else {
				VariableName vn = (VariableName)item;
				source.append(vn.getCode());
				// A source that is the receiving item itself gets .copy() under option -b, unless
				// its declaration is any-length.
				if(vn.getVarDecl() == destination.getVarDecl()) {
					if(!vn.getVarDecl().isAnyLength() &&
							pc.getOption("-b") != null)
						source.append(".copy()");
				}
			}
			// Size delimiters are emitted as null.
			if(delim.delimSize) delims.append("null"); else {
				if(delim.delimTk != null) {
					if(destNational && delim.delimTk.isFigurativeHighValue()) {
						delim.delimTk.setAll(false);
						delim.delimTk.setNational(true);
					}
					delims.append(getCodeLiteral(delim.delimTk));
				} else delims.append(delim.delimVn.getCode());
			}
			trailing.append(delim.isTrailing);
			// A comma follows every item except the very last one of the last group.
			if(eItemList.hasMoreElements() || srcElements.hasMoreElements()) {
				source.append(",");
				delims.append(",");
				trailing.append(",");
			}
		}
	}
	source.append(" }");
	delims.append(" }");
	trailing.append(" }");
	// Returns the three arrays joined by commas, which getCode then follows with the pointer and
	// option arguments.
	return source.append(",").append(delims).append(",").append(trailing).
			toString();
}

/**
 * Returns the field itself, so callers share the parser's vector.
 */
public Vector getSources () {
    return src;
}
public Vector getDelimiters () {
    return delimiters;
}
public Block getOverflowBlock () {
    return overflowBlock;
}
public Block getNotOverflowBlock () {
    return notOverflowBlock;
}
public VariableName getDestination () {
    return destination;
}
public VariableName getPointer () {
	return pointer;
}

}
