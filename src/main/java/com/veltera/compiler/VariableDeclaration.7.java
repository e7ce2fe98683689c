package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclaration;

import java.util.Enumeration;
import java.util.Vector;

public class VariableDeclaration implements CobolToken, ErrorsNumbers, IVariableDeclaration {
	VariableDeclarationList children = new VariableDeclarationList();

	final byte defaultByte;

	private boolean optionXMS;

	private boolean optionDZ;

	private boolean optionSDCS;

	TokenManager tm;

	protected Pcc pc;

	VariableDeclaration parent;

	int level;

	private boolean isIndex;

	Token name;

	private VariableDeclaration redefinesVar;

	private boolean external;

	char[] picture;

	private int allocLen;

	private int logicLen;

	int phisicLen;

	private int decimals;

	private int handleType = 0;

	private int handleTypeFont = 0;

	private String nameTypeFont;

	private String nameTypeLayout;

	private Token layoutDefaults;

	boolean isUsagePointer;

	boolean isEdited;

	private boolean isNumeric;

	private boolean isSigned;

	private boolean isSignLeading;

	private boolean isSignSeparate;

	private boolean isJust;

	boolean isNational;

	private boolean isUsageBinary;

	private char currencyChar = '$';

	private boolean isBlank;

	private int pNumber;

	private boolean pOnRight;

	private String usageString;

	int efdType = 15;

	Token value;

	private int dyDimension;

	private int modifier = 2;

	private WorkingStorageSection workingStorage;

	int occursMin;

	int occursMax;

	private VariableName occursDepending;

	private VariableDeclarationList dependingByMe;

	private boolean codeWritten;

	private Vector values = new Vector();

	Token false_val;

	private VariableDeclaration rename;

	private VariableDeclaration sameAsAncestor;

	private String className;

	boolean staticCobVar;

	private boolean anyLength;

	private boolean dynamic;

	private VariableName capacity;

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

	private boolean isCDATA;

	private VariableName namespaceVar;

	private Token namespaceTok;

	private boolean isNamespaceUsing;

	private VariableName countVar;

	private boolean typedef;

	private boolean property;

	private boolean isPicG;

	public String getCode(StringBuffer dynPart) {
		return getCode(false, null, dynPart, false);
	}

	public String getCode(StringBuffer dynPart, boolean easyLink) {
		return getCode(false, null, dynPart, easyLink);
	}

	public String getCode(boolean linkage, StringBuffer dynPart) {
		return getCode(linkage, null, dynPart, false);
	}

	public String getCode(boolean linkage, StringBuffer dynPart, boolean easyLink) {
		return getCode(linkage, null, dynPart, easyLink);
	}

	public String getCode(String memBuf, StringBuffer dynPart) {
		return getCode(false, memBuf, dynPart, false);
	}

	public String getCode(String memBuf, StringBuffer dynPart, boolean easyLink) {
		return getCode(false, memBuf, dynPart, easyLink);
	}

	/**
	 * Returns the nearest sameAsAncestor found on this item or up its parent chain, or null if
	 * none is set.
	 */
	VariableDeclaration getSameAs() {
		if (sameAsAncestor != null) {
			return sameAsAncestor;
		}
		if (parent != null) {
			return parent.getSameAs();
		}
		return null;
	}

	/**
	 * Unlike getSameAs, returns the declaration that holds sameAsAncestor, not the ancestor
	 * itself.
	 */
	VariableDeclaration getSameAsRoot() {
		if (sameAsAncestor != null) {
			return this;
		}
		if (parent != null) {
			return parent.getSameAsRoot();
		}
		return null;
	}

	@Override
	public int getModifiers() {
		// Bit 8 marks the member static for factory programs.
		int result = modifier;

		// factory members are static
		if (pc != null && pc.isFactory())
			result |= 8;

		return result;
	}

	public void putModifier(StringBuffer buf) {
		buf.append("   ");
		// A static COBOL variable is emitted static only when it has no className. Factory members
		// outside a method are also static.
		if (staticCobVar && className == null) {
			buf.append("static ");
		} else if (pc != null && pc.isFactory() && !(pc instanceof CobolMethod)) {
			buf.append("static ");
		}

		switch (modifier) {
		case 1:
			buf.append("public ");
			break;
		case 4:
			buf.append("protected ");
			break;
		case 2:
			// pc must be non-null for private members. With the split flag a blank replaces
			// "private".
			if (pc.getSplitFlag())
				buf.append(" ");
			else
				buf.append("private ");
		}
	}

	public String getCode88(StringBuffer dynPart, boolean easyLink) {
		StringBuffer result = new StringBuffer();
		// Without -d, or under easyLink, a level 88 yields only a comment and adds nothing to
		// dynPart.
		if (pc.getOption("-d") != null && !easyLink) {
			putModifier(result);
			result.append("   Level88 ");
			result.append(getDeclUnivoqueName(true, easyLink));
			result.append(";" + eol);
			dynPart.append(getDeclUnivoqueName(true, easyLink));
			dynPart.append("=");
			dynPart.append("new Level88(");
			dynPart.append("\"" + getName() + "\",");
			dynPart.append(parent.getDeclUnivoqueName(true, easyLink) + ")");
			Enumeration en = values.elements();
			while (en.hasMoreElements()) {
				Token[] interval = (Token[]) en.nextElement();
				dynPart.append(".addInterval(");
				dynPart.append(tm.getCodeLiteral(interval[0]) + ",");
				// A null upper bound is written as null, giving a single-value interval.
				if (interval[1] != null)
					dynPart.append(tm.getCodeLiteral(interval[1]));
				else
					dynPart.append("null");
				dynPart.append(")");
			}
			if (false_val != null)
				dynPart.append(".setFalseValue(" + tm.getCodeLiteral(false_val) + ")");
			dynPart.append(";" + eol);
		} else {
			result.append("/* 88 =[" + value + "]*/" + eol);
		}

		return result.toString();
	}

	@Override
	public String getTypeName() {
		// className takes precedence over every level and PICTURE rule.
		String result = Pcc.TYPES_PACKAGE + ".CobolVar";
		if (className != null) {
			result = className;
		} else if (level == 78) {
			if (value != null) {
				// For level 78, a value token numbered 10001 gives PicX or PicN. Any other value
				// gives NumericVar.
				if (value.getToknum() == 10001) {
					if (isNational) {
						result = Pcc.TYPES_PACKAGE + ".PicN";
					} else {
						result = Pcc.TYPES_PACKAGE + ".PicX";
					}
				} else {
					result = Pcc.TYPES_PACKAGE + ".NumericVar";
				}
			} else if (isNumeric) {
				result = Pcc.TYPES_PACKAGE + ".NumericVar";
			} else {
				result = Pcc.TYPES_PACKAGE + ".PicX";
			}
		} else if (isNumeric) {
			if (isEdited) {
				if (isNational) {
					result = Pcc.TYPES_PACKAGE + ".PicNumEditN";
				} else {
					result = Pcc.TYPES_PACKAGE + ".PicNumEdit";
				}
			} else {
				result = Pcc.TYPES_PACKAGE + ".NumericVar";
			}
		} else {
			if (isNational) {
				result = Pcc.TYPES_PACKAGE + ".PicN";
			} else if (isPicG) {
				result = Pcc.TYPES_PACKAGE + ".PicG";
			} else {
				result = Pcc.TYPES_PACKAGE + ".PicX";
			}
		}
		return result;
	}

	public MyClass getType() throws ClassNotFoundException {
		return pc.existsClass(getTypeName());
	}

	/**
	 * Returns the larger of phisicLen and allocLen - off, times the occurrence count. occursMax
	 * wins over occursMin, and occursMin 0 means no table. For example, allocLen 10, off 4,
	 * phisicLen 6 and occursMax 5 give 6 * 5 = 30.
	 */
	public int globalLen(int off) {
		int result = (allocLen - off);
		result = phisicLen > result ? phisicLen : result;
		if (occursMin > 0)
			result *= occursMax > 0 ? occursMax : occursMin;
		return result;
	}

	/**
	 * Same as globalLen(0). For example, allocLen 10, phisicLen 6 and occursMin 3 with occursMax 0
	 * give 30.
	 */
	public int globalLen() {
		int result = (phisicLen > allocLen ? phisicLen : allocLen);
		if (occursMin > 0)
			result *= occursMax > 0 ? occursMax : occursMin;
		return result;
	}

	private String getCodeObjectReference(boolean linkage, StringBuffer buf, boolean easyLink) {
		int occurs = (occursMax > 0 ? occursMax : occursMin);
		putModifier(buf);
		buf.append(getTypeName());
		buf.append(" ");
		buf.append(getDeclUnivoqueName(true, easyLink));
		if (occurs > 0) {
			buf.append("[]");
			// A linkage array is declared but not allocated here.
			if (!linkage) {
				buf.append(" = new ");
				buf.append(className);
				buf.append("[");
				buf.append(occurs);
				buf.append("]");
			}
		}
		buf.append(";");
		buf.append(System.getProperty("line.separator", "\n"));
		return buf.toString();
	}

	void memFunc(StringBuffer sb) {
		// The -xmsn option only matters together with optionXMS, and external memory overrides
		// both.
		boolean xmsn = optionXMS & pc.getOption("-xmsn") != null;
		if (external) {
			// The shared memory key uses the item name with '-' replaced by '_'. The open argument
			// list is closed by the caller.
			sb.append("Factory.getSharedMem(\"" + name.getWord().replace('-', '_') + "\",");
		} else if (xmsn) {
			sb.append("Factory.getNotOptmzdMem(");
		} else {
			sb.append("Factory.getMem(");
		}
	}

	private String memFunc() {
		// The leading "=" lets callers append this directly after the buffer field name.
		StringBuffer result = new StringBuffer("=");
		memFunc(result);
		return result.toString();
	}

	public String getCode66(StringBuffer dynBuffer, StringBuffer result, boolean easyLink) {
		putModifier(result);
		// No new storage is made: the level 66 field is assigned the renamed item's object.
		rename.putType(result);
		result.append(getDeclUnivoqueName(true, easyLink));
		result.append(";");
		result.append(eol);
		dynBuffer.append(getDeclUnivoqueName(true, easyLink));
		dynBuffer.append("=");
		dynBuffer.append(rename.getDeclUnivoqueName(true, easyLink));
		dynBuffer.append(";");
		dynBuffer.append(eol);
		return result.toString();
	}

	/**
	 * @param memBuf
	 *            memory buffer to use
	 */
	public String getCode(boolean linkage, String memBuf, StringBuffer dynPart, boolean easyLink) {
		// Typedef items produce no code at all, not even for their index variables.
		if (typedef)
			return "";
		StringBuffer result = new StringBuffer();
		VariableNameList occursIndexed = getAllIndexes();
		if (!(this instanceof VariableDeclarationScreen) && occursIndexed != null) {
			for (VariableName vn = occursIndexed.getFirst(); vn != null; vn = occursIndexed.getNext()) {
				result.append(vn.getVarDecl().getCode(false, dynPart, easyLink));
			}
		}
		if (capacity != null) {
			result.append(capacity.getVarDecl().getCode(false, dynPart, easyLink));
		}
		if (countVar != null) {
			result.append(countVar.getVarDecl().getCode(false, dynPart, easyLink));
		}

		// Level 78 items get no storage. The index, capacity and count variables above are still
		// emitted first.
		if (level == 78)
			return "";

		boolean dxOpt = pc.getOption("-dx") != null;

		// Non-private items (modifier without bit 2) are always generated. Private ones are
		// skipped unless used, a property, easyLink or -dx. Children are still visited below
		// either way.
		boolean generateCode = easyLink || this.isUsed() || property || (modifier & 2) == 0 || dxOpt;

		if (generateCode) {
			// This permanently overwrites the field, so later getModifiers and putModifier calls
			// also report public.
			if (linkage || easyLink || property) {
				// La dichiarazione deve avere SOLO modificatore public
				modifier = 1;

			}

			if (className != null) {
				return getCodeObjectReference(linkage, result, easyLink);
			}

			if (level == 88) {
				return getCode88(dynPart, easyLink);
			}

			// A level 66 without a rename target falls through to ordinary storage generation.
			if (level == 66 && rename != null) {
				return getCode66(dynPart, result, easyLink);
			}

			StringBuffer arguments = new StringBuffer();
			if (redefinesVar != null) {
				arguments.append(redefinesVar.getDeclUnivoqueName(true, easyLink));
			} else if (this instanceof VariableDeclarationScreen) {
				arguments.append(getDeclUnivoqueName(true, easyLink) + "$0");
				putModifier(result);
				if (optionXMS) {
					result.append("Memory " + arguments.toString() + ";" + eol);
				} else {
					result.append("byte " + arguments.toString() + "[];" + eol);
				}
				dynPart.append(arguments.toString() + memFunc() + phisicLen + ");" + eol);
			} else {
				// Unused private ancestors may have no field, so storage is taken from the nearest
				// used ancestor. With -dx or easyLink every item is generated, so the direct
				// parent is enough.
				VariableDeclaration usedParent = ((dxOpt || easyLink) ? parent : getUsedParent());
				// Index items never share an ancestor's memory. They fall through to their own
				// buffer, wsMem or memBuf.
				if (usedParent != null && !isIndex) {
					arguments.append(usedParent.getDeclUnivoqueName(true, easyLink));
				} else {
					if (memBuf == null) {
						if (external || workingStorage == null || !workingStorage.memIn1block) {
							arguments.append(getDeclUnivoqueName(true, easyLink) + "$0");
							putModifier(result);
							if (optionXMS) {
								result.append("Memory " + arguments.toString() + ";" + eol);
							} else {
								result.append("byte " + arguments.toString() + "[];" + eol);
							}
							if (!linkage && name != LinkageSection.lnkNull) {
								// The buffer is sized with globalLen so that every occurrence of a
								// table fits. For example, length 10 with OCCURS 5 gives 50 bytes.
								dynPart.append(arguments.toString() + memFunc() + globalLen());
								// Shared external memory is not given a fill byte, and a space
								// fill is not passed explicitly.
								if (defaultByte != ' ' && !external) {
									dynPart.append(",(byte)" + defaultByte);
								}
								dynPart.append(");" + eol);
							} else {
								// Linkage items and lnkNull get a null buffer here rather than
								// allocated memory.
								dynPart.append(arguments.toString() + "=null;" + eol);
							}
						} else {
							arguments.append("wsMem");
						}
					} else {
						arguments.append(memBuf);
					}
				}
			}
			putOffset(arguments);
			arguments.append("," + phisicLen);

			if (easyLink) {
				fillArguments(arguments, easyLink);
			} else {
				fillArguments(arguments, linkage);
			}

			// When none of these hold, no field is declared, but the factory expression below is
			// still appended to dynPart without an assignment.
			if (this instanceof VariableDeclarationScreen || this.isUsed() || name.getToknum() != 482
					|| children.getItemNum() > 0 || occursDepending != null || isRedefines()
					|| isInitializedWithFiller() || (level == 1 && parent != null) || easyLink) {
				putModifier(result);
				putType(result);
				result.append(getDeclUnivoqueName(true, easyLink));
				result.append(";" + eol);
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append("=");
			}
			putTypeFactory(dynPart);
			if (picture == null && this instanceof VariableDeclarationScreen) {
				dynPart.append("null");
			} else {
				getFactoryInvoke(arguments, dynPart);
			}

			// A font handle takes precedence over the layout branch taken when handleType is 18.
			if (handleType != 0 && handleTypeFont != 0) {
				dynPart.append(".setId(FontCmp.getFont(\"" + nameTypeFont.toUpperCase() + "\"))");
			} else if (handleType == 18) {
				dynPart.append(".setId(LayoutCmp.getLayout(\"" + nameTypeLayout + "\"");
				if (layoutDefaults != null) {
					dynPart.append(", " + tm.getCodeLiteral(layoutDefaults) + ".toString()");
				}
				dynPart.append("))");
			}

			putScreenCode(dynPart);

			if (this instanceof VariableDeclarationScreen) {
				dynPart.append(".endDeclaration()");
			}
			dynPart.append(";" + eol);

			// Namespace, the attribute/raw/base64/hex flag and count are written only when an
			// identifier is set. Of those four flags only the first true one is emitted.
			if (identifiedVar != null || identifiedTok != null) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setIdentifier(");
				if (identifiedVar != null) {
					dynPart.append(identifiedVar.getCode());
				} else {
					dynPart.append(tm.getCodeLiteral(identifiedTok));
				}
				dynPart.append(",");
				dynPart.append(isIdentifiedUsing);
				dynPart.append(");");
				dynPart.append(eol);

				if (namespaceVar != null || namespaceTok != null) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setNamespace(");
					if (namespaceVar != null) {
						dynPart.append(namespaceVar.getCode());
					} else {
						dynPart.append(tm.getCodeLiteral(namespaceTok));
					}
					dynPart.append(",");
					dynPart.append(isNamespaceUsing);
					dynPart.append(");");
					dynPart.append(eol);
				}

				if (isAttribute) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setAttribute(true);");
					dynPart.append(eol);
				} else if (isRaw) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setRaw(true);");
					dynPart.append(eol);
				} else if (isBase64Binary) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setBase64Binary(true);");
					dynPart.append(eol);
				} else if (isHexBinary) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setHexBinary(true);");
					dynPart.append(eol);
				}

				if (countVar != null) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setCount(");
					dynPart.append(countVar.getCode());
					dynPart.append(");");
					dynPart.append(eol);
				}
			}
			// CDATA is emitted independently of the identifier settings.
			if (isCDATA) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setCDATA(true);");
				dynPart.append(eol);
			}

			if (redefinesVar != null && !easyLink) {
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setAsRedefines();");
				dynPart.append(eol);
			}
		}
		// Children are emitted after this item's own declaration, so they can use its field as
		// their memory base. Screen declarations are not recursed into here.
		if (!(this instanceof VariableDeclarationScreen)) {
			VariableDeclaration vd;
			for (vd = (VariableDeclaration) children.getFirst(); vd != null; vd = (VariableDeclaration) children
					.getNext()) {
				result.append(vd.getCode(linkage, dynPart, easyLink));
			}
		}
		if (generateCode) {
			if (dynamic) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setDynamic(");
				if (capacity != null) {
					dynPart.append(capacity.getCode());
				} else {
					dynPart.append("null");
				}
				dynPart.append(",");
				if (to != null) {
					dynPart.append(to.getCode());
				} else {
					dynPart.append("0");
				}
				dynPart.append(",");
				dynPart.append(initialized);
				dynPart.append(");");
				dynPart.append(eol);
			} else {
				if (dyDimension > 0) {
					if (easyLink) {
						dynPart.append("      ");
					}
					dynPart.append(getDeclUnivoqueName(true, easyLink));
					dynPart.append(".setInDynamic();");
					dynPart.append(eol);
				}
			}

			// The setDepending link is written by whichever of the two declarations is generated
			// second. codeWritten on the other side shows its field already exists, so the link is
			// emitted exactly once whatever the order.
			if (occursDepending != null && occursDepending.getVarDecl().codeWritten) {
				if (easyLink) {
					dynPart.append("      ");
				}
				dynPart.append(getDeclUnivoqueName(true, easyLink));
				dynPart.append(".setDepending (");
				dynPart.append(occursDepending.getVarDecl().getDeclUnivoqueName(true, easyLink));
				dynPart.append(");" + eol);
			}
			// This is the other half of the occursDepending pairing. Each table depending on this
			// item gets its link here if that table was generated earlier.
			if (dependingByMe != null) {
				VariableDeclaration vd;
				for (vd = (VariableDeclaration) dependingByMe.getFirst(); vd != null; vd = (VariableDeclaration) dependingByMe
						.getNext()) {
					if (vd.codeWritten) {
						if (easyLink) {
							dynPart.append("      ");
						}
						dynPart.append(vd.getDeclUnivoqueName(true, easyLink));
						dynPart.append(".setDepending (");
						dynPart.append(getDeclUnivoqueName(true, easyLink));
						dynPart.append(");" + eol);
					}

				}
			}
			// Set only when this item was generated. Ungenerated items never receive setDepending
			// from their partner.
			codeWritten = true;
		}
		return result.toString();
	}

	private VariableDeclaration getUsedParent() {
		for (VariableDeclaration par = getParent(); par != null; par = par.getParent()) {
			if (par.isUsed())
				return par;
		}
		return null;
	}

	public void getFactoryInvoke(StringBuffer arguments, StringBuffer dynPart) {

		if (isEdited) {
			if (isNumeric) {
				dynPart.append("Factory.getVar");
				if (isNational) {
					dynPart.append("NumEditN(");
				} else {
					dynPart.append("NumEdit(");
				}
				dynPart.append(arguments.toString() + "\"" + Pcc.escapeString(new String(picture)) + "\", " + isBlank);
				dynPart.append(", ");
				// Under optionSDCS the currency character is left as the $CurrencySign$
				// placeholder instead of a literal.
				if (optionSDCS) {
					dynPart.append("$CurrencySign$");
				} else {
					dynPart.append("'");
					dynPart.append(Pcc.escapeString(String.valueOf(currencyChar)));
					dynPart.append("'");
				}
			} else {
				dynPart.append("Factory.getVar");
				if (isNational) {
					dynPart.append("AlphaEditN(");
				} else if (isPicG) {
					dynPart.append("AlphaEditG(");
				} else {
					dynPart.append("AlphaEdit(");
				}
				dynPart.append(arguments.toString() + "\"" + Pcc.escapeString(new String(picture)) + "\"");
			}
		} else if (isNumeric) {
			boolean dzParam = isUsageBinary;
			dynPart.append("Factory.getVar");
			// Signed integer binary items of 2, 4 or 8 bytes under optionDZ use the Short, Int or
			// Long factory instead, and then drop the trailing DZ flag. This overwrites the
			// usageString field.
			if (isUsageBinary && optionDZ && isSigned && decimals == 0
					&& (phisicLen == 2 || phisicLen == 4 || phisicLen == 8)) {
				if (phisicLen == 2) {
					usageString = "Short";
				} else if (phisicLen == 4) {
					usageString = "Int";
				} else {
					usageString = "Long";
				}
				if (efdType == 12 || efdType == 13) {
					usageString = usageString + "N";
				}
				dzParam = false;
			}
			dynPart.append(usageString + "(" + arguments.toString());

			// compNXlogicLen is -1 when unset. Any value of 0 or more replaces logicLen.
			if (compNXlogicLen >= 0) {
				dynPart.append(compNXlogicLen + ",");
			} else {
				dynPart.append(logicLen + ",");
			}

			dynPart.append(decimals + "," + isSigned + "," + isSignSeparate + "," + isSignLeading);

			// The P-scaling count is passed signed. It is positive when pOnRight and negated
			// otherwise, so pNumber 2 on the left is written as -2.
			if (pNumber != 0) {
				dynPart.append(",");
				if (pOnRight)
					dynPart.append(pNumber);
				else
					dynPart.append(-pNumber);
			}

			if (dzParam) {
				dynPart.append("," + optionDZ);
			} else if (isUsagePointer && isSigned) {
				dynPart.append(",true");
			}

		} else {
			dynPart.append("Factory.getVar");
			if (isNational) {
				if (anyLength) {
					dynPart.append("NAnyLength(" + arguments.toString() + isJust);
				} else if (isAccessedByAddress()) {
					dynPart.append("National(" + arguments.toString() + isJust);
				} else {
					dynPart.append("NationalPrv(" + arguments.toString() + isJust);
				}
			} else {
				if (anyLength) {
					if (isPicG) {
						dynPart.append("G");
					} else {
						dynPart.append("X");
					}
					dynPart.append("AnyLength(" + arguments.toString() + isJust);
				} else {
					if (isPicG) {
						dynPart.append("G");
					}
					// Items not accessed by address use the Prv factory variants.
					if (isAccessedByAddress()) {
						dynPart.append("Alphanum(" + arguments.toString() + isJust);
					} else {
						dynPart.append("AlphanumPrv(" + arguments.toString() + isJust);
					}
				}
			}
		}
		dynPart.append(")");
	}

}
