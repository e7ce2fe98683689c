/*
 * Stores a value under an open Windows registry key by calling RegSetValueExA. The linkage
 * arguments are the key handle, the data type, the data, the data size and, optionally, a value
 * name. call binds these arguments and runs MAIN. MAIN first checks, through CONTROLLA_AMBIENTE
 * and CHECK_NUMPARA, that the system is Windows and that at least four arguments were passed. It
 * then copies the arguments into fixed working-storage items and sets the dll_convention
 * environment variable to "1" only for the duration of the native call. The program ends with a
 * GobackException that carries STATUS-CODE, or with RETURN-CODE -1 when a check fails.
 */
package com.veltera.lib;

public class REG_SET_VALUE_EX
    implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall, com.veltera.rts.IsInitial
{
    /**
     * Field initializers run before this body, so SYSTEM-INFORMATION and the other items already
     * exist here. This body names the program to the GUI environment and allocates the 8-byte
     * binary RETURN-CODE, which starts at ZERO, and the 2-byte TRANSACTION-STATUS.
     */
    public REG_SET_VALUE_EX() {
        com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE_EX");
        RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8);
        RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2);
        TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }

    /**
     * call's finally block runs this after every call, and it clears nothing, so working-storage
     * values stay as they are between calls on the same instance.
     */
    public void finalize() {

	}

	/**
	 * Reads the memory of each working-storage item and discards the result. OPERATING-SYSTEM is
	 * not listed because it shares the first 10 bytes of SYSTEM-INFORMATION.
	 */
	public void syncMemory() {
	    this.SYSTEM_INFORMATION.getMemory();
	    this.NUM_PARA.getMemory();
	    this.STATUS_CODE.getMemory();
	    this.ORI_DLL_CONV.getMemory();
	    this.UNSET_DLL_CONV.getMemory();
	    this.OPEN_KEY_HANDLE.getMemory();
	    this.DATA_TYPE.getMemory();
	    this.VALUE_DATA.getMemory();
	    this.DATA_SIZE.getMemory();
	    this.VALUE_NAME.getMemory();
	}

		String[] gArgs;
		/**
		 * Stores args both in gArgs and on the object returned by Factory.get(). The result is
		 * always false.
		 */
		public boolean _setCommandLineArgs(String[] args) {
			com.veltera.rts.Factory factory = com.veltera.rts.Factory.get();
			gArgs      = args;
			factory.gArgs = args;
			return false;
		}

		/**
		 * The first pass calls the program with callArgs null, so call binds no linkage arguments
		 * and the argument count check decides the outcome. A NewRunUnitException pops the active
		 * call and loops to run the call and arguments it carries. Every other outcome reaches
		 * stopRun and System.exit, so the loop body otherwise runs once.
		 */
		public static void main(String[] argv) {
			Object[] runArgs = argv;
			Object[] callArgs = null;

			com.veltera.gui.ScreenUtility.setGuiFactory();

			com.veltera.rts.VelteraCall call = new REG_SET_VALUE_EX();

			((REG_SET_VALUE_EX)call)._setCommandLineArgs(argv );

			com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);

			while (true) {
				int retValue;
			    try {
			    	call = 	com.veltera.rts.Factory.activeCallsPush(call, runArgs);

			    	if (logger != null)
			    		logger.info("ENTER PROGRAM 'REG_SET_VALUE_EX' {");

					// The result becomes the exit code through toint. It is the GobackException
					// value when that is not null, otherwise RETURN-CODE.
					retValue = ((com.veltera.types.CobolVar)call.call(callArgs)).toint();
			    }
			    catch (com.veltera.rts.NewRunUnitException nru) {
			    	com.veltera.rts.Factory.activeCallsPop();
		    		call 	= nru.call;
		    		callArgs = runArgs = nru.argv;

		    		continue;
			    }
				catch (com.veltera.rts.StopRunException stop) {
					retValue = stop.getExitCode();
				}
				catch (Exception e) {
                    com.veltera.rts.ErrorBox.show(e);
				    retValue = 255;
                }
			    finally {
                    if (logger != null)
                        logger.info("EXIT PROGRAM 'REG_SET_VALUE_EX' }");
                }

			    com.veltera.rts.Factory.stopRun(retValue);
			    System.exit(retValue);
			}

		}

	    public int velteraVersion() {
	      return 950;
	    }

	    public int velteraRequired() {
	      return 941;
	    }

	    public static final java.lang.String[] $comp_flags$ = new java.lang.String[] {"REG_SET_VALUE_EX","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
	    };

	  private static byte[] $classUID$ =  {
	    115,116,115,120,115,117,115,115,
	    115,114,118,114,118,113,115,121,
	    114,124,115,121,115,121,115,121,
	    115,121,115,113,115,114,115,115,
	    115,113,114,124,115,121,115,121,
	    115,121,115,121,115,113,115,114,
	    115,115,115,113 
	  };


	private byte[] RETURN_CODE_MEM;
	private com.veltera.types.NumericVar RETURN_CODE;

	private byte[] TRANSACTION_STATUS_MEM;
	private com.veltera.types.PicX TRANSACTION_STATUS;

	private Throwable EXCEPTION_OBJECT;

	private byte[] SYSTEM_INFORMATION_MEM        = com.veltera.rts.Factory.getMem(68);
	private com.veltera.types.PicX SYSTEM_INFORMATION            = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM, 0, SYSTEM_INFORMATION_MEM.length, false, null, null, null, "SYSTEM-INFORMATION", false, false);
	private com.veltera.types.PicX OPERATING_SYSTEM              = com.veltera.rts.Factory.getVarAlphanum (SYSTEM_INFORMATION, 0,      10, false, null, null, null, "OPERATING-SYSTEM", false, false);
	private byte[] NUM_PARA_MEM                  = com.veltera.rts.Factory.getMem(2);
	private com.veltera.types.NumericVar NUM_PARA                         = com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_MEM, 0,       2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] STATUS_CODE_MEM               = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar STATUS_CODE                        = com.veltera.rts.Factory.getVarCompN(STATUS_CODE_MEM, 0,      4, false, null, null, null, "STATUS-CODE", false, 9, 0, false, false, false);
	private byte[] ORI_DLL_CONV_MEM              = com.veltera.rts.Factory.getMem(1);
	private com.veltera.types.NumericVar ORI_DLL_CONV                      = com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM, 0,      1, false, null, null, null, "ORI-DLL-CONV", false, 1, 0, false, false, false);
	private byte[] UNSET_DLL_CONV_MEM            = com.veltera.rts.Factory.getMem(1);
	private com.veltera.types.NumericVar UNSET_DLL_CONV                    = com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0,      1, false, ZERO, null, null, "UNSET-DLL-CONV", false, 1, 0, false, false, false);

	private byte[] OPEN_KEY_HANDLE_MEM        = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar OPEN_KEY_HANDLE    = com.veltera.rts.Factory.getVarCompN(OPEN_KEY_HANDLE_MEM, 0,      4, false, null, null, null, "OPEN-KEY-HANDLE", false, 9, 0, false, false, false);
	private byte[] DATA_TYPE_MEM              = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar DATA_TYPE          = com.veltera.rts.Factory.getVarCompN(DATA_TYPE_MEM, 0,      4, false, null, null, null, "DATA-TYPE", false, 9, 0, false, false, false);
	private byte[] VALUE_DATA_MEM             = com.veltera.rts.Factory.getMem(1024);
	private com.veltera.types.PicX VALUE_DATA               = com.veltera.rts.Factory.getVarAlphanum(VALUE_DATA_MEM, 0,   1024, false, null, null, null, "VALUE-DATA", false, false);
	private byte[] DATA_SIZE_MEM              = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar DATA_SIZE          = com.veltera.rts.Factory.getVarCompN(DATA_SIZE_MEM, 0,      4, false, null, null, null, "DATA-SIZE", false, 9, 0, false, false, false);
	private byte[] VALUE_NAME_MEM             = com.veltera.rts.Factory.getMem(1024);
	private com.veltera.types.PicX VALUE_NAME               = com.veltera.rts.Factory.getVarAlphanum(VALUE_NAME_MEM, 0,   1024, false, null, null, null, "VALUE-NAME", false, false);

	public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
	public com.veltera.types.CobolVar LK_DATA_TYPE;
	public com.veltera.types.CobolVar LK_VALUE_DATA;
	public com.veltera.types.CobolVar LK_DATA_SIZE;
	public com.veltera.types.CobolVar LK_VALUE_NAME;
        public Object call(Object[] argv) {
	    com.veltera.rts.Version.checkVersion(this);

			// The cases fall through from the highest index down. With five or more arguments,
			// argv[4] is bound and control continues to case 4. With three, only LK-VALUE-DATA,
			// LK-DATA-TYPE and LK-OPEN-KEY-HANDLE are set, and the others keep their earlier
			// values, which are null on a fresh instance. Arguments past the fifth are ignored.
			switch (argv == null ? 0 : argv.length) {
				case 0:
					break;
				default:
					LK_VALUE_NAME = (com.veltera.types.CobolVar)argv[4];
				case 4:
					LK_DATA_SIZE = (com.veltera.types.CobolVar)argv[3];
				case 3:
					LK_VALUE_DATA = (com.veltera.types.CobolVar)argv[2];
				case 2:
					LK_DATA_TYPE = (com.veltera.types.CobolVar)argv[1];
				case 1:
					LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar)argv[0];
					break;
			}

			try {
				// MAIN never returns normally: every path ends in a GobackException, or in a
				// WrapperException when the native call cannot be made. perform therefore leaves
				// through an exception.
				perform(1, 5);
			} catch(com.veltera.rts.GobackException go) {
				// When a check fails, RETURN-CODE is set to -1 and the shared GobackException.go
				// is thrown. If that exception carries no value, control reaches return
				// RETURN_CODE, giving -1. MAIN's own GobackException carries STATUS-CODE.
				if (go.getReturnValue() != null) {
					return go.getReturnValue();
				}
			} finally {
				finalize();
			}

			return RETURN_CODE;
		}

	/**
	 * Runs paragraphs by number starting at startPar and falls through to each following paragraph
	 * until endPar has run. A GotoException restarts the loop at its parNum, and an
	 * ExitSectionException stops it. A number outside 1 to 5 runs nothing, and the fall-through
	 * ignores the number each paragraph returns.
	 */
	public void perform(int startPar, int endPar) {
	    boolean once = true;
	    int nextPar = startPar;
	    
	    while (once) {
	    	try {
			    switch (nextPar) {
				    case 1:
						nextPar = MAIN();
						if ( endPar == 1 ) {
						    once = false;
						    continue;
						}
				    case 2:
						nextPar = CONTROLLA_AMBIENTE();
						if ( endPar == 2 ) {
						    once = false;
						    continue;
						}
				    case 3:
						nextPar = CHECK_NUMPARA();
						if ( endPar == 3 ) {
						    once = false;
						    continue;
						}
				    case 4:
						nextPar = SET_DLL_CONVENTION();
						if ( endPar == 4 ) {
						    once = false;
						    continue;
						}
				    case 5:
						nextPar = BACKUP_DLL_CONVENTION();
						if ( endPar == 5 ) {
						    once = false;
						    continue;
						}
						break;
					default:
						break;
			    }
			    once = false;
	    	} catch (com.veltera.rts.GotoException go) {
	    		nextPar = go.parNum;
	    	} catch (com.veltera.rts.ExitSectionException exit) {
	    		once = false;
	    	}
	    }
	}

	private final int MAIN() throws com.veltera.rts.GotoException {
			// Runs before any linkage argument is read, so a non-Windows system or a count below
			// four ends the program without touching LK-* fields that may be null.
			CONTROLLA_AMBIENTE();

			// The numeric arguments are copied by value into 4-byte COMP-N items, which are later
			// passed byVal.
			this.OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());

			this.DATA_TYPE.set(LK_DATA_TYPE.tolong());

			this.VALUE_DATA.set(LK_VALUE_DATA);

			// Only the trailing spaces of the 1024-byte buffer become zero bytes; spaces inside the
			// data are kept. Data shorter than 1024 bytes therefore reaches the native function NUL-terminated.
			com.veltera.rts.Factory.trailingSpacesToNul(VALUE_DATA);

			// DATA-SIZE is passed unchanged as cbData and is not computed from the buffer. The
			// caller's count therefore sets how many bytes of VALUE-DATA the function reads.
			this.DATA_SIZE.set(LK_DATA_SIZE.tolong());

			// The value name is copied only when exactly five arguments were counted. With four,
			// VALUE-NAME is left as it is and the call below passes null.
			if (this.NUM_PARA.tolong() == FIVE.theValue.lnUnscValue) {
			    this.VALUE_NAME.set(LK_VALUE_NAME);
				com.veltera.rts.Factory.trailingSpacesToNul(VALUE_NAME);
			}

			SET_DLL_CONVENTION();

			// four parameters: no value name is passed
			if (this.NUM_PARA.tolong() == FOUR.theValue.lnUnscValue) {
				// The arguments follow RegSetValueExA's order: key, value name, reserved, type,
				// data pointer and size. A null value name targets the key's unnamed default
				// value, and the reserved slot stays null.
				try {
					((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA",null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), null, null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
				} catch (com.veltera.rts.CallOverflowException co) {
					// The failure is kept in EXCEPTION-OBJECT. RETURN-CODE takes the library
					// call's result, but MAIN hands back STATUS-CODE, not RETURN-CODE.
					EXCEPTION_OBJECT = co;
					// load the library and retry the call
					try {
						this.RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL",null, null));
					} catch (com.veltera.rts.CallOverflowException co2) {
						throw new com.veltera.rts.WrapperException(co2);
					}
					
					try {
						((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA",null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), null, null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
					} catch (com.veltera.rts.CallOverflowException co3) {
						throw new com.veltera.rts.WrapperException(co3);
					}
				}
			} else {
				try {
					((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA",null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), this.VALUE_NAME.byRef(), null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
				} catch (com.veltera.rts.CallOverflowException co) {
					EXCEPTION_OBJECT = co;
					// load the library and retry the call
					try {
						this.RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL",null, null));
					} catch (com.veltera.rts.CallOverflowException co2) {
						throw new com.veltera.rts.WrapperException(co2);
					}
					try {
						((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueExA",null, new Object[] { this.OPEN_KEY_HANDLE.byVal(), this.VALUE_NAME.byRef(), null, this.DATA_TYPE.byVal(), this.VALUE_DATA.byRef(), this.DATA_SIZE.byVal() })).moveTo(this.STATUS_CODE);
					} catch (com.veltera.rts.CallOverflowException co3) {
						throw new com.veltera.rts.WrapperException(co3);
					}
				}
			}

			// STATUS-CODE holds RegSetValueExA's return, which under the Windows API is zero
			// (ERROR_SUCCESS) on success and an error code otherwise.
			BACKUP_DLL_CONVENTION();

			throw new com.veltera.rts.GobackException(this.STATUS_CODE);
	}

	private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException {
			// SYSTEM-INFORMATION receives the 68-byte system record. OPERATING-SYSTEM views only
			// its first 10 bytes, so each literal below is compared with the first 10 characters
			// of the reported system name.
			com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);

			// only Windows systems are supported
			if ((this.OPERATING_SYSTEM.compareTo(WIN_NT) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_95) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_98) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_ME) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_20) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_XP) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_VI) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_SE) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_7) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_8) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_8_DOT) != 0)
			&& (this.OPERATING_SYSTEM.compareTo(WIN_10) != 0)) {
				// The exception ends the program here, so CHECK_NUMPARA never runs on a
				// non-Windows system.
				this.RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts.GobackException.go;
			}

			CHECK_NUMPARA();
			return 0;
	}

	private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException {
			try {
				// NUM-PARA is passed by reference and read back as the argument count. RETURN-CODE
				// takes C$NARG's own result, which the -1 below can overwrite.
				this.RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null, new com.veltera.types.CobolVar[] { this.NUM_PARA.byRef() }));
			} catch (com.veltera.rts.CallOverflowException co) {
				throw new com.veltera.rts.WrapperException(co);
			}

			// A count of 3, for example, sets RETURN-CODE to -1 and ends the program.
			if (this.NUM_PARA.tolong() < FOUR.theValue.lnUnscValue) {
				this.RETURN_CODE.set(MINUS_ONE);
				throw com.veltera.rts.GobackException.go;
			}
			return 0;
	}

	private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException {
			try {
				// The current value is saved in ORI-DLL-CONV, a one-digit display item, so
				// BACKUP_DLL_CONVENTION can write it back. The variable is then set to "1" whether
				// or not it existed.
				this.ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION_NAME.toString(), true));
			} catch (com.veltera.rts.AcceptException e) {
				EXCEPTION_OBJECT = e;
				// variable was not set: it is removed again afterwards
				this.UNSET_DLL_CONV.set(1L);
			}
			com.veltera.rts.Factory.setEnv(DLL_CONVENTION_NAME.toString(), DLL_CONVENTION_VALUE.toString());
			return 0;
	}

	private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException {
			// UNSET-DLL-CONV is 1 only when the earlier read failed. In that case C$UNSET removes
			// the variable; otherwise the saved ORI-DLL-CONV text is written back.
			if (this.UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue) {
				try {
					this.RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null, new Object[] { DLL_CONVENTION_NAME.byVal() }));
				} catch (com.veltera.rts.CallOverflowException co) {
					throw new com.veltera.rts.WrapperException(co);
				}
			} else {
				com.veltera.rts.Factory.setEnv(DLL_CONVENTION_NAME.toString(), this.ORI_DLL_CONV.toString());
			}
			return 0;
	}

	/**
	 * These literals are shared by all instances: the Windows names for the check, the
	 * dll_convention name and value, and the numeric literals used for comparisons and initial
	 * values.
	 */
	static final com.veltera.types.PicX WIN_NT         = com.veltera.rts.Factory.getStrLiteral("Windows NT");
	static final com.veltera.types.LiteralAll LOW_VALUE     = com.veltera.rts.Factory.getAllLiteral(new byte[] { 0 });
	static final com.veltera.types.PicX WIN_7          = com.veltera.rts.Factory.getStrLiteral("Windows 7");
	static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L, 1, 0, false);
	static final com.veltera.types.PicX WIN_XP         = com.veltera.rts.Factory.getStrLiteral("Windows XP");
	static final com.veltera.types.PicX WIN_ME         = com.veltera.rts.Factory.getStrLiteral("Windows Me");
	static final com.veltera.types.PicX WIN_20         = com.veltera.rts.Factory.getStrLiteral("Windows 20");
	static final com.veltera.types.PicX WINDOWS_UPPER  = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
	static final com.veltera.types.PicX WIN_8          = com.veltera.rts.Factory.getStrLiteral("Windows 8");
	static final com.veltera.types.PicX SPACE          = com.veltera.rts.Factory.getFigurativeSpace();
	static final com.veltera.types.PicX WIN_SE         = com.veltera.rts.Factory.getStrLiteral("Windows Se");
	static final com.veltera.types.PicX WIN_VI         = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
	static final com.veltera.types.PicX DLL_CONVENTION_VALUE = com.veltera.rts.Factory.getStrLiteral("1");
	static final com.veltera.types.PicX DLL_CONVENTION_NAME = com.veltera.rts.Factory.getStrLiteral("dll_convention");
	static final com.veltera.types.PicX WIN_10         = com.veltera.rts.Factory.getStrLiteral("Windows 10");
	static final com.veltera.types.NumericVar FIVE          = com.veltera.rts.Factory.getNumLiteral(5L, 1, 0, false);
	static final com.veltera.types.NumericVar FOUR          = com.veltera.rts.Factory.getNumLiteral(4L, 1, 0, false);
	static final com.veltera.types.PicX WIN_95         = com.veltera.rts.Factory.getStrLiteral("Windows 95");
	static final com.veltera.types.NumericVar ONE           = com.veltera.rts.Factory.getNumLiteral(1L, 1, 0, false);
	static final com.veltera.types.PicX WIN_98         = com.veltera.rts.Factory.getStrLiteral("Windows 98");
	static final com.veltera.types.NumericVar ZERO          = com.veltera.rts.Factory.getNumLiteral(0L, 1, 0, false);
	static final com.veltera.types.PicX WIN_8_DOT      = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
}
