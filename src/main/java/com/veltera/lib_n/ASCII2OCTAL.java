/*
 * Converts a two-byte value passed by a caller into a number written to the caller's eight-digit
 * field, leaving RETURN-CODE at 1 on success and 0 when the argument count or sizes don't match.
 * call links the two parameters, or the shared nullLink placeholder for missing ones, to ASCII_VAL
 * and OCTAL_VAL. perform then runs the single MAIN paragraph, which always finishes by throwing
 * GobackException. MAIN copies ASCII_VAL into TEMP_VAR, which shares storage with the binary
 * TEMP_COMP_X, so the bytes are read back as a number before conversion. main drives the same call
 * as a standalone program and loops when a new run unit replaces the current one.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.Functions;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class ASCII2OCTAL implements VelteraClass, VelteraCall
{
    /**
     * Stores the arguments both on this instance and in the shared FactoryData from Factory.get(),
     * so runtime code reading either place sees the same array; it always returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        FactoryData factoryData = Factory.get();
        gArgs = args == null ? null : args;
        factoryData.gArgs = args == null ? null : args;
        return false;
    }

    String[] gArgs;

    /**
     * Java runs field initializers before this body, so TEMP_VAR already exists and can be marked
     * as a redefinition here. ASCII_VAL and OCTAL_VAL get null memory because call links them to
     * the caller's storage; their lengths, 2 and 8, are the sizes MAIN demands of the two
     * parameters.
     */
    public ASCII2OCTAL()
    {
        TEMP_VAR.setAsRedefines();
        ASCII_VAL$0 = null;
        ASCII_VAL = Factory.getVarAlphanum(ASCII_VAL$0, 0, 2, false, null, null, null, "ASCII-VAL", false, false);
        OCTAL_VAL$0 = null;
        OCTAL_VAL = Factory.getVarDisplayAcu(OCTAL_VAL$0, 0, 8, false, null, null, null, "OCTAL-VAL", false, 8, 0, false, false, false);
        // RETURN-CODE is an 8-byte, 18-digit binary field initialised from ZERO; call returns this
        // object itself when MAIN finishes.
        returnCodeMem = Factory.getNotOptmzdMem(8);
        RETURN_CODE = Factory.getVarBinary(returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        // nullLink has no memory of its own; call links to it any parameter the caller omitted.
        nullLinkMem = null;
        nullLink = Factory.getVarAlphanumPrv(nullLinkMem, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    public static void main(String[] args)
    {
        // argv goes to activeCallsPush, while argv0, the list given to call, starts null, so the
        // first call links both fields to nullLink.
        Object[] argv = args;
        int value = 0;
        Object[] argv0 = null;
        ScreenUtility.setGuiFactory();
        VelteraCall caller = new ASCII2OCTAL();
        ((ASCII2OCTAL)caller)._setCommandLineArgs(args);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        for(;;)
        {
            try
            {
                // Each pass pushes the current program on the runtime's active-call stack before
                // calling it.
                caller = Factory.activeCallsPush(caller, argv);
                if (logger != null)
                {
                    logger.info("ENTER PROGRAM 'ASCII2OCTAL' {");
                }
                value = ((CobolVar)caller.call(argv0)).toint();
                break;
            }
            catch(NewRunUnitException newRunUnit)
            {
                // A NewRunUnitException pops the current program and takes the replacement and its
                // arguments from the exception. argv0 is set too, so unlike the first pass the new
                // program receives its arguments.
                Factory.activeCallsPop();
                caller = newRunUnit.call;
                argv0 = argv = newRunUnit.argv;
            }
            catch(StopRunException stopRun)
            {
                value = stopRun.getExitCode();
                break;
            }
            catch(Exception e)
            {
                // Any other failure is shown by ErrorBox and ends the run with exit code 255.
                ErrorBox.show(e);
                value = 255;
                break;
            }
            finally
            {
                // The finally block runs on every pass, so a run-unit switch logs one EXIT line
                // per program entered.
                if (logger != null)
                {
                    logger.info("EXIT PROGRAM 'ASCII2OCTAL' }");
                }
            }
        }
        // Factory.stopRun receives the same exit code that then stops the JVM.
        Factory.stopRun(value);
        System.exit(value);
    }

    public int velteraVersion()
    {
        return 950;
    }

    public int velteraRequired()
    {
        return 941;
    }
    public static final String[] $comp_flags$ = {"ASCII2OCTAL","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};

    private static byte[] $classUID$ =
    {118,116,118,117,115,119,115,114,115,113,115,118,118,113,118,113,114,124,115,121,115,121,115,121,
    115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
    115,115,115,113};

    public void finalize() {
    }

    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory nullLinkMem;
    private PicX nullLink;

    private Memory numParaMem = Factory.getNotOptmzdMem(2);
    private NumericVar NUM_PARA = Factory.getVarShortBinary(numParaMem, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false);
    private Memory paramSizeMem = Factory.getNotOptmzdMem(5);
    private NumericVar PARAM_SIZE = Factory.getVarDisplayAcu(paramSizeMem, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
    private Memory tempCompXMem = Factory.getNotOptmzdMem(2);
    private NumericVar TEMP_COMP_X = Factory.getVarCompX(tempCompXMem, 0, 2, false, null, null, null, "TEMP-COMP-X", false, 4, 0, false, false, false);
    // TEMP-VAR redefines TEMP-COMP-X
    private PicX TEMP_VAR = Factory.getVarAlphanum(TEMP_COMP_X, 0, 2, false, null, null, null, "TEMP-VAR", false, false);

    public Memory ASCII_VAL$0 = null;
    public PicX ASCII_VAL;
    public Memory OCTAL_VAL$0 = null;
    public NumericVar OCTAL_VAL;

    /**
     * Calls getMemory on each working and linked variable; TEMP_VAR and TEMP_COMP_X are both
     * included although they share the same two bytes.
     */
    public void syncMemory()
    {
        NUM_PARA.getMemory();
        PARAM_SIZE.getMemory();
        TEMP_COMP_X.getMemory();
        TEMP_VAR.getMemory();
        ASCII_VAL.getMemory();
        OCTAL_VAL.getMemory();
    }
    public Object call(Object[] argv)
    {
        // checkVersion receives this object, whose velteraVersion and velteraRequired return 950
        // and 941.
        Version.checkVersion(this);
        int numArgs = argv == null ? 0 : argv.length;
        // With two or more arguments, the default branch links OCTAL_VAL to argv[1] and falls
        // through to link ASCII_VAL to argv[0]; arguments beyond the second are ignored.
        switch(numArgs)
        {
            case 0:
                break;
            default:
                OCTAL_VAL.link((CobolVar)argv[1]);
            case 1:
                ASCII_VAL.link((CobolVar)argv[0]);
                break;
        }
        // Missing parameters go to nullLink. With none, case 0 falls through so both fields are
        // linked; with one, only OCTAL_VAL is.
        switch(numArgs)
        {
            case 0:
                ASCII_VAL.link(nullLink);
            case 1:
                OCTAL_VAL.link(nullLink);
                break;
            default:
                break;
        }
        try
        {
            perform(1, 1);
        }
        catch(GobackException goback)
        {
            // MAIN always ends with GobackException.go. When it carries no return value, control
            // reaches the return of RETURN_CODE, which holds 0 or 1.
            if (goback.getReturnValue() != null)
            {
                return goback.getReturnValue();
            }
        }
        catch(Throwable tt)
        {
            throw tt;
        }
        return RETURN_CODE;
    }

    /**
     * Only paragraph 1 exists, so any other start number leaves the loop at once; a GotoException
     * restarts the switch at the paragraph it names.
     */
    public void perform(int begin, int end)
    {
        boolean active = true;
        while (active)
        {
            try
            {
                switch (begin)
                {
                case 1:
                    begin = MAIN();
                    if (end == 1)
                    {
                        active = false;
                        continue;
                    }
                    break;
                }
                active = false;
            }
            catch(GotoException go)
            {
                begin = go.parNum;
            }
            catch (ExitSectionException exitSection)
            {
                active = false;
            }
        }
    }

    private final int MAIN()
        throws GotoException
    {
        try
        {
            // CALL "C$NARG" USING NUM-PARA
            RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] {NUM_PARA.byRef()}));
        }
        catch(CallOverflowException e)
        {
            // A CallOverflowException from the runtime call is wrapped in WrapperException to
            // leave MAIN.
            throw new WrapperException(e);
        }
        // fewer than two parameters
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
        {
            // RETURN-CODE 0 reports that nothing was converted; OCTAL_VAL keeps whatever it held.
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        try
        {
            // size of parameter 1
            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] {ONE.byVal()})).moveTo(PARAM_SIZE);
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
        // Sizes are compared by raw unscaled value, which equals the number because both sides
        // have no decimal places. Parameter 1 must be exactly 2 bytes, so a 3-byte argument
        // returns 0 here.
        if (PARAM_SIZE.theValue.lnUnscValue != TWO.theValue.lnUnscValue)
        {
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        try
        {
            // size of parameter 2
            ((CobolVar)Factory.call("C$PARAMSIZE", null, new Object[] {TWO.byVal()})).moveTo(PARAM_SIZE);
        }
        catch(CallOverflowException e)
        {
            throw new WrapperException(e);
        }
        // Parameter 2 must be 8 bytes, the length of OCTAL_VAL; all three checks run before
        // anything is written.
        if (PARAM_SIZE.theValue.lnUnscValue != EIGHT.theValue.lnUnscValue)
        {
            RETURN_CODE.set(ZERO);
            throw GobackException.go;
        }
        // MOVE ASCII-VAL TO TEMP-VAR
        ASCII_VAL.getMemory().copy(ASCII_VAL.getOffset(), TEMP_VAR.getMemory(), 0, 2);
        // TEMP_COMP_X reads the copied bytes as a binary number; Functions.dec2Oct's result is
        // then moved into OCTAL_VAL.
        Functions.dec2Oct(TEMP_COMP_X.num(), false).moveTo(OCTAL_VAL);
        // Success sets RETURN-CODE to 1 and leaves through GobackException, which call catches.
        RETURN_CODE.set(ONE);
        throw GobackException.go;
    }

    /**
     * One-digit literals with no decimal places, compared by raw value in MAIN. ONE and TWO are
     * also passed by value to C$PARAMSIZE as parameter numbers, and ZERO seeds RETURN-CODE.
     */
    static final NumericVar TWO = Factory.getNumLiteral(  2L, 1, 0, false );
    static final NumericVar ONE = Factory.getNumLiteral(  1L, 1, 0, false );
    static final NumericVar ZERO = Factory.getNumLiteral(  0L, 1, 0, false );
    static final NumericVar EIGHT = Factory.getNumLiteral(  8L, 1, 0, false );
}
