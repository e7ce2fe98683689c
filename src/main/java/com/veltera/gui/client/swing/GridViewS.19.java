package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * Swing panel for a remote grid. It owns the table, the row header, the navigation and find panels
 * and the filter popups, and it listens to its own focus, key, mouse, wheel and filter events.
 */
public class GridViewS extends JPanel implements GridConstant, Constants, FocusListener, KeyListener, MouseListener,
		MouseWheelListener, FilterJPanel.FilterListener {

	/**
	 * One formatter, shared by every grid, that timestamps the keyboard enable/disable traces.
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd - HH.mm.ss.SSSS");

	GridJTable table = null;
	GridModelSorter sorter = null;

	GridModelHideRowsCols hiderowscols = null;
	GridModelHideRowsCols hiderowscolsRH = null;
	LocalFontCmp font = null;
	Hashtable hashSaveKey = new Hashtable();
	JTextField jtfed = null;
	Hashtable listEditor = new Hashtable();

	public boolean style_VSCROLL;
	public boolean style_PAGED;

	int prop_CURSOR_Y;
	int prop_FILE_POS;

	private LocalFontCmp headingFont = null;
	private boolean waitAnswer;
	private ImageIcon prev;
	private ImageIcon succ;
	private ImageIcon first;
	private ImageIcon last;
	private ImageIcon pageprev;
	private ImageIcon pagesucc;
	private ImageIcon filterableIconOpen;
	private ImageIcon filterableIconClose;
	private ImageIcon closeIcon;
	private GridMouseListenerAdapter gridmouselistener;
	public GridMouseMotionListenerAdapter gridmousemotionlistener;
	public GridMouseListenerAdapter gridmouselistenerH;
	public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
	public GridMouseListenerAdapterRH gridmouselisteneradapterRH;
	public GridMouseMotionListenerAdapterRH gridmousemotionlisteneradapterRH;
	GridTableAdjustableRows trrAdjustableRows = null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;
	private GridCellHeadRenderer ulcrend = null;
	public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;
	private int mousewheellinestoscroll;
	private RepaintEventDispatcher red = null;
	private Component[] arrayULC = null;
	private JPanel jpUL = null;
	private JPopupMenu jmURpop = null;
	private JCheckBoxMenuItem[] cbMenuItemCols;
	private HashMap saveproperties;
	private Border defaultBorder;
	private Insets defaultInsets;
	private JMenuItem copy;
	private JMenuItem export;
	private JMenuItem findmenu;
	private JPopupMenu.Separator copyseparator;
	private JPopupMenu.Separator exportseparator;
	private JPopupMenu.Separator findseparator;
	private String lastmsgactivate;
	private String lastmsgdeactivate;
	private MenuScroller ms = null;

	private int numEventWaitSent = 0;
	RemoteGrid parent;
	JScrollPane mainsrcpanel = null;
	public JTable rowHeader = null;
	JPanel panelbutton = null;
	JPanel panelfind = null;
	JButton findbtn;
	JButton closebtn;
	JButton clearbtn;
	JButton interruptbtn;
	JTextComponent findfield;
	ComboBox findcombo;
	Border syntaxborderok;
	Border syntaxbordererr;
	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;
	private GridModel dataModel = null;
	public GridModel dataModelRH = null;
	Vector dataColumn = new Vector(0);
	Vector displayColumn = new Vector(0);
	Vector alignment = new Vector(0);
	Vector dividers = new Vector(0);
	Vector rowDividers = new Vector(0);
	Vector separation = new Vector(0);
	Vector dataType = new Vector(0);
	Vector sortType = new Vector(0);
	Vector columnsWidth = new Vector(0);
	Vector editorShowAlways = new Vector(0);
	Vector columnHeadingsLayout = new Vector(0);
	GridCellEditor defEditor = null;
	GridCellRenderer defRenderer = null;
	Vector reorderingColumns = new Vector(0);
	private DragEventManager dem = null;
	Vector hidecolumns = null;

	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorHEADING_DIVIDER = null;
	ColorCmp colorEND = null;
	ColorCmp colorDRAG = null;
	ColorCmp colorROW_SELECTED = null;
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED = null;
	int[] pointRegionColor = new int[6];
	int[] pointDragRegionColor = new int[4];
	private int[] searchOptions = new int[8];
	private JTableHeader jtH = null;

	/**
	 * Releases all the resources held by the grid
	 */
	public void destroy() {
		FilterJPanel comp = null;
		JPopupMenu jpm = null;

		if (jmURpop != null && ms != null)
			ms.dispose();
		ms = null;
		// Clear the buffer
		dem.clearBufferDE();

		if (listEditor != null && listEditor.size() > 0) {
			// This will destroy also the cellrenderer
			GridCell agc = null;
			Object obj = null;
			Enumeration params = listEditor.elements();
			// listEditor holds two kinds of entries. A GridCell owns its own editor. An
			// ElemAttributes describes a whole column, so the cells of that column are also
			// released.
			while (params.hasMoreElements()) {
				obj = params.nextElement();
				if (obj != null) {
					GridCell gc = null;
					RemoteBaseGUIControl rbgc = null;
					if (obj instanceof GridCell) {
						gc = (GridCell) obj;
						if ((rbgc = gc.getCellEditor()) != null)
							rbgc.destroyControlEditor(rbgc.getObjId());
						gc.setCellEditor((RemoteBaseGUIControl) null);
					} else if (obj instanceof ElemAttributes) {
						int idx = -1;
						if (scrAttrCOLUMN != null && (idx = scrAttrCOLUMN.indexOf(obj)) >= 0) {
							// This walks the column's rows from 0 until the first null cell. Rows
							// after a null cell are not visited.
							for (int i = 0; (gc = intgetValueAt(i, idx)) != null; i++) {
								if ((rbgc = gc.getCellEditor()) != null)
									rbgc.destroy();
								if ((rbgc = gc.getCellRenderer()) != null)
									rbgc.destroy();
								gc.setCellEditor((RemoteBaseGUIControl) null);
							}
						}
						if ((rbgc = ((ElemAttributes) obj).getCellEditorControl()) != null)
							rbgc.destroyControlEditor(rbgc.getObjId());
						((ElemAttributes) obj).setCellEditorControl((RemoteBaseGUIControl) null);
					}
				}
			}
			listEditor.clear();
		}

		ElemAttributes ea = null;

		if (scrAttrROW != null && scrAttrROW.size() > 0)
			scrAttrROW.removeAllElements();
		// Each column's filter popup holds its FilterJPanel as child 0. The panel is destroyed
		// before the column attributes are dropped.
		if (scrAttrCOLUMN != null && scrAttrCOLUMN.size() > 0) {
			ListIterator ctli = scrAttrCOLUMN.listIterator(0);
			while (ctli.hasNext()) {
				if ((ea = (ElemAttributes) ctli.next()) != null) {
					if ((jpm = ea.getFilterPopup()) != null && (comp = (FilterJPanel) jpm.getComponent(0)) != null)
						comp.destroy();
					ea.setFilterPopup(null);
				}
			}
			scrAttrCOLUMN.removeAllElements();
		}

		if (saveproperties != null)
			saveproperties.clear();
		saveproperties = null;

		parent = null;
		jmURpop = null;
		copy = null;
		export = null;

		if (gridarray != null)
			gridarray.removeAllElements();
		gridarray = null;

		if (headarraycell != null)
			headarraycell.removeAllElements();
		headarraycell = null;
		table = null;
		sorter = null;
		hiderowscols = null;
		hiderowscolsRH = null;
		font = null;
		headingFont = null;
		hashSaveKey.clear();
		jtfed = null;
		listEditor = null;

		prev = null;
		succ = null;
		first = null;
		last = null;
		pageprev = null;
		pagesucc = null;
		filterableIconOpen = null;
		filterableIconClose = null;
		closeIcon = null;

		textfoo = null;

		gridmouselistener = null;
		gridmousemotionlistener = null;
		gridmouselistenerH = null;
		gridmousemotionlistenerH = null;
		gridmouselisteneradapterRH = null;
		gridmousemotionlisteneradapterRH = null;

		trrAdjustableRows = null;
		trrAdjustableRowsRowHeader = null;
		ulcrend = null;
		trrAdjustableCorner00 = null;
		red = null;
		arrayULC = null;
		jpUL = null;
		jmURpop = null;
		cbMenuItemCols = null;
		defaultBorder = null;
		defaultInsets = null;
		copy = null;
		export = null;
		findmenu = null;
		copyseparator = null;
		exportseparator = null;
		findseparator = null;
		syntaxborderok = null;
		syntaxbordererr = null;
		parent = null;
		if (mainsrcpanel != null)
			mainsrcpanel.removeAll();
		mainsrcpanel = null;
		rowHeader = null;
		if (panelbutton != null)
			panelbutton.removeAll();
		panelbutton = null;
		if (panelfind != null)
			panelfind.removeAll();
		panelfind = null;
		findbtn = null;
		closebtn = null;
		clearbtn = null;
		interruptbtn = null;
		findfield = null;
		findcombo = null;
		btnRowBefore = null;
		btnPageDown = null;
		btnPageUp = null;
		btnRowAfter = null;
		dataModel = null;
		dataModelRH = null;
		if (dataColumn != null)
			dataColumn.removeAllElements();
		dataColumn = null;
		if (displayColumn != null)
			displayColumn.removeAllElements();
		displayColumn = null;
		if (alignment != null)
			alignment.removeAllElements();
		alignment = null;
		if (dividers != null)
			dividers.removeAllElements();
		dividers = null;
		if (rowDividers != null)
			rowDividers.removeAllElements();
		rowDividers = null;
		if (separation != null)
			separation.removeAllElements();
		separation = null;
		if (dataType != null)
			dataType.removeAllElements();
		dataType = null;
		if (sortType != null)
			sortType.removeAllElements();
		sortType = null;
		if (columnsWidth != null)
			columnsWidth.removeAllElements();
		columnsWidth = null;
		if (editorShowAlways != null)
			editorShowAlways.removeAllElements();
		editorShowAlways = null;
		if (columnHeadingsLayout != null)
			columnHeadingsLayout.removeAllElements();
		columnHeadingsLayout = null;
		if (reorderingColumns != null)
			reorderingColumns.removeAllElements();
		reorderingColumns = null;
		if (hidecolumns != null)
			hidecolumns.removeAllElements();
		hidecolumns = null;
		if (colorROW_PATTERN != null)
			colorROW_PATTERN.removeAllElements();
		colorROW_PATTERN = null;
		if (colorROW_PATTERN_BACKGROUND != null)
			colorROW_PATTERN_BACKGROUND.removeAllElements();
		colorROW_PATTERN_BACKGROUND = null;
		if (colorROW_PATTERN_FOREGROUND != null)
			colorROW_PATTERN_FOREGROUND.removeAllElements();
		colorROW_PATTERN_FOREGROUND = null;
		colorCURSOR = null;
		colorROW_CURSOR = null;
		colorREGION = null;
		colorHEADING = null;
		colorDIVIDER = null;
		colorHEADING_DIVIDER = null;
		colorEND = null;
		colorDRAG = null;
		colorROW_SELECTED = null;
		colorCOLUMN_SELECTED = null;
		colorCELL_SELECTED = null;
		pointRegionColor = null;
		pointDragRegionColor = null;
		searchOptions = null;
		jtH = null;
		dem = null;
		defEditor = null;
		defRenderer = null;

	}

	public void sendRetDragEvent(int msg) {
		// Queues a drag event that has no position. All four coordinates are 0.
		sendRetDragEvent(msg, 0, 0, 0, 0);
	}

	public void sendRetDragEvent(int msg, int xc, int yc, int x, int y) {
		dem.addDE(msg, xc, yc, x, y);
	}

	/**
	 * Returns whether an answer is being awaited
	 */
	public boolean getWaitAnswer() {
		return waitAnswer;
	}

	/**
	 * Enables keyboard
	 */
	public void enableKeyboard() {
		new IsguiWorker(true) {
			@Override
			public void launch() {
				// The timestamp and stack are stored only when GUI tracing is on. This keeps the
				// last activation available for diagnosis.
				if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced()) {
					lastmsgactivate = "lastmsgactivate Date [" + sdf.format(new Date()) + "] [" + GridViewS.getStackTrace() + "]";
				}
				parent.enableKeyboard();
			}
		}.start();
	}

	/**
	 * Disables keyboard
	 */
	public void disableKeyboard() {
		if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced()) {
			lastmsgdeactivate = "lastmsgdeactivate Date [" + sdf.format(new Date()) + "] [" + getStackTrace() + "]";
		}
		parent.disableKeyboard();
	}

	/**
	 * A column header whose view size is zero in width or height has not been laid out. Setting
	 * the table as the viewport view again lets JTable reinstall its header in the scroll pane.
	 */
	private void setViewportForHeader() {
		if (mainsrcpanel != null && mainsrcpanel.getColumnHeader() != null) {
			Dimension dim = mainsrcpanel.getColumnHeader().getViewSize();
			if (dim.width == 0 || dim.height == 0) {
				mainsrcpanel.setViewportView(getJTable());
			}
		}
	}

	public GridMouseListenerAdapter getML() {
		return gridmouselistener;
	}

	/**
	 * Manage the mouse wheel event on the table
	 * @see MouseWheelListener#mouseWheelMoved(MouseWheelEvent)
	 */
	public void mouseWheelMoved(MouseWheelEvent e) {
		// Only unit (line) wheel scrolling is handled. Block scrolling is ignored.
		if (e.getScrollType() != MouseWheelEvent.WHEEL_UNIT_SCROLL)
			return;
		if (!style_PAGED) {
			if (style_VSCROLL) {
				// Si occupa lo scrollbar della gestione dello scroll con la
				// mouse wheel
				JScrollBar vsb = mainsrcpanel.getVerticalScrollBar();
				if (vsb != null) {
					AWTEvent event = SwingUtilities.convertMouseEvent(this, e, vsb);
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(event);
				}
			} else {
				// Gestisce in modo nativo lo scrollbar
				// e fa sì che l'area visibile si
				// sposti ma il cursore resti
				// nella stessa cella e non
				// vengano inviati eventi
				// all'engine.
				JTable t = (JTable) e.getSource();
				JViewport vport = mainsrcpanel.getViewport();
				Point vp = vport.getViewPosition();
				// The view moves three rows per wheel notch. For example, a rotation of 1 with a
				// row height of 20 moves the view 60 pixels down. Only the view moves: the cursor
				// cell stays the same and nothing is sent.
				vp.translate(0, e.getWheelRotation() * t.getRowHeight() * 3);
				t.scrollRectToVisible(new Rectangle(vp, vport.getSize()));
			}
			return;
		}

		int wheelRotation = e.getWheelRotation();
		// In paged mode only one wheel request is outstanding at a time. Nothing is sent while an
		// answer is awaited or earlier wheel steps are still pending.
		if (!waitAnswer && numEventWaitSent == 0) {
			// The upward request is skipped when prop_FILE_POS holds this value. The downward
			// request below is gated by its own value.
			if (wheelRotation < 0 && prop_FILE_POS != 2147418113) {
				// The first step is sent now and the rest are counted as pending. With 3 lines to
				// scroll, 2 more remain.
				numEventWaitSent = mousewheellinestoscroll - 1;
				intsetMassUpdate(1);
				sendRet(16420, -1, getFilePos(16420) - 1, this);
			} else if (wheelRotation > 0 && prop_FILE_POS != 2147418114) {
				numEventWaitSent = mousewheellinestoscroll - 1;
				intsetMassUpdate(1);
				sendRet(16419, -1, getFilePos(16419) - 1, this);
			}
		}
	}

	Vector gridarray = new Vector();

	/**
	 * A value of zero or less is ignored, and the previous setting is kept.
	 */
	public void setMouseWheelLinesToScroll(int l) {
		if (l > 0)
			mousewheellinestoscroll = l;
	}

	/**
	 * Returns null for a negative index or one beyond the known columns.
	 */
	public DataType getDataType(int indcol) {
		DataType Return = null;
		if (indcol >= 0 && dataType != null && dataType.size() > indcol)
			Return = (DataType) dataType.elementAt(indcol);
		return Return;
	}

	public DataType getSortType(int indcol) {
		DataType Return = null;
		if (indcol >= 0 && sortType != null && sortType.size() > indcol)
			Return = (DataType) sortType.elementAt(indcol);
		return Return;
	}

	public int getViewCursorY() {
		return getModelToViewY(prop_CURSOR_Y);
	}

	public int getModelToViewY() {
		return getModelToViewY(prop_Y);
	}

	/**
	 * Heading rows are never sorted and pass through unchanged. Data rows are shifted past the
	 * headings, converted by the sorter, then shifted back. For example, with 2 headings and
	 * prop_Y 5, data row 3 is converted. If it maps to 1, the result is 1 + 2 + 1 = 4.
	 */
	public int getViewToModelY() {
		int Return = prop_Y;
		if (prop_Y + 1 > getNumColHeadings()) {
			Return = getModel().convertRowIndexToModel(prop_Y - getNumColHeadings());
			Return += getNumColHeadings();
		}
		// +1 perchè i controlli vanno da 1 a n mentre il model va da 0 a n - 1
		return Return + 1;
	}

	/**
	 * Converte la coordinata di riga del model (dati contenuti) nella
	 * coordinata di riga della view
	 * @param y int
	 * @return int coordinata della view, a partire da 1
	 */
	public int getModelToViewY(int y) {
		int Return = y;
		// Same layout as getViewToModelY, but in the other direction.
		if (y + 1 > getNumColHeadings()) {
			Return = getModel().convertRowIndexToView(y - getNumColHeadings());
			Return += getNumColHeadings();
		}
		// +1 perchè i controlli vanni da 1 a n mentre il model va da 0 a n - 1
		return Return + 1;
	}

	public void setRowHeadingLineHeight(float v) {
		// A value of zero or less is ignored. While a mass update is in progress the value is
		// stored, but the rows are not recomputed and the header is not repainted.
		if (v > 0) {
			prop_ROW_HEADING_LINE_HEIGHT = v;
			if (prop_MASS_UPDATE == 0) {
				parent.setRowsCols();
				resizeandrepaintHeader();
			}
		}
	}

	public float getRowHeadingLineHeight() {
		return prop_ROW_HEADING_LINE_HEIGHT;
	}

	public int mousePressedOverBitmap(MouseEvent e, int row, int col, JTable tab, int numrow) {
		return mousePressedOverBitmapOrFilterIcon(e, row, col, tab, numrow, false);
	}

	/**
	 * Returns 2 when the press hits the filter icon (only if checkfilter is set), 1 when it hits
	 * the cell bitmap, and 0 otherwise. The icon rectangles are tested against offsets relative to
	 * the cell.
	 */
	public int mousePressedOverBitmapOrFilterIcon(MouseEvent e, int row, int col, JTable tab, int numrow,
			boolean checkfilter) {
		int orizz = 0;
		int vert = 0;
		int okX = -1;
		int okY = -1;
		int Return = 0;
		ElemAttributes ea = null;
		JPopupMenu jpm = null;
		FilterJPanel comp = null;
		TableColumnModel columnModel = tab.getColumnModel();
		int idx = 0;
		GridCell agc = null;

		if (col >= 0) {
			// This finds the left edge of the column under the mouse by adding up the widths of
			// the columns that lie entirely to its left. For widths 50 and 80 with x = 70, orizz
			// is 50 and okX is 20.
			int r = 0;
			for (idx = 0; orizz < e.getX() && idx < tab.getColumnCount()
					&& orizz + columnModel.getColumn(idx).getWidth() <= e.getX(); orizz += columnModel
					.getColumn(idx++).getWidth());
			if (orizz > e.getX()) {
				okX = orizz - e.getX();
			} else {
				okX = e.getX() - orizz;
			}
			if (row < getNumColHeadings()) {
				vert = (int) (getRowHeightData() * getRowHeadingLineHeight() + getRowHeightDividers());
				// Heading rows all share one height, so the remainder gives the offset inside the
				// heading row.
				okY = e.getY() % vert;
				agc = (GridCell) getValueAtHead(row, col); // rowChosen
															// sempre inferiore
															// al numero di RH
			} else {
				r = row - getNumColHeadings();
				agc = getValueAt(r, col); // rowTable sempre maggiore al numero
											// di RH
				if (style_ADJUSTABLE_ROWS) {
					// vert is the top of the data row: taken from the row positions when rows are
					// adjustable, otherwise computed from a fixed height per data row.
					vert = getRowPosition(numrow);
				} else {
					vert = (getRowHeightData() + getRowHeightDividers()) * (numrow - getNumColHeadings());
				}
				if (vert > e.getY()) {
					okY = vert - e.getY();
				} else {
					okY = e.getY() - vert;
				}
			}
			if (agc != null) {
				if (checkfilter && agc.getFilterableImageCoord().contains(okX, okY)) {
					Return = 2;
					// A single press toggles the filter popup. The first press creates and shows
					// it. The next press clears the filter and drops the stored popup.
					if (e.getClickCount() == 1 && e.getID() == MouseEvent.MOUSE_PRESSED) {
						// #Se ancora non esiste #filterPopup,lo creo
						// #altrimenti elimino (#show(false))
						if ((ea = getBuildEA(col, scrAttrCOLUMN)) != null) {
							jpm = ea.getFilterPopup();
						}
						if (jpm == null) {
							jpm = new JPopupMenu() {
								// Acts only when visibility really changes. On hiding, the filter
								// panel (child 0) is told, so closing the popup by any route
								// reaches it.
								public void setVisible(boolean b) {
									boolean v = super.isVisible();
									// Se e' diversa
									if (v != b) {
										super.setVisible(b);
										// Quando viene nascosto, notifica il
										// pannello del filtro
										if (!b) {
											FilterJPanel comp = (FilterJPanel) getComponent(0);
											if (comp != null)
												comp.responseOnAction(true);
										}
									}
								}
							};
							jpm.add(getfilterpopup(col, agc));
							if (ea != null)
								ea.setFilterPopup(jpm);
							final JPopupMenu jpmf = jpm;
							final MouseEvent ef = e;
							// Shown later through a worker rather than inside this mouse handler.
							// It appears 10 pixels left of the press and one data row height down.
							new SwingWorker(false) {
								public void launch() {
									jpmf.show((Component) ef.getSource(), ef.getX() - 10, getRowHeightData());
								}
							}.start();

						} else {
							// #altrimenti è già stato creato, e deve
							// #essere nascosto!
							comp = (FilterJPanel) jpm.getComponent(0); // #E'
																		// il
							// primo
							agc.setFilterableDialogOpen(true);
							if (comp != null)
								comp.clearFilter();
							// Setting this to null makes the following setFilterPopup remove the
							// popup, so the next press builds a new one.
							jpm = null;
						}
						if (ea != null)
							ea.setFilterPopup(jpm);
						((Component) e.getSource()).repaint();
					}
				} else {
					if (agc.getImageCoord().contains(okX, okY)) {
						Return = 1;
					}
				}
			}
		}
		return Return;
	}

	public boolean isCellEditable(int row, int col) {
		return isCellEditable(row, col, null);
	}

	Vector headarraycell = null;

	/**
	 * Placeholder cell holding a single space. It is released in destroy().
	 */
	private GridItem textfoo = new GridItem(" ");

}
