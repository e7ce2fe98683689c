/*
 * Realigns the text of args[0] within its own length. It strips leading and trailing spaces, then
 * pads back to the original length with spaces on the left (the default), on the right (second
 * argument "L"), or split between both sides ("C"). It writes the result back to args[0] and
 * returns a numeric 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

public class C$JUSTIFY implements com.veltera.rts.VelteraCall {
    
    private static final int RIGHT = 0;
    private static final int LEFT = 1;
    private static final int CENTER = 2;
    
    /**
     * Removes only space characters, not tabs or other control characters as String.trim does. An
     * all-blank string gives "".
     */
    private static String myTrim(String arg) {
        int l = arg.length();
        int i;
        for (i = 0; i < l; i++) {
            if (arg.charAt(i) != ' ') 
                break;
        }
        if (i < l) {
            int j;
            for (j = (l-1); j >= 0; j--) {
                if (arg.charAt(j) != ' ') 
                    break;
            }
            return arg.substring(i, j+1);
        } else {
            return "";
        }
        
    }
    
    private static void addBlanks(StringBuffer buf, int q) {
        while (q > 0) {
            buf.append(' ');
            q--;
        }
        
    }
    
    public Object call(Object[] args) {
        // With no arguments it returns 0 and changes nothing.
        if (args == null || args.length < 1) {
            return Factory.getNumLiteral(0L, 1, 0, false);
        }
        
        int align = RIGHT;
        // The second argument is trimmed and uppercased first. Any value other than C or L keeps
        // RIGHT.
        if (args.length >= 2) {
            String a = args[1].toString().trim().toUpperCase();
            if ("C".equals(a)) {
                align = CENTER;
            } else if ("L".equals(a)) {
                align = LEFT;
            }
        }
        String orig = args[0].toString();
        String trim = myTrim(orig);
        StringBuffer buf = new StringBuffer(orig.length());
        int diff = orig.length() - trim.length();
        switch (align) {
            case RIGHT:
                addBlanks(buf, diff);
                buf.append(trim);
                break;
            case LEFT:
                buf.append(trim);
                addBlanks(buf, diff);
                break;
            case CENTER:
                // An odd count puts the extra blank on the right. For example, "  ab " has diff 3,
                // so it becomes " ab  ".
                addBlanks(buf, diff / 2);
                buf.append(trim);
                addBlanks(buf, diff - (diff / 2));
                break;
        }
        ((com.veltera.types.CobolVar) args[0]).set(buf.toString());
        return Factory.getNumLiteral(0L, 1, 0, false);
    }
    public void perform(int start, int end) {
    }
    public void finalize() {
    }
}
