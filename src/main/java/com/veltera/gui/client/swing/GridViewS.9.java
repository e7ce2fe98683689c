package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.types.CobolVar;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;


public class GridViewS
  extends JPanel
  implements GridConstant, Constants, FocusListener, KeyListener,
  MouseListener, MouseWheelListener, FilterJPanel.FilterListener {


  /**
   * One grid value as text, optionally with the raw bytes it was decoded from using
   * CobolVar.encoding.
   */
  static public class GridItem {
    static final String encoding = CobolVar.encoding;
    byte[] bytes;
    String text;

    GridItem(String text) {
      this.text = text;
    }

    GridItem(byte[] bytes) {
      this.bytes = bytes;
      try {
        this.text = new String(bytes, encoding);
      } catch (UnsupportedEncodingException uee) {
        // If the encoding is unsupported, the bytes are kept but the text is empty.
        this.text = "";
      }
    }

    public String toString() {
      return this.text;
    }

    /**
     * Null or whitespace-only text counts as empty.
     */
    public boolean isEmpty() {
      return this.text == null || this.text.trim().length()==0;
    }
  }

  

  // default GridView Properties
  public boolean
    style_VSCROLL,              // ON we get a vertical scrollbar, OFF we don't
    style_HSCROLL,              // ON we get a horizontal scrollbar, OFF we don't
    style_ROW_HEADINGS,         // heading column styles on rows
    style_PAGED;                // pane is page/paged mode is on
  int 
    prop_DIVIDER_COLOR = -1,    // color for grid dividers between rows and columns
    prop_Y = -1,                // row cursor position
    prop_X = -1,                // column cursor position
    prop_CURSOR_Y,              // real row cursor position
    prop_CURSOR_X,              // real column cursor position
    prop_VIRTUAL_WIDTH,         // virtual width of pane
    prop_CURSOR_COLOR = -1,           // cursor (bar) color
    prop_ROW_CURSOR_COLOR = -1,    //  cursor row (bar)  color
    prop_HEADING_COLOR = -1,     // heading color for grid
    prop_HEADING_FONT_SERVER = -1,     //heading font server
    prop_HEADING_DIVIDER_COLOR = -1, // heading divider
    prop_START_X, 
    prop_START_Y,
    prop_REGION_COLOR = -1,
    prop_END_COLOR = -1,
    prop_FILE_POS,                   // position in file for reading rows
    prop_NUM_ROW_HEADINGS,
    orig_prop_MASS_UPDATE;            // mass update mode
             
  String 
    prop_SEARCH_OPTIONS = "";         // search options

  int
    prop_DRAG_COLOR = -1;              // drag/drop UI color
  
  public boolean waitfinishentry;
  public int waitfinishentryrow = -1;
  public int waitfinishentrycol = -1;
  public String waitfinishentryvalue;
  
  
  public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;
  JScrollPane mainsrcpanel = null;
/**
   * Used to put row headings into.
   */
  public JTable rowHeader = null;
  /** the width (in pixels) of the buttons used by the paged style
   */
  protected static final int BUTTON_PANEL_WIDTH =
    (new JScrollBar(JScrollBar.VERTICAL)).getPreferredSize().width;

  // Vectors to maintain States
  Vector 
    dataColumn = new Vector(0),
    displayColumn = new Vector(0),
    dataType = new Vector(0),
    columnsWidth = new Vector(0);
  Vector  
    colorROW_PATTERN = null,
    colorROW_PATTERN_BACKGROUND = null,
    colorROW_PATTERN_FOREGROUND = null;

  //colors
  ColorCmp
    colorCURSOR = null,
    colorROW_CURSOR = null,
    colorREGION = null,
    colorHEADING = null,
    colorDIVIDER = null,
    colorHEADING_DIVIDER = null,
    colorEND = null,
    colorDRAG = null;
  
  
  /**
   * Called after a column is resized: stores its new pixel width and shifts the start offsets of
   * all later display columns by the change in characters. Example: cell width 8, width 80 -> 104
   * gives +3, so an offset of 11 becomes 14.
   */
  public void modifyDisplayColumn(int indcol, int deltawidth) {
    if (indcol < 0) {
      return;
    }
    int dcs = displayColumn.size();
    int cws = columnsWidth.size();
    int delta = 0;
    int deltachar = 0;
    int oldwidth = 0;
    int oldofs = 0;
    DataType dt = null;
    int cw = 0;
    if (cws > indcol) {
      oldwidth = ((Integer) columnsWidth.elementAt(indcol)).intValue();
      int colview = this.getModel().convertColumnIndexToView(getLastColDragged());
      cw = getColWidth(colview);
      delta = cw - oldwidth;
      deltachar =  delta/getcellwidthcurrent();
      columnsWidth.setElementAt(new Integer(cw), indcol);
      // Integer division drops changes smaller than one cell. In that case the caller's deltawidth
      // is used instead.
      if (deltachar == 0 && cw != oldwidth && deltawidth != 0) {
        deltachar = deltawidth/getcellwidthcurrent();       
      }
    }
    int i = indcol + 1;
    // The last column has no later offsets to shift, so the virtual width absorbs the change. When
    // no virtual width is set, it is seeded from the column's start and grows by the absolute
    // change.
    if (i == displayColumn.size()) {
      if (prop_VIRTUAL_WIDTH > 0) {
        prop_VIRTUAL_WIDTH += deltachar;
      } else {
        oldofs = Integer.parseInt((String) (displayColumn.elementAt(i - 1)));
        prop_VIRTUAL_WIDTH = oldofs;
        if (deltachar < 0) {
          deltachar *= -1;
        }
        prop_VIRTUAL_WIDTH += deltachar;
      }
    } else {
      for (; i < displayColumn.size(); i++) {
        oldofs = Integer.parseInt((String) (displayColumn.elementAt(i)));
        delta = oldofs + deltachar;
        // A negative offset is stored as its absolute value.
        if (delta < 0) {
          delta *= -1; 
        }
        displayColumn.setElementAt(String.valueOf(delta), i);
      }
      // For a size-0 data type, the edit length follows the new pixel width in whole characters.
      if (dataType != null && dataType.size() > indcol && (dt = (DataType) dataType.elementAt(indcol)) != null && dt.isSize0()) {
        int numchr = getColWidth(indcol)/getcellwidthcurrent();
        dt.setLenEditField(numchr);
        dt.setExpand();
      }
      if (i == displayColumn.size()) {
        if (prop_VIRTUAL_WIDTH > 0) {
          prop_VIRTUAL_WIDTH += deltachar;
        } else {
          oldofs = Integer.parseInt((String) (displayColumn.elementAt(i - 1)));
          prop_VIRTUAL_WIDTH = oldofs;
          if (deltachar < 0) {
            deltachar *= -1;
          }
          prop_VIRTUAL_WIDTH += deltachar;
        }
      }
    }
  }
  
  
  /**
   * Computes and applies the pixel width of column i from the character offsets kept as decimal
   * strings in displayColumn; ofs is the pixel position where the column starts. Returns the width
   * set, or 0 in mass update mode 1 or when the table has no such column.
   */
  public float intsetColumnSize(int i, float ofs) {
    if (orig_prop_MASS_UPDATE == 1) {
      return 0f;
    }
    TableColumn column = null; 
    float
      colDisplayStart = -1f,
      colDisplayEnd = -1f;
    int
      colDividers = -1;
    int    
      indcol = -1;
    float
      scol = 0;
    int
      numcol = getJTable().getColumnCount();
    
    int
      debug = 0;
    
    boolean
      nofill = false;

    Insets insets = null;
    Insets insetscroll = null;
    Insets insetbuttonpanel = null;    
    float viewwidth = (float) internalgetBounds().getWidth();
    // adjust viewwidth for styles present to get "inner" width
    if (style_PAGED) {
      viewwidth -= (float) BUTTON_PANEL_WIDTH;
    }
    if (style_VSCROLL) {
      viewwidth -= (float) this.getScrollWidth();
    }
    indcol = i;
    if (displayColumn.size() >= indcol + 1) {
      colDisplayStart = Integer.parseInt((String) (displayColumn.elementAt(indcol)));
    } else if (displayColumn.size() >= indcol && indcol - 1 > 0) {
      colDisplayStart = Integer.parseInt((String) (displayColumn.elementAt(indcol -1)));      
    } else {
      colDisplayStart = 1f;
    }
    // Example: offsets "1" and "11" give 10 characters, which getElementPhysicalWidth turns into
    // pixels. The end is capped one past the virtual width.
    if (displayColumn.size() >= indcol + 2) {
      // the column ends where the next display column starts
      colDisplayEnd = Integer.parseInt((String) (displayColumn.elementAt(indcol + 1)));
      nofill = true;
      if (prop_VIRTUAL_WIDTH > 0) {
        if (colDisplayEnd > prop_VIRTUAL_WIDTH) {
          colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
          nofill = true;
        }
      }
    } else {
      // For the last column the end comes from the virtual width, plus one when it reaches the
      // start so the final character is counted. With a horizontal scrollbar and no virtual width,
      // the last offset plus 10 is used instead.
      if (prop_VIRTUAL_WIDTH > 0) {
        if (prop_VIRTUAL_WIDTH >= colDisplayStart) {
          colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
        } else {
          colDisplayEnd = prop_VIRTUAL_WIDTH;
        }
        nofill = true;
      } else if (style_HSCROLL) {
        colDisplayEnd = Integer.parseInt((String) (displayColumn.lastElement()));
        colDisplayEnd += 10f;   // approximation
        nofill = true;
      }
    }              
    float scolorig = -1f;
    // An end left at -1 falls below any start. The column then fills the rest of the view, but
    // only when no virtual width is set; otherwise scol stays 0.
    if (colDisplayEnd >= colDisplayStart) {
      scol = colDisplayEnd - colDisplayStart;
      scolorig = scol;
      scol = this.getElementPhysicalWidth(scol);
    } else {
      // no valid end: use the rest of the panel width
      if (prop_VIRTUAL_WIDTH == 0) {
        if (viewwidth > ofs) {
          scol = viewwidth - ofs;
        } else {
          scol = viewwidth;
          nofill = true;
        }
      }
    }
    // The width is stored before the early returns, so columnsWidth is updated even when the table
    // lacks the column. It is appended only when indcol is exactly one past the end; a gap leaves
    // the vector unchanged.
    if (columnsWidth.size() > indcol) {
      columnsWidth.setElementAt(new Integer((int) scol), indcol);
    } else if (columnsWidth.size() == indcol) {
      columnsWidth.insertElementAt(new Integer((int) scol), indcol);
    } 
    if (i > numcol || numcol == 0) {
      return 0f;
    }
    TableColumnModel tcm = this.getJTable().getColumnModel();
    if (tcm.getColumnCount() <= i) {
      return 0f;
    }
    column = (TableColumn) tcm.getColumn(i);
    // A zero-width column may shrink to nothing; any other column keeps at least one character
    // cell.
    if (scol > 0) {
      column.setMinWidth(getcellwidthcurrent());
    } else {
      column.setMinWidth(0);
    }
    column.setMaxWidth((int) viewwidth);

    // Unless a fixed end was found, the last column is stretched or shrunk so it ends at the inner
    // view edge.
    if (!nofill) {      
      if ((i + 1) == tcm.getColumnCount() && (scol + ofs) < viewwidth) {
        scol = viewwidth - ofs;
      } 
      if ((i + 1) == tcm.getColumnCount() && (scol + ofs) > viewwidth) {
        scol = viewwidth - ofs;
      } 
    }
    if ((i + 1) == tcm.getColumnCount() && (scol + ofs) == viewwidth) {
      Insets is = this.getInsets();
      scol -= (is.left + is.right);
    }  
    setColHeadRend(column);
    // Stored again because the fill steps above may have changed scol.
    if (columnsWidth.size() > indcol) {
      columnsWidth.setElementAt(new Integer((int) scol), indcol);
    } else if (columnsWidth.size() == indcol) {
      columnsWidth.insertElementAt(new Integer((int) scol), indcol);
    }
    int colm = this.getModel().convertColumnIndexToModel(indcol);
    int coldim = 0;
    if (columnsWidth.size() > colm) {
      coldim = ((Integer) columnsWidth.elementAt(colm)).intValue();
      column.setPreferredWidth(coldim);
      DataType dt = null;
      if (coldim > 0 && dataType != null && i < dataType.size() && (dt = (DataType) dataType.elementAt(indcol)) != null && dt.getStringOrig() != null && dt.getStringOrig().equalsIgnoreCase("X") && getcellwidthcurrent() > 0) {
        dt.setLenEditField(coldim/getcellwidthcurrent());
        dt.setExpand();
      }
    }
    
   // Row heading columns take their width in the rowHeader table. The main table column is then
   // collapsed to 0 and made non-resizable so it does not show twice.
   if (style_ROW_HEADINGS && indcol < prop_NUM_ROW_HEADINGS) {
      this.buildRowHeadings();
      if (rowHeader != null) {
        TableColumn rhcolumn = null;
        TableColumnModel rhtcm = null;
        rhtcm = rowHeader.getColumnModel();
        if (rhtcm.getColumnCount() <= indcol) {
          return 0f;
        }
        if (trrAdjustableCorner00 != null && trrAdjustableCorner00.length > indcol && trrAdjustableCorner00[indcol] != null) {
          trrAdjustableCorner00[indcol].setW(coldim);
        }
        rhcolumn = (TableColumn) rhtcm.getColumn(indcol);
        rhcolumn.setPreferredWidth(coldim);
        rhcolumn.setWidth(coldim);
        this.setULC();
        column.setResizable(false);
        rowHeader.doLayout();
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
      }
    } 
    return scol;
  }
  

  public int getSearchText() {
    return intgoSearchText(false);
  }

  public int getSearchTextInView() {
    return intgoSearchText(true);
  }
  public String getSearchOptions() {
    return prop_SEARCH_OPTIONS;
  }
  /**
   * The file position only has meaning in paged mode; otherwise it is 0.
   */
  public int getFilePos() {
    int Return = 0;
    if (style_PAGED) {
      Return = this.prop_FILE_POS;
    } 
    return Return;
  }
  /**
   * prop_X and prop_Y are 0-based with -1 meaning unset; callers see them 1-based, so unset reads
   * as 0.
   */
  public int get_X() {
    return this.prop_X + 1;
  }
  public int get_Y() {
    return this.prop_Y + 1;
  }
  /**
   * A negative start means unset and is reported as 0.
   */
  public int getStartX() {
    if (this.prop_START_X >= 0) {
      return this.prop_START_X + 1;
    }
    return 0;
  }
  public int getStartY() {
    if (this.prop_START_Y >= 0) {
      return this.prop_START_Y + 1;
    }
    return 0;
  }

  public int getCursorColor() {
    return getCursorColor(false, false); 
  }
   /**
    * -1 from intgetColor means no color was set, reported as 0. The same rule applies to every
    * color getter below.
    */
   public int getCursorColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorCURSOR, this.prop_CURSOR_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getRowCursorColor() {
    return getRowCursorColor(false, false); 
  }
   public int getRowCursorColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getCursorX() {
    if (this.prop_CURSOR_X >= 0) {
      return this.prop_CURSOR_X + 1;
    }
    return 0;
  }
  public int getCursorY() {
    if (this.prop_CURSOR_Y >= 0) {
      return this.prop_CURSOR_Y + 1;
    }
    return 0;
  }
  /**
   * Turns the scrollbar's pixel value into the 1-based index of the first partly visible column.
   * Example: widths 50 and 60 with value 70 give 2. Returns 0 without a horizontal scrollbar.
   */
  public int getHScrollPos() {
    int Return = 0;
    JScrollBar jsbH = null;
    if (style_HSCROLL && ((jsbH =  this.mainsrcpanel.getHorizontalScrollBar()) != null)) {
      Return = jsbH.getValue();
      if (Return > 0) {
        TableColumnModel tcm = null;
        TableColumn column = null;
        tcm = this.getJTable().getColumnModel();
        int i = 0;
        for (int pixel = 0; pixel < Return && i < tcm.getColumnCount(); i++) {
          column = (TableColumn) tcm.getColumn(i);
          if (pixel + column.getWidth() > Return) {
            break;
          }
          pixel += column.getWidth();
        }
        Return = i;
      }
      Return++;
    }
    
    return Return;
  }
  
  /**
   * Example: rows of 20 pixels plus 1 divider with value 105 give row 6. Returns 0 without a
   * vertical scrollbar.
   */
  public int getVScrollPos() {
    int Return = 0;
    JScrollBar jsbV = null;
    if (style_VSCROLL && ((jsbV = this.mainsrcpanel.getVerticalScrollBar()) != null)) {
      Return = jsbV.getValue();
      if (Return > 0) {
        Return /= (this.getRowHeightData() + this.getRowHeightDividers());  // quante righe salta in basso...
      }
      Return++;
    } 
    return Return;
  }

  public int getDividerColor() {
    // Unlike the cursor color, the plain divider color defaults to its foreground.
    return getDividerColor(true, false); 
  }
   public int getDividerColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorDIVIDER, this.prop_DIVIDER_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getDragColor() {
    return getDragColor(false, false); 
  }
  public int getDragColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorDRAG, this.prop_DRAG_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getEndColor() {
    return getEndColor(true, false); 
  }

  public int getEndColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorEND, this.prop_END_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }


  public int getPatternColor() {
    return getPatternColor(false, false); 
  }
  public int getPatternColor(boolean isfg, boolean isback) {
    int Return = intgetPatternColor(isfg, isback);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }
  /**
   * Row pattern colors cycle by prop_Y modulo the pattern length. The specific background or
   * foreground pattern wins over the general one; -1 means none found.
   */
  private int intgetPatternColor(boolean isfg, boolean isback) {
    int Return = -1;
    ElemAttributes ea = null;
    if (isback && this.colorROW_PATTERN_BACKGROUND.size() > 0 && (ea = (ElemAttributes) this.colorROW_PATTERN_BACKGROUND.get(this.prop_Y % this.colorROW_PATTERN_BACKGROUND.size())) != null) {
      Return = ea.getPropColorBackground();
    } else if (isfg && this.colorROW_PATTERN_FOREGROUND.size() > 0 && (ea = (ElemAttributes) this.colorROW_PATTERN_FOREGROUND.get(this.prop_Y % this.colorROW_PATTERN_FOREGROUND.size())) != null) {
      Return = ea.getPropColorForeground();
    }
    if (Return == -1 && this.colorROW_PATTERN.size() > 0 && (ea = (ElemAttributes) this.colorROW_PATTERN.get(this.prop_Y % this.colorROW_PATTERN.size())) != null) {
      if (isfg) {
        Return = ea.getPropColorForeground();
      } else if (isback) {
        Return = ea.getPropColorBackground();
      } else {
        Return = ea.getPropColor();
      }
    }
    return Return;
  }

  public int getHeadingColor() {
    return getHeadingColor(false, false); 
  }
  public int getHeadingColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorHEADING, this.prop_HEADING_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getHeadingFont() {
    if (this.prop_HEADING_FONT_SERVER >= 0) {
      return this.prop_HEADING_FONT_SERVER;
    }
    return 0;
  }

  public int getHeadingDividerColor() {
    return getHeadingDividerColor(true, false);
  }
  public int getHeadingDividerColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorHEADING_DIVIDER, this.prop_HEADING_DIVIDER_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getRegionColor() {
    return getRegionColor(false, false);
  }
  public int getRegionColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorREGION, this.prop_REGION_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }
  public String getRecordData() {
    return intgetRecordData(this.prop_Y);
  }
  
  /**
   * Builds the row as one fixed-layout string. Rows below getNumColHeadings come from heading
   * cells; later rows come from data. Each cell is padded to the gap between consecutive
   * dataColumn starts. Example: starts 1 and 9 with "ABC" add 5 spaces. The last column is not
   * padded.
   */
  private String intgetRecordData(int idxrow) {
    StringBuilder Return = new StringBuilder("");
    int ind = 0;
    int i = 0;
    GridCell agc = null;
    int colStart = -1;
    int colEnd = -1;
    int len = -1;
    if (idxrow < 0) {
      return Return.toString();
    }
    try {
      if (idxrow < this.getNumColHeadings()) {
        String temp;
        for (i = 0; i < this.getDataColumnSize(); i++) {
          if ((agc = (GridCell) getValueAtHead(idxrow, i)) != null && agc.getText() != null) {
            temp = ((GridCell)getValueAtHead(idxrow, i)).getText();
          } else {
            temp =  "";
            len = getColWidth(i);
          }
          Return.append(temp);
          if (dataColumn.size() > i+1) {
            // minus one to convert to 0 off
            colStart = dataColumnElementAt(i) - 1;
            colEnd = dataColumnElementAt(i + 1) - 1;
            if (agc != null && agc.isLoadedInBytes()) {
              // Cells loaded as bytes are measured in encoded bytes, so multibyte text pads
              // correctly.
              len = colEnd - colStart - temp.getBytes(GridItem.encoding).length;
            } else {
              len = (colEnd - colStart) - temp.length();
            }            
            for (ind = 0; ind < len; ind++) {
              Return.append(" ");
            }
          }
        }
      } else {
        String temp;
        for (i = 0; i < this.getDataColumnSize(); i++) {
          if ((agc = intgetValueAt(idxrow - this.getNumColHeadings(), i)) != null && agc.getText() != null) {
            temp = intgetValueAt(idxrow - this.getNumColHeadings(), i).getText();
          } else {
            temp =  "";
            len = getColWidth(i);
          }
          Return.append(temp);
          if (dataColumn.size() > i + 1) {
            colStart = dataColumnElementAt(i) - 1;
            colEnd = dataColumnElementAt(i + 1) - 1;
            if (agc != null && agc.isLoadedInBytes()) {
              len = colEnd - colStart - temp.getBytes(GridItem.encoding).length;
            } else {
              len = (colEnd - colStart) - temp.length();
            }
            for (ind = 0; ind < len; ind++) {
              Return.append(" ");
            }
          }
        }
      }
    } catch (UnsupportedEncodingException uee) {

    }
    // Only the last cell read can add its trailing data.
    if (agc != null && agc.getCellDataAfterLC() != null) {
      Return.append(agc.getCellDataAfterLC());
    }
    
    return Return.toString();
  }

  public String getCellData() {
    return getCellData(this.prop_Y, this.prop_X);
  }
  
  /**
   * While an entry is pending for this exact cell, its unfinished value is returned. A null cell
   * text becomes spaces as wide as the column, and numeric columns are trimmed.
   */
  public String getCellData(int row, int col) {
    String Return = "";
    int ind = 0;
    int len = 0;
    DataType dt = null;
    if (col < 0 || row < 0) {
      return Return;
    }      
    if (this.waitfinishentry && col == waitfinishentrycol && row == waitfinishentryrow) {
      Return = this.waitfinishentryvalue;
    } else if (row >= 0 && col >= 0) {
      if (row < this.getNumColHeadings() && getValueAtHead(row, col) != null) {
        Return = ((GridCell) getValueAtHead(row, col)).getText();  
      } else if (getValueAt(row - this.getNumColHeadings(), col) != null) {
        Return = getValueAt(row - this.getNumColHeadings(), col).getText();
      }
      if (Return == null) {
        len = getColWidth(col);
        StringBuilder sb = new StringBuilder("");
        for (ind = 0; ind < len; ind++) {
          sb.append(" ");
        }
        Return = sb.toString();
      }              
      if (col >= 0 && col < dataType.size()) {
        dt = (DataType) dataType.elementAt(col);
      }
      if (dt != null && dt.isNumeric()) {
        Return = Return.trim();
        ScreenUtility.rightTrim(Return);
      }
    }              
    return Return;
  }
 
}
