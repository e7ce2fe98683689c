/*
 * Runs one indexed-file operation per call, chosen by the numeric code in the first argument, on a
 * DynamicFile. For open, make and remove, the file is looked up by name through IndexFile; every
 * other file operation uses the object handle that a successful open put in RESULT. Each valid
 * call first clears the status fields F-ERRNO, F-SYSERR and F-ERRMSG, then fills them from the
 * file or from a caught exception through setExtVars. The caller's mode words are turned into
 * runtime codes by getOpenMode, getLockMode and getStartMode, and the file's COBOL errno is turned
 * into an F-ERRNO value by getFErrno. Numeric parameter lists arrive as comma-separated text
 * decoded by IOUtil.csv2Int, and info goes back in the same form through int2Csv.
 */
package com.veltera.lib;

import com.veltera.io.IndexFile;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.Factory;
import com.veltera.rts.IOConstants;
import com.veltera.rts.IOUtil;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.ObjectVar;
import com.veltera.types.PicX;

/**
 * The function I$IO is used by the io library objects to perform
 * I/O operations.
 */
public class I$IO implements VelteraCall, IOConstants, RuntimeErrorsNumbers {

	/**
	 * Operation codes read from argv[0]; there is no code 20, and call answers any code not listed
	 * here with F-ERRNO 17.
	 */
	private static final int IO_OPEN = 1;
	private static final int IO_CLOSE = 2;
	private static final int IO_MAKE = 3;
	private static final int IO_INFO = 4;
	private static final int IO_READ = 5;
	private static final int IO_NEXT = 6;
	private static final int IO_PREVIOUS = 7;
	private static final int IO_START = 8;
	private static final int IO_WRITE = 9;
	private static final int IO_REWRITE = 10;
	private static final int IO_DELETE = 11;
	private static final int IO_UNLOCK = 12;
	private static final int IO_REMOVE = 13;
	private static final int IO_SYNC = 14;
	private static final int IO_EXECUTE = 15;
	private static final int IO_BEGIN = 16;
	private static final int IO_COMMIT = 17;
	private static final int IO_ROLLBACK = 18;
	private static final int IO_RECOVER = 19;
	private static final int IO_IN_TRANSACTION_FUNCTION = 21;

	/**
	 * Open direction, held in the low four bits of the IO_OPEN mode word; getOpenMode masks with
	 * 0x0f so that the lock flags above those bits cannot change it.
	 */
	private static final int Finput = 0;
	private static final int Foutput = 1;
	private static final int Fio = 2;
	private static final int Fextend = 3;

	/**
	 * Flag bits in the same mode word, translated by getLockMode into the lock argument for open.
	 */
	private static final int Fmulti_lock = 0x00000010;
	private static final int Fread_lock = 0x00000100;
	private static final int Fwrite_lock = 0x00000200;
	private static final int Fmass_update = 0x00000600;
	private static final int Fencrypt = 0x00001000;
	private static final int Ftrans = 0x00004000;
	private static final int Fbulk_addition = 0x00008000;

	public I$IO() {
	}

	public void finalize() {
	}

	public void perform(int begin, int end) {
	}

	/**
	 * Maps the COBOL error number of the file to the F-ERRNO value.
	 */
	public static int getFErrno(DynamicFile f) {
		// Codes not listed fall to 21; some pairs share a result, for example 100 and 108 both
		// give 7, and 110 and 111 both give 8.
		switch (f.getCobErrno()) {
		case 0:
			{return 0;}
		case 100:
			{return 7;}
		case 102:
			{return 2;}
		case 104:
			{return 3;}
		case 105:
			{return 6;}
		case 107:
			{return 5;}
		case 108:
			{return 7;}
		case 110:
		case 111:
			{return 8;}
		case 112:
			{return 9;}
		case 113:
			{return 11;}
		case 116:
			{return 14;}
		case 122:
			{return 22;}
		case 125:
			{return 4;}
		case 126:
			{return 17;}
		case 127:
			{return 10;}
		case 128:
			{return 12;}
		case 129:
			{return 18;}
		case 130:
			{return 15;}
		case 131:
			{return 16;}
		case 133:
			{return 1;}
		case 140:
			{return 19;}
		case 200:
			{return 101;}
		default:
			{return 21;}
		}
	}

	/**
	 * Maps START modes 0-4 onto runtime codes 5-9, not in order (1 gives 7, 2 gives 6). Any other
	 * value throws error 102 "START", which call catches and reports as F-ERRNO 2.
	 */
	static int getStartMode(int vMode) {
		switch (vMode) {
			case 0:
				{return 5;}
			case 1:
				{return 7;}
			case 2:
				{return 6;}
			case 3:
				{return 8;}
			case 4:
				{return 9;}
			default:
				throw new VelteraRuntimeException(102, "START");
		}
	}

	/**
	 * Read plus write lock gives 1, read only gives 3, write only gives 4, neither gives 0; the
	 * other flags then OR in higher bits. For example 0x1310 (encrypt, write, read, multi) gives
	 * 1|0x100|0x1000 = 0x1101.
	 */
	static int getLockMode(int vMode) {
		int Return = 0;
		if ((vMode & Fread_lock) != 0) {
			if ((vMode & Fwrite_lock) != 0)
				{Return = 1;}
			else
				{Return = 3;}
		} else {
			if ((vMode & Fwrite_lock) != 0)
				{Return = 4;}
		}

		if ((vMode & Fmulti_lock) != 0)
			{Return |= 0x100;}
		// Fmass_update includes the Fwrite_lock bit 0x200, so both of its bits must be set. For
		// example 0x610 gives 4|0x100|0x200 = 0x304.
		if ((vMode & Fmass_update) == Fmass_update)
			{Return |= 0x200;}
		
		if ((vMode & Fencrypt) != 0)
			{Return |= 0x1000;}
		if ((vMode & Ftrans) != 0)
			{Return |= 0x800;}
		if ((vMode & Fbulk_addition) != 0)
			{Return |= 0x400;}
		return Return;
	}

	static int getOpenMode(int vMode) {
		// A direction of 0 or any unknown nibble opens for input; for example the mode 0x0202 has
		// direction 2 and gives 3.
		switch (vMode & 0x0f) {
			case Foutput:
				{return 2;}
			case Fio:
				{return 3;}
			case Fextend:
				{return 6;}
			case Finput:
			default:
				{return 1;}
		}
	}

	/**
	 * Casts every argument to CobolVar before delegating, so an argument of another type throws
	 * here, outside the try blocks of the operations.
	 */
	public Object call(Object[] argv) {
		
		CobolVar[] argv2 = new CobolVar[argv.length];
		for (int i = 0; i < argv.length; ++i) {
			argv2[i] = (CobolVar)argv[i];
		}
		return call(argv2);
	}
	
	/**
	 * Each status field is backed by memory from Factory.getSharedMem under its own name, and it
	 * holds the outcome of the latest call.
	 */
	byte[] F_ERRNO$0 = Factory.getSharedMem("F_ERRNO", 2);
	public NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null,
			null, null, "F-ERRNO", false, 0, 0, true, false, false);
	byte[] F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK", 2);
	public NumericVar F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK$0, 0, 2, true,
			null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);
	byte[] F_SYSERR$0 = Factory.getSharedMem("F_SYSERR", 16);
	PicX F_SYSERR = Factory.getVarAlphanum(F_SYSERR$0, 0, 16, true, null, null,
			null, "F-SYSERR", false, false);
	byte[] F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG", 256);
	PicX F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG$0, 0, 256, true, null, null,
			null, "F-ERRMSG", false, false);

	public CobolVar call(CobolVar[] argv) {
		// A fresh RESULT for each call. It stays 0 on failure; otherwise it holds a file handle
		// after IO_OPEN, 1 after make, sync or info, or the nonzero rc.
		byte[] RESULT$0 = Factory.getMem(4);
		ObjectVar RESULT = Factory.getVarObject(RESULT$0, 0, 4, false, null,
				null, null, "RESULT", false, 0, 0, false, false, false);

		// A zero F-NO-LOCK makes reads lock (1) and a nonzero one makes them not lock (0); write
		// and rewrite pass the same setting as lock>0.
		int lock = (F_NO_LOCK.integer() == 0) ? 1 : 0;

		String name, comment;
		byte[] collating;
		int iomode;
		DynamicFile theFile;
		
		RESULT.set(0);
		// A missing or non-numeric opcode returns before the status fields are cleared, so
		// F-SYSERR and F-ERRMSG keep the values from the previous call.
		if (argv == null || argv.length <= 0 || !(argv[0] instanceof NumericVar)) {
			F_ERRNO.set(2);
			return RESULT;
		}

		F_ERRNO.set(0);
		F_SYSERR.setSpace();
		F_ERRMSG.setSpace();
		switch (((NumericVar) argv[0]).integer()) {

		case IO_OPEN:
			try {
				name = argv[1].toString().trim();
				iomode = argv[2].toint();
            	// The optional text "max,min,keys" leaves absent trailing values at 0; for example
            	// "80,40,2" gives maxRec 80, minRec 40 and nKeys 2.
            	int[] l_params = IOUtil.csv2Int(argv[3].toString().getBytes());
				// A file configured for this name takes priority; otherwise the default dynamic
				// file for the name is used.
				if((theFile = IndexFile.isIdxInConfig(name)) == null)
					theFile = IndexFile.getDefaultDynamicFile(name);
            	int maxRec = 0, minRec = 0, nKeys = 0;
            	if(l_params.length>0)
            		maxRec = l_params[0];
            	if(l_params.length>1)
            		minRec = l_params[1];
            	if(l_params.length>2)
            		nKeys = l_params[2];
				// The same mode word feeds both mappings: its low nibble gives the direction and
				// its higher bits give the locking.
				long rc = theFile.open(name, getOpenMode(iomode), 
						getLockMode(iomode), null, maxRec, minRec, nKeys, 3, false, false);
				// A nonzero rc means success here, and the file itself becomes the handle that
				// later operations read from argv[1].
				if (rc != 0)
					RESULT.setId(theFile);
				else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_CLOSE:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				long rc = theFile.close();
				if (rc != 0)
					RESULT.set(rc);
				else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_MAKE:
			try {
				int nKeys, i, j, k, nSegs, size, offs;
				boolean dup;
				KeyDescription kd;
				name = argv[1].toString().trim();
				if(argv[2]!=null)
					comment = argv[2].toString().trim();
				else
					comment = "";
            	// Physical parameters in the order blocking, pre-allocation, extension,
            	// compression, encryption; any that are absent stay 0.
            	int[] p_params = IOUtil.csv2Int(argv[3].toString().getBytes());
            	int blockingFactor = 0, preAllocate = 0, extensionFactor = 0, compressionFactor = 0, ecryptionFlag = 0, maxRec=0, minRec=0;
            	if(p_params.length>0)
            		blockingFactor = p_params[0];
            	if(p_params.length>1)
            		preAllocate = p_params[1];
            	if(p_params.length>2)
            		extensionFactor = p_params[2];
            	if(p_params.length>3)
            		compressionFactor = p_params[3];
            	if(p_params.length>4)
            		ecryptionFlag = p_params[4];
				
            	int[] l_params = IOUtil.csv2Int(argv[4].toString().getBytes());
            	if(l_params.length>0)
            		maxRec = l_params[0];
            	if(l_params.length>1)
            		minRec = l_params[1];
				nKeys = 0;
            	if(l_params.length>2)
            		nKeys = l_params[2];
            	
				// Each key is laid out as segment count, duplicates flag (1 allows), then size and
				// offset for each segment. For example "1,0,4,0" is one unique 4-byte key at
				// offset 0. A list shorter than nKeys needs ends in the catch as F-ERRNO 2.
				int[] k_params = IOUtil.csv2Int(argv[5].toString().getBytes());
				KeyDescription[] keys = new KeyDescription[nKeys];
				for (i = k = 0, j = 0; j < nKeys; j++) {
					nSegs = k_params[i++];
					dup = (k_params[i++] == 1);
					keys[j] = kd = new KeyDescription(nSegs, dup);
					for (k = 0; k < nSegs; ++k) {
						size = k_params[i++];
						offs = k_params[i++];
						kd.setSegment(k, size, offs);
					}
				}

				// An optional seventh argument gives the collating sequence bytes; without it null
				// is passed.
				if (argv.length >= 7 && argv[6] != null)
					collating = argv[6].getBytes();
				else
					collating = null;

				if((theFile = IndexFile.isIdxInConfig(name)) == null)
					theFile = IndexFile.getDefaultDynamicFile(name);
				long rc = theFile.build(name, comment, blockingFactor,
						preAllocate, extensionFactor, compressionFactor,  ecryptionFlag,
						maxRec, minRec, keys, collating, false);
				// Success reports 1 rather than the rc itself.
				if (rc != 0)
					RESULT.set(1);
				else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_INFO:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				iomode = argv[2].toint();
				// Negative values ask for file information; 0 or more picks a key by number.
				if (iomode < 0) { //not a key info call
					switch (argv[2].toint()) {
					// -5 returns the collating sequence; a file without one gives F-ERRNO 17 and
					// RESULT 0.
					case -5 :
						{
							byte[] cs = theFile.getSequence();
							if (cs != null) {
								argv[3].set(cs);
								RESULT.set(1);
							} else {
								F_ERRNO.set(17);
							}
							break;
						}
					// -4 returns the record count as a single 10-digit field.
					case -4 :
						{
				            int[] l_params = new int[1];
				            l_params[0] = (int)theFile.getNumRecords();
				            argv[3].set(new String(IOUtil.int2Csv(l_params, new int[] {10})));
							RESULT.set(1);
							break;
						}
					// -1 returns max size, min size and key count in the order IO_OPEN accepts
					// them, with widths 10, 10 and 3.
					case -1 :
						{
				            int[] l_params = new int[3];
				            l_params[0] = theFile.getMaxRecordSize();
				            l_params[1] = theFile.getMinRecordSize();
				            l_params[2] = theFile.getNumKeys();
							argv[3].set(new String(IOUtil.int2Csv(l_params, new int[] {10, 10, 3})));
							RESULT.set(1);
							break;
						}
					default:
						F_ERRNO.set(17);
					}
				} else {
					// The key text follows the per-key layout that IO_MAKE reads, so it can be fed
					// back into a build.
					KeyDescription kd = theFile.getKey(argv[2].toint());
					if (kd != null) {
						argv[3].set(keyInfo(kd));
						RESULT.set(1);
					} else {
						setExtVars(theFile);
					}
				}
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_READ:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				// The record goes into argv[2]'s memory at its offset. A successful read still
				// copies the mapped errno into F-ERRNO while F-SYSERR and F-ERRMSG stay blank.
				long rc = theFile.read(argv[2].getMemory(), argv[2].getOffset(), argv[3].toint(), lock);
				if (rc != 0) {
					F_ERRNO.set(getFErrno(theFile));
					RESULT.set(rc);
				} else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_NEXT:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				// Same pattern as IO_READ, but no length or key number is passed.
				long rc = theFile.next(argv[2].getMemory(), argv[2].getOffset(), lock);
				if (rc != 0) {
					F_ERRNO.set(getFErrno(theFile));
					RESULT.set(rc);
				} else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_PREVIOUS:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				long rc = theFile.previous(argv[2].getMemory(), argv[2].getOffset(), lock);
				if (rc != 0) {
					F_ERRNO.set(getFErrno(theFile));
					RESULT.set(rc);
				} else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_START:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				// Takes the key buffer, two integer arguments and the START mode converted by
				// getStartMode; a bad mode throws before start runs.
				long rc = theFile.start(argv[2].getMemory(), argv[2].getOffset(),
						argv[3].toint(), argv[4].toint(), getStartMode(argv[5].toint()));
				if (rc != 0) {
					RESULT.set(rc);
				} else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_WRITE:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				// Unlike a read, a successful write or rewrite also sets F-ERRNO from the file.
				long rc = theFile.write(argv[2].getMemory(), argv[2].getOffset(), argv[3].toint(), lock>0);
				if (rc != 0) {
					F_ERRNO.set(getFErrno(theFile));
					RESULT.set(rc);
				} else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_REWRITE:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				long rc = theFile.rewrite(argv[2].getMemory(), argv[2].getOffset(), argv[3].toint(), lock>0);
				if (rc != 0) {
					F_ERRNO.set(getFErrno(theFile));
					RESULT.set(rc);
				} else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_DELETE:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				// Delete, unlock and remove set RESULT to rc only; on success F-ERRNO keeps the 0
				// it was reset to.
				long rc = theFile.delete(argv[2].getMemory(), argv[2].getOffset());
				if (rc != 0)
					RESULT.set(rc);
				else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_UNLOCK:
			try {
				theFile = (DynamicFile) ((ObjectVar) argv[1]).getId();
				long rc = theFile.unlock();
				if (rc != 0)
					RESULT.set(rc);
				else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_REMOVE:
			try {
				name = argv[1].toString().trim();
				if((theFile = IndexFile.isIdxInConfig(name)) == null)
					theFile = IndexFile.getDefaultDynamicFile(name);
				long rc = theFile.remove(name);
				if (rc != 0)
					RESULT.set(rc);
				else
					setExtVars(theFile);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_SYNC:
			try {
				// RESULT becomes 1 unless sync throws.
				IndexFile.sync(argv[1].toint());
				RESULT.set(1);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_EXECUTE:
			// EXECUTE does nothing except report F-ERRNO 17 with RESULT 0.
			F_ERRNO.set(17);
			break;

		case IO_BEGIN:
			try {
				// Transaction calls fill no status from a file, so a zero rc leaves F-ERRNO at 0
				// unless an exception is caught.
				long rc = IndexFile.begin();
				if (rc != 0)
					RESULT.set(rc);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_COMMIT:
			try {
				long rc = IndexFile.commit(argv[1].toint());
				if (rc != 0)
					RESULT.set(rc);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_ROLLBACK:
			try {
				long rc = IndexFile.rollback();
				if (rc != 0)
					RESULT.set(rc);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_RECOVER:
			try {
				// RECOVER runs the same rollback as IO_ROLLBACK.
				long rc = IndexFile.rollback();
				if (rc != 0)
					RESULT.set(rc);
			} catch (Exception ex) {
				setExtVars(ex);
			}
			break;

		case IO_IN_TRANSACTION_FUNCTION :
			// RESULT is 1 while a transaction is open and 0 otherwise.
			if (IndexFile.isInTransaction())
				RESULT.set(1);
			else
				RESULT.set(0);
			break;

		default:
			// An unknown opcode gives F-ERRNO 17 and RESULT 0.
			F_ERRNO.set(17);
			break;
		}

		return RESULT;
	}

	/**
	 * The KEY-INFO text of a key, as its callers lay it out: the segment count in 2 digits, the
	 * duplicates flag in 1, then the size in 3 and the offset in 10 digits of each segment. One
	 * unique 4-byte segment at 0 gives "01,0,004,0000000000".
	 */
	public static String keyInfo(KeyDescription kd) {
		int n = kd.getNumSegments();
		// values and widths run in parallel, with two leading entries plus a size and an offset
		// pair for each segment, so int2Csv pads each value to its width.
		int[] values = new int[2 + 2 * n];
		int[] widths = new int[2 + 2 * n];
		values[0] = n;
		widths[0] = 2;
		values[1] = kd.isDup() ? 1 : 0;
		widths[1] = 1;
		for (int i = 0; i < n; i++) {
			values[2 + 2 * i] = kd.getSegment(i).size;
			widths[2 + 2 * i] = 3;
			values[3 + 2 * i] = kd.getSegment(i).offset;
			widths[3 + 2 * i] = 10;
		}
		return new String(IOUtil.int2Csv(values, widths));
	}

	private void setExtVars(DynamicFile theFile) {
		// Copies the file's state: the mapped errno, the system errno text and the message.
		F_ERRNO.set(getFErrno(theFile));
		F_SYSERR.set(theFile.getSysErrno());
		F_ERRMSG.set(theFile.getErrMsg());		
	}
	
	private void setExtVars(Exception ex) {
		// Any caught exception reports F-ERRNO 2, with its class name in F-SYSERR and its text in
		// F-ERRMSG.
		F_ERRNO.set(2);
		F_SYSERR.set(ex.getClass().getName());
		F_ERRMSG.set(ex.toString());
	}
}
