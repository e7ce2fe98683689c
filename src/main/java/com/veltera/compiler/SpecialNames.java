/*
 * Parses the SPECIAL-NAMES paragraph inside the constructor, pulling tokens from the shared
 * TokenManager until token 10006 or a word that starts no clause. Settings go into local fields
 * and are also pushed into the Pcc and the TokenManager (currency sign, decimal comma, sign
 * placement, environment names, mnemonics, constants). Data items named by clauses stay as
 * unresolved VariableName objects, so check must run later to resolve them and hand their
 * declarations to the Pcc. getCode and getSwitchesCode then emit Java source text from the
 * switches, symbolic constants and the class definitions collected in the Pcc. Some malformed
 * clauses only build an error object with the shared Errors and parsing goes on, while others
 * throw and end the parse.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.ISpecialNames;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Information of the SPECIAL-NAMES paragraph, made available to the other
 * objects of the compiler.
 */
public class SpecialNames implements CobolToken, ErrorsNumbers, ISpecialNames {
	TokenManager tm;
	Errors error;

	static final char DEFAULT_CURRENCY = '$';
	/**
	 * Checked by isValidCurrencyChar after upper-casing, so lower-case letters such as 'a' are
	 * rejected as well.
	 */
	static final char[] invalidCurrencyChars = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'P', 'R', 'S', 'V', 'X',
			'Z', ' ', '*', '+', '-', ',', '.', ':', ';', '/', '\'', '"', '=' };
	boolean decimalPointIsComma = false;
	boolean numericSignTrailSep = false;
	char currency = DEFAULT_CURRENCY;

	static final int FIRST_SWITCH = 0;
	static final int NULL_SWITCH = -1;
	static final int MAX_SWITCH = 26;

	/**
	 * Created lazily with MAX_SWITCH + 1 = 27 slots on the first switch clause, so a null array is
	 * what hasSwitches reports as no switches.
	 */
	Switch[] switches; // indexes from FIRST_SWITCH to MAX_SWITCH
	/**
	 * Constants built from SYMBOLIC CHARACTERS clauses, in the order they were added; getCode
	 * emits them in that order.
	 */
	VariableDeclarationList symChars;

	VariableName screenControl; // SCREEN CONTROL clause.
	VariableName eventStatus;
	VariableName crtStatus;
	VariableName cursor;
	VariableName eventObject;
	VariableName eventSource;
	private Vector alphabets;

	private final Pcc pcc;
	private Token firstToken = null;

	public SpecialNames(Pcc pc, TokenManager t, Errors err, Token programCollSeq)
			throws GeneralErrorException, EndOfProgramException {
		// Delegates with no first token, so getFirstToken returns null for objects built this way.
		this(pc, t, err, programCollSeq, null);
	}

	public SpecialNames(Pcc pc, TokenManager t, Errors err, Token programCollSeq,
			Token firstToken) throws GeneralErrorException,
			EndOfProgramException {
		this.firstToken = firstToken;
		pcc = pc;
		error = err;
		tm = t;
		// Stays NULL_SWITCH except while a numbered switch case falls through to the shared switch
		// code below.
		int switchNum = NULL_SWITCH;
		Token tk;
		// The "-cv" option enables the CSP and C01 to C12 mnemonics handled in the default branch.
		boolean cvFlag = pc.getOption("-cv") != null;

		// When the first token is not 10006, it is pushed back after the error so the clause loop
		// still sees it.
		if ((tk = tm.getToken()).getToknum() != 10006) {
			// missing final dot
			error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
			tm.ungetToken();
		}

		clauses:
		while ((tk = tm.getToken()).getToknum() != 10006) {
			switch (tk.getToknum()) {
			case 265:
				if (alphabets == null) {
					alphabets = new Vector();
				}
				Alphabet alph;
				alphabets.addElement(alph = new Alphabet(pc, tm, error));
				// An alphabet whose name code matches the program collating sequence also fixes
				// the low and high values used by the TokenManager.
				if(programCollSeq!=null && programCollSeq.getCode().equals(alph.getName().getCode())) {
					tm.setLowHighValues(alph.getLowValue(), alph.getHighValue());
				}
				break;
			case 324:
				// Reads user-defined words one after another; each starts a class definition that
				// the SpecialNamesClass constructor parses from the same token stream, and a
				// duplicate name is rejected by putSpecialNamesClass.
				while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
					SpecialNamesClass snc = new SpecialNamesClass(pc, t, err, tk);
					if (!pc.putSpecialNamesClass(snc)) {
						new GeneralErrorException(E_CLASS_ALREADY_SPECIFIED, 4, tk,
								tk.getWord(), err);
					}
				}
				// The token that ended the loop was not a class name, so it is returned for the
				// next clause.
				tm.ungetToken();
				break;
			case 367:
				if ((tk = tm.getToken()).getToknum() == 541)
					tk = tm.getToken();

				if (tk.getToknum() == 382) {
					pc.consoleIsCrt = true;
				} else
					new UnexpectedTokenException(tk, err);
				break;
			case 382:
				if ((tk = tm.getToken()).getToknum() == 735) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();

					if (tk.getToknum() == USER_DEFINED_WORD) {
						// The word is pushed back because VariableName.get reads the name from the
						// TokenManager itself; the same pattern appears in every clause that names
						// a data item.
						tm.ungetToken();
						crtStatus = VariableName.get(tm, error);
					} else
						new UnexpectedTokenException(tk, error);
				} else
					new UnexpectedTokenException(tk, error);
				break;
			case 384:
				if ((tk = tm.getToken()).getToknum() == 717)
					tk = tm.getToken();

				if (tk.getToknum() == 541)
					tk = tm.getToken();

				// The word must be exactly three characters long and its middle character, at
				// index 1, becomes the currency sign.
				if (tk.getToknum() == TK_ALPHALITERAL
						&& tk.getWord().length() == 3
						&& isValidCurrencyChar(tk.getWord().charAt(1))) {
					currency = tk.getWord().charAt(1);
				} else {
					new GeneralErrorException(E_INVALID_CURRENCY, 4, tk, "<"
							+ tk.getWord() + ">", err);
				}
				break;
			case 385:
				if ((tk = tm.getToken()).getToknum() == 541)
					tk = tm.getToken();

				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					cursor = VariableName.get(tm, error);
				} else
					new UnexpectedTokenException(tk, error);
				break;
			case 393:
				if ((tk = tm.getToken()).getToknum() == 541)
					tk = tm.getToken();

				if (tk.getToknum() == 338) {
					decimalPointIsComma = true;
					// The TokenManager is told as well, since it handles numeric literals that
					// depend on this setting.
					tm.setDecimalPointIsComma();
				} else
					new UnexpectedTokenException(tk, err);
				break;

			case 465:
				// After 735 a data item follows; after 600 an object reference follows; after the
				// word SOURCE an object reference follows. Any other token is an error.
				if ((tk = tm.getToken()).getToknum() == 735) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();

					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						eventStatus = VariableName.get(tm, error);
					} else
						new UnexpectedTokenException(tk, error);
				} else if (tk.getToknum() == 600) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();

					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						eventObject = VariableName.getObject(tm, error, null, null);
						// getObject returns null when the name does not resolve to an object
						// reference.
						if (eventObject == null) {
							new GeneralErrorException(E_TYPE_CLASH,
									4, tk, tk.getWord(), error);
						}
					} else
						new UnexpectedTokenException(tk, error);
				} else if (tk.getToknum() == USER_DEFINED_WORD
						&& tk.getWord().equalsIgnoreCase("SOURCE")) {
					if ((tk = tm.getToken()).getToknum() == 541) {
						tk = tm.getToken();
					}

					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						eventSource = VariableName.getObject(tm, error, null, null);
						if (eventSource == null) {
							new GeneralErrorException(E_TYPE_CLASH,
									4, tk, tk.getWord(), error);
						}
					} else
						new UnexpectedTokenException(tk, error);
				} else
					new UnexpectedTokenException(tk, error);
				break;
			case 597:
				// Unlike most clauses, a malformed sign clause throws, so parsing stops at the
				// first token that does not fit the expected sequence.
				if ((tk = tm.getToken()).getToknum() == 717) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();

					if (tk.getToknum() == 794) {
						if ((tk = tm.getToken()).getToknum() == 708) {
							// noop
						} else
							throw new ExpectedFoundException(tk, error, "SEPARATE");

						numericSignTrailSep = true;
						pc.setNumericSignTrailingSeparate(true);
					} else
						throw new ExpectedFoundException(tk, error, "TRAILING");
				} else
					throw new ExpectedFoundException(tk, error, "SIGN");

				break;
			case 698:
				if ((tk = tm.getToken()).getToknum() == 372) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();

					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.ungetToken();
						screenControl = VariableName.get(tm, error);
					} else
						new UnexpectedTokenException(tk, error);
				} else
					new UnexpectedTokenException(tk, error);
				break;

			case 770: {
				if ((tk = tm.getToken()).getToknum() == 323)
					tk = tm.getToken();

				// Names and integers gather across repeated groups, so their counts are compared
				// as running totals each time a group of integers ends.
				Vector symbolicNames = new Vector();
				Vector symbolicNumbers = new Vector();
				while (true) {
					if (tk.getToknum() == USER_DEFINED_WORD) {
						symbolicNames.addElement(tk.getWord());
						tk = tm.getToken();
						continue;
					}
					if (symbolicNames.size() == 0) {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
								tk.getWord(), error);
					}
					if (tk.getToknum() == 541 || tk.getToknum() == 277)
						tk = tm.getToken();

					while (tk.getToknum() == TK_INTEGER) {
						symbolicNumbers.addElement(tk);
						tk = tm.getToken();
					}
					// every symbolic name needs its own position
					if (symbolicNames.size() != symbolicNumbers.size()) {
						throw new GeneralErrorException(E_INVALID_SYMBOLIC, 4, tk, "", error);
					}
					// A token that is not a user-defined word ends the clause. With names X and Y
					// paired with 66 and 67, Y gets the character (char) 66 and X gets (char) 65.
					if (tk.getToknum() != USER_DEFINED_WORD) {
						tm.ungetToken();
						if (symChars == null) {
							symChars = new VariableDeclarationList();
						}
						// Built from last to first; each constant's value token is marked
						// hexadecimal and is registered in symChars, the Pcc and the TokenManager.
						for (int i = symbolicNames.size() - 1; i >= 0; i--) {
							VariableDeclaration v = VariableDeclaration.getConstant(pc, tm,
									(String) symbolicNames.elementAt(i),
									getSymChar((Token) symbolicNumbers.elementAt(i)));
							v.getValueToken().setHexdecimal(true);
							symChars.addItem(v);
							pc.loadVariable(v);
							tm.addConstVar(v);
						}
						// Resumes the outer loop directly, since this case block has no break and
						// would otherwise fall into the switch cases.
						continue clauses;
					}
				}
			}

			case 769:
				// Each numbered case sets switchNum only if no earlier case did and then falls
				// through, so entry decides the number: entering at 745 sets 2, and every later
				// test is skipped.
				if (switchNum == NULL_SWITCH)
					switchNum = 26;
			case 768:
				if (switchNum == NULL_SWITCH)
					switchNum = 25;
			case 767:
				if (switchNum == NULL_SWITCH)
					switchNum = 24;
			case 766:
				if (switchNum == NULL_SWITCH)
					switchNum = 23;
			case 765:
				if (switchNum == NULL_SWITCH)
					switchNum = 22;
			case 764:
				if (switchNum == NULL_SWITCH)
					switchNum = 21;
			case 763:
				if (switchNum == NULL_SWITCH)
					switchNum = 20;
			case 762:
				if (switchNum == NULL_SWITCH)
					switchNum = 19;
			case 761:
				if (switchNum == NULL_SWITCH)
					switchNum = 18;
			case 760:
				if (switchNum == NULL_SWITCH)
					switchNum = 17;
			case 759:
				if (switchNum == NULL_SWITCH)
					switchNum = 16;
			case 758:
				if (switchNum == NULL_SWITCH)
					switchNum = 15;
			case 757:
				if (switchNum == NULL_SWITCH)
					switchNum = 14;
			case 756:
				if (switchNum == NULL_SWITCH)
					switchNum = 13;
			case 755:
				if (switchNum == NULL_SWITCH)
					switchNum = 12;
			case 754:
				if (switchNum == NULL_SWITCH)
					switchNum = 11;
			case 753:
				if (switchNum == NULL_SWITCH)
					switchNum = 10;
			case 752:
				if (switchNum == NULL_SWITCH)
					switchNum = 9;
			case 751:
				if (switchNum == NULL_SWITCH)
					switchNum = 8;
			case 750:
				if (switchNum == NULL_SWITCH)
					switchNum = 7;
			case 749:
				if (switchNum == NULL_SWITCH)
					switchNum = 6;
			case 748:
				if (switchNum == NULL_SWITCH)
					switchNum = 5;
			case 747:
				if (switchNum == NULL_SWITCH)
					switchNum = 4;
			case 746:
				if (switchNum == NULL_SWITCH)
					switchNum = 3;
			case 745:
				if (switchNum == NULL_SWITCH)
					switchNum = 2;
			case 744:
				if (switchNum == NULL_SWITCH)
					switchNum = 1;
			case 743:
				if (switchNum == NULL_SWITCH)
					switchNum = 0;
				/* no break; */
			case 742:

				// switches are not supported inside a COBOL class
				if (pc.getRoot().getIdentificationDivision().getClassId() != null) {
					throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, tk,
							": switch in cobol class", error);
				}

				// generic switch: followed by a letter (A-Z = 1-26) or by a number
				if (tk.getToknum() == 742) {
					String plain;
					if ((tk = tm.getToken()).getToknum() == TK_ALPHALITERAL
							&& (plain = tk.getPlain()).length() == 1) {
						char c = plain.charAt(0);
						if (c < 'A' || c > 'Z') {
							throw new UnexpectedTokenException(tk, err);
						}
						// A letter maps to its position, so 'C' gives 1 + 'C' - 'A' = 3; an
						// integer must lie between 0 and 26.
						switchNum = 1 + c - 'A';
					} else {
						if (tk.getToknum() != TK_INTEGER) {
							throw new UnexpectedTokenException(tk, err);
						}
						switchNum = Integer.parseInt(tk.getWord());
						if (switchNum < FIRST_SWITCH || switchNum > MAX_SWITCH) {
							throw new GeneralErrorException(E_INVALID_VALUE, 4,
									tk, "" + switchNum, error);
						}
					}
				}

				if (switches == null) {
					switches = new Switch[MAX_SWITCH + 1];
				}
				Switch sw;
				// A repeated clause for the same number reuses the existing Switch, so its names
				// are overwritten rather than duplicated.
				if ((sw = switches[switchNum]) == null) {
					sw = switches[switchNum] = new Switch(switchNum);
				}

				if ((tk = tm.getToken()).getToknum() == 541)
					tk = tm.getToken();

				if (tk.getToknum() == USER_DEFINED_WORD) {
					sw.mnemonic = tk.getWord();
					tk = tm.getToken();
				}

				// Any number of 607 or 604 groups may follow, each with optional 735 and 541
				// tokens; 607 stores the ON condition name and 604 the OFF one.
				while (tk.getToknum() == 607 || tk.getToknum() == 604) {
					Token onOff = tk;

					if ((tk = tm.getToken()).getToknum() == 735)
						tk = tm.getToken();

					if (tk.getToknum() == 541)
						tk = tm.getToken();

					if (tk.getToknum() == USER_DEFINED_WORD) {
						if (onOff.getToknum() == 607) {
							sw.condNameOn = tk.getWord();
						} else {
							sw.condNameOff = tk.getWord();
						}
					} else {
						throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
								4, tk, tk.getWord(), error);
					}

					tk = tm.getToken();
				}

				tm.ungetToken(); // the last got is not useful
				switchNum = NULL_SWITCH; // set again by the numbered switch cases

				break;

			default:
				// ENVIRONMENT-NAME and ENVIRONMENT-VALUE are matched as plain words, ignoring
				// case, and their target name is stored in the TokenManager.
				if (tk.getToknum() == USER_DEFINED_WORD
						&& tk.getWord().equalsIgnoreCase("ENVIRONMENT-VALUE")) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();
					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.setEnvValue(tk.getWord());
					} else {
						new UnexpectedTokenException(tk, error);
					}
				} else if (tk.getToknum() == USER_DEFINED_WORD
						&& tk.getWord().equalsIgnoreCase("ENVIRONMENT-NAME")) {
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();
					if (tk.getToknum() == USER_DEFINED_WORD) {
						tm.setEnvName(tk.getWord());
					} else {
						new UnexpectedTokenException(tk, error);
					}
				} else if (cvFlag
						&& ("CSP".equals(tk.getWord()) || "C01".equals(tk.getWord())
								|| "C02".equals(tk.getWord()) || "C03".equals(tk.getWord())
								|| "C04".equals(tk.getWord()) || "C05".equals(tk.getWord())
								|| "C06".equals(tk.getWord()) || "C07".equals(tk.getWord())
								|| "C08".equals(tk.getWord()) || "C09".equals(tk.getWord())
								|| "C10".equals(tk.getWord()) || "C11".equals(tk.getWord()) || "C12"
								.equals(tk.getWord()))) {
					String c = tk.getWord();
					if ((tk = tm.getToken()).getToknum() == 541) {
						tk = tm.getToken();
					}
					if (tk.getToknum() == USER_DEFINED_WORD) {
						// Maps the user's mnemonic to the CSP or Cnn name, which is recognised
						// only when the -cv option was given.
						pc.putSNFunc(tk.getWord(), c);
					} else {
						throw new UnexpectedTokenException(tk, err);
					}
				} else {
					// Without -cv, CSP and C01 to C12 arrive here and, not being system names, end
					// the paragraph.
					String sysName = tk.getWord();
					if (!"SYSIN".equals(sysName) && !"SYSOUT".equals(sysName)
							&& !"SYSERR".equals(sysName) && !"SYSOUT-FLUSH".equals(sysName)
							&& !"CONSOLE".equals(sysName) && !"SYSLST".equals(sysName)
							&& !"SYSLIST".equals(sysName)) {
						// not a SPECIAL-NAMES clause: the paragraph is over
						tm.ungetToken();
						break clauses;
					}
					if ((tk = tm.getToken()).getToknum() == 541)
						tk = tm.getToken();
					// The token after the system name, with an optional 541 skipped, is taken as
					// the mnemonic with no further check of its kind.
					pc.putMnemonicSystem(tk.getWord(), sysName);
				}
				break;
			}
		}

		// Switch variables are created only after the whole paragraph is read, so every switch has
		// its final mnemonic and condition names; getCode and getSwitchesCode rely on var being
		// set here.
		if (hasSwitches()) {
			for (int i = FIRST_SWITCH; i <= MAX_SWITCH; i++) {
				Switch sw;
				if ((sw = switches[i]) != null) {
					pc.loadVariable(sw.var = VariableDeclaration.getSwitchVar(pc,
							sw.mnemonic, sw.condNameOn, sw.condNameOff, false, tm, error));
				}
			}
		}
	} // costruttore

	private String getSymChar(Token tk) throws GeneralErrorException {
		String Return = "";
		try {
			// The integer's code is the position in the character set, one-based: 66 yields (char)
			// 65. A value outside 1 to 256 throws, and a code that does not parse yields an empty
			// string.
			int i = Integer.parseInt(tk.getCode());
			if (i < 1 || i > 256) {
				throw new GeneralErrorException(E_INVALID_SYMBOLIC_VALUE, 4, tk, "",
						error);
			}
			Return = "" + (char) (i - 1);

		} catch (NumberFormatException e) {
		}

		return Return;
	}

	/**
	 * Must run after the constructor and once data names can be resolved: each named item is
	 * checked before getVarDecl is read, marked used, and handed to the Pcc.
	 */
	public void check(Pcc pc) throws GeneralErrorException {
		VariableDeclaration vd = null;
		if (screenControl != null) {
			screenControl.check(pc);
			vd = screenControl.getVarDecl();
			vd.setUsed();
			pc.setSNScreenControl(vd);
		}

		if (crtStatus != null) {
			crtStatus.check(pc);
			vd = crtStatus.getVarDecl();
			vd.setUsed();
			pc.setSNCrtStatus(vd);
		}

		if (cursor != null) {
			cursor.check(pc);
			vd = cursor.getVarDecl();
			vd.setUsed();
			pc.setSNCursor(vd);
		}

		if (eventStatus != null) {
			eventStatus.check(pc);
			vd = eventStatus.getVarDecl();
			vd.setUsed();
			pc.setSNEventStatus(vd);
		}

		if (eventObject != null) {
			eventObject.checkObject(pc);
			// The event object must have the type java.util.EventObject and the event source the
			// GUI bean type; on a mismatch an error is created, but the declaration is still
			// registered.
			if (!eventObject.getType().getName().equals("java.util.EventObject")) {
				new GeneralErrorException(E_TYPE_CLASH, 4,
						eventObject.getNameToken(), eventObject.getName(), error);
			}
			vd = eventObject.getVarDecl();
			vd.setUsed();
			pc.setSNEventObject(vd);
		}
		
		if (eventSource != null) {
			eventSource.checkObject(pc);
			if (!eventSource.getType().getName().
					equals("com.veltera.gui.server.CobolGUIJavaBean")) {
				new GeneralErrorException(E_TYPE_CLASH, 4,
						eventSource.getNameToken(), eventSource.getName(), error);
			}
			vd = eventSource.getVarDecl();
			vd.setUsed();
			pc.setSNEventSource(vd);
		}
	}

	private boolean isValidCurrencyChar(char c) {
		c = Character.toUpperCase(c);
		for (int i = 0; i < invalidCurrencyChars.length; ++i) {
			if (c == invalidCurrencyChars[i]) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean hasSwitches() {
		return switches != null;
	}

	/**
	 * Builds Java source: a comment header, switch variables, symbolic constants, and one SNClass
	 * statement for each class definition stored in the Pcc.
	 */
	public String getCode(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();

		Return.append("/* class = [" + this.getClass().getName() + "] */" + eol);
		Return.append("/* currency = [" + currency + "] */" + eol);
		Return.append("/* decimalPointIsComma = [" + decimalPointIsComma + "] */"
				+ eol);

		if (hasSwitches()) {
			for (int i = 0; i <= MAX_SWITCH; i++) {
				if (switches[i] != null) {
					Return.append(switches[i].var.getCode(dynPart));
				}
			}
		}

		if (symChars != null) {
			VariableDeclaration v;
			for (v = symChars.getFirst(); v != null; v = symChars.getNext()) {
				Return.append(v.getCode(dynPart));
			}
		}

		Hashtable sncHt = pcc.getSpecialNamesClasses();
		if (sncHt != null && sncHt.size() > 0) {
			Enumeration e = sncHt.elements();
			while (e.hasMoreElements()) {
				SpecialNamesClass snc = (SpecialNamesClass) e.nextElement();
				Vector values = snc.getValues();
				int classSize = 0;
				for (int i = values.size() - 1; i >= 0; --i) {
					SpecialNamesClass.Values val = (SpecialNamesClass.Values) values
							.elementAt(i);
					// A single value counts its word length minus two, so a five-character word
					// adds 3, while a THRU range adds 1; one of each gives a size of 4.
					if (val.thruValue == null) {
						classSize += (val.fromValue.getWord().length() - 2);
					} else {
						classSize += 1;
					}
				}
				Return.append("SNClass " + snc.uniqueName + "= new SNClass ("
						+ classSize + ")");

				for (int i = values.size() - 1; i >= 0; --i) {
					SpecialNamesClass.Values val = (SpecialNamesClass.Values) values
							.elementAt(i);
					// National classes use add and the others addB; each value is a chained call
					// on the new SNClass, and the statement is closed with a semicolon.
					if(snc.isNational()) {
						Return.append(".add ( ");
					} else {
						Return.append(".addB ( ");
					}
					Return.append(tm.getCodeLiteral(val.fromValue));
					if (val.thruValue != null) {
						Return.append(",");
						Return.append(tm.getCodeLiteral(val.thruValue));
					}
					Return.append(")");
					Return.append(eol);
				}
				Return.append(";");
				Return.append(eol);
			}
		}

		return Return.toString();
	}

	public String getSwitchesCode(StringBuffer dynPart) {
		if (hasSwitches()) {
			StringBuffer swArray = new StringBuffer();
			swArray.append("Factory.setSwitches (new NumericVar[] {");
			swArray.append(eol);
			// Always writes all 27 entries, indices 0 to 26, with null for undeclared switches;
			// the break before the comma keeps a trailing comma off the last entry.
			for (int i = 0;; ++i) {
				swArray.append("            ");
				if (switches[i] != null) {
					swArray.append(switches[i].var.getUnivoqueName());
				} else {
					swArray.append("null");
				}
				if (i == MAX_SWITCH) {
					break;
				}
				swArray.append(",");
				swArray.append(eol);
			}
			swArray.append("});");
			swArray.append(eol);
			return swArray.toString();
		}
		return "";
	}

	@Override
	public Alphabet[] getAlphabets() {
		// Returns null rather than an empty array when no ALPHABET clause was parsed.
		if (alphabets != null && alphabets.size() > 0) {
			Alphabet[] afs = new Alphabet[alphabets.size()];
			alphabets.toArray(afs);
			return afs;
		}
		return null;
	}
	
	public Alphabet getAlphabet(Token name) {
		String s = name.getCode();
		if (alphabets != null) {
			// Searches from the last alphabet backwards, so when two alphabets share a name code,
			// the later one is returned.
			for (int i=alphabets.size()-1; i >= 0; i--) {
				Alphabet Return = (Alphabet)alphabets.elementAt(i);
				if (Return.getName().getCode().equals(s)) {
					return Return;
				}
			}
		}
		return null;
	}

	@Override
	public Switch[] getSwitches() {
		return switches;
	}

	@Override
	public char getCurrency() {
		return currency;
	}
	
	@Override
	public boolean isDecimalPointIsComma() {
		return decimalPointIsComma;
	}
	
	/**
	 * @return The first Token for this Node.
	 */
	@Override
	public Token getFirstToken() {
		return firstToken;
	}
}
