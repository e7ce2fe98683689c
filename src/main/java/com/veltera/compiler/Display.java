/*
 * Parses one COBOL DISPLAY statement from the token stream and later turns it into Java source
 * text for the runtime screen, console and HTTP factories. The constructor reads the first token
 * and picks a display type: a window, box, line, tool bar, message box, screen size, GUI control,
 * CGI form or a list of source items with an optional UPON target. It then fills fields and a
 * ScreenAttribute through loadDisplayToken or displayMessage. Any item that follows is parsed by a
 * nested Display kept in child. getCode reads those fields and emits builder-style calls,
 * recursing into children, and check validates the parsed expressions, variables and children.
 */
package com.veltera.compiler;

import com.veltera.rts.AcceptException;
import com.veltera.rts.DisplayException;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Map;
import java.util.Vector;

/**
 * Statement node for DISPLAY. Parsing happens entirely in the constructor, so every field below is
 * final once construction returns, and getCode and check only read them.
 */
public class Display extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Display-type codes stored in displayType. The value 0 means no branch chose a type: a
	 * chained child whose type stays 0 is dropped, and the post-parse code skips child chaining
	 * for it.
	 */
	static final int DISPLAY_SRC_ITEM = 1;
	static final int DISPLAY_SCREEN_NAME = 2;
	static final int DISPLAY_WINDOW = 3;
	static final int DISPLAY_SCREEN_SIZE = 4;
	static final int DISPLAY_LINE = 5;
	static final int DISPLAY_BOX = 6;
	static final int DISPLAY_UPON_WINDOW_TITLE = 7;
	static final int DISPLAY_SRC_ITEM_ANSI = 9;
	static final int DISPLAY_UPON_GLOBAL_TITLE = 10;
	static final int DISPLAY_FLOATING_WINDOW = 11;
	static final int DISPLAY_INITIAL_WINDOW = 12;
	static final int DISPLAY_TOOL_BAR = 13;
	static final int DISPLAY_CONTROL_TYPE_NAME = 14;
	static final int DISPLAY_MESSAGE_BOX = 15;
	/**
	 * Not assigned to displayType by the parser; typeItemName returns it to classify an UPON
	 * target or handle as a control-like item.
	 */
	static final int DISPLAY_EXTERNAL_FORM_ITEM = 16;
	static final int DISPLAY_UPON_ENVIRONMENT_NAME = 17;
	static final int DISPLAY_ASSEMBLY_NAME = 18;
	static final int DISPLAY_UPON_SYS = 19;
	static final int DISPLAY_DOCKING_WINDOW = 20;
	static final int DISPLAY_DOCKABLE_WINDOW = 21;
	static final int DISPLAY_CGI = 22;
	static final int DISPLAY_MDI_PARENT_WINDOW = 23;
	static final int DISPLAY_MDI_CHILD_WINDOW = 24;
	static final int DISPLAY_NOTIFICATION_WINDOW = 25;

	/**
	 * Holds at most one nested Display per instance, because each constructor adds only its own
	 * childelem. Three chained items therefore form a chain of depth two rather than a flat list.
	 */
	LinkedList child= new LinkedList();
	/**
	 * Mixed list of VariableName references and literal Tokens, in source order; code generation
	 * tells them apart with instanceof.
	 */
	Vector args = new Vector();
	Expression exprColor;
	/**
	 * Most recently parsed chained item; also appended to child when its displayType is non-zero.
	 */
	Display childelem;
	/**
	 * Set only when the statement starts with a GUI control keyword; getCode then emits code from
	 * its guictl instead of from args.
	 */
	VariableDeclarationScreen vardeclscr;
	
	//Options
	//for graphical GUI
	Token windowType;
	/**
	 * Set when the optional token 502 follows a floating or initial window keyword; emitted as
	 * setGraphical(true).
	 */
	boolean isGraphical;
	boolean isMessage;
	/**
	 * isscreenname is true when the displayed item resolves to a screen declaration, and it also
	 * stops the source-item loop. isuponscreenname is true when the UPON target is a screen,
	 * paired with vUponScreenNameHandle.
	 */
	boolean isscreenname,isuponscreenname;
	VariableName vUponScreenNameHandle;
	
	boolean attrErase;
	ScreenAttribute sa;
	VariableName vUponHandle;
	/**
	 * Token that follows UPON in the title form (487, 498 or 830). getScreenCode emits
	 * displayTitle for 498 or 487 and a sub-window setTitle otherwise.
	 */
	Token glFl;
	/**
	 * The UPON flags are mutually exclusive in practice because only one mnemonic or keyword
	 * follows UPON, and getCode tests them in order: error stream, output stream, command line,
	 * environment name, environment value.
	 */
	boolean uponSysOut;
	boolean uponSysErr;
	boolean uponCommandLine;
	boolean uponEnvName;
	boolean uponEnvVal;
	boolean flush;

	/**
	 * Filled only by the default branch of loadDisplayToken, and only for environment-name,
	 * environment-value or screen-size targets. getCode then wraps the call in try/catch through
	 * addOnNotException.
	 */
	BlockException onException;
	Block notOnException;

	boolean isModal;
	boolean isModeless;
	Token linkOrBindToken;

	Expression screenLineExpr,screenColumnExpr;
	VariableName controlFontName;
	Token labelOffsetToken;
	VariableName labelOffsetName;	
	Token massUpdateToken;
	VariableName massUpdateName;
	VariableName cellSizeVar;
	Token cellSizeToken;
	VariableName cellHeightVar;
	Token cellHeightToken;
	VariableName cellWidthVar;
	Token cellWidthToken;
	/**
	 * Control-based cell sizing: the control name and font declaration name come from the cell
	 * clause, for use when no variable or integer was given.
	 */
	String cellSizeControl,cellSizeFont;
	String cellHeigthFont,cellWidthFont;
	String cellHeightFont,cellWidthControl;
	String cellHeightControl;
	/**
	 * SEPARATE and OVERLAPPED flags per cell dimension; at most one of each pair is set, and
	 * SEPARATE wins in the generated call.
	 */
	boolean cellSizeSeparate,cellSizeOverlapped;
	boolean cellHeightSeparate,cellHeightOverlapped;
	boolean cellWidthSeparate,cellWidthOverlapped;
	
	boolean eraseBlankScreen;	
	VariableName titleVar;
	Token titleToken;
	
	boolean userGray,userWhite;
	boolean userColors,boxed;
	boolean shadow;
	boolean titleBar;
	Token titlePositionTB,titlePosition;
	boolean withSystemMenu,withNoScroll,withNoWrap;
	boolean withNoAdvancing;
	boolean autoresize,autominimize,resizable,moveable;
	boolean undecorated,multiline,noClose;
	boolean sizesInCells,linesInCells;
	
	VariableName minSizeVar;Token minSizeToken;
	VariableName maxSizeVar;Token maxSizeToken;
	VariableName minLinesVar;Token minLinesToken;
	VariableName maxLinesVar;Token maxLinesToken;
	/**
	 * Keys are window property words, a word plus "-RGB", or the NOTIF-* keys of notification
	 * windows. Values are Tokens or VariableNames. getScreenCode walks this HashMap, so the order
	 * of setWindowProperty calls is the map's iteration order, not the source order.
	 */
	Map<String, Object> windowProperties = new HashMap<String,Object>();
	Expression exprControlValue;
	VariableName layoutMgrVar;

	VariableName popupMenuVar;
	Token popupMenuToken;
	
	VariableName popupAreaVar;
		
	boolean controlsUncropped;
	
	VariableName actionVar;
	Token actionTok;
	/**
	 * Cleared on chained children so that only the outermost Display writes the debug prologue and
	 * epilogue around the whole chain.
	 */
	boolean checkDebug=true;
	
	VariableName typeVar,iconVar,defaultVar,givingVar;
	VariableName layoutVar;
	Token layoutToken;
	private VariableName vIconHandle;
	private Token bufferizableToken;
	private VariableName bufferizableName;
	Token typeToken, iconToken,defaultToken;
	/**
	 * One of the DISPLAY_* codes, or 0 while nothing has been chosen.
	 */
	private int displayType;
	private VariableDeclarationScreen nameDecl;
	/**
	 * True after token 428 was consumed, or for environment targets. It suppresses chaining
	 * further items into this statement.
	 */
	private boolean endDisplay;
	/**
	 * Only 80 or 132 survive parsing; anything else raises E_INVALID_VALUE.
	 */
	private int screenSize;
	/**
	 * Read once per instance from the -wd2 and -whttp options; they only control warning output,
	 * never what is parsed.
	 */
	private boolean guiWd2UnsupportedLog;
	private boolean httpUnsupportedLog;
	private VariableName vFont;
	private boolean attrFORE_RGB;
	private boolean attrBACK_RGB;
	private Expression exprBackgroundColor;
	private Expression exprForegroundColor;
	private VariableName cgiVar;
	private VariableName wcbVar;
	/**
	 * Set when a message box has a timeout clause. Exactly one of tk_timeout or vn_timeout is then
	 * non-null, and getMessageCode relies on this.
	 */
	private boolean beforeTime;
	Token tk_timeout;
	VariableName vn_timeout;


	/* Constructor */
	public Display(Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		// Entry point for a fresh statement; delegates with no preceding Display.
		this(null, kw, par, p, t, err);
	}

	/**
	 * Parses the whole statement. The labelled block picks a form from the first token. After it
	 * come the environment exception clauses, the optional terminator, the numeric-handle check
	 * for controls, the HTTP warning and finally recursive parsing of a following item into child.
	 * A CGI item returns early and skips all of the post-processing.
	 */
	public Display(Display prec, Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		allowAllLitGen=false;
		// Option presence alone matters; the values are never inspected.
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
		httpUnsupportedLog = pc.getOption("-whttp") != null;
		
		Token tk;
		int st;

		// Label used by the UPON command-line, environment and screen-name paths to skip title
		// parsing and attribute loading with break parse.
		parse: {
		tk = tm.getToken();
		// Four window keywords share this path. Token 487 selects DISPLAY_FLOATING_WINDOW and the
		// other three select DISPLAY_INITIAL_WINDOW; token 830 must follow, optionally preceded by
		// 502.
		if (tk.getToknum() == 487 ||
				tk.getToknum() == 527 ||
				tk.getToknum() == 523 ||
				tk.getToknum() == 732) {
			// floating or initial window
			pc.notSupportedInVCobol("DISPLAY ");
			windowType = tk;
			if (tk.getToknum() == 487) {
				displayType = DISPLAY_FLOATING_WINDOW;
			} else {
				displayType = DISPLAY_INITIAL_WINDOW;
			}
			tk = tm.getToken();
			if (tk.getToknum() == 502) {
				isGraphical = true;
				tk = tm.getToken();
			}
			if (tk.getToknum() != 830) {
				throw new UnexpectedTokenException(tk, error);
			}
			pc.useScreen=true;
			// gct 100 rather than -1 lets loadDisplayToken parse a color clause (tokens 335/336)
			// as an expression instead of stopping at it.
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
			loadDisplayToken(sa,100);
		} else if ((st = getSpecialWindowType(tk.getWord())) > 0) {
			// Special window type
			pc.notSupportedInVCobol("DISPLAY ");
			if (guiWd2UnsupportedLog) {
				error.print(W_UNSUPPORTED_FROM_WD2, 2,
						tk, tk.getWord().toUpperCase()+" in DISPLAY command");
			}
			windowType = tk;
			displayType = st;
			tk = tm.getToken();
			if (tk.getToknum() != 830) {
				throw new UnexpectedTokenException(tk,error);
			}
			pc.useScreen=true;
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
			loadDisplayToken(sa,100);
		} else if (tk.getToknum() == 830 ||
				tk.getToknum() == 740 ||
				tk.getToknum() == 633 ||
				tk.getToknum() == 309 ||
				tk.getToknum() == 560) {
			pc.notSupportedInVCobol("DISPLAY ");
			pc.useScreen=true;
			windowType = tk;
			if (tk.getToknum() == 309) {
				displayType = DISPLAY_BOX;
			} else if (tk.getToknum() == 560) {
				displayType = DISPLAY_LINE;
			} else {
				displayType = DISPLAY_WINDOW;
				if (guiWd2UnsupportedLog) {
					error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, 
							tk.getWord().toUpperCase()+" in DISPLAY command");
				}
				// Token 633 takes a mandatory variable into wcbVar. Both 633 and 740 then swap
				// windowType for a new token numbered 830 with word WINDOW, so getCode and
				// getScreenCode take the ordinary 830 window paths.
				if (tk.getToknum() == 633) {
					wcbVar = VariableName.get(tm, error, pc);
					if (wcbVar == null) {
						tk = tm.getToken();
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4,
								keyWord, tk.getWord(), error);
					}
					tk = new Token(830, "WINDOW", 0, 0, null);
					windowType = tk;
				} else if (tk.getToknum() == 740) {
					tk = new Token(830, "WINDOW", 0, 0, null);
					windowType = tk;
				}
				// An optional UPON (813) names a parent handle. Its declaration is looked up and
				// attached now so that code generation can call getCode on it; without 813 the
				// token is pushed back for attribute parsing.
				if ((tk = tm.getToken()).getToknum() == 813) {
					vUponHandle = VariableName.get(tm, error, null, pc, false, true, true, true);
					if (vUponHandle != null) {
						VariableDeclaration vd = pc.getVar(vUponHandle, false);
						vUponHandle.setVarDecl(vd);
					}
				} else {
					tm.ungetToken();
				}
			}
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
			loadDisplayToken(sa,100);
			// a line needs at least a size or a lines attribute
			if (displayType == DISPLAY_LINE && 
					! sa.haveSizeAttribute() &&
					! sa.haveLinesAttribute()) {
				throw new GeneralErrorException(E_MISSING_SIZE_OR_LINES, 4, keyWord, 
						new String(""), error);
			}
		} else if (tk.getToknum() == 606) {
			pc.notSupportedInVCobol("DISPLAY ");
			if (guiWd2UnsupportedLog) {
				error.print(W_UNSUPPORTED_FROM_WD2, 2,
						tk, tk.getWord().toUpperCase()+" in DISPLAY command");
			}
			displayType = DISPLAY_SRC_ITEM;
			pc.useScreen=true;
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
			loadDisplayToken(sa,-1);
		} else if (tk.getToknum() == 792) {
			pc.notSupportedInVCobol("DISPLAY ");
			displayType = DISPLAY_TOOL_BAR;
			windowType = tk;
			pc.useScreen=true;
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
			loadDisplayToken(sa,100);
		} else if (tk.getToknum() == 576) {
			pc.notSupportedInVCobol("DISPLAY ");
			/* message box */
			displayType = DISPLAY_MESSAGE_BOX;
			isMessage = true;
			pc.useScreen=true;
			tk = tm.getToken();
			if (tk.getToknum() == 309) {
				tk = tm.getToken();
			}
			displayMessage();
		} else if (tk.getToknum() == 698) {
			pc.notSupportedInVCobol("DISPLAY ");
			displayType = DISPLAY_SCREEN_SIZE;
			pc.useScreen=true;
			tk = tm.getToken();
			if (tk.getToknum() == 721) {
				tk = tm.getToken();
			}
			if (tk.getToknum() != TK_INTEGER) {
				throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, keyWord, tk.getWord(), error);
			}
			// If the integer text does not parse, screenSize stays 0 and the 80/132 check below
			// reports E_INVALID_VALUE on the same token.
			try {
				screenSize = Integer.parseInt(tk.getAsInt());
			} catch (NumberFormatException ignore) {
			}
			if (screenSize != 132 && screenSize != 80) {
				throw new GeneralErrorException(E_INVALID_VALUE, 4, keyWord, tk.getWord(), error);
			}
			/* exception clauses */
			tk = tm.getToken();
			if (tk.getToknum() != 607 && tk.getToknum() != 592) {
				tm.ungetToken();
			} else {
				tm.ungetToken();
				sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
				loadDisplayToken(sa,-1);
			}
		} else if (isDisplayControl(tk)) {
			pc.notSupportedInVCobol("DISPLAY ");
			if (guiWd2UnsupportedLog && "RIBBON".equals(tk.getWord())) {
				error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, tk.getWord());
			}
			displayType = DISPLAY_CONTROL_TYPE_NAME;
			tm.ungetToken();
			vardeclscr = new VariableDeclarationScreen(pc, tm, error, tk);
			pc.loadVariable(vardeclscr);
		} else if (tk.getToknum() == 40 &&
				pc.getOption("-cms") != null) {
			if (guiWd2UnsupportedLog) {
				error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, "DISPLAY");
			}
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
			sa.msLocate();
			displayType = DISPLAY_SRC_ITEM;
			tk = tm.getToken();
			if (tk.getToknum() == 461) {
				/* EOS */
				sa.setAttrERASE_EOS(true);
			} else {
				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					// May be a VariableName
					VariableName vn = VariableName.getAny(tm, error, parent, pc); 
					MyClass type;
					// check if it is a void variable
					if ((type = vn.getType()) != null && type.getName().equals("void")) {
						throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, 4, keyWord, vn.getName(), error);
					}
					args.addElement(vn);
				} else if (tk.getToknum() == TK_ALPHALITERAL ||
						tk.getToknum() == TK_INTEGER ||
						tk.getToknum() == TK_NUMLITERAL) {
					args.addElement(tk);
				} else {
					throw new UnexpectedTokenException(tk, error);
				}
				int gct = -1;
				/* Screen display attributes */
				sa.loadScreenAttribute(tm, kw, -1, isscreenname);
				loadDisplayToken(sa,-1);
			}
		} else {
			// a source variable list
			Vector wd2TokenWarning=null;
			if (guiWd2UnsupportedLog) {
				wd2TokenWarning=new Vector();
			}
			int tokread = 0;
			tm.ungetToken();
			// The loop stops on the first token that cannot start an item, leaving it in tk for
			// the UPON test. It also stops once an item turned out to be a screen, without reading
			// a further token.
			while (!isscreenname && ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD ||
					tk.getToknum() == TK_ALPHALITERAL ||
					tk.getToknum() == TK_INTEGER ||
					tk.getToknum() == TK_NUMLITERAL) ) {
				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					// May be a VariableName
					VariableName vn = VariableName.getAny(tm, error, parent, pc); 
					MyClass type;
					// check if it is a void variable
					if ((type = vn.getType()) != null && type.getName().equals("void")) {
						throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, 4, keyWord, vn.getName(), error);
					}
					// An external-form variable makes the whole statement a CGI display and
					// returns at once. Later items, END-DISPLAY and attribute clauses are not read
					// here.
					if (vn.getVarDecl().isExternalForm()) {
						// External form
						displayType = DISPLAY_CGI;
						cgiVar = vn;
						return;
					}
					isscreenname = isScreenName(vn);
					args.addElement(vn);
				} else {
					args.addElement(tk);
					displayType = DISPLAY_SRC_ITEM;
				}
				if (!isscreenname && guiWd2UnsupportedLog) {
					wd2TokenWarning.addElement(tk);
				}
			}
			// A screen name that follows other items is removed from args and the flag cleared, so
			// the statement stays a source list. A lone screen name instead reads the next token
			// so the UPON test can see it.
			if (isscreenname) {
				displayType = DISPLAY_SCREEN_NAME;
				if (args.size()>1) {
					args.remove(args.lastElement());
					isscreenname = false;
				} else {
					tk = tm.getToken();
				}
			}
			// UPON target. Token 339 means the command line, token 367 means the output stream,
			// and a user word is first mapped through the program's special-names mnemonics, so an
			// alias of SYSOUT behaves like SYSOUT.
			if (tk.getToknum() == 813) {
				Token tk1 = tm.getToken();
				if (tk1.getToknum() == 339) {
					uponCommandLine = true;
				} else if (tk1.getToknum() == USER_DEFINED_WORD) {
					String word = pc.getMnemonicSystem(tk1.getWord());
					// Example: a mnemonic mapped to SYSOUT-FLUSH sets uponSysOut and flush, and
					// the generated displayUponSysOut call receives true as its flush argument.
					if (word.equalsIgnoreCase("SYSOUT") ||
							word.equalsIgnoreCase("SYSLST") ||
							word.equalsIgnoreCase("SYSLIST") ||
							word.equalsIgnoreCase("CONSOLE")) {
						uponSysOut = true;
					} else if (word.equalsIgnoreCase("SYSOUT-FLUSH")) {
						uponSysOut = true;
						flush = true;
					} else if (word.equalsIgnoreCase("SYSERR") ||
							word.equalsIgnoreCase("SYSPUNCH") ||
							word.equalsIgnoreCase("SYSPCH") ) {
						uponSysErr = true;
					} else if (word.equalsIgnoreCase("ENVIRONMENT-NAME") ||
							word.equalsIgnoreCase(tm.getEnvName())) {
						uponEnvName = true;
					} else if (word.equalsIgnoreCase("ENVIRONMENT-VALUE") ||
							word.equalsIgnoreCase(tm.getEnvValue())) {
						uponEnvVal = true;		  
					} else {
						// Check if this item is a screen
						TokenManager.Marker mkl = tm.getMarker();
						tm.setMarker(mkl);
						tm.ungetToken();
						vUponScreenNameHandle = VariableName.get(tm, error, null, pc, false, true, false, true);
						int displayUponType = -1;
						if (vUponScreenNameHandle != null) {
							try {
								displayUponType = typeItemName(vUponScreenNameHandle);
							} catch (GeneralErrorException e) {
								// do Nothing
							}
						}
						// if is a screen and upon screen
						if (vUponScreenNameHandle != null &&
								(displayUponType == -1 ||
								 displayUponType != DISPLAY_EXTERNAL_FORM_ITEM &&
								 displayUponType != DISPLAY_SRC_ITEM) &&
								(isuponscreenname = isScreenName(vUponScreenNameHandle))) {
							VariableDeclaration vd = pc.getVar(vUponScreenNameHandle, false);
							vUponScreenNameHandle.setVarDecl(vd);
						} else {
							tm.rewindToMarker(mkl);
						}
					}
				} else if (tk1.getToknum() == 367) {
					uponSysOut = true;
				} 
				// These targets need no title or screen-attribute parsing; exception clauses for
				// environment targets are read after the labelled block.
				if (uponCommandLine || uponEnvName ||
						uponEnvVal || isuponscreenname) {
					break parse;
				}
				// For output and error streams the next token is read into tk so the title test
				// below fails (tk is no longer 813). For other targets the token is pushed back.
				if (uponSysOut || uponSysErr) {
					displayType = DISPLAY_UPON_SYS;
					tk = tm.getToken();
				} else {
					tm.ungetToken();
				}
			}
			// Title form: one item followed by UPON. tokread counts every token consumed here, so
			// a failed match can be undone by pushing back exactly that many tokens.
			if (args.size() == 1 && !isscreenname && !isuponscreenname &&
					tk.getToknum() == 813) {
				boolean floating=false;
				boolean ok = true;
				windowType = tk;
				tk = tm.getToken();
				tokread++;
				if( tk.getToknum() == 487) {
					floating=true;
					glFl=tk;	
					tk = tm.getToken();
				} else if( tk.getToknum() == 498) {
					glFl=tk;
					tk = tm.getToken();
				} else if( tk.getToknum() == 830) {
					glFl=tk;
					tk = tm.getToken();
				} else {
					ok = false;	
				}
				// Global or floating title: an optional 830, a handle variable for the floating
				// variant, then 789 is required. Example: UPON with 498 and 789 succeeds with
				// tokread 3.
				if (glFl != null && (glFl.getToknum() == 498 ||
						glFl.getToknum() == 487)) {
					// FLOATING or GLOBAL title
					if (ok) {
						tokread++;
						if( tk.getToknum() == 830) {
							tk = tm.getToken();
						} else if (glFl.getToknum() != 498 &&
								glFl.getToknum() != 487) {
							ok = false;	
						}
					}
					if (ok) {
						tokread++;
						if (floating) {
							if( tk.getToknum() == USER_DEFINED_WORD) {
								// May be a VariableName
								tm.ungetToken();
								vUponHandle = VariableName.get(tm, error, null, pc, false, true, true, true);
								if (vUponHandle != null) {
									VariableDeclaration vd = pc.getVar(vUponHandle, false);
									vUponHandle.setVarDecl(vd);
								}
								tk = tm.getToken();
							} else {
								ok = false;
							}
						}
					}
					if (ok ) {
						tokread++;
						if( tk.getToknum() != 789) {
							ok = false;	
						} else {
							displayType = DISPLAY_UPON_GLOBAL_TITLE;
						}
					}
				} else if (ok) { // Title for WINDOW DISPLAY
					tokread++;
					if( tk.getToknum() == 793 ||
							tk.getToknum() == 308) {
						titlePositionTB = tk; 
						tk = tm.getToken();
						tokread++;
					}
					if( tk.getToknum() == 552 ||
							tk.getToknum() == 319 ||
							tk.getToknum() == 693) { 
						titlePosition = tk;
						tk = tm.getToken();
						tokread++;
					}
					if( tk.getToknum() != 789) {
						ok = false;
					} else {
						displayType = DISPLAY_UPON_WINDOW_TITLE;
					}
				}
				// On failure all title state is cleared and tokread returns to 0, so the attribute
				// block below runs. On success tokread stays positive and the attribute block is
				// skipped.
				if (!ok) {
					windowType = null;
					glFl = null;
					while (tokread > 0) {
						tm.ungetToken();
						tokread--;
					}
				}
			}
			if (tokread == 0) {
				// A list of only variables reaches here with displayType 0, so a non-empty list
				// defaults to a plain source display.
				if (displayType==0 && args.size() > 0) {
					displayType = DISPLAY_SRC_ITEM;
				}
				if (displayType != DISPLAY_UPON_SYS &&
						wd2TokenWarning!=null && wd2TokenWarning.size()>0) {
					// WD2-DISPLAY-OBSOLETE
					Token objtk = null;
					for (Enumeration e=wd2TokenWarning.elements();e.hasMoreElements();) {
						objtk = (Token) e.nextElement();
						error.print(W_UNSUPPORTED_FROM_WD2, 2, objtk,
								"character user interface: "+
								objtk.getWord().toUpperCase()+" in DISPLAY command");
					}
					wd2TokenWarning.removeAllElements();
				}
				// Pushes back the token that ended item or UPON parsing (after a rolled-back
				// title, the UPON itself) so that loadScreenAttribute sees it.
				tm.ungetToken();
				sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3);
				// gct is the control type of a parsed control declaration, or -1 when there is
				// none. -1 makes a color clause end loadDisplayToken.
				int gct = (vardeclscr != null && vardeclscr.guictl != null ? vardeclscr.guictl.graphicControlType : -1);
				sa.loadScreenAttribute(tm, kw, gct, isscreenname);
				// An explicit HANDLE clause is rejected for plain items and screen names, and the
				// error points at the handle's name token.
				if (sa.vHandle != null && 
						(displayType == DISPLAY_SRC_ITEM ||
						 displayType == DISPLAY_SRC_ITEM_ANSI || 
						 displayType == DISPLAY_SCREEN_NAME)) {
					throw new UnexpectedTokenException(sa.vHandle.getNameToken(), error);
				}
				loadDisplayToken(sa,gct);
			}
		}
		}
		if (uponEnvName || uponEnvVal) {
			// [NOT] ON EXCEPTION, which loadDisplayToken reads for these targets
			loadDisplayToken(new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 3), -1);
		}
		
		// Token 428 ends the statement and is consumed. Environment targets are treated as ended
		// even without it, so no further item is chained onto them.
		tk = tm.getToken();

		if (tk.getToknum() == 428) {
			endDisplay = true;
		} else {
			if (uponEnvName || uponEnvVal) {
				endDisplay = true;
			}
			tm.ungetToken();
		}

		// A control's handle variable must be numeric and not edited; the error names the handle's
		// generated code.
		if (vardeclscr!=null &&
				vardeclscr.guictl!=null &&
				vardeclscr.guictl.sa!=null &&
				vardeclscr.guictl.sa.vHandle!=null &&
				vardeclscr.guictl.sa.vHandle.getVarDecl()!=null &&
				(! vardeclscr.guictl.sa.vHandle.getVarDecl().isNumeric() ||
				 vardeclscr.guictl.sa.vHandle.getVarDecl().isEdited()) ) {
			throw new GeneralErrorException(E_NUM_VAR_REQUIRED, 4,
					kw, vardeclscr.guictl.sa.vHandle.getCode(), error);     	  
		}
		if (httpUnsupportedLog) {
			if (displayType != DISPLAY_UPON_SYS && !uponEnvName && !uponEnvVal) {
				/* HTTP-API-UNAVAILABLE */
				error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, 
						kw.getWord());
			}
		}
		// Chaining: if the next token can start another item, a nested Display parses it. Only
		// display fields pass this as prec. A child with type 0 is discarded, and a kept child has
		// debug output suppressed.
		if (endDisplay) {
			return;
		} else if (displayType != 0) {
			tk = tm.getToken();
			if ( (tk.getToknum() == USER_DEFINED_WORD ||
					tk.getToknum() == TK_ALPHALITERAL ||
					tk.getToknum() == TK_INTEGER ||
					tk.getToknum() == TK_NUMLITERAL ||
					tk.getToknum() == 606 ||
					tk.getToknum() == 309 ||
					isDisplayControl(tk)) ) {
				tm.ungetToken();
				if (isDisplayField()) {
					childelem = new Display(this, keyWord, parent, pc, tm, error);
				} else {
					childelem = new Display(null, keyWord, parent, pc, tm, error);
				}
				if (childelem.displayType != 0) {
					childelem.checkDebug=false;
					child.add(childelem);
				}
			} else {
				tm.ungetToken();
			}
		}
	}
	/**
	 * Maps the five special window words to their display types by exact, case-sensitive
	 * comparison; any other word yields 0.
	 */
	private int getSpecialWindowType(String word) {
		if ("DOCKING".equals(word)) {
			return DISPLAY_DOCKING_WINDOW;
		} else if ("DOCKABLE".equals(word)) {
			return DISPLAY_DOCKABLE_WINDOW;
		} else if ("MDI-PARENT".equals(word)) {
			return DISPLAY_MDI_PARENT_WINDOW;
		} else if ("MDI-CHILD".equals(word)) {
			return DISPLAY_MDI_CHILD_WINDOW;
		} else if ("NOTIFICATION".equals(word)) {
			return DISPLAY_NOTIFICATION_WINDOW;
		}
		return 0;
	}

	/**
	 * Callers have already consumed the first token of the name, so it is pushed back before
	 * VariableName.get reads the full reference.
	 */
	private VariableName localVariableNameGet()
			throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		return VariableName.get(tm, error, null, pc, true, true, true, true);
	}
	/**
	 * True only when the name resolves to a VariableDeclarationScreen; a null name or an
	 * unresolved declaration gives false.
	 */
	boolean isScreenName(VariableName t) throws GeneralErrorException{
		VariableDeclaration vds=null;
		if (t==null) return false;
		vds=t.getVarDecl();
		if (vds != null && vds instanceof VariableDeclarationScreen) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * CGI displays emit a single HTTPHandler.cgiDisplay call wrapped in debug markers and ignore
	 * children, since a CGI item never parses any. Everything else is generated as a top-level
	 * item.
	 */
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		if (displayType == DISPLAY_CGI) {
			getCodeDebug(Return);
			Return.append(parent.getIndent());
			Return.append("HTTPHandler.cgiDisplay (");
			Return.append(cgiVar.getCode());
			Return.append(");");
			Return.append(eol);
			getCodeDebugEnd(Return);
			return Return.toString();
		}
		Return.append(getCode(false, null));
		return (Return.toString());
	}
	
	/**
	 * Generates this item and then its child chain. For items that are not display fields, the
	 * child list is hidden while this item is emitted, so the emission sees no children and closes
	 * its own call; the list is restored before the children are appended with ischild true.
	 */
	public String getCode(boolean ischild, VariableDeclarationScreen named) {
		Object obj = null;
		StringBuffer Return = new StringBuffer();
		ListIterator ctlLI;
		LinkedList savechild=null;
		boolean saveischild=false;
		if (!isDisplayField()) {
			savechild=child;
			saveischild=ischild;
			child=new LinkedList();ischild=false;
		}
		if (named==null) named=this.nameDecl;
		// obj is still null here, so getScreenCode receives no item name and builds a window or
		// tool-bar call.
		if (windowType != null && windowType.getToknum() == 830) {
			Return.append(getScreenCode((VariableName)obj, ischild));
		} else if (windowType != null && windowType.getToknum() == 792) {
			Return.append(getScreenCode((VariableName)obj, ischild));
		} else if (isMessage) {
			Return.append(getMessageCode());

		} else if (windowType == null && (
				args.size() != 1 || !((obj=args.get(0)) instanceof VariableName)
				|| !isscreenname)) {
			if (vardeclscr != null) {
				Return.append(parent.getIndent());
				if (checkDebug) getCodeDebug(Return);
				ScreenAttribute screenAttr = (vardeclscr.guictl != null) ?
						vardeclscr.guictl.sa : null;
				// For control type 19 with an object reference, the display result is cast and
				// assigned to that reference's declaration.
				if (vardeclscr.graphicControlType == 19 &&
					screenAttr != null && screenAttr.getObjectRef() != null) {
					Return.append(screenAttr.getObjectRef().getVarDecl()
							.getDeclUnivoqueName()+" = (CobolGUIJavaBean)");
				}
				int displayUponType = -1;
				if (vardeclscr.guictl.sa.uponVar!=null){
					try {
						displayUponType = typeItemName(vardeclscr.guictl.sa.uponVar);
					} catch (GeneralErrorException e) {
						// do Nothing
					}
				}
				// When the UPON target is a screen, the result of addToScreen is assigned back to
				// that screen variable; otherwise a plain display call is emitted.
				if (vardeclscr.guictl.sa.isUponVarScreenName()) {
					Return.append(
							 vardeclscr.guictl.sa.getCodeName(vardeclscr.guictl.sa.uponVar,
									 vardeclscr.guictl.sa.vHandle == null ||
									 displayUponType == DISPLAY_EXTERNAL_FORM_ITEM ||
									 displayUponType == DISPLAY_SRC_ITEM)
							 );
					Return.append(" = ScrFactory.getGUIEnviroment().addToScreen(");
				} else {
					Return.append("ScrFactory.getGUIEnviroment().display(");
				}
				if (vardeclscr.guictl.sa.uponVar!=null) {
					Return.append(
							 vardeclscr.guictl.sa.getCodeName(vardeclscr.guictl.sa.uponVar,
									 vardeclscr.guictl.sa.vHandle == null ||
									 displayUponType == DISPLAY_EXTERNAL_FORM_ITEM ||
									 displayUponType == DISPLAY_SRC_ITEM)
							);
					Return.append(", ");
				}
				// Both branches build the same control chain, but only a control with a HANDLE
				// clause gets setHandle.
				if (vardeclscr.guictl.sa.vHandle != null) {
					Return.append(vardeclscr.guictl.getGraphicalScreenCodeHeader(vardeclscr.parent, null));
					Return.append(".setOperationTime(\"DISPLAY\")");
					Return.append(vardeclscr.guictl.getControlStyleScreenCodeTail(".set"));
					Return.append(vardeclscr.guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
					Return.append(".setHandle("+vardeclscr.guictl.sa.vHandle.getCode()+")");     
				} else {
					Return.append(vardeclscr.guictl.getGraphicalScreenCodeHeader(vardeclscr.parent, null));
					Return.append(".setOperationTime(\"DISPLAY\")");
					Return.append(vardeclscr.guictl.getControlStyleScreenCodeTail(".set"));
					Return.append(vardeclscr.guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
				}        
				// A top-level item with chained children, or a chained plain item, gets
				// setNoadvancing(true).
				if ( (!ischild && child.size() > 0) ||
					 (ischild && (displayType == DISPLAY_SRC_ITEM ||
							 displayType == DISPLAY_SRC_ITEM_ANSI))) {
					Return.append(".setNoadvancing(true)");
				}
				Return.append(").endDisplay()");
	
				Return.append(";" + eol);
			} else  if (sa != null && sa.getOne() && displayType != DISPLAY_UPON_SYS) {
				int i=0;
				int argselemwithattribute = args.size(); 
				Return.append(parent.getIndent());
				if (checkDebug) getCodeDebug(Return);
				Enumeration e = args.elements();
				do {
					i++;
					Return.append("ScrFactory.getGUIEnviroment().display(");
					Return.append("ScrFactory.getGUITerminalDisplay(");
					// With an empty args list the do-while still runs once and displays a null
					// terminal item.
					if (!e.hasMoreElements()) {
						Return.append("null");
						Return.append(")");
						Return.append(sa.addAttrHIGH(
								".set", tm.getOptionList().getOption("-vh") != null));
						Return.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
					} else {
						obj = e.nextElement();
						boolean cnlz = false;
						if (obj instanceof Token) {
							Return.append(getCodeLiteral((Token)obj));
							sa.attrALL = ((Token)obj).isAll();
						} else {
							VariableName vn = (VariableName)obj;
							VariableDeclaration vd = vn.getVarDecl();
							// With -cnlz a numeric, non-edited variable is displayed through a new
							// edited field of picture 9(len) filled by setFrom. Example: logic
							// length 5 emits new byte[5], 0, 5 and "9(5)", or
							// Factory.getNotOptmzdMem(5) under -xms.
							cnlz = pc.getOption("-cnlz")!=null &&
								vd.isNumeric() && !vd.isEdited();
							if (cnlz){
								int len = vd.getLogicLen();
								Return.append("\"FILLER\", (BaseGUIControl) null, Factory.getVarNumEdit(");
								if (pc.getOption("-xms")!=null ) {
									Return.append("Factory.getNotOptmzdMem(");
									Return.append(len);
									Return.append(")");
								} else {
									Return.append("new byte[");
									Return.append(len);
									Return.append("]");
								}
								Return.append(", 0, "); Return.append(len);
								Return.append(", false, null, null, null, \"FILLER\", ");
								Return.append(tm.getDecimalPointIsComma());
								Return.append(", \"9("); Return.append(len);
								Return.append(")\")");
							} else {
								Return.append(vn.getCode());
							}
						}
						Return.append(")");
						if (cnlz){
							Return.append(".setFrom(");
							Return.append(((VariableName)obj).getCode());
							Return.append(")");
						}
						Return.append(sa.addAttrHIGH(
								".set", tm.getOptionList().getOption("-vh") != null));
						if (argselemwithattribute == i) {
							// screen attributes only on the last field
							Return.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
						}
					} 
					if ((!ischild && child.size() > 0) || ischild || e.hasMoreElements()) {
						Return.append(".setNoadvancing(true)");
					}
					if(sa.uponVar!=null) {
						Return.append(", ");
						Return.append(sa.uponVar.getCode());
					}
					Return.append(");" + eol);
					if (e.hasMoreElements()) {
						Return.append(parent.getIndent());
					} else {
						break;
					}
				} while (true);
				
			}  else if (displayType == DISPLAY_SCREEN_SIZE) {
				if (onException == null && notOnException == null) {
					Return.append(parent.getIndent());
				} else {
					Return.append("try {");Return.append(eol);
					Return.append(parent.getIndent()+"   ");
				}
				if (checkDebug) getCodeDebug(Return);
				// display con screensize
				Return.append("ScrFactory.getGUIEnviroment().setScreenSize(");
				Return.append(screenSize);
				if (onException != null || notOnException != null) {
					Return.append(", true");
				}
				Return.append(");");
				Return.append(eol);
				Return.append(addOnNotException());
			} else { 
				Return.append(parent.getIndent());
				if (checkDebug) getCodeDebug(Return);
				if (uponSysErr) {
					Return.append("System.err.print");
					if ( (sa != null) && (sa.getAttrNOADVANCING()) ) {
						Return.append(" (");
					} else {
						Return.append("ln (");
					}
				} else if (uponSysOut) {
					// Output-stream and GUI displays pass the three outdd properties ahead of the
					// text, and the output stream also passes flush.
					Return.append("Factory.displayUponSysOut (");
							String[] outdd = pc.getOutddProperty();
							Return.append(outdd[0]);
							Return.append(',');
							Return.append(outdd[1]);
							Return.append(',');
							Return.append(outdd[2]);
							Return.append(',');
					Return.append(flush + ",");
				} else if (uponCommandLine) {
					Return.append("Factory.get().gArgs = " +
							"Factory.displayUponCommandLine (");
				} else if (uponEnvName) {
					if (onException != null || notOnException != null) {
						Return.append("try {");Return.append(eol);
						Return.append(parent.getIndent()+"   ");
					}
					Return.append("Factory.displayUponEnvName(");
				} else if (uponEnvVal) {
					if (onException != null || notOnException != null) {
						Return.append("try {");Return.append(eol);
						Return.append(parent.getIndent()+"   ");
					}
					Return.append("Factory.displayUponEnvValue(");
				} else {
					Return.append("ScrFactory.getGUIEnviroment().display (");
							String[] outdd = pc.getOutddProperty();
							Return.append(outdd[0]);
							Return.append(',');
							Return.append(outdd[1]);
							Return.append(',');
							Return.append(outdd[2]);
							Return.append(',');
				}
				// Items are joined with + behind a leading "" so that the generated Java
				// expression is a string concatenation even when the items are numeric.
				if (args.size() != 0) {
					Return.append("\"\"+");
					Enumeration e = args.elements();
					do {
						obj = e.nextElement();
						if (obj instanceof Token) {
							Return.append(getCodeLiteral((Token)obj));
						} else {
							Return.append(((VariableName)obj).getCode());
						}
						if (e.hasMoreElements()) {
							Return.append("+");
						} else break;
					} while (true);
					// A trailing false marks no advancing, either because NO ADVANCING was written
					// or because this item is part of a chain; the error stream is excluded since
					// print already avoids the newline.
					if ( ! uponSysErr  && 
							sa != null && sa.getAttrNOADVANCING() ) {
						//DISP_NO_ADV_CODE
						Return.append(", false");
					} else if ( (! uponSysErr  && ! uponSysOut)
							&& (
							(!ischild && child.size() > 0) || 
							(ischild))) {
						//DISP_NO_ADV_CODE
						Return.append(", false");
					}
					// Environment targets pass whether exception clauses exist and omit the line
					// end, because addOnNotException continues the statement.
					if ( (uponEnvName || uponEnvVal)) {
						if (onException == null &&
								notOnException == null) {
							Return.append(", false"); 
						} else {
							Return.append(", true"); 
						}
						Return.append(");");
					} else {
						Return.append(");" + eol);
					}
				} else {
					Return.append("\"\");" + eol);
				}
				if ( (uponEnvVal || uponEnvName) ) {
					Return.append(addOnNotException());
				}
			}
		} else {
			// Screen-name path: obj already holds the single argument. A literal is turned into a
			// VariableName carrying its literal code so that getScreenCode can treat both the
			// same.
			if (args.size() == 1 && obj==null) {
				if (args.get(0) instanceof VariableName) {
					obj = args.get(0);
				} else {
					obj = new VariableName(tm.getCodeLiteral((Token)args.get(0)));
				}
			}
			Return.append(getScreenCode((VariableName)obj, ischild));
		}
		if (!isDisplayField()) {
			child=savechild;ischild=saveischild;
		}
		if (child.size() > 0) {
			ctlLI = child.listIterator(0);
			while (ctlLI.hasNext()) {
				Display ctl = (Display) ctlLI.next();
				Return.append(ctl.getCode(true, named));
			}
		}
		if (checkDebug) getCodeDebugEnd(Return);
		return (Return.toString());
	}
	/**
	 * Closes the try opened by the caller. The NOT ON EXCEPTION block goes inside the try after
	 * the call, so it runs only when nothing was thrown. The catch type is DisplayException for
	 * screen size and AcceptException otherwise, and a missing ON block leaves an empty catch.
	 * With neither block, nothing is returned.
	 */
	private String addOnNotException() {
		StringBuffer Return = new StringBuffer();
		Return.append("");
		if (notOnException != null) {
			Return.append(parent.getIndent()+"   ");
			Return.append(notOnException.getCode());
			Return.append(eol);
		}
		if (onException != null || notOnException != null) {
			Return.append(parent.getIndent());
			if (displayType == DISPLAY_SCREEN_SIZE) {
				Return.append("} catch (DisplayException ");
			} else {
				Return.append("} catch (AcceptException ");
			}
			Return.append(parent.getExceptName());
			Return.append(")");
			if (onException != null) {
				Return.append(onException.getCode());
			} else {
				Return.append("{ }");
			}
			Return.append(eol);
		}
		return Return.toString();
	}
	/**
	 * Checks the expressions and the screen attribute or control first, then every variable
	 * argument, then the chained children recursively.
	 */
	public void check() throws GeneralErrorException {
		check(parent.parent);
		Enumeration e = args.elements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			if (o instanceof VariableName) {
				((VariableName)o).check();
			}
		}
		if (child.size() > 0) {
			Display ctl;
			ListIterator ctlLI = child.listIterator(0);
			while (ctlLI.hasNext()) {
				ctl = (Display) ctlLI.next();
				ctl.check();
			}
		}
	}
	private boolean isFloating() {
		if (windowType == null) return false;
		return (windowType.getToknum() == 487);
	}
	/**
	 * Reads clauses until one is not recognised. Recognised clauses set fields or window
	 * properties. An unrecognised token goes to sa.tokenIsAttrScreen, whose answer decides whether
	 * the loop continues, and the token manager is stepped back one token after that call.
	 */
	private void loadDisplayToken(ScreenAttribute sa, int gct)
			throws GeneralErrorException, EndOfProgramException {
		boolean go = true;
		Token tk;
		if (isFloating()) {
			eraseBlankScreen = true;
		}
		while (go && (tk=tm.getToken()) != null) {
			go = true;
			switch (tk.getToknum()) {
				case 287:
					autominimize = true;
					break;
				case 288:
					if (guiWd2UnsupportedLog) {
						/* WD2-DISPLAY-OBSOLETE */
						error.print(W_UNSUPPORTED_FROM_WD2, 2,
								tk, tk.getWord().toUpperCase()
								+" in DISPLAY command");
					}
					autoresize = true;
					break;
				// Timeout is accepted only for notification windows, as 299 then 787 then an
				// integer or a variable; it is stored under NOTIF-TIMEOUT.
				case 299:
					// notification timeout
					if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
						tk = tm.getToken();
						if (tk.getToknum() == 787) {
							tk = tm.getToken();
							if (tk.getToknum() == TK_INTEGER) {
								windowProperties.put("NOTIF-TIMEOUT", tk);
							}else if (tk.getToknum() == USER_DEFINED_WORD) {
								windowProperties.put("NOTIF-TIMEOUT", localVariableNameGet());
							} else {
								throw new UnexpectedTokenException(tk, error);
							}
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				// Both forms require 791 then 783. getScreenCode emits setLinkToThread for 562 and
				// setBindToThread for 302.
				case 302:
				case 562:
					linkOrBindToken = tk;
					if ((tk = tm.getToken()).getToknum() == 791) {
						if ((tk = tm.getToken()).getToknum() != 783) {
							throw new UnexpectedTokenException(tk, error);
						}
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				// For notification windows the token is rewritten into an alphanumeric literal by
				// quoting its word, so printToken emits it as a Java string; a word W becomes "W".
				// Other windows route the position to sa when one exists.
				case 308:
				case 793:
					if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
						tk.setToknum(TK_ALPHALITERAL);
						tk.setWord("\""+tk.getWord()+"\"");
						windowProperties.put("NOTIF-V-POSITION", tk);
					} else if (sa != null) {
						sa.setTitlePositionTB(tk);
					} else {
						titlePositionTB = tk;
					}
					break;
				case 310:
					boxed = true;
					break;
				// Cell clause: 721, 508 or 829 picks size, height or width, and an optional 541 or
				// 61 is skipped. The value is a control word (optional 488 font variable, then 708
				// or 619), a variable or an integer. Token 548 and ENTRY-FIELD keep their name;
				// any other control word becomes LABEL.
				case 317:
				case 318:
				{
					Token cellType,ctk;
					VariableName cvm;
					String cfont,ccontrol;
					boolean cseparate,coverlapped;
					cellType=null;cvm=null;ctk=null;
					cfont=null;ccontrol=null;cseparate=false;coverlapped=false;
					if ( (tk = tm.getToken()).getToknum()!=721 &&
							tk.getToknum()!=508  &&
							tk.getToknum()!=829  ) {
						throw new UnexpectedTokenException(tk, error);
					}
					cellType=tk;
					if ( (tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (GUIControl.nameControlWords.contains(tk.getWord().toUpperCase())) {
						if (tk.getToknum() == 548 ||
								tk.getWord().equalsIgnoreCase("ENTRY-FIELD")) {
							ccontrol = tk.getWord();
						} else {
							ccontrol = "LABEL";
						}
						if ( (tk = tm.getToken()).getToknum() == 488) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							tm.ungetToken();
							VariableName vn = VariableName.get(tm, error, null, pc, false, true, true, true);
							if (vn!=null){
								cfont = vn.getVarDecl().getUnivoqueName();
							}
							tk = tm.getToken();
						}
	
						if (tk.getToknum() == 708) {
							cseparate = true;
						} else if (tk.getToknum() == 619) {
							coverlapped = true;
						} else {
							tm.ungetToken();
						}
						if (cellType.getToknum()== 721) {
							cellSizeControl=ccontrol;
							cellSizeFont=cfont;
							cellSizeSeparate=cseparate;
							cellSizeOverlapped=coverlapped;
						} else if (cellType.getToknum()== 508) {
							cellHeightControl=ccontrol;
							cellHeightFont=cfont;
							cellHeightSeparate=cseparate;
							cellHeightOverlapped=coverlapped;
						} else if (cellType.getToknum()== 829) {
							cellWidthControl=ccontrol;
							cellWidthFont=cfont;
							cellWidthSeparate=cseparate;
							cellWidthOverlapped=coverlapped;
						}
					} else if(tk.getToknum() == USER_DEFINED_WORD) {
						cvm=localVariableNameGet();
					} else if(tk.getToknum() == TK_INTEGER) {
						ctk=tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					// The control branch leaves cvm and ctk null, so this clears any variable or
					// token for that dimension, and getScreenCode then falls back to the control
					// form.
					if (cellType.getToknum()== 721) {
						cellSizeVar=cvm;
						cellSizeToken=ctk;
					} else if (cellType.getToknum()== 508) {
						cellHeightVar=cvm;
						cellHeightToken=ctk;
					} else if (cellType.getToknum()== 829) {
						cellWidthVar=cvm;
						cellWidthToken=ctk;
					}
					break;
				}
				case 319:
					if (sa != null) {
						sa.setTitlePosition(tk);
					} else {
						titlePosition = tk;
					}
					break;
				// With gct -1 a color clause ends loading, and the token is left for the
				// ScreenAttribute. Otherwise an optional 541 or 61 comes before a numeric
				// expression with balanced parentheses, and a trailing 41 is consumed.
				case 335:
				case 336:
				{
					if (gct == -1) {
						tm.ungetToken();tk = tm.getToken();
						go=false;
						break;
					}
					if ((tk=tm.getToken()).getToknum()!=541 &&
						tk.getToknum()!=61) {
						tm.ungetToken();
					}
					TokenManager.Marker mkl;
					mkl=tm.getMarker();
					tm.setMarker(mkl);
					int[] openParl={0};
					exprColor = new Expression(openParl, tk, parent, pc, tm, error);
					Token et = exprColor.keyWord;
					if (!exprColor.isNumeric()) {
						throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
					}
					if (openParl[0] != 0) {
						throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
					}
					tm.removeToMarker(mkl);
					tk = tm.getToken();
					if (tk.getToknum() != 41) {
						tm.ungetToken();
					}
					break;
				}
				// 372 followed by 821 takes a control-value expression, and followed by 488 a
				// control font variable. Otherwise both tokens are pushed back and 372 re-read, so
				// it ends the loop and goes to sa.
				case 372:
					if ( (tk = tm.getToken()).getToknum() == 821 ) {
						if ((tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						int[] openPar={0};
						tm.ungetToken();
						exprControlValue = new Expression(openPar, tk, parent, pc, tm, error);
						if (openPar[0] != 0) {
							throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, keyWord, keyWord.getWord(), error);
						}
						if (exprControlValue.isVoid()) {
							throw new GeneralErrorException(E_SYNTAX_ERROR, 4, keyWord, keyWord.getWord(), error);
						}
						break;
					}
					if (tk.getToknum() == 488) {
						if ((tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}	
						if (tk.getToknum() != USER_DEFINED_WORD) {
							throw new UnexpectedTokenException(tk, error);
						}
						controlFontName = localVariableNameGet();
						break;
					}
					tm.ungetToken();tm.ungetToken();
					tk = tm.getToken();
					go=false;
					break;
				case 374:
					/* UNCROPPED */
					if (guiWd2UnsupportedLog) {
						/* WD2-DISPLAY-OBSOLETE */
						error.print(W_UNSUPPORTED_FROM_WD2, 2,
								tk, tk.getWord().toUpperCase()
								+" in DISPLAY command");
					}
					controlsUncropped = true;
					break;
				case 375:
				case 376:
					break;
				// Icon handles are refused on floating windows. The next token is peeked so the
				// error can name it; the variable must resolve and be numeric.
				case 516:
					if( displayType == DISPLAY_FLOATING_WINDOW) {
						throw new UnexpectedTokenException(tk, error);
					}
					tk = tm.getToken();
					tm.ungetToken();
					vIconHandle = VariableName.get(tm, error, null, pc, false, true, true, true);
					if (vIconHandle == null || !vIconHandle.getVarDecl().isNumeric()) {
						throw new GeneralErrorException(E_HANDLE_VAR_EXPECTED, 4,
								tk, tk.getCode(), error);
					}
					break;
				case 550:
					tk = tm.getToken();
					if (tk.getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						layoutMgrVar = localVariableNameGet();
					} else {
						throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4,
								tk, tk.getWord(), error);
					}
					break;
				case 552:
				case 693:
					if (displayType == DISPLAY_NOTIFICATION_WINDOW) {
						tk.setToknum(TK_ALPHALITERAL);
						tk.setWord("\""+tk.getWord()+"\"");
						windowProperties.put("NOTIF-H-POSITION", tk);
					} else if (sa != null) {
						sa.setTitlePosition(tk);
					} else {
						titlePosition = tk;
					}
					break;
				case 580: 
					isModal = true;
					break;
				case 582:
					isModeless = true;
					break;
				// 590 followed by 699, 833 or 260 sets the matching flag. Any other token means NO
				// ADVANCING on sa and is pushed back for the next iteration.
				case 590:
					tk = tm.getToken();
					if (tk.getToknum() == 699) {
						withNoScroll=true;
					} else if (tk.getToknum() == 833) {
						withNoWrap=true;
					} else if (tk.getToknum() == 260) {
						withNoAdvancing = true;
					} else {
						sa.setAttrNOADVANCING(true);
						tm.ungetToken();
						go = true;
					}
					break;
				// 633 followed by 574 sets a popup menu (a null or zero literal, or a variable).
				// Followed by 278, 541 or a user word, it sets the popup area variable.
				case 633:
					if ( (tk = tm.getToken()).getToknum() == 574) {
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if( tk.getToknum() == TK_NULL || tk.isZero()) {
							popupMenuToken = tk;
						} else if (tk.getToknum() == USER_DEFINED_WORD) {
							popupMenuVar = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getToknum() == 278) {
						if (guiWd2UnsupportedLog) {
							/* WD2-DISPLAY-OBSOLETE */
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							popupAreaVar = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if ( tk.getToknum() == 541 ) {
						if (guiWd2UnsupportedLog) {
							/* WD2-DISPLAY-OBSOLETE */
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
							popupAreaVar = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getToknum() == USER_DEFINED_WORD) {
						if (guiWd2UnsupportedLog) {
							/* WD2-DISPLAY-OBSOLETE */
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						popupAreaVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				case 684:
					resizable = true;
					break;
				// 698 followed by 560 gives the line expression, and followed by 337, 333, 635 or
				// 634 the column expression; an optional 596 is skipped. Each must be numeric,
				// balanced and non-void, and getScreenCode merges them into one call when both
				// exist.
				case 698:
				{
					// screen line or column
					if ( (tk = tm.getToken()).getToknum() == 560) {
						if ( (tk = tm.getToken()).getToknum() == 596) {
							tk = tm.getToken();
						}
						int[] openPar={0};
						tm.ungetToken();
						screenLineExpr = new Expression(openPar, tk, parent, pc, tm, error);
						Token et = screenLineExpr.keyWord;
						if (!screenLineExpr.isNumeric()) {
							throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
						}
						if (openPar[0] != 0) {
							throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
						}
						if (screenLineExpr.isVoid()) {
							throw new GeneralErrorException(E_SYNTAX_ERROR, 4, et, et.getWord(), error);
						}
					} else if ( tk.getToknum() == 337 || tk.getToknum() == 333 ||
								tk.getToknum() == 635 || tk.getToknum() == 634  ) {
						if ( (tk = tm.getToken()).getToknum() == 596) {
							tk = tm.getToken();
						}
						int[] openPar={0};
						tm.ungetToken();
						screenColumnExpr = new Expression(openPar, tk, parent, pc, tm, error);
						Token et = screenColumnExpr.keyWord;
						if (!screenColumnExpr.isNumeric()) {
							throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
						}
						if (openPar[0] != 0) {
							throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
						}
						if (screenColumnExpr.isVoid()) {
							throw new GeneralErrorException(E_SYNTAX_ERROR, 4, et, et.getWord(), error);
						}
					}  else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				}
				case 713:
					shadow = true;
					break;
				case 773:
					if ( (tk = tm.getToken()).getToknum() == 574) {
						withSystemMenu = true;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				case 790:
					titleBar = true;
					break;
				// 817 excludes 818 and 819 in either order: whichever comes second raises
				// UnexpectedTokenException.
				case 817:
					if (!userGray && !userWhite ) {
						userColors = true;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				case 818:
					if (userColors ) {
						throw new UnexpectedTokenException(tk, error);
					}
					userGray = true;
					break;
				case 819:
					if (userColors ) {
						throw new UnexpectedTokenException(tk, error);
					}
					userWhite = true;
					break;
				// After 831: a color token is pushed back for the next iteration, 773 needs 574,
				// 590 needs one of 699/833/260, 375 and 376 are absorbed, and anything else ends
				// the loop.
				case 831:
					if ( (tk = tm.getToken()).getToknum() == 335 ||
							tk.getToknum() == 336) {
						tm.ungetToken();
					} else if (tk.getToknum() == 773) {
						if ( (tk = tm.getToken()).getToknum() == 574) {
							withSystemMenu = true;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getToknum() == 590) {
						if ( (tk = tm.getToken()).getToknum() == 699) {
							withNoScroll = true;
						} else if (tk.getToknum() == 833) {
							withNoWrap = true;
						} else if (tk.getToknum() == 260) {
							withNoAdvancing = true;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getToknum() != 376 && tk.getToknum() != 375) {
						go = false;
					}
					break;
				default:
					// for EXCEPTION clause
					if ((uponEnvVal || uponEnvName || displayType == DISPLAY_SCREEN_SIZE) &&
							(tk.getToknum() == 607 ||
							tk.getToknum() == 592)) {
						boolean not=false, on = false;
						if (tk.getToknum() == 592) {
							not = true;
							tk = tm.getToken();
						}
						if (tk.getToknum() == 607) {
							on=true;
							tk = tm.getToken();
						}
						if (tk.getToknum() == 469) {
							if (not) {
								// if not exception statements
								notOnException = new Block(
										parent, parent.parent, this, pc, tm, error,
										parent.nesting+1);
							} else {
								MyClass mc = null;
								if (displayType == DISPLAY_SCREEN_SIZE) {
									// Display exception Statement
									mc = new MyClass(DisplayException.class);
								} else {
									// Accept exception statement
									mc = new MyClass(AcceptException.class);
								}
								onException = new BlockException(parent,
										parent.parent,
										this, pc, tm, error,
										parent.nesting+1,
										mc);
							}
							tk = tm.getToken();
							if (!not && tk.getToknum() == 592) {
								// else for not exception statements
								tk = tm.getToken();
								if (tk.getToknum() == 607) {
									tk = tm.getToken();
								}
								notOnException = new Block(
										parent, parent.parent, this, pc, tm, error,
										parent.nesting+1);
							} else {
								tm.ungetToken();
							}
						} else {
							go = false;
							if (not) {
								tm.ungetToken();
							}
							if (on) {
								tm.ungetToken();
							}
						}
					} else  if (tk.getWord().equalsIgnoreCase("ACTION")) {
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							actionVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_INTEGER ||
								tk.getToknum() == TK_NUMLITERAL) {
							if (guiWd2UnsupportedLog) {
								if (tk.getWord().equalsIgnoreCase("20")) {
									// WD2-DISPLAY-OBSOLETE
									error.print(W_UNSUPPORTED_FROM_WD2, 2,
											tk, tk.getWord().toUpperCase()
											+" in DISPLAY command");
								}
							}
							actionTok = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("MIN-LINES")) {
						if (guiWd2UnsupportedLog) {
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							minLinesVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							minLinesToken = tk;
						} else if (tk.getToknum() == TK_INTEGER ||
								tk.getToknum() == TK_NUMLITERAL) {
							minLinesToken = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("MAX-LINES")) {
						if (guiWd2UnsupportedLog) {
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							maxLinesVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							maxLinesToken = tk;
						} else if (tk.getToknum() == TK_INTEGER ||
								tk.getToknum() == TK_NUMLITERAL) {
							maxLinesToken = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("MIN-SIZE")) {
						if (guiWd2UnsupportedLog) {
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							minSizeVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							minSizeToken = tk;
						} else if (tk.getToknum() == TK_INTEGER ||
								tk.getToknum() == TK_NUMLITERAL) {
							minSizeToken = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("MAX-SIZE")) {
						if (guiWd2UnsupportedLog) {
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == USER_DEFINED_WORD) {
							maxSizeVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							maxSizeToken = tk;
						} else if (tk.getToknum() == TK_INTEGER ||
								tk.getToknum() == TK_NUMLITERAL) {
							maxSizeToken = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (GUIControl.windowPropertyNames.contains(tk.getWord())) {
						// a tool bar accepts only CUSTOM-DATA
						if (windowType.getToknum() == 792 &&
							! "CUSTOM-DATA".equals(tk.getWord())) {
							throw new UnexpectedTokenException(tk, error);
						}
						String propName = tk.getWord();
						if (guiWd2UnsupportedLog) {
							/* WD2-DISPLAY-OBSOLETE */
							error.print(W_UNSUPPORTED_FROM_WD2, 2,
									tk, tk.getWord().toUpperCase()
									+" in DISPLAY command");
						}
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						switch (tk.getToknum()) {
						case TK_ALPHALITERAL:
						case TK_INTEGER:
						case TK_NUMLITERAL:
							windowProperties.put(propName, tk);
							break;
						case USER_DEFINED_WORD:
							if ("RGB".equals(tk.getWord())) {
								tk = tm.getToken();
								switch (tk.getToknum()) {
								case TK_ALPHALITERAL:
								case TK_INTEGER:
								case TK_NUMLITERAL:
									windowProperties.put(propName+"-RGB", tk);
									break;
								default:
									throw new UnexpectedTokenException(tk, error);
								}
							} else {
								windowProperties.put(propName, localVariableNameGet());
							}
							break;
						default:
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("HEIGHT-IN-CELLS")) {
						linesInCells = true;
					} else if (tk.getWord().equalsIgnoreCase("WIDTH-IN-CELLS")) {
						sizesInCells = true;
					} else if (tk.getWord().equalsIgnoreCase("LABEL-OFFSET")) {
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == TK_INTEGER) {
							labelOffsetToken = tk;
						} else if (tk.getToknum() == USER_DEFINED_WORD) {
							labelOffsetName = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("NO-CLOSE")) {
						noClose = true;
					} else if (tk.getWord().equalsIgnoreCase("MOVEABLE")) {
						// MOVEABLE and MULTILINE are tool-bar-only, while UNDECORATED is allowed
						// only for the five window tokens listed below.
						if (windowType.getToknum() != 792) {
							throw new UnexpectedTokenException(tk, error);
						}
						moveable = true;
					} else if (tk.getWord().equalsIgnoreCase("UNDECORATED")) {
						switch (windowType.getToknum()) {
						case 487:
						case 523:
						case 527:
						case 732:
						case 830:
							undecorated = true;break;
						default:
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("MULTILINE")) {
						if (windowType.getToknum() != 792) {
							throw new UnexpectedTokenException(tk, error);
						}
						multiline = true;
					} else if (tk.getWord().equalsIgnoreCase("LAYOUT") && displayType == DISPLAY_DOCKING_WINDOW) {
						tk = tm.getToken();
						if (tk.getToknum() == USER_DEFINED_WORD) {
							layoutVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							layoutToken = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("UPON-LEAF") && displayType == DISPLAY_DOCKABLE_WINDOW) {
						tk = tm.getToken();
						if (tk.getToknum() == USER_DEFINED_WORD) {
							layoutVar = localVariableNameGet();
						} else if (tk.getToknum() == TK_ALPHALITERAL) {
							layoutToken = tk;
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else if (tk.getWord().equalsIgnoreCase("BUFFERIZABLE")) {
						if ( (tk = tm.getToken()).getToknum() == 541 ||
								tk.getToknum() == 61) {
							tk = tm.getToken();
						}
						if (tk.getToknum() == TK_INTEGER) {
							bufferizableToken = tk;
						} else if (tk.getToknum() == USER_DEFINED_WORD) {
							bufferizableName = localVariableNameGet();
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
					} else {
						go = false;
					}
					break;
			}
			if (!go && sa != null) {
				if (windowType != null && windowType.getToknum() == 792) {
					go = sa.tokenIsAttrScreen(tk, tm, (Token) null, gct, isscreenname);
				} else {
					go = sa.tokenIsAttrScreen(tk, tm, keyWord, gct, isscreenname);
				}
				tm.ungetToken();
			}
		}
	}
	/**
	 * Message-box parser. It first collects text items into args, with void-typed variables
	 * rejected, then reads option clauses until an unknown token, which is pushed back. Options
	 * overwrite earlier values, except TYPE, which reports E_REPEATED_OPTION first.
	 */
	private void displayMessage()
			throws GeneralErrorException, EndOfProgramException {
		Token et = null; boolean go = true;
		TokenManager.Marker mkl = null;
		int[] openParl = null;
		Token tk;
		tm.ungetToken();
		while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD ||
				tk.getToknum() == TK_ALPHALITERAL ||
				tk.getToknum() == TK_INTEGER ||
				tk.getToknum() == TK_NUMLITERAL ) {
			if (tk.getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				// May be a VariableName
				VariableName vn = VariableName.getAny(tm, error, parent, pc);
				// check if it is a void variable
				MyClass type = vn.getType();
				if (type != null && type.getName().equals("void")) {
					throw new GeneralErrorException(E_VOID_TYPE_NOT_ALLOWED, 4, keyWord, vn.getName(), error);
				}
				args.addElement(vn);
			} else {
				args.addElement(tk);
			}
		}
		tm.ungetToken();
		while (go == true && (tk = tm.getToken()) != null) {
			switch (tk.getToknum()) {
				// Background color with an optional RGB prefix. A variable directly after RGB is
				// rejected, and RGB switches the setter to ColorBackRGB; the value must be a
				// balanced numeric expression, and a trailing 41 is consumed.
				case 292:
				case 293:
					exprBackgroundColor=null;
					if ((tk = tm.getToken()).getToknum() != 541 &&
							tk.getToknum() != 61) {
						if (tk.getWord().equalsIgnoreCase("RGB")) {
							Token tmp;
							if ((tmp=tm.getToken()).getToknum() == USER_DEFINED_WORD) {
								throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tmp, tmp.getWord(), error);								
							}
							tm.ungetToken();
							attrBACK_RGB = true;
						} else {
							tm.ungetToken();
						}
					}
					mkl = tm.getMarker();
					tm.setMarker(mkl);
					openParl = new int[]{0};
					exprBackgroundColor = new Expression(openParl, tk, parent, pc, tm, error);
					et = exprBackgroundColor.keyWord;
					if (!exprBackgroundColor.isNumeric()) {
						throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
					}
					if (openParl[0] != 0) {
						throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
					}
					tm.removeToMarker(mkl);
					tk = tm.getToken();
					if (tk.getToknum() != 41) {
						tm.ungetToken();
					}
					break;
				// Timeout needs 787 followed by a numeric literal or a variable, and it sets
				// beforeTime so getMessageCode emits the value instead of null.
				case 299:
					if ((tk = tm.getToken()).getToknum() != 787) {
						throw new ExpectedFoundException(tk,error,"'TIME'");
					}
					if (tk.getToknum() == 787) {
						beforeTime = true;
						tk = tm.getToken();
						if (tk.getToknum() == TK_INTEGER || tk.getToknum() == TK_NUMLITERAL) {
							tk_timeout = tk;
						} else if (tk.getToknum() == USER_DEFINED_WORD) {
							vn_timeout = localVariableNameGet();
						} else {
							throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
						}
					}
					break;
				case 335:
				case 336:
					if ((tk=tm.getToken()).getToknum()!=541 &&
						tk.getToknum()!=61) {
						tm.ungetToken();
					}
					mkl = tm.getMarker();
					tm.setMarker(mkl);
					openParl = new int[]{0};
					exprColor = new Expression(openParl, tk, parent, pc, tm, error);
					et = exprColor.keyWord;
					if (!exprColor.isNumeric()) {
						throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
					}
					if (openParl[0] != 0) {
						throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
					}
					tm.removeToMarker(mkl);
					tk = tm.getToken();
					if (tk.getToknum() != 41) {
						tm.ungetToken();
					}
					break;
				case 395:
					if ((tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						defaultVar = localVariableNameGet();
					} else if (tk.getToknum() == TK_INTEGER) {
						defaultToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				case 488:
					if ((tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						vFont = localVariableNameGet();
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
					}
					break;
				case 491:
				case 492:
					exprForegroundColor=null;
					if ((tk = tm.getToken()).getToknum() != 541 &&
							tk.getToknum() != 61) {
						if (tk.getWord().equalsIgnoreCase("RGB")) {
							Token tmp;
							if ((tmp=tm.getToken()).getToknum() == USER_DEFINED_WORD) {
								throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tmp, tmp.getWord(), error);								
							}
							tm.ungetToken();
							attrFORE_RGB = true;
						} else {
							tm.ungetToken();
						}
					}
					mkl = tm.getMarker();
					tm.setMarker(mkl);
					openParl = new int[]{0};
					exprForegroundColor = new Expression(openParl, tk, parent, pc, tm, error);
					et = exprForegroundColor.keyWord;
					if (!exprForegroundColor.isNumeric()) {
						throw new GeneralErrorException(E_NUM_EXPR_EXPECTED, 4, et, et.getWord(), error);
					}
					if (openParl[0] != 0) {
						throw new GeneralErrorException(E_UNBALANCED_PARENTHESIS, 4, et, et.getWord(), error);
					}
					tm.removeToMarker(mkl);
					tk = tm.getToken();
					if (tk.getToknum() != 41) {
						tm.ungetToken();
					}
					break;
				case 501:
				case 687:
					if ((tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						givingVar = localVariableNameGet();
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				case 516:
					if ((tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						iconVar = localVariableNameGet();
					} else if (tk.getToknum() == TK_INTEGER) {
						iconToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				case 789:
					if ((tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						titleVar = localVariableNameGet();
					} else if (tk.getToknum() == TK_ALPHALITERAL) {
						titleToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				// A repeated TYPE reports a severity-2 error and discards the earlier value, so
				// the later clause is the one kept.
				case 799:
					if ((typeVar != null || typeToken != null)) {
						error.print(E_REPEATED_OPTION, 2, tk, tk.getWord());
						typeVar = null;
						typeToken = null;
					}
					if ((tk = tm.getToken()).getToknum() == 541 ||
							tk.getToknum() == 61) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						typeVar = localVariableNameGet();
					} else if (tk.getToknum() == TK_INTEGER) {
						typeToken = tk;
					} else {
						throw new UnexpectedTokenException(tk, error);
					}
					break;
				default:
					go = false;
					tm.ungetToken();
					break;
			}
		}
	}

	/**
	 * Returns an empty string for null, so a variable/token pair can be concatenated into one
	 * argument where only one side is set.
	 */
	private String printVariableName(VariableName obj){
		String Return="";
		if (obj!=null)
			Return = obj.getCode();
		return Return;
	}
	private String printToken(Token obj){
		String Return="";
		if (obj!=null)
			Return = tm.getCodeLiteral(obj);
		return Return;
	}
	/**
	 * Emits a single message-box chain: the text as "" plus each item, then optional title, type,
	 * icon, default, font, colors, the timeout (null without a timeout clause) and show with the
	 * GIVING variable or null.
	 */
	public StringBuffer getMessageCode() {
		Object obj = null;
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		if (checkDebug) getCodeDebug(Return);
		Return.append("ScrFactory.getGUIMessageBox()");
		Return.append(".setText (");
		if (args.size() == 0) {
			Return.append("\"\"");
		} else {
			Return.append("\"\"");
			Enumeration e = args.elements();
			do {
				if (e.hasMoreElements()) {
					obj = e.nextElement();
				} else {
					break;
				}
				Return.append("+");
				if (obj instanceof Token) {
					Return.append(getCodeLiteral((Token)obj));
				} else {
					Return.append(((VariableName)obj).getCode());
				}
			} while (true);
		}
		Return.append(")");
		if (titleVar != null || titleToken != null) {
			Return.append(".setTitle(");
			Return.append(this.printVariableName(titleVar));
			Return.append(this.printToken(titleToken));
			Return.append(")");
		}
		if (typeVar != null || typeToken != null) {
			Return.append(".setType(");
			Return.append(this.printVariableName(typeVar));
			Return.append(this.printToken(typeToken));
			Return.append(")");
		}
		if (iconVar != null || iconToken != null) {
			Return.append(".setIcon(");
			if (iconVar != null) {
				Return.append(iconVar.getCode());
			}
			Return.append(this.printToken(iconToken));
			Return.append(")");
		}
		if (defaultVar != null || defaultToken != null) {
			Return.append(".setDefault(");
			Return.append(this.printVariableName(defaultVar));
			Return.append(this.printToken(defaultToken));
			Return.append(")");
		}
		if (vFont!= null) {
			Return.append(".setFont(");
			// Font and generic handles are wrapped in extra parentheses; other font variables are
			// passed as they are.
			if(vFont.getVarDecl().isFontHandle() ||
			   vFont.getVarDecl().isGenericHandle()) {
			   Return.append("((" + this.printVariableName(vFont)+"))");
			}
			else Return.append(this.printVariableName(vFont));
			Return.append(")");
		}
		if (exprColor != null) {
			Return.append(".setColor(");
			Return.append(exprColor.getCode()+".intValue()");
			Return.append(")");
		}
		if (exprForegroundColor != null) {
			Return.append(".set");
			if (attrFORE_RGB) {
				Return.append("ColorForeRGB(");				
			} else {
				Return.append("ColorForeground(");
			}
			Return.append(exprForegroundColor.getCode()+".intValue()");
			Return.append(")");
		}
		if (exprBackgroundColor != null) {
			Return.append(".set");
			if (attrBACK_RGB) {
				Return.append("ColorBackRGB(");				
			} else {
				Return.append("ColorBackground(");
			}
			Return.append(exprBackgroundColor.getCode()+".intValue()");
			Return.append(")");
		}
		Return.append(".setAcceptTimeout(");
		if (beforeTime) {
			if (tk_timeout != null) {
				Return.append(getCodeLiteral(tk_timeout));
			} else {
				Return.append(vn_timeout.getCode());
			}
		} else {
			Return.append("null");
		}
		Return.append(")");
		Return.append(".show(");
		if (givingVar != null) {
			Return.append(givingVar.getCode());
		} else {
			Return.append("null");
		}
		Return.append(")");
		Return.append(";" + eol);
		return Return;
	}
	/**
	 * Builds one generated statement. With no item name it opens a tool-bar, box/line, sub-window
	 * or window builder; with a name it emits a title call or a control display. It then appends
	 * setters for the parsed options, closes the call and adds endDisplay where appropriate.
	 */
	public StringBuffer getScreenCode(VariableName varName, boolean ischild) {
		StringBuffer Return = new StringBuffer();
		String varnamestr="";
		boolean displayTitle=false;
		if (varName!=null){
			if (varName.getVarDecl() != null) {
				varnamestr=varName.getCode();
			} else {
				varnamestr=varName.getName();
			}
		}
		Return.append(parent.getIndent());
		if (checkDebug) getCodeDebug(Return);
		if (varName==null) {
			if (windowType != null && windowType.getToknum() == 792) {
				Return.append("ScrFactory.getGUIDisplayToolBar(");
			} else if (windowType != null && windowType.getToknum() == 309) {
				Return.append("ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame(");
			} else if (windowType != null && windowType.getToknum() == 560) {
				Return.append("ScrFactory.getGUIEnviroment().display(ScrFactory.getGUIFrame(");
			} else if (windowType != null && windowType.getToknum() == 830) {
				if (vUponHandle!=null) {
					Return.append("ScrFactory.getGUISubWindow(");
					Return.append(vUponHandle.getCode());
					Return.append(")");
				} else {
					Return.append("ScrFactory.getGUISubWindow()");
				}
				if (wcbVar!=null) {
					Return.append(".setWCB(");
					Return.append(wcbVar.getCode());
					Return.append(")");
				}
				if (sa!=null) {
					Return.append(sa.getLINESSIZEAttributeCode(keyWord, ".set"));
					Return.append(sa.getLINEPOSAttributeCode(keyWord, ".set"));
				}
			} else {
				// Windows whose token is 732 or 527 are built inside a block synchronized on the
				// GUI environment; the closing brace is added at the end of this method.
				if (windowType != null &&
						(windowType.getToknum() == 732 ||
						 windowType.getToknum() == 527)) {
					Return.append(eol + parent.getIndent()+
							"synchronized (ScrFactory.getGUIEnviroment()) {" +
									eol + parent.getIndent() + "   ");
				}
				Return.append("ScrFactory.getGUIDisplayWindow(");
			}
		} else {
			if (windowType != null && 
					windowType.getToknum() == 813 &&
					glFl != null) {
				// Global and floating titles go through displayTitle with the UPON token's code
				// and an optional handle, and they suppress endDisplay; other titles set the
				// current sub-window's title.
				if (glFl.getToknum() == 498 || glFl.getToknum() == 487) {
					displayTitle=true;
					Return.append("ScrFactory.getGUIEnviroment().displayTitle(\""+
							glFl.getCode()+ "\", " + varnamestr);
					if (vUponHandle!=null) {
						Return.append(" , " + vUponHandle.getCode() );
					}
				} else {
					Return.append("ScrFactory.getGUIEnviroment().getCurrentSubWindow().setTitle(" + varnamestr);
				}
			} else {
				int displayUponType = -1;
				// The opening display( or addToScreen( is emitted only for a lone top-level item
				// or a screen. A chained item is emitted as a bare getControl expression or name.
				if ( (!ischild && child.size() == 0) || isscreenname || isuponscreenname) {
					if (vUponScreenNameHandle != null) {
						try {
							displayUponType = typeItemName(vUponScreenNameHandle);
						} catch (GeneralErrorException e) {
							// do Nothing
						}
					}
					// addToScreen is used only when the UPON target is a screen not classified as
					// a control or source item; the result is assigned back to that screen
					// variable.
					if ((displayUponType != -1 && (displayUponType == DISPLAY_EXTERNAL_FORM_ITEM ||
							displayUponType == DISPLAY_SRC_ITEM)) || 
							(! isuponscreenname) || (vUponScreenNameHandle == null))	{
						Return.append("ScrFactory.getGUIEnviroment().display(");
					} else {
						String varnameuponstr="";
						if (vUponScreenNameHandle.getVarDecl() != null) {
							varnameuponstr=vUponScreenNameHandle.getCode();
						} else {
							varnameuponstr=vUponScreenNameHandle.getName();
						}
						Return.append(varnameuponstr + " = " +
								"ScrFactory.getGUIEnviroment()" + ".addToScreen("+
								varnameuponstr + ", ");
					}
					if (sa != null && sa.uponVar != null) {
						displayUponType = -1;
						try {
							displayUponType = typeItemName(sa.uponVar);
						} catch (GeneralErrorException e) {
							// do Nothing
						}
						if (displayUponType == DISPLAY_EXTERNAL_FORM_ITEM ||
								displayUponType == DISPLAY_SRC_ITEM) {
							Return.append("(BaseGUIWindow)null,");
						}
					}
				}
				if (sa != null && sa.getOne()) {	
					Return.append("ScrFactory.getGUIEnviroment().getControl(");
					Return.append(varnamestr);
					if (sa.uponVar != null) {
						Return.append(", ");
						Return.append(
								sa.getCodeName(sa.uponVar,
									(sa.vHandle == null ||
									displayUponType == DISPLAY_EXTERNAL_FORM_ITEM ||
									displayUponType == DISPLAY_SRC_ITEM) &&
									displayUponType!=DISPLAY_SCREEN_NAME));
					}
					Return.append(")");
					Return.append(sa.addAttrHIGH(
							".set", tm.getOptionList().getOption("-vh") != null));
					if (isscreenname) {
						Return.append(sa.getLINEPOSAttributeCode(keyWord, ".reloc"));
					} else {
						Return.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
					}
				} else {
					Return.append(varnamestr);
				}
			}
		}
		// Window builders other than tool bars and sub-windows receive the window token's word,
		// uppercased and quoted, as their first argument.
		if (varName == null && windowType != null && 
				windowType.getToknum() != 792 &&
					windowType.getToknum() != 830) {
			Return.append("\"" + windowType.getWord().toUpperCase() + "\"");
		}
		// Boxes and lines get a null control argument here; their UPON variable is appended after
		// all setters, just before the parenthesis that closes the display( call.
		if (windowType != null && (windowType.getToknum() == 309 ||
					windowType.getToknum() == 560)) {
				Return.append(", (BaseGUIControl)null");
		} else {
			if (sa != null && sa.uponVar != null) {
				if (windowType == null || 
						( windowType != null &&
						windowType.getToknum() != 792)) {
					Return.append(", ");
				}
				int displayUponType = -1;
				try {
					displayUponType = typeItemName(sa.uponVar);
				} catch (GeneralErrorException e) {
					// do Nothing
				}
				Return.append(
						sa.getCodeName(sa.uponVar,
								(sa.vHandle == null ||
								displayUponType == DISPLAY_EXTERNAL_FORM_ITEM ||
								displayUponType == DISPLAY_SRC_ITEM) && displayUponType!= DISPLAY_SCREEN_NAME));
			}
		}
		// Sub-windows end the builder with check() instead of a closing parenthesis; other forms
		// close here only when the opening display( call was emitted.
		if (windowType != null && windowType.getToknum() == 830) {
			if (popupAreaVar != null){
				Return.append(".setPopupArea(");
				Return.append(popupAreaVar.getCode());
				Return.append(")");
			}
			Return.append(".check()");
		} else {
			if (( (!ischild && child.size() == 0) ||
					isscreenname ||
					(windowType != null && 
							(windowType.getToknum() == 309 || windowType.getToknum() == 560)))) {
				Return.append(")");
				if (popupAreaVar != null){
					Return.append(".setPopupArea(");
					Return.append(popupAreaVar.getCode());
					Return.append(")");
				}
			} 
		}
		// A line is styled VERTICAL when it has a lines attribute and HORIZONTAL when it has a
		// size attribute; the constructor guarantees one of them.
		if (windowType != null && windowType.getToknum() == 560) {
			if (sa.exprLines != null || sa.vLines != null) {
				Return.append(".setStyle(\"VERTICAL\")");						
			} else if (sa.exprSize != null || sa.vSize != null) {
				Return.append(".setStyle(\"HORIZONTAL\")");
			}
		} else if (windowType != null && windowType.getToknum() == 309) {
			Return.append(".setStyle(\"BOX\")");
		}
		if (isGraphical) {
			Return.append(".setGraphical(true)");
		}
		if (linesInCells) {
			Return.append(".setLinesInCell(true)");
		}
		if (sizesInCells) {
			Return.append(".setSizesInCell(true)");
		}
		if (cellSizeVar!=null || cellSizeToken!=null) {
			Return.append(".setCellSize(");
			Return.append(this.printVariableName(cellSizeVar));
			Return.append(this.printToken(cellSizeToken));
			Return.append(")");
		} else if (cellSizeControl!=null) {
			Return.append(".setCellSize(\""+cellSizeControl.replace('-', '_')+"\"");
			if (cellSizeFont!=null && cellSizeFont.length()>0) {
				Return.append(", " + cellSizeFont);
			} else {
				Return.append(", null");
			}
			if (cellSizeSeparate) {
				Return.append(", \"SEPARATE\"");
			} else if (cellSizeOverlapped) {
				Return.append(", \"OVERLAPPED\"");
			}
			Return.append(")");
		}
		if (cellHeightVar!=null || cellHeightToken!=null) {
			Return.append(".setCellHeight(");
			Return.append(this.printVariableName(cellHeightVar));
			Return.append(this.printToken(cellHeightToken));
			Return.append(")");
		} else if (cellHeightControl!=null) {
			Return.append(".setCellHeight(\""+cellHeightControl.replace('-', '_')+"\"");
			if (cellHeightFont!=null && cellHeightFont.length()>0) {
				Return.append(", " + cellHeightFont);
			} else {
				Return.append(", null");
			}
			if (cellHeightSeparate) {
				Return.append(", \"SEPARATE\"");
			} else if (cellHeightOverlapped) {
				Return.append(", \"OVERLAPPED\"");
			}
			Return.append(")");
		}
		if (cellWidthVar!=null || cellWidthToken!=null) {
			Return.append(".setCellWidth(");
			Return.append(this.printVariableName(cellWidthVar));
			Return.append(this.printToken(cellWidthToken));
			Return.append(")");
		} else if (cellWidthControl!=null) {
			Return.append(".setCellWidth(\""+cellWidthControl.replace('-', '_')+"\"");
			if (cellWidthFont!=null && cellWidthFont.length()>0) {
				Return.append(", " + cellWidthFont);
			} else {
				Return.append(", null");
			}
			if (cellWidthSeparate) {
				Return.append(", \"SEPARATE\"");
			} else if (cellWidthOverlapped) {
				Return.append(", \"OVERLAPPED\"");
			}
			Return.append(")");
		}
		if (sa != null) {
			if (windowType != null && windowType.getToknum() == 830) {
				Return.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set", false));
			} else if (varName==null){
				Return.append(sa.getGraphicalScreenAttributeCode(keyWord, ".set"));
			}
		}
		if (isModal) {
			Return.append(".setModal(true)");
		}
		if (isModeless) {
			Return.append(".setModal(false)");
		}
		if (noClose) {
			Return.append(".setStyle(\"NO-CLOSE\")");
		}
		if (moveable) {
			Return.append(".setStyle(\"MOVEABLE\")");
		}
		if (undecorated) {
			Return.append(".setStyle(\"UNDECORATED\")");
		}
		if (multiline) {
			Return.append(".setStyle(\"MULTILINE\")");
		}
		if (linkOrBindToken != null) {
			if (linkOrBindToken.getToknum() == 562) {
				Return.append(".setLinkToThread()");
			} else {
				Return.append(".setBindToThread()");
			}
		}
		
		if (screenLineExpr != null && screenColumnExpr != null) {
			Return.append(".setScreenLineColumn(");
			Return.append(screenLineExpr.getCode()+".floatValue()");
			Return.append(", ");
			Return.append(screenColumnExpr.getCode()+".floatValue()");
			Return.append(")");
		} else {
			if (screenLineExpr != null) {
				Return.append(".setScreenLine(");
				Return.append(screenLineExpr.getCode()+".floatValue()");
				Return.append(")");
			}
			if (screenColumnExpr != null) {
				Return.append(".setScreenColumn(");
				Return.append(screenColumnExpr.getCode()+".floatValue()");
				Return.append(")");
			}
		}
		if (controlFontName != null) {
			Return.append(".setControlFont(" + controlFontName.getCode() + ")");
		}
		if (exprColor != null) {
			Return.append(".setColor(");
			Return.append(exprColor.getCode()+".intValue()");
			Return.append(")");
		}
		if (userGray) {
			Return.append(".setUserGray(true)");
		}
		if (userWhite) {
			Return.append(".setUserWhite(true)");
		}
		if (userColors) {
			Return.append(".setUserColors(true)");
		}
		if (boxed) {
			Return.append(".setBoxed(true)");
		}
		if (shadow) {
			Return.append(".setShadow(true)");
		}
		if (titleBar) {
			Return.append(".setTitleBar(true)");
		}
		// Used only without a ScreenAttribute. Position = 3 for 308, else 0, plus 1, 2 or 3 for
		// 552, 319 or 693, or plus 2 when none is given. Example: 308 with 693 gives 6, and 793
		// with 552 gives 1.
		if (sa == null && (titlePositionTB != null || titlePosition != null)) {
			int pos = 0;
			Return.append(".setTitlePosition(");
			if (titlePositionTB != null && titlePositionTB.getToknum() != 793 &&
					titlePositionTB.getToknum() == 308) {
				pos = 3;
			}
			if (titlePosition != null) {
				if (titlePosition.getToknum() == 552) {
					pos = pos + 1;
				} else if (titlePosition.getToknum() == 319) {
					pos = pos + 2;
				} else if (titlePosition.getToknum() == 693) {
					pos = pos + 3;
				}
			} else {
				pos = pos + 2;
			}
			Return.append(pos + ")");
		}
		if (withSystemMenu) {
			Return.append(".setWithSystemMenu(true)");
		}
		if (withNoWrap) {
			Return.append(".setWithNoWrap(true)");
		}
		if (withNoScroll) {
			Return.append(".setWithNoScroll(true)");
		}
		if (autoresize) {
			Return.append(".setAutoResize(true)");
		}
		if (autominimize) {
			Return.append(".setAutoMinimize(true)");
		}
		if (resizable) {
			Return.append(".setResizable(true)");
		}
		if (massUpdateName != null || massUpdateToken != null) {
			Return.append(".setMassUpdate(");
			Return.append(this.printVariableName(massUpdateName));
			Return.append(this.printToken(massUpdateToken));
			Return.append(")");
		}
		if (labelOffsetName != null || labelOffsetToken != null) {
			Return.append(".setLabelOffset(");
			Return.append(this.printVariableName(labelOffsetName));
			Return.append(this.printToken(labelOffsetToken));
			Return.append(")");
		}
		// Iteration order is HashMap order, so the order of these calls can differ from the
		// source.
		for (String propName : windowProperties.keySet()) {
			Return.append(".setWindowProperty(\""+propName+"\", ");
			Object value = windowProperties.get(propName);
			if (value instanceof VariableName) {
				Return.append(this.printVariableName((VariableName)value));
			} else {
				Return.append(this.printToken((Token)value));
			}
			Return.append(")");
		}
		if (minSizeVar != null || minSizeToken != null) {
			Return.append(".setMinSize(");
			Return.append(this.printVariableName(minSizeVar));
			Return.append(this.printToken(minSizeToken));
			Return.append(")");
		}
		if (maxSizeVar != null || maxSizeToken != null) {
			Return.append(".setMaxSize(");
			Return.append(this.printVariableName(maxSizeVar));
			Return.append(this.printToken(maxSizeToken));
			Return.append(")");
		}
		if (minLinesVar != null || minLinesToken != null) {
			Return.append(".setMinLines(");
			Return.append(this.printVariableName(minLinesVar));
			Return.append(this.printToken(minLinesToken));
			Return.append(")");
		}
		if (maxLinesVar != null || maxLinesToken != null) {
			Return.append(".setMaxLines(");
			Return.append(this.printVariableName(maxLinesVar));
			Return.append(this.printToken(maxLinesToken));
			Return.append(")");
		}
		if (layoutMgrVar != null) {
			Return.append(".setLayoutManager(");
			Return.append(this.printVariableName(layoutMgrVar));
			Return.append(")");
		}
		if (exprControlValue != null) {
			Return.append(".setControlValue(");
			Return.append(exprControlValue.getCode()+".toString()");
			Return.append(")");
		}
		if (popupMenuVar != null || popupMenuToken != null) {
			Return.append(".setPopupMenu(");
			Return.append(this.printVariableName(popupMenuVar));
			Return.append(this.printToken(popupMenuToken));
			Return.append(")");
		}
		if (sa != null && sa.vHandle != null) {
			Return.append(".setHandle(");
			Return.append(sa.vHandle.getCode());
			Return.append(")");
		}
		if (controlsUncropped) {
			Return.append(".setControlsUncropped(true)");
		}
		if (vIconHandle!=null) {
			Return.append(".setIcon (");
			Return.append(vIconHandle.getCode());
			Return.append(")");
		}
		if (layoutVar != null || layoutToken != null) {
			Return.append(".setDockInfo(");
			Return.append(this.printVariableName(layoutVar));
			Return.append(this.printToken(layoutToken));
			Return.append(")");
		}
		if (actionVar != null || actionTok != null) {
			Return.append(".setAction(");
			if (actionVar != null) {
				Return.append(this.printVariableName(actionVar));
			} else {
				Return.append(this.printToken(actionTok));
			}
			Return.append(")");
		}
		if (windowType != null && 
				(windowType.getToknum() == 309 || windowType.getToknum() == 560)) {
			if (sa != null && sa.uponVar != null) {
				Return.append(", ");
				Return.append(sa.uponVar.getCode());
			}
			Return.append(")");
		}
		if (bufferizableName != null || bufferizableToken != null) {
			Return.append(".setBufferizable(");
			Return.append(this.printVariableName(bufferizableName));
			Return.append(this.printToken(bufferizableToken));
			Return.append(")");
		}
		// endDisplay is omitted after title calls and after chained non-screen items.
		if (! displayTitle) {
			if (( (!ischild && child.size() == 0) || isscreenname)){
				Return.append(".endDisplay()");
			}
		}
		Return.append(";" + eol);
		if (windowType != null && 
				(windowType.getToknum() == 732 ||
				 windowType.getToknum() == 527)) {
			Return.append(parent.getIndent() + "}" + eol);
		}
		return Return;
	}

	/**
	 * Validates the color, line, column and control-value expressions, then the control
	 * declaration if present, otherwise the screen attribute.
	 */
	public void check(Paragraph par) throws GeneralErrorException {
		if (this.exprColor != null)
			exprColor.check();
		if (this.screenLineExpr != null)
			screenLineExpr.check();
		if (this.screenColumnExpr != null)
			screenColumnExpr.check();
		if (exprControlValue != null) {
			exprControlValue.check();
		}
		if (vardeclscr!=null) {
			vardeclscr.check(par);
		} else if (sa != null){
			sa.check(par);
		}
	}
	
	static final String stdFontNames[] = {
        "TRADITIONAL-FONT",
        "FIXED-FONT",
        "LARGE-FONT",
        "SMALL-FONT",
        "MEDIUM-FONT"
	};
	/**
	 * Exact, case-sensitive membership test against the five standard font names.
	 */
	public static boolean isStandardFontName(String s)
	{
        for (int i = 0; i < stdFontNames.length; i++)
            if (stdFontNames[i].equals(s))
                return true;
        return false;
    }
	/**
	 * Display fields are the types that may be chained with noadvancing: controls, screens and
	 * source items. The result decides whether a child gets this as prec and whether getCode hides
	 * the child list while emitting this item.
	 */
	private boolean isDisplayField() {
		return (displayType==DISPLAY_CONTROL_TYPE_NAME ||
				displayType==DISPLAY_SCREEN_NAME ||
				displayType==DISPLAY_SRC_ITEM||
				displayType==DISPLAY_SRC_ITEM_ANSI);
	}
	/**
	 * Recognises a control keyword only when the word is reserved: the three token numbers or any
	 * listed word, compared ignoring case.
	 */
	private boolean isDisplayControl(Token tk) {
		if (!tm.isNotReservedWord(tk.getWord())) {
			if ((tk.getToknum() == 548 || tk.getToknum() == 775
					|| tk.getToknum() == 504
					|| tk.getWord().equalsIgnoreCase("ENTRY-FIELD")
					|| tk.getWord().equalsIgnoreCase("PUSH-BUTTON")
					|| tk.getWord().equalsIgnoreCase("CHECK-BOX")
					|| tk.getWord().equalsIgnoreCase("RADIO-BUTTON")
					|| tk.getWord().equalsIgnoreCase("SCROLL-BAR")
					|| tk.getWord().equalsIgnoreCase("LIST-BOX")
					|| tk.getWord().equalsIgnoreCase("COMBO-BOX")
					|| tk.getWord().equalsIgnoreCase("FRAME")
					|| tk.getWord().equalsIgnoreCase("BAR")
					|| tk.getWord().equalsIgnoreCase("BITMAP")
					|| tk.getWord().equalsIgnoreCase("TREE-VIEW")
					|| tk.getWord().equalsIgnoreCase("TAB-CONTROL")
					|| tk.getWord().equalsIgnoreCase("WEB-BROWSER")
					|| tk.getWord().equalsIgnoreCase("OLE")
					|| tk.getWord().equalsIgnoreCase("STATUS-BAR")
					|| tk.getWord().equalsIgnoreCase("SLIDER")
					|| tk.getWord().equalsIgnoreCase("JAVA-BEAN")
					|| tk.getWord().equalsIgnoreCase("RIBBON")
					|| tk.getWord().equalsIgnoreCase("DATE-ENTRY") )) {
				return true;}}
		return false;
	}
/************************************************************************/
/*
 * Method getArgs returns Vector with args.
 * 		
 * @return a Vector with arguments.
*/
	public Vector getArgs() { return this.args;}
	/**
	 * Getters return the parsed state directly; getArgs hands out the live Vector.
	 */
	public boolean isUponSysOut() {return this.uponSysOut;};
	public boolean isUponSysErr() {return this.uponSysErr;};
	public ScreenAttribute getScreenAttribute() {return this.sa;};
	public boolean getIsScreenName() {return this.isscreenname;}
	public boolean isUponCommandLine() {return uponCommandLine;}
	public boolean isUponEnvironmentName() {return uponEnvName;}
	public boolean isUponEnvironmentValue() {return uponEnvVal;}
	/**
	 * Classifies a variable for UPON handling: a screen declaration with a graphic control, or a
	 * control handle, gives DISPLAY_EXTERNAL_FORM_ITEM; a generic handle gives DISPLAY_SRC_ITEM; a
	 * window handle gives DISPLAY_SCREEN_NAME; anything else, including an unresolved name, gives
	 * -1.
	 */
	protected int typeItemName(VariableName t) throws GeneralErrorException {
		VariableDeclaration vds=null;
		int Return=-1;
			vds=pc.getVar(t,false);
			if (vds!=null){
				if (vds instanceof VariableDeclarationScreen){
					if (((VariableDeclarationScreen)vds).guictl.isGraphicControlType()) {
						Return = DISPLAY_EXTERNAL_FORM_ITEM;
					}
				} else if (vds instanceof VariableDeclaration) { 
					if(vds.isControlHandle()) {
						Return = DISPLAY_EXTERNAL_FORM_ITEM;	
					} else if(vds.isGenericHandle()) {
						Return = DISPLAY_SRC_ITEM;
					} else if(vds.isWindowHandle()) {
						Return = DISPLAY_SCREEN_NAME;
					}
				}
			}
		return Return;
	}
}
