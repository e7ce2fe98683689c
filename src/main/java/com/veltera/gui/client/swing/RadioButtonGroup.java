/*
 * Keeps a list of RemoteRadioButton members and the one currently chosen; choosing a different
 * button turns the previous choice off through setState(false).
 */
package com.veltera.gui.client.swing;

import java.util.Vector;

public class RadioButtonGroup {
  private Vector rbList=new Vector();
  RemoteRadioButton selectedRB=null;

  /**
   * Return the selected radio button
   */
  public RemoteRadioButton getSelectedRadioButton() {
    return selectedRB;
  }

  /**
   * Set the selected radio button
   */
  public void setSelectedRadioButton(RemoteRadioButton rb) {
    RemoteRadioButton oldChoice=selectedRB;
    selectedRB=rb;
    if (oldChoice!=null && oldChoice!=rb)
      oldChoice.setState(false);
  }

  public RemoteRadioButton getElementAt(int idx) {
    try {
      // Any index outside the list returns null instead of throwing.
      return (RemoteRadioButton) rbList.elementAt(idx);
    } catch (Exception e) {
      return null;
    }
  }

  public void addElement(RemoteRadioButton rb) {
    rbList.addElement(rb);
  }

  public void removeElement(RemoteRadioButton rb) {
    rbList.remove(rb);
  }

  public int size() {
    return rbList.size();
  }

}
