/*
 * Copies the records of an indexed data file into a newly created file of another storage format,
 * or converts to and from a text file whose first record is a semicolon-separated header. It works
 * on a single file or on every accepted file in a directory. main drives the program through the
 * runtime's call stack, and call copies up to four arguments into fields before entering perform.
 * MAIN checks the -in2out code, MIGRATION picks file or directory mode, and MIGRA_ARCHIVIO chains
 * the open, info, create, copy and close steps for each file. These steps pass results through
 * shared instance fields: ESITO as the success flag, OPERAZIONE and ERROR_DESC for messages, and
 * the I$IO handles.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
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
import com.veltera.rts.IsInitial;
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
 * An instance keeps every working field of one run. call copies the arguments in, performs the
 * procedure and then finalizes txtFile. The paragraph methods all read and write the same fields,
 * so each one depends on the ones that ran before it.
 */
public class OLDISMIGRATE
implements VelteraClass, VelteraCall, IsInitial {

    /**
     * Command-line arguments as given to _setCommandLineArgs; the same array is also published on
     * the runtime factory.
     */
    String[] gArgs;
    /**
     * Stores the same array in gArgs and in Factory.get().gArgs, and always returns true.
     */
    public boolean _setCommandLineArgs ( String[] pArgs ) {
        gArgs = pArgs;
        Factory.get( ).gArgs = pArgs;
        return true;
    }

/**
 * Entry point for running the program directly. Every String argument becomes a call argument, so
 * 'java OLDISMIGRATE -vis2ctr a b' reaches call with three values. The JVM exits after the first
 * call ends, unless that call asks for a new run unit.
 */
public static void main ( String[ ] pArgs ) {
    // Held as Object[] so that a NewRunUnitException can replace it with the next program's
    // argument vector.
    Object[ ] pArgsArgs = pArgs;
ScreenUtility.setGuiFactory();
    VelteraCall velteraCall = new OLDISMIGRATE( );
    ( (OLDISMIGRATE)velteraCall )._setCommandLineArgs( pArgs );
    // The logger may be null; both log statements check for it, so tracing is optional.
    Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
    // Repeats only through the continue in the NewRunUnitException handler; every other path
    // reaches System.exit at the bottom of the first pass.
    while ( true ) {
        int returnCode;
        try {
            // Registers the instance on the runtime's active-call stack, and the object returned
            // by activeCallsPush is the one then invoked.
            velteraCall = Factory.activeCallsPush( velteraCall, pArgsArgs );
            if ( logger != null ) {
                logger.info ( "ENTER PROGRAM 'OLDISMIGRATE' {" );
            }
            // call returns RETURN_CODE or a GOBACK value as a CobolVar, and its integer value
            // becomes the process exit code.
            returnCode = ( (CobolVar) velteraCall.call( pArgsArgs ) ).toint( );
        } catch ( NewRunUnitException e ) {
            // Pops the current entry before switching to the program and arguments carried by the
            // exception. The finally block still logs EXIT before the loop starts the new call.
            Factory.activeCallsPop();
            velteraCall = e.call;
            pArgsArgs = e.argv;
            continue;
        } catch ( StopRunException e ) {
            // A StopRunException, such as the one declaratives throws with RETURN_CODE, ends the
            // run with the exit code it carries.
            returnCode = e.getExitCode( );
        } catch ( Exception e ) {
            ErrorBox.show( e );
            // Any other failure is shown through ErrorBox and ends the process with exit code 255.
            returnCode = 255;
        } finally {
            // Runs on every path, including the continue taken for a new run unit, so each ENTER
            // line is paired with an EXIT line.
            if ( logger != null ) {
                logger.info ( "EXIT PROGRAM 'OLDISMIGRATE' }" );
            }
        }
        // Runtime shutdown runs before System.exit, and both receive the same code.
        Factory.stopRun( returnCode );
        System.exit( returnCode );
    }
}

    /**
	 * @return the velteraVersion
	 */
    @Override
    public int velteraVersion() {
		return 950;
	}

	/**
	 * @return the velteraRequired
	 */
	@Override
	public int velteraRequired() {
		return 941;
	}

public static final String[ ] $comp_flags$=new String[ ]{
"OLDISMIGRATE",
"-sysc",
"-jj",
"-smat",
"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy"};
    private static byte[] $classUID$={118,116,115,118,115,121,118,117,118,114,118,113,118,118,118,113,114,124,115,
    121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,
    114,115,115,115,113};
    /**
     * Eight-byte binary field holding the last external call result. After an I$IO open it carries
     * the file handle, which is then moved into HINPUT_FILE or HOUTPUT_FILE. call returns this
     * field at the end.
     */
    private byte[] RETURN_CODE_BYTES;
    private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_BYTES;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    /**
     * 32768-byte record area of the line sequential file. TXT_REC overlays it completely, so reads
     * land in TXT_REC and writes take their bytes from it.
     */
    byte[] TXTFILE_BYTES = Factory.getMem(32768);
    private PicX TXTFILE = Factory.getVarAlphanum(TXTFILE_BYTES,0,32768,false,null,null,null,"TXTFILE",false,false);
    private PicX TXT_REC = Factory.getVarAlphanum(TXTFILE,0,32768,false,null,null,null,"TXT-REC",
    false,false);
    /**
     * One-byte function code passed by reference to every I$IO call. Each caller sets it just
     * before its call (1, 2, 3, 4, 6 or 9), because the previous step leaves its own value behind.
     */
    private byte[] IO_FUNCTION_BYTES = Factory.getMem(1);
    private NumericVar IO_FUNCTION = Factory.getVarCompX(IO_FUNCTION_BYTES,0,1,false,null,null,null,
    "IO-FUNCTION",false,2,0,false,false,false);
    /**
     * Shared-memory fields are looked up by name, so F_ERRNO, F_NO_LOCK, F_SYSERR and F_ERRMSG
     * reach the same storage as other code using those names. F_ERRNO is read after failed I$IO
     * calls to tell end of file and missing information apart from real errors.
     */
    private byte[] F_ERRNO_BYTES = Factory.getSharedMem("F_ERRNO",2);
    private NumericVar F_ERRNO = Factory.getVarCompN(F_ERRNO_BYTES,0,2,true,null,null,null,"F-ERRNO",
    false,0,0,true,false,false);
    /**
     * Set to 1 by MAIN_CICLE before its read loop, at the same point KEY_NUM is zeroed.
     */
    private byte[] F_NO_LOCK_BYTES = Factory.getSharedMem("F_NO_LOCK",2);
    private NumericVar F_NO_LOCK = Factory.getVarCompN(F_NO_LOCK_BYTES,0,2,true,null,null,null,
    "F-NO-LOCK",false,0,0,true,false,false);
    /**
     * F_SYSERR and F_ERRMSG are displayed by SHOW_ERROR only when F_ERRNO is 19; each is cut to
     * the length that inspect tallies.
     */
    private byte[] F_SYSERR_BYTES = Factory.getSharedMem("F_SYSERR",16);
    private PicX F_SYSERR = Factory.getVarAlphanum(F_SYSERR_BYTES,0,16,true,null,null,null,"F-SYSERR",
    false,false);
    private byte[] F_ERRMSG_BYTES = Factory.getSharedMem("F_ERRMSG",256);
    private PicX F_ERRMSG = Factory.getVarAlphanum(F_ERRMSG_BYTES,0,256,true,null,null,null,"F-ERRMSG",
    false,false);
    private byte[] KEY_NUM_BYTES = Factory.getMem(2);
    private NumericVar KEY_NUM = Factory.getVarCompN(KEY_NUM_BYTES,0,2,false,null,null,null,"KEY-NUM",
    false,0,0,true,false,false);
    /**
     * Open mode for I$IO: 0 when opening the input file and 1537 when opening the output file.
     */
    private byte[] OPEN_MODE_BYTES = Factory.getMem(2);
    private NumericVar OPEN_MODE = Factory.getVarCompN(OPEN_MODE_BYTES,0,2,false,null,null,null,
    "OPEN-MODE",false,0,0,true,false,false);
    /**
     * Selects which block a function-4 I$IO call fills. The values -1, -2, -5 and -3 request the
     * fixed blocks, and 0 upward request one key each in GET_FILE_INFO's key loop.
     */
    private byte[] INFO_MODE_BYTES = Factory.getMem(2);
    private NumericVar INFO_MODE = Factory.getVarCompN(INFO_MODE_BYTES,0,2,false,null,null,null,
    "INFO-MODE",false,0,0,true,false,false);
    /**
     * 26-byte logical description: 10-digit MAX-REC-SIZE, comma, 10-digit MIN-REC-SIZE, comma,
     * 3-digit NUM-KEYS and a low-value end byte (10 + 1 + 10 + 1 + 3 + 1 = 26). I$IO fills it for
     * indexed input, and the txt header fills its numbers for text input. CREATE_OUTPUT_FILE
     * passes it unchanged to the create and open calls.
     */
    private byte[] LOGICAL_INFO_BYTES = Factory.getMem(26);
    private PicX LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_BYTES,0,26,false,null,null,null,
    "LOGICAL-INFO",false,false);
    private NumericVar MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,0,10,false,null,null,null,
    "MAX-REC-SIZE",false,10,0,false,false,false);
    /**
     * COMMA and LOW_VALUES are static, so they are built during class initialization. That happens
     * before any instance field initializer such as this one runs, even though those constants are
     * declared at the end of the class.
     */
    private PicX L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO,10,1,false,COMMA,null,null,"L-COMMA-1",
    false,false);
    private NumericVar MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO,11,10,false,null,null,null,
    "MIN-REC-SIZE",false,10,0,false,false,false);
    private PicX L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO,21,1,false,COMMA,null,null,"L-COMMA-2",
    false,false);
    private NumericVar NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO,22,3,false,null,null,null,
    "NUM-KEYS",false,3,0,false,false,false);
    private PicX L_END = Factory.getVarAlphanum(LOGICAL_INFO,25,1,false,LOW_VALUES,null,null,"L-END",
    false,false);
    /**
     * 25-byte physical description: 2 + 1 + 7 + 1 + 7 + 1 + 3 + 1 + 1 + 1 bytes of digits, commas
     * and end byte. Text input and an errno-17 info failure both leave its numbers at zero.
     */
    private byte[] PHYSICAL_INFO_BYTES = Factory.getMem(25);
    private PicX PHYSICAL_INFO = Factory.getVarAlphanum(PHYSICAL_INFO_BYTES,0,25,false,null,null,null,
    "PHYSICAL-INFO",false,false);
    private NumericVar BLOCK_MULTIPLE = Factory.getVarDisplayAcu(PHYSICAL_INFO,0,2,false,null,null,null,
    "BLOCK-MULTIPLE",false,2,0,false,false,false);
    private PicX P_COMMA_1 = Factory.getVarAlphanum(PHYSICAL_INFO,2,1,false,COMMA,null,null,
    "P-COMMA-1",false,false);
    private NumericVar PRE_ALLOCATION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO,3,7,false,null,
    null,null,"PRE-ALLOCATION-AMOUNT",false,7,0,false,false,false);
    private PicX P_COMMA_2 = Factory.getVarAlphanum(PHYSICAL_INFO,10,1,false,COMMA,null,null,
    "P-COMMA-2",false,false);
    private NumericVar EXTENSION_AMOUNT = Factory.getVarDisplayAcu(PHYSICAL_INFO,11,7,false,null,null,
    null,"EXTENSION-AMOUNT",false,7,0,false,false,false);
    private PicX P_COMMA_3 = Factory.getVarAlphanum(PHYSICAL_INFO,18,1,false,COMMA,null,null,
    "P-COMMA-3",false,false);
    private NumericVar COMPRESSION_FACTOR = Factory.getVarDisplayAcu(PHYSICAL_INFO,19,3,false,null,null,
    null,"COMPRESSION-FACTOR",false,3,0,false,false,false);
    private PicX P_COMMA_4 = Factory.getVarAlphanum(PHYSICAL_INFO,22,1,false,COMMA,null,null,
    "P-COMMA-4",false,false);
    private NumericVar ENCRYPTED_FLAG = Factory.getVarDisplayAcu(PHYSICAL_INFO,23,1,false,null,null,null,
    "ENCRYPTED-FLAG",false,1,0,false,false,false);
    private PicX P_END = Factory.getVarAlphanum(PHYSICAL_INFO,24,1,false,LOW_VALUES,null,null,"P-END",
    false,false);
    /**
     * 245-byte description of one key: 2-digit NUM-SEGS, comma, 1-digit DUPS-ALLOWED, then the
     * SEG-INFO table and a low-value end byte at offset 244.
     */
    private byte[] KEY_INFO_BYTES = Factory.getMem(245);
    private PicX KEY_INFO = Factory.getVarAlphanum(KEY_INFO_BYTES,0,245,false,null,null,null,
    "KEY-INFO",false,false);
    private NumericVar NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO,0,2,false,null,null,null,"NUM-SEGS",
    false,2,0,false,false,false);
    private PicX K_COMMA_1 = Factory.getVarAlphanum(KEY_INFO,2,1,false,COMMA,null,null,"K-COMMA-1",
    false,false);
    private NumericVar DUPS_ALLOWED = Factory.getVarDisplayAcu(KEY_INFO,3,1,false,null,null,null,
    "DUPS-ALLOWED",false,1,0,false,false,false);
    /**
     * Sixteen 15-byte segment entries starting at offset 4, since 4 + 16 × 15 = 244 is where K-END
     * sits. Each entry holds a comma, a 3-digit KEY-SIZE, a comma and a 10-digit KEY-OFFSET, with
     * the subfields using offsets from the start of KEY_INFO.
     */
    private PicX SEG_INFO = Factory.getVarAlphanum(KEY_INFO,4,15,false,null,new int[ ] {15},new int[ ] {
    16},"SEG-INFO",false,false);
    private PicX K_COMMA_2 = Factory.getVarAlphanum(SEG_INFO,4,1,false,COMMA,new int[ ] {15},new int[ ] {
    16},"K-COMMA-2",false,false);
    private NumericVar KEY_SIZE = Factory.getVarDisplayAcu(SEG_INFO,5,3,false,null,new int[ ] {15},
    new int[ ] {16},"KEY-SIZE",false,3,0,false,false,false);
    private PicX K_COMMA_3 = Factory.getVarAlphanum(SEG_INFO,8,1,false,COMMA,new int[ ] {15},new int[ ] {
    16},"K-COMMA-3",false,false);
    private NumericVar KEY_OFFSET = Factory.getVarDisplayAcu(SEG_INFO,9,10,false,null,new int[ ] {15},
    new int[ ] {16},"KEY-OFFSET",false,10,0,false,false,false);
    private PicX K_END = Factory.getVarAlphanum(KEY_INFO,244,1,false,LOW_VALUES,null,null,"K-END",
    false,false);
    /**
     * Holds the first argument, which MAIN and MIGRATION read by position. With '-vis2ctr', bytes
     * 0, 1-3, 4 and 5-7 of these 10 bytes are used.
     */
    private byte[] OP_CODE_BYTES = Factory.getMem(10);
    private PicX OP_CODE = Factory.getVarAlphanum(OP_CODE_BYTES,0,10,false,null,null,null,"OP-CODE",
    false,false);
    /**
     * Passed by reference to C$CHDIR at the start of MAIN. GET_INPUT_FILE_FULL_PATH and
     * GET_OUTPUT_FILE_FULL_PATH put its text, delimited by SPACE, in front of relative names.
     */
    private byte[] WORKDIR_BYTES = Factory.getMem(256);
    private PicX WORKDIR = Factory.getVarAlphanum(WORKDIR_BYTES,0,256,false,null,null,null,"WORKDIR",
    false,false);
    /**
     * Scratch area where a prefixed path is assembled before it is copied back over INPUT_FILENAME
     * or OUTPUT_FILENAME, because the name is still being read while the path is built.
     */
    private byte[] FULLPATH_BUFFER_BYTES = Factory.getMem(256);
    private PicX FULLPATH_BUFFER = Factory.getVarAlphanumPrv(FULLPATH_BUFFER_BYTES,0,256,false,null,
    null,null,"FULLPATH-BUFFER",false,false);
    private byte[] INPUT_FILENAME_BYTES = Factory.getMem(256);
    private PicX INPUT_FILENAME = Factory.getVarAlphanum(INPUT_FILENAME_BYTES,0,256,false,null,null,
    null,"INPUT-FILENAME",false,false);
    private byte[] OUTPUT_FILENAME_BYTES = Factory.getMem(256);
    private PicX OUTPUT_FILENAME = Factory.getVarAlphanum(OUTPUT_FILENAME_BYTES,0,256,false,null,null,
    null,"OUTPUT-FILENAME",false,false);
    /**
     * INPUT_DIR and OUTPUT_DIR keep the directory names from the arguments in directory mode,
     * because INPUT_FILENAME and OUTPUT_FILENAME are rebuilt for each listed file.
     */
    private byte[] INPUT_DIR_BYTES = Factory.getMem(256);
    private PicX INPUT_DIR = Factory.getVarAlphanumPrv(INPUT_DIR_BYTES,0,256,false,null,null,null,
    "INPUT-DIR",false,false);
    private byte[] OUTPUT_DIR_BYTES = Factory.getMem(256);
    private PicX OUTPUT_DIR = Factory.getVarAlphanumPrv(OUTPUT_DIR_BYTES,0,256,false,null,null,null,
    "OUTPUT-DIR",false,false);
    /**
     * Four-byte handles returned by the I$IO opens. Every later I$IO info, read, write and close
     * call identifies its file through one of them.
     */
    private byte[] HINPUT_FILE_BYTES = Factory.getMem(4);
    private NumericVar HINPUT_FILE = Factory.getVarObject(HINPUT_FILE_BYTES,0,4,false,null,null,null,
    "HINPUT-FILE",false,0,0,false,false,false);
    private byte[] HOUTPUT_FILE_BYTES = Factory.getMem(4);
    private NumericVar HOUTPUT_FILE = Factory.getVarObject(HOUTPUT_FILE_BYTES,0,4,false,null,null,null,
    "HOUTPUT-FILE",false,0,0,false,false,false);
    private byte[] FLAG_VERIFY_BYTES = Factory.getMem(8);
    private PicX FLAG_VERIFY = Factory.getVarAlphanumPrv(FLAG_VERIFY_BYTES,0,8,false,null,null,null,
    "FLAG-VERIFY",false,false);
    private byte[] INPUT_FORMAT_BYTES = Factory.getMem(3);
    private PicX INPUT_FORMAT = Factory.getVarAlphanumPrv(INPUT_FORMAT_BYTES,0,3,false,null,null,null,
    "INPUT-FORMAT",false,false);
    private byte[] OUTPUT_FORMAT_BYTES = Factory.getMem(3);
    private PicX OUTPUT_FORMAT = Factory.getVarAlphanumPrv(OUTPUT_FORMAT_BYTES,0,3,false,null,null,null,
    "OUTPUT-FORMAT",false,false);
    /**
     * Format code of the file about to be opened, copied from INPUT_FORMAT or OUTPUT_FORMAT.
     * SET_FILE_FORMAT and the DCI/EDB path checks read this field instead of either original.
     */
    private byte[] FILE_FORMAT_BYTES = Factory.getMem(3);
    private PicX FILE_FORMAT = Factory.getVarAlphanumPrv(FILE_FORMAT_BYTES,0,3,false,null,null,null,
    "FILE-FORMAT",false,false);
    private byte[] FILE_TYPE_BYTES = Factory.getMem(10);
    private PicX FILE_TYPE = Factory.getVarAlphanumPrv(FILE_TYPE_BYTES,0,10,false,null,null,null,
    "FILE-TYPE",false,false);
    /**
     * Both copy buffers are 32768 bytes, which is why GET_FILE_INFO rejects an input whose
     * MAX-REC-SIZE is larger.
     */
    private byte[] INPUT_REC_BUFFER_BYTES = Factory.getMem(32768);
    private PicX INPUT_REC_BUFFER = Factory.getVarAlphanum(INPUT_REC_BUFFER_BYTES,0,32768,false,null,
    null,null,"INPUT-REC-BUFFER",false,false);
    private byte[] OUTPUT_REC_BUFFER_BYTES = Factory.getMem(32768);
    private PicX OUTPUT_REC_BUFFER = Factory.getVarAlphanum(OUTPUT_REC_BUFFER_BYTES,0,32768,false,null,
    null,null,"OUTPUT-REC-BUFFER",false,false);
    /**
     * Length of the current record. It is set from the text read, from the I$IO read result or
     * from the header tally, and is used as the byte count for the copy and the write.
     */
    private byte[] REC_SIZE_BYTES = Factory.getMem(2);
    private NumericVar REC_SIZE = Factory.getVarCompN(REC_SIZE_BYTES,0,2,false,null,null,null,"REC-SIZE",
    false,0,0,true,false,false);
    /**
     * Key layout text built by GET_FILE_INFO, or taken from a txt header, and handed to the I$IO
     * create. Its last comma becomes a 0x00 terminator.
     */
    private byte[] KEYS_DESCRIPTION_BYTES = Factory.getMem(4096);
    private PicX KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_BYTES,0,4096,false,null,
    null,null,"KEYS-DESCRIPTION",false,false);
    /**
     * Five-digit general counter reused as a loop index, a semicolon tally and a 1-based write
     * position, so each user sets or initializes it first.
     */
    private byte[] NUM_BYTES = Factory.getMem(5);
    private NumericVar NUM = Factory.getVarDisplayAcu(NUM_BYTES,0,5,false,null,null,null,"NUM",false,5,0,
    false,false,false);
    /**
     * Two-digit key index running from 0 to NUM-KEYS − 1, while CURR_SEG counts segments from 1.
     */
    private byte[] CURR_KEY_BYTES = Factory.getMem(2);
    private NumericVar CURR_KEY = Factory.getVarDisplayAcu(CURR_KEY_BYTES,0,2,false,null,null,null,
    "CURR-KEY",false,2,0,false,false,false);
    private byte[] CURR_SEG_BYTES = Factory.getMem(5);
    private NumericVar CURR_SEG = Factory.getVarDisplayAcu(CURR_SEG_BYTES,0,5,false,null,null,null,
    "CURR-SEG",false,5,0,false,false,false);
    /**
     * 256-byte translation table. I$IO fills it with INFO_MODE -5, or the identity table is stored
     * when that information is missing or the input is text.
     */
    private byte[] TRANS_BYTES = Factory.getMem(256);
    private PicX TRANS = Factory.getVarAlphanum(TRANS_BYTES,0,256,false,null,null,null,"TRANS",false,
    false);
    /**
     * Unnamed redefinition over TRANS. The constructor marks it as such and builds TRANS_CHAR on
     * it, giving 256 one-byte entries over the same bytes.
     */
    private PicX TRANS_REDEF = Factory.getVarAlphanum(TRANS,0,256,false,null,null,null,null,false,false);
    private NumericVar TRANS_CHAR;
    private byte[] COMMENT_BYTES;
    private PicX COMMENT;
    private byte[] OP_BYTES;
    private PicX OP;
    private byte[] HDIR_BYTES;
    private NumericVar HDIR;
    private byte[] HDIR2_BYTES;
    private NumericVar HDIR2;
    private byte[] FILENAME_BYTES;
    private PicX FILENAME;
    private byte[] NAMELEN_BYTES;
    private NumericVar NAMELEN;
    private byte[] NAMELEN2_BYTES;
    private NumericVar NAMELEN2;
    private byte[] OPERAZIONE_BYTES;
    private PicX OPERAZIONE;
    private byte[] ERROR_DESC_BYTES;
    private PicX ERROR_DESC;
    private byte[] ERROR_MSG_BYTES;
    private PicX ERROR_MSG;
    private byte[] FILE_OK_BYTES;
    private NumericVar FILE_OK;
    private byte[] ESITO_BYTES;
    private NumericVar ESITO;
    private byte[] READ_COUNT_BYTES;
    private NumericVar READ_COUNT;
    private byte[] WRITE_COUNT_BYTES;
    private NumericVar WRITE_COUNT;
    private byte[] SKIP_COUNT_BYTES;
    private NumericVar SKIP_COUNT;
    private byte[] SKIP_22_BYTES;
    private PicX SKIP_22;
    private byte[] TXTNAME_BYTES;
    private PicX TXTNAME;
    private byte[] TXT_STATUS_BYTES;
    private PicX TXT_STATUS;
    /**
     * Line sequential file TXTFILE, used for the txt format.
     */
    CobolFile txtFile;

    /**
     * Builds the remaining fields in an order that matters. TRANS_CHAR needs TRANS_REDEF already
     * marked as a redefinition, and txtFile needs TXT_REC as its record area.
     */
    public OLDISMIGRATE() {
        TRANS_REDEF.setAsRedefines();
        // Entry n (1 to 256) is byte n − 1 of TRANS. The identity loops store the value n − 1
        // there, giving 0 in entry 1 and 255 in entry 256.
        TRANS_CHAR = Factory.getVarCompX(TRANS_REDEF,0,1,false,null,new int[ ] {1},new int[ ] {256},
        "TRANS-CHAR",false,2,0,false,false,false);
        COMMENT_BYTES = Factory.getMem(128);
        COMMENT = Factory.getVarAlphanum(COMMENT_BYTES,0,128,false,null,null,null,"COMMENT",false,false);
        OP_BYTES = Factory.getMem(1);
        OP = Factory.getVarAlphanum(OP_BYTES,0,1,false,null,null,null,"OP",false,false);
        HDIR_BYTES = Factory.getMem(4);
        HDIR = Factory.getVarObject(HDIR_BYTES,0,4,false,null,null,null,"HDIR",false,0,0,false,false,
        false);
        HDIR2_BYTES = Factory.getMem(4);
        HDIR2 = Factory.getVarObject(HDIR2_BYTES,0,4,false,null,null,null,"HDIR2",false,0,0,false,false,
        false);
        FILENAME_BYTES = Factory.getMem(256);
        FILENAME = Factory.getVarAlphanum(FILENAME_BYTES,0,256,false,null,null,null,"FILENAME",false,false);
        NAMELEN_BYTES = Factory.getMem(3);
        NAMELEN = Factory.getVarDisplayAcu(NAMELEN_BYTES,0,3,false,null,null,null,"NAMELEN",false,3,0,false,
        false,false);
        NAMELEN2_BYTES = Factory.getMem(3);
        NAMELEN2 = Factory.getVarDisplayAcu(NAMELEN2_BYTES,0,3,false,null,null,null,"NAMELEN2",false,3,0,
        false,false,false);
        OPERAZIONE_BYTES = Factory.getMem(64);
        OPERAZIONE = Factory.getVarAlphanumPrv(OPERAZIONE_BYTES,0,64,false,null,null,null,"OPERAZIONE",
        false,false);
        ERROR_DESC_BYTES = Factory.getMem(64);
        ERROR_DESC = Factory.getVarAlphanumPrv(ERROR_DESC_BYTES,0,64,false,null,null,null,"ERROR-DESC",
        false,false);
        ERROR_MSG_BYTES = Factory.getMem(128);
        ERROR_MSG = Factory.getVarAlphanum(ERROR_MSG_BYTES,0,128,false,null,null,null,"ERROR-MSG",false,
        false);
        FILE_OK_BYTES = Factory.getMem(1);
        // FILE_OK is 1 when CHECK_EXTENSION accepts a listed name and 0 when the name is to be
        // skipped.
        FILE_OK = Factory.getVarDisplayAcu(FILE_OK_BYTES,0,1,false,null,null,null,"FILE-OK",false,1,0,false,
        false,false);
        // ESITO is 1 while the current file's steps succeed. Any failing step sets it to zero, and
        // MIGRA_ARCHIVIO tests it before running each later step.
        ESITO_BYTES = Factory.getMem(1);
        ESITO = Factory.getVarDisplayAcu(ESITO_BYTES,0,1,false,null,null,null,"ESITO",false,1,0,false,false,
        false);
        // The counters are 18 digits and MIGRA_ARCHIVIO resets them for each file, so the summary
        // line reports per-file totals.
        READ_COUNT_BYTES = Factory.getMem(18);
        READ_COUNT = Factory.getVarDisplayAcu(READ_COUNT_BYTES,0,18,false,null,null,null,"READ-COUNT",
        false,18,0,false,false,false);
        WRITE_COUNT_BYTES = Factory.getMem(18);
        WRITE_COUNT = Factory.getVarDisplayAcu(WRITE_COUNT_BYTES,0,18,false,null,null,null,"WRITE-COUNT",
        false,18,0,false,false,false);
        SKIP_COUNT_BYTES = Factory.getMem(18);
        SKIP_COUNT = Factory.getVarDisplayAcu(SKIP_COUNT_BYTES,0,18,false,null,null,null,"SKIP-COUNT",
        false,18,0,false,false,false);
        // Set from the environment in MAIN and normalized to '1' or '0'. A '1' makes MAIN_CICLE
        // count failed I$IO writes in SKIP_COUNT and carry on.
        SKIP_22_BYTES = Factory.getMem(1);
        SKIP_22 = Factory.getVarAlphanumPrv(SKIP_22_BYTES,0,1,false,null,null,null,"SKIP-22",false,false);
        TXTNAME_BYTES = Factory.getMem(256);
        TXTNAME = Factory.getVarAlphanumPrv(TXTNAME_BYTES,0,256,false,null,null,null,"TXTNAME",false,false);
        TXT_STATUS_BYTES = Factory.getMem(2);
        TXT_STATUS = Factory.getVarAlphanumPrv(TXT_STATUS_BYTES,0,2,false,null,null,null,"TXT-STATUS",
        false,false);
        // One line sequential file object serves both text input and text output, always reading
        // into and writing from TXT_REC.
        txtFile = Factory.getFileLineSeq8bit("TXTFILE",32768,TXT_REC,0,false);
        // RETURN_CODE starts at zero through its NUM_0 initial value.
        RETURN_CODE_BYTES = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,NUM_0,null,null,"RETURN-CODE",
        false,18,0,true,false,false);
        TRANSACTION_STATUS_BYTES = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,
        "TRANSACTION-STATUS",false,false);
    }

    /**
     * Finalizes txtFile. call runs this in its finally block after every run, so it is reached
     * even when the program leaves by GOBACK.
     */
    @Override
    public void finalize() {
        try {
            txtFile.finalize();
        }
        catch ( Throwable throwable ) {
            // sneakyThrow lets a checked Throwable from txtFile.finalize escape a method that
            // declares no checked exceptions.
            throw sneakyThrow ( throwable );
        }
    }

    /**
     * Make sure that the actual storage is updated with the latest
     * value from the program registers.
     */
    public void syncMemory() {
        // getMemory is called only for its side effect; the returned arrays are ignored.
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
        OP_CODE.getMemory();
        WORKDIR.getMemory();
        FULLPATH_BUFFER.getMemory();
        INPUT_FILENAME.getMemory();
        OUTPUT_FILENAME.getMemory();
        INPUT_DIR.getMemory();
        OUTPUT_DIR.getMemory();
        HINPUT_FILE.getMemory();
        HOUTPUT_FILE.getMemory();
        FLAG_VERIFY.getMemory();
        INPUT_FORMAT.getMemory();
        OUTPUT_FORMAT.getMemory();
        FILE_FORMAT.getMemory();
        FILE_TYPE.getMemory();
        INPUT_REC_BUFFER.getMemory();
        OUTPUT_REC_BUFFER.getMemory();
        REC_SIZE.getMemory();
        KEYS_DESCRIPTION.getMemory();
        NUM.getMemory();
        CURR_KEY.getMemory();
        CURR_SEG.getMemory();
        TRANS.getMemory();
        TRANS_REDEF.getMemory();
        COMMENT.getMemory();
        OP.getMemory();
        HDIR.getMemory();
        HDIR2.getMemory();
        FILENAME.getMemory();
        NAMELEN.getMemory();
        NAMELEN2.getMemory();
        OPERAZIONE.getMemory();
        ERROR_DESC.getMemory();
        ERROR_MSG.getMemory();
        FILE_OK.getMemory();
        ESITO.getMemory();
        READ_COUNT.getMemory();
        WRITE_COUNT.getMemory();
        SKIP_COUNT.getMemory();
        SKIP_22.getMemory();
        TXTNAME.getMemory();
        TXT_STATUS.getMemory();
    }

	@Override
	public Object call( Object[ ] pArgs ) {
		// Checks this class against the runtime before any argument is copied.
		Version.checkVersion( this );
                      // USING OP-CODE INPUT-FILENAME OUTPUT-FILENAME FLAG-VERIFY
            switch ( pArgs == null ? -1 : pArgs.length - 1 ) {
                // Switches on the last argument index and falls through downward, so each argument
                // present lands in its field. Four or more arguments fill FLAG_VERIFY,
                // OUTPUT_FILENAME, INPUT_FILENAME and OP_CODE, and any extra ones are ignored.
                // Three arguments, as in '-vis2ctr a b', leave FLAG_VERIFY unset.
                default:
                    if ( pArgs[3] instanceof CobolVar ) {
                        // A CobolVar argument is moved with the CobolVar overload of set; any
                        // other object goes through the generic set.
                        FLAG_VERIFY.set( (CobolVar) pArgs[3] );
                    } else {
                        FLAG_VERIFY.set( pArgs[3] );
                    }
                    //$FALL-THROUGH$
                case 2:
                    if ( pArgs[2] instanceof CobolVar ) {
                        OUTPUT_FILENAME.set( (CobolVar) pArgs[2] );
                    } else {
                        OUTPUT_FILENAME.set( pArgs[2] );
                    }
                    //$FALL-THROUGH$
                case 1:
                    if ( pArgs[1] instanceof CobolVar ) {
                        INPUT_FILENAME.set( (CobolVar) pArgs[1] );
                    } else {
                        INPUT_FILENAME.set( pArgs[1] );
                    }
                    //$FALL-THROUGH$
                case 0:
                    if ( pArgs[0] instanceof CobolVar ) {
                        OP_CODE.set( (CobolVar) pArgs[0] );
                    } else {
                        OP_CODE.set( pArgs[0] );
                    }
                    //$FALL-THROUGH$
                case -1:
                    // Reached for a null or empty argument array, leaving every parameter field as
                    // initialized.
                    break;
            }
        try {
            // Runs the procedure from section 1 through 19. MAIN ends by throwing GobackException,
            // so a normal run leaves perform through that exception.
            perform( 1, 19 );
        } catch( GobackException ex ) {
            // A GOBACK with a value returns that value; without one, the method falls through to
            // return RETURN_CODE.
            if ( ex.getReturnValue( ) != null ) {
                return ex.getReturnValue( );
            }
        } finally {
            // Runs finalize on every exit path. Exceptions other than GobackException still
            // propagate to the caller after it.
            finalize();
        }
        return RETURN_CODE;
    }

    /**
     * Emulates paragraph flow: execution enters the switch at startSection and falls through each
     * following case until the case equal to endSection stops the loop. The switch does not act on
     * the paragraphs' return values; order comes from the fall-through. A GotoException restarts
     * the switch at the requested paragraph, and an ExitSectionException ends perform.
     */
    @Override
    public void perform ( int startSection, int endSection ) {
        int nextParagraph = startSection;
        boolean loop = true;
        while ( loop ) {
            try {
                switch ( nextParagraph ) {
                    case 1:
                        nextParagraph = this.MAIN();
                        if ( endSection == 1 ) {
                            loop = false;
                            continue;
                        }
                    case 2:
                        nextParagraph = this.MIGRATION();
                        if ( endSection == 2 ) {
                            loop = false;
                            continue;
                        }
                    case 3:
                        nextParagraph = this.MIGRA_ARCHIVIO();
                        if ( endSection == 3 ) {
                            loop = false;
                            continue;
                        }
                    case 4:
                        nextParagraph = this.OPEN_INPUT_FILE();
                        if ( endSection == 4 ) {
                            loop = false;
                            continue;
                        }
                    case 5:
                        nextParagraph = this.GET_FILE_INFO();
                        if ( endSection == 5 ) {
                            loop = false;
                            continue;
                        }
                    case 6:
                        nextParagraph = this.INPUT_FILE_EXTENSION();
                        if ( endSection == 6 ) {
                            loop = false;
                            continue;
                        }
                    case 7:
                        nextParagraph = this.OUTPUT_FILE_EXTENSION();
                        if ( endSection == 7 ) {
                            loop = false;
                            continue;
                        }
                    case 8:
                        nextParagraph = this.CHECK_EXTENSION();
                        if ( endSection == 8 ) {
                            loop = false;
                            continue;
                        }
                    case 9:
                        nextParagraph = this.CREATE_OUTPUT_FILE();
                        if ( endSection == 9 ) {
                            loop = false;
                            continue;
                        }
                    case 10:
                        nextParagraph = this.GET_INPUT_FILE_FULL_PATH();
                        if ( endSection == 10 ) {
                            loop = false;
                            continue;
                        }
                    case 11:
                        nextParagraph = this.GET_OUTPUT_FILE_FULL_PATH();
                        if ( endSection == 11 ) {
                            loop = false;
                            continue;
                        }
                    case 12:
                        nextParagraph = this.CLOSE_INPUT_FILE();
                        if ( endSection == 12 ) {
                            loop = false;
                            continue;
                        }
                    case 13:
                        nextParagraph = this.CLOSE_OUTPUT_FILE();
                        if ( endSection == 13 ) {
                            loop = false;
                            continue;
                        }
                    case 14:
                        nextParagraph = this.MAIN_CICLE();
                        if ( endSection == 14 ) {
                            loop = false;
                            continue;
                        }
                    case 15:
                        nextParagraph = this.SET_FILE_FORMAT();
                        if ( endSection == 15 ) {
                            loop = false;
                            continue;
                        }
                    case 16:
                        nextParagraph = this.INPUT_FILENAME_LEN();
                        if ( endSection == 16 ) {
                            loop = false;
                            continue;
                        }
                    case 17:
                        nextParagraph = this.ERRORE_IO();
                        if ( endSection == 17 ) {
                            loop = false;
                            continue;
                        }
                    case 18:
                        nextParagraph = this.SHOW_ERROR();
                        if ( endSection == 18 ) {
                            loop = false;
                            continue;
                        }
                    case 19:
                        nextParagraph = this.SHOW_USAGE();
                        if ( endSection == 19 ) {
                            loop = false;
                            continue;
                        }
                    // Past section 19, or for an unknown start number, the loop ends.
                    default:
                      loop = false;
                }
            } catch( GotoException goEx ) {
                // Jump: the next pass enters the switch at the paragraph carried by the exception.
                nextParagraph = goEx.parNum;
            } catch( ExitSectionException exitEx ) {
                loop = false;
            }
        }
    }

    /**
     * Runs the USE AFTER ERROR section for TXTFILE. Callers always pass (1, 1), which runs
     * declarativeTxt and returns. Any other start number reaches the StopRunException and ends the
     * run with RETURN_CODE.
     */
    public void declaratives ( int startSection, int endSection )
    throws GotoException {
        int nextParagraph = startSection;
        boolean loop = true;
        while ( loop ) {
            try {
                switch ( nextParagraph ) {
                    case 1:
                      // USE AFTER ERROR PROCEDURE ON TXTFILE
                        nextParagraph = this.declarativeTxt();
                        if ( endSection == 1 ) {
                            loop = false;
                            // With loop set to false, continue leaves the while loop and so skips
                            // the StopRunException below.
                            continue;
                        }
                        break;
                    default:
                        break;
                }
                throw new StopRunException( RETURN_CODE.toint() );
            } catch( ExitSectionException exitEx ) {
                loop = false;
            }
        }
    }

    // errori su TXTFILE: il file status viene controllato dal chiamante
    private final int declarativeTxt ( )
    throws GotoException {
        // Returns at once. Control goes back to the catch block of the txtFile operation, which
        // has already saved the file status in TXT_STATUS.
        return 0 ;
    }

    //  imposta l'ambiente e avvia la migrazione
    private final int MAIN () 
    throws GotoException {
        // Changes directory through C$CHDIR, passing WORKDIR by reference, and keeps the result in
        // RETURN_CODE. A CallOverflowException from Factory.call is rethrown unchecked as a
        // WrapperException here and at every other external call.
        try {
            RETURN_CODE.set( Factory.call( "C$CHDIR", null, new CobolVar[ ] {WORKDIR.byRef( )} ) );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        // file_prefix is set to '.' and file.status to the class name in ENV_FILE_STATUS_CLASS
        // before any file is opened, so every later open runs under these settings.
        Factory.setEnv( ENV_FILE_PREFIX.toString( ), DOT_CHAR.toString( ) );
        Factory.setEnv( ENV_FILE_STATUS_KEY.toString( ), ENV_FILE_STATUS_CLASS.toString( ) );
        // SKIP_22 takes the value of the variable named in ENV_IGNORE_WRITE, and MAIN_CICLE later
        // tests it for '1'.
        SKIP_22.set( Factory.acceptFromEnv( ENV_IGNORE_WRITE.toString( ), false ) );
        // qualsiasi valore diverso da "1" disattiva lo skip degli errori di scrittura
        if ( Factory.cmp( SKIP_22.getMemory( ), 0, 1, STR_1.getMemory( ), 0, STR_1.length( ) ) != 0 ) {
            Factory.cp( STR_0.getMemory( ), SKIP_22.getMemory( ), 0 );
        }
        // op code nella forma -xxx2yyy
        if ( Factory.cmp( OP_CODE.getMemory( ), 0, 1, DASH.getMemory( ), 0, DASH.length( ) ) == 0
            && Factory.cmp( OP_CODE.getMemory( ), 4, 1, STR_2.getMemory( ), 0, STR_2.length( ) ) == 0 ) {
            // Example: '-vis2ctr' has '-' at byte 0 and '2' at byte 4, so it goes to MIGRATION,
            // while 'vis2ctr' or '-vis-ctr' shows usage. MIGRATION always ends by throwing
            // GobackException itself, so the throw below is reached only after SHOW_USAGE.
            this.MIGRATION();
        } else {
            this.SHOW_USAGE();
        }
        throw GobackException.go ;
    }

    //  verifica i formati / input e output
    private final int MIGRATION () 
    throws GotoException {
        // sub uses 1-based positions: sub(2, 3) takes bytes 1-3 and sub(6, 3) takes bytes 5-7.
        // After lowerCase, '-VIS2CTR' yields 'vis' and 'ctr'.
        Functions.lowerCase( OP_CODE.sub( 2, 3 ) ).moveTo( INPUT_FORMAT );
        // Each code must be one of the six values also listed in FORMATS_TEXT. An unknown input or
        // output code shows usage and ends the program.
        if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_VIS.getMemory( ), 0, FMT_VIS.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_JIS.getMemory( ), 0, FMT_JIS.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_CTR.getMemory( ), 0, FMT_CTR.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) != 0 ) {
            this.SHOW_USAGE();
            throw GobackException.go ;
        }
        Functions.lowerCase( OP_CODE.sub( 6, 3 ) ).moveTo( OUTPUT_FORMAT );
        if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_VIS.getMemory( ), 0, FMT_VIS.length( ) ) != 0
            && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_JIS.getMemory( ), 0, FMT_JIS.length( ) ) != 0
            && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) != 0
            && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_CTR.getMemory( ), 0, FMT_CTR.length( ) ) != 0
            && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) != 0
            && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) != 0 ) {
            this.SHOW_USAGE();
            throw GobackException.go ;
        }
        // A missing second or third argument leaves these fields blank, which leads to the usage
        // text.
        if ( Factory.cmp( INPUT_FILENAME.getMemory( ), 0, 256, SPACE.getMemory( ), 0, SPACE.length( ) ) == 0 ) {
            this.SHOW_USAGE();
            throw GobackException.go ;
        }
        if ( Factory.cmp( OUTPUT_FILENAME.getMemory( ), 0, 256, SPACE.getMemory( ), 0, SPACE.length( ) ) == 0 ) {
            this.SHOW_USAGE();
            throw GobackException.go ;
        }
        // Opcode 1 with the pattern '*' returns a listing handle in HDIR. Zero means
        // INPUT_FILENAME could not be listed, and it is then treated as a single file.
        try {
            ( (CobolVar) Factory.call( "c$list-directory", null,
              new Object[ ] {NUM_1.byVal( ), INPUT_FILENAME.byRef( ), STAR.byVal( )
              } ) ).moveTo( HDIR );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        if ( HDIR.tolong( ) == NUM_0.theValue.lnUnscValue ) {
            // archivio unico, migrialo e basta
            this.MIGRA_ARCHIVIO();
        } else {
            // directory, migra ogni file
            System.arraycopy( INPUT_FILENAME.getMemory( ), 0, INPUT_DIR.getMemory( ), 0, 256 );
            // INPUT_DIR now holds the input directory. DCI and EDB outputs never list
            // OUTPUT_FILENAME: HDIR2 is set to zero, which sends them down the path for a new
            // output, but no directory is made for them below.
            if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) == 0
                || Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) == 0 ) {
                HDIR2.setZero();
            } else {
                try {
                    ( (CobolVar) Factory.call( "c$list-directory", null,
                      new Object[ ] {NUM_1.byVal( ), OUTPUT_FILENAME.byRef( ), STAR.byVal( )
                      } ) ).moveTo( HDIR2 );
                } catch ( CallOverflowException ex ) {
                    throw new WrapperException ( ex );
                }
            }
            // la directory di output non deve esistere
            if ( HDIR2.tolong( ) == NUM_0.theValue.lnUnscValue ) {
                // For every output format except DCI and EDB, c$makedir makes the output
                // directory. Its result goes to RETURN_CODE and is not tested.
                if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) != 0
                    && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) != 0 ) {
                    try {
                        RETURN_CODE.set( Factory.call( "c$makedir", null,
                          new CobolVar[ ] {OUTPUT_FILENAME.byRef( )} ) );
                    } catch ( CallOverflowException ex ) {
                        throw new WrapperException ( ex );
                    }
                    // The whole name is kept, because OUTPUT-DIR, like INPUT-DIR, is 256 bytes
                    // long, and each per-file output path is built from this copy.
                    System.arraycopy( OUTPUT_FILENAME.getMemory( ), 0, OUTPUT_DIR.getMemory( ), 0, 256 );
                }
                // loop sui file della directory, termina con break
                while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
                    // prossimo file
                    try {
                        // Opcode 2 with HDIR writes the next directory entry into FILENAME, and a
                        // blank FILENAME marks the end of the listing.
                        RETURN_CODE.set( Factory.call( "c$list-directory", null,
                          new Object[ ] {NUM_2.byVal( ), HDIR.byRef( ), FILENAME.byRef( )
                          } ) );
                    } catch ( CallOverflowException ex ) {
                        throw new WrapperException ( ex );
                    }
                    if ( Factory.cmp( FILENAME.getMemory( ), 0, 256, SPACE.getMemory( ), 0, SPACE.length( ) ) == 0 ) {
                        break;
                    }
                    // verifica estensione
                    this.CHECK_EXTENSION();
                    // CHECK_EXTENSION has already turned FILENAME's spaces into low-values, which
                    // is why FILENAME is delimited by LOW_VALUES in the strings below.
                    if ( FILE_OK.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                        // prepara nomi e migra
                        INPUT_FILENAME.defaultInitialize();
                        // Example: INPUT_DIR 'data' and FILENAME 'cust.dat' give 'data/cust.dat'.
                        // The field is cleared first so no text from the previous file remains
                        // after the new name.
                        INPUT_FILENAME.string( new CobolVar[ ] {INPUT_DIR, SLASH, FILENAME},
                          new CobolVar[ ] {SPACE, null, LOW_VALUES}, new boolean[ ] {true, false, false}, null, false );
                        OUTPUT_FILENAME.defaultInitialize();
                        if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) != 0
                            && Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) )
                            != 0 ) {
                            OUTPUT_FILENAME.string( new CobolVar[ ] {OUTPUT_DIR, SLASH, FILENAME},
                              new CobolVar[ ] {SPACE, null, LOW_VALUES}, new boolean[ ] {true, false, false}, null, false );
                        } else {
                            // DCI and EDB output names are the bare FILENAME with no directory
                            // prefix, matching the skipped directory creation above.
                            OUTPUT_FILENAME.string( new CobolVar[ ] {FILENAME}, new CobolVar[ ] {LOW_VALUES},
                              new boolean[ ] {false}, null, false );
                        }
                        // OUTPUT_FILE_EXTENSION must run after the output name is built, since it
                        // edits OUTPUT_FILENAME in place. MIGRA_ARCHIVIO then migrates this one
                        // file and displays its own summary.
                        this.OUTPUT_FILE_EXTENSION();
                        this.MIGRA_ARCHIVIO();
                    }
                }
                try {
                    // Opcode 3 is called with HDIR once the listing loop has ended.
                    RETURN_CODE.set( Factory.call( "c$list-directory", null,
                      new Object[ ] {NUM_3.byVal( ), HDIR.byRef( )
                      } ) );
                } catch ( CallOverflowException ex ) {
                    throw new WrapperException ( ex );
                }
            } else {
                // errore output esiste gia ...
                try {
                    // When the output listing returned a handle, that handle gets opcode 3 and the
                    // directory-exists error is reported; no file is migrated.
                    RETURN_CODE.set( Factory.call( "c$list-directory", null,
                      new Object[ ] {NUM_3.byVal( ), HDIR2.byRef( )
                      } ) );
                } catch ( CallOverflowException ex ) {
                    throw new WrapperException ( ex );
                }
                // SHOW_ERROR builds its message from these two fields.
                Factory.cp( OP_CREATE_DIR.getMemory( ), OPERAZIONE.getMemory( ), 0, 64 );
                Factory.cp( ERR_DIR_EXISTS.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                this.SHOW_ERROR();
            }
        }
        // Both the single-file and the directory mode end the program here.
        throw GobackException.go ;
    }

    //  migra singolo file
    private final int MIGRA_ARCHIVIO () 
    throws GotoException {
        // Per-file counters start at zero, so each file's summary shows only its own records.
        READ_COUNT.setZero();
        WRITE_COUNT.setZero();
        SKIP_COUNT.setZero();
        // The NAMELEN computed by INPUT_FILENAME_LEN sets how much of the name the progress line
        // shows.
        this.INPUT_FILENAME_LEN();
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, "" + MSG_MIGRATING
                + INPUT_FILENAME.sub( 1, NAMELEN.theValue.intValue( ) ) );
        // ESITO starts at 1. Each step below either leaves it at 1 or sets it to zero, and the
        // nested tests run the next step only on success.
        ESITO.set( 1L );
        this.OPEN_INPUT_FILE();
        if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
            this.GET_FILE_INFO();
            if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                this.CREATE_OUTPUT_FILE();
                if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                    // MAIN_CICLE writes only when OP is 'M', so OP must be set before the copy
                    // loop.
                    Factory.cp( MODE_M.getMemory( ), OP.getMemory( ), 0 );
                    this.MAIN_CICLE();
                    this.CLOSE_OUTPUT_FILE();
                    if ( ESITO.theValue.lnUnscValue != NUM_1.theValue.lnUnscValue ) {
                    }
                }
            }
            // The input is closed whenever it was opened, even when the info or create step failed
            // afterwards. The output is closed only when CREATE_OUTPUT_FILE succeeded.
            this.CLOSE_INPUT_FILE();
        }
        if ( ESITO.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
            ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( MSG_MIGRATION_OK.toString( ) ) );
        }
        // The counts are printed for every file, whether or not the migration succeeded. They
        // follow the success line, which is shown only when ESITO is still 1.
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, (
                MSG_READ_PREFIX.toString( ) + READ_COUNT.toString( ) + READ_TEXT.toString( ) +
                WRITE_COUNT.toString( ) + WRITTEN_TEXT.toString( ) + SKIP_COUNT.toString( ) +
                SKIPPED_TEXT.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( BLANK.toString( ) ) );
        return 0 ;
    }

    //  apri il file di input
    private final int OPEN_INPUT_FILE () 
    throws GotoException {
        // OPERAZIONE names the step for SHOW_ERROR. Each step sets it first, so an error reports
        // where it happened.
        Factory.cp( OP_OPEN_INPUT.getMemory( ), OPERAZIONE.getMemory( ), 0, 64 );
        if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
            // txtFile is opened through TXTNAME, with mode 1 here and mode 2 in
            // CREATE_OUTPUT_FILE.
            System.arraycopy( INPUT_FILENAME.getMemory( ), 0, TXTNAME.getMemory( ), 0, 256 );
            try {
                txtFile.open( TXTNAME, 1, 128 );
                TXT_STATUS.set( txtFile.getFileStatus( ) );
            } catch ( CobolIOException ex ) {
                TXT_STATUS.set( txtFile.getFileStatus( ) );
                // An I/O exception still records the status and runs the declaratives, so the
                // status test below handles both outcomes the same way.
                declaratives( 1, 1 );
            }
            // Any status other than '00' is shown as 'status= ' followed by the two status
            // characters.
            if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_00.getMemory( ), 0, STATUS_00.length( ) ) != 0 ) {
                // errore open
                ERROR_DESC.defaultInitialize();
                ERROR_DESC.string( new CobolVar[ ] {STATUS_PREFIX, TXT_STATUS}, new CobolVar[ ] {null, null},
                  new boolean[ ] {false, false}, null, false );
                this.SHOW_ERROR();
                ESITO.setZero();
            }
        } else {
          // salva formato per dopo
            System.arraycopy( INPUT_FORMAT.getMemory( ), 0, FILE_FORMAT.getMemory( ), 0, 3 );
            // effetta settaggi per formato file
            this.SET_FILE_FORMAT();
            // l'open richiede uno 0x00
            INPUT_FILENAME.inspect( SPACE, LOW_VALUES );
            // Order matters here. SET_FILE_FORMAT sets file.index for this format before the open.
            // The spaces in INPUT_FILENAME become low-values before INPUT_FILE_EXTENSION and
            // GET_INPUT_FILE_FULL_PATH run, and both of them find the name's end at the first
            // low-value.
            this.INPUT_FILE_EXTENSION();
            // se non e' un file in Data set
            if ( Factory.cmp( FILE_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) != 0
                && Factory.cmp( FILE_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) != 0 ) {
                // DCI and EDB names are passed as given, without the WORKDIR prefix.
                this.GET_INPUT_FILE_FULL_PATH();
            }
            // Function 1 opens the input with OPEN_MODE 0.
            IO_FUNCTION.set( 1L );
            OPEN_MODE.setZero();
            // apriamo file  i$io
            MAX_REC_SIZE.defaultInitialize();
            // LOGICAL_INFO's subfields go back to their declared initial values, the COMMA and
            // LOW_VALUES ones included, before the structure is passed to the open.
            L_COMMA_1.defaultInitialize();
            MIN_REC_SIZE.defaultInitialize();
            L_COMMA_2.defaultInitialize();
            NUM_KEYS.defaultInitialize();
            L_END.defaultInitialize();
            try {
                RETURN_CODE.set( Factory.call( "I$IO", null,
                  new CobolVar[ ] {IO_FUNCTION.byRef( ), INPUT_FILENAME.byRef( ), OPEN_MODE.byRef( )
                  , LOGICAL_INFO.byRef( )
                  } ) );
            } catch ( CallOverflowException ex ) {
                throw new WrapperException ( ex );
            }
            // On a zero result, ERRORE_IO reports the reason from F_ERRNO and ESITO drops to zero.
            // Otherwise the nonzero result is the handle.
            if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
                // non ho aperto il file
                this.ERRORE_IO();
                ESITO.setZero();
            } else {
                RETURN_CODE.moveTo( HINPUT_FILE );
            }
        }
        return 0 ;
    }

    //  recuperiamo informazioni sul file
    private final int GET_FILE_INFO () 
    throws GotoException {
        // Fills LOGICAL_INFO, PHYSICAL_INFO, TRANS, COMMENT and KEYS_DESCRIPTION for the open
        // input. CREATE_OUTPUT_FILE later passes most of these to the I$IO create, so this step
        // must succeed first. Text input takes them from its header record, and indexed input asks
        // I$IO function 4 for each block.
        Factory.cp( OP_GET_INFO.getMemory( ), OPERAZIONE.getMemory( ), 0, 64 );
        if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
            // leggi il record con informazioni sul file
            try {
                // REC_SIZE gets the length of the header record just read into TXT_REC.
                REC_SIZE.set( txtFile.readNext( 1, null ) );
                TXT_STATUS.set( txtFile.getFileStatus( ) );
            } catch ( CobolIOException ex ) {
                TXT_STATUS.set( txtFile.getFileStatus( ) );
                declaratives( 1, 1 );
            }
            if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_00.getMemory( ), 0, STATUS_00.length( ) ) != 0 ) {
                // errore lettura
                if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_10.getMemory( ), 0, STATUS_10.length( ) ) == 0 ) {
                    // file vuoto
                    Factory.cp( ERR_EMPTY_TXT.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                } else {
                    ERROR_DESC.defaultInitialize();
                    ERROR_DESC.string( new CobolVar[ ] {STATUS_PREFIX, TXT_STATUS}, new CobolVar[ ] {null, null},
                      new boolean[ ] {false, false}, null, false );
                }
                this.SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            // NUM is the tally target, so it is cleared before counting the semicolons in the
            // first REC_SIZE bytes.
            NUM.defaultInitialize();
            // conta i ;
            TXT_REC.sub( 1, REC_SIZE.num( ).intValue( ) )
                .inspect( new NumericVar[ ] {NUM}, new int[ ] {1}, new CobolVar[ ] {SEMICOLON}, new CobolVar[ ] {null},
                new CobolVar[ ] {null}, new boolean[ ] {false} );
            // Example header, as written by CREATE_OUTPUT_FILE for one single-segment key:
            // '0000000010;0000000100;001;01,0,010,0000000000', which has exactly 3 semicolons.
            if ( NUM.theValue.lnUnscValue != NUM_3.theValue.lnUnscValue ) {
                // errore il record deve contenere 3 ;
                Factory.cp( ERR_INVALID_TXT_HEADER.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                this.SHOW_ERROR();
                ESITO.setZero();
                return 0;
            }
            // Splits on ';' in the same order CREATE_OUTPUT_FILE writes the fields: minimum size,
            // maximum size, key count, key text.
            TXT_REC.sub( 1, REC_SIZE.num( ).intValue( ) )
                .unstring( new CobolVar[ ] {SEMICOLON}, new boolean[ ] {false},
                new CobolVar[ ] {MIN_REC_SIZE, MAX_REC_SIZE, NUM_KEYS, KEYS_DESCRIPTION},
                new CobolVar[ ] {null, null, null, null}, new NumericVar[ ] {null, null, null, null}, null, null, false );
            // UNSTRING pads KEYS_DESCRIPTION with spaces. Turning them into low-values makes the
            // text end at its first 0x00, as in the indexed path.
            KEYS_DESCRIPTION.inspect( SPACE, LOW_VALUES );
            // Text input carries no physical information, so these numbers are zeroed.
            BLOCK_MULTIPLE.setZero();
            PRE_ALLOCATION_AMOUNT.setZero();
            EXTENSION_AMOUNT.setZero();
            COMPRESSION_FACTOR.setZero();
            ENCRYPTED_FLAG.setZero();
            // tabella di traduzione identita': carattere n = n - 1
            NUM_1.moveTo( NUM );
            // NUM runs from 1 to 256 and stops at 257, which the 5-digit NUM can hold.
            while ( NUM.theValue.lnUnscValue <= NUM_256.theValue.lnUnscValue ) {
                TRANS_CHAR.at( NUM.theValue.intValue( ) ).set( NUM.num( ).subtract( NUM_1.num( ) ), false, false );
                NUM.addToMe( 1L );
            }
            // COMMENT is filled with low-values because a text header carries no comment.
            Factory.lvl( COMMENT.getMemory( ), COMMENT.getOffset( ), 128 );
            return 0;
        }
          // leggiamo info dal file utilizzando i$io
          // informazioni di base
        IO_FUNCTION.set( 4L );
        // INFO_MODE -1 fills LOGICAL_INFO, giving MAX-REC-SIZE for the check below and NUM-KEYS
        // for the key loop.
        INFO_MODE.set( -1L );
        try {
            RETURN_CODE.set( Factory.call( "I$IO", null,
              new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( ), INFO_MODE.byRef( )
              , LOGICAL_INFO.byRef( )
              } ) );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        // unable to get info or error
        if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
            this.ERRORE_IO();
            ESITO.setZero();
            return 0;
        }
        // Example: a MAX-REC-SIZE of 40000 is rejected, because 40000 > 32768 would not fit the
        // 32768-byte copy buffers; 32768 itself is accepted.
        if ( MAX_REC_SIZE.tolong( ) > NUM_32768.theValue.lnUnscValue ) {
            // 32k max
            Factory.cp( ERR_REC_TOO_LARGE.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
            this.SHOW_ERROR();
            ESITO.setZero();
            return 0;
        }
        // recupera dati fisici
        INFO_MODE.set( -2L );
        // INFO_MODE -2 fills PHYSICAL_INFO, while IO_FUNCTION still holds 4 from the first query.
        try {
            RETURN_CODE.set( Factory.call( "I$IO", null,
              new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( ), INFO_MODE.byRef( )
              , PHYSICAL_INFO.byRef( )
              } ) );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        // unable to get info or error
        if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
            // F_ERRNO 17 only means the block is unavailable: PHYSICAL_INFO is zeroed and the
            // method goes on. Any other errno stops this file.
            if ( F_ERRNO.compareTo( NUM_17 ) != 0 ) {
                this.ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
            // errno 17: informazioni non disponibili, usa valori di default
            BLOCK_MULTIPLE.setZero();
            PRE_ALLOCATION_AMOUNT.setZero();
            EXTENSION_AMOUNT.setZero();
            COMPRESSION_FACTOR.setZero();
            ENCRYPTED_FLAG.setZero();
        }
        // recupera informazioni sulle traduzioni
        INFO_MODE.set( -5L );
        try {
            RETURN_CODE.set( Factory.call( "I$IO", null,
              new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( ), INFO_MODE.byRef( )
              , TRANS.byRef( )
              } ) );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        // unable to get info or error
        if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
            // For the translation block, errno 17 gives the identity table, as for text input; any
            // other error ends this file.
            if ( F_ERRNO.compareTo( NUM_17 ) == 0 ) {
              // tabella di traduzione identita'
                NUM_1.moveTo( NUM );
                while ( NUM.theValue.lnUnscValue <= NUM_256.theValue.lnUnscValue ) {
                    TRANS_CHAR.at( NUM.theValue.intValue( ) ).set( NUM.num( ).subtract( NUM_1.num( ) ), false, false );
                    NUM.addToMe( 1L );
                }
            } else {
                this.ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
        }
        // recuperiamo comment
        COMMENT.defaultInitialize();
        // COMMENT is cleared first and the -3 result is not tested. If the query leaves COMMENT
        // blank, the test below turns it into low-values.
        INFO_MODE.set( -3L );
        try {
            RETURN_CODE.set( Factory.call( "I$IO", null,
              new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( ), INFO_MODE.byRef( )
              , COMMENT.byRef( )
              } ) );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        if ( Factory.cmp( COMMENT.getMemory( ), 0, 128, SPACE.getMemory( ), 0, SPACE.length( ) ) == 0 ) {
            Factory.lvl( COMMENT.getMemory( ), COMMENT.getOffset( ), 128 );
        }
        // recuperiamo le info relative alle chiavi
        KEYS_DESCRIPTION.defaultInitialize();
        // NUM is the 1-based position of the next byte to write in KEYS_DESCRIPTION.
        NUM.set( 1L );
        NUM_0.moveTo( CURR_KEY );
        // Keys are numbered from 0, so NUM-KEYS 2 queries CURR_KEY 0 and 1, and NUM-KEYS 0 runs no
        // pass.
        while ( CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong( ) - NUM_1.theValue.lnUnscValue ) {
            // imposta info mode
            CURR_KEY.moveTo( INFO_MODE );
            // recupera info chiave
            try {
                RETURN_CODE.set( Factory.call( "I$IO", null,
                  new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( ), INFO_MODE.byRef( )
                  , KEY_INFO.byRef( )
                  } ) );
            } catch ( CallOverflowException ex ) {
                throw new WrapperException ( ex );
            }
            // A failed key query shows the error but leaves ESITO unchanged, and the loop still
            // appends whatever KEY_INFO holds.
            if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
                this.ERRORE_IO();
            }
            // imposta numero dei segmenti
            NUM_SEGS.moveTo( KEYS_DESCRIPTION.sub( NUM.theValue.intValue( ), 2 ) );
            // Each key starts with 5 bytes: two-digit NUM-SEGS, comma, one-digit DUPS-ALLOWED,
            // comma. NUM advances past each piece as it is written.
            NUM.addToMe( 2L );
            // aggiungi virgola
            Factory.subMv( COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue( ), 1, false );
            NUM.addToMe( 1L );
            // imposta duplicati consentiti
            DUPS_ALLOWED.moveTo( KEYS_DESCRIPTION.sub( NUM.theValue.intValue( ), 1 ) );
            NUM.addToMe( 1L );
            // aggiungi virgola
            Factory.subMv( COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue( ), 1, false );
            NUM.addToMe( 1L );
            // Segments are numbered from 1 because KEY_SIZE and KEY_OFFSET are indexed from 1.
            NUM_1.moveTo( CURR_SEG );
            // analizza i segmenti...
            while ( CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong( ) ) {
                // imposta dimensione segmento
                KEY_SIZE.atNC( CURR_SEG.theValue.intValue( ) ).moveTo( KEYS_DESCRIPTION.sub( NUM.theValue.intValue( ), 3 ) );
                // Each segment adds 15 bytes: three-digit size, comma, ten-digit offset, comma.
                // Example: two keys of one segment each need 2 × (5 + 15) = 40 bytes.
                NUM.addToMe( 3L );
                // aggiungi virgola
                Factory.subMv( COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue( ), 1, false );
                NUM.addToMe( 1L );
                // imposta offset segmento
                KEY_OFFSET.atNC( CURR_SEG.theValue.intValue( ) ).moveTo( KEYS_DESCRIPTION.sub( NUM.theValue.intValue( ), 10
                   ) );
                NUM.addToMe( 10L );
                // aggiungi virgola
                Factory.subMv( COMMA, 1, 0, true, KEYS_DESCRIPTION, NUM.theValue.intValue( ), 1, false );
                NUM.addToMe( 1L );
                CURR_SEG.addToMe( 1L );
            }
            CURR_KEY.addToMe( 1L );
        }
        // sostituisci spazi con low-values
        KEYS_DESCRIPTION.inspect( SPACE, LOW_VALUES );
        // After spaces become low-values, NUM counts the bytes before the first low-value, which
        // is the position of the final comma. In the 40-byte example NUM is 40, and byte 40 is
        // overwritten with 0x00.
        NUM.setZero();
        // lunghezza utile di keys-description
        KEYS_DESCRIPTION.inspect( new NumericVar[ ] {NUM}, new int[ ] {4}, new CobolVar[ ] {null},
          new CobolVar[ ] {LOW_VALUES}, new CobolVar[ ] {null}, new boolean[ ] {false} );
        // l'ultima virgola diventa 0x00
        Factory.subMv( (byte) 0, KEYS_DESCRIPTION, NUM.theValue.intValue( ), 1, false );
        return 0 ;
    }

    //  per file jis o ctr togliamo l'estensione dal nome di input
    private final int INPUT_FILE_EXTENSION () 
    throws GotoException {
        // Runs after OPEN_INPUT_FILE has turned spaces into low-values, so the name's length is
        // the count of bytes before the first low-value.
        if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_JIS.getMemory( ), 0, FMT_JIS.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_CTR.getMemory( ), 0, FMT_CTR.length( ) ) != 0 ) {
            return 0;
        }
        NAMELEN.defaultInitialize();
        // ottieni lunghezza utile
        INPUT_FILENAME.inspect( new NumericVar[ ] {NAMELEN}, new int[ ] {4}, new CobolVar[ ] {null},
          new CobolVar[ ] {LOW_VALUES}, new CobolVar[ ] {null}, new boolean[ ] {false} );
        // NUM scans backwards from the last character down to position 2. Position 1 is never
        // tested, so a leading dot does not count as an extension.
        NAMELEN.moveTo( NUM );
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            // controllo nome vuoto
            if ( NUM.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                break;
            }
            // controllo punto
            if ( Factory.cmp( INPUT_FILENAME.getMemory( ), NUM.theValue.intValue( ) - 1, 1,
                DOT_CHAR.getMemory( ), 0, DOT_CHAR.length( ) ) == 0 ) {
                break;
            }
            // posizione precedente
            NUM.addToMe( -1L );
        }
        // se si e' trovato il punto
        if ( NUM.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue ) {
            // Example: 'cust.dat' has NAMELEN 8; the scan checks positions 8, 7 and 6 and finds
            // '.' at 5. A 0x00 is written at position 5, so the name now ends as 'cust'. A name
            // with no dot stops at NUM 1 and is left alone.
            Factory.subMv( (byte) 0, INPUT_FILENAME, NUM.theValue.intValue( ), 0, true );
        }
        return 0 ;
    }

    //  per input jis o ctr togliamo l'estensione dal nome di output
    private final int OUTPUT_FILE_EXTENSION () 
    throws GotoException {
        // Works like INPUT_FILE_EXTENSION but on OUTPUT_FILENAME, and converts its spaces first
        // because the directory loop calls it on a freshly built name.
        if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_CTR.getMemory( ), 0, FMT_CTR.length( ) ) != 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_JIS.getMemory( ), 0, FMT_JIS.length( ) ) != 0 ) {
            return 0;
        }
        OUTPUT_FILENAME.inspect( SPACE, LOW_VALUES );
        NAMELEN.defaultInitialize();
        // ottieni lunghezza utile
        OUTPUT_FILENAME.inspect( new NumericVar[ ] {NAMELEN}, new int[ ] {4}, new CobolVar[ ] {null},
          new CobolVar[ ] {LOW_VALUES}, new CobolVar[ ] {null}, new boolean[ ] {false} );
        NAMELEN.moveTo( NUM );
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            // controllo nome vuoto
            if ( NUM.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                break;
            }
            // controllo punto
            if ( Factory.cmp( OUTPUT_FILENAME.getMemory( ), NUM.theValue.intValue( ) - 1, 1,
                DOT_CHAR.getMemory( ), 0, DOT_CHAR.length( ) ) == 0 ) {
                break;
            }
            // posizione precedente
            NUM.addToMe( -1L );
        }
        // se si e' trovato il punto
        if ( NUM.theValue.lnUnscValue > NUM_1.theValue.lnUnscValue ) {
            Factory.subMv( (byte) 0, OUTPUT_FILENAME, NUM.theValue.intValue( ), 0, true );
        }
        return 0 ;
    }

    //  controlliamo estenzioni file da scartare
    private final int CHECK_EXTENSION () 
    throws GotoException {
        // file ok avvia migrazione
        FILE_OK.set( 1L );
        // A listed name is accepted by default: FILE_OK is 1 before the scan, so names without a
        // dot, and names that pass the test below, are migrated.
        NAMELEN.setZero();
        // sostituisci spazi con low-values
        FILENAME.inspect( SPACE, LOW_VALUES );
        // The spaces become low-values first, so NAMELEN counts the name's bytes before its first
        // low-value. MIGRATION relies on this form when it builds the paths.
        FILENAME.inspect( new NumericVar[ ] {NAMELEN}, new int[ ] {4}, new CobolVar[ ] {null},
          new CobolVar[ ] {LOW_VALUES}, new CobolVar[ ] {null}, new boolean[ ] {false} );
        // cerchiamo il . a partire da destra
        NAMELEN.moveTo( NUM );
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            // nessuna estensione
            if ( NUM.theValue.lnUnscValue == NUM_1.theValue.lnUnscValue ) {
                return 0;
            }
            // controllo punto
            if ( Factory.cmp( FILENAME.getMemory( ), NUM.theValue.subtract( NUM_1.theValue ).intValue( ) - 1, 1,
                DOT_CHAR.getMemory( ), 0, DOT_CHAR.length( ) ) == 0 ) {
                // Unlike INPUT_FILE_EXTENSION, this scan tests position NUM − 1, so at the break
                // NUM points at the first character after the dot.
                break;
            }
            // posizione precedente
            NUM.addToMe( -1L );
        }
        // scarta i file idx per jis/ctr e i file vix per vis
        if ( Factory.cmp( FILENAME.getMemory( ), NUM.theValue.intValue( ) - 1, 3, EXT_IDX.getMemory( ), 0, EXT_IDX.length( ) )
            == 0 && ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_JIS.getMemory( ), 0, FMT_JIS.length( ) ) == 0
            || Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_CTR.getMemory( ), 0, FMT_CTR.length( ) ) == 0 )
            || Factory.cmp( FILENAME.getMemory( ), NUM.theValue.intValue( ) - 1, 3, EXT_VIX.getMemory( ), 0,
            EXT_VIX.length( ) ) == 0
            && Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_VIS.getMemory( ), 0, FMT_VIS.length( ) ) == 0 ) {
            // Java's && binds tighter than ||, so the test reads as (extension 'idx' and input jis
            // or ctr) or (extension 'vix' and input vis). Example: 'cust.idx' stops with NUM 6,
            // bytes 6-8 are 'idx', and with jis input FILE_OK becomes 0.
            FILE_OK.setZero();
            return 0;
        }
        return 0 ;
    }

    //  creiamo il file di output
    private final int CREATE_OUTPUT_FILE () 
    throws GotoException {
        // For text output, the header record is written right after the open. Other formats are
        // created and then opened through I$IO.
        Factory.cp( OP_CREATE_OUTPUT.getMemory( ), OPERAZIONE.getMemory( ), 0, 64 );
        // formato txt crea records
        if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
            System.arraycopy( OUTPUT_FILENAME.getMemory( ), 0, TXTNAME.getMemory( ), 0, 256 );
            try {
                txtFile.open( TXTNAME, 2, 128 );
                TXT_STATUS.set( txtFile.getFileStatus( ) );
            } catch ( CobolIOException ex ) {
                TXT_STATUS.set( txtFile.getFileStatus( ) );
                declaratives( 1, 1 );
            }
            if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_00.getMemory( ), 0, STATUS_00.length( ) ) != 0 ) {
                // errore open
                ERROR_DESC.defaultInitialize();
                ERROR_DESC.string( new CobolVar[ ] {STATUS_PREFIX, TXT_STATUS}, new CobolVar[ ] {null, null},
                  new boolean[ ] {false, false}, null, false );
                this.SHOW_ERROR();
                ESITO.setZero();
            }
            // record di intestazione: min;max;numero chiavi;descrizione chiavi
            TXT_REC.defaultInitialize();
            // The header joins MIN-REC-SIZE, MAX-REC-SIZE, NUM-KEYS and KEYS_DESCRIPTION with ';',
            // the key text stopping at its 0x00, in the order GET_FILE_INFO's UNSTRING expects.
            TXT_REC.string(new CobolVar[] { MIN_REC_SIZE, SEMICOLON, MAX_REC_SIZE, SEMICOLON, NUM_KEYS, SEMICOLON, KEYS_DESCRIPTION },new CobolVar[] { null, null, null, null, null, null, LOW_VALUES },new boolean[] { false, false, false, false, false, false, false },null,false) ;
            REC_SIZE.defaultInitialize();
            // REC_SIZE is tallied from TXT_REC against SPACE and becomes the length the header
            // write below uses.
            TXT_REC.inspect( new NumericVar[ ] {REC_SIZE}, new int[ ] {4}, new CobolVar[ ] {null},
              new CobolVar[ ] {SPACE}, new CobolVar[ ] {null}, new boolean[ ] {true} );
            try {
                txtFile.write( false, REC_SIZE.toint() ) ;
                TXT_STATUS.set( txtFile.getFileStatus( ) );
            } catch ( CobolIOException ex ) {
                TXT_STATUS.set( txtFile.getFileStatus( ) );
                declaratives( 1, 1 );
            }
            return 0;
        }
          // salva formato per dopo
        System.arraycopy( OUTPUT_FORMAT.getMemory( ), 0, FILE_FORMAT.getMemory( ), 0, 3 );
        // effetta settaggi per formato file
        this.SET_FILE_FORMAT();
        // l'open richiede uno 0x00
        OUTPUT_FILENAME.inspect( SPACE, LOW_VALUES );
        // se non e' un file in Data set
        if ( Factory.cmp( FILE_FORMAT.getMemory( ), 0, 3, FMT_DCI.getMemory( ), 0, FMT_DCI.length( ) ) != 0
            && Factory.cmp( FILE_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) != 0 ) {
            // The output name was converted to low-value form just above, which
            // GET_OUTPUT_FILE_FULL_PATH needs in order to delimit it. DCI and EDB names are passed
            // as given.
            this.GET_OUTPUT_FILE_FULL_PATH();
        }
        // Function 3 creates the file from COMMENT, PHYSICAL_INFO, LOGICAL_INFO and
        // KEYS_DESCRIPTION, all filled by GET_FILE_INFO for the input. For EDB this call is
        // skipped and only the open below runs.
        IO_FUNCTION.set( 3L );
        // per edb il file non viene creato qui
        if ( Factory.cmp( FILE_FORMAT.getMemory( ), 0, 3, FMT_EDB.getMemory( ), 0, FMT_EDB.length( ) ) != 0 ) {
            try {
                RETURN_CODE.set( Factory.call( "I$IO", null,
                  new CobolVar[ ] {IO_FUNCTION.byRef( ), OUTPUT_FILENAME.byRef( ), COMMENT.byRef(
                   ), PHYSICAL_INFO.byRef( ), LOGICAL_INFO.byRef( ), KEYS_DESCRIPTION.byRef( )
                  } ) );
            } catch ( CallOverflowException ex ) {
                throw new WrapperException ( ex );
            }
            if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
                // non creato
                this.ERRORE_IO();
                ESITO.setZero();
                return 0;
            }
        }
        // open resource
        IO_FUNCTION.set( 1L );
        // The output open mode is NUM_1 + NUM_1536 = 1537, compared with 0 for the input open.
        OPEN_MODE.set( NUM_1.theValue.lnUnscValue + NUM_1536.theValue.lnUnscValue, 0, false, false );
        try {
            RETURN_CODE.set( Factory.call( "I$IO", null,
              new CobolVar[ ] {IO_FUNCTION.byRef( ), OUTPUT_FILENAME.byRef( ), OPEN_MODE.byRef(
               ), LOGICAL_INFO.byRef( )
              } ) );
        } catch ( CallOverflowException ex ) {
            throw new WrapperException ( ex );
        }
        if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
            // non ho aperto il file
            this.ERRORE_IO();
            ESITO.setZero();
        } else {
            // The nonzero result is the output handle, used by MAIN_CICLE's writes and by
            // CLOSE_OUTPUT_FILE.
            RETURN_CODE.moveTo( HOUTPUT_FILE );
        }
        return 0 ;
    }

    //  se l'input filename non e' un path completo lo prefissiamo con workdir
    private final int GET_INPUT_FILE_FULL_PATH () 
    throws GotoException {
        // A name is treated as absolute when it starts with a backslash or '/', or has ':' as its
        // second character, as in 'C:' paths. Any other name gets WORKDIR, '/' and the name.
        if ( Factory.cmp( INPUT_FILENAME.getMemory( ), 0, 1, BACKSLASH.getMemory( ), 0, BACKSLASH.length( ) ) != 0
            && Factory.cmp( INPUT_FILENAME.getMemory( ), 0, 1, SLASH.getMemory( ), 0, SLASH.length( ) ) != 0
            && Factory.cmp( INPUT_FILENAME.getMemory( ), 1, 1, COLON.getMemory( ), 0, COLON.length( ) ) != 0 ) {
            // non e' full path
            FULLPATH_BUFFER.defaultInitialize();
            // INPUT_FILENAME is delimited by LOW_VALUES, so it must already be in low-value form,
            // which OPEN_INPUT_FILE arranges before calling this.
            FULLPATH_BUFFER.string(new CobolVar[] { WORKDIR, SLASH, INPUT_FILENAME },new CobolVar[] { SPACE, null, LOW_VALUES },new boolean[] { true, false, false },null,false) ;
            // The whole 256 bytes are copied back, replacing the relative name.
            System.arraycopy( FULLPATH_BUFFER.getMemory( ), 0, INPUT_FILENAME.getMemory( ), 0, 256 );
        }
        return 0 ;
    }

    //  se l'output filename non e' un path completo lo prefissiamo con workdir
    private final int GET_OUTPUT_FILE_FULL_PATH () 
    throws GotoException {
        // Applies the same test and prefixing as GET_INPUT_FILE_FULL_PATH to OUTPUT_FILENAME,
        // after CREATE_OUTPUT_FILE's low-value conversion.
        if ( Factory.cmp( OUTPUT_FILENAME.getMemory( ), 0, 1, BACKSLASH.getMemory( ), 0, BACKSLASH.length( ) ) != 0
            && Factory.cmp( OUTPUT_FILENAME.getMemory( ), 0, 1, SLASH.getMemory( ), 0, SLASH.length( ) ) != 0
            && Factory.cmp( OUTPUT_FILENAME.getMemory( ), 1, 1, COLON.getMemory( ), 0, COLON.length( ) ) != 0 ) {
            // non e' full path
            FULLPATH_BUFFER.defaultInitialize();
            FULLPATH_BUFFER.string(new CobolVar[] { WORKDIR, SLASH, OUTPUT_FILENAME },new CobolVar[] { SPACE, null, LOW_VALUES },new boolean[] { true, false, false },null,false) ;
            System.arraycopy( FULLPATH_BUFFER.getMemory( ), 0, OUTPUT_FILENAME.getMemory( ), 0, 256 );
        }
        return 0 ;
    }

    //  chiudiamo il file di input
    private final int CLOSE_INPUT_FILE () 
    throws GotoException {
        // Chooses the closing route by INPUT_FORMAT: txtFile for text, and I$IO function 2 with
        // HINPUT_FILE otherwise.
        if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
            try {
                txtFile.close(  );
                TXT_STATUS.set( txtFile.getFileStatus( ) );
            } catch ( CobolIOException ex ) {
                TXT_STATUS.set( txtFile.getFileStatus( ) );
                declaratives( 1, 1 );
            }
        } else {
          // close i$io, errori ignorati
            IO_FUNCTION.set( 2L );
            try {
                RETURN_CODE.set( Factory.call( "I$IO", null,
                  new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( )
                  } ) );
            } catch ( CallOverflowException ex ) {
                throw new WrapperException ( ex );
            }
        }
        return 0 ;
    }

    //  chiudiamo il file di output
    private final int CLOSE_OUTPUT_FILE () 
    throws GotoException {
        // Makes the same choice for the output, keyed on OUTPUT_FORMAT and using HOUTPUT_FILE.
        if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
            try {
                txtFile.close(  );
                TXT_STATUS.set( txtFile.getFileStatus( ) );
            } catch ( CobolIOException ex ) {
                TXT_STATUS.set( txtFile.getFileStatus( ) );
                declaratives( 1, 1 );
            }
        } else {
          // close i$io, errori ignorati
            IO_FUNCTION.set( 2L );
            try {
                RETURN_CODE.set( Factory.call( "I$IO", null,
                  new CobolVar[ ] {IO_FUNCTION.byRef( ), HOUTPUT_FILE.byRef( )
                  } ) );
            } catch ( CallOverflowException ex ) {
                throw new WrapperException ( ex );
            }
        }
        return 0 ;
    }

    //  ciclo principale migrazione
    private final int MAIN_CICLE () 
    throws GotoException {
        // Copies records until end of input or an error. Each pass reads one record into
        // INPUT_REC_BUFFER with its length in REC_SIZE, then writes REC_SIZE bytes to the output.
        // Example: 100 records with 3 failed I$IO writes and SKIP_22 '1' end as 100 read, 97
        // written, 3 skipped.
        F_NO_LOCK.set( 1L );
        KEY_NUM.setZero();
        // Runs until a return or a break: end of input, a non-skipped write failure, or a read
        // error.
        while ( NUM_1.theValue.lnUnscValue != NUM_2.theValue.lnUnscValue ) {
            // OPERAZIONE is reset to the read step on every pass, because the write step below
            // changes it.
            Factory.cp( OP_READ_INPUT.getMemory( ), OPERAZIONE.getMemory( ), 0, 64 );
            // leggi in base al formato del file
            if ( Factory.cmp( INPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
                try {
                    // REC_SIZE gets the length of the line read into TXT_REC.
                    REC_SIZE.set( txtFile.readNext( 1, null ) );
                    TXT_STATUS.set( txtFile.getFileStatus( ) );
                } catch ( CobolIOException ex ) {
                    TXT_STATUS.set( txtFile.getFileStatus( ) );
                    declaratives( 1, 1 );
                }
                if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_00.getMemory( ), 0, STATUS_00.length( ) ) != 0 ) {
                    // fine file
                    if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_10.getMemory( ), 0, STATUS_10.length( ) ) == 0 ) {
                        // Status '10' is the normal end of input and ends the loop with ESITO
                        // unchanged.
                        return 0;
                    }
                      // errore lettura
                    ERROR_DESC.defaultInitialize();
                    ERROR_DESC.string( new CobolVar[ ] {STATUS_PREFIX, TXT_STATUS}, new CobolVar[ ] {null, null},
                      new boolean[ ] {false, false}, null, false );
                    this.SHOW_ERROR();
                    ESITO.setZero();
                    return 0;
                } else {
                    READ_COUNT.addToMe( 1L );
                }
                // Only the first REC_SIZE bytes of TXT_REC are moved into INPUT_REC_BUFFER.
                Factory.subMv( TXT_REC, 1, REC_SIZE.num().intValue(), false, INPUT_REC_BUFFER, 1, 0, true
                   ) ;
            } else {
                // Both buffers are cleared so no bytes of a longer previous record remain past the
                // new one.
                INPUT_REC_BUFFER.defaultInitialize();
                OUTPUT_REC_BUFFER.defaultInitialize();
                IO_FUNCTION.set( 6L );
                // leggi record
                try {
                    // Function 6 reads the next record of HINPUT_FILE. A nonzero result is the
                    // record's length, which is moved into REC_SIZE below.
                    RETURN_CODE.set( Factory.call( "I$IO", null,
                      new CobolVar[ ] {IO_FUNCTION.byRef( ), HINPUT_FILE.byRef( ), INPUT_REC_BUFFER.byRef(
                       )
                      } ) );
                } catch ( CallOverflowException ex ) {
                    throw new WrapperException ( ex );
                }
                // On a zero result, F_ERRNO 8 means end of file and returns quietly. Any other
                // errno is reported and clears ESITO before the return.
                if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
                    // errno 8: fine file
                    if ( F_ERRNO.compareTo( NUM_8 ) != 0 ) {
                        this.ERRORE_IO();
                        ESITO.setZero();
                    }
                    return 0;
                }
                READ_COUNT.addToMe( 1L );
                RETURN_CODE.moveTo( REC_SIZE );
            }
            // si scrive solo in modalita' M
            if ( 1 != ( OP.compareTo( MODE_M ) == 0 ? 1 : 0 ) ) {
                if ( 1 == ( OP.compareTo( MODE_C ) == 0 ? 1 : 0 ) ) {
                }
                // Without OP 'M', the record is read and counted but not written.
                continue;
            }
            // prepara scrittura
            Factory.cp( OP_WRITE_OUTPUT.getMemory( ), OPERAZIONE.getMemory( ), 0, 64 );
            // se in output ho un file text scrivi text
            if ( Factory.cmp( OUTPUT_FORMAT.getMemory( ), 0, 3, FMT_TXT.getMemory( ), 0, FMT_TXT.length( ) ) == 0 ) {
                // Text output writes the record's REC_SIZE bytes from TXT_REC.
                Factory.subMv( INPUT_REC_BUFFER, 1, REC_SIZE.num().intValue(), false, TXT_REC, 1, 0, true
                   ) ;
                try {
                    txtFile.write( false, REC_SIZE.toint() ) ;
                    TXT_STATUS.set( txtFile.getFileStatus( ) );
                } catch ( CobolIOException ex ) {
                    TXT_STATUS.set( txtFile.getFileStatus( ) );
                    declaratives( 1, 1 );
                }
                // A failed text write is reported and clears ESITO, but the loop goes on with the
                // next record.
                if ( Factory.cmp( TXT_STATUS.getMemory( ), 0, 2, STATUS_00.getMemory( ), 0, STATUS_00.length( ) ) != 0 ) {
                  // errore scrittura
                    ERROR_DESC.defaultInitialize();
                    ERROR_DESC.string( new CobolVar[ ] {STATUS_PREFIX, TXT_STATUS}, new CobolVar[ ] {null, null},
                      new boolean[ ] {false, false}, null, false );
                    this.SHOW_ERROR();
                    ESITO.setZero();
                } else {
                    WRITE_COUNT.addToMe( 1L );
                }
            } else {
                Factory.subMv( INPUT_REC_BUFFER, 1, REC_SIZE.num().intValue(), false, OUTPUT_REC_BUFFER, 1, 0, true
                   ) ;
                IO_FUNCTION.set( 9L );
                // scrivi record
                try {
                    // Function 9 writes REC_SIZE bytes of OUTPUT_REC_BUFFER to HOUTPUT_FILE.
                    RETURN_CODE.set( Factory.call( "I$IO", null,
                      new CobolVar[ ] {IO_FUNCTION.byRef( ), HOUTPUT_FILE.byRef( ), OUTPUT_REC_BUFFER.byRef(
                       ), REC_SIZE.byRef( )
                      } ) );
                } catch ( CallOverflowException ex ) {
                    throw new WrapperException ( ex );
                }
                if ( RETURN_CODE.tolong( ) == NUM_0.theValue.lnUnscValue ) {
                    // se abbiamo skip write attivo
                    if ( Factory.cmp( SKIP_22.getMemory( ), 0, 1, STR_1.getMemory( ), 0, STR_1.length( ) ) == 0 ) {
                        // With SKIP_22 set to '1', a failed write is counted and the loop
                        // continues without a message.
                        SKIP_COUNT.addToMe( 1L );
                    } else {
                      // errore di scrittura, skip-22 off
                        this.ERRORE_IO();
                        ESITO.setZero();
                        // Otherwise the first failed write is reported and ends the copy.
                        break;
                    }
                } else {
                    WRITE_COUNT.addToMe( 1L );
                }
            }
        }
        return 0 ;
    }

    //  imposta file.index in base al formato
    private final int SET_FILE_FORMAT () 
    throws GotoException {
        // Maps FILE_FORMAT to the file.index setting used by the next I$IO open. A code matching
        // none of the five, such as txt, leaves the setting as it was.
        if ( FILE_FORMAT.compareTo( FMT_CTR ) == 0 ) {
            Factory.setEnv( ENV_FILE_INDEX.toString( ), TYPE_CTREE.toString( ) );
        } else if ( FILE_FORMAT.compareTo( FMT_DCI ) == 0 ) {
              Factory.setEnv( ENV_FILE_INDEX.toString( ), FMT_DCI.toString( ) );
          } else if ( FILE_FORMAT.compareTo( FMT_JIS ) == 0 ) {
                Factory.setEnv( ENV_FILE_INDEX.toString( ), TYPE_JISAM.toString( ) );
          } else if ( FILE_FORMAT.compareTo( FMT_VIS ) == 0 ) {
                  Factory.setEnv( ENV_FILE_INDEX.toString( ), TYPE_VISION.toString( ) );
            } else if ( FILE_FORMAT.compareTo( FMT_EDB ) == 0 ) {
                    Factory.setEnv( ENV_FILE_INDEX.toString( ), TYPE_EASYDB.toString( ) );
                }
        return 0 ;
    }

    //  ottieni lunghezza utile della stringa input-filename
    private final int INPUT_FILENAME_LEN () 
    throws GotoException {
        // Tallies INPUT_FILENAME against SPACE into NAMELEN, which MIGRA_ARCHIVIO uses as the
        // length of the name it displays.
        NAMELEN.defaultInitialize();
        INPUT_FILENAME.inspect( new NumericVar[ ] {NAMELEN}, new int[ ] {4}, new CobolVar[ ] {null},
          new CobolVar[ ] {SPACE}, new CobolVar[ ] {null}, new boolean[ ] {true} );
        return 0 ;
    }

    //  descrizione dell'errore i$io in base a f-errno
    private final int ERRORE_IO () 
    throws GotoException {
        // Turns F_ERRNO into ERROR_DESC and then shows the message. Errno values 1 to 20 each have
        // their own text, and any other value gives 'unknown error'. Example: F_ERRNO 10 during
        // the write step shows the 'disk full' text for OPERAZIONE 'writing output file'.
        switch ( F_ERRNO.toint() ) {
            case 1:
                Factory.cp( ERR_SYSTEM.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 2:
                Factory.cp( ERR_WRONG_DATA.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 3:
                Factory.cp( ERR_TOO_MANY_FILES.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 4:
                Factory.cp( ERR_MODE_CLASH.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 5:
                Factory.cp( ERR_RECORD_LOCKED.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 6:
                Factory.cp( ERR_FILE_BROKEN.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 7:
                Factory.cp( ERR_DUPLICATE.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 8:
                Factory.cp( ERR_RECORD_NOT_FOUND.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 9:
                Factory.cp( ERR_UNDEFINED_REC.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 10:
                Factory.cp( ERR_DISK_FULL.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 11:
                Factory.cp( ERR_FILE_LOCKED.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 12:
                Factory.cp( ERR_REC_SIZE_CHANGED.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 13:
                Factory.cp( ERR_REC_MISMATCH.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 14:
                Factory.cp( ERR_NO_MEMORY.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 15:
                // file non trovato o di tipo diverso
                if ( INPUT_FORMAT.compareTo( FMT_JIS ) == 0 ) {
                    // For errno 15, a type name chosen by INPUT_FORMAT is placed into FILE_TYPE
                    // and joined into the 'file not found or not a valid ... archive' text.
                    Factory.cp( TYPE_J_ISAM.getMemory( ), FILE_TYPE.getMemory( ), 0, 10 );
                } else if ( INPUT_FORMAT.compareTo( FMT_CTR ) == 0 ) {
                        Factory.cp( TYPE_C_TREE.getMemory( ), FILE_TYPE.getMemory( ), 0, 10 );
                    } else if ( INPUT_FORMAT.compareTo( FMT_DCI ) == 0 ) {
                            Factory.cp( FMT_DCI.getMemory( ), FILE_TYPE.getMemory( ), 0, 10 );
                        } else if ( INPUT_FORMAT.compareTo( FMT_VIS ) == 0 ) {
                                Factory.cp( TYPE_VISION.getMemory( ), FILE_TYPE.getMemory( ), 0, 10 );
                            } else if ( INPUT_FORMAT.compareTo( FMT_EDB ) == 0 ) {
                                    Factory.cp( TYPE_EASYDB.getMemory( ), FILE_TYPE.getMemory( ), 0, 10 );
                                }
                ERROR_DESC.string( new CobolVar[ ] {ERR_FILE_NOT_FOUND, FILE_TYPE, ARCHIVE_TEXT},
                  new CobolVar[ ] {null, SPACE, null}, new boolean[ ] {false, true, false}, null, false );
                break;
            case 16:
                Factory.cp( ERR_NO_PERMISSION.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 17:
                Factory.cp( ERR_UNSUPPORTED.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 18:
                Factory.cp( ERR_NO_LOCKS.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 19:
                Factory.cp( ERR_INTERFACE_9D.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            case 20:
                Factory.cp( ERR_LICENSE.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
            default:
                Factory.cp( ERR_UNKNOWN.getMemory( ), ERROR_DESC.getMemory( ), 0, 64 );
                break;
        }
        // Every branch ends in SHOW_ERROR, so callers only need to clear ESITO.
        this.SHOW_ERROR();
        return 0 ;
    }

    //  mostra messaggio di errore
    private final int SHOW_ERROR () 
    throws GotoException {
        // ERROR_MSG and NAMELEN are cleared so no text or count from an earlier message remains.
        ERROR_MSG.defaultInitialize();
        NAMELEN.defaultInitialize();
        // A low-value is appended after ERROR_DESC so the tally below can find where the built
        // text ends.
        ERROR_MSG.string(new CobolVar[] { MSG_ERROR_PREFIX, OPERAZIONE, COLON_SPACE, ERROR_DESC, LOW_VALUES },new CobolVar[] { null, SPACE, null, SPACE, null },new boolean[] { false, true, false, true, false },null,false) ;
        // NAMELEN becomes the number of bytes before that low-value, and only that many bytes are
        // displayed.
        ERROR_MSG.inspect( new NumericVar[ ] {NAMELEN}, new int[ ] {4}, new CobolVar[ ] {null},
          new CobolVar[ ] {LOW_VALUES}, new CobolVar[ ] {null}, new boolean[ ] {false} );
        // display message
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, "" + ERROR_MSG.sub( 1, NAMELEN.theValue.intValue( ) ) );
        // se e' un errore di interface error
        if ( F_ERRNO.compareTo( NUM_19 ) == 0 ) {
          // stampa a schermo l'extend info
            NAMELEN.defaultInitialize();
            // Interface errors also print F_SYSERR and F_ERRMSG, separated by ' > ', each cut to
            // the length tallied against SPACE.
            NAMELEN2.defaultInitialize();
            F_ERRMSG.inspect( new NumericVar[ ] {NAMELEN}, new int[ ] {4}, new CobolVar[ ] {null},
              new CobolVar[ ] {SPACE}, new CobolVar[ ] {null}, new boolean[ ] {true} );
            F_SYSERR.inspect( new NumericVar[ ] {NAMELEN2}, new int[ ] {4}, new CobolVar[ ] {null},
              new CobolVar[ ] {SPACE}, new CobolVar[ ] {null}, new boolean[ ] {true} );
            ScrFactory.getGUIEnviroment( ).display( null, 0, true, "" + EXTEND_INFO_TEXT
                    + F_SYSERR.sub( 1, NAMELEN2.theValue.intValue( ) ) + SEPARATOR_GT
                    + F_ERRMSG.sub( 1, NAMELEN.theValue.intValue( ) ) );
        }
        return 0 ;
    }

    //  mostra descrizione del cmd
    private final int SHOW_USAGE () 
    throws GotoException {
        // Prints the usage text line by line, with blank lines between the groups.
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( USAGE_HEADER.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( USAGE_CMD.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( BLANK.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( USAGE_VALUES.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( FORMATS_TEXT.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( BLANK.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( USAGE_NOTE.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( BLANK.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( EXAMPLE_TEXT.toString( ) ) );
        ScrFactory.getGUIEnviroment( ).display( null, 0, true, ( EXAMPLE_CMD.toString( ) ) );
        return 0 ;
    }

    /**
     * The compiler infers T as RuntimeException at the call site, so any Throwable is rethrown
     * unchanged without a throws clause. The RuntimeException return type lets callers write
     * 'throw sneakyThrow(t)'.
     */
    @SuppressWarnings("unchecked")
    private static < T extends Throwable > RuntimeException sneakyThrow(
     Throwable throwable )
    throws T {
        throw (T)throwable ;
    }

    /**
     * String and numeric literals are built once per class; SPACE and LOW_VALUES are figurative
     * constants.
     */
    static final PicX EXAMPLE_TEXT = Factory.getStrLiteral( "Example:" );

    static final PicX FMT_EDB = Factory.getStrLiteral( "edb" );

    static final PicX EXTEND_INFO_TEXT = Factory.getStrLiteral( "    Extend Information: " );

    static final PicX ERR_DUPLICATE = Factory.getStrLiteral( "duplicated record" );

    static final PicX OP_OPEN_INPUT = Factory.getStrLiteral( "opening input file" );

    static final PicX FORMATS_TEXT = Factory.getStrLiteral( "[jis|ctr|dci|edb|vis|txt]" );

    static final PicX ERR_TOO_MANY_FILES = Factory.getStrLiteral( "too many files opened" );

    /**
     * Added to NUM_1 to give the output open mode, 1537.
     */
    static final NumericVar NUM_1536 = Factory.getNumLiteral( 1536L, 4, 0, false );

    static final PicX ERR_MODE_CLASH = Factory.getStrLiteral( "mode clash" );

    static final PicX ERR_DIR_EXISTS = Factory.getStrLiteral( "directory already exists" );

    static final PicX OP_WRITE_OUTPUT = Factory.getStrLiteral( "writing output file" );

    static final PicX SEPARATOR_GT = Factory.getStrLiteral( " > " );

    static final PicX ERR_NO_PERMISSION = Factory.getStrLiteral( "no permission" );

    static final PicX USAGE_NOTE = Factory.getStrLiteral( "<input> and <output> can be two files or two directories" );

    static final PicX SLASH = Factory.getStrLiteral( "/" );

    static final PicX SEMICOLON = Factory.getStrLiteral( ";" );

    static final PicX ARCHIVE_TEXT = Factory.getStrLiteral( " archive" );

    static final PicX ERR_RECORD_LOCKED = Factory.getStrLiteral( "record locked" );

    static final PicX ENV_FILE_PREFIX = Factory.getStrLiteral( "file_prefix" );

    static final PicX OP_CREATE_OUTPUT = Factory.getStrLiteral( "creating output file" );

    static final PicX OP_CREATE_DIR = Factory.getStrLiteral( "creating output directory" );

    static final PicX FMT_JIS = Factory.getStrLiteral( "jis" );

    static final PicX SKIPPED_TEXT = Factory.getStrLiteral( " skipped" );

    static final PicX TYPE_J_ISAM = Factory.getStrLiteral( "j-isam" );

    static final PicX MODE_M = Factory.getStrLiteral( "M" );

    static final PicX TYPE_EASYDB = Factory.getStrLiteral( "easydb" );

    static final PicX ERR_NO_LOCKS = Factory.getStrLiteral( "no more locks available" );

    static final PicX DOT_CHAR = Factory.getStrLiteral( "." );

    static final PicX ERR_FILE_BROKEN = Factory.getStrLiteral( "file broken" );

    static final PicX ERR_UNKNOWN = Factory.getStrLiteral( "unknown error" );

    static final PicX COLON = Factory.getStrLiteral( ":" );

    static final PicX EXAMPLE_CMD = Factory.getStrLiteral( "java ISMIGRATE -vis2ctr v-arc c-arc"
   );

    /**
     * Figurative SPACE, compared against whole fields to test them for blanks, and used as a
     * delimiter.
     */
    static final PicX SPACE = Factory.getFigurativeSpace( );

    /**
     * File status for end of file on a read. GET_FILE_INFO treats it as an empty text file, and
     * MAIN_CICLE as the normal end.
     */
    static final PicX STATUS_10 = Factory.getStrLiteral( "10" );

    static final PicX ERR_INTERFACE_9D = Factory.getStrLiteral( "interface error (9D)" );

    static final PicX MSG_MIGRATION_OK = Factory.getStrLiteral( "(i) migration OK" );

    static final PicX MSG_ERROR_PREFIX = Factory.getStrLiteral( "(!) Error " );

    /**
     * '00' is the only status treated as success after a txtFile operation.
     */
    static final PicX STATUS_00 = Factory.getStrLiteral( "00" );

    static final PicX MSG_MIGRATING = Factory.getStrLiteral( "(i) Migrating " );

    static final PicX ERR_UNSUPPORTED = Factory.getStrLiteral( "unsupported operation" );

    static final PicX ERR_UNDEFINED_REC = Factory.getStrLiteral( "undefined record" );

    static final PicX USAGE_VALUES = Factory.getStrLiteral( "possible values for in and out:" );

    static final PicX DASH = Factory.getStrLiteral( "-" );

    static final PicX USAGE_HEADER = Factory.getStrLiteral( "Usage is:" );

    static final PicX ERR_REC_SIZE_CHANGED = Factory.getStrLiteral( "record size changed" );

    static final PicX ERR_REC_MISMATCH = Factory.getStrLiteral( "record mismatch" );

    static final PicX STATUS_PREFIX = Factory.getStrLiteral( "status= " );

    static final PicX ERR_SYSTEM = Factory.getStrLiteral( "system or interface error" );

    static final PicX FMT_VIS = Factory.getStrLiteral( "vis" );

    static final PicX ERR_LICENSE = Factory.getStrLiteral( "license expired" );

    static final PicX EXT_IDX = Factory.getStrLiteral( "idx" );

    /**
     * Size of the translation table, and the last TRANS_CHAR index filled by the identity loops.
     */
    static final NumericVar NUM_256 = Factory.getNumLiteral( 256L, 3, 0, false );

    static final PicX BLANK = Factory.getStrLiteral( " " );

    static final PicX ERR_FILE_NOT_FOUND = Factory.getStrLiteral( "file not found or not a valid " );

    static final PicX WRITTEN_TEXT = Factory.getStrLiteral( " written, " );

    static final PicX TYPE_C_TREE = Factory.getStrLiteral( "c-tree" );

    /**
     * All-0x00 figurative, used as the end marker of names and key text passed to I$IO, and as the
     * delimiter when those fields are joined.
     */
    static final LiteralAll LOW_VALUES = Factory.getAllLiteral( new byte[ ]{(byte)0} ); // LOW-VALUES

    static final PicX ENV_FILE_STATUS_KEY = Factory.getStrLiteral( "file.status" );

    static final PicX COMMA = Factory.getStrLiteral( "," );

    static final PicX ERR_INVALID_TXT_HEADER = Factory.getStrLiteral( "invalid txt header" );

    static final PicX STR_2 = Factory.getStrLiteral( "2" );

    static final PicX ERR_EMPTY_TXT = Factory.getStrLiteral( "empty txt file" );

    static final PicX COLON_SPACE = Factory.getStrLiteral( ": " );

    /**
     * Errno value that MAIN_CICLE treats as the end of an indexed input.
     */
    static final NumericVar NUM_8 = Factory.getNumLiteral( 8L, 1, 0, false );

    static final PicX OP_GET_INFO = Factory.getStrLiteral( "retrieving file information" );

    static final PicX EXT_VIX = Factory.getStrLiteral( "vix" );

    static final NumericVar NUM_3 = Factory.getNumLiteral( 3L, 1, 0, false );

    static final NumericVar NUM_2 = Factory.getNumLiteral( 2L, 1, 0, false );

    static final PicX ERR_REC_TOO_LARGE = Factory.getStrLiteral( "record too large (max 32k)" );

    static final PicX ERR_WRONG_DATA = Factory.getStrLiteral( "wrong data for i$io" );

    static final NumericVar NUM_1 = Factory.getNumLiteral( 1L, 1, 0, false );

    /**
     * Errno value for which SHOW_ERROR adds the extended information line.
     */
    static final NumericVar NUM_19 = Factory.getNumLiteral( 19L, 2, 0, false );

    static final NumericVar NUM_0 = Factory.getNumLiteral( 0L, 1, 0, false );

    static final PicX TYPE_CTREE = Factory.getStrLiteral( "ctree" );

    /**
     * Errno value that GET_FILE_INFO treats as information not available for the physical and
     * translation blocks.
     */
    static final NumericVar NUM_17 = Factory.getNumLiteral( 17L, 2, 0, false );

    static final PicX TYPE_JISAM = Factory.getStrLiteral( "jisam" );

    static final PicX TYPE_VISION = Factory.getStrLiteral( "vision" );

    /**
     * STR_1 and STR_0 are the two values SKIP_22 can hold after MAIN.
     */
    static final PicX STR_1 = Factory.getStrLiteral( "1" );

    static final PicX ERR_NO_MEMORY = Factory.getStrLiteral( "no more memory" );

    static final PicX USAGE_CMD = Factory.getStrLiteral( "java OLDISMIGRATE -in2out <input> <output>" );

    static final PicX ERR_DISK_FULL = Factory.getStrLiteral( "disk full" );

    static final PicX BACKSLASH = Factory.getStrLiteral( "\\" );

    /**
     * Name of the environment variable read into SKIP_22.
     */
    static final PicX ENV_IGNORE_WRITE = Factory.getStrLiteral( "ismigrate_ignore_write_errors" );

    static final PicX ENV_FILE_STATUS_CLASS = Factory.getStrLiteral( "com.veltera.io.FileStatus85" );

    static final PicX FMT_TXT = Factory.getStrLiteral( "txt" );

    static final PicX FMT_CTR = Factory.getStrLiteral( "ctr" );

    /**
     * Compared with OP in MAIN_CICLE; MIGRA_ARCHIVIO sets OP only to 'M'.
     */
    static final PicX MODE_C = Factory.getStrLiteral( "C" );

    static final PicX FMT_DCI = Factory.getStrLiteral( "dci" );

    static final PicX MSG_READ_PREFIX = Factory.getStrLiteral( "(i) " );

    static final PicX READ_TEXT = Factory.getStrLiteral( " read, " );

    /**
     * Largest MAX-REC-SIZE accepted, equal to the size of TXT_REC and of both record buffers.
     */
    static final NumericVar NUM_32768 = Factory.getNumLiteral( 32768L, 5, 0, false );

    /**
     * Environment key that SET_FILE_FORMAT sets before each I$IO open.
     */
    static final PicX ENV_FILE_INDEX = Factory.getStrLiteral( "file.index" );

    static final PicX STAR = Factory.getStrLiteral( "*" );

    static final PicX ERR_FILE_LOCKED = Factory.getStrLiteral( "file locked" );

    static final PicX OP_READ_INPUT = Factory.getStrLiteral( "reading input file" );

    static final PicX STR_0 = Factory.getStrLiteral( "0" );

    static final PicX ERR_RECORD_NOT_FOUND = Factory.getStrLiteral( "record not found" );
}
