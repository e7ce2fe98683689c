/*
 * Keeps an ordered list of TableColumn objects for a GridViewS. New columns are appended with zero
 * width and height, getColumn throws on a bad index, and mapping a pixel x to a column is
 * delegated to the parent.
 */
package com.veltera.gui.client.awt;

import java.util.Vector;

public class TableColumnModel {


    private int columnNumber;
    private Vector column;
    private GridViewS parent;
    
    public TableColumnModel(GridViewS parent) {
        this.parent=parent;
        column =new Vector();
    }
    
    
    public void addColumn() {
        column.add(new TableColumn());
    }
    public void removeAllColumn(){
        column.removeAllElements();
    }
    
    public int getColumnCount(){
        return column.size();
    }
    
    public TableColumn getColumn(int col){
        return (TableColumn)column.elementAt(col);
    }
    
    public int getColumnIndexAtX(int x)
    {
        return parent.getNumColFromPixel(x);
    }
    

}
