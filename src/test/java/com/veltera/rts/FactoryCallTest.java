/*
 * Checks how both runtimes, rts and rts_n, keep called programs: a CALL name is turned into a key,
 * and the instance first loaded under it serves later CALLs until CANCEL. An INITIAL program gets
 * a new instance on each call, and a RESIDENT one outlives CANCEL. CALL pushes onto a per-thread
 * stack that peekCall reads, and StopRunException ends a CALL by propagating or ends callRun by
 * becoming its result.
 */
package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The run unit of the byte[] runtime: CALL by name, CANCEL, INITIAL and RESIDENT programs, the
 * stack of active calls and STOP RUN.
 */
class FactoryCallTest {

	/** A called program that counts its calls in its own storage. */
	static class Counter implements VelteraCall {
		int calls;
		boolean finalized;

		public Object call(Object[] argv) {
			return ++calls;
		}

		public void perform(int begin, int end) {
		}

		/**
		 * Tests read this flag to see whether CANCEL, stopRun or callRun ended this instance.
		 */
		public void finalize() {
			finalized = true;
		}
	}

	/** Public, as a generated program is: the Memory runtime makes its fresh instances. */
	public static class InitialCounter extends Counter implements IsInitial {
		public InitialCounter() {
		}
	}

	static class ResidentCounter extends Counter implements IsResident {
	}

	@AfterEach
	void endRunUnit() {
		// Both runtimes are cleared because tests reuse names such as keep-state; a program left
		// loaded would answer a later test's first CALL with 2 instead of 1.
		Factory.stopRun(0, false);
		com.veltera.rts_n.Factory.cancelAll();
	}

	@Test
	void callNamesBecomeClassNames() {
		// Names are upper-cased, hyphens become underscores and trailing blanks go. A leading
		// digit gets a $ prefix, and a slash path ending in .class becomes a dotted package with
		// only the last part changed.
		assertEquals("C$JUSTIFY", Factory.prepareCallName("c$justify"));
		assertEquals("EDBI_CONNECT", Factory.prepareCallName("EDBI-CONNECT "));
		assertEquals("$1ST_PROG", Factory.prepareCallName("1st-prog"));
		assertEquals("com.acme.MY_PROG", Factory.prepareCallName("com/acme/my-prog.class"));
	}

	@Test
	void calledProgramKeepsItsStateUntilCancelled() {
		Counter first = new Counter();
		// The first CALL registers this very instance under the prepared name KEEP_STATE.
		assertEquals(1, Factory.call("keep-state", first, null));
		// a later CALL runs the program loaded, whatever instance the caller holds
		assertEquals(2, Factory.call("KEEP-STATE", new Counter(), null));
		Factory.cancel("keep-state");
		assertTrue(first.finalized);
		// After CANCEL the key is free, so the instance now passed is loaded and counts from 1.
		assertEquals(1, Factory.call("keep-state", new Counter(), null));
	}

	@Test
	void initialProgramStartsFreshOnEachCall() {
		InitialCounter prg = new InitialCounter();
		assertEquals(1, Factory.call("initial-prg", prg, null));
		// Both calls give 1 and the passed instance never counts, so each call runs a new
		// instance.
		assertEquals(1, Factory.call("initial-prg", prg, null));
		assertEquals(0, prg.calls);
	}

	@Test
	void memoryRuntimeCancelsAndRestartsItsOwnPrograms() {
		Counter first = new Counter();
		assertEquals(1, com.veltera.rts_n.Factory.call("keep-state", first, null));
		assertEquals(2, com.veltera.rts_n.Factory.call("KEEP-STATE", new Counter(), null));
		com.veltera.rts_n.Factory.cancel("keep-state");
		assertTrue(first.finalized);
		InitialCounter prg = new InitialCounter();
		assertEquals(1, com.veltera.rts_n.Factory.call("initial-prg", prg, null));
		assertEquals(1, com.veltera.rts_n.Factory.call("initial-prg", prg, null));
		assertEquals(0, prg.calls);
	}

	@Test
	void residentProgramOutlivesCancel() {
		ResidentCounter prg = new ResidentCounter();
		Factory.call("resident-prg", prg, null);
		Factory.cancel("resident-prg");
		// Neither CANCEL by name nor cancelAll unloads it, so the fresh instance passed next is
		// ignored and the first one counts 2.
		Factory.cancelAll();
		assertEquals(2, Factory.call("resident-prg", new ResidentCounter(), null));
		assertFalse(prg.finalized);
	}

	@Test
	void nestedCallSeesItsCallerAndTheirArguments() {
		final Object[] seen = new Object[5];
		class InnerPrg extends Counter {
			public Object call(Object[] argv) {
				seen[0] = Factory.peekCall(1);
				seen[1] = Factory.peekCall(2);
				seen[2] = Factory.peekCallParams(2);
				// The query uses INNERPRG, the upper-cased class name, not the prepared CALL name
				// INNER_PRG, and the test expects true.
				seen[3] = Factory.isCalled("INNERPRG");
				seen[4] = Factory.peekCall(3);
				return 0;
			}
		}
		final InnerPrg inner = new InnerPrg();
		class OuterPrg extends Counter {
			public Object call(Object[] argv) {
				Factory.call("INNER-PRG", inner, new Object[] { "b" });
				return 0;
			}
		}
		OuterPrg outer = new OuterPrg();
		Object[] outerArgs = { "a" };
		// outer is pushed by hand as the thread's first program, so it is on the stack but not
		// marked as called.
		Factory.activeCallsPush(outer, outerArgs);
		try {
			outer.call(outerArgs);
			assertSame(inner, seen[0]);
			assertSame(outer, seen[1]);
			assertSame(outerArgs, seen[2]);
			assertEquals(Boolean.TRUE, seen[3]);
			assertNull(seen[4]);
			// back in the first program of the thread, which was not called
			assertSame(outer, Factory.peekCall(1));
			assertFalse(Factory.isCalled("OUTERPRG"));
		} finally {
			// Pops the entry pushed by hand so that the thread's stack is empty for the next test.
			Factory.activeCallsPop();
		}
	}

	@Test
	void callRunIsARunUnitOfItsOwnThatGivesItsExitCode() {
		Counter loaded = new Counter();
		Factory.call("loaded-prg", loaded, null);
		Counter stopper = new Counter() {
			public Object call(Object[] argv) {
				throw new StopRunException(4);
			}
		};
		// callRun catches the STOP RUN, returns its code as a COBOL value and finalizes the
		// stopped program. The program loaded before stays loaded and registered.
		assertEquals(4, ((ICobolVar) Factory.callRun("run-prg", stopper, null)).toint());
		assertTrue(stopper.finalized);
		assertFalse(loaded.finalized);
		assertSame(loaded, Factory.getCalls().get("LOADED_PRG"));
	}

	@Test
	void stopRunGivesItsCodeAndEndsTheRunUnit() {
		Counter loaded = new Counter();
		Factory.call("loaded-prg", loaded, null);
		Counter stopper = new Counter() {
			public Object call(Object[] argv) {
				throw new StopRunException(3);
			}
		};
		StopRunException e = assertThrows(StopRunException.class,
				() -> Factory.call("stopper", stopper, null));
		assertEquals(3, e.getExitCode());
		assertNull(Factory.peekCall(1));
		// stopRun with the exception's code then finalizes and removes every program still loaded.
		Factory.stopRun(e.getExitCode(), false);
		assertTrue(loaded.finalized);
		assertFalse(Factory.getCalls().containsKey("LOADED_PRG"));
	}
}
