/*
 * Reads and writes sequential files in two layouts: files with one fixed record length pass
 * straight through to DynamicSequential, and files whose minimum and maximum record sizes differ
 * use the layout built here. That layout is a 128-byte header followed by records, each prefixed
 * with a 2- or 4-byte length word and padded to a multiple of 4 bytes. build writes the header,
 * and open checks it and moves currPos past it. write only appends, next walks forward record by
 * record, and rewrite replaces the record just read in place. lastLen, currPos and fileLen are
 * shared state that keep these calls consistent; backward reads and deletes are refused for this
 * layout.
 */
package com.veltera.io;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.KeyDescription;

import java.util.GregorianCalendar;

public class DynamicMFSequential extends DynamicSequential {
    /**
     * Supplies the 1 to 3 zero bytes that round each written record up to a 4-byte boundary.
     */
    private static final byte[] padding = { 0, 0, 0 };
    /**
     * Receives the padding bytes that next reads past and discards.
     */
    private static byte[] dummy = { 0, 0, 0 };
    private final int HEADER_LEN = 128; //header block lenght
    private boolean varLen; // variable length
    /**
     * Length of the last record written or read; rewrite accepts only a record of exactly this
     * length.
     */
    private long lastLen;
    /**
     * Width of each record's length word, set on open from getRecHeaderLen; 2 or 4.
     */
    private int recHeaderLen;
    private FileLock lock;

     /**
      * The length-word width depends on maxRecordSize: for example 4095 gives 4 bytes and 4094
      * gives 2. The header marker written in writeHeader records the same choice.
      */
     private int getRecHeaderLen() {
        return maxRecordSize >= 4095 ? 4 : 2;
    }

    /**
     * Builds the 128-byte header and writes it at the file's current position, then resets currPos
     * and fileLen to 128 so the first record follows the header.
     */
    private void writeHeader(OSFile file) throws IsamException {
      byte[] header = new byte[HEADER_LEN];
      int year, month, day;
      int hour, minute, second, cent;

      //magic number
      header[0] = 0x30;//0
      if(getRecHeaderLen() == 4)
          header[3] = 0x7c;//3
      else
          header[1] = 0x7e;//1

      // last access time(char)
      GregorianCalendar now= new GregorianCalendar();
      year = now.get(GregorianCalendar.YEAR);
      // GregorianCalendar months start at 0, so 1 is added to get months 1 to 12.
      month = now.get(GregorianCalendar.MONTH)+1;
      day = now.get(GregorianCalendar.DAY_OF_MONTH);
      hour = now.get(GregorianCalendar.HOUR_OF_DAY);
      minute = now.get(GregorianCalendar.MINUTE);
      second = now.get(GregorianCalendar.SECOND);
      cent = now.get(GregorianCalendar.MILLISECOND);
      // Reduces milliseconds to hundredths, e.g. 537 ms becomes 53 and is stored as the digits '5'
      // and '3'.
      cent = cent / 10;
      // Last open
      header[8] = (byte) ('0' + (year % 100) / 10);
      header[9] = (byte) ('0' + (year % 10));
      header[10] = (byte) ('0' + (month / 10));
      header[11] = (byte) ('0' + (month % 10));
      header[12] = (byte) ('0' + (day / 10));
      header[13] = (byte) ('0' + (day % 10));
      header[14] = (byte) ('0' + (hour / 10));
      header[15] = (byte) ('0' + (hour % 10));
      header[16] = (byte) ('0' + (minute / 10));
      header[17] = (byte) ('0' + (minute % 10));
      header[18] = (byte) ('0' + (second / 10));
      header[19] = (byte) ('0' + (second % 10));
      header[20] = (byte) ('0' + (cent / 10));
      header[21] = (byte) ('0' + (cent % 10));
      // last close
      header[22] = (byte) ('0' + (year % 100) / 10);
      header[23] = (byte) ('0' + (year % 10));
      header[24] = (byte) ('0' + (month / 10));
      header[25] = (byte) ('0' + (month % 10));
      header[26] = (byte) ('0' + (day / 10));
      header[27] = (byte) ('0' + (day % 10));
      header[28] = (byte) ('0' + (hour / 10));
      header[29] = (byte) ('0' + (hour % 10));
      header[30] = (byte) ('0' + (minute / 10));
      header[31] = (byte) ('0' + (minute % 10));
      header[32] = (byte) ('0' + (second / 10));
      header[33] = (byte) ('0' + (second % 10));
      header[34] = (byte) ('0' + (cent / 10));
      header[35] = (byte) ('0' + (cent % 10));

      //Lock Code
      header[37] = (byte) 0x3e; // '>'
      header[39] = (byte) 0x01;
      // tipo di file
      header[48] = (byte) 0x01;
      // numero max di byte per record
      header[54] = (byte) ((maxRecordSize & 0xff000000) >>> 24);
      // Stored big-endian; for example a size of 4096 (0x00001000) becomes the bytes 00 00 10 00
      // at offsets 54 to 57.
      header[55] = (byte) ((maxRecordSize & 0xff0000) >>> 16);
      header[56] = (byte) ((maxRecordSize & 0xff00) >>> 8);
      header[57] = (byte) (maxRecordSize & 0xff);
      // numero min di byte per record
      header[58] = (byte) ((minRecordSize & 0xff000000) >>> 24);
      header[59] = (byte) ((minRecordSize & 0xff0000) >>> 16);
      header[60] = (byte) ((minRecordSize & 0xff00) >>> 8);
      header[61] = (byte) (minRecordSize & 0xff);
      // organizzazione fisica del file : SEQUENTIAL
      header[78] = (byte) 1;
      // signature : 0x58 0x6a 0x39 0x77
      header[108] = (byte) 0x58; //'X'
      header[109] = (byte) 0x6a; //'j'
      header[110] = (byte) 0x39; //'9'
      header[111] = (byte) 0x77; //'w'

      file.write(header, 0, header.length);
      currPos = header.length;
      fileLen = header.length;
      lastLen = 0;
    }

    /*
    * Reads MF header
    * return >0 if success
    *
    */
    private int readHeader() {
        // Reads the header from theFile's current position and fails if fewer than 128 bytes
        // arrive or if the stored maximum exceeds the caller's maxRecordSize; returns 1 on
        // success.
        byte[] header = new byte[HEADER_LEN];

        try {
            int rc = theFile.read(header, 0, header.length);
            if (rc != header.length) {
                return mapError(new IsamException(102));
            }
            int hMaxLen;
            // Reassembles the big-endian maximum size that writeHeader stores at offsets 54 to 57.
            hMaxLen = (header[54] & 0xff) << 24
                    | (header[55] & 0xff) << 16
                    | (header[56] & 0xff) << 8
                    | (header[57] & 0xff);
            if(hMaxLen <= maxRecordSize)
              return 1;
            else
              return mapError(new IsamException(102));
        } catch (IsamException ex) {
            return mapError(ex);
        }

    }

    /**
     * Reads the length word and masks off its top flag bits; for example a 2-byte word 0x4050
     * yields 0x050, which is 80.
     */
    private int getRecHeader() throws IsamException {
        int Return;
        if(recHeaderLen == 4) {
          Return = theFile.readInt();
          Return = Return & 0x0fffffff;
        } else {
          Return = theFile.readChar();
          Return = Return & 0x0fff;
        }
        return Return;
    }

    /**
     * Sets the flag bit that getRecHeader masks away; a length of 80 is written as 0x4050 in the
     * 2-byte form.
     */
    private void putRecHeader(int len) throws IsamException {
      if(recHeaderLen == 4)
        theFile.writeInt(len | 0x40000000);
      else
        theFile.writeChar(len | 0x4000);
    }

    @Override
    protected OSFile getOSFile(boolean xLock) {
      // A new OSFile is returned whatever the value of xLock.
      return new OSFile();
    }

    @Override
    public int build(String path, String comment, int blockingFactor, int preAllocate, int extensionFactor, int compressionFactor, int ecryptionFlag, int maxRecordSize, int minRecordSize, KeyDescription[] keys, byte[] collating, boolean assignExt) {
      if (assignExt)
          path = com.veltera.io.BaseFile.expandFileName(path);
      
      this.maxRecordSize = maxRecordSize;
      this.minRecordSize = minRecordSize;
      // Variable layout applies only when min is non-zero and differs from max; for example min 10
      // and max 100 gives true, while min 0 or min equal to max gives false.
      varLen = (minRecordSize != 0) && (maxRecordSize != minRecordSize);
      OSFile file = new OSFile();
      
      boolean opened = false;
      lock = null; 
        try {
            try {
                // Check file existence
                file.open(path, 1);
                opened = true;
                 // Try to lock the file
                lock = new FileLock(path, file, true, false);
            } catch (IsamException ex) {
                // Only the not-found code lets creation go ahead; any other open or lock failure
                // ends build with the mapped error.
                switch (ex.getIserrno()) {
                case 130:
                    // File does not exist
                    break;
                default:
                    return mapError(ex);
                }
            }
        } finally {
            // Releases the probe lock and handle before the file is reopened for creation;
            // failures during this cleanup are ignored.
            try {
                if (lock != null) {
                    lock.finalize();
                    lock = null;
                }
                if (opened) {
                    file.close();
                }
            } catch (IsamException ie) { 
            }
        }
        // create file...
        try {
          file.open(path, 577);
          // Only variable-length files get a header; a fixed-length file is created empty.
          if(varLen)
            writeHeader(file);
          file.close();

          return 1;
        } catch(IsamException ex) {
          return mapError(ex);
        }
     }

     @Override
     public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec, int minRec, int nKeys, int accessMode, boolean optional, boolean assignExt) {
        varLen = (minRec != 0) && (maxRec != minRec);
        // extend is opened with mode 3, then positioned at the end of file
        int myOpen = openType;
        if(openType == 6) myOpen = 3;
        int Return = super.open(path, myOpen, lockType, k, maxRec, minRec, nKeys, accessMode, optional, assignExt);
        if( Return == 1 ) {
          if(varLen) {
            // A header check failure replaces the success code from super.open, and the position
            // is still set to the first record.
            Return = readHeader();
            currPos = HEADER_LEN;
            recHeaderLen = getRecHeaderLen();
          }
          if(openType == 6) {
            try {
              // Sets both the OS position and currPos to the end, and records mode 6 so that write
              // appends.
              theFile.seek(currPos = fileLen);
              openMode = 6;
            } catch(IsamException ex) {
              Return = mapError(ex);
            }
          }
        }
        return Return;
     }

     @Override
     public long write(byte[] record, int offs, int len, boolean lock) {
       try {
          errno = 0;
          long fLen = theFile.length();
          // In extend mode, or when positioned at the physical end, the OS position is forced to
          // the file end before writing.
          if(openMode == 6 || currPos == fLen)
            theFile.seek(theFile.length());
          if( ! varLen ) return super.write(record, offs, len, lock);
          // Records longer than maxRecordSize are silently truncated.
          if( len > maxRecordSize ) len = maxRecordSize;
          // Writing is allowed only at the logical end; a write anywhere else fails.
          if( currPos >= fileLen ) {
            putRecHeader(len);
            theFile.write(record, offs, len);
            lastLen = len;
            len += recHeaderLen;
            // allineamento
            int padlen = len % 4;
            if( padlen > 0) {
              theFile.write(padding, 0, 4 - padlen);
              len += 4 - padlen;
            }
            currPos += len;
            fileLen += len;
            return 1;
          } else return mapError(new IsamException(100));
       } catch (IsamException ex) {
            return mapError(ex);
       }
     }

     @Override
     public long rewrite(byte[] record, int offs, int len, boolean lock) {
       errno = 0;
       if( ! varLen ) return super.rewrite(record, offs, len, lock);
       // The record must keep the length last read or written; otherwise errno is set to -2.
       if(lastLen != len) { errno = -2; return 0; }
       if(currPos != 0 && currPos - len - recHeaderLen >= 0) {
         try {
           // Steps back over the padded record to its data. With currPos 212, len 81 and a 2-byte
           // word, (83+3)&~3 is 84, so the seek goes to 212-84+2 = 130.
           theFile.seek(currPos - ((len + recHeaderLen + 3) & ~3) + recHeaderLen);
           theFile.write(record, offs, len);
           return 1;
         } catch (IsamException ex) {
           return mapError(ex);
         }
       } else { errno = -2; return 0; }
     }

     @Override
     public long delete(byte[] record, int offs) {
       // Deletion is refused for the variable-length layout.
       if( varLen ) { errno = -3; return 0; }
       else return super.delete(record, offs);
     }

     @Override
     public synchronized long next(byte[] record, int offs, int lock) {
       errno = 0;
       if( ! varLen ) return super.next(record, offs, lock);
       try {
         int len, Return;
         // currPos is set to -1 after end of file, so further reads fail until the position is
         // reset.
         if(currPos < 0) return mapError(new IsamException(112));
         len = getRecHeader();
         // A length outside [minRecordSize, maxRecordSize] is treated as a corrupt record.
         if(len < minRecordSize || len > maxRecordSize) return mapError(new IsamException(105));
         lastLen = Return = theFile.read(record, offs, len);
         len += recHeaderLen;
         int padlen = len % 4;
         if( padlen > 0) {
           theFile.read(dummy, 0, 4 - padlen);
           len += 4 - padlen;
         }
         if(Return <= 0) {
           // Marks end of file so later next calls stop at the check above.
           currPos = -1;
           return mapError(new IsamException(110));
         }
         // Locks the whole slot, including the length word and padding, starting at the record's
         // offset before currPos moves past it.
         if(lock > 0) lock(currPos, len);
         currPos += len;
         return Return;
       } catch (IsamException ex) {
         return mapError(ex);
       }
     }

     @Override
     public synchronized long previous(byte[] record, int offs, int lock) {
       errno = 0;
       // Reading backwards is not supported for the variable layout, since length words can only
       // be walked forward.
       if( varLen ) { errno = -3; return 0; }
       else return super.previous(record, offs, lock);
     }
}
