/*
 * Holds one request's parameters and collects the program's output, and is reached from static
 * calls through a thread-local. cgiGet, cgiAccept and cgiDisplay find the handler through get()
 * and then read parameters or append output. The servlet side fills the request fields through the
 * setters and reads the results through the getters.
 */
package com.veltera.rts;

import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The HTTP request and answer of a COBOL program run by the servlet (web.VelteraServletCall): it
 * is handed to the program, and is the current handler of the thread while the program runs, so
 * that ACCEPT/DISPLAY of an external form (cgiAccept/cgiDisplay, EXEC HTML) and C$GETCGI reach
 * it. What the program displays becomes the answer's text.
 */
public class HTTPHandler {
    /**
     * Each thread has one current handler. The constructor sets it and only remove clears it, so
     * remove belongs after each run.
     */
    private static final ThreadLocal<HTTPHandler> current = new ThreadLocal<HTTPHandler>();

    /**
     * Maps a parameter name to its value, which is either a String[] of repeated values or a
     * single object read through toString.
     */
    private final Map params;
    private final InputStream input;
    private final Map header;
    private final Charset charset;
    private String method;
    private String contentType;
    private HttpServletRequest request;
    private HttpServletResponse response;
    private HttpSession session;
    private final StringBuilder output = new StringBuilder();
    private String outputMimeType = "text/html";
    private int error;
    private boolean redirect;
    private Map outHeader;
    private InputStream outputBinaryFile;
    private Reader outputTextFile;
    private boolean sessionInvalidated;

    public HTTPHandler(Map params, InputStream input, Map header, Charset charset) {
	this.params = params;
	this.input = input;
	this.header = header;
	this.charset = charset;
	current.set(this);
    }

    /** The handler of the request this thread is serving, or null. */
    public static HTTPHandler get() {
	return current.get();
    }

    /** Ends the request of this thread. */
    public static void remove() {
	current.remove();
    }

    public void setMethod(String method) {
	this.method = method;
    }

    public void setContentType(String contentType) {
	this.contentType = contentType;
    }

    public void setRequest(HttpServletRequest request) {
	this.request = request;
    }

    public void setResponse(HttpServletResponse response) {
	this.response = response;
    }

    public void setSession(HttpSession session) {
	this.session = session;
    }

    public String getOutputMimeType() {
	return outputMimeType;
    }

    public int getError() {
	return error;
    }

    public boolean isRedirect() {
	return redirect;
    }

    public String getOutputMessage() {
	return output.toString();
    }

    public Map getOutHeader() {
	return outHeader;
    }

    public InputStream getOutputBinaryFile() {
	return outputBinaryFile;
    }

    public Reader getOutputTextFile() {
	return outputTextFile;
    }

    public boolean isSessionInvalidated() {
	return sessionInvalidated;
    }

    /** The value number index (from 1) of request parameter name, or null. */
    private String getParameter(String name, int index) {
	if (params == null || name == null) {
	    return null;
	}
	// The exact name is tried first; on a miss, the first key that matches ignoring case, in the
	// map's iteration order, is used.
	Object v = params.get(name);
	if (v == null) {
	    // Names are matched without case when no exact match is found.
	    for (Object key : params.keySet()) {
		if (name.equalsIgnoreCase(String.valueOf(key))) {
		    v = params.get(key);
		    break;
		}
	    }
	}
	if (v instanceof String[]) {
	    String[] values = (String[]) v;
	    // The index counts from 1: for {"a","b"}, index 2 gives "b", and index 0 or 3 gives null.
	    return index >= 1 && index <= values.length ? values[index - 1] : null;
	}
	return v != null && index == 1 ? v.toString() : null;
    }

    /**
     * Moves the value number valIndex (1 when null) of the request parameter named by varName into
     * destItem. Gives 0 when found, 1 when there is no such value or no request.
     */
    public static int cgiGet(ICobolVar varName, ICobolVar destItem, ICobolVar valIndex) {
	HTTPHandler h = get();
	// The index is truncated to int; when there is no index item, the first value is read.
	int index = valIndex == null ? 1 : (int) valIndex.tolong();
	// The name is trimmed, so a COBOL item holding "USER  " looks up "USER".
	String value = h == null ? null : h.getParameter(varName.toString().trim(), index);
	if (value == null) {
	    // On a miss the target is filled with spaces, so no earlier value is left in it.
	    destItem.setSpace();
	    return 1;
	}
	destItem.set(value);
	return 0;
    }

    /**
     * ACCEPT of an external form: each item of the form takes the request parameter of its name;
     * a group with no parameter of its own has its items filled the same way.
     */
    public static void cgiAccept(ICobolVar form) {
	HTTPHandler h = get();
	if (h != null) {
	    h.accept(form);
	}
    }

    private void accept(ICobolVar item) {
	String value = getParameter(item.getName(), 1);
	Enumeration children = item.getChildren();
	// An item whose own name matches takes that value and its children are not visited; an
	// elementary item with no match keeps its value.
	if (value != null || children == null || !children.hasMoreElements()) {
	    if (value != null) {
		item.set(value);
	    }
	    return;
	}
	// A group with no matching parameter passes the lookup down, so a group FORM holding NAME and
	// AGE fills both from the parameters NAME and AGE.
	while (children.hasMoreElements()) {
	    accept((ICobolVar) children.nextElement());
	}
    }

    /** DISPLAY of an external form or EXEC HTML text: appended to the answer. */
    public static void cgiDisplay(Object value) {
	HTTPHandler h = get();
	// Null values, and threads with no current handler, are ignored.
	if (h != null && value != null) {
	    h.output.append(value.toString());
	}
    }
}
