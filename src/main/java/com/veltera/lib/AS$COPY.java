/*
 * Copies every record of one file into another, where both file names come in as the two call
 * arguments. The program can run on its own through main or be invoked through call. call binds
 * the arguments and runs MAIN through perform. MAIN checks a terminal flag and the argument count,
 * has GET_SRC_INFO and GET_DEST_INFO turn each name into a path and a file class name, then opens
 * both files, copies record by record and closes them. The file_prefix environment variable is
 * saved and unset around the copy and restored before any later return. Each outcome is left in
 * RETURN_CODE, and MAIN ends by throwing GobackException for call to catch.
 */
package com.veltera.lib;

import com.veltera.gui.ScreenUtility;
import com.veltera.gui.server.ScrFactory;
import com.veltera.io.CobolFile;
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

/**
 * One instance holds all working storage, so the linkage fields and RETURN_CODE keep their values
 * between calls on the same object.
 */
public class AS$COPY
      implements VelteraClass, VelteraCall
{
   String[] gArgs;

   /**
    * Stores the arguments here and on the process-wide Factory so other runtime services can read
    * them; it always returns false.
    */
   public boolean _setCommandLineArgs(String[] args)
   {
      Factory factory = com.veltera.rts.Factory.get();
      gArgs = args;
      factory.gArgs = gArgs;
      return false;
   }

   /**
    * Entry point for a standalone run: it registers the program, calls it and turns the outcome
    * into the process exit code.
    */
   public static void main(String[] args)
   {
      VelteraCall iscCall = null;
      Object[] callArgv = args;
      Object[] argv = null;
      Logger logger = null;
      ScreenUtility.setGuiFactory();
      iscCall = new AS$COPY();
      ((AS$COPY)iscCall)._setCommandLineArgs(args);
      int ec;
      logger = LoggerFactory.get(LoggerFactory.TR_C_STACK);
      // The loop repeats only when a NewRunUnitException names a different program to run; every
      // other outcome breaks out with an exit code.
      for (;;)
      {
         try
         {
            // The first pass pushes the command-line arguments but calls with a null argv, so call
            // binds no linkage arguments on that pass.
            iscCall = Factory.activeCallsPush(iscCall, callArgv);
            if (logger != null) logger.info("ENTER PROGRAM 'AS$COPY' {");
            ec = ((CobolVar)iscCall.call(argv)).toint();
            break;
         }
         catch (NewRunUnitException e)
         {
            // The replaced program is popped before the new one from the exception is pushed, so
            // the active-call stack holds one entry for this loop.
            Factory.activeCallsPop();
            iscCall = e.call;
            callArgv = argv = e.argv;
         }
         catch (StopRunException e)
         {
            // A stop-run ends the loop with the exit code carried by the exception.
            ec = e.getExitCode();
            break;
         }
         catch (Exception ex)
         {
            // Any other failure is shown to the user and mapped to exit code 255.
            ErrorBox.show(ex); ec = 255;
            break;
         }
         finally
         {
            // Runs on every pass, so a restarted run unit logs EXIT before its replacement logs
            // ENTER.
            if (logger != null) logger.info("EXIT PROGRAM 'AS$COPY' }");
         }
      }
      // The runtime is shut down with the same code before the JVM exits.
      Factory.stopRun(ec);
      System.exit(ec);
   }

   public int velteraVersion()
   {
      return 950;
   }

   public int velteraRequired()
   {
      return 941       ;
   }

   public static final String[] $comp_flags$ = { "AS$COPY", "-sysc", "-jj", "-sp=e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/../veryant-samples/src/cobol/copy;e:\\jenkins2\\workspace\\isCOBOL_2018R2_32_Win\\dev\\iscobol\\branches\\b950_2018_R2\\iscobol-coblib-util/src/cobol/CobLib" } ;
   private static byte []$classUID$ = { (byte)118, (byte)118, (byte)118, (byte)117, (byte)115, (byte)115, (byte)115, (byte)114, (byte)115, (byte)115, (byte)118, (byte)115, (byte)118, (byte)113, (byte)115, (byte)119, (byte)114, (byte)124, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)113, (byte)115, (byte)114, (byte)115, (byte)115, (byte)115, (byte)113, (byte)114, (byte)124, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)121, (byte)115, (byte)113, (byte)115, (byte)114, (byte)115, (byte)115, (byte)115, (byte)113 } ;
   /**
    * RETURN_CODE is an 8-byte signed binary of 18 digits that starts at ZERO; call returns it when
    * the GOBACK carries no value of its own.
    */
   private byte []RETURN_CODE_MEM;
   private NumericVar RETURN_CODE;
   private byte []TRANSACTION_STATUS_MEM;
   private PicX TRANSACTION_STATUS;
   private Throwable EXCEPTION_OBJECT;

   /**
    * Record buffer of 65534 bytes. SRC_FILE and SRC_REC both view it from offset 0 at full length,
    * so a read into the file fills SRC_REC directly.
    */
   byte []SRC_FILE_MEM =  Factory.getMem(65534          );
   private PicX SRC_FILE;
   private PicX SRC_REC;

   byte []DEST_FILE_MEM =  Factory.getMem(65534          );
   private PicX DEST_FILE;
   private PicX DEST_REC;

   /**
    * Filled by acceptFromTerminalInfo in MAIN. Only the single byte at offset 34 is tested,
    * through TERMINAL_ABILITIES_FILLER.
    */
   private byte []TERMINAL_ABILITIES_MEM;
   private PicX TERMINAL_ABILITIES;
   private PicX TERMINAL_ABILITIES_FILLER;

   /**
    * SRC_PATH is 259 bytes: a 3-byte prefix that starts as "-F", followed by the 256-byte
    * SRC_NAME. The whole field is what srcFile.open receives.
    */
   private byte []SRC_PATH_MEM;
   private PicX SRC_PATH;
   private PicX SRC_PATH_PREFIX;
   private PicX SRC_NAME;

   private byte []DEST_PATH_MEM;
   private PicX DEST_PATH;
   private PicX DEST_PATH_PREFIX;
   private PicX DEST_NAME;

   /**
    * Holds the 64-byte class name chosen by GET_SRC_INFO. It is the same variable handed to
    * getFileGeneric for srcFile.
    */
   private byte []SRC_CLASS_MEM;
   private PicX SRC_CLASS;

   private byte []DEST_CLASS_MEM;
   private PicX DEST_CLASS;

   /**
    * Length returned by each readNext, passed on to the matching write.
    */
   private byte []READ_SIZE_MEM;
   private NumericVar READ_SIZE;

   /**
    * Scratch tally shared by GET_SRC_INFO and GET_DEST_INFO; each of them resets it before use.
    */
   private byte []PARAM_SIZE_MEM;
   private NumericVar PARAM_SIZE;

   /**
    * Argument count reported by C$NARG; MAIN needs at least 2.
    */
   private byte []NUM_PARA_MEM;
   private NumericVar NUM_PARA;

   /**
    * Saved value of the file_prefix environment variable, written back by Factory.setEnv on every
    * exit after the save.
    */
   private byte []BK_FILE_PREFIX_MEM;
   private PicX BK_FILE_PREFIX;

   /**
    * Status of the last file operation; "00" counts as success in the two checks in MAIN.
    */
   private byte []FILE_STATUS_MEM;
   private PicX FILE_STATUS;

   /**
    * Any-length copy of the source name. It starts with zero bytes and takes its content from
    * LNK_SRC_NAME in MAIN.
    */
   private byte []LK_SRC_NAME_MEM;
   private PicX LK_SRC_NAME;

   private byte []LK_DEST_NAME_MEM;
   private PicX LK_DEST_NAME;

   /**
    * Bound by call from argv[0] and argv[1]. A call with fewer arguments leaves the unbound field
    * as it was from an earlier call.
    */
   public PicX LNK_SRC_NAME;
   public PicX LNK_DEST_NAME;

   CobolFile srcFile;
   CobolFile destFile;

   static final PicX REMOTE_RELATIVE_CLASS = Factory.getStrLiteral("com.veltera.io.RemoteRelative");
   static final PicX DASH_F = Factory.getStrLiteral("-F");
   static final PicX STATUS_OK = Factory.getStrLiteral("00");
   static final PicX CLIENT_PREFIX = Factory.getStrLiteral("CLIENT:");
   /**
    * Length of CLIENT_PREFIX. A name must be longer than this before the prefix is tested.
    */
   static final NumericVar CLIENT_PREFIX_LEN = Factory.getNumLiteral(7L, 1, 0, false);
   static final PicX SPACE = Factory.getFigurativeSpace();
   static final PicX DYNAMIC_RELATIVE_CLASS = Factory.getStrLiteral("com.veltera.io.DynamicRelative");
   static final PicX DISPLAY_PREFIX = Factory.getStrLiteral("@[DISPLAY]:");
   static final PicX ENV_FILE_PREFIX = Factory.getStrLiteral("file_prefix");
   /**
    * Length of DISPLAY_PREFIX, used in the same way as CLIENT_PREFIX_LEN.
    */
   static final NumericVar DISPLAY_PREFIX_LEN = Factory.getNumLiteral(11L, 2, 0, false);
   static final NumericVar TWO = Factory.getNumLiteral(2L, 1, 0, false);
   static final NumericVar ONE = Factory.getNumLiteral(1L, 1, 0, false);
   static final NumericVar ZERO = Factory.getNumLiteral(0L, 1, 0, false);
   static final PicX YES = Factory.getStrLiteral("Y");

   /**
    * Order matters here: SRC_REC, DEST_REC, SRC_CLASS and DEST_CLASS must exist before
    * getFileGeneric receives them further down.
    */
   public AS$COPY()
   {
      SRC_FILE = Factory.getVarAlphanum(SRC_FILE_MEM, 0, 65534         , false, null, null, null, "SRC-FILE", false, false);
      // SRC_REC is built on top of SRC_FILE rather than on its own memory, so the two share bytes.
      SRC_REC = Factory.getVarAlphanum(SRC_FILE, 0, 65534    , false, null, null, null, "SRC-REC", false, false);

      DEST_FILE = Factory.getVarAlphanum(DEST_FILE_MEM, 0, 65534         , false, null, null, null, "DEST-FILE", false, false);
      DEST_REC = Factory.getVarAlphanum(DEST_FILE, 0, 65534    , false, null, null, null, "DEST-REC", false, false);

      TERMINAL_ABILITIES_MEM =  Factory.getMem(99        );
      TERMINAL_ABILITIES = Factory.getVarAlphanum(TERMINAL_ABILITIES_MEM, 0, 99        , false, null, null, null, "TERMINAL-ABILITIES", false, false);
      // A one-byte view at offset 34 of the 99-byte area; MAIN requires it to equal "Y".
      TERMINAL_ABILITIES_FILLER = Factory.getVarAlphanum(TERMINAL_ABILITIES, 34, 1        , false, null, null, null, null, false, false);

      SRC_PATH_MEM =  Factory.getMem(259            );
      SRC_PATH = Factory.getVarAlphanum(SRC_PATH_MEM, 0, 259            , false, null, null, null, "SRC-PATH", false, false);
      // The prefix view gets DASH_F as its initial value; only the name part after it is rewritten
      // later.
      SRC_PATH_PREFIX = Factory.getVarAlphanum(SRC_PATH, 0, 3        , false, DASH_F, null, null, null, false, false);
      SRC_NAME = Factory.getVarAlphanum(SRC_PATH, 3, 256       , false, null, null, null, "SRC-NAME", false, false);

      DEST_PATH_MEM =  Factory.getMem(259            );
      DEST_PATH = Factory.getVarAlphanum(DEST_PATH_MEM, 0, 259            , false, null, null, null, "DEST-PATH", false, false);
      DEST_PATH_PREFIX = Factory.getVarAlphanum(DEST_PATH, 0, 3        , false, DASH_F, null, null, null, false, false);
      DEST_NAME = Factory.getVarAlphanum(DEST_PATH, 3, 256       , false, null, null, null, "DEST-NAME", false, false);

      SRC_CLASS_MEM =  Factory.getMem(64           );
      SRC_CLASS = Factory.getVarAlphanumPrv(SRC_CLASS_MEM, 0, 64           , false, null, null, null, "SRC-CLASS", false, false);

      DEST_CLASS_MEM =  Factory.getMem(64           );
      DEST_CLASS = Factory.getVarAlphanumPrv(DEST_CLASS_MEM, 0, 64           , false, null, null, null, "DEST-CLASS", false, false);

      READ_SIZE_MEM =  Factory.getMem(5          );
      READ_SIZE = Factory.getVarDisplayAcu(READ_SIZE_MEM, 0, 5          , false, null, null, null, "READ-SIZE", false, 5, 0, false, false, false);

      PARAM_SIZE_MEM =  Factory.getMem(5          );
      PARAM_SIZE = Factory.getVarDisplayAcu(PARAM_SIZE_MEM, 0, 5          , false, null, null, null, "PARAM-SIZE", false, 5, 0, false, false, false);

      NUM_PARA_MEM =  Factory.getMem(3          );
      NUM_PARA = Factory.getVarDisplayAcu(NUM_PARA_MEM, 0, 3          , false, null, null, null, "NUM-PARA", false, 3, 0, false, false, false);

      BK_FILE_PREFIX_MEM =  Factory.getMem(1024             );
      BK_FILE_PREFIX = Factory.getVarAlphanumPrv(BK_FILE_PREFIX_MEM, 0, 1024             , false, null, null, null, "BK-FILE-PREFIX", false, false);

      FILE_STATUS_MEM =  Factory.getMem(2           );
      FILE_STATUS = Factory.getVarAlphanumPrv(FILE_STATUS_MEM, 0, 2           , false, null, null, null, "FILE-STATUS", false, false);

      LK_SRC_NAME_MEM =  Factory.getMem(0               );
      // A zero-length start is enough because the any-length field takes its size from the value
      // set into it.
      LK_SRC_NAME = Factory.getVarXAnyLength(LK_SRC_NAME_MEM, 0, 0               , false, null, null, null, "LK-SRC-NAME", false, false);

      LK_DEST_NAME_MEM =  Factory.getMem(0               );
      LK_DEST_NAME = Factory.getVarXAnyLength(LK_DEST_NAME_MEM, 0, 0               , false, null, null, null, "LK-DEST-NAME", false, false);


      ScrFactory.getGUIEnviroment().setProgName("AS$COPY");

      // The file object is tied to SRC_REC as its record and to SRC_CLASS as its class name, so
      // GET_SRC_INFO must fill SRC_CLASS before the open in MAIN; 65534 matches the record buffer.
      srcFile = Factory.getFileGeneric("SRC-FILE", 65534, SRC_REC, 0, false, 49, SRC_CLASS);

      destFile = Factory.getFileGeneric("DEST-FILE", 65534, DEST_REC, 0, false, 49, DEST_CLASS);

      RETURN_CODE_MEM =  Factory.getMem( 8               );
      RETURN_CODE = Factory.getVarBinary(RETURN_CODE_MEM, 0, 8               , false, ZERO, null, null, "RETURN-CODE", false, 18, 0, true, false, false);

      TRANSACTION_STATUS_MEM =  Factory.getMem( 2           );
      TRANSACTION_STATUS = Factory.getVarAlphanumPrv(TRANSACTION_STATUS_MEM, 0, 2           , false, null, null, null, "TRANSACTION-STATUS", false, false);

   }




   /**
    * Finalizes the destination file first and then the source. Any Throwable is rethrown unchecked
    * through rethrow.
    */
   @Override
   public void finalize()
   {
      try
      {
         destFile.finalize();
         srcFile.finalize();
      }
      catch (Throwable undeclared)
      {
         throw rethrow(undeclared);
      }
   }

   /**
    * Calls getMemory on each working-storage field, in declaration order.
    */
   public void syncMemory()
   {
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



   public Object call(Object[] argv)
   {
      Version.checkVersion(this);
      // The switch falls through on purpose. With two or more arguments the default case binds
      // argv[1] and then drops into case 1, which binds argv[0]. Extra arguments are ignored, and
      // zero or null binds nothing.
      switch((argv == null       ) ? 0 : argv.length)
      {
         default:
            LNK_DEST_NAME = (PicX)argv[1];
         case 1:
            LNK_SRC_NAME = (PicX)argv[0];
         case 0:
            break;
      }
      try
      {
         // Every path through MAIN that finishes ends in a GobackException, so GET_SRC_INFO and
         // GET_DEST_INFO run from inside MAIN and not through the fall-through in perform.
         try{perform(1, 3);}
         catch(GobackException e) {
            // A GOBACK that carries its own value returns that value. Otherwise the caller gets
            // RETURN_CODE: 0 when the copy ran, 1 for too few arguments, a failed open or a failed
            // copy, 2 when the terminal check fails.
            if (e.getReturnValue() != null) return e.getReturnValue();
         }
      } catch (Throwable e){ throw e; }
      return RETURN_CODE;
   }

   /**
    * Runs paragraphs from startPar up to and including endPar. It falls through the cases in order
    * and stops after the paragraph numbered endPar.
    */
   public void perform(int startPar, int endPar)
   {
      int curPar = startPar;
      boolean go = true;
      while (go)
      {
         try
         {
            switch(curPar)
            {
               case 1:
                  curPar = MAIN();
                  if (endPar == 1) { go = false; continue; }
               case 2:
                  curPar = GET_SRC_INFO();
                  if (endPar == 2) { go = false; continue; }
               case 3:
                  curPar = GET_DEST_INFO();
                  if (endPar == 3) { go = false; continue; }
               case -1:
               default:
                  go=false;
            }
         }
         catch (GotoException gex) { curPar = gex.parNum; }
         catch (ExitSectionException esx) { go = false; }
      }
   }


   /**
    * Runs declarative handler 1 (source file) and/or 2 (destination file), using the same
    * fall-through scheme as perform.
    */
   public void declaratives(int startDec, int endDec)
         throws GotoException
   {
      int curDec = startDec;
      boolean go = true;
      while (go)
      {
         try
         {
            switch(curDec)
            {
               case 1:
                  curDec = declarativeSrc();
                  if (endDec == 1) { go = false; continue; }
               case 2:
                  curDec = declarativeDest();
                  if (endDec == 2) { go = false; continue; }
               case -1:
               default:
                  break;
            }
            // the requested declarative range was not reached
            throw new StopRunException(RETURN_CODE.toint());
         }
         catch (ExitSectionException esx) { go = false; }
      }
   }


// DECLARATIVE MODE

   private final int declarativeSrc()
         throws GotoException
   {
      // This handler has no steps, so a source-file error leaves only FILE_STATUS as its trace.
      return 0;
   }

// DECLARATIVE MODE

   private final int declarativeDest()
         throws GotoException
   {
      // Has no steps either, so a destination-file error is visible only through FILE_STATUS.
      return 0;
   }



// PARAGRAPH MODE

   private final int MAIN()
         throws GotoException
   {
      // A terminal that fails this check returns code 2 before any argument or file is touched.
      ScrFactory.getGUIEnviroment().acceptFromTerminalInfo(TERMINAL_ABILITIES);
      if (TERMINAL_ABILITIES_FILLER.compareTo(YES) != 0)
      {
         RETURN_CODE.set(TWO);
         throw GobackException.go;
      }

      // C$NARG writes the argument count into NUM_PARA. RETURN_CODE takes the result of the call
      // here but is overwritten on every later exit.
      try{      RETURN_CODE.set(Factory.call("C$NARG", null, new CobolVar[] { NUM_PARA.byRef() })); } catch (CallOverflowException e){ throw new WrapperException(e); }
      // With fewer than 2 arguments MAIN returns code 1. This happens before file_prefix is saved,
      // so the environment is left as it was.
      if (NUM_PARA.tolong() < TWO.theValue.lnUnscValue)
      {
         RETURN_CODE.set(ONE);
         throw GobackException.go;
      }

      LK_SRC_NAME.set(LNK_SRC_NAME);
      
      LK_DEST_NAME.set(LNK_DEST_NAME);
      
      // The current file_prefix value is saved, then unset by C$UNSET, so the path names resolved
      // below are used without it.
      BK_FILE_PREFIX.set(Factory.acceptFromEnv(ENV_FILE_PREFIX.toString(), false));
      
      try{      RETURN_CODE.set(Factory.call("C$UNSET", null, new Object[] { ENV_FILE_PREFIX.byVal() })); } catch (CallOverflowException e){ throw new WrapperException(e); }

      // Both path and class fields must be filled before the opens that follow.
      GET_SRC_INFO();
      GET_DEST_INFO();

      try
      {
         // FILE_STATUS is copied on success and on exception alike, so the check below sees the
         // result of this open either way.
         srcFile.open(SRC_PATH, 1, 128);
         
         FILE_STATUS.set(srcFile.getFileStatus());
      } catch (com.veltera.io.CobolIOException e)
      {
         FILE_STATUS.set(srcFile.getFileStatus());
         declaratives(1, 1);
      }
      // Any status other than "00" in the first two bytes restores file_prefix and returns 1.
      // Nothing else is open at this point, so nothing needs closing.
      if (Factory.cmp(FILE_STATUS.getMemory(), 0, 2, STATUS_OK.getMemory(), 0, STATUS_OK.length()) != 0)
      {
         Factory.setEnv(ENV_FILE_PREFIX.toString(), BK_FILE_PREFIX.toString());
         RETURN_CODE.set(ONE);
         throw GobackException.go;
      }

      try
      {
         destFile.open(DEST_PATH, 2, 128);
         
         FILE_STATUS.set(destFile.getFileStatus());
      } catch (com.veltera.io.CobolIOException e)
      {
         FILE_STATUS.set(destFile.getFileStatus());
         declaratives(2, 2);
      }
      // On a failed destination open, the source that is already open is closed first, and then
      // file_prefix is restored and the code is 1.
      if (Factory.cmp(FILE_STATUS.getMemory(), 0, 2, STATUS_OK.getMemory(), 0, STATUS_OK.length()) != 0)
      {
         try
         {
            srcFile.close();
            
            FILE_STATUS.set(srcFile.getFileStatus());
         } catch (com.veltera.io.CobolIOException e)
         {
            FILE_STATUS.set(srcFile.getFileStatus());
            declaratives(1, 1);
         }
         Factory.setEnv(ENV_FILE_PREFIX.toString(), BK_FILE_PREFIX.toString());
         RETURN_CODE.set(ONE);
         throw GobackException.go;
      }

      try
      {
         // The destination opened with mode 2 is closed and opened again with mode 6; the copy
         // loop writes through this second open.
         destFile.close();
         
         FILE_STATUS.set(destFile.getFileStatus());
      } catch (com.veltera.io.CobolIOException e)
      {
         FILE_STATUS.set(destFile.getFileStatus());
         declaratives(2, 2);
      }

      try
      {
         destFile.open(DEST_PATH, 6, 128);
         
         FILE_STATUS.set(destFile.getFileStatus());
      } catch (com.veltera.io.CobolIOException e)
      {
         FILE_STATUS.set(destFile.getFileStatus());
         declaratives(2, 2);
      }

      boolean copyFailed = false;
      do
      {
         // This loop ends only at a break, on end of file or an error, because its while condition
         // compares 1 with 2 and is never false.
         try
         {
            // readNext returns the length of the record it read. For example, an 80-byte record
            // sets READ_SIZE to 80.
            READ_SIZE.set(srcFile.readNext(1, null));
            
            FILE_STATUS.set(srcFile.getFileStatus());
         } catch (com.veltera.io.AtEndException e)
         {
            // End of file is the normal way out: copyFailed stays false and the exception is kept
            // in EXCEPTION_OBJECT.
            FILE_STATUS.set(srcFile.getFileStatus());
            EXCEPTION_OBJECT = e;
            break;
         } catch (com.veltera.io.CobolIOException e)
         {
            FILE_STATUS.set(srcFile.getFileStatus());
            declaratives(1, 1);
            copyFailed = true;
            break;
         }
         // The whole record area is moved, but write is given READ_SIZE, so the 80-byte record in
         // the example is written as 80 bytes.
         SRC_REC.moveTo(DEST_REC);
         try{
            // A write error records FILE_STATUS and ends the copy as failed.
            destFile.write(false, READ_SIZE.toint()); FILE_STATUS.set(destFile.getFileStatus()); } catch (com.veltera.io.CobolIOException e)
         {
            FILE_STATUS.set(destFile.getFileStatus());
            declaratives(2, 2);
            copyFailed = true;
            break;
         }
      }
      while (ONE.theValue.lnUnscValue != TWO.theValue.lnUnscValue);

      // Both files are closed whether or not the copy failed. A close error sets only FILE_STATUS
      // and does not change the result.
      try
      {
         destFile.close();
         
         FILE_STATUS.set(destFile.getFileStatus());
      } catch (com.veltera.io.CobolIOException e)
      {
         FILE_STATUS.set(destFile.getFileStatus());
         declaratives(2, 2);
      }
      try
      {
         srcFile.close();
         
         FILE_STATUS.set(srcFile.getFileStatus());
      } catch (com.veltera.io.CobolIOException e)
      {
         FILE_STATUS.set(srcFile.getFileStatus());
         declaratives(1, 1);
      }
      Factory.setEnv(ENV_FILE_PREFIX.toString(), BK_FILE_PREFIX.toString());
      // The result is 0 after a copy that reached end of file, and 1 after a read or write error.
      RETURN_CODE.set(copyFailed ? ONE : ZERO);
      throw GobackException.go;

   }

   private final int GET_SRC_INFO()
         throws GotoException
   {
      // The tally below adds to PARAM_SIZE, so it is cleared first; without the reset the
      // destination pass would start from the source length.
      PARAM_SIZE.defaultInitialize();
      // Counts the characters of LK_SRC_NAME that come before the first space, and that count is
      // used as the name length.
      LK_SRC_NAME.inspect(new NumericVar[] { PARAM_SIZE }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { SPACE }, new CobolVar[] { null }, new boolean[] { true });
      // The prefix test ignores case and needs a name strictly longer than the prefix. A name of
      // exactly "CLIENT:" has length 7, fails this test and is used whole.
      if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_PREFIX_LEN.theValue.lnUnscValue
            && Functions.upperCase(LK_SRC_NAME.sub(1, 7)).compareTo(CLIENT_PREFIX) == 0)
      {
         
         Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 0, 64);
         // Example: "client:data.txt " gives PARAM_SIZE 15. The first 7 characters uppercased
         // equal "CLIENT:", so SRC_CLASS is RemoteRelative and SRC_NAME gets 15-7=8 characters
         // from position 8, which is "data.txt".
         LK_SRC_NAME.sub(8, PARAM_SIZE.theValue.subtract(CLIENT_PREFIX_LEN.theValue).intValue()).moveTo(SRC_NAME);
      } else if (PARAM_SIZE.theValue.lnUnscValue > DISPLAY_PREFIX_LEN.theValue.lnUnscValue
                  && Functions.upperCase(LK_SRC_NAME.sub(1, 11)).compareTo(DISPLAY_PREFIX) == 0)
      {
         
         // The "@[DISPLAY]:" prefix selects the same RemoteRelative class. The name then runs from
         // position 12 for PARAM_SIZE-11 characters.
         Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 0, 64);
         LK_SRC_NAME.sub(12, PARAM_SIZE.theValue.subtract(DISPLAY_PREFIX_LEN.theValue).intValue()).moveTo(SRC_NAME);
      }
      else
      {
         
         // With neither prefix, DynamicRelative is chosen and the first PARAM_SIZE characters
         // become the name.
         Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(), SRC_CLASS.getMemory(), 0, 64);
         LK_SRC_NAME.sub(1, PARAM_SIZE.theValue.intValue()).moveTo(SRC_NAME);
      }
      return 0;
   }

   /**
    * Applies the same prefix rules to the destination name, filling DEST_CLASS and DEST_NAME.
    */
   private final int GET_DEST_INFO()
         throws GotoException
   {
      PARAM_SIZE.defaultInitialize();
      LK_DEST_NAME.inspect(new NumericVar[] { PARAM_SIZE }, new int[] { 4 }, new CobolVar[] { null }, new CobolVar[] { SPACE }, new CobolVar[] { null }, new boolean[] { true });
      if (PARAM_SIZE.theValue.lnUnscValue > CLIENT_PREFIX_LEN.theValue.lnUnscValue
            && Functions.upperCase(LK_DEST_NAME.sub(1, 7)).compareTo(CLIENT_PREFIX) == 0)
      {
         
         Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 0, 64);
         LK_DEST_NAME.sub(8, PARAM_SIZE.theValue.subtract(CLIENT_PREFIX_LEN.theValue).intValue()).moveTo(DEST_NAME);
      } else if (PARAM_SIZE.theValue.lnUnscValue > DISPLAY_PREFIX_LEN.theValue.lnUnscValue
                  && Functions.upperCase(LK_DEST_NAME.sub(1, 11)).compareTo(DISPLAY_PREFIX) == 0)
      {
         
         Factory.cp(REMOTE_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 0, 64);
         LK_DEST_NAME.sub(12, PARAM_SIZE.theValue.subtract(DISPLAY_PREFIX_LEN.theValue).intValue()).moveTo(DEST_NAME);
      }
      else
      {
         
         Factory.cp(DYNAMIC_RELATIVE_CLASS.getMemory(), DEST_CLASS.getMemory(), 0, 64);
         LK_DEST_NAME.sub(1, PARAM_SIZE.theValue.intValue()).moveTo(DEST_NAME);
      }
      return 0;
   }

   // lets a checked Throwable pass through without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
   {
      // The cast is unchecked and erased, so any Throwable leaves unchanged. The RuntimeException
      // return type lets callers write "throw rethrow(x)" so the compiler sees the path end.
      throw (T) thrown;
   }

}
