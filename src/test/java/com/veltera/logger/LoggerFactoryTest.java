package com.veltera.logger;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggerFactoryTest {

	@TempDir
	Path dir;

	@AfterEach
	void reset() {
		LoggerFactory.setTraceLevel(0);
		LoggerFactory.setLogFile(null);
	}

	@Test
	void traceLevelIsABitMask() {
		LoggerFactory.setTraceLevel(2 | 8);
		assertNotNull(LoggerFactory.get(LoggerFactory.TR_C_STACK));
		assertNotNull(LoggerFactory.get(8));
		assertNull(LoggerFactory.get(512));
		assertNull(LoggerFactory.get(1));
		assertNotNull(LoggerFactory.get(-1));
		LoggerFactory.setTraceLevel(0);
		assertNull(LoggerFactory.get(-1));
	}

	@Test
	void linesGoToTheLogFileAndSurviveAClose() throws Exception {
		Path log = dir.resolve("trace.log");
		LoggerFactory.setTraceLevel(1);
		LoggerFactory.setLogFile(log.toString());
		Logger l = LoggerFactory.get(1);
		l.info("[CONFIG] veltera.tracelevel=1");
		l.warning("Entering hook failed");
		l.close();
		l.severe("after close");
		List<String> lines = Files.readAllLines(log);
		assertEquals(3, lines.size());
		assertTrue(lines.get(0).endsWith(" [CONFIG] veltera.tracelevel=1"), lines.get(0));
		assertTrue(lines.get(1).endsWith(" WARNING: Entering hook failed"), lines.get(1));
		assertTrue(lines.get(2).endsWith(" SEVERE: after close"), lines.get(2));
	}

	@Test
	void anotherLogFileTakesTheFollowingLines() throws Exception {
		Path first = dir.resolve("a.log"), second = dir.resolve("b.log");
		LoggerFactory.setTraceLevel(2);
		LoggerFactory.setLogFile(first.toString());
		LoggerFactory.get(2).info("ENTER PROGRAM 'A' {");
		LoggerFactory.setLogFile(second.toString());
		LoggerFactory.get(2).info("EXIT PROGRAM 'A' }");
		assertEquals(1, Files.readAllLines(first).size());
		List<String> lines = Files.readAllLines(second);
		assertEquals(1, lines.size());
		assertTrue(lines.get(0).endsWith("EXIT PROGRAM 'A' }"));
	}
}
