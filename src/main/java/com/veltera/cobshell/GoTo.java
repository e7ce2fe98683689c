/*
 * Flow-control record of type GOTO carrying the target label lbl.
 */
package com.veltera.cobshell;

public class GoTo extends FlowControl {
  public GoTo(String lbl) {
    super(Type.GOTO, lbl);
  }
}
