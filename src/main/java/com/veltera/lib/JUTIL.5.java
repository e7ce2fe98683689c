package com.veltera.lib;
import IT.picosoft.isam.JCheck;
import com.veltera.gui.server.ScrFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

/**
 * Utility over J-ISAM files: shows file information, runs JCheck, shrinks a file by reloading it
 * into a temporary copy, and parses options. Paragraphs share state through the fields and return
 * 0 to continue, and RC carries the status.
 */
public class JUTIL implements VelteraClass,VelteraCall,IsInitial {
	private NumericVar RETURN_CODE;
	private PicX SYSTEM_INFORMATION;
	private PicX OPERATING_SYSTEM;
	private NumericVar MAX_REC_SIZE;
	private NumericVar MIN_REC_SIZE;
	private NumericVar NUM_KEYS;
	private NumericVar NUMBER_OF_RECORDS;
	private String[] JCPARMS;
	private PicX INPUT_FILENAME;
	private PicX SEQ_FILENAME;
	private NumericVar ALTERNATE_COLLATING_FLG;
	private NumericVar NAMELEN;
	private NumericVar ESITO;
	private NumericVar DAT_SIZE;
	private NumericVar IDX_SIZE;
	private NumericVar TOT_SIZE;
	private PicX PATH_TYPE;
	private PicX BASE_FILE;
	private NumericVar BASELEN;
	private PicX EXT_DAT;
	private NumericVar DEL_RECORDS;
	private PicX ENC_KEY;
	private NumericVar NUM_PARMS_JCHECK;
	private PicX JCHECK_PARMS;
	private NumericVar J;
	private NumericVar JCHECK_RC;
	private NumericVar RC;
	private PicX REBUILD_A_FLG;
	private PicX REBUILD_F_FLG;
	private NumericVar K;
	private PicX CMDLINE_ERR;
	private PicX OPT_1;
	private PicX OPT_2;
	private PicX OPT_3;
	private PicX OPT;
	static final PicX $210$ = Factory.getStrLiteral("# of records:            ");
	static final PicX $204$ = Factory.getStrLiteral("-f");
	static final PicX $206$ = Factory.getStrLiteral("\\");
	static final PicX $170$ = Factory.getStrLiteral("");
	static final LiteralAll $145$ = Factory.getAllLiteral(new byte[] {
	        0x00 });
	static final PicX $221$ = Factory.getStrLiteral("-e");
	static final PicX $217$ = Factory.getStrLiteral("total file size (bytes): ");
	static final PicX $149$ = Factory.getStrLiteral("-X");
	static final PicX $213$ = Factory.getStrLiteral("record size:             ");
	static final PicX $220$ = Factory.getStrLiteral("no");
	static final PicX $180$ = Factory.getStrLiteral("(!) invalid option ");
	static final PicX $33$ = Factory.getStrLiteral("Windows 10");
	static final PicX $154$ = Factory.getStrLiteral("A");
	static final PicX $205$ = Factory.getStrLiteral("f");
	static final PicX $31$ = Factory.getStrLiteral("Windows 8");
	static final PicX $183$ = Factory.getStrLiteral("-c");
	static final PicX $202$ = Factory.getStrLiteral("(!) invalid key number for this file");
	static final PicX $28$ = Factory.getStrLiteral("Windows 7");
	static final PicX $151$ = Factory.getFigurativeSpace();
	static final PicX $218$ = Factory.getStrLiteral("alt.collating seq.:      ");
	static final PicX $214$ = Factory.getStrLiteral("record size (min/max):   ");
	static final PicX $203$ = Factory.getStrLiteral("-a");
	static final PicX $29$ = Factory.getStrLiteral("WINDOWS");
	static final PicX $212$ = Factory.getStrLiteral("# of keys:               ");
	static final PicX $22$ = Factory.getStrLiteral("Windows 98");
	static final PicX $24$ = Factory.getStrLiteral("Windows NT");
	static final PicX $148$ = Factory.getStrLiteral("-x");
	static final PicX $201$ = Factory.getStrLiteral("-k=");
	static final PicX $216$ = Factory.getStrLiteral("index file size (bytes): ");
	static final PicX $209$ = Factory.getStrLiteral("version:                 ");
	static final PicX $30$ = Factory.getStrLiteral("Windows Se");
	static final PicX $197$ = Factory.getStrLiteral("a");
	static final PicX $23$ = Factory.getStrLiteral("Windows Me");
	static final PicX $207$ = Factory.getStrLiteral("/");
	static final PicX $211$ = Factory.getStrLiteral("# of deleted records:    ");
	static final PicX $219$ = Factory.getStrLiteral("yes");
	static final PicX $25$ = Factory.getStrLiteral("Windows 20");
	static final PicX $21$ = Factory.getStrLiteral("Windows 95");
	static final NumericVar $43$ = Factory.getNumLiteral(
	        4L,1,0,false);
	static final NumericVar $42$ = Factory.getNumLiteral(
	        3L,1,0,false);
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
			// Only "-k=" followed by at least one more character is accepted, in any case. For
			// example, "-K=2" sets K to 2.
			if( ((Functions.length(OPT_2).num().compareTo(
			$42$.theValue) > 0) && (Functions.lowerCase(
			OPT_2.sub(1,3)).compareTo(
			$201$) == 0)) ){
				OPT_2.sub(4).moveConv(K);
				// A key number below 1 is the only case that stops at once, with RC 255 and a
				// return of 2. Other bad options are only recorded in CMDLINE_ERR.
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
		// Unloading takes no third option, so any non-blank value is an error.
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
		// Checking stops at the first invalid option so that CMDLINE_ERR names that one. This
		// relies on CMDLINE_ERR being blank on entry.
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
			// "-a" or "a" in any case sets the A flag, and "-f" or "f" sets the F flag. Blank
			// options are ignored, and repeating an option is harmless.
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
	private final int GET_BASEFILE_NAME() throws GotoException{
	    Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION );
		// Windows names, some cut to ten characters, and the plain "WINDOWS" select a backslash
		// separator. Any other value selects a slash.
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
		// Trailing spaces are turned into x'00' before the length of the name is taken into
		// BASELEN.
		SEQ_FILENAME.inspect($151$, $145$);
		SEQ_FILENAME.inspect(new NumericVar[] { BASELEN },new int[] { 4 },new CobolVar[] { null },
		        new CobolVar[] { $145$ },new CobolVar[] { null },
				new boolean[] { false });
		INPUT_FILENAME.defaultInitialize();
		BASE_FILE.defaultInitialize();
		// Copies a fixed 256 bytes, so both fields must be at least that long.
		System.arraycopy(SEQ_FILENAME.getMemory(),
				0,BASE_FILE.getMemory(), 0,256);
		// The last four characters are taken as the extension and dropped before EXT_DAT is
		// appended. For example, a BASELEN of 12 leaves 8 characters of base name.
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
		ESITO.set(1L);
		OPEN_INPUT_FILE();
		// ESITO is set to 1 before the open, and 1 means success. The file is closed only when it
		// was opened.
		if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
			GET_NUMBER_OF_RECORDS();
			GET_LOGICAL_INFO();
			GET_COLLATING_SEQUENCE();
			GET_KEY_DESCRIPTION();
			if( ESITO.theValue.lnUnscValue == $40$.theValue.lnUnscValue ){
				GET_FILE_SIZE();
				// print header and summary
				Factory.displayUponSysOut(null, 0, true,false, "" +
				 INPUT_FILENAME.sub(1,
				 NAMELEN.theValue.subtract($43$.theValue).intValue()) + 
				 $208$);
				Factory.displayUponSysOut(null, 0, true,false, "" + $209$,
				 false);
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
	if( ALTERNATE_COLLATING_FLG.compareTo($40$) == 0 ){
		 Factory.displayUponSysOut(null, 0, true,false, "" + $219$);
		// The alphabet is listed only when the -x or -X option was given, and that option arrives
		// in SEQ_FILENAME.
		if( (SEQ_FILENAME.compareTo($148$) == 0) ||
		 (SEQ_FILENAME.compareTo($149$) == 0) ){
			SHOW_ALPHABET();
		}
	}else{
				Factory.displayUponSysOut(null, 0, true,false, "" + $220$);
	}
			}
			CLOSE_INPUT_FILE();
		}
		return 0;
	}
	// runs JCHECK on a file
	private final int CHECK_FILE()
	throws GotoException
	{
		// Spaces become x'00' here so that later STRING calls delimited by $145$ stop at the end
		// of the name.
		INPUT_FILENAME.inspect($151$, $145$);
		INPUT_FILE_EXTENSION();
		J.set(1L);
		// Slot 1 holds "-c", an optional "-e" plus key takes the next slot, and the file name
		// always comes last.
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
		while (J.theValue.lnUnscValue <= NUM_PARMS_JCHECK.tolong()){
			// Slots are 1-based and the Java array is 0-based, so slot J goes to index J-1.
			JCPARMS[J.theValue.subtract($40$.theValue).intValue()] = JCHECK_PARMS.at(J.theValue.intValue()).
			toString();
			J.addToMe(1L);
		}
		JCHECK_RC.set(JCheck.call((String[]) JCPARMS));
		// Only codes above $6$ change RC, setting it to 3. Lower codes leave RC as it was.
		if( JCHECK_RC.theValue.lnUnscValue > $6$.theValue.lnUnscValue ){
			RC.set(3L);
		}
		return 0;
	}
	// recreates a file by reloading it
	private final int SHRINK()
	throws GotoException
	{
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
		// Equal counts mean there were no deleted records, so there is nothing to reclaim and the
		// original file is kept.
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
		// Any reply other than the confirming one, compared in upper case, abandons the shrink and
		// deletes the temporary file.
		if( Functions.upperCase(RESPONSE).compareTo($10$) != 0 ){
			System.err.println("" + $227$);
			REMOVE_TEMPILE();
			return 0;
		}
		// CLOSE OLD FILE
		// IT IS NOW CLOSED ALL ... BUT JUST IN CASE WE ALSO FORCE IT
		IO_FUNCTION.set(13L);
		try {
			// CallOverflowException is rethrown wrapped because these methods declare only
			// GotoException.
			RETURN_CODE.set(Factory.call("I$IO", null,
			        new CobolVar[] {IO_FUNCTION.byRef(),INPUT_FILENAME.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}
		// NOW WE RENAME FILES...
		// .DAT file renaming
		REN_BUFFER1.defaultInitialize();
		REN_BUFFER2.defaultInitialize();
		// Each STRING stops at the first x'00', so a name whose spaces were turned into x'00'
		// contributes only its text and none of its padding.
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
	
		// .IDX file renaming
		REN_BUFFER1.defaultInitialize();
		REN_BUFFER2.defaultInitialize();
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
		System.err.println("" + $235$);
		return 0;
	}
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
}
