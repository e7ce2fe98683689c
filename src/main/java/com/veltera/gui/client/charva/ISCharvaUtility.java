/*
 * Renders an exception's full stack trace into a string and prints it on System.err after a
 * "velteRa (prefix):" tag. A null exception yields null and prints nothing.
 */
package com.veltera.gui.client.charva;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ISCharvaUtility {
	   
    public static void printExceptionToStderr(String prefix,Exception e) {
		String msg = null;
		if (e != null && (msg = convertExceptionToString(e)) != null) {
		    System.err.println("velteRa ("+prefix+"):" + msg);
		}
    }

	public static String convertExceptionToString(Exception e) {
		String result = null;
		if (e != null) {
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			e.printStackTrace(pw);
			result = sw.toString();
		}
		return result;
	}
}
