/*
 * Parses the working-storage portion of a data division in the constructor and emits Java source
 * for it later from getCode. Level-numbered entries go into a declaration list, and embedded Exec
 * statements go into a separate list. Declarations are laid out at running offsets. When the -m1
 * option is set and the root is a CobolProgram, those offsets add up into one block, and getCode
 * uses its final size to allocate wsMem. Parsing stops at the first token it does not recognise;
 * that token is pushed back and kept as the last token.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IDataSection;

public class WorkingStorageSection implements CobolToken, ErrorsNumbers, IDataSection {
	TokenManager tm;
	Errors error;
	Pcc pc;
	VariableDeclarationList vars=new VariableDeclarationList();
	/**
	 * Next free byte of the single memory block. Apart from alignment it grows only when
	 * memIn1block is set, and after parsing it is the size that getCode passes to the allocation.
	 */
	int memoryOffset=0;
	final boolean memIn1block;
	final boolean optionXMS;
	final boolean optionXMSN;
	final byte defaultByte;
	final int align;
	private VerbList execList = new VerbList();
	private Token firstToken;
	private Token lastToken;

	public WorkingStorageSection (Pcc pcc, TokenManager tokenManager, Errors errors)
		throws GeneralErrorException, EndOfProgramException {
		this(pcc, tokenManager, errors, null);
	}

	public WorkingStorageSection (Pcc pcc, TokenManager tokenManager, Errors errors, Token firstToken)
		throws GeneralErrorException, EndOfProgramException {
		this.firstToken = firstToken;
		pc = pcc;
		error = errors;
		tm = tokenManager;
		memIn1block = pc.getOption("-m1") != null
				   && pcc.getRoot() instanceof CobolProgram;
		optionXMS = pc.getOption("-xms") != null;
		optionXMSN = pc.getOption("-xmsn") != null;
		int alignValue;
		try {
			// A missing or non-numeric -align= value makes parseInt throw, so it falls back to 1,
			// as does any value below 1. An alignment of 1 makes calcAlign add nothing.
			alignValue = Integer.parseInt(pc.getOption("-align="));
			if (alignValue < 1) {
				alignValue = 1;
			}
		} catch (NumberFormatException e) {
			alignValue = 1;
		}
		align = alignValue;
		defaultByte = VariableDeclaration.getDefaultByte(tokenManager);
		int modifier = 2;
		Token token;
		// The section must open with token 702. A missing period after it is reported with
		// severity 3, and the token read in its place is pushed back, so parsing continues as if
		// the period were there.
		if ((token = tm.getToken()).getToknum() == 702) {
			if ((tm.getToken()).getToknum() != 10006) {
				error.print(E_PERIOD_ASSUMED, 3, token, "'" + ".'");
				tm.ungetToken();
			}
		} else
			throw new UnexpectedTokenException(token, error);
		tm.startWorkingStorage(token);
		while (true) {
			token = tm.getToken();
			// Tokens 643, 652 and 653 are header lines that fall through to the second switch,
			// which picks the modifier given to later declarations. A level number starts a
			// declaration, 471 starts an Exec, and any other token ends the section.
			switch (token.getToknum()) {
			case 643:
			    break;
			case 652:
			case 653:
				// Headers 652 and 653 are accepted only inside a FindAllMethods, CobolClass or
				// CobolProgram; anywhere else they raise an error.
				if ((pcc instanceof FindAllMethods)
				|| (pcc instanceof CobolClass)
				|| (pcc instanceof CobolProgram)) {
					break;
				}
				throw new GeneralErrorException(E_STATEMENT_NOT_ALLOWED_HERE, 4, token, token.getWord(), error);
			case TK_INTEGER:
				// The level number is pushed back so that VariableDeclaration reads the whole
				// entry itself.
				tm.ungetToken();
				try {
					// The running offset is padded up to the alignment before the entry is placed.
					// With align 4, offset 5 gains 3 and becomes 8, while offset 8 gains 0.
					memoryOffset += calcAlign(memoryOffset, align);
					VariableDeclaration varDecl =
						new VariableDeclaration(this, modifier, memoryOffset);
					vars.addItem(varDecl);
					pc.loadVariable(varDecl);
					int offset = memoryOffset;
					// External items are placed at offset 0 and never advance memoryOffset.
					if (varDecl.isExternal()) {
						varDecl.calcOffset(pc, 0);
					} else {
						varDecl.calcOffset(pc, memoryOffset);
						if (memIn1block) {
							// A redefinition overlays earlier storage. Its end is its length plus
							// its own offset, and memoryOffset is raised only when that end lies
							// beyond the current end.
							if (varDecl.getRedefinesVar() != null) {
								offset = varDecl.globalLen(offset) + varDecl.getOffset();
								if (offset > memoryOffset) {
									memoryOffset = offset;
								}
							} else {
								memoryOffset += varDecl.globalLen(offset);
							}
						}
					}
				} catch (GeneralErrorException e) {
					// skip to the end of the erroneous declaration
					while(true) {
						token = tm.getToken();
						if (token.getToknum() == 10006
						|| token.getWord().length() < 1) {
							break;
						}
					}
				}
				// continue bypasses the modifier switch and the period check below, which apply
				// only to header tokens.
				continue;
			case 471:
				try {
					// Exec parse errors are dropped so one bad Exec does not stop the section. A
					// trailing period after it is optional.
					execList.addItem(new Exec(token, null, pc, tm, error));
				} catch (GeneralErrorException gee) {
					// ignore
				}
				token = tm.getToken();
				if (token.getToknum() != 10006) {
					tm.ungetToken();
				}
				continue;
			default:
				// Remembers the token that ended the section before handing it back to the
				// caller's parse.
				lastToken = token;
				tm.ungetToken();
				return;
			}
			switch (token.getToknum()) {
			case 643:
				modifier = 2;
				break;
			case 652:
				modifier = 4;
				break;
			case 653:
				modifier = 1;
				break;
			default:
				break;
			}
			// Each header token must be followed by a period.
			if (((token = tm.getToken()).getToknum() != 10006)) {
				throw new ExpectedFoundException(token, error, ".");
			}
		}
	}

	/**
	 * Returns the padding needed to bring pnt up to a multiple of sizeAlign. For example, pnt 5
	 * and sizeAlign 4 give (4-1)&3 = 3, and pnt 8 gives (4-0)&3 = 0.
	 */
	static int calcAlign(int pnt, int sizeAlign) {
		return (sizeAlign - (pnt % sizeAlign)) & (sizeAlign - 1);
	}

	/**
	 * Builds the Java field declarations as text and passes dynPart on to every variable and Exec.
	 * The kind of wsMem emitted depends on -xms and -xmsn, and its size is the final memoryOffset.
	 */
	public String getCode(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();

		Return.append("/* class = ["+this.getClass().getName()+"] */"+eol);
		if (pc.getOption("-xlvnull") != null) {
			Return.append("   static final   LiteralAll $lowVal$=Factory.getAllLiteral(new byte[] {0});");
			Return.append(eol);
		}
		if (memIn1block) {
			if (optionXMS) {
				if (optionXMSN) {
					Return.append("   public Memory wsMem=Factory.getNotOptmzdMem(");
				} else {
					Return.append("   public Memory wsMem = Factory.getMem (");
				}
			} else {
				Return.append("   public byte wsMem[] = Factory.getMem (");
			}
			Return.append(memoryOffset);
			// The default byte is written as a second argument only when it differs from 0x20.
			if (defaultByte != 0x20) {
				Return.append(", (byte)");
				Return.append(defaultByte);
			}
			Return.append(");"+eol);
			Return.append(eol);
		}
		
		for (VariableDeclaration v = vars.getFirst();
				v != null; 
				v = vars.getNext())
			Return.append(v.getCode(dynPart));
		for (Exec e = (Exec)execList.getFirst();
				e != null;
				e = (Exec)execList.getNext())
			e.getCode(dynPart);
		return Return.toString();
	}

	public VariableDeclarationList getVariableDeclarationList() {
		return this.vars;
	}

	public Token getFirstToken() {
		return firstToken;
	}

	public Token getLastToken() {
		return lastToken;
	}

	public VerbList getExecList() {
		return execList;
	}

}
