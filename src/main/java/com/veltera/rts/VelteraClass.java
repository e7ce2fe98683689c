/*
 * Exposes the version numbers that Version.checkVersion compares, plus a finalize hook.
 */
package com.veltera.rts;

/**
 * A compiled program class, with the compiler version that built it and the runtime version it
 * needs.
 */
public interface VelteraClass {
	int velteraVersion();

	int velteraRequired();

	void finalize();
}
