package com.veltera.rts.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.veltera.testsupport.TestConfig;

import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Spooled lines printed to a PDF file and read back. */
class SpoolPrinterPdfTest {

	private static String page(PdfReader r, int n) throws Exception {
		return new String(r.getPageContent(n), "ISO-8859-1");
	}

	@Test
	void spoolToPdf(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.print.memory", "true");
		TestConfig.install(p);
		String fn = dir.resolve("out.pdf").toString();
		ServerSpoolPrinter sp = new ServerSpoolPrinter(null);
		sp.setAttrs(false, false, true, fn, false);
		sp.setAttribute("TITLE", "Spool test");
		sp.write("HEADING LINE\nDETAIL 1\n".getBytes());
		sp.newPage();
		sp.write("DETAIL 2\n".getBytes());
		assertNull(sp.printAndClose());
		assertTrue(sp.hasPrinted());

		PdfReader r = new PdfReader(fn);
		assertEquals(2, r.getNumberOfPages());
		assertTrue(page(r, 1).contains("HEADING LINE"));
		assertTrue(page(r, 1).contains("DETAIL 1"));
		assertTrue(page(r, 2).contains("DETAIL 2"));
		assertEquals("Spool test", r.getInfo().get("Title"));
	}
}
