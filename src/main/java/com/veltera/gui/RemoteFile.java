/*
 * Declares the operations on one record file held on the client. A caller creates the file with
 * build or opens it, positions with start, reads by key or moves with next and previous, then uses
 * write, rewrite and delete, and finally close. Begin, commit, rollback and recover handle
 * transactions. Each read-type call returns a long and leaves the record to be collected with
 * getLastBuffer, so that call must follow the read it belongs to. Every method except getSequence
 * and getLastBuffer declares IOException, so callers of those two need no handler for it.
 */
package com.veltera.gui;

import com.veltera.rmi.Remote;
import com.veltera.rts.KeyDescription;

import java.io.IOException;

/**
 * An indexed, relative or sequential file opened on the client (thin-client file I/O). The record
 * read by read, next, previous and the like is fetched afterwards with getLastBuffer.
 */
public interface RemoteFile extends Remote {
	public int open(String name, int openType, int lockType, int maxRecordSize, int minRecordSize,
			int numKeys, int accessMode, boolean optional, boolean assignExt) throws IOException;
	public boolean isOpen() throws IOException;
	public String getDescription() throws IOException;
	public int getCobErrno() throws IOException;
	public String getSysErrno() throws IOException;
	public String getErrMsg() throws IOException;
	public int close() throws IOException;
	public int build(String name, String desc, int blockingFactor, int preAllocate, int extensionFactor,
			int compression, int encryptionFlags, int maxRecordSize, int minRecordSize, KeyDescription[] keys,
			byte[] collating, boolean assignExt) throws IOException;
	public int getNumKeys() throws IOException;
	public int getMaxRecordSize() throws IOException;
	public int getMinRecordSize() throws IOException;
	public KeyDescription getKey(int n) throws IOException;
	public byte[] getSequence();
	public long getNumRecords() throws IOException;
	public void setCurrentRecord(long nv) throws IOException;
	public long getCurrentRecord() throws IOException;
	/**
	 * The two read overloads differ only in how the key is named: by its number here, and by a
	 * KeyDescription in the next one.
	 */
	public long read(byte[] record, int offs, int keyNum, int lock) throws IOException;
	public long read(byte[] record, int offs, KeyDescription key, int lock) throws IOException;
	public long next(byte[] record, int offs, int lock) throws IOException;
	public long previous(byte[] record, int offs, int lock) throws IOException;
	/**
	 * Like read, start names the key by number here or by KeyDescription in the next overload, and
	 * also takes an operator and the key size to compare.
	 */
	public long start(byte[] record, int offs, int keyNum, int operator, int keySize) throws IOException;
	public long start(byte[] record, int offs, KeyDescription key, int operator, int keySize) throws IOException;
	public long write(byte[] record, int offs, int length, boolean opt) throws IOException;
	public long rewrite(byte[] record, int offs, int length, boolean opt) throws IOException;
	public long delete(byte[] record, int offs) throws IOException;
	public int unlock() throws IOException;
	public int remove(String name) throws IOException;
	public int rename(String oldname, String newname) throws IOException;
	public void sync(int flags) throws IOException;
	public int begin() throws IOException;
	public int commit(int flags) throws IOException;
	public int rollback() throws IOException;
	public int recover() throws IOException;
	public String getVersion() throws IOException;
	public byte[] getLastBuffer();
}
