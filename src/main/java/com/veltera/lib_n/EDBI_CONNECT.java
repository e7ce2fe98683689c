/*
 * Connects to a named database connection and records it in process environment variables, so that
 * a later call can reuse the connection instead of reconnecting. Entry is through call, which
 * links the two caller parameters and runs MAIN_PROG. MAIN_PROG builds the key names from the
 * incoming name and tests whether that name was already registered. It then calls GET_DATE_ENV to
 * load date settings into shared memory, makes the connection current or opens it, and calls
 * SET_CONNECTION_ENV to register a new connection. The status flag, database type and date
 * settings live in named shared areas, and the caller's buffers receive SQL status, error text and
 * autocommit.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Esql;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericLiteralAll;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

/**
 * Takes up to two parameters: a 4-byte binary status and a 254-byte text area. The first 200 bytes
 * of the text area carry the connection name in, and bytes 200-204 carry the autocommit setting
 * back out.
 */
public class  EDBI_CONNECT     implements VelteraClass, VelteraCall {

	public EDBI_CONNECT() {
		ScrFactory.getGUIEnviroment().setProgName("EDBI_CONNECT");
	}

	@Override
	public void finalize(){
	}

	/**
	 * The runtime reads these two numbers, and call passes this object to Version.checkVersion
	 * before it links any parameters.
	 */
	@Override
	public int velteraVersion() {
		return 950;
	}

	@Override
	public int velteraRequired() {
		return 941;
	}

///////////////
// General Data  *
///////////////
	private com.veltera.types_n.NumericVar RETURN_CODE; 
	private com.veltera.rts.Memory RETURN_CODE_MEM;
{
    // RETURN_CODE holds whatever the last Esql call returned. call returns it when the goback
    // carries no value of its own.
    RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
    RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, NUM_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
}
	private com.veltera.types_n.PicX TRANSACTION_STATUS; 
	private com.veltera.rts.Memory TRANSACTION_STATUS_MEM;
{
    TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
    TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
}
	/**
	 * Keeps the most recent AcceptException caught in GET_DATE_ENV. It is assigned and then never
	 * read.
	 */
	private java.lang.Throwable EXCEPTION_OBJECT; 
	// placeholder linked to parameters the caller did not pass
	private com.veltera.types_n.PicX LNK_NULL;
	private com.veltera.rts.Memory LNK_NULL_MEM;
{
    // Has no backing memory. call links any parameter the caller omitted to this 1-byte item.
    LNK_NULL_MEM = null;
    LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
}
	private com.veltera.types_n.NumericVar ESQL_CURS_HNDL;
	private com.veltera.rts.Memory ESQL_CURS_HNDL_MEM;
{
    ESQL_CURS_HNDL_MEM = Factory.getNotOptmzdMem(4);
    ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0, 4, false, NUM_0, null, null, "ESQL-CURS-HNDL", false, 0, 0, false, false, false);
}
	private com.veltera.types_n.NumericVar ESQL_BIND_IND;
	private com.veltera.rts.Memory ESQL_BIND_IND_MEM;
{
    ESQL_BIND_IND_MEM = Factory.getNotOptmzdMem(8);
    ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM, 0, 8, false, NUM_0, null, null, "ESQL-BIND-IND", false, 18, 0, true, false, false);
}
	private com.veltera.types_n.NumericVar ESQL_BIND_TYPE;
	private com.veltera.rts.Memory ESQL_BIND_TYPE_MEM;
{
    ESQL_BIND_TYPE_MEM = Factory.getNotOptmzdMem(8);
    ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM, 0, 8, false, NUM_0, null, null, "ESQL-BIND-TYPE", false, 18, 0, true, false, false);
}

// Embedded SQL 
//////////////
// SQLCA *
//////////////
	private com.veltera.types_n.PicX SQLCA; 
	private com.veltera.rts.Memory SQLCA_MEM;
	//03     SQLCODE PIC S9(9) COMP-5.
	private com.veltera.types_n.NumericVar SQLCODE; 
	private com.veltera.types_n.PicX SQLERRMC; 
	//03     SQLERRD OCCURS 6 TIMES
	//        PIC S9(9) COMP-5.
	@SuppressWarnings("unused")
	private com.veltera.types_n.NumericVar SQLERRD; 
	//  05   SQLWARN2 PIC X.
	private com.veltera.types_n.PicX SQLWARN2; 
	@SuppressWarnings("unused")
	private com.veltera.types_n.NumericVar SQLEXT; 
{
    // Lays out the 320-byte SQL communication area: SQLCODE at offset 12, SQLERRMC (254 bytes) at
    // 18, SQLERRD as 6 four-byte entries at 280, SQLWARN2 at 306, and SQLEXT (3 packed bytes) at
    // 317, which ends exactly at 320.
    SQLCA_MEM = Factory.getNotOptmzdMem(320);
    SQLCA = Factory.getVarAlphanum(SQLCA_MEM, 0, 320, false, null, null, null, "SQLCA", false, false);
    // MAIN_PROG copies raw bytes from offset 12 of this area into the caller's status, so the
    // offset must stay in step with that copy.
    SQLCODE = Factory.getVarNativeBinary(SQLCA, 12, 4, false, null, null, null, "SQLCODE", false, 9, 0, true, false, false, false);
    SQLERRMC = Factory.getVarAlphanum(SQLCA, 18, 254, false, null, null, null, "SQLERRMC", false, false);
    SQLERRD = Factory.getVarNativeBinary(SQLCA, 280, 4, false, null, new int[]{4}, new int[]{6}, "SQLERRD", false, 9, 0, true, false, false, false);
    SQLWARN2 = Factory.getVarAlphanum(SQLCA, 306, 1, false, null, null, null, "SQLWARN2", false, false);
    SQLEXT = Factory.getVarPackedAcu(SQLCA, 317, 3, false, NUM_1, null, null, "SQLEXT", false, 5, 0, true, false, false);
}

	private com.veltera.types_n.PicX CONNECTION; 
	private com.veltera.rts.Memory CONNECTION_MEM;
{
    // Receives the value of the environment variable EDBI.CONNECT.<name>. SET_CONNECTION_ENV sets
    // that variable to XXXXX, so XXXXX here means the name was registered earlier.
    CONNECTION_MEM = Factory.getNotOptmzdMem(80);
    CONNECTION = Factory.getVarAlphanumPrv(CONNECTION_MEM, 0, 80, false, null, null, null, "CONNECTION", false, false);
}
	private com.veltera.types_n.PicX NEW_RUNUNIT; //Shared
	private com.veltera.rts.Memory NEW_RUNUNIT_MEM;
{
    // A 1-byte flag in the shared area named NEW_RUNUNIT. SET_CONNECTION_ENV stores N in it, and
    // for a name that is already registered MAIN_PROG reloads dates and re-registers only while
    // the flag is not N.
    NEW_RUNUNIT_MEM = Factory.getSharedMem("NEW_RUNUNIT", 1);
    NEW_RUNUNIT = Factory.getVarAlphanumPrv(NEW_RUNUNIT_MEM, 0, 1, true, null, null, null, "NEW-RUNUNIT", false, false);
}

	@SuppressWarnings("unused")
	private com.veltera.types_n.PicX FILLER_10;
	@SuppressWarnings("unused")
	private com.veltera.types_n.PicX FILLER_11;
	@SuppressWarnings("unused")
	private com.veltera.types_n.PicX FILLER_12;
	private com.veltera.types_n.PicX STRING_CONUM; 
	private com.veltera.rts.Memory STRING_CONUM_MEM;
{
    // The 13-byte key EDBI.CONN. (10 bytes) followed by NUM_CONAME as three display digits. For
    // example, a counter of 3 makes the key EDBI.CONN.003.
    STRING_CONUM_MEM = Factory.getNotOptmzdMem(13);
    STRING_CONUM = Factory.getVarAlphanum(STRING_CONUM_MEM, 0, 13, false, null, null, null, "STRING-CONUM", false, false);
    FILLER_10 = Factory.getVarAlphanum(STRING_CONUM, 0, 10, false, STR_EDBI_CONN, null, null, null, false, false);
    NUM_CONAME = Factory.getVarDisplayAcu(STRING_CONUM, 10, 3, false, NUM_0, null, null, "NUM-CONAME", false, 3, 0, false, false, false);
}
	private com.veltera.types_n.PicX STRING_CONAME; 
	private com.veltera.rts.Memory STRING_CONAME_MEM;
{
    // The 268-byte key EDBI.CONNECT. (13 bytes) followed by the 255-byte ACT_CONAME. The literal's
    // length of 13 must match the offset of ACT_CONAME, because MAIN_PROG writes the name into it
    // at raw offset 13.
    STRING_CONAME_MEM = Factory.getNotOptmzdMem(268);
    STRING_CONAME = Factory.getVarAlphanum(STRING_CONAME_MEM, 0, 268, false, null, null, null, "STRING-CONAME", false, false);
    FILLER_11 = Factory.getVarAlphanum(STRING_CONAME, 0, 13, false, STR_EDBI_CONNECT, null, null, null, false, false);
    ACT_CONAME = Factory.getVarAlphanum(STRING_CONAME, 13, 255, false, null, null, null, "ACT-CONAME", false, false);
}
	private com.veltera.types_n.PicX ACT_CONAME; 
	private com.veltera.types_n.NumericVar NUM_CONAME; 
	private com.veltera.types_n.PicX STRING_ANSIDB; 
	private com.veltera.rts.Memory STRING_ANSIDB_MEM;
{
    // EDBI.ANSI. (10 bytes) followed by ANS_CONAME at offset 10. This key names the variable that
    // holds the ANSI flag for an IFX connection.
    STRING_ANSIDB_MEM = Factory.getNotOptmzdMem(265);
    STRING_ANSIDB = Factory.getVarAlphanum(STRING_ANSIDB_MEM, 0, 265, false, null, null, null, "STRING-ANSIDB", false, false);
    FILLER_12 = Factory.getVarAlphanum(STRING_ANSIDB, 0, 10, false, STR_EDBI_ANSI, null, null, null, false, false);
    ANS_CONAME = Factory.getVarAlphanum(STRING_ANSIDB, 10, 255, false, null, null, null, "ANS-CONAME", false, false);
}
	private com.veltera.types_n.PicX ANS_CONAME; 
	private com.veltera.types_n.PicX EDBI_DATABASE_TYPE; //Shared
	private com.veltera.rts.Memory EDBI_DATABASE_TYPE_MEM;
{
    // Shared 3-byte database type code. This class only reads it: it picks the date defaults and
    // enables the IFX ANSI handling.
    EDBI_DATABASE_TYPE_MEM = Factory.getSharedMem("EDBI_DATABASE_TYPE", 3);
    EDBI_DATABASE_TYPE = Factory.getVarAlphanumPrv(EDBI_DATABASE_TYPE_MEM, 0, 3, true, null, null, null, "EDBI-DATABASE-TYPE", false, false);
}
	private com.veltera.types_n.PicX EDBI_DATABASE_ANSI; //Shared
	private com.veltera.rts.Memory EDBI_DATABASE_ANSI_MEM;
{
    EDBI_DATABASE_ANSI_MEM = Factory.getSharedMem("EDBI_DATABASE_ANSI", 1);
    EDBI_DATABASE_ANSI = Factory.getVarAlphanumPrv(EDBI_DATABASE_ANSI_MEM, 0, 1, true, null, null, null, "EDBI-DATABASE-ANSI", false, false);
}
	private com.veltera.types_n.PicX EDBI_AUTOCOMMIT; 
	private com.veltera.rts.Memory EDBI_AUTOCOMMIT_MEM;
{
    // Filled from jdbc.autocommit by SET_CONNECTION_ENV. MAIN_PROG copies it into the caller's
    // AUTOCOMMIT field whether or not SET_CONNECTION_ENV ran.
    EDBI_AUTOCOMMIT_MEM = Factory.getNotOptmzdMem(5);
    EDBI_AUTOCOMMIT = Factory.getVarAlphanumPrv(EDBI_AUTOCOMMIT_MEM, 0, 5, false, null, null, null, "EDBI-AUTOCOMMIT", false, false);
}
	private com.veltera.types_n.PicX DATE_ENV; //Shared
	private com.veltera.rts.Memory DATE_ENV_MEM;
{
    // A 34-byte shared block: minimum date at 0, maximum date at 8, invalid date at 16 (8 bytes
    // each), Julian base at 24 as 8 display digits, and a 2-byte cutoff at 32. The defaults in
    // GET_DATE_ENV are copied into this memory at these same offsets.
    DATE_ENV_MEM = Factory.getSharedMem("DATE_ENV", 34);
    DATE_ENV = Factory.getVarAlphanum(DATE_ENV_MEM, 0, 34, true, null, null, null, "DATE-ENV", false, false);
    EDBI_MIN_DATE = Factory.getVarAlphanum(DATE_ENV, 0, 8, false, null, null, null, "EDBI-MIN-DATE", false, false);
    EDBI_MAX_DATE = Factory.getVarAlphanum(DATE_ENV, 8, 8, false, null, null, null, "EDBI-MAX-DATE", false, false);
    EDBI_INV_DATE = Factory.getVarAlphanum(DATE_ENV, 16, 8, false, null, null, null, "EDBI-INV-DATE", false, false);
    EDBI_JUL_DATE = Factory.getVarDisplayAcu(DATE_ENV, 24, 8, false, null, null, null, "EDBI-JUL-DATE", false, 8, 0, false, false, false);
    EDBI_DATE_CUT = Factory.getVarAlphanum(DATE_ENV, 32, 2, false, null, null, null, "EDBI-DATE-CUT", false, false);
}
	private com.veltera.types_n.PicX EDBI_MIN_DATE; 
	private com.veltera.types_n.PicX EDBI_MAX_DATE; 
	private com.veltera.types_n.PicX EDBI_INV_DATE; 
	private com.veltera.types_n.NumericVar EDBI_JUL_DATE; 
	private com.veltera.types_n.PicX EDBI_DATE_CUT; 
	private com.veltera.types_n.NumericVar DATE_JUL_START; //Shared
	private com.veltera.rts.Memory DATE_JUL_START_MEM;
{
    // Shared day number, starting at zero, that GET_DATE_ENV computes from the Julian base date.
    DATE_JUL_START_MEM = Factory.getSharedMem("DATE_JUL_START", 8);
    DATE_JUL_START = Factory.getVarDisplayAcu(DATE_JUL_START_MEM, 0, 8, true, ZERO_FIGURATIVE, null, null, "DATE-JUL-START", false, 8, 0, false, false, false);
}

	public com.veltera.rts.Memory RET_CODE$0 = null;
	public com.veltera.types_n.NumericVar RET_CODE; 
{
    // Has no memory until call links it to the caller's first parameter. It is written only after
    // a CONNECT attempt.
    RET_CODE$0 = null;
    RET_CODE = Factory.getVarNativeBinary(RET_CODE$0, 0, 4, false, null, null, null, "RET-CODE", false, 9, 0, true, false, false, false);
}
	public com.veltera.rts.Memory RET_ERMC$0 = null;
	public com.veltera.types_n.PicX RET_ERMC; 
{
    RET_ERMC$0 = null;
    RET_ERMC = Factory.getVarAlphanum(RET_ERMC$0, 0, 254, false, null, null, null, "RET-ERMC", false, false);
}
	public com.veltera.types_n.PicX BUF_RET; 
{
    // A 255-byte view over the second parameter, one byte longer than RET_ERMC. INP_CONAME (bytes
    // 0-199) is read at entry, and AUTOCOMMIT (bytes 200-204) is written last at exit. The
    // 254-byte error copy after a CONNECT also covers bytes 200-204, and the autocommit copy then
    // overwrites them.
    BUF_RET = Factory.getVarAlphanum(RET_ERMC, 0, 255, false, null, null, null, "BUF-RET", false, false);
	BUF_RET.setAsRedefines();
    INP_CONAME = Factory.getVarAlphanum(BUF_RET, 0, 200, false, null, null, null, "INP-CONAME", false, false);
    AUTOCOMMIT = Factory.getVarAlphanum(BUF_RET, 200, 5, false, null, null, null, "AUTOCOMMIT", false, false);
}
	public com.veltera.types_n.PicX INP_CONAME; 
	public com.veltera.types_n.PicX AUTOCOMMIT; 

/////////////
// PROCEDURE * 
/////////////
public void syncMemory() 
{
	// Calls getMemory on each top-level item and linked parameter and discards the results.
	SQLCA.getMemory();
	CONNECTION.getMemory();
	NEW_RUNUNIT.getMemory();
	STRING_CONUM.getMemory();
	STRING_CONAME.getMemory();
	STRING_ANSIDB.getMemory();
	EDBI_DATABASE_TYPE.getMemory();
	EDBI_DATABASE_ANSI.getMemory();
	EDBI_AUTOCOMMIT.getMemory();
	DATE_ENV.getMemory();
	DATE_JUL_START.getMemory();
	RET_CODE.getMemory();
	RET_ERMC.getMemory();
	BUF_RET.getMemory();
}
	/**
	 * Stores the arguments both on this instance and in the runtime's factory data. It always
	 * returns false.
	 */
	public boolean _setCommandLineArgs(String[] _argList)	{
		FactoryData _fd=Factory.get();
		gArgs = _argList;
		_fd.gArgs = _argList;
		return false;
	}
public static final String[] $comp_flags$ = new String[]
	{
			"EDBI_CONNECT", "-xmsn", "-sysc", "-jj", "-xms", "-cp", 
		"-sp="+"e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acmesoft-easydb/../acmesoft-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\acmesoft-easydb/src/cobol/easydb/veltera"
			};

	private static byte[] $classUID$ = {118,116,115,114,115,114,115,115,115,120,118,113,118,114,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};

	String[] gArgs;

/**
 * Runs the program as a standalone process. The exit code is 255 for an unexpected exception, the
 * stop-run code for a StopRunException, and otherwise the integer value of what call returned.
 */
public static void main( String[] args0)	{
		int rCode=0;
		Object[] objArgs = args0;
		ScreenUtility.setGuiFactory();
		    VelteraCall pgm = new EDBI_CONNECT();
			((EDBI_CONNECT)pgm)._setCommandLineArgs(args0);
			Logger _log=LoggerFactory.get(LoggerFactory.TR_C_STACK);
			Object[] retObj=null;

		// The loop repeats only when a NewRunUnitException hands over another program to run.
		// Every other path breaks out after a single pass.
		while(true)
		{
			try	{
				pgm= Factory.activeCallsPush(pgm,objArgs);
				if(_log!=null){_log.info("ENTER PROGRAM 'EDBI_CONNECT' {");}

				rCode=((CobolVar)pgm.call(retObj)).toint();
			
			}
			catch(NewRunUnitException runEx){
				// Pops the current program from the active-call stack, then runs the program and
				// arguments carried by the exception. Those arguments become both the push
				// arguments and the call arguments.
				Factory.activeCallsPop();
				pgm=runEx.call;
				objArgs=retObj=runEx.argv;
				continue;
			}
			catch(StopRunException srEx){
				rCode=srEx.getExitCode();
			}
			catch(Exception ex) {
				// Any other failure is reported through ErrorBox and mapped to exit code 255.
				ErrorBox.show(ex);
				rCode=255;

			}	
			finally{
				if(_log!=null){_log.info("EXIT PROGRAM 'EDBI_CONNECT' }");}

			}
			break;
		}
		
		// The runtime's stop-run processing happens before the JVM exits with the same code.
		Factory.stopRun(rCode);
		System.exit(rCode);
	}

/**
 * Returns the goback value if it is non-null, and otherwise the RETURN_CODE item.
 */
@Override
public Object call(Object[] argv){ 
		Version.checkVersion(this);
		// A null argument array counts as zero arguments, so both parameters are then linked to
		// LNK_NULL.
		int argc =argv==null?0:argv.length;
		// link the passed parameters; each case falls through to the earlier ones
		switch(argc) {
			case 0:
				break;
			default:
				// With two or more arguments, argv[1] links to RET_ERMC and the case falls into
				// argv[0] linking to RET_CODE. Any arguments past the second are ignored.
				RET_ERMC.link((com.veltera.types_n.CobolVar)
					argv[1]);
			case 1:
				RET_CODE.link((com.veltera.types_n.CobolVar)
					argv[0]);
				break;
		}
		// parameters the caller omitted point to the null placeholder
		switch(argc) {
			// With no arguments, both items get LNK_NULL. With one argument, only RET_ERMC does.
			case 0:
				RET_CODE.link(LNK_NULL);
			case 1:
				RET_ERMC.link(LNK_NULL);
				break;
			default:
				break;
		}
 try { 
 // MAIN_PROG always ends by throwing GobackException.go, so paragraphs 2 and 3 run only when
 // MAIN_PROG calls them directly, never by falling through here.
 perform(1,3); 
 } catch (com.veltera.rts_n.GobackException goback) {  
	if (goback.getReturnValue() != null) { 
		return goback.getReturnValue();
	}
} 
 // Reached only when the goback carries no return value.
 return RETURN_CODE;
}

// Runs paragraphs from the first number up to the second, falling through like PERFORM THRU
@Override
public void perform(int paragraph, int lastParagraph) {
	// Runs until a paragraph range finishes, a section exit occurs, or an exception other than a
	// goto propagates out. A GobackException propagates unchanged to call.
	int running = 1;
	while (running != 0) {
		try {
			// Cases have no break, so starting at paragraph 1 falls into 2 and then 3 unless
			// lastParagraph stops the run sooner. For example, perform(2,3) runs GET_DATE_ENV and
			// then SET_CONNECTION_ENV.
			switch (paragraph) {
				case 1:
					paragraph = MAIN_PROG();
					// The continue re-tests running, which is now 0, so the loop ends right after
					// the last requested paragraph.
					if (lastParagraph == 1) {
						running = 0;
						continue;
					}
				case 2:
					paragraph = GET_DATE_ENV();
					if (lastParagraph == 2) {
						running = 0;
						continue;
					}
				case 3:
					paragraph = SET_CONNECTION_ENV();
					if (lastParagraph == 3) {
						running = 0;
						continue;
					}
					break;
				default:
					break;
			}
			// A paragraph number outside 1-3 matches no case and ends the run without executing
			// anything.
			running = 0;
		} catch (GotoException gotoEx) {
			// A GotoException restarts the switch at the target paragraph, with the same
			// lastParagraph limit.
			paragraph = gotoEx.parNum;
		} catch (ExitSectionException exitEx) {
			running = 0;
		}
	}
}

/////////
// Start *
/////////
private final int MAIN_PROG()
	throws GotoException {
		// COPY INP-CONAME TO ACT-CONAME
		INP_CONAME.getMemory().copy(INP_CONAME.getOffset(),ACT_CONAME.getMemory(),13,200);
		// pad the rest of ACT-CONAME with spaces
		ACT_CONAME.getMemory().fill(213,268,Factory.SPACE);
		// ACCEPT CONNECTION FROM ENVIRONMENT STRING-CONAME
		CONNECTION.set( Factory.acceptFromEnv(STRING_CONAME.toString(),false));
		// ACCEPT NUM-CONAME FROM ENVIRONMENT STR-EDBI-NUM-CONNECTION
		NUM_CONAME.set( Factory.acceptFromEnv(STR_EDBI_NUM_CONNECTION.toString(),false));

		// By this point the code has copied the 200-byte name into ACT_CONAME, padded bytes
		// 200-254 with spaces, and read EDBI.CONNECT.<name> and the counter from the environment.
		// Any value other than XXXXX, including an unset variable, means the name has not been
		// registered yet.
		if( Factory.cmp(CONNECTION.getMemory(),0,80,STR_XXXXX.getMemory(),0,STR_XXXXX.length())!=0) {// IF CONNECTION NOT = STR-XXXXX
			// Date settings are loaded before connecting, on the first use of each name.
			GET_DATE_ENV();
			// EXEC SQL SET CONNECTION :ACT-CONAME END-EXEC
			RETURN_CODE.set( 
			Esql.SET_CONNECTION(new com.veltera.types_n.CobolVar[]{SQLCA,ACT_CONAME.byVal(),NUM_255.byVal()}));
			// It first tries to switch to an existing connection of that name. It opens a new one
			// only if the switch fails, passing empty strings with length 0 for the three leading
			// arguments and the name with length 255.
			if( SQLCODE.tolong()!=NUM_0.theValue.lnUnscValue) {// IF SQLCODE NOT = ZERO, CONNECT

				RETURN_CODE.set( 
				Esql.CONNECT(new com.veltera.types_n.CobolVar[]{SQLCA,STR_EMPTY.byVal(),NUM_0.byVal(),STR_EMPTY.byVal(),NUM_0.byVal(),STR_EMPTY.byVal(),NUM_0.byVal(),ACT_CONAME.byVal(),NUM_255.byVal()}));
				// Copies the raw SQLCODE and the error text into the caller's buffers. This
				// happens only after a CONNECT, so a successful switch leaves both parameters as
				// they were.
				SQLCODE.getMemory().copy(12,RET_CODE.getMemory(),RET_CODE.getOffset(),4);
				SQLERRMC.getMemory().copy(18,RET_ERMC.getMemory(),RET_ERMC.getOffset(),254);
			}
			// The name is registered in the environment only when the switch or the connect left
			// SQLCODE at zero.
			if( SQLCODE.tolong()==NUM_0.theValue.lnUnscValue) {// IF SQLCODE OF SQLCA IS ZERO THEN
				SET_CONNECTION_ENV();
			}
		}
		else {// ELSE
			// The name is already registered. A shared flag other than N (for example, blank in a
			// fresh shared area) makes it reload the dates and register again, which also bumps
			// the counter.
			if( Factory.cmp(NEW_RUNUNIT.getMemory(),0,1,STR_N.getMemory(),0,STR_N.length())!=0) {// IF NEW-RUNUNIT NOT = STR-N
				GET_DATE_ENV();// PERFORM GET-DATE-ENV
				SET_CONNECTION_ENV();// PERFORM SET-CONNECTION-ENV
			}
			// EXEC SQL SET CONNECTION :ACT-CONAME END-EXEC
			RETURN_CODE.set( 
			Esql.SET_CONNECTION(new com.veltera.types_n.CobolVar[]{SQLCA,ACT_CONAME.byVal(),NUM_255.byVal()}));
			// Same fallback as above: switch first, then connect and copy the status. Here
			// registration happens only if that connect succeeds.
			if( SQLCODE.tolong()!=NUM_0.theValue.lnUnscValue) {// IF SQLCODE NOT = ZERO THEN
				RETURN_CODE.set( 
				Esql.CONNECT(new com.veltera.types_n.CobolVar[]{SQLCA,STR_EMPTY.byVal(),NUM_0.byVal(),STR_EMPTY.byVal(),NUM_0.byVal(),STR_EMPTY.byVal(),NUM_0.byVal(),ACT_CONAME.byVal(),NUM_255.byVal()}));
				SQLCODE.getMemory().copy(12,RET_CODE.getMemory(),RET_CODE.getOffset(),4);
				SQLERRMC.getMemory().copy(18,RET_ERMC.getMemory(),RET_ERMC.getOffset(),254);
				if( SQLCODE.tolong()==NUM_0.theValue.lnUnscValue) {// IF SQLCODE OF SQLCA IS ZERO THEN
					SET_CONNECTION_ENV();
				}
			}
			else if( Factory.cmp(EDBI_DATABASE_TYPE.getMemory(),0,3,STR_IFX.getMemory(),0,STR_IFX.length())==0) {// IF EDBI-DATABASE-TYPE = STR-IFX
				// When the switch succeeded on an IFX database, it refills ANS_CONAME from the
				// name and reads the stored ANSI flag from EDBI.ANSI.<name> instead of taking it
				// from SQLCA.
				ACT_CONAME.getMemory().copy(13,ANS_CONAME.getMemory(),10,255);
				EDBI_DATABASE_ANSI.set( Factory.acceptFromEnv(STRING_ANSIDB.toString(),false));
			}
		}
		// SETENV STR-EDBI-ACTUAL-CONNECTION   ACT-CONAME
		Factory.setEnv(STR_EDBI_ACTUAL_CONNECTION.toString(),ACT_CONAME.toString());
		// After the current name is published in EDBI.ACTUAL.CONNECTION, the 5 autocommit bytes
		// are written to the caller at offset 200 of the second parameter.
		EDBI_AUTOCOMMIT.getMemory().copy(0,AUTOCOMMIT.getMemory(),AUTOCOMMIT.getOffset(),5);			 		
		// Always leaves through goback, so control never returns to perform's fall-through.
		throw GobackException.go;
	}

/////////////
// Get Values * 
/////////////
private final int GET_DATE_ENV()
	throws GotoException {
		// Each setting tries the dotted environment name first and the underscore name second,
		// then falls back to a per-database default. The NO INIT accept throws AcceptException
		// when the variable cannot be read.
		try {
			// ACCEPT EDBI-MIN-DATE FROM ENVIRONMENT ENV-EASYDB-MIN-DATE NO INIT
			EDBI_MIN_DATE.set( Factory.acceptFromEnv(ENV_EASYDB_MIN_DATE.toString(),true));} catch (AcceptException err) { 
			// The first accept failed, so the underscore spelling is tried next.
			EXCEPTION_OBJECT = err;
				try {
			EDBI_MIN_DATE.set( Factory.acceptFromEnv(ENV_EASYDB_MIN_DATE_UNDERSCORE.toString(),true));} catch (AcceptException err1) { 
			EXCEPTION_OBJECT = err1;
						// default depends on the database type
						if( EDBI_DATABASE_TYPE.compareTo(STR_GEN)==0 || EDBI_DATABASE_TYPE.compareTo(STR_ORA)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB2)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB4)==0 || EDBI_DATABASE_TYPE.compareTo(STR_PGS)==0) {// IF EDBI-DATABASE-TYPE = STR-GEN OR = STR-ORA OR = STR-DB2 OR = STR-DB4 OR = STR-PGS THEN
							// MOVE DATE-00010101 TO EDBI-MIN-DATE
							Factory.cp(DATE_00010101.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
						}
						else {
							// Defaults by type code: GEN, ORA, DB2, DB4 and PGS get 00010101, MYS
							// gets 10010101, SRV gets 19000101, and IFX gets 18991231. Any other
							// code leaves EDBI_MIN_DATE unchanged.
							if( EDBI_DATABASE_TYPE.compareTo(STR_MYS)==0) {// IF EDBI-DATABASE-TYPE = STR-MYS THEN
								Factory.cp(DATE_10010101.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
							}
							else {
								if( EDBI_DATABASE_TYPE.compareTo(STR_SRV)==0) {// IF EDBI-DATABASE-TYPE = STR-SRV THEN
									Factory.cp(DATE_19000101.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
								}
								else {
									if( EDBI_DATABASE_TYPE.compareTo(STR_IFX)==0) {// IF EDBI-DATABASE-TYPE = STR-IFX THEN
										Factory.cp(DATE_18991231.getMemory(),EDBI_MIN_DATE.getMemory(),0,8);
									}
								}
							}
						}					
				}
		}
		// Check if MAX-DATE was Specified
		try {
			// ACCEPT EDBI-MAX-DATE FROM ENVIRONMENT ENV-MAX-DATE NO INIT
			EDBI_MAX_DATE.set( Factory.acceptFromEnv(ENV_MAX_DATE.toString(),true));} catch (AcceptException err2) { 
			// The maximum date falls back to 99991231 for all eight listed type codes, copied to
			// offset 8 of the shared date block.
			EXCEPTION_OBJECT = err2;
					try {
				EDBI_MAX_DATE.set( Factory.acceptFromEnv(ENV_EASYDB_MAX_DATE.toString(),true));} catch (AcceptException err3) { 
				EXCEPTION_OBJECT = err3;
							if( EDBI_DATABASE_TYPE.compareTo(STR_GEN)==0 || EDBI_DATABASE_TYPE.compareTo(STR_ORA)==0 || EDBI_DATABASE_TYPE.compareTo(STR_SRV)==0 || EDBI_DATABASE_TYPE.compareTo(STR_MYS)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB2)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB4)==0 || EDBI_DATABASE_TYPE.compareTo(STR_PGS)==0 || EDBI_DATABASE_TYPE.compareTo(STR_IFX)==0) {// IF EDBI-DATABASE-TYPE = STR-GEN OR = STR-ORA OR = STR-SRV OR = STR-MYS OR = STR-DB2 OR = STR-DB4 OR = STR-PGS OR = STR-IFX THEN
								Factory.cp(DATE_99991231.getMemory(),EDBI_MAX_DATE.getMemory(),8,8);
							}			
					}
			}
		// Check if INV-DATE was Specified
		try {
			// ACCEPT EDBI-INV-DATE FROM ENVIRONMENT ENV-INV-DATE NO INIT
			EDBI_INV_DATE.set( Factory.acceptFromEnv(ENV_INV_DATE.toString(),true));} catch (AcceptException err4) { 
			EXCEPTION_OBJECT = err4;
					try {
				EDBI_INV_DATE.set( Factory.acceptFromEnv(ENV_EASYDB_INV_DATE.toString(),true));} catch (AcceptException err5) { 
				EXCEPTION_OBJECT = err5;
							// The invalid-date marker defaults to 99991230 at offset 16 for the
							// same eight codes. Other codes keep the previous content.
							if( EDBI_DATABASE_TYPE.compareTo(STR_GEN)==0 || EDBI_DATABASE_TYPE.compareTo(STR_ORA)==0 || EDBI_DATABASE_TYPE.compareTo(STR_SRV)==0 || EDBI_DATABASE_TYPE.compareTo(STR_MYS)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB2)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB4)==0 || EDBI_DATABASE_TYPE.compareTo(STR_PGS)==0 || EDBI_DATABASE_TYPE.compareTo(STR_IFX)==0) {// IF EDBI-DATABASE-TYPE = STR-GEN OR = STR-ORA OR = STR-SRV OR = STR-MYS OR = STR-DB2 OR = STR-DB4 OR = STR-PGS OR = STR-IFX THEN
									Factory.cp(DATE_99991230.getMemory(),EDBI_INV_DATE.getMemory(),16,8);
							}			
					}
			}
		// Check if JULIAN-BASE-DATE was Specified
		try {
			// ACCEPT EDBI-JUL-DATE FROM ENVIRONMENT ENV-JULIAN-BASE-DATE NO INIT
			EDBI_JUL_DATE.set( Factory.acceptFromEnv(ENV_JULIAN_BASE_DATE.toString(),true));
			// Only a base date later than 16000101 (compared as an 8-digit number) updates
			// DATE_JUL_START. A smaller value is stored in EDBI_JUL_DATE but leaves the previous
			// day number in place.
			if( EDBI_JUL_DATE.compareTo(DATE_16000101)>0) {// IF EDBI-JUL-DATE > DATE-16000101
				// ADD -1 TO FUNCTION INTEGER-OF-DATE(EDBI-JUL-DATE)   GIVING DATE-JUL-START
				Functions.integerOfDate(EDBI_JUL_DATE.num(),false).moveTo(DATE_JUL_START);
				// INTEGER-OF-DATE counts 1601-01-01 as day 1, so subtracting 1 makes the base date
				// day 0. For example, 16010102 gives 2 - 1 = 1.
				DATE_JUL_START.subFromMe(1L);
			}
		} catch (AcceptException err6) { 
			EXCEPTION_OBJECT = err6;
				try {
			EDBI_JUL_DATE.set( Factory.acceptFromEnv(ENV_EASYDB_JULIAN_BASE_DATE.toString(),true));
					// ADD -1 TO FUNCTION INTEGER-OF-DATE(EDBI-JUL-DATE)   GIVING DATE-JUL-START
					if( EDBI_JUL_DATE.compareTo(DATE_16000101)>0) {// IF EDBI-JUL-DATE > DATE-16000101
						// Same computation for the value read through the underscore name.
						Functions.integerOfDate(EDBI_JUL_DATE.num(),false).moveTo(DATE_JUL_START);
						DATE_JUL_START.subFromMe(1L);
					}
				} catch (AcceptException err7) { 
				EXCEPTION_OBJECT = err7;
							if( EDBI_DATABASE_TYPE.compareTo(STR_GEN)==0 || EDBI_DATABASE_TYPE.compareTo(STR_ORA)==0 || EDBI_DATABASE_TYPE.compareTo(STR_SRV)==0 || EDBI_DATABASE_TYPE.compareTo(STR_MYS)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB2)==0 || EDBI_DATABASE_TYPE.compareTo(STR_DB4)==0 || EDBI_DATABASE_TYPE.compareTo(STR_PGS)==0 || EDBI_DATABASE_TYPE.compareTo(STR_IFX)==0) {// IF EDBI-DATABASE-TYPE = STR-GEN OR = STR-ORA OR = STR-SRV OR = STR-MYS OR = STR-DB2 OR = STR-DB4 OR = STR-PGS OR = STR-IFX THEN
								// With neither variable set, the Julian start is reset to zero for
								// the eight listed codes only.
								DATE_JUL_START.setZero();
							}
				}
			}
				// Check if DATE-CUTOFF was Specified
		try {
			// ACCEPT EDBI-DATE-CUT FROM ENVIRONMENT ENV-DATE-CUTOFF NO INIT
			EDBI_DATE_CUT.set( Factory.acceptFromEnv(ENV_DATE_CUTOFF.toString(),true));} catch (AcceptException err8) { 
			EXCEPTION_OBJECT = err8;
					try {
				// ACCEPT EDBI-DATE-CUT FROM ENVIRONMENT ENV-EASYDB-DATE-CUTOFF NO INIT
				EDBI_DATE_CUT.set( Factory.acceptFromEnv(ENV_EASYDB_DATE_CUTOFF.toString(),true));} catch (AcceptException err9) { 
				// With neither cutoff variable set, the two characters 20 are copied into bytes
				// 32-33 of the shared date block.
				EXCEPTION_OBJECT = err9;
							// MOVE DATE-20 TO EDBI-DATE-CUT
							Factory.cp(DATE_20.getMemory(),EDBI_DATE_CUT.getMemory(),32,2);
					}
			}
		// The return value is ignored by both MAIN_PROG and perform, so it has no effect.
		return 0;
	}		

/**
 * Registers the current connection. It must run after ACT_CONAME is filled. For IFX it also needs
 * SQLCA from the preceding SET CONNECTION or CONNECT. Example: a counter of 2 becomes 3,
 * EDBI.CONNECT.<name> is set to XXXXX, EDBI.CONN.003 is set to the name, and EDBI.NUM.CONNECTION
 * is set to the new counter. The shared flag becomes N, and autocommit is read from
 * jdbc.autocommit. For IFX, SQLWARN2 from SQLCA becomes the shared ANSI flag and is stored under
 * EDBI.ANSI.<name>.
 */
private final int SET_CONNECTION_ENV()
	throws GotoException {
		// ADD 1 TO NUM-CONAME
		NUM_CONAME.addToMe(1L);
		// MOVE STR-N TO NEW-RUNUNIT
		Factory.cp(STR_N.getMemory(),NEW_RUNUNIT.getMemory(),0);
		// SETENV STRING-CONAME STR-XXXXX
		Factory.setEnv(STRING_CONAME.toString(),STR_XXXXX.toString());
		// SETENV STRING-CONUM ACT-CONAME
		Factory.setEnv(STRING_CONUM.toString(),ACT_CONAME.toString());
		// SETENV STR-EDBI-NUM-CONNECTION NUM-CONAME
		Factory.setEnv(STR_EDBI_NUM_CONNECTION.toString(),NUM_CONAME.toString());
		// ACCEPT EDBI-AUTOCOMMIT FROM ENVIRONMENT ENV-JDBC-AUTOCOMMIT
		EDBI_AUTOCOMMIT.set( Factory.acceptFromEnv(ENV_JDBC_AUTOCOMMIT.toString(),false));
		// Informix setting
		if( Factory.cmp(EDBI_DATABASE_TYPE.getMemory(),0,3,STR_IFX.getMemory(),0,STR_IFX.length())==0) {// IF EDBI-DATABASE-TYPE = STR-IFX
			{
			// MOVE ACT-CONAME TO ANS-CONAME
			ACT_CONAME.getMemory().copy(13,ANS_CONAME.getMemory(),10,255);
			// MOVE SQLWARN2 OF SQLCA TO EDBI-DATABASE-ANSI
			EDBI_DATABASE_ANSI.getMemory().put(0,SQLWARN2.getMemory().get(306));
			// SETENV STRING-ANSIDB SQLWARN2 OF SQLCA
			Factory.setEnv(STRING_ANSIDB.toString(),SQLWARN2.toString());
			}
		}			
		// The return value is ignored by every caller.
		return 0;
	}		
/**
 * These prefix literals must keep the lengths the key layouts assume: 10, 13 and 10 bytes.
 */
static final PicX STR_EDBI_CONN = Factory.getStrLiteral("EDBI.CONN.");
static final PicX STR_EDBI_CONNECT = Factory.getStrLiteral("EDBI.CONNECT.");
static final PicX STR_EDBI_ANSI = Factory.getStrLiteral("EDBI.ANSI.");
static final PicX STR_EDBI_ACTUAL_CONNECTION = Factory.getStrLiteral("EDBI.ACTUAL.CONNECTION");
static final PicX STR_EDBI_NUM_CONNECTION = Factory.getStrLiteral("EDBI.NUM.CONNECTION");
static final PicX STR_EMPTY = Factory.getStrLiteral("");
static final PicX STR_N = Factory.getStrLiteral("N");
/**
 * Marker that MAIN_PROG compares against the full 80-byte CONNECTION item to detect a registered
 * name.
 */
static final PicX STR_XXXXX = Factory.getStrLiteral("XXXXX");
static final PicX STR_IFX = Factory.getStrLiteral("IFX");
static final PicX STR_GEN = Factory.getStrLiteral("GEN");
static final PicX STR_ORA = Factory.getStrLiteral("ORA");
static final PicX STR_DB2 = Factory.getStrLiteral("DB2");
static final PicX STR_DB4 = Factory.getStrLiteral("DB4");
static final PicX STR_PGS = Factory.getStrLiteral("PGS");
static final PicX STR_MYS = Factory.getStrLiteral("MYS");
static final PicX STR_SRV = Factory.getStrLiteral("SRV");
/**
 * Each setting has a dotted and an underscore spelling. GET_DATE_ENV reads the dotted one first.
 */
static final PicX ENV_EASYDB_MIN_DATE = Factory.getStrLiteral("easydb.min_date");
static final PicX ENV_EASYDB_MIN_DATE_UNDERSCORE = Factory.getStrLiteral("easydb_min_date");
static final PicX ENV_MAX_DATE = Factory.getStrLiteral("easydb.max_date");
static final PicX ENV_EASYDB_MAX_DATE = Factory.getStrLiteral("easydb_max_date");
static final PicX ENV_INV_DATE = Factory.getStrLiteral("easydb.inv_date");
static final PicX ENV_EASYDB_INV_DATE = Factory.getStrLiteral("easydb_inv_date");
static final PicX ENV_JULIAN_BASE_DATE = Factory.getStrLiteral("easydb.julian_base_date");
static final PicX ENV_EASYDB_JULIAN_BASE_DATE = Factory.getStrLiteral("easydb_julian_base_date");
static final PicX ENV_DATE_CUTOFF = Factory.getStrLiteral("easydb.date_cutoff");
static final PicX ENV_EASYDB_DATE_CUTOFF = Factory.getStrLiteral("easydb_date_cutoff");
static final PicX ENV_JDBC_AUTOCOMMIT = Factory.getStrLiteral("jdbc.autocommit");
/**
 * Dates in yyyymmdd form, copied byte for byte into the 8-byte date slots.
 */
static final PicX DATE_00010101 = Factory.getStrLiteral("00010101");
static final PicX DATE_10010101 = Factory.getStrLiteral("10010101");
static final PicX DATE_19000101 = Factory.getStrLiteral("19000101");
static final PicX DATE_18991231 = Factory.getStrLiteral("18991231");
static final PicX DATE_99991231 = Factory.getStrLiteral("99991231");
static final PicX DATE_99991230 = Factory.getStrLiteral("99991230");
static final PicX DATE_16000101 = Factory.getStrLiteral("16000101");
static final PicX DATE_20 = Factory.getStrLiteral("20");
/**
 * Both SQLCODE tests compare against the unscaled value of this literal.
 */
static final NumericVar NUM_0 = Factory.getNumLiteral(0L,1,0,false);
static final NumericVar NUM_1 = Factory.getNumLiteral(1L,1,0,false);
static final NumericVar NUM_255 = Factory.getNumLiteral(255L,3,0,false);


/**
 * Gives DATE_JUL_START its initial value.
 */
static final NumericLiteralAll ZERO_FIGURATIVE = Factory.getFigurativeZero(false);


}
