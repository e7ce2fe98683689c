/*
 * Writes one message to the logger returned by LoggerFactory.get(-1). Returns numeric 1 when the
 * message was logged, and 0 when there is no logger or no argument.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;

public class C$WRITELOG implements VelteraCall {
    public C$WRITELOG() {
    }
    @Override
    public void perform( int begin, int end )  {
    }
    @Override
    public void finalize() {
    }
    @Override
    public Object call(Object[] args ){
        if(args != null && args.length >= 1){
            com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(-1);
            if(logger != null) {
                String msg; 
                // With several arguments, their toString texts are joined with no separator, so
                // 'A', '-' and 'B' are logged as 'A-B'.
                if(args.length > 1) {
                    final StringBuffer str = new StringBuffer();
                    for( int i = 0 ; i < args.length ; i++) {
                        str.append(args[i].toString());
                    }
                    msg = str.toString();
                } else {
                    msg = args[0].toString();
                }
                logger.info(msg);
                return com.veltera.rts_n.Factory.getNumLiteral(1L,1,0,false);
            } else {
                return com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
            }            
        }
        //empty arg
        return com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
    }
}
