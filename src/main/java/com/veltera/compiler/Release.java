/*
 * Parses one RELEASE statement, which must name a record of a sort file, with an optional FROM
 * source given as a variable or a literal. getCode emits a move from the source into the record,
 * then a release call on the sort file. The -cv and -xosrt compiler options change that emitted
 * code.
 */
package com.veltera.compiler;

public class Release extends Verb
		implements CobolToken, ErrorsNumbers {

	private final VariableName recName;
	private VariableDeclaration record;
	private FileDescriptor fd;
	private VariableName fromVar;
	private Token fromToken;

	public Release (Token kw,Block par,Pcc p,TokenManager t,Errors err)
                         throws GeneralErrorException,EndOfProgramException {
		super(kw, par, p, t, err);

		Token  tk;
		tk = tm.getToken();
		// The name must resolve to a record owned by a file descriptor that is a sort file;
		// otherwise E_MISSING_FD or E_NOT_SORT_FILE is raised.
		if (tk.getToknum()==USER_DEFINED_WORD) {
			tm.ungetToken();
			recName = VariableName.get(tm,error,pc);
			record = recName.getVarDecl();
			fd = pc.getFdByRecord(record);
			if (fd == null)
				throw new GeneralErrorException(E_MISSING_FD,4,keyWord,tk.getWord(),error);
			if (!fd.isSort())
				throw new GeneralErrorException(E_NOT_SORT_FILE,4,tk,fd.sel.fileName.getWord(),error);
			tk = tm.getToken();
			// 494 introduces the source, a data name or a literal; with no 494 the token is pushed
			// back and nothing is moved.
			if (tk.getToknum() == 494) {
				tk = tm.getToken();
				if (tk.getToknum() == USER_DEFINED_WORD) {
					tm.ungetToken();
					fromVar = VariableName.get(tm, error, pc);
				} else
				if (tk.getToknum() == TK_ALPHALITERAL
					|| tk.getToknum() == TK_INTEGER
					|| tk.getToknum() == TK_NUMLITERAL)
					fromToken = tk;
				else
					throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
			} else {
				tm.ungetToken();
			}
		}
		else {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED,4,keyWord,tk.getWord(),error);
		}
	}

	@Override
	public void check() throws GeneralErrorException {
    }

	@Override
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		getCodeDebug(Return);
		// The move is emitted before the release, so the released record holds the source's
		// contents.
		if (fromVar != null || fromToken != null) {
			Return.append(parent.getIndent());
			if (fromVar != null)
				Return.append(fromVar.getCode());
			else
				Return.append(getCodeLiteral(fromToken));
			Return.append(".moveTo(");
			Return.append(record.getUnivoqueName());
			Return.append(");");
			Return.append(eol);
		}
		// Under -cv, the emitted code throws SortAbort before releasing when SORT_RETURN is 16.
		if (tm.getOptionList().getOption("-cv") != null) {
			Return.append(parent.getIndent());
			Return.append("if (SORT_RETURN.toint()==16) throw new SortAbort();");
			Return.append(eol);
		}
		Return.append(parent.getIndent());
		Return.append(fd.sel.getName());
		// Without -xosrt the record's length is passed to releaseRecord; with it, releaseSort is
		// called with no arguments.
		if (tm.getOptionList().getOption("-xosrt") == null)
			Return.append(".releaseRecord(" + recName.getCode() + ".length());");
		else
			Return.append(".releaseSort();");
		Return.append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	public VariableDeclaration getRecord() {
		return record;
	}
	
	public FileDescriptor getFd() {
		return fd;
	}
	/**
	 * @return the fromVar
	 */
	public VariableName getFromVar() {
		return fromVar;
	}
	/**
	 * @return the fromToken
	 */
	public Token getFromToken() {
		return fromToken;
	}
}
