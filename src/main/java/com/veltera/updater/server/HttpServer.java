/*
 * Serves files over HTTP using the JDK's built-in com.sun.net.httpserver server. start loads
 * swupdater.properties from baseDir, renames every swupdater.zipfile. key to swupdater.lib., then
 * binds one handler to every path. Each request runs on its own new thread. The request path,
 * without its leading slash, is looked up as a property key, and the key's value names the file to
 * send. A plain file is streamed as is, a directory is streamed as a zip of its contents, and
 * swupdater.properties itself is sent with the swupdater.lib. values blanked.
 */
package com.veltera.updater.server;

import com.veltera.as.HttpServerIntf;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class HttpServer implements HttpServerIntf {
	
	/**
	 * Sends msg as the whole body with an exact length, then closes the body stream, which ends
	 * the exchange.
	 */
	private static void sendResponse(HttpExchange httpExc, int code, String msg) throws IOException {
		byte data[] = msg.getBytes();
		httpExc.sendResponseHeaders(code, data.length);
		OutputStream out = httpExc.getResponseBody();
		out.write(data, 0, data.length);
		out.close();
	}

	/**
	 * This is a non-static inner class, so every request thread reads the enclosing server's
	 * serverProps and uses its error logging.
	 */
	private class FileDownloadHandler implements HttpHandler {
		private final String baseDir;

		FileDownloadHandler(String baseDir) {
			this.baseDir = baseDir;
		}
		
		/**
		 * Recursion joins names with "/", so a directory "lib" holding "a.jar" gives the entry
		 * "lib/a.jar". An empty directory still gets one entry whose name ends in "/", so it
		 * appears in the archive.
		 */
		void addZipEntry(final File file, String path, final ZipOutputStream zout) throws IOException {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				if (files.length > 0) {
					for (File f : file.listFiles()) {
						addZipEntry(f, path + "/" + f.getName(), zout);
					}
				} else {
					ZipEntry ze = new ZipEntry(path + "/");
					zout.putNextEntry(ze);
					zout.closeEntry();
				}
			} else {
				ZipEntry ze = new ZipEntry(path);
				zout.putNextEntry(ze);
				FileInputStream in = new FileInputStream(file);
				byte[] b = new byte[in.available()];
				in.read(b);
				in.close();
				zout.write(b);
				zout.closeEntry();
			}
		}
		
		@Override
		public void handle(final HttpExchange httpExc) throws IOException {
			// The work moves off the server's dispatch thread so a long download does not hold up
			// other requests; an IOException is only printed.
			Thread thread = new Thread() {
				@Override
				public void run() {
					try {
						handleRequest(httpExc);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			};
			thread.start();
		}

		private void handleRequest(HttpExchange httpExc) throws IOException {
			String filename = httpExc.getRequestURI().getPath();
			if (filename == null || filename.isEmpty()) {
				sendResponse(httpExc, 400, "No file specified");
				error("No file specified");
				return;
			}
			
			// Turns "/app.jar" into the property key "app.jar".
			if (filename.startsWith("/")) filename = filename.substring(1);

			// Any name except swupdater.properties is an alias whose property value is the real
			// location. A missing key, or one mapped to an empty value, gets a 404 that shows the
			// requested name.
			if (!filename.equals("swupdater.properties")) {
				String tmp = filename;
				filename = serverProps.getProperty(filename);
				if (filename == null || filename.isEmpty()) {
					sendResponse(httpExc, 404, "Not found: " + tmp + "");
					error("Not found: " + tmp);
					return;
				}
			}
			
			File file = new File(filename);
			// An absolute value is used as it is, and a relative one is prefixed with baseDir when
			// it is set: baseDir "/srv" and value "lib/app.jar" give "/srv/lib/app.jar". filename
			// is reassigned so later messages show the resolved path.
			if (!file.isAbsolute()) {
				if (baseDir != null && baseDir.length() > 0) {
					file = new File(filename = baseDir + "/" + filename);
				}
			}

			if (!file.exists()) {
				sendResponse(httpExc, 404, "Not found: " + filename + "");
				error("Not found: " + filename);
				return;
			}

			// Both the file branch and the directory branch write to this one body stream.
			OutputStream out = httpExc.getResponseBody();
			if (file.isFile()) {
				// A file with this name is rebuilt from memory instead of read from disk, and
				// length 0 means a chunked body. Every key is kept, but each swupdater.lib. value
				// is blanked, so clients get the key names without the server-side paths.
				if (file.getName().equals("swupdater.properties")) {
					httpExc.sendResponseHeaders(200, 0);
					Properties props = new Properties();
					for (Enumeration<?> e = serverProps.propertyNames(); e.hasMoreElements();) {
						String n = (String) e.nextElement();
						if (n.startsWith("swupdater.lib.")) {
							props.setProperty(n, "");
						} else {
							props.setProperty(n, serverProps.getProperty(n));
						}
					}
					props.store(out, null);
				} else {
					FileInputStream in = null;
					byte[] buffer = new byte[4096];
					long rspLen = file.length();
					// The fixed Content-Length comes from file.length().
					httpExc.sendResponseHeaders(200, rspLen);
					try {
						in = new FileInputStream(file);
					} catch (IOException e) {
						sendResponse(httpExc, 500, "Error reading file: " + filename + "");
						error("Error reading file: " + filename);
						return;
					}
					try {
						int len;
						while ((len = in.read(buffer)) != -1) {
							out.write(buffer, 0, len);
						}
					} catch (IOException e) {
						// On a write failure the exchange is closed, and the input is still closed
						// below.
						httpExc.close();
						error("Error writing file: " + filename);
					}
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				try {
					out.close();
				} catch (IOException e) {
				}
			} else {
				// The zip is built while it streams, so its length is unknown and 0 selects
				// chunked encoding. Top-level children are named without the directory's own name,
				// so "lib/a.jar" is stored as "a.jar".
				httpExc.sendResponseHeaders(200, 0);
				ZipOutputStream zout = null;
				try {
					zout = new ZipOutputStream(out);
					for (File f : file.listFiles()) {
						addZipEntry(f, f.getName(), zout);
					}
					zout.close();
				} catch (IOException ex) {
					ex.printStackTrace();
					httpExc.close();
					error("Error writing file: " + filename);
				} finally {
					// Covers the case where an entry write failed before the close inside the try.
					if (zout != null) {
						try {
							zout.close();
						} catch (IOException e1) {
						}
					}
				}
			}
		}
	}

	/**
	 * Optional; while it is null, messages go only to the console.
	 */
	private Logger log;
	/**
	 * Filled once by start and then read concurrently by every request thread.
	 */
	private Properties serverProps;

	@Override
	public void start(final int serverPort, final String baseDir) throws Exception {
		// Created before loading, so if the file can't be read the server still starts with no
		// keys, and every alias request gets a 404.
		serverProps = new Properties();
		FileInputStream in = null;
		try {
			String propFileName = "swupdater.properties";
			if (baseDir != null && baseDir.length() > 0) {
				propFileName = baseDir + "/" + propFileName;
			}
			serverProps.load(in = new FileInputStream(propFileName));
			
			String zipfilepfx = "swupdater.zipfile.";
			for (Enumeration<?> e = serverProps.propertyNames(); e.hasMoreElements();) {
				String n = (String) e.nextElement();
				if (n.startsWith(zipfilepfx)) {
					// For example, swupdater.zipfile.core is re-stored as swupdater.lib.core with
					// the same value, so a request for "swupdater.lib.core" resolves to that
					// value.
					serverProps.setProperty("swupdater.lib." + n.substring(zipfilepfx.length()), serverProps.getProperty(n));
					serverProps.remove(n);
				}
			}
		} catch (IOException ex) {
			error("error reading 'swupdater.properties' file");
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
		}
		

		// A backlog of 0 selects the system default. The single context "/" matches every request
		// path.
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
				new InetSocketAddress(serverPort), 0);
		server.createContext("/", new FileDownloadHandler(baseDir));
		server.setExecutor(null); // creates a default executor
		server.start();
		info("HttpServer listening on port " + serverPort + " ...");
	}
	
	private void info(String msg) {
		if (log != null) log.info(msg);
		System.out.println(msg);
	}
	
	/**
	 * Errors go to the logger as warnings when one is set, and always go to standard error.
	 */
	private void error(String msg) {
		if (log != null) log.warning(msg);
		System.err.println(msg);
	}

	@Override
	public void setLogger(Logger log) {
		this.log = log;
	}

	/**
	 * The first argument is the port (default 10996), and one that is not numeric silently keeps
	 * the default. The second argument is baseDir; when it is empty, relative paths resolve
	 * against the working directory.
	 */
	public static void main(String[] args) throws Exception {
		int port = 10996;
		if (args.length > 0) {
			try {
				port = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {}
		}
		String baseDir = "";
		if (args.length > 1) {
			baseDir = args[1];
		}
		new HttpServer().start(port, baseDir);
	}
}
