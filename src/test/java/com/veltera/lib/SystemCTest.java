package com.veltera.lib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.util.Properties;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.testsupport.TestConfig;

/** SYSTEM with .system.exec "c": the command goes to the C library's system() through StaticCall. */
class SystemCTest {

	@BeforeAll
	static void config() {
		Properties p = new Properties();
		p.setProperty("veltera.system.exec", "c");
		TestConfig.install(p);
	}

	private static int system(String cmd) {
		return ((ICobolVar) Factory.call("SYSTEM", null, new Object[] { Factory.getStrLiteral(cmd) })).toint();
	}

	@Test
	void runsTheCommandThroughTheCLibrary() {
		// "exit" is a shell word: run directly as a program it would fail with -1
		assertEquals(0, system("exit 0"));
		assertNotEquals(0, system("exit 3"));
	}
}
