package com.veltera.lib;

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
import com.veltera.types.PicX;

public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {

	String[] gArgs;
	public boolean _setCommandLineArgs(String[] args) {
		Factory f = Factory.get();
		gArgs = args;
		// The arguments are kept both here and on the shared Factory. The method always returns
		// false.
		f.gArgs = args;
		return false;
	}

	// MAIN
	public static void main(String[] args) {
		// The GUI factory is installed before the program instance is created.
		ScreenUtility.setGuiFactory();
		VelteraCall call = new ISMIGRATECMD();
		((ISMIGRATECMD) call)._setCommandLineArgs(args);
		Object argv[] = args;
		Object nextArgv[] = null;
		// The logger may be null, so every log call is guarded.
		Logger logger = LoggerFactory.get(2);
		int exitCode = 0;
		do {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'ISMIGRATECMD' {");
				// On the first pass nextArgv is still null, so call() links no arguments even
				// though argv was pushed. Whatever call() returns must be a CobolVar, or the cast
				// throws and the run ends with 255.
				exitCode = ((CobolVar)call.call((Object[])nextArgv)).toint();
				break;
			} catch (NewRunUnitException e) {
				// A new run unit replaces the current one: pop it, then loop with the new program
				// and its arguments. Both argv and nextArgv take e.argv, so from here on the same
				// array is pushed and passed to call().
				Factory.activeCallsPop();
				call = e.call;
				argv = nextArgv = e.argv;
			} catch (StopRunException e) {
				exitCode = e.getExitCode();
				break;
			} catch (Exception e) {
				// Any other failure is shown to the user and turned into exit code 255.
				ErrorBox.show(e);
				exitCode = 255;
				break;
			} finally {
				// Runs on every pass, so each chained run unit logs its own EXIT line.
				if (logger != null)
			    	logger.info("EXIT PROGRAM 'ISMIGRATECMD' }");
			}
		} while (true);
		// The runtime is stopped before the JVM exits so it can finish its own shutdown with the
		// same exit code.
		Factory.stopRun(exitCode);
		System.exit(exitCode);
	}
	@Override
	public int velteraVersion() {
		return 950;
	}
	@Override
	public int velteraRequired() {
		return 941;
	}
	public static final String[] $comp_flags$ = {"ISMIGRATECMD", "-sysc", "-jj", "-smat",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy"};
	private static byte[] $classUID$ = {115, 118, 118, 117, 115, 116, 115, 118, 115, 117, 115, 112, 115, 117, 115, 121,
			114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115,
			121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113};
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	private byte[] ESQL_CURS_HNDL$0;
	private NumericVar ESQL_CURS_HNDL;
	private byte[] ESQL_BIND_IND$0;
	private NumericVar ESQL_BIND_IND;
	private byte[] ESQL_BIND_TYPE$0;
	private NumericVar ESQL_BIND_TYPE;
	/**
	 * A fixed 1024-byte area is allocated for each file when the instance is created, before
	 * call() links anything.
	 */
	byte[] file$LOG_FILE$0 = Factory.getMem(1024);
	private PicX LOG_FILE;

	private PicX LOG_REC;
	byte[] file$DUMP_FILE$0 = Factory.getMem(1024);
	private PicX DUMP_FILE;

	private PicX DUMP_REC;
	private byte[] IO_FUNCTION$0;
	private NumericVar IO_FUNCTION;
	private byte[] F_ERRNO$0;
	private NumericVar F_ERRNO;
	private byte[] F_NO_LOCK$0;
	private NumericVar F_NO_LOCK;
	private byte[] F_SYSERR$0;
	private PicX F_SYSERR;
	private byte[] F_ERRMSG$0;
	private PicX F_ERRMSG;
	private byte[] KEY_NUM$0;
	private NumericVar KEY_NUM;
	private byte[] OPEN_MODE$0;
	private NumericVar OPEN_MODE;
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
	private byte[] SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private byte[] LISTDIR_FILE_INFORMATION$0;
	private PicX LISTDIR_FILE_INFORMATION;
	private PicX LISTDIR_FILE_TYPE;
	private byte[] SQLCA$0;
	private PicX SQLCA;
	private NumericVar SQLCODE;
	private PicX SQLERRMC;
	private NumericVar SQLERRD;
	private NumericVar SQLEXT;
	private byte[] NUM_PARA$0;
	private NumericVar NUM_PARA;
	private byte[] CMD_LINE$0;
	private PicX CMD_LINE;
	private byte[] INPUT_FILES$0;
	private PicX INPUT_FILES;
	private byte[] INPUT_DIR$0;
	private PicX INPUT_DIR;
	private byte[] INPUT_PATTERN$0;
	private PicX INPUT_PATTERN;
	private byte[] OUTPUT_DIR$0;
	private PicX OUTPUT_DIR;
	private byte[] INPUT_FILE_INDEX$0;
	private PicX INPUT_FILE_INDEX;
	private byte[] OUTPUT_FILE_INDEX$0;
	private PicX OUTPUT_FILE_INDEX;
	private byte[] EXTENSION$0;
	private PicX EXTENSION;
	private byte[] HOOK_PROGRAM$0;
	private PicX HOOK_PROGRAM;
	private byte[] HOOK_REC_BUFFER$0;
	private PicX HOOK_REC_BUFFER;
	private byte[] CHIAMANTE$0;
	private PicX CHIAMANTE;
	private byte[] PARAM_SIZE$0;
	private NumericVar PARAM_SIZE;
	private byte[] LOGGING$0;
	private PicX LOGGING;
	private byte[] LOG_FILENAMEF$0;
	private PicX LOG_FILENAMEF;

	private PicX FILLER$1942;
	private PicX LOG_FILENAME;
	private byte[] DUMP_FILENAMEF$0;
	private PicX DUMP_FILENAMEF;

	private PicX FILLER$1943;
	private PicX DUMP_FILENAME;
	private byte[] DUMP_DIR$0;
	private PicX DUMP_DIR;
	private byte[] FLG_DUMP_OPEN$0;
	private NumericVar FLG_DUMP_OPEN;
	private byte[] FILENAME$0;
	private PicX FILENAME;
	private byte[] INPUT_FULLNAME$0;
	private PicX INPUT_FULLNAME;
	private byte[] OUTPUT_FULLNAME$0;
	private PicX OUTPUT_FULLNAME;
	private byte[] CURR_DIR$0;
	private PicX CURR_DIR;
	private byte[] HDIR$0;
	private NumericVar HDIR;
	private byte[] LOG_STATUS$0;
	private PicX LOG_STATUS;
	private byte[] DUMP_STATUS$0;
	private PicX DUMP_STATUS;
	private byte[] ESITO$0;
	private NumericVar ESITO;
	private byte[] OPERAZIONE$0;
	private PicX OPERAZIONE;
	private byte[] ERROR_DESC$0;
	private PicX ERROR_DESC;
	private byte[] ERROR_MSG$0;
	private PicX ERROR_MSG;
	private byte[] HINPUT_FILE$0;
	private NumericVar HINPUT_FILE;
	private byte[] HOUTPUT_FILE$0;
	private NumericVar HOUTPUT_FILE;
	private byte[] INPUT_REC_BUFFER$0;
	private PicX INPUT_REC_BUFFER;
	private byte[] OUTPUT_REC_BUFFER$0;
	private PicX OUTPUT_REC_BUFFER;
	private byte[] REC_BUFFER_TO_DUMP$0;
	private PicX REC_BUFFER_TO_DUMP;
	private byte[] OUTPUT_FILENAME$0;
	private PicX OUTPUT_FILENAME;
	private byte[] ORI_FILENAME$0;
	private PicX ORI_FILENAME;
	private byte[] REC_SIZE$0;
	private NumericVar REC_SIZE;
	private byte[] MORE_BYTES$0;
	private NumericVar MORE_BYTES;
	private byte[] NEW_SIZE$0;
	private NumericVar NEW_SIZE;
	private byte[] FOUND_ENV$0;
	private NumericVar FOUND_ENV;
	private byte[] FERRNO$0;
	private PicX FERRNO;
	private byte[] LOG_LEN$0;
	private NumericVar LOG_LEN;
	private byte[] NUM$0;
	private NumericVar NUM;
	private byte[] CURR_KEY$0;
	private NumericVar CURR_KEY;
	private byte[] CURR_SEG$0;
	private NumericVar CURR_SEG;
	private byte[] TRANS$0;
	private PicX TRANS;
	private byte[] COMMENT$0;
	private PicX COMMENT;
	private byte[] KEYS_DESCRIPTION$0;
	private PicX KEYS_DESCRIPTION;
	private byte[] SKIP_22$0;
	private PicX SKIP_22;
	private byte[] STRIP_EXT$0;
	private PicX STRIP_EXT;
	private byte[] CHECK_RECORDS$0;
	private PicX CHECK_RECORDS;
	private byte[] SKIP_DIRS$0;
	private PicX SKIP_DIRS;
	private byte[] NO_TRANS$0;
	private PicX NO_TRANS;
	private byte[] NO_MAKE$0;
	private PicX NO_MAKE;
	private byte[] NO_OUTDIR$0;
	private PicX NO_OUTDIR;
	private byte[] NO_ECHOES$0;
	private PicX NO_ECHOES;
	private byte[] IIO_STATUS$0;
	private NumericVar IIO_STATUS;
	private byte[] CONT$0;
	private NumericVar CONT;
	private byte[] READ_COUNT$0;
	private NumericVar READ_COUNT;
	private byte[] WRITE_COUNT$0;
	private NumericVar WRITE_COUNT;
	private byte[] SKIP_COUNT$0;
	private NumericVar SKIP_COUNT;
	private byte[] CHECK_COUNT$0;
	private NumericVar CHECK_COUNT;
	private byte[] MIGR_OK$0;
	private NumericVar MIGR_OK;
	private byte[] MIGR_FAIL$0;
	private NumericVar MIGR_FAIL;
	private byte[] FILE_COUNT$0;
	private NumericVar FILE_COUNT;
	private byte[] OP_ON_OUTPUT$0;
	private PicX OP_ON_OUTPUT;
	private byte[] IN_FILE_INDEX_BK$0;
	private PicX IN_FILE_INDEX_BK;
	private byte[] OUT_FILE_INDEX_BK$0;
	private PicX OUT_FILE_INDEX_BK;
	private byte[] FILE_INDEX_IN$0;
	private PicX FILE_INDEX_IN;

	private PicX FILLER$1944;
	private PicX IN_FILE_CFGNAME;
	private byte[] FILE_INDEX_OUT$0;
	private PicX FILE_INDEX_OUT;

	private PicX FILLER$1945;
	private PicX OUT_FILE_CFGNAME;
	private byte[] I$0;
	private NumericVar I;
	private byte[] SOURCE_DRIVER$0;
	private PicX SOURCE_DRIVER;
	private byte[] SOURCE_URL$0;
	private PicX SOURCE_URL;
	private byte[] DEST_DRIVER$0;
	private PicX DEST_DRIVER;
	private byte[] DEST_URL$0;
	private PicX DEST_URL;
	private byte[] CUSTOM_CONNECTION$0;
	private NumericVar CUSTOM_CONNECTION;
	private byte[] HEX_DATA$0;
	private PicX HEX_DATA;
	private byte[] DMP_FULL_LINES$0;
	private NumericVar DMP_FULL_LINES;
	private byte[] DMP_POINTER$0;
	private NumericVar DMP_POINTER;
	private byte[] DMP_LAST_LINE_LEN$0;
	private NumericVar DMP_LAST_LINE_LEN;
	private byte[] STOP_THREAD$0;
	private NumericVar STOP_THREAD;
	private byte[] T1$0;
	private NumericVar T1;
	private byte[] MEM_HANDLE$0;
	private NumericVar MEM_HANDLE;
	/**
	 * These public items are bound to the caller's variables by link() in call(), one per argument
	 * position.
	 */
	public byte[] LK_INPUT_FILES$0;
	public PicX LK_INPUT_FILES;
	public byte[] LK_OUTPUT_DIR$0;
	public PicX LK_OUTPUT_DIR;
	public byte[] ADDITIONAL_PARMS$0;
	public PicX ADDITIONAL_PARMS;
	public NumericVar LK_GRID;
	public NumericVar LK_LINE;
	public byte[] ISMIGRATE_ERROR$0;
	public PicX ISMIGRATE_ERROR;
	public PicX ERR_1;
	public PicX ERR_2;
	public byte[] LK_MORE_INFO$0;
	public PicX LK_MORE_INFO;
	public NumericVar LK_READ_COUNT;
	public NumericVar LK_WRITE_COUNT;
	public NumericVar LK_SKIP_COUNT;
	public NumericVar LK_CHECK_COUNT;
	public PicX LK_ERROR_BUFFER;
	public PicX LK_ERR_1;
	public PicX LK_ERR_2;
	CobolFile file$LOG_FILE;
	CobolFile file$DUMP_FILE;

	@Override
	public void finalize() {
		// If the first finalize throws, the second is skipped and the error is passed to rethrow$.
		try {
			file$LOG_FILE.finalize();
			file$DUMP_FILE.finalize();
		} catch (Throwable e) {
			throw rethrow$(e);
		}
	}

	/**
	 * Calls getMemory on each item in turn. An item that is not listed here is left out of the
	 * refresh.
	 */
	public void syncMemory() {
		IO_FUNCTION.getMemory();
		F_ERRNO.getMemory();
		F_NO_LOCK.getMemory();
		F_SYSERR.getMemory();
		F_ERRMSG.getMemory();
		KEY_NUM.getMemory();
		OPEN_MODE.getMemory();
		INFO_MODE.getMemory();
		LOGICAL_INFO.getMemory();
		PHYSICAL_INFO.getMemory();
		KEY_INFO.getMemory();
		SYSTEM_INFORMATION.getMemory();
		LISTDIR_FILE_INFORMATION.getMemory();
		SQLCA.getMemory();
		NUM_PARA.getMemory();
		CMD_LINE.getMemory();
		INPUT_FILES.getMemory();
		INPUT_DIR.getMemory();
		INPUT_PATTERN.getMemory();
		OUTPUT_DIR.getMemory();
		INPUT_FILE_INDEX.getMemory();
		OUTPUT_FILE_INDEX.getMemory();
		EXTENSION.getMemory();
		HOOK_PROGRAM.getMemory();
		HOOK_REC_BUFFER.getMemory();
		CHIAMANTE.getMemory();
		PARAM_SIZE.getMemory();
		LOGGING.getMemory();
		LOG_FILENAMEF.getMemory();
		DUMP_FILENAMEF.getMemory();
		DUMP_DIR.getMemory();
		FLG_DUMP_OPEN.getMemory();
		FILENAME.getMemory();
		INPUT_FULLNAME.getMemory();
		OUTPUT_FULLNAME.getMemory();
		CURR_DIR.getMemory();
		HDIR.getMemory();
		LOG_STATUS.getMemory();
		DUMP_STATUS.getMemory();
		ESITO.getMemory();
		OPERAZIONE.getMemory();
		ERROR_DESC.getMemory();
		ERROR_MSG.getMemory();
		HINPUT_FILE.getMemory();
		HOUTPUT_FILE.getMemory();
		INPUT_REC_BUFFER.getMemory();
		OUTPUT_REC_BUFFER.getMemory();
		REC_BUFFER_TO_DUMP.getMemory();
		OUTPUT_FILENAME.getMemory();
		ORI_FILENAME.getMemory();
		REC_SIZE.getMemory();
		MORE_BYTES.getMemory();
		NEW_SIZE.getMemory();
		FOUND_ENV.getMemory();
		FERRNO.getMemory();
		LOG_LEN.getMemory();
		NUM.getMemory();
		CURR_KEY.getMemory();
		CURR_SEG.getMemory();
		TRANS.getMemory();
		COMMENT.getMemory();
		KEYS_DESCRIPTION.getMemory();
		SKIP_22.getMemory();
		STRIP_EXT.getMemory();
		CHECK_RECORDS.getMemory();
		SKIP_DIRS.getMemory();
		NO_TRANS.getMemory();
		NO_MAKE.getMemory();
		NO_OUTDIR.getMemory();
		NO_ECHOES.getMemory();
		IIO_STATUS.getMemory();
		CONT.getMemory();
		READ_COUNT.getMemory();
		WRITE_COUNT.getMemory();
		SKIP_COUNT.getMemory();
		CHECK_COUNT.getMemory();
		MIGR_OK.getMemory();
		MIGR_FAIL.getMemory();
		FILE_COUNT.getMemory();
		OP_ON_OUTPUT.getMemory();
		IN_FILE_INDEX_BK.getMemory();
		OUT_FILE_INDEX_BK.getMemory();
		FILE_INDEX_IN.getMemory();
		FILE_INDEX_OUT.getMemory();
		I.getMemory();
		SOURCE_DRIVER.getMemory();
		SOURCE_URL.getMemory();
		DEST_DRIVER.getMemory();
		DEST_URL.getMemory();
		CUSTOM_CONNECTION.getMemory();
		HEX_DATA.getMemory();
		DMP_FULL_LINES.getMemory();
		DMP_POINTER.getMemory();
		DMP_LAST_LINE_LEN.getMemory();
		STOP_THREAD.getMemory();
		T1.getMemory();
		MEM_HANDLE.getMemory();
		LK_INPUT_FILES.getMemory();
		LK_OUTPUT_DIR.getMemory();
		ADDITIONAL_PARMS.getMemory();
		ISMIGRATE_ERROR.getMemory();
		LK_MORE_INFO.getMemory();
	}

	@Override
	public Object call(Object argv[]) {
		// Receives this instance, whose velteraVersion and velteraRequired values (950 and 941) it
		// can read.
		Version.checkVersion(this);
		// link the passed arguments, falling through from the last one down to the first
		switch (argv==null ? 0 : argv.length) {
		case 0:
			break;
		default:
			LK_MORE_INFO.link((CobolVar)argv[4]);
		case 4:
			ISMIGRATE_ERROR.link((CobolVar)argv[3]);
		case 3:
			ADDITIONAL_PARMS.link((CobolVar)argv[2]);
		case 2:
			LK_OUTPUT_DIR.link((CobolVar)argv[1]);
		case 1:
			LK_INPUT_FILES.link((CobolVar)argv[0]);
			break;
		}
		try {
			perform(1, 30);
		} catch (GobackException e) {
			// A GOBACK that carries a value returns that value. One with a null value falls
			// through to return RETURN_CODE.
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		} finally {
			// Runs on normal return, on GOBACK and on any other exception, so both files are
			// finalized whenever a call ends.
			finalize();
		}
		return RETURN_CODE;
	}

}
