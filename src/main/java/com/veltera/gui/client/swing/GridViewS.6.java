package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import com.veltera.gui.client.VelteraLayout;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/* Classe che gestisce la principale funzione di consultazione
 * del dato all'interno di una toplevel.
 * E' il normale supporto grafico e per il rendered e l'editor
 */
public class GridViewS extends JPanel implements GridConstant,Constants,FocusListener,
KeyListener,MouseListener,MouseWheelListener,FilterJPanel.FilterListener {
	/**
	 * Byte input is kept as given for column splitting and decoded once for display. An
	 * unsupported encoding leaves the text empty.
	 */
	public static class GridItem {
        static final String encoding=CobolVar.encoding;
        byte[] bytes;
        String text;
        GridItem(String text) {
            this.text=text;
        }
        GridItem(byte[] bytes) {
            this.bytes=bytes;
            try {
                this.text=new String(bytes,encoding);
            } catch (UnsupportedEncodingException e) {
                this.text="";
            }
        }
        public String toString() { return text; }
        /**
         * Null or blank text counts as empty.
         */
        public boolean isEmpty() {
            return text==null || text.trim().length()==0;
        }
    }

    /*sorter */
    GridModelSorter sorter = null;
    LocalFontCmp font;

    /* proprieta' della classe */
    public boolean style_HSCROLL = false;
    public boolean style_ROW_HEADINGS = false;
    public boolean style_ADJUSTABLE_COLUMNS = false;
    public boolean style_ADJUSTABLE_ROWS = false;
    public boolean style_REORDERING_COLUMNS = false;

    int prop_X = -1;
    int prop_NUM_ROWS=0;
    int prop_FILE_POS=0;
    int prop_NUM_ROW_HEADINGS=0;
    int prop_LAST_ROW = 0;
    int prop_MASS_UPDATE = 0;
    int prop_NUM_ROWS_remaining=0;

    private int cellWidth = 0;
    private int cellWidthCurrent = 0;
    private int origWidth;
    private int origHeight;
    private boolean lmoncolumns = false;


    RemoteGrid parent; //puntatore all'oggetto RemoteGrid


    static final Border raise         = new SoftBevelBorder(SoftBevelBorder.RAISED);

       JScrollPane mainsrcpanel=null;

    /*Vettore che contiene le posizioni di inizio delle colonne nel record*/
    Vector dataColumn = new Vector(0);
    boolean changeDisplayColumn;
    Vector alignment = new Vector(0);
    Vector dividers = new Vector(0);
    Vector rowDividers = new Vector(0);
    Vector separation = new Vector(0);
    /**
     * This is the number of rows that fit in the current height, set in setBounds; getFilePos
     * falls back to it.
     */
    float lines;

   /*Vettore che contiene tutte le celle dell'header della tabella
     inserite da cobol con operazioni al di la' di altre moving modify
     non si tratta dell'header della tabella ma dell'header della griglia interna
     */
    Vector headarraycell = null;
    Vector scrAttrROW=null;
    Vector scrAttrCOLUMN=null;
    /*Variabili della region di colore*/
    int[] pointRegionColor = new int[6];
    int[] pointDragRegionColor = new int[4];

    /**
     * This stays -1 until a header cell changes, then holds the column of the last changed cell.
     */
    int changeCellData=-1;
    boolean changeRecordData=false;

    private int lastrowin = 0;
    private JTableHeader jtH=null;

    /*Vettore che contiene tutte le celle della conrtol
     */
    Vector gridarray=new Vector();


    /**
     * Only a real size change rescales. With adjustable columns the cell width is multiplied by
     * the new width over the width the layout first gave the grid, in integer arithmetic:
     * cellWidth 8 going from 400 to 600 pixels gives 12.
     */
    public void setBounds(int x, int y, int w, int h) {

        int cworig=cellWidth;
        float cw = (float) cellWidth;
        boolean force = false;
        if (origWidth == w && origHeight == h) {
            super.setBounds(x, y, w, h);
        } else {
            if (style_ADJUSTABLE_COLUMNS && lmoncolumns && getParent() != null && ( getParent().getLayout() instanceof VelteraLayout)) {
                VelteraLayout layout = (VelteraLayout) getParent().getLayout();
                VelteraLayout.LayoutData lData = layout.getLayoutData(this);
                float cwnew = (cellWidth * w) / lData.origBounds.width;
                   if ((cellWidth > 0 && (w != lData.origBounds.width)) || getcellwidthcurrent() != cwnew) {
                   cw = cwnew;
                   force = true;
                }
            }
            origWidth = w;
            origHeight = h;
            super.setBounds(x, y, w, h);

            if (( cw > 0 && cellWidth != cw && getParent() != null) || force) {
                cellWidth = (int) cw;
                cellWidthCurrent = (int) cw;
                changeDisplayColumn = true;
                if (getJTable() != null ){
                    setColumnSize();
                    revalidate();
                }
             }
            // cellWidth is put back so every later resize scales from the unscaled width; the
            // scaled width stays in cellWidthCurrent.
            cellWidth=cworig;
       }
 		if (getJTable() != null && h>0) {
            float oldlines=lines;
			int hh=0;
			if (style_HSCROLL) {
				hh=getScrollWidth();
			}
			// lines is the number of whole rows that fit in the height, less getScrollWidth() when
			// HSCROLL is set. Height 200, 16 taken off, and rows of 18 plus a 1 divider give 9.
			lines = ( ( h - hh ) / (getRowHeightData()+getRowHeightDividers()) ) ;
		}
    }

    /**
     * Work is done only when the size really changes, and by then mainsrcpanel and the table must
     * already exist.
     */
    public void setSize(int w, int h) {
       int sw = (int) super.getSize().getWidth();
       int sh = (int) super.getSize().getHeight();

       int cw = w;
       int ch = h;
       int mw = w;
       int mh = h;
       Insets insets = null;

       if (sw != mw || sh != mh ) {
           super.setSize(mw, mh);

           mainsrcpanel.setPreferredSize((new Dimension(cw,ch)));

           getJTable().setSize(w,h);
           changeDisplayColumn = true;
           setColumnSize();
           revalidate();
       }
    }

    public int getColumnColor() {
		return getColumnColor(false,false);
    }

	/* isfg==true --> richiesta di Foreground
     * isback==true --> richiesta di Background
     * richiesta normale se isfg==false && isback==false
     */
	public int getColumnColor(boolean isfg, boolean isback) {
       int result = intgetColumnColor(isfg,isback);
       return (result==-1)?0:result;
    }

    public int intgetColumnColor(boolean isfg, boolean isback) {
       int result = -1;

       if (prop_X < 0) {
    	  return result;
       }

       if (result == -1) {
          if (scrAttrCOLUMN.size() > prop_X) {
        	  if((ElemAttributes)((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))!=null) {
	              if (isfg) {
	           	   result = ((ElemAttributes) ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))).getPropColorForeground();
	              } else if (isback) {
	           	   result = ((ElemAttributes) ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))).getPropColorBackground();
	              } else {
	           	   result = ((ElemAttributes) ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))).getPropColor();
	              }
        	  } else {
        		  return result;
        	  }
          }
       }
       return result;
    }

    /**
     * A negative column yields 1 and a column with no attribute yields -1, which
     * getColumnProtection turns into 0.
     */
    private int intgetColumnProtection(int col) {
       ElemAttributes result=null;
       int retval=-1;

       if (col < 0) {
    	   return 1;
       }

       if (scrAttrCOLUMN.size() > col) {
         if ((result = (ElemAttributes) ((ElemAttributes)scrAttrCOLUMN.elementAt(col)))!=null) {
            retval=result.getProtection();
         }
       }
       return retval;
    }

    public int getColumnProtection() {
         int p=-1;
         if ((p=intgetColumnProtection(prop_X))==-1) {
             return 0;
         }
         return p;
    }

    /**
     * With no current column the parent font id is used; -1 from the attribute becomes 0.
     */
    public int getColumnFont() {
       int result = 0;
       if (prop_X < 0) {
          return parent.fontId;
       }
       if (scrAttrCOLUMN.size() > prop_X) {
          result = ((ElemAttributes) ((ElemAttributes)scrAttrCOLUMN.elementAt(prop_X))).getPropFont();
       }
       return result==-1?0:result;
    }

    public TableColumn getColumnResized() {
        TableColumn result = null;
        if (jtH != null) {
        	result = jtH.getResizingColumn();
        }
        return result ;
    }

    public LocalFontCmp getGridFont() {
        return font;
    }

    /**
     * end is prop_NUM_ROWS when positive, else the visible line count. With end 20 and one heading
     * row, bi 16419 gives 20 for the tested file position, 1 when the position is at end, 19 when
     * it is on the first data row and 2 otherwise. Any bi other than the two tested gives 0.
     */
    public int getFilePos(int bi) {
        int result = 0;
        int end=(int)lines;
        if(prop_NUM_ROWS>0) {
            end=prop_NUM_ROWS;
        }
        if(bi==16419) {
            if(prop_FILE_POS==2147418113) {
                result=end - (getNumColHeadings())+1;
            } else {
                if(prop_FILE_POS==end) {
                    result=1;
                } else {
                    if(prop_FILE_POS==getNumColHeadings()+1) {
                        result=end-getNumColHeadings();
                    } else {
                        result=getNumColHeadings()+1;
                    }
                }
            }
        } else {
            if(bi==16420) {
                if(prop_FILE_POS==2147418114) {
                    result= end-getNumColHeadings()+1;
                } else {
                    if(prop_FILE_POS==end) {
                        result=end-getNumColHeadings();
                    } else {
                        result=1;
                    }
                }
            }
        }
        return result;
    }

    public void saySomething(String eventDescription, MouseEvent e) {
        SwingUtilities.isRightMouseButton(e);
        SwingUtilities.isLeftMouseButton(e);
        SwingUtilities.isMiddleMouseButton(e);
    }

    /* gestore dell'evento relativo all'inserimento di un campo.
     */
    public void gestEditorInsertionValue(GridCell jtf,int edRow,int edCol){
        int i=0;
        String str=jtf.getText();
        int col=getModel().convertColumnIndexToModel(edCol);
        // The edited view row becomes a model row moved past the heading rows before it is
        // compared with lastrowin.
        int row = getAbsoluteRowModel(edRow) + getNumColHeadings();
        int end =getRowCount() + headarraycell.size();

        if (str!=null && str.length()>0) {
          if(row+1>lastrowin) {
            // With prop_NUM_ROWS -1 the grid grows. Typing in a row past the last filled one makes
            // it the last row and lowers the remaining count, never below zero. After the rebuild
            // the cursor goes back to the edited cell.
            if (prop_NUM_ROWS==-1) {
                  lastrowin=row+1;
                  prop_LAST_ROW=row+1;
                  if(prop_NUM_ROWS_remaining>0) {
                      prop_NUM_ROWS_remaining--;
                  }
                  buildNumRows_1();
                  setCursorPosition(edRow,edCol);
              } else {
            	  adjustLastRow(str,end,row,col);
              }
            }
          } else {
            // This branch is reached only with empty text; emptying the last filled row calls
            // searchRowNotEmpty.
            if((str==null || str.length()==0)&& row+1==prop_LAST_ROW) {
           	    searchRowNotEmpty(edRow);
            }
        }
        // The column's current sorting status is set again after every edit, whether the text is
        // empty or not.
        if(sorter != null ){
            sorter.setSortingStatus(col,sorter.getSortingStatus(col));
        }
    }


    public Vector getRowDividers(){
        return rowDividers;
    }

    public int getChangeCellData(){
        return changeCellData;
    }
    public void setChangeCellData(int b){
        changeCellData=b;
    }

    public boolean getChangeRecordData(){
        return changeRecordData;
    }
    public void setChangeRecordData(boolean b){
        changeRecordData=b;
    }

    /* Restituisce la cella contenuta nel campo header
     */
     public Object getHeaderValueAt(int aRow, int aColumn)  {
    	  // A row or column past the end gives null.
    	  if(headarraycell.size()> aRow && headarraycell.elementAt(aRow)!=null &&
                  aColumn< ((Vector) headarraycell.elementAt(aRow)).size()){
                return ((Vector) headarraycell.elementAt(aRow)).elementAt(aColumn);
         }
         return null;
     }

     private void setHeaderValueAt(Object value,int aRow,int aColumn,boolean rewrite,boolean calclastrow)  {
         int i=0;
         int j=0;
         int colStart=-1;
         int colEnd=-1;
         int indCol=-1;
         GridCell gc=null;
         char[] cStream=null;
         byte[] bStream=null;
         String strvalue=null;
         boolean alreadyagg=false;

         int numColumn= getDataColumnSize();
         int headarraycellsize= headarraycell.size();

          if(aRow>=0) {
              // A row is reached in one of three ways: a fresh row is inserted at aRow for a
              // record load, an existing row is padded with its missing cells, or empty rows are
              // appended up to aRow.
              if(aColumn==-1 && !rewrite && aRow>=headarraycellsize){

                  /*la row corrente non e' stata creata*/
                  Vector col= new Vector(numColumn);
                  for(j=0;j<numColumn;j++){
                      GridCell agc=newGridCell(aRow,j);
                      col.add(agc);
                  }
                  headarraycell.insertElementAt(col,aRow);
                  scrAttrROW.insertElementAt(null,aRow);
              } else if(aRow<headarraycellsize){
                     /*la riga esiste: si creano le celle mancanti*/
                     Vector col= (Vector)headarraycell.elementAt(aRow);
                     for(j=col.size();j<numColumn;j++){
                            GridCell agc=newGridCell(i,j);
                            col.add(agc);
                     }
              } else {
                 for(i=headarraycellsize;i<=aRow;i++){
                    Vector col= new Vector(numColumn);
                    for(j=0;j<numColumn;j++){
                            GridCell agc=newGridCell(i,j);
                            col.add(agc);
                    }
                    headarraycell.add(col);
                    /*Memorizza l'attributo a livello di cella*/
                    if(scrAttrROW.size()< gridarray.size()+headarraycell.size()) {
                    	scrAttrROW.add(null);
                    }
                 }
              }
              // A null value only makes sure the row and its cells exist.
              if(value==null) {
                  return;
              }
             if(aColumn>=0){
                if ((GridCell)getHeaderValueAt(aRow,aColumn)!=null){
                   changeCellData=aColumn;
                   if (value instanceof Icon) {
                      ((GridCell)getHeaderValueAt(aRow,aColumn)).setIcon((Icon)value);
                   } else if (value instanceof Byte) {
                      byte[] b=new byte[1];
                      b[0]=((Byte)value).byteValue();
                      ((GridCell)getHeaderValueAt(aRow,aColumn)).setCellHidden(b);
                   } else if (value instanceof String) {
                      ((GridCell)getHeaderValueAt(aRow,aColumn)).setText((String)value);
                   } else if (value instanceof GridCell) {
                      if(((GridCell)value).getText()!=null) {
                     	  ((GridCell)getHeaderValueAt(aRow,aColumn)).setText(((GridCell)value).getText());
                      } else if(((GridCell)value).getIcon()!=null) {
                     	  GridCell ggc=(GridCell)value;
                          ((GridCell)getHeaderValueAt(aRow,aColumn)).setIcon(ggc.getIcon());
                      }
                   } else if (value instanceof GridItem) {
                      ((GridCell)getHeaderValueAt(aRow,aColumn)).setLoadedInBytes(((GridItem)value).bytes!=null);
                      ((GridCell)getHeaderValueAt(aRow,aColumn)).setText(((GridItem)value).toString());
                   }
                   // A nonzero prop_MASS_UPDATE skips resizing and repainting the header for this
                   // change.
                   if(prop_MASS_UPDATE==0) {
                   	resizeandrepaintHeader();
                   }
                   // A cell that lies both in a heading row and in a heading column also calls
                   // setULC.
                   if(aRow<getNumColHeadings() && aColumn<getNumRowHeadings()) {
                   	setULC();
                   }
                }
             } else if (aColumn==-1) {
                GridItem item=(GridItem)value;
                int len;
                if (item.bytes!=null) {
                    bStream=item.bytes;
                    len=bStream.length;
                } else {
                    cStream=item.text.toCharArray();
                    len=cStream.length;
                }
                changeRecordData=true;
                for (j=0;j< numColumn;j++) {
                    indCol=j;
                    gc=(GridCell)getHeaderValueAt(aRow,j);
                    if (dataColumn.size()>=1) {
                       if(indCol < dataColumn.size()) {
                           // Offsets count bytes when the item carries bytes and chars otherwise,
                           // so each byte slice is decoded on its own with GridItem.encoding.
                           colStart=dataColumnElementAt(indCol) - 1;
                           if (indCol+1 < dataColumn.size()) {
                               colEnd = dataColumnElementAt(indCol+1) - 1;
                           } else {
                              colEnd=len;
                           }
                           // A start position lower than the one before stops the split, and the
                           // remaining cells keep their old text.
                           if (colStart>colEnd) {
                               break;
                           }
                           // A column that starts past the end of a short record is cleared rather
                           // than left with stale text.
                           if(colStart>len) {
                              ((GridCell)getHeaderValueAt(aRow,j)).setText("");
                           } else {
                        	   if (colEnd>len) {
                        		   colEnd=len;
                        	   }
	                           ((GridCell)getHeaderValueAt(aRow,j)).setLoadedInBytes(bStream!=null);
	                           if(bStream!=null) {
	                              try {
									strvalue=new String(bStream,colStart,colEnd-colStart,GridItem.encoding);
	                              } catch (UnsupportedEncodingException e) {
	                            	  strvalue="";
	                              }
	                           } else {
	                              strvalue=new String(cStream,colStart,colEnd-colStart);
	                           }
	                           ((GridCell)getHeaderValueAt(aRow,j)).setText(strvalue);
                           }
                       } else if (indCol>=1) {
                           ((GridCell)getHeaderValueAt(aRow,j)).setText("");
                       } else {
                           strvalue=((GridItem)value).toString();
                           ((GridCell)getHeaderValueAt(aRow,j)).setText(strvalue);
                       }
                    } else {
                    	// Without any start positions every column receives the whole record.
                    	strvalue=((GridItem)value).toString();
                 	    ((GridCell)getHeaderValueAt(aRow,j)).setText(strvalue);
                    }
                    // The last row is updated at most once per record, on the first non-blank
                    // column that is not a row heading.
                    if(calclastrow && strvalue!=null && strvalue.trim().length()>0 &&
                            !alreadyagg && (!style_ROW_HEADINGS || j>=prop_NUM_ROW_HEADINGS)) {
                        aggLastRow(aRow,j,true);
                        alreadyagg=true;
                    }
                    strvalue=null;
                    if(aRow<getNumColHeadings() && j<getNumRowHeadings()) {
                        setULC();
                    }
                }//for
                // This runs only when the loop walked all columns and there are more positions
                // than columns. With positions 1, 5, 9 but two columns, "CC" belongs to no cell
                // and is handed to the last cell through setCellDataAfterLC.
                if(gc!=null && j==numColumn && colEnd<len) {
                    colStart=colEnd;
                    colEnd=len;
                    gc.setLoadedInBytes(bStream!=null);
                    if(bStream!=null) {
                       try {
		            	   strvalue=new String(bStream,colStart,colEnd-colStart,GridItem.encoding);
		               } catch (UnsupportedEncodingException e) {
		            	   strvalue="";
		               }
                    } else {
                       strvalue=new String(cStream,colStart,colEnd-colStart);
                    }
                    gc.setCellDataAfterLC(strvalue);

                }
        	    if(prop_MASS_UPDATE==0) {
                    resizeandrepaintHeader();
        	    }
                return;
             }
          }
    }

    /**
     * type 0 clears the icon, 1 the hidden data and 2 the text. Rows or columns out of range are
     * ignored.
     */
    public void delHeaderValueAt(int type,int aRow, int aColumn)  {
         int numColumn= getDataColumnSize();
         int headarraycellsize= headarraycell.size();
         if(aRow>=0 && aRow<headarraycellsize){
            if(aColumn>=0 && aColumn<numColumn){
               changeCellData=aColumn;
               if (type==0) {
                       ((GridCell)getHeaderValueAt(aRow,aColumn)).setIcon(null);
               } else if (type==1) {
                       ((GridCell)getHeaderValueAt(aRow,aColumn)).setCellHidden(null);
               }  else if (type==2) {
                       ((GridCell)getHeaderValueAt(aRow,aColumn)).setText(null);
               }
               if(prop_MASS_UPDATE==0) {
                   resizeandrepaintHeader();
               }

            }
         }
    }

    public Vector getHeaderArrayCell(){
        return headarraycell;
    }

    /*return dell'allineamento animato */
    public String getAlignmentCell(GridCell agc,int col){
        if(agc!=null && style_REORDERING_COLUMNS){
            col=agc.getColumnModel();
        }
        return getAlignmentCell(col);
    }
    public String getAlignmentCell(int col){
        if(col < alignment.size()){
            return (String)alignment.elementAt(col);
        }
        return null;
    }

    /**
     * Only the first letter counts, in either case: R gives 4, L gives 2, C gives 0. Any other
     * text, or no entry, gives 2.
     */
    public int getAlignmentCellValue(int col){
        String align="";
        int result=2;
        if(col < alignment.size()){
            align = (String)alignment.elementAt(col);
            if(align.startsWith("R")|| align.startsWith("r")){
                result=4;
            } else if(align.startsWith("L")|| align.startsWith("l")){
                result=2;
            } else if(align.startsWith("C")|| align.startsWith("c")){
                result=0;
            }
        }
        return result;
    }

    /*return dell'allineamento animato */
    public float getSeparationCell(GridCell agc,int col){
        if(agc!=null && style_REORDERING_COLUMNS){
            col=agc.getColumnModel();
        }
        return getSeparationCell(col);
    }
    /**
     * Stored separations are in cell-width units: 0.5 with a current cell width of 10 gives 5
     * pixels. Without an entry the factory default is scaled by the cell width, or 5 is used when
     * no cell width is set.
     */
    public float getSeparationCell(int col){
        if(col < separation.size()){
           float result = ((Float)separation.elementAt(col)).floatValue();
           result*=getcellwidthcurrent();
           return result;
        } else {
            if (getcellwidthcurrent()>0) {
                return (getcellwidthcurrent()*parent.getGuiFactory().getColumnSeparation())/10 ;
            }
            return 5.0f;
        }
    }

    /*return dell'allineamento animato */
    public int getDividersCell(GridCell agc,int col){
        if (agc!=null && style_REORDERING_COLUMNS){
            col=agc.getColumnModel();
        }
        return getDividersCell(col);
    }
    /**
     * Dividers are stored as text and parsed on each call, so non-numeric text throws
     * NumberFormatException. The default is 1.
     */
    public int getDividersCell(int col){
        if (col < dividers.size()) {
            return Integer.parseInt((String)dividers.elementAt(col));
        }
        return 1;
    }

   /* Se si e' in REGION ritorna true sulla cella di cui e' stata costruita la region
    */
    public boolean isInRegion(int row,int column){
         int rcstartY=pointRegionColor[0];
         int rcstartX=pointRegionColor[1];
         int rcY=pointRegionColor[2];
         int rcX=pointRegionColor[3];
         boolean result=false;
         if( rcstartX>=0 && rcstartY>=0 && rcX>=0 && rcY>=0
                         && (row>=rcstartY && row<=rcY || row<=rcstartY && row>=rcY)
                         && (column>=rcstartX && column<=rcX || column<=rcstartX && column>=rcX)) {
            result=true;
         }
         return result;
    }

    /* Se si e' in DragREGION ritorna true sulla cella di cui e' stata costruita la region
    */
     public boolean isInDragRegion(int row,int column) {
         int rowOk = row;
         int colOk = column;
         int rcstartY = pointDragRegionColor[0];
         int rcstartX = pointDragRegionColor[1];
         int rcY = pointDragRegionColor[2];
         int rcX = pointDragRegionColor[3];
         boolean result = false;
         if (rcstartX >= 0 && rcstartY >= 0 && rcX >= 0 && rcY >= 0 &&
             (rowOk >= rcstartY && rowOk <= rcY || rowOk <= rcstartY && rowOk >= rcY) &&
             (colOk >= rcstartX && colOk <= rcX || colOk <= rcstartX && colOk >= rcX)) {
            result = true;
         }
         return result;
    }

    public Border getRaise() {
        return raise;
    }

    public int getNumRowHead(){
        return headarraycell.size();
    }

   /* Dove mi trovo?
    ritorna la riga corrispondente alla coordinata verticale in pixel
    */
    public int getNumRowFromPixel(int pix,boolean isHeader){
      int result = -1;

      if(isHeader){
          int rigone =  (int)(getRowHeightData() * getRowHeadingLineHeight() + getRowHeightDividers());
          result = pix / rigone;
      } else {
          if(this.style_ADJUSTABLE_ROWS){
              result = getJTable().rowAtPoint(new Point(0, pix));
          }

          if (result == -1) {
              int rigone = getRowHeightData() + getRowHeightDividers() ;
              result = pix / rigone;
          }
      }

      return result;
    }

    public Object getValueAtHead(int aRow, int aCol)    {
        return intgetValueAtHead(aRow,aCol);
    }

    /**
     * Negative or out-of-range indexes give null.
     */
    public Object intgetValueAtHead(int aRow, int aCol)    {
        if(aRow>=0 && aCol >=0){
            if(aRow<headarraycell.size()&& headarraycell.elementAt(aRow)!=null &&
                        aCol <((Vector)headarraycell.elementAt(aRow)).size()){
                return ((Vector)headarraycell.elementAt(aRow)).elementAt(aCol);
            }
        }
        return null;
    }

}
