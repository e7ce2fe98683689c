package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclarationScreen;

import java.util.Hashtable;

/**
 * A node of the screen tree: parent links go up through the inherited parent field, and children
 * holds the nested entries parsed with a deeper level number.
 */
public class VariableDeclarationScreen extends VariableDeclaration implements CobolToken, ErrorsNumbers, ControlsType,
IVariableDeclarationScreen {

	/**
	 * Set once graphicControlType is 0 or more after the header has been parsed.
	 */
	boolean hasGraphicalControl;
	/**
	 * Set by token 322 in level01_49; a parent parses such a child but never adds it to its
	 * children.
	 */
	boolean hasCharacterAttribute;
	int position;
	GUIControl guictl;
	/**
	 * Stays -1 when neither the name token nor the token after it loaded a control; getCode picks
	 * the graphical or the plain emission path on this value.
	 */
	int graphicControlType = -1;
	/**
	 * Previous sibling at the same level, given by the parent while it builds its children.
	 */
	VariableDeclarationScreen previousVDS;
	/**
	 * Taken from the parent or the previous sibling and passed to the GUIControl when the property
	 * tail is generated.
	 */
	Token keyWord;
	/**
	 * Occurs nesting flags: the parent's values come in through the constructor and checkOccurs
	 * raises them, so depth accumulates down the tree.
	 */
	boolean occurslevel1;
	boolean occurslevel2;
	boolean isdisplaygroupheader;
	/**
	 * True when option -wd2 is present; it turns on the warnings at the end of level01_49.
	 */
	boolean guiWd2UnsupportedLog;
	/**
	 * Every variable in this list is marked used, with its parents, the first time mySetUsed runs
	 * on this entry.
	 */
	VariableDeclarationList attrVariables = new VariableDeclarationList();

	/**
	 * Constructor of the root of a single screen description
	 */
	public VariableDeclarationScreen(Pcc p, TokenManager t, Errors err, Token kw) throws GeneralErrorException, EndOfProgramException {
		super(t);
		keyWord = kw;
		pc = p;
		error = err;
		tm = t;
		parent = null;
		level = 1; //Screen header is always 01
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;
		// Kind 3 makes the clause loop push back token 407 instead of parsing a usage, and it
		// disables title-variable detection in the default branch.
		level01_49Header((short) 3);
	}

	/**
	 * Constructor of a variable declaration.
	 * If precVar is the previous VariableDeclarationScreen at the same level
	 * 	the keyWord will be the same of the previous VariableDeclarationScreen
	 */
	public VariableDeclarationScreen(Pcc p, TokenManager t, Errors err, VariableDeclarationScreen pr, VariableDeclarationScreen precVar, boolean occl1, boolean occl2) throws GeneralErrorException, EndOfProgramException {
		this(p, t, err, pr,occl1,occl2);
		previousVDS = precVar;
		if (precVar != null) {
			// Assigned only after the delegated constructor has parsed the entry, so parsing saw
			// the parent's keyWord and only code generation sees the sibling's.
			keyWord = precVar.keyWord;
		}
	}

	public VariableDeclarationScreen(Pcc p, TokenManager t, Errors err, VariableDeclarationScreen pr) throws GeneralErrorException, EndOfProgramException {
		this(p,t,err,pr,false,false);
	}

	public VariableDeclarationScreen(Pcc p, TokenManager t, Errors err, VariableDeclarationScreen pr, boolean occl1, boolean occl2) throws GeneralErrorException, EndOfProgramException {
		super(t);
		pc = p;
		error = err;
		tm = t;
		parent = pr;
		occurslevel1 = occl1;
		occurslevel2 = occl2;
		if (pr != null)
			keyWord = pr.keyWord;
		guiWd2UnsupportedLog = pc.getOption("-wd2") != null;

		Token tk = tm.getToken();

		// The level must arrive as an integer token; anything else is reported as an invalid
		// level.
		if (tk.getToknum() != TK_INTEGER) {
			throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk, tk.getWord(), error);
		} else {
			level = Integer.parseInt(tk.getWord());
			if (level >= 1 && level <= 49) {
				// Only level 1 may stand without a parent.
				if (parent == null && level != 1) {
					throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk, tk.getWord(), error);
				}
				Token ret = level01_49Header((short) 1);
				// Pushing back and re-reading the last consumed token lets the next checks inspect
				// it; a non-null ret is a token the header could not place, and otherwise the
				// entry must end with token 10006.
				tm.ungetToken();
				tk = tm.getToken();
				if (ret != null) {
					throw new UnexpectedTokenException(ret, error);
				}
				if (tk.getToknum() != 10006) {
					throw new UnexpectedTokenException(tk, error);
				}
			} else if (level == 78) {
				// Level 78 entries are handled entirely by the inherited level78.
				level78(tk);
			}
			else {
				throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk, tk.getWord(), error);
			}
		}
		// When parsing left phisicLen at zero, for example a group whose children added no length,
		// the inherited usageDisplay supplies the length.
		if (phisicLen == 0) {
			usageDisplay();
		}
		
		//include myself in the dimension...
		dimension = 0;
		// Counts this node and each ancestor with occursMin above 0; an entry with occurs inside
		// one occurs group gets dimension 2.
		VariableDeclaration v = this;
		while (v != null) {
			if (v.occursMin > 0)
				dimension++;
			v = v.parent;
		}
	}

	public void setPosition(int pos) {
		position = pos;
	}

	private Token remgetToken(Token tk) throws GeneralErrorException, EndOfProgramException {
		return tm.remgetToken(tk);
	}

	/**
	 * Returns true if this is not a graphical control and either has no
	 * screen attributes or has a header type of 0.
	 */
	boolean isGroupVar() {
		if (guictl != null) {
			if (guictl.getGraphicControlType() < 0) {
				if (guictl.sa == null)
					return true;
				if (guictl.sa.getHeaderType(picture, 1) == 0)
					return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Scans ahead to token 10006 for token 602 and rewinds to the marker, so the parse position is
	 * unchanged. The first hit raises occurslevel1, the second occurslevel2, and a third level
	 * throws: a parent with one occurs passes occl1 true, its child with occurs sets occl2, and a
	 * grandchild with occurs fails.
	 */
	private void checkOccurs() throws GeneralErrorException, EndOfProgramException {
		Token tk;
		TokenManager.Marker mk = tm.getMarker();
		tm.setMarker(mk);
		while ((tk = tm.getToken()).getToknum() != 10006) {
			if (tk.getToknum() == 602) {
				if (!occurslevel1)
					occurslevel1 = true;
				else if (occurslevel2)
					throw new GeneralErrorException(E_TOO_MANY_OCCURS_IN_SCREEN_SECTION, 4, tk, tk.getWord() + " in SCREEN-SECTION ", error);
				else
					occurslevel2 = true;
				
				// The cloned attributes need the updated flags, because they were copied from the
				// parent before this scan ran.
				if (guictl != null && guictl.sa != null) {
					guictl.sa.occurslevel1 = occurslevel1; 
					guictl.sa.occurslevel2 = occurslevel2;
				}
				break;
			} else
				continue;
		}
		tm.rewindToMarker(mk);
	}
	/**
	 * The entry's name token, kept as the location for the -wd2 warnings.
	 */
	Token tksave = null;
	/**
	 * Names the entry, substituting a synthetic FILLER token and pushing back the real one when it
	 * is not a name-like token. It then builds the GUIControl, inherits the parent's attributes
	 * and tries to load a control kind from the name or the next token. It returns a token it
	 * could not place; otherwise it returns the result of level01_49.
	 */
	private Token level01_49Header(short kind) throws GeneralErrorException, EndOfProgramException {
		Token attrTITLEloc = null;
		Token tk = tm.getToken();
		tksave = tk;
		Token Return = null;
		name = tk;

		// children are not allowed below a graphical control
		if (parent != null && !((VariableDeclarationScreen) parent).isGroupVar())
			throw new GeneralErrorException(E_INVALID_LEVEL, 4, tk, tk.getWord(), error);

		if (tk.getToknum() != USER_DEFINED_WORD && tk.getToknum() != 548
				&& tk.getToknum() != 775
				&& tk.getToknum() != 504
				&& tk.getToknum() != 482) {
			tm.ungetToken();
			name = tk = new Token(482, "FILLER",
					tk.getFLN(),
					tk.getOffset(),
					tk.getFileName());
		} else
			name = tk;
		// Token number 482 is the one used for the synthetic FILLER, so a written FILLER and a
		// missing name both set isFiller.
		if (tk.getToknum() == 482)
			isFiller = true;
		guictl = new GUIControl(pc, tm, error, name, (Token) null, occurslevel1, occurslevel2,kind,this);
		if (((VariableDeclarationScreen) parent) != null &&  ((VariableDeclarationScreen) parent).guictl.sa != null) {
			// The child gets a clone of the parent's attributes, so inherited settings can be
			// overridden without changing the parent; the clone then takes this entry's occurs
			// flags.
			guictl.sa = ((VariableDeclarationScreen) parent).guictl.sa.getClone(pc,tm,error);
			guictl.sa.occurslevel1 = occurslevel1; 
			guictl.sa.occurslevel2 = occurslevel2;
		}
		
		checkOccurs();
		
		// The name token itself is tried as the control kind first.
		graphicControlType = guictl.loadGraphicalControl(tk, parent, tm);
		if (graphicControlType == -1) {
			if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD
					|| tk.getToknum() == 548
					|| tk.getToknum() == 775
					|| tk.getToknum() == 504) {
				// A global property word is left for the clause loop; any other name-like token is
				// tried as a control kind, and if it fails it becomes the returned token and
				// clause parsing is skipped.
				if (GUIControl.globalPropertyWords.contains(tk.getWord()))
					tm.ungetToken();
				else {
					graphicControlType = guictl.loadGraphicalControl(tk, parent, tm);
					if (graphicControlType >= 0)
						tm.ungetToken();
					else
						Return = tk;
					tk = remgetToken(tk);
				}
			} else
				tm.ungetToken();
		} else
			tm.ungetToken();
		if (graphicControlType >= 0)
			hasGraphicalControl = true;
		// This token starts the clause loop in level01_49.
		tk = tm.getToken();
		if (Return != null)
			return Return;
		return level01_49(tk, kind);
	}

	/**
	 * Consumes clauses until token 10006 or a token no branch accepts, which is pushed back and
	 * returned, and then parses nested entries. Tokens accepted by guictl.tokenIsAttrScreen are
	 * handled there, and the switch covers the rest.
	 */
	private Token level01_49(Token tk, short kind) throws GeneralErrorException {
		int position = 0;
		boolean loop = true;
		Token Return = null;
		boolean alreadyfoundtitle = false;
		try {
			while (tk.getToknum() != 10006 && loop) {
				if (guictl != null && guictl.tokenIsAttrScreen(tk, tm)) {
					tm.ungetToken();
				} else {
					tm.ungetToken();
					tk = tm.getToken();
					switch (tk.getToknum()) {
					case 303 :
						Token tksave = tk;
						// Counts the tokens read so the whole clause can be pushed back: for 303
						// 828 ZERO ungetnum reaches 3, and three ungets restore the stream to just
						// before 303.
						int ungetnum = 1;
						tk = tm.getToken();
						if (tk.getToknum() == 828) {
							ungetnum++;
							tk = tm.getToken();
						}
						ungetnum++;
						if (tk.isFigurativeZero()) { // ZERO
							for (int i = 0; i < ungetnum; i++)
								tm.ungetToken();
							tk = tm.getToken();
							// When the tokens form a zero clause, the first token is re-read so
							// afterPictureOptions sees the clause from its start; otherwise 303
							// itself is returned as rejected.
							if (!afterPictureOptions(tk)) {
								Return = tk;
								tm.ungetToken();
								loop = false;
							}
						} else {
							for (int i = 0; i < ungetnum; i++)
								tm.ungetToken();
							Return = tksave;
							loop = false;
						}
						break;
					case 322 :
						hasCharacterAttribute = true;
						break;
					case 407 :
						// Only child entries, which use kind 1, parse a usage here; the root
						// pushes the token back and ends the loop without a rejected token.
						if (kind == 1) {
							if (!usage(tk)) {
								throw new GeneralErrorException(E_INVALID_CLAUSE, 4, tk, "USAGE", error);
							}
						} else {
							tm.ungetToken();
							loop = false;
						}
						break;
					case 502 :
						break;
					case 505 :
						// An optional 541 may precede 587, which is the only accepted value and
						// marks the entry national.
						if ((tk = tm.getToken()).getToknum() == 541)
							tk = tm.getToken();
						if (tk.getToknum() != 587)
							throw new GeneralErrorException(E_INVALID_CLAUSE, 4, name, "GROUP-USAGE", error);
						else
							isNational = true;
						break;
					case LEADING :
					case 717 :
					case 794 :
						if (!afterPictureOptions(tk)) {
							Return = tk;
							tm.ungetToken();
							loop = false;
						}
						break;
					case 602 :
						occurs(tk);
						// An index is rejected even after occurs has parsed it.
						if (getIndexes() != null) {
							throw new GeneralErrorException(E_CLAUSE_NOT_ALLOWED_POINT, 4, name, "INDEXED", error);
						}
						break;
					case 627 :
					case 628 : 
						// These control kinds cannot carry a picture; for any other kind a second
						// picture clause is an unexpected token.
						switch (graphicControlType) {
						case 4:
						case 5:
						case 9:
						case 10:
						case 11:
						case 12:
						case 13:
						case 14:
						case 18:
						case 19:
						case 20:
						case 21:
							throw new UnsupportedFeatureException(tk, error);
						}
						if (picture == null) {
							if ((tk = tm.getToken()).getToknum() != 541)
								tm.ungetToken();
							picture(tk);
						} else {
							throw new UnexpectedTokenException(tk, error);
						}
						break;
					case 815 :
						// An optional 541 may come first, and the next token must be 407 followed
						// by a valid usage.
						if ((tk = tm.getToken()).getToknum() == 541)
							tk = tm.getToken();
						if (tk.getToknum() != 407 || !usage(tk))
							throw new GeneralErrorException(E_INVALID_CLAUSE, 4, tk, "USAGE", error);
						break;
					default :
						// A graphical control may take one title variable, but never in the root
						// entry; any other unknown token stops the loop.
						if (kind != 3
								&& !alreadyfoundtitle
								&& graphicControlType >= 0
								&& (alreadyfoundtitle = guictl.tokenIsTitleVar(tm, tk)))
							break;
						Return = tk;
						loop = false;
						tm.ungetToken();
						break;
					}
				}
				// The next token is fetched only while looping, so after a stop tk still holds the
				// token that ended the loop.
				if (loop) {
					tk = tm.getToken();
				}
			}

			boolean isDot = false;
			if (tk.getToknum() == 10006)
				isDot = true;
			// An entry without a picture is a group: each following integer greater than its own
			// level starts a child. Each child's length is added, multiplied by its occurs count;
			// for example a child of length 5 with occursMin 3 and occursMax 0 adds 15. The first
			// level that is not deeper ends the loop and is pushed back for the caller.
			if (picture == null) {
				VariableDeclarationScreen vPrec = null;
				phisicLen = 0;
				position = 0;
				while ((tk = tm.getToken()).getToknum() == TK_INTEGER) {
					int childLevel = Integer.parseInt(tk.getWord());
					if (childLevel > level) {
						isDot = false;
						tm.ungetToken();
						VariableDeclarationScreen v = new VariableDeclarationScreen(pc, tm, error, this, vPrec,occurslevel1,occurslevel2);
						if (!v.getHasCharacterAttribute()) {
							children.addItem(v);
							vPrec = v;
							// The local counter numbers the kept children from 0 in order.
							v.setPosition(position++);
							if (v.occursMin != 0)
								phisicLen += v.phisicLen * (v.occursMax > 0 ? v.occursMax : v.occursMin);
							else
								phisicLen += v.phisicLen;
						}
					} else {
						break;
					}
				}
				tm.ungetToken();
			} else {
				// An entry with a picture accepts only 66 and 88 entries below it.
				while ((tk = tm.getToken()).getToknum() == TK_INTEGER) {
					int childLevel = Integer.parseInt(tk.getWord());
					if (childLevel == 66 || childLevel == 88) {
						isDot = false;
						tm.ungetToken();
						VariableDeclarationScreen v = new VariableDeclarationScreen(pc, tm, error, this,occurslevel1,occurslevel2);
						if (!v.getHasCharacterAttribute()) {
							children.addItem(v);
						}
					} else {
						break;
					}
				}
				tm.ungetToken();
			}
			if (isDot && keyWord != null) {
				tm.ungetToken();
			}
		} catch (EndOfProgramException eope) {
			// On end of program two tokens are pushed back and parsing ends without an error; a
			// failure while pushing back is ignored.
			try {
				tm.ungetToken();
				tm.ungetToken();
			} catch (EndOfProgramException ex) {
			}
		}
		// Warns when an entry with no graphical control generates as a terminal display or accept
		// type and -wd2 is on.
		if (guictl != null && guictl.graphicControlType == -1 && (getScreenCodeType().equalsIgnoreCase("GUITERMINALDISPLAY") || getScreenCodeType().equalsIgnoreCase("GUITERMINALACCEPT")) && guiWd2UnsupportedLog) {
			String msg = " in SCREEN SECTION";
			if (getScreenCodeType().equalsIgnoreCase("GUITERMINALDISPLAY")) {
				msg += " (only for eval JavaScript code)";
			}
			error.print(W_UNSUPPORTED_FROM_WD2, 2, tksave, "character user interface: " + tksave.getWord().toUpperCase()+msg);
		}
		// Also warns about a graphical control with no size attribute.
		if (guictl != null && guictl.sa != null && guictl.graphicControlType >= 0 && !guictl.sa.haveSizeAttribute() && guiWd2UnsupportedLog) {
			error.print(W_UNSUPPORTED_FROM_WD2, 2, tksave, tksave.getWord().toUpperCase() + " without SIZE attribute.");
		}
		checkPicG();
		
		return Return;
	}

	/**
	 * Registers names in a depth-first pre-order walk. When two entries share a name, the first
	 * one registered stays, so an outer entry hides a later nested one.
	 */
	public void loadVars(Hashtable ht) {
		VariableDeclarationScreen vds = null;

		if (name != null && getName() != null)
			if (ht.get(getName()) == null)
				ht.put(getName(), this);

		vds = (VariableDeclarationScreen) children.getFirst();
		while (vds != null) {
			vds.loadVars(ht);
			vds = (VariableDeclarationScreen) children.getNext();
		}
	}

	void check(Paragraph par) throws GeneralErrorException {
		if (guictl != null) {
			guictl.check(par);
		}
		VariableDeclarationScreen vds = (VariableDeclarationScreen) children.getFirst();
		while (vds != null) {
			vds.check(par);
			vds = (VariableDeclarationScreen) children.getNext();
		}
	}

	/**
	 * Stops descending as soon as any entry in the subtree has a procedure handler.
	 */
	boolean checkProcedure() {
		boolean found = false;
		if (guictl != null
				&& (guictl.hasProcedureEvent() || guictl.hasProcedureAfter()
						|| guictl.hasProcedureBefore() || guictl
						.hasProcedureException()))
			found = true;

		VariableDeclarationScreen vds = (VariableDeclarationScreen) children.getFirst();
		while (vds != null && !found) {
			found = vds.checkProcedure();
			vds = (VariableDeclarationScreen) children.getNext();
		}
		return found;
	}

	boolean afterPictureOptions(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		// A screen attribute is taken before the inherited picture options are tried.
		if (guictl != null && guictl.tokenIsAttrScreen(tk, tm)) {
			tm.ungetToken();
			return true;
		} else
			return super.afterPictureOptions(tk);
	}

	/**
	 * Both overloads with a linkage flag drop their extra arguments and reach getCode(null,
	 * dynPart, false).
	 */
	public String getCode(boolean linkage, StringBuffer dynPart) {
		return getCode(dynPart);
	}

	public String getCode(boolean linkage, StringBuffer dynPart, boolean e) {
		return getCode(dynPart);
	}

	public String getCode(StringBuffer dynPart) {
		return getCode(null,dynPart, false);
	}
	
	public String getCode(StringBuffer dynPart, boolean e) {
		return getCode(null,dynPart, e);
	}

	/**
	 * Set when setEndDeclaration wrote a terminator, so the graphical path does not append a
	 * second ";".
	 */
	boolean haveeol = false;
	/**
	 * Inside an occurs, adds the current element to the control array. progScreen is zeroed
	 * briefly so the array name has no element suffix; with name FLD, prog 0, I=2, J=0, progScreen
	 * 3 and occurslevel1 set, it writes FLD.add(2, FLD_$0_$3).
	 */
	public void getCodeArray(StringBuffer myDynPart) {
		if (getProgScreenI() > 0) {
			int saveprogscreen = progScreen;
			progScreen = 0;
			
			myDynPart.append("   "+ getDeclUnivoqueName(false,false) + ".add("+getProgScreenI()+", ");
			progScreen = saveprogscreen;
					
			if (getProgScreenJ() > 0) {
				myDynPart.append(getProgScreenJ()+", ");
			}
			myDynPart.append(getDeclUnivoqueName() + ");" + eol);
		}
	}
	public void checkPost(Pcc pc) throws GeneralErrorException {
	}

	public String getCode(String memBuf, StringBuffer dynPart, boolean e) {
		if (!isUsed() && pc.getOption("-dx") == null)
			return "";
		StringBuffer Return = new StringBuffer();
		StringBuffer forcardDecl = new StringBuffer();
		StringBuffer myDynPart = new StringBuffer();
		int occurs = occursMax > 0 ? occursMax : occursMin;
		boolean indici = false;
		boolean addI = true;
		String strtmp = ""; 
		haveeol = false;
		if (occurs == 0)
			occurs = 1;
		else
			indici = true;

		if (progScreen > 0)
			progScreen++;

		VariableDeclarationScreen parentOcc2 = null;
		VariableDeclarationScreen parentOcc1 = null;
		int occ2 = 0;
		int occ1 = 0;
		if (indici) {
			// An enclosing occurs already owns I, so this level counts in J.
			if (getProgScreenI() > 0) { // already inside an outer occurs: use the second index
				addI = false;
			} else {
				setProgScreenI(1);			
			}
		}
		
		for (int i = 0; i < occurs; i++) {
			if (indici) {
				if (addI)
					setProgScreenI(i+1);
				else
					setProgScreenJ(i+1);
			}
			

			// declare the control array only once, on the first element
			if (i == 0 && getProgScreenI() == 1 && ( getProgScreenJ() == 0 || getProgScreenJ() == 1)) {
				parentOcc2 = getisInOccurs();
				if (parentOcc2 != null) {
					occ2 = parentOcc2.occursMin;
					parentOcc1 = parentOcc2.getisInOccurs();
					if (parentOcc1 != null) {
						occ1 = parentOcc1.occursMin;
					}
				}

				putModifier(Return);
				Return.append("BaseGUIControlArray " + getDeclUnivoqueName(false,false) + ";" + eol);
				myDynPart.append("   "+ getDeclUnivoqueName(false,false) + " = new BaseGUIControlArray(");
				if (occ1 > 0 && occ2 > 0) 
					myDynPart.append(occ1+","+occ2+");"+eol);
				else if (occ2 > 0 && occurs > 1) 
					myDynPart.append(occ2+","+occurs+");"+eol);
				else if (occ2 > 0) 
					myDynPart.append(occ2+");"+eol);
				else
					myDynPart.append(occurs+");"+eol);
			}
			
			if (graphicControlType != -1) {
				Return.append(getGraphicalScreenCode(myDynPart));
				strtmp = setEndDeclaration(myDynPart); 
				if (strtmp.length() > 0)
					haveeol = true;
				myDynPart.append(strtmp);
				getCodeArray(myDynPart);
				
				// Children that have no progScreen take the parent's, so their names carry the
				// same element suffix.
				for (VariableDeclaration vd = children.getFirst(); 
			         vd != null; vd = children.getNext()) {
					if (vd.progScreen == 0)
						vd.progScreen = progScreen;
					Return.append(vd.getCode(myDynPart));
				}
				if (!haveeol) 
					myDynPart.append(";" + eol);
				
			} else {
				VariableDeclaration vd= null;
				if (guictl != null && guictl.sa != null
						&& (guictl.sa.vFrom != null && (vd = guictl.sa.vFrom.getVarDecl()) != null
								|| guictl.sa.vUsing != null && (vd = guictl.sa.vUsing.getVarDecl()) != null)) {
					
					// A blank entry with no picture borrows the type and length of its FROM or
					// USING variable; a numeric unedited source of length 5 gives picture 9(5).
					if (picture == null && isBlank()) {
						setNumeric(vd.isNumeric());
						setPhisicLen(vd.getPhisicLen());
						StringBuffer tmppic = new StringBuffer(); 
						if (vd.isEdited())
							picture = vd.picture;
						else{						
							if (isNumeric())
								tmppic.append("9(");
							else
								tmppic.append("X(");
							tmppic.append(vd.getPhisicLen() + ")");
							picture = tmppic.toString().toCharArray();
						}
					} else if (pc.getOption("-cnlz") != null) {
						// leading zeros in displayed numbers
						boolean setPic = false;
						if (picture == null && vd.isNumeric() && !vd.isEdited) {
							setNumeric(true);
							isEdited = true;
							setPhisicLen(vd.getLogicLen());							
							setPic = true;
						} else if (picture!=null && isNumeric() && !isEdited) {
							isEdited = true;
							setPhisicLen(getLogicLen());							
							setPic = true;
						}
						if (setPic) {
							StringBuffer tmppic = new StringBuffer(); 
							tmppic.append("9(");
							tmppic.append(getPhisicLen());
							tmppic.append(")");
							picture = tmppic.toString().toCharArray();
						}
					}
				}
				Return.append(super.getCode(myDynPart));
				getCodeArray(myDynPart);
				for (VariableDeclaration vd1 = children.getFirst(); 
			         vd1 != null; vd1 = children.getNext()) {
					if (vd1.progScreen == 0)
						vd1.progScreen = progScreen;
					Return.append(vd1.getCode(myDynPart));
				}


			}
			
			progScreen++;
		}
		// Undoes the increment made after the last element.
		progScreen--;
		// Clears only the index this level set: J if nonzero, otherwise I.
		if (indici)
			if (getProgScreenJ() > 0)
				setProgScreenJ(0);
			else if  (getProgScreenI() > 0)
				setProgScreenI(0);
		// The dynamic part is appended only now, so array creation and this entry's initialization
		// come before its children's in the output.
		dynPart.append(myDynPart);
		// A graphical control with an object reference also has that reference variable assigned
		// to the new control.
		if (graphicControlType != -1 && guictl != null && guictl.sa != null 
				&& guictl.sa.getObjectRef() != null)
			dynPart.append(guictl.sa.getObjectRef().getVarDecl().getDeclUnivoqueName() + 
					" = " + getDeclUnivoqueName() + ";" + eol);
		return Return.toString();
	}

	protected String getDeclUnivoqueName() {
		return getDeclUnivoqueName(true, false);
	}

	protected String getDeclUnivoqueName(boolean oo) {
		return getDeclUnivoqueName(oo, false);
	}

	/**
	 * Replaces '-' with '_' and prefixes '_' to a leading digit. It appends $prog when prog is
	 * nonzero, _$0 when oo is set inside an occurs, and _$progScreen for an element; for name 1-A,
	 * prog 0, progScreen 2 and no occurs the result is _1_A_$2.
	 */
	protected String getDeclUnivoqueName(boolean oo, boolean easyLink) {
		String n = name.getWord();
		if (Character.isDigit(n.charAt(0)))
			n = "_" + n;
		if (progScreen == 0 ) {
			if (super.getProg() == 0)
				if (oo && (occurslevel1|| occurslevel2))
					return n.replace('-', '_') + "_$0";
				else
					return n.replace('-', '_');
			else if (oo && (occurslevel1|| occurslevel2)) 
				return n.replace('-', '_') + "_$0$" + super.getProg();
			else 
				return n.replace('-', '_') + "$" + super.getProg();
		} else {
			if (super.getProg() == 0)
				if (oo && (occurslevel1|| occurslevel2)) 
					return n.replace('-', '_') + "_$0_$" + progScreen;
				else				
					return n.replace('-', '_') + "_$" + progScreen;
			else if (oo && (occurslevel1|| occurslevel2)) 
				return n.replace('-', '_') + "_$0$" + super.getProg() + "_$" + progScreen;
			else
				return n.replace('-', '_') + "$" + super.getProg() + "_$" + progScreen;
		}
	}

	/**
	 * Declares the control field, as CobolGUIJavaBean for kind 19 and BaseGUIControl otherwise,
	 * and opens its assignment in dynPart; the tail completes the assignment.
	 */
	public String getGraphicalScreenCode(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();
		if (name != null  && guictl != null && picture == null) {
			putModifier(Return);
			if (graphicControlType== 19)
				Return.append("CobolGUIJavaBean ");
			else
				Return.append("BaseGUIControl ");
			Return.append(getDeclUnivoqueName()+ ";" +eol);
			dynPart.append(getDeclUnivoqueName()+ " = ");
		}
		if (guictl != null && getProgScreenI() > 0 ) {			
			guictl.setIndexXY(getProgScreenI(), getProgScreenJ());
		}
		Return.append(getGraphicalScreenCodeTail(dynPart));
		return Return.toString();
	}

	/**
	 * The assignment is completed as a header expression followed by style and property setters
	 * chained with .set; an entry with a picture falls back to the inherited code.
	 */
	public StringBuffer getGraphicalScreenCodeTail(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();

		if (guictl != null && picture == null) {
			if (graphicControlType== 19)
				dynPart.append("(CobolGUIJavaBean)");
			dynPart.append(guictl.getGraphicalScreenCodeHeader(
					(VariableDeclarationScreen)parent, getDeclUnivoqueName()));
			dynPart.append(guictl.getControlStyleScreenCodeTail(".set"));
			dynPart.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
		}
		if (picture != null)
			Return.append(super.getCode(dynPart));
		return Return;
	}

	/**
	 * Returns an empty string when there is no GUIControl.
	 */
	String getScreenCodeType() {
		StringBuffer Return = new StringBuffer();
		if (guictl != null)
			Return
					.append(guictl.getScreenCodeType(keyWord, picture, getChildren().getItemNum(),
							isdisplaygroupheader).toString());
		return Return.toString();
	}

	public GUIControl getGuiControl() {
		return guictl;
	}

	public void putOffset(StringBuffer buf) { buf.append(",0"); }

	public void putType(StringBuffer buf) {	buf.append("BaseGUIControl "); }
	/**
	 * Leaves the factory argument list open after a trailing comma; putScreenCode starts with the
	 * closing parenthesis.
	 */
	public void putTypeFactory(StringBuffer buf) {
		buf.append("ScrFactory.get" + getScreenCodeType()+"(");
		
		buf.append("\""+getDeclUnivoqueName()+"\"");
		if (parent != null) {
			buf.append(", "+parent.getDeclUnivoqueName());
		} else {
			buf.append(", null");
		}

		buf.append(", ");
	}	
	
	public void putScreenCode(StringBuffer buf) {
		buf.append(")");
		// Entries without a graphical control are styled TEMPORARY.
		if (guictl.graphicControlType == -1) buf.append(".setStyle(\"TEMPORARY\")");
		buf.append(guictl.getControlStyleScreenCodeTail(".set"));
		
		if (guictl != null && getProgScreenI() > 0 ) {
			guictl.setIndexXY(getProgScreenI(), getProgScreenJ());
		}
		if ((getProgScreenI() > 1 && getProgScreenJ() == 0
				|| getProgScreenJ() > 1) && guictl.graphicControlType == -1 && getScreenCodeType().equalsIgnoreCase("CONTROL"))
			buf.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set",false,!isOccursClause()));
		else
			buf.append(guictl.getGraphicalScreenCodeTail(keyWord, ".set"));
	}

	public boolean getHasCharacterAttribute() {
		return hasCharacterAttribute;
	}

	public void resetProgScreen() {
		progScreen = 0;
		for (VariableDeclaration vd = children.getFirst(); 
	     vd != null; vd = children.getNext()) {
			vd.resetProgScreen();
		}
	}
	
	public void setUsed() { 
		setUsedAll(true);
	}
	
	/**
	 * Runs only on the first call for an entry; it marks unused ancestors without value checking
	 * and marks every variable in attrVariables.
	 */
	void mySetUsed(boolean updateParent, boolean checkValue) {
		if (!usedInProgram){
			usedInProgram = true;
			if (updateParent && parent != null && !parent.isUsed())
				parent.mySetUsed(true, false);
			VariableDeclaration vd = attrVariables.getFirst();
			while (vd != null) {
				vd.mySetUsed(true,true);
				vd = attrVariables.getNext();
			}
		}
	}

	/**
	 * Appends .endDeclaration(); only when the buffer does not already end with eol. A buffer
	 * ending in ")" gets the terminator, while one ending in eol, meaning a statement already
	 * closed, gets nothing.
	 */
	public String setEndDeclaration(StringBuffer mdp) {

		StringBuffer Return = new StringBuffer();
		int lenreturn = mdp.length();
		if (mdp.toString().indexOf(eol, lenreturn - eol.length()) == -1) {
			Return.append(".endDeclaration()");
			Return.append(";" + eol);
			haveeol = true;
		}
		return Return.toString();
	}

	/**
	 * Returns the nearest ancestor with occursMin above 0, or null when none encloses this entry.
	 */
	private VariableDeclarationScreen getisInOccurs() {
		if (parent == null )
			return null;
		else if (parent.occursMin > 0)
			return ((VariableDeclarationScreen)parent);
		else 
			return ((VariableDeclarationScreen)parent).getisInOccurs();
	}

	/**
	 * The indexes live in the shared screen section, so every node sees the values set by its
	 * enclosing occurs.
	 */
	private int getProgScreenI() {
		return pc.data.screenSec.getProgScreenI();
	}

	private int getProgScreenJ() {
		return pc.data.screenSec.getProgScreenJ();
	}


	private void setProgScreenI(int i) {
		pc.data.screenSec.setProgScreenI(i);
	}

	private void setProgScreenJ(int j) {
		pc.data.screenSec.setProgScreenJ(j);
	}

	/**
	 * Throws when the resolved declaration is a screen entry, because a screen name is not
	 * accepted in that context.
	 */
	static void checkScreenName(VariableDeclaration vd, Token tk,
			Errors error) throws GeneralErrorException {
		if (vd != null && tk != null && vd instanceof VariableDeclarationScreen)
			throw new GeneralErrorException(E_SCREEN_NAME_CONTEXT, 4, tk,
					tk.getWord(), error);
	}

	public int getGraphicControlType()
	{
		return graphicControlType;
	}
	

	public boolean isControl()
	{
		// Kinds 2 through 20 count as controls; -1, 0, 1 and any other value do not.
		switch (getGraphicControlType())
		{
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			return true;
		}

		return false;
	}
}
