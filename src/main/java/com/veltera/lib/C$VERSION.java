/*
 * Writes the configured runtime version, or a fixed default when it is unset, into the first
 * argument; always returns 0.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;

public class C$VERSION implements com.veltera.rts.VelteraCall {

  public Object call(Object[] argv) {
    if (argv != null && argv.length >= 1) {
      ((com.veltera.types.CobolVar)argv[0]).set(com.veltera.rts.Config.getProperty("veltera.runtime.version", "bo?"));
    }
    return
    Factory.getNumLiteral(0,1,0,false);
  }

  public void finalize(){
  }

  public void perform(int aStart, int aEnd) {
  }
};
