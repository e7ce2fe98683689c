/*
 * Works like DCI_BLOB_GET but takes only a column name and a file name. It goes to
 * DynamicDConnector.BLOB_PUT when useMe() is true, or to Dci.dci__blob_put with the current
 * connection handle (-1 if none) otherwise.
 */
package com.veltera.lib_n;

import com.veltera.dci.Dci;
import com.veltera.io.DynamicDConnector;
import com.veltera.io.DynamicDci;
import com.veltera.rts.DciCall;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts_n.Factory;
import com.veltera.types_n.CobolVar;

/**
 * The DCI_BLOB_PUT subroutine writes a BLOB column through the DCI
 * interface, using a column name and a file name.
 */
public class DCI_BLOB_PUT implements DciCall {

  public DCI_BLOB_PUT() {
  }

  public void finalize() {
  }

  public void perform(int begin, int end) {
  }

  public Object call(Object argv[]) {
    CobolVar[] argv2 = new CobolVar[argv.length];
    for (int i = 0; i < argv.length; i++) {
      argv2[i] = (CobolVar) argv[i];
    }
    return ((DynamicDConnector.useMe() && true) ? callConnector(argv2) : call(argv2));
  }

  public CobolVar call(CobolVar argv[]) {
    int _retVal = -1;
    // Uses the same fixed sizes as the get path: input is cut at 30 and 8192 bytes, and shorter
    // input is padded with zero bytes.
    byte[] colName = new byte[30];
    byte[] fileName = new byte[8*1024];
    DynamicDci.MyConn theConn = (DynamicDci.MyConn) VelteraSystem.get(DynamicDci.MyConn.class);
    int hdbc = theConn != null ? theConn.getConn() : -1;
    // Two arguments are required; with fewer, the result stays -1 and Dci is not called.
    if (argv != null && argv.length > 1) {
      byte colNameBytes[] = argv[0].getBytes();
      byte fileNameBytes[] = argv[1].getBytes();
      System.arraycopy(colNameBytes, 0, colName, 0, Math.min(30, colNameBytes.length));
      System.arraycopy(fileNameBytes, 0, fileName, 0, Math.min(8*1024, fileNameBytes.length));
      _retVal = Dci.dci__blob_put(hdbc, colName, fileName);
      // On status 0, both buffers, including any zero padding, are set back into the callers'
      // variables.
      if (_retVal == 0) {
        argv[0].set(colName);
        argv[1].set(fileName);
      }
    }
    return Factory.getNumLiteral(_retVal, 1, 0, false);
  }

  public CobolVar callConnector(CobolVar argv[]) {
    int _retVal = com.veltera.io.DynamicDConnector.BLOB_PUT(argv[0], argv[1]);
    return Factory.getNumLiteral(_retVal, 1, 0, false);
  }
}
