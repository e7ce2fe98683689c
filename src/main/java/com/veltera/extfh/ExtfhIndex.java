/*
 * Drives an external file handler for a keyed file. Each operation fills fields of the inherited
 * control block (the FCD_ fields), then calls EXTFH.extfh with a function code, a record buffer
 * range, the path and the key-definition area. mapError turns the outcome into the return value.
 * The key-definition area is laid out once, by build or open, from the first KeyDescription array
 * received, and goes with every later call. read and start store the key number in lastKeyNum so
 * that next and previous keep walking the same key, and keys are chosen only by number.
 */
package com.veltera.extfh;

import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;

public class ExtfhIndex extends ExtfhBase  implements DynamicFile {
	/**
	 * Byte image of the key-definition area built by buildKey; it stays null until build or open
	 * has received keys, and it is the last handler argument on every call.
	 */
	private byte globalInfoArea[];
	private boolean inTransaction;

	public ExtfhIndex() { 
		super(new byte [100]);
	}

	public long getNumRecords() {
		return 0;
	}
	public int getNumKeys() {
		if(keys!=null)
			return keys.length;
		return 0;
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
	
	
	public byte[] getSequence() { 
		return null;
	}

	/**
	 * Lays out the key-definition area from keys: a 14-byte header, then one 16-byte entry per
	 * key, then one 10-byte entry per key segment, all in one array. For example, two keys with
	 * two and one segments give 14 + 2*16 + 3*10 = 76 bytes. compressionFactor only decides
	 * whether each key's compression byte is 0 or 0x07.
	 */
	private void buildKey(int compressionFactor) {
		int nKeys = keys.length;
		int nSegs = 0;
		for(int i = 0; i < nKeys; i++)
			nSegs += keys[i].getNumSegments();
		globalInfoArea = new byte[14 + 16 * nKeys+10*nSegs];
		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(globalInfoArea,0,globalInfoArea.length, false, null, null, null, "GLOBAL-INFORMATION-AREA",false, false);
		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA,0, 2,false, null, null, null, "KEY-DEFINITION-BLOCK-LENGTH",false, 2, 0, false, false, false);
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA,6, 2,false, null, null, null, "NUMBER-OF-KEY",false, 2, 0, false, false, false);
		
		// Per-key fields are repeating items with a 16-byte stride and nKeys occurrences, so .at(i
		// + 1) below addresses key i (occurrences are 1-based).
		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA,14, 16,false, null, new int[]{16}, new int[]{nKeys}, "KEY-DEFINITION-BLOCK",false, false);
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK,14, 2,false, null, new int[]{16}, new int[]{nKeys}, "COMPONENT-COUNT",false, 2, 0, false, false, false);
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK,16, 2,false, null, new int[]{16}, new int[]{nKeys}, "FIRST-COMPONENT-OFFSET",false, 2, 0, false, false, false);
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK,18, 1,false, null, new int[]{16}, new int[]{nKeys}, "KEY-FLAGS",false, 1, 0, false, false, false);
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK,19, 1,false, null, new int[]{16}, new int[]{nKeys}, "COMPRESSIONS-FLAGS",false, 1, 0, false, false, false);
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK,20, 1,false, null, new int[]{16}, new int[]{nKeys}, "SPARSE-CHARACTER",false, 1, 0, false, false, false);
		// Segment entries start right after the last key entry.
		int ssegs = 14 + 16 * nKeys;
		
		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA,ssegs, 10,false, null, new int[]{10}, new int[]{nSegs}, "COMPONENTS",false, false);
		// Within each 10-byte segment entry, the offset sits at bytes 2 to 5 and the length at
		// bytes 6 to 9.
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS,ssegs + 2, 4,false, null, new int[]{10}, new int[]{nSegs}, "COMPONENT-OFFSET",false, 4, 0, false, false, false);
		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS,ssegs + 6, 4,false, null, new int[]{10}, new int[]{nSegs}, "COMPONENT-LENGTH",false, 4, 0, false, false, false);

        // The length field holds the size of the whole area, header and segment entries included.
        KEY_DEFINITION_BLOCK_LENGTH.set(globalInfoArea.length);
		NUMBER_OF_KEY.set(nKeys);

		KeyDescription.Segs[] segs = new KeyDescription.Segs[nSegs];
        // segCnt runs across all keys, so segments are flattened in key order, matching the
        // positions FIRST_COMPONENT_OFFSET hands out. For example, with two keys of 2 and 1
        // segments, ssegs starts at 46: key 1 gets 46 and key 2 gets 66.
        for (int i = 0, segCnt = 0; i < nKeys; i++) {
        	int lnseg = keys[i].getNumSegments();
        	COMPONENT_COUNT.at(i + 1).set(lnseg);
        	FIRST_COMPONENT_OFFSET.at(i + 1).set(ssegs);
        	ssegs += COMPONENTS.length() * lnseg;
			// The first key always gets 0x10 whatever isDup says; later keys get 0x40 only when
			// they allow duplicates.
			if (i == 0)
				KEY_FLAGS.at(i + 1).set(0x10);
			else
				KEY_FLAGS.at(i + 1).set(keys[i].isDup() ? 0x40 : 0x00);
			COMPRESSIONS_FLAGS.at(i + 1).set(compressionFactor == 0 ? 0 : 0x07);
			for (int j = 0; j < lnseg; j++)
				segs[segCnt++] = keys[i].getSegment(j);
		}
		// Segment i (0-based) fills component entry i + 1.
		for (int i = 0; i < nSegs; i++) {
			COMPONENT_OFFSET.at(i + 1).set(segs[i].offset);
			COMPONENT_LENGTH.at(i + 1).set(segs[i].size);
		}
		GLOBAL_INFORMATION_AREA.getMemory();// force sync
	}

	/**
	 * Stores the keys and builds the key-definition area only the first time keys arrive. It sends
	 * nothing to the handler and returns 1 whatever the arguments.
	 */
	public int build(String spath, String comment, int blockingFactor,
			int preAllocate, int extensionFactor, int compressionFactor,
			int ecryptionFlag, int maxRecordSize, int minRecordSize,
			KeyDescription[] k, byte[] collating,
			boolean assignExt) {
		if (keys == null && k != null) {
			keys = k;
			buildKey(compressionFactor);
		}
		return 1;
	}

	public int open(String spath, int openType, int lckt, KeyDescription[] k,
			int maxRec, int minRec, int nKeys, int accesMode, boolean optional, boolean assignExt) { 
		setPath(spath.getBytes());
		// A layout built here uses no compression; if build already ran, its layout is kept.
		if (keys == null && k != null) {
			keys = k;
			buildKey(0);
		}
		FCD_ORGANIZATION.set(2);
		// accesMode 1 maps to 0, 2 maps to 4, and any other value maps to 8.
		switch(accesMode) {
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
		if (minRec == maxRec)
			FCD_RECORDING_MODE.set(0);
		else
			FCD_RECORDING_MODE.set(1);
		FCD_MIN_REC_LENGTH.set(minRec);
		FCD_DATA_COMPRESS.set(0);
		FCD_LOCKTYPES.set(0);
		// Each supported openType sends its own function code. Type 1 sets 0x80 when optional,
		// types 3 and 6 set 0x20 when not optional, and 0x10 marks assignExt in all four.
		switch(openType) {
		case 1:
			FCD_OTHER_FLAGS.set(((optional) ? 0x80 : 0) | ((assignExt) ? 0x10 : 0));
			EXTFH.extfh(
					'\ufa00',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, globalInfoArea
					);
			break;

		case 2:
			FCD_OTHER_FLAGS.set(((assignExt) ? 0x10 : 0));
			EXTFH.extfh(
					'\ufa01',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, globalInfoArea
					);
			break;

		case 3:
			FCD_OTHER_FLAGS.set(((optional) ? 0 : 0x20) | ((assignExt) ? 0x10 : 0));
			EXTFH.extfh(
					'\ufa02',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, globalInfoArea
					);
			break;

		case 6:
			FCD_OTHER_FLAGS.set(((optional) ? 0 : 0x20) | ((assignExt) ? 0x10 : 0));
			EXTFH.extfh(
					'\ufa03',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, globalInfoArea
					);
			break;

		// Any other openType throws before the handler is called, leaving openMode unchanged.
		default:
			throw new VelteraRuntimeException(3,new IllegalArgumentException("OPEN").toString());
		}

		// State is stored only on success, so isOpen stays false after a failed open; a failure
		// returns 0 rather than the mapped code.
		if(mapError()==1) {
			this.openMode=openType;
			maxRecordSize=maxRec;
			minRecordSize=minRec;
			return 1;
		}
		return 0;
	}
	public void setCurrentRecord(long nRec) {}
	public long getCurrentRecord() {return 0; };
	public boolean isOpen() {
		return openMode!=0;
	}
	public String getDescription() { 
		return new String(path,0,pathLen);
	}
	/**
	 * Calls the handler only when open. openMode is cleared before the result is mapped, so the
	 * file counts as closed even when the handler reports an error. Closing a closed file returns
	 * 1.
	 */
	public int close() {
		if(isOpen()) {
			EXTFH.extfh(
					'\ufa80',
					XFHFCD.getMemory(), (byte[])null, 0, 0, 
					path, globalInfoArea
					);
			openMode=0;
			return mapError();
		}
		
		return 1;
	}
	/**
	 * The handler sees exactly size bytes of record, starting at offs.
	 */
	public long write(byte[] record, int offs, int size, boolean lock) {
		FCD_CURRENT_REC_LEN.set(size);
		EXTFH.extfh(
				'\ufaf3',
				XFHFCD.getMemory(), record, offs, offs + size, 
				path, globalInfoArea
				);
		return mapError();
	}

	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		FCD_CURRENT_REC_LEN.set(size);
		EXTFH.extfh(
				'\ufaf4',
				XFHFCD.getMemory(), record, offs, offs + size, 
				path, globalInfoArea
				);
		return mapError();
	}

	/**
	 * Passes a full maxRecordSize slice from offs, so record must hold that many bytes past offs.
	 */
	public long delete(byte[] record, int offs) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		EXTFH.extfh(
				'\ufaf7',
				XFHFCD.getMemory(), record, offs, offs+maxRecordSize, 
				path, globalInfoArea
				);
		return mapError();
	}

	/**
	 * Continues along lastKeyNum, the key set by the latest read or start. A positive lock picks
	 * one of two locking codes by bit 0x100 of lockType; otherwise the plain code is sent. On
	 * success, the result is the record length left in FCD_CURRENT_REC_LEN after the call;
	 * otherwise it is the mapped code.
	 */
	public long next(byte[] record, int offs, int lock) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_KEY_ID.set(lastKeyNum);
		if(lock > 0) {
			if((lockType & 0x100)!=0)
				EXTFH.extfh(
						'\ufad9',
						XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
						path, globalInfoArea
						);
			else
				EXTFH.extfh(
						'\ufad8',
						XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
						path, globalInfoArea
						);
		}
		else
			EXTFH.extfh(
					'\ufaf5',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
		
		int returnCode = mapError();
		if (returnCode == 1)
			return FCD_CURRENT_REC_LEN.tolong();
		return returnCode;
	}
	
	/**
	 * Works like next, with its own three function codes.
	 */
	public long previous(byte[] record, int offs, int lock) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		FCD_KEY_ID.set(lastKeyNum);
		if(lock > 0) {
			if((lockType & 0x100)!=0)
				EXTFH.extfh(
						'\ufadf',
						XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
						path, globalInfoArea
						);
			else
				EXTFH.extfh(
						'\ufade',
						XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
						path, globalInfoArea
						);
		}
		else
			EXTFH.extfh(
					'\ufaf9',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
		
		int returnCode = mapError();
		if (returnCode == 1)
			return FCD_CURRENT_REC_LEN.tolong();
		return returnCode;
	}


	/**
	 * Reads by key number keyNum and saves it in lastKeyNum for later next and previous calls;
	 * lock handling and the return value follow next.
	 */
	public long read(byte[] record, int offs, int keyNum,int lock) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		lastKeyNum=keyNum;
		FCD_KEY_ID.set(keyNum);
		if(lock > 0) {
			if((lockType & 0x100)!=0)
				EXTFH.extfh(
						'\ufadb',
						XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
						path, globalInfoArea
						);
			else
				EXTFH.extfh(
						'\ufada',
						XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
						path, globalInfoArea
						);
		}
		else
			EXTFH.extfh(
					'\ufaf6',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
		
		int returnCode = mapError();
		if (returnCode == 1)
			return FCD_CURRENT_REC_LEN.tolong();
		return returnCode;
	}

	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		throw new VelteraRuntimeException(3,"Unsupported read");
	}

	/**
	 * A kSize of 0 means the full key, the sum of its segment sizes: segments of 4 and 6 bytes
	 * give 10. Any other value is returned unchanged. kNum indexes keys from 0.
	 */
	private int calcKeySize(int kSize, int kNum) {
		if (kSize == 0) {
			// full key
			KeyDescription kd = keys[kNum];
			int lnseg = kd.getNumSegments();
			for (int i = lnseg - 1; i >= 0; i--) {
				kSize += kd.getSegment(i).size;
			}
		}
		return kSize;
	}
	
	/**
	 * Sets lastKeyNum like read. Modes 0 and 1 send the same codes as modes 7 and 9, but with a
	 * scratch buffer of record.length bytes instead of the caller's data. Modes 5 to 9 pass the
	 * caller's record, and any other mode throws.
	 */
	public long start(byte[] record, int offs, int kNum, int kSize, int mode) {
		FCD_CURRENT_REC_LEN.set(maxRecordSize);
		lastKeyNum=kNum;
		FCD_KEY_ID.set(kNum);
		kSize = calcKeySize(kSize, kNum);
		FCD_KEY_LENGTH.set(kSize);
		switch(mode) {
		case 0:
			// start from the lowest possible key
			byte[] tmpBuf = new byte[record.length];
			EXTFH.extfh(
					'\ufaeb',
					XFHFCD.getMemory(), tmpBuf, 0, tmpBuf.length, 
					path, globalInfoArea
					);
			break;
		case 1:
			// start from the highest possible key (all bytes 0xFF)
			tmpBuf = new byte[record.length];
			for (int i = tmpBuf.length - 1; i >= 0; i--)
				tmpBuf[i] = -1;
			EXTFH.extfh(
					'\ufaff',
					XFHFCD.getMemory(), tmpBuf, 0, tmpBuf.length, 
					path, globalInfoArea
					);
			break;
		case 5:
			EXTFH.extfh(
					'\ufae9',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
			break;

		case 6:
			EXTFH.extfh(
					'\ufaea',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
			break;

		case 7:
			EXTFH.extfh(
					'\ufaeb',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
			break;

		case 8:	
			EXTFH.extfh(
					'\ufafe',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
			break;

		case 9:
			EXTFH.extfh(
					'\ufaff',
					XFHFCD.getMemory(), record, offs,offs + maxRecordSize, 
					path, globalInfoArea
					);
			break;
		default:
			throw new VelteraRuntimeException(3,new IllegalArgumentException("START").toString());
		}
		return mapError();
	}

	public long start(byte[] record, int offs, KeyDescription k, int kSize, int mode) {
		throw new VelteraRuntimeException(3,"Unsupported start");
	}

	public int unlock() {
		EXTFH.extfh(
				'\ufa0e',
				XFHFCD.getMemory(), (byte[])null, 0, 0, 
				path, globalInfoArea
				);
		return mapError();
	}
	
	public void sync(int allFiles) { }

	/**
	 * Uses the given name instead of the open path, with the organization value open uses; the
	 * name length is set here because setPath is not called.
	 */
	public int remove(String sname) {
		byte []name=sname.getBytes();
		FCD_ORGANIZATION.set(2);
		FCD_NAME_LENGTH.set(name.length);
		FCD_FILE_FORMAT.set(0);
		EXTFH extfh = new EXTFH();
		EXTFH.extfh(
				'\ufaf8',
				XFHFCD.getMemory(), (byte[])null, 0, 0, 
				name, globalInfoArea
				);
		return mapError();
	}

	public int rename(String src, String dst) {
		return 0;
	}

	public int begin() {
		return 0;
	}

	/**
	 * Sends one function code with no record buffer; ctx is not passed to the handler.
	 */
	public int commit(int ctx) {
		EXTFH extfh = new EXTFH();
		extfh.extfh(
				'\ufadc',
				XFHFCD.getMemory(), (byte[])null, 0, 0, 
				path, globalInfoArea
				);
		return mapError();
	}

	public int rollback() {
		EXTFH extfh = new EXTFH();
		extfh.extfh(
				'\ufadd',
				XFHFCD.getMemory(), (byte[])null, 0, 0, 
				path, globalInfoArea
				);
		return mapError();
	}

	public int recover() {
		
		return 0;
	}

	public boolean inTransaction() {
		return inTransaction;
	}
	
	public String getVersion() {
	  return "$Id: ExtfhIndex.java 24539 2017-10-09 12:36:57Z builder $";
	}
	
	/**
	 * True because records are selected by key number; the KeyDescription overloads of read and
	 * start throw.
	 */
	public boolean isKeySelectedByNum() {
		return true;
	}
	
	/**
	 * Closes through the handler if the file is still open when collected; otherwise close makes
	 * no handler call.
	 */
	public void finalize() { 
		close();
	}
}
