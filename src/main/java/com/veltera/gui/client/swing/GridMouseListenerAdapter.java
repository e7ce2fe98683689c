/*
 * Translates mouse presses, releases and clicks on a grid table or its header into numeric event
 * codes that it sends to the owning GridViewS through sendRet and sendRetDragEvent. Each handler
 * first maps the pointer to a view column and an absolute row through inizio. It then drops the
 * event if GridViewS is not ready for input (finishentryok false), if there is no cell under the
 * pointer, or if jumpCell returns PROT_JUMP. mousePressed stores its Y pixel in pressedY, and the
 * next mouseClicked uses it to find the row and then clears it. A right press on the header builds
 * the popup menu in jpop, which mouseReleased shows again. mouseReleased ends any drag that
 * GridViewS recorded, then resets that drag state.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.Constants;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

class GridMouseListenerAdapter implements MouseListener,
		Constants, GridConstant {
	/**
	 * Table whose column model turns an event's X into a view column index.
	 */
	private GridJTable tab;

	String type;

	/**
	 * True when this listener serves the header area. Header rows keep their pixel-derived number,
	 * while body rows are shifted by the count of column headings.
	 */
	private boolean isHeader;

	/**
	 * Last view column computed by inizio. The handlers read -1 as "no cell under the pointer".
	 */
	private int numcol = -1;

	/**
	 * Last absolute row computed by inizio, also read by the handlers, with -1 meaning no row.
	 */
	private int numrow = -1;

	/**
	 * Y pixel of the last press, handed to the next mouseClicked so the click resolves to the row
	 * where the button went down. It holds -1 when no press is pending.
	 */
	private int pressedY = -1;

	GridViewS parent;

	/**
	 * Header popup menu built on a right press and kept so that mouseReleased can show it again.
	 */
	JPopupMenu jpop;

	GridMouseListenerAdapter(GridViewS rhs, String s,
			boolean ishead, GridJTable tb) {

		this.parent = rhs;
		this.type = s;
		this.isHeader = ishead;
		this.tab = tb;

	}

	public void getcolumnnum(MouseEvent event) {
		TableColumnModel columnModel = tab.getColumnModel();
		// getColumnIndexAtX returns -1 when X lies past the last column, and the handlers then
		// drop the event.
		int viewColumn = columnModel.getColumnIndexAtX(event.getX());
		numcol = viewColumn;
	} // Fine getcolumnnum.

	public void getrownum(MouseEvent me, int rowPressed) {

		// Only a positive rowPressed is used, so 0 and -1 both fall back to the event's own Y.
		if (rowPressed > 0) {
			numrow = parent.getNumRowFromPixel(rowPressed, isHeader);
		} else {
			numrow = parent.getNumRowFromPixel(me.getY(), isHeader);
		}
		// Body rows are offset by the heading count: with 2 heading rows, pixel row 3 becomes
		// absolute row 5.
		if (!isHeader) {
			numrow = numrow + parent.getNumColHeadings();
		}
	} // Fine getrownum

	public String inizio(MouseEvent e, int rowPressed) {
		return inizio(e, rowPressed, false);
	}
	
	public String inizio(MouseEvent e) {
		return  inizio(e, -1, false);
	}

	public String inizio(MouseEvent e, boolean DoCast) {
		return inizio(e, -1, DoCast);
	}

	/**
	 * Calcola colonna e riga (numcol, numrow) a partire dall'evento.
	 */
	public String inizio(MouseEvent e, int rowPressed, boolean castedit) {
		// Both results land in numcol and numrow, and callers read those fields rather than the
		// returned string.
		getcolumnnum(e);
		getrownum(e, rowPressed);

		return new String();

	} // Fine inizio.

	public void mousePressed(MouseEvent e) {
		int colselected = -1;
		int rowselected = -1;
		boolean isindragregion = false;
		boolean isHeaderLoc = isHeader;


		// While GridViewS is not ready for input, the press is consumed so nothing else acts on
		// it.
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		
		inizio(e, true);
		// Saved after inizio so that the following mouseClicked resolves the same row even if the
		// pointer has moved.
		pressedY = e.getY();
		if (numrow == -1 || numcol == -1
				|| parent.jumpCell(numrow, numcol) == PROT_JUMP) {
			e.consume();
			return;
		}
		// The model row and column are published in prop_Y and prop_X before any event is sent.
		int numrowmodel = parent.getAbsoluteRowNoHeaderModel(numrow);
		parent.prop_Y = numrowmodel;
		int numcolmodel = parent.getModel().convertColumnIndexToModel(numcol);
		parent.prop_X = numcolmodel;

		// The press belonging to a double click stops here, and mouseClicked handles the double
		// click.
		if (e.getClickCount() == 2) {
			return;
		}

		if (SwingUtilities.isRightMouseButton(e)) {
			// tasto destro del mouse premuto
			parent.sendRet(16426, numcol, numrow);
		}

		// A body cell in a column that isInHeaderV accepts is handled as a header cell from here
		// on.
		if (!isHeader && parent.isInHeaderV(numcolmodel)) {
			isHeaderLoc = true;
		}

		colselected = tab.getSelectedColumn();
		rowselected = tab.getSelectedRow();

		int whereclick = -1;
		// A result of 1 (bitmap hit) sends 16400 and continues, a result of 2 ends the press, and
		// any other value falls through.
		if ((whereclick = parent.mousePressedOverBitmapOrFilterIcon(e,
				numrowmodel, numcolmodel, tab, numrow, true)) == 1) {
			parent.sendRet(16400, numcol, numrow);
		} else if (whereclick == 2) {
			return;
		}

		if (!isHeaderLoc) {

			isindragregion = parent.isInDragRegion(numrow, numcol);
			parent.setLastColCursor(numcolmodel);
			parent.setLastRowCursor(numrowmodel);

		} else {
			// si vuole cliccare su una colonna, quindi si chiude l'oggetto
			// editor
			if (parent.getJTable().isEditing()) {
				parent.setFinishReason(String.valueOf(-3));
				parent.defEditor.fireEditingStopped();
			}
		} // fine else di if (!isHeader).

		if (!isHeaderLoc) {
			int rowsel = rowselected;
			int colsel = colselected;
			// If an edit is open and either the right button is down or no finish reason is set,
			// the edit is closed with reason -3. The 16396 event, built with the mouse event, is
			// then passed through fireEditingStopped instead of being sent directly.
			if (parent.getJTable().isEditing()
					&& (SwingUtilities
							.isRightMouseButton(e) || parent
							.isFinishReasonNull())) {
				parent.setFinishReason(String.valueOf(-3));
				parent.defEditor.fireEditingStopped(parent
						.getCorrespondingEvent(
								16396, numcol,
								numrow, e));

			} else if (!parent.getJTable().isEditing()
					&& (!parent.style_ADJUSTABLE_ROWS
							|| parent.getGridTableAdjustableRowsModel()
									.getAdjustRowCandidate() == -1)
			) {
				/*
				 * se c'e' un listener con popup.
				 */
				if (parent.havePopupListener()
						&& SwingUtilities
								.isRightMouseButton(e)) {
					// This branch runs only for the right button, so setInPopup receives true and
					// 16396 goes out only when the press lies outside the drag region.
					parent.setInPopup(SwingUtilities
							.isRightMouseButton(e));
					/*
					 * Se il tasto destro e' stato premuto nella drag
					 * region lo sendevent non verra' inviato
					 * all'evs.
					 */
					if (!SwingUtilities
							.isRightMouseButton(e)
							|| (!isindragregion)) {
						parent.sendRet(
								16396,
								numcol, numrow);
					}
				} else {
					// Without a popup listener, or for any other button, 16396 is sent through the
					// overload that also takes the mouse event.
					parent.sendRet(16396, numcol, numrow, true, true, e);
				}
			}
		} // Fine if (!isHeader).

		if (SwingUtilities.isRightMouseButton(e) && isHeader) {
			// The menu is built only when bit 0x01, 0x04, 0x10 or 0x40 of getHeadingMenuPopup is
			// set.
			if (((parent.getHeadingMenuPopup() & 1) == 1)
					|| ((parent.getHeadingMenuPopup() & 4) == 4)
					|| ((parent.getHeadingMenuPopup() & 0x10) == 16)
					|| ((parent.getHeadingMenuPopup() & 0x40) == 64)) {
				jpop = parent.getjmbpopup(numcol, numcolmodel);
			}
			if (jpop != null) {
				// The menu appears 10 pixels left of and 5 pixels above the pointer, in the source
				// component's coordinates.
				jpop.show((Component) e.getSource(), e.getX() - 10, e.getY() - 5);
			}
		}
	} // Fine mousePressed

	public void mouseReleased(MouseEvent e) {
		if (!parent.finishentryok) {
			e.consume();
			return;
		}
		// The row comes from the release point itself, not from pressedY.
		inizio(e);
		int dragtype = 0;
		boolean isHeaderLoc = isHeader;
		if (numrow == -1 || numcol == -1
				|| parent.jumpCell(numrow, numcol) == PROT_JUMP) {
			e.consume();
			return;
		}
		// The release that ends a double click clears the entry reason and sends nothing.
		if (e.getClickCount() == 2) {
			parent.setEntryReason(null);
			return;
		}

		if (SwingUtilities.isRightMouseButton(e)) {
			// tasto destro del mouse
			parent.sendRet(16427, numcol, numrow);
			new MouseEvent(e.getComponent(), e.getID(), e
					.getWhen(), e.getModifiers(), e.getX(), e.getY(), e
					.getClickCount(), true);

		} else {
			int numcolmodel = parent.getModel().convertColumnIndexToModel(
					numcol);

			if (!isHeader && parent.isInHeaderV(numcolmodel)) {
				isHeaderLoc = true;
			}

			// The drag type and the last dragged cell are read from GridViewS, and at most one
			// event is sent for each drag type.
			dragtype = parent.getBeginDrag();

			// The drag type comes from the press. Every nonzero type, CURRENT_DRAG_ROW_RESIZED
			// included, which sends nothing, is reset after this switch to 0 with row and column -99.
			switch (dragtype) {
			case CURRENT_DRAG_ROW_RESIZED:
				break;
			case CURRENT_DRAG_TABLE:
				// A table drag sends 16407 with the last dragged cell twice: first as view
				// indices, then as model indices.
				parent
						.sendRetDragEvent(
								16407,
								parent
										.getModel()
										.convertColumnIndexToView(
												parent
														.getLastColDragged()),
												parent
														.getModel()
														.convertRowIndexToView(
																parent
																		.getLastRowDragged()),
																parent
																		.getLastColDragged(),
																		parent
																				.getLastRowDragged());
				break;
			case CURRENT_DRAG_COLUMN_RESIZED:
				// -99 is the reset value set below and means no column was recorded. Otherwise the
				// column is redisplayed, and 16410 sends its model index together with its width
				// in characters.
				if (parent.getLastColDragged() != -99) {
					int colview = parent.getModel()
							.convertColumnIndexToView(
									parent.getLastColDragged());
					parent
							.modifyDisplayColumn(parent
									.getLastColDragged());
					parent
							.sendRet(
									16410,
									parent.getLastColDragged(),
									parent.getColWidthInChar(colview),
									false);
				}
				break;
			case CURRENT_DRAG_HEAD_HORZ:
			case CURRENT_DRAG_HEAD_VERT:
				// Header reordering is switched off at the end of the drag. For a body release,
				// the selection moves to the released column, and prop_CURSOR_X takes the dragged
				// column when it differs from either the released column or the selected column.
				if (parent.style_REORDERING_COLUMNS) {
					JTableHeader jtH = parent.getJTable().getTableHeader();
					jtH.setReorderingAllowed(false);
					if (!isHeaderLoc) {
						parent.getJTable().mychangeSelection(
								(parent.getJTable().getSelectedRow()),
								numcolmodel, false, false);
						if (parent.getLastColDragged() != numcolmodel
								|| parent.getLastColDragged() != tab
										.getSelectedColumn()) {
							parent.prop_CURSOR_X = parent
									.getLastColDragged();
						}
					}
				}
				// 16409 is sent whether or not reordering is enabled.
				parent
						.sendRetDragEvent(
								16409,
								parent
										.getModel()
										.convertColumnIndexToView(
												parent
														.getLastColDragged()),
												parent
														.getModel()
														.convertRowIndexToView(
																parent
																		.getLastRowDragged()),
																parent
																		.getLastColDragged(),
																		parent
																				.getLastRowDragged());
				break;
			default:
				break;
			}
			if (dragtype != 0) {
				parent.setBeginDrag(0);
				// resetto lo stato del drag ai valori di default.
				parent.setLastRowColDragged(-99, -99);
			}
		}

		// On a right release over the header, the popup from the press is shown again under the
		// same bit test.
		if (jpop != null
				&& SwingUtilities.isRightMouseButton(e)
				&& isHeader
				&& (((parent.getHeadingMenuPopup() & 1) == 1)
						|| ((parent.getHeadingMenuPopup() & 4) == 4)
						|| ((parent.getHeadingMenuPopup() & 0x10) == 16) || ((parent
						.getHeadingMenuPopup() & 0x40) == 64)))

		{
			jpop.show((Component) e.getSource(), e.getX() - 10, e.getY() - 5);
		}
	} // Fine mouseReleased

	public void mouseEntered(MouseEvent me) {
	} // Fine mouseEntered

	public void mouseExited(MouseEvent me) {
	} // Fine mouseExited

	public void mouseClicked(MouseEvent me) {

		boolean isHeaderLoc = isHeader;
		int protvalue = 0;
		if (!parent.finishentryok) {
			me.consume();
			return;
		}
		// The row comes from pressedY when the press stored a positive value, otherwise from the
		// click's Y. The reset means each press feeds at most one click.
		inizio(me, pressedY );
		pressedY = -1; // resetto il dato.
		if (numrow == -1 || numcol == -1
				|| (protvalue = parent.jumpCell(numrow, numcol)) == PROT_JUMP) {
			me.consume();
			return;
		}

		int numrowmodel = parent.getAbsoluteRowNoHeaderModel(numrow);
		int numcolmodel = parent.getModel().convertColumnIndexToModel(numcol);

		if (!isHeader && parent.isInHeaderV(numcolmodel)) {
			isHeaderLoc = true;
		}

		if (me.getClickCount() == 2) {
			boolean sendbitmapdblclick = false;
			boolean sendbeginentry = false;
			boolean sendprotdblclick = false;
			if (parent.mousePressedOverBitmap(me, numrowmodel,
					numcolmodel, tab, numrow) == 1) {
				sendbitmapdblclick = true;
			}

			// A header double click sends 16403, or 16401 carrying 16403 when it lands on the
			// bitmap.
			if (isHeaderLoc) {
				if (sendbitmapdblclick) {
					parent
							.sendRet(
									16401,
									numcol,
									numrow,
									parent
											.getCorrespondingEvent(
													16403,
													numcol,
													numrow));
				} else {
					parent.sendRet(16403,
							numcol, numrow);
				}
				sendbitmapdblclick = false;

			} else {
				// Entry can begin only on an unprotected cell, with no edit open, on the cell that
				// is already selected. Subtracting the heading count converts the absolute row so
				// it can be compared with the table's selected row.
				if (protvalue == PROT_NO) {
					if (!parent.getJTable().isEditing()) {
						if (((numrowmodel - parent
								.getNumColHeadings()) == parent.getJTable()
								.getSelectedRow())
								&& numcolmodel == parent.getJTable()
										.getSelectedColumn()) {
							GridCell gc = parent.getValueAt(parent
									.getJTable().getSelectedRow(), parent
									.getJTable()
									.getSelectedColumn());
							RemoteBaseGUIControl rbgc = null;
							// The cell's editor must have a component and be enabled, used to edit
							// and not self-acting. A cell with no editor, or a null cell (which
							// leaves rbgc null), also qualifies.
							if (gc != null
									&& (rbgc = gc
											.getCellEditor(parent
													.getJTable()
													.getSelectedColumn())) != null
									&& rbgc.getComponent() != null
									&& rbgc.isEnabled()
									&& rbgc.usedToEdit()
									&& !rbgc.isSelfAct()) {
								sendbeginentry = true;
							} else if (rbgc == null) {
								sendbeginentry = true;
							}
						}
					}
				} else if (protvalue == PROT_PROT) {
					sendprotdblclick = true;
				}
				// Precedence: bitmap plus entry sends 16401 carrying 16392, then bitmap alone
				// sends 16401, then entry alone sends 16392, then a protected cell sends 17035.
				if (sendbitmapdblclick && sendbeginentry) {
					parent
							.sendRet(
									16401,
									numcol,
									numrow,
									parent
											.getCorrespondingEvent(
													16392,
													numcol,
													numrow));
				} else if (sendbitmapdblclick) {
					parent.sendRet(16401,
							numcol, numrow);
				} else if (sendbeginentry) {
					parent.sendRet(16392,
							numcol, numrow);
				} else if (sendprotdblclick) {
					parent.sendRet(17035,
							numcol, numrow);
				}
			}

		} else {

			if (isHeaderLoc) {

				// On a single click, a hit on the filter icon (result 2) ends handling; any other
				// header click sends 16402 together with the event.
				if (parent.mousePressedOverBitmapOrFilterIcon(me,
						numrowmodel, numcolmodel, tab, numrow, true) == 2) {
					return;
				}

				// notifica che si e` cliccato un determinato heading.
				parent.sendRet(16402, numcol,
						numrow, true, true, me);
			}
		}

	} // Fine mouseClicked
}
