/*
 * Checks SYSTEM when the configuration sets the exec mode to "c", using the exit status of shell
 * commands. It also checks that IS$SYSTEM, in both the rts and the rts_n families, returns 0 for a
 * command that writes a megabyte, within a ten-second limit.
 */
package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.time.Duration;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;

/**
 * SYSTEM with .system.exec "c": the command goes to the C library's system() through StaticCall.
 * IS$SYSTEM runs the command itself.
 */
class SystemCTest {

	/**
	 * The exec setting is installed once for the whole class, before any SYSTEM call is made.
	 */
	@BeforeAll
	static void config() {
		Properties p = new Properties();
		p.setProperty("veltera.system.exec", "c");
		TestConfig.install(p);
	}

	/**
	 * Calls SYSTEM by name through the runtime, with the command as a string literal, and turns
	 * its return value into an int.
	 */
	private static int system(String cmd) {
		return ((ICobolVar) Factory.call("SYSTEM", null, new Object[] { Factory.getStrLiteral(cmd) })).toint();
	}

	@Test
	void runsTheCommandThroughTheCLibrary() {
		// "exit" is a shell word: run directly as a program it would fail with -1
		assertEquals(0, system("exit 0"));
		// Only a nonzero value is required here, not 3 itself.
		assertNotEquals(0, system("exit 3"));
	}

	@Test
	void isSystemWaitsForACommandThatWritesMoreThanAPipeHolds() {
		// The command writes 1,000,000 bytes. assertTimeoutPreemptively stops the call after 10 s,
		// so a call that never returns fails the test instead of blocking it.
		String cmd = "head -c 1000000 /dev/zero";
		Object[] args = { Factory.getStrLiteral(cmd), Factory.getNumLiteral(0L, 1, 0, false) };
		Object[] argsN = { com.veltera.rts_n.Factory.getStrLiteral(cmd),
				com.veltera.rts_n.Factory.getNumLiteral(0L, 1, 0, false) };
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(10), () -> ((ICobolVar) new IS$SYSTEM().call(args)).toint()));
		assertEquals(0, assertTimeoutPreemptively(Duration.ofSeconds(10),
				() -> ((ICobolVar) new com.veltera.lib_n.IS$SYSTEM().call(argsN)).toint()));
	}
}
