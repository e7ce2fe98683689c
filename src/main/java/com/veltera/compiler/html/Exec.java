/*
 * Turns one EXEC HTML block into Java statements that write the block's text through
 * HTTPHandler.cgiDisplay. The constructor reads the block number after the keyword and uses it to
 * fetch the captured source lines from the list Pcc returns. It then skips tokens up to END-EXEC
 * and splits each line, or each line of a copied file, into literal text and substitution markers.
 * getCode emits one cgiDisplay call per stored element, so the order of code is the output order.
 */
package com.veltera.compiler.html;

import com.veltera.compiler.Block;
import com.veltera.compiler.CobolToken;
import com.veltera.compiler.EmbeddedStatement;
import com.veltera.compiler.EndOfProgramException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.ErrorsNumbers;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.Token;
import com.veltera.compiler.TokenManager;
import com.veltera.compiler.UnexpectedTokenException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.LinkedList;

public class Exec extends EmbeddedStatement implements CobolToken,ErrorsNumbers{
    /**
     * Holds, in output order, String text chunks, StringBuffer line tails ending in an escaped
     * newline, and SubstitutionMarker objects.
     */
    private final ArrayList code=new ArrayList();
    private final ArrayList lines;
    /**
     * Shared by all instances, so the HTTPHandler import is requested only when the root program
     * differs from the one seen by the previous Exec.
     */
    private static Pcc lastPcc;
   
    public Exec(Token kw,Block par,Pcc p,TokenManager t,Errors err)
	    throws GeneralErrorException,EndOfProgramException {
	super(kw,par,p,t,err);
	if(lastPcc!=pc.getRoot()) {
	    lastPcc=pc.getRoot();
	    if(pc.getOption("-cp")!=null) {
	        pc.addImport("import com.veltera.rts.HTTPHandler;");
	    }
	}
	Token tk=tm.getToken();
	// A non-integer here, or a number with no matching entry in the list, is reported as an
	// unexpected token.
	if(tk.getToknum()!=TK_INTEGER) {
	    throw new UnexpectedTokenException(tk,error);
	}
	LinkedList ll=p.getExternalExecLines();
	final int idx=tk.intValue();
	if(ll!=null && ll.size()>idx) {
	    lines=(ArrayList)ll.get(idx);
	} else {
	    throw new UnexpectedTokenException(tk,error);
	}
	while((tk=tm.getToken()).getToknum()!=END_EXEC) {
	    // Skip the remaining tokens up to the period
	}
	for(int i=0;i<lines.size();i++) {
	    String line=(String)lines.get(i);
	    // Handle copy "file" syntax
	    if(line.matches("^[ \t]*(?i)copy[ \t]*\".*\"[. \t]*$")) {
	        int beg=line.indexOf('\"');
	        int end=line.lastIndexOf('\"');
	        String name=line.substring(beg+1,end);
	        File file=PreProcessor.findFile(name,tm.getOptionList());
	        if(file==null) {
	            throw new GeneralErrorException(E_MISSING_FILE,4,keyWord,name,error);
	        }
	        StringBuffer cpyLine;
	        cpyLine=new StringBuffer();
	        try (LineNumberReader rd=new LineNumberReader(new FileReader(file))) {
	            String ln;
	            while((ln=rd.readLine())!=null) {
	                processLine(ln);
	            }
	        } catch (IOException ex) {
	            throw new GeneralErrorException(E_INTERNAL_ERROR,4,keyWord,
	                    ex.toString(),error);
	        }
	    } else {
	        processLine(line);
	    }
	}
    }
    /**
     * Escapes the text for a Java string literal and cuts it at each :name that is a declared
     * variable. For example, Hello :NAME! with NAME declared stores "Hello ", the marker, then
     * "!\n", which become three cgiDisplay calls.
     */
    private void processLine(String line) throws GeneralErrorException {
        int len=line.length();
        StringBuffer outline=new StringBuffer();
        for(int i=0;i<len;i++) {
            char c;
            switch(c=line.charAt(i)) {
              case '\"':
              case '\\':
                  outline.append('\\'); // Fall Through !
              default:
                  outline.append(c);
                  break;
              case ':':
                  // A colon right after a letter, at the end of the line, or before a character
                  // that cannot start a name stays literal; at position 0 these tests are skipped.
                  if(i>0 && (Character.isLetter(line.charAt(i-1)) ||
                          i+1==len ||
                          !SubstitutionMarker.isValidChar(line.charAt(i+1)))) {
                      outline.append(':');
                      break;
                  }
                  SubstitutionMarker sm=SubstitutionMarker.get(keyWord,pc,line,i+1);
                  if(sm!=null) {
                      sm.check(pc,error);
                      // The pending text is flushed before the marker so the source order is kept;
                      // i is set one short of the marker's end because the loop increments it.
                      code.add(outline.toString());
                      outline.delete(0,outline.length());
                      code.add(sm);
                      i=sm.getNextCharPos()-1;
                  } else {
                      outline.append(':');
                  }
              break;
            }
        }
        // Appends a backslash and an n, not a newline character, so the generated string literal
        // prints a line break.
        outline.append("\\n");
        code.add(outline);
    }
    @Override
    public void check() throws GeneralErrorException {
        // Nulla da scoprire
    }

    @Override
    public String getCode() {
	StringBuffer result=new StringBuffer();
	getCodeDebug(result);
	int nElem=code.size();
	for(int i=0;i<nElem;i++) {
	    Object obj=code.get(i);
	    // Text is wrapped in quotes again, while a marker's code is passed as a bare expression.
	    result.append("      HTTPHandler.cgiDisplay (");
	    if(obj instanceof Token) {
	        result.append("\"");
	        result.append(((Token)obj).getCode());
	        result.append("\");");
	    } else if(obj instanceof SubstitutionMarker) {
	        result.append(((SubstitutionMarker)obj).getCode());
	        result.append(");");
	    } else {
	        result.append('\"');
	        result.append(obj.toString());
	        result.append("\");");
	    }
	    result.append(eol);
	}
	getCodeDebugEnd(result);
	return result.toString();
    }
}
