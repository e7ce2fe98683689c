/*
 * Parses a return verb on a sort file, with an optional target variable and an optional at-end
 * clause, and emits a call on the file's select that fetches the next record. The constructor does
 * all the validation: the name must have a select and that select must be a sort file. check does
 * nothing. getCode wraps the call with the AtEnd code before and after.
 */
package com.veltera.compiler;

public class Return extends Verb
implements CobolToken, ErrorsNumbers {
	Select sel;
	AtEnd atEnd;
	VariableName into;

	public Return(Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super (keyWord, parent, pc, tm, error);

		Token tk = tm.getToken ();
		if (tk.getToknum () != USER_DEFINED_WORD) 
			throw new GeneralErrorException (E_DATA_NAME_EXPECTED, 4,
					this.keyWord, tk.getWord(), error);
		sel = pc.getSelect (tk.getWord());
		if (sel == null)
			throw new GeneralErrorException (E_MISSING_SELECT, 4,
					this.keyWord, tk.getWord(), error);
		if (!sel .isSort())
			throw new GeneralErrorException (E_NOT_SORT_FILE, 4,
					tk, sel.fileName.getWord(), error);

		tk = tm.getToken ();

		// An optional 664 token is skipped.
		if (tk.getToknum () == 664)
			tk = tm.getToken ();

		// After 538, a target must start with a word; it is pushed back so that VariableName.get
		// parses the full name.
		if (tk.getToknum () == 538) {
			tk = tm.getToken ();
			if (tk.getToknum () != USER_DEFINED_WORD)
				throw new GeneralErrorException (E_DATA_NAME_EXPECTED, 4,
						this.keyWord, tk.getWord(), error);
			tm.ungetToken ();
			into = VariableName.get (tm, error, pc, this, 1);
			tk = tm.getToken ();
		}

		// A 592 followed by 284 or 421 pushes back both tokens so that atEnd re-reads them. A 592
		// followed by anything else is an error, and a lone 284 or 421 is pushed back alone.
		if (tk.getToknum () == 592) {
			tk = tm.getToken ();
			if (tk.getToknum () == 284 || tk.getToknum () == 421) {
				tm.ungetToken ();
				tm.ungetToken ();
				atEnd ();
			} else
				throw new UnexpectedTokenException (tk, error);
		} else if (tk.getToknum () == 284 || tk.getToknum () == 421) {
			tm.ungetToken ();
			atEnd ();
		} else
			tm.ungetToken ();
		
		// A trailing 441 is consumed if present; any other token is returned to the stream.
		if ((tk = tm.getToken ()).getToknum () != 441)
			tm.ungetToken ();
	}

	/**
	 * Repeats the same lookahead and leaves the tokens in place for AtEnd, which parses the clause
	 * itself.
	 */
	void atEnd ()
			throws GeneralErrorException, EndOfProgramException {
		Token tk;
		if ((tk = tm.getToken ()).getToknum () == 592) {
			tk = tm.getToken ();
			if (tk.getToknum () == 284 || tk.getToknum () == 421) {
				tm.ungetToken ();
				tm.ungetToken ();
				atEnd = new AtEnd (this.keyWord, sel, parent, this, pc, tm, error);
			} else
				throw new UnexpectedTokenException (tk, error);
		} else if (tk.getToknum () == 284 || tk.getToknum () == 421) {
			tm.ungetToken ();
			atEnd = new AtEnd (this.keyWord, sel, parent, this, pc, tm, error);
		} else
			tm.ungetToken ();
	}

	public void check()
			throws GeneralErrorException {
	}


	public String getCode() {
		StringBuffer result = new StringBuffer();

		result.append(parent.getIndent());

		getCodeDebug (result);
		
		if (atEnd != null)
			result.append (atEnd.getCodeBefore ());

		boolean cobolVSam = tm.getOptionList().getOption("-cv") != null;
		
		// With -cv, a SORT_RETURN value of 16 throws SortAbort before the fetch.
		if (cobolVSam) {
			result.append("if (SORT_RETURN.toint()==16)"
					+ " throw new SortAbort();");
			result.append(eol);
			result.append(parent.getIndent());
		}

		result.append(sel.getName());
		// -xosrt selects returnSort instead of returnRecord; null is passed when there is no
		// target.
		if (tm.getOptionList().getOption("-xosrt") == null)
			result.append(".returnRecord(");
		else
			result.append(".returnSort(");
		if (into != null)
			result.append(into.getCode());
		else
			result.append("null");
		result.append(");");
		
		if (atEnd != null)
			result.append (atEnd.getCode ());
		
		result.append(eol);

		getCodeDebugEnd (result);

		return result.toString();
	}

	

	public VariableName getInto() {
		return into;
	}

	

	public AtEnd getAtEnd() {
		return atEnd;
	}

	

	public Select getSelect() {
		return sel;
	}

}
