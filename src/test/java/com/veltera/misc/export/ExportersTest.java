/*
 * Exports a small grid and a list box to XLS and XLSX files, then reopens each file with POI to
 * check cell text, numeric conversion, fonts, frozen heading rows, sheet overflow and row height.
 * The export helper wires an exporter to its output file, data provider and progress monitor, runs
 * it, and checks that the monitor was finished before the workbook is read back. The provider
 * classes return fixed answers built from DATA, and anonymous subclasses change single answers for
 * one case.
 */
package com.veltera.misc.export;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.veltera.gui.export.Exporter;
import com.veltera.gui.export.GridDataProvider;
import com.veltera.gui.export.ListBoxDataProvider;
import com.veltera.misc.export.xls.XLSGridExporter;
import com.veltera.misc.export.xls.XLSListBoxExporter;
import com.veltera.misc.export.xlsx.XLSXGridExporter;
import com.veltera.misc.export.xlsx.XLSXListBoxExporter;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.PaneInformation;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Grid and list box export to XLS and XLSX, read back with POI. */
class ExportersTest {

	static {
		// the helpers read the grouping separator of the default locale once
		Locale.setDefault(Locale.US);
	}

	/**
	 * Row 0 holds the headings; "12.50" and "1,234" test numeric conversion, the second with a
	 * grouping separator.
	 */
	private static final String[][] DATA = {
		{ "Code", "Name", "Amount" },
		{ "1", "Alpha", "12.50" },
		{ "2", "Beta", "1,234" },
	};

	static class Grid implements GridDataProvider {
		/**
		 * Column 0 is marked as not numeric, so its "1" and "2" stay text, while the other columns
		 * may become numbers.
		 */
		public int getColumnDataType(int column) { return column == 0 ? NOT_NUMERIC_DATATYPE : UNKNOWN_DATATYPE; }
		public int getHeadingColumnCount() { return 1; }
		public int getHeadingRowCount() { return 0; }
		public int getColumnCount() { return 3; }
		public int getColumnWidth(int column) { return 80; }
		public int getRowCount() { return DATA.length; }
		public int getRowHeight(int row) { return 20; }
		public Color[] getCellColor(int row, int column) { return new Color[] { Color.white, Color.black }; }
		public Font getCellFont(int row, int column) { return new Font("Dialog", row == 0 ? Font.BOLD : Font.PLAIN, 12); }
		public int getColumnAlignment(int column) { return column == 2 ? 4 : 1; }
		public String getCellData(int row, int column) { return DATA[row][column]; }
		public int getColumnDivider(int column) { return 1; }
		public int getRowsDivider() { return 1; }
		public Color getDividerColor(int row, int column) { return Color.gray; }
	}

	static class ListBox implements ListBoxDataProvider {
		public int getColumnCount() { return 3; }
		public int getColumnWidth(int column) { return 80; }
		public int getRowCount() { return DATA.length; }
		public int getRowHeight(int row) { return 20; }
		public Color getBackgroundColor(int row) { return Color.white; }
		public Color getForegroundColor(int row) { return Color.blue; }
		public Font getFont() { return new Font("Dialog", Font.PLAIN, 12); }
		public int getColumnAlignment(int column) { return 1; }
		// the last row has one cell less than the columns
		public String[] getCellData(int row) { return row == 2 ? new String[] { "2", "Beta" } : DATA[row]; }
		public int getColumnDivider(int column) { return 0; }
		public Color getDividerColor() { return Color.black; }
	}

	/**
	 * Runs one export with a monitor that records each worked amount and the done call. The cast
	 * expects a provider of the kind the exporter takes, since setDataProvider rejects any other
	 * kind.
	 */
	private static Workbook export(Exporter exporter, Object provider, File out) throws Exception {
		exporter.setOutputFile(out.getPath());
		exporter.setDataProvider((com.veltera.gui.export.ExportDataProvider) provider);
		final List<Integer> ticks = new ArrayList<>();
		final boolean[] done = new boolean[1];
		exporter.setMonitor(new com.veltera.gui.export.ExportMonitor() {
			public void worked(int work) { ticks.add(work); }
			public void done() { done[0] = true; }
		}, 10);
		exporter.export();
		assertTrue(done[0], "monitor told the export is done");
		// The last amount reported equals the 10 given with the monitor.
		assertEquals(Integer.valueOf(10), ticks.get(ticks.size() - 1));
		return WorkbookFactory.create(out);
	}

	private static String text(Sheet s, int r, int c) {
		Cell cell = s.getRow(r).getCell(c);
		// Numeric cells come back as "#" plus their double value, so a check can tell "1" as text
		// from 1.0 as a number.
		return cell.getCellType() == CellType.NUMERIC ? "#" + cell.getNumericCellValue() : cell.getStringCellValue();
	}

	/**
	 * Checks the grid on the first sheet, then closes the workbook.
	 */
	private static void checkGrid(Workbook wb) throws Exception {
		Sheet s = wb.getSheetAt(0);
		assertEquals("Code", text(s, 0, 0));
		assertEquals("Amount", text(s, 0, 2));
		// the first column is typed not numeric: its values stay text
		assertEquals("1", text(s, 1, 0));
		// other columns: numbers become numeric cells, grouping separators dropped
		assertEquals("#12.5", text(s, 1, 2));
		assertEquals("#1234.0", text(s, 2, 2));
		assertEquals("Beta", text(s, 2, 1));
		// The heading row's font, taken from the Grid's bold font for row 0, must be bold in the
		// file.
		assertTrue(wb.getFontAt(s.getRow(0).getCell(0).getCellStyle().getFontIndexAsInt()).getBold());
		// one heading row is frozen
		PaneInformation pane = s.getPaneInformation();
		assertEquals(1, pane.getHorizontalSplitPosition());
		assertEquals(0, pane.getVerticalSplitPosition());
		wb.close();
	}

	@Test
	void gridToXls(@TempDir Path dir) throws Exception {
		checkGrid(export(new XLSGridExporter(), new Grid(), dir.resolve("grid.xls").toFile()));
	}

	@Test
	void gridToXlsx(@TempDir Path dir) throws Exception {
		checkGrid(export(new XLSXGridExporter(), new Grid(), dir.resolve("grid.xlsx").toFile()));
	}

	@Test
	void aGridPastOneSheetGoesOnInASecondSheet(@TempDir Path dir) throws Exception {
		// 65537 rows are one more than an XLS sheet holds, so the last row spills onto a second
		// sheet; rows past DATA return their own index as text.
		Grid big = new Grid() {
			public int getRowCount() { return 65537; }
			public String getCellData(int row, int column) { return row < DATA.length ? DATA[row][column] : "" + row; }
		};
		Workbook wb = export(new XLSGridExporter(), big, dir.resolve("big.xls").toFile());
		assertEquals(2, wb.getNumberOfSheets());
		// Data row 65536 is the first row of the second sheet, and column 0 keeps it as text.
		assertEquals("65536", text(wb.getSheetAt(1), 0, 0));
		// rows 20 pixels high are 15 points high
		assertEquals(15f, wb.getSheetAt(0).getRow(1).getHeightInPoints());
		wb.close();
	}

	@Test
	void listBoxToXlsAndXlsx(@TempDir Path dir) throws Exception {
		// Both list box exporters get the same provider and the same checks.
		Exporter[] exporters = { new XLSListBoxExporter(), new XLSXListBoxExporter() };
		String[] names = { "list.xls", "list.xlsx" };
		for (int i = 0; i < exporters.length; i++) {
			Workbook wb = export(exporters[i], new ListBox(), dir.resolve(names[i]).toFile());
			Sheet s = wb.getSheetAt(0);
			assertEquals("Name", text(s, 0, 1));
			// Unlike the grid, the list box has no column marked not numeric, so "1" becomes the
			// number 1.0.
			assertEquals("#1.0", text(s, 1, 0));
			assertEquals("#12.5", text(s, 1, 2));
			// a missing cell is written empty
			assertEquals("", text(s, 2, 2));
			wb.close();
		}
	}

	@Test
	void wrongProviderOrNoFileIsRefused() {
		// Each exporter takes only its own kind of provider.
		assertThrows(IllegalArgumentException.class, () -> new XLSListBoxExporter().setDataProvider(new Grid()));
		assertThrows(IllegalArgumentException.class, () -> new XLSXGridExporter().setDataProvider(new ListBox()));
		Exporter e = new XLSGridExporter();
		e.setDataProvider(new Grid());
		// Without setOutputFile the export fails with this message.
		Exception ex = assertThrows(Exception.class, e::export);
		assertEquals("output file is null", ex.getMessage());
	}
}
