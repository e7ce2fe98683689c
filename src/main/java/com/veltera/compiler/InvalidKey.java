/*
 * Parses the optional INVALID KEY and NOT INVALID KEY phrases after a file statement into up to
 * two blocks, and emits them as a Java try/catch. getCodeBefore opens the try and getCode closes
 * it, so their text must be placed in that order.
 */
package com.veltera.compiler;

import com.veltera.io.InvalidKeyException;

/**
 * Parser class for INVALID KEY
 */
public class InvalidKey extends Verb implements CobolToken, ErrorsNumbers {
 
    private Select sel;
    private BlockException invalidKeyBlock;
    private Block notInvalidKeyBlock;

    public InvalidKey(Token t, Select s, Block par, Verb parentVerb, 
        Pcc p, TokenManager tm, Errors err) 
                throws GeneralErrorException,EndOfProgramException {
        super(t, par, p, tm, err);
        Token tk;
        boolean not = false;
        sel = s;
        // A leading token 592 marks the negative form. It must be followed by token 539, or
        // parsing fails with an error that expects INVALID.
        if ((tk = tm.getToken()).getToknum() == 592) {
            not = true;
            tk = tm.getToken();
            if (tk.getToknum() != 539) {
                throw new ExpectedFoundException(tk, error,"INVALID");
            }
        }
        // Token 539 starts a phrase, and a token 546 after it is optional; when 546 is absent the
        // token is pushed back. Any other starting token is also pushed back, which leaves both
        // blocks null.
        if (tk.getToknum() == 539) {
            if ((tk = tm.getToken()).getToknum() != 546) {
                tm.ungetToken();
            }
            if (not) {
                notInvalidKeyBlock = new Block(parent, parent.parent, parentVerb, pc, tm, error,parent.nesting+1);
            } else {
                invalidKeyBlock = new BlockException(parent, parent.parent, parentVerb, pc, tm, error,parent.nesting+1,new MyClass(com.veltera.io.InvalidKeyException.class));
            }
            tk = tm.getToken();
            // Only a positive phrase may be followed by a negative one. After a negative phrase,
            // or when no 592 follows, the token just read is pushed back.
            if (!not&&tk.getToknum()==592) {
                tk = tm.getToken();
                if (tk.getToknum() != 539) {
                    throw new ExpectedFoundException(tk, error,"INVALID");
                }
                if ((tk = tm.getToken()).getToknum() != 546) {
                    tm.ungetToken();
                }

                notInvalidKeyBlock = new Block(parent, parent.parent, parentVerb, pc, tm, error,parent.nesting+1);
            } else {
                tm.ungetToken();
            }
        } else {
            tm.ungetToken();
        }

    }

    public void check() throws GeneralErrorException {
    }

    boolean hasBlocks() {
        return invalidKeyBlock != null || notInvalidKeyBlock != null;
    }

    public String getCodeBefore() {
        StringBuffer result = new StringBuffer();
        if (invalidKeyBlock != null || notInvalidKeyBlock != null) {
            result.append("try {");
            result.append(eol);
            result.append(parent.getIndent());
        }
        return result.toString();
    }

    public String getCode() {
        StringBuffer result = new StringBuffer();
        // The NOT INVALID code sits inside the try, so it runs only when nothing before it threw.
        // The catch, with its file-status update, is emitted even when only the NOT block exists,
        // and then has no handler body.
        if (invalidKeyBlock != null || notInvalidKeyBlock != null) {
            if (notInvalidKeyBlock != null) {
                result.append(notInvalidKeyBlock.getCode());
            }
            result.append(eol);
            result.append(parent.getIndent());
            result.append("} catch (InvalidKeyException ");
            result.append(parent.getExceptName());
            result.append(") {");
            com.veltera.compiler.Use.putFileStatus(result,sel,parent.getIndent());
            result.append(eol);
            if (invalidKeyBlock != null) {
                result.append(parent.getIndent());
                result.append(invalidKeyBlock.getCode());
            }
            result.append(parent.getIndent());
            result.append("}");
        }
        return result.toString();
    }

    public Block getInvalidKeyBlock() {
        return invalidKeyBlock;
    }

    public Block getNotInvalidKeyBlock() {
        return notInvalidKeyBlock;
    }

}
