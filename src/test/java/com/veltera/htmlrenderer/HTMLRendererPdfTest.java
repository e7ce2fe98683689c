/*
 * Renders HTML through HTMLRenderer to a PDF spool file, then reads the page content back with
 * PdfReader and searches it for text. It also drives SAHParser directly to check the order of its
 * SAX callbacks. Before rendering, renderToPdf installs configuration, the Swing GUI factory and
 * server-side spooling, since the renderer prints through the spool printer list.
 */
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
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/** An HTML page rendered through the spool printer to a PDF file. */
class HTMLRendererPdfTest {

	/** Renders html to dir/page.pdf through the spool printer and returns the file's name. */
	private static String renderToPdf(Path dir, String html) throws Exception {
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
		// readFromStream must return 0; the job name is the file path, so the PDF is written where
		// the test then reads it.
		assertEquals(0, hr.readFromStream(new ByteArrayInputStream(html.getBytes("UTF-8"))));
		return fn;
	}

	@Test
	void htmlToPdf(@TempDir Path dir) throws Exception {
		String fn = renderToPdf(dir, "<html><body><div><p>Quarterly totals</p><p>North 120</p></div></body></html>");

		PdfReader r = new PdfReader(fn);
		assertTrue(r.getNumberOfPages() >= 1);
		// The content stream is decoded as ISO-8859-1, so each byte maps to one char and plain
		// Latin text in it can be searched as a string.
		String page = new String(r.getPageContent(1), "ISO-8859-1");
		assertTrue(page.contains("Quarterly totals"), page);
		assertTrue(page.contains("North 120"), page);
	}

	/** Text before a tag reaches the handler before the tag, and text after the last tag is not lost. */
	@Test
	void textKeepsDocumentOrder() throws Exception {
		final List<String> events = new ArrayList<String>();
		new SAHParser(new ByteArrayInputStream("Plain <b>Bold</b> tail".getBytes("UTF-8")), null).parse(new DefaultHandler() {
			public void startElement(String uri, String localName, String qName, Attributes attributes) {
				events.add("<" + localName + ">");
			}
			public void endElement(String uri, String localName, String qName) {
				events.add("</" + localName + ">");
			}
			public void characters(char[] ch, int start, int length) {
				events.add(new String(ch, start, length));
			}
		});
		// Text and tags arrive in document order; the text before the tag comes as Plain without
		// its trailing space, while the text after the last tag keeps its leading space.
		assertEquals(List.of("Plain", "<b>", "Bold", "</b>", " tail"), events);
	}

	/** Text after the document's last end tag belongs to no element and is not printed. */
	@Test
	void textAfterTheDocument(@TempDir Path dir) throws Exception {
		String fn = renderToPdf(dir, "<html><body><p>North 120</p></body></html>printed 7");
		String page = new String(new PdfReader(fn).getPageContent(1), "ISO-8859-1");
		// One assertion with the page content as its message, so a failure shows what was printed.
		assertTrue(page.contains("North 120") && !page.contains("printed"), page);
	}
}
