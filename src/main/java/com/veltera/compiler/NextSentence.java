/*
 * Generates Java for a NEXT SENTENCE statement. On construction it takes the matching
 * NextSentenceBlock from its parent and marks the grandparent as containing one. getCode emits a
 * jump that is always taken, and its form depends on setters called beforehand: a return into the
 * deferred method, a return of -3, or otherwise a labeled break out of the block.
 */
package com.veltera.compiler;

public class NextSentence extends Verb implements CobolToken,ErrorsNumbers{
	private NextSentenceBlock nsb;
	private String deferredMethodName;
	private boolean exitFromDeferredMethod;

	public NextSentence(Token kw,Block par, Pcc p,TokenManager t,Errors err) {
		super(kw,par,p,t,err);
		nsb=par.getNextSentenceBlock(kw);
		getParent().getParent().setHasNextSentence();
	}

	public void check()				throws GeneralErrorException{
	}
	public String getCode(){
		StringBuffer Return= new StringBuffer();
		getCodeDebug(Return);
		Return.append(eol);
		// Guarding the jump with if (true) keeps the generated Java statements after it reachable,
		// which the Java compiler would otherwise reject.
		Return.append(parent.getIndent()).append("   ")
			.append("if (true) ");
		// A deferred method name takes priority over exitFromDeferredMethod; with neither set the
		// output is like "if (true) break $NextSentence$0;".
		String defMethodName = getDeferredMethodName();
		if (defMethodName != null) {
			Return.append("return ").append(defMethodName).append("(true)");
		} else if (exitFromDeferredMethod) {
			Return.append("return -3");
		} else {
			Return.append("break ").append(nsb.getName());
		}
		Return.append(";").append(eol);
		getCodeDebugEnd(Return);
		return Return.toString();
	}
	public NextSentenceBlock getNextSentenceBlock() {
		return nsb;
	}

	public String getDeferredMethodName() {
		return deferredMethodName;
	}

	public void setDeferredMethodName(String deferredMethodName) {
		this.deferredMethodName = deferredMethodName;
	}

	public boolean isExitFromDeferredMethod() {
		return exitFromDeferredMethod;
	}

	public void setExitFromDeferredMethod(boolean exitFromDeferredMethod) {
		this.exitFromDeferredMethod = exitFromDeferredMethod;
	}
}
