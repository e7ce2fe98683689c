package com.veltera.compiler;

/**
 * This class represents the EXAMINE statement
 */
public class Examine extends Verb implements CobolToken, ErrorsNumbers {

	/**
	 * The ordering checks below rely on the token being a user-defined word; any other token
	 * raises error 17.
	 */
	private VariableName source; // variable to examine
	private boolean tallying, replacing;
	/**
	 * These values are emitted verbatim as the type argument of the generated examine call, so
	 * renumbering them changes the generated code.
	 */
	final static int E_ALL = 1;
	final static int E_LEADING = 2;
	final static int E_FIRST = 3;
	final static int E_UNTIL_FIRST = 4;

	private int type;
	private Token target, replace;
	private VariableName tally;

	public Examine(Token kw, Block par, Pcc pcc, TokenManager tokens, Errors err)
			throws GeneralErrorException, EndOfProgramException {
		super(kw, par, pcc, tokens, err);
        pc.notSupportedInVCobol();
		Token tk = tm.getToken();
		if (tk.getToknum() == USER_DEFINED_WORD || tk.getToknum() == USER_DEFINED_WORD) {
			tm.ungetToken();
			source = VariableName.get(tm, error, pc);
			// Only USAGE DISPLAY items can be examined; anything else raises error 68.
			if (!source.getVarDecl().isUsageDisplay())
				throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4, tk, tk.getWord(), error);
		} else
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, tk, tk.getWord(), error);

		// NOW we have the variable to EXAMINE
		// we should have a TALLYING or a REPLACING
		tk = tm.getToken();
		switch (tk.getToknum()) {
		case REPLACING:
			replacing = true;
			// A set/get property source is rejected with REPLACING (error 68), while TALLYING
			// accepts it.
			if (source.isSetGetProperty())
				throw new GeneralErrorException(E_USAGE_DISPLAY_EXPECTED, 4,
						source.getNameToken(), source.getName(), error);
			break;
		case TALLYING:
			tallying = true;
			break;
		default:
			throw new UnexpectedTokenException(tk, error);
		}

		// NOW we have ALL, FIRST or LEADING or UNTIL FIRST
		// we could have FIRST also in a tallying statement so, testing
		// now is not too much correct
		tk = tm.getToken();
		switch (tk.getToknum()) {
		case LEADING:
			type = E_LEADING;
			break;
		case FIRST:
			// FIRST on its own is accepted only after REPLACING; TALLYING needs ALL, LEADING or
			// UNTIL FIRST.
			if (tallying)
				throw new UnexpectedTokenException(tk, error);
			type = E_FIRST;
			break;
		case UNTIL:
			// ok, it's not easy to check it now because we can't distinguish
			// FIRST from other stuff
			if ((tk = tm.getToken()).getToknum() == FIRST)
				type = E_UNTIL_FIRST;
			else
				throw new ExpectedFoundException(tk, error, "FIRST");
			break;
		// A figurative ZERO arrives as a numeric token and is cloned into the alphanumeric literal
		// '0', then falls through to the ALL test. Only literals flagged ALL are accepted here.
		case TK_INTEGER: // numeric literal
			if (tk.isFigurativeZero())
				tk = cloneToken(tk, TK_ALPHALITERAL, "'0'");
			// continue on---------v
		case TK_ALPHALITERAL:
			// here we need to check if this is an "ALL" of "zeroes but not an
			// hex
			if (tk.isAll()) {
				// it was not an hex, BUT we are sure now that ALL is there
				// because get/unget would have removed it in the other cases
				type = E_ALL;
				// The ALL flag is cleared and the token pushed back; the literal (the '0' clone for
				// ZERO) is taken below as the plain target.
				tk.setAll(false); // no.. we don't have an "ALL-LITERAL"
				// but an simple literal "ABC", so transform yourself
				tm.ungetToken();
			} else
				throw new UnexpectedTokenException(tk, error);
			break;
		default:
			throw new UnexpectedTokenException(tk, error);
		}

		// NOW we should have the first target
		target = tm.getToken();
		if (type == E_ALL)
			target = tk;
		// The target must be a numeric or alphanumeric literal, otherwise error 97.
		if (target.getToknum() == TK_INTEGER
				|| target.getToknum() == TK_ALPHALITERAL)
			;
		else
			throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, 4, target, target.getWord(),
					error);

		// with TALLYING we could now have a REPLACING BY block
		if (tallying) {
			tk = tm.getToken();
			if (tk.getToknum() == REPLACING) {
				// there is a replacing, test all the syntax of the BY ....
				tk = tm.getToken();
				if (tk.getToknum() != BY)
					throw new ExpectedFoundException(tk, error, "BY");
				replacing = true;
				// NOW it's as before
				replace = tm.getToken();
				if (replace.getToknum() == TK_INTEGER
						|| replace.getToknum() == TK_ALPHALITERAL)
					;
				else
					throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, 4, replace, replace
							.getWord(), error);
			} else {
				// Without REPLACING the token belongs to the next statement; replace stays null
				// and replacing stays false.
				tm.ungetToken();
			}
		} else {
			// in a simple replacing the ALL-something is implied
			// so now we could have BY or nothing
			tk = tm.getToken();
			// In a plain REPLACING, BY is optional before the replacement literal.
			if (tk.getToknum() == BY)
				tk = tm.getToken();
			if (tk.getToknum() == TK_INTEGER
					|| tk.getToknum() == TK_ALPHALITERAL)
				replace = tk;
			else
				throw new GeneralErrorException(E_STRING_LITERAL_EXPECTED, 4, tk, tk
						.getWord(), error);
		}
	}

	/**
	 * Check statement
	 */
	public void check() throws GeneralErrorException {

	}

	/**
	 * This method will clone a token assigning a new type and image (word).
	 * 
	 * @param tk
	 *            original token
	 * @param toknum
	 *            new token type
	 * @param word
	 *            new token image
	 * @return new token cloned
	 */
	static Token cloneToken(Token tk, int toknum, String word) {
		// The copy keeps the ALL flag of the original, so callers that do not want it must clear
		// it.
		Token result = new Token(tk);
		result.setToknum(toknum);
		result.setWord(word);
		result.setAll(tk.isAll());
		return result;
	}

	/**
	 * Generate code
	 */
	public String getCode() {
		StringBuffer result = new StringBuffer();

		result.append(parent.getIndent());
		getCodeDebug(result);
		// With TALLYING the call is wrapped as TALLY.set(...); the extra closing parenthesis is
		// added after the argument list.
		if (tallying)
			result.append("TALLY.set(");
		result.append(source.getCode());
		result.append(".examine");
		// The -b option switches to the examineByte variant with the same arguments.
		if (pc.getOption("-b") != null)
			result.append("Byte");
		result.append("(");
		result.append(getCodeLiteral(target));

		result.append(" , ");
		// here we have the replace(s)
		if (replacing) {
			result.append(getCodeLiteral(replace));

			result.append(" , ");
			// then the type of Examine
			result.append(type);
			result.append(" , ");

			result.append(tallying);
		} else {
			// if not replacing we have only one chance (we are now in "if")
			result.append(type);
		}
		result.append(")");
		if (tallying)
			result.append(")");
		result.append(";");
		result.append(eol);
		getCodeDebugEnd(result);
		return result.toString();
	}
}
