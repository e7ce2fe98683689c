package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Replaces all the matches of a regular expression in a variable.
 * 
 * <p>Parameters:</p>
 * <ol>
 *  <li>the variable to search, it receives the result</li>
 *  <li>the regular expression, trailing spaces are removed</li>
 *  <li>the replacement text</li>
 *  <li>(optional) flags: 1 to ignore case, 2 to trim leading spaces, 
 *  		4 to trim trailing spaces</li>
 *  <li>(optional) item receiving the error message</li>
 * </ol>
 * 
 * <p>Return codes: 0 success, 1 the regular expression cannot be parsed, 
 * 2 missing or wrong parameters, 3 the replacement text is not valid.</p>
 */
public class C$REPLACE_ALL implements VelteraCall {

	protected static final ICobolVar SUCCESS = Factory.getNumLiteral(0L, 1, 0, false);
	protected static final ICobolVar ERROR = Factory.getNumLiteral(1L, 1, 0, false);
	protected static final ICobolVar INVALID_PARAMETERS = Factory.getNumLiteral(2L, 1, 0, false);
	protected static final ICobolVar BAD_REPLACEMENT = Factory.getNumLiteral(3L, 1, 0, false);

     /**
      * Replaces all the matches and stores the result in the first parameter.
      *
      * @param argv an array of replacement data
      */
	public Object call(Object[] argv) {
		// Fewer than three parameters, or a first parameter that cannot receive the result,
		// returns 2.
		if (argv == null || argv.length <= 2 || !(argv[0] instanceof ICobolVar)) {
			return INVALID_PARAMETERS;
		}
		// The replacement is not trimmed, so trailing spaces are inserted. "$" and "\" in it are
		// special to Matcher.replaceAll.
		String replcmnt = argv[2].toString();
		// Right-trimmed because fixed-length items are padded with spaces that would become part
		// of the pattern.
		String regex = Factory.rightTrim(argv[1].toString());
		int flags = 0;
		int flg;
		String input;
		if (argv == null || argv.length <= 3 || argv[3] == null) {
			input = argv[0].toString();
		} else {
			flg = ((ICobolVar)argv[3]).toint();
			// Bits 2 and 4 pick the trim. Both set (6) trims both sides, so flags 7 means ignore
			// case plus a full trim.
			switch(flg & 6) {
			case 0:
				input = argv[0].toString();
				break;
			case 2:
				input = Factory.leftTrim(argv[0].toString());
				break;
			case 4:
				input = Factory.rightTrim(argv[0].toString());
				break;
			default:
				input = argv[0].toString().trim();
			}
			if ((flg & 1) == 1) {
				// UNICODE_CASE extends case folding beyond ASCII.
				flags = Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
			}
		}
		try {
			((ICobolVar)argv[0]).set(Pattern.compile(regex, flags).matcher(input).replaceAll(replcmnt));
		} catch (PatternSyntaxException ex) {
			if (argv.length > 4) {
				((ICobolVar)argv[4]).set(ex.getMessage());
			}
			return ERROR;
		} catch (IllegalArgumentException ex) {
			if (argv.length > 4) {
				((ICobolVar)argv[4]).set(ex.getMessage());
			}
			return BAD_REPLACEMENT;
		} catch (IndexOutOfBoundsException ex) {
			if (argv.length > 4) {
				((ICobolVar)argv[4]).set(ex.getMessage());
			}
			return ERROR;
		}
		return SUCCESS;
	}

	/**
	 * {@inheritDoc}
	 */
	public void perform(int begin, int end) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void finalize() {
	}
}
