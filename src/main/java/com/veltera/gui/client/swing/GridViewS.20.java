package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.rts.Factory;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.Timer;
import javax.swing.table.JTableHeader;

public class GridViewS extends JPanel implements GridConstant, Constants,
		FocusListener, KeyListener, MouseListener,
		MouseWheelListener, FilterJPanel.FilterListener {
	GridModelSorter sorter = null;
	GridModelHideRowsCols hiderowscols = null;
	LocalFontCmp font;
	public boolean style_PAGED;
	private Color borderColor;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_MASS_UPDATE;
	// per popup menu destro su heading riga/colonna
	private int prop_HEADING_MENU_POPUP;
	private JPopupMenu jmURpop = null;
	private JCheckBoxMenuItem[] cbMenuItemCols;
	private HashMap saveproperties;
	private int cellWidth;
	private int cellWidthCurrent;
	private boolean extendedfinishreason;
	private boolean lmoncolumns;
	private int prop_LM_ON_COLUMNS = -1;
	private boolean startpaintchildren = false;
	private javax.swing.JMenuItem copy;
	private javax.swing.JMenuItem export;
	private javax.swing.JMenuItem findmenu;
	private javax.swing.JPopupMenu.Separator copyseparator;
	private javax.swing.JPopupMenu.Separator exportseparator;
	private javax.swing.JPopupMenu.Separator findseparator;
	private MenuScroller ms = null;
	RemoteGrid parent;
	JScrollPane mainsrcpanel = null;
	JPanel panelbutton = null;
    Vector editorShowAlways=new Vector(0);
    Vector columnHeadingsLayout=new Vector(0);
	// gestione celle ibride
	GridCellEditor defEditor = null;
	Vector headarraycell = null;
	Vector scrAttrCOLUMN = null;

	
	
	/**
	 * Verifica se la cella multi colonna e' editabile
	 *
	 */
	public boolean isCellEditable(int row, int col, GridCell gc) {
		// Protection is indexed including the column heading rows, so data row 0 with 2 heading
		// rows reads protection row 2.
		if (intgetCellProtection(row + getNumColHeadings(), col) == 0) {
		    if (gc==null) gc=getValueAt(row, col);
		    RemoteBaseGUIControl rbgc = null;
		    // When the cell has an editor control for this column, that control decides
		    // editability. Otherwise an unprotected cell is editable.
		    if (gc != null && ((rbgc = gc.getCellEditor(col)) != null)) {
		    	return rbgc.usedToEdit();
		    }
			return true;
		} else
			return false;
	}
	/**
	 * Gets the control of the cell renderer in a defined column.
	 *
	 * @param column Number of the column.
	 * @return A RemoteBaseGUIControl.
	 */
	public RemoteBaseGUIControl getRBGCCellRenderer(int column) {
		RemoteBaseGUIControl Return = null;
		ElemAttributes ea = null;
		if ((ea = getBuildEA(column, scrAttrCOLUMN)) != null) {
			Return = ea.getCellRendererControl();
		}
		return Return;
	}
	public int getRowHiding() {
		int Return = 0;
		if (hiderowscols != null && hiderowscols.isRowHide(prop_Y)) {
			Return = 1;
		}
		return Return;
	}
	public int getColumnHiding() {
		int Return = 0;
		if (hiderowscols != null) {
			Return = hiderowscols.getColumnHideValue(prop_X);
		}
		return Return;
	}
	/**
	 * Model riconciliazione header/table
	 *
	 */
	private class RepaintEventDispatcher implements ActionListener{
		/**
		 * Repaints are coalesced: the timer fires once, 30 ms after the last restart, repaints
		 * header and table, then stops itself.
		 */
		private Timer t = new Timer(30, this);
		private boolean stopped;
		private boolean restarted;
		RepaintEventDispatcher (){
			
		}
		public void start(){
			t.start();
		}
		public void restart(){
			// Only the first restart after a stop resets the timer. Later requests are absorbed
			// until it fires.
			if(!restarted){
				restarted=true;
				t.restart();
			}
		}
		public boolean isstopped(){
			return stopped;
		}
		public void stop(){
			stopped=true;
			restarted=false;
			t.stop();
		}
		public void actionPerformed(ActionEvent ae) {
				repaintHeader();
				repaintTable();
				// A Swing Timer repeats by default, so it has to be stopped after one run.
				stop();
		}
	}
	/**
	 * viene utilizzato il model standard della JTable
	 */
	public boolean useModelStandard() {
		// Both hiderowscols and sorter must be set before this is called.
		return !(hiderowscols.hasColsOrRowsHide() || sorter.hasSortingColumns());
	}
	/**
	 * Setta il popup di management dei Menu di default sull'header delle colonne.<br>
	 * Il valore e' una combinazione di bit:<br>
	 * <pre>
	 *   bit     azione
	 *     1     column check items on column headers
	 *     2     column check items on the corner button
	 *     4     export on column headers
	 *     8     export on the corner button
	 *    16     copy on column headers
	 *    32     copy on the corner button
	 *    64     find
	 *   128     find, with the corner button
	 * </pre>
	 * The corner button is shown when any of 2, 8, 32 or 128 is set.
	 */
	public void setHeadingMenuPopup(int t) {
		// The same value returns at once, so the cached menu survives.
		if (prop_HEADING_MENU_POPUP == t)
			return;
		prop_HEADING_MENU_POPUP = t;
		// devo svuotare il menu
		jmURpop = null;
		cbMenuItemCols = null;
		copy = null;
		export = null;
		copyseparator = null;
		exportseparator = null;
		// The corner button is needed for any of the corner bits 2, 8, 32 or 128.
		if (((prop_HEADING_MENU_POPUP & 2) == 2)
				|| ((prop_HEADING_MENU_POPUP & 8) == 8)
				|| ((prop_HEADING_MENU_POPUP & 32) == 32)
				|| ((prop_HEADING_MENU_POPUP & 128) == 128)) {
			final JButton btncornerUR = new JButton(new GridColumnControlIcon());
			btncornerUR.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					JPopupMenu jpop = null;
					jpop = getjmbpopup(-1, -1);
					if (jpop != null) {
				        Dimension buttonSize = btncornerUR.getSize();
						// The right edge of the popup is aligned with the button's right edge,
						// just below it.
						jpop.show(btncornerUR,
								  buttonSize.width-jpop.getPreferredSize().width,buttonSize.height);
					}
				}
			});
			// In paged style the button becomes the first of five rows in panelbutton.
			if (style_PAGED && (panelbutton != null)){
				panelbutton.setLayout(new GridLayout(5, 1));
	            panelbutton.add(btncornerUR, 0);
	            panelbutton.doLayout();
			} else {
			  // Forcing the vertical scroll bar keeps the upper right corner area present, so the
			  // button can be shown.
			  mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			  // attivo bottone per control popup (column headings)
			  mainsrcpanel.setCorner(JScrollPane.UPPER_RIGHT_CORNER, btncornerUR);
			}
		} else {
			// disattivo bottone per control popup (column headings)
			if (style_PAGED && (panelbutton != null)){
				// Removal happens only when the panel has the fifth component that the button
				// added.
				if (panelbutton.getComponentCount()==5){
					panelbutton.setLayout(new GridLayout(4, 1));
		            panelbutton.remove(0);
		            panelbutton.doLayout();
				}
			} else {
			  mainsrcpanel.setCorner(JScrollPane.UPPER_RIGHT_CORNER, null);
			}
		}
	}
	public int getHeadingMenuPopup(){
		return prop_HEADING_MENU_POPUP;
	}
	private JCheckBoxMenuItem[] filtercbmitmp = null;
	boolean toggleatfalse;
	
	public FilterJPanel getfilterpopup(int numcol, GridCell agc){

		FilterJPanel Return = new FilterJPanel(numcol, agc);
		Return.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		Return.setFilterListener(this);
		Return.init();
		return Return;
	}
	/**
	 * Restituisce popup menu completo di voci, ma con visibility impostate in base al oggetto selezionato.
	 * Restituisce null durante il mass update.
	 **/
	public JPopupMenu getjmbpopup(int numcol, int numcolmodel) {
		javax.swing.JCheckBoxMenuItem cbMenuItem = null;
		String txt = "";
		boolean isvisibled = true;
		boolean ischecked = true;
		int offset = 0;
		// The corner button handler checks for null, so no popup is shown while a mass update is
		// in progress.
		if (prop_MASS_UPDATE == 1) return null;
		if (jmURpop == null) {
			jmURpop = new JPopupMenu();
			ms = MenuScroller.setScrollerFor(jmURpop, 1000);
			// eventuale aggiunta delle VOCE
			if (((prop_HEADING_MENU_POPUP & 64) == 64)
					|| ((prop_HEADING_MENU_POPUP & 128) == 128)) {
				if (findmenu == null) {
					findmenu = new JMenuItem(Factory.getSysMsg("find"));
					findmenu.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Find();
						}
					});
					jmURpop.add(findmenu);
					offset++;
					if (findseparator == null) {
						findseparator = new JPopupMenu.Separator();
						jmURpop.add(findseparator);
						offset++;
					}
				}
			}
			if (((prop_HEADING_MENU_POPUP & 16) == 16)
					|| ((prop_HEADING_MENU_POPUP & 32) == 32)) {
				if (copy == null) {
					copy = new JMenuItem(Factory.getSysMsg("copy"));
					copy.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Copy();
							getJTable().requestFocusInWindow();
						}
					});
					jmURpop.add(copy);
					if (copyseparator == null) {
						copyseparator = new JPopupMenu.Separator();
						jmURpop.add(copyseparator);
					}
					offset=offset+2; // include copyseparator
				}
			}
			if (((prop_HEADING_MENU_POPUP & 4) == 4)
					|| ((prop_HEADING_MENU_POPUP & 8) == 8)) {
				if (export == null) {
					export = new JMenuItem(Factory.getSysMsg("export"));
					export.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							Export(true);
						}
					});
					jmURpop.add(export);
					if (exportseparator == null) {
						exportseparator = new JPopupMenu.Separator();
						jmURpop.add(exportseparator);
					}
					offset=offset+2; // include exportseparator
				}
			}
			if ((((prop_HEADING_MENU_POPUP & 1) == 1)
					|| ((prop_HEADING_MENU_POPUP & 2) == 2))) {
				Vector vh = (Vector) headarraycell
						.elementAt(0);
				if (vh != null && vh.size() > 0) {
					if (cbMenuItemCols == null) {
						cbMenuItemCols = new JCheckBoxMenuItem[vh.size()];
					} else if (cbMenuItemCols.length != vh.size()) {
						JCheckBoxMenuItem[] cbmitmp = new JCheckBoxMenuItem[vh
								.size()];
						for (int i = 0; i < cbMenuItemCols.length
								&& i < vh.size(); i++) {
							cbmitmp[i] = cbMenuItemCols[i];
						}
						cbMenuItemCols = cbmitmp;
					}
					for (int i = 0; i < vh.size(); i++) {
						isvisibled = true;
						ischecked = true;
						cbMenuItem = cbMenuItemCols[i];
						if (vh.elementAt(0) != null)
							txt = ((GridCell) vh
									.elementAt(i))
									.getText();
						if (txt == null || txt.length() == 0) {
							// A heading with no text falls back to a generated label; column 3
							// becomes "Col-3".
							txt = "Col-" + new Integer(i).toString();
						}
						if (cbMenuItem == null) {
							cbMenuItem = new JCheckBoxMenuItem(txt);
							cbMenuItemCols[i] = cbMenuItem;
							// offset counts the find, copy and export entries already in the menu,
							// so the column items are inserted after them.
							jmURpop.insert(cbMenuItem, i + offset);
							offset++;
						}
						if (cbMenuItem != null) {
							if (hiderowscols!=null){
							   	ischecked = !(hiderowscols.isColumnHide(i));
							   	// Hide value 2 hides the check item itself, while any other hidden
							   	// state only unchecks it.
							   	isvisibled = hiderowscols.getColumnHideValue(i)!=2;
							}
							cbMenuItem.setSelected(ischecked);
							cbMenuItem.setVisible(isvisibled);
							// Row heading columns cannot be toggled.
							if (i < getNumRowHeadings()) {
								// abilitato solo quando non è Row Heading
								cbMenuItem.setEnabled (false);
							} else {
								// Items are reused across calls, so the listener is added only
								// once.
								if (cbMenuItem.getActionListeners().length == 0) {
									final int idxf = i;
									cbMenuItem
											.addActionListener(new ActionListener() {
												public void actionPerformed(
														ActionEvent e) {
													// annulla l'eventuale trascinamento della colonna
													JTableHeader jth = getJTable().getTableHeader();
													// An unfinished column drag is cancelled first so
													// that the header does not keep a column that is
													// being hidden.
													if (jth!=null) jth.setDraggedColumn(null);
													if (((JCheckBoxMenuItem) e.getSource())
															.isSelected()) {
														sendRet(16443,
																idxf, -1, false); // -1: colonna visibile
													} else {
														// Unchecking the last checked column is refused and
														// the item is re-checked, so at least one column
														// always stays visible.
														if (isNotAllUnselected()) {
															sendRet(16443,
																	idxf, 0, false); // 0: colonna non visibile
														} else
															((JCheckBoxMenuItem) e
																	.getSource())
																	.setSelected(true);
													}
												}
											});
								}
							}
						}
					}
				}
			}
		} else 
			offset=jmURpop.getComponentCount();
		// iMPOSTAZIONE VOCI PRESENTI
		if (findseparator!=null){
			findseparator.setVisible(false);
		}
		if (copyseparator!=null){
			copyseparator.setVisible(false);
		}
		if (exportseparator!=null){
			exportseparator.setVisible(false);
		}
		if (copy!=null){
			if ((numcol>=0&&((prop_HEADING_MENU_POPUP & 16) == 16))
					|| (numcol==-1&&((prop_HEADING_MENU_POPUP & 32) == 32))) {
				copy.setVisible(true);
			} else {
				copy.setVisible(false);
			}
		}
		if (export!=null){
			if ((numcol>=0&&((prop_HEADING_MENU_POPUP & 4) == 4))
					|| (numcol==-1&&((prop_HEADING_MENU_POPUP & 8) == 8))) {
				if (copyseparator!=null&&copy!=null&&copy.isVisible()){
					copyseparator.setVisible(true);
				}
				export.setVisible(true);
			} else {
				export.setVisible(false);
			}
		}
		if (cbMenuItemCols!=null){
			if ((numcol>=0&&((prop_HEADING_MENU_POPUP & 1) == 1))
					|| (numcol==-1&&((prop_HEADING_MENU_POPUP & 2) == 2))) {
				if (copyseparator!=null&&copy!=null&&copy.isVisible()&&!copyseparator.isVisible()){
					copyseparator.setVisible(true);
				} else if (exportseparator!=null&&export!=null&&export.isVisible()&&!exportseparator.isVisible()){
					exportseparator.setVisible(true);
				}
			    for (int i=0;i<cbMenuItemCols.length;i++) {
			    	cbMenuItemCols[i].setVisible(true);
			    }
			} else {
			    for (int i=0;i<cbMenuItemCols.length;i++) {
			    	cbMenuItemCols[i].setVisible(false);
			    }
			}
		}
		// The find separator is shown only when at least one group follows it.
		if (findseparator!=null&&((copy!=null&&copy.isVisible())||(export!=null&&export.isVisible())||cbMenuItemCols!=null)){
			findseparator.setVisible(true);
		}
		return jmURpop;
	}
	
	/**
	 * Controlla che almeno una voce di colonna resti selezionata (colonna visibile)
	 */
	private boolean isNotAllUnselected(){
		if (cbMenuItemCols != null) {
			for (int i = 0; i < cbMenuItemCols.length; i++) {
				if (cbMenuItemCols[i] != null
						&& cbMenuItemCols[i].isSelected()) {
					return true;
				}
			}
		} 
		return false;
	}
	public void setSelectedMenuItem(int i,int value){
		if (cbMenuItemCols != null) {
			if (cbMenuItemCols[i] != null) {
				// A value of 0 checks the item, and any other value unchecks it.
				cbMenuItemCols[i].setSelected(value==0);
			}
		} 
	}
	/**
	 * Class used to temporary save the cell properties.
	 *
	 */
	private class SaveProperties {
		String hint;
		Object hiddendata;
		int protection=-1;
		ColorCmp colorCELL = null;
		int colorvalue = -1;
		boolean colorisfg;
		boolean colorisback;
		boolean colorisrgb;
		int font;
		int fontserver;
		LocalFontCmp tmpfont;
		public SaveProperties() {
			this.hiddendata = null;
			this.tmpfont = null;
		}
	}
	/**
	 * Saves the font of a cell.
	 *
	 * @param tmpfont LocalFontCmp control.
	 */
	private void savePropertyCellFont(LocalFontCmp tmpfont, int value,int values) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties sp = savePropertiesGet(key);
		sp.tmpfont = tmpfont;
		sp.font = value;
		sp.fontserver = values;
		saveproperties.put(key, sp);
	}
	/**
	 * Saves the color of a cell.
	 *
	 */
	private void savePropertyCellColor(int value,boolean isfg,boolean isback,boolean isrgb) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties sp = savePropertiesGet(key);
		sp.colorvalue=value;
		sp.colorisfg=isfg;
		sp.colorisback=isback;
		sp.colorisrgb=isrgb;
		// The color object is computed only when none is stored yet for this cell.
		if (sp.colorCELL==null)
			sp.colorCELL=setColor(sp.colorCELL,sp.colorvalue,sp.colorisfg,sp.colorisback,sp.colorisrgb);
		saveproperties.put(key, sp);
	}
	private void savePropertyCellProtection(int value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties sp = savePropertiesGet(key);
		sp.protection = value;
		saveproperties.put(key, sp);
	}	
	/**
	 * Saves the hidden data of a cell.
	 *
	 * @param value value of the hidden data as String, Object;
	 */
	private void savePropertyCellHiddenData(Object value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties sp = savePropertiesGet(key);
		sp.hiddendata = value;
		saveproperties.put(key, sp);
	}
	/**
	 * Saves the hint of a cell.
	 */
	private void savePropertyCellHint(String value) {
		String key = buildkey(prop_Y, prop_X);
		SaveProperties sp = savePropertiesGet(key);
		sp.hint = value;
		saveproperties.put(key, sp);
	}
	/**
	 * A found entry is removed here and put back by the caller, and the map is created on first
	 * use.
	 */
	private SaveProperties savePropertiesGet(String key) {
		SaveProperties Return = null;
		if (saveproperties == null) {
			saveproperties = new HashMap();
		} else {
			if ((Return = (SaveProperties) saveproperties.get(key)) != null) {
				saveproperties.remove(key);
			}
		}
		if (Return == null) {
			Return = new SaveProperties();
		}
		return Return;
	}
	private String buildkey(int y, int x) {
		// The key is "X" followed by the first argument and "Y" followed by the second; (3, 5)
		// gives "X3Y5". Saving and restoring both use this method, so keys match.
		return "X" + new Integer(y).toString() + "Y"
				+ new Integer(x).toString();
	}
	/**
	 * Creates and restores the saved information into a new cell.
	 *
	 * @param r Row of the cell.
	 * @param c Column of the cell.
	 * @return The cell.
	 */
	private GridCell newGridCell(int r, int c) {
		GridCell Return = new GridCell(this, r, c);
		SaveProperties sp;
		// Saved properties are applied only to cells with non-negative coordinates and are removed
		// afterwards, so they are applied once.
		if (saveproperties != null && r >= 0 && c >= 0) {
			String key = buildkey(r, c);
			if ((sp = (SaveProperties) saveproperties.get(key)) != null) {
				Return.setCellHidden(sp.hiddendata);
				Return.setCellHint(sp.hint);
                Return.setProtection(sp.protection);
                if (sp.colorvalue!=-1){
                	ColorCmp cc = null;
                	// The stored color object is passed on only when one of the flags is set.
                	// Otherwise setColor gets null.
                	if (sp.colorisfg || sp.colorisback || sp.colorisrgb) cc = sp.colorCELL;
	        		Return.setCellColor(setColor(cc,sp.colorvalue,sp.colorisfg,sp.colorisback,sp.colorisrgb), sp.colorvalue,sp.colorisfg||sp.colorisback);
             	}
                if (sp.tmpfont != null) {
                    Return.setCellFont(sp.tmpfont, sp.font,sp.fontserver);
                }
				saveproperties.remove(key);
			}
		}
		return Return;
	}
	private int fontgetWidth() {
		int Return = 0;
		// An explicit cell width takes precedence over the font width. Without either, the result
		// is 0.
		if (cellWidth > 0) {
			Return = cellWidth;
		} else {
			if (font != null)
				Return = font.getWidth();
		}
		return Return;
	}
	/**
	 * Returns the current cell width, or the default one when it is not set.
	 * 
	 * @return int
	 */
	private int getcellwidthcurrent() {
		if (cellWidthCurrent > 0) {
			return cellWidthCurrent;
		} else {
			return fontgetWidth();
		}
	}
	public boolean getExtendedFinishReason() {
		return extendedfinishreason;
	}
	/**
	 * Set GridProperty LM=
	 * 
	 */
	public void setLmOnColumns(int i) {
		prop_LM_ON_COLUMNS = i;
		// Values other than 1 or 0 are stored, but lmoncolumns keeps its previous state.
		if (prop_LM_ON_COLUMNS == 1) {
			lmoncolumns = true;
		} else if (prop_LM_ON_COLUMNS == 0) {
			lmoncolumns = false;
		}
	}
	/**
	 * Get GridProperty LM=
	 */
	public int getLmOnColumns() {
		return prop_LM_ON_COLUMNS;
	}
	/**
	 * Adds the per-column setting that tells whether the editor is always shown;
	 * -1 clears all the settings.
	 */
	public void setEditorShowAlways(int value) {
		// Values are appended in model column order, so the element index is the model column.
		if (value==-1)
			editorShowAlways.removeAllElements();
		else 
			editorShowAlways.addElement(new Integer(value).toString());
	    // During a mass update the repaint is skipped.
	    if (prop_MASS_UPDATE==0) repaintTable();
	}
	public void setEditorShowAlways(String[] values) {
		editorShowAlways.removeAllElements();
		for (int i=0;i<values.length;i++){
			editorShowAlways.addElement(values[i]);
		}
	    if (prop_MASS_UPDATE==0) repaintTable();
	}
	public boolean getEditorShowAlways(int cmodel) {
		boolean Return = false;
		// Only the string "1" means the editor is always shown; columns past the end count as
		// false.
		if (editorShowAlways!=null&&cmodel<editorShowAlways.size()&&editorShowAlways.elementAt(cmodel).equals("1")) Return = true;
	    return Return;
	}
	public void setColumnHeadingsLayout(int value) {
		if (value==-1)
			columnHeadingsLayout.removeAllElements();
		else 
			columnHeadingsLayout.addElement(new Integer(value).toString());
	    if (prop_MASS_UPDATE==0) {
			// The header is rebuilt and resized only outside a mass update.
			rebuildHeader(true);
		    // coordinamento HEADER
		    resizeandrepaintHeader();
	    }
	}
	public void setColumnHeadingsLayout(String[] values) {
		columnHeadingsLayout.removeAllElements();
		for (int i=0;i<values.length;i++){
			columnHeadingsLayout.addElement(values[i]);
		}
	    if (prop_MASS_UPDATE==0) {
			rebuildHeader(true);
		    // coordinamento HEADER
		    resizeandrepaintHeader();
	    }
	}
	public int getColumnHeadingsLayout(int cmodel) {
		int Return = 0;
		// Columns past the end use layout 0. Entries must be numeric strings, or parseInt throws.
		if (columnHeadingsLayout!=null&&cmodel<columnHeadingsLayout.size()) Return = Integer.parseInt((String)columnHeadingsLayout.elementAt(cmodel));
	    return Return;
	}
	/**
	 * Marks the time in which the children are being painted.
	 */
	protected void paintChildren(Graphics g) {
		// The flag is true only while the child components are being painted.
		startpaintchildren = true;
		super.paintChildren(g);
		startpaintchildren = false;
	}
	/**
	 * Returns true when the typed key is a non terminating, non exception key
	 * of the alphanumeric group that is not a numeric keypad key.
	 */
	public boolean isDeleteTypedIsEditor(KeyEvent evt) {
		boolean ReturnDELETE = false;
		boolean ReturnNUMPAD4 = false;
		int cobFun = parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey(evt);
		if ((cobFun & 0x7000000) == 117440512) {
			if (VirtualKeyboard.termination(cobFun) == -1
					&& VirtualKeyboard.exception(cobFun) == -1)
				ReturnDELETE = true;
		}
		if ((cobFun & 0x2f000000) == 788529152)
			ReturnNUMPAD4 = true;
		return (ReturnDELETE && !ReturnNUMPAD4);
	}
	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
		setMainBorder();
	}
	public void stopCellEditing() {
		// Editing is stopped only when the table is editing and the hybrid cell editor exists.
		if (getJTable().isEditing() && defEditor!=null) defEditor.fireEditingStopped();
	}
}
