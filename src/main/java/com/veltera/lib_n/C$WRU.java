/*
 * Stores the name of a caller taken from Factory.peekCall(3) in the first argument. The optional
 * second and third arguments are zeroed first when they are CobolVar items. A caller that
 * implements WithName supplies its own name and any other caller its Java class name, and the
 * result is 1. With no caller the text 'RUNCOBOL' is stored and the result is 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

public class C$WRU implements VelteraCall {
    public C$WRU() {
    }
    
    @Override
    public void perform( int begin, int end )  {
    }
    @Override
    public void finalize() {
    }
    @Override
    public Object call( Object args[] ) {
        // A missing or non-CobolVar first argument returns -1 and changes nothing.
        if (args != null && args.length >= 1 && args[0] instanceof com.veltera.types_n.CobolVar) {
            Object c = com.veltera.rts_n.Factory.peekCall(3);
            if (args.length >= 2 && args[1] instanceof com.veltera.types_n.CobolVar) {
                ((CobolVar) args[1]).set(0);
            }
            if (args.length >= 3 && args[2] instanceof com.veltera.types_n.CobolVar) {
                ((CobolVar) args[2]).set(0);
            }  
            if (c != null) {
                if (c instanceof com.veltera.rts.WithName)
                    ((CobolVar) args[0]).set(((com.veltera.rts.WithName)c).getName());
                else {
                    ((CobolVar) args[0]).set(c.getClass().getName());
                }
                return com.veltera.rts_n.Factory.getNumLiteral(1L,2,0,false);
            } else {  
                ((CobolVar) args[0]).set("RUNCOBOL");
                return com.veltera.rts_n.Factory.getNumLiteral(0L,2,0,false);
            }
        }
        return com.veltera.rts_n.Factory.getNumLiteral(-1L,2,0,false);
    }
}
