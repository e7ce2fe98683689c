/*
 * Routes a DCI request to one of two back ends. The Object[] entry casts every argument to
 * CobolVar and goes to callConnector when DynamicDConnector.useMe() is true, or to the direct Dci
 * path otherwise. Both paths return the status as a one-digit numeric literal.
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
 * The DCI_BLOB_ERROR subroutine returns the error numbers of the DCI
 * blob interface
 */
public class DCI_BLOB_ERROR implements DciCall {

  public DCI_BLOB_ERROR() {
  }

  public void finalize() {
  }

  public void perform(int begin, int end) {
  }

  public Object call(Object argv[]) {
    // Every element must be a CobolVar; otherwise the cast throws ClassCastException.
    CobolVar[] argv2 = new CobolVar[argv.length];
    for (int i = 0; i < argv.length; i++) {
      argv2[i] = (CobolVar) argv[i];
    }
    return ((DynamicDConnector.useMe() && true) ? callConnector(argv2) : call(argv2));
  }

  public CobolVar call(CobolVar argv[]) {
    int _retVal = -1;
    // With no registered connection the handle is -1, and it is still passed to Dci.
    DynamicDci.MyConn theConn = (DynamicDci.MyConn) VelteraSystem.get(DynamicDci.MyConn.class);
    int hdbc = theConn != null ? theConn.getConn() : -1;
    if (argv != null && argv.length > 1) {
      // One-element arrays act as in/out holders: the callers' current values go in, and both
      // variables are overwritten only when the call returns 0. With fewer than two arguments the
      // result stays -1.
      short errno[] = new short[1];
      short int_errno[] = new short[1];
      errno[0] = argv[0].toshort();
      int_errno[0] = argv[1].toshort();
      _retVal = Dci.dci__blob_error(hdbc, errno, int_errno);
      if (_retVal == 0) {
        argv[0].set(errno[0]);
        argv[1].set(int_errno[0]);
      }
    }
    return Factory.getNumLiteral(_retVal, 1, 0, false);
  }

  public CobolVar callConnector(CobolVar argv[]) {
    int _retVal = com.veltera.io.DynamicDConnector.BLOB_ERROR(argv[0], argv[1]);
    return Factory.getNumLiteral(_retVal, 1, 0, false);
  }
}
