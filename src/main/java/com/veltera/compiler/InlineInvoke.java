/*
 * Wraps a method invocation written inline inside an expression so the compiler can treat it as a
 * variable. The public constructor builds an Invoke on the given object with a synthetic "::"
 * keyword token, optionally parses a following As conversion, resolves the result type in
 * preCheck, and reports the expression to a registered invoke notifier. The resolved class in
 * clazz drives the numeric flag, the class name, and the boolean and object-reference answers.
 * getUnivoqueName emits the call's Java text, converted or wrapped when an As is present.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IInlineInvoke;

public class InlineInvoke extends VariableDeclaration implements IInlineInvoke {
	private Invoke inlInvoke;
	private VariableName obj;
	private MyClass clazz;
	private As oas;
	private Token lastToken;

	/**
	 * Sets the base fields directly so the item has no parent and no dimensions; only the public
	 * constructor calls this.
	 */
	private InlineInvoke(Pcc pr, Token n, TokenManager t) {
		super(pr, n, t);
		pc = pr;
		parent = null;
		name = n;
		level = 77;
		dimension = 0;
	}

	public InlineInvoke(VariableName o, Block blk, Pcc pr, Token tk,
			TokenManager t, Errors err) throws EndOfProgramException,
			GeneralErrorException {
		this(pr, tk, t);
		obj = o;
		error = err;
		// The synthetic "::" token copies the line, offset and file of the current token, so
		// errors raised by the Invoke point at the call's position.
		Token kw = new Token(540, "::", tk.getFLN(), tk
				.getOffset(), tk.getFileName());
		kw.setFileIndex(tk.getFileIndex());
		inlInvoke = new Invoke(obj, kw, blk, pc, t, err);
		// Token 280 starts an As clause, which is parsed with the same synthetic keyword; any
		// other token is pushed back for the caller.
		if ((tk = tm.getToken()).getToknum() == 280) {
			oas = new As(kw, blk, pr, t, err, null);
		} else {
			tm.ungetToken();
		}
		// preCheck has to run after oas is set, because it compares the invoke type with the As
		// type.
		preCheck();
		checkInvokeNotifier();
	}

	private void checkInvokeNotifier() throws GeneralErrorException,
			EndOfProgramException {
		if (Pcc.getInvokeNotifier() != null) {
			// Stepping back one token and reading it again leaves the token manager where it was,
			// while lastToken holds the last token of the expression; a false answer from the
			// notifier ends compilation.
			tm.ungetToken();
			lastToken = tm.getToken();
			if (!Pcc.getInvokeNotifier().foundInlineInvoke(this)) {
				throw new EndOfProgramException();
			}
		}
	}

	@Override
	public Token getLastToken() {
		return lastToken;
	}

	public void preCheck() throws GeneralErrorException {
		// The invoke type is resolved first and then narrowed to the As type. Two primitives are
		// compatible unless exactly one is boolean, so int as long passes but int as boolean
		// raises E_INVALID_ARGUMENTS. Other types must pass isAssignableFrom(asClazz, false). A
		// null invoke type leaves everything unset so that check can try again.
		clazz = inlInvoke.getType();
		if (oas != null && clazz != null) {
			MyClass asClazz = oas.getType();
			if (asClazz == null) {
				throw new MissingClassException(oas.as, oas.keyWord, error);
			} else if (clazz.isPrimitive() && asClazz.isPrimitive()) {
				// each 'primitive' except boolean, can be converted
				// into another without any problems
				if (clazz.isAssignableFrom(boolean.class) != asClazz
						.isAssignableFrom(boolean.class)) {
					throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4,
							inlInvoke.keyWord, asClazz.toString(), error);
				}
				// clazz must hold the As type before isBoolean runs, since isBoolean reads clazz.
				clazz = asClazz;
				if (!isBoolean()) {
					setNumeric(true);
				}
			} else if (!clazz.isAssignableFrom(asClazz, false)) {
				throw new GeneralErrorException(E_INVALID_ARGUMENTS, 4,
						inlInvoke.keyWord, asClazz.toString(), error);
			}
			clazz = asClazz;
		}
		if (clazz != null) {
			// A NumericVar type marks the item numeric; any other type except PicX records its
			// class name.
			if (clazz.isAssignableTo(Pcc.TYPES_PACKAGE + ".NumericVar")) {
				setNumeric(true);
			} else if (!clazz.isAssignableTo(Pcc.TYPES_PACKAGE + ".PicX")) {
				setClassName(clazz.getName());
			}
		}
	}

	@Override
	boolean notElementary() {
		return false;
	}

	@Override
	public boolean isField() {
		return inlInvoke.isField();
	}

	@Override
	public void check() throws GeneralErrorException {
		// A null clazz means the earlier preCheck found no type, so it is retried now.
		if (clazz == null) {
			preCheck();
		}
		inlInvoke.check();
	}

	@Override
	public Invoke getInvoke() {
		return inlInvoke;
	}

	@Override
	public String getTypeName() {
		// getTypeName, isObjectReference and isBoolean all dereference clazz, so they need a
		// resolved type.
		return clazz.getName();
	}

	@Override
	public boolean isObjectReference() {
		return !clazz.velteRaVar() && !clazz.isPrimitive();
	}

	public boolean isBoolean() {
		return clazz.isClass(boolean.class);
	}

	@Override
	public String getUnivoqueName() {
		int s;
		// Without As, the invoke code stands alone. A velteRa var converted to a primitive or
		// String becomes the call followed by ".to", the As name and "()". Every other case,
		// including a type lookup that throws, becomes the As code and the call inside
		// parentheses.
		if (oas == null) {
			return inlInvoke.getCode();
		} else {
			try {
				MyClass clazz = inlInvoke.getType();
				s = clazz.velteRaVar() && oas.isPrimitiveOrString() ? 2 : 1;
				if (s == 2)
					return inlInvoke.getCode() + ".to" + oas.as + "()";
			} catch (GeneralErrorException e) {
			}
			return "(" + oas.getCode() + inlInvoke.getCode() + ")";
		}
	}

	@Override
	public String toString() {
		return super.toString() + "::" + inlInvoke;
	}
}
