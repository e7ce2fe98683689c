package com.veltera.web;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 *  The MultipartRequest allows easy access to <b>multipart/form-data</b> HTTP
 *  requests. We can submit files and multipart forms through the HTTP POST 
 *  method.  
 *
 *  The class MultipartRequest is used in the same way as the class
 *  HTTPServletRequest: you first create a MultipartRequest object, 
 *  specifying the maximum number of bytes allowed, the directory where 
 *  any uploaded files will be stored, and the prefix to be used for the 
 *  new file names.  Then, when the object is initialized, you can acquire 
 *  its parameter values.
 *
 */
public class MultipartRequest {

    /**
     * Input stream
     */
    private InputStream inp;
    /**
     * Boundary
     */
    private String boundary;
    /**
     * 0 -> '\n'
     * 1 -> '\r\n' <=> '\n'
     */
    private int eolToSkip;
    /**
     * Max bytes to read (default 1 MB)
     */
    private int maxRead = 1048576;
    /**
     * Bytes read
     */
    private int readCnt = 0;
    /**
     * Directory
     */
    private File directory;
    /**
     * File names prefix
     */
    private String prefix;
    /**
     * Store in memory ?
     */
    private boolean inRam = false;
    /**
     * Charset for values
     */
    private String charset = "ISO-8859-1";

    /**
     * Fields parameters
     */
    Vector params = new Vector();
    /**
     * Input buffer
     */
    byte[] buffer = new byte[65536];
    /**
     * Position in the buffer
     */
    int bufPos = 0;
    /**
     * Size of the buffer
     */
    int bufCnt = 0;
    /**
     * Last byte of the previous buffer fill was '\r'
     */
    private boolean lastByteCr = false;

    /**
     * Construct a file upload request parsing parameters and file data.
     * Form fields can contain any kind of data. The files will be stored
     * in the local system. <BR>
     * @param request  Object containing form parameters and possibly
     *             uploaded files
     * @param maxSize  Maximum allowed upload size
     * @param saveDirectory  Directory to save the uploaded files
     * @param filePrefix     Prefix used for renaming uploaded files
     * @exception  IOException  If the request parts cannot be parsed
     */
    public MultipartRequest(HttpServletRequest request, int maxSize,
            File saveDirectory, String filePrefix) throws IOException {
        // Both sources of the content type are read; when both are present the longer string is
        // used.
        String contentType1 = request.getContentType();
        String contentType2 = request.getHeader("Content-Type");
        this.setCharset(request.getCharacterEncoding());
        this.maxRead = maxSize;
        this.directory = saveDirectory;
        this.prefix = filePrefix;
        this.inRam = false;
        
        //
        String contentType = null;
        if (contentType1 == null) {
            if (contentType2 == null) {
                contentType = null;
            } else {
                contentType = contentType2;
            }
        } else {
            if (contentType2 == null) {
                contentType = contentType1;
            } else {
                if (contentType1.length() > contentType2.length()) {
                    contentType = contentType1;
                } else {
                    contentType = contentType2;
                }
            }
        }

        if (request.getMethod().equalsIgnoreCase("POST")
                && contentType.toLowerCase().startsWith("multipart/form-data")) {
            //
            if (contentType == null) {
                throw new IOException("null content-type");
            }
            //
            initFile(request.getInputStream());
            //
            int len = request.getContentLength();
            // This checks only the declared length. read() separately enforces maxRead on the
            // bytes actually received.
            if (len > this.maxRead) {
                throw new IOException("Content length of " + len
                        + " exceeds limit of " + this.maxRead);
            }
            //
            int index = contentType.lastIndexOf("boundary=");
            if (index == -1) {
                throw new IOException("Boundary not found");
            }
            boundary = contentType.substring(index + 9); // 9 for "boundary="
            if (boundary.charAt(0) == '"') {
                // The boundary is enclosed in quotes, strip them
                index = boundary.lastIndexOf('"');
                boundary = boundary.substring(1, index);
            }
            // Delimiter lines in the body are "--" plus the boundary, for example "--abc". The
            // closing delimiter "--abc--" still matches by prefix.
            boundary = "--" + boundary;

            String line = this.readLine();
            if (line == null) {
                throw new IOException("Corrupted form data: premature EOF");
            }
            // The body must begin with the delimiter line. A preamble before it is rejected.
            if (!line.startsWith(boundary)) {
                throw new IOException("Corrupted form data: missing boundary: "
                        + line + " != " + boundary);
            }

            Part p;
            // Each Part constructor consumes its content up to and including the next delimiter
            // line. After the closing delimiter the next line is empty or EOF, which ends the
            // loop.
            while ((p = nextPart()) != null) { // while there are parts
                params.addElement(p);
            }
        } else {
            // For non-multipart requests the container parses the parameters, and only the first
            // value of each name is kept.
            Enumeration en = request.getParameterNames();

            while (en.hasMoreElements()) {
                // Iteration over parameter names
                String pName = (String) en.nextElement();
                String pValue = request.getParameter(pName);
                params.addElement(new Part(this, pName, pValue));
            }
        }
    }

    /**
     * Define the character encoding used for values.
     * @param toSet The encoding name  
     */
    public void setCharset(String toSet) {
        if (toSet != null) {
            try {
                "A".getBytes(toSet);
                charset = toSet;
            } catch (UnsupportedEncodingException e) {
            }
        }
    }

    /**
     * Get the encoding name used for values
     * @return encoding name  
     */
    public String getCharset() {
        return charset;
    }

    /**
     * Get a named parameter
     * @param name parameter name
     * @return the named parameter. null if not found  
     */
    public Part getPart(String name) {
        Part result = null;
        //
        if (name != null) {
            //
            Enumeration en = params.elements();
            while (en.hasMoreElements()) {
                Part p = (Part) en.nextElement();
                // With duplicate names the first part wins.
                if (name.equals(p.getName())) {
                    result = p;
                    break;
                }
            }
        }
        //
        return result;

    }

    /**
     * Get all the fields as map: key=field field name, value=field content.
     * @return map of fields: key=field field name, value=field content. 
     */
    public Map getParameterMap() {
        Map result = new HashMap();
        //
        Enumeration en = params.elements();
        while (en.hasMoreElements()) {
            Part p = (Part) en.nextElement();
            String key = p.getName();
            Object value;
            // File parts map to their full path name, which after storing is the canonical path of
            // the saved file. A later part with the same name replaces an earlier one.
            if (p.getFileName() == null) {
                value = p.getValue();
            } else {
                value = p.getFullPathName();
            }
            result.put(key, value);
        }
        //
        return result;
    }

    /**
     * Get a named string parameter
     * @param name parameter name
     * @return parameter value, null if parameter is not found or refers to
     * a file upload.
     */
    public String getStringParameter(String name) {
        String result = null;
        //
        if (name != null) {
            //
            Enumeration en = params.elements();
            while (en.hasMoreElements()) {
                Part p = (Part) en.nextElement();
                if (name.equals(p.getName()) && (!p.isFile())) {
                    result = p.getValue();
                    break;
                }
            }
        }
        //
        return result;
    }

    /**
     * Get a named bytes parameter
     * @param name parameter name
     * @return parameter value, null if parameter is not found or
     * not refers to a file upload.
     */
    public byte[] getBytesParameter(String name) {
        byte[] result = null;
        //
        if (name != null) {
            //
            Enumeration en = params.elements();
            while (en.hasMoreElements()) {
                Part p = (Part) en.nextElement();
                if (name.equals(p.getName()) && p.isFile()) {
                    result = p.getBytes();
                    // Parts stored on disk keep no byte array, so the content is read back from
                    // their stream. An IOException is printed, not thrown.
                    if (result == null) {
                        InputStream is = p.getInputStream();
                        try {
                            is.reset();
                            result = new byte[is.available()];
                            is.read(result);
                        } catch (IOException ioe) {
                            System.err.println(ioe);
                        }
                    }
                    break;
                }
            }
        }
        //
        return result;
    }

    /**
     * Get only the names of the parameters received.
    */
    public Enumeration getParameterNames() {
        Vector names = new Vector();
        //
        Enumeration en = params.elements();
        while (en.hasMoreElements()) {
            Part p = (Part) en.nextElement();
            names.addElement(p.getName());
        }
        //
        return names.elements();

    }

    /**
     * Read the next part 
     */
    private Part nextPart() throws IOException {
        Vector header = new Vector();
        //
        String line = readLine();
        // A missing or empty first header line means there are no more parts.
        if (line == null || line.length() == 0) {
            return null;
        }

        header.addElement(line);
        // remaining header lines, up to the empty line
        while ((line = readLine()) != null) {
            if (line.length() > 0) {
                header.addElement(line);
            } else {
                // empty line
                break;
            }
        }

        // EOF inside the header block drops the incomplete part.
        if (line == null) {
            return null;
        }

        String name = null;
        String fileName = null;
        String contentType = "text/plain";
        int start;
        int end;
        String lowerLine;

        Enumeration en = header.elements();
        while (en.hasMoreElements()) {
            line = (String) en.nextElement();
            lowerLine = line.toLowerCase();
            if (lowerLine.startsWith("content-disposition: ")) {
                // "content-disposition: " is 21 characters, so the next 10 characters must be
                // exactly "form-data;", with case and spacing respected.
                if (!"form-data;".equals(line.substring(21, 31))) {
                    throw new IOException("Wrong Content-Disposition: " + line);
                }
                //
                start = lowerLine.indexOf("name=\"", 31);
                // When indexOf returns -1, start becomes 5, so start < 6 detects a missing name=".
                start += 6;
                end = lowerLine.indexOf("\"", start);
                if (start < 6 || end < 0) {
                    throw new IOException("Wrong name in Content-Disposition:"
                            + line);
                }
                name = line.substring(start, end);
                //
                start = lowerLine.indexOf("filename=\"", end);
                start += 10;
                end = lowerLine.indexOf("\"", start);
                if (start < 10 || end < 0) {
                    fileName = null;
                } else {
                    fileName = line.substring(start, end);
                }
            } else if (lowerLine.startsWith("content-type: ")) {
                // "content-type: " is 14 characters, and the value must not be empty. Other header
                // lines are ignored.
                if (line.length() > 14) {
                    contentType = line.substring(14);
                } else {
                    throw new IOException("Wrong Content-Type:" + line);
                }
            }
        }

        return new Part(this, name, fileName, contentType, boundary, this.inRam,
                this.directory, this.prefix);
    }

    /**
     * Fill the buffer
     */
    private boolean read() throws IOException {
        boolean result = false;

        // At EOF bufCnt becomes -1. Callers test bufCnt >= 0 to know that the stream is finished.
        lastByteCr = bufCnt > 0 && buffer[bufCnt - 1] == '\r';
        bufCnt = inp.read(buffer);
        bufPos = 0;
        if (bufCnt > 0) {
            result = true;
            readCnt += bufCnt;
        }
        // The running total of received bytes is checked on every fill, whatever Content-Length
        // said.
        if (readCnt > maxRead) {
            throw new IOException("real stream length > " + maxRead + " bytes");
        }
        return result;
    }

    /**
     * Initialize file 
     */
    private void initFile(InputStream is) throws IOException {
        inp = is;
        if (!read()) {
            throw new IOException("void input stream");
        }
        int eolPos;
        // The first buffer must contain a '\n'. eolToSkip is still 0 here, so the first '\n' is
        // found.
        if ((eolPos = eol()) < 0) {
            throw new IOException("Corrupted input stream");
        }
        // A '\r' before the first '\n' switches to CRLF mode: eolToSkip 1, and every line end is
        // then two bytes.
        if (buffer[eolPos - 1] == '\r') {
            eolToSkip = 1;
        } else {
            eolToSkip = 0;
        }
    }

    /**
     * Find new line position (max)
     */
    private int eol(int max) {
        // The search is limited to max bytes from bufPos, so a line end beyond the caller's room
        // is not reported.
        max += bufPos;
        if (max > bufCnt) {
            max = bufCnt;
        }
        for (int i = bufPos; i < max; i++) {
            // In CRLF mode only a '\n' preceded by '\r' (possibly the last byte of the previous
            // fill) ends a line.
            if ((buffer[i] == '\n')
                    && (eolToSkip == 0 || i > 0 && buffer[i - 1] == '\r'
                            || i == 0 && lastByteCr)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Find new line position
     */
    private int eol() {
        return eol(bufCnt - bufPos);
    }

    /**
     * Read a line from file
     */
    String readLine() throws IOException {
        // The line is returned without its terminator, decoded with the platform default charset.
        // It may span several buffer fills.
        StringBuffer iBuf = new StringBuffer();
        String result = null;
        if (bufCnt >= 0) {
            int eolPos = eol();
            while (eolPos < 0 && bufCnt >= 0) {
                if (bufCnt > bufPos) {
                    iBuf.append(new String(buffer, bufPos, bufCnt - bufPos));
                }
                read();
                eolPos = eol();
            }
            //
            boolean crBefore = false;
            if (eolPos > bufPos + eolToSkip) {
                iBuf.append(new String(buffer, bufPos, eolPos - bufPos
                        - eolToSkip));
            } else if (eolToSkip > 0 && eolPos == bufPos && iBuf.length() > 0
                    && iBuf.charAt(iBuf.length() - 1) == '\r') {
                // the '\r' ended the previous buffer fill
                iBuf.setLength(iBuf.length() - 1);
                crBefore = true;
            }
            if (iBuf.length() > 0) {
                result = iBuf.toString();
            } else {
                // An empty line yields "" so the header loop can tell it from EOF, which yields
                // null.
                if (eolPos == bufPos + eolToSkip || crBefore) {
                    // empty line
                    result = "";
                }
            }
            // At EOF eolPos is -1, so bufPos returns to 0.
            bufPos = eolPos + 1;
        }
        //
        return result;
    }

    /**
     * Read a line from file  (max)
     */
    int readLine(byte[] target, int offset, int len) throws IOException {
        // This copies at most len bytes, including the line terminator, and returns the count (0
        // at EOF). A longer line is split across calls, and the rest stays in the buffer.
        int result = 0;
        if (bufCnt >= 0) {
            int eolPos = eol(len);
            while (len > 0 && eolPos < 0 && bufCnt >= 0) {
                int tmp = bufCnt - bufPos;
                if (tmp > 0) {
                    if (tmp <= len) {
                        System.arraycopy(buffer, bufPos, target, offset, tmp);
                        read();
                        result += tmp;
                        offset += tmp;
                        len -= tmp;
                    } else {
                        System.arraycopy(buffer, bufPos, target, offset, len);
                        result += len;
                        offset += len;
                        bufPos += len;
                        len = 0;
                    }
                } else {
                    read();
                }
                eolPos = eol(len);
            }
            int tmp = (eolPos - bufPos) + 1;
            if (tmp > 0) {
                if (tmp <= len) {
                    System.arraycopy(buffer, bufPos, target, offset, tmp);
                    result += tmp;
                    bufPos += tmp;
                } else {
                    System.arraycopy(buffer, bufPos, target, offset, len);
                    result += len;
                    bufPos += len;
                }
            }
        }
        //
        return result;
    }

    /**
     * Number of bytes before '\n' that belong to the end of line
     */
    int getEolToSkip() {
        return eolToSkip;
    }

    /**
     * Close all pending streams
     */
    @Override
    public void finalize() {
        // Closes each part's stream and ignores errors. Clearing params makes a second call a
        // no-op.
        if (params != null) {
            Enumeration en = params.elements();
            while (en.hasMoreElements()) {
                try {
                    ((Part) en.nextElement()).finalize();
                } catch (Throwable t) {
                }
            }
        }
        params = null;
    }

}
