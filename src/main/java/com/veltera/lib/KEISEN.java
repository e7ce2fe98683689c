/*
 * Dispatches each call to a lazily created line-drawing delegate: KEISEN2 when the keisen.method
 * environment value is exactly "2", otherwise KEISEN1; each delegate is cached until finalize.
 */
package com.veltera.lib;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;

public class KEISEN implements VelteraCall {

	private VelteraCall keisen1;
	private VelteraCall keisen2;
	
	public void finalize() {
		if (keisen1 != null) {
			keisen1.finalize();
			keisen1 = null;
		}
		if (keisen2 != null) {
			keisen2.finalize();
			keisen2 = null;
		}
	}	
	
	public Object call(Object[] argv) {
		// Read on every call, so a KEISEN_SELECT change takes effect on the next call.
		String keisMethod = Factory.acceptFromEnv("keisen.method", false);
		if ("2".equals(keisMethod)) {
			if (keisen2 == null){
				keisen2 = new KEISEN2();
			}
			return keisen2.call(argv);
		} else {
			if (keisen1 == null){
				keisen1 = new KEISEN1();
			}
			return keisen1.call(argv);
		}
	}
	
	// Required by VelteraCall.
	public void perform(int begin, int end) {}
	
}
