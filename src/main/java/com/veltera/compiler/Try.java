/*
 * Parses a TRY ... END-TRY statement and generates a Java try/catch/finally from it. The
 * constructor parses the protected block, then one or more catch clauses through doCatch, then an
 * optional finally block and the closing token, and it attaches an EndTry verb to the last catch
 * block. Typed catches are kept in the parallel vectors catchClass and catchBlocks, which share
 * indexes. The catch-all for java.lang.Exception is held apart in defException and must come last.
 * check validates the catch types after parsing, and getCode emits the typed catches in source
 * order, then the catch-all, then finally.
 */
package com.veltera.compiler;

import java.util.Vector;

/**
 * <html><head><title>COBOL TRY</title><meta name="cvsinfo" content=""><meta name="resource" content=""></head>
 * <font color="#990033">
 * <body BGCOLOR="#FFFFFF">
 * <H2>PURPOSE : </H2>
 * Base class for TRY-END TRY.<blockquote>
 * <p>
 * </blockquote>
 */
public class Try extends Verb implements CobolToken, ErrorsNumbers {
	private Block tryBlock;
	private Vector catchClass = new Vector(),
          catchBlocks = new Vector();
	private Block finallyBlock;
	private Block lastExBlock;
    private BlockException defException;

	/**
	 * <html>Initialize the object TRY</TT>.
	 * 
	 * @param	kw	keyWord
	 * @param	par	the father is the father of the block TRY
	 * @param	p	the global compiler's handler
	 * @param	t	the compiler's lexer
	 * @param	err	the error handler
	 */
	public Try(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
		super(kw, par, p, t, err);
		
		p.notSupportedInVCobol();
		
		// The try, catch and finally blocks are each created one nesting level deeper than the
		// parent.
		tryBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting+1);

		Token tk;
		// Each token 314 starts a catch clause. The loop leaves tk at the first token that is not
		// 314, and at least one clause must have been parsed.
		while((tk=tm.getToken()).getToknum()==314) {
			doCatch();
		}
		if(lastExBlock == null) {
			throw new ExpectedFoundException(tk, error, "'CATCH'");
		}
		// The token that ended the loop is pushed back and read again. Token 484 opens a finally
		// block, and any other token is returned to the stream.
		tm.ungetToken();
		if((tk=tm.getToken()).getToknum()==484) {
			finallyBlock = new Block(parent, parent.parent, this, pc, tm, error, parent.nesting+1);
		} else {
			tm.ungetToken();
		}
		
		if((tk=tm.getToken()).getToknum()!=448) {
			throw new ExpectedFoundException(tk, error, "'END-TRY'");
		}
		// The EndTry verb is added to the last catch block parsed, which is the catch-all when
		// there is one, and it receives the typed catch blocks.
		lastExBlock.verbs.addItem(new EndTry(tk, lastExBlock, pc, tm, error, catchBlocks));
	}
	
	void doCatch() throws GeneralErrorException, EndOfProgramException {
		// Token 469 selects the catch-all, and a second catch-all is rejected. It is linked to the
		// try block but not added to catchBlocks, so getCode emits it separately.
		if(tm.getToken().getToknum()==469) {
            if(defException != null) {
                throw new GeneralErrorException(E_ALREADY_CAUGHT, 4, keyWord, "EXCEPTION", error);
            }
            lastExBlock = defException = new BlockException(parent, parent.parent, this, pc, tm, error, parent.nesting+1, new MyClass(Exception.class));
            tryBlock.setCatchBlock(defException);
		} else {
			tm.ungetToken();
            // Any typed catch that comes after the catch-all is an error, which keeps the
            // catch-all last.
            if(defException != null) {
                throw new GeneralErrorException(E_EXCPT_NOT_LAST, 4, keyWord, "", error);
            }
            VariableName nameObj = VariableName.getObject(tm, error, parent, pc);
            if(nameObj==null) {
                throw new UnexpectedTokenException(tm.getToken(), error);
            }
            catchClass.addElement(nameObj);
            BlockException be;
            lastExBlock = be = new BlockException(parent, parent.parent, this, pc, tm, error, parent.nesting+1, nameObj.getType());
            tryBlock.setCatchBlock(be);
            catchBlocks.addElement(be);
		}
	}
	
	/**
	 * Check and prepare for code generation.
	 */
	public void check() throws GeneralErrorException {
		int nCatch = catchClass.size();
        MyClass lastException = null;       
        for(int i = 0; i < nCatch; i++) {
			VariableName nameObj = (VariableName)catchClass.elementAt(i);
            // Each type is compared only with the catch just before it. For example, IOException
            // followed by FileNotFoundException fails, because the wider type before it would
            // already catch it.
            if(lastException != null && lastException.isAssignableFrom(nameObj.getType())) {
                throw new GeneralErrorException(E_ALREADY_CAUGHT, 4, keyWord, nameObj.getType().getName(), error);
            }
            lastException = nameObj.getType();
            // Exact duplicates are checked against every later catch.
            for(int j = i+1; j < nCatch; j++) {
				if(nameObj.getType().equals(((VariableName)catchClass.elementAt(j)).getType())) {
                    throw new GeneralErrorException(E_ALREADY_CAUGHT, 4, keyWord, nameObj.getType().getName(), error);
				}
            }
            // A catch type must be assignable to Throwable, and its declaration must have
            // isFactory set.
            if(!(nameObj.getType().isAssignableTo(Throwable.class) &&
                    nameObj.getVarDecl().isFactory )) {
				throw new GeneralErrorException(E_TYPE_CLASH, 4, keyWord, nameObj.getType().getName(), error);
            }
		}
        // When a catch-all is present, an explicit catch of java.lang.Exception is rejected as a
        // duplicate.
        if(defException != null) {
            MyClass excpt = new MyClass(Exception.class);
            for(int i = 0; i < nCatch; i++) {
				if(excpt.equals(((VariableName)catchClass.elementAt(i)).getType())) {
                    throw new GeneralErrorException(E_ALREADY_CAUGHT, 4, keyWord, excpt.getName(), error);
				}
			}
		}
	}
	
	/**
	 * Return the Java Code of the object TRY.
	 * 
	 * @return	the Java code of the object
	 */
    public String getCode() {
		String indent = parent.getIndent();
		StringBuffer sb = new StringBuffer();
	    sb.append(indent);
		sb.append("try ");
		sb.append(eol);
		sb.append(tryBlock.getCode());

		for(int i=0; i < catchBlocks.size(); i++) {
			VariableName nameObj = (VariableName)catchClass.elementAt(i);
			sb.append(" catch (");
			sb.append(nameObj.getType().getName());
            sb.append(" ");
            sb.append(parent.getExceptName());
            sb.append(")");
			sb.append(eol);
			sb.append(((Block)catchBlocks.elementAt(i)).getCode());
		}
        if(defException != null) {
			sb.append(" catch (java.lang.Exception ");
            sb.append(parent.getExceptName());
            sb.append(")");
			sb.append(eol);
			sb.append(defException.getCode());
		}
		if(finallyBlock!=null) {
			sb.append(" finally ");
			sb.append(finallyBlock.getCode());
			sb.append(eol);
		}
    	sb.append(eol);
		return (sb.toString());
	}

	public Vector getCatchClasses() {
		return catchClass;
	}

	public Vector getCatchBlocks() {
		return catchBlocks;
	}

	public Block getFinallyBlock() {
		return finallyBlock;
	}

	public Block getTryBlock() {
		return tryBlock;
	}

    public boolean hasDefaultException() {
        return defException != null;
    }
}
