/*
 * Builds the window once in the constructor: a toolbar on top, the Preview in the center and an
 * optional menu bar from the settings' menu tree. openWindow then applies the saved bounds and
 * zoom and, since the dialog is modal, blocks until the window is disposed. Afterwards the caller
 * reads the outcome back from the dialog: getPreview for the print and PDF flags, and getScale,
 * getAntialiasing and getRestoreBounds for what the user last chose. Each navigation button moves
 * the preview and then refreshes the page label.
 */
package com.veltera.preview;

import com.veltera.gui.Events;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.rts.print.SpoolPrinter;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

/**
 * The print preview window: a modal dialog around a Preview, with page navigation, zoom,
 * antialiasing, print, print setup, save as PDF and the menus added through
 * PreviewDialogSettings. A menu item reports its action code to the events listener as the key
 * status of an accepted record. Print and save set the preview's doPrint/doPdf for the caller
 * and close the window when the settings say so; otherwise they print at once.
 */
public class PreviewDialog extends JDialog {

	private static final long serialVersionUID = 1L;

	/** Blank placeholder icon, used when the runtime supplies none. */
	public static final Image DEFAULT_ICON_IMAGE = new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);

	/**
	 * Parallel to ZOOM_VALUES: the entry at the same index is the scale passed to the preview, -1
	 * for fit width, -2 for fit page, otherwise a fraction, e.g. 75% is 0.75.
	 */
	private static final String[] ZOOMS = { "Fit width", "Fit page", "50%", "75%", "100%", "150%", "200%" };
	private static final double[] ZOOM_VALUES = { -1, -2, 0.5, 0.75, 1.0, 1.5, 2.0 };

	private final Preview preview;
	private final PreviewDialogSettings settings;
	private final Events events;
	private final Printable printable;
	private final JLabel pageLabel = new JLabel();
	/**
	 * The bounds the window had when last not maximized, for the caller to restore.
	 */
	private Rectangle restoreBounds;

	public PreviewDialog(Printable prn, PageFormat pf, int nPages, String filename,
			PreviewDialogSettings settings, Events events) {
		// Modal with no owner frame, so setVisible in openWindow does not return until the window
		// closes.
		super((Frame) null, settings.getTitle() != null ? settings.getTitle() : "Print preview", true);
		this.settings = settings;
		this.events = events;
		this.printable = prn;
		preview = new Preview(prn, pf, nPages, filename);
		preview.setAntialiasing(settings.isAntialiasing());
		if (settings.getIconImage() != null) {
			setIconImage(settings.getIconImage());
		}
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(buildToolBar(), BorderLayout.NORTH);
		getContentPane().add(preview, BorderLayout.CENTER);
		JMenuBar mb = buildMenuBar();
		if (mb != null) {
			setJMenuBar(mb);
		}
		// Closing through the window frame saves the bounds here; dispose saves them too, so both
		// ways of closing record them.
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				saveBounds();
			}
		});
	}

	/**
	 * Shows the window and returns when it is closed.
	 */
	public void openWindow() {
		// Packed first so the window has a size even when no saved bounds apply; saved bounds with
		// zero width or height are ignored and the window is centered instead.
		pack();
		Rectangle b = settings.getBounds();
		if (b != null && b.width > 0 && b.height > 0) {
			setBounds(b);
		} else {
			setLocationRelativeTo(null);
		}
		restoreBounds = getBounds();
		double scale = settings.getScale();
		// The settings hold percent: 150 becomes 1.5, while zero or a negative fit mode passes
		// through unchanged; getScale reverses this.
		preview.setScale(scale > 0 ? scale / 100.0 : scale);
		updatePageLabel();
		setVisible(true);
	}

	private void saveBounds() {
		// While maximized the bounds are the screen's, so the earlier ones are kept.
		if (!isMaximized()) {
			restoreBounds = getBounds();
		}
	}

	public void dispose() {
		saveBounds();
		super.dispose();
	}

	public Preview getPreview() {
		return preview;
	}

	public boolean getAntialiasing() {
		return preview.isAntialiasing();
	}

	/**
	 * The zoom in percent, or the negative fit mode.
	 */
	public double getScale() {
		double s = preview.getScale();
		return s > 0 ? s * 100.0 : s;
	}

	public boolean isMaximized() {
		return settings.isMaximized();
	}

	public Rectangle getRestoreBounds() {
		return restoreBounds != null ? restoreBounds : getBounds();
	}

	private void updatePageLabel() {
		// E.g. page 3 of 10 shows as 3 / 10 with a space on each side.
		pageLabel.setText(" " + preview.getPageNumber() + " / " + preview.getPageCount() + " ");
	}

	private JButton button(JToolBar tb, String text, ActionListener al) {
		JButton b = new JButton(text);
		// Not focusable, so clicking a toolbar control leaves the keyboard focus where it was.
		b.setFocusable(false);
		b.addActionListener(al);
		tb.add(b);
		return b;
	}

	private JComponent buildToolBar() {
		JToolBar tb = new JToolBar();
		tb.setFloatable(false);
		if (settings.getShowPrintButton()) {
			button(tb, "Print", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					print();
				}
			});
		}
		// The cast in the listener needs a SpoolPrinter, so other printables get no Setup button.
		if (settings.getShowPrintSetupButton() && printable instanceof SpoolPrinter) {
			button(tb, "Setup", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					((SpoolPrinter) printable).setup();
				}
			});
		}
		if (settings.getShowSaveButton()) {
			button(tb, "PDF", new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					savePdf();
				}
			});
		}
		tb.addSeparator();
		button(tb, "|<", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.showFirstPage();
				updatePageLabel();
			}
		});
		button(tb, "<", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.showPreviousPage();
				updatePageLabel();
			}
		});
		tb.add(pageLabel);
		button(tb, ">", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.showNextPage();
				updatePageLabel();
			}
		});
		button(tb, ">|", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.showLastPage();
				updatePageLabel();
			}
		});
		tb.addSeparator();
		final JComboBox zoom = new JComboBox(ZOOMS);
		// Starts at 100%, index 4.
		zoom.setSelectedIndex(4);
		zoom.setFocusable(false);
		zoom.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.setScale(ZOOM_VALUES[zoom.getSelectedIndex()]);
			}
		});
		tb.add(zoom);
		final JCheckBox aa = new JCheckBox("Antialiasing", settings.isAntialiasing());
		aa.setFocusable(false);
		aa.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				preview.setAntialiasing(aa.isSelected());
			}
		});
		tb.add(aa);
		tb.addSeparator();
		button(tb, "Close", new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		// The preview calls this after stepping back from a missing page, so the label shows the
		// page actually displayed.
		preview.addPreviewListener(new PreviewListener() {
			public void noSuchPage(PreviewEvent e) {
				updatePageLabel();
			}
		});
		return tb;
	}

	private void print() {
		// With close after print, nothing is printed here: the flag on the preview tells the
		// caller to print once the window is gone.
		if (settings.isCloseWindowAfterPrint()) {
			preview.setDoPrint(true);
			dispose();
			return;
		}
		try {
			PrinterJob pj = PrinterJob.getPrinterJob();
			pj.setPrintable(printable, preview.getPageFormat());
			// Without the print dialog setting the job prints at once; with it, the job prints
			// only when the user confirms.
			if (!settings.getShowPrintDialog() || pj.printDialog()) {
				pj.print();
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}

	private void savePdf() {
		String dir = settings.getSaveDefaultDirectory();
		String name = settings.getSaveDefaultFilename() != null ? settings.getSaveDefaultFilename()
				: preview.getFilename();
		String fn = preview.openSavePdfDialog(this, dir, name);
		// Null means the save dialog was cancelled.
		if (fn == null) {
			return;
		}
		// Closes without writing the file here.
		if (settings.isCloseWindowAfterPrintPdf()) {
			dispose();
			return;
		}
		// the window stays: the file is written now and the caller prints nothing more
		preview.setDoPrint(false);
		preview.setDoPdf(false);
		// Only a SpoolPrinter writes the PDF here; for any other printable no file is written.
		if (printable instanceof SpoolPrinter) {
			try {
				((SpoolPrinter) printable).printPDF(fn);
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, ex.toString());
			}
		}
	}

	private JMenuBar buildMenuBar() {
		PreviewDialogSettings.Menu root = settings.getMenuBar();
		// There is no menu bar at all when the settings have no menu or an empty root.
		if (root == null || root.getChildren().isEmpty()) {
			return null;
		}
		JMenuBar mb = new JMenuBar();
		for (int i = 0; i < root.getChildren().size(); i++) {
			PreviewDialogSettings.Menu m = (PreviewDialogSettings.Menu) root.getChildren().elementAt(i);
			JMenuItem top = buildMenu(m);
			if (!(top instanceof JMenu)) {
				// a leaf on the bar opens a menu holding just that item
				JMenu menu = new JMenu(m.getTitle());
				menu.add(top);
				top = menu;
			}
			mb.add((JMenu) top);
		}
		return mb;
	}

	private JMenuItem buildMenu(final PreviewDialogSettings.Menu m) {
		// A node with children becomes a JMenu built recursively to any depth; a leaf becomes an
		// item that fires its action code.
		if (!m.getChildren().isEmpty()) {
			JMenu menu = new JMenu(m.getTitle());
			if (m.getIcon() != null) {
				menu.setIcon(m.getIcon());
			}
			for (int i = 0; i < m.getChildren().size(); i++) {
				menu.add(buildMenu((PreviewDialogSettings.Menu) m.getChildren().elementAt(i)));
			}
			return menu;
		}
		JMenuItem item = new JMenuItem(m.getTitle(), m.getIcon());
		item.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				fireMenuEvent(m.getActionCode());
			}
		});
		return item;
	}

	private void fireMenuEvent(int code) {
		// Without an events listener, menu clicks do nothing.
		if (events == null) {
			return;
		}
		RemoteRecordAccept rra = new RemoteRecordAccept();
		// The action code travels as the key status of a new accepted record; an IOException from
		// the listener is shown to the user.
		rra.setKeyStatus(code);
		try {
			events.fireevent(rra);
		} catch (IOException ex) {
			JOptionPane.showMessageDialog(this, ex.toString());
		}
	}
}
