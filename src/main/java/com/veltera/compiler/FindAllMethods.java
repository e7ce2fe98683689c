/*
 * Scans a class's whole token stream once and collects method signatures and working-storage
 * fields as MyMethod and MyField records. The constructor loops over tokens until
 * EndOfProgramException, switching on token numbers. Method headers go to methodId and then
 * procedure; data divisions are parsed into dataFactory or dataObject depending on where; the
 * environment division is passed over. Fields are loaded at the end. During the scan, getAny and
 * getVar answer variable lookups from the parsed divisions, the repository and the parent's
 * variables. Each GeneralErrorException is swallowed per token, so one bad construct does not stop
 * the scan.
 */
package com.veltera.compiler;

import java.lang.reflect.Modifier;
import java.util.Vector;

public class FindAllMethods extends Pcc implements CobolToken, ErrorsNumbers {

	private Vector<MyMethod> methods = new Vector<MyMethod>();
	private Vector<MyField> fields = new Vector<MyField>();
	private DataDivision dataFactory;
	private DataDivision dataObject;
	/**
	 * Starts at a value matching neither 475 nor 600, so a data division seen before either marker
	 * is not stored.
	 */
	private int where = 326;
	private VariableDeclarationList repositoryVars;
	/**
	 * Access modifier of the method header being parsed; methodId sets it and procedure reads it,
	 * so the two must run in that order.
	 */
	private int modifier;

	public FindAllMethods(Pcc p) {
		super(p);
		parent = p;
		// A private Errors instance receives everything reported during this scan.
		error = new Errors(true);

		try {
			while (true) {
				try {
					Token tk = tm.getToken();

					switch (tk.getToknum()) {
					case 579:
						// calls all the methods analisys
						tk.doc = DocGen.getCode(tm.delExtraInfo("DOC")); //$NON-NLS-1$
						methodId();
						break;
					case 387:
						// data division computations
						if ((tk = tm.getToken()).getToknum() == 409) {
							if ((tk = tm.getToken()).getToknum() != 10006) {
								tm.ungetToken();
							}
							if (where == 475) {
								dataFactory = new DataDivision(this, tm, error);
							} else if (where == 600) {
								dataObject = new DataDivision(this, tm, error);
							}
						}
						break;
					case 475:
						// The scope switches only when the marker is directly followed by a
						// period.
						if ((tk = tm.getToken()).getToknum() == 10006) {
							where = 475;
						}
						break;
					case 600:
						// defines the right scope of the identifyers
						if ((tk = tm.getToken()).getToknum() == 10006) {
							where = 600;
						}
						break;
					case 455:
						// bypasses the environment division
						while ((tk = tm.getToken()).getToknum() != 387
								&& tk.getToknum() != 645
								&& tk.getToknum() != 517
								&& tk.getToknum() != 518) {
							if (tk.getToknum() == 731) {
								new SpecialNames(p, tm, error, null);
							}
						}
						break;
					case 832:
						if (where == 475 || where == 600) {
							// Token 832 opens a data division without a header, so it is unread
							// for DataDivision to consume.
							tm.ungetToken();
							if (where == 475) {
								dataFactory = new DataDivision(this, tm, error);
							} else if (where == 600) {
								dataObject = new DataDivision(this, tm, error);
							}
						}
						break;
					default:
						break;
					}
				} catch (GeneralErrorException e) {
				}
			}
		} catch (EndOfProgramException e) {
			// Factory fields are loaded before object fields, and only factory fields get STATIC
			// added.
			loadFields(dataFactory, true);
			loadFields(dataObject, false);
			return;
		}
	}

	private void loadFields(DataDivision dd, boolean isFactory) {
		if (dd == null || dd.getWorkingStorageSection() == null) {
			return;
		}
		VariableDeclarationList vdl = dd.getWorkingStorageSection()
				.getVariableDeclarationList();
		VariableDeclaration vd;
		for (vd = vdl.getFirst(); vd != null; vd = vdl.getNext()) {
			int mod = vd.getModifier();
			// While the parent is finding methods, private items are skipped unless they are
			// properties: a private property is kept and a private plain item is dropped.
			if (parent.findingMethods && Modifier.isPrivate(mod)) {
				if (!vd.isProperty()) {
					continue;
				}
			}

			try {
				if (isFactory) {
					mod |= Modifier.STATIC;
				}
				fields.addElement(new MyField(vd.getNameToken().getCode(), vd
						.getType(), mod));
			} catch (ClassNotFoundException e) {
			}
		}
	}

	public MyField[] getMyFields() {
		return fields.toArray(new MyField[fields.size()]);
	}

	public MyMethod[] getMyMethods() {
		return methods.toArray(new MyMethod[methods.size()]);
	}

	/**
	 * Parses a method header: an optional period, then either a named method with an optional
	 * access token, or a GET/SET PROPERTY form. It sets externName and modifier, then skips ahead
	 * to the data and procedure divisions. Any GeneralErrorException in the header drops the
	 * method without recording it.
	 */
	private void methodId() throws EndOfProgramException, GeneralErrorException {
		Token tk;
		boolean isSet = false;
		String externName = "";
		try {
			if ((tk = tm.getToken()).getToknum() != 10006) {
				error.print(E_PERIOD_ASSUMED, 3, tk, "'.'");
				tm.ungetToken();
			}
			tk = tm.getToken();
			isSet = tk.getToknum() == 712;
			if (!isSet && !tk.getWord().equals("GET")) { //$I18N$
				if (tk.getToknum() == USER_DEFINED_WORD) {
					Token methodId = tk;
					// A user word followed by 280 takes its external name from the next
					// alphanumeric literal; if no literal follows, externName stays empty. Without
					// 280, the word's own code is used.
					if ((tk = tm.getToken()).getToknum() == 280) {
						if ((tk = tm.getToken()).getToknum() == TK_ALPHALITERAL) {
							externName = Pcc.isValidMethodName(tk.getCode());
						}
					} else {
						tm.ungetToken();
						externName = Pcc.isValidMethodName(methodId.getCode());
					}

				} else if (tk.getToknum() == TK_ALPHALITERAL) {
					externName = Pcc.isValidMethodName(tk.getCode());
					// Only the literal form rejects a name that isValidMethodName turns into null.
					if (externName == null) {
						throw new GeneralErrorException(
								E_INVALID_METHOD_NAME, 4, tk, tk
										.getCode(), error);
					}
				}
				tk = tm.getToken();
				// An optional 541 is skipped; 643, 652 and 653 give private, protected and public,
				// and any other token leaves the method public and is not consumed.
				if (tk.getToknum() == 541) {
					tk = tm.getToken();
				}
				if (tk.getToknum() == 643) {
					modifier = Modifier.PRIVATE;
					tk = tm.getToken();
				} else if (tk.getToknum() == 652) {
					modifier = Modifier.PROTECTED;
					tk = tm.getToken();
				} else if (tk.getToknum() == 653) {
					modifier = Modifier.PUBLIC;
					tk = tm.getToken();
				} else {
					modifier = Modifier.PUBLIC;
				}
			} else {
				modifier = Modifier.PUBLIC;
				// The property form requires 651 and then a user word.
				if ((tk = tm.getToken()).getToknum() != 651) {
					throw new ExpectedFoundException(tk, error, "PROPERTY");
				}
				if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
					throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4,
							tk, tk.getWord(), error);
				}
				// The word is changed on a copy of the token, so the token in the stream keeps its
				// word while "set" or "get" is prefixed for the external name.
				Token tk0 = new Token(tk);
				tk0.setWord((isSet ? "set" : "get") + tk0.getWord()); //$I18N$
				externName = Pcc.isValidMethodName(tk0.getCode());
				if (externName == null) {
					throw new GeneralErrorException(
							E_INVALID_METHOD_NAME, 4, tk, tk
									.getCode(), error);
				}
				tk = tm.getToken();
			}
		} catch (GeneralErrorException ex) {
			return;
		}

		// Then, a method identification division
		// has got a data division and a procedure division.
		tm.skipTill(
				new int[] { 387, 832, 563, 645, 421 });

		try {
			if ((tk = tm.getToken()).getToknum() == 387) {
				if ((tk = tm.getToken()).getToknum() == 409) {
					if ((tk = tm.getToken()).getToknum() != 10006) {
						tm.ungetToken();
					}
				} else {
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}

			// The method's own data division goes into the inherited data field, which getAny
			// searches first, so method-local names hide class-level ones.
			data = new DataDivision(this, tm, error);
		} catch (GeneralErrorException e) {
		}

		tm.skipTill(new int[] { 645, 421 });
		// The method is recorded only when token 645 is reached; otherwise the token is unread and
		// nothing is added.
		if ((tk = tm.getToken()).getToknum() == 645) {
			procedure(externName);
		} else {
			tm.ungetToken();
		}
	}

	public void loadProgVariable(VariableDeclaration v) {
		loadVariable(v);
	}

	/**
	 * Collects declarations in repositoryVars, the only source the getVar overloads search.
	 */
	public void loadVariable(VariableDeclaration v) {
		if (repositoryVars == null) {
			repositoryVars = new VariableDeclarationList();
		}
		repositoryVars.addItem(v);
	}

	/**
	 * Searches working storage, and linkage only when working storage finds nothing; entries with
	 * level 0 or below are skipped. More than one match counts as ambiguous and gives null, for
	 * example two working-storage matches give cnt 2 and return null.
	 */
	private static VariableDeclaration findInDataDiv(DataDivision data,
			VariableName vn) {
		VariableDeclaration Return = null;
		VariableDeclaration v;
		int cnt = 0;
		if (data != null) {
			if (data.wsSec != null) {
				for (v = data.wsSec.vars.getFirst(); v != null; v = data.wsSec.vars
						.getNext()) {
					if (v.level <= 0) {
						continue;
					}
					if (v.isVar(vn)) {
						Return = v;
						cnt++;
					}
				}
			}
			if (Return == null && data.linkSec != null) {
				for (v = data.linkSec.vars.getFirst(); v != null; v = data.linkSec.vars
						.getNext()) {
					if (v.level <= 0) {
						continue;
					}
					if (v.isVar(vn)) {
						Return = v;
						cnt++;
					}
				}
			}
		}
		if (cnt > 1) {
			Return = null;
		}
		return Return;
	}

	public VariableDeclaration getVar(VariableName vn)
			throws GeneralErrorException {
		return getVar(vn, true);
	}

	public VariableDeclaration getVar(VariableName vn, boolean checkDimensions)
			throws GeneralErrorException {
		// This form passes true and null on to the three-argument form, whatever checkDimensions
		// holds.
		return getVar(vn, true, null);
	}

	public VariableDeclaration getVar(VariableName vn,
			boolean checkDimensions, VariableDeclaration excGrp)
			throws GeneralErrorException {
		VariableDeclaration Return = null;
		if (repositoryVars != null) {
			// The first match wins, either by exact name or through searchChild under that entry.
			for (VariableDeclaration vd = repositoryVars.getFirst(); vd != null
					&& Return == null; vd = repositoryVars.getNext()) {
				if (vd.getName().equals(vn.getName())) {
					Return = vd;
				} else {
					Return = vd.searchChild(vn.getName(), vd);
				}
			}
		}
		return Return;
	}

	 /* (non-Javadoc)
	 * @see com.veltera.compiler.Pcc#getAny(com.veltera.compiler.VariableName, boolean, boolean, com.veltera.compiler.VariableDeclaration, boolean, com.veltera.compiler.Verb, int)
	 */
	VariableDeclaration getAny(VariableName vn, boolean checkDimensions,
			boolean checkUndefined, VariableDeclaration excGrp,
			boolean onlyGlobal, Verb v, int propType)
			throws GeneralErrorException {

		// The search order is method data, factory data, object data (only when where is 600),
		// repository classes with a level above 0, and finally the first entry of the parent's
		// variable map for that name.
		VariableDeclaration Return = findInDataDiv(data, vn);
		if (Return == null) {
			Return = findInDataDiv(dataFactory, vn);
		}
		if (Return == null && where == 600) {
			Return = findInDataDiv(dataObject, vn);
		}
		if (Return == null && parent.gEnvironment != null
				&& parent.gEnvironment.confSec != null
				&& parent.gEnvironment.confSec.repository != null) {

			VariableDeclarationList vdl = parent.gEnvironment.confSec.repository.allClasses;
			Return = vdl.getFirst();
			while (Return != null && !(Return.level > 0 && Return.isVar(vn))) {
				Return = vdl.getNext();
			}
		}
		if (Return == null && parent != null) {
			VariableDeclarationList entry = (VariableDeclarationList) parent
					.getAllVariables().get(vn.getName());
			if (entry != null) {
				Return = entry.getFirst();
			}
		}
		return Return;
	}

	/**
	 * The procedure section of a OO method.
	 */
	private void procedure(String externName) throws EndOfProgramException,
			GeneralErrorException {
		Token tk;
		VariableNameList raising = new VariableNameList();
		VariableNameList using = new VariableNameList();
		VariableNameList chaining = new VariableNameList();
		VariableName returning = null;
		// Returns without recording anything unless token 409 comes first; then comes either a
		// USING (820) or a CHAINING (321) list of user words, an optional RETURNING (687) and
		// RAISING (657).
		if ((tk = tm.getToken()).getToknum() != 409) {
			return;
		}

		if ((tk = tm.getToken()).getToknum() == 820) {
			while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				using.addItem(VariableName.getAny(tm, error, this));
			}
		} else if (tk.getToknum() == 321) {
			while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				chaining.addItem(VariableName.getAny(tm, error, this));
			}
		}

		if (tk.getToknum() == 687) {
			returning = VariableName.getAny(tm, error, this);
			tk = tm.getToken();
		}

		if (tk.getToknum() == 657) {
			raising = new VariableNameList();
			while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				VariableName vn = VariableName.getObject(tm, error, null, this);
				raising.addItem(vn);
			}
		}
		// The return type comes from the RETURNING variable's type, or void without one; chaining
		// entries are not part of the signature.
		MyClass retType = returning != null ? returning.getType()
				: new MyClass(Void.TYPE);
		MyClass[] params = null;
		if (using != null) {
			params = new MyClass[using.getItemNum()];
			int i = 0;
			VariableName vn;
			// params is filled in using-list order, with its length taken from getItemNum.
			for (vn = using.getFirst(); i < params.length; params[i] = vn
					.getType(), i++, vn = using.getNext()) {
			}
		}
		// Methods found in the scope set by 475 become static.
		if (where == 475) {
			modifier = modifier | Modifier.STATIC;
		}
		// Private methods are left out while the parent is finding methods; a NullPointerException
		// raised while building the MyMethod drops that method.
		if (!parent.findingMethods || !Modifier.isPrivate(modifier)) {
			try {
				methods.addElement(new MyMethod(externName, retType, params,
						modifier, raising));
			} catch (NullPointerException npe) {
			}
		}
	}

	public Select getSelect(String fileName) {
		// Returns a new empty Select for any file name.
		return new Select();
	}

	public String getFullClassName() {
		return parent.getFullClassName();
	}
}
