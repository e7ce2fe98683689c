/*
 * Runs a COBOL-style program that copies one file into another through the Veltera runtime. main
 * sets up the runtime, invokes call, and restarts with a new program whenever a
 * NewRunUnitException asks for one. call binds the two linkage arguments and runs MAIN. MAIN
 * checks the terminal and the parameter count, then saves and clears file_prefix. It then runs
 * GET_SRC_INFO and GET_DEST_INFO to fill the path and class fields, opens both files, copies the
 * records, closes the files and restores file_prefix. Every path through MAIN ends in a
 * GobackException, and call turns that into the returned RETURN-CODE.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.AtEndException;
import com.veltera.io.CobolFile;
import com.veltera.io.CobolIOException;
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

/**
 * Copies a file record by record. The first argument names the source and the second names the
 * destination. RETURN-CODE is 0 on success, 1 when fewer than two parameters are passed, a file
 * cannot be opened or a read or write fails, and 2 when the terminal check fails.
 */
public class AS$COPY implements VelteraClass, VelteraCall
{
    
    /**
     * Lays out each working-storage item over its own Memory block, then builds the two files on
     * their record and class items. The file objects read SRC_CLASS and DEST_CLASS, which stay
     * empty until GET_SRC_INFO and GET_DEST_INFO fill them.
     */
    public AS$COPY ()
    {
        // SRC_REC sits on the same 65534 bytes as SRC_FILE at offset 0, so a record read into the
        // file area is already in SRC_REC; DEST_REC shares DEST_FILE's bytes in the same way.
        SRC_FILE = Factory.getVarAlphanum (srcFileMem, 0, 65534, false, null, null, null, "SRC-FILE", false, false);
        SRC_REC = Factory.getVarAlphanum (SRC_FILE, 0, 65534, false, null, null, null, "SRC-REC", false, false);
        DEST_FILE = Factory.getVarAlphanum (destFileMem, 0, 65534, false, null, null, null, "DEST-FILE", false, false);
        DEST_REC = Factory.getVarAlphanum (DEST_FILE, 0, 65534, false, null, null, null, "DEST-REC", false, false);
        terminalAbilitiesMem = Factory.getNotOptmzdMem (99);
        TERMINAL_ABILITIES = Factory.getVarAlphanum (terminalAbilitiesMem, 0, 99, false, null, null, null, "TERMINAL-ABILITIES", false, false);
        // TERMINAL_FILLER is the single byte at offset 34 of the 99-byte terminal info block, and
        // MAIN requires it to equal "Y".
        TERMINAL_FILLER = Factory.getVarAlphanum (TERMINAL_ABILITIES, 34, 1, false, null, null, null, null, false, false);
        srcPathMem = Factory.getNotOptmzdMem (259);
        SRC_PATH = Factory.getVarAlphanum (srcPathMem, 0, 259, false, null, null, null, "SRC-PATH", false, false);
        // The first 3 bytes of SRC_PATH start out holding the "-F" literal and SRC_NAME fills the
        // 256 bytes after them, so the path handed to open is that option followed by the name;
        // DEST_PATH is built the same way.
        SRC_PATH_FILLER = Factory.getVarAlphanum (SRC_PATH, 0, 3, false, FILE_OPTION, null, null, null, false, false);
        SRC_NAME = Factory.getVarAlphanum (SRC_PATH, 3, 256, false, null, null, null, "SRC-NAME", false, false);
        destPathMem = Factory.getNotOptmzdMem (259);
        DEST_PATH = Factory.getVarAlphanum (destPathMem, 0, 259, false, null, null, null, "DEST-PATH", false, false);
        DEST_PATH_FILLER = Factory.getVarAlphanum (DEST_PATH, 0, 3, false, FILE_OPTION, null, null, null, false, false);
        DEST_NAME = Factory.getVarAlphanum (DEST_PATH, 3, 256, false, null, null, null, "DEST-NAME", false, false);
        srcClassMem = Factory.getNotOptmzdMem (64);
        SRC_CLASS = Factory.getVarAlphanumPrv (srcClassMem, 0, 64, false, null, null, null, "SRC-CLASS", false, false);
        destClassMem = Factory.getNotOptmzdMem (64);
        DEST_CLASS = Factory.getVarAlphanumPrv (destClassMem, 0, 64, false, null, null, null, "DEST-CLASS", false, false);
        readSizeMem = Factory.getNotOptmzdMem (5);
        READ_SIZE = Factory.getVarDisplayAcu (readSizeMem, 0, 5, false, null, null, null, "READ-SIZE", false, 5, 0, false, false, false);
        paramSizeMem = Factory.getNotOptmzdMem (5);
        PARAM_SIZE = Factory.getVarDisplayAcu (paramSizeMem, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);
        numParaMem = Factory.getNotOptmzdMem (3);
        NUM_PARA = Factory.getVarDisplayAcu (numParaMem, 0, 3, false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);
        bkFilePrefixMem = Factory.getNotOptmzdMem (1024);
        BK_FILE_PREFIX = Factory.getVarAlphanumPrv (bkFilePrefixMem, 0, 1024, false, null, null, null, "BK-FILE-PREFIX", false, false);
        fileStatusMem = Factory.getNotOptmzdMem (2);
        FILE_STATUS = Factory.getVarAlphanumPrv (fileStatusMem, 0, 2, false, null, null, null, "FILE-STATUS", false, false);
        lkSrcNameMem = Factory.getNotOptmzdMem (0);
        // The linkage copies are any-length items with zero-size memory; MAIN sets them from the
        // caller's arguments before they are inspected.
        LK_SRC_NAME = Factory.getVarXAnyLength (lkSrcNameMem, 0, 0, false, null, null, null, "LK-SRC-NAME", false, false);
        lkDestNameMem = Factory.getNotOptmzdMem (0);
        LK_DEST_NAME = Factory.getVarXAnyLength (lkDestNameMem, 0, 0, false, null, null, null, "LK-DEST-NAME", false, false);
        ScrFactory.getGUIEnviroment().setProgName("AS$COPY");
        srcFile = Factory.getFileGeneric ("SRC-FILE", 65534,SRC_REC, 0, false, 49,SRC_CLASS);
        destFile = Factory.getFileGeneric ("DEST-FILE", 65534,DEST_REC, 0, false, 49,DEST_CLASS);
        returnCodeMem = Factory.getNotOptmzdMem (8);
        // RETURN_CODE is an 18-digit binary item in 8 bytes, initialised to zero, and it is the
        // value call returns.
        RETURN_CODE = Factory.getVarBinary (returnCodeMem, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        transactionStatusMem = Factory.getNotOptmzdMem (2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv (transactionStatusMem, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        lnkNullMem = null;
        lnkNull = Factory.getVarAlphanumPrv (lnkNullMem, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }
    
    /**
     * Stores the command-line arguments both in the shared FactoryData and in gArgs.
     */
    public boolean _setCommandLineArgs(String[] args)
    {
        FactoryData data = Factory.get();
        gArgs = data.gArgs = args;
        return false;
    }
    
    /**
     * On the first pass call receives args2, which is still null, so both linkage names stay null.
     */
    public static void main(String[] args)
    {
        ScreenUtility.setGuiFactory();
        AS$COPY main = new AS$COPY();
        main._setCommandLineArgs(args);
        VelteraCall program = main;
        Object[] argv = args;
        Object args2 = null;
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        int ret;
do_call:
        for (;;)
        {
        try
        {
            // Each attempt pushes the program onto the runtime's active-call stack with argv
            // before running it.
            program = Factory.activeCallsPush(program, argv);
            if (logger != null)
                logger.info("ENTER PROGRAM 'AS$COPY' {");
            ret = ((CobolVar)program.call((Object[])args2)).toint();
        }
        catch (NewRunUnitException nru)
        {
            // A request for a new run unit pops this call and loops again with the new program and
            // arguments; the finally block still logs the exit first.
            Factory.activeCallsPop();
            program = nru.call;
            argv = nru.argv;
            args2 = nru.argv;
            continue do_call;
        }
        catch (StopRunException stop)
        {
            ret = stop.getExitCode();
        }
        catch (Exception e)
        {
            ErrorBox.show (e);
            // Any other exception is shown to the user, and the run ends with exit code 255.
            ret = 255;
        }
        finally
        {
            if (logger != null)
                logger.info("EXIT PROGRAM 'AS$COPY' }");
        }
        // Every other outcome leaves the loop after one pass.
        break;
        }
        // The runtime is stopped with the final code before the JVM exits with that same code.
        Factory.stopRun(ret);
        System.exit(ret);
    }
    
    public int velteraVersion() { return 950; }
    public int velteraRequired() { return 941; }
    
    public static final String [] $comp_flags$ = {
        "AS$COPY", 
        "-xmsn", 
        "-sysc", 
        "-jj", 
        "-xms", 
        "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../vendor-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"
    };
    
    private static byte[] $classUID$ = {
        0x76,0x76,0x76,0x75,0x73,0x73,0x73,0x72,0x73,
        0x73,0x76,0x73,0x76,0x71,0x73,0x77,0x72,0x7c,
        0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,
        0x71,0x73,0x72,0x73,0x73,0x73,0x71,0x72,0x7c,
        0x73,0x79,0x73,0x79,0x73,0x79,0x73,0x79,0x73,
        0x71,0x73,0x72,0x73,0x73,0x73,0x71
    };
    
    /**
     * Finalizes the destination file before the source file. rethrow lets any Throwable from
     * either call escape, although finalize does not declare it.
     */
    public void finalize ()
    {
        try {
            destFile.finalize();
            srcFile.finalize();
        } catch (Throwable undeclared) {
            throw rethrow (undeclared);
        }
    }
    /**
     * Calls getMemory on each working-storage item in turn; the return values are discarded.
     */
    public void syncMemory() {
        TERMINAL_ABILITIES.getMemory();
        SRC_PATH.getMemory();
        DEST_PATH.getMemory();
        SRC_CLASS.getMemory();
        DEST_CLASS.getMemory();
        READ_SIZE.getMemory();
        PARAM_SIZE.getMemory();
        NUM_PARA.getMemory();
        BK_FILE_PREFIX.getMemory();
        FILE_STATUS.getMemory();
        LK_SRC_NAME.getMemory();
        LK_DEST_NAME.getMemory();
    }
    /**
     * The version check runs before the arguments are bound. Each call rebinds both linkage
     * fields, so a missing or null argument leaves the matching field null, not the value from an
     * earlier call.
     */
    public Object call (Object [] argv)
    {
        Version.checkVersion (this);
        
        int argc = argv == null ? 0 : argv.length;
        if ((argc > 1) && (argv[1] != null))
            LNK_DEST_NAME = (PicX)argv[1];
        else
            LNK_DEST_NAME = null;
        if ((argc > 0) && (argv[0] != null))
            LNK_SRC_NAME = (PicX)argv[0];
        else
            LNK_SRC_NAME = null;
        try {
            
            // MAIN always ends by throwing GobackException. perform does not catch that exception,
            // so it comes straight back here, and the later paragraphs run only when MAIN calls
            // them directly.
            perform (1, 3);
        } catch (GobackException ggg) {
            // The shared GobackException carries no value unless one was set; in that case the
            // RETURN_CODE that MAIN set is returned.
            if (ggg.getReturnValue() != null)
            {
                return ggg.getReturnValue();
            }
        }
        
        return RETURN_CODE;
    }
    /**
     * Runs paragraphs starting at parNum and falls through case by case until the paragraph
     * numbered exitNum has run. A GotoException restarts the loop at its target paragraph, and an
     * ExitSectionException stops it.
     */
    public void perform (int parNum, int exitNum)
    {
        boolean looping = true;
        while (looping) {
            try {
            switch (parNum) {
                case 1: // MAIN section
                    parNum = MAIN();
                    if (exitNum == 1)
                    {
                        looping = false;
                        break;
                    }
                case 2: // GET-SRC-INFO paragraph
                    parNum = GET_SRC_INFO();
                    if (exitNum == 2)
                    {
                        looping = false;
                        break;
                    }
                case 3: // GET-DEST-INFO paragraph
                    parNum = GET_DEST_INFO();
                    if (exitNum == 3)
                    {
                        looping = false;
                        break;
                    }
                default:
                    looping = false;
                    break;
            } // switch
            } catch (GotoException gotoExc) {
                parNum = gotoExc.parNum;
            } catch (ExitSectionException exitExc) {
                looping = false;
            }
        }
    }
    /**
     * Runs the error sections from parNum through exitNum. MAIN calls it only with equal bounds,
     * (1,1) for the source file and (2,2) for the destination, so exactly one section runs and the
     * loop stops.
     */
    public void declaratives (int parNum, int exitNum) throws GotoException 
    {
        boolean looping = true;
        while (looping) {
            try {
            switch (parNum) {
                case 1: // DECLARATIVE-SRC
                    parNum = declarativeSrc();
                    if (exitNum == 1)
                    {
                        looping = false;
                        break;
                    }
                case 2: // DECLARATIVE-DEST
                    parNum = declarativeDest();
                    if (exitNum == 2)
                    {
                        looping = false;
                        break;
                    }
                // Reached only when the loop has not stopped at exitNum; the run then ends with
                // the current RETURN_CODE as its exit code.
                default:
                    // the requested range was not reached
                    throw new StopRunException (RETURN_CODE.toint());
            } // switch
            } catch (ExitSectionException exitExc) {
                looping = false;
            }
        }
    }
    // ---------------  DECLARATIVE-SRC   Section  ---------------
    private final int declarativeSrc() throws GotoException 
    {
        // The section does nothing, so after an I/O exception MAIN acts only on the FILE_STATUS
        // saved just before the call.
        return 0;
    }
    
    
    // ---------------  DECLARATIVE-DEST   Section  ---------------
    private final int declarativeDest() throws GotoException 
    {
        return 0;
    }
    
    
    // ---------------  MAIN   Section  ---------------
    // Copies the source file record by record into the destination file.
    private final int MAIN() throws GotoException 
    {
        // This check runs before file_prefix is touched, so its early exit with RETURN-CODE 2 has
        // nothing to restore.
        ScrFactory.getGUIEnviroment().acceptFromTerminalInfo (TERMINAL_ABILITIES);
        if (TERMINAL_FILLER.compareTo (YES) != 0)
        {
            RETURN_CODE.set (TWO);
            throw (GobackException.go);
        }
        try {
            // C$NARG writes the number of passed parameters into NUM_PARA. Its own result goes
            // into RETURN_CODE only for the moment and is overwritten on every later path.
            RETURN_CODE.set (Factory.call("C$NARG", null,
                    new CobolVar[] {
                NUM_PARA.byRef()
                    }
                    ));
        } catch (CallOverflowException overflowExc) {
            throw new WrapperException (overflowExc);
        }
        // With only one argument, NUM_PARA is 1, which is less than 2, so the run returns 1 before
        // file_prefix is changed.
        if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
        {
            RETURN_CODE.set (ONE);
            throw (GobackException.go);
        }
        LK_SRC_NAME.set (LNK_SRC_NAME);
        LK_DEST_NAME.set (LNK_DEST_NAME);
        // save and clear file_prefix; it is restored before every later return
        BK_FILE_PREFIX.set (Factory.acceptFromEnv (FILE_PREFIX_ENV.toString(), false));
        try {
            // The result of C$UNSET also goes into RETURN_CODE and is overwritten before the
            // return.
            RETURN_CODE.set (Factory.call("C$UNSET", null,
                    new Object[] {
                FILE_PREFIX_ENV.byVal()
                    }
                    ));
        } catch (CallOverflowException overflowExc) {
            throw new WrapperException (overflowExc);
        }
        // These must run before either open, because they fill SRC_PATH, DEST_PATH and the two
        // class items that the file objects use.
        GET_SRC_INFO();
        GET_DEST_INFO();
        
        try
        {
            srcFile.open (SRC_PATH, 1, 128);
            FILE_STATUS.set (srcFile.getFileStatus());
        }
        catch (CobolIOException e4)
        {
            //Save the file status.
            FILE_STATUS.set (srcFile.getFileStatus());
            declaratives (1, 1);
        }
        // The status is compared with "00" whether or not open threw. For example, a status of
        // "35" fails the compare, so file_prefix is restored and the run returns 1.
        if (Factory.cmp (FILE_STATUS.getMemory(), 0, 2, STATUS_OK.getMemory(), 0, STATUS_OK.length()) != 0)
        {
            Factory.setEnv (FILE_PREFIX_ENV.toString(), BK_FILE_PREFIX.toString());
            RETURN_CODE.set (ONE);
            throw (GobackException.go);
        }
        
        try
        {
            destFile.open (DEST_PATH, 2, 128);
            FILE_STATUS.set (destFile.getFileStatus());
        }
        catch (CobolIOException e3)
        {
            //Save the file status.
            FILE_STATUS.set (destFile.getFileStatus());
            declaratives (2, 2);
        }
        
        // If the destination cannot be opened, the source file, which is already open, is closed
        // first, and file_prefix is restored before returning 1.
        if (Factory.cmp (FILE_STATUS.getMemory(), 0, 2, STATUS_OK.getMemory(), 0, STATUS_OK.length()) != 0)
        {
            try
            {
                srcFile.close();
                FILE_STATUS.set (srcFile.getFileStatus());
            }
            catch (CobolIOException e2)
            {
                //Save the file status.
                FILE_STATUS.set (srcFile.getFileStatus());
                declaratives (1, 1);
            }
            Factory.setEnv (FILE_PREFIX_ENV.toString(), BK_FILE_PREFIX.toString());
            RETURN_CODE.set (ONE);
            throw (GobackException.go);
        }
        
        try
        {
            // The destination is closed after its first open and then reopened with mode 6 for the
            // copy; the status of the reopen is not compared with "00".
            destFile.close();
            FILE_STATUS.set (destFile.getFileStatus());
        }
        catch (CobolIOException e1)
        {
            //Save the file status.
            FILE_STATUS.set (destFile.getFileStatus());
            declaratives (2, 2);
        }
        try
        {
            destFile.open (DEST_PATH, 6, 128);
            FILE_STATUS.set (destFile.getFileStatus());
        }
        catch (CobolIOException e)
        {
            //Save the file status.
            FILE_STATUS.set (destFile.getFileStatus());
            declaratives (2, 2);
        }
        
        // loops until the end of the source file is reached or a read or write fails
        boolean copyFailed = false;
        // The condition compares the constants 1 and 2 and is always true, so the loop ends only
        // through one of its breaks.
        while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue)
        {
        try /* READ NEXT */
        {
            try
            {
                // READ_SIZE holds the size that readNext returns. The write below uses it, so each
                // record keeps its own length: a 120-byte record is written back as 120 bytes.
                READ_SIZE.set (srcFile.readNext (1, null));
                FILE_STATUS.set (srcFile.getFileStatus());
            }
            catch (AtEndException atEndExc)
            {
                FILE_STATUS.set (srcFile.getFileStatus());
                EXCEPTION_OBJECT = atEndExc;
                // Reaching the end of the source file is the normal way out of this loop.
                break;
            }
        }
        catch (CobolIOException cobolIOExc)
        {
            //Save the file status.
            FILE_STATUS.set (srcFile.getFileStatus());
            declaratives (1, 1);
            copyFailed = true;
            break;
        }
        // The record is moved from the source record area into the destination record area, which
        // the write then takes its data from.
        SRC_REC.moveTo (DEST_REC);
        try /* WRITE  */
        {
            destFile.write (false, READ_SIZE.toint());
            FILE_STATUS.set (destFile.getFileStatus());
        }
        catch (CobolIOException cobolIOExc1)
        {
            FILE_STATUS.set (destFile.getFileStatus());
            declaratives (2, 2);
            copyFailed = true;
            break;
        }
        }
        
        // Both files are closed on every way out of the loop, the destination first, including
        // after a failed read or write.
        try
        {
            destFile.close();
            FILE_STATUS.set (destFile.getFileStatus());
        }
        catch (CobolIOException e)
        {
            //Save the file status.
            FILE_STATUS.set (destFile.getFileStatus());
            declaratives (2, 2);
        }
        
        try
        {
            srcFile.close();
            FILE_STATUS.set (srcFile.getFileStatus());
        }
        catch (CobolIOException e)
        {
            //Save the file status.
            FILE_STATUS.set (srcFile.getFileStatus());
            declaratives (1, 1);
        }
        // file_prefix is restored; RETURN-CODE is 0, or 1 when the copy failed.
        Factory.setEnv (FILE_PREFIX_ENV.toString(), BK_FILE_PREFIX.toString());
        RETURN_CODE.set (copyFailed ? ONE : ZERO);
        throw (GobackException.go);
        
    }
    // Strips a "CLIENT:" or "@[DISPLAY]:" prefix and picks the file class to use.
    private final int GET_SRC_INFO() throws GotoException 
    {
        // PARAM_SIZE is shared with GET_DEST_INFO, so it is reset before the INSPECT adds to it.
        PARAM_SIZE.defaultInitialize();
        // The INSPECT fills PARAM_SIZE, which the rest of this method uses as the length of the
        // source name.
        LK_SRC_NAME.inspect (new NumericVar[] {PARAM_SIZE}, new int[]{4}, new CobolVar[] {null}, new CobolVar[] {SPACES}, new CobolVar[] {null}, new boolean[] {true});
        // The check ignores case and needs more than 7 characters. For "client:data.txt",
        // PARAM_SIZE is 15, the first 7 characters match, and sub(8, 8) moves "data.txt" into
        // SRC_NAME. A bare "CLIENT:" has PARAM_SIZE 7, so it falls through and is used whole.
        if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_LENGTH.theValue.lnUnscValue &&
            Functions.upperCase (LK_SRC_NAME.sub (1, 7))
        .compareTo (CLIENT_PREFIX) == 0) {
            Factory.cp (REMOTE_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 0, 64);
            LK_SRC_NAME.sub (8, PARAM_SIZE.theValue.subtract (CLIENT_LENGTH.theValue).intValue()).moveTo (SRC_NAME);
            return 0;
        }
        // For "@[DISPLAY]:a.dat", PARAM_SIZE is 16, the first 11 characters match, and sub(12, 5)
        // moves "a.dat" into SRC_NAME.
        if (PARAM_SIZE.theValue.lnUnscValue > AT_DISPLAY_LENGTH.theValue.lnUnscValue &&
            Functions.upperCase (LK_SRC_NAME.sub (1, 11))
        .compareTo (AT_DISPLAY_PREFIX) == 0) {
            Factory.cp (REMOTE_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 0, 64);
            LK_SRC_NAME.sub (12, PARAM_SIZE.theValue.subtract (AT_DISPLAY_LENGTH.theValue).intValue()).moveTo (SRC_NAME);
            return 0;
        }
        // A name without either prefix uses the dynamic relative class and is moved in full, using
        // the first PARAM_SIZE characters.
        Factory.cp (DYNAMIC_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 0, 64);
        LK_SRC_NAME.sub (1, PARAM_SIZE.theValue.intValue()).moveTo (SRC_NAME);
        return 0;
    }
    // Strips a "CLIENT:" or "@[DISPLAY]:" prefix and picks the file class to use.
    private final int GET_DEST_INFO() throws GotoException 
    {
        // Mirrors GET_SRC_INFO for the second argument and fills DEST_CLASS and DEST_NAME instead.
        PARAM_SIZE.defaultInitialize();
        LK_DEST_NAME.inspect (new NumericVar[] {PARAM_SIZE}, new int[]{4}, new CobolVar[] {null}, new CobolVar[] {SPACES}, new CobolVar[] {null}, new boolean[] {true});
        
        if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_LENGTH.theValue.lnUnscValue &&
            Functions.upperCase (LK_DEST_NAME.sub (1, 7))
        .compareTo (CLIENT_PREFIX) == 0) {
            Factory.cp (REMOTE_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 0, 64);
            LK_DEST_NAME.sub (8, PARAM_SIZE.theValue.subtract (CLIENT_LENGTH.theValue).intValue()).moveTo (DEST_NAME);
            return 0;
        }
        if (PARAM_SIZE.theValue.lnUnscValue > AT_DISPLAY_LENGTH.theValue.lnUnscValue &&
            Functions.upperCase (LK_DEST_NAME.sub (1, 11))
        .compareTo (AT_DISPLAY_PREFIX) == 0) {
            Factory.cp (REMOTE_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 0, 64);
            LK_DEST_NAME.sub (12, PARAM_SIZE.theValue.subtract (AT_DISPLAY_LENGTH.theValue).intValue()).moveTo (DEST_NAME);
            return 0;
        }
        Factory.cp (DYNAMIC_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 0, 64);
        LK_DEST_NAME.sub (1, PARAM_SIZE.theValue.intValue()).moveTo (DEST_NAME);
        return 0;
    }
    
    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow (Throwable thrown) throws T
    {
        // At the call site T is inferred as an unchecked type, so the cast is not checked and the
        // original throwable leaves unchanged. The RuntimeException return type lets callers write
        // throw rethrow(...).
        throw (T) thrown;
    }
    
    Memory srcFileMem = Factory.getMem (65534);
    private PicX SRC_FILE;
    private PicX SRC_REC;
    Memory destFileMem = Factory.getMem (65534);
    private PicX DEST_FILE;
    private PicX DEST_REC;
    private Memory terminalAbilitiesMem;
    private PicX TERMINAL_ABILITIES;
    private PicX TERMINAL_FILLER;
    private Memory srcPathMem;
    private PicX SRC_PATH;
    private PicX SRC_PATH_FILLER;
    private PicX SRC_NAME;
    private Memory destPathMem;
    private PicX DEST_PATH;
    private PicX DEST_PATH_FILLER;
    private PicX DEST_NAME;
    private Memory srcClassMem;
    private PicX SRC_CLASS;
    private Memory destClassMem;
    private PicX DEST_CLASS;
    private Memory readSizeMem;
    private NumericVar READ_SIZE;
    private Memory paramSizeMem;
    private NumericVar PARAM_SIZE;
    private Memory numParaMem;
    private NumericVar NUM_PARA;
    private Memory bkFilePrefixMem;
    private PicX BK_FILE_PREFIX;
    private Memory fileStatusMem;
    /**
     * Both files share this two-character status, so it always holds the result of the most recent
     * operation on either file.
     */
    private PicX FILE_STATUS;
    private Memory lkSrcNameMem;
    private PicX LK_SRC_NAME;
    private Memory lkDestNameMem;
    private PicX LK_DEST_NAME;
    private Memory returnCodeMem;
    private NumericVar RETURN_CODE;
    private Memory transactionStatusMem;
    private PicX TRANSACTION_STATUS;
    
    private Throwable EXCEPTION_OBJECT;
    
    String [] gArgs;
    // Link section
    private Memory lnkNullMem;
    private PicX lnkNull;
    /**
     * These are set by call from argv[0] and argv[1] on every invocation.
     */
    public PicX LNK_SRC_NAME;
    public PicX LNK_DEST_NAME;
    
    // ----------  BEGIN LITERAL INITIALIZATION  ----------
    static final PicX REMOTE_RELATIVE_CLASS = Factory.getStrLiteral ("com.veltera.io.RemoteRelative");
    static final PicX FILE_OPTION = Factory.getStrLiteral ("-F");
    /**
     * MAIN compares exactly two bytes of FILE_STATUS with this literal.
     */
    static final PicX STATUS_OK = Factory.getStrLiteral ("00");
    static final PicX CLIENT_PREFIX = Factory.getStrLiteral ("CLIENT:");
    /**
     * 7 is the length of "CLIENT:"; it has to change together with CLIENT_PREFIX, because it sets
     * both the minimum name size and where the stripped name starts.
     */
    static final NumericVar CLIENT_LENGTH = Factory.getNumLiteral (7L, 1, 0, false);
    static final PicX SPACES = Factory.getFigurativeSpace();
    static final PicX DYNAMIC_RELATIVE_CLASS = Factory.getStrLiteral ("com.veltera.io.DynamicRelative");
    static final PicX AT_DISPLAY_PREFIX = Factory.getStrLiteral ("@[DISPLAY]:");
    static final PicX FILE_PREFIX_ENV = Factory.getStrLiteral ("file_prefix");
    /**
     * 11 is the length of "@[DISPLAY]:", with the same role for AT_DISPLAY_PREFIX.
     */
    static final NumericVar AT_DISPLAY_LENGTH = Factory.getNumLiteral (11L, 2, 0, false);
    static final NumericVar TWO = Factory.getNumLiteral (2L, 1, 0, false);
    static final NumericVar ONE = Factory.getNumLiteral (1L, 1, 0, false);
    static final NumericVar ZERO = Factory.getNumLiteral (0L, 1, 0, false);
    /**
     * Compared with TERMINAL_FILLER; any other byte there makes MAIN return 2.
     */
    static final PicX YES = Factory.getStrLiteral ("Y");
    // ----------  END LITERAL INITIALIZATION  ----------
    
    CobolFile srcFile;
    CobolFile destFile;
}
