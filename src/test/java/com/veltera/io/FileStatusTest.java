/*
 * Passes error numbers and operation codes to CobolIOException.get with a stub DataStream, under
 * the default, ANSI 85 and MS mappers that veltera.file.status selects. It checks the FILE STATUS
 * that each call sets and the exception it throws. status returns the status alone when nothing is
 * thrown, or the status plus the kind of exception. It also checks that the exception carries the
 * error number and was stored on the stream as its last exception.
 */
package com.veltera.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Properties;

import org.junit.jupiter.api.Test;

import com.veltera.logger.Logger;
import com.veltera.testsupport.TestConfig;

/**
 * Error numbers become the FILE STATUS of the mapper that file.status names, and the exception
 * that generated code catches follows the status class.
 */
class FileStatusTest {

	/**
	 * Keeps status, extended status, message and last exception in plain fields, so the test can
	 * read and preset them directly.
	 */
	static class Stream implements DataStream {
		String fs = "00", ext = "", msg = "";
		CobolIOException last;

		public void setFileStatus(String f) { fs = f; }
		public String getFileStatus() { return fs; }
		public void setExtendedStatus(String e) { ext = e; }
		public String getExtendedStatus() { return ext; }
		public void setStatusMessage(String m) { msg = m; }
		public String getStatusMessage() { return msg; }
		public void setLastException(CobolIOException ex) { last = ex; }
		public CobolIOException getLastException() { return last; }
		public String getLogicName() { return "F"; }
		public String getOsPath() { return "f.dat"; }
		public Logger getLogger() { return null; }
		public void finalize() { }
	}

	/**
	 * Installs a fresh configuration each time, so a mapper or errors_ok set by an earlier call is
	 * gone; a null mapper leaves the default.
	 */
	private static void config(String mapper, boolean errorsOk) {
		Properties p = new Properties();
		if (mapper != null) {
			p.setProperty("veltera.file.status", mapper);
		}
		if (errorsOk) {
			p.setProperty("veltera.file.errors_ok", "true");
		}
		TestConfig.install(p);
	}

	/** Status after error errno in operation op, the exception class it threw (null for none). */
	private static String status(int errno, int op, Stream s) {
		try {
			CobolIOException.get(errno, "", s, op);
			return s.fs;
		} catch (CobolIOException e) {
			assertEquals(errno, e.getErrNum());
			assertSame(e, s.last);
			// Only AtEndException and InvalidKeyException are named; any other CobolIOException
			// counts as error.
			return s.fs + (e instanceof AtEndException ? " at end"
					: e instanceof InvalidKeyException ? " invalid key" : " error");
		}
	}

	@Test
	void defaultMappingIsAnsi74WithImplementorCodes() {
		config(null, false);
		Stream s = new Stream();
		assertEquals("10 at end", status(110, 6, s));
		assertEquals("22 invalid key", status(100, 3, s));
		assertEquals("23 invalid key", status(111, 8, s));
		assertEquals("91 error", status(130, 1, s));
		assertEquals("92 error", status(101, 6, s));
		assertEquals("99 error", status(107, 6, s));
		// warnings set the status and throw nothing
		assertEquals("02", status(200, 3, s));
		assertEquals("00", status(203, 1, s));
	}

	@Test
	void ansi85MappingDependsOnTheOperation() {
		config("com.veltera.io.FileStatus85", false);
		Stream s = new Stream();
		assertEquals("35 error", status(130, 1, s));
		assertEquals("05", status(203, 1, s));
		assertEquals("04", status(201, 6, s));
		assertEquals("41 error", status(101, 1, s));
		// The same error 101 gives 41 in operation 1 and 42 in operation 2, so this mapper reads
		// the operation.
		assertEquals("42 error", status(101, 2, s));
		assertEquals("48 error", status(125, 3, s));
		assertEquals("49 error", status(125, 4, s));
		assertEquals("47 error", status(125, 6, s));
		assertEquals("46 error", status(112, 6, s));
		assertEquals("43 error", status(143, 4, s));
		assertEquals("22 invalid key", status(100, 3, s));
	}

	@Test
	void msMappingOverridesSomeCodesOnly() {
		config("com.veltera.io.FileStatusMS", false);
		Stream s = new Stream();
		assertEquals("30 error", status(130, 1, s));
		assertEquals("21 invalid key", status(143, 4, s));
		assertEquals("22 invalid key", status(100, 3, s));
		// Error 0 leaves an extended status set earlier, while error 107 with 07 replaces it; the
		// status is written before the exception is thrown.
		s.ext = "x";
		CobolIOException.get(0, "", s, 1);
		assertEquals("x", s.ext);
		assertThrows(CobolIOException.class, () -> CobolIOException.get(107, "07", s, 6));
		assertEquals("07", s.ext);
	}

	@Test
	void errorsAreOkWithAFileStatusOrTheProperty() {
		config(null, false);
		// A true argument gives true and a false one false, until errors_ok is set.
		assertTrue(CobolIOException.isErrorsOk(true));
		assertFalse(CobolIOException.isErrorsOk(false));
		config(null, true);
		assertTrue(CobolIOException.isErrorsOk(false));
	}
}
