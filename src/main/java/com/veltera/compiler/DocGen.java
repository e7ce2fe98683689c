/*
 * Turns a documentation token list into a javadoc-style block for generated Java, one line per
 * token after the first; a null list gives an empty string.
 */
package com.veltera.compiler;

public class DocGen {
    public final static String eol = System.getProperty("line.separator","\n");  
    
    /**
     * Builds a javadoc comment from the documentation lines, skipping the first token.
     */
    public static String getCode(TokenList doc) {
        if (doc == null)
            return "";
        StringBuffer Return = new StringBuffer();
        Token tk = doc.getFirst();
        Return.append("  /**");
        Return.append(eol);
        for (tk = doc.getNext();tk != null;tk = doc.getNext()) {
            Return.append("   *");
            String line = tk.getWord();
            int len = 0;
            // The first two characters of each line are dropped, so xyText becomes '   *Text';
            // lines shorter than two are copied whole.
            if ((len = line.length()) >= 2) {
                Return.append(line.substring(2, len));  
            } else {
                Return.append(line); 
            }
            Return.append(eol);
        }
        Return.append("   */");
        Return.append(eol);
        return Return.toString();
    }
}
