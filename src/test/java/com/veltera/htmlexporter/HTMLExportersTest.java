/*
 * Writes small report pages as HTML files, exports them to XLS or XLSX, and reads the workbooks
 * back with POI. The checks cover where the field texts land and how a field two rows high is laid
 * out when row spans are collapsed. They also check that an input with no type leaves the other
 * fields in place, and that a picture served over HTTP is stored byte for byte. Each exporter is
 * driven in one order: construct it with a title, input path and output path, optionally call
 * setProperties, then setupPage, export and dispose, before POI opens the file.
 */
package com.veltera.htmlexporter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.veltera.htmlexporter.xls.XLSExporter;
import com.veltera.htmlexporter.xlsx.XLSXExporter;
import com.veltera.testsupport.TestConfig;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.PictureData;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A report page in HTML exported to XLS and XLSX and read back with POI. */
class HTMLExportersTest {

	/** A detail section with two rows of two fields, as the report renderer writes it. */
	private static final String HTML = "<html><head><style>"
			+ ".dt0-sec-main {top:0px;left:0px;width:600px;height:40px}"
			+ ".dt0-fld-a {top:0px;left:0px;width:120px;height:20px;color:#000000;background-color:#ffffff}"
			+ ".dt0-fld-b {top:0px;left:120px;width:120px;height:20px;color:#000000;background-color:#ffffff}"
			+ ".dt0-fld-c {top:20px;left:0px;width:120px;height:20px;color:#000000;background-color:#ffffff}"
			+ ".dt0-fld-d {top:20px;left:120px;width:120px;height:20px;color:#000000;background-color:#ffffff}"
			+ "</style></head><body><div>"
			+ "<div class=\"dt0-sec-main\" style=\"top:0px\">"
			+ "<span class=\"dt0-fld-a\">Region</span><span class=\"dt0-fld-b\">Total</span>"
			+ "<span class=\"dt0-fld-c\">North</span><span class=\"dt0-fld-d\">120</span>"
			+ "</div></div></body></html>";

	/**
	 * Lists each cell of the first sheet whose formatted text is not blank after trimming, as
	 * address=text, row by row and cell by cell. Empty styled cells are therefore ignored, and
	 * text is compared as DataFormatter shows it: the cell B2 holding 120 gives B2=120.
	 */
	private static List<String> texts(File f) throws Exception {
		List<String> out = new ArrayList<>();
		DataFormatter fmt = new DataFormatter();
		try (Workbook wb = WorkbookFactory.create(f)) {
			Sheet s = wb.getSheetAt(0);
			for (Row r : s) {
				for (Cell c : r) {
					String t = fmt.formatCellValue(c).trim();
					if (t.length() > 0) {
						out.add(c.getAddress() + "=" + t);
					}
				}
			}
		}
		return out;
	}

	@Test
	void htmlToXlsAndXlsx(@TempDir Path dir) throws Exception {
		TestConfig.install(new Properties());
		Path in = dir.resolve("report.html");
		Files.write(in, HTML.getBytes(StandardCharsets.UTF_8));
		String xls = dir.resolve("report.xls").toString();
		String xlsx = dir.resolve("report.xlsx").toString();

		XLSExporter e1 = new XLSExporter("report", in.toString(), xls);
		e1.setupPage("A4", 0, 0, 0, 0, false);
		e1.export();
		e1.dispose();
		XLSXExporter e2 = new XLSXExporter("report", in.toString(), xlsx);
		e2.setupPage("A4", 0, 0, 0, 0, false);
		e2.export();
		e2.dispose();

		// one cell a field, laid out as on the page
		List<String> expected = List.of("A1=Region", "B1=Total", "A2=North", "B2=120");
		// Fields at left 0px and 120px fall in columns A and B, and fields at top 0px and 20px
		// fall in rows 1 and 2, so both formats must give the same four pairs.
		assertEquals(expected, texts(new File(xls)));
		assertEquals(expected, texts(new File(xlsx)));
	}

	@Test
	void aCollapsedRowSpanBelowThePageHeaderGetsOneRowOfItsHeight(@TempDir Path dir) throws Exception {
		TestConfig.install(new Properties());
		Path in = dir.resolve("report.html");
		// a page header of two rows, then a detail whose Total field spans both of its rows
		String field = "px;width:120px;height:%dpx;color:#000000;background-color:#ffffff}";
		// The field pattern completes a rule after its left offset, with %d as the height. For
		// example, left:120 with 40 gives a field 120px wide and 40px high, so Total covers both
		// 20px rows of the detail, which starts at top 40px below the 40px header.
		Files.write(in, ("<html><head><style>"
				+ ".ph0-sec-main {top:0px;left:0px;width:600px;height:40px}"
				+ ".ph0-fld-a {top:0px;left:0" + String.format(field, 20)
				+ ".ph0-fld-b {top:20px;left:0" + String.format(field, 20)
				+ ".dt0-sec-main {top:0px;left:0px;width:600px;height:40px}"
				+ ".dt0-fld-a {top:0px;left:0" + String.format(field, 20)
				+ ".dt0-fld-b {top:0px;left:120" + String.format(field, 40)
				+ ".dt0-fld-c {top:20px;left:0" + String.format(field, 20)
				+ "</style></head><body><div>"
				+ "<div class=\"ph0-sec-main\" style=\"top:0px\">"
				+ "<span class=\"ph0-fld-a\">Sales</span><span class=\"ph0-fld-b\">2024</span></div>"
				+ "<div class=\"dt0-sec-main\" style=\"top:40px\">"
				+ "<span class=\"dt0-fld-a\">Region</span><span class=\"dt0-fld-b\">Total</span>"
				+ "<span class=\"dt0-fld-c\">North</span>"
				+ "</div></div></body></html>").getBytes(StandardCharsets.UTF_8));
		String xls = dir.resolve("report.xls").toString();
		XLSExporter e = new XLSExporter("report", in.toString(), xls);
		Properties p = new Properties();
		// With excel.collapse_row_span at 1, the expected layout is: the header on rows 1 and 2,
		// Region and Total on row 3, and North on row 4.
		p.setProperty("excel.collapse_row_span", "1");
		e.setProperties(p);
		e.setupPage("A4", 0, 0, 0, 0, false);
		e.export();
		e.dispose();
		assertEquals(List.of("A1=Sales", "A2=2024", "A3=Region", "B3=Total", "A4=North"), texts(new File(xls)));
		try (Workbook wb = WorkbookFactory.create(new File(xls))) {
			assertEquals(0, wb.getSheetAt(0).getNumMergedRegions()); // Total takes one row, as high as itself
		}
	}

	@Test
	void anInputWithoutATypeLeavesTheRestOfThePage(@TempDir Path dir) throws Exception {
		TestConfig.install(new Properties());
		Path in = dir.resolve("report.html");
		// The fourth field is swapped for an input element with no type attribute. The expected
		// list is the first test's without B2, so the other three fields still export.
		Files.write(in, HTML.replace("<span class=\"dt0-fld-d\">120</span>", "<input class=\"dt0-fld-d\"/>")
				.getBytes(StandardCharsets.UTF_8));
		String xls = dir.resolve("report.xls").toString();
		XLSExporter e = new XLSExporter("report", in.toString(), xls);
		e.setupPage("A4", 0, 0, 0, 0, false);
		e.export();
		e.dispose();
		assertEquals(List.of("A1=Region", "B1=Total", "A2=North"), texts(new File(xls)));
	}

	@Test
	void aPictureFromAUrlIsAddedWhole(@TempDir Path dir) throws Exception {
		TestConfig.install(new Properties());
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A 40 by 20 RGB image encoded as PNG, the same size as the img element; the workbook's
		// one picture must hold exactly these bytes.
		ImageIO.write(new BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 takes any free port, and that port is then written into the img URL.
		try (ServerSocket ss = new ServerSocket(0)) {
			// the body comes a moment after the headers, as from a slow server
			Thread server = new Thread(() -> {
				try (Socket s = ss.accept()) {
					// Reads one chunk of the request without parsing it, then answers with
					// HTTP/1.0 and the PNG's length as Content-Length. The whole picture is
					// therefore had only by reading past the pause.
					s.getInputStream().read(new byte[4096]);
					OutputStream out = s.getOutputStream();
					out.write(("HTTP/1.0 200 OK\r\nContent-Length: " + png.size() + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
					out.flush();
					Thread.sleep(300);
					png.writeTo(out);
				} catch (Exception e) {
				}
			});
			server.start();
			Path in = dir.resolve("report.html");
			Files.write(in, HTML.replace("<span class=\"dt0-fld-d\">120</span>", "<div class=\"dt0-fld-d\"><img src=\"http://127.0.0.1:"
					+ ss.getLocalPort() + "/pic.png\" style=\"top:0px;left:0px;width:40px;height:20px\"/></div>")
					.getBytes(StandardCharsets.UTF_8));
			String xls = dir.resolve("report.xls").toString();
			XLSExporter e = new XLSExporter("report", in.toString(), xls);
			e.setupPage("A4", 0, 0, 0, 0, false);
			e.export();
			e.dispose();
			// Waits for the server thread to finish sending, or to fail, before the workbook is
			// opened.
			server.join();
			try (Workbook wb = WorkbookFactory.create(new File(xls))) {
				assertEquals(1, wb.getAllPictures().size());
				assertArrayEquals(png.toByteArray(), ((PictureData) wb.getAllPictures().get(0)).getData());
			}
		}
	}
}
