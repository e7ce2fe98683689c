/*
 * Forwards the caller's arguments to the client-side routine REG_SET_VALUE_EX and hands back its
 * status. call binds up to five linkage references, then perform runs the numbered sections in
 * order from MAIN. MAIN counts the arguments through CHECK_NUMPARA, passes four or five of them
 * on, and leaves through a goback that carries STATUS_CODE. Other sections compare the reported
 * operating system against a list of Windows names, and save, override or restore the
 * dll_convention environment variable. BACKUP_DLL_CONVENTION depends on the saved value and the
 * flag that SET_DLL_CONVENTION leaves in ORI_DLL_CONV and UNSET_DLL_CONV, so SET_DLL_CONVENTION
 * must run first.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.AcceptException;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.rts_n.WrapperException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

 public class DISPLAY_REG_SET_VALUE_EX implements VelteraClass, VelteraCall, IsInitial
 {
   /**
    * Empty body, so the finally block in call that invokes it after each run has no effect.
    */
   public void finalize ()
   {
   }

   String[] gArgs;

    /**
     * Stores the arguments on this instance and also on the shared FactoryData from Factory.get(),
     * where other code in the run can read them; always returns false.
     */
    public boolean _setCommandLineArgs(String[] gArgs) {
        FactoryData _factory = Factory.get();
        this.gArgs = gArgs;
        _factory.gArgs = gArgs;
        return false;
    }

   public static void main (String [] theArguments)
   {
     Object [] argv = theArguments;
     Object [] entry_args = null;
     ScreenUtility.setGuiFactory();
     VelteraCall _call_obj = new DISPLAY_REG_SET_VALUE_EX();
     ((DISPLAY_REG_SET_VALUE_EX)_call_obj)._setCommandLineArgs(theArguments);

     Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

     // The loop repeats only through the continue in the NewRunUnitException handler; every other
     // path ends in System.exit.
     while (true)
     {
       int exit_code;
       try
       {
         // entry_args is null on the first pass, so call sees a parameter count of zero and clears
         // every linkage reference.
         _call_obj = Factory.activeCallsPush(_call_obj, argv);
         if (logger != null) {
           String _program = "DISPLAY_REG_SET_VALUE_EX";
           logger.info("ENTER PROGRAM '" + _program + "' {");
         }
         exit_code = ((CobolVar)_call_obj.call(entry_args)).toint();
       }
       catch (NewRunUnitException _new_run_unit_ex)
       {
         // Pops the program that was pushed above, then restarts the loop with the program and
         // arguments carried by the exception, which become both argv and entry_args.
         Factory.activeCallsPop();
         _call_obj = _new_run_unit_ex.call;
         argv = entry_args = _new_run_unit_ex.argv;
         continue;
       }
       catch (StopRunException stopRunException)
       {
         exit_code = stopRunException.getExitCode();
       }
       catch (Exception sysexit)
       {
         // Any other failure is shown to the user and mapped to exit code 255.
         ErrorBox.show(sysexit);
         exit_code = 255;
       }
       finally {
         if (logger != null) {
           String _program = "DISPLAY_REG_SET_VALUE_EX";
           logger.info("EXIT PROGRAM '" + _program + "' }");
         }
       }
       Factory.stopRun(exit_code);
       System.exit(exit_code);
     }
   }

  public int velteraVersion()
  {
    return 950;
  }

  public int velteraRequired()
  {
    return 941;
  }

  public static final String[] $comp_flags$ = new String[] {"DISPLAY_REG_SET_VALUE_EX", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
  private static byte[] $classUID$ = {
    115,115,115,112,115,113,115,121,115,120,115,113,118,113,115,118,
    114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,
    115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,
    115,115,115,113
  };

   private Memory RETURN_CODE_MEM;
   private NumericVar RETURN_CODE;
   private Memory TRANSACTION_STATUS_MEM;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;
   private Memory NULL_LINK_MEM;
   private PicX NULL_LINK;

   public DISPLAY_REG_SET_VALUE_EX()
   {
     ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_SET_VALUE_EX");
     // Eight-byte signed binary of 18 digits, starting at ZERO; call returns it when a goback
     // carries no value of its own.
     RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
     RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false, false);
     TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
     TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false, false);
     NULL_LINK_MEM = null;
     NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false, false);
   }

   /**
    * Calls getMemory on each working-storage item: the system-information group, the argument
    * count, the status and the two environment-convention fields.
    */
   public void syncMemory()
   {
    SYSTEM_INFORMATION.getMemory();
    NUM_PARA.getMemory();
    STATUS_CODE.getMemory();
    ORI_DLL_CONV.getMemory();
    UNSET_DLL_CONV.getMemory();
   }

   // 01  system-information

   private Memory SYSTEM_INFORMATION_MEM = Factory.getNotOptmzdMem(68);
   /**
    * Holds the 68 bytes accepted from system information; OPERATING_SYSTEM is built on this field
    * at offset 0, so it reads the group's first 10 bytes.
    */
   private PicX SYSTEM_INFORMATION = Factory.getVarAlphanum(SYSTEM_INFORMATION_MEM,0,68,false,null,null,null,"SYSTEM-INFORMATION",false, false);
   // 	05  operating-system

   private PicX OPERATING_SYSTEM = Factory.getVarAlphanum(SYSTEM_INFORMATION,0,10,false,null,null,null,"OPERATING-SYSTEM",false, false);
   // 01  num-para

   private Memory NUM_PARA_MEM = Factory.getNotOptmzdMem(2);
   /**
    * Two-byte binary with one digit; CHECK_NUMPARA has C$NARG write the caller's argument count
    * into it by reference.
    */
   private NumericVar NUM_PARA = Factory.getVarShortBinary(NUM_PARA_MEM,0,2,false,null,null,null,"NUM-PARA",false,1,0,false, false, false);
   // 01  status-code

   private Memory STATUS_CODE_MEM = Factory.getNotOptmzdMem(4);
   /**
    * Four-byte field of 9 digits that receives the result of REG_SET_VALUE_EX; MAIN returns it
    * through the goback.
    */
   private NumericVar STATUS_CODE = Factory.getVarCompN(STATUS_CODE_MEM, 0, 4, false, null,null,null,"STATUS-CODE",false,9,0,false, false, false);
   // 01  ori-dll-conv

   private Memory ORI_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
   /**
    * One display digit holding the dll_convention value read by SET_DLL_CONVENTION, which
    * BACKUP_DLL_CONVENTION writes back.
    */
   private NumericVar ORI_DLL_CONV = Factory.getVarDisplayAcu(ORI_DLL_CONV_MEM,0,1,false,null,null,null,"ORI-DLL-CONV",false,1,0,false, false, false);
   // 01 unset-dll-conv

   private Memory UNSET_DLL_CONV_MEM = Factory.getNotOptmzdMem(1);
   /**
    * Flag that starts at ZERO; SET_DLL_CONVENTION sets it to 1 when reading dll_convention fails,
    * which tells BACKUP_DLL_CONVENTION to unset the variable instead of restoring it.
    */
   private NumericVar UNSET_DLL_CONV = Factory.getVarDisplayAcu(UNSET_DLL_CONV_MEM, 0, 1, false, ZERO,null,null,"UNSET-DLL-CONV",false,1,0,false, false, false);

   // linkage parameters

   public  CobolVar LK_OPEN_KEY_HANDLE;

   /**
    * Each linkage field refers directly to the caller's variable, not a copy, and is null when
    * that argument was not passed.
    */
   public  CobolVar LK_DATA_TYPE;

   public  CobolVar LK_VALUE_DATA;

   public  CobolVar LK_DATA_SIZE;

   public  CobolVar LK_VALUE_NAME;

   public Object call(final Object[] theParams)
   {
     Version.checkVersion(this);
     int paramcount = (theParams == null ? 0 : theParams.length);
     switch(paramcount) {
     // The cases fall through downward. With 3 parameters, case 3 sets LK_VALUE_DATA, then
     // LK_DATA_TYPE and LK_OPEN_KEY_HANDLE are set from indexes 1 and 0. With more than 5, only
     // the first five are used.
     default : LK_VALUE_NAME = (CobolVar)theParams[4];
     case  4 : LK_DATA_SIZE = (CobolVar)theParams[3];
     case  3 : LK_VALUE_DATA = (CobolVar)theParams[2];
     case  2 : LK_DATA_TYPE = (CobolVar)theParams[1];
     case  1 : LK_OPEN_KEY_HANDLE = (CobolVar)theParams[0];
     case  0 : break;
     }
     // parameters not passed are cleared
     switch(paramcount) {
     // Falls through upward from the count. With 3 parameters, LK_DATA_SIZE and LK_VALUE_NAME are
     // nulled, so no reference survives from an earlier call on this instance.
     case  0 : LK_OPEN_KEY_HANDLE = null;
     case  1 : LK_DATA_TYPE = null;
     case  2 : LK_VALUE_DATA = null;
     case  3 : LK_DATA_SIZE = null;
     case  4 : LK_VALUE_NAME = null;
     default : break;
     }

     try
     {
       // Runs sections 1 through 5, starting at MAIN.
       this.perform(1,5);
     }
     catch (GobackException goback_exception)
     {
       // A goback with a value, such as MAIN's STATUS_CODE, becomes the result; otherwise control
       // falls to the RETURN_CODE return below.
       CobolVar ret_value = goback_exception.getReturnValue();
       if (ret_value != null) {
         return ret_value;
       }
     }
     finally
     {
       this.finalize();
     }

     return(RETURN_CODE);
   }


   /**
    * Section numbers used by perform; their order is the order in which the switch falls through
    * the sections.
    */
   private final static int MAIN = 1;
   private final static int CONTROLLA_AMBIENTE = 2;
   private final static int CHECK_NUMPARA = 3;
   private final static int SET_DLL_CONVENTION = 4;
   private final static int BACKUP_DLL_CONVENTION = 5;

   /**
    * Starting at section start, the switch falls through each later section until the one equal to
    * end has run. A GotoException restarts the switch at its parNum, and an ExitSectionException
    * stops the loop. For example, perform(1,5) runs MAIN and would continue through sections 2 to
    * 5 if MAIN returned normally.
    */
   public void perform(int start, int end)
   {
    int cur_sec;

    boolean do_continue = true;
    cur_sec = start;
    while (do_continue)
    {
     try
     {
       // sections run in sequence until the end section is reached
       switch (cur_sec)
       {
         case MAIN:
           cur_sec = MAIN();
           if (end == MAIN) {
             do_continue = false;
             continue;
           }
         case CONTROLLA_AMBIENTE:
           cur_sec = CONTROLLA_AMBIENTE();
           if (end == CONTROLLA_AMBIENTE) {
             do_continue = false;
             continue;
           }
         case CHECK_NUMPARA:
           cur_sec = CHECK_NUMPARA();
           if (end == CHECK_NUMPARA) {
             do_continue = false;
             continue;
           }
         case SET_DLL_CONVENTION:
           cur_sec = SET_DLL_CONVENTION();
           if (end == SET_DLL_CONVENTION) {
             do_continue = false;
             continue;
           }
         case BACKUP_DLL_CONVENTION:
           cur_sec = BACKUP_DLL_CONVENTION();
           if (end == BACKUP_DLL_CONVENTION) {
             do_continue = false;
             continue;
           }
           break;
         default: break;
       }
       // Reached after the last case or an unknown section number, and ends the loop.
       do_continue = false;
     }
    catch(GotoException goto_exception)
    {
      // Resumes the loop at the section the goto names, instead of ending the perform.
      cur_sec = goto_exception.parNum;
    }
    catch(ExitSectionException section_exception)
    {
      do_continue = false;
    }
   }
  }

  /*-----------------------------------------------------------------
  |        MAIN 
  *----------------------------------------------------------------*/

  private final int MAIN() throws GotoException
  {

   // When fewer than four arguments were passed, CHECK_NUMPARA sets RETURN_CODE to -1 and leaves
   // through a goback, so REG_SET_VALUE_EX is not called.
   CHECK_NUMPARA();
   // Exactly five arguments forward LK_VALUE_NAME as well; any other count that passed
   // CHECK_NUMPARA sends only the first four.
   if(NUM_PARA.tolong()==FIVE.theValue.lnUnscValue)
   {

   try
   {
   CobolVar _rws_0[] = new CobolVar[] {LK_OPEN_KEY_HANDLE, LK_DATA_TYPE, LK_VALUE_DATA, LK_DATA_SIZE, LK_VALUE_NAME};
   
   ((CobolVar)Factory.clientCall("REG_SET_VALUE_EX",_rws_0)).moveTo(STATUS_CODE);
   }
   catch (CallOverflowException _callx)
   {
     // Rethrows the call failure wrapped in WrapperException; in standalone mode, main's general
     // handler turns it into exit code 255.
     throw new WrapperException(_callx);
   }

   }
   else
   {

   try
   {
   CobolVar _rws_0[] = new CobolVar[] {LK_OPEN_KEY_HANDLE, LK_DATA_TYPE, LK_VALUE_DATA, LK_DATA_SIZE};
   
   ((CobolVar)Factory.clientCall("REG_SET_VALUE_EX",_rws_0)).moveTo(STATUS_CODE);
   }
   catch (CallOverflowException _callx)
   {
     throw new WrapperException(_callx);
   }

   }

   // Ends the program with STATUS_CODE as the value call returns.
   throw new GobackException(STATUS_CODE);
  }

  /*-----------------------------------------------------------------
  |        CONTROLLA_AMBIENTE 
  *----------------------------------------------------------------*/

  private final int CONTROLLA_AMBIENTE() throws GotoException
  {
   
      // Fills the whole 68-byte group, which also sets OPERATING_SYSTEM from its first 10 bytes.
      Factory.acceptFromSystemInfo().moveTo( SYSTEM_INFORMATION);
   // The program continues only when the 10-byte OPERATING_SYSTEM equals one of the thirteen
   // literals compared here.
   if(OPERATING_SYSTEM.compareTo(WINDOWS_NT)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_95)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_98)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_ME)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_20)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_XP)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_VI)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_UPPER)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_7)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_SE)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_8)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_8_DOT)!=0 &&
    OPERATING_SYSTEM.compareTo(WINDOWS_10)!=0)
   {

/* 	(check non è un windows) */
   RETURN_CODE.set(MINUS_ONE);

   // Leaves with RETURN_CODE at -1 when none of the names match.
   throw GobackException.go;
   }

   // Repeats the argument-count check after the operating-system check passes.
   CHECK_NUMPARA();
   return(0);
  }

  /*-----------------------------------------------------------------
  |        CHECK_NUMPARA 
  *----------------------------------------------------------------*/

  private final int CHECK_NUMPARA() throws GotoException
  {
   
      try
      {
        // C$NARG writes the argument count into NUM_PARA through the by-reference argument; its
        // own result goes to RETURN_CODE.
        RETURN_CODE.set(Factory.call("C$NARG", null,new CobolVar[] {NUM_PARA.byRef()}));
      }
      catch (CallOverflowException _callx)
      {
          throw new WrapperException(_callx);
      }
   // Needs at least four arguments. With 3, RETURN_CODE becomes -1 and the goback ends the
   // program.
   if(NUM_PARA.tolong()<FOUR.theValue.lnUnscValue)
   {
   RETURN_CODE.set(MINUS_ONE);

   throw GobackException.go;
   }

   return(0);
  }

  /*-----------------------------------------------------------------
  |        SET_DLL_CONVENTION 
  *----------------------------------------------------------------*/

  private final int SET_DLL_CONVENTION() throws GotoException
  {

/*      checking environement convention */

   try
   {
    // Saves the current dll_convention value into the one-digit ORI_DLL_CONV.
    ORI_DLL_CONV.set( Factory.acceptFromEnv(DLL_CONVENTION.toString(),true));
   }
   catch (AcceptException e)
   {
    // Reading failed, so the exception is kept and UNSET_DLL_CONV is set to 1, which makes
    // BACKUP_DLL_CONVENTION remove the variable later.
    EXCEPTION_OBJECT = e;
    UNSET_DLL_CONV.set( 1L);
   }
   // Sets dll_convention to "1" in both cases, after the old value has been saved.
   Factory.setEnv(DLL_CONVENTION.toString(), ONE_STR.toString());

   return(0);
  }

  /*-----------------------------------------------------------------
  |        BACKUP_DLL_CONVENTION 
  *----------------------------------------------------------------*/

  private final int BACKUP_DLL_CONVENTION() throws GotoException
  {

/*      backup environement convention */

   if(UNSET_DLL_CONV.theValue.lnUnscValue==ONE.theValue.lnUnscValue)
   {

/*      deleting the environement convention */

   try
   {
   // The variable had no readable value before SET_DLL_CONVENTION, so it is removed through
   // C$UNSET rather than set to the empty ORI_DLL_CONV.
   RETURN_CODE.set(Factory.call("C$UNSET", null,new Object[] {DLL_CONVENTION.byVal()}));
   }
   catch (CallOverflowException _callx)
   {
     throw new WrapperException(_callx);
   }

   }
   else
   {
   // Writes the saved value back into dll_convention.
   Factory.setEnv( DLL_CONVENTION.toString(),ORI_DLL_CONV.toString());
   }
   return(0);
  }
  // IDs for literals:



  static final PicX WINDOWS_NT = Factory.getStrLiteral("Windows NT");
  /**
   * Each operating-system literal is at most 10 characters, the width of OPERATING_SYSTEM, so a
   * name is compared only by its first 10 characters.
   */
  static final PicX WINDOWS_7 = Factory.getStrLiteral("Windows 7");
  static final PicX WINDOWS_XP = Factory.getStrLiteral("Windows XP");
  static final NumericVar MINUS_ONE = Factory.getNumLiteral(-1L,1,0,false);
  static final PicX WINDOWS_ME = Factory.getStrLiteral("Windows Me");
  static final PicX WINDOWS_20 = Factory.getStrLiteral("Windows 20");
  static final PicX WINDOWS_UPPER = Factory.getStrLiteral("WINDOWS");
  static final PicX WINDOWS_8 = Factory.getStrLiteral("Windows 8");
  static final PicX WINDOWS_SE = Factory.getStrLiteral("Windows Se");
  static final PicX WINDOWS_VI = Factory.getStrLiteral("Windows Vi");
  static final PicX ONE_STR = Factory.getStrLiteral("1");
  static final PicX DLL_CONVENTION = Factory.getStrLiteral("dll_convention");
  static final PicX WINDOWS_10 = Factory.getStrLiteral("Windows 10");
  static final NumericVar FIVE = Factory.getNumLiteral(5L,1,0,false);
  static final NumericVar FOUR = Factory.getNumLiteral(4L,1,0,false);
  static final PicX WINDOWS_95 = Factory.getStrLiteral("Windows 95");
  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final PicX WINDOWS_98 = Factory.getStrLiteral("Windows 98");
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
  static final PicX WINDOWS_8_DOT = Factory.getStrLiteral("Windows 8.");
 }
