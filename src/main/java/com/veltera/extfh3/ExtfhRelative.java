/*
 * Gives relative-organization file access through the EXTFH handler by loading control block
 * fields, issuing an operation code, and reading fields back on success. currRecord carries the
 * relative record number between calls. setCurrentRecord or start positions it, each record call
 * copies it into FCD_RELATIVE_KEY, and when mapError returns 1 the key the handler left in the
 * block replaces it. Reads, deletes and starts size their transfer from maxRecordSize, which only
 * a successful open sets. Key, count, build, rename and transaction-state queries return fixed
 * values without a handler call.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhRelative 
		extends ExtfhBase 
		implements com.veltera.rts.DynamicFile {
	
	/**
	 * Relative record number used as the key for the next call, updated from the control block
	 * after each successful record operation.
	 */
	private long currRecord;
	
	protected int getOrganization() {
		// open writes this value into FCD_ORGANIZATION; a subclass can override it to change what
		// open sends.
		return 3;
	}
	
	public ExtfhRelative() {
		super(new byte[216]);
	}
	
	public long getNumRecords() {
		return 0;
	}

	public int getNumKeys() {
		return 0;
	}

	public int getMaxRecordSize() {
		return maxRecordSize;
	}

	public int getMinRecordSize() {
		return minRecordSize;
	}

	public KeyDescription getKey(int kNum) {
		return null;
	}

	public byte[] getSequence() {
		return null;
	}

	public int build(String path, String asscpath, int maxconn, int free, int nbrec, int pin, int pgsize, int maxrl, int minrl, KeyDescription[] keydesc,byte[] collate,boolean assign_ext) {
		return 1;
	}

	public int open(String path, int mode, int lock_mode, KeyDescription[] k, int max_record_size, int min_record_size, int nkeys, int access_mode, boolean optional, boolean assign_ext) {
		setPath(path.getBytes());
		FCD_ORGANIZATION.set(getOrganization());
		// Access mode 1 maps to 0, 2 maps to 4, and any other value maps to 8.
		switch (access_mode) {
		case 1:
			FCD_ACCESS_MODE.set(0);          //ACCESS
			break;
		case 2:
			FCD_ACCESS_MODE.set(4);        //ACCESS
			break;
		default:
			FCD_ACCESS_MODE.set(8);     //ACCESS
			break;
		}
		FCD_OPEN_MODE.set(128);                    //OPEN
		FCD_NAME_LENGTH.set(pathLen);
		setLock(lock_mode);
		FCD_FILE_FORMAT.set(0);           //FILE FORMAT
		FCD_MAX_REC_LENGTH.set(max_record_size);
		if(min_record_size == max_record_size) FCD_RECORDING_MODE.set(0); 
		else                                  FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(min_record_size); //REC_LENGTH
		FCD_DATA_COMPRESS.set(0);         //COMPRESS
		FCD_LOCKTYPES.set(0);
		// Only modes 1, 2, 3 and 6 reach the handler. Mode 1 adds 0x80 when optional, while 3 and
		// 6 add 32 when not optional. Any other mode throws before a handler call.
		switch(mode) {
		case 1:
			FCD_OTHER_FLAGS.set( (optional ? 0x80 : 0) | (assign_ext ? 0x10: 0) ); 
			EXTFH.extfh('\ufa00',XFHFCD.getMemory(), null,0,0, this.path,null);
			break;
		case 2:
			FCD_OTHER_FLAGS.set((assign_ext ? 0x10: 0)); 
			EXTFH.extfh('\ufa01',XFHFCD.getMemory(), null,0,0, this.path,null);
			break;
		case 3:
			FCD_OTHER_FLAGS.set((optional ? 0 : 32) | (assign_ext ? 0x10: 0)); 
			EXTFH.extfh('\ufa02',XFHFCD.getMemory(), null,0,0, this.path,null);
			break;
		case 6:
			FCD_OTHER_FLAGS.set((optional ? 0 : 32) | (assign_ext ? 0x10: 0)); 
			EXTFH.extfh('\ufa03',XFHFCD.getMemory(), null,0,0, this.path,null);
			break;
		default:
			throw new VelteraRuntimeException (3 , new IllegalArgumentException("OPEN").toString());
		}
		// Reduces the result to 1 or 0 instead of returning the mapError value as close does.
		if (mapError() == 1) {
			// Stores the caller's mode number, so isOpen is true after any successful mode.
			openMode = mode;
			maxRecordSize = max_record_size;
			minRecordSize = min_record_size;
			return 1;
		} else return 0;
	}

	public void setCurrentRecord(long recordNumber) {
		currRecord = recordNumber;
	}

	public boolean isOpen() {
		return openMode != 0 ;
	}

	public String getDescription() {
		// Decodes only the first pathLen bytes of path with the platform default charset.
		return new String(path,0,pathLen);
	}

	public int close() {
		if (isOpen()) {
			EXTFH.extfh('\ufa80',XFHFCD.getMemory(), null,0,0, path,null);
			openMode = 0;
			return mapError();
		} else return 1;
	}

	public long getCurrentRecord() {
		return currRecord;
	}
    

	public long write(byte[] record, int recOffset, int len, boolean doLock) {
		FCD_CURRENT_REC_LEN.set(len); 
		// The key sent is currRecord. On success, the key the handler leaves in the block becomes
		// the new currRecord.
		FCD_RELATIVE_KEY.set(currRecord);
		EXTFH.extfh('\ufaf3',XFHFCD.getMemory(), record,recOffset,recOffset+len, path,null);
		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}

	public long rewrite(byte[] record, int recOffset, int len, boolean doLock) {
		FCD_CURRENT_REC_LEN.set(len); 
		FCD_RELATIVE_KEY.set(currRecord);
		EXTFH.extfh('\ufaf4',XFHFCD.getMemory(), record,recOffset,recOffset+len, path,null);
		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}
    

	public long delete(byte[] record, int recOffset) {
		// The length is always maxRecordSize, whatever record holds.
		FCD_CURRENT_REC_LEN.set(maxRecordSize); 
		FCD_RELATIVE_KEY.set(currRecord);
		EXTFH.extfh('\ufaf7',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);

		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}
    

	public long next(byte[] record, int recOffset, int lockmode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize); 
		FCD_RELATIVE_KEY.set(currRecord);
		// A positive lockmode picks between two locking codes by bit 0x100 of lockType; zero or
		// negative uses the plain read-next code.
		if (lockmode > 0 ) {
			if((lockType & 0x100)!=0)
				EXTFH.extfh('\ufad9',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			else
				EXTFH.extfh('\ufad8',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
		} else
			EXTFH.extfh('\ufaf5',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			// Returns the record length reported in the block, and 0 on failure.
			return FCD_CURRENT_REC_LEN.tolong();
		}
		return 0;
	}

	public long previous(byte[] record, int recOffset, int lockmode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize); 
		FCD_RELATIVE_KEY.set(currRecord);
		if (lockmode > 0 ) {
			if((lockType & 0x100)!=0)
				EXTFH.extfh('\ufadf' ,XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			else 				
				EXTFH.extfh('\ufade' ,XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
		} else
			EXTFH.extfh('\ufaf9',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			return FCD_CURRENT_REC_LEN.tolong();
		}
		return 0;
	}
    
	/**
	 * Both public read overloads land here and ignore their key arguments, reading by currRecord
	 * alone.
	 */
	private long read(byte[] record, int recOffset, int lockmode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize); 
		FCD_RELATIVE_KEY.set(currRecord);
		if (lockmode > 0 ) {
			if((lockType & 0x100)!=0)
				EXTFH.extfh('\ufadb',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			else 
				EXTFH.extfh('\ufada',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
		} else
			EXTFH.extfh('\ufaf6',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			return FCD_CURRENT_REC_LEN.tolong();
		}
		return 0;
	}


	public long read(byte[] record, int recOffset, int kNum, int lockmode) {
		return read(record,recOffset,lockmode);
	}

	public long read(byte[] record, int recOffset, KeyDescription kDesc, int lockmode) { 
		return read(record,recOffset,lockmode);
	}
     
	private long start(byte[] record, int recOffset, int kLen, int comp) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		// comp 0 sets the key to 1 and comp 1 sets it to Integer.MAX_VALUE, ignoring currRecord.
		// Codes 5 to 9 start from currRecord. Cases 0 and 7 share one operation code, and 1 and 9
		// share another.
		switch(comp) {
		case 0:
			FCD_RELATIVE_KEY.set(1);
			EXTFH.extfh('\ufaeb',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		case 1:
			FCD_RELATIVE_KEY.set(Integer.MAX_VALUE);
			EXTFH.extfh('\ufaff',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		case 5:
			FCD_RELATIVE_KEY.set(currRecord);
			EXTFH.extfh('\ufae9',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		case 6:
			FCD_RELATIVE_KEY.set(currRecord);
			EXTFH.extfh('\ufaea',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		case 7:
			FCD_RELATIVE_KEY.set(currRecord);
			EXTFH.extfh('\ufaeb',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		case 8:
			FCD_RELATIVE_KEY.set(currRecord);
			EXTFH.extfh('\ufafe',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		case 9:
			FCD_RELATIVE_KEY.set(currRecord);
			EXTFH.extfh('\ufaff',XFHFCD.getMemory(), record,recOffset,recOffset+maxRecordSize, path,null);
			break;
		default:
			// Unsupported comparison codes throw before any handler call.
			throw new VelteraRuntimeException (3,new IllegalArgumentException("START").toString());
		}
		if (mapError() == 1) {
			currRecord = FCD_RELATIVE_KEY.tolong();
			return 1;
		}
		return 0;
	}

	public long start(byte[] record, int recOffset, int kNum, int kLen, int comp) {
		return  start(record,recOffset,kLen,comp);
	}
     
	public long start(byte[] record, int recOffset, KeyDescription kDesc, int kLen,int comp) {
		return  start(record,recOffset,kLen,comp);
	}
     

	public int unlock() {
		EXTFH.extfh('\ufa0e',XFHFCD.getMemory(),null,0,0, path,null);
		return mapError();
	}

	/**
	 * Makes no handler call.
	 */
	public void sync(int mode) {
	}

	public int remove(String path) {
		// Works on the given name rather than this.path, overwriting the organization and
		// name-length fields of the shared block before the call.
		byte[] name = path.getBytes();
		FCD_ORGANIZATION.set(3);
		FCD_NAME_LENGTH.set(name.length);
		FCD_FILE_FORMAT.set(0);
		new EXTFH();
		EXTFH.extfh('\ufaf8',XFHFCD.getMemory(), null,0,0, name, null);
		return mapError();
	}

	public int rename(String oldName, String newName) {
		return 1;
	}

	public int begin() {
		return 1;
	}

	public int commit(int mode) {
		new EXTFH();
		// commit and rollback each issue their own code against this file's path and return
		// mapError.
		EXTFH.extfh('\ufadc',XFHFCD.getMemory(), null,0,0, this.path,null);
		return mapError();
	}

	public int rollback() {
		new EXTFH();
		EXTFH.extfh('\ufadd',XFHFCD.getMemory(), null,0,0, path,null);
		return mapError();
	}

	public int recover() {
		return 1;
	}
    
	public boolean inTransaction() {
		return false;
	}

	public String getVersion() {
    	return "$Id: ExtfhRelative.java 24539 2017-10-09 12:36:57Z dev_user $";
    }
	
	public boolean isKeySelectedByNum() {
    	return false;
    }

	public void finalize() {
		// close makes no handler call when the file is not open, so finalizing a closed file does
		// nothing.
		close();
	}

}
