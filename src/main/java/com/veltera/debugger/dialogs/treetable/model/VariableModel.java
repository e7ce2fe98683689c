/*
 * Presents a tree of VariableNode objects as a tree table with name, text value and hex dump
 * columns. Child lists are read through a cache of array snapshots, and updateRoot merges a
 * freshly built tree into the one on screen, so existing nodes keep their identity while values
 * and child counts change. The hex column shows a blank string unless showHexValues is set.
 */
package com.veltera.debugger.dialogs.treetable.model;

import com.veltera.debugger.dialogs.treetable.AbstractTreeTableModel;
import com.veltera.debugger.dialogs.treetable.TreeTableModel;

import java.util.HashMap;
import java.util.Map;

public class VariableModel extends AbstractTreeTableModel {

    protected VariableNode rootNode;
    /**
     * Maps a parent node to the array of its children taken when first asked; keys use
     * VariableNode's path-based equals and hashCode.
     */
    private Map cache = new HashMap();

    private Class[] columnTypes;
    private String[] columnNames;

    protected boolean showHexValues;

    public VariableModel(VariableNode root, boolean showHexValues) {
        super(root);
        this.rootNode = (VariableNode) super.getRoot();
        // The column getters are called from this constructor so a subclass override sets the
        // columns; such an override runs before the subclass's own fields are assigned.
        columnNames = getColumnNames();
        columnTypes = getColumnTypes();
        this.showHexValues = showHexValues;
    }

    protected Class[] getColumnTypes() {
        return new Class[] { TreeTableModel.class, String.class, String.class };
    }

    public boolean isCellEditable(Object node, int column) {
        return column == 0;
    }

    protected String[] getColumnNames() {
        return new String[] { "Name", "Value", "Hex" };
    }

    public VariableNode getRootNode() {
        return rootNode;
    }

    public void updateRoot(VariableNode newRootNode) {
        updateNode(rootNode, newRootNode);
    }

    /**
     * Copies values into oldNode and recurses over the children both trees share by position, then
     * appends extra new children or drops surplus old ones. The text value is set after the hex
     * dump because setHexDump clears it.
     */
    public void updateNode(VariableNode oldNode, VariableNode newNode) {
        oldNode.setHexDump(newNode.getHexDump());
        oldNode.setTextValue(newNode.getTextValue());

        // Aggiorna in modo ricorsivo i figli
        int oldSize = oldNode.getChildCount();
        int newSize = newNode.getChildCount();
        int minSize = Math.min(newSize, oldSize);

        for (int i = 0; i < minSize; i++) {
            updateNode((VariableNode) oldNode.getChildAt(i),
                    (VariableNode) newNode.getChildAt(i));
        }

        // Verifica se sono stati aggiunti oppure tolti figli
        int diff = newNode.getChildCount() - oldNode.getChildCount();

        if (diff != 0) {
            if (diff > 0) {
                // Aggiunti->Vengono aggiunti
                for (int i = minSize; i < newSize; i++) {
                    VariableNode newChild = (VariableNode) newNode.getChildAt(i);
                    oldNode.addChild(newChild);
                }
            } else {
                // Tolti->Vengono rimossi tutti quelli dopo
                for (int i = minSize; i < oldSize; i++) {
                    // Removing at minSize on each pass drops the tail: going from 5 children to 3
                    // removes index 3 twice.
                    VariableNode oldChild = (VariableNode) oldNode.getChildAt(minSize);
                    oldNode.removeChildAt(minSize);
                    cache.remove(oldChild);
                }
            }
            // Refresh della cache
            cache.put(oldNode, oldNode.getChildren().toArray());
        }
    }

    public Class getColumnClass(int column) {
        if ((column >= 0) && (column < columnTypes.length))
            return columnTypes[column];
        else
            return Object.class;
    }

    public int getChildCount(Object parent) {
        return getChildren(parent).length;
    }

    /**
     * Returns the cached snapshot, so later edits to a node's own child vector are not seen until
     * its cache entry is replaced.
     */
    public Object[] getChildren(Object parent) {
        Object[] children = (Object[]) cache.get(parent);
        if (children == null) {
            children = ((VariableNode) parent).getChildren().toArray();
            cache.put(parent, children);
        }
        return children;
    }

    public Object getChild(Object parent, int index) {
        return getChildren(parent)[index];
    }

    public String getColumnName(int column) {
        if ((column >= 0) && (column < columnNames.length))
            return columnNames[column];
        else
            return null;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    /**
     * The root node shows no cells.
     */
    public Object getValueAt(Object node, int column) {
        if (node == null || node == this.rootNode)
            return null;

        switch (column) {
        // Name
        case 0:
            return ((VariableNode) node).getName();
        // Text value
        case 1:
            return ((VariableNode) node).getTextValue();
        // Hex Dump
        case 2:
            return showHexValues ? ((VariableNode) node).getHexDump() : "";
        default:
            return null;
        }
    }

    public boolean isShowHexValues() {
        return showHexValues;
    }

    public void setShowHexValues(boolean showHexValues) {
        this.showHexValues = showHexValues;
    }

}
