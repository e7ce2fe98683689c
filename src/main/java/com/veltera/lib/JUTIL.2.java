package com.veltera.lib;

import IT.picosoft.isam.Isam;

import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

import java.io.FileInputStream;

/**
 * Program entry point. call() copies up to seven arguments into PARA_1 to PARA_7, runs the body
 * and returns RETURN_CODE. main() drives it as a stand-alone run unit.
 */
public class JUTIL implements VelteraClass, VelteraCall, IsInitial {
	String[] gArgs;

	public static final String[] $comp_flags$ = { "JUTIL", "-sysc", "-jj",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy",
			"-st" };
	private static byte[] $classUID$ = { 115, 112, 115, 116, 115, 115, 118, 113, 118, 114, 115, 115, 115, 116, 118,
			115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124,
			115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Each of the SEQ and LSEQ files gets its own 65536-byte record area, allocated once per
	 * instance.
	 */
	byte[] file$SEQ$0 = Factory.getMem(65536);
	private PicX SEQ;
	private PicX REC_SEQ;
	byte[] file$LSEQ$0 = Factory.getMem(65536);
	private PicX LSEQ;
	private PicX REC_LSEQ;
	private byte[] SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private byte[] IO_FUNCTION$0;
	private NumericVar IO_FUNCTION;
	private byte[] F_ERRNO$0;
	private NumericVar F_ERRNO;
	private byte[] F_NO_LOCK$0;
	private NumericVar F_NO_LOCK;
	private byte[] F_ERRMSG$0;
	private PicX F_ERRMSG;
	private byte[] START_KEY_SIZE$0;
	private NumericVar START_KEY_SIZE;
	private byte[] KEY_NUM$0;
	private NumericVar KEY_NUM;
	private byte[] OPEN_MODE$0;
	private NumericVar OPEN_MODE;
	private byte[] START_MODE$0;
	private NumericVar START_MODE;
	private byte[] INFO_MODE$0;
	private NumericVar INFO_MODE;
	private byte[] LOGICAL_INFO$0;
	private PicX LOGICAL_INFO;
	private NumericVar MAX_REC_SIZE;
	private PicX L_COMMA_1;
	private NumericVar MIN_REC_SIZE;
	private PicX L_COMMA_2;
	private NumericVar NUM_KEYS;
	private PicX L_END;
	private byte[] PHYSICAL_INFO$0;
	private PicX PHYSICAL_INFO;
	private NumericVar BLOCK_MULTIPLE;
	private PicX P_COMMA_1;
	private NumericVar PRE_ALLOCATION_AMOUNT;
	private PicX P_COMMA_2;
	private NumericVar EXTENSION_AMOUNT;
	private PicX P_COMMA_3;
	private NumericVar COMPRESSION_FACTOR;
	private PicX P_COMMA_4;
	private NumericVar ENCRYPTED_FLAG;
	private PicX P_END;
	private byte[] KEY_INFO$0;
	private PicX KEY_INFO;
	private NumericVar NUM_SEGS;
	private PicX K_COMMA_1;
	private NumericVar DUPS_ALLOWED;
	private PicX SEG_INFO;
	private PicX K_COMMA_2;
	private NumericVar KEY_SIZE;
	private PicX K_COMMA_3;
	private NumericVar KEY_OFFSET;
	private PicX K_END;
	private byte[] RECORD_COUNT_INFO$0;
	private PicX RECORD_COUNT_INFO;
	private NumericVar NUMBER_OF_RECORDS;
	private byte[] OP_CODE$0;
	private PicX OP_CODE;
	private Isam ISAM_INSTANCE;
	private String[] JCPARMS;
	private byte[] INPUT_FILENAME$0;
	private PicX INPUT_FILENAME;
	private byte[] TEMP_FILENAME$0;
	private PicX TEMP_FILENAME;
	private byte[] SEQ_FILENAME$0;
	private PicX SEQ_FILENAME;
	private byte[] HINPUT_FILE$0;
	private NumericVar HINPUT_FILE;
	private byte[] HOUTPUT_FILE$0;
	private NumericVar HOUTPUT_FILE;
	private byte[] ALFABETO$0;
	private PicX ALFABETO;
	private byte[] ALTERNATE_COLLATING_FLG$0;
	private NumericVar ALTERNATE_COLLATING_FLG;
	private byte[] TMP_PIC9$0;
	private NumericVar TMP_PIC9;
	private byte[] IMGSTRING$0;
	private PicX IMGSTRING;
	private NumericVar MIN_RECSIZE;
	private PicX FILLER$1973;
	private NumericVar MAX_RECSIZE;
	private PicX FILLER$1974;
	private NumericVar IMG_NUMKEYS;
	private PicX FILLER$1975;
	private PicX IMG_KEYDESC;
	private byte[] INPUT_REC_BUFFER$0;
	private PicX INPUT_REC_BUFFER;
	private byte[] OUTPUT_REC_BUFFER$0;
	private PicX OUTPUT_REC_BUFFER;
	private byte[] REC_SIZE$0;
	private NumericVar REC_SIZE;
	private byte[] KEYS_DESCRIPTION$0;
	private PicX KEYS_DESCRIPTION;
	private byte[] NUM$0;
	private NumericVar NUM;
	private byte[] CURR_KEY$0;
	private NumericVar CURR_KEY;
	private byte[] CURR_SEG$0;
	private NumericVar CURR_SEG;
	private byte[] CHR_COUNT$0;
	private NumericVar CHR_COUNT;
	private byte[] CHAR_HEX$0;
	private PicX CHAR_HEX;
	private PicX HEX;
	private byte[] OP$0;
	private PicX OP;
	private byte[] NAMELEN$0;
	private NumericVar NAMELEN;
	private byte[] W_NAMELEN$0;
	private NumericVar W_NAMELEN;
	private byte[] ERROR_DESC$0;
	private PicX ERROR_DESC;
	private byte[] ERR$0;
	private NumericVar ERR;
	private byte[] PGM_RTN$0;
	private NumericVar PGM_RTN;
	private byte[] ESITO$0;
	private NumericVar ESITO;
	private byte[] DAT_NAME$0;
	private PicX DAT_NAME;
	private byte[] DAT_SIZE$0;
	private NumericVar DAT_SIZE;
	private byte[] IDX_NAME$0;
	private PicX IDX_NAME;
	private byte[] IDX_SIZE$0;
	private NumericVar IDX_SIZE;
	private byte[] TOT_SIZE$0;
	private NumericVar TOT_SIZE;
	private byte[] FILE_INFO$0;
	private PicX FILE_INFO;
	private NumericVar FILE_SIZE;
	private NumericVar FILE_DATE;
	private NumericVar FILE_TIME;
	private byte[] DATETIME_PRIMA$0;
	private PicX DATETIME_PRIMA;
	private NumericVar DATE_PRIMA;
	private NumericVar TIME_PRIMA;
	private byte[] DATETIME_ADESSO$0;
	private PicX DATETIME_ADESSO;
	private NumericVar DATE_ADESSO;
	private NumericVar TIME_ADESSO;
	private byte[] SEQ_STATUS$0;
	private PicX SEQ_STATUS;
	private byte[] REN_BUFFER1$0;
	private PicX REN_BUFFER1;
	private byte[] REN_BUFFER2$0;
	private PicX REN_BUFFER2;
	private byte[] RESPONSE$0;
	private PicX RESPONSE;
	private byte[] KEYS_DISPLAY$0;
	private PicX KEYS_DISPLAY;
	private PicNumEdit DISP_KEY;
	private PicX FILLER$1976;
	private PicX DISP_DUPS;
	private PicX FILLER$1977;
	private PicNumEdit DISP_SEGS;
	private PicX SEGS_DISPLAY;
	private PicX FILLER$1978;
	private PicNumEdit DISP_SEG;
	private PicX FILLER$1979;
	private PicNumEdit DISP_SG_OFFS;
	private PicX FILLER$1980;
	private PicNumEdit DISP_SG_SIZE;
	private byte[] DISP_OFS$0;
	private PicNumEdit DISP_OFS;
	private byte[] SEQ_TYPE$1$0;
	private PicX SEQ_TYPE$1;
	private byte[] BINARY_TYPE$0;
	private PicX BINARY_TYPE;
	private FileInputStream JBINARYFILE;
	private byte[] READ_BYTES;
	private byte[] _4BYTES$0;
	private PicX _4BYTES;
	private byte[] REC2LEN$0;
	private NumericVar REC2LEN;
	private byte[] PATH_TYPE$0;
	private PicX PATH_TYPE;
	private byte[] BASE_FILE$0;
	private PicX BASE_FILE;
	private byte[] BASELEN$0;
	private NumericVar BASELEN;
	private byte[] EXT_DAT$0;
	private PicX EXT_DAT;
	private byte[] EXT_L$0;
	private NumericVar EXT_L;
	private byte[] EXT_IDX$0;
	private PicX EXT_IDX;
	private byte[] DUP_FLAG$0;
	private PicX DUP_FLAG;
	private byte[] NUM_READS$0;
	private NumericVar NUM_READS;
	private byte[] NUM_WRITES$0;
	private NumericVar NUM_WRITES;
	private byte[] NUM_DIFF$0;
	private NumericVar NUM_DIFF;
	private byte[] DEL_RECORDS$0;
	private NumericVar DEL_RECORDS;
	private byte[] ENC_KEY$0;
	private PicX ENC_KEY;
	private byte[] NUM_PARMS_JCHECK$0;
	private NumericVar NUM_PARMS_JCHECK;
	private byte[] JCHECK_PARMS$0;
	private PicX JCHECK_PARMS;
	private byte[] J$0;
	private NumericVar J;
	private byte[] JCHECK_RC$0;
	private NumericVar JCHECK_RC;
	private byte[] RC$0;
	private NumericVar RC;
	private byte[] FLG_NEW_FILE$0;
	private NumericVar FLG_NEW_FILE;
	private byte[] REBUILD_A_FLG$0;
	private PicX REBUILD_A_FLG;
	private byte[] REBUILD_F_FLG$0;
	private PicX REBUILD_F_FLG;
	private byte[] SEQ_RC$0;
	private NumericVar SEQ_RC;
	private byte[] K$0;
	private NumericVar K;
	private byte[] CMDLINE_ERR$0;
	private PicX CMDLINE_ERR;
	private byte[] PARA_1$0;
	private PicX PARA_1;
	private byte[] PARA_2$0;
	private PicX PARA_2;
	private byte[] PARA_3$0;
	private PicX PARA_3;
	private byte[] PARA_4$0;
	private PicX PARA_4;
	private byte[] PARA_5$0;
	private PicX PARA_5;
	private byte[] PARA_6$0;
	private PicX PARA_6;
	private byte[] PARA_7$0;
	private PicX PARA_7;
	private byte[] OPT_1$0;
	private PicX OPT_1;
	private byte[] OPT_2$0;
	private PicX OPT_2;
	private byte[] OPT_3$0;
	private PicX OPT_3;
	private byte[] OPT_4$0;
	private PicX OPT_4;
	private byte[] OPT$0;
	private PicX OPT;
	CobolFile file$SEQ;
	CobolFile file$LSEQ;

	@Override
	public void finalize() {
		// call() invokes this from its finally block, so both files are finalized on every exit
		// path, including GOBACK and propagated exceptions. LSEQ is finalized before SEQ.
		try {
			this.file$LSEQ.finalize();
			this.file$SEQ.finalize();
		} catch (Throwable undeclared$) {
			// Any Throwable, checked ones included, leaves this method through rethrow$ so the
			// override can keep its unchecked signature.
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Touches the backing memory of each item listed. Sub-items without their own array, such as
	 * OPERATING_SYSTEM, are not listed separately.
	 */
	public void syncMemory() {
		this.SYSTEM_INFORMATION.getMemory();
		this.IO_FUNCTION.getMemory();
		this.F_ERRNO.getMemory();
		this.F_NO_LOCK.getMemory();
		this.F_ERRMSG.getMemory();
		this.START_KEY_SIZE.getMemory();
		this.KEY_NUM.getMemory();
		this.OPEN_MODE.getMemory();
		this.START_MODE.getMemory();
		this.INFO_MODE.getMemory();
		this.LOGICAL_INFO.getMemory();
		this.PHYSICAL_INFO.getMemory();
		this.KEY_INFO.getMemory();
		this.RECORD_COUNT_INFO.getMemory();
		this.OP_CODE.getMemory();
		this.INPUT_FILENAME.getMemory();
		this.TEMP_FILENAME.getMemory();
		this.SEQ_FILENAME.getMemory();
		this.HINPUT_FILE.getMemory();
		this.HOUTPUT_FILE.getMemory();
		this.ALFABETO.getMemory();
		this.ALTERNATE_COLLATING_FLG.getMemory();
		this.TMP_PIC9.getMemory();
		this.IMGSTRING.getMemory();
		this.INPUT_REC_BUFFER.getMemory();
		this.OUTPUT_REC_BUFFER.getMemory();
		this.REC_SIZE.getMemory();
		this.KEYS_DESCRIPTION.getMemory();
		this.NUM.getMemory();
		this.CURR_KEY.getMemory();
		this.CURR_SEG.getMemory();
		this.CHR_COUNT.getMemory();
		this.CHAR_HEX.getMemory();
		this.OP.getMemory();
		this.NAMELEN.getMemory();
		this.W_NAMELEN.getMemory();
		this.ERROR_DESC.getMemory();
		this.ERR.getMemory();
		this.PGM_RTN.getMemory();
		this.ESITO.getMemory();
		this.DAT_NAME.getMemory();
		this.DAT_SIZE.getMemory();
		this.IDX_NAME.getMemory();
		this.IDX_SIZE.getMemory();
		this.TOT_SIZE.getMemory();
		this.FILE_INFO.getMemory();
		this.DATETIME_PRIMA.getMemory();
		this.DATETIME_ADESSO.getMemory();
		this.SEQ_STATUS.getMemory();
		this.REN_BUFFER1.getMemory();
		this.REN_BUFFER2.getMemory();
		this.RESPONSE.getMemory();
		this.KEYS_DISPLAY.getMemory();
		this.DISP_OFS.getMemory();
		this.SEQ_TYPE$1.getMemory();
		this.BINARY_TYPE.getMemory();
		this._4BYTES.getMemory();
		this.REC2LEN.getMemory();
		this.PATH_TYPE.getMemory();
		this.BASE_FILE.getMemory();
		this.BASELEN.getMemory();
		this.EXT_DAT.getMemory();
		this.EXT_L.getMemory();
		this.EXT_IDX.getMemory();
		this.DUP_FLAG.getMemory();
		this.NUM_READS.getMemory();
		this.NUM_WRITES.getMemory();
		this.NUM_DIFF.getMemory();
		this.DEL_RECORDS.getMemory();
		this.ENC_KEY.getMemory();
		this.JCHECK_PARMS.getMemory();
		this.J.getMemory();
		this.JCHECK_RC.getMemory();
		this.RC.getMemory();
		this.FLG_NEW_FILE.getMemory();
		this.REBUILD_A_FLG.getMemory();
		this.REBUILD_F_FLG.getMemory();
		this.SEQ_RC.getMemory();
		this.K.getMemory();
		this.CMDLINE_ERR.getMemory();
		this.PARA_1.getMemory();
		this.PARA_2.getMemory();
		this.PARA_3.getMemory();
		this.PARA_4.getMemory();
		this.PARA_5.getMemory();
		this.PARA_6.getMemory();
		this.PARA_7.getMemory();
		this.OPT_1.getMemory();
		this.OPT_2.getMemory();
		this.OPT_3.getMemory();
		this.OPT_4.getMemory();
		this.OPT.getMemory();
	}

	@Override
	public Object call(final Object[] argv) {
		// The version check runs before any argument is copied, so a rejected version leaves the
		// parameters untouched.
		Version.checkVersion(this);
		// A null argv skips copying and the body runs with PARA_1 to PARA_7 as they stand. An
		// empty array reaches case -1 and copies nothing.
		if (argv != null) {
			// cases fall through so that every passed argument is copied into its parameter
			switch (argv.length - 1) {
			// Seven or more arguments land here. Only argv[0] to argv[6] are read, and any extra
			// ones are ignored. With three arguments, entry is at case 2, which fills PARA_3, then
			// PARA_2, then PARA_1.
			default: {
				// CobolVar arguments go through the CobolVar overload of set. Any other object,
				// such as a String from main, uses the generic one.
				if (argv[6] instanceof CobolVar) {
					this.PARA_7.set((CobolVar) argv[6]);
				} else {
					this.PARA_7.set(argv[6]);
				}
			}
			case 5: {
				if (argv[5] instanceof CobolVar) {
					this.PARA_6.set((CobolVar) argv[5]);
				} else {
					this.PARA_6.set(argv[5]);
				}
			}
			case 4: {
				if (argv[4] instanceof CobolVar) {
					this.PARA_5.set((CobolVar) argv[4]);
				} else {
					this.PARA_5.set(argv[4]);
				}
			}
			case 3: {
				if (argv[3] instanceof CobolVar) {
					this.PARA_4.set((CobolVar) argv[3]);
				} else {
					this.PARA_4.set(argv[3]);
				}
			}
			case 2: {
				if (argv[2] instanceof CobolVar) {
					this.PARA_3.set((CobolVar) argv[2]);
				} else {
					this.PARA_3.set(argv[2]);
				}
			}
			case 1: {
				if (argv[1] instanceof CobolVar) {
					this.PARA_2.set((CobolVar) argv[1]);
				} else {
					this.PARA_2.set(argv[1]);
				}
			}
			case 0: {
				if (argv[0] instanceof CobolVar) {
					this.PARA_1.set((CobolVar) argv[0]);
				} else {
					this.PARA_1.set(argv[0]);
				}
			}
			case -1: {
				break;
			}
			}
		}
		try {
			this.perform(1, 55);
		} catch (GobackException g) {
			if (g.getReturnValue() != null) {
				return g.getReturnValue();
			}
		} finally {
			this.finalize();
		}
		// Returns the RETURN_CODE field object itself; main() turns it into the exit code with
		// toint().
		return this.RETURN_CODE;
	}

	/**
	 * Stores the arguments both on this instance and on the shared Factory. It always returns
	 * true.
	 */
	public boolean _setCommandLineArgs(final String[] sysin) {
		final Factory factory = Factory.get();
		this.gArgs = sysin;
		factory.gArgs = sysin;
		return true;
	}

	public static void main(final String[] sysin) {
		// argv goes to activeCallsPush and argv2 to call(). Both start as the command-line array
		// and are always replaced together.
		Object[] argv = sysin;
		Object[] argv2 = sysin;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new JUTIL();
		((JUTIL) call)._setCommandLineArgs(sysin);
		final Logger log = LoggerFactory.get(2);
		// Only a NewRunUnitException repeats the loop, with the new program and arguments. Every
		// other outcome reaches stopRun and System.exit, so no other path runs the body twice.
		while (true) {
			int stopRunExitCode;
			try {
				call = Factory.activeCallsPush(call, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'JUTIL' {");
				}
				final Object obj = call.call(argv2);
				// Assumes call() returned a CobolVar. A null or a different type throws here and
				// is caught below, which gives exit code 255.
				stopRunExitCode = ((CobolVar) obj).toint();
			} catch (NewRunUnitException e2) {
				// The finished call is popped before the new run unit is pushed on the next pass.
				Factory.activeCallsPop();
				call = e2.call;
				argv = (argv2 = e2.argv);
				continue;
			} catch (StopRunException e) {
				stopRunExitCode = e.getExitCode();
			} catch (Exception g) {
				// Any other exception is shown to the user and mapped to exit code 255.
				ErrorBox.show(g);
				stopRunExitCode = 255;
			} finally {
				// The EXIT line is logged on every path, including the continue for a new run
				// unit, so ENTER and EXIT lines stay paired.
				if (log != null) {
					log.info("EXIT PROGRAM 'JUTIL' }");
				}
			}
			// Factory.stopRun gets the exit code before the JVM is terminated with the same code.
			Factory.stopRun(stopRunExitCode);
			System.exit(stopRunExitCode);
		}
	}

	@Override
	public int velteraVersion() {
		return 950;
	}

	@Override
	public int velteraRequired() {
		return 941;
	}
}
