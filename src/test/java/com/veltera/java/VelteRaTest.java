package com.veltera.java;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * Java code calling COBOL: a STOP RUN does not end the process under callNoStop, it comes back
 * with its exit code.
 */
class VelteRaTest {

	@Test
	void stopRunUnderCallNoStopGivesItsExitCode() {
		StopRunAsException e = assertThrows(StopRunAsException.class,
				() -> VelteRa.callNoStop("stop-run-7", VelteRa.NOARGS));
		assertEquals(7, e.getExitCode());
	}
}
