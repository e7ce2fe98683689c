/*
 * Implements relative-organization COBOL file I/O over fixed-length slots in a byte file. Record
 * number n lives at byte offset (n - 1) times the buffer length, and a slot whose bytes equal
 * delBuffer is treated as empty. A cursor, made of currRecord plus the positioned, atBegin and
 * atEnd flags, is reset by peerOpen and moved by start and the read methods. write, rewrite and
 * delete consult that cursor when there is no relative key or access mode is 1. Reads take
 * per-record byte-range locks through fcntl, tracked in allLocks by start offset; write and
 * rewrite release the touched record's lock, and unlock releases them all.
 */
package com.veltera.io;

import IT.picosoft.isam.FLock;
import IT.picosoft.isam.IsamException;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.VelteraRuntimeException;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class supports READ, WRITE, REWRITE and DELETE operations on a RRDS
 * file.
 */
public class RelativeFile extends BaseRelative {
    /**
     * Optional RELATIVE KEY variable. When null, write, rewrite and delete use the sequential
     * cursor, while readKey and any start type other than 0 or 1 raise a runtime error.
     */
    private INumericVar relativeKey;
    /**
     * Scratch slot used to probe a record's current content without touching the program's record
     * area; its length matches one slot.
     */
    private byte[] locBuffer = new byte[getBufferLength()];

    /**
     * Marker for an empty or deleted slot: delete writes it, and every existence check compares a
     * slot against it. Nothing in this class fills it, so it must stay unchanged.
     */
    private byte[] delBuffer = new byte[getBufferLength()];
    /**
     * 1-based number of the current slot. 0 or less means there is no valid position, which makes
     * readNext and readPrev report 112.
     */
    private long currRecord;
    /**
     * True when currRecord itself is the next record to return, as after open or start. False
     * after a record was read or written, so the next and previous scans step one slot away.
     */
    private boolean positioned;
    /**
     * Set by open and when readPrev runs off the front. readPrev then reports 112, and nextRecNum
     * restarts at slot 1.
     */
    private boolean atBegin;
    /**
     * Set when readNext finds no more records. readNext then reports 112, and prevRecNum restarts
     * from the last slot.
     */
    private boolean atEnd;
    /**
     * Held record locks keyed by their byte start offset as a Long. The table is created by
     * peerOpen, so the lock helpers need the file to be opened first.
     */
    private Hashtable allLocks;
    /**
     * Constructor of the RelativeFile.
     * @param nam file name
     * @param maxLen maximum record length
     * @param memBuf CobolVar indicating the memory buffer
     * @param minLen minimum record length
     * @param opt is OPTIONAL
     * @param am access mode
     */
    public RelativeFile(String nam, int maxLen, ICobolVar memBuf,
                        int minLen, boolean opt, int am) {
        // Leaves relativeKey null; it can be attached later through relativeKey(INumericVar).
        super(nam, maxLen, memBuf, minLen, opt, am);
    }
    /**
     * Constructor of the RelativeFile.
     * @param nam file name
     * @param maxLen maximum record length
     * @param memBuf Buffer in cui vengono memorizzati i dati
     * @param minLen minimum record length
     * @param opt is OPTIONAL
     * @param am access mode
     * @param relKey addr of the rel key
     */
    public RelativeFile(String nam, int maxLen, ICobolVar memBuf,
                        int minLen, boolean opt, int am, INumericVar relKey) {

        this(nam, maxLen, memBuf, minLen, opt, am);
        // Stored as given; its value is read at each keyed operation rather than captured here.
        this.relativeKey = relKey;
    }
    @Override
    public CobolFile relativeKey(INumericVar key) {
        // Replaces any key set by the constructor and returns this file so calls can be chained.
        this.relativeKey = key;
        return this;
    }


    /**
     * Releases every lock in allLocks by setting each one's l_type to 2 and passing it back to
     * fcntl, then empties the table. An exception from fcntl stops the loop and leaves the table
     * uncleared.
     */
    private synchronized void allRecordUnlock() throws IsamException {
        java.util.Enumeration locks = allLocks.elements();
        while (locks.hasMoreElements()) {
            FLock lck = (FLock) locks.nextElement();
            lck.l_type = 2; // release
            theFile.fcntl(6, lck);
        }
        allLocks.clear();
    }
    /**
     * Releases only the lock whose start offset equals pos; a position with no recorded lock is
     * ignored.
     */
    private synchronized void recordUnlockPos(long pos) throws IsamException {
        Long start;
        FLock lck = (FLock) allLocks.get(start = new Long(pos));
        if (lck != null) {
            lck.l_type = 2; // release
            theFile.fcntl(6, lck);
            allLocks.remove(start);
        }
    }
    /**
     * Takes a lock over one record's byte range; for example, recNum 3 with len 80 covers bytes
     * 160 to 239. No lock is taken when lock is 0 or less, when the whole file is held
     * exclusively, or when the file is not writable.
     */
    private synchronized void recordLockNum(int lock, long recNum, int len)
        throws IsamException {
        if (lock <= 0 || exclusiveLock || !isWritable()) {
            return; // no lock: included into a file lock
        }
        try {
            FLock lck = new FLock();
            lck.l_whence = 0;
            lck.l_start = (recNum - 1) * len;
            lck.l_len = len;
            // read lock (0) on read-only access, otherwise write lock (1)
            if (readLock || getOpenMode() == 1) {
                lck.l_type = 0;
            } else {
                lck.l_type = 1;
            }
            // The table is keyed by the byte offset, so a second request on the same record finds
            // the earlier lock.
            Long start = new Long(lck.l_start);
            FLock oldlck = (FLock) allLocks.get(start);
            if (oldlck != null) {
                // An existing lock is replaced only when it must grow: a read lock becoming a
                // write lock, or a shorter range becoming longer. Otherwise the held lock already
                // covers the request.
                if ((oldlck.l_type == 0
                     && lck.l_type == 1)
                    || oldlck.l_len < lck.l_len) {
                    allLocks.remove(oldlck);
                    theFile.fcntl(6, lck);
                    allLocks.put(start, lck);
                }
            } else {
                // Unless multipleLock is set, locking a new record first drops every other record
                // lock, so at most one record stays locked.
                if (!multipleLock) allRecordUnlock();
                theFile.fcntl(6, lck);
                allLocks.put(start, lck);
            }
        } catch (IsamException ex) {
            // An fcntl failure with iserrno 113 is rethrown with code 107; any other code passes
            // through unchanged.
            if (ex.getIserrno() == 113) {
                throw new IsamException(107);
            } else {
                throw ex;
            }
        }
    }
    /**
     * @see com.veltera.io.CobolFile#peerOpen(java.lang.String,
     * int, int)
     */
    @Override
    public void peerOpen(String path, int openType, int lockType) {
        // After the base open, resets the cursor to before slot 1 and starts an empty lock table.
        super.peerOpen(path, openType, lockType);
        currRecord = 1;
        positioned = true;
        atBegin = true;
        atEnd = false;
        allLocks = new Hashtable();
    }
    /**
     * Picks the slot where a forward scan starts. It is 1 from the beginning, currRecord itself
     * after start, and otherwise the following slot: after reading record 4 it returns 5. A result
     * of 0 means there is no valid position.
     */
    private long nextRecNum() {
        if (atBegin) {
            return 1;
        } else if (currRecord <= 0) {
            return 0; // Not found
        } else if (positioned) {
            return currRecord;
        } else {
            return currRecord + 1;
        }        
    }
    
    /**
     * Picks the slot where a backward scan starts. From the end it is file length over slot
     * length, so 800 bytes of 80-byte slots gives 10. After start it is currRecord, and otherwise
     * the slot before it.
     */
    private long prevRecNum() {
        if (atEnd) {
            try {
                return theFile.length() / getBufferLength();
            } catch (IsamException ex) {
                // A length failure is reported for operation 7 and yields 0, which myPrev turns
                // into a no-record result.
                CobolIOException.get(cobolErrno(ex), "", this, 7);
                return 0;
            }
        } else if (currRecord <= 0) {
            return 0; // Not found
        } else if (positioned) {
            return currRecord;
        } else {
            return currRecord - 1;
        }
    }
    
    /**
     * Sequential rewrite and delete act on this value; 0 at either end makes them report 143.
     */
    private long currRecNum() {
        return (atBegin || atEnd) ? 0 : currRecord;
    }
    
    /**
     * @see com.veltera.io.BaseFile#write(boolean,
     * int)
     */
    @Override
    public boolean write(boolean lock, int len) {
        super.write(lock, len);
        // Capping len to one slot keeps a longer length from spilling into the next record.
        if (len > getBufferLength()) len = getBufferLength();
        try {
            long recNum;
            // Open mode 6 appends: the new record number is one past the last whole slot, so an
            // 800-byte file with 80-byte slots gets record 11. The number is handed back through
            // the relative key.
            if (getOpenMode() == 6) {
                theFile.seek(theFile.length());
                recNum = theFile.length() / getBufferLength() + 1;
                theFile.write(getBufferRO(), 0, len);
                if (relativeKey != null) // relative KEY
                    relativeKey.set(recNum);
            } else {
                // Sequential access, or no key, writes at the cursor's next slot; random access
                // writes at the slot the key names.
                if (relativeKey == null || accessMode == 1) {
                    recNum = nextRecNum();
                } else { // RANDOM
                    recNum = relativeKey.tolong();
                }
                if (recNum < 1) {
                    InvalidKeyException.get(139, "", this, 3);
                    return false;
                }
                long pos = (recNum - 1) * getBufferLength();
                theFile.seek(pos);
                int rc = theFile.read(locBuffer);
                // The slot may be written only if the probe read returns a negative count or the
                // slot still equals the delete marker; an occupied slot reports 100.
                if (rc >= 0 && !Arrays.equals(delBuffer, locBuffer)) {
                    InvalidKeyException.get(100, "", this, 3);
                    return false;
                }
                // The second seek is needed because the probe read moved the file position past
                // the slot.
                theFile.seek(pos);
                theFile.write(getBufferRO(), 0, len);
                // Unless the whole file is locked exclusively, the lock an earlier read took on
                // this record is dropped once it is written.
                if (!exclusiveLock) recordUnlockPos(pos);
            }
            // The written record becomes current with positioned false, so a following sequential
            // write goes to the next slot.
            currRecord = recNum;
            positioned = false;
            atEnd = false;
            atBegin = false;
        } catch (IsamException ex) {
            CobolIOException.get(cobolErrno(ex), "", this, 2);
        }
        return false;
    }

    /**
     * @see com.veltera.io.BaseFile#writeAdvancing(int,int,boolean,
     * int,int)
     */
    @Override
    public boolean writeAdvancing(int type, int lines, boolean lck,
                                  int len, int opts) {
        // Relative files have no line-advancing form, so every call fails with runtime error 3.
        throw new VelteraRuntimeException(
                   3,
                   new IllegalArgumentException("ADVANCING ").toString());
    }
    
    /**
     * @see com.veltera.io.CobolFile#rewrite(boolean,
     * int)
     */
    @Override
    public void rewrite(boolean lock, int len) {
        super.rewrite(lock, len);
        try {
            long recNum;
            // Without a key, or in sequential access, the target is the current record, and 143
            // reports that there is none. Otherwise the key picks the slot, and a number below 1
            // reports 139.
            if (relativeKey == null || accessMode == 1) {
                recNum = currRecNum();
                if (recNum < 1) {
                    InvalidKeyException.get(143, "", this, 4);
                    return;
                }
            } else {
                recNum = relativeKey.tolong();
                if (recNum < 1) {
                    InvalidKeyException.get(139, "", this, 4);
                    return;
                }
            }
            long pos = (recNum - 1) * getBufferLength();
            theFile.seek(pos);
            int rc = theFile.read(locBuffer);
            // Rewrite needs an existing record: a negative read count or a slot equal to the
            // delete marker reports 111.
            if (rc < 0 || Arrays.equals(delBuffer, locBuffer)) {
                InvalidKeyException.get(111, "", this, 4);
                return;
            }
            theFile.seek(pos);
            // The full buffer is written, not len bytes, so the whole slot is replaced.
            theFile.write(getBufferRO());
            if (!exclusiveLock) recordUnlockPos(pos);
            currRecord = recNum;
            positioned = false;
            atEnd = false;
            atBegin = false;
        } catch (IsamException ex) {
            CobolIOException.get(cobolErrno(ex), "", this, 2);
        }
    }
    
    /**
     * Deletes a record from the file.
     */
    @Override
    public void delete() {
        super.delete();
        try {
            long recNum;
            // The target is chosen as in rewrite: the current record for sequential use, the key
            // value otherwise.
            if (relativeKey == null || accessMode == 1) {
                recNum = currRecNum();
                if (recNum < 1) {
                    InvalidKeyException.get(143, "", this, 5);
                    return;
                }
            } else {
                recNum = relativeKey.tolong();
                if (recNum < 1) {
                    InvalidKeyException.get(139, "", this, 5);
                    return;
                }
            }
            long pos = (recNum - 1) * getBufferLength();
            theFile.seek(pos);
            int rc = theFile.read(locBuffer);
            if (rc < 0 || Arrays.equals(delBuffer, locBuffer)) {
                InvalidKeyException.get(111, "", this, 5);
                return;
            }
            theFile.seek(pos);
            // Overwriting the slot with the marker leaves a gap without changing the file length;
            // myNext and myPrev skip such gaps.
            theFile.write(delBuffer);
            currRecord = recNum;
            positioned = false;
            atEnd = false;
            atBegin = false;
        } catch (IsamException ex) {
            CobolIOException.get(cobolErrno(ex), "", this, 2);
        }
    }

    /**
     * Scans forward from nRec, raised to 1 if lower, skipping marker slots, and leaves currRecord
     * on the first live one. Reads follow one another without seeking: with 3 and 4 deleted, a
     * scan from 3 reads 3, 4 and 5 and stops on 5. A result of 0 or less means none was found.
     */
    private int myNext(byte[] buffer, long nRec) throws IsamException {
        currRecord = nRec < 1 ? 1 : nRec;
        long pos = (currRecord - 1) * buffer.length;
        theFile.seek(pos);
        int rc;
        do {
            rc = theFile.read(buffer);
            if (rc <= 0) break;
            if (!Arrays.equals(buffer, delBuffer)) break;
            pos = currRecord * buffer.length;
            currRecord++;
        } while (rc > 0);
        return rc;
    }
    /**
     * Scans backward from nRec, seeking to each slot and skipping marker slots. Running past slot
     * 1 sets currRecord to 1 and returns 0, which callers treat as no record; an nRec of 0 gives
     * that result at once.
     */
    private int myPrev(byte[] buffer, long nRec) throws IsamException {
        int rc = 0;
        currRecord = nRec;
        while (currRecord > 0) {
            long pos = (currRecord - 1) * buffer.length;
            theFile.seek(pos);
            rc = theFile.read(buffer);
            if (!Arrays.equals(buffer, delBuffer)) break;
            currRecord--;
        }
        if (currRecord == 0) {
            currRecord = 1;
            rc = 0;
        }
        return rc;
    }

    /**
     * @see com.veltera.io.CobolFile#readNext(boolean,
     * ICobolVar)
     */
    @Override
    public int readNext(boolean lock, ICobolVar into) {
        // A boolean lock becomes level 1 or 0.
        return readNext(lock ? 1 : 0, into);
    }

    /**
     * @see com.veltera.io.CobolFile#readNext(int,
     * ICobolVar)
     */
    @Override
    public int readNext(int lock, ICobolVar into) {
        int result = 0;
        // The level is masked with lockMask before both the base call and the record locking
        // below.
        super.readNext(lock &= lockMask, into);
        if (theFile == null) {
            AtEndException.get(this, 6);
            return result;
        }
        // Reading needs a valid position not already at the end; otherwise 112 is reported without
        // reading.
        if (currRecord > 0 && !atEnd) {
            try {
                byte[] buf = getBufferRO();
                result = myNext(buf, nextRecNum());
                if (result > 0) {
                    // get the matching record
                    if (relativeKey != null) { // relative KEY
                        relativeKey.set(currRecord);
                    }
                    // The lock is taken after the scan, on the slot where it stopped.
                    recordLockNum(lock, currRecord, getBufferLength());
                    updateBuffer(buf);
                    if (into != null) into.setUsingMaxLen(buf);
                    positioned = false;
                    atEnd = false;
                    atBegin = false;
                } else {
                    positioned = false;
                    atBegin = false;
                    // atEnd makes the next readNext report 112 and points readPrev at the last
                    // slot.
                    atEnd = true;
                    AtEndException.get(this, 6);
                }
            } catch (IsamException ex) {
                // After an I/O error there is no position, so later reads report 112 until
                // something such as start or open sets one again.
                currRecord = 0;
                positioned = false;
                atEnd = false;
                atBegin = false;
                CobolIOException.get(cobolErrno(ex), "", this, 6);
            }
        } else {
            CobolIOException.get(112, "", this, 6);
        }
        return result;
    }
    /**
     * @see com.veltera.io.CobolFile#readPrev(boolean,
     * ICobolVar)
     */
    @Override
    public int readPrev(boolean lock, ICobolVar into) {
        return readPrev(lock ? 1 : 0, into);
    }
    /**
     * @see com.veltera.io.CobolFile#readPrev(int,
     * ICobolVar)
     */
    @Override
    public int readPrev(int lock, ICobolVar into) {
        int result = 0;
        super.readPrev(lock &= lockMask, into);
        if (theFile == null) {
            AtEndException.get(this, 7);
            return result;
        }
        // Reading backward from the beginning, or without a position, reports 112.
        if (currRecord <= 0 || atBegin) {
            CobolIOException.get(112, "", this, 7);
            return result;
        }
        try {
            byte[] buf = getBufferRO();
            // From the end the scan starts at the last slot; after start it starts at currRecord.
            result = myPrev(buf, prevRecNum());
            if (result > 0) {
                // get the matching record
                if (relativeKey != null) { // relative KEY
                    relativeKey.set(currRecord);
                }
                recordLockNum(lock, currRecord, getBufferLength());
                updateBuffer(buf);
                if (into != null) into.setUsingMaxLen(buf);
                positioned = false;
                atEnd = false;
                atBegin = false;
            } else {
                positioned = false;
                atEnd = false;
                // atBegin makes another readPrev report 112 and a readNext restart at slot 1.
                atBegin = true;
                AtEndException.get(this, 7);
            }
        } catch (IsamException ex) {
            currRecord = 0;
            positioned = false;
            atEnd = false;
            atBegin = false;
            CobolIOException.get(cobolErrno(ex), "", this, 2);
        }
        return result;
    }
    /**
     * @see com.veltera.io.CobolFile#readKey(ICobolVar[],
     * boolean, ICobolVar)
     */
    @Override
    public int readKey(ICobolVar[] key, boolean lock, ICobolVar into) {
        return readKey(key, lock ? 1 : 0, into);
    }
    /**
     * @see com.veltera.io.CobolFile#readKey(ICobolVar[],
     * int, ICobolVar)
     */
    @Override
    public int readKey(ICobolVar[] key, int lock, ICobolVar into) {
        int result = 0;
        super.readKey(key, lock &= lockMask, into);
        if (theFile == null) {
            InvalidKeyException.get(111, "", this, 8);
            return result;
        }
        // Random reads need a relative key; without one the runtime error carries the file's
        // logical name.
        if (relativeKey == null) {
            throw new VelteraRuntimeException(4, getLogicName());
        }
        try {
            long recNum = relativeKey.tolong();
            // The cursor is cleared before the lookup, so a failed read leaves no current record.
            currRecord = 0;
            positioned = false;
            atEnd = false;
            atBegin = false;
            if (recNum < 1) {
                InvalidKeyException.get(111, "", this, 8);
                return result;
            }
            long pos = (recNum - 1) * getBufferLength();
            theFile.seek(pos);
            result = theFile.read(locBuffer);
            // Locking happens before the existence check, so it is attempted even when the slot
            // turns out missing or deleted.
            recordLockNum(lock, recNum, getBufferLength());
            if (result < 0 || Arrays.equals(delBuffer, locBuffer)) {
                InvalidKeyException.get(111, "", this, 8);
                return result;
            }
            // Only a live record reaches the record area and into. currRecord is then set, so a
            // sequential rewrite or delete can act on it.
            updateBuffer(locBuffer);
            if (into != null) into.setUsingMaxLen(locBuffer);
            currRecord = recNum;
        } catch (IsamException ex) {
            CobolIOException.get(cobolErrno(ex), "", this, 2);
        }
        return result;
    }

    /**
     * @see com.veltera.io.BaseFile#start(
     * ICobolVar[], int, int)
     */
    @Override
    public void start(ICobolVar[] key, int type, int keyLen) {
        super.start(key, type, keyLen);
        if (theFile == null) {
            InvalidKeyException.get(111, "", this, 9);
            return;
        }
        currRecord = 0;
        positioned = false;
        positioned = false;
        atEnd = false;
        atBegin = false;
        try {
            // Number of whole slots in the file; for example, 800 bytes of 80-byte slots gives 10.
            long lastRecord = (theFile.length() / getBufferLength());
            long recNum;
            // Type 0 starts at slot 1 and type 1 at the last slot, neither needing a key; every
            // other type takes the relative key's value.
            switch (type) {
            case 0:
                recNum = 1;
                break;
            case 1:
                recNum = lastRecord;
                break;
            default:
                if (relativeKey != null) {
                    recNum = relativeKey.tolong();
                } else {
                    throw new VelteraRuntimeException(4, getLogicName());
                }
            }
            // Type 5 needs that exact slot to hold a live record. Type 6 scans forward from the
            // slot after the key and 7 from the key itself, while 8 scans backward from the slot
            // before it and 9 from the key itself. With key 5, type 6 begins at 6 and type 8 at 4.
            switch (type) {
            case 5:
                if (recNum < 1 || recNum > lastRecord) {
                    InvalidKeyException.get(111, "", this, 9);
                }
                long pos = (recNum - 1) * getBufferLength();
                theFile.seek(pos);
                // Probes and scans here read into locBuffer, so start leaves the record area
                // untouched.
                int rc = theFile.read(locBuffer);
                if (rc < 0 || Arrays.equals(delBuffer, locBuffer)) {
                    InvalidKeyException.get(111, "", this, 9);
                    return;
                }
                currRecord = recNum;
                break;
            case 6:
                // get the next
                recNum++;
            case 0:
            case 7:
                // get the next
                if (recNum > lastRecord) {
                    InvalidKeyException.get(111, "", this, 9);
                } else if (recNum < 1) {
                    // A forward start below slot 1 is raised to 1.
                    recNum = 1;
                }
                rc = myNext(locBuffer, recNum);
                if (rc <= 0) {
                    InvalidKeyException.get(111, "", this, 9);
                }
                break;
            case 8:
                // get the prev
                recNum--;
            case 1:
            case 9:
                // get the prev
                if (recNum < 1) {
                    InvalidKeyException.get(111, "", this, 9);
                } else if (recNum > lastRecord) {
                    // A backward start past the end is lowered to the last slot.
                    recNum = lastRecord;
                }
                rc = myPrev(locBuffer, recNum);
                if (rc <= 0) {
                    InvalidKeyException.get(111, "", this, 9);
                }
                break;
            default:
                break;
            }
            if (currRecord < 1) {
                InvalidKeyException.get(111, "", this, 9);
            }
            // positioned makes the next readNext or readPrev return the found record itself rather
            // than its neighbour.
            positioned = true;
            // The key is set to the record actually found, which can differ from the requested one
            // after deleted slots are skipped.
            if (relativeKey != null) { // relative KEY
                relativeKey.set(currRecord);
            }
        } catch (IsamException ex) {
            CobolIOException.get(cobolErrno(ex), "", this, 2);
        }
    }

    /**
     * Unlocks the locked records.
     * @see com.veltera.io.CobolFile#unlock
     */
    @Override
    public void unlock() {
        super.unlock();
        try {
            // After the base unlock, every record lock held in allLocks is released.
            allRecordUnlock();
        } catch (IsamException ex) {
            CobolIOException.get(cobolErrno(ex), "", this, 10);
        }
    }
}
