package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

public class P$ENABLEDIALOG implements VelteraCall  {

	/**
	 * Result codes returned as one-digit numeric literals.
	 */
	public final long SUCCESS            = 0l;
	public final long INVALID_PARAMETERS = 2l;

	  /**
	   * Called from inside a program when the {@link P$ENABLEDIALOG} object is
	   * executed.
	   * @param args the arguments passed to the function. There are none.
	   * @return the result of the function, always SUCCESS
	   */
  public Object call(Object[] args) {
	  // The arguments are ignored. The setting is applied before the fixed result is returned.
	  C$GUICFG.setProperty("Printer Dialog Always=true");
	  return Factory.getNumLiteral(SUCCESS,1,0,false);
  }
  public void perform(int begin, int end) {
	  
  }

  public void finalize() {
	  
  }
}
