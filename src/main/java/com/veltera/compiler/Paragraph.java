/*
 * Parses one paragraph or section header from the token stream, parses its body into a Block, and
 * later writes it out as a Java method that returns int. The first constructor reads the header
 * tokens and the -sns= limit before the body is parsed. getCode, called afterwards, uses
 * ParagraphCodeAnalyzer to split a long body into deferred methods registered in
 * deferredBlocksMap, then appends the body, the exit code and any queued deferred blocks. Setters
 * such as setHasGoto, enterLoop and setActPerf hold per-paragraph state for other code to read.
 * The static globProg counter is shared by all instances and numbers duplicate-named paragraphs
 * until resetCounters is called.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IParagraph;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

public class Paragraph
	implements CobolToken, ErrorsNumbers, IParagraph
{
    /**
     * Prefix that getJavaName puts on paragraphs inside declaratives.
     */
    private static final String DECL_PREF = "declarative$";
    /**
     * Deferred method descriptions keyed by block id from ParagraphCodeAnalyzer; putDeferredBlock
     * fills it during getCode and clearDeferredBlocks empties it.
     */
    private Map deferredBlocksMap = new HashMap();
    /**
     * Deferred blocks waiting to be written; getCode appends each one after the paragraph method
     * and removes it, so the list is empty when getCode returns.
     */
    protected LinkedList deferredBlockList = new LinkedList();
	/**
	 * Shared by all Paragraph instances: the last suffix given to a duplicate-named paragraph;
	 * resetCounters sets it back to 0.
	 */
	private static int globProg;
	private TokenManager tm;
	private Errors error;
	private Token name;
	private int idNumber;
	private boolean isInDeclaratives;
	private Block paragraphBlock;
	private Pcc pc;
	/**
	 * Nesting depths kept by enterLoop and exitLoop; the calls must pair so the counts return to
	 * zero.
	 */
	private int loopCount;
	private int threadCount;
	private boolean isNameDup;
	/**
	 * Suffix taken from globProg, set only when the first constructor sees a duplicate name;
	 * getJavaName appends it after "$".
	 */
	private int prog;
	/**
	 * Maximum number of counted verbs per generated method, taken from -sns=; 0 means no
	 * splitting, and only the first constructor sets it.
	 */
	private int maxParLines=0;
	final boolean isSection;
	protected ProcedureDivision procedure;
	private Section section;
	private boolean hasGoto;
	private boolean hasExitSect;
	/**
	 * Stays true until setHasGoto records a jump to anything other than the next-numbered
	 * paragraph; no code here sets it back to true.
	 */
	private boolean goOnlyNextPar = true;
	private String actPerf = "";
	private NextSentenceBlock actNextSentence;
	
	private boolean mergeableWithNextParagraph = true;
	private boolean mergeableWithPreviousParagraph = true;
	
	private boolean finallyRequired;
	private boolean hasNextSentence;
	
	/**
	 * For subclasses: leaves every reference null and marks the paragraph as not a section.
	 */
	protected Paragraph() {
		isSection = false;
	}
	
	/**
	 * Expects the token manager to sit just after the name token n, and reads the header, the
	 * limit and then the body in that order. pc.inDeclaratives is sampled once, here.
	 */
	public Paragraph(Pcc p, 
					 Token n, 
					 TokenManager t, 
					 Errors err, 
					 boolean isdup,
					 ProcedureDivision pd
					 )
		throws GeneralErrorException, EndOfProgramException 
    {
		this.procedure = pd;
		error = err;
		tm = t;
		pc = p;
		name = n;
		isInDeclaratives = pc.inDeclaratives;
		isNameDup = isdup;


		if (isNameDup) {
			prog = ++globProg;
		}

		Token tk;
		// section header
		if ((tk = tm.getToken()).getToknum() == 702) {
			// A header token numbered 702 makes this a section; one TK_INTEGER after it is skipped
			// before the terminator check.
			isSection = true;
			if ((tk = tm.getToken()).getToknum() == TK_INTEGER)
				tk = tm.getToken();
		}
		else {
			isSection = false;
		}			

		// Any token other than 10006 is reported as E_ASSUMED_PARAGRAPH against the name and
		// pushed back, so the body parse starts with it.
		if (tk.getToknum() != 10006) {
			error.print(E_ASSUMED_PARAGRAPH, 3, n, n.getWord());
			tm.ungetToken();
		}
		setParagraphCodeLimit();
		init();
	}

	private void init() throws GeneralErrorException,EndOfProgramException 
    {
        // The procedure division's raising clause is handed to the block before parse(0), and the
        // block is flagged as a paragraph block only after parsing returns.
        paragraphBlock = new Block(this, null, pc, tm, error);
        paragraphBlock.setRaising(this.procedure.raising);
        paragraphBlock.parse(0);
        paragraphBlock.setParagraphBlock(true);
    }
	
	/**
	 * Builds a paragraph without reading any header tokens: not in declaratives, not a section,
	 * not a duplicate, and with no -sns= limit, so getCode never splits its body.
	 */
	public Paragraph(Pcc p, 
			 Token n, 
			 TokenManager t, 
			 Errors err,
			 ProcedureDivision pd
			)
		throws GeneralErrorException, EndOfProgramException 
	{
		this.procedure = pd;
		error = err;
		tm = t;
		pc = p;
		name = n;
		isInDeclaratives = false;
		isSection = false;
		isNameDup = false;
		init();
	}

	public static void resetCounters() {
		globProg = 0;
	}

	public void setIdNumber(int i) {
		idNumber = i;
	}

	public int getIdNumber() {
		return idNumber;
	}
	
	public Token getNameToken() {
		return name;
	}

	public String getName() {
		return name.getWord();
	}

	/**
	 * A leading digit gets "_" and hyphens become underscores. For example, a duplicate 100-INIT
	 * with prog 2 gives "_100_INIT$2" outside declaratives and "declarative$100_INIT$2" inside
	 * them, because the digit rule is not applied there.
	 */
	public String getJavaName() {
		String result;
		if (isInDeclaratives)
			result = DECL_PREF + name.getWord().replace('-', '_');
		else if (Character.isDigit(name.getWord().charAt(0)))
			result = "_" + name.getWord().replace('-', '_');
		else
			result = name.getWord().replace('-', '_');
		if (isNameDup)
			result += "$" + prog;
		return result;
	}

	public void check() throws GeneralErrorException {
		paragraphBlock.check();
	}

	/**
	 * Uses the same modifiers as the header written by getCode: static for a factory that is not a
	 * CobolMethod, and private unless the split flag is set. A second call with the same id
	 * replaces the earlier entry.
	 */
	public void putDeferredBlock(int id, String name) {
	    boolean modStatic = pc.isFactory() && !(pc instanceof CobolMethod);
	    boolean modPrivate = !pc.getSplitFlag();
	    deferredBlocksMap.put(new Integer(id),
	            new DeferredBlock(name, modStatic, modPrivate,this));
	} 
	
	public DeferredBlock getDeferredBlock(int id) {
	    return (DeferredBlock)deferredBlocksMap.get(new Integer(id));
	}

	public void clearDeferredBlocks() {
	    deferredBlocksMap.clear();
	    deferredBlockList.clear();
	} 
	
	/**
	 * Needs the body parsed by a constructor. Writes the header with its throws clause, an
	 * optional debug enter call, the body, the optional exit code and then the queued deferred
	 * blocks.
	 */
	public String getCode() {
        StringBuffer result = new StringBuffer();

        boolean debug = pc.getOption("-d") != null;

        result.append(eol);
        if (pc.isFactory() && !(pc instanceof CobolMethod)) {
            result.append("   static ");
        } else {
            result.append("   ");
        }
        result.append("final ");
        if (!pc.getSplitFlag()) {
            result.append("private ");
        }
		result.append ("int " + getJavaName());
		result.append("() ");
		// With a raising clause, the procedure division writes its own throws list and
		// GotoException is added to it; otherwise GotoException is the only declared exception.
		if (procedure.raising != null) {
			procedure.getThrows(result);
			result.append(", GotoException");
		} else {
			result.append(" throws GotoException");
		}
		result.append(" /* section = " + isSection + "*/");
		// In debug mode an extra brace pair encloses the enter call, the body and the exit call.
		if (debug) {
			result.append("   {");
			result.append(eol + "   ");
			getDebugEnterCode(result);
			result.append(eol);
		}
		
		int sns = getParagraphCodeLimit();
		if (sns > 0) {
	        // Entry 0 of the result is always the main block with id 0, so only split-off blocks
	        // get a generated name and a map entry, and they get them before the body is written.
	        int[] blockIds = ParagraphCodeAnalyzer.analyze(sns, debug, this);
	        for(int i = 0; i < blockIds.length; i++) {
	            if(blockIds[i] != 0) {
	                String newDeferredMethodName = generateDeferredMethodName();
	                putDeferredBlock (blockIds[i], newDeferredMethodName);
	            }
	        }
		}
		
		// Appends the body; the return value decides whether the debug exit call and the exit code
		// below are written.
		boolean printExitCode = paragraphBlock.getNotClosedCode(result);

		if (debug) {
			if (printExitCode) {
				result.append(eol + "   ");
				getDebugExitCode(result);
				result.append(eol);
			}
			
			result.append("   }");
			result.append(eol);
		}

		if(printExitCode) {
			getExitCode(result, "0");
		}

        // Draining the list here means a later getCode call does not write these blocks again.
        while(!deferredBlockList.isEmpty()) {
            DeferredBlock df = (DeferredBlock)deferredBlockList.removeFirst();
            result.append(df.getCode());
        }
        
		return result.toString();
	}

    /**
     * Writes the tail of a paragraph method and its closing brace. With -pt0 or -pt2 and idNumber
     * 5, it writes "if ($exitPoint$[5] != 0) exit (5);", with $$theMethod$$. or $$theProgram$$.
     * before the array under the split flag, and then "return " followed by returnCode.
     */
    protected void getExitCode(StringBuffer result, String returnCode) {
        if (pc.getOption("-pt0") != null || pc.getOption("-pt2") != null) {
            result.append("      if (");
            if (pc.getSplitFlag()) {
                if (pc instanceof CobolMethod) {
                    result.append("$$theMethod$$.");
                } else {
                    result.append("$$theProgram$$.");
                }
            }
            result.append("$exitPoint$");
            result.append("[");
            result.append(idNumber);
            result.append("]");
            result.append(" != 0");
            result.append(") exit (");
            result.append(idNumber);
            result.append(");");
            result.append(eol);
        }
        result.append("      return " + returnCode + ";");
        result.append(eol);
        result.append("   }");
        result.append(eol);
    }

	private void getDebugEnterCode(StringBuffer buff) {
		getDebugEnterCode(buff, false);
	}

	/**
	 * For a call that is not an entry point, this first records a ParagraphDesc and a
	 * StatementDesc on pc.getRoot(). It then writes Debugger.enterPar, or enterParExt under -dx,
	 * which also passes isInDeclaratives.
	 */
	protected void getDebugEnterCode(StringBuffer buff, boolean isEntryPoint) {

		Pcc rootPcc = pc.getRoot();
		String fn = name.getFileName();
		// Backslash-style separators become '/', so the written file name always uses '/'.
		if (File.separatorChar != '/')
			fn = fn.replace(File.separatorChar, '/');
		int idx = name.getFileIndex();
		if (!isEntryPoint) {
			String method = null;
			if (pc instanceof CobolMethod)
				method = ((CobolMethod) pc).getMethodDesc();
			rootPcc.addParagraph(new ParagraphDesc(method, name.getWord(), idx, name
			    .getFLN(), idNumber, isInDeclaratives,isSection));
			rootPcc.addLine(new StatementDesc(idx, name.getFLN(), idNumber, isDeclaratives()));
		}
		// Climbs from the root Pcc to its topmost parent, whose full class name is used below.
		for (; rootPcc.parent != null; rootPcc = rootPcc.parent)
			;
		boolean dx = pc.getOption("-dx") != null;

        buff.append ("   Debugger.enterPar");
        if (dx)
            buff.append ("Ext");
        buff.append (" (" + name.getFLN() + ", \"" + fn + "\", " +
                     idx + ", \"" + name.getWord() + "\", " + idNumber + ", ");
        
        String parClassName, parInstName, methInstName, methName;

        // A method passes its class, its outer instance (null for a factory), the instance of its
        // local data class and its quoted name. A program passes its class, this (qualified with
        // the class name under the split flag) and null for both method arguments.
        if (pc instanceof CobolMethod) {
            parClassName = rootPcc.getFullClassName() + ".class";
            if (pc.isFactory()) {
                parInstName = "null";
            } else {
                parInstName = rootPcc.getFullClassName() + ".this";
            }
            methInstName = ((CobolMethod)pc).getLocalDataClass()+ ".this";
            methName = "\"" + ((CobolMethod)pc).getMethodName() + "\"";
        } else {
            parClassName = rootPcc.getFullClassName() + ".class";
            parInstName = "this";
            if (pc.getSplitFlag())
                parInstName = pc.getClassName() + "." + parInstName;
            methInstName = "null";
            methName = "null";
        }
        
        buff.append (parClassName + ", " +
                parInstName + ", " +
                methInstName + ", " +
                methName);
        if (dx)
            buff.append (", " + isInDeclaratives);
        buff.append (");");
	}

	public static void getDebugExitCode(StringBuffer buff) {
		buff.append ("   Debugger.exitPar ();");
	}

	void enterLoop(boolean thread) {
		loopCount++;
		if (thread)
			threadCount++;
	}

	void exitLoop(boolean thread) {
		loopCount--;
		if (thread)
			threadCount--;
	}

	/**
	 * True while enterLoop calls outnumber exitLoop calls; inThread counts only calls made with
	 * thread set.
	 */
	boolean inLoop() {
		return loopCount > 0;
	}

	boolean inThread() {
		return threadCount > 0;
	}

	boolean isDuplicate() {
		return isNameDup;
	}

	public boolean isDeclaratives() {
		return isInDeclaratives;
	}

	void setIsDup() {
		isNameDup = true;
	}

	/**
	 * True when the body parsed no verbs.
	 */
	boolean isEmpty() {
		return paragraphBlock.verbs.getItemNum() == 0;                        
	}
	
	
	void setSection(Section section) {
		this.section = section;
	}

	/**
	 * Returns null when setSection has not been called; otherwise the section looks the name up.
	 */
	public Paragraph getParagraphInSameSection (String name) {
		if (section == null)
			return null;
		return section.getParagraph(name);
	}
	
	public Paragraph getLastParagraphInSameSection () {
		if (section == null)
			return null;
		return section.getLastParagraph ();
	}

	Section getSection() {
		return section;
	}

	public Block getBlock() {
		return paragraphBlock;
	}

	public void setActPerf(String ap) {
		actPerf = ap;
	}
	
    public NextSentenceBlock getActNextSentence() {
        return actNextSentence;
    }
    
    public void setActNextSentence(NextSentenceBlock actNextSentence) {
        this.actNextSentence = actNextSentence;
    }
    

	public String getActPerf() {
		return actPerf;
	}
	
	public boolean hasGoto() {
		return hasGoto;
	}
	
	public boolean hasExitSect() {
		return hasExitSect;
	}
	
	public boolean hasGoOnlyNextPar() {
		return goOnlyNextPar;
	}
	
	public boolean isMergeableWithNextParagraph() {
		return this.mergeableWithNextParagraph;
	}
	
	public boolean isMergeableWithPreviousParagraph() {
		return this.mergeableWithPreviousParagraph;
	}
	public void setMergeableWithNextParagraph(boolean b) {
		this.mergeableWithNextParagraph = b;
	}
	public void setMergeableWithPreviousParagraph(boolean b) {
		this.mergeableWithPreviousParagraph = b;
	}
	/**
	 * Passing true also clears goOnlyNextPar; passing false leaves it unchanged.
	 */
	public void setHasGoto(boolean b) {
		hasGoto = b;
		if(b) goOnlyNextPar = false;
	}
	
	public void setExitSect(boolean b) {
		hasExitSect = b;
	}
	
	
	/**
	 * Records a jump to p. goOnlyNextPar survives only when p's id is one above this one: from id
	 * 4, a jump to 5 keeps it, while a jump to 7 or to null clears it.
	 */
	public void setHasGoto(Paragraph p) {
		hasGoto = true;
		if(p == null || this.getIdNumber()+1 != p.getIdNumber())
			goOnlyNextPar = false;
	}
	
	public void setHasNextSentence () {
		hasNextSentence = true;
	}
	
	public boolean hasNextSentence () {
		return hasNextSentence;
	}

	public boolean isSection() {
		return isSection;
	}

	public int getPreProcessorIndex() {
		return name.getFileIndex();
	}

    public boolean isFinallyRequired() {
        return finallyRequired;
    }

    public void setFinallyRequired(boolean finallyRequired) {
        this.finallyRequired = finallyRequired;
    }
    
	public Pcc getPcc() {
		return pc;
	}
	
    /**
     * Each name is "_dm$" followed by a fresh Verb.getUniqueId value.
     */
    public String generateDeferredMethodName() {
        return "_dm$" + Verb.getUniqueId();
    }
    
    public int getParagraphCodeLimit() {
    	return maxParLines;
    }
    
    /**
     * Reads -sns= as an integer and halves it under -d: -sns=40 gives 20, and -sns=1 gives 0,
     * which turns splitting off. A non-numeric value throws before the halving and leaves the
     * limit unchanged.
     */
    public void setParagraphCodeLimit() {
		try {
			String sns;
			if((sns=pc.getOption("-sns="))!=null) {
				maxParLines = Integer.parseInt(sns);
			}
			if(pc.getOption("-d") != null) {
				maxParLines /= 2;
			}
		} catch (NumberFormatException nfe) {
		}
    }
}
