package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;

public class C$UNSET implements VelteraCall {
    private java.util.Properties props;
    public C$UNSET() {
    }
    @Override
    public void perform( int begin, int end )  {
    }
    @Override
    public void finalize() {
    }
    @Override
    public Object call( Object args[] ){
        com.veltera.rts.Memory RESULT$0 = com.veltera.rts_n.Factory.getNotOptmzdMem(4);
        com.veltera.types_n.ObjectVar RESULT = com.veltera.rts_n.Factory.getVarObject(RESULT$0,0,4,false,null,null,null,"RESULT",false,0,0,false,false,false);
        if( args != null && args.length > 0) {
            // The name is taken as SET ENVIRONMENT takes it (Factory.setEnv): trimmed, lower-cased
            // and with '-' changed to '_'. For example, "MY-PROP " removes prefix + "my_prop".
            if(com.veltera.rts.Factory.setEnv(args[0].toString().trim(), null)) {
                // The result is 1 only when the property was removed. It is 0 otherwise, and also
                // when no argument is given.
                RESULT.set( 1);
            }
            else {
                RESULT.set( 0);
            }
        }
        else {
            RESULT.set( 0);
        }
        return RESULT;
    }
}
