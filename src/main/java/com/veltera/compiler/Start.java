/*
 * Parses a START statement in the constructor and later generates the Java call that positions a
 * file on a record. The constructor reads, in order, the file name, an optional FIRST/549/546
 * clause with its operator and key item, an optional length expression, an optional WHILE LIKE
 * pattern, and then the invalid-key clauses. A token that does not begin an optional clause is
 * pushed back so the next step can read it. Token 795 ends parsing early, and getCode then emits
 * only a transaction begin. getCode builds one start(...) call from the key, operator and length,
 * then adds file status, invalid-key and declarative code.
 */
package com.veltera.compiler;

/**
 * START verb.
 */
public class Start extends Verb implements CobolToken ,ErrorsNumbers {
	/**
	 * Operator codes held in op: relationalOperator sets them, and getCode maps each one to a
	 * CobolFile start constant.
	 */
	public final static int OP_EQ=1;
	public final static int OP_GE=3;
	public final static int OP_LE=4;
	public final static int OP_GT=5;
	public final static int OP_LT=6;	
	public final static int OP_FIRST=7;	
	public final static int OP_LAST=8;	
	private Select sel;
    private InvalidKey invKey;
    private VariableName keyName;
    private VariableDeclaration key[];
	/**
	 * Token number read after the file name (FIRST, 549 or 546), 795 for a transaction start, or 0
	 * when no such clause was given; getCode branches on it.
	 */
	private int type=0;
	/**
	 * Stays 0 unless relationalOperator runs; getCode turns 0 into OP_EQ for type 546, and
	 * otherwise 0 reaches the START_GTEQ default.
	 */
	private int op=0;
	private boolean lock;
	private Expression withLength;
	/**
	 * Set only when the named key item is not found by name among the file's keys; it is the
	 * length argument when no length expression is given, so it is 0 in every other case.
	 */
	private int varKeySize;
	private boolean whileNot;
	private LikeFlags whileLike;
	private VariableName whileRegexVar;
	private Token whileRegexTok;
    /**
     * Instantiates a new start.
     *
     * @param kw the kw
     * @param par the par
     * @param p the p
     * @param t the t
     * @param err the err
     *
     * @throws GeneralErrorException the general error exception
     * @throws EndOfProgramException the end of program exception
     */
    public Start(Token kw,Block par,Pcc p,TokenManager t,Errors err)
		throws GeneralErrorException,EndOfProgramException {
		super(kw,par,p,t,err);
		Token tk=tm.getToken();
		// Only the unsupported-feature notice and type are recorded here, so getCode emits nothing
		// but the transaction begin.
		if(tk.getToknum()==795) {
			// transaction start
			pc.notSupportedInVCobol("START ");
      		type=795;
      		return;
		}
		// The operand must be a user-defined word naming a SELECT entry that is not a sort file.
		if(tk.getToknum()!=USER_DEFINED_WORD) throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
		sel=pc.getSelect(tk.getWord());
		if(sel==null) throw new GeneralErrorException(E_MISSING_SELECT,4,keyWord,tk.getWord(),error);
      	if(sel.isSort()) throw new GeneralErrorException(E_INVALID_OP_SORT,4,keyWord,tk.getWord(),error);
		// Anything other than FIRST, 549 or 546 is pushed back so the length clause check reads
		// it.
		if((tk=tm.getToken()).getToknum()==FIRST||tk.getToknum()==549||tk.getToknum()==546) {
			type=tk.getToknum();
			if(type==546) {
				// Consumes the operator words that sit between 546 and the key name, and sets op.
				relationalOperator();
				// Peeks to check for a data name, then pushes it back so VariableName.get reads
				// the whole, possibly qualified, name.
				if((tk=tm.getToken()).getToknum()!=USER_DEFINED_WORD) throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
        		tm.ungetToken();
        		keyName=VariableName.get(tm,error);
        		// With organization 670 the key is always the relative key, whatever item was
        		// named.
        		if(sel.organization==670) {
        		    key=new VariableDeclaration[]{sel.relativeKey.getVarDecl()};
        		} else {
            		// If the name is not a declared key, the item is resolved, its physical length
            		// is kept as varKeySize, and, when its top-level group is a record of some
            		// file description, the key is looked up by the item's offset; if that also
            		// finds nothing, the statement is rejected.
            		key=sel.getKeyByName(keyName.getName());
                    if(key==null) {
                        keyName.check(pc);
                        varKeySize=keyName.getVarDecl().getPhisicLen();
                        /*
                         * Check file description.
                         */ 
                        VariableDeclaration varFd=keyName.getVarDecl().getGrandPa();
                        FileDescriptor fd=pc.getFdByRecord(varFd);
                        if(fd!=null) {
                            key=sel.getKeyByOffset(keyName.getVarDecl().getOffset());
                        }
                        if(key==null)
                            throw new GeneralErrorException(E_INVALID_KEY,4,keyWord,tk.getWord(),error);
                    }
        		}
			}
		} else tm.ungetToken();
		// Optional 831, then 553 or 721 is required, followed by a numeric expression.
		if((tk=tm.getToken()).getToknum()==831||tk.getToknum()==553||tk.getToknum()==721) {
			if(tk.getToknum()==831) tk=tm.getToken();
        	if(tk.getToknum()!=553&&tk.getToknum()!=721) throw new ExpectedFoundException(tk,error,"LENGTH");
        	// One-element array so Expression can report how many parentheses it left open; any
        	// value other than 0 is an error.
        	int parPh[]={0};
        	withLength=new Expression(parPh,kw,par,p,t,err);
        	if(withLength.isNumeric()==false) throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,4,kw,kw.getWord(),error);
        	if(parPh[0]!=0) throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,4,kw,kw.getWord(),error);
		} else tm.ungetToken();
      	tk=tm.getToken();
      	// WHILE is matched by its text, not its token number, and is accepted only for
      	// organization 525; the token is then renumbered to 10025.
      	if("WHILE".equals(tk.getWord())) {
        	if(sel.organization!=525)
          		throw new ClauseClashException(tk,error,"WHILE");
        	tk.setToknum(10025);
        	tk=tm.getToken(); 
        	// Optional 546 and 541 are skipped, then 592 sets whileNot, and 556 must follow.
        	if(tk.getToknum()==546) tk=tm.getToken();
        	if(tk.getToknum()==541) tk=tm.getToken();
        	if(tk.getToknum()==592) {
          		whileNot=true;
          		tk=tm.getToken();
        	}
        	if(tk.getToknum()!=556) throw new ExpectedFoundException(tk,error,"LIKE");
        	whileLike=new LikeFlags(tm,error,pc);
        	tk=tm.getToken();
        	// The pattern is either a data item, which is pushed back and resolved, or an
        	// alphanumeric literal kept as a token.
        	if(tk.getToknum()==USER_DEFINED_WORD) {
          		tm.ungetToken();
          		whileRegexVar=VariableName.get(tm,error,pc);
        	} else {
          		if(tk.getToknum()!=TK_ALPHALITERAL) throw new UnexpectedTokenException(tk,error);
				whileRegexTok=tk;
        	}			
      	} else {
			tm.ungetToken();
      	}
		// Parses the invalid-key clauses; a following 444 token is consumed and anything else is
		// pushed back.
		invKey=new InvalidKey(keyWord,sel,parent,this,pc,tm,error);
		if((tk=tm.getToken()).getToknum()!=444) tm.ungetToken();
	}
	/**
	 * Relational operator.
	 *
	 * @throws GeneralErrorException the general error exception
	 * @throws EndOfProgramException the end of program exception
	 */
	void relationalOperator() throws GeneralErrorException,EndOfProgramException {
		// Optional 541, then FIRST or 549 sets OP_FIRST or OP_LAST directly, and 592 negates what
		// follows. Tokens 555 and 60 give OP_LT (NOT gives OP_GE); 62, 468 and 503 give OP_GT (NOT
		// gives OP_LE).
		boolean not=false;
		Token tk=tm.getToken();
		if(tk.getToknum()==541) tk=tm.getToken();
		if(tk.getToknum()==FIRST) {
			op=OP_FIRST;
			return;
		}
		if(tk.getToknum()==549) {
			op=OP_LAST;
			return;
		}
		if(tk.getToknum()==592) {
			not=true;
			tk=tm.getToken();
		}
		switch(tk.getToknum()) {
			case 60: 
			case 62:
			case 468:
			case 503:
			case 555:
				if(tk.getToknum()==555||tk.getToknum()==60) {
					if(not) op=OP_GE;
                	else op=OP_LT;
				} else {
                	if(not) op=OP_LE;
                	else op=OP_GT;
				}
				// Optional 781 and 611 are skipped before checking for an equals word.
				if((tk=tm.getToken()).getToknum()==781) tk=tm.getToken();
				if(tk.getToknum()==611) tk=tm.getToken();
				// An equals word widens or flips the operator: 60 then 61 goes OP_LT to OP_LE,
				// while NOT 60 then 61 goes OP_GE to OP_GT.
				if(tk.getToknum()==459||tk.getToknum()==61||tk.getToknum()==460) {
			    	// "or equal" form
			    	switch(op) {
				    	case OP_GE: op=OP_GT; break;
				    	case OP_LE: op=OP_LT; break;
				    	case OP_GT: op=OP_GE; break;
				    	case OP_LT: op=OP_LE; break;
					}			
					if((tk=tm.getToken()).getToknum()!=791) tm.ungetToken();
				} else {
            		// With no equals word, the last token read is pushed back unless it is 781.
            		if(tk.getToknum()!=781) tm.ungetToken();
				}
				break;
			case 61:
			case 459:
			case 460:
				// NOT cannot be combined with an equals relation.
				if(not) throw new ClauseClashException(tk,error,"NOT");
				op=OP_EQ;
				if((tk=tm.getToken()).getToknum()!=791) tm.ungetToken();
				break;
			default: throw new UnexpectedTokenException(tk,error);
		}
	}
	/**
	* Checking Statement elements.
	*
	* @throws GeneralErrorException the general error exception
	* @see #getCode
	* @see #getCodeDebug
	*/
	public void check() throws GeneralErrorException {
		// Only a literal pattern is checked against the LIKE flags here; a variable pattern is
		// known only at run time.
		if(whileLike!=null&&whileRegexTok!=null) {
  			whileLike.check(whileRegexTok);
		}
	}
	/**
	* Get Cobol's code generated for JAVA.
	*
	* @return String (JAVA case) - JAVA Code
	* @see #check
	* @see #getCodeDebug
	*/
	public String getCode() {
      	StringBuffer Return=new StringBuffer();
      	Return.append(parent.getIndent());
      	getCodeDebug(Return);
      	Return.append("try {").append(eol);
      	Return.append(parent.getIndent());
        if(type==795) {
            Return.append("Factory.beginTrans();").append(eol);
            Use.putDeclTransaction(Return,pc,parent.getIndent());
        } else {
        	// Computed before any output and passed to putDeclaratives at the end.
        	boolean hasDeclaratives=pc.getDeclarative(sel)!=null || 
        		pc.declInput!=null  || pc.declOutput!=null ||
          		pc.declIO!=null || pc.declExtend!=null;
          	if(invKey!=null) Return.append(invKey.getCodeBefore());
          	Return.append(sel.getName()).append(".start(");
          	if(type==546) {
        		// For type 546 with no key resolved, the default is the primary key (525) or the
        		// relative key (670); any other organization passes null.
        		if(op==0) op=OP_EQ;
        		if(key==null) {
          		      if(sel.organization==525) {
                    		key=sel.getPrimaryKey();
          		      } else
                      if(sel.organization==670) {
              	        key=new VariableDeclaration[]{sel.relativeKey.getVarDecl()};
          		      }
        		}
        		if(key!=null) {
            		Return.append("new CobolVar[] {");
            		// Writes the key items comma-separated, for example a two-item key a,b becomes
            		// new CobolVar[] {a,b}; the loop reads key[0] before testing, so the array
            		// must not be empty.
            		for(int i=0;;) {
              			Return.append(key[i].getUnivoqueName());
              			if(++i<key.length) Return.append(",");
              			else break;
            		}		
            		Return.append("}");
        		} else Return.append("null");
          	} else {
          	    // Without a relation clause, the key always comes from the organization, and this
          	    // assignment replaces the key field that getKey returns.
          	    if(sel.organization==525) {
           			key=sel.getPrimaryKey();
          	        } else
           		if(sel.organization==670) {
              			key=new VariableDeclaration[]{sel.relativeKey.getVarDecl()};
          		}
        		if(key!=null) {
            		Return.append("new CobolVar[] {");
            		for(int i=0;;) {
            			Return.append(key[i].getUnivoqueName());
              			if(++i<key.length) Return.append(",");
              			else break;
            		}		
            		Return.append("}");
			} else Return.append("null");
          	}
        	Return.append(",");
        	// FIRST and 549 types take precedence over op; with no clause at all, op is 0 and the
        	// default emits START_GTEQ.
        	if(type==FIRST) Return.append("CobolFile.START_FIRST");
        	else {
          		if(type==549) Return.append("CobolFile.START_LAST");
          		else {
            		switch(op) {
              		case OP_EQ: Return.append("CobolFile.START_EQUAL"); break;
              		case OP_GT: Return.append("CobolFile.START_GREAT"); break;
              		case OP_GE: Return.append("CobolFile.START_GTEQ"); break;
              		case OP_LT: Return.append("CobolFile.START_LESS"); break;
              		case OP_LE: Return.append("CobolFile.START_LTEQ"); break;
              		case OP_FIRST: Return.append("CobolFile.START_FIRST"); break;
              		case OP_LAST: Return.append("CobolFile.START_LAST"); break;
              	default: Return.append("CobolFile.START_GTEQ");
            		}
          	}
        	}
        	Return.append(",");
        	// The length expression's int value is used when present; otherwise varKeySize is
        	// used.
        	if(withLength!=null) {
          		Return.append(withLength.getCode());
          		Return.append(".intValue())");
        	} else {
          	Return.append(varKeySize).append(")");
        	}
        	Return.append(";");
        	// The like call is generated only when a WHILE pattern was parsed and a key was
        	// resolved; it passes the key items, the pattern and the flag code.
        	if(whileLike!=null&&key!=null) {
          		Return.append(eol).append(parent.getIndent());
          		Return.append(sel.getName()).append(".like(new CobolVar[] {");
          		for(int i=0;;) {
            		Return.append(key[i].getUnivoqueName());
            		if(++i<key.length) Return.append(",");
            		else break;
          		}		
          		Return.append("},");
          		if(whileRegexVar!=null) Return.append(whileRegexVar.getCode());
          		else Return.append(getCodeLiteral(whileRegexTok));
          		Return.append(",");
          		Return.append(whileLike.getCode()).append(");");
        	}
        	// Order after the call: file-status update, invalid-key branches, then declarative
        	// handling.
        	Use.putFileStatus(Return,sel,parent.getIndent());
        	if(invKey!=null) Return.append(invKey.getCode());
        	Use.putDeclaratives(Return,pc,sel,parent.getIndent(),hasDeclaratives);
      		Return.append(eol);
        }
      	getCodeDebugEnd(Return);
      	return(Return.toString());
	}
	/**
	 * Gets the type.
	 *
	 * @return the type
	 */
	public int getType () { return(type); }	
	/**
	 * Gets the op.
	 *
	 * @return the op
	 */
	public int getOp () { return(op); }
	/**
	 * Gets the with length.
	 *
	 * @return the with length
	 */
	public Expression getWithLength() { return(withLength); }
	/**
	 * Gets the key.
	 *
	 * @return the key
	 */
	public VariableDeclaration[] getKey() { return(key); }
	/**
	 * Gets the invalid key.
	 *
	 * @return the invalid key
	 */
	public InvalidKey getInvalidKey() { return(invKey); }
	/**
	 * Gets the select.
	 *
	 * @return the select
	 */
	public Select getSelect() { return(sel); }
	/**
	 * Gets the var key size.
	 *
	 * @return the var key size
	 */
	public int getVarKeySize() { return(varKeySize); }
    /**
			* Checks for global decl.
			*
			* @return true, if successful
			*/
		        public boolean hasGlobalDecl() {
		        // Unlike hasDeclaratives in getCode, this ignores a declarative tied to this
		        // statement's file and checks only the four shared ones.
		        return     pc.declInput!=null 
		                || pc.declOutput!=null
		                || pc.declIO !=null 
		                || pc.declExtend !=null ;
		    }	
}
