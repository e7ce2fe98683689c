/*
 * Verb that closes a try statement. check raises E_EXCPT_NOT_RAISED for the first collected
 * exception block that catches a checked exception nothing raised; getCode emits no text.
 */
package com.veltera.compiler;

import java.util.Vector;

public class EndTry
	extends Verb
	implements CobolToken, ErrorsNumbers {
	/**
	 * BlockException entries for the catch blocks of this try, supplied by the caller.
	 */
	private Vector excptBlocks;

	public EndTry(
		Token kw,
		Block par,
		Pcc p,
		TokenManager t,
		Errors err, 
		Vector be)
		throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		excptBlocks = be;
	}

	public void check() throws GeneralErrorException {
		/* a caught checked exception must be raised by something in the try block */
		for(int i=0; i<excptBlocks.size();i++) {
			BlockException be = (BlockException)excptBlocks.elementAt(i);
			if( ! be.excpt.isAssignableTo(RuntimeException.class) && !be.excpt.isAssignableTo(Error.class) &&
					!be.excpt.isAssignableFrom(Exception.class) && !be.someoneRaises) {
				throw new GeneralErrorException(E_EXCPT_NOT_RAISED, 4, keyWord, be.excpt.getName(), error);
		}
		}
	}

	public String getCode() {
		return "";
	}
}
