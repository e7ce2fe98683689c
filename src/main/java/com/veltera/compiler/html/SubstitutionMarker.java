/*
 * Parses a :name reference in EXEC HTML text and turns it into a Java expression. The constructor
 * reads a name of letters, digits and hyphens, plus an optional parenthesised subscript list that
 * is parsed recursively into nested markers, and records where parsing stopped. get() keeps only
 * markers for declared, non-numeric names. check() validates the subscripts against the
 * declaration. getCode() then produces either a string form or an int form of the value.
 */
package com.veltera.compiler.html;

import com.veltera.compiler.CobolToken;
import com.veltera.compiler.Errors;
import com.veltera.compiler.ErrorsNumbers;
import com.veltera.compiler.GeneralErrorException;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.compiler.VariableDeclaration;
import com.veltera.compiler.VariableName;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SubstitutionMarker implements CobolToken,ErrorsNumbers {
    private final int nextCharPos;
    private StringBuffer value = new StringBuffer();
    private ArrayList indexes;
   
    private final VariableName varName;
    private final Token keyWord;
    /**
     * True when the name is all digits, including the empty name, so get() rejects a colon
     * followed by nothing usable.
     */
    private boolean isInteger;

    SubstitutionMarker(Token kw, String line,int idx) {
        char c='\0';
        final int len=line.length();
        isInteger=true;
        for(;idx<len && isValidChar(c=line.charAt(idx));idx++) {
            value.append(c);
            isInteger&=Character.isDigit(c);
        }
        // Only non-numeric names may carry subscripts; whitespace (any char up to a space) may
        // separate the name from the opening parenthesis.
        if(idx<len && !isInteger) {
            int savePos=idx;
            for(;idx<len && (c=line.charAt(idx))<=' ';idx++)
                ;
            if(c=='(' && ++idx<len && isValidChar(line
                    .charAt(idx))) {
                // Created only when a valid character follows the parenthesis and filled by a
                // do-while, so indexes, when present, always holds at least one marker.
                indexes=new ArrayList();
                SubstitutionMarker sm;
                do {
                    sm=new SubstitutionMarker(kw,line,idx);
                    indexes.add(sm);
                    idx=sm.nextCharPos;
                    for(;idx<len && ((c=line.charAt(idx))<=' ' || c==',' || c==';');idx++)
                            ;
                    if(idx>=len) break;
                    if(c==')') {
                        idx++;
                        break;
                    }
                    // Any other character ends the list, and parsing resumes right after the last
                    // subscript rather than after the skipped separators.
                    if(!isValidChar(c)) {
                        idx=sm.nextCharPos;
                        break;
                    }
                } while(idx<len);
                nextCharPos=idx;
            } else {
                // Without a parenthesis the skipped whitespace is not consumed.
                nextCharPos=savePos;
            }
        } else {
            nextCharPos=idx;
        }
        keyWord=kw;
        // The name is upper-cased and takes its position from the EXEC keyword token.
        varName=new VariableName(new Token(USER_DEFINED_WORD,value.toString().toUpperCase(),
                keyWord.getFLN(),keyWord.getOffset(),keyWord.getFileName()));
    }
    @Override
    public String toString() {
        StringBuffer result=new StringBuffer();
        result.append(value);
        if(indexes!=null) {
            result.append('(');
            int i=0;
            while(true) {
                result.append(indexes.get(i).toString());
                if(++i>=indexes.size()) break;
                result.append(',');
            }
            result.append(')');
        }
        return result.toString();
    }
    public static boolean isValidChar(char c) {
        return Character.isLetter(c) || Character.isDigit(c) || c=='-';
    }
    public static SubstitutionMarker get(Token kw,Pcc pc,String line,int idx) {
        SubstitutionMarker result=new SubstitutionMarker(kw,line,idx);
        // Rejecting numbers and undeclared names lets Exec copy the text after the colon
        // literally.
        if(result.isInteger || !result.varName.isDeclared(pc)) {
            result=null;
        }
        return result;
    }
    public int getNextCharPos() {
        return nextCharPos;
    }

    public void check(Pcc pc,Errors err) throws GeneralErrorException {
        if(!isInteger) {
            varName.check(pc,false,true,null,0);
            VariableDeclaration vd=varName.getVarDecl();
            // An unsubscripted reference must have dimension 0, and a subscripted one needs
            // exactly as many subscripts as dimensions; each subscript is checked in turn.
            if(indexes==null) {
                if(vd.getDimension()!=0)
                    throw new GeneralErrorException(E_SUBSCRIPT_REQUIRED,4,keyWord,
                            value.toString(),err);
            } else {
                int size=indexes.size();
                if(vd.getDimension()!=size) {
                    throw new GeneralErrorException(E_WRONG_SUBSCRIPT,4,keyWord,
                            value.toString(),err);
                }
                if(vd.hasVariableOffset()) {
                    throw new GeneralErrorException(E_UNSUPPORTED_FEATURE,4,keyWord,
                            " -cod1:"+value.toString(),err);
                }
                for(int i=0;i<size;i++) {
                    ((SubstitutionMarker)indexes.get(i)).check(pc,err);
                }
            }
        }
    }

    public String getCode() {
        return getCode(false);
    }

    public String getCodeAsInt() {
        return getCode(true);
    }

    /**
     * Numbers are emitted as they are, and constants with a value token as a quoted literal.
     * Otherwise the unique name is used, subscripted with [] for object references or .at/.atEdit
     * otherwise, and converted with .toint() or .toString().trim(). For example, T(I,2) on a plain
     * table gives name.at (new int[] {iname.toint(),2}).toString().trim().
     */
    private String getCode(boolean asInt) {
        StringBuffer result=new StringBuffer();
        if(isInteger) {
            result.append(value);
        } else {
            VariableDeclaration vd=varName.getVarDecl();
            Token tk;
            if(vd.isConstant() && (tk=vd.getValueToken())!=null) {
                result.append("\"");
                result.append(tk.getCode());
                result.append("\"");
            } else {
                result.append(vd.getUnivoqueName());
                if(indexes!=null) {
                    int indexSize=indexes.size();
                    if(vd.isObjectReference()) {
                        for(int i=0;i<indexSize;i++) {
                            SubstitutionMarker sm=(SubstitutionMarker)indexes.get(i);
                            result.append("[");
                            result.append(sm.getCodeAsInt());
                            result.append("]");
                        }
                    } else {
                        if(vd.isEdited() && vd.isNumeric()) {
                            result.append(".atEdit");
                        } else {
                            result.append(".at");
                        }
                        // A single subscript is passed as one int; more are passed as an int
                        // array.
                        if(indexSize!=1) {
                            result.append(" (new int[] {");
                            SubstitutionMarker sm;
                            int i=0;
                            while(true) {
                                sm=(SubstitutionMarker)indexes.get(i);
                                result.append(sm.getCodeAsInt());
                                if(++i>=indexSize) break;
                                result.append(",");
                            }
                            result.append("})");
                        } else {
                            SubstitutionMarker sm=(SubstitutionMarker)indexes.get(0);
                            result.append(" (");
                            result.append(sm.getCodeAsInt());
                            result.append(" )");
                        }
                    }
                }
                if(asInt) {
                    result.append(".toint()");
                }else {
                    result.append(".toString().trim()");
                }
            }
        }
        return result.toString();
    }

    /**
     * Parses one line from standard input starting at column 0, then prints the line, a column
     * ruler, the parsed form and nextCharPos, so the parse can be checked by hand.
     */
    public static void main(String args[]) throws Exception {
        Token token=new Token(USER_DEFINED_WORD,"dummy",1,1,"System.in");
        BufferedReader in=new BufferedReader(new InputStreamReader(System.in));
        String s=in.readLine();
        SubstitutionMarker marker=new SubstitutionMarker(token,s,0);
        System.out.println(s);
        System.out.println("0----5----0----5----0----5----0----5----0----5----");
        System.out.println(marker);
        System.out.println(marker.nextCharPos);
    }
}
