/*
 * Forwards each spool-printer operation to a client-side SpoolPrinter. On every call it looks that
 * printer up in the GUI factory's client registry by the inherited object id, so the target can
 * change or disappear between calls. When the lookup yields null, the operation is dropped and a
 * fixed fallback comes back: false, -1, 0, null or an empty array, or true for hasPrinted. Methods
 * that take four int colour components pack them into a java.awt.Color before forwarding.
 * isServerSide answers without any lookup, and writeBytes(byte[]) funnels into the ranged
 * overload.
 */
package com.veltera.rts.print;

import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.ClientRemoteObject;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

import javax.print.attribute.Size2DSyntax;

/**
 * Results carry no flag for a missing target, so a fallback such as false or -1 looks the same to
 * a caller as a forwarded answer with that value.
 */
public class RemoteSpoolPrinterImpl extends ClientRemoteObject implements
		RemoteSpoolPrinter {

	/**
	 * Fixed serialization version; changing it makes instances serialized under the old value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 6467346732782L;

	/**
	 * Factory whose client registry get() queries; only the one- and two-argument constructors
	 * assign it, so it stays null after the no-argument constructor.
	 */
	private AbstractGuiFactoryImpl gf;

	/**
	 * @throws java.io.IOException
	 * @see ClientRemoteObject#ClientRemoteObject()
	 */
	public RemoteSpoolPrinterImpl() throws java.io.IOException {
		super();
	}

	public RemoteSpoolPrinterImpl(AbstractGuiFactoryImpl gf)
			throws java.io.IOException {
		super();
		this.gf = gf;
	}

	public RemoteSpoolPrinterImpl(AbstractGuiFactoryImpl gf, int objId)
			throws java.io.IOException {
		this(gf);
		// Chains to the one-argument constructor first so gf is set, then replaces the inherited
		// theObject value, which is the key get() passes to the client registry.
		super.theObject = objId;
	}

	// Resolves the client-side spool printer registered under this object id
	private SpoolPrinter get() {
		// A null result passes the cast and means no target; an id mapped to something other than
		// a SpoolPrinter throws ClassCastException here.
		return (SpoolPrinter) gf.getClient().getId(theObject);
	}

	public boolean setup() throws java.io.IOException {
		SpoolPrinter s = null;
		// Assign-and-test idiom used by every forwarding method: one lookup per call, and the
		// result is reused for the forward.
		if ((s = get()) != null) {
			return s.setup();
		}
		return false;
	}

	public double[] setup(double top, double bottom, double left, double right)
			throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.setup(top, bottom, left, right);
		}
		// With no target this returns an empty array of length 0, not null, unlike getMargins.
		return new double[0];
	}

	public void setFont(Map attrs) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setFont(attrs);
		}
	}

	public void setFont(int fontId) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setFont(fontId);
		}
	}

	public Point getPageLayout(Hashtable attrs) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getPageLayout(attrs);
		}
		return null;
	}

	public void setMargins(double top, double bottom, double left,
			double right, int type) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setMargins(top, bottom, left, right, type);
		}
	}

	public double[] getMargins(int type) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getMargins(type);
		}
		// null here, whereas setup with margins falls back to an empty array, so callers of both
		// must handle both shapes.
		return null;
	}

	public void setColor(int red, int green, int blue, int alpha)
			throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setColor(red, green, blue, alpha);
		}
	}

	public void setBackground(int red, int green, int blue, int alpha)
			throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setBackground(red, green, blue, alpha);
		}
	}

	public void setLinesPerPage(int lines) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setLinesPerPage(lines);
		}
	}

	public void printBitmap(int imageId, double row, double col, int locType,
			double height, double width, int sizeType)
			throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.printBitmap(imageId, row, col, locType, height, width, sizeType);
		}
	}

	public void drawGraph(int shape, double startX, double startY,
			double stopX, double stopY, int type) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.drawGraph(shape, startX, startY, stopX, stopY, type);
		}
	}

	public void setGraphPen(int style, double width, int red, int green,
			int blue, int alpha) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			// Color's constructor throws IllegalArgumentException if any component is outside 0 to
			// 255, e.g. red 300. This is reached only when a target exists, so bad input is not
			// reported when there is no target.
			s.setGraphPen(style, width, new Color(red, green, blue, alpha));
		}
	}

	public void setGraphPenPt(int style, double width, int red, int green,
			int blue, int alpha) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			// Same packing as setGraphPen; only the forwarded method differs.
			s.setGraphPenPt(style, width, new Color(red, green, blue, alpha));
		}
	}

	public void setGraphBrush(int style, int red, int green, int blue, int alpha)
			throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			// The brush takes no width, only a style and the packed colour.
			s.setGraphBrush(style, new Color(red, green, blue, alpha));
		}
	}

	public void setDataColumns(int cols[]) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setDataColumns(cols);
		}
	}

	public void setPageColumn(boolean pComma, double start, double indent,
			double separation, int fontId, int unit, char align,
			boolean transparency) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setPageColumn(pComma, start, indent, separation, fontId, unit,
					align, transparency);
		}
	}

	public void clearPageColumn() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.clearPageColumn();
		}
	}

	public void setCursor(double startX, double startY, double stopX[],
			double stopY[], int type, int shape, byte ta)
			throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setCursor(startX, startY, stopX, stopY, type, shape, ta);
		}
	}

	public int getNoPrinters() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getNoPrinters();
		}
		// Most int getters here fall back to -1; getQuality, getDuplexPrinting, getMediaTray and
		// getCollate fall back to 0 instead.
		return -1;
	}

	public int getCurrPrinter() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getCurrPrinter();
		}
		return -1;
	}

	public int[][] getMedia4Printer(String prnName) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getMedia4Printer(prnName);
		}
		// Casting null keeps the array type but changes nothing; the result is plain null.
		return (int[][]) null;
	}

	public boolean setPrinter(String pr) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.setPrinter(pr);
		}
		return false;
	}

	/**
	 * Index-based overload of setPrinter; both return false when no target is registered.
	 */
	public boolean setPrinter(int nr) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.setPrinter(nr);
		}
		return false;
	}

	public void setOrientation(int or) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setOrientation(or);
		}
	}

	public int getOrientation() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getOrientation();
		}
		return -1;
	}

	public void setQuality(int qu) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setQuality(qu);
		}
	}

	public int getQuality() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getQuality();
		}
		return 0;
	}

	public void setJobName(String jn, String out) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setJobName(jn, out);
		}
	}

	public String getPrinterName(int idx) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getPrinterName(idx);
		}
		return null;
	}

	public int getPrinterNumber(String st) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getPrinterNumber(st);
		}
		return -1;
	}

	public String getPrinterURI(int idx) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getPrinterURI(idx);
		}
		return null;
	}

	public boolean isPrinterDefault(int idx) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.isPrinterDefault(idx);
		}
		return false;
	}

	public int getColorSupport(int idx) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getColorSupport(idx);
		}
		return -1;
	}

	public int getCurrOrientation() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getCurrOrientation();
		}
		return -1;
	}

	public int getCurrCopies() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getCurrCopies();
		}
		return -1;
	}

	public void setCurrCopies(int c) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setCurrCopies(c);
		}
	}

	public boolean hasDuplexPrinting() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.hasDuplexPrinting();
		}
		return false;
	}

	public void setDuplexPrinting(int dp) throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.setDuplexPrinting(dp);
		}
	}

	public int getDuplexPrinting() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getDuplexPrinting();
		}
		return 0;
	}

	public String getJobName() throws java.io.IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.getJobName();
		}
		return null;
	}

	/**
	 * None of the media, chromaticity, collate, reset, capability or font-metric methods declare
	 * IOException, unlike most methods above, so callers need no handler for them;
	 * setCustomMediaSize is the exception and still declares it.
	 */
	public boolean setMediaSize(int n) {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.setMediaSize(n);
		}
		return false;
	}

	public void setCustomMediaSize(float x, float y, int u)
			throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setCustomMediaSize(x, y, u);
		}
	}

	public int getCurrMediaSize() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getCurrMediaSize();
		}
		return -1;
	}

	public Size2DSyntax getCurrMediaSize2D() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getCurrMediaSize2D();
		}
		return null;
	}

	public boolean setMediaTray(int n) {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.setMediaTray(n);
		}
		return false;
	}

	public int getMediaTray() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getMediaTray();
		}
		return 0;
	}

	public void setChromaticity(int n) {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setChromaticity(n);
		}
	}

	public int getChromaticity() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getChromaticity();
		}
		return -1;
	}

	public void setCollate(int n) {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setCollate(n);
		}
	}

	public int getCollate() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getCollate();
		}
		return 0;
	}

	public void reset() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.reset();
		}
	}

	public int[] getCurrPrinterCapabilities() {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getCurrPrinterCapabilities();
		}
		return null;
	}

	public java.util.Hashtable getFontMetrics(java.util.Hashtable attrs) {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.getFontMetrics(attrs);
		}
		return null;
	}

	public void setDefaultUnits(int type) throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setDefaultUnits(type);
		}
	}

	public void newPage() throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.newPage();
		}
	}

	/**
	 * offs and len are forwarded as given, with no range check in this class.
	 */
	public void textOut(byte[] b, int offs, int len) throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.textOut(b, offs, len);
		}
	}

	public void printAt(String t, float x, float y, float w, boolean rpos,
			char algn, byte ys, boolean clp) throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.printAt(t, x, y, w, rpos, algn, ys, clp);
		}
	}

	/**
	 * Answers false directly without a lookup, so the answer holds even when no client target is
	 * registered; ServerSpoolPrinter answers true.
	 */
	public boolean isServerSide() {
		return false;
	}

	public void setAttribute(String key, String value)
			throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setAttribute(key, value);
		}
	}

	public boolean hasPrinted() throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			return s.hasPrinted();
		}
		// Falls back to true, the opposite sense of the other boolean fallbacks, so a missing
		// target reads as already printed rather than as pending output.
		return true;
	}

	public void cancelJob() throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.cancelJob();
		}
	}

	public void updatePrinters() throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.updatePrinters();
		}
	}

	public void setPreview(boolean prvw) throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setPreview(prvw);
		}
	}
	
	public void setPDF(boolean pdf) throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setPDF(pdf);
		}
	}

	public void setHeaderFooter(String h, String f, int ft)
			throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setHeaderFooter(h, f, ft);
		}
	}

	public void setReportName(String u) throws java.io.IOException {
		SpoolPrinter s;
		if ((s = get()) != null) {
			s.setReportName(u);
		}
	}

	/* (non-Javadoc)
	 * @see com.veltera.rts.print.RemoteSpoolPrinter#printAndClose()
	 */
	public IOException printAndClose() throws IOException {
		// The target's IOException comes back as a return value instead of being thrown. With no
		// target, null is returned, which a caller cannot tell apart from a target that returned
		// null.
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			return s.printAndClose();
		}
		return null;
	}

	public void close() throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.close();
		}
	}

	public void flush() throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.flush();
		}
	}

	public void write(char[] b) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.write(b);
		}
	}

	public void write(char[] b, int off, int len) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.write(b,off,len);
		}
	}
	
	public void writeBytes(byte[] b) throws IOException {
		// Delegates to the ranged overload with the whole array; for example, a 10-byte array
		// becomes writeBytes(b, 0, 10). b.length is read before any lookup, so a null array throws
		// NullPointerException even when no target exists.
		writeBytes(b, 0, b.length);
	}

	public void writeBytes(byte[] b, int off, int len) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.writeBytes(b,off,len);
		}
	}

	/**
	 * A byte argument binds to write(byte) by exact match and an int to this overload, so the two
	 * are not interchangeable at call sites.
	 */
	public void write(int c) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.write(c);
		}
	}

	/**
	 * Unlike writeBytes(byte[]), this forwards the array itself instead of expanding it into an
	 * offset and length.
	 */
	public void write(byte[] b) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.write(b);
		}
	}

	public void write(byte[] b, int off, int len) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.write(b,off,len);
		}
	}

	public void write(byte c) throws IOException {
		SpoolPrinter s = null;
		if ((s = get()) != null) {
			s.write(c);
		}
	}
}
