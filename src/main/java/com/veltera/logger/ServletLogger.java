/*
 * Each instance is bound to one file and reopens it in append mode for every line. No handle is
 * held between lines, and lines already in the file from earlier instances for the same session
 * are kept. Instances come only from getInstance, whose null result means nothing is logged.
 */
package com.veltera.logger;

import com.veltera.rts.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.XMLConstants;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * Log of the requests and responses of the SOAP and REST servlets: one file a session (and
 * program) in the folder that the folder setting names, the system temporary folder by default.
 */
public class ServletLogger {

	private static final String EOL = System.getProperty("line.separator", "\n");
	private final File file;

	private ServletLogger(File file) {
		this.file = file;
	}

	/**
	 * Gives the log of the session, or null when the logProp setting does not turn logging on.
	 */
	public static ServletLogger getInstance(String logProp, String folderProp, String program,
			String sessionId) {
		if (!Config.getProperty(logProp, false)) {
			return null;
		}
		String folder = Config.getProperty(folderProp, System.getProperty("java.io.tmpdir"));
		// E.g. program PAY and session abc give PAY_abc.log; a null program gives abc.log.
		String name = (program == null ? "" : program + "_") + sessionId + ".log";
		return new ServletLogger(new File(folder, name));
	}

	public synchronized void reportLog(String line) {
		try (FileWriter w = new FileWriter(file, true)) {
			w.write(line + EOL);
		} catch (IOException e) {
			// A write failure is reported on standard error and the line is lost; the caller never
			// sees an exception.
			System.err.println("Cannot write " + file + ": " + e);
		}
	}

	public static String reportTimestamp() {
		// A new formatter is made for every call, since a SimpleDateFormat must not be shared
		// between threads.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}

	/**
	 * Indents an XML text; a text that is not well-formed XML comes back unchanged.
	 */
	public static String prettyPrint(String xml) {
		try {
			TransformerFactory tf = TransformerFactory.newInstance();
			// The empty strings forbid loading external DTDs and stylesheets during the transform.
			tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			tf.setAttribute(XMLConstants.ACCESS_EXTERNAL_STYLESHEET, "");
			Transformer t = tf.newTransformer();
			t.setOutputProperty(OutputKeys.INDENT, "yes");
			t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			StringWriter out = new StringWriter();
			// Trimmed first, since whitespace before an XML declaration makes the text fail to
			// parse.
			t.transform(new StreamSource(new StringReader(xml.trim())), new StreamResult(out));
			return out.toString();
		} catch (Exception e) {
			return xml;
		}
	}
}
