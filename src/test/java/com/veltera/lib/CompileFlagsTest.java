/*
 * Checks that the compile flags a library class records are tested against the runtime's mandatory
 * and prohibited flag lists. flags installs a new configuration before each check, so every
 * checkCompileFlags call sees only the lists from the most recent flags call.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.testsupport.TestConfig;

/** The compile flags that a library class checks when it loads, against the runtime's settings. */
class CompileFlagsTest {

	/**
	 * Installs a whole new configuration, so each call replaces any earlier mandatory and
	 * prohibited lists instead of adding to them.
	 */
	private static void flags(String mandatory, String prohibited) {
		Properties p = new Properties();
		p.setProperty("veltera.runtime.compile_flags.mandatory", mandatory);
		p.setProperty("veltera.runtime.compile_flags.prohibited", prohibited);
		TestConfig.install(p);
	}

	@Test
	void aMissingMandatoryOrAPresentProhibitedFlagStopsTheClass() {
		// Both lists are empty before RuntimeExec is first touched, so reading its flags array
		// cannot itself fail on a flag rule.
		flags("", "");
		String[] own = RuntimeExec.$comp_flags$; // loads with no setting
		flags("-jj -sp", "-jc");
		Factory.checkCompileFlags(own); // "-sp" stands for "-sp=dir"
		flags("-jc", "");
		assertTrue(assertThrows(VelteraRuntimeException.class, () -> Factory.checkCompileFlags(own)).getMessage()
				.contains("RuntimeExec: compile flag -jc is mandatory"));
		flags("", "-jj");
		assertThrows(VelteraRuntimeException.class, () -> Factory.checkCompileFlags(own));
	}
}
