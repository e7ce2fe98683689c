/*
 * Parses the repository entries that follow a 10006 token and records each as an object
 * VariableDeclaration. Class entries (324 or 536) and property entries (651) have the same shape:
 * an internal word, then optionally token 280 and a literal giving the external name; otherwise
 * the word doubles as the external name. Parsing stops at a second 10006, which is consumed, or at
 * any other token, which is pushed back for the caller.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IRepository;

public class Repository
implements CobolToken, ErrorsNumbers, IRepository {
	TokenManager tm;
	Errors error;
	VariableDeclarationList allClasses = new VariableDeclarationList ();
	VariableDeclarationList allProperties = new VariableDeclarationList ();
	
	private Token firstToken;
	
	public Repository (Pcc pc, TokenManager tm, Errors error, Token firstToken)
	throws GeneralErrorException, EndOfProgramException {
		this.firstToken = firstToken;
		this.error = error;
		this.tm = tm;
		Token tk;
		if ((tk = tm.getToken ()).getToknum () != 10006)
			throw new UnexpectedTokenException (tk, error);
		for (;;)
			switch ((tk = tm.getToken ()).getToknum ()) {
			case 324:
			case 536:
				if ((tk = tm.getToken ()).getToknum () != USER_DEFINED_WORD)
					throw new SyntaxErrorException (tk, tk.getWord(), error);
				Token intClassName = tk;
				String extClassName;
				if ((tk = tm.getToken ()).getToknum () == 280) {
					if ((tk = tm.getToken ()).getToknum () != TK_ALPHALITERAL)
						throw new SyntaxErrorException (tk, tk.getWord(), error);
					extClassName = tk.getCode ();
				} else {
					tm.ungetToken ();
					extClassName = intClassName.getWord();
				}
				// These two runtime classes need Pcc.checkEIS to pass before they can be declared.
				if ("com.veltera.rts.HTTPClient".equals(extClassName) ||
					"com.veltera.rts.HTTPHandler".equals(extClassName)) {
					Pcc.checkEIS(tk, error, false);
				}
				try {
					// A missing class surfaces as MissingClassException, and the entry is not
					// registered.
					pc.existsClass (extClassName);
				} catch (ClassNotFoundException e) {
					throw new MissingClassException (e, tk, error);
				}
				VariableDeclaration vd = VariableDeclaration.getObject(pc,
						intClassName, tm, extClassName, true);
				pc.loadVariable (vd);
				allClasses.addItem (vd);
				continue;
			case 651:				
				if ((tk = tm.getToken ()).getToknum () != USER_DEFINED_WORD)
					throw new SyntaxErrorException (tk, tk.getWord(), error);
				intClassName = tk;
				if ((tk = tm.getToken ()).getToknum () == 280) {
					if ((tk = tm.getToken ()).getToknum () != TK_ALPHALITERAL)
						throw new SyntaxErrorException (tk, tk.getWord(), error);
					extClassName = tk.getCode ();
				} else {
					tm.ungetToken ();
					extClassName = intClassName.getWord();
				}
				// Properties are built like classes but get efdType 0, and they are only listed,
				// never loaded into pc.
				vd = VariableDeclaration.getObject(pc,
						intClassName, tm, extClassName, true);
				vd.efdType = 0;
				allProperties.addItem (vd);
				continue;
			case 10006:
				return;
			default:
				tm.ungetToken ();
				return;
			}
	}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IRepository#getAllClasses()
 */
public VariableDeclarationList getAllClasses() {
	return allClasses;
}

/* (non-Javadoc)
 * @see com.veltera.interfaces.compiler.IRepository#getFirstToken()
 */
public Token getFirstToken() {
	return firstToken;
}

public VariableDeclarationList getAllProperties() {
	return allProperties;
}
}
