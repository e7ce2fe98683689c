/*
 * Parses a list of one or more declared report names into ReportDescriptors. For each report, in
 * order, getCode emits a try opening with a call to that report's terminate method, followed by
 * Use.putDeclaratives. A missing first name or an undeclared name raises a GeneralErrorException
 * while parsing.
 */
package com.veltera.compiler;

import java.util.List;
import java.util.Vector;

public class Terminate extends Verb {
	private Vector reports = new Vector();

	public Terminate(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		Token tk = tm.getToken();
		if (tk.getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
		}
		ReportDescriptor rd;
		if ((rd = pc.getReport(tk)) == null) {
			throw new GeneralErrorException(E_NOT_DECLARED, 4, tk, tk.getWord(), error);
		}
		reports.addElement(rd);
		// Further names are read until the first non-word token, which is pushed back for the next
		// statement.
		while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
			if ((rd = pc.getReport(tk)) == null) {
				throw new GeneralErrorException(E_NOT_DECLARED, 4, tk, tk.getWord(), error);
			}
			reports.addElement(rd);
		}
		tm.ungetToken();
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();
		getCodeDebug(Return);
		for (int i = 0; i < reports.size(); i++) {
			ReportDescriptor rd = (ReportDescriptor)reports.elementAt(i);
			// True when the report's file select has its own declarative or any of the four
			// general declaratives exist; passed on to Use.putDeclaratives.
			boolean hasDeclaratives = pc.getDeclarative(rd.fd.sel) !=null
									|| pc.declInput !=null
									|| pc.declOutput !=null
									|| pc.declIO !=null
									|| pc.declExtend !=null ;
			Return.append(parent.getIndent());
			Return.append("try {");
			Return.append(eol);
			Return.append(parent.getIndent());
			Return.append(rd.getName());
			Return.append(".terminate();");
			com.veltera.compiler.Use.putDeclaratives(Return,pc,rd.fd.sel,parent.getIndent(),hasDeclaratives);
			Return.append(eol);
		}
		getCodeDebugEnd(Return);
		return Return.toString();
	}

	/**
	 * Returns the internal Vector itself, so changes made by a caller affect what getCode emits.
	 */
	public List getReports() {
		return reports;
	}
}
