/*
 * Changes the working directory through File.chdir, or stores the current one from File.getcwd
 * into the first argument when it is blank. An optional second argument receives 0 or -1, and the
 * return value is always the literal 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.File;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

public class C$CHDIR implements VelteraCall
{

  public C$CHDIR() {}

  public Object call(Object argv[])
  {
    CobolVar[] cobolArgv = new CobolVar[argv.length];
    for (int i = 0; i < argv.length; i++) {
    	cobolArgv[i] = (CobolVar) argv[i]; 
    }
    return call(cobolArgv);
  }
  
  public CobolVar call(CobolVar[] argv)
  {
    // With no arguments nothing happens; the name is trimmed, so an all-space name counts as
    // blank.
    if (null != argv && argv.length >= 1) {
      if (argv[0].toString().trim().length() == 0) {
          argv[0].set(File.getcwd());
          if (argv.length > 1) {
          	argv[1].set(0);
          }
      } else {
          boolean rc = File.chdir(argv[0].toString().trim());
          if (argv.length >= 2 && (argv[1] instanceof CobolVar)) {
          	if (rc) {
          		argv[1].set(0);
          	} else {
          		argv[1].set(-1);
          	}
          }
      }
      // argv[1] should be set to 0 if OK, -1 otherwize
    }
    return Factory.getNumLiteral(0L, 1, 0, false);
  }
    
  public void finalize()
  {
  }
  
  public void perform(int begin, int end)
  {
  }
}
