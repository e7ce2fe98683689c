/*
 * Starts the remote compiler process: it reads an XML configuration, installs a single
 * RemoteCompiler instance that compiles through Pcc.run, registers a shutdown hook that deletes
 * that instance's output folder, and then serves RPC requests on the configured host and port.
 * Every setup failure in main ends the process with its own negative exit code, from -1 for an
 * already started instance to -6 for an XmlParseException.
 */
package com.veltera.compiler.remote.server;

import com.veltera.compiler.ErrorInCompilationException;
import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.remote.PccRunnable;
import com.veltera.compiler.remote.XmlParseException;
import com.veltera.interfaces.compiler.FileFinder;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rpc.dualrpc.common.IRpcMessageDispatcher;
import com.veltera.rpc.dualrpc.common.IRpcWorkerFactory;
import com.veltera.rpc.dualrpc.common.RpcWorker;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.rpc.messageserver.common.Message;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Class that holds the RemoteCompiler server.
 * Upon execution, it reads the configuration from the file remoteCompiler.xml which
 * is (if not explicitly stated otherwise) searched into the user's HOME directory.
 */
public class Server {

	public static void main(String[] args) {
		VelteraSystem.setAS(true);
		// A second start in the same JVM is refused with exit code -1 before any configuration is
		// read.
		if (RemoteCompiler.getInstance() != null) {
			System.err.println("RemoteCompiler already started");
			System.exit(-1);
		}
		// The Config property .remotecompiler.conf overrides the path; otherwise the file is
		// remoteCompiler.xml in the user's home directory.
		String remoteConfFile = Config.getProperty(
				".remotecompiler.conf",
				System.getProperty("user.home") + "/" + "remoteCompiler.xml");
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		DocumentBuilder builder = null;
		try {
			// Do not resolve external entities in the configuration file
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder = factory.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			System.exit(-2);
		}
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(remoteConfFile));
			Document document = builder.parse(new InputSource(reader));
			Element remoteCompilerElem = document.getDocumentElement();
			// Adapter that passes every argument unchanged to the static Pcc.run, so the
			// RemoteCompiler is handed the compile step as an object.
			PccRunnable ipcc = new PccRunnable() {
				public Pcc run(String filename, String outDir, com.veltera.compiler.OptionList ol, String javacCmd,
						Errors err, Reader r, boolean copySources, FileFinder fFinder)
						throws ErrorInCompilationException {
					return Pcc.run(filename, outDir, ol, javacCmd, err, r, copySources, fFinder);
				}
			};
			RemoteCompiler.setInstance(new RemoteCompiler(remoteCompilerElem, ipcc));
		} catch (FileNotFoundException e) {
			System.err.println("File not found: " + remoteConfFile);
			System.exit(-3);
		} catch (SAXException e) {
			e.printStackTrace();
			System.exit(-4);
		} catch (IOException e) {
			e.printStackTrace();
			System.exit(-5);
		} catch (XmlParseException e) {
			e.printStackTrace();
			System.exit(-6);
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					
				}
			}
		}

		// The hook runs when the JVM shuts down, including after System.exit and a normal end, and
		// only deletes the output folder if an instance was installed.
		Runtime.getRuntime().addShutdownHook(new Thread() {
			public void run() {
				if (RemoteCompiler.getInstance() != null) {
					RemoteCompiler.getInstance().deleteOutputFolder();
				}
			}
		});
		if (RemoteCompiler.getInstance() != null) {
			try {
				start(RemoteCompiler.getInstance().getHostName(),
						RemoteCompiler.getInstance().getPortNumber());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Start the server in the given host listening on the given port.
	 * 
	 * @param hostName the host on which the server will listen
	 * @param portNumber the port on which the server will listen
	 * @throws IOException 
	 */
	public static void start(String hostName, int portNumber) throws IOException {
		// Printed before the server is constructed, so it appears even when construction or
		// listening then fails.
		System.out.println("Remote Compiler started and listening on port " + portNumber);
		try {
			// Incoming messages are dispatched to RemoteCompilerHandler, each in a new RpcWorker
			// thread, using VelteraMessageSerializer. Any exception from setup or listen is
			// printed here and not rethrown to the caller.
			final DualRpcServer server = new DualRpcServer(hostName, portNumber, false,
					"RemoteCompiler");
			server.registerServerSideHandlerClassname(RemoteCompilerHandler.class.getName());
			server.setRpcWorkerFactory(new IRpcWorkerFactory() {

				public Thread getRpcWorkerThread(IRpcMessageDispatcher messageDispatcher,
						Message message) {
					return new RpcWorker(messageDispatcher, message);
				}
			});
			server.setMessageSerializer(new VelteraMessageSerializer());
			server.listen();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
