/*
 * Parses a DELETE statement and generates the Java that performs it. The constructor resolves each
 * named file to a Select in pc. For record deletion that is one file, and the constructor also
 * parses an InvalidKey clause. After a token numbered 478 it is instead a list of files collected
 * in sell. getCode emits delete or deleteFile calls inside a try, with file-status and declarative
 * handling from Use.
 */
package com.veltera.compiler;

/** 
<h3>DELETE Statement</h3>

Deletes a record of a file or, with the FILE phrase, deletes one or more files.
*/

public class Delete extends Verb implements CobolToken, ErrorsNumbers {
    /**
     * Parsed only for record deletion, so it stays null when file is true and getInvKey then
     * returns null.
     */
    private InvalidKey invKey;
    /**
     * Set when the first token after the keyword is numbered 478; it switches both the parsing
     * below and getCode to the multi-file form.
     */
    private boolean file;
    /**
     * Holds the resolved Select of every named file in source order; for record deletion it holds
     * just sel.
     */
    private SelectList sell = new SelectList();
    private final Select sel;

    public Delete(Token kw, Block par, Pcc p, TokenManager t, Errors err) throws GeneralErrorException, EndOfProgramException {
        super(kw, par, p, t, err);
        Token tk = tm.getToken();
        if (tk.getToknum() == 478) {
            file = true;
            tk = tm.getToken();
        } 
        if (tk.getToknum() != USER_DEFINED_WORD) {
            throw new GeneralErrorException(E_DATA_NAME_EXPECTED, 4, keyWord, tk.getWord(), error);
        }
        sel = pc.getSelect(tk.getWord());
        if (sel == null) {
            throw new GeneralErrorException(E_MISSING_SELECT, 4, keyWord, tk.getWord(), error);
        }
        if (sel.isSort()) {
            throw new GeneralErrorException(E_INVALID_OP_SORT, 4, keyWord, tk.getWord(), error);        
        }
        // The allowsDelete permission is checked only for record deletion, while sort files are
        // rejected in both forms.
        if (!file && !sel.allowsDelete()) {
            throw new GeneralErrorException(E_OP_NOTPERMITTED, 4, keyWord, tk.getWord(), error);        
        }
        sell.addItem(sel);
        if (!file) {
            // An optional token 664 is consumed; anything else is pushed back so InvalidKey starts
            // on it.
            if ((tk = tm.getToken()).getToknum() != 664) {
                tm.ungetToken();
            }
            invKey = new InvalidKey(keyWord, sel, parent, this, pc, tm, error);
            if ((tk = tm.getToken()).getToknum() != 427) {
                tm.ungetToken();
            }
        } else {
            // Reads names until a non-word token, which the ungetToken after the loop returns for
            // the next statement; a repeated name is added again and so gets a second deleteFile
            // call.
            while ((tk = tm.getToken()).getToknum() == USER_DEFINED_WORD) {
                Select tsel = pc.getSelect(tk.getWord());
                if (tsel == null) {
                    throw new GeneralErrorException(E_MISSING_SELECT, 4, keyWord, tk.getWord(), error);
                }
                if (tsel.isSort()) {
                    throw new GeneralErrorException(E_INVALID_OP_SORT, 4, keyWord, tk.getWord(), error);        
                }
                sell.addItem(tsel);
            }
            tm.ungetToken();
        }
    }
    
    public void check() throws GeneralErrorException {
        if (file) {
            return;
        }
    }
    public String getCode() {
        StringBuffer Return = new StringBuffer();
        getCodeDebug(Return);
        if (file) {
            Return.append("try {");
            for(Select sel = sell.getFirst();sel != null;sel = sell.getNext()) {
                Return.append(parent.getIndent());
                Return.append(sel.getName());
                Return.append(".deleteFile(");
                Return.append(sel.getPathCode());
                Return.append(");");
                Use.putFileStatus(Return, sel, parent.getIndent());
                Return.append(eol);
            }
            // After the loop, status and declaratives are written once more for the first file
            // only, with false as the declaratives flag.
            Use.putFileStatus(Return, this.sel, parent.getIndent());
            Use.putDeclaratives(Return, pc, this.sel, parent.getIndent(), false);
        } else {
            Return.append(parent.getIndent());
            Select sel = sell.getFirst();
            Return.append("try {");
            Return.append(eol);
            Return.append(parent.getIndent());
            Return.append(invKey.getCodeBefore());
            Return.append(sel.getName());
            Return.append(".delete();");
            Use.putFileStatus(Return, sel, parent.getIndent());
            Return.append(invKey.getCode());
            Return.append(eol);
            // True when the file has its own declarative or any of the four global declaratives in
            // pc is set; hasGlobalDecl tests only the global four.
            boolean hasDeclaratives = (pc.getDeclarative(sel) != null || pc.declInput != null || pc.declOutput != null || pc.declIO != null || pc.declExtend != null);
            Use.putDeclaratives(Return, pc, sel, parent.getIndent(), hasDeclaratives);
        }
        Return.append(eol);
        getCodeDebugEnd(Return);
        return Return.toString();
    }
    
    public boolean isFileDeletion() {
        return file;
    }
    
    public SelectList getSelectList() {
        return sell;
    }

    public boolean hasGlobalDecl() {
        return (pc.declInput != null || pc.declOutput != null || pc.declIO != null || pc.declExtend != null);
    }
    
    public InvalidKey getInvKey() {
        return invKey;
    }
}
