/*
 * Parses one report description entry and turns it into a report writer declaration. The
 * constructor reads the report name and builds a level 01 group holding three numeric level 02
 * counters named LINE-COUNTER, PAGE-COUNTER and PRINT-SWITCH. It then reads clauses up to a 10006
 * token, followed by every level 01 report group. check must run next: it resolves the control
 * variables, checks the groups, finds the file descriptor and validates the page layout. getCode
 * then writes the declaration and appends the construction code to dynPart.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IReportDescriptor;

import java.util.List;
import java.util.Vector;

public class ReportDescriptor
	implements CobolToken, ErrorsNumbers, IReportDescriptor {
	private Pcc pc;
	private TokenManager tm;
	private Errors error;
	final Token reportName;
	final VariableName reportVar;
	final ReportSection repoSec;
	final VariableDeclaration vParent;
	final VariableDeclaration lineCnt;
	final VariableDeclaration pageCnt;
	final VariableDeclaration printSw;
	FileDescriptor fd;
	private boolean isGlobal; 
	private boolean isControlsFinal; 
	private Vector controls = new Vector();
	public final int pageLimit;
	private int lineLimit;
	private int heading;
	private int firstDetail;
	private int lastDetail;
	final int footing;
	private Vector reportGroups = new Vector();
	
	public ReportDescriptor(ReportSection rs, Token tk, Pcc p, TokenManager t, Errors err)
		throws GeneralErrorException, EndOfProgramException {
		// These are locals because pageLimit and footing are final and can be assigned only once,
		// after the clause loop.
		int lpageLimit = 0;
		int lfooting = 0;
		repoSec = rs;
		pc = p;
		error = err;
		tm = t;
		tk = tm.getToken();
		if (tk.getToknum() != USER_DEFINED_WORD)
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);
		reportName = tk;
		// The name token is pushed back so that VariableName.get reads it again as the report
		// variable.
		tm.ungetToken();
		reportVar = VariableName.get(tm, error);
		vParent = VariableDeclaration.getGroup01(pc, tm, reportName);
		vParent.setUsed();
		tk = new Token(USER_DEFINED_WORD, "LINE-COUNTER", 0, 0, tm.getFileName());
		lineCnt = VariableDeclaration.getPicDefaultNum(pc, tm, tk, false);
		lineCnt.setUsed();
		lineCnt.level = 2;
		lineCnt.parent = vParent;
		vParent.addChild(lineCnt);
		pc.loadVariable(lineCnt);
		tk = new Token(USER_DEFINED_WORD, "PAGE-COUNTER", 0, 0, tm.getFileName());
		pageCnt = VariableDeclaration.getPicDefaultNum(pc, tm, tk, false);
		pageCnt.setUsed();
		pageCnt.level = 2;
		pageCnt.parent = vParent;
		vParent.addChild(pageCnt);
		pc.loadVariable(pageCnt);
		tk = new Token(USER_DEFINED_WORD, "PRINT-SWITCH", 0, 0, tm.getFileName());
		printSw = VariableDeclaration.getPicDefaultNum(pc, tm, tk, false);
		printSw.setUsed();
		printSw.level = 2;
		printSw.parent = vParent;
		vParent.addChild(printSw);
		pc.loadVariable(printSw);
		// report description clauses up to the end of the entry
		for (;;) {
			tk = tm.getToken();
			if (tk.getToknum() == 10006)
				break;
			switch (tk.getToknum()) {
				case 498 :
					isGlobal = true;
					break;
				// An optional 541 or 277 token is skipped, and 483 marks the controls as final.
				// Variable names are then collected until VariableName.get returns null. The
				// clause needs either the final mark or at least one name.
				case 372 :
				case 373 :
					Token t1;				
					if ((t1 = tm.getToken()).getToknum() == 541  || t1.getToknum() == 277)
						t1 = tm.getToken();
					if (t1.getToknum() == 483)
						isControlsFinal = true;
					else
						tm.ungetToken();
					VariableName vn;
					while ((vn = VariableName.get(tm, error)) != null)
						controls.add(vn);
					if (!isControlsFinal && controls.size() == 0)
						throw new GeneralErrorException(E_INVALID_CLAUSE, 4, tk, tk.getWord(), error);
					break;
				case 541 :
					break;
				case 560 :
					tk = tm.getToken();
					if (tk.getToknum() == 557 || tk.getToknum() == 558)
						tk = tm.getToken();
					if (tk.getToknum() == 541 || tk.getToknum() == 277)
						tk = tm.getToken();
					if (tk.getToknum() != TK_INTEGER)
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
					lineLimit = tk.intValue();
					if(lineLimit <= 0)
						throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
					break;
				// Reads a positive page limit and skips an optional 560 or 561 token. It then
				// reads the footing, heading, FIRST DETAIL and 549 DETAIL values in any order,
				// each of which may be preceded by 541.
				case 623 :
					tk = tm.getToken();
					if (tk.getToknum() == 557 || tk.getToknum() == 558)
						tk = tm.getToken();
					if (tk.getToknum() == 541 || tk.getToknum() == 277)
						tk = tm.getToken();
					if (tk.getToknum() != TK_INTEGER)
						throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
					lpageLimit = tk.intValue();
					if (lpageLimit <= 0)
						throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
					tk = tm.getToken();
					if (tk.getToknum() != 560 && tk.getToknum() != 561)
						tm.ungetToken();
					for (;;) {
						tk = tm.getToken();
						if (tk.getToknum() == 10006)
							break;
						switch(tk.getToknum()) {
							case 489 :
								tk = tm.getToken();
								if (tk.getToknum() == 541)
									tk = tm.getToken();
								if (tk.getToknum() != TK_INTEGER)
									throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
								lfooting = tk.intValue();
								continue;
							case 507 :
								tk = tm.getToken();
								if (tk.getToknum() == 541)
									tk = tm.getToken();
								if (tk.getToknum() != TK_INTEGER)
									throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
								heading = tk.intValue();
								if (heading < 1)
									throw new GeneralErrorException(E_INVALID_VALUE, 4, tk, tk.getWord(), error);
								continue;
							case FIRST :
								tk = tm.getToken();
								if (tk.getToknum() != 403)
									throw new ExpectedFoundException(tk, error, "DETAIL");
								tk = tm.getToken();
								if (tk.getToknum() == 541)
									tk = tm.getToken();
								if (tk.getToknum() != TK_INTEGER)
									throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
								firstDetail = tk.intValue();
								continue;
							case 549 :
								tk = tm.getToken();
								if (tk.getToknum() != 403)
									throw new ExpectedFoundException(tk, error, "DETAIL");
								tk = tm.getToken();
								if (tk.getToknum() == 541)
									tk = tm.getToken();
								if (tk.getToknum() != TK_INTEGER)
									throw new GeneralErrorException(E_INT_VALUE_EXPECTED, 4, tk, tk.getWord(), error);
								lastDetail = tk.intValue();
								continue;
							default :
								break;
						}
						break;
					}
					// Any token that is not a sub-clause ends the inner loop. This pushes it, or
					// the 10006 that stopped the loop, back so the outer loop reads it next.
					tm.ungetToken();
					break;
				default :
					throw new UnexpectedTokenException(tk, err);
			}
		}
		pageLimit = lpageLimit;
		footing = lfooting;
		// level 01 report groups
		tk = tm.getToken();
		// Report groups follow for as long as the next token is the integer 1; the first other
		// token is pushed back for the caller.
		while (tk.getToknum() == TK_INTEGER && tk.intValue() == 1) {
			ReportGroup rg = new ReportGroup(this, tk, pc, tm, error);
			reportGroups.add(rg);
			tk = tm.getToken();
		}
		tm.ungetToken();
	}

	/**
	 * Returns null when no group has the name, and throws when the group found is not of type 4.
	 */
	ReportGroup getDetail(Token name)
		throws GeneralErrorException {
		ReportGroup rg = getReportGroup(name);
		if (rg != null)
			if (rg.type == 4)
				return rg;
			else
				throw new GeneralErrorException(E_NOT_DETAIL_GROUP, 4, name, name.getWord(), error);
		else
			return null;
	}

	/**
	 * Searches from the newest group back, so with duplicate names the one declared last is found;
	 * unnamed groups are skipped.
	 */
	ReportGroup getReportGroup(Token name) {
		String n = name.getWord();
		ReportGroup rg;
		for (int i = reportGroups.size() - 1; i >= 0; i--) {
			rg = (ReportGroup) reportGroups.elementAt(i);
			if (rg.getName() != null && n.equals(rg.getName().getWord()))
				return rg;
		}
		return null;
	}

	public void check()
		throws GeneralErrorException {
		VariableName vn;
		// Each control is resolved against pc and marked used.
		for (int i = controls.size() - 1; i >= 0; i--) {
			vn = (VariableName) controls.elementAt(i);
			vn.check(pc);
			vn.getVarDecl().setUsed();
		}
		ReportGroup rg;
		for (int i = reportGroups.size() - 1; i >= 0; i--) {
			rg = (ReportGroup) reportGroups.elementAt(i);
			rg.check();
		}
		// A file descriptor naming this report must exist, otherwise the entry is an error. The
		// line limit passed to it may have been raised by setLen.
		fd = pc.getFdByReport(reportName.getWord());
		if (fd == null)
			throw new GeneralErrorException(E_MISSING_FD, 4, reportName, reportName.getWord(), error);
		fd.defineReportVar(reportName, lineLimit);
		// Each unset layout value defaults to the next one down the page, and then heading <=
		// first detail <= last detail <= footing <= page is enforced. Example: PAGE 60, LAST
		// DETAIL 55 and HEADING 1 give ft 60, ld 55, fd 55 and hd 1, which passes; HEADING 58
		// would fail with "HEADING 58". Inside this block fd is a local int that hides the field.
		if (pageLimit > 0) {
			int pg = pageLimit;
			int ft = (footing > 0 ? footing : pg);
			int ld = (lastDetail > 0 ? lastDetail : ft);
			int fd = (firstDetail > 0 ? firstDetail : ld);
			int hd = (heading > 0 ? heading : fd);
			if (ft > pg)
				throw new GeneralErrorException(E_INVALID_VALUE, 4, reportName, "FOOTING " + ft, error);
			if (ld > ft)
				throw new GeneralErrorException(E_INVALID_VALUE, 4, reportName, "LAST DETAIL " + ld, error);
			if (fd > ld)
				throw new GeneralErrorException(E_INVALID_VALUE, 4, reportName, "FIRST DETAIL " + fd, error);
			if (hd > fd)
				throw new GeneralErrorException(E_INVALID_VALUE, 4, reportName, "HEADING " + hd, error);
		}
	}

	/**
	 * The generated variable name is rw$ followed by the report name token's code.
	 */
	public String getName() {
		return "rw$" + reportName.getCode();
	}
	
	public Token getTokenName() {
	    return reportName;
	}

	public String getCode(StringBuffer dynPart) {
		StringBuffer Return = new StringBuffer();
		Return.append("/* class = [" + getClass().getName() + "] */" + eol);
		Return.append("/* isGlobal = " + isGlobal + " */" + eol);
		Return.append("   ReportWriter ");
		Return.append(getName());
		Return.append(";");
		Return.append(eol);
		// Each counter's parent link is cleared before its code is generated and is not restored
		// afterwards.
		lineCnt.parent = null;
		Return.append(lineCnt.getCode(dynPart));
		pageCnt.parent = null;
		Return.append(pageCnt.getCode(dynPart));
		printSw.parent = null;
		Return.append(printSw.getCode(dynPart));
		dynPart.append(getName());
		dynPart.append("=new ReportWriter (");
		dynPart.append(lineLimit);
		dynPart.append(");");
		dynPart.append(eol);
		// Emits one chained statement: one setControl per control in declaration order, then
		// setPage. The layout setters appear only when there is a page limit, and only for nonzero
		// values.
		if (pageLimit > 0 || controls.size() > 0) {
			dynPart.append(getName());
			for (int i = 0; i < controls.size(); i++) {
				dynPart.append(".setControl(");
				dynPart.append(((VariableName) controls.elementAt(i)).getCode());
				dynPart.append(")");
			}
			if (pageLimit > 0) {
				dynPart.append(".setPage(");
				dynPart.append(pageLimit);
				dynPart.append(")");
				if (heading > 0) {
					dynPart.append(".setHeading(");
					dynPart.append(heading);
					dynPart.append(")");
				}
				if (firstDetail > 0) {
					dynPart.append(".setFirstDetail(");
					dynPart.append(firstDetail);
					dynPart.append(")");
				}
				if (lastDetail > 0) {
					dynPart.append(".setLastDetail(");
					dynPart.append(lastDetail);
					dynPart.append(")");
				}
				if (footing > 0) {
					dynPart.append(".setFooting(");
					dynPart.append(footing);
					dynPart.append(")");
				}
			}
			dynPart.append(";");
			dynPart.append(eol);
		}
		ReportGroup rg;
		for (int i = 0; i < reportGroups.size(); i++) {
			rg = (ReportGroup) reportGroups.elementAt(i);
			Return.append(rg.getCode(dynPart));
		}
		return Return.toString();
	}

	/**
	 * Only ever raises lineLimit, so it ends up as the larger of the clause value and the biggest
	 * length passed in.
	 */
	void setLen(int l) {
		if (l > lineLimit)
			lineLimit = l;
	}
	
	public int getLen() {
	    return lineLimit;
	}

	/**
	 * Matches controls by identity of the resolved VariableDeclaration, not by name.
	 */
	boolean isControl(VariableName vn) {
		VariableDeclaration vd = vn.getVarDecl();
		for (int i = controls.size() - 1; i >= 0; i--)
			if (((VariableName) controls.elementAt(i)).getVarDecl() == vd)
				return true;
		return false;
	}

	/**
	 * Like getCode, these getters clear the counter's parent link before returning it.
	 */
	public VariableDeclaration getLineCountVariable() {
		lineCnt.parent = null;
		return lineCnt;
	}
	public VariableDeclaration getPageCountVariable() {
		pageCnt.parent = null;
		return pageCnt;
	}
	public VariableDeclaration getPrintSwitchVariable() {
		printSw.parent = null;
		return printSw;
	}
	public VariableDeclaration getVirtualParent() {
		return vParent;
	}
	/**
	 * Returns the internal Vector itself, so changes made by the caller affect this report.
	 */
	public List getReportGroups() {
		return reportGroups;
	}
	public List getControls() {
		return controls;
	}
	public int getHeading() {
		return heading;
	}
	public int getFirstDetail() {
		return firstDetail;
	}
	public int getLastDetail() {
		return lastDetail;
	}
	public int getFooting() {
		return footing;
	}
    /**
     * Returns null until check has assigned the file descriptor.
     */
    public FileDescriptor getFileDescriptor() {
        return fd;
    }


}
