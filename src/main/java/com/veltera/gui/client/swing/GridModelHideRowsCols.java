/*
 * Presents another GridModel with chosen rows and columns hidden. It keeps two lists of
 * HideElement entries in ascending order, one of hidden column indexes and one of hidden row
 * indexes, and reports row and column counts reduced by the entries not currently revealed. A view
 * index becomes a model index by asking the inner model first and then stepping past hidden
 * indexes; the reverse subtracts the hidden indexes below it before asking the inner model.
 * setHideColumns and setHideRows add or drop entries and then notify the parent GridViewS,
 * showHideRowsCols temporarily reveals a run of entries, and the insert and delete notifications
 * shift stored row indexes so they keep pointing at the same rows. Most accesses to a list
 * synchronize on that list.
 */
package com.veltera.gui.client.swing;

import java.util.ListIterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

public class GridModelHideRowsCols extends AbstractTableModel 
    implements GridModel {
  
  /**
   * Hide modes stored in HideElement.hidevalue and passed to parent.setSelectedMenuItem; NO_HIDE
   * removes an entry and the other two add one.
   */
  public static final int NO_HIDE=0;
  public static final int YES_HIDE=1;
  public static final int YES_HIDE_AND_FINDSET=2;
  
  /**
   * Inner model that supplies the cell values and the base index conversions.
   */
  private GridModel               tableModel;
  
  private GridViewS               parent;
  
  /**
   * Hidden indexes as HideElement entries, kept ascending by getValue() because each insert goes
   * at the count of smaller entries; the conversions rely on that order.
   */
  private Vector                columnsHide;
  private Vector                rowsHide;
  
  private boolean                changeHideColumn;
  private boolean                changeHideRow;
  
  /**
   * Counts the entries whose showed flag is false; getColumnCount subtracts it, so it must change
   * whenever an entry is added, removed or toggled.
   */
  private int                    numcolumnshide;
  private int                    numrowshide;
  
 /**
  * One hidden index: colvalue is the row or column index, hidevalue the hide mode, showed marks an
  * entry temporarily revealed by showHideRowsCols, and findtime marks a row entry that
  * resetHideRowsFindTime removes.
  */
 class HideElement {
     int hidevalue;
     int colvalue;
     boolean showed;
     boolean findtime;
     public HideElement(int v, int hv) {
        colvalue = v;
        hidevalue = hv;
        showed=false;
      }
     public HideElement(int v, int hv, boolean findtime) {
        this(v,hv);
        this.findtime = findtime;
      }
     public int getValue() { 
        return colvalue;
     }
     public int getHideValue(){ 
        return hidevalue; 
     }
     public void setValue(int v) { 
        colvalue = v;
     }
     public void setHideValue(int v) {
        hidevalue = v;
     }
     public boolean isShowed() {
       return showed;
     }
     public void setShowed(boolean b) {
       showed = b;
     }
     public boolean isFindTime() {
       return findtime;
     }
  }
     
  public GridModelHideRowsCols(GridViewS p,GridModel tm) {
    columnsHide = new Vector(0); 
    rowsHide = new Vector(0); 
    tableModel=tm;
    parent=p;
  }
  
  /**
   * Adds or removes column col according to value. idxprev counts the entries below col, so a new
   * entry keeps the list sorted: hidden {1,4} and col 3 give idxprev 1 and the list {1,3,4}. The
   * reordering string is read before the change so that rebuildReordering works from the old
   * layout.
   */
  public void setHideColumns(int col,int value) { 
    boolean found=false;
    int i=0;
    int idxprev=0;
    HideElement ctlv=null;
    String    reord=null;
    synchronized(columnsHide){
      changeHideColumn=false;
      while (!found && i<columnsHide.size() ) {
        ctlv=(HideElement)columnsHide.elementAt(i);
        if (ctlv.getValue()<col)
          idxprev++;
        if (ctlv.getValue() == col) {
          // Trovato: e' gia' hide. Vero che deve essere posto a NO
          found=true;
          // A revealed entry was never counted in numcolumnshide, so removing it leaves the count
          // as it is.
          if (value==NO_HIDE) {
            reord=parent.getReorderingColIndex();
            changeHideColumn=true;
            columnsHide.removeElement(ctlv);
            if (!ctlv.isShowed())
              numcolumnshide--;
            
            parent.setSelectedMenuItem(col,NO_HIDE);
          }
        }
        i++;
      }
      if (value==YES_HIDE || value==YES_HIDE_AND_FINDSET) {
        if (!found) {
          // Refused unless at least one data column stays visible: with 5 data columns and 4
          // hidden, 4+1<5 fails and the menu item is reset to NO_HIDE.
          if (numcolumnshide+1<parent.getDataColumnSize()) {
            reord=parent.getReorderingColIndex();
            changeHideColumn=true;
            columnsHide.insertElementAt(new HideElement(col,value),idxprev);
            numcolumnshide++;
            
            parent.setSelectedMenuItem(col,YES_HIDE);
          }
          else {
            // Deve esistere almeno una colonna
            parent.setSelectedMenuItem(col,NO_HIDE);
          }
        }
        else {
          // Already hidden: only the stored hide mode changes, and no structure change is fired.
          ctlv.setHideValue(value);
        }
      }
    }
    // The structure change rebuilds the table's columns, so sort data and selection are captured
    // before it and restored after it.
    if (changeHideColumn){ 
      String sd=null;
      if (parent.getSortModel()!=null)
        sd=parent.getSortModel().getSortData();
      int saveselrow=parent.getJTable().getSelectedRow();
      int saveselcol=parent.getJTable().getSelectedColumn();
      
      parent.fireTableStructureChanged(); 
      
      if (sd!=null)
        parent.getSortModel().setSortData(sd);
      if (parent.getReorderingColumns())
        rebuildReordering(reord,col,value);
      // If the previously selected cell is now hidden, the selection falls back to the model
      // indexes of view row 0 and view column 0.
      if (parent.getModel().isRowHide(saveselrow) || parent.getModel().isColumnHide(saveselcol))
      {
        saveselrow=parent.getModel().convertRowIndexToModel(0);
        saveselcol=parent.getModel().convertColumnIndexToModel(0);
      }
      parent.getJTable().mychangeSelection(saveselrow,saveselcol,false,false);
      parent.getJTable().requestFocus();
    }
  }
   
  /**
   * Rewrites the parent's space-separated column-order string, whose tokens are taken as 1-based,
   * hence the increment of colhidden. Hiding copies every token unchanged. Unhiding puts colhidden
   * back before the first larger number or appends it, and the result is capped at the original
   * token count: "2 1" with column index 0 gives colhidden 1, inserted before "2", so the result
   * is "1 2". Strings with fewer than two tokens are left untouched.
   */
  private void rebuildReordering(String reord,int colhidden,int value) {
    boolean error=false;
    boolean added=false;
    String temp=null;
    String[] vreord=null;
    int    valueint=-1;
    boolean found=false;
    colhidden++;
    int i,j,numTok;
    StringTokenizer st=new StringTokenizer(reord," ");
    if (st!=null && (numTok=st.countTokens())>1) {
      j=0;
      vreord=new String[numTok];
      for (i=0;i<numTok && j<vreord.length;i++) {
        error=false;
        temp=st.nextToken().trim().toUpperCase();
        // just check if the string is an integer!!
        try {
          valueint=Integer.parseInt(temp);
        }
        catch(NumberFormatException nfe) {
          error=true;
        }
        // A token that fails to parse never sets found. Once put back before a larger
        // column, the unhidden column's own token is not copied again.
        if (!error && valueint==colhidden && added)
          continue;
        if (!error && valueint==colhidden)
          found=true;
        // When hiding, or once colhidden has been met in the string, tokens are copied as they
        // are.
        if (value!=NO_HIDE || found) {
          vreord[j++]=temp;
        }
        else if (value==NO_HIDE) {
          if (!added && valueint>colhidden) {
            added=true;
            vreord[j++]=new Integer(colhidden).toString();
            vreord[j++]=temp;
          }
          else {
            vreord[j++]=temp;
          }
        }
      }
      if (value==NO_HIDE && !added && j<vreord.length) {
        vreord[j++]=new Integer(colhidden).toString();
      }
      parent.setReorderingColumns(vreord);
    }
  }
  
  /**
   * Linear scan that also matches entries currently revealed.
   */
  public boolean isRowHide(int row) {
    boolean result=false;
    synchronized (rowsHide) {
      if (rowsHide.size()>0) {
        for (int i=0;!result && i<rowsHide.size(); i++) {
          if ( ((HideElement)rowsHide.elementAt(i)).getValue() == row ) 
             result=true;
        }
      }
    }
    return result;
  }
  
  /**
   * Tells a find-time entry (YES_HIDE_AND_FINDSET) apart from a plain one (YES_HIDE); a row that
   * is not hidden gives NO_HIDE.
   */
  public int isRowHideState(int row) {
    int result=NO_HIDE;
    synchronized (rowsHide) {
      if (rowsHide.size()>0) {
        HideElement ctlv=null;
        for (int i=0;result==NO_HIDE && i<rowsHide.size(); i++) {
          ctlv=(HideElement)rowsHide.elementAt(i);
          if (ctlv != null && ctlv.getValue() == row) {
            if (ctlv.isFindTime()) { 
              result=YES_HIDE_AND_FINDSET;
            }
            else { 
              result=YES_HIDE;
            }
          }
        }
      }
    }
    return result;
  }
  
  /**
   * Resumable scan: it starts at idxprev[0] and advances it past each entry below row, so a caller
   * walking rows in ascending order never rescans. idxprev[0] ends as the sorted insert position
   * for setHideRows(row,value,idxprev): with entries {2,5}, idxprev[0]=0 and row 4, it leaves
   * idxprev[0]=1 and returns false.
   */
  public boolean isRowHide(int row,int[]idxprev) {
    boolean result=false;
    int tmpvalue=0;
    synchronized (rowsHide) {
      if (rowsHide.size()>0) {
        for (int i=idxprev[0];!result && i<rowsHide.size(); i++) {
          if ((tmpvalue=((HideElement)rowsHide.elementAt(i)).getValue())<row) {
            idxprev[0]++;
          }
          if ( tmpvalue == row ) 
            result=true;
        }
      }
    }
    return result;
  }
 
  /**
   * Inserts a find-time entry at the given position without locking or a duplicate check. The
   * caller must pass the sorted position, such as the one left by the resumable isRowHide, and may
   * keep the returned entry for resetHideRowsFilterTime.
   */
  public HideElement setHideRows(int row, int value,int idxprev) {  
    HideElement result=new HideElement(row,value,true);  
    rowsHide.insertElementAt(result,idxprev);
    numrowshide++;
    return result;
  }
  
  /**
   * The incoming row counts the parent's column-heading rows, which are subtracted first. Only
   * YES_HIDE adds an entry; YES_HIDE_AND_FINDSET changes nothing here.
   */
  public void setHideRows(int row, int value) {        
    boolean found=false;
    int i=0;
    int idxprev=0;
    HideElement ctlv=null;
    synchronized (rowsHide) {
      changeHideRow=false;
      row=row-parent.getNumColHeadings();
      while (!found && i<rowsHide.size() ) {
        ctlv=(HideElement)rowsHide.elementAt(i);
        if (ctlv.getValue()<row)
          idxprev++;
        if (ctlv.getValue() == row) {
          // Trovato: e' gia' hide. Vero che deve essere posto a NO
          found=true;
          if (value==NO_HIDE) {
            changeHideRow=true;
            rowsHide.removeElement(ctlv);
            if (!ctlv.isShowed())
              numrowshide--;
          }
        }
        i++;
      }
      if (value==YES_HIDE) {
        if (!found) {
          changeHideRow=true;
          rowsHide.insertElementAt(new HideElement(row,value,false),idxprev); 
          numrowshide++;
        }
      }
    }
    // The row count has changed, so the header is resized and the view model reports that all data
    // changed.
    if (changeHideRow) {
      parent.resizeandrepaintHeader();
      parent.getModel().fireTableDataChanged();
    }
  }
  
  /**
   * Matches revealed entries as well.
   */
  public boolean isColumnHide(int col) { 
    boolean result=false;
    synchronized(columnsHide){
      if (columnsHide.size()==0)
        return false;
      for (int i=0;!result && i<columnsHide.size(); i++) {
        if ( ((HideElement)columnsHide.elementAt(i)).getValue() == col ) 
           result=true;
      }
    }
    return result;
  }  
  
  /**
   * Returns the stored hide mode, or 0 (NO_HIDE) when col is not hidden.
   */
  public int getColumnHideValue(int col) { 
    int result=0;
    synchronized(columnsHide){
      if (columnsHide.size()==0)
        return 0;   
      for (int i=0; i<columnsHide.size(); i++) {
        if ( ((HideElement)columnsHide.elementAt(i)).getValue() == col) { 
          result=((HideElement)columnsHide.elementAt(i)).getHideValue();
          break;
        }
      }
    }
    return result;
  }  
  
  /**
   * Maps a visible position to a model column by stepping past hidden, unrevealed indexes in
   * ascending order. col moves along with result, so later entries are compared to the shifted
   * position: with hidden {1,3}, 1 becomes 2, and 2 becomes 4 because 1<=2 and then 3<=3.
   */
  public int getNumberColumn(int col) { 
    int result=col;
    int n,i;
    int val=-1;
    HideElement he=null;
    synchronized(columnsHide){
      if (columnsHide.size()==0)
        return result;
      n = columnsHide.size();
      for (i=0;i<n;i++) {
        he = (HideElement)columnsHide.elementAt(i);
        if (!he.isShowed()) {
          val = he.getValue();
          if (val <= col) {
            result++;
            col++;
          }
        }
      }        
    }
    return result;
  }   
  
  /**
   * Same stepping as getNumberColumn, applied to rows.
   */
  public int getNumberRow(int row) { 
    int result=row;
    int n,i;
    int val=-1;
    HideElement he=null;
    synchronized (rowsHide) {
      if (rowsHide.size()==0)
        return result;
      n = rowsHide.size();
      for (i=0;i<n;i++) {
        he = (HideElement)rowsHide.elementAt(i);
        if (!he.isShowed()) {
          val = he.getValue();
          if (val <= row) {
            result++;
            row++;
          }
        }
      }        
    }
    return result;
  }
    
  
  /**
   * Revealed entries are not subtracted, so they count as columns again.
   */
  public int getColumnCount() { 
    return tableModel.getColumnCount()-numcolumnshide;
  }  
  
  public int getRowCount() { 
    return tableModel.getRowCount()-numrowshide;
  }  
  
  /**
   * Indexes go straight to the inner model, so callers must pass model indexes.
   */
  public Object getValueAt(int i, int j) {
    Object result=null;
    result=tableModel.getValueAt(i,j);
    return result;
  }
  
  public Class getColumnClass(int i) {
    return tableModel.getColumnClass(i);
  }

  public boolean isCellEditable(int i, int j) { 
    return tableModel.isCellEditable(i,j);
  }
  
  public void setValueAt(Object obj,int i, int j) { 
    tableModel.setValueAt(obj,i,j);
  }   
  
  /**
   * Converts with the inner model first, then skips hidden rows.
   */
  public int convertRowIndexToModel(int r) {
    int modelRow;
    int result=r;
    modelRow=tableModel.convertRowIndexToModel(r);
    result=getNumberRow(modelRow);
    return result;
  }
  
  /**
   * Each hidden, unrevealed row below r lowers the index by one before the inner conversion:
   * hidden {1,3} and r=4 give 2.
   */
  public int convertRowIndexToView(int r) {
    int result=r;
    int val=-1;
    int i,n;
    int rsave;
    HideElement he=null;
    synchronized (rowsHide) {
      if (rowsHide.size()>0) {
        n = rowsHide.size();
        rsave=r;
        for (i=0;i<n;i++) {
          he = (HideElement)rowsHide.elementAt(i);
          if (!he.isShowed()) {
            val = he.getValue();
            if (val < r) {
              result--;
            }
          }
        }        
      }
    }
    result=tableModel.convertRowIndexToView(result);
    return result;
  }
  
  public int convertColumnIndexToModel(int r) {
    int result=r;
    result=tableModel.convertColumnIndexToModel(r);
    result=getNumberColumn(result);
    return result;
  }
  
  /**
   * Each hidden, unrevealed column below r lowers the index by one before the inner conversion; a
   * hidden r itself is not adjusted.
   */
  public int convertColumnIndexToView(int r) {
    int result=r;
    int val=-1;
    int i,n;
    HideElement he;
    synchronized(columnsHide){
      if (columnsHide.size()>0) {
        n = columnsHide.size();
        for (i=0;i<n;i++) {
          he = (HideElement)columnsHide.elementAt(i);
          if (!he.isShowed()) {
            val = he.getValue();
            if (val < r) {
              result--;
            }
          }
        }        
      }
    }
    result=tableModel.convertColumnIndexToView(result);
    return result;
  }
    /**
     * Flips the showed flag of the run of consecutive hidden entries that directly follows a
     * position. Rows are handled when col is 0, with the row counting heading rows; columns are
     * handled when row is 0. The first entry of the run decides the direction, every entry in the
     * run is set the opposite way, and the counts follow: with hidden rows {5,6,7,9} and adjusted
     * row 4, rows 5, 6 and 7 flip and 9 ends the run.
     */
    public void showHideRowsCols(int row,int col) {
      int i=0;
      int val=-1;
      // Local flags that shadow the fields of the same name.
      boolean changeHideRow=false;
      boolean changeHideColumn=false;
      boolean valuetestrow=false;
      boolean valuetestcol=false;
      boolean isfirst=true;
      HideElement found=null;
      int roworig=row;
      synchronized(rowsHide) {
        if (col==0 && rowsHide.size()>0) {
          row=row-parent.getNumColHeadings();
          while(i<rowsHide.size()) {
            found=(HideElement)rowsHide.elementAt(i);
            if (found.getValue() == row+1) {
              row++;
              if (isfirst) {
                valuetestrow=found.isShowed();
                isfirst=false;
              }
              changeHideRow=true;
              if (found.isShowed()==valuetestrow) {
                found.setShowed(!valuetestrow);
                if (!valuetestrow)
                  numrowshide--;
                else 
                  numrowshide++;
              }
              i++;
            }
            else {
              // se e' cambiata allora esiste una sequenza;
              // la sequenza e' gia' ordinata.Non posso avere
              // piu' di una sequenza
              if (changeHideRow)
                break;
              else
                i++;
            }
          }
        }
      }
      synchronized(columnsHide) {
         isfirst=true;
         i=0;
         if (roworig==0 && columnsHide.size()>0) {
           found=null;
           while(i<columnsHide.size()) {
             found=(HideElement)columnsHide.elementAt(i);
             if (found.getValue() == col+1) {
               col++;
               if (isfirst) {
                 valuetestcol=found.isShowed();
                 isfirst=false;
               }
               changeHideColumn=true;
               if (found.isShowed()==valuetestcol) {
                 found.setShowed(!valuetestcol);
                 if (!valuetestcol)
                   numcolumnshide--;
                 else 
                   numcolumnshide++;
               }
               i++;
             }
             else {
               if (changeHideColumn)
                 break;
               else
                 i++;
             }
           }
         }
      }
      if (changeHideRow || changeHideColumn) {
        parent.intfireTableStructureChanged();
      }
    }
    
   /**
    * Moves every hidden row at or after start down by the number of inserted rows: inserting 2..4
    * turns hidden row 5 into 8 and leaves row 1 as it is.
    */
   private void shiftHideRowsInserted(int start,int end) {
      synchronized (rowsHide) {
        HideElement found=null;
        int n=0;
        int i=0;
        int j=0;
        int shift=end-start+1;
        i=0;
        n=rowsHide.size();
        for(;i<n;i++) {
          found=(HideElement)rowsHide.elementAt(i);
          if (found.getValue()>=start) {
            found.setValue(found.getValue()+shift);
          }
        }
      }
   }
   /**
    * Drops hidden rows inside the deleted range and moves later ones up: deleting 2..4 removes
    * hidden row 3 and turns 6 into 3.
    */
   private void shiftHideRowsDeleted(int start,int end) {
      synchronized (rowsHide) {
        HideElement found=null;
        int n=0;
        int i=0;
        int j=0;
        int shift=end-start+1;
        for (;i<rowsHide.size();i++) {
          found=(HideElement)rowsHide.elementAt(i);
          if (found.getValue()>=start && found.getValue()<=end) {
            rowsHide.removeElement(found);           
            if (!found.isShowed())
              numrowshide--;
            // the next element moved into this slot
            i--;
          }
        }        
        // The shift runs as a second pass after all removals, so each comparison uses the old
        // indexes.
        i=0;
        n=rowsHide.size();
        for(;i<n;i++) {
          found=(HideElement)rowsHide.elementAt(i);
          if (found.getValue()>end) {
            found.setValue(found.getValue()-shift);
          }
        }
      }
   }  
  
  /**
   * Stored indexes shift even during a mass update so they stay aligned with the data. Events are
   * sent only outside a mass update; while anything is hidden, a full data change is also fired on
   * the view model.
   */
  public void fireTableRowsInserted(int start,int end) { 
    shiftHideRowsInserted(start,end);
    if (parent.prop_MASS_UPDATE==0 && start>=0 && end>=0) {
      parent.getDataModel().fireTableRowsInserted(start,end);
      if (numcolumnshide>0 || numrowshide>0)
        parent.getModel().fireTableDataChanged();
    }
  }
  
  public void fireTableRowsDeleted(int start,int end) { 
    shiftHideRowsDeleted(start,end);
    if (parent.prop_MASS_UPDATE==0 && start>=0 && end>=0) {
      parent.getDataModel().fireTableRowsDeleted(start,end);
      if (numcolumnshide>0 || numrowshide>0)
        parent.getModel().fireTableDataChanged();
    }
  }  
  
  /**
   * Notifies only this model's own listeners, and only outside a mass update.
   */
  public void fireTableCellRepaint(int row,int col) {
    if (parent.prop_MASS_UPDATE==0) {
      fireTableCellUpdated(row,col);
    }
  }

  
  /**
   * Counts only unrevealed columns, while hasColsOrRowsHide counts list entries, revealed ones
   * included.
   */
  public int getNumColsHide() { 
    return numcolumnshide;
  }
  
  public boolean hasColsOrRowsHide() { 
    return getColsHideCount()>0 || getRowsHideCount()>0 ;
  }  
  private int getColsHideCount() { 
    int result=0;
    synchronized(columnsHide){
      result=columnsHide.size();
    }
    return result;
  }  
  public int getRowsHideCount() { 
    int result=0;
    synchronized(rowsHide){
      result=rowsHide.size();
    }
    return result;
  }
  /**
   * Clears every hidden row and refreshes even when none were hidden.
   */
  public void resetHideRows() {
    rowsHide.removeAllElements();
    numrowshide=0;
    parent.resizeandrepaintHeader();
    parent.getModel().fireTableDataChanged();
  }
  
  /**
   * Removes only find-time entries; the view is refreshed only if an unrevealed entry was removed.
   */
  public void resetHideRowsFindTime() {
    synchronized (rowsHide) {
      int savenumrowshide=numrowshide;
      if (rowsHide.size()>0) {
        HideElement ctlv=null;
        ListIterator rhit=rowsHide.listIterator(0);
        while(rhit.hasNext()) {
          ctlv=(HideElement)rhit.next();
          if (ctlv.isFindTime()) { 
            rhit.remove();
            if (!ctlv.isShowed())
              numrowshide--;
          }
        }
      }
      if (savenumrowshide>numrowshide) {
        parent.resizeandrepaintHeader();
        parent.getModel().fireTableDataChanged();
      }
    }
  }
  
  /**
   * The vector holds HideElement entries, which are matched by identity because HideElement does
   * not override equals. Each entry's row goes to parent.hideForOtherFilter with numcolmodel, and
   * the view is refreshed only if the count dropped.
   */
  public void resetHideRowsFilterTime(int numcolmodel,Vector objectshidden) {
    if (objectshidden!=null) {
      synchronized (rowsHide) {
        int savenumrowshide=numrowshide;
        if (objectshidden.size()>0) {
          HideElement ctlv=null;
          ListIterator rhit=objectshidden.listIterator(0);
          while(rhit.hasNext()) {
            ctlv=(HideElement)rhit.next();
            rowsHide.remove(ctlv);
            if (!ctlv.isShowed())
              numrowshide--;
            parent.hideForOtherFilter(numcolmodel,ctlv.getValue());
          }
        }
        if (savenumrowshide>numrowshide) {
          parent.resizeandrepaintHeader();
          parent.getModel().fireTableDataChanged();
        }
      }
    }
  }
  /**
   * Prints both hidden lists to standard output.
   */
  private void debug(String msg) {
    debugRows(msg);
    debugColumns(msg);
  }
  public void debugRows(String msg) {
    synchronized(rowsHide) {
      if (rowsHide.size()>0) {
        boolean debug = true;
        int i = 0;
        System.out.println("ROW HIDE " + msg + " ==> ");
        HideElement ctlv=null;
        while (debug && i < rowsHide.size()) {
          ctlv = (HideElement) rowsHide.elementAt(i++);
          // i has already been incremented, so the printed positions are 1-based.
          System.out.println("    i ["+i+"] row ["+ctlv.getValue()+"] find ["+ctlv.isFindTime()+"]");
        }
        System.out.println(" END size [" + rowsHide.size() + "]");
      }
    }
  }
  private void debugColumns(String msg) {
    synchronized(columnsHide) {
      if (columnsHide.size()>0) {
        boolean debug = true;
        int i = 0;
        System.out.print("COLUMNS HIDE " + msg + " ==> ");
        while (debug && i < columnsHide.size()) {
          System.out.println("["+((HideElement) columnsHide.elementAt(i++)).getValue()+"]");
        }
        System.out.println("");
      }
    }
  }
}
