package com.veltera.lib_n;

import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraCall;
import com.veltera.rts_n.Factory;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Performs a replacement of all the strings in the input matching an input
 * regexpr with a replacement string. There are 2 optional arguments:
 * <ol>
 * <li>control flags:
 * <ul>
 * <li>first bit:
 * <ul>
 * <li>0: no action</li>
 * <li>1: simulates the ignore case switch</li>
 * </ul>
 * </li>
 * <li>from second to third bit:
 * <ul>
 * <li>00: no action</li>
 * <li>10: trims the data at the left</li>
 * <li>01: trims the data at the right</li>
 * <li>11: trims both at the left and right</li>
 * </ul>
 * </li>
 * </ul>
 * </li>
 * <li>It must be passed as a PicX and will hold a message in case of error 
 * (if a not null address is referenced)</li>
 * </ol>
 */
@SuppressWarnings("all")
public class C$REPLACE_ALL implements VelteraCall
{
   /**
    * Return codes: 0 success, 1 pattern or group error, 2 bad arguments, 3 bad replacement text.
    */
   protected static final ICobolVar SUCCESS = Factory.getNumLiteral(0L,1,0,false);
   protected static final ICobolVar ERROR   = Factory.getNumLiteral(1L,1,0,false);
   protected static final ICobolVar INVALID_PARAMETERS = Factory.getNumLiteral(2L,1,0,false);
   protected static final ICobolVar BAD_REPLACEMENT    = Factory.getNumLiteral(3L,1,0,false);

   @Override public void finalize() {}
   
   @Override
   public Object call(Object[] argv)
   {
      
      // The input must be an ICobolVar because the result is written back into it.
      if ((argv == null) || (argv.length <= 2) || (!(argv[0] instanceof ICobolVar)))
      {
         return INVALID_PARAMETERS;
      }
      // Not trimmed: trailing spaces of the field become part of the replacement, and "$" or "\"
      // in it are interpreted by replaceAll.
      String replcmnt = argv[2].toString();
      //NB: the exceeding spaces (i.e. the spaces after
      //the text) have to be removed.
      String regex = Factory.rightTrim(argv[1].toString());
      String input;
      int flags;
      if (argv != null && argv.length > 3 && argv[3] != null)
      {
         int flg = ((ICobolVar)argv[3]).toint();
         // Bit values 2 and 4 choose left and right trimming; flg 7 trims both sides and ignores
         // case.
         switch(flg & 6)
         {
         case 2:
            input = Factory.leftTrim(argv[0].toString());
            break;
         case 4:
            input = Factory.rightTrim(argv[0].toString());
            break;
         case 6:
            input = argv[0].toString().trim();
            break;
         default:
            input = argv[0].toString();
            break;
         }
         // 66 is UNICODE_CASE plus CASE_INSENSITIVE.
         flags = (flg & 1) == 1 ? /*UNICODE_CASE*/ 64 | /*CASE_INSENSITIVE*/ 2 : 0;
      }
      else
      {
         input = argv[0].toString();
         flags = 0;
      }
      // PatternSyntaxException extends IllegalArgumentException, so its handler must stay first;
      // otherwise a bad regex would return BAD_REPLACEMENT.
      try
      {
         ((ICobolVar)argv[0]).set(Pattern.compile(regex,flags).matcher(input).replaceAll(replcmnt));
      }
      catch (PatternSyntaxException ex)
      {
         if (argv.length > 4 && argv[4] != null) ((ICobolVar)argv[4]).set(ex.getMessage());
         return ERROR;
      }
      catch (IllegalArgumentException ex)
      {
         if (argv.length > 4 && argv[4] != null) ((ICobolVar)argv[4]).set(ex.getMessage());
         return BAD_REPLACEMENT;
      }
      catch (IndexOutOfBoundsException ex)
      {
         if (argv.length > 4 && argv[4] != null) ((ICobolVar)argv[4]).set(ex.getMessage());
         return ERROR;
      }
      return SUCCESS;
   }

   @Override
   public void perform(int begin,int end)
   {
   }
}
