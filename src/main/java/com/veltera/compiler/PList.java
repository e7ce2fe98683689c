/*
 * A list wrapping a Vector with its own size counter and one shared cursor currIdx, which the get
 * and delete methods move. addItemObject moves the cursor forward by one, so after only appends it
 * rests on the last item. Iteration by getFirstObject and then getNextObject until null relies on
 * nothing else moving the cursor in between.
 */
package com.veltera.compiler;

import com.veltera.interfaces.compiler.IPList;

import java.util.Enumeration;
import java.util.Vector;

public class PList
  implements IPList
{
  private int currIdx = -1;
  private int size = 0;
  private Vector vec = new Vector();

  void addItemObject(Object t)
  {
    vec.addElement(t);
    currIdx++;
    size++;
  }

  void addListObject(PList l)
  {
    // Reads the other list's size field and moves no cursor in either list.
    int isize = l.size;
    for (int i = 0; i < isize; i++)
      vec.addElement(l.vec.elementAt(i));
    size += isize;
  }

  Object getFirstObject()
  {
    if (size > 0)
    {
      return vec.elementAt(currIdx = 0);
    }

    return null;
  }

  Object getLastObject()
  {
    if (size > 0)
    {
      return vec.elementAt(currIdx = size - 1);
    }

    return null;
  }

  Object getNextObject()
  {
    Object Return;
    // At the end this returns null and undoes the increment, leaving the cursor on the last item
    // instead of past it.
    if (++currIdx < size)
    {
      Return = vec.elementAt(currIdx);
    }
    else {
      Return = null;
      currIdx -= 1;
    }

    return Return;
  }

  Object getPreviousObject()
  {
    Object Return;
    // Likewise, stepping back from index 0 returns null and keeps the cursor at 0.
    if (--currIdx >= 0)
    {
      Return = vec.elementAt(currIdx);
    }
    else {
      Return = null;
      currIdx += 1;
    }

    return Return;
  }

  Object getCurrentObject()
  {
    Object Return = null;
    try
    {
      // For a cursor of -1, as in a new list, Vector.elementAt throws
      // ArrayIndexOutOfBoundsException, which is caught so null is returned.
      Return = vec.elementAt(currIdx);
    }
    catch (ArrayIndexOutOfBoundsException e) {
    }
    return Return;
  }

  Object getAtObject(int at)
  {
    Object Return;
    if ((at >= 0) && (at < size))
    {
      Return = vec.elementAt(at);
      currIdx = at;
    } else {
      Return = null;
    }

    return Return;
  }

  Object deleteCurrentObject()
  {
    Object Return;
    // After removal, the cursor points at the element that moved into the gap, or steps back when
    // the last one was removed. E.g. [a,b,c] at index 2 becomes [a,b] at index 1 and returns b;
    // deleting the only item returns null with cursor -1.
    if ((currIdx >= 0) && (currIdx < size))
    {
      vec.removeElementAt(currIdx);
      size -= 1;
      if (currIdx == size)
        currIdx -= 1;
      if (currIdx >= 0)
        Return = vec.elementAt(currIdx);
      else
        Return = null;
    }
    else {
      Return = null;
    }
    return Return;
  }

  Object elementAtObject(int i) {
    return vec.elementAt(i);
  }

  boolean deleteObject(Object obj)
  {
    // Removes only the first equal element and leaves currIdx unchanged.
    if (vec.removeElement(obj))
    {
      size -= 1;
      return true;
    }
    return false;
  }

  public int getItemNum() {
    return size;
  }

  int getCurrentIndex() {
    return currIdx;
  }

  Enumeration elements() {
    return vec.elements();
  }

  Object[] toArray(Object[] a) {
    return vec.toArray(a);
  }

  boolean exists(Object o) {
    Enumeration en = vec.elements();
    while (en.hasMoreElements())
      if (o.equals(en.nextElement()))
        return true;
    return false;
  }

  boolean isEmpty()
  {
    return vec.isEmpty();
  }

  boolean atEnd() {
    // A new or emptied list also counts as at its end, since currIdx and size - 1 are both -1.
    return currIdx == size - 1;
  }

  public String toString()
  {
    return vec.toString();
  }
}
