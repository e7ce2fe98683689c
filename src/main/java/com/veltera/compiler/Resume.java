/*
 * Parses a verb that names a procedure, resolves that name in check to a paragraph id, and emits a
 * throw of GotoException with that id. getCode uses toNums, so check must run before it; otherwise
 * 0 is emitted.
 */
package com.veltera.compiler;

public class Resume extends Verb
implements CobolToken, ErrorsNumbers {
	Token label;
	int toNums;
	
	public Resume (Token keyWord, Block parent, Pcc pc, TokenManager tm, Errors error)
			throws GeneralErrorException, EndOfProgramException {
		super (keyWord, parent, pc, tm, error);
		pc.notSupportedInVCobol ();

		Token tk;
		if ((tk = tm.getToken ()).getToknum () == USER_DEFINED_WORD)
			label = tk;
		else
			throw new GeneralErrorException (E_PROCEDURE_REQUIRED, 4,
					this.keyWord, null, error);
	}

	public void check()
			throws GeneralErrorException {
		// The lookup uses the scope of parent.parent; an unknown name or a declaratives paragraph
		// is rejected.
		Paragraph paragraph = pc.getParagraph (label.getWord(),
				parent.parent);
		if (paragraph == null)
			throw new UndefinedException (this.keyWord,
					error, label.getWord());
		if (paragraph.isDeclaratives ())
			throw new GeneralErrorException (E_PROCEDURE_REQUIRED, 4,
					this.keyWord, label.getWord(), error);
		toNums = paragraph.getIdNumber ();
	}

	public String getCode() {
		StringBuffer result = new StringBuffer();

		result.append(parent.getIndent());
		// With the -d option, the debug exit code is emitted before the jump.
		boolean debug = tm.getOptionList().getOption("-d") != null;
		getCodeDebug (result);
		if (debug) {
			Paragraph.getDebugExitCode (result);
			result.append(" ");
		}
		
		// if (true) keeps Java from rejecting any statements after the throw as unreachable.
		result.append("if (true) throw new GotoException (");
		result.append(toNums);
		result.append(");");
		result.append(eol);

		getCodeDebugEnd (result);

		return result.toString();
	}

}
