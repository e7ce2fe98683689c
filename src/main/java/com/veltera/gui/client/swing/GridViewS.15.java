package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class GridViewS extends JPanel implements GridConstant, 
						 Constants,
						 FocusListener, 
						 KeyListener, MouseListener, MouseWheelListener, FilterJPanel.FilterListener
						 
{
  GridJTable table						=null;	 
  JTextField jtfed;
  public boolean 	style_HSCROLL;
  public boolean style_ROW_HEADINGS;
  public boolean style_USE_TAB,
  					style_REORDERING_COLUMNS,
  					style_PAGED;
  
  /**
   * -1 means no cursor position has been recorded yet.
   */
  int prop_Y=-1;	// row
  int prop_X=-1;	// column
  int prop_FILE_POS;				// file position
  int prop_NUM_ROW_HEADINGS;		// number of row headings
  int prop_MASS_UPDATE; // mass update
  private boolean waitAnswer;
  private ImageIcon prev;
  private ImageIcon succ;
  private ImageIcon first;
  private ImageIcon last;
  private boolean isinpopup;
  private boolean nosearch;
  RemoteGrid parent;
  JScrollPane mainsrcpanel=null;
  JButton btnRowBefore=null;
  JButton btnRowAfter=null;
  Vector  dataColumn 		= new Vector(0),
			displayColumn 	= new Vector(0),
			separation		= new Vector(0);

  GridCellEditor defEditor=null;
  
  /**
   * Kept as a float. Page steps subtract the heading rows and truncate the result.
   */
  float lines; // Number of displayable lines.
  boolean initCursorPosition=true;
public class RowCol {
	public int r,c;
}
/**
 * Leaves a single "1" entry. While prop_MASS_UPDATE is non-zero the table is not notified, so
 * batched updates refresh once at the end.
 */
public void resetDataColumns(){dataColumn.removeAllElements();
							dataColumn.addElement("1");
							if(prop_MASS_UPDATE==0) privatefireTableDataChanged();}
public void resetDisplayColumns(){displayColumn.removeAllElements();
								displayColumn.addElement("1");
								if(prop_MASS_UPDATE==0) {privatefireTableStructureChanged();setColumnSize();}}
public void resetSeparation(){separation.removeAllElements();
						if(prop_MASS_UPDATE==0) privatefireTableDataChanged();}

  @Override
  public void keyReleased(KeyEvent evt) {
  	if ((style_PAGED)&&(evt.getKeyCode()==KeyEvent.VK_SHIFT)){
  		btnRowAfter.setIcon(succ);
  		btnRowBefore.setIcon(prev);
  	}
  }
public class ColumnAttribute {
	public int colnumber;
	public String colname;
	@Override
	public String toString(){return colname;}
}


public boolean isGridKey(KeyEvent evt, boolean editor,boolean check){
	boolean gosendret=false;
	int key=-1;
	boolean Return=true;
	int indici=-1;
	int rowselected=-1,colselected=-1,rowsel=-1,colsel=-1;
	boolean gotocell=false;
	int colView = -1, rowView = -1;
	boolean loop=false;
	
	// While an earlier request is still unanswered and check is set, every key is reported as
	// handled, so keys cannot pile up behind the pending answer.
	if(check&&waitAnswer) return true;
	// While the default editor is in a non-zero state the grid does not navigate. Alt ends with
	// finish reason "-102" and returns false; any other key is simply claimed.
	if(defEditor!=null&&defEditor.getState()!=0)
		if(evt.isAltDown()) {
			setFinishReason("-102");
			return false;
		} else return true;
	key=evt.getKeyCode();
	
	// check if it's a find
	if((evt.isControlDown())
		&&
		(key==KeyEvent.VK_F)
		){	
		// With nosearch set, Ctrl+F returns false so the key is passed on.
		if(!nosearch){		
			Find();
			return true;
		} else 
			return false;
	}
	
	// In paged style, holding Shift shows the first/last icons on the row buttons. keyReleased and
	// focusLost put back the prev/succ icons.
	if ((style_PAGED)&&(evt.getKeyCode()==KeyEvent.VK_SHIFT)){
  		btnRowAfter.setIcon(last);
  		btnRowBefore.setIcon(first);
  	}
	// Row and column are turned into view indices. All navigation below works in view coordinates,
	// and the model index is taken only when a request is sent.
	rowselected=getJTable().getSelectedRow();
	colselected=getJTable().getSelectedColumn();
	colView=getModel().convertColumnIndexToView(colselected);
	colselected=colView;
	rowView=getModel().convertRowIndexToView(rowselected);
	rowselected=rowView;
    if(rowselected>=0 && colselected>=0){
		if ((evt.isAltDown())||(evt.isAltGraphDown())){
			return false;
		} else {
			if ((key==KeyEvent.VK_DELETE)&&(!isDeleteTypedIsEditor(evt))) return false;
			
		      // From here the keyboard is disabled and waitAnswer is set. Every path that neither
		      // sends a request nor moves the cursor must reset both, as the early returns and the
		      // final else do, or the grid stops taking keys.
		      disableKeyboard();waitAnswer=true;
		      if(key==KeyEvent.VK_ENTER&&(evt.getModifiers()==0||evt.isShiftDown())){
		      	// While editing, Enter is left unconsumed so the editor receives it.
		      	if(editor||getJTable().isEditing());
		      	else {
			      	evt.consume(); // Only consume if you are not in input mode
			      	rowsel=rowselected;colsel=colselected;
		      		if(!evt.isShiftDown()){
		      			if(jumpCell(rowsel+getNumColHeadings(),colsel)==0){
		      				// The entry reason is the one-character string of byte 13, a carriage
		      				// return.
		      				setEntryReason(new String(new byte[]{13}));
		      				gosendret=true;sendRet(16392, getJTable().convertColumnIndexToModel(colselected), 
		      									getAbsoluteRowModel(rowselected)+getNumColHeadings(), false);
		      			} else {Return=false;}
		      		} else
				      {if(rowsel+1<getRowCount()){rowsel++;
				       				
				       				// Let's jump to the first column
				       				if(style_ROW_HEADINGS) {if(colselected!=prop_NUM_ROW_HEADINGS&&getDataColumnSize()>prop_NUM_ROW_HEADINGS)
				 	       							colsel=prop_NUM_ROW_HEADINGS;}
				       				else if(getDataColumnSize()>0) colsel=0;
				       				// Shift+Enter moves to the first data column of the next row.
				       				// If jumpCell returns 2 there, the next cell is searched first
				       				// and the previous one second.
				       				if(jumpCell(rowsel+getNumColHeadings(),colsel)==2){
				       					RowCol rc=getnextRowNoJump(rowsel,0);
				       					if(rc.r==rowsel&&rc.c==0)
				       						rc=getprevRowNoJump(rowsel,0);
				       					rowsel=rc.r;colsel=rc.c;
				       				}
				       			}
				      }
				   if(colsel!=colselected||rowsel!=rowselected){
				 	gotocell=true;
				 }
				 // Column-heading rows are added exactly once on every path that moves, because
				 // the commit step calls jumpCell(rowsel,colsel) without adding them again.
				 rowsel+=getNumColHeadings();
		      	}
		      } else if(key==KeyEvent.VK_DELETE&&evt.getModifiers()==0){
		      	if(editor||getJTable().isEditing());
		      	else 	if(jumpCell(rowselected+getNumColHeadings(),colselected)==0) {
		      		// "\01" is an octal escape, giving a one-character string of code 1.
		      		setEntryReason("\01");
		      		if(getJTable()!=null){
		      			gosendret=true;
		      			sendRet(16392, getJTable().convertColumnIndexToModel(colselected),
		      									getAbsoluteRowModel(rowselected)+getNumColHeadings(), evt);}}
		      }else if(key==KeyEvent.VK_HOME){
		      	evt.consume();
		      	rowsel=rowselected;colsel=colselected;
					      		if(style_ROW_HEADINGS) 	if(getDataColumnSize()>prop_NUM_ROW_HEADINGS)
					      							colsel=prop_NUM_ROW_HEADINGS;
					      							else;
					      		else if(getDataColumnSize()>0) colsel=0;
						      	if(evt.isControlDown()){
						      		// Ctrl+Home in paged style is a server request. It returns at
						      		// once and leaves waitAnswer set.
						      		if(style_PAGED) {gosendret=true;sendRet(16423, -1, -1, evt);
			      					return Return;} else
					      			rowsel=getfirstRowNoJump(rowsel,colsel);
						      	}
		      				colsel=getfirstColNoJump(rowsel,colsel);
		     	if(colsel!=colselected||rowsel!=rowselected){
		     		gotocell=true;
		     	}
		     	rowsel+=getNumColHeadings();
		      }else if(key==KeyEvent.VK_END){
		      	evt.consume();
		      	rowsel=rowselected;colsel=colselected;
		      	if(!evt.isControlDown()) {colsel=getlastColNoJump(rowsel,colsel);
		      						}
		      	else {if(style_PAGED) {gosendret=true;sendRet(16424, -1, -1, evt);return Return;}
		      			// all'ultima riga dataset
		      			if(getRowCount()>=1) rowsel=getRowCount()-1;
		      		  if(style_ROW_HEADINGS) {if(colselected!=prop_NUM_ROW_HEADINGS&&getDataColumnSize()>prop_NUM_ROW_HEADINGS)
		 	       							colsel=prop_NUM_ROW_HEADINGS;}
		 	       		else if(getDataColumnSize()>0)
		 	       						colsel=0;
		 	       		rowsel=getlastRowNoJump(rowsel,colsel);
		 	       			   colsel=getfirstColNoJump(rowsel,colsel);
		      		}
		     	if(colsel!=colselected||rowsel!=rowselected){
		     		gotocell=true;
		     	}
		     	rowsel+=getNumColHeadings();
		    }else if(key==KeyEvent.VK_PAGE_UP){
		      	evt.consume();
		      	// moving forward/backward between pages
		      	if (style_PAGED&&(prop_FILE_POS!=2147418113)&&(prop_FILE_POS!=2147418115))
		      	{
			      			gosendret=true;sendRet(16422, -1, -1, false);
			      						return true;
		      		}else {
		      				if (style_PAGED&&(prop_FILE_POS==2147418113)) {rowsel=0;
		      				if(rowsel==rowselected) {waitAnswer=false;enableKeyboard();return true;}
		      				}
		      				else rowsel=rowselected;
		   		      		colsel=colselected;
		      				// The page step is lines minus the column-heading rows, truncated by
		      				// the cast. For example lines=10 with 1 heading row moves row 12 to 3;
		      				// from row 5 a non-paged grid goes to 0 and a paged grid stays put.
		      				if(rowsel>=lines-getNumColHeadings()){
		      					 rowsel=(int) (rowsel-(lines-getNumColHeadings()));
		      				} else if(!style_PAGED) rowsel=0;
		      				// If nothing moved, a non-paged grid at its first row sends 16439, the
		      				// same code Up sends at the top.
		      				if(colsel==colselected&&rowsel==rowselected) {
		      					 if(!style_PAGED&&rowselected==0)
	 								sendRet(16439, colselected, rowselected+getNumColHeadings());
		      				}else gotocell=true;
		      				// A target cell for which jumpCell returns 2 is skipped. The search
		      				// goes backward first and falls back to forward when it comes back
		      				// unchanged at column 0.
		      				if(jumpCell(rowsel+getNumColHeadings(),colsel)==2){
				       					RowCol rc=getprevRowNoJump(rowsel,0);
				       					if(rc.r==rowsel&&rc.c==0)
				       						rc=getnextRowNoJump(rowsel,0);
				       					rowsel=rc.r;colsel=rc.c;
				       				}
				       			rowsel+=getNumColHeadings();
		 	       		}
		    }else if(key==KeyEvent.VK_PAGE_DOWN){
		      	evt.consume();
		      	if (style_PAGED&&(prop_FILE_POS!=2147418114)&&(prop_FILE_POS!=2147418115))
		      	{
			      			gosendret=true;sendRet(16421, -1, -1, false);
			      			 return true;
		      		}else {
		      			if (style_PAGED&&(prop_FILE_POS==2147418114)) 
		      			{
		      					gotocell=true;
			      				rowsel=getRowCount()-1;
			      				colsel=colselected;
			      				if(rowsel==rowselected) {waitAnswer=false;enableKeyboard();return true;}
			      		}
		 	       		else {
		 	       			rowsel=rowselected;colsel=colselected;
		 	       			// Same step forward. With lines=10, 1 heading row and 20 rows, row 3
		 	       			// goes to 12; if the step would pass the end, a non-paged grid goes to
		 	       			// the last row.
		 	       			if(rowsel+(lines-getNumColHeadings())<getRowCount()){
		 	       				rowsel=(int) (rowsel+(lines-getNumColHeadings()));
		 	       			} else if(!style_PAGED) rowsel=getRowCount()-1;}
		 	       			if(colsel==colselected&&rowsel==rowselected) {
		 	       				if(!style_PAGED&&rowsel+1==getRowCount())
 	       						sendRet(16440, colselected, rowselected+getNumColHeadings());
 								}
		 	       			else gotocell=true;
		 	       			if(jumpCell(rowsel+getNumColHeadings(),colsel)==2){
				       					RowCol rc=getnextRowNoJump(rowsel,colsel);
				       					if(rc.r==rowsel&&rc.c==0)
				       						rc=getprevRowNoJump(rowsel,0);
				       					rowsel=rc.r;colsel=rc.c;
 				       				}
 				       			rowsel+=getNumColHeadings();
		 	       		}
		    }else if(key==KeyEvent.VK_UP){
		      evt.consume();
		      colsel=colselected;
		      // Up skips cells for which jumpCell returns 2 by reusing rowselected as the loop
		      // cursor. Reaching row 0 after skipping ends in the top-of-grid handling.
		      do{
		      loop=false;
			      if(rowselected==0){
			      				if((style_PAGED)&&(prop_FILE_POS!=2147418113)&&(prop_FILE_POS!=2147418115)) {
			      					gosendret=true; sendRet(16420, -1, getFilePos(16420)-1, evt);
			      					return true;
		      						}
				      			else {waitAnswer=false;enableKeyboard();
				      			if(!style_PAGED)
                             sendRet(16439, colselected, rowselected+getNumColHeadings());
				      			return Return;}
			      }
			      rowsel=rowselected-1;colsel=colselected;
			      gotocell=true;
			      if(rowsel<0){loop=false;gotocell=false;} else
			      if(jumpCell(rowsel+getNumColHeadings(),colsel)==2) {
				       					loop=true;colselected=colsel;rowselected=rowsel;
				       				}
		      }while(loop);

			if(gotocell) rowsel+=getNumColHeadings();
		    }else if(key==KeyEvent.VK_DOWN){
		      evt.consume();
		      do{loop=false;
		      rowsel=rowselected;
				     	// At the last row a paged grid asks for the next record position, while a
				     	// non-paged grid reports 16440 and stays.
				     	if(rowsel+1==getRowCount()) {
		 	       			if((style_PAGED)&&(prop_FILE_POS!=2147418114)&&(prop_FILE_POS!=2147418115)) {
		 	       				gosendret=true;sendRet(16419, -1, getFilePos(16419)-1, evt);return true;}
			      				else {waitAnswer=false;enableKeyboard();
			      				if(!style_PAGED)
                             sendRet(16440, colselected, rowselected+getNumColHeadings());
			      				return Return;}
			      	}
		      	
		        rowsel=rowselected+1;colsel=colselected;gotocell=true;
			      if(rowsel==getRowCount()){loop=false;gotocell=false;} else
			      if(jumpCell(rowsel+getNumColHeadings(),colsel)==2) {loop=true;colselected=colsel;rowselected=rowsel;
				       				}
		      } while (loop);
		     	if(gotocell) rowsel+=getNumColHeadings();
		    }else if((!editor)&&((key==KeyEvent.VK_LEFT)||
		    		  (style_USE_TAB&&(key==KeyEvent.VK_TAB)&&(evt.isShiftDown())))
		    		  ){
		      evt.consume();
		      do {
		      loop=false;
		      colsel=colselected-1;
		      if((style_ROW_HEADINGS&&colselected==prop_NUM_ROW_HEADINGS) ||
		        (!style_ROW_HEADINGS&&colselected==0)){
		      								if ((style_USE_TAB)&&(key==KeyEvent.VK_TAB)&&(evt.isShiftDown())) 
		      								{		      								
		      									if(rowselected==0){
				      					waitAnswer=false;enableKeyboard();
				      					if(style_USE_TAB)
                             sendRet(16439, colselected, rowselected+getNumColHeadings());
				      					return Return;}
				      					else{
				      					// go to the last column of the previous row
				      					gotocell=true;rowsel=rowselected-1;
				      					colsel=getlastColNoJump(rowsel,colsel);
					      		}
		      								} else { // left arrow
				      					if((style_ROW_HEADINGS&&colselected==prop_NUM_ROW_HEADINGS)){
				      						JScrollBar jsbH = null;
				      						if(style_HSCROLL&&(jsbH = mainsrcpanel.getHorizontalScrollBar())!=null)
			       				 	 			jsbH.setValue(prop_NUM_ROW_HEADINGS-1); 
			       				 	 	}
				      					waitAnswer=false;enableKeyboard();
				      					sendRet(16439, colselected, rowselected+getNumColHeadings());
				      					return Return;
				      					}
		      				}
		      				else
			      				{rowsel=rowselected;
			      					colsel=colselected-1;
			      					gotocell=true;
			      				}
		     // Left stops at column -1. It also stops at column 0 when row headings are shown and
		     // there are more data columns than heading columns.
		     if(colsel!=-1&&(colsel!=0||!style_ROW_HEADINGS||getDataColumnSize()<=prop_NUM_ROW_HEADINGS) ) {
		        if(jumpCell(rowsel+getNumColHeadings(),colsel)==2){loop=true;
		        	colselected=colsel;rowselected=rowsel;
		        }
		     } else {loop=false;gotocell=false;}
			    }while(loop);
		    if(gotocell) rowsel+=getNumColHeadings();
		    }else if((!editor)&&((key==KeyEvent.VK_RIGHT)||
		    		 	(style_USE_TAB&&(key==KeyEvent.VK_TAB)&&(!evt.isShiftDown())))
		    		 	){
		      evt.consume();
		      do {
		      loop=false;
		      colsel=colselected+1;
		      // Past the last column, Right and Shift+Tab report 16440 and stop. Tab wraps to the
		      // first data column of the next row unless this is the last row.
		      if(colsel+1>getJTable().getColumnCount()) {
		      				if((!style_USE_TAB||key!=KeyEvent.VK_TAB||evt.isShiftDown())){
					      		waitAnswer=false;enableKeyboard();
                       sendRet(16440, colselected, rowselected+getNumColHeadings());

					      		return Return;
		      				} else if(rowselected+1==getRowCount()){
 				       			waitAnswer=false;enableKeyboard();
 				 				if(style_USE_TAB)
                             sendRet(16440, colselected, rowselected+getNumColHeadings());
				      			return Return;
	 	       						} else {
	 	       						// go to the first column of the next row
	 	       						rowsel=rowselected+1;
	 	       						if(style_ROW_HEADINGS) 	{if(getDataColumnSize()>prop_NUM_ROW_HEADINGS)
					      							colsel=prop_NUM_ROW_HEADINGS;}
					      		else if(getDataColumnSize()>0) colsel=0;
					      		gotocell=true; 
					      	}
		      }	else {rowsel=rowselected;gotocell=true;}
					      	     	if(colsel==getJTable().getColumnCount()){loop=false;gotocell=false;} else
					      	     	if(jumpCell(rowsel+getNumColHeadings(),colsel)==2) {loop=true;
					      	     	colselected=colsel;rowselected=rowsel;
					      	     }
			    }while(loop);
  		      		
		    if(gotocell) rowsel+=getNumColHeadings();
		    } else if(!editor&&(!evt.isControlDown())&&(evt.getKeyCode()!=KeyEvent.VK_ESCAPE)&&(evt.getKeyCode()!=KeyEvent.VK_BACK_SPACE)&&(evt.getKeyCode()!=KeyEvent.VK_TAB)&&
							  ((key==KeyEvent.VK_SPACE)||(Character.isLetterOrDigit(evt.getKeyChar()))||evt.getKeyChar()!=KeyEvent.CHAR_UNDEFINED)
							  ){
		    	KeyEvent ke=null;
		        evt.consume();
		        rowsel=rowselected;
		        colsel=colselected;
		            if(getJTable().isEditing());
		            else {
		            	if(jumpCell(rowsel+getNumColHeadings(),colsel)==0){
		            	int col=getJTable().convertColumnIndexToModel(colselected),
		            		row=getAbsoluteRowModel(rowselected)+getNumColHeadings();
		            	GridCell gc=getValueAt(row-getNumColHeadings(),col);
	         			RemoteBaseGUIControl rbgc=null;
			      			// By operator precedence this reads (gc!=null && editor found &&
			      			// editor enabled) || no editor. A cell whose editor is disabled
			      			// swallows the typed key and sends nothing, and the keyboard is then
			      			// re-enabled below.
			      			if(gc!=null&&(rbgc=gc.getCellEditor(col))!=null&&rbgc.isEnabled()||rbgc==null) {
					      		setEntryReason(String.valueOf(evt.getKeyChar()));
					      		if(getJTable()!=null) {evt.consume();gosendret=true;
					      								sendRet(16392, col,
					      									row, evt);}
		            		}}
		            }
		     } else {Return=false;}	
					if(Return&&gotocell)
		    {
		  	// Commit of a move: prop_Y and prop_X are kept in model coordinates, and the request
		  	// sent depends on whether the target cell makes jumpCell return 2.
		  	int attrjump=jumpCell(rowsel,colsel);
		     if(style_REORDERING_COLUMNS){ int colm=table.convertColumnIndexToModel(colsel);setLastColCursor(colm);
		     } else setLastColCursor(colsel);
		     	prop_Y=getAbsoluteRowNoHeaderModel(rowsel);
		      						prop_X=table.convertColumnIndexToModel(colsel);
		      	setLastRowCursor(rowsel);
		      setBeginDragRegion(-1,-1);
				      if(attrjump==2){
				      	sendRet(16395,colsel, rowsel,true,false);
				      } else{
				      	sendRet(16395 ,colsel, rowsel,true,true,evt);
				      }
		  } else if(!gosendret) {waitAnswer=false;enableKeyboard();}
	 return Return;
    } }else {  
		// With no cell selected nothing moves. The method only reports whether the grid would
		// claim this key.
		if((key==KeyEvent.VK_ENTER)||isDeleteTypedIsEditor(evt)||
  	   (key==KeyEvent.VK_HOME)||(key==KeyEvent.VK_END)||
  	   (key==KeyEvent.VK_PAGE_UP)||(key==KeyEvent.VK_PAGE_DOWN)||
  	   (key==KeyEvent.VK_UP)||(key==KeyEvent.VK_DOWN)||
  	   (!editor&&((key==KeyEvent.VK_LEFT)||(style_USE_TAB&&key==KeyEvent.VK_TAB&&(evt.isShiftDown()))))||
  	   (!editor&&((key==KeyEvent.VK_RIGHT)||(style_USE_TAB&&key==KeyEvent.VK_TAB&&(!evt.isShiftDown()))))||
  	   		
  	   ((!editor)&&(!evt.isAltGraphDown()&&!evt.isAltDown())&&(!evt.isControlDown())&&(evt.getKeyCode()!=KeyEvent.VK_ESCAPE)&&(evt.getKeyCode()!=KeyEvent.VK_BACK_SPACE)&&(evt.getKeyCode()!=KeyEvent.VK_TAB)&&
				  ((key==KeyEvent.VK_SPACE)||(Character.isLetterOrDigit(evt.getKeyChar()))||evt.getKeyChar()!=KeyEvent.CHAR_UNDEFINED)
				))
				{
					return true;
				}
      return false;
    }
	}
/**
 * The clear-selection flag is turned off while the selection is reapplied and restored afterwards.
 * With no selection at all the cursor is reset to 0,0.
 */
private void refreshSelection(){ 
	if(getJTable()!=null){
		boolean okcs=getJTable().getclearselection();
		getJTable().setclearselection(false);
		if(getJTable().mygetSelectedRow()==-1||getJTable().mygetSelectedColumn()==-1){
			if(getJTable().getSelectedRow()!=-1||getJTable().getSelectedColumn()!=-1){
				getModel().convertRowIndexToView(getJTable().getSelectedRow());
				getJTable().superchangeSelection(getJTable().getSelectedRow(),getJTable().getSelectedColumn(),false,false,true);
				privatefireTableCellRepaint(getJTable().getSelectedRow(),getJTable().getSelectedColumn());
			} else {initCursorPosition=true;
					setCursorPosition(0,0);}
		}
		getJTable().setclearselection(okcs);
	}
}
@Override
public void focusGained(FocusEvent evt){
		    if(evt.getSource()==getJTable()){
		    			// The selection is refreshed only when the parent grid is the focus owner
		    			// of its window.
		    			if(parent.getParentBGW().getFocusOwner()==parent){
								refreshSelection();
								isinpopup=false;
						}
		    } else if(evt.getSource()==jtfed){
		    }
}
@Override
public void focusLost(FocusEvent evt)
{
			evt.getOppositeComponent();
		    		if(evt.getSource()==getJTable()){					    				
					    	if(style_PAGED) {if(btnRowAfter!=null) btnRowAfter.setIcon(succ);
					      				    if(btnRowBefore!=null) btnRowBefore.setIcon(prev);}
		    } else if(evt.getSource()==jtfed){
		    	
		    }
}
private void scrollSelectToVisible() {
	 // Scrolls only for a complete selection, and only when autoscrolls is on.
	 if(isVisible()&&getJTable().mygetSelectedRow()>=0&&getJTable().mygetSelectedColumn()>=0&&getJTable().getAutoscrolls()) {
	          Rectangle cellRect=getJTable().getCellRect(getJTable().mygetSelectedRow(), 
  													getJTable().mygetSelectedColumn(),false);
	            if (cellRect != null)
	                getJTable().scrollRectToVisible(cellRect);
	    }}

@Override
public void keyPressed(KeyEvent ke)
{
	// Key presses go to the overload with editor false and check true, so keys are swallowed while
	// an answer is pending.
	keyPressed(ke,false,true);
}
}
