/*
 * Maps a keystroke definition such as "terminate=13 edit=page-up 27" to a configuration property.
 * set reads every token except the last as an action, renaming some of them, and reads the last as
 * the key code, which it maps to a veltera.key property name; it stores the actions under that
 * name through Config and returns "name=actions". call passes the trimmed first argument to set,
 * copies the result into the second argument when that is an ICobolVar, and returns 0.
 */
package com.veltera.lib_n;

public class C$KEYSTROKE implements com.veltera.rts.VelteraCall 
{

	public Object call(Object[] _ARGS) {
		if (_ARGS.length > 0) {
			String val = set(_ARGS[0].toString().trim());
			if (_ARGS.length > 1 && _ARGS[1] instanceof com.veltera.rts.ICobolVar) {
				((com.veltera.rts.ICobolVar)_ARGS[1]).set(val);
			}
		}
		return com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false);
	}
	public static String set(String ks) {
		String key;
		char ch;
		StringBuffer isEnv  = new StringBuffer();
		java.util.StringTokenizer st = new java.util.StringTokenizer(ks.toString().trim());
		// ki counts the action tokens; a definition with fewer than two tokens sets nothing and
		// returns an empty string.
		int ki = st.countTokens() - 1;
		String s;
		if (ki > 0) {
			int i;
			for (i = 0; i < ki; i++) {
				s = st.nextToken();
				// Prefix matches ignore case; a prefix with nothing after it adds no text, though
				// the space below is still appended.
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
						// The edit value is lowercased before the renames, so EDIT=Page-Up also
						// becomes edit=pageup, and values that are not renamed stay lowercased.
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
					isEnv.append(s);
				}
				// Every action is followed by one space, so the stored value ends with a space,
				// for example "termination=13 edit=pageup ".
				isEnv.append(" ");
			}
			s = st.nextToken();
			try {
				// A numeric code becomes a form the switch below understands: 8, 9, 13 and 27
				// become ZB, ^I, ^M and ^[, and any other number its plain decimal form, so "007"
				// becomes "7"; a non-numeric code is left as typed.
				i = Integer.parseInt(s);
				switch (i) {
				case 8:
					s = "ZB";
					break;
				case 9:
					s = "^I";
					break;
				case 13:
					s = "^M";
					break;
				case 27:
					s = "^[";
					break;
				default:
					s = ""+i;
					break;
				}
			} catch (NumberFormatException e) {
			}
			// Codes are matched on their first two characters; a one-character code, including a
			// single digit left by the conversion above, gives veltera.key.unknown_ followed by
			// the code.
			if (s.length() > 1) {
				switch ((ch = s.charAt(0))) {
				case '1':
					// Any code starting with 127 maps to delete; other codes starting with 1 are
					// unknown.
					if (s.startsWith("127")) {
						key = "veltera.key.delete";
					} else {
						key = "veltera.key.unknown_"+s;
					}
					break;
				case 'A':
					// A followed by a digit keeps that digit after the * prefix, for example A5
					// gives veltera.key.*5.
					switch ((ch = s.charAt(1))) {
					case '0':
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						key = "veltera.key."+('*')+ch;
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'C':
					// C1 to C9 give *f1 to *f9 and C0 gives *f10; the same digit pattern, with 0
					// meaning f10, recurs for K with the ^ prefix, k with no prefix, S with ^* and
					// a with @.
					switch (s.charAt(1)) {
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						key = "veltera.key."+('*')+"f"+s.charAt(1);
						break;
					case '0':
						key = "veltera.key."+('*')+"f10";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case '^':
					switch ((ch = s.charAt(1))) {
					case '[':
						key = "veltera.key.escape";
						break;
					case 'I':
						key = "veltera.key.tab";
						break;
					case 'H':
						key = "veltera.key.backspace";
						break;
					case 'M':
						key = "veltera.key.enter";
						break;
					default:
						// Any other uppercase letter keeps its case in the key, for example "^A"
						// gives veltera.key.*A.
						if (ch >= 'A' && ch <= 'Z') {
							key = "veltera.key."+('*')+ch;
						} else {
							key = "veltera.key.unknown_"+s;
						}
						break;
					}
					break;
				case 'K':
					// Letters after K are case-sensitive codes, for example Ku gives *up while KU
					// falls to unknown.
					switch (s.charAt(1)) {
					case 'X':
						key = "veltera.key.delete";
						break;
					case 'I':
						key = "veltera.key.insert";
						break;
					case 'C':
						key = "veltera.key.*home";
						break;
					case 'E':
						key = "veltera.key.end";
						break;
					case 'u':
						key = "veltera.key.*up";
						break;
					case 'd':
						key = "veltera.key.*down";
						break;
					case 'l':
						key = "veltera.key.*left";
						break;
					case 'r':
						key = "veltera.key.*right";
						break;
					case 'T':
						key = "veltera.key.*pageup";
						break;
					case 'B':
						key = "veltera.key.*pagedown";
						break;
					case '?':
						key = "veltera.key.help";
						break;
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						key = "veltera.key."+('^')+"f"+s.charAt(1);
						break;
					case '0':
						key = "veltera.key."+('^')+"f10";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'k':
					switch (s.charAt(1)) {
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						key = "veltera.key.f"+s.charAt(1);
						break;
					case '0':
						key = "veltera.key.f10";
						break;
					case 'L':
						key = "veltera.key."+('*')+"delete";
						break;
					case 'A':
						key = "veltera.key.insert";
						break;
					case 'h':
						key = "veltera.key.home";
						break;
					case 'E':
						key = "veltera.key."+('*')+"end";
						break;
					case 'u':
						key = "veltera.key.up";
						break;
					case 'd':
						key = "veltera.key.down";
						break;
					case 'l':
						key = "veltera.key.left";
						break;
					case 'r':
						key = "veltera.key.right";
						break;
					case 'P':
						key = "veltera.key.pageup";
						break;
					case 'N':
						key = "veltera.key.pagedown";
						break;
					case 'B':
						key = "veltera.key."+('^')+"tab";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'M':
					// The second character picks one of ten mouse key names; any other character
					// gives unknown.
					switch ((ch = s.charAt(1))) {
					case 'v':
						key = "veltera.key.mmov";
						break;
					case 'l':
						key = "veltera.key.mldw";
						break;
					case 'r':
						key = "veltera.key.mrdw";
						break;
					case 'm':
						key = "veltera.key.mmdw";
						break;
					case 'L':
						key = "veltera.key.mlup";
						break;
					case 'R':
						key = "veltera.key.mrup";
						break;
					case 'M':
						key = "veltera.key.mmup";
						break;
					case '1':
						key = "veltera.key.mldc";
						break;
					case '3':
						key = "veltera.key.mrdc";
						break;
					case '2':
						key = "veltera.key.mmdc";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'Z':
					// ZB is the only accepted Z code and is what the number 8 becomes above, so
					// both 8 and ZB give backspace.
					switch (s.charAt(1)) {
					case 'B':
						key = "veltera.key.backspace";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'S':
					switch (s.charAt(1)) {
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						key = "veltera.key."+('^')+('*')+"f"+s.charAt(1);
						break;
					case '0':
						key = "veltera.key."+('^')+('*')+"f10";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'a':
					switch (s.charAt(1)) {
					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						key = "veltera.key."+('@')+"f"+s.charAt(1);
						break;
					case '0':
						key = "veltera.key."+('@')+"f10";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				case 'U':
					// U1 to U0 cover f11 and f12 under each prefix in turn, plain, ^, *, @ and ^*,
					// so U0 gives ^*f12.
					switch (s.charAt(1)) {
					case '1':
						key = "veltera.key.f11";
						break;
					case '2':
						key = "veltera.key.f12";
						break;
					case '3':
						key = "veltera.key."+('^')+"f11";
						break;
					case '4':
						key = "veltera.key."+('^')+"f12";
						break;
					case '5':
						key = "veltera.key."+('*')+"f11";
						break;
					case '6':
						key = "veltera.key."+('*')+"f12";
						break;
					case '7':
						key = "veltera.key."+('@')+"f11";
						break;
					case '8':
						key = "veltera.key."+('@')+"f12";
						break;
					case '9':
						key = "veltera.key."+('^')+('*')+"f11";
						break;
					case '0':
						key = "veltera.key."+('^')+('*')+"f12";
						break;
					default:
						key = "veltera.key.unknown_"+s;
						break;
					}
					break;
				default:
					key = "veltera.key.unknown_"+s;
					break;
				}
			} else {
				key = "veltera.key.unknown_"+s;
			}
			// The actions are stored under the key name and the same pair is returned joined by
			// '='; for example "terminate=13 27" stores veltera.key.escape with the value
			// "termination=13 ".
			com.veltera.rts.Config.setProperty(key, isEnv.toString());
			return key+"="+isEnv.toString();
		}
		return "";
	}

    public void    finalize() {
    }

    public void perform(int begin, int end) {
    }
}
