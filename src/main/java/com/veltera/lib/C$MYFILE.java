/*
 * Works out the file a calling program was loaded from and writes it into the caller's first
 * argument. call binds that argument to FILENAME, then perform starts MAIN. MAIN counts parameters
 * with C$NARG and gets the caller's name with C$CALLEDBY. Unless the classname_only property is
 * set, it looks for '<caller>.class' in each entry of the code_prefix environment value
 * (GEST_CODE_PREFIX), and falls back to a lookup through Object's getResource (GEST_CLASSPATH).
 * MAIN finishes by throwing a GobackException, which call catches to return the status, and the
 * paragraphs share all their state through instance fields.
 */
package com.veltera.lib;

import com.veltera.types.CobolVar;

public class C$MYFILE implements com.veltera.rts.VelteraClass ,com.veltera.rts.VelteraCall,com.veltera.rts.IsInitial
 {
 //- Configuration options
 public static final String[] $comp_flags$ = new String [] { 
/* 0 */	"C$MYFILE" ,
/* 1 */	"-sysc" ,
/* 2 */	"-jj" ,
/* 3 */	"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" 
 };

 //Access to special registers
 private byte[] RETURN_CODE_MEM;
 private com.veltera.types.NumericVar RETURN_CODE;
 private byte[] TRANSACTION_STATUS_MEM;
 private com.veltera.types.PicX TRANSACTION_STATUS;
 private Throwable EXCEPTION_OBJECT;

 //- Data Division
 private byte[] OS_MEM	/*	OS	*/ =  com.veltera.rts.Factory.getMem(7);
 private com.veltera.types.PicX OS	/*	OS	*/ =  com.veltera.rts.Factory.getVarAlphanum(OS_MEM ,0,7 ,false ,null ,null ,null ,"OS" ,false ,false );
 private byte[] FILE_SEP_MEM	/*	FILE-SEP	*/ =  com.veltera.rts.Factory.getMem(1);
 private com.veltera.types.PicX FILE_SEP	/*	FILE-SEP	*/ =  com.veltera.rts.Factory.getVarAlphanum(FILE_SEP_MEM ,0,1 ,false ,null ,null ,null ,"FILE-SEP" ,false ,false );
 private byte[] PATH_SEP_MEM	/*	PATH-SEP	*/ =  com.veltera.rts.Factory.getMem(1);
 private com.veltera.types.PicX PATH_SEP	/*	PATH-SEP	*/ =  com.veltera.rts.Factory.getVarAlphanum(PATH_SEP_MEM ,0,1 ,false ,null ,null ,null ,"PATH-SEP" ,false ,false );
 /**
  * Name of the calling program as filled in by C$CALLEDBY; it is any-length and is cut at its
  * first space whenever '.class' is appended.
  */
 private byte[] CHIAMANTE_MEM	/*	CHIAMANTE	*/ =  com.veltera.rts.Factory.getMem(0);
 private com.veltera.types.PicX CHIAMANTE	/*	CHIAMANTE	*/ =  com.veltera.rts.Factory.getVarXAnyLength(CHIAMANTE_MEM ,0,0 ,false ,null ,null ,null ,"CHIAMANTE" ,false  ,false);
 private byte[] CLASS_FULL_PATH_MEM	/*	CLASS-FULL-PATH	*/ =  com.veltera.rts.Factory.getMem(0);
 private com.veltera.types.PicX CLASS_FULL_PATH	/*	CLASS-FULL-PATH	*/ =  com.veltera.rts.Factory.getVarXAnyLength(CLASS_FULL_PATH_MEM ,0,0 ,false ,null ,null ,null ,"CLASS-FULL-PATH" ,false  ,false);
 private Class OBJ_CLASS	/*	OBJ-CLASS	*/ = null;
 private java.io.File F	/*	F	*/ = null;
 private byte[] CLASSNAME_MEM	/*	CLASSNAME	*/ =  com.veltera.rts.Factory.getMem(0);
 private com.veltera.types.PicX CLASSNAME	/*	CLASSNAME	*/ =  com.veltera.rts.Factory.getVarXAnyLength(CLASSNAME_MEM ,0,0 ,false ,null ,null ,null ,"CLASSNAME" ,false  ,false);
 private byte[] NUM_PARA_MEM	/*	NUM-PARA	*/ =  com.veltera.rts.Factory.getMem(3);
 private com.veltera.types.NumericVar NUM_PARA	/*	NUM-PARA	*/ =  com.veltera.rts.Factory.getVarDisplayAcu(NUM_PARA_MEM ,0,3 ,false ,null ,null ,null ,"NUM-PARA" ,false  ,3 ,0 ,false ,false ,false );
 private byte[] CODE_PREFIX_MEM	/*	CODE-PREFIX	*/ =  com.veltera.rts.Factory.getMem(4096);
 private com.veltera.types.PicX CODE_PREFIX	/*	CODE-PREFIX	*/ =  com.veltera.rts.Factory.getVarAlphanum(CODE_PREFIX_MEM ,0,4096 ,false ,null ,null ,null ,"CODE-PREFIX" ,false ,false );
 /**
  * CLASS_ABS_NAME is 65 bytes: FILLER overlays byte 1 with an initial '/', and CLASS_NAME overlays
  * the other 64, so a caller PROG gives '/PROG.class' followed by padding spaces that
  * GEST_CLASSPATH trims.
  */
 private byte[] CLASS_ABS_NAME_MEM	/*	CLASS-ABS-NAME	*/ =  com.veltera.rts.Factory.getMem(65);
 private com.veltera.types.PicX CLASS_ABS_NAME	/*	CLASS-ABS-NAME	*/ =  com.veltera.rts.Factory.getVarAlphanum(CLASS_ABS_NAME_MEM ,0,65 ,false ,null ,null ,null ,"CLASS-ABS-NAME" ,false ,false );
 private com.veltera.types.PicX FILLER	/*	FILLER	*/ =  com.veltera.rts.Factory.getVarAlphanum(CLASS_ABS_NAME ,0,1 ,false ,SLASH ,null ,null ,null ,false  ,false);
 private com.veltera.types.PicX CLASS_NAME	/*	CLASS-NAME	*/ =  com.veltera.rts.Factory.getVarAlphanum(CLASS_ABS_NAME ,1,64 ,false ,null ,null ,null ,"CLASS-NAME" ,false ,false );
 /**
  * N, L and O act as a length, a scan position and a segment start in both search paragraphs.
  */
 private byte[] N_MEM	/*	N	*/ =  com.veltera.rts.Factory.getMem(5);
 private com.veltera.types.NumericVar N	/*	N	*/ =  com.veltera.rts.Factory.getVarDisplayAcu(N_MEM ,0,5 ,false ,null ,null ,null ,"N" ,false  ,5 ,0 ,false ,false ,false );
 private byte[] L_MEM	/*	L	*/ =  com.veltera.rts.Factory.getMem(5);
 private com.veltera.types.NumericVar L	/*	L	*/ =  com.veltera.rts.Factory.getVarDisplayAcu(L_MEM ,0,5 ,false ,null ,null ,null ,"L" ,false  ,5 ,0 ,false ,false ,false );
 private byte[] O_MEM	/*	O	*/ =  com.veltera.rts.Factory.getMem(5);
 private com.veltera.types.NumericVar O	/*	O	*/ =  com.veltera.rts.Factory.getVarDisplayAcu(O_MEM ,0,5 ,false ,null ,null ,null ,"O" ,false  ,5 ,0 ,false ,false ,false );
 /**
  * Number of PATHS entries in use; MAIN zeroes it before the split in GEST_CODE_PREFIX adds
  * entries.
  */
 private byte[] I_MEM	/*	I	*/ =  com.veltera.rts.Factory.getMem(4);
 private com.veltera.types.NumericVar I	/*	I	*/ =  com.veltera.rts.Factory.getVarInt(I_MEM ,0,4 ,false ,null ,null ,null ,"I" ,false  ,9 ,0 ,false ,false ,false );
 /**
  * Each entry holds one directory taken from the code_prefix value, 128 bytes wide.
  */
 private byte[] PATHS_MEM	/*	PATHS	*/ =  com.veltera.rts.Factory.getMem(128);
 private com.veltera.types.PicX PATHS	/*	PATHS	*/ =  com.veltera.rts.Factory.getVarAlphanum(PATHS_MEM ,0,128 ,false ,null ,new int[]{0},new int[]{0} ,"PATHS" ,false  ,false);
 private byte[] TEST_FILE_MEM	/*	TEST-FILE	*/ ;
 private com.veltera.types.PicX TEST_FILE	/*	TEST-FILE	*/ ;
 private byte[] FLG_CP_MEM	/*	FLG-CP	*/ ;
 private com.veltera.types.NumericVar FLG_CP	/*	FLG-CP	*/ ;
 private byte[] EXIT_STATUS_MEM	/*	EXIT-STATUS	*/ ;
 private com.veltera.types.NumericVar EXIT_STATUS	/*	EXIT-STATUS	*/ ;
 /**
  * Bound by call to the caller's first argument, so setting it writes the result back to the
  * caller.
  */
 public com.veltera.types.PicX FILENAME;

 //- Constructor
 public C$MYFILE() {
   super();
 	// PATHS occurs dynamically, its capacity is kept in I
 	PATHS  .setDynamic(I,0, false); 
 // Candidate path built from one PATHS entry, the file separator and CLASS_NAME; it is space
 // padded, so it is trimmed before use.
 TEST_FILE_MEM = com.veltera.rts.Factory.getMem(256);
 TEST_FILE	/*	TEST-FILE	*/ =  com.veltera.rts.Factory.getVarAlphanum(TEST_FILE_MEM ,0,256 ,false ,null ,null ,null ,"TEST-FILE" ,false ,false );
 // Set to 1 by GEST_CODE_PREFIX once a candidate file exists, which tells MAIN to skip the
 // classpath lookup.
 FLG_CP_MEM = com.veltera.rts.Factory.getMem(1);
 FLG_CP	/*	FLG-CP	*/ =  com.veltera.rts.Factory.getVarDisplayAcu(FLG_CP_MEM ,0,1 ,false ,null ,null ,null ,"FLG-CP" ,false  ,1 ,0 ,false ,false ,false );
 // Starts at 1 and becomes -1 only when GEST_CLASSPATH throws; MAIN hands it to GobackException as
 // the call's result.
 EXIT_STATUS_MEM = com.veltera.rts.Factory.getMem(9);
 EXIT_STATUS	/*	EXIT-STATUS	*/ =  com.veltera.rts.Factory.getVarDisplayAcu(EXIT_STATUS_MEM ,0,9 ,false ,ONE ,null ,null ,"EXIT-STATUS" ,false  ,9 ,0 ,true ,false ,false );
//- Initialize global environment
 com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("C$MYFILE");
 RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
 RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
 TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
 TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
 }

 String[] gArgs;
 /**
  * Stores the arguments on this instance and on the shared Factory, and always returns false.
  */
 public boolean _setCommandLineArgs(String args[]) {
   com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
   gArgs = args;
   factory.gArgs = args;
   return false;
 }

 
 /**
  * Runs the program as a standalone run unit. A NewRunUnitException swaps in the program and
  * arguments it carries and loops again, and a StopRunException supplies the exit code. Any other
  * exception is shown in an error box with exit code 255, and every outcome except a new run unit
  * ends in stopRun and System.exit.
  */
 public static void main (String[] args_) {
   Object[] _a = args_;
   int _i	= 0;
   Object[] param = null;
   Object _r			  = null;
   int exitcode		      = 0;
   com.veltera.rts.VelteraCall _o_ = null;
   com.veltera.gui.ScreenUtility.setGuiFactory();
   _o_ = new C$MYFILE();
   ((C$MYFILE) _o_)._setCommandLineArgs(args_);
   com.veltera.logger.Logger log_ = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
   while (true) {
   try {
     _o_ = com.veltera.rts.Factory.activeCallsPush(_o_,_a);
     if (log_ != null) {
       log_.info("ENTER PROGRAM 'C$MYFILE' {");
     }
     _r = _o_.call(param);
     // The CobolVar returned by call supplies the integer exit code.
     exitcode = ((com.veltera.types.CobolVar) _r).toint();
   } catch(com.veltera.rts.NewRunUnitException nrue) {
       // The current frame is popped before continuing with the program carried by the exception.
       com.veltera.rts.Factory.activeCallsPop();
       _o_ = nrue.call;
       _a = nrue.argv;
       param = _a;
       continue;
   } catch (com.veltera.rts.StopRunException sre) {
     exitcode = sre.getExitCode();
   } catch (Exception e) {
     com.veltera.rts.ErrorBox.show(e);
     exitcode = 255;
   } finally {
     if (log_ != null) {
       log_.info("EXIT PROGRAM 'C$MYFILE' }");
     }
   }
   com.veltera.rts.Factory.stopRun(exitcode);
   System.exit(exitcode);
   }
 }
 
 //-  Version constants
 public int velteraVersion() {
 return 950;
 }
 public int velteraRequired() {
 return 941;
 }
 private static byte[] $classUID$ = {115
 ,114
 ,115
 ,120
 ,118
 ,114
 ,118
 ,114
 ,115
 ,117
 ,115
 ,116
 ,118
 ,113
 ,115
 ,121
 ,114
 ,124
 ,115
 ,121
 ,115
 ,121
 ,115
 ,121
 ,115
 ,121
 ,115
 ,113
 ,115
 ,114
 ,115
 ,115
 ,115
 ,113
 ,114
 ,124
 ,115
 ,121
 ,115
 ,121
 ,115
 ,121
 ,115
 ,121
 ,115
 ,113
 ,115
 ,114
 ,115
 ,115
 ,115
 ,113
 };

 static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L, 1, 0, false);


static final com.veltera.types.PicX PATH_SEP_KEY = com.veltera.rts.Factory.getStrLiteral("path.separator"); 


static final com.veltera.types.PicX FILE_SEP_KEY = com.veltera.rts.Factory.getStrLiteral("file.separator"); 


static final com.veltera.types.PicX JAR = com.veltera.rts.Factory.getStrLiteral("jar"); 


static final com.veltera.types.PicX OS_NAME_KEY = com.veltera.rts.Factory.getStrLiteral("os.name"); 


static final com.veltera.types.PicX CODE_PREFIX_KEY = com.veltera.rts.Factory.getStrLiteral("code_prefix"); 


/**
 * A single line-feed byte, used as a second delimiter when code_prefix is split.
 */
static final com.veltera.types.PicX NEWLINE = com.veltera.rts.Factory.getStrLiteral(new byte[]{10}); 


static final com.veltera.types.PicX WINDOWS = com.veltera.rts.Factory.getStrLiteral("Windows"); 


static final com.veltera.types.PicX BANG = com.veltera.rts.Factory.getStrLiteral("!"); 


/**
 * Matches every '/', so the Windows branch can replace each one with a backslash.
 */
static final com.veltera.types.LiteralAll SLASH_ALL = com.veltera.rts.Factory.getAllLiteral("/");


static final com.veltera.types.PicX SLASH = com.veltera.rts.Factory.getStrLiteral("/"); 


static final com.veltera.types.PicX SPACE = com.veltera.rts.Factory.getFigurativeSpace(); 


static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L, 1, 0, false);


static final com.veltera.types.PicX DOT = com.veltera.rts.Factory.getStrLiteral("."); 


static final com.veltera.types.PicX BACKSLASH = com.veltera.rts.Factory.getStrLiteral("\\"); 


static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);


static final com.veltera.types.PicX CLASS_EXT = com.veltera.rts.Factory.getStrLiteral(".class"); 


 
 public void finalize () {
 }
 
 /**
  * Calls getMemory on every Data Division item in turn.
  */
 public void syncMemory () {
   OS   .getMemory();
   FILE_SEP   .getMemory();
   PATH_SEP   .getMemory();
   CHIAMANTE   .getMemory();
   CLASS_FULL_PATH   .getMemory();
   CLASSNAME   .getMemory();
   NUM_PARA   .getMemory();
   CODE_PREFIX   .getMemory();
   CLASS_ABS_NAME   .getMemory();
   N   .getMemory();
   L   .getMemory();
   O   .getMemory();
   PATHS   .getMemory();
   TEST_FILE .getMemory();
   FLG_CP .getMemory();
   EXIT_STATUS .getMemory();
 }
 
 //- PROCEDURE DIVISION: call 
  public Object call( Object argv[] ) {
com.veltera.rts.Version.checkVersion(this);
// Only the first argument is used; with none, FILENAME keeps whatever it held.
switch ((argv==null)?0:argv.length )
{
 case 0:
 break;
 default:
 FILENAME = (com.veltera.types.PicX) argv[0] ; 
}

try {
    // Runs paragraphs 1 to 4, but MAIN ends by throwing a GobackException, so control returns
    // through the catch below rather than by falling through to the later paragraphs.
    perform(1,4);
  } catch (com.veltera.rts.GobackException ge) {
    if ( ge.getReturnValue()  != null ) {
      return ge.getReturnValue();
    }
  } finally {
    finalize ();
  }
  // Reached only when the Goback carries no value.
  return RETURN_CODE;
}

/**
 * Dispatches by paragraph number with case fall-through, so perform(2,3) runs GEST_CLASSPATH then
 * GEST_CODE_PREFIX and stops. A GotoException restarts the switch at its target paragraph, and an
 * ExitSectionException ends the loop.
 */
public void perform( int _start, int _end ) {
  boolean _dyn_area = true;
  while(_dyn_area) {
   try { 
     switch ( _start ) {
      case 1:
        _start = MAIN();
        if (_end == 1) { _dyn_area=false; break; }
      case 2:
        _start = GEST_CLASSPATH();
        if (_end == 2) { _dyn_area=false; break; }
      case 3:
        _start = GEST_CODE_PREFIX();
        if (_end == 3) { _dyn_area=false; break; }
      case 4:
        _start = OLD_LOGIC();
        if (_end == 4) { _dyn_area=false; break; }
     default:
        _dyn_area=false;
    }
  } catch ( com.veltera.rts.GotoException e ) {
    _start = e.parNum;
  } catch ( com.veltera.rts.ExitSectionException  exit ) {
           //-------------------------------- Exit section has been Called 
           _dyn_area=false;
  }
  }
}

 private final int MAIN() throws com.veltera.rts.GotoException {
        I   	.setZero();
try {
  	RETURN_CODE  .set(com.veltera.rts.Factory.call("C$NARG", null, new com.veltera.types.CobolVar[] {
 (com.veltera.types.CobolVar) NUM_PARA .byRef()	 }));
 } catch( com.veltera.rts.CallOverflowException e ) {
    throw new com.veltera.rts.WrapperException(e);
 } 
  // With no parameter, FILENAME has no target, so RETURN-CODE is set to -1 and the program returns
  // at once.
  if  (NUM_PARA 	.tolong() < ONE  /* LITERAL */ 	.theValue.lnUnscValue ) {
 RETURN_CODE  .set(MINUS_ONE  /* LITERAL */ 	) ;
  	throw com.veltera.rts.GobackException.go ; 
 }
try {
  	RETURN_CODE  .set(com.veltera.rts.Factory.call("C$CALLEDBY", null, new com.veltera.types.CobolVar[] {
 (com.veltera.types.CobolVar) CHIAMANTE .byRef()	 }));
 } catch( com.veltera.rts.CallOverflowException e ) {
    throw new com.veltera.rts.WrapperException(e);
 } 
  // When the classname_only property is true, FILENAME gets only '<caller>.class' and no search is
  // made.
  if ( com.veltera.rts.Config.getProperty("veltera.cmyfile.classname_only",false) ) {
 		 OLD_LOGIC();
 } else {
 		// The caller name is cut at its first space and '.class' is appended into the 64 bytes
 		// after the leading '/', so 'PROG' gives CLASS_ABS_NAME '/PROG.class'.
 		CLASS_NAME  .string(
new com.veltera.types.CobolVar[]{CHIAMANTE,CLASS_EXT },
new com.veltera.types.CobolVar[]{SPACE,null },
new boolean[]{true,false},null,false);
try 
	{
 		// If reading code_prefix raises AcceptException, the catch below goes straight to the
 		// classpath lookup.
 		CODE_PREFIX  .set(com.veltera.rts.Factory.acceptFromEnv(CODE_PREFIX_KEY /* LITERAL */  .toString(),true));
 		GEST_CODE_PREFIX();
 		// The classpath is searched only when no code_prefix entry held the file.
 		if ( FLG_CP  .compareTo(ONE /* LITERAL */) != 0 ) {
 			GEST_CLASSPATH();
 		}
	} catch( com.veltera.rts.AcceptException ae )
	{
		EXCEPTION_OBJECT = ae;
 		GEST_CLASSPATH();
 	}
 	}
  // EXIT_STATUS is still 1 unless the classpath lookup failed.
  throw new com.veltera.rts.GobackException(EXIT_STATUS); 
}
 private final int GEST_CLASSPATH() throws com.veltera.rts.GotoException {
try {
 	// Looks the class up through Object's getResource with an absolute name such as '/PROG.class'.
 	// If nothing is found, getResource returns null, toString throws, and the catch sets
 	// EXIT_STATUS to -1.
 	OBJ_CLASS = Class.forName("java.lang.Object");
 	CLASS_FULL_PATH  .set(OBJ_CLASS.getResource(CLASS_ABS_NAME  .toString().trim
 ()).toString());
 	// O is the length of the URL prefix to skip: 10 for 'jar:file:/' and 6 for 'file:/'.
 	if (CLASS_FULL_PATH  .sub(1,3).compareTo(JAR /* LITERAL */) ==  
 			0) {
 		O  .set(10L); 
 	} else {
 		O  .set(6L); 
 	}

	// L receives the number of characters before the first '!', which for a jar URL ends at the
	// jar name; a plain file URL has no '!', so the whole string is counted.
	CLASS_FULL_PATH  .inspect(
 		new com.veltera.types.NumericVar[]{L},
 		new int[]{4},
 		new com.veltera.types.CobolVar[]{null},
 		new CobolVar[]{BANG},
 		new CobolVar[]{null},
 		new boolean[]{false});
try 
	{
 			RETURN_CODE  .set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[]{	OS_NAME_KEY /* LITERAL */  .byVal(),	OS  .byRef()}));
	} catch( com.veltera.rts.CallOverflowException e )
	{ 
		throw new com.veltera.rts.WrapperException(e);
 	} 
		// OS keeps only the first seven bytes of the OS name, so 'Windows 10' still matches
		// 'Windows'.
		if ( com.veltera.rts.Factory.cmp(
        OS   
        .getMemory(),0,7,
        WINDOWS /* LITERAL */  	.getMemory(),0,WINDOWS /* LITERAL */  	.length()
         ) == 0 ) {
 			CLASS_FULL_PATH  .inspect(
 				new int[]{1},
 				new com.veltera.types.CobolVar[]{SLASH_ALL},
 				new CobolVar[]{BACKSLASH},
 				new CobolVar[]{null},
 				new CobolVar[]{null},
 				new boolean[]{false});
 			// On Windows the leading slash is dropped. For 'jar:file:/C:/d/lib.jar!/PROG.class', O
 			// is 10 and L is 22, so FILENAME takes 12 characters from position 11, giving
 			// 'C:\d\lib.jar'.
 			FILENAME 
 				.set(
 				CLASS_FULL_PATH 
 				.sub(O.theValue.add(ONE.theValue).intValue(),
 				L.theValue.subtract(O.theValue).intValue()));
 
		} else {
 			// Elsewhere the slash after the scheme stays as the path root. For
 			// 'file:/home/u/PROG.class', O is 6 and L is 23, so FILENAME takes 18 characters from
 			// position 6, giving '/home/u/PROG.class'.
 			FILENAME 
				.set(
	         	CLASS_FULL_PATH 			
	         	.sub(O.theValue.intValue(),
	         	L.theValue.subtract(O.theValue).add(ONE.theValue).intValue()));
 		}
	} catch( Exception e ){ 
		EXCEPTION_OBJECT = e;
		EXIT_STATUS  .set(-1L);
	}
	return 0 ; 
}
 private final int GEST_CODE_PREFIX() throws com.veltera.rts.GotoException {
	// Cleared first so that a search that finds nothing leaves the flag at 0 for MAIN.
	FLG_CP  .set(0L);
try 
		{
 			RETURN_CODE  .set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[]{	FILE_SEP_KEY /* LITERAL */  .byVal(),	FILE_SEP  .byRef()}));
	} catch( com.veltera.rts.CallOverflowException e )
	{ 
		throw new com.veltera.rts.WrapperException(e);
 	} 
try 
		{
 			RETURN_CODE  .set(com.veltera.rts.Factory.call("C$GETENV", null, new Object[]{	PATH_SEP_KEY /* LITERAL */  .byVal(),	PATH_SEP  .byRef()}));
	} catch( com.veltera.rts.CallOverflowException e )
	{ 
		throw new com.veltera.rts.WrapperException(e);
 	} 
// remove quotes
 	CODE_PREFIX  .set(new String(CODE_PREFIX  .toString().trim()).replaceAll("\"", ""));

	// N receives the length of the cleaned value, counted up to its first space.
	CODE_PREFIX  .inspect(
 		new com.veltera.types.NumericVar[]{N},
 		new int[]{4},
 		new com.veltera.types.CobolVar[]{null},
 		new CobolVar[]{SPACE},
 		new CobolVar[]{null},
 		new boolean[]{true});
	// O marks where the current segment starts, and L advances one character per pass.
	O  .set(1L); 
	L.setZero();
	while (true) {
		if (null != null) {
			break ;
		}
		L.addToMe(1L);
		// Past the end, the last segment from O is stored and the split stops. For 'C:\a;C:\b'
		// with ';' as separator, N is 9: the ';' at L 5 yields 'C:\a' and moves O to 6, then L 10
		// yields 'C:\b'.
		if ( L.theValue.lnUnscValue > N.theValue.lnUnscValue) {
 			CODE_PREFIX  .sub(O.theValue.intValue(),
 				L.theValue.subtract(O.theValue).intValue()).moveTo(PATHS
 				.at(I.num().add(ONE.theValue).intValue())) ;
 			break ;
 		}
		// Characters other than the path separator or a line feed only advance L.
		if ( com.veltera.rts.Factory.cmp(
        CODE_PREFIX   
        .getMemory(),0+L.theValue.intValue()-1,1,
        PATH_SEP   
        .getMemory(),0,1
         ) != 0 && 
   
         
 			com.veltera.rts.Factory.cmp(
        CODE_PREFIX   
        .getMemory(),0+L.theValue.intValue()-1,1,
        NEWLINE /* LITERAL */  	.getMemory(),0,NEWLINE /* LITERAL */  	.length()
         ) != 0) {
 			continue;
 		}
 		// Writing to entry I+1 adds a new PATHS entry, and O then moves past the delimiter.
 		CODE_PREFIX  .sub(O.theValue.intValue(),
 			L.theValue.subtract(O.theValue).intValue()).moveTo(PATHS
 			.at(I.num().add(ONE.theValue).intValue()))  ;
		O  .set( L.theValue.lnUnscValue + ONE.theValue.lnUnscValue, 0, false, false);
 	} //<--WHILE       
 	ONE.moveTo(N); 
	// Tries each entry in order and stops at the first existing regular file, so earlier entries
	// take precedence.
	while ( N.theValue.lnUnscValue <= I.tolong() ) {
 		// The entry is cut at its first space, then the file separator and the space-padded
 		// CLASS_NAME are appended; the trim below removes that padding.
 		TEST_FILE  .string(
new com.veltera.types.CobolVar[]{PATHS.at(N.theValue.intValue() ),FILE_SEP,CLASS_NAME },
new com.veltera.types.CobolVar[]{SPACE,null,null },
new boolean[]{true,false,false},null,false);
 		F = new java.io.File(TEST_FILE  .toString().trim());
 		if ( F.exists() && F.isFile() ) {
			// A leading "." and its separator are dropped, so ".\P.class" becomes "P.class".
			if ( PATHS  .at(N.theValue.intValue() )
 				.sub(1,1).compareTo(DOT /* LITERAL */) == 0 ) {
 				FILENAME  .set(TEST_FILE  .sub(3));
 			} else {
 				FILENAME  .set(TEST_FILE  );
 			}
 			FLG_CP  .set(1L); 
 			break;
 		} else {
 			N.addToMe(1L);
 		}
 	}
	return 0 ; 
}
 /**
  * Gives FILENAME the bare '<caller>.class' name, cut at the caller's first space, without
  * checking that such a file exists.
  */
 private final int OLD_LOGIC() throws com.veltera.rts.GotoException {
	CLASSNAME  .string(new com.veltera.types.CobolVar[]{CHIAMANTE,CLASS_EXT }, new com.veltera.types.CobolVar[]{SPACE,null }, new boolean[]{true,false},null,false);
	FILENAME  .set(CLASSNAME  ); 
	return 0 ; 
}
}
