package com.veltera.compiler.remote.client;

import com.veltera.compiler.Errors;
import com.veltera.compiler.OptionList;
import com.veltera.compiler.PreProcessor;
import com.veltera.compiler.remote.InputData;
import com.veltera.compiler.remote.OutputData;
import com.veltera.compiler.remote.RemoteFile;
import com.veltera.compiler.remote.server.RemoteCompilerHandler;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.interfaces.compiler.IOptionList;
import com.veltera.interfaces.compiler.remote.IRemoteCompilerClient;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rmi.RemoteRegistry;
import com.veltera.rmi.Worker;
import com.veltera.rmi.client.ClientCaller;
import com.veltera.rpc.dualrpc.client.AbstractClientRpcHandler;
import com.veltera.rpc.dualrpc.client.DualRpcClient;
import com.veltera.rpc.dualrpc.client.IClientCallbackHandler;
import com.veltera.rpc.dualrpc.client.NotConnectedException;
import com.veltera.rpc.dualrpc.common.CallException;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.messageserver.common.Message;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.UnknownHostException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * A remote compiler client for remote compilation server.
 * Use setters to assign the compiler options then call <br>
 * {@link #compile()} in order to compile set sources on the server. OutputData
 * returned by server will be returned by {@link #getOutput()} getter.
 */
public class Client extends AbstractClientRpcHandler implements
		IClientCallbackHandler, IRpcWorkerFactory, IRemoteCompilerClient {

	private String hostName;
	private int portNumber;
	private boolean compileOnServer;
	private boolean createListingFile;
	private boolean createErrorFile;
	private boolean showMessagesOnSysErr;

	private OptionList optionList;
	private String[] sourceFiles;
	private String[] preprocessorNames;
	private OutputData output;
	private DualRpcClient rpcClient;
	
    private FileFinder fileFinder;
    private Set filesAlreadySent;

    
	/**
	 * Constructor.
	 */
	public Client() {
	}

	/**
	 * Constructor.
	 */
	public Client(String host, int port) {
		setHostName(host);
		setPortNumber(port);
	}


	// -----------------------------------------------------------------
	// MESSAGE PASSING
	// -----------------------------------------------------------------

	/**
	 * @return the output
	 */
	public OutputData getOutput() {
		return output;
	}

	// -----------------------------------------------------------------
	// CLIENT CALLS & ACTION
	// -----------------------------------------------------------------

	/**
	 * Connect to remote server.
	 */
	public void connect() throws UnknownHostException, IOException,
			GeneralSecurityException {
		rpcClient = new DualRpcClient(hostName, portNumber);
		rpcClient.setDefaultCallTimeoutInSeconds(0);
		// Both are set through static methods, so they are shared by every Client in the process.
		// getRpcWorkerThread reads the shared registry back.
		RemoteRegistry.setClientCaller(new ClientCaller(rpcClient));
		RemoteRegistry.setSharedRegistry(new RemoteRegistry());
		rpcClient.registerClientSideHandler(this);
		rpcClient.setMessageSerializer(new VelteraMessageSerializer());
		rpcClient.setCallbackHandler(this);
		rpcClient.setRpcWorkerFactory(this);
		rpcClient.connect();
		// The sent-files set is recreated on every connect, so copybooks sent during an earlier
		// connection are sent again. compile() needs this set, so connect() must run first.
		filesAlreadySent = new HashSet();
	}

	/**
	 * Compile on remote server.
	 * 
	 * @param input the compilation input data
	 * 
	 * @return the compiled data
	 */
	private OutputData compile(InputData input) throws CallException,
			NotConnectedException {
		// The connection is checked only here, after every source has already been read and
		// preprocessed locally.
		if (!isConnected())
			throw new NotConnectedException("not connected");
		String server = RemoteCompilerHandler.class.getName();
		Callback cb = new Callback();
		OutputData output = (OutputData) rpcClient.call(server,
				"compile", cb, input);
		return output;
	}

	/**
	 * Check if the client is still connected to server.
	 * @return boolean
	 */
	public boolean isConnected() {
		try {
			// A NotConnectedException from getSession is treated as disconnected instead of being
			// propagated.
			return rpcClient != null && rpcClient.getSession() != null;
		} catch (NotConnectedException e) {
			return false;
		}
	}

	/**
	 * Gets the RpcWorkerThread.
	 * @param dispatcher
	 * @param message
	 * @return Worker
	 */
	public Thread getRpcWorkerThread(IRpcMessageDispatcher dispatcher,
			Message message) {
		return new Worker(dispatcher, message, RemoteRegistry
				.getSharedRegistry());
	}

	/**
	 * Disconnects the server.
	 * @throws NotConnectedException
	 */
	public void disconnect() throws NotConnectedException {
		// Calling this while not connected throws instead of doing nothing.
		if (isConnected()) {
			rpcClient.getSession().closeSession();
			brokenConnection();
		} else
			throw new NotConnectedException("not connected");
	}

	// -----------------------------------------------------------------
	// GETTERS & SETTERS
	// -----------------------------------------------------------------

	/**
	 * @return the hostName
	 */
	public String getHostName() {
		return hostName;
	}

	/**
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	/**
	 * @return the portNumber
	 */
	public int getPortNumber() {
		return portNumber;
	}

	/**
	 * @param portNumber
	 *            the portNumber to set
	 */
	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}

	/**
	 * @return if compile on remote server
	 */
	public boolean getCompileOnServer() {
		return compileOnServer;
	}

	/**
	 * @param compileOnServer
	 *            if compile on remote server
	 */
	public void setCompileOnServer(boolean compileOnServer) {
		this.compileOnServer = compileOnServer;
	}

	/**
	 * @return boolean. true if the compiler is set to produce the listing
	 *         (.lis) file.
	 */
	public boolean getCreateListingFile() {
		return createListingFile;
	}

	/**
	 * @param createListingFile
	 *            - boolean. true if the compiler is set to produce the listing
	 *            (.lis) file.
	 */
	public void setCreateListingFile(boolean createListingFile) {
		this.createListingFile = createListingFile;
	}

	/**
	 * @return boolean. true if the compiler deals with an error file (.err)
	 */
	public boolean getCreateErrorFile() {
		return createErrorFile;
	}

	/**
	 * @param createErrorFile
	 *            - boolean. true if the compiler deals with an error file
	 *            (.err)
	 */
	public void setCreateErrorFile(boolean createErrorFile) {
		this.createErrorFile = createErrorFile;
	}

	/**
	 * @return the source files
	 */
	public String[] getSourceFiles() {
		return sourceFiles;
	}

	/**
	 * @param sourceFiles the source files to compile
	 */
	public void setSourceFiles(String[] sourceFiles) {
		this.sourceFiles = sourceFiles;
	}

	/**
	 * @return the OptionList
	 */
	public OptionList getOptionList() {
		return optionList;
	}

	/**
	 * @param optionList
	 */
	public void setOptionList(IOptionList optionList) {
		// null is accepted and clears the options. Any IOptionList that is not an OptionList is
		// rejected.
		if (optionList != null && !(optionList instanceof OptionList)) {
			throw new IllegalArgumentException(optionList.toString());
		}
		this.optionList = (OptionList) optionList;
	}
	
	public void setOptionList(OptionList optionList) {
		this.optionList = optionList;
	}

	/**
	 * @return the preprocessorNames
	 */
	public String[] getPreprocessorNames() {
		return preprocessorNames;
	}

	/**
	 * @param preprocessorNames
	 *            the preprocessorNames to set
	 */
	public void setPreprocessorNames(String[] preprocessorNames) {
		this.preprocessorNames = preprocessorNames;
	}

	/**
	 * After this, connect() must run again before compile(), because the finder uses
	 * filesAlreadySent.
	 */
	public void brokenConnection() {
		rpcClient = null;
		filesAlreadySent = null;
	}

	/**
	 * Compile the setted sources on remote compilation server.<br>
	 * 
	 * @throws Exception
	 */
	public void compile() throws Exception {
		// All preconditions are checked before any file is read. The connection itself is checked
		// only at the end, in compile(InputData).
		if (sourceFiles == null || sourceFiles.length == 0)
			throw new IllegalStateException("Missing source files");

		if (preprocessorNames == null || preprocessorNames.length == 0)
			throw new IllegalStateException("Missing preproc names");

		if (portNumber <= 0)
			throw new IllegalStateException("Invalid port number: "
					+ portNumber);

		if (hostName == null || hostName.length() == 0)
			throw new IllegalStateException("Host name cannot be null"
					+ hostName);

		if (optionList == null)
			throw new IllegalStateException("OptionList cannot be null");

		InputData inputData = new InputData();
		inputData.setCompile(compileOnServer);
		inputData.setListing(createListingFile);
		inputData.setError(createErrorFile);
		inputData.setShowMessagesOnSysErr(showMessagesOnSysErr);
		inputData.setPreProcessorsNames(preprocessorNames);
		// Hashtable rejects null values, so a listed key whose getOption returns null makes put
		// throw NullPointerException.
		Hashtable options = new Hashtable();
		Enumeration keys = optionList.getAllKeys();
		while (keys.hasMoreElements()) {
			String k = keys.nextElement().toString();
			options.put(k, optionList.getOption(k));
		}
		inputData.setCompileOptions(options);

		RemoteFile[] inputFiles = new RemoteFile[sourceFiles.length];
		ArrayList copyBookList = new ArrayList();
		for (int i = 0; i < sourceFiles.length; i++) {
			// The local preprocessing pass gets an OptionList holding only the file name. The
			// user's options reach it only through the -sp search path below.
			OptionList sourceOptions = new OptionList(new String[] { sourceFiles[i] });
			
			// source path (-sp) used by the finder below
			String sourcePath = optionList.getOption("-sp=");
			if (sourcePath == null || sourcePath.length() == 0)
				sourcePath = ".";
	        // The path is split on the platform separator: "src:copy" on Unix gives {"src",
	        // "copy"}.
	        StringTokenizer tokenizer = new StringTokenizer(sourcePath,File.pathSeparator);
	        String[] pathList = new String[tokenizer.countTokens()];
			for (int j = 0; tokenizer.hasMoreTokens(); j++)
				pathList[j] = tokenizer.nextToken();
			final int index = i; // accessed from the finder
			// collects the source and every copybook the preprocessor resolves
			FileFinder finder = new FileFinder() {
				public File findFile(String name) {
					File result;
			        // A finder set with setFileFinder replaces the -sp search entirely.
			        if (fileFinder != null)
			        	result = fileFinder.findFile(name);
			        else
			        	result = Client.findFile(name, pathList);
			        boolean isSourceFile = false;
					// The main source is always captured, even if it was sent before. A copybook
					// is captured only the first time its resolved File is seen in this
					// connection. File equality compares paths, so one file reached through two
					// different path strings is sent twice.
					if (result != null && ((isSourceFile = name.equals(sourceFiles[index]))
					|| !filesAlreadySent.contains(result))) {
						filesAlreadySent.add(result);
						String path = name;
						try {
							FileInputStream input = 
								new FileInputStream(result);
							byte[] bytes = new byte[input.available()];
							input.read(bytes);
							input.close();
							File pathFile = new File(path);
							// An absolute name is reduced to its last element, while a relative
							// one is kept as written: "/home/x/a.cpy" becomes "a.cpy", and
							// "copy/a.cpy" stays as it is.
							RemoteFile inputFile = new RemoteFile(bytes,
									pathFile.isAbsolute() ? 
									pathFile.getName() : pathFile.getPath());
							if (isSourceFile)
								inputFiles[index] = inputFile;
							else
								copyBookList.add(inputFile);
						} catch (IOException ex) {
							// ignored here...
						}
					}
					return result;
				}
			};
			PreProcessor preProcessor = 
				new PreProcessor(sourceFiles[i], null, sourceOptions, 
						new Errors(), finder);
			// This fallback opens sourceFiles[i] as given, without the search path, so it must be
			// absolute or relative to the working directory.
			if (inputFiles[i] == null) { // the source file didn't appear in the copy file list
				FileInputStream input = 
					new FileInputStream(sourceFiles[i]);
				byte[] bytes = new byte[input.available()];
				input.read(bytes);
				File fileName = new File(sourceFiles[i]);
				inputFiles[i] = new RemoteFile(bytes, 
						fileName.isAbsolute() ? fileName.getName() : fileName.getPath());
				input.close();
			}
			// The preprocessor reads the bytes already captured, so what it scans matches what is
			// sent. The platform default charset is used.
			InputStreamReader reader = new InputStreamReader(
					new ByteArrayInputStream(inputFiles[i].getContent()));			
			preProcessor.start(reader, null, false, null);
			// The lines are discarded. The loop exists only to drive the finder calls that collect
			// copybooks, and it runs until getLine returns a negative value.
			while (preProcessor.getLine(null) >= 0) {
			}
		}
		inputData.setInputFiles(inputFiles);
		RemoteFile[] copyBooks = new RemoteFile[copyBookList.size()];
		// Copybooks from all sources go into one shared array.
		copyBookList.toArray(copyBooks);
		inputData.setCopyBooks(copyBooks);
		// If any step above throws, output keeps the result of the previous compile.
		output = compile(inputData);
	}

	public FileFinder getFileFinder() {
		return fileFinder;
	}

	public void setFileFinder(FileFinder fileFinder) {
		this.fileFinder = fileFinder;
	}

	/**
	 * The lookup order is: the name as given if it is a readable file; for an absolute name, its
	 * last element under each path; otherwise the relative name under each path, then its last
	 * element. For example, "cpy/a.cpy" with {"src"} tries "cpy/a.cpy", then "src/cpy/a.cpy", then
	 * "src/a.cpy". null is returned if nothing matches.
	 */
	public static File findFile(String filename, String[] pathList)
	{
		File result;
		File file = new File(filename);
		if(file.isFile() && file.canRead())
			return file;
		if(file.isAbsolute())
			return findFile0(file.getName(), pathList);
		result = findFile0(filename, pathList);
		if (result != null)
			return result;
		else {
			String name = file.getName();
			if (!name.equals(filename))
				return findFile0(name, pathList);
			return null;
		}
	}
	
	private static File findFile0(String name, String[] pathList)
	{
		File candidate;
		for(int i = 0; i < pathList.length; i++)
		{
			// Directories are tried in list order and the first readable file wins. The name is
			// always joined with '/'.
			String path = pathList[i]+'/'+name;
			if((candidate = new File(path)).isFile() &&
					candidate.canRead())
				return candidate;
		}
		return null;
	}

	public boolean getShowMessagesOnSysErr() {
		return showMessagesOnSysErr;
	}

	public void setShowMessagesOnSysErr(boolean showMessagesOnSysErr) {
		this.showMessagesOnSysErr = showMessagesOnSysErr;
	}
}
