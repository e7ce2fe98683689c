package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

import java.util.Enumeration;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, IVariableDeclaration {
	VariableDeclarationList children = new VariableDeclarationList();
	private static final int[] compX9Len = 
	{
		0, 1, 1, 2, 2, 3, 3, 3, 4, 4,
		5, 5, 5, 6, 6, 7, 7, 8, 8, 8,
		9, 9, 10, 10, 10, 11, 11, 12, 12, 13,
		13, 13
	};
	private int compOption;

	TokenManager tm;
	Errors error;
	protected		Pcc				pc;
	VariableDeclaration parent;
	Token name;
	char[] picture;
	private int logicLen;
	int phisicLen;
	private int decimals;
	boolean isUsageNumeric = false;
	boolean isEdited = false;
	private boolean isNumeric=false;
	private boolean isSigned=false;
	private boolean isSignSeparate;
	boolean isNational = false;
	private boolean isUsageBinary;
	boolean		occursClause = false;
	private int 		pNumber;
	private Token		usage;
	private byte		usageCnt;
    private String      usageString;
    int efdType = 15;
	private String elkType = "string";
	int occursMin;
	int occursMax;
	private VariableName		occursDepending;
    VariableNameList	ascOccursKey;
	VariableNameList	descOccursKey;
    private VariableNameList	occursIndexed;
    private boolean dynamic;
    private VariableName capacity;
    private Token from;
    private Token to;
    private boolean initialized;
    
    private int compNXlogicLen = -1;

    private VariableName identifiedVar;
    private Token identifiedTok;
    private boolean isIdentifiedUsing;
    private boolean isAttribute;
    private boolean isRaw;
    private boolean isBase64Binary;
    private boolean isHexBinary;
    private VariableName namespaceVar;
    private Token namespaceTok;
    private boolean isNamespaceUsing;

    private VariableName countVar;
    
	private boolean		optionCDLZ;
    private boolean hasODOSlide;
    private boolean hasVariableOffset;
    private boolean optionD1;
    private boolean optionWH;
    private boolean optionCOD1;
    
	void usageDisplay() {
		switch (compOption) {
		case 0:
		case 3:
		case 6:
			usageString = "DisplayAcu";
			break;
		case 1:
		case 5:
		case 7:
			usageString = "Display1";
			break;
		case 2:
		case 4:
			usageString = "DisplayMF";
			break;
		case 8:
			usageString = "DisplayMBP";
			break;
		case 9:
			usageString = "DisplayRea";
			break;
		}
		if (isNumeric) {
			if (isSignSeparate) {
				signSeparate();
			} else {
				// A non-positive logicLen leaves phisicLen as it was. National items take two
				// bytes per character, so 5 national digits occupy 10.
				if(logicLen > 0 ){
					phisicLen = logicLen;
					
					if (isNational) {
						phisicLen *= 2;
					}
				}
				if (isSigned) {
					efdType = 2;
				} else {
					efdType = 0;
				}
			}
		} else {
			if(logicLen > 0 ){
				if (isNational) {
					phisicLen = logicLen * 2;
				} else {
					phisicLen = logicLen;
				}
			}
			if (isNational) {
				efdType = 17;
			} else {
				efdType = 15;
			}
		}
		// The P suffix takes precedence: the LZ suffix is added only when the picture has no P.
		if (pNumber != 0) {
			usageString += "WP";
		} else if(optionCDLZ) {
			usageString += "LZ";
		}
		if(isNumeric) {
			if(decimals > 0) {
				elkType = "decimal";
			} else {
				elkType = "int";
			}
		}
	}

	private void	usageBinary(String us) {
		isUsageNumeric = true;
		isUsageBinary = true;
        usageString = us;
		// optionD1 overrides compOption: up to 2 digits always take one byte.
		if(optionD1 && logicLen <= 2) {
			phisicLen = 1;
		} else if(logicLen <= 0 || logicLen > 31){
			/* nothing */
		} else {
			switch (compOption) {
			case 0:
			case 8:
				if (isSigned) {
					// Column 0 of each length table is the signed size and column 1 the unsigned
					// size; case 6 always uses the signed column.
					phisicLen = compLenD[logicLen][0];
				} else {
					phisicLen = compLenD[logicLen][1];
				}
				break;
			case 1:
			case 7:
				if (isSigned) {
					phisicLen = compLenD[logicLen][0];
				} else {
					phisicLen = compLenD[logicLen][1];
				}
				break;
			case 2:
			case 3:
			case 9:
				if (isSigned) {
					phisicLen = compLenDm[logicLen][0];
				} else {
					phisicLen = compLenDm[logicLen][1];
				}
				break;
			case 4:
			case 5:
				if (isSigned) {
					phisicLen = compLenDI[logicLen][0];
				} else {
					phisicLen = compLenDI[logicLen][1];
				}
				break;
			case 6:
				phisicLen = compLenDm[logicLen][0];
				break;
			}
		}
	}

	// largest digit count whose COMP-X/COMP-N size equals phlen
	private static int getCompNXlogicLen(int phlen) {
		int result;
		// Scans from the top so the largest matching digit count wins, e.g. phlen 2 matches
		// entries 3 and 4 and yields 4. When nothing matches, the loop stops at index 0 and 0 is
		// returned.
		for (result = compX9Len.length-1; result > 0; result--) {
			if (compX9Len[result] == phlen) {
				break;
			}
		}
		return result;
	}

	private void usageCompN() throws GeneralErrorException {
        usageString = "CompN";
		usageCompNX();
		efdType = 13;
	}
	
	private void usageCompX() throws GeneralErrorException {
        usageString = "CompX";
		usageCompNX();
		efdType = 11;
	}

	private void usageCompNX() throws GeneralErrorException {
		isUsageNumeric = true;
		// COMP-N/COMP-X take no sign, so a signed picture is reported with a warning and sized as
		// unsigned.
		if (isSigned) {
			isSigned = false;
			error.print(90, 2, name, "");
		}
		if(logicLen > 0){
			// In this branch logicLen is used as the byte size itself, and the digit count is
			// derived back from the table.
			if(analyzeCompX()){
				phisicLen = logicLen;
				compNXlogicLen = getCompNXlogicLen(phisicLen);
				// With -ca, a size below 8 bytes gets one more digit than the table gives (2
				// bytes: 4 + 1 = 5), and 8 or more bytes is fixed at 18.
				if(pc.getOption("-ca") != null){
					if(phisicLen < 8){
						compNXlogicLen++;
					} else {
						compNXlogicLen = 18;
					}
				}
			} else {
				// The table is indexed by digit count and covers 0 to 31 digits, e.g. 5 digits
				// give compX9Len[5] = 3 bytes.
				phisicLen = compX9Len[logicLen];
				if(pc.getOption("-ca") != null){
					if(phisicLen < 8){
						compNXlogicLen = getCompNXlogicLen(phisicLen) + 1;
					} else {
						compNXlogicLen = 18;
					}
				} else {
					compNXlogicLen = logicLen;
				}
			}
		}
	}
	
	private String usageElk2Java(){
		// Unsigned types map to the Java type of the same width, "decimal" maps to float, and any
		// other name passes through unchanged.
		String result = elkType;
		if(elkType.equalsIgnoreCase("string")) {
			result = "java.lang.String";
		} else if(elkType.equalsIgnoreCase("unsignedShort")) {
			result = "short";
		} else if(elkType.equalsIgnoreCase("unsignedInt")) {
			result = "int";
		} else if(elkType.equalsIgnoreCase("unsignedByte")) {
			result = "byte";
		} else if(elkType.equalsIgnoreCase("unsignedLong")) {
			result = "long";
		} else if(elkType.equalsIgnoreCase("decimal")) {
			result = "float";
		} else if(elkType.equalsIgnoreCase("integer")) {
			result = "int";
		}
		return result;
	}
	
	@Override
	public String getUsageElk() {
		return elkType;
	}
	
	private void usageElk() {
		// Non-numeric, edited or usage-less items are always treated as strings.
		if(usage == null || !isNumeric || isEdited) {
			elkType = "string";
		} else {
		switch(usage.getToknum()) {
		case 301:
		case 342:
		case 346:
		case 347:
		case 348:
		case 349:
		case 350:
		case 354:
		case 358:
		case 359:
		case 360:
		case 361:
		case 362:
		case 621:
			// Size by digit count: under 3 is byte, under 5 short, under 10 int, under 19 long.
			// Beyond that it falls back to int.
			if(logicLen < 3) {
				if(isSigned) {
					elkType = "byte";
				} else {
					elkType = "unsignedByte";
				}
			} else if(logicLen < 5) {
				if(isSigned) {
					elkType = "short";
				} else {
					elkType = "unsignedShort";
				}
			} else if(logicLen < 10) {
				if(isSigned) {
					elkType = "int";
				} else {
					elkType = "unsignedInt";
				}
			} else if(logicLen < 19) {
				if(isSigned) {
					elkType = "long";
				} else {
					elkType = "unsignedLong";
				}
			} else {
				elkType = "int";
			} 
			break;
		case 344:
		case 356:
			elkType = "float";
			break;
		case 345:
		case 357:
			elkType = "double";
			break;
		case 351:
		case 352:
		case 363:
		case 364:
		case 806:
			elkType = "unsignedLong";
			break;
		case 410:
			elkType = "double";
			break;
		case 486:
			elkType = "float";
			break;
		case 506:
		case 632:
			elkType = "unsignedLong";
			break;
		case 524:
		case 805:
			elkType = "unsignedInt";
			break;
		case 535:
		case 718:
			elkType = "int";
			break;
		case 566:
		case 719:
			elkType = "long";
			break;
		case 716:
		case 720:
			elkType = "short";
			break;
		case 807:
			elkType = "unsignedShort";
			break;
		default:
			if(decimals > 0) {
				elkType = "decimal";
			} else {
				elkType = "int";
			}
			break;
			}
		}

	}
	
	private int atoiPar(int idx) {
		// Reads digits from idx up to ')'. For "X(12)" with idx on '1' this gives 12. Returns -1
		// if the digits are not followed by ')', including at the end of the picture.
		int max = picture.length;
		int result = 0;
		for (; idx < max; idx++) {
			if (Character.isDigit(picture[idx])) {
				result *= 10;
				result += Character.digit(picture[idx], 10);
			} else {
				break;
			}
		}
		if (idx == max || picture[idx] != ')') {
			result = -1;
		}
		return result;
	}

	private int atoiConst(int idx) throws GeneralErrorException {
		int max = picture.length;
		int start = idx;
		String constName = "";
		// The constant name runs up to ')' or to the end of the picture; idx is left on the ')'.
		for (; idx < max; idx++) {
			if (picture[idx] != ')')
				constName = constName + picture[idx];
			else
				break;
		}
		Token con = tm.getConstVar(constName);
		int result = 0;
		if (con != null) {
			// The constant must be a numeric literal of at least 1, otherwise error 32 is raised.
			if (con.getToknum() != 10002)
				throw new GeneralErrorException(32, 4, name, name
						.getWord(), error);
			result = Integer.parseInt(con.getWord());
			if (result < 1)
				throw new GeneralErrorException(32, 4, name, name
						.getWord(), error);

			char[] num = con.getWord().toCharArray();
			int i, j;
			// Splices the constant's digits in place of its name. If LEN is 10, "X(LEN)" becomes
			// "X(10)", so the length is start + digits + the rest from ')'.
			char[] newPic = new char[picture.length - idx + start + num.length];
			for (i = 0; i < start; i++) {
				newPic[i] = picture[i];
			}
			for (j = 0; j < num.length; j++, i++)
				newPic[i] = num[j];
			for (j = idx; j < max; j++, i++)
				newPic[i] = picture[j];
			picture = newPic;
		} else {
			// An unknown name yields 0 and leaves the picture unchanged.
			result = 0;
		}		
		return result;
	}

	protected void picture(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		if ((tk = tm.getToken()).getToknum() == 10023) {
			picture = (tk.getWord()).toCharArray();
			tk = tm.getToken();
			if(tk.getToknum()==275) {
	      		pc.notSupportedInVCobol("PIC ");
	      		setAnyLength();
			}
			// A USAGE seen before PICTURE is replayed now that analyze() has set the lengths;
			// usageCnt is stepped back before the replay.
			analyze();
			if (usage != null) {
				usageCnt--;
				usage(usage);
			}
			// Clauses after the picture are consumed up to token 10006 or 602, which is pushed
			// back for the caller.
			while (tk.getToknum() != 10006 && tk.getToknum() != 602) {
				if (!afterPictureOptions(tk)) {
					throw new UnexpectedTokenException(tk, error);
				}
				tk = tm.getToken();
			}
			tm.ungetToken();
			if (usage != null) {
				// These usages require an unedited numeric picture, and one without P unless
				// optionWH is set.
				if ((usage.getToknum() == 342
						|| usage.getToknum() == 344
						|| usage.getToknum() == 345
						|| usage.getToknum() == 346
						|| usage.getToknum() == 347
						|| usage.getToknum() == 348
						|| usage.getToknum() == 349
						|| usage.getToknum() == 301
						|| usage.getToknum() == 621)
						&& (!this.isNumeric || this.isEdited 
								|| !optionWH && pNumber != 0)){
					throw new GeneralErrorException(29, 4, tk,
							"USAGE", error);
				}
				if (usage.getToknum() == 587 && !isNational) {
					throw new GeneralErrorException(29, 4, tk,
							"USAGE NATIONAL", error);
				}
			}
			
		} else {
			throw new ExpectedFoundException(tk, error, "PICTURE");
		}
	}

	protected void occurs(Token tk) throws GeneralErrorException,
			EndOfProgramException {
		// Object references cannot carry OCCURS.
		if (isObjectReference()) {
			throw new GeneralErrorException(29, 4, tk, tk.getWord(), error);
		}
		occursClause = true;
		setAccessedByAddress();
		if ((tk = tm.getToken()).getToknum() == 413) {
    		pc.notSupportedInVCobol("OCCURS ");
			dynamic = true;
			tk = tm.getToken();
			// Each recognised word is consumed and the next token is read at the bottom of the
			// loop; any other word ends the clause and is left in tk.
			varyingLoop: while (true) {
				switch(tk.getToknum()) {
				case 494:
					tk = tm.getToken();
					if(tk.getToknum()!=10002) {
						throw new GeneralErrorException(22, 4, tk, tk.getWord(), error);
					}
					from = tk;
					break;
				case 791:
					tk = tm.getToken();
					if(tk.getToknum()!=10002) {
						throw new GeneralErrorException(22, 4, tk, tk.getWord(), error);
					}
					to = tk;
					break;
				default:
					if (tk.getWord().equals("CAPACITY")) {
						if ((tk = tm.getToken()).getToknum() != 522) {
							tm.ungetToken();
						}
			            capacity = VariableName.get(tm, error);
			            if(capacity == null){
		                    throw new GeneralErrorException(24, 4, tk, tk.getWord(), error);
			            }
	            		capacity.setVarDecl(getIndexVar(this, capacity, tm, error));
					} else if (tk.getWord().equals("INITIALIZED")) {
						initialized = true;
					} else {
						break varyingLoop;
					}
				}
				tk = tm.getToken();
			}
		} else {
			// A constant name is replaced by its value, which must be a numeric literal.
			if (tk.getToknum() == 10009) {
				Token con = tm.getConstVar(tk.getWord());
				if (con == null) {
					throw new GeneralErrorException(33, 4, tk,
							tk.getWord(), error);
				}
				tk = con;
			}
			if (tk.getToknum() != 10002) {
				throw new GeneralErrorException(22, 4, tk, tk
						.getWord(), error);
			}
			occursMin = Integer.parseInt(tk.getWord());
			
			if (((tk = tm.getToken()).getToknum()) == 788) {
				tk = tm.getToken();
				if (tk.getToknum() == 791)
					throw new UnexpectedTokenException(tk, error);
			}
			// Without a range or DEPENDING the count must be at least 1.
			if (tk.getToknum() != 791 && tk.getToknum() != 399) {
				if (occursMin < 1) {
					throw new GeneralErrorException(30, 4,
							tk, "" + occursMin, error);
				}
				if (tk.getToknum() == 788) {
					tk = tm.getToken();
				}
			} else {
				// DEPENDING without a range makes the count the maximum with a minimum of 1. The
				// token is pushed back so the DEPENDING check below reads it again.
				if (tk.getToknum() == 399) {
					occursMax = occursMin;
					occursMin = 1;
					tm.ungetToken();
				} else {
					if (occursMin == 0) {
						occursMin = 1;
					}
					tk = tm.getToken();
					if (tk.getToknum() == 10009) {
						Token con = tm.getConstVar(tk.getWord());
						if (con == null) {
							throw new GeneralErrorException(33, 4, tk,
									tk.getWord(), error);
						}
						tk = con;
					}
					if (tk.getToknum() != 10002) {
						throw new GeneralErrorException(22, 4, tk, tk
								.getWord(), error);
					}
					occursMax = Integer.parseInt(tk.getWord());
				}
				if (occursMax < occursMin) {
					throw new GeneralErrorException(30, 4, tk,
							"" + occursMax, error);
				}
				tk = tm.getToken();
				if (tk.getToknum() == 788) {
					tk = tm.getToken();
				}
				if (tk.getToknum() != 399) {
					throw new ExpectedFoundException(tk, error, "DEPENDING");
				}
				tk = tm.getToken();
				if (tk.getToknum() == 607)
					tk = tm.getToken();
				tm.ungetToken();
	            occursDepending = VariableName.get(tm, error);
	            if(occursDepending == null){
                    throw new GeneralErrorException(24, 4, tk, tk.getWord(), error);
	            }
				// Under optionCOD1 a nested DEPENDING is allowed: the root is flagged, and so is
				// every enclosing item up to the first ancestor not inside an OCCURS. If that
				// ancestor has no DEPENDING of its own, its whole subtree is flagged. Without the
				// option, nesting is error 125.
				if (optionCOD1) {
					getParentRoot().hasODOSlide = true;
					hasVariableOffset = true;
					if (isInOccurs()) {
						VariableDeclaration firstOccurs;
						for (firstOccurs = parent;
								firstOccurs != null && firstOccurs.isInOccurs();
								firstOccurs = firstOccurs.parent) {
							firstOccurs.hasVariableOffset = true;
						}
						if (firstOccurs.occursDepending == null) {
        					setVarOffsetFrom(firstOccurs);
						}
					}

				} else if (isInOccurs()) {
					throw new GeneralErrorException(125, 4, tk, tk.getWord(), error);
				}
				tk = tm.getToken();
			}
		}

		// Key and index phrases may come in either order, each at most once; the token that ends
		// them is pushed back.
		switch (tk.getToknum()) {
		case 281:
		case 400:
			tk = ascendingOrDescending(tk);
			if (tk.getToknum() == 525) {
				tk = indexed(tk);
			}
			break;
		case 525:
			tk = indexed(tk);
			if (tk.getToknum() == 281 || tk.getToknum() == 400) {
				tk = ascendingOrDescending(tk);			
			}
			break;
		}
		tm.ungetToken();
	}

	private Token indexed(Token tk) throws GeneralErrorException, EndOfProgramException {
		tk = tm.getToken();
		if (tk.getToknum() == 311) {
			tk = tm.getToken();
		}

		if (tk.getToknum() != 10009) {
			throw new GeneralErrorException(24, 4, tk, tk
					.getWord(), error);
		}
		// Each index name goes both into the shared list from getAllOccursIndexed(true) and into
		// this item's own list.
		final VariableNameList oi = getAllOccursIndexed(true);
        occursIndexed = new VariableNameList();
        while (tk.getToknum() == 10009) {
			tm.ungetToken();
			final VariableName vn = VariableName.get(tm, error);
			vn.setVarDecl(getIndexVar(this, vn, tm, error));
			oi.addItem(vn);
			occursIndexed.addItem(vn);
			tk = tm.getToken();
		}
		return tk;
	}

	private Token ascendingOrDescending(Token tk)
			throws GeneralErrorException, EndOfProgramException {
		boolean desc;
		do{
			// Token 400 starts a descending key list and anything else an ascending one. The lists
			// are created on first use, so null means no keys of that kind.
			desc = tk.getToknum() == 400;
			tk = tm.getToken();
			if (tk.getToknum() == 546) {
				tk = tm.getToken();
			}
			if (tk.getToknum() == 541) {
				tk = tm.getToken();
			}
			tm.ungetToken();
			VariableName vn = VariableName.get(tm, error);
			if (vn == null) {
				throw new GeneralErrorException(24,
						4, tk, tk.getWord(), error);
			}
			// Consecutive names join the same key list, and a new 281 or 400 starts another list.
			while (vn != null) {
				if (desc) {
					if (descOccursKey == null) {
						descOccursKey = new VariableNameList();
					}
					descOccursKey.addItem(vn);
				} else {
					if (ascOccursKey == null) {
						ascOccursKey = new VariableNameList();
					}
					ascOccursKey.addItem(vn);
				}
				vn = null;
				tk = tm.getToken();
				if (tk.getToknum() == 10009) {
					tm.ungetToken();
					vn = VariableName.get(tm, error);
				}
			}
		} while (tk.getToknum() == 281 || tk.getToknum() == 400);
		return tk;
	}
	
	private static void setVarOffsetFrom(VariableDeclaration from) {
		from.hasVariableOffset = true;
		// Flags the whole subtree, depth first.
		for (final Enumeration e = from.children.elements(); e.hasMoreElements(); ) {
			setVarOffsetFrom((VariableDeclaration) e.nextElement());
		}
	}
	
	VariableDeclaration getParentRoot() {
		VariableDeclaration vd = this;
		while (vd.getParent() != null) {
			vd = vd.getParent();
		}
		return vd;
	}
	
	private VariableDeclaration findVar(VariableName vn) {
		VariableDeclaration c, vd;
		if (children == null) {
			return null;
		}
		// Pre-order search: each child is tested before its own descendants, so the first match in
		// document order wins.
		for (c = children.getFirst(); c != null;c = children.getNext()) {
			if (c.isVar(vn)) {
				return c;
			}
			if ((vd = c.findVar(vn)) != null)
				return vd;
		}
		return null;
	}

	private void adjustVariableNameOf(VariableName vn, VariableDeclaration vd, VariableDeclaration root) {
		VariableName of = vn;
		// Builds the OF chain from vd upward, including root's own name. For C under B under root
		// A, vn becomes "vn OF B OF A".
		while (vd.getParent() != null && vd !=  root) {
			vd = vd.getParent();
			of.setOf(new VariableName(vd.getName()));
			of = of.getOf();
		}
	}

	private void identified() throws GeneralErrorException, EndOfProgramException {
		Token tk = tm.getToken();
		// Token 820 requires a variable after it, while token 311 also accepts a literal.
		if (tk.getToknum() == 820) {
			isIdentifiedUsing = true;
		} else if (tk.getToknum() != 311) {
            throw new ExpectedFoundException(tk, error, "BY|USING");			
		}
		tk = tm.getToken();
		if (tk.getToknum() == 10009) {
			tm.ungetToken();
            identifiedVar = VariableName.get(tm, error);
            if(identifiedVar == null){
                throw new GeneralErrorException(24, 4, tk, tk.getWord(), error);
            }
		} else if (tk.getToknum() != 10001 || isIdentifiedUsing) { 
			throw new UnexpectedTokenException(tk, error);			
		} else {
			identifiedTok = tk;
		}
		tk = tm.getToken();
		if (tk.getToknum() == 541) {
			tk = tm.getToken();
		}
		if (("ATTRIBUTE").equals(tk.getWord())) {
			isAttribute = true;
			tk = tm.getToken();
		} else if (("ELEMENT").equals(tk.getWord())) {
			// The encoding words may follow the 'ELEMENT' word or stand alone; at most one of them
			// is taken.
			tk = tm.getToken();
			if (("RAW").equals(tk.getWord())) {
				isRaw = true;
				tk = tm.getToken();
			} else if (("BASE64BINARY").equals(tk.getWord())) {
				isBase64Binary = true;
				tk = tm.getToken();
			} else 	if (("HEXBINARY").equals(tk.getWord())) {
				isHexBinary = true;
				tk = tm.getToken();
			}
		} else if (("RAW").equals(tk.getWord())) {
			isRaw = true;
			tk = tm.getToken();
		} else if (("BASE64BINARY").equals(tk.getWord())) {
			isBase64Binary = true;
			tk = tm.getToken();
		} else 	if (("HEXBINARY").equals(tk.getWord())) {
			isHexBinary = true;
			tk = tm.getToken();
		}
		// NAMESPACE follows the same rule: after 820 only a variable is accepted.
		if ("NAMESPACE".equals(tk.getWord())) {
			tk = tm.getToken();
			if (tk.getToknum() == 820) {
				isNamespaceUsing = true;
				tk = tm.getToken();
			} else if (tk.getToknum() == 541) {
				tk = tm.getToken();
			}
			if (tk.getToknum() == 10009) {
				tm.ungetToken();
				namespaceVar = VariableName.get(tm, error);
				if (namespaceVar == null) {
					throw new GeneralErrorException(
							24, 4, tk, tk.getWord(),
							error);
				}
			} else if (tk.getToknum() != 10001 || isNamespaceUsing) {
				throw new UnexpectedTokenException(tk, error);
			} else {
				namespaceTok = tk;
			}
			tk = tm.getToken();
		}
		if (tk.getToknum() == 381) {
			tk = tm.getToken();
			if (tk.getToknum() == 522) {
				tk = tm.getToken();
			}
			if (tk.getToknum() != 10009) { 
				throw new UnexpectedTokenException(tk, error);			
			}
			tm.ungetToken();
            countVar = VariableName.get(tm, error);
            if(countVar == null){
                throw new GeneralErrorException(24, 4,
                		tk, tk.getWord(), error);
            }
		} else {
			// No count clause: the token is pushed back for the caller.
			tm.ungetToken();
		}
	}
	
	
	}
