/*
 * Shows the pages of a Printable in a scrollable, zoomable panel that paints the selected page
 * through the same print call used for printing. The outer panel holds the state: page number,
 * page count, Printable, PageFormat, scale and search highlight. The inner MyPanel reads that
 * state in paintComponent, scales page units to screen pixels and draws a white page, the page
 * content clipped to the imageable area, a red margin rectangle and any highlighted text. Setters
 * change the state, then reset scrolling and repaint. Static helpers open save dialogs, and
 * preview listeners are told when a requested page does not exist.
 */
package com.veltera.preview;

import com.veltera.gui.Events;
import com.veltera.gui.export.ExportFileChooser;
import com.veltera.rts.Factory;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.font.TextLayout;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

public class Preview extends JPanel {

	private static final long serialVersionUID = 1L;

	/**
	 * Negative values of scale are modes rather than zoom factors: FIT_WIDTH fits the viewport
	 * width and FIT_PAGE fits the whole page, and getLocalScale checks for them.
	 */
	private static final double FIT_WIDTH = -1.0;
	private static final double FIT_PAGE = -2.0;

	/**
	 * Screen dots per inch, used to convert page units of 1/72 inch to pixels.
	 */
	private final int screenResolution = Toolkit.getDefaultToolkit()
			.getScreenResolution();

	private boolean doPrint;
	private boolean doPdf;
	private String filename;
	/**
	 * One-based: the Printable is asked for page pageNumber - 1.
	 */
	private int pageNumber = 1;
	private MyPanel previewPanel;
	private int nPages;
	private Printable printable;
	private PageFormat pageFormat;
	private double scale = 1.0;
	boolean antialiasing;
	/**
	 * Highlight state set by setFindToken; paintComponent stores the highlight in screen pixels in
	 * findRect, and the scroll adjustment reads and then clears it.
	 */
	private DrawStringItem findToken;
	private int findTokenStart;
	private int findTokenEnd;
	private Rectangle findRect;
	private JScrollPane scrollPane;
	private ArrayList previewListeners = new ArrayList();
	private Color selForeground;
	private Color selBackground;

	class MyPanel extends JPanel {

		private static final long serialVersionUID = 1L;
		/**
		 * Page size in page units; 500 by 500 is used when no PageFormat is given.
		 */
		private double docHeight = 500;
		private double docWidth = 500;
		/**
		 * clipping is the imageable area that confines the page content, and fullPage is the white
		 * page outline.
		 */
		private Rectangle2D.Double clipping;
		private Rectangle2D.Double fullPage;

		MyPanel() {
			setBackground(Color.lightGray);
			// Reads the outer page format, so Preview must set it before constructing this panel.
			setPF(getPageFormat(), true);
			setLayout(null);
		}

		public Dimension getPreferredSize() {
			double locScale = getLocalScale();
			return new Dimension((int) (docWidth * locScale), (int) (docHeight * locScale));
		}

		/**
		 * Turns scale into pixels per page unit. A zoom factor is multiplied by dpi/72, so scale
		 * 1.0 at 96 dpi gives 1.333. The fit modes divide viewport size by page size and ignore
		 * dpi: an 800-pixel viewport on a 612-unit-wide page gives about 1.307 for FIT_WIDTH, and
		 * FIT_PAGE takes the smaller of the width and height ratios.
		 */
		double getLocalScale() {
			Dimension d = scrollPane.getViewport().getSize();
			double locScale = scale;
			if (scale < 0) {
				if (scale == Preview.FIT_WIDTH) {
					return d.width / docWidth;
				} else if (scale == Preview.FIT_PAGE) {
					return Math.min(d.height / docHeight, d.width / docWidth);
				}
			}
			locScale *= ((double) screenResolution) / 72.0;
			return locScale;
		}

		public void paintComponent(Graphics g) {
			Graphics2D g2d = (Graphics2D) g;
			g2d.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
					RenderingHints.VALUE_FRACTIONALMETRICS_ON);
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
					antialiasing ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON
							: RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
			double locScale = getLocalScale();

			Printable prn = getPrintable();
			PageFormat pf = getPageFormat();
			if (prn != null && pf != null) {
				try {
					g2d.setColor(getBackground());
					g2d.fillRect(0, 0, getWidth(), getHeight());
					// From here on all drawing is in page units, so the page outline, content and
					// margin share one scale.
					g2d.scale(locScale, locScale);
					g2d.setColor(Color.white); // draw formatting rect
					g2d.fill(fullPage); // for page
					g2d.setColor(Color.black);
					g2d.draw(fullPage);
					g2d.clip(clipping); // clip graphics for application

					// If the page no longer exists, the panel steps back one page, tells the
					// listeners and prints that page instead; on page 1 only the empty page is
					// drawn.
					if (prn.print(g2d, pf, pageNumber - 1) == Printable.NO_SUCH_PAGE) {
						if (pageNumber > 1) {
							pageNumber--;
							PreviewEvent evt = new PreviewEvent(Preview.this);
							for (int i = 0; i < previewListeners.size(); i++) {
								((PreviewListener) previewListeners.get(i)).noSuchPage(evt);
							}
							prn.print(g2d, pf, pageNumber - 1);
						}
					}
					g2d.setColor(Color.red);
					g2d.setStroke(new BasicStroke(1f));

					// Stays all zeros unless the Printable is a SpoolPrinter in report preview;
					// entries 2 and 3 shrink the margin rectangle's width, and entries 0 and 1
					// shrink its height.
					double[] margins = new double[4];
					if (prn instanceof SpoolPrinter) {
						SpoolPrinter sp = (SpoolPrinter) prn;
						if (sp.isReportPreview()) {
							margins = sp.getMargins(4);
						}
					}

					// draw preview margin
					g2d.draw(new Rectangle2D.Double(0, 0, pf.getImageableWidth() - 1
							- margins[2] - margins[3], pf.getImageableHeight() - 1
							- margins[0] - margins[1]));

					// The highlight is drawn only when the token's pageIndex equals the current
					// pageNumber.
					if (findToken != null) {
						if (findToken.pageIndex == pageNumber) {
							g2d.setFont(findToken.font);
							String text = findToken.text;
							float x = findToken.x;
							// A valid sub-range narrows the highlight to that part of the text and
							// moves x right by the advance of the characters before it; an invalid
							// range highlights the whole token.
							if (findTokenStart >= 0 && findTokenStart < findTokenEnd
									&& findTokenEnd <= findToken.text.length()) {
								if (findTokenStart > 0) {
									TextLayout layout = new TextLayout(
											text.substring(0, findTokenStart),
											g2d.getFont(), g2d.getFontRenderContext());
									x += layout.getAdvance();
								}
								text = text.substring(findTokenStart, findTokenEnd);
							}

							TextLayout layout = new TextLayout(text, g2d.getFont(),
									g2d.getFontRenderContext());
							// The box is ascent plus descent plus leading plus one high, and is
							// placed so that its bottom lies descent below the baseline y.
							float height = Preview.getHeight(layout) + 1;
							Rectangle2D.Float rect = new Rectangle2D.Float(x, findToken.y
									- height + layout.getDescent(), layout.getAdvance() + 1,
									height);
							g2d.setColor(selBackground);
							g2d.fill(rect);
							g2d.setColor(selForeground);
							g2d.drawString(text, x, findToken.y);
							// Converting to screen pixels lets the scroll adjustment in
							// setFindToken compare the box with the viewport's view rectangle.
							findRect = new Rectangle(getCoordinate(rect.x),
									getCoordinate(rect.y), getCoordinate(rect.width),
									getCoordinate(rect.height));
						}
					}
				} catch (PrinterException e) {
					// Printer errors are drawn as text on the panel instead of being thrown out of
					// painting.
					g2d.drawString("" + e, 0, 0); // NOTRANS
				}
			} // end paint() printable != null
			else {
				g2d.drawString("Test MyPanel", 0, 0); // NOTRANS
			}
		}

		void setPF(PageFormat pf, boolean update) {
			if (pf != null) {
				docWidth = pf.getWidth();
				docHeight = pf.getHeight();
				clipping = new Rectangle2D.Double(pf.getImageableX(), pf.getImageableY(),
						pf.getImageableWidth(), pf.getImageableHeight());
			} else {
				docHeight = 500;
				docWidth = 500;
				clipping = new Rectangle2D.Double(0, 0, 0, 0);
			}
			// The white page outline is recomputed only when update is true; otherwise it keeps
			// its earlier size.
			if (update) {
				fullPage = new Rectangle2D.Double(0.0, 0.0, docWidth, docHeight);
			}
		}

	} // end MyPanel

	public Preview() {
		this(null, null, 0, ""); // NOTRANS
	}

	/**
	 * 
	 * @param prn
	 * @param pf
	 * @param n
	 *            number of pages
	 * @param fn
	 *            file name
	 */
	public Preview(Printable prn, PageFormat pf, int n, String fn) {

		// Used to save color for highlight
		JTextField tf = new JTextField();
		// A throwaway text field supplies the look-and-feel selection colours used for the find
		// highlight.
		selBackground = tf.getSelectionColor();
		selForeground = tf.getSelectedTextColor();

		setLayout(new GridLayout(1, 0));

		setFilename(fn);
		// These calls run before previewPanel exists, so setPrintable and setPageFormat skip their
		// redraw; with a page count of 0, showLastPage calls setPageNumber(0), which is ignored.
		setPageCount(n);
		setPrintable(prn);
		setPageFormat(pf);

		// Must come after setPageFormat, since MyPanel's constructor reads the page format.
		previewPanel = new MyPanel();

		scrollPane = new JScrollPane(previewPanel);
		scrollPane.getVerticalScrollBar().setFocusable(false);
		scrollPane.getVerticalScrollBar().setUnitIncrement(10);
		scrollPane.getVerticalScrollBar().setBlockIncrement(100);
		scrollPane.getHorizontalScrollBar().setFocusable(false);
		scrollPane.getHorizontalScrollBar().setUnitIncrement(10);
		scrollPane.getHorizontalScrollBar().setBlockIncrement(100);

		scrollPane.getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);

		add(scrollPane);
		// pageNumber is already 1 here, so this call changes nothing.
		setPageNumber(1);
		// Sets the initial size: for example, the default 500 by 500 page at 96 dpi gives 600 by
		// 333 pixels.
		scrollPane.setPreferredSize(new Dimension((int) (previewPanel.docWidth
				* screenResolution / 80.0), (int) (previewPanel.docHeight
				* screenResolution / 144.0)));
		setVisible(true);
	}

	public void addPreviewListener(PreviewListener pl) {
		previewListeners.add(pl);
	}

	public void removePreviewListener(PreviewListener pl) {
		previewListeners.remove(pl);
	}

	public String getFilename() {
		return filename;
	}

	public boolean isDoPrint() {
		return doPrint;
	}

	public void setDoPrint(boolean doPrint) {
		this.doPrint = doPrint;
	}

	public boolean isDoPdf() {
		return doPdf;
	}

	public void setDoPdf(boolean doPdf) {
		this.doPdf = doPdf;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public void setPageNumber(int newPageNumber) {
		// Out-of-range numbers and the current page are ignored, so showNextPage on the last page
		// and showPreviousPage on the first do nothing; a real change scrolls back to the top
		// left.
		if (newPageNumber > 0 && newPageNumber <= nPages && newPageNumber != pageNumber) {
			pageNumber = newPageNumber;
			redrawPage();
		}
	}

	/**
	 * @param prn
	 * @param pf
	 * @param nPages
	 * @param filename
	 * @param prnSettings
	 * @param messages
	 * @return the opened preview dialog
	 */
	static public PreviewDialog previewDialog(Printable prn, PageFormat pf, int nPages,
			String filename, PreviewDialogSettings prnSettings, Events messages) {
		PreviewDialog Return = new PreviewDialog(prn, pf, nPages, filename, prnSettings,
				messages);
		Return.openWindow();
		return Return;
	}

	/**
	 * Show the first page
	 */
	public void showFirstPage() {
		setPageNumber(1);
	}

	/**
	 * Show the last page
	 */
	public void showLastPage() {
		setPageNumber(getPageCount());
	}

	/**
	 * show the next page. If already on the last page do nothing.
	 */
	public void showNextPage() {
		setPageNumber(getPageNumber() + 1);
	}

	/**
	 * show the previous page. If already on the first page do nothing.
	 */
	public void showPreviousPage() {

		setPageNumber(getPageNumber() - 1);
	}

	public int getPageCount() {
		return nPages;
	}

	public void setPageCount(int pages) {
		nPages = pages;
		// Check for case of reducing page count
		if (pageNumber > nPages) {
			// If the count drops below the current page, this moves to the new last page; with a
			// count of 0 setPageNumber ignores the request.
			showLastPage();
		}
	}

	public double getScale() {
		return scale;
	}

	public void setScale(double scale) {
		this.scale = scale;
		// Scroll steps grow with zoom: a local scale of 1.333 gives a unit step of 13 and a block
		// step of 133 pixels, and scrolling is reset to the origin.
		double locScale = previewPanel.getLocalScale();
		scrollPane.getVerticalScrollBar().setValue(0);
		scrollPane.getVerticalScrollBar().setUnitIncrement((int) (10 * locScale));
		scrollPane.getVerticalScrollBar().setBlockIncrement((int) (100 * locScale));
		scrollPane.getHorizontalScrollBar().setValue(0);
		scrollPane.getHorizontalScrollBar().setUnitIncrement((int) (10 * locScale));
		scrollPane.getHorizontalScrollBar().setBlockIncrement((int) (100 * locScale));

		// Resizing the panel to its new preferred size makes the scroll pane pick up the new page
		// size.
		previewPanel.setSize(previewPanel.getPreferredSize());
		previewPanel.repaint();
	}

	public boolean isAntialiasing() {
		return antialiasing;
	}

	public void setAntialiasing(boolean antialiasing) {
		this.antialiasing = antialiasing;
		previewPanel.repaint();
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public Printable getPrintable() {
		return printable;
	}

	public void redrawPage() {
		scrollPane.getVerticalScrollBar().setValue(0);
		scrollPane.getHorizontalScrollBar().setValue(0);
		previewPanel.repaint();
	}

	/**
	 * @param printable
	 */
	public void setPrintable(Printable printable) {
		this.printable = printable;
		if (previewPanel != null) {
			redrawPage();
		}
	}

	public PageFormat getPageFormat() {
		return pageFormat;
	}

	/**
	 * @param pageFormat
	 */
	public void setPageFormat(PageFormat pageFormat) {
		setPageFormat(pageFormat, false);
	}

	/**
	 * update is passed to setPF and decides whether the page outline is resized; the one-argument
	 * form passes false.
	 */
	public void setPageFormat(PageFormat pageFormat, boolean update) {
		this.pageFormat = pageFormat;
		if (previewPanel != null) {
			previewPanel.setPF(pageFormat, update);
			redrawPage();
		}
	}

	/**
	 * Opens a save dialog for a PDF file, replacing or adding the ".pdf"
	 * extension of the proposed file name.
	 * 
	 * @param parent
	 * @param dir
	 * @param fileName
	 * @return the selected file path, or null if the dialog was cancelled
	 */
	public String openSavePdfDialog(Component parent, String dir, String fileName) {
		// A non-PDF name has its last extension replaced or gets '.pdf' added, so 'report.txt' and
		// 'report' both become 'report.pdf'; null is passed on unchanged.
		if (fileName != null && !fileName.toLowerCase().endsWith(".pdf")) {
			int idx = fileName.lastIndexOf('.');
			if (idx >= 0) {
				fileName = fileName.substring(0, idx) + ".pdf";
			} else {
				fileName += ".pdf";
			}
		}
		String fn;
		if ((fn = openSaveDialog(parent, "pdf", "Portable Document Format (*.pdf)", dir,
				fileName)) != null) {
			// Choosing a file switches the preview into PDF printing mode with that file name.
			filename = fn;
			doPrint = true;
			doPdf = true;
			return fn;
		}
		return null;
	}

	public static String openSaveDialog(Component parent, String defExt,
			String defExtDesc, String defFile) {
		return openSaveDialog(parent, defExt, defExtDesc, SpoolPrinter
				.getSaveDefaultDirectory(), defFile);
	}

	public static String openSaveDialog(Component parent, String defExt,
			String defExtDesc, String defDir, String defFile) {
		String[] extensions;
		String[] descriptions;
		// Without a default extension, the chooser gets empty extension and description lists.
		if (defExt != null) {
			extensions = new String[] { defExt };
			descriptions = new String[] { defExtDesc != null ? defExtDesc : "" };
		} else {
			extensions = new String[] {};
			descriptions = new String[] {};
		}

		JFileChooser fc = new ExportFileChooser((defDir != null ? new File(defDir) : null),
				(defFile != null ? new File(defFile) : null), extensions, descriptions,
				true);
		String s = Factory.getSysMsg("save");
		// Falling back to 'Save' also ensures there is a first character for the mnemonic.
		if (s == null || s.length() == 0) {
			s = "Save";
		}
		fc.setApproveButtonText(s);
		fc.setApproveButtonToolTipText(s);
		fc.setApproveButtonMnemonic(s.charAt(0));
		boolean ok = (fc.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION);
		if (ok) {
			return fc.getSelectedFile().getAbsolutePath();
		} else {
			return null;
		}
	}

	/**
	 * This method is called to force a repainting of the preview panel with
	 * highlighted text token; if <code>token</code> is null, no string will be
	 * highlighted.
	 * 
	 * @param token
	 *            token that must be highlighted
	 * @param startIndex
	 *            starting index of selection inside the token
	 * @param endIndex
	 *            ending index of selection inside the token
	 */
	public void setFindToken(DrawStringItem token, int startIndex, int endIndex) {
		findToken = token;
		findTokenStart = startIndex;
		findTokenEnd = endIndex;
		if (token != null) {
			// The page is switched directly, bypassing setPageNumber's range check and its scroll
			// reset.
			if (token.pageIndex != pageNumber) {
				this.pageNumber = token.pageIndex;
			}

			previewPanel.repaint();

			// a new token has been set: scroll panel to can see the token
			SwingUtilities.invokeLater(new Runnable() {
				// Runs later on the event thread and depends on findRect, which only
				// paintComponent sets; if no paint has set it yet, the view does not move.
				public void run() {
					// show selected token
					Rectangle viewRect = scrollPane.getViewport().getViewRect();

					if (findRect != null && !viewRect.contains(findRect)) {
						// adjust the view
						Point viewPos = viewRect.getLocation();
						int d;
						// Shifts by the overshoot on the far side, otherwise by how far the target
						// lies before the view; a view from x 0 to 400 and a target from 380 to
						// 430 moves the view right by 30.
						if (((d = findRect.x + findRect.width - viewRect.x - viewRect.width)) > 0) {
							viewPos.x += d;
						} else if ((d = viewRect.x - findRect.x) > 0) {
							viewPos.x -= d;
						}
						if (((d = findRect.y + findRect.height - viewRect.y
								- viewRect.height)) > 0) {
							viewPos.y += d;
						} else if ((d = viewRect.y - findRect.y) > 0) {
							viewPos.y -= d;
						}
						scrollPane.getViewport().setViewPosition(viewPos);
						findRect = null; // prevent further invocations
					}
				}
			});
		} else {
			previewPanel.repaint();
		}
	}

	/**
	 * Converts a page coordinate to a screen coordinate in the previewer
	 * 
	 * @param c
	 * @return
	 */
	private int getCoordinate(float c) {
		// Only the scale is applied, matching paintComponent, which scales page units without
		// translating them.
		return Math.round(c * (float) previewPanel.getLocalScale());
	}

	public JPanel getPanel() {
		return this.previewPanel;
	}

	/**
	 * 
	 * @param layout
	 * @return height
	 */
	static float getHeight(TextLayout layout) {
		// Full line height of the layout, used for the height of the highlight box.
		return layout.getAscent() + layout.getDescent() + layout.getLeading();
	}

}
