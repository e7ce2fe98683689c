package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;

/**
 * Grid panel that forwards its events and waits for the answers; handleResponse restores the local
 * input saved for each answer.
 */
public class GridViewS extends JPanel implements GridConstant, Constants, FocusListener, KeyListener, MouseListener,
		MouseWheelListener, FilterJPanel.FilterListener {

	GridJTable table = null;

	GridModelSorter sorter = null;

	JTextField jtfed; 

	public boolean style_ROW_HEADINGS; 

	public boolean style_REORDERING_COLUMNS; 

	public boolean style_PAGED; 

	int prop_Y = -1;

	int prop_X = -1;

	int prop_NUM_ROWS; 

	int prop_CURSOR_Y; 

	int prop_CURSOR_X; 

	int prop_FILE_POS; 

	int prop_NUM_ROW_HEADINGS; 

	int prop_LAST_ROW; 

	String prop_FINISH_REASON; 

	/**
	 * -1 means no action is pending; otherwise the action-end message is sent once paging
	 * finishes.
	 */
	int prop_ACTION = -1; 


	int prop_NUM_ROWS_remaining; 

	/**
	 * Reset to true for every answer; set to false when a follow-up message has already been sent,
	 * so the waiting state is not released.
	 */
	private boolean enableSendRet = true; 

	private boolean waitAnswer;

	private boolean noautosel;

	/**
	 * Count of paging requests still to send before the current batch is complete; zero means no
	 * batch is running.
	 */
	private int numEventWaitSent = 0; 

	RemoteGrid parent; 

	public JTable rowHeader = null;

    GridCellEditor defEditor = null;

	float lines; 

	private DragEventManager dem = null;

	ColorCmp colorDRAG = null;

	/**
	 * Drag region as start row, start column, end row, end column; rows include the column-heading
	 * rows.
	 */
	int[] pointDragRegionColor = new int[4];

	boolean initCursorPosition = true;

    private int lastrowin = 0; 

	private JTableHeader jtH = null;

	boolean activated;

	/**
	 * A control, mouse event and record held back until the grid's pending answer arrives, then
	 * delivered to that control.
	 */
	private class CorrespondingGOTOControl
	{
		RemoteBaseGUIControl rbgc;
    	
    	MouseEvent me;
    	
    	RemoteRecordAccept rra;
    	
    	public CorrespondingGOTOControl(RemoteBaseGUIControl rbgc, MouseEvent me, RemoteRecordAccept rra) {
			this.rbgc = rbgc;
			this.me = me;
			this.rra = rra;
		}

		public RemoteBaseGUIControl getRbgc() {
			return rbgc;
		}

		public MouseEvent getMe() {
			return me;
		}

		public RemoteRecordAccept getRra() {
			return rra;
		}
	}
    
	/**
	 * A message with its view column and row, sent again once the answer it waited for has
	 * arrived.
	 */
	public class CorrespondingEvent {
	    public int msg,col,row;
	    public MouseEvent me;
	    public CorrespondingEvent(int m,int c,int r, MouseEvent e) {
	        msg = m;
	        col = c;
	        row = r;
	        me = e;
	    }
	}

	// Handles the answer to a grid event: restores the event saved for it,
	// updates editor, selection and paging state, then sends any follow-up message.
	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
        try {
            KeyEvent saveKeyEvent = null;
            MouseEvent saveMouseEvent = null;
            CorrespondingEvent saveEvent = null;
            // The type of the saved object decides which one of the save variables below is set;
            // an object of any other type leaves all of them null.
            Object saveObject = this.getFromHashSaveKey(rra);
			PagedEventDispatcher saveTimer = null;
			CorrespondingGOTOControl ccGOTO = null;
            if (saveObject instanceof KeyEvent)    
                saveKeyEvent = (KeyEvent)saveObject;
            else if (saveObject instanceof MouseEvent)    
                saveMouseEvent = (MouseEvent)saveObject;
            else if (saveObject instanceof CorrespondingEvent)    
                saveEvent = (CorrespondingEvent)saveObject;
			else if (saveObject instanceof PagedEventDispatcher)
				saveTimer = (PagedEventDispatcher) saveObject;
			else if (saveObject instanceof CorrespondingGOTOControl)
    			ccGOTO = (CorrespondingGOTOControl) saveObject;

            int cmodel = 0; 
            int rmodel = 0; 

            int msg = 0;
            boolean sendActionEnd = false;
            short colview = 0;
            int rowview = 0;

            this.enableSendRet = true;

            // Event data are 1-based; for example, column data 3 gives model column 2. Read these
            // before the data are rewritten below.
            cmodel = rra.getEventData1() - 1;
            rmodel = rra.getEventData2() - 1;

            // Rewrites the column as a 1-based view index, so later reads of getEventData1 are
            // view-based while cmodel stays in model terms.
            colview = (short)this.getJTable().convertColumnIndexToView(rra.getEventData1() - 1);
            rra.setEventData1((short)(colview+1));

            // Rows inside the column-heading area keep their value; only data rows are converted.
            if ((rra.getEventData2() - 1) >= this.getNumColHeadings()) {
                rowview = (rra.getEventData2() - 1) - this.getNumColHeadings();
                rowview = this.getAbsoluteRowNoHeaderView(rra.getEventData2() - 1);
                rra.setEventData2(rowview+1); 
            }

            msg = rra.getEventType();

            if (msg == 16392)
                this.setBeginDragRegion(-1, -1);

            // Handled below by the eventAction 0 branch.
            if (eventAction == 4 && rra.getEventType() == 16394)
                eventAction = 0;

            if (eventAction == 7) {
                switch(rra.getEventType())
                {
                case 16393:
                    saveKeyEvent = null;
                    this.setFinishReason(null);
                    break; 
                case 16395:
                case 16396:
                case 16404:
                    int r = (rra.getEventData2() - 1) - this.getNumColHeadings();
                    int c = rra.getEventData1() - 1;	
                    break;
                case 16401:
                    saveEvent = null;
                    break;
                case 16419:
                case 16420:
                case 16421:
                case 16422:
                case 16423:
                case 16424:
                    sendActionEnd = true;
                    this.numEventWaitSent = 0;
                    break;
                default:
                    break;
                }
                this.intsetMassUpdate(0);
            } else if (eventAction == 4) {
                switch(rra.getEventType())
                {
                case 16392:
                    this.requestFocusInWindow();
                    break;
                case 16393: 
                    if (ccGOTO != null && this.parent != null && 
            				ccGOTO.getRbgc() != null && ccGOTO.getRra() != null ) 
            			this.parent.sendRemoteRecordRRA(ccGOTO.getRbgc(), ccGOTO.getRra());
            		this.setFinishReason(null);
					int ri = rra.getEventData2() - 1;	 
					int ci = rra.getEventData1() - 1;
                    saveKeyEvent = null;
    				this.requestFocusInWindow();
                    if (!this.getJTable().isEditing())
                    	this.getJTable().myeditCellAt(ri - this.getNumColHeadings(), ci);
                    if (defEditor != null && defEditor.getComponent() != null) {
                    	defEditor.setState(1);
        				defEditor.getComponent().setFocusable(true);
        				defEditor.getComponent().requestFocusInWindow();
                    }
    				this.jtH = this.table.getTableHeader();
    				if (this.style_REORDERING_COLUMNS && jtH != null) 
    					this.jtH.setReorderingAllowed(false);
                    break; 
                case 16395:
                case 16396:
                case 16404:
                    int r = (rra.getEventData2() - 1) - this.getNumColHeadings();
                    int c = rra.getEventData1() - 1;	
                    break;
                case 16401:
                    saveEvent = null;
                    break;
                case 16419:
                    // The paging branches below compare prop_FILE_POS with these same values to
                    // stop sending repeated requests.
                    this.prop_FILE_POS = 2147418114;
                    this.numEventWaitSent = 0;
                    saveKeyEvent = null;

                    sendActionEnd = true;
                    this.intsetMassUpdate(0);
                    break;
                case 16420:
					this.prop_FILE_POS = 2147418113;
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    this.intsetMassUpdate(0);
                    break;
                case 16421:
                case 16422:
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    break;
                case 16423:
                    this.prop_FILE_POS = 2147418115;
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    break;
                case 16424:
                    this.prop_FILE_POS = 2147418115;
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    break;
                default:
                    break;
                }
            } else if (eventAction == 5) {
                switch(rra.getEventType())
                {
                case 16393:
                    saveKeyEvent = null;
                    this.setFinishEntry(true);
                    this.setFinishReason(null);
                    break; 
                case 16419:
                case 16420:
                    sendActionEnd = true;
                    this.numEventWaitSent = 0;
                    this.intsetMassUpdate(0);
                    break;
                case 16421:
                    this.numEventWaitSent = 0;
                    saveKeyEvent = null;
                    sendActionEnd = true;
                    break;
                case 16422:
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    break;
                case 16423:
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    break;
                case 16424:
                    this.numEventWaitSent = 0;
                    sendActionEnd = true;
                    break;
                case 16437:
                    if (this.sorter != null)
                        this.sorter.goSortData();
                    break;
                default:
                    break;
                }
                this.intsetMassUpdate(0);
            } else if (eventAction == 0 || eventAction == 2 || eventAction == 1) { 
                int rowselected = this.getJTable().getSelectedRow();
                int colselected = this.getJTable().getSelectedColumn();
                switch(rra.getEventType())
                {
                case 16392:
                    boolean oo = false; 
                    int ri = rra.getEventData2() - 1;	 
				    int ci = rra.getEventData1() - 1;	

                    this.setFinishEntry(true);

                    // When inactive and not continuing a saved message 30, entry is not started;
                    // the grid replies with 16393 instead.
                    if (!this.activated && (saveEvent == null || saveEvent.msg != 30)) {
                        sendRet(16393, ci, ri, true); 
                        break;
                    }

					this.prop_CURSOR_Y = rmodel;
					this.prop_CURSOR_X = cmodel;

                    // Rows here count from the first data row; with 1 heading row, rmodel 3 is row
                    // 2.
                    GridCell gc = this.getValueAt(rmodel - this.getNumColHeadings(), cmodel);

                    // The saved key seeds the cell text: a delete-type key clears it, noautosel
                    // appends the character, otherwise the character replaces the text.
                    if (saveKeyEvent != null && gc != null) {
                    	if (isDeleteTypedIsEditor(saveKeyEvent))
                    		gc.setTextBeginEntry("");
                    	else if (this.noautosel) {
                    		gc.setTextBeginEntry(gc.getText()+saveKeyEvent.getKeyChar());
                    	} else {	
                    		gc.setTextBeginEntry(String.valueOf(saveKeyEvent.getKeyChar()));
                    	}
                    }

                    if (saveEvent != null && saveEvent.msg == 30) {
                        this.parent.setFocusOwnerWhenBeginEditCell();
                        if (this.noautosel)
                        	gc.setTextBeginEntry(gc.getText());
                    }

                    RemoteBaseGUIControl rbgc = null; 
                    if (defEditor != null) {
                    	defEditor.setState(1);
						this.getJTable().myeditCellAt(ri - this.getNumColHeadings(), ci);
                        if (defEditor.getComponent() != null) {
                            // The editor now owns input, so waiting is released here and the
                            // closing block must not repeat it.
                            this.enableSendRet = false;
                            this.waitAnswer = false;
                            if (this.activated)
                                enableKeyboard();
	                        // A mouse press or the space key starts the cell's own editor control;
	                        // any other key only focuses the default editor.
	                        if (saveMouseEvent != null || (saveKeyEvent != null && saveKeyEvent.getKeyCode() == KeyEvent.VK_SPACE)) {
	    						Object jtf = defEditor.getCellEditorControl();
	    						if (jtf != null && jtf instanceof GridCell && (rbgc = ((GridCell) jtf).getCellEditor(cmodel)) != null) {
		                            rbgc.startCellEditing(this.getEditorShowAlways(cmodel), saveMouseEvent);	
		                            this.defEditor.focusonMyEditing(rbgc.getComponent());
		                        }
	                        } else {
	                            this.defEditor.focusonMyEditing();
	                        }
                        }
                    }

                    // Without a started cell editor, the cell is repainted to show its new state.
                    if (rbgc == null) 
                    	this.privatefireTableCellRepaint(rmodel - this.getNumColHeadings(), cmodel);
                    break;
                case 16393: 
                    // Columns whose editor is always shown keep it focusable, and focus stays
                    // where it is.
                    boolean always = this.getEditorShowAlways(cmodel);
                    if (saveKeyEvent != null)
                        this.disableKeyboard();
                    if (defEditor != null) {
                    	defEditor.setState(0);
                        if (!always && defEditor.getComponent() != null) {
                            defEditor.getComponent().setFocusable(false);
	                        if (this.parent != null && this.parent.getParentBGW() != null && 
	                            			defEditor.getComponent() != this.jtfed && 
	                            			this.parent.getParentBGW().getFocusOwner() == this.parent) {
	                            this.requestFocusInWindow();
	                        }
                        }
                    }
                    this.setFinishEntry(true);
                    // A finish reason equal to "-2" leaves focus untouched.
                    if (!always && this.prop_FINISH_REASON != null && 
                    		!this.prop_FINISH_REASON.equalsIgnoreCase(String.valueOf(-2))) {
                        this.requestFocusInWindow();
                    }
                    this.setFinishReason(null);
                    if (defEditor != null)
                    	defEditor.superfireEditingStopped(always);

                    // Once entry has ended, a held-back record is forwarded to its target control.
                    if (ccGOTO != null && this.parent != null && 
            				ccGOTO.getRbgc() != null && ccGOTO.getRra() != null &&
                    		ccGOTO.getRbgc().getComponent() != null) 
            			((RemoteGrid) ccGOTO.getRbgc()).sendRemoteRecord(ccGOTO.getRra());
            		
                    break;
                case 16394:
					this.defEditor.setState(0);
					this.defEditor.gorestoreCellValue();
	                int eri = rra.getEventData2() - 1;	 
	                int eci = rra.getEventData1() - 1;	
	                this.privatefireTableCellUpdated(eri - this.getNumColHeadings(), eci); 

                    this.setFinishEntry(true);
					this.getJTable().requestFocusInWindow();
                    break; 
                case 16395:
                case 16396:
                case 16404:
                case 16426:
					int r = (rra.getEventData2() - 1);	
	                int c = rra.getEventData1() - 1;	
	                boolean isctrldown = false;
	                boolean isshiftdown = false;
	                if (saveMouseEvent != null) {
	                    isctrldown = saveMouseEvent.isControlDown();
	                    isshiftdown = saveMouseEvent.isShiftDown();
	                } else if (saveKeyEvent != null) {
	                    isctrldown = saveKeyEvent.isControlDown();
	                    isshiftdown = saveKeyEvent.isShiftDown();
	                } else if (rra.getEventType() == 16404)
	                    isshiftdown = true;

					
					this.prop_CURSOR_Y = rmodel;
					this.prop_CURSOR_X = cmodel;
                    this.getJTable().mychangeSelection(rmodel - this.getNumColHeadings(), cmodel, isctrldown, isshiftdown);

                    if (c == this.prop_NUM_ROW_HEADINGS && this.rowHeader != null && this.style_ROW_HEADINGS)
						this.setHScrollPos(this.prop_NUM_ROW_HEADINGS - 1);

	                if (rra.getEventType() == 16404 && colorDRAG != null) {	
	                	if (this.pointDragRegionColor[0] >= 0 && this.pointDragRegionColor[2] >= 0) {
		                	
		                	// Converts the region to data rows, clamps it at row 0 and orders both
		                	// ranges. For example, rows 5..2 with 1 heading row become 1..4.
		                	int starty = this.pointDragRegionColor[0] - this.getNumColHeadings();

		                	int endy = this.pointDragRegionColor[2] - this.getNumColHeadings();

		                	int startx = this.pointDragRegionColor[1];

		                	int endx = this.pointDragRegionColor[3];
		                	
		                	if (starty < 0)
		                		starty = 0;
		                	if (endy < 0)
		                		endy = 0;

		                	if (endy < starty) { 
		                		int tmp = starty;
		                		starty = endy;
		                		endy = tmp;
		                	}
		                	if (endx < startx) { 
		                		int tmp = startx;
		                		startx = endx;
		                		endx = tmp;
		                	}
		                	
		                	// A region one row high or one column wide repaints only the current
		                	// cell; otherwise only the region cells on the current row or column
		                	// are repainted.
		                	if (starty == endy || startx == endx) {
		                		this.privatefireTableCellRepaint(getModel().convertRowIndexToModel(r - this.getNumColHeadings()), getModel().convertColumnIndexToModel(c));
		                	} else {
			                	for (int i = starty; i <= endy; i++) {
			                		for (int j = startx; j <= endx; j++) {
			                			if (i == (r - this.getNumColHeadings()) || j == c) {
			                				this.privatefireTableCellRepaint(getModel().convertRowIndexToModel(i), getModel().convertColumnIndexToModel(j));
			                			}
			                		}
			                	}
		                	}
	                	}
	                	// Only when a drag colour is set does this event stop here; otherwise it
	                	// falls through to the entry checks.
	                	break;
	                }
					// Event 16396 always tries to begin entry; 16395 does so only for columns
					// whose editor is always shown.
					if (rra.getEventType() == 16396 || (rra.getEventType() == 16395 && this.getEditorShowAlways(cmodel))) {				
	    				GridCell gc2 = this.getValueAt(rmodel - this.getNumColHeadings(), cmodel);

	    				RemoteBaseGUIControl rbgc2 = null;				
						if (gc2 != null && (((rbgc2 = gc2.getCellEditor(cmodel)) != null && rbgc2.isEnabled()) ||
		                			(rbgc2 == null && this.getEditorShowAlways(cmodel))) &&
		                			this.isCellEditable(rmodel - this.getNumColHeadings(), cmodel, gc2)) {

		                    // When active, entry is requested and completed in the next answer;
		                    // otherwise a self-activating editor starts locally on 16396.
		                    if (this.activated) {
				                this.setEntryReason(null);

		                        sendRet(16392, rra.getEventData1() - 1, rra.getEventData2() - 1, true, true, saveMouseEvent);
						        break;	
						    } else {
								if (rra.getEventType() == 16396)
									if (rbgc2 != null && rbgc2.isSelfAct())
										rbgc2.startCellEditing();	
		                    }
		                }
	                } else if (rra.getEventType() == 16395 || rra.getEventType() == 16426) {		
						this.requestFocusInWindow();
						break;
	                }
					break;
                case 16402: 

                    if (saveMouseEvent != null)	
                        this.parent.mousePressed(saveMouseEvent);

                    break;
				case 16419: 
					// Action end is sent only if no repeated requests were outstanding when this
					// answer arrived.
					if (numEventWaitSent == 0)
						sendActionEnd = true;
					// Each answer sends the next request until the counter reaches zero or
					// prop_FILE_POS holds the value that ends this direction.
					if (numEventWaitSent > 0 && this.prop_FILE_POS != 2147418114) {
						--numEventWaitSent;
                        if (saveKeyEvent != null)
                            sendRet(16419, -1, 0, false, true, saveKeyEvent);
                        else
                            sendRet(16419, -1, 0, false, true, saveTimer);

						if (!this.style_PAGED)
							this.getJTable().mychangeSelection(rowselected, colselected, false, false);
					} else {
						if (saveKeyEvent != null) {
							// In paged style, Ctrl+Home moves to the first data row and Down moves
							// to the last loaded row, both in a new request.
							if (this.style_PAGED) {
								if (saveKeyEvent.getKeyCode() == KeyEvent.VK_HOME && saveKeyEvent.isControlDown()) {
									saveKeyEvent = null;
									this.intsetMassUpdate(0);
	                                int initcol = 0;
	                                if (this.style_ROW_HEADINGS)
	                                    initcol = this.prop_NUM_ROW_HEADINGS; 
									sendRet(16395, initcol, this.getNumColHeadings());
								} else if (saveKeyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
									saveKeyEvent = null;
									this.intsetMassUpdate(0);
									sendRet(16395, colselected, this.getNumColHeadings() + this.getRowCount() - 1);
								}
							} else
								this.getJTable().mychangeSelection(rowselected, colselected, false, false);
						} else 
							if (saveTimer != null && eventAction == 0)
						        restart(saveTimer);
					}
					// The row count is rebuilt and mass update ends only when the batch is
					// complete; in between only a repaint is done.
					if (numEventWaitSent == 0 && sendActionEnd) {
						this.buildNumRows();
						this.intsetMassUpdate(0);
					} else {
						this.repaintTable(); 
					}
					break;
				case 16420: 
					if (numEventWaitSent == 0)
						sendActionEnd = true;
					if (numEventWaitSent > 0 && this.prop_FILE_POS != 2147418113) {
						--numEventWaitSent;
                        if (saveKeyEvent != null)
                            sendRet(16420, -1, 0, false, true, saveKeyEvent);
                        else
                            sendRet(16420, -1, 0, false, true, saveTimer);
						if (!this.style_PAGED)
							this.getJTable().mychangeSelection(rowselected, colselected, false, false);
					} else {
						if (saveKeyEvent != null) {
							if (this.style_PAGED) {
								if (saveKeyEvent.getKeyCode() == KeyEvent.VK_END && saveKeyEvent.isControlDown()) {
									saveKeyEvent = null;
									this.intsetMassUpdate(0);
	                                int initcol = 0;
	                                if (this.style_ROW_HEADINGS)
	                                    initcol = this.prop_NUM_ROW_HEADINGS; 
									sendRet(16395, initcol, this.getRowCount());
								} else if (saveKeyEvent.getKeyCode() == KeyEvent.VK_UP) {
									saveKeyEvent = null;
									this.intsetMassUpdate(0);
									sendRet(16395, colselected, this.getNumColHeadings());
								}
							} else
								this.getJTable().mychangeSelection(rowselected, colselected, false, false);
						} else 
							if (saveTimer != null && eventAction == 0)
						        restart(saveTimer);
					}
					if (numEventWaitSent == 0 && sendActionEnd) {
						this.buildNumRows();
						this.intsetMassUpdate(0);
					} else {
						this.repaintTable(); 
					}
					break;
                case 16421:
                    if (eventAction == 1) {            
                        this.numEventWaitSent = 0;
                        sendActionEnd = true;
                    } else {
						this.intsetMassUpdate(1);
						sendRet(16419, -1, this.getFilePos(16419) - 1, false, true, saveTimer);
						// After this request, one more is sent for each remaining visible data
						// row. For example, lines 20.0 with 1 heading row gives 18, so 19 requests
						// in all.
						this.numEventWaitSent = (int) this.lines - this.getNumColHeadings() - 1;
					}
                    break;
                case 16422:
                    if (eventAction == 1) {            
                        this.numEventWaitSent = 0;
                        sendActionEnd = true;
                    } else {
						this.intsetMassUpdate(1);
						sendRet(16420, -1, this.getFilePos(16420) - 1, false, true, saveTimer);
						this.numEventWaitSent = (int) this.lines - this.getNumColHeadings() - 1;
					}
                    break;
                case 16423:
                    if (eventAction == 1) {            
                        this.numEventWaitSent = 0;
                        sendActionEnd = true;
                    } else {
						this.intsetMassUpdate(1);
						// Starts over: clears the rows, resets position and last row, recomputes
						// the remaining count only when prop_NUM_ROWS is positive, then requests
						// the first batch.
						this.removeAllElements(); 
						this.removeAttrROW(this.getNumColHeadings());
						this.prop_FILE_POS = 2147418113;
						this.lastrowin = this.getNumColHeadings();
						this.prop_LAST_ROW = this.getNumColHeadings();
						if (this.prop_NUM_ROWS > 0)
							this.prop_NUM_ROWS_remaining = this.prop_NUM_ROWS - this.getNumColHeadings();
						this.initCursorPosition = true;
                        sendRet(16419, -1, 0, false, true, saveKeyEvent);
						this.numEventWaitSent = (int) this.lines - this.getNumColHeadings() - 1;
					}
					break;
                case 16424:
                    if (eventAction == 1) {            
                        this.numEventWaitSent = 0;
                        sendActionEnd = true;
                    } else {
						this.intsetMassUpdate(1);
						this.removeAllElements(); 
						this.removeAttrROW(this.getNumColHeadings());
						this.prop_FILE_POS = 2147418114;
						this.lastrowin = this.getNumColHeadings();
						this.prop_LAST_ROW = this.getNumColHeadings();
						if (this.prop_NUM_ROWS > 0)
							this.prop_NUM_ROWS_remaining = this.prop_NUM_ROWS - this.getNumColHeadings();
						this.initCursorPosition = true;
                        sendRet(16420, -1, 0, false, true, saveKeyEvent);
						this.numEventWaitSent = (int) this.lines - this.getNumColHeadings() - 1;
					}
					break;
                case 16437:
                    if (this.sorter != null) {
                        // For this event the saved object is expected to be an Integer.
                        this.sorter.goBeginSort((Integer)saveObject, rmodel);
                        this.setULC();
                        this.reloadRowHeight(); 
                    }
                    break;

                case 16443:
                    // rmodel is -1 only when the row data was 0. The reply row is then 0; for row
                    // data 3, rmodel is 2 and the reply row is 1.
                    if (rmodel == -1) {
                        this.intsetHideColumns(cmodel, 0);
                        this.sendRet(16444, cmodel, rmodel + 1, false);
                    } else {
                        this.intsetHideColumns(cmodel, 1);	
                        this.sendRet(16444, cmodel, rmodel - 1, false);
                    }
                    break;
                default:
                    break;
                }
            }

            // Message 31 goes out only if an action is pending; the pending action is cleared
            // either way.
            if (sendActionEnd) {
                if (this.prop_ACTION != -1)	
                	this.sendRet(31, 0, 0);
                this.prop_ACTION = -1;
            }
            // These events end any drag in progress, so the region and the buffered drag events
            // are discarded.
            if (rra.getEventType() == 16403 || rra.getEventType() == 16402 || rra.getEventType() == 16396 || rra.getEventType() == 16395) {
                this.setBeginDragRegion(-1, -1);
                this.dem.clearBufferDE();	
            }
            if (rra.getEventType() == 16393) {
            	if (eventAction == 0 || eventAction == 2 || eventAction == 1) {
					// The key saved before entry ended is replayed once. Sending is disabled so
					// the replay keeps the grid waiting for its own answer.
					if (saveKeyEvent != null) {
						this.enableSendRet = false;
						this.keyPressed(saveKeyEvent, false, false);
						saveKeyEvent = null;
					} else if (saveEvent != null && saveEvent.msg == 16396) {	
						this.enableSendRet = false;
						// The saved view row and column are stored as model indices before the
						// message is sent again.
						int numrowmodel = this.getAbsoluteRowNoHeaderModel(saveEvent.row);
						this.prop_Y = numrowmodel;
						
						int numcolmodel = this.getModel().convertColumnIndexToModel(saveEvent.col);
		    			this.prop_X = numcolmodel;
						if(saveEvent.me != null) {
                            sendRet(saveEvent.msg, saveEvent.col, saveEvent.row, true, true, saveEvent.me);
	                    } else {
                            sendRet(saveEvent.msg, saveEvent.col, saveEvent.row);		
	                    }
					}
                }
			    // Runs for every 16393 answer, whatever the action.
			    this.resetWaitFinishEntry();	
            } else if (rra.getEventType() == 16401 && (eventAction == 0 || eventAction == 2) && saveEvent != null) {
                this.enableSendRet = false;
                this.sendRet(saveEvent.msg, saveEvent.col, saveEvent.row);
            }

            if (this.enableSendRet) {
    			// Waiting continues only when a saved message 30 is answered by message 31.
    			if (saveEvent == null || saveEvent.msg != 30 || msg != 31)
		    		this.waitAnswer = false;
                this.dem.sendBufferDE(); 			
                if ((msg != 0) && (saveEvent == null || saveEvent.msg != 30) && this.activated) {
                    enableKeyboard();
                }
            }

            saveEvent = null;
            saveMouseEvent = null;   

			// The held-back control acts only after the grid has finished entry: a push button is
			// pressed and fired, any other control is clicked and focused.
			if (rra.getEventType() == 16393 && (eventAction == 0 || eventAction == 2 || eventAction == 1) && 
					ccGOTO != null && this.parent != null && 
					ccGOTO.getRbgc() != null && ccGOTO.getMe() != null &&
					ccGOTO.getRbgc().getComponent() != null) {
				if(ccGOTO.getRbgc() instanceof RemotePushButton) {
					((RemotePushButton)ccGOTO.getRbgc()).mousePressed(ccGOTO.getMe());
					((RemotePushButton)ccGOTO.getRbgc()).fireactionevent();
				} else { 
					ccGOTO.getRbgc().handleMouseClicked(ccGOTO.getMe());
					ccGOTO.getRbgc().getComponent().requestFocusInWindow();
				}	
			}

			// Selection is restored after a sort has reordered the rows.
			if (rra.getEventType() == 16437 && (eventAction == 0 || eventAction == 2 || eventAction == 1))
				this.getJTable().reloadselection();
        } catch (Exception e) {
        	// When inactive, the exception is dropped without output and the waiting state is left
        	// as it is.
        	if (this.activated) {
	            this.waitAnswer = false;
	            enableKeyboard();
	            e.printStackTrace();
        	}
        }
    }

}
