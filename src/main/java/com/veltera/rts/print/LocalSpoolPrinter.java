/*
 * Wraps one print job around a SpoolPrinterInterface chosen at construction and forwards every
 * interface call to it unchanged. The server side builds a ServerSpoolPrinter from the GUI factory
 * and, when the previous job's printer is a SpoolPrinter, copies its settings. The client side
 * asks the factory for a spool printer and passes the previous job's client object id. The id, the
 * side and the wrapped printer are fixed for the job's life, so settings made through one job stay
 * with that job's printer.
 */
package com.veltera.rts.print;

import com.veltera.gui.Events;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;

import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.print.attribute.Size2DSyntax;

/**
 * A print job of the runtime, numbered by SpoolPrinterList. A server-side job prints through a
 * ServerSpoolPrinter in this process; a client-side job prints through the spool printer that the
 * GUI factory creates on the client. A new job starts from the settings of the previous current
 * job of its side.
 */
public class LocalSpoolPrinter implements SpoolPrinterInterface {

	/**
	 * Caller-assigned job number; it is only returned by getId.
	 */
	private final int id;
	/**
	 * Records which kind of printer the constructor built; it never changes afterwards.
	 */
	private final boolean serverSide;
	/**
	 * Set once in either constructor and never replaced; every interface method below forwards to
	 * it.
	 */
	private final SpoolPrinterInterface printer;

	/**
	 * Opens a job with no explicit attributes, starting from whatever prev carries over; prev may
	 * be null, which gives a fresh printer on either side.
	 */
	public LocalSpoolPrinter(int id, boolean serverSide, LocalSpoolPrinter prev) throws IOException {
		this.id = id;
		this.serverSide = serverSide;
		GuiFactory gf = ScreenUtility.getGuiFactory();
		if (serverSide) {
			printer = newServerPrinter(gf, prev);
		} else {
			// The client is given prev's client object id, or 0 when prev is null or its printer
			// is not a RemoteSpoolPrinter.
			printer = gf.getSpoolPrinter(clientId(prev));
		}
	}

	/**
	 * Like the shorter constructor, but the preview, full-screen, file, name and ssprn settings
	 * are given explicitly; events reaches only the client-side printer and is not used on the
	 * server side.
	 */
	public LocalSpoolPrinter(int id, boolean preview, boolean fullscreen, boolean fileOnDisk, String name,
			boolean ssprn, Events events, boolean serverSide, LocalSpoolPrinter prev) throws IOException {
		this.id = id;
		this.serverSide = serverSide;
		GuiFactory gf = ScreenUtility.getGuiFactory();
		if (serverSide) {
			// prev's settings are copied first and the explicit ones applied after, so the
			// explicit values override those carried over.
			ServerSpoolPrinter sp = newServerPrinter(gf, prev);
			sp.setAttrs(preview, fullscreen, fileOnDisk, name, ssprn);
			printer = sp;
		} else {
			printer = gf.getSpoolPrinter(preview, fullscreen, fileOnDisk, name, ssprn, events, clientId(prev));
		}
	}

	/**
	 * A fresh ServerSpoolPrinter takes prev's attributes only when prev's printer is a
	 * SpoolPrinter; otherwise, including when prev is null, it keeps its own defaults.
	 */
	private static ServerSpoolPrinter newServerPrinter(GuiFactory gf, LocalSpoolPrinter prev) {
		ServerSpoolPrinter sp = new ServerSpoolPrinter(gf);
		if (prev != null && prev.printer instanceof SpoolPrinter) {
			sp.setAttrs((SpoolPrinter) prev.printer);
		}
		return sp;
	}

	/**
	 * The client's object id of the previous job's printer, or 0 (no object) when there is none
	 * on the client.
	 */
	private static int clientId(LocalSpoolPrinter prev) throws IOException {
		// instanceof is false for a null printer, so that case also yields 0; an IOException from
		// asking the id goes on to the constructor's caller.
		if (prev != null && prev.printer instanceof RemoteSpoolPrinter) {
			return ((RemoteSpoolPrinter) prev.printer).getTheObjectId();
		}
		return 0;
	}

	public int getId() {
		return id;
	}

	public boolean isServerSide() {
		return serverSide;
	}

	/**
	 * Every method from here on passes its arguments untouched to printer and returns its result
	 * as is; nothing is checked, cached or translated, so units, ranges and exceptions are those
	 * of the printer chosen at construction.
	 */
	public boolean setup() throws IOException {
		return printer.setup();
	}

	public double[] setup(double top, double bottom, double left, double right) throws IOException {
		return printer.setup(top, bottom, left, right);
	}

	public void setFont(Map aFont) throws IOException {
		printer.setFont(aFont);
	}

	public void setFont(int fontId) throws IOException {
		printer.setFont(fontId);
	}

	public Point getPageLayout(Hashtable props) throws IOException {
		return printer.getPageLayout(props);
	}

	public void setMargins(double top, double bottom, double left, double right, int units) throws IOException {
		printer.setMargins(top, bottom, left, right, units);
	}

	/**
	 * Getters read the wrapped printer directly; this class keeps no copy, so they reflect the
	 * last setter called on the same job.
	 */
	public double[] getMargins(int units) throws IOException {
		return printer.getMargins(units);
	}

	public void setColor(int r, int g, int b, int a) throws IOException {
		printer.setColor(r, g, b, a);
	}

	public void setBackground(int r, int g, int b, int a) throws IOException {
		printer.setBackground(r, g, b, a);
	}

	public void setLinesPerPage(int i) throws IOException {
		printer.setLinesPerPage(i);
	}

	public void printBitmap(int imageId, double row, double col, int locType, double height, double width, int sizeType) throws IOException {
		printer.printBitmap(imageId, row, col, locType, height, width, sizeType);
	}

	public void drawGraph(int shape, double startX, double startY, double stopX, double stopY, int units) throws IOException {
		printer.drawGraph(shape, startX, startY, stopX, stopY, units);
	}

	public void setGraphPen(int style, double width, int r, int g, int b, int alpha) throws IOException {
		printer.setGraphPen(style, width, r, g, b, alpha);
	}

	public void setGraphPenPt(int style, double width, int r, int g, int b, int alpha) throws IOException {
		printer.setGraphPenPt(style, width, r, g, b, alpha);
	}

	public void setGraphBrush(int style, int r, int g, int b, int alpha) throws IOException {
		printer.setGraphBrush(style, r, g, b, alpha);
	}

	/**
	 * The array reference is passed on without being copied here.
	 */
	public void setDataColumns(int tab[]) throws IOException {
		printer.setDataColumns(tab);
	}

	public void setPageColumn(boolean pComma, double start, double indent, double separation, int fontId, int unit, char align, boolean transparency) throws IOException {
		printer.setPageColumn(pComma, start, indent, separation, fontId, unit, align, transparency);
	}

	public void clearPageColumn() throws IOException {
		printer.clearPageColumn();
	}

	public void setCursor(double startX, double startY, double[] stopX, double[] stopY, int type, int shape, byte txtAlign) throws IOException {
		printer.setCursor(startX, startY, stopX, stopY, type, shape, txtAlign);
	}

	/**
	 * Printer enumeration and selection are answered by the wrapped printer, so their results
	 * depend on which side this job was built for.
	 */
	public int getNoPrinters() throws IOException {
		return printer.getNoPrinters();
	}

	public int getCurrPrinter() throws IOException {
		return printer.getCurrPrinter();
	}

	public boolean setPrinter(String aValue) throws IOException {
		return printer.setPrinter(aValue);
	}

	public boolean setPrinter(int aValue) throws IOException {
		return printer.setPrinter(aValue);
	}

	public void setOrientation(int aValue) throws IOException {
		printer.setOrientation(aValue);
	}

	public int getOrientation() throws IOException {
		return printer.getOrientation();
	}

	public void setQuality(int aValue) throws IOException {
		printer.setQuality(aValue);
	}

	public int getQuality() throws IOException {
		return printer.getQuality();
	}

	public void setJobName(String jobName, String output) throws IOException {
		printer.setJobName(jobName, output);
	}

	public int getPrinterNumber(String key) throws IOException {
		return printer.getPrinterNumber(key);
	}

	public String getPrinterName(int i) throws IOException {
		return printer.getPrinterName(i);
	}

	public String getPrinterURI(int i) throws IOException {
		return printer.getPrinterURI(i);
	}

	public boolean isPrinterDefault(int i) throws IOException {
		return printer.isPrinterDefault(i);
	}

	public int getColorSupport(int i) throws IOException {
		return printer.getColorSupport(i);
	}

	public int getCurrOrientation() throws IOException {
		return printer.getCurrOrientation();
	}

	public int getCurrCopies() throws IOException {
		return printer.getCurrCopies();
	}

	public void setCurrCopies(int aValue) throws IOException {
		printer.setCurrCopies(aValue);
	}

	public boolean hasDuplexPrinting() throws IOException {
		return printer.hasDuplexPrinting();
	}

	public void setDuplexPrinting(int aValue) throws IOException {
		printer.setDuplexPrinting(aValue);
	}

	public int getDuplexPrinting() throws IOException {
		return printer.getDuplexPrinting();
	}

	public String getJobName() throws IOException {
		return printer.getJobName();
	}

	public boolean setMediaSize(int i) throws IOException {
		return printer.setMediaSize(i);
	}

	public void setCustomMediaSize(float x, float y, int units) throws IOException {
		printer.setCustomMediaSize(x, y, units);
	}

	public int getCurrMediaSize() throws IOException {
		return printer.getCurrMediaSize();
	}

	public Size2DSyntax getCurrMediaSize2D() throws IOException {
		return printer.getCurrMediaSize2D();
	}

	public void setAttribute(String key, String value) throws IOException {
		printer.setAttribute(key, value);
	}

	/**
	 * hasPrinted and cancelJob report on and act on the wrapped printer's own job state.
	 */
	public boolean hasPrinted() throws IOException {
		return printer.hasPrinted();
	}

	public void cancelJob() throws IOException {
		printer.cancelJob();
	}

	public boolean setMediaTray(int i) throws IOException {
		return printer.setMediaTray(i);
	}

	public int getMediaTray() throws IOException {
		return printer.getMediaTray();
	}

	public int[][] getMedia4Printer(String name) throws IOException {
		return printer.getMedia4Printer(name);
	}

	public void updatePrinters() throws IOException {
		printer.updatePrinters();
	}

	public void setChromaticity(int chromaticity) throws IOException {
		printer.setChromaticity(chromaticity);
	}

	public int getChromaticity() throws IOException {
		return printer.getChromaticity();
	}

	public void setCollate(int cl) throws IOException {
		printer.setCollate(cl);
	}

	public int getCollate() throws IOException {
		return printer.getCollate();
	}

	/**
	 * Only printer is reset; id and serverSide stay as they were constructed.
	 */
	public void reset() throws IOException {
		printer.reset();
	}

	public int[] getCurrPrinterCapabilities() throws IOException {
		return printer.getCurrPrinterCapabilities();
	}

	public Hashtable getFontMetrics(Hashtable aFont) throws IOException {
		return printer.getFontMetrics(aFont);
	}

	public void setDefaultUnits(int units) throws IOException {
		printer.setDefaultUnits(units);
	}

	public void newPage() throws IOException {
		printer.newPage();
	}

	public void textOut(byte[] aData, int aPos, int aLen) throws IOException {
		printer.textOut(aData, aPos, aLen);
	}

	public void printAt(String aText, float x, float y, float w, boolean rpos, char algn, byte ys, boolean clp) throws IOException {
		printer.printAt(aText, x, y, w, rpos, algn, ys, clp);
	}

	public void setPreview(boolean preview) throws IOException {
		printer.setPreview(preview);
	}

	public void setPDF(boolean b) throws IOException {
		printer.setPDF(b);
	}

	public void setHeaderFooter(String aHText, String aFText, int fontId) throws IOException {
		printer.setHeaderFooter(aHText, aFText, fontId);
	}

	public void setReportName(String aName) throws IOException {
		printer.setReportName(aName);
	}

	/**
	 * Closing is forwarded but the field is kept, so later calls still reach the closed printer.
	 */
	public void close() throws IOException {
		printer.close();
	}

	/**
	 * An IOException that the printer returns rather than throws comes back unchanged, so callers
	 * must check the result as well as catch.
	 */
	public IOException printAndClose() throws IOException {
		return printer.printAndClose();
	}

	public void flush() throws IOException {
		printer.flush();
	}

	/**
	 * Each char and byte overload goes to the identically shaped method of printer; a byte
	 * argument selects write(byte) and an int selects write(int), because Java overload resolution
	 * prefers the exact match.
	 */
	public void write(char[] cbuf) throws IOException {
		printer.write(cbuf);
	}

	public void write(char[] cbuf, int off, int len) throws IOException {
		printer.write(cbuf, off, len);
	}

	/**
	 * writeBytes and write(byte[]) are separate interface methods and are forwarded separately,
	 * never one to the other.
	 */
	public void writeBytes(byte[] buf) throws IOException {
		printer.writeBytes(buf);
	}

	public void writeBytes(byte[] buf, int off, int len) throws IOException {
		printer.writeBytes(buf, off, len);
	}

	public void write(int b) throws IOException {
		printer.write(b);
	}

	public void write(byte buf[]) throws IOException {
		printer.write(buf);
	}

	public void write(byte buf[], int off, int len) throws IOException {
		printer.write(buf, off, len);
	}

	public void write(byte b) throws IOException {
		printer.write(b);
	}
}
