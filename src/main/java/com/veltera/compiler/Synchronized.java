/*
 * Parses an optional lock object and a nested statement block that must end with END-SYNCHRONIZED,
 * then emits a Java synchronized statement around the block's code. Without a lock object the
 * generated code locks on this, qualified by the root program class when the current program is
 * not the root.
 */
package com.veltera.compiler;

public class Synchronized extends Verb implements CobolToken, ErrorsNumbers {
	private Block syncBlock;
	private VariableName syncVar;

	public Synchronized(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		pc.notSupportedInVCobol();

		Token tk = tm.getToken();
		// Only this token introduces a lock object; anything else is pushed back as the start of
		// the body.
		if (tk.getToknum () == 607) {
			syncVar = VariableName.getAny(tm, error, pc);
			if (syncVar == null) {
				// The token after the failed name is read only to report it.
				tk = tm.getToken();
				throw new UnexpectedTokenException(tk, error);
			}
		} else {
			tm.ungetToken();
		}
		// The body is a child block one nesting level deeper.
		syncBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting + 1);
		if ((tk = tm.getToken()).getToknum() != 447) {
			throw new ExpectedFoundException(tk, error, "'END-SYNCHRONIZED'");
		}
	}

	public void check() throws GeneralErrorException {
	}

	public String getCode() {
		StringBuffer Return = new StringBuffer();
		Return.append(parent.getIndent());
		Return.append("synchronized (");
		if (syncVar != null) {
			Return.append(syncVar.getCode());
		}else{
			// without an explicit object, lock on the root program instance
			Pcc rootPcc = pc.getRoot();
			// Example: a nested program yields synchronized (<root full class name>.this).
			if( rootPcc != pc){
				Return.append(rootPcc.getFullClassName() + ".");
			}
			Return.append("this");
		}
		Return.append(")");
		Return.append(syncBlock.getCode());
		return Return.toString();
	}
}
