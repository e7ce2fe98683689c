/*
 * Reports runtime errors. show wraps the Throwable in LayoutExceptionCobol and first lets
 * Factory.errorShow handle it; only when that returns false does showDirect render the stack
 * trace. showDirect sends the trace to a GUI error dialog, standard output, a dump file or
 * standard error, chosen by configuration, then ends the run with code 255. dumpfile writes the
 * trace to the first unused numbered file name.
 */
package com.veltera.rts_n;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.DisplayWindow;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorBox
{
	/**
	 * Appended after the counter in dump file names, for example prefix + class name + "0003" +
	 * this suffix.
	 */
	public static final String DUMP_EXT = ".ads.log"; 

	// called to visualize a runtime error  from a COBOL program
	public static void show(Throwable ex)
	{
		LayoutExceptionCobol e = new LayoutExceptionCobol (ex);
		if(!Factory.errorShow (e) ){
			showDirect(e, true);
		}
	}

	// called to visualize a runtime error directly
	public static void showDirect(Throwable ex)
	{
		showDirect (new LayoutExceptionCobol (ex), true);
	}
	
	public static void showDirect(LayoutExceptionCobol e, boolean exit)
	{
		StringWriter sw = new StringWriter();
		// The stack trace is captured once as text and reused by every output branch below.
		e.printStackTrace(new PrintWriter(sw));

		String msg = e.getLocalizedMessage ();
		if (msg == null || msg.length() == 0) {
			msg = e.getClass ().getName () + " caught!";
		}
		
		// The first property, looked up under two names, wins when set. Otherwise .display_message
		// decides, defaulting to 0. Example: neither set gives value 0, so the GUI dialog is
		// shown.
		final int propValue = Config.getProperty (".exception.message",
											   ".exception_message",
											   -1);
		int value = propValue;
		if (value == -1) {
			value = Config.getProperty (".display_message", 0);
		}
		switch (value)
		{
		case 0:
		{
			GuiFactory gf = ScreenUtility.getGuiFactory ();
			DisplayWindow dw = ScrFactory.getGUIEnviroment().getGlobActiveWindow ();
			// Stays -1 when there is no active window or it has been destroyed.
			int handle = -1;
			if (dw != null && !dw.isDestroyed ())
			{ // Retrieve the window handle of the class id
			  handle = dw.getTheObjectId ();
			}
			try	{
				// An IOException from the dialog is ignored, so the run still stops below.
				gf.showError (msg, sw.getBuffer ().toString (), handle);
			} 
			catch (IOException ex) { /* OK */ }
		}
			break;
		case 1:
			System.out.println (sw.getBuffer ().toString ());
			break;
		case 3: // Dump file
			dumpfile(e.getName(), sw.getBuffer ().toString ());
			break;
		// Any value not listed, such as 2, writes the trace to standard error.
		default:
			System.err.println (sw.getBuffer ().toString ());
			break;
		}
		// exit is passed through, so the one-argument callers always use true.
		Factory.stopRun (255, exit);
	}

	public static void dumpfile(String className, String cobolStack)
	{
		String name = Config.getProperty (".exception.prefix", "");
		name += className;
		try
		{
			String fname;
			int k = 0;
			for(;;)
			{
				// Pads the counter to four digits: k = 7 gives name0007.ads.log and k = 42 gives
				// name0042.ads.log. From 1000 on, the number is written without padding.
				if(k < 10)
					fname = name + "000" + k + DUMP_EXT;
				else if(k < 100)
					fname = name + "00" + k + DUMP_EXT;
				else if(k < 1000)
					fname = name + "0" + k + DUMP_EXT;
				else
					fname = name + k + DUMP_EXT;
				File f;
				// createNewFile returns false when the file already exists, so the loop moves to
				// the next number and never overwrites an earlier dump.
				if((f = new File(fname)).createNewFile())
				{
					PrintWriter pf =
						new PrintWriter(new FileOutputStream(f));
					pf.print(cobolStack);
					pf.close();
					break;
				}
				k++;
				// The loop ends only on a successful write, an IOException, or k turning negative
				// when it overflows past Integer.MAX_VALUE.
				if(k < 0) 
					break;
			}
		} catch(IOException ex) { 
			// The failure is only printed; showDirect still goes on to stop the run.
			ex.printStackTrace();
		}
	}
}
