/*
 * Fills a caller's 4-byte record with the Windows major and minor version, a platform code and a
 * word-size code taken from JVM system properties. call() links that record to its first argument
 * and runs perform(1,2). Its first paragraph, MAIN, starts by running the CONTROLLA_AMBIENTE
 * checks and then writes the four bytes. MAIN always ends by throwing GobackException, and
 * CONTROLLA_AMBIENTE does so on a failed check; call() catches it and returns RETURN-CODE or a
 * non-null value the exception carries. main() runs the class as a standalone run unit and
 * restarts whenever a NewRunUnitException names another program.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class WIN$VERSION
	implements VelteraClass, VelteraCall, IsInitial{
   public  WIN$VERSION()
   {
     // RETURN-CODE is an 8-byte binary field of up to 18 digits that starts at ZERO; call()
     // returns it when GOBACK carries no value.
     RETURN_CODE_MEM=Factory.getMem(8);
     RETURN_CODE=Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,
       null, null,"RETURN-CODE", false, 18 , 0 , true , false ,  false);
     TRANSACTION_STATUS_MEM=Factory.getMem(2);
     TRANSACTION_STATUS=
       Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,
       null,"TRANSACTION-STATUS",false,false);
   }
   String[] gArgs;
   /**
    * Stores the arguments both on this instance and on the shared Factory before the first call,
    * and always returns false.
    */
   public boolean _setCommandLineArgs(String[] gArgs)
   {
		Factory factory = Factory.get();
		this.gArgs = gArgs;
		factory.gArgs = gArgs;
		return false;
	}
   public static void main(String[] args)
   {
      Object[]      argv=args;
      // the first run is called without arguments
      Object[]      callArgs=null;
      // Installs the GUI factory before the program object is built.
      ScreenUtility.setGuiFactory();
      VelteraCall      call;
      call = new WIN$VERSION();
      ((WIN$VERSION)call)._setCommandLineArgs(args);
      Logger logger =
        LoggerFactory.get(LoggerFactory.TR_C_STACK);
      for(;;)
      {
          int retval;
          try
          {
              // Each pass pushes the current program with argv; the first pass calls it with null
              // arguments, and later passes use the new run unit's argv.
              call=Factory.activeCallsPush(call,argv);
              if( logger!=null )
                  logger.info("ENTER PROGRAM 'WIN$VERSION' {");
              retval=((CobolVar)call.call(callArgs)).toint();
          }
          catch(NewRunUnitException nru)
          {
              // Another run unit replaces this one: the pushed entry is popped and the loop
              // restarts with nru's program and arguments, after the finally block has logged the
              // exit.
              Factory.activeCallsPop();
              call=nru.call;
              callArgs=argv=nru.argv;
              continue;
          }
          catch(StopRunException sre)
          {
              retval=sre.getExitCode();
          }
          catch(Exception e)
          {
              // Any other exception is shown through ErrorBox and becomes exit code 255.
              ErrorBox.show(e);
              retval=255;
          }
          finally
          {
              if( logger!=null )
                  logger.info("EXIT PROGRAM 'WIN$VERSION' }");
          }
          // Unless a new run unit restarted the loop, control always ends here; for example, a
          // StopRunException with code 2 exits the JVM with 2.
          Factory.stopRun(retval);
          System.exit(retval);
      }
   }
   public int velteraVersion(){ return 950; }
   public int velteraRequired() { return 941; }
   public static final String[] $comp_flags$=new String[]
     {"WIN$VERSION", "-sysc", "-jj",
      "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
        };
          private static  byte[] $classUID$=new byte[]
       {115,116,118,113,118,117,118,117,118,115,118,114,118,116,115,112,
114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
115,115,115,113};
          private byte[] RETURN_CODE_MEM;
	         private NumericVar RETURN_CODE;
public  void finalize()
   {

   }
private byte[] TRANSACTION_STATUS_MEM;
	         private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
 	/**
 	 * SYSTEM-INFORMATION receives the 68-byte system-info record, and OPERATING-SYSTEM below
 	 * overlays its first 10 bytes.
 	 */
 	private byte[] SYSTEM_INFORMATION_MEM = Factory.getMem( 68 );
	private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum
		(SYSTEM_INFORMATION_MEM ,0,68,false,null,null,null,
		"SYSTEM-INFORMATION",false,false);
	private PicX OPERATING_SYSTEM = Factory.getVarAlphanum
		(SYSTEM_INFORMATION,0,10,false,null,null,null,
		"OPERATING-SYSTEM",false,false);
	private byte[] WORDSIZE_MEM = Factory.getMem( 0 );
	/**
	 * WORDSIZE, OS-VERSION, MAJOR and MINOR start with 0-byte storage and take any length, so they
	 * can hold the full property strings that MAIN sets.
	 */
	private PicX WORDSIZE = Factory.getVarXAnyLength
		(WORDSIZE_MEM ,0,0,false,null,null,null,
		"WORDSIZE",false,false);
	private byte[] OS_VERSION_MEM = Factory.getMem( 0 );
	private PicX OS_VERSION = Factory.getVarXAnyLength
		(OS_VERSION_MEM ,0,0,false,null,null,null,
		"OS-VERSION",false,false);
	private byte[] MAJOR_MEM = Factory.getMem( 0 );
	private PicX MAJOR = Factory.getVarXAnyLength
		(MAJOR_MEM ,0,0,false,null,null,null,
		"MAJOR",false,false);
	private byte[] MINOR_MEM = Factory.getMem( 0 );
	private PicX MINOR = Factory.getVarXAnyLength
		(MINOR_MEM ,0,0,false,null,null,null,
		"MINOR",false,false);
	private byte[] PARA_OK_MEM = Factory.getMem( 1 );
	/**
	 * PARA-OK is set to 1 before the argument checks, and any failed check zeroes it.
	 */
	private NumericVar PARA_OK = Factory.getVarDisplayAcu
		(PARA_OK_MEM ,0,1,false,ZERO,null,null,
		"PARA-OK",false,1,0,false,false,false);
	private byte[] NUM_PARA_MEM = Factory.getMem( 2 );
	private NumericVar NUM_PARA = Factory.getVarDisplayAcu
		(NUM_PARA_MEM ,0,2,false,null,null,null,
		"NUM-PARA",false,2,0,false,false,false);
	private byte[] PARAM_SIZE_MEM = Factory.getMem( 5 );
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu
		(PARAM_SIZE_MEM ,0,5,false,null,null,null,
		"PARAM-SIZE",false,5,0,false,false,false);
	// linkage area, bound to the caller's argument in call()
		public byte[] WINVERSION_DATA_MEM = null;
	/**
	 * Four one-byte COMP-X fields below overlay offsets 0 to 3 of this record, holding major
	 * version, minor version, platform and word size in that order.
	 */
	public PicX WINVERSION_DATA = Factory.getVarAlphanum
		(WINVERSION_DATA_MEM ,0,4,false,null,null,null,
		"WINVERSION-DATA",false,false);
	public NumericVar WIN_MAJOR_VERSION = Factory.getVarCompX
		(WINVERSION_DATA ,0,1,false,null,null,null,
		"WIN-MAJOR-VERSION",false,2,0,false,false,false);
	public NumericVar WIN_MINOR_VERSION = Factory.getVarCompX
		(WINVERSION_DATA ,1,1,false,null,null,null,
		"WIN-MINOR-VERSION",false,2,0,false,false,false);
	public NumericVar WIN_PLATFORM = Factory.getVarCompX
		(WINVERSION_DATA ,2,1,false,null,null,null,
		"WIN-PLATFORM",false,2,0,false,false,false);
	public NumericVar WIN_WORDSIZE = Factory.getVarCompX
		(WINVERSION_DATA ,3,1,false,null,null,null,
		"WIN-WORDSIZE",false,2,0,false,false,false);

public void syncMemory(){
	SYSTEM_INFORMATION.getMemory();
	WORDSIZE.getMemory();
	OS_VERSION.getMemory();
	MAJOR.getMemory();
	MINOR.getMemory();
	PARA_OK.getMemory();
	NUM_PARA.getMemory();
	PARAM_SIZE.getMemory();
	WINVERSION_DATA.getMemory();
}

/**
 * Only the first argument is linked and any extra ones are ignored; with no arguments the link
 * step is skipped. finalize() in the finally block runs on every exit, including exceptions other
 * than GobackException, which propagate to the caller.
 */
public Object call(final Object[] argv) {
	Version.checkVersion(this);
	switch(argv==null ? 0 : argv.length) {
		case 0 : break;
		default : {
			WINVERSION_DATA.link((CobolVar)argv[0]);
		}
	}
	try {
		perform(1,2);
	} catch(GobackException e) {
		if(e.getReturnValue() != null)
			return e.getReturnValue();
	} finally {
		finalize();

	}

	return RETURN_CODE;
}
/**
 * Runs paragraphs from start through end. The switch falls through from case 1 to case 2 unless
 * end stops it, a GotoException restarts the loop at its paragraph number, and either
 * ExitSectionException or a start other than 1 or 2 ends the loop.
 */
public void perform(int start,int end){
	boolean state = true;
	while(state) {
		try {
			switch(start) {
				case 1 : start = MAIN(); if(end == 1) {state = false; break;}
				case 2 : start = CONTROLLA_AMBIENTE(); if(end == 2) {state = false; break;}
				default : state = false; break;
			}
		} catch(GotoException e) {
			start = e.parNum;
		} catch(ExitSectionException e) {
			state = false;
		}
	}
}
/**
 * Runs the environment checks, then splits os.version at dots into MAJOR and MINOR and moves them
 * into the COMP-X bytes; for example, "6.1" gives 6 and 1. Platform is always 3. A
 * sun.arch.data.model value of "16", "32" or "64" maps to word size 1, 2 or 3, and anything else
 * maps to 4, so "64" gives 3. It ends with GOBACK and never returns normally.
 */
private final int MAIN() throws GotoException{
	// PERFORM
	CONTROLLA_AMBIENTE();
	// MOVE
	OS_VERSION.set(
		System.getProperty("os.version"));
	// UNSTRING
	OS_VERSION.unstring(new CobolVar[]{DOT}, new boolean[]{false},
		new CobolVar[]{MAJOR, MINOR}, new CobolVar[]{null, null},
		new NumericVar[]{null, null}, null, null, false);
	// MOVE
	MAJOR.moveConv(
		WIN_MAJOR_VERSION);
	// MOVE
	MINOR.moveConv(
		WIN_MINOR_VERSION);
	// MOVE
	WIN_PLATFORM.set(3L);
	// MOVE
	WORDSIZE.set(
		System.getProperty("sun.arch.data.model"));
	// IF
	if(WORDSIZE.compareTo(
		BITS_16) == 0){
		// MOVE
		WIN_WORDSIZE.set(1L);
	} else {
		// IF
		if(WORDSIZE.compareTo(
			BITS_32) == 0){
			// MOVE
			WIN_WORDSIZE.set(2L);
		} else {
			// IF
			if(WORDSIZE.compareTo(
				BITS_64) == 0){
				// MOVE
				WIN_WORDSIZE.set(3L);
			} else {
				// MOVE
				WIN_WORDSIZE.set(4L);
			}
		}
	}
	// GOBACK
	throw GobackException.go;
}
/**
 * Reads the system-info record and compares its 10-byte OPERATING-SYSTEM name with each Windows
 * literal; if none match, it zeroes all four output bytes and ends the program with GOBACK.
 */
private final int CONTROLLA_AMBIENTE() throws GotoException{
	// ACCEPT
	Factory.acceptFromSystemInfo().moveTo(SYSTEM_INFORMATION);
	// IF
	if(OPERATING_SYSTEM.compareTo(
		WINDOWS_NT) != 0 && OPERATING_SYSTEM.compareTo(
			WINDOWS_95) != 0 && OPERATING_SYSTEM.compareTo(
				WINDOWS_98) != 0 && OPERATING_SYSTEM.compareTo(
					WINDOWS_ME) != 0 && OPERATING_SYSTEM.compareTo(
						WINDOWS_20) != 0 && OPERATING_SYSTEM.compareTo(
							WINDOWS_XP) != 0 && OPERATING_SYSTEM.compareTo(
								WINDOWS_VI) != 0 && OPERATING_SYSTEM.compareTo(
									WINDOWS_UPPER) != 0 && OPERATING_SYSTEM.compareTo(
										WINDOWS_7) != 0 && OPERATING_SYSTEM.compareTo(
											WINDOWS_SE) != 0 && OPERATING_SYSTEM.compareTo(
												WINDOWS_8) != 0 && OPERATING_SYSTEM.compareTo(
													WINDOWS_8_DOT) != 0 && OPERATING_SYSTEM.compareTo(
														WINDOWS_10) != 0){
		// MOVE
		WIN_MAJOR_VERSION.setZero();
		// MOVE
		WIN_MINOR_VERSION.setZero();
		// MOVE
		WIN_PLATFORM.setZero();
		// MOVE
		WIN_WORDSIZE.setZero();
		// GOBACK
		throw GobackException.go;
	}
	// MOVE
	PARA_OK.set(1L);
	// CALL
	try {
		// NUM-PARA is passed by reference to c$narg, and the call's result goes to RETURN-CODE; a
		// NUM-PARA value below 1 then clears PARA-OK.
		RETURN_CODE.set(Factory.call("c$narg",null,new CobolVar[]{NUM_PARA.byRef()}));
	} catch(CallOverflowException e) {
		// A CallOverflowException from the call is rethrown wrapped in a WrapperException.
		throw new WrapperException(e);
	}
	// IF
	if(NUM_PARA.tolong() < ONE.theValue.lnUnscValue){
		// MOVE
		PARA_OK.setZero();
	}
	// CALL
	try {
		((CobolVar)Factory.call("c$paramsize",null,new Object[]{ONE.byVal()})).moveTo(PARAM_SIZE);
	} catch(CallOverflowException e) {
		// c$paramsize receives 1 by value, and its result, moved into PARAM-SIZE, must be at least
		// 4 (the record's byte length) or PARA-OK is cleared.
		throw new WrapperException(e);
	}
	// IF
	if(PARAM_SIZE.theValue.lnUnscValue < FOUR.theValue.lnUnscValue){
		// MOVE
		PARA_OK.setZero();
	}
	// IF
	if(PARA_OK.theValue.lnUnscValue == ZERO.theValue.lnUnscValue){
		// GOBACK
		throw GobackException.go;
	}
	// Reached only when both checks pass, so MAIN goes on to fill the record; a failed check
	// instead leaves the record unchanged and ends through GOBACK.
	return 0;
}
	/**
	 * Each name literal is at most 10 characters long, the width of OPERATING-SYSTEM, so a name is
	 * compared only on its first 10 characters.
	 */
	static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
	static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
	static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
	static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
	static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
	static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
	static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
	static final PicX BITS_32 = Factory.getStrLiteral("32");
	static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
	static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
	static final PicX DOT = Factory.getStrLiteral(".");
	static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
	static final PicX BITS_16 = Factory.getStrLiteral("16");
	static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
	static final PicX BITS_64 = Factory.getStrLiteral("64");
	static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
	static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
	static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
	/**
	 * ZERO also initializes RETURN-CODE and PARA-OK; as a static final field, it is set before any
	 * instance is constructed.
	 */
	static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
	static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
}
