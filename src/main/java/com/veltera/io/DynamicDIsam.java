package com.veltera.io;

import com.veltera.intf.DIsam;
import com.veltera.intf.DictInfo;
import com.veltera.intf.KeyDesc;
import com.veltera.intf.KeyPart;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * Every DIsam call is made while holding the monitor on DIsam.class, so calls from all instances
 * run one at a time. Methods return 1 on success and 0 on failure, and the cause is left in errno
 * and errio.
 */
public class DynamicDIsam implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
    /**
     * A negative value means no file is open. close acts only when this is zero or more.
     */
    private int isfd = -1;
    private int openMode;
    /**
     * Stays null until getNumKeys reads the dictionary, and close resets it so the next file's
     * keys are read again. Its slots, and those of isamKeys, are filled one at a time by getKey.
     */
    private KeyDescription keys[];
    private KeyDesc isamKeys[];
    private int maxRecordSize;
    private int minRecordSize;
    private boolean lockMulti;
    private boolean exclLock;
    private String path = "";
    private String sysError;
    private int errno;
    private int errio;

    /**
    * Get the system error.
    */
    public String getSysErrno() {
        return sysError;
    }

    /**
    * Get the error message associated with the current D-ISAM error.
    */
    public String getErrMsg() {
        return DIsam.getErrMess(errno);
    }

    /**
     * Only errno and sysError are updated. rc is not read, and errio keeps its old value.
     */
    int mapError(int rc) {
        errno = DIsam.isGetErrno();
        sysError = "" + errno;
        return 0;
    }

    /**
     * Get the error returned by this file format.
     */
    public int getCobErrno() {
        // Codes in the list pass through unchanged, 134 is reported as 129, and every other value,
        // such as 101 or 103, becomes 134.
        switch (errno) {
            case 0:
                return 0;

            case 100:
                return 100;

            case 102:
                return 102;

            case 104:
                return 104;

            case 105:
                return 105;

            case 107:
                return 107;

            case 108:
                return 108;

            case 110:
                return 110;

            case 111:
                return 111;

            case 112:
                return 112;

            case 113:
                return 113;

            case 116:
                return 116;

            case 122:
                return 122;

            case 134:
                return 129;

            default:
                return 134;
        }
    }

    /**
    * Get the number of records in the file.
    * The result depends on the implementation of the underlying DB.
    *
    * @return the number of records in the file
    */
    public long getNumRecords() {
        DictInfo dict = new DictInfo();

        synchronized (DIsam.class) {
            // On failure 0 is returned, the same count as for an empty file.
            if (DIsam.isindexinfo(isfd, dict) < 0) {
                return mapError();
            }
        }

        return dict.di_nrecords;
    }

    /**
    * Get the number of keys defined.
    * The result depends on the implementation of the underlying DB.
    *
    * @return the key count
    */
    public int getNumKeys() {
        // Reads the dictionary once per open file. Both record sizes take di_recsize, so min and
        // max are always equal here. On failure 0 is returned and keys stays null, so the next
        // call tries again.
        if (keys == null) {
            DictInfo dict = new DictInfo();

            synchronized (DIsam.class) {
                if (DIsam.isindexinfo(isfd, dict) < 0) {
                    return mapError();
                }
            }

            maxRecordSize = minRecordSize = dict.di_recsize;

            keys = new KeyDescription[dict.di_nkeys];
            isamKeys = new KeyDesc[dict.di_nkeys];
        }

        return keys.length;
    }

    /**
    * Get the max length of the record, in bytes.
    * The result depends on the implementation of the underlying DB.
    *
    * @return the max length of the record, in bytes
    */
    public int getMaxRecordSize() {
        if (keys == null) {
            getNumKeys();
        }

        return maxRecordSize;
    }

    /**
    * Get the min length of the record, in bytes.
    * The result depends on the implementation of the underlying DB.
    *
    * @return the min length of the record, in bytes
    */
    public int getMinRecordSize() {
        if (keys == null) {
            getNumKeys();
        }

        return minRecordSize;
    }

    /**
    * Returns the n-th key description of the DB.
    *
    * @param num the key index, begin 0 for the prime key
    *
    * @return the n-th key description
    */
    public KeyDescription getKey(int num) {
        if ((num >= 0) && (num < getNumKeys())) {
            if (keys[num] == null) {
                isamKeys[num] = new KeyDesc();

                synchronized (DIsam.class) {
                    // The library numbers indexes from 1, so key 0 is index 1.
                    if (DIsam.isindexinfo(isfd, isamKeys[num], num + 1) < 0) {
                        mapError();

                        // keys[num] stays null, so a later call queries the library again.
                        return null;
                    }
                }

                // The low bit of k_flags marks duplicates allowed, the same bit build sets from
                // isDup.
                keys[num] = new KeyDescription(isamKeys[num].k_nparts,
                                               (isamKeys[num].k_flags & 1) == 1);

                for (int i = 0; i < isamKeys[num].k_nparts; i++) {
                    keys[num].setSegment(i, isamKeys[num].k_part[i].kp_leng,
                                         isamKeys[num].k_part[i].kp_start);
                }
            }

            return keys[num];
        } else {
            // An out-of-range key number sets both errno and errio to 102.
            errno = 102;
            errio = 102;

            return null;
        }
    }

    /**
    * Returns the sequence used to allocate a new record number.
    * Not available for this file format.
    *
    * @return always null
    */
    public byte[] getSequence() {
        return null;
    }

    /**
     * num must be a valid key number, because getKey fills isamKeys[num] as a side effect.
     */
    private KeyDesc findKey(int num) {
        getKey(num);

        return isamKeys[num];
    }

    private KeyDesc findKey(KeyDescription key) {
        int nKeys = getNumKeys();

        // A null key throws from equals and becomes a null result, the same as when no key
        // matches.
        try {
            for (int i = 0; i < nKeys; i++) {
                if (key.equals(getKey(i))) {
                    return isamKeys[i];
                }
            }
        } catch (NullPointerException e) {
        }

        return null;
    }

    /**
     * Stores the library error in both fields. Callers return its 0 as their failure status.
     */
    private int mapError() {
        errno = DIsam.isGetErrno();
        errio = DIsam.isGetErrno();

        return 0;
    }

    /**
     * Builds the isopen mode from the open type and lock flags. Open type 2 gives 1, types 3 and 6
     * give 2, and any other gives 0. Lock types 1 and 6 add 0x800 and set exclLock, while all
     * other lock types add 0x400. Example: open type 3 with lock 0x101 gives 0x802 and sets
     * lockMulti.
     */
    int mapOpen(int mode, int lockType) {
        //=========== READ MODE TEST ===========
        int result;

        if (mode == 2) {
            result = 1;
        } else if ((mode == 3) || (mode == 6)) {
            result = 2;
        } else {
            result = 0;
        }

        //========================================
        exclLock = lockMulti = false;
        if ((lockType & 0x100) != 0) {
            lockMulti = true;
        }

        //====== LOCK MODE TEST ================
        switch ((lockType & 0xf)) {
            case 1:
            case 6:
                result |= 0x800;
                exclLock = true;

                break;

            case 3:
            case 4:
            case 5:
                result |= 0x400;

                break;

            default:
                result |= 0x400;
        }

        //========================================
        if ((lockType & 0x800) != 0) {
            result |= 4;
        }

        return result;
    }

    /**
    * Build a file with the specified attributes.
    *
    * @return the status code of the operation
    */
    public int build(String path, String comment, int blockingFactor,
                     int preAllocate, int extensionFactor, int compressionFactor,
                     int ecryptionFlag, int maxRecordSize, int minRecordSize,
                     KeyDescription[] keys, byte[] collating, boolean assignExt) {
        if (assignExt) {
            path = BaseFile.expandFileName(path);
        }

        KeyDesc kdi = new KeyDesc();

        // The first key becomes the primary key passed to isbuild, and at most 8 of its segments
        // are copied. With no first key, the file is built with no primary key parts.
        if ((keys != null) && (keys.length > 0) && (keys[0] != null)) {
            kdi.k_flags = keys[0].isDup() ? (short) 1 : (short) 0;
            kdi.k_nparts = (short) keys[0].getNumSegments();

            for (int i = 0; (i < kdi.k_nparts) && (i < 8); i++) {
                kdi.k_part[i] = new KeyPart();
                kdi.k_part[i].kp_leng = (short) keys[0].segment[i].size;
                kdi.k_part[i].kp_start = (short) keys[0].segment[i].offset;
                kdi.k_part[i].kp_type = 0;
            }
        } else {
            kdi.k_flags = 0;
            kdi.k_nparts = 0;
        }

        int rc;
        // Any existing file at path is erased before the build.
        DIsam.iserase(path);

        synchronized (DIsam.class) {
            // isbuild returns a descriptor of the newly opened file. The alternate keys are added
            // through it, and it is closed before returning.
            if ((rc = DIsam.isbuild(path, (short) maxRecordSize, kdi,
                                    2049)) < 0) {
                return mapError();
            }

            if ((keys != null) && (keys.length > 1)) {
                // Each alternate key reuses kdi, and null entries are skipped.
                for (int j = 1; j < keys.length; j++) {
                    if (keys[j] != null) {
                        kdi.k_flags = keys[j].isDup() ? (short) 1 : (short) 0;
                        kdi.k_nparts = (short) keys[j].getNumSegments();

                        for (int i = 0;
                                (i < kdi.k_nparts) && (i < 8);
                                i++) {
                            kdi.k_part[i] = new KeyPart();
                            kdi.k_part[i].kp_leng = (short) keys[j].segment[i].size;
                            kdi.k_part[i].kp_start = (short) keys[j].segment[i].offset;
                            kdi.k_part[i].kp_type = 0;
                        }

                        if (DIsam.isaddindex(rc, kdi) < 0) {
                            return mapError();
                        }
                    }
                }
            }

            // isfd is not set here, so this object is still not open after build and open must
            // follow.
            DIsam.isclose(rc);

            return 1;
        }
    }

    /**
    * Opens a file with the specified attributes.
    *
    * @param path       the path to the file
    * @param openType   the type of open
    * @param lockType   the lock type
    * @param k          the list of keys defined
    * @param maxRec     the max record size in bytes
    * @param minRec     the min record size in bytes
    * @param nKeys      the number of keys
    * @param accessMode the access mode
    *
    * @return the status code of the operation
    */
    public int open(String path, int openType, int lockType,
                    KeyDescription[] k, int maxRec, int minRec, int nKeys,
                    int accessMode, boolean optional, boolean assignExt) {
        if (assignExt) {
            path = BaseFile.expandFileName(path);
        }

        // Only open types 1, 2, 3 and 6 are accepted. Any other type raises runtime error 3.
        switch (openType) {
            case 1:
            case 2:
            case 3:
            case 6:
                synchronized (DIsam.class) {
                    if ((isfd = DIsam.isopen(path, mapOpen(openType, lockType))) < 0) {
                        return mapError();
                    }

                    // Set only after isopen succeeds, which makes isOpen return true.
                    openMode = openType;
                    this.path = path;

                    return 1;
                }

            default:
                throw new VelteraRuntimeException(3,
                        new IllegalArgumentException("OPEN")
                                .toString());
        }
    }

    public void setCurrentRecord(long nRec) {
    }

    public long getCurrentRecord() {
        return 0;
    }

    public String getDescription() {
        return path;
    }

    /**
    * Closes the file.
    *
    * @return always 1
    */
    public int close() {
        if (isfd >= 0) {
            synchronized (DIsam.class) {
                DIsam.isclose(isfd);
                isfd = -1;
                // Clearing keys forces key data to be read again after the next open.
                keys = null;
                openMode = 0;
                path = "";
            }
        }

        return 1;
    }

    public boolean isOpen() {
        return openMode != 0;
    }

    public long write(byte[] record, int offs, int size,
                      boolean lock) {
        synchronized (DIsam.class) {
            // Clearing errno first keeps an earlier error from being reported after a successful
            // write.
            errno = 0;

            if (DIsam.iswrite(isfd, record, offs) < 0) {
                return mapError();
            }

            return 1;
        }
    }

    public long rewrite(byte[] record, int offs, int size,
                        boolean lock) {
        synchronized (DIsam.class) {
            errno = 0;

            if (DIsam.isrewrite(isfd, record, offs) < 0) {
                return mapError();
            }

            return 1;
        }
    }

    public long delete(byte[] record, int offs) {
        synchronized (DIsam.class) {
            if (DIsam.isdelete(isfd, record, offs) < 0) {
                return mapError();
            }

            return 1;
        }
    }

    /**
     * When the caller asks for a lock and the file was not opened with lock type 1 or 6, 0x100 is
     * added to the read mode. Unless lockMulti is set, locks already held are released first, so
     * only the newly read record stays locked.
     */
    private int setLock(int mode, boolean autoLock) {
        int result = mode;

        if (autoLock && !exclLock) {
            result |= 0x100;

            // A failed release gives -1; the caller's mapError then reads its errno.
            if (!lockMulti && (DIsam.isrelease(isfd) < 0)) {
                return -1;
            }
        }

        return result;
    }

    public long next(byte[] record, int offs, int lockOpt) {
        synchronized (DIsam.class) {
            errno = 0;
            int mode = setLock(2, lockOpt > 0);

            if (mode < 0 || DIsam.isread(isfd, record, offs, mode) < 0) {
                return mapError();
            }

            // The dictionary record size is returned as the record length. Calling it here
            // re-enters the DIsam.class monitor, which Java allows.
            return getMaxRecordSize();
        }
    }

    public long previous(byte[] record, int offs, int lockOpt) {
        synchronized (DIsam.class) {
            errno = 0;
            int mode = setLock(3, lockOpt > 0);

            if (mode < 0 || DIsam.isread(isfd, record, offs, mode) < 0) {
                return mapError();
            }

            return getMaxRecordSize();
        }
    }

    private int read(byte[] record, int offs, KeyDesc key, int lockOpt) {
        synchronized (DIsam.class) {
            errno = 0;

            // Positions on the key value held in record with key length 0, then reads the record
            // at that position with mode 2, which takes the lock.
            if (DIsam.isstart(isfd, key, 0, record, offs,
                              5) < 0) {
                return mapError();
            }

            int mode = setLock(2, lockOpt > 0);

            if (mode < 0 || DIsam.isread(isfd, record, offs, mode) < 0) {
                return mapError();
            }

            return getMaxRecordSize();
        }
    }

    /**
    * Reads the record associated to the key <i>keyNum</i>. The value
    * of the parameter <i>keyNum</i> should be between 0 and the number of alternate
    * keys defined.
    *
    * @param record    the record buffer
    * @param offs      the offset in the record buffer
    * @param keyNum    the key number to use, the prime key is 0
    * @param lock      the type of locking
    *
    * @return the status of the operation
    */
    public long read(byte[] record, int offs, int keyNum, int lock) {
        return read(record, offs, findKey(keyNum), lock);
    }

    /**
    * Reads the record associated to the key <i>key</i>. The key description
    * of <i>key</i> should be found in the list of the keys defined with the DB.
    *
    * @param record    the record buffer
    * @param offs      the offset in the record buffer
    * @param key       the key to use
    * @param lock      the type of locking
    *
    * @return the status of the operation
    */
    public long read(byte[] record, int offs, KeyDescription key,
                     int lock) {
        return read(record, offs, findKey(key), lock);
    }

    private int start(byte[] record, int offs, KeyDesc key, int keyLength,
                      int mode) {
        synchronized (DIsam.class) {
            // Modes 0, 1 and 5 to 9 go to isstart unchanged. Any other mode raises runtime error
            // 3.
            switch (mode) {
                case 0:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      0) < 0) {
                        return mapError();
                    }

                    break;

                case 1:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      1) < 0) {
                        return mapError();
                    }

                    break;

                case 5:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      5) < 0) {
                        return mapError();
                    }

                    break;

                case 6:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      6) < 0) {
                        return mapError();
                    }

                    break;

                case 7:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      7) < 0) {
                        return mapError();
                    }

                    break;

                case 8:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      8) < 0) {
                        return mapError();
                    }

                    break;

                case 9:

                    if (DIsam.isstart(isfd, key, keyLength, record, offs,
                                      9) < 0) {
                        return mapError();
                    }

                    break;

                default:
                    throw new VelteraRuntimeException(3,
                            new IllegalArgumentException("START")
                                    .toString());
            }

            return 1;
        }
    }

    public long start(byte[] record, int offs, int kNum, int kSize,
                      int mode) {
        return start(record, offs, findKey(kNum), kSize, mode);
    }

    public long start(byte[] record, int offs, KeyDescription k,
                      int kSize, int mode) {
        return start(record, offs, findKey(k), kSize, mode);
    }

    /**
    * Unlock all locked records.
    *
    * @return the status of the operation
    */
    public int unlock() {
        synchronized (DIsam.class) {
            // Returns 1 even when the release fails, and the error is still kept for getCobErrno.
            if (DIsam.isrelease(isfd) < 0) {
                mapError();
            }

            return 1;
        }
    }

    /**
    * Flush the file; nothing to do for this file format.
    */
    public void sync(int allFiles) {
    }

    /**
    * Removes the file named in the parameter <i>name</i>.
    *
    * @param name      the path to the file to delete
    *
    * @return the result of the operation
    */
    public int remove(String name) {
        synchronized (DIsam.class) {
            // An iserase result of 0 maps to 1, and any other result maps to 0.
            return (DIsam.iserase(name) == 0) ? 1 : 0;
        }
    }

    /**
    * Rename the file named in the parameter <i>src</i>.
    *
    * @param src      the path to file to rename
    * @param dst      the new file name
    *
    * @return the result of the operation
    */
    public int rename(String src, String dst) {
        synchronized (DIsam.class) {
            return (DIsam.isrename(src, dst) == 0) ? 1 : 0;
        }
    }

    /**
     * There is no transaction support, so begin, commit, rollback and recover report success
     * without doing anything.
     */
    public int begin() {
        return 1;
    }

    public int commit(int ctx) {
        return 1;
    }

    public int rollback() {
        return 1;
    }

    public int recover() {
        return 1;
    }

    public String getVersion() {
        return "D-ISAM;file version unknown;internal version unknown";
    }

    /**
     * Tells whether the key is selected by key number.
     */
    public boolean isKeySelectedByNum() {
        return false;
    }

    /**
     * Closes the file when the object is collected.
     */
    public void finalize() {
        // Releases the descriptor if the object is collected while still open.
        close();
    }
}
