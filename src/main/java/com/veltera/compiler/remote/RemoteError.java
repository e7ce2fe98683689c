/*
 * Holds one compiler diagnostic for remote clients as fixed values: number and type, a line and
 * offset for placing an error marker, and the message and file names for showing the error text.
 */
package com.veltera.compiler.remote;

import com.veltera.interfaces.compiler.remote.IRemoteError;

import java.io.File;

public class RemoteError implements IRemoteError {

	private static final long serialVersionUID = 1L;
	
	private int errorNumber;
    private int errorType;
    //info for error marker
    private int lineNumber;
    private int offset;
    //info for error text view
    private String message;
    private String filename;
    private String pathFilename;
    private String other;

    public RemoteError(int num, int type, int lineNumber,
                       int offset, String file, String msg, String other) {
        this.errorNumber = num;
        this.errorType = type;
        this.lineNumber = lineNumber;
        this.offset = offset;
        this.message = msg;
        File f=new File(file);
        this.filename=f.getName();
        // The separator is normalized to '/', so on Windows "src\a.cbl" becomes "src/a.cbl" while
        // filename keeps only "a.cbl".
        this.pathFilename = f.getPath().replace(File.separatorChar, '/');
        this.other=other;
    }
    
	@Override
	public int getErrorNumber() {
		return errorNumber;
	}

	@Override
	public int getErrorType() {
		return errorType;
	}

	@Override
	public int getLineNumber() {
		return lineNumber;
	}

	@Override
	public int getOffset() {
		return offset;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String getPathFilename() {
		return pathFilename;
	}

	@Override
	public String getOther() {
		return other;
	}
	
	@Override
	public String getFilename() {
		return filename;
	}
	
	/**
	 * Only the message text is returned; the file and position are left out.
	 */
	public String toString()
    {
	  return message;
    }
}
