/*
 * Widens the variable tree table to five columns, adding each node's offset and length, as decimal
 * strings, between the name and the text value.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.dialogs.treetable.TreeTableModel;

public class VariableModelExt extends VariableModel {
    public VariableModelExt(VariableNode root, boolean showHexValues) {
        super(root, showHexValues);
    }

    /**
     * Must stay in step with getColumnNames; the base constructor reads both to set up the
     * columns, and column 0 stays the tree column.
     */
    protected Class[] getColumnTypes() {
        return new Class[] {
                TreeTableModel.class,
                String.class,
                String.class,
                String.class,
                String.class };
    }

    protected String[] getColumnNames() {
        return new String[] {
                "Name", "Offset", "Length", "Value", "Hex" };
    }

    /**
     * Indices are shifted from the base class: the text value is column 3 and the hex dump column
     * 4, still blank unless showHexValues is set.
     */
    public Object getValueAt(Object node, int column) {
        if (node == null || node == this.rootNode)
            return null;

        switch (column) {
        // Name
        case 0:
            return ((VariableNode) node).getName();
        // Offset
        case 1:
            return String.valueOf(((VariableNode) node).getOffset());
        // Length
        case 2:
            return String.valueOf(((VariableNode) node).getLength());
        // Text value
        case 3:
            return ((VariableNode) node).getTextValue();
        // Hex Dump
        case 4:
            return showHexValues ? ((VariableNode) node).getHexDump() : "";
        default:
            return null;
        }
    }

}
