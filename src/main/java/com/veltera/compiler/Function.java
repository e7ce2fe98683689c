/*
 * Parses one intrinsic FUNCTION reference from the token stream and later renders it as a Java
 * call on a Functions class in the generated code. The main constructor reads the function token
 * and collects its arguments with one of three readers: getExpArgs for numeric expressions,
 * getArguments for literals and data names, and getExpOrVarArgs, which peeks at the first argument
 * to pick between the other two. It then checks the argument count and records whether the result
 * is numeric. The readers fill the shared fields expArgs or arguments and set numericArgs and
 * hasArgsWithAll. getUnivoqueName reads those same fields through args, funcFixArgs and
 * funcVarArgs, so it must run only after construction has finished.
 */
package com.veltera.compiler;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Instances of this class represent the functions supported
 * by the VELTERA compiler.
 */
public class Function extends VariableDeclaration {

	/**
	 * expArgs holds Expression or VariableName objects read by getExpArgs. arguments holds literal
	 * Tokens or VariableName objects read by getArguments or by the LENGTH OF and ADDRESS OF
	 * branches. args prefers expArgs whenever it is non-null, so which of the two is filled
	 * decides the shape of the generated call.
	 */
	@SuppressWarnings("unchecked")
    private Vector arguments, expArgs;
	/**
	 * The token that names the function. It is null for instances built by the numeric-flag
	 * constructor, which makes getUnivoqueName fall back to the superclass name.
	 */
	private Token func;

	// Se l`isNumeric ritorna true e` usato questo per sapere bene se e` numerico
	// o alfanumerico
	private boolean numericArgs;

	// Stringa generata a tempo di compilazione per restituire la data/ora
	// di compilazione.
	private String compileTime;

	// true if at least one argument is a table item subscripted with ALL
	private boolean hasArgsWithAll;

	/**
	 * Shared setup for both public constructors: dimension 0 marks the result as unsubscripted,
	 * and parent is cleared so the function has no parent item.
	 */
	@SuppressWarnings("unchecked")
    private Function(Pcc pr, Token n, TokenManager t) {
		super(pr, n, t);
		pc = pr;
		parent = null;
		name = n;
		level = 78;
		dimension = 0;
	}

	/**
	 * Builds a function with no function token, only a fixed numeric or alphanumeric usage; func
	 * stays null, so getUnivoqueName returns the superclass name.
	 */
	public Function(Pcc pr, Token n, TokenManager t, boolean numeric) {
		this(pr, n, t);

		setNumeric(numeric);
		isUsageNumeric = numeric;
	}

	/**
	 * Reads the function token, then dispatches first on its token number and otherwise on its
	 * word. Each branch reads the argument list with the reader suited to the function and throws
	 * E_INVALID_ARGUMENTS when the count is wrong. Branches that produce numbers call
	 * setNumeric(true) and set isUsageNumeric; branches without those calls leave both as the
	 * superclass constructor set them.
	 */
	@SuppressWarnings("unchecked")
    public Function(Pcc pr, Token n, TokenManager t, Errors err) throws EndOfProgramException, GeneralErrorException {
		this(pr, n, t);

		// error must be stored before any reader runs, since every exception thrown below passes
		// it.
		error = err;
		func = tm.getToken();
		switch (func.getToknum()) {
		// Token number that getUnivoqueName renders as Functions.length; it takes exactly one
		// literal or data name.
		case 553:
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			setNumeric(true);
			isUsageNumeric = true;
			break;
		// Rendered as Functions.random. The list is optional: no opening token leaves expArgs
		// null, an empty list gives size 0, and one argument is accepted; two or more are
		// rejected.
		case 658:
			getExpArgs();
			if (expArgs != null && expArgs.size() != 1 && expArgs.size() != 0)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			setNumeric(true);
			isUsageNumeric = true;
			break;
		// Rendered as Functions.reverse; exactly one literal or data name, whose type is not
		// checked here, and the usage is left unchanged.
		case 688:
			getArguments();
			if (arguments == null || arguments.size() != 1)
				throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			break;
		// Rendered as Functions.sign; exactly one numeric expression.
		case 717:
            getExpArgs();
            if (expArgs == null || expArgs.size() != 1)
                throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
            setNumeric(true);
            isUsageNumeric = true;
			break;
		default:
			// Any other token number is identified by its word; getUnivoqueName matches these
			// words only when the token number is USER_DEFINED_WORD.
			String funcWord = func.getWord();
			if ("UPPER-CASE".equals(funcWord)) {
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("LOWER-CASE".equals(funcWord)) {
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("TRIM".equals(funcWord)) {
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("TRIMR".equals(funcWord)) {
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("TRIML".equals(funcWord)) {
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("INTEGER-OF-DATE".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("INTEGER-OF-DAY".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DATE-OF-INTEGER".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DAY-OF-INTEGER".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DATE-TO-YYYYMMDD".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				// Unlike the other date conversions above, this group accepts one or two
				// expressions.
				getExpArgs();
				if (expArgs == null || expArgs.size() < 1 || expArgs.size() > 2)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DAY-TO-YYYYDDD".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getExpArgs();
				if (expArgs == null || expArgs.size() < 1 || expArgs.size() > 2)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("YEAR-TO-YYYY".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getExpArgs();
				if (expArgs == null || expArgs.size() < 1 || expArgs.size() > 2)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("MIN".equals(funcWord)) {
				// getExpOrVarArgs looks at the first argument to choose a reader, so MIN and MAX
				// accept either all-numeric expressions or all-alphanumeric literals and names,
				// and the result usage follows numericArgs. At least two arguments are needed
				// unless one is a table item subscripted with ALL, which is accepted alone.
				int nArgs = getExpOrVarArgs(true);
				if (nArgs < 2 && !hasArgsWithAll)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(numericArgs);
				isUsageNumeric = numericArgs;
			}
			else if ("ORD-MIN".equals(funcWord)) {
				// ORD-MIN reads arguments exactly as MIN does, but its result is always numeric,
				// whatever the argument type.
				int nArgs = getExpOrVarArgs(true);
				if (nArgs < 2 && !hasArgsWithAll)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("MAX".equals(funcWord)) {
				int nArgs = getExpOrVarArgs(true);
				if (nArgs < 2 && !hasArgsWithAll)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(numericArgs);
				isUsageNumeric = numericArgs;
			}
			else if ("ORD-MAX".equals(funcWord)) {
				int nArgs = getExpOrVarArgs(true);
				if (nArgs < 2 && !hasArgsWithAll)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("ANNUITY".equals(funcWord)) {
				// getExpArgs returns 0 when no opening token follows, so a bare ANNUITY also fails
				// the two-argument check.
				int nArgs = getExpArgs();
				if (nArgs != 2)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("MEAN".equals(funcWord)) {
				// getExpArgs(true) admits table items subscripted with ALL but throws at the
				// closing token if any argument is not numeric, so these statistical functions
				// take numbers only.
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("MEDIAN".equals(funcWord)) {
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("RANGE".equals(funcWord)) {
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("MIDRANGE".equals(funcWord)) {
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("PRESENT-VALUE".equals(funcWord)) {
				// PRESENT-VALUE needs at least two values unless one argument uses ALL.
				int nArgs = getExpArgs(true);
				if (nArgs < 2 && !hasArgsWithAll)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("STANDARD-DEVIATION".equals(funcWord)) {
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("SUM".equals(funcWord)) {
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("VARIANCE".equals(funcWord)) {
				int nArgs = getExpArgs(true);
				if (nArgs < 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("MOD".equals(funcWord)) { /* Additional intrinsic functions */
				// Exactly two numeric expressions; funcFixArgs appends the decimal-point-is-comma
				// value after them.
				getExpArgs();
				if (expArgs == null || expArgs.size() != 2)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("NUMVAL".equals(funcWord)) {
				// NUMVAL reads literals and data names rather than expressions, so expArgs stays
				// null and funcFixArgs emits no decimal-point-is-comma value for it.
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("NUMVAL-C".equals(funcWord)) {
				// NUMVAL-C also accepts a second argument.
				getArguments();
				if (arguments == null || (arguments.size() != 1 && arguments.size() != 2))
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("HANDLE-TYPE".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("CHAR".equals(funcWord)) {
				// CHAR takes one numeric expression but does not switch the result to numeric
				// usage.
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("ORD".equals(funcWord)) {
				// After getArguments, numericArgs is true only when every argument is a numeric
				// literal or a numeric data item, so ORD rejects a numeric argument.
				getArguments();
				if (arguments == null || arguments.size() != 1 || numericArgs)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DEC2HEX".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("HEX2DEC".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DEC2OCT".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("OCT2DEC".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("DEC2BIN".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			}
			else if ("BIN2DEC".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("INTEGER".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("INTEGER-PART".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("ABS".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("ACOS".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("ASIN".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("ATAN".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("COS".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("SIN".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("TAN".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("FACTORIAL".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("LOG".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("LOG10".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("SQRT".equals(funcWord)) {
				int nArgs = getExpArgs();
				if (nArgs != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("REM".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 2)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("CURRENT-DATE".equals(funcWord)) {
				// getArguments(true, false) consumes an empty pair of opening and closing tokens
				// if one follows and otherwise leaves the stream as it was.
				getArguments(true, false);
			}
			else if ("BYTE-LENGTH".equals(funcWord)) {
				pc.notSupportedInVCobol("FUNCTION ");
				getArguments();
				if (arguments == null || arguments.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("LENGTH OF".equals(funcWord)) {
				// LENGTH OF is followed by an operand without an argument list: a data name or an
				// alphanumeric literal.
				Token tk = tm.getToken();
				if( tk.getToknum() == USER_DEFINED_WORD ) {
					tm.ungetToken();
					VariableName vn = VariableName.get(tm, error, pc, false);
					// A reference to a table item must give either all declared subscripts or
					// none. For example, a name declared with dimension 2 and used with one
					// subscript throws E_WRONG_SUBSCRIPT, while zero or two subscripts pass.
					int dimDecl = vn.getVarDecl().getDimension();
					if( dimDecl > 0 ) {
						int dimUsed = vn.getDimension();
						if( dimUsed!=dimDecl && dimUsed!=0 )
							throw new GeneralErrorException( E_WRONG_SUBSCRIPT, 4, vn.getNameToken(), vn.getNameToken().getWord(), error);
					}
					arguments = new Vector();
					arguments.addElement(vn);
				} else if( tk.getToknum() == TK_ALPHALITERAL ) {
					arguments = new Vector();
					arguments.addElement(tk);
				} else {
					throw new GeneralErrorException( E_DATA_NAME_EXPECTED, 4, tm.getToken(),"" , error);
				}
				// numericArgs describes the operand, not the result, so it is cleared even though
				// the function yields a number.
				numericArgs = false;
				setNumeric(true);
				isUsageNumeric = true;
			}
			else if ("ADDRESS OF".equals(funcWord)) {
				// ADDRESS OF accepts only a data name; getUnivoqueName emits that item's
				// getAddress() value wrapped in a numeric literal.
				Token tk = tm.getToken();
				if( tk.getToknum() == USER_DEFINED_WORD ) {
					tm.ungetToken();
					VariableName vn = VariableName.get(tm, error, pc);
					arguments = new Vector();
					arguments.addElement(vn);
				} else {
					throw new GeneralErrorException( E_DATA_NAME_EXPECTED, 4, tm.getToken(), "" ,error);
				}
				numericArgs = false;
				setNumeric(true);
				isUsageNumeric = true;
			} 
			else if ("WHEN-COMPILED".equals(funcWord)) {
				// The timestamp is computed once, while compiling, and stored as finished code, so
				// every run of the generated program sees the same value.
				getArguments(true, false);
				setNumeric(false);
				isUsageNumeric = false;
				compileTime = whenCompiled();
			}
			else if ("E".equals(funcWord)
				|| "PI".equals(funcWord)) {
				// E and PI accept either no list or an empty one.
				getExpArgs();
				if (expArgs != null && expArgs.size() != 0)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
				// An empty vector replaces null so that funcFixArgs takes its expArgs branch and
				// passes the decimal-point-is-comma value. The result is Functions.e(flag) rather
				// than Functions.e().
				if( expArgs == null )
					expArgs = new Vector();
			}
			else if ("EXP".equals(funcWord) 
				|| "EXP10".equals(funcWord)
				|| "FRACTION-PART".equals(funcWord)) {
				getExpArgs();
				if (expArgs == null || expArgs.size() != 1)
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				setNumeric(true);
				isUsageNumeric = true;
			}
			else
				throw new GeneralErrorException(E_UNSUPPORTED_FEATURE, 4, func, "FUNCTION " + funcWord, error);
		}
	}

	/**
	 * Function results are never reported as integers, whichever function this is.
	 */
	public boolean isInteger() { 
	    return false;
    }

	private int getExpArgs() throws EndOfProgramException,GeneralErrorException {
		return getExpArgs(false);
	}

	/**
	 * Reads a list of numeric arguments into a new expArgs and returns its size. With no opening
	 * token it consumes nothing, leaves expArgs as it was and returns 0. Each argument is an
	 * Expression or, when all is true, a table item subscripted with ALL. numericArgs is ANDed
	 * with each argument's type, and the list is rejected at the closing token if any argument was
	 * not numeric. An empty list yields an empty expArgs and 0.
	 */
	@SuppressWarnings("unchecked")
    private int getExpArgs(boolean all) throws EndOfProgramException,GeneralErrorException {
		Token tk;
		if( (tk=tm.getToken()).getToknum() != 40 ) {
			tm.ungetToken();
			numericArgs = false;
			return 0;
		}
		numericArgs = true;
		Expression exp = null;
		VariableName vwall = null;
		expArgs = new Vector();
		while( true ) {
			// The ALL form is tried first; a null result falls through to parsing the same
			// position as an expression.
			if( all && (vwall=VariableName.getTableItemWithAll(tm, error, pc))!=null ) {
				numericArgs &= vwall.isNumeric();
				expArgs.addElement(vwall);
				hasArgsWithAll = true;
			} else {
				exp = new Expression(new int[] {0},null,null,pc,tm,error);
				// A void expression adds nothing; this is how an empty list ends with zero
				// arguments.
				if( !exp.isVoid() ) {
					numericArgs &= exp.isNumeric();
					expArgs.addElement(exp);
				}
			}
			tk=tm.getToken();
			if( tk.getToknum() == 41 ) {
				if( !numericArgs )
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
				return expArgs.size();
			}
			tm.ungetToken();
			// Rejects an argument position that produced neither an ALL item nor a non-void
			// expression and was not followed by the closing token.
			if( vwall==null && (exp==null || exp.isVoid()) )
				throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
			// vwall is reset so that the check above sees only the current argument.
			vwall = null;
		}
	}

    /**
     * In ALL mode the list must be alphanumeric: numeric literals and numeric data items are
     * rejected, and numericArgs keeps the value the caller left. Its only caller, getExpOrVarArgs,
     * has already set numericArgs to false.
     */
    private int getArgumentsAll() throws EndOfProgramException, GeneralErrorException {
        return getArguments(false, true);
    }
	private int getArguments() throws EndOfProgramException, GeneralErrorException {
		return getArguments(false, false);
	}

	/**
	 * With noArgs true, it only consumes an optional empty pair of opening and closing tokens and
	 * returns 0; an opening token followed by anything else is pushed back together with that
	 * token. Otherwise it reads literal tokens and data names into a new arguments vector and
	 * returns its size. Without an opening token it returns 0 and leaves arguments as it was,
	 * which is null on a new instance, so callers' null checks reject a missing list.
	 */
	@SuppressWarnings("unchecked")
    private int getArguments(boolean noArgs, boolean all) throws EndOfProgramException,GeneralErrorException {
		Token tk;
		if( noArgs ) {
			if( (tk=tm.getToken()).getToknum() == 40 ) {
				tk=tm.getToken();
				if( tk.getToknum()!=41 ) {
					tm.ungetToken();
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
			return 0;
		} else {
			if( (tk=tm.getToken()).getToknum() != 40 ) {
				tm.ungetToken();
				numericArgs = false;
				return 0;
			}
			if( !all )
				numericArgs=true;
			arguments = new Vector();
			while( true ) {
				switch( (tk=tm.getToken()).getToknum() ) {
				// Reached only for an empty list, because the check after each argument returns on
				// the closing token. Pushing the token back lets that check read it and return 0.
				case 41:
					tm.ungetToken();
					break;
				case TK_INTEGER:
				case TK_NUMLITERAL:
					if( all )
						throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
					arguments.addElement(tk);
					break;
				case TK_ALPHALITERAL:
					numericArgs=false;
					arguments.addElement(tk);
					break;
				case USER_DEFINED_WORD:
					tm.ungetToken();
					VariableName vn;
					// In ALL mode a table item subscripted with ALL is tried first and sets
					// hasArgsWithAll, which makes args emit chained put calls.
					if( all && (vn=VariableName.getTableItemWithAll(tm, error, pc))!=null ) {
						hasArgsWithAll = true;
					} else {
						vn = VariableName.get(tm,error, pc);
					}
					if( vn==null )
						throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, "", error);
					arguments.addElement(vn);
					// vn is non-null here. A numeric data item leaves numericArgs unchanged
					// outside ALL mode and is an error inside it.
					if( vn!=null && vn.getVarDecl().isNumeric() ) {
						if( all )
							throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4, func, "", error);
					} else {
						numericArgs = false;
					}
					break;
				default:
					throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
				}
				tk=tm.getToken();
				if( tk.getToknum() == 41 ) {
					return arguments.size();
				}
				// No separator token is consumed here; the next token is pushed back and read
				// again as the start of the next argument.
				tm.ungetToken();
			}
		}
	}

	/**
	 * It checks if the variable or the expression from this position is numeric or not
	 */
    private int getExpOrVarArgs() throws EndOfProgramException, GeneralErrorException {
		return getExpOrVarArgs(false);
	}
	
	/**
	 * Chooses a reader from the first argument only, then rewinds and reads the whole list again.
	 * A nested opening token, a numeric literal or a numeric data item sends the list to
	 * getExpArgs(all). An alphanumeric literal or non-numeric data item sends it to
	 * getArgumentsAll when all is true and to getArguments otherwise. For example, MIN(3, X) goes
	 * to getExpArgs and fails there if X is not numeric, while MIN("A", X) goes to getArgumentsAll
	 * and fails if X is numeric.
	 */
	private int getExpOrVarArgs(boolean all) throws EndOfProgramException, GeneralErrorException {
		// rewindToMarker returns to this point after the peek, so the tokens read while choosing
		// the reader are read again by the chosen one.
		TokenManager.Marker mk = tm.getMarker();
		tm.setMarker(mk);

		Token tk;
		if( (tk=tm.getToken()).getToknum() != 40 ) {
			tm.ungetToken();
			numericArgs = false;
			return 0;
		}
		switch( (tk=tm.getToken()).getToknum() ) {
		case 40:
			numericArgs = true;
			break;
		case TK_ALPHALITERAL:
			numericArgs = false;
			break;
		case TK_INTEGER:
		case TK_NUMLITERAL:
			numericArgs = true;
			break;
		case USER_DEFINED_WORD:
			// The data name is parsed in full during the peek, so hasArgsWithAll may already be
			// set before the rewind.
			tm.ungetToken();
			VariableName vn;
			if( all && (vn=VariableName.getTableItemWithAll(tm, error, pc))!=null ) {
				hasArgsWithAll = true;
			} else {
				vn = VariableName.get(tm,error, pc);
			}
			if( vn==null ) {
				throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, tk, tk.getWord(), error);
			}
			numericArgs = vn.getVarDecl().isNumeric();
			break;
		// An empty list returns 0 without rewinding; MIN and the related functions then reject the
		// zero count unless hasArgsWithAll is set.
		case 41:
			numericArgs = false;
			return 0;
		default:
			throw new GeneralErrorException(E_UNEXPECTED_TOKEN, 4, tk, tk.getWord(), error);
		}
		tm.rewindToMarker(mk);
		tm.removeMarker(mk);
		
		if( numericArgs ) {
			return getExpArgs(all);
		} else {
			if( all )
				return getArgumentsAll();
			else
				return getArguments();
		}
	}

	/**
	 * Renders the collected arguments as Java source. expArgs wins when non-null; each element
	 * becomes its getCode() text, and literal tokens in arguments go through tm.getCodeLiteral.
	 * Without ALL items the pieces are joined by commas, as in a,b,c. With any ALL item each piece
	 * becomes a chained call, as in .put(a).put(b), ready to follow new FunctionArgs(). An empty
	 * or missing list gives an empty string.
	 */
	private String args() {
		StringBuffer arg = new StringBuffer();
		int i = 0;
		Object o;
		if (expArgs != null) {
			if (expArgs.size() == 0)
				return "";
			if (!hasArgsWithAll) {
				do {
					if ((o = expArgs.elementAt(i)) instanceof VariableName)
						arg.append(((VariableName) o).getCode());
					else
						arg.append(((Expression) o).getCode());
					// The index is advanced before the size test, so a comma goes between elements
					// but never after the last one.
					if (++i == expArgs.size())
						break;
					arg.append(",");
				} while (true);
			}
			else {
				do {
					o = expArgs.elementAt(i);
					arg.append(".put(");
					if (o instanceof VariableName)
						arg.append(((VariableName) o).getCode());
					else
						arg.append(((Expression) o).getCode());
					arg.append(")");
					i++;
				}
				while (i != expArgs.size());
			}
		}
		else {
			if (arguments == null || arguments.size() == 0)
				return "";
			if (!hasArgsWithAll) {
				do {
					if ((o = arguments.elementAt(i)) instanceof VariableName)
						arg.append(((VariableName) o).getCode());
					else
						arg.append(tm.getCodeLiteral((Token) o));
					if (++i == arguments.size())
						break;
					arg.append(",");
				} while (true);
			}
			else {
				do {
					o = arguments.elementAt(i);
					arg.append(".put(");
					if (o instanceof VariableName)
						arg.append(((VariableName) o).getCode());
					else
						arg.append(tm.getCodeLiteral((Token) o));
					arg.append(")");
					i++;
				}
				while (i != arguments.size());
			}
		}
		return arg.toString();
	}

	/**
	 * Wraps args in Functions.name(...). Only expression lists get tm.getDecimalPointIsComma() as
	 * the last argument. For example, ABS(X) gives Functions.abs(x,flag), where x is the code of X
	 * and flag is that value, while TRIM(X), read by getArguments, gives Functions.trim(x).
	 */
	private String funcFixArgs(String name) {
		if (expArgs == null)
			return "Functions." + name + "(" + args() + ")";
		String arg = args();
		// An empty expression list still passes the flag alone, as for E, PI, or an empty list
		// after the function rendered as random.
		if (arg == null || arg.length() == 0)
			return "Functions." + name + "(" + tm.getDecimalPointIsComma() + ")";
		return "Functions." + name + "(" + arg + "," + tm.getDecimalPointIsComma() + ")";
	}

	/**
	 * Builds a call whose arguments travel as one array or builder. Expression lists become new
	 * CobolNum[] {...} or, with ALL items, new FunctionArgs().put(...).nums(); both are followed
	 * by the decimal-point-is-comma value. Literal and name lists become NumericVar[] when numeric
	 * is true, FunctionArgs with .vars() when ALL items are present, and CobolVar[] otherwise, all
	 * without the flag. numeric is tested before hasArgsWithAll in that branch.
	 */
	private String funcVarArgs(String name, boolean numeric) {
		if (expArgs != null) {
			if( hasArgsWithAll ) {
				return "Functions." + name + "(new FunctionArgs()" + args() + ".nums()," + tm
                    .getDecimalPointIsComma() + ")";
			}
			return "Functions." + name + "(new CobolNum[] {" + args() + "}," + tm
			    .getDecimalPointIsComma() + ")";
		}
		if (numeric)
			return "Functions." + name + "(new NumericVar[] {" + args() + "})";
		if( hasArgsWithAll ) {
			return "Functions." + name + "(new FunctionArgs()" + args() + ".vars())";
		}
		return "Functions." + name + "(new CobolVar[] {" + args() + "})";
	}

	/**
	 * Encodes the current time as one decimal number whose fields sit at fixed powers of ten: the
	 * year from 10^12 up, then month, day, hour, minute and second in two digits each, and
	 * hundredths of a second in the last two. A four-digit year gives 16 digits; five zeros are
	 * appended, giving a 21-character string wrapped in Factory.getStrLiteral.
	 */
	private String whenCompiled() {
		GregorianCalendar now = new GregorianCalendar();
		StringBuffer res = new StringBuffer("Factory.getStrLiteral(\"");
		// The long multipliers keep the year, month and day terms from overflowing int; the
		// smaller terms fit in int even at 23 hours times 1000000.
		long result = now.get(Calendar.YEAR) * 1000000000000L;
		// Calendar.MONTH counts from 0, so 1 is added; for example, index 0 contributes 1 times
		// 10^10.
		result += (now.get(Calendar.MONTH) + 1) * 10000000000L;
		result += now.get(Calendar.DAY_OF_MONTH) * 100000000L;
		result += now.get(Calendar.HOUR_OF_DAY) * 1000000;
		result += now.get(Calendar.MINUTE) * 10000;
		result += now.get(Calendar.SECOND) * 100;
		// Dividing milliseconds by 10 gives hundredths from 0 to 99; for example, 987 becomes 98.
		result += now.get(Calendar.MILLISECOND) / 10;
		res.append(result);

		res.append("00000\")");
		return res.toString();
	}

	/**
	 * Returns the Java expression that stands for this function in generated code, mapping each
	 * function to a method on Functions through funcFixArgs or funcVarArgs. Those helpers read the
	 * fields set by the constructor. MIN, MAX, ORD-MIN, ORD-MAX and the statistical functions use
	 * the variable-length form; WHEN-COMPILED returns the stored timestamp, and ADDRESS OF builds
	 * its own text. Any token number or word not matched yields a string starting with ### instead
	 * of throwing.
	 */
	public String getUnivoqueName() { /* WARNING: redefined */
		if (func == null)
			return super.getUnivoqueName();
		switch (func.getToknum()) {
		case 553:
			return funcFixArgs("length");
		case 658:
			return funcFixArgs("random");
		case 688:
			return funcFixArgs("reverse");
		case 717:
			return funcFixArgs("sign"); 
		case USER_DEFINED_WORD: {
			String funcWord = func.getWord();
			if ("UPPER-CASE".equals(funcWord))
				return funcFixArgs("upperCase");
			if ("LOWER-CASE".equals(funcWord))
				return funcFixArgs("lowerCase");
			if ("TRIM".equals(funcWord))
				return funcFixArgs("trim");
			if ("TRIMR".equals(funcWord))
				return funcFixArgs("trimr");
			if ("TRIML".equals(funcWord))
				return funcFixArgs("triml");
			if ("INTEGER-OF-DATE".equals(funcWord))
				return funcFixArgs("integerOfDate");
			if ("INTEGER-OF-DAY".equals(funcWord))
				return funcFixArgs("integerOfDay");
			if ("DATE-OF-INTEGER".equals(funcWord))
				return funcFixArgs("dateOfInteger");
			if ("DAY-OF-INTEGER".equals(funcWord))
				return funcFixArgs("dayOfInteger");
			if ("DATE-TO-YYYYMMDD".equals(funcWord))
				return funcFixArgs("dateToYyyyMmDd");
			if ("DAY-TO-YYYYDDD".equals(funcWord))
				return funcFixArgs("dayToYyyyDdd");
			if ("YEAR-TO-YYYY".equals(funcWord))
				return funcFixArgs("yearToYyyy");
			if ("MIN".equals(funcWord))
				return funcVarArgs("min", numericArgs);
			if ("MAX".equals(funcWord))
				return funcVarArgs("max", numericArgs);
			if ("ORD-MIN".equals(funcWord))
				return funcVarArgs("ordMin", numericArgs);
			if ("ORD-MAX".equals(funcWord))
				return funcVarArgs("ordMax", numericArgs);
			if ("ANNUITY".equals(funcWord))
				return funcFixArgs("annuity");
			if ("MEAN".equals(funcWord))
				return funcVarArgs("mean", numericArgs);
			if ("MEDIAN".equals(funcWord))
				return funcVarArgs("median", numericArgs);
			if ("RANGE".equals(funcWord))
				return funcVarArgs("range", numericArgs);
			if ("MIDRANGE".equals(funcWord))
				return funcVarArgs("midrange", numericArgs);
			if ("PRESENT-VALUE".equals(funcWord))
				return funcVarArgs("presentValue", numericArgs);
			if ("STANDARD-DEVIATION".equals(funcWord))
				return funcVarArgs("standardDeviation", numericArgs);
			if ("SUM".equals(funcWord))
				return funcVarArgs("sum", numericArgs);
			if ("VARIANCE".equals(funcWord))
				return funcVarArgs("variance", numericArgs);
			if ("MOD".equals(funcWord)) /* Additional intrinsic functions */
				return funcFixArgs("mod");
			if ("NUMVAL".equals(funcWord))
				return funcFixArgs("numVal");
			if ("NUMVAL-C".equals(funcWord))
				return funcFixArgs("numValC");
			if ("HANDLE-TYPE".equals(funcWord))
				return funcFixArgs("handleType");
			if ("CHAR".equals(funcWord))
				return funcFixArgs("chr");
			if ("ORD".equals(funcWord))
				return funcFixArgs("ord");
			if ("HEX2DEC".equals(funcWord))
				return funcFixArgs("hex2Dec");
			if ("DEC2HEX".equals(funcWord))
				return funcFixArgs("dec2Hex");
			if ("OCT2DEC".equals(funcWord))
				return funcFixArgs("oct2Dec");
			if ("DEC2OCT".equals(funcWord))
				return funcFixArgs("dec2Oct");
			if ("BIN2DEC".equals(funcWord))
                return funcFixArgs("bin2Dec");
			if ("DEC2BIN".equals(funcWord))
				return funcFixArgs("dec2Bin");
			if ("INTEGER".equals(funcWord))
				return funcFixArgs("integer");
			if ("INTEGER-PART".equals(funcWord))
				return funcFixArgs("integerPart");
			if ("ABS".equals(funcWord))
				return funcFixArgs("abs");
			if ("ACOS".equals(funcWord))
				return funcFixArgs("acos");
			if ("ASIN".equals(funcWord))
				return funcFixArgs("asin");
			if ("ATAN".equals(funcWord))
				return funcFixArgs("atan");
			if ("COS".equals(funcWord))
				return funcFixArgs("cos");
			if ("SIN".equals(funcWord))
				return funcFixArgs("sin");
			if ("TAN".equals(funcWord))
				return funcFixArgs("tan");
			if ("FACTORIAL".equals(funcWord))
				return funcFixArgs("factorial");
			if ("LOG".equals(funcWord))
				return funcFixArgs("log");
			if ("LOG10".equals(funcWord))
				return funcFixArgs("log10");
			if ("SQRT".equals(funcWord))
				return funcFixArgs("sqrt");
			if ("REM".equals(funcWord))
				return funcFixArgs("rem");
			if ("CURRENT-DATE".equals(funcWord))
				return funcFixArgs("currentDate");
			if ("BYTE-LENGTH".equals(funcWord))
				return funcFixArgs("byteLength");
			// Uses the same Functions.length call as token 553; the operand sits in arguments, so
			// no decimal-point-is-comma value is added.
			if ("LENGTH OF".equals(funcWord))
				return funcFixArgs("length");
			if ("WHEN-COMPILED".equals(funcWord))
				return compileTime;
			// arguments holds a single data name here, so args gives just its code, with no comma,
			// and getAddress() is called on it.
			if ("ADDRESS OF".equals(funcWord))
				return "Factory.getNumLiteral(\"\"+" + args() + ".getAddress(),false)";
			if ("E".equals(funcWord)) 
				return funcFixArgs("e");
			if ("EXP".equals(funcWord))
				return funcFixArgs("exp");
			if ("EXP10".equals(funcWord))
				return funcFixArgs("exp10");
			if ("FRACTION-PART".equals(funcWord))
				return funcFixArgs("fractionPart");
			if ("PI".equals(funcWord))
				return funcFixArgs("pi");
			break;
		}
		}
		return "### " + func + " UNKNOWN FUNCTION";
	}

	/**
	 * Returns the field itself, so callers share the vector that args reads. It is null when the
	 * function read expressions or took no list.
	 */
	public Vector getArgumentList() {
		return arguments;
	}

	boolean notElementary() {
		return false;
	}

	/**
	 * Shares the field in the same way as getArgumentList. It is null when no expression list was
	 * read, and an empty vector for E and PI even when no list follows.
	 */
	public Vector getExpArgList() {
		return expArgs;
	}

	public Token getFunc() {
		return func;
	}

	boolean isNotXOptimizable(boolean onlyX) {
		return true;
	}
}
