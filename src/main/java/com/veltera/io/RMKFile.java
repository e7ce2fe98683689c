/*
 * Reads an indexed record file opened read-only. The constructor checks the first header block,
 * loads its fields and builds the key descriptors, following a chain of header blocks when the
 * descriptors do not fit in one block. For keyed access, start builds a search key from a record
 * buffer and descends that key's B-tree from its root through findKey, readNode and
 * NodeDesc.search to a leaf entry. readNext then loads the data block that entry names and decodes
 * the record with readRecord, and nextKey moves on to later entries. readNextPh instead scans data
 * blocks in file order, start and readNext share the cursor fields curr, next and currIndex, and
 * errno reports the outcome of the last call.
 */
package com.veltera.io;

import com.veltera.rts.IOConstants;
import com.veltera.rts.RuntimeErrorsNumbers;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

class RMKFile implements IOConstants, RuntimeErrorsNumbers {
	/**
	 * Node type codes. HEADER_NODE is compared with a two-byte type; the data codes are compared
	 * with the second byte of a block in nextDataBlock.
	 */
	static final int HEADER_NODE = 0x01;
	static final int INDEX_NODE = 0x05;
	static final int DATA_NODE = 0x06;
	static final int CURRDATA_NODE = 0x07;
	static final int BLANK_NODE = 0x08;
	
	static final int KFLAG_MASK = 0x07;
	/**
	 * Bits of a key descriptor's flag byte: KFLAG_DUPS lets the key hold duplicates and KFLAG_PART
	 * marks a leading part of a multi-part key.
	 */
	static final int KFLAG_DUPS = 0x01;
	static final int KFLAG_PART = 0x02;
	
	/**
	 * Compared with the big-endian int at byte 6 of the file.
	 */
	static final int SIGN = 1380797254;
	
	static final int MAXKEYS = 255;
	static final int MAX_KEY_SIZE = 255;
	static final int HEADERSIZE = 55;
	static final int KEYSIZE = 36;
	
	/**
	 * Byte offset and length of one key segment within a record.
	 */
	static class KeyPart {
		final int offset, length;
		KeyPart(int o, int l){
			offset = o;
			length = l;
		}
	}
	
	/**
	 * A key whose value is its parts concatenated in order, so length is the sum of the part
	 * lengths; root is the block number of its index root node.
	 */
	static class Key {
		final long root;
		final int nparts;
		final int length;
		final KeyPart[] parts;
		final boolean duplicates;
		Key(KeyPart[] p, long rt, boolean dups) {
			root = rt;
			nparts = p.length;
			parts = p;
			duplicates = dups;

			int len = 0;
			for (int i = 0; i < parts.length; i++) 
				len+= parts[i].length;
			length = len;
		}
	}
	
	/**
	 * In-memory copy of one index node block. It is an inner class because entry parsing depends
	 * on the file's keyCompress. readNode fills the 10-byte header fields: nextBrot is the right
	 * sibling block, and branchDepth is 0 at leaves.
	 */
	class NodeDesc {
		final Key key;
		short nodeType, keyNum, progSize;
        long nextBrot, prevBrot, nodeAddr;
        int usedSize, branchDepth, rc;
	    final byte[] buffer;

	NodeDesc(Key k, int size) {
		key = k;
		buffer = new byte[size];
	}
	
	/**
	 * Returns the entry after the one at 1-based position index, so next(0) yields the first
	 * entry, and returns null when none follows. Unlike search it skips key bytes without copying
	 * them into keyVal.
	 */
	NodeItemDesc next(long index) {
		NodeItemDesc found = new NodeItemDesc(this);
		// Fixed bytes before the key data: a 4-byte block number, a 1-byte position at leaves
		// only, a 4-byte keyProg for duplicate keys, and a repeat count plus length with
		// keyCompress 2. For example, a leaf of a duplicate key with keyCompress 2 gives 4+1+4+2 =
		// 11.
		int itemHdr = 4 + (branchDepth == 0 ? 1 : 0) + (key.duplicates ? 4 : 0) + (keyCompress == 2 ? 2 : 0);
		//Skip Node Header
        int pnt = 10; 
		for (found.index = 1;pnt < usedSize; found.index++) {
			if (pnt + itemHdr > usedSize)
				return null;
		
			found.blockNum = getNumber(buffer, pnt, 4);
			pnt += 4;
		
			if (branchDepth == 0) {
				found.blockPos = (short)(buffer[pnt++] & 0xFF);
			}

			if(key.duplicates) {
				found.keyProg = getNumber(buffer, pnt, 4);
				pnt +=4;
 			}

			if (keyCompress == 2) {
				found.nRepeatedChar = (short)(buffer[pnt++] & 0xFF);
				found.keyValLen = (short)(buffer[pnt++] & 0xFF);
				if (found.keyValLen < 0)
					return null;
				pnt += found.keyValLen;
			} else {
				pnt += key.length;
			}
			
			// found.index is the position just parsed, so index 2 returns the third entry.
			if (found.index > index) 
				return found;
		}
		
		return null;
	}
	
	/**
	 * Rebuilds each entry's full key into found.keyVal and compares it with keyArea over
	 * key.length bytes. Mode 0 returns the first entry, 1 the last, 6 the first greater, 7 the
	 * first greater or equal, 8 the last smaller and 9 the last smaller or equal. Mode 5 returns
	 * the first entry not below the key in branch nodes, but only an exact match at a leaf.
	 */
	NodeItemDesc search(byte[] keyArea, int mode) {
		NodeItemDesc prev = new NodeItemDesc(this); 
		NodeItemDesc found = new NodeItemDesc(this);
		int kLen;
		int itemHdr = 4 + (branchDepth == 0 ? 1 : 0) + (key.duplicates ? 4 : 0) + (keyCompress == 2 ? 2 : 0);
		
		//Skip Node Header
        int pnt = 10; 
		for (found.index = 1;pnt < usedSize; found.index++) {
			if (pnt + itemHdr > usedSize)
				return null;
		
			found.blockNum = getNumber(buffer, pnt, 4);
			pnt += 4;
		
			if (branchDepth == 0) {
				found.blockPos = (short)(buffer[pnt++] & 0xFF);
			}
			
			if(key.duplicates) {
				found.keyProg = getNumber(buffer, pnt, 4);
				pnt +=4;
 			}

			// With keyCompress 2 keys are front-compressed: the first nRepeatedChar bytes stay from the previous
			// entry's key, still in found.keyVal because found is reused across iterations, and
			// keyValLen new bytes follow; otherwise the full key is stored. The rest up to key.length is padded with spaces.
			if (keyCompress == 2) {
				found.nRepeatedChar = (short)(buffer[pnt++] & 0xFF);
				found.keyValLen = (short)(buffer[pnt++] & 0xFF);
			} else {
				found.nRepeatedChar = 0;
				found.keyValLen = (short)key.length;
			}

			// Rejects entries whose key would overflow keyVal or whose bytes run past usedSize.
			if (found.nRepeatedChar < 0 || found.keyValLen < 0
					|| found.nRepeatedChar + found.keyValLen > found.keyVal.length
					|| pnt + found.keyValLen > usedSize)
				return null;

			if(found.keyValLen > 0) {
				System.arraycopy(buffer, pnt, found.keyVal, found.nRepeatedChar, found.keyValLen);
				kLen = found.nRepeatedChar + found.keyValLen;
			} else 
				kLen = found.nRepeatedChar;
				
			// For example, key.length 10, nRepeatedChar 3 and keyValLen 4 give kLen 7 and three
			// trailing spaces.
			int kFill = key.length - kLen;
			if (kFill > 0) 
				Arrays.fill(found.keyVal,kLen,kLen+kFill, (byte)0x20);

			pnt += found.keyValLen;
			
			// rc is also stored in the node; a negative value means the entry sorts before
			// keyArea.
			rc = memcmp(found.keyVal, 0, keyArea, 0, key.length);
			
			switch (mode) {
			case 0:
				return found;
			case 1:
				prev.copy(found);
				break;
			case 5:
				if (branchDepth != 0) {
					if (rc >= 0) 
						return found;
					
				} else {
					if (rc == 0) 
						return found;
					else if(rc > 0) 
						return null;
				}
					
				break;
			case 6:
				if (rc > 0) {
					return found;
				}
				break;
			case 7:
				if (rc >= 0) {
					return found;
				}   	
				break;
			// prev trails one entry behind, so reaching the first entry not below the key returns
			// the one before it. If that is the very first entry, prev is still unfilled with
			// blockNum 0.
			case 8:
				if (rc < 0) {
					prev.copy(found);
				} else {
					return prev;
				}
				break;
			case 9:
				if (rc <= 0) {
					prev.copy(found);
				} else {
					return prev;
				}
				break;
			default:
				return null;
			}

		
			
		}
		// Modes 5, 6 and 7 found no entry: null, as the key is missing. For modes 1, 8 and 9 this
		// is the last entry copied; otherwise, or when nothing was copied, it still has blockNum 0,
		// which readNext treats as no record.
		return mode >= 5 && mode <= 7 ? null : prev;
	}
	}// end Node
	
	/**
	 * One parsed entry. blockNum is a child block in branch nodes and a data block at leaves,
	 * where blockPos gives the record's sequence number in that block. index is the 1-based
	 * position that NodeDesc.next continues from.
	 */
	static class NodeItemDesc {
		NodeItemDesc(NodeDesc n) {
			node = n;
		}
		
		final NodeDesc node;
		long blockNum;
		short blockPos;
		long keyProg;
		short nRepeatedChar;
		short keyValLen; 	 	
		int index;
        long nodeAddr;
		byte[] keyVal = new byte[MAX_KEY_SIZE+5];
		
		NodeItemDesc copy(NodeItemDesc cp) {
			blockNum = cp.blockNum;
			blockPos = cp.blockPos;
			keyProg = cp.keyProg;
			nRepeatedChar = cp.nRepeatedChar;
			keyValLen = cp.keyValLen; 	 	
			index = cp.index;
			nodeAddr = cp.nodeAddr;
			// Copies the whole key buffer so prev keeps its key while the search loop keeps
			// overwriting found.
			System.arraycopy(cp.keyVal, 0 , keyVal, 0 , keyVal.length);
			return this;
		}
	}

	/**
	 * Compares bytes as unsigned values and returns the difference at the first mismatch, or 0.
	 * For example, 0x41 against 0xC1 gives 65-193 = -128.
	 */
	private static final int memcmp(byte[] b1, int o1, byte[] b2, int o2, int len) {
		while (len > 0) {
			if (b1[o1] != b2[o2]) {
				return (b1[o1] & 0xFF) -  (b2[o2] & 0xFF);
			}
			len--;
			o1++;
			o2++;
		}
		return 0;
	}

	/**
	 * Reads len bytes big-endian, falling through the cases from the highest byte down; bytes 0x01
	 * 0x02 with len 2 give 258. A len outside 1 to 8 yields 0.
	 */
	private static final long getNumber(byte[] buf, int offs, int len) {
		long value = 0;
		switch(len){
		case 8:
			value |= (buf[offs++]&0xFFL) << 56;
		case 7:
			value |= (buf[offs++]&0xFFL) << 48;
		case 6:
			value |= (buf[offs++] & 0xFFL) << 40;
		case 5:
			value |= (buf[offs++] & 0xFFL) << 32;
		case 4:
			value |= (buf[offs++] & 0xFFL) << 24;
		case 3:
			value |= (buf[offs++] & 0xFFL) << 16;
		case 2:
			value |= (buf[offs++] & 0xFFL) << 8;
		case 1:
			value |= (buf[offs] & 0xFFL);
		} 
		return value;
	}
	
	/**
	 * Sentinel for curr before any read; when readNext sees it, it positions at the first entry of
	 * key 0.
	 */
	static final NodeItemDesc INITIAL = new NodeItemDesc(null);
	
	final char vVersion;
	private final File vFile;
	private final RandomAccessFile vRAFile;
	private final char unkn1;
	private final char unkn2;
	private final char unkn3;
	final int minRec, maxRec;
	final byte dataCompress;
	private final byte spaceCode;
	private final byte numberCode;
	final byte keyCompress;
	private final byte keyNumberCode;
	
	private final int blockSize;
	
	private final byte integrityFlag;
	private final long numOfRecords;
	/**
	 * Number of keys allowing duplicates; each data record carries one 4-byte value per such key
	 * after its sequence number.
	 */
	private short nDupKeys;
	private int currIndex;
	/**
	 * curr is the entry last read and next the entry the next readNext call reads. curr becomes
	 * null once entries run out.
	 */
	private NodeItemDesc curr = INITIAL, next;
	
	final int nKeys;
	final int nKeyParts;
	final Key[] keys;
	private long validRecordsNum;
	/**
	 * These fields drive readNextPh's physical scan: the block being read, its payload size and
	 * how much of it is consumed.
	 */
	private long currBlockNum;
	private int currBlockSize,currBlockOffs;

	private int errno = 0;		

	public RMKFile(String fileName) throws IOException {
		vVersion = 0;
		vFile = new File(fileName);
		vRAFile = new RandomAccessFile(vFile, "r");
		try {
			// The first block begins with a two-byte type, a four-byte next header block number
			// and the signature.
			char nodeType = vRAFile.readChar();
			long nextHeader = vRAFile.readInt()& 0xFFFFFFFFL;
			int signature = vRAFile.readInt();
			if((nodeType != HEADER_NODE) || (signature != SIGN))
				throw new IOException("Unrecognized RMKF file!");
			
			//Read header fields
			vRAFile.seek(10);
			unkn1 = vRAFile.readChar();
			unkn2 = vRAFile.readChar();
			unkn3 = vRAFile.readChar();
			minRec = vRAFile.readChar();
			maxRec = vRAFile.readChar();
			dataCompress = vRAFile.readByte();
			spaceCode = vRAFile.readByte();
			numberCode = vRAFile.readByte();
			keyCompress = vRAFile.readByte();
			keyNumberCode = vRAFile.readByte();
			nKeyParts = (int)vRAFile.readByte() & 0xff;
			blockSize = vRAFile.readChar();
			// Node headers take 10 bytes, so a smaller block could hold nothing.
			if (blockSize < 10)
				throw new IOException("Invalid block size: " + blockSize);
			
			vRAFile.seek(50);
			// The record count is an unsigned 32-bit value at byte 50, followed by the integrity
			// flag.
			validRecordsNum = numOfRecords = vRAFile.readInt()&0xffffffffL;
			integrityFlag = vRAFile.readByte();
			
			// Key descriptors start at byte 256, 36 bytes each: part offset, part length, flags,
			// one skipped byte, root block number and 26 unread bytes.
			int fOffs = 256;
			vRAFile.seek(fOffs);
			// Makes the first readNextPh call treat the current block as used up and move to a
			// data block.
			currBlockOffs = blockSize;

			ArrayList klist = new ArrayList();
			ArrayList parts = null;
			
			int offset, length;
			byte kFlags;
			long root;
			int size;
			KeyPart[] ap;
			byte[] dummy = new byte[KEYSIZE];
			for (int i = 0; i < nKeyParts; i++) {
				if (fOffs + KEYSIZE <= blockSize) { 
					offset = vRAFile.readChar();
					length = vRAFile.readChar();
					kFlags = vRAFile.readByte();
					vRAFile.readByte();
					root = vRAFile.readInt()&0xffffffffL;
					vRAFile.read(dummy, 0, 26);
					
					// Part descriptors are buffered until a descriptor without KFLAG_PART closes
					// the key. That descriptor adds itself as the last part and supplies the root
					// and duplicates flag. For example, parts (0,4) and (10,2) closed by (20,3)
					// give one key of length 9.
					if ((kFlags & KFLAG_PART) == KFLAG_PART) {
						if (parts == null)
							parts = new ArrayList();
						parts.add(new KeyPart(offset, length));
					} else {
						boolean dups = (kFlags & KFLAG_DUPS) == KFLAG_DUPS;
						if (dups) 
							nDupKeys++;
						
						if (parts != null) {
							size = parts.size();
							ap = new KeyPart[size+1];
							ap[size--] = new KeyPart(offset, length);
							while(size>=0) {
								ap[size] = (KeyPart)	parts.get(size--);
							}
							klist.add(new Key(ap, root, dups));
						} else {
							klist.add(new Key(new KeyPart[] { new KeyPart(offset, length) } , root, dups));
						}
						parts = null;
					}
					fOffs += KEYSIZE;
				} else {
					if(nextHeader == 0)
						throw new IOException("Next headder == 0");
					// Guarantees a continuation block fits at least one descriptor, so the retry
					// cannot repeat forever.
					if (6 + KEYSIZE > blockSize)
						throw new IOException("Invalid block size: " + blockSize);

					vRAFile.seek(nextHeader*blockSize);
					//Read headder
					nodeType = vRAFile.readChar();
					if(nodeType != HEADER_NODE)
						throw new IOException("Unexpected type: "+(int)nodeType+", offset: "+nextHeader);
					
					nextHeader = vRAFile.readInt()&0xffffffffL;
					fOffs = 6;
					// nextDataBlock begins at currBlockNum + 1, so each continuation header moves
					// readNextPh's starting block one further.
					currBlockNum++;
					i--;
				}
			}
			
			keys = new Key[klist.size()];
			for (int i = 0; i < keys.length; i++) {
				keys[i] = (Key) klist.get(i);
				// Keeps every key within the keyVal buffers and within the fixed-length
				// comparisons in search.
				if (keys[i].length > MAX_KEY_SIZE)
					throw new IOException("Invalid key size: " + keys[i].length);
			}
			
			nKeys = keys.length;

		} catch (IOException ex) {
			close();
			throw ex;
		}
	}

	public int getErrno() {
		return errno;
	}
	
	public void close() {
		if(vRAFile != null)
		try { vRAFile.close(); } catch (IOException e) {}
	}
	
	public long getValidRecordsNum() {
		return validRecordsNum;
	}
	
	/**
	 * Advances block by block until a DATA_NODE or CURRDATA_NODE block has payload beyond its
	 * 10-byte header, returning false once a header read fails, as at end of file. On success the
	 * file pointer is left at byte 8 of that block, where readNextPh reads the first record.
	 */
	private boolean nextDataBlock() throws IOException {
        for(;;) {
			currBlockNum++;
			byte nodeType;
			try {
				vRAFile.seek(currBlockNum * blockSize);
				vRAFile.readByte();
				nodeType = vRAFile.readByte();
				long nextBrot = vRAFile.readInt()&0xffffffffL;
			} catch (IOException ex) {
				return false;
			}
			
			if(nodeType == DATA_NODE || nodeType == CURRDATA_NODE) { 
				currBlockSize = vRAFile.readChar() - 10;
				if(currBlockSize > 0) {
					currBlockOffs = 0;
					return true;
				}
			}
        }
	}
    
	/**
	 * Marks a malformed record with errno 105 and reports 0 bytes written.
	 */
	private int recordError() {
		errno = 105;
		return 0;
	}

	/**
	 * Finds the record with sequence number blkPos in a data node, copies it to b at offs and
	 * returns the count of bytes written. Each record holds a 2-byte sequence number, one 4-byte
	 * value per duplicate key, a 2-byte stored length and the stored bytes, so a non-matching
	 * record is skipped by adding its length. A missing record sets errno 105 and returns 0.
	 */
	private int readRecord(byte[] b, int offs, NodeDesc node, int blkPos) {
		int count=0, recLen, j, seqNum, pnt = 8; /*!!! offset 8 */
		int itemHdr = 2 + nDupKeys * 4 + 2;
		boolean found = false;
		for(int i=1;pnt + itemHdr <= node.usedSize;i++){
			seqNum = (int)getNumber(node.buffer, pnt, 2);
			pnt +=2;
			for (int k = 0; k < nDupKeys; k++) {
				int seqLong = (int)getNumber(node.buffer, pnt, 4);
				pnt += 4;
			}
			if(seqNum == blkPos) {
				found = true;
				break;
			} else {
				pnt += (int)getNumber(node.buffer, pnt, 2);
				pnt +=2;
			}
		}

		if(found) {
			recLen = (int)getNumber(node.buffer, pnt, 2);
			pnt +=2;

			if (dataCompress == 2) {
				int lenOrComp, rpt;
				byte chr;
			
			for (j = 0; j < recLen; j++) {
				if (pnt >= node.usedSize)
					return recordError();
				lenOrComp = node.buffer[pnt++] & 0xFF;
				// Codes 0 to 127 prefix that many literal bytes. 128-191 give code-126 spaces,
				// 192-211 give code-190 '0' characters, 212-231 give code-210 zero bytes, and
				// 232-255 give code-229 copies of the next byte. For example, 0x83 (131) writes 5
				// spaces.
				if (lenOrComp > 127) {
					if (lenOrComp > 231) {
						rpt = lenOrComp - 229;
						if (pnt >= node.usedSize)
							return recordError();
						chr = node.buffer[pnt++];
						// j counts stored bytes, so the explicit run byte read here counts too, as
						// do the literal bytes added below.
						j++;
					} else { 
						if (lenOrComp > 211) {
							rpt = lenOrComp - 210;
							chr = 0;
						} else if (lenOrComp > 191) {
							rpt = lenOrComp - 190;
							chr = 0x30;
						} else {
							rpt = lenOrComp - 126;
							chr = 0x20;
						}
					}
					if (offs + count + rpt > b.length)
						return recordError();
					for (int k = 0; k < rpt; k++)
						b[offs+count++] = chr;
				} else {
					if (pnt + lenOrComp > node.usedSize || offs + count + lenOrComp > b.length)
						return recordError();
					for (int k = 0; k < lenOrComp; k++)
						b[offs+count++] = node.buffer[pnt++];
					j += lenOrComp;
				}
			}
		} else {
			if (pnt + recLen > node.usedSize || offs + recLen > b.length)
				return recordError();
			for (count = 0; count < recLen; count++)
				b[offs++] = node.buffer[pnt++]; 
		}
		} else {
			errno = 105;
			count	= 0;
		}
		
		return count;
	}
	
	/**
	 * Reads the record of the next entry in key currIndex's order. The first call positions
	 * through start in mode 0, which takes the first entry at every level whatever key b yields;
	 * later calls step from curr through nextKey. With no entry left, errno becomes 110 and curr
	 * null; a call with both next and curr null sets errno 112.
	 */
	public int readNext(byte[] b, int offs, int len) throws IOException {
		errno = 0;
		if(next == null) {
			if(curr == INITIAL){
				start(b, offs, 0, 0, 0);
			} else if(curr != null) {
				next = nextKey(curr);
			} else {
				errno = 112;
				return 0;
			}			
		}
		
		int result;
		if(next != null && next.blockNum != 0) {
			// A leaf entry's blockNum is the data block, and blockPos picks the record in it.
			NodeDesc node = readNode(keys[currIndex],next.blockNum);
			result = readRecord(b, offs, node, next.blockPos);
			// readRecord reports a bad or missing record as 0 bytes with errno 105, and the cursor
			// still moves past that entry.
			if (result >= 0) {
				curr = next;
				next = null;
			}
		} else {
			errno = 110;
			result = 0;
			curr = null;
		}
		return result;
	}
	
	/**
	 * Returns the next record in physical block order, ignoring the indexes, decoded with the same
	 * run-length codes as readRecord, or -1 when no data block remains. It reads from wherever
	 * nextDataBlock or the previous call left the file pointer. Codes that overrun b, or that do
	 * not end exactly at the stored length, throw IOException.
	 */
	public int readNextPh(byte[] b, int offs, int len) throws IOException {
		int count = 0, lenOrComp, rpt;
		byte chr;
		errno = 0;
		
		if(currBlockOffs >= currBlockSize && !nextDataBlock())
			return -1;
		
		// Skips the sequence number and the per-duplicate-key values that precede the stored
		// length.
		vRAFile.readShort();
		for (int k = 0; k < nDupKeys; k++)
			vRAFile.readInt();
		int recLen = vRAFile.readChar();
		
		int j;
		for (j = 0; j < recLen; j++) {
			lenOrComp = vRAFile.readByte() & 0xFF;
			if (lenOrComp > 127) {
				if (lenOrComp > 231) {
					rpt = lenOrComp - 229;
					chr = vRAFile.readByte();
					j++;
				} else { 
					if (lenOrComp > 211) {
						rpt = lenOrComp - 210;
						chr = 0;
					} else if (lenOrComp > 191) {
						rpt = lenOrComp - 190;
						chr = 0x30;
					} else {
						rpt = lenOrComp - 126;
						chr = 0x20;
					}
				}
				if (offs + count + rpt > b.length)
					throw new IOException("Record too long");
				for (int k = 0; k < rpt; k++)
					b[offs+count++] = chr;
			} else {
				if (offs + count + lenOrComp > b.length)
					throw new IOException("Record too long");
				for (int k = 0; k < lenOrComp; k++)
					b[offs+count++] = vRAFile.readByte();
				j += lenOrComp;
			}
		}
		if (j != recLen) 
			throw new IOException("Record length doesn't match");
		
		currBlockOffs +=4 + (nDupKeys * 4); // seqNum, recLen and dup key sequence numbers
		currBlockOffs += recLen;
		return count;
	}
	
	/**
	 * Concatenates the key's parts from rec, counting offsets from the start of rec. For example,
	 * parts (0,4) and (10,2) take bytes 0-3, then bytes 10-11.
	 */
	private byte[] buildKey(byte[] rec, Key key) {
		byte[] result = new byte[key.length];
		int offs = 0;
		for(int i=0; i<key.parts.length;i++) {
			System.arraycopy(rec, key.parts[i].offset, result, offs, key.parts[i].length);
			offs+=key.parts[i].length;
		}
		return result;
	}
	
	/**
	 * Loads block nNode whole and parses its 10-byte header. Rejecting a usedSize over blockSize
	 * keeps every later scan bounded by usedSize inside the buffer.
	 */
	private NodeDesc readNode(Key key, long nNode) throws IOException {
		int psz = key.duplicates ? 4 : 0;
		NodeDesc node = new NodeDesc(key, blockSize);
		vRAFile.seek(nNode * blockSize);
		vRAFile.read(node.buffer, 0 , blockSize);
		
		node.keyNum = (short)node.buffer[0];
		node.nodeType = (short)node.buffer[1];
		node.nextBrot = getNumber(node.buffer, 2, 4) ;
		node.usedSize = (int)getNumber(node.buffer, 6, 2) ;
		node.branchDepth = (int)getNumber(node.buffer, 8, 2) ;
		if (node.usedSize > blockSize)
			throw new IOException("Invalid node size: " + node.usedSize + ", offset: " + nNode);

		return node;
	}
	
	/**
	 * Returns the entry after n in its node, or else the first entry of the right sibling named by
	 * nextBrot. Only one sibling is tried, so an empty sibling ends the sequence.
	 */
	private NodeItemDesc nextKey(NodeItemDesc n) throws IOException {
		NodeItemDesc found = n.node.next(n.index);
		if(found == null && n.node.nextBrot > 0) {
			NodeDesc node = readNode(n.node.key, n.node.nextBrot);
			found = node.next(0);
		}

		return found;
	}
	
	/**
	 * Descends from block nNode, using each branch node's search result as the child block, until
	 * a leaf is reached or search finds nothing.
	 */
	private NodeItemDesc findKey(byte[] kBuff, long nNode, Key key, int mode) throws IOException {
		NodeItemDesc found = null;
		NodeDesc node = readNode(key, nNode);
		found = node.search(kBuff, mode);
		while (found != null && node.branchDepth != 0) {
			NodeDesc child = readNode(key, found.blockNum);
			// Depth must fall at every step, which bounds the descent even if block links form a
			// cycle.
			if (child.branchDepth >= node.branchDepth)
				throw new IOException("Unexpected depth: " + child.branchDepth + ", offset: " + found.blockNum);
			node = child;
			found = node.search(kBuff, mode);
		}
		return found;
	}
	
	/**
	 * Positions key kNum's cursor with the key built from record and the given mode. It returns 1
	 * and sets next when an entry is found, or returns 0 with errno 111. The next readNext reads
	 * the found entry; modes 1, 8 and 9 also clear curr.
	 */
	public int start(byte[] record, int offs, int kNum, int kSize, int mode)
		throws IOException {
		Key key = keys[kNum];
		byte[] kBuff = buildKey(record, key);
		int result;
		errno = 0;
		this.currIndex = kNum;
		NodeItemDesc found = findKey(kBuff, key.root, key, mode);
		if (found != null) {
			next = found;
			if(mode == 1 || mode == 8 || mode == 9){
				curr = null;
			}
			errno = 0;
			result = 1;
		} else {
			result = 0;
			errno = 111;
		}
		
		return result;
	}
	
	private final String blanks = "                                            ";
	/**
	 * Pads text with blanks to len, after it when left is true and before it otherwise; longer
	 * text is returned unchanged. For example, fmt(7, 3) gives "  7".
	 */
	String fmt(String text, int len, boolean left) {
		int sLen = text.length();
		if(sLen < len) {
			if(left) {
				text += blanks.substring(0, len-sLen);
			} else {
				text = blanks.substring(0, len-sLen) + text;
			}
		} 
		return text;
	}
	String fmt(String s, int len) {return fmt(s,len,false);}

	String fmt(long n, int len, boolean left) {
		String s = "" + n;
		return fmt(s,len,left);
	}
	String fmt(long n, int len) {return fmt(n,len,false);}
	
	/**
	 * Prints the header summary to standard output, then one row per key: its index, Y or N for
	 * duplicates, and length/offset for each part.
	 */
	public void printInfo() {
		
		System.out.println(vFile.getPath()+"  [RMKF version "+(int)vVersion+"]");
		System.out.println("");
		System.out.println("# of records:" + fmt(numOfRecords,18));

		System.out.println("file size: "+fmt(vFile.length(),20)+" ("+vFile.getPath()+")");
		System.out.println("block size:"+fmt(blockSize,20));
		String c = " dataCompress="+dataCompress+" keyCompress="+keyCompress;

		// Equal limits mean fixed-size records, so a single size is shown.
		if(minRec == maxRec) {
			System.out.println("record size:"+fmt(maxRec,19)+c);
		} else {
			System.out.println("record size (min/max):"+fmt(minRec,9)+"/"+maxRec+c);
		}
		System.out.println("# of keys: "+fmt(nKeys,20));
		System.out.println("integrity: "+fmt(integrityFlag,20));
		System.out.println("");
		System.out.println("Key  Dups    Seg-1     Seg-2     Seg-3     Seg-4     Seg-5     Seg-6");
		System.out.println("            (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)");
		System.out.println("");
		
		StringBuffer out = new StringBuffer();
		for(int  i=0;i<nKeys;i++){
			out.delete(0, out.length());
			out.append(fmt(i,3));
			out.append(fmt(keys[i].duplicates ? "Y" : "N",5));
			out.append("  ");
			for(int j=0;j<keys[i].nparts;j++){
				out.append(fmt(keys[i].parts[j].length,3));
				out.append("/");
				out.append(fmt(keys[i].parts[j].offset,6,true));
			}
			System.out.println(out);
		}
	}
}
