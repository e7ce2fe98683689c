package com.veltera.lib;

import IT.picosoft.isam.Isam;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

/**
 * Reads an indexed file through I$IO, copying its records into a new temp file, unloading them to
 * a sequential file, or just counting them, depending on OP. All state lives in instance fields,
 * so the order of the calls matters.
 */
public class JUTIL implements VelteraClass, VelteraCall, IsInitial {
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX REC_SEQ;
	private PicX REC_LSEQ;
	private NumericVar IO_FUNCTION;
	private NumericVar F_ERRNO;
	private NumericVar F_NO_LOCK;
	private NumericVar START_KEY_SIZE;
	private NumericVar KEY_NUM;
	private NumericVar OPEN_MODE;
	private NumericVar START_MODE;
	private NumericVar INFO_MODE;
	private PicX LOGICAL_INFO;
	private NumericVar NUM_KEYS;
	private PicX PHYSICAL_INFO;
	private NumericVar BLOCK_MULTIPLE;
	private NumericVar PRE_ALLOCATION_AMOUNT;
	private NumericVar EXTENSION_AMOUNT;
	private NumericVar COMPRESSION_FACTOR;
	private NumericVar ENCRYPTED_FLAG;
	private PicX KEY_INFO;
	private NumericVar NUM_SEGS;
	private NumericVar DUPS_ALLOWED;
	private NumericVar KEY_SIZE;
	private NumericVar KEY_OFFSET;
	private NumericVar NUMBER_OF_RECORDS;
	private Isam ISAM_INSTANCE;
	private PicX INPUT_FILENAME;
	private PicX TEMP_FILENAME;
	private NumericVar HINPUT_FILE;
	private NumericVar HOUTPUT_FILE;
	private PicX ALFABETO;
	private NumericVar ALTERNATE_COLLATING_FLG;
	private PicX INPUT_REC_BUFFER;
	private PicX OUTPUT_REC_BUFFER;
	private NumericVar REC_SIZE;
	private PicX KEYS_DESCRIPTION;
	private NumericVar NUM;
	private NumericVar CURR_KEY;
	private NumericVar CURR_SEG;
	private PicX OP;
	private NumericVar NAMELEN;
	private NumericVar W_NAMELEN;
	private NumericVar ESITO;
	private PicX SEQ_STATUS;
	private PicNumEdit DISP_KEY;
	private PicX DISP_DUPS;
	private PicNumEdit DISP_SEGS;
	private PicNumEdit DISP_SEG;
	private PicNumEdit DISP_SG_OFFS;
	private PicNumEdit DISP_SG_SIZE;
	private PicNumEdit DISP_OFS;
	private PicX SEQ_TYPE$1;
	private PicX EXT_DAT;
	private NumericVar EXT_L;
	private NumericVar NUM_READS;
	private NumericVar DEL_RECORDS;
	private PicX ENC_KEY;
	private NumericVar RC;
	private NumericVar K;
	CobolFile file$SEQ;
	CobolFile file$LSEQ;
	static final PicX $144$ = Factory.getStrLiteral(",");
	static final LiteralAll $145$ = Factory.getAllLiteral(new byte[]{0});
	static final PicX $121$ = Factory.getStrLiteral("C");
	static final PicX $116$ = Factory.getStrLiteral("B");
	static final PicX $152$ = Factory.getStrLiteral("N");
	static final NumericVar $132$ = Factory.getNumLiteral(1536L, 4, 0, false);
	static final PicX $202$ = Factory.getStrLiteral("(!) invalid key number for this file");
	static final PicX $10$ = Factory.getStrLiteral("Y");
	static final PicX $151$ = Factory.getFigurativeSpace();
	static final PicX $113$ = Factory.getStrLiteral("U");
	static final NumericVar $47$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final NumericVar $41$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $40$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $6$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $120$ = Factory.getStrLiteral("S");
	static final NumericVar $83$ = Factory.getNumLiteral(17L, 2, 0, false);

	private final int GET_NUMBER_OF_RECORDS() throws GotoException {
		IO_FUNCTION.set(0x04L);
		INFO_MODE.set(-4L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
					new CobolVar[] {IO_FUNCTION.byRef(),
							HINPUT_FILE.byRef(),
							INFO_MODE.byRef(),
							NUMBER_OF_RECORDS.byRef()
					}));
		} catch (CallOverflowException co) { throw new WrapperException(co); }
		// A zero return from I$IO means failure; callers see it as ESITO set to zero.
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		// Deleted records are read directly from the ISAM file
		try {
			// NAMELEN must already hold the name length, and the file is opened under that name
			// without any stripped extension. A failure here is stored in EXCEPTION_OBJECT and
			// printed, but ESITO is left alone and DEL_RECORDS keeps its earlier value.
			ISAM_INSTANCE = new Isam(INPUT_FILENAME.sub(1, NAMELEN.theValue.intValue()).toString().trim(), 1024, false);
			DEL_RECORDS.set(ISAM_INSTANCE.getDeletedRecords());
			ISAM_INSTANCE.close();
			ISAM_INSTANCE = null;
		} catch (Exception ex) {
			EXCEPTION_OBJECT = ex;
			ex.printStackTrace();
		}
		return 0;
	}

	private final int GET_COLLATING_SEQUENCE() throws GotoException {
		// The flag starts at 1 and is cleared only when the query fails with errno 17. Any other
		// failure leaves it at 1 and clears ESITO. CREATE_TEMP_FILE passes ALFABETO only while the
		// flag is 1, so this must run first.
		ALTERNATE_COLLATING_FLG.set(1L);
		IO_FUNCTION.set(0x04L);
		INFO_MODE.set(-5L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
					new CobolVar[] {IO_FUNCTION.byRef(),
							HINPUT_FILE.byRef(),
							INFO_MODE.byRef(),
							ALFABETO.byRef()
					}));
		} catch (CallOverflowException co) { throw new WrapperException(co); }
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue) {
			// error 17: the file has no alternate collating sequence
			if (F_ERRNO.compareTo($83$) != 0) {
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			}
			ALTERNATE_COLLATING_FLG.set(0L);
		}
		return 0;
	}

	private final int GET_LOGICAL_INFO() throws GotoException {
		IO_FUNCTION.set(0x04L);
		INFO_MODE.set(-1L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
					new CobolVar[] {IO_FUNCTION.byRef(),
							HINPUT_FILE.byRef(),
							INFO_MODE.byRef(),
							LOGICAL_INFO.byRef()
					}));
		} catch (CallOverflowException co) { throw new WrapperException(co); }
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		return 0;
	}

	private final int GET_KEY_DESCRIPTION() throws GotoException {
		IO_FUNCTION.set(0x04L);
		// KEYS_DESCRIPTION is built as fixed-width text, with NUM as the 1-based write position.
		// Each key gets a 2-digit segment count, a comma, a 1-digit duplicates flag and a comma.
		// Each segment then adds a 3-digit size, a comma, a 10-digit offset and a comma. One key
		// with one segment takes 20 characters, so the next key starts at 21.
		NUM.set(1L);
		$6$.moveTo(CURR_KEY);
		// CURR_KEY is the zero-based key number passed as INFO_MODE, while the display tables are
		// indexed by CURR_KEY + 1. With NUM_KEYS 3 the info calls ask for keys 0, 1 and 2.
		while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - $40$.theValue.lnUnscValue) {
			DISP_KEY.atEdit(CURR_KEY.theValue.add($40$.theValue).intValue())
					.set(CURR_KEY.theValue.lnUnscValue + $40$.theValue.lnUnscValue, 0, false, false);
			CURR_KEY.moveTo(INFO_MODE);
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,
						new CobolVar[] {IO_FUNCTION.byRef(),
								HINPUT_FILE.byRef(),
								INFO_MODE.byRef(),
								KEY_INFO.byRef()
						}));
			} catch (CallOverflowException co) { throw new WrapperException(co); }
			// A failed key query is reported, but the loop goes on with whatever KEY_INFO holds,
			// and ESITO is not cleared here.
			if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
				ERRORE_IO();
			}
			// Segments
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
			NUM.addToMe(2L);
			Factory.subMv($144$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
			NUM.addToMe(1L);
			DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
			if (DUPS_ALLOWED.tolong() == $6$.theValue.lnUnscValue) {
				Factory.cp($152$.getMemory(), DISP_DUPS.atNC(CURR_KEY.theValue.add($40$.theValue).intValue()));
			} else {
				Factory.cp($10$.getMemory(), DISP_DUPS.atNC(CURR_KEY.theValue.add($40$.theValue).intValue()));
			}
			NUM_SEGS.moveTo(DISP_SEGS.atEdit(CURR_KEY.theValue.add($40$.theValue).intValue()));
			NUM.addToMe(1L);
			Factory.subMv($144$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
			NUM.addToMe(1L);
			$40$.moveTo(CURR_SEG);
			while (CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
				CURR_SEG.moveTo(DISP_SEG.atEdit(new int[] {CURR_KEY.theValue.add($40$.theValue).intValue(), CURR_SEG.theValue.intValue()}));
				// Size / offset
				KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 3));
				KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(DISP_SG_SIZE.atEdit(new int[] {CURR_KEY.theValue.add($40$.theValue).intValue(), CURR_SEG.theValue.intValue()}));
				NUM.addToMe(3L);
				Factory.subMv($144$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
				NUM.addToMe(1L);
				KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 10));
				KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(DISP_OFS);
				DISP_OFS.moveTo(DISP_SG_OFFS.atEdit(new int[] {CURR_KEY.theValue.add($40$.theValue).intValue(), CURR_SEG.theValue.intValue()}));
				NUM.addToMe(10L);
				Factory.subMv($144$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
				NUM.addToMe(1L);
				CURR_SEG.addToMe(1L);
			}
			CURR_KEY.addToMe(1L);
		}
		// Spaces become NULs so the tally below stops where the written text ends. A space inside
		// the text would cut the string at that point too.
		KEYS_DESCRIPTION.inspect($151$, $145$);
		NUM.setZero();
		KEYS_DESCRIPTION.inspect(new NumericVar[]{NUM}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$145$}, new CobolVar[]{null}, new boolean[]{false});
		// NUM counts the characters before the first NUL, so position NUM holds the comma that
		// closes the last segment, and the NUL overwrites it. For one key with one segment, NUM is
		// 20 and the string now ends right after the last offset.
		Factory.subMv((byte) 0, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
		return 0;
	}

	private final int INPUT_FILE_EXTENSION() throws GotoException {
		NAMELEN.defaultInitialize();
		// The name length is the count of characters before the first NUL.
		INPUT_FILENAME.inspect(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$145$}, new CobolVar[]{null}, new boolean[]{false});
		// no extension given: nothing to strip
		if (EXT_L.theValue.lnUnscValue == $6$.theValue.lnUnscValue) return 0;
		// W_NAMELEN keeps the full length so it can be restored when no match is found.
		NAMELEN.moveTo(W_NAMELEN);
		// This scans backwards for the rightmost place where EXT_DAT starts. NAMELEN is lowered
		// before each compare, and position 1 is never tested, so a name that is only the
		// extension is kept whole. For "data.dat" with ".dat" (EXT_L 4), it tries 7 and 6, then
		// matches at 5; the name is cut from 5 and NAMELEN becomes 4.
		do {
			if (null != null) {
				return 0;
			}
			NAMELEN.subFromMe(1L);
			if (NAMELEN.theValue.lnUnscValue == $6$.theValue.lnUnscValue) {
				// extension not found: restore the original length
				W_NAMELEN.moveTo(NAMELEN);
				return 0;
			}
		} while (INPUT_FILENAME.sub(NAMELEN.theValue.intValue(), EXT_L.theValue.intValue()).compareTo(EXT_DAT) != 0);
		// cut the extension off the file name
		Factory.subMv((byte) 0, INPUT_FILENAME, NAMELEN.theValue.intValue(), 0, true);
		NAMELEN.subFromMe(1L);
		return 0;
	}

	private final int CREATE_TEMP_FILE() throws GotoException {
		// The temporary name is the current time, with its space padding turned into NULs so the
		// name ends where the digits end.
		Factory.acceptFromTime().moveTo(TEMP_FILENAME);
		TEMP_FILENAME.inspect($151$, $145$);

		IO_FUNCTION.set(0x03L);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		// ENCRYPTED_FLAG here and the 0x1000 open-mode bit below are both driven by a non-blank
		// ENC_KEY, so they must change together.
		if (ENC_KEY.compareTo($151$) != 0)	ENCRYPTED_FLAG.set(0x01L);	//Se è stata specificata la chiave
		else ENCRYPTED_FLAG.setZero();	//Non considero il file come crittografato
		if (ALTERNATE_COLLATING_FLG.compareTo($40$) == 0) {
			try {
				// LOGICAL_INFO and KEYS_DESCRIPTION are passed as GET_LOGICAL_INFO and
				// GET_KEY_DESCRIPTION left them, so those must run before this.
				RETURN_CODE.set(Factory.call("I$IO", null,
					new Object[] {IO_FUNCTION.byRef(),
							TEMP_FILENAME.byRef(),
							$6$.byVal(),
							PHYSICAL_INFO.byRef(),
							LOGICAL_INFO.byRef(),
							KEYS_DESCRIPTION.byRef(),
							ALFABETO.byRef()
					}));
			} catch (CallOverflowException ex) {
				throw new WrapperException(ex);
			}
		} else {
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,
					new Object[] {IO_FUNCTION.byRef(),
							TEMP_FILENAME.byRef(),
							$6$.byVal(),
							PHYSICAL_INFO.byRef(),
							LOGICAL_INFO.byRef(),
							KEYS_DESCRIPTION.byRef()
					}));
			} catch (CallOverflowException ex) {		throw new WrapperException(ex);	}
		}
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}

		IO_FUNCTION.set(0x01L);
		OPEN_MODE.set($40$.theValue.lnUnscValue + $132$.theValue.lnUnscValue, 0, false, false);
		if (ENC_KEY.compareTo($151$) != 0)	OPEN_MODE.addToMe(0x1000L);		//se esiste la chiave di crittografia
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
					new CobolVar[] {IO_FUNCTION.byRef(),
							TEMP_FILENAME.byRef(),
							OPEN_MODE.byRef(),
							LOGICAL_INFO.byRef()
						}));
		} catch (CallOverflowException co) { throw new WrapperException(co); }
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		// the open call returns the file handle
		RETURN_CODE.moveTo(HOUTPUT_FILE);
		return 0;
	}

	private final int CLOSE_INPUT_FILE() throws GotoException {
		IO_FUNCTION.set(0x02L);
		//Chiudo il file
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
				new CobolVar[] {IO_FUNCTION.byRef(), HINPUT_FILE.byRef()
			}));
			return 0;
		} catch (CallOverflowException co) { throw new WrapperException(co); }
	}

	private final int CLOSE_TEMP_FILE() throws GotoException {
		IO_FUNCTION.set(0x02L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
				new CobolVar[] {IO_FUNCTION.byRef(),
						HOUTPUT_FILE.byRef()
			}));
			return 0;
		} catch (CallOverflowException co) { throw new WrapperException(co); }
	}

	private final int IO_NEXT_CICLE() throws GotoException {
		F_NO_LOCK.set(0x01L);
		IO_FUNCTION.set(0x08L);	//Definisco l'operazione START
		START_MODE.set(0x01L);
		START_KEY_SIZE.setZero();
		// Only OP "U" honours K. K is 1-based and becomes the zero-based KEY_NUM; any other OP, or
		// K 0, reads by the first key.
		if ((OP.compareTo($113$) == 0) && (K.theValue.lnUnscValue > $6$.theValue.lnUnscValue))	{
			//Se la chiave specificata è superiore al numero di chiavi
			if (K.theValue.lnUnscValue > NUM_KEYS.tolong()) {
				System.err.println("" + $202$);
				RC.set(0xFFL);
				// This is the only path that returns 2: RC is set to 255, and nothing is started
				// or read.
				return 2;
			}
			KEY_NUM.set(K.theValue.lnUnscValue - $40$.theValue.lnUnscValue, 0, false, false);	//KEY-NUM DIVENTA K-1
		}
		else KEY_NUM.setZero();	//Prima chiave
		// The buffer is filled with low-values over 65536 bytes before START, so START is handed
		// the lowest possible key value.
		Factory.lvl(INPUT_REC_BUFFER.getMemory(), INPUT_REC_BUFFER.getOffset(), 65536);

		//ESEGUO START
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
					new CobolVar[] {IO_FUNCTION.byRef(),
							HINPUT_FILE.byRef(),
							INPUT_REC_BUFFER.byRef(),
							KEY_NUM.byRef(),
							START_KEY_SIZE.byRef(),
							START_MODE.byRef()
			}));
		} catch (CallOverflowException co) {
			throw new WrapperException(co);
		}

		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			// Errno 8 from START ends the pass without a message; every other errno is reported.
			if (F_ERRNO.compareTo($47$) != 0)	ERRORE_IO();
			return 0;
		}

		// The condition never changes; the loop ends only through the breaks on a failed read or
		// write.
		while ($40$.theValue.lnUnscValue != $41$.theValue.lnUnscValue) {
			// Both buffers are reset on each pass so bytes from a longer earlier record do not
			// carry into the next one.
			INPUT_REC_BUFFER.defaultInitialize();
			OUTPUT_REC_BUFFER.defaultInitialize();
			IO_FUNCTION.set(6L);
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,
					new CobolVar[] {IO_FUNCTION.byRef(),
							HINPUT_FILE.byRef(),
							INPUT_REC_BUFFER.byRef(),
							KEY_NUM.byRef()
					}));
			} catch (CallOverflowException co) { throw new WrapperException(co); }
			if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
				// Errno 8 ends the loop silently; any other errno is reported before the loop
				// ends.
				if (F_ERRNO.compareTo($47$) != 0)	{
					ERRORE_IO();
				}
				break;
			}
			// the read call returns the record size
			RETURN_CODE.moveTo(REC_SIZE);
			NUM_READS.addToMe(1L);
			// OP "S" copies the record into the temp file. OP "U" writes it to file$SEQ when
			// SEQ_TYPE$1 is "B", otherwise to file$LSEQ. Any other OP only counts the record in
			// NUM_READS.
			if (1 != (OP.compareTo($120$) == 0 ? 1 : 0)) {
				if (1 == (OP.compareTo($113$) == 0 ? 1 : 0)) {
					if (SEQ_TYPE$1.compareTo($116$) == 0) {
						INPUT_REC_BUFFER.sub(1, REC_SIZE.num().intValue()).moveTo(REC_SEQ);
						try {
							file$SEQ.write(false, REC_SIZE.toint());
							SEQ_STATUS.set(file$SEQ.getFileStatus());
							continue;
						} catch (CobolIOException ex) {
							SEQ_STATUS.set(file$SEQ.getFileStatus());
							// The write status is kept in SEQ_STATUS, and the loop goes on unless
							// CobolIOException.isErrorsOk(true) is false, in which case the error
							// is rethrown.
							if (!CobolIOException.isErrorsOk(true)) {
								throw new CobolIOException(ex);
							}
							continue;
						}
					}
					INPUT_REC_BUFFER.sub(1, REC_SIZE.num().intValue()).moveTo(REC_LSEQ);
					try {
						file$LSEQ.write(false, REC_SIZE.toint());
						SEQ_STATUS.set(file$LSEQ.getFileStatus());
						continue;
					} catch (CobolIOException ex) {
						SEQ_STATUS.set(file$LSEQ.getFileStatus());
						if (!CobolIOException.isErrorsOk(true)) {
							throw new CobolIOException(ex);
						}
						continue;
					}
				}
				if (1 == (OP.compareTo($121$) == 0 ? 1 : 0)) {}
				continue;
			}
			// Only REC_SIZE bytes are copied and written, so each record keeps its own length.
			Factory.subMv(INPUT_REC_BUFFER, 1, REC_SIZE.num().intValue(), false, OUTPUT_REC_BUFFER, 1, REC_SIZE.num().intValue(), false);
			IO_FUNCTION.set(9L);
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,
						new CobolVar[] {IO_FUNCTION.byRef(),
								HOUTPUT_FILE.byRef(),
								OUTPUT_REC_BUFFER.byRef(),
								REC_SIZE.byRef()
					}));
			} catch (CallOverflowException co) { throw new WrapperException(co); }
			// A failed write to the temp file is reported and stops the copy; ESITO is not cleared
			// here.
			if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
				ERRORE_IO();
				break;
			}
		}
		return 0;
	}
}
