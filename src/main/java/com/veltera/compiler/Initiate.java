/*
 * Parses one or more report names, resolving each through the program's report lookup. It then
 * emits one initiate call per report in source order, passing the report's file selection, path
 * and the lineCnt, pageCnt and printSw declarations.
 */
package com.veltera.compiler;

public class Initiate extends Verb {
	private java.util.Vector reports = new java.util.Vector();
	
	public Initiate(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException,EndOfProgramException {
		super(kw,par,p,t,err);
		ReportDescriptor rd;
		Token tk = tm.getToken();
		// At least one name is required, and each one must resolve or an E_NOT_DECLARED error is
		// raised. The first non-identifier token is pushed back for the next statement.
		if(tk.getToknum() != USER_DEFINED_WORD)
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,4,tk,tk.getWord(), error);
		if((rd = pc.getReport(tk))==null)
			throw new GeneralErrorException(E_NOT_DECLARED,4,tk,tk.getWord(), error);
		reports.addElement(rd);
		for(;(tk=tm.getToken()).getToknum() == USER_DEFINED_WORD;) 
			if((rd = pc.getReport(tk))==null)
				throw new GeneralErrorException(E_NOT_DECLARED,4,tk,tk.getWord(), error);
			else reports.addElement(rd);
		tm.ungetToken();
	}
	
	public void check() throws GeneralErrorException {
		/* no check */
	}
	
	public String getCode() {
		StringBuffer Return = new StringBuffer();
		getCodeDebug(Return);
		ReportDescriptor rd;
		for(int i=0;i<reports.size();i++) {
			rd = (ReportDescriptor) reports.elementAt(i);		
			Return.append(parent.getIndent());
			Return.append(rd.getName());
			Return.append(".initiate(");
			Return.append(rd.fd.sel.getName());Return.append(",");
			Return.append(rd.fd.sel.getPathCode());Return.append(",");
			Return.append(rd.lineCnt.getUnivoqueName());Return.append(",");
			Return.append(rd.pageCnt.getUnivoqueName());Return.append(",");
			Return.append(rd.printSw.getUnivoqueName());
			Return.append(");");Return.append(eol);
		}
		getCodeDebugEnd(Return);
		return Return.toString();
	}
	public java.util.List getReports() { return reports; }
}
