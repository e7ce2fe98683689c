/*
 * A command-line front end that picks the JSON, WSDL or XML converter from the first argument,
 * parses the options, and writes each generated text to a file. The WSDL converter can return
 * several texts, one per map key, and each becomes a file with "-key" added to its base name.
 */
package com.veltera.utility;

import com.veltera.rts.Wsdl2Cobol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class Stream2Wrk {
	public static final String JSON = "json";
	public static final String WSDL = "wsdl";
	public static final String XML = "xml";

	public static final String usage =
			   "JSON: java " + Stream2Wrk.class.getName() + " json uri [-o outputfile] [-p prefix] [-r rootname] [-d]\n" +
	           "WSDL: java " + Stream2Wrk.class.getName() + " wsdl uri [-o outputfile] [-v1.1]\n" +
		       "XML : java " + Stream2Wrk.class.getName() + " xml  uri [-o outputfile] [-p prefix] [-d]";
	
	public static void main(String[] argv) throws Exception {
		 
		// usage prints the help text and exits with status 1, so every call to it ends the
		// program.
		if (argv.length < 2) usage();
		
		String format = argv[0];
		String uri = argv[1];
		String outputFile = null;
		// -v1.1 changes this from 1 to 0 before it is passed to Wsdl2Cobol.
		int wsdlV11 = 1;
		String prefix = null;
		boolean disambiguate = false;
		String rootName = null;
		
		try {
			// The scan starts at 0, so the format and uri are checked too. An option without its
			// value throws an index error, which leads to usage, as does an option that doesn't
			// fit the format. Unknown arguments are ignored.
			for (int i = 0; i < argv.length; i++) {
				if ("-o".equals(argv[i])) {
					outputFile = argv[++i];
				} else if ("-v1.1".equals(argv[i])) {
					if (WSDL.equals(format)) wsdlV11 = 0;
					else usage();
				} else if ("-p".equals(argv[i])) {
					if (!XML.equals(format) && !JSON.equals(format)) usage();
					else prefix = argv[++i];
				} else if ("-d".equals(argv[i])) {
					if (!XML.equals(format) && !JSON.equals(format)) usage();
					else disambiguate = true;
				} else if ("-r".equals(argv[i])) {
					if (!JSON.equals(format)) usage();
					else rootName = argv[++i];
				}
			}
		} catch (Exception ex) {
			usage();
		}	
		
		String[] resultContents = null;
		String[] resultSuffix = null;
		if (JSON.equals(format)) {
			Json2Wrk json2wrk = new Json2Wrk(uri, prefix, disambiguate, rootName);
			resultContents = new String[] { json2wrk.generateCopyFile() };
			resultSuffix = new String[] { "" };
		} else if (WSDL.equals(format)) {
			Wsdl2Cobol wsdl2wrk = new Wsdl2Cobol(uri, wsdlV11, false);
			Map<String, StringBuilder> map = wsdl2wrk.generateCopyfiles();
			resultContents = new String[map.size()];
			resultSuffix = new String[map.size()];
			int i = 0;
			for (String str : map.keySet()) {
				resultContents[i] = map.get(str).toString();
				resultSuffix[i] = "-" + str;
				i++;
			}
		} else if (XML.equals(format)) {
			Xml2Wrk xml2wrk = new Xml2Wrk(uri, prefix, disambiguate);
			resultContents = new String[] { xml2wrk.generateCopyFile() };
			resultSuffix = new String[] { "" };
		} else {
			usage();
		}
		
		String outBaseName;
		// The base name is the -o value, or else the last path part of a URL, or else the uri
		// string itself for a local path.
		if (outputFile != null) {
			outBaseName = outputFile;
		} else {
			try {
				URL url = new URL(uri);
				outBaseName = new File(url.getPath()).getName();
			} catch (MalformedURLException ex) {
				outBaseName = uri;
			}
		} 
		String outExt = ".wrk";
		int idx = outBaseName.lastIndexOf('.');
		// An extension given with -o is kept, while the input's own extension is replaced by .wrk.
		// For example, "data/orders.json" becomes "data/orders.wrk", and "-o out.cpy" with WSDL
		// key "svc" becomes "out-svc.cpy".
		if (idx >= 0) {
			if (outputFile != null) {
				outExt = outBaseName.substring(idx);
			}
			outBaseName = outBaseName.substring(0, idx);
		}
		for (int i = 0; i < resultContents.length; i++) {
			String out = outBaseName + resultSuffix[i] + outExt;
			// An existing file with this name is overwritten.
			PrintWriter pw = new PrintWriter(new FileOutputStream(out));
			pw.println(resultContents[i]);
			pw.close();
			System.out.println("Generated '" + out + "'.");
		}
	}
	private static void usage() {
		System.err.println(usage);
		System.exit(1);
	}
}
