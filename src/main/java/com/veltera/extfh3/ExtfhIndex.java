/*
 * Adapts an indexed file to the DynamicFile interface by filling the file control block fields
 * (the FCD_* fields over XFHFCD) and passing that block to EXTFH.extfh, with one opcode per
 * operation. The path and the key layout buffer gia go along with each call. The first build or
 * open lays out the key definitions from the caller's KeyDescription array into gia, and later
 * calls reuse that layout. A successful open records the open mode and record sizes that isOpen,
 * close, delete and the read calls rely on. read and start store the key number so next and
 * previous keep walking the same key, and every call reports its outcome through mapError.
 */
package com.veltera.extfh3;

import com.veltera.extfh.EXTFH;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhIndex	extends ExtfhBase
						implements DynamicFile {
	/**
	 * Key layout area built by buildKey and passed on each EXTFH call; it stays null until build
	 * or open runs with a non-null key array.
	 */
	private byte[] gia;
	private boolean inTransaction;	

	public ExtfhIndex() {
		super(new byte[216]);
	}

	public long getNumRecords() {
		return 0;
	}
	public int getNumKeys() {
		return keys != null ? keys.length : 0;
	}
	
	public int getMaxRecordSize() {
		return maxRecordSize;
	}
	
	public int getMinRecordSize() {
		return minRecordSize;
	}
	
	public KeyDescription getKey(int num) {
		return null;
	}

	public void setCurrentRecord(long nRec) {
	}
	
	public long getCurrentRecord() {
		return 0;
	}
	
	public boolean isOpen() {
		return openMode != 0;
	}
	
	public String getDescription() {
		return new String(path, 0, pathLen);
	}

	public byte[] getSequence() {
		return null;
	}
	
	/**
	 * Lays out keys into gia: a 14-byte header, then one 16-byte block per key, then one 10-byte
	 * component entry per segment across all keys. Example: two keys with 1 and 2 segments give
	 * nSegs 3 and a 14+32+30 = 76 byte area, with components starting at byte 46. Requires keys to
	 * be non-null.
	 */
	private void buildKey(int compressionFactor) {
		int nKeys = keys.length;
		int nSegs = 0;
		int i;
		for (i = 0; i < nKeys; i++) {
			nSegs += keys[i].getNumSegments();
		}
		// 14-byte header, 16 bytes per key definition block, 10 bytes per component
	    gia = new byte [14+(16*nKeys)+(10*nSegs)]; 
		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(gia, 0, 
				gia.length, false, null, 
				null, null, 
				"GLOBAL-INFORMATION-AREA",
				false, false);

		// The sub-field offsets below are absolute within the area, so 14 is byte 0 of the first
		// key block and COMPONENT_COUNT, FIRST_COMPONENT_OFFSET, KEY_FLAGS, COMPRESSIONS_FLAGS and
		// SPARSE_CHARACTER sit at bytes 0, 2, 4, 5 and 6 of each block.
		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 0,
				2, false, null, null, null,
				"KEY-DEFINITION-BLOCK-LENGTH", false, 2, 0, false, false, false);
		
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 6,
				2, false, null, null, null,
				"NUMBER-OF-KEY", false, 2, 0, false, false, false);
		
		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, 14,
				16, false, null, 
				new int []{16}, new int [] {nKeys},
				"KEY-DEFINITION-BLOCK",
				false, false);
		
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 14,
				2, false, null,
				new int []{16}, new int [] {nKeys},
				"COMPONENT-COUNT", false, 2, 0, false, false, false);
		
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 16,
				2, false, null,
				new int []{16}, new int [] {nKeys},
				"FIRST-COMPONENT-OFFSET", false, 2, 0, false, false, false);
		
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 18,
				1, false, null,
				new int []{16}, new int [] {nKeys},
				"KEY-FLAGS", false, 1, 0, false, false, false);
		
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 19,
				1, false, null,
				new int []{16}, new int [] {nKeys},
				"COMPRESSIONS-FLAGS", false, 1, 0, false, false, false);
		
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 20,
				1, false, null,
				new int []{16}, new int [] {nKeys},
				"SPARSE-CHARACTER", false, 1, 0, false, false, false);
		
		// Start of the component entries, just after the last key block; the loop below also uses
		// it as a running cursor.
		int ssegs= 14 + 16*nKeys;
		
		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, ssegs,
				10, false, null,
				new int []{10}, new int [] {nSegs},
				"COMPONENTS", false, false);
		//offset is always at byte 2 of COMPONENTS
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS, ssegs+2,
				4, false,null,
				new int []{10}, new int [] {nSegs},
				"COMPONENT-OFFSET", false, 4, 0, false, false, false);
		//length is always at byte 6 of COMPONENTS
		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS, ssegs+6,
				4, false, null,
				new int []{10}, new int [] {nSegs},
				"COMPONENT-LENGTH",false, 4, 0, false, false, false);

		KEY_DEFINITION_BLOCK_LENGTH.set(gia.length);
		NUMBER_OF_KEY.set(nKeys);
		
		KeyDescription.Segs []segs = new KeyDescription.Segs[nSegs];
		int segCnt=0;
		for (i = 0; i < nKeys; i++) {
			int lnseg=keys[i].getNumSegments();
			COMPONENT_COUNT.at(i+1).set(lnseg);
			// Each key points at its first component entry; the cursor then moves past this key's
			// segments. In the example, key 1 points at 46 and key 2 at 56.
			FIRST_COMPONENT_OFFSET.at(i+1).set(ssegs);
			ssegs+=COMPONENTS.length()*lnseg;
			
			// The first key always gets only the primary flag, whatever its isDup says.
			if (i == 0) {
				KEY_FLAGS.at(i+1).set(0x10); // primary
			} else {
				KEY_FLAGS.at(i+1).set(
					keys[i].isDup()? 0x40 : 0); // duplicates
			}
			// Any nonzero compression factor sets the same 0x7 value on every key; open always
			// passes 0.
			COMPRESSIONS_FLAGS.at(i+1).set(compressionFactor == 0 ? 0 : 0x7);
			for (int j=0; j < lnseg;j++){
				segs[segCnt++] = keys[i].getSegment(j);
			}
		}
		// Segments are copied in key order, so each key's components are contiguous and match the
		// FIRST_COMPONENT_OFFSET values set above.
		for (i = 0; i < nSegs;i++){
			COMPONENT_OFFSET.at(i+1).set(segs[i].offset);
			COMPONENT_LENGTH.at(i+1).set(segs[i].size);
		}			
	    GLOBAL_INFORMATION_AREA.getMemory();
	}
	public int build(String spath,String comment,int blockingFactor,
			int preAllocate,int extensionFactor,int compressionFactor,
			int ecryptionFlag,int maxRecordSize,int minRecordSize,
			KeyDescription[] k,byte [] collating,boolean assignExt) { 
		
		// The key layout is built only once: later calls, or a null k, leave keys and gia as they
		// are. No EXTFH call is made here, and the result is always 1.
		if (keys == null && k != null) {
			keys = k;
			buildKey(compressionFactor);
		}
		return 1;
	}

	public int open(String spath, int openType, int lckt, KeyDescription[] k,
			int maxRec, int minRec, int nKeys, int accesMode, boolean optional,boolean assignExt) {
		
		// Sets the path first, because FCD_NAME_LENGTH below takes pathLen.
		setPath(spath.getBytes());
			if (keys == null && k != null) {
				keys = k;
				buildKey(0);
			}
			
			FCD_ORGANIZATION.set(2); //indexed

			// Access mode 1 maps to 0, 2 maps to 4, and any other value maps to 8.
			switch (accesMode) {
				case 1:
					FCD_ACCESS_MODE.set(0);
					break;
				case 2:
					FCD_ACCESS_MODE.set(4);
					break;
				default:
					FCD_ACCESS_MODE.set(8);
					break;
			}
			
			FCD_OPEN_MODE.set(0x80);
			FCD_NAME_LENGTH.set(pathLen);
			setLock(lckt);
			FCD_FILE_FORMAT.set(0);
			FCD_MAX_REC_LENGTH.set(maxRec);
			
			// Equal minimum and maximum lengths select recording mode 0, otherwise 1.
			if (minRec == maxRec) {
				FCD_RECORDING_MODE.set(0);
			} else {
				FCD_RECORDING_MODE.set(1);
			}	
				
			FCD_MIN_REC_LENGTH.set(minRec);
			FCD_DATA_COMPRESS.set(0);
			FCD_LOCKTYPES.set(0);

			// Each accepted open type (1, 2, 3, 6) uses its own opcode. For types 3 and 6 the 0x20
			// flag is set when the file is not optional, while type 1 sets 0x80 when it is.
			switch (openType) {
				case 1:
					FCD_OTHER_FLAGS.set((optional ? 0x80 : 0) | (assignExt ? 0x10 : 0));
					EXTFH.extfh((char) 0xfa00, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
					break;
				case 2:
					FCD_OTHER_FLAGS.set(assignExt ? 0x10 : 0);
					EXTFH.extfh((char) 0xfa01, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
					break;
				case 3:
					FCD_OTHER_FLAGS.set((optional ? 0 : 0x20) | (assignExt ? 0x10 : 0));
					EXTFH.extfh((char) 0xfa02, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
					break;
				case 6:
					FCD_OTHER_FLAGS.set((optional ? 0 : 0x20) | (assignExt ? 0x10 : 0));
					EXTFH.extfh((char) 0xfa03, XFHFCD.getMemory(), (byte[]) null, 0, 0, path,gia);
					break;
				// An unknown open type throws after the FCD has been filled but before any EXTFH
				// call.
				default:
					throw new VelteraRuntimeException(3,
						new IllegalArgumentException("OPEN").toString());
			}
			// Only a result of 1 marks the file open and stores the sizes used by delete and the
			// reads; on failure openMode keeps its old value.
			if (mapError() == 1) {
				openMode = openType;
				maxRecordSize = maxRec;
				minRecordSize = minRec;
				return 1;
			}
			return 0;
	}
	
	public int close() {
		if (isOpen()) {
			EXTFH.extfh((char) 0xfa80, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
			// openMode is cleared before the result is checked, so a failed close still leaves the
			// object marked closed. A file that is not open returns 1 without any call.
			openMode = 0;
			return mapError();
		}
		return 1;
	}

	/**
	 * The record occupies rec[offs, offs+size), and its length is passed through
	 * FCD_CURRENT_REC_LEN.
	 */
	public long write(byte[] rec, int offs, int size, boolean lock) {
			FCD_CURRENT_REC_LEN.set(size);
			EXTFH.extfh((char) 0xfaf3, XFHFCD.getMemory(), rec, offs, offs+size,path,gia);
			return mapError();

	}
	public long rewrite(byte[] rec, int offs, int size, boolean lock) {
			FCD_CURRENT_REC_LEN.set(size);
			EXTFH.extfh((char) 0xfaf4, XFHFCD.getMemory(), rec, offs, offs+size,path,gia);
			return mapError();
	}

	/**
	 * Always passes a full maxRecordSize buffer starting at offs.
	 */
	public long delete(byte[] rec, int offs) {
			FCD_CURRENT_REC_LEN.set(maxRecordSize);
			EXTFH.extfh((char) 0xfaf7, XFHFCD.getMemory(), rec, offs, offs+maxRecordSize,path,gia);
			return mapError();
	}
	
	public long next(byte[] rec, int offs, int lock) {
			FCD_CURRENT_REC_LEN.set(maxRecordSize);
			// Reuses the key chosen by the last read or start, re-set here because the FCD fields
			// may have changed since.
			FCD_KEY_ID.set(lastKeyNum);
			
			// A positive lock selects a locking opcode, and bit 0x100 of lockType chooses between
			// the two locking variants.
			if (lock > 0) {
				if ((lockType & 0x100) != 0) {
					EXTFH.extfh((char) 0xfad9, XFHFCD.getMemory(), rec, offs,
							offs+maxRecordSize,path,gia);
				} else {
					EXTFH.extfh((char) 0xfad8, XFHFCD.getMemory(), rec, offs,
							offs+maxRecordSize,path,gia);
				}
			} else {
				EXTFH.extfh((char) 0xfaf5, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
			}

			// On success, returns the record length reported in FCD_CURRENT_REC_LEN; otherwise
			// returns the mapError code.
			int returnCode = mapError();
			
			if (returnCode == 1) {
				return FCD_CURRENT_REC_LEN.tolong();
			} else {
				return returnCode;
			}
		
	}
	
	/**
	 * Mirrors next with its own opcodes, using the same key, lock selection and return handling.
	 */
	public long previous(byte[] rec, int offs, int lock) {
		
			FCD_CURRENT_REC_LEN.set(maxRecordSize);
			FCD_KEY_ID.set(lastKeyNum);

			if (lock > 0) {
				if ((lockType & 0x100) != 0) {
					EXTFH.extfh((char) 0xfadf, XFHFCD.getMemory(), rec, offs,
							offs+maxRecordSize,path,gia);
				} else {
					EXTFH.extfh((char) 0xfade, XFHFCD.getMemory(), rec, offs,
							offs+maxRecordSize,path,gia);
				}
			} else {
				EXTFH.extfh((char) 0xfaf9, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
			}

			int returnCode = mapError();

			if (returnCode == 1) {
				return FCD_CURRENT_REC_LEN.tolong();
			} else {
				return returnCode;
			}
		
	}
		
	public long read(byte[] rec, int offs, int keyNum, int lock) {
			
			FCD_CURRENT_REC_LEN.set(maxRecordSize);
			
			// Remembers the key so later next and previous calls follow it.
			lastKeyNum = keyNum;
			FCD_KEY_ID.set(keyNum);
			if (lock > 0) {
				if ((lockType & 0x100) != 0) {
					EXTFH.extfh((char) 0xfadb, XFHFCD.getMemory(), rec, offs,
							offs+maxRecordSize,path,gia);
				} else {
					EXTFH.extfh((char) 0xfada, XFHFCD.getMemory(), rec, offs,
							offs+maxRecordSize,path,gia);
				}
			} else {
				EXTFH.extfh((char) 0xfaf6, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
			}

			int returnCode = mapError();
			
			if (returnCode == 1) {
				return FCD_CURRENT_REC_LEN.tolong();
			} else {
				return returnCode;
			}
		
			
	}
	
	public long read(byte[] rec, int offs, KeyDescription key, int lock) {
		
		throw new VelteraRuntimeException(3,
				"Unsupported read");
		
	}
	/**
	 * A zero kSize becomes the sum of the segment sizes of key kNum, so segments of 4 and 6 bytes
	 * give 10; a nonzero size is returned unchanged.
	 */
	private int calcKeySize(int kSize,int kNum){
		if (kSize == 0) {
			KeyDescription kd = keys[kNum];
			for (int i = kd.getNumSegments()-1; i >=0; i--) {
				kSize+= kd.getSegment(i).size;
			}
		}
		return kSize;
	}
		
	public long  start(byte[] rec, int offs, int kNum, int kSize, int mode) {
			FCD_CURRENT_REC_LEN.set(maxRecordSize);

			lastKeyNum = kNum;
			FCD_KEY_ID.set(kNum);
			// Stores the resolved key length back into kSize before the mode switch.
			FCD_KEY_LENGTH.set(kSize = calcKeySize(kSize,kNum));

			// Modes 5 to 9 each use their own opcode on the caller's buffer.
			switch (mode) {
			case 5:
				EXTFH.extfh((char) 0xfae9, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
				break;
			case 6:
				EXTFH.extfh((char) 0xfaea, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
				break;
			case 7:
				EXTFH.extfh((char) 0xfaeb, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
				break;
			case 8:
				EXTFH.extfh((char) 0xfafe, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
				break;
			case 9:
				EXTFH.extfh((char) 0xfaff, XFHFCD.getMemory(), rec, offs,
						offs+maxRecordSize,path,gia);
				break;
			// Mode 0 reuses mode 7's opcode with a zero-filled buffer the length of rec, and mode
			// 1 reuses mode 9's opcode with an all-0xff buffer.
			case 0:
				// all-low-values key buffer
				byte [] tmpBuf = new byte [rec.length];
				EXTFH.extfh((char) 0xfaeb, XFHFCD.getMemory(), tmpBuf, 0,
						tmpBuf .length, path,gia);
				break;
			case 1:
				// all-high-values key buffer
				tmpBuf = new byte [rec.length];
				for (int i = tmpBuf.length-1; i >= 0; i--) {
					tmpBuf[i] = (byte) 0xff;
				}
				EXTFH.extfh((char) 0xfaff, XFHFCD.getMemory(), tmpBuf, 0,
						tmpBuf .length, path,gia);
				break;
			// An unknown mode throws after lastKeyNum and the key fields have already been
			// updated.
			default:
				throw new VelteraRuntimeException(
						3, new IllegalArgumentException(
								"START").toString());
			}

			return mapError();
		}
	
	public long  start(byte[] rec, int offs, KeyDescription k, int kSize, int mode) {
		
			throw new VelteraRuntimeException(3,
					"Unsupported start");
	}
	
	public int  unlock() {
			EXTFH.extfh((char) 0xfa0e, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
			return mapError();
	}
	
	public void sync(int allFiles) {
	}
	
	/**
	 * Sends the given name instead of the object's path, and sets FCD_NAME_LENGTH from it, so no
	 * open is needed first.
	 */
	public int remove(String sname) {
			byte [] name = sname.getBytes();
			
			FCD_ORGANIZATION.set(2);
			FCD_NAME_LENGTH.set(name.length);
			FCD_FILE_FORMAT.set(0);			

			new EXTFH();
			EXTFH.extfh((char) 0xfaf8, XFHFCD.getMemory(), (byte[]) null, 0, 0,name,gia);
			return mapError();
	}
	
	public int rename(String src, String dst) {
		return 0;
		
	}

	public boolean isKeySelectedByNum() {
		return true;
	}
	
	public int begin() {
		return 0;
		
	}
	
	public int commit(int ctx) {
			new EXTFH();
			EXTFH.extfh((char) 0xfadc, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
			return mapError();
	}
	
	public int rollback() {
			new EXTFH();
			EXTFH.extfh((char) 0xfadd, XFHFCD.getMemory(), (byte[]) null, 0, 0,path,gia);
			return mapError();
	}
	
	public int recover() {
		return 0;
		
	}

	public boolean inTransaction() {
		return inTransaction;
	}

	public String getVersion() {
		return "$Id: ExtfhIndex.java 24539 2017-10-09 12:36:57Z devuser $";
	}

	/**
	 * Closes the file when the object is finalized; close does nothing when the file is not open.
	 */
	public void finalize() {
		close();
	}

}
