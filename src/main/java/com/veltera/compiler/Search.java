/*
 * Parses a SEARCH statement over an OCCURS table and generates Java that runs it through CobolVar.
 * The constructor reads the table and then takes one of two paths. The binary path needs ascending
 * or descending keys and stores its key comparisons as SearchAllCond entries in allConds. The
 * sequential path stores its WHEN phrases as SearchWhenPhrase entries in whenConds. Both inner
 * classes write the enclosing nextSentence field, which the constructor turns into a NextSentence
 * only after parsing ends. getCode then emits an anonymous CobolVar.SearchObject, a call to
 * searchAll or search, and the branch code.
 */
package com.veltera.compiler;

public class Search extends Verb implements CobolToken, ErrorsNumbers {
	VariableName table;

	VerbList whenConds;

	VerbList allConds;

	VariableName indexItem;

	VariableName indexItem2;

	Block atEndBlock;

	VariableDeclaration tableVd;

	boolean binary;

	Block allBlock;

	private Token nextSentence;

	private NextSentence ns;

	public Search(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		Token tk;
		whenConds = new VerbList();
		allConds = new VerbList();

		// The first token must be a name. It is pushed back so VariableName.get reads the whole
		// reference, including any subscripts.
		if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException( E_IDENTIFIER_EXPECTED, 4,
					tk, tk.getWord(), error);
		}
		tm.ungetToken();
		table = VariableName.get(tm, error);
		// The reference is looked up with the second argument false. A missing declaration raises
		// UndefinedException instead of leaving tableVd null.
		tableVd = pc.getVar( table, false);
		if( tableVd == null) {
			throw new UndefinedException( table.getNameToken(), error, table.getName());
		}
		tableVd.setUsed();
		
		VariableNameList indexes = tableVd.getIndexes();
		// Only a table with an OCCURS clause and a non-null index list can be searched. The index
		// list also supplies the default index for both paths.
		if (!tableVd.occursClause || indexes == null) {
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk
					.getWord(), error);
		}

		// The table must be named without subscripts; a dimension above zero is rejected.
		if (table.getDimension() > 0) {
			throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk
					.getWord(), error);
		}

		// The binary path is chosen when the first token reports isAll. It requires at least one
		// key list, and it always steps the table's first declared index.
		if (tk.isAll()) {
			if( tableVd.ascOccursKey == null && tableVd.descOccursKey == null) {
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk
						.getWord(), error);				
			}
			indexItem = indexes.getFirst();
			binarySearch( tm.getToken());
		} else {
			search( tm.getToken());
		}
		
		// Token 443 is consumed here only if it is present; any other token goes back to the token
		// manager. A NextSentence is built only when a phrase recorded nextSentence.
		tk = tm.getToken();
		if( tk.getToknum() != 443) {
			tm.ungetToken();
		} else if( nextSentence != null) {
			ns = new NextSentence( nextSentence, par, pc, tm, error);
		}
	}

	private void search(Token tk) throws GeneralErrorException, EndOfProgramException {
		// Token 825 introduces a caller index, which must be an integer variable. The next token
		// is read so that tk stays aligned for the checks below.
		if (tk.getToknum() == 825) {
			tk = tm.getToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException( E_IDENTIFIER_EXPECTED, 4,
						tk, tk.getWord(), error);
			}
			tm.ungetToken();
			indexItem = VariableName.get(tm, error, pc);
			if (!indexItem.getVarDecl().isInteger()) {
				throw new GeneralErrorException(E_INTEGER_VAR_EXPECTED, 4, tk
						, tk.getWord(), error);
			} 
			tk = tm.getToken();
		} 

		boolean found = false;
		
		VariableNameList indexes = tableVd.getIndexes();
		// A caller index that is one of the table's own indexes drives the search directly. Any
		// other caller index is kept as indexItem2, and the table's first index drives the search.
		// For example, with table indexes IX1 and IX2 and a caller index CNT, indexItem becomes
		// IX1 and indexItem2 becomes CNT.
		if( indexItem != null) {
			for( VariableName vn = indexes.getFirst(); vn != null; vn = indexes.getNext()) {
				if( vn.getName().equalsIgnoreCase( indexItem.getName())) {
					found = true;
					break;
				}
			}
			if(!found) {
				indexItem2 = indexItem;
				indexItem = indexes.getFirst();
			}	
		} else {
			// With no caller index, the first table index is used and its declaration is marked as
			// used.
			indexItem = indexes.getFirst();
			indexItem.getVarDecl().setUsed();
		}		
		// Token 284 is optional but must be followed by 421. Token 421 then opens atEndBlock,
		// parsed one nesting level deeper than the parent block.
		if (tk.getToknum() == 284) {
			tk = tm.getToken();
			if (tk.getToknum() != 421) {
				throw new ExpectedFoundException(tk, error, "'END'");
			}
		}
		if (tk.getToknum() == 421) {
			atEndBlock = new Block(parent, parent.parent, this, pc, tm, error,
					(parent.nesting + 1));
			tk = tm.getToken();
		}
		// At least one token 828 is required, and each one starts a SearchWhenPhrase. The first
		// other token ends the loop and is pushed back for the terminator check in the
		// constructor.
		if (tk.getToknum() != 828) {
			throw new ExpectedFoundException(tk, error, "'WHEN'");
		}
		while (tk.getToknum() == 828) {
			whenConds.addItem(new SearchWhenPhrase(keyWord, parent, pc, tm,
					error));
			tk = tm.getToken();
		}
		tm.ungetToken();
	}

	private void binarySearch(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		// This flag is what makes getCode choose getCodeBinary.
		binary = true;
		if (tk.getToknum() == 284) {
			tk = tm.getToken();
			if (tk.getToknum() != 421) {
				throw new ExpectedFoundException(tk, error, "'END'");
			}
		}
		if (tk.getToknum() == 421) {
			atEndBlock = new Block(parent, parent.parent, this, pc, tm, error,
					(parent.nesting + 1));
			tk = tm.getToken();
		}

		if (tk.getToknum() != 828) {
			throw new ExpectedFoundException(tk, error, "'WHEN'");
		}
		// The first condition follows token 828, and each further condition follows token 274.
		// They are stored in source order, and getCodeBinary nests them in that same order.
		allConds.addItem(new SearchAllCond(keyWord, parent, pc, tm, error));
		tk = tm.getToken();		
		while( tk.getToknum() == 274) {
			allConds.addItem(new SearchAllCond(keyWord, parent, pc, tm, error));
			tk = tm.getToken();		
		}
		
		// Token 589 must be followed by 707 and then by 10006 or 443, which is pushed back. In
		// that case the 589 token is saved as nextSentence and no allBlock is parsed. Otherwise
		// the following tokens form allBlock.
		if( tk.getToknum() == 589) {
			nextSentence = tk;
			if( (tk = tm.getToken()).getToknum() != 707 ) {
				throw new ExpectedFoundException(tk, error, "SENTENCE");
			}
			if( (tk = tm.getToken()).getToknum() != 10006 
					&& tk.getToknum() != 443) {
				throw new ExpectedFoundException(tk, error, "END-SEARCH|.");
			}
			tm.ungetToken();
		} else {
			tm.ungetToken();
			allBlock = new Block( parent, parent.parent, this, pc, tm, error, (parent.nesting + 1));
		}
	}

	public void check() throws GeneralErrorException {		
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append( parent.getIndent());

		getCodeDebug( Return);
		if( binary) {
			Return.append( getCodeBinary());
		} else {	
			Return.append( getCodeSequential());
		}
		getCodeDebugEnd( Return);
		return Return.toString();
	}
	
	/**
	 * For keys A (ascending) and B (descending), the emitted compareTo is: if(A==0) if(B==0)
	 * return 0; else if(B>0) return -1; else return 1; else if(A>0) return 1; else return -1. Each
	 * else binds to the nearest open if, so 0 is returned only when every key matches.
	 */
	private String getCodeBinary() {
		StringBuffer Return = new StringBuffer();

		int uId = getUniqueId();
		String searchObject = "search$comp" + uId;
		
		Return.append( "CobolVar.SearchObject " + searchObject + " = new CobolVar.SearchObject() {" + eol);
		Return.append( parent.getIndent() + "   public int compareTo() {"+ eol);

		// The forward pass emits each condition's equality test one indent level deeper than the
		// one before. After the loop, i is the number of conditions plus one, which is the depth
		// of the innermost return 0.
		int i = 1;
		Verb v = allConds.getFirst();
		while (v != null) {
			for(int j=0; j<=i; j++) {
				Return.append( "   ");
			}	
			Return.append( v.getCode());
			v = allConds.getNext();
			i++;
		}
		Return.append( parent.getIndent() + "   ");
		for( int j=0; j<i; j++) {
			Return.append( "   ");
		}		
		Return.append( "return 0;" + eol);
		
		// The backward pass closes the levels from the innermost outward. For an ascending key, a
		// key greater than the value returns 1 and anything else returns -1; a descending key
		// swaps the two results.
		i = allConds.getItemNum();
		SearchAllCond c = (SearchAllCond) allConds.getLast();
		while (c != null) {
			Return.append( parent.getIndent() + "   ");
			for( int j=0; j<i; j++) {
				Return.append( "   ");
			}
			Return.append( "else " + c.getCodeAfter());
			if( c.isAscKey) {
				Return.append( "return 1;" + eol);
			} else {
				Return.append( "return -1;" + eol);				
			}
			Return.append( parent.getIndent() + "   ");
			for( int j=0; j<i; j++) {
				Return.append( "   ");
			}
			Return.append( "else ");
			if( c.isAscKey) {
				Return.append( "return -1;" + eol);
			} else {
				Return.append( "return 1;" + eol);
			}
			c = (SearchAllCond) allConds.getPrevious();
			i--;
		}
		Return.append( parent.getIndent() + "   }" + eol);

		Return.append( parent.getIndent() + "   public int evaluate() { return -1; }" + eol);
		Return.append( parent.getIndent() + "};" + eol);
		
		Return.append( parent.getIndent() + "if(CobolVar.searchAll(");
		// The search bound is the DEPENDING variable's int value, or else a declared dimension.
		// That dimension is chosen by counting ancestors with occursMin above zero; for example, a
		// table inside one such group uses getDimensions()[1].
		if (tableVd.isDepending()) {
			Return.append(tableVd.getDepending().getCode() + ".toint() , " 
					+ indexItem.getCode());
		} else {
			int dimIdx = 0;
			for( VariableDeclaration v1 = tableVd.parent; v1 != null; v1 = v1.parent) {
				if( v1.occursMin > 0) {
					dimIdx++;
				}
			}
			Return.append(tableVd.getUnivoqueName() + 
					".getDimensions()[" + dimIdx + "] , ");
			Return.append(indexItem.getCode());
		}
		Return
			.append( " , " + searchObject + "))");
		// The true branch is allBlock, or the NextSentence code in braces, or an empty statement.
		// atEndBlock, when present, becomes the else branch.
		if( allBlock != null) {
			Return.append( allBlock.getCode());
		} else {
			if( ns != null) {
				Return.append( "{");
				Return.append( ns.getCode());
				Return.append( "}");				
			} else {
				Return.append( " ;");
			}
		}
		if (atEndBlock != null) {
			Return.append( " else ");
			Return.append( atEndBlock.getCode()
					+ eol);
		}
		return Return.toString();
	}

	private String getCodeSequential() {
		StringBuffer Return = new StringBuffer();

		int uId = getUniqueId();
		String searchObject = "search$comp" + uId;
		
		Return.append( "CobolVar.SearchObject " + searchObject + " = new CobolVar.SearchObject() {" + eol);
		// evaluate returns the 1-based position of the first WHEN whose condition holds, or -1 if
		// none holds. For example, with three WHENs where only the second holds, it returns 2.
		Return.append( parent.getIndent() + "   " + "public int evaluate() {" + eol);

		int i = 1;
		SearchWhenPhrase v = (SearchWhenPhrase) whenConds.getFirst();
		while (v != null) {
			Return.append( parent.getIndent() + "      if(");
			Return.append( v.cond.getCode() + ") return " + i + ";" + eol);
			v = (SearchWhenPhrase) whenConds.getNext();
			i++;
		}
		Return.append( parent.getIndent() + "      return -1;" + eol);
		Return.append( parent.getIndent() + "   }" + eol);
		Return.append( parent.getIndent() + "   public int compareTo() { return 0; }" + eol);

		Return.append( parent.getIndent() + "};" + eol);
		
		// The call's arguments are the bound, the driving index, indexItem2 or null, and the
		// search object. Its result is stored in search$retval plus the id.
		String retVal = "search$retval" + uId;
		Return.append( parent.getIndent() + "int " + retVal + " = ");
		if (tableVd.isDepending()) {
			Return.append("CobolVar.search(" +
					tableVd.getDepending().getCode() + ".toint() , ");
		} else {
			int dimIdx = 0;
			for( VariableDeclaration v1 = tableVd.parent; v1 != null; v1 = v1.parent) {
				if( v1.occursMin > 0) {
					dimIdx++;
				}
			}
			Return.append("CobolVar.search(" +
					tableVd.getUnivoqueName() + 
					".getDimensions()[" + dimIdx + "] , ");
		}

		Return.append(indexItem.getCode() + " , ");
		if( indexItem2 != null) {
			Return.append(indexItem2.getCode());
		} else {
			Return.append( "null");
		}
		Return.append( " , " + searchObject + ");" + eol);

		// The chain tests the stored result against each WHEN's position, numbered as in evaluate.
		// A WHEN without a block gets the NextSentence code in braces or an empty statement.
		// atEndBlock is the final else, taken for any result that matches no position.
		i = 1;
		SearchWhenPhrase v1 = (SearchWhenPhrase) whenConds.getFirst();
		while (v1 != null) {
			if (i == 1) {
				Return.append( parent.getIndent());
			} else {
				Return.append( " else ");
			}
			Return.append( "if(" + retVal + " == " + i + ")");
			if( v1.whenBlock != null) {
				Return.append( v1.whenBlock.getCode());
			} else {				
				if( ns != null) {
					Return.append( "{");
					Return.append( ns.getCode());
					Return.append( "}");				
				} else {
					Return.append( " ; ");
				}
			}
			v1 = (SearchWhenPhrase) whenConds.getNext();
			i++;
		}
		if (atEndBlock != null) {
			Return.append( " else ");
			Return.append( atEndBlock.getCode());
		}
		Return.append( eol);
		return Return.toString();
	}

	/**
	 * Holds one WHEN of the sequential form: a full condition, then either a block or the pair of
	 * tokens that sets the outer nextSentence.
	 */
	public class SearchWhenPhrase extends Verb implements CobolToken,
			ErrorsNumbers {
		Condition cond;

		Block whenBlock;

		public SearchWhenPhrase(Token kw, Block par, Pcc p, TokenManager t, Errors err)
				throws GeneralErrorException, EndOfProgramException {
			super(kw, par, p, t, err);
			cond = null;
			whenBlock = null;
			cond = new Condition(keyWord, parent, pc, tm, error);
			// A condition that is not full is rejected with IllegalConditionException.
			if (!cond.isFullCondition()) {
				throw new IllegalConditionException(keyWord, error);
			}

			Token tk;
			// After tokens 589 and 707, the next token must be 10006, 828 or 443 and is pushed
			// back. Every WHEN of this kind writes the same Search.this.nextSentence field, so the
			// constructor builds a single NextSentence that they all share.
			if( (tk = tm.getToken()).getToknum() == 589 ) {
				nextSentence = tk;
				if( (tk = tm.getToken()).getToknum() != 707 ) {
					throw new ExpectedFoundException(tk, error, "SENTENCE");
				}
				if( (tk = tm.getToken()).getToknum() != 10006 
						&& tk.getToknum() != 828 &&  tk.getToknum() != 443) {
					throw new ExpectedFoundException(tk, error, "WHEN|END-SEARCH|.");
				}
				tm.ungetToken();
			} else {
				tm.ungetToken();
				whenBlock = new Block(parent, parent.parent, Search.this, pc, tm, error,
						(parent.nesting + 1));
			}
		}

		public void check() throws GeneralErrorException {
		}

		/**
		 * Emits only the if header. getCodeSequential reads cond directly rather than calling this
		 * method.
		 */
		public String getCode() {
			StringBuffer Return = new StringBuffer();
			Return.append( parent.getIndent());
			Return.append( "if(");
			Return.append( cond.getCode());
			Return.append( ")");
			Return.append( eol);
			return Return.toString();
		}

		public Condition getCondition() {
			return cond;
		}

		public Block getWhenBlock() {
			return whenBlock;
		}
	}

	/**
	 * Holds one key comparison of the binary form. The key may stand on either side of the
	 * comparison, or be a level-88 item whose parent is the key.
	 */
	public class SearchAllCond extends Verb implements CobolToken,
			ErrorsNumbers {
		VariableName tblItem;

		boolean isCond;
		
		boolean isAscKey;

		Expression value;

		public SearchAllCond(Token kw, Block par, Pcc p, TokenManager t, Errors err)
				throws GeneralErrorException, EndOfProgramException {
			super(kw, par, p, t, err);
			tblItem = null;
			isCond = false;
			isAscKey = true;
			Token tk = tm.getToken();
			if (tk.getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
						4, tk, tk.getWord(), error);
			}
			tm.ungetToken();
			// The marker lets the parser rewind to the start of the phrase when the left operand
			// turns out not to be a key.
			TokenManager.Marker mk = tm.getMarker();
			tm.setMarker(mk);
			VariableName tblItemSave = null;
			
			tblItem = VariableName.get(tm, error, pc);
			// For a level-88 item, its parent must be a key, or check throws. isCond then makes
			// getCode compare the parent against the 88 item's first low value.
			if( tblItem.getVarDecl().level == 88) {
				check( tblItem.getVarDecl().parent, true);					
				isCond = true;
			} else {
				// A left operand that is not a key is reparsed from the marker as an Expression
				// value. tblItemSave keeps the name only for the error raised if the right side is
				// not a key either.
				if( !check( tblItem.getVarDecl(), false)) {
					// the key may be on the right side: parse the left side as a value
					tblItemSave = tblItem;
					tblItem = null;
					tm.rewindToMarker( mk);
					value = new Expression(new int[] { 0 }, keyWord, parent, pc,
							tm, error);
				}
				// The comparison words are an optional 541 followed by either 459 (with an
				// optional 791) or one of 61 and 460. Any other token throws. The token after the
				// comparison words is pushed back.
				tk = tm.getToken();
				if( tk.getToknum() == 541) {
					tk = tm.getToken();
				}
				if( tk.getToknum() == 459)
				{
					tk = tm.getToken(); 
					if( tk.getToknum() == 791) {
						tk = tm.getToken();
					}
				} else if( tk.getToknum() == 61
							|| tk.getToknum() == 460) {
					tk = tm.getToken();					
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				tm.ungetToken();
				// When the key is on the right, it must be a name that check accepts as a key;
				// otherwise the error reports the left item as not a key.
				if( tblItem == null) {
					if( tk.getToknum() != USER_DEFINED_WORD) {
						throw new GeneralErrorException(E_SYNTAX_ERROR,
								4, tblItemSave.getNameToken(),
								tblItemSave.getName() + " not a KEY for " + table.getName(), error);
					}
					tblItem = VariableName.get(tm, error, pc);
					check( tblItem.getVarDecl(), true);
				} else {
					value = new Expression(new int[] { 0 }, keyWord, parent, pc,
							tm, error);
				}
			} 
			tm.removeMarker( mk);
		}

		public void check() throws GeneralErrorException {
		}

		/**
		 * Searches the ascending keys first and then the descending keys, comparing names without
		 * regard to case. A descending match clears isAscKey, which flips the return signs in
		 * getCodeBinary. The method throws only when throwExc is set.
		 */
		private boolean check( VariableDeclaration item, boolean throwExc) 
			throws GeneralErrorException {

			VariableNameList ascKey = tableVd.ascOccursKey;
			VariableNameList descKey = tableVd.descOccursKey;
			boolean found = false;
			if( ascKey != null) {			
				for( VariableName vn = ascKey.getFirst(); vn != null; vn = ascKey.getNext()) {
					if( vn.getName().equalsIgnoreCase( item.getName())) {
						found = true;
						break;
					}
				}
			}
			if( !found) {
				if( descKey != null) {
					for( VariableName vn = descKey.getFirst(); vn != null; vn = descKey.getNext()) {
						if( vn.getName().equalsIgnoreCase( item.getName())) {
							found = true;
							isAscKey = false;
							break;
						}
					}
				}
			}
			if( !found && throwExc) {
				throw new GeneralErrorException(E_SYNTAX_ERROR, 4,
						item.name, item.getName() + 
						" not a KEY for " + table.getName(), error);
			}
			return found;
		}
		
		public String getCode() {
			return getCode(false);
		}

		/**
		 * With great false, the output is an indented header ending in ==0) followed by a newline.
		 * With great true, it ends in >0) on the same line, for the else chain. The program
		 * collating sequence is passed for level-88 comparisons and for non-numeric values.
		 */
		private String getCode(boolean great) {
			StringBuffer Return = new StringBuffer();
			Alphabet cs = pc.getProgramCollatingSeq();
			if( !great) {
				Return.append( parent.getIndent());
			}
			Return.append( "if(");
			if( isCond) {
				VariableDeclaration par = tblItem.getVarDecl().parent;
				Return.append( par.getUnivoqueName());
				Return.append( tblItem.getSubscriptCode());
				Return.append( ".compareTo(");
				Return.append( getCodeLiteral( tblItem.getVarDecl().getLowValue(0)));
				
				if (cs != null) {
					Return.append(","
							+ cs.getDeclUnivoqueName());
				}
			} else {
				Return.append( tblItem.getCode());
				Return.append( ".compareTo(");
				Return.append( value.getCode());
				if (cs != null && !value.isNumeric()) {
					Return.append(","
							+ cs.getDeclUnivoqueName());
				}
			}
			Return.append(")");
			Return.append(great ? ">" : "==");
			Return.append("0) ");
			if( !great) {
				Return.append(eol);
			}
			return Return.toString();
		}
		
		public String getCodeAfter() {
			return getCode( true);
		}
		
		public Expression getValue() {
			return value;
		}

		public boolean isCond() {
			return isCond;
		}

		public boolean isAscendingKey() {
			return isAscKey;
		}

		public VariableName getTableItem() {
			return tblItem;
		}
	}

	public boolean isBinary() {
		return binary;
	}

	public VariableName getTable() {
		return table;
	}
	
	public VariableDeclaration getTableDeclaration() {
		return tableVd;
	}

	public VerbList getAllConds() {
		return allConds;
	}

	public VerbList getWhenConds() {
		return whenConds;
	}

	public VariableName getIndexItem1() {
		return indexItem;
	}

	public VariableName getIndexItem2() {
		return indexItem2;
	}
	
	public Block getAtEndBlock() {
		return atEndBlock;
	}

	public Block getAllBlock() {
		return allBlock;
	}
	
	public NextSentence getNextSentence() {
		return ns;
	}

}
