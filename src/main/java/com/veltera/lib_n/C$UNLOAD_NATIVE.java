/*
 * Asks Factory.unloadNative to unload the name given as the only argument. Returns numeric 0 when
 * that reports true, and 1 when args is null, does not have exactly one element, or the unload
 * reports false.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;

public class C$UNLOAD_NATIVE implements VelteraCall {
    public C$UNLOAD_NATIVE() {
    }
    @Override
    public void perform(int begin, int end)  {
    }
    @Override
    public void finalize() {
    }
    @Override
    public Object call( Object args[] ){
        if ( (args) != null && (args.length == 1) &&
                com.veltera.rts_n.Factory.unloadNative(args[0].toString())) {
            return com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
        }
        return com.veltera.rts_n.Factory.getNumLiteral(1L,1,0,false);
    }
}
