/*
 * Parses one INQUIRE statement from the token stream in the constructor, and getCode later turns
 * it into Java source. The constructor reads an optional leading token (830 or 372) and a handle
 * name, and classifies the handle with typeItemName. It then passes the rest of the attribute list
 * to inquireWindow or loadInquireControl, and each of these stores the variable named after an
 * attribute keyword in a matching field. getCode turns every non-null field into one getter in a
 * single chained call that ends with endInquire. When another user-defined word follows, a further
 * Inquire is parsed recursively into child, and its code is appended after this one's.
 */
package com.veltera.compiler;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

public class Inquire extends Verb
	implements CobolToken, ErrorsNumbers {

	/**
	 * HND_NO_HANDLE equals the starting value of inquireType, so a handle that typeItemName cannot
	 * classify leaves inquireType at -1.
	 */
	public static final int HND_NO_HANDLE = -1;
	public static final int HND_GENERIC = 1;
	public static final int HND_WINDOW = 2;
	public static final int HND_CONTROL = 3;


	/**
	 * Chained INQUIRE statements
	 */
	LinkedList child = new LinkedList();
	Vector args = new Vector();


	/**
	 * Holds either an HND_ constant or the raw token number 830 or 372 read at the start, and
	 * getCode branches on both kinds of value.
	 */
	int inquireType = -1;
	VariableName name;
	Token nameToken;
	GUIControl guictl;
	boolean isGraphical; // is in a graphical window
	/**
	 * Maps a property word, exactly as written in the source, to the variable that receives it;
	 * filled by the default branch of inquireWindow.
	 */
	Map<String, Object> windowProperties = new HashMap<String, Object>();

	// attributes:
	VariableName linesVar;
	VariableName screenLineVar;
	Token screenLineToken;
	VariableName screenColumnVar;
	Token screenColumnToken;
	VariableName screenAbsLineVar;	//@SCREENLINE
	VariableName screenAbsColumnVar;	//@SCREENCOLUMN
	VariableName sizeVar;
	VariableName colorVar;
	VariableName colorBackVar;
	VariableName colorForeVar;
	VariableName titleVar;


	/** Creates a new instance of Inquire */
	public Inquire(Token kw, Block par, Pcc pcc, TokenManager tokenMgr, Errors err)
		throws GeneralErrorException, EndOfProgramException{
		super(kw, par, pcc, tokenMgr, err);

		// Only prints a diagnostic under the -whttp option; parsing carries on afterwards.
		if(pc.getOption("-whttp") != null){
			error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord());
		}
		pc.useScreen = true;
		Token tk;
		// After this step tk always holds the token that follows the optional leading 830 or 372.
		if((tk=tm.getToken()).getToknum() == 830 ||
		   tk.getToknum() == 372){
			inquireType = tk.getToknum();
			tk=tm.getToken();
		}

		if(tk.getToknum() == USER_DEFINED_WORD){ //an id
			nameToken=tk;
			// localVariableNameGet pushes tk back first, so VariableName.get rereads the name from
			// its first token; false turns off its name check.
			name = localVariableNameGet(false);
			// With no leading token the declaration decides the type; with 830 the handle must be
			// a window or a generic handle, or an UnexpectedTokenException is thrown.
			if(inquireType == HND_NO_HANDLE)
				inquireType = typeItemName(name);
			else if(inquireType == 830){
				int typetmp=typeItemName(name);
				if(typetmp!=HND_WINDOW && typetmp!=HND_GENERIC){ // an error
					throw new UnexpectedTokenException(tk, error);
				}
			}

			// Window path: the handle's subscripts must satisfy checkDimension before any
			// attributes are read.
			if(inquireType == HND_WINDOW || inquireType == 830){
				if (!name.getVarDecl().checkDimension(name.getDimension())) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED, 4,
													name.getNameToken(),
													name.getNameToken().getWord(),
													error);
						}
				inquireWindow();
			}//if(inquireType == HND_WINDOW)
			else if(inquireType == HND_CONTROL || inquireType == HND_GENERIC){
				//check if handle is a control handle
				VariableDeclaration vds=null;
				// A non-screen declaration must pass checkDimension unless its control handle code
				// is one of the listed values; screen items skip this check completely.
				if( name != null &&
					(vds=name.getVarDecl()) != null &&
					!(vds instanceof VariableDeclarationScreen) &&
					vds.getControlHandle() != 12 &&
					vds.getControlHandle() != 10 &&
					vds.getControlHandle() != 21 &&
					vds.getControlHandle() != 7 &&
					vds.getControlHandle() != 8 &&
					vds.getControlHandle() != 14 &&
					vds.getControlHandle() != 17 &&
					!name.getVarDecl().checkDimension(name.getDimension())
				) {
					throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED, 4,
													name.getNameToken(),
													name.getNameToken().getWord(),
													error);
				}

				//cause the screen uses direct handles the
				//subscripts in the name are not allowed
				if(name != null && name.hasSubValue()) {
					tk=name.getNameToken();
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4,
						new Token(':', tk.getFLN(), tk.getOffset(), tk.getFileName()),
						":", error);
				}

				guictl = new GUIControl(pc, tm, error, nameToken,
										keyWord, (short) 5, null);
				guictl.setGraphicControlType(getGraphicControlType(name));

				//indexes following the handle name
				if((tk=tm.getToken()).getToknum() == 40) {
					guictl.sa.loadIndexes(nameToken, tm, err, pc);
				} else {
					tm.ungetToken();
				}

				loadInquireControl(guictl);
			}//if(inquireType == HND_CONTROL)
			else // an error
				throw new UnexpectedTokenException(tk, error);
		} else if(inquireType == 372) {
			tm.ungetToken();
			guictl = new GUIControl(pc, tm, error,
									nameToken, keyWord, (short) 5, null);
			loadInquireControl(guictl);
		}	else if(inquireType == 830) {
			tm.ungetToken();
			inquireWindow();
		}	else throw new UnexpectedTokenException(tk, error);

		// A user-defined word after the attributes starts another INQUIRE that shares the same
		// keyword and parent; the recursion continues for every further name. Any other token is
		// pushed back for the enclosing parser.
		if((tk=tm.getToken()).getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
			child.add(new Inquire(kw, par, pcc, tokenMgr, err));
		}else tm.ungetToken();
	}


	/**
	 * Same as localVariableNameGet(true), with name checking on.
	 */
	private VariableName localVariableNameGet()
		throws GeneralErrorException, EndOfProgramException {
		return localVariableNameGet(true);
	}

	/**
	 * Precondition: the first token of the name has just been read, because it is pushed back here
	 * so VariableName.get can start from it.
	 */
	private VariableName localVariableNameGet(boolean checkname)
		throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		VariableName Return = VariableName.get(tm, error, null, pc,
			false, true, checkname, true);
		return Return;
	}

	/**
	 * Takes the screen item's graphic control type when it has one, otherwise the declaration's
	 * control handle code, otherwise -1.
	 */
	protected int getGraphicControlType(VariableName varName) throws GeneralErrorException{
		VariableDeclaration vds=null;
		int Return = -1;
		//get informations about the variable containing the handle
		vds = pc.getVar(varName, false);
			if (vds != null && vds instanceof VariableDeclarationScreen &&
				((VariableDeclarationScreen)vds).guictl.isGraphicControlType()) {
			Return = ((VariableDeclarationScreen)vds).guictl.getGraphicControlType();
		}
		if(Return == -1 && vds.isControlHandle()){
			Return = vds.getControlHandle();
		}
		return Return;
	}

	/**
	 * Checks control before generic before window, so a declaration flagged as more than one kind
	 * gets the first match. The result is -1 when the variable is not found or matches no kind,
	 * and a screen item without a graphic control type also gives -1.
	 */
	protected int typeItemName(VariableName varName) throws GeneralErrorException{
		VariableDeclaration vds=null;
		int Return = -1;
		//get informations about the variable containing the handle
		vds = pc.getVar(varName, false);
		if(vds != null){
			if (vds instanceof VariableDeclarationScreen){
				if(((VariableDeclarationScreen)vds).guictl.isGraphicControlType()){
					Return = HND_CONTROL;
				}
			} else
				if (vds instanceof VariableDeclaration){
					if(vds.isControlHandle())
						Return = HND_CONTROL;
					else if (vds.isGenericHandle())
						Return = HND_GENERIC;
					else if(vds.isWindowHandle())
						Return = HND_WINDOW;
				}
		}
		return Return;
	}

	 /**
	  * Delegates to checkPerform, which is empty.
	  */
	 public void check() throws GeneralErrorException{
		checkPerform();
	}

	/**
	 * inquireWindow and loadInquireControl set these fields, and getCode emits one getter for each
	 * one that is non-null.
	 */
	boolean visible=false;
	VariableName visibleVar;
	VariableName popupMenuVar;
	VariableName classVar;
	VariableName objVar;
	VariableName statusVar;
	VariableName systemHandleVar;
	VariableName layoutManagerVar;
	VariableName hintVar;
	VariableName layoutVar;

	/**
	 * Reads attribute keywords until it meets a token that is not a window attribute; that token
	 * is pushed back and the loop ends. It also ends when getToken returns null. Most attributes
	 * accept an optional 522 or 61 token before the target name.
	 */
	private void inquireWindow()
		throws GeneralErrorException, EndOfProgramException{
		boolean go=true;
		for(Token tk; go &&
			(tk=tm.getToken()) != null;){
			switch(tk.getToknum()){
				case 292:
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						colorBackVar = localVariableNameGet();
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				case 561:
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						linesVar = localVariableNameGet();
					}else
						throw new ExpectedFoundException(tk, error, "literal");
					break;
				case 560:
					// Line position: an optional 596, then an optional 522 or 61, then either a
					// variable (screenLineVar) or a numeric literal (screenLineToken).
					if((tk=tm.getToken()).getToknum() == 596)
						tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						screenLineVar = localVariableNameGet();
					}else if(tk.getToknum() == TK_NUMLITERAL ||
									 tk.getToknum() == TK_INTEGER){
						screenLineToken = tk;
					}else
						throw new ExpectedFoundException(tk, error, "literal");
					break;
				// Four token numbers share the column branch, which follows the same shape as the
				// line branch and fills screenColumnVar or screenColumnToken.
				case 333:
				case 337:
				case 634:
				case 635:
					if((tk=tm.getToken()).getToknum() == 596)
						tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						screenColumnVar = localVariableNameGet();
					}else if(tk.getToknum() == TK_INTEGER ||
									 tk.getToknum() == TK_NUMLITERAL){
						screenColumnToken = tk;
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				// A 698 prefix selects the screen line (560) or the screen column (one of the four
				// column tokens); only a variable is accepted here, not a literal.
				case 698:
					if((tk=tm.getToken()).getToknum() == 560){
						if((tk=tm.getToken()).getToknum() == 596)
							tk=tm.getToken();
						if(tk.getToknum() == 522 || tk.getToknum() == 61)
							tk=tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD){
							screenAbsLineVar = localVariableNameGet();
						}else
							throw new UnexpectedTokenException(tk, error);
					}else if(tk.getToknum() == 337 || tk.getToknum() == 333 ||
									 tk.getToknum() == 635 || tk.getToknum() == 634){
						if((tk=tm.getToken()).getToknum() == 596)
							tk=tm.getToken();
						if(tk.getToknum() == 522 || tk.getToknum() == 61)
							tk=tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD){
							screenAbsColumnVar = localVariableNameGet();
						}else
							throw new UnexpectedTokenException(tk, error);
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				case 721:
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						sizeVar = localVariableNameGet();
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				// 633 is accepted only when 574 follows it.
				case 633:
					if((tk=tm.getToken()).getToknum() == 574){
						if((tk=tm.getToken()).getToknum() == 522 || tk.getToknum() == 61)
							tk=tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD){
							popupMenuVar = localVariableNameGet();
						}else
							throw new UnexpectedTokenException(tk, error);
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				case 491:
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						colorForeVar = localVariableNameGet();
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				case 335:
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						colorVar = localVariableNameGet();
					}else
						throw new UnexpectedTokenException(tk, error);
					break;
				// 773 is always rejected here as a syntax error.
				case 773:
					throw new GeneralErrorException(E_SYNTAX_ERROR, 4, tk, tk.getWord(), error);
				case 826:
					if((tk=tm.getToken()).getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						visibleVar = localVariableNameGet();
					}else
						throw new UnexpectedTokenException(tk, error);
				break;
				case 735:
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD){
							statusVar = localVariableNameGet();
						}else
							throw new UnexpectedTokenException(tk, error);
				break;
				case 789:
					tk=tm.getToken();
					if (tk.getToknum() == 522 || tk.getToknum() == 61)
						tk= tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						titleVar = localVariableNameGet();
					}else
						throw new ExpectedFoundException(tk, error, "literal");
				break;
				default:
					// These three keywords have no token number of their own, so they are matched
					// on their word, ignoring case.
					if(tk.getWord().equalsIgnoreCase("HINT")) {
						tk=tm.getToken();
						if (tk.getToknum() == 522 || tk.getToknum() == 61)
							tk= tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD) {
							hintVar = localVariableNameGet();
						} else
							throw new UnexpectedTokenException(tk, error);
					} else if(tk.getWord().equalsIgnoreCase("LAYOUT")) {
						tk = tm.getToken();
						if (tk.getToknum() == 522 || tk.getToknum() == 61)
							tk= tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD) {
							layoutVar = localVariableNameGet();
						} else
							throw new UnexpectedTokenException(tk, error);
					} else if(tk.getWord().equalsIgnoreCase("PLACEHOLDER")) {
						tk = tm.getToken();
						if (tk.getToknum() == 522 || tk.getToknum() == 61)
							tk = tm.getToken();
						if(tk.getToknum() == USER_DEFINED_WORD) {
							hintVar = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if(GUIControl.windowPropertyNames.contains(tk.getWord())) {
						String propName = tk.getWord();
						tk = tm.getToken();
						if (tk.getToknum() == 522 || tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if(tk.getToknum() == USER_DEFINED_WORD) {
							windowProperties.put(propName, localVariableNameGet());
						} else
							throw new UnexpectedTokenException(tk, error);
					}else{
						// not a window attribute: end of the attribute list
						go=false;
						// Pushing the token back lets the constructor's chaining check see it.
						tm.ungetToken();
					}
				break;
			}//switch(tk.getToknum())
		}
	}


	/**
	 * Returns "" for null, so getCode can append both the variable and the literal form and only
	 * the non-null one shows up. Example: screenLineVar null and screenLineToken 5 give
	 * ".getAtLine(" + "" + the literal's code + ")".
	 */
	private String printVariableName(VariableName obj){
		String Return = "";
		if(obj != null) Return = obj.getCode();
		return Return;
	}


	/**
	 * Needs a handle name whose declaration is a handle, or a screen item with graphicControlType
	 * 19. The target must be an object reference whose type name is exactly
	 * com.veltera.gui.server.CobolGUIJavaBean. Once objVar is set, getCode emits only the object
	 * assignment.
	 */
	private void loadJavaBeanRef() throws GeneralErrorException,
		EndOfProgramException {
		if (name == null) {
			throw new GeneralErrorException(E_TYPE_CLASH, 4, keyWord, keyWord.getWord(), error);
		}
		VariableDeclaration vd = name.getVarDecl();
		if (!(vd.isHandle()) &&
			 !(vd instanceof VariableDeclarationScreen &&
			 ((VariableDeclarationScreen)vd).graphicControlType == 19)) {
			throw new GeneralErrorException(E_TYPE_CLASH, 4, name.getNameToken(),
											name.getName(), error);
		}
		Token tk = tm.getToken();
		if (tk.getToknum() == 522 || tk.getToknum() == 61)
			tk = tm.getToken();
		if (tk.getToknum() != USER_DEFINED_WORD) {
			throw new ExpectedFoundException(tk, error, "literal");
		} else {
			tm.ungetToken();
			objVar = VariableName.getObject(tm, error, parent, pc);
			if (objVar == null) {
				throw new GeneralErrorException(E_OBJECT_EXPECTED, 4, tk, tk.getWord(), error);
			} else if (!objVar.getType().getName().equals(
					"com.veltera.gui.server.CobolGUIJavaBean")) {
				throw new GeneralErrorException(E_TYPE_CLASH, 4, objVar.getNameToken(),
												objVar.getName(), error);
			}
		}
	}

	/**
	 * Numeric literals are converted with the decimal-point-is-comma setting of the token manager;
	 * any other token is emitted as its word.
	 */
	private String printToken(Token obj) {
		String Return = "";
		if (obj != null) {
			if (obj.getToknum() == TK_INTEGER ||
				obj.getToknum() == TK_NUMLITERAL) {
				Return = obj.getCodeFltLiteral(tm.getDecimalPointIsComma());
			} else {
				Return = obj.getWord();
			}
		}
		return Return;
	}


	/**
	 * Produces a line like obj=CobolGUIJavaBean.getObjectRef(handle); from objVar and name.
	 */
	private void getInquireObjCode(StringBuffer Return) {
		Return.append(objVar.getCode());
		Return.append("=CobolGUIJavaBean.getObjectRef(");
		Return.append(name.getCode());
		Return.append(");");
		Return.append(eol);
	}

	/**
	 *	 This method returns the java code  of the INQUIRE verb
	 */
	public String getCode(){
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		// This path returns early, so no endInquire, no child code and no getCodeDebugEnd are
		// emitted.
		if (objVar != null) {
			getInquireObjCode(Return);
			return Return.toString();
		}

		if(inquireType == HND_CONTROL || inquireType == HND_GENERIC){
			Return.append("ScrFactory.getGUIEnviroment().inquireControl");
		}else if(inquireType == 830 || inquireType == HND_WINDOW){
			Return.append("ScrFactory.getGUIEnviroment().inquireWindow");
		}
		// When guictl.sa exists it builds the handle argument, and the flag is true for control
		// and window types. A status variable becomes a second argument.
		if(name != null) {
			Return.append("(");
			if (guictl != null && guictl.sa != null) {
				Return.append(guictl.sa.getCodeName(name,
					inquireType == HND_CONTROL || inquireType == 830 ||
					inquireType == HND_WINDOW)
							  );
			} else {
				Return.append(name.getCode());
			}
			if(statusVar != null){
				Return.append(",");
				Return.append(statusVar.getCode());
			}
			Return.append(")");
		}else if(inquireType == 830){
			if(statusVar != null){
				Return.append("Status(");
				Return.append(statusVar.getCode());
			} else {
				Return.append("(");
			}
			Return.append(")");
		}
		// The 372 form wraps the inquiry in an if that checks that getControl returns non-null for
		// the line/position attribute. The getters below and endInquire are appended to that
		// guarded statement.
		if(inquireType == 372) {
			if (guictl != null && guictl.sa != null) {
				Return.append("if (ScrFactory.getGUIEnviroment().getControl(");
				Return.append(guictl.sa.getScreenAttributeLINEPOSITION());
				Return.append(") != null)"+eol);
				Return.append(parent.getIndent());
				Return.append("   ScrFactory.getGUIEnviroment().inquireControl(ScrFactory.getGUIEnviroment().getControl(");
				Return.append(guictl.sa.getScreenAttributeLINEPOSITION());
				Return.append("))");
				Return.append(guictl.getGraphicalScreenCodeTail(keyWord, ".get", false, false, true));
			}

		} else if(guictl != null){
			Return.append(guictl.getGraphicalScreenCodeTail(keyWord, ".get"));
		}
		// AT line and column getters are skipped for 372, because there the position selects the
		// control.
		if(inquireType != 372){
			if(screenLineVar != null || screenLineToken != null){
				Return.append(".getAtLine(");
				Return.append(printVariableName(screenLineVar));
				Return.append(printToken(screenLineToken));
				Return.append(")");
			}

			if(screenColumnVar != null || screenColumnToken != null){
				Return.append(".getAtColumn(");
				Return.append(printVariableName(screenColumnVar));
				Return.append(printToken(screenColumnToken));
				Return.append(")");
			}
		}
		if(screenAbsLineVar != null){
			Return.append(".getScreenLine(");
			Return.append(printVariableName(screenAbsLineVar));
			Return.append(")");
		}
		if(screenAbsColumnVar != null){
			Return.append(".getScreenColumn(");
			Return.append(printVariableName(screenAbsColumnVar));
			Return.append(")");
		}

		if(sizeVar != null){
			Return.append(".getColumns(");
			Return.append(printVariableName(sizeVar));
			Return.append(")");
		}
		if(linesVar != null){
			Return.append(".getLines(");
			Return.append(printVariableName(linesVar));
			Return.append(")");
		}
		if(colorVar != null){
			Return.append(".getColor(");
			Return.append(printVariableName(colorVar));
			Return.append(")");
		}
		if(colorBackVar != null){
			Return.append(".getColorBackground(");
			Return.append(printVariableName(colorBackVar));
			Return.append(")");
		}
		if(colorForeVar != null){
			Return.append(".getColorForeground(");
			Return.append(printVariableName(colorForeVar));
			Return.append(")");
		}
		if(classVar != null){
			Return.append(".getClassType(");
			Return.append(printVariableName(classVar));
			Return.append(")");
		}
		if(titleVar != null){
			Return.append(".getTitle(");
			Return.append(printVariableName(titleVar));
			Return.append(")");
		}
		if(hintVar != null) {
			Return.append(".getToolTipText(");
			Return.append(hintVar.getCode());
			Return.append(")");
		}
		if(layoutVar != null) {
			Return.append(".getDockInfo(");
			Return.append(layoutVar.getCode());
			Return.append(")");
		}
		// HashMap order, so the getWindowProperty calls come out in no fixed order.
		for (String propName: windowProperties.keySet()) {
			Return.append(".getWindowProperty(\"" + propName + "\", ");
			Return.append(printVariableName((VariableName) windowProperties.get(propName)));
			Return.append(")");
		}
		if(visibleVar != null){
			Return.append(".getVisible(");
			Return.append(printVariableName(visibleVar));
			Return.append(")");
		}
		if(popupMenuVar != null){
			Return.append(".getPopupMenu(");
			Return.append(printVariableName(popupMenuVar));
			Return.append(")");
		}
		if(layoutManagerVar != null){
			Return.append(".getLayoutManager(");
			Return.append(printVariableName(layoutManagerVar));
			Return.append(")");
		}

		// endInquire ends this statement; each chained child then appends its own complete code,
		// with its own indent and endInquire.
		Return.append(".endInquire();"+eol);
		if(child.size() > 0){
			Inquire ctl;
			for(ListIterator ctlLI = child.listIterator(0);
				ctlLI.hasNext();){
				ctl = (Inquire)ctlLI.next();
				Return.append(ctl.getCode());
			}
		}

		getCodeDebugEnd(Return);
		return Return.toString();
	}

	/*
	 * Nothing to check.
	 */
	public void checkPerform()
		throws GeneralErrorException
	{
	}

	/**
	 ** Loads the attributes of an INQUIRE on a control.
	 */
		public void loadInquireControl(GUIControl guictl) throws
		GeneralErrorException,
        EndOfProgramException{
        // Handles 600 (object reference), 324 (class) and 735 (status) here. Any other token goes
        // to guictl.tokenIsAttrScreen, and the loop stops when that returns false or when getToken
        // returns null.
        Token tk;
        boolean go =true;
        while(go && (tk=tm.getToken()) != null){
            switch(tk.getToknum()){
				case 600:
					loadJavaBeanRef();
					break;
				case 324:{
					tk=tm.getToken();
					if (tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						classVar = localVariableNameGet();
					}else
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
                } break;
				case 735: {
					tk=tm.getToken();
					if(tk.getToknum() == 522 || tk.getToknum() == 61)
						tk=tm.getToken();
					if(tk.getToknum() == USER_DEFINED_WORD){
						statusVar = localVariableNameGet();
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
					}
				} break;
                default:
                    // The token is pushed back after the call whatever it returns, so on false the
                    // caller sees it next.
                    go = guictl.tokenIsAttrScreen(tk, tm);
					tm.ungetToken();
                    break;
            }
        }
				
	}
}
