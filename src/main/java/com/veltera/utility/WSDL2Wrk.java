/*
 * A command-line tool that runs Wsdl2Cobol on its last argument. Each non-empty copy file is
 * written to a named or numbered output file, or to standard output when -o is absent.
 */
package com.veltera.utility;

import com.veltera.rts.Wsdl2Cobol;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;

public class WSDL2Wrk {
	public static final String usage = " [-v1.1] [-o outputfile] [-amn] filename|url";

    public static void main(String[] argv) throws Exception {
		 String filename = null;
		 String outputfile = null;
		 // -v1.1 changes this from 1 to 0, and -legacy sets the third constructor argument.
		 int version = 1;
		 boolean legacy = false;
		 boolean addMethodName = false;
		 if (argv.length == 0) {
			 System.err.println("usage: java " + WSDL2Wrk.class.getName() + usage);
			 System.exit(2);
		 } else {
			 try {
				 // The scan stops before the last argument, which is always taken as the WSDL
				 // source. Unknown options are ignored.
				 for (int i = 0; i < argv.length - 1; i++) {
					 if (argv[i].equals("-v1.1")) {
						 version = 0;
					 } else if (argv[i].equals("-legacy")) {
						 legacy = true;
					 }  else if (argv[i].equals("-amn")) {
						 addMethodName = true;
					 } else if (argv[i].equals("-o")) {
						 outputfile = argv[++i];
					 }
				 }
				 filename = argv[argv.length - 1];
			 } catch (Exception ex) {
				 System.err.println("usage: java " + WSDL2Wrk.class.getName() + usage);
				 System.exit(2);
			 }
		 }
		 
		Wsdl2Cobol wsdl2cobol = new Wsdl2Cobol(filename, version, legacy);
		Map<String, StringBuilder> copyFilesMap = wsdl2cobol.generateCopyfiles();
		
		int i = 0;
		String outN = "";
		String baseOutputfile = outputfile;
		String ext = "";
		// without -o the copy files go to standard output
		int idx = baseOutputfile != null ? baseOutputfile.lastIndexOf('.') : -1;
		// Splits "out.cpy" into the base "out" and the extension ".cpy" for building numbered
		// names.
		if (idx >= 0) {
			ext = baseOutputfile.substring(idx);
			baseOutputfile = baseOutputfile.substring(0, idx);
		}
		
		Iterator<String> it = copyFilesMap.keySet().iterator();
		while (it.hasNext()) {
			String name = it.next();
			StringBuilder sb = copyFilesMap.get(name);
			
			// An empty copy file is skipped, but i still counts it, so numbers follow map
			// position. With "-o out.cpy" and three entries the files are out.cpy, out1.cpy and
			// out2.cpy. With -amn they are out-<name>.cpy instead.
			if (sb.length() >= 1) {
				if (outputfile != null) {
					if (addMethodName) {
						outN = baseOutputfile + "-" + name + ext;
					} else if (i > 0) {
						outN = baseOutputfile + i + ext;
					} else {
						outN = outputfile;
					}

					PrintStream out = new PrintStream(new FileOutputStream(outN));
					System.out.println("Generated '" + outN + "'");
					out.println(sb);
					out.close();
				} else {
					// Without -o, all copy files are printed one after another with no separator.
					System.out.print(sb);
				}
			}
			i++;
		}
    }

}
