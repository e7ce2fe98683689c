/*
 * Writes the configuration property veltera.runtime.version, or the default given to
 * Config.getProperty, into the first argument when one is passed. Returns numeric 0 in every case.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;

public class C$VERSION implements VelteraCall {
    public C$VERSION() {
    }
    
    @Override
    public void perform( int begin, int end )  {
    }
    @Override
    public void finalize() {
    }
    @Override
    public Object call( Object args[] ) {
        if (args != null && args.length >= 1 ) {
            ((CobolVar) args[0]).set(com.veltera.rts.Config.getProperty("veltera.runtime.version","bo?"));
        }
        return com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
    }
}
