/*
 * Typed wrapper over PList that casts each stored object to Verb, so statements can be added and
 * walked as verbs through PList's first, next, previous and current traversal.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IVerbList;

public class VerbList extends PList implements IVerbList {
  public void addItem(Verb t) { addItemObject(t); }
  public Verb getFirst() { return (Verb)getFirstObject(); }
  public Verb getLast() { return (Verb)getLastObject(); }
  public Verb getNext() { return (Verb)getNextObject(); }
  public Verb getPrevious() { return (Verb)getPreviousObject(); }
  public Verb getCurrent() { return (Verb)getCurrentObject(); }
  public Verb getAt(int at) { return (Verb)getAtObject(at); }
  public Verb deleteCurrent() { return (Verb)deleteCurrentObject(); }
}
