/*
 * Trims leading and trailing characters at or below the space from a caller's data item in place,
 * and can also run as a stand-alone program. main records the command-line arguments, then pushes
 * the active call and invokes call in a loop. A NewRunUnitException swaps in the next program with
 * its arguments and repeats the loop; any other outcome ends it and sets the exit code. call binds
 * the first argument to LK_VAR, perform sends paragraph 1 to MAIN, and MAIN ends by throwing a
 * GobackException that call turns into its result.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;

public class C$TRIM implements VelteraClass, VelteraCall {
    String[] gArgs;
    /**
     * Stores the arguments both on this object and in the shared FactoryData from Factory.get(),
     * and always returns false.
     */
    public boolean _setCommandLineArgs(String[] args){
        com.veltera.rts.FactoryData data = com.veltera.rts_n.Factory.get();
        gArgs = args;
        data.gArgs = args;
        return false;
    }
    public static void main(String[] args) {
        Object argv[] = args;
        Object call_argv[] = null;
        com.veltera.gui.ScreenUtility.setGuiFactory();
        VelteraCall obj = new C$TRIM();
        ((C$TRIM)obj)._setCommandLineArgs(args);
        com.veltera.logger.Logger logger = com.veltera.logger.LoggerFactory.get(com.veltera.logger.LoggerFactory.TR_C_STACK);
        int exitCode;
        // Runs once unless a NewRunUnitException arrives. That path pops the call pushed for the
        // finished program, takes e.call and e.argv as the next program and its arguments, and
        // continues; every other path reaches the break. StopRunException supplies the exit code,
        // and any other exception is shown through ErrorBox with exit code 255.
        do {
            try {
                obj = com.veltera.rts_n.Factory.activeCallsPush( obj, argv );
                if(logger != null) {
                    logger.info("ENTER PROGRAM 'C$TRIM' {");
                }
                exitCode = ((com.veltera.types_n.CobolVar) obj.call( call_argv )).toint();
            } catch (com.veltera.rts_n.NewRunUnitException e) {
                com.veltera.rts_n.Factory.activeCallsPop();
                obj = e.call;
                call_argv = argv = e.argv;
                continue;
            } catch (com.veltera.rts.StopRunException e) {
                exitCode = e.getExitCode();
            } catch (Exception e) {
                com.veltera.rts_n.ErrorBox.show(e);
                exitCode = 255;
            } finally {
                if(logger != null) {
                    logger.info("EXIT PROGRAM 'C$TRIM' }");
                }
            }
            break;
        } while (true);
        // Factory.stopRun receives the exit code before System.exit ends the JVM with the same
        // value.
        com.veltera.rts_n.Factory.stopRun(exitCode);
        System.exit(exitCode);
    }
    public int velteraVersion() {
        return 950;
    }
    public int velteraRequired() {
        return 941;
    }
    public final static String[] $comp_flags$= {
        "C$TRIM",
        "-xmsn",
        "-sysc",
        "-jj",
        "-xms",
        "-cp",
        "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib",
    };
    private static byte[] $classUID$=new byte[]{115,119,115,116,115,119,115,119,115,
        118,118,114,118,117,115,115,114,124,115,121,115,
        121,115,121,115,121,115,113,115,114,115,115,115,
        113,114,124,115,121,115,121,115,121,115,121,115,
        113,115,114,115,115,115,113};
    public void finalize(){
    }
    public void syncMemory() {
    }
    private com.veltera.rts.Memory RETURN_CODE_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(8);
    private com.veltera.types_n.NumericVar RETURN_CODE=com.veltera.rts_n.Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO_LITERAL,null,null,"RETURN-CODE",false,18,0,true,false,false);
    private com.veltera.rts.Memory TRANSACTION_STATUS_MEM=com.veltera.rts_n.Factory.getNotOptmzdMem(2);
    private com.veltera.types_n.PicX TRANSACTION_STATUS=com.veltera.rts_n.Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false,false);
    private Throwable EXCEPTION_OBJECT;
    private com.veltera.rts.Memory LNK_NULL_MEM=null;
    private com.veltera.types_n.PicX LNK_NULL=com.veltera.rts_n.Factory.getVarAlphanumPrv(LNK_NULL_MEM,0,1,false,null,null,null,"$lnkNull$",false,false);
    private java.lang.String MY_STRING;
    public com.veltera.types_n.CobolVar LK_VAR=null;
    public java.lang.Object call(java.lang.Object argv[]){
        com.veltera.rts.Version.checkVersion(this);
        // The first switch takes argv[0] as LK_VAR when any argument exists. The second clears
        // LK_VAR when there are none, so a value from an earlier call is not reused.
        int argc = argv == null ? 0 : argv.length;
        switch( argc ) {
            case 0:
                break;
            default:
                LK_VAR = (com.veltera.types_n.CobolVar) argv[0];
                break;
        }
        switch( argc ) {
            case 0:
                LK_VAR = null;
                break;
            default:
                break;
        }
        // MAIN always ends by throwing GobackException, so the normal result comes from the catch:
        // a non-null return value from it is returned, otherwise RETURN_CODE.
        try {
            perform(1,1);
        } catch(com.veltera.rts_n.GobackException e) {
            if(e.getReturnValue() != null) {
                return e.getReturnValue();
            }
        }
        return RETURN_CODE;
    }
    public void perform(int begin, int end) {
        // Begin numbers select paragraphs, and 1 (MAIN) is the only case. A GotoException restarts
        // the switch at e.parNum, while an ExitSectionException ends the loop because
        // contAfterCatch stays false.
        boolean contAfterCatch=true;
        while(contAfterCatch){
            contAfterCatch=false;
            try {
                switch(begin){
                    case 1:
                        begin=MAIN();
                        if(end==1) return;
                }
            } catch(com.veltera.rts.GotoException e){
                contAfterCatch=true;
                begin=e.parNum;
            } catch(com.veltera.rts_n.ExitSectionException e){
            }
        }
        return;
    }
    private final int MAIN() throws com.veltera.rts.GotoException {

        // Expects LK_VAR to have been set by a caller that passed an argument. String.trim turns '
        // AB C  ' into 'AB C', which is written back into the same item.
        MY_STRING=new java.lang.String(LK_VAR.toString());
        LK_VAR.set(MY_STRING.trim());

        throw com.veltera.rts_n.GobackException.go;
    }
    static final com.veltera.types_n.NumericVar ZERO_LITERAL=com.veltera.rts_n.Factory.getNumLiteral(0L,1,0,false);
}
