/*
 * Acts as a dynamic file whose operations are forwarded to a RemoteFile obtained from the GUI
 * factory, passing arguments through and returning the remote result. The remote peer is created
 * lazily by getFile, which open, build, remove, rename, sync, begin, commit, rollback, recover and
 * getVersion call first. The other methods use theFile as it stands, so they rely on one of those
 * having run. Each forwarding method except getSequence hands an IOException to
 * ScreenUtility.handleIOException and, where a value is needed, returns a fallback: 0, false, null
 * or the exception's text.
 */
package com.veltera.io;

import com.veltera.gui.GuiFactory;
import com.veltera.gui.RemoteFile;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.KeyDescription;

import java.io.IOException;

public class RemoteRelative implements DynamicFile {

	/**
	 * Name handed to getRemoteFile to choose the remote implementation.
	 */
	public static final String clazz = "com.veltera.io.DynamicRelative";
	/**
	 * Remote peer; null until getFile runs.
	 */
	private RemoteFile theFile;
	/**
	 * Factory fetched once, when this object is created.
	 */
	GuiFactory gf = ScreenUtility.getGuiFactory();

	/**
	 * Creates the remote peer on first use and keeps it for all later calls.
	 */
	private void getFile() throws IOException {
		if (theFile == null)
			theFile = gf.getRemoteFile(clazz);
	}

	@Override
	public int open(String path, int openType, int lockType,
			KeyDescription[] k, int maxRec, int minRec, int nKeys,
			int accessMode, boolean optional, boolean assignExt) {
		try {
			// With assignExt the path is expanded locally before it is sent, and the flag is still
			// forwarded.
			if (assignExt)
				path = BaseFile.expandFileName(path);
			getFile();
			return theFile.open(path, openType, lockType,
					maxRec, minRec, nKeys, accessMode, optional, assignExt);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public boolean isOpen() {
		try {
			// Called without getFile, so this needs open or build to have created the peer.
			return theFile.isOpen();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return false;
		}
	}

	@Override
	public String getDescription() {
		try {
			return theFile.getDescription();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			// The failure text stands in for the description, so callers still get a string.
			return ex.toString();
		}
	}

	@Override
	public int getCobErrno() {
		try {
			return theFile.getCobErrno();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public String getSysErrno() {
		try {
			return theFile.getSysErrno();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return ex.toString();
		}
	}

	@Override
	public String getErrMsg() {
		try {
			return theFile.getErrMsg();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return ex.toString();
		}
	}

	@Override
	public int close() {
		// With no peer there is nothing to close, and 1 is returned.
		if (theFile != null) {
			try {
				return theFile.close();
			} catch (IOException ex) {
				ScreenUtility.handleIOException(ex);
				return 0;
			}
		}
		return 1;
	}

	@Override
	public int getNumKeys() {
		try {
			return theFile.getNumKeys();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int getMaxRecordSize() {
		try {
			return theFile.getMaxRecordSize();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int getMinRecordSize() {
		try {
			return theFile.getMinRecordSize();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public KeyDescription getKey(int keyNum) {
		try {
			return theFile.getKey(keyNum);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return null;
		}
	}

	@Override
	public byte[] getSequence() {
		// Unlike the other calls, this one has no IOException handling.
		return theFile.getSequence();
	}

	@Override
	public long getNumRecords() {
		try {
			return theFile.getNumRecords();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public boolean isKeySelectedByNum() {
		// Always false; no remote call is made.
		return false;
	}

	@Override
	public void setCurrentRecord(long nRec) {
		try {
			theFile.setCurrentRecord(nRec);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}

	@Override
	public long getCurrentRecord() {
		try {
			return theFile.getCurrentRecord();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long read(byte[] record, int offs, int keyNum, int lock) {
		try {
			// The remote read's record bytes come back through getLastBuffer and are copied over
			// the caller's array from index 0 for its whole length, regardless of offs. The last
			// buffer must therefore be at least record.length long.
			long result = theFile.read(record, offs, keyNum, lock);
			System.arraycopy(theFile.getLastBuffer(), 0, record, 0,
					record.length);
			return result;
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		try {
			long result = theFile.read(record, offs, key, lock);
			System.arraycopy(theFile.getLastBuffer(), 0, record, 0,
					record.length);
			return result;
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long next(byte[] record, int offs, int lock) {
		try {
			// Same copy-back as read: the fetched record replaces the caller's array contents.
			long result = theFile.next(record, offs, lock);
			System.arraycopy(theFile.getLastBuffer(), 0, record, 0,
					record.length);
			return result;
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long previous(byte[] record, int offs, int lock) {
		try {
			// Same copy-back as next, for the record before the current one.
			long result = theFile.previous(record, offs, lock);
			System.arraycopy(theFile.getLastBuffer(), 0, record, 0,
					record.length);
			return result;
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long start(byte[] record, int offs, int keyNum, int keySize, int mode) {
		try {
			// Positioning only; no record bytes are copied back.
			return theFile.start(record, offs, keyNum, keySize, mode);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long start(byte[] record, int offs, KeyDescription key, int keySize,
			int mode) {
		try {
			return theFile.start(record, offs, key, keySize, mode);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long write(byte[] record, int offs, int size, boolean lock) {
		try {
			// Record bytes are sent as given, along with the size and lock flag; the remote result
			// code is returned.
			return theFile.write(record, offs, size, lock);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		try {
			return theFile.rewrite(record, offs, size, lock);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public long delete(byte[] record, int offs) {
		try {
			return theFile.delete(record, offs);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int unlock() {
		try {
			return theFile.unlock();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int build(String path, String comment, int blockingFactor,
			int preAllocate, int extensionFactor, int compressionFactor,
			int ecryptionFlag, int maxRecordSize, int minRecordSize,
			KeyDescription[] keys, byte[] collating, boolean assignExt) {
		try {
			// Path expansion matches open.
			if (assignExt)
				path = BaseFile.expandFileName(path);
			getFile();
			return theFile.build(path, comment, blockingFactor, preAllocate,
					extensionFactor, compressionFactor, ecryptionFlag,
					maxRecordSize, minRecordSize, keys, collating, assignExt);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int remove(String name) {
		try {
			// The peer is created here as well, so remove and rename work without an open file.
			getFile();
			return theFile.remove(name);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int rename(String src, String dst) {
		try {
			getFile();
			return theFile.rename(src, dst);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public void sync(int mode) {
		try {
			getFile();
			theFile.sync(mode);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}

	@Override
	public int begin() {
		try {
			getFile();
			// Transaction calls also create the peer if needed, then pass its result code back.
			return theFile.begin();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int commit(int ctx) {
		try {
			getFile();
			return theFile.commit(ctx);
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int rollback() {
		try {
			getFile();
			return theFile.rollback();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public int recover() {
		try {
			getFile();
			return theFile.recover();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return 0;
		}
	}

	@Override
	public String getVersion() {
		try {
			getFile();
			return theFile.getVersion();
		} catch (IOException ex) {
			ScreenUtility.handleIOException(ex);
			return ex.toString();
		}
	}
}
