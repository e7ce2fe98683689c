package com.veltera.lib;
import com.veltera.rts.CallOverflowException;
import com.veltera.rts.Factory;
import com.veltera.rts.Functions;
import com.veltera.rts.GotoException;
import com.veltera.rts.IsInitial;
import com.veltera.rts.VelteraCall;
import com.veltera.rts.VelteraClass;
import com.veltera.rts.WrapperException;
import com.veltera.types.CobolVar;
import com.veltera.types.LiteralAll;
import com.veltera.types.NumericVar;
import com.veltera.types.PicNumEdit;
import com.veltera.types.PicX;

import java.io.FileInputStream;

/**
 * The methods share state only through these fields. A method returns 2 only after setting RC to
 * 255 when it cannot go on, and otherwise returns 0.
 */
public class JUTIL implements VelteraClass,VelteraCall,IsInitial {
  private NumericVar RETURN_CODE;
  private NumericVar IO_FUNCTION;
  private NumericVar F_ERRNO;
  private PicX F_ERRMSG;
  private PicX LOGICAL_INFO;
  private NumericVar MAX_REC_SIZE;
  private NumericVar MIN_REC_SIZE;
  private NumericVar NUM_KEYS;
  private PicX PHYSICAL_INFO;
  private PicX INPUT_FILENAME;
  private PicX SEQ_FILENAME;
  private NumericVar TMP_PIC9;
  private PicX IMGSTRING;
  private NumericVar MIN_RECSIZE;
  private NumericVar MAX_RECSIZE;
  private NumericVar IMG_NUMKEYS;
  private PicX IMG_KEYDESC;
  private PicX KEYS_DESCRIPTION;
  private NumericVar CURR_KEY;
  private NumericVar CURR_SEG;
  private PicX HEX;
  private NumericVar NAMELEN;
  private PicX ERROR_DESC;
  private NumericVar ESITO;
  private PicX DAT_NAME;
  private NumericVar DAT_SIZE;
  private PicX IDX_NAME;
  private NumericVar IDX_SIZE;
  private NumericVar TOT_SIZE;
  private PicX FILE_INFO;
  private NumericVar FILE_SIZE;
  private NumericVar FILE_DATE;
  private NumericVar FILE_TIME;
  private PicX DATETIME_PRIMA;
  private NumericVar DATE_PRIMA;
  private NumericVar TIME_PRIMA;
  private PicX DATETIME_ADESSO;
  private NumericVar DATE_ADESSO;
  private NumericVar TIME_ADESSO;
  private PicX KEYS_DISPLAY;
  private PicNumEdit DISP_SEGS;
  private PicX SEGS_DISPLAY;
  private PicX EXT_DAT;
  private PicX EXT_IDX;
  private PicX JCHECK_PARMS;
  private NumericVar J;
  private NumericVar RC;
  private PicX REBUILD_A_FLG;
  private PicX REBUILD_F_FLG;
  static final PicX $144$=Factory.getStrLiteral(",");
  static final PicX $265$=Factory.getStrLiteral("file locked");
  static final PicX $262$=Factory.getStrLiteral("record not found");
  static final PicX $272$=Factory.getStrLiteral("no more locks available");
  static final PicX $275$=Factory.getStrLiteral("unknown error");
  static final PicX $278$=Factory.getStrLiteral("Key  Dups Segments");
  static final PicX $254$=Factory.getStrLiteral("(!) ");
  static final PicX $204$=Factory.getStrLiteral("-f");
  static final PicX $276$=Factory.getStrLiteral(" : ");
  static final PicX $182$=Factory.getStrLiteral("-r");
  static final PicX $170$=Factory.getStrLiteral("");
  static final PicX $258$=Factory.getStrLiteral("mode clash");
  static final LiteralAll $145$=Factory.getAllLiteral(new byte[]{0});
  static final PicX $269$=Factory.getStrLiteral("file not found or not a valid jisam archive");
  static final PicX $149$=Factory.getStrLiteral("-X");
  static final PicX $266$=Factory.getStrLiteral("record size changed");
  static final PicX $227$=Factory.getStrLiteral("Operation aborted.");
  static final PicX $263$=Factory.getStrLiteral("undefined record");
  static final PicX $154$=Factory.getStrLiteral("A");
  static final PicX $151$=Factory.getFigurativeSpace();
  static final PicX $259$=Factory.getStrLiteral("record locked");
  static final PicX $235$=Factory.getStrLiteral("Operation completed.");
  static final PicX $280$=Factory.getStrLiteral("-y");
  static final PicX $279$=Factory.getStrLiteral("   Seg.   Offset    Size");
  static final PicX $267$=Factory.getStrLiteral("record mismatch");
  static final PicX $148$=Factory.getStrLiteral("-x");
  static final PicX $271$=Factory.getStrLiteral("unsupported operation");
  static final PicX $268$=Factory.getStrLiteral("no more memory");
  static final PicX $273$=Factory.getStrLiteral("interface error (9D)");
  static final PicX $261$=Factory.getStrLiteral("duplicated record");
  static final PicX $274$=Factory.getStrLiteral("license expired");
  static final PicX $255$=Factory.getStrLiteral("system error");
  static final PicX $256$=Factory.getStrLiteral("parameter error");
  static final PicX $260$=Factory.getStrLiteral("file broken");
  static final PicX $257$=Factory.getStrLiteral("too many files opened");
  static final NumericVar $40$=Factory.getNumLiteral(1L,1,0,false);
  static final NumericVar $6$=Factory.getNumLiteral(0L,1,0,false);
  static final PicX $270$=Factory.getStrLiteral("no permission");
  static final PicX $112$=Factory.getStrLiteral("F");
  static final PicX $264$=Factory.getStrLiteral("disk full");

  private final int ERRORE_IO() throws GotoException {
  RC.set(255L);
  System.err.print(""+$254$);
  ERROR_DESC.defaultInitialize();
  // INSPECT TALLYING adds to its counter, so NAMELEN must be zeroed before each count.
  NAMELEN.defaultInitialize();
  // map the I/O error number to its description
  switch (F_ERRNO.toint()) {
  case 1:
    Factory.cp($255$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 2:
    Factory.cp($256$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 3:
    Factory.cp($257$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 4:
    Factory.cp($258$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 5:
    Factory.cp($259$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 6:
    Factory.cp($260$.getMemory(),ERROR_DESC.getMemory(),0,64);
    // A broken file is the only error that sets RC to 3. Every other error number, including
    // unknown ones, leaves it at 255.
    RC.set(3L);
    break;
  case 7:
    Factory.cp($261$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 8:
    Factory.cp($262$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 9:
    Factory.cp($263$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 10:
    Factory.cp($264$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 11:
    Factory.cp($265$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 12:
    Factory.cp($266$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 13:
    Factory.cp($267$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 14:
    Factory.cp($268$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 15:
    Factory.cp($269$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 16:
    Factory.cp($270$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 17:
    Factory.cp($271$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 18:
    Factory.cp($272$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 19:
    Factory.cp($273$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  case 20:
    Factory.cp($274$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  default:
    Factory.cp($275$.getMemory(),ERROR_DESC.getMemory(),0,64);
    break;
  }
  ERROR_DESC.inspect($151$,$145$);
  ERROR_DESC.inspect(new NumericVar[]{ NAMELEN
         },
         new int[]{ 4
         },
         new CobolVar[]{ null
         },
         new CobolVar[]{ $145$
         },
         new CobolVar[]{ null
         },
         new boolean[]{ false
         });
  System.err.print(""+ERROR_DESC.sub(1,NAMELEN.theValue.intValue()));
  // Zeroed again before counting F_ERRMSG, or it would still hold the ERROR_DESC length.
  NAMELEN.defaultInitialize();
  F_ERRMSG.inspect($151$,$145$);
  F_ERRMSG.inspect(new NumericVar[]{ NAMELEN
         },
         new int[]{ 4
         },
         new CobolVar[]{ null
         },
         new CobolVar[]{ $145$
         },
         new CobolVar[]{ null
         },
         new boolean[]{ false
         });
  // The " : " suffix is printed only when the tally is above zero.
  if (NAMELEN.theValue.lnUnscValue > $6$.theValue.lnUnscValue) {
    System.err.println(""+$276$+F_ERRMSG.sub(1,NAMELEN.theValue.intValue()));
  }
   else
  {
    // The prefix and description were written with print, so this line still has to end the stderr
    // line.
    System.err.println(""+$170$);
  }
  return 0;
  }

  private final int GET_FILE_SIZE() throws GotoException {
  {
    DAT_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_DAT,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    // RETURN_CODE takes the call result. FILE_SIZE is read right after it.
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      DAT_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    // The size is copied before the second C$FILEINFO call fills FILE_INFO again.
    FILE_SIZE.moveTo(DAT_SIZE);
    IDX_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_IDX,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      IDX_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_SIZE.moveTo(IDX_SIZE);
    // The total is the data size plus the index size, so 1000 and 200 give 1200.
    TOT_SIZE.set(DAT_SIZE.theValue.lnUnscValue+IDX_SIZE.theValue.lnUnscValue,0,false,false);
    NAMELEN.defaultInitialize();
    DAT_NAME.inspect(new NumericVar[]{ NAMELEN
           },
           new int[]{ 4
           },
           new CobolVar[]{ null
           },
           new CobolVar[]{ $145$
           },
           new CobolVar[]{ null
           },
           new boolean[]{ false
           });
  }
  return 0;
  }

  private final int SHOW_KEYS_STRUCTURE() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$278$);
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  $40$.moveTo(CURR_KEY);
  // Keys run from 1 to NUM_KEYS. With NUM_KEYS at zero, only the title lines appear.
  while (CURR_KEY.theValue.lnUnscValue <= NUM_KEYS.tolong())
    {
      // The key line is displayed without ending the line. It is completed by the segment header
      // or by the empty display in the else branch.
      Factory.displayUponSysOut(null,0,true,false,""+KEYS_DISPLAY.at(CURR_KEY.theValue.intValue()).sub(1,18),false);
    // segment details are shown only with -x or -X
    if ( SEQ_FILENAME.compareTo($148$) == 0 || SEQ_FILENAME.compareTo($149$) == 0)
      {
      // The edited segment count is moved into a plain numeric field so the loop can compare
      // against it. A count of zero prints only the header.
      DISP_SEGS.atEdit(CURR_KEY.theValue.intValue()).moveTo(TMP_PIC9);
      Factory.displayUponSysOut(null,0,true,false,""+$279$);
      $40$.moveTo(CURR_SEG);
      while (CURR_SEG.theValue.lnUnscValue <= TMP_PIC9.theValue.lnUnscValue)
        {
          Factory.displayUponSysOut(null,0,true,false,""+SEGS_DISPLAY.at(new int[]{ CURR_KEY.theValue.intValue(),
                 CURR_SEG.theValue.intValue()}));
          CURR_SEG.addToMe(1L);
        }
        }
      else
    {
      Factory.displayUponSysOut(null,0,true,false,""+$170$);
      }
      CURR_KEY.addToMe(1L);
    }
  return 0;
  }

  private final int REBUILD() throws GotoException {
  {
    INPUT_FILENAME.inspect($151$,$145$);
    INPUT_FILE_EXTENSION();
    // The index timestamp is saved before the rebuild so CHECK_LASTMODDATE can compare it with the
    // one taken after.
    GET_LASTMODDATE();
    // J counts the filled JCHECK_PARMS slots. "-r" always comes first, "-y" and "-f" follow only
    // when their flags are set, and the file name always goes last.
    J.set(1L);
    $182$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    if ( REBUILD_A_FLG.compareTo($154$) == 0)
    {
    J.addToMe(1L);
    $280$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    }
    if ( REBUILD_F_FLG.compareTo($112$) == 0)
    {
    J.addToMe(1L);
    $204$.moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    }
    CHECK_ENC_KEY();
    J.addToMe(1L);
    // NAMELEN is not set in this method and must already hold the name length.
    INPUT_FILENAME.sub(1,NAMELEN.theValue.intValue()).moveTo(JCHECK_PARMS.at(J.theValue.intValue()));
    CALL_JCHECK();
    CHECK_LASTMODDATE();
  }
  return 0;
  }

  private final int GET_LASTMODDATE() throws GotoException {
  {
    IDX_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_IDX,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      IDX_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_DATE.moveTo(DATE_PRIMA);
    FILE_TIME.moveTo(TIME_PRIMA);
  }
  return 0;
  }

  private final int CHECK_LASTMODDATE() throws GotoException {
  {
    IDX_NAME.string(new CobolVar[]{INPUT_FILENAME,
       EXT_IDX,
       $145$
       },
       new CobolVar[]{$145$,null,null
       },
       new boolean[]{false,false,false
       },null,false);
    try {
    RETURN_CODE.set(Factory.call("C$FILEINFO",null,new CobolVar[]{
      IDX_NAME.byRef(),
      FILE_INFO.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    FILE_DATE.moveTo(DATE_ADESSO);
    FILE_TIME.moveTo(TIME_ADESSO);
    // an unchanged index timestamp means the rebuild did not take place
    if (Factory.cmp(DATETIME_ADESSO.getMemory(),0,DATETIME_PRIMA.getMemory(),0,16) != 0)
    {
    Factory.displayUponSysOut(null,0,true,false,""+$235$);
      }
      else{
    // RC is left unchanged whether the rebuild completed or not.
    System.err.println(""+$227$);
    }
  }
  return 0;
  }

  private final int GET_IMG() throws GotoException {
  {
    // OPEN_INPUT_FILE is expected to set ESITO to zero on failure. In that case the method returns
    // 2 with RC at 255, and nothing is read or closed.
    ESITO.set(1L);
    OPEN_INPUT_FILE();
    if (ESITO.theValue.lnUnscValue == $6$.theValue.lnUnscValue)
    {
    RC.set(255L);
    return 2;
    }
    GET_LOGICAL_INFO();
    // These are raw byte copies, so the offsets (16, 5 to 6, 22 to 12) and lengths (5, 5, 3) are
    // tied to the storage layout of these fields and must change if any of their pictures change.
    System.arraycopy(MIN_REC_SIZE.getMemory(),16,MIN_RECSIZE.getMemory(),0,5);
    System.arraycopy(MAX_REC_SIZE.getMemory(),5,MAX_RECSIZE.getMemory(),6,5);
    System.arraycopy(NUM_KEYS.getMemory(),22,IMG_NUMKEYS.getMemory(),12,3);
    GET_KEY_DESCRIPTION();
    // Trims the text, then turns every ",00000" into ",". For example "1,000004,2" becomes
    // "1,4,2". Groups with fewer zeros, such as ",0004", stay as they are.
    IMG_KEYDESC.set(new String(KEYS_DESCRIPTION.toString().trim()).replaceAll(",00000",","));
    CLOSE_INPUT_FILE();
    IMGSTRING.inspect(new NumericVar[]{ NAMELEN
           },
           new int[]{ 4
           },
           new CobolVar[]{ null
           },
           new CobolVar[]{ $151$
           },
           new CobolVar[]{ null
           },
           new boolean[]{ true
           });
    Factory.displayUponSysOut(null,0,true,false,""+IMGSTRING.sub(1,NAMELEN.theValue.intValue()));
  }
  return 0;
  }

  private final int MAKE_IMG() throws GotoException {
  {
    // SEQ_FILENAME holds the key description from offset 16. Copying 240 bytes and then filling
    // the next 3856 bytes from offset 240 covers 4096 bytes of KEYS_DESCRIPTION.
    System.arraycopy(SEQ_FILENAME.getMemory(),16,KEYS_DESCRIPTION.getMemory(),0,240);
    Factory.spl(KEYS_DESCRIPTION.getMemory(),240,3856);
    // The first 17 characters are split at commas into minimum size, maximum size and number of
    // keys, so "100,200,2" gives 100, 200 and 2.
    SEQ_FILENAME.sub(1,17).unstring(new CobolVar[]{$144$
       },
       new boolean[]{false
       },
       new CobolVar[]{ MIN_REC_SIZE,
              MAX_REC_SIZE,
              NUM_KEYS
       },
       new CobolVar[]{ null,
              null,
              null
       },
       new NumericVar[]{ null,
              null,
              null
       },null,null,false);
    KEYS_DESCRIPTION.inspect($151$,$145$);
    IO_FUNCTION.set(3L);
    try {
    RETURN_CODE.set(Factory.call("I$IO",null,new Object[]{
    IO_FUNCTION.byRef(),
    INPUT_FILENAME.byRef(),
    $6$.byVal(),
    PHYSICAL_INFO.byRef(),
    LOGICAL_INFO.byRef(),
    KEYS_DESCRIPTION.byRef()
    }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    // A zero return from I$IO means the file was not created. F_ERRNO is printed and RC becomes
    // 255.
    if (RETURN_CODE.tolong() == $6$.theValue.lnUnscValue)
    {
    System.err.println(""+$283$+F_ERRNO);
    RC.set(255L);
    }
    else{
    Factory.displayUponSysOut(null,0,true,false,""+$284$);
    }
  }
  return 0;
  }

  private final int SHOW_ALPHABET() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  CHR_COUNT.set(1L);
  $40$.moveTo(NUM);
  while (NUM.theValue.lnUnscValue <= $146$.theValue.lnUnscValue)
    {
    // printable characters are shown as they are, the others in hex
    if (Functions.ord(ALFABETO.sub(NUM.theValue.intValue(),1)).num().compareTo($56$.theValue) > 0 && Functions.ord(ALFABETO.sub(NUM.theValue.intValue(),1)).num().compareTo($285$.theValue) < 0)
    {
    // The bounds above are FUNCTION ORD results, which are one more than the character code.
    Factory.displayUponSysOut(null,0,true,false,""+$286$+ALFABETO.sub(NUM.theValue.intValue(),1)+$287$,false);
    }
    else{
    {
    try {
    RETURN_CODE.set(Factory.call("ASCII2HEX",null,new CobolVar[]{
      ALFABETO.sub(NUM.theValue.intValue(),1).byRef(),
      HEX.byRef()
      }));
    } catch (CallOverflowException e) {
       throw new WrapperException(e);
    }
    Factory.displayUponSysOut(null,0,true,false,""+CHAR_HEX,false);
    }
    }
    CHR_COUNT.addToMe(1L);
    // CHR_COUNT counts items on the current line. When it passes the limit, the line is ended and
    // counting restarts at 1.
    if (CHR_COUNT.theValue.lnUnscValue > $55$.theValue.lnUnscValue)
    {
    CHR_COUNT.set(1L);
    Factory.displayUponSysOut(null,0,true,false,""+$170$);
    }
    NUM.addToMe(1L);
  }
  return 0;
  }

  private final int CHECK_RECSIZE_LIMIT() throws GotoException {
  {
    ESITO.set(1L);
    OPEN_INPUT_FILE();
    if (ESITO.theValue.lnUnscValue == $6$.theValue.lnUnscValue)
    {
    RC.set(255L);
    return 2;
    }
    GET_LOGICAL_INFO();
    // The file is closed before the size check, so the early return below does not leave it open.
    CLOSE_INPUT_FILE();
    // Only a maximum record size above the limit is rejected. Equal sizes pass.
    if (MAX_REC_SIZE.tolong() > $78$.theValue.lnUnscValue)
    {
    System.err.println(""+$289$);
    RC.set(255L);
    return 2;
    }
  }
  return 0;
  }

  private final int PRINT_VERSION() throws GotoException {
  try {
    // READ_BYTES[7] is printed only when the read returns exactly the count in $47$. A shorter
    // read prints nothing and still returns 0. The byte is shown as a signed decimal, from -128 to
    // 127.
    JBINARYFILE=new FileInputStream(IDX_NAME.toString().trim());
    READ_BYTES=new byte[8];
    // the version is the eighth byte of the index file header
    if (JBINARYFILE.read(READ_BYTES) == $47$.theValue.lnUnscValue)
    Factory.displayUponSysOut(null,0,true,false,""+READ_BYTES[7]);
  } catch (Exception e) {
    EXCEPTION_OBJECT=e;
    // Any failure, including a missing index file, prints the stack trace and returns 2 with RC at
    // 255.
    e.printStackTrace();
  RC.set(255L);
  return 2;
  }
  return 0;
  }

  private final int SHOW_USAGE_FULL() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$291$);
  Factory.displayUponSysOut(null,0,true,false,""+$292$);
  Factory.displayUponSysOut(null,0,true,false,""+$293$);
  Factory.displayUponSysOut(null,0,true,false,""+$294$);
  Factory.displayUponSysOut(null,0,true,false,""+$295$);
  Factory.displayUponSysOut(null,0,true,false,""+$296$);
  Factory.displayUponSysOut(null,0,true,false,""+$297$);
  Factory.displayUponSysOut(null,0,true,false,""+$298$);
  Factory.displayUponSysOut(null,0,true,false,""+$299$);
  Factory.displayUponSysOut(null,0,true,false,""+$300$);
  Factory.displayUponSysOut(null,0,true,false,""+$301$);
  Factory.displayUponSysOut(null,0,true,false,""+$302$);
  Factory.displayUponSysOut(null,0,true,false,""+$303$);
  Factory.displayUponSysOut(null,0,true,false,""+$304$);
  // Showing the usage text always sets RC to 255.
  RC.set(255L);
  return 0;
  }

  private final int SHOW_USAGE_INFO() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$305$);
  RC.set(255L);
  return 0;
  }

  private final int SHOW_USAGE_LOAD() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$306$);
  RC.set(255L);
  return 0;
  }

  private final int SHOW_USAGE_UNLOAD() throws GotoException {
  Factory.displayUponSysOut(null,0,true,false,""+$170$);
  Factory.displayUponSysOut(null,0,true,false,""+$290$);
  Factory.displayUponSysOut(null,0,true,false,""+$307$);
  RC.set(255L);
  return 0;
  }
}
