package com.veltera.lib;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.io.FileLock;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;

/**
 * Base for the byte-stream file routines. returnCode is a 2-byte COMP-X item that each call sets
 * and then returns itself.
 */
public abstract class CBLByteStream implements VelteraCall {
	protected final ICobolVar returnCode;

	/**
	 * The value stored under a user handle: the open file plus the lock taken with it. Closing
	 * must release both.
	 */
	static class MyFile {
		final OSFile file;
		final FileLock lock;

		MyFile(OSFile aFile, FileLock aLock) {
			file = aFile;
			lock = aLock;
		}
	}

    // File Status
    /** File Status: Success. */
    protected static final int RC_SUCCESS            =      0;
    /** File Status: Read operation attempted after end of file reached. */
    protected static final int RC_END_FILE           =  12592;
    /** File Status: Operation attempted with wrong parameters. */
    protected static final int RC_WRONG_PARAMS       =  14592;
    /** File Status: Write operation attempted to a location with insufficient space. */
    protected static final int RC_DISK_FULL          =  14599;
    /** File Status: File does not exist on the specified location. */
    protected static final int RC_NOT_FOUND          =  14605;
    /** File Status: Unidentified I/O error. */
    protected static final int RC_SYSTEM             =  14617;
    /** File Status: Operation attempted without the requested access. */
    protected static final int RC_PERMISSION         =  14627;
    /** File Status: File or record locked. */
    protected static final int RC_LOCKED             =  14657;
    /** File Status: Too many files open. */
    protected static final int RC_TOO_MANY           =  14662;
    /** File Status: Read operation attempted without read access to the opened file. */
    protected static final int RC_BAD_OPEN_R         =  14739;
    /** File Status: Write operation attempted without write access to the opened file. */
    protected static final int RC_BAD_OPEN_W         =  14740;

    /**
     * Maps an ISAM error number to a file status. Error 0 means success, and any number not listed
     * becomes RC_SYSTEM. Only 125 depends on direction: it gives RC_BAD_OPEN_R when reading and
     * RC_BAD_OPEN_W otherwise. Example: iserrno 110 gives RC_END_FILE, 12592.
     */
    public static int getFS(IsamException ex, boolean isRead) {
		switch(ex.getIserrno()) {
			case 0 :
				return RC_SUCCESS;
			case 102 :
				return RC_WRONG_PARAMS;
			case 104 :
				return RC_TOO_MANY;
			case 107 :
			case 113 :
				return RC_LOCKED;
			case 110 :
				return RC_END_FILE;
			case 127 :
				return RC_DISK_FULL;
			case 130 :
				return RC_NOT_FOUND;
			case 131 :
				return RC_PERMISSION;
			case 125 :
				return isRead ? RC_BAD_OPEN_R : RC_BAD_OPEN_W;
		}
		return RC_SYSTEM;
	}

	/**
	 * compopt is passed to the helper that lays out returnCode.
	 */
	protected CBLByteStream(int compopt) {
		CobolVarHelper rc = new CobolVarHelper("---", compopt)
				.pic9CompX("returnCode", 2);
		returnCode = rc.get("returnCode");
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}
}
