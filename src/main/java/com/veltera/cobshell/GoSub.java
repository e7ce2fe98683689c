/*
 * Flow-control record of type GOSUB carrying the target label lbl.
 */
package com.veltera.cobshell;

public class GoSub extends FlowControl {
  public GoSub(String lbl) {
    super(Type.GOSUB, lbl);
  }
}
