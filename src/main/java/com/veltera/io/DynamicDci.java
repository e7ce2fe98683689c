/*
 * Implements DynamicFile on top of the native Dci library. The first instance created in a
 * VelteraSystem context opens one connection, and every later instance in that context shares it;
 * each instance then holds its own file handle. Every native call runs inside synchronized(exit),
 * because library state such as the no-lock flag and the last error is read through static calls
 * rather than per file. Most operations return 1, or a positive native result, on success and 0 on
 * failure; mapError records the failure for the error getters. Key metadata is read lazily after
 * open and cached until close.
 */
package com.veltera.io;

import com.veltera.dci.Dci;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.MonitorFinalize;
import com.veltera.rts.RuntimeErrorsNumbers;

public class DynamicDci implements DynamicFile, RuntimeErrorsNumbers, Cloneable {

  /**
   * Holds the connection handle shared by all instances in one VelteraSystem context. A value
   * below zero means no usable connection.
   */
  static public class MyConn {

    /**
     * Not final, so the monitor finalizer can set it to -1 and every instance sharing this object
     * sees that the connection is gone.
     */
    private int conn;

    MyConn(int conn) {
      this.conn = conn;
    }

    public int getConn() {
      return conn;
    }
  }

  static {
    // Runs once, when the class loads, so the library is initialised before any constructor
    // connects.
    Dci.i_init();
  }

  /**
   * Native file handle; it is -1 while nothing is open.
   */
  private int theFile = -1;

  private MyConn theConn;

  /**
   * The open type passed to a successful open; 0 means closed, which is what isOpen tests.
   */
  private int openMode = 0;

  /**
   * Cache filled by getNumKeys (length only) and getKey (entries); it is null until metadata is
   * read and reset by close.
   */
  private KeyDescription keys[];

  private int maxRecordSize, minRecordSize;

  private String path = "";

  private int errno;

  private String sysError, errMsg;

  /**
   * Shared monitor for all native calls; its finalize shuts the library down with Dci.exit when
   * this static object is collected.
   */
  private final static Object exit = new Object() {
    protected void finalize() {
      Dci.exit();
    }
  };

  public DynamicDci() {
    synchronized (exit) {
      // Reuses the connection already stored for the current VelteraSystem context, if there is
      // one.
      if ((theConn = (MyConn) VelteraSystem.get(MyConn.class)) == null) {
        final MyConn conn = new MyConn(Dci.c_connect(null, null, null));
        theConn = conn;
        // A failed connect (negative handle) is not stored, so the next instance tries to connect
        // again; this instance keeps the negative handle and its calls fail with mapError(1,
        // 5510).
        if (conn.conn >= 0) {
          VelteraSystem.set(MyConn.class, conn);
          // Disconnects when the current monitor finalizes, under the same lock, and marks the
          // handle -1 so later calls on any sharing instance take the no-connection path.
          Factory.getCurrentMonitor().addObjToFinalize(new MonitorFinalize() {
            public void monitorFinalize() {
              synchronized (exit) {
                Dci.c_disconn(conn.conn);
                conn.conn = -1;
              }
            }
          });
        }
      }
    }
  }

  private int getConn() {
    return theConn.conn;
  }

  public String getSysErrno() {
    return sysError;
  }

  public String getErrMsg() {
    return errMsg;
  }

  public int getFErrno() {
    return errno;
  }

  /**
   * Translates the library errno into another numbering through a fixed table: 1 and 20 both give
   * 133, 12 and 13 both give 128, and any value not listed gives 134.
   */
  public int getCobErrno() {
    switch (errno) {
    case 0:
      return 0;
    case 1:
      return 133;
    case 2:
      return 102;
    case 3:
      return 104;
    case 4:
      return 125;
    case 5:
      return 107;
    case 6:
      return 105;
    case 7:
      return 100;
    case 8:
      return 111;
    case 9:
      return 112;
    case 10:
      return 127;
    case 11:
      return 113;
    case 12:
      return 128;
    case 13:
      return 128;
    case 14:
      return 116;
    case 15:
      return 130;
    case 16:
      return 131;
    case 17:
      return 126;
    case 18:
      return 129;
    case 19:
      return 140;
    case 20:
      return 133;
    case 100:
      return 204;
    case 101:
      return 200;
    case 22:
      return 122;
    default:
      return 134;
    }
  }

  /**
   * The no-lock setting is library-wide, so callers set it inside the lock right before the native
   * call it should affect.
   */
  private void setLock(boolean lock) {
    if (lock == true)
      Dci.set_f_no_lock(0);
    else
      Dci.set_f_no_lock(1);
  }

  public long getNumRecords() {
    byte result[] = new byte[11];
    synchronized (exit) {
      // Info code -4 fills the buffer, and its first 10 bytes are parsed as a decimal count.
      Dci.i_info(theFile, -4, result);
    }
    return Long.parseLong(new String(result, 0, 10));
  }

  public int getNumKeys() {
    if (keys == null) {
      final byte result[] = new byte[256];
      synchronized (exit) {
        // Info code -1 returns "max,min,keyCount" as CSV; on failure keys stays null, so the next
        // call asks again.
        final int rc = Dci.i_info(theFile, -1, result);
        if (rc == 0) {
          return mapError();
        }
      }
      final int[] values = IOUtil.csv2Int(result);
      maxRecordSize = values[0];
      minRecordSize = values[1];
      // Entries start null and are filled one at a time by getKey.
      keys = new KeyDescription[values[2]];
    }
    return keys.length;
  }

  public int getMaxRecordSize() {
    if (keys == null) {
      getNumKeys();
    }
    return maxRecordSize;
  }

  public int getMinRecordSize() {
    if (keys == null) {
      getNumKeys();
    }
    return minRecordSize;
  }

  public KeyDescription getKey(int num) {
    KeyDescription Return;
    // An out-of-range index sets errno 2 and returns null without a native call.
    if (num < 0 || num >= getNumKeys()) {
      Return = null;
      mapError(2);
    } else {
      if (keys[num] == null) {
        final byte[] result = new byte[256];
        synchronized (exit) {
          final int rc = Dci.i_info(theFile, num, result);
          if (rc == 0) {
            mapError();
            return null;
          }
        }
        keys[num] = new KeyDescription(result);
      }
      Return = keys[num];
    }
    return Return;
  }

  public byte[] getSequence() {
    return null;
  }

  /**
   * Returns the index of the first key equal to the given one, nKeys if none match, and -1 if key
   * is null (equals then throws the caught NullPointerException).
   */
  private int findKey(KeyDescription key) {
    final int nKeys = getNumKeys();
    int Return = 0;
    try {
      while (Return < nKeys) {
        if (key.equals(getKey(Return))) {
          return Return;
        }
        Return++;
      }
    }catch(NullPointerException e){
      Return = -1;
    }
    return Return;
  }

  /**
   * Every mapError variant returns 0, so callers can return it directly as their failure result.
   */
  private int mapError(int err, int sys) {
    errno = err;
    sysError = "" + sys;
    errMsg = "";
    return 0;
  }

  private int mapError(int err) {
    errno = err;
    sysError = "";
    errMsg = "";
    return 0;
  }

  /**
   * Copies the library's last error, its internal errno and its message; a null message becomes
   * "".
   */
  private int mapError() {
    errno = Dci.f_errno();
    sysError = "" + Dci.f_int_errno();
    errMsg = Dci.f_errmsg();
    if (errMsg == null)
      errMsg = "";
    return 0;
  }

  /**
   * Builds the native open flag word from the open type and the lock bits. Example: mode 3 with
   * lockType 0x104 gives 0x02, then low nibble 4 adds 0x0200, then bit 0x100 adds 0x0010, which is
   * 0x0212. Types other than 2, 3 and 6 contribute 0.
   */
  int mapOpen(int mode, int lockType) {
    int Return;
    switch (mode) {
    case 2:
      Return = 0x01;
      break;
    case 3:
      Return = 0x02;
      break;
    case 6:
      Return = 0x03;
      break;
    default:
      Return = 0x0;
      break;
    }
    switch (lockType & 0xf) {
    case 1:
    case 6:
      Return |= 0x0300;
      break;
    case 3:
    case 5:
      Return |= 0x0100;
      break;
    case 4:
      Return |= 0x0200;
      break;
    }
    if ((lockType & 0x100) != 0) {
      Return |= 0x0010;
    }
    if ((lockType & 0x200) != 0) {
      Return |= 0x0600;
    }
    if ((lockType & 0x800) != 0) {
      Return |= 0x4000;
    }
    return Return;
  }

  public int build(String path, String comment, int blockingFactor, int preAllocate, int extensionFactor,
      int compressionFactor, int ecryptionFlag, int maxRecordSize, int minRecordSize, KeyDescription keys[],
      byte[] collating, boolean assignExt) {
    synchronized (exit) {
      if (assignExt) {
        // This assigns the parameter; build never updates the instance's own path, keys or record
        // sizes.
        path = BaseFile.expandFileName(path);
      }
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      final String p_params = new String(IOUtil.int2Csv(new int[] { blockingFactor, preAllocate, extensionFactor,
          compressionFactor, ecryptionFlag }, new int[] { 1, 1, 1, 3, 1 }));
      // For example, max 80, min 20 and two keys give "80,20,2".
      final String l_params = "" + maxRecordSize + "," + minRecordSize + "," + keys.length;

      final StringBuffer ks = new StringBuffer();
      // keys must hold at least one entry, because keys[0] is read before the length is checked;
      // the descriptions are joined with commas.
      int i = 0;
      while (true) {
        ks.append(keys[i].toString());
        if (++i >= keys.length) {
          break;
        }
        ks.append(',');
      }
      if (Dci.c_make(getConn(), path, comment, p_params, l_params, ks.toString(), null) == 0) {
        return mapError();
      }
      return 1;
    }
  }

  public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec, int minRec, int nKeys,
      int accesMode, boolean optional, boolean assignExt) {
    synchronized (exit) {
      if (assignExt) {
        path = BaseFile.expandFileName(path);
      }
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      final String l_params = "" + maxRec + "," + minRec + "," + nKeys;
      // Only open types 1, 2, 3 and 6 reach the library; any other value throws.
      switch (openType) {
      case 1:
      case 2:
      case 3:
      case 6:
        theFile = Dci.c_open(getConn(), path, mapOpen(openType, lockType), l_params);
        if (theFile < 0) {
          return mapError();
        }
        // Set only after a valid handle is returned, so a failed open leaves isOpen false.
        openMode = openType;
        this.path = path;
        break;
      default:
        throw new VelteraRuntimeException(3, new IllegalArgumentException("OPEN")
            .toString());
      }
      return 1;
    }
  }

  public void setCurrentRecord(long nRec) {
    return;
  }

  public long getCurrentRecord() {
    return 0;
  }

  public boolean isOpen() {
    return (openMode != 0);
  }

  public String getDescription() {
    return path;
  }

  public int close() {
    synchronized (exit) {
      if (isOpen()) {
        // Cleared before the native close, so a failed close still leaves the instance reporting
        // not open, while theFile keeps the old handle.
        openMode = 0;
        if (getConn() >= 0) {
          if (Dci.c_close(getConn(), theFile) == 0) {
            return mapError();
          }
        }
        theFile = -1;
        // Dropping the key cache makes the next open read the metadata of the new file.
        keys = null;
        path = "";
        return 1;
      }
      return 0;
    }
  }

  public long write(final byte[] record, final int offs, final int size, final boolean lock) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      setLock(lock);
      int rc = Dci.i_write(theFile, record, offs, size);
      // Copied even on success, so getFErrno reports the library status after a successful write
      // as well.
      errno = Dci.f_errno();
      if (rc == 0) {
        return mapError();
      }
      return 1;
    }
  }

  public long rewrite(final byte[] record, final int offs, final int size, final boolean lock) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      setLock(lock);
      final int rc = Dci.i_rewrite(theFile, record, offs, size);
      errno = Dci.f_errno();
      if (rc == 0) {
        return mapError();
      }
      return 1;
    }
  }

  public long delete(byte[] record, int offs) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      if (Dci.i_delete(theFile, record, offs) == 0) {
        return mapError();
      }
      return 1;
    }
  }

  public long next(byte[] record, int offs, int lock) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      setLock(lock > 0);
      // A nonzero native result is returned unchanged to the caller; 0 goes through mapError.
      final int Return = Dci.i_next(theFile, record, offs);
      errno = Dci.f_errno();
      if (Return == 0) {
        return mapError();
      }
      return Return;
    }
  }

  public long previous(byte[] record, int offs, int lock) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      setLock(lock > 0);
      final int Return = Dci.i_previous(theFile, record, offs);
      errno = Dci.f_errno();
      if (Return == 0) {
        return mapError();
      }
      return Return;
    }
  }

  public long read(byte[] record, int offs, int keyNum, int lock) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      setLock(lock > 0);
      final int Return = Dci.i_read(theFile, record, offs, keyNum);
      errno = Dci.f_errno();
      if (Return == 0) {
        return mapError();
      }
      return Return;
    }
  }

  public long read(byte[] record, int offs, KeyDescription key, int lock) {
    return read(record, offs, findKey(key), lock);
  }

  public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      int rc;
      // Modes 5 to 9 pass the caller's key data with native codes 0, 2, 1, 3 and 4. Modes 0 and 1
      // ignore it and start from a buffer of record.length bytes at offset 0, all zero (code 1) or
      // all 0xff (code 4).
      switch (mode) {
      case 5: {
        rc = Dci.i_start(theFile, record, offs, kNum, kSize, 0);
        break;
      }
      case 6: {
        rc = Dci.i_start(theFile, record, offs, kNum, kSize, 2);
        break;
      }
      case 7: {
        rc = Dci.i_start(theFile, record, offs, kNum, kSize, 1);
        break;
      }
      case 8: {
        rc = Dci.i_start(theFile, record, offs, kNum, kSize, 3);
        break;
      }
      case 9: {
        rc = Dci.i_start(theFile, record, offs, kNum, kSize, 4);
        break;
      }
      case 0: {
        byte[] tmpBuf = new byte[record.length];
        rc = Dci.i_start(theFile, tmpBuf, 0, kNum, kSize, 1);
        break;
      }
      case 1: {
        byte[] tmpBuf = new byte[record.length];
        int i = record.length - 1;
        for (; i >= 0; i--) {
          tmpBuf[i] = (byte) 0xff;
        }
        rc = Dci.i_start(theFile, tmpBuf, 0, kNum, kSize, 4);
        break;
      }
      default:
        throw new VelteraRuntimeException(3, new IllegalArgumentException("START")
            .toString());
      }
      if (rc == 0) {
        return mapError();
      }
      return 1;
    }
  }

  public long start(byte[] record, int offs, KeyDescription k, int kSize, int mode) {
    return start(record, offs, findKey(k), kSize, mode);
  }

  public int unlock() {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      // The native result is returned as is; mapError runs only when there is no connection.
      return Dci.i_unlock(theFile);
    }
  }

  /**
   * Does nothing when there is no connection, and no error is recorded.
   */
  public void sync(int allFiles) {
    synchronized (exit) {
      if (getConn() >= 0) {
        Dci.i_sync(allFiles);
      }
    }
  }

  /**
   * remove, begin, commit and rollback return 0 without a connection and leave the error fields
   * untouched.
   */
  public int remove(String name) {
    int Return = 0;
    synchronized (exit) {
      if (getConn() >= 0) {
        Return = Dci.c_remove(getConn(), name);
      }
    }
    return Return;
  }

  public int rename(String src, String dst) {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      return Dci.i_rename(src, dst);
    }
  }

  public int begin() {
    int Return = 0;
    synchronized (exit) {
      if (getConn() >= 0) {
        Return = Dci.c_begin(getConn());
      }
    }
    return Return;
  }

  public int commit(int ctx) {
    int Return = 0;
    synchronized (exit) {
      if (getConn() >= 0) {
        Return = Dci.c_commit(getConn(), ctx);
      }
    }
    return Return;
  }

  public int rollback() {
    int Return = 0;
    synchronized (exit) {
      if (getConn() >= 0) {
        Return = Dci.c_rollback(getConn());
      }
    }
    return Return;
  }

  public int recover() {
    synchronized (exit) {
      if (getConn() < 0) {
        return mapError(1, 5510);
      }
      return Dci.i_recover();
    }
  }

  public String getVersion() {
    byte name[] = new byte[255], fileVersion[] = new byte[255], intVersion[] = new byte[255];
    int i;
    synchronized (exit) {
      Dci.i_version(name, fileVersion, intVersion, 0, null);
    }
    // Each buffer is cut at its first NUL byte, or at 255 bytes if it has none; the three parts
    // are joined with ';'.
    for (i = 0; i < name.length && name[i] != 0; i++)
      ;
    int j;
    for (j = 0; j < fileVersion.length && fileVersion[j] != 0; j++)
      ;
    int k;
    for (k = 0; k < intVersion.length && intVersion[k] != 0; k++)
      ;
    return new String(name, 0, i) + ";" + new String(fileVersion, 0, j) + ";" + new String(intVersion, 0, k);
  }

  public boolean isKeySelectedByNum(){
    return false;
  }

  /**
   * Closes the file when an instance is collected; close returns 0 at once if the file is not
   * open.
   */
  public void finalize() {
    close();
  }
}
