package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class GridViewS 
  extends JPanel
  implements GridConstant, Constants, FocusListener, KeyListener, 
                            MouseListener, MouseWheelListener, FilterJPanel.FilterListener
  {

  public static class GridItem {
    final static String encoding = CobolVar.encoding;
    byte[] bytes;
    String text;

    GridItem(String text) {
      this.text = text;
    }

    /**
     * Bytes are decoded with the COBOL runtime encoding. An encoding the JVM does not support
     * yields empty text.
     */
    GridItem(byte[] bytes) {
      this.bytes = bytes;
      try {
        this.text = new String(bytes, encoding);
      } catch (UnsupportedEncodingException e) {
        this.text = "";
      }
    }

    public String toString() {
      return text;
    }

    /**
     * Null or whitespace-only text counts as empty.
     */
    public boolean isEmpty() {
      return (text == null || text.trim().length() == 0);
    }
  }

  public  boolean          style_ROW_HEADINGS; 
  public  boolean          style_PAGED;

  int prop_DIVIDER_COLOR          = -1;  
  int prop_INSERTION_INDEX        = 0;  
  int prop_Y                      = -1;
  int prop_X                      = -1;
  int prop_NUM_ROWS               = 0;  
  int prop_CURSOR_Y               = 0;
  int prop_CURSOR_X               = 0;
  int prop_HEADING_COLOR          = -1;
  int prop_HEADING_DIVIDER_COLOR  = -1;
  int prop_START_X                = 0;
  int prop_START_Y                = 0;
  int prop_END_COLOR              = -1;
  int prop_NUM_ROW_HEADINGS       = 0;  
  int prop_LAST_ROW               = 0;
  int prop_MASS_UPDATE            = 0;

    String prop_ENTRY_REASON        = null;
    String prop_FINISH_REASON       = null;

  int prop_NUM_ROWS_remaining      = 0;
  int prop_PROTECTION             = 0;

  /**
   * Shared single-space item used as the content of every filler and inserted row.
   */
  private GridItem textfoo = new GridItem(" ");

  public    boolean        waitfinishentry     = false;
  public    int            waitfinishentryrow  = -1;  
  public    String         waitfinishentryvalue; 
  
  RemoteGrid parent;
  
  JScrollPane   mainsrcpanel = null;  
  
  // Row Headings
  public JTable        rowHeader = null;
  Vector<String>       displayColumn = new Vector<String>(0);

  // Divider
  Vector<String>       dividers = new Vector<String>(0);

  float lines;

  Vector headarraycell = null;
  Vector<ElemAttributes> scrAttrROW    = null;  
  Vector<ElemAttributes> scrAttrCOLUMN = null; 
  Vector<ElemAttributes> colorROW_PATTERN = null; 
  ColorCmp colorHEADING          = null; 
  ColorCmp colorDIVIDER          = null;
  ColorCmp colorHEADING_DIVIDER  = null;
  ColorCmp colorEND              = null;
  int lastRowCursor = -1;
  int lastColCursor = -1;
  boolean initCursorPosition = true; 
  
  // Grid scrolling state
  private int lastrowin   = 0;
  private JTableHeader jtH = null;
  
  Vector gridarray = new Vector();

  /**
   * prop_Y counts heading rows first: rows below getNumColHeadings() live in the header, and data
   * row n is prop_Y minus the number of headings.
   */
  private GridCell intsetCellProtection(int value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        Return.setProtection(value);
        repaintHeader();
      }
    } else {
      Return = setCellProtection(prop_Y-getNumColHeadings(), prop_X, value);
    }
    return Return;
  }

  public void setCellProtection(int value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0 || (value < 0 || value > 2)) {
      return;
    }
    // If the cell does not exist yet, the filler rows up to prop_NUM_ROWS are built and the call
    // retried. If it is still missing, the value is saved for later.
    agc = intsetCellProtection(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellProtection(value);
    }
    if (agc == null) {
      savePropertyCellProtection(value);
    }
    
    // Changing protection under the cursor forces the cursor to be placed again, so it can move
    // off a cell it may no longer stop on.
    if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {  // protection refreshing
      initCursorPosition = true;
      setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X);
    }
  }

  private GridCell setCellHint(int aRow, int aCol, String p)
  {
    GridCell gc = null;
    if (aRow < gridarray.size() && aCol < getDataColumnSize()) {
      if ((gc = intgetValueAt(aRow,aCol)) != null)
        gc.setCellHint(p);
    }
    return gc;
  }

  private GridCell intsetCellHint(String value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        Return.setCellHint(value);
      }
    } else {
      Return = setCellHint(prop_Y-getNumColHeadings(), prop_X, value);
    }
    return Return;
  }

  public void setCellHint(String value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0) {
      return;
    }
    // Columns at or beyond the displayed column count are ignored.
    if (prop_X >= displayColumn.size())
      return;
    
    agc = intsetCellHint(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellHint(value);
    }
    if (agc == null) {
      savePropertyCellHint(value);
    }
  }

  private GridCell intsetCellRowsSpan(int value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        GridCell gc = null;
        Return.setCellRowsSpan(value);
        int rs = Return.getCellColumnsSpan();
        // Marks the cells below the anchor as covered by the row span, and stops at the first cell
        // that does not exist.
        for (int i = prop_Y+1; i < prop_Y+value; i++) {
          if ((gc = (GridCell)getValueAtHead(i, prop_X)) != null)
            gc.inRowsSpan(true);
          else
            break;
        }
        // Every covered cell gets a column-span code: 3 for the first column, 1 for a middle one,
        // 2 for the last. With prop_X 2 and span 3, columns 2, 3 and 4 get 3, 1 and 2. The break
        // leaves only the inner loop, so the next row is still visited.
        if (rs > 0) 
          for (int i = prop_Y; i < prop_Y+value; i++)
            for (int j = prop_X; j < prop_X+rs; j++) {
              if ((gc = (GridCell)getValueAtHead(i, j)) != null) {
                if (i == prop_Y)
                  gc.setCellRowsSpan(value);
                if (j == prop_X) 
                  gc.inColumnsSpan(3);
                else if (j < prop_X+rs-1)
                  gc.inColumnsSpan(1);
                else
                  gc.inColumnsSpan(2);
              } else
                break;
            }
      }
    }
    return Return;
  }

  public void setCellRowsSpan(int value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0) {
      return;
    }
    if (prop_X >= displayColumn.size())
      return;
    if (value <= 0)
      return;
    agc = intsetCellRowsSpan(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellRowsSpan(value);
    }
    repaintHeader();
  }

  private GridCell intsetCellColumnsSpan(int value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        GridCell gc = null;
        Return.setCellColumnsSpan(value);
        int rs = Return.getCellRowsSpan();
        if (rs > 0) 
          for (int i = prop_Y; i < prop_Y+rs; i++) {
            for (int j = prop_X; j < prop_X+value; j++) {
              if ((gc = (GridCell)getValueAtHead(i, j)) != null) {
                if (i == prop_Y)
                  gc.setCellRowsSpan(rs);
                gc.inRowsSpan(true);
                if (j == prop_X) 
                  gc.inColumnsSpan(3);
                else if (j < prop_X+value-1)
                  gc.inColumnsSpan(1);
                else
                  gc.inColumnsSpan(2);
              } else
                break;
            }
          }
        // Codes the anchor row's cells even when no row span is set.
        for (int j = prop_X; j < prop_X+value; j++) {
          if ((gc = (GridCell)getValueAtHead(prop_Y, j)) != null) {
            if (j == prop_X) 
              gc.inColumnsSpan(3);
            else if (j < prop_X+value-1)
              gc.inColumnsSpan(1);
            else
              gc.inColumnsSpan(2);
          } else
            break;
        }
      }
    }
    return Return;
  }

  public void setCellColumnsSpan(int value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0) {
      return;
    }    
    if (prop_X >= displayColumn.size())
      return;
    if (value <= 0)
      return;
    agc = intsetCellColumnsSpan(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellColumnsSpan(value);
    }
    repaintHeader();
  }

  public void setHeadingColor(int value) {
    if (prop_HEADING_COLOR == value) {
      return;
    }
    if (value == 0) {
      if (prop_HEADING_COLOR == -1 && colorHEADING == null)
        return;
      prop_HEADING_COLOR = -1;
      colorHEADING = null;
      repaintTable();
    } else {
      if (prop_HEADING_COLOR == value)
        return;
      prop_HEADING_COLOR = value;
      colorHEADING = setColor(null,value);
    }
    repaintHeader();
  }

  /**
   * Pads the vector with nulls up to idx and creates the entry on first use. A negative index
   * gives null and leaves the vector unchanged.
   */
  private ElemAttributes getBuildEA(int idx,Vector v) {
    ElemAttributes Return = null;
    if (idx < 0)
      return Return;
    while (v.size() <= idx)
      v.add(null);
    if ((Return = (ElemAttributes)v.elementAt(idx)) == null)
      v.setElementAt(Return = new ElemAttributes(), idx);
    return Return;
  }

  /**
   * scrAttrROW is indexed by prop_Y, heading rows included. A negative nr means a heading row,
   * which only the header repaint can show.
   */
  public void setRowColor(int value) {
    ElemAttributes Return = null;
    int nr = prop_Y-getNumColHeadings();
    if ((Return = getBuildEA(prop_Y,scrAttrROW)) != null) {
      Return.setColor(setColor(null,value), value);
      if (nr >= 0)
        privatefireTableRowsUpdated(nr,nr);
      else
        repaintHeader();
    }
  }

  public void setColumnColor(int value) {
    ElemAttributes Return = null;
    if ((Return = getBuildEA(prop_X,scrAttrCOLUMN)) != null)
      Return.setColor(setColor(null,value), value);
    myfireTableColumnsUpdated(prop_X,prop_X);
  }

  /**
   * Only protection values 0 to 2 are accepted. Others are dropped without notice.
   */
  public void setColumnProtection(int value) {
    ElemAttributes Return = null;
    if (value < 0 || value > 2)
      return;
    if ((Return = getBuildEA(prop_X,scrAttrCOLUMN)) != null)
      Return.setProtection(value);
    if (prop_X == prop_CURSOR_X) {  // protection refreshing
      initCursorPosition = true;
      setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_X);
    }
  }

  public void setRowProtection(int value) {
    ElemAttributes Return = null;
    if (value < 0 || value > 2)
      return;
    if ((Return = getBuildEA(prop_Y,scrAttrROW)) != null)
      Return.setProtection(value);
    if (prop_Y == prop_CURSOR_Y) {  // protection refreshing
      initCursorPosition = true;
      setCursorPosition(prop_Y-getNumColHeadings(), prop_CURSOR_X);
    }
  }

  public void setRowFont(LocalFontCmp tmpfont, int value, int values) {
    ElemAttributes Return = null;
    int nr = prop_Y-getNumColHeadings();
    if ((Return = getBuildEA(prop_Y,scrAttrROW)) != null) {
      Return.setFont(tmpfont, value, values);
      if (nr >= 0)
        privatefireTableRowsUpdated(nr,nr);
      else
        repaintHeader();
      repaintTable();
    }
  }

  public void setColumnFont(LocalFontCmp tmpfont, int value, int values) {
    ElemAttributes Return = null;
    if ((Return = getBuildEA(prop_X,scrAttrCOLUMN)) != null) {
      Return.setFont(tmpfont, value, values);
      repaintTable();
    }
  }

  /**
   * Appends one color to the pattern, unlike the array form, which replaces it.
   */
  public void setRowColorPattern(int value) {
    ElemAttributes ea = new ElemAttributes();
    ea.setColor(setColor(ea.getColor(),value), value);
    colorROW_PATTERN.add(ea);
    repaintTable();
  }

  /**
   * Replaces the whole pattern. A non-numeric entry makes Integer.parseInt throw
   * NumberFormatException after the pattern has already been cleared.
   */
  public void setRowColorPattern(String[] v) {
    int value = 0;
    ElemAttributes ea = null;
    colorROW_PATTERN.removeAllElements();
    for (int i = 0; i < v.length; i++) {
      value = Integer.parseInt(v[i]);
      ea = new ElemAttributes();
      ea.setColor(setColor(ea.getColor(),value), value);
      colorROW_PATTERN.add(ea);
    }
    repaintTable();
  }

  /**
   * A new entry reason clears the finish reason left from the previous entry.
   */
  public void setEntryReason(String s) {
    prop_ENTRY_REASON = s;
    setFinishReason(null);
  }

  public void setFinishReason(String s) {
    prop_FINISH_REASON = s;
  }

  /**
   * 0 puts the window background back, a negative value takes the RGB path, and a positive one is
   * a palette color.
   */
  public void setEndColor(int value) {
    if (prop_END_COLOR == value)
      return;
    prop_END_COLOR = value;
    if (value == 0) {
      colorEND  = null;
      if (mainsrcpanel != null) {
        mainsrcpanel.getViewport().setBackground(parent.parentWindow.getBackground());
        if (jtH != null)
          jtH.setBackground(parent.parentWindow.getBackground());
      }
    } else if (value < 0) {
      setEndRGBColor(value);
    } else {
      colorEND  = setColor(null,value);
      if (mainsrcpanel != null) {
        mainsrcpanel.getViewport().setBackground(parent.getColor(colorEND.getForeground()));
      }
      if (jtH != null)
        jtH.setBackground(parent.getColor(colorEND.getForeground()));
    }
  }

  /**
   * Negative values are RGB. 0 becomes 1, so this call never removes the divider color.
   */
  public void setHeadingDividerColor(int value) {
    if (prop_HEADING_DIVIDER_COLOR == value)
      return;
    if (value < 0)
      setHeadingDividerRGBColor(value);
    else {
      if (value == 0)
        value = 1;
      prop_HEADING_DIVIDER_COLOR = value;
      colorHEADING_DIVIDER  = setColor(null,value);
      repaintHeader();
    }
    setDividerColorRH();
  }
  
  private void setDividerColorRH() {
    if (rowHeader != null) {
      ColorCmp acolor = null;
      int coldiv = 0;
      // Horizontal lines follow the row divider height, and vertical lines follow the first column
      // divider. An empty divider list counts as width 1.
      if (getRowHeightDividers() > 0)
        rowHeader.setShowHorizontalLines(true);
      else
        rowHeader.setShowHorizontalLines(false);
      if (dividers != null) {
        if (dividers.size() > 0)
          coldiv = Integer.parseInt((String)dividers.elementAt(0));
        else
          coldiv = 1;
      }
      if (coldiv > 0)
        rowHeader.setShowVerticalLines(true);
      else
        rowHeader.setShowVerticalLines(false);
      if ((acolor = getColorHeadingDivider()) != null)
        rowHeader.setGridColor(getColor(acolor.getForeground()));
      else if ((acolor = getColorDivider()) != null)
        rowHeader.setGridColor(getColor(acolor.getForeground()));
      // With no divider color at all, both line kinds are shown in light grey, whatever was set
      // above.
      if (acolor == null) {
        rowHeader.setShowHorizontalLines(true);
        rowHeader.setShowVerticalLines(true);
        rowHeader.setGridColor(new Color(238,238,238));
      }
      // The matte border draws the left, bottom and right edges, one pixel each.
      if (coldiv > 0) {
        if (acolor != null)
          rowHeader.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, getColor(acolor.getForeground())));
        else
          rowHeader.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, getBackground()));
      } else 
        rowHeader.setBorder(null);
    }
  }

  public void setDividerColor(int value) {
    if (prop_DIVIDER_COLOR == value)
      return;
    if (value < 0)
      setDividerRGBColor(value);
    else {
      if (value == 0)
        value = 1;
      prop_DIVIDER_COLOR = value;
      colorDIVIDER  = setColor(null,value);
      repaintTable();
    }
    setDividerColorRH();
  }  

  /**
   * Positions arrive 1-based and are kept 0-based: value 1 gives 0.
   */
  public void setStartY(int value) {
    prop_START_Y = value-1;
  }
  
  public void setStartX(int value) {
    if (prop_START_X == (value-1))
      return;
    prop_START_X = value-1;
  }

  public void set_Y(int value) {
    prop_Y = value-1;
  }

  public void set_X(int value) {
    if (prop_X == (value-1))
      return;
    prop_X = value-1;
  }  

  public void setCursorY(int value) {
    // Values are 1-based, and 0 or less is ignored. The cursor never moves onto a row, or into a
    // grid, whose protection is 2.
    if (value <= 0 || prop_PROTECTION == 2 || intgetRowProtection(value-1) == 2)
      return;
    prop_CURSOR_Y = value-1;
    lastRowCursor = prop_CURSOR_Y;
    // The table selection moves only when the cursor is on a data row, not a heading row.
    if (prop_CURSOR_Y >= getNumColHeadings() && ((style_ROW_HEADINGS && prop_CURSOR_X > prop_NUM_ROW_HEADINGS-1) || prop_CURSOR_X >= 0)) {
      getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X, false, false);
      repaintTable();
    }
  }

  public void setCursorX(int value) {
    if (value <= 0 || prop_PROTECTION == 2 || intgetColumnProtection(value-1) == 2)
      return;
    prop_CURSOR_X = value-1;
    lastColCursor = prop_CURSOR_X;
    if (((style_ROW_HEADINGS && prop_CURSOR_X > prop_NUM_ROW_HEADINGS-1) || prop_CURSOR_X >= 0) && prop_CURSOR_Y >= getNumColHeadings()) {
      getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X, false, false);      
      repaintTable();
    }
  }

  /**
   * With prop_NUM_ROWS -1, one filler row is added, and only while none are pending.
   */
  public void buildNumRows_1() {
    if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
      int end = gridarray.size()+headarraycell.size();
      insertElement(end+1,textfoo);
      prop_NUM_ROWS_remaining++;
      if (prop_MASS_UPDATE == 0)
        doLayout();
    }
  }

  /**
   * Pads the grid up to prop_NUM_ROWS, which counts heading rows too, since end adds data and
   * heading rows. With 2 heading rows, 3 data rows and prop_NUM_ROWS 10, filler rows go in at
   * 1-based positions 6 to 10.
   */
  public void buildNumRows() {
    if (prop_NUM_ROWS >= 0) {
      String savewfev = null;
      int end = gridarray.size()+headarraycell.size();
      if (end < prop_NUM_ROWS) {
        boolean massis0 = prop_MASS_UPDATE == 0;
        // A pending finish-entry value for a row about to be created is kept and restored after
        // the inserts, so the padding cannot replace it.
        if (waitfinishentry && waitfinishentryrow >= end && waitfinishentryrow < prop_NUM_ROWS) 
          savewfev = waitfinishentryvalue;
        // Mass update is switched on around the inserts only if it was off, so layout runs once at
        // the end and a caller's own mass update is left alone.
        if (massis0)
          intsetMassUpdate(1);
        for (int i = end; i < prop_NUM_ROWS; i++) {
          insertElement(i+1,textfoo);
          prop_NUM_ROWS_remaining++;
        }
        if (massis0)
          intsetMassUpdate(0);
        if (savewfev != null)
          waitfinishentryvalue = savewfev;
        if (prop_NUM_ROWS_remaining > prop_NUM_ROWS) {
          prop_NUM_ROWS_remaining = prop_NUM_ROWS;
        }
        if (initCursorPosition) {
          setCursorPosition(0,0);
        }
        if (prop_MASS_UPDATE == 0)
          doLayout();
      } else if (end > 0 && end > prop_NUM_ROWS && prop_NUM_ROWS_remaining > 0) {
        String data = null;
        int value = end;
        // drop the trailing empty rows beyond the requested number of rows
        for (int i = end; i > prop_NUM_ROWS; i--) {
          data = intgetRecordData(i-1);
          // Only blank rows past the limit are deleted, so a row holding data stays even if the
          // grid then exceeds prop_NUM_ROWS.
          if (data == null || data.trim().length() == 0) {
            setRecordToDelete(i);
            if (prop_NUM_ROWS_remaining > 0)
              prop_NUM_ROWS_remaining--;
          }
        }
      }
    }
  }

  /**
   * Switching to -1 adds a single filler row. When the grid is shorter than the request, the rows
   * still missing are recorded: 10 requested with 4 present leaves 6.
   */
  public void setNumRows(int value) {
    if (value != prop_NUM_ROWS && value == -1) {
      prop_NUM_ROWS = value;
      buildNumRows_1();
    } else {
      prop_NUM_ROWS = value;
    }
    int end = gridarray.size()+headarraycell.size();
    if (end < prop_NUM_ROWS)
      prop_NUM_ROWS_remaining = prop_NUM_ROWS-end;
  }

  public void setRecordToAdd(GridItem value) {
    recordToAdd(value,false);
  }

  public void setInsertRows(int value) {
    int saveInsertionIndex = prop_INSERTION_INDEX;
    int saveLastRowIn      = lastrowin;
    int saveLastRow        = prop_LAST_ROW;
    for (int i = 0; i < value; i++) {
      // The saved index is restored before each add, so every filler row goes in at the same
      // position.
      prop_INSERTION_INDEX = saveInsertionIndex;
      recordToAdd(textfoo,true);
    }
    // If the inserts land at or before the last row, the last row moves down by the count. In
    // paged mode it moves only while it stays below lines.
    if (saveLastRow > 0 && saveInsertionIndex > 0 && saveInsertionIndex <= saveLastRow) {
      if (!style_PAGED) {
        prop_LAST_ROW += (value); 
      } else {
        if (prop_LAST_ROW+value < lines)
          prop_LAST_ROW += (value);
      }
    } else if (saveInsertionIndex >= saveLastRowIn)
      lastrowin = saveLastRowIn;
  }

}
