package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;

public class GridViewS
    extends JPanel implements GridConstant, Constants, FocusListener, KeyListener,
    MouseListener, MouseWheelListener, FilterJPanel.FilterListener {
  
  public static class GridItem {
    static final String encoding;
    byte[] bytes;
    String text;

    static {
      // The encoding is read once, when the class loads.
      encoding = CobolVar.encoding;
    }

    GridItem(final String text) {
      this.text = text;
    }

    GridItem(byte[] bytes) {
      this.bytes = bytes;
      try {
        text = new String(bytes, encoding);
      } catch (UnsupportedEncodingException e) {
        text = "";
      }
    }

    public String toString() {
      return text;
    }
    
    /**
     * Text of spaces only counts as empty.
     */
    public boolean isEmpty() {
      return text == null ||
             text.trim().length() == 0;
    }
  }  

  GridJTable table = null;
  GridModelSorter sorter = null;
  GridModelHideRowsCols hiderowscols = null;
  LocalFontCmp font;
  JTextField jtfed;
  private boolean extendedfinishreason;
  private boolean lmoncolumns;

  public boolean style_ROW_HEADINGS;
  public boolean style_PAGED;
  public boolean style_SORTABLE_COLUMNS;

  int prop_VPADDING;
  
  int prop_INSERTION_INDEX;

  int prop_Y=-1;
  int prop_NUM_ROWS;
  int prop_VIRTUAL_WIDTH;
  int prop_START_X;
  int prop_START_Y;
  int prop_FILE_POS;
  int prop_NUM_COL_HEADINGS;
  int prop_NUM_ROW_HEADINGS;
  int prop_LAST_ROW;
  int prop_NUM_ROWS_remaining;
  private GridMouseListenerAdapter gridmouselistener;
  public GridMouseMotionListenerAdapter gridmousemotionlistener;
  public GridMouseListenerAdapter gridmouselistenerH;
  public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
  private HashMap saveproperties;
  public int prop_SELECTION_MODE = 0;
  private boolean useDefaultBorderWithBoxedStyle;
  private Border defaultBorder;
  private Insets defaultInsets;
  private String name;

  RemoteGrid parent;
  
  public JTable rowHeader = null;
  private GridModel dataModel = null;
  Vector dataColumn = new Vector(0);
  boolean changeDataColumn;
  Vector displayColumn = new Vector(0);
  boolean changeDisplayColumn;
  int rowin2rows=0;
  GridCellEditor defEditor = null;
  GridCellRenderer defRenderer = null;

  private DragEventManager dem = null;

  Vector headarraycell = null;
  Vector scrAttrROW = null;
  Vector scrAttrCOLUMN = null;
  Vector colorROW_PATTERN = null;
  Vector colorROW_PATTERN_BACKGROUND = null;
  Vector colorROW_PATTERN_FOREGROUND = null;


  int[] pointRegionColor = new int[6];
  int[] pointDragRegionColor = new int[4];
  
  private int lastrowin =0;
  private int[] searchOptions = new int[8];
  private JTableHeader jtH = null;

  Vector gridarray = new Vector();
  
  /**
   * Writes one value into data row aRow, creating rows up to it as needed. Heading rows are not in
   * gridarray, so cell creation and scrAttrROW use aRow plus the column-heading count. aColumn -1
   * splits a whole record across the row. A negative aRow does nothing.
   */
  private void insertValueAt(Object value, int aRow, int aColumn, boolean rewrite, boolean calclastrow) {
    int i=0, j=0;
    Vector col=null;
    int numColumn = getDataColumnSize();
    int gridarraysize = gridarray.size(); 
    boolean gofire = false;
    if(aRow >= 0) {

      // insert a new row at aRow instead of appending rows up to it
      if(aColumn == -1 && rewrite == false 
          && prop_INSERTION_INDEX > 0 
          && (lastrowin - (getNumColHeadings())) > aRow  ) {
        // Insertion shifts later rows down. It only applies when the insertion index is set, this
        // is not a rewrite, and aRow lies inside the rows already loaded. lastrowin includes
        // heading rows, hence the subtraction.
        col = new Vector(numColumn);
        for (j=0; j<numColumn; j++) {
          GridCell agc = newGridCell(aRow+getNumColHeadings(), j);

          col.add(agc);
        }
          gridarray.insertElementAt(col, aRow);
          // scrAttrROW is shifted at the heading-offset index so row attributes stay aligned with
          // their rows.
          scrAttrROW.insertElementAt(null, aRow+getNumColHeadings());
        
        if(hiderowscols != null )
          gofire = true;

      } else {
        // Rows before aRow announce themselves at once. The event for aRow itself waits until its
        // value is set.
        for (i=gridarraysize; i<=aRow; i++) {
          col = new Vector(numColumn);
  
          for (j=0; j<numColumn; j++) {
            GridCell agc = newGridCell(i+getNumColHeadings(), j);
  
            col.add(agc);
          }
          gridarray.add(col);
          // scrAttrROW must cover heading rows plus data rows, so it is padded with null
          // attributes.
          if (scrAttrROW.size() <gridarray.size() + headarraycell.size()  ) scrAttrROW.add(null);
          if (i == aRow) {
            gofire = true;
          }
          else {
            privatefireTableRowsInserted(i, i);
          }
        }
      }


      GridCell gc;

      // The row now exists even when there is no value to write.
      if (value == null) return;

      if (aColumn >= 0) {
        gc = null;
        // col refers to row aRow only when this call built it. Otherwise the existing cell is
        // looked up.
        if (col != null) {
          gc = (GridCell) col.elementAt(aColumn);
        }
        else {
          gc= intgetValueAt(aRow, aColumn);
        }
        if (gc != null) {
          if (value instanceof Icon) 
            gc.setIcon((Icon) value); 
          else if (value instanceof Byte) {
            // A Byte is stored as one byte of hidden data.
            byte buf[] = new byte[1];
            buf[0] = ((Byte) value).byteValue();
            gc.setCellHidden(buf);
          } else if (value instanceof String) {
            gc.setText((String) value);
            setCellEditorValue(gc, (String) value, aColumn, aRow);
          } else if ( value instanceof GridCell  ) {
            // Text is copied in preference to an icon, never both.
            if (((GridCell)value).getText() != null)
              gc.setText(((GridCell)value).getText());
            else if (((GridCell)value).getIcon() != null)
              gc.setIcon(((GridCell)value).getIcon());
          } else if ( value instanceof GridItem ) {
            gc.setLoadedInBytes( ((GridItem)value).bytes != null );
            gc.setText( ((GridItem)value).toString());
          }
          privatefireTableCellUpdated(aRow, aColumn);

          // A cell in both a heading row and a heading column belongs to the upper-left corner.
          if (aRow < getNumColHeadings() && aColumn < getNumRowHeadings())
            setULC();
        }
      }
      else if (aColumn == -1) {
        // the whole row record is split into cells by the data column offsets

        int colStart = -1, colEnd = -1, indCol = -1;
        gc = null;
        String strvalue = null;
        boolean alreadyagg = false;
        boolean almostonegreat0 = false;

        int columnsize = ((Vector)gridarray.elementAt(aRow)).size();
        int dataColumnsize = dataColumn.size();
        
        // A whole-row value must be a GridItem, or the cast throws.
        GridItem item = (GridItem) value;
        char[] cStream = null;
        byte[] bStream = null;
        int len;
        
        // Raw bytes are preferred so offsets count bytes in the encoding. With a multi-byte
        // encoding, byte and char positions differ.
        if ( item.bytes != null ) {
          bStream = item.bytes;
          len = bStream.length;
        } else {
          cStream = item.text.toCharArray(); 
          len = cStream.length;
        }
        
        for (j=0; j<numColumn; j++) {
          if ( columnsize <= j ) break;
          if (col != null) {
            gc = (GridCell) col.elementAt(j);
          }
          else {
            gc= intgetValueAt(aRow, j);
          }
          if (gc != null) {

            indCol = j;

            if ( dataColumnsize >= 1 ) {
              if ( dataColumnsize > indCol ) {

                // Data column offsets are 1-based start positions. Cell j covers [start(j)-1,
                // start(j+1)-1), and the last offset runs to the record end. With offsets 1,5,12
                // and a 15-char record, the cells get 0-4, 4-11 and 11-15.
                colStart = dataColumnElementAt(indCol) -1;

                if ( (indCol+1) < dataColumnsize )
                  colEnd = dataColumnElementAt(indCol+1) -1;
                else
                  colEnd = len;

                // Decreasing offsets stop the split, and the remaining cells keep their old text.
                if ( colStart > colEnd ) break;
                // A start past the record end blanks the cell, and an end past it is clamped
                // below.
                if ( colStart > len ) {

                  gc.setText("");
                  setCellEditorValue(gc, "", -1 , -1);

                } else {

                  if ( colEnd > len )
                    colEnd = len;

                  gc.setLoadedInBytes( bStream != null );
                  if ( bStream != null ) {
                    try {
                      strvalue = new String(bStream, colStart, colEnd - colStart, GridItem.encoding);
                    } catch (UnsupportedEncodingException e) {
                      strvalue = "";
                    }
                  } else {
                    strvalue = new String(cStream, colStart, colEnd - colStart);
                  }
                  gc.setText(strvalue);
                  setCellEditorValue(gc, strvalue, j , aRow);
                }
              } else if ( indCol >= 1 ) {

                // Cells beyond the defined data columns are blanked.
                gc.setText("");
                setCellEditorValue(gc, "", -1, -1);

              } else {

                strvalue = ((GridItem) value).toString();

                gc.setText(strvalue);
                setCellEditorValue(gc, strvalue, j , aRow);

              }
            } else {

              // With no offsets, every cell receives the whole record.
              strvalue = ((GridItem) value).toString();

              gc.setText(strvalue);
              setCellEditorValue(gc, strvalue, j , aRow);
            }
            if ( calclastrow && strvalue != null && strvalue.trim().length() > 0 )
              almostonegreat0 = true;

            // The last-row bookkeeping runs once per row, on the first non-blank cell outside the
            // row-heading columns.
            if ( calclastrow &&
                 strvalue != null &&
                 strvalue.trim().length() > 0 &&
                 !alreadyagg &&
                 (!style_ROW_HEADINGS || (j >= prop_NUM_ROW_HEADINGS) ) )
              {
                aggLastRow(aRow + getNumColHeadings(), j, true);
                alreadyagg = true;
              }
            // Reset so the next cell's non-blank check cannot see this cell's text.
            strvalue = null;

            if (aRow < getNumColHeadings() && j < getNumRowHeadings())
              setULC();
          }
        }
        // The row holds data only in heading cells, so the last row is recalculated without a
        // cell.
        if ( calclastrow &&
            !alreadyagg && 
            almostonegreat0 ) {
          aggLastRow(-1, -1, true);
        }
        // data beyond the last column is kept in the last cell
        if ( gc != null &&
            j == numColumn &&
            colEnd < len ) {
          colStart = colEnd;
          colEnd = len;

          gc.setLoadedInBytes( bStream != null );
          if ( bStream != null ) {
            try {
              strvalue = new String(bStream, colStart, colEnd - colStart, GridItem.encoding);
            } catch (UnsupportedEncodingException e) {
              strvalue = "";
            }
          } else {
           strvalue = new String(cStream, colStart, colEnd - colStart);
          }
          gc.setCellDataAfterLC(strvalue);
        }
        // A rewrite of an existing row is announced as an update, not an insertion.
        if (rewrite)
          privatefireTableRowsUpdated(aRow, aRow);
      }
      if ( gofire )
        privatefireTableRowsInserted(aRow, aRow);
    }

  }
  public void insertElementArrayAt(Object o, int idx) {
    gridarray.insertElementAt(o, idx);
  }
  public boolean removeElementAt(int r) {
    if(gridarray.size()>r) {
      gridarray.removeElementAt(r);
      return true;
    }
    return false;
  }
  /**
   * Cells from idx on are replaced by fresh ones, so each row keeps its length.
   */
  private void removeColumnsFrom(final int idx) {
    if ( gridarray != null ) {
      int numcol = getDataColumnSize();
      int numrow = gridarray.size();
      Vector tmprow = null;
      for ( int i = 0; i < numrow; i++ ) {
        tmprow = (Vector) gridarray.elementAt(i);
        if ( tmprow != null ) {
          int tmprowsize = tmprow.size();
          GridCell gc = null;
          for ( int j = idx; j < numcol && j < tmprowsize; j++ ) {
            gc = newGridCell(i+getNumColHeadings(),j);
            tmprow.setElementAt(gc,j);
          }
        }
      }
    }
  }

  /**
   * Also resets the last-row counters and drops saved properties, so a reload starts from zero.
   */
  public void removeAllElements() {
    new IsguiWorker( true ) {
      public void launch() {
        gridarray.removeAllElements();
        lastrowin =0;
        prop_LAST_ROW = 0;
        if ( saveproperties != null ) saveproperties.clear();
        saveproperties = null;
      }
    }.start();
  }
  
  // type: 0 icon, 1 hidden data, 2 text
  public void delValueAt( int type, int aRow, int aColumn ){
    int numColumn = getDataColumnSize();
    int gridarraysize = gridarray.size(); 
    GridCell gc = null;
    // Out-of-range coordinates are ignored.
    if ((aRow >= 0)&&(aRow<gridarraysize) && (aColumn >=0)&&(aColumn<numColumn)){
      gc = intgetValueAt(aRow, aColumn);
      if ( gc != null ){
        if (type == 0){
          gc.setIcon(null);
        }
        else if (type == 1){
          gc.setCellHidden(null);
        }
        else if (type == 2)
          gc.setText(null);
      }
    }
  }

  /**
   * Returns null when the row or column is out of range or there is no cell.
   */
  public GridCell setCellFont( int aRow, int aCol,
      LocalFontCmp f, int c, int cs ) {
    GridCell gc = null;
    if ( aRow < gridarray.size() && 
        aCol < getDataColumnSize() &&
        (gc = intgetValueAt( aRow, aCol)) != null )
      gc.setCellFont(f, c, cs);
    return gc;
  }

  public GridCell getValueAt(int i, int j) {
    if ( i >= 0 && j >= 0 ) 
      return (GridCell) getModel().getValueAt(i, j);
    else
      return null;
  }
  
  public int getRowColor(){
    return getRowColor(false, false);
  }
  
  public int getRowColor(boolean isfg, boolean isback){
    int Return = intgetRowColor(isfg, isback);
    // A missing row colour is reported as 0.
    return Return==-1? 0: Return;
  }

  /**
   * prop_Y indexes scrAttrROW, which includes heading rows. isfg takes precedence over isback, and
   * -1 means no attribute.
   */
  private int intgetRowColor(boolean isfg, boolean isback){
    int   Return=-1;
    GridViewS.ElemAttributes  ea=null;
    if (Return==-1){
      if (prop_Y>=0 && scrAttrROW.size()>prop_Y && (ea=(GridViewS.ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null)
        if(isfg)
          Return=ea.getPropColorForeground();
        else if(isback)
          Return=ea.getPropColorBackground();
        else
          Return=ea.getPropColor();
    }
    return Return;
  }
  
  public int getRowFont(){
    int   Return=0;
    GridViewS.ElemAttributes  ea=null;
    if (prop_Y>=0 && scrAttrROW.size()>prop_Y && (ea=(GridViewS.ElemAttributes)scrAttrROW.elementAt(prop_Y)) != null)
      Return=ea.getPropFont();
    // An unset font (-1) is reported as 0.
    if (Return==-1) Return=0; 
    return Return;
  }

  private int intgetRowProtection( int row ){
    GridViewS.ElemAttributes  Return=null;
    int retval = -1;
    if (row>=0 && scrAttrROW.size()>row && (Return=(GridViewS.ElemAttributes)scrAttrROW.elementAt(row)) != null)
      retval = Return.getProtection();
    return retval;
  }
  
  public int getRowProtection(){
    int p = -1;
    // An unset protection (-1) is reported as 0.
    if((p=intgetRowProtection(prop_Y))==-1)     return 0;
    else
      return p;
  }
  public int getRowCount() { return getModel().getRowCount(); }

  public Object firstElement(){ 
      return gridarray.firstElement();
  }

  public GridViewS(RemoteGrid p, boolean ispaged) {
    parent = p;
    style_PAGED = ispaged;
    font = new SwingFontCmp(p.getGuiFactory(), new Font("Monospaced", 0, 12));
    // These client properties are read once per grid.
    extendedfinishreason = p.getGuiFactory().getCsProperty().get("veltera.gui.grid.extended_finish_reason", false);
    lmoncolumns = p.getGuiFactory().getCsProperty().get("veltera.gui.grid.lm_on_columns", true);
    useDefaultBorderWithBoxedStyle = p.getGuiFactory().getCsProperty().get("veltera.gui.native_style", false);
    if ( useDefaultBorderWithBoxedStyle )
      super.setName("VelteraGridPanel");
  }

  public void buildGrid(int x, int y) {
    // The table sees the data through the hide-rows/columns model and then the sorter, built in
    // that order below.
    dataModel = new GridModelStandard(this);
    dem = new DragEventManager();
    headarraycell = new Vector();
    // -1 marks an unset region
    pointRegionColor[0] = -1;
    pointRegionColor[1] = -1;
    pointRegionColor[2] = -1;
    pointRegionColor[3] = -1;
    pointRegionColor[4] = -1;
    pointRegionColor[5] = -1;
    pointDragRegionColor[0] = -1;
    pointDragRegionColor[1] = -1;
    pointDragRegionColor[2] = -1;
    pointDragRegionColor[3] = -1;
    for ( int i = 0; i < 8; i++ )
      searchOptions[i] = 0;
    searchOptions[7] = -1;
    // The default single data column starts at offset 1, so a whole record goes to column 0.
    dataColumn.addElement("1");
    displayColumn.addElement("1");
    rowin2rows = 0;
    changeDataColumn = true;
    changeDisplayColumn = true;
    hiderowscols = new GridModelHideRowsCols(this, dataModel);
    sorter = new GridModelSorter(this, hiderowscols);
    table = new GridJTable(this, sorter);
    // Ctrl+C copies
    table.registerKeyboardAction(new CopyAction(), KeyStroke.getKeyStroke(67, 128), 0);
    defaultBorder = table.getBorder();
    defaultInsets = table.getInsets();
    if ( name != null )
      table.setName(name);
    sorter.setTableHeader(table.getTableHeader());
    // style_SORTABLE_COLUMNS must be set before buildGrid to take effect here.
    if ( style_SORTABLE_COLUMNS )
      sorter.addmouseListener();
    jtfed = new MyJTextField("OK");
    defEditor = new GridCellEditor(this, jtfed);
    defRenderer = new GridCellRenderer(this);
    setLayout(new BorderLayout(0, 0));
    setHW();
    // Mode 0 turns auto-resize off, so columns keep their own widths.
    table.setAutoResizeMode(0);
    table.setCellSelectionEnabled(true);
    table.setShowHorizontalLines(false);
    table.setShowVerticalLines(false);
    table.setRowMargin(0);
    table.setIntercellSpacing(new Dimension(0, 0));
    setSelectionMode(prop_SELECTION_MODE);
    table.setAutoCreateColumnsFromModel(true);
    gridmouselistener = new GridMouseListenerAdapter(this, "TABLE", false, table);
    gridmousemotionlistener = new GridMouseMotionListenerAdapter(this, "TABLE MOTION", false, table);
    table.addKeyListener(this);
    table.addFocusListener(this);
    table.setDefaultRenderer(GridCell.class, defRenderer);
    table.setDefaultEditor(GridCell.class, defEditor);
    // The header is kept in jtH and its listeners are attached before it is detached from the
    // table.
    jtH = table.getTableHeader();
    gridmouselistenerH = new GridMouseListenerAdapter(this, "HEADER", true, table);
    gridmousemotionlistenerH = new GridMouseMotionListenerAdapter(this, "HEADER MOTION", true, table);
    jtH.setReorderingAllowed(false);
    jtH.setResizingAllowed(false);
    if ( havePopupListener() )
      jtH.addMouseListener(parent.getPopupListener());
    table.setTableHeader(null);
    setBorder();
    if ( parent.getBackground() != null )
      setBackground(parent.getBackground());
    if ( parent.getForeground() != null )
      setForeground(parent.getForeground());
    if ( parent.font != null ) {
      table.setFont(parent.font.getFont());
      if ( rowHeader != null )
        rowHeader.setFont(parent.font.getFont());
    }
    // rows past the end have no attributes
    scrAttrROW = new Vector(0) {
      public Object elementAt(int r) {
        if ( r >= GridViewS.this.scrAttrROW.size() )
          return null;
        return super.elementAt(r);
      }
    };
    scrAttrCOLUMN = new Vector();
    colorROW_PATTERN = new Vector();
    colorROW_PATTERN_BACKGROUND = new Vector();
    colorROW_PATTERN_FOREGROUND = new Vector();
    prop_NUM_COL_HEADINGS = 0;
    prop_NUM_ROW_HEADINGS = 0;
    prop_VIRTUAL_WIDTH = 0;
    prop_VPADDING = 50;
    prop_START_X = -1;
    prop_START_Y = -1;
    prop_NUM_ROWS = 0;
    prop_NUM_ROWS_remaining = 0;
    prop_FILE_POS = 0;
    intsetFont(font);
  }

}
