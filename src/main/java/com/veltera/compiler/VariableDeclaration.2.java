package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;
import com.veltera.rts.Config;

import java.util.Enumeration;
import java.util.Vector;

public class VariableDeclaration
implements CobolToken, ErrorsNumbers, IVariableDeclaration {
	VariableDeclarationList children = new VariableDeclarationList();
	private int compOption;
	private boolean optionCDLZ;
	private boolean nativeOrderings;
	private boolean optionD1;
	//Default Byte
	final byte defaultByte;
	private boolean optionCP;
	private boolean optionXMS;
	private boolean optionD64;
	private boolean optionWH;
	private boolean optionCOD1;
	private boolean optionDI;
	private boolean optionDIA;
	private boolean optionCV;
	private boolean optionCMS;
	private boolean optionDZ;
	private boolean optionSDDP;
	private boolean optionSDCS;
	TokenManager tm;
	Errors error;
	//PROGRAM COBOL
	protected Pcc pc;
	VariableDeclaration parent;
	int level;
	Token name;
	private boolean external;
	Token value;
	int dimension;
	private int dyDimension;
	private int modifier = 2;
	private WorkingStorageSection workingStorage;
	private LinkageSection linkage;
	int occursMin;
	private VariableNameList occursIndexed;
	private VariableDeclaration sameAsAncestor;
	private boolean dynamic;
	private boolean isCDATA;
	private VariableName countVar;
	private boolean isVarying;
	private boolean hasODOSlide;
	private boolean hasVariableOffset;

	/**
	 * Builds a standalone level 77 signed binary item of 5 digits held in 2 bytes, with no parent
	 * and offset 0.
	 */
	public static VariableDeclaration getIndicator(Pcc pr, VariableName index, TokenManager t, Errors err) {
		VariableDeclaration decl = new VariableDeclaration(t);
		decl.tm = t;
		decl.error = err;
		decl.pc = pr;
		decl.parent = null;
		decl.level = 77;
		decl.name = index.getNameToken();
		decl.logicLen = 5;
		decl.phisicLen = 2;
		decl.offset = 0;
		decl.decimals = 0;
		decl.isSigned = true;
		decl.isNumeric = true;
		decl.isUsageNumeric = true;
		decl.dimension = 0;
		decl.usageString = "Binary";
		decl.efdType = 10;
		return decl;
	}

	public VariableDeclaration(LinkageSection ls, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(ls.pc, ls.tm, ls.error, null, ls, offs);
	}

	public VariableDeclaration(WorkingStorageSection ws, int vis, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(ws.pc, ws.tm, ws.error, null, null, offs, ws);
		// Applied after init has run, so nothing during parsing sees the visibility passed in.
		modifier = vis;
	}

	public VariableDeclaration(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(pr, t, err, p, null, offs);
	}

	public VariableDeclaration(Pcc pr, TokenManager t, Errors err,
									VariableDeclaration p)
									throws GeneralErrorException, EndOfProgramException {
		// -7 marks "no offset known"; a level 78 value that uses the current offset then fails
		// with error 115.
		this(pr, t, err, p, null, -7);
	}

	private VariableDeclaration(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, LinkageSection l, int offs)
	throws GeneralErrorException, EndOfProgramException {
		this(pr, t, err, p, l, offs, null);
	}

	private  VariableDeclaration(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, LinkageSection l, int offs,
			WorkingStorageSection ws)
	throws GeneralErrorException, EndOfProgramException {
		workingStorage = ws != null ? ws : (p != null ? p.workingStorage : null);
		this.sOffs = offs;
		defaultByte = VariableDeclaration.getDefaultByte(t);
		optionD1 = t.getOptionList().getOption("-d1") != null;
		compOption = 0;
		// Only the first matching option in this order sets compOption; -dcn also turns on
		// optionD1.
		if (t.getOptionList().getOption("-dci") != null) {
			compOption = 1;
		} else if (t.getOptionList().getOption("-dcii") != null) {
			compOption = 5;
		} else if (t.getOptionList().getOption("-dcm") != null) {
			compOption = 2;
		} else if (t.getOptionList().getOption("-dcd") != null) {
			compOption = 3;
		} else if (t.getOptionList().getOption("-dcmi") != null) {
			compOption = 4;
		} else if (t.getOptionList().getOption("-dcdm") != null) {
			compOption = 6;
		} else if (t.getOptionList().getOption("-dcn") != null) {
			compOption = 7;
			optionD1 = true;
		} else if (t.getOptionList().getOption("-dcb") != null) {
			compOption = 8;
		} else if (t.getOptionList().getOption("-dcr") != null) {
			compOption = 9;
		}
		initOpts(t.getOptionList());
		parent = p;
		// Read through the root declaration, so parent must be assigned first.
		hasVariableOffset = getParentRoot().hasODOSlide;
		init(pr, t, err, p, l, -1, null, null, false, false);
	}

	private void initOpts(OptionList ol) {
		optionCDLZ = ol.getOption("-cdlz") != null;
		nativeOrderings = ol.getOption("-d5") != null;
		optionD64 = ol.getOption("-d64") != null;
		optionDIA = ol.getOption("-dia") != null;
		optionDI = optionDIA || ol.getOption("-di") != null;
		optionCMS = ol.getOption("-cms") != null;
		optionCOD1 = ol.getOption("-cod1") != null;
		optionCP = ol.getOption("-cp") != null;
		optionCV = ol.getOption("-cv") != null;
		optionDZ = ol.getOption("-dz") != null;
		optionSDCS = ol.getOption("-sdcs") != null;
		optionSDDP = ol.getOption("-sddp") != null;
		optionXMS = ol.getOption("-xms") != null;
		optionWH = ol.isVCobol();
	}

	private void init(Pcc pr, TokenManager t, Errors err,
			VariableDeclaration p, LinkageSection l, int lvl, Token u,
			String us, boolean sl, boolean ss)
	throws GeneralErrorException, EndOfProgramException {
		Token tk;
		error = err;
		pc = pr;
		tm = t;
		parent = p;
		if (parent != null) {
			linkage = parent.linkage;
		} else {
			linkage = l;
		}
		// Usage and sign flags are inherited before the clauses are parsed, so the item's own
		// clauses override them.
		if (sameAsAncestor != null) {
			usage = u;
			usageString = us;
			isSignLeading = sl;
			isSignSeparate = ss;
		} else if (parent != null) {
			//Inherit Usage
			usage = parent.usage;
			usageString = parent.usageString;
			isCDATA = parent.isCDATA;
			//Inherit isSignLeading & isSignSeparate
			isSignLeading = parent.isSignLeading;
			isSignSeparate = parent.isSignSeparate;
			isNational = parent.isNational;
		}
		TokenList xtlK;
		if ((xtlK = tm.delExtraInfo("ELK")) != null) {
			elkExtraInfo = new ElkParser(xtlK, error);
		}
		//Check for EFD or EasyDB
		if (tm.getOptionList().getOption("-efd") != null ||
				tm.getOptionList().getOption("-efc") != null ||
				tm.getOptionList().getOption("-efo=") != null ||
				Config.getProperty(".compiler.easydb", false)) {
			boolean efc = false;
			if (tm.getOptionList().getOption("-efc") != null) {
				efc = true;
			}
			TokenList xtl;
			// delExtraInfo consumes the pending info; XFD is tried first and EFD only if no XFD
			// info is pending.
			if ((xtl = tm.delExtraInfo("XFD")) != null ||
					(xtl = tm.delExtraInfo("EFD")) != null) {
				efdExtraInfo = new EfdParser(xtl, efc, error);
				//When
				if (efdExtraInfo.getWhen() != null
						&& efdExtraInfo.getWhen().getTableName() != null
						&& parent != null) {
					Vector actAllTok = efdExtraInfo.getWhen().getAllTokenXml();
					EfdWhen when;
					Vector allTok = new Vector();
					String actTok = "";
					// Walks every ancestor, nearest first, and combines its WHEN (if it names a
					// table) with AND. With a parent WHEN A, a grandparent WHEN B and an own WHEN
					// C the result is ( A ) AND ( B ) AND ( C ).
					for (VariableDeclaration vd = this; vd.parent != null; vd = vd.parent) {
						if (vd.parent.getEfdExtraInfo() != null
								&& vd.parent.getEfdExtraInfo().getWhen() != null
								&& vd.parent.getEfdExtraInfo().getWhen().getTableName() != null) {
							when = vd.parent.getEfdExtraInfo().getWhen();
							// A level 01 ancestor with a WHEN marks both its condition and this
							// one as having more filters.
							if (vd.parent.level == 1) {
								when.hasMoreFilters = true;
								efdExtraInfo.getWhen().setMoreFilters(true);
							}
							if (allTok.size() > 0) {
								allTok.addElement("AND");
							}
							allTok.addElement("(");
							for (Enumeration en = when.getAllTokenXml().elements(); en.hasMoreElements(); ) {
								actTok = (String)en.nextElement();
								allTok.addElement(actTok);
							}
							allTok.addElement(")");
						}
					}
					// With no ancestor WHEN the item's own token list is left unchanged.
					if (allTok.size() > 0) {
						allTok.addElement("AND");
						allTok.addElement("(");
						for (Enumeration en = actAllTok.elements(); en.hasMoreElements(); ) {
							actTok = (String)en.nextElement();
							allTok.addElement(actTok);
						}
						allTok.addElement(")");
						efdExtraInfo.getWhen().setAllTokenXml(allTok);
						efdExtraInfo.getWhen().setAllToken(allTok);
					}
				}
			}
		}
		//Check option -ds or trailing separate sign
		if (tm.getOptionList().getOption("-ds") != null || pc.getNumericSignTrailingSeparate()) {
			isSignSeparate = true;
		}
		if (sameAsAncestor == null) {
			//Level
			tk = tm.getToken();
			if (tk.getToknum() != 10002) {
				throw new GeneralErrorException(27, 4, tk, tk.getWord(),
						error);
			}
			level = Integer.parseInt(tk.getWord());
			Token tk1 = tm.getToken();
			// Reports a special name used as a data name but keeps going; the token is pushed back
			// for the level handlers.
			if (tk1.getToknum() == 10009 && VariableName.isSpecialName(tk1.getWord(), tm) != 0) {
				error.print(15, 4, tk1, "<"+tk1.getWord()+">");
			}
			tm.ungetToken();
		} else {
			//Level
			this.level = lvl;
			tk = new Token(this.name);
			tk.setToknum(10002);
			tk.setWord("" + this.level);
		}
		if (linkage != null || t.getOptionList().getOption("-cudc") != null) {
			//Linkage || -cudc
			setAccessedByAddress();
		}
		if (level >= 1 && level <= 49 || level == 77) {
			//[01 - 49] || 77
			level01_49or77(tk);
		} else if (level == 66) {
			//66
			level66(tk);
		} else if (level == 78) {
			//78
			level78(tk);
		} else if (level == 88) {
			//88
			level88(tk);
		} else {
			throw new GeneralErrorException(27, 4, tk,
				tk.getWord(), error);
		}
		//No physical length: use display and clear usage
		if (phisicLen == 0) {
			usageDisplay();
			usage=null;
		}
		dimension = 0;
		dyDimension = 0;
		if (level != 66) {
			// Counts the items with OCCURS on the path from this item up to the root, itself
			// included; level 66 items are skipped.
			for (VariableDeclaration v = this; v != null; v = v.parent) {
				if (v.occursMin > 0) {
					dimension++;
				}
			}
			for (VariableDeclaration v = this; v != null; v = v.parent) {
				if (v.dynamic) {
					dyDimension++;
				}
			}
			// An item may not be nested in both fixed and dynamic tables.
			if (dyDimension > 0 && dimension > 0) {
				throw new GeneralErrorException(138, 4, name, name.getWord(), error);
			}
		}
		if (this.isVarying) {
			children.getFirst().dimension = dimension;
			children.getLast().dimension = dimension;
		}
		if (pr.getOption("-csqv") != null && children != null && children.getItemNum() == 2) {
			VariableDeclaration v = children.getFirst();
			if (v.level == 49 && v.usage != null
					&& (v.usage.getToknum() == 342 ||
							v.usage.getToknum() == 354 ||
							v.usage.getToknum() == 347 ||
							v.usage.getToknum() == 359 ||
							v.usage.getToknum() == 348 ||
							v.usage.getToknum() == 360)
					&& v.logicLen == 4)
			{
				isVarying = true;
			}
		}
		//check if is external or a parameter
		if (isExternal() && pr.getOption("-d") != null || isInLinkage() && isAnyLength()) {
			//Set used to external (-d) & parameter (ANY LENGTH)
			setUsed();
		}
		//check if count var need to be initialized as index var
		if (countVar != null) {
			// The count variable gets one dimension fewer than the item; with one table level or
			// none it is a plain index variable.
			int dim = dyDimension  + dimension - 1;
			if (dim < 1) {
				countVar.setVarDecl(getIndexVar(this, countVar, tm, error));
			} else {
				countVar.setVarDecl(getIndexVar(this, countVar, tm, error, dim));
			}
		}
		//check indexed by
		if (isExternal() && occursIndexed != null) {
			for (VariableName vn = occursIndexed.getFirst(); vn != null; vn = occursIndexed.getNext()) {
				vn.getVarDecl().setExternal(true);
			}
		}
		// check if exists an elk extra info -> add elk name to the service bridge list
		if (elkExtraInfo != null) {
			// Only one ELK name is registered, taken from name, then name-in, then name-out.
			if (elkExtraInfo.getName() != null) {
				pc.addServiceBridgeElkNames(elkExtraInfo.getName(), name);
			} else if (elkExtraInfo.getNameIn() != null) {
				pc.addServiceBridgeElkNames(elkExtraInfo.getNameIn(), name);
			} else if (elkExtraInfo.getNameOut() != null) {
				pc.addServiceBridgeElkNames(elkExtraInfo.getNameOut(), name);
			}
		}
		if (linkage != null && name != null) {
			pc.addServiceBridgeNames(name);
		}
	}

	@Override
	public boolean isDeclaredExternal() {
		return external;
	}

	@Override
	public boolean isExternal() {
		// Externality comes from the root item; isDeclaredExternal reports only this item's own
		// flag.
		if (parent != null) {
			return parent.isExternal();
		}
		return external;
	}

	public void setExternal(boolean ext) {
		external = ext;
	}

	private int logicLen;
	int phisicLen;
	private int offset;

	private int sOffs = -7;

	private int decimals;

	boolean isUsageNumeric;

	private boolean isNumeric, isSigned, isSignLeading, isSignSeparate;

	boolean isNational;

	private int pNumber;

	private boolean pOnRight; // is the P before or after the Number

	private Token usage;

	private String usageString;

	int efdType = 15;

	private EfdParser efdExtraInfo;
	private ElkParser elkExtraInfo;

	/**
	 * Digits including scaling positions, e.g. 3 digits and 2 P's give 5.
	 */
	private int logicLenWP() {
		return logicLen + pNumber;
	}

	/**
	 * P's on the left add to the decimals, e.g. 1 decimal and 2 P's give 3; P's on the right leave
	 * them unchanged.
	 */
	private int decimalsWP() {
		if (!pOnRight) {
			return decimals + pNumber;
		}
		return decimals;
	}

	private void level01Const() throws GeneralErrorException, EndOfProgramException {
		//Level 01 constant is handled as a level 78
		level = 78;
		Token tk;
		//Skip the optional keyword
		if ((tk = tm.getToken()).getToknum() != 280) {
			tm.ungetToken();
		}
		addConstVar(tk, null);
	}

	protected void level78(Token tk) throws GeneralErrorException, EndOfProgramException {
		Token alreadyDefConst = null;
		// An identifier that is already a constant is kept aside, so a redefinition can be
		// reported once the value is known.
		if ((tk = tm.getToken()).getToknum() != 10009) {
			if (tk.isConst()) {
				alreadyDefConst = tk;
			} else {
				throw new GeneralErrorException(17, 4, tk, tk.getWord(), error);
			}
		} else {
			//Name
			name = tk;
		}
		if ((tk = tm.getToken()).getToknum() == 368) {
			tk = tm.getToken();
		}
		if (tk.getToknum() != 821) {
			throw new ExpectedFoundException(tk, error, "VALUE");
		}
		addConstVar(tk, alreadyDefConst);
	}

	private void addConstVar(Token tk, Token alreadyDefConst)
	throws GeneralErrorException, EndOfProgramException {
		//VALUE
		isNumeric = handleValues();
		if (alreadyDefConst != null) {
			//check support to overwrite
			boolean sameAsAnc = false;
			// Stops at the first ancestor that has a sameAsAncestor; the check starts at the
			// parent.
			for (VariableDeclaration vd = parent; vd != null && !sameAsAnc;
					sameAsAnc = vd.sameAsAncestor != null, vd = vd.parent);
			// Inside such a copy the constant is redefined silently and not added again.
			if (sameAsAnc) {
				name = null;
			} else {
				//Error 157 or 191
				int code;
				// Error 157 for the same value, 191 for a different one; fatal unless -cm, where
				// it is a warning and the new definition is dropped.
				if (value != null && value.getWord().equals(alreadyDefConst.getWord())) {
					code = 157;
				} else {
					code = 191;
				}
				if (tm.getOptionList().getOption("-cm") == null) {
					throw new GeneralErrorException(code, 4, alreadyDefConst,
							alreadyDefConst.getConstName(), error);
				}
				name = null;
				error.print(code, 2, alreadyDefConst, alreadyDefConst.getConstName());
			}
		}
		if (name != null) {
			//Add const var
			tm.addConstVar(this);
		}
		// A missing period is reported and the token is pushed back so parsing goes on.
		if ((tk = tm.getToken()).getToknum() != 10006) {
			error.print(188, 3, tk, "'.'");
			tm.ungetToken();
		}
	}

	private boolean handleValues()
	throws GeneralErrorException, EndOfProgramException {
		boolean numeric = false;
		Token tk;
		if ((tk = tm.getToken()).getToknum() == 541 ||
				 tk.getToknum() == 277) {
			tk = tm.getToken();
		}
		//Values AS Literal
		literal: {
			switch (tk.getToknum()) {
			// Outside level 78 this falls through to the next case and ends at the literal error.
			case 553:
				if (level == 78) {
					//Store Numeric & Next Token
					numeric = true;
					value = lengthOf(tk, false);
					break;
				}
			case 589:
				if (level != 78) {
					break literal;
				}
				// -7 means the constructor was given no offset, so the current offset has no
				// value.
				if (sOffs == -7) {
					throw new GeneralErrorException(115, 4, tk, tk.getWord(), error);
				}
				numeric = true;
				value = new Token(tk);
				value.setToknum(10002);
				value.setWord("" + sOffs);
				break;
			case 594:
				// For an object reference the token is kept as is; otherwise it is rewritten to
				// the numeric literal 0.
				if (isObjectReference()) {
					value = tk;
					phisicLen = 1;
					break;
				}
				tk.setToknum(10002);
				tk.setWord("0");
			case 10002:
			case 10017:
				numeric = true;
			case 10001:
				//Store & Next Token
				value = tk;
				break;
			// Outside level 78 this falls through to the constant lookup below.
			case 734:
				if (level == 78) {
					//Store Numeric & Next Token
					numeric = true;
					value = startOf(tk, false);
					break;
				}
			case 10009:
				if (level == 78 && "BYTE-LENGTH".equals(tk.getWord())) {
					numeric = true;
					value = lengthOf(tk, true);
					break;
				}
				if (level == 78 && "LENGTH OF".equals(tk.getWord())) {
					numeric = true;
					value = lengthOf(tk, false);
					break;
				}
				//check for const
				if ((value = tm.getConstVar(tk.getWord())) == null) {
					//Error 33
					throw new GeneralErrorException(33, 4, tk,
							tk.getWord(), error);
				}
				//Is Numeric???
				if (value.getToknum() == 594 || value.getToknum() == 10002
						 || value.getToknum() == 10017) {
					numeric = true;
				}
				break;
			default:
				break literal;
			}//swich
			if (numeric) {
				int op;
				Token valueF = null;
				// operators: '+', '-', '/', '*'
				while ((op = (tk = tm.getToken()).getToknum()) == 43
						|| op == 45 || op == 47
						|| op == 42) {
					// A second '*' right after an operator turns it into 94, the character '^',
					// for power.
					if ((tk = tm.getToken()).getToknum() == 42) {
						//**
						op = 94;
						tk = tm.getToken();
					}
					switch (tk.getToknum()) {
					case 589:
						// Each level-78-only operand falls through to the next case outside level
						// 78, ending at the constant lookup.
						if (level == 78) {
							if (sOffs == -7) {
								throw new GeneralErrorException(115, 4, tk, tk.getWord(), error);
							}
							valueF = new Token(tk);
							valueF.setToknum(10002);
							valueF.setWord("" + sOffs);
							break;
						}
					case 553:
						if (level == 78) {
							valueF = lengthOf(tk, false);
							break;
						}
					case 734:
						if (level == 78) {
							valueF = startOf(tk, false);
							break;
						}
					case 10009:
						if (level == 78 && "LENGTH OF".equals(tk.getWord())) {
							valueF = lengthOf(tk, false);
						} else {
							Token tk1;
							if ((tk1 = tm.getConstVar(tk.getWord())) == null) {
								//Error 33
								throw new GeneralErrorException(33,
										4, tk, tk.getWord(), error);
							}
							tk = tk1;
						}
						break;
					case 594:
						tk.setToknum(10002);
						tk.setWord("0");
						break;
					case 10002:
					case 10017:
						break;
					default:
						//end of list
						tm.ungetToken();
						tm.ungetToken();
						return numeric;
					}
					try {
						if (valueF != null) {
							// The expression is folded left to right as it is read; a combine
							// failure becomes error 30.
							value = value.combine((char) op, valueF);
							valueF = null;
						} else {
							value = value.combine((char) op, tk);
						}
					} catch (Exception e) {
						//Error 30
						throw new GeneralErrorException(30, 4, tk,
								tk.getWord(), error);
					}
				}
				// Pushes back the first token that is not an operator.
				tm.ungetToken();
			}
			return numeric;
		}
		//Error LITERAL
		throw new ExpectedFoundException(tk, error, "literal 1");
	}
}
