/*
 * Lays out an HTML report as spreadsheet cells. export() reads the input file through HTMLParser,
 * which calls back addStyle, newPage, addComponent and addGroupComponent, and the class turns
 * absolutely positioned boxes into a grid of rows and columns. Styles are grouped by section id,
 * and components are collected into the current section until a different section or vertical
 * position arrives. drawSection then builds that band's rows, cell styles, merged regions,
 * borders, images and values. The column grid is built once, on the first newPage call, from the
 * styles registered so far, so addStyle, setupPage and setProperties must come before it; rows are
 * numbered globally across sheets, and subclasses supply the workbook through createExportHelper
 * and the cell attributes through setCellStyleAttrs.
 */
package com.veltera.htmlexporter.ss;

import com.veltera.htmlexporter.HTMLParser;
import com.veltera.htmlexporter.RptBorder;
import com.veltera.htmlexporter.RptComponent;
import com.veltera.htmlexporter.RptExporter;
import com.veltera.htmlexporter.RptFont;
import com.veltera.htmlexporter.RptStyle;
import com.veltera.htmlrenderer.CheckBoxImage;
import com.veltera.htmlrenderer.RadioButtonImage;
import com.veltera.htmlrenderer.UncheckBoxImage;
import com.veltera.htmlrenderer.UnradioButtonImage;
import com.veltera.misc.export.UnitConverter;
import com.veltera.misc.export.ss.SSExportHelper;
import com.veltera.rts.Config;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.TreeMap;
import java.util.TreeSet;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.CreationHelper;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddress;

public abstract class SSExporter implements RptExporter {
	private static final String PROP_PREFIX="veltera.export.";
	/**
	 * newPage adds a page break only while the current sheet has fewer breaks than this, so later
	 * pages on the same sheet get none.
	 */
	private final static int MAX_ROW_BREAKS_PER_SHEET = 1024;

	/**
	 * Maps an image path or built-in icon name to the picture index returned by addPicture, so
	 * each source is embedded once; paths that fail to load are not stored and are tried again on
	 * the next use.
	 */
	private final Map<String, Integer> IMAGES = new HashMap<String, Integer>();
	/**
	 * Holds both kinds of styles: border and background styles keyed "brd[...]" by
	 * setBorderedCellStyle, and component styles keyed by css class, optionally suffixed with "-"
	 * and the numeric type, by getCellStyle.
	 */
	private final Map<String, CellStyle> CELL_STYLES = new TreeMap<String, CellStyle>();

	private double topMargin;
	private double leftMargin;
	private double rightMargin;
	private double bottomMargin;
	private String paperSize;
	private boolean landscape;
	/**
	 * Sorted distinct x edges in pixels of every style, shared by all sections and sheets; each
	 * offset ends a column that begins at the previous offset or at 0, so a leading 0 is not a
	 * column of its own. Example: [0, 50, 120] gives two columns of 50 and 70 pixels.
	 */
	private List<Integer> columnOffsets = new ArrayList<Integer>();

	/**
	 * Per-section layout state: template styles collected by addStyle, working copies of those
	 * styles for the components currently shown, the row grid and a cell occupancy map. One
	 * instance is reused each time the section appears, so its fields describe only its most
	 * recent band.
	 */
	private static class RptSection {
			String typeName;						// type of section: "rh", "ph', "pf", "gh", ...
			Map<String, RptStyle> styles;			// templates styles
			Map<String, RptStyle> currStyles;		// currently displayed styles
			List<RptComponent> components;			// currently displayed components
			List<Integer> lineOffsets;			// absolute y coordinates
			/**
			 * Page y of the enclosing section component; intAddComponent starts a new band when it
			 * changes, and drawSection turns the gap from the previous band into a spacer row.
			 */
			int topOffset;
			/**
			 * Value of pageCount when the band started; drawSection compares it with the current
			 * count before flushing rows.
			 */
			int pageIndex;
			/**
			 * Global row that section-relative row 0 maps to; set from currentRowIndex in
			 * initSection and bumped by one when drawSection inserts a spacer row.
			 */
			int rowOffset;							// row offset
			String visComponents;					// names of currently displayed components
			/**
			 * One byte per grid cell holding EMPTY, OCCUPIED_BY_COMPONENT, COLLAPSABLE or
			 * OCCUPIED_BY_BOX, indexed by section-relative row and by column.
			 */
			byte occupiedCells[][];

		RptSection(String typeName){
			this.styles = new LinkedHashMap<String, RptStyle>();
			this.lineOffsets = new ArrayList<Integer>();
			this.visComponents = "";
			this.typeName = typeName;
		}
		boolean isPageHeader(){
			return "ph".equals(typeName);
		}
		/**
		 * Pairwise comparison through RptComponent.equalTo; lists of different length differ at
		 * once. Both sections need a non-null component list. drawSection uses this to tell a
		 * repeated page header from a new one.
		 */
		boolean equalTo(RptSection other){
			int sz;
			if( (sz = components.size()) != other.components.size()) return false;
			for(int i = 0; i < sz; i++){
				if( ! components.get(i).equalTo(other.components.get(i))) return false;
			}
			return true;
		}
		/**
		 * The count reported is the number of template styles.
		 */
		public String toString(){
			return "Section: name='" + typeName + "', componentCount=" + styles.size();
		}
	}

	/**
	 * Sections by id in first-seen order; addStyle creates each one when the first style with its
	 * id arrives.
	 */
	private Map<String, RptSection> sections = new LinkedHashMap<String, RptSection>();
	/**
	 * Every registered style by lower-cased name across all sections, used to resolve parent
	 * styles and to find a component's style from its css class; a later style with the same name
	 * replaces the earlier entry.
	 */
	private Map<String, RptStyle> allStyles = new LinkedHashMap<String, RptStyle>();
	/**
	 * Counts newPage calls; zero means initializeReport has not run yet.
	 */
	protected int pageCount;
	private HTMLParser hr;					// HTML parser
	private String inputFile;
	protected String outputFile;
	private String reportName;
	
	protected CreationHelper creationHelper;
	/**
	 * One drawing per sheet, appended by createSheet, so list index equals sheet index.
	 */
	protected  List<Drawing> patriarchs = new ArrayList<Drawing>();
	private CellStyle defaultCellStyle;
	/**
	 * Global row index counted across all sheets; draw raises it to the furthest row a component
	 * reaches and drawSection then moves it one past, so the next band starts below.
	 */
	protected int currentRowIndex;  
	
	protected Properties properties = new Properties();
	/**
	 * These flags and the ones below are read from the properties by initializeReport and stay
	 * fixed for the report.
	 */
	protected boolean cellWrap, cellLock, detectCellType;
	protected boolean ignoreCellBackground, ignoreCellBorder, ignoreImages;
	protected boolean collapseRowSpan;
	protected int removeRowsSpace, removeColumnsSpace;
	protected boolean whitePageBackground;
	protected boolean freezePageHeader, addPageBreaks;
	protected String cellNumericFormat;
	
	/**
	 * Occupancy codes stored in RptSection.occupiedCells; OCCUPIED_BY_BOX marks cells that carry
	 * only a frame or line border or a background, so later borders can be merged into them.
	 */
	private static final byte EMPTY 			= 0;
	private static final byte OCCUPIED_BY_COMPONENT = 1;
	private static final byte COLLAPSABLE 		= 2;
	private static final byte OCCUPIED_BY_BOX 	= 3;
		
	/**
	 * Levels for removeColumnsSpace and removeRowsSpace; COLLAPSE_ALL also marks the inner columns
	 * of a component as collapsable.
	 */
	private static final int NONE = 0;
	private static final int COLLAPSE_BOX = 1;
	private static final int COLLAPSE_ALL = 2;
	
	/**
	 * Set once the first page header has been drawn; with freezePageHeader, later identical
	 * headers are skipped.
	 */
	private boolean pageHeaderFound;
	/**
	 * Section currently collecting components; it is drawn when a different section or position
	 * arrives, on the next newPage and at the end of export.
	 */
	private RptSection lastSection;
	/**
	 * Holds only the component list of the last drawn page header, which is all equalTo reads.
	 */
	private RptSection lastPageHeaderSection;
	/**
	 * Page y of the bottom of the last drawn band, i.e. its topOffset plus its last line offset.
	 */
	private int currTopOffset;				// page top offset
	/**
	 * Space-separated base names of the components added to the current band; drawSection compares
	 * it with the section's visComponents to decide whether the layout must be rebuilt.
	 */
	private StringBuilder visibleComponents;
	
	protected SSExportHelper exportHelper;
	/**
	 * For sheet i, the last global row index it holds. With 65536 rows per sheet the entries are
	 * 65535, 131071 and so on; drawSection may lower the last entry to start a new sheet early.
	 */
	protected List<Integer> sheetLastRowIndexes = new ArrayList<Integer>();

	public SSExporter(String reportName, String inputFile, String outFile) {
		this.reportName = reportName;
		this.inputFile = inputFile;
		this.outputFile = outFile;
	}

	public double getTopMargin() {
		return topMargin;
	}

	public double getLeftMargin() {
		return leftMargin;
	}

	public double getBottomMargin() {
		return 0;
	}

	public double getRightMargin() {
		return 0;
	}

	public boolean isLandscape() {
		return false;
	}

	public String getPaperSize() {
		return paperSize;
	}

	/**
	 * Sums getLastRowNum() + 1 per sheet, so a sheet whose highest row is 9 counts 10 lines even
	 * if some rows were never created.
	 */
	public int getSheetLineCount() {
		int lineCount = 0;
		Workbook workbook = exportHelper.getWorkbook();
		for (int i = 0; i < workbook.getNumberOfSheets(); i++) {
			lineCount += workbook.getSheetAt(i).getLastRowNum() + 1;
		}
		return lineCount;
	}

	/**
	 * Same rule as the column grid: a leading 0 offset is an edge, not a column.
	 */
	public int getSheetColumnCount() {
		int ret = columnOffsets.size();
		if (ret > 0 && columnOffsets.get(0) == 0)
			ret--;
		return ret;
	}

	public int getSheetImageCount() {
		return IMAGES.size();
	}

	public int getSheetFontCount() {
		return exportHelper.getFontCount();
	}

	public int getSheetCellStyleCount() {
		return CELL_STYLES.size();
	}

	public String getInputFile() {
		return inputFile;
	}

	public String getOutputFile() {
		return outputFile;
	}

	public int getSheetColorCount() {
		return exportHelper.getSheetColorCount();
	}
	
	/**
	 * Prints the sizes of the image, font, colour and style caches and of the grid to standard
	 * output.
	 */
	protected void log() {
		System.out.println("image count = " + getSheetImageCount() + ", font count = " + getSheetFontCount() + ", color count = "
				+ getSheetColorCount() + ", cell style count = " + getSheetCellStyleCount() + ", column count = "
				+ getSheetColumnCount() + ", line count = " + getSheetLineCount());
	}

	/**
	 * Prints the milliseconds elapsed since time and returns the current time, so calls can be
	 * chained to time successive steps.
	 */
	protected long log(String msg, long time) {
		long ret = System.currentTimeMillis();
		System.out.println(msg + " time = " + (ret - time));
		return ret;
	}
	
	/**
	 * Supplies the workbook and its format-specific helpers; called once from initializeReport.
	 */
	protected abstract SSExportHelper createExportHelper();
	
	/**
	 * Runs once, on the first newPage: reads the export flags, creates the workbook, builds the
	 * shared column grid and each section's row grid from the template styles, runs a detection
	 * pass that fills the occupancy maps, optionally drops unused columns and creates the first
	 * sheet.
	 */
	private void initializeReport(){
		currentRowIndex = 0;
		pageHeaderFound = false;
		lastSection = null;
		cellWrap = getExportProperty("excel.cell_wrap_text", true);
		cellLock = getExportProperty("excel.cell_locked", true);
		detectCellType = getExportProperty( "excel.detect_cell_type", true);
		cellNumericFormat = getExportProperty( "excel.cell_numeric_format", null);
		ignoreCellBackground = getExportProperty( "excel.cell_ignore_background", false);
		ignoreCellBorder = getExportProperty( "excel.cell_ignore_border", false);
		ignoreImages = getExportProperty( "excel.ignore_images", false);
		collapseRowSpan = getExportProperty( "excel.collapse_row_span", false);
		removeRowsSpace = getExportProperty( "excel.remove_rows_space", 0);
		removeRowsSpace = Math.min(1, removeRowsSpace);
		removeColumnsSpace = getExportProperty( "excel.remove_columns_space", 0);
		whitePageBackground = getExportProperty( "excel.whitepage_background", true);
		freezePageHeader = getExportProperty( "excel.freeze_page_header", false);
		addPageBreaks = getExportProperty( "excel.force_page_breaks", true);
		
		exportHelper = createExportHelper();
		creationHelper = exportHelper.getWorkbook().getCreationHelper();

		// Fallback returned by getCellStyle when the workbook refuses to create another style.
		defaultCellStyle = exportHelper.getWorkbook().createCellStyle();
		
		TreeSet<Integer> colOffs = new TreeSet<Integer>();
		for(RptSection section: sections.values()){
			TreeSet<Integer> linOffs = new TreeSet<Integer>();
			// adjustBounds is false here, so every template style contributes its raw edges to
			// both grids.
			initTables(section.styles.values(), colOffs, linOffs, false);
			section.lineOffsets = new ArrayList<Integer>(linOffs);
		}
		columnOffsets = new ArrayList<Integer>(colOffs);
		int colCount = columnOffsets.size();
		if (columnOffsets.size() > 0 && columnOffsets.get(0) == 0) colCount--;
		
		for (RptSection section: sections.values()) {
			int rowCount = section.lineOffsets.size();
			if (section.lineOffsets.size() > 0 && section.lineOffsets.get(0) == 0) rowCount--;
			section.occupiedCells = new byte[rowCount][colCount];
		    // The detection pass is needed only when a later step reads the map. draw with
		    // detectOccupiedCells marks cells and records frame spans without touching the
		    // workbook, and that branch does not read the component, which is null here.
		    if (collapseRowSpan || removeRowsSpace != 0 || removeColumnsSpace != NONE || whitePageBackground) {
			    for(RptStyle style: section.styles.values()){
			    	draw(null, true, style, section, columnOffsets, null);
			    }
		    }
		}
		// Runs before createSheet so the first sheet's column widths come from the reduced grid.
		if (removeColumnsSpace != NONE) removeUnusedColumns(colCount);
		createSheet(reportName);
	}

	/**
	 * Appends the sheet's last global row to sheetLastRowIndexes, applies the page settings stored
	 * by setupPage, creates the sheet's drawing and sets a width for each column of the shared
	 * grid.
	 */
	protected Sheet createSheet(String reportName) {
		Sheet sheet = exportHelper.createSheet(reportName);
		// The first sheet ends at maxRows - 1; each later one ends maxRows rows after the previous
		// end, e.g. 65535 then 131071 for 65536 rows.
		if( sheetLastRowIndexes.size() == 0)
			sheetLastRowIndexes.add(new Integer(exportHelper.getMaxRowsPerSheet() - 1));
		else
			sheetLastRowIndexes.add(new Integer(sheetLastRowIndexes.get( sheetLastRowIndexes.size() - 1).intValue() + exportHelper.getMaxRowsPerSheet()));
		PrintSetup printSetup = sheet.getPrintSetup();
		setPaperSize(printSetup);
		printSetup.setLandscape(landscape);
		sheet.setMargin(Sheet.RightMargin, rightMargin);
		sheet.setMargin(Sheet.LeftMargin, leftMargin);
		sheet.setMargin(Sheet.TopMargin, topMargin);
		sheet.setMargin(Sheet.BottomMargin, bottomMargin);
		printSetup.setScale((short) 75);
		Drawing patriarch = sheet.createDrawingPatriarch();
		patriarchs.add(patriarch);
		
		// A width is set only for offsets above the previous one: with [0, 50, 120] the 0 is
		// skipped, column 0 gets 50 pixels and column 1 gets 70.
		int columnIndex = 0;
		int prevOffset = 0;
		int columnCount = columnOffsets.size();
		for (int i = 0; i < columnCount; i++) {
			int offset = columnOffsets.get(i);
			if(offset > prevOffset) {
				sheet.setColumnWidth(columnIndex, UnitConverter.pixel2ExcelWidthUnits(offset - prevOffset));
				columnIndex++;
			}
			prevOffset = offset;
		}
		return sheet;
	}
	
	/**
	 * Starts a new band of the section: its rows are numbered from the current global row and its
	 * component list is emptied.
	 */
	private void initSection(RptSection section, int topOffset){
		section.topOffset = topOffset;
		section.pageIndex = pageCount;
		section.rowOffset = currentRowIndex;
		section.components = new ArrayList<RptComponent>();
	}
	
	/**
	 * The parser drives the layout through the callbacks; the band still pending after parsing is
	 * drawn here before the workbook is written.
	 */
	public void export() throws IOException{
		hr = new HTMLParser();
		InputStream in = new FileInputStream(inputFile);
		hr.parseStream(in, this);
		
		if(lastSection != null) drawSection(lastSection);
		exportHelper.write(outputFile);
	}
	
	/**
	 * Maps a paper name to the short code passed to PrintSetup; null or an unrecognised name gives
	 * 0.
	 */
	protected void setPaperSize(PrintSetup printSetup){
		String psName = getPaperSize();
		short psValue;
		if(psName == null){
				psValue = 0;
			}
			else 
		if(psName.equals("Letter")){
				psValue = 1;
			}
			else
		if(psName.equals("Letter small")){
				psValue = 2;
			}
			else
		if(psName.equals("Tabloid")){
				psValue = 3;
			}
			else
		if(psName.equals("Ledger")){
				psValue = 4;
			}
			else
		if(psName.equals("Legal")){
				psValue = 5;
			}
			else
		if(psName.equals("Statement")){
				psValue = 6;
			}
			else
		if(psName.equals("Executive")){
				psValue = 7;
			}
			else 
		if(psName.equals("A3")){
				psValue = 8;
			}
			else
		if(psName.equals("A4")){
				psValue = 9;
			}
			else
		if(psName.equals("A4 small")){
				psValue = 10;
			}
			else
		if(psName.equals("A5")){
				psValue = 11;
			}
			else
		if(psName.equals("B4")){
				psValue = 12;
			}
			else
		if(psName.equals("B5")){
				psValue = 13;
			}
			else
		if(psName.equals("Folio")){
				psValue = 14;
			}
			else
		if(psName.equals("Quarto")){
				psValue = 15;
			}
			else
		if(psName.equals("10x14")){
				psValue = 16;
			}
			else
		if(psName.equals("11x17")){
				psValue = 17;
			}
			else
		if(psName.equals("Note")){
				psValue = 18;
			}
			else
		if(psName.equals("Envelope #9")){
				psValue = 19;
			}
			else
		if(psName.equals("Envelope #10")){
				psValue = 20;
			}
			else
		if(psName.equals("Envelope C3")){
				psValue = 29;
			}
			else
		if(psName.equals("Envelope C4")){
				psValue = 30;
			}
			else
		if(psName.equals("Envelope C5")){
				psValue = 28;
			}
			else
		if(psName.equals("Envelope C6")){
				psValue = 31;
			}
			else
		if(psName.equals("Envelope C65")){
				psValue = 28;
			}
			else
		if(psName.equals("Envelope Dl")){
				psValue = 27;
			}
			else
		if(psName.equals("Envelope Monarch")){
				psValue = 37;
			}
			else 
				psValue = 0;
		printSetup.setPaperSize(psValue);
	}

	/**
	 * Releases caches and the workbook helper; it calls dispose on exportHelper, so it expects an
	 * earlier newPage to have created it.
	 */
	public void dispose() {
		IMAGES.clear();
		CELL_STYLES.clear();
		sections.clear();
		topMargin = 0;
		leftMargin = 0;
		columnOffsets = new ArrayList<Integer>();
		hr = null;
		exportHelper.dispose();
		exportHelper = null;
		patriarchs.clear();
		defaultCellStyle = null;
		creationHelper = null;
		sheetLastRowIndexes = new ArrayList<Integer>();
		lastSection = null;
		lastPageHeaderSection = null;
	}
	
    /**
     * Paints every cell still EMPTY after drawing with a white fill and no border, converting
     * section-relative rows to global rows through rowOffset; does nothing unless
     * whitePageBackground is set.
     */
    private void setWhitePageBackground(RptSection section){
    	if (whitePageBackground) {
			for (int rIdx = 0; rIdx < section.occupiedCells.length; rIdx++) {
				for (int cIdx = 0; cIdx < section.occupiedCells[rIdx].length; cIdx++) {
					if (section.occupiedCells[rIdx][cIdx] == EMPTY) {
						setBorderedCellStyle(rIdx + section.rowOffset, cIdx, false, false, false, false, 0, null, Color.white);
					}
				}
			}
		}    	
    }
    
	/**
	 * Applies the heights measured by the row-measuring draw pass. For each key r, the band from
	 * lineOffsets[r] to lineOffsets[r + 1] changes by inc = new height minus old height: styles
	 * crossing its top edge grow by inc, styles starting on it take the new height, styles below
	 * move by inc, and every later offset shifts by inc. Example: offsets [0, 10, 30, 60] with
	 * entry 1 -> 50 give inc 30 and offsets [0, 10, 60, 90]. Keys are visited in ascending order,
	 * so later entries see offsets already shifted.
	 */
	private void adjustRowsHeights(RptSection section, TreeMap<Integer,Integer> collapsedRows){
        for(Integer rIdx: collapsedRows.keySet()){
       	    int offset  = section.lineOffsets.get(rIdx);
       	    int origRowHeight  = section.lineOffsets.get(rIdx + 1) - offset;
       	    int newRowHeight = collapsedRows.get(rIdx);               	    
       	    int inc = newRowHeight - origRowHeight;

       	    for(RptStyle cmp: section.currStyles.values()){
           	    if(cmp.y < offset){
           			if(cmp.y + cmp.height > offset) cmp.height += inc; 
           		}
           	    else          	    	
				if(cmp.y == offset)			// start of collapsable table
           			cmp.height = newRowHeight;
           		else
           	        cmp.y += inc;
           	}
           	
           	for(int i = rIdx + 1; i < section.lineOffsets.size(); i++){
           		section.lineOffsets.set(i, new Integer(section.lineOffsets.get(i) + inc));
           	}
        }
    }
	
	/**
	 * Drops columns that hold no component cell in any section. Each column is first classed
	 * across all sections: OCCUPIED_BY_COMPONENT if any section has a component cell there,
	 * otherwise COLLAPSABLE if any cell is collapsable, otherwise EMPTY, so box-only columns count
	 * as empty. The occupancy maps are then rebuilt without the dropped columns, their edges leave
	 * columnOffsets, and template styles are moved and frames and lines narrowed to match.
	 */
	private void removeUnusedColumns(int columnCount) {
		byte[] empty = new byte[columnCount];			// EMPTY
		int emptyCount = 0;
		for (int c = 0; c < columnCount; c++) {
			for (RptSection section : sections.values()) {
				// The row scan stops early once the column is known to hold a component.
				for (int r = 0; r < section.occupiedCells.length && empty[c] != OCCUPIED_BY_COMPONENT; r++) {
					switch (section.occupiedCells[r][c]) {
					case OCCUPIED_BY_COMPONENT:
						empty[c] = OCCUPIED_BY_COMPONENT;
						break;
					case COLLAPSABLE:
						if (empty[c] == EMPTY)
							empty[c] = COLLAPSABLE;
						break;
					}
				}
			}
			if (empty[c] != OCCUPIED_BY_COMPONENT)
				emptyCount++;
		}
		if (emptyCount > 0) {
			// The old maps are kept so occupied columns can be copied into the narrower new ones.
			Map<RptSection, byte[][]> tmpMap = new HashMap<RptSection, byte[][]>();
			for (RptSection section : sections.values()) {
				tmpMap.put(section, section.occupiedCells);
				section.occupiedCells = new byte[section.occupiedCells.length][columnCount - emptyCount];
			}

			// Without the leading 0, entry c is the right edge of original column c, which the
			// loop below relies on.
			if (columnOffsets.get(0) == 0)
				columnOffsets.remove(0); // remove the 0 offset
			// removed counts columns dropped so far and removedX their total width; prevOffs holds
			// the previous edge in original coordinates, so offs - prevOffs is the original width
			// of column c.
			int removed = 0;
			int prevOffs = 0;
			int removedX = 0;
			boolean add0Offs = false;
			for (int c = 0; c < columnCount; c++) {
				// Position of column c's right edge in the list after the earlier removals.
				int cIdx = c - removed;
				int offs = columnOffsets.get(cIdx);
				// shift by the width of the columns previously discarded
				columnOffsets.set(cIdx, offs - removedX);
				switch (empty[c]) {
				// An empty column is cut out: its width is taken off styles starting at or right
				// of its right edge, compared in original coordinates by adding removedX back, and
				// off frames and lines whose recorded column span covers c. Example: with edges
				// [40, 100, 160] and column 1 (40 to 100) empty, a style at x 100 moves to 40 and
				// edge 160 becomes 100.
				case EMPTY:
					columnOffsets.remove(cIdx);
					for (RptSection section : sections.values()) {
						for (RptStyle cmp : section.styles.values()) {
							if(cmp.x + removedX >= offs)
								cmp.x -= offs - prevOffs;
							if(cmp.x == 0)
								add0Offs = true;		// component starts on column 0
							RptStyleInfo info = (RptStyleInfo) cmp.customData;
							if (info.isFrameOrLine && info.excelRC != null) {
								if (c >= info.excelRC.x && c <= info.excelRC.width) 
									cmp.width -= offs - prevOffs;
							}
						}
					}
					removed++;
					removedX += offs - prevOffs;
					break;
				// Component columns stay; their occupancy is copied from the old map into the
				// column's new index.
				case OCCUPIED_BY_COMPONENT:
					for (RptSection section : sections.values()) {
						byte[][] tmp = tmpMap.get(section);
						for (int r = 0; r < tmp.length; r++)
							section.occupiedCells[r][cIdx] = tmp[r][c];
					}
					break;
				// A collapsable column loses its right edge and merges with the next column
				// without adding to removedX, so later edges keep their positions. A style
				// starting on the removed edge with positive width moves back to the previous
				// remaining edge and widens to keep its right side; a zero-width style snaps to
				// the next remaining edge.
				case COLLAPSABLE:
					columnOffsets.remove(cIdx);
					for (RptSection section : sections.values()) {
						for (RptStyle cmp : section.styles.values()) {
							if (cmp.x + removedX == offs) { // first column of the collapsable
								if (cmp.width > 0) {
									if (cIdx > 0) {
										int oldX = cmp.x;
										cmp.x = columnOffsets.get(cIdx - 1);
										cmp.width += oldX - cmp.x;
									}
								} else if (cIdx < columnOffsets.size()) {
									cmp.x = columnOffsets.get(cIdx) - removedX;
								}
							}
							if(cmp.x == 0)
								add0Offs = true;		// component starts on column 0
						}
					}
					removed++;
					break;
				}
				prevOffs = offs;
			}
			// A style now at x 0 needs the 0 edge back so draw can match its left side.
			if(add0Offs){
				columnOffsets.add(0,0);
			}
		}
	}

	/**
	 * Row counterpart of removeUnusedColumns for one section, applied to the working styles: a row
	 * with any component or collapsable cell stays, and rows holding only boxes or nothing are
	 * dropped. Remaining rows are copied into a smaller map, dropped rows' heights come off styles
	 * below them and off frames and lines whose recorded row span covers them, and the 0 edge is
	 * restored when a style ends up at y 0.
	 */
	private void removeUnusedRows(RptSection section) {
		byte[] empty = new byte[section.occupiedCells.length];
		int emptyCount = 0;
		for (int r = 0; r < section.occupiedCells.length; r++) {
			for (int c = 0; c < section.occupiedCells[r].length && empty[r] != OCCUPIED_BY_COMPONENT; c++) {
				switch (section.occupiedCells[r][c]) {
				case OCCUPIED_BY_COMPONENT:
				case COLLAPSABLE:
					empty[r] = OCCUPIED_BY_COMPONENT;
					break;
				}
			}
			if (empty[r] == EMPTY)
				emptyCount++;
		}
		if (emptyCount > 0) {
			if (section.lineOffsets.get(0) == 0)
				section.lineOffsets.remove(0); // remove the 0 offset
			byte[][] tmp = section.occupiedCells;
			// tmp has at least one row here, since at least one row was counted as empty.
			int columnCount = tmp[0].length;
			section.occupiedCells = new byte[tmp.length - emptyCount][columnCount];
			int removed = 0;
			int prevOffs = 0;
			int removedY = 0;
			boolean add0Offs = false;
			// The size is read before removals because r walks the original rows while rIdx
			// indexes the shrinking list.
			int offsSize = section.lineOffsets.size();
			for (int r = 0; r < offsSize; r++) {
				int rIdx = r - removed;
				int offs = section.lineOffsets.get(rIdx);
				// shift by the height of the rows previously discarded
				section.lineOffsets.set(rIdx, offs - removedY);
				switch (empty[r]) {
				case EMPTY:
					section.lineOffsets.remove(rIdx);
					for (RptStyle cmp : section.currStyles.values()) {
						if (cmp.y + removedY >= offs) 
							cmp.y -= offs - prevOffs;
						if(cmp.y == 0)
							add0Offs = true;		// component start on row 0 
						RptStyleInfo info = (RptStyleInfo) cmp.customData;
						if (info.isFrameOrLine && info.excelRC != null) {
							if (r >= info.excelRC.y && r <= info.excelRC.height)
								cmp.height -= offs - prevOffs;
						}
					}
					removed++;
					removedY += offs - prevOffs;
					break;
				case OCCUPIED_BY_COMPONENT:
					for (int c = 0; c < columnCount; c++)
						section.occupiedCells[rIdx][c] = tmp[r][c];
					break;
				}
				prevOffs = offs;
			}
			if(add0Offs){
				section.lineOffsets.add(0, 0);
			}
		}
	}
	
	/**
	 * Merges a block given in global rows. A block that crosses into a later sheet is cut at the
	 * last row of its first sheet; if that leaves a single cell, nothing is merged and false is
	 * returned, which tells draw to skip the extra borders. Example with 65536 rows per sheet:
	 * rows 65530 to 65540 merge as 65530 to 65535.
	 */
	private boolean addMergedRegion(int firstRow, int lastRow, int firstCol, int lastCol) {
		int sIdx1 = getSheetIndex(firstRow);			// find sheet indexes
		int sIdx2 = getSheetIndex(lastRow);
		if (sIdx1 < sIdx2) {
			lastRow = sheetLastRowIndexes.get(sIdx1);
			if (firstRow == lastRow && firstCol == lastCol)
				return false;
		}
		exportHelper.addMergedRegion(getSheet(firstRow), getSheetRelativeRowIndex(firstRow, sIdx1), getSheetRelativeRowIndex(lastRow, sIdx1),
				firstCol, lastCol);
		return true;
	}
		
	/**
	 * Adds each style's left and right edges to columnOffsets and its top and bottom edges to
	 * lineOffsets; the TreeSets keep them sorted and distinct, and either set may be null to skip
	 * it. With adjustBounds, discarded styles are skipped, non-frame styles first receive the
	 * shifts from checkComponentIntersections, and a style left with no width or height is
	 * discarded unless it is a line, so it stays out of the row grid and out of drawing.
	 */
	private void initTables(Collection<RptStyle> styles, TreeSet<Integer> columnOffsets, TreeSet<Integer> lineOffsets, boolean adjustBounds){
		for(RptStyle cmp: styles){
			if(columnOffsets != null){
				columnOffsets.add(cmp.x);
				columnOffsets.add(cmp.x + cmp.width);
			}
			if(lineOffsets != null){
				RptStyleInfo info = (RptStyleInfo) cmp.customData;
				if(adjustBounds && info != null){
					if(info.discarded) continue;
					
					// Frames keep their bounds; only content boxes are moved or shrunk.
					// drawSection builds fresh copies before calling this, so each copy is shifted
					// once.
					if(! info.isFrame){
						cmp.x += info.adjustBounds.x;
						cmp.y += info.adjustBounds.y;
						cmp.width += info.adjustBounds.width;
						cmp.height += info.adjustBounds.height;
						if((cmp.width <= 0 || cmp.height <= 0) && ! cmp.isLineComponent()){		// degenerated size ?
							info.discarded = true;
							continue;
						}
					}
				}
				lineOffsets.add(cmp.y);
				lineOffsets.add(cmp.y + cmp.height);
			}
		}
	}	
	
	/**
	 * Finds overlapping pairs among the non-frame, non-line styles and records in the first
	 * style's RptStyleInfo how it must shrink or move to clear the second; the second is left as
	 * is. Touching rectangles do not overlap, since their intersection has zero size. Several
	 * overlaps combine by keeping the largest shrink and the largest shift.
	 */
	private void checkComponentIntersections(RptStyle[] cmps){
		for(int idx1 = 0; idx1 < cmps.length ; idx1++){
			RptStyle cmp1 = cmps[idx1];
			RptStyleInfo ci1 = (RptStyleInfo) cmp1.customData;
			if(ci1.isFrameOrLine) continue;
			
			Rectangle r1 = new Rectangle(cmp1.x, cmp1.y, cmp1.width, cmp1.height);
			for(int idx2 = idx1 + 1; idx2 < cmps.length; idx2++){
				RptStyle cmp2 = cmps[idx2];
				RptStyleInfo ci2 = (RptStyleInfo) cmp2.customData;
				if(ci2.isFrameOrLine) continue;
				
				Rectangle r2 = new Rectangle(cmp2.x, cmp2.y, cmp2.width, cmp2.height);
				if( ! r1.intersection(r2).isEmpty()){
					// compute how much cmp1 must be moved or shrunk to leave cmp2
					Rectangle adjustBounds = new Rectangle();
					// When cmp1 starts first it is normally cut back to cmp2's left edge; only if
					// its part past cmp2's right edge is longer than the span from its own left
					// edge to cmp2's right edge is it pushed past cmp2 instead. When cmp2 starts
					// first, cmp1 is pushed past cmp2's right edge. The vertical case below works
					// the same way.
					if( r1.x <= r2.x){					// if x of cmp1 is less the x of cmp2
						if(r1.x + r1.width - r2.x - r2.width > r2.x + r2.width - r1.x){
							adjustBounds.width = r2.x + r2.width - r1.x;
							adjustBounds.x = adjustBounds.width;
						}
						else
							adjustBounds.width = r1.x + r1.width - r2.x;
					}
					else {
						adjustBounds.width = r2.x + r2.width - r1.x;
						adjustBounds.x = adjustBounds.width;
					}
					if( r1.y <= r2.y){	
						if(r1.y + r1.height - r2.y - r2.height > r2.y + r2.height - r1.y){
							adjustBounds.height = r2.y + r2.height - r1.y;
							adjustBounds.y = adjustBounds.height;
						}
						else
							adjustBounds.height = r1.y + r1.height - r2.y;
					}
					else{
						adjustBounds.height = r2.y + r2.height - r1.y;
						adjustBounds.y = adjustBounds.height;
					}
					/*
					 * adjustBounds.x is always >= 0, adjustBounds.y is always >= 0 
					 * adjustBounds.width and adjustBounds.height can have any sign
					 */
					if( adjustBounds.width < r1.width && adjustBounds.width * r1.height <= adjustBounds.height * r1.width){	// try to modify width
						ci1.adjustBounds.width = Math.min(ci1.adjustBounds.width, - adjustBounds.width);
						ci1.adjustBounds.x = Math.max(ci1.adjustBounds.x, adjustBounds.x);
					}
					else{																				// modify height otherwise
						ci1.adjustBounds.height = Math.min(ci1.adjustBounds.height, - adjustBounds.height);
						ci1.adjustBounds.y = Math.max(ci1.adjustBounds.y, adjustBounds.y);
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when no cell exists at that column; draw only calls it for OCCUPIED_BY_BOX
	 * cells, which setBorderedCellStyle has created.
	 */
	protected Cell getCell(int rIdx, int cIdx){
		// assumes that rIdx is a valid row index in getRow(rIdx)
		return getRow(rIdx).getCell(cIdx);
	}
	
	/**
	 * Converts a global row to its sheet and sheet-relative index; the result is null when the row
	 * was never created, so drawSection creates rows before draw renders.
	 */
	protected Row getRow(int rIdx){
		int[] sIdx = new int[1];
		Sheet sheet = getSheet(rIdx, sIdx);
		return sheet.getRow(getSheetRelativeRowIndex(rIdx, sIdx[0]));
	}
	
	/**
	 * Places one style on the grid in one of three modes. With collapsedRows it only measures
	 * multi-row styles; with detectOccupiedCells it fills the occupancy map and records frame
	 * spans without touching the workbook; otherwise it renders, turning frames and lines into
	 * cell borders and backgrounds and other components into a possibly merged cell with style,
	 * value, image and link. Grid indices come from exact matches of the style's edges against the
	 * offsets.
	 */
	private void draw(RptComponent cmp, boolean detectOccupiedCells, RptStyle style, RptSection section, List<Integer> columnOffsets, Map<Integer, Integer> collapsedRows){
		int rowOffset = section.rowOffset;
		RptStyleInfo info = (RptStyleInfo) style.customData;
		if(info.discarded) return;
		// Each style is detected once; the flag is set at the end of the detection pass.
		if(detectOccupiedCells && info.discarded2) return;
		if(collapsedRows != null && info.isFrameOrLine) return;
		
		int firstRowIndex = -1;
		int lastRowIndex = -1;
		// When the first offset is above 0, an implicit row spans 0 to that offset, so indices
		// shift by one. Example: offsets [10, 30] and a style at y 10 of height 20 give first and
		// last row 1 plus rowOffset; with [0, 20, 50] a style at y 20 of height 30 also gives row
		// 1.
		int addLineIndex = section.lineOffsets.get(0) > 0 ? 1 : 0;
		int lineCount = section.lineOffsets.size();
		for(int i=0; i < lineCount; i++){
			int offset = section.lineOffsets.get(i);
			if(offset == style.y){
				firstRowIndex = i + addLineIndex + rowOffset;	// eventually add the 0 offset in lineOffsets
				// A horizontal line has height 0, so its bottom would match the same offset;
				// stopping here leaves lastRowIndex at -1 and only firstRowIndex is used.
				if(style.isLineComponent() && style.width > style.height) break;	// both line start row and line end row are the same
			}
			else 
			if(offset == style.y + style.height){
				lastRowIndex = i-1 + addLineIndex + rowOffset;	// the component is displayed (also) in the previous row
				break;
			}
		}
		// Stores, under the lineOffsets index of the style's top edge, the largest height of any
		// style spanning several rows from there; nothing is drawn in this mode.
		if(collapsedRows != null){
			if(lastRowIndex > firstRowIndex){
				Integer key = firstRowIndex - addLineIndex - rowOffset;

				Integer rh = collapsedRows.get(key);
				if(rh == null || rh < style.height) collapsedRows.put(key, style.height); 
			}
			return;
		}
		
		int firstColumnIndex = -1;
		int lastColumnIndex = -1;
		// Columns follow the same rules as rows, including the implicit first column and the early
		// stop for vertical lines, whose width is 0.
		int addColIndex = columnOffsets.get(0) > 0 ? 1 : 0;
		int columnCount = columnOffsets.size();
		for(int i=0; i < columnCount; i++){
			int offset = columnOffsets.get(i);
			if(offset == style.x){
				firstColumnIndex = i + addColIndex;
				if(style.isLineComponent() && style.height > style.width)  break;	// both line start col and line end col are the same
			}
			else 
			if(offset == style.x + style.width){
				lastColumnIndex = i - 1 + addColIndex;			// the component is displayed (also) in the previous col
				break;
			}
		}
		
		if(info != null && info.isFrameOrLine){	
			
			if(detectOccupiedCells){
				// The Rectangle is used as a pair of corners: x and y hold the first column and
				// row, width and height the last column and row.
				info.excelRC = new Rectangle(firstColumnIndex, firstRowIndex, lastColumnIndex, lastRowIndex);
			}
			else {
				if(style.isLineComponent()){
					if(style.border != null && ! ignoreCellBorder){
						int borderWidth = style.border.width;
						Color borderColor = style.border.color != null ? style.border.color : cmp.foreground;
						// A vertical line becomes the right border of the cells left of it, or the
						// left border of column 0 when it lies on the grid's left side. EMPTY
						// cells get that single edge and become OCCUPIED_BY_BOX; OCCUPIED_BY_BOX
						// cells keep their edges and background and gain this one. Component cells
						// are not touched here; checkVLineBorder gave them their edges.
						if(style.height > style.width){		// vertical line
							boolean right = true;
							int cIdx = firstColumnIndex;
							if(cIdx > 0)
								cIdx--;		// left the line
							else 
								right = false;
							for(int rIdx = firstRowIndex;  rIdx <= lastRowIndex; rIdx++){
								switch(section.occupiedCells[rIdx - rowOffset][cIdx]){
								case EMPTY:
									Color background;
									if(whitePageBackground)
										background = Color.white;
									else
										background = null;
									setBorderedCellStyle(rIdx, cIdx, false, false, ! right, right, borderWidth, borderColor, background);
									section.occupiedCells[rIdx - rowOffset][cIdx] = OCCUPIED_BY_BOX;
									break;
								case OCCUPIED_BY_BOX:		// already has a border. Need to apply the new border
									Cell cell = getCell(rIdx, cIdx);
									CellStyle cellStyle = cell.getCellStyle();
									if(ignoreCellBackground){
										if(whitePageBackground)
											background = Color.white;
										else
											background = null;
									}
									else {
										background = exportHelper.getBackgroundColor(cellStyle);
										if(background == null && whitePageBackground)
											background = Color.white;
									}
									setBorderedCellStyle(rIdx, cIdx, cellStyle.getBorderTopEnum() != BorderStyle.NONE, cellStyle.getBorderBottomEnum() != BorderStyle.NONE, 
											! right || cellStyle.getBorderLeftEnum() != BorderStyle.NONE, 
											right || cellStyle.getBorderRightEnum() != BorderStyle.NONE, borderWidth, borderColor, background);
									break;
								}
							}
						}
						else {								// horizontal line
							// A horizontal line becomes the bottom border of the row above it
							// within this band, or the top border of the band's first row.
							boolean bottom = true;
							int rIdx = firstRowIndex;
							if(rIdx - rowOffset > 0)
								rIdx--;		// top of the line 
							else
								bottom = false;
							for(int cIdx = firstColumnIndex;  cIdx <= lastColumnIndex; cIdx++){
								switch(section.occupiedCells[rIdx - rowOffset][cIdx]){
								case EMPTY:
									Color background;
									if(whitePageBackground)
										background = Color.white;
									else
										background = null;
									setBorderedCellStyle(rIdx, cIdx, ! bottom, bottom, false, false, borderWidth, borderColor, background);
									section.occupiedCells[rIdx - rowOffset][cIdx] = OCCUPIED_BY_BOX;
									break;
								case OCCUPIED_BY_BOX:		// already has a border. Need to apply the new border
									Cell cell = getCell(rIdx, cIdx);
									CellStyle cellStyle = cell.getCellStyle();
									if(ignoreCellBackground){
										if(whitePageBackground)
											background = Color.white;
										else
											background = null;
									}
									else {
										background = exportHelper.getBackgroundColor(cellStyle);
										if(background == null && whitePageBackground)
											background = Color.white;
									}
									setBorderedCellStyle(rIdx, cIdx, ! bottom || cellStyle.getBorderTopEnum() != BorderStyle.NONE, bottom || cellStyle.getBorderBottomEnum() != BorderStyle.NONE, 
											cellStyle.getBorderLeftEnum() != BorderStyle.NONE, 
											cellStyle.getBorderRightEnum() != BorderStyle.NONE, borderWidth, borderColor, background);
									break;
								}
							}
						}
					}
				}
				else {
					// A frame fills its cell span with its background and draws its outline on the
					// outer edges; cells already holding a box keep their edges and add the
					// frame's. With neither a border colour nor a background nothing is drawn.
					int borderWidth;
					Color borderColor;
					if(style.border != null && ! ignoreCellBorder){
						borderWidth = style.border.width;
						borderColor = style.border.color != null ? style.border.color : cmp.foreground;
					}
					else{
						borderWidth = 0;
						borderColor = null;
					}
					Color background;
					if(ignoreCellBackground){
						if(whitePageBackground)
							background = Color.white;
						else
							background = null;
					}
					else {
						if(cmp.background != null)
							background = cmp.background;
						else if(whitePageBackground)
							background = Color.white;
						else
							background = null;
					}
					if(borderColor != null || background != null){
						for(int rIdx = firstRowIndex;  rIdx <= lastRowIndex; rIdx++){
							for(int cIdx = firstColumnIndex;  cIdx <= lastColumnIndex; cIdx++){
								switch(section.occupiedCells[rIdx - rowOffset][cIdx]){
								case EMPTY:
									setBorderedCellStyle(rIdx, cIdx, rIdx == firstRowIndex, rIdx == lastRowIndex, cIdx == firstColumnIndex, cIdx == lastColumnIndex, borderWidth, borderColor, background);
									section.occupiedCells[rIdx - rowOffset][cIdx] = OCCUPIED_BY_BOX;
									break;
								case OCCUPIED_BY_BOX:		// already has a border. Need to apply the new border
									Cell cell = getCell(rIdx, cIdx);
									CellStyle cellStyle = cell.getCellStyle();
									setBorderedCellStyle(rIdx, cIdx, cellStyle.getBorderTopEnum() != BorderStyle.NONE || rIdx == firstRowIndex, 
											cellStyle.getBorderBottomEnum() != BorderStyle.NONE || rIdx == lastRowIndex, 
											cellStyle.getBorderLeftEnum() != BorderStyle.NONE || cIdx == firstColumnIndex, 
											cellStyle.getBorderRightEnum() != BorderStyle.NONE || cIdx == lastColumnIndex, borderWidth, borderColor, background);
									break;
								}
							}
						}
					}
				}

			}
		}
		else {
			// Spans of content components are recorded only for COLLAPSE_ALL.
			if(detectOccupiedCells && (removeRowsSpace == COLLAPSE_ALL || removeColumnsSpace == COLLAPSE_ALL) )
				info.excelRC = new Rectangle(firstColumnIndex, firstRowIndex, lastColumnIndex, lastRowIndex);
	    	// With COLLAPSE_ALL for columns, the inner columns of a span are marked COLLAPSABLE so
	    	// removeUnusedColumns may merge them, while the outer ones stay occupied. Example:
	    	// columns 2 to 5 give 2 and 5 occupied, 3 and 4 collapsable.
	    	if(detectOccupiedCells){
	    		boolean collapseAllColumns = removeColumnsSpace == COLLAPSE_ALL;
				for(int rIdx = firstRowIndex;  rIdx <= lastRowIndex; rIdx++){
					for(int cIdx = firstColumnIndex;  cIdx <= lastColumnIndex; cIdx++){
						if(cIdx > firstColumnIndex && cIdx < lastColumnIndex && collapseAllColumns)
							section.occupiedCells[rIdx - rowOffset][cIdx] = COLLAPSABLE;
						else
							section.occupiedCells[rIdx - rowOffset][cIdx] = OCCUPIED_BY_COMPONENT;
					}
				}
	    	}
	    	else {
				// Render pass: value, style, link and image go on the top-left cell of the span,
				// and the span is merged when it covers more than one cell.
				for(int rIdx = firstRowIndex;  rIdx <= lastRowIndex; rIdx++){
					for(int cIdx = firstColumnIndex;  cIdx <= lastColumnIndex; cIdx++){
						section.occupiedCells[rIdx - rowOffset][cIdx] = OCCUPIED_BY_COMPONENT;
					}
				}
				boolean mergedRegion = lastRowIndex > firstRowIndex || lastColumnIndex > firstColumnIndex;
				if(mergedRegion){
					mergedRegion = addMergedRegion(firstRowIndex, lastRowIndex, firstColumnIndex, lastColumnIndex);
				}
				// The row exists already because drawSection creates every row of the band before
				// drawing.
				Row row = getRow(firstRowIndex);
				Cell cell = row.createCell(firstColumnIndex);
				// numericType 0 marks text; the helper decides whether the text parses as a number
				// and of which kind, and that kind selects the cell style.
				int numericType = 0;
				Double numericValue = null;
				if(cmp.text != null && detectCellType){
					numericValue = exportHelper.getNumericValue(cmp.text);
					if(numericValue != null) numericType = exportHelper.getNumericType(cmp.text);
				}
	
				CellStyle cellStyle = getCellStyle(cmp, style, numericType);
				cell.setCellStyle( cellStyle);
				// The top-left cell has its style from getCellStyle; the other cells of a merged
				// block get only the outer edges the style's border flags ask for, with no
				// background.
				if(style.border != null && ! ignoreCellBorder && mergedRegion){	// set borders on the surrounding cells and modify the cell style of existing cells
					int borderWidth = style.border.width;
					Color borderColor = style.border.color != null ? style.border.color : cmp.foreground;
					for(int rIdx = firstRowIndex;  rIdx <= lastRowIndex; rIdx++){
						for(int cIdx = firstColumnIndex;  cIdx <= lastColumnIndex; cIdx++){
							if(rIdx > firstRowIndex || cIdx > firstColumnIndex)
							{
								setBorderedCellStyle(rIdx, cIdx, style.border.top && rIdx == firstRowIndex, style.border.bottom && rIdx == lastRowIndex, style.border.left && cIdx == firstColumnIndex, style.border.right && cIdx == lastColumnIndex, borderWidth, borderColor, null);
							}
						}
					}
					
				}
				
				// Form controls keep their check box or radio icon even when images are ignored.
				if(cmp.image != null && ( ! ignoreImages || cmp.inputType != null) ){
					drawBitmap(cmp, section, firstColumnIndex, firstRowIndex, addColIndex, addLineIndex);
				}
				if(cmp.text != null){
					// A parsed number is stored as a numeric value so the spreadsheet can compute
					// with it; otherwise the text is stored as is.
					if(numericValue != null)
						cell.setCellValue(numericValue);
					else
						cell.setCellValue(cmp.text);
				}
				if(cmp.hyperlink != null){
					cell.setHyperlink(getHyperlink(cmp.hyperlink));
				}
	    	}
		}
    	// Detection marks the style as processed; rendering moves currentRowIndex to the furthest
    	// row drawn so far.
    	if(detectOccupiedCells)
    		info.discarded2 = true;
    	else
		if(lastRowIndex > currentRowIndex){
			currentRowIndex =  lastRowIndex;
		}
    }

	/**
	 * Anchors the component's image over the grid. Image coordinates are relative to the
	 * component's top-left cell: the column loop walks edges from that cell, finds the columns
	 * holding the image's left and right sides and converts the leftover pixels into in-cell
	 * offsets through computeAnchorX; the row loop does the same with computeAnchorY, stopping at
	 * the sheet's last row. Nothing is drawn when the image could not be loaded.
	 */
	private void drawBitmap(RptComponent cmp, RptSection section, int firstColumnIndex, int firstRowIndex, int addColIndex, int addLineIndex){
    	int pictureIndex = getImage(cmp.image.imageFile);
		if(pictureIndex >= 0){
			int row2 = -1;
			int row1 = -1;
			int col2 = -1;
			int col1 = -1;
			int dy2 = -1;
			int dy1 = -1;
			int dx2 = -1;
			int dx1 = -1;
			int offs;
			int prevOffs = 0;
			int idx = firstColumnIndex - addColIndex;
			// firstColumnIndex - addColIndex is the index of the cell's left edge. Example: edges
			// [0, 50, 120], a cell starting at 50 and an image at x 5 of width 40: at edge 120, 45
			// <= 70, so both sides fall in that column, anchored as column 1 with offsets for 5
			// and 45 pixels.
			int startX = columnOffsets.get(idx++);
			int columnCount = columnOffsets.size();
			while(idx < columnCount){
				offs = columnOffsets.get(idx) - startX;
				// Reaching the last edge ends the search, so an image wider than the remaining
				// columns ends in the last column.
				if(cmp.image.x + cmp.image.width <= offs || idx == columnCount - 1){
					col2 =  idx;
					dx2 = exportHelper.computeAnchorX(offs - prevOffs, cmp.image.x + cmp.image.width  - prevOffs);
					if(dx1 < 0){		// not yet found
						col1 = idx;
						dx1 = exportHelper.computeAnchorX(offs - prevOffs, cmp.image.x - prevOffs);
					}
					break;
				}
				else {
					if(dx1 < 0 && cmp.image.x <= offs){
						col1 =  idx;
						dx1 = exportHelper.computeAnchorX(offs - prevOffs, cmp.image.x - prevOffs);
					}
					
				}
				prevOffs = offs;
				idx++;
			}
			prevOffs = 0;
			int sIdx = getSheetIndex(firstRowIndex);
			// Limit in lineOffsets indices derived from the last global row of the sheet holding
			// the first row, so the anchor stays on that sheet.
			int maxIdx = sheetLastRowIndexes.get(sIdx) - section.rowOffset;
			idx = firstRowIndex - addLineIndex - section.rowOffset;
			int startY = section.lineOffsets.get(idx++);
			int lineCount = section.lineOffsets.size();
			while(idx < lineCount ){
				offs = section.lineOffsets.get(idx) - startY;
				if(cmp.image.y + cmp.image.height <= offs || idx == lineCount - 1 || idx == maxIdx){
					row2 = idx  + section.rowOffset;
					dy2 = exportHelper.computeAnchorY(offs - prevOffs, cmp.image.y + cmp.image.height - prevOffs);
					if(dy1 < 0){
						row1 = idx + section.rowOffset;
						dy1 = exportHelper.computeAnchorY(offs - prevOffs, cmp.image.y - prevOffs);
					}
					break;
				}
				else{
					if(dy1 < 0 && cmp.image.y <= offs){
						row1 = idx + section.rowOffset;
						dy1 = exportHelper.computeAnchorY(offs - prevOffs, cmp.image.y - prevOffs);
					}
				}
				prevOffs = offs;
				idx++;
			}
			// Loop indices point at a cell's right or bottom edge, so one is taken off and the
			// implicit first column or row added back to get cell indices.
			ClientAnchor a = createClientAnchor(dx1, dy1, dx2, dy2, col1 - 1 + addColIndex, row1 - 1 + addLineIndex, col2 - 1 + addColIndex, row2 - 1 + addLineIndex);
			a.setAnchorType( ClientAnchor.AnchorType.DONT_MOVE_AND_RESIZE);
			patriarchs.get(getSheetIndex(row1)).createPicture(a, pictureIndex);
		}
		
	}
	
	/**
	 * The sheet is chosen by row1, and both rows are made relative to it.
	 */
	protected ClientAnchor createClientAnchor(int dx1, int dy1, int dx2, int dy2, int col1, int row1, int col2, int row2){
		int sIdx = getSheetIndex(row1);
		return patriarchs.get(sIdx).createAnchor(dx1, dy1, dx2, dy2, col1, getSheetRelativeRowIndex(row1, sIdx), col2, getSheetRelativeRowIndex(row2, sIdx));
	}
	
	protected Sheet getSheet(int rowNum){
		return getSheet(rowNum, (int[]) null);
	}
	
	/**
	 * New sheets are named after the report with the next sheet number, e.g. "Report 2" for the
	 * second sheet.
	 */
	private Sheet newSheet(){
		return createSheet(reportName + " " + String.valueOf(exportHelper.getSheetCount() + 1));
	}

     /**
      * getSheetIndex returns at most one past the last recorded sheet end, so creating one sheet
      * is enough when a row runs past the current last sheet.
      */
     protected Sheet getSheet(int rowNum, int[] sheetIdx){
    	int idx = getSheetIndex(rowNum);
        if(idx >= exportHelper.getSheetCount()) newSheet();
        if(sheetIdx != null) sheetIdx[0] = idx;
        return exportHelper.getSheetAt(idx);
    }
    
    /**
     * Scans from the last sheet down and returns one past the first sheet whose last row lies
     * below rowNum. With ends [65535, 131071], row 70000 gives 1 and row 140000 gives 2, which
     * getSheet treats as a request for a new sheet.
     */
    protected int getSheetIndex(int rowNum){
    	int i = sheetLastRowIndexes .size() - 1;
    	while(i >= 0){
    		if(rowNum > sheetLastRowIndexes.get(i)) return i + 1;
    		i--;
    	}
    	return 0;
    	
     }
     
    /**
     * Rows of sheet 0 are already relative; for later sheets the previous sheet's end plus one is
     * subtracted, so row 70000 on sheet 1 becomes 4464.
     */
    protected int getSheetRelativeRowIndex(int rowNum, int sheetIdx){
    	if(sheetIdx == 0) return rowNum;
    	return rowNum - sheetLastRowIndexes.get(sheetIdx - 1) - 1;    
     }
    
	/**
	 * Gives one cell a border and/or background style, creating the row and cell if missing.
	 * Styles are shared through CELL_STYLES under a key built from the arguments: with a border
	 * colour it lists width, RGB, the sides and ",u" plus the background RGB; with only a
	 * background it is "u" plus its RGB; with neither it is "brd[]". Example: width 1, black, top
	 * and left, white fill give "brd[1,-16777216,t,l,u-1]".
	 */
	private void setBorderedCellStyle(int rIdx, int cIdx, boolean top, boolean bottom, boolean left, boolean right, int borderWidth, Color borderColor, Color background){
		int[] sIdx = new int[1];
		
		Sheet sheet = getSheet(rIdx, sIdx);			// get the right sheet
		rIdx = getSheetRelativeRowIndex(rIdx, sIdx[0]);	
		
		Row row = sheet.getRow(rIdx);
		if(row == null) row = sheet.createRow(rIdx);
		Cell cell = row.getCell(cIdx);
		if(cell == null) cell = row.createCell(cIdx); 
		StringBuilder styleName = new StringBuilder("brd[");
		if(borderColor != null){
			styleName.append(borderWidth);
			styleName.append(',');
			styleName.append(borderColor.getRGB());
			if(top) styleName.append(",t");
			if(bottom) styleName.append(",b");
			if(left) styleName.append(",l");
			if(right) styleName.append(",r");
			if(background != null) styleName.append(",u").append(background.getRGB());
		}
		else
		if(background != null){
			styleName.append("u").append(background.getRGB());
		}
		styleName.append("]");
		CellStyle cellStyle = CELL_STYLES.get(styleName.toString());
		if(cellStyle == null){
			// If the workbook refuses another style, the cell keeps its current style.
			try{
				cellStyle = exportHelper.getWorkbook().createCellStyle();
			}
			catch(Exception ex){
				return;
			}
			if(borderColor != null)
				exportHelper.setBorderedCellStyleAttrs(cellStyle, top, bottom, left, right, borderWidth, borderColor);
			if(background != null)
				exportHelper.setBackgroundAttrs(cellStyle, background);
			CELL_STYLES.put(styleName.toString(), cellStyle);
		}
		cell.setCellStyle(cellStyle);
		
	}
	
	/**
	 * Fills the component-specific attributes of a new style; format is null for text cells and a
	 * number pattern for numeric ones.
	 */
	protected abstract void setCellStyleAttrs(CellStyle cellStyle, RptComponent cmp, RptStyle style, String format);
	
	/**
	 * One style per css class and numeric type, keyed "class" or "class-type"; the first component
	 * of a key decides its attributes for all later ones. Numeric styles take the
	 * cell_numeric_format property when set; otherwise type 2 gets a pattern with decimals and
	 * other types a whole-number pattern. On failure the default style is returned and nothing is
	 * cached.
	 */
	private CellStyle getCellStyle(RptComponent cmp, RptStyle style, int numericType){
		String key = cmp.cssClass;
		if( numericType != 0)
			key += "-" + numericType;
		CellStyle cellStyle = CELL_STYLES.get(key);
		if(cellStyle == null){
			try {
				cellStyle = exportHelper.getWorkbook().createCellStyle();
			} catch (Exception ex) {
				return defaultCellStyle;
			}
			String format;
			if( numericType != 0){
				if( cellNumericFormat != null)
					format = cellNumericFormat;
				else {
						switch (numericType) {
						case 2:
							format = "#,###.##########";
							break;
						default:
							format = "#,###";
							break;
						}
					}
			}
			else
				format = null;
			setCellStyleAttrs(cellStyle, cmp, style, format);
			CELL_STYLES.put(key, cellStyle);
		}
		return cellStyle;
	}

	/**
	 * java.net.URL accepts only strings with a known protocol, so an address such as "Sheet2!A1"
	 * becomes a link inside the document.
	 */
	private Hyperlink getHyperlink(String url){
		HyperlinkType type = HyperlinkType.URL;
		try {
			new java.net.URL(url);			// check if the url is a valid URL
		} catch (java.net.MalformedURLException ex) {
			type = HyperlinkType.DOCUMENT;
		}
		Hyperlink hl = createHyperlink( type);
		hl.setAddress(url);
		return hl;
	}
	
	/**
	 * Overridable; the base version uses the workbook's CreationHelper.
	 */
	protected Hyperlink createHyperlink( HyperlinkType type){
		return creationHelper.createHyperlink( type);
	}
	
	/**
	 * Passes the font's family, size, bold, italic and underline flags with the colour to the
	 * helper.
	 */
	protected Font getFont(RptFont f, Color foreground){
		return exportHelper.getFont(f.family, f.size, f.bold, f.italic, f.underline, foreground);
	}

	/**
	 * Returns the bytes of a built-in icon for the four reserved names, which reach here as the
	 * input type of form controls; any other name gives null.
	 */
	private InputStream getStaticImage(String name) {
		byte b[] = null;
		if (name.equals("$CheckedCheckBox$"))
			b = CheckBoxImage.getByteStream();
		else if (name.equals("$CheckedRadioButton$"))
			b = RadioButtonImage.getByteStream();
		else if (name.equals("$UncheckedCheckBox$"))
			b = UncheckBoxImage.getByteStream();
		else if (name.equals("$UncheckedRadioButton$"))
			b = UnradioButtonImage.getByteStream();
		return b != null ? new ByteArrayInputStream(b) : null;
	}

	/**
	 * Loads an image once and returns its picture index, or -1. Sources are tried in turn:
	 * built-in icon, URL, then file path, and read failures are swallowed. The bytes are
	 * registered as PNG whatever their source.
	 */
	private int getImage(String path) {
		Integer Return = IMAGES.get(path);
		InputStream is = null;
		if (Return == null) {

			is = getStaticImage(path);
			if (is == null) {
				try {
					java.net.URL u = new java.net.URL(path);
					is = u.openStream();
				} catch (java.net.MalformedURLException e) {
				} catch (java.io.IOException e) {
				}
				if (is == null) {
					try {
						is = new FileInputStream(path);
					} catch (FileNotFoundException e) {
					}
				}
			}
			if (is != null) {
				try {
					byte b[] = is.readAllBytes();
					is.close();
					Return = exportHelper.getWorkbook().addPicture(b, Workbook.PICTURE_TYPE_PNG);
					IMAGES.put(path, Return);
				} catch (java.io.IOException e) {
				}
			}
		}
		return Return != null ? Return.intValue() : -1;
	}

	/**
	 * Adds only tables and direct children of tables; other group components are ignored.
	 */
	public void addGroupComponent(RptComponent cmp){
		if(cmp.isTableComponent()){
			intAddComponent(cmp);
		}
		else
		if(cmp.parent != null && cmp.parent.isTableComponent()){
			intAddComponent(cmp);
		}
	}
	
	public void addComponent(RptComponent cmp){
		// Skips title and style elements and anything with a position other than absolute; a
		// missing position is accepted.
		if(	  cmp.name.equals("title") 
			|| cmp.name.equals("style") 
			|| (cmp.position != null && ! cmp.position.equals("absolute"))
			)return;
		
		// An image is handed to its nearest div ancestor, which then carries the image and link
		// and is added instead; without such an ancestor the image itself is added.
		if (cmp.name.equals("img")) {		// img are not collected. The image are drawn by the parent, if it is a div
			RptComponent c = cmp.parent;
			while (c != null) {
				if (c.name.equals("div")) {
					c.image = cmp;
					c.hyperlink = cmp.hyperlink;
					cmp = c;
					break;
				}
				c = c.parent;
			}
		}
		intAddComponent(cmp);
	}
	
	/**
	 * Registers a layout style. Types "imc" and "tccc" are ignored. A child style is made absolute
	 * by adding its parent's offsets and takes the parent's width or height where its own is 0;
	 * the parent must already be registered. Tables and table cells lose their border, and a line
	 * is flattened to zero thickness along its shorter side.
	 */
	public void addStyle(RptStyle style){
		if(	  style.getType().equals("imc") 
			|| style.getType().equals("tccc")
			) return;
		
		RptSection section = sections.get(style.getSectionId());
		if(style.getParentName()!= null){
			String parName = style.getParentName().toLowerCase();
			RptStyle par = allStyles.get(parName);
			style.x += par.x;
			style.y += par.y;
			if(style.width == 0) style.width = par.width;
			if(style.height == 0) style.height = par.height;
		}
		if(style.isTableComponent() || style.isTableCellComponent()){
			style.border = null;
		}
		else
		if(style.isLineComponent()){
			if(style.width > style.height) style.height = 0;
			else style.width = 0;
		}
		String name = style.getName().toLowerCase();
		// The section takes its type from the first style that names its id.
		if(section == null){
			section = new RptSection(style.getSectionType());
			sections.put(style.getSectionId() , section);
		}
		style.customData = new RptStyleInfo(style);
		section.styles.put(name, style);
		allStyles.put(name, style);
	}
	
	/**
	 * Per-style scratch data for layout: shifts from the overlap check, flags for styles dropped
	 * as degenerate (discarded) or already passed through detection (discarded2), the frame and
	 * line kinds, and the grid span recorded for frames and lines.
	 */
	private static class RptStyleInfo{
		Rectangle adjustBounds = new Rectangle();
		boolean discarded, discarded2, isFrame, isFrameOrLine;
		Rectangle excelRC;
		
		RptStyleInfo(RptStyle cmp){
			// Boxes, tables and styles of type "tc" count as frames.
			isFrame = cmp.isBoxComponent() || cmp.isTableComponent() || cmp.getType().equals("tc");
			isFrameOrLine = isFrame || cmp.isLineComponent();
		}
	}
	
	/**
	 * The first call sets up the workbook, so every style must be registered before it; later
	 * calls draw the pending band and, when page breaks are on, break after the last row written
	 * so far.
	 */
	public void newPage(){
		if(pageCount == 0)
			initializeReport();
		else{
			if(lastSection != null){
				drawSection(lastSection);
				lastSection = null;
			}
			if(addPageBreaks ){
				int[] sIdx = new int[1];
				// currentRowIndex - 1 is the last row of the band just drawn, because drawSection
				// leaves the index one past it.
				Sheet sheet = getSheet(currentRowIndex - 1, sIdx);
				if(sheet.getRowBreaks().length < MAX_ROW_BREAKS_PER_SHEET)
					sheet.setRowBreak(getSheetRelativeRowIndex(currentRowIndex - 1, sIdx[0])); 
			}
		}
		pageCount++;
	}
	
	public int getPageCount(){
		return pageCount;
	}
	
	/**
	 * Adds a component to its band. Components whose css class names no registered style are
	 * ignored. A band is identified by section instance and the y of the nearest section ancestor
	 * (0 when none); when either changes, the pending band is drawn and a new one begins.
	 */
	private void intAddComponent(RptComponent cmp){
		RptStyle style = allStyles.get(cmp.cssClass.toLowerCase());
		if(style == null) return;
		RptSection section = sections.get(style.getSectionId());
		// Form inputs get a 17 by 17 pixel icon 2 pixels from the left, centred vertically but at
		// least 2 from the top: height 25 gives y 4, height 15 gives 2.
		if(cmp.inputType != null){
			cmp.image = new RptComponent();
			cmp.image.imageFile = cmp.inputType;
			cmp.image.width = 17;
			cmp.image.height = 17;
			cmp.image.x = 2;
			cmp.image.y = Math.max(2, (cmp.height - 17) / 2);
		}
		int topOffset = 0;
		RptComponent par = cmp.parent;
		while(par != null){
			if(par.isSection()) {
				topOffset = par.y;
				break;
			}
			par = par.parent;
		}
		if(section != lastSection || topOffset != section.topOffset){
			if(lastSection != null)
				drawSection(lastSection);
			initSection(section, topOffset);
			lastSection = section;
			visibleComponents = new StringBuilder();
		}
		section.components.add(cmp);
		// Base names accumulate per band; drawSection rebuilds the layout only when this list
		// differs from the previous band's.
		visibleComponents.append(" ").append(style.getBaseName());
	}
	
	/**
	 * Writes one band: handles frozen page headers, rebuilds the working layout if the visible
	 * components changed, creates the rows, draws content components and then frames and lines,
	 * paints empty cells, sets header freezing and advances the row counters.
	 */
	private void drawSection(RptSection section){
		boolean createdNewSheet = false;
		// With freezePageHeader, a page header equal to the last one is drawn only the first time;
		// a different one ends the current sheet at the previous row and starts a new sheet, where
		// it is drawn and frozen again.
		if( freezePageHeader && section.isPageHeader() ){
			if(lastPageHeaderSection != null && ! section.equalTo(lastPageHeaderSection)){
				sheetLastRowIndexes.set(sheetLastRowIndexes.size() - 1, new Integer(currentRowIndex - 1));
				newSheet();
				pageHeaderFound = false;
				createdNewSheet = true;
			}
			else
			if(pageHeaderFound) return;
		}
		if(section.isPageHeader()){
			lastPageHeaderSection = new RptSection(section.typeName);
			lastPageHeaderSection.components = section.components;
		}
		
		int colCount = getSheetColumnCount();
		String v = visibleComponents.toString();
		// Bands showing the same components in the same order reuse the working styles, row grid
		// and map size of the previous band.
		if( ! section.visComponents.equals(v)){
			section.currStyles = new LinkedHashMap<String, RptStyle>();
			for(RptComponent cmp: section.components){
				String s = cmp.cssClass.toLowerCase();
				// Copies keep the templates unchanged, since overlap shifts, row removal and
				// borders from frames are applied to the copies.
				RptStyle newStyle = new RptStyle(section.styles.get(s));
				newStyle.customData = new RptStyleInfo(newStyle);
				section.currStyles.put(s, newStyle);
			}
		    checkComponentIntersections(section.currStyles.values().toArray(new RptStyle[section.currStyles.size()]));
		    
			TreeSet<Integer> linOffs = new TreeSet<Integer>();
			initTables(section.currStyles.values(), null, linOffs, true);
			section.lineOffsets = new ArrayList<Integer>(linOffs);
			int rowCount = section.lineOffsets.size();
			if (section.lineOffsets.size() > 0 && section.lineOffsets.get(0) == 0) rowCount--;
		    if(collapseRowSpan){
				TreeMap<Integer,Integer> collapsedRows = new TreeMap<Integer, Integer>();		// <row index, row height>
			    for(RptStyle style: section.currStyles.values()){
			    	draw(null, false, style, section, columnOffsets, collapsedRows);
			    }
				adjustRowsHeights(section, collapsedRows);
		    }
		    // The row count was taken before adjustRowsHeights, which changes heights but not the
		    // number of offsets.
		    section.occupiedCells = new byte[rowCount][colCount];
		    if (collapseRowSpan || removeRowsSpace != 0 || removeColumnsSpace != 0 || whitePageBackground) {
			    for(RptStyle style: section.currStyles.values()){
			    	draw(null, true, style, section, columnOffsets, null);
			    }
		    }
		    // Row removal reads the map filled by the detection pass above.
		    if(collapseRowSpan || removeRowsSpace != 0){
		    	removeUnusedRows(section);
		    }
		    
		    section.visComponents = v;
		}
		
		/*
		 * create the rows
		 */
		int size = section.lineOffsets.size();
		int i = 0;
		int prevOffset = 0;
		int[] sIdx = new int[1];
		// A spacer row fills the gap between the previous band's bottom and this band's top,
		// unless a new sheet was just started, the band does not start lower, or rows are being
		// removed. If the first offset is above 0, the band's implicit top row is merged into the
		// spacer; otherwise the band's rows move down by one. Example: previous bottom 100, top
		// 130 and first offset 12 give a 42 pixel spacer.
		if (createdNewSheet || section.topOffset <= currTopOffset || removeRowsSpace != 0) {
			// do nothing
		} else {
			Sheet sheet = getSheet(currentRowIndex, sIdx);
			Row row = sheet.createRow(getSheetRelativeRowIndex(currentRowIndex, sIdx[0]));
			int rowHeight = section.topOffset - currTopOffset;
			if (size > 0 && (prevOffset = section.lineOffsets.get(0)) > 0) {
				rowHeight += prevOffset;
				i++;
			} else {
				section.rowOffset++;
			}
			row.setHeightInPoints(UnitConverter.pixel2ExcelHeightPoints(rowHeight));
			if (whitePageBackground) {
				for (int cIdx = 0; cIdx < colCount; cIdx++)
					setBorderedCellStyle(currentRowIndex, cIdx, false, false, false, false, 0, null, Color.white);
			}
			currentRowIndex++;
		}
		// One row is created per positive gap between consecutive offsets, starting from 0 or from
		// the offset already covered by the spacer.
		int lineIndex = currentRowIndex;
		for(; i < size; i++){
			int offset = section.lineOffsets.get(i);
			if(offset > prevOffset){
				Sheet sheet = getSheet( lineIndex, sIdx);
				Row row = sheet.createRow( getSheetRelativeRowIndex( lineIndex, sIdx[0]));
				row.setHeightInPoints(UnitConverter.pixel2ExcelHeightPoints(offset - prevOffset));
				lineIndex++;
			}
			prevOffset = offset;
		}
		// The render pass starts from an empty map; detection results are not carried over.
		section.occupiedCells = new byte[section.occupiedCells.length][colCount];
		/*
		 *  the components that are not frames or lines are drawn first; frames and lines
		 *  pass their borders to the components they touch and are drawn afterwards,
		 *  in reverse order
		 */
		Stack<RptComponent> deferred = new Stack<RptComponent>();
		for(RptComponent cmp: section.components){
			RptStyle style = section.currStyles.get(cmp.cssClass.toLowerCase());
			RptStyleInfo info = (RptStyleInfo) style.customData;
			if(! info.isFrameOrLine){
				draw(cmp, false, style, section, columnOffsets, null);
			}
			else{					// frame or line component
			
				// Before they are drawn, frames and lines pass their edges to content components
				// lying exactly on them, so those cells get borders through their own styles.
				if(style.border != null && ! ignoreCellBorder){
					if(info.isFrame){
						for(RptComponent cmp2: section.components){
							if(cmp2 == cmp) continue;	// discard the frame component itself
							RptStyle style2 = section.currStyles.get(cmp2.cssClass.toLowerCase());
							RptStyleInfo info2 = (RptStyleInfo) style2.customData;
							if(info2.isFrameOrLine) continue;
							checkFrameBorder(style, style2);
						}
					}
					else{
						for(RptComponent cmp2: section.components){
							if(cmp2 == cmp) continue;	// discard the line component itself
							RptStyle style2 = section.currStyles.get(cmp2.cssClass.toLowerCase());
							RptStyleInfo info2 = (RptStyleInfo) style2.customData;
							if(info2.isFrameOrLine) continue;
							if(style.height > style.width)
								checkVLineBorder(style, cmp.foreground, style2);
							else
								checkHLineBorder(style, cmp.foreground, style2);
						}
					}
				}
				deferred.push(cmp);
				
			}
		}
		while( ! deferred.isEmpty()){			
			RptComponent cmp = deferred.pop();
			RptStyle style = section.currStyles.get(cmp.cssClass.toLowerCase());
			draw(cmp, false, style, section, columnOffsets, null);
		}
		// Runs last so only cells untouched by components, frames and lines become white.
		setWhitePageBackground( section);

		if(section.isPageHeader() && ! pageHeaderFound){
			pageHeaderFound = true;
			// The header rows repeat on printed pages and, when the end row passes the sheet
			// check, are also frozen above the scroll area.
			if(freezePageHeader){
				Sheet sheet = getSheet( currentRowIndex, sIdx);
				int freezeStartRow = getSheetRelativeRowIndex( section.rowOffset, sIdx[0]);
				int freezeEndRow = getSheetRelativeRowIndex( currentRowIndex, sIdx[0]);
				 if( freezeStartRow >= 0){
					 if(freezeEndRow <= sheetLastRowIndexes.get(sIdx[0]))			// freeze pane doesn't fit in one sheet ?
							 sheet.createFreezePane(0, freezeEndRow + 1);	// freeze the page header
					 sheet.setRepeatingRows( new CellRangeAddress( freezeStartRow, freezeEndRow, -1, -1));	// repeating row heading
				 }
			 }
		}
		// Calls flushRows when the page count is a multiple of 10 and the band's recorded page
		// index is below it.
		if(section.pageIndex < pageCount && pageCount % 10 == 0)
			flushRows();
		currentRowIndex++;
		// Records this band's bottom in page coordinates for the next spacer check.
		currTopOffset = section.topOffset + section.lineOffsets.get(section.lineOffsets.size() - 1);
	}

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void flushRows(){
    }	
    
    /**
     * A frame's border goes to content components sharing one of its sides: a component lying
     * between the frame's top and bottom whose left or right edge sits on either vertical side
     * gets that edge, and likewise for horizontal sides. An existing border keeps its width and
     * colour and only gains the side.
     */
    private void checkFrameBorder(RptStyle frame, RptStyle cmp){
    	if(cmp.y >= frame.y && cmp.y + cmp.height <= frame.y + frame.height){	// is the component part inside the frame ?
    		if(cmp.x == frame.x || cmp.x == frame.x + frame.width){				// left top vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(frame.border.width, frame.border.color, false, true, false, false);
    			else cmp.border.left = true;   			
    		}
    		if(cmp.x + cmp.width == frame.x + frame.width || cmp.x + cmp.width == frame.x){	// right bottom vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(frame.border.width, frame.border.color, false, false, false, true);
    			else cmp.border.right = true;
    		}
    	}
    	if(cmp.x >= frame.x && cmp.x + cmp.width <= frame.x + frame.width){	// is the component part inside the frame ?
    		if(cmp.y == frame.y || cmp.y == frame.y + frame.height){				// left top vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(frame.border.width, frame.border.color, true, false, false, false);
    			else cmp.border.top = true;   			
    		}
    		if(cmp.y + cmp.height == frame.y + frame.height || cmp.y + cmp.height == frame.y){	// right bottom vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(frame.border.width, frame.border.color, false, false, true, false);
    			else cmp.border.bottom = true;
    		}
    	}
    }
    
    /**
     * A vertical line's border goes to components within its vertical span whose left or right
     * edge lies on it, in the line component's foreground colour.
     */
    private void checkVLineBorder(RptStyle line, Color lineColor, RptStyle cmp){
    	if(cmp.y >= line.y && cmp.y + cmp.height <= line.y + line.height){	// is the component part along the line ?
    		if(cmp.x == line.x){				// left top vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(line.border.width, lineColor, false, true, false, false);
    			else cmp.border.left = true;   			
    		}
    		if(cmp.x + cmp.width == line.x){	// right bottom vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(line.border.width, lineColor, false, false, false, true);
    			else cmp.border.right = true;
    		}
    	}
    }
    
    /**
     * Horizontal counterpart: components within the line's horizontal span whose top or bottom
     * edge lies on it get that edge.
     */
    private void checkHLineBorder(RptStyle line, Color lineColor, RptStyle cmp){
    	if(cmp.x >= line.x && cmp.x + cmp.width <= line.x + line.width){	// is the component part along the line ?
    		if(cmp.y == line.y){				// left top vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(line.border.width, lineColor, true, false, false, false);
    			else cmp.border.top = true;   			
    		}
    		if(cmp.y + cmp.height == line.y){	// right bottom vertex of the border
    			if(cmp.border == null) cmp.border = new RptBorder(line.border.width, lineColor, false, false, true, false);
    			else cmp.border.bottom = true;
    		}
    	}
    	
    }
 
	/**
	 * Stores the page settings read by createSheet; call before the first newPage.
	 */
	public void setupPage(String paperSize, double top, double left, double bottom, double right, boolean landscape){
		topMargin = top;
		leftMargin = left;
		rightMargin = right;
		bottomMargin = bottom;
		this.paperSize = paperSize;
		this.landscape = landscape;
	}
	
	/**
	 * Parses -lm, -rm, -tm and -bm with a numeric value, -l for landscape and -p with a paper
	 * name; defaults are A4, portrait and zero margins, and a value that does not parse is
	 * ignored. Example: "-p Letter -l -lm 0.5".
	 */
	protected void setupPage(String []argv){
		int idx = 0;
		double lm = 0;
		double rm = 0;
		double tm = 0;
		double bm = 0;
		String paper = "A4";
		boolean lnd = false;
		for(idx=0; idx < argv.length; idx++){
			if("-rm".equals(argv[idx])){		// right margin
				try{
					rm = Double.parseDouble(argv[++idx]);
				}catch(Exception ex){;}
			}
			else
			if("-lm".equals(argv[idx])){
				try{
					lm = Double.parseDouble(argv[++idx]);
				}catch(Exception ex){;}
			}
			else
			if("-tm".equals(argv[idx])){
				try{
					tm = Double.parseDouble(argv[++idx]);
				}catch(Exception ex){;}
			}
			else
			if("-bm".equals(argv[idx])){
				try{
					bm = Double.parseDouble(argv[++idx]);
				}catch(Exception ex){;}
			}
			else
			if("-l".equals(argv[idx])){			// landscape
				lnd = true;;
			}
			else
			if("-p".equals(argv[idx])){			// paper size
				paper = argv[++idx];
			}
		}
		setupPage(paper, tm, lm, bm, rm, lnd);
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * The flags are read from these properties on the first newPage, so replace them before it.
	 */
	public void setProperties(Properties properties) {
		this.properties = properties;
	}
	
	/**
	 * Looks in the exporter's own Properties first, then in Config under "veltera.export." plus
	 * the same name.
	 */
	protected String getExportProperty(String propName, String def) {
		return properties.getProperty(propName, Config.getProperty(PROP_PREFIX + propName, def));
	}

	/**
	 * A property value that is not an integer is read as a boolean, so "true" gives 1. Without a
	 * property the value comes from Config under the prefixed name, with the boolean reading of
	 * the same key supplying the fallback as 1 or 0.
	 */
	protected int getExportProperty(String propName, int def) {
		String str = properties.getProperty(propName);
		if (str != null) {
			try {
				return Integer.parseInt(str);
			} catch (NumberFormatException ex) {
				return Boolean.parseBoolean(str) ? 1 : 0;
			}
		} else
			return Config.getProperty(PROP_PREFIX + propName, Config.getProperty(PROP_PREFIX + propName, false) ? 1 : 0);
	}

	/**
	 * An integer value means true unless it is 0; other text goes through Boolean.parseBoolean, so
	 * only "true" in any case gives true. Without a property, Config is asked under the prefixed
	 * name with def.
	 */
	protected boolean getExportProperty(String propName, boolean def) {
		String str = properties.getProperty(propName);
		if (str != null) {
			try {
				return Integer.parseInt(str) != 0;
			} catch (NumberFormatException ex) {
				return Boolean.parseBoolean(str);
			}
		} else
			return Config.getProperty(PROP_PREFIX + propName, def);
	}
}
