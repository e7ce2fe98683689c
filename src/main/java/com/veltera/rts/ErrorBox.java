/*
 * Routes runtime error reports. show and showDirect turn an exception into a message and its stack
 * trace, send them to the output the settings choose, and then stop the run with exit code 255.
 * showError uses the same routing for a title and text but lets the run go on. dumpfile writes a
 * report to the first file name that is not yet taken.
 */
package com.veltera.rts;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Shows a runtime error of the byte[] runtime where the exception and display message settings
 * say: 0 an error box, 1 standard output, 3 a dump file, any other value standard error.
 */
public class ErrorBox
{
	private static final String DUMP_EXT = ".ads.log";

	// called to visualize a runtime error from a COBOL program; the run then stops
	public static void show(Throwable ex)
	{
		// show passes straight on to showDirect.
		showDirect(ex);
	}

	// called to visualize a runtime error directly; the run then stops
	public static void showDirect(Throwable ex)
	{
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		// An exception without message text is named by its class, for example
		// "java.lang.NullPointerException caught!".
		String msg = ex.getLocalizedMessage();
		if (msg == null || msg.length() == 0) {
			msg = ex.getClass().getName() + " caught!";
		}
		display(msg, sw.getBuffer().toString());
		// The run stops only after the report has been shown.
		Factory.stopRun(255, true);
	}

	// shows an error message; the run goes on
	public static void showError(String title, String msg)
	{
		display(title, msg);
	}

	private static void display(String msg, String text)
	{
		// The .exception.message setting decides first; only when it yields -1 does
		// .display_message decide, with 0 (the error box) as its default.
		int value = Config.getProperty(".exception.message", ".exception_message", -1);
		if (value == -1) {
			value = Config.getProperty(".display_message", ".exception_message", 0);
		}
		switch (value)
		{
		case 0:
		{
			GuiFactory gf = ScreenUtility.getGuiFactory();
			DisplayWindow dw = ScrFactory.getGUIEnviroment().getGlobActiveWindow();
			// -1 stands for no owner window when no live active window exists.
			int handle = -1;
			if (dw != null && !dw.isDestroyed()) {
				handle = dw.getTheObjectId();
			}
			try {
				// An IOException here is ignored, so the report may go unseen, but showDirect
				// still stops the run.
				gf.showError(msg, text, handle);
			}
			catch (IOException ex) { /* OK */ }
		}
			break;
		case 1:
			System.out.println(text);
			break;
		case 3:
			// Only the text is written, and the class name part of the file name is empty.
			dumpfile("", text);
			break;
		// Any value other than 0, 1 and 3, for example 2, goes to standard error.
		default:
			System.err.println(text);
			break;
		}
	}

	/**
	 * Writes text to a new file named from the ".exception.prefix" setting, className and a
	 * four-digit counter (Foo0000.ads.log, Foo0001.ads.log ...); earlier dumps are kept.
	 */
	public static void dumpfile(String className, String text)
	{
		String name = Config.getProperty(".exception.prefix", "") + className;
		try
		{
			// Tries counters from 0 up and writes to the first file that createNewFile can create,
			// so an existing dump is never overwritten. The loop stops when k passes
			// Integer.MAX_VALUE and turns negative.
			for (int k = 0; k >= 0; k++)
			{
				String num = Integer.toString(k);
				// Pads the counter to four digits: k=7 gives "000"+"7" = "0007", while k=12345
				// takes no padding and gives "12345".
				File f = new File(name + "0000".substring(Math.min(num.length(), 4)) + num + DUMP_EXT);
				if (f.createNewFile())
				{
					PrintWriter pf = new PrintWriter(new FileOutputStream(f));
					pf.print(text);
					pf.close();
					break;
				}
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}
}
