/*
 * Declares what a spool printer offers the runtime: choosing and querying printers, setting page,
 * media, color and job attributes, drawing shapes and bitmaps, laying out columns and text, and
 * writing raw output until the job is printed or closed. Every method declares IOException, so any
 * call, even a plain getter, can fail with an I/O error the caller must handle. Units are passed
 * as int codes beside the values they qualify, or set once through setDefaultUnits.
 */
package com.veltera.rts.print;

import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.print.attribute.Size2DSyntax;

public interface SpoolPrinterInterface {
	boolean setup() throws IOException;
	/**
	 * Shows the print dialog and returns the resulting page setup in inches; the margins passed in
	 * are not used.
	 */
	double[] setup(double top, double bottom, double left, double right) throws IOException;	
	void setFont(Map aFont) throws IOException;
	/**
	 * Selects the font with this font id; 0 restores the default font.
	 */
	void setFont(int fontId) throws IOException;
	Point getPageLayout(Hashtable props) throws IOException;
	void setMargins(double top, double bottom, double left, double right, int units) throws IOException;
	double[] getMargins(int units) throws IOException;
	void setColor(int r, int g, int b, int a) throws IOException;
	void setBackground(int r, int g, int b, int a) throws IOException;
	void setLinesPerPage(int i) throws IOException;
	/**
	 * Position and size values are read in the units codes locType and sizeType, as in drawGraph.
	 */
	void printBitmap(int imageId, double row, double col, 
			int locType, double height, double width, int sizeType) throws IOException;
	void drawGraph(int shape, double startX, double startY, 
			double stopX, double stopY, int units) throws IOException;
	void setGraphPen(int style, double width, int r, int g, int b, int alpha) throws IOException;
	void setGraphPenPt(int style, double width, int r, int g, int b, int alpha) throws IOException;
	void setGraphBrush(int style, int r, int g, int b, int alpha) throws IOException;
	void setDataColumns(int tab[]) throws IOException;
	void setPageColumn(boolean pComma, double start, double indent, double separation, int fontId, 
			int unit, char align, boolean transparency) throws IOException;
	void clearPageColumn() throws IOException;
	void setCursor(double startX, double startY, double[] stopX, double[] stopY, int type, int shape, byte txtAlign) throws IOException;
	int getNoPrinters() throws IOException;
	int getCurrPrinter() throws IOException;
	/**
	 * The two overloads let a printer be chosen by its name string or by an integer index.
	 */
	boolean setPrinter(String aValue) throws IOException;
	boolean setPrinter(int aValue) throws IOException;
	void setOrientation(int aValue) throws IOException;
	int getOrientation() throws IOException;
	void setQuality(int aValue) throws IOException;
	int getQuality() throws IOException;
	void setJobName(String jobName, String output) throws IOException;
	/**
	 * Printers can be looked up by key or by index, and each index-based query returns one
	 * property of the printer at that index.
	 */
	int getPrinterNumber(String key) throws IOException;
	String getPrinterName(int i) throws IOException;
	String getPrinterURI(int i) throws IOException;
	boolean isPrinterDefault(int i) throws IOException;
	int getColorSupport(int i) throws IOException;
	int getCurrOrientation() throws IOException;
	int getCurrCopies() throws IOException;
	void setCurrCopies(int aValue) throws IOException;
	boolean hasDuplexPrinting() throws IOException;
	void setDuplexPrinting(int aValue) throws IOException;
	int getDuplexPrinting() throws IOException;
	String getJobName() throws IOException;
	/**
	 * Standard sizes are chosen by int index and custom sizes by float dimensions with a units
	 * code. The current size is also available as a javax.print Size2DSyntax, which stores the
	 * dimensions and converts them to inches or millimeters on request.
	 */
	boolean setMediaSize(int i) throws IOException;
	void setCustomMediaSize(float x, float y, int units) throws IOException;
	int getCurrMediaSize() throws IOException;
	Size2DSyntax getCurrMediaSize2D() throws IOException;
	boolean isServerSide() throws IOException;
	void setAttribute(String key, String value) throws IOException;
	boolean hasPrinted() throws IOException;
	void cancelJob() throws IOException;
	boolean setMediaTray(int i) throws IOException;
	int getMediaTray() throws IOException;
	int[][] getMedia4Printer(String name) throws IOException;
	void updatePrinters() throws IOException;
	void setChromaticity(int chromaticity) throws IOException;
	int getChromaticity() throws IOException;
	void setCollate(int cl) throws IOException;
	int getCollate() throws IOException; 
	void reset() throws IOException;
	int[] getCurrPrinterCapabilities() throws IOException;
	Hashtable getFontMetrics(Hashtable aFont) throws IOException;
	void setDefaultUnits(int units) throws IOException;
	void newPage() throws IOException;
	void textOut(byte[] aData, int aPos, int aLen) throws IOException;
	/**
	 * Takes the text, a position and width, and flags for relative positioning, alignment and
	 * clipping.
	 */
	void printAt(String aText, float x, float y, float w, 
			boolean rpos, char algn, byte ys, boolean clp)
			throws IOException;
	void setPreview(boolean preview) throws IOException;
	void setPDF(boolean b) throws IOException;
	void setHeaderFooter(String aHText, String aFText, int fontId) throws IOException;
	void setReportName(String aName) throws IOException;
	void close() throws IOException;
	/**
	 * Declares an IOException both as a return value and as a thrown exception, so callers must
	 * check the returned value as well as catch.
	 */
	IOException printAndClose() throws IOException;
	void flush() throws IOException;
	/**
	 * The write overloads follow java.io.Writer for char arrays and java.io.OutputStream for int
	 * and byte arrays with offset and length. writeBytes gives byte arrays a second entry point
	 * under its own name.
	 */
	void write(char[] cbuf) throws IOException;
	void write(char[] cbuf, int off, int len) throws IOException;
	void writeBytes(byte[] buf) throws IOException;
	void writeBytes(byte[] buf, int off, int len) throws IOException;
	/**
	 * Java overload resolution sends a byte argument to write(byte), not to this method, so an
	 * implementation must handle both the same way for output to stay consistent.
	 */
	void write(int b) throws IOException;
	void write(byte buf[]) throws IOException;
    void write(byte buf[], int off, int len) throws IOException;
	void write(byte b) throws IOException;
}
