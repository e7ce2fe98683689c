/*
 * Handles a RAISE statement: it names an exception object, checks that the object is a non-factory
 * Throwable, and emits a Java throw statement for it.
 */
package com.veltera.compiler;

public class Raise extends Verb implements CobolToken, ErrorsNumbers {
	/**
	 * Built by the field initializer, which runs after the Verb constructor has set the inherited
	 * tm, error, parent and pc.
	 */
	private VariableName exception=VariableName.getObject(tm,error,parent,pc);

	public Raise(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
	}
	
	@Override
	public void check() throws GeneralErrorException {
		if(exception==null) {
			throw new GeneralErrorException(E_IDENTIFIER_EXPECTED, 4, keyWord, "", error);
		} else if(!exception.getType().isAssignableTo(Throwable.class) || exception.getVarDecl().isFactory) {
			throw new GeneralErrorException(E_TYPE_CLASH, 4, keyWord, exception.getType().getName(), error);
		}
	}
	
	@Override
	public String getCode() {
		StringBuffer sb = new StringBuffer();
		getCodeDebug(sb);
		// The if (true) wrapper keeps the Java compiler from rejecting any statements generated
		// after it as unreachable.
		sb.append(parent.getIndent()).append("if (true) throw ").append(exception.getCode()).append(";").append(eol);
		getCodeDebugEnd(sb);
		return sb.toString();
	}
}
