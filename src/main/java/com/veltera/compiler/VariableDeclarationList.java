/*
 * Keeps VariableDeclaration objects in a PList. Each accessor calls the matching Object-based
 * PList method and casts the result. addItem adds only declarations that have a name; nameless
 * ones are dropped.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVariableDeclarationList;

public class VariableDeclarationList extends PList implements IVariableDeclarationList {
  public void addItem(VariableDeclaration variableDeclaration) {    
    if (variableDeclaration.name!=null)
      addItemObject(variableDeclaration);
  }
  public VariableDeclaration getFirst() {
    return (VariableDeclaration)getFirstObject();
  }
  public VariableDeclaration getLast() {
    return (VariableDeclaration)getLastObject();
  }
  public VariableDeclaration getNext() {
    return (VariableDeclaration)getNextObject();
  }
  public VariableDeclaration getPrevious() {
    return (VariableDeclaration)getPreviousObject();
  }
  public VariableDeclaration getCurrent() {
    return (VariableDeclaration)getCurrentObject();
  }
  public VariableDeclaration getAt(int at) {
      return (VariableDeclaration)getAtObject(at);
  }
  public boolean isEmpty() {
    return super.isEmpty();
  }
  VariableDeclaration deleteCurrent() {
    return (VariableDeclaration)deleteCurrentObject();
  }
}
