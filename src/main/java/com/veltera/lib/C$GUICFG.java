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
    static void setProperty(String prop) {
        int i = prop.indexOf('=');
        if (i > 0) {
            String val = prop.substring(i + 1, prop.length()).trim();
            prop = prop.substring(0, i);
            StringBuffer sb = new StringBuffer();
            sb.append("veltera");
            if ((i = prop.indexOf(' ')) > 0) {
                do {
                    sb.append('.').append(prop.substring(0, i));
                    i++;
                    while (i < prop.length() && prop.charAt(i) <= ' ') {
                        i++;
                    }
                    prop = prop.substring(i);
                } while ((i = prop.indexOf(' ')) > 0);
                if (prop.length() > 0) {
                    sb.append('.').append(prop);
                }
            } else {
                sb.append('.').append(prop);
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
