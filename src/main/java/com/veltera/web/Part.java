package com.veltera.web;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Multipart element
 */
public class Part {
    /**
     * Reader part
     */
    private MultipartRequest inp;
    /**
     * File boundary
     */
    private final String boundary;
    /**
     * Field name
     */
    private String name;
    /**
     * File name
     */
    private String fileName;
    /**
     * File full path name
     */
    private String fullPathName;
    /**
     * Content type
     */
    private String contentType;
    /**
     * Value (string)
     */
    private String value;
    /**
     * Prefix name for files
     */
    private String prefix;
    /**
     * Directory name for files
     */
    private File directory;
    /**
     * File if used
     */
    private File tmpFile;
    /**
     * True if uploaded file is kept in memory,
     * otherwise a temp file will be created.
     */
    private boolean inRam;
    /**
     * Data for the uploaded file or value does not matter how uploaded.  
     */
    private InputStream file;
    /**
     * Data for the uploaded file (fileBuffer) or value (fileBuffer).
     */
    private byte[] fileBuffer;

    /**
     * Constructor for simple ascii string. 
     * @param r the parent request
     * @param fieldName name
     * @param fieldValue value
     * @throws IOException
     */
    public Part(MultipartRequest r, String fieldName, String fieldValue)
            throws IOException {
        inp = r;
        boundary = null;
        name = fieldName;
        fileName = null;
        fullPathName = null;
        contentType = "text/plain";
        value = fieldValue;
        directory = null;
        tmpFile = null;
        inRam = true;
        // The bytes use the platform default charset.
        fileBuffer = value.getBytes();
        file = new ByteArrayInputStream(fileBuffer);
    }

    /**
     * Create a part.
     *  
     * @param r the parent request
     * @param fieldName field name
     * @param path file path (in client machine), null or empty for a plain value
     * @param fieldContentType content type
     * @param boundary boundary for content
     * @param inRam if to store in memory (uploaded field) or on file (uploaded file)
     * @param dir the target directory
     * @param prefix the name prefix for the target file 
     * @throws IOException
     */
    public Part(MultipartRequest r, String fieldName, String path,
            String fieldContentType, String boundary, boolean inRam, File dir,
            String prefix) throws IOException {
        inp = r;
        name = fieldName;
        fullPathName = path;
        contentType = fieldContentType;
        this.boundary = boundary;
        this.inRam = inRam;
        this.directory = dir;
        this.prefix = prefix == null ? "" : prefix;
        // Without a client file name the body is text. Otherwise the client path is reduced to its
        // last segment, for example "C:\dir\a.txt" -> "a.txt" and "/tmp/a.txt" -> "a.txt".
        if (fullPathName == null || fullPathName.length() == 0) {
            readValue();
        } else {
            // remove path if exists
            int lastSep;
            // Both backslashes and forward slashes are considered separators.
            lastSep = Math.max(path.lastIndexOf('\\'), path.lastIndexOf('/'));
            // A path ending in a separator gives an empty file name.
            if (lastSep == path.length() - 1) {
                fileName = "";
            } else {
                if (lastSep >= 0) {
                    fileName = path.substring(lastSep + 1);
                } else {
                    fileName = path;
                }
            }
            readFile();
        }
    }

    /**
     * Return the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Return the full path name.
     */
    public String getFullPathName() {
        return fullPathName;
    }

    /**
     * Returns the file name specified in the content-disposition header
     * or null if it wasn't specified.
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * Returns the string value of the parameter.
     */
    public String getValue() {
        return value;
    }

    /**
     * Returns the content type, e.g., "text/plain", specified in the
     * Content-Type HTTP header or null if it wasn't specified.
     */
    public String getContentType() {
        return contentType;
    }

    /**
     * Return if parameter identifies a file sent by the client.
     */
    public boolean isFile() {
        // This is true only when a non-empty filename was sent.
        return fullPathName != null && fullPathName.length() > 0;
    }

    /**
     * Return a file identifying the input file.
     */
    public File getFile() {
        return tmpFile;
    }

    /**
     * Return a byte array if kept in memory, null otherwise
     */
    public byte[] getBytes() {
        return fileBuffer;
    }

    /**
     * Returns the stream bound to the input file or to the field value.
     */
    public InputStream getInputStream() {
        return file;
    }

    /**
     * Return a new temp file 
     */
    private File createTmpFile() throws IOException {
        File result = null;
        long ts = System.currentTimeMillis();
        // The timestamp is incremented until createNewFile succeeds, so concurrent uploads never
        // share a file. For example, prefix "up", ts 255 and "a.txt" give "upff_a.txt".
        do {
            result = new File(directory, prefix + Long.toHexString(ts++) + "_"
                    + fileName);
        } while (!result.createNewFile());
        // The client path is replaced by the server path. isFile stays true, and getParameterMap
        // returns where the data was stored.
        this.fullPathName = result.getCanonicalPath();
        return result;
    }

    /**
     * Read file from inp MultipartRequest input stream
     */
    private void readFile() throws IOException {
        byte[] buffer = new byte[8192];
        int readCount;
        int eolc = 0;
        //
        int boundLenMin = boundary.length();
        int boundLenMax = boundLenMin + 4;
        OutputStream os;
        if (inRam) {
            os = new ByteArrayOutputStream();
        } else {
            try {
                os = new FileOutputStream((tmpFile = createTmpFile()));
            } catch (IOException e) {
                throw new IOException(e.getMessage() + ": directory="
                        + directory.getPath());
            }
        }

        // The terminator before a delimiter belongs to the delimiter, not the content. So the last
        // eolc bytes (1 or 2) of each chunk are held at the buffer start and written only once the
        // next chunk proves not to be a delimiter. At the delimiter or EOF they are dropped.
        while ((readCount = inp.readLine(buffer, eolc, buffer.length - eolc)) > 0) {
            if ((readCount < boundLenMin || readCount > boundLenMax)
                    || !((new String(buffer, eolc, readCount)).startsWith(boundary))) {
                if (eolc == 0 && readCount > inp.getEolToSkip()) {
                    // eolc is fixed from the first chunk long enough to hold a line end. New data is
                    // read after the held bytes, and the tail is held back again.
                    readCount -= (eolc = inp.getEolToSkip() + 1);
                }
                os.write(buffer, 0, readCount);
                for (int i = 0; i < eolc; i++) {
                    buffer[i] = buffer[readCount + i];
                }
            } else {
                break;
            }
        }
        // The temp file is closed for writing, then reopened for reading. It is never deleted
        // here.
        os.close();
        if (inRam) {
            file = new ByteArrayInputStream(
                    fileBuffer = ((ByteArrayOutputStream) os).toByteArray());
        } else {
            file = new FileInputStream(tmpFile);
        }
    }

    /**
     * Read value from inp MultipartRequest input stream
     */
    private void readValue() throws IOException {
        byte[] buffer = new byte[8192];
        int readCount;
        int eolc = 0;
        //
        int boundLenMin = boundary.length();
        int boundLenMax = boundLenMin + 4;
        //
        StringBuffer iBuf = new StringBuffer();
        // This is the same held-back terminator scheme as readFile.
        while ((readCount = inp.readLine(buffer, eolc, buffer.length - eolc)) > 0) {
            if ((readCount < boundLenMin || readCount > boundLenMax)
                    || !((new String(buffer, eolc, readCount)).startsWith(boundary))) {
                if (eolc == 0 && readCount > inp.getEolToSkip()) {
                    readCount -= (eolc = inp.getEolToSkip() + 1);
                }
                String charset = inp.getCharset();
                // Each chunk is decoded separately with the request charset.
                iBuf.append(new String(buffer, 0, readCount, charset));
                for (int i = 0; i < eolc; i++) {
                    buffer[i] = buffer[readCount + i];
                }
            } else {
                break;
            }
        }
        value = iBuf.toString();
        // The byte form uses the platform default charset, not the request charset.
        fileBuffer = value.getBytes();
        file = new ByteArrayInputStream(fileBuffer);
    }

    /**
     * String representation of part. For each information
     * put a ',' (comma)
     */
    @Override
    public String toString() {
        return "name=" + name + ",file=" + fileName +
               ",type=" + contentType + ",value=" + value;
    }

    /**
     * Release all pending streams
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            // Closes the stream only; a temp file stays on disk.
            file.close();
        } catch (IOException e) {
        }
    }
}
