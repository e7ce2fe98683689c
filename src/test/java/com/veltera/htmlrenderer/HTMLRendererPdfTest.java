package com.veltera.htmlrenderer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.pdf.PdfReader;
import com.veltera.gui.GuiFactory;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.print.SpoolPrinterList;
import com.veltera.testsupport.TestConfig;

import java.io.ByteArrayInputStream;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** An HTML page rendered through the spool printer to a PDF file. */
class HTMLRendererPdfTest {

	@Test
	void htmlToPdf(@TempDir Path dir) throws Exception {
		Properties p = new Properties();
		p.setProperty("veltera.print.memory", "true");
		TestConfig.install(p);
		// the runtime's start gives the thread its client, here the local Swing one
		VelteraSystem.set(GuiFactory.class, new com.veltera.gui.client.swing.GuiFactoryImpl());
		// printed by this process, not by a client
		SpoolPrinterList.get().setServerSide(true);
		String fn = dir.resolve("page.pdf").toString();
		HTMLRenderer hr = new HTMLRenderer();
		hr.setJobName(fn, "P");
		String html = "<html><body><div><p>Quarterly totals</p><p>North 120</p></div></body></html>";
		assertEquals(0, hr.readFromStream(new ByteArrayInputStream(html.getBytes("UTF-8"))));

		PdfReader r = new PdfReader(fn);
		assertTrue(r.getNumberOfPages() >= 1);
		String page = new String(r.getPageContent(1), "ISO-8859-1");
		assertTrue(page.contains("Quarterly totals"), page);
		assertTrue(page.contains("North 120"), page);
	}
}
