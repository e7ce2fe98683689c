/*
 * Pauses the calling thread for the number of seconds in the first argument, then returns the
 * numeric literal 0.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.StopRunException;
import com.veltera.rts_n.Factory;

public class C$SLEEP implements VelteraCall {

	public Object call(Object argv[]) {

		if (argv != null && argv.length >= 1) {
			try {
				// A comma is read as the decimal point, so "1,5" gives 1.5 s and a 1500 ms sleep;
				// an interruption becomes StopRunException.
				String t = argv[0].toString().trim().replace(',', '.');
				float sec = Float.parseFloat(t);
				Thread.sleep((long) (sec * 1000));
			} catch (InterruptedException err) {
				throw new StopRunException();
			}
		}
		return Factory.getNumLiteral(0L, 1, 0, false);
	}
        
	public void finalize() {
	}

	public void perform(int from, int to){}
}
