/*
 * Describes an external preprocessor read from XML, with its executable, output, listing and error
 * file extensions, and an optional environment and option list, and runs it on one input file.
 * compile builds the command line from the options whose condition matches the file's flags. It
 * derives the output, listing and error paths under the given directories, checks that they stay
 * inside them, and substitutes the placeholders. It then launches the process in the input file's
 * directory, collects its output and exit code into the FileData, and registers a session callback
 * that kills the process if the client connection breaks.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.remote.FileData;
import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.remote.IRemotePreProcessor;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PreProcessor implements IRemotePreProcessor {

    private String name = "";
    private File executable;
    private Environment environment;
    private OptionList optionList;
    private String outExt = "cbl";
    private String listExt = "list";
    private String errExt = "err";
    
    PreProcessor(Element element) throws XmlParseException {
        
        name = element.getAttribute("name");
        
        String value = element.getAttribute("executable");
        // The executable attribute is required and must name an existing file that is not a
        // directory, or parsing fails.
        if(value==null
                || value.length()<=0) {
            throw new XmlParseException("Invalid executable name: '"+value+"'");
        } else {
            executable = new File(value);
            if (!executable.exists()
                    || executable.isDirectory()) {
                throw new XmlParseException("Invalid executable name: '"+value+"'");
            }
        }
        
        // The three extension attributes are optional; an empty value keeps the defaults cbl, err
        // and list.
        value = element.getAttribute("outputFileExt");
        if(value!=null
                && value.length()>0) {
            outExt = value;
        } 
        
        value = element.getAttribute("errorFileExt");
        if(value!=null
                && value.length()>0) {
            errExt = value;
        } 
        
        value = element.getAttribute("listFileExt");
        if(value!=null
                && value.length()>0) {
            listExt = value;
        } 

		NodeList nl = element.getChildNodes();
		for (int i = 0; i < nl.getLength(); i++) {
		    Node n = nl.item(i);
			// If several environment or optionList elements appear, the last one read replaces the
			// earlier ones.
			if (n.getNodeType() == Node.ELEMENT_NODE
					&& n.getNodeName().equals("environment")) {
				environment = new Environment((Element)n);
			} else if (n.getNodeType() == Node.ELEMENT_NODE
					&& n.getNodeName().equals("optionList")) {
				optionList = new OptionList((Element)n);
			}
		}
	}
	
	public String getOutputFileExtension() {
	    return outExt;
	}

	public String getListingFileExtension() {
	    return listExt;
	}

	public String getErrorFileExtension() {
	    return errExt;
	}
	
	public String getName() {
		return name;
	}
	
	public File getExecutable() {
		return executable;
	}
	
	public Environment getEnvironment() {
		return environment;
	}
	
	public OptionList getOptionList() {
		return optionList;
	}
	
	public void compile(final FileData fileData
	        , final File parentDir
	        , final File lstDir
	        , final File errDir
	        , File trsDir
	        , int sessionId) throws IOException {
	    
	    String inputFile = fileData.getInputFile();
	    
	    final StringWriter stdOutStr = new StringWriter();
	    final StringWriter stdErrStr = new StringWriter();
	    final PrintWriter stdOut = new PrintWriter(stdOutStr);
	    final PrintWriter stdErr = new PrintWriter(stdErrStr);
	    int exitCode = -1;
        
	    final File inFile = new File(inputFile);

        ArrayList runArgs = new ArrayList();
        runArgs.add(executable.getPath());

        Option[] opts = optionList!=null?optionList.getOptions():new Option[0];
        for(int o=0; o<opts.length; o++) {
            // An option with no condition is always used; "listing" and "error" options are used
            // only when the file asks for that output.
            if(opts[o].getIf()==null
                    || (opts[o].getIf().equals("listing") && fileData.getListing())
                    || (opts[o].getIf().equals("error") && fileData.getError())) {
                // The value is split on whitespace, so an option "-a ${listfile}" adds two
                // arguments, and placeholders are then replaced in each argument separately.
                StringTokenizer st = new StringTokenizer(String.valueOf(opts[o].getValue()));
                while(st.hasMoreTokens()) {
                    runArgs.add(st.nextToken());
                }
            }
        }
        
        // The extension is cut after the last dot, so an input "src/prog.cob" gives "src/prog" and
        // an output trsDir/src/prog.cbl.
        String baseFilename = inFile.getPath();
        int idx = baseFilename.lastIndexOf('.');
        if(idx>=0) {
            baseFilename = baseFilename.substring(0, idx);
        }
        final String outputFile = trsDir.getAbsolutePath() + '/' + baseFilename + '.' + outExt;
        final String listingFile = lstDir.getAbsolutePath() + '/' + baseFilename + '.' + listExt;
        final String errorFile = errDir.getAbsolutePath() + '/' + baseFilename + '.' + errExt;
        // These checks run before any directory is created, so a name that resolves outside its
        // base through ".." fails without calling mkdirs.
        checkInside(trsDir, outputFile);
        checkInside(lstDir, listingFile);
        checkInside(errDir, errorFile);
        
        // The relative input path can contain subdirectories, so each result file's parent
        // directories are created before the tool runs.
        File file = new File(outputFile);
        if(file.getParentFile()!=null) {
            file.getParentFile().mkdirs();
        }
        file = new File(errorFile);
        if(file.getParentFile()!=null) {
            file.getParentFile().mkdirs();
        }
        file = new File(listingFile);
        if(file.getParentFile()!=null) {
            file.getParentFile().mkdirs();
        }

        String[] cmdArray = new String[runArgs.size()];
        for(int a=0; a<cmdArray.length; a++) {
            StringBuffer arg = new StringBuffer((String)runArgs.get(a));
            // Only the bare file name is substituted because the process runs in the input file's
            // own directory.
            replace(arg, "${inputfile}", new File(inputFile).getName());
            replace(arg, "${listfile}", listingFile);
            replace(arg, "${errorfile}", errorFile);
            replace(arg, "${outputfile}", outputFile);
            cmdArray[a] = arg.toString();
        }
        
        // Stays null without an environment element, and then the process inherits the server's
        // environment.
        String[] envp = null;
        if(environment!=null) {
            envp = environment.toStringArray();
        }

        // The working directory is parentDir joined with the input file's relative parent, for
        // example parentDir/src for "src/prog.cob".
        String wrkDir = parentDir.getAbsolutePath();
        if(inFile.getParent()!=null) {
            wrkDir += '/' + inFile.getParent();
        }
        checkInside(parentDir, wrkDir);

        final Process process = Runtime.getRuntime().exec(cmdArray
                , envp
                , new File(wrkDir));
        
        // drain the process output and error streams
        final Thread outTh = new Thread() {
            public void run() {
                BufferedReader r = new BufferedReader(new InputStreamReader(process.getInputStream()));
                try {
                    String line = r.readLine();
                    while(line!=null) {
                        stdOut.println(line);
                        line = r.readLine();
                    }
                } catch(IOException ex) {
                } finally {
                    try {
                        r.close();
                    } catch(IOException ex1) {}
                }
            }
        };
        outTh.start();
        
        // Stderr gets its own reader thread, so neither pipe can fill up and stall the process
        // while the other one is being read.
        Thread th = new Thread() {
            public void run() {
                BufferedReader r = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                try {
                    String line = r.readLine();
                    while(line!=null) {
                        stdErr.println(line);
                        line = r.readLine();
                    }
                } catch(IOException ex) {
                } finally {
                    try {
                        r.close();
                    } catch(IOException ex1) {}
                }
            }
        };
        th.start(); 
        
        // Registered under the session so that a broken client connection destroys the running
        // preprocessor instead of leaving it running.
        IServerCallbackHandler scbh = new IServerCallbackHandler() {
            public void brokenConnection() {
                process.destroy();
            }
        };
        RemoteCompiler.addServerCallbackHandler(sessionId, scbh);
        
        // The readers are joined after waitFor so that all output has been captured before it is
        // stored; if the wait is interrupted, exitCode stays -1 and the output may be partial.
        try {
            exitCode = process.waitFor();
            outTh.join();
            th.join();
        } catch (InterruptedException ex1) {
        }
        
        // Unregistered after the wait, so a later broken connection on this session no longer
        // reaches this process.
        RemoteCompiler.removeServerCallbackHandler(sessionId, scbh);
        
        fileData.setStdErr(stdErrStr.toString());
        fileData.setStdOut(stdOutStr.toString());
        fileData.setExitCode(exitCode);
        
        // Output, error and exit code are always recorded, but the result file paths are set only
        // when the tool exits with 0.
        if(exitCode==0) {
            fileData.setOutputFile(outputFile);
            fileData.setErrorFile(errorFile);
            fileData.setListingFile(listingFile);
        }
	}

    /**
     * Both paths are made canonical first, so base /srv/lst with path /srv/lst/../x resolves to
     * /srv/x and is rejected.
     */
    private static void checkInside(File base, String path) throws IOException {
        String basePath = base.getCanonicalPath();
        String filePath = new File(path).getCanonicalPath();
        // The separator is added so that a sibling such as /srv/lst2 does not pass as being inside
        // /srv/lst.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if(!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("Invalid file name: '" + path + "'");
        }
    }

    /**
     * Each pass finds the next oldStr at or after i, replaces it in place, and moves i ahead by
     * the length of newStr; for example "${inputfile}.lst" with "prog.cob" becomes "prog.cob.lst".
     */
    private void replace(StringBuffer buff, String oldStr, String newStr) {
        for(int i=0; i<buff.length(); i+=newStr.length()) {
            int idx = buff.indexOf(oldStr, i);
            if(idx<0) {
                break;
            }
            buff.replace(idx, idx+oldStr.length(), newStr);
        }
    }

}
