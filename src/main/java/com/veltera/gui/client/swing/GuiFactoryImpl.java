/*
 * Creates the Swing-side windows, dialogs, fonts and images for a GUI factory. Each create call
 * builds the live object, registers it with getClient().setId, and returns a small Remote wrapper
 * holding only the resulting id. Later calls pass those ids back, and getClient().getId turns them
 * into the live objects again. It also handles line-oriented output and input on stdout, stdin or
 * named files, tooltip and cursor settings, and screen capture. An event filter follows client
 * properties through propertyChange, and a shared static key recorder and injector translates
 * between AWT key events and brace-wrapped key names.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Events;
import com.veltera.gui.FontAttribute;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ImageToByteArray;
import com.veltera.gui.JavaBeanUtilities;
import com.veltera.gui.MouseInfo;
import com.veltera.gui.ParamElementFont;
import com.veltera.gui.ParamElementGeneric;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementString;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteContainer;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.RemoteFontComponent;
import com.veltera.gui.RemoteImage;
import com.veltera.gui.RemoteProgressDialog;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenInfo;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.SerializableImage;
import com.veltera.gui.client.AbstractGuiFactoryImpl;
import com.veltera.gui.client.ImageSelection;
import com.veltera.gui.client.KeyboardBuffer;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.LocalImage;
import com.veltera.gui.client.RemoteImageImpl;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rmi.Remote;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;

import java.awt.AWTEvent;
import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.font.TextAttribute;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.ServiceUI;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.swing.JPopupMenu;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * The class is registered as a listener on the client property set by both constructors. As a
 * result, the event filter, the tree selection delay and keyboard buffering follow property
 * updates made while the factory is alive.
 */
@SuppressWarnings("deprecation")
public class GuiFactoryImpl extends AbstractGuiFactoryImpl implements
		GuiFactory, Remote,PropertyChangeListener {

	private static final long serialVersionUID = 6647656748564784L;	
	

        /**
         * Filter mode used by isExcludedEvent: -1 turns filtering off, 1 excludes the codes in
         * gui_event_list, and 0 excludes codes not in it. Both annotated fields hide same-named
         * inherited fields.
         */
        @SuppressWarnings("hiding")
		protected int gui_exclude_events = -1;
        /**
         * Event codes filled by loadControlEvents. The vector is null until the first events_list
         * property arrives, and each later value appends to it rather than replacing it.
         */
        @SuppressWarnings("hiding")
        protected Vector gui_event_list;
        
        /**
         * Keyboard case flags set through modifyKey; this class only stores and returns them.
         */
        private boolean guikdbupper;
        private boolean guikdblower;
        /**
         * Created lazily the first time enableKeyboard logs with keyboard debugging on.
         */
        private Logger guiLog;
        /**
         * True when the trace level has bit 0x200 set. Only the no-argument constructor computes
         * it.
         */
        private boolean tracegui;
	
        /**
         * Output state per named file: the stream, plus the text of a record started by a
         * non-advancing write. That text shortens the first chunk of the next write to the same
         * file.
         */
        private static class Outdd {
        	PrintStream out;
        	String lastRecord;
        }
        
        /**
         * Static, so every factory in the JVM shares one stream per file name. All access in
         * displayUponSysOut holds the outddFiles lock.
         */
        private static final Map<String,Outdd> outddFiles = new HashMap<>();
        /**
         * Shared standard-input reader, used when no file name is given and as the fallback for
         * files that cannot be opened. The shutdown hook leaves it open.
         */
        private static final InputStreamReader sysinReader = new InputStreamReader(System.in);
        /**
         * Readers for named input files, opened on first use and kept for the life of the JVM.
         * Successive reads of the same name therefore continue where the last one stopped.
         */
        private static final Map<String,InputStreamReader> inddFiles = new HashMap<>();        
        
        static {
        	// At JVM exit, closes every output stream and input reader opened for a file name.
        	// System.out and the shared stdin reader are skipped, because they are only the
        	// fallbacks recorded for names that failed to open.
        	Runtime.getRuntime().addShutdownHook(new Thread() {
        		@Override
				public void run() {
        			for (Outdd outdd : outddFiles.values()) {
        				if (outdd.out!=System.out) {
        					outdd.out.close();
        				}
        			}
					for (InputStreamReader in : inddFiles.values()) {
						if (in != sysinReader) {
							try {
								in.close();
							} catch (IOException e) {
							}
						}
					}
        		}
        	});
        	// Default tooltip timing: 750 ms before showing and 4000 ms before hiding. setHintsOn
        	// and setHintsOff change these at run time for the whole JVM.
        	ToolTipManager.sharedInstance().setInitialDelay(750);
        	ToolTipManager.sharedInstance().setDismissDelay(4000);
        }

	/**
	 * Removes the property listener that both constructors add.
	 */
	@Override
	public void finalize() {
		getCsProperty().removePropertyChangeListener(this);
	}

	/**
	 * Registers for property changes first. It then applies keyboard_buffering only when the
	 * property is set to something other than -1, and finally derives the trace flag.
	 */
	public GuiFactoryImpl() throws IOException {
		
		getCsProperty().addPropertyChangeListener(this);
                
                if (Config.getProperty("veltera.gui.keyboard_buffering", -1) != -1)
                    KeyboardBuffer.setKeyboardBuffering(Config.getProperty("veltera.gui.keyboard_buffering", -1));
                
                // The mask 0x200 and the constant 512 are the same value, so this is true only
                // when that bit is set. For example, a level of 0x201 gives true and 0x100 gives
                // false.
                tracegui = (LoggerFactory.getTraceLevel() & 0x200) == 512;
	}

	/**
	 * Stream-based variant. It hands the streams, handle and enter code to the superclass and
	 * registers the property listener. It neither applies keyboard_buffering nor reads the trace
	 * level, so tracegui stays false.
	 */
	public GuiFactoryImpl(InputStream sshin, OutputStream sshout,int sshhandlecl, byte[] sshentercode) {
		super(sshin, sshout, sshhandlecl, sshentercode);
		getCsProperty().addPropertyChangeListener(this);
	}

	@Override
	public RemoteContainer getDisplayToolbar(Events evs, int parentWindowId) throws IOException {
		// Common pattern: build the wrapper, register the live object through getClient().setId,
		// and store the returned id in the wrapper. Unlike display windows, the toolbar is not
		// told its own id.
		RemoteContainerImpl Return = new RemoteContainerImpl(this);
		RemoteDisplayToolBar rdtb = new RemoteDisplayToolBar(evs, this, parentWindowId);
		Return.setTheObjectId(getClient().setId(rdtb));
		return Return;
	}

	@Override
	public RemoteContainer getMenuManager() throws IOException {
		RemoteContainerImpl Return = new RemoteContainerImpl(this);
		// Keeps one MenuManager per factory. The stored id is looked up, and a new manager is
		// created and registered only when the lookup returns null, so repeated calls yield the
		// same id.
		MenuManager mm = (MenuManager)getClient().getId(getMenuManagerId());
		if (mm == null) {
			setMenuManagerId(getClient().setId(mm = new MenuManager(this)));
		}
		Return.setTheObjectId(getMenuManagerId());
		return Return;
	}

	@Override
	public RemoteContainer getDisplayWindow(Events evs, int t) throws IOException {
		// The shorter overload always passes -1 as the parent window id.
		return getDisplayWindow(evs,t,-1);
	}

	@Override
	public RemoteContainer getDisplayWindow(Events evs, int t, int parentWindowId) throws IOException {
			RemoteContainerImpl Return = new RemoteContainerImpl(this);
			RemoteDisplayWindow rdw = new RemoteDisplayWindow(evs, this, t, parentWindowId);
			Return.setTheObjectId(getClient().setId(rdw));
			// After registration, the window is handed the id it was stored under.
			rdw.setId(Return.getTheObjectId());
			return Return;

	}

	@Override
        public RemoteContainer getSubWindow(int parentWindowId) throws IOException {
                RemoteContainerImpl Return = new RemoteContainerImpl(this);
                // Registered the same way as a display window, including giving the sub-window its
                // own id.
                RemoteSubWindow rdw = new RemoteSubWindow(this, parentWindowId);
                Return.setTheObjectId(getClient().setId(rdw));
                rdw.setId(Return.getTheObjectId());
                return Return;

        }

	
	@Override
	public RemoteContainer getMessageBox(Events evs, int wId, int fontId, String text, String title, int type, int icon, int btnDefault) throws IOException {
		// Delegates with -1 for both colour indexes and -1L for the timeout.
		return getMessageBox(evs, wId, fontId, text, title, type, icon, btnDefault, -1, -1, -1L);
	}
	
	@Override
	public RemoteContainer getMessageBox(Events evs, int wId, int fontId, String text, String title, int type, int icon, int btnDefault, int backidx, int foreidx, long timeout) throws IOException {
		RemoteContainerImpl Return = new RemoteContainerImpl(this);
		// The message box is built and registered in one step; the caller receives only the id
		// wrapper.
		Return.setTheObjectId(getClient().setId(new RemoteMessageBox(this, evs, wId, fontId, text, title, type, icon, btnDefault, backidx, foreidx, timeout)));
		return Return;
	}	
	
	public RemoteContainer getSubwindow(Events evs) throws IOException {
		return null;
	}
	
	@Override
	public void exit() throws IOException {
		exit(null);
	}
	
	/**
	 * A numeric errStr becomes the exit status and is not printed; any other non-null text goes to
	 * stdout with status 0. For example, exit("3") exits with 3 silently, while exit("done")
	 * prints done and exits with 0. The method returns at once, and System.exit runs on a separate
	 * thread about 100 ms later.
	 */
	@Override
	public void exit(String errStr) throws IOException {
		boolean isErrorCode = false;
		int errorCode = 0;
		try {
			errorCode = Integer.parseInt(errStr);
			isErrorCode = true;
		} catch (Exception e1) {}
		if (!isErrorCode && errStr != null)
			System.out.println(errStr);
		final int c = errorCode;
		new Thread() {
			@Override
			public void run() {
				// If the sleep is interrupted, the interrupt flag is restored and the exit happens
				// right away.
				try { sleep(100); } catch (InterruptedException e) {Thread.currentThread().interrupt();}
				System.exit(c);
			}
		}.start();
	}
	
	@Override
	public RemoteFontComponent getFont(Hashtable attrs, boolean printer) throws IOException {
		RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
		// The font component is built from the attribute table and registered; only its id is
		// returned in the wrapper.
		Return.setTheObjectId(getClient().setId(new SwingFontCmp(this, attrs, printer)));
		return Return;
	}

	@Override
	public RemoteFontComponent getFont(Hashtable attrs, int cellWidth, int cellHeight, boolean printer) throws IOException {
		RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
		// Same as the attribute-table overload, but explicit cell width and height are set on the
		// component before it is registered.
		LocalFontCmp lfcmp = new SwingFontCmp(this, attrs, printer);
		lfcmp.setCellWidth(cellWidth);        
		lfcmp.setCellHeight(cellHeight);
		Return.setTheObjectId(getClient().setId(lfcmp));
		return Return;
	}

	@Override
	public RemoteFontComponent getFont(String name, int style, float size, boolean printer) throws IOException {
		RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);	
		Return.setTheObjectId(getClient().setId(new SwingFontCmp(this, name, style, size, printer)));
		return Return;
	}

	@Override
	public RemoteFontComponent getFont(String name, int style, float size, int cellWidth, int cellHeight, boolean printer) throws IOException {
		RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);	
		LocalFontCmp lfcmp = new SwingFontCmp(this, name, style, size, printer);
		lfcmp.setCellHeight(cellHeight);
		lfcmp.setCellWidth(cellWidth);
		Return.setTheObjectId(getClient().setId(lfcmp));
		return Return;
	}

	@Override
	public ParamElementFont getFontPE(Hashtable attrs, int cellWidth, int cellHeight, boolean printer) throws IOException {
		RemoteFontComponent rfci = getFont(attrs, cellWidth, cellHeight, printer);
		// Builds the font through the cell-size overload. The component, its id and its family
		// name are then wrapped in a parameter element tagged 2071.
		return new ParamElementFont((short) 2071, rfci, rfci.getTheObjectId(), rfci.getFamily());
	}

	@Override
	public RemoteFontComponent chooseFont(int chooseFlags, Hashtable font) throws IOException {
		RemoteFontComponentImpl Return = new RemoteFontComponentImpl(this);
		// When the chooser returns null, the wrapper is returned without any object id being set.
		Font f = AdvancedFontChooser.choose(this, chooseFlags, font);
		if (f != null)
			Return.setTheObjectId(getClient().setId(new SwingFontCmp(this, f)));
		return Return;
	}
	
	@Override
	public String createFont(int fontType, byte[] fontStream) throws IOException {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(fontStream);
			Font f = Font.createFont(fontType, bais);
			bais.close();
			addCreatedFont(f);
			return f.getName();
		} catch (IOException ioe) {
		} catch (IllegalArgumentException iae) {
		} catch (Exception fontFormatException) {
		}
		return null;
	}
	
        @Override
	public Font getFont(Hashtable attrs) throws IOException {
		Map tattr = FontAttribute.convertToTextAttributes(attrs);
	    String family = (String) attrs.get(FontAttribute.FAMILY);
	    if (family == null)
	    	family = ""; // Java default
		Font Return = Font.getFont(tattr);
		Font cf;
	    if (!Return.getFamily().equalsIgnoreCase(family) &&
	    	(cf = getCreatedFont(family)) != null) {
		    // The family attribute is removed so deriveFont keeps the created font's own face and
		    // applies only the other attributes.
		    tattr.remove(TextAttribute.FAMILY);
		    Return = cf.deriveFont(tattr);
		}
		return Return;
	}
	
	@Override
	public void displayUponSysOut(boolean flush, String str) throws IOException {
		displayUponSysOut(flush, str, null, 0, true, true);
	}
	
	@Override
	public void displayUponSysOut(boolean flush, String str, boolean eol) throws IOException {
		displayUponSysOut(flush, str, null, 0, true, eol);
	}
	
	/**
	 * Without a file name, writes to System.out, adds a newline when advancing and flushes on
	 * request. With a file name, writes to a stream opened on first use and shared by name.
	 * lineSeq trims trailing text first and ends records with newlines, while a positive recLen
	 * splits text into records of that length. A non-advancing write leaves a partial record that
	 * the next call completes first.
	 */
	@Override
	public void displayUponSysOut(boolean flush, String str, String filename, 
			int recLen, boolean lineSeq, boolean advancing) throws IOException {
		if (filename != null) {
			if (lineSeq) {
				str = Factory.rtrim(str);
			}
			// One lock covers opening, splitting and writing, so concurrent callers cannot
			// interleave pieces of records in the same file.
			synchronized (outddFiles) {
				Outdd outdd = outddFiles.get(filename);
				if (outdd == null) {
					outdd = new Outdd();
					try {
						outdd.out = new PrintStream(filename);
					} catch (FileNotFoundException ex) {
						// An open failure is reported on stderr, and System.out is cached for this
						// name. Every later write to the same name therefore also goes to standard
						// output.
						System.err.println(ex);
						System.err.println("Used System.out");
						outdd.out = System.out;
					}
					outdd.lastRecord = "";
					outddFiles.put(filename, outdd);
				}
				// Worked example: recLen 10, an empty partial record, lineSeq, and 15 characters.
				// The loop prints the first 10 and a newline, then the remaining 5 follow below.
				// With a 3-character partial record, the first chunk is only 7 characters, which
				// completes that record.
				if (recLen > 0) {
					int recLen0 = recLen - outdd.lastRecord.length();
					while (str.length() > recLen0) {
						// Each chunk printed in the loop completes a record, so the partial text
						// is cleared.
						outdd.lastRecord = "";
						outdd.out.print(str.substring(0, recLen0));
						if (lineSeq) {
							outdd.out.println();
						}
						str = str.substring(recLen0);
						// Only the first chunk is shortened; later chunks use the full record
						// length.
						recLen0 = recLen;
					}					
				}
				outdd.out.print(str);
				if (advancing) {
					if (lineSeq) {
						outdd.out.println();
					} else {
						// Fixed-length records are padded with spaces up to recLen minus the
						// length of the last piece. For example, recLen 10 and a 5-character tail
						// give 5 spaces, and recLen 0 gives none.
						int d = recLen - str.length();
						for (int i = 0; i < d; i++) {
							outdd.out.print(" ");
						}
					}
					outdd.lastRecord = "";
				} else {
					// Non-advancing writes accumulate here, shortening the first chunk of the next
					// call.
					outdd.lastRecord += str;
				}
			}
		} else {
			// Console output takes no lock and ignores recLen and lineSeq.
			System.out.print(str);
			if (advancing)
				System.out.println();
			if (flush)
				System.out.flush();
		}
	}
	
	@Override
	public String acceptFromSysIn() throws IOException {
		return acceptFromSysIn((String)null);
	}
	
	@Override
	public String acceptFromSysIn(String filename) throws IOException {
		// Reads one line from the named file, or from standard input when filename is null.
		// Holding the inddFiles lock serializes both the reader lookup and the read across
		// callers.
		synchronized (inddFiles) {
			return filename != null ? acceptFromSysIn(getIndd(filename))
					: acceptFromSysIn(sysinReader); 
		}
	}

	/**
	 * Callers hold the inddFiles lock. The reader is opened on first use and cached. A name that
	 * cannot be opened is reported and mapped to the shared stdin reader, so later reads of that
	 * name also come from standard input.
	 */
	private InputStreamReader getIndd(String filename) {
		InputStreamReader in = inddFiles.get(filename);
		if (in == null) {
			try {
				in = new InputStreamReader(new FileInputStream(filename));
			} catch (FileNotFoundException ex) {
				System.err.println(ex);
				System.err.println("Used System.in");
				in = sysinReader;
			}
			inddFiles.put(filename, in);
		}
		return in;
	}
	
	/**
	 * Reads character by character up to a newline, which is consumed but not returned. Carriage
	 * returns are dropped, so "ab\r\n" yields "ab". At end of input it returns what it has
	 * collected, which may be an empty string.
	 */
	private String acceptFromSysIn(InputStreamReader in) throws IOException {
		StringBuffer Return = new StringBuffer();
		int c = 0;
		while(true) {
			c = in.read();
			if (c < 0 || c == '\n')
				return Return.toString();
			if (c != '\r')
				Return.append((char)c);
		}
	}
	
	@Override
	public void acceptOmitted() throws IOException {
		acceptOmitted((String)null);
	}
	
	@Override
	public void acceptOmitted(String filename) throws IOException {
		// Consumes and discards one character from the named file or from stdin, under the same
		// lock as line reads.
		synchronized (inddFiles) {
			if (filename != null) {
				acceptOmitted(getIndd(filename));
			} else {
				acceptOmitted(sysinReader);
			}
		}
	}
	
	private void acceptOmitted(InputStreamReader in) throws IOException {
		// Read errors and end of input are both ignored.
		try { in.read(); } catch (Exception e) {}
	}
	
	@Override
	public void showError(String msg, String stackTrace, int currentWindowId) throws IOException {
		RemoteDisplayWindow dw = (RemoteDisplayWindow)getClient().getId(currentWindowId);
		BorderedFrame owner = null;
		// When printMessage returns true, the method returns without showing any dialog.
		if (SwingErrorBox.printMessage(msg, stackTrace)) {
			return;
		}
		try {
			// The dialog is owned by the main window of the given window id, with the owner type
			// picked by window kind. Without a window it is ownerless. A main window matching none
			// of the four kinds shows nothing.
			if (dw != null && (owner = dw.getMainWindow()) != null) {
				if (owner.isJFrame()) {
					new SwingErrorBox(this, msg, stackTrace, owner.getJFrame()).setVisible(true);
				} else if (owner.isJDialog()) {
					new SwingErrorBox(this, msg, stackTrace, owner.getJDialog()).setVisible(true);
				} else if (owner.isDockable()) {
					new SwingErrorBox(this, msg, stackTrace, owner.getDockable().getRootWindow()).setVisible(true);
				} else if (owner.isMDIChild()) {
					new SwingErrorBox(this, msg, stackTrace, owner.getMyWindow().getRootWindow()).setVisible(true);
				}
			} else {
				new SwingErrorBox(this, msg, stackTrace).setVisible(true);
			}
		} catch (Throwable e) {
			// If building or showing the dialog throws, the formatted message is printed to stderr
			// instead.
			System.err.println(SwingErrorBox.buildMessage(msg, stackTrace));
		}
	}

	@Override
	public Color getColor(int idx) throws IOException {
		return getRemotePalette().getColor(idx);
	}

	@Override
	public boolean setColor(int idx, int r, int g, int b) throws IOException {
		return getRemotePalette().setColor(idx, r, g, b);
	}

	@Override
	public Color chooseColor(int flags, int r, int g, int b) throws IOException {
		// Enable keyboard
		KeyboardBuffer.enable(null);
		// Keyboard buffering is enabled with no target window before the palette's colour dialog
		// opens.
		return getRemotePalette().chooseColor(flags, r, g, b);
	}

	@Override
	public boolean setUserColor(int idx, int userColorId) throws IOException {
		return getRemotePalette().setUserColor(idx, userColorId);
	}

	@Override
	public void setUserGray(boolean b) throws IOException {
		getRemotePalette().setUserGray(b);
	}

	@Override
	public void setUserWhite(boolean b) throws IOException {
		getRemotePalette().setUserWhite(b);
	}

	@Override
	public void modifyMessage(String name, String description) throws IOException {
		getMessages().modifyMessage(name, description);
	}
	
	@Override
	public RemoteImage loadImage(byte[] imgStream) throws IOException {
		int[] type = new int[] {0};
		// ScreenUtility.createImage reports the image type through the one-element array. That
		// type is stored with the image, and the image is registered and returned as a remote
		// handle. Null means the bytes yielded no image.
		Image img = ScreenUtility.createImage(imgStream, type, true);
		if (img != null) {
			LocalImage lim = new LocalImage(img, type[0]);
			return new RemoteImageImpl(this, getClient().setId(lim));
		}
		return null;
	}
	
	@Override
	public RemoteImage loadImage(SerializableImage simg) throws IOException {
		int[] type = new int[] {0};
		Image img = simg.getImage();
		if (img != null) {
			// Here type[0] is never filled, so the stored type is always 0.
			LocalImage lim = new LocalImage(img, type[0]);
			return new RemoteImageImpl(this, getClient().setId(lim));
		}
		return null;
	}

	@Override
	public byte[] videoCapture(int winId, String path, String fmt) throws IOException {
		Rectangle r;
		RemoteDisplayWindow dw;
		// Captures the main bounds of the given window, or the whole default screen when winId is
		// not positive or names no window.
		if (winId > 0 && (dw = (RemoteDisplayWindow)getClient().getId(winId)) != null) {
			r = dw.getMainBounds();
		} else {
			r = new Rectangle(Toolkit.getDefaultToolkit().getScreenSize());
		}
		BufferedImage img;
		try {
			// If the Robot cannot be created, the error is printed and the method returns null.
			img = new Robot().createScreenCapture(r);
		} catch (AWTException e) {
			System.err.println(e);
			img = null;
		}
		if (img != null) {
			// With a non-empty path, the capture is written in format fmt, and write errors are
			// ignored. Otherwise it goes to the system clipboard. The encoded bytes are returned
			// in both cases.
			if (path != null && path.length() > 0) {
				File file = com.veltera.rts.File.get(path);
				try {
					ImageIO.write(img, fmt, file);
				} catch (IOException e) {
				}
			} else {
				Toolkit.getDefaultToolkit().getSystemClipboard()
						.setContents(new ImageSelection(img), null);
			}
			return ImageToByteArray.get(img);
		}
		return null;
	}
	
	@Override
	public RemoteFileDialog getRemoteFileDialog() throws IOException {
		// The compatibility flag comes from the acu_compat client property, which defaults to
		// false.
		return new RemoteFileDialogImpl(getCsProperty().get("veltera.properties.acu_compat", false));
	}

	@Override
	public boolean setCursor(int type, int winId, SerializableImage simg, int x, int y) throws IOException {
		try {
			RemoteDisplayWindow dw;
			if (winId > 0 && (dw = (RemoteDisplayWindow)getClient().getId(winId)) != null) {
				Cursor c;
				switch (type) {
				case -1:
					Image img = simg.getImage();
					c = Toolkit.getDefaultToolkit().createCustomCursor(img, new Point(x, y), "_");
					break;
				default:
					c = new Cursor(type);
				}
				// Applied to the root window and, through mySetCursor, to every window it owns.
				mySetCursor(dw.mainWindow.getMyWindow().getRootWindow(), c);
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
	
	/**
	 * Recurses through owned windows at every depth, so dialogs owned by dialogs also get the
	 * cursor.
	 */
	private void mySetCursor(Window win, Cursor c) {
		win.setCursor(c);
		Window[] wl = win.getOwnedWindows();
		for (int i = 0; i < wl.length; i++) {
			mySetCursor(wl[i], c);
		}
	}
	
	@Override
        public boolean playSound(byte[] sound, int flags) throws IOException {
	    RemotePlaySound rps = new RemotePlaySound(sound, flags);
            // The result is whatever RemotePlaySound.start reports.
            return rps.start();
	}
	
        @Override
	public void setHintsOn(int milliseconds) throws IOException {
                if (milliseconds <= 0) {
                        ToolTipManager.sharedInstance().setEnabled(false);
                }else {
                        ToolTipManager.sharedInstance().setEnabled(true);
                        if (milliseconds <= 100) milliseconds = 100;
                        ToolTipManager.sharedInstance().setInitialDelay(milliseconds);
                }
		
	}

	@Override
	public void setHintsOff(int milliseconds) throws IOException {
                // Zero or negative sets a dismiss delay of 1,000,000,000 ms, about 11.6 days, so
                // tips stay until the mouse leaves. Otherwise the value is used directly as
                // milliseconds.
                if (milliseconds <= 0) {
                        ToolTipManager.sharedInstance().setDismissDelay(1000000000);
                }else {
                        ToolTipManager.sharedInstance().setDismissDelay(milliseconds);
                }
	}

	@Override
	public void setMenubarDefaultKeyboardActionsEnabled(boolean b) throws IOException {
		setDefaultKeyboardActionsEnabled(b);
	}
	
	@Override
	public void enableKeyboard(int winId) throws IOException {
		// A toolbar id is first replaced by its parent window's id, so enabling a toolbar enables
		// its window. That window's main window gets keyboard buffering and the window's keyboard
		// flag is set. An id that resolves to no window changes nothing.
		if (winId > 0) {
			Object o = getClient().getId(winId);
			if (o instanceof RemoteDisplayToolBar) {
				winId = ((RemoteDisplayToolBar)o).getParentWindowId();
			}
			RemoteDisplayWindow dw;
			if (winId > 0 && (dw = (RemoteDisplayWindow)getClient().getId(winId)) != null) {
				// Enables the keyboard buffering
				KeyboardBuffer.enable(dw.mainWindow.getWindow());
				dw.setEnabledKeyboard(true);			
			}
		}
		
		if (KeyboardBuffer.isDebugEnabled()) {
			if (guiLog == null)
				guiLog = LoggerFactory.get(512);
			if (guiLog != null) 
				guiLog.info("GuiFactoryImpl: enableKeyboard ["+winId+"]");
		}
	}

	@Override
	public int getNumColors() throws IOException {
		return getRemotePalette().getNumColors();
	}
	
	@Override
	public boolean getInputStatus(int activeWindowId) throws IOException {
		RemoteDisplayWindow dw = (RemoteDisplayWindow) getClient().getId(activeWindowId);
		// When no window matches the id, or its main window is not in an active accept,
		// input-status tracking is enabled before the status is read.
		if (dw == null || !dw.getMainWindow().isActiveAccept())
			KeyboardBuffer.enableInputStatus();
		return KeyboardBuffer.getInputStatus();
	}

	@Override
	public PrintService serverPrintDialog(GraphicsConfiguration gc, int x,
                int y, PrintService[] services, PrintService defaultService,
                DocFlavor flavor, PrintRequestAttributeSet attributes) {
            // Buffering is switched off while the modal print dialog runs and back on once it
            // returns, so keys typed in the dialog are not queued.
            KeyboardBuffer.setBufferOff();
            PrintService Return = ServiceUI.printDialog(gc, x, y, services,
                defaultService, flavor, attributes);
            KeyboardBuffer.setBufferOn();
            return Return;
        }

	@Override
	public void setDefaultLightWeightPopupEnabled(boolean b) throws IOException {
		// These are static Swing settings, so they affect every popup menu and tooltip in the JVM,
		// not only this factory's.
		JPopupMenu.setDefaultLightWeightPopupEnabled(b);
		ToolTipManager.sharedInstance().setLightWeightPopupEnabled(b);
	}

	@Override
	public MouseInfo getMouseStatus(int activeWindowId) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)getClient().getId(activeWindowId);
		// Null when the id does not name a display window.
		if (rdw == null)
			return null;
		return rdw.getMouseStatus();
	}
	
	@Override
	public void setProperty(String key, String value) throws IOException {
		getCsProperty().set(key, value);
	}

	/**
	 * Splits a comma-separated list and appends one Integer code per recognized token to v. Tokens
	 * are trimmed and uppercased. Numeric tokens are parsed as floats and truncated, so "4.9" adds
	 * 4, while names map through the chain below and unknown names are dropped silently. For
	 * example, "cmd-close, 16391, foo" appends 1 and 16391; null or empty input leaves v
	 * unchanged.
	 */
	private void loadControlEvents(Vector v,String controlStr) {		
		if (controlStr!=null) {
			StringTokenizer st = new StringTokenizer(controlStr,",");
			int numTok;
			if ((numTok = st.countTokens()) > 0) {
				String temp;
				for (int i=0;i<numTok;i++) {
					temp = st.nextToken().trim().toUpperCase();
                    boolean error=false;
                    int v1 = -1;
					try {
                        if (temp != null) {                            
                            v1 = (int) Float.parseFloat(temp);
                        }
					} catch (NumberFormatException e) {
						error=true;
					}
					
					if (!error)
						v.addElement(new java.lang.Integer(v1));
					else {
						if (temp.equals("CMD-CLOSE")) {
							v.addElement(new java.lang.Integer(1));
						} else if (temp.equals("CMD-GOTO")) {
							v.addElement(new java.lang.Integer(3));
						} else if (temp.equals("CMD-CLICKED")) {
							v.addElement(new java.lang.Integer(4));
						} else if (temp.equals("CMD-DBLCLICK")) {
							v.addElement(new java.lang.Integer(5));
						} else if (temp.equals("CMD-ACTIVATE")) {
							v.addElement(new java.lang.Integer(6));
						} else if (temp.equals("CMD-TABCHANGED")) {
							v.addElement(new java.lang.Integer(7));
						} else if (temp.equals("CMD-HELP")) {
							v.addElement(new java.lang.Integer(8));
						} else if (temp.equals("CMD-AFTER")) {
							v.addElement(new java.lang.Integer(9));
						} else if (temp.equals("CMD-BEFORE")) {
							v.addElement(new java.lang.Integer(10));
                        } else if (temp.equals("CMD-EXCEPTION")) {
                            v.addElement(new java.lang.Integer(11));
                        } else if (temp.equals("CMD-EXIT")) {
                            v.addElement(new java.lang.Integer(12));
                        } else if (temp.equals("NTF-SELCHANGE")) {
							v.addElement(new java.lang.Integer(4099));
						} else if (temp.equals("NTF-CHANGED")) {
							v.addElement(new java.lang.Integer(4100));
						} else if (temp.equals("NTF-PL-NEXT")) {
							v.addElement(new java.lang.Integer(4101));
						} else if (temp.equals("NTF-PL-PREV")) {
							v.addElement(new java.lang.Integer(4102));
						} else if (temp.equals("NTF-PL-NEXTPAGE")) {
							v.addElement(new java.lang.Integer(4103));
						} else if (temp.equals("NTF-PL-PREVPAGE")) {
							v.addElement(new java.lang.Integer(4104));
						} else if (temp.equals("NTF-PL-FIRST")) {
							v.addElement(new java.lang.Integer(4105));
						} else if (temp.equals("NTF-PL-LAST")) {
							v.addElement(new java.lang.Integer(4106));
						} else if (temp.equals("NTF-PL-SEARCH")) {
							v.addElement(new java.lang.Integer(4107));
						} else if (temp.equals("NTF-RESIZED")) {
							v.addElement(new java.lang.Integer(4114));
						} else if (temp.equals("MSG-SB-NEXT")) {
							v.addElement(new java.lang.Integer(16385));
						} else if (temp.equals("MSG-SB-PREV")) {
							v.addElement(new java.lang.Integer(16386));
						} else if (temp.equals("MSG-SB-NEXTPAGE")) {
							v.addElement(new java.lang.Integer(16387));
						} else if (temp.equals("MSG-SB-PREVPAGE")) {
							v.addElement(new java.lang.Integer(16388));
						} else if (temp.equals("MSG-SB-THUMB")) {
							v.addElement(new java.lang.Integer(16389));
						} else if (temp.equals("MSG-SB-THUMBTRACK")) {
							v.addElement(new java.lang.Integer(16390));
						} else if (temp.equals("MSG-VALIDATE")) {
							v.addElement(new java.lang.Integer(16391));
						} else if (temp.equals("MSG-BEGIN-ENTRY")) {
							v.addElement(new java.lang.Integer(16392));
						} else if (temp.equals("MSG-FINISH-ENTRY")) {
							v.addElement(new java.lang.Integer(16393));
						} else if (temp.equals("MSG-CANCEL-ENTRY")) {
							v.addElement(new java.lang.Integer(16394));
						} else if (temp.equals("MSG-GOTO-CELL")) {
							v.addElement(new java.lang.Integer(16395));
						} else if (temp.equals("MSG-GOTO-CELL-MOUSE")) {
							v.addElement(new java.lang.Integer(16396));
						} else if (temp.equals("MSG-GOTO-CELL-OUT-NEXT")) {
							v.addElement(new java.lang.Integer(16440));
						} else if (temp.equals("MSG-GOTO-CELL-OUT-PREV")) {
							v.addElement(new java.lang.Integer(16439));
						} else if (temp.equals("MSG-MENU-INPUT")) {
							v.addElement(new java.lang.Integer(16397));
						} else if (temp.equals("MSG-INIT-MENU")) {
							v.addElement(new java.lang.Integer(16398));
						} else if (temp.equals("MSG-END-MENU")) {
							v.addElement(new java.lang.Integer(16399));
						} else if (temp.equals("MSG-BITMAP-CLICKED")) {
							v.addElement(new java.lang.Integer(16400));
						} else if (temp.equals("MSG-BITMAP-DBLCLICK")) {
							v.addElement(new java.lang.Integer(16401));
						} else if (temp.equals("MSG-HEADING-CLICKED")) {
							v.addElement(new java.lang.Integer(16402));
						} else if (temp.equals("MSG-HEADING-DBLCLICK")) {
							v.addElement(new java.lang.Integer(16403));
						} else if (temp.equals("MSG-GOTO-CELL-DRAG")) {
							v.addElement(new java.lang.Integer(16404));
						} else if (temp.equals("MSG-HEADING-DRAGGED")) {
							v.addElement(new java.lang.Integer(16405));
						} else if (temp.equals("MSG-BEGIN-DRAG")) {
							v.addElement(new java.lang.Integer(16406));
						} else if (temp.equals("MSG-END-DRAG")) {
							v.addElement(new java.lang.Integer(16407));
						} else if (temp.equals("MSG-BEGIN-HEADING-DRAG")) {
							v.addElement(new java.lang.Integer(16408));
						} else if (temp.equals("MSG-END-HEADING-DRAG")) {
							v.addElement(new java.lang.Integer(16409));
						} else if (temp.equals("MSG-COL-WIDTH-CHANGED")) {
							v.addElement(new java.lang.Integer(16410));
						} else if (temp.equals("MSG-TV-SELCHANGING")) {
							v.addElement(new java.lang.Integer(16411));
						} else if (temp.equals("MSG-TV-SELCHANGE")) {
							v.addElement(new java.lang.Integer(16412));
						} else if (temp.equals("MSG-TV-EXPANDING")) {
							v.addElement(new java.lang.Integer(16413));
						} else if (temp.equals("MSG-TV-EXPANDED")) {
							v.addElement(new java.lang.Integer(16414));
						} else if (temp.equals("MSG-CLOSE")) {
							v.addElement(new java.lang.Integer(16415));
						} else if (temp.equals("MSG-SPIN-UP")) {
							v.addElement(new java.lang.Integer(16416));
						} else if (temp.equals("MSG-SPIN-DOWN")) {
							v.addElement(new java.lang.Integer(16417));
						} else if (temp.equals("MSG-PAGED-NEXT")) {
							v.addElement(new java.lang.Integer(16419));
						} else if (temp.equals("MSG-PAGED-PREV")) {
							v.addElement(new java.lang.Integer(16420));
						} else if (temp.equals("MSG-PAGED-NEXTPAGE")) {
							v.addElement(new java.lang.Integer(16421));
						} else if (temp.equals("MSG-PAGED-PREVPAGE")) {
							v.addElement(new java.lang.Integer(16422));
						} else if (temp.equals("MSG-PAGED-FIRST")) {
							v.addElement(new java.lang.Integer(16423));
						} else if (temp.equals("MSG-PAGED-LAST")) {
							v.addElement(new java.lang.Integer(16424));
						} else if (temp.equals("MSG-GRID-RBUTTON_DOWN")) {
							v.addElement(new java.lang.Integer(16426));
						} else if (temp.equals("MSG-GRID-RBUTTON_UP")) {
							v.addElement(new java.lang.Integer(16427));
						} else if (temp.equals("MSG-TV-DBLCLICK")) {
							v.addElement(new java.lang.Integer(16428));
						} else if (temp.equals("MSG-WB-BEFORE-NAVIGATE")) {
							v.addElement(new java.lang.Integer(16429));
						} else if (temp.equals("MSG-WB-NAVIGATE-COMPLETE")) {
							v.addElement(new java.lang.Integer(16430));
						} else if (temp.equals("MSG-WB-DOWNLOAD-BEGIN")) {
							v.addElement(new java.lang.Integer(16431));
						} else if (temp.equals("MSG-WB-DOWNLOAD-COMPLETE")) {
							v.addElement(new java.lang.Integer(16432));
						} else if (temp.equals("MSG-WB-PROGRESS-CHANGE")) {
							v.addElement(new java.lang.Integer(16433));
						} else if (temp.equals("MSG-WB-STATUS_TEXT-CHANGE")) {
							v.addElement(new java.lang.Integer(16434));
						} else if (temp.equals("MSG-WB-TITLE-CHANGE")) {
							v.addElement(new java.lang.Integer(16435));
						} else if (temp.equals("MSG-AX-EVENT")) {
							v.addElement(new java.lang.Integer(16436));
						} else if (temp.equals("MSG-GRID-BEGIN-SORT")) {
							v.addElement(new java.lang.Integer(16437));
						} else if (temp.equals("MSG-ROW-HEIGHT-CHANGED")) {
							v.addElement(new java.lang.Integer(16438));
						} else if (temp.equals("MSG-SL-THUMB")) {
							v.addElement(new java.lang.Integer(17001));
						} else if (temp.equals("MSG-JB-EVENT")) {
							v.addElement(new java.lang.Integer(17011));
						} else if (temp.equals("MSG-MOUSE-CLICKED")) {
							v.addElement(new java.lang.Integer(17021));
						} else if (temp.equals("MSG-MOUSE-DBLCLICK")) {
							v.addElement(new java.lang.Integer(17022));
						} else if (temp.equals("MSG-MOUSE-ENTERED")) {
							v.addElement(new java.lang.Integer(17023));
						} else if (temp.equals("MSG-MOUSE-EXITED")) {
							v.addElement(new java.lang.Integer(17024));
						} else if (temp.equals("MSG-SB-DBLCLICK")) {
							v.addElement(new java.lang.Integer(17031));
						}
					}						
				}				
			}			
		}	
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent e) {
		// Reacts to four properties. The first two names carry the Config.getPrefix() prefix, and
		// the last two are fixed names.
		String prop = e.getPropertyName();
		String value = (String)e.getNewValue();
		
                if (prop.equals(Config.getPrefix()+"gui.exclude_events")) {
                        int intValue = -1;
                        try {
                                intValue = Integer.parseInt(value);
                        } catch (NumberFormatException nfe) {
                                // A non-numeric exclude_events value is ignored, and the previous
                                // mode stays in force.
                                return;
                        }
                        gui_exclude_events = intValue;
                } else if (prop.equals(Config.getPrefix()+"gui.events_list")) {
                		if (gui_event_list == null)
                			gui_event_list = new Vector();
            			// New codes are added after those already in the list; nothing is ever
            			// removed.
            			loadControlEvents(gui_event_list, value);
                } else if (prop.equals("veltera.gui.treeview.selection_delay")) {
                		int treeViewSelectionDelay = getCsProperty().get("veltera.gui.treeview.selection_delay", -1);
                        // Negative values, including the -1 returned when the property is missing,
                        // leave the Tree.timeFactor UI default untouched.
                        if (treeViewSelectionDelay >= 0 )
                        	UIManager.put("Tree.timeFactor", new Long(treeViewSelectionDelay));
                } else if (prop.equals("veltera.gui.keyboard_buffering")) {
                        // The value is re-read from the property set rather than taken from the
                        // event.
                        KeyboardBuffer.setKeyboardBuffering(getCsProperty().get("veltera.gui.keyboard_buffering", -1));                	
                }
	}
	
	/**
	 * Decides from gui_exclude_events. Mode -1 excludes nothing, and mode 1 excludes exactly the
	 * codes in gui_event_list. Mode 0 excludes every code not in the list, but nothing while the
	 * list is null; any other mode excludes nothing. For example, mode 0 with list [1, 4] excludes
	 * 5 but not 4. The type argument does not affect the result.
	 */
	public boolean isExcludedEvent(String type, int e) {		
            boolean Return = false;
            boolean found = false;
			if(gui_exclude_events == -1) return Return;
			if (gui_event_list!=null)
				found=gui_event_list.contains(new Integer(e));
            if(gui_exclude_events == 1)
                    Return = found;
            else if(gui_exclude_events == 0){
                    Return = (gui_event_list==null ? false : !found);
            }
            return Return;
	}
        
        @Override
        public void exitGUI() {
        	// Destroys every registered display window; other registered objects are left alone.
        	Vector objs = getClient().getObjectsId();
        	Object o = null;
        	RemoteDisplayWindow rdw = null;
        	if (objs != null && objs.size() > 0) {
        		for (int i = 0; i < objs.size(); i++) {
        			o = objs.elementAt(i);
        			if (o instanceof RemoteDisplayWindow) {
        				rdw = (RemoteDisplayWindow)o;
        				rdw.destroy();
        			}
        		}
        	}
        }
        
        @Override
        public Vector disableAllGUI() {
        	// Disables every enabled display window and returns only the ones it changed. Passing
        	// the result to enableAllGUI therefore re-enables exactly those, and windows that were
        	// already disabled stay disabled.
        	Vector Return = new Vector();
        	Vector objs = getClient().getObjectsId();
        	Object o = null;
        	RemoteDisplayWindow rdw = null;
        	if (objs != null && objs.size() > 0) {
        		for (int i = 0; i < objs.size(); i++) {
        			o = objs.elementAt(i);
        			if (o instanceof RemoteDisplayWindow) {
        				rdw = (RemoteDisplayWindow)o;
        				if (rdw.isEnabled()) {
        					Return.add(rdw);
        					rdw.setEnabled(false);
        				}        					 
        			}
        		}
        	}
        	return Return;        	
        }
        
        @Override
        public void enableAllGUI(Vector objs) {
        	RemoteDisplayWindow rdw = null;
        	if (objs != null && objs.size() > 0) {
        		for (int i = 0; i < objs.size(); i++) {
        			// Expects the vector from disableAllGUI; any element that is not a
        			// RemoteDisplayWindow makes the cast throw.
        			rdw = (RemoteDisplayWindow)objs.elementAt(i);
        			rdw.setEnabled(true);
        		}
        	}  
        }
        
        @Override
        public Object callStaticMethod(String className, String methodName, String signature, Object[] parameters) {
        	try {
				// Invokes a static method by passing a null target to JavaBeanUtilities, which
				// matches name and signature among the class's public methods. Any failure,
				// including a missing class, is printed and null is returned. Callers cannot tell
				// a failure apart from a null result.
				Class clazz = Class.forName(className);
				return JavaBeanUtilities.callMethod(clazz, null, clazz.getMethods(), methodName, signature, parameters, null);
			} catch (Throwable e) {
				e.printStackTrace();
			}
        	return null;
        }

    // Creates the window and returns the parameters it sends back
	@Override
	public ParamVector getDisplayWindowAll(
			Events evs, int t, int parentWindowId, ParamVector pv) throws IOException {
		ParamVector Return = null;
		ParamVElement pe = null;
		// Only the first element is inspected. If its type is 2074, its string goes to
		// setProperties and the element is removed, so sendParams never sees it. pv must hold at
		// least one element, because nextElement is called unconditionally.
		Enumeration params = pv.elements();
		// A leading string element carries properties to set
		if( (pe = (ParamVElement)params.nextElement()) != null &&
					pe.getType() == 2074 ) {
			setProperties(((ParamElementString)pe).getValueString());
			pv.remove(pe);
		}

		// A null container leaves the result null.
		RemoteContainer Return2 = getDisplayWindow(evs, t, parentWindowId);
		if (Return2 != null) {
			Return = Return2.sendParams(pv);
			if (Return == null)
				Return = new ParamVector();
			// Prepend the object id and the container
			Return.addFirst(new ParamElementInt((short) 2073, Return2.getTheObjectId()));
			// Two addFirst calls reverse their order. The result starts with the container
			// element, then the id element tagged 2073, then the reply.
			Return.addFirst(new ParamElementGeneric(Return2));
		}

		return Return;
	}

	@Override
	public RemoteProgressDialog getRemoteProgressDialog(String title, String cancelMessage, int flags, int imageId, int activeWindowId) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) getClient().getId(activeWindowId);
		// An unknown window id gives a dialog with no owner. imageId is looked up and cast to
		// LocalImage.
		return new RemoteProgressDialogImpl(title, cancelMessage, flags, (LocalImage)getClient().getId(imageId), rdw != null ? rdw.getMainWindow() : null);
	}

	@Override
	public void showHint(String text, float x, float y, final int timeout, final int activeWindowId) throws IOException {
		RemoteDisplayWindow rdw = (RemoteDisplayWindow) getClient().getId(activeWindowId);
		if (rdw == null || rdw.getMainWindow() == null) {
			return;
		}
		x = Math.max(1, x);
		y = Math.max(1, y);
		JToolTip tt = new JToolTip();
		tt.setTipText(text);
		Component mainPanel = rdw.getMainWindow().getPanel();
		Point p = mainPanel.getLocationOnScreen();
		final Popup popup = PopupFactory.getSharedInstance().getPopup(mainPanel, tt, 
				p.x + Math.round((x - 1) * rdw.getCellWidth()),
				p.y + Math.round((y - 1) * rdw.getCellHeight()));
		popup.show();
		int delay;
		// The timeout is in hundredths of a second, so 150 gives 1500 ms. Zero or less uses the
		// current tooltip dismiss delay instead.
		if (timeout > 0) {
			delay = timeout * 10; // centiseconds
		} else {
			delay = ToolTipManager.sharedInstance().getDismissDelay();
		}
		// A one-shot Swing timer hides the popup; each call creates its own popup and timer.
		Timer t = new Timer(delay, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				popup.hide();
			}
		});
		t.setRepeats(false);
		t.start();
	}
	
	public boolean isGuiTraced() {
		// Set from the trace level only by the no-argument constructor.
		return tracegui;
	}

	@Override
	public int desktop(String operation, String uri) throws IOException {
		return ScreenUtility.desktop(operation, uri);
	}
	
	@Override
	public int desktop(String operation, String fileName, byte[] contents) throws IOException {
		String ext = null;
		int idx = fileName.lastIndexOf('.');
		if (idx >= 0) {
			ext = fileName.substring(idx);
			fileName = fileName.substring(0, idx);
		}
		while (fileName.length() < 3) {
			fileName += "0"; // java: prefix at least 3 chars
		}
		File tmp = File.createTempFile(fileName, ext);
		FileOutputStream out = new FileOutputStream(tmp);
		out.write(contents);
		out.close();
		return ScreenUtility.desktop(operation, tmp.getAbsolutePath());
	}

	@Override
	public String keybuf(int opCode, String[] args) throws IOException {
		String Return = String.valueOf(1);
		switch (opCode) {
		case 1:
		case 2: {
			// args[0] must be a numeric window id; otherwise NumberFormatException propagates out
			// of keybuf.
			int currWinId = Integer.parseInt(args[0]);
			RemoteDisplayWindow rdw = (RemoteDisplayWindow) getClient().getId(currWinId);
			BorderedFrame bf;
			// Only a main window backed by an AWT Window can receive the synthesized events. Any
			// other case returns "1".
			if (rdw != null && (bf = rdw.getMainWindow()) != null && bf.getWindow() instanceof Window) {
				keybuf.sendKeys(args[1], rdw);
				Return = String.valueOf(0);
			}
			break;
		}
		case 4: {
			int maxSize = 0;
			// With no arguments, the limit is 0, which means unlimited.
			if (args.length > 0)
				maxSize = Integer.parseInt(args[0]);
			keybuf.startRecording(maxSize);
			Return = String.valueOf(0);
			break;
		}
		case 5:
			Return = keybuf.stopRecording();
			break;
		case 6:
			Return = keybuf.isRecordingActive() ? "1" : "0";
			break;
		default:
			break;
		}
		return Return;
	}

        /**
         * Maps key names such as ^A or k1 to a key code plus extended modifiers; sendKeys uses it.
         */
        private static final Map<String,SpecialKey> specialKeys = new HashMap<>();
        /**
         * Reverse of specialKeys, keyed by SpecialKey.getKey(); recording uses it to turn pressed
         * keys back into names.
         */
        private static final Map<String,String> specialKeyNames = new HashMap<>();
    						
        /**
         * A named key code with its extended modifier mask. getKey renders the pair as the lookup
         * string for the reverse map.
         */
        private static class SpecialKey {
        	String name;
        	int keyCode;
        	int modifiers;
        	
        	SpecialKey(String name, int keyCode) {
        		this(name, keyCode, 0);
        	}
        	
            SpecialKey(String name, int keyCode, int modifiers) {
        		this.name = name;
            	this.keyCode = keyCode;
            	this.modifiers = modifiers;
            }
            
            String getKey() {
            	// The code alone when there are no modifiers, otherwise the code, a dash and the
            	// modifiers. Ctrl+A gives "65-128" (VK_A is 65, CTRL_DOWN_MASK is 128), and plain
            	// F1 gives "112".
            	return "" + keyCode + (modifiers > 0 ? "-" + modifiers : "");
            }
        }
        
        static {
            specialKeys.put("ZB", new SpecialKey("ZB", KeyEvent.VK_BACK_SPACE));
            specialKeys.put("^A", new SpecialKey("^A", KeyEvent.VK_A, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^B", new SpecialKey("^B", KeyEvent.VK_B, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^C", new SpecialKey("^C", KeyEvent.VK_C, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^D", new SpecialKey("^D", KeyEvent.VK_D, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^E", new SpecialKey("^E", KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^F", new SpecialKey("^F", KeyEvent.VK_F, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^G", new SpecialKey("^G", KeyEvent.VK_G, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^H", new SpecialKey("^H", KeyEvent.VK_H, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^I", new SpecialKey("^I", KeyEvent.VK_TAB));
            specialKeys.put("^J", new SpecialKey("^J", KeyEvent.VK_J, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^K", new SpecialKey("^K", KeyEvent.VK_K, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^L", new SpecialKey("^L", KeyEvent.VK_L, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^M", new SpecialKey("^M", KeyEvent.VK_ENTER));
            specialKeys.put("^N", new SpecialKey("^N", KeyEvent.VK_N, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^O", new SpecialKey("^O", KeyEvent.VK_O, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^P", new SpecialKey("^P", KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^Q", new SpecialKey("^Q", KeyEvent.VK_Q, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^R", new SpecialKey("^R", KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^S", new SpecialKey("^S", KeyEvent.VK_S, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^T", new SpecialKey("^T", KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^U", new SpecialKey("^U", KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^V", new SpecialKey("^V", KeyEvent.VK_V, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^W", new SpecialKey("^W", KeyEvent.VK_W, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^X", new SpecialKey("^X", KeyEvent.VK_X, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^Y", new SpecialKey("^Y", KeyEvent.VK_Y, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^Z", new SpecialKey("^Z", KeyEvent.VK_Z, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^[", new SpecialKey("^[", KeyEvent.VK_ESCAPE));
            specialKeys.put("^\\", new SpecialKey("^\\", KeyEvent.VK_BACK_SLASH, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^]", new SpecialKey("^]", KeyEvent.VK_CLOSE_BRACKET, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^^", new SpecialKey("^^", KeyEvent.VK_CIRCUMFLEX, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("^_", new SpecialKey("^_", KeyEvent.VK_UNDERSCORE, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("127", new SpecialKey("127", KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("k1", new SpecialKey("k1", KeyEvent.VK_F1));
            specialKeys.put("k2", new SpecialKey("k2", KeyEvent.VK_F2));
            specialKeys.put("k3", new SpecialKey("k3", KeyEvent.VK_F3));
            specialKeys.put("k4", new SpecialKey("k4", KeyEvent.VK_F4));
            specialKeys.put("k5", new SpecialKey("k5", KeyEvent.VK_F5));
            specialKeys.put("k6", new SpecialKey("k6", KeyEvent.VK_F6));
            specialKeys.put("k7", new SpecialKey("k7", KeyEvent.VK_F7));
            specialKeys.put("k8", new SpecialKey("k8", KeyEvent.VK_F8));
            specialKeys.put("k9", new SpecialKey("k9", KeyEvent.VK_F9));
            specialKeys.put("K0", new SpecialKey("K0", KeyEvent.VK_F10));
            specialKeys.put("K1", new SpecialKey("K1", KeyEvent.VK_F11));
            specialKeys.put("K2", new SpecialKey("K2", KeyEvent.VK_F12));
            specialKeys.put("K3", new SpecialKey("K3", KeyEvent.VK_F13));
            specialKeys.put("K4", new SpecialKey("K4", KeyEvent.VK_F14));
            specialKeys.put("K5", new SpecialKey("K5", KeyEvent.VK_F15));
            specialKeys.put("K6", new SpecialKey("K6", KeyEvent.VK_F16));
            specialKeys.put("K7", new SpecialKey("K7", KeyEvent.VK_F17));
            specialKeys.put("K8", new SpecialKey("K8", KeyEvent.VK_F18));
            specialKeys.put("K9", new SpecialKey("K9", KeyEvent.VK_F19));
            specialKeys.putIfAbsent("K0", new SpecialKey("K0", KeyEvent.VK_F20));
            specialKeys.put("kd", new SpecialKey("kd", KeyEvent.VK_DOWN));
            specialKeys.put("kh", new SpecialKey("kh", KeyEvent.VK_HOME));
            specialKeys.put("kl", new SpecialKey("kl", KeyEvent.VK_LEFT));
            specialKeys.put("kr", new SpecialKey("kr", KeyEvent.VK_RIGHT));
            specialKeys.put("ku", new SpecialKey("ku", KeyEvent.VK_UP));
            specialKeys.put("kA", new SpecialKey("kA", KeyEvent.VK_INSERT, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("kB", new SpecialKey("kB", KeyEvent.VK_TAB, KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("kE", new SpecialKey("kE", KeyEvent.VK_END, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("kL", new SpecialKey("kL", KeyEvent.VK_DELETE, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("kN", new SpecialKey("kN", KeyEvent.VK_PAGE_DOWN));
            specialKeys.put("kP", new SpecialKey("kP", KeyEvent.VK_PAGE_UP));
            specialKeys.put("Kc", new SpecialKey("Kc", KeyEvent.VK_CANCEL));
            specialKeys.put("Kd", new SpecialKey("Kd", KeyEvent.VK_DOWN, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("Kl", new SpecialKey("Kl", KeyEvent.VK_LEFT, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("Kr", new SpecialKey("Kr", KeyEvent.VK_RIGHT, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("Ku", new SpecialKey("Ku", KeyEvent.VK_UP, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("Kx", new SpecialKey("Kx", KeyEvent.VK_E, KeyEvent.ALT_DOWN_MASK));
       
            specialKeys.put("KA", new SpecialKey("KA", KeyEvent.VK_A, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KB", new SpecialKey("KB", KeyEvent.VK_PAGE_DOWN, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("KC", new SpecialKey("KC", KeyEvent.VK_HOME, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("KD", new SpecialKey("KD", KeyEvent.VK_D, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KE", new SpecialKey("KE", KeyEvent.VK_END));
            specialKeys.put("KF", new SpecialKey("KF", KeyEvent.VK_F, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KI", new SpecialKey("KI", KeyEvent.VK_INSERT));
            specialKeys.put("KL", new SpecialKey("KL", KeyEvent.VK_L, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KM", new SpecialKey("KM", KeyEvent.VK_M, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KP", new SpecialKey("KP", KeyEvent.VK_P, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KR", new SpecialKey("KR", KeyEvent.VK_R, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KS", new SpecialKey("KS", KeyEvent.VK_S, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KT", new SpecialKey("KT", KeyEvent.VK_PAGE_UP, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("KV", new SpecialKey("KV", KeyEvent.VK_V, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("KX", new SpecialKey("KX", KeyEvent.VK_DELETE));
            specialKeys.put("K?", new SpecialKey("K?", KeyEvent.VK_H, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("A1", new SpecialKey("A1", KeyEvent.VK_NUMPAD1, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A2", new SpecialKey("A2", KeyEvent.VK_NUMPAD2, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A3", new SpecialKey("A3", KeyEvent.VK_NUMPAD3, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A4", new SpecialKey("A4", KeyEvent.VK_NUMPAD4, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A5", new SpecialKey("A5", KeyEvent.VK_NUMPAD5, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A6", new SpecialKey("A6", KeyEvent.VK_NUMPAD6, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A7", new SpecialKey("A7", KeyEvent.VK_NUMPAD7, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A8", new SpecialKey("A8", KeyEvent.VK_NUMPAD8, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A9", new SpecialKey("A9", KeyEvent.VK_NUMPAD9, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A0", new SpecialKey("A0", KeyEvent.VK_NUMPAD0, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("U1", new SpecialKey("U1", KeyEvent.VK_F11));
            specialKeys.put("U2", new SpecialKey("U2", KeyEvent.VK_F12));
            specialKeys.put("U3", new SpecialKey("U3", KeyEvent.VK_F11, KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("U4", new SpecialKey("U4", KeyEvent.VK_F12, KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("U5", new SpecialKey("U5", KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("U6", new SpecialKey("U6", KeyEvent.VK_F12, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C1", new SpecialKey("C1", KeyEvent.VK_F1, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C2", new SpecialKey("C2", KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C3", new SpecialKey("C3", KeyEvent.VK_F3, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C4", new SpecialKey("C4", KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C5", new SpecialKey("C5", KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C6", new SpecialKey("C6", KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C7", new SpecialKey("C7", KeyEvent.VK_F7, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C8", new SpecialKey("C8", KeyEvent.VK_F8, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C9", new SpecialKey("C9", KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("C0", new SpecialKey("C0", KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK));
            specialKeys.put("A-", new SpecialKey("A-", KeyEvent.VK_MINUS, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("A=", new SpecialKey("A=", KeyEvent.VK_EQUALS, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AB", new SpecialKey("AB", KeyEvent.VK_B, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AC", new SpecialKey("AC", KeyEvent.VK_C, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AG", new SpecialKey("AG", KeyEvent.VK_G, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AJ", new SpecialKey("AJ", KeyEvent.VK_J, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AN", new SpecialKey("AN", KeyEvent.VK_N, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AO", new SpecialKey("AO", KeyEvent.VK_O, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AQ", new SpecialKey("AQ", KeyEvent.VK_Q, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AT", new SpecialKey("AT", KeyEvent.VK_T, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AU", new SpecialKey("AU", KeyEvent.VK_U, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AW", new SpecialKey("AW", KeyEvent.VK_W, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AY", new SpecialKey("AY", KeyEvent.VK_Y, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("AZ", new SpecialKey("AZ", KeyEvent.VK_Z, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a1", new SpecialKey("a1", KeyEvent.VK_F1, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a2", new SpecialKey("a2", KeyEvent.VK_F2, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a3", new SpecialKey("a3", KeyEvent.VK_F3, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a4", new SpecialKey("a4", KeyEvent.VK_F4, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a5", new SpecialKey("a5", KeyEvent.VK_F5, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a6", new SpecialKey("a6", KeyEvent.VK_F6, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a7", new SpecialKey("a7", KeyEvent.VK_F7, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a8", new SpecialKey("a8", KeyEvent.VK_F8, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a9", new SpecialKey("a9", KeyEvent.VK_F9, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("a0", new SpecialKey("a0", KeyEvent.VK_F10, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("U7", new SpecialKey("U7", KeyEvent.VK_F11, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("U8", new SpecialKey("U8", KeyEvent.VK_F12, KeyEvent.ALT_DOWN_MASK));
            specialKeys.put("S1", new SpecialKey("S1", KeyEvent.VK_F1, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S2", new SpecialKey("S2", KeyEvent.VK_F2, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S3", new SpecialKey("S3", KeyEvent.VK_F3, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S4", new SpecialKey("S4", KeyEvent.VK_F4, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S5", new SpecialKey("S5", KeyEvent.VK_F5, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S6", new SpecialKey("S6", KeyEvent.VK_F6, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S7", new SpecialKey("S7", KeyEvent.VK_F7, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S8", new SpecialKey("S8", KeyEvent.VK_F8, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S9", new SpecialKey("S9", KeyEvent.VK_F9, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("S0", new SpecialKey("S0", KeyEvent.VK_F10, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("U9", new SpecialKey("U9", KeyEvent.VK_F11, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            specialKeys.put("U0", new SpecialKey("U0", KeyEvent.VK_F12, KeyEvent.CTRL_DOWN_MASK | KeyEvent.SHIFT_DOWN_MASK));
            
            // Builds the reverse map. When several names share a code and modifiers, such as K1
            // and U1 for plain F11, the name kept is whichever HashMap iteration visits last, so a
            // recording may show either.
            for (String k : specialKeys.keySet()) {
            	SpecialKey sk = specialKeys.get(k);
            	specialKeyNames.put(sk.getKey(), sk.name);
            }
        }
        
        /**
         * Records pressed keys while it is registered as an AWT listener, and injects synthetic
         * key events into a window. One static instance serves all factories, and the recording
         * state is guarded by its own lock.
         */
        private static class KeyBuf implements AWTEventListener {

			private StringBuilder buffer;
			private int maxBufferSize;
        	
        	@Override
        	public synchronized void eventDispatched(AWTEvent event) {
				// Only KEY_PRESSED is recorded, so each key appears once even though typed and
				// released events also arrive.
				if (event.getID() == KeyEvent.KEY_PRESSED) {
        			KeyEvent ke = (KeyEvent)event;
            		// The size check runs before appending, so a braced name can overshoot the
            		// limit. With a limit of 5 and 4 characters buffered, pressing F1 appends
            		// "{k1}" to reach 8 characters, and nothing more is recorded.
            		if (buffer != null && (maxBufferSize == 0 || buffer.length() < maxBufferSize)) {
            			// The lookup key uses the same form as the table, so pressing Ctrl+A
            			// yields "65-128" and is recorded as {^A}.
            			String key = new SpecialKey("", ke.getKeyCode(), ke.getModifiersEx()).getKey();
            			String str = specialKeyNames.get(key);
            			if (str != null) {
            				buffer.append("{").append(str).append("}");
            			} else if (ke.getKeyChar() != KeyEvent.CHAR_UNDEFINED) {
            				buffer.append(ke.getKeyChar());
            			}
            		}
	        	}
        	}
        	
        	void sendKeyEvent(KeyEvent ke, RemoteDisplayWindow rdw) {
				// While keyboard buffering is on and the window is not in an active accept, events
				// go to KeyboardBuffer instead of the system event queue.
				if (KeyboardBuffer.isEnabled() && !rdw.isActiveAccept()) {
					KeyboardBuffer.addKeyEvent(ke);
				} else {
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(ke);			
				}
        	}
        	
        	void sendKey(char keyChar, RemoteDisplayWindow rdw) {
        		sendKey(keyChar, 0, 0, rdw);
        	}
        	
        	/**
        	 * Posts pressed, typed and released events in that order, with timestamps one
        	 * millisecond apart. The typed event uses key code 0, because KEY_TYPED events require
        	 * VK_UNDEFINED.
        	 */
        	void sendKey(char keyChar, int keyCode, int modifiers, RemoteDisplayWindow rdw) {
        		Window window = (Window)rdw.getMainWindow().getWindow();
        		sendKeyEvent(new KeyEvent(window, KeyEvent.KEY_PRESSED, 
						System.currentTimeMillis(), modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_STANDARD), rdw);			
        		sendKeyEvent(new KeyEvent(window, KeyEvent.KEY_TYPED, 
						System.currentTimeMillis() + 1, modifiers, 0, keyChar), rdw);
        		sendKeyEvent(new KeyEvent(window, KeyEvent.KEY_RELEASED, 
						System.currentTimeMillis() + 2, modifiers, keyCode, keyChar, KeyEvent.KEY_LOCATION_STANDARD), rdw);
        		
        	}            		
            	
        	void sendSpecialKey(int keyCode, int modifiers, RemoteDisplayWindow rdw) {
        		// Tab and Enter go through sendKey so components also receive the '\t' or '\n'
        		// character. Other keys get only pressed and released events with CHAR_UNDEFINED,
        		// so no character is typed.
        		switch (keyCode) {
        		case KeyEvent.VK_TAB:
        			// Send with key char
        			sendKey('\t', keyCode, modifiers, rdw);
					break;
        		case KeyEvent.VK_ENTER:
        			// Send with key char
        			sendKey('\n', keyCode, modifiers, rdw);
					break;
					
				default:
        		
        		Window window = (Window)rdw.getMainWindow().getWindow();
        		sendKeyEvent(new KeyEvent(window, KeyEvent.KEY_PRESSED, 
						System.currentTimeMillis(), modifiers, keyCode, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_STANDARD), rdw);			
        		sendKeyEvent(new KeyEvent(window, KeyEvent.KEY_RELEASED, 
						System.currentTimeMillis() + 1, modifiers, keyCode, KeyEvent.CHAR_UNDEFINED, KeyEvent.KEY_LOCATION_STANDARD), rdw);
					break;
        		}
        	}            		
            	
        	synchronized void startRecording(int maxSize) {
        		// An active recording is stopped and its text discarded before a new one starts.
        		// This also removes the listener, so it is never registered twice. maxSize 0 means
        		// no limit.
        		if (buffer != null) {
        			stopRecording();
        		}
        		buffer = new StringBuilder();
        		maxBufferSize = maxSize;
        		Toolkit.getDefaultToolkit().addAWTEventListener(keybuf, AWTEvent.KEY_EVENT_MASK);
        	}
        	
        	synchronized boolean isRecordingActive() {
        		return buffer != null;
        	}
        	
            synchronized String stopRecording() {
        		String Return = "";
            	// Returns an empty string when not recording. Otherwise it returns the text,
            	// clears the state and unregisters the listener.
            	if (buffer != null) {
            		Return = buffer.toString();
            		buffer = null;
            		maxBufferSize = 0;
            		Toolkit.getDefaultToolkit().removeAWTEventListener(keybuf);
            	}
            	return Return;
        	}
            
            /**
             * Sends each character as a key, with brace escapes. "{{" sends one '{', and "{name}"
             * sends the named special key. "{m<number>}" pushes a non-waiting RemoteRecordAccept
             * built from that number. A brace with unknown content, or with no closing brace, is
             * sent literally character by character. For example, "ab{k1}c" sends a, b, F1, c.
             */
            synchronized void sendKeys(String str, RemoteDisplayWindow rdw) {
                SpecialKey sk;
        		for (int i = 0; i < str.length(); i++) {
        			char c = str.charAt(i);
        			boolean sent = false;
        			if (c == '{') {
        				// A trailing '{' is also sent literally; the extra i++ then ends the loop.
        				if (i == str.length() - 1 || str.charAt(i + 1) == '{') {
        					sendKey(c, rdw);
        					i++;
        					continue;
        				} else {
        					int idx = str.indexOf('}', i + 1);
            				if (idx > 0) {
        						String specStr = str.substring(i + 1, idx);
			            		// A number that fails to parse, as in "{mx}", falls through to the
			            		// special-key lookup with "mx".
			            		if (specStr.length() > 1 && specStr.startsWith("m")) {// {m#}
			            			try {
			            				int exc = Integer.parseInt(specStr.substring(1));
			                			RemoteRecordAccept rra = new RemoteRecordAccept(4, exc, 0, true, true);
			        					rra.setWait(false);
			        					// The record accept is pushed to the main window as a
			        					// CobolEventCouple, and i jumps to the closing brace so
			        					// the loop resumes after it.
			        					rdw.getMainWindow().push(new CobolEventCouple(rdw, rra));
			            				i = idx;
			            				sent = true;
	            					} catch (NumberFormatException _ex) {}
			            		}
			            		if (!sent && (sk = specialKeys.get(specStr)) != null) {
			            			sendSpecialKey(sk.keyCode, sk.modifiers, rdw);
			                		i = idx;
			                		sent = true;
		            			}
            				}
        				}
        			}
        			if (!sent) {
        				sendKey(c, rdw);
					}
        		}
        	}
		}
        
        private static final KeyBuf keybuf = new KeyBuf();

	@Override
	public ScreenInfo getScreenInfo() {
        ScreenInfo Return = null;
		GraphicsDevice[] gs = null;
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice gddefault = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
		Rectangle [] physicalmonitorbounds = null;
		Insets [] insetsmonitor = null;
		Insets tmpinsets = null;
		Rectangle tmpbounds = null;
		int numberofmonitors = 0;
		int indexofmainmonitor = -1;
		if (ge != null) {
			gs = ge.getScreenDevices();
			if (gs != null && gs.length > 0) {
				GraphicsDevice gd = null;
				GraphicsConfiguration gc = null;
                                int k = 0;
                                for (int j = 0;j < gs.length;j++) {
					gd = gs[j];
					if (gd != null) {
						if (gd.getType() == GraphicsDevice.TYPE_RASTER_SCREEN){
							numberofmonitors++;
                                                }
					}							
				}
				physicalmonitorbounds = new Rectangle [numberofmonitors];
				insetsmonitor = new Insets [numberofmonitors];
				for (int j = 0;j < gs.length;j++) {
					gd = gs[j];
					if (gd != null) {
						if (gd.getType() == GraphicsDevice.TYPE_RASTER_SCREEN) {
							if (gd == gddefault) {
								// k + 1 converts the 0-based slot into the 1-based index handed to
								// ScreenInfo.
								indexofmainmonitor = k + 1;
							}
							gc = gd.getDefaultConfiguration();
							// A device without a configuration or bounds gets no slot, so k counts
							// only the entries actually filled.
							if (gc != null && gc.getBounds() != null)  { 
								// Insets and bounds share the index k
								insetsmonitor[k] = Toolkit.getDefaultToolkit().getScreenInsets(gc);
								physicalmonitorbounds[k] = gc.getBounds();
								k++;
							}
						}
					}							
				}
			}				
		}	
		Return = new ScreenInfo(numberofmonitors, indexofmainmonitor, physicalmonitorbounds, insetsmonitor);
		return Return; 
	}
    
    public void setGuiKdbUpper(boolean b) {
        guikdbupper = b;
    }
    
    public void setGuiKdbLower(boolean b) {
        guikdblower = b;
    }
    
    public boolean getGuiKdbUpper() {
        return guikdbupper;
    }
    
    public boolean getGuiKdbLower() {
        return guikdblower;
    }
    
    @Override
    public boolean modifyKey(String name, String values) throws IOException {
        if (name.equals("gui.kbd_case")) {
        	boolean Return = true;
            // Modify keyboard setting
            if (values.equalsIgnoreCase("upper")) {
                setGuiKdbUpper(true);
            } else if (values.equalsIgnoreCase("lower")) {
                setGuiKdbLower(true);
            } else if (values.equalsIgnoreCase("both")) {
                setGuiKdbUpper(false);
                setGuiKdbLower(false);
            } else {
                Return = false;
            }
            return Return;
    	} 
    	return super.modifyKey(name, values);
     }

	@Override
	public Remote getFactoryExtension(String className) throws IOException {
		try {
			Class cls = Class.forName(className);
			try {
				return (Remote)cls.getConstructor(GuiFactory.class).newInstance(this); 
			} catch (NoSuchMethodException ex) {
				return (Remote)cls.newInstance(); 
			}
		} catch (Exception ex) {
			throw new IOException(ex);
		}
	}
}
