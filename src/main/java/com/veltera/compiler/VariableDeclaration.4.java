package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, IVariableDeclaration
{
	VariableDeclarationList children    	= new VariableDeclarationList();
	private boolean optionDI 				= false;
	private boolean optionDIA 				= false;
	private boolean optionCV 				= false;
	TokenManager tm;
	Errors error;
	protected Pcc pc;
	VariableDeclaration parent;
	int level;
	protected boolean isFiller;
	Token name;
	VariableName redefines;
	private boolean external;
	char[] picture;
	private int logicLen;		/* computed logic length */
	int phisicLen;		/* computed physic length*/
	private int offset;
	private int sOffs = -7;
	private int decimals;
	private int handleType = 0;

	boolean isUsageNumeric;
	boolean isUsageNational;
	boolean isEdited;
	private boolean isNumeric;
	private boolean isSigned;
	private boolean isSignLeading;
	private boolean isSignTrailing;
	private boolean isSignSeparate;
	private boolean isSync;
	private boolean isJust;
	boolean isNational;
	private boolean groupUsageNational;
	private boolean isBlank;
	private boolean isVirtualCommaFound;
	boolean occursClause = false;
	private Token usage;
	private String usageString;
	int efdType = 15;
	Token value;
	int dimension;
	private WorkingStorageSection workingStorage;
	private LinkageSection linkage;
	VariableNameList ascOccursKey;
	VariableNameList descOccursKey;
	private VariableDeclaration vdSameAs;
	private VariableDeclaration sameAsAncestor;
	private String className;
	private boolean anyLength;
	private VariableName identifiedVar;
	private Token identifiedTok;
	private boolean isAttribute;
	private boolean externalForm;
	private boolean isVarying;
	private boolean global;
	private boolean typedef;
	private boolean property;
	private boolean isPicG;

	private void checks()
	throws GeneralErrorException, EndOfProgramException
	{
		// The token read before checks() is pushed back here and read again at 443, so any
		// exception thrown between the two leaves it pushed back.
		tm.ungetToken();

		if (	vdSameAs == null &&
			picture == null &&
			children.getItemNum() == 0 &&
			className == null)
		{
			if (value != null &&
			    value.getToknum() == 10001)
			{
				int piclen;
				char picchr;
				if (value.isFigurative())
				{
					// A figurative constant alone yields a one-byte PIC X.
					picchr = 'X';
					piclen = 1;
					phisicLen = piclen;
				}
				else if (value.isNational())
				{
					isNational = true;
					picchr = 'N';
					// A national literal gets one N per character, at two bytes each: 3 characters
					// give PIC NNN and physical length 6.
					piclen = value.getWord().length()-2;
					phisicLen = piclen*2;
				}
				else /* ASCII */
				{
					picchr = 'X';
					// Counts encoded bytes, not characters, less the two delimiters, so "ABC" in
					// quotes gives PIC XXX and physical length 3.
					piclen = value.getWord().getBytes().length-2;
					phisicLen = piclen; 
				}
				picture = new char[piclen];
				for (int i = 0; i < picture.length; i++)
				{
					picture[i] = picchr;
				}
			}
			else if (className == null)
			{
				throw new GeneralErrorException(
					28,
					4,
					name, name.getWord(), error);
			}
		}

		if (picture != null && className != null)
		{
			throw new GeneralErrorException(
				32,
				4,
				name, name.getWord(), error);
		}

		if (picture != null && !isNumeric && isUsageNumeric)
		{
			throw new GeneralErrorException(
				32,
				4,
				name, name.getWord(), error);
		}

		checkPicG();

		if (!isEdited && isNumeric)
		{
			// efdType 12 and 13 allow at most 18 digits, all others 31.
			if (efdType == 12 ||
			    efdType == 13)
			{
				if (logicLen > 18)
				{
					throw new GeneralErrorException(
						32,
						4,
						name, name.getWord(), error);
				}
			}
			else if (logicLen > 31)
			{
				throw new GeneralErrorException(
					32,
					4,
					name, name.getWord(), error);
			}
			 
		}

		if (isBlank && children.getItemNum() > 0)
		{
			for (VariableDeclaration vd = children.getFirst(); vd != null;
			     vd = children.getNext())
			{
				// Any child below level 50 rejects BLANK WHEN ZERO on the group; levels 78 and 88
				// pass.
				if (vd.level < 50)
				{
					throw new GeneralErrorException(
						19,
						4,
						name, name.getWord()
						+" 'GROUP-ITEM/BLANK WHEN ZERO'", error);
				}
			}
		}

		// A USAGE must use the same token as the parent's USAGE.
		if (usage != null && parent != null &&
		    parent.usage != null &&
		    usage.getToknum() != parent.usage.getToknum())
		{
			throw new GeneralErrorException(
				128,
				4,
				name, name.getWord(), error);
		}

		if (value != null)
		{
			// VALUE on a REDEFINES item is only a warning; the value is dropped, so later checks
			// see no VALUE.
			if (isRedefines())
			{
				error.print(114,
					3,
					value, name.getWord());
				value = null;
			}
			else
			{
				checkValue(value, false);
			}
		}
		else
		{
			// Implicit values apply only to levels 1-49 and 77 that are not under a parent VALUE,
			// redefining or EXTERNAL.
			if ((level >= 1 && level <= 49 || level == 77) &&
			    !hasParentValue() && !isRedefines() && !isExternal())
			{
				/*
				 * With default initialization set, an item without
				 * a VALUE clause gets an implicit one: 1 for index
				 * items, ZERO for numeric working-storage items,
				 * SPACE for national items outside linkage.
				 */
				if (optionDI)
				{
					if (isNumeric &&
					    (!optionDIA || !isEdited))
					{
						if ("Index".equals(usageString))
						{
							value = new Token(
								10002,
								"1", 0,0,tm.getFileName());
						}
						else if (workingStorage != null)
						{
							value = new Token(
								10002,
								"0", 0,0,tm.getFileName());
						}

						if (value != null)
						{
							tm.loadLiteral(value);
						}

					}
					else if (isNational && linkage == null)
					{
						value = new Token( 
							10001 ,
							" ", 0,0,tm.getFileName());
						tm.loadLiteral(value);
					}

				} 
				else /* default initialization NOT set --> only INDEX item */
				{
					if (optionCV && isNumeric &&
					    "Index".equals(usageString))

					{
						value = new Token(
							10002,
							"1", 0,0,tm.getFileName());
					}
				}
			}
		}

		/*
		 * EXTERNAL is allowed only on level 01 and 77 items
		 */
		if (external && level != 1 && level != 77 )
		{
			throw new GeneralErrorException(
				121,
				4,
				name, name.getWord(), error);
		}

		if (external && (redefines != null || isObjectReference()))
		{
			throw new GeneralErrorException(
				29,
				4,
				name, "EXTERNAL", error);
		}


		if (global && level != 1 && level != 77 )
		{
			throw new GeneralErrorException(
				121,
				4,
				name, name.getWord(), error);
		}

		if (handleType != 0 && (isEdited || isBlank ))
		{
			throw new GeneralErrorException(
				32,
				4,
				name, name.getWord(), error);
		}

		// ANY LENGTH needs a one-symbol picture of X, N or G.
		if (anyLength &&
		    (picture.length != 1 ||
		     (picture[0] != 'X' && picture[0] != 'N' && picture[0] != 'G')))
		{
			throw new GeneralErrorException(
				32,
				4,
				name, name.getWord(), error);
		}
		// PIC G ANY LENGTH has no fixed size.
		if (anyLength && picture[0] == 'G')
		{
			logicLen = 0;
			phisicLen = 0;
		}
		
		// IDENTIFIED rules are skipped when the top ancestor has externalForm set.
		if (!getGrandPa().externalForm)
		{
			/* if there is IDENTIFIED BY (or IDENTIFIED AS)
			 */
			if (identifiedVar != null || identifiedTok != null)
			{
				/* if someone above has not an IDENTIFIED BY
				 * then this element must not have one 
				 */
				for (VariableDeclaration pp = parent; pp != null; pp = pp.parent)
				{
					if (pp.identifiedVar == null && pp.identifiedTok == null)
					{
						throw new GeneralErrorException(
							140,
							4,
							name, name.getWord(), error);
					}
				}
	
				if (isAttribute && occursClause)
				{
					throw new GeneralErrorException(
						140,
						4,
						name, "OCCURS", error);
				}
			}
		}

		// Each ASCENDING/DESCENDING KEY must name this item or one of its children.
		if (occursClause &&
		    (ascOccursKey != null || descOccursKey != null))
		{
			VariableName vn = null;
			boolean trovato = false;
			// every ASCENDING/DESCENDING KEY must name the item itself
			// or one of its children
			if (ascOccursKey != null)
				for (vn =ascOccursKey.getFirst();
					 vn != null;
					 vn = ascOccursKey.getNext())
				{
					if (getName().equals(vn.getName()))
					{
						trovato = true;
					}
					else
					{
						trovato = isChild(vn.getName()); 
					}
					if (!trovato)
					{
						throw new GeneralErrorException(
								177,
								4,
								name, vn.getName(), error);
					}
				}
			trovato = false;
			if (descOccursKey != null)
				for (vn =descOccursKey.getFirst();
					 vn != null;
					 vn = descOccursKey.getNext())
				{
					if (getName().equals(vn.getName()))
					{
						trovato = true;
					}
					else
					{
						trovato = isChild(vn.getName()); 
					}
					if (!trovato)
					{
						throw new GeneralErrorException(
								177,
								4,
								name, vn.getName(), error);
					}
				}
		}
		if (groupUsageNational && picture != null)
		{	
			throw new GeneralErrorException(
				29,
				4, name, "GROUP-USAGE", error);
		}
			
		// Under a national parent every child must be national.
		if (parent != null && parent.isNational && !isNational)
		{	
			throw new GeneralErrorException(
				128,
				4, name, "NATIONAL", error);
		}

		if (isNational && isNumeric && !isEdited)
		{	
			throw new GeneralErrorException(
				128,
				4, name, "NATIONAL", error);
		}

		// Size check runs only for items without a USAGE clause, excluding levels 78 and 88.
		if (value != null && 
		    level != 78 &&
		    level != 88 &&
		    usage == null)
		{
			int llwp = logicLenWP();
			if ((value.getToknum() == 10001 &&
			     value.getRealLength() > llwp)	||
			     value.getToknum() != 10001 &&
			     value.length() > llwp)
			{
				int dwp = decimalsWP();
				// ZERO/SPACE figuratives, resources and zero-length items are exempt. Otherwise a
				// literal may exceed llwp by 2 (signed with decimals), or by 1 (unsigned with
				// decimals, or signed without). With llwp 3, a signed decimal item accepts up to 5
				// characters before warning 170.
				if (!value.getWord().equals("ZEROES")	&&
				    !value.getWord().equals("ZERO")	&&
				    !value.getWord().equals("SPACE")	&&
				    !value.getWord().equals("SPACES")	&&
				    logicLen != 0			&&
				    (!isSigned 		|| 
				     dwp <= 0	|| 
				     value.getRealLength() > llwp+2)	&&
				    (isSigned 		||
				     dwp <= 0	||
				     value.length() > llwp+1)		&&
				    (!isSigned 		|| 
				     dwp != 0	|| 
				     value.length() > llwp+1)		&&
				    !value.isResource())
				{
					error.print(170,
						2,
						value, value.getWord());
				}
			}
		}

		tm.getToken();

		if (vdSameAs != null)
		{
			// SAME AS is rejected on screen items, on a source with OCCURS, and for level 77
			// copying a non-TYPEDEF group.
			if (this instanceof VariableDeclarationScreen)
			{
				throw new GeneralErrorException(
					29,
					4,
					getNameToken(), "SAME AS", error);
			}
			else if (vdSameAs.getOccurs() > 0)
			{
				throw new GeneralErrorException(
					144,
					4,
					getNameToken(), vdSameAs.getName(), error);
			}
			else if (!vdSameAs.isTypedef() &&
				 level == 77 &&
				 vdSameAs.getChildren() != null &&
				 vdSameAs.getChildren().getItemNum() > 0)
			{
				throw new GeneralErrorException(
					144,
					4,
					getNameToken(), vdSameAs.getName(), error);
			}
			// The copy happens only after all clause checks above have passed.
			sameAsCopy(vdSameAs);
		}

		if (typedef)
		{
			// TYPEDEF only on named 01/77 items without EXTERNAL, OCCURS, REDEFINES, GLOBAL, VALUE
			// or SAME AS.
			if ( (level != 1 && level !=77) || 
			      isFiller ||
			      external		||
			      occursClause	||
			      redefines != null ||
			      global   		||
			      value != null	||
			      vdSameAs != null)
			{
				throw new GeneralErrorException(
					29,
					4,
					name, "TYPEDEF", error);
			}
			pc.getTypedefVariables().put( name.getWord(), this);
		}

		if (property)
		{
			if (occursClause)
			{
				throw new GeneralErrorException(
					29,
					4,
					name, "PROPERTY", error);
			}
		}

		// Implicit values are never set under a parent VALUE, so this warning concerns an explicit
		// VALUE.
		if (value != null && hasParentValue()) 
        {
        	error.print(236,2,name,name.getWord());
        }
	}

	void checkPicG()
	{
		// With -cndbcs, a national picture without USAGE NATIONAL or GROUP-USAGE NATIONAL becomes
		// PIC G. Its logical length is then its byte length: physical 6 gives logical 6.
		if (		isNational &&
				!isUsageNational &&
				!groupUsageNational &&
				pc.getOption("-cndbcs") != null
			)
		{
			isNational = false;
			isPicG = true;
			logicLen = phisicLen;
		}
	}

	/**
	 * Returns true when tk starts a recognised clause, which is then consumed; other tokens go to
	 * usage().
	 */
	boolean afterPictureOptions(Token tk)
	throws GeneralErrorException, EndOfProgramException
	{
		switch (tk.getToknum())
		{
		case 275:
			if ((tk = tm.getToken()).getToknum() != 553)
			{
				throw new ExpectedFoundException(tk, error, "LENGTH");
			}
			setAnyLength();
			return true;
		case 303:
			isBlank = true;
			isEdited = true;
			tk = tm.getToken();

			// An IS prefix may introduce EXTERNAL, SPECIAL-NAMES, GLOBAL, IDENTIFIED or TYPEDEF.
			if (tk.getToknum() == 828)
			{
				tk = tm.getToken();
			}
			if (!tk.isFigurativeZero())
			{
				throw new UnexpectedTokenException(tk, error);
			}
			if (isNoPicUsage())
			{
				throw new GeneralErrorException(
					19,
					4,
					usage, usage.getWord()+ " USAGE/ BLANK WHEN ZERO", error);
			}
			return true;

		case 474:
			// EXTERNAL is ignored on items copied by SAME AS.
			if (sameAsAncestor == null)
			{
				if (isFiller)
				{
					throw new UnexpectedTokenException(tk, error);
				}
				external = true;
			}
			return true;

		case 498:
			global = true;
			return true;

		case 519:
			identified();
			return true;

		case 541:
			tk = tm.getToken();
			if (tk.getToknum() == 474)
			{
				if (sameAsAncestor == null)
				{
					if (isFiller)
					{
						throw new UnexpectedTokenException(tk, error);
					}
					external = true;
				}
			}
			else if (tk.getToknum() == 731)
			{
				markSpecialNames();
			}
			else if (tk.getToknum() == 498)
			{
				global = true;
			}
			else if (tk.getToknum() == 519)
			{
				identified();
			}
			else if ("TYPEDEF".equals(tk.getWord()))
			{
				// TYPEDEF is ignored on items copied by SAME AS.
				if (sameAsAncestor == null)
				{
					typedef = true;
				}
			}
			else
			{
				throw new UnexpectedTokenException(tk, error);
			}

			return true;

		case 542:
		case 543:
			if (isNoPicUsage())
			{
				throw new GeneralErrorException(
					19,
					4,
					usage, usage.getWord()+ " USAGE/ JUSTIFIED", error);
			}
			if ("Object".equals(usageString))
			{
				throw new GeneralErrorException(
					19,
					4,
					tk, tk.getWord()+" on HANDLE/POINTER", error);
			}
			isJust = true;
			if ((tk = tm.getToken()).getToknum() != 693)
			{
				tm.ungetToken();
			}
			return true;

		case 551:
		case 794:
			if (tk.getToknum() == 551)
			{
				isSignLeading = true;
			}
			else
			{
				isSignTrailing = true;
			}
			// SEPARATE may be followed by one optional word; anything else is pushed back.
			if ((tk = tm.getToken()).getToknum() == 708)
			{
				isSignSeparate = true;
				if ((tk = tm.getToken()).getToknum()!= 322)
				{
					tm.ungetToken();
				}
			}
			else
			{
				tm.ungetToken();
			}
			return true;

		case 651:
			property = true;
			return true;

		case 667:
			tk = tm.getToken();
			// When the item comes from SAME AS the REDEFINES target is consumed and ignored.
			if (sameAsAncestor != null)	 // copied by SAME AS: read and discard the name
			{
				tm.ungetToken();
				VariableName.get(tm, error);
			}
			else if (tk.getToknum() == 10009)
			{
				if (redefines != null)
				{
					throw new GeneralErrorException(
						91,
						4,
						tk, "REDEFINES", error);
				}
				tm.ungetToken();
				redefines = VariableName.get(tm, error);
			}
			else
			{
				throw new GeneralErrorException(
					17,
					4,
					tk, tk.getWord(), error);
			}
			return true;

		case 717:
			// A SIGN clause resets SEPARATE before reading LEADING or TRAILING.
			isSignSeparate = false;
			if ((tk = tm.getToken()).getToknum() == 541)
			{
				tk = tm.getToken();
			}
			if (tk.getToknum() == 551)
			{
				isSignLeading = true;
			}
			else if (tk.getToknum() == 794)
			{
				isSignTrailing = true;
			}
			else
			{
				throw new UnexpectedTokenException(tk, error);
			}
			if ((tk = tm.getToken()).getToknum() == 708)
			{
				isSignSeparate = true;
				if ((tk = tm.getToken()).getToknum()!= 322)
				{
					tm.ungetToken();
				}
			}
			else
			{
				tm.ungetToken();
			}
			return true;

		case 731:
			markSpecialNames();
			return true;

		case 771:
		case 772:
			isSync = true;
			if ((tk = tm.getToken()).getToknum() != 552 &&
			    tk.getToknum() != 693)
			{
				tm.ungetToken();
			}
			return true;

		case 815:
			if ((tk = tm.getToken()).getToknum() == 541)
			{
				tk = tm.getToken();
			}
			if (!usage(tk))
			{
				throw new GeneralErrorException(
					29,
					4,
					tk, "USAGE 1", error);
			}
			return true;

		case 821:
		case 822:
			handleValues();
			return true;

		case 825:
			// level < 49 keeps the generated children at level 49 or below.
			if (level >= 1 && level < 49 &&
			    picture != null &&
			    picture[0] == 'X')	/* check LEVEL and PIC X */
			{
				VariableDeclaration child;

				// VARYING turns the item into a group of a 2-byte S9(4) length child and a PIC X
				// data child. PIC X(10) becomes 10 + 2 = 12 long; the picture is cleared and
				// offsets recomputed.
				isVarying = true;
				
				child = new VariableDeclaration(tm);
				child.tm = tm;
				child.error = null;
				child.pc = pc;
				child.parent = this;
				child.name = new Token(10001,
					name.getWord() + "-LEN",
					0, 0, tm.getFileName());
				child.level = level +1;
				child.logicLen = 4;      /* S9(4) */

				child.phisicLen = 2;	/* S9(4) = 2 bytes*/
				child.picture = new char[] {'S', '9', '(', '4', ')'};
				child.offset  = 0;		/* re-computed by calcOffset() */
				child.decimals = 0;
				child.isNumeric = true;
				child.isUsageNumeric = false;
				child.dimension = 0;
				child.usageString = "NativeBinary";
				child.efdType = 12;
				child.setUsed();
				addChild(child);
	
				child = getPicX(pc, tm, new Token(10009,
					name.getWord() + "-ARR",
				0, 0, tm.getFileName()), logicLen, this);
				child.setUsed(); 
				addChild(child);
				logicLen += 2;
				picture = null;		/* ensure to clean-up picture */
				calcOffset(pc, sOffs);
				return true;
			}
			
		default:
			if ("TYPEDEF".equals(tk.getWord()))
			{
				if (sameAsAncestor == null)
				{
					typedef = true;
				}

				return true;
			}
			return usage(tk);
		}
	}

	private int findParenthesis(int idx)
	throws MissingException, GeneralErrorException
	{
		return findParenthesis(idx, null);
	}

	/**
	 * For the symbol at idx, "(n)" adds n to logicLen, a bare symbol adds 1. Both also count
	 * toward decimals after the virtual point. "9(5)" from idx 0 adds 5 and returns 3, the index
	 * of ')'. num[0] gets 0 without parentheses.
	 */
	private int findParenthesis(int idx, int[] num)
	throws MissingException, GeneralErrorException
	{
		int len = picture.length;
		int picLen = 0;

		if (idx + 1 < len && picture[idx + 1] == '(')
		{
			idx+=2;
			if ((picLen = atoiConst(idx)) <= 0)
			{
				if ((picLen = atoiPar(idx)) <= 0)
				{
					throw new GeneralErrorException(
						32,
						4,
						name, name.getWord(), error);
				}
			}
			else
			{
				// atoiConst can replace the picture, so its length is read again.
				len = picture.length;
			}
			logicLen += picLen;
			for ( ; idx < len && picture[idx] != ')'; idx++);
			if (idx >= len || picture[idx] != ')')
			{
				throw new MissingException(name, error, "')'");
			}
			if (isVirtualCommaFound)
			{
				decimals += picLen;
			}
		}
		else
		{
			logicLen++;
			if (isVirtualCommaFound)
			{
				decimals++;
			}
		}

		if (num != null)
		{
			num[0] = picLen;
		}

		return idx;
	}

	/**
	 * Sets isNumeric even when false is returned. Returns true only for all-X pictures of at most
	 * 8 logical digits.
	 */
	private boolean analyzeCompX()
	throws GeneralErrorException
	{
		if (picture == null)
		{
			return false;
		}
		boolean allX = false;
		boolean all9 = false;
		isNumeric = true;
		boolean openPar = false;

		for (int i = 0; i < picture.length; i++)
		{
			switch (picture[i])
			{
			case '(':
				openPar = true;
				break;
			case ')':
				openPar = false;
				break;

			case 'X':
				if (all9)
				{
					throw new GeneralErrorException(
						32,
						4,
						name, "X", error);
				}
				allX = true;	
				break;

			case '9':
				// Digits inside parentheses are repeat counts, not picture symbols.
				if (!openPar)
				{
					if (allX)
					{
						throw new GeneralErrorException(
							32,
							4,
							name, "9", error);
					}
					all9 = true;
				}
				break;
			case 'S':
				break;

			default:
				if (openPar)	break;

				throw new GeneralErrorException(
					32,
					4,
					name, picture[i] + "", error);
			}
		}

		if (allX)
		{
			if (logicLen > 8)
			{
				throw new GeneralErrorException(
					32,
					4,
					name, "Comp-X item too large", error);
			}
			return true;
		}

		return false;
	}

	/**
	 * A separator equal to the current decimal point becomes '&', any other becomes '^'.
	 */
	private void putIntlSeparator(int idx)
	{
		if (tm.getDecimalPoint() == picture[idx])
		{	
			picture[idx] = '&';
		}
		else
		{
			picture[idx] = '^';
		}
	}
}
