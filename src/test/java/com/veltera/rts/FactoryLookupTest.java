/*
 * Calls programs with no instance given, so the runtime must find the class itself: a library
 * routine by its COBOL name in each runtime, and a name with no class behind it, which throws
 * CallOverflowException.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.veltera.testsupport.TestConfig;
import com.veltera.types.NumericVar;

/**
 * CALL by name where the class is looked up: a library routine by its COBOL name, and a program
 * that is nowhere (ON EXCEPTION).
 */
class FactoryLookupTest {

	@BeforeEach
	void licence() {
		TestConfig.install(new Properties());
	}

	@Test
	void libraryRoutineIsCalledByItsCobolName() {
		NumericVar count = Factory.getVarDisplayAcu(new byte[2], 0, 2, false, null, null, null, "N",
				false, 2, 0, false, false, false);
		Object[] callerArgs = { "a", "b", "c" };
		// A caller with three arguments is pushed so C$NARG has an entry below it to count; the
		// pop in finally keeps the stack balanced.
		Factory.activeCallsPush(new FactoryCallTest.Counter(), callerArgs);
		try {
			// C$NARG gives the number of arguments of its caller
			Factory.call("c$narg", null, new Object[] { count });
		} finally {
			Factory.activeCallsPop();
		}
		assertEquals(3, count.toint());
	}

	@Test
	void memoryRuntimeFindsItsOwnLibrary() {
		com.veltera.types_n.NumericVar count = com.veltera.rts_n.Factory.getVarDisplayAcu(
				com.veltera.rts_n.Factory.getNotOptmzdMem(2), 0, 2, false, null, null, null, "N", false, 2,
				0, false, false, false);
		Object[] callerArgs = { "a", "b" };
		com.veltera.rts_n.Factory.activeCallsPush(new FactoryCallTest.Counter(), callerArgs);
		try {
			// With a null instance, the runtime finds C$NARG itself and registers the instance it
			// creates under that key, which is read before the pop.
			com.veltera.rts_n.Factory.call("C$NARG", null, new Object[] { count });
			// the program loaded is the one of com.veltera.lib_n
			assertEquals(com.veltera.lib_n.C$NARG.class,
					com.veltera.rts_n.Factory.getCalls().get("C$NARG").getClass());
		} finally {
			com.veltera.rts_n.Factory.activeCallsPop();
		}
		assertEquals(2, count.toint());
	}

	@Test
	void missingProgramTakesTheExceptionPath() {
		assertThrows(CallOverflowException.class, () -> Factory.call("no-such-program", null, null));
	}
}
