/*
 * Converts an eight-digit octal number passed by a caller into a two-byte binary value and writes
 * it into the caller's two-character field. The call method binds the caller's arguments to
 * ASCII_VAL and OCTAL_VAL, and perform then runs MAIN. MAIN checks that at least two arguments
 * were passed, that the first is 2 bytes long and the second 8 bytes long, and then converts the
 * digits. RETURN_CODE ends as 1 on success and 0 when a check fails, and every path out of MAIN
 * throws GobackException.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class OCTAL2ASCII
implements VelteraClass, VelteraCall
{
	public OCTAL2ASCII()
	{
		// TEMP_VAR is built over TEMP_COMP_X, so its two characters are the raw bytes of that
		// binary number.
		TEMP_VAR.setAsRedefines();

    // ASCII_VAL and OCTAL_VAL get no memory here; they hold data only after call links them to the
    // caller's arguments.
    ASCII_VAL$0 = null;
    ASCII_VAL = Factory.getVarAlphanum(ASCII_VAL$0, 0, 2, false, null, null, null, "ASCII-VAL", false, false);

    OCTAL_VAL$0 = null;
    OCTAL_VAL = Factory.getVarDisplayAcu(OCTAL_VAL$0, 0, 8, false, null, null, null, "OCTAL-VAL", false, 8, 0, false, false, false);

		RETURN_CODE_MEM = Factory.getMem(8);
		RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

		TRANSACTION_STATUS_MEM = Factory.getMem(2);
		TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
	}
	
	String[] gArgs;
	public boolean _setCommandLineArgs(String[] args) 
	{ 
		Factory factory = Factory.get(); 
		gArgs = args; 
		factory.gArgs=args; 
		return false; 
	} 
	public static void main(String[] args) 
	{ 
		ScreenUtility.setGuiFactory();
		Object[] argv = args;
		// arguments handed to the program itself: none on the first run, the new run unit's afterwards
		Object[] callArgs = null;
		VelteraCall call = new OCTAL2ASCII(); 
		((OCTAL2ASCII)call)._setCommandLineArgs(args); 
		int exitCode = 0;
		boolean repeat = false;
		Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
		// A NewRunUnitException restarts the loop with the program and arguments it carries, and
		// the exit code of a restarted run unit starts at 0.
		do{ 
			try{ 
				repeat = false; 
				call = Factory.activeCallsPush(call, argv);
				if (logger != null) 
					logger.info("ENTER PROGRAM 'OCTAL2ASCII' {");
				exitCode = ((CobolVar)call.call(callArgs)).toint(); 
			} catch (NewRunUnitException e) { 
				repeat = true; 
				exitCode=0; 
				// The finished program is popped before the next one is pushed at the top of the
				// loop, so the stack of active calls does not grow.
				Factory.activeCallsPop();
				call = e.call; 
				argv = e.argv; 
				callArgs = e.argv;
			} catch (StopRunException e) { 
				exitCode = e.getExitCode(); 
			} catch (Exception e) { 
				ErrorBox.show(e); 
				// Any other failure is shown to the user and ends the run with exit code 255.
				exitCode = 255; 
			} finally { 
				if (logger != null) 
					logger.info("EXIT PROGRAM 'OCTAL2ASCII' }");
			} 
		}while (repeat); 
		Factory.stopRun(exitCode);
		System.exit(exitCode); 
	} 
	
	public int velteraVersion() 
	{ 
		return 950; 
	} 

	public int velteraRequired() 
	{ 
		return 941; 
	} 
	
	public final static String[] $comp_flags$ = new String[]{"OCTAL2ASCII","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../examplecorp-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
	
	private static byte[] $classUID$ = {118,118,115,117,118,116,115,115,115,115,115,115,115,114,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
	

	private byte[] RETURN_CODE_MEM;
	private NumericVar RETURN_CODE;
	private byte[] TRANSACTION_STATUS_MEM;
	private PicX TRANSACTION_STATUS;
	private java.lang.Throwable EXCEPTION_OBJECT;
	
	public void finalize() {}

	private byte[] NUM_PARA_MEM = Factory.getMem(2);
	private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
	private byte[] PARAM_SIZE_MEM = Factory.getMem(5);
	private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
	private byte[] TEMP_COMP_X_MEM = Factory.getMem(2);
	private NumericVar TEMP_COMP_X = Factory.getVarCompX(TEMP_COMP_X_MEM, 0, 2, false, null, null, null, "TEMP-COMP-X", false, 4, 0, false, false, false);
public byte[] ASCII_VAL$0;
public PicX ASCII_VAL;
	// TEMP-VAR redefines TEMP-COMP-X
	private PicX TEMP_VAR = Factory.getVarAlphanum(TEMP_COMP_X, 0, 2, false, null, null, null, "TEMP-VAR", false, false);
public byte[] OCTAL_VAL$0;
public NumericVar OCTAL_VAL;
	
	public void syncMemory()
	{
		NUM_PARA.getMemory();
		PARAM_SIZE.getMemory();
		TEMP_COMP_X.getMemory();
		TEMP_VAR.getMemory();
		ASCII_VAL.getMemory();
		OCTAL_VAL.getMemory();
	} 

	public Object call(Object[] args)
	{ 
		Version.checkVersion(this); 
		// The cases fall through. With two arguments, default links OCTAL_VAL to args[1] and then
		// case 1 links ASCII_VAL to args[0]. With one argument only ASCII_VAL is linked. Arguments
		// past the second are ignored.
		switch (args!=null?args.length:0) { 
			case 0 : 
				break; 
			default : 
				OCTAL_VAL.link((CobolVar)args[1]); 
			case 1 : 
				ASCII_VAL.link((CobolVar)args[0]); 
				break; 
		} 
		try 
		{ 
			try 
			{  
				perform(1,1); 
			} 
			catch (GobackException gobjmp) 
			{ 
				// A goback that carries no value falls through, so the caller receives RETURN_CODE
				// as MAIN left it.
				if (gobjmp.getReturnValue() != null) 
				{ 
					return gobjmp.getReturnValue();
				}
			}
		}
 		finally { 
		} 
		return RETURN_CODE; 
	} 
	
	
	/**
	 * The loop runs paragraphs until one finishes. A GotoException switches parNum to another
	 * paragraph, and an ExitSectionException stops the loop. With exitSection 1, a single pass
	 * through MAIN ends it.
	 */
	public void perform(int parNum, int exitSection)
	{
		boolean exit_section=true;
		while (exit_section) {
			try {
				switch (parNum) 
				{
    			case 1:
    				parNum=MAIN(); 
    				if (exitSection == 1) {
    					exit_section=false;
    					break;
    				}
					default:
						exit_section=false;
						break;
				}
			} catch (GotoException golabel) { 
				parNum = golabel.parNum; 
			} catch (ExitSectionException esjmp) {
				exit_section=false;
			}
		}
	}
	

	private final int MAIN() throws GotoException { 
		try {
			// C$NARG stores the number of arguments passed into NUM_PARA by reference.
			RETURN_CODE.set(Factory.call("C$NARG",null,new CobolVar[] {NUM_PARA.byRef() }));
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// With fewer than two arguments there is nothing to convert, so the program returns 0.
		if (NUM_PARA.tolong()<TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}

		try {
			((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] { ONE.byVal() })).moveTo(PARAM_SIZE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// The target field must be exactly 2 bytes, the width of TEMP_VAR, because exactly 2 bytes
		// are copied into it below.
		if (PARAM_SIZE.theValue.lnUnscValue!=TWO.theValue.lnUnscValue) {
			RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}

		try {
			((CobolVar)Factory.call("C$PARAMSIZE",null,new Object[] { TWO.byVal() })).moveTo(PARAM_SIZE);
		} catch (CallOverflowException e) {
			throw new WrapperException(e);
		}

		// The octal source must be exactly 8 bytes, which matches the 8 digits of OCTAL_VAL.
		if (PARAM_SIZE.theValue.lnUnscValue!=EIGHT.theValue.lnUnscValue) {
			RETURN_CODE.set(ZERO);
			throw GobackException.go;
		}
		// The octal digits are read as a number in base 8 and stored in binary form. For example,
		// 00000101 becomes 1×64 + 0×8 + 1 = 65.
		Functions.oct2Dec(OCTAL_VAL).moveTo(TEMP_COMP_X);
		// Both bytes of the binary value, read through the TEMP_VAR overlay, are copied straight
		// into the caller's field at its offset, with no character conversion.
		System.arraycopy(TEMP_VAR.getMemory(),0,ASCII_VAL.getMemory(),ASCII_VAL.getOffset(),2);
		RETURN_CODE.set(ONE);
		throw GobackException.go;

		 
	} 

	
	/**
	 * These literals are shared by every instance. They give the thresholds for argument count and
	 * size and the values for RETURN_CODE.
	 */
	final static NumericVar TWO = Factory.getNumLiteral(2L,1,0,false);

	final static NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);

	final static NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);

	final static NumericVar EIGHT = Factory.getNumLiteral(8L,1,0,false);

	
}
