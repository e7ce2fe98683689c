/*
 * Copies an indexed file record by record into a newly built file with the same layout, taking
 * both file names from the caller's arguments. call() stores the arguments and hands control to
 * perform(), which runs MAIN; any failure in MAIN returns 3, which sends perform() to ABEND. MAIN
 * reads the source file's sizes, comment and key layout through I$IO and packs them into text
 * buffers. It then passes them to I$IO to create the target file and copies every record across.
 * The two open flags record which handles are live, so CLOSE_FILES closes only those, from either
 * the normal path or ABEND.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * All working storage is held in byte arrays, and several fields are views at fixed offsets into
 * one shared array, so writing a view changes its parent buffer.
 */
public class C$FSCOPY implements VelteraClass,VelteraCall,IsInitial {
	/**
	 * RETURN_CODE starts at ZERO and is what call() returns unless a GobackException carries its
	 * own value.
	 */
	public C$FSCOPY() {
		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);
		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
	}
	String[] gArgs;
	/**
	 * Stores the arguments both on this instance and on the shared Factory, and always returns
	 * false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		Factory f=Factory.get();
		gArgs=args;
		f.gArgs=args;
		return false;
	}
	/**
	 * Runs the program as a standalone run unit and always ends the JVM with the exit code from
	 * the call, a StopRunException or 255 after an unexpected error.
	 */
	public static void main(String[] args) {
		int _exit=0;
		// arguments registered with the run unit; the program itself is called without parameters
		Object[] pushArgv=args;
		Object[] argv=null;
		ScreenUtility.setGuiFactory();
		VelteraCall toCall=new C$FSCOPY();
		((C$FSCOPY)toCall)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for(;;){
			try {
				// The first pass calls with a null argv, so call() takes its zero-argument branch
				// and leaves both linkage names unset.
				toCall=Factory.activeCallsPush(toCall,pushArgv);
				if(logger!=null) logger.info("ENTER PROGRAM 'C$FSCOPY' {");
				_exit=((CobolVar)toCall.call(argv)).toint();
			} catch(com.veltera.rts.NewRunUnitException e) {
				Factory.activeCallsPop(); 
				toCall=e.call; 
				argv=pushArgv=e.argv; 
				continue;
			} catch(com.veltera.rts.StopRunException e) {
				_exit=e.getExitCode();
			} catch(Exception e) {
				ErrorBox.show(e);
				_exit=255;
			} finally {
				if(logger!=null) logger.info("EXIT PROGRAM 'C$FSCOPY' }");
			}
			// Reached only when no new run unit was requested, so the loop runs once per run unit.
			Factory.stopRun(_exit);
			System.exit(_exit);
		}
	}
	public int velteraVersion() {
		return 950;
	}
	public int velteraRequired() {
		return 941;
	}
	public static final String[] $comp_flags$=new String[] { "C$FSCOPY", "-sysc", "-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	private static byte[] $classUID$=new byte[] {115,113,118,115,115,119,115,115,115,121,115,117,115,116,115,115,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private Throwable EXCEPTION_OBJECT;
	@Override
	public void finalize() {
	}
	/**
	 * Touches the memory of each top-level item; views such as MAX_REC_SIZE or KEY_SIZE are
	 * covered through their parent buffers.
	 */
	public void syncMemory() {
		NUM_PARA.getMemory();
		INPUT_FILEHANDLE.getMemory();
		OUTPUT_FILEHANDLE.getMemory();
		INFILE_OPEN.getMemory();
		OUTFILE_OPEN.getMemory();
		KEYS_DESCRIPTION.getMemory();
		COMMENT.getMemory();
		NUM.getMemory();
		CURR_KEY.getMemory();
		CURR_SEG.getMemory();
		REC_BUFFER.getMemory();
		TRANS.getMemory();
		INPUT_FILENAME.getMemory();
		OUTPUT_FILENAME.getMemory();
		IO_FUNCTION.getMemory();
		F_ERRNO.getMemory();
		F_NO_LOCK.getMemory();
		KEY_NUM.getMemory();
		OPEN_MODE.getMemory();
		INFO_MODE.getMemory();
		LOGICAL_INFO.getMemory();
		PHYSICAL_INFO.getMemory();
		KEY_INFO.getMemory();
	}
	private byte[] NUM_PARA_MEM=Factory.getMem(3);
	private NumericVar NUM_PARA=Factory.getVarDisplayAcu(NUM_PARA_MEM,0,3,false,null,null,null,"NUM-PARA",false,3,0,false,false,false);
	private byte[] INPUT_FILEHANDLE_MEM=Factory.getMem(4);
	private NumericVar INPUT_FILEHANDLE=Factory.getVarObject(INPUT_FILEHANDLE_MEM,0,4,false,null,null,null,"INPUT-FILEHANDLE",false,0,0,false,false,false);
	private byte[] OUTPUT_FILEHANDLE_MEM=Factory.getMem(4);
	private NumericVar OUTPUT_FILEHANDLE=Factory.getVarObject(OUTPUT_FILEHANDLE_MEM,0,4,false,null,null,null,"OUTPUT-FILEHANDLE",false,0,0,false,false,false);
	private byte[] INFILE_OPEN_MEM=Factory.getMem(1);
	private NumericVar INFILE_OPEN=Factory.getVarDisplayAcu(INFILE_OPEN_MEM,0,1,false,ZERO,null,null,"INFILE-OPEN",false,1,0,false,false,false);
	private byte[] OUTFILE_OPEN_MEM=Factory.getMem(1);
	private NumericVar OUTFILE_OPEN=Factory.getVarDisplayAcu(OUTFILE_OPEN_MEM,0,1,false,ZERO,null,null,"OUTFILE-OPEN",false,1,0,false,false,false);
	private byte[] KEYS_DESCRIPTION_MEM=Factory.getMem(4096);
	private PicX KEYS_DESCRIPTION=Factory.getVarAlphanum(KEYS_DESCRIPTION_MEM,0,4096,false,null,null,null,"KEYS-DESCRIPTION",false,false);
	private byte[] COMMENT_MEM=Factory.getMem(256);
	private PicX COMMENT=Factory.getVarAlphanum(COMMENT_MEM,0,256,false,null,null,null,"COMMENT",false,false);
	private byte[] NUM_MEM=Factory.getMem(5);
	private NumericVar NUM=Factory.getVarDisplayAcu(NUM_MEM,0,5,false,null,null,null,"NUM",false,5,0,false,false,false);
	private byte[] CURR_KEY_MEM=Factory.getMem(2);
	private NumericVar CURR_KEY=Factory.getVarDisplayAcu(CURR_KEY_MEM,0,2,false,null,null,null,"CURR-KEY",false,2,0,false,false,false);
	private byte[] CURR_SEG_MEM=Factory.getMem(5);
	private NumericVar CURR_SEG=Factory.getVarDisplayAcu(CURR_SEG_MEM,0,5,false,null,null,null,"CURR-SEG",false,5,0,false,false,false);
	private byte[] REC_BUFFER_MEM=Factory.getMem(65536);
	private PicX REC_BUFFER=Factory.getVarAlphanum(REC_BUFFER_MEM,0,65536,false,null,null,null,"REC-BUFFER",false,false);
	private byte[] TRANS_MEM=Factory.getMem(256);
	private PicX TRANS=Factory.getVarAlphanum(TRANS_MEM,0,256,false,null,null,null,"TRANS",false,false);
	private byte[] INPUT_FILENAME_MEM=Factory.getMem(0);
	private PicX INPUT_FILENAME=Factory.getVarXAnyLength(INPUT_FILENAME_MEM,0,0,false,null,null,null,"INPUT-FILENAME",false,false);
	private byte[] OUTPUT_FILENAME_MEM=Factory.getMem(0);
	private PicX OUTPUT_FILENAME=Factory.getVarXAnyLength(OUTPUT_FILENAME_MEM,0,0,false,null,null,null,"OUTPUT-FILENAME",false,false);
	private byte[] IO_FUNCTION_MEM=Factory.getMem(1);
	private NumericVar IO_FUNCTION=Factory.getVarCompX(IO_FUNCTION_MEM,0,1,false,null,null,null,"IO-FUNCTION",false,2,0,false,false,false);
	/**
	 * Bound by name to shared memory, so this program reads the error number left by I$IO calls
	 * without passing it as an argument.
	 */
	private byte[] F_ERRNO_MEM=Factory.getSharedMem("F_ERRNO",2);
	private NumericVar F_ERRNO=Factory.getVarCompN(F_ERRNO_MEM,0,2,true,null,null,null,"F-ERRNO",false,0,0,true,false,false);
	private byte[] F_NO_LOCK_MEM=Factory.getSharedMem("F_NO_LOCK",2);
	private NumericVar F_NO_LOCK=Factory.getVarCompN(F_NO_LOCK_MEM,0,2,true,null,null,null,"F-NO-LOCK",false,0,0,true,false,false);
	private byte[] KEY_NUM_MEM=Factory.getMem(2);
	private NumericVar KEY_NUM=Factory.getVarCompN(KEY_NUM_MEM,0,2,false,null,null,null,"KEY-NUM",false,0,0,true,false,false);
	private byte[] OPEN_MODE_MEM=Factory.getMem(2);
	private NumericVar OPEN_MODE=Factory.getVarCompN(OPEN_MODE_MEM,0,2,false,null,null,null,"OPEN-MODE",false,0,0,true,false,false);
	private byte[] INFO_MODE_MEM=Factory.getMem(2);
	private NumericVar INFO_MODE=Factory.getVarCompN(INFO_MODE_MEM,0,2,false,null,null,null,"INFO-MODE",false,0,0,true,false,false);
	private byte[] LOGICAL_INFO_MEM=Factory.getMem(26);
	/**
	 * Layout of 26 bytes: MAX_REC_SIZE at 0-9, comma at 10, MIN_REC_SIZE at 11-20, comma at 21,
	 * NUM_KEYS at 22-24, and a zero byte at 25.
	 */
	private PicX LOGICAL_INFO=Factory.getVarAlphanum(LOGICAL_INFO_MEM,0,26,false,null,null,null,"LOGICAL-INFO",false,false);
	private NumericVar MAX_REC_SIZE=Factory.getVarDisplayAcu(LOGICAL_INFO,0,10,false,null,null,null,"MAX-REC-SIZE",false,10,0,false,false,false);
	private PicX L_COMMA_1=Factory.getVarAlphanum(LOGICAL_INFO,10,1,false,COMMA,null,null,"L-COMMA-1",false,false);
	private NumericVar MIN_REC_SIZE=Factory.getVarDisplayAcu(LOGICAL_INFO,11,10,false,null,null,null,"MIN-REC-SIZE",false,10,0,false,false,false);
	private PicX L_COMMA_2=Factory.getVarAlphanum(LOGICAL_INFO,21,1,false,COMMA,null,null,"L-COMMA-2",false,false);
	private NumericVar NUM_KEYS=Factory.getVarDisplayAcu(LOGICAL_INFO,22,3,false,null,null,null,"NUM-KEYS",false,3,0,false,false,false);
	private PicX L_END=Factory.getVarAlphanum(LOGICAL_INFO,25,1,false,LOW_VALUE,null,null,"L-END",false,false);
	private byte[] PHYSICAL_INFO_MEM=Factory.getMem(25);
	/**
	 * Only the separators are set here: commas at 2, 10, 18 and 22 and a zero byte at 24; MAIN
	 * never fills the gaps before passing the buffer on.
	 */
	private PicX PHYSICAL_INFO=Factory.getVarAlphanum(PHYSICAL_INFO_MEM,0,25,false,null,null,null,"PHYSICAL-INFO",false,false);
	private PicX P_COMMA_1=Factory.getVarAlphanum(PHYSICAL_INFO,2,1,false,COMMA,null,null,"P-COMMA-1",false,false);
	private PicX P_COMMA_2=Factory.getVarAlphanum(PHYSICAL_INFO,10,1,false,COMMA,null,null,"P-COMMA-2",false,false);
	private PicX P_COMMA_3=Factory.getVarAlphanum(PHYSICAL_INFO,18,1,false,COMMA,null,null,"P-COMMA-3",false,false);
	private PicX P_COMMA_4=Factory.getVarAlphanum(PHYSICAL_INFO,22,1,false,COMMA,null,null,"P-COMMA-4",false,false);
	private PicX P_END=Factory.getVarAlphanum(PHYSICAL_INFO,24,1,false,LOW_VALUE,null,null,"P-END",false,false);
	private byte[] KEY_INFO_MEM=Factory.getMem(245);
	/**
	 * NUM_SEGS at 0-1, comma at 2, DUPS_ALLOWED at 3, repeated segment entries from 4, and the
	 * zero terminator at 244.
	 */
	private PicX KEY_INFO=Factory.getVarAlphanum(KEY_INFO_MEM,0,245,false,null,null,null,"KEY-INFO",false,false);
	private NumericVar NUM_SEGS=Factory.getVarDisplayAcu(KEY_INFO,0,2,false,null,null,null,"NUM-SEGS",false,2,0,false,false,false);
	private PicX K_COMMA_1=Factory.getVarAlphanum(KEY_INFO,2,1,false,COMMA,null,null,"K-COMMA-1",false,false);
	private NumericVar DUPS_ALLOWED=Factory.getVarDisplayAcu(KEY_INFO,3,1,false,null,null,null,"DUPS-ALLOWED",false,1,0,false,false,false);
	/**
	 * Repeated entry read per segment through atNC with CURR_SEG as index; KEY_SIZE and KEY_OFFSET
	 * are views inside it.
	 */
	private PicX SEG_INFO=Factory.getVarAlphanum(KEY_INFO,4,15,false,null,new int [] {15},new int [] {16},"SEG-INFO",false,false);
	private PicX K_COMMA_2=Factory.getVarAlphanum(SEG_INFO,4,1,false,COMMA,new int [] {15},new int [] {16},"K-COMMA-2",false,false);
	private NumericVar KEY_SIZE=Factory.getVarDisplayAcu(SEG_INFO,5,3,false,null,new int [] {15},new int [] {16},"KEY-SIZE",false,3,0,false,false,false);
	private PicX K_COMMA_3=Factory.getVarAlphanum(SEG_INFO,8,1,false,COMMA,new int [] {15},new int [] {16},"K-COMMA-3",false,false);
	private NumericVar KEY_OFFSET=Factory.getVarDisplayAcu(SEG_INFO,9,10,false,null,new int [] {15},new int [] {16},"KEY-OFFSET",false,10,0,false,false,false);
	private PicX K_END=Factory.getVarAlphanum(KEY_INFO,244,1,false,LOW_VALUE,null,null,"K-END",false,false);
	public PicX LK_INPUT_FILENAME;
	public PicX LK_OUTPUT_FILENAME;
	/**
	 * Version.checkVersion runs before any argument is read, and finalize() runs on every exit
	 * path.
	 */
	public Object call(Object[] argv) {
		Version.checkVersion(this);
		switch(argv==null?0:argv.length){
			case 0:
				break;
			// With two or more arguments, the first two are taken and the case falls through to
			// also set the input name; with exactly one, only the input name is set.
			default:
				LK_OUTPUT_FILENAME=(PicX)argv[1];
			case 1:
				LK_INPUT_FILENAME=(PicX)argv[0];
			break;
		}
		try {
			// Runs from MAIN through ABEND; in practice MAIN and ABEND both end by throwing
			// GobackException, which is caught below.
			perform(1,3);
		} catch(com.veltera.rts.GobackException e) {
			if(e.getReturnValue()!=null)
				return e.getReturnValue();
		} finally {
			finalize();
		}
		return RETURN_CODE;
	}
	/**
	 * Paragraph dispatcher: each case falls through to the next unless the stop paragraph is
	 * reached, and a positive return value restarts the switch at that paragraph number.
	 */
	public void perform(int start,int stop) {
		boolean loop=true;
		while(loop) {
			try {
				switch(start){
					case 1:
						start=MAIN();
						// MAIN returns 3 only to request ABEND, so this restarts the loop at case
						// 3 rather than falling into CLOSE_FILES.
						if(start>0) break;
						if(stop==1){
							loop=false;
							break;
						}
					case 2:
						start=CLOSE_FILES();
						if(stop==2){
							loop=false;
							break;
						}
					case 3:
						start=ABEND();
						if(stop==3){
							loop=false;
							break;
						}
					default:
						loop=false;
				}
			} catch(com.veltera.rts.GotoException e) {
				// A GO TO is carried out by restarting the switch at the target paragraph.
				start=e.parNum;
			} catch(com.veltera.rts.ExitSectionException e) {
				loop=false;
			}
		}
	}
	// PARAGRAPH MAIN
	private final int MAIN() throws com.veltera.rts.GotoException{
		try {
			// NUM_PARA receives the number of arguments the caller passed.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef()}));
		} catch(com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// Both file names are needed, so fewer than two arguments go straight to ABEND.
		if(NUM_PARA.tolong()<TWO.theValue.lnUnscValue)
			return 3;
		INPUT_FILENAME.set(LK_INPUT_FILENAME);
		OUTPUT_FILENAME.set(LK_OUTPUT_FILENAME);
		IO_FUNCTION.set(1L);
		OPEN_MODE.setZero();
		// Restores the commas and zero terminator in LOGICAL_INFO before it is passed to the open
		// call.
		MAX_REC_SIZE.defaultInitialize();
		L_COMMA_1.defaultInitialize();
		MIN_REC_SIZE.defaultInitialize();
		L_COMMA_2.defaultInitialize();
		NUM_KEYS.defaultInitialize();
		L_END.defaultInitialize();
		try {
			// Function 1 with OPEN_MODE 0 on the input name; a nonzero result is kept as the input
			// handle.
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
		} catch(com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// A zero result from any I$IO call is treated as failure in this paragraph.
		if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue)
			return 3;
		RETURN_CODE.moveTo(INPUT_FILEHANDLE);
		INFILE_OPEN.set(1L);
		IO_FUNCTION.set(4L);
		INFO_MODE.set(-1L);
		try {
			// INFO_MODE -1 fills LOGICAL_INFO, which provides MAX_REC_SIZE and NUM_KEYS. A maximum
			// record size above 65536 aborts, because each record must fit in the 65536-byte
			// REC_BUFFER.
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),LOGICAL_INFO.byRef()}));
		} catch(com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue)
			return 3;
		//VERIFY RECORD LENGTH
		if(MAX_REC_SIZE.tolong()>NUM_65536.theValue.lnUnscValue)
			return 3;
		INFO_MODE.set(-5L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),TRANS.byRef()}));
		} catch(com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// A failure with F_ERRNO 17 is tolerated, and TRANS is then left as it was before the
		// call.
		if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue&&F_ERRNO.compareTo(SEVENTEEN)!=0)
			return 3;
		//READ FILE COMMENT
		COMMENT.defaultInitialize();
		INFO_MODE.set(-3L);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),COMMENT.byRef()}));
		} catch(com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		// A comment that compares equal to spaces is rewritten over all 256 bytes by Factory.lvl
		// before being passed on.
		if(Factory.cmp(COMMENT.getMemory(),0,256,SPACE.getMemory(),0,SPACE.length())==0)
			Factory.lvl(COMMENT.getMemory(),COMMENT.getOffset(),256);
		// NUM is the 1-based write position in KEYS_DESCRIPTION, and CURR_KEY numbers keys from 0.
		NUM.set(1L);
		ZERO.moveTo(CURR_KEY);
		//DETAILS OF EACH KEY
		while(CURR_KEY.theValue.lnUnscValue<=NUM_KEYS.tolong()-ONE.theValue.lnUnscValue) {
			CURR_KEY.moveTo(INFO_MODE);
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),KEY_INFO.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			// A key-info failure sets RETURN_CODE to 1 and leaves immediately, without going
			// through ABEND or CLOSE_FILES.
			if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue) {
				RETURN_CODE.set(ONE);
				throw GobackException.go;
			}
			// Each key adds 2 digits of segment count, a comma, 1 digit for duplicates, and a
			// comma. Example with NUM_SEGS 2 starting at 1: count at 1-2, commas at 3 and 5, flag
			// at 4, segments from 6.
			NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.num().intValue(),2)); //BUILD RECORD FROM EACH SEGMENT
			NUM.addToMe(2L);
			Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
			NUM.addToMe(1L);
			DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.num().intValue(),1));
			NUM.addToMe(1L);
			Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
			NUM.addToMe(1L);
			ONE.moveTo(CURR_SEG);
			// Each segment adds 15 characters: 3-digit size, comma, 10-digit offset, comma.
			// Continuing the example, segment 1 fills 6-20 and segment 2 fills 21-35, leaving NUM
			// at 36 for the next key.
			while(CURR_SEG.theValue.lnUnscValue<=NUM_SEGS.tolong()) {
				KEY_SIZE.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.num().intValue(),3));
				NUM.addToMe(3L);
				Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
				NUM.addToMe(1L);
				KEY_OFFSET.atNC(CURR_SEG.theValue.intValue()).moveTo(KEYS_DESCRIPTION.sub(NUM.num().intValue(),10));
				NUM.addToMe(10L);
				Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
				NUM.addToMe(1L);
				CURR_SEG.addToMe(1L);
			}
			CURR_KEY.addToMe(1L);
		}
		//STRIP TRAILING BLANKS
		KEYS_DESCRIPTION.inspect(SPACE,LOW_VALUE);
		NUM.setZero();
		KEYS_DESCRIPTION.inspect(new NumericVar[]{NUM},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUE},new CobolVar[]{null},new boolean[]{false});
		Factory.subMv((byte)0,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
		IO_FUNCTION.set(3L);
		// TRANS is passed as a seventh argument only when the -5 query left it non-blank.
		if(Factory.cmp(TRANS.getMemory(),0,256,SPACE.getMemory(),0,SPACE.length())==0) {
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),COMMENT.byRef(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
		} else {
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),COMMENT.byRef(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),TRANS.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
		}
		if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue)
			return 3;
		IO_FUNCTION.set(1L);
		// The target is opened with the combined mode value 1 + 1536 = 1537, unlike the input,
		// which uses 0.
		OPEN_MODE.set(ONE.theValue.lnUnscValue+NUM_1536.theValue.lnUnscValue,0,false,false);
		try {
			RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
		} catch(com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}
		if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue)
			return 3;
		RETURN_CODE.moveTo(OUTPUT_FILEHANDLE);
		OUTFILE_OPEN.set(1L);
		// Set once before copying; F_NO_LOCK sits in named shared memory, so other code reading
		// that name sees the change.
		F_NO_LOCK.set(1L);
		KEY_NUM.setZero();
		// The condition is always true; the loop ends only through the break on F_ERRNO 8 or a
		// return 3.
		while(ONE.theValue.lnUnscValue!=TWO.theValue.lnUnscValue) {
			REC_BUFFER.defaultInitialize();
			IO_FUNCTION.set(6L);
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),REC_BUFFER.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			// A failed read with F_ERRNO 8 ends the copy normally; any other error number aborts.
			if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue) {
				if(F_ERRNO.compareTo(EIGHT)!=0)
					return 3;
				break;
			}
			// The read's result becomes the length passed with REC_BUFFER to the write, so each
			// record is written with the length it was read with.
			RETURN_CODE.moveTo(NUM);
			IO_FUNCTION.set(9L);
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILEHANDLE.byRef(),REC_BUFFER.byRef(),NUM.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			if(RETURN_CODE.tolong()==ZERO.theValue.lnUnscValue)
				return 3;
		}
		// Files are closed before returning 0, and the goback keeps control from falling into
		// CLOSE_FILES and ABEND.
		CLOSE_FILES();
		RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}
	// PARAGRAPH CLOSE-FILES
	private final int CLOSE_FILES() throws com.veltera.rts.GotoException{
		// The same function code closes both handles.
		IO_FUNCTION.set(2L);
		// Clearing each flag after closing means a second pass, from ABEND after MAIN, does not
		// close a handle twice.
		if(INFILE_OPEN.theValue.lnUnscValue==ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			INFILE_OPEN.setZero();
		}
		if(OUTFILE_OPEN.theValue.lnUnscValue==ONE.theValue.lnUnscValue) {
			try {
				RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] {IO_FUNCTION.byRef(),OUTPUT_FILEHANDLE.byRef()}));
			} catch(com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			OUTFILE_OPEN.setZero();
		}
		return 0;
	}
	// PARAGRAPH ABEND
	private final int ABEND() throws com.veltera.rts.GotoException{
		// Closes whatever is open, then ends the program with RETURN_CODE 1.
		CLOSE_FILES();
		RETURN_CODE.set(ONE);
		throw GobackException.go;
	}
	/**
	 * Shared literals; ZERO and ONE are compared with RETURN_CODE and the open flags, and
	 * LOW_VALUE holds a single zero byte.
	 */
	static final NumericVar EIGHT=Factory.getNumLiteral(8L,1,0,false);
	static final NumericVar SEVENTEEN=Factory.getNumLiteral(17L,2,0,false);
	static final PicX COMMA=Factory.getStrLiteral(",");
	static final NumericVar NUM_1536=Factory.getNumLiteral(1536L,4,0,false);
	static final PicX SPACE=Factory.getFigurativeSpace();
	static final LiteralAll LOW_VALUE=Factory.getAllLiteral(new byte[] {0});
	static final NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	static final NumericVar NUM_65536=Factory.getNumLiteral(65536L,5,0,false);
}
