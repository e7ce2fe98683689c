package com.veltera.rts;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;

import org.junit.jupiter.api.Test;

/**
 * Runtime errors are told apart by number, and a client that only gets the message (as
 * ClientHandler does for "too many users") recognizes it by its description.
 */
class VelteraRuntimeExceptionTest {

	@Test
	void messageStartsWithTheDescriptionOfItsNumber() {
		VelteraRuntimeException tooMany = new VelteraRuntimeException(30, "10");
		assertTrue(tooMany.getMessage().startsWith(VelteraRuntimeException.getErrorDesc(30)));
		assertTrue(tooMany.getMessage().endsWith("10"));
		assertEquals(VelteraRuntimeException.getErrorDesc(22),
				new VelteraRuntimeException(22, "").getMessage());

		assertNotEquals(VelteraRuntimeException.getErrorDesc(30), VelteraRuntimeException.getErrorDesc(31));
		assertEquals("Runtime error 999", VelteraRuntimeException.getErrorDesc(999));
	}

	@Test
	void javaExceptionIsReportedAsErrorThreeWithItsText() {
		IOException io = new IOException("disk full");
		VelteraRuntimeException ex = new VelteraRuntimeException(io);
		assertEquals(3, ex.getErrNum());
		assertSame(io, ex.getCause());
		assertTrue(ex.getMessage().startsWith(VelteraRuntimeException.getErrorDesc(3)));
		assertTrue(ex.getMessage().contains("disk full"));
	}
}
