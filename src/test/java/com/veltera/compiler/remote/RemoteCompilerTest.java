/*
 * Runs a remote compile end to end on the loopback address. A DualRpcServer is started on a free
 * port with a RemoteCompiler built from an inline XML element, and a Client then sends two
 * compiles over one connection. The server's listen thread and each RPC worker get the same
 * TestConfig properties as the test thread, so the server compiles under the test's configuration.
 * The first compile has an undeclared name and is checked for its messages and error file. The
 * second uses a copybook and is checked for its exit code, class name, class bytes and listing.
 */
package com.veltera.compiler.remote;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.veltera.testsupport.Cobol.location;

import com.veltera.compiler.OptionList;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.remote.client.Client;
import com.veltera.compiler.remote.server.RemoteCompiler;
import com.veltera.compiler.remote.server.RemoteCompilerHandler;
import com.veltera.interfaces.compiler.remote.IRemoteError;
import com.veltera.rmi.VelteraMessageSerializer;
import com.veltera.rpc.dualrpc.common.RpcWorker;
import com.veltera.rpc.dualrpc.server.DualRpcServer;
import com.veltera.testsupport.TestConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Properties;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * The remote compiler over 127.0.0.1: its client sends a program and its copybook, the server
 * compiles them and returns the class files and the listing; a program with an error gets its messages and error file.
 */
public class RemoteCompilerTest {
	@TempDir
	File dir;

	@Test
	void programSentByClientIsCompiledOnServer() throws Exception {
		// One Properties object is installed on the test thread, the listen thread and every
		// worker thread, so all of them read the same configuration.
		Properties p = new Properties();
		TestConfig.install(p);
		File src = new File(dir, "src");
		src.mkdirs();
		// The copybook sits in the same folder that -sp names below, which is where COPY "WS.cpy"
		// is looked up.
		Files.writeString(new File(src, "WS.cpy").toPath(), "       01 W-NAME PIC X(10) VALUE \"world\".\n");
		File prog = new File(src, "RPROG.cbl");
		Files.writeString(prog.toPath(), String.join("\n",
				"       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. RPROG.",
				"       DATA DIVISION.",
				"       WORKING-STORAGE SECTION.",
				"       COPY \"WS.cpy\".",
				"       PROCEDURE DIVISION.",
				"       MAIN.",
				"           DISPLAY \"HELLO \" W-NAME.",
				"           STOP RUN.", ""));
		File out = new File(dir, "out");
		out.mkdirs();
		int port;
		// Binding port 0 lets the OS pick a free port. The socket is closed right away so that the
		// server can bind that port number itself.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}

		// the server, configured as remoteCompiler.xml would
		String xml = "<remoteCompiler hostName=\"127.0.0.1\" portNumber=\"" + port + "\" outputFolder=\""
				+ out.getPath() + "\"/>";
		// The attributes carry the host, the port and the folder the server writes its output to,
		// in the form the server reads from a configuration file.
		Element el = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes("UTF-8"))).getDocumentElement();
		// Pcc::run is handed over as the compile step. The instance is installed before the server
		// starts, so it is in place before any request can reach the handler.
		RemoteCompiler.setInstance(new RemoteCompiler(el, Pcc::run));
		DualRpcServer server = new DualRpcServer("127.0.0.1", port, false, "RemoteCompiler");
		server.registerServerSideHandlerClassname(RemoteCompilerHandler.class.getName());
		// Workers are built through this factory, not by default, so TestConfig can attach the
		// shared properties to each worker thread before it runs.
		server.setRpcWorkerFactory((d, m) -> {
			Thread w = new RpcWorker(d, m);
			TestConfig.install(p, w);
			return w;
		});
		server.setMessageSerializer(new VelteraMessageSerializer());
		// listen blocks, so it runs on its own thread. Any exception is only printed, and the
		// failure then shows up in the client calls below.
		Thread t = new Thread(() -> {
			try {
				server.listen();
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		// A daemon thread does not keep the JVM alive once the test ends.
		t.setDaemon(true);
		TestConfig.install(p, t);
		t.start();
		// A fixed pause gives listen time to bind the port before the client connects, because
		// there is no readiness signal to wait on.
		Thread.sleep(300);

		// The jar or folder holding Pcc is passed through -jo as the classpath, so the generated
		// Java can be compiled against those classes on the server.
		String cp = location(Pcc.class);
		Client client = new Client("127.0.0.1", port);
		client.setPreprocessorNames(new String[] { "NONE" });
		client.setCompileOnServer(true);
		client.setCreateListingFile(true);
		// -lf and -ef ask for the listing and error files that the asserts read back.
		client.setOptionList(new OptionList(new String[] { "-sp=" + src.getPath(), "-jo=-nowarn -cp " + cp, "-lf", "-ef" }));
		client.connect();

		// a program with an undeclared name: its messages come back
		File bad = new File(src, "RBAD.cbl");
		Files.writeString(bad.toPath(), String.join("\n", "       IDENTIFICATION DIVISION.",
				"       PROGRAM-ID. RBAD.", "       PROCEDURE DIVISION.", "       MAIN.",
				"           DISPLAY W-NOPE.", "           STOP RUN.", ""));
		client.setSourceFiles(new String[] { bad.getPath() });
		client.compile();
		// Only one source is sent, so element 0 of the preprocessor output is that file's result.
		Vector<?> msgs = client.getOutput().getPreProcessorFilesOutput()[0].getErrors().getAllMessages();
		IRemoteError e = (IRemoteError) msgs.get(0);
		assertEquals(5, e.getLineNumber());
		assertTrue(e.getErrorNumber() > 0 && e.getMessage().contains("W-NOPE"), e.getMessage());
		// -ef: the error file comes back too
		RemoteFile err = client.getOutput().getPreProcessorFilesOutput()[0].getVelteraErrorFile();
		// The error file comes back as bytes and is decoded as UTF-8 before its text is searched.
		assertTrue(new String(err.getContent(), "UTF-8").contains("W-NOPE"), "the error file");

		// then a good one on the same connection
		client.setSourceFiles(new String[] { prog.getPath() });
		// The client stays connected, and getOutput afterwards reflects this second compile: its
		// element 0 is RPROG, not RBAD.
		client.compile();
		// The output is read after disconnecting, so the client keeps the result locally.
		client.disconnect();

		OutputData output = client.getOutput();
		// The server's stderr is the failure message, so a failed compile shows its reason.
		assertEquals(0, output.getExitCode(), output.getStdErr());
		PPFileOutput result = output.getPreProcessorFilesOutput()[0];
		assertEquals("RPROG", result.getFullClassName());
		RemoteFile[] classes = result.getClassFiles();
		assertNotNull(classes);
		// RPROG has no package, so its class file path is the bare file name.
		assertEquals("RPROG.class", classes[0].getPath());
		byte[] b = classes[0].getContent();
		// The first two bytes are checked against the class-file header instead of loading the
		// class.
		assertTrue(b.length > 4 && (b[0] & 0xff) == 0xCA && (b[1] & 0xff) == 0xFE, "a class file");
		RemoteFile listing = result.getVelteraListingFile();
		assertEquals("RPROG.list", listing.getPath());
		// W-NAME is declared only in the copybook, so finding it in the listing shows the COPY
		// text was expanded into it.
		assertTrue(new String(listing.getContent(), "UTF-8").contains("W-NAME"), "the listing");
	}
}
