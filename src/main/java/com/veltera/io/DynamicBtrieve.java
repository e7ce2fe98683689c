/*
 * Connects COBOL indexed-file operations to the Btrieve record manager through one native entry
 * point, bound once when the class loads. Every operation goes through callBtrv, which passes the
 * operation code, the position block, a data buffer, the data length, a key buffer, the key length
 * and a key number, then stores the status through mapError. Most public methods therefore return
 * 1 on success and 0 on failure, and reads return the byte count instead; getCobErrno later turns
 * the stored status into a COBOL file error code. open has to run before record operations,
 * because it sizes the scratch buffer and resets the sequential key. read, start, next and
 * previous share currentKey and currentPosition to carry sequential reading forward, and rewrite
 * and delete restore that position after finding their record by key 0.
 */
package com.veltera.io;

import com.veltera.java.CobolVarHelper;
import com.veltera.java.VelteRa;
import com.veltera.rts.Config;
import com.veltera.rts.DynamicFile;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.KeyDescription;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.so.DynamicCall;
import com.veltera.types.PicX;

import java.io.File;

public class DynamicBtrieve implements DynamicFile, RuntimeErrorsNumbers, Cloneable {
	/**
	 * Name of the native library handed to the runtime in the static initializer; FUNNAME is the
	 * entry point bound from it.
	 */
	public static final String LIBNAME = "wbtrv32.dll";
	public static final String FUNNAME = "BTRCALL";
	public static final int COMP_OPT = 66;
	public static final DynamicCall dCall;
	/**
	 * Btrieve operation codes, open modes (passed in the key-number argument of B_OPEN), lock
	 * biases (added to read operation codes), and status codes that mapError stores and
	 * getCobErrno translates.
	 */
	public static final short
			VAR_RECS    = 0x0001,
			DATA_COMP   = 0x0008,
			DUP         = 0x0001,
			MOD         = 0x0002,
			SEG         = 0x0010,
			B_OPEN				= 0,
			B_CLOSE				= 1,
			B_INSERT			= 2,
			B_UPDATE			= 3,
			B_DELETE			= 4,
			B_GET_EQUAL			= 5,
			B_GET_NEXT			= 6,
			B_GET_PREVIOUS		= 7,
			B_GET_GT			= 8,
			B_GET_GE			= 9,
			B_GET_LT			= 10,
			B_GET_LE			= 11,
			B_GET_FIRST			= 12,
			B_GET_LAST			= 13,
			B_CREATE			= 14,
			B_STAT				= 15,
			B_EXTEND			= 16,
			B_SET_DIR			= 17,
			B_GET_DIR			= 18,
			B_BEGIN_TRAN		= 19,
			B_END_TRAN			= 20,
			B_ABORT_TRAN		= 21,
			B_GET_POSITION		= 22,
			B_GET_DIRECT		= 23,
			B_STEP_NEXT			= 24,
			B_STOP				= 25,
			B_VERSION			= 26,
			B_UNLOCK			= 27,
			B_RESET				= 28,
			B_SET_OWNER			= 29,
			B_CLEAR_OWNER		= 30,
			B_BUILD_INDEX		= 31,
			B_DROP_INDEX		= 32,
			B_STEP_FIRST		= 33,
			B_STEP_LAST			= 34,
			B_STEP_PREVIOUS		= 35,
			B_GET_NEXT_EXTENDED	= 36,
			B_GET_PREV_EXTENDED	= 37,
			B_STEP_NEXT_EXT		= 38,
			B_STEP_PREVIOUS_EXT	= 39,
			B_EXT_INSERT		= 40,
			B_MISC_DATA			= 41,
			B_CONTINUOUS		= 42,
			B_SEEK_PERCENT		= 44,
			B_GET_PERCENT		= 45,
			B_CHUNK_UPDATE		= 53,
			B_KEY_EQUAL			= 55,
			B_KEY_NEXT			= 56,
			B_KEY_PREV			= 57,
			B_KEY_GT			= 58,
			B_KEY_GE			= 59,
			B_KEY_LT			= 60,
			B_KEY_LE			= 61,
			B_KEY_FIRST			= 62,
			B_KEY_LAST			= 63,
			B_EXTENDED_STAT		= 65,
			B_LOGIN				= 78,

			// Open Mode
			B_NORMAL	= 0,
			ACCELERATED	= -1,
			READONLY	= -2,
			EXCLUSIVE	= -4,

			// Lock Type
			S_WAIT_LOCK		= 100,
			S_NOWAIT_LOCK	= 200,
			M_WAIT_LOCK		= 300,
			M_NOWAIT_LOCK	= 400,

			KEY_BIAS		= 50,	// added to the get operation codes

			B_NO_ERROR						= 0,
			B_INVALID_FUNCTION				= 1,
			B_IO_ERROR						= 2,
			B_FILE_NOT_OPEN					= 3,
			B_KEY_VALUE_NOT_FOUND			= 4,
			B_DUPLICATE_KEY_VALUE			= 5,
			B_INVALID_KEYNUMBER				= 6,
			B_DIFFERENT_KEYNUMBER			= 7,
			B_POSITION_NOT_SET				= 8,
			B_END_OF_FILE					= 9,
			B_MODIFIABLE_KEYVALUE_ERROR		= 10,
			B_FILENAME_BAD					= 11,
			B_FILE_NOT_FOUND				= 12,
			B_EXTENDED_FILE_ERROR			= 13,
			B_PREIMAGE_OPEN_ERROR			= 14,
			B_PREIMAGE_IO_ERROR				= 15,
			B_EXPANSION_ERROR				= 16,
			B_CLOSE_ERROR					= 17,
			B_DISKFULL						= 18,
			B_UNRECOVERABLE_ERROR			= 19,
			B_RECORD_MANAGER_INACTIVE		= 20,
			B_KEYBUFFER_TOO_SHORT			= 21,
			B_DATALENGTH_ERROR				= 22,
			B_POSITIONBLOCK_LENGTH			= 23,
			B_PAGE_SIZE_ERROR				= 24,
			B_CREATE_IO_ERROR				= 25,
			B_NUMBER_OF_KEYS				= 26,
			B_INVALID_KEY_POSITION			= 27,
			B_INVALID_RECORD_LENGTH			= 28,
			B_INVALID_KEYLENGTH				= 29,
			B_NOT_A_BTRIEVE_FILE			= 30,
			B_FILE_ALREADY_EXTENDED			= 31,
			B_EXTEND_IO_ERROR				= 32,
			B_BTR_CANNOT_UNLOAD				= 33,
			B_INVALID_EXTENSION_NAME		= 34,
			B_DIRECTORY_ERROR				= 35,
			B_TRANSACTION_ERROR				= 36,
			B_TRANSACTION_IS_ACTIVE			= 37,
			B_TRANSACTION_FILE_IO_ERROR		= 38,
			B_END_TRANSACTION_ERROR			= 39,
			B_TRANSACTION_MAX_FILES			= 40,
			B_OPERATION_NOT_ALLOWED			= 41,
			B_INCOMPLETE_ACCEL_ACCESS		= 42,
			B_INVALID_RECORD_ADDRESS		= 43,
			B_NULL_KEYPATH					= 44,
			B_INCONSISTENT_KEY_FLAGS		= 45,
			B_ACCESS_TO_FILE_DENIED			= 46,
			B_MAXIMUM_OPEN_FILES			= 47,
			B_INVALID_ALT_SEQUENCE_DEF		= 48,
			B_KEY_TYPE_ERROR				= 49,
			B_OWNER_ALREADY_SET				= 50,
			B_INVALID_OWNER					= 51,
			B_ERROR_WRITING_CACHE			= 52,
			B_INVALID_INTERFACE				= 53,
			B_VARIABLE_PAGE_ERROR			= 54,
			B_AUTOINCREMENT_ERROR			= 55,
			B_INCOMPLETE_INDEX				= 56,
			B_EXPANED_MEM_ERROR				= 57,
			B_COMPRESS_BUFFER_TOO_SHORT		= 58,
			B_FILE_ALREADY_EXISTS			= 59,
			B_REJECT_COUNT_REACHED			= 60,
			B_SMALL_EX_GET_BUFFER_ERROR		= 61,
			B_INVALID_GET_EXPRESSION		= 62,
			B_INVALID_EXT_INSERT_BUFF		= 63,
			B_OPTIMIZE_LIMIT_REACHED		= 64,
			B_INVALID_EXTRACTOR				= 65,
			B_RI_TOO_MANY_DATABASES			= 66,
			B_RIDDF_CANNOT_OPEN				= 67,
			B_RI_CASCADE_TOO_DEEP			= 68,
			B_RI_CASCADE_ERROR				= 69,
			B_RI_VIOLATION					= 71,
			B_RI_REFERENCED_FILE_CANNOT_OPEN= 72,
			B_RI_OUT_OF_SYNC				= 73,
			B_END_CHANGED_TO_ABORT			= 74,
			B_RI_CONFLICT					= 76,
			B_CANT_LOOP_IN_SERVER			= 77,
			B_DEAD_LOCK						= 78,
			B_PROGRAMMING_ERROR				= 79,
			B_CONFLICT						= 80,
			B_LOCKERROR						= 81,
			B_LOST_POSITION					= 82,
			B_READ_OUTSIDE_TRANSACTION		= 83,
			B_RECORD_INUSE					= 84,
			B_FILE_INUSE					= 85,
			B_FILE_TABLE_FULL				= 86,
			B_NOHANDLES_AVAILABLE			= 87,
			B_INCOMPATIBLE_MODE_ERROR		= 88,
			B_DEVICE_TABLE_FULL				= 90,
			B_SERVER_ERROR					= 91,
			B_TRANSACTION_TABLE_FULL		= 92,
			B_INCOMPATIBLE_LOCK_TYPE		= 93,
			B_PERMISSION_ERROR				= 94,
			B_SESSION_NO_LONGER_VALID		= 95,
			B_COMMUNICATIONS_ERROR			= 96,
			B_DATA_MESSAGE_TOO_SMALL		= 97,
			B_INTERNAL_TRANSACTION_ERROR	= 98,
			B_REQUESTER_CANT_ACCESS_RUNTIME	= 99,
			B_NO_CACHE_BUFFERS_AVAIL		= 100,
			B_NO_OS_MEMORY_AVAIL			= 101,
			B_NO_STACK_AVAIL				= 102,
			B_CHUNK_OFFSET_TOO_LONG			= 103,
			B_LOCALE_ERROR					= 104,
			B_CANNOT_CREATE_WITH_BAT		= 105,
			B_CHUNK_CANNOT_GET_NEXT			= 106,
			B_CHUNK_INCOMPATIBLE_FILE		= 107,
			B_TRANSACTION_TOO_COMPLEX		= 109,
			B_ARCH_BLOG_OPEN_ERROR			= 110,
			B_ARCH_FILE_NOT_LOGGED			= 111,
			B_ARCH_FILE_IN_USE				= 112,
			B_ARCH_LOGFILE_NOT_FOUND		= 113,
			B_ARCH_LOGFILE_INVALID			= 114,
			B_ARCH_DUMPFILE_ACCESS_ERROR	= 115,
			B_LOCATOR_FILE_INDICATOR		= 116,
			B_NO_SYSTEM_LOCKS_AVAILABLE		= 130,
			B_FILE_FULL						= 132,
			B_MORE_THAN_5_CONCURRENT_USERS	= 133,
			B_ISR_NOT_FOUND					= 134,
			B_ISR_INVALID					= 135,
			B_ACS_NOT_FOUND					= 136,
			B_CANNOT_CONVERT_RP				= 137,
			B_INVALID_NULL_INDICATOR		= 138,
			B_INVALID_KEY_OPTION			= 139,
			B_INCOMPATIBLE_CLOSE			= 140,
			B_INVALID_USERNAME				= 141,
			B_INVALID_DATABASE				= 142,
			B_NO_SSQL_RIGHTS				= 143,
			B_ALREADY_LOGGED_IN				= 144,
			B_NO_DATABASE_SERVICES			= 145,
			B_DUPLICATE_SYSTEM_KEY			= 146,
			B_LOG_SEGMENT_MISSING			= 147,
			B_ROLL_FORWARD_ERROR			= 148,
			B_SYSTEM_KEY_INTERNAL			= 149,
			B_DBS_INTERNAL_ERROR			= 150,
			B_NESTING_DEPTH_ERROR			= 151,
			B_INVALID_PARAMETER_TO_MKDE	    = 160,
			// Internal Errors
			B_EXTENDED_SYSTEM			= 999,
			B_EXTENDED_MISSING_FILE		= 998;	// Missing file when operation need it


	/**
	 * Key layouts come from build, from open when none are set yet, or from getStat reading them
	 * back from the file; close clears them.
	 */
	private KeyDescription[]	keys;
	/**
	 * Holds the openType of the last successful open and is 0 while closed; isOpen and close test
	 * only this value.
	 */
	private int	openMode = 0;
	/**
	 * The lock argument of open: bit 0x100 selects manual (multiple) locking in lockBias, and open
	 * type 3 reads the low four bits.
	 */
	private int	lockType;
	private boolean lockWait;
	private boolean lockMulti;
	/**
	 * Set by open for exclusive opens; while it is true, lockBias adds no lock bias to reads.
	 */
	private boolean exclLock;
	private String		path = "";

	/**
	 * errno and lastOp are written only by mapError; getCobErrno reads both, using lastOp to tell
	 * a lock error during open from one during a record operation.
	 */
	private int		errno;			// For error handling
	private int		lastOp;			// For error handling
	private String	sysError;
	private String	errMsg;

	/**
	 * Both sizes are set by open; getStat raises maxRecordSize to at least minRecordSize and
	 * refills either value when it is still 0.
	 */
	private int		maxRecordSize;
	private int		minRecordSize;
	private long	numOfRecords;		// tmp,for statistic
	/**
	 * Set only by a successful start to the record position it fetched; the next call to next
	 * reads that record directly, and read, previous and next clear it.
	 */
	private ICobolVar	currentPosition;	// for read in variable file
	/**
	 * -1 after open, so the first next starts from B_GET_FIRST on key 0; read and start set it to
	 * their key, and rewrite and delete restore the position only when it is 0 or more.
	 */
	private int		currentKey;			// used for next and previous

	/**
	 * The operation code, key length and key number are passed to the native call by value, while
	 * dataLen is passed by reference so the call can report how many bytes it returned.
	 */
	private CobolVarHelper operation_h = new CobolVarHelper("all",COMP_OPT).pic9Comp5("operation", 4, 0);
	private ICobolVar operation = operation_h.get("operation");

	CobolVarHelper dataLen_h = new CobolVarHelper("all",COMP_OPT).pic9Comp5("dataLen", 4, 0);
	private ICobolVar dataLen = dataLen_h.get("dataLen");

	CobolVarHelper keyNum_h = new CobolVarHelper("all",COMP_OPT).picS9Comp5("keyNum", 4, 0);
	private ICobolVar keyNum = keyNum_h.get("keyNum");

	/**
	 * The same 128-byte position block goes to every call on this instance, which ties the calls
	 * to the file opened through it.
	 */
	private CobolVarHelper posBlock1_h = new CobolVarHelper("all",COMP_OPT).picX("posBlock", 128);
	private ICobolVar posBlock = posBlock1_h.get("all");

	/**
	 * Layout for B_VERSION: three entries of version, revision and a one-byte identifier.
	 */
	CobolVarHelper versionBuffer_h = new CobolVarHelper("all",COMP_OPT)
		.group("").occurs(3)												
			.pic9Comp5("Version", 4, 0)										
			.pic9Comp5("Revision", 4, 0)									
			.picX("MKDEId", 1)												
		.endGroup();

	/**
	 * keyBuffer carries key values for read, start, next and previous. asKeyBuffer carries the
	 * path for create and open and the key 0 value for rewrite and delete. Each holds 256 bytes,
	 * which is the longest key buildKey can place in it.
	 */
	private PicX keyBuffer = new PicX(new byte[256],0,256,null,
									null,"",false,false);
	private PicX asKeyBuffer = new PicX(new byte[256],0,256,null,
									null,"",false,false);

	CobolVarHelper keyLen_h = new CobolVarHelper("all",COMP_OPT).pic9Comp5("keyLen", 4, 0);
	private ICobolVar keyLen = keyLen_h.get("keyLen");

	/**
	 * Receives the position from B_GET_POSITION in start and becomes currentPosition; rewRecPos
	 * holds the position that rewrite and delete return to.
	 */
	private CobolVarHelper startRecPos_h = new CobolVarHelper("all",COMP_OPT).pic9Comp5("startRecPos", 9, 0);
	private ICobolVar startRecPos = startRecPos_h.get("startRecPos");

	private CobolVarHelper rewRecPos_h = new CobolVarHelper("all",COMP_OPT).pic9Comp5("rewRecPos", 9, 0);
	private ICobolVar rewRecPos = rewRecPos_h.get("rewRecPos");

	/**
	 * Scratch record of maxRecordSize bytes, created by open. B_GET_DIRECT reads its position from
	 * the first bytes, and rewrite and delete fetch into it so the caller's record is not
	 * overwritten.
	 */
	private ICobolVar localBuffer;
	private byte[] localBytes;

	static {
		// Runs once per class load: the library is handed to the runtime before the BTRCALL entry
		// is bound, and every instance then shares dCall.
		VelteRa.call(LIBNAME,null);
		dCall = new DynamicCall(FUNNAME,1);
	}

	private int callBtrv(int op, ICobolVar block, ICobolVar data, ICobolVar dataLen,
						 ICobolVar keyBuff, ICobolVar keyBuffLen, ICobolVar keyNumber) {
		int	rc;

		// The operation field is written before it is marked by-value, so the code passed is
		// always the op of this call.
		operation.set(op);
		ICobolVar [] args = {
				operation.setByVal(true),
				block,
				data,
				dataLen,
				keyBuff,
				keyBuffLen.setByVal(true),
				keyNumber.setByVal(true)
		};
		Object ro = dCall.call(args);
		// Any non-zero status is stored and reported as 0 by mapError; callers read errno only
		// through getCobErrno, getSysErrno and getErrMsg.
		rc = ((ICobolVar)ro).toint();
		return mapError(rc,op);
	}

	// Stores the Btrieve status; returns 1 on success, 0 on error
	private int mapError(int err, int op) {
		errno	= err;
		lastOp	= op;
		errMsg	= "Btrieve#" + err;
		sysError= "B" + err;

		return	errno == 0?1:0;
	}

	@Override
	public String getVersion() {
		StringBuffer Return = new StringBuffer("Btrieve");
		ICobolVar	versionBuffer = versionBuffer_h.get("all");

		// The buffer is zeroed first, so entries the call leaves unfilled keep version 0 and the
		// loop below skips them.
		versionBuffer.set(new byte[versionBuffer.length()]);
		
		dataLen.set(versionBuffer.length());
		keyNum.set(0);

		ICobolVar	version = versionBuffer_h.get("Version");
		ICobolVar	revision = versionBuffer_h.get("Revision");
		ICobolVar	mkdeid = versionBuffer_h.get("MKDEId");

		keyLen.set(0);
		callBtrv(B_VERSION,posBlock,versionBuffer,dataLen,asKeyBuffer,keyLen,keyNum);

		// Entries are 1-based. For example, if entry 1 holds version 6, revision 15 and identifier
		// N, and the other entries hold 0, the result is "Btrieve:6.15 N".
		for (int i=1; i<=3; i++) {
			if (version.intIAt(i).toint() > 0)
				Return.append(':').append(version.intIAt(i).toint())
				.append('.').append(revision.intIAt(i).toint())
				.append(' ').append(mkdeid.intIAt(i).toString());
		}

		return Return.toString();
	}


	@Override
	public int build(String path, String comment, 
				int blockingFactor, int preAllocate, 
				int extensionFactor, int compressionFactor, int ecryptionFlag,
				int maxRecSize, int minRecSize,
				KeyDescription[] kdes,
				byte[]	collating,
				boolean	assignExt) {
 
		if (assignExt) path = BaseFile.expandFileName(path);

		// Stored so later reads and starts can build key values without calling getStat.
		keys		= kdes;

		int nKeys	= keys.length;
		int nSegs	= 0;

		// The create buffer holds one key-specification entry per segment, not per key, so its
		// occurs count is the total number of segments over all keys.
		for (int i=0; i<nKeys; i++)
			nSegs	+= keys[i].getNumSegments();

		int fileFlags = 0;
		// For example, maxRecSize 200 with minRecSize 50 sets VAR_RECS; equal sizes give
		// fixed-length records.
		if (maxRecSize > minRecSize) fileFlags |= VAR_RECS;
		if (compressionFactor > 0) fileFlags |= DATA_COMP;

		CobolVarHelper	dataBuffer_h = new CobolVarHelper("all", COMP_OPT)
			.picS9Comp5("minRecordLen", 4, 0)							
			.picS9Comp5("pageSize", 4, 0)								
			.picS9Comp5("numOfKeys", 2, 0)								
			.picS9Comp5("fileVersion", 2, 0)							
			.picX("reserved", 4)										
			.picS9Comp5("fileFlags", 4, 0)								
			.picS9Comp5("extraPointers", 2, 0)							
			.picX("reserved", 1)										
			.picS9Comp5("preallocPages", 4, 0)							
			.group("keys").occurs(nSegs)								
				.picS9Comp5("keyPosition", 4, 0)						
				.picS9Comp5("keyLength", 4, 0)							
				.picS9Comp5("keyFlags", 4, 0)							
				.picX("reserved", 4)									
				.picX("extKeyType", 1)									
				.picS9Comp5("nullValue", 2, 0)							
				.picX("reserved", 2)									
				.picS9Comp5("keyNumber", 2, 0)							
				.picS9Comp5("acsNumber", 2, 0)							
			.endGroup();

		ICobolVar dataBuffer = dataBuffer_h.get("all");
		dataBuffer	= dataBuffer_h.get("all");

		// Zeroing makes the reserved bytes and every field not set below go out as 0.
		dataBuffer.set(new byte[dataBuffer.length()]);
		
		dataLen.set(dataBuffer.length());

		dataBuffer_h.get("minRecordLen").set(minRecSize);
		// The page size is fixed at 4096 whatever blockingFactor is passed.
		dataBuffer_h.get("pageSize").set(4096);
		dataBuffer_h.get("numOfKeys").set(nKeys);
		dataBuffer_h.get("fileVersion").set(0);
		dataBuffer_h.get("fileFlags").set(fileFlags);

		ICobolVar	keyPosition = dataBuffer_h.get("keyPosition");
		ICobolVar	keyLength = dataBuffer_h.get("keyLength");
		ICobolVar	keyFlags = dataBuffer_h.get("keyFlags");
		ICobolVar	extKeyType = dataBuffer_h.get("extKeyType");
		ICobolVar	nullValue = dataBuffer_h.get("nullValue");
		ICobolVar	keyNumber = dataBuffer_h.get("keyNumber");
		ICobolVar	acsNumber = dataBuffer_h.get("acsNumber");

		int	segCnt = 0;
		for (int i=0; i<nKeys; i++) {
			int lnseg = keys[i].getNumSegments();
			// Key 0 is created without MOD, so its value cannot be changed by update; every other
			// key is modifiable. This matches rewrite and delete locating the old record through
			// key 0.
			int keyFlag = i == 0?0:MOD;

			if (keys[i].isDup()) keyFlag	|= DUP;

			for (int j=0; ; j++) {
				KeyDescription.Segs	seg = keys[i].getSegment(j);

				// Positions are stored one-based, segCnt is advanced before use because occurs
				// entries start at 1, and the loop ends after the key's last segment.
				keyPosition.intIAt(++segCnt).set(seg.offset+1);
				keyLength.intIAt(segCnt).set(seg.size);

				if (j+1 >= lnseg) break;

				// every segment except the last one is flagged as segmented
				keyFlags.intIAt(segCnt).set((keyFlag | SEG));
			}
			// The last segment gets the flags without SEG, which marks where the key ends. For
			// example, a non-duplicate key 1 with segments at offsets 0 (size 4) and 10 (size 2)
			// gives entries (1, 4, MOD|SEG = 0x12) and (11, 2, MOD = 0x02).
			keyFlags.intIAt(segCnt).set(keyFlag);
		}

		// The path is NUL-terminated in the key buffer, while the length passed excludes the
		// terminator.
		asKeyBuffer.set(path + '\0');
		keyLen.set(path.length());
		keyNum.set(0);

		return callBtrv(B_CREATE, posBlock,
				dataBuffer, dataLen, asKeyBuffer, keyLen, keyNum);
	}

	@Override
	public int open(String path, int openType, int lock,
		KeyDescription[] ks,
		int maxRec, int minRec, int nKeys,
		int accessMode,
		boolean optional,
		boolean assignExt)
	{
		minRecordSize = minRec;
		maxRecordSize = maxRec;

		// Sizing the scratch buffer here is why open must come before any next, rewrite, delete or
		// unlock.
		localBytes = new byte[maxRecordSize];
		localBuffer = new PicX(localBytes,0,maxRecordSize,null,
									null,"localBuffer",false,false);

		lockType = lock;
		lockMulti = (lockType & 0x100) != 0;
		currentKey = -1;
		// Lock waiting is read from the runtime configuration and defaults to false, which makes
		// lockBias choose the no-wait biases.
		lockWait = Config.getProperty(".file.index.lock_wait",false);

		if (assignExt) path = BaseFile.expandFileName(path);

		// Keys set by an earlier build are kept; the ks argument is used only when no layout is
		// known yet.
		if (keys == null) keys = ks;
		CobolVarHelper	dataBuffer_h = new CobolVarHelper("all",COMP_OPT)
			.picX("owner",16);

		ICobolVar dataBuffer = dataBuffer_h.get("all");

		dataBuffer.set(new byte[dataBuffer.length()]);

		dataLen.set(0);

		asKeyBuffer.set(path + '\0');
		keyLen.set(path.length());

		// The open mode goes to Btrieve in the key-number argument. Type 1 opens read-only, 2 and
		// 6 open exclusive, and 3 opens exclusive only for lock values 1 and 3 to 6 in the low
		// four bits. Any other type leaves keyNum and exclLock as earlier calls set them.
		switch (openType) {
		case 1:
			keyNum.set(READONLY);
			exclLock = false;
			break;

		case 2:
		case 6:
			keyNum.set(EXCLUSIVE);
			exclLock = true;
			break;

		case 3:
			switch (lockType & 0x0f) {
			case 1:
			case 3:
			case 4:
			case 5:
			case 6:
				keyNum.set(EXCLUSIVE);
				exclLock = true;
				break;
			default:
				keyNum.set(B_NORMAL);
				exclLock = false;
				break;
			}
			break;

		default:
			break;
		}
		int	rc = callBtrv(B_OPEN,posBlock,dataBuffer,dataLen,asKeyBuffer,keyLen,keyNum);
		// openMode changes only on success, so a failed open leaves isOpen false.
		if (rc == 1) openMode = openType;
		return rc;
	}

	@Override
	public boolean isOpen() {
		return openMode != 0;
	}

	@Override
	public String getDescription() {
		return path;
	}

	@Override
	public int getCobErrno() {
		// Translates the stored Btrieve status into the COBOL error number the runtime reports.
		// For example, B_END_OF_FILE (9) gives 110, and any status not listed gives 133.
		switch (errno) {
		case B_NO_ERROR:	return 0;
		case B_INVALID_FUNCTION:		// INVALID COBOL CALL
		case B_DATALENGTH_ERROR:		// INVALID REC LEN
		case B_POSITIONBLOCK_LENGTH:
		case B_PAGE_SIZE_ERROR:
			return 102;
		case B_FILE_NOT_OPEN:			// FILE NOT OPEN
			return 101;
		case B_KEY_VALUE_NOT_FOUND:		// RECORD NOT FOUND
			return 111;
		case B_DUPLICATE_KEY_VALUE:		// DUPLICATE KEY
			return 100;
		case B_INVALID_KEYNUMBER:
		case B_KEYBUFFER_TOO_SHORT:
		case B_NUMBER_OF_KEYS:
		case B_INVALID_KEY_POSITION:
		case B_INVALID_KEYLENGTH:
		case B_INCONSISTENT_KEY_FLAGS:
		case B_KEY_TYPE_ERROR:
			return 103;
		case B_POSITION_NOT_SET:		// NO CURRENT KEY
			return 112;
		case B_END_OF_FILE:				// EOF
			return 110;
		case B_FILE_NOT_FOUND:			// File not found
			return 130;
		case B_NOT_A_BTRIEVE_FILE:		// BROKEN FILE
			return 105;
		case B_OPERATION_NOT_ALLOWED:	// FUNCTION NOT AVAIABLE
			return 35;
		case B_MAXIMUM_OPEN_FILES:		// TOO MANY OPEN FILES
			return 104;
		case B_LOCKERROR:				// Locked file
			// The same status gives a different COBOL code depending on the operation that
			// produced it: 113 when the lock error came from open, 107 otherwise.
			if (lastOp == B_OPEN) {
			    return 113;
			}
			return 107;
		case B_RECORD_INUSE:			// RECORD LOCKED
			return 107;
		case B_FILE_INUSE:				// FILE LOCKED
		case B_INCOMPATIBLE_MODE_ERROR:	// RECORD/FILE LOCKED
			return 113;
		case B_PERMISSION_ERROR:
			return 131;
		case B_EXTENDED_MISSING_FILE:	// File not found
			return 130;
		default:
			return 133;
		}
	}

	@Override
	public String getSysErrno() {
		return sysError;
	}

	@Override
	public String getErrMsg() {
		return errMsg;
	}

	@Override
	public int close() {
		int	Return = 1;

		// Closing a file that is not open does nothing and returns 1.
		if (isOpen()) {
			CobolVarHelper	dataBuffer_h = new CobolVarHelper("all",COMP_OPT)
				.picX("data",1);
			ICobolVar dataBuffer = dataBuffer_h.get("all");

			dataLen.set(0);

			Return = callBtrv(B_CLOSE, posBlock,
					dataBuffer, dataLen, asKeyBuffer, keyLen, keyNum);
			// The state is reset even when B_CLOSE fails, so the instance counts as closed
			// afterwards either way.
			openMode = 0;
			keys = null;
			path = "";
		}

		return Return;
	}

	/**
	 * Issues B_STAT and reads the record sizes, record count and key layout back from the file. Up
	 * to 119 key-segment entries fit in the buffer.
	 */
	private int getStat() {
		CobolVarHelper	dataBuffer_h = new CobolVarHelper("all",COMP_OPT)
			.picS9Comp5("minRecordLen", 4, 0)							
			.picS9Comp5("pageSize", 4, 0)								
			.picS9Comp5("numOfIndexes", 4, 0)								
			.picS9Comp5("numOfRecords", 9, 0)							
			.picS9Comp5("fileFlags", 4, 0)								
			.picX("reserved", 2)										
			.picS9Comp5("unusedPages", 4, 0)							
			.group("keys").occurs(119)									
				.picS9Comp5("keyPosition", 4, 0)						
				.picS9Comp5("keyLength", 4, 0)							
				.picS9Comp5("keyFlags", 4, 0)							
				.picS9Comp5("numOfUniqueVal", 9, 0)					
				.picX("extKeyType", 1)									
				.picS9Comp5("nullValue", 2, 0)							
				.picX("reserved", 2)									
				.picS9Comp5("keyNumber", 2, 0)							
				.picS9Comp5("acsNumber", 2, 0)							
			.endGroup();

		ICobolVar	dataBuffer = dataBuffer_h.get("all");

		dataLen.set(dataBuffer.length());
		keyLen.set(asKeyBuffer.length());
		keyNum.set(0);

		int	Return = callBtrv(B_STAT,posBlock,dataBuffer,dataLen,
			asKeyBuffer,keyLen,keyNum);

		if (Return == 1) {
			minRecordSize = dataBuffer_h.get("minRecordLen").toint();
			// A variable-length file opened with a smaller maximum gets its maximum raised to the
			// stored minimum.
			if (maxRecordSize < minRecordSize) maxRecordSize = minRecordSize;

			int nKeys = dataBuffer_h.get("numOfIndexes").toint();

			numOfRecords = dataBuffer_h.get("numOfRecords").tolong();

			if (nKeys > 0) {
				ICobolVar	keyPosition = dataBuffer_h.get("keyPosition");
				ICobolVar	keyLength = dataBuffer_h.get("keyLength");
				ICobolVar	keyNumber = dataBuffer_h.get("keyNumber");
				ICobolVar	keyFlags = dataBuffer_h.get("keyFlags");

				int nSegs = 0;
				int k;
				int seg1 =0;
				keys = new KeyDescription[nKeys];
				// Walks the segment entries from 1, closing a key at each entry that lacks SEG.
				// For example, with nKeys 2 and flags SEG, 0, 0, key 0 takes entries 1 and 2 and
				// key 1 takes entry 3. Bit 1 (DUP) sets the duplicate flag, and positions are
				// turned back to zero-based offsets.
				nSegs = 1;
				// a key ends at the first segment without the SEG flag
				for (k=0; ; ) {
					if ((keyFlags.intIAt(nSegs).toint() & SEG) == 0) {
						keys[k] = new KeyDescription(nSegs - seg1,
							(keyFlags.intIAt(nSegs).toint() & 1) != 0);

						for (int j=seg1+1, ix=0; j<=nSegs; j++, ix++) {
							keys[k].setSegment(ix, keyLength.intIAt(j).toint(),
										keyPosition.intIAt(j).toint()-1);
						}
						seg1 = nSegs;

						if (++k == nKeys) break;
					}
					nSegs	+= 1;
				}
			}
		}

		return Return;
	}

	@Override
	public int getNumKeys() {
		// The layout is fetched lazily from the file when neither build nor open supplied one; it
		// stays 0 if B_STAT fails.
		if (keys == null) {
			getStat();
			if (keys == null) return 0;
		}
		return keys.length;
	}

	@Override
	public int getMaxRecordSize() {
		if (maxRecordSize == 0) getStat();
		return maxRecordSize;
	}

	@Override
	public int getMinRecordSize() {
		if (minRecordSize == 0) getStat();
		return minRecordSize;
	}

	@Override
	public KeyDescription getKey(int num) {
		KeyDescription Return;
		// An out-of-range number returns null and records B_INVALID_FUNCTION against B_STAT, so
		// getCobErrno then gives 102.
		if (num >= 0 && num < getNumKeys())
			Return = keys[num];
		else {
			Return = null;
			mapError(B_INVALID_FUNCTION, B_STAT);
		};

		return Return;
	}

	@Override
	public long getNumRecords() {
		// The record count is not cached: every call issues a new B_STAT.
		getStat();
		return numOfRecords;
	}

	@Override
	public byte[] getSequence() { return null; }
	@Override
	public void setCurrentRecord(long nRec) {}
	@Override
	public long getCurrentRecord() { return 0; }

	/**
	 * Concatenates the key's segments from rec, starting at offs, into the front of res and
	 * returns the total length. For example, segments at offsets 0 (size 4) and 10 (size 2) copy
	 * rec[offs..offs+3] to bytes 0 to 3 and rec[offs+10..offs+11] to bytes 4 and 5, and return 6.
	 * The total must fit in the 256 bytes of res.
	 */
	private int buildKey(PicX res, KeyDescription k, byte[] rec, int offs) {
		int	len = k.length();
		byte[]	value = res.getMemory();

		for (int i=0, j=0; i<len; i+=k.getSegment(j++).size) {
			KeyDescription.Segs seg = k.getSegment(j);
			System.arraycopy(rec,seg.offset+offs,value,i,seg.size);
		}

		return len;
	}

	/**
	 * Returns the bias added to a read operation code. No bias is added for lock 0 or for files
	 * opened exclusively. Otherwise manual locking picks the M biases and automatic locking the S
	 * biases, using no-wait unless lock waiting is configured or lock is 3. For example, lock 1 on
	 * an automatic, non-waiting file gives 200, so B_GET_EQUAL becomes 205.
	 */
	private int lockBias(int lock) {
		int	Return;

		if (lock > 0 && !exclLock) {
			if (lockMulti) {		// Manual lock
				if (!lockWait && lock != 3) 
					Return =  M_NOWAIT_LOCK;
				else
					Return =  M_WAIT_LOCK;
			}
			else {					// Automatic lock
				if (!lockWait && lock != 3) 
					Return = S_NOWAIT_LOCK;
				else
					Return = S_WAIT_LOCK;
			}
		}
		else Return = B_NORMAL;

		return Return;
	}

	@Override
	public long read(byte[] record, int offs, int kNum, int lock) {
		ICobolVar dataBuffer = new PicX(
				record,offs,maxRecordSize,null,null,"",false,false);
		// Clearing the start position makes a following next continue with B_GET_NEXT from this
		// record.
		currentPosition	= null;

		dataLen.set(maxRecordSize);
		keyNum.set(kNum);
		// The key value is built from the caller's record, so the key fields must be filled in
		// before the call.
		keyLen.set(buildKey(keyBuffer,getKey(kNum),record,offs));

		int Return = callBtrv(B_GET_EQUAL + lockBias(lock), posBlock,
					dataBuffer, dataLen, keyBuffer, keyLen, keyNum);
		if (Return == 1) {
			currentKey = kNum;
			// On success the result is the number of bytes read; on failure it is 0.
			Return = dataLen.toint();
		}

		return Return;
	}

	@Override
	public long read(byte[] record, int offs, KeyDescription key, int lock) {
		// The key is matched to its number by findKey.
		return read(record, offs, findKey(key), lock);
	}

	@Override
	public long next(byte[] record, int offs, int lock) {
		int Return;

		dataLen.set(maxRecordSize);

		// With no current key, reading starts at the first record in key 0 order, and key 0
		// becomes the key for later next and previous calls.
		if (currentKey < 0) {					// First record 
			ICobolVar dataBuffer = new PicX(
						record,offs,maxRecordSize,
						null,null,"",false,false);

			currentKey = 0;
			keyNum.set(currentKey);
			keyLen.set(0);
			currentPosition = null;
			Return = callBtrv(B_GET_FIRST + lockBias(lock), posBlock,
					dataBuffer, dataLen, keyBuffer, keyLen, keyNum);
			if (Return == 1)
				Return = dataLen.toint();
		}
		else { 
			keyNum.set(currentKey);
			keyLen.set(0);

			// After start, the saved position is copied to the front of localBytes and fetched
			// with B_GET_DIRECT, so the first next returns the record start positioned on rather
			// than the one after it. The record is then copied into the caller's buffer.
			if (currentPosition != null) {				// Variable lingth record
				byte[] pos=currentPosition.getBytes();
				System.arraycopy(pos,0,localBytes,0,
								pos.length);
				Return = callBtrv(B_GET_DIRECT + lockBias(lock),
					posBlock, localBuffer, dataLen, keyBuffer, keyLen, keyNum);
				if (Return == 1) {
					System.arraycopy(localBytes,0,record,offs,
								maxRecordSize);
					// Clearing the position makes later calls step with B_GET_NEXT on currentKey.
					currentPosition = null;
					Return = dataLen.toint();
				}
			}
			else {
				ICobolVar dataBuffer = new PicX(
							record,offs,maxRecordSize,
							null,null,"",false,false);
				Return = callBtrv(B_GET_NEXT + lockBias(lock), posBlock,
					dataBuffer, dataLen, keyBuffer, keyLen, keyNum);
				if (Return == 1)
					Return = dataLen.toint();
			}
		}

		return Return;
	}

	@Override
	public long previous(byte[] record, int offs, int lock) {
		ICobolVar dataBuffer = new PicX(
				record,offs,maxRecordSize,null,null,"",false,false);
		currentPosition = null;
		dataLen.set(maxRecordSize);
		// Steps backwards on currentKey, the key set by the last read, start or first next.
		keyNum.set(currentKey);
		keyLen.set(0);

		int Return = callBtrv(B_GET_PREVIOUS + lockBias(lock), posBlock,
			dataBuffer, dataLen, keyBuffer, keyLen, keyNum);
		if (Return == 1)
			Return = dataLen.toint();

		return Return;
	}

	@Override
	public long start(byte[] record, int offs, int kNum, int keySize, int mode) {
		short op;	// Number of Btrieve operation

		// COBOL start modes map to get operations: 0 first, 1 last, 5 equal, 6 greater, 7 not
		// less, 8 less, 9 not greater. Any other mode throws a runtime exception with code 3.
		switch (mode) {
		case 0:		op = B_GET_FIRST;	break;
		case 1:		op = B_GET_LAST;	break;
		case 5:		op = B_GET_EQUAL;	break;
		case 6:		op = B_GET_GT;		break;
		case 7:		op = B_GET_GE;		break;
		case 8:		op = B_GET_LT;		break;
		case 9:		op = B_GET_LE;		break;
		default:
			throw new VelteraRuntimeException(
						3,
						new IllegalArgumentException("START").toString());
		}

		ICobolVar dataBuffer = new PicX(
					record,offs,maxRecordSize,null,null,"",false,false);

		dataLen.set(maxRecordSize);
		keyNum.set(kNum);
		keyLen.set(buildKey(keyBuffer,getKey(kNum),record,offs));

		// Adding KEY_BIAS turns the get code into its B_KEY counterpart, for example mode 7 gives
		// 9 + 50 = 59, B_KEY_GE, so start positions on a record without reading its data.
		long Return = callBtrv(op + KEY_BIAS, posBlock,
			dataBuffer, dataLen, keyBuffer, keyLen, keyNum);

		if (Return == 1L) {
			currentKey = kNum;
			// The physical position of the record found is fetched and kept in currentPosition,
			// which the next call to next uses to read it.
			dataLen.set(startRecPos_h.get("all").length());
			Return =  callBtrv(B_GET_POSITION,posBlock,
				startRecPos, dataLen, keyBuffer, keyLen, keyNum);
			if (Return == 1L) {
				currentPosition = startRecPos;
			}
		}
		else if (errno == B_END_OF_FILE)
			errno = B_KEY_VALUE_NOT_FOUND;

		return Return;
	}
		
	@Override
	public long start(byte[] record, int offs, KeyDescription key, int keySize, int mode) {
		return start(record, offs, findKey(key), keySize, mode);
	}

	@Override
	public long write(byte[] record, int offs, int size, boolean lock) {
		// Fixed-length files always insert maxRecordSize bytes whatever size is passed;
		// variable-length files insert size bytes.
		if (minRecordSize ==  maxRecordSize) {
			size = maxRecordSize;
		}
		PicX dataBuffer = new PicX(
					record,offs,size,null,
					null,"",false,false);

		dataBuffer.set(record,offs,size,false);
		dataLen.set(size);

		keyLen.set(asKeyBuffer.length());
		keyNum.set(-1);

		return callBtrv(B_INSERT, posBlock,
				dataBuffer, dataLen, asKeyBuffer, keyLen, keyNum);
	}

	@Override
	public long rewrite(byte[] record, int offs, int size, boolean lock) {
		int Return;

		// A size of 0, or a fixed-length file, updates maxRecordSize bytes.
		if (size == 0 || minRecordSize ==  maxRecordSize) 
			size = maxRecordSize;

		PicX dataBuffer = new PicX(
					record,offs,size,null,
					null,"",false,false);

		keyNum.set(0);				// Old record is found with Key 0

		dataLen.set(rewRecPos.length());
		// During sequential reading, the current position is saved first so it can be restored
		// after the update.
		if (currentKey >= 0)
			Return =  callBtrv(B_GET_POSITION,posBlock,
				rewRecPos, dataLen, asKeyBuffer, keyLen, keyNum);
		else
			Return = 1;

		if (Return == 1) {		// Now with larger data len
			dataLen.set(maxRecordSize);
			keyNum.set(0);					// Old record is found with Key 0
			// The record to update is found by its key 0 value from the new record, which works
			// because build creates key 0 without MOD. It is fetched into localBuffer so the
			// caller's new data stays intact.
			keyLen.set(buildKey(asKeyBuffer,getKey(0),record,offs));
			Return =  callBtrv(B_GET_EQUAL, posBlock,
				localBuffer, dataLen, asKeyBuffer, keyLen, keyNum);

			if (Return == 1) {
				dataLen.set(size);
				keyLen.set(asKeyBuffer.length());
				keyNum.set(-1);
				Return =  callBtrv(B_UPDATE, posBlock,
					dataBuffer, dataLen, asKeyBuffer, keyLen, keyNum);

				// Going back to the saved position lets a following next continue from where
				// sequential reading stood before the rewrite.
				if (Return == 1 && currentKey >= 0) {
					byte[] pos=rewRecPos.getBytes();

					// Go back to the saved position.
					System.arraycopy(pos,0,localBytes,0,pos.length);
					Return = callBtrv(B_GET_DIRECT, posBlock,
						localBuffer, dataLen, keyBuffer, keyLen, keyNum);
				}
			}
		}

		return Return;
	}

	@Override
	public long delete(byte[] record, int offs) {
		int Return;
		int size = maxRecordSize;

		PicX dataBuffer = new PicX(
				record,offs,size,null,
				null,"",false,false);

		keyNum.set(0);				// Old record is found with Key 0

		// Saves the sequential position, finds the record by key 0, deletes it, then returns to
		// the saved position, following the same steps as rewrite.
		dataLen.set(rewRecPos.length());
		if (currentKey >= 0)
			Return =  callBtrv(B_GET_POSITION,posBlock,
				rewRecPos, dataLen, asKeyBuffer, keyLen, keyNum);
		else
			Return = 1;

		if (Return == 1) {		// Now with larger data len
			dataLen.set(size);
			keyNum.set(0);					// Old record is found with Key 0
			keyLen.set(buildKey(asKeyBuffer,getKey(0),record,offs));
			Return =  callBtrv(B_GET_EQUAL, posBlock,
				localBuffer, dataLen, asKeyBuffer, keyLen, keyNum);

			if (Return == 1) {
				keyLen.set(asKeyBuffer.length());
				keyNum.set(-1);
				Return =  callBtrv(B_DELETE, posBlock,
					dataBuffer, dataLen, asKeyBuffer, keyLen, keyNum);

				if (Return == 1 && currentKey >= 0) {
					byte[] pos=rewRecPos.getBytes();

					// Go back to the saved position.
					System.arraycopy(pos,0,localBytes,0,pos.length);
					// The status of this repositioning call is not kept: the result stays that of
					// B_DELETE, although errno and lastOp are overwritten by this call.
					callBtrv(B_GET_DIRECT, posBlock,
						localBuffer, dataLen, keyBuffer, keyLen, keyNum);
				}
			}
		}

		return Return;
	}

	@Override
	public int unlock() {
		// Releases locks using key number -2, with localBuffer as the data buffer, so open must
		// have run before this call.
		dataLen.set(maxRecordSize);
		keyNum.set(-2);
		return callBtrv(B_UNLOCK,posBlock,localBuffer,dataLen,asKeyBuffer,keyLen,keyNum);
	}

	/**
	 * Works on the file system directly. A missing file stores B_EXTENDED_MISSING_FILE (COBOL
	 * 130), and a failed delete stores B_EXTENDED_SYSTEM, which getCobErrno reports as 133.
	 */
	@Override
	public int remove(String name) {
		File f = new File(name);

		if (!f.exists()) return mapError(B_EXTENDED_MISSING_FILE, 0);

		if (!f.delete()) return mapError(B_EXTENDED_SYSTEM, 0);

		return 1;
	}

	@Override
	public int rename(String src, String dst) {
		File fs = new File(src);
		File fd = new File(dst);

		if (!fs.exists()) return mapError(B_EXTENDED_MISSING_FILE, 0);

		// renameTo reports failure only through its boolean, which is mapped to B_EXTENDED_SYSTEM.
		if (!fs.renameTo(fd)) return mapError(B_EXTENDED_SYSTEM, 0);

		return 1;
	}

	@Override
	public void sync(int mode) {
	}

	/**
	 * All four transaction calls return 0 with B_OPERATION_NOT_ALLOWED stored, which getCobErrno
	 * reports as 35.
	 */
	@Override
	public int	begin() { return mapError(B_OPERATION_NOT_ALLOWED, 0); }
	@Override
	public int	commit(int ctx) { return mapError(B_OPERATION_NOT_ALLOWED, 0); }
	@Override
	public int	rollback() { return mapError(B_OPERATION_NOT_ALLOWED, 0); }
	@Override
	public int	recover() { return mapError(B_OPERATION_NOT_ALLOWED, 0); }

	/**
	 * Returning true tells callers that keys are chosen by number, matching the number-based read
	 * and start overloads.
	 */
	@Override
	public boolean isKeySelectedByNum() { return true; }

	/**
	 * Linear search for the key's number. When nothing matches, the result is nKeys, which getKey
	 * treats as out of range. A null key makes equals throw, and that gives -1.
	 */
	private int findKey(KeyDescription key) {
		int nKeys = getNumKeys();
		int Return;

		try {
			for (Return = 0; Return < nKeys; Return++) {
				if (key.equals(getKey(Return))) break;
			}
		} catch (NullPointerException ex) {
			Return = -1;
		}

		return Return;
	}

	/**
	 * Prints the version string, then builds a file named testFile with maximum record size 10 and
	 * minimum 0.
	 */
	public static void main(String[] argv)
	{
		DynamicBtrieve bt = new DynamicBtrieve();

		System.out.println(bt.getVersion());

		System.out.println(bt.build("testFile",
				"remarks",
				0, 0, 0, 0, 0,
				10, 0,
				null,null,
				false));
	}
}
