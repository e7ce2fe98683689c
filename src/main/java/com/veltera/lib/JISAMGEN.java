/*
 * Creates indexed files through calls to the I$IO routine, either interactively or in batch from a
 * session file of saved definitions. call binds up to two arguments (session filename and
 * directory) and runs perform(1, 29), which enters MAIN; MAIN prompts the user when the session
 * filename is blank and otherwise reads the session file line by line, attempting one file per
 * line. The paragraphs share state only through instance fields: LOGICAL_INFO, PHYSICAL_INFO and
 * KEYS_DESCRIPTION are filled as comma-separated text and passed to I$IO, NUM is the write cursor
 * into KEYS_DESCRIPTION, PROMPT_STATUS ends each prompt loop and SEQ_STATUS carries the session
 * file status. CHECK_SEQ_FILE must open the session file before OPEN_OUTPUT_JISAM writes a
 * definition line into it, and each normal path ends the run by throwing GobackException.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Can be launched through main or invoked with call(argv). The constructor sets working storage
 * once per instance, so any field a paragraph does not reset, such as RESPONSE or CHAR_DUPS, keeps
 * its value from earlier prompts and earlier calls on the same object.
 */
public class JISAMGEN implements VelteraClass, VelteraCall {
  /**
   * Command-line arguments stored by _setCommandLineArgs; the shown paragraphs read their inputs
   * from call's argv, not from here.
   */
  String[] gArgs;

  public static final String[] $comp_flags$ = new String[] { "JISAMGEN", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy" , "-st" };
  private static byte[] $classUID$ = {118, 113, 118, 117, 115, 113, 115, 120, 115, 114, 115, 117, 115, 113, 115, 112, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };
// FD LSEQ
  byte[] LSEQ_FILE$MEM = Factory.getMem(32767);
  /**
   * Record area of the session file; REC_LSEQ is a view over the same 32767 bytes, so writing one
   * changes the other.
   */
  private PicX LSEQ;
  private  PicX REC_LSEQ;
// FD TRANSSEQ
  byte[] TRANSSEQ_FILE$MEM = Factory.getMem(32767);
  /**
   * Record area for TRANSSEQ_FILE, laid out like LSEQ with TRANS_SEQ as a full-length view.
   */
  private PicX TRANSSEQ;
  private  PicX TRANS_SEQ;
// I$IO call parameters
  private byte[] IO_FUNCTION_MEM;
  /**
   * One-byte COMP-X function code passed first to I$IO: 1 in CHECK_EXISTING, 3 in
   * OPEN_OUTPUT_JISAM and READ_SEQ_FILE.
   */
  private  NumericVar IO_FUNCTION;
  private byte[] F_ERRNO_MEM;
  /**
   * Backed by shared memory obtained by the name "F_ERRNO", so it shows whatever that shared area
   * holds; this class only displays it after an I$IO call returns zero.
   */
  private  NumericVar F_ERRNO;
  private byte[] OPEN_MODE_MEM;
  private  NumericVar OPEN_MODE;
  private byte[] LOGICAL_INFO_MEM;
  /**
   * 26-byte text block passed to I$IO: MAX-REC-SIZE at 0 (10 digits), comma at 10, MIN-REC-SIZE at
   * 11 (10 digits), comma at 21, NUM-KEYS at 22 (3 digits) and a low-value terminator at 25, for
   * example "0000000512,0000000512,001" plus the terminator.
   */
  private  PicX LOGICAL_INFO;
  private  NumericVar MAX_REC_SIZE;
  private  PicX L_COMMA_1;
  private  NumericVar MIN_REC_SIZE;
  private  PicX L_COMMA_2;
  private  NumericVar NUM_KEYS;
  private  PicX L_END;
  private byte[] PHYSICAL_INFO_MEM;
  /**
   * 25-byte text block passed to I$IO: 2-digit block multiple, comma, 7-digit pre-allocation,
   * comma, 7-digit extension, comma, 3-digit compression, comma, 1-digit encryption flag and a
   * low-value at offset 24.
   */
  private  PicX PHYSICAL_INFO;
  private  NumericVar BLOCK_MULTIPLE;
  private  PicX P_COMMA_1;
  private  NumericVar PRE_ALLOCATION_AMOUNT;
  private  PicX P_COMMA_2;
  private  NumericVar EXTENSION_AMOUNT;
  private  PicX P_COMMA_3;
  private  NumericVar COMPRESSION_FACTOR;
  private  PicX P_COMMA_4;
  private  NumericVar ENCRYPTED_FLAG;
  private  PicX P_END;
  private byte[] KEY_INFO_MEM;
  /**
   * Group for key entry; NUM_SEGS and DUPS_ALLOWED receive the user's answers and KEY_SIZE and
   * KEY_OFFSET are subscripted by SEG_INDX, while the key layout actually handed to I$IO is the
   * text assembled in KEYS_DESCRIPTION.
   */
  private  PicX KEY_INFO;
  private  NumericVar NUM_SEGS;
  private  NumericVar DUPS_ALLOWED;
  private  PicX SEG_INFO;
  private  NumericVar KEY_SIZE;
  private  NumericVar KEY_OFFSET;
  private byte[] SYSTEM_INFORMATION_MEM;
  private  PicX SYSTEM_INFORMATION;
  /**
   * First 10 bytes of SYSTEM_INFORMATION; MAIN compares it against operating system names to
   * choose the path separator.
   */
  private  PicX OPERATING_SYSTEM;
  private byte[] SEQ_STATUS_MEM;
  /**
   * Two-character status of LSEQ_FILE, refreshed after every open, read, write and close; "10"
   * marks the end of the session file for PROCESS_SESSION_FILENAME.
   */
  private  PicX SEQ_STATUS;
  private byte[] SESSION_FILENAME_MEM;
  /**
   * First call argument; starts as spaces, and a blank value makes MAIN take the interactive
   * prompt path instead of reading a session file.
   */
  private  PicX SESSION_FILENAME;
  private byte[] SESSION_DIRECTORY_MEM;
  /**
   * Second call argument; when not blank, READ_SEQ_FILE prefixes each filename read from the
   * session file with it and PATH_TYPE.
   */
  private  PicX SESSION_DIRECTORY;
  private byte[] STR_POINTER_MEM;
  /**
   * Two-digit pointer for the UNSTRING in READ_SEQ_FILE; after the semicolon scan it holds the
   * 1-based position just past the first ';'.
   */
  private  NumericVar STR_POINTER;
  private byte[] JISAM_FILENAME_MEM;
  /**
   * Name of the file to create or test; before each I$IO call in the interactive path its spaces
   * are replaced by low-values.
   */
  private  PicX JISAM_FILENAME;
  private byte[] NAMELEN_MEM;
  /**
   * Length of JISAM_FILENAME or SESSION_FILENAME up to the first low-value, used to show the name
   * without padding.
   */
  private  NumericVar NAMELEN;
  private byte[] PATHLEN_MEM;
  /**
   * Length of SESSION_DIRECTORY up to the first low-value, tallied the same way as NAMELEN.
   */
  private  NumericVar PATHLEN;
  private byte[] RESPONSE_MEM;
  /**
   * Answer to the "Generate another file?" question; only its first character is compared,
   * lowercased, with "y" or "n".
   */
  private  PicX RESPONSE;
  private byte[] SESSION_RESPONSE_MEM;
  /**
   * Answer to "Save this session"; "y" here makes USER_PROMPTS ask for a session name and makes
   * OPEN_OUTPUT_JISAM append the definition to the session file.
   */
  private  PicX SESSION_RESPONSE;
  private byte[] KEY_INDX_MEM;
  /**
   * 1-based key counter in GET_OUTPUT_PARMS; value 1 always means the primary key, higher values
   * alternate key KEY_INDX - 1.
   */
  private  NumericVar KEY_INDX;
  private byte[] SEG_INDX_MEM;
  /**
   * 1-based segment counter for the current key, used as the subscript of KEY_SIZE and KEY_OFFSET.
   */
  private  NumericVar SEG_INDX;
  private byte[] NUM_MEM;
  /**
   * 1-based write position in KEYS_DESCRIPTION; every piece written advances it by its width plus
   * one for the comma that follows.
   */
  private  NumericVar NUM;
  private byte[] TRANSTABLE_FILENAME_MEM;
  private  PicX TRANSTABLE_FILENAME;
  private byte[] KEYS_DESCRIPTION_MEM;
  /**
   * 1024-byte key layout text passed to I$IO, built as comma-separated fields per key: 2-digit
   * segment count, 1-digit duplicates flag, then per segment a 3-digit size and a 10-digit offset;
   * a key with s segments takes 5 + 15*s characters.
   */
  private  PicX KEYS_DESCRIPTION;
  private byte[] WK_KEYS_DESCRIPTION_MEM;
  /**
   * Receives the part of a session record before ';'; it is filled only so the UNSTRING advances
   * STR_POINTER to the key layout.
   */
  private  PicX WK_KEYS_DESCRIPTION;
  private byte[] ALT_NUM_MEM;
  /**
   * Alternate key number shown in the header, equal to KEY_INDX - 1, so the second key is shown as
   * alternate key 1.
   */
  private  NumericVar ALT_NUM;
  private byte[] RECLEN_MEM;
  /**
   * Length copied from the session record into KEYS_DESCRIPTION, computed as 32767 minus
   * STR_POINTER.
   */
  private  NumericVar RECLEN;
  private byte[] PROMPT_STATUS_MEM;
  /**
   * Loop flag for the prompt paragraphs: each sets it to 0 before its loop and sets it to 1 when
   * an acceptable answer ends the loop.
   */
  private  NumericVar PROMPT_STATUS;
  private byte[] CHAR_DUPS_MEM;
  /**
   * Answer to the duplicates question; preset to "N" before the prompt so the default is no
   * duplicates.
   */
  private  PicX CHAR_DUPS;
  private byte[] PATH_TYPE_MEM;
  /**
   * Path separator chosen in MAIN, backslash on Windows names and slash otherwise, inserted
   * between SESSION_DIRECTORY and the filename.
   */
  private  PicX PATH_TYPE;
  /**
   * Line-sequential session file whose record is REC_LSEQ; each line holds one saved file
   * definition.
   */
  CobolFile LSEQ_FILE;
  CobolFile TRANSSEQ_FILE;
  private byte[] RETURN_CODE_MEM;
  /**
   * 8-byte binary value returned by call when the goback carries no value; it also holds the last
   * I$IO result.
   */
  private NumericVar RETURN_CODE;
  private byte[] TRANSACTION_STATUS_MEM;
  private  PicX TRANSACTION_STATUS;
  /**
   * Holds the AtEndException caught when the session file runs out of lines.
   */
  private Throwable EXCEPTION_OBJECT;

  /**
   * Finalizes TRANSSEQ_FILE and then LSEQ_FILE; CHECK_SEQ_FILE and OPEN_SEQ_FILE call it before
   * stopping the run. A throwable from the first call skips the second and is rethrown unchecked
   * through rethrow.
   */
  @Override
  public void finalize()
  {
    try
    {
      TRANSSEQ_FILE.finalize();
      LSEQ_FILE.finalize();
    }
    catch(Throwable e)
    {
      throw rethrow(e);
    }
  }
  /**
   * Binds every field to its byte buffer. A parent item must exist before the views placed on it
   * (LSEQ before REC_LSEQ, LOGICAL_INFO before MAX_REC_SIZE) and the record views before the files
   * that use them; the static literals such as COMMA are already set because class initialization
   * runs before any constructor.
   */
  public JISAMGEN() {
    LSEQ = Factory.getVarAlphanum(LSEQ_FILE$MEM, 0, 32767, false, null, null, null, "LSEQ", false, false);
    REC_LSEQ = Factory.getVarAlphanum(LSEQ, 0, 32767, false, null, null, null, "REC-LSEQ", false, false);
    TRANSSEQ = Factory.getVarAlphanum(TRANSSEQ_FILE$MEM, 0, 32767, false, null, null, null, "TRANSSEQ", false, false);
    TRANS_SEQ = Factory.getVarAlphanum(TRANSSEQ, 0, 32767, false, null, null, null, "TRANS-SEQ", false, false);
    IO_FUNCTION_MEM = Factory.getMem(1);
    IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_MEM, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);
    // F-ERRNO is shared (external)
    F_ERRNO_MEM = Factory.getSharedMem("F_ERRNO", 2);
    // Two-byte signed COMP-N over the shared "F_ERRNO" area rather than private memory.
    F_ERRNO = Factory.getVarCompN(F_ERRNO_MEM, 0, 2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);
    OPEN_MODE_MEM = Factory.getMem(2);
    OPEN_MODE = Factory.getVarCompN(OPEN_MODE_MEM, 0, 2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);
    LOGICAL_INFO_MEM = Factory.getMem(26);
    LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
    MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 0, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
    // The separator bytes start as commas and the end bytes (L_END, P_END) as low-values, so
    // LOGICAL_INFO and PHYSICAL_INFO are well-formed as soon as the numeric parts are filled.
    L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, COMMA, null, null, "L-COMMA-1", false, false);
    MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 11, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
    L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, COMMA, null, null, "L-COMMA-2", false, false);
    NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 22, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
    L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, LOW_VALUE_ALL, null, null, "L-END", false, false);
    PHYSICAL_INFO_MEM = Factory.getMem(25);
    PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_MEM, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);
    BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO, 0, 2, false, null, null, null, "BLOCK-MULTIPLE", false, 2, 0, false, false, false);
    P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false, COMMA, null, null, "P-COMMA-1", false, false);
    PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 3, 7, false, null, null, null, "PRE-ALLOCATION-AMOUNT", false, 7, 0, false, false, false);
    P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false, COMMA, null, null, "P-COMMA-2", false, false);
    EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO, 11, 7, false, null, null, null, "EXTENSION-AMOUNT", false, 7, 0, false, false, false);
    P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false, COMMA, null, null, "P-COMMA-3", false, false);
    COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO, 19, 3, false, null, null, null, "COMPRESSION-FACTOR", false, 3, 0, false, false, false);
    P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false, COMMA, null, null, "P-COMMA-4", false, false);
    ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO, 23, 1, false, null, null, null, "ENCRYPTED-FLAG", false, 1, 0, false, false, false);
    P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, LOW_VALUE_ALL, null, null, "P-END", false, false);
    KEY_INFO_MEM = Factory.getMem(245);
    KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM, 0, 245, false, null, null, null, "KEY-INFO", false, false);
    NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 0, 2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
    DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO, 3, 1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);
    // SEG_INFO and its children take dimension arrays, so KEY_SIZE and KEY_OFFSET must be read and
    // written through at(SEG_INDX) or atNC(SEG_INDX).
    SEG_INFO = Factory.getVarAlphanum(KEY_INFO, 4, 15, false, null, new int[] {15}, new int[] {16}, "SEG-INFO", false, false);
    KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO, 5, 3, false, null, new int[] {15}, new int[] {16}, "KEY-SIZE", false, 3, 0, false, false, false);
    KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO, 9, 10, false, null, new int[] {15}, new int[] {16}, "KEY-OFFSET", false, 10, 0, false, false, false);
    SYSTEM_INFORMATION_MEM = Factory.getMem(68);
    SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
    OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
    SEQ_STATUS_MEM = Factory.getMem(2);
    SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS_MEM, 0, 2, false, null, null, null, "SEQ-STATUS", false, false);
    SESSION_FILENAME_MEM = Factory.getMem(256);
    // Starting as spaces means a call with no arguments, or a run from main with none, leads MAIN
    // to the interactive path.
    SESSION_FILENAME = Factory.getVarAlphanum(SESSION_FILENAME_MEM, 0, 256, false, SPACES, null, null, "SESSION-FILENAME", false, false);
    SESSION_DIRECTORY_MEM = Factory.getMem(256);
    SESSION_DIRECTORY = Factory.getVarAlphanum(SESSION_DIRECTORY_MEM, 0, 256, false, SPACES, null, null, "SESSION-DIRECTORY", false, false);
    STR_POINTER_MEM = Factory.getMem(2);
    STR_POINTER = Factory.getVarDisplayAcu(STR_POINTER_MEM, 0, 2, false, null, null, null, "STR-POINTER", false, 2, 0, false, false, false);
    JISAM_FILENAME_MEM = Factory.getMem(256);
    JISAM_FILENAME = Factory.getVarAlphanum(JISAM_FILENAME_MEM, 0, 256, false, null, null, null, "JISAM-FILENAME", false, false);
    NAMELEN_MEM = Factory.getMem(3);
    NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM, 0, 3, false, null, null, null, "NAMELEN", false, 3, 0, false, false, false);
    PATHLEN_MEM = Factory.getMem(3);
    PATHLEN = Factory.getVarDisplayAcu(PATHLEN_MEM, 0, 3, false, null, null, null, "PATHLEN", false, 3, 0, false, false, false);
    RESPONSE_MEM = Factory.getMem(1);
    RESPONSE = Factory.getVarAlphanum(RESPONSE_MEM, 0, 1, false, null, null, null, "RESPONSE", false, false);
    SESSION_RESPONSE_MEM = Factory.getMem(1);
    SESSION_RESPONSE = Factory.getVarAlphanum(SESSION_RESPONSE_MEM, 0, 1, false, null, null, null, "SESSION-RESPONSE", false, false);
    KEY_INDX_MEM = Factory.getMem(3);
    // Both counters start at zero; GET_OUTPUT_PARMS and GET_KEYS_INFO move 1 into them before
    // their loops.
    KEY_INDX = Factory.getVarDisplayAcu(KEY_INDX_MEM, 0, 3, false, ZERO, null, null, "KEY-INDX", false, 3, 0, false, false, false);
    SEG_INDX_MEM = Factory.getMem(3);
    SEG_INDX = Factory.getVarDisplayAcu(SEG_INDX_MEM, 0, 3, false, ZERO, null, null, "SEG-INDX", false, 3, 0, false, false, false);
    NUM_MEM = Factory.getMem(5);
    NUM = Factory.getVarDisplayAcu(NUM_MEM, 0, 5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
    TRANSTABLE_FILENAME_MEM = Factory.getMem(256);
    TRANSTABLE_FILENAME = Factory.getVarAlphanumPrv(TRANSTABLE_FILENAME_MEM, 0, 256, false, SPACES, null, null, "TRANSTABLE-FILENAME", false, false);
    KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
    KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM, 0, 1024, false, null, null, null, "KEYS-DESCRIPTION", false, false);
    WK_KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
    WK_KEYS_DESCRIPTION = Factory.getVarAlphanumPrv(WK_KEYS_DESCRIPTION_MEM, 0, 1024, false, null, null, null, "WK-KEYS-DESCRIPTION", false, false);
    ALT_NUM_MEM = Factory.getMem(2);
    ALT_NUM = Factory.getVarDisplayAcu(ALT_NUM_MEM, 0, 2, false, null, null, null, "ALT-NUM", false, 2, 0, false, false, false);
    RECLEN_MEM = Factory.getMem(5);
    RECLEN = Factory.getVarDisplayAcu(RECLEN_MEM, 0, 5, false, null, null, null, "RECLEN", false, 5, 0, false, false, false);
    PROMPT_STATUS_MEM = Factory.getMem(1);
    PROMPT_STATUS = Factory.getVarCompX(PROMPT_STATUS_MEM, 0, 1, false, null, null, null, "PROMPT-STATUS", false, 2, 0, false, false, false);
    CHAR_DUPS_MEM = Factory.getMem(1);
    CHAR_DUPS = Factory.getVarAlphanum(CHAR_DUPS_MEM, 0, 1, false, null, null, null, "CHAR-DUPS", false, false);
    PATH_TYPE_MEM = Factory.getMem(1);
    PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE_MEM, 0, 1, false, SPACES, null, null, "PATH-TYPE", false, false);
    // Both files use a 32767-byte record, the same size as their record buffers; NUM_32767 in
    // READ_SEQ_FILE depends on this length.
    LSEQ_FILE = Factory.getFileLineSeq8bit("LSEQ", 32767, REC_LSEQ, 0, false);
    TRANSSEQ_FILE = Factory.getFileLineSeq8bit("TRANSSEQ", 32767, TRANS_SEQ, 0, false);
    RETURN_CODE_MEM = Factory.getMem(8);
    // Signed 8-byte binary with 18 digits, starting at zero.
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
    TRANSACTION_STATUS_MEM = Factory.getMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
  }
  /**
   * Stores the arguments on this instance and on the shared Factory object; always returns true.
   */
  public boolean _setCommandLineArgs(String[] gArgs) {
    Factory factory = Factory.get();
    this.gArgs = gArgs;
    factory.gArgs = gArgs;
    return true;
  }
  /**
   * Runs the program as a stand-alone run unit. Each loop pushes the current program on the active
   * call stack and calls it; a NewRunUnitException pops it and restarts the loop with the program
   * and arguments it carries, while a normal return, StopRunException or any other exception
   * (shown in an ErrorBox with code 255) leads to stopRun and System.exit.
   */
  public static void main(String[] args) {
    Object[] argv = args;
    ScreenUtility.setGuiFactory();
    VelteraCall call = new JISAMGEN();
    ((JISAMGEN) call)._setCommandLineArgs(args);
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    while (true) {
      int exitCode;
      try {
        // activeCallsPush returns the object to run, and it replaces call for this and later
        // iterations.
        call = Factory.activeCallsPush(call, argv);
        if (logger != null) {
          logger.info("ENTER PROGRAM 'JISAMGEN' {");
        }
        // call returns either RETURN_CODE or the goback value, both expected to be CobolVar, whose
        // integer value becomes the exit code.
        exitCode = ((CobolVar) call.call(argv)).toint();
      } catch (NewRunUnitException nrue) {
        // restart with the program requested by the new run unit
        Factory.activeCallsPop();
        // The finally block still logs the exit line before the restart, so each restarted run
        // unit gets its own enter and exit pair.
        call = nrue.call;
        argv = nrue.argv;
        continue;
      } catch (StopRunException sre) {
        exitCode = sre.getExitCode();
      } catch (Exception e) {
        ErrorBox.show(e);
        exitCode = 255;
      } finally {
        if (logger != null) {
          logger.info("EXIT PROGRAM 'JISAMGEN' }");
        }
      }
      // System.exit ends the JVM, so the loop only repeats through the continue of a new run unit.
      Factory.stopRun(exitCode);
      System.exit(exitCode);
    }
  }
  @Override
  public int velteraVersion() {
    // Fixed level number reported through velteraVersion; Version.checkVersion(this) at the start
    // of call receives this object.
    return 950;
  }
  @Override
  public int velteraRequired() {
    // Fixed level number reported through velteraRequired.
    return 941;
  }
  /**
   * Calls getMemory() on each top-level working-storage item in declaration order and discards the
   * results; file record areas, RETURN_CODE and TRANSACTION_STATUS are not included.
   */
  public void syncMemory() {
    IO_FUNCTION.getMemory();
    F_ERRNO.getMemory();
    OPEN_MODE.getMemory();
    LOGICAL_INFO.getMemory();
    PHYSICAL_INFO.getMemory();
    KEY_INFO.getMemory();
    SYSTEM_INFORMATION.getMemory();
    SEQ_STATUS.getMemory();
    SESSION_FILENAME.getMemory();
    SESSION_DIRECTORY.getMemory();
    STR_POINTER.getMemory();
    JISAM_FILENAME.getMemory();
    NAMELEN.getMemory();
    PATHLEN.getMemory();
    RESPONSE.getMemory();
    SESSION_RESPONSE.getMemory();
    KEY_INDX.getMemory();
    SEG_INDX.getMemory();
    NUM.getMemory();
    TRANSTABLE_FILENAME.getMemory();
    KEYS_DESCRIPTION.getMemory();
    WK_KEYS_DESCRIPTION.getMemory();
    ALT_NUM.getMemory();
    RECLEN.getMemory();
    PROMPT_STATUS.getMemory();
    CHAR_DUPS.getMemory();
    PATH_TYPE.getMemory();
  }

  // USING SESSION-FILENAME SESSION-DIRECTORY
  @Override
  public java.lang.Object call(java.lang.Object[] argv) {
    Version.checkVersion(this);
    if(argv != null) {
    // argv.length - 1 is the index of the last argument; only with two or more arguments is
    // argv[1] bound, as SESSION_DIRECTORY.
    switch(argv.length -1) {
     case -1 :
     case 0 :
     break;
    default :
     if(argv[1] instanceof CobolVar)
      SESSION_DIRECTORY.set((CobolVar)argv[1]);
     else
      SESSION_DIRECTORY.set(argv[1]);
    }
    // Any non-empty argv binds argv[0] to SESSION_FILENAME; for example argv = {"defs.txt"} falls
    // to case 0 above (no directory) and here sets only the session filename.
    switch(argv.length -1) {
     case -1 :
     break;
     default :
    if(argv[0] instanceof CobolVar)
     SESSION_FILENAME.set((CobolVar)argv[0]);
    else
     SESSION_FILENAME.set(argv[0]);
   }
   }
   try {
     // MAIN throws GobackException on every normal path, so the fall-through to paragraphs 2 to 29
     // never runs from here; a StopRunException from the session checks passes straight out of
     // call.
     perform(1, 29);
   } catch (GobackException ge) {
     // A goback with a non-null return value takes precedence over RETURN_CODE.
     if (ge.getReturnValue() != null) {
       return ge.getReturnValue();
     }
   }
   return RETURN_CODE;
  }
  @Override
  public void perform(int start, int end) {
    int jump = start;
    boolean flag = true;
    // The loop repeats only after a GotoException; every other way out of the switch clears flag.
    while ( flag ) {
      try {
        // paragraphs fall through to the next one until 'end' has run
        switch ( jump ) {
          case 1:
            jump = MAIN();
            if ( end == 1) {
              flag = false;
              continue;
            }
          case 2:
            jump = USER_PROMPTS();
            if ( end == 2) {
              flag = false;
              continue;
            }
          case 3:
            jump = USER_PROMPTS_EXIT();
            if ( end == 3) {
              flag = false;
              continue;
            }
          case 4:
            jump = SAVE_SESSION();
            if ( end == 4) {
              flag = false;
              continue;
            }
          case 5:
            jump = SAVE_SESSION_EXIT();
            if ( end == 5) {
              flag = false;
              continue;
            }
          case 6:
            jump = NAME_SESSION();
            if ( end == 6) {
              flag = false;
              continue;
            }
          case 7:
            jump = NAME_SESSION_EXIT();
            if ( end == 7) {
              flag = false;
              continue;
            }
          case 8:
            jump = ENTER_FILENAME();
            if ( end == 8) {
              flag = false;
              continue;
            }
          case 9:
            jump = ENTER_FILENAME_EXIT();
            if ( end == 9) {
              flag = false;
              continue;
            }
          case 10:
            jump = CHECK_EXISTING();
            if ( end == 10) {
              flag = false;
              continue;
            }
          case 11:
            jump = CHECK_EXISTING_EXIT();
            if ( end == 11) {
              flag = false;
              continue;
            }
          case 12:
            jump = GET_OUTPUT_PARMS();
            if ( end == 12) {
              flag = false;
              continue;
            }
          case 13:
            jump = GET_OUTPUT_PARMS_EXIT();
            if ( end == 13) {
              flag = false;
              continue;
            }
          case 14:
            jump = GET_KEYS_INFO();
            if ( end == 14) {
              flag = false;
              continue;
            }
          case 15:
            jump = GET_KEYS_INFO_EXIT();
            if ( end == 15) {
              flag = false;
              continue;
            }
          case 16:
            jump = GET_SEGMENT_INFO();
            if ( end == 16) {
              flag = false;
              continue;
            }
          case 17:
            jump = GET_SEGMENT_INFO_EXIT();
            if ( end == 17) {
              flag = false;
              continue;
            }
          case 18:
            jump = OPEN_OUTPUT_JISAM();
            if ( end == 18) {
              flag = false;
              continue;
            }
          case 19:
            jump = OPEN_OUTPUT_JISAM_EXIT();
            if ( end == 19) {
              flag = false;
              continue;
            }
          case 20:
            jump = CHECK_SEQ_FILE();
            if ( end == 20) {
              flag = false;
              continue;
            }
          case 21:
            jump = CHECK_SEQ_FILE_EXIT();
            if ( end == 21) {
              flag = false;
              continue;
            }
          case 22:
            jump = PROCESS_SESSION_FILENAME();
            if ( end == 22) {
              flag = false;
              continue;
            }
          case 23:
            jump = PROCESS_SESSION_FILENAME_EXIT();
            if ( end == 23) {
              flag = false;
              continue;
            }
          case 24:
            jump = OPEN_SEQ_FILE();
            if ( end == 24) {
              flag = false;
              continue;
            }
          case 25:
            jump = OPEN_SEQ_FILE_EXIT();
            if ( end == 25) {
              flag = false;
              continue;
            }
          case 26:
            jump = READ_SEQ_FILE();
            if ( end == 26) {
              flag = false;
              continue;
            }
          case 27:
            jump = READ_SEQ_FILE_EXIT();
            if ( end == 27) {
              flag = false;
              continue;
            }
          case 28:
            jump = CLOSE_SEQ_FILE();
            if ( end == 28) {
              flag = false;
              continue;
            }
          case 29:
            jump = CLOSE_SEQ_FILE_EXIT();
            if ( end == 29) {
              flag = false;
              continue;
            }
            break;
          default:
              break;
        }
        // Reached when end lies beyond 29 or start matches no case, so the paragraphs run through
        // case 29 or nothing runs.
        flag = false;
      } catch ( GotoException ge ) {
        // Restarts the switch at the paragraph number carried by the exception and runs from there
        // until end.
        jump = ge.parNum;
      } catch ( ExitSectionException es ) {
        // An ExitSectionException ends the whole perform without running later paragraphs.
        flag = false;
      }
    }
  }
  //----------------------------------------------------------------------------
  // main program
  //----------------------------------------------------------------------------
  final private int MAIN() throws GotoException {
    // Sets file.strip_trailing_spaces to "1" before any file is opened, then reads the system
    // information block whose first 10 bytes name the operating system.
    Factory.setEnv(ENV_KEY_STRIP_TRAILING.toString(), ONE_STR.toString());
    Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
    // Any match among the Windows names chooses a backslash; every other system name chooses a
    // slash.
    if( OPERATING_SYSTEM.compareTo(WINDOWS_NT) ==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_95)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_98)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_ME)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_XP)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_20)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_VI)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_7)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_SE)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_8)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS_10)==0||
        OPERATING_SYSTEM.compareTo(WINDOWS)==0) {
      Factory.cp(BACKSLASH.getMemory(), PATH_TYPE.getMemory(), 0);
    }
    else
    {
      Factory.cp(SLASH.getMemory(), PATH_TYPE.getMemory(), 0);
    }
    // Sets file.index to "jisam" before any I$IO call, so every later create and existence test
    // runs with that setting.
    Factory.setEnv(ENV_KEY_INDEX.toString(), ENV_VALUE_INDEX.toString());
    // The whole 256-byte field is compared with spaces, so a blank first argument selects the
    // interactive path.
    if(Factory.cmp(SESSION_FILENAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
      USER_PROMPTS();
      USER_PROMPTS_EXIT();
      throw GobackException.go;
    }
    // Batch path: reads every definition from the session file and creates each one; USER_PROMPTS
    // is not used here.
    PROCESS_SESSION_FILENAME();
    PROCESS_SESSION_FILENAME_EXIT();
    throw GobackException.go;
  }
  //----------------------------------------------------------------------------
  // ask user for a filename and parameters (if not specified on the command
  // line). This subroutine also allows you to iterate through the program
  // repeatedly.
  //----------------------------------------------------------------------------
  final private int USER_PROMPTS() throws GotoException {
    // Asks whether to save the session first; only a "y" answer asks for a session name, which
    // also opens LSEQ_FILE through CHECK_SEQ_FILE.
    SAVE_SESSION();
    SAVE_SESSION_EXIT();
    if( Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(YES_LOWER) == 0) {
      NAME_SESSION();
      NAME_SESSION_EXIT();
    }

    // ENTER_FILENAME either creates the file and throws GobackException, ending the program, or
    // returns after an existing file was found with RETURN_CODE greater than zero.
    ENTER_FILENAME();
    ENTER_FILENAME_EXIT();
    // Prompts again while the last existence test found a file and the user did not answer "n".
    // Because RESPONSE keeps its last answer, once it holds "y" the question in CHECK_EXISTING is
    // not repeated and the user goes straight back to the filename prompt.
    while ((RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) &&
           (Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(NO_LOWER) != 0)) {
      ENTER_FILENAME();
      ENTER_FILENAME_EXIT();
    }
    return 0;
  }
  //----------------------------------------------------------------------------
  // user prompts exit
  //----------------------------------------------------------------------------
  final private int USER_PROMPTS_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // ask user if he would like to save a session.
  //----------------------------------------------------------------------------
  final private int SAVE_SESSION() throws GotoException {
    // Shows the save prompt once, then accepts answers until one starts with "y", "n" or a space;
    // any other answer shows the Y/N reminder and loops.
    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SAVE_PROMPT);
    PROMPT_STATUS.set(0L);
    while( PROMPT_STATUS.compareTo(ONE) != 0 )
    {
    ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
    ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, SESSION_RESPONSE);

    // Only the first character, lowercased, decides, so "Yes" and "y" are both taken as yes.
    if( Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(YES_LOWER) == 0) {
      PROMPT_STATUS.set(1L);
    }
    else if( Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(SPACE_STR) == 0)
    {
          // an empty answer means the default "y"
          Factory.cp(YES_LOWER.getMemory(), SESSION_RESPONSE.getMemory(), 0);
          PROMPT_STATUS.set(1L);
        }
        else if( Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(NO_LOWER) == 0)
        {
          PROMPT_STATUS.set(1L);
        }
        else
        {
          ScrFactory.getGUIEnviroment().display(null, 0, true, "" + YES_NO_PROMPT);
        }
      }
      return 0;
    }
  //----------------------------------------------------------------------------
  // save session exit
  //----------------------------------------------------------------------------
  final private int SAVE_SESSION_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // ask user to name a session
  //----------------------------------------------------------------------------
  final private int NAME_SESSION() throws GotoException {
    // Reads the session filename into SESSION_FILENAME and lets CHECK_SEQ_FILE open it.
    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + NAME_PROMPT);
    PROMPT_STATUS.set(0L);
    // CHECK_SEQ_FILE either stops the run on a blank name or sets PROMPT_STATUS to 1, so without
    // an I/O exception the loop body runs once.
    while( PROMPT_STATUS.compareTo(ONE) != 0) 
    {
      ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
      ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, SESSION_FILENAME);
      CHECK_SEQ_FILE();
      CHECK_SEQ_FILE_EXIT();
    }
    return 0;
  }
  //----------------------------------------------------------------------------
  // name session exit
  //----------------------------------------------------------------------------
  final private int NAME_SESSION_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // prompt user for the filename to save
  //----------------------------------------------------------------------------
  final private int ENTER_FILENAME() throws GotoException {
    // Repeats until a non-blank filename is accepted; the filename prompt is shown again on every
    // pass.
    PROMPT_STATUS.set(0L);
    while( PROMPT_STATUS.compareTo(ONE) != 0) 
    {
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JISAM_PROMPT);

      ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
      ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, JISAM_FILENAME);

      // A blank name shows the error text and leaves PROMPT_STATUS at 0, so the loop asks again.
      if( Factory.cmp(JISAM_FILENAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + FILENAME_ERROR);
      }
      else
      {
        // PROMPT_STATUS is set before CHECK_EXISTING, so the loop ends whether that call reports
        // an existing file or creates a new one.
        PROMPT_STATUS.set(1L);
        CHECK_EXISTING();
        CHECK_EXISTING_EXIT();
      }
    }
    return 0;
  }
  //----------------------------------------------------------------------------
  // enter filename exit
  //----------------------------------------------------------------------------
  final private int ENTER_FILENAME_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // check if file really exists
  //----------------------------------------------------------------------------
  final private int CHECK_EXISTING() throws GotoException {
    // Spaces become low-values and NAMELEN then counts the characters before the first low-value,
    // so "data.dat" followed by 248 spaces gives NAMELEN 8 and JISAM_FILENAME.sub(1, 8) shows just
    // the name.
    JISAM_FILENAME.inspect(SPACES, LOW_VALUE_ALL);
    NAMELEN.defaultInitialize();
    JISAM_FILENAME.inspect(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });

    // Calls I$IO with function 1 and open mode 0 on the name; the caller treats a result greater
    // than zero as an existing file.
    IO_FUNCTION.set(1L);
    OPEN_MODE.setZero();
    try {
      RETURN_CODE.set(Factory.call("I$IO", null, new CobolVar[] { IO_FUNCTION.byRef(), JISAM_FILENAME.byRef(), OPEN_MODE.byRef(), LOGICAL_INFO.byRef() }));
    } catch(CallOverflowException coe) {
      // CallOverflowException is wrapped in the unchecked WrapperException, so it passes through
      // the paragraph without being declared.
      throw new WrapperException(coe);
    }
    if( RETURN_CODE.tolong() > ZERO.theValue.lnUnscValue) {
      // On an existing file shows its name and asks about generating another until RESPONSE starts
      // with "y" or "n"; the answer is left in RESPONSE for the loop in USER_PROMPTS.
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()) + ALREADY_EXISTS);
      while( Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(NO_LOWER) != 0 &&
             Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(YES_LOWER) != 0) 
      {
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + GENERATE_ANOTHER);
        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, RESPONSE);
        if( Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(YES_LOWER) == 0 ||
            Functions.lowerCase(RESPONSE.sub(1, 1)).compareTo(NO_LOWER) == 0)
        {
        }
        else
        {
          ScrFactory.getGUIEnviroment().display(null, 0, true, "" + YES_NO_PROMPT);
        }
      }
      // Returns with RETURN_CODE still greater than zero, which is what makes USER_PROMPTS ask for
      // another filename.
      return 0;
    }
    // A result of zero or below means no file was found, so the definition is collected and the
    // file created, and the goback then ends the whole program.
    GET_OUTPUT_PARMS();
    GET_OUTPUT_PARMS_EXIT();
    OPEN_OUTPUT_JISAM();
    OPEN_OUTPUT_JISAM_EXIT();
    throw GobackException.go;
  }
  //----------------------------------------------------------------------------
  // check existing file exit
  //----------------------------------------------------------------------------
  final private int CHECK_EXISTING_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // Ask the user to enter the Physical and the Logical information about a
  // JISAM file.
  //----------------------------------------------------------------------------
  final private int GET_OUTPUT_PARMS() throws GotoException {
    // Only the numeric parts of PHYSICAL_INFO are zeroed, leaving its commas and end byte in
    // place, so the create call always receives all-zero physical parameters from the interactive
    // path.
    BLOCK_MULTIPLE.setZero();
    PRE_ALLOCATION_AMOUNT.setZero();
    EXTENSION_AMOUNT.setZero();
    COMPRESSION_FACTOR.setZero();
    ENCRYPTED_FLAG.setZero();
    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + MAX_REC_PROMPT);
    ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
    ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, MAX_REC_SIZE);
    if (MAX_REC_SIZE.num().compareTo(ZERO.theValue) == 0)
    {
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + NUMBER_PROMPT_ERR);
    }

    // copy MAX-REC-SIZE into MIN-REC-SIZE inside the shared LOGICAL-INFO buffer
    byte[] memory = MAX_REC_SIZE.getMemory();
    // Example: a maximum of 512 is stored as "0000000512" at offsets 0 to 9 and copied to offsets
    // 11 to 20, so the minimum record size always equals the maximum.
    System.arraycopy(memory, 0, memory, 11, 10);
    MIN_REC_SIZE.getMemory();

    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + NUM_KEYS_PROMPT);
    ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
    ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, NUM_KEYS);
    // An answer of zero becomes 1, the default shown in the prompt, so at least the primary key is
    // always described.
    if (NUM_KEYS.tolong() == ZERO.theValue.lnUnscValue) {
      NUM_KEYS.set(1L);
    }

    // Runs GET_KEYS_INFO for key 1 up to NUM_KEYS inclusive; key 1 also resets KEYS_DESCRIPTION
    // and sets NUM to 1.
    ONE.moveTo(KEY_INDX);
    while (KEY_INDX.theValue.lnUnscValue <= NUM_KEYS.tolong()) {
      ///   Process all the key information
      GET_KEYS_INFO();
      GET_KEYS_INFO_EXIT();
      KEY_INDX.addToMe(1L);
    }
    ///   Terminate the key description with a low-value
    KEYS_DESCRIPTION.inspect(SPACES, LOW_VALUE_ALL);
    NUM.setZero();
    // NUM receives the length of the built text; the second tally below resets and recounts the
    // same length, so the 1 added here does not reach the final write.
    KEYS_DESCRIPTION.inspect(new NumericVar[] { NUM }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });
    NUM.addToMe(1L);
    KEYS_DESCRIPTION.inspect(SPACES, LOW_VALUE_ALL);
    NUM.setZero();
    KEYS_DESCRIPTION.inspect(new NumericVar[] { NUM }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });
    // Writes a zero byte at position NUM, over the last character of the text. Example: one key
    // with one segment of size 5 at offset 0 builds "01,0,005,0000000000," (20 characters), NUM is
    // 20 and the trailing comma becomes the terminator.
    Factory.subMv((byte) 0, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
    return 0;
  }
  //----------------------------------------------------------------------------
  // get output parms exit
  //----------------------------------------------------------------------------
  final private int GET_OUTPUT_PARMS_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // Process all the information for a KEY
  //----------------------------------------------------------------------------
  final private int GET_KEYS_INFO() throws GotoException {
    // The primary key starts a new description at position 1; alternate keys continue writing at
    // the current NUM.
    if( KEY_INDX.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
      NUM.set(1L);
      KEYS_DESCRIPTION.defaultInitialize();
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + PRIMARY_KEY_HEADER);

    }
    else
    {
      // The header names alternate keys from 1, so KEY_INDX 3 is shown as alternate key 2.
      ALT_NUM.set(KEY_INDX.num().subtract(ONE.num()), false, false);
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ALT_KEY_HEADER + ALT_NUM + DASHES_SEP);

    }

    // Starting at zero forces at least one pass, because zero is outside the accepted range 1 to
    // 16.
    NUM_SEGS.setZero();
    
    while (NUM_SEGS.tolong() < ONE.theValue.lnUnscValue ||
           NUM_SEGS.tolong() > SIXTEEN.theValue.lnUnscValue) {
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SEGMENTS_PROMPT);

      ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
      ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, NUM_SEGS);

      // Zero shows the number error and values above 16 show the limit error; both leave NUM_SEGS
      // outside the range, so the loop asks again without writing anything.
      if (NUM_SEGS.num().compareTo(ZERO.theValue)==0) {
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + NUMBER_PROMPT_ERR);
      }
      else if( NUM_SEGS.tolong() > SIXTEEN.theValue.lnUnscValue)
      {
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SEGMENTS_LIMIT_ERR);
      }
      else
      {
        // A valid count is written as 2 digits plus a comma, so NUM advances by 3, for example
        // from 1 to 4.
        NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 2));
        NUM.addToMe(2L);
        Factory.subMv(COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
        NUM.addToMe(1L);
      }
    }

    // The primary key never asks the duplicates question; alternates ask until the first character
    // is "y" or "n".
    if (KEY_INDX.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {

      ///   Primary key -- never any duplicates.
      DUPS_ALLOWED.setZero();
    }
    else
    {
      ///   Duplicates -- error conditions cause asking user again.
      Factory.cp(NO_UPPER.getMemory(), CHAR_DUPS.getMemory(), 0);
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + DUPS_PROMPT);
      ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
      ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, CHAR_DUPS);
      // A blank answer is turned back into the default "N" before the validation loop.
      if( Factory.cmp(CHAR_DUPS.getMemory(), 0, 1, SPACE_STR.getMemory(), 0, SPACE_STR.length()) == 0) {
        ///   Means default was picked.
        Factory.cp(NO_UPPER.getMemory(), CHAR_DUPS.getMemory(), 0);

      }
      while ((Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(NO_LOWER) != 0) &&
             (Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(YES_LOWER) != 0))
      {
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + DUPS_PROMPT);
        ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
        ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, CHAR_DUPS);
      }
    }

    // Primary key calls leave CHAR_DUPS as the previous key or call left it, which is why a "y"
    // there is cancelled again below when KEY_INDX is 1.
    if( Factory.cmp(CHAR_DUPS.getMemory(), 0, 1, SPACE_STR.getMemory(), 0, SPACE_STR.length()) == 0) {
      ///   Default is no duplicates allowed
      DUPS_ALLOWED.setZero();
    }
    else if( Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(NO_LOWER) == 0)
    {
      DUPS_ALLOWED.setZero();
    }
    else
    {
      if( Functions.lowerCase(CHAR_DUPS.sub(1, 1)).compareTo(YES_LOWER) == 0) {

        DUPS_ALLOWED.set(1L);

      }
      if( KEY_INDX.theValue.lnUnscValue == ONE.theValue.lnUnscValue) {
        ///   The primary key never allows duplicates.
        DUPS_ALLOWED.setZero();
      }
    }

    // The duplicates flag takes one digit and a comma, so NUM moves by 2, for example from 4 to 6.
    DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 1));
    NUM.addToMe(1L);
    Factory.subMv(COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
    NUM.addToMe(1L);
    // Runs GET_SEGMENT_INFO for segment 1 up to NUM_SEGS, each appending size and offset after the
    // flag.
    ONE.moveTo(SEG_INDX);
    while (SEG_INDX.theValue.lnUnscValue <= NUM_SEGS.tolong()) {
      ///   Process all of the segment information for a Key
      GET_SEGMENT_INFO();
      GET_SEGMENT_INFO_EXIT();
      SEG_INDX.addToMe(1L);
    }

    return 0;
  }
  //----------------------------------------------------------------------------
  // exit get keys info
  //----------------------------------------------------------------------------
  final private int GET_KEYS_INFO_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // Process all the information for a segment
  //----------------------------------------------------------------------------
  final private int GET_SEGMENT_INFO() throws GotoException {
    // Repeats until a non-zero size is entered; a zero size writes nothing and shows the number
    // error.
    do {
    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SEG_SIZE_PROMPT);

    ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
    ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, KEY_SIZE.at(SEG_INDX.theValue.intValue()));
    switch(KEY_SIZE.at(SEG_INDX.theValue.intValue()).toint())
    {
      case 0 : 
        ScrFactory.getGUIEnviroment().display(null, 0, true, "" + NUMBER_PROMPT_ERR);
        break;
      default :

        // The size is written as 3 digits plus a comma, so NUM moves by 4, for example from 6 to
        // 10.
        KEY_SIZE.atNC(SEG_INDX.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 3));
        NUM.addToMe(3L);
        Factory.subMv(COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
        NUM.addToMe(1L);
        break;
    }
    } while (KEY_SIZE.at(SEG_INDX.theValue.intValue()).toint() == 0);

    ScrFactory.getGUIEnviroment().display(null, 0, true, "" + SEG_OFFSET_PROMPT);

    ScrFactory.getGUIEnviroment().setAcceptTimeout(null);
    // Any offset is accepted, zero included, as the "[0]" default in the prompt suggests.
    ScrFactory.getGUIEnviroment().accept((CobolVar)null, (CobolVar)null, (CobolVar)null, null, null, KEY_OFFSET.at(SEG_INDX.theValue.intValue()));
    // The offset takes 10 digits plus a comma, so NUM moves by 11, for example from 10 to 21.
    KEY_OFFSET.atNC(SEG_INDX.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(), 10));
    NUM.addToMe(10L);
    Factory.subMv(COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue(), 1, false);
    NUM.addToMe(1L);
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit get segment info
  //----------------------------------------------------------------------------
  final private int GET_SEGMENT_INFO_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // actually create and open the JISAM file.
  //----------------------------------------------------------------------------
  final private int OPEN_OUTPUT_JISAM() throws GotoException {
    ///   Replace trailing spaces of the filename with low-values.
    JISAM_FILENAME.inspect(SPACES, LOW_VALUE_ALL);
    // Calls I$IO with function 3, a zero by value, both info blocks and the key layout. Here a
    // zero result is treated as failure and any other value as success.
    IO_FUNCTION.set(3L);
    try {
      RETURN_CODE.set(Factory.call("I$IO", null, new Object[] { IO_FUNCTION.byRef(), JISAM_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef(), null }));
    } catch(CallOverflowException coe) {
      throw new WrapperException(coe);
    }
    if( RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue) {
      // The failure path reports F_ERRNO and returns before the session file is touched, so no
      // definition is saved for a file that was not created.
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + F_ERRNO_MSG + F_ERRNO);
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + CHECK_DEF_MSG);
      return 0;
    }
    if( Functions.lowerCase(SESSION_RESPONSE.sub(1, 1)).compareTo(YES_LOWER) == 0 &&
        RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) 
    {
      // save the parameters of this file in the session file
      Factory.cp(COMMA.getMemory(), P_END.getMemory(), 24);
      Factory.cp(COMMA.getMemory(), L_END.getMemory(), 25);
      // Builds one session line: filename, comma, physical block, logical block, ';' and key
      // layout, each part ending at its first low-value. Example:
      // "data.dat,00,0000000,0000000,000,0,0000000512,0000000512,001,;01,0,005,0000000000".
      REC_LSEQ.string(new CobolVar[] { JISAM_FILENAME, COMMA, PHYSICAL_INFO, LOGICAL_INFO, SEMICOLON, KEYS_DESCRIPTION, SPACES }, new CobolVar[] { LOW_VALUE_ALL, LOW_VALUE_ALL, LOW_VALUE_ALL, LOW_VALUE_ALL, LOW_VALUE_ALL, LOW_VALUE_ALL, LOW_VALUE_ALL }, new boolean[] { false, false, false, false, false, false, false }, null, false);
      try
      { 
      // Writes the line and closes LSEQ_FILE, so each interactive run saves at most one
      // definition; the file must already be open from CHECK_SEQ_FILE.
      LSEQ_FILE.write(false, 32767);
      SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
      }
      catch(CobolIOException cioe)
      {
         // The status is recorded even on failure; the exception is rethrown only when
         // CobolIOException.isErrorsOk(true) returns false.
         SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
         if(!CobolIOException.isErrorsOk(true))
            throw new CobolIOException(cioe);
      }
      try
      { 
      LSEQ_FILE.close();
      SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
      }
      catch(CobolIOException cioe)
      {
         SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
         if(!CobolIOException.isErrorsOk(true))
            throw new CobolIOException(cioe);
      }
    }
    // On success the name is trimmed at its first low-value again so the created message shows it
    // without padding.
    if( RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
      JISAM_FILENAME.inspect(SPACES, LOW_VALUE_ALL);
      NAMELEN.defaultInitialize();
      JISAM_FILENAME.inspect(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });

      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JISAM_FILE_MSG + JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()) + CREATED_MSG);
    }
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit open output jisam
  //----------------------------------------------------------------------------
  final private int OPEN_OUTPUT_JISAM_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // check for the variable sequential file
  //----------------------------------------------------------------------------
  final private int CHECK_SEQ_FILE() throws GotoException {
    // A blank session name shows an error, finalizes both files and stops the run with the current
    // RETURN_CODE.
    if( Factory.cmp(SESSION_FILENAME.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) == 0) {
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + FILENAME_ERR_MSG);
      finalize();
      throw new StopRunException(RETURN_CODE.toint());
    }
    // errors_ok and file.extend_creates are set to "1" around the open with mode 6, and errors_ok
    // is returned to "0" afterwards.
    Factory.setEnv(ERRORS_OK_KEY.toString(), ONE_STR.toString());
    Factory.setEnv(EXTEND_CREATES_KEY.toString(), ONE_STR.toString());
    try
    { 
    // The session file stays open after this call; OPEN_OUTPUT_JISAM later writes and closes it.
    LSEQ_FILE.open(SESSION_FILENAME,6,128);
    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
    }
    catch(CobolIOException cioe)
    {
       SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
       if(!CobolIOException.isErrorsOk(true))
          throw new CobolIOException(cioe);
    }
    Factory.setEnv(ERRORS_OK_KEY.toString(), ZERO_STR.toString());
    // Ends the NAME_SESSION loop even when the open set a non-zero status.
    PROMPT_STATUS.set(1L);
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit check seq file
  //----------------------------------------------------------------------------
  final private int CHECK_SEQ_FILE_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // Procedure supports session files.
  //----------------------------------------------------------------------------
  // open, read, close
  //----------------------------------------------------------------------------
  final private int PROCESS_SESSION_FILENAME() throws GotoException {
    // Opens the session file, reads until SEQ_STATUS is "10" and then closes it. OPEN_SEQ_FILE
    // stops the run on any status other than "00", so the read loop only starts on a successful
    // open.
    OPEN_SEQ_FILE();
    OPEN_SEQ_FILE_EXIT();
    if( Factory.cmp(SEQ_STATUS.getMemory(), 0, 2, ZERO_NUM2.getMemory(), 0, ZERO_NUM2.length()) == 0) {
      // Only READ_SEQ_FILE sets "10", on its end-of-file branch.
      while (Factory.cmp(SEQ_STATUS.getMemory(), 0, 2, STATUS_10.getMemory(), 0, STATUS_10.length()) != 0) {
        READ_SEQ_FILE();
        READ_SEQ_FILE_EXIT();
      }
    }
    CLOSE_SEQ_FILE();
    CLOSE_SEQ_FILE_EXIT();
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit process session filename
  //----------------------------------------------------------------------------
  final private int PROCESS_SESSION_FILENAME_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // open session file for reading
  //----------------------------------------------------------------------------
  final private int OPEN_SEQ_FILE() throws GotoException {
    // errors_ok is "1" during the open so a failure comes back as a status; it is reset to "0"
    // only when the open succeeded.
    Factory.setEnv(ERRORS_OK_KEY.toString(), ONE_STR.toString());
    try
    { 
    LSEQ_FILE.open(SESSION_FILENAME,1,128);
    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
    }
    catch(CobolIOException cioe)
    {
       SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
       if(!CobolIOException.isErrorsOk(true))
          throw new CobolIOException(cioe);
    }
    // Any status other than "00" shows the trimmed session filename and the status, finalizes both
    // files and stops the run.
    if( Factory.cmp(SEQ_STATUS.getMemory(), 0, 2, ZERO_NUM2.getMemory(), 0, ZERO_NUM2.length()) != 0) {
      SESSION_FILENAME.inspect(SPACES, LOW_VALUE_ALL);
      NAMELEN.defaultInitialize();
      SESSION_FILENAME.inspect(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });

      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + ERROR_ON_MSG + SESSION_FILENAME.sub(1, NAMELEN.theValue.intValue()) + COLON_SPACE + SEQ_STATUS);
      finalize();
      throw new StopRunException(RETURN_CODE.toint());
    }
    Factory.setEnv(ERRORS_OK_KEY.toString(), ZERO_STR.toString());
    PROMPT_STATUS.set(1L);
    
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit open seq file
  //----------------------------------------------------------------------------
  final private int OPEN_SEQ_FILE_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // read the file
  //----------------------------------------------------------------------------
  final private int READ_SEQ_FILE() throws GotoException {
    try
    { 

      // Reads one line; at end of file the AtEndException branch below runs instead of the rest of
      // this block.
      LSEQ_FILE.readNext(1,null);
      SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
    // Splits the line at commas into the filename, the five physical values and the three logical
    // values, for nine fields in the order OPEN_OUTPUT_JISAM wrote them.
    REC_LSEQ.unstring(new CobolVar[] { COMMA }, new boolean[] { false }, new CobolVar[] { JISAM_FILENAME, BLOCK_MULTIPLE, PRE_ALLOCATION_AMOUNT, EXTENSION_AMOUNT, COMPRESSION_FACTOR, ENCRYPTED_FLAG, MAX_REC_SIZE, MIN_REC_SIZE, NUM_KEYS }, new CobolVar[] { null, null, null, null, null, null, null, null, null }, new NumericVar[] { null, null, null, null, null, null, null, null, null }, null, null, false);
    KEYS_DESCRIPTION.defaultInitialize();
    WK_KEYS_DESCRIPTION.defaultInitialize();
    STR_POINTER.set(1L);
    RECLEN.setZero();
    // Scans from position 1 to the first ';', leaving STR_POINTER just past it. In the saved
    // example the name takes 8 bytes, the comma 1, the blocks 25 and 26, so ';' is at 61 and
    // STR_POINTER becomes 62.
    REC_LSEQ.unstring(new CobolVar[] { SEMICOLON }, new boolean[] { false }, new CobolVar[] { WK_KEYS_DESCRIPTION }, new CobolVar[] { null }, new NumericVar[] { null }, STR_POINTER, null, false);

    // With STR_POINTER 62, RECLEN is 32767 - 62 = 32705, so the copy from position 62 stops at
    // position 32766 of the 32767-byte record.
    RECLEN.set((NUM_32767.num().subtract(STR_POINTER.num())), false, false);
    Factory.subMv(REC_LSEQ, STR_POINTER.theValue.intValue(), RECLEN.theValue.intValue(), false, KEYS_DESCRIPTION, 1, 0, true);
    IO_FUNCTION.set(3L);
    // A blank SESSION_DIRECTORY leaves the filename as read; otherwise the body below runs exactly
    // once.
    if( Factory.cmp(SESSION_DIRECTORY.getMemory(), 0, 256, SPACES.getMemory(), 0, SPACES.length()) != 0) {
      int I = 0;
      while (I < 1) {

        ///   prefix the filename with the session directory
        SESSION_DIRECTORY.inspect(SPACES, LOW_VALUE_ALL);
        PATHLEN.defaultInitialize();
        SESSION_DIRECTORY.inspect(new NumericVar[] { PATHLEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });
        JISAM_FILENAME.inspect(SPACES, LOW_VALUE_ALL);
        NAMELEN.defaultInitialize();
        JISAM_FILENAME.inspect(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });

        // Joins the trimmed directory, PATH_TYPE and the trimmed filename, for example "/tmp", "/"
        // and "data.dat" giving "/tmp/data.dat".
        JISAM_FILENAME.string(new CobolVar[] { SESSION_DIRECTORY.sub(1, PATHLEN.theValue.intValue()), PATH_TYPE, JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()) }, new CobolVar[] { null, null, null }, new boolean[] { false, false, false }, null, false);
        I++;
      }
    }
    try {
      // Same create call as OPEN_OUTPUT_JISAM, with the blocks and key layout taken from the
      // session line.
      RETURN_CODE.set(Factory.call("I$IO", null, new Object[] { IO_FUNCTION.byRef(), JISAM_FILENAME.byRef(), ZERO.byVal(), PHYSICAL_INFO.byRef(), LOGICAL_INFO.byRef(), KEYS_DESCRIPTION.byRef(), null }));
    } catch(CallOverflowException coe) {
      throw new WrapperException(coe);
    }

    // Non-zero is reported as created and zero as an I$IO error with F_ERRNO; either way the loop
    // goes on to the next line.
    if( RETURN_CODE.tolong() != ZERO.theValue.lnUnscValue) {
      JISAM_FILENAME.inspect(SPACES, LOW_VALUE_ALL);
      NAMELEN.defaultInitialize();
      JISAM_FILENAME.inspect(new NumericVar[] { NAMELEN }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { LOW_VALUE_ALL }, new CobolVar[] { null }, new boolean[] { false });

      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + JISAM_FILE_MSG + JISAM_FILENAME.sub(1, NAMELEN.theValue.intValue()) + CREATED_MSG);
      
    }
    else
    {
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + F_ERRNO_MSG + F_ERRNO);
      ScrFactory.getGUIEnviroment().display(null, 0, true, "" + CHECK_DEF_MSG);
    }
    
    }
      catch(AtEndException atend)
    { 
       // The end-of-file status is replaced by "10" so PROCESS_SESSION_FILENAME stops reading, and
       // the exception is kept in EXCEPTION_OBJECT.
       SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
       EXCEPTION_OBJECT = atend;
       Factory.cp(STATUS_10.getMemory(), SEQ_STATUS.getMemory(), 0, 2);
    }
      catch(CobolIOException cioe)
    {
       // Other I/O failures record the status and are rethrown unless
       // CobolIOException.isErrorsOk(true) returns true.
       SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
       if(!CobolIOException.isErrorsOk(true))
          throw new CobolIOException(cioe);
    }
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit read seq file
  //----------------------------------------------------------------------------
  final private int READ_SEQ_FILE_EXIT() throws GotoException {
    return 0;
  }
  //----------------------------------------------------------------------------
  // close the file
  //----------------------------------------------------------------------------
  final private int CLOSE_SEQ_FILE() throws GotoException {
    try
    { 
    // Runs after the read loop in PROCESS_SESSION_FILENAME, with the status recorded whether or
    // not the close fails.
    LSEQ_FILE.close();
    SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
    }
    catch(CobolIOException cioe)
    {
       SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
       if(!CobolIOException.isErrorsOk(true))
          throw new CobolIOException(cioe);
    }
    return 0;
  }
  //----------------------------------------------------------------------------
  // exit close seq file
  //----------------------------------------------------------------------------
  final private int CLOSE_SEQ_FILE_EXIT() throws GotoException {
    return 0;
  }
  // rethrows any throwable without declaring it
  static private final <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
    throw (T)x;
  }
  /**
   * The 1 to 16 range shown here is enforced in GET_KEYS_INFO with ONE and SIXTEEN.
   */
  static final PicX SEGMENTS_PROMPT = Factory.getStrLiteral("Enter number of segments (1-16):");
  /**
   * Setting keys passed to Factory.setEnv around the session file opens; ZERO_STR and ONE_STR are
   * the values used.
   */
  static final PicX EXTEND_CREATES_KEY = Factory.getStrLiteral("file.extend_creates");
  static final PicX ERRORS_OK_KEY = Factory.getStrLiteral("errors_ok");
  static final PicX ZERO_STR = Factory.getStrLiteral("0");
  /**
   * The Windows names below are each at most 10 characters, the width of OPERATING_SYSTEM that
   * MAIN compares them with.
   */
  static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
  static final PicX ENV_KEY_STRIP_TRAILING = Factory.getStrLiteral("file.strip_trailing_spaces");
  static final PicX ALREADY_EXISTS = Factory.getStrLiteral(": File already exists");
  static final PicX SEG_OFFSET_PROMPT = Factory.getStrLiteral("Enter segment offset:[0] ");
  static final PicX ENV_VALUE_INDEX = Factory.getStrLiteral("jisam");
  static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  static final PicX CHECK_DEF_MSG = Factory.getStrLiteral("check file 'isfilesys.def' for definition");
  static final PicX YES_LOWER = Factory.getStrLiteral("y");
  static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  static final PicX DASHES_SEP = Factory.getStrLiteral(" -- ");
  static final PicX NO_UPPER = Factory.getStrLiteral("N");
  static final PicX NUMBER_PROMPT_ERR = Factory.getStrLiteral("Please provide a number: ");
  /**
   * Status forced into SEQ_STATUS at end of file; PROCESS_SESSION_FILENAME loops until SEQ_STATUS
   * matches it.
   */
  static final PicX STATUS_10 = Factory.getStrLiteral("10");
  static final PicX SPACE_STR = Factory.getStrLiteral(" ");
  static final PicX NUM_KEYS_PROMPT = Factory.getStrLiteral("Enter the # of keys [1]:");
  static final PicX ENV_KEY_INDEX = Factory.getStrLiteral("file.index");
  static final PicX NAME_PROMPT = Factory.getStrLiteral("Enter session filename: ");
  static final PicX PRIMARY_KEY_HEADER = Factory.getStrLiteral("-- Primary key -- ");
  static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
  static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  /**
   * Separator written between every field of KEYS_DESCRIPTION and the session line, and the
   * delimiter UNSTRING splits on.
   */
  static final PicX COMMA = Factory.getStrLiteral(",");
  static final PicX JISAM_FILE_MSG = Factory.getStrLiteral("JISAM file ");
  static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  static final PicX SLASH = Factory.getStrLiteral("/");
  static final PicX DUPS_PROMPT = Factory.getStrLiteral("Duplicates allowed [N]?");
  static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  static final PicX COLON_SPACE = Factory.getStrLiteral(": ");
  static final PicX SEGMENTS_LIMIT_ERR = Factory.getStrLiteral("Please provide a number <= 16: ");
  /**
   * Upper bound for NUM_SEGS in GET_KEYS_INFO; a count above it is rejected and asked again.
   */
  static final NumericVar SIXTEEN = Factory.getNumLiteral(16L, 2, 0, false);
  /**
   * Divides the info blocks from the key layout in a session line; READ_SEQ_FILE finds the key
   * layout by scanning for it.
   */
  static final PicX SEMICOLON = Factory.getStrLiteral(";");
  static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
  static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX F_ERRNO_MSG = Factory.getStrLiteral("error from i$io 'f-errno' = ");
  static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
  static final PicX GENERATE_ANOTHER = Factory.getStrLiteral("Generate another file?");
  static final PicX SEG_SIZE_PROMPT = Factory.getStrLiteral("Enter segment size: ");
  static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  static final PicX ONE_STR = Factory.getStrLiteral("1");
  static final PicX SPACES = Factory.getFigurativeSpace();
  /**
   * Single zero byte, used to end names and blocks and as the delimiter when building session
   * lines.
   */
  static final LiteralAll LOW_VALUE_ALL = Factory.getAllLiteral(new byte[] {0});
  static final PicX YES_NO_PROMPT = Factory.getStrLiteral("Please respond with 'Y' or 'N': ");
  static final PicX BACKSLASH = Factory.getStrLiteral("\\");
  static final PicX ERROR_ON_MSG = Factory.getStrLiteral("error on ");
  static final PicX CREATED_MSG = Factory.getStrLiteral(" created. ");
  static final PicX JISAM_PROMPT = Factory.getStrLiteral("Enter JISAM filename:");
  static final PicX NO_LOWER = Factory.getStrLiteral("n");
  /**
   * Compared byte-wise with SEQ_STATUS as the successful open status.
   */
  static final NumericVar ZERO_NUM2 = Factory.getNumLiteral(0L, 2, 0, false);
  static final PicX FILENAME_ERR_MSG = Factory.getStrLiteral("error in filename");
  static final PicX MAX_REC_PROMPT = Factory.getStrLiteral("Enter the maximum record size:");
  static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  static final PicX SAVE_PROMPT = Factory.getStrLiteral("Save this session [Y]?");
  static final PicX FILENAME_ERROR = Factory.getStrLiteral("error in filename ");
  static final PicX ALT_KEY_HEADER = Factory.getStrLiteral("-- Alternate key ");
  /**
   * Record length of LSEQ_FILE, used in READ_SEQ_FILE to size the copy of the key layout.
   */
  static final NumericVar NUM_32767 = Factory.getNumLiteral(32767L, 5, 0, false);
}
