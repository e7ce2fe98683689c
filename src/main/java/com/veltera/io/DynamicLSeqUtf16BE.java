package com.veltera.io;

import IT.picosoft.isam.IsamException;
import IT.picosoft.isam.OSFile;

import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;

/**
 * This class implements a line sequential file with Utf16BE encoding,
 * starting with a byte order mark.
 * 
 */
public class DynamicLSeqUtf16BE extends DynamicLSeq8bit implements RuntimeErrorsNumbers {
  
  // byte order marks
  protected static final char BOM_BE = '\uFEFF';
  protected static final char BOM_LE = '\uFFFE';
  protected final char BOM = BOM_BE;

  {
    // Stores the platform line separator as big-endian UTF-16. Example: "\r\n" becomes 00 0D 00
    // 0A.
    char chEol[] = System.getProperty("line.separator", "\n").toCharArray();
    eol = new byte[chEol.length << 1];
    int i = 0;
    for (int j = 0; j < chEol.length; j++) {
      eol[i++] = (byte) (chEol[j] >> 8);
      eol[i++] = (byte) (chEol[j] & 0x00ff);
    }
  }

  public long getNumRecords() {
    long Return = 0;
    // Records have a fixed length only when trailing spaces are kept. Example: a 50-byte file with
    // maxRecordSize 20 and a 4-byte eol gives 50 / 24 = 2. The result is 0 otherwise, or if the
    // length cannot be read.
    if (theFile != null && stripTrailingSpace == false) {
      long total;
      try {
        total = theFile.length();
        Return = total / (maxRecordSize + eol.length);
      } catch (IsamException e) {}
    }
    return Return;
  }

  /**
   * Adjust trailing <space> before writing a record.
   * 
   * @param buf the data.
   * @param offs the offset of the first byte of data.
   * @param maxLen the length of the data.
   * @return the new trimmed length.
   */
  public int tailTrim(byte[] buf, int offs, int maxLen) {
    int Return, end = offs + maxLen - 1;
    Return = end;
    // Steps back over each 00 20 pair, a UTF-16BE space. Example: offs 0, maxLen 6 and bytes 00 41
    // 00 20 00 20 give 2. The result is never below minRecordSize.
    while (Return >= offs && buf[Return] == 0x20 && buf[Return-1] == 0x00) {
      Return-=2;
    }
    Return++;
    if (Return < minRecordSize) {
      Return = minRecordSize;
    }
    return Return;
  }

  /**
   * Fills a buffer with the spaces defined by the file format.
   * 
   * @param record the buffer to be filled.
   * @param offs the byte position where the space sequence joins.
   * @param end the byte position where the space sequence finishes.
   */
  protected void fillSpace(byte[] record, int offs, int end) {
    // Writes 00 20 pairs from offs up to end. An odd-sized range ends with a single 00.
    for (int j = offs; j < end; j++) {
      record[j++] = 0;
      if (j < end) {
        record[j] = 32;
      }
    }
  }

  public int build(String path, String comment, int blockingFactor, int preAllocate, int extensionFactor, int compressionFactor, int ecryptionFlag, int maxRecordSize, int minRecordSize, KeyDescription keys[], byte[] collating, boolean assignExt) {
    if (assignExt) {
      path = BaseFile.expandFileName(path);
    }
    // The file is created holding only the byte order mark. The record layout arguments are not
    // used.
    OSFile f = new OSFile();
    int Return = 1;
    try {
      f.open(path, 577);
      f.writeChar(BOM);
      f.close();
    } catch (IsamException e) {
      Return = mapError(e);
    }
    return Return;
  }

  /**
   * Opens a file and checks its byte order mark.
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
    int Return = super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accessMode, optional, assignExt);
    if (Return == 1) {
      try {
        char bom = theFile.readChar();
	    if( bom == BOM) {
	      // Reads start after the two-byte mark. A missing or unreadable mark makes open return 0
	      // with errno 105.
	      currPos = 2;
	    } else {
	      errno = 105;
	      Return = 0;
	    }
      } catch (IsamException e) {
        errno = 105;
        Return = 0;
      }
    }
    return Return;
  }
}
