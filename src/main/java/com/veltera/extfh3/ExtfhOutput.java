/*
 * Writes sequential or line-sequential output files through the EXTFH handler. Each call first
 * fills fields of the control block held by ExtfhBase, then issues an operation code. open loads
 * the organization, the record lengths, the lock and the flags. Only when mapError returns 1 does
 * it record the open mode and the sizes that later writes and close use. All three public write
 * methods pass into the private byte-array writeAdvancing, which sets the record length and line
 * count before its call. close calls the handler only while a successful open is in effect, so
 * repeated closes return 1.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.ICobolVar;

import java.io.File;

public class ExtfhOutput 
		extends ExtfhBase 
		implements com.veltera.rts.DynamicOutput {
	
	/**
	 * 0 means not open; a successful open sets 6 after an append open and 2 otherwise, and close
	 * sets it back to 0.
	 */
	private int openMode = 0;
	
	public ExtfhOutput() {
		super(new byte[216]);
	}

	// length without trailing spaces, kept within minRecordSize and len
	private int tailTrim(byte[] b,int len) {
		int i;
		for (i=len-1;i>=0;i--) {
			if(b[i] != ' '  ) break;
		}
		i++;
		// Example: for "AB  " with len 4 and minRecordSize 3, the loop stops at index 1 and i
		// becomes 2, which is raised to 3. With len 2 that floor would be cut back to 2. An
		// all-space buffer gives 0 before the floor.
		if( i < minRecordSize ) {
			i = minRecordSize;
			if( i > len ) {
				i =  len;
			}
		}
		return i;
	}
  
	public int open(String path,
			int locking_mode,
			int max_record_size,
			int min_record_size,
			boolean binary,
			boolean append_opt,
			boolean is_lineseq,
			boolean optional,
			boolean assign_ext) {
		setPath(path.getBytes());
		if (is_lineseq) FCD_ORGANIZATION.set(0);
		else            FCD_ORGANIZATION.set(1);
		FCD_ACCESS_MODE.set(0);          //ACCESS
		FCD_OPEN_MODE.set(128);                    //OPEN
		FCD_NAME_LENGTH.set(pathLen);
		FCD_LOCK_MODE.set(0);
		setLock(locking_mode);
		FCD_FILE_FORMAT.set(0);           //FILE FORMAT
		FCD_MAX_REC_LENGTH.set(max_record_size);
		if(min_record_size == max_record_size) FCD_RECORDING_MODE.set(0); 
		else                                   FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(min_record_size); //REC_LENGTH
		FCD_DATA_COMPRESS.set(0);         //COMPRESS
		FCD_LOCKTYPES.set(0);
		int result;
		// The non-append path uses one operation code and sets only the assign_ext bit. The append
		// path uses another code and also sets 32 unless the file is optional.
		if (!append_opt) {
			FCD_OTHER_FLAGS.set( ( assign_ext ? 16 : 0) );
			EXTFH.extfh('\ufa01',XFHFCD.getMemory(), null,0,0, this.path,null);
		} else {
			FCD_OTHER_FLAGS.set(((optional) ? 0 : 32) | ( assign_ext ? 16 : 0) );
			EXTFH.extfh('\ufa03',XFHFCD.getMemory(), null,0,0, this.path,null);
		}
		// Sizes and openMode are stored only on result 1, so after a failed open, close makes no
		// handler call.
		if ((result = mapError()) == 1) {
			openMode = append_opt ? 6 : 2;
			maxRecordSize = max_record_size;
			minRecordSize = min_record_size;
		}
		return result;
	}

	public int remove(File f) {
		byte[] name = f.getPath().getBytes();
		FCD_ORGANIZATION.set(3);
		FCD_NAME_LENGTH.set(name.length);
		FCD_FILE_FORMAT.set(0);
		new EXTFH();
		EXTFH.extfh('\ufaf8',XFHFCD.getMemory(), null,0,0, name, null);
		return mapError();
	}

	public void setMinRecSize(int len) {		
		// Updates the control block and the floor that tailTrim applies, so the next stripped
		// write uses the new minimum.
		FCD_MIN_REC_LENGTH.set(minRecordSize=len);
	}

	public int write(ICobolVar buff, int fakeLength, boolean strip) {
		return writeAdvancing(0,0,buff,fakeLength,strip ? 0 : 2);
	}

	public int write(int c) {
		// Mask 1 leaves stripping on: a single space trims to length 0 unless minRecordSize is at
		// least 1.
		return writeAdvancing(0,0,new byte[] { (byte)c},1,1);
	}

	@Override
	public int writeAdvancing(int when_mode, int advance, ICobolVar buff,
			int fakeLength, int mask) {
		return writeAdvancing(when_mode,advance,buff.getBytes(),fakeLength, mask);
	}	

	private int writeAdvancing(int when_mode, int advance, byte[] b,
			int fakeLength, int mask) {
		// Bit 2 of mask turns stripping off. write(buff, fakeLength, strip) passes 0 to strip and 2
		// to keep trailing spaces.
		boolean strip = (mask & 2) == 0;
		// fakeLength caps the record length here, and the buffer length caps it too.
		int len = fakeLength < b.length ? fakeLength : b.length;
		if( strip ) {
			FCD_CURRENT_REC_LEN.set(len = tailTrim(b, len)); 
		} else {
			FCD_CURRENT_REC_LEN.set(len); 
		}
		// Modes 1 and 2 pass advance as the line count under different codes. Modes 3 and 4 and
		// the default, which includes the 0 that write passes, reset the line count to 0.
		switch (when_mode) {
		case 1:
			FCD_LINE_COUNT.set(advance);
			EXTFH.extfh('\ufae2',XFHFCD.getMemory(), b,0,len, path,null);
			break;
		case 2:
			FCD_LINE_COUNT.set(advance);
			EXTFH.extfh('\ufae1',XFHFCD.getMemory(), b,0,len, path,null);
			break;
		case 3:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh('\ufae6',XFHFCD.getMemory(), b,0,len, path,null);
			break;
		case 4:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh('\ufae5',XFHFCD.getMemory(), b,0,len, path,null);
			break;
		default:
			FCD_LINE_COUNT.set(0);
			EXTFH.extfh('\ufaf3',XFHFCD.getMemory(), b,0,len, path,null);
			break;
		}			
		return mapError();
	}

	public int flush() {
		// Makes no handler call and reports 1.
		return 1;
	}  
	
	public int close() {
		if (openMode != 0) {
			EXTFH.extfh('\ufa80',XFHFCD.getMemory(), null,0,0, path,null);
			openMode = 0;
			return mapError();
		} else {
			return 1;
		}
	}

}
