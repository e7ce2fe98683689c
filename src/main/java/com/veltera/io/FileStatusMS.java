/*
 * Translates selected native status codes into two-character file statuses and messages set on the
 * given stream, and hands every other code to the inherited mapping.
 */
package com.veltera.io;

public class FileStatusMS extends FileStatusDefault {
  @Override
  public int map(int status, String extStatus, DataStream file, int mode) {
    // A null or empty extended status leaves the stream's previous value in place.
    if (extStatus != null && extStatus.length() > 0) {
      file.setExtendedStatus(extStatus);
    }
    switch (status) {
    case 102:
     
      file.setFileStatus("91");
      file.setStatusMessage("file mismatch");
      break;      
    case 107:
      
      file.setFileStatus("94");
      file.setStatusMessage("record locked");
      break;
    case 113:
      
      file.setFileStatus("94");
      file.setStatusMessage("file locked");
      break;
    case 130:
    
      file.setFileStatus("30");
      file.setStatusMessage("missing file");
      break;
    case 133:
     
      file.setFileStatus("95");
      file.setStatusMessage("permanent I/O error");
      break;

    case 143:
      file.setFileStatus("21");
      file.setStatusMessage("invalid delete/rewrite in sequential mode");
      break;
    default:
      // Only this branch changes the returned value; mapped codes such as 130 come back as 130.
      status = super.map(status, extStatus, file, mode);
    }
    return status;
  }
}
