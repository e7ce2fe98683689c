/*
 * Turns mouse presses, releases and clicks on a grid's row-header table into numeric event codes
 * sent to GridViewS through sendRet. The gating and press flow match GridMouseListenerAdapter:
 * pointer mapped through inizio, then finishentryok, no-cell and PROT_JUMP checks, then model
 * indices published in prop_Y/prop_X. Here, rows always come from the event's own Y and are
 * treated as body rows, with no stored press position and no header popup menu. Release writes the
 * dragged cell into prop_Y/prop_X and sends view indices only. A double click begins entry without
 * checking the cell's editor.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class GridMouseListenerAdapterRH implements MouseListener, Constants, GridConstant
{
	private JTable tab;
	String type;
	/**
	 * Used only to decide whether a clicked cell gets header treatment. The row computation
	 * ignores it.
	 */
	private boolean isHeader;
	/**
	 * Last view column from inizio, where -1 means no column under the pointer.
	 */
	private int numcol=-1;
	/**
	 * Last absolute row from inizio, read by every handler.
	 */
	private int numrow=-1;
	GridViewS parent;

	GridMouseListenerAdapterRH(GridViewS rhs, String s,
							   boolean ishead, JTable tb)
	{
		this.parent = rhs;
		this.type = s;
		this.isHeader = ishead;
		this.tab = tb;
	}

	public void getcolumnnum(MouseEvent event)
	{
		TableColumnModel columnModel = tab.getColumnModel();
		int viewColumn = columnModel.getColumnIndexAtX(event.getX()) ;
		numcol = viewColumn;
	}  // Fine getcolumnnum.
	public void getrownum(MouseEvent me)
	{
		
			// Always computed as a body row, whatever isHeader is: with 1 heading row, pixel row 0
			// becomes absolute row 1.
			numrow = parent.getNumRowFromPixel(me.getY(),false);
			numrow += parent.getNumColHeadings();
	  }  // Fine getrownum


	public String inizio(MouseEvent e){

		return inizio(e, false);

	}
	/**
	 * Calcola colonna e riga (numcol, numrow) a partire dall'evento.
	 **/
	public String inizio(MouseEvent e, boolean DoCast)
	{
		// Both results land in numcol and numrow, which the handlers read instead of the returned
		// string.
		getcolumnnum(e);
		getrownum(e);
		return new String();

	}  // Fine inizio di GridMouseListenerAdapterRH.

	public void mousePressed(MouseEvent e)
	{
		int colselected=-1;
		int rowselected=-1;
		boolean isindragregion = false;
		boolean isHeaderLoc = isHeader;
		// While GridViewS is not ready for input, the press is consumed and ignored.
		if(!parent.finishentryok)
		{
			e.consume();
			return;
		}
		inizio(e, true);
		// Presses with no cell under them, or on a cell jumpCell reports as PROT_JUMP, are
		// consumed and go no further.
		if(numrow == -1 || numcol == -1 || parent.jumpCell(numrow, numcol) == PROT_JUMP)
		{
			e.consume();
			return;
		}
		
		// Model indices are published in prop_Y and prop_X before any event is sent.
		int numrowmodel =	parent.getAbsoluteRowNoHeaderModel(numrow);
		parent.prop_Y= numrowmodel;
		int numcolmodel = parent.getModel().convertColumnIndexToModel(numcol);
		parent.prop_X=numcolmodel;

		// The second press of a double click is left to mouseClicked.
		if(e.getClickCount() == 2 )
		{
			return;
		}

		if(SwingUtilities.isRightMouseButton(e))
		{
			// tasto destro del mouse premuto
			parent.sendRet(16426, numcol, numrow);

		}

		if(!isHeader && parent.isInHeaderV(numcolmodel)){
			isHeaderLoc = true;
		}

		colselected = tab.getSelectedColumn();
		rowselected = tab.getSelectedRow();

		int whereclick = -1;
		// A result of 1 (bitmap hit) sends 16400 and continues, a result of 2 ends the press, and
		// any other value falls through.
		if((whereclick = parent.mousePressedOverBitmapOrFilterIcon(e, numrowmodel, numcolmodel, tab, numrow, true)) == 1)
		{
			/* e' stato premuto sul bitmap */
			parent.sendRet(16400, numcol, numrow);
		}
		else if(whereclick == 2)
		{
			return;
		}
		
		if(!isHeaderLoc)
		{

			// For body cells, the drag-region test and the cursor position are recorded in
			// GridViewS.
			isindragregion = parent.isInDragRegion(numrow, numcol);
			parent.setLastColCursor(numcolmodel);
			parent.setLastRowCursor(numrowmodel);

		}
		else
		{
			// si vuole cliccare su una colonna, quindi si chiude l'oggetto editor
			if(parent.getJTable().isEditing())
			{
				// Clicking a heading cell first closes an open edit, with finish reason -3.
				parent.setFinishReason(String.valueOf(-3));
				parent.defEditor.fireEditingStopped();
			}
		} // fine else di if(!isHeader).

		if(!isHeaderLoc)
		{
			int rowsel = rowselected ;
			int colsel = colselected ;
			// If an edit is open and either the right button is down or no finish reason is set,
			// the edit closes with reason -3, carrying the 16396 event built without the mouse
			// event.
			if(parent.getJTable().isEditing() && (SwingUtilities.isRightMouseButton(e) ||
						   parent.isFinishReasonNull()))
			{
				parent.setFinishReason(String.valueOf(-3));
				parent.defEditor.fireEditingStopped(parent.getCorrespondingEvent(16396, numcol, numrow));

			}
			else if( !parent.getJTable().isEditing() &&
				(!parent.style_ADJUSTABLE_ROWS || parent.getGridTableAdjustableRowsModel().getAdjustRowCandidate() == -1))
			{
				/*
				 * se c'e' un listener con popup.
				 */
				if(parent.havePopupListener()){
					// This runs for any button, so setInPopup records whether the right one was
					// pressed. 16396 goes out unless a right press lands in the drag region.
					parent.setInPopup(SwingUtilities.isRightMouseButton(e));
					/*
					 * Se il tasto destro e' stato premuto nella drag region lo sendevent
					 * non verra' inviato all'evs.
					 */
					if(!SwingUtilities.isRightMouseButton(e) || (!isindragregion)){
						parent.sendRet(16396, numcol, numrow);
					}
				} else {
					parent.sendRet(16396, numcol, numrow);
				}
			}
		} // Fine if(!isHeader).
		// Repaints after every press that reaches this point, so the changed selection and cursor
		// are redrawn.
		tab.repaint();

	} // Fine mousePressed



	public void mouseReleased(MouseEvent e)
	{
	  if(!parent.finishentryok)
	  {
		e.consume();
		return;
	  }
	  // The row is recomputed from the release point.
	  inizio(e);
	  int dragtype = 0;
	  boolean isHeaderLoc = isHeader;
	  if(numrow == -1 || numcol == -1 || parent.jumpCell(numrow, numcol) == PROT_JUMP)
	  {
		e.consume();
		return;
	  }
	  // The release ending a double click only clears the entry reason.
	  if( e.getClickCount() == 2)
	  {
	  	parent.setEntryReason(null);  	
		return;
	  }


	   // A right release sends 16427 and skips the drag handling.
	   if(SwingUtilities.isRightMouseButton(e)) {
			// tasto destro del mouse
			parent.sendRet(16427, numcol, numrow);
			new MouseEvent(e.getComponent(),e.getID(),e.getWhen(),e.getModifiers(),e.getX(),e.getY(),e.getClickCount(), true);


	   } else
	   {
	  int numcolmodel = parent.getModel().convertColumnIndexToModel(numcol);

	  if(!isHeader && parent.isInHeaderV(numcolmodel))
	  {
		isHeaderLoc = true;
	  }

	  // Every nonzero drag type, CURRENT_DRAG_ROW_RESIZED included, is reset after the switch to 0
	  // with row and column -99.
	  dragtype = parent.getBeginDrag();

	  // The drag type and the last dragged cell are read from GridViewS.
	  switch(dragtype)
	  {
		case CURRENT_DRAG_ROW_RESIZED:
		{
		}break;
		case CURRENT_DRAG_TABLE:
		{
			// prop_Y and prop_X take the model indices of the dragged cell, while 16407 carries
			// its view indices.
			parent.prop_Y= parent.getLastRowDragged();
			parent.prop_X= parent.getLastColDragged();
			parent.sendRet(16407, 
					parent.getModel().convertColumnIndexToView(parent.getLastColDragged()),
					parent.getModel().convertRowIndexToView(parent.getLastRowDragged()));
		}break;
		case CURRENT_DRAG_COLUMN_RESIZED:
		{	if(parent.getLastColDragged() != -99)
			{
			  
			  int colview=parent.getModel().convertColumnIndexToView(parent.getLastColDragged());
			  parent.modifyDisplayColumn(parent.getLastColDragged());
			  parent.sendRet(16410, parent.getLastColDragged(),parent.getColWidthInChar(colview),false);

			}
		}break;
		case CURRENT_DRAG_HEAD_HORZ:
		case CURRENT_DRAG_HEAD_VERT:
		{
			parent.prop_Y= parent.getLastRowDragged();
			parent.prop_X= parent.getLastColDragged();
			// Header reordering is switched off at the end of the drag. For a body release, the
			// selection moves to the released column, and prop_CURSOR_X takes the dragged column
			// when it differs from either the released column or the selected column.
			if(parent.style_REORDERING_COLUMNS) {
				JTableHeader jtH = parent.getJTable().getTableHeader();
				jtH.setReorderingAllowed(false);
				if(!isHeaderLoc) {
					//Setto la nuova colonna
				parent.getJTable().mychangeSelection(parent.getJTable().getSelectedRow(), numcolmodel, false,false);
					
					if(parent.getLastColDragged() != numcolmodel
							|| parent.getLastColDragged() != tab.getSelectedColumn()){
						parent.prop_CURSOR_X=parent.getLastColDragged();
					}
				
				}
			}
			// 16409 is sent whether or not reordering is enabled.
			parent.sendRet(16409, parent.getModel().convertColumnIndexToView(parent.getLastColDragged()),
									parent.getModel().convertRowIndexToView(parent.getLastRowDragged()));
		}break;
		default:
		{
		}
	   }
	   if(dragtype != 0)
	   {
		   parent.setBeginDrag(0);
		   // resetto lo stato del drag ai valori di default.
		   parent.setLastRowColDragged(-99, -99);

	   }
	 }

	}  // Fine mouseReleased



	public void mouseEntered(MouseEvent me)
	{
	} // Fine mouseEntered

	public void mouseExited(MouseEvent me)
	{
	} // Fine mouseExited
	public void mouseClicked(MouseEvent me)
	{

		boolean isHeaderLoc = isHeader;
		int protvalue = 0;
		if(!parent.finishentryok)
		{
			me.consume();
			return;
		}
		// The row comes from the click's own Y, since this listener stores no press position.
		inizio(me);
		if(numrow == -1 || numcol == -1 || (protvalue = parent.jumpCell(numrow, numcol)) == PROT_JUMP)
		{
			me.consume();
			return;
		}

		int numrowmodel =	parent.getAbsoluteRowNoHeaderModel(numrow);
		int numcolmodel = parent.getModel().convertColumnIndexToModel(numcol);

		if(!isHeader && parent.isInHeaderV(numcolmodel))
		{
			isHeaderLoc = true;
		}

		if(me.getClickCount() == 2)
		{
			boolean sendbitmapdblclick = false;
			boolean sendbeginentry = false;
			if(parent.mousePressedOverBitmap(me, numrowmodel, numcolmodel, tab, numrow) == 1)
			{
				/* e' stato premuto sul bitmap */
				sendbitmapdblclick = true;
			}

			// A header double click sends 16403, or 16401 carrying 16403 when it lands on the
			// bitmap.
			if(isHeaderLoc)
			{
				if(sendbitmapdblclick)
				{
					parent.sendRet(16401, numcol, numrow,
								   parent.getCorrespondingEvent(16403, numcol, numrow));
				}
				else
				{
					parent.sendRet(16403, numcol, numrow);
				}
				sendbitmapdblclick = false;

			}
			else
			{
				// Entry begins only on an unprotected cell, with no edit open, on the cell that is
				// already selected. No editor check is made, and protected cells send nothing.
				if(protvalue == PROT_NO)
				{
					if(!parent.getJTable().isEditing())
					{
						if(((numrowmodel - parent.getNumColHeadings()) == parent.getJTable().
							getSelectedRow()) && numcolmodel == parent.getJTable().getSelectedColumn())
						{
							sendbeginentry = true;
						}
					}

				}
				// Precedence: bitmap plus entry sends 16401 carrying 16392, then bitmap alone
				// sends 16401, then entry alone sends 16392.
				if(sendbitmapdblclick && sendbeginentry)
				{
					parent.sendRet(16401, numcol, numrow,
								   parent.getCorrespondingEvent(16392, numcol, numrow));
				}
				else if(sendbitmapdblclick)
				{
					parent.sendRet(16401, numcol, numrow);
				}
				else if(sendbeginentry)
				{
					parent.sendRet(16392, numcol, numrow);
				}
			}

		}
		else
		{
			if(isHeaderLoc)
			{
					// On a single header click, a filter-icon hit (result 2) ends handling, and
					// any other click sends 16402 with the event.
					if(parent.mousePressedOverBitmapOrFilterIcon(me, numrowmodel, numcolmodel, tab, numrow, true) == 2)
					{
						return;
					}

					// notifica che si e` cliccato un determinato heading.
					parent.sendRet(16402, numcol, numrow, true, true, me);
            }
		}

	}  // Fine mouseClicked

}
