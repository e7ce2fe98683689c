/*
 * Flow-control record of type LABEL_EXISTS carrying the label lbl.
 */
package com.veltera.cobshell;

public class LabelExists extends FlowControl {
  public LabelExists(String lbl) {
    super(Type.LABEL_EXISTS, lbl);
  }
}
