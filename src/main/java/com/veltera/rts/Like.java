/*
 * Matches a string against a wildcard pattern. In the pattern, '*' spans any run of characters,
 * '?' matches any one character, and a backslash makes the next character literal. Both strings
 * are trimmed first.
 */
package com.veltera.rts;

public class Like {

	private static boolean recursive(char[] str, int sOffs, char[] match, int mOffs) {

		for (; mOffs<match.length && sOffs<str.length; sOffs++) {
		    switch (match[mOffs]) {
		    case '*':
			mOffs++;
			for (; mOffs<match.length && match[mOffs]=='*'; mOffs++) {
			    /* nothing */
			}
			if (mOffs>=match.length) return true;
			for (; sOffs<str.length; sOffs++) {
			    // Each later start position is tried for the rest of the pattern. If none matches,
			    // the outer loop ends with the string used up and returns false.
			    if (recursive(str, sOffs, match, mOffs)) return true;
			}
			break;

		    case '?':
		        mOffs++;
			break;

		    case '\\':
			mOffs++;
			// A trailing backslash matches nothing. Otherwise control falls through, and the
			// escaped character is compared literally.
			if (mOffs>=match.length) break;

		    default:
		        if (match[mOffs]!=str[sOffs]) return false;
			mOffs++;
			break;
		    }
		}

		for (; mOffs<match.length && match[mOffs]=='*'; mOffs++) {
		    /* nothing */
		}
		if (mOffs==match.length && sOffs==str.length) return true;
		return false;
	}

	public static boolean match(String str, String match) {
		char cStr[]=str.trim().toCharArray();
		char cMatch[]=match.trim().toCharArray();
		return recursive(cStr, 0, cMatch, 0);
	}

	public static void main(String argv[]) {
		if (argv.length>=2)
		    for (int i=1; i<argv.length; i++) {
			System.out.println("["+argv[i]+"] match ["+argv[0]+"] ->> "+match(argv[i], argv[0]));
		    }
	}

}
