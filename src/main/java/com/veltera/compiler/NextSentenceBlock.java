/*
 * Emits the opening of a Java labeled block, and its nested End emits the closing brace, so a
 * NextSentence can break out to that label. The block's getCode registers itself as the
 * grandparent's active next sentence, and End's getCode clears it, so the two must be generated in
 * that order.
 */
package com.veltera.compiler;

public class NextSentenceBlock extends Verb implements CobolToken  {

	public static class End extends Verb implements CobolToken,ErrorsNumbers {

		private String name;

		public End(String name,Token kw,Block par, Pcc p,TokenManager t,Errors err) {
			super(kw,par,p,t,err);
			this.name = name;

			}
		public void check()				throws GeneralErrorException{
		}
		public String getCode(){
			StringBuffer Return= new StringBuffer();
			Return.append(parent.getIndent());
			Return.append("} // ").append(name).append(" {end}");
			Return.append(eol);
			getParent().getParent().setActNextSentence(null);
			return Return.toString();
		}
	}

	private final String NAME_PREFIX = "$NextSentence$";

	/**
	 * prog is static and shared by all instances, so names are unique until resetCounters sets it
	 * to 0; the first is $NextSentence$0. The initializer runs before the constructor body, so End
	 * receives the final name.
	 */
	private String name = NAME_PREFIX + prog++;
	private End end;
	private static int prog;
	private boolean alreadyPrinted;

	public NextSentenceBlock(Token kw,Block par, Pcc p,TokenManager t,Errors err) {
		super(kw,par,p,t,err);
		end = new End(name,kw,par,p,t,err);
	}


	@Override
	public void check() throws GeneralErrorException {
		// Empty
	}

	public End getEnd(){
		return end;
	}

	public static void resetCounters() {
		prog = 0;
	}

	public String getName() {
		return name;
	}

	@Override
	public String getCode(){
		// Later calls emit only a marker comment, so the label is opened once.
		if (alreadyPrinted) {
			return "/* next sentence " + name + " */" + eol;
		}
		StringBuffer Return = new StringBuffer();
		// The label is opened only when the block and its End share a deferred method id, since a
		// Java labeled block cannot begin in one generated method and close in another.
		if (getEnd().getDeferredMethodId() == getDeferredMethodId()) {
			Return.append(parent.getIndent());
			Return.append(name).append(": {").append(eol);
		} else {
			Return.append("/* next sentence {start} " + name + " */" + eol);
		}
		getParent().getParent().setActNextSentence(this);
		alreadyPrinted = true;
		return Return.toString();
	}
}
