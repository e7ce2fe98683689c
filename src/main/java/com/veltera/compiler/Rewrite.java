/*
 * Parses one record-update statement into a file descriptor, a record, an optional source value, a
 * lock flag and an invalid-key handler, then emits Java that moves the source into the record and
 * calls rewrite on the file's select object. The constructor does all parsing and validation, so
 * fd, record and invKey are set before getCode runs. The emitted call is followed by file-status,
 * invalid-key and declarative code produced by Use and InvalidKey.
 */
package com.veltera.compiler;

/**
 * Rewrite.java
 * Handles statement REWRITE.
 */
public class Rewrite
	extends Verb
	implements CobolToken, ErrorsNumbers {

	/**
	 * Record area that is rewritten; it is either named directly or taken as the first record
	 * description of the named file.
	 */
	VariableDeclaration record;
	FileDescriptor fd;

	VariableName fromVar;
	Token fromToken;

	InvalidKey invKey;
	/**
	 * Passed as the first argument of the generated rewrite call; it is set only when the lock
	 * clause lacks token 590.
	 */
	boolean lock = false;

	/**
	 * Constructor: Initial parsing
	 */
	public Rewrite(Token keyWord,
						Block parent,
						Pcc pc,
						TokenManager tm,
						Errors error)
	throws GeneralErrorException, EndOfProgramException
	{
		super(keyWord, parent, pc, tm, error);
		Token tk = null;
		// record name
		if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
			// The word names the record itself and the file is found from it; the word is pushed
			// back so VariableName.get can read it again.
			tm.ungetToken();
			VariableName vn = VariableName.get(tm, error, pc);
			record = vn.getVarDecl();
			fd = pc.getFdByRecord(record);
		} else if (tk.getToknum() == 478) {
			// Token 478 introduces a file name instead; the record then defaults to that file's
			// first record description.
			if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
										4, keyWord,
										tk.getWord(),
										error);
			} else {//file name
				fd = pc.data.fileSec.getFD(tk.getWord());
				if (fd != null) {
					record = fd.recordDesc.getFirst();
				}
			}
		} else {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
											4, keyWord,
											tk.getWord(),
											error);
		}
		// Covers both forms: a record that belongs to no file, or an unknown file name.
		if (fd == null) {
			throw new GeneralErrorException(E_MISSING_FD,
 										4, keyWord,
										tk.getWord(),
										error);
		}
		// Sort files are rejected whichever form named them.
		if (fd.isSort()) {
			throw new GeneralErrorException(E_INVALID_OP_SORT,
				4, keyWord,
				fd.sel.fileName.getWord(),
				error);
		}
		//File must be opened in I-O
		if (!fd.sel.allowsOpenIO()) {
			throw new GeneralErrorException(E_OP_NOTPERMITTED,
				4, keyWord,
				fd.fileName.getWord(),
				error);
		}
		// FROM
		tk = tm.getToken();
		// Token 664 is an optional word before token 494; if 494 does not follow, the token just
		// read is pushed back.
		if (tk.getToknum() == 664) {
			tk = tm.getToken();
		}
		// After 494 comes either a data item or an alphanumeric literal, kept for the move in
		// getCode.
		if (tk.getToknum() == 494) {
			if ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
				tm.ungetToken();
				fromVar = VariableName.get(tm, error, pc);
			} else if (tk.getToknum() == TK_ALPHALITERAL) {
				fromToken = tk;
			} else {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED,
															4, keyWord,
															tk.getWord(),
															error);
			}
		} else {
			tm.ungetToken();
		}
		// LOCK - No LOCK
		tk = tm.getToken();
		// LOCK ...
		if (tk.getToknum() == 831 || tk.getToknum() == 564 || tk.getToknum() == 590) {
			// Optional leading word
			if (tk.getToknum() == 831) {
				tk = tm.getToken();
			}
			// Without this word the record is locked
			if (tk.getToknum() == 590) {
				tk = tm.getToken();
			} else {
				lock = true;
			}
			// Every form must end in token 564: for example 831 then 590 then 564 leaves lock
			// false, while a bare 564 sets it true; any other token is reported as an expected
			// LOCK.
			if (tk.getToknum() == 564) {
				//ok
			} else {
				throw new ExpectedFoundException(tk, error, "LOCK");
			}
		} else {
			tm.ungetToken();
		}
		// INVALID KEY
		invKey = new InvalidKey(keyWord,
			fd.sel,
			parent, this,
			pc, tm, error);
		// InvalidKey has parsed its own clauses; an optional closing token 442 is consumed and any
		// other token is returned to the stream.
		tk = tm.getToken();
		if (tk.getToknum() != 442) {
			tm.ungetToken();
		}
	}


	/**
	 * Nothing is checked here; all validation happens while parsing in the constructor.
	 */
	@Override
	public void check()
	throws GeneralErrorException {
	}

	/**
	 * Get Java code.
	 */
	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		// True if this file has its own declarative or any of the four global ones exists; passed
		// on to Use.putDeclaratives.
		boolean hasDeclaratives = pc.getDeclarative(fd.sel) != null
								|| pc.declInput != null
								|| pc.declOutput != null
								|| pc.declIO != null
								|| pc.declExtend != null;
		Return.append(parent.getIndent());
		getCodeDebug(Return);
		//---- FROM
		if (fromVar != null || fromToken != null) {
			// The source is moved into the record buffer before the rewrite call, so the call
			// writes the new contents.
			Return.append(parent.getIndent());
			if (fromVar != null) {
				Return.append(fromVar.getCode());
			} else {
				Return.append(getCodeLiteral(fromToken));
			}
			Return.append(".moveTo(");
			Return.append(record.getUnivoqueName());
			Return.append(");");
			Return.append(eol);
		}
		Return.append(parent.getIndent());
		Return.append("try {");
		Return.append(eol);
		Return.append(parent.getIndent());
		Return.append(invKey.getCodeBefore());

		Return.append(fd.sel.getName());
		Return.append(".rewrite(");
		// LOCK ...
		Return.append(lock);
		Return.append(",");
		// With a depending item and an organization other than 670, the length is computed at run
		// time, plus the offset when positive; for example offset 4 emits "4 + <item>.toint()".
		if (fd.getDepending() != null && fd.sel.organization != 670) {
			if (fd.getDependingOffs() > 0) {
				Return.append(fd.getDependingOffs() + " + ");
			}
			Return.append(fd.getDepending().getCode());
			Return.append(".toint()");
		} else {
			// Otherwise the length is fixed at the larger of the file minimum and the record
			// length, e.g. minimum 80 and record 120 give 120.
			Return.append(fd.recordMin > record.globalLen() ? fd.recordMin : record.globalLen());
		}
		Return.append(");");
		Use.putFileStatus(Return, fd.sel, parent.getIndent());
		Return.append(invKey.getCode());
		Use.putDeclaratives(Return, pc, fd.sel, parent.getIndent(), hasDeclaratives);
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	/**
	 * Same test as hasDeclaratives in getCode, without the file-specific declarative.
	 */
	public boolean hasGlobalDecl() {
		return pc.declInput != null
			|| pc.declOutput != null
			|| pc.declIO != null
			|| pc.declExtend != null ;
	}
  public FileDescriptor getFD()
  {
    return fd;
  }
  public VariableName getFromVar()
  {
    return fromVar;
  }
  public Token getFromToken()
  {
    return fromToken;
  }
  public VariableDeclaration getRecord()
  {
    return record;
  }
  public boolean isLock()
  {
    return lock;
  }
  public InvalidKey getInvKey()
  {
    return invKey;
  }
}
