/*
 * Reads indexed sequential files in two on-disk layouts, picked by the leading header signature,
 * and hands back their records one at a time. The constructor resolves the index and data file
 * names, parses the header and key descriptors and sets up per-format state: `tail` for versions 3
 * and 4, and an index-node stack for version 8. `readNext` then sends each call to the reader for
 * `mfVersion`. Versions 1 to 4 scan the data file in order and skip records that are not marked
 * live. Version 8 walks the primary-key index tree leaf by leaf and seeks to each record address.
 */
package com.veltera.io;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Stack;

class MfFile {
    /**
     * One key segment: `offset` is its start inside the record, `length` its byte count.
     */
    static class KeyPart {
        int offset;
        int length;
    }
    
    /**
     * `length` is the sum of all part lengths, and `nparts` equals the number of entries added to
     * `parts`.
     */
    static class Key {
        int nparts;
        boolean duplicates;
        int length;
        ArrayList parts = new ArrayList();
    }
    
    /**
     * One index block loaded from `idxRAFile`; `offs` is a read cursor over its entries, so each
     * instance can be walked only once.
     */
    class IndexNode {
        private final long address;
        private final byte node[];
        private final int level;
        private int offs;
        private final int signature;
        private final int dim;
        private final int kLen;
        private final int kBlkLen;
        
        IndexNode(long addr) throws IOException {
            address = addr;
            node = new byte[idxSize];
            idxRAFile.seek(address);
            idxRAFile.read(node, 0, idxSize);
            // The low seven bits of the block's last byte give the tree level; 0 marks a leaf
            // whose pointers are record addresses.
            level = node[idxSize -1] & 0x7f;
            signature = (int)getNumber(node, offs, 2); offs += 2;
            if (gteq4095) {offs += 2;}
            dim = (int)getNumber(node, offs, 2) & 0x7fff; offs += 2;
            // Entries are sized from the first key, so the walk always follows the first key's
            // tree.
            kLen = keys[0].length;
            kBlkLen = kLen +6;
        }
        
        /**
         * Each entry is `kLen` key bytes followed by a 6-byte big-endian address; -1 means the
         * cursor has reached `dim`, the used size of the block.
         */
        long getNextAddress() {
            long result = -1;
            if (offs < dim) {
                offs += kLen;
                result = getNumber(node, offs, 6);
                offs += 6;
            } 
            return result;
        }
    }
        
    private final String idxExt = ".idx";
    private final File datFile;
    private File idxFile;
    private final RandomAccessFile idxRAFile;
    private final RandomAccessFile datRAFile;
    final int signature;
    final short idxSize;
    final short mfVersion;
    final long numOfRecords;
    final int  maxRec;
    final int  minRec;
    final int  nKeys;
    final Key keys[];
    final boolean gteq4095;
    final boolean compressed;

    private final byte buffer[];
    /**
     * Root of the first key declared in a version 8 file; it stays 0 until `readKeys8` sees a
     * nonzero root.
     */
    private long primaryKeyRoot;
    /**
     * Extra bytes that follow every version 4 data record: 8 for the first key part flagged as
     * duplicate, plus 4 for each further flagged part.
     */
    private int tail;
    /**
     * Path of `IndexNode`s from the root down to the current leaf; it persists between
     * `getNextRecAddr` calls.
     */
    private Stack status;
    
    /**
     * @param fileName the iSAM file name. Can be the name of the index file itself
     * (with ".idx" extension) or the data file (with optional extension
     * different from ".idx").
     */
    public MfFile(String fileName) throws IOException {
        int dot = fileName.lastIndexOf('.');
        String idxFileName;
        // A dot at position 0, or one that comes before the last separator, does not count as an
        // extension: "cust.dat" gives "cust.idx", "cust.idx" gives data file "cust", and "cust" or
        // "dir.x/cust" just get ".idx" appended.
        if (dot >= 1 && 
                fileName.lastIndexOf(File.separatorChar) <= dot) {
            if (fileName.toLowerCase().endsWith(
                    idxExt.toLowerCase())) {    // .idx case
                idxFileName = fileName;
                fileName = fileName.substring(0, dot);
            } else { // extension case
                idxFileName = fileName.substring(0,dot) + idxExt;
            }
        } else { // extension absent case
            idxFileName = fileName + idxExt;
        }

        datFile = new File(fileName);
        idxFile = new File(idxFileName);
        // With no separate index, both handles share one file, and `close` must then close it only
        // once.
        if (!idxFile.exists()) {    // bad luck, idx file doesn't exist...
            idxFile = datFile;      // let's hope for a self-contained fulfile
            idxRAFile = new RandomAccessFile(idxFile, "r");
            datRAFile = idxRAFile; // default to self-contained file
        } else {
            idxRAFile = new RandomAccessFile(idxFile, "r");
            datRAFile = new RandomAccessFile(datFile, "r");
        }
        try {
            signature = idxRAFile.readShort() & 0xffff;
            // Header for the older formats. The low byte of the short at offset 6 encodes the
            // version as 256 minus it. For example, 0x03FF gives version 1 and an index block size
            // of 0x03FF + 1 = 1024.
            if (signature == 0xfe53) {
                compressed = false;
                idxRAFile.seek(6); 
                short iSize = idxRAFile.readShort();
                mfVersion = (short)(256 - (iSize & 255));
                idxSize = (short)(iSize + mfVersion);
                nKeys = idxRAFile.readShort() & 0xffff;
                idxRAFile.seek(13);
                maxRec = idxRAFile.readShort() & 0xffff;
                minRec = maxRec;
                gteq4095 = maxRec >= 4095;
                long firstKeyNode = idxRAFile.readInt() & 0xffffffffL;
                idxRAFile.seek(33);
                numOfRecords = idxRAFile.readInt() & 0xffffffffL;
                keys = new Key[nKeys];
                readKeys(firstKeyNode);
                // This format needs a separate data file, so a single shared handle is rejected.
                if(datRAFile == idxRAFile){
                  throw new IOException("Invalid file!");
                }
                buffer = new byte[maxRec +2];
            } else if ((signature & 0xf000) == 0x3000) {
                idxRAFile.seek(41); 
                compressed = idxRAFile.readByte() != 0;
                idxRAFile.seek(43); 
                mfVersion = (short) (idxRAFile.readByte() & 255);
                idxRAFile.seek(54); 
                maxRec = idxRAFile.readInt();
                gteq4095 = maxRec >= 4095;
                idxRAFile.seek(58); 
                minRec = idxRAFile.readInt();
                idxRAFile.seek(140); 
                nKeys = idxRAFile.readShort() & 0xffff;
                idxRAFile.seek(144); 
                long firstKeyAddr = idxRAFile.readLong();
                idxRAFile.seek(172); 
                if (gteq4095) {
                    idxSize = (short)(4 + idxRAFile.readInt());
                } else {
                    idxSize = (short)(2 + idxRAFile.readInt());
                }
                numOfRecords = 0;
                keys = new Key[nKeys];
                // Version 8 can be self-contained: records are reached only through index
                // addresses, so the stack starts at the primary key root.
                if (mfVersion == 8) {
                    readKeys8(firstKeyAddr);
                    status = new Stack();
                    status.push(new IndexNode(primaryKeyRoot));
                } else if (mfVersion == 3 || mfVersion == 4) {
                    if(datRAFile == idxRAFile){
                      throw new IOException("Invalid file!");
                    }
                    readKeys(firstKeyAddr);
                    // Versions 3 and 4 read the data file sequentially from offset 128, past its
                    // header.
                    datRAFile.seek(128);
                } else {
                    throw new IOException("Unsupported version " + mfVersion);
                }
                // Must come after `readKeys`, because `tail` is only known once the duplicate
                // flags have been read.
                buffer = new byte[maxRec +tail +3];
            } else {
                throw new IOException("Unsupported file!");
            }
        } catch (IOException e) { 
            close();
            throw e;
        }
    }
    
    /**
     * Follows the chain of version 8 key-definition blocks until `nKeys` descriptors are filled.
     * `pnt` counts bytes consumed in the current block so that the block and descriptor sizes mark
     * where each loop ends. Each part entry is 8 bytes: length, offset and two ignored bytes.
     */
    private void readKeys8(long firstKeyAddr) throws IOException {
        long addr = firstKeyAddr;
        int pnt;
        int i = 0;
        // a key node may describe several keys
        while (i < nKeys) {
            pnt = 0;
            idxRAFile.seek(addr);
            idxRAFile.readShort(); pnt += 2; 
            if (gteq4095) {idxRAFile.readShort(); pnt += 2; }
            int nodeDim = idxRAFile.readShort(); pnt += 2;
            int end = nodeDim - 2;
            idxRAFile.readShort(); pnt += 2;
            // Address of the next key-definition block; it is read before the descriptors of this
            // block are parsed.
            addr = idxRAFile.readInt() & 0xffffffffL; pnt += 4;
            while (pnt < end) {
                keys[i] = new Key();
                int keyDim = idxRAFile.readShort(); pnt += 2;
                int kend = pnt + keyDim -2;
                idxRAFile.readInt(); pnt += 4;
                idxRAFile.readLong(); pnt += 8;
                long root = idxRAFile.readLong(); pnt += 8;
                // Only the first nonzero root is kept, which belongs to the first key declared.
                if (primaryKeyRoot == 0) {
                    primaryKeyRoot = root;
                }
                idxRAFile.readByte(); pnt += 1;
                byte kflags = idxRAFile.readByte(); 
                if ((kflags & 0x40) != 0) { // duplicates are allowed
                   keys[i].duplicates = true;
                }
                pnt += 1;
                int j = 0;
                for (; pnt < kend; ) {
                    KeyPart kp = new KeyPart();
                    kp.length = idxRAFile.readShort() & 0xffff; pnt += 2;
                    kp.offset = idxRAFile.readInt(); pnt += 4;
                    idxRAFile.readByte(); pnt += 1;
                    idxRAFile.readByte(); pnt += 1;
                    keys[i].length += kp.length;
                    keys[i].parts.add(kp);
                    j++;
                }
                keys[i].nparts = j;
                i++;
            }
        }
    }
    
    /**
     * Big-endian unsigned read: the cases fall through, so len 2 on bytes 0x01 0x02 gives 0x0102 =
     * 258. A len outside 1 to 8 returns 0.
     */
    private static long getNumber(byte[] buf, int offs, int len) {
        long result = 0;
    
        switch (len) {
        case 8: result |= ((long)(buf[offs++] & 0xff)) << 56;
        case 7: result |= ((long)(buf[offs++] & 0xff)) << 48;
        case 6: result |= ((long)(buf[offs++] & 0xff)) << 40;
        case 5: result |= ((long)(buf[offs++] & 0xff)) << 32;
        case 4: result |= ((long)(buf[offs++] & 0xff)) << 24;
        case 3: result |= ((long)(buf[offs++] & 0xff)) << 16;
        case 2: result |= ((long)(buf[offs++] & 0xff)) << 8;
        case 1: result |= (buf[offs] & 0xff);
        break;
        }
        return result;
    }
    
    /**
     * Walks the subtree at `addr` recursively and prints every leaf entry as key text plus its hex
     * record address.
     */
    private void readNode8(long addr) throws IOException {
        byte node[] = new byte[idxSize];
        idxRAFile.seek(addr);
        idxRAFile.read(node, 0, idxSize);
        int level = node[idxSize -1] & 0x7f;
        int offs = 0;
        int signature = (int)getNumber(node, offs, 2); offs += 2;
        
        int dim = (int)getNumber(node, offs, 2) & 0x7fff; offs += 2;
        int kLen = keys[0].length;
        int kBlkLen = kLen +6;
        if (level > 0) { // non leaf node refers index nodes
            for (; offs < dim; offs += kBlkLen) {
                long nAddr = getNumber(node, offs + kLen, 6); 
                readNode8(nAddr);
            }
        } else { // leaf nodes refers data records
            for (; offs < dim; offs += kBlkLen) {
                long nAddr = getNumber(node, offs + kLen, 6);
                System.out.println(">l>" + new String(node, offs, kLen) + "," + Long.toHexString(nAddr));
            }
        }
    }
    
    /**
     * Depth-first walk. An exhausted node is popped, a non-leaf entry pushes its child, and a leaf
     * entry is returned. Addresses come back in leaf order, and the result is -1 once the root is
     * popped.
     */
    long getNextRecAddr() throws IOException {
        long result = -1;
        IndexNode n = (IndexNode)status.peek();
        for(;;) {
            if ((result = n.getNextAddress()) < 0) {
                status.pop();
                if (status.isEmpty()) { // done
                    result = -1;
                    break;
                } else {
                    n = (IndexNode)status.peek();
                }
            } else if (n.level == 0) { // leaf node
                break;
            } else {
                status.push(n = new IndexNode(result));
            }
        }
        return result;
    }
    
    /**
     * Same chaining as `readKeys8`, but each part entry is 5 bytes: flag, length byte, 2-byte
     * offset and one ignored byte.
     */
    private void readKeys(long firstKeyAddr) throws IOException {
        long addr = firstKeyAddr;
        int pnt;
        int i = 0;
        // a key node may describe several keys
        while (i < nKeys) {
            // Below version 3 the link is a 1-based block number: block 3 with 1024-byte blocks
            // sits at offset 2048.
            if (mfVersion < 3) {
                idxRAFile.seek((addr -1) * idxSize);
            } else {
                idxRAFile.seek(addr); 
            }
            pnt = 0;
            int nodeDim = idxRAFile.readShort(); pnt += 2;
            int end = nodeDim - 2;
            addr = idxRAFile.readInt() & 0xffffffffL; pnt += 4;

            while (pnt < end) {
                keys[i] = new Key();
                int keyDim = idxRAFile.readShort(); pnt += 2;
                int kend = pnt + keyDim - 2;
                idxRAFile.readInt(); pnt += 4;
                
                idxRAFile.readByte(); pnt += 1; // skip key flag
                int j = 0;
                for (; pnt < kend; ) {
                    KeyPart kp = new KeyPart();
                    // The duplicate bit is kept per part; in version 4 each flagged part also
                    // grows the record trailer.
                    if ((idxRAFile.readByte() & 0x80) != 0) { // duplicates are allowed
                        keys[i].duplicates = true;
                        if (mfVersion == 4) {
                            if (tail == 0) {
                                tail = 8;
                            } else {
                                tail += 4;
                            }
                        }
                    }
                    pnt++;
                    kp.length = idxRAFile.readByte() & 0xff; pnt++;
                    kp.offset = idxRAFile.readShort() & 0xffff; pnt += 2;
                    idxRAFile.readByte(); pnt++;
                    keys[i].length += kp.length;
                    keys[i].parts.add(kp);
                    j++;
                }
                keys[i].nparts = j;
                i++;
            }
        }
    }
    
    /**
     * Pads `s` with blanks up to `len`, putting the blanks after it when `left` is set. Longer
     * strings come back unchanged, and the padding needed must fit within `blanks`.
     */
    String fmt(String s, int len, boolean left) {
        int sLen = s.length();
        if (sLen < len) {
            if (left) {
                s += blanks.substring(0, len - sLen);
            } else {
                s = blanks.substring(0, len - sLen) + s;
            }
        }
        return s;
    }
    
    String fmt(String s, int len) {
        return fmt(s, len, false);
    }
    
    String fmt(long n, int len, boolean left) {
        String s = "" + n;
        return fmt(s, len, left);
    }
    
    String fmt(long n, int len) {
        return fmt(n, len, false);
    }
    
    /**
     * Prints a header and one row per key: index, duplicate flag, then size/offset for each
     * segment.
     */
    public void printInfo() {
        System.out.println(datFile.getPath() + "  IDXFORMAT\"" + mfVersion + "\"");
        System.out.println("# of records:" + fmt(numOfRecords, 18));
        String c = compressed ? " compressed" : ""; 
        System.out.println("record size:" + fmt(maxRec, 19) + c);
        System.out.println("# of keys: " + fmt(nKeys, 20));
        System.out.println("Key  Dups    Seg-1     Seg-2     Seg-3     Seg-4     Seg-5     Seg-6");
        System.out.println("            (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)   (sz/of)");
        System.out.println("");
        StringBuffer out = new StringBuffer();
        
        for (int i = 0; i < nKeys; i++) {
            out.delete(0, out.length());
            out.append(fmt(i, 3));
            out.append(fmt(keys[i].duplicates ? "Y" : "N", 5));
            out.append("  ");
            for (int j = 0; j < keys[i].nparts; j++) {
                out.append(fmt(((KeyPart) keys[i].parts.get(j)).length, 3));
                out.append("/");
                out.append(fmt(((KeyPart) keys[i].parts.get(j)).offset, 6, true));
            }
            System.out.println(out);
        }
    }
    
    public long getValidRecordsNum() {
        return numOfRecords;
    }
    
    /**
     * Version 1 records are `maxRec` bytes plus a trailing newline. A read whose last byte is not
     * 10 is skipped. The result is the number of bytes copied, capped by both `len` and `maxRec`,
     * or the read result (0 or -1) at end of file.
     */
    private int readNext1(byte [] record, int offs, int len) {
        int result;
        try {
            do {
                result = datRAFile.read(buffer, 0, maxRec + 1);
            } while (result > 0 && (buffer[maxRec] != 10));
            if (result > 0) {
                result = Math.min(len, maxRec);
                System.arraycopy(buffer, 0, record, offs, result);
            }
        } catch (IOException e) { 
            result = -1;
        }

        return result;
    }

    /**
     * Same as version 1 but with a two-byte terminator, so only the byte at `maxRec + 1` is
     * checked.
     */
    private int readNext2(byte [] record, int offs, int len) {
        int result;
        try {
            do {
                result = datRAFile.read(buffer, 0, maxRec + 2);
            } while (result > 0 && (buffer[maxRec + 1] != 10));
            if (result > 0) {
                result = Math.min(len, maxRec);
                System.arraycopy(buffer, 0, record, offs, result);
            }
        } catch (IOException e) { 
            result = -1;
        }
        return result;
    }

    /**
     * Each record starts with a header whose top nibble is a status flag; only flag 0x40 is
     * returned. Data is padded so that header plus data ends on a 4-byte boundary. With a 2-byte
     * header, rlen 9 gives padding 1 and reads 10 + `tail` bytes, while rlen 10 gives padding 4,
     * which means no padding, and reads 10 + `tail`.
     */
    private int readNext34(byte [] record, int offs, int len) {
        int result;
        try {
            byte flag;
            int rlen;
            int padding;
            int n;
            do {
                if (gteq4095) {
                    rlen = datRAFile.readInt();
                    flag = (byte)((rlen & 0xf0000000) >>> 24);
                    rlen &= 0xfffffff;
                    padding = 4 - (rlen % 4) ;
                } else {
                    rlen = datRAFile.readChar();
                    flag = (byte)((rlen & 0xf000) >>> 8);
                    rlen &= 0xfff;
                    padding = 4 - ((rlen + 2) % 4) ;
                }
                int toRead = (padding < 4) ? rlen + padding + tail : rlen + tail;
                // A length beyond the buffer means a corrupt header; the IOException is caught
                // below and reported as -1.
                if (toRead > buffer.length) {
                    throw new IOException("Invalid record length " + rlen);
                }
                n = datRAFile.read(buffer, 0, toRead);
            } while (n > 0 && (flag != (byte)0x40));
            if (n > 0) {
                result = Math.min(len, Math.min(Math.min(rlen, n), maxRec));
                System.arraycopy(buffer, 0, record, offs, result);
            } else {
                result = -1;
            }
        } catch (IOException e) { 
            result = -1;
        }
        return result;
    }

    /**
     * Seeks to the next address from the index walk and reads exactly the length given in the
     * record header. The flag is ignored, so every indexed record is returned.
     */
    private int readNext8(byte [] record, int offs, int len) {
        int result;
        int rlen;
        byte flag;
        try {
            long addr = getNextRecAddr();
            if (addr > 0) {
                datRAFile.seek(addr);
                if (gteq4095) {
                    rlen = datRAFile.readInt();
                    flag = (byte)((rlen & 0xf0000000) >>> 24);
                    rlen &= 0xfffffff;
                } else {
                    rlen = datRAFile.readChar();
                    flag = (byte)((rlen & 0xf000) >>> 8);
                    rlen &= 0xfff;
                }
                if (rlen > buffer.length) {
                    throw new IOException("Invalid record length " + rlen);
                }
                result = datRAFile.read(buffer, 0, rlen);
                if (result > 0) {
                    result = Math.min(len, Math.min(result, maxRec));
                    System.arraycopy(buffer, 0, record, offs, result);
                } else {
                    result = -1;
                }
            } else {
                result = -1;
            }
        } catch (IOException e) { 
            result = -1;
        }
        return result;
    }
    
    private int readNext3(byte [] record, int offs, int len) {
        return readNext34(record, offs, len);
    }

    private int readNext4(byte [] record, int offs, int len) {
        return readNext34(record, offs, len);
    }
    
    /**
     * Unknown versions yield -1 just as end of file does.
     */
    int readNext(byte [] record, int offs, int len) {
        switch (mfVersion) {
        case 8: return readNext8(record, offs, len);
        case 4: return readNext4(record, offs, len);
        case 3: return readNext3(record, offs, len);
        case 2: return readNext2(record, offs, len);
        case 1: return readNext1(record, offs, len);
        default: return -1;
        }
    }
    
    /**
     * When the two handles are the same object, it is closed only once.
     */
    public void close() {
        if (idxRAFile != null) {
            try {idxRAFile.close();} catch (IOException e) {}
        }
        if (datRAFile != null && datRAFile != idxRAFile) {
            try {datRAFile.close();} catch (IOException e) {}
        }
    }
    
    private static final String blanks = "                                            ";
}
