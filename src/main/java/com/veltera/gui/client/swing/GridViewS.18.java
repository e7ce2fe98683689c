package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Swing panel that hosts the grid table, its row header and scroll pane. Indices passed around are
 * view indices that count the column-heading rows first; they are converted to model indices
 * before cell data is read or events are sent.
 */
public class GridViewS extends JPanel
  implements Constants, GridConstant, FocusListener, KeyListener, 
  		MouseListener, MouseWheelListener, FilterJPanel.FilterListener {


  public boolean style_ROW_HEADINGS;
  public boolean style_ADJUSTABLE_ROWS;
  public boolean style_REORDERING_COLUMNS;
  public boolean style_PAGED;
  public boolean style_SORTABLE_COLUMNS;
  public boolean style_AUTOTERMINATE;
  /* *******************************************************************
   definizioni proprieta' grid
 ******************************************************************** */
  int prop_INSERTION_INDEX;
  int prop_CURSOR_Y;
  int prop_CURSOR_X;
  int prop_FILE_POS;
  int prop_NUM_ROW_HEADINGS;
  int prop_LAST_ROW;
  int prop_MASS_UPDATE;
  boolean fireTableStructureChanged;
  /* *******************************************************************
   fine definizioni proprieta' grid
 ******************************************************************** */


  /* *******************************************************************
   informazioni sui dati della grid ( di alto livello )
 ******************************************************************** */

  private boolean waitAnswer;

  private boolean isinpopup;
  public boolean waitfinishentry;
  public int waitfinishentryrow = -1;
  public int waitfinishentrycol = -1;
  public String waitfinishentryvalue;
  private boolean decimalpointiscomma;
  RemoteGrid parent;
  JScrollPane mainsrcpanel;
  public JTable rowHeader;
  private GridModel dataModel;

  Vector dataType = new Vector(0);
  GridCellEditor defEditor;
  GridCellRenderer defRenderer;
  Vector scrAttrROW = null;
  boolean initCursorPosition = true;

  private JTableHeader jtH;

  /**
   * Controlla se un elemento trascinato e' uscito dall'area visibile della tabella
   * e, in tal caso, scorre la tabella
   *
   * @param x       coordinate x rilascio
   * @param y       coordinate y rilascio
   * @param numcol: colonna su cui si trova il trascinamento
   * @param numrow: riga su cui si trova il trascinamento
   * @param isHeader
   * @param eventPopup
   * @return boolean indica se il trascinamento e' avvenuto al di fuori dell'area visibile
   */
  public boolean isDraggedOver(int x, int y, int numcol, int numrow, boolean isHeader, MouseEvent eventPopup) {
    boolean Return = false;

    Rectangle rect = internalgetBounds();
    int heightheaderH = (int) (getNumColHeadings() * (getRowHeightData() * getRowHeadingLineHeight() + getRowHeightDividers()));
    JScrollBar jsbH = mainsrcpanel.getHorizontalScrollBar();
    JScrollBar jsbV = mainsrcpanel.getVerticalScrollBar();
    int valh = 0;
    int valv = 0;
    if (jsbH != null)
      valh = jsbH.getValue();
    if (jsbV != null)
      valv = jsbV.getValue();
    // The header counts as left when y is negative. For the body, y is compared against the
    // vertical scroll offset minus the heading height. With 2 heading lines of height 16, line
    // factor 1 and divider 1, that height is 2*(16*1+1)=34, so with the scroll value at 100 any y
    // below 66 counts as above.
    if ((isHeader && y < 0) || ((!isHeader && y < valv - heightheaderH)))

    {
      Return = true;
      // In paged mode nothing scrolls locally. A request goes out unless prop_FILE_POS holds one
      // of the listed values or an answer is still pending.
      if (style_PAGED) {

        if (prop_FILE_POS != 2147418113) {
          if (prop_FILE_POS != 2147418115) {
            if (waitAnswer == false) {
              sendRet(16420, -1, getFilePos(16420) - 1, eventPopup);
            }
          }
        }
      } else {
        if (numrow > getNumColHeadings() + 1) {
          // scorro all'indietro
          numrow--;
          // After stepping one row, a cell with protection value 2 is skipped by moving to the
          // next unprotected cell in row-major order.
          if (jumpCell(numrow, numcol) == 2) {
            RowCol rc = getnextRowNoJump(numrow, numcol);
            numrow = rc.r;
            numcol = rc.c;
          }
        }
      }
    } else if (y > rect.height + valv - heightheaderH) {
      Return = true;
      if (style_PAGED) {
        if (prop_FILE_POS != 2147418114 && prop_FILE_POS != 2147418115) {
          if (waitAnswer == false) {
            sendRet(16419, -1, getFilePos(16419) - 1, eventPopup);
          }
        }
      } else {
        if (numrow < getRowCount() + getNumColHeadings() - 1) {
          // scorro in avanti
          numrow++;
          if (jumpCell(numrow, numcol) == 2) {
            RowCol rc = getnextRowNoJump(numrow, numcol);
            numrow = rc.r;
            numcol = rc.c;
          }
        }
      }
    }
    if (Return && !style_PAGED) {
      boolean isHeaderLoc = isHeader;
      int dragtype = 0;
      if (isInHeader(numrow, numcol))
        isHeaderLoc = true;

      dragtype = getBeginDrag();
      // The column is converted to its model index before changeRowColDragged. Events are sent
      // only when that call reports a change, so repeated drags over the same cell send nothing.
      if (changeRowColDragged(numrow, getJTable().getMyModel().convertColumnIndexToModel(numcol))) {
        // Drag type 10 sends no event. Type 20 sends a row-only event. Other types send a cell
        // event, but only outside the heading area and while no cell is being edited.
        if (dragtype != 10) {
          if (dragtype == 20)
            sendRetDragEvent(16405, 0, numrow, 0, numrow);
          else {
            if (isHeaderLoc == false) {
              if (getJTable().isEditing() == false) {
                int numcolmodem = getJTable().getMyModel().convertColumnIndexToModel(numcol);
                setLastColCursor(numcolmodem);
                setLastRowCursor(numrow);
                sendRetDragEvent(16404, numcol, numrow, numcolmodem, getAbsoluteRowNoHeaderModel(numrow));
              }
            }
          }
        }
      }
    }
    return Return;
  }

  public int jumpCell(int r, int c) {
    int colok = getJTable().convertColumnIndexToModel(c);
    int rowok = getAbsoluteRowNoHeaderModel(r);
    // The row goes through getAbsoluteRowNoHeaderModel and the column through the table's model
    // mapping. The caller tests the result against 2 to decide whether a cell is skipped.
    int Return = intgetCellProtection(rowok, colok);
    return Return;
  }

  private int getfirstColNoJump(int startrow, int col) {
    boolean loop = true;
    int startcol = 0;
    int numcol = getJTable().getColumnCount();

    // The scan starts after the row-heading columns, but only when there are data columns beyond
    // them.
    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      startcol = prop_NUM_ROW_HEADINGS;
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == 2)
        startcol++;
      else
        loop = false;
      // Reaching the last column ends the scan and returns the caller's column unchanged.
      if (startcol == numcol - 1) // non ho trovato colonne libere
      {
        loop = false;
        startcol = col;
      }
    } while (loop);
    return startcol;
  }

  private int getlastColNoJump(int startrow, int col) {
    boolean loop = true;
    int numcol = getJTable().getColumnCount();
    int startcol = numcol - 1;
    int endcol = 0;

    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      endcol = prop_NUM_ROW_HEADINGS;
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == 2)
        startcol--;
      else
        loop = false;
      // The scan walks leftward. Passing the first data column returns the caller's column
      // unchanged.
      if (startcol == endcol - 1) // non ho trovato colonne libere
      {
        loop = false;
        startcol = col;
      }
    } while (loop);
    return startcol;
  }

  private int getfirstRowNoJump(int row, int startcol) {
    boolean loop = true;
    int startrow = 0;
    int numrow = getRowCount();
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == 2)
        startrow++;
      else
        loop = false;
      // If no free row turns up before the last row, the caller's row is returned unchanged.
      if (startrow == numrow - 1) // non ho trovato righe libere
      {
        loop = false;
        startrow = row;
      }
    } while (loop);
    return startrow;
  }

  private int getlastRowNoJump(int row, int startcol) {
    boolean loop = true;
    int numrow = getRowCount();
    int startrow = numrow - 1;
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == 2)
        startrow--;
      else
        loop = false;
      if (startrow == 0) // non ho trovato righe libere
      {
        loop = false;
        startrow = row;
      }
    } while (loop);
    return startrow;
  }

  public class RowCol {
    public int r;
    public int c;

  }

  public RowCol getprevRowNoJump(int row, int col) {
    RowCol Return = new RowCol();
    boolean loop = true;
    getRowCount();
    int startrow = row;
    int startcol = col;
    int numcol = getJTable().getColumnCount();

    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      startcol = prop_NUM_ROW_HEADINGS;

    // Whatever col is passed, the scan starts at the first data column. Cells with protection
    // value 2 are skipped. After the last column the row changes and the column goes back to the
    // first data column.
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == 2) {
        // test se è l'ultima cella
        if (startcol == numcol - 1) {
          startrow--;
          if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
            startcol = prop_NUM_ROW_HEADINGS;
          else
            startcol = 0;
        } else {
          startcol++;
        }
      } else
        loop = false;
      // When the stop position is reached without a free cell, the original row and column come
      // back.
      if (startrow == 0 && startcol == numcol - 1) // non ho trovato colonne disponibili
      {
        loop = false;
        startrow = row;
        startcol = col;
      }
    } while (loop);
    Return.r = startrow;
    Return.c = startcol;
    return Return;
  }

  public RowCol getnextRowNoJump(int row, int col) {
    RowCol Return = new RowCol();
    boolean loop = true;
    int startrow = row;
    int numrow = getRowCount();
    int startcol = col;
    int numcol = getJTable().getColumnCount();

    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      startcol = prop_NUM_ROW_HEADINGS;

    // Row-major forward scan. After the last column it moves to the next row and wraps to the
    // first data column, skipping cells with protection value 2.
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == 2) {
        // test se è l'ultima cella
        if (startcol == numcol - 1) {
          startrow++;
          if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
            startcol = prop_NUM_ROW_HEADINGS;
          else
            startcol = 0;
        } else {
          startcol++;
        }
      } else
        loop = false;
      // When the scan ends on the last row and last column, the caller's row and column are
      // returned unchanged.
      if (startrow == numrow - 1 && startcol == numcol - 1) // non ho trovato colonne disponibili
      {
        loop = false;
        startrow = row;
        startcol = col;
      }
    } while (loop);
    Return.r = startrow;
    Return.c = startcol;
    return Return;
  }

  int prop_PROTECTION;

  public void setProtection(int p) {
    prop_PROTECTION = p;
  }

  public int getProtection() {
    return prop_PROTECTION;
  }

  GridModelSorter sorter = null;
  GridModelHideRowsCols hiderowscols = null;

  public Icon getColumnSortIcon(int numCol, int sz) {
    Icon Return = null;
    if (style_SORTABLE_COLUMNS && sorter != null)
      Return = sorter.getColumnSortIcon(numCol, sz);
    return Return;
  }

  GridJTable table = null;

  /**
   * Once the table exists, listeners go to it so they receive clicks on cells. Listeners added
   * earlier stay on the panel.
   */
  public void addMouseListener(MouseListener l) {
    if (table != null)
      table.addMouseListener(l);
    else
      super.addMouseListener(l);
  }

  public void removeMouseListener(MouseListener l) {
    if (table != null)
      table.removeMouseListener(l);
    else
      super.removeMouseListener(l);
  }

  public GridModel getModel() {
    return getJTable().getMyModel();
  }

  public GridModel getDataModel() {
    return dataModel;
  }

  public void intfireTableStructureChanged() {
    // The model is notified before column sizes and the header are recomputed, so both see the new
    // structure. The cursor then goes back to 0,0 as an initial position.
    privatefireTableStructureChanged();
    changeDisplayColumn = true;
    setColumnSize();
    resizeandrepaintHeader();
    initCursorPosition = true;
    setCursorPosition(0, 0);
  }

  public void fireTableStructureChanged() {
    new IsguiWorker(true) {
      public void launch() {
        GridViewS.this.intfireTableStructureChanged();
      }
    }.start();
  }

  public GridCellRenderer getGridViewSDefRenderer() {
    return defRenderer;
  }

  public GridCellEditor getGridViewSDefEditor() {
    return defEditor;
  }

  public int getAbsoluteRowNoHeaderModel(int y) {
    int Return = y;
    // Heading rows map to themselves. Data rows are converted without the heading offset, and the
    // offset is added back. With 2 heading rows, view row 5 becomes model row of data row 3, plus
    // 2.
    if (y >= this.getNumColHeadings()) {
      Return = this.getAbsoluteRowModel(y - this.getNumColHeadings());
      Return = Return + this.getNumColHeadings();
    }
    return Return;
  }

  private int getAbsoluteRowModel(int y) {
    int Return = y;
    Return = this.getModel().convertRowIndexToModel(y);
    return Return;
  }

  private int getAbsoluteRowNoHeaderView(int y) {
    // Inverse of getAbsoluteRowNoHeaderModel. It expects y at or past the heading rows.
    int Return = y - this.getNumColHeadings();
    Return = this.getModel().convertRowIndexToView(Return);
    Return = Return + this.getNumColHeadings();
    return Return;
  }

  private GridCell intgetValueAt(int r, int c) {
    return (GridCell) this.getDataModel().getValueAt(r, c);
  }

  public void showHideRowsCols(int r, int c) {
    if (hiderowscols != null) {
      int rowm = getAbsoluteRowNoHeaderModel(r);
      int colm = getModel().convertColumnIndexToModel(c);
      hiderowscols.showHideRowsCols(rowm, colm);
    }
  }

  private void setFinishEntry(boolean b) {
    // This also caches the header that addPopupListener uses. Until it runs, jtH is null and the
    // header gets no popup listener.
    jtH = table.getTableHeader();
    if (style_REORDERING_COLUMNS) {
      if (jtH != null)
        jtH.setReorderingAllowed(b);
    }
  }

  public void setSortData(String sd) {
    if (sorter != null)
      sorter.setSortData(sd);
  }

  public String getSortData() {
    String Return = "";
    if (sorter != null)
      Return = sorter.getSortData();
    return Return;
  }

  public boolean havePopupListener() {
    return parent.havePopupListener();
  }

  private void setCellEditorValue(GridCell gc, String value, int col, int row) {
    if (waitfinishentry) {
      // waitfinishentryrow counts heading rows, while row here does not, so the headings are
      // subtracted before comparing.
      if (col == waitfinishentrycol && row == waitfinishentryrow - getNumColHeadings()) {
        waitfinishentryvalue = value;
      }
    }
    if (defEditor != null && defEditor.getCellEditorControl() != null) {
      if (defEditor.getCellEditorControl() == gc || (col >= 0 && row >= 0 &&
          defEditor.getRow() == row && defEditor.getCol() == col)) {
        if (defEditor.getCellEditorControl() != gc) {
          defEditor.setCellEditorControl(gc);
        }
        DataType dt = null;
        String val = value;

        // For numeric columns, only characters that charInDataType accepts are kept. The
        // non-decimal separator is dropped: '.' when the decimal point is a comma, ',' otherwise.
        if (col >= 0 && value != null && dataType != null && dataType.size() > col) {
          if ((dt = (DataType) dataType.elementAt(col)) != null) {
            if (dt.isNumeric9()) {
              // tengo solo i caratteri ammessi, senza il separatore non decimale
              StringBuilder tmp = new StringBuilder("");
              int idxtmp = 0;
              for (int k = 0; k < value.length(); k++) {
                if (charInDataType(col, value.charAt(k), idxtmp, idxtmp, false) == 2) {
                  if ((decimalpointiscomma && value.charAt(k) != '.') || ((!decimalpointiscomma) && value.charAt(k) != ',')) {
                    tmp.append(value.charAt(k));
                    idxtmp++;
                  }
                }
              }
              value = tmp.toString();
            }

            int collen = dt.getLenEditField();
            int vlen = value.length();
            // Values longer than the edit field keep their rightmost characters. For example,
            // "1234567" with a field length of 5 becomes "34567".
            if (collen > 0 && vlen > collen)
              val = value.substring(vlen - collen);
            else if (dt != null && dt.isNumeric9())
              val = value;
          }
        }
        defEditor.setCellEditorValue(val);
      }
    }
  }

  private void aggLastRow(int row, int col, boolean checkII) {
    // prop_LAST_ROW is a count, not an index. Updating row 4 makes it 5.
    if (row >= prop_LAST_ROW) {
      // e' stata aggiornata una riga successiva
      prop_LAST_ROW = row + 1; // conto la riga 0
    } else if (checkII) {
      // non e' stata aggiornata una riga successiva:
      // controllo l'indice di inserimento
      if (row == -1 && col == -1) {
        // row and col both -1 mark an insertion at prop_INSERTION_INDEX. That grows the last row
        // only when the index falls between the headings and the current end.
        if (getNumColHeadings() > 0 && prop_INSERTION_INDEX >= getNumColHeadings() && prop_INSERTION_INDEX <= prop_LAST_ROW) {
          // incremento riga finale
          ++prop_LAST_ROW;
        }
      } else {
        if (prop_INSERTION_INDEX >= 0 && prop_INSERTION_INDEX <= prop_LAST_ROW) {
          // incremento riga finale
          ++prop_LAST_ROW;
        }
      }
    }
  }

  private void searchRowNotEmpty(int row) {
    String str = null;
    GridCell gc = null;
    int colnum = getDataColumnSize();
    boolean isspace = true;
    int initsearchcol = 0;
    if (style_ROW_HEADINGS)
      initsearchcol = prop_NUM_ROW_HEADINGS;
    int i = 0;
    // Walks upward from row until a row holds non-blank text in a data column. If every row is
    // blank, prop_LAST_ROW is left at the heading count.
    while (row >= 0 && isspace) {
      for (i = initsearchcol; i < colnum && isspace; i++) {
        gc = getValueAt(row, i);
        if (gc != null) {
          str = gc.getText();
          if (str != null && str.trim().length() > 0)
            isspace = false;
        }
      }
      if (isspace)
        row--;
    }
    if (row >= 0)
      prop_LAST_ROW = row + getNumColHeadings() + 1;
    else
      prop_LAST_ROW = getNumColHeadings();
  }

  public void addPopupListener(PopupListener pl) {
    if (pl != null) {
      MouseListener listeners[] = null;

      if (jtH != null) {
        listeners = jtH.getMouseListeners();
        if (!Arrays.asList(listeners).contains(parent.getPopupListener()))
          jtH.addMouseListener(parent.getPopupListener());
      }

      if (rowHeader != null) {
        listeners = rowHeader.getMouseListeners();
        if (!Arrays.asList(listeners).contains(parent.getPopupListener()))
          rowHeader.addMouseListener(parent.getPopupListener());
      }

      if (mainsrcpanel != null && mainsrcpanel.getViewport() != null)
        mainsrcpanel.getViewport().addMouseListener(parent.getPopupListener());
    }
  }

  public int getRowHeight(int r) {
    int Return = getJTable().getRowHeight(r);
    // Never returns less than the table's default row height.
    if (Return < getJTable().getRowHeightDefault())
      Return = getJTable().getRowHeightDefault();
    return Return;
  }

  public void reloadRowHeight(JTable jt) {
    if (style_ADJUSTABLE_ROWS && jt != null) {
      ElemAttributes ea = null;
      int rh = getJTable().getRowHeightDefault();
      // scrAttrROW entries include heading rows, so entry i sets table row i minus the heading
      // count. It must be non-null when rows are adjustable. Hidden rows are skipped, and a
      // dimension of -1 means the default height.
      for (int i = getNumColHeadings(); i < scrAttrROW.size(); i++) {
        if (hiderowscols == null || hiderowscols.isRowHide(i - getNumColHeadings()) == false) {
          ea = (ElemAttributes) scrAttrROW.elementAt(i);
          if (ea != null && ea.getDimHW() != -1)
            rh = ea.getDimHW();
          else
            rh = getJTable().getRowHeightDefault();
          jt.setRowHeight(i - getNumColHeadings(), rh);
        }
      }
    }
  }

  public void reloadRowHeight() {
    reloadRowHeight(getJTable());
  }

  public int getRowPosition(int row) {
    int rowm = 0;
    int Return = 0;
    int tmp = 0;
    ElemAttributes ea = null;

    for (int i = 0; i < row - 1; i++) {
      rowm = getJTable().convertRowIndexToModel(i);
      tmp = getRowHeight(rowm);
      Return = Return + tmp;
    }
    return Return;
  }

  private void setWaitFinishEntry() {
    waitfinishentryrow = prop_CURSOR_Y;
    waitfinishentrycol = prop_CURSOR_X;
    waitfinishentryvalue = getValue();
    waitfinishentry = true;
  }

  private void resetWaitFinishEntry() {
    waitfinishentryrow = -1;
    waitfinishentrycol = -1;
    waitfinishentryvalue = "";
    waitfinishentry = false;
  }

  public void isInPopup(boolean b) {
    isinpopup = b;
  }

  /**
   * Rimuove tutte le righe della lista degli stati righe compresa indexfrom
   *
   * @param indexfrom index da cui rimuovere le righe
   */
  private void removeAttrROW(int indexfrom) {
    int rsize = 0;
    // Each remove shifts later entries down, so removing at indexfrom rsize-indexfrom times clears
    // everything from indexfrom to the end.
    if (scrAttrROW != null && (rsize = scrAttrROW.size()) > indexfrom) {
      for (int i = indexfrom; i < rsize; i++)
        scrAttrROW.remove(indexfrom);
    }
  }

  // ------------------------------
  //dimensioni colonne
  Vector columnsWidth = new Vector(0);
  boolean changeDisplayColumn;

  public JTable getRowHeader() {
    return rowHeader;
  }

  private void privatefireTableRowsInserted(int start, int end) {
    this.getModel().fireTableRowsInserted(start, end);
  }

  private void privatefireTableRowsDeleted(int start, int end) {
    this.getModel().fireTableRowsDeleted(start, end);
  }

  private void privatefireTableRowsUpdated(int start, int end) {

    this.getModel().fireTableRowsUpdated(start, end);
    // The row header model is only told of changes when prop_MASS_UPDATE is 0.
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        if (start >= 0 && end >= 0)
          ((GridModel) (rowHeader.getModel())).fireTableRowsUpdated(start, end);
      }
    }
  }

  private void privatefireTableCellRepaint(int row, int col) {
    this.getModel().fireTableCellRepaint(row, col);
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        // Only cells in the row-heading columns are forwarded to the row header model.
        if (col < prop_NUM_ROW_HEADINGS)
          ((GridModel) (rowHeader.getModel())).fireTableCellUpdated(row, col);
      }
    }
  }

  private void privatefireTableCellUpdated(int row, int col) {
    getModel().fireTableCellUpdated(row, col);
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        if (col < prop_NUM_ROW_HEADINGS)
          ((GridModel) (rowHeader.getModel())).fireTableCellUpdated(row, col);
      }
    }
  }

  private void privatefireTableStructureChanged() {
    this.getModel().fireTableStructureChanged();
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        ((GridModel) (rowHeader.getModel())).fireTableStructureChanged();
        // Row heights are reapplied because a structure or data change resets them on the row
        // header.
        reloadRowHeight(rowHeader);
      }
    }
  }

  public void privatefireTableDataChanged() {
    this.getModel().fireTableDataChanged();
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        ((GridModel) (rowHeader.getModel())).fireTableDataChanged();
        reloadRowHeight(rowHeader);
      }
    }
  }

  public int getColumnWidth(int col) {
    int Return = 0;
    // Columns with no stored width report 0.
    if (columnsWidth != null && columnsWidth.size() > col)
      Return = (Integer) columnsWidth.elementAt(col);
    return Return;
  }

  public GuiFactoryImpl getGuiFactory() {
    return parent.getGuiFactory();
  }

  public void setAutoTerminate(boolean a) {
    style_AUTOTERMINATE = a;
  }

}
