/*
 * Tests whether a file exists and, when a details buffer is passed, fills it with the file's size
 * and last-modified date and time. The name is trimmed and expanded with BaseFile.getFullPaths,
 * and only the first path returned is checked. A directory yields RET_DIR, another existing entry
 * RET_SUCCESS, and an exception inside the try RET_NOTFOUND. The one-argument form passes no
 * buffer, and the three-argument form ignores its third argument.
 */
package com.veltera.lib_n;

import com.veltera.types_n.CobolVar;

/***
 CBL_CHECK_FILE_EXIST   Query for File Existence
  
 *
 * 
CALL "CBL_CHECK_FILE_EXIST" USING
filename
 file-details
 [ flags ]
 *
 */
public class CBL_CHECK_FILE_EXIST extends CBLFileBase {
    private byte[] CBLTE_BYTES;
    /**
     * A 16-byte record: an 8-byte size at offset 0, then day, month and a 2-byte year at offsets 8
     * to 11, then hours, minutes, seconds and hundredths at offsets 12 to 15.
     */
    private com.veltera.types_n.CobolVar CBLTE=com.veltera.rts_n.Factory.getVarAlphanum(com.veltera.rts_n.Factory.getMem(16),0,16,false,null,null,null,"CBLTE",false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_FILESIZE=com.veltera.rts_n.Factory.getVarCompX(CBLTE,0,8,false,null,null,null,"CBLTE-FE-FILESIZE",false,20,0,false,false,false);
    private com.veltera.types_n.CobolVar CBLTE_FE_FILEDATE=com.veltera.rts_n.Factory.getVarAlphanum(CBLTE,8,4,false,null,null,null,"CBLTE-FE-FILEDATE",false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_DAY=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILEDATE,8,1,false,null,null,null,"CBLTE-FE-DAY",false,3,0,false,false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_MONTH=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILEDATE,9,1,false,null,null,null,"CBLTE-FE-MONTH",false,3,0,false,false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_YEAR=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILEDATE,10,2,false,null,null,null,"CBLTE-FE-YEAR",false,5,0,false,false,false);
    private com.veltera.types_n.CobolVar CBLTE_FE_FILETIME=com.veltera.rts_n.Factory.getVarAlphanum(CBLTE,12,4,false,null,null,null,"CBLTE-FE-FILETIME",false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_HOURS=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILETIME,12,1,false,null,null,null,"CBLTE-FE-HOURS",false,3,0,false,false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_MINUTES=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILETIME,13,1,false,null,null,null,"CBLTE-FE-MINUTES",false,3,0,false,false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_SECONDS=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILETIME,14,1,false,null,null,null,"CBLTE-FE-SECONDS",false,3,0,false,false,false);
    private com.veltera.types_n.NumericVar CBLTE_FE_HUNDREDTHS=com.veltera.rts_n.Factory.getVarCompX(CBLTE_FE_FILETIME,15,1,false,null,null,null,"CBLTE-FE-HUNDREDTHS",false,3,0,false,false,false);


    // (non-Javadoc)
    // @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar)
    @Override
    final long doWork(CobolVar file) {
        return doWork(file, null);
    }

    // (non-Javadoc)
    // @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, 
    //      com.veltera.types_n.CobolVar, com.veltera.types_n.CobolVar)
    @Override
    final long doWork(CobolVar file, CobolVar buffer, CobolVar opt) {
        return doWork(file, buffer);
    }

    // (non-Javadoc)
    // @see com.veltera.lib_n.CBLFileBase#doWork(com.veltera.types_n.CobolVar, 
    //      com.veltera.types_n.CobolVar)
    @Override
    final long doWork(CobolVar file, CobolVar info) {
        String fName = file.toString().trim();
        
        int[] index = new int[1];
        String[] fArray = com.veltera.io.BaseFile.getFullPaths(fName, index);
        java.nio.file.Path path = java.nio.file.Paths.get(fArray[0]);
        long Return;
        try {
            java.nio.file.attribute.BasicFileAttributes attrs = 
                    java.nio.file.Files.readAttributes(path, java.nio.file.attribute.BasicFileAttributes.class);
            // readAttributes follows symbolic links by default, so a link to a directory also
            // reports RET_DIR.
            if(attrs.isDirectory()) {
                Return = RET_DIR;
            } else {
                Return = RET_SUCCESS;
                if(info != null) {
                    // CBLTE is linked to the caller's buffer before the fields are set, so the
                    // values written below land in that buffer.
                    CBLTE.link(info);
                    CBLTE_FE_FILESIZE.set(attrs.size());
                    java.util.GregorianCalendar lm = new java.util.GregorianCalendar();
                    lm.setTimeInMillis(attrs.lastModifiedTime().toMillis());
                    CBLTE_FE_DAY.set(lm.get(java.util.Calendar.DATE));
                    // Calendar.MONTH counts from 0, hence the +1, so a March date stores 3.
                    CBLTE_FE_MONTH.set(lm.get(java.util.Calendar.MONTH)+1);
                    CBLTE_FE_YEAR.set(lm.get(java.util.Calendar.YEAR));
                    
                    CBLTE_FE_HOURS.set(lm.get(java.util.Calendar.HOUR_OF_DAY));
                    CBLTE_FE_MINUTES.set(lm.get(java.util.Calendar.MINUTE));
                    CBLTE_FE_SECONDS.set(lm.get(java.util.Calendar.SECOND));
                    // Values are local time in the default time zone; 389 milliseconds are stored
                    // as 38 hundredths.
                    CBLTE_FE_HUNDREDTHS.set(lm.get(java.util.Calendar.MILLISECOND)/10);
                }
            }
        } catch(Exception e) {
            // A failure while filling the buffer after the file was found also returns
            // RET_NOTFOUND.
            Return = RET_NOTFOUND;
        }
        return Return;
    }
}
