/*
 * Turns a six-character YYYYMM date in the first argument into a four-character YYMM value in the
 * second, as a callable program that can also run on its own through main. call links the argument
 * buffers, then perform runs START_SUBROUTINE and falls into INIT_SUB, which does the conversion
 * through the DATA-IN and DATA-OUT work buffers. INIT_SUB may end with a GobackException, which
 * call turns into its return value. The inputs 999912 and 000101 are handled by Factory helpers;
 * any other value is split by byte position, so 202403 becomes 2403.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.ErrorBox;
import com.veltera.rts.ExitSectionException;
import com.veltera.rts.Factory;
import com.veltera.rts.GobackException;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.NewRunUnitException;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.types.CobolVar;
import com.veltera.types.NumericVar;
import com.veltera.types.PicX;

public class EDBI_DT4YDBCB implements VelteraClass, VelteraCall {
    
    String[] gArgs;

    /**
     * Allocates an eight-byte binary RETURN-CODE of 18 digits starting at ZERO, and a two-byte
     * TRANSACTION-STATUS; ZERO is static, so it already exists when the constructor runs.
     */
    public EDBI_DT4YDBCB() {
        RETURN_CODE_MEM = Factory.getMem(8);
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
    }
    
    /**
     * Stores argv both on this instance and on the shared Factory object; main ignores the false
     * result.
     */
    public boolean _setCommandLineArgs(String[] argv) {
        Factory fact = Factory.get();
        fact.gArgs = gArgs = argv;
        return false;
    }
    
    /**
     * The first pass gives call a null argument array, so call links no parameters on that pass.
     */
    public static void main(String[] argv) {
        Object[] argv2 = argv;
        Object[] argv3 = null;
        ScreenUtility.setGuiFactory();
        VelteraCall call = new EDBI_DT4YDBCB();
        ((EDBI_DT4YDBCB)call)._setCommandLineArgs(argv);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
        int ec;
        // The loop repeats only on NewRunUnitException: the current entry is popped from the
        // active-call stack, and the replacement program is pushed and called with the arguments
        // the exception carries.
        for(;;){
            try {
                call = Factory.activeCallsPush(call, argv2);
                if (logger != null)
                    logger.info("ENTER PROGRAM 'EDBI_DT4YDBCB' {");
                // The result of call is RETURN-CODE or a GOBACK value, and toint turns it into the
                // exit code.
                ec = ((CobolVar)call.call(argv3)).toint();
                break;
            } catch (NewRunUnitException nrue) {
                Factory.activeCallsPop();
                argv3 = argv2 = nrue.argv;
                call = nrue.call;
                continue;
            } catch (StopRunException sre) {
                ec = sre.getExitCode();
                break;
            } catch (Exception th) {
                // Any other exception is shown by ErrorBox and ends with exit code 0xFF, which is
                // 255.
                ErrorBox.show(th);
                ec = 0xFF;
                break;
            } finally {
                // This runs on every pass, including passes that continue into a new run unit, so
                // the enter and exit log lines stay paired.
                if (logger != null)
                    logger.info("EXIT PROGRAM 'EDBI_DT4YDBCB' }");
            }
        }
        Factory.stopRun(ec);
        System.exit(ec);
    }
    
    public int velteraVersion() {
        return 950;
    }
    
    public int velteraRequired() {
        return 941;
    }
    
    public static final String[] $comp_flags$ = new String[] { 
    "EDBI_DT4YDBCB","-sysc","-jj","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"
    };
    private static byte[] CLASS_UID = new byte[]{
        118,114,115,118,118,117,118,113,118,113,115,121,115,112,118,114
        ,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115
        ,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114
        ,115,115,115,113
    };
    
    private byte[] RETURN_CODE_MEM; private NumericVar RETURN_CODE;
    private byte[] TRANSACTION_STATUS_MEM; private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    public void finalize() {  }
    
    /**
     * Calls getMemory on each work and linkage item and discards the returned arrays.
     */
    public void syncMemory() {
        DATA_IN.getMemory();
        DATA_OUT.getMemory();
        DATA_DB_YYYYMMDD.getMemory();
        DATA_COBOL_4Y.getMemory();
    }
    
    public Object call(Object argv[]) {
        Version.checkVersion(this);
        // Initialization
        switch ((argv == null ? 0 : argv.length)) {
            case 0:
                break;
            // With two or more arguments, control falls from default into case 1, so argv[1] is
            // linked to the output and argv[0] to the input. One argument links only the input,
            // and a null or empty array links neither.
            default:
                DATA_COBOL_4Y.link((CobolVar)argv[1]);
            case 1:
                DATA_DB_YYYYMMDD.link((CobolVar)argv[0]);
        }
        // Main
        try {
            // <START SUBROUTINE>
            perform(1,2);
        } catch (GobackException gbe) {
            // The value from a GOBACK in INIT_SUB is returned only when it is non-null; otherwise
            // call returns RETURN_CODE.
            if (gbe.getReturnValue() != null)
                return gbe.getReturnValue();
        }
        return RETURN_CODE;
    }
    
    /**
     * Runs sections by switch fall-through: case 1 flows into case 2 whatever START_SUBROUTINE
     * returns, so perform(1,2) runs both sections once. A GotoException restarts the loop at its
     * parNum section, and an ExitSectionException stops it.
     */
    public void perform(int section, int until) {
        boolean run = true;
        while(run)
            try {
                switch (section) {
                    case 1:
                        section=START_SUBROUTINE();
                        if (until==1) { run = false; break; }
                    case 2:
                        section=INIT_SUB();
                        if (until==2) { run = false; break; }
                    default:
                        run = false;
                }
            } catch (GotoException gte) {
                section = gte.parNum;
            } catch (ExitSectionException exe) {
                run = false;
            }
    }
    
    private final int START_SUBROUTINE() throws GotoException {
        return 0;
    }
    
    /**
     * The six input bytes are compared byte-wise with each literal before any copying, so the two
     * special values skip the DATA-IN and DATA-OUT path.
     */
    private final int INIT_SUB() throws GotoException {
        if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6,LITERAL_999912.getMemory(),0,LITERAL_999912.length())==0) 
            Factory.hvs(DATA_COBOL_4Y.getMemory(),DATA_COBOL_4Y.getOffset(),4);
        else {
            System.arraycopy(DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),DATA_IN.getMemory(), 0,6);
            // For 000101, the four output bytes and byte 0x30, the ASCII digit '0', are handed to
            // Factory.fl.
            if (Factory.cmp(DATA_DB_YYYYMMDD.getMemory(),DATA_DB_YYYYMMDD.getOffset(),6,LITERAL_000101.getMemory(),0,LITERAL_000101.length())==0) 
                Factory.fl(DATA_COBOL_4Y.getMemory(),DATA_COBOL_4Y.getOffset(),(byte)0x30,4);
            else {
                // Offsets count from the start of each whole buffer: DATA-IN bytes 2–3, the last
                // two year digits, go to DATA-OUT bytes 0–1, and bytes 4–5, the month, go to
                // DATA-OUT bytes 2–3.
                System.arraycopy(YY_IN.getMemory(), 2,YY_OUT.getMemory(), 0,2);
                System.arraycopy(MM_IN.getMemory(), 4,MM_OUT.getMemory(), 2,2);
                // This must follow both copies; it writes DATA-OUT into the caller's buffer in
                // place.
                System.arraycopy(DATA_OUT.getMemory(), 0,DATA_COBOL_4Y.getMemory(),DATA_COBOL_4Y.getOffset(),4);
            }
        }
        // When Factory.isCalled reports this program as called, the GOBACK exception goes straight
        // back to call; otherwise perform stops after section 2.
        if (Factory.isCalled("EDBI_DT4YDBCB"))
            throw GobackException.go;
        return 0;
    }
    
    static final PicX LITERAL_999912 = Factory.getStrLiteral("999912");
    static final PicX LITERAL_000101 = Factory.getStrLiteral("000101");
    static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
    /**
     * Six-byte copy of the input; YY-IN covers bytes 0–3 and MM-IN covers bytes 4–5 of the same
     * array.
     */
    private byte[] DATA_IN_MEM; private com.veltera.types.PicX DATA_IN;
        private com.veltera.types.NumericVar YY_IN;
        private com.veltera.types.NumericVar MM_IN;
    /**
     * Four-byte result; YY-OUT and MM-OUT cover bytes 0–1 and 2–3 of the same array.
     */
    private byte[] DATA_OUT_MEM; private com.veltera.types.PicX DATA_OUT;
        private com.veltera.types.NumericVar YY_OUT;
        private com.veltera.types.NumericVar MM_OUT;
    { DATA_IN_MEM=Factory.getMem(6); DATA_IN=Factory.getVarAlphanum(DATA_IN_MEM,0,6,false,null,null,null,"DATA-IN",false,false);}
    { YY_IN=Factory.getVarDisplayAcu(DATA_IN,0,4,false,null,null,null,"YY-IN",false,4,0,false,false,false);}
    { MM_IN=Factory.getVarDisplayAcu(DATA_IN,4,2,false,null,null,null,"MM-IN",false,2,0,false,false,false);}
    { DATA_OUT_MEM=Factory.getMem(4); DATA_OUT=Factory.getVarAlphanum(DATA_OUT_MEM,0,4,false,null,null,null,"DATA-OUT",false,false);}
    { YY_OUT=Factory.getVarDisplayAcu(DATA_OUT,0,2,false,null,null,null,"YY-OUT",false,2,0,false,false,false);}
    { MM_OUT=Factory.getVarDisplayAcu(DATA_OUT,2,2,false,null,null,null,"MM-OUT",false,2,0,false,false,false);}
    
    
    // Linkage: input date as YYYYMM
    public byte[] DATA_DB_YYYYMMDD$0 = null;
    /**
     * Starts with no backing bytes until call links argv[0] to it.
     */
    public com.veltera.types.PicX DATA_DB_YYYYMMDD = Factory.getVarAlphanum(
            DATA_DB_YYYYMMDD$0,0,6,false,null,null,null,"DATA-DB-YYYYMMDD",false,false);
    
    // Linkage: output date as YYMM
    public byte[] DATA_COBOL_4Y$0 = null;
    /**
     * Starts unbacked until call links argv[1]; INIT_SUB then writes its four bytes into the
     * caller's storage.
     */
    public com.veltera.types.PicX DATA_COBOL_4Y = Factory.getVarAlphanum(
            DATA_COBOL_4Y$0,0,4,false,null,null,null,"DATA-COBOL-4Y",false,false);
}
