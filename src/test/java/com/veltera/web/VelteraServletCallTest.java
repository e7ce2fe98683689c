package com.veltera.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.servlet.Filter;

import org.apache.catalina.Context;
import org.apache.catalina.connector.Connector;
import org.apache.catalina.session.StandardManager;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.descriptor.web.FilterDef;
import org.apache.tomcat.util.descriptor.web.FilterMap;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.veltera.compiler.Errors;
import com.veltera.compiler.Pcc;
import com.veltera.compiler.Token;
import com.veltera.rts.Config;
import com.veltera.rts.VelteraSystem;
import com.veltera.testsupport.Cobol;
import com.veltera.testsupport.TestConfig;

/**
 * The web jobs: VelteraServletCall, VelteraFilter and VelteraSessionListener hosted in an embedded
 * Tomcat on loopback, as a web.xml wires them, run compiled COBOL programs for form and SOAP
 * requests.
 */
class VelteraServletCallTest {

	/** Reads a request parameter with C$GETCGI and answers through EXEC HTML. */
	static final String HELLO = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. HELLO.",
			"       DATA DIVISION.",
			"       WORKING-STORAGE SECTION.",
			"       01 W-NAME PIC X(10).",
			"       01 W-RC   PIC 9.",
			"       01 W-N    PIC 9 VALUE 0.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           CALL \"C$GETCGI\" USING \"name\" W-NAME GIVING W-RC.",
			"           ADD 1 TO W-N.",
			"           EXEC HTML",
			"       <p>Hello :W-NAME :W-RC :W-N</p>",
			"           END-EXEC.",
			"           GOBACK.",
			"");

	/** The operation of a SOAP request: the Body's first element names it. */
	static final String GREET = String.join("\n",
			"       IDENTIFICATION DIVISION.",
			"       PROGRAM-ID. GREET.",
			"       PROCEDURE DIVISION.",
			"       MAIN.",
			"           EXEC HTML",
			"       <Envelope><Body><GreetResponse>hi</GreetResponse></Body></Envelope>",
			"           END-EXEC.",
			"           GOBACK.",
			"");

	@TempDir
	static Path dir;

	static Tomcat tomcat;
	static int port;

	@BeforeAll
	static void start() throws Exception {
		// The programs and the WSDL files are both looked up in the temp folder; the SOAP test
		// expects GET /cobol/GREET?wsdl to return GREET.wsdl's text.
		Properties p = new Properties();
		p.setProperty("veltera.code_prefix", dir.toString());
		p.setProperty("veltera.soap.wsdl.location", dir.toString());
		Files.writeString(dir.resolve("GREET.wsdl"), "<definitions/>");
		TestConfig.install(p);
		compile("hello.cbl", HELLO);
		compile("greet.cbl", GREET);

		tomcat = new Tomcat();
		tomcat.setBaseDir(dir.resolve("tomcat").toString());
		Connector connector = new Connector();
		// Port 0 picks a free port at start; the real one is read after tomcat.start.
		connector.setPort(0);
		// Binds the connector to loopback only.
		connector.setProperty("address", "127.0.0.1");
		tomcat.getService().addConnector(connector);
		// An empty context path makes the servlet URLs /cobol/....
		Context ctx = tomcat.addContext("", dir.toString());
		// The web application loads classes through the test's class loader, the one that loaded
		// VelteraSystem and TestConfig here.
		ctx.setParentClassLoader(VelteraServletCallTest.class.getClassLoader());
		StandardManager sessions = new StandardManager();
		sessions.setPathname(null); // the sessions' runtime contexts are not kept across a restart
		ctx.setManager(sessions);
		// Mapped first, so VelteraFilter runs before the config filter; filters run in the order
		// their maps are added.
		addFilter(ctx, "veltera", new VelteraFilter());
		// Tests begin behind the licence check: each session's new context gets the fixture's Config.
		addFilter(ctx, "config", (req, res, chain) -> {
			// This runs on every request, but installs only when the current context has no
			// Config, so a context that has one keeps it.
			if (VelteraSystem.get(Config.class) == null) {
				TestConfig.install(p);
			}
			chain.doFilter(req, res);
		});
		ctx.addApplicationListener(VelteraSessionListener.class.getName());
		Tomcat.addServlet(ctx, "cobol", new VelteraServletCall());
		// The path after /cobol/ names the program: HELLO, run(HELLO) and HELLO.cbl all reach
		// HELLO, and ws takes SOAP posts.
		ctx.addServletMappingDecoded("/cobol/*", "cobol");
		tomcat.start();
		port = connector.getLocalPort();
	}

	private static void addFilter(Context ctx, String name, Filter f) {
		FilterDef fd = new FilterDef();
		fd.setFilterName(name);
		fd.setFilter(f);
		ctx.addFilterDef(fd);
		FilterMap fm = new FilterMap();
		fm.setFilterName(name);
		fm.addURLPattern("/*");
		ctx.addFilterMap(fm);
	}

	private static void compile(String name, String text) throws Exception {
		// Both programs are compiled in one JVM; these static calls reset the compiler's counters
		// and keywords before each compile.
		Pcc.resetAllCounters();
		Token.restoreKeywords();
		Path src = dir.resolve(name);
		Files.writeString(src, text);
		Cobol.compile(src.toString(), dir, new Errors(), "-sa", "-exec=html");
	}

	@AfterAll
	static void stop() throws Exception {
		// stop ends the requests and the connector; destroy then frees the port and the other
		// resources.
		tomcat.stop();
		tomcat.destroy();
	}

	private static String request(String method, String path, String type, String soapAction, String body)
			throws Exception {
		// A new empty array each time: the request goes without a cookie and any session it gets
		// is dropped.
		return request(method, path, type, soapAction, body, new String[1]);
	}

	/**
	 * Sends a request in the session whose cookie session[0] holds (a new one when null); gives the
	 * status and the answer (or the error page) as "status answer".
	 */
	private static String request(String method, String path, String type, String soapAction, String body,
			String[] session) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
		c.setRequestMethod(method);
		// HttpURLConnection keeps no cookies unless a CookieHandler is set, so the session cookie
		// is sent by hand.
		if (session[0] != null) {
			c.setRequestProperty("Cookie", session[0]);
		}
		if (type != null) {
			c.setRequestProperty("Content-Type", type);
		}
		if (soapAction != null) {
			c.setRequestProperty("SOAPAction", soapAction);
		}
		if (body != null) {
			c.setDoOutput(true);
			try (OutputStream os = c.getOutputStream()) {
				os.write(body.getBytes(StandardCharsets.UTF_8));
			}
		}
		// Sends the request and reads the status; the header and body reads below depend on this.
		int status = c.getResponseCode();
		if (c.getHeaderField("Set-Cookie") != null) {
			// Keeps only the part before the first ';', e.g. "JSESSIONID=A1; Path=/; HttpOnly"
			// becomes "JSESSIONID=A1", the form a Cookie header takes; without a new cookie the
			// old one is kept.
			session[0] = c.getHeaderField("Set-Cookie").split(";")[0];
		}
		// For 4xx and 5xx, getInputStream throws, so the error stream is read; it may be null,
		// which gives e.g. "404 " that startsWith("404 ") still matches.
		try (InputStream is = status < 400 ? c.getInputStream() : c.getErrorStream()) {
			return status + " " + (is == null ? "" : new String(is.readAllBytes(), StandardCharsets.UTF_8).trim());
		}
	}

	/** Sends a request built for HttpClient (any method, a body in chunks); gives "status answer". */
	private static String send(HttpRequest.Builder b) throws Exception {
		// A new client each call, so no cookies and a new session every time; ofByteArrays sends
		// each array as its own chunk.
		HttpResponse<String> res = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
		return res.statusCode() + " " + res.body().trim();
	}

	@Test
	void formRequestsRunTheProgramNamedByTheUri() throws Exception {
		String[] session = new String[1];
		// First run in a new session: name Ann, return code 0, W-N at 1.
		assertEquals("200 <p>Hello Ann 0 1</p>", request("GET", "/cobol/HELLO?name=Ann", null, null, null, session));
		// the session keeps its run unit: the program goes on with its data
		assertEquals("200 <p>Hello Bob 0 2</p>", request("POST", "/cobol/run(HELLO)",
				"application/x-www-form-urlencoded", null, "name=Bob", session));
		// A new session with no name: W-NAME stays blank, C$GETCGI gives 1 and W-N starts again at
		// 1.
		assertEquals("200 <p>Hello  1 1</p>", request("GET", "/cobol/HELLO.cbl", null, null, null));
		// a multipart form in two chunks: a read of the servlet ends on the '\r' of a header line
		assertEquals("200 <p>Hello Cy 0 1</p>", send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port
				+ "/cobol/HELLO")).header("Content-Type", "multipart/form-data; boundary=b")
				.POST(HttpRequest.BodyPublishers.ofByteArrays(List.of(
						"--b\r\nContent-Disposition: form-data; name=\"name\"\r".getBytes(StandardCharsets.UTF_8),
						"\n\r\nCy\r\n--b--\r\n".getBytes(StandardCharsets.UTF_8))))));
		// PATCH with no body still takes the name from the query string.
		assertEquals("200 <p>Hello Dee 0 1</p>", send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + port
				+ "/cobol/HELLO?name=Dee")).method("PATCH", HttpRequest.BodyPublishers.noBody())));
		// NOPROG was never compiled, so the answer is 404.
		String missing = request("GET", "/cobol/NOPROG", null, null, null);
		assertTrue(missing.startsWith("404 "), missing);
	}

	@Test
	void soapRequestsRunTheOperationOrAnswerAFault() throws Exception {
		// The envelope uses the SOAP 1.2 namespace, and its Body's first element GREET names the
		// program; the program's EXEC HTML text comes back unchanged.
		String env = "<s:Envelope xmlns:s=\"http://www.w3.org/2003/05/soap-envelope\"><s:Body>"
				+ "<GREET xmlns=\"urn:t\"/></s:Body></s:Envelope>";
		assertEquals("200 <Envelope><Body><GreetResponse>hi</GreetResponse></Body></Envelope>",
				request("POST", "/cobol/ws", "application/soap+xml; charset=utf-8", null, env));
		// A SOAP 1.1 style request (text/xml with a SOAPAction) for NOOP, which has no program,
		// gets a 500 with a Fault.
		String fault = request("POST", "/cobol/ws", "text/xml", "\"x\"", env.replace("GREET", "NOOP"));
		assertTrue(fault.startsWith("500 ") && fault.contains("<Fault>"), fault);
		// A body that is not an envelope gets a 500 with the envelope error text.
		fault = request("POST", "/cobol/ws", "application/soap+xml", null, "<notsoap/>");
		assertTrue(fault.startsWith("500 ") && fault.contains("The SOAP envelope seems incorrect"), fault);
		assertEquals("200 <definitions/>", request("GET", "/cobol/GREET?wsdl", null, null, null));
		// NOOP has no WSDL file in the folder, so the answer is 404.
		assertTrue(request("GET", "/cobol/NOOP?wsdl", null, null, null).startsWith("404 "));
	}
}
