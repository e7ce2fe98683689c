/*
 * Copies an indexed file into a newly created one with the same record sizes and key layout,
 * driven through the runtime's I$IO entry point. main starts the program and handles run-unit
 * restarts. call binds the two file-name arguments and runs paragraphs 1 to 3 through perform.
 * MAIN opens the input file and reads its logical info, extra info, comment and per-key info. It
 * builds a comma-separated key description, creates and opens the output file, then copies records
 * until end of file. Any failure returns 3, which routes to ABEND; both endings close whatever
 * files the INFILE_OPEN and OUTFILE_OPEN flags mark as open.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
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

/**
 * Instances keep all working storage in per-instance fields, so every value below starts fresh
 * with each new C$FSCOPY object.
 */
public class C$FSCOPY implements VelteraClass, VelteraCall, IsInitial
{
	/**
	 * Command-line arguments, also copied into the shared FactoryData so other code can read them.
	 */
	String[] gArgs;
	/**
	 * Stores args both here and in the factory data; the result is always false.
	 */
	public boolean _setCommandLineArgs(String[] args) {
		FactoryData fc = Factory.get();
		fc.gArgs = gArgs = args;
		return false;
	}

	/**
	 * Exit status is 0 on a normal finish, the StopRunException code on STOP RUN, and 255 on any
	 * other exception. Each path ends by calling System.exit with that status.
	 */
	public static void main(String args[]) {
		int errcode = 0;
		VelteraCall program = null;
		Object[] argv = args;
		Object[] callArgs = null;
                ScreenUtility.setGuiFactory();

		// The first call passes callArgs as null, so call sees zero arguments and clears both
		// linkage file names.
		program = new C$FSCOPY();
		((C$FSCOPY)program)._setCommandLineArgs(args);
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// Loops only when a NewRunUnitException asks for a different program to run; every other
		// path breaks out after one pass.
		do {
			try {
				// Registers the program on the runtime call stack; it is popped again only in the
				// new-run-unit branch.
				program = Factory.activeCallsPush(program, argv);
				if (logger != null) {
					logger.info("ENTER PROGRAM 'C$FSCOPY' {");
				}
				// The program result is read as a CobolVar; for this class it is RETURN_CODE, or
				// whatever value a GobackException carries.
				errcode = ((CobolVar)program.call(callArgs)).toint();
				break;
			} catch (NewRunUnitException ex) {
				// Swaps in the requested program and its arguments, which then serve as both argv
				// and callArgs on the next pass.
				Factory.activeCallsPop();
				program = ex.call;
				callArgs = argv = ex.argv;
				continue;
			} catch (StopRunException ex) {
				errcode = ex.getExitCode();
			} catch (Exception ex) {
				ErrorBox.show(ex);
				// A fixed status of 255 marks an unexpected exception once the error box has been
				// shown.
				errcode = 255;
			} finally {
				if (logger != null) {
					logger.info("EXIT PROGRAM 'C$FSCOPY' }");
				}
			}
			break;
		} while (true);
		// Lets the runtime shut the run unit down before the JVM exits with the same status.
		Factory.stopRun(errcode);
		System.exit(errcode);
	}

        /**
         * Reports this class's runtime level; Version.checkVersion inspects the object at the
         * start of call.
         */
        public int velteraVersion() {
		return 950;
	}
        
        /**
         * Lowest runtime level this class declares it needs.
         */
        public int velteraRequired() {
		return 941; 
	}

	/**
	 * Option strings kept with the class; nothing in this class reads them.
	 */
	public static final String[] $comp_flags$ = {
		"C$FSCOPY"
		,"-xmsn"
		,"-sysc"
		,"-jj"
		,"-xms"
		,"-cp"
		,"-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	};
	/**
	 * Identifier bytes kept with the class; nothing in this class reads them.
	 */
	private static byte $classUID$[] = {
		(byte)115,(byte)113,(byte)118,(byte)115,(byte)115,(byte)119,
		(byte)115,(byte)115,(byte)115,(byte)121,(byte)115,(byte)117,
		(byte)115,(byte)116,(byte)115,(byte)115,(byte)114,(byte)124,
		(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,
		(byte)115,(byte)115,(byte)115,(byte)113,(byte)114,(byte)124,
		(byte)115,(byte)121,(byte)115,(byte)121,(byte)115,(byte)121,
		(byte)115,(byte)121,(byte)115,(byte)113,(byte)115,(byte)114,
		(byte)115,(byte)115,(byte)115,(byte)113
	};


        /**
         * RETURN-CODE is 8 bytes of binary storage holding 18 digits. I$IO results land here
         * first, nonzero meaning success, and so do the 1 or 0 the program ends with.
         */
        private Memory returnCodeMem = 
                Factory.getNotOptmzdMem(8);
        /* RETURN-CODE */
	private NumericVar RETURN_CODE = 
                Factory.getVarBinary(returnCodeMem, 0, 8, false, /*init*/ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
	/**
	 * Two bytes of alphanumeric storage that this class never reads or writes.
	 */
	private Memory transactionStatusMem = 
                Factory.getNotOptmzdMem(2);

        /* TRANSACTION-STATUS */
	private PicX TRANSACTION_STATUS = 
                Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	/**
	 * Declared but never assigned here.
	 */
	private Throwable EXCEPTION_OBJECT;
	/**
	 * Null backing memory for a one-byte placeholder variable.
	 */
	private Memory nullLinkageMem = 
                null;
	private PicX nullLinkage =
                Factory.getVarAlphanumPrv(nullLinkageMem, 0, 1, false, null, null, null, "$lnkNull$", false, false);
        /* NUM-PARA */
	private Memory numParaMem = 
                Factory.getNotOptmzdMem(3);
	/**
	 * Argument count from C$NARG, 3 display digits; MAIN needs at least 2.
	 */
	private NumericVar NUM_PARA = 
                Factory.getVarDisplayAcu(numParaMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

        /* INPUT-FILEHANDLE */
	private Memory inputFilehandleMem = 
                Factory.getNotOptmzdMem(4);
	/**
	 * Handle of the opened input file, taken from the I$IO open result and passed to info, read
	 * and close calls.
	 */
	private NumericVar INPUT_FILEHANDLE = 
                Factory.getVarObject(inputFilehandleMem, 0, 4, false, null, null, null, "INPUT-FILEHANDLE", false, 0, 0, false, false, false);

        /* OUTPUT-FILEHANDLE */
	private Memory outputFilehandleMem = 
                Factory.getNotOptmzdMem(4);
	private NumericVar OUTPUT_FILEHANDLE = 
                Factory.getVarObject(outputFilehandleMem, 0, 4, false, null, null, null, "OUTPUT-FILEHANDLE", false, 0, 0, false, false, false);

        /* INFILE-OPEN */
	private Memory infileOpenMem = 
                Factory.getNotOptmzdMem(1);
	/**
	 * 1 while the input file is open, 0 otherwise; CLOSE_FILES checks and resets it so a close
	 * happens at most once.
	 */
	private NumericVar INFILE_OPEN = 
                Factory.getVarDisplayAcu(infileOpenMem, 0, 1, false, /*init*/ZERO, null, null, "INFILE-OPEN", false, 1, 0, false, false, false);

        /* OUTFILE-OPEN */
	private Memory outfileOpenMem = 
                Factory.getNotOptmzdMem(1);
	private NumericVar OUTFILE_OPEN = 
                Factory.getVarDisplayAcu(outfileOpenMem, 0, 1, false, /*init*/ZERO, null, null, "OUTFILE-OPEN", false, 1, 0, false, false, false);

        /* KEYS-DESCRIPTION */
	private Memory keysDescriptionMem = 
                Factory.getNotOptmzdMem(0x1000);
	/**
	 * Key description passed to the create call, 4096 bytes. It is filled left to right with NUM
	 * as the 1-based write position.
	 */
	private PicX KEYS_DESCRIPTION = 
                Factory.getVarAlphanum(keysDescriptionMem, 0, 0x1000, false, null, null, null, "KEYS-DESCRIPTION", false, false);

        /* COMMENT */
	private Memory commentMem = 
                Factory.getNotOptmzdMem(256);
	private PicX COMMENT = 
                Factory.getVarAlphanum(commentMem, 0, 256, false, null, null, null, "COMMENT", false, false);

        /* NUM */
	private Memory numMem = 
                Factory.getNotOptmzdMem(5);
	private NumericVar NUM = 
                Factory.getVarDisplayAcu(numMem, 0, 5, false, null, null, null, "NUM", false, 5, 0, false, false, false);

        /* CURR-KEY */
	private Memory currKeyMem = 
                Factory.getNotOptmzdMem(2);
	private NumericVar CURR_KEY = 
                Factory.getVarDisplayAcu(currKeyMem, 0, 2, false, null, null, null, "CURR-KEY", false, 2, 0, false, false, false);

        /* CURR-SEG */
	private Memory currSegMem = 
                Factory.getNotOptmzdMem(5);
	private NumericVar CURR_SEG = 
                Factory.getVarDisplayAcu(currSegMem, 0, 5, false, null, null, null, "CURR-SEG", false, 5, 0, false, false, false);

        /* REC-BUFFER */
	private Memory recBufferMem = 
                Factory.getNotOptmzdMem(0x10000);
	/**
	 * Record buffer of 65536 bytes, matching MAX_REC_LIMIT, so any record that passed the size
	 * check fits.
	 */
	private PicX REC_BUFFER = 
                Factory.getVarAlphanum(recBufferMem, 0, 0x10000, false, null, null, null, "REC-BUFFER", false, false);

        /* TRANS */
	private Memory transMem = 
                Factory.getNotOptmzdMem(256);
	private PicX TRANS = 
                Factory.getVarAlphanum(transMem, 0, 256, false, null, null, null, "TRANS", false, false);

        /* INPUT-FILENAME */
	private Memory inputFilenameMem = 
                Factory.getNotOptmzdMem(0);
	/**
	 * Any-length name fields; their size follows the value moved in from the linkage arguments.
	 */
	private PicX INPUT_FILENAME = 
                Factory.getVarXAnyLength(inputFilenameMem, 0, 0, false, null, null, null, "INPUT-FILENAME", false, false);

        /* OUTPUT-FILENAME */
	private Memory outputFilenameMem = 
                Factory.getNotOptmzdMem(0);
	private PicX OUTPUT_FILENAME = 
                Factory.getVarXAnyLength(outputFilenameMem, 0, 0, false, null, null, null, "OUTPUT-FILENAME", false, false);

        /* IO-FUNCTION */
	private Memory ioFunctionMem = 
                Factory.getNotOptmzdMem(1);
	/**
	 * One-byte function code for I$IO. This class uses 1 open, 2 close, 3 create, 4 info, 6 read
	 * next and 9 write.
	 */
	private NumericVar IO_FUNCTION = 
                Factory.getVarCompX(ioFunctionMem, 0, 1, false, null, null, null, "IO-FUNCTION", false, 2, 0, false, false, false);

        /* F-ERRNO */
	private Memory fErrnoMem = 
                Factory.getSharedMem("F_ERRNO", 2);
	/**
	 * Error number kept in memory shared by name; nothing here writes it, but MAIN reads it after
	 * failed I$IO calls.
	 */
	private NumericVar F_ERRNO = 
                Factory.getVarCompN(fErrnoMem, 0, 2, true, null, null, null, "F-ERRNO", false, 0, 0, true, false, false);

        /* F-NO-LOCK */
	private Memory fNoLockMem = 
                Factory.getSharedMem("F_NO_LOCK", 2);
	/**
	 * Also in shared named memory, so the 1 set before the copy loop is visible to other users of
	 * that memory.
	 */
	private NumericVar F_NO_LOCK = 
                Factory.getVarCompN(fNoLockMem, 0, 2, true, null, null, null, "F-NO-LOCK", false, 0, 0, true, false, false);

        /* KEY-NUM */
	private Memory keyNumMem = 
                Factory.getNotOptmzdMem(2);
	private NumericVar KEY_NUM = 
                Factory.getVarCompN(keyNumMem, 0, 2, false, null, null, null, "KEY-NUM", false, 0, 0, true, false, false);

        /* OPEN-MODE */
	private Memory openModeMem = 
                Factory.getNotOptmzdMem(2);
	private NumericVar OPEN_MODE = 
                Factory.getVarCompN(openModeMem, 0, 2, false, null, null, null, "OPEN-MODE", false, 0, 0, true, false, false);

        /* INFO-MODE */
	private Memory infoModeMem = 
                Factory.getNotOptmzdMem(2);
	private NumericVar INFO_MODE = 
                Factory.getVarCompN(infoModeMem, 0, 2, false, null, null, null, "INFO-MODE", false, 0, 0, true, false, false);

        /* LOGICAL-INFO */
	private Memory logicalInfoMem = 
                Factory.getNotOptmzdMem(26);
	/**
	 * LOGICAL_INFO is 26 bytes: max size (10 digits), comma, min size (10), comma, key count (3),
	 * then a low-value end byte. 10+1+10+1+3+1 gives 26.
	 */
	private PicX LOGICAL_INFO = 
                Factory.getVarAlphanum(logicalInfoMem, 0, 26, false, null, null, null, "LOGICAL-INFO", false, false);

        /* MAX-REC-SIZE */
	private NumericVar MAX_REC_SIZE = 
                Factory.getVarDisplayAcu(LOGICAL_INFO, 0, 10, false, null, null, null, "MAX-REC-SIZE", false, 10, 0, false, false, false);

        /* L-COMMA-1 */
	private PicX L_COMMA_1 = 
                Factory.getVarAlphanum(LOGICAL_INFO, 10, 1, false, /*init*/COMMA, null, null, "L-COMMA-1", false, false);

        /* MIN-REC-SIZE */
	private NumericVar MIN_REC_SIZE = 
                Factory.getVarDisplayAcu(LOGICAL_INFO, 11, 10, false, null, null, null, "MIN-REC-SIZE", false, 10, 0, false, false, false);

        /* L-COMMA-2 */
	private PicX L_COMMA_2 = 
                Factory.getVarAlphanum(LOGICAL_INFO, 21, 1, false, /*init*/COMMA, null, null, "L-COMMA-2", false, false);

        /* NUM-KEYS */
	private NumericVar NUM_KEYS = 
                Factory.getVarDisplayAcu(LOGICAL_INFO, 22, 3, false, null, null, null, "NUM-KEYS", false, 3, 0, false, false, false);

        /* L-END */
	private PicX L_END = 
                Factory.getVarAlphanum(LOGICAL_INFO, 25, 1, false, /*init*/LOW_VALUES, null, null, "L-END", false, false);

        /* PHYSICAL-INFO */
	private Memory  physicalInfoMem= 
                Factory.getNotOptmzdMem(25);
	/**
	 * PHYSICAL_INFO is 25 bytes, with commas at offsets 2, 10, 18 and 22 and a low-value end byte
	 * at 24. MAIN passes it to the create call without filling it.
	 */
	private PicX PHYSICAL_INFO = 
                Factory.getVarAlphanum(physicalInfoMem, 0, 25, false, null, null, null, "PHYSICAL-INFO", false, false);

        /* P-COMMA-1 */
	private PicX P_COMMA_1 = 
                Factory.getVarAlphanum(PHYSICAL_INFO, 2, 1, false, /*init*/COMMA, null, null, "P-COMMA-1", false, false);

        /* P-COMMA-2 */
	private PicX P_COMMA_2 = 
                Factory.getVarAlphanum(PHYSICAL_INFO, 10, 1, false, /*init*/COMMA, null, null, "P-COMMA-2", false, false);

        /* P-COMMA-3 */
	private PicX P_COMMA_3 = 
                Factory.getVarAlphanum(PHYSICAL_INFO, 18, 1, false, /*init*/COMMA, null, null, "P-COMMA-3", false, false);

        /* P-COMMA-4 */
	private PicX P_COMMA_4 = 
                Factory.getVarAlphanum(PHYSICAL_INFO, 22, 1, false, /*init*/COMMA, null, null, "P-COMMA-4", false, false);

        /* P-END */
	private PicX P_END = 
                Factory.getVarAlphanum(PHYSICAL_INFO, 24, 1, false, /*init*/LOW_VALUES, null, null, "P-END", false, false);

        /* KEY-INFO */
	private Memory keyInfoMem = 
                Factory.getNotOptmzdMem(245);
	/**
	 * KEY_INFO holds the segment count (2 digits), a comma, a dups flag (1 digit), then repeated
	 * SEG_INFO entries. Its last byte at offset 244 is a low-value end marker. Segment fields are
	 * read by index with atNC.
	 */
	private PicX KEY_INFO = 
                Factory.getVarAlphanum(keyInfoMem, 0, 245, false, null, null, null, "KEY-INFO", false, false);

        /* NUM-SEGS */
	private NumericVar NUM_SEGS = 
                Factory.getVarDisplayAcu(KEY_INFO, 0, 2, false, null, null, null, "NUM-SEGS", false, 2, 0, false, false, false);

        /* K-COMMA-1 */
	private PicX K_COMMA_1 = 
                Factory.getVarAlphanum(KEY_INFO, 2, 1, false, /*init*/COMMA, null, null, "K-COMMA-1", false, false);

        /* DUPS-ALLOWED */
	private NumericVar DUPS_ALLOWED = 
                Factory.getVarDisplayAcu(KEY_INFO, 3, 1, false, null, null, null, "DUPS-ALLOWED", false, 1, 0, false, false, false);

        /* SEG-INFO */
	private PicX SEG_INFO = 
                Factory.getVarAlphanum(KEY_INFO, 4, 15, false, null, new int[]{15}, new int[]{16}, "SEG-INFO", false, false);

        /* K-COMMA-2 */
	private PicX K_COMMA_2 = 
                Factory.getVarAlphanum(SEG_INFO, 4, 1, false, /*init*/COMMA, new int[]{15}, new int[]{16}, "K-COMMA-2", false, false);

        /* KEY-SIZE */
	private NumericVar KEY_SIZE = 
                Factory.getVarDisplayAcu(SEG_INFO, 5, 3, false, null, new int[]{15}, new int[]{16}, "KEY-SIZE", false, 3, 0, false, false, false);

        /* K-COMMA-3 */
	private PicX K_COMMA_3 = 
                Factory.getVarAlphanum(SEG_INFO, 8, 1, false, /*init*/COMMA, new int[]{15}, new int[]{16}, "K-COMMA-3", false, false);

        /* KEY-OFFSET */
	private NumericVar KEY_OFFSET = 
                Factory.getVarDisplayAcu(SEG_INFO, 9, 10, false, null, new int[]{15}, new int[]{16}, "KEY-OFFSET", false, 10, 0, false, false, false);

        /* K-END */
	private PicX K_END = 
                Factory.getVarAlphanum(KEY_INFO, 244, 1, false, /*init*/LOW_VALUES, null, null, "K-END", false, false);
	/**
	 * Empty constructor; storage is set up by the field initializers.
	 */
	public C$FSCOPY()
	{
	}
	/**
	 * Empty, and run from call's finally block after every call.
	 */
	public void finalize()
	{
	}


	/**
	 * Asks each working variable for its memory in turn and discards the result.
	 */
	public void syncMemory(){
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


	/*
         * Linkage
         */
	public PicX LK_INPUT_FILENAME;
	/**
	 * Linkage arguments bound by call; either is null when the caller passes fewer arguments.
	 */
	public PicX LK_OUTPUT_FILENAME;


		/* PROCEDURE DIVISION . */
	public Object call(Object[] args)
	{
                // Runs before argument binding, so a runtime-level mismatch is caught before any
                // file work.
                Version.checkVersion(this);
		int lnNumArgs = args == null ? 0 : args.length;
		// Fall-through binding: two or more arguments set both names, and the default case drops
		// into case 1. One argument sets only the input name. Extra arguments are ignored.
		switch (lnNumArgs)			
		{
		default :
				LK_OUTPUT_FILENAME = (PicX)args[1];	
		case 1 :
				LK_INPUT_FILENAME = (PicX)args[0];	
			break;
		case 0: break;
		}

		// Clears linkage names the caller did not supply. Case 0 falls into case 1, so both are
		// nulled when no arguments are passed.
		switch (lnNumArgs)
		{
			case 0: 
				LK_INPUT_FILENAME=null;
			case 1 :
				LK_OUTPUT_FILENAME=null;
				break;
		}
		try
		{
			// Runs MAIN through ABEND. Both MAIN and ABEND normally end by throwing
			// GobackException.
			perform(1, 3);
		}
		catch (GobackException go)
		{
			// A GobackException that carries its own value overrides RETURN_CODE as the result.
			if (go.getReturnValue() != null)
				return go.getReturnValue();
		}
		finally 
		{
			finalize();
		}
		// Reached when the GobackException carries no value, so the caller gets RETURN_CODE: 0
		// after a full copy, 1 after ABEND or a key-info failure.
		return RETURN_CODE;
	}


	/**
	 * Runs paragraphs from para through thru. A case with no jump falls through to the next
	 * paragraph, and a positive return value from MAIN jumps to that paragraph number.
	 */
	public void perform(int para, int thru) {
		boolean more = true;
		while (more) {
			try {
				switch(para) {
				case 1 :
                                             // MAIN never returns 0: it either returns 3 or
                                             // throws, so in practice this continue always goes to
                                             // ABEND.
                                             if ((para = MAIN()) > 0)
							continue;
                                             if (thru == 1) {
							more = false;
							continue;
                                             }
				// Entered by falling through from case 1, or directly when a jump names paragraph
				// 2.
				case 2 :
                                             para = CLOSE_FILES();
                                             if (thru == 2) {
							more = false;
							continue;
                                             }
				case 3 :
                                             para = ABEND();
                                             if (thru == 3) {
							more = false;
							continue;
                                             }
                                             break;
				}
				// Reached after the switch without hitting thru, such as a para number outside 1
				// to 3.
				more = false;
			}
			catch (GotoException go) {
				// A GOTO restarts the loop at the target paragraph.
				para = go.parNum;
			}
			catch (ExitSectionException ex) {
				// EXIT SECTION ends the perform without running later paragraphs.
				more = false;
			}
		}

	}


        /*
         * Paragraphs
         */
	//PARAGRAPH
	/*C$FSCOPY SECTION. */
	private final int MAIN() throws GotoException
	{
                try {
                    // C$NARG fills NUM_PARA by reference, and its return value overwrites
                    // RETURN_CODE. A CallOverflowException is rethrown unchecked in
                    // WrapperException, as after every call below.
                    RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[]{NUM_PARA.byRef()}));
                } catch(CallOverflowException ex){
                        throw new WrapperException(ex);
                }
                // For example, NUM_PARA 1 gives 1 < 2, so MAIN returns 3 and ABEND ends the
                // program with 1.
                if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
                // Less than 2 arguments
                        return 3;
                
                // The any-length names take the linkage values, so they are sized to what the
                // caller passed.
                INPUT_FILENAME.set(LK_INPUT_FILENAME);
                OUTPUT_FILENAME.set(LK_OUTPUT_FILENAME);
                
                // open
                IO_FUNCTION.set(1L);
                
                // Mode 0 and a reset LOGICAL_INFO are passed to the input open, so the info block
                // starts from default contents rather than values left by an earlier call.
                OPEN_MODE.setZero();
                MAX_REC_SIZE.defaultInitialize();
                L_COMMA_1.defaultInitialize();
                MIN_REC_SIZE.defaultInitialize();
                L_COMMA_2.defaultInitialize();
                NUM_KEYS.defaultInitialize();
                L_END.defaultInitialize();
                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
                } catch(CallOverflowException ex){
                        throw new WrapperException(ex);
                }
                // I$IO returns a handle on success, so zero is the failure test here and after
                // every later I$IO call.
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                // Input file open failed
                        return 3;
                    
                
                // Marks the input file open only after the handle is saved, so CLOSE_FILES never
                // closes a handle it does not have.
                RETURN_CODE.moveTo(INPUT_FILEHANDLE);
                INFILE_OPEN.set(1L);
                
                // file info
                IO_FUNCTION.set(4L);
                // Info mode -1 fills LOGICAL_INFO, overlaying MAX_REC_SIZE, MIN_REC_SIZE and
                // NUM_KEYS.
                INFO_MODE.set(-1L);
                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),LOGICAL_INFO.byRef()}));
                } catch(CallOverflowException ex){
                        throw new WrapperException(ex);
                }
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                // I$IO failed
                        return 3;
                
                // A max record size of 65537 or more is rejected, because REC_BUFFER holds only
                // 65536 bytes.
                if (MAX_REC_SIZE.tolong() > MAX_REC_LIMIT.theValue.lnUnscValue)
                // File record size too big
                        return 3;
                
                // Info mode -5 fills TRANS.
                INFO_MODE.set(-5L);
                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),TRANS.byRef()}));
                } catch(CallOverflowException ex){
                        throw new WrapperException(ex);
                }
                // A failure here is fatal only when F_ERRNO is not 17. With errno 17 the copy goes
                // on, and the create call later depends on whether TRANS is blank.
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue
                        && F_ERRNO.compareTo(SEVENTEEN) != 0)
                // Error getting info
                        return 3;
                
                // Info mode -3 fills COMMENT, which is reset first so no earlier contents remain.
                COMMENT.defaultInitialize();
                INFO_MODE.set(-3L);
                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),COMMENT.byRef()}));
                } catch(CallOverflowException ex){
                        throw new WrapperException(ex);
                }
                // All 256 bytes are compared with spaces; only an entirely blank comment is
                // replaced by low-values.
                if (Factory.cmp(COMMENT.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) == 0)
                // A blank comment becomes low-values
                   Factory.lvl(COMMENT.getMemory(),COMMENT.getOffset(),256);
                
                // NUM is the 1-based write position in KEYS_DESCRIPTION; CURR_KEY counts keys from
                // 0.
                NUM.set(1L);
                ZERO.moveTo(CURR_KEY);
                // Visits keys 0 through NUM_KEYS-1. NUM_KEYS 3 gives keys 0, 1 and 2, and NUM_KEYS
                // 0 skips the loop.
                while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong() - ONE.theValue.lnUnscValue)
                {
                    // A non-negative INFO_MODE equal to the key number asks I$IO for that key's
                    // info in KEY_INFO.
                    CURR_KEY.moveTo(INFO_MODE);
                    try {
                        RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),INFO_MODE.byRef(),KEY_INFO.byRef()}));
                    } catch(CallOverflowException ex){
                            throw new WrapperException(ex);
                    }
                    // This failure skips ABEND and goes back at once with RETURN_CODE 1, without
                    // running CLOSE_FILES.
                    if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                    // Error in getting key info
                    {
                        RETURN_CODE.set(ONE);
                        throw GobackException.go;
                    }
                    // Append number of segments, dups flag, then size and offset
                    // of each segment, comma separated
                    NUM_SEGS.moveTo(KEYS_DESCRIPTION.sub(NUM.num().intValue(),2));
                    // Each key adds 2+1+1+1 = 5 characters for segment count and dups flag, plus
                    // 15 per segment. For example, a one-segment key moves NUM from 1 to 21.
                    NUM.addToMe(2L);
                    Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
                    NUM.addToMe(1L);
                    DUPS_ALLOWED.moveTo(KEYS_DESCRIPTION.sub(NUM.num().intValue(),1));
                    NUM.addToMe(1L);
                    Factory.subMv(COMMA,1,0,true,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
                    NUM.addToMe(1L);
                    // Segments are numbered from 1, matching the 1-based index atNC takes.
                    ONE.moveTo(CURR_SEG);
                    // Runs NUM_SEGS times; a key reporting 0 segments writes only its 5 header
                    // characters.
                    while (CURR_SEG.theValue.lnUnscValue <= NUM_SEGS.tolong()){
                        // Each segment writes its 3-digit size, a comma, its 10-digit offset and a
                        // comma, 15 characters in all.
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
                    
                    // Advances to the next key only after its segments are written, so CURR_KEY
                    // also drives the next INFO_MODE.
                    CURR_KEY.addToMe(1L);
                }
                
                // Turn spaces into low-values, then blank out the trailing comma
                KEYS_DESCRIPTION.inspect(SPACES,LOW_VALUES);
                
                // NUM is reused as a counter and must start at 0 before the inspect tallies into
                // it.
                NUM.setZero();
                // The tally becomes a 1-based position. With 20 filled characters before the
                // low-values, position 20 is the last one written, the trailing comma.
                KEYS_DESCRIPTION.inspect(new NumericVar[]{NUM},new int[]{4},new CobolVar[]{null},new CobolVar[]{LOW_VALUES},new CobolVar[]{null},new boolean[]{false});
                // Writes a zero byte at position NUM, so the description ends on its last digit
                // instead of a comma.
                Factory.subMv((byte)0,KEYS_DESCRIPTION,NUM.num().intValue(),1,false);
                
                // Creating indexed file with key infos
                IO_FUNCTION.set(3L);
                // A blank TRANS selects the six-argument create; otherwise TRANS goes as a seventh
                // argument.
                if (Factory.cmp(TRANS.getMemory(),0,256,SPACES.getMemory(),0,SPACES.length()) == 0)
                {
                    try {
                        RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),COMMENT.byRef(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef()}));
                    } catch(CallOverflowException ex){
                            throw new WrapperException(ex);
                    }
                }
                else
                {
                    try {
                        RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),COMMENT.byRef(),PHYSICAL_INFO.byRef(),LOGICAL_INFO.byRef(),KEYS_DESCRIPTION.byRef(),TRANS.byRef()}));
                    } catch(CallOverflowException ex){
                            throw new WrapperException(ex);
                    }
                }
                // A zero result means the output file was not created; no output handle exists
                // yet, so ABEND closes only the input.
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                // Error in creating output file
                        return 3;
                
                // Open the output file
                IO_FUNCTION.set(1L);
                // Output open mode is 1 plus 1536, giving 1537.
                OPEN_MODE.set(ONE.theValue.lnUnscValue + OPEN_OUTPUT_FLAGS.theValue.lnUnscValue, 0, false, false); 
                                try {
                    RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),OUTPUT_FILENAME.byRef(),OPEN_MODE.byRef(),LOGICAL_INFO.byRef()}));
                } catch(CallOverflowException ex){
                        throw new WrapperException(ex);
                }
                if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                // Error in opening output file
                        return 3;
                
                // The output handle is saved and flagged open in the same order as the input, so
                // CLOSE_FILES can rely on the flag.
                RETURN_CODE.moveTo(OUTPUT_FILEHANDLE);
                OUTFILE_OPEN.set(1L);
                F_NO_LOCK.set(1L);
                // KEY_NUM is reset to 0 before copying; it is not passed to any call below.
                KEY_NUM.setZero();
                
                // The condition is always true, so the loop ends only at end of file or through a
                // return on error.
                while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue)
                {
                    // Cleared before each read so no bytes remain from a longer previous record.
                    REC_BUFFER.defaultInitialize();
                    // read next
                    IO_FUNCTION.set(6L);
                    try {
                        RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef(),REC_BUFFER.byRef()}));
                    } catch(CallOverflowException ex){
                            throw new WrapperException(ex);
                    }
                    if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                    {
                        // F_ERRNO 8 after a failed read ends the copy normally; any other errno
                        // aborts through ABEND.
                        if (F_ERRNO.compareTo(EIGHT) == 0)
                            // end of file
                            break;
                        else
                                // read error in input file
                            return 3;
                    }
                    
                    // A nonzero read result is taken as the record length and passed to the write,
                    // so each output record has its input length.
                    RETURN_CODE.moveTo(NUM);
                    // write
                    IO_FUNCTION.set(9L);
                    try {
                        // Writes REC_BUFFER with length NUM to the output handle; a zero result
                        // aborts.
                        RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),OUTPUT_FILEHANDLE.byRef(),REC_BUFFER.byRef(),NUM.byRef()}));
                    } catch(CallOverflowException ex){
                            throw new WrapperException(ex);
                    }
                    if (RETURN_CODE.tolong() == ZERO.theValue.lnUnscValue)
                    // Error writing indexed file
                            return 3;
        
                }
                
                
				// Closes both files, then ends with RETURN_CODE 0. The GobackException carries
				// that out of perform and call.
				CLOSE_FILES();
                RETURN_CODE.set(ZERO);
		throw GobackException.go;
	}

	//PARAGRAPH
	/*CLOSE-FILES. */
	private final int CLOSE_FILES() throws GotoException
	{
                    // close
                    IO_FUNCTION.set(2L);
                    // Closes only a file whose flag is 1, then clears the flag, so calling
                    // CLOSE_FILES twice is harmless.
                    if (INFILE_OPEN.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
                    {
                        try {
                            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),INPUT_FILEHANDLE.byRef()}));
                        } catch(CallOverflowException ex){
                                throw new WrapperException(ex);
                        }
                
                        INFILE_OPEN.setZero();
                    }
                
                    // The output close follows the same flag check and reset as the input close.
                    if (OUTFILE_OPEN.theValue.lnUnscValue == ONE.theValue.lnUnscValue)
                    {
                        try {
                            RETURN_CODE.set(Factory.call("I$IO",null,new CobolVar[]{IO_FUNCTION.byRef(),OUTPUT_FILEHANDLE.byRef()}));
                        } catch(CallOverflowException ex){
                                throw new WrapperException(ex);
                        }
                
                        OUTFILE_OPEN.setZero();
                    }
                
                    // Returns 0, so falling through from CLOSE_FILES in perform continues into
                    // ABEND unless thru is 2.
                    return 0;
	}

	//PARAGRAPH
	/*ABEND. */
	private final int ABEND() throws GotoException
	{
				// Closes whatever is still open before ending with RETURN_CODE 1.
				CLOSE_FILES();
                RETURN_CODE.set(ONE);
		throw GobackException.go;
	}
	/**
	 * Shared numeric and text literals: EIGHT and SEVENTEEN are the F_ERRNO values MAIN tests, and
	 * COMMA is the separator written into KEYS_DESCRIPTION.
	 */
	final static NumericVar EIGHT=Factory.getNumLiteral(8L,1,0,false);
	final static NumericVar SEVENTEEN=Factory.getNumLiteral(17L,2,0,false);
	final static PicX COMMA=Factory.getStrLiteral(",");
	/**
	 * Added to 1 to give the output open mode, 1537.
	 */
	final static NumericVar OPEN_OUTPUT_FLAGS=Factory.getNumLiteral(1536L,4,0,false);
	final static PicX SPACES=Factory.getFigurativeSpace();
	/**
	 * A repeated zero byte, used to fill text with low-values.
	 */
	final static LiteralAll LOW_VALUES=Factory.getAllLiteral(new byte[]{0});
	final static NumericVar TWO=Factory.getNumLiteral(2L,1,0,false);
	final static NumericVar ONE=Factory.getNumLiteral(1L,1,0,false);
	final static NumericVar ZERO=Factory.getNumLiteral(0L,1,0,false);
	/**
	 * Largest accepted max record size, 65536, which equals the REC_BUFFER length.
	 */
	final static NumericVar MAX_REC_LIMIT=Factory.getNumLiteral(65536L,5,0,false);
}
