/*
 * Runs velteRa programs over HTTP and SOAP. Every HTTP method, PATCH included, funnels into run,
 * which chooses runSoap or runDefault from the Content-Type and SOAPAction headers. Each of those
 * derives a program name and optionally logs the request and response through ServletLogger. Each
 * then calls go, which packs headers, parameters and body into an HTTPHandler, calls the program
 * and writes its redirect, error, binary, text or message output. When logging is on, getInput
 * buffers the body in memory so it can be logged and still be handed to the program.
 */
package com.veltera.web;

import com.veltera.io.BaseFile;
import com.veltera.java.VelteRa;
import com.veltera.logger.ServletLogger;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Factory;
import com.veltera.rts.HTTPHandler;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeEnvironmentType;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Runs an velteRa program named by the request URI or, for SOAP, by the envelope's method name;
 * every HTTP method takes the same path.
 */
public class VelteraServletCall extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	@Override
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	@Override
	public void doPut(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	@Override
	public void doDelete(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	/**
	 * HttpServlet's base service has no dispatch for PATCH, so PATCH is caught here and sent down
	 * the same run path; every other method goes through the normal dispatch to the do* overrides.
	 */
	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		if ("PATCH".equals(request.getMethod())) {
			doPatch(request, response);
		} else {
			super.service(request, response);
		}
	}

	public void doPatch(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	@Override
	public void doOptions(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	@Override
	public void doTrace(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}

	@Override
	public void doHead(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		run(request, response);
	}
	
	private void run(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
		String contentType = request.getHeader("Content-Type");
		String soapAction = request.getHeader("SOAPAction");
		// A request counts as SOAP either by the SOAP 1.2 media type or by a text/xml body that
		// carries a SOAPAction header; text/xml without SOAPAction takes the default path.
		if (contentType != null && (contentType.startsWith("application/soap+xml") ||
			(contentType.startsWith("text/xml") && soapAction != null))) {
			runSoap(request, response);
		} else {
			// The request's declared encoding wins, and the configured form encoding is used only
			// when the request declares none.
			String ce = request.getCharacterEncoding();
			if (ce == null) {
				ce = Config.getProperty(".http.form.encoding", null);
			}
			Charset cs = null;
			if (ce != null) {
				try {
					cs = Charset.forName(ce);
					request.setCharacterEncoding(ce);
					response.setCharacterEncoding(ce);
				} catch (UnsupportedEncodingException | IllegalArgumentException ex) {
					cs = null;
				}
			}
			runDefault(request, response, cs);
		}
	}
	
	/**
	 * Builds a SOAP 1.2 fault envelope with the addressing fault action, putting value in
	 * Code/Value and reason in Reason/Text; a null argument becomes the text "null", since
	 * escapeXml returns null and StringBuffer appends it that way.
	 */
	private String getFaultEnvelope(String value, String reason) {
		StringBuffer sb = new StringBuffer();
		sb.append("<?xml version='1.0' encoding='utf-8'?>");
		sb.append("<Envelope xmlns=\"http://www.w3.org/2003/05/soap-envelope\">");
		sb.append("<Header>");
		sb.append("<Action xmlns=\"http://www.w3.org/2005/08/addressing\">");
		sb.append("http://www.w3.org/2005/08/addressing/soap/fault");
		sb.append("</Action>");
		sb.append("</Header>");
		sb.append("<Body>");
		sb.append("<Fault>");
		sb.append("<Code>");
		sb.append("<Value>");
		sb.append(escapeXml(value));
		sb.append("</Value>");
		sb.append("</Code>");
		sb.append("<Reason>");
		sb.append("<Text>");
		sb.append(escapeXml(reason));
		sb.append("</Text>");
		sb.append("</Reason>");
		sb.append("<Detail/>");
		sb.append("</Fault>");
		sb.append("</Body>");
		sb.append("</Envelope>");
		return sb.toString();
	}
	
	// escapes the XML special characters of a text placed inside an element
	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// For example, a<b & 'c' becomes a&lt;b &amp; &apos;c&apos;.
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * Reads the whole request body into memory and returns null when the length is unknown and the
	 * first read yields nothing.
	 */
	private byte[] getInput(HttpServletRequest request) throws IOException {
		InputStream inputStream = request.getInputStream();
		int inpLen = request.getContentLength();
		byte[] input = null; 
		if (inpLen > 0) {
			input = new byte[inpLen];
			int total = 0;
			int read = 0;
			// A single read may return fewer bytes than asked for, so the loop keeps filling from
			// offset total until the declared length is reached or a read returns no bytes.
			do {
				read = inputStream.read(input,total,input.length - total);
				total += read;
			} while (read > 0 && total < inpLen);
		} else {
			// we don't have the content-length
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = inputStream.read(buffer, 0, buffer.length)) > 0) {
				// The first full chunk is adopted as is and a fresh buffer is allocated so the
				// next read cannot overwrite it. Each later chunk copies everything read so far:
				// reads of 1024, 1024 and 952 bytes produce arrays of 1024, 2048 and then 3000
				// bytes.
				if (input == null) {
					if (count == buffer.length) {
						input = buffer;
						buffer = new byte[buffer.length];
					} else {
						input = new byte[count];
						System.arraycopy(buffer, 0, input, 0, count);
					}
				} else {
					byte[] newb = new byte[input.length + count];
					System.arraycopy(input, 0, newb, 0, input.length);
					System.arraycopy(buffer, 0, newb, input.length, count);
					input = newb;
				}
			}
		}
		return input;
	}
	
	/**
	 * Writes one block per request: a timestamp, the session id, every header, every parameter and
	 * the body. A parameter with several values is shown as key={a,b} and one with none as key=.
	 * The body is decoded with the platform default charset.
	 */
	private static void logRequest(ServletLogger logger, byte[] input, HttpServletRequest request) {
		logger.reportLog("===============================");
		logger.reportLog("Request received at " + ServletLogger.reportTimestamp());
		logger.reportLog("Begin request id: " + request.getSession().getId());
		
		logger.reportLog("Request headers:");
		Enumeration headerNames = request.getHeaderNames();
		while (headerNames.hasMoreElements()) {
			String key = (String)headerNames.nextElement();
			String value = request.getHeader(key);
			logger.reportLog(key+ "=" + value);
		}
		
		Map params = request.getParameterMap();
		if (params.isEmpty()) {
			logger.reportLog("Request parameters: no parameters");
		} else {
			logger.reportLog("Request parameters:");
			Iterator it = params.keySet().iterator();
			while (it.hasNext()) {
				String key = (String) it.next();
				String[] value = (String[]) params.get(key);
				StringBuilder sb = new StringBuilder();
				sb.append(key);
				sb.append("="); 
				if (value.length > 0) {
					if (value.length > 1) {
						sb.append("{");
						sb.append(value[0]);
						for (int i = 1; i < value.length; i++) {
							sb.append(",");
							sb.append(value[i]);
						}
						sb.append("}");
					} else {
						sb.append(value[0]);
					}
				}
				logger.reportLog(sb.toString());
			}
		}

		String contentType = request.getContentType();
		logger.reportLog("Request body: content-type " + contentType);
		if (input != null) {
			String inputStr = new String(input);
			if (isXmlContentType(contentType)) {
				inputStr = ServletLogger.prettyPrint(inputStr);
			}
			logger.reportLog(inputStr);
		}
		logger.reportLog("");
	}
	
	/**
	 * For example, "text/xml; charset=utf-8" splits into "text" and "xml; charset=utf-8", giving
	 * true, while "application/soap+xml" gives "soap+xml" and therefore false.
	 */
	private static boolean isXmlContentType(String contentType) {
		if (contentType == null) {
			return false;
		}
		String[] ss = contentType.split("\\/");
		return ss.length > 1 && ss[1].startsWith("xml");
	}
	
	private static void logResponse(ServletLogger logger, String responseText, boolean isXml) {
		logger.reportLog("Output Response generated at " + ServletLogger.reportTimestamp());
		if (isXml) {
			responseText = ServletLogger.prettyPrint(responseText);
		}
		logger.reportLog(responseText);
		logger.reportLog("");
	}
	
	/**
	 * Buffers the envelope so it can be parsed once to find the program name and then replayed
	 * unchanged to the program.
	 */
	private void runSoap(HttpServletRequest request, HttpServletResponse response) 
			throws IOException, ServletException {
		byte[] input = getInput(request);
		InputStream inputStream = new ByteArrayInputStream(input);
		String cobolProgram;
		try {
			SOAPEnvelopeParser sep = new SOAPEnvelopeParser(inputStream);
			// The parser has consumed the stream; reset rewinds the ByteArrayInputStream to offset
			// 0, its default mark, so go passes the program the full envelope.
			inputStream.reset();
			cobolProgram = sep.getMethodName();
		} catch (Exception ex) {
			ServletLogger logger = ServletLogger.getInstance("veltera.soap.log", "veltera.soap.log.folder", null, 
					request.getSession().getId());
			if (logger != null) {
				logger.reportLog("======================================");
				logger.reportLog(ServletLogger.reportTimestamp() + ": velteRa SOAP Exception: the SOAP envelope seems incorrect: " + ex.toString());
				String inputXML = new String(input);
				logger.reportLog("Input Request");
				logger.reportLog("Request headers:");
				Enumeration headerNames = request.getHeaderNames();
				while (headerNames.hasMoreElements()) {
					String key = (String)headerNames.nextElement();
					String value = request.getHeader(key);
					logger.reportLog(key+ "=" + value);
				}
				logger.reportLog("Request body:");
				logger.reportLog(ServletLogger.prettyPrint(inputXML));
				logger.reportLog("======================================");
			}
			ex.printStackTrace(); 
			response.sendError(500, getFaultEnvelope("The SOAP envelope seems incorrect", ex.toString()));
			return;
		}
		// The logger is chosen per program name and session id, and a null logger means SOAP
		// logging is off, so every log call is guarded.
		ServletLogger logger = ServletLogger.getInstance("veltera.soap.log", "veltera.soap.log.folder", cobolProgram, 
				request.getSession().getId());
		if (logger != null) {
			logRequest(logger, input, request);
		}

		String responseText = null;
		if (cobolProgram != null && cobolProgram.length() > 0) {
			try {
				responseText = go(cobolProgram, inputStream, request, response, null);
			} catch (Throwable ex) {
				StringWriter sw = new StringWriter();
				PrintWriter pw = new PrintWriter(sw);
				ex.printStackTrace(pw);
				pw.close();
				response.setStatus(500);
				response.getWriter().println(responseText = getFaultEnvelope(ex.getMessage(), sw.toString()));
			}
		} else {
			response.setStatus(500);
			response.getWriter().println(responseText = getFaultEnvelope("Missing method to call", 
					"The server wasn't able to find any method name in the SOAP envelope"));
		}
		// responseText stays null when the program answered with a file, binary stream, redirect
		// or error code, so those replies are not logged.
		if (logger != null && responseText != null) {
			logResponse(logger, responseText, true);
		}
	}
	
	private void runDefault(HttpServletRequest request, HttpServletResponse response, Charset cs)
			throws IOException, ServletException {
		String uri = request.getRequestURI();
		int lastSlash = uri.lastIndexOf('/');
		if (lastSlash >= 0) {
			uri = uri.substring(lastSlash + 1); 
		}
		String cobolProgram;
		int uriLastChar;
		// For example, /app/MYPROG gives MYPROG, /app/run(PAY) gives PAY and /app/PAY.do gives
		// PAY. In /app/.x the dot is at index 0, so the whole segment .x is the name, and /app/x(
		// falls through to the dot rule because it does not end in ')'.
		int parStart = uri.indexOf('(') + 1; // will be 0 if there is no '('
		int dot;
		// uriLastChar is assigned only when a '(' exists, because of the short-circuit, and it is
		// read only inside this branch.
		if (parStart > 0 && uri.charAt(uriLastChar = uri.length() - 1) == ')') {
			cobolProgram = uri.substring(parStart, uriLastChar);
		} else if ((dot = uri.indexOf('.')) > 0) {
			cobolProgram = uri.substring(0, dot);
		} else {
			cobolProgram = uri;
		}
		
		if (cobolProgram.length() > 0) {				
			// A request with ?wsdl only serves <program>.wsdl from the configured folder as an
			// attachment and never runs the program.
			if (request.getParameter("wsdl") != null) {
				String wsdlLocation = Config.getProperty("veltera.soap.wsdl.location", null);
				if (wsdlLocation != null) {
					String wsdlName = cobolProgram + ".wsdl";
					if (isPlainFileName(wsdlName) && new File(wsdlLocation,wsdlName).exists()) {
						InputStream inputStream = new FileInputStream(
								wsdlLocation + File.separator + wsdlName);
						response.setHeader("Content-Disposition", "attachment; filename=" + 
								cobolProgram + ".wsdl");
						try {
							int c;
							while ((c = inputStream.read()) != -1) {
								response.getWriter().write(c);
							}
						} finally {
							if (inputStream != null) {
								inputStream.close();
							}
							response.getWriter().close();
						}
					} else { 
						response.sendError(HttpServletResponse.SC_NOT_FOUND, cobolProgram + ".wsdl not found");
					}
				}
			} else {
				ServletLogger logger = ServletLogger.getInstance("veltera.rest.log", "veltera.rest.log.folder", cobolProgram,
						request.getSession().getId());
				// Without a logger the body is left unread and go falls back to the request's own
				// stream; with a logger the body is buffered, and an empty body also leaves
				// inputStream null.
				InputStream inputStream = null;
				if (logger != null) {
					byte[] input = getInput(request);
					logRequest(logger, input, request);
					if (input != null) {
						inputStream = new ByteArrayInputStream(input);
					}
				}
				String responseText = null;
				try {
					responseText = go(cobolProgram, inputStream, request, response, cs);
				} catch (Throwable ex) {
					// Every failure, including a program that cannot be found, is answered with
					// 404 and the getError text, which is also logged.
					response.sendError(HttpServletResponse.SC_NOT_FOUND, responseText = getError(ex));
				}
				if (logger != null && responseText != null) {
					logResponse(logger, responseText, false);
				}
			} 
		} else {
			// An empty name, as from /app/ or /app/(), where substring(1,1) is empty, raises a
			// run-time error that carries the last URI segment.
			throw new VelteraRuntimeException(102, uri);
		}
	}
	
	// true if the name denotes a file directly inside its parent folder
	private static boolean isPlainFileName(String name) {
		// For example, PAY.wsdl passes, while x/y.wsdl does not, because getName returns y.wsdl.
		return name.length() > 0 && !name.equals(".") && !name.equals("..")
				&& name.equals(new File(name).getName());
	}
	
	/**
	 * Resolves the configured directory through the first path from BaseFile.getFullPaths. It
	 * falls back to java.io.tmpdir and then to the current directory, so it never returns null.
	 */
	private File getDir(String dir) {
		int[] fileType = new int[1];
		File result = null;
		if (dir != null) {
			dir = BaseFile.getFullPaths(dir, fileType)[0];
			result = new File(dir);
			if (!result.isDirectory() || !result.exists()) {
				result = null;
			}
		}
		if (result == null) {
			dir = System.getProperty("java.io.tmpdir");
			if (dir != null) {
				result = new File(dir);
				if (!result.isDirectory() || !result.exists()) {
					result = null;
				}
			}
		}
		if (result == null) {
			result = new File(".");
		}
		return result;
	}

	private String go(String cobolProgram, InputStream inpStream, HttpServletRequest request, HttpServletResponse response, 
			Charset cs) throws IOException, CallOverflowException, VelteraRuntimeException {
		String responseText = null;
		// save all the headers into a MAP
		Map header = new HashMap();
		Enumeration headerNames = request.getHeaderNames();
		while(headerNames.hasMoreElements()) {
			String key = (String)headerNames.nextElement();
			String value = request.getHeader(key);
			// Keys are lowercased so the program can look headers up regardless of case; getHeader
			// keeps only the first value of a repeated header, and names differing only in case
			// overwrite each other.
			header.put(key.toLowerCase(), value);
		}
		Map params;
		// Only a POST has its multipart or url-encoded body turned into parameters; any other POST
		// gets an empty map and reaches the program only through the input stream.
		if(request.getMethod().equals("POST")) {
			String cType = request.getContentType();
			if(cType != null && cType.startsWith("multipart/form-data")) {
				// Uploads are limited by default to 1048576 bytes.
				int max_size = Config.getProperty(".http.upload.max_size",1048576);
				File directory = getDir(Config.getProperty(".http.upload.directory",null));
				String prefix = Config.getProperty(".http.upload.prefix",null);
				MultipartRequest multi = new MultipartRequest(request,max_size,directory,prefix);
				params = multi.getParameterMap();
			} else {
				if(cType != null && cType.startsWith("application/x-www-form-urlencoded")) {
					params = request.getParameterMap();
				} else {
					params = new HashMap();
				}
			}
		} else {
			params = new HashMap(request.getParameterMap());
			// Cookies are stored as plain String values, whereas request parameters are String
			// arrays, and a cookie replaces a parameter of the same name.
			boolean cookiesAsFields = Config.getProperty(".http.cookies_as_fields", false);
			if (cookiesAsFields) {
				Cookie[] cks = request.getCookies();
				if (cks != null) {
					for (int i = 0; i < cks.length; ++i) {
						params.put(cks[i].getName(), cks[i].getValue());
					}
				}
			}
		}
		// Read before the call so that the finally block knows whether to tear the environment
		// down.
		boolean stateless = Config.getProperty(".http.stateless", false);

		if (inpStream == null) {
			inpStream = request.getInputStream();
		}
		HTTPHandler commArea = new HTTPHandler(params,inpStream, header, cs);
		commArea.setMethod(request.getMethod());
		commArea.setContentType(request.getContentType());
		commArea.setRequest(request);
		commArea.setResponse(response);
		commArea.setSession(request.getSession());
		// optional prefix prepended to the name of the called program
		String cobolProgram_prefix = Config.getProperty(".http.servlet.prefix", null);
		String wcobolProgram;
		if (cobolProgram_prefix == null) {
			wcobolProgram = new String(cobolProgram); 
		} else {
			// For example, prefix WEB_ and program PAY call WEB_PAY.
			wcobolProgram = cobolProgram_prefix.concat(cobolProgram);
		}
		try {
			RuntimeEnvironmentType.J2EE.set();
			VelteRa.call(wcobolProgram, new Object[] {commArea},false);
			String mimeType = commArea.getOutputMimeType();
			int errnum = commArea.getError();
			boolean isRedirect = commArea.isRedirect();
			// Output precedence is a redirect first, then a nonzero error code sent as the HTTP
			// status, then a binary stream, then a text reader, and finally the message string,
			// which is the only case whose text is returned for logging.
			if(isRedirect) {
				response.sendRedirect(commArea.getOutputMessage());
			} else {
				if(errnum != 0) {
					response.sendError(errnum,commArea.getOutputMessage());
				} else {
					response.setContentType(mimeType);
					Map outHeader = commArea.getOutHeader();
					if(outHeader != null) {
						Set entries = outHeader.entrySet();
						Iterator it = entries.iterator();
						while(it.hasNext()) {
							Map.Entry entry = (Map.Entry)it.next();
							// addHeader appends rather than replaces, so a header the container
							// already set can appear twice.
							response.addHeader(entry.getKey().toString(),entry.getValue().toString());
						}
					}
					InputStream is = commArea.getOutputBinaryFile();
					if(is != null) {
						ServletOutputStream os = response.getOutputStream();
						byte[] buff = new byte[1024];
						int len;
						while( (len = is.read(buff)) > 0) {
							((OutputStream) os).write(buff,0,len);
						}
						is.close();
					} else {
						PrintWriter pw = response.getWriter();
						Reader rdr = commArea.getOutputTextFile();
						if(rdr != null) {
							char[] buff = new char[512];
							int len;
							while( (len = rdr.read(buff)) > 0) {
								pw.write(buff,0,len);
							}
							rdr.close();
						} else {
							responseText = commArea.getOutputMessage();
							pw.println(responseText);
						}
					}
				}
			}
		} finally {
			// This runs whether or not the call threw; with .http.stateless set, all programs are
			// cancelled, the run is stopped and this thread's environment is destroyed after every
			// request.
			HTTPHandler.remove();
			if (stateless) {
				VelteRa.cancelAll();
				Factory.stopRun(0, false);
				VelteraSystem.destroyAndFinalizeEnv(Thread.currentThread());
			}
		}
		// Because this follows the finally block, the session is invalidated only when the call
		// completed without an exception.
		if (commArea.isSessionInvalidated()) {
			HttpSession s = request.getSession();
			s.invalidate();
		}
		return responseText;
	}
	
	/**
	 * Unwraps one level of cause and returns its message, a newline and its stack trace; a
	 * NullPointerException without a message yields "java.lang.NullPointerException caught!"
	 * followed by the trace.
	 */
	private String getError(Throwable ex) {
		if(ex.getCause() != null) {
			ex = ex.getCause();
		}
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		String msg = ex.getLocalizedMessage();
		if(msg == null || msg.length() == 0) {
			msg = ex.getClass().getName() + " caught!";
		}
		msg += "\n" + sw.toString();
		return msg;
	}
}
