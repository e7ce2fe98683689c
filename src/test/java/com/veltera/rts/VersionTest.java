package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class VersionTest {

	private static VelteraClass program(int required) {
		return new VelteraClass() {
			public int velteraVersion() {
				return 950;
			}

			public int velteraRequired() {
				return required;
			}

			public void finalize() {
			}
		};
	}

	@Test
	void programsOfThisTreeRunAndNewerOnesAreRefused() {
		assertDoesNotThrow(() -> Version.checkVersion(program(941)));
		assertDoesNotThrow(() -> Version.checkVersion(program(950)));
		assertThrows(IllegalStateException.class, () -> Version.checkVersion(program(951)));
	}
}
