/*
 * Runs the key buffer operation chosen by the numeric code in the first argument through the GUI
 * factory's keybuf call, and returns the integer reply as a numeric value, or 1 when an argument
 * is missing, the code is unknown or a call fails. Codes 1, 2 and 9 send keys to the current
 * window, taken from a string or from the whole text of a file. Codes 4, 7 and 8 start recording
 * and set the fields that say where recorded keys go. Code 5 then fetches the recording, stores it
 * there and clears those fields.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.VelteraCall;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;

import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * purpose Key buffer handling. Keys can be sent to the current window,
 *         either as a string or read from a file. Recorded keys are
 *         either placed in a data item or written in a file when the
 *         key buffer is reset.
 */
public class W$KEYBUF implements VelteraCall {

	/**
	 * Data item that receives the recorded keys, set by code 4. Codes 7 and 8 set it to null, and
	 * code 5 clears it afterwards.
	 */
	private CobolVar buffer;
	private String fileName;
	private boolean append;
	/**
	 * 0 means the recording fills the whole data item. A positive value limits the store to the
	 * item's first maxBufferSize positions.
	 */
	private int maxBufferSize;

	public Object call(Object[] argv) {
		int result = 1;
		if (argv.length > 0) {
			int opCode = ((CobolVar) argv[0]).toint();
			switch (opCode) {
			case 1:
			case 2:
				if (argv.length > 1) {
					String keys = argv[1].toString();
					result = sendKeys(keys);
				}
				break;
			case 3:
			case 6:
				try {
					String ret = ScreenUtility.getGuiFactory().keybuf(opCode,
							new String[0]);
					result = Integer.parseInt(ret);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
					result = 1;
				}
				break;
			case 4:
				if (argv.length > 1) {
					buffer = (CobolVar) argv[1];
					fileName = null;
					append = false;
					String[] args;
					if (argv.length > 2) {
						maxBufferSize = ((CobolVar) argv[2]).toint();
						args = new String[] { String.valueOf(maxBufferSize) };
					} else
						args = new String[0];
					try {
						String ret = ScreenUtility.getGuiFactory().keybuf(
								opCode, args);
						result = Integer.parseInt(ret);
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
						result = 1;
					}
				}
				break;
			case 5:
				// Works only after code 4, 7 or 8 has set a target. Otherwise the result stays 1
				// and the fields are left as they are.
				if (buffer != null || fileName != null) {
					String ret;
					try {
						ret = ScreenUtility.getGuiFactory().keybuf(opCode,
								new String[0]);
					} catch (IOException e) {
						ret = null;
						ScreenUtility.handleIOException(e);
					}
					result = 1;
					if (ret != null) {
						if (buffer != null) {
							if (maxBufferSize > 0) {
								// With maxBufferSize 10, the reply goes into positions 1 to 10 and
								// the result is 10, whatever the reply's length.
								buffer.sub(1, maxBufferSize).set(ret);
								result = maxBufferSize;
							} else {
								buffer.set(ret);
								result = ret.length();
							}
						} else {
							PrintWriter out = null;
							try {
								out = new PrintWriter(new FileOutputStream(
										fileName, append));
								out.write(ret);
								result = ret.length();
							} catch (IOException e) {
								result = 1;
							} finally {
								if (out != null) {
									out.close();
								}
							}
						}
					}
					// The target is cleared even when the fetch failed, so another code 5 without
					// a new start does nothing.
					buffer = null;
					fileName = null;
					maxBufferSize = 0;
					append = false;
				}
				break;
			case 7:
			case 8:
				if (argv.length > 1) {
					fileName = argv[1].toString();
					append = (opCode == 8);
					buffer = null;
					maxBufferSize = 0;
					try {
						// Recording to a file still starts the GUI with code 4 and no size limit,
						// because the file is written here, locally, when code 5 runs.
						String ret = ScreenUtility.getGuiFactory().keybuf(4,
								new String[0]);
						result = Integer.parseInt(ret);
					} catch (IOException e) {
						ScreenUtility.handleIOException(e);
						result = 1;
					}
				}
				break;
			case 9:
				if (argv.length > 1) {
					String name = argv[1].toString();
					FileReader in = null;
					try {
						in = new FileReader(name);
						char[] c = new char[1024];
						StringBuilder sb = new StringBuilder();
						int len = in.read(c);
						// read returns -1 at end of file, so the file's text is gathered in chunks
						// of up to 1024 characters.
						while (len >= 0) {
							sb.append(c, 0, len);
							len = in.read(c);
						}
						result = sendKeys(sb.toString());
					} catch (IOException e) {
						result = 1;
					} finally {
						if (in != null) {
							try {
								in.close();
							} catch (IOException e) {
							}
						}
					}
				}
				break;
			default:
			}
		}
		return NumericVar.literal(result, false);
	}

	private int sendKeys(String keys) {
		DisplayWindow currWindow = ScrFactory.getGUIEnviroment()
				.getCurrentWindow();
		if (currWindow != null) {
			try {
				// The current window's object id goes before the keys. Code 1 is sent to the GUI
				// for codes 1, 2 and 9 alike.
				String ret = ScreenUtility.getGuiFactory().keybuf(
						1,
						new String[] { String.valueOf(currWindow
								.getTheObjectId()), keys });
				return Integer.parseInt(ret);
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
			}
			return 1;
		}
		// Without a current window nothing is sent.
		return 1;
	}

	public void perform(int begin, int end) {
	}

	public void finalize() {
	}

}
