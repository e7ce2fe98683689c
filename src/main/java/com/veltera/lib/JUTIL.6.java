package com.veltera.lib;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.rts.Factory;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;


public class JUTIL implements VelteraClass, VelteraCall, IsInitial {
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX REC_SEQ;
	private PicX REC_LSEQ;
	private NumericVar IO_FUNCTION;
	private NumericVar F_ERRNO;
	private NumericVar OPEN_MODE;
	private PicX LOGICAL_INFO;
	private NumericVar MAX_REC_SIZE;
	private PicX PHYSICAL_INFO;
	private NumericVar BLOCK_MULTIPLE;
	private NumericVar PRE_ALLOCATION_AMOUNT;
	private NumericVar EXTENSION_AMOUNT;
	private NumericVar COMPRESSION_FACTOR;
	private NumericVar ENCRYPTED_FLAG;
	private PicX INPUT_FILENAME;
	private PicX SEQ_FILENAME;
	private NumericVar HINPUT_FILE;
	private PicX ALFABETO;
	private NumericVar ALTERNATE_COLLATING_FLG;
	private NumericVar REC_SIZE;
	private PicX KEYS_DESCRIPTION;
	private PicX OP;
	private NumericVar NAMELEN;
	private NumericVar ESITO;
	private PicX SEQ_STATUS;
	private PicX SEQ_TYPE$1;
	private PicX BINARY_TYPE;
	private java.io.FileInputStream JBINARYFILE;
	private byte [] READ_BYTES;
	private PicX _4BYTES;
	private NumericVar REC2LEN;
	private PicX DUP_FLAG;
	private NumericVar NUM_READS;
	private NumericVar NUM_WRITES;
	private NumericVar NUM_DIFF;
	private PicX ENC_KEY;
	private NumericVar RC;
	private NumericVar FLG_NEW_FILE;
	private NumericVar SEQ_RC;
	CobolFile file$SEQ;
	CobolFile file$LSEQ;
	static final PicX $244$ = Factory.getStrLiteral("Unloading data to ");
	static final PicX $237$ = Factory.getStrLiteral("...");
	static final PicX $250$ = Factory.getStrLiteral(": ");
	static final LiteralAll $145$ = Factory.getAllLiteral(new byte[] { 0 });
	static final NumericVar $126$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX $242$ = Factory.getStrLiteral(" records skipped.");
	static final PicX $116$ = Factory.getStrLiteral("B");
	static final PicX $152$ = Factory.getStrLiteral("N");
	static final PicX $249$ = Factory.getStrLiteral("error on ");
	static final PicX $154$ = Factory.getStrLiteral("A");
	static final NumericVar $132$ = Factory.getNumLiteral(1536L, 4, 0, false);
	static final PicX $150$ = Factory.getStrLiteral("L");
	static final PicX $151$ = Factory.getFigurativeSpace();
	static final PicX $243$ = Factory.getStrLiteral(" records updated.");
	static final PicX $236$ = Factory.getStrLiteral("Loading data from ");
	static final PicX $245$ = Factory.getStrLiteral(" records unloaded");
	static final PicX $247$ = Factory.getStrLiteral("1");
	static final PicX $251$ = Factory.getStrLiteral("0");
	static final PicX $113$ = Factory.getStrLiteral("U");
	static final PicX $246$ = Factory.getStrLiteral("errors_ok");
	static final NumericVar $46$ = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar $41$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final NumericVar $40$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $6$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $153$ = Factory.getStrLiteral("R");
	static final PicX $241$ = Factory.getStrLiteral(" new records added.");
	static final NumericVar $248$ = Factory.getNumLiteral(0L, 2, 0, false);
	/**
	 * Loads SEQ_FILENAME as a raw byte stream into the indexed file open on HINPUT_FILE.
	 * BINARY_TYPE "R" means each record has a 4-byte length prefix; "N" means every record has the
	 * size taken from the logical info. Returns 2 with RC 255 if any exception is thrown.
	 */
	private final int LOAD_FROM_BINARY() throws GotoException {
		perform(40,40);
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $151$ },new CobolVar[] { null },new boolean[] { true });
		Factory.displayUponSysOut(null,0,true,false,""+$236$+SEQ_FILENAME.sub(1,NAMELEN.theValue.intValue())+$237$);
		perform(19,19);
		perform(20,20);
		// OP must be "L" before OPEN_INPUT_FILE so the open uses the load modes (1537 or 1538)
		// rather than 0.
		Factory.cp($150$.getMemory(),OP.getMemory(),0);
		OPEN_INPUT_FILE();
		if (BINARY_TYPE.compareTo($152$)==0) {
			GET_LOGICAL_INFO();
			// For "N" files the five bytes at offset 5 of MAX_REC_SIZE become REC_SIZE, so every
			// record is read at that fixed length.
			System.arraycopy(MAX_REC_SIZE.getMemory(),5,REC_SIZE.getMemory(),0,5);
		}
		try {
			JBINARYFILE=new java.io.FileInputStream(SEQ_FILENAME.toString().trim());
			// The condition is always true; the loop ends only through a break, at end of stream
			// or on a failed write.
			while ($40$.theValue.lnUnscValue!=$41$.theValue.lnUnscValue) {
				// "R" records carry a 4-byte length prefix
				if (BINARY_TYPE.compareTo($153$)==0) {
					READ_BYTES=new byte[4];
					if (JBINARYFILE.read((byte[])READ_BYTES)==$126$.theValue.lnUnscValue) {
						break;
					} else {
						// The prefix bytes are copied unchanged into REC2LEN's storage, so they
						// must already be in REC2LEN's own binary layout.
						_4BYTES.set(READ_BYTES);
						_4BYTES.sub(1,4).moveTo(REC2LEN.sub(1,4));
						REC2LEN.moveTo(REC_SIZE);
					}
				}
				// When SEQ_RC is positive it overrides the record size for non-"R" files; "R"
				// files always use the length from the prefix.
				if (BINARY_TYPE.compareTo($153$)!=0 && SEQ_RC.tolong()>$6$.theValue.lnUnscValue) {
					READ_BYTES=new byte[SEQ_RC.toint()];
				} else {
					READ_BYTES=new byte[REC_SIZE.toint()];
				}
				if (JBINARYFILE.read((byte[])READ_BYTES)==$126$.theValue.lnUnscValue) {
					break;
				}
				NUM_READS.addToMe(1L);
				REC_SEQ.set(READ_BYTES);
				IO_FUNCTION.set(9L);
				try {
					RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),REC_SEQ.byRef(),REC_SIZE.byRef() }));
				} catch (com.veltera.rts.CallOverflowException error) {
					throw new com.veltera.rts.WrapperException(error);
				}
				// A zero return from I$IO means the record was not stored. Only errno 7 is
				// tolerated: DUP_FLAG "A" skips the record, "U" retries it with function 10, and
				// any other flag stops the load.
				if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
					if (F_ERRNO.compareTo($46$)!=0) {
						ERRORE_IO();
						break;
					} else {
						if (DUP_FLAG.compareTo($154$)!=0) {
							if (DUP_FLAG.compareTo($113$)!=0) {
								ERRORE_IO();
								break;
							} else {
								IO_FUNCTION.set(10L);
								try {
									RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),REC_SEQ.byRef(),REC_SIZE.byRef() }));
								} catch (com.veltera.rts.CallOverflowException error) {
									throw new com.veltera.rts.WrapperException(error);
								}
								if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
									ERRORE_IO();
									break;
								}
							}
						}
					}
				} else {
					NUM_WRITES.addToMe(1L);
				}
				if (BINARY_TYPE.compareTo($153$)==0) {
					// Each "R" record is also followed by 4 bytes, which are skipped so the next
					// prefix lines up.
					JBINARYFILE.skip(4L);
				}
			}
		} catch (Exception E) {
			EXCEPTION_OBJECT=E;
			E.printStackTrace();
			RC.set(255L);
			return 2;
		}
		CLOSE_INPUT_FILE();
		// Records read but not written, e.g. 10 read and 8 written gives 2, reported as skipped
		// for "A" or updated for "U".
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue-NUM_WRITES.theValue.lnUnscValue,0,false,false);
		Factory.displayUponSysOut(null,0,true,false,""+NUM_WRITES+$241$);
		if (DUP_FLAG.compareTo($154$)==0) {
			Factory.displayUponSysOut(null,0,true,false,""+NUM_DIFF+$242$);
		} else {
			if (DUP_FLAG.compareTo($113$)==0) {
				Factory.displayUponSysOut(null,0,true,false,""+NUM_DIFF+$243$);
			}
		}
		return 0;
	}
	/**
	 * Same load as LOAD_FROM_BINARY, but it reads lines through file$LSEQ and runs only if
	 * OPEN_INPUT_FILE leaves ESITO at 1.
	 */
	private final int LOAD_FROM_LINESEQ() throws GotoException {
		perform(40,40);
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $151$ },new CobolVar[] { null },new boolean[] { true });
		Factory.displayUponSysOut(null,0,true,false,""+$236$+SEQ_FILENAME.sub(1,NAMELEN.theValue.intValue())+$237$);
		Factory.cp($150$.getMemory(),OP.getMemory(),0);
		perform(19,19);
		perform(20,20);
		// ESITO is preset to 1 because OPEN_INPUT_FILE clears it only on failure.
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		if (ESITO.theValue.lnUnscValue==$40$.theValue.lnUnscValue) {
			try {
				file$LSEQ.open(SEQ_FILENAME, 1, 128);
				SEQ_STATUS.set(file$LSEQ.getFileStatus());
			} catch (CobolIOException IOE) {
				SEQ_STATUS.set(file$LSEQ.getFileStatus());
				if (!CobolIOException.isErrorsOk(true))
					throw new CobolIOException(IOE);
			}
			// Always true; the loop ends at end of file or on a failed write.
			while ($40$.theValue.lnUnscValue!=$41$.theValue.lnUnscValue) {
				try {
					try {
						REC_SIZE.set(file$LSEQ.readNext(1, null));
						SEQ_STATUS.set(file$LSEQ.getFileStatus());
					} catch (AtEndException IOE) {
						SEQ_STATUS.set(file$LSEQ.getFileStatus());
						EXCEPTION_OBJECT=IOE;
						break;
					}
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$LSEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
				// Lines longer than a positive SEQ_RC are blanked from position SEQ_RC+1 on. For
				// example, with SEQ_RC 80 and a 100-byte line, positions 81 to 100 become spaces,
				// while REC_SIZE stays 100.
				if (SEQ_RC.tolong()>$6$.theValue.lnUnscValue && SEQ_RC.tolong()<REC_SIZE.tolong()) {
					Factory.subMv(Factory.SPACE,REC_LSEQ,SEQ_RC.num().add($40$.theValue).intValue(),0,true);
				}
				NUM_READS.addToMe(1L);
				IO_FUNCTION.set(9L);
				try {
					RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),REC_LSEQ.byRef(),REC_SIZE.byRef() }));
				} catch (com.veltera.rts.CallOverflowException error) {
					throw new com.veltera.rts.WrapperException(error);
				}
				if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
					if (F_ERRNO.compareTo($46$)!=0) {
						ERRORE_IO();
						break;
					} else {
						if (DUP_FLAG.compareTo($154$)!=0) {
							if (DUP_FLAG.compareTo($113$)!=0) {
								ERRORE_IO();
								break;
							} else {
								IO_FUNCTION.set(10L);
								try {
									RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),REC_LSEQ.byRef(),REC_SIZE.byRef() }));
								} catch (com.veltera.rts.CallOverflowException error) {
									throw new com.veltera.rts.WrapperException(error);
								}
								if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
									ERRORE_IO();
									break;
								}
							}
						}
					}
				} else {
					NUM_WRITES.addToMe(1L);
				}
			}
			try {
				file$LSEQ.close();
				SEQ_STATUS.set(file$LSEQ.getFileStatus());
			} catch (CobolIOException IOE) {
				SEQ_STATUS.set(file$LSEQ.getFileStatus());
				if (!CobolIOException.isErrorsOk(true))
					throw new CobolIOException(IOE);
			}
			CLOSE_INPUT_FILE();
		}
		NUM_DIFF.set(NUM_READS.theValue.lnUnscValue-NUM_WRITES.theValue.lnUnscValue,0,false,false);
		Factory.displayUponSysOut(null,0,true,false,""+NUM_WRITES+$241$);
		if (DUP_FLAG.compareTo($154$)==0) {
			Factory.displayUponSysOut(null,0,true,false,""+NUM_DIFF+$242$);
		} else {
			if (DUP_FLAG.compareTo($113$)==0) {
				Factory.displayUponSysOut(null,0,true,false,""+NUM_DIFF+$243$);
			}
		}
		return 0;
	}
	/**
	 * Writes the indexed file out to SEQ_FILENAME, as binary for SEQ_TYPE "B" and as line
	 * sequential otherwise. It does nothing if the indexed file fails to open.
	 */
	private final int UNLOAD_TO_SEQUENTIAL() throws GotoException {
		perform(40,40);
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $151$ },new CobolVar[] { null },new boolean[] { true });
		Factory.displayUponSysOut(null,0,true,false,""+$244$+SEQ_FILENAME.sub(1,NAMELEN.theValue.intValue())+$237$);
		Factory.cp($113$.getMemory(),OP.getMemory(),0);
		perform(19,19);
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		if (ESITO.theValue.lnUnscValue==$40$.theValue.lnUnscValue) {
			// Binary output is opened with mode 2 and closed before the mode 6 open; line
			// sequential output gets only the mode 2 open.
			if (SEQ_TYPE$1.compareTo($116$)==0) {
				try {
					file$SEQ.open(SEQ_FILENAME, 2, 128);
					SEQ_STATUS.set(file$SEQ.getFileStatus());
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$SEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
				try {
					file$SEQ.close();
					SEQ_STATUS.set(file$SEQ.getFileStatus());
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$SEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
				try {
					file$SEQ.open(SEQ_FILENAME, 6, 128);
					SEQ_STATUS.set(file$SEQ.getFileStatus());
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$SEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
			} else {
				try {
					file$LSEQ.open(SEQ_FILENAME, 2, 128);
					SEQ_STATUS.set(file$LSEQ.getFileStatus());
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$LSEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
			}
			perform(30,30);
			if (SEQ_TYPE$1.compareTo($116$)==0) {
				try {
					file$SEQ.close();
					SEQ_STATUS.set(file$SEQ.getFileStatus());
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$SEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
			} else {
				try {
					file$LSEQ.close();
					SEQ_STATUS.set(file$LSEQ.getFileStatus());
				} catch (CobolIOException IOE) {
					SEQ_STATUS.set(file$LSEQ.getFileStatus());
					if (!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(IOE);
				}
			}
			CLOSE_INPUT_FILE();
		}
		Factory.displayUponSysOut(null,0,true,false,""+NUM_READS+$245$);
		return 0;
	}
	/**
	 * Probe-opens SEQ_FILENAME for every operation except unload ("U"). Any status other than "00"
	 * prints the error and returns 2 with RC 255.
	 */
	private final int CHECK_SEQ_FILE() throws GotoException {
		if (OP.compareTo($113$)==0) {
			return 0;
		}
		// errors_ok is set to "1" around the probe open and set back to "0" after the close.
		Factory.setEnv($246$.toString(),$247$.toString());
		try {
			file$SEQ.open(SEQ_FILENAME, 1, 128);
			SEQ_STATUS.set(file$SEQ.getFileStatus());
		} catch (CobolIOException IOE) {
			SEQ_STATUS.set(file$SEQ.getFileStatus());
			if (!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(IOE);
		}
		if (Factory.cmp(SEQ_STATUS.getMemory(),0,2,$248$.getMemory(),0,$248$.length())!=0) {
			// Spaces become NUL bytes and NAMELEN is tallied up to the first one, so the message
			// shows the name cut at its first space.
			SEQ_FILENAME.inspect($151$,$145$);
			NAMELEN.defaultInitialize();
			SEQ_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $145$ },new CobolVar[] { null },new boolean[] { false });
			System.err.println(""+$249$+SEQ_FILENAME.sub(1,NAMELEN.theValue.intValue())+$250$+SEQ_STATUS);
			RC.set(255L);
			return 2;
		}
		try {
			file$SEQ.close();
			SEQ_STATUS.set(file$SEQ.getFileStatus());
		} catch (CobolIOException IOE) {
			SEQ_STATUS.set(file$SEQ.getFileStatus());
			if (!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(IOE);
		}
		Factory.setEnv($246$.toString(),$251$.toString());
		return 0;
	}
	/**
	 * Runs only when FLG_NEW_FILE is 1. It takes the layout from the existing file, then calls
	 * I$IO function 3 with the physical parameters zeroed. Returns 2 with RC 255 if that call
	 * returns 0.
	 */
	private final int RESET_INPUT_FILE() throws GotoException {
		if (FLG_NEW_FILE.compareTo($40$)!=0) {
			return 0;
		}
		OPEN_INPUT_FILE();
		GET_LOGICAL_INFO();
		GET_COLLATING_SEQUENCE();
		GET_KEY_DESCRIPTION();
		CLOSE_INPUT_FILE();
		// This changes INPUT_FILENAME in place; repeating it is harmless because the blanks are
		// already NUL.
		INPUT_FILENAME.inspect($151$,$145$);
		INPUT_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $145$ },new CobolVar[] { null },new boolean[] { false });
		IO_FUNCTION.set(3L);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		if (ENC_KEY.compareTo($151$)!=0) {
			ENCRYPTED_FLAG.set(1L);
		} else {
			ENCRYPTED_FLAG.setZero();
		}
		// ALFABETO is passed only when an alternate collating sequence is flagged.
		if (ALTERNATE_COLLATING_FLG.compareTo($40$)==0) {
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,new Object[] { IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),$6$.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),ALFABETO.byRef() }));
			} catch (com.veltera.rts.CallOverflowException error) {
				throw new com.veltera.rts.WrapperException(error);
			}
		} else {
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,new Object[] { IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),$6$.byVal(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef() }));
			} catch (com.veltera.rts.CallOverflowException error) {
				throw new com.veltera.rts.WrapperException(error);
			}
		}
		if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
			ERRORE_IO();
			RC.set(255L);
			return 2;
		}
		return 0;
	}
	/**
	 * Opens INPUT_FILENAME through I$IO and keeps a non-zero return as the handle in HINPUT_FILE.
	 * A second failure clears ESITO but still returns 0, so callers must check ESITO.
	 */
	private final int OPEN_INPUT_FILE() throws GotoException {
		INPUT_FILENAME.inspect($151$,$145$);
		INPUT_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $145$ },new CobolVar[] { null },new boolean[] { false });
		IO_FUNCTION.set(1L);
		// For a load, the mode is 1 + 1536 = 1537 for a new file and 2 + 1536 = 1538 otherwise;
		// every other operation uses 0.
		if (OP.compareTo($150$)==0) {
			if (FLG_NEW_FILE.compareTo($40$)==0) {
				OPEN_MODE.set($40$.theValue.lnUnscValue+$132$.theValue.lnUnscValue,0,false,false);
			} else {
				OPEN_MODE.set($41$.theValue.lnUnscValue+$132$.theValue.lnUnscValue,0,false,false);
			}
		} else {
			OPEN_MODE.setZero();
		}
		if (ENC_KEY.compareTo($151$)!=0) {
			// A non-blank ENC_KEY adds 4096, e.g. 1537 becomes 5633.
			OPEN_MODE.addToMe(4096L);
		}
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef() }));
		} catch (com.veltera.rts.CallOverflowException error) {
			throw new com.veltera.rts.WrapperException(error);
		}
		// on failure, retry once after resolving the file extension
		if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
			// The retry reuses the same function, mode and logical info; only what
			// INPUT_FILE_EXTENSION changes differs.
			INPUT_FILE_EXTENSION();
			try {
				RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef() }));
			} catch (com.veltera.rts.CallOverflowException error) {
				throw new com.veltera.rts.WrapperException(error);
			}
			if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
				ERRORE_IO();
				ESITO.setZero();
				return 0;
			} else {
				RETURN_CODE.moveTo(HINPUT_FILE);
			}
		} else {
			RETURN_CODE.moveTo(HINPUT_FILE);
		}
		return 0;
	}
}
