/*
 * Reports whether a named file can be read, written or executed, whether it is hidden, and when it
 * was last modified, into a 22-byte record the caller passes in. call binds the linkage fields
 * LK_FILE and FILE_ATTRS from its arguments and then runs perform, which dispatches to MAIN. MAIN
 * fills the record and always ends by throwing GobackException, which call catches. call then
 * returns RETURN_CODE, which MAIN sets to 0 on success and to -1 when any exception occurs, unless
 * the goback carries its own return value. main runs the same program standalone through the
 * runtime's active-call stack.
 */
package com.veltera.lib;

import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.types.CobolVar;

public class C$GET_FILE_ATTRS implements com.veltera.rts.VelteraClass,com.veltera.rts.VelteraCall {
/**
 * Holds the command-line arguments set by _setCommandLineArgs.
 */
String[] gArgs;

    /**
     * This constructor initializes the storage of statically allocated variables.
     */
    public C$GET_FILE_ATTRS() {
        RETURN_CODE_MEM = com.veltera.rts.Factory.getMem(8); // Storage for RETURN_CODE
        // RETURN_CODE is an 8-byte binary numeric over its own storage and starts at ZERO. MAIN
        // sets it to 0 or -1 before every goback.
        RETURN_CODE = com.veltera.rts.Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = com.veltera.rts.Factory.getMem(2); // Storage for TRANSACTION_STATUS
        TRANSACTION_STATUS = com.veltera.rts.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    /**
     * Stores the arguments both on this instance and on the runtime Factory singleton, and always
     * returns false.
     */
    public boolean _setCommandLineArgs(String[] args) {
        com.veltera.rts.Factory factory=com.veltera.rts.Factory.get();
        gArgs=args;
        factory.gArgs=args;
        return false;
    }
    
    public static void main(String[] argv) {
        Object[] callArgs=argv;
        // On the first pass cArgs is null, so call binds nothing and LK_FILE stays null. MAIN's
        // LK_FILE.toString() then throws a NullPointerException, which is caught, so the exit
        // value is -1.
        Object[] cArgs=null;
        com.veltera.gui.ScreenUtility.setGuiFactory();
        com.veltera.rts.VelteraCall call=new C$GET_FILE_ATTRS();
        ((C$GET_FILE_ATTRS)call)._setCommandLineArgs(argv);
        int exitValue=0;
        com.veltera.logger.Logger logger=com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);

        // The loop repeats only when a NewRunUnitException swaps in a new program and its
        // arguments. Every other outcome breaks out.
        while (true) {
            try {
                call=com.veltera.rts.Factory.activeCallsPush(call,callArgs);
                if (logger!=null)
                    logger.info("ENTER PROGRAM 'C$GET_FILE_ATTRS' {");
                exitValue=((com.veltera.types.CobolVar)call.call(cArgs)).toint();
                break;
            } catch (com.veltera.rts.NewRunUnitException ex) {
                // start over with the program of the new run unit
                com.veltera.rts.Factory.activeCallsPop();
                // Both the pushed arguments and the arguments passed to call come from the new run
                // unit from here on.
                call=ex.call;
                callArgs=cArgs=ex.argv;
            } catch (com.veltera.rts.StopRunException ex) {
                exitValue=ex.getExitCode();
                break;
            } catch (java.lang.Exception ex) {
                com.veltera.rts.ErrorBox.show(ex);
                // Any other exception is shown to the user, and the process exits with 255.
                exitValue=255;
                break;
            } finally {
                if (logger!=null)
                    logger.info("EXIT PROGRAM 'C$GET_FILE_ATTRS' }");
            }
        }
        com.veltera.rts.Factory.stopRun(exitValue);
        System.exit(exitValue);
    }
    
    public int velteraVersion() {
        return 950;
    }
    public int velteraRequired() {
        return 941;
    }
    
    public static final String $comp_flags$[] = {
        "C$GET_FILE_ATTRS",
        "-sysc",
        "-jj",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
};
    
    private static byte[] classUid={
        (byte)0x73,(byte)0x73,(byte)0x73,
        (byte)0x73,(byte)0x73,(byte)0x75,
        (byte)0x76,(byte)0x72,(byte)0x76,
        (byte)0x76,(byte)0x73,(byte)0x77,
        (byte)0x73,(byte)0x72,(byte)0x73,
        (byte)0x79,(byte)0x72,(byte)0x7c,
        (byte)0x73,(byte)0x79,(byte)0x73,
        (byte)0x79,(byte)0x73,(byte)0x79,
        (byte)0x73,(byte)0x79,(byte)0x73,
        (byte)0x71,(byte)0x73,(byte)0x72,
        (byte)0x73,(byte)0x73,(byte)0x73,
        (byte)0x71,(byte)0x72,(byte)0x7c,
        (byte)0x73,(byte)0x79,(byte)0x73,
        (byte)0x79,(byte)0x73,(byte)0x79,
        (byte)0x73,(byte)0x79,(byte)0x73,
        (byte)0x71,(byte)0x73,(byte)0x72,
        (byte)0x73,(byte)0x73,(byte)0x73,
        (byte)0x71
    };
    /**
     * The switch falls through on purpose. Two or more arguments link FILE_ATTRS to args[1] and
     * then set LK_FILE from args[0]. One argument sets only LK_FILE. Null or zero arguments bind
     * nothing, so values bound on an earlier call on this instance stay in place. Arguments past
     * the second are ignored.
     */
    public Object call(Object[] args) {
        com.veltera.rts.Version.checkVersion(this);
        switch (args==null ? 0 : args.length) {
            default:
                FILE_ATTRS.link((CobolVar)args[1]);
            case 1:
                LK_FILE=(com.veltera.types.PicX)args[0];
            case 0:
                break;
        }
        try {
            // MAIN always throws GobackException. perform does not catch it, so control always
            // reaches the catch below.
            perform(1,1);
        } catch (com.veltera.rts.GobackException gbEx) {
            if (gbEx.getReturnValue()!=null) {
                return gbEx.getReturnValue();
            }
        }
        return RETURN_CODE;
    }
    public void finalize() {
    }
    public void syncMemory() {
        FILE_ATTRS.getMemory(); // sync memory
    }

/*Program Variables for C$GET-FILE-ATTRS */
    private byte[] RETURN_CODE_MEM; // Working
    private com.veltera.types.NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM; // Working
    private com.veltera.types.PicX TRANSACTION_STATUS; // x(2)
    private java.lang.Throwable EXCEPTION_OBJECT; // Working
    private java.io.File OBJ_FILE; // Working
    public com.veltera.types.PicX LK_FILE; // Linkage
    public byte[] FILE_ATTRS$0=null; // Linkage
    /**
     * FILE_ATTRS is 22 bytes. Offsets 0 to 3 hold the one-digit CAN_READ, CAN_WRITE, CAN_EXECUTE
     * and IS_HIDDEN flags, and offsets 4 to 21 hold the 18-digit LAST_MODIFICATION, since 4 + 18 =
     * 22.
     */
    public com.veltera.types.PicX FILE_ATTRS=com.veltera.rts.Factory.getVarAlphanum(FILE_ATTRS$0, 0, 22, false, null, null, null, "FILE-ATTRS", false, false); // Linkage
    public com.veltera.types.NumericVar CAN_READ=com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS, 0, 1, false, null, null, null, "CAN-READ", false, 1, 0, false, false, false); // Linkage
    public com.veltera.types.NumericVar CAN_WRITE=com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS, 1, 1, false, null, null, null, "CAN-WRITE", false, 1, 0, false, false, false); // Linkage
    public com.veltera.types.NumericVar CAN_EXECUTE=com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS, 2, 1, false, null, null, null, "CAN-EXECUTE", false, 1, 0, false, false, false); // Linkage
    public com.veltera.types.NumericVar IS_HIDDEN=com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS, 3, 1, false, null, null, null, "IS-HIDDEN", false, 1, 0, false, false, false); // Linkage
    public com.veltera.types.NumericVar LAST_MODIFICATION=com.veltera.rts.Factory.getVarDisplayAcu(FILE_ATTRS, 4, 18, false, null, null, null, "LAST-MODIFICATION", false, 18, 0, false, false, false); // Linkage

    static final com.veltera.types.NumericVar ZERO=com.veltera.rts.Factory.getNumLiteral(0L,1,0,false); // Zero literal
    static final com.veltera.types.NumericVar MINUS_ONE=com.veltera.rts.Factory.getNumLiteral(-1L,1,0,false); // -1 literal

    /**
     * Paragraph 1 runs MAIN. Whether end is 1 or not, the loop then stops, because the other path
     * falls into default. Any other paragraph number stops at once. Only a GotoException loops
     * again, with the paragraph it names, and an ExitSectionException stops the loop.
     */
    public void perform(int paragraph, int end) {
        boolean running=true;
        while (running) {
            try {
                switch (paragraph) {
                    case 1:
                        paragraph=MAIN();
                        if (end==1) {
                            running=false;
                            break;
                        }
                    default:
                        running=false;
                }
            } catch (com.veltera.rts.GotoException ex) {
                paragraph=ex.parNum;
            } catch (com.veltera.rts.ExitSectionException e) {
                running=false;
            }
        }
    }

    private final int MAIN() throws GotoException {
        try {
            // Strips only trailing spaces from the blank-padded name, so "a.txt   " becomes
            // "a.txt". Leading spaces are kept.
            OBJ_FILE=new java.io.File(LK_FILE.toString().replaceAll(" +$", ""));
            // Each flag becomes 1 or 0. A file that does not exist gets 0 for every flag without
            // raising an exception.
            if (OBJ_FILE.canRead())
            {
                CAN_READ.set(1L);
            } else {
                CAN_READ.setZero();
            }
            if (OBJ_FILE.canWrite())
            {
                CAN_WRITE.set(1L);
            } else {
                CAN_WRITE.setZero();
            }
            if (OBJ_FILE.canExecute())
            {
                CAN_EXECUTE.set(1L);
            } else {
                CAN_EXECUTE.setZero();
            }
            if (OBJ_FILE.isHidden())
            {
                IS_HIDDEN.set(1L);
            } else {
                IS_HIDDEN.setZero();
            }
            // File.lastModified gives milliseconds since the epoch, or 0 if the file does not
            // exist or cannot be read. A missing file therefore still ends with RETURN_CODE 0.
            LAST_MODIFICATION.set(OBJ_FILE.lastModified());
        } catch (java.lang.Exception AnyException) {
            // Any exception, such as a SecurityException from a permission check, is kept in
            // EXCEPTION_OBJECT. The fields already written stay as they are.
            EXCEPTION_OBJECT=AnyException;
            RETURN_CODE.set(MINUS_ONE);
            throw GobackException.go;
        }
        RETURN_CODE.set(ZERO);
        throw GobackException.go;
    }

} // end of C$GET_FILE_ATTRS Class
