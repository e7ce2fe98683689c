/*
 * Parses one ACCEPT statement from the token stream and later writes the Java source that performs
 * it at run time. The constructor reads the target item and an optional FROM source, and records
 * the kind of accept in `type`. loadAcceptToken then reads the trailing phrases: timeout, mouse
 * flags, screen attributes, key destination, UNTIL, exception blocks and NO ADVANCING. getCode
 * either writes one Factory or ScrFactory call for the chosen type, or hands off to getScreenCode,
 * which writes a do/while loop around CobolGUIEnvironment.manageAccept. A static counter gives
 * each instance its own `__cra_` variable name. The inner AcceptFromScreen reads the position and
 * size phrases for the FROM SCREEN form.
 */
package com.veltera.compiler;

import com.veltera.rts.AcceptException;

public class Accept extends Verb implements CobolToken,ErrorsNumbers {
	/**
	 * Each kind of accept has its own constant, and the value kept in `type` picks the branch in
	 * getCode. The FROM HANDLE form stores the raw value 783 instead, and the code compares
	 * against that same literal.
	 */
	public static final int TYPE_OMITTED = 0;
	public static final int TYPE_FROMTIME = 1;
	public static final int TYPE_FROMDATE = 2;
	public static final int TYPE_FROMDAY = 3;
	public static final int TYPE_FROMDAYOFWEEK = 4;
	public static final int TYPE_FROM_CONSOLE = 5;
	public static final int TYPE_FROM_SYSTEMINFO = 6;
	public static final int TYPE_FROM_TERMINALINFO = 7;
	public static final int TYPE_FROM_ENVIRONM = 8;
	public static final int TYPE_FROM_COMMAND_LINE = 9;
	public static final int TYPE_STANDARD_OBJECT = 10;
	public static final int TYPE_FROM_SCREEN = 11;
	public static final int TYPE_FROM_ESCAPE = 12;
	public static final int TYPE_FROM_WINDOW_HDL = 13;
	public static final int TYPE_FROM_CENTURYDATE = 14;
	public static final int TYPE_FROM_CENTURYDAY = 15;
	public static final int TYPE_FROM_CONTROL_HDL = 16;
	public static final int TYPE_FROM_INPUT_STATUS = 17;
	public static final int TYPE_GUI_OR_CONSOLE = 18;
	public static final int TYPE_FROM_LINE_NUMBER = 19;
	public static final int TYPE_FROM_ENVIRONMENT_VALUE = 20;
	public static final int TYPE_FROM_ENVIRONMENT_NAME = 21;
	public static final int TYPE_FROMDATEANDTIME = 22;
	public static final int TYPE_CGI = 23;
	public static final int TYPE_FROM_WINDOW_OF_THREAD = 24;
	public static final int TYPE_FROM_EXCEPTION_STATUS = 25;
	public static final int TYPE_FROM_SYSIN = 26;

	/**
	 * Starts at 0, which equals TYPE_OMITTED, so a form that never assigns it is generated as an
	 * omitted accept.
	 */
	int type;
	/**
	 * Target of the accept. It stays null in the screen-item and ACCEPT CONTROL branches, which
	 * never read a target, and those paths reach getScreenCode(null).
	 */
	VariableName var;
	/**
	 * Set only by the ACCEPT CONTROL branch. getCode then uses the screen loop whenever pc.data
	 * exists, and getScreenCode wraps that loop in a check that the control exists.
	 */
	private boolean control = false;
	/**
	 * Numeric, non-edited item that receives the terminating key. When it is set, getScreenCode
	 * adds a try wrapper and passes true for each exception flag.
	 */
	VariableName keyDest;
	BlockException onException;
	Block notOnException;
	Token envToken; // stringa singola usata per type==TYPE_FROM_ENVIRONM
	VariableName envVar; // variabile usata per type==TYPE_FROM_ENVIRONM
	Token standardObjectToken; // stringa singola usata per type==TYPE_STANDARD_OBJECT
	VariableName standardObjectVar; // variabile usata per type==TYPE_STANDARD_OBJECT
	/**
	 * Becomes true once a NOT prefix is read, so the exception phrase that follows builds
	 * notOnException instead of onException.
	 */
	private boolean not;
	
	/**
	 * True when the target's declaration is a screen-section entry; see isScreenName.
	 */
	private boolean isscreenname;
	/**
	 * Shared by all instances. Each constructor takes the current value and then increments it.
	 */
	private static int countAccept = 0;
	/**
	 * Suffix for the generated `__cra_` variable. For example, the third Accept built after
	 * resetCounters gets 2 and writes `CobolRecordAccept __cra_2`.
	 */
	int currcountAccept = 0;
	/**
	 * Screen-attribute parser. It stays null for the plain FROM sources, and then loadAcceptToken
	 * skips attribute parsing.
	 */
	ScreenAttribute sa = null;
	AcceptFromScreen afs = null;
	/**
	 * The timeout and the mouse flags each come either as a literal token or as a variable. Only
	 * one of each pair is filled, and the code tests the token first.
	 */
	Token tk_timeout = null;
	VariableName vn_timeout = null;
	Token tk_mouseFlags = null;
	VariableName vn_mouseFlags = null;
	
	/**
	 * Set when the target is a control or generic handle. Every FROM form clears it again, so only
	 * a bare handle target takes the handle path in getScreenCode.
	 */
	private boolean ishandle = false;
	/**
	 * Set when a timeout phrase is read. Code generation then expects tk_timeout or vn_timeout to
	 * be non-null.
	 */
	private boolean beforeTime;
	/**
	 * When present, getCode wraps all generated code in a do/while that repeats the accept until
	 * the condition holds.
	 */
	private Condition untilCond = null;
	/**
	 * Holds the value of the -vx option. Any non-null value makes getScreenCode add a try wrapper
	 * and pass true as the exception flag, even without exception phrases.
	 */
	private String onexceptionexit = null;
	/**
	 * These options only turn on warnings; the statement is still compiled.
	 */
	private boolean guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
	private boolean httpUnsupportedLog = pc.getOption("-whttp") != null;
	VariableName threadvar = null;

	public Accept(Token kw, Block par, Pcc p, TokenManager t, Errors err) 
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		// Post-increment, so the first instance after a reset gets 0.
		currcountAccept = countAccept++;
		onexceptionexit = t.getOptionList().getOption("-vx");
		Token tk = tm.getToken();
		
		// This branch is taken only when the -cms option is set. msLocate reads the screen
		// position first, and the target data item must follow it directly.
		if ((tk.getToknum() == 40)
			&& (pc.getOption("-cms") != null)) { // accept a screen line
			if(guiWd2UnsupportedLog) {
			    error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, "ACCEPT");
			}
			if(httpUnsupportedLog) {
			    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord()); // unsupported clause/directive
			}
			sa = new ScreenAttribute(kw, parent, null, pc, tm, error, (short) 2);
			sa.msLocate();
			// The token is only checked to be a user word and is then pushed back, so
			// VariableName.get parses the full reference starting from it.
			if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
				throw new UnexpectedTokenException(tk, error);
			}
			tm.ungetToken();
			var = 
				VariableName.get(tm, error, null, pc, true, true, false, true);
			loadAcceptToken(sa);
			type = TYPE_GUI_OR_CONSOLE;
		} else if (tk.getToknum() == USER_DEFINED_WORD) { // accept a data item

			// Kept so the later warning can name the target even after more tokens have been read.
			Token tksave = tk;
			tm.ungetToken();

			var = 
				VariableName.get(
						 tm, 
						 error, 
						 null, 
						 pc, 
						 true, 
						 true, 
						 false, 
						 true, 
						 this, 
						 2);
			// An external-form item is handled by the CGI path. The early return skips
			// loadAcceptToken and the final token check, and getCode writes only
			// HTTPHandler.cgiAccept for it.
			if(var.getVarDecl().isExternalForm()) {
				type = TYPE_CGI;
				return;
			}
						
			// marco che l'identificativo è un handle
			if(var.getVarDecl().isControlHandle() || var.getVarDecl().isGenericHandle()) {
				ishandle = true;
			}
			// Worked out before the FROM test because both the warning below and loadAcceptToken
			// need it.
			isscreenname = isScreenName(var);
			if ((tk = tm.getToken()).getToknum() == 494) { // FROM part present
				var.setPropTypeSet();
				tk = tm.getToken();
				
				// The word is mapped through the program's mnemonic names, so SYSIN is recognized
				// by what the word maps to and not by its spelling.
				String word = pc.getMnemonicSystem(tk.getWord());
				
				if (tk.getToknum() == USER_DEFINED_WORD && word.equalsIgnoreCase("SYSIN")) { // FROM "SYSIN"
					type = TYPE_FROM_SYSIN;
				} else if (tk.getToknum() == 367) { // FROM CONSOLE
					type = TYPE_FROM_CONSOLE;

				} else if (tk.getToknum() == 388) {
					// The token after DATE is read ahead. If it is not the format token it is
					// pushed back, and the -zy option then decides between the century and plain
					// forms. For example, `FROM DATE` compiled with -zy gives
					// TYPE_FROM_CENTURYDATE.
					if ((tk = tm.getToken()).getToknum() != 839) {
						// FROM DATE (without YYYYMMDD)
						if (t.getOptionList().getOption("-zy") != null)
							type = TYPE_FROM_CENTURYDATE;
						else
							type = TYPE_FROMDATE;
						tm.ungetToken();
					} else {
						// FROM DATE YYYYMMDD
						type = TYPE_FROM_CENTURYDATE;
					}
				} else if (tk.getWord().equals("CENTURY-DATE")) { 
					        // FROM CENTURY-DATE
					type = TYPE_FROM_CENTURYDATE;
				} else if (tk.getToknum() == 391) {
					// Same look-ahead as for DATE: the format token selects the century form,
					// otherwise -zy decides and the token is pushed back.
					if ((tk = tm.getToken()).getToknum() != 838) { 
						// FROM DAY (without YYYYDDD)

						if (t.getOptionList().getOption("-zy") != null)
							type = TYPE_FROM_CENTURYDAY;
						else
							type = TYPE_FROMDAY;
						tm.ungetToken();
					} else {
						// FROM DAY YYYYDDD
						type = TYPE_FROM_CENTURYDAY;
					}
				} else if(tk.getWord().equals("CENTURY-DAY")) { 
				    // FROM CENTURY-DAY
					type = TYPE_FROM_CENTURYDAY;
				} else if(tk.getWord().equals("DATE-AND-TIME")) { 
					type = TYPE_FROMDATEANDTIME;
				} else if (tk.getToknum() == 392) {
					// FROM DAY-OF-WEEK
					type = TYPE_FROMDAYOFWEEK;
				} else if (tk.getToknum() == 787) {
					// FROM TIME
					type = TYPE_FROMTIME;
				} else if(tk.getToknum() == 560) { // FROM LINE NUMBER 
					// The second word is optional. Both spellings give TYPE_FROM_LINE_NUMBER.
					if ((tk = tm.getToken()).getToknum() != 596) {
						// FROM LINE (without NUMBER)
						tm.ungetToken(); 
					} 
					type = TYPE_FROM_LINE_NUMBER;
				} else if(tk.getToknum() == 778) { 
					// FROM TERMINAL-INFO
					pc.notSupportedInVCobol("ACCEPT FROM ");
					type = TYPE_FROM_TERMINALINFO;
					pc.useScreen = true;
				} else if(tk.getToknum() == 463) { 
					// FROM ESCAPE KEY
					pc.notSupportedInVCobol("ACCEPT FROM ");
					type = TYPE_FROM_ESCAPE;
					pc.useScreen = true;
					// The token after the keyword is consumed only when it matches. Otherwise it
					// is returned for the phrase parser.
					if ((tk = tm.getToken()).getToknum() != 546) {
						tm.ungetToken();
					}
				} else if(tk.getToknum() == 698) {  // FROM SCREEN
					pc.notSupportedInVCobol("ACCEPT FROM ");
					type = TYPE_FROM_SCREEN;	
					// AcceptFromScreen consumes the position and size phrases itself. The return
					// skips loadAcceptToken and the final token check, so no trailing phrases are
					// read for this form.
					afs = new AcceptFromScreen(keyWord, parent, pc, tm, error, tk);
					return;
				} else if(tk.getToknum() == 783) {  // FROM HANDLE
					pc.notSupportedInVCobol("ACCEPT FROM ");
					// Stored as the token number itself. getCode turns it into a set of the
					// current thread id, and loadAcceptToken leaves it out of the exception
					// phrases.
					type = 783;
					tk = tm.getToken();
					if (tk.getToknum() != 506) {
						tm.ungetToken();
					}
					// Cleared so that getCode takes the direct branch even when the target is
					// declared as a handle.
					ishandle = false;
				} else if(tk.getToknum() == 774) {  // FROM SYSTEM-INFO
					type = TYPE_FROM_SYSTEMINFO;
				} else if(tk.getToknum() == 339) {  // FROM COMMAND-LINE
					type = TYPE_FROM_COMMAND_LINE;
				} else if(tk.getWord().equalsIgnoreCase("ENVIRONMENT-VALUE") ||
						tk.getWord().equalsIgnoreCase(tm.getEnvValue())) {  // FROM ENVIRONMENT-VALUE
					type = TYPE_FROM_ENVIRONMENT_VALUE;
				} else if(tk.getWord().equalsIgnoreCase("ENVIRONMENT-NAME") ||
						tk.getWord().equalsIgnoreCase(tm.getEnvName())) {  // FROM ENVIRONMENT-NAME
					type = TYPE_FROM_ENVIRONMENT_NAME;
				} else if(tk.getToknum() == 455 ||
								tk.getToknum() == 366) {  // FROM ENV | ENVIRONMENT 
					type = TYPE_FROM_ENVIRONM;
					// The environment name is either a quoted literal or a non-numeric variable. A
					// numeric variable or any other token raises E_STRING_VAR_EXPECTED.
					tk = tm.getToken();
					if (tk.getToknum() == TK_ALPHALITERAL) {
						envToken = tk;
					} else if (tk.getToknum() == USER_DEFINED_WORD) {
						// localVariableNameGet pushes back the word just read, so the whole
						// variable reference is parsed starting from it.
						envVar = localVariableNameGet();
						if (envVar.getVarDecl().isNumeric()) {
							throw new GeneralErrorException(E_STRING_VAR_EXPECTED, 4, tk, tk.getWord(), error);
						}
					} else {
						throw new GeneralErrorException(E_STRING_VAR_EXPECTED, 4, tk, tk.getWord(), error);
					}
				} else if(tk.getWord().toUpperCase().equalsIgnoreCase("STANDARD")) { // FROM STANDARD OBJECT
					tk = tm.getToken();
					// STANDARD is accepted only when the token 600 follows it. Otherwise the
					// statement is reported as unsupported.
					if (tk.getToknum() != 600) {
						throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, tk, tk.getWord(), error);
					}
					pc.notSupportedInVCobol("ACCEPT FROM STANDARD ");
					acceptFromStandardObject(tk);
				} else if(tk.getWord().toUpperCase().equalsIgnoreCase("OBJECT")) { // FROM OBJECT
					acceptFromStandardObject(tk);
				} else if(tk.getToknum() == 830) { // FROM THREAD
					pc.notSupportedInVCobol("ACCEPT FROM ");
				    tk = tm.getToken();
				
				    // With the token 603 this becomes the active-window-of-thread form. Its
				    // optional thread handle must be declared as a valid thread handle. Without
				    // 603 the statement is a window-handle accept.
				    if (tk.getToknum() == 603) {
					    type = TYPE_FROM_WINDOW_OF_THREAD;
					
					    tk = tm.getToken();
					    if (tk.getToknum() == 783 || 
						    tk.getToknum() == USER_DEFINED_WORD) {
						
						    if (tk.getToknum() == USER_DEFINED_WORD) {
							    tm.ungetToken();
						    }
						    threadvar = VariableName.get(tm, error, pc);
					
						    if (threadvar == null) {
							    tk = tm.getToken() ;
							    throw new UnexpectedTokenException(tk, error);
						    }
						
						    // Passing a variable that is not a thread handle is reported as a
						    // clause clash naming that variable.
						    if (!threadvar.getVarDecl().isValidThreadHandle()) {
							    throw new ClauseClashException(tk, error, threadvar.getName());
						    }
					    } else {
						    tm.ungetToken();
					    }
					
					    pc.useScreen = true;
					    
				    } else {
				        type = TYPE_FROM_WINDOW_HDL;
				        pc.useScreen = true;
				        if (tk.getToknum() != 506 ) {
				            tm.ungetToken();
				        }
				    }
				    
				} else if(tk.getToknum() == 372) { // FROM CONTROL
					pc.notSupportedInVCobol("ACCEPT FROM ");
					type = TYPE_FROM_CONTROL_HDL;
					pc.useScreen = true;
					if (tm.getToken().getToknum() != 506) {
				        tm.ungetToken();
				    }
				} else if(tk.getToknum() == 530) { // FROM INPUT STATUS
					pc.notSupportedInVCobol("ACCEPT FROM ");
					tk = tm.getToken();
					if (tk.getToknum() != 735) {
						throw new ExpectedFoundException(tk, error, "'STATUS'");
					}
				    type = TYPE_FROM_INPUT_STATUS;
				} else if(tk.getToknum() == 382) { // accept gui o console
					if(httpUnsupportedLog) {
					    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord()); // unsupported clause/directive
					}
					pc.notSupportedInVCobol("ACCEPT FROM ");
					type = TYPE_GUI_OR_CONSOLE;
					sa = new ScreenAttribute(kw, par, null, pc, tm, err, (short) 2);
					pc.useScreen = true;
				} else if(tk.getToknum() == 469) { // FROM EXCEPTION STATUS 
					pc.notSupportedInVCobol("ACCEPT FROM ");
					tk = tm.getToken();
					if (tk.getToknum() != 735) {
						tm.ungetToken();
					}
					type = TYPE_FROM_EXCEPTION_STATUS;
				} else {
					throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, tk, tk.getWord(), error);
				} 
				// A positive type means the target is treated as an ordinary destination, so
				// handle processing is turned off.
				if (type > 0) {
					ishandle = false;
				}
			} else { // puo' essere ui o cui
				if(httpUnsupportedLog) {
				    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord()); // unsupported clause/directive
				}
				if (!isscreenname && guiWd2UnsupportedLog) {
				    error.print(W_UNSUPPORTED_FROM_WD2, 2, tksave, "character user interface: "+tksave.getWord().toUpperCase()+" in ACCEPT command");
				}
				tm.ungetToken();
				sa = new ScreenAttribute(kw, par, null, pc, tm, err, (short) 2);
				loadAcceptToken(sa);
				type = TYPE_GUI_OR_CONSOLE;
			}
		} else if ((tk.getToknum() == 606)
			   || (tk.getToknum() == 465)) { // accept a screen item 
			if(httpUnsupportedLog) {
			    error.print(W_UNSUPPORTED_FROM_EIS_MOBILE, 2, kw, kw.getWord()); // unsupported clause/directive
			}
			if (tk.getToknum() == 465) {
			    pc.notSupportedInVCobol("ACCEPT ");
			}
		    if (tk.getToknum() == 606 && guiWd2UnsupportedLog) {
			    error.print(W_UNSUPPORTED_FROM_WD2, 2, tk, tk.getWord().toUpperCase()+" in ACCEPT command");
		    }
			type = TYPE_OMITTED;
			sa = new ScreenAttribute(kw, par, null, pc, tm, err, (short) 2);
			loadAcceptToken(sa);
		} else if (tk.getToknum() == 372) { // ACCEPT CONTROL
			pc.notSupportedInVCobol("ACCEPT ");
			control = true;
			sa = new ScreenAttribute(kw, par, null, pc, tm, err, (short) 2);
			loadAcceptToken(sa);
		}else {
			// Any other first token ends compilation of this statement with E_UNSUPPORTED_FEATURE.
			throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, kw, kw.getWord(), error);
		}

		// Every path that did not return early reaches this call. For the FROM sources, which
		// never call it in their own branch, this is where timeout, key and exception phrases are
		// read.
		loadAcceptToken(sa);
		
		// An optional closing token is consumed if present. Any other token is pushed back for the
		// enclosing parser.
		if ((tk = tm.getToken()).getToknum() != 422) {
			tm.ungetToken();
		}
	}

	/**
	 * Reads the object name for the STANDARD OBJECT and OBJECT forms as a literal or a non-numeric
	 * variable, and records it as TYPE_STANDARD_OBJECT.
	 */
	private void acceptFromStandardObject(Token tk) 
		throws GeneralErrorException, EndOfProgramException {
		ishandle = false;
		type = TYPE_STANDARD_OBJECT;
		pc.useScreen = true;
		tk = tm.getToken();
		if (tk.getToknum() == TK_ALPHALITERAL) {
			standardObjectToken = tk;
		} else if (tk.getToknum() == USER_DEFINED_WORD) {
			standardObjectVar = localVariableNameGet();
			if (standardObjectVar.getVarDecl().isNumeric()) {
				throw new GeneralErrorException
					(E_STRING_VAR_EXPECTED, 4, standardObjectVar.getNameToken(), standardObjectVar.getName(), error);
			}
		} else {
			throw new GeneralErrorException(E_STRING_VAR_EXPECTED, 4, tk, tk.getWord(), error);
		}
	}

	/**parametri,posizione e all phrase
	 *
	 * @throws GeneralErrorException, EndOfProgramException 
	 */
	private void loadAcceptToken(ScreenAttribute sa) 
		throws GeneralErrorException, EndOfProgramException {
		// Reads trailing phrases until a token is neither a screen attribute nor a phrase this
		// method knows. A `continue` taken with go false ends the loop and leaves that token in
		// the stream. A null token ends it at once.
		boolean go = true;
		Token tk = null;
		while (go && 
			   ((tk = tm.getToken()) != null)) {
			
			if (tk.getToknum() == 494) {
				tk = tm.getToken();
				if (tk.getToknum() != 382) {
					tm.ungetToken();
				} else {
					tk = tm.getToken();
					if (tk == null) {
						return;
					}
				}
			}
			// The token 299 is valid only as a prefix to TIME. Anything else after it is reported
			// as expecting 'TIME'.
			if (tk.getToknum() == 299) {
				tk = tm.getToken();
				if (tk.getToknum() != 787) {
					throw new ExpectedFoundException(tk, error, "'TIME'");
				}
			}
			// The timeout must be an integer or numeric literal, or a variable. Any other token
			// raises E_INT_VALUE_EXPECTED.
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
				tk = tm.getToken();
			}
			// MOUSE and FLAGS are matched by their spelling as user words. The value that follows
			// is a literal or a variable, the same as the timeout.
			if (tk.getToknum() == USER_DEFINED_WORD &&
				tk.getWord().equalsIgnoreCase("MOUSE")) { // MOUSE FLAGS
				tk = tm.getToken();
				if (!(tk.getToknum() == USER_DEFINED_WORD &&
					  tk.getWord().equalsIgnoreCase("FLAGS"))) {
					throw new ExpectedFoundException(tk, error, "'FLAGS'");
				} else {
					// read number data
					tk = tm.getToken();
					switch (tk.getToknum()) {
						case TK_INTEGER:
						case TK_NUMLITERAL:
							tk_mouseFlags = tk;
							break;
						case USER_DEFINED_WORD:
							tm.ungetToken();
							vn_mouseFlags = VariableName.get(tm, error, pc);
							break;
						default:
							throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
					}
				}
				tk = tm.getToken();
			}
			if (sa != null) { // ci sono attributi di schermo
				// These tokens are skipped before the attribute test, so they never reach
				// tokenIsAttrScreen.
				while (tk.getToknum() == 831 ||
					   tk.getToknum() == 376 ||
					   tk.getToknum() == 375) {
					tk = tm.getToken();
				}
				// The parser reports whether the token was a screen attribute, and that decides
				// whether another round runs. The token is then pushed back.
				go = sa.tokenIsAttrScreen(tk, tm, keyWord, -1, isscreenname);
				tm.ungetToken();
			} else { // non verrano trovati parametri, gli descrivo io
				tm.ungetToken();
				go = false;
			}
			if (!go) {
				if ((tk = tm.getToken()) == null) {
					return ;
				}
				// controllo presenza di keyDest
				if (tk.getToknum() == 372) {
					tk = tm.getToken();
					if (tk.getToknum() != 546) {
						throw new ExpectedFoundException(tk, error, "'KEY'");
					}
				}
				if (tk.getToknum() == 546) {
					tk = tm.getToken();
					if (tk.getToknum() == 522) {
						tk = tm.getToken();
					}
					keyDest = localVariableNameGet();
					// The key item must be numeric and not edited. For example, a plain numeric
					// picture is accepted, while an edited numeric one raises
					// E_NUM_VALUE_EXPECTED.
					if (keyDest == null || 
						!keyDest.getVarDecl().isNumeric() ||
						keyDest.getVarDecl().isEdited()) {
						throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
					}
					tk = tm.getToken();
					go = true;
				}
				if(tk.getToknum() == UNTIL) {
					// UNTIL must be followed by a complete condition. getCode repeats the accept
					// until that condition is true.
					untilCond = new Condition(keyWord, parent, pc, tm, error);
					if(!untilCond.isFullCondition()) {
						throw new IllegalConditionException(keyWord, error);
					}
					tk = tm.getToken();
				} 
				// Exception phrases are accepted only for the types not listed here. For the
				// listed types these tokens fall through to the final branch, which pushes them
				// back and ends the loop.
				if (type != TYPE_FROMDATEANDTIME &&
				    type != TYPE_FROMDATE &&
					type != TYPE_FROMDAY &&
					type != TYPE_FROM_CENTURYDATE &&
					type != TYPE_FROM_CENTURYDAY &&
					type != TYPE_FROMTIME &&
					type != TYPE_FROM_TERMINALINFO &&
					type != TYPE_FROM_SYSTEMINFO &&
					type != TYPE_FROM_INPUT_STATUS &&
					type != TYPE_FROM_ESCAPE &&
					type != TYPE_FROM_LINE_NUMBER &&
					type != TYPE_FROM_COMMAND_LINE &&
					type != TYPE_STANDARD_OBJECT &&
					type != 783 &&
					type != TYPE_FROM_WINDOW_HDL &&
					type != TYPE_FROM_WINDOW_OF_THREAD &&
					(tk.getToknum() == 592 ||
					 tk.getToknum() == 607 ||
					 tk.getToknum() == 469 ||
					 tk.getToknum() == 463)) {
					// Any exception phrase switches the program to screen handling.
					pc.useScreen = true;
					boolean on = false;
					if (tk.getToknum() == 592) {
						not = true;
						tk = tm.getToken();
					}
					if (tk.getToknum() == 607) {
						on = true;
						tk = tm.getToken();
					}
					
					// Remembers which exception keyword opened the phrase, so a later NOT part
					// must use the same keyword.
					Token overExcp = tk;
					if (tk.getToknum() == 469 || overExcp.getToknum() == 463) {
						// An optional user word after the keyword is taken as the key destination.
						if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
							keyDest = localVariableNameGet();
						} else {
							tm.ungetToken();
						}
						go = true;
						if (not) {
							// Both blocks are parsed as children of this statement, one nesting
							// level deeper than the block that contains it.
							notOnException = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1);
						} else {
							onException = 
								new BlockException(parent,
												   parent.parent,
												   this,
												   pc,
												   tm, 
												   error, 
												   parent.nesting + 1, 
												   new MyClass(AcceptException.class));
						}
						tk = tm.getToken();
						// After an ON block, a NOT block may follow. Its keyword must match
						// overExcp, otherwise the same keyword is reported as expected.
						if (!not && tk.getToknum() == 592) { // presente NOT ? 
							tk = tm.getToken();
							if (tk.getToknum() == 607) {
								tk = tm.getToken();
							}
							if (tk.getToknum() != overExcp.getToknum()) {
								throw new ExpectedFoundException
									(tk, error, "'" + overExcp.getWord() + "'");
							}
							notOnException = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1);
						} else {
							tm.ungetToken();
						}
					} else {
						// The keyword is not an exception word, so every token read here is pushed
						// back, including NOT and ON if they were consumed. With go false, the
						// continue then ends the loop.
						tm.ungetToken();
						if (not) {
							tm.ungetToken();
						}
						if (on) {
							tm.ungetToken();
						}
						continue;
					}
				} else if (tk.getToknum() == 590) { // NO ADVANCING
					// The token after NO ADVANCING is optional and is consumed only when it is the
					// token 260.
					if (tm.getToken().getToknum() != 260) {
						tm.ungetToken();
					}
					if (sa != null)
						sa.setAttrNOADVANCING(true);
					go = true;
				} else {
					// Any other token is returned to the stream, and the loop ends because go is
					// false.
					tm.ungetToken();
					continue;
				}
			} // end if (!go)
		}
	}

	/**
	 * Only the screen attributes are checked, resolved against the block that contains the parent.
	 */
	public void check() 
			throws GeneralErrorException {
			if (sa!=null)
				sa.check(parent.parent);	
	}
	
	/**
	 * Returns true only when pc.getVar resolves the name to a VariableDeclarationScreen. A null
	 * name or an unresolved name gives false.
	 */
	boolean isScreenName(VariableName t) 
			throws GeneralErrorException {
		VariableDeclaration vds = null;
			  if (t == null)
				  return false;
			  vds = pc.getVar (t);
			  if (vds!=null && 
			      vds instanceof VariableDeclarationScreen)
				  return true;
			  return false;
		  }

	/**
	 * Returns true when the resolved declaration is a font handle or a generic handle. A null or
	 * unresolved name gives false.
	 */
	boolean isFontHandle(VariableName t) 
			throws GeneralErrorException {
		VariableDeclaration vds = null;
			  if (t == null)
				  return false;
			  vds = pc.getVar (t);
			  if (vds!=null && 
				  vds instanceof VariableDeclaration) {
				  return (vds.isFontHandle() || vds.isGenericHandle());
			  } else {
				  return false;  
			  }
		  }

	/**
	 * Writes the statement in one of three shapes: a CGI call, the screen loop from getScreenCode,
	 * or a single runtime call that may sit in a try block. Around any of these it adds the UNTIL
	 * loop and the debug markers.
	 */
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		getCodeDebug(Return);
		// The CGI form ignores UNTIL and all other phrases and returns right after its single
		// call.
		if(type == TYPE_CGI) {
			Return.append(parent.getIndent());
			Return.append("HTTPHandler.cgiAccept (");
			Return.append(var.getCode());
			Return.append(");");
			Return.append(eol);
			getCodeDebugEnd(Return);
			return Return.toString();
		}
		
		if(untilCond != null) {
			// The opening half of a do/while. The closing half, written near the end, repeats
			// while the condition is false.
			Return.append(parent.getIndent() + "do {" + eol);
		}
		
		boolean debug = (pc.getOption("-d") != null);
		// Screen names and bare handles take the screen loop with their variable. The window,
		// window-of-thread and control handle types still use the direct calls below.
		if(!isscreenname && (!ishandle || type == TYPE_FROM_WINDOW_HDL 
		    || type == TYPE_FROM_WINDOW_OF_THREAD || type == TYPE_FROM_CONTROL_HDL)) {
			// An omitted accept runs the screen loop when a screen section exists, when attributes
			// were given, when screen use was flagged, or when a key destination was read.
			// Otherwise it becomes Factory.acceptOmitted.
			if (type == 0 &&
				((pc.data != null && pc.data.screenSec != null) || 
				 (sa != null && sa.getOne()) || 
				 pc.useScreen ||
				 keyDest != null)) {
				Return.append(getScreenCode(null));
			} else if (control && pc.data != null) {
				Return.append(getScreenCode(null));
			} else if(type == TYPE_GUI_OR_CONSOLE) {
				// With attributes, a key destination or an exception phrase, the GUI/console form
				// needs the screen loop. Otherwise a single accept call with the timeout is enough.
				if(sa != null && (sa.getOne() || keyDest != null || onException != null || notOnException != null)) {
					Return.append(getScreenCode(var));
				} else {
					Return.append(parent.getIndent());
					Return.append("ScrFactory.getGUIEnviroment()");
					Return.append(".setAcceptTimeout(");
					// The timeout is passed as a literal or a variable. Without a timeout phrase
					// the call gets null.
					if (beforeTime) {
						if (tk_timeout != null) {
							Return.append(getCodeLiteral(tk_timeout));
						} else {
							Return.append(vn_timeout.getCode());
						}
					} else {
						Return.append("null");
					}
					Return.append(");" + eol);
					
					Return.append(parent.getIndent());
					Return.append("ScrFactory.getGUIEnviroment().accept (");
					Return.append(pc.getCodeScreenSpecialNames());
					Return.append( getSNCodeCursor() );
					Return.append(var.getCode());
					Return.append(");");
					Return.append(eol);
				}
			} else if(type == TYPE_FROM_EXCEPTION_STATUS) {
			    Return.append(parent.getIndent());
				Return.append(var.getCode());
				Return.append(".set(0);");
				Return.append(eol);
			} else {
				String myIndent = parent.getIndent();
				// Exception phrases put the single call inside a try block, and the call is
				// indented three more spaces.
				if(onException != null || notOnException != null) {
					Return.append(parent.getIndent());
					Return.append("try {");
					Return.append(eol);
					myIndent += "   ";
				}
				Return.append(myIndent);
				if(type == TYPE_FROM_ESCAPE) {
					Return.append("ScrFactory.getGUIEnviroment()");
					Return.append(".getEscapeKey(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROM_SCREEN) {
					Return.append( afs.getCode() );
					Return.append(var.getCode());
					Return.append( ");" );
				} else if(type == TYPE_OMITTED) {
					Return.append("Factory.acceptOmitted(");
					Return.append( Pcc.getInddProperty() );
					Return.append( ");" );
				} else if(type == TYPE_FROMTIME) {
					Return.append("Factory.acceptFromTime().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROM_LINE_NUMBER) {
					Return.append( "Factory.acceptFromLineNumber(" );
					Return.append( tm.getDecimalPointIsComma());
					Return.append( ").moveTo(" );
					Return.append( var.getCode() );
					Return.append( ");" );
				} else if(type == TYPE_FROMDATE) {
					Return.append("Factory.acceptFromDate().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROM_CENTURYDATE) {
					Return.append("Factory.acceptFromCenturyDate().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROMDATEANDTIME) {
				    Return.append("Factory.acceptFromTimestamp().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROMDAY) {
					Return.append("Factory.acceptFromDay().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROM_CENTURYDAY) {
					Return.append("Factory.acceptFromCenturyDay().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROMDAYOFWEEK) {
					Return.append("Factory.acceptFromDayOfWeek().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == 783) {
					Return.append(var.getCode());
					Return.append(
						".set (Factory.getCurrentThreadId());");
				} else if(type == TYPE_FROM_CONSOLE) {
				    // An edited, non-numeric target receives the console text through setValue.
				    // Every other target gets it through moveTo.
				    if(!var.isNumeric() && var.isEdited()) {
				        Return.append(var.getCode());
				        Return.append(".setValue(Factory.acceptFromConsole());");
				    } else {
				        Return.append("Factory.acceptFromConsole().moveTo(");
				        Return.append(var.getCode());
				        Return.append(");");    
				    }
				}else if(type == TYPE_FROM_SYSIN) {
				    if(!var.isNumeric() && var.isEdited()) {
				        Return.append(var.getCode());
				        Return.append(".setValue(Factory.acceptFromConsole(");
				        Return.append( Pcc.getInddProperty() );				        
				        Return.append("));");
				    } else {
				        Return.append("Factory.acceptFromConsole(");
				        Return.append( Pcc.getInddProperty() );				        
				        Return.append( ").moveTo(" );
				        Return.append( var.getCode() );
				        Return.append( ");" );
				    }
				} else if(type == TYPE_FROM_COMMAND_LINE) {
				    // With the -d option, the command-line arguments first pass through
				    // Debugger.getCommandLineArgs.
				    if(debug) {
						Return.append( "Factory.acceptFromCommandLine(" +
							"Debugger.getCommandLineArgs(Factory.get().gArgs))" );
				    } else {
						Return.append( "Factory.acceptFromCommandLine(Factory.get().gArgs)" );
				    }
					Return.append( ".moveTo(" );
					Return.append( var.getCode() );
					Return.append( ");" );
				} else if(type == TYPE_FROM_ENVIRONM) {
					Return.append(var.getCode() + ".set(");
					Return.append("Factory.acceptFromEnv(");
					if (envToken != null)
						Return.append(getCodeLiteral(envToken));
					else
						Return.append(envVar.getCode());
					Return.append( ".toString()" );
					// The second argument is true whenever an exception phrase exists, so that a
					// missing variable can raise the exception.
					if (onException == null && notOnException == null) {
						Return.append( ", false" );
					} else {
						Return.append( ", true" ); // check esistenza (se manca su env --> eccezione)
					}
					Return.append("));");
				} else if(type == TYPE_FROM_ENVIRONMENT_VALUE) {
					Return.append(var.getCode() + ".set(");
					Return.append("Factory.acceptFromEnvValue(");
					if (onException == null && notOnException == null) {
						Return.append("false));");
					} else {
						Return.append("true));");
					}
				} else if(type == TYPE_FROM_ENVIRONMENT_NAME) {
					Return.append(var.getCode() + ".set(");
					Return.append("Factory.acceptFromEnvName(");
					if (onException == null && notOnException == null) {
						Return.append("false));");
					} else {
						Return.append("true));");
					}
				} else if(type == TYPE_STANDARD_OBJECT) {
					Return.append(var.getCode() + ".setId(ScrFactory.acceptFromStandardObject(");
					if (standardObjectToken != null) {
						Return.append(getCodeLiteral(standardObjectToken));
					} else {
						Return.append(standardObjectVar.getCode());
					}
					Return.append("));");
				} else if(type == TYPE_FROM_TERMINALINFO) {
					Return.append("ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROM_SYSTEMINFO) {
					Return.append("Factory.acceptFromSystemInfo().moveTo(");
					Return.append(var.getCode());
					Return.append(");");
				} else if(type == TYPE_FROM_WINDOW_HDL) {
					Return.append("ScrFactory.getGUIEnviroment().acceptFromWindowHandle(" 
							+ var.getCode() + ");");
				} else if(type == TYPE_FROM_CONTROL_HDL) {
					Return.append("ScrFactory.getGUIEnviroment().acceptFromControlHandle(" 
							+ var.getCode() + ");");
				} else if(type == TYPE_FROM_INPUT_STATUS) {
					Return.append("ScrFactory.getGUIEnviroment().acceptFromInputStatus(" 
							+ var.getCode() + ");");
				} else if (type == TYPE_FROM_WINDOW_OF_THREAD) {
					Return.append(var.getCode());
					Return.append(".set(ScrFactory.getGUIEnviroment().getActiveWindowHandleOfThread(");
					Return.append(threadvar != null ? threadvar.getCode() : "null");
					Return.append("));");
				} 
				// The NOT block is written inside the try and after the accept call, so it runs
				// only if no AcceptException was thrown.
				if(notOnException != null) {
					Return.append(notOnException.getCode());
				}
				// The catch variable is named by parent.getExceptName(). When only a NOT block
				// exists, the catch body is empty, so the exception is swallowed.
				if(onException != null || notOnException != null) {
					Return.append(parent.getIndent());
					Return.append("} catch (AcceptException ");
					Return.append(parent.getExceptName());
					Return.append( ")" );
					if (onException != null) {
						Return.append(onException.getCode());
					} else {
						Return.append( "{ }" );
					}
				}
				Return.append(eol);
			}
		} else {
			Return.append(getScreenCode(var));
		}
		if(untilCond != null) {
			// Closes the UNTIL loop: the accept repeats while the condition is false.
			Return.append(eol + parent.getIndent() + "} while(!(");
			Return.append(untilCond.getCode() + "));" + eol);
		}		
		getCodeDebugEnd(Return);
		return Return.toString();
	}
	/**
	 * Writes the interactive accept loop. For example, with currcountAccept 2 it declares
	 * `__cra_2`, sets the timeout, and then loops on manageAccept. After each call it runs
	 * responseAccept and manageAcceptException unless the event action is 2. The loop repeats
	 * until isAcceptTerminated reports true.
	 */
	public StringBuffer getScreenCode(VariableName varName) {
		StringBuffer Return = new StringBuffer();
		String myIndent = parent.getIndent(); 
    // With no target, or with a handle target, an ACCEPT CONTROL only runs when the control at the
    // given position exists. The matching closing brace is written at the end of this method.
    if ((varName==null || ishandle) && control && sa!= null) {
		    Return.append(parent.getIndent());
			Return.append("if (ScrFactory.getGUIEnviroment().getControl(");
			Return.append(sa.getScreenAttributeLINEPOSITION());
			Return.append(") != null) {" + eol);
		}
	    // Unlike the direct path in getCode, this try is also added for a key destination or the
	    // -vx option.
	    if(onException != null || notOnException != null || onexceptionexit != null || keyDest != null) {
			Return.append(parent.getIndent());
			Return.append("try {");
			Return.append(eol);
			myIndent += "   ";
		}
		Return.append(myIndent);
		
		/* codice di accept */
		Return.append("CobolRecordAccept __cra_"+currcountAccept+" = null;"+eol);
		Return.append(myIndent);
		Return.append("ScrFactory.getGUIEnviroment()");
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
		Return.append(");" + eol);

		// Mouse flags are set only when the phrase was given, so earlier settings stay in place
		// otherwise.
		if (tk_mouseFlags != null || vn_mouseFlags != null) {
			Return.append(myIndent);
			Return.append("ScrFactory.getGUIEnviroment()");
			Return.append(".setMouseFlags(");
			if (tk_mouseFlags != null) {
				Return.append(getCodeLiteral(tk_mouseFlags));
			} else {
				Return.append(vn_mouseFlags.getCode());
			}
			Return.append(");" + eol);
		}

		Return.append(myIndent);
		Return.append("do {" + eol);
		myIndent += "   ";

		Return.append(myIndent);
		Return.append(
					  "__cra_"+currcountAccept+" = CobolGUIEnvironment.manageAccept(" 
					+ pc.getCodeScreenSpecialNames()
					+ "ScrFactory.getGUIEnviroment()"
					+ ", "
					+ "ScrFactory.getGUIEnviroment()");
		// The thread choice comes from the screen attributes: a given thread variable, the last
		// thread, or any thread. Without these, setThread is not called at all.
		if (sa != null) {
			if (sa.vThread != null) {
				Return.append(".setThread (");
				Return.append(sa.vThread.getCode());
				Return.append(", false)");
			} else if (sa.attrLAST) {
				Return.append(".setThread (null, true)");
			} else if (sa.attrANY) {
				Return.append(".setThread (null, false)");
			}
		}
		// The first argument of accept is chosen in this order: a data item, then a control by
		// position, then a handle, then attributes alone on a NullControl, and finally a null
		// control.
		if(varName != null && !ishandle) {
				Return.append( ".accept(" + pc.getCodeScreenSpecialNames());
				Return.append( getSNCodeCursor() );
				if (sa != null) {
					// A non-screen data item is wrapped in a terminal-accept control with its
					// attributes applied. A screen name with attributes is looked up as a control
					// and also relocated.
					if (!isscreenname) {
						Return.append(
								"ScrFactory.getGUITerminalAccept("
									+ varName.getCode()
									+ ")");
						Return.append(sa.getGraphicalScreenAttributeCode(
								 keyWord,
								".set")); // converte il wd32 in gui
					} else if(sa != null && sa.getOne()) {
						Return.append("ScrFactory.getGUIEnviroment().getControl(");
						Return.append(varName.getCode());
						Return.append(")");
						Return.append(
								sa.getGraphicalScreenAttributeCode(
								keyWord,
								".set",
								".reloc",
								true)); // converte il wd32 in gui
					} else {
					    Return.append(varName.getCode());
					}
				} else {
				    Return.append(varName.getCode());
				}
				Return.append(",");
		} else if(control && sa != null) {
		    Return.append(
                    ".accept("
    				+ pc.getCodeScreenSpecialNames()
    				+ "ScrFactory.getGUIEnviroment()"
    				+ ".getControl(");

		    Return.append(sa.getScreenAttributeLINEPOSITION());
		    Return.append(")");
            Return.append(sa.getGraphicalScreenAttributeCode(
                    keyWord,
                    ".set"));
            Return.append(",");
		} else if (ishandle && sa != null) {
		    // When the handle has no id yet, a temporary prompt control is built in its place, so
		    // accept always receives a control.
		    Return.append(".accept(");
		    Return.append(pc.getCodeScreenSpecialNames());
		    Return.append("(");
		    Return.append(varName.getCode());
		    Return.append(".getId() != null ? "
		            + "(BaseGUIControl) ");
		    Return.append(varName.getCode());
		    Return.append(".getId() : "
		            + "ScrFactory.getControl(\"FOO\", null, null)."
		            + "setStyle(\"TEMPORARY\")."
                    + "setPrompt(true)."
                    + "endDeclaration())");
		    Return.append(sa.getGraphicalScreenAttributeCode(
	                keyWord,
	                ".set"));
		    
			Return.append(",");
		} else if(sa != null && sa.getOne()) {
			Return.append( ".accept(" + pc.getCodeScreenSpecialNames());
			Return.append(getSNCodeCursor());
			Return.append("NullControl.getInstance()");
			Return.append(sa.getGraphicalScreenAttributeCode(
					keyWord,
					".set"));
			Return.append(",");
		} else {
			Return.append(".accept(" + pc.getCodeScreenSpecialNames());
			Return.append(getSNCodeCursor());
			Return.append("(BaseGUIControl)null,");
		}
		// This flag is computed the same way at each of its four uses. It is true if any exception
		// block or key destination exists, or if -vx is set.
		if(onException != null || notOnException != null || keyDest != null) {
			Return.append("true");
		} else {
		    if(onexceptionexit != null) {
		        Return.append("true");
		    } else {
	            Return.append("false");
		    }
		}
		
		Return.append(",");
		// The key item, or null, is passed on so the runtime can store the terminating key.
		if(keyDest != null) {
			Return.append(keyDest.getCode());
		} else {
			Return.append("null");
		}
		Return.append(",__cra_"+currcountAccept);
		Return.append("," + (ishandle && sa != null));
		
		// The accept-cursor argument is appended only when the attributes supply one.
		if(sa != null && sa.getAcceptCursor() != null) {
		  Return.append(", " + sa.getAcceptCursor());
		}
		Return.append("),");

		if(onException != null || notOnException != null || keyDest != null) {
			Return.append("true");
		} else {
		    if(onexceptionexit != null) {
		        Return.append("true");
		    } else {
	            Return.append("false");
		    }
		}
		Return.append("," + (ishandle && sa != null));
		Return.append(");" + eol);
        
    Return.append(myIndent);
    Return.append("if(ScrFactory.getGUIEnviroment().getEventActionOfEventStatus(");
    // The event-status special name is passed if declared. Otherwise a typed null is passed, so
    // the call still compiles.
    if(pc.getSNEventStatus() != null) {
      Return.append(pc.getSNEventStatus().getUnivoqueName());
    } else {
      Return.append("(CobolVar)null");
    }
    Return.append(",__cra_"+currcountAccept); 
    Return.append(
            ") != 2) {" + eol);
    
    Return.append(myIndent+"   ");
    Return.append("ScrFactory.getGUIEnviroment().responseAccept("+ pc.getCodeScreenSpecialNames() +"__cra_"+currcountAccept+");" + eol);
    Return.append(myIndent+"   ");               
		Return.append(
						"ScrFactory.getGUIEnviroment().manageAcceptException("
				   		+ pc.getCodeScreenSpecialNames()
				   		+ "__cra_"+currcountAccept+", "
		);
		if(onException != null || notOnException != null || keyDest != null) {
			Return.append("true");
		} else {
		    if(onexceptionexit != null) {
		        Return.append("true");
		    } else {
	            Return.append("false");
		    }
     }
    Return.append(");" + eol);
    Return.append(myIndent+"}" + eol);
            
    myIndent = parent.getIndent(); 
		// The loop is closed at the parent indent plus three spaces, whatever indent was used to
		// open it.
		myIndent += "   ";
		Return.append(myIndent);
		Return.append(
				"} while ( ! ScrFactory.getGUIEnviroment().isAcceptTerminated(" + pc.getCodeScreenSpecialNames());
		Return.append("__cra_"+currcountAccept+", ");
		if(onException != null || notOnException != null || keyDest != null) {
			Return.append("true");
		} else {
            if(onexceptionexit != null) {
                Return.append("true");
            } else {
                Return.append("false");
            }
		}
		Return.append("));" + eol);
		// Written after the loop inside the try, so the NOT block runs only when the loop ends
		// without an AcceptException.
		if(notOnException != null) {
			Return.append(notOnException.getCode());
		}
		
		if(onException != null || notOnException != null || onexceptionexit != null || keyDest != null) {
			Return.append(parent.getIndent());
			Return.append("} catch (AcceptException ");
			Return.append(parent.getExceptName());
			Return.append( ")" );
			if (onException != null) {
				Return.append(onException.getCode());
			} else {
				Return.append( "{ }" );
			}
		} 
		// Closes the existence check that was opened under the same condition at the start of this
		// method.
		if ((varName==null || ishandle) && control && sa != null) {
			Return.append(eol + parent.getIndent());
			Return.append("}" + eol); 
		}
		return Return;
	}

	/**
	 * Reads and holds the optional position and size of an ACCEPT FROM SCREEN, and writes the
	 * opening of the ScrFactory.acceptFromScreen call. Accept.getCode then adds the target and the
	 * closing parenthesis.
	 */
	private class AcceptFromScreen extends Verb 
		implements CobolToken, ErrorsNumbers {
	    
	    VariableName vn_screen_loc;
	    Token tk_screen_loc;
	    boolean hasAtPhrase = false;
	    boolean hasLinePhrase = false;
	    boolean hasColumnPhrase = false;
	    boolean hasSize = false;
	    Expression line;
	    Expression column;
	    Expression length;
	    
		public AcceptFromScreen(Token kw, Block par, Pcc p, TokenManager t, Errors err, Token tk)
				throws GeneralErrorException, EndOfProgramException {
			super(kw, par, p, t, err);
			// The token passed in is replaced at once by the first token after SCREEN.
			tk = tm.getToken(); 

			
			/* 
		[AT [screen-location] ( 
		[LINE line-number-1 [COL col-number-1]] | 
		[COL col-number-1] | 
		[SIZE length-1]
		) |
		[screen-location] LINE line-number-1 COL col-number-1 SIZE length-1 | 
		[screen-location] LINE line-number-1 COL col-number-1 | 
		[screen-location] LINE line-number-1 SIZE length-1 | 
		[screen-location] COL col-number-1 SIZE length-1 ]  
			 */
			 
			if (tk.getToknum() == 284) { // AT & (LINE | COL)
				// After AT, a literal or a variable names a screen location as a whole. A line or
				// column token starts that phrase instead.
				tk = tm.getToken();
				switch (tk.getToknum()) {
				    case TK_ALPHALITERAL :
				    case TK_INTEGER :
				    case TK_NUMLITERAL :
				        tk_screen_loc = tk;
				        hasAtPhrase = true;
				        break;
				    case USER_DEFINED_WORD :
				        vn_screen_loc = Accept.this.localVariableNameGet();
				        hasAtPhrase = true;
				        break;
				    case 560 :
				        hasLinePhrase = true;
				        line = lineColumnPhrase(tk);
				        break;
				    case 333:
				    case 337 :
				    case 634 :
				    case 635 :
				        hasColumnPhrase = true;
				        column = lineColumnPhrase(tk);
				        break;
				    default:
				        throw new UnexpectedTokenException(tk, error);
				}
				tk = tm.getToken();
			} 
			// Reads further phrases in any order. Once an AT location was given, any phrase other
			// than SIZE reports E_REPEATED_OPTION, but parsing still continues.
			while (tk.getToknum() == 494 ||
					tk.getToknum() == 284 ||
			        tk.getToknum() == 560 ||
			        tk.getToknum() == 333 ||
			        tk.getToknum() == 337 ||
			        tk.getToknum() == 635 ||
			        tk.getToknum() == 634 ||
			        tk.getToknum() == 721) {
			    
			    if (hasAtPhrase && tk.getToknum() != 721) {
			        error.print(E_REPEATED_OPTION, 2, tk, "");
			    }
			    
			    if (tk.getToknum() == 284 || tk.getToknum() == 494) {
					tk = tm.getToken();
				}
			    
				switch (tk.getToknum()) {
				    case 560 :
	    				// A second LINE or column phrase stops parsing with an error, while a
	    				// second SIZE is only reported.
	    				if (hasLinePhrase) {
							throw new UnexpectedTokenException(tk, error);    				    					
	    				}
        				hasLinePhrase = true;
        				line = lineColumnPhrase(tk);
        				break;
			        case 333 :
    			    case 337 :
    			    case 634 :
    			    case 635 :
					    if (hasColumnPhrase) {
							throw new UnexpectedTokenException(tk, error);
					    }
					    hasColumnPhrase = true;
					    column = lineColumnPhrase(tk);
					    break;
				    case 721 : // SIZE
    					if (hasSize) {
    					    error.print(E_REPEATED_OPTION, 2, tk, "");
    					}
    					hasSize = true;
    					// Reads the next token and puts it back at once, so tk refers to the start
    					// of the size for error reporting while Expression parses from that token.
    					tk = tm.getToken();
    					tm.ungetToken();
    					length = new Expression(new int[] {0}, 
    					        				keyWord, 
    					        				parent, 
    					        				pc, 
    					        				tm, 
    					        				error);
    					// The size must give expression type 3, the same test that
    					// lineColumnPhrase applies. Otherwise E_NUM_VALUE_EXPECTED is raised.
    					if (length.getType() != 3) {
    					    throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
    					}
    					break;
				    default : 
				        throw new UnexpectedTokenException(tk, error);
				}
			    tk = tm.getToken();
			}
			// The first token that is not a phrase goes back to the stream for the outer parser.
			tm.ungetToken();

			
		}
		
		/**
		 * Skips the optional token 596, then parses the value as an expression, which must be of
		 * type 3.
		 */
		Expression lineColumnPhrase(Token tk) 
		        throws GeneralErrorException, EndOfProgramException {

			tk = tm.getToken();

			if (tk.getToknum() != 596) {
			    tm.ungetToken();
			} 
			
			Expression Return = new Expression(new int[] {0}, 
					    						keyWord, 
					    						parent, 
					    						pc,
					    						tm,
					    						error);
			if (Return.getType() != 3) {
				throw new GeneralErrorException(E_NUM_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
		    }
			return Return;
				
		}
		
		/**
		 * genera l'apertura della chiamata ScrFactory.acceptFromScreen
		 * @return il codice (stringa)
		 */
		public String getCode() {
			StringBuffer Return = new StringBuffer();
			Return.append("ScrFactory.acceptFromScreen(ScrFactory.getGUIEnviroment(),");
				
			if(hasAtPhrase) {
			    if (tk_screen_loc != null) {
			        Return.append(getCodeLiteral(tk_screen_loc));
			    } else {
			        Return.append(vn_screen_loc.getCode());
			    }
				
			} else {
				
				if (hasLinePhrase) {
				    Return.append(line.getCode() + ".intValue()");
				} else {
				    Return.append("0");
				}
				Return.append(" , ");
				if (hasColumnPhrase) {
				    Return.append(column.getCode() + ".intValue()");
				} else {
				    Return.append("0");
				}
			}
			Return.append(" , ");
			if (length != null) {
			    Return.append(length.getCode() + ".intValue()");
			} else {
			    Return.append(Accept.this.var.getCode() + ".getLength()");
			}
			Return.append(",");
			return Return.toString();
		}
		
		/**
		 * Checks each expression that was parsed. Phrases that were missing are skipped.
		 */
		public void check()
		        throws GeneralErrorException {
		    if (line != null) {
		        line.check();
		    }
			if (column != null) {
			    column.check();
			}
			if (length != null) {
			    length.check();
			}
		}

	} 
	/**
	 * lettura varName
	 * @return VariableName
	 */
	private VariableName localVariableNameGet()
			throws GeneralErrorException, EndOfProgramException {
		tm.ungetToken();
		VariableName Return = 
			VariableName.get(tm, error, null, pc, true, true, true, true);
		return Return;
	}
	/**
	 * Returns the cursor special name or "null". Either way it ends with ", ", so callers can
	 * append the next argument directly.
	 */
	private String getSNCodeCursor() {
	    String Return;
	    Return = pc.getCodeCursorSpecialNames();
	    if (Return == null) {
	    	Return = "null";
	    }
	    Return += ", ";
	    return Return;
	}
	public VariableName getVariableName()  {
	    return var;    
	}
	/**
	 * Restarts the numbering, so the next Accept built gets suffix 0.
	 */
	public static void resetCounters() {
		countAccept=0;
	}
	/**
	 * May return 783 for the FROM HANDLE form as well as any TYPE_ constant.
	 */
	public int getType() {
		return type;
	}
	public VariableName getEnvironmentVariableName() {
		return envVar;
	}
	public Token getEnvironmentVariableToken() {
		return envToken;
	}
	public BlockException getOnException() {
		return onException;
	}
	public Block getNotOnException() {
		return notOnException;
	}
	
}
