/*
 * Parses a GENERATE statement into a report descriptor and, for a detail, a report group, then
 * emits Java that calls generate on the report object. The constructor reads a name and either
 * resolves it inside an explicitly named report or, when the name stands alone, tries it as a
 * report before trying it as a detail. getCode passes the group's unique name as the argument only
 * when a group was resolved. After opening a try block, it hands declarative handling for the
 * report file's selection to Use.putDeclaratives.
 */
package com.veltera.compiler;

public class Generate extends Verb {
    private ReportDescriptor rd;
    private ReportGroup rg;

    public Generate(Token kw, Block par, Pcc p, TokenManager t, Errors err)
            throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        Token tk = tm.getToken();
        if (tk.getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk,
                    tk.getWord(), error);
        }
        Token name = tk;
        tk = tm.getToken();
        // Only tokens 603 and 522 select the two-name form; any other token is pushed back so the
        // next statement can read it.
        if (tk.getToknum() == 603 || tk.getToknum() == 522) {
            // GENERATE detail-name <keyword> report-name
            if ((tk = tm.getToken()).getToknum() != USER_DEFINED_WORD) {
                throw new GeneralErrorException(E_IDENTIFIER_EXPECTED,
                        4, tk, tk.getWord(), error);
            }
            if ((rd = pc.getReport(tk)) == null) {
                throw new GeneralErrorException(E_NOT_DECLARED,
                        4, tk, tk.getWord(), error);
            }
            // In the two-name form the detail is looked up only within the named report.
            if ((rg = rd.getDetail(name)) == null) {
                throw new GeneralErrorException(E_NOT_DECLARED,
                        4, name, name.getWord(),
                        error);
            }
        } else {
            tm.ungetToken();
            // A report name takes precedence; rg then stays null and getCode emits a generate call
            // without arguments.
            if ((rd = pc.getReport(name)) == null) {
                if ((rg = pc.getDetail(name)) == null) {
                    throw new GeneralErrorException(E_NOT_DECLARED,
                            4, name, name.getWord(),
                            error);
                }
                // rd must be set from the group's own report because getCode reads rd.fd.sel in
                // both forms.
                rd = rg.rd;
            }
        }
    }

    public void check() throws GeneralErrorException {
    }

    public String getCode() {
        StringBuffer Return = new StringBuffer();
        boolean hasDeclaratives = (pc.getDeclarative(rd.fd.sel) != null
                || pc.declInput != null || pc.declOutput != null
                || pc.declIO != null || pc.declExtend != null);
        getCodeDebug(Return);
        Return.append("try {");
        Return.append(eol);
        Return.append(parent.getIndent());
        if (rg == null) {
            Return.append(rd.getName());
            Return.append(".generate();");
        } else {
            Return.append(rg.rd.getName());
            Return.append(".generate(");
            Return.append(rg.getUnivoqueName());
            Return.append(");");
        }
        Use.putDeclaratives(Return, pc, rd.fd.sel, parent.getIndent(),
                hasDeclaratives);
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }

    public ReportDescriptor getReportDescriptor() {
        return rd;
    }

    public ReportGroup getReportGroup() {
        return rg;
    }
}
