/*
 * Converts an indexed data file into a binary sequential copy plus a session description by
 * running an external rebuild command twice through SYSTEM. call links the file-name, directory
 * and return-code parameters. MAIN then works out the base name and current directory and runs the
 * rebuild info command with all output redirected into a .tmp file. It parses that file for the
 * record length and key layout, writes one comma-separated session record, runs the flatten
 * command and calls JISAMGEN. All paragraphs share the working-storage fields below, so MAIN must
 * compute NAMELEN, DIRLEN and BASELEN before any path is built.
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
 * Works both as a standalone entry point through main and as a callable program through call. Each
 * instance owns its own working-storage buffers and two files.
 */
public class MFTOIS implements VelteraClass,VelteraCall {
	
	
	/**
	 * Command-line arguments as given to _setCommandLineArgs; nothing else in this class reads
	 * them.
	 */
	String[] gArgs;

	/**
	 * Builds every working variable over its memory. Group items are created first, and their
	 * subfields are views at fixed offsets of the same buffer, so writing a subfield changes the
	 * group's bytes. For example, MAX_REC_SIZE covers bytes 0-9 of LOGICAL_INFO and NUM_KEYS
	 * covers bytes 22-24.
	 */
	public MFTOIS( ) {
		// LSEQ and REC_LSEQ both view the same 80-byte LSEQ_BUFFER from offset 0, so a record read
		// by LSEQ_FILE is visible through either.
		LSEQ = Factory.getVarAlphanum(LSEQ_BUFFER, 0, 80, false, null, null, null, "LSEQ", false, false);
		REC_LSEQ = Factory.getVarAlphanum(LSEQ, 0, 80, false, null, null, null, "REC-LSEQ", false, false);
		JISAM_SESSION = Factory.getVarAlphanum(JISAM_SESSION_BUFFER, 0, 1024, false, null, null, null, "JISAM-SESSION", false, false);
		REC_SESSION = Factory.getVarAlphanum(JISAM_SESSION, 0, 1024, false, null, null, null, "REC-SESSION", false, false);
		// 26-byte layout: ten-digit max length, comma, ten-digit min length, comma, three-digit
		// key count, then a terminator that starts as low-value and becomes a comma before the
		// record is written.
		LOGICAL_INFO_MEM = Factory.getMem(26);
		LOGICAL_INFO = Factory.getVarAlphanum(LOGICAL_INFO_MEM, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);
		MAX_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 0, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_1 = Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, COMMA, null, null, "L-COMMA-1", false, false);
		MIN_REC_SIZE = Factory.getVarDisplayAcu(LOGICAL_INFO, 11, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);
		L_COMMA_2 = Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, COMMA, null, null, "L-COMMA-2", false, false);
		NUM_KEYS = Factory.getVarDisplayAcu(LOGICAL_INFO, 22, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);
		L_END = Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, LOW_VALUES, null, null, "L-END", false, false);
		// 25-byte layout of five numbers of 2, 7, 7, 3 and 1 digits, separated by commas, with a
		// terminator at offset 24. WRITE_SESSION_FILE zeroes all five numbers, so only the commas
		// carry fixed content.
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
		P_END = Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, LOW_VALUES, null, null, "P-END", false, false);
		// Only the first two bytes, NUM_SEGS, get a view; it serves as the segment counter while
		// KEYS_DESCRIPTION is built.
		KEY_INFO_MEM = Factory.getMem(245);
		KEY_INFO = Factory.getVarAlphanum(KEY_INFO_MEM, 0, 245, false, null, null, null, "KEY-INFO", false, false);
		NUM_SEGS = Factory.getVarDisplayAcu(KEY_INFO, 0, 2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);
		// OPERATING_SYSTEM views the first ten bytes of the system-information block filled in
		// MAIN, and the Windows names are compared against it.
		SYSTEM_INFORMATION_MEM = Factory.getMem(68);
		SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, 68, false, null, null, null, "SYSTEM-INFORMATION", false, false);
		OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION, 0, 10, false, null, null, null, "OPERATING-SYSTEM", false, false);
		SEQ_STATUS_MEM = Factory.getMem(2);
		SEQ_STATUS = Factory.getVarAlphanumPrv(SEQ_STATUS_MEM, 0, 2, false, null, null, null, "SEQ-STATUS", false, false);
		CWD_MEM = Factory.getMem(256);
		CWD = Factory.getVarAlphanum(CWD_MEM, 0, 256, false, null, null, null, "CWD", false, false);
		DIRLEN_MEM = Factory.getMem(5);
		DIRLEN = Factory.getVarDisplayAcu(DIRLEN_MEM, 0, 5, false, null, null, null, "DIRLEN", false, 5, 0, false, false, false);
		IDX_MEM = Factory.getMem(5);
		IDX = Factory.getVarDisplayAcu(IDX_MEM, 0, 5, false, null, null, null, "IDX", false, 5, 0, false, false, false);
		BASE_FILE_MEM = Factory.getMem(256);
		BASE_FILE = Factory.getVarAlphanum(BASE_FILE_MEM, 0, 256, false, null, null, null, "BASE-FILE", false, false);
		// Four-byte binary passed by reference to C$CHDIR; not examined afterwards.
		ERR_MEM = Factory.getMem(4);
		ERR = Factory.getVarBinary(ERR_MEM, 0, 4, false, null, null, null, "ERR", false, 9, 0, false, false, false, false);
		// PATH_TYPE and OPTION_TYPE start as a space. MAIN sets them to the path separator and
		// option prefix used in every generated name and command.
		PATH_TYPE_MEM = Factory.getMem(1);
		PATH_TYPE = Factory.getVarAlphanumPrv(PATH_TYPE_MEM, 0, 1, false, SPACES, null, null, "PATH-TYPE", false, false);
		OPTION_TYPE_MEM = Factory.getMem(1);
		OPTION_TYPE = Factory.getVarAlphanumPrv(OPTION_TYPE_MEM, 0, 1, false, SPACES, null, null, "OPTION-TYPE", false, false);
		CMD_MEM = Factory.getMem(1024);
		CMD = Factory.getVarAlphanum(CMD_MEM, 0, 1024, false, null, null, null, "CMD", false, false);
		SEQ_NAME_MEM = Factory.getMem(256);
		SEQ_NAME = Factory.getVarAlphanumPrv(SEQ_NAME_MEM, 0, 256, false, null, null, null, "SEQ-NAME", false, false);
		GEN_NAME_MEM = Factory.getMem(256);
		GEN_NAME = Factory.getVarAlphanum(GEN_NAME_MEM, 0, 256, false, null, null, null, "GEN-NAME", false, false);
		GEN_DIR_MEM = Factory.getMem(256);
		GEN_DIR = Factory.getVarAlphanum(GEN_DIR_MEM, 0, 256, false, null, null, null, "GEN-DIR", false, false);
		SESSION_NAME_MEM = Factory.getMem(256);
		SESSION_NAME = Factory.getVarAlphanum(SESSION_NAME_MEM, 0, 256, false, null, null, null, "SESSION-NAME", false, false);
		FLAT_NAME_MEM = Factory.getMem(256);
		FLAT_NAME = Factory.getVarAlphanum(FLAT_NAME_MEM, 0, 256, false, null, null, null, "FLAT-NAME", false, false);
		TEMP_NAME_MEM = Factory.getMem(256);
		TEMP_NAME = Factory.getVarAlphanum(TEMP_NAME_MEM, 0, 256, false, null, null, null, "TEMP-NAME", false, false);
		REC_AREA_MEM = Factory.getMem(80);
		REC_AREA = Factory.getVarAlphanum(REC_AREA_MEM, 0, 80, false, null, null, null, "REC-AREA", false, false);
		WK_AREA_MEM = Factory.getMem(80);
		WK_AREA = Factory.getVarAlphanumPrv(WK_AREA_MEM, 0, 80, false, null, null, null, "WK-AREA", false, false);
		// Signed three-digit result of each SYSTEM call; zero is treated as success.
		CMD_RTN_MEM = Factory.getMem(3);
		CMD_RTN = Factory.getVarDisplayAcu(CMD_RTN_MEM, 0, 3, false, null, null, null, "CMD-RTN", false, 3, 0, true, false, false);
		NAMELEN_MEM = Factory.getMem(5);
		NAMELEN = Factory.getVarDisplayAcu(NAMELEN_MEM, 0, 5, false, null, null, null, "NAMELEN", false, 5, 0, false, false, false);
		FLATLEN_MEM = Factory.getMem(5);
		FLATLEN = Factory.getVarDisplayAcu(FLATLEN_MEM, 0, 5, false, null, null, null, "FLATLEN", false, 5, 0, false, false, false);
		TEMPLEN_MEM = Factory.getMem(5);
		TEMPLEN = Factory.getVarDisplayAcu(TEMPLEN_MEM, 0, 5, false, null, null, null, "TEMPLEN", false, 5, 0, false, false, false);
		BASELEN_MEM = Factory.getMem(5);
		BASELEN = Factory.getVarDisplayAcu(BASELEN_MEM, 0, 5, false, null, null, null, "BASELEN", false, 5, 0, false, false, false);
		SESSIONLEN_MEM = Factory.getMem(5);
		SESSIONLEN = Factory.getVarDisplayAcu(SESSIONLEN_MEM, 0, 5, false, null, null, null, "SESSIONLEN", false, 5, 0, false, false, false);
		END_POS_MEM = Factory.getMem(5);
		END_POS = Factory.getVarDisplayAcu(END_POS_MEM, 0, 5, false, null, null, null, "END-POS", false, 5, 0, false, false, false);
		RECLEN_MEM = Factory.getMem(5);
		RECLEN = Factory.getVarDisplayAcu(RECLEN_MEM, 0, 5, false, null, null, null, "RECLEN", false, 5, 0, false, false, false);
		CWDLEN_MEM = Factory.getMem(5);
		CWDLEN = Factory.getVarDisplayAcu(CWDLEN_MEM, 0, 5, false, null, null, null, "CWDLEN", false, 5, 0, false, false, false);
		CMDLEN_MEM = Factory.getMem(5);
		CMDLEN = Factory.getVarDisplayAcu(CMDLEN_MEM, 0, 5, false, null, null, null, "CMDLEN", false, 5, 0, false, false, false);
		STRLEN_MEM = Factory.getMem(5);
		STRLEN = Factory.getVarDisplayAcu(STRLEN_MEM, 0, 5, false, null, null, null, "STRLEN", false, 5, 0, false, false, false);
		STR_POINTER_MEM = Factory.getMem(2);
		STR_POINTER = Factory.getVarDisplayAcu(STR_POINTER_MEM, 0, 2, false, null, null, null, "STR-POINTER", false, 2, 0, false, false, false);
		// Text built key by key, with NUM as the 1-based write position; it is placed in the
		// session record after the semicolon.
		KEYS_DESCRIPTION_MEM = Factory.getMem(1024);
		KEYS_DESCRIPTION = Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM, 0, 1024, false, null, null, null, "KEYS-DESCRIPTION", false, false);
		WK_KEY_OFFSET_MEM = Factory.getMem(10);
		WK_KEY_OFFSET = Factory.getVarDisplayAcu(WK_KEY_OFFSET_MEM, 0, 10, false, null, null, null, "WK-KEY-OFFSET", false, 10, 0, false, false, false);
		WK_KEY_SIZE_MEM = Factory.getMem(3);
		WK_KEY_SIZE = Factory.getVarDisplayAcu(WK_KEY_SIZE_MEM, 0, 3, false, null, null, null, "WK-KEY-SIZE", false, 3, 0, false, false, false);
		NUM_MEM = Factory.getMem(5);
		NUM = Factory.getVarDisplayAcu(NUM_MEM, 0, 5, false, null, null, null, "NUM", false, 5, 0, false, false, false);
		// Position in KEYS_DESCRIPTION of the current key's two-digit segment count, so a
		// following split segment can overwrite that count.
		SEGNUM_POINTER_MEM = Factory.getMem(5);
		SEGNUM_POINTER = Factory.getVarDisplayAcu(SEGNUM_POINTER_MEM, 0, 5, false, null, null, null, "SEGNUM-POINTER", false, 5, 0, false, false, false);
		KEY_TYPE_MEM = Factory.getMem(1);
		KEY_TYPE = Factory.getVarAlphanum(KEY_TYPE_MEM, 0, 1, false, null, null, null, "KEY-TYPE", false, false);
		// The three linkage items get no memory of their own; call links them to the caller's
		// arguments, and until then their memory is null.
		FILE_NAME_MEM = null;
		FILE_NAME = Factory.getVarAlphanum(FILE_NAME_MEM, 0, 256, false, null, null, null, "FILE-NAME", false, false);
		DIR_NAME_MEM = null;
		DIR_NAME = Factory.getVarAlphanum(DIR_NAME_MEM, 0, 256, false, null, null, null, "DIR-NAME", false, false);
		PGM_RTN_MEM = null;
		PGM_RTN = Factory.getVarDisplayAcu(PGM_RTN_MEM, 0, 3, false, null, null, null, "PGM-RTN", false, 3, 0, true, false, false);
		// Both files are line sequential, with records mapped onto REC_LSEQ (80 bytes) and
		// REC_SESSION (1024 bytes); their names are supplied at open time.
		LSEQ_FILE = Factory.getFileLineSeq8bit("LSEQ", 80, REC_LSEQ, 0, false);
		JISAM_SESSION_FILE = Factory.getFileLineSeq8bit("JISAM-SESSION", 1024, REC_SESSION, 0, false);
		RETURN_CODE_MEM = Factory.getMem(8);
		// Eighteen-digit signed binary starting at zero. Every Factory.call in MAIN overwrites it,
		// and it is both the value call returns and the exit code carried by each
		// StopRunException.
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}

	/**
	 * Stores the arguments locally and on the shared Factory instance; always returns false.
	 */
	public boolean _setCommandLineArgs(String[] gArgs) {
		Factory f = Factory.get();
		this.gArgs = gArgs;
		f.gArgs = gArgs;
		return false;
	}
	/**
	 * Pushes the program on the active-call stack and calls it. A NewRunUnitException swaps in
	 * another program and its arguments and loops; any other outcome ends the process through
	 * Factory.stopRun and System.exit with the exit code.
	 */
	public static void main(String[] argv) {
		ScreenUtility.setGuiFactory();
		VelteraCall c = new MFTOIS();
		((MFTOIS) c)._setCommandLineArgs(argv);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		Object[] nextArgs = null;
		for(;;) {
			int ret;
			try
			{
				c = Factory.activeCallsPush(c, nextArgs == null ? argv : nextArgs);
				if(logger != null)
					logger.info("ENTER PROGRAM 'MFTOIS' {");
				// On the first pass nextArgs is null, so call links none of its parameters; the
				// command-line strings reach the runtime only through activeCallsPush and gArgs.
				ret = ((CobolVar)c.call(nextArgs)).toint();
			}
			catch (NewRunUnitException e)
			{
				// The finished program is popped before the loop pushes the replacement named by
				// the exception.
				Factory.activeCallsPop();
				c = e.call;
				nextArgs = e.argv;
				continue;
			}
			catch (StopRunException e)
			{
				ret = e.getExitCode();
			}
			catch (Exception e)
			{
				ErrorBox.show(e);
				// Any unexpected exception is shown to the user and mapped to exit code 255.
				ret = 255;
			}
			finally
			{
				if(logger != null)
					logger.info("EXIT PROGRAM 'MFTOIS' }");
			}
			// Reached on every path except the new-run-unit one, so the process ends after the
			// first program that does not start a new run unit.
			Factory.stopRun(ret);
			System.exit(ret);
		}
	}
	/**
	 * Version numbers exposed to Version.checkVersion, which call invokes with this object.
	 */
	public int velteraVersion(){ return 950; }
	public int velteraRequired(){ return 941; }
	/**
	 * Flag strings headed by the program name; nothing in this class reads them.
	 */
	public static final String[] $comp_flags$ = {
		"MFTOIS",
		"-sysc",
		"-jj",
		"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy",
		"-st"
	};
	/**
	 * Not read by any code in this class.
	 */
	private static byte[] $classUID$ = {
		115,120,115,119,115,118,115,118,118,118,115,117,118,118,118,117,114,124,
		115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,
		115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113
	};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	/**
	 * Holds the last end-of-file exception caught by a read; it is stored but never examined here.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Field initializers run before the constructor body, so this buffer exists when the
	 * constructor lays LSEQ over it.
	 */
	byte[] LSEQ_BUFFER = Factory.getMem(80);
	private PicX LSEQ;
	private PicX REC_LSEQ;
	/**
	 * Same arrangement as LSEQ_BUFFER, for the 1024-byte session record.
	 */
	byte[] JISAM_SESSION_BUFFER = Factory.getMem(1024);
	private PicX JISAM_SESSION;
	private PicX REC_SESSION;
	private byte[] LOGICAL_INFO_MEM;
	private PicX LOGICAL_INFO;
	private NumericVar MAX_REC_SIZE;
	private PicX L_COMMA_1;
	private NumericVar MIN_REC_SIZE;
	private PicX L_COMMA_2;
	private NumericVar NUM_KEYS;
	private PicX L_END;
	private byte[] PHYSICAL_INFO_MEM;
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
	private byte[] KEY_INFO_MEM;
	private PicX KEY_INFO;
	private NumericVar NUM_SEGS;
	private byte[] SYSTEM_INFORMATION_MEM;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private byte[] SEQ_STATUS_MEM;
	private PicX SEQ_STATUS;
	private byte[] CWD_MEM;
	private PicX CWD;
	private byte[] DIRLEN_MEM;
	private NumericVar DIRLEN;
	private byte[] IDX_MEM;
	private NumericVar IDX;
	private byte[] BASE_FILE_MEM;
	private PicX BASE_FILE;
	private byte[] ERR_MEM;
	private NumericVar ERR;
	private byte[] PATH_TYPE_MEM;
	private PicX PATH_TYPE;
	private byte[] OPTION_TYPE_MEM;
	private PicX OPTION_TYPE;
	private byte[] CMD_MEM;
	private PicX CMD;
	private byte[] SEQ_NAME_MEM;
	private PicX SEQ_NAME;
	private byte[] GEN_NAME_MEM;
	private PicX GEN_NAME;
	private byte[] GEN_DIR_MEM;
	private PicX GEN_DIR;
	private byte[] SESSION_NAME_MEM;
	private PicX SESSION_NAME;
	private byte[] FLAT_NAME_MEM;
	private PicX FLAT_NAME;
	private byte[] TEMP_NAME_MEM;
	private PicX TEMP_NAME;
	private byte[] REC_AREA_MEM;
	private PicX REC_AREA;
	private byte[] WK_AREA_MEM;
	private PicX WK_AREA;
	private byte[] CMD_RTN_MEM;
	private NumericVar CMD_RTN;
	private byte[] NAMELEN_MEM;
	private NumericVar NAMELEN;
	private byte[] FLATLEN_MEM;
	private NumericVar FLATLEN;
	private byte[] TEMPLEN_MEM;
	private NumericVar TEMPLEN;
	private byte[] BASELEN_MEM;
	private NumericVar BASELEN;
	private byte[] SESSIONLEN_MEM;
	private NumericVar SESSIONLEN;
	private byte[] END_POS_MEM;
	private NumericVar END_POS;
	private byte[] RECLEN_MEM;
	private NumericVar RECLEN;
	private byte[] CWDLEN_MEM;
	private NumericVar CWDLEN;
	private byte[] CMDLEN_MEM;
	private NumericVar CMDLEN;
	private byte[] STRLEN_MEM;
	private NumericVar STRLEN;
	private byte[] STR_POINTER_MEM;
	private NumericVar STR_POINTER;
	private byte[] KEYS_DESCRIPTION_MEM;
	private PicX KEYS_DESCRIPTION;
	private byte[] WK_KEY_OFFSET_MEM;
	private NumericVar WK_KEY_OFFSET;
	private byte[] WK_KEY_SIZE_MEM;
	private NumericVar WK_KEY_SIZE;
	private byte[] NUM_MEM;
	private NumericVar NUM;
	private byte[] SEGNUM_POINTER_MEM;
	private NumericVar SEGNUM_POINTER;
	private byte[] KEY_TYPE_MEM;
	private PicX KEY_TYPE;
	/**
	 * FILE_NAME is the input path. MAIN overwrites DIR_NAME first with the current directory and
	 * finally with the flattened file's path. PGM_RTN is set to -1 only when flattening fails.
	 */
	public byte[] FILE_NAME_MEM;
	public PicX FILE_NAME;
	public byte[] DIR_NAME_MEM;
	public PicX DIR_NAME;
	public byte[] PGM_RTN_MEM;
	public NumericVar PGM_RTN;
	/**
	 * Reads the .tmp listing that the rebuild info command writes.
	 */
	CobolFile LSEQ_FILE;
	/**
	 * Receives the session record written by WRITE_SESSION_FILE.
	 */
	CobolFile JISAM_SESSION_FILE;

	@Override
	public void finalize() {
		try {
			this.LSEQ_FILE.finalize();
			this.JISAM_SESSION_FILE.finalize();
		} catch( Throwable x ) {
			throw rethrow( x );
		}
	}

	/**
	 * Calls getMemory on each working-storage and linkage variable and discards the result, so
	 * only a side effect of getMemory can matter here.
	 */
	public void syncMemory() {
		LOGICAL_INFO.getMemory();
		PHYSICAL_INFO.getMemory();
		KEY_INFO.getMemory();
		SYSTEM_INFORMATION.getMemory();
		SEQ_STATUS.getMemory();
		CWD.getMemory();
		DIRLEN.getMemory();
		IDX.getMemory();
		BASE_FILE.getMemory();
		ERR.getMemory();
		PATH_TYPE.getMemory();
		OPTION_TYPE.getMemory();
		CMD.getMemory();
		SEQ_NAME.getMemory();
		GEN_NAME.getMemory();
		GEN_DIR.getMemory();
		SESSION_NAME.getMemory();
		FLAT_NAME.getMemory();
		TEMP_NAME.getMemory();
		REC_AREA.getMemory();
		WK_AREA.getMemory();
		CMD_RTN.getMemory();
		NAMELEN.getMemory();
		FLATLEN.getMemory();
		TEMPLEN.getMemory();
		BASELEN.getMemory();
		SESSIONLEN.getMemory();
		END_POS.getMemory();
		RECLEN.getMemory();
		CWDLEN.getMemory();
		CMDLEN.getMemory();
		STRLEN.getMemory();
		STR_POINTER.getMemory();
		KEYS_DESCRIPTION.getMemory();
		WK_KEY_OFFSET.getMemory();
		WK_KEY_SIZE.getMemory();
		NUM.getMemory();
		SEGNUM_POINTER.getMemory();
		KEY_TYPE.getMemory();
		FILE_NAME.getMemory();
		DIR_NAME.getMemory();
		PGM_RTN.getMemory();
	}

	@Override
	public Object call( Object argv[] ) {
		Version.checkVersion(this);
		switch( argv==null? 0 : argv.length ) {
			default :
				PGM_RTN.link((CobolVar) argv[2]);
			case 2 :
				DIR_NAME.link((CobolVar) argv[1]);
			case 1 :
				FILE_NAME.link((CobolVar) argv[0]);
			case 0 :
				break;
		}
		try {
			// MAIN always ends by throwing GobackException, so control never falls through to
			// later paragraphs from here; they run only when called directly.
			perform(1, 33);
			}
		catch(GobackException ge){  if(ge.getReturnValue()!=null) return ge.getReturnValue();  }
		// Without a GOBACK value the result is RETURN_CODE, which by then holds the JISAMGEN
		// call's result.
		return RETURN_CODE;
	}

	@Override
	public void perform( int perNum, int stopAt ) {
		boolean continueFlag = true;
		while( continueFlag ) {
			try {
				switch( perNum ) {
					case 1:
						perNum = MAIN();
						if(stopAt == 1) { continueFlag=false; continue; }
					case 2:
						perNum = PROCESS_INPUT_FILE();
						if(stopAt == 2) { continueFlag=false; continue; }
					case 3:
						perNum = PROCESS_INPUT_FILE_EXIT();
						if(stopAt == 3) { continueFlag=false; continue; }
					case 4:
						perNum = FLATTEN_FILE();
						if(stopAt == 4) { continueFlag=false; continue; }
					case 5:
						perNum = FLATTEN_FILE_EXIT();
						if(stopAt == 5) { continueFlag=false; continue; }
					case 6:
						perNum = GET_FILE_INFO();
						if(stopAt == 6) { continueFlag=false; continue; }
					case 7:
						perNum = GET_FILE_INFO_EXIT();
						if(stopAt == 7) { continueFlag=false; continue; }
					case 8:
						perNum = PARSE_FILE_INFO();
						if(stopAt == 8) { continueFlag=false; continue; }
					case 9:
						perNum = PARSE_FILE_INFO_EXIT();
						if(stopAt == 9) { continueFlag=false; continue; }
					case 10:
						perNum = OPEN_SESSION_FILE();
						if(stopAt == 10) { continueFlag=false; continue; }
					case 11:
						perNum = OPEN_SESSION_FILE_EXIT();
						if(stopAt == 11) { continueFlag=false; continue; }
					case 12:
						perNum = WRITE_SESSION_FILE();
						if(stopAt == 12) { continueFlag=false; continue; }
					case 13:
						perNum = WRITE_SESSION_FILE_EXIT();
						if(stopAt == 13) { continueFlag=false; continue; }
					case 14:
						perNum = OPEN_SEQ_FILE();
						if(stopAt == 14) { continueFlag=false; continue; }
					case 15:
						perNum = OPEN_SEQ_FILE_EXIT();
						if(stopAt == 15) { continueFlag=false; continue; }
					case 16:
						perNum = READ_SEQ_FILE();
						if(stopAt == 16) { continueFlag=false; continue; }
					case 17:
						perNum = READ_SEQ_FILE_EXIT();
						if(stopAt == 17) { continueFlag=false; continue; }
					case 18:
						perNum = CHECK_RECORD();
						if(stopAt == 18) { continueFlag=false; continue; }
					case 19:
						perNum = CHECK_RECORD_EXIT();
						if(stopAt == 19) { continueFlag=false; continue; }
					case 20:
						perNum = GET_RECORD_LEN();
						if(stopAt == 20) { continueFlag=false; continue; }
					case 21:
						perNum = GET_RECORD_LEN_EXIT();
						if(stopAt == 21) { continueFlag=false; continue; }
					case 22:
						perNum = GET_RECORD_KEY();
						if(stopAt == 22) { continueFlag=false; continue; }
					case 23:
						perNum = GET_RECORD_KEY_EXIT();
						if(stopAt == 23) { continueFlag=false; continue; }
					case 24:
						perNum = CHECK_SPLIT_KEY();
						if(stopAt == 24) { continueFlag=false; continue; }
					case 25:
						perNum = CHECK_SPLIT_KEY_EXIT();
						if(stopAt == 25) { continueFlag=false; continue; }
					case 26:
						perNum = SET_KEY_SIZE();
						if(stopAt == 26) { continueFlag=false; continue; }
					case 27:
						perNum = SET_KEY_SIZE_EXIT();
						if(stopAt == 27) { continueFlag=false; continue; }
					case 28:
						perNum = SET_KEY_OFFSET();
						if(stopAt == 28) { continueFlag=false; continue; }
					case 29:
						perNum = SET_KEY_OFFSET_EXIT();
						if(stopAt == 29) { continueFlag=false; continue; }
					case 30:
						perNum = CLOSE_SEQ_FILE();
						if(stopAt == 30) { continueFlag=false; continue; }
					case 31:
						perNum = CLOSE_SEQ_FILE_EXIT();
						if(stopAt == 31) { continueFlag=false; continue; }
					case 32:
						perNum = CLOSE_SESSION_FILE();
						if(stopAt == 32) { continueFlag=false; continue; }
					case 33:
						perNum = CLOSE_SESSION_FILE_EXIT();
						if(stopAt == 33) { continueFlag=false; continue; }
						// After paragraph 33 the switch ends and perform returns even if stopAt
						// was never matched.
						break;
				}
				return;
			} catch(GotoException g) {
				perNum = g.parNum;
			} catch(ExitSectionException e) {
				continueFlag = false;
			}
		}
	}

	/**
	 * Sets runtime options, picks separators for the platform, and measures the file name, current
	 * directory and base name. It then runs info, parse and flatten through PROCESS_INPUT_FILE,
	 * calls JISAMGEN, and returns the flattened name in DIR_NAME.
	 */
	private final int MAIN() throws GotoException {
		PGM_RTN.defaultInitialize();
		SEGNUM_POINTER.defaultInitialize();
		// file.strip_trailing_spaces is set to 1 for the rest of the run, before any file is
		// opened.
		Factory.setEnv(STRIP_SPACES_KEY.toString(),ONE_STR.toString());
		// Fills SYSTEM_INFORMATION; its first ten bytes, OPERATING_SYSTEM, decide the branch
		// below.
		Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
		// Windows: backslash path separator and slash-prefixed options
		if(OPERATING_SYSTEM.compareTo(WIN_NT)==0||OPERATING_SYSTEM.compareTo(WIN_95)==0||OPERATING_SYSTEM.compareTo(WIN_98)==0||OPERATING_SYSTEM.compareTo(WIN_ME)==0||OPERATING_SYSTEM.compareTo(WIN_20)==0||OPERATING_SYSTEM.compareTo(WIN_XP)==0||OPERATING_SYSTEM.compareTo(WIN_VI)==0||OPERATING_SYSTEM.compareTo(WIN_7)==0||OPERATING_SYSTEM.compareTo(WIN_SE)==0||OPERATING_SYSTEM.compareTo(WIN_8)==0||OPERATING_SYSTEM.compareTo(WIN_8_DOT)==0||OPERATING_SYSTEM.compareTo(WIN_10)==0||OPERATING_SYSTEM.compareTo(WINDOWS)==0) {
			Factory.cp(BACKSLASH.getMemory(),PATH_TYPE.getMemory(),0);
			Factory.cp(SLASH.getMemory(),OPTION_TYPE.getMemory(),0);
			// Calls the runtime with the library name and no parameters; the result lands in
			// RETURN_CODE, which C$CHDIR overwrites shortly after.
			try{RETURN_CODE.set(Factory.call("msvcrt.dll",null,null));}catch(CallOverflowException e){throw new WrapperException(e);}
		}
		else {
			// Any other system uses slash as the separator and dash as the option prefix, e.g.
			// -o:ind,seq in the flatten command.
			Factory.cp(SLASH.getMemory(),PATH_TYPE.getMemory(),0);
			Factory.cp(DASH.getMemory(),OPTION_TYPE.getMemory(),0);
		}
		// system.exec is set to c before any SYSTEM call is made.
		Factory.setEnv(SYSTEM_EXEC_KEY.toString(),COMMAND_C.toString());
		// The spaces that pad FILE_NAME become low-values, and the tally then counts the
		// characters before the first low-value as the name's used length. The same two-step
		// pattern measures every name and command below.
		FILE_NAME.inspect(SPACES,LOW_VALUES);
		FILE_NAME.inspect(new NumericVar[]{NAMELEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		// CWD and ERR are passed by reference, and CWD is taken as the current directory
		// afterwards. RETURN_CODE keeps this result until JISAMGEN runs, so every StopRunException
		// raised before then carries it.
		try{RETURN_CODE.set(Factory.call("C$CHDIR",null,new CobolVar[]{
			CWD.byRef(),
			ERR.byRef()
			}));}catch(CallOverflowException e){throw new WrapperException(e);}
		// All 256 bytes of CWD overwrite the caller's DIR_NAME. Any directory passed in is
		// discarded, and every generated path is built under the current directory.
		System.arraycopy(CWD.getMemory(),0,DIR_NAME.getMemory(),DIR_NAME.getOffset(),256);
		DIR_NAME.inspect(SPACES,LOW_VALUES);
		DIR_NAME.inspect(new NumericVar[]{DIRLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		// Scans FILE_NAME backwards from its last character for the last PATH_TYPE separator. For
		// 'data/cust.dat', NAMELEN is 13 and '/' sits at 5, so END_POS is 13-5=8, IDX becomes 6
		// and BASE_FILE gets characters 6-13, 'cust.dat'.
		NAMELEN.moveTo(IDX);
		while(IDX.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue){
			if(Factory.cmp(FILE_NAME.getMemory(),FILE_NAME.getOffset()+IDX.theValue.intValue()-1,1,PATH_TYPE.getMemory(),0,1)!=0) {
				IDX.addToMe(-1L);
				continue;
			}
			else {
				END_POS.set(NAMELEN.num().subtract(IDX.num()),false,false);
				IDX.addToMe(1L);
				Factory.subMv(FILE_NAME,IDX.theValue.intValue(),END_POS.theValue.intValue(),false,BASE_FILE,1,0,true);
				IDX.setZero();
				break;
			}
		}
		// A name without a separator ends the scan with IDX zero and BASE_FILE unfilled by it. If
		// BASE_FILE is still blank, the whole 256-byte FILE_NAME is copied in and measured below.
		if(Factory.cmp(BASE_FILE.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length())==0) {
			System.arraycopy(FILE_NAME.getMemory(),FILE_NAME.getOffset(),BASE_FILE.getMemory(),0,256);
		}
		BASE_FILE.inspect(SPACES,LOW_VALUES);
		BASE_FILE.inspect(new NumericVar[]{BASELEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		// Info must run before flattening, because the flatten command appends MAX_REC_SIZE, which
		// only the parsed listing supplies.
		PROCESS_INPUT_FILE();
		PROCESS_INPUT_FILE_EXIT();
		// Both are cleared because STRING overwrites only the characters it writes. GEN_NAME
		// becomes base name plus .session and GEN_DIR the directory, naming the same file
		// OPEN_SESSION_FILE built.
		GEN_NAME.defaultInitialize();
		GEN_DIR.defaultInitialize();
		GEN_NAME.string(new CobolVar[]{
			BASE_FILE.sub(1,BASELEN.theValue.intValue()),
			SESSION_EXT
			},new CobolVar[]{
			null,
			null
			},new boolean[]{
			false,
			false
			},null,false);
		Factory.subMv(DIR_NAME,1,DIRLEN.theValue.intValue(),false,GEN_DIR,1,0,true);
		// JISAMGEN's result becomes RETURN_CODE, the value call returns.
		try{RETURN_CODE.set(Factory.call("JISAMGEN",null,new CobolVar[]{
			GEN_NAME.byRef(),
			GEN_DIR.byRef()
			}));}catch(CallOverflowException e){throw new WrapperException(e);}
		// DIR_NAME is rebuilt as FLAT_NAME plus .seq, the file the flatten command produced, so
		// the caller receives that path through its second argument.
		DIR_NAME.defaultInitialize();
		DIR_NAME.string(new CobolVar[]{
			FLAT_NAME.sub(1,FLATLEN.theValue.intValue()),
			SEQ_EXT
			},new CobolVar[]{
			null,
			null
			},new boolean[]{
			false,
			false
			},null,false);
		// GOBACK with no value; call catches it and returns RETURN_CODE.
		throw GobackException.go;
	}

	/**
	 * Runs the info step, which also parses the listing and writes the session record, then the
	 * flatten step; either step stops the run when its command fails.
	 */
	private final int PROCESS_INPUT_FILE() throws GotoException {
		GET_FILE_INFO();
		GET_FILE_INFO_EXIT();
		FLATTEN_FILE();
		FLATTEN_FILE_EXIT();
		return 0;
	}

	/**
	 * Empty exit paragraph; every *_EXIT paragraph just returns 0.
	 */
	private final int PROCESS_INPUT_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Builds and runs the command that writes the base name plus .seq under the current directory.
	 * On a non-Windows system with CWD /home/u and base cust.dat it reads: rebuild
	 * "data/cust.dat", "/home/u/cust.dat.seq" -o:ind,seq -r:f followed by MAX_REC_SIZE's ten
	 * digits.
	 */
	private final int FLATTEN_FILE() throws GotoException {
		CMD.defaultInitialize();
		CMDLEN.defaultInitialize();
		// FLAT_NAME is cleared first because STRING leaves unwritten characters untouched; its
		// content equals TEMP_NAME and the start of SESSION_NAME.
		FLAT_NAME.defaultInitialize();
		FLAT_NAME.string(new CobolVar[]{
			DIR_NAME.sub(1,DIRLEN.theValue.intValue()),
			PATH_TYPE,
			BASE_FILE.sub(1,BASELEN.theValue.intValue())
			},new CobolVar[]{
			null,
			null,
			null
			},new boolean[]{
			false,
			false,
			false
			},null,false);
		FLAT_NAME.inspect(SPACES,LOW_VALUES);
		FLAT_NAME.inspect(new NumericVar[]{FLATLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		CMD.string(new CobolVar[]{
			REBUILD_CMD,
			QUOTE,
			FILE_NAME.sub(1,NAMELEN.theValue.intValue()),
			QUOTE,
			COMMA_SPACE,
			QUOTE,
			FLAT_NAME.sub(1,FLATLEN.theValue.intValue()),
			SEQ_EXT,
			QUOTE,
			SINGLE_SPACE,
			OPTION_TYPE,
			OPEN_OPTIONS,
			OPTION_TYPE,
			READ_OPTIONS,
			MAX_REC_SIZE
			},new CobolVar[]{
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null
			},new boolean[]{
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false
			},null,false);
		CMD.inspect(SPACES,LOW_VALUES);
		CMD.inspect(new NumericVar[]{CMDLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		// The progress message is shown before the command runs.
		ScrFactory.getGUIEnviroment().display(null,0,true,""+FLATTEN_MSG);
		// Only CMD(1:CMDLEN) is passed, so the field's padding is not part of the command line.
		try{((CobolVar)Factory.call("SYSTEM",null,new CobolVar[]{
			CMD.sub(1,CMDLEN.theValue.intValue()).byRef()
			})).moveTo(CMD_RTN);}catch(CallOverflowException e){throw new WrapperException(e);}
		// A non-zero result sets PGM_RTN to -1, finalizes both files and stops the run with
		// RETURN_CODE, which still holds C$CHDIR's result.
		if(CMD_RTN.theValue.lnUnscValue!=ZERO.theValue.lnUnscValue) {
			ScrFactory.getGUIEnviroment().display(null,0,true,""+OP_FAILED_MSG);
			PGM_RTN.set(-1L);
			finalize();
			throw new StopRunException(RETURN_CODE.toint());
		}
		return 0;
	}

	private final int FLATTEN_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Runs the rebuild info command with the n option. Stderr goes to TEMP_NAME plus .tmp and
	 * stdout is sent to stderr, so the whole listing lands in that file, e.g. rebuild
	 * -n"data/cust.dat" 2> /home/u/cust.dat.tmp 1>&2.
	 */
	private final int GET_FILE_INFO() throws GotoException {
		CMD.defaultInitialize();
		CMDLEN.defaultInitialize();
		TEMP_NAME.defaultInitialize();
		TEMP_NAME.string(new CobolVar[]{
			DIR_NAME.sub(1,DIRLEN.theValue.intValue()),
			PATH_TYPE,
			BASE_FILE.sub(1,BASELEN.theValue.intValue())
			},new CobolVar[]{
			null,
			null,
			null
			},new boolean[]{
			false,
			false,
			false
			},null,false);
		TEMP_NAME.inspect(SPACES,LOW_VALUES);
		TEMP_NAME.inspect(new NumericVar[]{TEMPLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		CMD.string(new CobolVar[]{
			REBUILD_CMD,
			OPTION_TYPE,
			LOWER_N,
			QUOTE,
			FILE_NAME.sub(1,NAMELEN.theValue.intValue()),
			QUOTE,
			REDIRECT_ERR,
			TEMP_NAME.sub(1,TEMPLEN.theValue.intValue()),
			TMP_EXT,
			REDIRECT_ALL
			},new CobolVar[]{
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null,
			null
			},new boolean[]{
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false,
			false
			},null,false);
		// Unlike the flatten step, this passes the whole 1024-byte CMD, padding included.
		try{((CobolVar)Factory.call("SYSTEM",null,new CobolVar[]{
			CMD.byRef()
			})).moveTo(CMD_RTN);}catch(CallOverflowException e){throw new WrapperException(e);}
		// The progress message appears only after the command has finished.
		ScrFactory.getGUIEnviroment().display(null,0,true,""+GETTING_INFO_MSG);
		// Success goes straight on to parsing the listing. Failure shows hints naming the .tmp
		// file, finalizes both files and stops the run with RETURN_CODE.
		if(CMD_RTN.theValue.lnUnscValue==ZERO.theValue.lnUnscValue) {
			PARSE_FILE_INFO();
			PARSE_FILE_INFO_EXIT();
		}
		else {
			ScrFactory.getGUIEnviroment().display(null,0,true,""+OP_FAILED_MSG);
			ScrFactory.getGUIEnviroment().display(null,0,true,""+REBUILD_MSG);
			ScrFactory.getGUIEnviroment().display(null,0,true,""+CHECK_MSG+TEMP_NAME.sub(1,TEMPLEN.theValue.intValue())+TMP_HELP_MSG_SUFFIX);
			finalize();
			throw new StopRunException(RETURN_CODE.toint());
		}
		return 0;
	}

	private final int GET_FILE_INFO_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Opens the session output and the listing, reads the listing to its end if it opened with
	 * status 00, then closes both. SEQ_STATUS is shared by both files, so each test sees the
	 * latest operation; the listing open overwrites the session open's status before the check.
	 */
	private final int PARSE_FILE_INFO() throws GotoException {
		OPEN_SESSION_FILE();
		OPEN_SESSION_FILE_EXIT();
		OPEN_SEQ_FILE();
		OPEN_SEQ_FILE_EXIT();
		if(Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())==0) {
			// The loop ends only on status 10; CHECK_RECORD may consume the rest of the file
			// itself, after which this loop stops at once.
			while(Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_AT_END.getMemory(),0,STATUS_AT_END.length())!=0){
				READ_SEQ_FILE();
				READ_SEQ_FILE_EXIT();
			}
		}
		CLOSE_SESSION_FILE();
		CLOSE_SESSION_FILE_EXIT();
		CLOSE_SEQ_FILE();
		CLOSE_SEQ_FILE_EXIT();
		return 0;
	}

	private final int PARSE_FILE_INFO_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Builds SESSION_NAME as directory, separator, base name, then .session. '/home/u/cust.dat'
	 * measures 16, so SESSIONLEN becomes 17 and .session is written from position 17, giving
	 * '/home/u/cust.dat.session'.
	 */
	private final int OPEN_SESSION_FILE() throws GotoException {
		SESSION_NAME.defaultInitialize();
		SESSION_NAME.string(new CobolVar[]{
			DIR_NAME.sub(1,DIRLEN.theValue.intValue()),
			PATH_TYPE,
			BASE_FILE.sub(1,BASELEN.theValue.intValue())
			},new CobolVar[]{
			null,
			null,
			null
			},new boolean[]{
			false,
			false,
			false
			},null,false);
		SESSION_NAME.inspect(SPACES,LOW_VALUES);
		SESSION_NAME.inspect(new NumericVar[]{SESSIONLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		SESSIONLEN.addToMe(1L);
		Factory.subMv(SESSION_EXT,1,0,true,SESSION_NAME,SESSIONLEN.theValue.intValue(),0,true);
		// Blanked before any key is parsed, since keys are written into it by position.
		KEYS_DESCRIPTION.setSpace();
		// With errors_ok set to 1 around the open, a failing open is recorded in SEQ_STATUS and
		// rethrown only when CobolIOException.isErrorsOk(true) returns false. The setting is put
		// back to 0 afterwards.
		Factory.setEnv(ERRORS_OK_KEY.toString(),ONE_STR.toString());
		try {
			JISAM_SESSION_FILE.open(SESSION_NAME,2,128);
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		Factory.setEnv(ERRORS_OK_KEY.toString(),ZERO_STR.toString());
		return 0;
	}

	private final int OPEN_SESSION_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Writes one record: base name, comma, PHYSICAL_INFO, LOGICAL_INFO, semicolon,
	 * KEYS_DESCRIPTION. With max and min length 80 and one key, it starts
	 * 'cust.dat,00,0000000,0000000,000,0,0000000080,0000000080,001,;'.
	 */
	private final int WRITE_SESSION_FILE() throws GotoException {
		// Writes commas at offsets 24 and 25, the P_END and L_END terminator positions, so the two
		// groups join with commas in the record.
		Factory.cp(COMMA.getMemory(),P_END.getMemory(),24);
		Factory.cp(COMMA.getMemory(),L_END.getMemory(),25);
		BLOCK_MULTIPLE.setZero();
		PRE_ALLOCATION_AMOUNT.setZero();
		EXTENSION_AMOUNT.setZero();
		COMPRESSION_FACTOR.setZero();
		ENCRYPTED_FLAG.setZero();
		// REC_SESSION is not cleared first; STRING overwrites only up to the end of what it
		// writes.
		REC_SESSION.string(new CobolVar[]{
			BASE_FILE.sub(1,BASELEN.theValue.intValue()),
			COMMA,
			PHYSICAL_INFO,
			LOGICAL_INFO,
			SEMICOLON,
			KEYS_DESCRIPTION
			},new CobolVar[]{
			null,
			null,
			null,
			null,
			null,
			null
			},new boolean[]{
			false,
			false,
			false,
			false,
			false,
			false
			},null,false);
		try {
			// Writes the full 1024-byte record; a failure leaves its status in SEQ_STATUS and is
			// rethrown when isErrorsOk(true) returns false.
			JISAM_SESSION_FILE.write(false,1024);
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		return 0;
	}

	private final int WRITE_SESSION_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Opens TEMP_NAME plus .tmp, the listing written by GET_FILE_INFO. If the status is not 00, it
	 * retries once with CWD, separator and the caller's file name, without .tmp. If that also
	 * fails, it shows 'error on <name>: <status>', finalizes and stops the run.
	 */
	private final int OPEN_SEQ_FILE() throws GotoException {
		SEQ_NAME.defaultInitialize();
		SEQ_NAME.string(new CobolVar[]{
			TEMP_NAME.sub(1,TEMPLEN.theValue.intValue()),
			TMP_EXT
			},new CobolVar[]{
			null,
			null
			},new boolean[]{
			false,
			false
			},null,false);
		Factory.setEnv(ERRORS_OK_KEY.toString(),ONE_STR.toString());
		try {
			LSEQ_FILE.open(SEQ_NAME,1,128);
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		if(Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())!=0) {
			// A loop of exactly one pass that only groups the retry.
			for(int idx_i=0;idx_i<1;idx_i++){
				CWD.inspect(SPACES,LOW_VALUES);
				CWD.inspect(new NumericVar[]{CWDLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
				SEQ_NAME.string(new CobolVar[]{
					CWD.sub(1,CWDLEN.theValue.intValue()),
					PATH_TYPE,
					FILE_NAME.sub(1,NAMELEN.theValue.intValue())
					},new CobolVar[]{
					null,
					null,
					null
					},new boolean[]{
					false,
					false,
					false
					},null,false);
				try {
					LSEQ_FILE.open(SEQ_NAME,1,128);
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				} catch( com.veltera.io.CobolIOException ioex0 ) {
					SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
					if(!CobolIOException.isErrorsOk(true))
						throw new CobolIOException(ioex0);
				}
				if(Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_OK.getMemory(),0,STATUS_OK.length())!=0) {
					ScrFactory.getGUIEnviroment().display(null,0,true,""+ERROR_ON+FILE_NAME.sub(1,NAMELEN.theValue.intValue())+COLON_SPACE+SEQ_STATUS);
					finalize();
					throw new StopRunException(RETURN_CODE.toint());
				}
			}
		}
		// Not reached when the retry fails, since the run stops first.
		Factory.setEnv(ERRORS_OK_KEY.toString(),ZERO_STR.toString());
		return 0;
	}

	private final int OPEN_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Reads the next listing line into REC_AREA and hands it to CHECK_RECORD. At end of file
	 * SEQ_STATUS is forced to 10, which ends the loops in PARSE_FILE_INFO and CHECK_RECORD.
	 */
	private final int READ_SEQ_FILE() throws GotoException {
		// Both work areas are cleared so a short line keeps no bytes from the previous one.
		REC_AREA.defaultInitialize();
		WK_AREA.defaultInitialize();
		try {
			try {
				LSEQ_FILE.readNext(1,REC_AREA);
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				CHECK_RECORD();
				CHECK_RECORD_EXIT();
			} catch( com.veltera.io.AtEndException atEERR0 ) {
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				EXCEPTION_OBJECT = atEERR0;
				Factory.cp(STATUS_AT_END.getMemory(),SEQ_STATUS.getMemory(),0,2);
			}
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		return 0;
	}

	private final int READ_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}

	private final int CHECK_RECORD() throws GotoException {
		STR_POINTER.setZero();
		// Counts occurrences of the label in the line into STR_POINTER; any count above zero marks
		// the record-length line.
		REC_AREA.inspect(new NumericVar[]{STR_POINTER},new int[]{1},new CobolVar[]{MAX_REC_LEN_LABEL},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
		if(STR_POINTER.theValue.lnUnscValue>ZERO.theValue.lnUnscValue) {
			GET_RECORD_LEN();
			GET_RECORD_LEN_EXIT();
			REC_AREA.sub(STR_POINTER.theValue.intValue(),STRLEN.theValue.intValue()).moveTo(MAX_REC_SIZE);
		}
		STR_POINTER.setZero();
		// A line holding the key-table header switches to key parsing. NUM restarts at 1 and
		// NUM_KEYS at zero, and GET_RECORD_KEY then reads every remaining line of the file.
		REC_AREA.inspect(new NumericVar[]{STR_POINTER},new int[]{1},new CobolVar[]{KEY_HEADER},new CobolVar[]{null},new CobolVar[]{null},new boolean[]{false});
		if(STR_POINTER.theValue.lnUnscValue>ZERO.theValue.lnUnscValue) {
			NUM.set(1L);
			NUM_KEYS.setZero();
			while(Factory.cmp(SEQ_STATUS.getMemory(),0,2,STATUS_AT_END.getMemory(),0,STATUS_AT_END.length())!=0){
				GET_RECORD_KEY();
				GET_RECORD_KEY_EXIT();
			}
		}
		return 0;
	}

	private final int CHECK_RECORD_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Finds the number after the colon: UNSTRING up to the first colon advances STR_POINTER past
	 * it, and STRLEN becomes RECLEN - STR_POINTER + 1. For 'Maximum Record Length:80', STR_POINTER
	 * is 23 and RECLEN 24, so STRLEN is 2 and '80' goes to both MAX_REC_SIZE and MIN_REC_SIZE.
	 */
	private final int GET_RECORD_LEN() throws GotoException {
		STR_POINTER.set(1L);
		// WK_AREA just receives the label text; only the pointer's new value is used.
		REC_LSEQ.unstring(new CobolVar[]{
			COLON
			},new boolean[]{
			false
			},new CobolVar[]{
			WK_AREA
			},new CobolVar[]{
			null
			},new NumericVar[]{
			null
			},STR_POINTER,null,false);
		REC_AREA.inspect(SPACES,LOW_VALUES);
		REC_AREA.inspect(new NumericVar[]{RECLEN},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
		// On a size error from the subtraction, the length is zeroed, two messages are shown, the
		// files are finalized and the run stops.
		if(STRLEN.set(RECLEN.num().subtract(STR_POINTER.num()),false,true)) {
			STRLEN.setZero();
			ScrFactory.getGUIEnviroment().display(null,0,true,""+REC_LEN_ERR_MSG);
			ScrFactory.getGUIEnviroment().display(null,0,true,""+PROGRAM_ENDING);
			finalize();
			throw new StopRunException(RETURN_CODE.toint());
		}
		else {
			STRLEN.addToMe(1L);
			REC_AREA.sub(STR_POINTER.theValue.intValue(),STRLEN.theValue.intValue()).moveTo(MAX_REC_SIZE).moveTo(MIN_REC_SIZE);
		}
		return 0;
	}

	private final int GET_RECORD_LEN_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Reads one line of the key table. A line whose second character is 'n' ends the table: the
	 * trailing comma becomes a space and the session record is written. Any other line is a key or
	 * segment. Reading continues to end of file, so each later 'n' line writes another session
	 * record.
	 */
	private final int GET_RECORD_KEY() throws GotoException {
		REC_AREA.defaultInitialize();
		WK_AREA.defaultInitialize();
		try {
			try {
				LSEQ_FILE.readNext(1,REC_AREA);
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				// Offset 1 of REC_AREA's memory is the line's second character.
				if(Factory.cmp(REC_AREA.getMemory(),1,1,LOWER_N.getMemory(),0,LOWER_N.length())!=0) {
					CHECK_SPLIT_KEY();
					CHECK_SPLIT_KEY_EXIT();
					// A regular key starts a new entry: count 01, comma, duplicates flag, comma,
					// size, offset. From NUM 1, a unique 10-byte key starting at column 1 gives
					// '01,0,010,0000000000,' with NUM at 21. At the closing line, NUM drops to 20
					// and that comma becomes a space.
					if(KEY_TYPE.compareTo(REGULAR_TYPE)==0) {
						for(int idx_i=0;idx_i<1;idx_i++){
							NUM_SEGS.set(1L);
							NUM_KEYS.addToMe(1L);
							// SEGNUM_POINTER remembers where this key's count sits so
							// CHECK_SPLIT_KEY can update it.
							NUM.moveTo(SEGNUM_POINTER);
							NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),2));
							NUM.addToMe(2L);
							Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
							NUM.addToMe(1L);
							// Column 45 holds the duplicates flag; a value other than Y or N
							// writes neither flag nor comma for this key.
							if(REC_AREA.sub(45,1).compareTo(YES)==0) {
								ONE.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),1));
								NUM.addToMe(1L);
								Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
								NUM.addToMe(1L);
							}
							else if(REC_AREA.sub(45,1).compareTo(NO)==0) {
								Factory.subMv(Factory.ZERO,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
								NUM.addToMe(1L);
								Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
								NUM.addToMe(1L);
							}
							SET_KEY_SIZE();
							SET_KEY_SIZE_EXIT();
							SET_KEY_OFFSET();
							SET_KEY_OFFSET_EXIT();
						}
					}
				}
				else {
					// NUM points one past the last comma, so stepping back one lands on that
					// comma.
					NUM.subFromMe(1L);
					Factory.subMv(Factory.SPACE,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
					WRITE_SESSION_FILE();
					WRITE_SESSION_FILE_EXIT();
				}
			} catch( com.veltera.io.AtEndException atEERR0 ) {
				SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
				EXCEPTION_OBJECT = atEERR0;
				Factory.cp(STATUS_AT_END.getMemory(),SEQ_STATUS.getMemory(),0,2);
			}
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		return 0;
	}

	private final int GET_RECORD_KEY_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * A line with columns 11-13 blank and columns 16-25 comparing greater than spaces is another
	 * segment of the current key. KEY_TYPE becomes S, NUM_SEGS rises, and the new count overwrites
	 * the one at SEGNUM_POINTER (01 becomes 02) before size and offset are appended. Other lines
	 * keep type R.
	 */
	private final int CHECK_SPLIT_KEY() throws GotoException {
		Factory.cp(REGULAR_TYPE.getMemory(),KEY_TYPE.getMemory(),0);
		if(REC_AREA.sub(11,3).compareTo(THREE_SPACES)==0&&Factory.cmp(REC_AREA.getMemory(),15,10,SINGLE_SPACE.getMemory(),0,SINGLE_SPACE.length())>0) {
			Factory.cp(SPLIT_TYPE.getMemory(),KEY_TYPE.getMemory(),0);
			NUM_SEGS.addToMe(1L);
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(SEGNUM_POINTER.theValue.intValue(),2));
		}
		if(KEY_TYPE.compareTo(SPLIT_TYPE)==0) {
			SET_KEY_SIZE();
			SET_KEY_SIZE_EXIT();
			SET_KEY_OFFSET();
			SET_KEY_OFFSET_EXIT();
		}
		return 0;
	}

	private final int CHECK_SPLIT_KEY_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Takes columns 34-36 as the key size and writes three digits and a comma at NUM, advancing
	 * NUM by 4.
	 */
	private final int SET_KEY_SIZE() throws GotoException {
		WK_KEY_SIZE.setZero();
		REC_AREA.sub(34,3).moveTo(WK_KEY_SIZE);
		WK_KEY_SIZE.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),3));
		NUM.addToMe(3L);
		Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
		NUM.addToMe(1L);
		return 0;
	}

	private final int SET_KEY_SIZE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Takes columns 16-25 as the start column and makes it a 0-based offset by subtracting 1 when
	 * positive: start 1 gives 0, and 0 stays 0. Ten digits and a comma go at NUM, advancing NUM by
	 * 11.
	 */
	private final int SET_KEY_OFFSET() throws GotoException {
		WK_KEY_OFFSET.setZero();
		REC_AREA.sub(16,10).moveTo(WK_KEY_OFFSET);
		if(WK_KEY_OFFSET.theValue.lnUnscValue>ZERO.theValue.lnUnscValue) {
			WK_KEY_OFFSET.subFromMe(1L);
		}
		WK_KEY_OFFSET.moveTo(KEYS_DESCRIPTION.sub(NUM.theValue.intValue(),10));
		NUM.addToMe(10L);
		Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.theValue.intValue(),1,false);
		NUM.addToMe(1L);
		return 0;
	}

	private final int SET_KEY_OFFSET_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Closes the listing; the close status left in SEQ_STATUS is not tested afterwards.
	 */
	private final int CLOSE_SEQ_FILE() throws GotoException {
		try {
			LSEQ_FILE.close();
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(LSEQ_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		return 0;
	}

	private final int CLOSE_SEQ_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Closes the session file, with the same status and errors_ok handling as the other file
	 * operations.
	 */
	private final int CLOSE_SESSION_FILE() throws GotoException {
		try {
			JISAM_SESSION_FILE.close();
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
		} catch( com.veltera.io.CobolIOException ioex0 ) {
			SEQ_STATUS.set(JISAM_SESSION_FILE.getFileStatus());
			if(!CobolIOException.isErrorsOk(true))
				throw new CobolIOException(ioex0);
		}
		return 0;
	}

	private final int CLOSE_SESSION_FILE_EXIT() throws GotoException {
		return 0;
	}

	/**
	 * Throws any Throwable without wrapping or declaring it; the RuntimeException return type lets
	 * callers write throw rethrow(x), and it never returns normally.
	 */
	private static <T extends Throwable> RuntimeException rethrow(Throwable x) throws T {
		throw (T) x;
	}

	static final PicX DASH = Factory.getStrLiteral("-");
	static final PicX ZERO_STR = Factory.getStrLiteral("0");
	static final PicX TMP_EXT = Factory.getStrLiteral(".tmp");
	static final PicX WINDOWS = Factory.getStrLiteral("WINDOWS");
	/**
	 * Header of the key table in the listing; a line containing it starts key parsing.
	 */
	static final PicX KEY_HEADER = Factory.getStrLiteral("Key       Start     Length     Dupl");
	static final PicX COMMA_SPACE = Factory.getStrLiteral(", ");
	static final PicX STRIP_SPACES_KEY = Factory.getStrLiteral("file.strip_trailing_spaces");
	static final PicX OP_FAILED_MSG = Factory.getStrLiteral("Operation failed. Exiting...");
	static final PicX SYSTEM_EXEC_KEY = Factory.getStrLiteral("system.exec");
	static final PicX WIN_8 = Factory.getStrLiteral("Windows 8");
	/**
	 * Label whose presence marks the record-length line.
	 */
	static final PicX MAX_REC_LEN_LABEL = Factory.getStrLiteral("Maximum Record Length");
	static final PicX READ_OPTIONS = Factory.getStrLiteral("r:f");
	/**
	 * Together with OPTION_TYPE and READ_OPTIONS, forms the flatten options; the trailing space
	 * separates the two options.
	 */
	static final PicX OPEN_OPTIONS = Factory.getStrLiteral("o:ind,seq ");
	static final PicX WIN_SE = Factory.getStrLiteral("Windows Se");
	static final PicX SEQ_EXT = Factory.getStrLiteral(".seq");
	static final PicX NO = Factory.getStrLiteral("N");
	/**
	 * File status for end of file, also forced into SEQ_STATUS by the read paragraphs.
	 */
	static final PicX STATUS_AT_END = Factory.getStrLiteral("10");
	static final PicX SINGLE_SPACE = Factory.getStrLiteral(" ");
	static final PicX WIN_8_DOT = Factory.getStrLiteral("Windows 8.");
	static final PicX THREE_SPACES = Factory.getStrLiteral("   ");
	static final PicX REDIRECT_ERR = Factory.getStrLiteral(" 2> ");
	static final PicX GETTING_INFO_MSG = Factory.getStrLiteral("getting file information...");
	static final PicX WIN_20 = Factory.getStrLiteral("Windows 20");
	static final PicX COMMA = Factory.getStrLiteral(",");
	/**
	 * One of the system names matched in MAIN against the ten-character OPERATING_SYSTEM field.
	 */
	static final PicX WIN_NT = Factory.getStrLiteral("Windows NT");
	static final PicX SLASH = Factory.getStrLiteral("/");
	static final PicX CHECK_MSG = Factory.getStrLiteral("check ");
	static final PicX COMMAND_C = Factory.getStrLiteral("c");
	static final PicX REBUILD_CMD = Factory.getStrLiteral("rebuild ");
	static final PicX WIN_7 = Factory.getStrLiteral("Windows 7");
	static final PicX COLON_SPACE = Factory.getStrLiteral(": ");
	static final PicX SEMICOLON = Factory.getStrLiteral(";");
	static final PicX WIN_10 = Factory.getStrLiteral("Windows 10");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WIN_XP = Factory.getStrLiteral("Windows XP");
	static final PicX PROGRAM_ENDING = Factory.getStrLiteral("program ending");
	static final PicX REC_LEN_ERR_MSG = Factory.getStrLiteral("error computing record length while reading rebuild output file...");
	static final PicX REDIRECT_ALL = Factory.getStrLiteral(" 1>&2");
	static final PicX WIN_VI = Factory.getStrLiteral("Windows Vi");
	/**
	 * Double-quote character wrapped around each path in the generated commands.
	 */
	static final PicX QUOTE = Factory.getStrLiteral(new byte[]{/*"*/34});
	static final PicX SPLIT_TYPE = Factory.getStrLiteral("S");
	static final PicX SPACES = Factory.getFigurativeSpace();
	/**
	 * Figurative low-values, used as the end marker when measuring fields.
	 */
	static final LiteralAll LOW_VALUES = Factory.getAllLiteral(new byte[]{0});
	static final PicX YES = Factory.getStrLiteral("Y");
	static final PicX BACKSLASH = Factory.getStrLiteral("\\");
	static final PicX ERROR_ON = Factory.getStrLiteral("error on ");
	static final PicX ONE_STR = Factory.getStrLiteral("1");
	static final PicX TMP_HELP_MSG_SUFFIX = Factory.getStrLiteral(".tmp, if available, for more details");
	static final PicX COLON = Factory.getStrLiteral(":");
	static final PicX SESSION_EXT = Factory.getStrLiteral(".session");
	static final PicX LOWER_N = Factory.getStrLiteral("n");
	/**
	 * Runtime setting switched to 1 around each open and back to 0 afterwards.
	 */
	static final PicX ERRORS_OK_KEY = Factory.getStrLiteral("errors_ok");
	/**
	 * Numeric literal 00, compared byte for byte with the two-character SEQ_STATUS.
	 */
	static final NumericVar STATUS_OK = Factory.getNumLiteral(0L,2,0,false);
	static final PicX REBUILD_MSG = Factory.getStrLiteral("make sure that Micro Focus REBUILD utility is available in your PATH");
	static final PicX FLATTEN_MSG = Factory.getStrLiteral("flattening Micro Focus data to binary sequential...");
	static final PicX WIN_95 = Factory.getStrLiteral("Windows 95");
	static final PicX WIN_98 = Factory.getStrLiteral("Windows 98");
	static final PicX WIN_ME = Factory.getStrLiteral("Windows Me");
	/**
	 * Key types set by CHECK_SPLIT_KEY: R for a new key, S for a further segment.
	 */
	static final PicX REGULAR_TYPE = Factory.getStrLiteral("R");
}
