/*
 * Puts the size and the last-modified date and time of a named file into a caller's 16-byte
 * record, returning 0 on success or 1 otherwise.
 */
package com.veltera.lib_n;

import com.veltera.rts.VelteraCall;
import com.veltera.rts.Memory;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;
import com.veltera.types_n.NumericVar;
import com.veltera.types_n.PicX;

public class C$FILEINFO implements VelteraCall {
  public void finalize() { }
  public Object call(Object [] argv) {
    CobolVar[] args = new CobolVar[argv.length];
    for (int i=0; i<argv.length; i++) {
      args[i] = (CobolVar)argv[i];
    }
    return call(args);
  }
  private CobolVar call(CobolVar [] argv) {
    // Initialize EntryParm
    int entryParm = argv == null ? 0 : argv.length;
    // With fewer than two arguments there is no record to fill, so 1 is returned.
    switch (entryParm) {
    case 0: return Factory.getNumLiteral(1L,1,0,false);
    case 1: return Factory.getNumLiteral(1L,1,0,false);
    }
    // PROCEDURE DIVISION (MAIN)
    FILE_INFO.link(argv[1]);
    java.io.File fin=com.veltera.rts.File.get(argv[0].toString().trim());
    // A path that is not a regular file, such as a directory, counts only when a third argument is
    // above 0.
    if (fin.exists() && (fin.isFile() || (argv.length>=3 && argv[2].toint()>0))) {
      FILE_SIZE.set(fin.length());
      java.util.GregorianCalendar d = new java.util.GregorianCalendar();
      d.setTime(new java.util.Date(fin.lastModified()));
      // The date is year*10000 + (month+1)*100 + day, since Calendar months count from 0.
      long date=((long)d.get(java.util.Calendar.YEAR))*10000;
      date += (long)(1+d.get(java.util.Calendar.MONTH))*100;
      date += (long)d.get(java.util.Calendar.DATE);
      FILE_DATE.set(date);
      // The time is in hundredths of a second: 13:05:09.456 gives 13000000+50000+900+45 =
      // 13050945.
      date=((long)d.get(java.util.Calendar.HOUR_OF_DAY))*1000000;
      date += (long)(d.get(java.util.Calendar.MINUTE))*10000;
      date += (long)(d.get(java.util.Calendar.SECOND))*100;
      date += (long)(d.get(java.util.Calendar.MILLISECOND)/10);
      FILE_TIME.set(date);
      return Factory.getNumLiteral(0L,1,0,false);
    } else return Factory.getNumLiteral(1L,1,0,false);
  }
  public void perform(int begin, int end) {
  }
  // Local variables
  public PicX FILE_INFO;
  public NumericVar FILE_SIZE;
  public NumericVar FILE_DATE;
  public NumericVar FILE_TIME;
  {
    // FILE-INFO has no memory of its own and is linked to the caller's argument. Size, date and
    // time are binary fields at offsets 0, 8 and 12.
    FILE_INFO = Factory.getVarAlphanum((Memory)null,0,16,false,null,null,null,"FILE-INFO",true,false);
    FILE_SIZE = Factory.getVarCompX(FILE_INFO,0,8,false,null,null,null,"FILE-SIZE",true,8,0,false,false,false);
    FILE_DATE = Factory.getVarCompX(FILE_INFO,8,4,false,null,null,null,"FILE-DATE",true,8,0,false,false,false);
    FILE_TIME = Factory.getVarCompX(FILE_INFO,12,4,false,null,null,null,"FILE-TIME",true,8,0,false,false,false);

  }
}
