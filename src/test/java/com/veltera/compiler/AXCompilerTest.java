/*
 * Calls AXCompiler.main with -jj and three class names. It expects the class's static
 * initialisation to fail with an ExceptionInInitializerError whose cause is a plain
 * RuntimeException carrying the name of the missing COM class.
 */
package com.veltera.compiler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * AXCompiler makes Java wrappers of an ActiveX control from its COM classes (the Windows COM host,
 * com.jniwrapper). Where they are not there it stops as it loads, with the name of the COM class
 * it needs, before it reads its arguments or writes a file.
 */
class AXCompilerTest {

	@Test
	void withoutTheComHostItStopsAtTheComClass() {
		ExceptionInInitializerError e = assertThrows(ExceptionInInitializerError.class,
				() -> AXCompiler.main(new String[] { "-jj", "x.Calendar", "x.CalendarEvents", "x.ICalendar" }));
		assertEquals(RuntimeException.class, e.getCause().getClass());
		assertEquals("com.jniwrapper.win32.com.types.CoClass", e.getCause().getMessage());
	}
}
