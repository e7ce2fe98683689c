/*
 * Extends the Swing tree model with columns, so each tree node also supplies typed, possibly
 * editable cell values as a table row.
 */
package com.veltera.debugger.dialogs.treetable;

import javax.swing.tree.TreeModel;

public interface TreeTableModel extends TreeModel {

    int getColumnCount();

    String getColumnName(int column);

    Class getColumnClass(int column);

    Object getValueAt(Object node, int column);

    boolean isCellEditable(Object node, int column);

    void setValueAt(Object aValue, Object node, int column);

}
