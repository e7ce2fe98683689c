/*
 * Turns a keystroke definition into a runtime key property. Every token but the last becomes the
 * property value, and the last token is a key code that maps to a veltera.key.* name. The pair is
 * then stored with Config.setProperty. call passes the trimmed args[0] to set, writes the returned
 * "name=value" into args[1] when that is an ICobolVar, and always returns a numeric 0.
 */
package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.util.StringTokenizer;

public class C$KEYSTROKE implements com.veltera.rts.VelteraCall {
    public Object call(Object[] args) {
        // With no arguments nothing is set, but call still returns 0.
        if (args.length > 0) {
            String s = set(args[0].toString().trim());

            // If the second argument is not an ICobolVar, the result string is discarded; the
            // property is still set.
            if (args.length > 1 && args[1] instanceof com.veltera.rts.ICobolVar) {
                ((com.veltera.rts.ICobolVar)args[1]).set(s);
            }
        }
        return Factory.getNumLiteral(0L,1,0,false);
    }
    
    /**
     * The last token is the key code and the tokens before it form the property value.
     * "edit=page-up 27" sets veltera.key.escape to "edit=pageup " and keeps the trailing space.
     * With fewer than two tokens nothing is set and "" is returned.
     */
    public static String set(String value) {
        // Each value token is followed by one space, so a non-empty value always ends with a
        // space.
        StringBuffer isEnv = new StringBuffer();
        String Return; // the property name

        String s;
        // Splits on the default StringTokenizer delimiters: space, tab, newline, carriage return
        // and form feed.
        StringTokenizer st = new StringTokenizer(value.toString().trim());

        // ki counts the value tokens. A lone code such as "kP" gives ki 0, so nothing is set and
        // "" is returned.
        int ki = st.countTokens() - 1;
        if (ki > 0) {

            for (int i = 0; i < ki; i++) {
                s = st.nextToken();
                // The prefix match ignores case, but the text after it keeps its case, so
                // "HOT-KEY=Menu" becomes "hotkey=Menu". A bare "hot-key=" appends nothing, yet the
                // space after it is still added.
                if (s.toLowerCase().startsWith("hot-key=")) {
                    if (s.length() > 8) {
                        isEnv.append("hotkey=");
                        isEnv.append(s.substring(8));
                    }
                } else if (s.toLowerCase().startsWith("terminate=")) {
                    if (s.length() > 10) {
                        isEnv.append("termination=");
                        isEnv.append(s.substring(10));
                    }
                } else if (s.toLowerCase().startsWith("edit=")) {
                    if (s.length() > 5) {
                        isEnv.append("edit=");
                        // The edit name is lowercased, and four names are renamed. For example,
                        // "edit=ERASE-FIELD" becomes "edit=clear", and any other name passes
                        // through lowercased.
                        s = s.substring(5).toLowerCase();
                        if (s.equals("page-up")) {
                            s = "pageup";
                        } else if (s.equals("page-down")) {
                            s = "pagedown";
                        } else if (s.equals("erase-field")) {
                            s = "clear";
                        } else if (s.equals("erase-to-end")) {
                            s = "cl2end";
                        }
                        isEnv.append(s);
                    }
                } else {
                    // Tokens with no known prefix are copied unchanged.
                    isEnv.append(s);
                }
                isEnv.append(" ");
            }
            // the last token is the key code
            s = st.nextToken();
            // now check some specific codes
            try {
                // Numeric codes 8, 9, 13 and 27 are rewritten to the forms the switch below maps:
                // 8 to "ZB" (backspace), 9 to "^I" (tab), 13 to "^M" (enter) and 27 to "^["
                // (escape). Other numbers are reformatted, so "007" becomes "7", which is then too
                // short to map. A code that is not a number stays as written.
                int i = Integer.parseInt(s);
                switch (i) {
                    case 8:
                        s="ZB"; break;
                    case 9: 
                        s="^I"; break;
                    case 13: 
                        s="^M"; break;
                    case 27: 
                        s="^["; break;
                    default: 
                        s=""+i;
                }
            } catch (NumberFormatException e) {}
            // map the key code to veltera
            if (s.length() > 1) {
                switch (s.charAt(0)) {
                    // Only codes starting with "127" map to delete, so "1270" does too. "12" and
                    // "15" become unknown.
                    case '1':
                        switch (s.charAt(1)) {
                            case '2':
                                if (s.startsWith("127")) {
                                    Return = "veltera.key.delete";
                                    break;
                                }
                                // fall through to error
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    case '^':
                        // Outside the four branches below, only the second character is read, so
                        // "^Mx" still maps to enter.
                        char c = s.charAt(1);
                        switch (c) {
                            case '[':
                                Return = "veltera.key.escape"; break;
                            case 'H':
                                Return = "veltera.key.backspace"; break;
                            case 'I':
                                Return = "veltera.key.tab"; break;
                            case 'M':
                                Return = "veltera.key.enter"; break;
                            default:
                                // Other control letters map to "*" plus the letter, so "^C" gives
                                // veltera.key.*C. A lowercase letter is unknown.
                                if (c >= 'A' && c <= 'Z') {
                                    Return = "veltera.key.*"+c;
                                } else {
                                    Return = "veltera.key.unknown_"+s;
                                }
                        }
                        break;
                    // "A" followed by a digit maps to "*" plus that digit, so "A5" gives
                    // veltera.key.*5. Like the branches below, this reads only the second
                    // character, so "A52" also gives *5.
                    case 'A':
                        c = s.charAt(1);
                        switch (c) {
                            case '0':case '1':case '2':case '3':case '4':
                            case '5':case '6':case '7':case '8':case '9':
                                Return = "veltera.key.*"+c; break;
                            default:
                                Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // C1 to C9 map to *f1 to *f9, and C0 maps to *f10.
                    case 'C':
                        switch (s.charAt(1)) {
                            case '1': Return = "veltera.key.*f1"; break;
                            case '2': Return = "veltera.key.*f2"; break;
                            case '3': Return = "veltera.key.*f3"; break;
                            case '4': Return = "veltera.key.*f4"; break;
                            case '5': Return = "veltera.key.*f5"; break;
                            case '6': Return = "veltera.key.*f6"; break;
                            case '7': Return = "veltera.key.*f7"; break;
                            case '8': Return = "veltera.key.*f8"; break;
                            case '9': Return = "veltera.key.*f9"; break;
                            case '0': Return = "veltera.key.*f10"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // U1 to U8 cover f11 and f12 with no prefix, "^", "*" and "@", and U9 and U0
                    // give ^*f11 and ^*f12.
                    case 'U':
                        switch (s.charAt(1)) {
                            case '1': Return = "veltera.key.f11"; break;
                            case '2': Return = "veltera.key.f12"; break;
                            case '3': Return = "veltera.key.^f11"; break;
                            case '4': Return = "veltera.key.^f12"; break;
                            case '5': Return = "veltera.key.*f11"; break;
                            case '6': Return = "veltera.key.*f12"; break;
                            case '9': Return = "veltera.key.^*f11"; break;
                            case '0': Return = "veltera.key.^*f12"; break;
                            case '7': Return = "veltera.key.@f11"; break;
                            case '8': Return = "veltera.key.@f12"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // S1 to S9 map to ^*f1 to ^*f9, and S0 maps to ^*f10.
                    case 'S':
                        switch (s.charAt(1)) {
                            case '1': Return = "veltera.key.^*f1"; break;
                            case '2': Return = "veltera.key.^*f2"; break;
                            case '3': Return = "veltera.key.^*f3"; break;
                            case '4': Return = "veltera.key.^*f4"; break;
                            case '5': Return = "veltera.key.^*f5"; break;
                            case '6': Return = "veltera.key.^*f6"; break;
                            case '7': Return = "veltera.key.^*f7"; break;
                            case '8': Return = "veltera.key.^*f8"; break;
                            case '9': Return = "veltera.key.^*f9"; break;
                            case '0': Return = "veltera.key.^*f10"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // a1 to a9 map to @f1 to @f9, and a0 maps to @f10.
                    case 'a':
                        switch (s.charAt(1)) {
                            case '1': Return = "veltera.key.@f1"; break;
                            case '2': Return = "veltera.key.@f2"; break;
                            case '3': Return = "veltera.key.@f3"; break;
                            case '4': Return = "veltera.key.@f4"; break;
                            case '5': Return = "veltera.key.@f5"; break;
                            case '6': Return = "veltera.key.@f6"; break;
                            case '7': Return = "veltera.key.@f7"; break;
                            case '8': Return = "veltera.key.@f8"; break;
                            case '9': Return = "veltera.key.@f9"; break;
                            case '0': Return = "veltera.key.@f10"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // The second character is case-sensitive: uppercase T, B and C give starred
                    // paging and home, while lowercase u, d, l and r give the starred arrows. K1
                    // to K9 give ^f1 to ^f9, and K0 gives ^f10.
                    case 'K':
                        switch (s.charAt(1)) {
                            case 'T': Return = "veltera.key.*pageup"; break;
                            case 'B': Return = "veltera.key.*pagedown"; break;
                            case 'C': Return = "veltera.key.*home"; break;
                            case 'E': Return = "veltera.key.end"; break;
                            case 'I': Return = "veltera.key.insert"; break;
                            case 'u': Return = "veltera.key.*up"; break;
                            case 'd': Return = "veltera.key.*down"; break;
                            case 'l': Return = "veltera.key.*left"; break;
                            case 'r': Return = "veltera.key.*right"; break;
                            case '?': Return = "veltera.key.help"; break;
                            case '0': Return = "veltera.key.^f10"; break;
                            case '1': case '2': case '3': case '4': case '5': 
                            case '6': case '7': case '8': case '9': 
                                Return = "veltera.key.^f"+s.charAt(1); break;
                            case 'X': Return = "veltera.key.delete"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // k1 to k9 give f1 to f9 and k0 gives f10, so "k0" maps to veltera.key.f10.
                    case 'k':
                        switch (s.charAt(1)) {
                            case 'P': Return = "veltera.key.pageup"; break;
                            case 'N': Return = "veltera.key.pagedown"; break;
                            case 'u': Return = "veltera.key.up"; break;
                            case 'd': Return = "veltera.key.down"; break;
                            case 'l': Return = "veltera.key.left"; break;
                            case 'r': Return = "veltera.key.right"; break;
                            case 'h': Return = "veltera.key.home"; break;
                            case 'E': Return = "veltera.key.*end"; break;
                            case 'A': Return = "veltera.key.insert"; break;
                            case 'L': Return = "veltera.key.*delete"; break;
                            case 'B': Return = "veltera.key.^tab"; break;
                            case '0': Return = "veltera.key.f10"; break;
                            case '1': case '2': case '3': case '4': case '5': 
                            case '6': case '7': case '8': case '9': 
                                Return = "veltera.key.f"+s.charAt(1);
                                break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // Uppercase L, M and R, lowercase l, m and r, the digits 1 to 3, and v each
                    // map to their own name. Any other second character becomes unknown.
                    case 'M':
                        switch (s.charAt(1)) {
                            case 'L': Return = "veltera.key.mlup"; break;
                            case 'M': Return = "veltera.key.mmup"; break;
                            case 'R': Return = "veltera.key.mrup"; break;
                            case 'l': Return = "veltera.key.mldw"; break;
                            case 'm': Return = "veltera.key.mmdw"; break;
                            case 'r': Return = "veltera.key.mrdw"; break;
                            case '1': Return = "veltera.key.mldc"; break;
                            case '2': Return = "veltera.key.mmdc"; break;
                            case '3': Return = "veltera.key.mrdc"; break;
                            case 'v': Return = "veltera.key.mmov"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    // Code 8 reaches this branch as "ZB".
                    case 'Z':
                        switch (s.charAt(1)) {
                            case 'B': Return = "veltera.key.backspace"; break;
                            default: Return = "veltera.key.unknown_"+s;
                        }
                        break;
                    default:
                        Return = "veltera.key.unknown_"+s;
                }
            } else {
                Return = "veltera.key.unknown_"+s;
            }

            // Set even for an unknown key, under the name veltera.key.unknown_ followed by the
            // code.
            Config.setProperty(Return, isEnv.toString());
            // For example, "hot-key=Menu 13" stores "hotkey=Menu " under veltera.key.enter and
            // returns "veltera.key.enter=hotkey=Menu ".
            return Return + "=" + isEnv.toString();
        }
        // Reached when the input has fewer than two tokens.
        return "";
    }
    public void perform(int start, int end) {
    }
    public void finalize() {
    }
    
}
