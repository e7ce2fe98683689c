/*
 * Applies configuration settings passed as "name = value" strings: call hands every argument
 * except the last to setProperty, which stores it through Config, then sets the last argument to 0
 * and returns it as the status.
 */
package com.veltera.lib_n;

public class C$GUICFG implements com.veltera.rts.VelteraCall{
	public final  long SUCCESS = 0;
	public final  long INVALID_PARAMETERS = 2;
	
	
	/**
	 * Turns "words = value" into property "veltera.word1.word2..." in lowercase with a trimmed
	 * value. Example: "Tool Bar = on" gives key veltera.tool.bar and value on.
	 */
	static void setProperty(String prop) {
		StringBuffer key;
		StringBuffer val;
		// A string with no '=' or with '=' as its first character sets nothing.
		int idx = prop.indexOf('=');
		if (idx > 0) {
			val = new StringBuffer(prop.substring(idx + 1, prop.length()).trim());
			prop = prop.substring(0, idx);
			key  = new StringBuffer("veltera");
			idx = prop.indexOf(' ');
			if (idx > 0) {
				do {
					key.append('.');
					key.append(prop.substring(0, idx));
					idx++;
					// Skips every further space or control character after a separator, so "Tool
					// Bar" still gives two words; a space just before '=' leaves an empty last
					// word, which is not appended.
					while (idx < prop.length() && prop.charAt(idx) <= ' ') {
						idx++;
					}
					prop = prop.substring(idx);
					idx = prop.indexOf(' ');
				} while (idx > 0);
				if (prop.length() > 0) {
					key.append('.');
					key.append(prop);
				}
			} else {
				key.append('.');
				key.append(prop);
			}
			com.veltera.rts.Config.setProperty(key.toString().toLowerCase(), val.toString());
		}
	}

	public Object call(Object[] _ARGS) {
		Object retStatus;
		// With fewer than two arguments there is no status variable to fill, so the literal 2 is
		// returned instead.
		if (_ARGS == null || _ARGS.length <= 1) {
			retStatus = com.veltera.rts_n.Factory.getNumLiteral(INVALID_PARAMETERS, 1, 0, false);
		} else {
			int nParam = _ARGS.length - 1;
			int idx;
			for (idx = 0; idx < nParam; idx++) {
				setProperty(_ARGS[idx].toString());
			}
			((com.veltera.rts.ICobolVar)_ARGS[nParam]).set(0L);
			retStatus = _ARGS[nParam];
		}
		return retStatus;
	}

    public void    finalize() {
    }

    public void perform(int begin, int end) {
    }
}
