/*
 * Base class for every parsed statement. The constructor stores the keyword token, enclosing
 * block, compilation context, token manager and error sink that subclasses use while parsing, and
 * subclasses supply check and getCode. Shared helpers emit literals, debugger hooks and source
 * markers, flush one-shot end code, hand out numbered ids, and drive the field pairing for
 * CORRESPONDING, whose per-field code a subclass supplies by overriding getCodeCorrEach.
 * getCodeDebug and getCodeDebugEnd are meant to bracket a statement's generated code.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVerb;

import java.io.File;
import java.util.Vector;

public abstract class Verb implements CobolToken,ErrorsNumbers,IVerb
{
    protected TokenManager tm;
    protected Errors error;
    // If we add an id number and append it to the name, we have a unique variable
    private static int uniqueId;

    protected Token keyWord;
    protected Pcc pc;
    protected Block parent;

    /**
     * Blocks nested inside this statement; getNestedBlocks copies them into an array.
     */
    protected Vector nestedBlocks=new Vector();
    protected int deferredMethodId; 
    /**
     * When false, getCodeLiteral rebuilds ALL literals before asking the token manager for their
     * code.
     */
    protected boolean allowAllLitGen = true;
    /**
     * One-shot fragment: getEndCode appends it once and then sets it to null.
     */
    protected String endCode;

    protected Verb( Token keyToken, Block oneToHave, Pcc pcc, TokenManager tokm, Errors err )
    {
        keyWord = keyToken;
        this.parent = oneToHave;
        pc = pcc;
        tm = tokm;
        error = err;
    }

	/**
	 * Only ALL literals are rebuilt, and only when allowAllLitGen is false. A new token comes from
	 * the Token copy constructor, with the figurative, resource and hexadecimal flags copied
	 * across explicitly, and the caller's token is left as it was.
	 */
	public final String getCodeLiteral(Token tk) {
        if(tk.isAll() && !allowAllLitGen) {
            Token tk0 = new Token(tk);
            tk0.setFigurative( tk.isFigurative());
            tk0.setResource( tk.isResource());
            tk0.setHexdecimal( tk.isHexdecimal());
            tk = tk0;
        }
        return tm.getCodeLiteral(tk);
    }

    /**
     * Pre-increment on a static counter shared by all verbs: the first call after resetCounters
     * returns 1, then 2, 3 and so on.
     */
    protected static int getUniqueId()
    {
        return ++uniqueId;
    }

    public Block [] getNestedBlocks() {
        Block [] Return = new Block[nestedBlocks.size()];
        nestedBlocks.toArray( Return );
        return Return;
    }

    /** All the verbs should implement this function to perform the check.
     *  This means that the verb should do what is possible to say if the
     *  fastparse phase is completed.
     */
    public abstract void check() throws GeneralErrorException;

    protected void getCodeDebug( StringBuffer buff )
    {
        if (pc.getOption("-d") != null) {
            int idx = keyWord.getFileIndex();
            boolean dx;
            if(dx=(pc.getOption("-dx")!= null))
                buff.append("if(");
            buff.append("Debugger.statement");
            if(dx) buff.append("Ext");
            buff.append(" (");
            buff.append(keyWord.getFLN());
            buff.append(", \"");
            String fn = keyWord.getFileName();
            if (File.separatorChar != '/') {
                fn = fn.replace(File.separatorChar, '/');
            }
            buff.append(Pcc.escapeString(fn));
            buff.append("\"");
            buff.append(", ");
            buff.append(idx);
            buff.append(")");
            if(dx) {
                buff.append(") {"); 
            } else {
                buff.append(";");
            }
            buff.append(eol);
            if (parent != null) {
                buff.append(parent.getIndent());
            }
            if (keyWord.getFLN() > 0) {
                Pcc rootPcc = pc.getRoot();
                int parId = 0;
                boolean dec = false;
                // The id and declaratives flag of the parent's parent are recorded only when the
                // parent block has a parent and no parent verb; otherwise 0 and false are used.
                if (parent != null && 
                    parent.getParent() != null && 
                    parent.getParentVerb() == null) {
                    parId = parent.getParent().getIdNumber();
                    dec = parent.getParent().isDeclaratives();
                }
                rootPcc.addLine(new StatementDesc(idx, keyWord.getFLN(), 
                                                  parId, dec));
            }
        }
        if (pc.getOption("-g") != null)
        {
            buff.append("/*!#");
            buff.append(keyWord.getFLN());
            buff.append(",\"");
            String fn = keyWord.getFileName();
            if (File.separatorChar != '/') {
                fn = fn.replace(File.separatorChar, '/');
            }
            buff.append(Pcc.escapeString(fn));
            buff.append("\"*/");
        }
    }

    /**
     * Flushes pending end code and, under -dx, closes the brace opened by getCodeDebug.
     */
    protected void getCodeDebugEnd(StringBuffer buff) {
        getEndCode(buff);
        if(pc.getOption("-dx") != null) {
            buff.append( parent.getIndent());
            buff.append( "}");
            buff.append( eol );
        }
    }

	protected void getEndCode( StringBuffer buff ) {
		if(endCode!=null) {
			buff.append(endCode);
			endCode = null;
		}
	}
    

    /** To call when restarting a new unit to reset the counters of the
     *  giving out names
     */
    public static void resetCounters()
    {
        uniqueId = 0;
    }

    public Block getParent() {
        return parent;
    }

    /**
     * Returns the name unchanged; the two helpers below pass their fixed names through it.
     */
    protected static String getLocalVar(String name) {
        return name;
    }
    
    protected static String getReturnCode() {
        return getLocalVar("RETURN_CODE");
    }

    protected static String getExceptionObject() {
        return getLocalVar("EXCEPTION_OBJECT");
    }

    /** Each of the children of the verb should generate the main piece
     *  of body of the method that will have to execute the commands decoded
     */
    public abstract String getCode();

    /**
     * Pairs the fields of two groups by qualified name. Both child trees are flattened with
     * recurFill. Each field is named by its own name plus " OF " and each ancestor, up to but not
     * including the group named in the statement. For example, FLD under SUB under the source
     * group becomes "FLD OF SUB" and pairs only with an equally named destination field. With
     * numericOnly, both sides must be numeric and not edited.
     */
    void getCodeCorresponding(StringBuffer sb, VariableName fromVar, VariableName toVar, boolean numericOnly) {
        VariableDeclarationList src = new VariableDeclarationList();
        VariableDeclarationList dst = new VariableDeclarationList();
        int srcSubCount = fromVar.getIndexes()!=null?fromVar.getIndexes().getItemNum():0;
        int dstSubCount = toVar.getIndexes()!=null?toVar.getIndexes().getItemNum():0;
        recurFill(src,fromVar.getVarDecl().children);
        recurFill(dst,toVar.getVarDecl().children);
        for(VariableDeclaration vds = src.getFirst();vds!=null; vds=src.getNext()) {
            for(VariableDeclaration vdd = dst.getFirst();vdd!=null; vdd = dst.getNext()) {
                // to have the univocous name we must match also parent
                // in an inverse order
                VariableDeclaration vdP = vds.parent;
                String nameS = vds.name.getWord();
                for(;vdP!=null && !vdP.name.getWord().equals(fromVar.name.getWord()); vdP = vdP.parent) {
                    nameS+=" OF "+vdP.name.getWord();
                }
                vdP = vdd.parent;
                String nameD = vdd.name.getWord();
                for(;vdP!=null && !vdP.name.getWord().equals(toVar.name.getWord()); vdP = vdP.parent) {
                    nameD+=" OF "+vdP.name.getWord();
                }
                if(nameS.equals(nameD) && (!numericOnly || ((vds.isNumeric()&&!vds.isEdited()) && (vdd.isNumeric()&&!vdd.isEdited()))
				)) {
                    // If the assign is by name there must be more than one children
                    int vdsChilds = 0;
                    int vddChilds = 0;
                    // The count stops at the first child that is not a level 88, 78 or 66 entry,
                    // so it is 0 or 1 and only tells whether the field is a group.
                    if(vds.children.getItemNum()>0) {
                        for(VariableDeclaration mvd = vds.children.getFirst();mvd!=null&&vdsChilds==0;mvd=vds.children.getNext()) {
                            if( mvd.level!=88 && mvd.level!=78 && mvd.level!=66) {
                                vdsChilds++;
                            }
                        }
                    }
                    if(vdd.children.getItemNum()>0) {
                        for(VariableDeclaration mvd = vdd.children.getFirst();mvd!=null&&vddChilds==0;mvd=vdd.children.getNext()) {
                            if( mvd.level!=88 && mvd.level!=78 && mvd.level!=66) {
                                vddChilds++;
                            }
                        }
                    }
                    // A pair is emitted only if at least one side is elementary, each field's
                    // dimension equals the subscript count written on its group, and neither field
                    // is a RENAMES. Matching subgroup pairs are skipped, because their children
                    // are paired separately.
                    if( (vdsChilds==0||vddChilds==0) &&
                        vds.dimension==srcSubCount && vdd.dimension==dstSubCount &&
                        vds.rename1==null && vdd.rename1==null)
                    {
                        String sFrom = vds.getUnivoqueName();
                        if(srcSubCount>0) sFrom=sFrom+fromVar.getSubscriptCode();
                        String sTo = vdd.getUnivoqueName();
                        if(dstSubCount>0) sTo=sTo+toVar.getSubscriptCode();
                        getCodeCorrEach(sb,sFrom,vds,sTo,vdd);                        
                    }
                }
            }
        }
    }

    /**
     * Default throws an InternalErrorException, so any verb that calls getCodeCorresponding must
     * override this.
     */
    void getCodeCorrEach(StringBuffer ret, String sFrom, VariableDeclaration vdf, String sTo, VariableDeclaration vdt) {
        throw new InternalErrorException("Undefined getCodeCorrEach:"+this);
    }

    /**
     * Flattens a declaration tree depth-first, each entry before its children. A name repeated at
     * one level is dropped together with its first repeat, so no ambiguous qualified name reaches
     * the pairing. Level 88 entries, redefining entries and FILLER, in any case, are skipped along
     * with their children.
     */
    static void recurFill(VariableDeclarationList result, VariableDeclarationList toScan) {
        if(toScan!=null) {
            // The scan works on an array so duplicates can be nulled out without touching the
            // declaration list.
            VariableDeclaration [] ts = new VariableDeclaration[toScan.getItemNum()];
            toScan.toArray(ts);
            for(int i=0;i<ts.length;i++) {
                if(ts[i]==null) continue;
                VariableDeclaration vd = ts[i];
                int j = i+1;
                for(;j<ts.length;j++) {
                    if(ts[j]==null) continue;
                    if(vd.getName().equals(ts[j].getName())) break;
                }
                if(j<ts.length) {
                    // Duplicates, don't consider this variables
                    ts[j] = ts[i] = null;
                } else {
                    if(vd.level!=88 && vd.redefines==null &&
                       !vd.getName().equalsIgnoreCase("filler")) {
                        result.addItem(vd);
                        recurFill(result,vd.children);
                    }
                }
            }
        }
    }

	public Token getKeyWord() {
		return keyWord;
	}

    public Pcc getPcc() {
        return pc;
    }

    public int getPreProcessorIndex() {
        return keyWord.getFileIndex();
    }

    public int getDeferredMethodId() {
        return deferredMethodId;
    }

    /**
     * @param deferredMethodId The deferredMethodId to set.
     */
    public void setDeferredMethodId(int deferredMethodId) {
        this.deferredMethodId = deferredMethodId;
    }

}
