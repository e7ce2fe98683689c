/*
 * Opens a file the way its parent does, after setting lineSequential, so the parent's open runs in
 * line-sequential mode.
 */
package com.veltera.io;

import com.veltera.rts.KeyDescription;

public class DynamicEasyDBLSeq extends DynamicEasyDBSeq{
  public int open(String path, int openType, int lockType, KeyDescription[] k, int maxRec, int minRec, int nKeys,
      int accMode, boolean optional, boolean assignExt) {
    lineSequential = true;
    return super.open(path, openType, lockType, k, maxRec, minRec, nKeys, accMode, optional, assignExt);
  }
}
