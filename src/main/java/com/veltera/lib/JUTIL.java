/*
 * Command-line utility for indexed (ISAM) files. It reads an operation switch, a file name and
 * options from its parameters. It can then show a file's layout and counts, load records from a
 * binary or text file, unload them, shrink, check or rebuild the file, convert it, or print and
 * apply a layout string. Every data item is a fixed slice of a byte buffer set up in the
 * constructor, and the paragraph methods share these items instead of passing arguments, so each
 * one depends on what earlier ones left behind, such as the handle in HINPUT_FILE, NAMELEN,
 * LOGICAL_INFO and the ESITO flag. Control enters through main or call, which copy the parameters
 * and run perform(1, 55); MAIN dispatches on the switch, and unless an exception escapes the run
 * reaches STOP_RUN, which exits with RC. File work goes through the I$IO routine by function
 * number, where a zero RETURN_CODE marks a failure that ERRORE_IO reports.
 */
package com.veltera.lib;

import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.Factory;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import IT.picosoft.isam.Isam;
import com.veltera.gui.ScreenUtility;
import com.veltera.io.CobolFile;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.GobackException;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;
import java.io.FileInputStream;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.GotoException;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Functions;
import com.veltera.rts.WrapperException;
import IT.picosoft.isam.JCheck;
import com.veltera.types.LiteralAll;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolIOException;

/**
 * The paragraph methods communicate only through the fields below, so the order in which MAIN and
 * the helpers call one another is what fills them. OPEN_INPUT_FILE leaves the handle in
 * HINPUT_FILE, GET_LOGICAL_INFO fills NUM_KEYS before GET_KEY_DESCRIPTION loops over it, and
 * GET_FILE_SIZE sets IDX_NAME before PRINT_VERSION opens it. Most paragraphs return 0; the ones
 * run through perform may return 2 to end the run.
 */
public class JUTIL implements VelteraClass, VelteraCall, IsInitial {

    /**
     * Result of the latest Factory.call. For I$IO a zero value marks failure, while a non-zero
     * value is the handle after an open or the record size after a read, so callers copy it out
     * before the next call overwrites it. For RENAME any non-zero value is a failure.
     */
    private byte[]                                 RETURN_CODE$0;
    private com.veltera.types.NumericVar           RETURN_CODE;
    private byte[]                                 TRANSACTION_STATUS$0;
    private com.veltera.types.PicX                 TRANSACTION_STATUS;
    /**
     * 65536-byte record area for the binary sequential file. SEQ and REC_SEQ both map all of it,
     * and REC_SEQ is the record that file$SEQ writes, so moving bytes into REC_SEQ sets what the
     * next write stores.
     */
    byte[] file$SEQ$0 = Factory.getMem(65536);
    private com.veltera.types.PicX                 SEQ;
    private com.veltera.types.PicX                 REC_SEQ;
    /**
     * Same arrangement for the line-sequential file: REC_LSEQ is what readNext fills during a text
     * load and what write stores during a text unload.
     */
    byte[] file$LSEQ$0 = Factory.getMem(65536);
    private com.veltera.types.PicX                 LSEQ;
    private com.veltera.types.PicX                 REC_LSEQ;
    private byte[]                                 SYSTEM_INFORMATION$0;
    private com.veltera.types.PicX                 SYSTEM_INFORMATION;
    private com.veltera.types.PicX                 OPERATING_SYSTEM;
    private com.veltera.types.NumericVar           RUNTIME_MAJOR_VERSION;
    private com.veltera.types.NumericVar           RUNTIME_MINOR_VERSION;
    private byte[]                                 IO_FUNCTION$0;
    private com.veltera.types.NumericVar           IO_FUNCTION;
    /**
     * Error number of the last failing I$IO call. Errors 7, 8 and 17 are treated as expected
     * outcomes in some paragraphs, and ERRORE_IO turns the rest into text.
     */
    private byte[]                                 F_ERRNO$0;
    private com.veltera.types.NumericVar           F_ERRNO;
    private byte[]                                 F_NO_LOCK$0;
    private com.veltera.types.NumericVar           F_NO_LOCK;
    /**
     * Extra error text; ERRORE_IO appends it after the description only when it is not blank.
     */
    private byte[]                                 F_ERRMSG$0;
    private com.veltera.types.PicX                 F_ERRMSG;
    private byte[]                                 START_KEY_SIZE$0;
    private com.veltera.types.NumericVar           START_KEY_SIZE;
    /**
     * Zero-based key number for START and READ: 0 for the first key, or K - 1 when -k= chose a key
     * for an unload.
     */
    private byte[]                                 KEY_NUM$0;
    private com.veltera.types.NumericVar           KEY_NUM;
    /**
     * Sum of flags for the open call, built in OPEN_INPUT_FILE and CREATE_TEMP_FILE from 1536 plus
     * 1 or 2, plus 4096 when an encryption key is set.
     */
    private byte[]                                 OPEN_MODE$0;
    private com.veltera.types.NumericVar           OPEN_MODE;
    private byte[]                                 START_MODE$0;
    private com.veltera.types.NumericVar           START_MODE;
    /**
     * Picks what I$IO function 4 fills: -1 fills LOGICAL_INFO, -4 fills NUMBER_OF_RECORDS, -5
     * fills ALFABETO, and 0 up to NUM_KEYS - 1 fills KEY_INFO for one key.
     */
    private byte[]                                 INFO_MODE$0;
    private com.veltera.types.NumericVar           INFO_MODE;
    private byte[]                                 LOGICAL_INFO$0;
    private com.veltera.types.PicX                 LOGICAL_INFO;
    private com.veltera.types.NumericVar           MAX_REC_SIZE;
    private com.veltera.types.PicX                 L_COMMA_1;
    private com.veltera.types.NumericVar           MIN_REC_SIZE;
    private com.veltera.types.PicX                 L_COMMA_2;
    private com.veltera.types.NumericVar           NUM_KEYS;
    private com.veltera.types.PicX                 L_END;
    private byte[]                                 PHYSICAL_INFO$0;
    private com.veltera.types.PicX                 PHYSICAL_INFO;
    private com.veltera.types.NumericVar           BLOCK_MULTIPLE;
    private com.veltera.types.PicX                 P_COMMA_1;
    private com.veltera.types.NumericVar           PRE_ALLOCATION_AMOUNT;
    private com.veltera.types.PicX                 P_COMMA_2;
    private com.veltera.types.NumericVar           EXTENSION_AMOUNT;
    private com.veltera.types.PicX                 P_COMMA_3;
    private com.veltera.types.NumericVar           COMPRESSION_FACTOR;
    private com.veltera.types.PicX                 P_COMMA_4;
    private com.veltera.types.NumericVar           ENCRYPTED_FLAG;
    private com.veltera.types.PicX                 P_END;
    private byte[]                                 KEY_INFO$0;
    private com.veltera.types.PicX                 KEY_INFO;
    private com.veltera.types.NumericVar           NUM_SEGS;
    private com.veltera.types.PicX                 K_COMMA_1;
    private com.veltera.types.NumericVar           DUPS_ALLOWED;
    private com.veltera.types.PicX SEG_INFO;
    private com.veltera.types.PicX                 K_COMMA_2;
    private com.veltera.types.NumericVar           KEY_SIZE;
    private com.veltera.types.PicX                 K_COMMA_3;
    private com.veltera.types.NumericVar           KEY_OFFSET;
    private com.veltera.types.PicX                 K_END;
    private byte[]                                 RECORD_COUNT_INFO$0;
    private com.veltera.types.PicX                 RECORD_COUNT_INFO;
    private com.veltera.types.NumericVar           NUMBER_OF_RECORDS;
    private byte[]                                 OP_CODE$0;
    private com.veltera.types.PicX                 OP_CODE;
    /**
     * Name of the indexed file. Paragraphs turn its spaces into zero bytes and may cut the data
     * suffix off it, so after OPEN_INPUT_FILE it can hold a shorter name than the one given.
     */
    private byte[]                                 INPUT_FILENAME$0;
    private com.veltera.types.PicX                 INPUT_FILENAME;
    private byte[]                                 TEMP_FILENAME$0;
    private com.veltera.types.PicX                 TEMP_FILENAME;
    /**
     * Name of the sequential file for load and unload. It is also reused: it holds the -x option
     * in info mode, the target directory in convert and gen modes, and the image string in makeimg
     * mode.
     */
    private byte[]                                 SEQ_FILENAME$0;
    private com.veltera.types.PicX                 SEQ_FILENAME;
    /**
     * Handle of the indexed file opened by OPEN_INPUT_FILE, copied from RETURN_CODE; every later
     * info, read, write and close on that file passes it.
     */
    private byte[]                                 HINPUT_FILE$0;
    private com.veltera.types.NumericVar           HINPUT_FILE;
    /**
     * Handle of the temporary file opened by CREATE_TEMP_FILE; only the shrink copy writes through
     * it.
     */
    private byte[]                                 HOUTPUT_FILE$0;
    private com.veltera.types.NumericVar           HOUTPUT_FILE;
    /**
     * Alternate collating table from info mode -5. It is passed back when a file is recreated and
     * is printed by SHOW_ALPHABET.
     */
    private byte[]                                 ALFABETO$0;
    private com.veltera.types.PicX                 ALFABETO;
    /**
     * 1 when the input file has an alternate collating table; it decides whether the create calls
     * pass ALFABETO as a seventh argument.
     */
    private byte[]                                 ALTERNATE_COLLATING_FLG$0;
    private com.veltera.types.NumericVar           ALTERNATE_COLLATING_FLG;
    private byte[]                                 TMP_PIC9$0;
    private com.veltera.types.NumericVar           TMP_PIC9;
    private byte[]                                 IMGSTRING$0;
    private com.veltera.types.PicX                 IMGSTRING;
    private com.veltera.types.NumericVar           MIN_RECSIZE;
    private com.veltera.types.PicX FILLER$1973;
    private com.veltera.types.NumericVar           MAX_RECSIZE;
    private com.veltera.types.PicX FILLER$1974;
    private com.veltera.types.NumericVar           IMG_NUMKEYS;
    private com.veltera.types.PicX FILLER$1975;
    private com.veltera.types.PicX                 IMG_KEYDESC;
    private byte[]                                 INPUT_REC_BUFFER$0;
    private com.veltera.types.PicX                 INPUT_REC_BUFFER;
    private byte[]                                 OUTPUT_REC_BUFFER$0;
    private com.veltera.types.PicX                 OUTPUT_REC_BUFFER;
    /**
     * Record length for reads and writes, held as five display digits, so it reaches 99999, which
     * covers the 65536 limit that CHECK_RECSIZE_LIMIT enforces.
     */
    private byte[]                                 REC_SIZE$0;
    private com.veltera.types.NumericVar           REC_SIZE;
    /**
     * Comma-separated key layout passed to the create calls. GET_KEY_DESCRIPTION builds it from
     * the open file, and MAKE_IMG fills it from an image string instead.
     */
    private byte[]                                 KEYS_DESCRIPTION$0;
    private com.veltera.types.PicX                 KEYS_DESCRIPTION;
    /**
     * One-based write position in KEYS_DESCRIPTION while keys are described, then the tally of its
     * used length. SHOW_ALPHABET reuses it as a table index.
     */
    private byte[]                                 NUM$0;
    private com.veltera.types.NumericVar           NUM;
    /**
     * Key counter. It is zero-based in GET_KEY_DESCRIPTION, where it also serves as the info mode,
     * and one-based in SHOW_KEYS_STRUCTURE, which is why the first uses CURR_KEY + 1 as the
     * display index.
     */
    private byte[]                                 CURR_KEY$0;
    private com.veltera.types.NumericVar           CURR_KEY;
    private byte[]                                 CURR_SEG$0;
    private com.veltera.types.NumericVar           CURR_SEG;
    private byte[]                                 CHR_COUNT$0;
    private com.veltera.types.NumericVar           CHR_COUNT;
    /**
     * Four-byte hex cell for SHOW_ALPHABET. ASCII2HEX writes into its first two bytes through HEX,
     * and all four bytes are printed.
     */
    private com.veltera.types.PicX                 CHAR_HEX;
    /**
     * Command-line arguments as given to main, stored by _setCommandLineArgs.
     */
    String[]                                       gArgs;
    
    // Allocates the working storage and binds every data item and file to it.
    public JUTIL() {
        // SEQ and REC_SEQ overlay the whole file$SEQ$0 buffer; the same holds for LSEQ and
        // REC_LSEQ below.
        SEQ = Factory.getVarAlphanum(file$SEQ$0, 0,65536, false, null, null, null, "SEQ", false, false);
        REC_SEQ = Factory.getVarAlphanum(SEQ, 0,65536, false, null, null, null, "REC-SEQ", false, false);
        LSEQ = Factory.getVarAlphanum(file$LSEQ$0, 0,65536, false, null, null, null, "LSEQ", false, false);
        REC_LSEQ = Factory.getVarAlphanum(LSEQ, 0,65536, false, null, null, null, "REC-LSEQ", false, false);
        // SYSTEM_INFORMATION is 68 bytes filled by acceptFromSystemInfo. The operating-system name
        // is its first 10 bytes, and the runtime major and minor versions are the two-digit fields
        // at bytes 38 and 40.
        SYSTEM_INFORMATION$0 = Factory.getMem(68);
        SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION$0, 0,68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
        OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0,10, false, null, null, null, "OPERATING-SYSTEM", false, false);
        RUNTIME_MAJOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 38,2, false, null, null, null, "RUNTIME-MAJOR-VERSION", false, 2, 0, false, false, false);
        RUNTIME_MINOR_VERSION = Factory.getVarDisplayAcu(SYSTEM_INFORMATION, 40,2, false, null, null, null, "RUNTIME-MINOR-VERSION", false, 2, 0, false, false, false);
        IO_FUNCTION$0 = Factory.getMem(1);
        IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION$0, 0,1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
        // F_ERRNO, F_NO_LOCK and F_ERRMSG take named shared buffers instead of the private getMem
        // buffers, so they use the same bytes as any other holder of those names.
        F_ERRNO$0 = Factory.getSharedMem("F_ERRNO",2);
        F_ERRNO = Factory.getVarCompN(F_ERRNO$0, 0,2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
        F_NO_LOCK$0 = Factory.getSharedMem("F_NO_LOCK",2);
        F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK$0, 0,2, true, null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);
        F_ERRMSG$0 = Factory.getSharedMem("F_ERRMSG",256);
        F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG$0, 0,256, true, null, null, null, "F-ERRMSG", false, false);
        START_KEY_SIZE$0 = Factory.getMem(2);
        START_KEY_SIZE = Factory.getVarCompN(START_KEY_SIZE$0, 0,2, false, null, null, null, "START-KEY-SIZE", false, 0, 0, true, false, false);
        KEY_NUM$0 = Factory.getMem(2);
        KEY_NUM = Factory.getVarCompN(KEY_NUM$0, 0,2, false, null, null, null, "KEY-NUM", false, 0, 0, true, false, false);
        OPEN_MODE$0 = Factory.getMem(2);
        OPEN_MODE = Factory.getVarCompN(OPEN_MODE$0, 0,2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
        START_MODE$0 = Factory.getMem(2);
        START_MODE = Factory.getVarCompN(START_MODE$0, 0,2, false, null, null, null, "START-MODE", false, 0, 0, true, false, false);
        INFO_MODE$0 = Factory.getMem(2);
        INFO_MODE = Factory.getVarCompN(INFO_MODE$0, 0,2, false, null, null, null, "INFO-MODE", false, 0, 0, true, false, false);
        // LOGICAL_INFO is the 26-byte text max,min,keys followed by a zero byte. MAX_REC_SIZE is
        // at 0-9, a comma at 10, MIN_REC_SIZE at 11-20, a comma at 21, NUM_KEYS at 22-24 and the
        // end byte at 25. A file with records of 80 to 120 bytes and two keys reads
        // 0000000120,0000000080,002.
        LOGICAL_INFO$0 = Factory.getMem(26);
        LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO$0, 0,26, false, null, null, null, "LOGICAL-INFO", false, false);
        MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 0,10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
        L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10,1, false, $144$, null, null, "L-COMMA-1", false, false);
        MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 11,10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
        L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21,1, false, $144$, null, null, "L-COMMA-2", false, false);
        NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 22,3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
        L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25,1, false, $145$, null, null, "L-END", false, false);
        // PHYSICAL_INFO is 25 bytes: block multiple (2), pre-allocation (7), extension (7),
        // compression (3) and encrypted flag (1), each followed by a comma and the last by a zero
        // byte. The create calls zero the first four fields and set only the flag.
        PHYSICAL_INFO$0 = Factory.getMem(25);
        PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO$0, 0,25, false, null, null, null, "PHYSICAL-INFO", false, false);
        BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 0,2, false, null, null, null, "BLOCK-MULTIPLE", false, 2, 0, false, false, false);
        P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2,1, false, $144$, null, null, "P-COMMA-1", false, false);
        PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 3,7, false, null, null, null, "PRE-ALLOCATION-AMOUNT", false, 7, 0, false, false, false);
        P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10,1, false, $144$, null, null, "P-COMMA-2", false, false);
        EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 11,7, false, null, null, null, "EXTENSION-AMOUNT", false, 7, 0, false, false, false);
        P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18,1, false, $144$, null, null, "P-COMMA-3", false, false);
        COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 19,3, false, null, null, null, "COMPRESSION-FACTOR", false, 3, 0, false, false, false);
        P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22,1, false, $144$, null, null, "P-COMMA-4", false, false);
        ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 23,1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
        P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24,1, false, $145$, null, null, "P-END", false, false);
        // KEY_INFO holds one key: the segment count at 0-1, a comma, the duplicates flag at 3,
        // then SEG_INFO from byte 4. The arrays give a 15-byte stride and 16 occurrences, so 16
        // segments end at 4 + 16 * 15 = 244, where K_END sits. Each segment is a comma, a 3-digit
        // size, a comma and a 10-digit offset.
        KEY_INFO$0 = Factory.getMem(245);
        KEY_INFO = Factory.getVarAlphanum(KEY_INFO$0, 0,245, false, null, null, null, "KEY-INFO", false, false);
        NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 0,2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
        K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO, 2,1, false, $144$, null, null, "K-COMMA-1", false, false);
        DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 3,1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);
        SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 4,15, false, null, new int[]{15}, new int[]{16}, "SEG-INFO", false, false);
        K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO, 4,1, false, $144$, new int[]{15}, new int[]{16}, "K-COMMA-2", false, false);
        KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 5,3, false, null, new int[]{15}, new int[]{16}, "KEY-SIZE", false, 3, 0, false, false, false);
        K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO, 8,1, false, $144$, new int[]{15}, new int[]{16}, "K-COMMA-3", false, false);
        KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 9,10, false, null, new int[]{15}, new int[]{16}, "KEY-OFFSET", false, 10, 0, false, false, false);
        K_END = Factory.getVarAlphanum(KEY_INFO, 244,1, false, $145$, null, null, "K-END", false, false);
        RECORD_COUNT_INFO$0 = Factory.getMem(11);
        RECORD_COUNT_INFO = Factory.getVarAlphanum(RECORD_COUNT_INFO$0, 0,11, false, null, null, null, "RECORD-COUNT-INFO", false, false);
        NUMBER_OF_RECORDS = Factory.getVarDisplayAcu(RECORD_COUNT_INFO, 0,10, false, null, null, null, "NUMBER-OF-RECORDS", false, 10, 0, false, false, false);
        OP_CODE$0 = Factory.getMem(12);
        OP_CODE = Factory.getVarAlphanum(OP_CODE$0, 0,12, false, null, null, null, "OP-CODE", false, false);
        INPUT_FILENAME$0 = Factory.getMem(256);
        INPUT_FILENAME = Factory.getVarAlphanum(INPUT_FILENAME$0, 0,256, false, null, null, null, "INPUT-FILENAME", false, false);
        TEMP_FILENAME$0 = Factory.getMem(256);
        TEMP_FILENAME = Factory.getVarAlphanum(TEMP_FILENAME$0, 0,256, false, null, null, null, "TEMP-FILENAME", false, false);
        SEQ_FILENAME$0 = Factory.getMem(256);
        SEQ_FILENAME = Factory.getVarAlphanum(SEQ_FILENAME$0, 0,256, false, null, null, null, "SEQ-FILENAME", false, false);
        HINPUT_FILE$0 = Factory.getMem(4);
        HINPUT_FILE = Factory.getVarObject(HINPUT_FILE$0, 0,4, false, null, null, null, "HINPUT-FILE", false, 0, 0, false, false, false);
        HOUTPUT_FILE$0 = Factory.getMem(4);
        HOUTPUT_FILE = Factory.getVarObject(HOUTPUT_FILE$0, 0,4, false, null, null, null, "HOUTPUT-FILE", false, 0, 0, false, false, false);
        ALFABETO$0 = Factory.getMem(256);
        ALFABETO = Factory.getVarAlphanum(ALFABETO$0, 0,256, false, null, null, null, "ALFABETO", false, false);
        ALTERNATE_COLLATING_FLG$0 = Factory.getMem(1);
        // $6$ is the numeric literal 0, so this flag, NAMELEN, W_NAMELEN, the read and write
        // counters, K and RETURN_CODE all start at zero.
        ALTERNATE_COLLATING_FLG = Factory.getVarDisplayAcu(ALTERNATE_COLLATING_FLG$0, 0,1, false, $6$, null, null, "ALTERNATE-COLLATING-FLG", false, 1, 0, false, false, false);
        TMP_PIC9$0 = Factory.getMem(5);
        TMP_PIC9 = Factory.getVarDisplayAcu(TMP_PIC9$0, 0,5, false, null, null, null, "TMP-PIC9", false, 5, 0, false, false, false);
        // IMGSTRING is the text that GET_IMG prints. It holds a 5-digit minimum size, a comma, a
        // 5-digit maximum size, a comma, a 3-digit key count and a comma, then up to 1024 bytes of
        // key description from byte 16. The commas come from the $144$ initial values.
        IMGSTRING$0 = Factory.getMem(1040);
        IMGSTRING = Factory.getVarAlphanum(IMGSTRING$0, 0,1040, false, null, null, null, "IMGSTRING", false, false);
        MIN_RECSIZE = Factory.getVarDisplayAcu(IMGSTRING, 0,5, false, null, null, null, "MIN-RECSIZE", false, 5, 0, false, false, false);
        FILLER$1973 = Factory.getVarAlphanum(IMGSTRING, 5,1, false, $144$, null, null, null, false, false);
        MAX_RECSIZE = Factory.getVarDisplayAcu(IMGSTRING, 6,5, false, null, null, null, "MAX-RECSIZE", false, 5, 0, false, false, false);
        FILLER$1974 = Factory.getVarAlphanum(IMGSTRING, 11,1, false, $144$, null, null, null, false, false);
        IMG_NUMKEYS = Factory.getVarDisplayAcu(IMGSTRING, 12,3, false, null, null, null, "IMG-NUMKEYS", false, 3, 0, false, false, false);
        FILLER$1975 = Factory.getVarAlphanum(IMGSTRING, 15,1, false, $144$, null, null, null, false, false);
        IMG_KEYDESC = Factory.getVarAlphanum(IMGSTRING, 16,1024, false, null, null, null, "IMG-KEYDESC", false, false);
        INPUT_REC_BUFFER$0 = Factory.getMem(65536);
        INPUT_REC_BUFFER = Factory.getVarAlphanum(INPUT_REC_BUFFER$0, 0,65536, false, null, null, null, "INPUT-REC-BUFFER", false, false);
        OUTPUT_REC_BUFFER$0 = Factory.getMem(65536);
        OUTPUT_REC_BUFFER = Factory.getVarAlphanum(OUTPUT_REC_BUFFER$0, 0,65536, false, null, null, null, "OUTPUT-REC-BUFFER", false, false);
        REC_SIZE$0 = Factory.getMem(5);
        REC_SIZE = Factory.getVarDisplayAcu(REC_SIZE$0, 0,5, false, null, null, null, "REC-SIZE", false, 5, 0, false, false, false);
        KEYS_DESCRIPTION$0 = Factory.getMem(4096);
        KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION$0, 0,4096, false, null, null, null, "KEYS-DESCRIPTION", false, false);
        NUM$0 = Factory.getMem(5);
        NUM = Factory.getVarDisplayAcu(NUM$0, 0,5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
        CURR_KEY$0 = Factory.getMem(2);
        CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY$0, 0,2, false, null, null, null, "CURR-KEY", false, 2, 0, false, false, false);
        CURR_SEG$0 = Factory.getMem(5);
        CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG$0, 0,5, false, null, null, null, "CURR-SEG", false, 5, 0, false, false, false);
        CHR_COUNT$0 = Factory.getMem(2);
        CHR_COUNT = Factory.getVarDisplayAcu(CHR_COUNT$0, 0,2, false, null, null, null, "CHR-COUNT", false, 2, 0, false, false, false);
        CHAR_HEX$0 = Factory.getMem(4);
        CHAR_HEX = Factory.getVarAlphanum(CHAR_HEX$0, 0,4, false, null, null, null, "CHAR-HEX", false, false);
        HEX = Factory.getVarAlphanum(CHAR_HEX, 0,2, false, null, null, null, "HEX", false, false);
        OP$0 = Factory.getMem(1);
        OP = Factory.getVarAlphanum(OP$0, 0,1, false, null, null, null, "OP", false, false);
        NAMELEN$0 = Factory.getMem(3);
        NAMELEN = Factory.getVarDisplayAcu(NAMELEN$0, 0,3, false, $6$, null, null, "NAMELEN", false, 3, 0, false, false, false);
        W_NAMELEN$0 = Factory.getMem(3);
        W_NAMELEN = Factory.getVarDisplayAcu(W_NAMELEN$0, 0,3, false, $6$, null, null, "W-NAMELEN", false, 3, 0, false, false, false);
        ERROR_DESC$0 = Factory.getMem(64);
        ERROR_DESC = Factory.getVarAlphanum(ERROR_DESC$0, 0,64, false, null, null, null, "ERROR-DESC", false, false);
        ERR$0 = Factory.getMem(4);
        ERR = Factory.getVarBinary(ERR$0, 0,4, false, null, null, null, "ERR", false, 9, 0, false, false, false, false);
        PGM_RTN$0 = Factory.getMem(3);
        PGM_RTN = Factory.getVarDisplayAcu(PGM_RTN$0, 0,3, false, null, null, null, "PGM-RTN", false, 3, 0, true, false, false);
        ESITO$0 = Factory.getMem(1);
        ESITO = Factory.getVarDisplayAcu(ESITO$0, 0,1, false, null, null, null, "ESITO", false, 1, 0, false, false, false);
        DAT_NAME$0 = Factory.getMem(256);
        DAT_NAME = Factory.getVarAlphanum(DAT_NAME$0, 0,256, false, null, null, null, "DAT-NAME", false, false);
        DAT_SIZE$0 = Factory.getMem(8);
        DAT_SIZE = Factory.getVarDisplayAcu(DAT_SIZE$0, 0,8, false, null, null, null, "DAT-SIZE", false, 8, 0, false, false, false);
        IDX_NAME$0 = Factory.getMem(256);
        IDX_NAME = Factory.getVarAlphanum(IDX_NAME$0, 0,256, false, null, null, null, "IDX-NAME", false, false);
        IDX_SIZE$0 = Factory.getMem(8);
        IDX_SIZE = Factory.getVarDisplayAcu(IDX_SIZE$0, 0,8, false, null, null, null, "IDX-SIZE", false, 8, 0, false, false, false);
        TOT_SIZE$0 = Factory.getMem(9);
        TOT_SIZE = Factory.getVarDisplayAcu(TOT_SIZE$0, 0,9, false, null, null, null, "TOT-SIZE", false, 9, 0, false, false, false);
        // FILE_INFO receives C$FILEINFO output: an 8-byte size, then a 4-byte date and a 4-byte
        // time, each unsigned binary. GET_FILE_SIZE reads the size, and the date and time are
        // copied into DATETIME_PRIMA or DATETIME_ADESSO.
        FILE_INFO$0 = Factory.getMem(16);
        FILE_INFO = Factory.getVarAlphanum(FILE_INFO$0, 0,16, false, null, null, null, "FILE-INFO", false, false);
        FILE_SIZE = Factory.getVarCompX(FILE_INFO, 0,8, false, null, null, null, "FILE-SIZE", false, 19, 0, false, false, false);
        FILE_DATE = Factory.getVarCompX(FILE_INFO, 8,4, false, null, null, null, "FILE-DATE", false, 8, 0, false, false, false);
        FILE_TIME = Factory.getVarCompX(FILE_INFO, 12,4, false, null, null, null, "FILE-TIME", false, 8, 0, false, false, false);
        // Each DATETIME group is 16 display digits, 8 for the date and 8 for the time, so
        // CHECK_LASTMODDATE can compare two stamps as one 16-byte block.
        DATETIME_PRIMA$0 = Factory.getMem(16);
        DATETIME_PRIMA = Factory.getVarAlphanum(DATETIME_PRIMA$0, 0,16, false, null, null, null, "DATETIME-PRIMA", false, false);
        DATE_PRIMA = Factory.getVarDisplayAcu(DATETIME_PRIMA, 0,8, false, null, null, null, "DATE-PRIMA", false, 8, 0, false, false, false);
        TIME_PRIMA = Factory.getVarDisplayAcu(DATETIME_PRIMA, 8,8, false, null, null, null, "TIME-PRIMA", false, 8, 0, false, false, false);
        DATETIME_ADESSO$0 = Factory.getMem(16);
        DATETIME_ADESSO = Factory.getVarAlphanum(DATETIME_ADESSO$0, 0,16, false, null, null, null, "DATETIME-ADESSO", false, false);
        DATE_ADESSO = Factory.getVarDisplayAcu(DATETIME_ADESSO, 0,8, false, null, null, null, "DATE-ADESSO", false, 8, 0, false, false, false);
        TIME_ADESSO = Factory.getVarDisplayAcu(DATETIME_ADESSO, 8,8, false, null, null, null, "TIME-ADESSO", false, 8, 0, false, false, false);
        SEQ_STATUS$0 = Factory.getMem(2);
        SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS$0, 0,2, false, null, null, null, "SEQ-STATUS", false, false);
        REN_BUFFER1$0 = Factory.getMem(256);
        REN_BUFFER1 = Factory.getVarAlphanum(REN_BUFFER1$0, 0,256, false, null, null, null, "REN-BUFFER1", false, false);
        REN_BUFFER2$0 = Factory.getMem(256);
        REN_BUFFER2 = Factory.getVarAlphanum(REN_BUFFER2$0, 0,256, false, null, null, null, "REN-BUFFER2", false, false);
        RESPONSE$0 = Factory.getMem(1);
        RESPONSE = Factory.getVarAlphanumPrv(RESPONSE$0, 0,1, false, null, null, null, "RESPONSE", false, false);
        // KEYS_DISPLAY holds the printable key table: 120 entries of 671 bytes, which is 80520
        // bytes. Each entry starts with the key number, duplicates flag and segment count, edited
        // ZZ9 and separated by spaces. Then come 16 segment lines of 41 bytes each from byte 15,
        // since 15 + 16 * 41 = 671.
        KEYS_DISPLAY$0 = Factory.getMem(80520);
        KEYS_DISPLAY = Factory.getVarAlphanum(KEYS_DISPLAY$0, 0,671, false, null, new int[]{671}, new int[]{120}, "KEYS-DISPLAY", false, false);
        DISP_KEY = Factory.getVarNumEdit(KEYS_DISPLAY, 0,3, false, null, new int[]{671}, new int[]{120}, "DISP-KEY", false, "ZZ9", false, '$');
        FILLER$1976 = Factory.getVarAlphanum(KEYS_DISPLAY, 3,4, false, $151$, new int[]{671}, new int[]{120}, null, false, false);
        DISP_DUPS = Factory.getVarAlphanum(KEYS_DISPLAY, 7,1, false, null, new int[]{671}, new int[]{120}, "DISP-DUPS", false, false);
        FILLER$1977 = Factory.getVarAlphanum(KEYS_DISPLAY, 8,4, false, $151$, new int[]{671}, new int[]{120}, null, false, false);
        DISP_SEGS = Factory.getVarNumEdit(KEYS_DISPLAY, 12,3, false, null, new int[]{671}, new int[]{120}, "DISP-SEGS", false, "ZZ9", false, '$');
        // A segment line is 20 spaces, the segment number, 7 spaces, the offset, 5 spaces and the
        // size, which lines up under the Seg. Offset Size heading.
        SEGS_DISPLAY = Factory.getVarAlphanum(KEYS_DISPLAY, 15,41, false, null, new int[]{671, 41}, new int[]{120, 16}, "SEGS-DISPLAY", false, false);
        FILLER$1978 = Factory.getVarAlphanum(SEGS_DISPLAY, 15,20, false, $151$, new int[]{671, 41}, new int[]{120, 16}, null, false, false);
        DISP_SEG = Factory.getVarNumEdit(SEGS_DISPLAY, 35,3, false, null, new int[]{671, 41}, new int[]{120, 16}, "DISP-SEG", false, "ZZ9", false, '$');
        FILLER$1979 = Factory.getVarAlphanum(SEGS_DISPLAY, 38,7, false, $151$, new int[]{671, 41}, new int[]{120, 16}, null, false, false);
        DISP_SG_OFFS = Factory.getVarNumEdit(SEGS_DISPLAY, 45,3, false, null, new int[]{671, 41}, new int[]{120, 16}, "DISP-SG-OFFS", false, "ZZ9", false, '$');
        FILLER$1980 = Factory.getVarAlphanum(SEGS_DISPLAY, 48,5, false, $151$, new int[]{671, 41}, new int[]{120, 16}, null, false, false);
        DISP_SG_SIZE = Factory.getVarNumEdit(SEGS_DISPLAY, 53,3, false, null, new int[]{671, 41}, new int[]{120, 16}, "DISP-SG-SIZE", false, "ZZ9", false, '$');
        DISP_OFS$0 = Factory.getMem(5);
        DISP_OFS = Factory.getVarNumEdit(DISP_OFS$0, 0,5, false, null, null, null, "DISP-OFS", false, "Z(4)9", false, '$');
        SEQ_TYPE$1$0 = Factory.getMem(1);
        SEQ_TYPE$1 = Factory.getVarAlphanum(SEQ_TYPE$1$0, 0,1, false, null, null, null, "SEQ-TYPE", false, false);
        BINARY_TYPE$0 = Factory.getMem(1);
        BINARY_TYPE = Factory.getVarAlphanum(BINARY_TYPE$0, 0,1, false, null, null, null, "BINARY-TYPE", false, false);
        _4BYTES$0 = Factory.getMem(4);
        _4BYTES = Factory.getVarAlphanum(_4BYTES$0, 0,4, false, null, null, null, "4BYTES", false, false);
        REC2LEN$0 = Factory.getMem(4);
        // REC2LEN is a 4-byte native binary number that receives the length prefix of each -loadr2
        // record.
        REC2LEN = Factory.getVarNativeBinary(REC2LEN$0, 0,4, false, null, null, null, "REC2LEN", false, 9, 0, false, false, false, false);
        PATH_TYPE$0 = Factory.getMem(1);
        PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE$0, 0,1, false, null, null, null, "PATH-TYPE", false, false);
        BASE_FILE$0 = Factory.getMem(256);
        BASE_FILE = Factory.getVarAlphanum(BASE_FILE$0, 0,256, false, null, null, null, "BASE-FILE", false, false);
        BASELEN$0 = Factory.getMem(5);
        BASELEN = Factory.getVarDisplayAcu(BASELEN$0, 0,5, false, null, null, null, "BASELEN", false, 5, 0, false, false, false);
        EXT_DAT$0 = Factory.getMem(0);
        // EXT_DAT, EXT_IDX, ENC_KEY, the PARA and OPT items and CMDLINE_ERR start with zero bytes
        // of storage and are any-length items. MAIN measures EXT_DAT with length() and PARA_1 with
        // Functions.length.
        EXT_DAT = Factory.getVarXAnyLength(EXT_DAT$0, 0,0, false, null, null, null, "EXT-DAT", false, false);
        EXT_L$0 = Factory.getMem(3);
        EXT_L = Factory.getVarDisplayAcu(EXT_L$0, 0,3, false, null, null, null, "EXT-L", false, 3, 0, false, false, false);
        EXT_IDX$0 = Factory.getMem(0);
        EXT_IDX = Factory.getVarXAnyLength(EXT_IDX$0, 0,0, false, null, null, null, "EXT-IDX", false, false);
        DUP_FLAG$0 = Factory.getMem(1);
        DUP_FLAG = Factory.getVarAlphanumPrv(DUP_FLAG$0, 0,1, false, null, null, null, "DUP-FLAG", false, false);
        NUM_READS$0 = Factory.getMem(9);
        NUM_READS = Factory.getVarDisplayAcu(NUM_READS$0, 0,9, false, $6$, null, null, "NUM-READS", false, 9, 0, false, false, false);
        NUM_WRITES$0 = Factory.getMem(9);
        NUM_WRITES = Factory.getVarDisplayAcu(NUM_WRITES$0, 0,9, false, $6$, null, null, "NUM-WRITES", false, 9, 0, false, false, false);
        NUM_DIFF$0 = Factory.getMem(9);
        NUM_DIFF = Factory.getVarDisplayAcu(NUM_DIFF$0, 0,9, false, $6$, null, null, "NUM-DIFF", false, 9, 0, false, false, false);
        DEL_RECORDS$0 = Factory.getMem(9);
        DEL_RECORDS = Factory.getVarDisplayAcu(DEL_RECORDS$0, 0,9, false, null, null, null, "DEL-RECORDS", false, 9, 0, false, false, false);
        ENC_KEY$0 = Factory.getMem(0);
        ENC_KEY = Factory.getVarXAnyLength(ENC_KEY$0, 0,0, false, null, null, null, "ENC-KEY", false, false);
        NUM_PARMS_JCHECK$0 = Factory.getMem(4);
        NUM_PARMS_JCHECK = Factory.getVarInt(NUM_PARMS_JCHECK$0, 0,4, false, null, null, null, "NUM-PARMS-JCHECK", false, 9, 0, false, false, false);
        JCHECK_PARMS$0 = Factory.getMem(0);
        JCHECK_PARMS = Factory.getVarXAnyLength(JCHECK_PARMS$0, 0,0, false, null, new int[]{0}, new int[]{0}, "JCHECK-PARMS", false, false);
        // The JCHECK_PARMS table is sized by NUM_PARMS_JCHECK, which CALL_JCHECK reads to size the
        // argument array it passes to JCheck.
        JCHECK_PARMS.setDynamic(NUM_PARMS_JCHECK, 0, false);
        J$0 = Factory.getMem(2);
        J = Factory.getVarDisplayAcu(J$0, 0,2, false, null, null, null, "J", false, 2, 0, false, false, false);
        JCHECK_RC$0 = Factory.getMem(9);
        JCHECK_RC = Factory.getVarDisplayAcu(JCHECK_RC$0, 0,9, false, null, null, null, "JCHECK-RC", false, 9, 0, true, false, false);
        RC$0 = Factory.getMem(9);
        RC = Factory.getVarDisplayAcu(RC$0, 0,9, false, null, null, null, "RC", false, 9, 0, true, false, false);
        FLG_NEW_FILE$0 = Factory.getMem(1);
        FLG_NEW_FILE = Factory.getVarDisplayAcu(FLG_NEW_FILE$0, 0,1, false, $6$, null, null, "FLG-NEW-FILE", false, 1, 0, false, false, false);
        REBUILD_A_FLG$0 = Factory.getMem(1);
        REBUILD_A_FLG = Factory.getVarAlphanum(REBUILD_A_FLG$0, 0,1, false, null, null, null, "REBUILD-A-FLG", false, false);
        REBUILD_F_FLG$0 = Factory.getMem(1);
        REBUILD_F_FLG = Factory.getVarAlphanum(REBUILD_F_FLG$0, 0,1, false, null, null, null, "REBUILD-F-FLG", false, false);
        SEQ_RC$0 = Factory.getMem(5);
        SEQ_RC = Factory.getVarDisplayAcu(SEQ_RC$0, 0,5, false, null, null, null, "SEQ-RC", false, 5, 0, false, false, false);
        K$0 = Factory.getMem(2);
        K = Factory.getVarDisplayAcu(K$0, 0,2, false, $6$, null, null, "K", false, 2, 0, true, false, false);
        CMDLINE_ERR$0 = Factory.getMem(0);
        CMDLINE_ERR = Factory.getVarXAnyLength(CMDLINE_ERR$0, 0,0, false, null, null, null, "CMDLINE-ERR", false, false);
        PARA_1$0 = Factory.getMem(0);
        PARA_1 = Factory.getVarXAnyLength(PARA_1$0, 0,0, false, null, null, null, "PARA-1", false, false);
        PARA_2$0 = Factory.getMem(0);
        PARA_2 = Factory.getVarXAnyLength(PARA_2$0, 0,0, false, null, null, null, "PARA-2", false, false);
        PARA_3$0 = Factory.getMem(0);
        PARA_3 = Factory.getVarXAnyLength(PARA_3$0, 0,0, false, null, null, null, "PARA-3", false, false);
        PARA_4$0 = Factory.getMem(0);
        PARA_4 = Factory.getVarXAnyLength(PARA_4$0, 0,0, false, null, null, null, "PARA-4", false, false);
        PARA_5$0 = Factory.getMem(0);
        PARA_5 = Factory.getVarXAnyLength(PARA_5$0, 0,0, false, null, null, null, "PARA-5", false, false);
        PARA_6$0 = Factory.getMem(0);
        PARA_6 = Factory.getVarXAnyLength(PARA_6$0, 0,0, false, null, null, null, "PARA-6", false, false);
        PARA_7$0 = Factory.getMem(0);
        PARA_7 = Factory.getVarXAnyLength(PARA_7$0, 0,0, false, null, null, null, "PARA-7", false, false);
        OPT_1$0 = Factory.getMem(0);
        OPT_1 = Factory.getVarXAnyLength(OPT_1$0, 0,0, false, null, null, null, "OPT-1", false, false);
        OPT_2$0 = Factory.getMem(0);
        OPT_2 = Factory.getVarXAnyLength(OPT_2$0, 0,0, false, null, null, null, "OPT-2", false, false);
        OPT_3$0 = Factory.getMem(0);
        OPT_3 = Factory.getVarXAnyLength(OPT_3$0, 0,0, false, null, null, null, "OPT-3", false, false);
        OPT_4$0 = Factory.getMem(0);
        OPT_4 = Factory.getVarXAnyLength(OPT_4$0, 0,0, false, null, null, null, "OPT-4", false, false);
        OPT$0 = Factory.getMem(0);
        OPT = Factory.getVarXAnyLength(OPT$0, 0,0, false, null, null, null, "OPT", false, false);
        ScrFactory.getGUIEnviroment().setProgName("JUTIL");
        // The two files are bound to REC_SEQ and REC_LSEQ with 65536-byte maximum records, and
        // both are finalized in finalize.
        file$SEQ = Factory.getFileSequential("SEQ", 65536, REC_SEQ, 0, false);
        file$LSEQ = Factory.getFileLineSeq8bit("LSEQ", 65536, REC_LSEQ, 0, false);
        RETURN_CODE$0 = Factory.getMem(8);
        // RETURN_CODE is an 8-byte signed binary item starting at 0.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE$0, 0,8, false, $6$, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS$0 = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS$0, 0,2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        
    }
    
    


	public static final String[] $comp_flags$ = { "JUTIL", "-sysc", "-jj",
			"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy",
			"-st" };
	private static byte[] $classUID$ = { 115, 112, 115, 116, 115, 115, 118, 113, 118, 114, 115, 115, 115, 116, 118,
			115, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124,
			115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
	/**
	 * Keeps the last exception caught by the environment accepts, the stream reads and the ISAM
	 * count.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Opened only inside GET_NUMBER_OF_RECORDS to read the deleted-record count; it is closed and
	 * set back to null there.
	 */
	private Isam ISAM_INSTANCE;
	/**
	 * String arguments for JCheck, built fresh by CALL_JCHECK from JCHECK_PARMS.
	 */
	private String[] JCPARMS;
	private byte[] CHAR_HEX$0;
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
	/**
	 * Stream over the sequential file in LOAD_FROM_BINARY and over the index file in
	 * PRINT_VERSION; each use assigns a new stream.
	 */
	private FileInputStream JBINARYFILE;
	/**
	 * Read buffer, allocated again for every record, length prefix or header read.
	 */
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

	/**
	 * Finalizes the line-sequential file object first, then the binary one. It runs from STOP_RUN
	 * and from the finally block in call, and any Throwable is passed on unchanged through
	 * rethrow$ without being declared.
	 */
	@Override
	public void finalize() {
		try {
			this.file$LSEQ.finalize();
			this.file$SEQ.finalize();
		} catch (Throwable undeclared$) {
			throw rethrow$(undeclared$);
		}
	}

	/**
	 * Calls getMemory on every top-level data item. Subordinate items such as OPERATING_SYSTEM or
	 * KEY_SIZE were built on their parent in the constructor, so they are covered through it.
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

	/**
	 * Entry point when another program calls this one. Parameters arrive as CobolVar values or
	 * plain objects and land in PARA_1 through PARA_7. MAIN is followed by STOP_RUN in the
	 * paragraph order, so a run normally ends with StopRunException, which this method does not
	 * catch; the finally block still finalizes the files.
	 */
	@Override
	public Object call(final Object[] argv) {
		Version.checkVersion(this);
		if (argv != null) {
			// cases fall through so that every passed argument is copied into its parameter
			switch (argv.length - 1) {
			// Seven or more arguments land here, and anything past the seventh is ignored. With
			// three arguments argv.length - 1 is 2, so cases 2, 1 and 0 fill PARA_3, PARA_2 and
			// PARA_1, and PARA_4 to PARA_7 are not touched.
			default: {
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
			// An empty argument array sets nothing.
			case -1: {
				break;
			}
			}
		}
		try {
			this.perform(1, 55);
		} catch (GobackException g) {
			// A goback that carries a value returns it; without a value the method goes on to
			// return RETURN_CODE.
			if (g.getReturnValue() != null) {
				return g.getReturnValue();
			}
		} finally {
			this.finalize();
		}
		return this.RETURN_CODE;
	}

	/**
	 * Stores the arguments on this instance and in the shared Factory, and always reports success.
	 */
	public boolean _setCommandLineArgs(final String[] sysin) {
		final Factory factory = Factory.get();
		this.gArgs = sysin;
		factory.gArgs = sysin;
		return true;
	}

	/**
	 * Standalone entry that runs one run unit after another. A NewRunUnitException swaps in the
	 * next program and its arguments and loops. Otherwise the exit code comes from the returned
	 * value, from a StopRunException, or is 255 for any other exception, and System.exit ends the
	 * loop.
	 */
	public static void main(final String[] sysin) {
		Object[] argv = sysin;
		Object[] argv2 = sysin;
		ScreenUtility.setGuiFactory();
		VelteraCall call = new JUTIL();
		((JUTIL) call)._setCommandLineArgs(sysin);
		final Logger log = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		while (true) {
			int stopRunExitCode;
			try {
				// The callee is pushed before each call and popped only when a new run unit
				// replaces it.
				call = Factory.activeCallsPush(call, argv);
				if (log != null) {
					log.info("ENTER PROGRAM 'JUTIL' {");
				}
				final Object obj = call.call(argv2);
				// call returns a CobolVar on the paths shown, either RETURN_CODE or a goback
				// value, so its int value becomes the exit code.
				stopRunExitCode = ((CobolVar) obj).toint();
			} catch (NewRunUnitException e2) {
				Factory.activeCallsPop();
				call = e2.call;
				argv = (argv2 = e2.argv);
				continue;
			} catch (StopRunException e) {
				// This is the usual way out. STOP_RUN throws with RC, so the exit code is RC, for
				// example 255 after a usage message or 3 after a failed JCheck.
				stopRunExitCode = e.getExitCode();
			} catch (Exception g) {
				ErrorBox.show(g);
				stopRunExitCode = 255;
			} finally {
				if (log != null) {
					log.info("EXIT PROGRAM 'JUTIL' }");
				}
			}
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

    /**
     * Paragraph numbers are the case labels in perform, in source order, because fall-through relies
     * on that order. Returned jump targets and GotoException.parNum are matched against these same
     * numbers, so inserting a paragraph means renumbering every later case and every target that names
     * one.
     */
    // Runs the paragraphs from pos onward, falling through, until pos_return has run;
    // a paragraph returning a positive number or throwing GotoException jumps there.
    @Override
    public void perform(int begin, int end) {
        // Each continue re-tests quit. With quit true the switch is entered again at the new begin;
        // with quit false the loop ends.
        for (boolean quit = true; quit;) {
            try {
                switch (begin) {
                case 1:
                    // A positive result jumps before the end test, so even when MAIN is the
                    // stop paragraph the jump wins. Zero or a negative value goes on to the test
                    // and then falls into case 2. Returning its own number repeats the paragraph.
                    if ((begin = MAIN()) > 0)
                        continue;
                    // end is matched only right after its own paragraph runs. If begin starts
                    // past it, or a jump lands past it, the run goes on through paragraph 55. For
                    // example, perform(3, 5) runs paragraphs 3, 4 and 5 and stops, while
                    // perform(6, 5) runs 6 through 55.
                    if (end == 1) {
                        quit = false;
                        continue;
                    }
                // STOP_RUN always throws, so unless an exception escapes first, a run through
                // paragraph 1 ends here: MAIN either returns 2, which jumps to this case, or
                // returns 0 and falls into it. Paragraphs performed alone, such as perform(16,
                // 16), use the same jump: a result of 2 from a case that tests for a positive
                // value lands here and ends the run with the current RC.
                case 2:
                    begin = STOP_RUN();
                    if (end == 2) {
                        quit = false;
                        continue;
                    }
                case 3:
                    begin = CHECK_INFO_OPTIONS();
                    if (end == 3) {
                        quit = false;
                        continue;
                    }
                case 4:
                    begin = CHECK_LOAD_OPTIONS();
                    if (end == 4) {
                        quit = false;
                        continue;
                    }
                case 5:
                    begin = CHECK_LOAD_OPTIONS_1();
                    if (end == 5) {
                        quit = false;
                        continue;
                    }
                case 6:
                    // As with MAIN, a positive result jumps ahead of the end check. The
                    // same holds in cases 16, 19, 20, 30, 37, 40 and 41.
                    if ((begin = CHECK_UNLOAD_OPTIONS()) > 0)
                        continue;
                    if (end == 6) {
                        quit = false;
                        continue;
                    }
                case 7:
                    begin = CHECK_REBUILD_OPTIONS();
                    if (end == 7) {
                        quit = false;
                        continue;
                    }
                case 8:
                    begin = CHECK_REBUILD_OPTIONS_1();
                    if (end == 8) {
                        quit = false;
                        continue;
                    }
                case 9:
                    begin = GET_BASEFILE_NAME();
                    if (end == 9) {
                        quit = false;
                        continue;
                    }
                case 10:
                    begin = SHOW_INFO();
                    if (end == 10) {
                        quit = false;
                        continue;
                    }
                case 11:
                    begin = CHECK_FILE();
                    if (end == 11) {
                        quit = false;
                        continue;
                    }
                case 12:
                    begin = CHECK_ENC_KEY();
                    if (end == 12) {
                        quit = false;
                        continue;
                    }
                case 13:
                    begin = CALL_JCHECK();
                    if (end == 13) {
                        quit = false;
                        continue;
                    }
                case 14:
                    begin = SHRINK();
                    if (end == 14) {
                        quit = false;
                        continue;
                    }
                case 15:
                    begin = REMOVE_TEMPILE();
                    if (end == 15) {
                        quit = false;
                        continue;
                    }
                case 16:
                    if ((begin = LOAD_FROM_BINARY()) > 0)
                        continue;
                    if (end == 16) {
                        quit = false;
                        continue;
                    }
                case 17:
                    begin = LOAD_FROM_LINESEQ();
                    if (end == 17) {
                        quit = false;
                        continue;
                    }
                case 18:
                    begin = UNLOAD_TO_SEQUENTIAL();
                    if (end == 18) {
                        quit = false;
                        continue;
                    }
                case 19:
                    if ((begin = CHECK_SEQ_FILE()) > 0)
                        continue;
                    if (end == 19) {
                        quit = false;
                        continue;
                    }
                case 20:
                    if ((begin = RESET_INPUT_FILE()) > 0)
                        continue;
                    if (end == 20) {
                        quit = false;
                        continue;
                    }
                case 21:
                    begin = OPEN_INPUT_FILE();
                    if (end == 21) {
                        quit = false;
                        continue;
                    }
                case 22:
                    begin = GET_NUMBER_OF_RECORDS();
                    if (end == 22) {
                        quit = false;
                        continue;
                    }
                case 23:
                    begin = GET_COLLATING_SEQUENCE();
                    if (end == 23) {
                        quit = false;
                        continue;
                    }
                case 24:
                    begin = GET_LOGICAL_INFO();
                    if (end == 24) {
                        quit = false;
                        continue;
                    }
                case 25:
                    begin = GET_KEY_DESCRIPTION();
                    if (end == 25) {
                        quit = false;
                        continue;
                    }
                case 26:
                    begin = INPUT_FILE_EXTENSION();
                    if (end == 26) {
                        quit = false;
                        continue;
                    }
                case 27:
                    begin = CREATE_TEMP_FILE();
                    if (end == 27) {
                        quit = false;
                        continue;
                    }
                case 28:
                    begin = CLOSE_INPUT_FILE();
                    if (end == 28) {
                        quit = false;
                        continue;
                    }
                case 29:
                    begin = CLOSE_TEMP_FILE();
                    if (end == 29) {
                        quit = false;
                        continue;
                    }
                case 30:
                    if ((begin = IO_NEXT_CICLE()) > 0)
                        continue;
                    if (end == 30) {
                        quit = false;
                        continue;
                    }
                case 31:
                    begin = ERRORE_IO();
                    if (end == 31) {
                        quit = false;
                        continue;
                    }
                case 32:
                    begin = GET_FILE_SIZE();
                    if (end == 32) {
                        quit = false;
                        continue;
                    }
                case 33:
                    begin = SHOW_KEYS_STRUCTURE();
                    if (end == 33) {
                        quit = false;
                        continue;
                    }
                case 34:
                    begin = REBUILD();
                    if (end == 34) {
                        quit = false;
                        continue;
                    }
                case 35:
                    begin = GET_LASTMODDATE();
                    if (end == 35) {
                        quit = false;
                        continue;
                    }
                case 36:
                    begin = CHECK_LASTMODDATE();
                    if (end == 36) {
                        quit = false;
                        continue;
                    }
                case 37:
                    if ((begin = GET_IMG()) > 0)
                        continue;
                    if (end == 37) {
                        quit = false;
                        continue;
                    }
                case 38:
                    begin = MAKE_IMG();
                    if (end == 38) {
                        quit = false;
                        continue;
                    }
                case 39:
                    begin = SHOW_ALPHABET();
                    if (end == 39) {
                        quit = false;
                        continue;
                    }
                case 40:
                    if ((begin = CHECK_RECSIZE_LIMIT()) > 0)
                        continue;
                    if (end == 40) {
                        quit = false;
                        continue;
                    }
                case 41:
                    if ((begin = PRINT_VERSION()) > 0)
                        continue;
                    if (end == 41) {
                        quit = false;
                        continue;
                    }
                case 42:
                    begin = SHOW_USAGE_FULL();
                    if (end == 42) {
                        quit = false;
                        continue;
                    }
                case 43:
                    begin = SHOW_USAGE_INFO();
                    if (end == 43) {
                        quit = false;
                        continue;
                    }
                case 44:
                    begin = SHOW_USAGE_LOAD();
                    if (end == 44) {
                        quit = false;
                        continue;
                    }
                case 45:
                    begin = SHOW_USAGE_UNLOAD();
                    if (end == 45) {
                        quit = false;
                        continue;
                    }
                case 46:
                    begin = SHOW_USAGE_LOADTEXT();
                    if (end == 46) {
                        quit = false;
                        continue;
                    }
                case 47:
                    begin = SHOW_USAGE_UNLOADTEXT();
                    if (end == 47) {
                        quit = false;
                        continue;
                    }
                case 48:
                    begin = SHOW_USAGE_LOADR2();
                    if (end == 48) {
                        quit = false;
                        continue;
                    }
                case 49:
                    begin = SHOW_USAGE_SHRINK();
                    if (end == 49) {
                        quit = false;
                        continue;
                    }
                case 50:
                    begin = SHOW_USAGE_CHECK();
                    if (end == 50) {
                        quit = false;
                        continue;
                    }
                case 51:
                    begin = SHOW_USAGE_REBUILD();
                    if (end == 51) {
                        quit = false;
                        continue;
                    }
                case 52:
                    begin = SHOW_USAGE_GEN();
                    if (end == 52) {
                        quit = false;
                        continue;
                    }
                case 53:
                    begin = SHOW_USAGE_CONVERT();
                    if (end == 53) {
                        quit = false;
                        continue;
                    }
                case 54:
                    begin = SHOW_USAGE_GETIMG();
                    if (end == 54) {
                        quit = false;
                        continue;
                    }
                case 55:
                    begin = SHOW_USAGE_MAKEIMG();
                    if (end == 55) {
                        quit = false;
                        continue;
                    }
                    // Paragraph 55 has nothing after it to fall into, so the run ends here even if
                    // end was never reached.
                    break;
                // A begin of 0, a negative begin or one above 55 runs no paragraph.
                default:
                    break;
                }
                // This is reached after paragraph 55 or through default. Clearing quit here stops
                // the loop from re-entering the switch with a stale begin.
                quit = false;
            } catch (GotoException ge) {
                // A jump by exception re-enters the same switch at parNum, and the end paragraph
                // is still matched only right after it runs.
                begin = ge.parNum;
            } catch (ExitSectionException es) {
                // Leaving a section ends this perform at once, whatever end is.
                quit = false;
            }
        }
    }

	static final PicX $191$ = Factory.getStrLiteral("-gen");
	static final PicX $190$ = Factory.getStrLiteral("-g");
	static final PicX $181$ = Factory.getStrLiteral("-s");
	static final PicX $195$ = Factory.getStrLiteral("u");
	static final PicX $182$ = Factory.getStrLiteral("-r");
	static final PicX $187$ = Factory.getStrLiteral("(!) target directory is invalid");
	static final PicX $170$ = Factory.getStrLiteral("");
	static final PicX $174$ = Factory.getStrLiteral("-load ");
	static final PicX $156$ = Factory.getStrLiteral("file.encryption.key");
	static final PicX $172$ = Factory.getStrLiteral("(!) missing parameter");
	static final PicX $200$ = Factory.getStrLiteral("-rs=");
	static final PicX $184$ = Factory.getStrLiteral("-ch");
	static final PicX $116$ = Factory.getStrLiteral("B");
	static final PicX $152$ = Factory.getStrLiteral("N");
	static final PicX $163$ = Factory.getStrLiteral("file.index.data_suffix");
	static final PicX $180$ = Factory.getStrLiteral("(!) invalid option ");
	static final PicX $154$ = Factory.getStrLiteral("A");
	static final PicX $169$ = Factory.getStrLiteral(" R");
	static final PicX $183$ = Factory.getStrLiteral("-c");
	static final PicX $196$ = Factory.getStrLiteral("(!) incompatible option ");
	static final PicX $199$ = Factory.getStrLiteral("r");
	static final PicX $160$ = Factory.getStrLiteral("file_prefix");
	static final PicX $175$ = Factory.getStrLiteral("-loadt");
	static final PicX $150$ = Factory.getStrLiteral("L");
	/**
	 * $151$ is the figurative SPACE. Comparing an item with it is how the code tests whether a
	 * parameter or option was given.
	 */
	static final PicX $151$ = Factory.getFigurativeSpace();
	static final PicX $198$ = Factory.getStrLiteral("-n");
	static final PicX $193$ = Factory.getStrLiteral("-get");
	static final PicX $189$ = Factory.getStrLiteral("loading records...");
	static final PicX $194$ = Factory.getStrLiteral("-m");
	static final PicX $176$ = Factory.getStrLiteral("-loadr");
	static final PicX $159$ = Factory.getStrLiteral("jisam");
	static final PicX $164$ = Factory.getStrLiteral(".dat");
	static final PicX $173$ = Factory.getStrLiteral("-l");
	static final PicX $148$ = Factory.getStrLiteral("-x");
	static final PicX $161$ = Factory.getStrLiteral("file.prefix");
	static final PicX $185$ = Factory.getStrLiteral("-co");
	static final PicX $157$ = Factory.getStrLiteral("-e=");
	static final PicX $113$ = Factory.getStrLiteral("U");
	static final PicX $178$ = Factory.getStrLiteral("-unload ");
	static final PicX $197$ = Factory.getStrLiteral("a");
	static final PicX $165$ = Factory.getStrLiteral("file.index.index_suffix");
	static final PicX $162$ = Factory.getStrLiteral("code_prefix");
	static final PicX $158$ = Factory.getStrLiteral("file.index");
	static final PicX $166$ = Factory.getStrLiteral(".idx");
	static final NumericVar $42$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final PicX $171$ = Factory.getStrLiteral("-i");
	/**
	 * $6$ is the number 0; tests such as RETURN_CODE == $6$ look for the zero result that marks an
	 * I$IO failure.
	 */
	static final NumericVar $6$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $168$ = Factory.getStrLiteral("jutil version 20");
	static final PicX $177$ = Factory.getStrLiteral("-u");
	static final PicX $179$ = Factory.getStrLiteral("-unloadt");
	static final PicX $153$ = Factory.getStrLiteral("R");

	/**
	 * Reads the parameters, sets up the file environment and dispatches on the operation switch.
	 * It returns 2 when a required name is not given or an option is wrong, after printing a usage
	 * text that sets RC to 255. Either result leads into STOP_RUN, so the exit code is whatever RC
	 * holds when this returns.
	 */
	private final int MAIN() throws GotoException
	{
		try {
			// file.encryption.key is unset first, so only an -e= parameter in this run sets it.
			RETURN_CODE.set (Factory.call ("C$UNSET",null,new Object[] {$156$.byVal ()}));
		} catch (CallOverflowException __ccfe) {
			throw new WrapperException (__ccfe);
		}

		// encryption / decryption
		if (Functions.length (PARA_1).num ().compareTo ($42$.theValue) > 0) 
		{
			// Only a first parameter longer than three characters is tested for the key prefix, so
			// -e= alone is taken as the operation switch. For -e=abc the key is abc, taken from
			// position 4, and every other parameter moves one place left. Without a key PARA_7 is
			// not used.
			if (Functions.lowerCase (PARA_1.sub (1,3)).compareTo ($157$) == 0) 
			{
				PARA_1.sub (4).moveTo (ENC_KEY);
				Factory.setEnv ($156$.toString (),ENC_KEY.toString ());
				PARA_2.moveTo (OP_CODE);
				PARA_3.moveTo (INPUT_FILENAME);
				PARA_4.moveTo (OPT_1);
				PARA_5.moveTo (OPT_2);
				PARA_6.moveTo (OPT_3);
				PARA_7.moveTo (OPT_4);
			} else {
				PARA_1.moveTo (OP_CODE);
				PARA_2.moveTo (INPUT_FILENAME);
				PARA_3.moveTo (OPT_1);
				PARA_4.moveTo (OPT_2);
				PARA_5.moveTo (OPT_3);
				PARA_6.moveTo (OPT_4);
			}
		} else {
			PARA_1.moveTo (OP_CODE);
			PARA_2.moveTo (INPUT_FILENAME);
			PARA_3.moveTo (OPT_1);
			PARA_4.moveTo (OPT_2);
			PARA_5.moveTo (OPT_3);
			PARA_6.moveTo (OPT_4);
		}

		// RC starts at 0 and becomes the exit code; later steps raise it to 3 or 255.
		RC.set (0L);

		//* file engine & system
		Factory.setEnv ($158$.toString (),$159$.toString ());
		//* clear the file and code prefixes
		try {
			RETURN_CODE.set (Factory.call ("C$UNSET",null,new Object[] {$160$.byVal ()}));
		} catch (CallOverflowException __ccfe) {
			throw new WrapperException (__ccfe);
		}
		try {
			RETURN_CODE.set (Factory.call ("C$UNSET",null,new Object[] {$161$.byVal ()}));
		} catch (CallOverflowException __ccfe) {
			throw new WrapperException (__ccfe);
		}
		try {
			RETURN_CODE.set (Factory.call ("C$UNSET",null,new Object[] {$162$.byVal ()}));
		} catch (CallOverflowException __ccfe) {
			throw new WrapperException (__ccfe);
		}
		try {
			// The data and index suffixes come from file.index.data_suffix and
			// file.index.index_suffix. When accepting either one throws, the defaults .dat and
			// .idx are used.
			EXT_DAT.set (Factory.acceptFromEnv ($163$.toString(), true));
		} catch (AcceptException __ccfe) { EXCEPTION_OBJECT = __ccfe;
			$164$.moveTo (EXT_DAT);
		}
		try {
			EXT_IDX.set (Factory.acceptFromEnv ($165$.toString(), true));
		} catch (AcceptException __ccfe) { EXCEPTION_OBJECT = __ccfe;
			$166$.moveTo (EXT_IDX);
		}
		// EXT_L is the data suffix length, 4 for .dat. INPUT_FILE_EXTENSION searches for exactly
		// that many characters and does nothing when it is 0.
		EXT_L.set (EXT_DAT.length ());

		Isam.setFileNameExtension(EXT_DAT.toString().trim(),EXT_IDX.toString().trim());	

		//* start processing
		Factory.acceptFromSystemInfo().moveTo (SYSTEM_INFORMATION);
		// The banner goes to standard error with the runtime major and minor versions read from
		// SYSTEM_INFORMATION.
		System.err.println(""+$168$+RUNTIME_MAJOR_VERSION+$169$+RUNTIME_MINOR_VERSION);
		System.err.println(""+$170$);
		// Dispatch looks only at the first two characters after lowercasing, so -Info and -i both
		// select info. An INPUT_FILENAME of all spaces counts as not given.
		if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($171$) == 0) {
			if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
				System.err.println(""+$172$);
				SHOW_USAGE_INFO();
				return 2;
			}
			CHECK_INFO_OPTIONS();
			if (CMDLINE_ERR.compareTo ($151$) != 0) {
				System.err.println(""+CMDLINE_ERR);
				SHOW_USAGE_INFO();
				return 2;
			}
			SHOW_INFO();
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($173$) == 0) {
			CHECK_LOAD_OPTIONS();
			if (CMDLINE_ERR.compareTo ($151$) != 0) {
				System.err.println(""+CMDLINE_ERR);
				// OP_CODE is 12 bytes padded with spaces, so its first six characters tell the
				// load variants apart: -load gives '-load ', -loadtext gives '-loadt' and -loadr2
				// gives '-loadr'. Any other -l switch shows the full usage below.
				if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo($174$)==0) {
					SHOW_USAGE_LOAD();
				}else if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo($175$)==0) {
					SHOW_USAGE_LOADTEXT();
				}else if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo($176$)==0) {
					SHOW_USAGE_LOADR2();
				}
				return 2;
			}
			if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo ($174$) == 0) {
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0 
					|| Factory.cmp (SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_LOAD();
						return 2;
				}
			// A plain load reads fixed-size binary records (SEQ_TYPE B, BINARY_TYPE N). It runs
			// through perform so that a 2 from LOAD_FROM_BINARY ends the run at once.
			Factory.cp(($116$).getMemory(),SEQ_TYPE$1.getMemory(),0);
			Factory.cp (($152$).getMemory(),BINARY_TYPE.getMemory(),0);
			perform (16,16);
			} else if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo ($175$) == 0) {
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0
					|| Factory.cmp(SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_LOADTEXT();
						return 2;
				}
			Factory.cp(($150$).getMemory(),SEQ_TYPE$1.getMemory(),0);
			// Called directly, so its result is not looked at. The checks LOAD_FROM_LINESEQ runs
			// through perform can still end the run.
			LOAD_FROM_LINESEQ();
			} else if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo ($176$) == 0) {
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0 
					|| Factory.cmp(SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_LOADR2();
						return 2;
				}
			Factory.cp(($116$).getMemory(),SEQ_TYPE$1.getMemory(),0);
			// -loadr2 reads records that carry a 4-byte length prefix, marked by BINARY_TYPE R.
			Factory.cp(($153$).getMemory(),BINARY_TYPE.getMemory(),0);
			perform (16,16);

			} else {
				SHOW_USAGE_FULL();
				return 2;
			}
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($177$) == 0) {
			// Run through perform so that an invalid -k= number, which makes CHECK_UNLOAD_OPTIONS
			// return 2, ends the run.
			perform (6,6);
			if (CMDLINE_ERR.compareTo ($151$) != 0) {
				System.err.println(""+CMDLINE_ERR);
				if (Functions.lowerCase (OP_CODE.sub (1,8)).compareTo($178$)==0) {
					SHOW_USAGE_UNLOAD();
				}else if (Functions.lowerCase (OP_CODE.sub (1,8)).compareTo($179$)==0) {
					SHOW_USAGE_UNLOADTEXT();
				}
				return 2;
			}
			// Eight characters separate '-unload ' from '-unloadt'. The sequential type is B for
			// binary output and L for text.
			if (Functions.lowerCase (OP_CODE.sub (1,8)).compareTo ($178$) == 0) {
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0
					|| Factory.cmp(SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_UNLOAD();
						return 2;
				}
			Factory.cp(($116$).getMemory(),SEQ_TYPE$1.getMemory(),0);
			UNLOAD_TO_SEQUENTIAL();
			} else if (Functions.lowerCase(OP_CODE.sub (1,8)).compareTo($179$) == 0) {
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0 
					|| Factory.cmp (SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_UNLOADTEXT();
						return 2;
				}
			Factory.cp(($150$).getMemory(),SEQ_TYPE$1.getMemory(),0);
			UNLOAD_TO_SEQUENTIAL();
			} else {
				// Any other -u switch prints the error and the full usage. The method then returns
				// 0, but RC is already 255 from the usage text.
				CMDLINE_ERR.string (new CobolVar[]{$180$,OP_CODE},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				System.err.println(""+CMDLINE_ERR);
				SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($181$) == 0) {
			if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
				System.err.println(""+$172$);
				SHOW_USAGE_SHRINK();
				return 2;
			}
			SHRINK();
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($182$) == 0) {
			if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
				System.err.println(""+$172$);
				SHOW_USAGE_REBUILD();
				return 2;
			}
		CHECK_REBUILD_OPTIONS();
		if (CMDLINE_ERR.compareTo ($151$) != 0) {
			System.err.println(""+CMDLINE_ERR);
			SHOW_USAGE_REBUILD();
			return 2;
		}
		REBUILD();
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($183$) == 0) {
			// The first three characters pick check (-ch) or convert (-co).
			if (Functions.lowerCase (OP_CODE.sub (1,3)).compareTo($184$)==0) {
				if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
					System.err.println(""+$172$);
					SHOW_USAGE_CHECK();
					return 2;
				}
			CHECK_FILE();
			} else if (Functions.lowerCase (OP_CODE.sub (1,3)).compareTo ($185$) == 0) {
				// For convert the first option is the target directory.
				OPT_1.moveTo (SEQ_FILENAME);
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0
					|| Factory.cmp (SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_CONVERT();
						return 2;
				}
				//* change to the target directory, which must be valid
				try {
					RETURN_CODE.set (Factory.call ("C$CHDIR",null,new CobolVar[] {SEQ_FILENAME.byRef(),ERR.byRef()}));
				} catch (CallOverflowException __ccfe) {
					throw new WrapperException (__ccfe);
				}
				// A positive ERR from C$CHDIR means the directory change failed, and nothing is
				// converted.
				if (ERR.tolong() > $6$.theValue.lnUnscValue){
					System.err.println(""+$187$);
				} else {
					PGM_RTN.defaultInitialize ();
					try {
						RETURN_CODE.set (Factory.call ("MFTOIS",null,new CobolVar[] {INPUT_FILENAME.byRef(),SEQ_FILENAME.byRef(),PGM_RTN.byRef()}));
					} catch (CallOverflowException __ccfe) {
						throw new WrapperException (__ccfe);
					}
					// Only a zero PGM_RTN from MFTOIS goes on. MFTOIS gets SEQ_FILENAME by
					// reference, and GET_BASEFILE_NAME then builds INPUT_FILENAME from whatever
					// SEQ_FILENAME holds before the binary load runs.
					if (PGM_RTN.tolong() == $6$.theValue.lnUnscValue) {
						Factory.displayUponSysOut(null,0,true,false,""+$189$);
						GET_BASEFILE_NAME();
						Factory.cp(($116$).getMemory(),SEQ_TYPE$1.getMemory(),0);
						Factory.cp(($152$).getMemory(),BINARY_TYPE.getMemory(),0);
						perform (16,16);
					}
				}
			} else {
				SHOW_USAGE_FULL();
			}
		//* now generation
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($190$) == 0) {
			// -gen passes the file list and directory to JISAMGEN through chainProgram; a
			// CallOverflowException there is ignored.
			if (Functions.lowerCase (OP_CODE.sub (1,4)).compareTo ($191$) == 0) {
				OPT_1.moveTo (SEQ_FILENAME);
				//* invoke the JISAMGEN
				try {
					Factory.chainProgram("JISAMGEN",new CobolVar[]{INPUT_FILENAME.byRef(),SEQ_FILENAME.byRef()});
				} catch (CallOverflowException __ccfe) { }
			} else if (Functions.lowerCase (OP_CODE.sub (1,4)).compareTo ($193$) == 0) {
				if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
					System.err.println(""+$172$);
					SHOW_USAGE_GETIMG();
					return 2;
				}
			// Through perform, an open failure in GET_IMG returns 2 and ends the run with RC 255.
			perform (37,37);
			} else {
				System.err.println(""+$172$);
				SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($194$) == 0) {
			// For makeimg the first option is the image string, kept in SEQ_FILENAME.
			OPT_1.moveTo (SEQ_FILENAME);
			if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0
				|| Factory.cmp (SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
					System.err.println(""+$172$);
					SHOW_USAGE_MAKEIMG();
					return 2;
			}
		MAKE_IMG();
		} else {
			CMDLINE_ERR.string (new CobolVar[]{$180$,OP_CODE},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
			System.err.println(""+CMDLINE_ERR);
			SHOW_USAGE_FULL();
		}
		// Returning 0 lets perform fall into STOP_RUN.
		return 0;
	}
	/**
	 * Ends the run: it finalizes the files, then throws StopRunException with RC as the exit code,
	 * and never returns normally.
	 */
	private final int STOP_RUN() throws GotoException
	{
		finalize ();
		throw new StopRunException (RC.num ().intValue());
	}
	/**
	 * Only a blank option or -x in either case is accepted, and a second option is always an
	 * error. The second test overwrites any message from the first.
	 */
	private final int CHECK_INFO_OPTIONS() throws GotoException
	{
		OPT_1.moveTo (SEQ_FILENAME); // in info mode the option will be moved in SEQ_FILENAME !!!
		if (Factory.cmp (SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0 || Functions.lowerCase (SEQ_FILENAME).compareTo ($148$) == 0) {
			// no option or -x: accepted
		} else {
			CMDLINE_ERR.string (new CobolVar[]{$180$,SEQ_FILENAME},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
		}
		if (OPT_2.compareTo ($151$) != 0) {
			CMDLINE_ERR.string (new CobolVar[]{$180$,OPT_2},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
		}
		return 0;
	}
	/**
	 * Checks OPT_2, OPT_3 and OPT_4 in that order and stops at the first error. Each accepted
	 * option leaves its effect in DUP_FLAG, FLG_NEW_FILE or SEQ_RC, so later options see what
	 * earlier ones set.
	 */
	private final int CHECK_LOAD_OPTIONS() throws GotoException
	{
		OPT_1.moveTo (SEQ_FILENAME); // in load mode the first option is the sequential file name
		OPT_2.moveTo (OPT);
		CHECK_LOAD_OPTIONS_1();
		if (CMDLINE_ERR.compareTo ($151$) != 0) {
			return 0;
		}
		OPT_3.moveTo (OPT);
		CHECK_LOAD_OPTIONS_1();
		if (CMDLINE_ERR.compareTo ($151$) != 0) {
			return 0;
		}
		OPT_4.moveTo (OPT);
		CHECK_LOAD_OPTIONS_1();
		return 0;
	}
	private final int CHECK_LOAD_OPTIONS_1() throws GotoException
	{
		// Handles the single option in OPT; a blank option does nothing.
		if (OPT.compareTo ($151$) != 0) 
		{
			// '-r' or 'u' sets DUP_FLAG to U, and '-s' or 'a' sets it to A. Once one is set the
			// other is refused, so -r -s gives 'incompatible option -s', while repeating the same
			// one is accepted.
			if (Functions.lowerCase (OPT).compareTo ($182$) == 0 || Functions.lowerCase (OPT).compareTo ($195$) == 0) 
			{
				if (Factory.cmp (DUP_FLAG.getMemory(),0,1,$154$.getMemory(),0,$154$.length()) == 0) {
					CMDLINE_ERR.string (new CobolVar[]{$196$,OPT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				} else {
					Factory.cp(($113$).getMemory(),DUP_FLAG.getMemory(),0);
				}
			} else if (Functions.lowerCase (OPT).compareTo ($181$) == 0 || Functions.lowerCase (OPT).compareTo ($197$) == 0) 
			{
				if (Factory.cmp (DUP_FLAG.getMemory(),0,1,$113$.getMemory(),0,$113$.length()) == 0) {
					CMDLINE_ERR.string (new CobolVar[]{$196$,OPT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
				} else {
					Factory.cp(($154$).getMemory(),DUP_FLAG.getMemory(),0);
				}
			} else if (Functions.lowerCase (OPT).compareTo ($198$) == 0 || Functions.lowerCase (OPT).compareTo ($199$) == 0) 
			{
				// '-n' or 'r' sets FLG_NEW_FILE. This makes RESET_INPUT_FILE recreate the file
				// before loading and OPEN_INPUT_FILE use the other load mode.
				FLG_NEW_FILE.set (1L);
			} else if (Functions.length (OPT).num ().compareTo ($43$.theValue) > 0 && Functions.lowerCase (OPT.sub (1,4)).compareTo ($200$) == 0) 
			{
				// Options are compared whole, so -rs=80 does not match -r above. It reaches this
				// test, where the text after the first four characters, 80, goes into SEQ_RC. A
				// bare -rs= has length 4, fails the length test and is reported as invalid.
				OPT.sub (5).moveConv(SEQ_RC);
			} else 
			{
				CMDLINE_ERR.string (new CobolVar[]{$180$,OPT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
			}
		}
		return 0;
	}

	static final PicX $210$ = Factory.getStrLiteral("# of records:            ");
	static final PicX $204$ = Factory.getStrLiteral("-f");
	static final PicX $206$ = Factory.getStrLiteral("\\");
	static final LiteralAll $145$ = Factory.getAllLiteral(new byte[] {
	        0x00 });
	static final PicX $221$ = Factory.getStrLiteral("-e");
	static final PicX $217$ = Factory.getStrLiteral("total file size (bytes): ");
	static final PicX $149$ = Factory.getStrLiteral("-X");
	static final PicX $213$ = Factory.getStrLiteral("record size:             ");
	static final PicX $220$ = Factory.getStrLiteral("no");
	static final PicX $33$ = Factory.getStrLiteral("Windows 10");
	static final PicX $205$ = Factory.getStrLiteral("f");
	static final PicX $31$ = Factory.getStrLiteral("Windows 8");
	static final PicX $202$ = Factory.getStrLiteral("(!) invalid key number for this file");
	static final PicX $28$ = Factory.getStrLiteral("Windows 7");
	static final PicX $218$ = Factory.getStrLiteral("alt.collating seq.:      ");
	static final PicX $214$ = Factory.getStrLiteral("record size (min/max):   ");
	static final PicX $203$ = Factory.getStrLiteral("-a");
	static final PicX $29$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $212$ = Factory.getStrLiteral("# of keys:               ");
	static final PicX $22$ = Factory.getStrLiteral("Windows 98");
	static final PicX $24$ = Factory.getStrLiteral("Windows NT");
	static final PicX $201$ = Factory.getStrLiteral("-k=");
	static final PicX $216$ = Factory.getStrLiteral("index file size (bytes): ");
	static final PicX $209$ = Factory.getStrLiteral("version:                 ");
	static final PicX $30$ = Factory.getStrLiteral("Windows Se");
	static final PicX $23$ = Factory.getStrLiteral("Windows Me");
	static final PicX $207$ = Factory.getStrLiteral("/");
	static final PicX $211$ = Factory.getStrLiteral("# of deleted records:    ");
	static final PicX $219$ = Factory.getStrLiteral("yes");
	static final PicX $25$ = Factory.getStrLiteral("Windows 20");
	static final PicX $21$ = Factory.getStrLiteral("Windows 95");
	static final NumericVar $43$ = Factory.getNumLiteral(
	        4L,1,0,false);
	static final NumericVar $40$ = Factory.getNumLiteral(
	        1L,1,0,false);
	static final PicX $27$ = Factory.getStrLiteral("Windows Vi");
	static final PicX $26$ = Factory.getStrLiteral("Windows XP");
	static final PicX $32$ = Factory.getStrLiteral("Windows 8.");
	static final PicX $112$ = Factory.getStrLiteral("F");
	static final PicX $215$ = Factory.getStrLiteral("data file size (bytes):  ");
	static final PicX $208$ = Factory.getStrLiteral(" [j-isam archive]");
	private final int CHECK_UNLOAD_OPTIONS() throws GotoException{
		// this controls any optional switch given for unloading
		OPT_1.moveTo(SEQ_FILENAME);
		if( OPT_2.compareTo($151$) != 0 ){
			if( ((Functions.length(OPT_2).num().compareTo(
			$42$.theValue) > 0) && (Functions.lowerCase(
			OPT_2.sub(1,3)).compareTo(
			$201$) == 0)) ){
				// -k= with at least one character after it sets K, so -k=2 chooses the second key,
				// while a bare -k= is an invalid option. A value below 1, such as -k=0, prints the
				// key error and returns 2, which ends the run with RC 255. Numbers above the
				// file's key count are caught later in IO_NEXT_CICLE.
				OPT_2.sub(4).moveConv(K);
				if( K.theValue.lnUnscValue < $40$.theValue.lnUnscValue ){
					System.err.println("" + $202$);
					RC.set(255L);
					return 2;
				}
			}else{
				CMDLINE_ERR.string(new CobolVar[] { $180$,OPT_2 }, 
				        new CobolVar[] { null,null },new boolean[] { false,false },
						null,false);
			}
		}
		// A third option is always an error.
		if( OPT_3.compareTo($151$) != 0 ){
			CMDLINE_ERR.string(new CobolVar[] { $180$,OPT_3 }, 
			        new CobolVar[] { null,null },new boolean[] { false,false },
					null,false);
		}
		return 0;
	}
	private final int CHECK_REBUILD_OPTIONS() throws GotoException{
		// This controls any optional switches given for rebuilding index files
		
		// checks for possible illegal options...
 		OPT_1.moveTo(OPT);
		CHECK_REBUILD_OPTIONS_1();
		if( CMDLINE_ERR.compareTo($151$) != 0 ){
			return 0;
		}
		OPT_2.moveTo(OPT);
		CHECK_REBUILD_OPTIONS_1();
		if( CMDLINE_ERR.compareTo($151$) != 0 ){
			return 0;
		}
		OPT_3.moveTo(OPT);
		CHECK_REBUILD_OPTIONS_1();
		return 0;
	}
	private final int CHECK_REBUILD_OPTIONS_1() throws GotoException{
		// checks for possible illegal options...
		if( OPT.compareTo($151$) != 0 ){
			// '-a' or 'a' sets REBUILD_A_FLG and '-f' or 'f' sets REBUILD_F_FLG, which REBUILD
			// turns into JCheck arguments. Repeats are allowed, and anything else is an invalid
			// option.
			if( (Functions.lowerCase(OPT).compareTo($203$) == 0) ||
			 (Functions.lowerCase(OPT).compareTo($197$) == 0) ){
				Factory.cp($154$.getMemory(), REBUILD_A_FLG.getMemory(), 0);
			}else{
				if( (Functions.lowerCase(OPT).compareTo($204$) == 0) ||
				 (Functions.lowerCase(OPT).compareTo($205$) == 0) ){
					Factory.cp($112$.getMemory(), REBUILD_F_FLG.getMemory(), 0);
				}else{
					CMDLINE_ERR.string(new CobolVar[] { $180$,OPT }, new CobolVar[] { null,null },
							new boolean[] { false,false }, null, false);
				}
			}
		}
		return 0;
	}
	/**
	 * Builds INPUT_FILENAME from SEQ_FILENAME by dropping its last four characters, whatever they
	 * are, and adding the data suffix. For example cust.xyz, 8 characters long, gives BASELEN 4
	 * and the name cust.dat.
	 */
	private final int GET_BASEFILE_NAME() throws GotoException{
	    Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION );
		// OPERATING_SYSTEM is only 10 bytes, which is why the names it is compared with are cut to
		// 10 characters. A match sets PATH_TYPE to a backslash, and any other system to a slash.
		if( (OPERATING_SYSTEM.compareTo($24$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($21$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($22$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($23$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($25$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($26$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($27$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($29$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($28$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($30$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($31$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($32$) == 0) ||
		 (OPERATING_SYSTEM.compareTo($33$) == 0) ){
			 Factory.cp($206$.getMemory(),
					PATH_TYPE.getMemory(), 0);
		}else{
			Factory.cp($207$.getMemory(),
					PATH_TYPE.getMemory(), 0);
		}
		// Spaces become zero bytes so that the tally into BASELEN stops at the first of them; a
		// name with an inner space is therefore measured only up to that space.
		SEQ_FILENAME.inspect($151$, $145$);
		SEQ_FILENAME.inspect(new NumericVar[] { BASELEN },new int[] { 4 },new CobolVar[] { null },
		        new CobolVar[] { $145$ },new CobolVar[] { null },
				new boolean[] { false });
		INPUT_FILENAME.defaultInitialize();
		BASE_FILE.defaultInitialize();
		System.arraycopy(SEQ_FILENAME.getMemory(),
				0,BASE_FILE.getMemory(), 0,256);
		BASELEN.subFromMe(4L);
		INPUT_FILENAME.string(new CobolVar[] { BASE_FILE.sub(1,
				BASELEN.theValue.intValue()),EXT_DAT }, new CobolVar[] { null,null },
				new boolean[] { false,false }, null, false);
		return 0;
	}
	// reads and shows the informations of an index file
	private final int SHOW_INFO()
	throws GotoException
	{
		// ESITO is this sequence's success flag. The caller sets it to 1, and OPEN_INPUT_FILE or
		// the info helpers clear it on failure, so it must be set before the open.
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
			GET_NUMBER_OF_RECORDS();
			// GET_LOGICAL_INFO must come before GET_KEY_DESCRIPTION, whose loop runs over
			// NUM_KEYS, and GET_COLLATING_SEQUENCE fills ALFABETO for SHOW_ALPHABET.
			GET_LOGICAL_INFO();
			GET_COLLATING_SEQUENCE();
			GET_KEY_DESCRIPTION();
			// GET_KEY_DESCRIPTION reports errors but never clears ESITO, so this test reflects the
			// record-count, layout and collating steps.
			if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
				// GET_FILE_SIZE also sets IDX_NAME, which PRINT_VERSION opens, and leaves NAMELEN
				// as the length of DAT_NAME. The header then prints that length minus 4 characters
				// of INPUT_FILENAME, so cust.dat gives 8 - 4 = 4 and prints cust.
				GET_FILE_SIZE();
				// print header and summary
				Factory.displayUponSysOut(null, 0, true,false, "" +
				 INPUT_FILENAME.sub(1,
				 NAMELEN.theValue.subtract($43$.theValue).intValue()) + 
				 $208$);
				// The label is printed without ending the line, so the version byte from
				// PRINT_VERSION follows it.
				Factory.displayUponSysOut(null, 0, true,false, "" + $209$,
				 false);
				// Through perform, an exception in PRINT_VERSION ends the run with RC 255.
				perform(41,41);
				Factory.displayUponSysOut(null, 0, true,false, "" + $210$ +
				 NUMBER_OF_RECORDS);
				Factory.displayUponSysOut(null, 0, true,false, "" + $211$ +
				 DEL_RECORDS);
				Factory.displayUponSysOut(null, 0, true,false, "" + $212$ +
				 NUM_KEYS);
				//if max and min sizes are the same then print one only
				// else print range
				if(  MIN_REC_SIZE.tolong() == MAX_REC_SIZE.tolong() ){
					Factory.displayUponSysOut(null, 0, true,false, "" + $213$ +
					 MAX_REC_SIZE);
				}else{
					Factory.displayUponSysOut(null, 0, true,false, "" + $214$ +
					 MIN_REC_SIZE + $207$ + MAX_REC_SIZE);
				}
				Factory.displayUponSysOut(null, 0, true,false, "" + $215$ +
				 DAT_SIZE);
				Factory.displayUponSysOut(null, 0, true,false, "" + $216$ +
				 IDX_SIZE);
				Factory.displayUponSysOut(null, 0, true,false, "" + $217$ + TOT_SIZE);
				Factory.displayUponSysOut(null, 0, true,false, "" + $170$);
				// print key description
				SHOW_KEYS_STRUCTURE();
				Factory.displayUponSysOut(null, 0, true,false, "" + $170$);
				Factory.displayUponSysOut(null, 0, true,false, "" + $218$, false);
	// The table itself is printed only when the option was -x or -X, which SEQ_FILENAME holds in
	// info mode.
	if( ALTERNATE_COLLATING_FLG.compareTo($40$) == 0 ){
		 Factory.displayUponSysOut(null, 0, true,false, "" + $219$);
		if( (SEQ_FILENAME.compareTo($148$) == 0) ||
		 (SEQ_FILENAME.compareTo($149$) == 0) ){
			SHOW_ALPHABET();
		}
	}else{
				Factory.displayUponSysOut(null, 0, true,false, "" + $220$);
	}
			}
			// The file is closed only when the open succeeded.
			CLOSE_INPUT_FILE();
		}
		return 0;
	}
	// runs JCHECK on a file
	private final int CHECK_FILE()
	throws GotoException
	{
		// Spaces become zero bytes, then INPUT_FILE_EXTENSION measures the name into NAMELEN and
		// cuts any data suffix. The JCheck arguments are -c, then -e with the key if one was
		// given, then the name: with key abc and file cust.dat they are -c, -eabc, cust.
		INPUT_FILENAME.inspect($151$, $145$);
		INPUT_FILE_EXTENSION();
		J.set(1L);
		$183$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
		CHECK_ENC_KEY();
		J.addToMe(1L);
		INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue() ).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
		CALL_JCHECK();
		return 0;
	}
	private final int CHECK_ENC_KEY()
	throws GotoException
	{
	    // if encryption key option given
		if( ENC_KEY.compareTo($151$) != 0 ){
			// Appends one argument, -e followed by the key, at the next slot; without a key J
			// stays where it was.
			J.addToMe(1L);
			JCHECK_PARMS.at( J.theValue.intValue()).string(new CobolVar[] { $221$,ENC_KEY },
					new CobolVar[] { null,null }, new boolean[] { false,false }, null, false);
		}
		return 0;
	}
	private final int CALL_JCHECK()
	throws GotoException
	{
		JCPARMS = new java.lang.String[NUM_PARMS_JCHECK.toint()];
		$40$.moveTo(J);
		// The table is one-based and the array zero-based, so entry J goes to index J - 1; with
		// three entries the array has length 3.
		while (J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong()){
			JCPARMS[J.theValue.subtract($40$.theValue).intValue()] = JCHECK_PARMS.at(J.theValue.intValue()).
			toString();
			J.addToMe(1L);
		}
		JCHECK_RC.set(JCheck.call(JCPARMS));
		// A positive JCheck result sets RC to 3; zero or a negative result leaves RC as it was.
		if( JCHECK_RC.theValue.lnUnscValue > $6$.theValue.lnUnscValue ){
			RC.set(3L);
		}
		return 0;
	}
	// recreates a file by reloading it
	private final int SHRINK()
	throws GotoException
	{
		// Through perform, a file whose maximum record size is above 65536 ends the run before
		// anything is touched.
		perform(40,40);
		// GET THIS FILE'S INFORMATIONS..
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
			Factory.displayUponSysOut(null, 0, true,false, "" +
			 $224$);
			GET_LOGICAL_INFO();
			GET_NUMBER_OF_RECORDS();
			GET_COLLATING_SEQUENCE();
			NUMBER_OF_RECORDS.addToMe( DEL_RECORDS.tolong());
				// this is used later the get the test going.....
			GET_KEY_DESCRIPTION();
			if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
				// CREATE NEW TEMP/WORK FILE
				CREATE_TEMP_FILE();
				// OP S makes IO_NEXT_CICLE copy every record it reads into the temporary file and
				// count it in NUM_READS.
				if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
					// RUN OPERATION ON THE NEW FILE
					Factory.cp($120$.getMemory(), OP.getMemory(), 0);
					perform(30,30);
				}
				CLOSE_TEMP_FILE();
				CLOSE_INPUT_FILE();
			}
		}
	    // CHECK RECORD COUNTS OF THIS FILE
		NUM_DIFF.set( NUMBER_OF_RECORDS.tolong() - NUM_READS.theValue.lnUnscValue, 0, false, false );
		// NUMBER_OF_RECORDS was raised by DEL_RECORDS above, so this test passes exactly when
		// NUM_READS equals the count from info mode -4. With 100 counted and 5 deleted, 105 - 100
		// = 5 matches. Any other difference aborts and removes the temporary file.
		if( NUM_DIFF.theValue.lnUnscValue != DEL_RECORDS.theValue.lnUnscValue ){
			System.err.println("" + $225$);
			System.err.println("" + $226$);
			System.err.println("" + $227$);
			REMOVE_TEMPILE();
			return 0;
		}
		Factory.displayUponSysOut(null, 0, true,false, "" + $228$ +
		 NUMBER_OF_RECORDS);
		Factory.displayUponSysOut(null, 0, true,false, "" + $229$ + NUM_DIFF);
		Factory.displayUponSysOut(null, 0, true,false, "" + $230$ + NUM_READS);
		Factory.displayUponSysOut(null, 0, true,false, "" + $170$);
		// After the test above this equality holds only when DEL_RECORDS is 0, so a file with no
		// deleted records is left as it is.
		if( NUMBER_OF_RECORDS.tolong() == NUM_READS.theValue.lnUnscValue ){
			Factory.displayUponSysOut(null, 0, true,false, "" + $231$);
			REMOVE_TEMPILE();
			return 0;
		}
		Factory.displayUponSysOut(null, 0, true,false, "" + $232$,
		 false);
		ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
		ScrFactory.getGUIEnviroment().accept((CobolVar) null,(CobolVar) null,
		        (CobolVar) null,null,null, RESPONSE);
		// The one-character answer is uppercased before the test, so y and Y both proceed and
		// anything else aborts.
		if( Functions.upperCase(RESPONSE).compareTo($10$) != 0 ){
			System.err.println("" + $227$);
			REMOVE_TEMPILE();
			return 0;
		}
		// CLOSE OLD FILE
		// IT IS NOW CLOSED ALL ... BUT JUST IN CASE WE ALSO FORCE IT
		IO_FUNCTION.set(13L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
			        new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILENAME.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// NOW WE RENAME FILES...
		// .DAT file renaming
		REN_BUFFER1.defaultInitialize();
		REN_BUFFER2.defaultInitialize();
		// The names are built up to the first zero byte, where the trailing spaces were turned
		// into zero bytes, plus the suffix. A temporary name 14302512 and input cust give
		// 14302512.dat renamed to cust.dat.
		REN_BUFFER1.string(new CobolVar[] { TEMP_FILENAME,EXT_DAT }, 
		        new CobolVar[] { $145$,null },new boolean[] { false,false }, null,false);
		REN_BUFFER2.string(new CobolVar[] { INPUT_FILENAME,EXT_DAT }, 
		        new CobolVar[] { $145$,null }, new boolean[] { false,false }, null,false);
		try {
			RETURN_CODE.set(Factory.call("RENAME", null,
			        new CobolVar[] { REN_BUFFER1.byRef(),REN_BUFFER2.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// A failed rename keeps the temporary files in place so their data is not lost.
		if( RETURN_CODE.tolong() != $6$.theValue.lnUnscValue ){
			System.err.println("" + $227$);
			RC.set(255L);
			return 0;
		}
	
		// .IDX file renaming
		REN_BUFFER1.defaultInitialize();
		REN_BUFFER2.defaultInitialize();
		// The index file is renamed the same way; by this point the data file has already been
		// replaced.
		REN_BUFFER1.string(new CobolVar[] { TEMP_FILENAME,EXT_IDX }, 
		        new CobolVar[] { $145$,null }, new boolean[] { false,false }, null,false);
		REN_BUFFER2.string(new CobolVar[] { INPUT_FILENAME,EXT_IDX }, new CobolVar[] { $145$,
		        null }, new boolean[] { false,false }, null,
				false);
		try {
			RETURN_CODE.set(Factory.call("RENAME", null, new CobolVar[] {
			        REN_BUFFER1.byRef(),REN_BUFFER2.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		if( RETURN_CODE.tolong() != $6$.theValue.lnUnscValue ){
			System.err.println("" + $227$);
			RC.set(255L);
			return 0;
		}
		// Both renames returned 0, so the shrunk file now has the original names.
		System.err.println("" + $235$);
		return 0;
	}
	/**
	 * Passes TEMP_FILENAME to I$IO function 13 and does not check the result. SHRINK calls it on
	 * each abort path and when no shrink is needed.
	 */
	private final int REMOVE_TEMPILE()
	throws GotoException
	{
		IO_FUNCTION.set(13L);
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,
			        new CobolVar[] {IO_FUNCTION.byRef(), TEMP_FILENAME.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		return 0;
	}

	static final PicX $244$ = Factory.getStrLiteral("Unloading data to ");
	static final PicX $237$ = Factory.getStrLiteral("...");
	static final PicX $250$ = Factory.getStrLiteral(": ");
	/**
	 * -1 is what FileInputStream.read returns at end of stream.
	 */
	static final NumericVar $126$ = Factory.getNumLiteral(-1L, 1, 0, false);
	static final PicX $242$ = Factory.getStrLiteral(" records skipped.");
	static final PicX $249$ = Factory.getStrLiteral("error on ");
	/**
	 * 1536 is the base that both open paths add 1 or 2 to.
	 */
	static final NumericVar $132$ = Factory.getNumLiteral(1536L, 4, 0, false);
	static final PicX $243$ = Factory.getStrLiteral(" records updated.");
	static final PicX $236$ = Factory.getStrLiteral("Loading data from ");
	static final PicX $245$ = Factory.getStrLiteral(" records unloaded");
	static final PicX $247$ = Factory.getStrLiteral("1");
	static final PicX $251$ = Factory.getStrLiteral("0");
	static final PicX $246$ = Factory.getStrLiteral("errors_ok");
	static final NumericVar $46$ = Factory.getNumLiteral(7L, 1, 0, false);
	static final NumericVar $41$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX $241$ = Factory.getStrLiteral(" new records added.");
	/**
	 * The two-digit 00 that CHECK_SEQ_FILE compares SEQ_STATUS with.
	 */
	static final NumericVar $248$ = Factory.getNumLiteral(0L, 2, 0, false);
	/**
	 * Loads records from a binary file into the indexed file, counting reads and first-time writes
	 * and handling duplicates by DUP_FLAG. Its checks run through perform, so a record size over
	 * 65536, an unreadable sequential file or a failed recreate ends the run.
	 */
	private final int LOAD_FROM_BINARY() throws GotoException {
		perform(40,40);
		NAMELEN.defaultInitialize();
		// NAMELEN is cleared and then tallied against spaces, giving the name length shown in the
		// Loading data from message.
		SEQ_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $151$ },new CobolVar[] { null },new boolean[] { true });
		Factory.displayUponSysOut(null,0,true,false,""+$236$+SEQ_FILENAME.sub(1,NAMELEN.theValue.intValue())+$237$);
		perform(19,19);
		perform(20,20);
		// OP L makes OPEN_INPUT_FILE open for loading: mode 1537 with -n and 1538 without, plus
		// 4096 with a key.
		Factory.cp($150$.getMemory(),OP.getMemory(),0);
		OPEN_INPUT_FILE();
		if (BINARY_TYPE.compareTo($152$)==0) {
			GET_LOGICAL_INFO();
			// For fixed-size records the length is the low five digits of MAX_REC_SIZE, bytes 5 to
			// 9 of LOGICAL_INFO. A maximum of 0000000120 gives REC_SIZE 00120.
			System.arraycopy(MAX_REC_SIZE.getMemory(),5,REC_SIZE.getMemory(),0,5);
		}
		try {
			JBINARYFILE=new java.io.FileInputStream(SEQ_FILENAME.toString().trim());
			// The test 1 != 2 is always true, so the loop ends only by break at end of input or
			// after an error, or by an exception.
			while ($40$.theValue.lnUnscValue!=$41$.theValue.lnUnscValue) {
				// "R" records carry a 4-byte length prefix
				if (BINARY_TYPE.compareTo($153$)==0) {
					// Each R record starts with a 4-byte length, copied byte for byte into the
					// native binary REC2LEN and from there into REC_SIZE. A read of -1 at this
					// point is the normal end of input.
					READ_BYTES=new byte[4];
					if (JBINARYFILE.read(READ_BYTES)==$126$.theValue.lnUnscValue) {
						break;
					} else {
						_4BYTES.set(READ_BYTES);
						_4BYTES.sub(1,4).moveTo(REC2LEN.sub(1,4));
						REC2LEN.moveTo(REC_SIZE);
					}
				}
				// -rs= sets the read length for non-R records. With -rs=80 and a maximum of 120,
				// 80 bytes are read per record while REC_SIZE stays 120 for the write.
				if (BINARY_TYPE.compareTo($153$)!=0 && SEQ_RC.tolong()>$6$.theValue.lnUnscValue) {
					READ_BYTES=new byte[SEQ_RC.toint()];
				} else {
					READ_BYTES=new byte[REC_SIZE.toint()];
				}
				// read returns -1 only at end of stream, so a shorter final block is still written
				// as a record.
				if (JBINARYFILE.read(READ_BYTES)==$126$.theValue.lnUnscValue) {
					break;
				}
				NUM_READS.addToMe(1L);
				REC_SEQ.set(READ_BYTES);
				// Function 9 writes REC_SEQ with length REC_SIZE through the handle from
				// OPEN_INPUT_FILE; a zero result is a failure.
				IO_FUNCTION.set(9L);
				try {
					RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),HINPUT_FILE.byRef(),REC_SEQ.byRef(),REC_SIZE.byRef() }));
				} catch (com.veltera.rts.CallOverflowException error) {
					throw new com.veltera.rts.WrapperException(error);
				}
				if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
					// Error 7 is the duplicated-record entry in ERRORE_IO's table. With DUP_FLAG A
					// the record is skipped, with U it is retried with function 10, and with no
					// flag the error is reported and loading stops. Any other error stops at once.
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
					// Only first-time writes are counted, so NUM_DIFF = reads - writes is the
					// number of skipped or updated duplicates; for example 10 read and 8 written
					// shows 2.
					NUM_WRITES.addToMe(1L);
				}
				// Four more bytes are skipped after each R record body, so a record of length 100
				// takes 4 + 100 + 4 = 108 bytes of the file.
				if (BINARY_TYPE.compareTo($153$)==0) {
					JBINARYFILE.skip(4L);
				}
			}
		} catch (Exception E) {
			// Any exception, such as a sequential file that cannot be opened, prints its stack
			// trace and returns 2 with RC 255, which ends the run through perform.
			EXCEPTION_OBJECT=E;
			E.printStackTrace();
			RC.set(255L);
			return 2;
		}
		CLOSE_INPUT_FILE();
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
	 * Loads a text file line by line into the indexed file, with the same duplicate handling and
	 * counters as the binary load. OP is set to L before the checks, and CHECK_SEQ_FILE tests
	 * SEQ_FILENAME through the binary file object file$SEQ.
	 */
	private final int LOAD_FROM_LINESEQ() throws GotoException {
		perform(40,40);
		NAMELEN.defaultInitialize();
		SEQ_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $151$ },new CobolVar[] { null },new boolean[] { true });
		Factory.displayUponSysOut(null,0,true,false,""+$236$+SEQ_FILENAME.sub(1,NAMELEN.theValue.intValue())+$237$);
		Factory.cp($150$.getMemory(),OP.getMemory(),0);
		perform(19,19);
		perform(20,20);
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		// Nothing is read unless OPEN_INPUT_FILE left ESITO at 1.
		if (ESITO.theValue.lnUnscValue==$40$.theValue.lnUnscValue) {
			try {
				file$LSEQ.open(SEQ_FILENAME, 1, 128);
				SEQ_STATUS.set(file$LSEQ.getFileStatus());
			} catch (CobolIOException IOE) {
				SEQ_STATUS.set(file$LSEQ.getFileStatus());
				// Open, read and close failures are rethrown unless
				// CobolIOException.isErrorsOk(true) accepts them, in which case only SEQ_STATUS
				// records them.
				if (!CobolIOException.isErrorsOk(true))
					throw new CobolIOException(IOE);
			}
			while ($40$.theValue.lnUnscValue!=$41$.theValue.lnUnscValue) {
				try {
					try {
						// readNext returns the line length, which becomes REC_SIZE; AtEndException
						// ends the loop normally.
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
				// With -rs= below the line length, REC_LSEQ is blanked starting at position SEQ_RC
				// + 1. So -rs=10 on a 25-character line keeps 10 characters of text while REC_SIZE
				// stays 25.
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
				// Zero means the write failed, and the same duplicate rules as in the binary load
				// follow.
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
		// The summary is printed even when the open failed, with the counters as they stand.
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
	 * Copies every record of the indexed file to the sequential file, binary for SEQ_TYPE B and
	 * text for L. OP U makes CHECK_SEQ_FILE return at once and OPEN_INPUT_FILE use open mode 0, or
	 * 4096 with a key; IO_NEXT_CICLE does the reading and writing.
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
			if (SEQ_TYPE$1.compareTo($116$)==0) {
				try {
					// Binary output is opened with mode 2 and closed at once, then reopened with
					// mode 6 for the copy.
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
			// Through perform, a -k= number above the key count ends the run here.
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
		// NUM_READS counts every record read, which in unload mode is every record handed to a
		// write.
		Factory.displayUponSysOut(null,0,true,false,""+NUM_READS+$245$);
		return 0;
	}
	/**
	 * Tries to open SEQ_FILENAME as a binary sequential file before a load; an unload skips the
	 * test. The trial open runs with errors_ok set to 1. Any status other than 00 prints the
	 * trimmed name with the status and returns 2, ending the run with RC 255. On success the file
	 * is closed and errors_ok is set back to 0.
	 */
	private final int CHECK_SEQ_FILE() throws GotoException {
		if (OP.compareTo($113$)==0) {
			return 0;
		}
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
	 * Runs only with -n and recreates the indexed file with its current layout. The existing file
	 * is opened just to read its logical info, collating table and key description, then closed.
	 * It is created again by function 3 with zeroed physical settings and the encrypted flag set
	 * only when a key was given. A zero result reports the error and returns 2, ending the run
	 * with RC 255.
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
		// The collating table is passed only when the old file had one, so the new file keeps the
		// same ordering.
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
	 * Opens INPUT_FILENAME with I$IO function 1 and keeps the handle in HINPUT_FILE. It only
	 * clears ESITO on failure, so callers set ESITO to 1 beforehand and test it afterwards.
	 */
	private final int OPEN_INPUT_FILE() throws GotoException {
		INPUT_FILENAME.inspect($151$,$145$);
		INPUT_FILENAME.inspect(new NumericVar[] { NAMELEN },new int[] { 4 },new CobolVar[] { null },new CobolVar[] { $145$ },new CobolVar[] { null },new boolean[] { false });
		IO_FUNCTION.set(1L);
		// Load mode opens with 1536 + 1 = 1537 when -n was given and 1536 + 2 = 1538 otherwise,
		// and every other operation uses 0. A key adds 4096, so a keyed load without -n uses 5634.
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
			OPEN_MODE.addToMe(4096L);
		}
		try {
			RETURN_CODE.set(Factory.call("I$IO", null,new CobolVar[] { IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef() }));
		} catch (com.veltera.rts.CallOverflowException error) {
			throw new com.veltera.rts.WrapperException(error);
		}
		// on failure, retry once after resolving the file extension
		if (RETURN_CODE.tolong()==$6$.theValue.lnUnscValue) {
			// INPUT_FILE_EXTENSION cuts a trailing data suffix, so a name given as cust.dat gets a
			// second try as cust.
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

	/**
	 * $144$ is the comma used as the initial value of the separator bytes in LOGICAL_INFO,
	 * PHYSICAL_INFO, KEY_INFO and IMGSTRING, and written between the fields of KEYS_DESCRIPTION.
	 */
	static final PicX $144$ = Factory.getStrLiteral(",");
	static final PicX $121$ = Factory.getStrLiteral("C");
	static final PicX $10$ = Factory.getStrLiteral("Y");
	static final NumericVar $47$ = Factory.getNumLiteral(8L, 1, 0, false);
	static final PicX $120$ = Factory.getStrLiteral("S");
	static final NumericVar $83$ = Factory.getNumLiteral(17L, 2, 0, false);

	/**
	 * Fills NUMBER_OF_RECORDS through info mode -4, and DEL_RECORDS by opening the file directly
	 * with the Isam class. An info failure clears ESITO; an Isam failure only prints its stack
	 * trace and leaves DEL_RECORDS as it was.
	 */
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
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			ERRORE_IO();
			ESITO.setZero();
			return 0;
		}
		// Deleted records are read directly from the ISAM file
		try {
			// The Isam object is opened on the first NAMELEN characters, trimmed, and is closed
			// and released right after the count is read.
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
		// The flag starts at 1 and is cleared only for error 17 below. Any other failure clears
		// ESITO and leaves the flag at 1.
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

	/**
	 * Fills LOGICAL_INFO, and with it MAX_REC_SIZE, MIN_REC_SIZE and NUM_KEYS, through info mode
	 * -1; a failure clears ESITO.
	 */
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

	/**
	 * Reads each key's description with info modes 0 to NUM_KEYS - 1 and writes it twice. It goes
	 * as comma-separated text into KEYS_DESCRIPTION for the create calls, and as edited fields
	 * into KEYS_DISPLAY for SHOW_KEYS_STRUCTURE. A failing info call is reported, but the loop
	 * goes on and ESITO stays set.
	 */
	private final int GET_KEY_DESCRIPTION() throws GotoException {
		IO_FUNCTION.set(0x04L);
		NUM.set(1L);
		$6$.moveTo(CURR_KEY);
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
			if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
				ERRORE_IO();
			}
			// Segments
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
			// NUM walks the text one field at a time. For one key with one segment of size 8 at
			// offset 0 and no duplicates, it writes 01 at 1-2, a comma at 3, 0 at 4, a comma at 5,
			// 008 at 6-8, a comma at 9, 0000000000 at 10-19 and a comma at 20, leaving NUM at 21
			// for the next key.
			NUM.addToMe(2L);
			Factory.subMv($144$, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
			NUM.addToMe(1L);
			DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
			// A duplicates flag of 0 shows N, and anything else shows Y.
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
				// Display entries are one-based, hence CURR_KEY + 1 for the key and CURR_SEG,
				// which starts at 1, for the segment.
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
		// Afterwards spaces become zero bytes, NUM becomes the length up to the first of them, and
		// the byte at NUM, the trailing comma, becomes a zero byte too. In the example above
		// position 20 is cleared, leaving 01,0,008,0000000000.
		KEYS_DESCRIPTION.inspect($151$, $145$);
		NUM.setZero();
		KEYS_DESCRIPTION.inspect(new NumericVar[]{NUM}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$145$}, new CobolVar[]{null}, new boolean[]{false});
		Factory.subMv((byte) 0, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
		return 0;
	}

	/**
	 * Measures INPUT_FILENAME into NAMELEN and, when the name contains the data suffix, cuts it
	 * there and shortens NAMELEN.
	 */
	private final int INPUT_FILE_EXTENSION() throws GotoException {
		NAMELEN.defaultInitialize();
		INPUT_FILENAME.inspect(new NumericVar[]{NAMELEN}, new int[]{4}, new CobolVar[]{null}, new CobolVar[]{$145$}, new CobolVar[]{null}, new boolean[]{false});
		// no extension given: nothing to strip
		if (EXT_L.theValue.lnUnscValue == $6$.theValue.lnUnscValue) return 0;
		// The search walks backwards from the end. For cust.dat NAMELEN is 8, and the loop tests
		// positions 7, 6 and then 5, where .dat matches; position 5 is zeroed and NAMELEN becomes
		// 4. For cust nothing matches before 0, so the length is restored to 4. Only EXT_DAT is
		// searched, not the index suffix.
		NAMELEN.moveTo(W_NAMELEN);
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

	/**
	 * Creates a new file with the input file's layout under a name taken from the time of day,
	 * then opens it and keeps the handle in HOUTPUT_FILE. Either failure reports the error and
	 * clears ESITO.
	 */
	private final int CREATE_TEMP_FILE() throws GotoException {
		// The time gives an 8-digit name such as 14302512; trailing spaces become zero bytes so
		// the name ends there.
		Factory.acceptFromTime().moveTo(TEMP_FILENAME);
		TEMP_FILENAME.inspect($151$, $145$);

		IO_FUNCTION.set(0x03L);
		// The arguments follow the same pattern as in RESET_INPUT_FILE: zeroed physical settings,
		// the encrypted flag from the key, and the input file's logical layout, keys and optional
		// collating table.
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		if (ENC_KEY.compareTo($151$) != 0)	ENCRYPTED_FLAG.set(0x01L);	//Se è stata specificata la chiave
		else ENCRYPTED_FLAG.setZero();	//Non considero il file come crittografato
		if (ALTERNATE_COLLATING_FLG.compareTo($40$) == 0) {
			try {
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
		// 1536 + 1 = 1537 is the same mode a load with -n uses.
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

	/**
	 * Closes the input handle with function 2; the result is not checked.
	 */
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

	/**
	 * Closes the temporary file's handle with function 2; the result is not checked.
	 */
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

	/**
	 * Reads the indexed file from its first record along one key and handles each record by OP. U
	 * writes it to the sequential file, S writes it to the temporary file, and any other value
	 * only counts it; every read adds one to NUM_READS. Error 8, record not found in ERRORE_IO's
	 * table, ends the pass quietly at START or at a read, and other failures are reported.
	 */
	private final int IO_NEXT_CICLE() throws GotoException {
		F_NO_LOCK.set(0x01L);
		IO_FUNCTION.set(0x08L);	//Definisco l'operazione START
		START_MODE.set(0x01L);
		START_KEY_SIZE.setZero();
		// A key chosen with -k= applies only to unloading. With three keys, -k=4 prints the key
		// error and returns 2, ending the run with RC 255, while -k=2 reads along KEY_NUM 1.
		if ((OP.compareTo($113$) == 0) && (K.theValue.lnUnscValue > $6$.theValue.lnUnscValue))	{
			//Se la chiave specificata è superiore al numero di chiavi
			if (K.theValue.lnUnscValue > NUM_KEYS.tolong()) {
				System.err.println("" + $202$);
				RC.set(0xFFL);
				return 2;
			}
			KEY_NUM.set(K.theValue.lnUnscValue - $40$.theValue.lnUnscValue, 0, false, false);	//KEY-NUM DIVENTA K-1
		}
		else KEY_NUM.setZero();	//Prima chiave
		// The whole 65536-byte buffer is filled through Factory.lvl before START, which receives
		// it as the key value with START_KEY_SIZE 0 and START_MODE 1.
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

		// A START that fails with error 8 returns with nothing copied and no message.
		if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
			if (F_ERRNO.compareTo($47$) != 0)	ERRORE_IO();
			return 0;
		}

		while ($40$.theValue.lnUnscValue != $41$.theValue.lnUnscValue) {
			// Both buffers are cleared before each read so that no bytes of a longer earlier
			// record remain.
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
				if (F_ERRNO.compareTo($47$) != 0)	{
					ERRORE_IO();
				}
				break;
			}
			// the read call returns the record size
			RETURN_CODE.moveTo(REC_SIZE);
			NUM_READS.addToMe(1L);
			// This branch is for OP other than S. For U the record goes to REC_SEQ or REC_LSEQ and
			// is written with length REC_SIZE; both success and a tolerated failure go on to the
			// next read.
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
				// For C or any other OP the record is counted and nothing is written.
				if (1 == (OP.compareTo($121$) == 0 ? 1 : 0)) {}
				continue;
			}
			// Shrink path: the record is copied into OUTPUT_REC_BUFFER and written with function 9
			// through HOUTPUT_FILE, and a failure reports and ends the pass.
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
			if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)	{
				ERRORE_IO();
				break;
			}
		}
		return 0;
	}

  /**
   * Descriptions for error numbers 1 to 20, chosen by ERRORE_IO.
   */
  static final PicX $265$=Factory.getStrLiteral("file locked");
  static final PicX $262$=Factory.getStrLiteral("record not found");
  static final PicX $272$=Factory.getStrLiteral("no more locks available");
  static final PicX $275$=Factory.getStrLiteral("unknown error");
  static final PicX $278$=Factory.getStrLiteral("Key  Dups Segments");
  static final PicX $254$=Factory.getStrLiteral("(!) ");
  static final PicX $276$=Factory.getStrLiteral(" : ");
  static final PicX $258$=Factory.getStrLiteral("mode clash");
  static final PicX $269$=Factory.getStrLiteral("file not found or not a valid jisam archive");
  static final PicX $266$=Factory.getStrLiteral("record size changed");
  static final PicX $227$=Factory.getStrLiteral("Operation aborted.");
  static final PicX $263$=Factory.getStrLiteral("undefined record");
  static final PicX $259$=Factory.getStrLiteral("record locked");
  static final PicX $235$=Factory.getStrLiteral("Operation completed.");
  static final PicX $280$=Factory.getStrLiteral("-y");
  static final PicX $279$=Factory.getStrLiteral("   Seg.   Offset    Size");
  static final PicX $267$=Factory.getStrLiteral("record mismatch");
  static final PicX $271$=Factory.getStrLiteral("unsupported operation");
  static final PicX $268$=Factory.getStrLiteral("no more memory");
  static final PicX $273$=Factory.getStrLiteral("interface error (9D)");
  static final PicX $261$=Factory.getStrLiteral("duplicated record");
  static final PicX $274$=Factory.getStrLiteral("license expired");
  static final PicX $255$=Factory.getStrLiteral("system error");
  static final PicX $256$=Factory.getStrLiteral("parameter error");
  static final PicX $260$=Factory.getStrLiteral("file broken");
  static final PicX $257$=Factory.getStrLiteral("too many files opened");
  static final PicX $270$=Factory.getStrLiteral("no permission");
  static final PicX $264$=Factory.getStrLiteral("disk full");

  /**
   * Prints (!) and a description of F_ERRNO to standard error, then the text of F_ERRMSG after ' :
   * ' when it is not blank. It sets RC to 255, or to 3 for error 6, and returns 0, so callers
   * decide whether to stop. Error 7, for example, prints (!) duplicated record.
   */
  private final int ERRORE_IO() throws GotoException {
  RC.set(255L);
  System.err.print(""+$254$);
  ERROR_DESC.defaultInitialize();
  NAMELEN.defaultInitialize();
  // map the I/O error number to its description
  switch (F_ERRNO.toint()) {
  case 1:
    // Each description is copied into the 64-byte ERROR_DESC; errors outside 1 to 20 print unknown
    // error.
    Factory.cp($255$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 2:
    Factory.cp($256$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 3:
    Factory.cp($257$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 4:
    Factory.cp($258$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 5:
    Factory.cp($259$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 6:
    Factory.cp($260$.getMemory(),ERROR_DESC.getMemory(),0,64);
    RC.set(3L);
    break;
  case 7:
    Factory.cp($261$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 8:
    Factory.cp($262$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 9:
    Factory.cp($263$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 10:
    Factory.cp($264$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 11:
    Factory.cp($265$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 12:
    Factory.cp($266$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 13:
    Factory.cp($267$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 14:
    Factory.cp($268$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 15:
    Factory.cp($269$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 16:
    Factory.cp($270$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 17:
    Factory.cp($271$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 18:
    Factory.cp($272$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 19:
    Factory.cp($273$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 20:
    Factory.cp($274$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  default:
    Factory.cp($275$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  }
  // Spaces become zero bytes so that NAMELEN counts the description up to its end, and only that
  // many characters are printed.
  ERROR_DESC.inspect($151$,$145$);
  ERROR_DESC.inspect(new NumericVar[]{ NAMELEN
         },
         new int[]{ 4
         },
         new CobolVar[]{ null
         },
         new CobolVar[]{ $145$
         },
         new CobolVar[]{ null
         },
         new boolean[]{ false
         });
  System.err.print(""+ERROR_DESC.sub(1,NAMELEN.theValue.intValue()));
  // NAMELEN is cleared again so that the message length is counted from zero.
  NAMELEN.defaultInitialize();
  F_ERRMSG.inspect($151$,$145$);
  F_ERRMSG.inspect(new NumericVar[]{ NAMELEN
         },
         new int[]{ 4
         },
         new CobolVar[]{ null
         },
         new CobolVar[]{ $145$
         },
         new CobolVar[]{ null
         },
         new boolean[]{ false
         });
  if (NAMELEN.theValue.lnUnscValue > $6$.theValue.lnUnscValue) {
    System.err.println(""+$276$+F_ERRMSG.sub(1,NAMELEN.theValue.intValue()));
  }
   else
  {
    System.err.println(""+$170$);
  }
  return 0;
  }

  /**
   * Gets the sizes of the data and index files with C$FILEINFO and adds them into TOT_SIZE. Each
   * name is INPUT_FILENAME up to its first zero byte, plus the suffix, plus a zero byte that marks
   * the end, so cust becomes cust.dat and cust.idx. IDX_NAME stays set for PRINT_VERSION, and
   * NAMELEN ends as the length of DAT_NAME.
   */
  private final int GET_FILE_SIZE() throws GotoException {
  {
    DAT_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_DAT,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      DAT_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_SIZE.moveTo(DAT_SIZE);
    IDX_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_IDX,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      IDX_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_SIZE.moveTo(IDX_SIZE);
    // A data file of 4096 bytes and an index of 2048 give a TOT_SIZE of 6144.
    TOT_SIZE.set(DAT_SIZE.theValue.lnUnscValue+IDX_SIZE.theValue.lnUnscValue,0,false,false);
    NAMELEN.defaultInitialize();
    DAT_NAME.inspect(new NumericVar[]{ NAMELEN
           },
           new int[]{ 4
           },
           new CobolVar[]{ null
           },
           new CobolVar[]{ $145$
           },
           new CobolVar[]{ null
           },
           new boolean[]{ false
           });
  }
  return 0;
  }

  /**
   * Prints the key table built by GET_KEY_DESCRIPTION: the first 18 characters of each key entry
   * from key 1 to NUM_KEYS. With -x or -X each entry is followed by one line per segment, and
   * otherwise by an empty line.
   */
  private final int SHOW_KEYS_STRUCTURE() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$278$);
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  $40$.moveTo(CURR_KEY);
  while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong())
    {
      Factory.displayUponSysOut(null,0,true,false,""+KEYS_DISPLAY.at(CURR_KEY.theValue.intValue()).sub(1,18),false);
    // segment details are shown only with -x or -X
    if ( SEQ_FILENAME.compareTo($148$) == 0 || SEQ_FILENAME.compareTo($149$) == 0)
      {
      // The edited segment count is moved into the numeric TMP_PIC9 so that it can bound the
      // segment loop.
      DISP_SEGS.atEdit(CURR_KEY.theValue.intValue()).moveTo(TMP_PIC9);
      Factory.displayUponSysOut(null,0,true,false,""+$279$);
      $40$.moveTo(CURR_SEG);
      while (CURR_SEG.theValue.lnUnscValue <= TMP_PIC9.theValue.lnUnscValue)
        {
          Factory.displayUponSysOut(null,0,true,false,""+SEGS_DISPLAY.at(new int[]{ CURR_KEY.theValue.intValue(),
                 CURR_SEG.theValue.intValue()}));
          CURR_SEG.addToMe(1L);
        }
        }
      else
    {
      Factory.displayUponSysOut(null,0,true,false,""+$170$);
      }
      CURR_KEY.addToMe(1L);
    }
  return 0;
  }

  /**
   * Runs JCheck with -r, then -y for the -a option, -f for the -f option and -e with a key, then
   * the file name, for example -r, -y, cust. The index file's timestamp is taken before and after,
   * and CHECK_LASTMODDATE reports success only if it changed.
   */
  private final int REBUILD() throws GotoException {
  {
    INPUT_FILENAME.inspect($151$,$145$);
    // INPUT_FILE_EXTENSION runs before GET_LASTMODDATE so that the index name is built from the
    // name without the data suffix.
    INPUT_FILE_EXTENSION();
    GET_LASTMODDATE();
    J.set(1L);
    $182$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    if ( REBUILD_A_FLG.compareTo($154$) == 0)
    {
    J.addToMe(1L);
    $280$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    }
    if ( REBUILD_F_FLG.compareTo($112$) == 0)
    {
    J.addToMe(1L);
    $204$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    }
    CHECK_ENC_KEY();
    J.addToMe(1L);
    INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue()).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    CALL_JCHECK();
    CHECK_LASTMODDATE();
  }
  return 0;
  }

  /**
   * Stores the index file's date and time from C$FILEINFO in DATETIME_PRIMA.
   */
  private final int GET_LASTMODDATE() throws GotoException {
  {
    IDX_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_IDX,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      IDX_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_DATE.moveTo(DATE_PRIMA);
    FILE_TIME.moveTo(TIME_PRIMA);
  }
  return 0;
  }

  /**
   * Reads the same stamp again into DATETIME_ADESSO for the comparison below.
   */
  private final int CHECK_LASTMODDATE() throws GotoException {
  {
    IDX_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_IDX,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      IDX_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_DATE.moveTo(DATE_ADESSO);
    FILE_TIME.moveTo(TIME_ADESSO);
    // an unchanged index timestamp means the rebuild did not take place
    if (Factory.cmp(DATETIME_ADESSO.getMemory(),0,DATETIME_PRIMA.getMemory(),0,16) != 0)
    {
    Factory.displayUponSysOut(null,0,true,false,""+$235$);
      }
      else{
    System.err.println(""+$227$);
    }
  }
  return 0;
  }

  /**
   * Prints an image string for the file: minimum and maximum record size, key count and key
   * description. An open failure returns 2 with RC 255, which ends the run through perform.
   */
  private final int GET_IMG() throws GotoException {
  {
    ESITO.set(1L);
    OPEN_INPUT_FILE();
    if (ESITO.theValue.lnUnscValue == $6$.theValue.lnUnscValue)
    {
    RC.set(255L);
    return 2;
    }
    GET_LOGICAL_INFO();
    // The copies take the low digits from LOGICAL_INFO's buffer at the constructor's offsets:
    // bytes 16-20 for MIN_REC_SIZE, bytes 5-9 for MAX_REC_SIZE and the three NUM_KEYS bytes at 22.
    // They go into IMGSTRING at 0, 6 and 12.
    System.arraycopy(MIN_REC_SIZE.getMemory(),16,MIN_RECSIZE.getMemory(),0,5);
    System.arraycopy(MAX_REC_SIZE.getMemory(),5,MAX_RECSIZE.getMemory(),6,5);
    System.arraycopy(NUM_KEYS.getMemory(),22,IMG_NUMKEYS.getMemory(),12,3);
    GET_KEY_DESCRIPTION();
    // replaceAll drops five zeros after each comma, so a 10-digit offset of 0000000000 becomes
    // 00000 and 01,0,008,0000000000 becomes 01,0,008,00000. With minimum 80, maximum 120 and that
    // single key the output is 00080,00120,001,01,0,008,00000.
    IMG_KEYDESC.set(new String(KEYS_DESCRIPTION.toString().trim()).replaceAll(",00000",","));
    CLOSE_INPUT_FILE();
    IMGSTRING.inspect(new NumericVar[]{ NAMELEN
           },
           new int[]{ 4
           },
           new CobolVar[]{ null
           },
           new CobolVar[]{ $151$
           },
           new CobolVar[]{ null
           },
           new boolean[]{ true
           });
    Factory.displayUponSysOut(null,0,true,false,""+IMGSTRING.sub(1,NAMELEN.theValue.intValue()));
  }
  return 0;
  }

  /**
   * Creates INPUT_FILENAME from an image string in SEQ_FILENAME laid out like IMGSTRING. The first
   * 16 characters carry the minimum size, maximum size and key count with their commas, and the
   * key description starts at byte 16.
   */
  private final int MAKE_IMG() throws GotoException {
  {
    // Up to 240 bytes of key description are copied. The remaining 3856 bytes of the 4096-byte
    // KEYS_DESCRIPTION, since 240 + 3856 = 4096, are filled by Factory.spl before spaces are
    // turned into zero bytes.
    System.arraycopy(SEQ_FILENAME.getMemory(),16,KEYS_DESCRIPTION.getMemory(),0,240);
    Factory.spl(KEYS_DESCRIPTION.getMemory(),240,3856);
    // Splitting the first 17 characters at commas fills MIN_REC_SIZE, MAX_REC_SIZE and NUM_KEYS
    // inside LOGICAL_INFO, so 00080,00120,001 gives 80, 120 and 1.
    SEQ_FILENAME.sub(1,17).unstring(new CobolVar[]{$144$
       },
       new boolean[]{false
       },
       new CobolVar[]{ MIN_REC_SIZE,
              MAX_REC_SIZE,
              NUM_KEYS
       },
       new CobolVar[]{ null,
              null,
              null
       },
       new NumericVar[]{ null,
              null,
              null
       },null,null,false);
    KEYS_DESCRIPTION.inspect($151$,$145$);
    // Function 3 creates the file with PHYSICAL_INFO as it stands and without a collating table. A
    // zero result prints the error number and sets RC to 255.
    IO_FUNCTION.set(3L);
    try {
    RETURN_CODE.set(Factory.call("I$IO",null,new Object[]{
    IO_FUNCTION.byRef(),
    INPUT_FILENAME.byRef(),
    $6$.byVal(),
    PHYSICAL_INFO.byRef(),
    LOGICAL_INFO.byRef(),
    KEYS_DESCRIPTION.byRef()
    }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)
    {
    System.err.println(""+$283$+F_ERRNO);
    RC.set(255L);
    }
    else{
    Factory.displayUponSysOut(null,0,true,false,""+$284$);
    }
  }
  return 0;
  }

  /**
   * Prints positions 1 to 255 of ALFABETO, 16 to a line. A character whose ordinal from
   * Functions.ord is above 32 and below 127 is printed in quotes followed by a space; any other is
   * printed as the four bytes of CHAR_HEX after ASCII2HEX.
   */
  private final int SHOW_ALPHABET() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  CHR_COUNT.set(1L);
  $40$.moveTo(NUM);
  while (NUM.theValue.lnUnscValue <= $146$.theValue.lnUnscValue)
    {
    // printable characters are shown as they are, the others in hex
    if (Functions.ord(ALFABETO.sub(NUM.theValue.intValue(),1)).num().compareTo($56$.theValue) > 0 && Functions.ord(ALFABETO.sub(NUM.theValue.intValue(),1)).num().compareTo($285$.theValue) < 0)
    {
    Factory.displayUponSysOut(null,0,true,false,""+$286$+ALFABETO.sub(NUM.theValue.intValue(),1)+$287$,false);
    }
    else{
    {
    try {
    RETURN_CODE.set(Factory.call("ASCII2HEX",null,new CobolVar[]{
      ALFABETO.sub(NUM.theValue.intValue(),1).byRef(),
      HEX.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    Factory.displayUponSysOut(null,0,true,false,""+CHAR_HEX,false);
    }
    }
    CHR_COUNT.addToMe(1L);
    // CHR_COUNT counts the entries on the current line: after the 16th it becomes 17, is reset to
    // 1, and a newline is printed.
    if (CHR_COUNT.theValue.lnUnscValue > $55$.theValue.lnUnscValue)
    {
    CHR_COUNT.set(1L);
    Factory.displayUponSysOut(null,0,true,false,""+$170$);
    }
    NUM.addToMe(1L);
  }
  return 0;
  }

  /**
   * Refuses files whose maximum record size is above 65536, the size of the record buffers. It
   * prints the message, sets RC to 255 and returns 2, as it also does when the file cannot be
   * opened. A maximum of exactly 65536 passes.
   */
  private final int CHECK_RECSIZE_LIMIT() throws GotoException {
  {
    ESITO.set(1L);
    OPEN_INPUT_FILE();
    if (ESITO.theValue.lnUnscValue == $6$.theValue.lnUnscValue)
    {
    RC.set(255L);
    return 2;
    }
    GET_LOGICAL_INFO();
    CLOSE_INPUT_FILE();
    if (MAX_REC_SIZE.tolong() > $78$.theValue.lnUnscValue)
    {
    System.err.println(""+$289$);
    RC.set(255L);
    return 2;
    }
  }
  return 0;
  }

  /**
   * Reads the first 8 bytes of IDX_NAME, which GET_FILE_SIZE set, and prints the byte at index 7
   * only when all 8 were read. It prints as a signed Java byte, so a value above 127 shows as
   * negative. Any exception returns 2 with RC 255.
   */
  private final int PRINT_VERSION() throws GotoException {
  try {
    JBINARYFILE=new FileInputStream(IDX_NAME.toString().trim());
    READ_BYTES=new byte[8];
    // the version is the eighth byte of the index file header
    if (JBINARYFILE.read(READ_BYTES) == $47$.theValue.lnUnscValue)
    Factory.displayUponSysOut(null,0,true,false,""+READ_BYTES[7]);
  } catch (Exception e) {
    EXCEPTION_OBJECT=e;
    e.printStackTrace();
  RC.set(255L);
  return 2;
  }
  return 0;
  }

  /**
   * Each usage paragraph sets RC to 255, so any run that shows usage exits with 255.
   */
  private final int SHOW_USAGE_FULL() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$291$);
  Factory.displayUponSysOut(null,0,true,false,""+$292$);
  Factory.displayUponSysOut(null,0,true,false,""+$293$);
  Factory.displayUponSysOut(null,0,true,false,""+$294$);
  Factory.displayUponSysOut(null,0,true,false,""+$295$);
  Factory.displayUponSysOut(null,0,true,false,""+$296$);
  Factory.displayUponSysOut(null,0,true,false,""+$297$);
  Factory.displayUponSysOut(null,0,true,false,""+$298$);
  Factory.displayUponSysOut(null,0,true,false,""+$299$);
  Factory.displayUponSysOut(null,0,true,false,""+$300$);
  Factory.displayUponSysOut(null,0,true,false,""+$301$);
  Factory.displayUponSysOut(null,0,true,false,""+$302$);
  Factory.displayUponSysOut(null,0,true,false,""+$303$);
  Factory.displayUponSysOut(null,0,true,false,""+$304$);
  RC.set(255L);
  return 0;
  }

  private final int SHOW_USAGE_INFO() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$305$);
  RC.set(255L);
  return 0;
  }

  private final int SHOW_USAGE_LOAD() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$306$);
  RC.set(255L);
  return 0;
  }

  private final int SHOW_USAGE_UNLOAD() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$307$);
  RC.set(255L);
  return 0;
  }


	private final int SHOW_USAGE_LOADTEXT() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$308$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_UNLOADTEXT() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$309$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_LOADR2() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$310$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_SHRINK() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$311$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_CHECK() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$312$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_REBUILD() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$313$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_GEN() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$314$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_CONVERT() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$315$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_GETIMG() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$316$));
		RC.set(255L);
		return 0;
	} 

	private final int SHOW_USAGE_MAKEIMG() throws GotoException {
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$170$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$290$));
		Factory.displayUponSysOut(null, 0, true, false,
			(""+$317$));
		RC.set(255L);
		return 0;
	} 

	/**
	 * Throws any Throwable without declaring it. The cast to T is unchecked and erased, so a
	 * checked exception passes through, and the return type lets callers write throw
	 * rethrow$(...).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
		throw (T) thrown;
	}

	/**
	 * $78$ is 65536, the limit CHECK_RECSIZE_LIMIT compares with and the size of the record
	 * buffers.
	 */
	static final NumericVar $78$ = Factory.getNumLiteral(0x10000L,5,0,false);
	static final PicX $292$ = Factory.getStrLiteral("      -info       filename [-x]");
	static final PicX $224$ = Factory.getStrLiteral("Shrinking file...");
	static final PicX $283$ = Factory.getStrLiteral("(!) MAKE failed, errno = ");
	/**
	 * $146$ is 255, the last ALFABETO position that SHOW_ALPHABET prints.
	 */
	static final NumericVar $146$ = Factory.getNumLiteral(255L,3,0,false);
	static final PicX $315$ = Factory.getStrLiteral("jutil [-e=encryption_key] -convert filename directory");
	static final PicX $306$ = Factory.getStrLiteral("jutil [-e=encryption_key] -load filename binary_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $303$ = Factory.getStrLiteral("      -gen        [filelist] [directory]");
	static final PicX $301$ = Factory.getStrLiteral("      -getimg     filename");
	static final PicX $310$ = Factory.getStrLiteral("jutil [-e=encryption_key] -loadr2 filename binary_sequential_file [-n] [-r|s]");
	static final PicX $230$ = Factory.getStrLiteral("New number of records:     ");
	static final PicX $232$ = Factory.getStrLiteral("Replace original file? (y/n) ");
	static final PicX $311$ = Factory.getStrLiteral("jutil [-e=encryption_key] -shrink filename");
	static final PicX $313$ = Factory.getStrLiteral("jutil [-e=encryption_key] -rebuild filename [-a] [-f]");
	static final PicX $295$ = Factory.getStrLiteral("      -loadtext   filename line_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $226$ = Factory.getStrLiteral("Use -check and -rebuild before shrinking.");
	static final PicX $298$ = Factory.getStrLiteral("      -shrink     filename");
	static final PicX $316$ = Factory.getStrLiteral("jutil [-e=encryption_key] -getimg filename");
	static final PicX $297$ = Factory.getStrLiteral("      -loadr2     filename binary_sequential_file [-n] [-r|s]");
	static final PicX $228$ = Factory.getStrLiteral("Initial number of records: ");
	static final PicX $286$ = Factory.getStrLiteral("'");
	static final PicX $225$ = Factory.getStrLiteral("Record inconsistency detected!");
	static final PicX $317$ = Factory.getStrLiteral("jutil [-e=encryption_key] -makeimg filename imagestring");
	static final PicX $296$ = Factory.getStrLiteral("      -unloadtext filename line_sequential_file [-k=#]");
	static final PicX $300$ = Factory.getStrLiteral("      -rebuild    filename [-a] [-f]");
	static final PicX $284$ = Factory.getStrLiteral("file created");
	static final PicX $229$ = Factory.getStrLiteral("Deleted records to remove: ");
	static final PicX $293$ = Factory.getStrLiteral("      -load       filename binary_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $289$ = Factory.getStrLiteral("(!) operation not permitted on file whose record is larger than 64 KB");
	static final PicX $304$ = Factory.getStrLiteral("      -convert    filename directory");
	static final NumericVar $56$ = Factory.getNumLiteral(32L,2,0,false);
	static final PicX $302$ = Factory.getStrLiteral("      -makeimg    filename imgstring");
	static final PicX $307$ = Factory.getStrLiteral("jutil [-e=encryption_key] -unload filename binary_sequential_file [-k=#]");
	static final PicX $309$ = Factory.getStrLiteral("jutil [-e=encryption_key] -unloadtext filename line_sequential_file [-k=#]");
	static final PicX $312$ = Factory.getStrLiteral("jutil [-e=encryption_key] -check filename");
	static final PicX $291$ = Factory.getStrLiteral("jutil [-e=encryption_key]");
	static final PicX $314$ = Factory.getStrLiteral("jutil [-e=encryption_key] -gen [filelist] [directory]");
	static final PicX $290$ = Factory.getStrLiteral("Usage is:");
	static final PicX $287$ = Factory.getStrLiteral("' ");
	static final PicX $305$ = Factory.getStrLiteral("jutil [-e=encryption_key] -info filename [-x]");
	static final PicX $299$ = Factory.getStrLiteral("      -check      filename");
	static final NumericVar $285$ = Factory.getNumLiteral(127L,3,0,false);
	static final NumericVar $55$ = Factory.getNumLiteral(16L,2,0,false);
	static final PicX $308$ = Factory.getStrLiteral("jutil [-e=encryption_key] -loadtext filename line_sequential_file [-n] [-r|s] [-rs=#]");
	static final PicX $231$ = Factory.getStrLiteral("No need to shrink.");
	static final PicX $294$ = Factory.getStrLiteral("      -unload     filename binary_sequential_file [-k=#]");
}
