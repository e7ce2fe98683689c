package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.testsupport.TestConfig;

import java.util.Properties;

import org.junit.jupiter.api.Test;

/**
 * The indexed handlers that .file.index names and that need a native library or an outside
 * program end, where these are missing, in the error their own code gives.
 */
class NativeIndexHandlersTest {

	/** Opens an indexed file with the handler .file.index names; the failure, or null. */
	private static Throwable open(Properties p) {
		TestConfig.install(p);
		try {
			DynamicFile f = IndexFile.getDefaultDynamicFile("customers");
			f.open("customers", CobolFile.OPEN_INPUT, CobolFile.LOCK_NONE, null, 80, 80, 1,
					CobolFile.ACCESS_DYNAMIC, false, false);
			return null;
		} catch (Throwable t) {
			return t;
		}
	}

	private static Throwable open(String index) {
		Properties p = new Properties();
		p.setProperty("veltera.file.index", index);
		return open(p);
	}

	private static String chain(Throwable t) {
		StringBuilder sb = new StringBuilder();
		for (; t != null; t = t.getCause()) {
			sb.append(t).append('\n');
		}
		return sb.toString();
	}

	/** The failure is a link error naming the library (or the class that failed to load it). */
	private static void assertMissingLibrary(String index, String lib) {
		Throwable t = open(index);
		assertNotNull(t, index);
		boolean link = false;
		for (Throwable c = t; c != null; c = c.getCause()) {
			link |= c instanceof LinkageError;
		}
		assertTrue(link && chain(t).toLowerCase().contains(lib), chain(t));
	}

	@Test
	void ctreeHandlersNeedTheCtreeLibrary() {
		assertMissingLibrary("ctree", "ctree");
		assertMissingLibrary("ctree2", "ctree");
		assertMissingLibrary("ctreej", "ctree");
	}

	@Test
	void visionNeedsItsLibrary() {
		assertMissingLibrary("vision", "runcbl");
	}

	@Test
	void dciNeedsItsLibrary() {
		assertMissingLibrary("dci", "dci");
	}

	@Test
	void connectorWithoutItsProgramFailsAsIiopError() {
		Properties p = new Properties();
		p.setProperty("veltera.file.index", "fscsc");
		p.setProperty("veltera.file.connector.program", "/nonexistent/fscsc");
		Throwable t = open(p);
		assertTrue(t instanceof VelteraRuntimeException, chain(t));
		assertEquals(3, ((VelteraRuntimeException) t).getErrNum());
		assertTrue(t.getMessage().contains("IIOP: ") && t.getMessage().contains("/nonexistent/fscsc"),
				t.getMessage());
	}
}
