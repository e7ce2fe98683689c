/*
 * Indexed JFile whose IndexFile uses the FD data name as its default file name and the FD's record
 * buffer, with its length, as record memory.
 */
package com.veltera.cobshell;

import com.veltera.io.IndexFile;
import com.veltera.java.CobolVarHelper;
import com.veltera.rts.ICobolVar;

public class JIndexedFile extends JFile {
  public JIndexedFile(CobolVarHelper fd) {
    super(fd);
    ICobolVar memBuf = fd.get();
    this.theFile = new IndexFile(fd.name, // use data name as default file name
                                 0,
                                 memBuf, // the FD bound temporary memory buffer
                                 memBuf.length(),
                                 false,
                                 3);
  }
}
