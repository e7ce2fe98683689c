/*
 * Keeps VariableName objects in a PList. Each method calls the matching Object-based PList method
 * and casts the result. Unlike the declaration list, addItem adds every entry without filtering.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableNameList;

public class VariableNameList extends PList implements IVariableNameList {
  void addItem(VariableName variableName) {
    addItemObject(variableName);
  }
  public VariableName getFirst() {
    return (VariableName)getFirstObject();
  }
  public VariableName getLast() {
    return (VariableName)getLastObject();
  }
  public VariableName getNext() {
    return (VariableName)getNextObject();
  }
  public VariableName getPrevious() {
    return (VariableName)getPreviousObject();
  }
  public VariableName getCurrent() {
    return (VariableName)getCurrentObject();
  }
  public VariableName getAt(int at) {
    return (VariableName)getAtObject(at);
  }
  public VariableName deleteCurrent() {
    return (VariableName)deleteCurrentObject();
  }
}
