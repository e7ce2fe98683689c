/*
 * Parses a MODIFY statement into fields and generates a Java call chain that applies those changes
 * at run time. The constructor reads an optional leading token, then the target variable, and
 * classifies it. Window targets go through modifyWindow, which loops over attribute clauses and
 * stores each one in its own field. Control targets hand the remaining clauses to a GUIControl.
 * check(Paragraph) validates the stored expressions and resolves the EVENT PROCEDURE paragraph
 * numbers that getCode writes. getCode then emits one chained call per attribute that was set,
 * followed by the code of any chained child Modify.
 */
package com.veltera.compiler;

import com.veltera.rts.ModifyException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * MODIFY Verb.
 *
 */
public class Modify extends Verb implements CobolToken, ErrorsNumbers {
	
	/**
	 * The HND_* constants indicate the type of modify target.
	 */
	public final static int HND_NO_HANDLE = -1;
	/**
	 * modifyType holds either one of these values or the raw token number 830 or 372 read by the
	 * constructor, so the code tests both kinds side by side.
	 */
	public final static int HND_GENERIC   =  1;
	public final static int HND_WINDOW    =  2;
	public final static int HND_CONTROL   =  3;
		
	// Further MODIFY statements chained after this one.
	LinkedList child = new LinkedList();
	
	Vector args = new Vector();

	/**
	 * Stays HND_NO_HANDLE until the constructor sets it from the leading token or from
	 * typeItemName; getCode emits no call prefix when it matches none of the tested values.
	 */
	int modifyType = HND_NO_HANDLE;
	
	// Variable used after the MODIFY keyword.
	// Can be a Generic Handle, a Window Handle or a Control Handle.
	VariableName name;
	/**
	 * Token of the target variable, passed to GUIControl and to index loading; stays null when a
	 * leading 372 or 830 is followed by no name.
	 */
	Token nameToken;

   // Manage the controls
	GUIControl guictl = null;
	
	/**
	 * Set by the standalone line and column clauses in modifyWindow; getCode emits them only when
	 * modifyType is not 372.
	 */
	Expression screenLineExpr;
	Expression screenColumnExpr;
	/**
	 * Set by the 698 clause; when both are present, getCode emits a single modifyScreenLineColumn
	 * call instead of two separate calls.
	 */
	Expression screenAbsLineExpr;
	Expression screenAbsColumnExpr;
	/**
	 * Filled by the 284 clause; getCode concatenates atVar and atToken into one modifyAt argument,
	 * and each one prints as empty text when null.
	 */
	VariableName atVar;
	Token atToken;
	Expression atLineExpr, atColumnExpr;
	/**
	 * When both are set, getCode emits modifySize(lines, size); when only one is set, it emits
	 * modifySizes or modifyLines.
	 */
	Expression sizeExpr, linesExpr;
	private Expression foregroundColorExpr;
	VariableName titleVar;
	Token titleToken;
	
	/**
	 * The default of true, combined with thereisTokenVisible being false, means no explicit
	 * visibility clause. getCode emits modifyVisible(false) only when this is false, and
	 * modifyVisible(true) only when the flag is also set.
	 */
	boolean attrVISIBLE = true;
	boolean thereisTokenVisible;
	/**
	 * Null means the style was not mentioned; getCode turns true into setStyle and false into
	 * unsetStyle.
	 */
	Boolean moveable, multiline; // true=MOVEABLE, false=NOT MOVEABLE
	/**
	 * Set when NOT precedes MOVEABLE or MULTILINE; those clauses then store its negation.
	 */
	boolean not;
	VariableName visibleVar;
	Token visibleToken;
	/**
	 * Same rules as attrVISIBLE and thereisTokenVisible, but applied to the enabled state and
	 * modifyEnabled.
	 */
	boolean attrENABLED = true;
	boolean thereisTokenEnabled;
	VariableName enabledVar;
	Token enabledToken;
	
	/**
	 * popupMenuToken only ever holds a null or zero token, which getCode turns into a typed null
	 * menu argument.
	 */
	VariableName popupMenuVar;
	Token popupMenuToken;
	
	Token actionTok;
	VariableName actionVar;
		
	/**
	 * Set by EVENT PROCEDURE NULL or zero; getCode emits modifyEventProc(null, -1, -1).
	 */
	boolean eventProcedureNull;
	// EVENT PROCEDURE paragraph range (first THRU last).
	private LabelName attrEVENT_p1, attrEVENT_p2;
	/**
	 * Stay -1 until check(Paragraph) resolves the labels through Perform.check; getCode writes
	 * them as arguments.
	 */
	int attrEVENT_p1Num = -1, attrEVENT_p2Num = -1;
	/**
	 * If either block is non-null, getCode wraps the call in try/catch for ModifyException and
	 * passes true as an extra argument.
	 */
	BlockException onException;
	Block notOnException;
	
	Expression minSizeExpr;
	Expression maxSizeExpr;
	Expression minLinesExpr;
	Expression maxLinesExpr;

	/**
	 * Maps a property name, or the name plus "-RGB", to a literal Token or a VariableName. A
	 * repeated property overwrites the earlier one, and as a HashMap its iteration order in
	 * getCode does not follow source order.
	 */
	Map<String,Object> windowProperties = new HashMap<String, Object>();

	Token hintToken;
	VariableName hintVar;
	private Token placeholderToken;
	private VariableName placeholderVar;
	/**
	 * True when the -wd2 option is given; enables warnings for ACTION 20 and for window property
	 * clauses.
	 */
	boolean guiWd2UnsupportedLog;	
	boolean isGraphical=false;
	/**
	 * Call the parent class and parse the Cobol Syntax to build the internal data structure.
	 *
	 * @param kw
	 * '<code>MODIFY</code>' token.
	 * @param par
	 * parent paragraph.
	 * @param pcContext
	 * class context.
	 * @param tokens
	 * tokens used to parse all the Cobol statement.
	 * @param err
	 * error handler.
	 */
	public Modify(Token kw,Block par,Pcc pcContext,TokenManager tokens,Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw,par,pcContext,tokens,err);
		
		// With the -whttp option, the verb is reported with a severity-2 warning, but parsing
		// continues.
		if(pc.getOption("-whttp") != null) error.print(W_UNSUPPORTED_FROM_EIS_MOBILE,2,kw,kw.getWord());
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
		pc.useScreen=true;

		Token tk;
	    // An optional leading token 830 or 372 is stored as modifyType itself; the next token is
	    // then read as the target.
	    if ((tk = tm.getToken()).getToknum() == 830
	    		|| tk.getToknum() == 372) {
	    	modifyType = tk.getToknum();
	    	tk = tm.getToken();
	    }

	    if (tk.getToknum() == USER_DEFINED_WORD) {
	    	nameToken = tk;
	    	// Parsed with the name check turned off; localVariableNameGet pushes the token back so
	    	// the whole reference is reread.
	    	name = localVariableNameGet(false); // no name check
	    	
			// With no leading token, the type comes from the declaration. With 830, the
			// declaration must be a window or generic handle, otherwise the token is rejected.
			if (modifyType == HND_NO_HANDLE) {
				modifyType = typeItemName(name);
			} else if (modifyType == 830) {
				int typetmp = typeItemName(name);
				if (typetmp != HND_WINDOW && typetmp != HND_GENERIC) {
					throw new UnexpectedTokenException(tk,error);
				}
				// else is consistent.
			}
			
	    	// A table element used as a window target must be fully subscripted before its window
	    	// clauses are parsed. A leading 372 followed by a name leaves modifyType at 372, so
	    	// that statement falls through to the exception below.
	    	if (modifyType == HND_WINDOW || modifyType==830) {
	    		if (!name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED,
							4,name.getNameToken(), name.getNameToken().getWord(),error);
				}	    		
	    		modifyWindow();
	    	
	    	} else if (modifyType == HND_CONTROL || modifyType == HND_GENERIC) {
				// retrieve declaration; the listed control handle types skip the dimension check.
				VariableDeclaration vds = null;
				// Non-screen declarations whose control handle is not in the listed set must be
				// fully subscripted.
				if (name != null && (vds = name.getVarDecl()) != null
						&& !(vds instanceof VariableDeclarationScreen)
						&& vds.getControlHandle() != 12
						&& vds.getControlHandle() != 10
						&& vds.getControlHandle() != 21
						&& vds.getControlHandle() != 7
						&& vds.getControlHandle() != 8
						&& vds.getControlHandle() != 14
						&& vds.getControlHandle() != 17
						&& !name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED,
							4,name.getNameToken(), name.getNameToken().getWord(),error);
				}
				// A name carrying a sub-value is rejected, reported against a ':' token built at
				// the name's file position.
				if (name != null && name.hasSubValue()) {
					tk = name.getNameToken();
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4,
							new Token(':', tk.getFLN(), tk.getOffset(), tk.getFileName()), ":", error);
				}

				guictl = new GUIControl(pc,tm,error,nameToken,keyWord,
						(short) 4,null);
				guictl.setGraphicControlType(getGraphicControlType(name));
				// Token 40 straight after the name makes guictl.sa load indexes; any other token
				// is pushed back for the clause parsing.
				if((tk=tm.getToken()).getToknum()==40){
					guictl.sa.loadIndexes(nameToken,tm,err,pc);
				}else{
					tm.ungetToken();
				}
				// LOAD TITLE INFO
				guictl.tokenIsTitleVar(tm); 
				// GUIControl consumes the remaining control clauses, so modifyWindow is never run
				// for control or generic targets.
				guictl.loadGUIControl(tm);

	    	} else {
	    		throw new UnexpectedTokenException(tk,error);
	    	}
	    }
	    else if(modifyType==372) {
	    	// With 372 and no name, the clauses are parsed by a GUIControl whose nameToken is
	    	// null.
	    	tm.ungetToken();
	    	guictl = new GUIControl(pc,tm,error,nameToken,keyWord, (short) 4,null);
	    	guictl.loadGUIControl(tm);
	    }else if (modifyType == 830) {
    		// With 830 and no name, window clauses apply with name left null, which getCode emits
    		// as an empty argument list.
    		tm.ungetToken();
    		modifyWindow();
	    } else {
			throw new UnexpectedTokenException(tk,error);
		}
	    
	    // apply modify to child controls as well.
	    if ((tk=tm.getToken()).getToknum()==USER_DEFINED_WORD){
	    	tm.ungetToken();
	    	Modify ctl=new Modify(kw,par,pcContext,tokens,err);
	    	child.add(ctl);
	    }else{
	    	tm.ungetToken();
	    }
	}

	
	/**
	 * returns a variable name to be parsed from the token input queue.
	 *
	 */
	private VariableName localVariableNameGet()
	throws GeneralErrorException, EndOfProgramException {
		// Defaults to checking the name.
		return localVariableNameGet(true);
	}
	
	/** 
	 * returns a variable name to be parsed from the token input queue.
	 *
	 * @param checkname
	 * This flag indicates if the name has to be checked.
	 */
	private VariableName localVariableNameGet(boolean checkname)
	throws GeneralErrorException, EndOfProgramException {
		// Callers have already read the name's first token, so it is pushed back for
		// VariableName.get to reread.
		tm.ungetToken();
		return VariableName.get(tm,error,null,pc,false,true,checkname,true);
	}
	
	/**
	 * If varName is a Control, attempts to retrieve the type of Control, like
	 * CHECK-BOX, etc. Returns -1 in any other case.
	 */
	protected int getGraphicControlType(VariableName varName) throws GeneralErrorException{
		VariableDeclaration vds=null;
		int result=-1;
		vds=varName.getVarDecl();
		// A screen item whose GUIControl has a graphic type reports that type. Otherwise the
		// result falls back to the declaration's control handle number, and is -1 if neither
		// applies.
		if (vds!=null && vds instanceof VariableDeclarationScreen){
			if(((VariableDeclarationScreen)vds).guictl.isGraphicControlType()){
				result=((VariableDeclarationScreen)vds).guictl.getGraphicControlType();
			}
		}
		if(result==-1 && vds.isControlHandle()){
			result=vds.getControlHandle();
		}
		return result;
	}
	
	/**
	 * Use varName to retrieve the type of varName. It returns values such as
	 * HND_GENERIC, HND_WINDOW, HND_CONTROL.
	 */
	protected int typeItemName(VariableName varName) throws GeneralErrorException{
		VariableDeclaration vds=null;
		int result=-1;
		// Screen items count as controls only when they have a graphic control type. Plain
		// declarations are tested for control, then generic, then window, and the first matching
		// flag wins. The result is -1 for unknown items, which the constructor rejects.
		vds = pc.getVar(varName,false);
		if(vds!=null){
			if (vds instanceof VariableDeclarationScreen){
				if(((VariableDeclarationScreen)vds).guictl.isGraphicControlType()){
					result=HND_CONTROL;
				}
			}else if (vds instanceof VariableDeclaration){
				if(vds.isControlHandle()){
					result=HND_CONTROL;
				}else if (vds.isGenericHandle()){
					result=HND_GENERIC;
				}else if (vds.isWindowHandle()){
					result=HND_WINDOW;
				}
			}
		}
		return result;
	}
	/**
	 * check compile accuracy.
	 */
	public void check() throws GeneralErrorException {
		// pass the parent paragraph.
		check(parent.parent);
	}

	/**
	 * parse the window attributes of MODIFY.
	 */
	private void modifyWindow()
	throws GeneralErrorException, EndOfProgramException {
		boolean go = true;
		Token tk;

		// Reads clauses until a token matches none of them, or until getToken returns null. The
		// unmatched token is pushed back so the constructor can test it for a child MODIFY.
		while (go && (tk = tm.getToken()) != null) {
			switch (tk.getToknum()) {
			case 284: // position given as a value, a variable, a line or a column
				// The next token picks the form: an integer literal or a variable for modifyAt,
				// 560 for a line expression, or one of the column tokens for a column expression.
				// Token 596 is an optional word that is skipped.
				if ((tk = tm.getToken()).getToknum() == TK_INTEGER) {
					atToken = tk;
				} else if (tk.getToknum() == USER_DEFINED_WORD) {
					atVar = localVariableNameGet();
				} else if (tk.getToknum() == 560) {
					if ((tk = tm.getToken()).getToknum() == 596)
						tk = tm.getToken();
					atLineExpr = getExpression(tk);
				} else if (tk.getToknum() == 337
						|| tk.getToknum() == 333
						|| tk.getToknum() == 635
						|| tk.getToknum() == 634) {
					if ((tk = tm.getToken()).getToknum() == 596) {
						tk = tm.getToken();
					}
					atColumnExpr = getExpression(tk);
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;

			// A bare column clause sets screenColumnExpr, separate from atColumnExpr, although
			// both are emitted as modifyAtColumn.
			case 333:
			case 337:
			case 634:
			case 635:
				if ((tk = tm.getToken()).getToknum() == 596) {
					tk = tm.getToken();
				}
				screenColumnExpr = getExpression(tk);
				break;

			case 419:
				// An optional 541 or 61 is skipped. Token 476 disables and 798 explicitly enables.
				// Integer 0 or 1 does the same, and any other integer changes nothing. A variable
				// or an alphanumeric literal is passed through to run time.
				if ((tk = tm.getToken()).getToknum() == 541 || tk.getToknum()==61) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 476) {
					attrENABLED = false;
				} else if (tk.getToknum() == 798) {
					attrENABLED = true;
					thereisTokenEnabled = true;
				} else if (tk.getToknum() == USER_DEFINED_WORD){
					enabledVar=localVariableNameGet();
				} else if (tk.getToknum() == TK_ALPHALITERAL){
					enabledToken=tk;
				} else if (tk.getToknum() == TK_INTEGER){
					// Integer.parseInt throws NumberFormatException for a literal beyond int
					// range. For example, ENABLED 1 sets both flags, so getCode emits
					// modifyEnabled(true).
					int valtemp=Integer.parseInt(tk.getWord());
					if(valtemp==0){
						attrENABLED=false;
					} else if (valtemp==1){
						attrENABLED = true;
						thereisTokenEnabled = true;
					}
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;

			// Token 434 is accepted and ignored.
			case 434:
				// nop
				break;

			case 465: // event procedure: null/zero or a paragraph range
				// Optional tokens 645 and then 541 are skipped in that order.
				if ((tk = tm.getToken()).getToknum() == 645) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 541) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == TK_NULL || tk.isZero()){
					eventProcedureNull=true;
				}else if (tk.getToknum() == USER_DEFINED_WORD){
					tm.ungetToken();
					// With a label as the first paragraph, an optional 786 or 785 introduces the
					// last one; a null from LabelName.get is reported at the following token.
					attrEVENT_p1 = LabelName.get(parent,tm,error,pc);
					if((tk = tm.getToken()).getToknum() == 786
							|| tk.getToknum() == 785){
						attrEVENT_p2 = LabelName.get(parent,tm,error,pc);
						if(attrEVENT_p2 == null) {
							tk = tm.getToken();
							throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk,tk.getWord(),error);
						}
					} else {
						tm.ungetToken();
					}
				}else {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(),error);
				}
				break;

			case 469:
				// Token 469 alone opens the exception block, which catches ModifyException and is
				// nested one level deeper than the parent.
				onException = new BlockException(parent, parent.parent,this, pc, tm, error,
						parent.nesting + 1, new MyClass(ModifyException.class));
				break;

			case 560:
				tk=tm.getToken();
				if (tk.getToknum() == 596) {
					tk = tm.getToken();
				}
				screenLineExpr = getExpression(tk);
				break;

			case 561:
				tk = tm.getToken();
				if (tk.getToknum() == 541 || tk.getToknum() == 61) {
					tk = tm.getToken();
				}
				linesExpr = getExpression(tk);
				break;

			case 592: // NOT MOVEABLE, NOT MULTILINE or NOT ON EXCEPTION
				tk = tm.getToken();
				// These words are compared by text, not by token number. The word is pushed back
				// so the next pass handles it in the default branch with not already set.
				if(tk.getWord().equalsIgnoreCase("MOVEABLE")
						|| tk.getWord().equalsIgnoreCase("MULTILINE")){
					not=true;
					tm.ungetToken();
				}else{
					// Otherwise an optional 607 followed by 469 must come next, and opens the NOT
					// exception block.
					if (tk.getToknum() == 607) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == 469) {
						notOnException = new Block(parent, parent.parent,
								this, pc, tm, error, parent.nesting + 1);
					} else {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
								4, tk, tk.getWord(), error);
					}
				}
				break;

			case 607:
				// Token 607 must be followed by 469.
				if ((tk = tm.getToken()).getToknum() == 469) {
					onException = new BlockException(parent,parent.parent, this, pc, tm, error,
							parent.nesting + 1, new MyClass(
									ModifyException.class));
				} else {
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN,
							4, tk, tk.getWord(), error);
				}
				break;

			case 633: // pop-up menu
				// Token 633 must be followed by 574, then an optional 541 or 61, then a null, zero
				// or variable.
				if ((tk = tm.getToken()).getToknum() == 574) {
					if ((tk = tm.getToken()).getToknum() == 541 || tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == TK_NULL || tk.isZero()) {
						popupMenuToken = tk;
					} else if (tk.getToknum() == USER_DEFINED_WORD) {
						popupMenuVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;

			case 698: // absolute screen line or column
				if ((tk = tm.getToken()).getToknum() == 560) {
					if ((tk = tm.getToken()).getToknum() == 596) {
						tk = tm.getToken();
					}
					screenAbsLineExpr = getExpression(tk);
				} else if (tk.getToknum() == 337
						|| tk.getToknum() == 333
						|| tk.getToknum() == 635
						|| tk.getToknum() == 634) {
					if ((tk = tm.getToken()).getToknum() == 596) {
						tk = tm.getToken();
					}
					screenAbsColumnExpr = getExpression(tk);
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;

			case 721:
				tk = tm.getToken();
				if (tk.getToknum() == 541 || tk.getToknum() == 61) {
					tk = tm.getToken();
				}
				sizeExpr = getExpression(tk);
				break;

			case 789:
				tk = tm.getToken();
				if (tk.getToknum() == 541 || tk.getToknum() == 61) {
					tk = tm.getToken();
				}
				// The title must be a variable or an alphanumeric literal; anything else raises
				// ExpectedFoundException naming "literal".
				if(tk.getToknum()==USER_DEFINED_WORD){
					titleVar = localVariableNameGet();
				}else if (tk.getToknum() == TK_ALPHALITERAL){
					titleToken=tk;
				}else{
					throw new ExpectedFoundException(tk,error,"literal");
				}
				break;

			case 826:
				// Follows the same value rules as the 419 clause, applied to visibility.
				if ((tk = tm.getToken()).getToknum() == 541) {
					tk = tm.getToken();
				} else if (tk.getToknum() == 61) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 476) {
					attrVISIBLE = false;
				} else if (tk.getToknum() == 798) {
					attrVISIBLE = true;
					thereisTokenVisible = true;
				} else if (tk.getToknum() == USER_DEFINED_WORD){
					visibleVar=localVariableNameGet();
				} else if (tk.getToknum() == TK_ALPHALITERAL){
					visibleToken=tk;
				} else if (tk.getToknum() == TK_INTEGER){
					int valtemp=Integer.parseInt(tk.getWord());
					if(valtemp==0){
						attrVISIBLE=false;
					} else if (valtemp==1){
						attrVISIBLE = true;
						thereisTokenVisible = true;
					}
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				break;

			default:
				// Named clauses are matched by word text, case-insensitively, except that window
				// property names go through an exact-case contains.
				if (tk.getWord().equalsIgnoreCase("ACTION")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					if(tk.getToknum()==USER_DEFINED_WORD){
						actionVar=localVariableNameGet();
					} else if (tk.getToknum() == TK_INTEGER
							|| tk.getToknum() == TK_NUMLITERAL){
						// The literal 20 triggers a warning under -wd2 but is still stored.
						if(tk.getWord().equalsIgnoreCase("20") 
								&& guiWd2UnsupportedLog){
							error.print(W_UNSUPPORTED_FROM_WD2,2,tk,
									tk.getWord().toUpperCase() + " in MODIFY command");
						}
						actionTok=tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
				} else if (tk.getWord().equalsIgnoreCase("MIN-LINES")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					minLinesExpr=getExpression(tk);
				} else if (tk.getWord().equalsIgnoreCase("MAX-LINES")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					maxLinesExpr=getExpression(tk);
				} else if (tk.getWord().equalsIgnoreCase("MIN-SIZE")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					minSizeExpr=getExpression(tk);
				} else if (tk.getWord().equalsIgnoreCase("MAX-SIZE")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					maxSizeExpr=getExpression(tk);
				}else if (GUIControl.windowPropertyNames.contains(tk.getWord())){
					String propName=tk.getWord();
					if(guiWd2UnsupportedLog){
						error.print(W_UNSUPPORTED_FROM_WD2,2,tk,tk.getWord().toUpperCase() + " in MODIFY command");
					}
					if((tk = tm.getToken()).getToknum()==541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					switch(tk.getToknum()){
					case TK_ALPHALITERAL:
					case TK_INTEGER:
					case TK_NUMLITERAL:
						// Literal values are stored as tokens; getCode tells them apart from
						// variables with instanceof.
						windowProperties.put(propName, tk);							
						break;
					case USER_DEFINED_WORD:
						// RGB followed by a literal gives the "-RGB" variant of the property
						if("RGB".equals(tk.getWord())){
							tk=tm.getToken();
							switch(tk.getToknum()){
							case TK_ALPHALITERAL:
							case TK_INTEGER:
							case TK_NUMLITERAL:
								windowProperties.put(propName + "-RGB", tk);							
								break;
							default:
								throw new UnexpectedTokenException(tk, error);
							}
						}else{
							// A variable value is stored as a VariableName under the plain
							// property name.
							windowProperties.put(propName, localVariableNameGet());
						}
						break;
					default:
						throw new UnexpectedTokenException(tk, error);
					}
					
				} else if (tk.getWord().equalsIgnoreCase("HINT")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					if(tk.getToknum()==USER_DEFINED_WORD){
						hintVar=localVariableNameGet();
					} else if (tk.getToknum() == TK_ALPHALITERAL){
						hintToken=tk;
					}else{
						throw new ExpectedFoundException(tk,error,"literal");
					}
				} else if (tk.getWord().equalsIgnoreCase("PLACEHOLDER")) {
					if ((tk = tm.getToken()).getToknum() == 541
							|| tk.getToknum()==61){
						tk = tm.getToken();
					}
					if(tk.getToknum()==USER_DEFINED_WORD){
						placeholderVar=localVariableNameGet();
					} else if (tk.getToknum() == TK_ALPHALITERAL){
						placeholderToken=tk;
					}else{
						throw new ExpectedFoundException(tk,error,"literal");
					}
				} else if (tk.getWord().equalsIgnoreCase("MOVEABLE")) {
					// For example, NOT MOVEABLE makes case 592 set not and push back MOVEABLE;
					// this branch then stores FALSE, and getCode emits unsetStyle("MOVEABLE").
					moveable = new Boolean( ! not);
				} else if (tk.getWord().equalsIgnoreCase("MULTILINE")) {
					multiline = new Boolean( ! not);
				} else {
					// An unrecognised word ends the loop and is left in the stream.
					go = false;
					tm.ungetToken();
				}
				break;
			}
		}
	}
	
	
	private String printVariableName(VariableName obj){
		// Returns empty text for null, so getCode can append the variable part and the token part
		// unconditionally.
		String result="";
		if(obj!=null){
			result=obj.getCode();
		}
		return result;
	}

	private String printToken(Token obj){
		String result="";
		if(obj!=null){
			// Numeric literals are rendered through getCodeFltLiteral, which honours the
			// decimal-point-is-comma setting; other tokens are written as their raw word.
			if(obj.getToknum()==TK_INTEGER || obj.getToknum()==TK_NUMLITERAL){ 
				result=obj.getCodeFltLiteral(tm.getDecimalPointIsComma());
			}else{
				result=obj.getWord();
			}
		}
		return result;
	}
	
	/**
	 * Get the java code for this command.
	 */
	public String getCode() {
		StringBuffer result = new StringBuffer();
		result.append(parent.getIndent());
		getCodeDebug(result);
		
		// Either exception block makes the whole call chain run inside a try.
		boolean onExc=onException!= null || notOnException!= null;
		if(onExc){
			result.append(parent.getIndent());
			result.append("try {");
			result.append(eol);
		}
		
	    // The prefix depends on modifyType; 372 gets no prefix here and builds its call in the
	    // branch below.
	    if (modifyType == HND_CONTROL || modifyType == HND_GENERIC) {
	    	result.append("ScrFactory.getGUIEnviroment().modifyControl");
	    }
	    else if (modifyType == 830 || modifyType == HND_WINDOW) {
	    	result.append("ScrFactory.getGUIEnviroment().modifyWindow");
	    }
	    
	    // * * * * * * * * * * * * * * *
	    //
	    //Print the argument of Modify.
	    //
	    // * * * * * * * * * * * * * * *
	    if(name != null){
	    	result.append("(");
		    // When screen attributes exist, the name goes through getCodeName, passing true for
		    // control and window targets and false for generic handles.
		    if(guictl != null && guictl.sa != null) {
		    	result.append(guictl.sa.getCodeName(name, modifyType == HND_CONTROL
		    			|| modifyType == 830 || modifyType == HND_WINDOW));
			} else {
			    result.append(name.getCode());
			}
			if( onExc) {
			    result.append(", true");
			}
			result.append(")");
	    } else if(modifyType == 830) {
	    	result.append("()");
	    }
	    
	    // For all types except 372, the style tail and then the graphical tail are appended to the
	    // chain.
	    if(modifyType != 372) {
			if(guictl != null) {
				result.append(guictl.getControlStyleScreenCodeTail(".modify"));
				result.append(guictl.getGraphicalScreenCodeTail(keyWord,
						".modify"));
			}
	    } else {
			if(guictl != null && guictl.sa != null) {
				// With 372, a guard is generated so that the control at the computed position is
				// modified only when getControl finds one; without guictl.sa nothing is emitted
				// here.
				result.append("if (ScrFactory.getGUIEnviroment().getControl(");
				result.append(guictl.sa.getScreenAttributeLINEPOSITION());
				result.append(") != null)" + eol);
				result.append(parent.getIndent());
				result.append("   ScrFactory.getGUIEnviroment().modifyControl(ScrFactory.getGUIEnviroment().getControl(");
				result.append(guictl.sa.getScreenAttributeLINEPOSITION());
				result.append("))");
				result.append(guictl.getControlStyleScreenCodeTail(".modify"));
				result.append(guictl.getGraphicalScreenCodeTail(keyWord,
						".modify",false));
			}
	    }    
	    
	    if(modifyType!=372){
		    if(screenLineExpr!=null){
		    	result.append(".modifyAtLine(");
		    	result.append(screenLineExpr.getCode()+".floatValue()");
		    	result.append(")");
		    }
		    if(screenColumnExpr!=null){
		    	result.append(".modifyAtColumn(");
		    	result.append(screenColumnExpr.getCode()+".floatValue()");
		    	result.append(")");
		    }
	    }
	    // Absolute line and column are merged into one call only when both are present.
	    if(screenAbsLineExpr!=null && screenAbsColumnExpr!=null){
	    	result.append(".modifyScreenLineColumn(");
	    	result.append(screenAbsLineExpr.getCode()+".floatValue()");
	    	result.append(", ");
	    	result.append(screenAbsColumnExpr.getCode()+".floatValue()");
	    	result.append(")");
	    } else {
		    if(screenAbsLineExpr!=null){
		    	result.append(".modifyScreenLine(");
		    	result.append(screenAbsLineExpr.getCode()+".floatValue()");
		    	result.append(")");
		    }
		    if(screenAbsColumnExpr!=null){
		    	result.append(".modifyScreenColumn(");
		    	result.append(screenAbsColumnExpr.getCode()+".floatValue()");
		    	result.append(")");
		    }
	    }
	    

	    if (atVar != null || atToken != null) {
	    	result.append(".modifyAt(");
	    	result.append(printVariableName(atVar));
	    	result.append(printToken(atToken));
	    	result.append(")");
   	    }
	    if (atLineExpr != null) {
	    	result.append(".modifyAtLine(");
	    	result.append(atLineExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }
	    if (atColumnExpr != null) {
	    	result.append(".modifyAtColumn(");
	    	result.append(atColumnExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }
	    if(sizeExpr != null) {
	    	if(linesExpr != null) {
	    		result.append(".modifySize(");
	    			result.append(linesExpr.getCode()+".floatValue()");
	    			result.append(",");
	    			result.append(sizeExpr.getCode()+".floatValue()");
	    			result.append(")");
	    	} else {
	    		result.append(".modifySizes(");
	    		result.append(sizeExpr.getCode()+".floatValue()");
	    		result.append(")");
	    	}
	    }else if(linesExpr != null) {
	    	result.append(".modifyLines(");
	    	result.append(linesExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }

	    for(String propName : windowProperties.keySet()) {
	    	result.append(".modifyWindowProperty(\""+propName+"\", ");
	    	Object value=windowProperties.get(propName);
	    	if(value instanceof VariableName){
	    		result.append(printVariableName((VariableName)value));
	    	}else{
	    		// Literal property values are rendered through tm.getCodeLiteral, not printToken.
	    		result.append(tm.getCodeLiteral((Token)value));
	    	}
	    	result.append(")");
	    }

	    if(minSizeExpr != null) {
	    	result.append(".modifyMinSize(");
	    	result.append(minSizeExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }
	    if(maxSizeExpr != null) {
	    	result.append(".modifyMaxSize(");
	    	result.append(maxSizeExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }
	    if(minLinesExpr != null) {
	    	result.append(".modifyMinLines(");
	    	result.append(minLinesExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }
	    if(maxLinesExpr != null) {
	    	result.append(".modifyMaxLines(");
	    	result.append(maxLinesExpr.getCode()+".floatValue()");
	    	result.append(")");
	    }

	    if (moveable != null){
			if (moveable){
				result.append(".setStyle(\"");
				result.append("MOVEABLE");
				result.append("\")");					
			} else {
				result.append(".unsetStyle(\"");
				result.append("MOVEABLE");
				result.append("\")");
			}				
	    }
	    
	    if (multiline != null){
			if (multiline){
				result.append(".setStyle(\"");
				result.append("MULTILINE");
				result.append("\")");					
			} else {
				result.append(".unsetStyle(\"");
				result.append("MULTILINE");
				result.append("\")");
			} //multiline
	    }
	    
	    
	    if (titleVar != null || titleToken != null) {
			result.append(".modifyTitle(");
			if (titleVar != null) {
				result.append(printVariableName(titleVar));
			} else {
				result.append(tm.getCodeLiteral(titleToken));
			}
			result.append(")");
		}
	    
	    
	    if (!attrVISIBLE) {
			result.append(".modifyVisible(false)");
		} else if (attrVISIBLE && thereisTokenVisible) {
			result.append(".modifyVisible(true)");
		}
		// The variable or literal form is appended in addition to any constant form above, so both
		// can appear in one chain.
		if (visibleVar != null || visibleToken != null) {
			result.append(".modifyVisible(");
			result.append(printVariableName(visibleVar));
			result.append(printToken(visibleToken));
			result.append(")");
		}
		
		if (!attrENABLED) {
			result.append(".modifyEnabled(false)");
		} else if (attrENABLED && thereisTokenEnabled) {
			result.append(".modifyEnabled(true)");
		}
		if (enabledVar != null || enabledToken != null) {
			result.append(".modifyEnabled(");
			result.append(printVariableName(enabledVar));
			result.append(printToken(enabledToken));
			result.append(")");
		}
		
		if (popupMenuVar != null || popupMenuToken != null) {
			result.append(".modifyMenu(");
			result.append(printVariableName(popupMenuVar));
			if(popupMenuToken!= null){
				// A null or zero menu token is emitted as a CobolGUIMenu-typed null.
				if (popupMenuToken.getToknum()==TK_NULL
						||	popupMenuToken.isZero()){
					result.append("(CobolGUIMenu)null");
				}else{
					result.append(printToken(popupMenuToken));
				}
			}
			result.append(")");
		}

		if(hintVar != null || hintToken != null) {
			result.append(".modifyToolTipText(");
			if(hintVar != null) {
				result.append(hintVar.getCode());
			} else {
				result.append(getCodeLiteral(hintToken));
			}
			result.append(")");				
		}

		// A window's placeholder is its hint, as INQUIRE reads it back.
		if(placeholderVar != null || placeholderToken != null) {
			result.append(".modifyToolTipText(");
			if(placeholderVar != null) {
				result.append(placeholderVar.getCode());
			} else {
				result.append(getCodeLiteral(placeholderToken));
			}
			result.append(")");
		}
		
		if(actionVar != null || actionTok != null) {
			result.append(".modifyAction(");
			if(actionVar != null) {
				result.append(printVariableName(actionVar));
			} else {
				result.append(printToken(actionTok));
			}
			result.append(")");				
		}
		
		if(eventProcedureNull == true) {
			result.append(".modifyEventProc(null, -1, -1)");		
		}
		
		if(attrEVENT_p1 != null) {
			result.append(".modifyEventProc(");
			// The receiver is the enclosing instance: class$ plus the unique id for a CobolMethod,
			// otherwise the class name, followed by the resolved paragraph numbers and the
			// special-names status code.
			if (pc instanceof CobolMethod) {
			    result.append("class$");
			    result.append(((CobolMethod)pc).getUniqueId());
			    result.append(".this, ");
			} else {
			    result.append(pc.getClassName());
			    result.append(".this, ");			
			}
			result.append(attrEVENT_p1Num+", ");
			result.append(attrEVENT_p2Num+", ");			
			result.append(pc.getCodeScreenEventStatusSpecialNames());
			result.append(")");

		}
	    // endModify closes the chain and ends the generated statement.
	    result.append(".endModify();" + eol);

		// The NOT ON EXCEPTION code sits inside the try after the call, so it runs only when no
		// ModifyException is thrown.
		if (notOnException!= null) {
			result.append(notOnException.getCode());
		}
		
		if( onExc) {
			result.append(eol+parent.getIndent());
			// The catch variable name comes from the parent; without an ON EXCEPTION block the
			// catch body is empty.
			result.append("} catch (ModifyException ");
			result.append(parent.getExceptName());
			result.append(")");
			if (onException != null) {
				result.append(onException.getCode());
			} else {
				result.append("{ }");
			}
		}			
		
		//Print the code for the CHILDs of Modify
	    if(child.size()>0){
	    	ListIterator ctlLI = child.listIterator(0);
	    	while(ctlLI.hasNext()){
	    		Modify ctl = (Modify)ctlLI.next();
	    		result.append(ctl.getCode());
	    	}
		}
		getCodeDebugEnd(result);
		return result.toString();
	}

	/**
	 * check.
	 */
	public void check(Paragraph par) throws GeneralErrorException {
		// Each expression that was parsed is checked; unset ones stay null and are skipped.
		if(screenLineExpr!=null){
			screenLineExpr.check();
		}
		if(screenColumnExpr!=null){
			screenColumnExpr.check();
		}
		if(screenAbsLineExpr!=null){
			screenAbsLineExpr.check();
		}
		if(screenAbsColumnExpr!=null){
			screenAbsColumnExpr.check();
		}
		if(atLineExpr!=null){
			atLineExpr.check();
		}
		if(atColumnExpr!=null){
			atColumnExpr.check();
		}
		if(sizeExpr!=null){
			sizeExpr.check();
		}
		if(linesExpr!=null){
			linesExpr.check();
		}
		if(foregroundColorExpr!=null){
			foregroundColorExpr.check();
		}
		if(minSizeExpr!=null){
			minSizeExpr.check();
		}
		if(maxSizeExpr!=null){
			maxSizeExpr.check();
		}
		if(minLinesExpr!=null){
			minLinesExpr.check();
		}
		if(maxLinesExpr!=null){
			maxLinesExpr.check();
		}
		// Event paragraphs are resolved only in the else branch. When guictl has screen
		// attributes, guictl.check handles it and the attrEVENT numbers keep their -1.
		if(guictl!=null && guictl.sa!=null){
			guictl.check(par);
		} else {
			// Perform.check writes the first and last paragraph numbers into parNum.
			int[] parNum=new int[2];
			
			Perform.check(attrEVENT_p1,attrEVENT_p2, parNum,false,false, pc);
			attrEVENT_p1Num=parNum[0];
			attrEVENT_p2Num=parNum[1];
		}
		
	}
	
	/**
	 * Gets the expression object for modify's expr syntax.
	 * errorchecking included
	 */
	private Expression getExpression(Token tk) throws GeneralErrorException, EndOfProgramException {
		Expression result=null;
		// A single-element array acts as an output parameter that counts unclosed parentheses.
		int[] openPar={0};
		// The token already read is pushed back so Expression parses it as its first token.
		tm.ungetToken();
    	result=new Expression(openPar,tk,parent,pc,tm,error);
    	Token et=result.keyWord;
   		// Non-numeric, unbalanced or empty expressions are rejected, each reported at the
   		// expression's keyword token.
   		if(!result.isNumeric()){
			throw new GeneralErrorException(E_NUM_EXPR_EXPECTED,4,et,et.getWord(),error);
		}
		if(openPar[0]!=0){
			throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS,4,et,et.getWord(),error);
		}
		if(result.isVoid()){
			throw new GeneralErrorException(E_SYNTAX_ERROR,4,et,et.getWord(),error);
		}
		return result;
	}

}
