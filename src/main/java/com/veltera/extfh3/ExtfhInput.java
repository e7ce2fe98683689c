/*
 * Reads a sequential or line-sequential file through EXTFH using the base class's file control
 * block, passing no key area. open must succeed before the reads, and it stores the maximum record
 * size that readLine uses as its buffer length. readLine strips padding from the raw read, and the
 * char-array read copies its result.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.DynamicInput;

public class ExtfhInput
		extends ExtfhBase
		implements DynamicInput {
	/**
	 * isOpen and close in this class use this field, which open sets to 1 on success.
	 */
	private int openMode = 0;
	
	public ExtfhInput() {
		super(new byte[216]);
	}

	public int open(String f,int lckt,int maxRec,int minRec,boolean bin,boolean lineSeq,boolean optional,boolean assignExt)	{
			int Return = 0;
			
			setPath(f.getBytes());
			// lineSeq selects organization 0; otherwise organization 1 is used.
			if (lineSeq) {
				FCD_ORGANIZATION.set(0);
			} else {
				FCD_ORGANIZATION.set(1);
			}

			FCD_ACCESS_MODE.set(0);
			FCD_OPEN_MODE.set(0x80);
			FCD_NAME_LENGTH.set(pathLen);
			FCD_LOCK_MODE.set(0);
			setLock(lckt);
			FCD_OTHER_FLAGS.set((optional ? 0x80 : 0) | (assignExt ? 0x10 : 0));
			FCD_FILE_FORMAT.set(0);
			FCD_MAX_REC_LENGTH.set(maxRec);
			
			if (minRec == maxRec) {
				FCD_RECORDING_MODE.set(0);
			} else {
				FCD_RECORDING_MODE.set(1);
			}

			FCD_MIN_REC_LENGTH.set(minRec);
			FCD_DATA_COMPRESS.set(0);
			FCD_LOCKTYPES.set(0);

			EXTFH.extfh((char) 0xfa00,XFHFCD.getMemory(),(byte[]) null,0,0,path,(byte[]) null);
			if ((Return = mapError()) == 1) {
				openMode = 1;
				maxRecordSize = maxRec;
				minRecordSize = minRec;
			}
			return Return;
	}
	
	/**
	 * Returns 1 when mapError reports success and 0 on any failure, including end of file.
	 */
	public int read(byte[] record, int offs, int len) {
			FCD_CURRENT_REC_LEN.set(len);
			EXTFH.extfh((char) 0xfaf5,XFHFCD.getMemory(),record,offs,offs+len,path,null);
			
			if (mapError() == 1) {
				return 1;
			} 
			return 0;
	}
	
	/**
	 * Returns null when the read fails; otherwise it strips trailing zero bytes, so "AB" plus two
	 * zero bytes gives "AB" and an all-zero record gives "".
	 */
	public String  readLine() {
			byte [] record = new byte [maxRecordSize];

			if (read(record,0,record.length) == 1) {
				int i;

				// strip trailing zero bytes
				for (i = record.length-1; i >= 0 && record[i] == 0; i--);
				// Converts bytes with the platform default charset.
				return new String(record,0,i+1);
			} 
			return null;
	}
	
	/**
	 * Copies at most len chars, fewer when the line is shorter, leaving the rest of record
	 * untouched.
	 */
	public int read(char record[],int offs,int len) {
			String l =  readLine();
			if (l != null) {
				char [] rs = l.toCharArray();
				if (len > rs.length) {
					len = rs.length;
				}
				System.arraycopy(rs,0,record,offs,len);
				return 1;
			}
			return 0;
	}
	
	public boolean isOpen() {
		return (openMode != 0);
	}
	
	/**
	 * A file that is not open returns 1 without any EXTFH call.
	 */
	public int close() {
		if (isOpen()) {
			EXTFH.extfh((char) 0xfa80,XFHFCD.getMemory(),(byte[]) null,0,0,path,(byte[]) null);
			openMode = 0;
			return mapError();
		}
		return 1;
	}
	
}
