/*
 * Serves remote compile requests: settings come from an XML element, and each request's copybooks
 * and sources are written into a folder for its session. The sources pass through a chain of
 * configured pre-processors and then, if requested, through the compiler behind PccRunnable.
 * Translated sources, listings, error files, generated Java and class files are packed back into
 * the OutputData. A static singleton set through setInstance is what the RPC handler fetches, and
 * a static table maps session IDs to callback handlers so a dropped connection can be forwarded.
 * Only the compiler step runs under a class-wide lock, because it redirects the process-wide
 * System.out and System.err.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.remote.FileData;
import com.veltera.compiler.remote.InputData;
import com.veltera.compiler.remote.OutputData;
import com.veltera.compiler.remote.PPFileOutput;
import com.veltera.compiler.remote.PccRunnable;
import com.veltera.compiler.remote.RemoteErrors;
import com.veltera.compiler.remote.RemoteFile;
import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.remote.IRemoteCompiler;
import com.veltera.rpc.dualrpc.server.IServerCallbackHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RemoteCompiler implements IRemoteCompiler {

	/**
	 * PreProcessor objects built from preProcessor child elements in document order; when a
	 * request names no pre-processors, this order is the chain each file goes through.
	 */
	private ArrayList preProcessors = new ArrayList();
	/**
	 * Kept when the portNumber attribute is missing or not an integer; the port is also part of
	 * the work folder name.
	 */
	private int portNumber = 11999;
	private String hostName;
	private String outputFolder;
	private String deploymentFolder;
	/**
	 * After construction this is a port-named subfolder of outputFolder or of java.io.tmpdir, and
	 * every session gets its own folder beneath it.
	 */
	private File outputFolderFile;
	private boolean cleanOutputFolderWhenExit = true;
	private PccRunnable ipcc;
	private static RemoteCompiler instance;
	/**
	 * Keyed by Integer session ID and shared by all instances, since the registration methods are
	 * static.
	 */
	private static Hashtable serverCallbackHandlers = new Hashtable();



	public RemoteCompiler(Element el) throws XmlParseException {
		this(el, null);
	}

	public RemoteCompiler(Element el, PccRunnable ipcc) throws XmlParseException {
		this(el, ipcc, true);
	}

	/**
	 * velteRa only chooses the prefix of the work folder name.
	 */
	public RemoteCompiler(Element el, PccRunnable ipcc, boolean velteRa) throws XmlParseException {
		this.ipcc = ipcc;


		// Reads the hostName
		String host = el.getAttribute("hostName");
		if(host != null && host.length() > 0)
			this.hostName = host;

		// Reads the port number
		try {
			// An empty or non-numeric attribute throws NumberFormatException, which is swallowed
			// so the default port stays.
			this.portNumber = Integer.parseInt(el.getAttribute("portNumber"));
		} catch(Exception ex) {
		}
		try {
			String clean = el.getAttribute("cleanOutputFolderWhenExit");
			if(clean != null && clean.length() > 0)
				this.cleanOutputFolderWhenExit = Boolean.valueOf(clean).booleanValue();
		} catch(Exception ex) {
		}

		// Get the output directory
		// If not specified, creates the directory in ${java.io.tmpdir}.
		this.outputFolder = el.getAttribute("outputFolder");
		if(this.outputFolder != null && this.outputFolder.length() > 0) {
			this.outputFolderFile = new File(this.outputFolder);
			if(!outputFolderFile.exists())
				throw new XmlParseException("Invalid output folder: '" + this.outputFolder + "'");
			if(!outputFolderFile.isDirectory()) 
				throw new XmlParseException("Invalid output folder: '" + this.outputFolder + "'");
		} else {
			outputFolderFile = new File(System.getProperty("java.io.tmpdir"));

		}

		if (velteRa) {
			// For example, a temp dir of /tmp and port 11999 give
			// /tmp/veltera-remote-compiler-11999, so servers on different ports work in different
			// trees.
			outputFolderFile = new File(outputFolderFile.getAbsolutePath() + "/veltera-remote-compiler-" + portNumber);
		} else {
			outputFolderFile = new File(outputFolderFile.getAbsolutePath() + "/vcobol-remote-compiler-" + portNumber);
		}
		// mkdir suffices because the parent was checked or is the temp dir; its result is not
		// checked.
		if(!outputFolderFile.exists())
			outputFolderFile.mkdir();

		// Get the deployment folder
		String deployment = el.getAttribute("deploymentFolder");
		if(deployment != null && deployment.length() > 0) {
			this.deploymentFolder = deployment;
			File dir = new File(this.deploymentFolder);
			if(!dir.exists())
				throw new XmlParseException("Invalid deployment folder: '" + this.deploymentFolder + "'");
			if(!dir.isDirectory()) 
				throw new XmlParseException("Invalid deployment folder: '" + this.deploymentFolder + "'");
		}
		// Only direct element children named preProcessor are read; text, comments and other
		// elements are skipped.
		Node node;
		NodeList nl = el.getChildNodes();
		for(int i=0; i < nl.getLength(); i++) {
			node = nl.item(i);
			if(node.getNodeType() == Node.ELEMENT_NODE) {
				if(node.getNodeName().equals("preProcessor")) {
					preProcessors.add(new PreProcessor((Element)node));
				}
			}
		}
	}

	public static void addServerCallbackHandler(int sessionID, IServerCallbackHandler scbh) {
		Integer ii = new Integer(sessionID);
		// The first handler registered for a session wins; later ones are ignored until it is
		// removed.
		if(!serverCallbackHandlers.containsKey(ii)) {
			serverCallbackHandlers.put(ii, scbh);
		}
	}

	public static void removeServerCallbackHandler(int sessionID, IServerCallbackHandler scbh) {
		// Removal is by session ID alone; the handler argument is not compared.
		serverCallbackHandlers.remove(new Integer(sessionID));
	}

	public static void dispatchBrokenConnection(int sessionID) {
		// Does nothing when no handler is registered for the session.
		IServerCallbackHandler scbh = (IServerCallbackHandler)serverCallbackHandlers.get(new Integer(sessionID));
		if(scbh != null)
			scbh.brokenConnection();
	}

	public static void setInstance(RemoteCompiler inst) {
		instance = inst;
	}

	public static RemoteCompiler getInstance() {
		return instance;
	}

	/**
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getCleanOutputFolderWhenExit()
	 */
	public boolean getCleanOutputFolderWhenExit() {
		return cleanOutputFolderWhenExit;
	}

	/**
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getDeploymentFolder()
	 */
	public String getDeploymentFolder() {
		return deploymentFolder;
	}

	/**
	 * 
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getOutputFolder()
	 */
	public String getOutputFolder() {
		return outputFolder;
	}

	/**
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getPreProcessors()
	 */
	public PreProcessor[] getPreProcessors() {
		PreProcessor[] ret = new PreProcessor[preProcessors.size()];
		preProcessors.toArray(ret);
		return ret;
	}

	/**
	 * 
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getPortNumber()
	 */
	public int getPortNumber() {
		return portNumber;
	}

	/**
	 * 
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getHostName()
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * 
	 * @see com.veltera.interfaces.compiler.remote.IRemoteCompiler#getPreProcessor(java.lang.String)
	 */
	public PreProcessor getPreProcessor(String name) {
		PreProcessor ret = null;
		// Linear scan that stops at the first match, so with duplicate names the earlier one wins;
		// null is returned when nothing matches.
		for(int i=0; i < preProcessors.size() && ret == null; i++) {
			PreProcessor pp =(PreProcessor)preProcessors.get(i);
			if(pp.getName().equals(name))
				ret = pp;
		}
		return ret;
	}

	/**
	 * Depth-first so a directory is emptied before its own delete; failed deletes are ignored.
	 */
	static void deleteFile(File f) {
		if(f.isDirectory()) {
			File files[] = f.listFiles();
			for(int i=0; i < files.length; i++) {
				deleteFile(files[i]);
			}
		}
		f.delete();
	}

	public void deleteOutputFolder() {
		// Deletes only the port subfolder, never the configured outputFolder itself.
		if(outputFolderFile != null && cleanOutputFolderWhenExit) {
			deleteFile(outputFolderFile);
		}
	}


	/**
	 * A relative path keeps its directories under parent, e.g. "cpy/a.cpy" lands in
	 * parent/cpy/a.cpy; an absolute path is flattened, so "/x/y.cbl" becomes parent/y.cbl.
	 */
	static File genFile(RemoteFile file, File parent) throws IOException {
		File p = new File(file.getPath());
		String destDir = parent.getAbsolutePath() + "/";
		if(p.isAbsolute()) {
			destDir = parent.getAbsolutePath();
		} else {
			if(p.getParentFile() != null)
				destDir += "/" + p.getParentFile().getPath();
		}
		File dir = new File(destDir);
		File outFile = new File(destDir + "/" + p.getName());
		String basePath = parent.getCanonicalPath();
		// The canonical form resolves ".." and links, so a path that leaves parent is refused; the
		// trailing separator keeps a sibling such as "src2" from passing the prefix test for
		// "src".
		if(!outFile.getCanonicalPath().startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
			throw new IOException("Invalid file path: '" + file.getPath() + "'");
		dir.mkdirs();

		// An existing file of the same name is overwritten.
		FileOutputStream out = new FileOutputStream(outFile);
		out.write(file.getContent());
		out.close();
		return outFile;
	}
	/**
	 * Returns null when the file is missing; path is the relative name the client receives.
	 */
	static RemoteFile createRemoteFile(String absoluteFileName, String path) throws IOException {
		File f = new File(absoluteFileName);
		if(!f.exists())
			return null;
		RemoteFile rf = new RemoteFile();
		rf.setPath(path);
		FileInputStream in = new FileInputStream(f);
		byte b[] = new byte[in.available()];
		in.read(b);
		in.close();
		rf.setContent(b);
		return rf;
	}	/**
	 * @throws ErrorInCompilationException
	 */
	public void compile(InputData input, OutputData output, int sessionID) throws IOException, ErrorInCompilationException {
		// Gets the session. Uses different output and temp folders for each session
		File outputDir = new File(outputFolderFile.getAbsolutePath() + "/" + sessionID);
		// Session layout is <root>/<sessionID>/ with src, lst, err, trs and cls folders; they are
		// reused by later calls in the same session.
		if(!outputDir.exists())
			outputDir.mkdir();

		//////////////////////////////////////
		// Copybooks
		//////////////////////////////////////
		File srcFolder = new File(outputDir.getAbsolutePath()+"/"+"src");
		if(!srcFolder.exists())
			srcFolder.mkdir();
		RemoteFile copyBooks[] = input.getCopyBooks();
		for(int i=0; i < copyBooks.length; i++) {
			// A copybook that cannot be written, including one refused for its path, is silently
			// skipped.
			try {
				genFile(copyBooks[i], srcFolder);
			} catch(IOException ex) {
			}
		}
		RemoteFile rfs[] = input.getInputFiles();
		// Indexes line up with rfs; an entry stays null if that source could not be written.
		String fileNames[] = new String[rfs.length];
		for(int i=0; i < rfs.length; i++) {
			try {
				File file = genFile(rfs[i], srcFolder);
				fileNames[i] = file.getAbsolutePath();
			} catch(IOException ex) {
			}
		}
		//////////////////////////////////////
		// Listing files
		//////////////////////////////////////
		File listingFolder = new File(outputDir.getAbsolutePath()+"/"+"lst");
		if(!listingFolder.exists())
			listingFolder.mkdir();
		//////////////////////////////////////
		// Error files
		//////////////////////////////////////
		File errorFolder = new File(outputDir.getAbsolutePath()+"/"+"err");
		if(!errorFolder.exists())
			errorFolder.mkdir();
		//////////////////////////////////////
		// Pre Processor Output Files
		//////////////////////////////////////
		File appTempFolder = new File(outputDir.getAbsolutePath()+"/"+"trs");
		if(!appTempFolder.exists())
			appTempFolder.mkdir();
		//////////////////////////////////////
		// Pcode files
		//////////////////////////////////////
		File pcodeFolder = new File(outputDir.getAbsolutePath()+"/"+"cls");
		if(!pcodeFolder.exists())
			pcodeFolder.mkdir();

		//////////////////////////////////////
		// Gen option list
		//////////////////////////////////////
		OptionList optionList = null;
		Hashtable hp;
		// Options are built only when compiling with a non-empty map; otherwise the OptionList is
		// empty and no source path or output dir is forced.
		if(input.getCompile() && (hp = input.getCompileOptions()) != null && hp.size() > 0) {
			ArrayList al = new ArrayList();
			int ele = 0;
			Iterator it = hp.keySet().iterator();
			while(it.hasNext()) {
				// Keys of valued options end in "=" and the value is appended, e.g. key "-x=" and
				// value "1" give "-x=1". Client source path and output dir are dropped in favour
				// of the session folders below, and -lo=/-eo= are reduced to -lf/-ef so no client
				// path is used.
				String key = it.next().toString();
				// Source path, output dir and -ze are skipped; listing and error
				// output are forced to the flag form
				if(key.equals("-sp=")) {
				} else if(key.equals("-od=")) {
				} else if(key.equals("-ze")) {
				} else if(key.equals("-lf")
						|| key.equals("-lo=")) {
					al.add("-lf");
				} else if(key.equals("-ef")
						|| key.equals("-eo=")) {
					al.add("-ef");
				} else {
					al.add(key + hp.get(key));
				}
				ele++;
			}
			// The output dir ends in a separator, as also passed to ipcc.run.
			al.add("-sp=" + srcFolder.getAbsolutePath());
			al.add("-od=" + pcodeFolder.getAbsolutePath()+File.separator);

			String sa[] = new String[al.size()];
			al.toArray(sa);
			optionList = new OptionList(sa);
		} else
			optionList = new OptionList(new String[] {});



		//////////////////////////////////////
		// Pre-Processors
		//////////////////////////////////////
		String strPp[] = input.getPreProcessorsNames();
		PreProcessor pp[];
		// "ALL" or "NONE" anywhere replaces the whole array and stops the scan, so ["a","NONE"]
		// ends with no pre-processors; an unknown name aborts the whole request with exit code -1
		// before any file is processed. An empty list means all configured ones.
		if(strPp.length > 0) {
			pp = new PreProcessor[strPp.length];
			for(int i=0; i < pp.length; i++) {
				if(strPp[i].equalsIgnoreCase("ALL")) {
					pp = new PreProcessor[preProcessors.size()];
					preProcessors.toArray(pp);
					break;
				} else if(strPp[i].equalsIgnoreCase("NONE")) {
					pp = new PreProcessor[0];
					// Force compile, because no pre-processor is passed
					input.setCompile(true);
					break;
				} else {
					pp[i] = getPreProcessor(strPp[i]);
					if(pp[i] == null) {
						output.setStdErr("PreProcessor not found: '" + strPp[i] + "'");
						output.setExitCode(-1);
						return;
					}
				}
			}
		} else {
			pp = new PreProcessor[preProcessors.size()];
			preProcessors.toArray(pp);
		}

		StringBuffer sbout = new StringBuffer();
		StringBuffer sberr = new StringBuffer();

		ArrayList al = new ArrayList();

		// Tries the name as given, then its bare file name in the session src folder, so includes
		// resolve to uploaded copybooks even when directories differ.
		FileFinder fileFinder = new FileFinder() {
			public File findFile(String fileName) {
				File f = new File(fileName);
				if (f.exists() && f.isFile()) return f;
				f = new File(srcFolder.getAbsolutePath() + "/" + f.getName());
				if (f.exists() && f.isFile()) return f;
				return null;
			}
		};

		for(int f=0; f  < fileNames.length; f++) {
			String inputFileName = rfs[f].getPath();
			// The first pre-processor reads from src; later ones read the previous output from
			// trs.
			File f1 = srcFolder;
			PPFileOutput ppfo = new PPFileOutput(rfs[f].getPath());
			al.add(ppfo);
			String translatedFile = null;


			for(int i=0; i < pp.length; i++) {
				FileData fileData = new FileData();
				fileData.setInputFile(inputFileName);
				// Only the last pre-processor is asked for listing and error files.
				boolean lastPP = (i == pp.length-1);
				fileData.setListing(input.getListing() && lastPP);
				fileData.setError(input.getError() && lastPP);
				pp[i].compile(fileData, f1, listingFolder, errorFolder, appTempFolder, sessionID);
				sbout.append(fileData.getStdOut());
				sberr.append(fileData.getStdErr());
				int exitCode = fileData.getExitCode();
				// A non-zero exit is recorded and ends the chain for this file; translatedFile
				// stays null, so the fallback below hands the original source to the compiler.
				if(exitCode != 0) {
					output.setExitCode(exitCode);
					break;
				} else if(lastPP) {
					// Get output files from the last
					translatedFile = new File(fileData.getOutputFile()).getAbsolutePath();
					ppfo.setTranslatedFile( createRemoteFile(
							fileData.getOutputFile(), fileData.getOutputFile().substring(appTempFolder.getAbsolutePath().length()+1)) );
					if(input.getListing() && fileData.getListingFile() != null) {
						ppfo.setListingFile( createRemoteFile(
								fileData.getListingFile(), fileData.getListingFile().substring(listingFolder.getAbsolutePath().length()+1)) );
					}
					if(input.getError() && fileData.getErrorFile() != null) {
						ppfo.setErrorFile( createRemoteFile(
								fileData.getErrorFile(), fileData.getErrorFile().substring(errorFolder.getAbsolutePath().length()+1)) );
					}
				} else {
					// get the input file of the next pre-processor
					inputFileName = fileData.getOutputFile().substring(appTempFolder.getAbsolutePath().length()+1);
					f1 = appTempFolder;
				}
			}

			// With no pre-processors, or after a failure, the uploaded source itself is returned
			// and compiled.
			if(translatedFile == null) {
				ppfo.setTranslatedFile(rfs[f]);
				translatedFile = fileNames[f];
			}

			// Compiling needs both the request flag and a PccRunnable given at construction.
			if(input.getCompile() && ipcc != null) {
				ByteArrayOutputStream bout1 = new ByteArrayOutputStream();
				PrintStream ps = new PrintStream(bout1);
				ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
				PrintStream ps2 = new PrintStream(bout2);
				Errors errors;
				Pcc pcc = null;
				// System.out and System.err are process-wide, so the class lock stops sessions
				// from capturing each other's output while redirected; the originals are restored
				// before the lock is released.
				synchronized (RemoteCompiler.class) {
					PrintStream bak = System.out;
					PrintStream bak2 = System.err;
					System.setOut(ps);
					System.setErr(ps2);

					errors = new RemoteErrors(outputDir, input.getShowMessagesOnSysErr());
					try {
						pcc = ipcc.run(translatedFile, pcodeFolder.getAbsolutePath()+File.separator, 
								optionList, (String) null, errors, (Reader) null, true, fileFinder);
					} catch (ErrorInCompilationException e) {
						pcc = e.pcc;
					} catch(Exception ex) {
						// Unexpected error
					}
					System.setOut(bak);
					System.setErr(bak2);
				}
				sbout.append(bout1.toString());
				sberr.append(bout2.toString());
				ps.close();
				ps2.close();
				if(pcc != null && pcc.getClassName() != null) {
					// Java file
					File ff = new File(pcodeFolder.getAbsolutePath() + "/" + pcc.getClassName() + ".java");
					if(ff.exists()) {
						String fname = ff.getAbsolutePath();
						fname = fname.substring(pcodeFolder.getAbsolutePath().length()+1);
						ppfo.setJavaFile( createRemoteFile(ff.getAbsolutePath(), fname));
						if(deploymentFolder != null) {
							copyToDeploymentFolder(ff, fname);
						}
						// Generated files are deleted once packed so a later compile in this
						// session sees only its own output.
						ff.delete();
					}
					// Class files
					final Pcc pcc1 = pcc;
					File classes[] = pcodeFolder.listFiles(new FilenameFilter() {
						public boolean accept(File dir, String name) {
							// The prefix match also picks inner classes such as Name$1.class.
							return name.endsWith(".class") && name.startsWith(pcc1.getClassName());
						}
					});
					RemoteFile rf[] = new RemoteFile[classes.length];
					for(int c=0; c < classes.length; c++) {
						String fname = classes[c].getAbsolutePath();
						fname = fname.substring(pcodeFolder.getAbsolutePath().length()+1);
						rf[c] = createRemoteFile(classes[c].getAbsolutePath(), fname);
						if(deploymentFolder != null) {
							copyToDeploymentFolder(classes[c], fname);
						}
						classes[c].delete();
					}
					ppfo.setClassFiles(rf);
					ppfo.setErrors(errors);
					ppfo.setCopyFileNames(pcc.getCopyFilesNames());
					ppfo.setFullClassName(pcc.getFullClassName());
					// Veltera listing
					String translatedFile1 = translatedFile;
					// Strips the extension, e.g. trs/prog.cob gives trs/prog.list and
					// trs/prog.err.
					int dot = translatedFile1.lastIndexOf('.');
					if(dot >= 0)
						translatedFile1 = translatedFile1.substring(0, dot);
					File f2 = new File(translatedFile1 + ".list");
					if(f2.exists()) {
						String fname = f2.getAbsolutePath();
						fname = fname.substring(appTempFolder.getAbsolutePath().length()+1);
						ppfo.setVelteraListingFile(createRemoteFile(f2.getAbsolutePath(), fname));
						f2.delete();
					}
					// Veltera Error
					f2 = new File(translatedFile1 + ".err");
					if(f2.exists()) {
						String fname = f2.getAbsolutePath();
						fname = fname.substring(appTempFolder.getAbsolutePath().length()+1);
						ppfo.setVelteraErrorFile(createRemoteFile(f2.getAbsolutePath(), fname));
						f2.delete();
					}
				}
			}
		} // end for

		// One PPFileOutput per input file in input order, including files whose chain failed.
		PPFileOutput ppout[] = new PPFileOutput[al.size()];
		al.toArray(ppout);
		output.setPreProcessorFilesOutput(ppout);

		// Output of every pre-processor and compiler run, concatenated in order.
		output.setStdErr(sberr.toString());
		output.setStdOut(sbout.toString());
	}
	/**
	 * fname is relative; its directory part is recreated under the deployment folder, e.g.
	 * "com/x/A.class" goes to deploymentFolder/com/x/A.class, overwriting any existing file.
	 */
	private void copyToDeploymentFolder(File ff, String fname) throws IOException {
		String fname1 = deploymentFolder;
		int fname1Index = fname.lastIndexOf(File.separator);
		if(fname1Index >= 0) {
			String subDir = fname.substring(0, fname1Index);
			if(subDir != null && subDir.length() > 0)
				fname1 = deploymentFolder + File.separator + subDir;
		}
		File dir = new File(fname1);
		dir.mkdirs();
		fname1 = fname1 + File.separator + ff.getName();
		FileInputStream in = new FileInputStream(ff);
		FileOutputStream out = new FileOutputStream(fname1);
		byte[] bffull = new byte[in.available()];
		in.read(bffull);
		out.write(bffull);
		in.close(); out.close();
	}

}
