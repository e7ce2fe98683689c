package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements GridConstant, Constants,
	FocusListener, KeyListener, MouseListener, MouseWheelListener, FilterJPanel.FilterListener {

	/** contiene la TABELLA principale */
	GridJTable table = null;

	/** contiene la classe che gestisce le nascondi colonne/righe */
	GridModelHideRowsCols hiderowscols = null;
	
	/** contiene il font di default */
	LocalFontCmp font;

	/** keys saved */
	Hashtable hashSaveKey = new Hashtable();

	/** usata per l'editor del campo */
	JTextField jtfed;
	/** contiene la lista degli editor personalizzati */
	Hashtable listEditor = new Hashtable();

	public boolean style_REORDERING_COLUMNS;

	public boolean style_AUTOTERMINATE;

	int prop_Y = -1;
	int prop_X = -1;
	
	int prop_NUM_ROWS;

	// questa property mi blocca l'update per il multiset
	int prop_MASS_UPDATE;

	/** indica come mi sn chiuso */
	String prop_FINISH_REASON;

	private GridMouseListenerAdapter gridmouselistener;
	public GridMouseMotionListenerAdapter gridmousemotionlistener;
	public GridMouseListenerAdapter gridmouselistenerH;
	public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
	private boolean haveGML;
	private boolean haveHGML;

	// width cella principale
	private int cellWidth;
	// larghezza corrente del componente (può essere diversa)
	private int cellWidthCurrent;

	// Proprietà per questo oggetto che deve lavorare col server
	RemoteGrid parent;
	
	JScrollPane mainsrcpanel = null;

	/** contiene la tabella per i numeri di riga */
	public JTable rowHeader = null;
	
	JPanel panelbutton = null;
	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;

	// contiene l'array con l'elenco delle colonne da visualizzare
	// i valori dentro il vector sono col COLMODEL
	Vector displayColumn = new Vector(0);	
	boolean changeDisplayColumn;

	// contiene l'array con l'elenco del tipo di dato delle colonne
	// i valori dentro il vector sono col COLMODEL
	Vector dataType = new Vector(0);
	
	GridCellEditor defEditor = null;

	// contiene l'array con l'elenco degli indici delle colonne da visualizzare
	// i valori dentro il vector sono col COLMODEL
	Vector reorderingColumns = new Vector(0);
	boolean changeReorderingColumns;
	
	// contiene l'array delle celle per l'header
	Vector headarraycell = null;
	
	Vector scrAttrCOLUMN = null;
	
	private JTableHeader jtH = null;

	// contiene l'array di celle che costituisce la grid
	Vector gridarray = new Vector();
	
	// indica che mi sn focattivato
	boolean activated;

	/**
	 * <p>Se il tasto non è gestito dalla grid lo passo al parent</p>
	 */
	public void keyPressed(KeyEvent evt,boolean editor,boolean check) {
		// Grid keys are only looked at when the grid has rows or header cells. Otherwise, and for
		// any key the grid does not take, the key goes to parent.
		if (gridarray.size()>0 || headarraycell.size()>0) {
			if (isGridKey(evt,editor,check))
				return;
		}
		parent.keyPressed(evt);
	}
	
	public void keyTyped(KeyEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mousePressed(MouseEvent e) {
	}
	
	public void mouseClicked(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	
	public void endload() {
		
	}
	
	public void setActiveAccept(boolean b) {
		activated = b;
	}

	public boolean getActiveAccept() {
		return activated;
	}
	
	 public void setSelfAct(boolean b) {}
	 public boolean getSelfAct() { return false; }
	 
	/**
	 * The child components are shown and laid out before the panel itself. The selection is
	 * scrolled into view only after the panel is visible.
	 */
	public void setVisible(boolean v) {
		if (mainsrcpanel != null)
			mainsrcpanel.setVisible(v);
		if (panelbutton != null)
			panelbutton.setVisible(v);
		if (getJTable() != null)
			getJTable().setVisible(v);
		if (v) {
			if (mainsrcpanel != null) {
				mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
				mainsrcpanel.doLayout();				
			}
			if (getJTable() != null)
				getJTable().doLayout();
			doLayout();
			repaintHeader();
			repaintTable();
			if (panelbutton != null)
				panelbutton.doLayout();
		}
		
		revalidate();

		super.setVisible(v);
		if (v)
			scrollSelectToVisible();
	}
	
	/**
	 *  <p>Permette di rendere abilitato il grid
	 * 
	 * @see java.awt.Component#setEnabled(boolean)
	 * 
	 */
	public void setEnabled(boolean v) {
		if (prop_MASS_UPDATE == 0) {
			super.setEnabled(v);		
			if (mainsrcpanel!=null)
				mainsrcpanel.setEnabled(v);		
		}
		if (panelbutton!=null) {
			panelbutton.setEnabled(v);		
			btnRowBefore.setEnabled(v);		
			btnPageDown.setEnabled(v);		
			btnPageUp.setEnabled(v);		
			btnRowAfter.setEnabled(v);		
		}
		if (getJTable()!=null) {
			// Takes a copy of the table's mouse listeners, then removes them all. They are added
			// back below, after the grid listeners are set, so this array decides what stays
			// attached.
			MouseListener[] listeners = getJTable().getMouseListeners();
			MouseListener listener = null;
			int i = 0;
			for (i=0;i < listeners.length;i++) {
				listener = listeners[i];
				getJTable().removeMouseListener(listener);						
			}
			
			getJTable().setEnabled(v);
			if (mainsrcpanel != null) {
				if (mainsrcpanel.getHorizontalScrollBar() != null)
					mainsrcpanel.getHorizontalScrollBar().setEnabled(v);	
				if (mainsrcpanel.getVerticalScrollBar() != null)
					mainsrcpanel.getVerticalScrollBar().setEnabled(v);
				mainsrcpanel.setWheelScrollingEnabled(v);
			}
			// haveGML records whether the grid listeners are attached. This keeps repeated calls
			// with the same value from adding them twice or removing them when absent.
			if (gridmouselistener != null && gridmousemotionlistener != null) {
				if (v) {
					if (!haveGML) {
						// se non ce l'ho ce lo metto
						getJTable().addMouseListener(gridmouselistener);						
						getJTable().addMouseMotionListener(gridmousemotionlistener);						
						getJTable().addMouseWheelListener(this);
						if (havePopupListener())
							addMouseListener(parent.getPopupListener());
						haveGML = true;
					}
				} else {
					// se ce l'ho e lo devo togliere lo tolgo
					if (haveGML) {
						getJTable().removeMouseListener(gridmouselistener);
						getJTable().removeMouseMotionListener(gridmousemotionlistener);
						getJTable().removeMouseWheelListener(this);
						if (havePopupListener())
							removeMouseListener(parent.getPopupListener());
						haveGML = false;
					}
				}
			}
			i = 0;
			for (i=0;i < listeners.length;i++) {
				listener = listeners[i];
				// When enabling, every listener in the copy goes back. When disabling, the grid
				// mouse listener and the popup listener are left off, so a disabled grid ignores
				// clicks and popups.
				if (v || (!v && listener != gridmouselistener && listener != parent.getPopupListener())) {
					getJTable().addMouseListener(listener);						
				}
			}
			/* se esiste il rowheader metto o tolgo il listener del popup */
			if (rowHeader != null && havePopupListener()) {
				if (v)
					rowHeader.addMouseListener(parent.getPopupListener());
				else
					rowHeader.removeMouseListener(parent.getPopupListener());
			}			
			// haveHGML does the same job for the header listeners that haveGML does for the body.
			if (jtH != null) {
				if (gridmouselistenerH != null && gridmousemotionlistenerH != null) {
					if (v) {
						if (!haveHGML) {
							// se non ce l'ho ce lo metto
							jtH.addMouseListener(gridmouselistenerH);
							jtH.addMouseMotionListener(gridmousemotionlistenerH);
							if (havePopupListener())
								jtH.addMouseListener(parent.getPopupListener());
							haveHGML = true;
						}
					} else {
						// se ce l'ho e lo devo togliere lo tolgo
						if (haveHGML) {
							jtH.removeMouseListener(gridmouselistenerH);
							jtH.removeMouseMotionListener(gridmousemotionlistenerH);
							if (havePopupListener())
								jtH.removeMouseListener(parent.getPopupListener());
							haveHGML = false;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Only the table's focusability changes; the panel itself is left as it is.
	 */
	public void setFocusable(boolean b) {
		if (getJTable() != null) {
			getJTable().setFocusable(b);
		}			
	}

	/**
	 * <p>Per far allo swing che il componente ha il focus (GOTO)</p>
	 * 
	 */
	public void intFocusGained() {
		if (getJTable()!=null) {
			requestFocusInWindow();
			int rmodel;
			int cmodel;
			if ((rmodel = getJTable().getSelectedRow()) >=0 && (cmodel = getJTable().getSelectedColumn()) >= 0) {			
				GridCell gc = getValueAt(rmodel, cmodel);		
				RemoteBaseGUIControl rbgc = null;
				if (gc != null && (rbgc = gc.getCellEditor(cmodel)) != null &&
						rbgc.getComponent() != null && rbgc.isEnabled() && 
						isCellEditable(rmodel,cmodel,gc)) {
					rbgc.getComponent().requestFocusInWindow();
				}
			}			
		} 		
	}

	/**
	 * <p>Per far allo swing che il componente ha il focus</p>
	 * 
	 */
	public void requestFocus() {
		if (getJTable()!=null) {			
			getJTable().requestFocus();
		}
	}
	
	/**
	 * Returns false when there is no table.
	 */
	public boolean requestFocusInWindow() {
		if (getJTable()!=null) {			
			return getJTable().requestFocusInWindow();
		}
		return false;		
	}		

	public int getScrollWidth() {
		JScrollBar jsbV = null;

		if (mainsrcpanel != null) {
			if ((jsbV = mainsrcpanel.getVerticalScrollBar()) != null) {
				// Before layout the scroll bar width is 0, so 17 is returned as a fallback width.
				// Without a scroll pane or scroll bar the result is 0.
				if (jsbV.getWidth() == 0)
					return 17;
				else
					return jsbV.getWidth();
			} else
				return 0;
		} else
			return 0;
	}

		
	/**
	 *  <p>Imposta il fonts della grid
	 * 
	 * @param f
	 * 
	 */
	private void intsetFont(LocalFontCmp f) {
		// Fonts are compared by reference. Only a different table font makes the rows, columns and
		// column sizes get rebuilt.
		if (font != null) {
			if (rowHeader != null) {
				if (rowHeader.getFont() != font.getFont())
					rowHeader.setFont(font.getFont());
			}
			if (table != null) {
				if (table.getFont() != font.getFont()) {
					table.setFont(font.getFont());
					parent.setRowsCols();
					changeDisplayColumn = true;
					setColumnSize();
					repaintTable();
				}
			}
			
		}
	}


	public void setFont(Font f) {
		// Ignored until parent is set. A font equal to the current one changes nothing, and the
		// cell widths keep their values.
		if (parent == null)
			return;
		
		LocalFontCmp tmpfont = new SwingFontCmp(parent.getGuiFactory(),f);
		// se il font è uguale a quello attuale non faccio nulla
		if (font != null && font.equals(tmpfont))
			return;
				
		font = tmpfont;				
		cellWidth = font.getWidth();
		cellWidthCurrent = font.getWidth();
		intsetFont(font);
	}

	public void setBackground(Color c) {
		super.setBackground(c);
		if (table != null)
			table.setBackground(c);
		if (jtfed != null)
			jtfed.setBackground(c);
	}
	public void setForeground(Color c) {
		super.setForeground(c);
		if (table != null) 
			table.setForeground(c);
		if (jtfed != null)
			jtfed.setForeground(c);
	}
	
	/**
	 * Holds the control that focus is going to, plus the mouse event or record accept that caused
	 * the move. It is passed along when editing stops.
	 */
	private class CorrespondingGOTOControl
	{
		/** GOTO - property */
		RemoteBaseGUIControl rbgc=null;
		MouseEvent me=null;
		RemoteRecordAccept rra=null;

		public CorrespondingGOTOControl(RemoteBaseGUIControl rbgc,MouseEvent me,RemoteRecordAccept rra) {
			this.rbgc=rbgc;
			this.me=me;
			this.rra=rra;
		}
		/**
		 * @return rbgc
		 */
		public RemoteBaseGUIControl getRbgc() {
			return rbgc;
		}
		/**
		 * @return me
		 */
		public MouseEvent getMe() {
			return me;
		}
		/**
		 * @return rra
		 */
		public RemoteRecordAccept getRra() {
			return rra;
		}
	}

	/**
	 * me is null when the event did not come from the mouse.
	 */
	public class CorrespondingEvent
	{
	
		/** GOTO - property */
		public int msg;
		public int col;
		public int row;		
		public MouseEvent me;
		
		public CorrespondingEvent(int m,int c,int r,MouseEvent e)
		{
			msg=m;			
			col=c;
			row=r;
			me=e;
		}
		
	}
	
	/**
	 * <p>crea l'evento corrispondente senza evento mouse</p>
	 * 
	 * @return
	 */
	public CorrespondingEvent getCorrespondingEvent(int m,int c,int r)
	{
		return getCorrespondingEvent(m,c,r,null);
	}		
	
	public CorrespondingEvent getCorrespondingEvent(int m,int c,int r,MouseEvent e)
	{
		return new CorrespondingEvent(m,c,r,e);		
	}

	/**
	 * <p>Put in the hash of key saved.
	 */
	public void putInHashSaveKey(Object key, Object value) {
		hashSaveKey.put(key, value);
	}
	
	/**
	 * <p>get whith the passed keyfrom the HashKeySaved and delete it.
	 */
	public Object getFromHashSaveKey(Object key) {
		Object Return = hashSaveKey.get(key);
		hashSaveKey.remove(key);
		return Return;
	}
	
	
	private void exitEditorBody() {
		exitEditorBody((CorrespondingGOTOControl)null);
	}
	
	/**
	 * If no finish reason has been set yet, "-2" is recorded before editing stops. A reason set
	 * earlier is kept.
	 */
	private void exitEditorBody(CorrespondingGOTOControl cc) {
		// provo a cancellare l'editor
		if (prop_FINISH_REASON == null)
			setFinishReason(String.valueOf(-2));
		
		defEditor.fireEditingStopped(cc!=null?cc:(java.lang.Object)null);
		
		// Clears any drag region so no stale selection is painted after the editor closes.
		setBeginDragRegion(-1,-1);
		repaintTable();		
	}
	
	public boolean exitEditor(RemoteBaseGUIWindow rbgc) {
		boolean Return=true;

		// se sto editando
		if(getJTable().isEditing())
			exitEditorBody();
		else {
			setBeginDragRegion(-1,-1);
			repaintTable();
		}
		
		return Return;	
	}

	/**
	 * Returns false when focus must not simply move on. That is when the editor's own component is
	 * the target, or when a different control arrives with a mouse event or record accept and is
	 * handed on through CorrespondingGOTOControl. Returns true when nothing was being edited.
	 */
	public boolean exitEditor(RemoteBaseGUIControl rbgc,MouseEvent me,RemoteRecordAccept rra) {
		boolean Return=true;
		
		// se sto editando
		if(getJTable().isEditing()) {
			if (rbgc != null && defEditor != null && rbgc.getComponent() != null && rbgc.getComponent() != defEditor.getComponent()) 
			{
				if (rbgc!=null && (me!=null || rra!=null))
				{
					// skippo l'evento successivo
					if (rbgc instanceof RemotePushButton)
						rbgc.skipNextEvent=true;
				
					exitEditorBody(new CorrespondingGOTOControl(rbgc,me,rra));					
					Return=false;
				} else
					exitEditorBody();
			} else
				Return=false;			
		} else {
			setBeginDragRegion(-1,-1);
			repaintTable();
		}	
		return Return;	
	}
	
	/**
	 *  <p>assegna l'editor alla cella in prop_Y/prop_X</p>
	 * 
	 * @param value
	 * @return
	 */
	private GridCell intsetControlEditor(RemoteBaseGUIControl value) {
		GridCell Return = null;
		
		// se sn una riga di dati
		if (prop_Y >= getNumColHeadings()) {
			int aRow = prop_Y - getNumColHeadings();
			
			if (aRow < gridarray.size() && prop_X < getDataColumnSize() && (Return = intgetValueAt(aRow,prop_X)) !=  null) {
				Return.setCellEditor(value);
			}		
		}		
		return Return;
	}


	/**
	 * <p>imposta l'editor del controllo selezionato</p>
	 * 
	 * @param key
	 */
	public void setControlEditor(RemoteBaseGUIControl key) {
		key.setControlEditor(true);
		
		// devo vedere se sono FIELD E HEADER
		if (prop_Y == -2 && prop_X >=0) {
			// sn col headers
			ElemAttributes ea = null;
			if ((ea = getBuildEA(prop_X,scrAttrCOLUMN)) != null)
				ea.setCellEditorControl(key);
			
			if (ea != null)
				listEditor.put(key,ea);				
		} else {
			// sn col body della grid
			GridCell agc = null;
			if (prop_X < 0 || prop_Y < 0) {
				if (prop_X >= 0) {
					// se sn una colonna dico che questa colonna è cambiata
					listEditor.remove(new Integer(prop_X));	
					listEditor.put(key,new Integer(prop_X));
				}
				return;
			} else {
				agc = intsetControlEditor(key);
				// The cell may not exist yet. When rows are expected, gridarray is rebuilt and the
				// editor assigned once more.
				if (agc == null && prop_NUM_ROWS > 0) {
					// devo riagg il mio iteratore delle gridarray
					buildNumRows();
					// riassegno l'editor al giusto posto
					agc = intsetControlEditor(key);
				}				
				if (agc != null)
					listEditor.put(key,agc);			
			}
		}
		
		if (key.usedToRender() || getEditorShowAlways(prop_X)) {
			myfireTableColumnsUpdated(prop_X,prop_X);
		}
	}
	
	
	/**
	 * <p>rimuove l'editor del controllo</p>
	 * 
	 * @param key
	 */
	public void destroyControlEditor(RemoteBaseGUIControl key) {
		if (key != null) {
			Object value = listEditor.get(key);
			if (defEditor != null)
				defEditor.superfireEditingStopped(false);
			
			// lo disabilito
			if (value != null)  {					
				if (key.getComponent() != null) {
					((Component)key.getComponent()).setFocusable(false);
					((Component)key.getComponent()).setEnabled(false);
				}
				key.setEnabled(false);
				key.setFocusable(false);
				// lo levo dall' array
				listEditor.remove(key);
				key.destroyControlEditor(key.getObjId());
				if (value instanceof GridCell) {
					((GridCell)value).setCellEditor((RemoteBaseGUIControl)null);
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(((GridCell)value).getRowModel()-getNumColHeadings()),
												getModel().convertColumnIndexToModel(((GridCell)value).getColumnModel()));
				} else {
					if (value instanceof ElemAttributes) {
						int colnumber = -1;
						((ElemAttributes)value).setCellEditorControl((RemoteBaseGUIControl)null);
						// A column-heading editor also removes the editors of every cell in that
						// column.
						if ((colnumber = scrAttrCOLUMN.indexOf(value)) >= 0) {
							GridCell gc = null;
							for (int i = 0;i < gridarray.size();i++) {
								if ((gc = intgetValueAt(i,colnumber)) != null)
									gc.destroyControlEditor();
							}
							myfireTableColumnsUpdated(colnumber,colnumber);
						}							
					}
				}
			}
		}
	}

	
	/**
	 * <p>controllo se il carattere che ho preso può essere preso dal tipo di dato<p>
	 * <p>ATTENTO già modificato per l' AUTOTERMINATE</p>
	 * @param colCell
	 * @param c
	 * @param offset
	 * @param len
	 * @param checklen
	 * @return 1 false 2 true 0 max len ok
	 */
	public int charInDataType(int colCell, char c, int offset, int len,boolean checklen) {
		int Return=1;
		boolean ret = true;
		
		int colModel = getJTable().convertColumnIndexToView(colCell);
		int colModelLen = getColWidthInChar(colModel);
		if (colCell < dataType.size()) {
			DataType dt = (DataType)dataType.elementAt(colCell);
			if (dt != null) {
				if (style_AUTOTERMINATE && dt != null && dt.isMaxlen(len))
					return 0;				
				ret = dt.checkDatatType(c,offset,len);		
			}
		} else
			if (checklen && len >= colModelLen)
				ret = false;			
		
		if (ret)
			Return = 2;
		else
			Return = 1;
					
		return Return;
	}

	
	/**
	 * Tipo di dato Upper
	 * @param colCell
	 * @param offset
	 * @param len
	 * @return
	 */
	public boolean charInDataTypeUpper(int colCell, int offset, int len) {
		boolean Return = true;

		int colModel = getJTable().convertColumnIndexToView(colCell);
		int colModelLen = getColWidthInChar(colModel);
		
		if (colCell < dataType.size()) {
			DataType dt = (DataType)dataType.elementAt(colCell);
			Return = dt.checkDatatTypeUpper(offset,len);					
		} else
			if (len >= colModelLen)
				Return = false;
			else
				Return = false;
		return Return;
	}

	
	/**
	 * Tipo di dato Lower
	 * @param colCell
	 * @param offset
	 * @param len
	 * @return
	 */
	public boolean charInDataTypeLower(int colCell, int offset, int len) {
		boolean Return = true;
		
		int colModel = getJTable().convertColumnIndexToView(colCell);
		int colModelLen = getColWidthInChar(colModel);
		
		if (colCell < dataType.size()) {
			DataType dt = (DataType)dataType.elementAt(colCell);
			Return = dt.checkDatatTypeLower(offset,len);					
		} else {
			if (len >= colModelLen)
				Return = false;
			else
				Return = false;
		}
		return Return;
	}	

	
	/**
	 * <p>recupero la property DISPLAY COLUMNS</p>
	 * 
	 * @return
	 */
	public String getDisplayColumns() {
		String Return = "";
		int offset = 1;
		getJTable().getColumnCount();
		
		for (int i = 0;i < displayColumn.size();i++) {
			Return += displayColumn.elementAt(i)+" ";
		}	

		return Return;
	}
		
	
	/**
	 * <p>Permette di recuperare la cprop REODERING-COLUMNS della grid.
	 *    Viene controllata in base all' indice del COLMODEL; le colonne
	 *    non visualizzate vengono accodate alla fine.
	 */
	public String getReorderingColIndex() {
		boolean[] visiblecol = new boolean[(displayColumn.size())]; 
		int i = 0;
		for (i = 0;i < displayColumn.size();i++)
			visiblecol[i] = false;
		
		String Return = intgetReorderingColIndex(visiblecol);
		
		for (i = 0;i < visiblecol.length;i++) {
			if (!visiblecol[i])	
				Return += " "+String.valueOf(i+1); 
		}
		return Return;
	}

	
	public String intgetReorderingColIndex() {
		return intgetReorderingColIndex(null);
	}

	
	/** 
	 * <p>returns reordering columns</p>
	 */
	private String intgetReorderingColIndex(boolean[] visiblecol) {
		String Return = "";
		int temp = 0;
		int i = 0;
		int numcol = 0;
		
		numcol = getJTable().getColumnCount();
		
		for (i = 0;i <numcol;i++) {			
			temp = getJTable().convertColumnIndexToModel(i);
			if (visiblecol != null)
				visiblecol[temp] = true;
			// Model indices are 0-based; the property is 1-based.
			temp++;
			Return += temp;
			if (i + 1 < numcol)
				Return += " "; 
		} 
		
		return Return;
	}

	private String[] rca = null;
	
	/** 
	 * <p>imposta la nuova property per l' ordinamento delle colonne in base all' indice di colmodel</p>
	 * <p>inoltre controlla se la property è veramente cambiata e se lo è la cambia</p>
	 * 
	 * @param v
	 */
	public void setReorderingColumns(String[] v) {
		// Has no effect unless REORDERING-COLUMNS is set. During a mass update the value is only
		// stored in rca and the columns are not moved.
		if (!style_REORDERING_COLUMNS)
			return;
		if (prop_MASS_UPDATE==1) {
			rca = v;
			return;
		}
		intsetReorderingColumns(v);		
	}
	
	public void intsetReorderingColumns(String[] v) 
	{
		if (!style_REORDERING_COLUMNS)
			return;
		
		int value=0;
		int valueold=0;
		// Compares as numbers, so "03" and "3" count as equal. A non-numeric entry throws
		// NumberFormatException. The change flag is only ever set here, never cleared.
		if (v.length == reorderingColumns.size()) {
			for (int i = 0;i < v.length;i++) {
				value = Integer.parseInt(v[i]);
				valueold = Integer.parseInt((String)reorderingColumns.elementAt(i));
				if (value != valueold) {
					changeReorderingColumns = true;
					break;
				}
			}
		} else
			changeReorderingColumns = true;
			
		
		if (changeReorderingColumns) {
			reorderingColumns.removeAllElements();
			for (int i = 0;i < v.length;i++) {
				value = Integer.parseInt(v[i]);
				// Stored back in plain decimal form, so "03" becomes "3".
				reorderingColumns.addElement(new Integer(value).toString());
			}
			
			buildReorderingColumns();
		}
	} 
	
	
	/**
	 * Builds the order one column per call. 0 clears the list without moving any column; any other
	 * value is appended and the columns are rebuilt.
	 */
	public void setReorderingColumns(int value) {
		if (!style_REORDERING_COLUMNS)
			return;
		changeReorderingColumns = true;

		if (value == 0) {
			reorderingColumns.removeAllElements();
		} else {
			reorderingColumns.addElement(new Integer(value).toString());
			buildReorderingColumns();
		}
	}
	
		
	/** <p>sposta le colonne visibili nell'ordine di reorderingColumns</p>
	*/			
	private void buildReorderingColumns()
	{
		String temp = null;
		boolean error;
		int v1 = -1;
		int vvisible = 0;
		int idxvisible = 0;
		int idx;
		TableColumnModel columnModel= getJTable().getColumnModel();
		int count = 0;
		int colcount = columnModel.getColumnCount();
		int ivisible = -1;
			
		for (int i = 0;i < reorderingColumns.size();i++) {
			
			error = false;
			v1 = -1;
			vvisible = -1;
			idxvisible = -1;
			try {			
				temp = (String)reorderingColumns.elementAt(i);
				v1 = Integer.parseInt(temp);
				v1--;
			} catch (NumberFormatException e) {
				error = true;
			}
			if (!error) {
				if (hiderowscols == null || !hiderowscols.isColumnHide(v1)) {
					ivisible++;
					for (idx = 0;idx < reorderingColumns.size();idx++) {
						temp = (String)reorderingColumns.elementAt(i);
						vvisible = Integer.parseInt(temp);
						vvisible--;
						if (hiderowscols == null || !hiderowscols.isColumnHide(vvisible))
							idxvisible++;
						
						if (v1 == getJTable().convertColumnIndexToModel(idxvisible)) {
							// m'arriva un indice visuale, non del modello
							break;
						}
					}
					// Moves a column only when both positions are inside the column model and the
					// column is not already in place.
					if (idxvisible < colcount && ivisible < colcount && idxvisible != ivisible) {
						columnModel.moveColumn(idxvisible,ivisible);
					}
				}
			}
		}
	}	
	
	/** 
	 * Aggiorno il tooltip text solo sulla JTABLE
	 */
	public void setToolTipText(String s) {
		if (table != null)
			table.setToolTipText(s);
	}
}
