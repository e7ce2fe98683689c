/*
 * Writes the arguments to the logger from LoggerFactory.get(-1) and returns 1. There is no
 * separator, and argv[0] is included when several are given. Returns 0 with no arguments or no
 * logger.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

public class C$WRITELOG implements com.veltera.rts.VelteraCall {

  public Object call(Object[] argv) {
    if (argv != null && argv.length >= 1) {
      com.veltera.logger.Logger log = com.veltera.logger.LoggerFactory.get(-1);
      if(log != null) {
	if(argv.length > 1){
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < argv.length; i++){
			sb.append(argv[i].toString());
		}
		log.info(sb.toString());
	}else{
        	log.info(argv[0].toString());
	}
      } else {
        return Factory.getNumLiteral(0,1,0,false);
      }
      return Factory.getNumLiteral(1,1,0,false);
    } else {
      return Factory.getNumLiteral(0,1,0,false);
    }
  }

  public void finalize(){
  }

  public void perform(int aStart, int aEnd) {
  }
};
