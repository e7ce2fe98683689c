/*
 * Shows a file dialog through the GUI factory and passes the chosen files back to the calling
 * program through a caller-supplied record. The op code comes from the first parameter, and the
 * record is the second. An open, save or browse call resets the stored selection, shows the dialog
 * and keeps every chosen file in allFiles. It returns the first file at once, and each later
 * OPENSAVE_NEXT call on the same instance returns the next one. Return code 1 means done and -1
 * means failure or no more files.
 */
package com.veltera.lib;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFileDialog;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraCall;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

import java.io.IOException;

/**
 * Shows the open, save and browse folder file dialogs.
 */
public class C$OPENSAVEBOX implements VelteraCall {

	/**
	 * These are the op codes compared with the first parameter.
	 */
	private final int OPENSAVE_SUPPORTED = 1;
	private final int OPENSAVE_OPEN_BOX = 2;
	private final int OPENSAVE_SAVE_BOX = 3;
	private final int OPENSAVE_BROWSE_FOLDER = 4;
	private final int OPENSAVE_OPEN_BOX_MULTI = 5;
	private final int OPENSAVE_BROWSE_FOLDER_MULTI = 6;
	private final int OPENSAVE_NEXT = 7;
	private final int OPENSAVE_SAVE_BOX_CHECKED = 8;

	/**
	 * The record has no memory of its own and is linked to the caller's second parameter at each
	 * call. The sub-fields overlay it at fixed offsets: filename 0-255, flags 256-257, extension
	 * 258-269, title 270-349, filters 350-861, default filter 862-863, default dir 864-991 and
	 * basename 992-1119, which adds up to 1120 bytes.
	 */
	public PicX OPENSAVE_DATA = Factory.getVarAlphanum(
		(byte[])null, 0, 1120, false, null, 
		null, null, "OPENSAVE-DATA", true, false);
	
	public PicX OPNSAV_FILENAME = Factory.getVarAlphanum(
		    OPENSAVE_DATA, 0, 256, false, null, 
			null, null, "OPNSAV-FILENAME", true, false);

	public NumericVar OPNSAV_FLAGS = Factory.getVarCompX(
			OPENSAVE_DATA, 256, 2, false, null, 
			null, null, "OPNSAV-FLAGS", true, 4, 
			0, false, false, false);

	public PicX OPNSAV_DEFAULT_EXT = Factory.getVarAlphanum(
		    OPENSAVE_DATA, 258, 12, false, null, 
			null, null, "OPNSAV-DEFAULT-EXT", true, false);

	public PicX OPNSAV_TITLE = Factory.getVarAlphanum(
		    OPENSAVE_DATA, 270, 80, false, null, 
			null, null, "OPNSAV-TITLE", true, false);

	public PicX OPNSAV_FILTERS = Factory.getVarAlphanum(
		    OPENSAVE_DATA, 350, 512, false, null, 
			null, null, "OPNSAV-FILTERS", true, false);
	
	public NumericVar OPNSAV_DEFAULT_FILTER = Factory.getVarCompX(
		    OPENSAVE_DATA, 862, 2, false, null, 
			null, null, "OPNSAV-DEFAULT-FILTER", true, 4, 
			0, false, false, false);

	public PicX OPNSAV_DEFAULT_DIR = Factory.getVarAlphanum(
		    OPENSAVE_DATA, 864, 128, false, null, 
			null, null, "OPNSAV-DEFAULT-DIR", true, false);

	public PicX OPNSAV_BASENAME = Factory.getVarAlphanum(
		    OPENSAVE_DATA, 992, 128, false, null, 
			null, null, "OPNSAV-BASENAME", true, false);

	/** string array built with all files selected by the user */
	private String[][] allFiles;
	/** current file in the array */
	private int allIdx;
	/** Last directory */
	private String lastDir;

	/**
	 * Converts the parameters and calls {@link #call(CobolVar[])}.
	 * 
	 * @param argv call parameters
	 * @return a native type
	 */
	public Object call(Object[] argv) {
		// Every parameter must be a CobolVar, or the cast throws.
		CobolVar[] cobolArgs = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; i++) {
			cobolArgs[i] = (CobolVar) argv[i];
		}

		return call(cobolArgs);
	}

	/**
	 * Shows the requested file dialog or returns the next selected file.
	 * 
	 * @param argv array of parameters
	 * @return cobol return code
	 */
	public CobolVar call(CobolVar[] argv) {
		// The default is 1, so a supported check on the thin client, or any other op there,
		// returns 1.
		int Return = 1;
		if (argv != null && argv.length > 0) {
			int opCode = argv[0].toint();
			if (opCode == OPENSAVE_SUPPORTED) {
				// check in GUI
				if (ScreenUtility.isWD2()) {
					Return = -1;
				}
			} else {
				// nothing is done on the thin client
				if (!ScreenUtility.isWD2()) {
					if (opCode == OPENSAVE_NEXT) {
						if (argv.length > 1) {
							OPENSAVE_DATA.link(argv[1]);
							// After a cancelled or failed dialog, allFiles is null, so NEXT
							// returns -1 at once.
							if (allFiles != null && allIdx < allFiles.length) {
								OPNSAV_FILENAME.set(allFiles[allIdx][1]);
								OPNSAV_BASENAME.set(allFiles[allIdx][0]);
								allIdx++;
							} else {
								Return = -1;
							}
						} else {
							Return = -1;
						}
					} else {
						if (argv.length > 1) {
							// The selection is cleared before the dialog, so a cancel or error
							// leaves nothing stale for NEXT.
							allIdx = -1;
							allFiles = null;

							OPENSAVE_DATA.link(argv[1]);
							String defExt = OPNSAV_DEFAULT_EXT.toString().trim();
							String filters = OPNSAV_FILTERS.toString().trim();
							String title = OPNSAV_TITLE.toString().trim();

							if (defExt.length() > 0) {
								// For example, "txt" becomes ".txt", which is appended below only
								// to names without a dot.
								defExt = "." + defExt;
							}
							if (filters.length() == 0) {
								filters = null;
							}
							GuiFactory gf = ScreenUtility.getGuiFactory();
							try {
								int mode = 0;
								// The cases fall through on purpose to combine bits.
								// SAVE_BOX_CHECKED gives 32|1 = 33, BROWSE_FOLDER_MULTI gives 16|2
								// = 18 and OPEN_BOX_MULTI gives 16. Any unknown op code is handled
								// as a plain open box with mode 0.
								switch (opCode) {
								case OPENSAVE_SAVE_BOX_CHECKED:
									mode = 32;
								case OPENSAVE_SAVE_BOX:
									mode |= 1;
									if (title.length() == 0) {
										title = Factory.getSysMsg("save");
									}
									break;
								case OPENSAVE_BROWSE_FOLDER_MULTI:
									mode = 16;
								case OPENSAVE_BROWSE_FOLDER:
									mode |= 2;
									if (title.length() == 0) {
										title = Factory.getSysMsg("browse_folder");
									}
									break;
								case OPENSAVE_OPEN_BOX_MULTI:
									mode = 16;
								case OPENSAVE_OPEN_BOX:
								default:
									mode |= 0;
									if (title.length() == 0) {
										title = Factory.getSysMsg("open");
									}
									break;
								}
								RemoteFileDialog fd = gf.getRemoteFileDialog();
								fd.init(title, mode, filters, 
								    		OPNSAV_DEFAULT_FILTER.toint(), 
								    		OPNSAV_FLAGS.toint());
								
								fd.setFile(OPNSAV_FILENAME.toString().trim());
								String defDir = OPNSAV_DEFAULT_DIR.toString().trim();
								if (defDir.length() > 0) {
									fd.setDirectory(defDir);
								} else {
									// On the first call lastDir is still null.
									fd.setDirectory(lastDir);
								}
								ScrFactory.getGUIEnviroment().refreshCurrent();
								fd.show();
								
								String[] theFiles = fd.getFiles();
								String theDir = fd.getDirectory();

								if (theFiles != null && theFiles.length > 0) {
									allFiles = new String[theFiles.length][2];
									String[] res = null;
									// Index i keeps each file in dialog order even though the loop
									// runs backwards.
									for (int i = theFiles.length - 1; i >= 0; i--) {
										res = fd.createFile(theDir, theFiles[i]);
										// Only the base name is checked for a dot. For example,
										// "report" with extension "txt" gets ".txt" on both the
										// base and full names.
										if (res[0].indexOf('.') < 0) {
											allFiles[i][1] = res[1] + defExt;
											allFiles[i][0] = res[0] + defExt;
										} else {
											allFiles[i][1] = res[1];
											allFiles[i][0] = res[0];
										}
									}
									// The first file is delivered now and allIdx is left at 1, so
									// the first NEXT returns the second file.
									allIdx = 0;
									OPNSAV_FILENAME.set(allFiles[allIdx][1]);
									OPNSAV_BASENAME.set(allFiles[allIdx][0]);
									lastDir = theDir;
									allIdx++;
								} else if (theDir != null) {
									OPNSAV_FILENAME.set(fd.createDir(theDir));
									OPNSAV_BASENAME.set("");
									lastDir = theDir;
								} else {
									Return = -1;
								}
							} catch (IOException e) {
								ScreenUtility.handleIOException(e);
								Return = -1;
							}
						}
					}
				}
			}
		}
		return Factory.getNumLiteral(Return, 1, 0, false);
	}

	/**
	 * {@inheritDoc}
	 */
	public void perform(int begin, int end) {
	}

	/**
	 * {@inheritDoc}
	 */
	public void finalize() {
	}
}
