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
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolIOException;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.Functions;
import com.veltera.rts.WrapperException;
import com.veltera.types.LiteralAll;
import com.veltera.rts.Monitor;
import com.veltera.rts.ThreadException;
import com.veltera.rts.Esql;
import com.veltera.types.CobolNum;

/**
 * One instance holds every data item as a field over its own byte buffer, so the paragraph methods
 * below pass nothing to each other and share state only through fields such as ESITO, OPERAZIONE,
 * the counters and the I$IO handles; each paragraph method either returns 0 or throws. call() is
 * the single entry, used by main for a command-line start and by a calling program with linkage
 * arguments, and perform drives the paragraphs by number from there.
 */
public class ISMIGRATECMD implements VelteraClass, VelteraCall, IsInitial {

	/**
	 * Command-line arguments of this run; the same array is also stored in the shared Factory
	 * instance, which is where MAIN reads it when no calling program is found.
	 */
	String[] gArgs;
	/**
	 * Must run before call(), because MAIN's command-line branch reads the arguments through
	 * Factory.get().gArgs and not through argv; the method returns false in every case.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		Factory f = Factory.get();
		gArgs = args;
		f.gArgs = args;
		return false;
	}

	// MAIN
	public static void main(String[] args) {
		// Sets up the GUI factory before any program code runs; the GUI environment is used later
		// for the no-input messages and for the grid updates.
		ScreenUtility.setGuiFactory();
		VelteraCall call = new ISMIGRATECMD();
		((ISMIGRATECMD) call)._setCommandLineArgs(args);
		// argv is what activeCallsPush records for the current program, while nextArgv is what
		// call() receives: null on the first pass, so call() links no linkage items, and MAIN then
		// decides through C$CALLEDBY whether to read the command line.
		Object argv[] = args;
		Object nextArgv[] = null;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		int exitCode = 0;
		// Loops only to replace the running program when a NewRunUnitException asks for a new run
		// unit; every other outcome breaks out with an exit code.
		do {
			try {
				call = Factory.activeCallsPush(call, argv);
				if (logger != null)
					logger.info("ENTER PROGRAM 'ISMIGRATECMD' {");
				// The value call() returns, RETURN-CODE or a GOBACK value, becomes the exit code;
				// for example a missing ismigrate_input_file_index variable makes it -2.
				exitCode = ((CobolVar)call.call(nextArgv)).toint();
				break;
			} catch (NewRunUnitException e) {
				// Drops the finished program from the active-call stack and takes the program and
				// arguments carried by the exception; the next pass pushes and calls them, and
				// this time call() receives those arguments.
				Factory.activeCallsPop();
				call = e.call;
				argv = nextArgv = e.argv;
			} catch (StopRunException e) {
				// A STOP RUN raised anywhere below supplies its own exit code instead of
				// RETURN-CODE.
				exitCode = e.getExitCode();
				break;
			} catch (Exception e) {
				// Any other exception is shown through ErrorBox and turns into exit code 255.
				ErrorBox.show(e);
				exitCode = 255;
				break;
			} finally {
				// Runs after every pass, including the one that breaks out, so each ENTER trace
				// line gets a matching EXIT line when the stack logger exists.
				if (logger != null)
			    	logger.info("EXIT PROGRAM 'ISMIGRATECMD' }");
			}
		} while (true);
		// Factory.stopRun receives the same code that System.exit then ends the JVM with.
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
	/**
	 * Receives the result of most runtime routine calls (C$CALLEDBY, C$CHDIR, C$MAKEDIR, C$UNSET,
	 * Esql and others), so its value changes constantly; the outcome codes 0, -1, -2 and -3 are
	 * set just before each GOBACK, and call() returns it when the GOBACK carries no value.
	 */
	private byte[] RETURN_CODE$0;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS$0;
	private PicX TRANSACTION_STATUS;
	/**
	 * Takes each AcceptException caught while an environment variable is read; the catch blocks
	 * then put a default into the target item.
	 */
	private Throwable EXCEPTION_OBJECT;
	private byte[] ESQL_CURS_HNDL$0;
	private NumericVar ESQL_CURS_HNDL;
	private byte[] ESQL_BIND_IND$0;
	private NumericVar ESQL_BIND_IND;
	private byte[] ESQL_BIND_TYPE$0;
	private NumericVar ESQL_BIND_TYPE;
	byte[] file$LOG_FILE$0 = Factory.getMem(1024);
	private PicX LOG_FILE;

    /*
     Log output
     */
	private PicX LOG_REC;
	byte[] file$DUMP_FILE$0 = Factory.getMem(1024);
	private PicX DUMP_FILE;

	private PicX DUMP_REC;
	/**
	 * Function code passed first to every I$IO call: 1 for the opens, 2 for the closes, 3 for the
	 * make, 4 for the information queries, 6 for the input read, 5 for the output lookup and 9 for
	 * the write, as the OPERAZIONE texts set beside them show. ERRORE_IO also reads it to word
	 * errno 7 differently during the make.
	 */
	private byte[] IO_FUNCTION$0;
	private NumericVar IO_FUNCTION;
	/**
	 * Error number left by I$IO in memory shared by name; the code treats 8 as a record not found,
	 * 11 as the reason to retry the input open, 17 as an information item to default, and 2 or 19
	 * as carrying the extended text that SHOW_ERROR prints.
	 */
	private byte[] F_ERRNO$0;
	private NumericVar F_ERRNO;
	/**
	 * Set to 1 by MAIN_CYCLE before its loop and never passed as an argument; it sits in memory
	 * shared under the name F_NO_LOCK.
	 */
	private byte[] F_NO_LOCK$0;
	private NumericVar F_NO_LOCK;
	private byte[] F_SYSERR$0;
	private PicX F_SYSERR;
	private byte[] F_ERRMSG$0;
	private PicX F_ERRMSG;
	private byte[] KEY_NUM$0;
	private NumericVar KEY_NUM;
	/**
	 * Open flags for I$IO function 1: 256 for the first input open, 0 for the retry and for the
	 * verify open of the output, and 1 + 1536 + 34304 = 35841 for the output open after the make,
	 * or 39937 with the 4096 added for encryption.
	 */
	private byte[] OPEN_MODE$0;
	private NumericVar OPEN_MODE;
	/**
	 * Selects what function 4 returns: -1 the logical sizes, -2 the physical parameters, -5 the
	 * collating table into TRANS, -3 the comment, and 0 up to NUM-KEYS - 1 the layout of that key.
	 */
	private byte[] INFO_MODE$0;
	private NumericVar INFO_MODE;
	/**
	 * Comma-separated text of maximum size, minimum size and key count, ending in a NUL byte;
	 * filled by the input open and by query -1, widened by CREATE_OUTPUT_FILE, and refilled from
	 * the output file by OPEN_OUTPUT_FILE, so the size check of the write pass uses the input
	 * file's values.
	 */
	private byte[] LOGICAL_INFO$0;
	private PicX LOGICAL_INFO;
	private NumericVar MAX_REC_SIZE;
	private PicX L_COMMA_1;
	private NumericVar MIN_REC_SIZE;
	private PicX L_COMMA_2;
	private NumericVar NUM_KEYS;
	private PicX L_END;
	/**
	 * Block multiple, pre-allocation, extension, compression and encryption flag, comma-separated,
	 * filled by query -2 and passed to the make; CREATE_OUTPUT_FILE overwrites ENCRYPTED-FLAG from
	 * veltera.ismigrate_make_encrypt whatever the input file reported.
	 */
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
	/**
	 * Layout of one key from the query whose INFO-MODE is the key number: segment count,
	 * duplicates flag, then up to 16 size and offset pairs; GET_FILE_INFO flattens these into
	 * KEYS-DESCRIPTION.
	 */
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
	/**
	 * Filled by the system-information accept only for the start line of the log; the two version
	 * fields sit at offsets 38 and 40.
	 */
	private byte[] SYSTEM_INFORMATION$0;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private byte[] LISTDIR_FILE_INFORMATION$0;
	private PicX LISTDIR_FILE_INFORMATION;
	private PicX LISTDIR_FILE_TYPE;
	/**
	 * Communication area for the Esql calls; SQLCODE at offset 12 is tested after every connect,
	 * connection switch and disconnect, and SQLERRMC from offset 18 is quoted by ERRORE_SQL.
	 */
	private byte[] SQLCA$0;
	private PicX SQLCA;
	private NumericVar SQLCODE;
	private PicX SQLERRMC;
	private NumericVar SQLERRD;
	private NumericVar SQLEXT;
	/**
	 * Number of arguments the caller passed, from C$NARG; fewer than 2 ends MAIN with -1 before
	 * the log is opened.
	 */
	private byte[] NUM_PARA$0;
	private NumericVar NUM_PARA;
	/**
	 * Whole command line as one string; MAIN's UNSTRING splits it at spaces into INPUT-FILES and
	 * OUTPUT-DIR, so neither part can contain a space on this path.
	 */
	private byte[] CMD_LINE$0;
	private PicX CMD_LINE;
	private byte[] INPUT_FILES$0;
	private PicX INPUT_FILES;
	private byte[] INPUT_DIR$0;
	/**
	 * Directory and pattern given to C$LIST-DIRECTORY, split out of INPUT-FILES by MAIN; a
	 * specification with no slash lists "." with the whole specification as pattern.
	 */
	private PicX INPUT_DIR;
	private byte[] INPUT_PATTERN$0;
	private PicX INPUT_PATTERN;
	/**
	 * Directory that receives the migrated files; in no_directories mode it is used whole as the
	 * output file name instead.
	 */
	private byte[] OUTPUT_DIR$0;
	private PicX OUTPUT_DIR;
	/**
	 * Value of ismigrate_input_file_index; SET_INPUT_FILE_INDEX installs it under
	 * veltera.file.index. plus the file name only for the length of the input open.
	 */
	private byte[] INPUT_FILE_INDEX$0;
    /*
     For input files
     */
	private PicX INPUT_FILE_INDEX;
	/**
	 * Value of ismigrate_output_file_index, installed the same way around the output make and
	 * open.
	 */
	private byte[] OUTPUT_FILE_INDEX$0;
    /*
     For output files
     */
	private PicX OUTPUT_FILE_INDEX;
	/**
	 * Extension named by ismigrate_remove_extension, kept without its leading dot; MIGRAZIONE_2
	 * cuts it from the input name handed to I$IO and, outside no_directories mode, from the output
	 * name.
	 */
	private byte[] EXTENSION$0;
	private PicX EXTENSION;
	/**
	 * Program named by ismigrate_hook; when it is not blank, MAIN_CYCLE calls it with the input
	 * path and a copy of each record, and writes what it leaves in the buffer.
	 */
	private byte[] HOOK_PROGRAM$0;
	private PicX HOOK_PROGRAM;
	private byte[] HOOK_REC_BUFFER$0;
	private PicX HOOK_REC_BUFFER;
	/**
	 * Name of the calling program from C$CALLEDBY; MAIN compares its first 12 bytes with spaces to
	 * choose between the linkage arguments and the command line.
	 */
	private byte[] CHIAMANTE$0;
	private PicX CHIAMANTE;
	/**
	 * Size of one passed argument from C$PARAMSIZE; it also limits how much of LK-INPUT-FILES and
	 * LK-OUTPUT-DIR MAIN copies.
	 */
	private byte[] PARAM_SIZE$0;
	private NumericVar PARAM_SIZE;
	/**
	 * "1" writes the log file and "2" also writes hex dumps of skipped and differing records; MAIN
	 * turns any other value of ismigrate_logging, or a failed read, into "0", and every log step
	 * tests for "1" or "2".
	 */
	private byte[] LOGGING$0;
	private PicX LOGGING;
	private byte[] LOG_FILENAMEF$0;
	private PicX LOG_FILENAMEF;

	private PicX FILLER$1942;
	private PicX LOG_FILENAME;
	private byte[] DUMP_FILENAMEF$0;
	private PicX DUMP_FILENAMEF;

	private PicX FILLER$1943;
    // detailed error dump settings
	private PicX DUMP_FILENAME;
	/**
	 * Directory for the .dmp files: the directory part of the log file name, or "." when that name
	 * has none or the variable cannot be read.
	 */
	private byte[] DUMP_DIR$0;
	private PicX DUMP_DIR;
	/**
	 * 1 while the dump file of the current output file is open; the first dump entry of a file
	 * opens it, and MIGRAZIONE_2 closes it and clears the flag when that file is done, so each
	 * output file gets its own dump.
	 */
	private byte[] FLG_DUMP_OPEN$0;
	private NumericVar FLG_DUMP_OPEN;
	/**
	 * Entry name returned by the listing, blank once the listing is exhausted; it stays blank in
	 * no_directories mode.
	 */
	private byte[] FILENAME$0;
	private PicX FILENAME;
	/**
	 * Input path built by MIGRAZIONE_1, or the whole specification in no_directories mode;
	 * MIGRAZIONE_2 may cut its extension before I$IO receives it.
	 */
	private byte[] INPUT_FULLNAME$0;
	private PicX INPUT_FULLNAME;
	/**
	 * Output path built by MIGRAZIONE_1, or OUTPUT-DIR in no_directories mode; MIGRAZIONE_2 may
	 * cut its extension.
	 */
	private byte[] OUTPUT_FULLNAME$0;
	private PicX OUTPUT_FULLNAME;
	private byte[] CURR_DIR$0;
	private PicX CURR_DIR;
	/**
	 * Listing handle from C$LIST-DIRECTORY function 1, reused by MAIN for several listings; a
	 * value below 1 is treated as a failed open, and function 3 closes a handle.
	 */
	private byte[] HDIR$0;
	private NumericVar HDIR;
	private byte[] LOG_STATUS$0;
	private PicX LOG_STATUS;
	private byte[] DUMP_STATUS$0;
	private PicX DUMP_STATUS;
	/**
	 * Outcome of the current file: MIGRAZIONE_2 sets 1, and a failing open, query, make, read,
	 * write or SQL step sets 0, after which the remaining steps of that file are skipped and the
	 * file counts as failed.
	 */
	private byte[] ESITO$0;
	private NumericVar ESITO;
	/**
	 * Short text of the step in progress, set before each I$IO stage; SHOW_ERROR puts it into the
	 * first error line.
	 */
	private byte[] OPERAZIONE$0;
	private PicX OPERAZIONE;
	private byte[] ERROR_DESC$0;
	private PicX ERROR_DESC;
	private byte[] ERROR_MSG$0;
	private PicX ERROR_MSG;
	/**
	 * Handle returned by the input open and used for the queries, the reads and the close;
	 * HOUTPUT-FILE plays the same part for the output.
	 */
	private byte[] HINPUT_FILE$0;
	private NumericVar HINPUT_FILE;
	private byte[] HOUTPUT_FILE$0;
	private NumericVar HOUTPUT_FILE;
	/**
	 * Cleared to spaces before every read; the verify pass compares all 65536 bytes of it with
	 * OUTPUT-REC-BUFFER, so the blank fill after the record takes part in that comparison.
	 */
	private byte[] INPUT_REC_BUFFER$0;
	private PicX INPUT_REC_BUFFER;
	private byte[] OUTPUT_REC_BUFFER$0;
	private PicX OUTPUT_REC_BUFFER;
	private byte[] REC_BUFFER_TO_DUMP$0;
	private PicX REC_BUFFER_TO_DUMP;
	private byte[] OUTPUT_FILENAME$0;
	private PicX OUTPUT_FILENAME;
	/**
	 * Listing name as found, kept for the console line next to FILENAME.
	 */
	private byte[] ORI_FILENAME$0;
	private PicX ORI_FILENAME;
	/**
	 * Size of the record just read, as I$IO returned it; WRITE_TO_DUMP also uses it as the number
	 * of bytes to dump.
	 */
	private byte[] REC_SIZE$0;
	private NumericVar REC_SIZE;
	/**
	 * Bytes added to every output record, from ismigrate_additional_bytes and 0 when it cannot be
	 * read; the added bytes are the blanks left in OUTPUT-REC-BUFFER, or whatever the hook program
	 * leaves there.
	 */
	private byte[] MORE_BYTES$0;
	private NumericVar MORE_BYTES;
	/**
	 * REC-SIZE plus MORE-BYTES, the length given to the write; for example 120 + 8 = 128.
	 */
	private byte[] NEW_SIZE$0;
	private NumericVar NEW_SIZE;
	/**
	 * Set to 1 before each index-variable accept and to 0 by its catch; MAIN compares it with $1$,
	 * which holds 0, to find a missing variable.
	 */
	private byte[] FOUND_ENV$0;
	private NumericVar FOUND_ENV;
	/**
	 * Text form of F-ERRNO, up to three characters, built by SET_FERRNO for log lines.
	 */
	private byte[] FERRNO$0;
	private PicX FERRNO;
	/**
	 * Byte count for the next log or dump write, tallied from the record by an INSPECT.
	 */
	private byte[] LOG_LEN$0;
	private NumericVar LOG_LEN;
	/**
	 * 1-based write position in KEYS-DESCRIPTION while GET_FILE_INFO builds it, and afterwards its
	 * length.
	 */
	private byte[] NUM$0;
	private NumericVar NUM;
	/**
	 * Loop counters of GET_FILE_INFO: keys count from 0 and each key number is also the INFO-MODE
	 * of its query, while segments count from 1 as the occurrence index of SEG-INFO.
	 */
	private byte[] CURR_KEY$0;
	private NumericVar CURR_KEY;
	private byte[] CURR_SEG$0;
	private NumericVar CURR_SEG;
	private byte[] TRANS$0;
	private PicX TRANS;
	/**
	 * File comment from query -3, handed to the make.
	 */
	private byte[] COMMENT$0;
	private PicX COMMENT;
	/**
	 * Key layout as NUL-terminated text for the make call, built by GET_FILE_INFO.
	 */
	private byte[] KEYS_DESCRIPTION$0;
	private PicX KEYS_DESCRIPTION;
	/**
	 * "1" when veltera.ismigrate_ignore_write_errors is set: a failed write then counts in
	 * SKIP-COUNT and the loop goes on instead of stopping the file.
	 */
	private byte[] SKIP_22$0;
	private PicX SKIP_22;
	private byte[] STRIP_EXT$0;
	private PicX STRIP_EXT;
	/**
	 * "1" when veltera.ismigrate_verify_records is set: MIGRAZIONE_2 then runs a second pass that
	 * compares records.
	 */
	private byte[] CHECK_RECORDS$0;
	private PicX CHECK_RECORDS;
	/**
	 * "1" when veltera.ismigrate_no_directories is set: one file, no listing, and MIGRAZIONE_2
	 * closes the log itself at the end.
	 */
	private byte[] SKIP_DIRS$0;
	private PicX SKIP_DIRS;
	/**
	 * "1" from veltera.ismigrate_no_alphabet keeps TRANS out of the make call.
	 */
	private byte[] NO_TRANS$0;
	private PicX NO_TRANS;
	/**
	 * "1" from veltera.ismigrate_no_make skips the make, so the output file is only opened.
	 */
	private byte[] NO_MAKE$0;
	private PicX NO_MAKE;
	/**
	 * "1" from veltera.ismigrate_no_output_directory skips the check and creation of the output
	 * directory.
	 */
	private byte[] NO_OUTDIR$0;
	private PicX NO_OUTDIR;
	/**
	 * "0" lets console messages through and "1", from veltera.ismigrate_no_echo, silences them and
	 * the usage text.
	 */
	private byte[] NO_ECHOES$0;
	private PicX NO_ECHOES;
	private byte[] IIO_STATUS$0;
	private NumericVar IIO_STATUS;
	/**
	 * Scan position for the backward searches for a slash or a dot in MAIN, MIGRAZIONE_1 and
	 * MIGRAZIONE_2.
	 */
	private byte[] CONT$0;
	private NumericVar CONT;
	/**
	 * Counters of one file, zeroed at the start of MIGRAZIONE_2: records read in the write pass,
	 * written, skipped after a failed write, and found equal in the verify pass; the grid thread
	 * reads them while MAIN_CYCLE updates them.
	 */
	private byte[] READ_COUNT$0;
	private NumericVar READ_COUNT;
	private byte[] WRITE_COUNT$0;
	private NumericVar WRITE_COUNT;
	private byte[] SKIP_COUNT$0;
	private NumericVar SKIP_COUNT;
	private byte[] CHECK_COUNT$0;
	private NumericVar CHECK_COUNT;
	/**
	 * Run totals of files that passed or failed, printed by FINE_MIGRAZIONE; one failed file makes
	 * a directory run end with -3.
	 */
	private byte[] MIGR_OK$0;
	private NumericVar MIGR_OK;
	private byte[] MIGR_FAIL$0;
	private NumericVar MIGR_FAIL;
	/**
	 * Listing entries other than "." and "..", directories included; a count of 0 when the listing
	 * ends brings the no-input-files message.
	 */
	private byte[] FILE_COUNT$0;
	private NumericVar FILE_COUNT;
	/**
	 * "W" for the copy pass and "V" for the verify pass; MAIN_CYCLE chooses between writing and
	 * comparing by it.
	 */
	private byte[] OP_ON_OUTPUT$0;
	private PicX OP_ON_OUTPUT;
	/**
	 * Value the per-file index name held before SET_INPUT_FILE_INDEX replaced it, blank when it
	 * had none; RESTORE_INPUT_FILE_INDEX puts it back or unsets the name.
	 */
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
	/**
	 * Position counter of the backward scans over LOG-FILENAME and over the two full names.
	 */
	private byte[] I$0;
	private NumericVar I;
	/**
	 * JDBC driver and URL for the source and for the destination; CUSTOM-CONNECTION becomes 1 only
	 * when all four are set.
	 */
	private byte[] SOURCE_DRIVER$0;
	private PicX SOURCE_DRIVER;
	private byte[] SOURCE_URL$0;
	private PicX SOURCE_URL;
	private byte[] DEST_DRIVER$0;
	private PicX DEST_DRIVER;
	private byte[] DEST_URL$0;
	private PicX DEST_URL;
	/**
	 * 1 when the two JDBC connections are in use: the input open connects SOURCE_CONN, the make
	 * step connects DEST_CONN, MAIN_CYCLE switches connection before each read and write, and the
	 * closes disconnect.
	 */
	private byte[] CUSTOM_CONNECTION$0;
	private NumericVar CUSTOM_CONNECTION;
	private byte[] HEX_DATA$0;
	private PicX HEX_DATA;
	/**
	 * Line arithmetic of WRITE_TO_DUMP: number of full 40-byte lines, 1-based position in
	 * REC-BUFFER-TO-DUMP, and length of the last, shorter part.
	 */
	private byte[] DMP_FULL_LINES$0;
	private NumericVar DMP_FULL_LINES;
	private byte[] DMP_POINTER$0;
	private NumericVar DMP_POINTER;
	private byte[] DMP_LAST_LINE_LEN$0;
	private NumericVar DMP_LAST_LINE_LEN;
	/**
	 * Stop flag of the grid thread: MIGRAZIONE_2 sets 0 before starting it and 1 after MAIN_CYCLE
	 * returns, then waits for the thread to end.
	 */
	private byte[] STOP_THREAD$0;
	private NumericVar STOP_THREAD;
	/**
	 * Thread handle given to the Monitor and waited on through Factory.waitEnd.
	 */
	private byte[] T1$0;
	private NumericVar T1;
	/**
	 * Handle from M$ALLOC for the hook buffer, released with M$FREE after each hook call.
	 */
	private byte[] MEM_HANDLE$0;
	private NumericVar MEM_HANDLE;
	/**
	 * These two linkage buffers get no storage in the constructor and are read only when MAIN
	 * finds a calling program, after call() has linked them.
	 */
	public byte[] LK_INPUT_FILES$0;
	public PicX LK_INPUT_FILES;
	public byte[] LK_OUTPUT_DIR$0;
	public PicX LK_OUTPUT_DIR;
	public byte[] ADDITIONAL_PARMS$0;
	public PicX ADDITIONAL_PARMS;
	/**
	 * Grid control handle and row number from the caller; a handle above 0 turns on the refresh
	 * thread and the final grid update of each file.
	 */
	public NumericVar LK_GRID;
	public NumericVar LK_LINE;
	/**
	 * Latest error lines: ERR-1 from SHOW_ERROR and ERR-2 for the extended text; nothing clears
	 * them between files, so they hold the most recent error of the run.
	 */
	public byte[] ISMIGRATE_ERROR$0;
	public PicX ISMIGRATE_ERROR;
	public PicX ERR_1;
	public PicX ERR_2;
	/**
	 * Result block copied back at the end of each MIGRAZIONE_2: four 8-byte counters for read,
	 * written, skipped and verified, then the error buffer.
	 */
	public byte[] LK_MORE_INFO$0;
	public PicX LK_MORE_INFO;
	public NumericVar LK_READ_COUNT;
	public NumericVar LK_WRITE_COUNT;
	public NumericVar LK_SKIP_COUNT;
	public NumericVar LK_CHECK_COUNT;
	public PicX LK_ERROR_BUFFER;
	public PicX LK_ERR_1;
	public PicX LK_ERR_2;
	/**
	 * Line-sequential files of 1024-byte records over LOG-REC and DUMP-REC; call() finalizes both
	 * after every run.
	 */
	CobolFile file$LOG_FILE;
	CobolFile file$DUMP_FILE;

	// Allocates the working storage and binds every data item and the two files to it. The
	// alphanumeric items start blank, as the code expects: a STRING fills only the start of
	// OUTPUT-DIR, and a TRANS that I$IO leaves unchanged must read as no collating sequence. call()
	// links the LINKAGE items (LK-*, ADDITIONAL-PARMS, ISMIGRATE-ERROR) to the caller's arguments;
	// those a command-line start uses too have storage of their own until then (LK-GRID 0: no grid).
	public ISMIGRATECMD() {
		// RETURN-CODE is an 8-byte signed binary of 18 digits, starting at zero.
		RETURN_CODE$0 = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS$0 = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
		ESQL_CURS_HNDL$0 = Factory.getMem(4);
		ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL$0, 0, 4, false, ZERO, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
		ESQL_BIND_IND$0 = Factory.getMem(8);
		ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND$0, 0, 8, false, ZERO, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
		ESQL_BIND_TYPE$0 = Factory.getMem(8);
		ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE$0, 0, 8, false, ZERO, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
		// LOG-REC and DUMP-REC cover the whole 1024-byte record area of their file.
		LOG_FILE = Factory.getVarAlphanum(file$LOG_FILE$0, 0, 1024, false, null, null, null, "LOG-FILE", false, false);
		LOG_REC = Factory.getVarAlphanum(LOG_FILE, 0, 1024, false, null, null, null, "LOG-REC", false, false);
		DUMP_FILE = Factory.getVarAlphanum(file$DUMP_FILE$0, 0, 1024, false, null, null, null, "DUMP-FILE", false, false);
		DUMP_REC = Factory.getVarAlphanum(DUMP_FILE, 0, 1024, false, null, null, null, "DUMP-REC", false, false);
		// the I$IO call interface, as JUTIL lays it out; the F-* items are shared with I$IO
		IO_FUNCTION$0 = Factory.getMem(1);
		IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
		F_ERRNO$0 = Factory.getSharedMem("F_ERRNO", 2);
		F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0, 2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
		F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK", 2);
		F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK$0, 0, 2, true, null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);
		F_SYSERR$0 = Factory.getSharedMem("F_SYSERR", 16);
		F_SYSERR = Factory.getVarAlphanum(F_SYSERR$0, 0, 16, true, null, null, null, "F-SYSERR", false, false);
		F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG", 256);
		F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG$0, 0, 256, true, null, null, null, "F-ERRMSG", false, false);
		KEY_NUM$0 = Factory.getMem(2);
		KEY_NUM = Factory.getVarCompN(KEY_NUM$0, 0, 2, false, null, null, null, "KEY-NUM", false, 0, 0, true, false, false);
		OPEN_MODE$0 = Factory.getMem(2);
		OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0, 2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
		INFO_MODE$0 = Factory.getMem(2);
		INFO_MODE = Factory.getVarCompN(INFO_MODE$0, 0, 2, false, null, null, null, "INFO-MODE", false, 0, 0, true, false, false);
		LOGICAL_INFO$0 = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
		MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 0, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, $53$, null, null, "L-COMMA-1", false, false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 11, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, $53$, null, null, "L-COMMA-2", false, false);
		NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 22, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, $54$, null, null, "L-END", false, false);
		PHYSICAL_INFO$0 = Factory.getMem(25);
		PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
		BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 0, 2, false, null, null, null, "BLOCK-MULTIPLE", false, 2, 0, false, false, false);
		P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false, $53$, null, null, "P-COMMA-1", false, false);
		PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 3, 7, false, null, null, null, "PRE-ALLOCATION-AMOUNT", false, 7, 0, false, false, false);
		P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false, $53$, null, null, "P-COMMA-2", false, false);
		EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 11, 7, false, null, null, null, "EXTENSION-AMOUNT", false, 7, 0, false, false, false);
		P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false, $53$, null, null, "P-COMMA-3", false, false);
		COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 19, 3, false, null, null, null, "COMPRESSION-FACTOR", false, 3, 0, false, false, false);
		P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false, $53$, null, null, "P-COMMA-4", false, false);
		ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 23, 1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, $54$, null, null, "P-END", false, false);
		// 16 segments of 15 bytes; offsets inside SEG-INFO count from the start of KEY-INFO
		KEY_INFO$0 = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum(KEY_INFO$0, 0, 245, false, null, null, null, "KEY-INFO", false, false);
		NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 0, 2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
		K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO, 2, 1, false, $53$, null, null, "K-COMMA-1", false, false);
		DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 3, 1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);
		// SEG-INFO occurs 16 times with a 15-byte stride, and the subfields carry the same
		// occurrence data, so KEY_SIZE.atNC(n) and KEY_OFFSET.atNC(n) reach segment n.
		SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 4, 15, false, null, new int[]{15}, new int[]{16}, "SEG-INFO", false, false);
		K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO, 4, 1, false, $53$, new int[]{15}, new int[]{16}, "K-COMMA-2", false, false);
		KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 5, 3, false, null, new int[]{15}, new int[]{16}, "KEY-SIZE", false, 3, 0, false, false, false);
		K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO, 8, 1, false, $53$, new int[]{15}, new int[]{16}, "K-COMMA-3", false, false);
		KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 9, 10, false, null, new int[]{15}, new int[]{16}, "KEY-OFFSET", false, 10, 0, false, false, false);
		K_END = Factory.getVarAlphanum(KEY_INFO, 244, 1, false, $54$, null, null, "K-END", false, false);
		SYSTEM_INFORMATION$0 = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38, 2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
		RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40, 2, false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
		// C$LIST-DIRECTORY puts "D" in the first byte for a directory
		LISTDIR_FILE_INFORMATION$0 = Factory.getMem(8);
		LISTDIR_FILE_INFORMATION = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION$0, 0, 8, false, null, null, null, "LISTDIR-FILE-INFORMATION", false, false);
		LISTDIR_FILE_TYPE = Factory.getVarAlphanum(LISTDIR_FILE_INFORMATION, 0, 1, false, null, null, null, "LISTDIR-FILE-TYPE", false, false);
		SQLCA$0 = Factory.getMem(320);
		SQLCA = Factory.getVarAlphanum(SQLCA$0, 0, 320, false, null, null, null, "SQLCA", false, false);
		// SQLCODE is a native 4-byte binary at offset 12, and SQLERRD occurs 6 times with a 4-byte
		// stride from offset 280.
		SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false);
		SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
		SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[]{4}, new int[]{6}, "SQLERRD", false, 9, 0, true, false, false, false);
		SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false, $11$, null, null, "SQLEXT", false, 5, 0, true, false, false);
		NUM_PARA$0 = Factory.getMem(3);
		NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA$0, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
		CMD_LINE$0 = Factory.getMem(1024);
		CMD_LINE = Factory.getVarAlphanumPrv(CMD_LINE$0, 0, 1024, false, SPACE, null, null, "CMD-LINE", false, false);
		INPUT_FILES$0 = Factory.getMem(1024);
		INPUT_FILES = Factory.getVarAlphanum(INPUT_FILES$0, 0, 1024, false, SPACE, null, null, "INPUT-FILES", false, false);
		INPUT_DIR$0 = Factory.getMem(1024);
		INPUT_DIR = Factory.getVarAlphanum(INPUT_DIR$0, 0, 1024, false, SPACE, null, null, "INPUT-DIR", false, false);
		INPUT_PATTERN$0 = Factory.getMem(256);
		INPUT_PATTERN = Factory.getVarAlphanum(INPUT_PATTERN$0, 0, 256, false, SPACE, null, null, "INPUT-PATTERN", false, false);
		OUTPUT_DIR$0 = Factory.getMem(1024);
		OUTPUT_DIR = Factory.getVarAlphanum(OUTPUT_DIR$0, 0, 1024, false, SPACE, null, null, "OUTPUT-DIR", false, false);
		INPUT_FILE_INDEX$0 = Factory.getMem(256);
		INPUT_FILE_INDEX = Factory.getVarAlphanum(INPUT_FILE_INDEX$0, 0, 256, false, SPACE, null, null, "INPUT-FILE-INDEX", false, false);
		OUTPUT_FILE_INDEX$0 = Factory.getMem(256);
		OUTPUT_FILE_INDEX = Factory.getVarAlphanum(OUTPUT_FILE_INDEX$0, 0, 256, false, SPACE, null, null, "OUTPUT-FILE-INDEX", false, false);
		EXTENSION$0 = Factory.getMem(32);
		EXTENSION = Factory.getVarAlphanum(EXTENSION$0, 0, 32, false, SPACE, null, null, "EXTENSION", false, false);
		HOOK_PROGRAM$0 = Factory.getMem(256);
		HOOK_PROGRAM = Factory.getVarAlphanum(HOOK_PROGRAM$0, 0, 256, false, SPACE, null, null, "HOOK-PROGRAM", false, false);
		HOOK_REC_BUFFER$0 = Factory.getMem(65536);
		HOOK_REC_BUFFER = Factory.getVarAlphanum(HOOK_REC_BUFFER$0, 0, 65536, false, SPACE, null, null, "HOOK-REC-BUFFER", false, false);
		CHIAMANTE$0 = Factory.getMem(128);
		CHIAMANTE = Factory.getVarAlphanum(CHIAMANTE$0, 0, 128, false, SPACE, null, null, "CHIAMANTE", false, false);
		PARAM_SIZE$0 = Factory.getMem(9);
		PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE$0, 0, 9, false, null, null, null, "PARAM-SIZE", false, 9, 0, false, false, false);
		LOGGING$0 = Factory.getMem(1);
		LOGGING = Factory.getVarAlphanum(LOGGING$0, 0, 1, false, SPACE, null, null, "LOGGING", false, false);
		// The open names of the two files: three blank bytes, then the name, which MAIN writes
		// from byte 3 on (the open trims the blanks).
		LOG_FILENAMEF$0 = Factory.getMem(259);
		LOG_FILENAMEF = Factory.getVarAlphanum(LOG_FILENAMEF$0, 0, 259, false, null, null, null, "LOG-FILENAMEF", false, false);
		FILLER$1942 = Factory.getVarAlphanum(LOG_FILENAMEF, 0, 3, false, SPACE, null, null, null, false, false);
		LOG_FILENAME = Factory.getVarAlphanum(LOG_FILENAMEF, 3, 256, false, null, null, null, "LOG-FILENAME", false, false);
		DUMP_FILENAMEF$0 = Factory.getMem(259);
		DUMP_FILENAMEF = Factory.getVarAlphanum(DUMP_FILENAMEF$0, 0, 259, false, null, null, null, "DUMP-FILENAMEF", false, false);
		FILLER$1943 = Factory.getVarAlphanum(DUMP_FILENAMEF, 0, 3, false, SPACE, null, null, null, false, false);
		DUMP_FILENAME = Factory.getVarAlphanum(DUMP_FILENAMEF, 3, 256, false, null, null, null, "DUMP-FILENAME", false, false);
		DUMP_DIR$0 = Factory.getMem(256);
		DUMP_DIR = Factory.getVarAlphanum(DUMP_DIR$0, 0, 256, false, SPACE, null, null, "DUMP-DIR", false, false);
		FLG_DUMP_OPEN$0 = Factory.getMem(1);
		// FLG-DUMP-OPEN starts at zero, so the first dump entry of a file opens the dump.
		FLG_DUMP_OPEN = Factory.getVarDisplayAcu(FLG_DUMP_OPEN$0, 0, 1, false, ZERO, null, null, "FLG-DUMP-OPEN", false, 1, 0, false, false, false);
		FILENAME$0 = Factory.getMem(256);
		FILENAME = Factory.getVarAlphanum(FILENAME$0, 0, 256, false, SPACE, null, null, "FILENAME", false, false);
		INPUT_FULLNAME$0 = Factory.getMem(1024);
		INPUT_FULLNAME = Factory.getVarAlphanum(INPUT_FULLNAME$0, 0, 1024, false, SPACE, null, null, "INPUT-FULLNAME", false, false);
		OUTPUT_FULLNAME$0 = Factory.getMem(1024);
		OUTPUT_FULLNAME = Factory.getVarAlphanum(OUTPUT_FULLNAME$0, 0, 1024, false, SPACE, null, null, "OUTPUT-FULLNAME", false, false);
		CURR_DIR$0 = Factory.getMem(256);
		CURR_DIR = Factory.getVarAlphanum(CURR_DIR$0, 0, 256, false, SPACE, null, null, "CURR-DIR", false, false);
		HDIR$0 = Factory.getMem(4);
		HDIR = Factory.getVarObject(HDIR$0, 0, 4, false, null, null, null, "HDIR", false, 0, 0, false, false, false);
		LOG_STATUS$0 = Factory.getMem(2);
		LOG_STATUS = Factory.getVarAlphanum(LOG_STATUS$0, 0, 2, false, SPACE, null, null, "LOG-STATUS", false, false);
		DUMP_STATUS$0 = Factory.getMem(2);
		DUMP_STATUS = Factory.getVarAlphanum(DUMP_STATUS$0, 0, 2, false, SPACE, null, null, "DUMP-STATUS", false, false);
		ESITO$0 = Factory.getMem(1);
		// ESITO has no initial value; MIGRAZIONE_2 sets it before any step reads it.
		ESITO = Factory.getVarDisplayAcu(ESITO$0, 0, 1, false, null, null, null, "ESITO", false, 1, 0, false, false, false);
		OPERAZIONE$0 = Factory.getMem(64);
		OPERAZIONE = Factory.getVarAlphanumPrv(OPERAZIONE$0, 0, 64, false, SPACE, null, null, "OPERAZIONE", false, false);
		ERROR_DESC$0 = Factory.getMem(64);
		ERROR_DESC = Factory.getVarAlphanum(ERROR_DESC$0, 0, 64, false, SPACE, null, null, "ERROR-DESC", false, false);
		// the longest message goes to ERR-2, 256 bytes
		ERROR_MSG$0 = Factory.getMem(256);
		ERROR_MSG = Factory.getVarAlphanum(ERROR_MSG$0, 0, 256, false, SPACE, null, null, "ERROR-MSG", false, false);
		HINPUT_FILE$0 = Factory.getMem(4);
		HINPUT_FILE = Factory.getVarObject(HINPUT_FILE$0, 0, 4, false, null, null, null, "HINPUT-FILE", false, 0, 0, false, false, false);
		HOUTPUT_FILE$0 = Factory.getMem(4);
		HOUTPUT_FILE = Factory.getVarObject(HOUTPUT_FILE$0, 0, 4, false, null, null, null, "HOUTPUT-FILE", false, 0, 0, false, false, false);
		// the record buffers are 65536 bytes, the largest record MAIN accepts
		INPUT_REC_BUFFER$0 = Factory.getMem(65536);
		INPUT_REC_BUFFER = Factory.getVarAlphanum(INPUT_REC_BUFFER$0, 0, 65536, false, SPACE, null, null, "INPUT-REC-BUFFER", false, false);
		OUTPUT_REC_BUFFER$0 = Factory.getMem(65536);
		OUTPUT_REC_BUFFER = Factory.getVarAlphanum(OUTPUT_REC_BUFFER$0, 0, 65536, false, SPACE, null, null, "OUTPUT-REC-BUFFER", false, false);
		REC_BUFFER_TO_DUMP$0 = Factory.getMem(65536);
		REC_BUFFER_TO_DUMP = Factory.getVarAlphanum(REC_BUFFER_TO_DUMP$0, 0, 65536, false, SPACE, null, null, "REC-BUFFER-TO-DUMP", false, false);
		OUTPUT_FILENAME$0 = Factory.getMem(256);
		OUTPUT_FILENAME = Factory.getVarAlphanum(OUTPUT_FILENAME$0, 0, 256, false, SPACE, null, null, "OUTPUT-FILENAME", false, false);
		ORI_FILENAME$0 = Factory.getMem(256);
		ORI_FILENAME = Factory.getVarAlphanum(ORI_FILENAME$0, 0, 256, false, SPACE, null, null, "ORI-FILENAME", false, false);
		REC_SIZE$0 = Factory.getMem(5);
		REC_SIZE = Factory.getVarDisplayAcu(REC_SIZE$0, 0, 5, false, null, null, null, "REC-SIZE", false, 5, 0, false, false, false);
		MORE_BYTES$0 = Factory.getMem(5);
		MORE_BYTES = Factory.getVarDisplayAcu(MORE_BYTES$0, 0, 5, false, null, null, null, "MORE-BYTES", false, 5, 0, false, false, false);
		NEW_SIZE$0 = Factory.getMem(6);
		NEW_SIZE = Factory.getVarDisplayAcu(NEW_SIZE$0, 0, 6, false, null, null, null, "NEW-SIZE", false, 6, 0, false, false, false);
		FOUND_ENV$0 = Factory.getMem(1);
		FOUND_ENV = Factory.getVarDisplayAcu(FOUND_ENV$0, 0, 1, false, null, null, null, "FOUND-ENV", false, 1, 0, false, false, false);
		FERRNO$0 = Factory.getMem(3);
		FERRNO = Factory.getVarAlphanum(FERRNO$0, 0, 3, false, SPACE, null, null, "FERRNO", false, false);
		LOG_LEN$0 = Factory.getMem(4);
		LOG_LEN = Factory.getVarDisplayAcu(LOG_LEN$0, 0, 4, false, null, null, null, "LOG-LEN", false, 4, 0, false, false, false);
		NUM$0 = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu(NUM$0, 0, 5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
		CURR_KEY$0 = Factory.getMem(2);
		CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY$0, 0, 2, false, null, null, null, "CURR-KEY", false, 2, 0, false, false, false);
		CURR_SEG$0 = Factory.getMem(5);
		CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG$0, 0, 5, false, null, null, null, "CURR-SEG", false, 5, 0, false, false, false);
		TRANS$0 = Factory.getMem(256);
		TRANS = Factory.getVarAlphanum(TRANS$0, 0, 256, false, SPACE, null, null, "TRANS", false, false);
		COMMENT$0 = Factory.getMem(128);
		COMMENT = Factory.getVarAlphanum(COMMENT$0, 0, 128, false, SPACE, null, null, "COMMENT", false, false);
		KEYS_DESCRIPTION$0 = Factory.getMem(4096);
		KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION$0, 0, 4096, false, SPACE, null, null, "KEYS-DESCRIPTION", false, false);
		// one-byte flags: "1" on, "0" off
		SKIP_22$0 = Factory.getMem(1);
		SKIP_22 = Factory.getVarAlphanumPrv(SKIP_22$0, 0, 1, false, SPACE, null, null, "SKIP-22", false, false);
		STRIP_EXT$0 = Factory.getMem(1);
		STRIP_EXT = Factory.getVarAlphanumPrv(STRIP_EXT$0, 0, 1, false, SPACE, null, null, "STRIP-EXT", false, false);
		CHECK_RECORDS$0 = Factory.getMem(1);
		CHECK_RECORDS = Factory.getVarAlphanumPrv(CHECK_RECORDS$0, 0, 1, false, SPACE, null, null, "CHECK-RECORDS", false, false);
		SKIP_DIRS$0 = Factory.getMem(1);
		SKIP_DIRS = Factory.getVarAlphanumPrv(SKIP_DIRS$0, 0, 1, false, SPACE, null, null, "SKIP-DIRS", false, false);
		NO_TRANS$0 = Factory.getMem(1);
		NO_TRANS = Factory.getVarAlphanumPrv(NO_TRANS$0, 0, 1, false, SPACE, null, null, "NO-TRANS", false, false);
		NO_MAKE$0 = Factory.getMem(1);
		NO_MAKE = Factory.getVarAlphanumPrv(NO_MAKE$0, 0, 1, false, SPACE, null, null, "NO-MAKE", false, false);
		NO_OUTDIR$0 = Factory.getMem(1);
		NO_OUTDIR = Factory.getVarAlphanumPrv(NO_OUTDIR$0, 0, 1, false, SPACE, null, null, "NO-OUTDIR", false, false);
		NO_ECHOES$0 = Factory.getMem(1);
		NO_ECHOES = Factory.getVarAlphanumPrv(NO_ECHOES$0, 0, 1, false, SPACE, null, null, "NO-ECHOES", false, false);
		// what I$IO gives back: a handle, a record size, or 0 on failure
		IIO_STATUS$0 = Factory.getMem(9);
		IIO_STATUS = Factory.getVarDisplayAcu(IIO_STATUS$0, 0, 9, false, null, null, null, "IIO-STATUS", false, 9, 0, true, false, false);
		CONT$0 = Factory.getMem(5);
		CONT = Factory.getVarDisplayAcu(CONT$0, 0, 5, false, null, null, null, "CONT", false, 5, 0, false, false, false);
		// The counters are 18-digit display numbers; MIGRAZIONE_2 moves them into the 8-byte
		// linkage counters at the end of each file.
		READ_COUNT$0 = Factory.getMem(18);
		READ_COUNT = Factory.getVarDisplayAcu(READ_COUNT$0, 0, 18, false, null, null, null, "READ-COUNT", false, 18, 0, false, false, false);
		WRITE_COUNT$0 = Factory.getMem(18);
		WRITE_COUNT = Factory.getVarDisplayAcu(WRITE_COUNT$0, 0, 18, false, null, null, null, "WRITE-COUNT", false, 18, 0, false, false, false);
		SKIP_COUNT$0 = Factory.getMem(18);
		SKIP_COUNT = Factory.getVarDisplayAcu(SKIP_COUNT$0, 0, 18, false, null, null, null, "SKIP-COUNT", false, 18, 0, false, false, false);
		CHECK_COUNT$0 = Factory.getMem(18);
		CHECK_COUNT = Factory.getVarDisplayAcu(CHECK_COUNT$0, 0, 18, false, null, null, null, "CHECK-COUNT", false, 18, 0, false, false, false);
		MIGR_OK$0 = Factory.getMem(9);
		MIGR_OK = Factory.getVarDisplayAcu(MIGR_OK$0, 0, 9, false, null, null, null, "MIGR-OK", false, 9, 0, false, false, false);
		MIGR_FAIL$0 = Factory.getMem(9);
		MIGR_FAIL = Factory.getVarDisplayAcu(MIGR_FAIL$0, 0, 9, false, null, null, null, "MIGR-FAIL", false, 9, 0, false, false, false);
		FILE_COUNT$0 = Factory.getMem(9);
		FILE_COUNT = Factory.getVarDisplayAcu(FILE_COUNT$0, 0, 9, false, null, null, null, "FILE-COUNT", false, 9, 0, false, false, false);
		OP_ON_OUTPUT$0 = Factory.getMem(1);
		OP_ON_OUTPUT = Factory.getVarAlphanum(OP_ON_OUTPUT$0, 0, 1, false, SPACE, null, null, "OP-ON-OUTPUT", false, false);
		IN_FILE_INDEX_BK$0 = Factory.getMem(256);
		IN_FILE_INDEX_BK = Factory.getVarAlphanum(IN_FILE_INDEX_BK$0, 0, 256, false, SPACE, null, null, "IN-FILE-INDEX-BK", false, false);
		OUT_FILE_INDEX_BK$0 = Factory.getMem(256);
		OUT_FILE_INDEX_BK = Factory.getVarAlphanum(OUT_FILE_INDEX_BK$0, 0, 256, false, SPACE, null, null, "OUT-FILE-INDEX-BK", false, false);
		// The names of the per-file index settings: the property prefix, then the file name.
		FILE_INDEX_IN$0 = Factory.getMem(275);
		FILE_INDEX_IN = Factory.getVarAlphanum(FILE_INDEX_IN$0, 0, 275, false, null, null, null, "FILE-INDEX-IN", false, false);
		// The prefix is exactly 19 characters, the length of the filler, so the file name starts
		// at offset 19, right after its final dot.
		FILLER$1944 = Factory.getVarAlphanum(FILE_INDEX_IN, 0, 19, false, FILE_INDEX_PREFIX, null, null, null, false, false);
		IN_FILE_CFGNAME = Factory.getVarAlphanum(FILE_INDEX_IN, 19, 256, false, null, null, null, "IN-FILE-CFGNAME", false, false);
		FILE_INDEX_OUT$0 = Factory.getMem(275);
		FILE_INDEX_OUT = Factory.getVarAlphanum(FILE_INDEX_OUT$0, 0, 275, false, null, null, null, "FILE-INDEX-OUT", false, false);
		FILLER$1945 = Factory.getVarAlphanum(FILE_INDEX_OUT, 0, 19, false, FILE_INDEX_PREFIX, null, null, null, false, false);
		OUT_FILE_CFGNAME = Factory.getVarAlphanum(FILE_INDEX_OUT, 19, 256, false, null, null, null, "OUT-FILE-CFGNAME", false, false);
		I$0 = Factory.getMem(5);
		I = Factory.getVarDisplayAcu(I$0, 0, 5, false, null, null, null, "I", false, 5, 0, false, false, false);
		SOURCE_DRIVER$0 = Factory.getMem(256);
		SOURCE_DRIVER = Factory.getVarAlphanum(SOURCE_DRIVER$0, 0, 256, false, SPACE, null, null, "SOURCE-DRIVER", false, false);
		SOURCE_URL$0 = Factory.getMem(256);
		SOURCE_URL = Factory.getVarAlphanum(SOURCE_URL$0, 0, 256, false, SPACE, null, null, "SOURCE-URL", false, false);
		DEST_DRIVER$0 = Factory.getMem(256);
		DEST_DRIVER = Factory.getVarAlphanum(DEST_DRIVER$0, 0, 256, false, SPACE, null, null, "DEST-DRIVER", false, false);
		DEST_URL$0 = Factory.getMem(256);
		DEST_URL = Factory.getVarAlphanum(DEST_URL$0, 0, 256, false, SPACE, null, null, "DEST-URL", false, false);
		CUSTOM_CONNECTION$0 = Factory.getMem(1);
		// CUSTOM-CONNECTION starts at zero, so the Esql calls stay out of the opens unless MAIN
		// finds all four JDBC settings.
		CUSTOM_CONNECTION = Factory.getVarDisplayAcu(CUSTOM_CONNECTION$0, 0, 1, false, ZERO, null, null, "CUSTOM-CONNECTION", false, 1, 0, false, false, false);
		// a dump line: 40 bytes as 80 hexadecimal digits
		HEX_DATA$0 = Factory.getMem(80);
		HEX_DATA = Factory.getVarAlphanum(HEX_DATA$0, 0, 80, false, SPACE, null, null, "HEX-DATA", false, false);
		DMP_FULL_LINES$0 = Factory.getMem(5);
		DMP_FULL_LINES = Factory.getVarDisplayAcu(DMP_FULL_LINES$0, 0, 5, false, null, null, null, "DMP-FULL-LINES", false, 5, 0, false, false, false);
		DMP_POINTER$0 = Factory.getMem(5);
		DMP_POINTER = Factory.getVarDisplayAcu(DMP_POINTER$0, 0, 5, false, null, null, null, "DMP-POINTER", false, 5, 0, false, false, false);
		DMP_LAST_LINE_LEN$0 = Factory.getMem(2);
		DMP_LAST_LINE_LEN = Factory.getVarDisplayAcu(DMP_LAST_LINE_LEN$0, 0, 2, false, null, null, null, "DMP-LAST-LINE-LEN", false, 2, 0, false, false, false);
		STOP_THREAD$0 = Factory.getMem(1);
		STOP_THREAD = Factory.getVarDisplayAcu(STOP_THREAD$0, 0, 1, false, null, null, null, "STOP-THREAD", false, 1, 0, false, false, false);
		T1$0 = Factory.getMem(4);
		T1 = Factory.getVarObject(T1$0, 0, 4, false, null, null, null, "T1", false, 0, 0, false, false, false);
		MEM_HANDLE$0 = Factory.getMem(4);
		MEM_HANDLE = Factory.getVarObject(MEM_HANDLE$0, 0, 4, false, null, null, null, "MEM-HANDLE", false, 0, 0, false, false, false);
		// LINKAGE SECTION, laid out as ISMIGRATE passes it
		LK_INPUT_FILES = Factory.getVarAlphanum(LK_INPUT_FILES$0, 0, 1024, false, null, null, null, "LK-INPUT-FILES", false, false);
		LK_OUTPUT_DIR = Factory.getVarAlphanum(LK_OUTPUT_DIR$0, 0, 1024, false, null, null, null, "LK-OUTPUT-DIR", false, false);
		ADDITIONAL_PARMS$0 = Factory.getMem(13, (byte) 0);
		ADDITIONAL_PARMS = Factory.getVarAlphanum(ADDITIONAL_PARMS$0, 0, 13, false, null, null, null, "ADDITIONAL-PARMS", false, false);
		LK_GRID = Factory.getVarObject(ADDITIONAL_PARMS, 0, 4, false, null, null, null, "LK-GRID", false, 0, 0, false, false, false);
		LK_LINE = Factory.getVarDisplayAcu(ADDITIONAL_PARMS, 4, 9, false, null, null, null, "LK-LINE", false, 9, 0, false, false, false);
		ISMIGRATE_ERROR$0 = Factory.getMem(384);
		ISMIGRATE_ERROR = Factory.getVarAlphanum(ISMIGRATE_ERROR$0, 0, 384, false, null, null, null, "ISMIGRATE-ERROR", false, false);
		ERR_1 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 0, 128, false, null, null, null, "ERR-1", false, false);
		ERR_2 = Factory.getVarAlphanum(ISMIGRATE_ERROR, 128, 256, false, null, null, null, "ERR-2", false, false);
		LK_MORE_INFO$0 = Factory.getMem(416);
		LK_MORE_INFO = Factory.getVarAlphanum(LK_MORE_INFO$0, 0, 416, false, null, null, null, "LK-MORE-INFO", false, false);
		// The four counters are 8-byte binaries at offsets 0, 8, 16 and 24, and LK-ERROR-BUFFER
		// fills the remaining 384 bytes from offset 32, for 416 in all.
		LK_READ_COUNT = Factory.getVarLong(LK_MORE_INFO, 0, 8, false, null, null, null, "LK-READ-COUNT", false, 0, 0, true, false, false);
		LK_WRITE_COUNT = Factory.getVarLong(LK_MORE_INFO, 8, 8, false, null, null, null, "LK-WRITE-COUNT", false, 0, 0, true, false, false);
		LK_SKIP_COUNT = Factory.getVarLong(LK_MORE_INFO, 16, 8, false, null, null, null, "LK-SKIP-COUNT", false, 0, 0, true, false, false);
		LK_CHECK_COUNT = Factory.getVarLong(LK_MORE_INFO, 24, 8, false, null, null, null, "LK-CHECK-COUNT", false, 0, 0, true, false, false);
		LK_ERROR_BUFFER = Factory.getVarAlphanum(LK_MORE_INFO, 32, 384, false, null, null, null, "LK-ERROR-BUFFER", false, false);
		LK_ERR_1 = Factory.getVarAlphanum(LK_ERROR_BUFFER, 32, 128, false, null, null, null, "LK-ERR-1", false, false);
		LK_ERR_2 = Factory.getVarAlphanum(LK_ERROR_BUFFER, 160, 256, false, null, null, null, "LK-ERR-2", false, false);
		// Both files are line sequential with a 1024-byte record; their names are taken from
		// LOG-FILENAMEF and DUMP-FILENAMEF when they are opened.
		file$LOG_FILE = Factory.getFileLineSeq("LOG-FILE", 1024, LOG_REC, 0, false);
		file$DUMP_FILE = Factory.getFileLineSeq("DUMP-FILE", 1024, DUMP_REC, 0, false);
	}

	/**
	 * Static, so it is set when the class loads, before the constructor builds the two fillers
	 * that start with it.
	 */
	static final PicX FILE_INDEX_PREFIX = Factory.getStrLiteral("veltera.file.index.");

	@Override
	public void finalize() {
		try {
			file$LOG_FILE.finalize();
			file$DUMP_FILE.finalize();
		} catch (Throwable e) {
			throw rethrow$(e);
		}
	}

	/**
	 * Calls getMemory on each level-01 item from IO-FUNCTION to LK-MORE-INFO; items built over a
	 * parent, such as MAX-REC-SIZE inside LOGICAL-INFO, share that parent's buffer and are not
	 * listed, nor are RETURN-CODE, the Esql helper items and the file records.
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
			// Five or more arguments link all five items; with three, only ADDITIONAL-PARMS and
			// the two path items are linked, and ISMIGRATE-ERROR and LK-MORE-INFO keep the storage
			// the constructor gave them.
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
			// MAIN either leaves by a GobackException or falls through into FINE_MIGRAZIONE, which
			// always throws one, so the catch below is the usual way out.
			perform(1, 30);
		} catch (GobackException e) {
			// A GOBACK that carries a value returns it at once; otherwise RETURN-CODE is returned
			// after the finally block.
			if (e.getReturnValue() != null)
				return e.getReturnValue();
		} finally {
			// Runs on every exit, so both file objects are finalized even when a paragraph throws.
			finalize();
		}
		return RETURN_CODE;
	}



	// Runs the paragraphs in order from the given one, falling through until endPar;
	// a GOTO restarts the dispatch at its target paragraph.
	@Override
	public void perform(int paragraph, int endPar) {
		boolean end = false;
		while (!end) {
			try {
				switch (paragraph) {


					////////////////////////////
					// MAIN
					////////////////////////////
					case 1: {
						// MAIN returns 0 when its listing loop ends, and with endPar 30 from
						// call() control drops into FINE_MIGRAZIONE, the only path that prints
						// totals.
						paragraph = MAIN();
						if (endPar == 1) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// FINE_MIGRAZIONE
					////////////////////////////
					case 2: {
						// FINE_MIGRAZIONE throws GobackException on both of its branches, so a run
						// started by call() never falls through further; the paragraphs below run
						// as plain method calls.
						paragraph = FINE_MIGRAZIONE();
						if (endPar == 2) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// MIGRAZIONE_1
					////////////////////////////
					case 3: {
						paragraph = MIGRAZIONE_1();
						if (endPar == 3) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// MIGRAZIONE_2
					////////////////////////////
					case 4: {
						paragraph = MIGRAZIONE_2();
						if (endPar == 4) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SET_INPUT_FILE_INDEX
					////////////////////////////
					case 5: {
						paragraph = SET_INPUT_FILE_INDEX();
						if (endPar == 5) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// RESTORE_INPUT_FILE_INDEX
					////////////////////////////
					case 6: {
						paragraph = RESTORE_INPUT_FILE_INDEX();
						if (endPar == 6) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SET_OUTPUT_FILE_INDEX
					////////////////////////////
					case 7: {
						paragraph = SET_OUTPUT_FILE_INDEX();
						if (endPar == 7) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// RESTORE_OUTPUT_FILE_INDEX
					////////////////////////////
					case 8: {
						paragraph = RESTORE_OUTPUT_FILE_INDEX();
						if (endPar == 8) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// OPEN_INPUT_FILE
					////////////////////////////
					case 9: {
						paragraph = OPEN_INPUT_FILE();
						if (endPar == 9) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// GET_FILE_INFO
					////////////////////////////
					case 10: {
						paragraph = GET_FILE_INFO();
						if (endPar == 10) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// CREATE_OUTPUT_FILE
					////////////////////////////
					case 11: {
						paragraph = CREATE_OUTPUT_FILE();
						if (endPar == 11) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// OPEN_OUTPUT_FILE
					////////////////////////////
					case 12: {
						paragraph = OPEN_OUTPUT_FILE();
						if (endPar == 12) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// MAIN_CYCLE
					////////////////////////////
					case 13: {
						paragraph = MAIN_CYCLE();
						if (endPar == 13) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// LOG_DIFF_REC
					////////////////////////////
					case 14: {
						paragraph = LOG_DIFF_REC();
						if (endPar == 14) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// WRITE_TO_DUMP
					////////////////////////////
					case 15: {
						paragraph = WRITE_TO_DUMP();
						if (endPar == 15) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// DUMP_BLANK_LINE
					////////////////////////////
					case 16: {
						paragraph = DUMP_BLANK_LINE();
						if (endPar == 16) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// LOG_DUP_PK
					////////////////////////////
					case 17: {
						paragraph = LOG_DUP_PK();
						if (endPar == 17) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// CLOSE_INPUT_FILE
					////////////////////////////
					case 18: {
						paragraph = CLOSE_INPUT_FILE();
						if (endPar == 18) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// CLOSE_OUTPUT_FILE
					////////////////////////////
					case 19: {
						paragraph = CLOSE_OUTPUT_FILE();
						if (endPar == 19) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// ERRORE_SQL
					////////////////////////////
					case 20: {
						paragraph = ERRORE_SQL();
						if (endPar == 20) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// ERRORE_IO
					////////////////////////////
					case 21: {
						paragraph = ERRORE_IO();
						if (endPar == 21) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SHOW_ERROR
					////////////////////////////
					case 22: {
						paragraph = SHOW_ERROR();
						if (endPar == 22) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SET_FERRNO
					////////////////////////////
					case 23: {
						paragraph = SET_FERRNO();
						if (endPar == 23) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// WRITE_LOG_REC
					////////////////////////////
					case 24: {
						paragraph = WRITE_LOG_REC();
						if (endPar == 24) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// WRITE_DUMP_REC
					////////////////////////////
					case 25: {
						paragraph = WRITE_DUMP_REC();
						if (endPar == 25) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// LOG_REC_EMPTY_ROW
					////////////////////////////
					case 26: {
						paragraph = LOG_REC_EMPTY_ROW();
						if (endPar == 26) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// TRACE_STOP
					////////////////////////////
					case 27: {
						paragraph = TRACE_STOP();
						if (endPar == 27) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// SHOW_USAGE
					////////////////////////////
					case 28: {
						paragraph = SHOW_USAGE();
						if (endPar == 28) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// UPDATE_REC_COUNT
					////////////////////////////
					case 29: {
						paragraph = UPDATE_REC_COUNT();
						if (endPar == 29) {
							end = true;
							break;
						}
					}

					////////////////////////////
					// UPDATE_CHECK_COUNT
					////////////////////////////
					case 30: {
						paragraph = UPDATE_CHECK_COUNT();
						if (endPar == 30) {
							end = true;
							break;
						}
					}

					// A paragraph number outside 1 to 30 ends the dispatch.
					default:
						end = true;
				}
			} catch (GotoException gte) {
				paragraph = gte.parNum;
			} catch (ExitSectionException ece) {
				// An EXIT SECTION ends perform at once, whatever paragraph was running.
				end = true;
			}
		}
	}

	/**
	 * Entry point of the migration command. It takes an input file specification and an output
	 * directory, reads its settings from environment variables and veltera properties, then lists the
	 * input directory and passes each entry that is not a directory to MIGRAZIONE_1. RETURN-CODE is -1
	 * for missing or short arguments, -2 for a missing index environment variable, and -3 when the
	 * single-file migration, the input listing or the output directory creation fails.
	 */
    static final PicX $184$ = Factory.getStrLiteral("ismigrate_additional_bytes");
    /**
     * Parts of the start line that MAIN writes to the log.
     */
    static final PicX $164$ = Factory.getStrLiteral("ISMIGRATE ");
    static final PicX $167$ = Factory.getStrLiteral(" STARTED");
    static final PicX $209$ = Factory.getStrLiteral("Output directory does not exist");
    static final PicX $204$ = Factory.getStrLiteral("Cannot open input directory");
    static final PicX $185$ = Factory.getStrLiteral("Bytes to add to the output record: ");
    static final PicX $177$ = Factory.getStrLiteral("Extension to remove during directory listing: ");
    static final PicX $171$ = Factory.getStrLiteral("ismigrate_output_file_index");
    static final PicX $133$ = Factory.getStrLiteral("D");
    static final PicX $191$ = Factory.getStrLiteral("Destination jdbc driver: ");
    static final PicX $169$ = Factory.getStrLiteral("Input file.index: ");
    static final PicX $217$ = Factory.getStrLiteral("..");
    static final PicX $162$ = Factory.getStrLiteral("\\");
    static final PicX $155$ = Factory.getStrLiteral("(!) Missing parameter: input-file(s)");
    static final PicX $200$ = Factory.getStrLiteral("*");
    /**
     * RETURN-CODE outcomes: -1 for missing or short arguments, -2 for a missing index variable, -3
     * for a failed listing, directory creation or single-file migration, and -3 from
     * FINE_MIGRAZIONE when any file failed.
     */
    static final NumericVar $32$ = Factory.getNumLiteral(-3L, 1, 0, false);
    static final PicX $181$ = Factory.getStrLiteral("Strip extension from output file name: ");
    static final NumericVar $31$ = Factory.getNumLiteral(-2L, 1, 0, false);
    static final NumericVar $30$ = Factory.getNumLiteral(-1L, 1, 0, false);
    static final PicX $187$ = Factory.getStrLiteral("Source jdbc driver: ");
    static final PicX $213$ = Factory.getStrLiteral("Directory creation failed");
    /**
     * ALL "\" for the INSPECT REPLACING that turns every backslash of INPUT-FILES into a slash.
     */
    static final LiteralAll $369$ = Factory.getAllLiteral("\\");
    static final PicX $188$ = Factory.getStrLiteral("ismigrate_input_jdbc_url");
    static final PicX $192$ = Factory.getStrLiteral("ismigrate_output_jdbc_url");
    static final PicX $166$ = Factory.getStrLiteral(" R");
    static final PicX $211$ = Factory.getStrLiteral("Directory creation successful");
    static final PicX $157$ = Factory.getStrLiteral("ismigrate_logging");
    static final PicX $212$ = Factory.getStrLiteral("(!) failed to create output directory");
    static final PicX $214$ = Factory.getStrLiteral("Output directory exists");
    static final PicX $189$ = Factory.getStrLiteral("Source jdbc url: ");
    static final PicX $173$ = Factory.getStrLiteral("(!) Missing parameter: output_file_index");
    static final PicX $176$ = Factory.getStrLiteral("L");
    /**
     * Log file name used when ismigrate_logfile cannot be read; the dump directory is then ".".
     */
    static final PicX $160$ = Factory.getStrLiteral("ismigrate.log");
    /**
     * Figurative SPACE, compared against and used as a delimiter throughout the program.
     */
    static final PicX $152$ = Factory.getFigurativeSpace();

    
//  Main
    private final int MAIN()
            throws GotoException {
        // Console messages are echoed only while NO_ECHOES holds $149$, so setting
        // veltera.ismigrate_no_echo to true silences them. Messages sent through the GUI
        // environment do not check this flag.
        if (!Config.getProperty("veltera.ismigrate_no_echo", false)) {
            Factory.cp($149$.getMemory(), NO_ECHOES.getMemory(), 0);
        } else {
            Factory.cp($150$.getMemory(), NO_ECHOES.getMemory(), 0);
        }
        try {
            // C$CALLEDBY fills CHIAMANTE with the caller's name; its result lands in RETURN-CODE
            // and is not tested.
            RETURN_CODE.set(Factory.call("C$CALLEDBY", null, new CobolVar[]{ CHIAMANTE.byRef() }));
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        // called by another program: take the parameters from the linkage section
        if (Factory.cmp(CHIAMANTE.getMemory(), 0, 12, $152$.getMemory(), 0, $152$.length()) != 0) {
            try {
                // Fewer than two arguments makes the call invalid: RETURN-CODE -1 and a GOBACK
                // before the log is opened.
                RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[]{ NUM_PARA.byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            if (NUM_PARA.tolong() < $12$.theValue.lnUnscValue) {
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            try {
                ((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{ $11$.byVal() })).moveTo(PARAM_SIZE);
            } catch (CallOverflowException coe1) {
                throw new WrapperException(coe1);
            }
            // The size of argument 1 must be at least 1; an empty argument also ends with -1.
            if (PARAM_SIZE.theValue.lnUnscValue < $11$.theValue.lnUnscValue) {
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            // Copies only the first PARAM-SIZE bytes of the caller's argument, with space as the
            // STRING delimiter, so the caller's area beyond its passed size is not read.
            INPUT_FILES.string(new CobolVar[]{ LK_INPUT_FILES.sub(1, PARAM_SIZE.theValue.intValue()) }, new CobolVar[]{ $152$
                             }, new boolean[]{ true }, (CobolVar) null, false);
            try {
                ((CobolVar) Factory.call("C$PARAMSIZE", null, new Object[]{ $12$.byVal() })).moveTo(PARAM_SIZE);
            } catch (CallOverflowException coe1) {
                throw new WrapperException(coe1);
            }
            // The second argument's size is tested against 1 as well, so an empty output directory
            // argument also gives -1.
            if (PARAM_SIZE.theValue.lnUnscValue < $11$.theValue.lnUnscValue) {
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            OUTPUT_DIR.string(new CobolVar[]{ LK_OUTPUT_DIR.sub(1, PARAM_SIZE.theValue.intValue()) }, new CobolVar[]{ $152$
                             }, new boolean[]{ true }, (CobolVar) null, false);
        } else {
            // Command-line start: the saved arguments are read as one line and split at spaces,
            // the first word into INPUT-FILES and the second into OUTPUT-DIR; any further words
            // are dropped by the UNSTRING.
            Factory.acceptFromCommandLine(Factory.get().gArgs)
                       .moveTo(CMD_LINE);
            CMD_LINE.unstring(new CobolVar[]{ $152$ }, new boolean[]{ false }, new CobolVar[]{ INPUT_FILES, OUTPUT_DIR
                             }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, new NumericVar[]{ (NumericVar) null, (NumericVar) null
                             }, (CobolVar) null, (CobolVar) null, false);
            // No input word: usage text, the missing-parameter message through the GUI
            // environment, and -1.
            if (INPUT_FILES.compareTo($152$) == 0) {
                SHOW_USAGE();
                ScrFactory.getGUIEnviroment().display(null, 0, true, "" + $155$);
                RETURN_CODE.set($30$);
                throw GobackException.go;
            }
            // With no second word, C$CHDIR is called on the blank OUTPUT-DIR and whatever it
            // leaves there is used as the output directory; MIGRAZIONE_1 reads the current
            // directory the same way.
            if (OUTPUT_DIR.compareTo($152$) == 0) {
                try {
                    RETURN_CODE.set(Factory.call("C$CHDIR", null, new CobolVar[]{ OUTPUT_DIR.byRef() }));
                } catch (CallOverflowException coe) {
                    throw new WrapperException(coe);
                }
            }
        }
        try {
            // ismigrate_logging selects the log level; a failed read falls back to "0".
            LOGGING.set(Factory.acceptFromEnv($157$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            Factory.cp($149$.getMemory(), LOGGING.getMemory(), 0);
        }
        // Any value other than "1" or "2" is forced to "0", so the later tests need to check only
        // those two.
        if (LOGGING.compareTo($150$) != 0 && LOGGING.compareTo($158$) != 0) {
            Factory.cp($149$.getMemory(), LOGGING.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            try {
                LOG_FILENAME.set(Factory.acceptFromEnv($159$.toString(), true));
                I.setZero();
                LOG_FILENAME.inspect(new NumericVar[]{ I }, new int[]{ 4 }, new CobolVar[]{ null }, new CobolVar[]{ $152$
                                }, new CobolVar[]{ null }, new boolean[]{ true });
                I.moveTo(I);
                // the directory part of the log file name becomes the dump directory
                while (I.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
                    if (Factory.cmp(LOG_FILENAME.getMemory(), 3 + I.theValue.intValue() - 1, 1, $162$.getMemory(), 0, $162$.length()) == 
                            0 || Factory.cmp(LOG_FILENAME.getMemory(), 3 + I.theValue.intValue() - 1, 1, $163$.getMemory(), 
                                            0, $163$.length()) == 0) {
                        Factory.subMv(LOG_FILENAME, 1, I.theValue.subtract($11$.theValue).intValue(), false, DUMP_DIR, 
                                        1, 0, true);
                        break;
                    }
                    I.addToMe(-1L);
                }
                // When the scan reaches I = 1 without finding a separator, DUMP-DIR becomes "."; a
                // name whose only separator is its first character, such as /run.log, leaves
                // DUMP-DIR blank.
                if (I.theValue.lnUnscValue == $11$.theValue.lnUnscValue && LOG_FILENAME.sub(1, 1).compareTo($162$) != 0
                                && LOG_FILENAME.sub(1, 1).compareTo($163$) != 0) {
                    Factory.cp($161$.getMemory(), DUMP_DIR.getMemory(), 0, 256);
                }
            } catch (AcceptException pe) {
                // The variable cannot be read: the log goes to ismigrate.log and the dumps to ".".
                EXCEPTION_OBJECT = pe;
                Factory.cp($160$.getMemory(), LOG_FILENAME.getMemory(), 3, 256);
                Factory.cp($161$.getMemory(), DUMP_DIR.getMemory(), 0, 256);
            }
            try {
                // The log is opened once per run with mode 6 and stays open until TRACE_STOP
                // closes it; a CobolIOException is rethrown unless
                // CobolIOException.isErrorsOk(true) returns true, in which case only LOG-STATUS
                // records it, and every file operation below follows this pattern.
                file$LOG_FILE.open(LOG_FILENAMEF, 6, 128);
                LOG_STATUS.set(file$LOG_FILE.getFileStatus());
            } catch (CobolIOException fe) {
                LOG_STATUS.set(file$LOG_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(fe);
                }
            }
            LOG_REC.defaultInitialize();
            // The start line joins ISMIGRATE, "20" followed by the two major-version digits, " R",
            // only the second digit of the minor version, and " STARTED".
            Factory.acceptFromSystemInfo()
                       .moveTo(SYSTEM_INFORMATION);
            LOG_REC.string(new CobolVar[]{ $164$, $165$, RUNTIME_MAJOR_VERSION, $166$, RUNTIME_MINOR_VERSION
                            .sub(2, 1), $167$ }, new CobolVar[]{ (CobolVar) null, (CobolVar) null, (CobolVar) null, (CobolVar) null, (CobolVar) null,
                            (CobolVar) null }, new boolean[]{ false, false, false, false, false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // FOUND-ENV starts at 1 and only the catch sets it to 0, so after the accept it tells
        // whether ismigrate_input_file_index could be read.
        FOUND_ENV.set(1L);
        try {
            INPUT_FILE_INDEX.set(Factory.acceptFromEnv($168$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            FOUND_ENV.setZero();
        }
        // The value is logged before the check, so a missing variable appears as a blank value in
        // the log.
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $169$, INPUT_FILE_INDEX }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // $1$ holds 0, so this is the missing-variable case: usage text, a message, the log
        // closed, and -2.
        if (FOUND_ENV.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            SHOW_USAGE();
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $170$);
            }
            TRACE_STOP();
            RETURN_CODE.set($31$);
            throw GobackException.go;
        }
        // The same check for ismigrate_output_file_index, also ending with -2 when it is missing.
        FOUND_ENV.set(1L);
        try {
            OUTPUT_FILE_INDEX.set(Factory.acceptFromEnv($171$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            FOUND_ENV.setZero();
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $172$, OUTPUT_FILE_INDEX }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (FOUND_ENV.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            SHOW_USAGE();
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $173$);
            }
            TRACE_STOP();
            RETURN_CODE.set($31$);
            throw GobackException.go;
        }
        // Read without a catch; a blank value means no extension is removed anywhere.
        EXTENSION.set(Factory.acceptFromEnv($174$.toString(), false));
        // A leading dot is blanked and C$JUSTIFY with "L" moves the rest to the start, so .dat and
        // dat both end up as dat.
        if (EXTENSION.compareTo($152$) != 0 && EXTENSION.sub(1, 1).compareTo($161$) == 0) {
            Factory.subMv(Factory.SPACE, EXTENSION, 1, 1, false);
            try {
                RETURN_CODE.set(Factory.call("C$JUSTIFY", null, new Object[]{ EXTENSION.byRef(), $176$
                                .byVal() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $177$, EXTENSION }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // Each veltera property below becomes a one-byte flag, "1" when set and "0" otherwise, and
        // is logged when logging is on.
        if (Config.getProperty("veltera.ismigrate_ignore_write_errors", false)) {
            Factory.cp($150$.getMemory(), SKIP_22.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), SKIP_22.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $179$, SKIP_22 }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (Config.getProperty("veltera.ismigrate_strip_extension", false)) {
            Factory.cp($150$.getMemory(), STRIP_EXT.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), STRIP_EXT.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $181$, STRIP_EXT }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        if (Config.getProperty("veltera.ismigrate_verify_records", false)) {
            Factory.cp($150$.getMemory(), CHECK_RECORDS.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), CHECK_RECORDS.getMemory(), 0);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $183$, CHECK_RECORDS }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        try {
            // ismigrate_additional_bytes; when it cannot be read, no bytes are added to the output
            // records.
            MORE_BYTES.set(Factory.acceptFromEnv($184$.toString(), true));
        } catch (AcceptException pe) {
            EXCEPTION_OBJECT = pe;
            MORE_BYTES.setZero();
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $185$, MORE_BYTES }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // The four JDBC settings are read without a catch and logged as they are.
        SOURCE_DRIVER.set(Factory.acceptFromEnv($186$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $187$, SOURCE_DRIVER }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        SOURCE_URL.set(Factory.acceptFromEnv($188$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $189$, SOURCE_URL }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        DEST_DRIVER.set(Factory.acceptFromEnv($190$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $191$, DEST_DRIVER }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        DEST_URL.set(Factory.acceptFromEnv($192$.toString(), false));
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $193$, DEST_URL }, new CobolVar[]{ (CobolVar) null, (CobolVar) null }, 
                            new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // Only all four non-blank switch on the two-connection mode; with any of them blank the
        // opens and closes make no Esql calls.
        if (SOURCE_DRIVER.compareTo($152$) != 0 && SOURCE_URL.compareTo($152$) != 0 && DEST_DRIVER.compareTo($152$) != 
                        0 && DEST_URL.compareTo($152$) != 0) {
            CUSTOM_CONNECTION.set(1L);
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.string(new CobolVar[]{ $194$, DEST_URL }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
        }
        // Hook program name, read without a catch; it is logged only when set.
        HOOK_PROGRAM.set(Factory.acceptFromEnv($195$.toString(), false));
        if ((Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0)
                        && HOOK_PROGRAM.compareTo($152$) != 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $196$, HOOK_PROGRAM }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // veltera.ismigrate_no_directories selects the single-file mode handled right below.
        if (Config.getProperty("veltera.ismigrate_no_directories", false)) {
            Factory.cp($150$.getMemory(), SKIP_DIRS.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), SKIP_DIRS.getMemory(), 0);
        }
        // no directory listing: migrate the single input file straight to the output name
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $198$, SKIP_DIRS }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
            // INPUT-FILES is used whole as the input path and OUTPUT-DIR as the output path;
            // FILENAME stays blank, and MIGRAZIONE_2 closes the log itself in this mode.
            INPUT_FILES.moveTo(INPUT_FULLNAME);
            OUTPUT_DIR.moveTo(OUTPUT_FULLNAME);
            MIGRAZIONE_2();
            // ESITO 1 gives 0 and anything else -3; both branches end in a GOBACK, so
            // FINE_MIGRAZIONE is not reached in this mode and no totals are printed.
            if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
                RETURN_CODE.set($1$);
                throw GobackException.go;
            }
            RETURN_CODE.set($32$);
            throw GobackException.go;
        }
        // normalize the path separators of the input specification
        INPUT_FILES.inspect(new int[]{ 1 }, new CobolVar[]{ $369$ }, new CobolVar[]{ $163$ }, new CobolVar[]{
                         (CobolVar) null }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false });
        // Listing function 1 with only the specification: a handle above 0 means it opened as a
        // directory, and function 2 then reads a first entry into FILENAME.
        try {
            ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), INPUT_FILES.byRef() }))
                       .moveTo(HDIR);
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        if (HDIR.tolong() > $1$.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $12$.byVal(), HDIR
                                .byRef(), FILENAME.byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
        }
        // not a readable directory: split the input into directory and file pattern
        if (HDIR.tolong() <= $1$.theValue.lnUnscValue || FILENAME.compareTo($152$) == 0) {
            CONT.defaultInitialize();
            Functions.length(INPUT_FILES)
                     .moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue && INPUT_FILES.sub(CONT.theValue.intValue(), 1).compareTo($163$) != 
                            0) {
                CONT.addToMe(-1L);
            }
            // No slash found: list the current directory "." with the whole specification, for
            // example *.dat, as the pattern.
            if (CONT.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                $161$.moveTo(INPUT_DIR);
                INPUT_FILES.moveTo(INPUT_PATTERN);
            } else {
                INPUT_FILES.sub(1, CONT.theValue.intValue()).moveTo(INPUT_DIR);
                INPUT_FILES.sub(CONT.theValue.add($11$.theValue).intValue()).moveTo(INPUT_PATTERN);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $201$, INPUT_DIR }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $202$, INPUT_PATTERN }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                                 }, new boolean[]{ false, false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
        } else {
            // The specification is a directory with entries: that listing is closed and the whole
            // directory is listed with pattern *.
            try {
                RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $13$.byVal(), HDIR
                                .byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            INPUT_FILES.moveTo(INPUT_DIR);
            $200$.moveTo(INPUT_PATTERN);
        }
        // Opens the listing that will be migrated only to check that it can be opened; a failure
        // stops the run with -3 before any file is touched.
        try {
            ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), INPUT_DIR.byRef(), INPUT_PATTERN.byRef() }))
                       .moveTo(HDIR);
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        if (HDIR.tolong() < $11$.theValue.lnUnscValue) {
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $203$);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $204$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                 false }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
            TRACE_STOP();
            RETURN_CODE.set($32$);
            throw GobackException.go;
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.string(new CobolVar[]{ $205$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false }, 
                            (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // The check listing is closed; the migration loop opens a fresh one after the output
        // directory has been checked.
        try {
            RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $13$.byVal(), HDIR
                            .byRef() }));
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                        LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $206$, OUTPUT_DIR }, new CobolVar[]{ (CobolVar) null, (CobolVar) null
                             }, new boolean[]{ false, false }, (CobolVar) null, false);
            WRITE_LOG_REC();
        }
        // With veltera.ismigrate_no_output_directory set, the output directory is neither checked
        // nor created.
        if (Config.getProperty("veltera.ismigrate_no_output_directory", false)) {
            Factory.cp($150$.getMemory(), NO_OUTDIR.getMemory(), 0);
        } else {
            Factory.cp($149$.getMemory(), NO_OUTDIR.getMemory(), 0);
        }
        if (Factory.cmp(NO_OUTDIR.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(
                            LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) 
                            == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $208$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false
                                 }, (CobolVar) null, false);
                WRITE_LOG_REC();
            }
        } else {
            // create the output directory when it cannot be opened
            try {
                ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), OUTPUT_DIR.byRef(), $200$.byVal() }))
                           .moveTo(HDIR);
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            // Listing OUTPUT-DIR with pattern * gives a handle below 1 when it cannot be opened,
            // and C$MAKEDIR is then asked to create it.
            if (HDIR.tolong() < $11$.theValue.lnUnscValue) {
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || 
                                Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                .length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{ $209$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                     false }, (CobolVar) null, false);
                    WRITE_LOG_REC();
                }
                try {
                    RETURN_CODE.set(Factory.call("C$MAKEDIR", null, new CobolVar[]{ OUTPUT_DIR.byRef() }));
                } catch (CallOverflowException coe) {
                    throw new WrapperException(coe);
                }
                // Any result other than 0 from C$MAKEDIR prints a message, closes the log and ends
                // the run with -3.
                if (RETURN_CODE.tolong() != $1$.theValue.lnUnscValue) {
                    if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 
                                    0) {
                        Factory.displayUponSysOut(null, 0, true, false, "" + $212$);
                    }
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 
                                    0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                    .length()) == 0) {
                        LOG_REC.defaultInitialize();
                        LOG_REC.string(new CobolVar[]{ $213$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                         false }, (CobolVar) null, false);
                        WRITE_LOG_REC();
                    }
                    TRACE_STOP();
                    RETURN_CODE.set($32$);
                    throw GobackException.go;
                }
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || 
                                Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                .length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{ $211$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false
                                     }, (CobolVar) null, false);
                    WRITE_LOG_REC();
                }
            } else {
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || 
                                Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$
                                                .length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{ $214$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{
                                     false }, (CobolVar) null, false);
                    WRITE_LOG_REC();
                }
                // The check listing of an existing output directory is closed; a directory just
                // created was never listed.
                try {
                    RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $13$.byVal(), HDIR
                                    .byRef() }));
                } catch (CallOverflowException coe) {
                    throw new WrapperException(coe);
                }
            }
        }
        // Fresh listing of the input for the migration loop; its handle stays open until
        // FINE_MIGRAZIONE closes it with function 3.
        try {
            ((CobolVar) Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $11$.byVal(), INPUT_DIR.byRef(), INPUT_PATTERN.byRef() }))
                       .moveTo(HDIR);
        } catch (CallOverflowException coe) {
            throw new WrapperException(coe);
        }
        // Run totals start at zero.
        MIGR_OK.setZero();
        MIGR_FAIL.setZero();
        FILE_COUNT.setZero();
        // migrate every non-directory entry of the listing
        while ($11$.theValue.lnUnscValue != $12$.theValue.lnUnscValue) {
            FILENAME.defaultInitialize();
            try {
                // Function 2 fills FILENAME and the 8-byte entry information; FILENAME is cleared
                // first so an exhausted listing shows as blank.
                RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{ $12$.byVal(), HDIR
                                .byRef(), FILENAME.byRef(), LISTDIR_FILE_INFORMATION.byRef() }));
            } catch (CallOverflowException coe) {
                throw new WrapperException(coe);
            }
            if (FILENAME.compareTo($152$) != 0) {
                // "." and ".." are not counted; other directories are counted, but the type check
                // below keeps them from being migrated.
                if (FILENAME.compareTo($161$) != 0 && FILENAME.compareTo($217$) != 0) {
                    FILE_COUNT.addToMe(1L);
                }
                if (Factory.cmp(LISTDIR_FILE_TYPE.getMemory(), 0, 1, $133$.getMemory(), 
                                0, $133$.length()) != 0) {
                    MIGRAZIONE_1();
                }
            } else {
                // An empty listing, or one holding only "." and "..", shows the no-input-files
                // message through the GUI environment, which NO-ECHOES does not gate, and logs it;
                // the run still goes on to FINE_MIGRAZIONE and ends with 0.
                if (FILE_COUNT.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + $215$);
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 
                                    0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 
                                                    0, $158$.length()) == 0) {
                        LOG_REC.defaultInitialize();
                        LOG_REC.string(new CobolVar[]{ $216$ }, new CobolVar[]{ (CobolVar) null }, new boolean[]{ false
                                         }, (CobolVar) null, false);
                        WRITE_LOG_REC();
                    }
                }
                break;
            }
        }
        // Returning 0 lets perform fall into FINE_MIGRAZIONE.
        return 0;
    }


    /**
     * Named literals used by FINE_MIGRAZIONE and MIGRAZIONE_1; BACKSLASH_ALL and SPACE_FIGURATIVE
     * hold the same values as $369$ and $152$.
     */
    static final LiteralAll BACKSLASH_ALL = Factory
            .getAllLiteral("\\");
    static final PicX EDBI_CONNECT_NAME = Factory
            .getStrLiteral("EDBI.CONNECT");
    static final PicX SPACE_FIGURATIVE = Factory.getFigurativeSpace();
    static final PicX MSG_FAILED = Factory.getStrLiteral(" Migrations failed");
    static final PicX MSG_COMPLETED = Factory
            .getStrLiteral(" Migrations completed");
    static final PicX SLASH = Factory.getStrLiteral("/");
    static final PicX BACKSLASH = Factory.getStrLiteral("\\");

    /**
     * Ends every directory-mode run: closes the migration listing, closes the log through
     * TRACE_STOP, prints the OK and failed totals unless echoes are off, unsets EDBI.CONNECT with
     * C$UNSET, and leaves with a GOBACK, 0 when MIGR-FAIL is zero and -3 otherwise; for example 5
     * files with one failure print 4 and 1 and end with -3.
     */
    private final int FINE_MIGRAZIONE() throws GotoException {

        try {
            RETURN_CODE.set(Factory.call("C$LIST-DIRECTORY", null, new Object[]{THREE.byVal(),
                    HDIR.byRef()}));
        } catch (CallOverflowException e1) {
            throw new WrapperException(e1);
        }

        TRACE_STOP();

        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.ZERO_STR.getMemory(), 0,
                ISMIGRATECMD.ZERO_STR.length()) == 0) {

            Factory.displayUponSysOut(null, 0, true, false,
                            "" + MIGR_OK
                            + ISMIGRATECMD.MSG_COMPLETED + "");
            Factory.displayUponSysOut(null, 0, true, false,
                            "" + MIGR_FAIL
                            + ISMIGRATECMD.MSG_FAILED + "");
        }

        try {
            // EDBI.CONNECT is set by the opens only in two-connection mode, but it is unset here
            // whether or not that mode ran.
            RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[]{
                    ISMIGRATECMD.EDBI_CONNECT_NAME.byVal()}));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }

        if (MIGR_FAIL.theValue.lnUnscValue == ZERO.theValue.lnUnscValue) {

            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        } else {

            RETURN_CODE.set(MINUS_THREE);
            throw GobackException.go;
        }
    }

    /**
     * THREE closes a listing handle in FINE_MIGRAZIONE, while ZERO and MINUS_THREE are its two
     * outcomes.
     */
    static final NumericVar THREE = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar MINUS_THREE = Factory.getNumLiteral(-3L, 1, 0,false);

    /**
     * NO-ECHOES holding "0" lets the total lines through.
     */
    static final PicX ZERO_STR = Factory.getStrLiteral("0");
    /**
     * Builds the full input and output paths for the listing entry in FILENAME and then runs
     * MIGRAZIONE_2. A directory is relative when its second character is not a colon and its first
     * is neither a slash nor a backslash, and a relative one is prefixed with the current
     * directory obtained from C$CHDIR.
     */
    private final int MIGRAZIONE_1()
            throws GotoException {

        INPUT_FULLNAME.defaultInitialize();

        // relative input directory: prefix it with the current directory
        if (INPUT_DIR.sub(2, 1).compareTo(ISMIGRATECMD.COLON) != 0
                && INPUT_DIR.sub(1, 1).compareTo(
                        ISMIGRATECMD.BACKSLASH) != 0
                && INPUT_DIR.sub(1, 1).compareTo(ISMIGRATECMD.SLASH) != 0) {

            CURR_DIR.defaultInitialize();

            try {
                RETURN_CODE.set(Factory.call("C$CHDIR", null,new CobolVar[]{CURR_DIR.byRef()}));
            } catch (CallOverflowException e5) {
                throw new WrapperException(e5);
            }

            // The parts are joined with slashes; for current directory /work, INPUT-DIR data and
            // entry a.dat the path is /work/data/a.dat.
            INPUT_FULLNAME.string(
                    new CobolVar[]{CURR_DIR, SLASH, INPUT_DIR, SLASH,FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE, null,
                                    ISMIGRATECMD.SPACE_FIGURATIVE},
                    new boolean[]{true, false, true, false, true}, null, false);
        } else {
            // Absolute directory: INPUT-DIR, a slash and the entry, for example c:/data/a.dat.
            INPUT_FULLNAME.string(
                    new CobolVar[]{INPUT_DIR, SLASH, FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE},
                        new boolean[]{true, false, true}, null, false);
        }

        OUTPUT_FILENAME.defaultInitialize();
        // turn backslashes into slashes and drop a trailing slash
        OUTPUT_DIR.inspect(
                new int[]{1},
                new CobolVar[]{ISMIGRATECMD.BACKSLASH_ALL},
                new CobolVar[]{ISMIGRATECMD.SLASH},
                new CobolVar[]{null},
                new CobolVar[]{null},
                new boolean[]{false});

        if (OUTPUT_DIR
                .sub(Functions.length(OUTPUT_DIR).num().intValue(), 1)
                .compareTo(
                        ISMIGRATECMD.SLASH) == 0) {

            Factory.subMv(
                    Factory.SPACE,
                    OUTPUT_DIR,
                    Functions.length(OUTPUT_DIR).num().intValue(), 1, false);
        }

        OUTPUT_FILENAME.defaultInitialize();
        OUTPUT_FULLNAME.defaultInitialize();

        // find the last slash to keep only the bare file name
        Functions.length(FILENAME).moveTo(CONT);

        while (CONT.theValue.lnUnscValue != ZERO.theValue.lnUnscValue
            && FILENAME.sub(CONT.theValue.intValue(), 1).compareTo(
                ISMIGRATECMD.SLASH) != 0) {
            CONT.addToMe(-1l);
        }

        // The part after the last slash, or the whole entry name when CONT reaches 0, becomes the
        // output file name.
        FILENAME.sub(
                CONT.theValue.add(ONE.theValue).intValue())
                .moveTo(OUTPUT_FILENAME);

        // The same relative-path test as for the input directory; with current directory /work and
        // OUTPUT-DIR out the result is /work/out/a.dat.
        if (OUTPUT_DIR.sub(2, 1).compareTo(ISMIGRATECMD.COLON) != 0
                && OUTPUT_DIR.sub(1, 1).compareTo(
                        ISMIGRATECMD.SLASH) != 0
                && OUTPUT_DIR.sub(1, 1).compareTo(ISMIGRATECMD.BACKSLASH) != 0) {

            CURR_DIR.defaultInitialize();

            try {
                RETURN_CODE.set(Factory.call("C$CHDIR", null,new CobolVar[]{CURR_DIR.byRef()}));
            } catch (CallOverflowException e11) {
                throw new WrapperException(e11);
            }

            OUTPUT_FULLNAME.string(
                    new CobolVar[]{CURR_DIR, SLASH, OUTPUT_DIR, SLASH,OUTPUT_FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE, null,
                                    ISMIGRATECMD.SPACE_FIGURATIVE},
                    new boolean[]{true, false, true, false, true}, null, false);
        } else {
            OUTPUT_FULLNAME.string(
                    new CobolVar[]{OUTPUT_DIR, SLASH,OUTPUT_FILENAME},
                    new CobolVar[]{ISMIGRATECMD.SPACE_FIGURATIVE, null, ISMIGRATECMD.SPACE_FIGURATIVE},
                        new boolean[]{true, false, true}, null, false);
        }

        // MIGRAZIONE_2 migrates the file and updates MIGR-OK or MIGR-FAIL, which FINE_MIGRAZIONE
        // reads later.
        MIGRAZIONE_2();

        return 0;
    }

    /**
     * A colon as second character marks a drive-letter path as absolute in MIGRAZIONE_1.
     */
    static final PicX COLON = Factory.getStrLiteral(":");

    static final PicX $137$ = Factory.getStrLiteral(" ");
    static final PicX $236$ = Factory.getStrLiteral(" written, ");
    static final PicX $230$ = Factory.getStrLiteral("]");
    static final PicX $231$ = Factory.getStrLiteral("(i) migration OK");
    static final PicX $227$ = Factory.getStrLiteral("Output filename= ");
    static final PicX $225$ = Factory.getStrLiteral("New file name for I$IO: ");
    static final PicX $237$ = Factory.getStrLiteral(" skipped, ");
    static final PicX $228$ = Factory.getStrLiteral("(i) Migrating ");
    static final PicX $235$ = Factory.getStrLiteral(" read, ");
    static final PicX $233$ = Factory.getStrLiteral("(i) some records skipped");
    static final PicX $226$ = Factory.getStrLiteral("File name unchanged ");
    static final PicX $238$ = Factory.getStrLiteral(" verified");
    static final PicX $224$ = Factory.getStrLiteral("Extension to remove: ");
    static final PicX $158$ = Factory.getStrLiteral("2");
    /**
     * "W" and "V" set OP-ON-OUTPUT for the copy pass and the verify pass.
     */
    static final PicX $144$ = Factory.getStrLiteral("W");
    static final PicX $229$ = Factory.getStrLiteral(" [");
    static final PicX $232$ = Factory.getStrLiteral("(i) different records detected");
    static final PicX $150$ = Factory.getStrLiteral("1");
    static final PicX $145$ = Factory.getStrLiteral("V");
    static final PicX $234$ = Factory.getStrLiteral("(i) ");
    /**
     * $149$, $150$ and $158$ are the one-byte flag values "0", "1" and "2" compared against
     * LOGGING, NO-ECHOES and the property flags.
     */
    static final PicX $149$ = Factory.getStrLiteral("0");
    static final PicX $163$ = Factory.getStrLiteral("/");
    /**
     * Suffix of every dump file name.
     */
    static final PicX $239$ = Factory.getStrLiteral(".dmp");
    static final NumericVar $14$ = Factory.getNumLiteral(4L, 1, 0, false);
    static final PicX $223$ = Factory.getStrLiteral("File to migrate: ");
    static final NumericVar $13$ = Factory.getNumLiteral(3L, 1, 0, false);
    static final NumericVar $12$ = Factory.getNumLiteral(2L, 1, 0, false);
    /**
     * $11$ holds 1 and $1$ holds 0; most tests compare lnUnscValue against them, so a comparison
     * with $1$ tests for zero and one with $11$ tests for one.
     */
    static final NumericVar $11$ = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar $1$ = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX $161$ = Factory.getStrLiteral(".");

    /**
     * Migrates one file whose paths are in INPUT-FULLNAME and OUTPUT-FULLNAME: it adjusts both
     * names for the extension settings, runs the copy pass (index setting, open, queries, make and
     * open of the output, MAIN_CYCLE, closes), optionally the verify pass, closes the dump file,
     * puts the file into MIGR-OK or MIGR-FAIL, and publishes the counters to the grid and to
     * LK-MORE-INFO.
     */
    private final int MIGRAZIONE_2() throws GotoException {
        // The counters belong to one file and are reset here, so after a directory run
        // LK-MORE-INFO holds the numbers of the last file only.
        READ_COUNT.setZero();
        WRITE_COUNT.setZero();
        SKIP_COUNT.setZero();
        CHECK_COUNT.setZero();
// Write migration start message.
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            // An empty log line separates the files.
            LOG_REC_EMPTY_ROW();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{$223$, INPUT_FULLNAME}, new CobolVar[]{null, $152$}, new boolean[]{false, true}, null, false);
            WRITE_LOG_REC();
        }
        FILENAME.moveTo(ORI_FILENAME);
        if (EXTENSION.compareTo($152$) != 0) {
// Extension removal requested
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{$224$, EXTENSION}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
                WRITE_LOG_REC();
            }
            // Backward scan for the last dot; for /work/data/a.dat with EXTENSION dat, CONT stops
            // at 13 and the name handed to I$IO becomes /work/data/a.
            Functions.length(INPUT_FULLNAME).moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue) {
                if (INPUT_FULLNAME.sub(CONT.theValue.intValue(), 1).compareTo($161$) == 0) {
                    break;
                }
                CONT.addToMe(- 1L);
            }
            // The text after the dot must equal EXTENSION with blank padding, so a.dat.bak is left
            // as it is when EXTENSION is dat, and a name with no dot leaves CONT at 0 and is not
            // changed.
            if (CONT.theValue.lnUnscValue > $1$.theValue.lnUnscValue && INPUT_FULLNAME.sub(CONT.theValue.add($11$.theValue).intValue()).compareTo(EXTENSION) == 0) {
                Factory.subMv(Factory.SPACE, INPUT_FULLNAME, CONT.theValue.intValue(), 0, true);
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{$225$, INPUT_FULLNAME}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
                    WRITE_LOG_REC();
                }
            } else {
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[]{$226$}, new CobolVar[]{null}, new boolean[]{false}, null, false);
                    WRITE_LOG_REC();
                }
            }
        }
        // Outside single-file mode the output name loses the same extension; with EXTENSION blank
        // only a trailing dot with nothing after it matches and is removed.
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) != 0) {
            Functions.length(OUTPUT_FULLNAME).moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue) {
                if (OUTPUT_FULLNAME.sub(CONT.theValue.intValue(), 1).compareTo($161$) == 0) {
                    break;
                }
                CONT.addToMe(- 1L);
            }
            if (CONT.theValue.lnUnscValue > $1$.theValue.lnUnscValue) {
                if (OUTPUT_FULLNAME.sub(CONT.theValue.add($11$.theValue).intValue()).compareTo(EXTENSION) == 0) {
                    Factory.subMv(Factory.SPACE, OUTPUT_FULLNAME, CONT.theValue.intValue(), 0, true);
                }
            }
        }
        // veltera.ismigrate_strip_extension drops any extension from the output name whatever
        // EXTENSION holds, so /work/out/a.dat becomes /work/out/a.
        if (Factory.cmp(STRIP_EXT.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
// remove the final point and what follows it
            Functions.length(OUTPUT_FULLNAME).moveTo(CONT);
            while (CONT.theValue.lnUnscValue != $1$.theValue.lnUnscValue) {
                if (OUTPUT_FULLNAME.sub(CONT.theValue.intValue(), 1).compareTo($161$) == 0) {
                    break;
                }
                CONT.addToMe(- 1L);
            }
            if (CONT.theValue.lnUnscValue > $1$.theValue.lnUnscValue) {
                Factory.subMv(Factory.SPACE, OUTPUT_FULLNAME, CONT.theValue.intValue(), 0, true);
            }
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{$227$, OUTPUT_FULLNAME}, new CobolVar[]{null, null}, new boolean[]{false, false}, null, false);
            WRITE_LOG_REC();
        }
// Output name calculated, output name and input name are ready.
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $228$ + INPUT_FULLNAME);
            }
        } else {
            if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + $228$ + ORI_FILENAME + $229$ + FILENAME + $230$);
            }
        }
        // ESITO stays 1 until a step fails; each step below sets it to 0 on failure, and the if
        // tests skip what follows.
        ESITO.set(1L);
/*
     Input operations
     */
        SET_INPUT_FILE_INDEX();
        // The per-file index setting is in place only around the open call and then put back, so
        // the next file starts from the value that was there before.
        OPEN_INPUT_FILE();
        RESTORE_INPUT_FILE_INDEX();
        if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            GET_FILE_INFO();
            if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
/*
     Out file operations
     */
                SET_OUTPUT_FILE_INDEX();
                CREATE_OUTPUT_FILE();
                RESTORE_OUTPUT_FILE_INDEX();
                if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
                    // With a grid handle, a Monitor thread runs UPDATE_REC_COUNT on this same
                    // instance, with the caller's program and arguments pushed on its active-call
                    // stack, while MAIN_CYCLE runs here; both use the counters and STOP-THREAD.
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// update grid from thread
                        STOP_THREAD.setZero();
                        Monitor monitor = new Monitor(T1, Factory.getCurrentMonitor()) {
                            final Object outerCall = Factory.peekCall(1);
                            final Object[] callArgs = Factory.peekCallParams();

                            @Override
                            public void launch() {
                                try {
                                    Factory.activeCallsPush(outerCall, callArgs);
                                    ISMIGRATECMD.this.UPDATE_REC_COUNT();
                                    Factory.activeCallsPop();
                                } catch (StopRunException e) {
                                } catch (Throwable e) {
                                    ErrorBox.show(e);
                                }
                            }
                        };
                        monitor.start();
                    }
                    // "W" makes MAIN_CYCLE copy the records into the output.
                    Factory.cp($144$.getMemory(), OP_ON_OUTPUT.getMemory(), 0);
                    MAIN_CYCLE();
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// stop thread
                        STOP_THREAD.set(1L);
                        try {
                            Factory.waitEnd(T1, false, null, null, null, null);
                        } catch (ThreadException e) {
                        }
                    }
                    // Closed only when the output open succeeded, even if MAIN_CYCLE failed; the
                    // input is closed whenever its own open succeeded.
                    CLOSE_OUTPUT_FILE();
                }
            }
            CLOSE_INPUT_FILE();
        }
        // Verify pass: reopens the input, opens the existing output without a make, and lets
        // MAIN_CYCLE compare each input record with what the output read returns for it. ESITO is
        // not set back to 1 first, so after a failed copy pass only the input is opened and closed
        // again.
        if (Factory.cmp(CHECK_RECORDS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
/*
     Input operations
     */
            SET_INPUT_FILE_INDEX();
            OPEN_INPUT_FILE();
            RESTORE_INPUT_FILE_INDEX();
            if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
/*
     Out file operations
     */
                SET_OUTPUT_FILE_INDEX();
                // OPEN_OUTPUT_FILE refills LOGICAL-INFO from the output file; the verify pass does
                // not check record sizes.
                OPEN_OUTPUT_FILE();
                RESTORE_OUTPUT_FILE_INDEX();
                if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// update grid from thread
                        STOP_THREAD.setZero();
                        Monitor monitor = new Monitor(T1, Factory.getCurrentMonitor()) {
                            final Object outerCall = Factory.peekCall(1);
                            final Object[] callArgs = Factory.peekCallParams();

                            @Override
                            public void launch() {
                                try {
                                    Factory.activeCallsPush(outerCall, callArgs);
                                    ISMIGRATECMD.this.UPDATE_CHECK_COUNT();
                                    Factory.activeCallsPop();
                                } catch (StopRunException e) {
                                } catch (Throwable e) {
                                    ErrorBox.show(e);
                                }
                            }
                        };
                        monitor.start();
                    }
                    // "V" makes MAIN_CYCLE read and compare instead of writing.
                    Factory.cp($145$.getMemory(), OP_ON_OUTPUT.getMemory(), 0);
                    MAIN_CYCLE();
                    if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// stop thread
                        STOP_THREAD.set(1L);
                        try {
                            Factory.waitEnd(T1, false, null, null, null, null);
                        } catch (ThreadException e) {
                        }
                    }
                    CLOSE_OUTPUT_FILE();
                }
            }
            CLOSE_INPUT_FILE();
        }
        // A dump opened by LOG_DIFF_REC or LOG_DUP_PK for this file is closed here, so the next
        // file opens its own dump name.
        if (FLG_DUMP_OPEN.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            try {
                file$DUMP_FILE.close();
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            FLG_DUMP_OPEN.setZero();
        }
// trailer message
        if (ESITO.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            if (SKIP_COUNT.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                if (Factory.cmp(CHECK_RECORDS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
                    if (CHECK_COUNT.theValue.lnUnscValue == READ_COUNT.theValue.lnUnscValue) {
                        MIGR_OK.addToMe(1L);
                        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                            Factory.displayUponSysOut(null, 0, true, false, "" + $231$);
                        }
                    } else {
// verified records differ from the records read
                        MIGR_FAIL.addToMe(1L);
                        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                            Factory.displayUponSysOut(null, 0, true, false, "" + $232$);
                        }
                    }
                } else {
                    if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                        Factory.displayUponSysOut(null, 0, true, false, "" + $231$);
                    }
                }
            } else {
// some records were skipped
                MIGR_FAIL.addToMe(1L);
                if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
                    Factory.displayUponSysOut(null, 0, true, false, "" + $233$);
                }
            }
        } else {
            MIGR_FAIL.addToMe(1L);
        }
        // Summary line with the four counters, then an empty line.
        if (Factory.cmp(NO_ECHOES.getMemory(), 0, 1, $149$.getMemory(), 0, $149$.length()) == 0) {
            Factory.displayUponSysOut(null, 0, true, false, "" + $234$ + READ_COUNT + $235$ + WRITE_COUNT + $236$ + SKIP_COUNT + $237$ + CHECK_COUNT + $238$);
            Factory.displayUponSysOut(null, 0, true, false, "" + $137$);
        }
        // In single-file mode nothing else closes the log, so it is closed here.
        if (Factory.cmp(SKIP_DIRS.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0) {
// end trace
            TRACE_STOP();
        }
        // Final grid values for columns 2 to 4 at row LK-LINE; column 5, the verified count, is
        // written only by the grid threads.
        if (LK_GRID.tolong() > $1$.theValue.lnUnscValue) {
// put current migration counters into the grid
            ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y", LK_LINE).modifyProp("X", $12$).modifyProp("CELL-DATA", READ_COUNT).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y", LK_LINE).modifyProp("X", $13$).modifyProp("CELL-DATA", WRITE_COUNT).endModify();
            ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y", LK_LINE).modifyProp("X", $14$).modifyProp("CELL-DATA", SKIP_COUNT).endModify();
        }
        // The caller's block is cleared and then filled: the counters are moved into the 8-byte
        // fields and the two error lines are copied byte for byte, 128 and 256 bytes.
        LK_READ_COUNT.defaultInitialize();
        LK_WRITE_COUNT.defaultInitialize();
        LK_SKIP_COUNT.defaultInitialize();
        LK_CHECK_COUNT.defaultInitialize();
        LK_ERR_1.defaultInitialize();
        LK_ERR_2.defaultInitialize();
        READ_COUNT.moveTo(LK_READ_COUNT);
        WRITE_COUNT.moveTo(LK_WRITE_COUNT);
        SKIP_COUNT.moveTo(LK_SKIP_COUNT);
        CHECK_COUNT.moveTo(LK_CHECK_COUNT);
        System.arraycopy(ERR_1.getMemory(), ERR_1.getOffset(), LK_ERR_1.getMemory(), LK_ERR_1.getOffset(), 128);
        System.arraycopy(ERR_2.getMemory(), ERR_2.getOffset(), LK_ERR_2.getMemory(), LK_ERR_2.getOffset(), 256);
        return 0;
    }

    /**
     * Names the per-file index setting as veltera.file.index. followed by the bare input file
     * name, saves that name's current value and sets it to INPUT-FILE-INDEX; for /work/data/a.dat
     * the name is veltera.file.index.a.dat.
     */
    private final int SET_INPUT_FILE_INDEX() throws GotoException {
// get just the filename
        I.setZero();
        // The whole path is copied first, and the scan from the tallied length tests positions
        // down to 2, so a path with no separator after its first character keeps its full text as
        // the name.
        INPUT_FULLNAME.moveTo(IN_FILE_CFGNAME);
        INPUT_FULLNAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$152$}, new CobolVar[]{null}, new boolean[]{true});
        I.moveTo(I);
        while (I.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
// intercept backslash and/or slash
            if (INPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($162$) == 0 || INPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($163$) == 0) {
                INPUT_FULLNAME.sub(I.theValue.add($11$.theValue).intValue()).moveTo(IN_FILE_CFGNAME);
                break;
            }
            I.addToMe(- 1L);
        }
// Save the current value of the index variable, then set the new one
        IN_FILE_INDEX_BK.setSpace();
        // Read without a catch; a blank result marks a name that had no value, which
        // RESTORE_INPUT_FILE_INDEX then unsets.
        IN_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_IN.toString(), false));
        Factory.setEnv(FILE_INDEX_IN.toString(), INPUT_FILE_INDEX.toString());
        return 0;
    }

    /**
     * Undoes SET_INPUT_FILE_INDEX right after the open: a name that was blank before is removed
     * with C$UNSET, otherwise its old value is set back.
     */
    private final int RESTORE_INPUT_FILE_INDEX() throws GotoException {
        if (IN_FILE_INDEX_BK.compareTo($152$) == 0) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{FILE_INDEX_IN.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        } else {
            Factory.setEnv(FILE_INDEX_IN.toString(), IN_FILE_INDEX_BK.toString());
        }
        return 0;
    }

    /**
     * Works like SET_INPUT_FILE_INDEX for the output path and OUTPUT-FILE-INDEX, and also names
     * this file's dump: DUMP-DIR, a slash, the bare output name and .dmp, for example logs/a.dmp.
     */
    private final int SET_OUTPUT_FILE_INDEX() throws GotoException {
// get just the filename
        I.setZero();
        OUTPUT_FULLNAME.moveTo(OUT_FILE_CFGNAME);
        OUTPUT_FULLNAME.inspect(new NumericVar[]{I}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$152$}, new CobolVar[]{null}, new boolean[]{true});
        I.moveTo(I);
        while (I.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
// intercept backslash and/or slash
            if (OUTPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($162$) == 0 || OUTPUT_FULLNAME.sub(I.theValue.intValue(), 1).compareTo($163$) == 0) {
                OUTPUT_FULLNAME.sub(I.theValue.add($11$.theValue).intValue()).moveTo(OUT_FILE_CFGNAME);
                break;
            }
            I.addToMe(- 1L);
        }
// Save the current value of the index variable, then set the new one
        OUT_FILE_INDEX_BK.setSpace();
        OUT_FILE_INDEX_BK.set(Factory.acceptFromEnv(FILE_INDEX_OUT.toString(), false));
        Factory.setEnv(FILE_INDEX_OUT.toString(), OUTPUT_FILE_INDEX.toString());
// detailed error dump settings
        DUMP_FILENAME.defaultInitialize();
        // DUMP-FILENAME lies at byte 3 of DUMP-FILENAMEF, the name the dump file is opened with;
        // both the copy and the verify pass set it before MAIN_CYCLE, so a dump always belongs to
        // the current output file.
        DUMP_FILENAME.string(new CobolVar[]{DUMP_DIR, $163$, OUT_FILE_CFGNAME, $239$}, new CobolVar[]{$152$, null, $152$, null}, new boolean[]{true, false, true, false}, null, false);
        return 0;
    }

    /**
     * Puts the output index setting back, or unsets it when it had no value, right after the
     * output make and open.
     */
    private final int RESTORE_OUTPUT_FILE_INDEX() throws GotoException {
        if (OUT_FILE_INDEX_BK.compareTo($152$) == 0) {
            try {
                RETURN_CODE.set(Factory.call("C$UNSET", null, new CobolVar[]{ FILE_INDEX_OUT.byRef() }));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        } else {
            Factory.setEnv(FILE_INDEX_OUT.toString(), OUT_FILE_INDEX_BK.toString());
        }
        return 0;
    }
    /**
     * Opens INPUT-FULLNAME through I$IO, which fills LOGICAL-INFO and yields HINPUT-FILE; in
     * two-connection mode the source JDBC settings are installed and connected as SOURCE_CONN
     * first. On a failure it reports the error and sets ESITO to 0.
     */
    private final int OPEN_INPUT_FILE() throws GotoException {
        $240$.moveTo(OPERAZIONE);
        if (CUSTOM_CONNECTION.theValue.lnUnscValue == $11$.theValue.lnUnscValue) {
            // jdbc.driver and jdbc.url receive the source pair just before Esql.CONNECT names the
            // connection SOURCE_CONN.
            Factory.setEnv($241$.toString(), SOURCE_DRIVER.toString());
            Factory.setEnv($242$.toString(), SOURCE_URL.toString());
            RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{ SQLCA, $370$.byVal(), $1$.byVal(), $370$.byVal(), $1$.byVal(), $370$.byVal(), $1$.byVal(), $371$.byVal(), $21$.byVal() }));
            if (SQLCODE.tolong() != $1$.theValue.lnUnscValue) {
                ERRORE_SQL();
                ESITO.setZero();
                return 0;
            }
            // After a good connect EDBI.CONNECT is set to the literal XXXXX; the close paragraphs
            // and FINE_MIGRAZIONE unset it again.
            Factory.setEnv($221$.toString(), $243$.toString());
        }
        // The fields of LOGICAL-INFO are reset to their initial values before the open fills them.
        MAX_REC_SIZE.defaultInitialize();
        L_COMMA_1.defaultInitialize();
        MIN_REC_SIZE.defaultInitialize();
        L_COMMA_2.defaultInitialize();
        NUM_KEYS.defaultInitialize();
        L_END.defaultInitialize();
        IO_FUNCTION.set(1L);
        // Open mode 0 + 256 = 256.
        OPEN_MODE.set($1$.theValue.lnUnscValue + $6$.theValue.lnUnscValue, 0, false, false);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), INPUT_FULLNAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        // FERRNO is used only in log lines, so SET_FERRNO runs only when logging is on.
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $245$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        // A zero status is a failed open; the handle is stored only after a non-zero status.
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            // a locked file gets a second open attempt without the lock flag
            if (F_ERRNO.tolong() != $21$.theValue.lnUnscValue) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.string(new CobolVar[]{ $247$ }, new CobolVar[]{ null }, new boolean[]{ false }, null, false);
                WRITE_LOG_REC();
            }
            OPEN_MODE.setZero();
            try {
                ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), INPUT_FULLNAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() })).moveTo(IIO_STATUS);
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $245$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
                WRITE_LOG_REC();
            }
            if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            IIO_STATUS.moveTo(HINPUT_FILE);
        } else {
            IIO_STATUS.moveTo(HINPUT_FILE);
        }
        return 0;
    }
    /**
     * Reads the open input's structure with function 4: logical sizes (-1), physical parameters
     * (-2), collating table (-5), comment (-3) and each key, then flattens the keys into
     * KEYS-DESCRIPTION for the make. Records over 65536 bytes, more than 120 keys or a key of more
     * than 16 segments make the file fail with ESITO 0.
     */
    private final int GET_FILE_INFO() throws GotoException {
        $248$.moveTo(OPERAZIONE);
        IO_FUNCTION.set(4L);
        INFO_MODE.set(-1L);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), LOGICAL_INFO.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $249$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $250$, MIN_REC_SIZE, $251$, MAX_REC_SIZE, $252$, NUM_KEYS, $230$ }, new CobolVar[]{ null, null, null, null, null, null, null }, new boolean[]{ false, false, false, false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        // 65536 is the size of the record buffers, so a larger maximum record could not be read
        // into them.
        if (MAX_REC_SIZE.tolong() > $105$.theValue.lnUnscValue) {
            $253$.moveTo(ERROR_DESC);
            SHOW_ERROR();
            ESITO.setZero();
            return 0;
        }
        if (NUM_KEYS.tolong() > $4$.theValue.lnUnscValue) {
            $254$.moveTo(ERROR_DESC);
            SHOW_ERROR();
            ESITO.setZero();
            return 0;
        }
        INFO_MODE.set(-2L);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), PHYSICAL_INFO.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $255$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        // Errno 17 on the physical query is not fatal: all physical fields become 0 and the make
        // receives those values.
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            if (F_ERRNO.compareTo($26$) != 0) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            BLOCK_MULTIPLE.setZero();
            PRE_ALLOCATION_AMOUNT.setZero();
            EXTENSION_AMOUNT.setZero();
            COMPRESSION_FACTOR.setZero();
            ENCRYPTED_FLAG.setZero();
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $256$ }, new CobolVar[]{ null }, new boolean[]{ false }, null, false);
                WRITE_LOG_REC();
            }
        }
        INFO_MODE.set(-5L);
        try {
            ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), TRANS.byRef() })).moveTo(IIO_STATUS);
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $257$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null }, new boolean[]{ false, false, false, false }, null, false);
            WRITE_LOG_REC();
        }
        // Errno 17 on the table query leaves TRANS as it is and logs that the default is used;
        // other errors stop the file.
        if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
            if (F_ERRNO.compareTo($26$) != 0) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $258$ }, new CobolVar[]{ null }, new boolean[]{ false }, null, false);
                WRITE_LOG_REC();
            }
        } else if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[]{ $259$, TRANS }, new CobolVar[]{ null, null }, new boolean[]{ false, false }, null, false);
            WRITE_LOG_REC();
        }
        // COMMENT is cleared before the query; the query's result goes to RETURN-CODE and is not
        // tested.
        COMMENT.defaultInitialize();
        INFO_MODE.set(-3L);
        try {
            RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), COMMENT.byRef() }));
        } catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(COMMENT.getMemory(), 0, 128, $152$.getMemory(), 0, $152$.length()) == 0) {
            Factory.lvl(COMMENT.getMemory(), COMMENT.getOffset(), 128);
        }
        // builds "segs,dups,size,offset,..." for every key
        KEYS_DESCRIPTION.defaultInitialize();
        // NUM is the 1-based write position; each key adds 5 characters and each of its segments
        // another 15.
        NUM.set(1L);
        $1$.moveTo(CURR_KEY);
        // Keys are numbered from 0 to NUM-KEYS - 1, and that number is the INFO-MODE of the query.
        while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - $11$.theValue.lnUnscValue) {
            CURR_KEY.moveTo(INFO_MODE);
            try {
                ((CobolVar) Factory.call("I$IO", null, new CobolVar[]{ IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INFO_MODE.byRef(), KEY_INFO.byRef() })).moveTo(IIO_STATUS);
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[]{ $261$, CURR_KEY, $262$, FERRNO, $246$, F_SYSERR }, new CobolVar[]{ null, null, null, null, null, null }, new boolean[]{ false, false, false, false, false, false }, null, false);
                WRITE_LOG_REC();
            }
            // A failed key query is reported, and the loop goes on with what KEY-INFO holds.
            if (IIO_STATUS.theValue.lnUnscValue == $1$.theValue.lnUnscValue) {
                ERRORE_IO();
            }
            // More than 16 segments would go past the 16 occurrences of SEG-INFO, so the file is
            // refused.
            if (NUM_SEGS.tolong() > $5$.theValue.lnUnscValue) {
                $263$.moveTo(ERROR_DESC);
                SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            // A key with two segments, duplicates allowed, sizes 10 and 6 at offsets 4 and 0 is
            // written as 02,1,010,0000000004,006,0000000000, with a comma after every part.
            NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
            NUM.addToMe(2L);
            Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
            NUM.addToMe(1L);
            DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
            NUM.addToMe(1L);
            Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
            NUM.addToMe(1L);
            $11$.moveTo(CURR_SEG);
            while (CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
                KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 3));
                NUM.addToMe(3L);
                Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
                NUM.addToMe(1L);
                KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 10));
                NUM.addToMe(10L);
                Factory.subMv($53$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
                NUM.addToMe(1L);
                CURR_SEG.addToMe(1L);
            }
            CURR_KEY.addToMe(1L);
        }
        // spaces become NULs, then the trailing separator is overwritten with a NUL terminator
        {
            KEYS_DESCRIPTION.inspect($152$, $54$);
            NUM.setZero();
            KEYS_DESCRIPTION.inspect(new NumericVar[]{NUM}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$54$}, new CobolVar[]{null}, new boolean[]{false});
        }
        // For a single key 01,0,008,0000000000, NUM counts the 20 characters before the first NUL,
        // so byte 20, the final comma, becomes the NUL terminator.
        Factory.subMv((byte) 0, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
        if (Factory.cmp(LOGGING.getMemory(), 0, 1, $150$.getMemory(), 0, $150$.length()) == 0 || Factory.cmp(LOGGING.getMemory(), 0, 1, $158$.getMemory(), 0, $158$.length()) == 0) {
            LOG_REC.defaultInitialize();
            // Logged up to its first NUL.
            LOG_REC.string(new CobolVar[]{ $264$, KEYS_DESCRIPTION }, new CobolVar[]{ null, $54$ }, new boolean[]{ false, false }, null, false);
            WRITE_LOG_REC();
        }
        return 0;
    }
    /**
     * Largest MAX-REC-SIZE accepted, equal to the size of the record buffers.
     */
    static final NumericVar $105$ = Factory.getNumLiteral(65536L, 5, 0, false);
    static final PicX $261$ = Factory.getStrLiteral("I$IO [info, key ");
    static final PicX $249$ = Factory.getStrLiteral("I$IO [info, l-params] i: f-errno=");
    static final PicX $53$ = Factory.getStrLiteral(",");
    /**
     * Flag value of the first input open.
     */
    static final NumericVar $6$ = Factory.getNumLiteral(256L, 3, 0, false);
    static final PicX $243$ = Factory.getStrLiteral("XXXXX");
    static final PicX $370$ = Factory.getStrLiteral("");
    /**
     * ALL NUL: turns the blanks of KEYS-DESCRIPTION into NULs, finds its end and delimits it in
     * the log, and is the initial value of the L-END, P-END and K-END bytes.
     */
    static final LiteralAll $54$ = Factory.getAllLiteral(new byte[]{ 0 });
    static final PicX $371$ = Factory.getStrLiteral("SOURCE_CONN");
    static final PicX $254$ = Factory.getStrLiteral("unexpected number of keys (over 120 keys)");
    static final PicX $257$ = Factory.getStrLiteral("I$IO [info, alphabet] i: f-errno=");
    static final PicX $241$ = Factory.getStrLiteral("jdbc.driver");
    static final PicX $221$ = Factory.getStrLiteral("EDBI.CONNECT");
    static final PicX $252$ = Factory.getStrLiteral("], number of keys [");
    static final PicX $240$ = Factory.getStrLiteral("opening input file");
    static final PicX $247$ = Factory.getStrLiteral("Couldn't acquire lock on input file, try opening without lock");
    static final PicX $245$ = Factory.getStrLiteral("I$IO [open] i: f-errno=");
    static final PicX $258$ = Factory.getStrLiteral("Using default alphabet");
    static final PicX $246$ = Factory.getStrLiteral(" f-syserr=");
    static final PicX $255$ = Factory.getStrLiteral("I$IO [info, p-params] i: f-errno=");
    static final PicX $250$ = Factory.getStrLiteral("min rec size [");
    static final PicX $251$ = Factory.getStrLiteral("], max rec size [");
    static final PicX $262$ = Factory.getStrLiteral("] i: f-errno=");
    static final PicX $263$ = Factory.getStrLiteral("unexpected number of segments (over 16 segments)");
    static final PicX $264$ = Factory.getStrLiteral("Key structure: ");
    static final PicX $248$ = Factory.getStrLiteral("retrieving file information");
    static final PicX $253$ = Factory.getStrLiteral("record too large (over 64k)");
    static final PicX $242$ = Factory.getStrLiteral("jdbc.url");
    /**
     * $21$, 11, is both the errno that brings the second input open and the last Esql argument
     * used with SOURCE_CONN.
     */
    static final NumericVar $21$ = Factory.getNumLiteral(11L, 2, 0, false);
    static final PicX $259$ = Factory.getStrLiteral("Found alphabet: ");


    /**
     * Named literals of CREATE_OUTPUT_FILE and OPEN_OUTPUT_FILE; OPEN_FLAG_A, OPEN_FLAG_C and
     * OPEN_FLAG_ENCRYPT hold the same values as $38$, $41$ and $39$.
     */
    static final PicX MSG_CREATING_MAKE = Factory.getStrLiteral("creating output file [Make]");
    static final NumericVar OPEN_FLAG_ENCRYPT = Factory.getNumLiteral(4096L, 4, 0, false);
    static final PicX MASKED_PASSWORD = Factory.getStrLiteral("XXXXX");
    static final PicX EMPTY = Factory.getStrLiteral("");
    static final PicX LOG_MAKE_O_PREFIX = Factory.getStrLiteral("I$IO [make] o: f-errno=");
    static final PicX JDBC_DRIVER_PROP = Factory.getStrLiteral("jdbc.driver");
    static final PicX EDBI_CONNECT_PROP = Factory.getStrLiteral("EDBI.CONNECT");
    static final NumericVar OPEN_FLAG_A = Factory.getNumLiteral(1536L, 4, 0, false);
    static final PicX LOG_OPEN_I_PREFIX = Factory.getStrLiteral("I$IO [open] i: f-errno=");
    static final PicX MSG_CREATING_OPEN = Factory.getStrLiteral("creating output file [Open]");
    static final PicX SPACE = Factory.getFigurativeSpace();
    static final PicX LOG_SYSERR_SEP = Factory.getStrLiteral(" f-syserr=");
    static final PicX FLAG_TWO = Factory.getStrLiteral("2");
    static final PicX FLAG_ONE = Factory.getStrLiteral("1");
    static final PicX FLAG_ZERO = Factory.getStrLiteral("0");
    static final PicX MSG_VERIFYING_OPEN = Factory.getStrLiteral("verifying output file [Open]");
    static final PicX LOG_OPEN_O_PREFIX = Factory.getStrLiteral("I$IO [open] o: f-errno=");
    static final PicX JDBC_URL_PROP = Factory.getStrLiteral("jdbc.url");
    static final NumericVar CONNECT_TYPE = Factory.getNumLiteral(9L, 1, 0, false);
    static final NumericVar NUM_ONE = Factory.getNumLiteral(1L, 1, 0, false);
    static final NumericVar NUM_ZERO = Factory.getNumLiteral(0L, 1, 0, false);
    static final PicX DEST_CONN_NAME = Factory.getStrLiteral("DEST_CONN");
    static final NumericVar OPEN_FLAG_C = Factory.getNumLiteral(34304L, 5, 0, false);


    /**
     * Makes the output file, unless veltera.ismigrate_no_make is set, and then opens it. The
     * record sizes are temporarily widened by MORE_BYTES for these calls. On failure ESITO is
     * zeroed and HOUTPUT_FILE is left unchanged.
     */
    private final int CREATE_OUTPUT_FILE() throws GotoException {
        MSG_CREATING_MAKE.moveTo(OPERAZIONE);
        IO_FUNCTION.set(3L);
        // widen the record sizes by MORE_BYTES while the file is made and opened
        if( MIN_REC_SIZE.tolong() == MAX_REC_SIZE.tolong() ) {
            MIN_REC_SIZE.addToMe(MORE_BYTES.tolong());
            MAX_REC_SIZE.addToMe(MORE_BYTES.tolong());
        }
        else {
            MAX_REC_SIZE.addToMe(MORE_BYTES.tolong());
        }
        // Destination pair and DEST_CONN connection, mirroring OPEN_INPUT_FILE; a failed connect
        // returns before the make with the sizes still widened, and the next input open reloads
        // them.
        if( ( CUSTOM_CONNECTION.theValue.lnUnscValue == NUM_ONE.theValue.lnUnscValue ) ) {
            Factory.setEnv(JDBC_DRIVER_PROP.toString(), DEST_DRIVER.toString());
            Factory.setEnv(JDBC_URL_PROP.toString(), DEST_URL.toString());
            RETURN_CODE.set(Esql.CONNECT(new CobolVar[]{
                            SQLCA, EMPTY.byVal(), NUM_ZERO.byVal(),
                            EMPTY.byVal(), NUM_ZERO.byVal(),
                            EMPTY.byVal(), NUM_ZERO.byVal(),
                            DEST_CONN_NAME.byVal(), CONNECT_TYPE.byVal()}
                    ));
            if( SQLCODE.tolong() != NUM_ZERO.theValue.lnUnscValue ) {
                ERRORE_SQL();
                ESITO.setZero();
                return 0;
            }
            Factory.setEnv(EDBI_CONNECT_PROP.toString(), MASKED_PASSWORD.toString());
        }
        // With veltera.ismigrate_no_make set, the make step is skipped and the file is only
        // opened.
        if( Config.getProperty("veltera.ismigrate_no_make", false) ){
            Factory.cp(FLAG_ONE.getMemory(), NO_MAKE.getMemory(), 0);
        }
        else {
            Factory.cp(FLAG_ZERO.getMemory(), NO_MAKE.getMemory(), 0);
        }
        // The encryption property both sets ENCRYPTED-FLAG for the make and adds 4096 to the open
        // mode further down.
        if( Config.getProperty("veltera.ismigrate_make_encrypt", false) ){
            ENCRYPTED_FLAG.set(1L);
        }
        else {
            ENCRYPTED_FLAG.setZero();
        }
        // Make with function 3 from COMMENT, PHYSICAL-INFO, the widened LOGICAL-INFO and
        // KEYS-DESCRIPTION, plus TRANS in one case.
        if( Factory.cmp(NO_MAKE.getMemory(), 0, 1, FLAG_ZERO.getMemory(), 0, FLAG_ZERO.length()) == 0 ) {
            if( Config.getProperty("veltera.ismigrate_no_alphabet", false) ) {
                Factory.cp(FLAG_ONE.getMemory(), NO_TRANS.getMemory(), 0);
            }
            else {
                Factory.cp(FLAG_ZERO.getMemory(), NO_TRANS.getMemory(), 0);
            }
            // TRANS is passed only when veltera.ismigrate_no_alphabet is off and its 256 bytes are
            // not all spaces. In every other case I$IO is called without it.
            if( (Factory.cmp(NO_TRANS.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) != 0) &&
                (Factory.cmp(TRANS.getMemory(), 0, 256, SPACE.getMemory(), 0, SPACE.length()) != 0) ) {
                try {
                    ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                                IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), COMMENT.byRef(),
                                PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef(),
                                TRANS.byRef()
                            })).moveTo(IIO_STATUS);
                } catch(CallOverflowException e) {
                    throw new WrapperException(e);
                }
            }
            else {
                try {
                    ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                                IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), COMMENT.byRef(),
                                PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef()
                            })).moveTo(IIO_STATUS);
                } catch(CallOverflowException e) {
                    throw new WrapperException(e);
                }
            }
            // A failed make is reported and ends this step; the make's log line is written only
            // after a success.
            if( IIO_STATUS.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue ) {
                ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            if( (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) == 0) ||
                (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_TWO.getMemory(), 0, FLAG_TWO.length()) == 0) ) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[] {
                            LOG_MAKE_O_PREFIX, FERRNO, LOG_SYSERR_SEP, F_SYSERR
                        }, new CobolVar[] {
                                null, null, null, null
                            }, new boolean[] {
                                false, false, false, false
                            }, null, false);
                WRITE_LOG_REC();
            }
        }
        // The open follows the make, or stands alone with no_make, using mode 1 + 1536 + 34304 =
        // 35841, or 39937 with the 4096 for encryption.
        MSG_CREATING_OPEN.moveTo(OPERAZIONE);
        IO_FUNCTION.set(1L);
        if( Config.getProperty("veltera.ismigrate_make_encrypt", false) ){
            OPEN_MODE.set((NUM_ONE.theValue.lnUnscValue+OPEN_FLAG_A.theValue.lnUnscValue+OPEN_FLAG_C.theValue.lnUnscValue+OPEN_FLAG_ENCRYPT.theValue.lnUnscValue),0,false,false);
        }
        else {
            OPEN_MODE.set((NUM_ONE.theValue.lnUnscValue+OPEN_FLAG_A.theValue.lnUnscValue+OPEN_FLAG_C.theValue.lnUnscValue),0,false,false);
        }
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                        IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), OPEN_MODE.byRef(),
                        LOGICAL_INFO.byRef()
                    })).moveTo(IIO_STATUS);
        } catch(CallOverflowException e) {
            throw new WrapperException(e);
        }
        if( (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) == 0) ||
            (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_TWO.getMemory(), 0, FLAG_TWO.length()) == 0) ) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] {
                        LOG_OPEN_O_PREFIX, FERRNO, LOG_SYSERR_SEP, F_SYSERR
                    }, new CobolVar[] {
                            null, null, null, null
                        }, new boolean[] {
                            false, false, false, false
                        }, null, false);
            WRITE_LOG_REC();
        }
        if( IIO_STATUS.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue ) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // The handle serves the writes of MAIN_CYCLE and CLOSE_OUTPUT_FILE.
        IIO_STATUS.moveTo(HOUTPUT_FILE);
        // restore the original record sizes
        if( MIN_REC_SIZE.tolong() == MAX_REC_SIZE.tolong() ) {
            MIN_REC_SIZE.subFromMe(MORE_BYTES.tolong());
            MAX_REC_SIZE.subFromMe(MORE_BYTES.tolong());
        }
        else {
            MAX_REC_SIZE.subFromMe(MORE_BYTES.tolong());
        }
        return 0;
    }

    /**
     * Opens the migrated output file for the verify pass with mode 0 and no make, refilling
     * LOGICAL-INFO from it and storing the handle in HOUTPUT-FILE; a failure sets ESITO to 0.
     */
    private final int OPEN_OUTPUT_FILE() throws GotoException {
        MSG_VERIFYING_OPEN.moveTo(OPERAZIONE);
        IO_FUNCTION.set(1L);
        OPEN_MODE.setZero();
        MAX_REC_SIZE.defaultInitialize();
        L_COMMA_1.defaultInitialize();
        MIN_REC_SIZE.defaultInitialize();
        L_COMMA_2.defaultInitialize();
        NUM_KEYS.defaultInitialize();
        L_END.defaultInitialize();
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[]{
                        IO_FUNCTION.byRef(), OUTPUT_FULLNAME.byRef(), OPEN_MODE.byRef(),
                        LOGICAL_INFO.byRef()
                    })).moveTo(IIO_STATUS);
        } catch(CallOverflowException e) {
            throw new WrapperException(e);
        }
        if( (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_ONE.getMemory(), 0, FLAG_ONE.length()) == 0) ||
            (Factory.cmp(LOGGING.getMemory(), 0, 1, FLAG_TWO.getMemory(), 0, FLAG_TWO.length()) == 0) ) {
            SET_FERRNO();
            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] {
                        LOG_OPEN_I_PREFIX, FERRNO, LOG_SYSERR_SEP, F_SYSERR
                    }, new CobolVar[] {
                            null, null, null, null
                        }, new boolean[] {
                            false, false, false, false
                        }, null, false);
            WRITE_LOG_REC();
        }
        if( IIO_STATUS.theValue.lnUnscValue == NUM_ZERO.theValue.lnUnscValue ) {
            ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        IIO_STATUS.moveTo(HOUTPUT_FILE);
        return 0;
    }


    static final PicX MSG_READING_OUTPUT = Factory.getStrLiteral("reading output file");
    static final PicX MSG_DUMP_FILE_GENERATED = Factory.getStrLiteral("Generated dump file: ");
    static final PicX MSG_BYTES_READ = Factory.getStrLiteral("bytes read: ");
    static final PicX MSG_SKIPPED_DUMPED = Factory.getStrLiteral("Skipped record content written to dump file");
    static final PicX MSG_READING_INPUT = Factory.getStrLiteral("reading input file");
    static final PicX MSG_ORIGINAL_RECORD = Factory.getStrLiteral("Original record:");
    static final PicX SOURCE_CONN_NAME = Factory.getStrLiteral("SOURCE_CONN");
    static final PicX MSG_UNEXPECTED_SIZE = Factory.getStrLiteral("unexpected record size read");
    static final PicX MSG_IO_READ_OUT = Factory.getStrLiteral("I$IO [read] o: ");
    static final PicX MSG_DIFFERENT_RECORD = Factory.getStrLiteral("Different record!");
    static final PicX MSG_DIFF_DUMPED = Factory.getStrLiteral("Different record content written to dump file");
    static final PicX MSG_F_ERRNO = Factory.getStrLiteral("f-errno=");
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX MSG_F_SYSERR = Factory.getStrLiteral(" f-syserr=");
    static final PicX MSG_SKIPPED_RECORD = Factory.getStrLiteral("Skipped record:");
    static final PicX MSG_MIGRATED_RECORD = Factory.getStrLiteral("Migrated record:");
    static final PicX MSG_WRITING_OUTPUT = Factory.getStrLiteral("writing output file");
    static final PicX STR_W = Factory.getStrLiteral("W");
    static final NumericVar NUM_1 = Factory.getNumLiteral(1L, 1, 0, false);
    static final PicX MSG_SKIPPING = Factory.getStrLiteral("Skipping record");
    static final PicX MSG_DIFF_BYTES = Factory.getStrLiteral("Record with different bytes detected");
    static final PicX MSG_IO_WRITE_OUT = Factory.getStrLiteral("I$IO [write] o: ");
    static final PicX MSG_IO_READ_IN = Factory.getStrLiteral("I$IO [read] i: f-errno=");
    static final NumericVar NUM_0 = Factory.getNumLiteral(0L, 1, 0, false);
    static final NumericVar NUM_8 = Factory.getNumLiteral(8L, 1, 0, false);
    static final NumericVar NUM_40 = Factory.getNumLiteral(40L, 2, 0, false);
    static final NumericVar NUM_2 = Factory.getNumLiteral(2L, 1, 0, false);
    static final PicX STR_TWO = Factory.getStrLiteral("2");
    static final PicX STR_ONE = Factory.getStrLiteral("1");
    static final NumericVar NUM_9 = Factory.getNumLiteral(9L, 1, 0, false);
    static final NumericVar NUM_11 = Factory.getNumLiteral(11L, 2, 0, false);
    static final PicX MSG_BYTES_TO_WRITE = Factory.getStrLiteral(", bytes to write: ");

    /**
     * Reads the input in sequence and, by OP-ON-OUTPUT, either writes each record ("W") or looks
     * it up in the output and compares ("V"), counting as it goes. It leaves at the end of the
     * input, on a size or I/O error, or on a failed connection switch, the last two with ESITO 0.
     */
    private final int MAIN_CYCLE() throws GotoException {
        F_NO_LOCK.set(1L);
        KEY_NUM.setZero();
        // runs until the end of the input file or an error leaves the loop
        while (NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue) {
            MSG_READING_INPUT.moveTo(OPERAZIONE);
            // In two-connection mode every read first switches to SOURCE_CONN, and every write to
            // DEST_CONN.
            if (CUSTOM_CONNECTION.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
                RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{SQLCA, SOURCE_CONN_NAME.byVal(), NUM_11.byVal()}));
                if (SQLCODE.tolong() != NUM_0.theValue.lnUnscValue) {
                    ERRORE_SQL();
                    ESITO.setZero();
                    return 0;
                }
            }
            // Both buffers go back to spaces before every read, so the bytes past the record and
            // the MORE-BYTES tail are blanks.
            INPUT_REC_BUFFER.defaultInitialize();
            OUTPUT_REC_BUFFER.defaultInitialize();
            // Function 6 with the input handle returns the size of the record read, or 0 on
            // failure.
            IO_FUNCTION.set(6L);
            try {
                ((CobolVar) Factory.call("I$IO", null,
                        new CobolVar[]{IO_FUNCTION.byRef(), HINPUT_FILE.byRef(), INPUT_REC_BUFFER.byRef()}))
                        .moveTo(IIO_STATUS);
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                    || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                SET_FERRNO();
                LOG_REC.defaultInitialize();
                LOG_REC.string(new CobolVar[] { MSG_IO_READ_IN,
                        FERRNO,
                        MSG_F_SYSERR,
                        F_SYSERR, },
                new CobolVar[] {
                        null, null, null, null, },
                new boolean[] {
                        false, false, false, false, },
                null, false);
                WRITE_LOG_REC();
            }

            // Errno 8, which ERRORE_IO words as record not found, ends the loop quietly, as at the
            // end of the input; any other errno is reported as an error.
            if (IIO_STATUS.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
                if (F_ERRNO.compareTo(NUM_8) != 0) {
                    ERRORE_IO();
                    ESITO.setZero();
                }
                break;
            }
            if (OP_ON_OUTPUT.compareTo(STR_W) == 0) {
                // Write pass only: a size outside the file's min and max stops the file, and
                // READ-COUNT counts only records that pass this check.
                if (IIO_STATUS.theValue.lnUnscValue < MIN_REC_SIZE.tolong()
                        || IIO_STATUS.theValue.lnUnscValue > MAX_REC_SIZE.tolong()) {
                    MSG_UNEXPECTED_SIZE.moveTo(ERROR_DESC);
                    SHOW_ERROR();
                    ESITO.setZero();
                    return 0;
                }
                READ_COUNT.addToMe(1L);
                IIO_STATUS.moveTo(REC_SIZE);
            } else {
                IIO_STATUS.moveTo(REC_SIZE);
            }

            if (OP_ON_OUTPUT.compareTo(STR_W) == 0) {
                // A 120-byte record with MORE-BYTES 8 is written as 128 bytes.
                NEW_SIZE.set(REC_SIZE.theValue.lnUnscValue + MORE_BYTES.theValue.lnUnscValue, 0, false, false);
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                        || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_BYTES_READ,
                            REC_SIZE,
                            MSG_BYTES_TO_WRITE,
                            NEW_SIZE, },
                    new CobolVar[] {
                            null, null, null, null, },
                    new boolean[] {
                            false, false, false, false, },
                    null, false);
                    WRITE_LOG_REC();
                }
                MSG_WRITING_OUTPUT.moveTo(OPERAZIONE);
                IO_FUNCTION.set(9L);
                if (CUSTOM_CONNECTION.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue) {
                    RETURN_CODE.set(Esql.SET_CONNECTION(new CobolVar[]{SQLCA, DEST_CONN_NAME.byVal(), NUM_9.byVal()}));
                    if (SQLCODE.tolong() != NUM_0.theValue.lnUnscValue) {
                        ERRORE_SQL();
                        ESITO.setZero();
                        return 0;
                    }
                }
                // Hook path: a block of NEW-SIZE bytes is allocated and fetched into
                // HOOK-REC-BUFFER, the record is copied in, the hook gets the input path and that
                // buffer, and NEW-SIZE bytes of the result go to the output buffer before the
                // block is freed.
                if (HOOK_PROGRAM.compareTo(SPACES) != 0) {
                    HOOK_REC_BUFFER.defaultInitialize();
                    try {
                        RETURN_CODE.set(Factory.call("M$ALLOC", null,
                                new CobolVar[]{NEW_SIZE.byRef(), MEM_HANDLE.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    try {
                        RETURN_CODE.set(Factory.call("M$GET", null,
                                new CobolVar[]{MEM_HANDLE.byRef(), HOOK_REC_BUFFER.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    INPUT_REC_BUFFER.sub(1, REC_SIZE.theValue.intValue())
                            .moveTo(HOOK_REC_BUFFER.sub(1, REC_SIZE.theValue.intValue()));
                    try {
                        // The hook name is trimmed before the call.
                        RETURN_CODE.set(Factory.call(HOOK_PROGRAM.toString().trim(), null,
                                new CobolVar[]{INPUT_FULLNAME.byRef(), HOOK_REC_BUFFER.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                    HOOK_REC_BUFFER.moveTo(OUTPUT_REC_BUFFER.sub(1, NEW_SIZE.num().intValue()));
                    try {
                        RETURN_CODE.set(Factory.call("M$FREE", null,
                                new CobolVar[]{MEM_HANDLE.byRef()}));
                    } catch (CallOverflowException e) {
                        throw new WrapperException(e);
                    }
                } else {
                    // No hook: the record is copied to the start of the blank output buffer.
                    Factory.subMv(INPUT_REC_BUFFER, 1, REC_SIZE.theValue.intValue(), false, OUTPUT_REC_BUFFER, 1, 0,
                            true);
                }
                // Function 9 writes NEW-SIZE bytes; a non-zero status means the write worked.
                try {
                    ((CobolVar) Factory.call("I$IO", null,
                            new CobolVar[]{IO_FUNCTION.byRef(), HOUTPUT_FILE.byRef(), OUTPUT_REC_BUFFER.byRef(),
                            NEW_SIZE.byRef()})).moveTo(IIO_STATUS);
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }
                if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                        || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                    SET_FERRNO();
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_IO_WRITE_OUT,
                            MSG_F_ERRNO,
                            FERRNO,
                            MSG_F_SYSERR,
                            F_SYSERR, },
                    new CobolVar[] {
                            null, null, null, null, null, },
                    new boolean[] {
                            false, false, false, false, false, },
                    null, false);
                    WRITE_LOG_REC();
                }
                if (IIO_STATUS.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
                    WRITE_COUNT.addToMe(1L);
                    continue;
                }
                // A failed write with ignore_write_errors counts as skipped and the loop goes on;
                // level 1 logs it and level 2 also dumps the record. No errno is tested here, so
                // every failed write takes this path when the flag is on.
                if (Factory.cmp(SKIP_22.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0) {
                    SKIP_COUNT.addToMe(1L);
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) != 0
                            && Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) != 0) {
                        continue;
                    }
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_SKIPPING, },
                    new CobolVar[] {
                            null, },
                    new boolean[] {
                            false, },
                    null, false);
                    WRITE_LOG_REC();
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                        LOG_DUP_PK();
                    }
                    continue;
                }
                // A failed write without that setting stops the file with ESITO 0.
                ERRORE_IO();
                ESITO.setZero();
            } else {
                MSG_READING_OUTPUT.moveTo(OPERAZIONE);
                IO_FUNCTION.set(5L);
                // The whole input buffer is copied into the output buffer, and the read of
                // function 5 is given that buffer.
                System.arraycopy(INPUT_REC_BUFFER.getMemory(), 0, OUTPUT_REC_BUFFER.getMemory(), 0, 65536);
                try {
                    ((CobolVar) Factory.call("I$IO", null,
                            new Object[]{IO_FUNCTION.byRef(), HOUTPUT_FILE.byRef(), OUTPUT_REC_BUFFER.byRef(),
                            NUM_0.byVal()})).moveTo(IIO_STATUS);
                } catch (CallOverflowException e) {
                    throw new WrapperException(e);
                }

                if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) == 0
                        || Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                    SET_FERRNO();
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_IO_READ_OUT,
                            MSG_F_ERRNO,
                            FERRNO,
                            MSG_F_SYSERR,
                            F_SYSERR, },
                    new CobolVar[] {
                            null, null, null, null, null, },
                    new boolean[] {
                            false, false, false, false, false, },
                    null, false);
                    WRITE_LOG_REC();
                }

                // Equal over all 65536 bytes counts as verified; an unequal record is only logged,
                // and dumped at level 2, and never stops the pass, but it leaves CHECK-COUNT short
                // of READ-COUNT, which fails the file.
                if (IIO_STATUS.theValue.lnUnscValue != NUM_0.theValue.lnUnscValue) {
                    if (Factory.cmp(INPUT_REC_BUFFER.getMemory(), 0, OUTPUT_REC_BUFFER.getMemory(), 0, 65536) == 0) {
                        CHECK_COUNT.addToMe(1L);
                        continue;
                    }
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_ONE.getMemory(), 0, STR_ONE.length()) != 0
                            && Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) != 0) {
                        continue;
                    }
                    LOG_REC.defaultInitialize();
                    LOG_REC.string(new CobolVar[] { MSG_DIFF_BYTES, },
                    new CobolVar[] {
                            null, },
                    new boolean[] {
                            false, },
                    null, false);
                    WRITE_LOG_REC();
                    if (Factory.cmp(LOGGING.getMemory(), 0, 1, STR_TWO.getMemory(), 0, STR_TWO.length()) == 0) {
                        LOG_DIFF_REC();
                    }
                    continue;
                }
                // Errno 8 on the lookup, a record the output does not return, is passed over
                // without counting, which also leaves CHECK-COUNT short.
                if (F_ERRNO.compareTo(NUM_8) == 0) {
                    continue;
                }
                ERRORE_IO();
                ESITO.setZero();
            }
            // Reached only after ERRORE_IO in either branch; every good record continues the loop
            // instead.
            break;
        }
        return 0;
    }

    /**
     * Writes a differing record pair to the dump. The first entry for an output file creates the
     * dump (mode 2, closed at once, reopened with mode 6) and logs its name; then come a header,
     * the input record in hex, a second header, the output record in hex, an empty line and a log
     * note.
     */
    private final int LOG_DIFF_REC() throws GotoException {
        if (FLG_DUMP_OPEN.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 2, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.close();
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 6, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }

            FLG_DUMP_OPEN.set(1L);

            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] { MSG_DUMP_FILE_GENERATED,
                    DUMP_FILENAME, },
                    new CobolVar[] {
                    null, SPACES, },
                    new boolean[] {
                    false, true, },
                    null, false);
            WRITE_LOG_REC();
        }

        // Factory.cp copies the literal into DUMP-REC for up to 1024 bytes before WRITE_DUMP_REC
        // writes it.
        Factory.cp(MSG_DIFFERENT_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        Factory.cp(MSG_ORIGINAL_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        // The whole buffer is copied, while WRITE_TO_DUMP dumps only its first REC-SIZE bytes.
        System.arraycopy(INPUT_REC_BUFFER.getMemory(), 0, REC_BUFFER_TO_DUMP.getMemory(), 0, 65536);
        WRITE_TO_DUMP();

        Factory.cp(MSG_MIGRATED_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        System.arraycopy(OUTPUT_REC_BUFFER.getMemory(), 0, REC_BUFFER_TO_DUMP.getMemory(), 0, 65536);
        WRITE_TO_DUMP();

        DUMP_BLANK_LINE();
        Factory.cp(MSG_DIFF_DUMPED.getMemory(), LOG_REC.getMemory(), 0, 1024);
        WRITE_LOG_REC();
        return 0;
    }

    private final int WRITE_TO_DUMP() throws GotoException {
        // hex dump in lines of 40 bytes, then the remaining bytes
        CobolNum num = REC_SIZE.num().remainder(true, NUM_40.num(), DMP_FULL_LINES.scale());
        // For REC-SIZE 100 there are two full lines from positions 1 and 41, then a last line of
        // 20 bytes from position 81; a size of exactly 80 gives two lines and no last line.
        DMP_FULL_LINES.set(REC_SIZE.num().divide(true, NUM_40.num()), false, false);
        DMP_LAST_LINE_LEN.set(num, false, false);
        DMP_POINTER.set(1L);
        for (long i = DMP_FULL_LINES.num().longValue(); i > 0L; i -= 1L) {
            try {
                RETURN_CODE.set(Factory.call("ASCII2HEX", null,
                        new CobolVar[]{REC_BUFFER_TO_DUMP.sub(DMP_POINTER.theValue.intValue(), 40).byRef(),
                        HEX_DATA.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            // The 80 hex characters fill the start of DUMP-REC and the other 944 bytes are set to
            // spaces, so nothing of an earlier line remains.
            System.arraycopy(HEX_DATA.getMemory(), 0, DUMP_REC.getMemory(), 0, 80);
            System.arraycopy(Factory.spaces, 0, DUMP_REC.getMemory(), 80, 944);
            WRITE_DUMP_REC();
            DMP_POINTER.addToMe(40L);
        }
        if (DMP_LAST_LINE_LEN.theValue.lnUnscValue > NUM_0.theValue.lnUnscValue) {
            try {
                RETURN_CODE.set(Factory.call("ASCII2HEX", null,
                        new CobolVar[]{REC_BUFFER_TO_DUMP.sub(DMP_POINTER.theValue.intValue(),
                        DMP_LAST_LINE_LEN.theValue.intValue()).byRef(), HEX_DATA.byRef()}));
            } catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
            // The last line copies all 80 bytes of HEX-DATA, whatever ASCII2HEX left past the
            // converted part.
            System.arraycopy(HEX_DATA.getMemory(), 0, DUMP_REC.getMemory(), 0, 80);
            System.arraycopy(Factory.spaces, 0, DUMP_REC.getMemory(), 80, 944);
            WRITE_DUMP_REC();
        }
        return 0;
    }

    /**
     * Writes DUMP-REC as spaces, the separator after each dumped record.
     */
    private final int DUMP_BLANK_LINE() throws GotoException {
        DUMP_REC.setSpace();
        WRITE_DUMP_REC();
        return 0;
    }

    /**
     * Dump entry for a skipped record: the same first-time creation as LOG_DIFF_REC, then a header
     * and the output buffer in hex for REC-SIZE bytes, so the MORE-BYTES tail is not shown, an
     * empty line and a log note.
     */
    private final int LOG_DUP_PK() throws GotoException {
        if (FLG_DUMP_OPEN.theValue.lnUnscValue == NUM_0.theValue.lnUnscValue) {
            try {
                // Opened with mode 2 and closed at once, then reopened with mode 6, the mode the
                // log file uses; the name was set by SET_OUTPUT_FILE_INDEX.
                file$DUMP_FILE.open(DUMP_FILENAMEF, 2, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.close();
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
            try {
                file$DUMP_FILE.open(DUMP_FILENAMEF, 6, 128);
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
            } catch (CobolIOException e) {
                DUMP_STATUS.set(file$DUMP_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }

            FLG_DUMP_OPEN.set(1L);

            LOG_REC.defaultInitialize();
            LOG_REC.string(new CobolVar[] { MSG_DUMP_FILE_GENERATED,
                    DUMP_FILENAME, },
                    new CobolVar[] {
                    null, SPACES, },
                    new boolean[] {
                    false, true, },
                    null, false);
            WRITE_LOG_REC();
        }

        Factory.cp(MSG_SKIPPED_RECORD.getMemory(), DUMP_REC.getMemory(), 0, 1024);
        WRITE_DUMP_REC();

        System.arraycopy(OUTPUT_REC_BUFFER.getMemory(), 0, REC_BUFFER_TO_DUMP.getMemory(), 0, 65536);
        WRITE_TO_DUMP();

        DUMP_BLANK_LINE();
        Factory.cp(MSG_SKIPPED_DUMPED.getMemory(), LOG_REC.getMemory(), 0, 1024);
        WRITE_LOG_REC();
        return 0;
    }

    /**
     * Turns F-ERRNO into up to three characters in FERRNO for log lines: 0 or less gives "0", 1 to
     * 21, 100 and 101 give their own digits, and any other value leaves FERRNO as it was.
     */
    private final int SET_FERRNO() throws GotoException {
        if (this.F_ERRNO.tolong() < 1) {
            Factory.cp(ISMIGRATECMD.$149$.getMemory(), this.FERRNO.getMemory(), 0, 3);
        }
        else {
            switch (this.F_ERRNO.toint()) {
                case 1: {
                    Factory.cp(ISMIGRATECMD.$150$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 2: {
                    Factory.cp(ISMIGRATECMD.$158$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 3: {
                    Factory.cp(ISMIGRATECMD.$324$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 4: {
                    Factory.cp(ISMIGRATECMD.$325$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 5: {
                    Factory.cp(ISMIGRATECMD.$326$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 6: {
                    Factory.cp(ISMIGRATECMD.$327$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 7: {
                    Factory.cp(ISMIGRATECMD.$328$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 8: {
                    Factory.cp(ISMIGRATECMD.$329$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 9: {
                    Factory.cp(ISMIGRATECMD.$330$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 10: {
                    Factory.cp(ISMIGRATECMD.$331$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 11: {
                    Factory.cp(ISMIGRATECMD.$332$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 12: {
                    Factory.cp(ISMIGRATECMD.$333$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 13: {
                    Factory.cp(ISMIGRATECMD.$334$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 14: {
                    Factory.cp(ISMIGRATECMD.$335$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 15: {
                    Factory.cp(ISMIGRATECMD.$336$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 16: {
                    Factory.cp(ISMIGRATECMD.$337$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 17: {
                    Factory.cp(ISMIGRATECMD.$338$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 18: {
                    Factory.cp(ISMIGRATECMD.$339$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 19: {
                    Factory.cp(ISMIGRATECMD.$340$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 20: {
                    Factory.cp(ISMIGRATECMD.$165$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 21: {
                    Factory.cp(ISMIGRATECMD.$341$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 100: {
                    Factory.cp(ISMIGRATECMD.$342$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
                case 101: {
                    Factory.cp(ISMIGRATECMD.$343$.getMemory(), this.FERRNO.getMemory(), 0, 3);
                    break;
                }
            }
        }
        // blank system error text is shown as "0"
        if (Factory.cmp(this.F_SYSERR.getMemory(), 0, 16, ISMIGRATECMD.$152$.getMemory(), 0, ISMIGRATECMD.$152$.length()) == 0) {
            Factory.cp(ISMIGRATECMD.$149$.getMemory(), this.F_SYSERR.getMemory(), 0, 16);
        }
        return 0;
    }
    /**
     * Writes one log line: the CURRENT-DATE value and a space go in front of the text already in
     * LOG-REC, the line is written for its tallied length, and LOG-REC is reset. Callers fill
     * LOG-REC with a STRING right before calling it.
     */
    private final int WRITE_LOG_REC() throws GotoException {
        this.LOG_REC.string(new CobolVar[] { Functions.currentDate(), ISMIGRATECMD.$137$, this.LOG_REC }, new CobolVar[] { null, null, ISMIGRATECMD.$152$ }, new boolean[] { false, false, true }, null, false);
        this.LOG_LEN.defaultInitialize();
        this.LOG_REC.inspect(new NumericVar[] { this.LOG_LEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { ISMIGRATECMD.$152$ }, new CobolVar[] { null }, new boolean[] { true });
        try {
            // I/O errors follow the isErrorsOk rule of the open, so a failed log write stops
            // nothing when that check passes.
            this.file$LOG_FILE.write(false, this.LOG_LEN.toint());
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
        }
        catch (CobolIOException e) {
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true)) {
                throw new CobolIOException(e);
            }
        }
        // Resetting LOG-REC keeps the tail of a longer message from trailing the next one, which
        // matters for callers that STRING into it without clearing it first.
        this.LOG_REC.defaultInitialize();
        return 0;
    }
    /**
     * Writes DUMP-REC for its tallied length, without a date and without resetting it; callers
     * overwrite it whole before each write.
     */
    private final int WRITE_DUMP_REC() throws GotoException {
        this.LOG_LEN.defaultInitialize();
        this.DUMP_REC.inspect(new NumericVar[] { this.LOG_LEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { ISMIGRATECMD.$152$ }, new CobolVar[] { null }, new boolean[] { true });
        try {
            this.file$DUMP_FILE.write(false, this.LOG_LEN.toint());
            this.DUMP_STATUS.set(this.file$DUMP_FILE.getFileStatus());
        }
        catch (CobolIOException e) {
            this.DUMP_STATUS.set(this.file$DUMP_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true)) {
                throw new CobolIOException(e);
            }
        }
        return 0;
    }
    /**
     * Blanks LOG-REC and writes it with length $1$, which is 0, giving an empty line without a
     * date.
     */
    private final int LOG_REC_EMPTY_ROW() throws GotoException {
        ISMIGRATECMD.$152$.moveTo(this.LOG_REC);
        try {
            this.file$LOG_FILE.write(false, ISMIGRATECMD.$1$.toint());
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
        }
        catch (CobolIOException e) {
            this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
            if (!CobolIOException.isErrorsOk(true)) {
                throw new CobolIOException(e);
            }
        }
        return 0;
    }
    /**
     * Closes the log when logging is on: a STOPPED line, an empty line, then the close. It is the
     * only close of the log and is reached from the early exits of MAIN, from FINE_MIGRAZIONE and
     * at the end of single-file MIGRAZIONE_2.
     */
    private final int TRACE_STOP() throws GotoException {
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { ISMIGRATECMD.$344$ }, new CobolVar[] { null }, new boolean[] { false }, null, false);
            this.WRITE_LOG_REC();
            this.LOG_REC_EMPTY_ROW();
            try {
                this.file$LOG_FILE.close();
                this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
            }
            catch (CobolIOException e) {
                this.LOG_STATUS.set(this.file$LOG_FILE.getFileStatus());
                if (!CobolIOException.isErrorsOk(true)) {
                    throw new CobolIOException(e);
                }
            }
        }
        return 0;
    }
    /**
     * Prints the 22-line usage text, the command syntax and the setting names, unless NO-ECHOES is
     * "1".
     */
    private final int SHOW_USAGE() throws GotoException {
        if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0) {
            return 0;
        }
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$345$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$346$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$347$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$348$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$349$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$350$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$351$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$352$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$353$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$354$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$355$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$356$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$357$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$358$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$359$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$360$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$361$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$362$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$363$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$364$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$365$);
        Factory.displayUponSysOut(null, 0, true, false, "" + ISMIGRATECMD.$366$);
        return 0;
    }
    /**
     * Closes the output handle with function 2 and only logs the status; in two-connection mode it
     * then disconnects DEST_CONN and unsets EDBI.CONNECT, and a failed disconnect sets ESITO to 0
     * after the close.
     */
    private final int CLOSE_OUTPUT_FILE() throws GotoException {
        this.IO_FUNCTION.set(2L);
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[] { this.IO_FUNCTION.byRef(), this.HOUTPUT_FILE.byRef() })).moveTo(this.IIO_STATUS);
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.SET_FERRNO();
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { ISMIGRATECMD.$296$, this.FERRNO, ISMIGRATECMD.$246$, this.F_SYSERR }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
            this.WRITE_LOG_REC();
        }
        if (this.CUSTOM_CONNECTION.theValue.lnUnscValue == ISMIGRATECMD.$11$.theValue.lnUnscValue) {
            this.RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { this.SQLCA, ISMIGRATECMD.$1$, ISMIGRATECMD.$372$.byVal(), ISMIGRATECMD.$19$.byVal() }));
            if (this.SQLCODE.tolong() != ISMIGRATECMD.$1$.theValue.lnUnscValue) {
                this.ERRORE_SQL();
                this.ESITO.setZero();
                return 0;
            }
            try {
                this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ISMIGRATECMD.$221$.byVal() }));
            }
            catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        return 0;
    }
    /**
     * Reports a connection failure: SHOW_ERROR with jdbc connection error and the current
     * OPERAZIONE, then a second line with SQLERRMC that is echoed and logged but not copied to
     * ERR-2.
     */
    private final int ERRORE_SQL() throws GotoException {
        ISMIGRATECMD.$297$.moveTo(this.ERROR_DESC);
        this.SHOW_ERROR();
        this.ERROR_MSG.defaultInitialize();
        this.ERROR_MSG.string(new CobolVar[] { ISMIGRATECMD.$298$, this.SQLERRMC }, new CobolVar[] { null, ISMIGRATECMD.$152$ }, new boolean[] { false, true }, null, false);
        if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$149$.getMemory(), 0, ISMIGRATECMD.$149$.length()) == 0) {
            Factory.displayUponSysOut(null, 0, true, false, "" + this.ERROR_MSG);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { this.ERROR_MSG }, new CobolVar[] { null }, new boolean[] { false }, null, false);
            this.WRITE_LOG_REC();
        }
        return 0;
    }
    /**
     * Maps F-ERRNO 1 to 20 to a text in ERROR-DESC and any other value to unknown error, then
     * calls SHOW_ERROR.
     */
    private final int ERRORE_IO() throws GotoException {
        switch (this.F_ERRNO.toint()) {
            case 1: {
                ISMIGRATECMD.$299$.moveTo(this.ERROR_DESC);
                break;
            }
            case 2: {
                ISMIGRATECMD.$300$.moveTo(this.ERROR_DESC);
                break;
            }
            case 3: {
                ISMIGRATECMD.$301$.moveTo(this.ERROR_DESC);
                break;
            }
            case 4: {
                ISMIGRATECMD.$302$.moveTo(this.ERROR_DESC);
                break;
            }
            case 5: {
                ISMIGRATECMD.$303$.moveTo(this.ERROR_DESC);
                break;
            }
            case 6: {
                ISMIGRATECMD.$304$.moveTo(this.ERROR_DESC);
                break;
            }
            case 7: {
                // Errno 7 reads as duplicated key definition during the make (IO-FUNCTION 3) and
                // as duplicated record otherwise.
                if (this.IO_FUNCTION.compareTo(ISMIGRATECMD.$13$) == 0) {
                    ISMIGRATECMD.$305$.moveTo(this.ERROR_DESC);
                    break;
                }
                ISMIGRATECMD.$306$.moveTo(this.ERROR_DESC);
                break;
            }
            case 8: {
                ISMIGRATECMD.$307$.moveTo(this.ERROR_DESC);
                break;
            }
            case 9: {
                ISMIGRATECMD.$308$.moveTo(this.ERROR_DESC);
                break;
            }
            case 10: {
                ISMIGRATECMD.$309$.moveTo(this.ERROR_DESC);
                break;
            }
            case 11: {
                ISMIGRATECMD.$310$.moveTo(this.ERROR_DESC);
                break;
            }
            case 12: {
                ISMIGRATECMD.$311$.moveTo(this.ERROR_DESC);
                break;
            }
            case 13: {
                ISMIGRATECMD.$312$.moveTo(this.ERROR_DESC);
                break;
            }
            case 14: {
                ISMIGRATECMD.$313$.moveTo(this.ERROR_DESC);
                break;
            }
            case 15: {
                ISMIGRATECMD.$314$.moveTo(this.ERROR_DESC);
                break;
            }
            case 16: {
                ISMIGRATECMD.$315$.moveTo(this.ERROR_DESC);
                break;
            }
            case 17: {
                ISMIGRATECMD.$316$.moveTo(this.ERROR_DESC);
                break;
            }
            case 18: {
                ISMIGRATECMD.$317$.moveTo(this.ERROR_DESC);
                break;
            }
            case 19: {
                ISMIGRATECMD.$318$.moveTo(this.ERROR_DESC);
                break;
            }
            case 20: {
                ISMIGRATECMD.$319$.moveTo(this.ERROR_DESC);
                break;
            }
            default: {
                ISMIGRATECMD.$320$.moveTo(this.ERROR_DESC);
                break;
            }
        }
        this.SHOW_ERROR();
        return 0;
    }
    /**
     * Builds ERR-1 from "(!) Error ", OPERAZIONE, ": " and ERROR-DESC, then echoes and logs it;
     * for errno 19 or 2 it builds ERR-2 from F-SYSERR and F-ERRMSG and handles it the same way.
     */
    private final int SHOW_ERROR() throws GotoException {
        this.ERROR_MSG.defaultInitialize();
        this.ERROR_MSG.string(new CobolVar[] { ISMIGRATECMD.$321$, this.OPERAZIONE, ISMIGRATECMD.$322$, this.ERROR_DESC }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
        this.ERROR_MSG.moveTo(this.ERR_1);
        if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$149$.getMemory(), 0, ISMIGRATECMD.$149$.length()) == 0) {
            Factory.displayUponSysOut(null, 0, true, false, "" + this.ERROR_MSG);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { this.ERROR_MSG }, new CobolVar[] { null }, new boolean[] { false }, null, false);
            this.WRITE_LOG_REC();
        }
        // errno 19 and 2 carry extended system error details
        if (this.F_ERRNO.compareTo(ISMIGRATECMD.$28$) == 0 || this.F_ERRNO.compareTo(ISMIGRATECMD.$12$) == 0) {
            this.ERROR_MSG.defaultInitialize();
            this.ERROR_MSG.string(new CobolVar[] { ISMIGRATECMD.$298$, this.F_SYSERR, ISMIGRATECMD.$323$, this.F_ERRMSG }, new CobolVar[] { null, ISMIGRATECMD.$152$, null, ISMIGRATECMD.$152$ }, new boolean[] { false, true, false, true }, null, false);
            this.ERROR_MSG.moveTo(this.ERR_2);
            if (Factory.cmp(this.NO_ECHOES.getMemory(), 0, 1, ISMIGRATECMD.$149$.getMemory(), 0, ISMIGRATECMD.$149$.length()) == 0) {
                Factory.displayUponSysOut(null, 0, true, false, "" + this.ERROR_MSG);
            }
            if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
                this.LOG_REC.defaultInitialize();
                this.LOG_REC.string(new CobolVar[] { this.ERROR_MSG }, new CobolVar[] { null }, new boolean[] { false }, null, false);
                this.WRITE_LOG_REC();
            }
        }
        return 0;
    }
    /**
     * Closes the input handle with function 2 and only logs the status; in two-connection mode it
     * then disconnects SOURCE_CONN and unsets EDBI.CONNECT, and a failed disconnect sets ESITO to
     * 0.
     */
    private final int CLOSE_INPUT_FILE() throws GotoException {
        this.IO_FUNCTION.set(2L);
        try {
            ((CobolVar)Factory.call("I$IO", null, new CobolVar[] { this.IO_FUNCTION.byRef(), this.HINPUT_FILE.byRef() })).moveTo(this.IIO_STATUS);
        }
        catch (CallOverflowException e) {
            throw new WrapperException(e);
        }
        if (Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$150$.getMemory(), 0, ISMIGRATECMD.$150$.length()) == 0 || Factory.cmp(this.LOGGING.getMemory(), 0, 1, ISMIGRATECMD.$158$.getMemory(), 0, ISMIGRATECMD.$158$.length()) == 0) {
            this.SET_FERRNO();
            this.LOG_REC.defaultInitialize();
            this.LOG_REC.string(new CobolVar[] { ISMIGRATECMD.$295$, this.FERRNO, ISMIGRATECMD.$246$, this.F_SYSERR }, new CobolVar[] { null, null, null, null }, new boolean[] { false, false, false, false }, null, false);
            this.WRITE_LOG_REC();
        }
        if (this.CUSTOM_CONNECTION.theValue.lnUnscValue == ISMIGRATECMD.$11$.theValue.lnUnscValue) {
            this.RETURN_CODE.set(Esql.DISCONNECT(new CobolVar[] { this.SQLCA, ISMIGRATECMD.$1$, ISMIGRATECMD.$371$.byVal(), ISMIGRATECMD.$21$.byVal() }));
            if (this.SQLCODE.tolong() != ISMIGRATECMD.$1$.theValue.lnUnscValue) {
                this.ERRORE_SQL();
                this.ESITO.setZero();
                return 0;
            }
            try {
                this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ISMIGRATECMD.$221$.byVal() }));
            }
            catch (CallOverflowException e) {
                throw new WrapperException(e);
            }
        }
        return 0;
    }
	/**
	 * Texts for the close log lines, ERRORE_IO, SHOW_ERROR and SET_FERRNO; the digit strings from
	 * $324$ to $343$ are the FERRNO values SET_FERRNO chooses by errno.
	 */
	static final PicX $295$  = Factory.getStrLiteral("I$IO [close] i: f-errno=");
	static final PicX $336$  = Factory.getStrLiteral("15");
	static final PicX $300$  = Factory.getStrLiteral("wrong data for i$io");
	static final PicX $310$  = Factory.getStrLiteral("file locked");
	static final PicX $329$  = Factory.getStrLiteral("8");
	static final PicX $307$  = Factory.getStrLiteral("record not found");
	static final PicX $317$  = Factory.getStrLiteral("no more locks available");
	static final PicX $320$  = Factory.getStrLiteral("unknown error");
	static final PicX $335$  = Factory.getStrLiteral("14");
	static final PicX $328$  = Factory.getStrLiteral("7");
	static final PicX $322$  = Factory.getStrLiteral(": ");
	static final PicX $302$  = Factory.getStrLiteral("mode clash");
	static final PicX $299$  = Factory.getStrLiteral("system or interface error");
	static final PicX $334$  = Factory.getStrLiteral("13");
	static final PicX $327$  = Factory.getStrLiteral("6");
	static final PicX $333$  = Factory.getStrLiteral("12");
	static final PicX $311$  = Factory.getStrLiteral("record size changed");
	static final PicX $326$  = Factory.getStrLiteral("5");
	static final PicX $296$  = Factory.getStrLiteral("I$IO [close] o: f-errno=");
	static final PicX $308$  = Factory.getStrLiteral("undefined record");
	static final PicX $332$  = Factory.getStrLiteral("11");
	static final PicX $314$  = Factory.getStrLiteral("file not found or unrecognized");
	static final PicX $325$  = Factory.getStrLiteral("4");
	static final PicX $303$  = Factory.getStrLiteral("record locked");
	static final PicX $298$  = Factory.getStrLiteral("Extend Information: ");
	static final PicX $323$  = Factory.getStrLiteral(">");
	static final PicX $297$  = Factory.getStrLiteral("jdbc connection error");
	static final PicX $312$  = Factory.getStrLiteral("record mismatch");
	static final PicX $305$  = Factory.getStrLiteral("duplicated key definition");
	static final PicX $316$  = Factory.getStrLiteral("unsupported operation");
	static final PicX $313$  = Factory.getStrLiteral("no more memory");
	static final PicX $318$  = Factory.getStrLiteral("interface error (9D)");
	static final PicX $306$  = Factory.getStrLiteral("duplicated record");
	static final PicX $319$  = Factory.getStrLiteral("license expired");
	static final PicX $321$  = Factory.getStrLiteral("(!) Error ");
	/**
	 * $19$, 9, is the last Esql argument used with DEST_CONN.
	 */
	static final NumericVar $19$  = Factory.getNumLiteral(9l,1,0,false);
	static final PicX $304$  = Factory.getStrLiteral("file broken");
	static final PicX $301$  = Factory.getStrLiteral("too many files opened");
	/**
	 * $28$, 19, is the errno that, like 2, adds the extended error line.
	 */
	static final NumericVar $28$  = Factory.getNumLiteral(19l,2,0,false);
	static final PicX $372$  = Factory.getStrLiteral("DEST_CONN");
	static final PicX $315$  = Factory.getStrLiteral("no permission");
	static final PicX $309$  = Factory.getStrLiteral("disk full");

	// Routines that refresh the migration counters in the grid while the worker thread runs,
	// plus the literal constants of the program.

		// Refreshes the read, write, skip and check columns of the grid row until the thread is stopped.
		private final int UPDATE_REC_COUNT() throws GotoException {
			while(STOP_THREAD.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
				try {
					// $368$ is 9 with one decimal, 0.9; the sleep comes before each refresh, so a
					// stop set during it still lets one last refresh run.
					RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[]{$368$.byVal()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// Row LK-LINE, columns 2 to 5 for read, written, skipped and verified.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$12$).modifyProp("CELL-DATA",READ_COUNT).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$13$).modifyProp("CELL-DATA",WRITE_COUNT).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$14$).modifyProp("CELL-DATA",SKIP_COUNT).endModify();
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$15$).modifyProp("CELL-DATA",CHECK_COUNT).endModify();
			}
			return 0;
		}

		// Refreshes only the check column of the grid row until the thread is stopped.
		private final int UPDATE_CHECK_COUNT() throws GotoException {
			while(STOP_THREAD.theValue.lnUnscValue != $11$.theValue.lnUnscValue) {
				try {
					RETURN_CODE.set(Factory.call("C$SLEEP", null, new Object[]{$368$.byVal()}));
				} catch (CallOverflowException ex) {
					throw new WrapperException(ex);
				}
				// Only column 5 changes during the verify pass, since the other counters do not
				// move there.
				ScrFactory.getGUIEnviroment().modifyControl(LK_GRID).modifyProp("Y",LK_LINE).modifyProp("X",$15$).modifyProp("CELL-DATA",CHECK_COUNT).endModify();
			}
			return 0;
		}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable t) throws T {
		throw (T) t;
	}

	// Static data items.
	static final PicX $349$  = Factory.getStrLiteral(" veltera.ismigrate_input_file_index        ");
	static final PicX $265$  = Factory.getStrLiteral("creating output file [Make]");
	static final PicX $284$  = Factory.getStrLiteral("reading output file");
	static final PicX $287$  = Factory.getStrLiteral("Generated dump file: ");
	static final NumericVar $39$  = Factory.getNumLiteral(4096l,4,0,false);
	static final PicX $276$  = Factory.getStrLiteral("bytes read: ");
	static final PicX $354$  = Factory.getStrLiteral(" veltera.ismigrate_verify_records          ");
	static final PicX $366$  = Factory.getStrLiteral("                                            ");
	static final PicX $358$  = Factory.getStrLiteral(" veltera.ismigrate_no_directories          ");
	static final PicX $352$  = Factory.getStrLiteral(" veltera.ismigrate_ignore_write_errors     ");
	static final PicX $360$  = Factory.getStrLiteral(" veltera.ismigrate_input_jdbc_url          ");
	static final PicX $294$  = Factory.getStrLiteral("Skipped record content written to dump file");
	static final PicX $273$  = Factory.getStrLiteral("reading input file");
	static final PicX $351$  = Factory.getStrLiteral(" veltera.ismigrate_remove_extension        ");
	static final PicX $269$  = Factory.getStrLiteral("I$IO [make] o: f-errno=");
	static final PicX $146$  = Factory.getStrLiteral("file.index.");
	static final PicX $362$  = Factory.getStrLiteral(" veltera.ismigrate_output_jdbc_driver      ");
	static final PicX $289$  = Factory.getStrLiteral("Original record:");
	static final PicX $275$  = Factory.getStrLiteral("unexpected record size read");
	static final PicX $285$  = Factory.getStrLiteral("I$IO [read] o: ");
	static final PicX $344$  = Factory.getStrLiteral("ISMIGRATE STOPPED");
	static final PicX $288$  = Factory.getStrLiteral("Different record!");
	static final PicX $364$  = Factory.getStrLiteral(" veltera.ismigrate_output_connection_data  ");
	static final NumericVar $38$  = Factory.getNumLiteral(1536l,4,0,false);
	static final PicX $346$  = Factory.getStrLiteral(" java ISMIGRATE input-file(s) [output-dir] ");
	static final PicX $353$  = Factory.getStrLiteral(" veltera.ismigrate_strip_extension         ");
	static final PicX $357$  = Factory.getStrLiteral(" veltera.ismigrate_additional_bytes        ");
	static final PicX $270$  = Factory.getStrLiteral("creating output file [Open]");
	static final PicX $356$  = Factory.getStrLiteral(" veltera.ismigrate_logfile                 ");
	static final PicX $291$  = Factory.getStrLiteral("Different record content written to dump file");
	static final PicX $282$  = Factory.getStrLiteral("f-errno=");
	static final PicX $331$  = Factory.getStrLiteral("10");
	static final PicX $183$  = Factory.getStrLiteral("Verify migrated records: ");
	static final PicX $350$  = Factory.getStrLiteral(" veltera.ismigrate_output_file_index       ");
	static final PicX $324$  = Factory.getStrLiteral("3");
	static final PicX $203$  = Factory.getStrLiteral("(!) error opening input directory");
	static final PicX $293$  = Factory.getStrLiteral("Skipped record:");
	static final PicX $290$  = Factory.getStrLiteral("Migrated record:");
	static final PicX $355$  = Factory.getStrLiteral(" veltera.ismigrate_logging                 ");
	static final PicX $365$  = Factory.getStrLiteral(" See documentation for details             ");
	static final PicX $361$  = Factory.getStrLiteral(" veltera.ismigrate_input_connection_data   ");
	static final PicX $179$  = Factory.getStrLiteral("Skip write errors: ");
	static final PicX $170$  = Factory.getStrLiteral("(!) Missing parameter: input_file_index");
	static final PicX $278$  = Factory.getStrLiteral("writing output file");
	static final PicX $343$  = Factory.getStrLiteral("101");
	static final PicX $345$  = Factory.getStrLiteral(" Usage:                                    ");
	static final PicX $186$  = Factory.getStrLiteral("ismigrate_input_jdbc_driver");
	static final PicX $198$  = Factory.getStrLiteral("Don't handle directories: ");
	static final PicX $342$  = Factory.getStrLiteral("100");
	static final PicX $194$  = Factory.getStrLiteral("Double connection feature activated ");
	static final PicX $205$  = Factory.getStrLiteral("Input directory found");
	static final PicX $195$  = Factory.getStrLiteral("ismigrate_hook");
	static final NumericVar $127$  = Factory.getNumLiteral(40l,2,0,false);
	static final PicX $219$  = Factory.getStrLiteral(" Migrations failed");
	static final PicX $283$  = Factory.getStrLiteral("Skipping record");
	static final NumericVar $368$  = Factory.getNumLiteral(9l,1,1,false);
	static final PicX $347$  = Factory.getStrLiteral("                                           ");
	static final PicX $340$  = Factory.getStrLiteral("19");
	static final PicX $286$  = Factory.getStrLiteral("Record with different bytes detected");
	static final PicX $281$  = Factory.getStrLiteral("I$IO [write] o: ");
	static final PicX $172$  = Factory.getStrLiteral("Output file.index: ");
	static final PicX $215$  = Factory.getStrLiteral("(!) no input files found");
	static final PicX $339$  = Factory.getStrLiteral("18");
	static final PicX $272$  = Factory.getStrLiteral("verifying output file [Open]");
	static final PicX $216$  = Factory.getStrLiteral("No input files found");
	static final PicX $359$  = Factory.getStrLiteral(" veltera.ismigrate_input_jdbc_driver       ");
	static final PicX $271$  = Factory.getStrLiteral("I$IO [open] o: f-errno=");
	static final PicX $218$  = Factory.getStrLiteral(" Migrations completed");
	static final PicX $274$  = Factory.getStrLiteral("I$IO [read] i: f-errno=");
	static final PicX $159$  = Factory.getStrLiteral("ismigrate_logfile");
	static final PicX $143$  = Factory.getStrLiteral("-F ");
	static final NumericVar $18$  = Factory.getNumLiteral(8l,1,0,false);
	static final PicX $208$  = Factory.getStrLiteral("No output directory");
	static final PicX $341$  = Factory.getStrLiteral("21");
	static final NumericVar $15$  = Factory.getNumLiteral(5l,1,0,false);
	static final PicX $338$  = Factory.getStrLiteral("17");
	static final PicX $201$  = Factory.getStrLiteral("Input directory: ");
	/**
	 * 120 is the most keys GET_FILE_INFO accepts, 16 the most segments, and 17 the errno it treats
	 * as an information item to default.
	 */
	static final NumericVar $4$  = Factory.getNumLiteral(120l,3,0,false);
	static final NumericVar $26$  = Factory.getNumLiteral(17l,2,0,false);
	static final NumericVar $5$  = Factory.getNumLiteral(16l,2,0,false);
	static final PicX $348$  = Factory.getStrLiteral(" Other parameters are set as properties:   ");
	static final NumericVar $41$  = Factory.getNumLiteral(34304l,5,0,false);
	static final PicX $222$  = Factory.getStrLiteral(":");
	static final PicX $190$  = Factory.getStrLiteral("ismigrate_output_jdbc_driver");
	static final PicX $193$  = Factory.getStrLiteral("Destination jdbc url: ");
	static final PicX $174$  = Factory.getStrLiteral("ismigrate_remove_extension");
	static final PicX $363$  = Factory.getStrLiteral(" veltera.ismigrate_output_jdbc_url         ");
	static final PicX $165$  = Factory.getStrLiteral("20");
	static final PicX $202$  = Factory.getStrLiteral("Input pattern: ");
	static final PicX $337$  = Factory.getStrLiteral("16");
	static final PicX $277$  = Factory.getStrLiteral(", bytes to write: ");
	static final PicX $256$  = Factory.getStrLiteral("Setting default physical params");
	static final PicX $196$  = Factory.getStrLiteral("hook program to call: ");
	static final PicX $206$  = Factory.getStrLiteral("Output directory: ");
	static final PicX $330$  = Factory.getStrLiteral("9");
	static final PicX $168$  = Factory.getStrLiteral("ismigrate_input_file_index");
}
