package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class COBFILEIOGEN implements VelteraClass, VelteraCall {
	String[] gArgs;
	private NumericVar RETURN_CODE;
	private PicX SYSTEM_INFORMATION;
	private NumericVar RUNTIME_MAJOR_VERSION;
	private NumericVar RUNTIME_MINOR_VERSION;
	private NumericVar MAJOR_VERSION;
	private NumericVar MINOR_VERSION;
	private PicX RETURN_STATUS;
	private PicX RS_STATUS;
	private PicX RS_MESSAGE;
	private PicX GUI_FLAG;
	private PicX CMD_LINE;
	private NumericVar IDX_CMD_LINE;
	private NumericVar IDX_CMD_LINE_B;
	private NumericVar COUNT_ARGS;
	private NumericVar IDX_ARGS;
	private NumericVar ARG_LEN;
	private PicX ARGS;
	private PicX CURR_ARG;
	private NumericVar ARG_E;
	private NumericVar ARG_P;
	private NumericVar ARG_X;
	private NumericVar FLAG_BETWEEN_QUOTES;
	private PicX USAGE_MSG;
	private PicX FILEID;
	private PicX FILEID_UPCASE;
	private PicX FILE_PHYSICAL_NAME;
	private NumericVar FLAG_GENERATE_EXCEPTION_CLASSES;
	private PicX LINE_SEPARATOR;
	private PicX ERROR_INFO_MESSAGE;
	private PicX ERROR_TITLE_MESSAGE;
	private NumericVar ERROR_MESSAGE_TYPE;
	private NumericVar PATH_COUNT;
	static final PicX $545$ = Factory.getStrLiteral("Ok.");
	static final PicX $559$ = Factory.getStrLiteral("(!) Too many parameters");
	static final PicX $573$ = Factory.getStrLiteral("fileName should not contain a path");
	static final PicX $111$ = Factory.getStrLiteral(" ");
	static final PicX $552$ = Factory.getStrLiteral("cobfileio.arguments");
	static final PicX $560$ = Factory.getStrLiteral("-help");
	static final PicX $555$ = Factory.getStrLiteral("L");
	static final PicX $546$ = Factory.getStrLiteral("Successful Generation.");
	static final PicX $551$ = Factory.getStrLiteral("cobfileio.gui");
	static final PicX $565$ = Factory.getStrLiteral("(-p) Duplicate parameter");
	static final PicX $547$ = Factory.getStrLiteral("cobfileio.return-status");
	static final PicX $574$ = Factory.getStrLiteral("abcdefghijklmnopqrstuvwxyz");
	static final PicX $564$ = Factory.getStrLiteral("-p=");
	static final PicX $575$ = Factory.getStrLiteral("ABCDEFGHIJKLMNOPQRSTUVWXYZ");
	static final PicX $572$ = Factory.getStrLiteral(":");
	static final PicX $563$ = Factory.getStrLiteral("(-e) Duplicate parameter");
	static final NumericVar $556$ = Factory.getNumLiteral(255L, 3, 0, false);
	static final PicX $561$ = Factory.getStrLiteral("Help");
	static final PicX $125$ = Factory.getStrLiteral("2");
	static final PicX $121$ = Factory.getStrLiteral("1");
	static final PicX $122$ = Factory.getStrLiteral("0");
	static final PicX $570$ = Factory.getStrLiteral("/");
	static final PicX $548$ = Factory.getStrLiteral("COBFILEIO: Successful Generation for File: ");
	static final PicX $127$ = Factory.getStrLiteral(".");
	static final PicX $566$ = Factory.getStrLiteral("-");
	static final PicX $571$ = Factory.getStrLiteral("\\");
	static final PicX $567$ = Factory.getStrLiteral("(");
	static final PicX $569$ = Factory.getStrLiteral("(fileName) Duplicate parameter");
	static final PicX $562$ = Factory.getStrLiteral("-e");
	static final PicX $557$ = Factory.getStrLiteral("'");
	static final PicX $126$ = Factory.getFigurativeSpace();
	static final NumericVar $44$ = Factory.getNumLiteral(9L, 1, 0, false);
	static final PicX $550$ = Factory.getStrLiteral("line.separator");
	static final NumericVar $38$ = Factory.getNumLiteral(3L, 1, 0, false);
	static final NumericVar $37$ = Factory.getNumLiteral(2L, 1, 0, false);
	static final PicX $558$ = Factory.getStrLiteral("(!) Missing parameter: fileName");
	static final NumericVar $36$ = Factory.getNumLiteral(1L, 1, 0, false);
	static final NumericVar $2$ = Factory.getNumLiteral(0L, 1, 0, false);
	static final PicX $568$ = Factory.getStrLiteral(") Unknown option ");

	@Override
	public Object call(Object[] args) {
		Version.checkVersion(this);
		// The arguments are captured only on the first call and shared through Factory. Null
		// entries stay null in gArgs.
		if (gArgs == null && args != null) {
			gArgs = new String[args.length];
			for (int i = 0; i < args.length; i++) {
				if (args[i] != null) {
					gArgs[i] = args[i].toString();
				}
			}
			Factory.get().gArgs = gArgs;
		}
		try {
			// Paragraphs 1 to 37 are run, but MAIN ends in EXIT_PROGRAM, which throws
			// GobackException, so the fall-through into paragraph 2 and beyond is not reached from
			// here.
			this.perform(1, 37);
		} catch (GobackException e) {
			// A GOBACK that carries a value returns that value. Otherwise the caller gets
			// RETURN_CODE, which may still hold the result of the last library call.
			if (e.getReturnValue() != null) {
				CobolVar returnValue = e.getReturnValue();
				return returnValue;
			}
		}
		return RETURN_CODE;
	}

	@Override
	public void perform(int paragraph, int exitParagraph) {
		boolean running = true;
		// The switch falls through on purpose: starting at a paragraph number it runs that
		// paragraph and every later one in order, stopping only after the paragraph equal to
		// exitParagraph. A GotoException restarts the loop at its target paragraph, and an
		// ExitSectionException ends it.
		while (running) {
			try {
				switch (paragraph) {
				case 1:
					paragraph = MAIN();
					if (exitParagraph == 1) {
						running = false;
						break;
					}
				case 2:
					paragraph = EXIT_PROGRAM();
					if (exitParagraph == 2) {
						running = false;
						break;
					}
				case 3:
					paragraph = DISPLAY_SUCCESS();
					if (exitParagraph == 3) {
						running = false;
						break;
					}
				case 4:
					paragraph = GET_PARAMETERS();
					if (exitParagraph == 4) {
						running = false;
						break;
					}
				case 5:
					paragraph = SET_VARS();
					if (exitParagraph == 5) {
						running = false;
						break;
					}
				case 6:
					paragraph = GENERATE_EXCEPTIONS();
					if (exitParagraph == 6) {
						running = false;
						break;
					}
				case 7:
					paragraph = PROCESS_EXCEPTIONTEMPLATE_LINE();
					if (exitParagraph == 7) {
						running = false;
						break;
					}
				case 8:
					paragraph = CLOSE_OPEN_OUTPUT_FILE();
					if (exitParagraph == 8) {
						running = false;
						break;
					}
				case 9:
					paragraph = WRITE_LINE_EX();
					if (exitParagraph == 9) {
						running = false;
						break;
					}
				case 10:
					paragraph = GENERATE_FILECLASS();
					if (exitParagraph == 10) {
						running = false;
						break;
					}
				case 11:
					paragraph = PROCESS_FILETEMPLATE_LINE();
					if (exitParagraph == 11) {
						running = false;
						break;
					}
				case 12:
					paragraph = REPLACE_LINE();
					if (exitParagraph == 12) {
						running = false;
						break;
					}
				case 13:
					paragraph = GENERATE_FD();
					if (exitParagraph == 13) {
						running = false;
						break;
					}
				case 14:
					paragraph = GENERATE_REC();
					if (exitParagraph == 14) {
						running = false;
						break;
					}
				case 15:
					paragraph = PRINT_JAVA_DOCS_FC();
					if (exitParagraph == 15) {
						running = false;
						break;
					}
				case 16:
					paragraph = GENERATE_READ_KEY();
					if (exitParagraph == 16) {
						running = false;
						break;
					}
				case 17:
					paragraph = GENERATE_START();
					if (exitParagraph == 17) {
						running = false;
						break;
					}
				case 18:
					paragraph = GENERATE_START_EVALUATE();
					if (exitParagraph == 18) {
						running = false;
						break;
					}
				case 19:
					paragraph = WRITE_LINE_FC();
					if (exitParagraph == 19) {
						running = false;
						break;
					}
				case 20:
					paragraph = GENERATE_RECORDCLASS();
					if (exitParagraph == 20) {
						running = false;
						break;
					}
				case 21:
					paragraph = WRITE_RCLASS_HEADER();
					if (exitParagraph == 21) {
						running = false;
						break;
					}
				case 22:
					paragraph = PROCESS_RCTEMPLATE_LINE();
					if (exitParagraph == 22) {
						running = false;
						break;
					}
				case 23:
					paragraph = REPLACE_LINE_RC();
					if (exitParagraph == 23) {
						running = false;
						break;
					}
				case 24:
					paragraph = PRINT_JAVA_DOCS_RC();
					if (exitParagraph == 24) {
						running = false;
						break;
					}
				case 25:
					paragraph = GENERATE_RD();
					if (exitParagraph == 25) {
						running = false;
						break;
					}
				case 26:
					paragraph = PARSE_EFD();
					if (exitParagraph == 26) {
						running = false;
						break;
					}
				case 27:
					paragraph = POST_PARSE_PROCESS();
					if (exitParagraph == 27) {
						running = false;
						break;
					}
				case 28:
					paragraph = GENERATE_ITEM_METHODS();
					if (exitParagraph == 28) {
						running = false;
						break;
					}
				case 29:
					paragraph = GENERATE_RECORD_METHODS();
					if (exitParagraph == 29) {
						running = false;
						break;
					}
				case 30:
					paragraph = GENERATE_ITEM_SET_METHOD();
					if (exitParagraph == 30) {
						running = false;
						break;
					}
				case 31:
					paragraph = GENERATE_ITEM_GET_METHOD();
					if (exitParagraph == 31) {
						running = false;
						break;
					}
				case 32:
					paragraph = GENERATE_ARRAY_ITEM_SET_METHOD();
					if (exitParagraph == 32) {
						running = false;
						break;
					}
				case 33:
					paragraph = GENERATE_ARRAY_ITEM_GET_METHOD();
					if (exitParagraph == 33) {
						running = false;
						break;
					}
				case 34:
					paragraph = WRITE_LINE_RC();
					if (exitParagraph == 34) {
						running = false;
						break;
					}
				case 35:
					paragraph = DISPLAY_USAGE();
					if (exitParagraph == 35) {
						running = false;
						break;
					}
				case 36:
					paragraph = DISPLAY_THE_MESSAGE();
					if (exitParagraph == 36) {
						running = false;
						break;
					}
				case 37:
					paragraph = TRACE_ITEMS_ARRAY();
					if (exitParagraph == 37) {
						running = false;
						break;
					}
				default:
					running = false;
					break;
				}
			} catch (GotoException e) {
				paragraph = e.parNum;
			} catch (ExitSectionException e) {
				running = false;
			}
		}
	}

	private final int MAIN() throws GotoException {
		/* Accept the system information into SYSTEM-INFORMATION. */
		Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);

		System.arraycopy(RUNTIME_MAJOR_VERSION.getMemory(), 38, MAJOR_VERSION.getMemory(), 2, 2);
		MINOR_VERSION.getMemory()[6] = RUNTIME_MINOR_VERSION.getMemory()[41];
		GET_PARAMETERS();
		SET_VARS();
		GENERATE_FILECLASS();
		GENERATE_RECORDCLASS();
 
		/* Check if the EXCEPTION CLASSES must be generated. */
		if (FLAG_GENERATE_EXCEPTION_CLASSES.compareTo($36$) == 0) {
			GENERATE_EXCEPTIONS();
		}
		DISPLAY_SUCCESS();
		EXIT_PROGRAM();
		return 0;
	}

	private final int EXIT_PROGRAM() throws GotoException {
		// This always throws, so nothing placed after a call to EXIT_PROGRAM runs, and its return
		// value is never used.
		throw com.veltera.rts.GobackException.go;
	}

	private final int DISPLAY_SUCCESS() throws GotoException {
		/* 
		 * Check if we have to put the exit status in a property.
		 */
		if (GUI_FLAG.compareTo($121$) == 0) {
			Factory.cp(this.$545$.getMemory(), this.RS_STATUS.getMemory(), 0, 8);
			Factory.cp(this.$546$.getMemory(), this.RS_MESSAGE.getMemory(),
				8, 247);
			Factory.setEnv(this.$547$.toString(), 
						this.RETURN_STATUS.toString());
		} else {
			ERROR_INFO_MESSAGE.defaultInitialize();
			ERROR_INFO_MESSAGE.string(
					new CobolVar[] {$548$,FILEID},
					new CobolVar[] {null,null}, 
					new boolean[] {false,false}, null, false);
			/* 
			* Display the success message to the user.
			*/
			ERROR_INFO_MESSAGE.moveTo(ERROR_TITLE_MESSAGE);
			// Type 1 marks a success message. Every usage error sets type 0 before calling
			// DISPLAY_USAGE.
			ERROR_MESSAGE_TYPE.set(1L);
			DISPLAY_THE_MESSAGE();
		}
		return 0;
	}

	private final int GET_PARAMETERS() throws GotoException {

		try {
			this.RETURN_CODE.set(Factory.call("c$getenv", null, 
	                new Object[] {
		                    this.$550$.byVal(),
		                    this.LINE_SEPARATOR.byRef()
		                }));
		} catch (com.veltera.rts.CallOverflowException e) {
			throw new com.veltera.rts.WrapperException(e);
		}

		/* Initialize the error message type. */
		ERROR_MESSAGE_TYPE.set(1L);
 
		/* Read the GUI flag from the environment; anything but 1 or 2 becomes 0. */
		GUI_FLAG.set(Factory.acceptFromEnv(this.$551$.toString(), false));
		// Only the first byte of the flag is tested. Anything other than "1" or "2" is forced to
		// "0".
		if (Factory.cmp(this.GUI_FLAG.getMemory(), 0 , 1, this.$121$.getMemory(), 0, this.$121$.length()) != 0
				&& Factory.cmp(this.GUI_FLAG.getMemory(), 0 , 1, this.$37$.getMemory(), 0, this.$37$.length()) != 0) {
			Factory.cp(this.$122$.getMemory(), this.GUI_FLAG.getMemory(), 0);
		}

		/* Get the COMMAND LINE or the arguments variable. */
		if (GUI_FLAG.compareTo($121$) == 0 || GUI_FLAG.compareTo($125$) == 0) {
			/* 
			* Get the COMMAND LINE from the System Environment.
			*/
			CMD_LINE.set(Factory.acceptFromEnv(this.$552$.toString(), false));
		} else {
			Factory.acceptFromCommandLine(Factory.get().gArgs).moveTo(this.CMD_LINE);
		}
	
		/* Check if CMD must be splitted in individual arguments. */
		if (Factory.cmp(this.CMD_LINE.getMemory(), 0 , 1024, this.$126$.getMemory(), 0, this.$126$.length()) == 0) {
			/* No command line options. */
			COUNT_ARGS.setAllZero();
		} else {
			/* Strip out extra blanks. */
			try {
				this.RETURN_CODE.set(Factory.call("C$JUSTIFY", null, 
		                new Object[] {
			                    this.CMD_LINE.byRef(),
			                    this.$555$.byVal()
			                }));
			} catch (com.veltera.rts.CallOverflowException e) {
				throw new com.veltera.rts.WrapperException(e);
			}
			/* Initialize index used to move individual arguments. */
			ARG_LEN.set(1L);
			IDX_CMD_LINE.set(1L);
			IDX_CMD_LINE_B.set(1L);
			COUNT_ARGS.setZero();
			FLAG_BETWEEN_QUOTES.set(0L);
			// Scanning stops once more than 9 arguments have been found or past position 255, so
			// text beyond column 255 of CMD_LINE is never split.
			while (COUNT_ARGS.theValue.lnUnscValue <= $44$.theValue.lnUnscValue
			  && IDX_CMD_LINE.theValue.lnUnscValue <= $556$.theValue.lnUnscValue) {
			if (Factory.cmp(this.CMD_LINE.getMemory(), 0 + (IDX_CMD_LINE.theValue.intValue() -1), 1, this.$111$.getMemory(), 0, this.$111$.length()) == 0) {
					/* Separator character. */
					if (FLAG_BETWEEN_QUOTES.compareTo($36$) != 0) {
						COUNT_ARGS.addToMe(1L);
						/* We're not between quotes. Move to the new argument. */
						Factory.subMv(CMD_LINE, IDX_CMD_LINE_B.theValue.intValue(), IDX_CMD_LINE.theValue.subtract(IDX_CMD_LINE_B.theValue).intValue(), false, ARGS.atNC(COUNT_ARGS.theValue.intValue()), 1, 0, true);

						// Runs of blanks are skipped so that several blanks between arguments
						// produce no empty arguments. The next argument then starts at the first
						// non-blank.
						while (IDX_CMD_LINE.theValue.lnUnscValue <= $556$.theValue.lnUnscValue) {
							if (Factory.cmp(this.CMD_LINE.getMemory(), 0 + (IDX_CMD_LINE.theValue.intValue() -1), 1, this.$111$.getMemory(), 0, this.$111$.length()) == 0) {
								IDX_CMD_LINE.addToMe(1L);
							} else {
								/* found the first non-space character. */
								break;
							}
						}
						IDX_CMD_LINE.moveTo(IDX_CMD_LINE_B);
					}
				} else if (Factory.cmp(this.CMD_LINE.getMemory(), 0 + (IDX_CMD_LINE.theValue.intValue() -1), 1, this.$557$.getMemory(), 0, this.$557$.length()) == 0) {
					/* 
					* Quote encountered: toggle the between-quotes flag, so blanks
					* inside quotes are not treated as separators.
					*/
					if (FLAG_BETWEEN_QUOTES.compareTo($36$) != 0) {
						FLAG_BETWEEN_QUOTES.set(1L);
					} else {
						FLAG_BETWEEN_QUOTES.set(0L);
					}
				}
				IDX_CMD_LINE.addToMe(1L);
			}
			COUNT_ARGS.addToMe(1L);
			/* Move the last argument. */
			Factory.subMv(CMD_LINE, IDX_CMD_LINE_B.theValue.intValue(), IDX_CMD_LINE.theValue.subtract(IDX_CMD_LINE_B.theValue).intValue(), false, ARGS.atNC(COUNT_ARGS.theValue.intValue()), 1, 0, true);

			/* Fix erroneous arguments count due to extra blanks in the end. */
			if (Factory.cmp(this.ARGS.getMemory(), this.ARGS.getOffset(COUNT_ARGS.theValue.intValue()), 128, this.$126$.getMemory(), 0, this.$126$.length()) == 0) {
				COUNT_ARGS.addToMe(-1L);
			}
		}

		/* Check if too few parameters have been passed. */
		if (COUNT_ARGS.theValue.lnUnscValue < $36$.theValue.lnUnscValue) {
			/* There must be at least one parameter. */
			this.$558$.moveTo(this.USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
 
		/* Check if too many parameters have been passed. */
		if (COUNT_ARGS.theValue.lnUnscValue > $38$.theValue.lnUnscValue) {
			/* There must be at most three parameters. */
			this.$559$.moveTo(this.USAGE_MSG);
			ERROR_MESSAGE_TYPE.set(0L);
			DISPLAY_USAGE();
		}
 
		/* 
		* Check if user asks for USAGE.
		* This is the only case when one argument is -help.
		*/
		if(COUNT_ARGS.theValue.lnUnscValue == $36$.theValue.lnUnscValue
		  && Factory.cmp(this.ARGS.getMemory(), this.ARGS.getOffset(1), 128, this.$560$.getMemory(), 0, this.$560$.length()) == 0) {
			this.$561$.moveTo(this.USAGE_MSG);
			DISPLAY_USAGE();
		}
		/* Parse the arguments. */
		$36$.moveTo(IDX_ARGS);
		while (IDX_ARGS.theValue.lnUnscValue <= COUNT_ARGS.theValue.lnUnscValue) {
			System.arraycopy(this.ARGS.getMemory(), this.ARGS.getOffset(IDX_ARGS.theValue.intValue()) , this.CURR_ARG.getMemory(), 0, 128);
			// Only the first two characters are compared, so any argument that begins with "-e"
			// selects exception classes. ARG_E still 0 means the option has not been seen yet.
			if (1 == (Factory.cmp(this.CURR_ARG.getMemory(), 0, 2, this.$562$.getMemory(), 0, this.$562$.length()) == 0 ? 1 : 0)){
    
			/* Check if Exception Classes option has already been coded. */
				if (ARG_E.tolong() == $2$.theValue.lnUnscValue) {
					FLAG_GENERATE_EXCEPTION_CLASSES.set(1L);
					ARG_E.set(1L);
				} else {
					this.$563$.moveTo(this.USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else if (1 == (Factory.cmp(this.CURR_ARG.getMemory(), 0, 3, this.$564$.getMemory(), 0, this.$564$.length()) == 0 ? 1 : 0))                  {
				/* Check if physical name option has already been coded. */
				if (ARG_P.tolong() == $2$.theValue.lnUnscValue) {
					// For a quoted value, copying starts after the opening quote, and the
					// remaining quotes are turned into blanks. Only 32 bytes are taken in either
					// case.
					if (Factory.cmp(this.CURR_ARG.getMemory(), 3, 1, this.$557$.getMemory(), 0, this.$557$.length()) == 0) {
						System.arraycopy(this.CURR_ARG.getMemory(), 4, this.FILE_PHYSICAL_NAME.getMemory(), 0, 32);
						this.FILE_PHYSICAL_NAME.inspect($557$, $111$, null, null, false);
					} else {
						System.arraycopy(this.CURR_ARG.getMemory(), 3, this.FILE_PHYSICAL_NAME.getMemory(), 0, 32);
					}
					ARG_P.set(1L);
				} else {
					this.$565$.moveTo(this.USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
			} else {
				// Any other argument beginning with "-" builds the message "(" + the argument up
				// to its first blank + ") Unknown option ".
				if (Factory.cmp(this.CURR_ARG.getMemory(), 0, 1, this.$566$.getMemory(), 0, this.$566$.length()) == 0) {
					/* Unknown option. */
					USAGE_MSG.defaultInitialize();
					USAGE_MSG.string(
						new CobolVar[] {$567$, CURR_ARG, $568$}, 
						new CobolVar[] {$126$, $126$, null}, 
						new boolean[] {true,true, false}, 
						null, false);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}

				/* Check if the fileName has already been coded. */
				if (ARG_X.tolong() == $36$.theValue.lnUnscValue) {
					this.$569$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				/* Parse fileName. */
				PATH_COUNT.defaultInitialize();
				/* Find path specification. */
				CURR_ARG.inspect(new NumericVar[] {PATH_COUNT, PATH_COUNT, PATH_COUNT}, 
					new int[] {1, 1, 1}, 
					new CobolVar[] {$570$, $571$, $572$}, 
					new CobolVar[] {null, null, null}, 
					new CobolVar[] {null, null, null}, 
					new boolean[] {false, false, false});
				if (PATH_COUNT.theValue.lnUnscValue > $2$.theValue.lnUnscValue) {
					this.$573$.moveTo(USAGE_MSG);
					ERROR_MESSAGE_TYPE.set(0L);
					DISPLAY_USAGE();
				}
				/* Take the fileName up to the extension. */
				CURR_ARG.unstring(new CobolVar[] {$127$}, 
					new boolean[] {false}, 
					new CobolVar[] {FILEID}, 
					new CobolVar[] {null}, 
					new NumericVar[] {null}, null, null, false);
				System.arraycopy(FILEID.getMemory(), 0, FILEID_UPCASE.getMemory(), 0, 32);
				FILEID_UPCASE.inspect($574$, $575$, null, null, false);
				ARG_X.set(1L);
			}
			IDX_ARGS.addToMe(1L);
		}

		return 0;
	}

}
