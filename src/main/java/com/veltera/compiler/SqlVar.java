/*
 * Reads a VAR clause and discards it: it requires a host-variable name, optionally with the
 * host-variable prefix token, then skips every token up to END-EXEC; check and getCode do nothing.
 */
package com.veltera.compiler;

/**
 * EXEC SQL VAR host-variable IS type END-EXEC: the external datatype of a host variable. The host
 * variables are bound by their own declarations, so the clause is read and produces no code.
 */
public class SqlVar extends SqlStatement {
	public SqlVar(ExecSql es, Token kw, Block par, Pcc p, TokenManager t, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(es, kw, par, p, t, err, false);
		Token tk = getSqlToken();
		if (tk.getToknum() == 58) { // :host-variable
			tk = getSqlToken();
		}
		if (tk.getToknum() != USER_DEFINED_WORD) {
			throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
		}
		// The type and any other words are skipped without checks.
		while (getSqlToken().getToknum() != END_EXEC) {
		}
		// END-EXEC is left for ExecSql
		ungetSqlToken();
	}

	@Override
	public void check() throws GeneralErrorException {
	}

	@Override
	public String getCode() {
		return "";
	}
}
