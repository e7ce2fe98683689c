/*
 * Edits grid cells in a Swing table, either with one shared text field or with a custom control
 * that the GridCell supplies for the model column. The text field's MyDocument checks each
 * inserted character against the column data type and case rules. A custom control is laid into
 * two null-layout panels sized to the cell, divider and cursor frame. Key handlers turn keys into
 * finish-reason codes on the parent grid and then stop or cancel editing. fireEditingStopped
 * copies the value into the GridCell and reports through parent.sendRet, but only while editstate
 * is 1, and it leaves editstate at 2.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.ScreenUtility;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.client.PicobolWidget;
import com.veltera.rts.Factory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.table.TableColumnModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;
import javax.swing.undo.UndoManager;

/**
 * The grid cell editor.
 */
class GridCellEditor extends DefaultCellEditor implements Constants, GridConstant {
	/**
	 * Results of parent.charInDataType. FAIL rejects the character with a beep. AUTOTERMINATE
	 * accepts it, and when it comes from a data-type checked insertion, editing ends with finish
	 * reason -8. OK just accepts it.
	 */
	static final int CHECK_DATA_TYPE_AUTOTERMINATE = 0;
	static final int CHECK_DATA_TYPE_FAIL = 1;
	static final int CHECK_DATA_TYPE_OK = 2;

	/**
	 * Set by getTableCellEditorComponent or setCellEditorControl, and returned as the editor
	 * value; its custom editor is looked up per model column through getCellEditor(edColModel).
	 */
	GridCell jtf = null;//The value of the cell, an utility class
	GridViewS parent;//The parent grid
	/**
	 * View indexes are passed to sendRet and to the parent's size and colour lookups; the model
	 * indexes stay valid if the view order changes while editing.
	 */
	int edRow = -1;//The row of the cell that is edited
	int edRowmodel = -1;//The model row of the cell that is edited
	int edCol = -1;//The column of the cell that is edited
	int edColModel = -1;//The model column of the cell that is edited
	/**
	 * Key that ended editing; when set, fireEditingStopped reports it in place of the event it was
	 * given and then clears it.
	 */
	KeyEvent saveKeyEventLoc;
	/**
	 * The text field given to the constructor. editorComponent is swapped to a custom control or
	 * its panel, and superfireEditingStopped restores it from here; the popup and the entry
	 * colours always act on this field.
	 */
	JComponent editorComponentOrig;
	UndoManager um; // the undo manager on the text fields
	private JPopupMenu defaultPopup;//The default copy/paste popup
	private JMenuItem undo;
	private JMenuItem redo;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem selectAll;
	/**
	 * 1 while editing and 2 once a stop has been handled; fireEditingStopped and
	 * getCellEditorValue only act when it is 1.
	 */
	private int editstate;
	private String restoreCellValue;
	private GridCellRenderer.CellDottedBorder cdborder = null;//The dotted cursor frame
	private JPanel jp;//The cell panel
	private JPanel contjp;//The container of the cell panel
	private Border mborder = null;//The matte cursor frame
	/**
	 * Width the cached matte border was built with, -1 before any, so the border is rebuilt only
	 * when the cursor frame width changes.
	 */
	private int mbordersize = -1;
	/**
	 * Scratch Dimension reused for every size call, reset before each group of
	 * setSize/setPreferredSize/setMinimumSize/setMaximumSize calls.
	 */
	private Dimension ddr = new Dimension();
	private String align = "";
	/**
	 * Colour code kept with the ColorCmp; getPropCellEntryColor returns it only when isforeorback
	 * is false, and a null colour resets it to -1.
	 */
	private int prop_CELL_ENTRY_COLOR = -1;
	private ColorCmp colorENTRYCELL;
	private boolean isforeorback;
	/**
	 * Cleared while the current cell text is loaded, so MyDocument then applies only case rules
	 * and never rejects a character or auto-terminates.
	 */
	private boolean fireEvents = true;
	
	/**
	 * The order matters: MyDocument must be installed before the UndoManager registers on
	 * getDocument(), or undo would track the field's previous document.
	 */
	public GridCellEditor(GridViewS p, JTextField b) {
	    // DefaultCellEditor needs a component; the check box is discarded at once when
	    // editorComponent is set to the text field.
	    super(new JCheckBox());
		parent = p;
	    editorComponent = b;
	    editorComponentOrig = b;
	    b.setDocument(new MyDocument(this));
	    // DefaultCellEditor's mouse check needs this many clicks before editing starts.
	    this.setClickCountToStart(20);
	    addMyEditorListener(b);
	    b.addActionListener(new ActionListener() {
        	public void actionPerformed(
        	        ActionEvent e) {
        	}});
	    um = new UndoManager();
	    b.getDocument().addUndoableEditListener(um);
	    b.addMouseListener(new PopupListener());
	    // Builds the popup items once; later calls only refresh which items are enabled.
	    getDefaultPopup();
	    createPanels();
	}

	/**
	 * Null layouts make the explicit bounds set in getTableCellEditorComponent the only
	 * positioning; contjp is the outer area that also covers the column dividers, and jp is the
	 * cell area inside it.
	 */
	private void createPanels() {
		jp = new JPanel();//Create the cell panel
		jp.setLayout(null);
		jp.setBorder(null);
		contjp = new JPanel();//The container of the cell panel
		contjp.setLayout(null);
		contjp.setBorder(null);
		contjp.add(jp);
	}
	
	/**
	 * Only for the listed punctuation, space, letters and digits, and only when the column has no
	 * custom editor with its own component, so keys aimed at a custom control are not filtered
	 * here.
	 */
	private void keytypedbody(KeyEvent e) {
		//Check typed chars against the column data type and apply its case
       RemoteBaseGUIControl rbgc = null;
	   char comp=' ';
	   if (((comp = e.getKeyChar()) == '+' ||
	        comp == '-' ||
	        comp == '.' ||
	        comp == ',' ||
	        comp == '$' ||
	        comp == '*' ||
	        comp == '/' || 
	        comp == '%' ||
	        comp == ' ' || 
                Character.isLetterOrDigit(comp)) 
                && jtf!=null && 
                ((rbgc = jtf.getCellEditor(edColModel)) == null || 
                 rbgc.getComponent() == null)) {
           int offset = 0;
           int offsetstart = 0;
           int offsetend = 0;
           int textnosel = 0;
           if (((JTextField) editorComponent).getText() != null) {
               offset = ((JTextField) editorComponent).getText().length();
               offsetstart = 
                   ((JTextField) editorComponent).getSelectionStart();
               offsetend = ((JTextField) editorComponent).getSelectionEnd();
               // Length of the text that stays once the selection is replaced, e.g. "ABCD" with
               // "BC" selected gives 4 - (3 - 1) = 2, passed with the selection start 1.
               textnosel = offset - (offsetend - offsetstart);
           }
           int rc = parent.charInDataType(jtf.getColumnModel(), 
               e.getKeyChar(), offsetstart, textnosel, true);
           // Consuming the KEY_TYPED event stops the text field from inserting the character.
           if (rc == CHECK_DATA_TYPE_FAIL) {
               Toolkit.getDefaultToolkit().beep();
               e.consume(); // Can't put this char, don't 
                            // treat it anymore
               return;
           }
           else if (parent.charInDataTypeUpper(
                   jtf.getColumnModel(), offsetstart,
                   textnosel)
                   || parent.getGuiFactory().getGuiKdbUpper()) {
               // setKeyChar rewrites the character the field will insert; the column case rule or
               // the keyboard-wide upper or lower flag decides, and upper wins if both apply.
               e.setKeyChar(Character.toUpperCase(comp));
           }
           else if (parent.charInDataTypeLower(
                   jtf.getColumnModel(), offsetstart,
                   textnosel)
                    || parent.getGuiFactory().getGuiKdbLower()) {
               e.setKeyChar(Character.toLowerCase(comp));
           }
		}
	}
	
	/**
	 * Maps a pressed key to a finish-reason code on the parent and then stops or cancels editing.
	 * Checks run in order: Alt forwarding, Ctrl keys, Escape, non-character keys, Tab, Enter, then
	 * Left/Right.
	 */
	private void keypressedbody(KeyEvent e) {
	    RemoteBaseGUIControl rbgc = null;
	    int finishreasonval = -1;
		// Alt combinations go to the grid but keep falling through, so an Alt+Ctrl key still
		// reaches the Ctrl handling.
		if (e.isAltDown()) {
            parent.keyPressed(e);
        }
	    if (e.isControlDown() && parent != null 
	            && parent.getGuiFactory()!=null) {
            // Ctrl+C, Ctrl+V and Ctrl+X are left to the text field's own clipboard handling; any
            // other Ctrl key is mapped through the remote virtual keyboard.
            switch (e.getKeyCode()) {
            case java.awt.event.KeyEvent.VK_C:
            case java.awt.event.KeyEvent.VK_V:
            case java.awt.event.KeyEvent.VK_X:
                break;
            default:
                int cobFun = parent.getGuiFactory()
                    .getRemoteVirtualKeyboard().mapKey(e);
                int kval = VirtualKeyboard.exception(cobFun);
                // A non-negative value from VirtualKeyboard.exception becomes the finish reason,
                // and editing stops with the key event.
                if (kval >= 0) {
                    parent.setFinishReason(String.valueOf(kval));
                    parent.keyPressed(e);
                	fireEditingStopped(e);
                }
                break;
            }
        } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        	// Escape cancels, not stops, so the edited value is not copied into the cell.
        	parent.setFinishReason(String.valueOf(-5));
        	fireEditingCanceled();
		} else if (e.getKeyCode() != KeyEvent.VK_SHIFT
				&& e.getKeyCode() != KeyEvent.VK_LEFT
				&& e.getKeyCode() != KeyEvent.VK_RIGHT
				&& e.getKeyCode() != KeyEvent.VK_BACK_SPACE
				&& e.getKeyCode() != KeyEvent.VK_HOME
				&& e.getKeyCode() != KeyEvent.VK_END
				&& e.getKeyCode() != KeyEvent.VK_SPACE
				&& e.getKeyCode() != KeyEvent.VK_CAPS_LOCK
				&& !parent.isDeleteTypedIsEditor(e)
				&& !Character.isLetterOrDigit(e.getKeyChar())
				&& e.getKeyChar() == KeyEvent.CHAR_UNDEFINED) {
			// Reached only for keys that yield no character and are not Shift, Left, Right,
			// Backspace, Home, End, Space, Caps Lock or the grid's delete-as-editing key.
			switch (e.getKeyCode()) {
			case KeyEvent.VK_TAB:
				saveKeyEventLoc = e;
				// Without extended finish reasons, Tab sets no code unless the cell has a custom
				// editor without a component; Shift+Tab gives -11 instead of -7 only in extended
				// mode.
				if (!parent.getExtendedFinishReason() &&
	               (jtf==null||
	               (rbgc = jtf.getCellEditor(edColModel)) == null || 
	                rbgc.getComponent() != null)) {
	                break;
	            }
		        finishreasonval = -7;
		        if (parent.getExtendedFinishReason() && e.isShiftDown()) {
		            finishreasonval = -11;
		        }
		        parent.setFinishReason(String.valueOf(finishreasonval));
				break;
			// Sets -6 without stopping here; editing ends below only for a custom editor without a
			// component.
			case KeyEvent.VK_ENTER:
				parent.setFinishReason(
				        String.valueOf(-6));
				break;
		    case KeyEvent.VK_PAGE_UP:
		    case KeyEvent.VK_PAGE_DOWN:
				// Extended mode tells the direction apart (-9 up, -10 down); otherwise both give
				// -4.
				saveKeyEventLoc = e;
		        if (parent.getExtendedFinishReason()) {
				   if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
		               finishreasonval = -9;
		           } else {
		               finishreasonval = -10;
		           }
                } else {
                   finishreasonval = -4;
                }
		        parent.setFinishReason(String.valueOf(finishreasonval));
		        break;
		    case KeyEvent.VK_UP:
		    case KeyEvent.VK_DOWN:
                // While a grid, list, choice, scroll pane or date entry control is the active
                // editor, the arrows stay inside that control and no code is set.
                if (editorComponent!=editorComponentOrig && 
                    (editorComponent instanceof PicobolGrid ||
                     editorComponent instanceof PicobolListBox ||
                     editorComponent instanceof PicobolChoice ||
                     editorComponent instanceof PicobolScrollPane ||
                     editorComponent instanceof PicobolDateEntry)) {
                    break;
                }
                saveKeyEventLoc = e;
                 if (parent.getExtendedFinishReason()) {
                    if (e.getKeyCode() == KeyEvent.VK_UP) {
                        finishreasonval = -12;
                    } else {
                        finishreasonval = -13;
                    }
                } else {
                    finishreasonval = -4;
                }
	            parent.setFinishReason(String.valueOf(finishreasonval));
	            break;
			// Function keys use their own number as the finish reason and stop editing with the
			// key event.
			case KeyEvent.VK_F1:
				parent.setFinishReason("1");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F2:
				parent.setFinishReason("2");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F3:
				parent.setFinishReason("3");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F4:
				parent.setFinishReason("4");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F5:
				parent.setFinishReason("5");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F6:
				parent.setFinishReason("6");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F7:
				parent.setFinishReason("7");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F8:
				parent.setFinishReason("8");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F9:
				parent.setFinishReason("9");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F10:
				parent.setFinishReason("10");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F11:
				parent.setFinishReason("11");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F12:
				parent.setFinishReason("12");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F13:
				parent.setFinishReason("13");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F14:
				parent.setFinishReason("14");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F15:
				parent.setFinishReason("15");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F16:
				parent.setFinishReason("16");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F17:
				parent.setFinishReason("17");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F18:
				parent.setFinishReason("18");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F19:
				parent.setFinishReason("19");
				fireEditingStopped(e);
				break;
			case KeyEvent.VK_F20:
				parent.setFinishReason("20");
				fireEditingStopped(e);
				break;
			}
			// A custom editor with no component of its own cannot keep focus, so any key here
			// other than Alt or Control ends editing with the key saved.
			if (e.getKeyCode() != KeyEvent.VK_ALT
			        && e.getKeyCode() != KeyEvent.VK_CONTROL
			        && jtf!=null && 
			        (rbgc = jtf.getCellEditor(edColModel)) != null && 
			        rbgc.getComponent() == null) {
				saveKeyEventLoc = e;
				fireEditingStopped();
			}
		}
		else if (e.getKeyCode() == KeyEvent.VK_TAB) {
			// Here Tab only sets the code; editing is stopped directly only for a custom editor
			// without a component.
			finishreasonval = -7;
			if (parent.getExtendedFinishReason() && e.isShiftDown()) {
			    finishreasonval = -11;
			}
		    parent.setFinishReason(String.valueOf(finishreasonval));
			saveKeyEventLoc = e;
			if (jtf!=null && 
			        (rbgc = jtf.getCellEditor(edColModel)) != null
			        && rbgc.getComponent() == null) {
				fireEditingStopped();
			}
            
		}
		else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
		    parent.setFinishReason(
		            String.valueOf(-6));
			fireEditingStopped();
			// Consumed so later handlers of this Enter press don't act on it again.
			e.consume();
		}
		/* Left/right arrows leave a custom cell editor that is also
		 * shown outside of editing */
		else if ((e.getKeyCode() == KeyEvent.VK_RIGHT
		 		|| e.getKeyCode() == KeyEvent.VK_LEFT)
				&& jtf!=null && 
				(rbgc = jtf.getCellEditor(edColModel)) != null
				&& rbgc.getComponent() != null
				&& rbgc.usedToEdit()
				&& (rbgc.usedToRender()
						|| parent.getEditorShowAlways(edColModel))) {
			// Left/Right leave the cell only from a custom editor that edits and also renders, or
			// is always shown; extended mode gives -14 for left and -15 for right, otherwise -4.
			saveKeyEventLoc = e;
		    if (parent.getExtendedFinishReason()) {
	            if (e.getKeyCode() == KeyEvent.VK_LEFT) {
	                finishreasonval = -14;
	            } else {
	                finishreasonval = -15;
	            }
	        } else {
	           finishreasonval = -4;
	        }
		    parent.setFinishReason(String.valueOf(finishreasonval));
			fireEditingStopped(e);
		}
	}
	
	/**
	 * Installs both typed-character filtering and key mapping on the text field or a custom
	 * control.
	 */
	private void addMyEditorListener(JComponent jc) {
		jc.addKeyListener(
				new KeyAdapter() {
					public void keyTyped(KeyEvent e) {
                        keytypedbody(e);
                    }
					public void keyPressed(KeyEvent e) {
                        keypressedbody(e);
                    }
					});
	}
	
	/**
	 * Entry-field controls get only key mapping, so their typed characters are not filtered by
	 * keytypedbody.
	 */
	private void addMyEditorListenerEF(JComponent jc) {
		jc.addKeyListener(
				new KeyAdapter() {
					public void keyPressed(KeyEvent e) {
                        keypressedbody(e);
                    }
					});
	}
	
	/**
	 * 
	 * Cancels editing and notifies the grid
	 *
	 */
	protected void fireEditingCanceled() {
		// Only a swapped-in custom control loses its border; the original text field keeps its
		// own.
		if (editorComponent!=editorComponentOrig) {
		    editorComponent.setBorder(null);
		}
	    super.fireEditingCanceled();
	    saveKeyEventLoc = null;
	    parent.getAbsoluteRowNoHeaderModel(edRow);
	    // Reports cancellation with code 16394 and the view column; the row is shifted by the
	    // column-heading rows, e.g. view row 3 under 1 heading row is sent as 4.
	    parent.sendRet(
            16394, edCol, 
            edRow+parent.getNumColHeadings(), true);
    }

	/**
	 * 
	 * Fires the editingStopped of the superclass and restores the
	 * original editor component
	 * @param always - true if the editor is always shown
	 */
	public void superfireEditingStopped(boolean always) {
		// An always-shown control keeps its cursor border because it stays in the cell.
		if (!always && editorComponent!=editorComponentOrig) {
		    editorComponent.setBorder(null);
		}
	    super.fireEditingStopped();
	    // Restored so getComponent and the next edit start from the text field again.
	    editorComponent = editorComponentOrig;
    }

	/**
	 * Ends editing and sends the cell value to the grid
	 */
	protected void fireEditingStopped() {
	    fireEditingStopped(null);
	}
	
	/**
	 * The editstate gate makes a second stop for the same edit, e.g. from both a key handler and
	 * the document, do nothing.
	 */
	public void fireEditingStopped(Object correspondingevent) {
		if (editstate != 1) {//Only if editing
			return;
		}
		parent.disableKeyboard();
		if (jtf!=null) {
            // Copies the edited text into jtf while editstate is still 1; once setState(2) runs,
            // getCellEditorValue would return jtf unchanged.
            getCellEditorValue();
        }
		setState(2);
		// Converts the saved model row back to its current view index, then adds the heading rows
		// for sendRet.
		int rr = parent.getModel().convertRowIndexToView(edRowmodel);
		if (saveKeyEventLoc != null) {
		    // A saved Delete key suppresses the 16393 report but still clears the saved key.
		    if (saveKeyEventLoc.getKeyCode() != KeyEvent.VK_DELETE) {
		        parent.sendRet(16393, 
					        edCol, 
					        rr+parent.getNumColHeadings(), 
					        true, 
					        true, 
					        saveKeyEventLoc);
		    }
		    saveKeyEventLoc = null;
		} else {
			parent.sendRet(16393, 
					edCol, 
					rr+parent.getNumColHeadings(), 
					true, 
					true, 
					correspondingevent);
		}
	 }

	/**
	 * Outside editing it returns jtf as it is, which may be null. While editing, jtf must be set.
	 * The text comes from the custom editor if the column has one (formatted text for a date
	 * entry), otherwise from the text field.
	 */
	@Override
	public Object getCellEditorValue() {
	    //Nothing to do when editstate done
	    if (editstate != 1) {
		    return jtf;
		}
	    String value = null;
	    // Take the value from the custom cell editor if any,
	    // otherwise from the text field.
	    RemoteBaseGUIControl rbgc = jtf.getCellEditor(edColModel);
	    if (rbgc != null) {
	        if (rbgc instanceof RemoteDateEntry) {
	            value = ((RemoteDateEntry)rbgc).getTextFormatted();
	        } else {
	        	value = rbgc.getValue();
	        }
	    } else {
	        value = ((JTextField) editorComponent).getText();
	    }
	    // Stored without trimming; the grid then post-processes the inserted value for this row
	    // and column.
	    jtf.setTextNoTrim(value);
	    parent.gestEditorInsertionValue(jtf, edRow, edCol);
	    return jtf;
    }

	/**
	 * Records the edited cell's indexes, then either prepares a custom control inside the cell
	 * panels and returns contjp, or loads the text field and returns it. It returns null when the
	 * typed start character already completes the field.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, 
	                                             Object value,
			                                     boolean isSelected, 
			                                     int row, int column) {
	    // Offset of the editor inside the cursor frame
	    int cfw = parent.prop_CURSOR_FRAME_WIDTH; // cursor frame width
	    // Offset of the control inside the cursor frame: a positive width is used as is, a
	    // negative width gives its magnitude plus one (e.g. -2 gives 3), and 0 gives 1.
	    int cfwpos = (cfw > 0 ? cfw : (cfw * -1) + 1);
	    if (cfw == 0) {
	        cfwpos = 1;
	    }
	    jtf = (GridCell) value;
	    edRow = row;
	    edRowmodel = parent.getModel().convertRowIndexToModel(edRow);
		edCol = column;
		edColModel = parent.getModel().convertColumnIndexToModel(edCol);
		RemoteBaseGUIControl rbgc = null;
		JComponent crbgc = null;
		// Custom-control branch: taken only when the cell's column has a custom editor that has a
		// component.
		if (jtf != null && (rbgc = jtf.getCellEditor(edColModel)) != null
		        && rbgc.getComponent() != null) {
			boolean always = parent.getEditorShowAlways(edColModel);
			rbgc.setParentWindow(parent.parent.getParentWindowId());
			rbgc.setActiveAccept(true, (ArrayList) null);
			crbgc = (JComponent) rbgc.getComponent();
			String txt = null;
			//If we are here from a text initiator use that
			if ((txt = ((GridCell) value).getTextBeginEntry()) == null) {
				// With no typed start text the control gets the cell text; a non-empty text also
				// calls setAction(7), and a null text empties the control.
				if (((GridCell) value).getText() != null) {
					txt = new String(((GridCell) value).getText());
					rbgc.putEditorValue(txt);
					if (txt.length() > 0) {
					    rbgc.setAction(7);
					}
				}
				else {//start with an empty text
					rbgc.setValue("");
				}
			}
			else if (txt.length() == 1) {
			    // A single typed start character is passed in. For an entry field with property 96
			    // set it goes through properties 59 and 216; otherwise through setValue. Longer
			    // start text is ignored here.
			    if (rbgc instanceof RemoteEntryField && rbgc.getProp(
			        96) != null) {
                    rbgc.setProp(new Integer(59), "-1", 1);
                    rbgc.setProp(new Integer(216), 
                        txt, 1);
                    rbgc.setProp(new Integer(59), "2", 1);
                }
                else {
                    rbgc.setValue(txt);
                    rbgc.setProp(new Integer(59), "2", 1);
                }
			}
			((GridCell) value).setTextBeginEntry(null);
			// An always-shown control stays out of editorComponent here; contjp becomes the editor
			// component at the end instead.
			if (!always) {
			    editorComponent = crbgc;
			}
			//Install our key listeners on the custom editor only once
			if (!rbgc.hasEditListeners()) {
				// hasEditListeners guards against adding the handlers again on every edit.
				// Controls other than entry fields first lose their own key listener. A grid
				// control gets the handlers on its inner JTable.
				if (!(rbgc instanceof RemoteEntryField)) {
				    rbgc.getComponent().removeKeyListener(rbgc);
				}
				if (crbgc instanceof PicobolGrid) {
				    addMyEditorListener(((PicobolGrid) crbgc).getJTable());
				} else if (rbgc instanceof RemoteEntryField) {
				    addMyEditorListenerEF(crbgc);
				} else {
				    addMyEditorListener(crbgc);
				}
				rbgc.setHasEditListeners(true);
			}
			
			// Retrieve info from the jtf, as they can be set previously by
			// the renderer.
			if ((contjp = jtf.getContjp()) != null) {
				jp = jtf.getJp();
			}
			else {
				createPanels();
				contjp.setFocusable(false);
			}
			int colwidth = 0;
            int colDividers = 1;
            colwidth = parent.getColWidth(column);//colwidth for jtf
            colDividers = parent.getDividersCell((GridCell)value, column);
            // Example: a 100-pixel column with 1 divider pixel gives a 99-pixel cell panel; contjp
            // is 100 wide if more columns follow and 99 for the last column, where no divider is
            // covered.
            colwidth -= colDividers;
	        int rowheightdata= parent.getRowHeightData(row);
	        int uno = colwidth;
	        int due = rowheightdata + parent.getRowHeightDividers();
	        //If it is not the last column the container also covers the
	        //column dividers
	        TableColumnModel tcm = parent.getJTable().getColumnModel();
	        if (column+1 < tcm.getColumnCount()) {
	        	uno += colDividers;
        	} else {
	        	colwidth += colDividers-1;
	            colDividers = 1;
        	}
	        contjp.setBorder(null);
	        contjp.setBounds(0,0,
                	uno, due); 
	        ddr.setSize(uno, due);
	        contjp.setSize(ddr);
	        contjp.setPreferredSize(ddr);
	        contjp.setMinimumSize(ddr);
	        contjp.setMaximumSize(ddr);
		    jp.setBorder(null);
		    jp.setBounds(0,0,
			        colwidth, 
			        rowheightdata);
		    ddr.setSize(colwidth, rowheightdata);
		    jp.setSize(ddr);
		    jp.setPreferredSize(ddr);
		    jp.setMaximumSize(ddr);
		    jp.setMinimumSize(ddr);
		    crbgc.setBorder(null);
		    Dimension d = rbgc.getRendererSize();
		    // Without a renderer size the control fills the cell panel and takes its size;
		    // otherwise it keeps its own size and is placed by alignment.
		    if (d == null) {
		        crbgc.setBounds(0,0,
		                colwidth, 
		                rowheightdata);
		        d = ddr;
		    } else {
		        ddr.setSize(d.width, d.height);
		        if ((align = parent.getAlignmentCell((GridCell) value,
		                      column))!=null) {
	                // With colwidth 99, a 16x16 control, cfwpos 1 and row height 20: R gives x =
	                // 82, L gives x = 6, C gives x = 42, and y = 2 in each case.
	                if (align.startsWith("R") || align.startsWith("r")) {
	                    crbgc.setLocation(colwidth - d.width - cfwpos, 
	                        rowheightdata/2 - d.height/2);
	                }
	                else if (align.startsWith("L") || align.startsWith("l")) {
	                    crbgc.setLocation(cfwpos+5, //add 5 to make it draw better
	                        rowheightdata/2 - d.height/2);
	                }
	                else if (align.startsWith("C") || align.startsWith("c")) {
	                    crbgc.setLocation(colwidth/2 - d.width/2 + cfwpos, 
	                        rowheightdata/2 - d.height/2);
	                }
		        } else {
		        	// No alignment: the control sits at the frame offset and is centred only
		        	// vertically.
		        	crbgc.setLocation(cfwpos, 
		        			rowheightdata/2 - d.height/2);//center only for height
		        }
		    }
		    crbgc.setSize(d);
		    crbgc.setPreferredSize(d);
		    crbgc.setMaximumSize(d);
		    crbgc.setMinimumSize(d);
		    
		    //Change the jp component only if different component
		    Component[] cs = jp.getComponents();
		    // The control is swapped in only when it differs from jp's first child, so reusing the
		    // same control does not re-add it.
		    if (cs == null || cs.length == 0 || (cs[0] != crbgc)) {
		        if (jp.getComponentCount() > 0) {
		            jp.remove(0);
		        }
            	jp.add(crbgc, 0);
            }
            
		    // The table background is the default, and a cell colour found by getCellColor
		    // overrides the foreground and background separately.
		    jp.setBackground(table.getBackground());
		    if (always) {
		    	crbgc.setBackground(table.getBackground());
		    }
		    ColorCmp acolor = null;
		    //See if the single/cell default color exist
		    if ((acolor = parent.getCellColor((GridCell) value, 
		            row+parent.getNumColHeadings(), column,
			        isSelected, true, false, false, false,
			        row + parent.getNumColHeadings())) != null) {
			    if (acolor.isForegroundSet()) {
			    	jp.setForeground(parent.getColor(
			                ColorCmp.getRealColor(acolor.getForeground(), 
			                parent.getForeIntensity(acolor))));
			    }
			    if (acolor.isBackgroundSet()) {
			    	jp.setBackground(parent.getColor(
			                ColorCmp.getRealColor(acolor.getBackground(), 
			                parent.getBackIntensity(acolor))));
			    }
		    }
		    //Set the column color background divider
            if ((acolor=parent.getColorDivider()) != null) {
                // contjp shows only where jp doesn't cover it, so its background paints the
                // divider strip.
                contjp.setBackground(parent.getColor(acolor.getForeground()));
            }
			// A non-negative width gives a black matte border of that width, rebuilt only when the
			// width changes. The border goes on the control too only when the control fills the
			// cell, that is when it has no renderer size.
			if (cfw >= 0) {
//	             Puts a matte border with all sides the same thickness
			    int cfwup = cfw; 
                if (mborder == null || mbordersize != cfw) {
					mborder = 
					    BorderFactory.createMatteBorder(cfwup, cfwup, cfw, cfw,
					    		Color.black); 
					mbordersize = cfw;
				}
				jp.setBorder(mborder);
				//components with their own renderer size get no border here
				if (crbgc != null && rbgc != null 
					    && rbgc.getRendererSize() == null) {
				    if (crbgc instanceof AbstractButton) {
				        ((AbstractButton)crbgc).setBorderPainted(true);
					}
					crbgc.setBorder(mborder);
				}
			}
			else if (parent.prop_CURSOR_FRAME_WIDTH < 0) {
			    // A negative width gives the renderer's dotted border at offset -cfw, rebuilt when
			    // the grid's frame width no longer matches it.
			    if (cdborder == null || 
			            cdborder.getOfs() != parent.prop_CURSOR_FRAME_WIDTH) {
			        cdborder = 
			            parent.getGridViewSDefRenderer().getCellDottedBorder(
							cfw * -1);
			    }
			    jp.setBorder(cdborder);
			    //components with their own renderer size get no border here
			    if (crbgc != null && rbgc != null 
			            && rbgc.getRendererSize() == null) {
			        if (crbgc instanceof AbstractButton) {
			            ((AbstractButton)crbgc).setBorderPainted(true);
			        }
			        crbgc.setBorder(cdborder);
			    }
			}
			
			// Store the needed info in the jtf to be used by the renderer.
			jtf.setContjp(contjp);
			jtf.setJp(jp);
			// For an always-shown control the panel is the editor component, which is why
			// focusonMyEditing looks inside JPanels.
			if (always) {
				editorComponent = contjp;
			}
			return contjp;
		}
		// The plain text field editor
		if ((contjp = jtf.getContjp()) != null) {
			jp = jtf.getJp();
		}
		else {
			createPanels();
		}
		contjp.setFocusable(true);
		// Text-field branch: the cell panels are kept or created but not returned.
		editorComponent = editorComponentOrig;
		
		// Clears start text and content left from the previous edit.
		if (editorComponent instanceof GridViewS.MyJTextField)
        {
		    ((GridViewS.MyJTextField) editorComponent).setTextBeginEntry(null);
            ((GridViewS.MyJTextField) editorComponent).setText("");
        }
		String txt = null;
		String align = null;
		int go = -1;
		//If we are here from a text initiator use that
		if (((GridCell) value).getTextBeginEntry() == null) {
			if (((GridCell) value).getText() != null) {
				txt = new String(((GridCell) value).getText());
            }
			else {
				txt = new String("");
            }
            parent.enableKeyboard();
		    // Load the current value without data type checks
		    fireEvents = false;
			((JTextField) editorComponent).
			        setText(getTextAlign(txt, (GridCell) value, edColModel));
            fireEvents = true;
			if (!parent.getNoAutosel()) {
			    ((JTextField) editorComponent).selectAll();
			}
		}
		else {
			// Start text is the character that began editing. One character is checked as the
			// first character of an empty field; longer text counts as OK.
			txt = new String(((GridCell) value).getTextBeginEntry());
            ((GridCell) value).setTextBeginEntry(null);
            if (txt.length() == 1) {
                go = parent.charInDataType(
                    edColModel, txt.charAt(0), 0, 0, true);
            } else {
                go = CHECK_DATA_TYPE_OK;
            }
            if (go == CHECK_DATA_TYPE_FAIL) {
                // A rejected character becomes a space, and the space case below then leaves the
                // field empty.
                txt = " ";
                Toolkit.getDefaultToolkit().beep();
            } else if (parent.charInDataTypeUpper(edColModel, 0, 0) || 
                parent.getGuiFactory().getGuiKdbUpper()) {
                txt = txt.toUpperCase();
            }
            else if (parent.charInDataTypeLower(edColModel, 0, 0) || 
                parent.getGuiFactory().getGuiKdbLower()) {
                txt = txt.toLowerCase();
            }
            parent.enableKeyboard();
            if (txt.length()==1 && txt.equalsIgnoreCase(" ")) {
                ((JTextField) editorComponent).setText("");
                ((JTextField) editorComponent).setCaretPosition(0);
            } else { 
                // The text goes straight into the field when it auto-terminates or when the field
                // is not a MyJTextField; otherwise the MyJTextField receives it as its own start
                // text.
                if ((fireEvents && go == CHECK_DATA_TYPE_AUTOTERMINATE) || 
                    !(editorComponent instanceof GridViewS.MyJTextField)) {
                    ((JTextField) editorComponent).setText(getTextAlign(txt, 
                        (GridCell) value, edColModel));
                    ((JTextField) editorComponent).setCaretPosition(
                        txt.length());
                } else {
                    ((GridViewS.MyJTextField) editorComponent).setTextBeginEntry(
                        getTextAlign(txt, (GridCell) value, edColModel));
                }
            }
		}
		// Converts the view row to the model row before looking up the cell font; the table font
		// is the fallback.
		int rr = parent.getModel().convertRowIndexToModel(row);
        LocalFontCmp lfc = parent.getCellFont((GridCell) value,
       	        rr + parent.getNumColHeadings(), edColModel);
        if (lfc != null && lfc.getFont() != null) {
            ((JTextField) editorComponent).setFont(lfc.getFont());
       	} else if (table != null && table.getFont() != null) {
            ((JTextField) editorComponent).setFont(table.getFont());
       	}
        // editstate is forced to 1 so the stop passes fireEditingStopped's gate; returning null
        // means no editor is shown.
        if (fireEvents && go == CHECK_DATA_TYPE_AUTOTERMINATE) {
            editstate = 1;
            parent.setFinishReason(
                  String.valueOf(-8));
            fireEditingStopped();
            return null;
        }
		return editorComponent;
	 }
    
    // Align the string in the cell if necessary
    private String getTextAlign(String txt, GridCell value, 
        int column) {
        // Sets the text field's horizontal alignment from the first letter of the cell alignment.
        // R, L, H and C (either case) also right-trim the text; any other value or none keeps it
        // unchanged with LEADING alignment.
        String Return = null;
        String align = null;
	    if ((align = parent.getAlignmentCell(value, 
	                  column))!=null) {
            if (align.startsWith("R") || align.startsWith("r")) {
                ((JTextField) editorComponent).setHorizontalAlignment(
				        SwingConstants.RIGHT);
                if (txt != null) {
                    Return = ScreenUtility.rightTrim(txt);
                }
            }
            else if (align.startsWith("L") || align.startsWith("l") 
                    || align.startsWith("H") || align.startsWith("h")) {
                ((JTextField) editorComponent).setHorizontalAlignment(
				        SwingConstants.LEFT);
                if (txt != null) {
                    Return = ScreenUtility.rightTrim(txt);
                }
            }
            else if (align.startsWith("C") || align.startsWith("c")) {
                ((JTextField) editorComponent).setHorizontalAlignment(
				        SwingConstants.CENTER);
                Return = ScreenUtility.rightTrim(txt);                
            }
            else {
                ((JTextField) editorComponent).setHorizontalAlignment(
				        SwingConstants.LEADING);
            	Return = txt;
	        }
        }
        else {
            ((JTextField) editorComponent).setHorizontalAlignment(
                    SwingConstants.LEADING);
        	Return = txt;
        }
        return Return;
    }
    
    /**
     * Document of the shared text field; every insertion, typed or set, goes through insertString,
     * which applies the column data-type and case rules.
     */
    private class MyDocument extends PlainDocument {
        GridCellEditor gce;
        MyDocument(GridCellEditor gce) {
            this.gce = gce;
        }
        public void remove(int offs, int len) throws BadLocationException {
            super.remove(offs, len);
        }
        /**
         * Calls the superclass methods directly, so the text replaces everything without data-type
         * or case checks; a bad offset is ignored.
         */
        public void setAllText(String t) {
            try {
                super.remove(0, getLength());
                super.insertString(0, t, null);
                ((JTextField) editorComponentOrig).setCaretPosition(
                    getLength());
            } catch (BadLocationException e) {}
        }
        /**
         * Builds the accepted text one character at a time and inserts it in one call.
         */
        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            String newStr = "";
            // Loading mode: every character uses the same offset offs for the case rule, so a
            // mixed rule across positions is judged at the start only.
            if (!gce.fireEvents) {
                // Only apply the case rules, no data type check
                for (int i=0; i<str.length(); i++) {
                    char comp = str.charAt(i);
                    if (parent.charInDataTypeUpper(jtf.getColumnModel(),
                            offs, offs) || 
                            parent.getGuiFactory().getGuiKdbUpper()) {
                        newStr += Character.toUpperCase(comp);
                    } else if (parent.charInDataTypeLower(jtf.getColumnModel(),
                            offs, offs) ||
                            parent.getGuiFactory().getGuiKdbLower()) {
                        newStr += Character.toLowerCase(comp);
                    } else {
                        newStr += comp;
                    }
                }
                if (newStr.length()>0) {
                    super.insertString(offs, newStr, a);
                }
                return;
            }
            boolean go = true;
            int ret = -1;
            // Each character is checked at its own offset, offs + i. The loop test reassigns go,
            // so a rejected character is only left out and the rest are still checked.
            for (int i=0; go = (i<str.length()); i++) {
                char comp = str.charAt(i);
                if ((ret = parent.charInDataType(
                        jtf.getColumnModel(), comp, offs+i, offs+i, false))
                        == CHECK_DATA_TYPE_FAIL) {
                    Toolkit.getDefaultToolkit().beep();
                    go = false;
                }
                else if (parent.charInDataTypeUpper(jtf.getColumnModel(),
                        offs+i, offs+i)
                        || parent.getGuiFactory().getGuiKdbUpper()) {
                    newStr += Character.toUpperCase(comp);
                }
                else if (parent.charInDataTypeLower(jtf.getColumnModel(),
                        offs+i, offs+i) 
                        || parent.getGuiFactory().getGuiKdbLower()) {
                    newStr += Character.toLowerCase(comp);
                }
                else {
                    newStr += comp;
                }
            }
            if (newStr.length()>0) {
                super.insertString(offs, newStr, a);
                // ret keeps the result for the last character only, so only that one can
                // auto-terminate. An empty result inserts nothing and never stops.
                if (gce.fireEvents && ret == CHECK_DATA_TYPE_AUTOTERMINATE) {
                    parent.setFinishReason(
                            String.valueOf(-8));
                    fireEditingStopped();
                }
            }
        }
    }
    
	/**
	 * Checks the popup trigger on both press and release, because platforms differ in which of the
	 * two raises it.
	 */
	class PopupListener extends MouseAdapter {
	    public void mousePressed(MouseEvent e) {
	        if (e.isPopupTrigger()) {
	            getDefaultPopup().show(e.getComponent(), 
	                    e.getX(), e.getY());
	        }
	    }
	    public void mouseReleased(MouseEvent e) {
	        if (e.isPopupTrigger()) {
	            getDefaultPopup().show(e.getComponent(), 
	                    e.getX(), e.getY());
	        }
	    }
	}
	
	/**
	 * Creates the menu once, with texts from Factory.getSysMsg. Every call re-reads the text
	 * field's text, selection and editable flag to enable the items. Every item acts on the
	 * original text field, even while a custom control is shown.
	 */
	private JPopupMenu getDefaultPopup() {
		if (defaultPopup == null) {
		    defaultPopup = new JPopupMenu();
		    
		    undo = new JMenuItem(Factory.getSysMsg("undo"));
		    undo.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            if (um.canUndo()) {
		                um.undo();
		            }
		        }
		    });
		    defaultPopup.add(undo);
		    
		    redo = new JMenuItem(Factory.getSysMsg("redo"));
		    redo.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            if (um.canRedo()) {
		                um.redo();
		            }
		        }
		    });
		    defaultPopup.add(redo);
		    
		    defaultPopup.addSeparator();
			
		    cut = new JMenuItem(Factory.getSysMsg("cut"));
		    cut.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            ((JTextField) editorComponentOrig).cut();
		        }
		    });
		    defaultPopup.add(cut);
		    
		    copy = new JMenuItem(Factory.getSysMsg("copy"));
		    copy.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            ((JTextField) editorComponentOrig).copy();
		        }
		    });
		    defaultPopup.add(copy);
		    
		    paste = new JMenuItem(Factory.getSysMsg("paste"));
		    paste.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            ((JTextField) editorComponentOrig).paste();
		        }
		    });
		    defaultPopup.add(paste);
		    
		    delete = new JMenuItem(Factory.getSysMsg("delete"));
		    delete.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            ((JTextField) editorComponentOrig).replaceSelection("");
		        }
		    });
		    defaultPopup.add(delete);
			
		    defaultPopup.addSeparator();
			
		    selectAll = new JMenuItem(Factory.getSysMsg("selectall"));
		    selectAll.addActionListener(new ActionListener() {
		        public void actionPerformed(ActionEvent e) {
		            ((JTextField) editorComponentOrig).selectAll();
		        }
		    });
		    defaultPopup.add(selectAll);
		}
		
	    //Process command states.
	    int textLen = ((JTextField) editorComponentOrig).getText().length();
	    // Text is selected when the start and end differ; cut, copy and delete need that.
	    boolean hasSel = ((JTextField) editorComponentOrig).getSelectionStart()
	            != ((JTextField) editorComponentOrig).getSelectionEnd();
	    boolean isEditable = ((JTextField) editorComponentOrig).isEditable();
	    undo.setEnabled(isEditable && um.canUndo());
	    redo.setEnabled(isEditable && um.canRedo());
	    cut.setEnabled(isEditable && hasSel);
	    copy.setEnabled(hasSel);
	    paste.setEnabled(isEditable && canPaste());
	    delete.setEnabled(isEditable && hasSel);
	    selectAll.setEnabled(textLen > 0);
	    
	    return defaultPopup;
	}
	
	/**
     * Test if content of clipboard can be pasted in a text field.
     * 
     * @return <code>true</code> if clip content can be pasted into a text
     *         field.
     */
	public static boolean canPaste() {
		// True only when the system clipboard offers plain string data.
		try {
		    return Toolkit.getDefaultToolkit().getSystemClipboard()
		        .getContents(JTextField.class).isDataFlavorSupported(
		            DataFlavor.stringFlavor);
		}
		catch (IllegalStateException ise) {
			// Some other app might lock the clipboard: this app can do nothing
			// but ignore it.
			return false;
		}
		catch (Exception ex) {
			// Truly unexpected exception... print to know what happened.
			ex.printStackTrace();
			return false;
		}
	}
    
    /**
     * Return the GridCell being edited
     */
	public Object getCellEditorControl() {
		return jtf;
	}
    
	/**
	 * A cell with a custom editor gets the value there. Otherwise the text field is set only while
	 * it is the active editor, and in any other case the call does nothing.
	 */
	public void setCellEditorValue(String s) {
		RemoteBaseGUIControl rbgc = null;
		if (jtf!=null && (rbgc = jtf.getCellEditor(edColModel)) != null) {
			rbgc.setValue(s);
			return;
		} else if (editorComponent!=null && 
		        editorComponent==editorComponentOrig) {
			((JTextField)editorComponent).setText(s);
			return;
		}
    }
	/**
	 * 
	 * Sets the editing state
	 * @param s -editstate
	 */
	public void setState(int s) {
	    editstate = s;
	}
	
	public int getState() {
	    return editstate;
	}

	/**
	 * Puts the saved text from setrestoreCellValue back into the cell, not into the editor.
	 */
	public void gorestoreCellValue() {
		if (jtf!=null) {
			jtf.setText(restoreCellValue);
		}
	}
	
	public void setrestoreCellValue(String s) { 
		restoreCellValue = s; 
	}

	public int getRow() {
	    return edRow;
	}

	public int getCol() {
	    return edCol;
	}
	
	/**
	 * The custom editor the previous cell returns for column -1 is carried over to the new cell,
	 * so it survives the switch.
	 */
	public void setCellEditorControl(GridCell o) {
	    RemoteBaseGUIControl rbgced = null;
		if (jtf!=null) {
		    rbgced = jtf.getCellEditor(-1);
		}
		jtf = o;
		if (rbgced!=null && jtf!=null) {
		    jtf.setCellEditor(rbgced);
		}
	}
	
	/**
	 * Applies the colour straight to the original text field; each of foreground and background is
	 * changed only if the ColorCmp sets it, converted with the grid's intensity.
	 */
	public void setCellEntryColor(ColorCmp c, int value, boolean isfb) {
	    if (c == null) {
	        prop_CELL_ENTRY_COLOR = -1;
	    } else {
	        prop_CELL_ENTRY_COLOR = value;
	    }
	    colorENTRYCELL = c;
	    isforeorback = isfb;
	    if (colorENTRYCELL != null) {
	        if (colorENTRYCELL.isForegroundSet()) {
	            editorComponentOrig.setForeground(
	                    parent.getColor(
	                            ColorCmp.getRealColor(
	                                    colorENTRYCELL.getForeground(), 
							            parent.getForeIntensity(
							            colorENTRYCELL))));
			}
			if (colorENTRYCELL.isBackgroundSet()) {
				editorComponentOrig.setBackground(
				        parent.getColor(
				                ColorCmp.getRealColor(
				                        colorENTRYCELL.getBackground(), 
						                parent.getBackIntensity(
						                colorENTRYCELL))));
			}
	    }
	}
	
	public int getPropCellEntryColor() {
	    if (!isforeorback) {
	        return prop_CELL_ENTRY_COLOR;
	    }
	    return -1;
	}

    /**
     * -1 when no colour is stored or it sets no background; the foreground getter below works the
     * same way.
     */
    public int getPropColorBackground() {
        if (colorENTRYCELL != null && colorENTRYCELL.isBackgroundSet()) {
            return colorENTRYCELL.getBackground();
        }
        return -1;
    }

    public int getPropColorForeground() {
        if (colorENTRYCELL != null && colorENTRYCELL.isForegroundSet()) {
            return colorENTRYCELL.getForeground();
        }
        return -1;
    }

	public ColorCmp getCellEntryColor() { 
	    return colorENTRYCELL; 
	}
	
	public Component getMyComponent() { 
	    return this.editorComponent;
    }

	/**
	 * The current editor: the text field, a custom control, or contjp for an always-shown control.
	 */
	@Override
	public Component getComponent() { 
	    return this.editorComponent;
    }

	public boolean focusonMyEditing() {
		return focusonMyEditing(null);
	}
	/**
	 * Makes the editor focusable and requests focus. For a panel it goes through at most two
	 * levels of first children (contjp, then jp, then the control). It falls back to jc only when
	 * there is no editor component. It returns false when a level has no child.
	 */
	public boolean focusonMyEditing(PicobolWidget jc) {
		boolean success = false;
		if (editorComponent!=null) {
			editorComponent.setFocusable(true);
		}
		if (editorComponent instanceof JPanel) {
			// Focus the first component inside the editor panel
			Component[] cs = editorComponent.getComponents();
			if (cs==null || cs.length==0 || cs[0]==null) {
				success = false;
			} else if (!(cs[0] instanceof Container)) {
				success = cs[0].requestFocusInWindow();
			} else {
				Component[] cs1 = ((Container)cs[0]).getComponents();
				if (cs1 == null || cs1.length == 0 || cs1[0] == null) {
					success = false;
				} else {
					success = cs1[0].requestFocusInWindow();
				}
			}
		} else {
			if (editorComponent!=null) {
				success = editorComponent.requestFocusInWindow();
			} else if (jc!=null) {
				success = jc.requestFocusInWindow();
			}
		}
		return success;
	}
}
