/*
 * Sets a string value in the Windows registry through RegSetValueA, given an open key handle, the
 * value text and an optional subkey name. A caller's arguments reach call, which binds them to the
 * LK_ fields and runs perform from section 1. MAIN first runs CONTROLLA_AMBIENTE, which checks the
 * operating system and, through CHECK_NUMPARA, that at least two arguments were passed. MAIN then
 * copies the arguments into fixed buffers and sets the dll_convention environment variable to 1
 * around the native call, restoring it afterwards; UNSET_DLL_CONV remembers whether the variable
 * existed, so SET_DLL_CONVENTION must run before BACKUP_DLL_CONVENTION. The native status reaches
 * the caller through a GobackException that call turns into its return value.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;

public class REG_SET_VALUE implements com.veltera.rts.VelteraClass, com.veltera.rts.VelteraCall, com.veltera.rts.IsInitial
	{

	String[] gArgs;

	/**
	 * Stores the arguments both here and in the Factory singleton's gArgs field, where runtime
	 * code can read them, and always returns false.
	 */
	public boolean _setCommandLineArgs(String[] args)
		{
		com.veltera.rts.Factory f = com.veltera.rts.Factory.get();
		gArgs = args;
		f.gArgs = gArgs;
		return false;
		}

	public static void main(String argv[])
		{
		ScreenUtility.setGuiFactory();
		com.veltera.rts.VelteraCall prg = new REG_SET_VALUE();
		((REG_SET_VALUE) prg)._setCommandLineArgs(argv);
		// The logger may be null, in which case the enter and exit lines are skipped.
		com.veltera.logger.Logger l = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
		int retCode = 0;
		Object[] prevGARGS = null;
		// args is what activeCallsPush receives, while prevGARGS, which starts null, is what call
		// receives. So the first pass binds no linkage items and the command-line strings reach
		// the program only through the runtime.
		Object[] args = argv;
		// Each pass runs one program. A NewRunUnitException swaps in another program and argument
		// array and loops; every other outcome reaches the break with retCode set.
		for(;;)
			{
			try
				{
				prg = com.veltera.rts.Factory.activeCallsPush(prg, args);
				if(l != null)
					l.info("ENTER PROGRAM 'REG_SET_VALUE' {");
				retCode = ((com.veltera.types.CobolVar)prg.call(prevGARGS)).toint();
				}
			catch(com.veltera.rts.NewRunUnitException nru)
				{
				// Pops the entry pushed at the top of this pass before the replacing program is
				// pushed on the next one.
				com.veltera.rts.Factory.activeCallsPop();
				prg = nru.call;
				args = prevGARGS = nru.argv;
				continue;
				}
			catch(com.veltera.rts.StopRunException sr)
				{
				retCode = sr.getExitCode();
				}
			catch(java.lang.Exception jle)
				{
				com.veltera.rts.ErrorBox.show(jle);
				// Any other exception is shown to the user and the process ends with 255.
				retCode = 255;
				}
			finally
				{
				// Runs on every pass, including one that continues into a new run unit, so each
				// enter line gets a matching exit line.
				if(l != null)
					l.info("EXIT PROGRAM 'REG_SET_VALUE' }");
				}
			break;
			}
		// stopRun receives the same code the JVM then exits with.
		com.veltera.rts.Factory.stopRun(retCode);
		System.exit(retCode);
		}

	@Override
	public int velteraVersion()
		{
		return 950;
		}

	@Override
	public int velteraRequired()
		{
		return 941;
		}

	public static final java.lang.String[] $comp_flags$ =
		{ "REG_SET_VALUE", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" };

	private static byte[] $classUID$ =
		{ 115, 119, 118, 118, 118, 117, 118, 114, 118, 114, 115, 121, 115, 112, 115, 121, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113, 114, 124, 115, 121, 115, 121, 115, 121, 115, 121, 115, 113, 115, 114, 115, 115, 115, 113 };

	private byte[] RETURN_CODE_BYTES;
	private com.veltera.types.NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_BYTES;
	private com.veltera.types.PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	/**
	 * Working-storage items: each getMem buffer is paired with the typed view built right after
	 * it, laid over that buffer from offset 0.
	 */
	private byte[] SYSTEM_INFORMATION_BYTES = com.veltera.rts.Factory.getMem(68);
	private com.veltera.types.PicX SYSTEM_INFORMATION = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION_BYTES,0,68,false,null,null,null,"SYSTEM-INFORMATION",false,false);;
	/**
	 * OPERATING_SYSTEM overlays the first 10 bytes of SYSTEM_INFORMATION, so it sees only a
	 * 10-character prefix of the accepted system information.
	 */
	private com.veltera.types.PicX OPERATING_SYSTEM = com.veltera.rts.Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false,false);;
	private byte[] NUM_PARA_BYTES = com.veltera.rts.Factory.getMem(2);
	/**
	 * Receives the argument count from C$NARG; CHECK_NUMPARA and MAIN both branch on it.
	 */
	private com.veltera.types.NumericVar NUM_PARA = com.veltera.rts.Factory.getVarShortBinary(NUM_PARA_BYTES,0,2,false,null,null,null,"NUM-PARA",false,1,0,false,false,false);;
	private byte[] STATUS_CODE_BYTES = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar STATUS_CODE = com.veltera.rts.Factory.getVarCompN(STATUS_CODE_BYTES,0,4,false,null,null,null,"STATUS-CODE",false,9,0,false,false,false);;
	private byte[] ORI_DLL_CONV_BYTES = com.veltera.rts.Factory.getMem(1);
	private com.veltera.types.NumericVar ORI_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(ORI_DLL_CONV_BYTES,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false,false,false);;
	private byte[] UNSET_DLL_CONV_BYTES = com.veltera.rts.Factory.getMem(1);
	/**
	 * Starts at ZERO and is set to 1 only when reading dll_convention fails. That value tells
	 * BACKUP_DLL_CONVENTION to remove the variable instead of restoring ORI_DLL_CONV.
	 */
	private com.veltera.types.NumericVar UNSET_DLL_CONV = com.veltera.rts.Factory.getVarDisplayAcu(UNSET_DLL_CONV_BYTES,0,1,false,ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false,false,false);;
	private byte[] VALUE_SIZE_BYTES = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar VALUE_SIZE = com.veltera.rts.Factory.getVarCompN(VALUE_SIZE_BYTES,0,4,false,null,null,null,"VALUE-SIZE",false,9,0,false,false,false);;
	private byte[] OPEN_KEY_HANDLE_BYTES = com.veltera.rts.Factory.getMem(4);
	private com.veltera.types.NumericVar OPEN_KEY_HANDLE = com.veltera.rts.Factory.getVarCompN(OPEN_KEY_HANDLE_BYTES,0,4,false,null,null,null,"OPEN-KEY-HANDLE",false,9,0,false,false,false);;
	/**
	 * The value and subkey are copied into these 1024-byte buffers so their trailing spaces can be
	 * replaced here before the native call.
	 */
	private byte[] VALUE_TO_SET_BYTES = com.veltera.rts.Factory.getMem(1024);
	private com.veltera.types.PicX VALUE_TO_SET = com.veltera.rts.Factory.getVarAlphanum(VALUE_TO_SET_BYTES,0,1024,false,null,null,null,"VALUE-TO-SET",false,false);;
	private byte[] SUBKEY_NAME_BYTES = com.veltera.rts.Factory.getMem(1024);
	private com.veltera.types.PicX SUBKEY_NAME = com.veltera.rts.Factory.getVarAlphanum(SUBKEY_NAME_BYTES,0,1024,false,null,null,null,"SUBKEY-NAME",false,false);;

	/**
	 * Bound by call from its argument array. An item the caller does not supply keeps its earlier
	 * value, which is null before any binding.
	 */
	public com.veltera.types.CobolVar LK_OPEN_KEY_HANDLE;
	public com.veltera.types.CobolVar LK_VALUE_TO_SET;
	public com.veltera.types.CobolVar LK_SUBKEY_NAME;

	public REG_SET_VALUE()
		{
		com.veltera.gui.server.ScrFactory.getGUIEnviroment().setProgName("REG_SET_VALUE");
		// RETURN_CODE and TRANSACTION_STATUS are allocated per instance here rather than in field
		// initializers; RETURN_CODE starts at ZERO.
		RETURN_CODE_BYTES = com.veltera.rts.Factory.getMem(8);
		RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_BYTES,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false,false);;
		TRANSACTION_STATUS_BYTES = com.veltera.rts.Factory.getMem(2);
		TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_BYTES,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);;

		}

	public void finalize()
		{
		}

	/**
	 * Calls getMemory on each working-storage item that has an initializer; RETURN_CODE,
	 * TRANSACTION_STATUS and the linkage items are left out.
	 */
	public void syncMemory()
		{
		SYSTEM_INFORMATION.getMemory();
		NUM_PARA.getMemory();
		STATUS_CODE.getMemory();
		ORI_DLL_CONV.getMemory();
		UNSET_DLL_CONV.getMemory();
		VALUE_SIZE.getMemory();
		OPEN_KEY_HANDLE.getMemory();
		VALUE_TO_SET.getMemory();
		SUBKEY_NAME.getMemory();
		}

	public java.lang.Object call(java.lang.Object[] args)
		{
		// Passes this object, with its velteraVersion and velteraRequired values, to the runtime's
		// version check before any argument is bound.
		com.veltera.rts.Version.checkVersion(this);
		// The cases fall through. Three or more arguments bind all three linkage items, two bind
		// the value and the handle, and one binds the handle only. Arguments past the third are
		// ignored.
		switch(args == null ? 0 : args.length)
			{
			case 0:
				break;
			default:
				LK_SUBKEY_NAME = (com.veltera.types.CobolVar)args[2];
			case 2:
				LK_VALUE_TO_SET = (com.veltera.types.CobolVar)args[1];
			case 1:
				LK_OPEN_KEY_HANDLE = (com.veltera.types.CobolVar)args[0];
			}
		try
			{
			// Runs sections 1 to 5, but MAIN always ends by throwing GobackException, so control
			// returns through the catch below.
			perform(1,5);
			}
		catch(com.veltera.rts.GobackException g)
			{
			// A goback carrying a value returns it; MAIN's carries STATUS_CODE. One without a
			// value falls through to return RETURN_CODE, which CONTROLLA_AMBIENTE and
			// CHECK_NUMPARA set to -1 before their own goback.
			if(g.getReturnValue() != null)
				return g.getReturnValue();
			}
		finally
			{
			finalize();
			}
		return RETURN_CODE;
		}

	/**
	 * Runs paragraphs from number from through number to by falling through the switch, returning
	 * right after the to case. For example, perform(1,5) starts at case 1 and would stop after
	 * case 5. A GotoException restarts the dispatch at its parNum, and an ExitSectionException
	 * ends the loop.
	 */
	public void perform(int from, int to)
		{
		int section = from;
		boolean running = true;
		while(running)
			{
			try
				{
				switch(section)
					{
					case 1:
						section = MAIN();
						if(to == 1) return;
					case 2:
						section = CONTROLLA_AMBIENTE();
						if(to == 2) return;
					case 3:
						section = CHECK_NUMPARA();
						if(to == 3) return;
					case 4:
						section = SET_DLL_CONVENTION();
						if(to == 4) return;
					case 5:
						section = BACKUP_DLL_CONVENTION();
						if(to == 5) return;
					}
				return;
				}
			catch(com.veltera.rts.GotoException g)
				{
				section = g.parNum;
				}
			catch(com.veltera.rts.ExitSectionException e)
				{
				running = false;
				}
			}
		}

	private final int MAIN() throws com.veltera.rts.GotoException
		{
		// CONTROLLA_AMBIENTE also runs CHECK_NUMPARA. Past this call the system name is one of the
		// listed ones and NUM_PARA is at least 2; otherwise a goback has already left.
		CONTROLLA_AMBIENTE();
				OPEN_KEY_HANDLE.set(LK_OPEN_KEY_HANDLE.tolong());
		// The subkey is copied only for exactly three arguments. With two, SUBKEY_NAME is not
		// loaded and null takes its place in the call below.
		if(NUM_PARA.tolong() == THREE.theValue.lnUnscValue)
			{
			SUBKEY_NAME.set(LK_SUBKEY_NAME);
			com.veltera.rts.Factory.trailingSpacesToNul(SUBKEY_NAME);
			}
		VALUE_TO_SET.set(LK_VALUE_TO_SET);
		// Every trailing space becomes a NUL byte, so the string handed to the registry keeps its
		// embedded spaces.
		com.veltera.rts.Factory.trailingSpacesToNul(VALUE_TO_SET);
				// dll_convention is set to 1 before any RegSetValueA call, and
				// BACKUP_DLL_CONVENTION puts it back afterwards.
				SET_DLL_CONVENTION();
		// count the characters before the first NUL into VALUE_SIZE
		VALUE_TO_SET.inspect(new com.veltera.types.NumericVar[]{VALUE_SIZE},new int[]{4},new com.veltera.types.CobolVar[]{null},new com.veltera.types.CobolVar[]{ZERO_ALL},new com.veltera.types.CobolVar[]{null},new boolean[]{false});
		// Arguments follow the RegSetValueA order: key handle by value, then subkey, the literal 1
		// by value in the type position, the data by reference, and its length from VALUE_SIZE by
		// value. The two-argument case passes null as the subkey.
		if(NUM_PARA.tolong() == TWO.theValue.lnUnscValue)
			{
			try
				{
					((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueA",null,new java.lang.Object[]{OPEN_KEY_HANDLE.byVal(),null,ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(this.STATUS_CODE);
				}
			catch(com.veltera.rts.CallOverflowException exception)
				{
					// library not loaded yet: load it and retry
					EXCEPTION_OBJECT = exception;
					try
						{
						// Calling the library by name loads it, and the result goes to
						// RETURN_CODE. An overflow here, or again on the retry, is rethrown as
						// WrapperException.
						RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL",null,null));
						}
					catch(com.veltera.rts.CallOverflowException exc1)
						{
						throw new com.veltera.rts.WrapperException(exc1);
						}
					try
						{
							((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueA",null,new java.lang.Object[]{OPEN_KEY_HANDLE.byVal(),null,ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(this.STATUS_CODE);
						}
					catch(com.veltera.rts.CallOverflowException exc2)
						{
						throw new com.veltera.rts.WrapperException(exc2);
						}
				}
			}
		else
			{
			// Any count other than two passes SUBKEY_NAME by reference, with the same
			// load-and-retry handling.
			try
				{
					((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueA",null,new java.lang.Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(this.STATUS_CODE);
				}
			catch(com.veltera.rts.CallOverflowException exception)
				{
					// library not loaded yet: load it and retry
					EXCEPTION_OBJECT = exception;
					try
						{
						RETURN_CODE.set(com.veltera.rts.Factory.call("ADVAPI32.DLL",null,null));
						}
					catch(com.veltera.rts.CallOverflowException exc1)
						{
						throw new com.veltera.rts.WrapperException(exc1);
						}
					try
						{
							((com.veltera.types.CobolVar)com.veltera.rts.Factory.call("RegSetValueA",null,new java.lang.Object[]{OPEN_KEY_HANDLE.byVal(),SUBKEY_NAME.byRef(),ONE.byVal(),VALUE_TO_SET.byRef(),VALUE_SIZE.byVal()})).moveTo(this.STATUS_CODE);
						}
					catch(com.veltera.rts.CallOverflowException exc2)
						{
						throw new com.veltera.rts.WrapperException(exc2);
						}
				}
			}
		BACKUP_DLL_CONVENTION();
		// STATUS_CODE, filled from RegSetValueA's result, becomes the goback value that call
		// returns.
		throw new com.veltera.rts.GobackException(STATUS_CODE);
		}

	private final int CONTROLLA_AMBIENTE() throws com.veltera.rts.GotoException
		{
		// Fills the 68-byte SYSTEM_INFORMATION group, of which only the first 10 bytes are
		// compared below.
		com.veltera.rts.Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
   		// Each literal fits the 10-character width; for example, WIN_2000 holds Windows 20, the
   		// first 10 characters of Windows 2000. A name matching none of them sets RETURN_CODE to -1
   		// and goes back before CHECK_NUMPARA runs.
   		if(OPERATING_SYSTEM.compareTo(WIN_NT) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_95) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_98) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_ME) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_2000) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_XP) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_VISTA) != 0
       		&& OPERATING_SYSTEM.compareTo(WINDOWS_UPPER) != 0
       		&& OPERATING_SYSTEM.compareTo(WIN_SE) != 0
                && OPERATING_SYSTEM.compareTo(WIN_7) != 0
                && OPERATING_SYSTEM.compareTo(WIN_8) != 0
                && OPERATING_SYSTEM.compareTo(WIN_8_DOT) != 0
                && OPERATING_SYSTEM.compareTo(WIN_10) != 0)   		{
   			RETURN_CODE.set(MINUS_ONE);
   			throw com.veltera.rts.GobackException.go;
   		}  		CHECK_NUMPARA();
  		return 0;
		}

		
	private final int CHECK_NUMPARA() throws com.veltera.rts.GotoException
		{
		try
			{
				// C$NARG fills NUM_PARA, passed by reference, with the argument count that the
				// rest of the program branches on.
				RETURN_CODE.set(com.veltera.rts.Factory.call("C$NARG",null,new com.veltera.types.CobolVar[]{NUM_PARA.byRef()}));
			}
		catch(com.veltera.rts.CallOverflowException exception)
			{
			throw new com.veltera.rts.WrapperException(exception);
			}

  		// Fewer than 2, such as a handle alone, gives RETURN_CODE -1 and a goback before any
  		// argument is copied.
  		if(NUM_PARA.tolong() < TWO.theValue.lnUnscValue)   		{
   			RETURN_CODE.set(MINUS_ONE);
   			throw com.veltera.rts.GobackException.go;
   		}  		return 0;
		}

		
	/**
	 * Saves the current dll_convention into ORI_DLL_CONV. If reading it raises AcceptException,
	 * UNSET_DLL_CONV records that there is nothing to restore. In either case the variable is then
	 * set to 1.
	 */
	private final int SET_DLL_CONVENTION() throws com.veltera.rts.GotoException
		{
		try
			{
   			ORI_DLL_CONV.set(com.veltera.rts.Factory.acceptFromEnv(DLL_CONVENTION_KEY.toString(),true));   		}
   		catch (com.veltera.rts.AcceptException e)
   			{
				EXCEPTION_OBJECT = e;
   			UNSET_DLL_CONV.set(1L);   		}  		com.veltera.rts.Factory.setEnv(DLL_CONVENTION_KEY.toString(),DLL_CONVENTION_VALUE.toString());  		return 0;
		}

		
	private final int BACKUP_DLL_CONVENTION() throws com.veltera.rts.GotoException
		{
  		// Undoes SET_DLL_CONVENTION. If the variable was absent, C$UNSET removes it; otherwise the
  		// saved ORI_DLL_CONV is written back.
  		if(UNSET_DLL_CONV.tolong() == ONE.theValue.lnUnscValue)   		{
			try
				{
   				RETURN_CODE.set(com.veltera.rts.Factory.call("C$UNSET",null,new java.lang.Object[]{DLL_CONVENTION_KEY.byVal()}));   			}
			catch(com.veltera.rts.CallOverflowException exception)
				{
            		throw new com.veltera.rts.WrapperException(exception);
				}
  		}
		else
			{
			com.veltera.rts.Factory.setEnv(DLL_CONVENTION_KEY.toString(),ORI_DLL_CONV.toString());  		}  		return 0;
		}


	/**
	 * Literals shared by all instances. The Windows names are matched against OPERATING_SYSTEM,
	 * and DLL_CONVENTION_KEY and DLL_CONVENTION_VALUE name the environment variable and the value
	 * it holds during the native call.
	 */
	static final com.veltera.types.PicX WIN_NT = com.veltera.rts.Factory.getStrLiteral("Windows NT");
	/**
	 * An all-literal of the single byte 0, used as the delimiter by the inspect in MAIN.
	 */
	static final com.veltera.types.LiteralAll ZERO_ALL = com.veltera.rts.Factory.getAllLiteral(new byte[]{0});
	static final com.veltera.types.PicX WIN_7 = com.veltera.rts.Factory.getStrLiteral("Windows 7");
	static final com.veltera.types.NumericVar MINUS_ONE = com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false);
	static final com.veltera.types.PicX WIN_XP = com.veltera.rts.Factory.getStrLiteral("Windows XP");
	static final com.veltera.types.PicX WIN_ME = com.veltera.rts.Factory.getStrLiteral("Windows Me");
	static final com.veltera.types.PicX WIN_2000 = com.veltera.rts.Factory.getStrLiteral("Windows 20");
	static final com.veltera.types.PicX WINDOWS_UPPER = com.veltera.rts.Factory.getStrLiteral("WINDOWS");
	static final com.veltera.types.PicX WIN_8 = com.veltera.rts.Factory.getStrLiteral("Windows 8");
	static final com.veltera.types.PicX SPACES = com.veltera.rts.Factory.getFigurativeSpace();
	static final com.veltera.types.PicX WIN_SE = com.veltera.rts.Factory.getStrLiteral("Windows Se");
	static final com.veltera.types.PicX WIN_VISTA = com.veltera.rts.Factory.getStrLiteral("Windows Vi");
	static final com.veltera.types.PicX DLL_CONVENTION_VALUE = com.veltera.rts.Factory.getStrLiteral("1");
	static final com.veltera.types.PicX DLL_CONVENTION_KEY = com.veltera.rts.Factory.getStrLiteral("dll_convention");
	static final com.veltera.types.PicX WIN_10 = com.veltera.rts.Factory.getStrLiteral("Windows 10");
	static final com.veltera.types.NumericVar THREE = com.veltera.rts.Factory.getNumLiteral(3L,1,0,false);
	static final com.veltera.types.PicX WIN_95 = com.veltera.rts.Factory.getStrLiteral("Windows 95");
	static final com.veltera.types.NumericVar TWO = com.veltera.rts.Factory.getNumLiteral(2L,1,0,false);
	static final com.veltera.types.NumericVar ONE = com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
	static final com.veltera.types.PicX WIN_98 = com.veltera.rts.Factory.getStrLiteral("Windows 98");
	static final com.veltera.types.NumericVar ZERO = com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
	static final com.veltera.types.PicX WIN_8_DOT = com.veltera.rts.Factory.getStrLiteral("Windows 8.");
	}
