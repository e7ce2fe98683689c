package com.veltera.io;

import IT.picosoft.isam.IsamException;

import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * Line sequential file that ignores form feed and carriage return characters
 * while reading records.
 * 
 */
public class DynamicLSeqACU extends DynamicLSeq8bit implements RuntimeErrorsNumbers {
  // An internal read buffer.
  private byte myRec[];

  // The real <eol> sequence length found on the actual position.
  private int actEolLength;

  /**
   * Opens a file.
   * 
   * @param path the file path.
   * @param openType the open mode.
   * @param lockType the lock mode or-ed with open flags.
   * @param k an array containing the file indexes' definitions.
   * @param maxRec the record's maximum length.
   * @param minRec the record's minimum length.
   * @param nKeys the number of the file indexes.
   * @param accessMode the access mode.
   * @param optional true if the file is optional.
   * @param assignExt indicates if it is necessary to consider the file name as
   *          made of the real path and DD name.
   * @return 1 if the file is opened correctly, 0 otherwise.
   */
  public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec, int minRec, int nKeys,
      int accessMode, boolean optional, boolean assignExt) {
    // myRec is reallocated on every open, sized from maxRec and the end-of-line length.
    myRec = new byte[maxRec << 1 + eol.length];
    return super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accessMode, optional, assignExt);
  }

  /**
   * Reads the next record from the file.
   * 
   * @param record the buffer where the record will be copied.
   * @param offs the offset of the first byte of the record.
   * @param lock the lock strategy.
   * @return the length of the record read, 0 on error.
   */
  public synchronized long next(byte[] record, int offs, int lock) {
    // The record length is limited by both the room left in record and maxRecordSize.
    int len = record.length - offs;
    errno = 0;
    if (len > maxRecordSize) {
      len = maxRecordSize;
    }
    if (theFile == null) {
      return mapError(new IsamException(110));
    }
    try {
      boolean eolFound = false;
      actEolLength = 0;
      theFile.seek(currPos);
      // Reads two bytes beyond len, so an end-of-line that directly follows a full-length record
      // is still found.
      int rc = theFile.read(myRec, 0, len + 2);
      if (rc <= 0) {
        return mapError(new IsamException(110));
      }
      int i = 0;
      int j = 0;
      for (; i < len && j < rc; j++) {
        // Form feed and carriage return bytes are dropped. A line feed ends the record, and i--
        // removes it from the data. Example: bytes "AB\r\nCD" with len 4 give record "AB  ", and
        // currPos advances by 4.
        if (myRec[j] != 0xc && myRec[j] != 0xd) {
          buffer[i++] = myRec[j];
          if (myRec[j] == 0x0a) {
            i--;
            eolFound = true;
            actEolLength++;
            if (j > 0 && myRec[j - 1] == 0x0d) {
              actEolLength++;
            }
            break;
          }
        }
      }
      if (!eolFound) {
        for (; j < rc; j++) {
          if (myRec[j] == 0x0a){
            eolFound = true;
            actEolLength++;
            if (j > 0 && myRec[j - 1] == 0x0d) {
              actEolLength++;
            }
            break;
          }
        }
      }
      currLen = i;
      // The lock covers the record at its starting position, before currPos moves on.
      if (lock > 0) {
        lock(currPos, currLen);
      }
      if (eolFound) {
        currPos += j + 1;
      } else {
        currPos += len;
      }
      System.arraycopy(buffer, 0, record, offs, i);
      int k = offs + i;
      // Pads the rest of the record with spaces, but currLen keeps the real data length.
      while (i < len) {
        record[k++] = 32;
        i++;
      }
      // skip record to end of line, if necessary
      while (!eolFound) {
        theFile.seek(currPos);
        rc = theFile.read(myRec, 0, len + 2);
        if (rc > 0) {
          k = 0;
          for (; k < rc; k++) {
            if (myRec[k] == 0x0a) {
              eolFound = true;
              actEolLength++;
              if (k > 0 && myRec[k - 1] == 0x0d) {
                actEolLength++;
              }
              break;
            }
          }
          if (eolFound) {
            currPos += k + 1;
          } else {
            currPos += rc;
          }
        } else {
          eolFound = true;
        }
      }
    } catch (IsamException e) {
      return mapError(e);
    }
    return currLen;
  }

  /**
   * Reading backwards is not supported.
   * 
   * @param record the buffer where the record would be copied.
   * @param offs the offset of the first byte of the record.
   * @param lock the lock strategy.
   * @return always 0.
   */
  public synchronized long previous(byte[] record, int offs, int lock) {
    // Reading backwards is not supported. It always reports errno -3.
    errno = -3;
    return 0;
  }

  /**
   * Rewrites the last record read.
   * 
   * @param record the buffer containing the data to write.
   * @param offs the offset in the buffer where the data will be read.
   * @param len the length of the data to be written.
   * @param lock the lock strategy.
   * @return 1 if the rewrite was successfull, 0 otherwise.
   */
  public long rewrite(byte[] record, int offs, int len, boolean lock) {
    errno = 0;
    if (len > maxRecordSize) {
      len = maxRecordSize;
    }
    // A record must have been read first. currPos being 0 or too small for the step back fails
    // with errno -2.
    if (currPos == 0 || (currPos - currLen - actEolLength) < 0) {
      errno = -2;
      return 0;
    }
    try {
      theFile.seek(currPos - currLen - actEolLength);
      // without trailing <space> the record must fit in the current one
      if (stripTrailingSpace) {
        int rlen = tailTrim(record, offs, len);
        if (rlen > currLen) {
          errno = -1;
          return 0;
        }
      }
      // Exactly currLen bytes are written, so the line length on disk never changes. len is only
      // used for the trimmed-length check.
      theFile.write(record, offs, currLen);
      return 1;
    } catch (IsamException e) {
      return mapError(e);
    }
  }

}
