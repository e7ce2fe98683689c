/*
 * Implements an external file handler: extfh takes an operation code, the fcd byte array and a
 * record buffer, and runs the matching file operation. An open creates an InExtfh, registers it in
 * the static handles table and writes the handle into fcd bytes 28 to 31. Later operations read
 * that handle back to find their instance, and close removes it. Each instance keeps a record
 * buffer (recMem) with key views over it, built from the key definition block. Every path ends by
 * writing a two-byte file status into fcd[0] and fcd[1]; a missing handle, an unknown code or any
 * exception gives table row 35.
 */
package com.veltera.extfh;

import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.io.DataStream;
import com.veltera.io.FileTypeManager;
import com.veltera.io.IndexFile;
import com.veltera.io.LineSeqFile;
import com.veltera.io.LineSequentialDFile;
import com.veltera.io.RelativeDFile;
import com.veltera.io.SequentialDFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.HandlesManager;
import com.veltera.rts.KeyDescription;
import com.veltera.types.CobolVar;
import com.veltera.types.PicX;

public class InExtfh extends ExtfhBase implements ExtfhConstants {

	/**
	 * Shared by all calls: maps the int handles kept in fcd bytes 28 to 31 to open InExtfh
	 * instances between calls.
	 */
	private static HandlesManager handles = new HandlesManager(100);
	
	/**
	 * May be null; each logging call checks for null first.
	 */
	private static Logger log = LoggerFactory.get(8);

	/**
	 * Reads the handle as a big-endian int from fcd bytes 28 to 31, so bytes 0,0,1,2 give 258.
	 */
	private static int getHandle(byte[] fcd) {
		int Return = (fcd[28] & 0xff) << 24;
		Return |= (fcd[29] & 0xff) << 16;
		Return |= (fcd[30] & 0xff) << 8;
		Return |= (fcd[31] & 0xff);
		return Return;
	}
	
	/**
	 * Registers the new instance and writes its handle into fcd bytes 28 to 31, most significant
	 * byte first, so later calls with this fcd can find it through getHandle.
	 */
	private static InExtfh newInExtfh(byte[] fcd, String fileName, byte[] kdb) {
		InExtfh Return = new InExtfh(fcd, fileName, kdb);
		int hndl = handles.newHandle(Return);
		fcd[28] = (byte) (hndl >>> 24 & 0xff);
		fcd[29] = (byte) (hndl >>> 16 & 0xff);
		fcd[30] = (byte) (hndl >>> 8 & 0xff);
		fcd[31] = (byte) (hndl & 0xff);
		return Return;
	}
	
	/**
	 * Copies the first two chars of fs into fcd[0] and fcd[1], keeping only each char's low 8
	 * bits; fs must have at least two chars or charAt throws.
	 */
	public static void setFileStatus(byte[] fcd, String fs) {
		fs.toCharArray();
		fcd[0] = (byte) fs.charAt(0);
		fcd[1] = (byte) fs.charAt(1);
	}

	/**
	 * idx is a row index into the status tables, not the status text itself; the 0x80 flag in
	 * fcd[33] picks the table, so the same idx can give different bytes for different files.
	 */
	public static void setFileStatus(byte[] fcd, int idx) {
		// bit 0x80 selects ANSI 85 file status codes
		if ((fcd[33] & 0x80) != 0) {
			fcd[0] = ansi85fs[idx][0];
			fcd[1] = ansi85fs[idx][1];
		} else {
			fcd[0] = ansi74fs[idx][0];
			fcd[1] = ansi74fs[idx][1];
		}
	}

	/**
	 * A null record is replaced by this empty array, so the read methods compute a copy length of
	 * 0 and copy nothing back.
	 */
	private static byte[] dummyRecord = new byte[0];

	/**
	 * Runs one operation for the file described by fcd. Operations other than open, info, commit
	 * and rollback need a handle from an earlier successful open. The status in fcd[0] and fcd[1]
	 * is the only result.
	 */
	public static void extfh(final char op, final byte[] fcd, byte[] record,
			final int recLen, final int recOffs, final String fileName,
			final byte[] keyDefBlock) {
		if (log != null) {
			log.info("EXTFH:" + fileName + ", OP=" + Integer.toHexString(op)
					+ ", REC-LEN=" + recLen + ", REC-OFFSET=" + recOffs
					+ ", BUF-LEN=" + ((record != null) ? record.length : -1)
					+ ", OTH-FLG=0x"
					+ Integer.toHexString(fcd[25] & 0xff));
		}
		if (record == null) {
			record = dummyRecord;
		}
		try {
			switch (op) {
			case 0x0006: { //OP_INFO
				// Info uses a short-lived instance only to fill fcd and the key block; its handle
				// is removed at once, but a zero handle is skipped.
				InExtfh theFile = newInExtfh(fcd, fileName, keyDefBlock);
				theFile.info(fcd);
				int hndl;
				if ((hndl = getHandle(fcd)) != 0) {
					handles.removeHandle(hndl);
				}
				break;
			}
			case 0xfa00: // open
			case 0xfa01:
			case 0xfa02:
			case 0xfa03:
			case 0xfa04:
			case 0xfa05:
			case 0xfa08:
			{
				InExtfh theFile = newInExtfh(fcd, fileName, keyDefBlock);
				// An open counts as successful only when info's status byte starts with '0';
				// otherwise the finally removes the handle, even when open throws, so failed opens
				// leave no entry in handles.
				boolean opened = false;
				try {
					theFile.open(fcd, op);
					opened = fcd[0] == '0';
				} finally {
					if (!opened) {
						handles.removeHandle(getHandle(fcd));
					}
				}
				break;
			}
			case 0xfa0e: { //OP_UNLOCK_FILE
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.unlock(fcd);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfa80: // close
			case 0xfa81:
			case 0xfa82:
			case 0xfa84:
			case 0xfa85:
			case 0xfa86:
			{
				int hndl;
				InExtfh theFile;
				// The handle is removed only after close returns, so a close that ends in a status
				// other than success still frees the handle.
				if ((theFile = (InExtfh) handles.getObject(hndl = getHandle(fcd))) != null) {
					theFile.close(fcd, op);
					handles.removeHandle(hndl);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			// Three read-previous groups go to prev; prev picks its lock from the exact code, so
			// they are kept apart.
			case 0xfa8c: // read previous
			case 0xfaf9: {
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.prev(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfa8d: // read next
			case 0xfad8:
			case 0xfad9:
			case 0xfaf5: {
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.next(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfa8e: // keyed read
			case 0xfa8f:
			case 0xfac9:
			case 0xfad6:
			case 0xfad7:
			case 0xfada:
			case 0xfadb:
			case 0xfaf6: {
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.read(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfa90: // not supported
			case 0xfa92:
			case 0xfaca:
			case 0xfacc:
			case 0xfad0:
			case 0xfad1:
			case 0xfad4:
			case 0xfad5:
			{
				setFileStatus(fcd, 35);
				break;
			}
			case 0xfade: { // read previous
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.prev(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfadc: {
				// OP_COMMIT-WORK
				IndexFile.commit(0);
				setFileStatus(fcd, 0);
				break;
			}
			case 0xfadd: {
				// OP_ROLLBACK-WORK
				IndexFile.rollback();
				setFileStatus(fcd, 0);
				break;
			}
			case 0xfadf: { // read previous
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.prev(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfaec: // not supported
			case 0xfaed:
			case 0xfae3:
			case 0xfae4: {
				setFileStatus(fcd, 35);
				break;
			}
			case 0xfae1: // write
			case 0xfae2:
			case 0xfae5:
			case 0xfae6:
			case 0xfaf3: {
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.write(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfae8: // start
			case 0xfae9:
			case 0xfaea:
			case 0xfaeb:
			case 0xfafe:
			case 0xfaff: {
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.start(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfaf1: { // not supported
				setFileStatus(fcd, 35);
				break;
			}
			case 0xfaf4: { //OP_REWRITE
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.rewrite(fcd, op, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfaf7: { //OP_DELETE
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.delete(fcd, record);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			case 0xfaf8: { // OP_DELETE_FILE
				InExtfh theFile;
				if ((theFile = (InExtfh) handles.getObject(getHandle(fcd))) != null) {
					theFile.deleteFile(fcd, fileName);
				} else {
					setFileStatus(fcd, 35);
				}
				break;
			}
			default: {
				setFileStatus(fcd, 35);
				break;
			}
			}
			
		} catch (Exception ex) {
			// Any exception from an operation, including those not caught inside the instance
			// methods, is reported as row 35 rather than passed to the caller.
			setFileStatus(fcd, 35);
			if (log != null) {
				log.info("EXTFH Exception caught! " + ex);
			}
		}
		if (log != null) {
			log.info("EXTFH exit FS=["
					+ (char) fcd[0] + ","
					+ (char) fcd[1] + "]");
		}
	}

	/**
	 * Only its length of 40 bytes is used, to size the zeroed key block the constructor builds.
	 */
	private static final byte[] dummyKdb = new byte[40];
	
	/**
	 * Created by open, so every instance method except info needs open to have succeeded first.
	 */
	private CobolFile file;
	/**
	 * Bit 0x01 comes from lock-mode bit 1, bit 0x80 from lock-mode bit 2 and bit 0x100 from
	 * lock-mode bit 0x80; the read methods check bit 0x80 when a code's locking depends on the
	 * file.
	 */
	private int lockType;
	/**
	 * keys[n] holds the segment views for key n, with n counted from 0 as FCD_KEY_ID gives it; set
	 * only for indexed files.
	 */
	private CobolVar[][] keys;
	/**
	 * Sized once from the max record length in fcd at construction; later changes to that field do
	 * not resize it.
	 */
	private byte[] recMem;
	private CobolVar record;
	private final String fileName;

	/**
	 * FCD_MAX_REC_LENGTH is read right after super(fcd), so the fcd fields must already be mapped
	 * by then.
	 */
	public InExtfh(byte[] fcd, String name, byte[] kdb) {
		super(fcd);
		fileName = name;
		recMem = new byte[FCD_MAX_REC_LENGTH.toint()];
		record = new PicX(recMem, 0, recMem.length, null, null, "", false, false);
		// A key block shorter than 40 bytes is replaced by a zeroed block the size of dummyKdb, so
		// buildKey always has a full fixed header to map.
		if (kdb != null && kdb.length >= 0x28) {
			buildKey(kdb);
		} else {
			buildKey(new byte[dummyKdb.length]);
		}
	}
	
	/**
	 * Lays the key block fields over kbd. Offsets count from the start of the block, as the sSegs
	 * + 2 offset for COMPONENT_OFFSET shows. The key count sits at 6, 16-byte key entries start at
	 * 14, and 10-byte component entries follow them.
	 */
	private void buildKey(byte[] kbd) {
		GLOBAL_INFORMATION_AREA = Factory.getVarAlphanum(kbd, 0, kbd.length, false, null, null, null, "GLOBAL-INFORMATION-AREA", false, false);
		KEY_DEFINITION_BLOCK_LENGTH = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 0, 2, false, null, null, null, "KEY-DEFINITION-BLOCK-LENGTH", false, 2, 0, false, false, false);
		NUMBER_OF_KEY = Factory.getVarCompX(GLOBAL_INFORMATION_AREA, 6, 2, false, null, null, null, "NUMBER-OF-KEY", false, 2, 0, false, false, false);
		// The key count must be read before the repeated fields are built, because it sets how
		// many 16-byte entries they cover.
		final int nKeys = NUMBER_OF_KEY.toint();

		KEY_DEFINITION_BLOCK = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, 14, 16, false, null, new int[] { 16 }, new int[] { nKeys }, "KEY-DEFINITION-BLOCK", false, false);
		COMPONENT_COUNT = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 14, 2, false, null, new int[] { 16 }, new int[] { nKeys }, "COMPONENT-COUNT", false, 2, 0, false, false, false);
		FIRST_COMPONENT_OFFSET = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 16, 2, false, null, new int[] { 16 }, new int[] { nKeys }, "FIRST-COMPONENT-OFFSET", false, 2, 0, false, false, false);
		KEY_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 18, 1, false, null, new int[] { 16 }, new int[] { nKeys }, "KEY-FLAGS", false, 1, 0, false, false, false);
		COMPRESSIONS_FLAGS = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 19, 1, false, null, new int[] { 16 }, new int[] { nKeys }, "COMPRESSIONS-FLAGS", false, 1, 0, false, false, false);
		SPARSE_CHARACTER = Factory.getVarCompX(KEY_DEFINITION_BLOCK, 20, 1, false, null, new int[] { 16 }, new int[] { nKeys }, "SPARSE-CHARACTER", false, 1, 0, false, false, false);

		// Components start right after the key entries: with 1 key, sSegs = 14 + 16 = 30.
		final int sSegs = 14 + 16 * nKeys;
		// Integer division drops a trailing part entry; a zeroed 40-byte block gives nKeys 0,
		// sSegs 14 and nSegs = 26 / 10 = 2.
		final int nSegs = (kbd.length - sSegs) / 10;
		COMPONENTS = Factory.getVarAlphanum(GLOBAL_INFORMATION_AREA, sSegs, 10, false, null, new int[] { 10 }, new int[] { nSegs }, "COMPONENTS", false, false);
		COMPONENT_OFFSET = Factory.getVarCompX(COMPONENTS, sSegs + 2, 4, false, null, new int[] { 10 }, new int[] { nSegs }, "COMPONENT-OFFSET", false, 4, 0, false, false, false);
		COMPONENT_LENGTH = Factory.getVarCompX(COMPONENTS, sSegs + 6, 4, false, null, new int[] { 10 }, new int[] { nSegs }, "COMPONENT-LENGTH", false, 4, 0, false, false, false);
	}

	private void open(byte[] fcd, char mode) {
		boolean optional;
		// For codes 0xfa00, 0xfa04 and 0xfa08 the file is optional only when other-flags bit 0x80
		// is set; for the other codes it is optional unless bit 0x20 is set.
		if (mode == 0xfa00 || mode == 0xfa04 || mode == 0xfa08) {
			optional = (FCD_OTHER_FLAGS.toint() & 0x80) != 0;
		} else {
			optional = (FCD_OTHER_FLAGS.toint() & 0x20) == 0;
		}
		int access;
		// Only the low 24 bits are checked: 4 maps to access 2, 8 to access 3, and any other value
		// to 1.
		switch (FCD_ACCESS_MODE.toint() & 0x00ffffff) {
		default:
			access = 1;
			break;
		case 4:
			access = 2;
			break;
		case 8:
			access = 3;
			break;
		}
		// Lock mode 0x03, for example, gives lockType 0x81.
		lockType = 0;
		if ((FCD_LOCK_MODE.toint() & 1) != 0) {
			lockType = 1;
		}
		if ((FCD_LOCK_MODE.toint() & 2) != 0) {
			lockType |= 0x80;
		}
		if ((FCD_LOCK_MODE.toint() & 0x80) != 0) {
			lockType |= 0x100;
		}
		// Defaults to true; when false, the file classes come from FileTypeManager's configured
		// getters instead of its DEF_ constants.
		final boolean ifm = Config.getProperty(".extfh.intrinsic_file_manager", true);
		final int minRecLen = FCD_MIN_REC_LENGTH.toint();
		final int maxRecLen = FCD_MAX_REC_LENGTH.toint();
		switch (FCD_ORGANIZATION.toint()) {
		case 0: {
			Class clazz;
			// With a configured line sequential class that differs from the default, every open
			// code uses LineSequentialDFile; otherwise the class depends on the open code, and any
			// code not listed returns row 35 before file is set.
			if (!ifm && (clazz = FileTypeManager.getLineSequentialIn()) != FileTypeManager.DEF_LineSequential) {
				file = new LineSequentialDFile(fileName, maxRecLen, record, minRecLen, optional, 1, clazz);
			} else if (mode == 0xfa00) {
				clazz = ifm ? FileTypeManager.DEF_Input : FileTypeManager.getInputIn();
				file = new LineSeqFile(fileName, maxRecLen, record, minRecLen, optional, clazz);
			} else if (mode == 0xfa01 || mode == 0xfa03) {
				clazz = ifm ? FileTypeManager.DEF_Output : FileTypeManager.getOutputIn();
				file = new LineSeqFile(fileName, maxRecLen, record, minRecLen, optional, clazz);
			} else if (mode == 0xfa02) {
				clazz = ifm ? FileTypeManager.DEF_LineSequential : FileTypeManager.getLineSequentialIn();
				file = new LineSequentialDFile(fileName, maxRecLen, record, minRecLen, optional, 1, clazz);
			} else {
				setFileStatus(fcd, 35); //RC_ILLEGAL_OPEN_MODE
				return;
			}
			break;
		}
		case 1:
			Class clazz;
			// Fixed-length class when the minimum is 0 or equals the maximum; min 10 and max 80
			// picks the variable class.
			if (minRecLen == 0 || minRecLen == maxRecLen) {
				clazz = ifm ? FileTypeManager.DEF_Sequential : FileTypeManager.getSequentialIn(false);
			} else {
				clazz = ifm ? FileTypeManager.DEF_VarSeq : FileTypeManager.getSequentialIn(true);
			}
			file = new SequentialDFile(fileName, maxRecLen, record, minRecLen, optional, 1, clazz);
			break;
		case 3:
			clazz = ifm ? FileTypeManager.DEF_Relative : FileTypeManager.getRelativeIn();
			file = new RelativeDFile(fileName, maxRecLen, record, minRecLen, optional, access, clazz);
			break;
		case 2: {
			clazz = ifm ? FileTypeManager.DEF_Index : FileTypeManager.getIndexIn();
			file = new IndexFile(fileName, maxRecLen, record, minRecLen, optional, access, clazz);
			final int nKeys = NUMBER_OF_KEY.toint();
			keys = new CobolVar[nKeys][];
			// coidx runs on across all keys from 1, so with counts 2 and 1, key 1 uses components
			// 1 and 2 and key 2 uses component 3; FIRST_COMPONENT_OFFSET is not read here.
			int coidx = 1;
			for (int i = 1; i <= nKeys; i++) {
				final int compCnt = COMPONENT_COUNT.at(i).toint();
				final CobolVar[] kSegs = new CobolVar[compCnt];
				for (int j = 0; j < compCnt; j++, coidx++) {
					// Each segment is a view over record at the component's offset and length, so
					// key values follow whatever record holds.
					kSegs[j] = new PicX(record, COMPONENT_OFFSET.at(coidx).toint(), COMPONENT_LENGTH.at(coidx).toint(), null, null, "", false, false);
				}
				keys[i - 1] = kSegs;
				// Key flag 0x40 is passed as the second argument; info sets the same bit for keys
				// where isDup() is true.
				file.key(kSegs, (KEY_FLAGS.at(i).toint() & 0x40) != 0);
			}
			break;
		}
		default:
			setFileStatus(fcd, 35); //RC_ILLEGAL_ORGANISATION
			return;
		}
		// Other-flags bit 0x10 goes to setAssignExt.
		file.setAssignExt((FCD_OTHER_FLAGS.toint() & 0x10) != 0);
		try {
			switch (mode) {
			case 0xfa00:
				file.open(new PicX(fileName), 1, lockType);
				FCD_OPEN_MODE.set(0);
				break;
			case 0xfa01:
				file.open(new PicX(fileName), 2, lockType);
				FCD_OPEN_MODE.set(1);
				break;
			case 0xfa02:
				file.open(new PicX(fileName), 3, lockType);
				FCD_OPEN_MODE.set(2);
				break;
			case 0xfa03:
				file.open(new PicX(fileName), 6, lockType);
				FCD_OPEN_MODE.set(3);
				break;
			// These codes get a file object built above but never opened, and return row 35.
			case 0xfa05:
			case 0xfa04:
			case 0xfa08:
				setFileStatus(fcd, 35); //RC_ILLEGAL_OPEN_MODE
				return;
			default:
				break;
			}
			FCD_OPEN_MODE.getMemory();
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}

	private void close(byte[] fcd, char mode) {
		try {
			file.close();
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}

	private void write(byte[] fcd, char mode, byte[] rec) {
		record.set(rec);
		XFHFCD.set(fcd);
		try {
			int opts = 0;
			switch (FCD_ORGANIZATION.toint()) {
			case 0:
			case 1: {
				int advType;
				// Codes 0xfae1, 0xfae2, 0xfae5 and 0xfae6 give advance types 2, 1, 4 and 3; 0xfaf3
				// falls to the default with type 0 and opts 3.
				switch (mode) {
				case 0xfae1:
					advType = 2;
					break;
				case 0xfae2:
					advType = 1;
					break;
				case 0xfae5:
					advType = 4;
					break;
				case 0xfae6:
					advType = 3;
					break;
				default:
					advType = 0;
					opts = 3;
					break;
				}
				file.writeAdvancing(advType, FCD_LINE_COUNT.toint(), false, FCD_CURRENT_REC_LEN.toint(), opts);
				setFileStatus(fcd, 0);
				break;
			}
			case 2: {
				file.write(false, FCD_CURRENT_REC_LEN.toint());
				setFileStatus(fcd, 0);
				break;
			}
			case 3: {
				// Relative files take their record number from FCD_RELATIVE_KEY before the write;
				// rewrite, keyed read, start and delete do the same.
				file.relativeKey(FCD_RELATIVE_KEY);
				file.write(false, FCD_CURRENT_REC_LEN.toint());
				setFileStatus(fcd, 0);
				break;
			}
			default : {
				setFileStatus(fcd, 35); //RC_ILLEGAL_ORGANISATION
				break;
			}
			}
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void rewrite(byte[] fcd, char mode, byte[] rec) {
		record.set(rec);
		XFHFCD.set(fcd);
		try {
			switch (FCD_ORGANIZATION.toint()) {
			case 0:
			case 1:
			case 2: {
				file.rewrite(false, FCD_CURRENT_REC_LEN.toint());
				setFileStatus(fcd, 0);
				break;
			}
			case 3: {
				file.relativeKey(FCD_RELATIVE_KEY);
				file.rewrite(false, FCD_CURRENT_REC_LEN.toint());
				setFileStatus(fcd, 0);
				break;
			}
			default : {
				setFileStatus(fcd, 35); //RC_ILLEGAL_ORGANISATION
				break;
			}
			}
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}

	private void next(byte[] fcd, char mode, byte[] rec) {
		// The copy back is bounded by both buffers: a 100-byte caller buffer and an 80-byte recMem
		// copy 80 bytes, and the empty buffer used for null copies 0.
		final int minLen = rec.length < recMem.length ? rec.length : recMem.length;
		record.set(rec);
		XFHFCD.set(fcd);
		boolean lock;
		// 0xfaf5 locks only when lockType bit 0x80 is set, 0xfa8d never locks, and 0xfad8 and
		// 0xfad9 always lock.
		if (mode == 0xfaf5) {
			lock = (lockType & 0x80) != 0;
		} else if (mode == 0xfa8d) {
			lock = false;
		} else {
			lock = true;
		}
		try {
			final int len = file.readNext(lock, null);
			// The length read is stored in this call's fcd; on a CobolIOException neither the
			// length nor the caller's buffer is updated.
			FCD_CURRENT_REC_LEN.link(fcd);
			FCD_CURRENT_REC_LEN.set(len);
			FCD_CURRENT_REC_LEN.getMemory();
			System.arraycopy(recMem, 0, rec, 0, minLen);
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void prev(byte[] fcd, char mode, byte[] rec) {
		final int minLen = rec.length < recMem.length ? rec.length : recMem.length;
		record.set(rec);
		XFHFCD.set(fcd);
		boolean lock;
		if (mode == 0xfaf9) {
			lock = (lockType & 0x80) != 0;
		} else if (mode == 0xfa8c) {
			lock = false;
		} else {
			lock = true;
		}
		try {
			final int len = file.readPrev(lock, null);
			FCD_CURRENT_REC_LEN.link(fcd);
			FCD_CURRENT_REC_LEN.set(len);
			FCD_CURRENT_REC_LEN.getMemory();
			System.arraycopy(recMem, 0, rec, 0, minLen);
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void read(byte[] fcd, char mode, byte[] rec) {
		final int minLen = rec.length < recMem.length ? rec.length : recMem.length;
		record.set(rec);
		XFHFCD.set(fcd);
		boolean lock;
		// 0xfaf6 and 0xfac9 lock only when lockType bit 0x80 is set, 0xfa8e and 0xfa8f never lock,
		// and the other keyed codes always lock.
		if (mode == 0xfaf6 || mode == 0xfac9) {
			if ((lockType & 0x80) != 0) {
				lock = true;
			} else {
				lock = false;
			}
		} else if (mode == 0xfa8e || mode == 0xfa8f) {
			lock = false;
		} else {
			lock = true;
		}
		try {
			final int len;
			int nKey = 0;
			// Relative files read by FCD_RELATIVE_KEY with no key views; other files read by the
			// 0-based key number in FCD_KEY_ID.
			if (FCD_ORGANIZATION.toint() == 3) {
				file.relativeKey(FCD_RELATIVE_KEY);
				len = file.readKey(null, lock, null);
				System.arraycopy(recMem, 0, rec, 0, minLen);
				setFileStatus(fcd, 0);
			} else if ((nKey = FCD_KEY_ID.toint()) >= 0 && nKey < keys.length) {
				len = file.readKey(keys[nKey], lock, null);
				System.arraycopy(recMem, 0, rec, 0, minLen);
				setFileStatus(fcd, 0);
			} else {
				// An out-of-range key number reads nothing, sets row 35 and still stores a length
				// of 0 below.
				len = 0;
				setFileStatus(fcd, 35); // invalid key index
			}
			FCD_CURRENT_REC_LEN.link(fcd);
			FCD_CURRENT_REC_LEN.set(len);
			FCD_CURRENT_REC_LEN.getMemory();
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void start(byte[] fcd, char mode, byte[] rec) {
		record.set(rec);
		XFHFCD.set(fcd);
		int nKey = FCD_KEY_ID.toint();
		int keyLen = FCD_KEY_LENGTH.toint();
		int type;
		switch (mode) {
		// 0xfae8 lands here: it ignores FCD_KEY_ID and FCD_KEY_LENGTH, uses key 0 with the full
		// recMem length, and falls through to type 5 like 0xfae9.
		default:
			nKey = 0;
			keyLen = recMem.length;
			//fallthru
		case 0xfae9:
			type = 5;
			break;
		case 0xfaea:
			type = 6;
			break;
		case 0xfaeb:
			type = 7;
			break;
		case 0xfafe:
			type = 8;
			break;
		case 0xfaff:
			type = 9;
			break;
		}
		try {
			if (FCD_ORGANIZATION.toint() == 3) {
				file.relativeKey(FCD_RELATIVE_KEY);
				file.start(null, type, keyLen);
				setFileStatus(fcd, 0);
			} else if (nKey >= 0 && nKey < keys.length) {
				file.start(keys[nKey], type, keyLen);
				setFileStatus(fcd, 0);
			} else {
				setFileStatus(fcd, 35); // invalid key index
			}
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void delete(byte[] fcd, byte[] rec) {
		record.set(rec);
		XFHFCD.set(fcd);
		try {
			// Only relative files need the key set before delete; other organizations delete
			// without it.
			if (FCD_ORGANIZATION.toint() == 3) {
				file.relativeKey(FCD_RELATIVE_KEY);
			}
			file.delete();
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	/**
	 * path is the fileName given to extfh, so deleting needs a handle from an earlier open of this
	 * file.
	 */
	private void deleteFile(byte[] fcd, String path) {
		XFHFCD.set(fcd);
		try {
			file.deleteFile(new PicX(path));
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void unlock(byte[] fcd) {
		XFHFCD.set(fcd);
		try {
			file.unlock();
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, file.getFileStatus());
		}
	}
	
	private void info(byte[] fcd) {
		XFHFCD.set(fcd);
		// Collects the status left by CobolIOException.get, so the catch can report it without an
		// open CobolFile.
		final DataStream ds = new DummyDataStream();
		try {
			DynamicFile theFile;
			// Uses the index file set up for this name in the config if there is one, otherwise
			// the default dynamic file.
			if ((theFile = IndexFile.isIdxInConfig(fileName)) == null) {
				theFile = IndexFile.getDefaultDynamicFile(fileName);
			}
			if (theFile.open(fileName, 1, 0, null, 0, 0, 0, 3, false, false) != 0) {
				final int maxRecSize = theFile.getMaxRecordSize();
				final int minRecSize = theFile.getMinRecordSize();
				FCD_ORGANIZATION.set(2);
				FCD_FILE_FORMAT.set(0);
				FCD_MAX_REC_LENGTH.set(maxRecSize);
				FCD_MIN_REC_LENGTH.set(minRecSize);
				if (maxRecSize == minRecSize) {
					FCD_RECORDING_MODE.set(0);
				} else {
					FCD_RECORDING_MODE.set(1);
				}
				// Records times max size: 50 records of 100 bytes give 5000.
				FCD_RELADDR_OFFSET.set(maxRecSize * theFile.getNumRecords());
				FCD_DATA_COMPRESS.set(0);
				final int nKeys = theFile.getNumKeys();
				NUMBER_OF_KEY.set(nKeys);
				// Rebuilt after NUMBER_OF_KEY is set, so the key and component fields cover the
				// file's real key count before they are written.
				buildKey(GLOBAL_INFORMATION_AREA.getMemory());
				
				int coidx = 1;
				for (int i = 1; i <= nKeys; i++) {
					final KeyDescription kd = theFile.getKey(i - 1);
					final int compCnt = kd.getNumSegments();
					COMPONENT_COUNT.at(i).set(compCnt);
					// The first key always gets flag 0x10; later keys get 0x40 only when
					// duplicates are allowed.
					if (i == 1) {
						KEY_FLAGS.at(i).set(0x10);
					} else {
						KEY_FLAGS.at(i).set(kd.isDup() ? 0x40 : 0);
					}
					// Each key's first component offset is taken from where its first component
					// entry sits, since coidx runs on across keys as in open.
					FIRST_COMPONENT_OFFSET.at(i).set(COMPONENTS.at(coidx).getOffset());
					for (int j = 0; j < compCnt; j++, coidx++) {
						final KeyDescription.Segs seg = kd.getSegment(j);
						COMPONENT_OFFSET.at(coidx).set(seg.offset);
						COMPONENT_LENGTH.at(coidx).set(seg.size);
					}
				}
				// A failed close or open is passed to CobolIOException.get with ds; if a
				// CobolIOException reaches the catch, the status held in ds becomes the file
				// status.
				if (theFile.close() == 0) {
					CobolIOException.get(theFile.getCobErrno(), "", ds, 2);
				}
			}
			else {
				CobolIOException.get(theFile.getCobErrno(), "", ds, 1);
			}
			GLOBAL_INFORMATION_AREA.getMemory();
			setFileStatus(fcd, 0);
		} catch (CobolIOException ex) {
			setFileStatus(fcd, ds.getFileStatus());
		}
	}
	
	/**
	 * A DataStream that only keeps the three status strings, starting at "00" and empty; the
	 * exception, name, path and logger getters return null or empty values.
	 */
	private static class DummyDataStream implements DataStream {

		private String fs = "00";
		private String extFs = "00";
		private String statusMsg = "";
		
		@Override
		public void setFileStatus(String f) {
			fs = f;
		}

		@Override
		public String getFileStatus() {
			return fs;
		}

		@Override
		public void setExtendedStatus(String f) {
			extFs = f;
		}

		@Override
		public String getExtendedStatus() {
			return extFs;
		}

		@Override
		public void setStatusMessage(String f) {
			statusMsg = f;
		}

		@Override
		public String getStatusMessage() {
			return statusMsg;
		}

		@Override
		public void setLastException(CobolIOException ex) {
		}

		@Override
		public CobolIOException getLastException() {
			return null;
		}

		@Override
		public String getLogicName() {
			return "";
		}

		@Override
		public String getOsPath() {
			return "";
		}

		@Override
		public Logger getLogger() {
			return null;
		}
		
		@Override
		public void finalize() {		
		}
	}
}
