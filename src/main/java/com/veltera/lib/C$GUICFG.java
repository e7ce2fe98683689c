package com.veltera.lib;

import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;

public class C$GUICFG implements com.veltera.rts.VelteraCall {
    /* Constants */
    public final long SUCCESS = 0;
    public final long INVALID_PARAMETERS = 2;

    /**
     * Maps "name words = value" to the property "veltera.name.words", lowercased, with the trimmed
     * value. Runs of blanks between words collapse into one dot, so "Color  Mode= Red" sets
     * veltera.color.mode to "Red". A string with no '=', or with '=' first, is ignored.
     */
    static void setProperty(String p) {
        int i = p.indexOf('=');
        if (i > 0) {
            String val = p.substring(i + 1, p.length()).trim();
            p = p.substring(0, i);
            StringBuffer sb = new StringBuffer();
            sb.append("veltera");
            if ((i = p.indexOf(' ')) > 0) {
                do {
                    sb.append('.').append(p.substring(0, i));
                    i++;
                    while (i < p.length() && p.charAt(i) <= ' ') {
                        i++;
                    }
                    p = p.substring(i);
                } while ((i = p.indexOf(' ')) > 0);
                if (p.length() > 0) {
                    sb.append('.').append(p);
                }
            } else {
                sb.append('.').append(p);
            }
            Config.setProperty(sb.toString().toLowerCase(), val);
        }
    }


    /**
     * Every argument except the last is a setting. The last one receives 0 and is returned. With
     * fewer than two arguments nothing is set and 2 is returned.
     */
    public Object call(Object[] args) {
        if (args == null || args.length <= 1) {
            return Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);
        }
        int l = args.length - 1;
        for (int i = 0; i < l; i++) {
            setProperty(args[i].toString());
        }
        ((ICobolVar)args[l]).set(0L);
        return args[l];
    }
    public void perform(int start, int end) {
    }
    public void finalize() {
    }

}
