/*
 * Fills a caller's 16-byte record with a file's size and last-modified date and time, and returns
 * 0 on success or 1 on failure. The public call casts each argument and hands them to the private
 * call, which links FILE-INFO to the second argument before setting its subfields.
 */
package com.veltera.lib;

import java.io.File;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class C$FILEINFO implements com.veltera.rts.VelteraCall{
 public com.veltera.types.PicX FILE_INFO = com.veltera.rts.Factory.getVarAlphanum((byte[])null,0,16,false,null,null,null,"FILE-INFO",true,false);
 /**
  * FILE-INFO is read as binary fields: size in bytes 0–7, date in bytes 8–11, time in bytes 12–15.
  */
 public com.veltera.types.NumericVar FILE_SIZE = com.veltera.rts.Factory.getVarCompX(FILE_INFO,0,8,false,null,null,null,"FILE-SIZE",true,8,0,false,false,false);
 public com.veltera.types.NumericVar FILE_DATE = com.veltera.rts.Factory.getVarCompX(FILE_INFO,8,4,false,null,null,null,"FILE-DATE",true,8,0,false,false,false);
 public com.veltera.types.NumericVar FILE_TIME = com.veltera.rts.Factory.getVarCompX(FILE_INFO,12,4,false,null,null,null,"FILE-TIME",true,8,0,false,false,false);

  public Object call(Object[] argv){
    com.veltera.types.CobolVar[] argv2 = new com.veltera.types.CobolVar[argv.length];
   for(int i = 0; i < argv.length; i++){
      argv2[i] = (com.veltera.types.CobolVar)argv[i];
    } 
    return call(argv2);
  }

  private com.veltera.types.CobolVar call(com.veltera.types.CobolVar[] argv){
    // Fewer than two arguments returns 1 before any field is touched.
    if(argv == null || argv.length < 2)return com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
    FILE_INFO.link(argv[1]);
    File theFile = com.veltera.rts.File.get(argv[0].toString().trim());
    // directories are accepted only when the third argument is positive
    if(!theFile.exists() || (!theFile.isFile() && (argv.length < 3 || argv[2].toint()<=0)))return com.veltera.rts.Factory.getNumLiteral(1L,1,0,false);
    FILE_SIZE.set(theFile.length());
    GregorianCalendar lm = new GregorianCalendar();
    lm.setTime(new Date(theFile.lastModified()));
    long d = lm.get(Calendar.YEAR) * 10000;
    // Calendar months count from 0, so 1 is added to give the usual month number.
    d += (1 + lm.get(Calendar.MONTH)) * 100;
    d += lm.get(Calendar.DAY_OF_MONTH);
    FILE_DATE.set(d);
    // Time is packed as HHMMSSCC in hundredths, so 13:05:09.470 gives 13050947.
    d = lm.get(Calendar.HOUR_OF_DAY)*1000000;
    d += lm.get(Calendar.MINUTE) * 10000;
    d += lm.get(Calendar.SECOND) * 100;
    d += (lm.get(Calendar.MILLISECOND) / 10);
    FILE_TIME.set(d);
    return com.veltera.rts.Factory.getNumLiteral(0L,1,0,false);
  }

  public void finalize(){
  }

  public void perform(int begin, int end){
  }
}
