/*
 * Produces the Java source of one int-returning method that holds part of a paragraph's generated
 * code, together with the statements that call it and act on its result. setVerbs or setEvaluate
 * must run first, because getCode and getCallCode both read what they store. When getCode reaches
 * a verb with a higher deferred-method id, it fills that block from the parent Paragraph, queues
 * it on deferredBlockList and ends with a call to it, so a long paragraph becomes a chain of
 * methods. The call code turns the callee's result back into break, continue, return or
 * next-sentence jumps.
 */
package com.veltera.compiler;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Vector;

public class DeferredBlock {
	static final String eol = CobolToken.eol;

	private String 					name;
	private VerbList 				verbs;
	/**
	 * When set, this block holds the EVALUATE cases from object startIndex onward; it takes
	 * precedence over verbs, since every method tests evaluate first.
	 */
	private Evaluate 				evaluate;
	/**
	 * With 0, evaluate writes itself and one boolean is passed per subject that has a boolVar;
	 * with 1, evaluateVar is passed as an int and switched on; any other value passes it as a
	 * String, and 3 also sets a flag for writeCases.
	 */
	private int 					evaluateOptimCode;
	private String 					evaluateVar;
	private java.util.Set 				evaluateLabels;
	/**
	 * Indexes verbs or the evaluate's object set; the deferred-method id of that entry is the id
	 * of this whole method.
	 */
	private int 					startIndex;
	private boolean 				modStatic;
	private boolean 				modPrivate;
	private Paragraph				parent;
	private boolean 				alreadyPrinted;

	public DeferredBlock(String name, boolean modStatic, boolean modPrivate,
			Paragraph parent) {
		super();
		this.name = name;
		this.modStatic = modStatic;
		this.modPrivate = modPrivate;
		this.parent = parent;
	}
	public void setEvaluate(Evaluate evaluate, int startIndex) {
		setEvaluate(evaluate, startIndex, 0, null, null);
	}
	public void setEvaluate(Evaluate evaluate, int startIndex, int optCode, String evaluateVar, java.util.Set labels) {
		this.evaluate = evaluate;
		this.startIndex = startIndex;
		this.evaluateOptimCode = optCode;
		this.evaluateVar = evaluateVar;
		this.evaluateLabels = labels;
	}

	/**
	 * Clearing evaluate makes the verbs path win even if setEvaluate ran earlier on this block.
	 */
	public void setVerbs(VerbList verbs, int startIndex) {
		this.verbs = verbs;
		this.evaluate = null;
		this.startIndex = startIndex;
	}

	public boolean isAlreadyPrinted() {
		return alreadyPrinted;
	}
	public void setAlreadyPrinted(boolean alreadyPrinted) {
		this.alreadyPrinted = alreadyPrinted;
	}
	/**
	 * Reports only whether verbs were set, so a block set up through setEvaluate alone still
	 * reports false.
	 */
	public boolean isInitialized() {
		return verbs != null;
	}
	public String getCode() {
		StringBuffer result = new StringBuffer();
		
		result.append("   ");
		if (modStatic) {
			result.append("static ");
		}
		if (modPrivate) {
			result.append("private ");
		}
		result.append("int ");
		
		result.append(name);
		result.append(" (");
		
		NextSentenceBlock nsb = parent.getActNextSentence();
		Block parentBlock;
		Verb parentVerb;
		int deferredMethodId;
		// An evaluate block has no parentBlock and starts the outward walk at the evaluate itself;
		// a verbs block starts at the verb that owns its block.
		if (evaluate != null) {
			parentBlock = null;
			parentVerb = evaluate;
			deferredMethodId = evaluate.getObjectSet().getAt(startIndex).getDeferredMethodId();
		} else {
			parentBlock = verbs.getFirst().getParent();
			
			parentVerb = parentBlock.getParentVerb();
			
			deferredMethodId = verbs.getAt(startIndex).getDeferredMethodId();
		}
		StringBuffer args = new StringBuffer();
		
		// Parameters are added in the same order in which getCallCode builds its arguments
		// (breakNS, evaluate variables, caught exception); changing one side alone breaks the
		// generated call.
		if (nsb != null && nsb.getEnd().getDeferredMethodId() == deferredMethodId) {
			args.append("boolean breakNS");
		}
		
		if (evaluate != null) {
			if (evaluateOptimCode == 0) {
				VerbList evSbjs = evaluate.getSubjectSet();
				for (Verb sbj = evSbjs.getFirst(); sbj != null; sbj = evSbjs.getNext()) {
					if (((EvaluateSuObject)sbj).boolVar != null) {
						if (args.length() > 0) {
							args.append(',');
						}
						args.append("boolean " + ((EvaluateSuObject)sbj).boolVar);
					}
				}
			} else {
				if (args.length() > 0) {
					args.append(',');
				}
				if (evaluateOptimCode == 1) {
					args.append("int ");
				} else {
					args.append("String ");
				}
				args.append(evaluateVar);
			}
		}
		if (parentBlock instanceof BlockException) {
			if (args.length() > 0) {
				args.append(',');
			}
			args.append(((BlockException)parentBlock).excpt.getName() + " " + parentBlock.getParentExceptName());
		}
		result.append(args);
		result.append(")");
		
		// LinkedHashSet drops repeats and keeps first-seen order: raising X plus an enclosing try
		// that catches X with a default handler gives "throws
		// X,java.lang.Exception,GotoException".
		LinkedHashSet throwList = new LinkedHashSet();
		if (parent.procedure.raising != null) {
			for (VariableName vn = parent.procedure.raising.getFirst(); vn != null; vn = parent.procedure.raising.getNext()) {
				throwList.add(vn.getType().getName());
			}
		}
		
		Block blk = parentBlock;
		Verb v;
		// For each enclosing Try whose protected block, not a handler, contains this code, its
		// catch types go into the throws clause, because the moved code still lies inside that
		// try.
		for (v = parentVerb; v != null; v = blk.getParentVerb()) {
			Try tr;
			if (v instanceof Try && (tr = (Try)v).getTryBlock() == blk) {
				Vector catchClasses = tr.getCatchClasses();
				for (int i = 0; i < catchClasses.size(); i++) {
					VariableName vn = (VariableName)catchClasses.elementAt(i);
					throwList.add(vn.getType().getName());
				}
				if (tr.hasDefaultException()) {
					throwList.add("java.lang.Exception");
				}
			}
			
			blk = v.getParent();
		}
		// Always added, which also keeps the set non-empty for the first it.next() below.
		throwList.add("GotoException");
		
		Iterator it = throwList.iterator();
		result.append(" throws " + it.next());
		while (it.hasNext()) {
			result.append("," + it.next());
		}
		
		result.append(" {");
		result.append(eol);

		// When the active next sentence ends in this method, the body opens a block with that
		// label, and a call with breakNS true breaks straight out of it; getCallCode passes true
		// from its -3 branch and false otherwise.
		if (nsb != null && nsb.getEnd().getDeferredMethodId() == deferredMethodId) {
			result.append("      " + parent.getActNextSentence().getName() + ": {").append(eol);
			result.append("         if (breakNS) {").append(eol);
			result.append("            break " + nsb.getName() + ";").append(eol);
			result.append("         }").append(eol);
		}
		
		boolean printReturn = true;
		if (evaluate != null) {
			evaluate.setDeferredMethodId(deferredMethodId);
			if (evaluateOptimCode == 0) {
				evaluate.getCode(result, startIndex);
			} else {
				result.append("      switch(");
				result.append(evaluateVar);
				result.append(") {");
				result.append(eol);
				result.append(evaluate.getParent().getIndent());
				boolean emptyBlock = false;
				VerbList obs = evaluate.getObjectSet();
				// emptyBlock describes the object just before startIndex: true when that object
				// has a block and the block is empty; at index 0 it stays false.
				if (startIndex > 0) {
					EvaluateSuObject ob = (EvaluateSuObject)obs.getAt(startIndex - 1);
					emptyBlock = ob.getBlock() != null && ob.getBlock().isEmpty();
				}
				evaluate.writeCases(result, evaluateOptimCode == 3, startIndex, evaluateVar, emptyBlock, true, evaluateLabels);
				result.append("      }");
				result.append(eol);
			}
		} else {
			// Verbs are copied inline until one belongs to a later method; that block is then
			// filled from the same list at this index, queued and called, and its call code
			// supplies the return. NextSentenceBlock verbs with a higher id are still written
			// inline.
			for (int index = startIndex; index < verbs.getItemNum(); index++) {
				v = verbs.getAt(index);
				if (v.getDeferredMethodId() > deferredMethodId) {
					if (!(v instanceof NextSentenceBlock)) {
						DeferredBlock db = parent.getDeferredBlock(v.getDeferredMethodId());
						db.setVerbs(verbs, index);
						parent.deferredBlockList.add(db);
						result.append(db.getCallCode(deferredMethodId) + eol);
						printReturn = false;
						break;
					}
					result.append(v.getCode());
				} else {
					setNextSentenceDeferredMethodName(v, parent, deferredMethodId);
					result.append(v.getCode());
				}
			}
		}
		if (printReturn) {
			result.append("      return 0;");
			result.append(eol);
		}
		
		result.append("   }");
		result.append(eol);

		return result.toString();
	}
	
	public String getCallCode(int callerDeferredMethodId) {
		return getCallCode(callerDeferredMethodId, false, false);
	}
	/**
	 * Stores the callee's result in a fresh ret$ variable. -1 and -2 become break and continue of
	 * the enclosing perform, -3 becomes a next-sentence jump, -4 becomes return 0 in the method
	 * with id 0, and other results are returned upward.
	 */
	public String getCallCode(int callerDeferredMethodId, boolean debug, boolean withExitCode) {
		StringBuffer result = new StringBuffer();

		Block parentBlock;
		Verb pv;
		int blockDeferredMethodId;
		if (evaluate != null) {
			parentBlock = null;
			pv = evaluate;
			blockDeferredMethodId = evaluate.getObjectSet().getAt(startIndex).getDeferredMethodId();
		} else {
			parentBlock = verbs.getFirst().getParent();
			pv = parentBlock.getParentVerb();
			blockDeferredMethodId = verbs.getAt(startIndex).getDeferredMethodId();
		}
		NextSentenceBlock nsb = parent.getActNextSentence();
		String varname = "ret$" + Verb.getUniqueId();
		result.append("         int " + varname + " = " + name + "(");
		StringBuffer args = new StringBuffer();
		
		if (nsb != null && nsb.getEnd().getDeferredMethodId() == blockDeferredMethodId) {
			args.append("false");
		}
		
		if (evaluate != null) {
			if (evaluateOptimCode == 0) {
				VerbList evSbjs = evaluate.getSubjectSet();
				for (Verb sbj = evSbjs.getFirst(); sbj != null; sbj = evSbjs.getNext()) {
					if (((EvaluateSuObject)sbj).boolVar != null) {
						if (args.length() > 0) {
							args.append(',');
						}
						args.append(((EvaluateSuObject)sbj).boolVar);
					}
				}
			} else {
				if (args.length() > 0) {
					args.append(',');
				}
				args.append(evaluateVar);
			}
		}
		if (parentBlock != null && parentBlock.isExceptionBlock()) {
			if (args.length() > 0) {
				args.append(',');
			}
			args.append(parentBlock.getParentExceptName());
		}
		result.append(args);
		result.append(");").append(eol);
		// If the next sentence ends in the caller or in an earlier method, -3 is checked first:
		// break its label when it ends here, otherwise return -3 to an outer method. The other
		// checks sit in the else block that is closed at the end.
		if (nsb != null && nsb.getEnd().getDeferredMethodId() <= callerDeferredMethodId) {
			result.append("         if (" + varname + " == -3) {" + eol);
			if (nsb.getEnd().getDeferredMethodId() == callerDeferredMethodId) {
				result.append("            break " + nsb.getName() + ";" + eol);
			} else {
				result.append("            return " + varname + ";").append(eol);
			}
			result.append("         } else {" + eol);
		}
		
		// The owning verb's code is in the caller, so jumps can be resolved locally by looking for
		// the nearest enclosing Perform (id -1 if there is none).
		if (pv != null && pv.getDeferredMethodId() == callerDeferredMethodId) {
			Verb parentVerb;
			for (parentVerb = pv; 
			     parentVerb != null && !(parentVerb instanceof Perform); 
			     parentVerb = parentVerb.getParent().getParentVerb()) {
				    ;
			}
			int performDeferredMethodId;
			if (parentVerb != null) {
				performDeferredMethodId = parentVerb.getDeferredMethodId();
			} else {
				performDeferredMethodId = -1;
			}
			
			String elseWord = "";
			// e.g. caller and perform both with id 2 and perform label L give "if (r == -1) break
			// L; else if (r == -2) continue L;", while a perform in an outer method gets "return
			// r;" in both branches.
			if (performDeferredMethodId >= 0) {
				String s = parent.getActPerf();
				String label;
				if (s == null) {
					label = "";
				} else {
					label = " " +  s;
				}
				
				result.append("      if (" + varname + " == -1)")
					.append(eol);
				if (performDeferredMethodId == callerDeferredMethodId) {
					result.append("         break" + label + ";").append(eol);
				} else {
					result.append("         return " + varname + ";").append(eol);				
				}
				result.append("      else if (" + varname + " == -2)")
					.append(eol);
				if (performDeferredMethodId == callerDeferredMethodId) {
					result.append("         continue" + label + ";").append(eol);
				} else {
					result.append("         return " + varname + ";").append(eol);				
				}
				elseWord = "else ";
			}

			if (callerDeferredMethodId == 0) {
				result.append("      " + elseWord + "if (" + varname + " == -4)")
					.append(eol);
				result.append("         return 0;").append(eol);
				elseWord = "else ";
			}
			
			// A next sentence that ends in a later method is reached by calling that method with
			// breakNS true and returning its result.
			if (nsb != null && nsb.getEnd().getDeferredMethodId() > callerDeferredMethodId) {
				result.append("      " + elseWord + "if (" + varname + " == -3)")
					.append(eol);
				result.append("         return " + parent.getDeferredBlock(nsb.getEnd().getDeferredMethodId()).getName() + "(true);").append(eol);
				elseWord = "else ";
			}

			result.append("      " + elseWord + "if (" + varname + " != 0)").append(eol);
			result.append("         return " + varname + ";").append(eol);
		} else {
			String rc = varname;
			// At id 0 a -4 result becomes 0, so rc reads "r != -4 ? r : 0".
			if (callerDeferredMethodId == 0) {
				rc += " != -4 ? " + varname + " : 0";
			}
			if (pv == null) {
				if (debug || withExitCode) {
					if (withExitCode) {
						result.append("      if (" + varname + " == -4)")
							.append(eol);
						result.append("         return 0;").append(eol);
						result.append("      else if (" + varname + " != 0)").append(eol);
						result.append("         return " + varname + ";").append(eol);
					}
					if (debug) {
						result.append("      if (" + varname + " != -4" + 
								" && " + varname + " <= 0)").append(eol);
						result.append("      ");
						Paragraph.getDebugExitCode(result);
						result.append(eol);
					}
					if (withExitCode) {
						parent.getExitCode(result, varname);
					} else if (callerDeferredMethodId == 0) {
						result.append("         return " + rc + ";").append(eol);
						result.append("      }").append(eol);
					}
				} else {
					result.append("         return " + rc + ";").append(eol);
					if (callerDeferredMethodId == 0) {
						result.append("      }").append(eol);
					}
				}
			} else {
				// The owning verb lies in another method, so the result is returned unchanged for
				// that method to handle.
				result.append("         return " + rc + ";").append(eol);
			}
		}
		
		if (nsb != null && nsb.getEnd().getDeferredMethodId() <= callerDeferredMethodId) {
			result.append("         }" + eol);
		}
		
		return result.toString();
	}
	public String getName() {
		return name;
	}
	public String toString() {
		return name;
	}

	/**
	 * If the NEXT SENTENCE of an If or Search ends in a later method, it records that method's
	 * name, when the paragraph has such a block. If it ends in an earlier method, the jump is
	 * marked as leaving the current one, and ending in this same method needs neither.
	 */
	public static void setNextSentenceDeferredMethodName(Verb v, 
			Paragraph parent, int deferredMethodId) {
		NextSentence ns;
		if (v instanceof If) {
			ns = ((If)v).getNextSentence();
		} else if (v instanceof Search) {
			ns = ((Search)v).getNextSentence();
		} else {
			ns = null;
		}
		if (ns != null) {
			int nsEndId = ns.getNextSentenceBlock().getEnd().getDeferredMethodId();
			if (nsEndId > deferredMethodId) {
				DeferredBlock df = parent.getDeferredBlock(nsEndId);
				if (df != null) {
					ns.setDeferredMethodName(df.getName());
				}
			} else if (nsEndId < deferredMethodId) {
				ns.setExitFromDeferredMethod(true);
			}
		}
	}
}
