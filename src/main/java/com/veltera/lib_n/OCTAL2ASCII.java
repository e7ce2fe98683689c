/*
 * Converts an octal number held in a caller's 8-byte display field into a two-byte binary value
 * and writes those two bytes into a caller's 2-byte alphanumeric field. It returns 1 on success
 * and 0 when fewer than two parameters arrive or either parameter has the wrong size. call links
 * the caller's arguments to ASCII_VAL and OCTAL_VAL, and perform dispatches to the MAIN section,
 * which ends every path by setting RETURN_CODE and throwing GobackException back to call. TEMP_VAR
 * shares TEMP_COMP_X's two bytes, so a number moved into TEMP_COMP_X can be copied out as raw
 * bytes. main runs the routine as a standalone program inside a run-unit loop.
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

public class OCTAL2ASCII implements VelteraClass, VelteraCall {


    public OCTAL2ASCII() {
        // TEMP_VAR was built over TEMP_COMP_X's storage, so it is flagged as a redefinition rather
        // than an item with memory of its own.
        TEMP_VAR.setAsRedefines();
        ASCII_VAL$0 = null;
        // ASCII_VAL and OCTAL_VAL start with no memory; call links them to the caller's arguments
        // or to LNK_NULL before MAIN reads them.
        ASCII_VAL = Factory.getVarAlphanum(ASCII_VAL$0, 0, 2, false, null, null, null, "ASCII-VAL", false, false);
        OCTAL_VAL$0 = null;
        OCTAL_VAL = Factory.getVarDisplayAcu(OCTAL_VAL$0, 0, 8, false, null, null, null, "OCTAL-VAL", false, 8, 0, false, false, false);
        RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
        // RETURN_CODE starts at LIT_0, so it reads 0 until MAIN sets it.
        RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8, false, LIT_0, null, null, "RETURN-CODE", false, 18, 0, true, false, false);
        TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
        TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2, false, null, null, null, "TRANSACTION-STATUS", false, false);
        LNK_NULL_MEM = null;
        // LNK_NULL is the one-byte item that parameters the caller did not pass are linked to.
        LNK_NULL = Factory.getVarAlphanumPrv(LNK_NULL_MEM, 0, 1, false, null, null, null, "$lnkNull$", false, false);
    }

    /**
     * Sets the command line parameters
     */
    public boolean _setCommandLineArgs(String[] args) {
        // Arguments are kept both on this instance and in the shared FactoryData; the method
        // always returns false.
        FactoryData data = Factory.get();
        gArgs = args;
        data.gArgs = args;
        return false;
    }

    String[] gArgs;

    public static void main(String[] args_) {
        Object[] args = args_;
        Object[] callArgs = null;
        ScreenUtility.setGuiFactory();

        VelteraCall objectProgram = new OCTAL2ASCII();
        ((OCTAL2ASCII) objectProgram)._setCommandLineArgs(args_);
        Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

        for (;;) {
            int returnCode;
            try {

                // activeCallsPush registers the program with the runtime and returns the object to
                // call; on the first pass callArgs is null, so call sees no parameters and links
                // both to LNK_NULL.
                objectProgram = Factory.activeCallsPush(objectProgram, args);

                if (logger != null)
                    logger.info("ENTER PROGRAM 'OCTAL2ASCII' {");

                returnCode = ((CobolVar) objectProgram.call(callArgs)).toint();
            } catch (NewRunUnitException e_t) {
                // a new run unit replaces the current program
                Factory.activeCallsPop();
                // A new run unit swaps in another program and its argument list, then the loop
                // repeats; this is the only path that goes round again.
                objectProgram = e_t.call;
                callArgs = args = e_t.argv;
                continue;
            } catch (StopRunException e) {
                returnCode = e.getExitCode();
            } catch (Exception e) {
                ErrorBox.show(e);
                // Any other exception is shown to the user and ends the run with exit code 255.
                returnCode = 255;
            } finally {
                if (logger != null)
                    logger.info("EXIT PROGRAM 'OCTAL2ASCII' }");
            }
            // Every path that reaches here ends the process with the chosen return code.
            Factory.stopRun(returnCode);
            System.exit(returnCode);
        }
    }

    public int velteraVersion() { return 950;}
    public int velteraRequired() { return 941;}
    final static public String[] $comp_flags$ = {"OCTAL2ASCII","-xmsn","-sysc","-jj","-xms","-cp","-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
    private static byte[] CLASS_UID = {118,118,115,117,118,116,115,115,115,115,115,115,115,114,118,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,
                                       114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113};
    private Memory RETURN_CODE_MEM;
    private NumericVar RETURN_CODE;
    private Memory TRANSACTION_STATUS_MEM;
    private PicX TRANSACTION_STATUS;
    private Throwable EXCEPTION_OBJECT;
    private Memory LNK_NULL_MEM;
    private PicX LNK_NULL;
    // Cobol variables definitions
    private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2); 
    private NumericVar NUM_PARA = 
      Factory.getVarShortBinary(NUM_PARA_MEM, 0, 2, false, null, null, null, "NUM-PARA", false, 1, 0, false, false, false); 

   private Memory PARAM_SIZE_MEM = Factory.getNotOptmzdMem(5); 
   private NumericVar PARAM_SIZE = 
      Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0, 5, false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false); 

   private Memory TEMP_COMP_X_MEM = Factory.getNotOptmzdMem(2); 
   private NumericVar TEMP_COMP_X = 
      Factory.getVarCompX(TEMP_COMP_X_MEM, 0, 2, false, null, null, null, "TEMP-COMP-X", false, 4, 0, false, false, false); 

   // redefines TEMP-COMP-X
   private PicX TEMP_VAR = 
      Factory.getVarAlphanum(TEMP_COMP_X, 0, 2, false, null, null, null, "TEMP-VAR", false, false); 

   public Memory ASCII_VAL$0; 
   public PicX ASCII_VAL; 


   public Memory OCTAL_VAL$0; 
   public NumericVar OCTAL_VAL; 


    public void finalize() { 

    } 

    public void syncMemory() { 
       NUM_PARA.getMemory();
       PARAM_SIZE.getMemory();
       TEMP_COMP_X.getMemory();
       TEMP_VAR.getMemory();
       ASCII_VAL.getMemory();
       OCTAL_VAL.getMemory();
    } 

    public Object call(Object[] args) { 
      Version.checkVersion(this);
      int niter = 0;
      if (args == null)
         niter = 0; 
      else
         niter = args.length; 

       // The cases fall through from the last argument downward: with two or more arguments,
       // args[1] goes to OCTAL_VAL and then args[0] to ASCII_VAL; with one argument, only
       // ASCII_VAL is linked; arguments past the second are ignored.
       switch (niter) {
       default:
          OCTAL_VAL.link((CobolVar)args[1]);
       case 1:
          ASCII_VAL.link((CobolVar)args[0]);
       case 0:
          break;

       } 

       // parameters not passed are linked to the null item
       switch (niter) {
       // Fall-through again: with one argument, only OCTAL_VAL is linked to LNK_NULL; with none,
       // both are.
       case 0:
         ASCII_VAL.link(LNK_NULL); 
       case 1:
         OCTAL_VAL.link(LNK_NULL); 
       default:
       } 
         try {
            try {
                // MAIN leaves only by throwing GobackException, so control reaches the catch
                // rather than returning here normally.
                perform(D_MAIN,1);
            } catch (GobackException g_) { 
               // A Goback carrying its own value returns that value; otherwise the RETURN_CODE set
               // by MAIN is returned below.
               if (g_.getReturnValue() != null) {
                  return g_.getReturnValue();
               }

            }
         } catch (Throwable error) {
            throw error;
         }
      return RETURN_CODE;
    } 


    public void perform(int section,int endsection) 
    { 
           // A GotoException restarts the loop at the section number it carries; an unknown
           // section number hits default and returns.
           for (;;) 
           { 
              try 
              { 
                  switch(section) { 

                  case D_MAIN:
                     section = MAIN();
                     if(endsection == D_MAIN) return ; 

                  default:
                  return ; 
                  } 
              } catch (GotoException g_) { 
                  section = g_.parNum; 

                  continue;
              } catch (ExitSectionException e_) { 
                  return ; 
              } 
           } 
    } 

    private static final int D_MAIN = 1; // section number of MAIN
    private int MAIN() throws GotoException { 

        try {
           // C$NARG receives NUM_PARA by reference to fill in the parameter count; the call's own
           // result goes into RETURN_CODE and is overwritten on every later path.
           RETURN_CODE.set(Factory.call("C$NARG", null,new CobolVar[] {NUM_PARA.byRef()}));
        } catch (CallOverflowException e_) { 
           throw new WrapperException(e_); 
        } 

        // at least two parameters are needed
        if(NUM_PARA.tolong() < LIT_2.theValue.lnUnscValue) { 
        // Example: a caller passing only one parameter gets RETURN_CODE 0, and nothing is written.
        RETURN_CODE.set(LIT_0);
        throw GobackException.go;
        }

        // The runtime size query for parameter 1 is moved into PARAM_SIZE; a 3-byte first
        // parameter, for example, gives 3, which fails the check below with RETURN_CODE 0.
        try {
            ((CobolVar)Factory.call("C$PARAMSIZE", null,new Object[] {LIT_1.byVal()})).moveTo(PARAM_SIZE);
        } catch (CallOverflowException e_) { 
           throw new WrapperException(e_); 
        } 

        // the first parameter must be 2 bytes long
        if(PARAM_SIZE.theValue.lnUnscValue != LIT_2.theValue.lnUnscValue) { 
        RETURN_CODE.set(LIT_0);
        throw GobackException.go;
        }

        // The same size query is made for parameter 2, which must match OCTAL_VAL's 8 bytes before
        // any conversion happens.
        try {
            ((CobolVar)Factory.call("C$PARAMSIZE", null,new Object[] {LIT_2.byVal()})).moveTo(PARAM_SIZE);
        } catch (CallOverflowException e_) { 
           throw new WrapperException(e_); 
        } 

        // the second parameter must be 8 bytes long
        if(PARAM_SIZE.theValue.lnUnscValue == LIT_8.theValue.lnUnscValue) { 

        // The converted number lands in the 2-byte COMP-X item, whose bytes TEMP_VAR exposes
        // unchanged for the copy into ASCII_VAL's linked memory at its offset.
        Functions.oct2Dec(OCTAL_VAL).moveTo(TEMP_COMP_X); 

        // copy the converted value into the first parameter
        TEMP_VAR.getMemory().copy(0, ASCII_VAL.getMemory(), (ASCII_VAL.getOffset()) ,2);
        } else { 
        RETURN_CODE.set(LIT_0);
        throw GobackException.go;
        }

        // Success is reported as 1; like the failure paths, it leaves through GobackException, so
        // call returns RETURN_CODE.
        RETURN_CODE.set(LIT_1);
        throw GobackException.go;
    } 

    /**
     * Numeric literals are shared by all instances, and MAIN compares them through their unscaled
     * values.
     */
    final static NumericVar LIT_2 = 
        Factory.getNumLiteral( 2L,1,0,false);
    final static NumericVar LIT_1 = 
        Factory.getNumLiteral( 1L,1,0,false);
    final static NumericVar LIT_0 = 
        Factory.getNumLiteral( 0L,1,0,false);
    final static NumericVar LIT_8 = 
        Factory.getNumLiteral( 8L,1,0,false);
}
