/*
 * Commits the current SQL transaction and reports the outcome to the caller. call links the
 * caller's RET-CODE and RET-ERMC arguments onto this program's fields, or links them to NULL_LINK
 * when they are missing. perform runs the single MAIN_PROG section. MAIN_PROG commits through
 * Esql.COMMIT with the SQLCA block, then copies SQLCODE and the SQLERRMC text into the linked
 * fields. main runs the program as its own run unit and restarts it whenever a NewRunUnitException
 * names a new program.
 */
package com.veltera.lib_n;

import com.veltera.gui.ScreenUtility;
import com.veltera.logger.Logger;
import com.veltera.logger.LoggerFactory;
import com.veltera.rts.FactoryData;
import com.veltera.rts.GotoException;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.Memory;
import com.veltera.rts.StopRunException;
import com.veltera.rts.Version;
import com.veltera.rts_n.ErrorBox;
import com.veltera.rts_n.Esql;
import com.veltera.rts_n.ExitSectionException;
import com.veltera.rts_n.Factory;
import com.veltera.rts_n.GobackException;
import com.veltera.rts_n.NewRunUnitException;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

 public class EDBI_COMMIT implements VelteraClass, VelteraCall
 {
   public void finalize ()
   {
   }

   String[] gArgs;

    /**
     * Keeps the arguments on this instance and on the shared FactoryData; always returns false.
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
     VelteraCall _call_obj = new EDBI_COMMIT();
     ((EDBI_COMMIT)_call_obj)._setCommandLineArgs(theArguments);

     Logger logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);

     while (true)
     {
       int exit_code;
       try
       {
         _call_obj = Factory.activeCallsPush(_call_obj, argv);
         if (logger != null) {
           String _program = "EDBI_COMMIT";
           logger.info("ENTER PROGRAM '" + _program + "' {");
         }
         exit_code = ((CobolVar)_call_obj.call(entry_args)).toint();
       }
       catch (NewRunUnitException _new_run_unit_ex)
       {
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
         // Any other exception is shown and exits with code 255.
         ErrorBox.show(sysexit);
         exit_code = 255;
       }
       finally {
         if (logger != null) {
           String _program = "EDBI_COMMIT";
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

  public static final String[] $comp_flags$ = new String[] {"EDBI_COMMIT", "-xmsn", "-sysc", "-jj", "-xms", "-cp", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\veryant-easydb/src/cobol/easydb/veltera"};
  private static byte[] $classUID$ = {
    118,118,115,118,115,116,115,114,118,114,118,117,115,119,115,112,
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
   private Memory ESQL_CURS_HNDL_MEM;
   private NumericVar ESQL_CURS_HNDL;
   private Memory ESQL_BIND_IND_MEM;
   private NumericVar ESQL_BIND_IND;
   private Memory ESQL_BIND_TYPE_MEM;
   private NumericVar ESQL_BIND_TYPE;

   public EDBI_COMMIT()
   {
     RETURN_CODE_MEM = Factory.getNotOptmzdMem(8);
     RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM,0,8,false,ZERO,null,null,"RETURN-CODE",false,18,0,true,false, false);
     TRANSACTION_STATUS_MEM = Factory.getNotOptmzdMem(2);
     TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM,0,2,false,null,null,null,"TRANSACTION-STATUS",false, false);
     NULL_LINK_MEM = null;
     NULL_LINK = Factory.getVarAlphanumPrv(NULL_LINK_MEM,0,1,false,null,null,null,"$lnkNull$",false, false);
     // Cursor handle and bind fields are allocated here and set to ZERO.
     ESQL_CURS_HNDL_MEM = Factory.getNotOptmzdMem(4); ESQL_CURS_HNDL = Factory.getVarObject(ESQL_CURS_HNDL_MEM, 0, 4,false,ZERO,null,null,"ESQL-CURS-HNDL",false,0,0,false,false, false);
     ESQL_BIND_IND_MEM = Factory.getNotOptmzdMem(8);
     ESQL_BIND_IND = Factory.getVarBinary(ESQL_BIND_IND_MEM,0,8,false,ZERO,null,null,"ESQL-BIND-IND",false,18,0,true,false, false);
     ESQL_BIND_TYPE_MEM = Factory.getNotOptmzdMem(8);
     ESQL_BIND_TYPE = Factory.getVarBinary(ESQL_BIND_TYPE_MEM,0,8,false,ZERO,null,null,"ESQL-BIND-TYPE",false,18,0,true,false, false);
   }

   /**
    * Calls getMemory on SQLCA and on both linked result fields.
    */
   public void syncMemory()
   {
    SQLCA.getMemory();
    RET_CODE.getMemory();
    RET_ERMC.getMemory();
   }
   // sqlca

   private Memory SQLCA_MEM = Factory.getNotOptmzdMem(320);
   /**
    * 320-byte SQLCA area that Esql.COMMIT receives. SQLCODE is the 4-byte native binary at offset
    * 12, SQLERRMC the 254 bytes at offset 18, SQLERRD starts at 280, and SQLEXT is a 3-byte packed
    * field at 317 that starts at ONE.
    */
   private PicX SQLCA = Factory.getVarAlphanum(SQLCA_MEM,0,320,false,null,null,null,"SQLCA",false, false);
   // 	  10  sqlcode

   private NumericVar SQLCODE = Factory.getVarNativeBinary(SQLCA,12,4,false,null,null,null,"SQLCODE",false,9,0,true, false, false, false);

   private PicX SQLERRMC = Factory.getVarAlphanum(SQLCA,18,254,false,null,null,null,"SQLERRMC",false, false);
   // 	  10  sqlerrd

   private NumericVar SQLERRD = Factory.getVarNativeBinary(SQLCA,280,4,false,null,new int[] {4},new int[] {6},"SQLERRD",false,9,0,true, false, false, false);
   // sqlext

   private NumericVar SQLEXT = Factory.getVarPackedAcu(SQLCA,317,3,false,ONE,null,null,"SQLEXT",false,5,0,true, false, false);

   // 01  RET-CODE

   public Memory RET_CODE_MEM = null;
   /**
    * Has no storage of its own; call links it to the caller's argument or to NULL_LINK. It is a
    * 10-digit signed display field.
    */
   public NumericVar RET_CODE = Factory.getVarDisplayAcu(RET_CODE_MEM,0,10,false,null,null,null,"RET-CODE",false,10,0,true, false, false);
   // 01  RET-ERMC

   public Memory RET_ERMC_MEM = null;
   /**
    * 256 bytes, two more than SQLERRMC, so MAIN_PROG fills the last two bytes itself.
    */
   public PicX RET_ERMC = Factory.getVarAlphanum(RET_ERMC_MEM,0,256,false,null,null,null,"RET-ERMC",false, false);

   public Object call(final Object[] theParams)
   {
     Version.checkVersion(this);
     int paramcount = (theParams == null ? 0 : theParams.length);
     switch(paramcount) {
     // The cases fall through. With one parameter, only RET_CODE is linked; any parameters past
     // the second are ignored.
     default : RET_ERMC.link((CobolVar)theParams[1]);
     case  1 : RET_CODE.link((CobolVar)theParams[0]);
     case  0 : break;
     }
     // parameters not passed are linked to the null area
     switch(paramcount) {
     // Falls through upward from the count, so every result field the caller did not pass writes
     // into NULL_LINK instead of keeping an earlier caller's storage.
     case  0 : RET_CODE.link(NULL_LINK);
     case  1 : RET_ERMC.link(NULL_LINK);
     default : break;
     }

     try
     {
       // Runs only MAIN_PROG.
       this.perform(1,1);
     }
     catch (GobackException goback_exception)
     {
       // A goback with a value returns it; the plain goback in MAIN_PROG falls to the RETURN_CODE
       // return below.
       CobolVar ret_value = goback_exception.getReturnValue();
       if (ret_value != null) {
         return ret_value;
       }
     }

     return(RETURN_CODE);
   }

   private final static int MAIN_PROG = 1;

   public void perform(int start, int end)
   {
    int cur_sec;

    boolean do_continue = true;
    cur_sec = start;
    while (do_continue)
    {
     try
     {
       switch (cur_sec)
       {
         case MAIN_PROG:
           cur_sec = MAIN_PROG();
           if (end == MAIN_PROG) {
             do_continue = false;
             continue;
           }
           break;
         default: break;
       }
       do_continue = false;
     }
    catch(GotoException goto_exception)
    {
      cur_sec = goto_exception.parNum;
    }
    catch(ExitSectionException section_exception)
    {
      do_continue = false;
    }
   }
  }


   private final int MAIN_PROG() throws GotoException
   {
      // The commit outcome is written into SQLCA, and the call's own result goes to RETURN_CODE.
      RETURN_CODE.set( Esql.COMMIT(new CobolVar[] {SQLCA}));
      // Converts the binary SQLCODE into the caller's 10-digit display field.
      SQLCODE.moveTo( RET_CODE);

      // Copies the 254 message bytes straight from offset 18 of the SQLCA memory into RET_ERMC,
      // wherever its linked storage begins.
      SQLERRMC.getMemory().copy(18,RET_ERMC.getMemory(),RET_ERMC.getOffset(),254);
      // Space-fills bytes 254 and 255 of RET_ERMC, so no leftover data remains after the copied
      // message.
      RET_ERMC.getMemory().fill(RET_ERMC.getOffset() + 254,RET_ERMC.getOffset() + 256, Factory.SPACE);

      // Leaves by goback when called from another program; otherwise the section returns 0 and
      // call returns RETURN_CODE.
      if(Factory.isCalled("EDBI_COMMIT"))
      {
       throw GobackException.go;
      }

      return(0);
    }

  static final NumericVar ONE = Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar ZERO = Factory.getNumLiteral(0L,1,0,false);
 }
