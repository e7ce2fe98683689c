package com.veltera.lib;

import IT.picosoft.isam.Isam;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.StopRunException;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class JUTIL implements VelteraClass, VelteraCall, IsInitial {
	private NumericVar RETURN_CODE;
	private Throwable EXCEPTION_OBJECT;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private PicX OP_CODE;
	private PicX INPUT_FILENAME;
	private PicX SEQ_FILENAME;
	private NumericVar ERR;
	private NumericVar PGM_RTN;
	private PicX SEQ_TYPE$1;
	private PicX BINARY_TYPE;
	private PicX EXT_DAT;
	private NumericVar EXT_L;
	private PicX EXT_IDX;
	private PicX DUP_FLAG;
	private PicX ENC_KEY;
	private NumericVar RC;
	private NumericVar FLG_NEW_FILE;
	private NumericVar SEQ_RC;
	private PicX CMDLINE_ERR;
	private PicX PARA_1;
	private PicX PARA_2;
	private PicX PARA_3;
	private PicX PARA_4;
	private PicX PARA_5;
	private PicX PARA_6;
	private PicX PARA_7;
	private PicX OPT_1;
	private PicX OPT_2;
	private PicX OPT_3;
	private PicX OPT_4;
	private PicX OPT;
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
	static final NumericVar $6$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $168$ = Factory.getStrLiteral("jutil version 20");
	static final PicX $177$ = Factory.getStrLiteral("-u");
	static final PicX $179$ = Factory.getStrLiteral("-unloadt");
	static final PicX $153$ = Factory.getStrLiteral("R");

	private final int MAIN() throws GotoException
	{
		try {
			// The encryption key is unset first, so a key only applies to this run when "-e=" is
			// given.
			RETURN_CODE.set (Factory.call ("C$UNSET",null,new Object[] {$156$.byVal ()}));
		} catch (CallOverflowException __ccfe) {
			throw new WrapperException (__ccfe);
		}

		// encryption / decryption
		if (Functions.length (PARA_1).num ().compareTo ($42$.theValue) > 0) 
		{
			// A first parameter longer than three characters that starts with "-e=" in any case
			// carries the encryption key, and every later parameter shifts one place left. For
			// example "-e=abc -load f s" gives ENC_KEY "abc" and OP_CODE "-load", and PARA_7
			// becomes OPT_4. The length test means "-e=" alone is taken as the op code.
			if (Functions.lowerCase (PARA_1.sub (1,3)).compareTo ($157$) == 0) 
			{
				PARA_1.sub (4).moveTo (ENC_KEY);
				// The key becomes the runtime property file.encryption.key for the rest of the
				// run.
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

		// RC is the exit status that STOP_RUN passes on.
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
			// If the property cannot be read, the extension falls back to ".dat".
			EXT_DAT.set (Factory.acceptFromEnv ($163$.toString(), true));
		} catch (AcceptException __ccfe) { EXCEPTION_OBJECT = __ccfe;
			$164$.moveTo (EXT_DAT);
		}
		try {
			// If the property cannot be read, the extension falls back to ".idx".
			EXT_IDX.set (Factory.acceptFromEnv ($165$.toString(), true));
		} catch (AcceptException __ccfe) { EXCEPTION_OBJECT = __ccfe;
			$166$.moveTo (EXT_IDX);
		}
		// EXT_L is taken after the ".dat" fallback, so it follows whichever value EXT_DAT ended
		// with.
		EXT_L.set (EXT_DAT.length ());

		// The values are trimmed because PicX fields are padded with spaces.
		Isam.setFileNameExtension(EXT_DAT.toString().trim(),EXT_IDX.toString().trim());	

		//* start processing
		Factory.acceptFromSystemInfo().moveTo (SYSTEM_INFORMATION);
		System.err.println(""+$168$+RUNTIME_MAJOR_VERSION+$169$+RUNTIME_MINOR_VERSION);
		System.err.println(""+$170$);
		// Only the first two characters are matched, in lower case. So "-i", "-info" and "-I" all
		// choose this branch, and the longer op codes are told apart further in.
		if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($171$) == 0) {
			// The name is missing when all 256 bytes of the field are spaces. A missing name stops
			// with return code 2, the code used for every command line error.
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
				// Six characters are compared, so "-load" padded with a space matches only "-load
				// " and never "-loadt" or "-loadr".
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
			// "-load" and "-loadr" set the same SEQ_TYPE$1 "B" and differ only in BINARY_TYPE ("N"
			// here, "R" there). Both flags must be set before the shared perform.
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
			LOAD_FROM_LINESEQ();
			} else if (Functions.lowerCase (OP_CODE.sub (1,6)).compareTo ($176$) == 0) {
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0 
					|| Factory.cmp(SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_LOADR2();
						return 2;
				}
			Factory.cp(($116$).getMemory(),SEQ_TYPE$1.getMemory(),0);
			Factory.cp(($153$).getMemory(),BINARY_TYPE.getMemory(),0);
			perform (16,16);

			} else {
				SHOW_USAGE_FULL();
				return 2;
			}
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($177$) == 0) {
			// CMDLINE_ERR is tested right after, so any message left there ends the run with 2.
			perform (6,6);
			if (CMDLINE_ERR.compareTo ($151$) != 0) {
				System.err.println(""+CMDLINE_ERR);
				// Eight characters are compared, so "-unload" needs its trailing pad space to be
				// told apart from "-unloadt".
				if (Functions.lowerCase (OP_CODE.sub (1,8)).compareTo($178$)==0) {
					SHOW_USAGE_UNLOAD();
				}else if (Functions.lowerCase (OP_CODE.sub (1,8)).compareTo($179$)==0) {
					SHOW_USAGE_UNLOADTEXT();
				}
				return 2;
			}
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
				// The message is "(!) invalid option " followed by the op code as typed.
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
			// "-c" is split by its third character into "-ch" (check) and "-co" (convert).
			if (Functions.lowerCase (OP_CODE.sub (1,3)).compareTo($184$)==0) {
				if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
					System.err.println(""+$172$);
					SHOW_USAGE_CHECK();
					return 2;
				}
			CHECK_FILE();
			} else if (Functions.lowerCase (OP_CODE.sub (1,3)).compareTo ($185$) == 0) {
				// For "-co" the first option is the target directory. It is kept in SEQ_FILENAME
				// and must be non-blank.
				OPT_1.moveTo (SEQ_FILENAME);
				if ((Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0
					|| Factory.cmp (SEQ_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0)) {
						System.err.println(""+$172$);
						SHOW_USAGE_CONVERT();
						return 2;
				}
				//* change to the target directory, which must be valid
				try {
					// C$CHDIR changes the working directory, and a positive ERR means it failed,
					// so nothing is converted.
					RETURN_CODE.set (Factory.call ("C$CHDIR",null,new CobolVar[] {SEQ_FILENAME.byRef(),ERR.byRef()}));
				} catch (CallOverflowException __ccfe) {
					throw new WrapperException (__ccfe);
				}
				if (ERR.tolong() > $6$.theValue.lnUnscValue){
					System.err.println(""+$187$);
				} else {
					// PGM_RTN is reset before MFTOIS, so loading runs only when that call leaves
					// it at 0.
					PGM_RTN.defaultInitialize ();
					try {
						RETURN_CODE.set (Factory.call ("MFTOIS",null,new CobolVar[] {INPUT_FILENAME.byRef(),SEQ_FILENAME.byRef(),PGM_RTN.byRef()}));
					} catch (CallOverflowException __ccfe) {
						throw new WrapperException (__ccfe);
					}
					if (PGM_RTN.tolong() == $6$.theValue.lnUnscValue) {
						Factory.displayUponSysOut(null,0,true,false,""+$189$);
						// The convert path loads the way "-load" does, with the same "B"/"N"
						// flags, once the base name is set.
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
			// "-gen" and "-get" are told apart by four characters.
			if (Functions.lowerCase (OP_CODE.sub (1,4)).compareTo ($191$) == 0) {
				OPT_1.moveTo (SEQ_FILENAME);
				//* invoke the JISAMGEN
				try {
					// Control passes to JISAMGEN with the input name and OPT_1. A
					// CallOverflowException is ignored here.
					Factory.chainProgram("JISAMGEN",new CobolVar[]{INPUT_FILENAME.byRef(),SEQ_FILENAME.byRef()});
				} catch (CallOverflowException __ccfe) { }
			} else if (Functions.lowerCase (OP_CODE.sub (1,4)).compareTo ($193$) == 0) {
				if (Factory.cmp (INPUT_FILENAME.getMemory(),0,256,$151$.getMemory(),0,$151$.length()) == 0) {
					System.err.println(""+$172$);
					SHOW_USAGE_GETIMG();
					return 2;
				}
			perform (37,37);
			} else {
				System.err.println(""+$172$);
				SHOW_USAGE_FULL();
			}
		} else if (Functions.lowerCase (OP_CODE.sub (1,2)).compareTo ($194$) == 0) {
			// For "-m" the first option is the second required name.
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
		// Reaching the end returns 0, even on branches that only printed a usage text.
		return 0;
	}
	/**
	 * finalize runs before the StopRunException, which carries RC as the exit code.
	 */
	private final int STOP_RUN() throws GotoException
	{
		finalize ();
		throw new StopRunException (RC.num ().intValue());
	}
	private final int CHECK_INFO_OPTIONS() throws GotoException
	{
		OPT_1.moveTo (SEQ_FILENAME); // in info mode the option will be moved in SEQ_FILENAME !!!
		// In info mode the one accepted option is "-x", or nothing. Anything in OPT_2 is an error.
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
	 * OPT_2, OPT_3 and OPT_4 are checked in order, and checking stops at the first error. The
	 * message therefore names the first bad option.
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
		// A blank option slot is skipped, so fewer than three options is fine.
		if (OPT.compareTo ($151$) != 0) 
		{
			// "-r"/"u" and "-s"/"a" set DUP_FLAG to "U" or "A" and exclude each other. Giving the
			// same one twice is accepted, and mixing them reports "(!) incompatible option".
			if (Functions.lowerCase (OPT).compareTo ($182$) == 0 || Functions.lowerCase (OPT).compareTo ($195$) == 0) 
			{
				// Only the first byte of DUP_FLAG is compared.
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
				FLG_NEW_FILE.set (1L);
			} else if (Functions.length (OPT).num ().compareTo ($43$.theValue) > 0 && Functions.lowerCase (OPT.sub (1,4)).compareTo ($200$) == 0) 
			{
				// Everything after "-rs=" is converted into SEQ_RC, so "-rs=120" stores 120.
				OPT.sub (5).moveConv(SEQ_RC);
			} else 
			{
				CMDLINE_ERR.string (new CobolVar[]{$180$,OPT},new CobolVar[]{null,null},new boolean[]{false,false},null,false);
			}
		}
		return 0;
	}
}
