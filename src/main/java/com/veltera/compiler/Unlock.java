/*
 * Parses an UNLOCK statement that names either every file, through token 262, or one non-sort
 * file, and generates unlock calls on the file objects. In the all form, getCode unlocks each open
 * non-sort file in the select list and ignores CobolIOException. In the single-file form, it
 * unlocks that file and then emits file-status and declarative handling.
 */
package com.veltera.compiler;

/**
 * <html><font color="#990033"><head><title>COBOL UNLOCK</title></head><body BGCOLOR="#ffffff">
 * Compiles the  UNLOCK  verb.<blockquote><p>
 *
 * </blockquote></body></html>
 */

public class Unlock extends Verb implements CobolToken, ErrorsNumbers	{
	private Select sel;
	private boolean all;
	
	public Unlock	(Token kw, Block par, Pcc p, TokenManager t, Errors err) 
				throws GeneralErrorException, EndOfProgramException	{

		super(kw, par, p, t, err);
		Token tk;
		if ((tk = tm.getToken()).getToknum()== 262)		{
			all=true;
			// In the all form, a missing select list is only reported at severity 2 and is not
			// thrown, and getCode then returns an empty string.
			if (pc.getSelectList()==null)	{
				error.print(E_MISSING_SELECT, 2, tk, tk.getWord());
			}
			tk=tm.getToken();
		}
		else if (tk.getToknum() == USER_DEFINED_WORD)	{
			sel = pc.getSelect(tk.getWord());
			if (sel == null)	{
				throw new GeneralErrorException(E_MISSING_SELECT,  4, tk, tk.getWord(), error);
			}
			if (sel.isSort())	{
				throw new GeneralErrorException(E_INVALID_OP_SORT,  4, tk, tk.getWord(), error);
			}
			tk=tm.getToken();
			// After a file name, token 262 is optional and is skipped.
			if (tk.getToknum()== 262) 	{
				tk=tm.getToken();
			}
		}
		else {
			throw new GeneralErrorException(E_INCOMPL_STATEMENT,	4, kw, kw.getWord(), error);
		}
		
		// A trailing token 664 or 666 is consumed, and any other token is pushed back to the
		// lexer.
		if(!(tk.getToknum() == 664 || tk.getToknum() == 666)) {
			tm.ungetToken();
		}
	}

	public void check()	throws GeneralErrorException	{
	}

	public String getCode() {
		StringBuffer sb = new StringBuffer();
       	// Declarative handling is needed if the file has its own declarative or if any of the four
       	// global declaratives is set.
       	boolean hasDeclaratives = (sel != null && pc.getDeclarative(sel) != null) ||
            pc.declInput != null || pc.declOutput != null ||
            pc.declIO != null || pc.declExtend != null;
		
		sb.append(parent.getIndent());
		getCodeDebug(sb);

        sb.append("try {");
        sb.append(eol);
		if(all) {
			SelectList sl = pc.getSelectList();
			if(sl==null) {
				return ("");
			}
			// The field sel also serves as the loop cursor, so after an all-form getCode it is
			// left null and getSelect returns null.
			for(sel = sl.getFirst(); sel!=null; sel = sl.getNext())	{
				if(!sel.isSort()) {
					sb.append(parent.getIndent());
					sb.append("if (");
					sb.append(sel.getName());
					sb.append(".isOpen()) ");
					sb.append(sel.getName());
					sb.append(".unlock();");
					sb.append(eol);
				}
			}
            sb.append(parent.getIndent());
            sb.append("} catch (CobolIOException dex$) {}");
		} else {
			sb.append(parent.getIndent());
			sb.append(sel.getName());
			sb.append(".unlock();");
			sb.append(eol);
			Use.putFileStatus(sb, sel, parent.getIndent());
			Use.putDeclaratives(sb, pc, sel, parent.getIndent(), hasDeclaratives);
		}
		sb.append(eol);

		getCodeDebugEnd(sb);
		return sb.toString();
	}
	
	public Select getSelect() {
		return sel;
	}

	public boolean isAll() {
		return all;
	}

    public boolean hasGlobalDecl() {
        return (pc.declInput != null || pc.declOutput != null ||
            pc.declIO != null || pc.declExtend != null);
    }
}
