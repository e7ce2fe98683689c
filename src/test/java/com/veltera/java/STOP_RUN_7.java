package com.veltera.java;

import com.veltera.rts.StopRunException;
import com.veltera.rts.VelteraCall;

/**
 * Test program for VelteRaTest: its procedure division is STOP RUN 7.
 */
public class STOP_RUN_7 implements VelteraCall {
	public Object call(Object[] argv) {
		throw new StopRunException(7);
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}
}
