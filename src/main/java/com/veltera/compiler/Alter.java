/*
 * Parses an ALTER statement into pairs of an altered paragraph and a new target, reporting a
 * warning or, under some options, an error. check resolves each altered paragraph to its single
 * Goto verb, makes that Goto take a variable target and stops both paragraphs from merging.
 * getCode emits, for each pair, an assignment of the target paragraph's id number to that Goto's
 * alter variable. check must run before getCode, because getCode reads the Goto that check stores.
 */
package com.veltera.compiler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Alter extends Verb implements CobolToken, ErrorsNumbers {
	private final List alterElements;
	
	public Alter(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		// In VCobol mode ALTER requires the -aa option and still warns; otherwise it is an error
		// unless pc is a CobolProgram.
		if (p.getOptions().isVCobol()) {
			if (p.getOptions().getOption("-aa") == null) {
				throw new GeneralErrorException(E_ALTER_DISALLOWED, 4, keyWord, null, error);
			}
			error.print(W_ALTER_BAD_PRACTICE, 2, kw, null);
		} else if (!(pc instanceof CobolProgram)) {
			throw new GeneralErrorException(W_ALTER_BAD_PRACTICE, 4, keyWord, null, error);
		} else {
			error.print(W_ALTER_BAD_PRACTICE, 2, kw, null);
		}
		alterElements = new ArrayList();
		LabelName thingToAlter;
		// Loops until no further label follows; between the two labels a 791 token may appear, and
		// a 644 token may appear followed by an optional 791.
		while ((thingToAlter = LabelName.get(parent, tm, error, pc)) != null) {
			if (tm.getToken().getToknum() != 791) {
				tm.ungetToken();
			}
			if (tm.getToken().getToknum() == 644) {
				if (tm.getToken().getToknum() != 791) {
					tm.ungetToken();
				}
			} else {
				tm.ungetToken();
			}
			LabelName newTarget = LabelName.get(parent, tm, error, pc);
			// A pair without a target is reported under the altered label's name.
			if (newTarget == null) {
				throw new GeneralErrorException(E_INVALID_NAME, 4, 
											keyWord, thingToAlter.toString(), 
											error);
			}
			alterElements.add(new AlterElement(thingToAlter, newTarget));
		}
	}
		
	/**
	 * For each pair, the altered paragraph must hold exactly one verb, a Goto without a depending
	 * part; anything else is an E_INVALID_NAME error naming that paragraph.
	 */
	public void check() throws GeneralErrorException {
		for (Iterator it = alterElements.iterator(); it.hasNext();) {
			AlterElement ae = (AlterElement) it.next();
			
			LabelName thingToAlter = ae.getThingToAlter();
			LabelName newTarget = ae.getNewTarget();
			
			thingToAlter.check(); // questo controlla la validità
			newTarget.check(); // questo controlla la validità
			
			// impedisce il merge dei paragrafi
			thingToAlter.getParagraph().setMergeableWithPreviousParagraph(false);
			newTarget.getParagraph().setMergeableWithPreviousParagraph(false);
			
			// si assicura che il paragrafo alterato abbia un solo verbo
			VerbList verbs = thingToAlter.getParagraph().getBlock().getVerbs();

			if (verbs.getItemNum() != 1) {
				throw new GeneralErrorException(E_INVALID_NAME, 4, 
						keyWord, thingToAlter.getParagraph().getName(), error);
			}
			
			// si assicura che tale verbo sia un "goto"
			Verb v = verbs.getFirst();
			if (v instanceof Goto) {
				ae.theGoto = (Goto)v;
				if (ae.theGoto.getDepending() != null) {
					throw new GeneralErrorException(E_INVALID_NAME,
							4, keyWord, thingToAlter.getParagraph().getName(),
							error);
				}
				ae.theGoto.setVariableTarget();
			} else {
				throw new GeneralErrorException(E_INVALID_NAME, 4, 
						keyWord, thingToAlter.getParagraph().getName(), error);
			}
		}
	}

	public String getCode() {
		StringBuffer result = new StringBuffer();
		boolean debug = tm.getOptionList().getOption("-d") != null;
		
		result.append(parent.getIndent());
		getCodeDebug(result);

		// theGoto is null until check has run, so calling this earlier fails on the first pair.
		for (Iterator it = alterElements.iterator(); it.hasNext();) {
			AlterElement ae = (AlterElement) it.next();
			
			result.append(eol);
			result.append(parent.getIndent());
			result.append(ae.theGoto.getAlterVarName());
			result.append("=");
			result.append(ae.newTarget.getParIdNumber());
			result.append(";");
			
		}
		
		result.append(eol);
		getCodeDebugEnd(result);
		
		return result.toString();
	}
	
	public List getAlterElements() {
		return alterElements;
	}
	
	/**
	 * One altered label paired with its new target; theGoto is filled in by check.
	 */
	public static class AlterElement {
		private final LabelName thingToAlter;
		private final LabelName newTarget;
		private Goto theGoto;

		public AlterElement(LabelName thingToAlter, LabelName newTarget) {
			this.thingToAlter = thingToAlter;
			this.newTarget = newTarget;
		}
		
		public LabelName getThingToAlter() {
			return thingToAlter;
		}

		public LabelName getNewTarget() {
			return newTarget;
		}
		
	}
}
