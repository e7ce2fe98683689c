/*
 * Turns a file name into a full path that the I$IO routine can open, and returns that path through
 * the second linkage argument. The return code is 0 when a candidate opens and 1 when none does,
 * or when the count that C$NARG reports is below two. Names starting with a slash or backslash, or
 * with a colon in position two, are tried as they are. Other names get case folding, a suffix, and
 * each configured prefix from the runtime environment. call binds the arguments and runs the
 * paragraphs through perform: MAIN chooses the branch, TENTATIVI splits the prefix list, and
 * VERIFICA builds and tests one candidate, leaving by GobackException on success. main runs the
 * class as a standalone run unit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Config;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.LiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$FSFULLNAME implements VelteraClass,VelteraCall,IsInitial{
	/**
	 * Filled by _setCommandLineArgs from main.
	 */
	String[] gArgs;
	/**
	 * Stores the arguments both on this instance and on the FactoryData returned by Factory.get,
	 * so runtime code reading fd.gArgs sees them too; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] xeniaArgs){
		FactoryData fd=Factory.get();
		
		gArgs=xeniaArgs;
		fd.gArgs=xeniaArgs;
		return false;
	}
	/**
	 * Runs one run unit after another: each pass pushes the current program, calls it, and loops
	 * only when a NewRunUnitException names a different program.
	 */
	public static void main( String[] myArgs ){
		int exitCode=0;
		VelteraCall call=null;
		Object[] argV=myArgs;
		// callArgs stays null on the first pass, so a command-line start reaches call with no
		// linkage arguments, while argV still carries the raw strings to activeCallsPush.
		Object[] callArgs=null;
		ScreenUtility.setGuiFactory();
		call=new C$FSFULLNAME();
		((C$FSFULLNAME)call)._setCommandLineArgs(myArgs); 
		Logger logger=LoggerFactory.get(LoggerFactory.TR_C_STACK);
		for(;;){
			try{
				call=Factory.activeCallsPush(call,argV);
				if(logger!=null)
					logger.info("ENTER PROGRAM 'C$FSFULLNAME' {");
				exitCode=((CobolVar)call.call(callArgs)).toint();
			}catch(NewRunUnitException nrue){
				// The finished program is popped before the new one and its arguments become both
				// the push and the call arguments for the next pass.
				Factory.activeCallsPop();
				call=nrue.call;
				argV=callArgs=nrue.argv;
				continue;
			}catch(StopRunException sre){
				exitCode=sre.getExitCode();
			}catch(Exception e){
				// Any other failure is shown to the user and mapped to exit code 255.
				ErrorBox.show(e);
				exitCode=255;
			}finally{
				if(logger!=null)
					logger.info("EXIT PROGRAM 'C$FSFULLNAME' }");
			}
			// Reached after every catch except NewRunUnitException, whose continue skips it, so
			// the loop ends after a single normal return.
			break;
		}
		// The runtime is told to stop with the same code before the JVM exits.
		Factory.stopRun( exitCode );
		System.exit(exitCode);
	}
	public int velteraVersion(){
		return 950;
	}
	public int velteraRequired(){
		return 941;
	}
	/**
	 * Binds up to two linkage arguments and runs paragraphs 1 through 3; the result is the
	 * GobackException's return value when it has one, otherwise the RETURN_CODE object.
	 */
	public Object call(Object[] mainArgs) {
		
		Version.checkVersion(this);
		
		// Clearing the linkage fields first keeps values bound by an earlier call on this instance
		// from surviving a call with fewer arguments.
		if(mainArgs==null||mainArgs.length==0){
			LK_FILENAME=null;
			LK_FULLNAME=null;
		}else if(mainArgs.length==1){
			LK_FULLNAME=null;
		}
		int argsNum=(mainArgs!=null)?mainArgs.length:0;
		// With two or more arguments, default sets LK_FULLNAME and then falls into case 1 for
		// LK_FILENAME; arguments past the second are ignored.
		switch(argsNum) {
			case 0:
			break;
			default:
				this.LK_FULLNAME=( PicX )mainArgs[1];
			case 1:
				this.LK_FILENAME=( PicX )mainArgs[0];
			break;
		}
		try{
			perform(1,3);
		}catch(GobackException ge){
			if(ge.getReturnValue()!=null)
				return ge.getReturnValue();
		}finally{
			// finalize has an empty body; it runs on every exit path, including exceptions other
			// than GobackException.
			finalize();
		}
		return RETURN_CODE;
	}
	public static final String[] $comp_flags$ = { "C$FSFULLNAME", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../acme-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"  } ;
	private static byte[] $classUID$ = { 115, 116, 118, 118, 118, 118, 115, 116, 115, 112, 115, 116, 115, 118, 115, 120, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, };
	
	
	private Memory RETURN_CODE_MEMORY;
	private NumericVar RETURN_CODE;
	private Memory TRANSACTION_STATUS_MEMORY;
	private PicX TRANSACTION_STATUS;
	/**
	 * Receives the latest AcceptException from the environment lookup chains in MAIN.
	 */
	private Throwable EXCEPTION_OBJECT;
	private Memory LNK_NULL_MEMORY;
	private PicX LNK_NULL;
	/**
	 * Function number passed to I$IO: 1 for the open attempt, 2 for the follow-up call on an
	 * opened handle.
	 */
	private Memory IO_FUNCTION_MEMORY=Factory.getNotOptmzdMem(1);
	private NumericVar IO_FUNCTION=Factory.getVarCompX(
		IO_FUNCTION_MEMORY,
		0,1,false,null,null,null,"IO-FUNCTION",false,2,0,
		false,false,false);
	private Memory OPEN_MODE_MEMORY=Factory.getNotOptmzdMem(2);
	private NumericVar OPEN_MODE=Factory.getVarCompN(
		OPEN_MODE_MEMORY,
		0,2,false,null,null,null,"OPEN-MODE",false,0,0,
		true,false,false);
	/**
	 * A 26-byte block passed to I$IO; its sub-fields below start with commas at offsets 10 and 21
	 * and a low-value in the last byte.
	 */
	private Memory LOGICAL_INFO_MEMORY=Factory.getNotOptmzdMem(26);
	private PicX LOGICAL_INFO=Factory.getVarAlphanum(
		LOGICAL_INFO_MEMORY,
		0,26,false,null,null,null,"LOGICAL-INFO",
		false,false);
	private PicX L_COMMA_1=Factory.getVarAlphanum(
		LOGICAL_INFO,10,1,false,COMMA,null,null,"L-COMMA-1",
		false,false);
	private PicX L_COMMA_2=Factory.getVarAlphanum(
		LOGICAL_INFO,21,1,false,COMMA,null,null,"L-COMMA-2",
		false,false);
	private PicX L_END=Factory.getVarAlphanum(
		LOGICAL_INFO,25,1,false,LOW_VALUES,null,null,"L-END",
		false,false);
	private Memory NUM_PARA_MEMORY=Factory.getNotOptmzdMem(3);
	private NumericVar NUM_PARA=Factory.getVarDisplayAcu(
		NUM_PARA_MEMORY,
		0,3,false,null,null,null,"NUM-PARA",
		false,3,0,false,false,false);
	private Memory PREFIX_SIZE_MEMORY=Factory.getNotOptmzdMem(5);
	private NumericVar PREFIX_SIZE=Factory.getVarDisplayAcu(
		PREFIX_SIZE_MEMORY,
		0,5,false,null,null,null,"PREFIX-SIZE",
		false,5,0,false,false,false);
	private Memory LAST_PREFIX_POS_MEMORY=Factory.getNotOptmzdMem(5);
	private NumericVar LAST_PREFIX_POS=Factory.getVarDisplayAcu(
		LAST_PREFIX_POS_MEMORY,
		0,5,false,null,null,null,"LAST-PREFIX-POS",
		false,5,0,false,false,false);
	/**
	 * Holds one character, so only the first character of the file-case setting is compared.
	 */
	private Memory W_FILE_CASE_MEMORY=Factory.getNotOptmzdMem(1);
	private PicX W_FILE_CASE=Factory.getVarAlphanumPrv(
		W_FILE_CASE_MEMORY,
		0,1,false,null,null,null,"W-FILE-CASE",false,
		false);
	/**
	 * The any-length fields built over zero-byte memory take their size from whatever is moved
	 * into them.
	 */
	private Memory W_FILE_SUFFIX_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX W_FILE_SUFFIX=Factory.getVarXAnyLength(
		W_FILE_SUFFIX_MEMORY,
		0,0,false,null,null,null,"W-FILE-SUFFIX",false,false);
	private Memory W_FILE_PREFIX_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX W_FILE_PREFIX=Factory.getVarXAnyLength(
		W_FILE_PREFIX_MEMORY,
		0,0,false,null,null,null,"W-FILE-PREFIX",
		false,false);
	private Memory FILE_POINTER_MEMORY=Factory.getNotOptmzdMem(4);
	private NumericVar FILE_POINTER=Factory.getVarObject(
		FILE_POINTER_MEMORY,
		0,4,false,null,null,null,"FILE-POINTER",
		false,0,0,false,false,false);
	private Memory CURR_PREFIX_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX CURR_PREFIX=Factory.getVarXAnyLength(
		CURR_PREFIX_MEMORY,
		0,0,false,null,null,null,"CURR-PREFIX",false,
		false);
	/**
	 * Scan position in W_FILE_PREFIX, 1-based, starting at ONE.
	 */
	private Memory PREFIX_POS_MEMORY=Factory.getNotOptmzdMem(5);
	private NumericVar PREFIX_POS=Factory.getVarDisplayAcu(
		PREFIX_POS_MEMORY,
		0,5,false,ONE,null,null,
		"PREFIX-POS",false,5,0,false,false,false);
	private Memory W_FULLNAME_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX W_FULLNAME=Factory.getVarXAnyLength(
		W_FULLNAME_MEMORY,
		0,0,false,null,null,null,"W-FULLNAME",false,false);
	private Memory W_FILENAME_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX W_FILENAME=Factory.getVarXAnyLength(
		W_FILENAME_MEMORY,
		0,0,false,null,null,null,"W-FILENAME",false,
		false);
	private Memory WK_FILENAME_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX WK_FILENAME=Factory.getVarXAnyLength(
		WK_FILENAME_MEMORY,
		0,0,false,null,null,null,"WK-FILENAME",false,
		false);
	private Memory ENV_NAME_MEMORY=Factory.getNotOptmzdMem(0);
	private PicX ENV_NAME=Factory.getVarXAnyLength(
		ENV_NAME_MEMORY,
		0,0,false,null,null,null,"ENV-NAME",false,
		false);
	/**
	 * Joins prefix and file name in VERIFICA; P_SEPARATOR below instead delimits prefixes inside a
	 * list.
	 */
	private Memory W_SEPARATOR_MEMORY=Factory.getNotOptmzdMem(1);
	private PicX W_SEPARATOR=Factory.getVarAlphanumPrv(
		W_SEPARATOR_MEMORY,
		0,1,false,null,null,null,"W-SEPARATOR",false,
		false);
	private Memory P_SEPARATOR_MEMORY=Factory.getNotOptmzdMem(1);
	private PicX P_SEPARATOR=Factory.getVarAlphanumPrv(
		P_SEPARATOR_MEMORY,
		0,1,false,null,null,null,"P-SEPARATOR",false,
		false);
	
	/**
	 * Linkage arguments: the name to resolve and the field that receives the resolved path.
	 */
	public PicX LK_FILENAME;
	public PicX LK_FULLNAME;
	
	
	public void finalize() {
	}
	/**
	 * Sets the GUI program name and builds the special registers; the working-storage fields above
	 * are already built by their initializers, which run before this body.
	 */
	public C$FSFULLNAME() {
		ScrFactory.getGUIEnviroment().setProgName("C$FSFULLNAME");
		
		RETURN_CODE_MEMORY=Factory.getNotOptmzdMem(8);
		RETURN_CODE=Factory.getVarBinary(
		RETURN_CODE_MEMORY,
		0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,
		false,false);
		TRANSACTION_STATUS_MEMORY=Factory.getNotOptmzdMem(2);
		TRANSACTION_STATUS=Factory.getVarAlphanumPrv(
		TRANSACTION_STATUS_MEMORY,
		0,2,false,null,null,null,"TRANSACTION-STATUS",false, 
		false);
		LNK_NULL_MEMORY=null;
		LNK_NULL=Factory.getVarAlphanumPrv(
		LNK_NULL_MEMORY,
		0,1,false,null,null,null,"$lnkNull$",false, 
		false);
	}
	/**
	 * Calls getMemory on each working-storage field built by an initializer; the three registers
	 * made in the constructor are not included.
	 */
	public void syncMemory() {
		IO_FUNCTION.getMemory();
		OPEN_MODE.getMemory();
		LOGICAL_INFO.getMemory();
		NUM_PARA.getMemory();
		PREFIX_SIZE.getMemory();
		LAST_PREFIX_POS.getMemory();
		W_FILE_CASE.getMemory();
		W_FILE_SUFFIX.getMemory();
		W_FILE_PREFIX.getMemory();
		FILE_POINTER.getMemory();
		CURR_PREFIX.getMemory();
		PREFIX_POS.getMemory();
		W_FULLNAME.getMemory();
		W_FILENAME.getMemory();
		WK_FILENAME.getMemory();
		ENV_NAME.getMemory();
		W_SEPARATOR.getMemory();
		P_SEPARATOR.getMemory();
	}
	/**
	 * Static finals are set when the class loads, before any instance exists, so the field
	 * initializers above can use COMMA, LOW_VALUES and ONE as initial values.
	 */
	static final PicX UPPER_U=Factory.getStrLiteral("U");
	static final PicX ENV_PREFIX_SEPARATOR_ALT=Factory.getStrLiteral("file_prefix.separator");
	static final PicX COMMA=Factory.getStrLiteral(",");
	static final PicX SLASH=Factory.getStrLiteral("/");
	static final LiteralAll LOW_VALUES=Factory.getAllLiteral(new byte[] { 0x00 } );
	static final PicX ENV_FILE_CASE_ALT=Factory.getStrLiteral("file_case");
	static final PicX ENV_FILE_SUFFIX=Factory.getStrLiteral("file.suffix");
	static final PicX BACKSLASH=Factory.getStrLiteral("\\");
	static final PicX ENV_FILE_PREFIX_ALT3=Factory.getStrLiteral("file_prefix");
	static final PicX NEWLINE=Factory.getStrLiteral(new byte[] { 0x0a } );
	static final PicX ENV_FILE_PREFIX_ALT2=Factory.getStrLiteral("file.prefix");
	static final PicX ENV_PREFIX_SEPARATOR=Factory.getStrLiteral("file.prefix_separator");
	static final PicX ENV_FILE_CASE=Factory.getStrLiteral("file.case");
	static final PicX SPACE=Factory.getFigurativeSpace();
	static final PicX ENV_INDEXED_FILE_PREFIX=Factory.getStrLiteral("file.indexed_file_prefix");
	static final PicX DOT=Factory.getStrLiteral(".");
	static final PicX ENV_INDEXED_FILE_PREFIX_ALT=Factory.getStrLiteral("indexed_file_prefix");
	static final PicX ENV_FILE_SUFFIX_ALT=Factory.getStrLiteral("file_suffix");
	static final PicX COLON=Factory.getStrLiteral(":");
	static final PicX LOWER_L=Factory.getStrLiteral("l");
	static final PicX LOWER_U=Factory.getStrLiteral("u");
	static final NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
	static final NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	static final PicX UPPER_L=Factory.getStrLiteral("L");
	static final NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	
	/**
	 * Runs paragraphs from startPara and falls through the cases until the one equal to stopPara
	 * finishes. A GotoException restarts the loop at its paragraph number, and an
	 * ExitSectionException stops it.
	 */
	public void perform(int startPara,int stopPara){
	boolean pend=true;
	while(pend){
	try {
		switch(startPara){
		
		case 1:
		startPara=MAIN();
		if(stopPara==1){
		pend=false;
		continue;
		}
		case 2:
		startPara=TENTATIVI();
		if(stopPara==2){
		pend=false;
		continue;
		}
		case 3:
		startPara=VERIFICA();
		if(stopPara==3){
		pend=false;
		continue;
		}
		break;
		}
		pend=false;
		}catch(GotoException ge){
		startPara=ge.parNum;
		}catch(ExitSectionException ese){
		pend=false;
	}
	}
	}
	/**
	 * Every path here ends by throwing GobackException or a wrapped call overflow, so MAIN never
	 * returns normally.
	 */
	private final int MAIN() throws GotoException{
	
	try {
		RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] { NUM_PARA.byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	// Fewer than two arguments (a count below 2) ends with return code 1 before any linkage field
	// is read.
	if(NUM_PARA.tolong()<TWO.theValue.lnUnscValue){
	RETURN_CODE.set(ONE);
	throw GobackException.go;
	}
	WK_FILENAME.set(LK_FILENAME);
	// With veltera.file.env_naming on, an environment entry named like the file replaces the name;
	// a missing entry leaves it unchanged.
	if(Config.getProperty("veltera.file.env_naming",false)){
		try {
		ENV_NAME.set(Factory.acceptFromEnv(WK_FILENAME.toString(),true));
		ENV_NAME.moveTo(WK_FILENAME);
		} catch(AcceptException ae) {
		}
	}
	// relative names are searched through the configured prefixes
	if(WK_FILENAME.sub(1,1).compareTo(SLASH)!=0&&WK_FILENAME.sub(
		1,
		1).compareTo(BACKSLASH)!=0&&WK_FILENAME.sub(2,1).compareTo(
		COLON)!=0){
	
	// The join separator comes from file.prefix_separator, then file_prefix.separator, and finally
	// the JVM's file.separator property.
	try {
	W_SEPARATOR.set(Factory.acceptFromEnv(ENV_PREFIX_SEPARATOR.toString(),
	true));
	} catch(AcceptException ae) {
	EXCEPTION_OBJECT=ae;
	try {
	W_SEPARATOR.set(Factory.acceptFromEnv(ENV_PREFIX_SEPARATOR_ALT.
	toString(),true));
	} catch(AcceptException ae2) {
	EXCEPTION_OBJECT=ae2;
	W_SEPARATOR.set(System.getProperty("file.separator"));
	}
	}
	P_SEPARATOR.set(System.getProperty("path.separator"));
	try {
	// The case setting is read from file.case, then file_case; if neither exists it becomes
	// spaces, and then neither branch below changes the name.
	W_FILE_CASE.set(Factory.acceptFromEnv(ENV_FILE_CASE.toString(),true));
	} catch(AcceptException ae) {
	EXCEPTION_OBJECT=ae;
	try {
	W_FILE_CASE.set(Factory.acceptFromEnv(ENV_FILE_CASE_ALT.toString(),
	true));
	} catch(AcceptException ae2) {
	EXCEPTION_OBJECT=ae2;
	W_FILE_CASE.setSpace();
	}
	}
	if(W_FILE_CASE.compareTo(UPPER_L)==0||W_FILE_CASE.compareTo(
		LOWER_L)==0){
	
	try {
		RETURN_CODE.set(Factory.call("C$TOLOWER",null,new CobolVar[] { WK_FILENAME.byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	}else if(W_FILE_CASE.compareTo(UPPER_U)==0||W_FILE_CASE.compareTo(
		LOWER_U)==0){
	
	try {
		RETURN_CODE.set(Factory.call("C$TOUPPER",null,new CobolVar[] { WK_FILENAME.byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	}
	
	// With a suffix, W_FILENAME is the name up to its space delimiter, a dot, then the suffix, for
	// example cust and dat giving cust.dat; with no suffix the name is copied as it is.
	try {
	W_FILE_SUFFIX.set(Factory.acceptFromEnv(ENV_FILE_SUFFIX.toString(),
	true));
	W_FILENAME.string(new CobolVar[] { WK_FILENAME,DOT,W_FILE_SUFFIX }
	,new CobolVar[] { SPACE,null,null },new boolean[] { true,false,false },null,false);
	} catch(AcceptException ae) {
	EXCEPTION_OBJECT=ae;
	try {
	W_FILE_SUFFIX.set(Factory.acceptFromEnv(ENV_FILE_SUFFIX_ALT.toString(),
	true));
	W_FILENAME.string(new CobolVar[] { WK_FILENAME,DOT,W_FILE_SUFFIX }
	,new CobolVar[] { SPACE,null,null },new boolean[] { true,false,false },null,false);
	} catch(AcceptException ae2) {
	EXCEPTION_OBJECT=ae2;
	WK_FILENAME.moveTo(W_FILENAME);
	}
	}
	// Only the first prefix key found is used; a successful VERIFICA leaves through
	// GobackException, so falling out of these blocks means no candidate opened.
	try {
	W_FILE_PREFIX.set(Factory.acceptFromEnv(ENV_INDEXED_FILE_PREFIX.
	toString(),true));
	TENTATIVI();
	} catch(AcceptException ae) {
	EXCEPTION_OBJECT=ae;
	try {
	W_FILE_PREFIX.set(Factory.acceptFromEnv(ENV_INDEXED_FILE_PREFIX_ALT.
	toString(),true));
	TENTATIVI();
	} catch(AcceptException ae2) {
	EXCEPTION_OBJECT=ae2;
	try {
	W_FILE_PREFIX.set(Factory.acceptFromEnv(ENV_FILE_PREFIX_ALT2.toString(),
	true));
	TENTATIVI();
	} catch(AcceptException ae3) {
	EXCEPTION_OBJECT=ae3;
	try {
	W_FILE_PREFIX.set(Factory.acceptFromEnv(ENV_FILE_PREFIX_ALT3.toString(),
	true));
	TENTATIVI();
	} catch(AcceptException ae4) {
	EXCEPTION_OBJECT=ae4;
	// With no prefix key at all, only the current directory is tried, for example ./cust.dat.
	DOT.moveTo(CURR_PREFIX);
	VERIFICA();
	}
	}
	}
	}
	RETURN_CODE.set(ONE);
	throw GobackException.go;
	}else{
	// An absolute name is tried directly, without case folding, suffix or prefixes.
	IO_FUNCTION.set(1L);
	OPEN_MODE.setZero();
	
	try {
	RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),WK_FILENAME.byRef(),
	OPEN_MODE.byRef(),LOGICAL_INFO.byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	// A nonzero I$IO result is kept as the file handle; zero means the open failed and yields
	// return code 1.
	if(RETURN_CODE.tolong()!=ZERO.theValue.lnUnscValue){
	RETURN_CODE.moveTo(FILE_POINTER);
	IO_FUNCTION.set(2L);
	
	try {
	// LK_FULLNAME.set runs while the argument array is built, so the linkage field holds the name
	// before I$IO is called with function 2.
	RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),
	FILE_POINTER.byRef(),LK_FULLNAME.set(WK_FILENAME).byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	RETURN_CODE.set(ZERO);
	throw GobackException.go;
	}else{
	RETURN_CODE.set(ONE);
	throw GobackException.go;
	}
	}
	}
	// tries every prefix of the newline or path separator delimited list
	private final int TENTATIVI() throws GotoException{
	
	// Splits W_FILE_PREFIX on newline or path separator and runs VERIFICA on each piece. For
	// example, a;bc with separator ; tries a at position 2 and then bc at position 4, the last
	// position.
	PREFIX_POS.defaultInitialize();
	LAST_PREFIX_POS.set(1L);
	// Tallies the newlines and then the path separators into PREFIX_POS; a positive total selects
	// the splitting loop, and otherwise the whole value is one prefix.
	W_FILE_PREFIX.inspect(new NumericVar[] { PREFIX_POS },new int[] { 
	1 },new CobolVar[] { NEWLINE },new CobolVar[] { null },new CobolVar[] { null },new boolean[] { 
	false });
	W_FILE_PREFIX.inspect(new NumericVar[] { PREFIX_POS },new int[] { 
	1 },new CobolVar[] { P_SEPARATOR },new CobolVar[] { null },new CobolVar[] { null },new boolean[] { 
	false });
	if(PREFIX_POS.theValue.lnUnscValue>ZERO.theValue.lnUnscValue){
	PREFIX_SIZE.set(W_FILE_PREFIX.length());
	ONE.moveTo(PREFIX_POS);
	while(PREFIX_POS.theValue.lnUnscValue<=PREFIX_SIZE.theValue.
		lnUnscValue){
	// At the last position, the piece runs from LAST_PREFIX_POS through this character; this test
	// comes before the delimiter test below.
	if(PREFIX_POS.theValue.lnUnscValue==PREFIX_SIZE.theValue.lnUnscValue){
	W_FILE_PREFIX.sub(LAST_PREFIX_POS.theValue.intValue(),
	PREFIX_POS.theValue.subtract(LAST_PREFIX_POS.theValue).add(
	ONE.theValue).intValue() ).moveTo(CURR_PREFIX);
	VERIFICA();
	}
	// At a delimiter, the piece ends just before it, and the next piece starts after it.
	if(W_FILE_PREFIX.sub(PREFIX_POS.theValue.intValue(),
	1).compareTo(NEWLINE)==0||W_FILE_PREFIX.sub(PREFIX_POS.theValue.intValue(),
	1).compareTo(P_SEPARATOR)==0){
	W_FILE_PREFIX.sub(LAST_PREFIX_POS.theValue.intValue(),
	PREFIX_POS.theValue.subtract(LAST_PREFIX_POS.theValue).intValue()).moveTo(
	CURR_PREFIX);
	LAST_PREFIX_POS.set(PREFIX_POS.num().add(ONE.num()),false,false);
	VERIFICA();
	}
	PREFIX_POS.addToMe(1L);
	}
	}else{
	W_FILE_PREFIX.moveTo(CURR_PREFIX);
	VERIFICA();
	}
	// Reaching here means every piece failed, and control returns to MAIN's failure path.
	return 0;
	}
	// returns the full name through LK_FULLNAME when the file can be opened
	private final int VERIFICA() throws GotoException{
	
	W_FULLNAME.defaultInitialize();
	// Candidate is prefix, separator and file name, for example bc, / and cust.dat giving
	// bc/cust.dat.
	W_FULLNAME.string(new CobolVar[] { CURR_PREFIX,W_SEPARATOR,
	W_FILENAME } ,new CobolVar[] { null,null,null },new boolean[] { false,false,
	false },null,false);
	IO_FUNCTION.set(1L);
	OPEN_MODE.setZero();
	
	try {
	RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),W_FULLNAME.byRef(),
	OPEN_MODE.byRef(),LOGICAL_INFO.byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	// A nonzero result is an open handle. The candidate is copied to LK_FULLNAME, I$IO gets
	// function 2, and the run ends with code 0. A zero result returns so the next prefix is tried.
	if(RETURN_CODE.tolong()!=ZERO.theValue.lnUnscValue){
	RETURN_CODE.moveTo(FILE_POINTER);
	IO_FUNCTION.set(2L);
	
	try {
	RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[] { IO_FUNCTION.byRef(),
	FILE_POINTER.byRef(),LK_FULLNAME.set(W_FULLNAME).byRef() } ));
	} catch(CallOverflowException coe) {
		throw new WrapperException(coe);
	}
	RETURN_CODE.set(ZERO);
	throw GobackException.go;
	}
	return 0;
	}
	
}
