/*
 * Exposes one external routine as a callable program. call binds up to four caller arguments to
 * the LK_ fields and runs perform over sections 1 to 5. MAIN first uses CHECK_NUMPARA to require
 * at least four arguments, then forwards them to REG_OPEN_KEY_EX and returns its status through a
 * GobackException. main can also start the program on its own, looping while a NewRunUnitException
 * hands control to another program. The other sections check the operating-system name, and save,
 * set and restore the dll_convention environment variable, using working-storage items built once
 * in the constructor.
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

public class DISPLAY_REG_OPEN_KEY_EX
  implements VelteraClass, VelteraCall, IsInitial
{

  /**
   * Each item gets its own Memory block, except OPERATING_SYSTEM, which is laid over
   * SYSTEM_INFORMATION at offset 0 with length 10. Moving data into SYSTEM_INFORMATION therefore
   * also fills OPERATING_SYSTEM.
   */
  public DISPLAY_REG_OPEN_KEY_EX()
  {
    ScrFactory.getGUIEnviroment().setProgName("DISPLAY_REG_OPEN_KEY_EX");
    SYSTEM_INFORMATION_MEM  = Factory.getNotOptmzdMem( 68 );
    SYSTEM_INFORMATION      = Factory.getVarAlphanum( SYSTEM_INFORMATION_MEM,0,68, false, null,null,null, "SYSTEM-INFORMATION", false,false );
    OPERATING_SYSTEM        = Factory.getVarAlphanum( SYSTEM_INFORMATION,0,10, false, null,null,null, "OPERATING-SYSTEM", false,false );
      NUM_PARA_MEM            = Factory.getNotOptmzdMem( 2 );
      NUM_PARA                = Factory.getVarShortBinary( NUM_PARA_MEM,0,2, false, null,null,null, "NUM-PARA", false,1,0,false,false,false );
      STATUS_CODE_MEM         = Factory.getNotOptmzdMem( 4 );
      STATUS_CODE             = Factory.getVarCompN( STATUS_CODE_MEM,0,4, false, null,null,null, "STATUS-CODE", false,9,0,false,false,false );
      ORI_DLL_CONV_MEM        = Factory.getNotOptmzdMem( 1 );
      ORI_DLL_CONV            = Factory.getVarDisplayAcu( ORI_DLL_CONV_MEM,0,1, false, null,null,null, "ORI-DLL-CONV", false,1,0,false,false,false );
      UNSET_DLL_CONV_MEM      = Factory.getNotOptmzdMem( 1 );
      // UNSET_DLL_CONV starts at zero. Only SET_DLL_CONVENTION sets it to 1, so
      // BACKUP_DLL_CONVENTION restores the saved value unless that flag was raised.
      UNSET_DLL_CONV          = Factory.getVarDisplayAcu( UNSET_DLL_CONV_MEM,0,1, false, ZERO_LIT,null,null, "UNSET-DLL-CONV", false,1,0,false,false,false );
    RETURN_CODE_MEM         = Factory.getNotOptmzdMem( 8 );
    // RETURN_CODE is an 8-byte binary of 18 digits starting at zero. call returns it when no
    // goback value is supplied.
    RETURN_CODE             = Factory.getVarBinary( RETURN_CODE_MEM,0,8, false, ZERO_LIT,null,null, "RETURN-CODE", false,18,0,true,false,false );
    TRANSACTION_STATUS_MEM  = Factory.getNotOptmzdMem( 2 );
    TRANSACTION_STATUS      = Factory.getVarAlphanumPrv( TRANSACTION_STATUS_MEM,0,2, false, null,null,null, "TRANSACTION-STATUS", false,false );
    // LNK_NULL is built with a null Memory reference, so it has no backing storage of its own.
    LNK_NULL_MEM_REF        = null;
    LNK_NULL                = Factory.getVarAlphanumPrv( LNK_NULL_MEM_REF,0,1, false, null,null,null, "$lnkNull$", false,false );
  }

  // Set command line arguments into Factory
  public boolean _setCommandLineArgs( String gArgs_[] ) {
        // The arguments are kept both on this instance and in the shared FactoryData, where code
        // reading Factory.get() can find them. The method always returns false.
        FactoryData factoryData = Factory.get();
        gArgs = gArgs_;
        factoryData.gArgs = gArgs;

    return false;
    }


  /**
   * Standalone entry point: it builds the program, records the arguments, then calls it, switching
   * programs whenever a NewRunUnitException asks for a new run unit.
   */
  static public void main( String argArr[] ) {
       Object  argv[] = argArr ;
       int     exitCode = 0 ;
       Object  argvNew[] = null;
       VelteraCall  prog;
       Logger logger;

       ScreenUtility.setGuiFactory();

       prog =  new DISPLAY_REG_OPEN_KEY_EX() ;
       DISPLAY_REG_OPEN_KEY_EX mainProgram = (DISPLAY_REG_OPEN_KEY_EX) prog;
       mainProgram._setCommandLineArgs(argArr);

       logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
       while( true ) {
       try {
       // On the first pass argvNew is null, so call sees zero arguments and nulls every LK_ field.
       prog   = Factory.activeCallsPush( prog, argv );

       if(logger != null) logger.info("ENTER PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' {") ;
       exitCode = ((CobolVar) prog.call( argvNew )).toint();
       break;
       } catch ( NewRunUnitException p ) {
           // The current entry is popped before switching to p.call, and the new argv is used both
           // for the push and for the next call.
           Factory.activeCallsPop();
           prog = p.call;
           argvNew = argv = p.argv;
           continue;
       } catch ( StopRunException p ) {
           exitCode = p.getExitCode();
           break;
       } catch ( Exception p ) {
           ErrorBox.show( p );
           // Any other failure is shown in an error box and ends the process with code 255.
           exitCode   = 0xff ;
           break;
       } finally {
          // This runs on every loop pass, so each ENTER line, including one after a restart, gets
          // a matching EXIT line.
          if(logger != null) logger.info("EXIT PROGRAM 'DISPLAY_REG_OPEN_KEY_EX' }") ;
       }
       }
       Factory.stopRun( exitCode );
       System.exit( exitCode );
 } // main

    /**
     * Both version methods return fixed numbers: 950 for this program and 941 as the required
     * level.
     */
    public int velteraVersion(){
        return 950;
    }
    public int velteraRequired(){
        return 941;
    }



     public static final String[] $comp_flags$ = {"DISPLAY_REG_OPEN_KEY_EX","-xmsn","-sysc","-jj","-xms","-cp","-sp="+"e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib"};
     private static byte[] $classUID$ = { 118,118,115,119,115,121,115,112,118,115,115,121,115,118,115,112,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113,114,124,115,121,115,121,115,121,115,121,115,113,115,114,115,115,115,113 };
  private Memory RETURN_CODE_MEM;
  private NumericVar RETURN_CODE;
  private Memory TRANSACTION_STATUS_MEM;
  private PicX TRANSACTION_STATUS;
  private Throwable EXCEPTION_OBJECT;
  private Memory LNK_NULL_MEM_REF;
  private PicX LNK_NULL;

   /**
    * call runs this in its finally block; it does nothing.
    */
   public void finalize() {

   }

   /**
    * Calls getMemory on each of the five working-storage items built in the second group of the
    * constructor.
    */
   public void syncMemory() {
       SYSTEM_INFORMATION.getMemory();
       NUM_PARA.getMemory();
       STATUS_CODE.getMemory();
       ORI_DLL_CONV.getMemory();
       UNSET_DLL_CONV.getMemory();
   }

   private Memory SYSTEM_INFORMATION_MEM;
   private PicX SYSTEM_INFORMATION;
   private PicX OPERATING_SYSTEM;
   private Memory NUM_PARA_MEM;
   private NumericVar NUM_PARA;
   private Memory STATUS_CODE_MEM;
   private NumericVar STATUS_CODE;
   private Memory ORI_DLL_CONV_MEM;
   private NumericVar ORI_DLL_CONV;
   private Memory UNSET_DLL_CONV_MEM;
   private NumericVar UNSET_DLL_CONV;
   /**
    * The LK_ fields hold the caller's arguments as bound by call; each is null when the caller
    * passed too few.
    */
   public CobolVar LK_OPEN_KEY_HANDLE;
   public CobolVar LK_SUBKEY_TO_BE_OPENED;
   public CobolVar LK_SAM_DESIRED;
   public CobolVar LK_SUBKEY_HANDLE;

   public Object call( Object argsOrig[] ) {
       Version.checkVersion( this );
       int argc = argsOrig == null ? 0 : argsOrig.length ;
       // The cases fall through. With argc 2, argsOrig[1] and argsOrig[0] are bound; with argc 6,
       // only the first four are read.
       switch( argc ) {
       default:
           LK_SUBKEY_HANDLE = (CobolVar) argsOrig[3];
       case 3:
           LK_SAM_DESIRED = (CobolVar) argsOrig[2];
       case 2:
           LK_SUBKEY_TO_BE_OPENED = (CobolVar) argsOrig[1];
       case 1:
           LK_OPEN_KEY_HANDLE = (CobolVar) argsOrig[0];
       case 0:
       }
       // This switch also falls through, from argc upward. With argc 2, LK_SAM_DESIRED and
       // LK_SUBKEY_HANDLE are nulled, so values left by an earlier call on the same instance are
       // not reused.
       switch( argc ) {
       case 0:LK_OPEN_KEY_HANDLE = null;
       case 1:LK_SUBKEY_TO_BE_OPENED = null;
       case 2:LK_SAM_DESIRED = null;
       case 3:LK_SUBKEY_HANDLE = null;
       default:
       }
       try {
           this.perform( DISPLAY_REG_OPEN_KEY_EX.START, DISPLAY_REG_OPEN_KEY_EX.END);
       } catch (GobackException go) {
           // MAIN ends with a GobackException that carries STATUS_CODE, and that value is returned
           // here. Without a carried value, execution reaches the return of RETURN_CODE.
           if ( go.getReturnValue() != null )
               return go.getReturnValue();
       } finally {
          finalize();
       }
       return RETURN_CODE;
   }
  /**
   * START and END are the first and last case labels in perform.
   */
  private static final int START = 1;
  private static final int END = 5;

  // Sections run in order from sp, falling through until section ep has run
  public void perform(int sp, int ep) {
      boolean cont = true;
      // The loop repeats only after a GotoException; a normal pass or an ExitSectionException sets
      // cont to false.
      while (cont) {
           try {
                 switch (sp) {
                     // The section's result is stored in sp, but the switch still falls through to
                     // the next case until ep is reached.
                     case 1: sp = MAIN();
                     if ( ep == 1 )
                         break;

                     case 2: sp = CONTROLLA_AMBIENTE();
                     if ( ep == 2 )
                         break;

                     case 3: sp = CHECK_NUMPARA();
                     if ( ep == 3 )
                         break;

                     case 4: sp = SET_DLL_CONVENTION();
                     if ( ep == 4 )
                         break;

                     case 5: sp = BACKUP_DLL_CONVENTION();
                     break;

                 default:
                 break;
                 }
                 cont = false;
               } catch ( GotoException g ) {
                  // The switch restarts at the section named by g.parNum, with ep unchanged.
                  sp = g.parNum ;
               } catch ( ExitSectionException g ) {       // 'exit section' ends the perform
                  cont = false;
               }
          }
  }

  /**
   * Argument-count check first, then the external call. The method never returns normally: it
   * always leaves by throwing.
   */
  private final int MAIN() throws GotoException {
    this.CHECK_NUMPARA();
    try {
      ((CobolVar)Factory.clientCall("REG_OPEN_KEY_EX", new CobolVar[] { this.LK_OPEN_KEY_HANDLE, this.LK_SUBKEY_TO_BE_OPENED, this.LK_SAM_DESIRED, this.LK_SUBKEY_HANDLE })).moveTo(this.STATUS_CODE);
    } catch (CallOverflowException e) {
      // A CallOverflowException is wrapped, so it leaves the method as a WrapperException.
      throw new WrapperException(e);
    }
    throw new GobackException(this.STATUS_CODE);
  }
  /**
   * Reads system information and checks the ten-character OPERATING_SYSTEM prefix against the name
   * literals. If none is equal, RETURN_CODE becomes -1 and the program goes back; otherwise it
   * re-checks the argument count.
   */
  private final int CONTROLLA_AMBIENTE() throws GotoException {
    Factory.acceptFromSystemInfo().moveTo(this.SYSTEM_INFORMATION);

    if ((this.OPERATING_SYSTEM.compareTo(WINDOWS_NT_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_95_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_98_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_ME_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_20_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_XP_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_VI_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_7_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_UPPER_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_SE_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_8_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_8DOT_LIT) != 0) && (this.OPERATING_SYSTEM.compareTo(WINDOWS_10_LIT) != 0)) {
      this.RETURN_CODE.set(MINUS_ONE_LIT);
      throw GobackException.go;
    } else {
      this.CHECK_NUMPARA();
    }
    return 0;
  }

  /**
   * C$NARG receives NUM_PARA by reference and fills it with the argument count; its own result
   * goes to RETURN_CODE.
   */
  private final int CHECK_NUMPARA() throws GotoException {
    try {
      this.RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { this.NUM_PARA.byRef() }));
    } catch (CallOverflowException e) {
      throw new WrapperException(e);
    }

    // Example: a caller passing three arguments gives 3 < 4, so RETURN_CODE becomes -1 and the
    // goback ends the run before any external call.
    if (this.NUM_PARA.tolong() < FOUR_LIT.theValue.lnUnscValue) {
      this.RETURN_CODE.set(MINUS_ONE_LIT);
      throw GobackException.go;
    }
    return 0;
  }

  /**
   * Saves the current dll_convention value into ORI_DLL_CONV, then overwrites the variable with
   * "1". The read must come first, or the original value would be lost.
   */
  private final int SET_DLL_CONVENTION() throws GotoException {
    try {
      this.ORI_DLL_CONV.set(Factory.acceptFromEnv(DISPLAY_REG_OPEN_KEY_EX.DLL_CONVENTION_LIT.toString(), true));
    } catch (AcceptException e) {
      // When the value cannot be accepted, UNSET_DLL_CONV is set to 1 so the restore step will
      // remove the variable instead of writing an old value back.
      this.EXCEPTION_OBJECT = e;
      {
        this.UNSET_DLL_CONV.set(1L);
      }
    }

    Factory.setEnv(DISPLAY_REG_OPEN_KEY_EX.DLL_CONVENTION_LIT.toString(), DISPLAY_REG_OPEN_KEY_EX.ONE_LIT_STR.toString());
    return 0;
  }

  private final int BACKUP_DLL_CONVENTION() throws GotoException {
    // Undoes SET_DLL_CONVENTION: C$UNSET when the variable had no readable value, otherwise the
    // saved ORI_DLL_CONV text is written back.
    if (this.UNSET_DLL_CONV.theValue.lnUnscValue == ONE_LIT.theValue.lnUnscValue) {
      try {
        this.RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { DISPLAY_REG_OPEN_KEY_EX.DLL_CONVENTION_LIT.byVal() }));
      } catch (CallOverflowException e) {
        throw new WrapperException(e);
      }
    } else {
      Factory.setEnv(DISPLAY_REG_OPEN_KEY_EX.DLL_CONVENTION_LIT.toString(), this.ORI_DLL_CONV.toString());
    }
    return 0;
  }
  /**
   * Most name literals are exactly ten characters, the width of OPERATING_SYSTEM.
   */
  static final PicX WINDOWS_NT_LIT = Factory.getStrLiteral("Windows NT");
  static final PicX WINDOWS_7_LIT = Factory.getStrLiteral("Windows 7");
  static final PicX WINDOWS_XP_LIT = Factory.getStrLiteral("Windows XP");
  static final NumericVar MINUS_ONE_LIT = Factory.getNumLiteral(-1L, 1, 0, false);
  static final PicX WINDOWS_ME_LIT = Factory.getStrLiteral("Windows Me");
  static final PicX WINDOWS_20_LIT = Factory.getStrLiteral("Windows 20");
  static final PicX WINDOWS_UPPER_LIT = Factory.getStrLiteral("WINDOWS");
  static final PicX WINDOWS_8_LIT = Factory.getStrLiteral("Windows 8");
  static final PicX WINDOWS_SE_LIT = Factory.getStrLiteral("Windows Se");
  static final PicX WINDOWS_VI_LIT = Factory.getStrLiteral("Windows Vi");
  static final PicX ONE_LIT_STR = Factory.getStrLiteral("1");
  static final PicX DLL_CONVENTION_LIT = Factory.getStrLiteral("dll_convention");
  static final PicX WINDOWS_10_LIT = Factory.getStrLiteral("Windows 10");
  static final NumericVar FOUR_LIT = Factory.getNumLiteral(4L, 1, 0, false);
  static final PicX WINDOWS_95_LIT = Factory.getStrLiteral("Windows 95");
  static final NumericVar ONE_LIT = Factory.getNumLiteral(1L, 1, 0, false);
  static final PicX WINDOWS_98_LIT = Factory.getStrLiteral("Windows 98");
  static final NumericVar ZERO_LIT = Factory.getNumLiteral(0L, 1, 0, false);
  static final PicX WINDOWS_8DOT_LIT = Factory.getStrLiteral("Windows 8.");
 /**
  * gArgs holds the command-line arguments stored by _setCommandLineArgs.
  */
 String gArgs[];

}
