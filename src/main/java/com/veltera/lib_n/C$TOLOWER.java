/*
 * Lowercases the first argument's text in place. When a second numeric argument gives n, only the
 * first n characters change, with n capped at the text length; zero or negative n changes nothing.
 * The result is always the literal 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

//pgm C$TOLOWER
public class C$TOLOWER implements VelteraCall {
	public C$TOLOWER() {}
	public void finalize() {}
	public Object call(Object[] argv) {
		CobolVar[] args = new CobolVar[argv.length];
		for(int i=0;i<argv.length;i++) args[i]=(CobolVar)argv[i];
		return call(args);}
	public CobolVar call(CobolVar[] argv) {
		if(argv.length>0) {
			char[] array = argv[0].toString().toCharArray();
			int len = array.length;
			if(argv.length>1 && argv[1] instanceof NumericVar) len=((NumericVar)argv[1]).integer();
			if(len>array.length) len=array.length;
			// For example, "ABCDEF" with n = 3 becomes "abcDEF".
			for(--len;len>=0;len--)
				array[len]=Character.toLowerCase(array[len]);
			argv[0].set(new String(array));
		}
		return Factory.getNumLiteral(0L,1,0,false);
	}
	public void perform(int start,int end) {}
}
