package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.types.CobolVar;
import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.border.Border;
import com.veltera.gui.ColorCmp;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.JButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;
import com.veltera.gui.IsguiWorker;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import javax.swing.Icon;
import javax.swing.KeyStroke;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import javax.swing.BorderFactory;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelListener;
import com.veltera.gui.client.VelteraLayout;
import javax.swing.SwingUtilities;
import javax.swing.border.SoftBevelBorder;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.util.Enumeration;
import javax.swing.table.TableCellRenderer;
import com.veltera.gui.ScreenUtility;
import java.awt.Image;
import java.awt.event.FocusEvent;
import java.util.Arrays;
import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.MouseWheelEvent;
import java.util.Date;
import java.util.ListIterator;
import com.veltera.gui.VirtualKeyboard;
import com.veltera.rts.Factory;
import com.veltera.gui.MyTransferable;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.export.ExportUtilities;
import java.awt.datatransfer.Clipboard;
import java.util.Collections;
import java.util.Comparator;
import javax.swing.ListSelectionModel;
import com.veltera.gui.client.KeyboardBuffer;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyAdapter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;
import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GridViewS extends JPanel implements GridConstant, Constants, FocusListener, KeyListener, MouseListener,
        MouseWheelListener, FilterJPanel.FilterListener {
    /**
     * Display text for a cell. When built from bytes, the text is decoded with CobolVar.encoding
     * and the bytes are kept as well.
     */
    public static class GridItem {
        static final String encoding = CobolVar.encoding;

        byte[] bytes;
        String text;

        GridItem(String text) {
            this.text = text;
        }

        GridItem(byte[] bytes) {
            this.bytes = bytes;
            try {
                this.text = new String(bytes, encoding);
            } catch (UnsupportedEncodingException xe) {
                // If the encoding is unsupported, the text is empty, so isEmpty() is true even
                // though bytes is set.
                this.text = "";
            }
        }

        public String toString() {
            return this.text;
        }

        /**
         * Null text and whitespace-only text both count as empty.
         */
        public boolean isEmpty() {
            return (this.text == null || this.text.trim().length() == 0);
        }
    }
    private class DragEvent {
        private int msg;
        private int xcoord;
        private int ycoord;
        private int xvalue;
        private int yvalue;

        public DragEvent(int m, int xc, int yc, int x, int y) {
            msg = m;
            xcoord = xc;
            ycoord = yc;
            xvalue = x;
            yvalue = y;
        }

        public int getMsg() {
            return msg;
        }

        public int getXcoord() {
            return xcoord;
        }

        public int getYcoord() {
            return ycoord;
        }

        public int getXvalue() {
            return xvalue;
        }

        public int getYvalue() {
            return yvalue;
        }
    }
    private class DragEventManager {
        private Vector bufferedDE = new Vector();

        public DragEventManager() {
        }

        /**
         * Queueing rules: 16406 and 16408 are always appended. A 16407 or 16409 that exactly
         * matches the last queued 16406/16408 cancels it, and neither is sent. A 16404 or 16405
         * arriving after a queued 16406/16408 is appended, and the queue head is flushed.
         */
        public synchronized void addDE(int m, int xc, int yc, int x, int y) {
            // messages 16406 and 16408 are always queued
            if (m == 16406 || m == 16408) {
                bufferedDE.add(new DragEvent(m, xc, yc, x, y));
                return;
            }
            int numelem = bufferedDE.size();
            DragEvent de = null;

            // drop a queued 16406/16408 matching this event exactly
            if ((m == 16407 || m == 16409)
                    && numelem > 0) {
                de = (DragEvent) bufferedDE.elementAt(numelem - 1);
                if (de != null
                        && (de.getMsg() == 16406 || de.getMsg() == 16408)
                        && de.getXcoord() == xc && de.getYcoord() == yc
                        && de.getXvalue() == x && de.getYvalue() == y) {
                    bufferedDE.remove(numelem - 1);
                    return;
                }
            }
            if ((m == 16404 || m == 16405)
                    && numelem > 0) {
                de = (DragEvent) bufferedDE.elementAt(numelem - 1);
                if (de != null
                        && (de.getMsg() == 16406 || de.getMsg() == 16408)) {
                    bufferedDE.add(new DragEvent(m, xc, yc, x, y));
                    sendBufferDE();
                    return;
                }
            }
            // Queue while an answer is pending, and also whenever older events are still queued,
            // so a new event never overtakes them.
            if (waitAnswer || bufferedDE.size() > 0) {
                bufferedDE.add(new DragEvent(m, xc, yc, x, y));
            } else {
                prop_X = x;
                prop_Y = y;
                if (m == 16406) {
                    setBeginDragRegion(-1, -1);
                    // setBeginDragRegion and setEndDragRegion take the row first, so yc is passed
                    // before xc.
                    setBeginDragRegion(yc, xc);
                } else if (m == 16404) {
                    setEndDragRegion(yc, xc);
                }
                sendRet(m, xc, yc);
            }
        }

        // sends the oldest queued event, unless an answer is still pending
        public void sendBufferDE() {
            if ( ! waitAnswer) {
				DragEvent de = null;
				synchronized (bufferedDE) {
	                int numel = bufferedDE.size();
	                if (numel > 0) {
	                    int i = 0;
	                    de = (DragEvent) bufferedDE.elementAt(i);
	                    prop_X = de.getXvalue();
	                    prop_Y = de.getYvalue();
	                    bufferedDE.remove(i);
	                    if (de.getMsg() == 16406) {
	                        setBeginDragRegion(-1, -1);
	                        setBeginDragRegion(de.getYcoord(), de.getXcoord());
	                    } else if (de.getMsg() == 16404) {
	                        setEndDragRegion(de.getYcoord(), de.getXcoord());
	                    }
	                }
				}
				// The send happens after the lock on bufferedDE is released.
				if (de != null) {
	                sendRet(de.getMsg(), de.getXcoord(), de.getYcoord());
	            }
            }
        }

        public synchronized void clearBufferDE() {
        	synchronized (bufferedDE) {
        		bufferedDE.removeAllElements();
        	}
        }
    }
    private static final String CELL_BREAK = "\t";

    /**
     * Falls back to "\n" when the line.separator property is absent.
     */
    private static String LINE_BREAK = System.getProperty("line.separator",
            "\n");

    private static final SimpleDateFormat sdf = new SimpleDateFormat(
            "yyyy-MM-dd - HH.mm.ss.SSSS");
    private int lastKeyCode;

    
    
    private int lastrowin = 0;
    
    /********** Start:Events Fired Queue ***********/
    private class RepaintEventDispatcher implements ActionListener {
        private Timer t = new Timer(30, this);
        private boolean stopped;
        private boolean restarted;

        RepaintEventDispatcher() {
        }

        public void start() {
            t.start();
        }

        public void restart() {
            // Further restarts before the timer fires do not push the repaint back, so it happens
            // at most 30 ms after the first request.
            if (!restarted){
                restarted = true;
                t.restart();
            }
        }

        public boolean isstopped() {
            return stopped;
        }

        public void stop() {
            stopped = true;
            restarted = false;
            t.stop();
        }

        public void actionPerformed(ActionEvent ae) {
            repaintHeader();
            repaintTable();
            stop();

        }
    }

    /**
     * The constructor fires once immediately. The first restart waits 300 ms and later restarts
     * wait 30 ms, because restart() lowers the initial delay only after using it.
     */
    private class PagedEventDispatcher implements ActionListener {
        private Timer t;
        private int msg;
        private boolean stopped;

        PagedEventDispatcher(int m) {
            msg = m;
            fireEvents();
            t = new Timer(30, this);
            t.setInitialDelay(300);
        }

        public void restart() {
            if (!stopped) {
                t.restart();
                t.setInitialDelay(30);
            }
        }

        public void stop() {
            stopped = true;
            t.stop();
        }

        public void actionPerformed(ActionEvent ae) {
            fireEvents();
        }

        private void fireEvents() {
            // Once stopped, no further events are fired, and restart() is ignored.
            if (stopped) {
                return;
            }
            // t is still null during the first fire from the constructor.
            if (t!=null) {
                // Each fire stops the timer, so nothing repeats until restart() is called again.
                t.stop();
            }
            switch (msg) {
            case 16419:
                // 16419 and 16421 are suppressed while prop_FILE_POS is 2147418114 or 2147418115.
                // 16420 and 16422 are suppressed for 2147418113 or 2147418115, so 2147418115
                // blocks all four.
                if (prop_FILE_POS == 2147418114
                        || prop_FILE_POS == 2147418115) {
                    return;
                }
                // sendRet adds 1 to row and col, so the record carries getFilePos(16419) unchanged
                // and column 0.
                sendRet(16419, -1, getFilePos(16419) - 1, this);
                break;
            case 16420:
                if (prop_FILE_POS == 2147418113
                        || prop_FILE_POS == 2147418115) {
                    return;
                }
                sendRet(16420, -1, getFilePos(16420) - 1,
                        this);
                break;
            case 16421:
                if (prop_FILE_POS == 2147418114
                        || prop_FILE_POS == 2147418115) {
                    return;
                }
                sendRet(16421, -1, -1, false, true, this);
                break;
            case 16422:
                if (prop_FILE_POS == 2147418113
                        || prop_FILE_POS == 2147418115) {
                    return;
                }
                sendRet(16422, -1, -1, false, true, this);
                break;
            // 16423 and 16424 are never suppressed and carry no dispatcher, so no saved key links
            // them back to this object.
            case 16423:
                sendRet(16423, -1, -1, false);
                break;
            case 16424:
                sendRet(16424, -1, -1, false);
                break;
            } // end switch

        }
    }
    /********** End:Events Fired Queue ***********/

    private void stop(PagedEventDispatcher ped) {
        ped.stop();
    }

    private void restart(PagedEventDispatcher ped) {
        ped.restart();
    }

    /**
     * Ordering uses text only and ignores state. A null argument throws NullPointerException.
     */
    public class FilterElement implements Comparable {
        public String text;
        public boolean state;

        public FilterElement(String text, boolean state) {
            this.text = text;
            this.state = state;
        }
        
        public int compareTo(Object o) {
            if (o == null) {
                throw new NullPointerException();
            }
            return text.compareTo(((FilterElement)o).text);
        }
    }
    
    int S_3D = -3; // 0xfffffffd

    RemoteGrid parent;

    // The components inside the GridView component
    GridJTable table = null;
    GridModelSorter sorter = null;
    GridModelHideRowsCols hiderowscols = null;
    GridModelHideRowsCols hiderowscolsRH = null;

    LocalFontCmp font = null;
    Hashtable hashSaveKey = new Hashtable();
    JTextField jtfed = null;
    GridCellEditor defEditor = null; // default cell editor

    Hashtable listEditor = new Hashtable();

    /********* Start REMOTE GRID PROPERTIES *********/
    public boolean style_3D;
    public boolean style_BOXED;
    public boolean style_NO_BOX;
    public boolean style_VSCROLL;
    public boolean style_HSCROLL = false;
    public boolean style_COLUMN_HEADINGS;
    public boolean style_ROW_HEADINGS = false;  // Specify that the leftmost column has been set up to act as row headings
    public boolean style_TILED_HEADINGS;
    public boolean style_CENTERED_HEADINGS;
    public boolean style_USE_TAB;
    public boolean style_ADJUSTABLE_COLUMNS = false;
    public boolean style_ADJUSTABLE_ROWS = false;
    public boolean style_REORDERING_COLUMNS = false;
    public boolean style_PAGED = false;
    public boolean style_SORTABLE_COLUMNS;
    public boolean style_AUTOTERMINATE;
    public boolean style_FILTERABLE_COLUMNS;
    
    private Color borderColor;

    static final int prop_VPADDING_default = 50;

    int prop_VPADDING;

    int prop_DIVIDER_COLOR = -1;

    int prop_INSERTION_INDEX        = 0;  

    int prop_ROW_COLOR_PATTERN;

    int prop_Y = -1;

    int prop_X = -1;
    int prop_Y_save = -1;
    int prop_X_save = -1;

    int prop_COLUMN_COLOR;

    int prop_ROW_COLOR;

    int prop_CELL_COLOR;

    int prop_BITMAP_TRAILING;

    int prop_NUM_ROWS               = 0;  

    int prop_CURSOR_Y               = 0;

    int prop_CURSOR_X               = 0;

    int prop_VIRTUAL_WIDTH;

    int prop_CURSOR_COLOR = -1;

    int prop_ROW_CURSOR_COLOR = -1;

    int prop_CURSOR_FRAME_WIDTH = 2;

    int prop_HEADING_COLOR = -1;

    int prop_HEADING_FONT;

    int prop_HEADING_FONT_SERVER = -1;

    int prop_HEADING_DIVIDER_COLOR = -1;

    int prop_START_X                = 0;

    int prop_START_Y                = 0;

    int prop_REGION_COLOR = -1;

    int prop_END_COLOR = -1;

    int prop_FILE_POS=0;

    int prop_NUM_COL_HEADINGS;

    int prop_NUM_ROW_HEADINGS       = 0;  

    int prop_LAST_ROW               = 0;

    int prop_MASS_UPDATE            = 0;

    int orig_prop_MASS_UPDATE;

    int prop_VSCROLL_POS;

    int prop_HSCROLL_POS;

    int prop_ROW_SELECTED_COLOR = -1;

    int prop_COLUMN_SELECTED_COLOR = -1;

    int prop_CELL_SELECTED_COLOR = -1;
    
    boolean fireTableStructureChanged;

    String prop_ENTRY_REASON        = null;

    String prop_FINISH_REASON       = null;

    String prop_SEARCH_TEXT = "";

    String prop_SEARCH_TEXT_normalized = "";

    String prop_SEARCH_OPTIONS = "";

    int prop_ACTION = -1;

    int prop_DRAG_COLOR = -1;
    
    int prop_NUM_ROWS_remaining      = 0;

    int prop_PROTECTION             = 0;

    float prop_ROW_HEADING_LINE_HEIGHT = 1.0F;

    private int prop_HEADING_MENU_POPUP;
    
    /********* End REMOTE GRID PROPERTIES *********/

    /*********** Start LOCAL GRID PROPERTIES ************/
    private LocalFontCmp headingFont = null;

    private boolean enableSendRet = true;

    private boolean waitAnswer;

    private ImageIcon prev,
    succ,
    first,
    last,
    pageprev,
    pagesucc;
	
	private ImageIcon filterableIconOpen, filterableIconClose;
	
	private ImageIcon closeIcon;

    /**
     * A single shared item holding one blank.
     */
    private GridItem textfoo = new GridItem(" ");

    private GridMouseListenerAdapter gridmouselistener;
    public GridMouseMotionListenerAdapter gridmousemotionlistener;
    public GridMouseListenerAdapter gridmouselistenerH;
    public GridMouseMotionListenerAdapter gridmousemotionlistenerH;
    public GridMouseListenerAdapterRH gridmouselisteneradapterRH;
    public GridMouseMotionListenerAdapterRH gridmousemotionlisteneradapterRH;
    private boolean haveGML;
    private boolean haveHGML;

    private boolean backIntensity;

    private boolean foreIntensity;

    public boolean finishentryok = true;

    GridTableAdjustableRows trrAdjustableRows = null;
    GridTableAdjustableRows trrAdjustableRowsRowHeader = null;
    private boolean isinpopup;
    public    boolean        waitfinishentry     = false;
    public int waitfinishentryrow = -1;
    public int waitfinishentrycol = -1;
    public String waitfinishentryvalue;
    private GridCellHeadRenderer ulcrend = null;
    public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;
    private int XPos = 0;
    private int YPos = 0;
    private int mousewheellinestoscroll;
    private boolean decimalpointiscomma;
    private int firstcolvisible = -1;
    private int lastcolvisible = -1;
    private RepaintEventDispatcher red = null;
    private Component[] arrayULC = null;
    private JPanel jpUL = null;
    private JPopupMenu jmURpop = null;
    private JCheckBoxMenuItem[] cbMenuItemCols;
    private boolean noautosel;
    private boolean nocelldrag;
    private HashMap saveproperties;
    private int cellWidth = 0;
    private int cellWidthCurrent = 0;
    private int origWidth;
    private int origHeight;
    private boolean extendedfinishreason;
    private boolean lmoncolumns = false;
    private int prop_LM_ON_COLUMNS = -1;
    private boolean startpaintchildren = false;
    
    public int prop_SELECTION_MODE = 0;
    public boolean prop_SELECTION_MODE_initialized;
    
    private boolean useDefaultBorderWithBoxedStyle;
    private Border defaultBorder;
    private Insets defaultInsets;
    
    private String name;
    
	private JMenuItem copy;
	private JMenuItem export;
	
	private JMenuItem findmenu;
	
	private String exportFileName;
	private String exportFileFormat;
	
	private JPopupMenu.Separator copyseparator;
	private JPopupMenu.Separator exportseparator;
	private JPopupMenu.Separator findseparator;
	
	private String lastmsgactivate;
	private String lastmsgdeactivate;

    private MenuScroller ms = null;
    private boolean nosearch;

    public void sendRet(int msg, int col, int row, boolean conv) {
        sendRet(msg, col, row, conv, true);
    }

    public void sendRet(int msg, int col, int row) {
        sendRet(msg, col, row, true, true);
    }

    public void sendRet(int msg, int col, int row, boolean conv, boolean sendrra) {
        sendRet(msg, col, row, conv, sendrra, (Object)null);
    }
    
    /**
     * With conv, the view column and row are mapped to model indices. The record then carries
     * 1-based values: column 0 and row 4 become 1 and 5, and -1 becomes 0. With sendrra false, the
     * record goes straight to handleResponse(0, rra), and waitAnswer is not set.
     */
    public void sendRet(int msg, int col, int row, boolean conv, boolean sendrra, Object objcorr) {
        // 16392 is dropped while the parent window's focus belongs to another component. The check
        // is skipped when there is no parent window.
        if (msg == 16392 && parent != null && parent.parentWindow != null
        		&& parent.parentWindow.getFocusOwner() != parent) {
        	return;
        }
        // Turn the row and column into something the source will understand
        // ie taking into account that the user may have just reordered or
        // sorted some columns
        if (conv) {
            col = getModel().convertColumnIndexToModel(col);
            row = getAbsoluteRowNoHeaderModel(row);
        }
        RemoteRecordAccept rra = parent.buildRemoteRecord(msg, col + 1,
                row + 1, false, false);
        // The record is keyed to objcorr in hashSaveKey only when objcorr is non-null.
        if (objcorr!=null) {
            putInHashSaveKey(rra, objcorr);
        }
        if (sendrra) {
            enableSendRet = false;
            waitAnswer = true;
            sendRet(rra, msg);
        } else {
            handleResponse(0, rra);
        }
    }

    /**
     * No index conversion is done here, and the record is always sent.
     */
    public void sendRet(int msg, int col, int row, Object obj) {
        enableSendRet = false;
        waitAnswer = true;
        RemoteRecordAccept rra = parent.buildRemoteRecord(msg, col + 1,
                row + 1, false, false);
        if (obj != null) {
            putInHashSaveKey(rra, obj);
        }
        sendRet(rra, msg);
    }

    /**
     * Every send marks an answer as pending, which makes DragEventManager queue new events and
     * keeps sendBufferDE idle.
     */
    public void sendRet(RemoteRecordAccept rra, int msg) {
        enableSendRet = false;
        waitAnswer = true;
        if (msg == 16392) {
            // Event data is 1-based and the row counts the column heading rows. With data2 = 3 and
            // one heading row, getValueAt receives row 1.
            int cmodel = rra.getEventData1() - 1;
            int rmodel = rra.getEventData2() - 1;
            GridCell gc = getValueAt(rmodel - getNumColHeadings(),
            		cmodel);
            if (gc!=null && defEditor!=null) {
                defEditor.setrestoreCellValue(gc.getText());
            }
            // The cursor position saved here is what 16393 and 16394 restore into prop_X and
            // prop_Y.
            prop_X = prop_CURSOR_X;
            prop_Y = prop_CURSOR_Y;
            prop_X_save = prop_X;
            prop_Y_save = prop_Y;
        }
        if (msg == 16393
                || msg == 16394) {
            prop_X = prop_X_save;
            prop_Y = prop_Y_save;
        }
        if (msg == 16393) {
            setFinishEntry(false);
            setWaitFinishEntry();
            // If the finished cell is at or past prop_LAST_ROW and holds non-blank text,
            // prop_LAST_ROW grows to include it. For example, row 5 with prop_LAST_ROW 5 gives 6.
            if (waitfinishentryrow>=0 && prop_LAST_ROW<=waitfinishentryrow) {
                GridCell gc = getValueAt(waitfinishentryrow,
                        waitfinishentrycol);
                if (gc!=null) {
                	String str = gc.getText();
                	if (str != null && str.trim().length()>0) {
                		prop_LAST_ROW = waitfinishentryrow+1;
                		lastrowin = waitfinishentryrow+1;
                	}
                }
            }
        }
        parent.sendRemoteRecord(rra);
    }
    private int numEventWaitSent = 0;
    boolean stopedit = false;

/**
 * Grid panel that forwards its events and waits for the answers; handleResponse restores the local
 * input saved for each answer.
 */

	public JTable rowHeader = null;

	float lines; 

	private DragEventManager dem = null;

	ColorCmp colorDRAG = null;

	/**
	 * Drag region as start row, start column, end row, end column; rows include the column-heading
	 * rows.
	 */
	int[] pointDragRegionColor = new int[4];

	boolean initCursorPosition = true;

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
	// costanti
	final static javax.swing.border.Border raise =
		new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED);
	JScrollPane mainsrcpanel = null;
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
	 protected final static int BUTTON_PANEL_WIDTH =
  		new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;
	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;
	private GridModel dataModel = null;
	public GridModel dataModelRH = null;
	Vector dataColumn = new Vector(0);
	boolean changeDataColumn;
	Vector<String>       displayColumn = new Vector<String>(0);
	boolean changeDisplayColumn;
	int rowin2rows = 0;
	Vector alignment = new Vector(0);
	Vector<String>       dividers = new Vector<String>(0);
	Vector rowDividers = new Vector(0);
	Vector separation = new Vector(0);
	Vector dataType = new Vector(0);
	Vector sortType = new Vector(0);
	Vector columnsWidth = new Vector(0);
	Vector editorShowAlways = new Vector(0);
	Vector columnHeadingsLayout = new Vector(0);
	GridCellRenderer defRenderer = null;
	boolean multiplesel = false;
	boolean notifyselfchange = false;
	boolean notifydblclick = false;
	boolean massupdate = false;
	boolean sorted = true;
	String searchStr = "";
	float columns;
	int myheight;
	int mywidthTable;
	int queryIndex = -1;
	Vector reorderingColumns = new Vector(0);
	boolean changeReorderingColumns;

	public class DataType {
		private String strorig;
		private int typeEditField = 1;
		private String dataTypeExpanded = "";
		private char charTypeEditField = 'X';
		private int lenEditField = 0;
		private boolean issize0;
		private SimpleDateFormat sdf;
		private boolean issorttype;
		private int startordering = 0;

		public DataType(String strorig, boolean issorttype){
			this.strorig = strorig;
			this.issorttype = issorttype;
		}
		public String getStringOrig(){
		  return strorig;
		}
		/**
		 * Maps the first character of value to an edit-field code: X=1, U=2, L=3, 9=4, Z=5, I=6,
		 * P=7, D/E=8/9 without a date format or 10/11 with one, and '-' (sort types only)=12.
		 * Returns false for an empty, null or unknown value, and then leaves the previous type
		 * code and character unchanged.
		 */
		public boolean getTypeEditField(String value){
			if(value == null || value.length() == 0)
				return false;

			char c = value.charAt(0);
			boolean Return = true;
			if (c == 'X'){
				typeEditField = 1;
			}else if (c == 'U'){
				typeEditField = 2;
			}else if (c == 'L'){
				typeEditField = 3;
			} else if (c == '9'){
				typeEditField = 4;
			} else if (c == 'Z'){
				typeEditField = 5;
			} else if (c == 'I'){
				typeEditField = 6;
			} else if (c == 'P'){
				typeEditField = 7;
			} else if (c == 'D' || c == 'E'){
				int idx = -1;
				// The comma or parenthesis index is found in value but applied to strorig. Both
				// strings must therefore share the same characters up to that point. Values of two
				// characters or fewer never get a date format.
				if(value.length() > 2 && strorig != null){
					if( (idx = value.lastIndexOf(','))> 0){
						sdf = new java.text.SimpleDateFormat(strorig.substring(idx + 1));
					}else if(issorttype){
						if( (idx = value.lastIndexOf('('))> 0){
							String dataformat = strorig.substring(idx + 1);
							if(dataformat != null){
								try{
									if(dataformat.startsWith("DMY")){
										sdf = new java.text.SimpleDateFormat("dd/MM/yy");
									}else if(dataformat.startsWith("MDY")){
										sdf = new java.text.SimpleDateFormat("MM/dd/yy");
									}else if(dataformat.startsWith("YMD")){
										sdf = new java.text.SimpleDateFormat("yy/MM/dd");
									}
								}catch(IllegalArgumentException iaex){

								}catch(NullPointerException npe){

								}
							}
						}else if(!decimalpointiscomma)
							sdf = new java.text.SimpleDateFormat("MM/dd/yy");
						else
							sdf = new java.text.SimpleDateFormat("dd/MM/yy");
					}
				}
				if(sdf != null){
					if(c == 'D'){
						typeEditField = 10;
					}else{
						typeEditField = 11;
					}
				}else{
					if(c == 'D'){
	          typeEditField = 8;
	        }else{
	        	typeEditField = 9;
	        }
				}
			}else if (c == '-' && issorttype){
				typeEditField = 12;
			}else
				Return = false;

			// The '^' marker is checked whether or not the type character was accepted. It can
			// only switch the start ordering to -1, never back to 0.
			if(issorttype && value.lastIndexOf('^') >= 0){
				startordering = -1;
			}
			if(Return)
				charTypeEditField = c;
			return Return;
		}
		public int getTypeEditFieldValue(){
			return typeEditField;
		}
		public void setLenEditField(int l){
			setLenEditField(l, false);
		}
		public void setLenEditField(int l, boolean iss0){
			lenEditField = l;
			issize0 = iss0;
		}
		public int getLenEditField(){
			return lenEditField;
		}
		public boolean isSize0(){
			return issize0;
		}
		public void debug(){
		}
		/**
		 * Only positions below both lenEditField and the expanded length are checked. An empty
		 * expanded type is therefore numeric.
		 */
		public boolean isNumeric(){
			boolean Return = true;
			for(int i = 0; Return &&  i < lenEditField; i++){
				if(dataTypeExpanded.length() > i){
					if(	dataTypeExpanded.charAt(i) != '9'
						  && dataTypeExpanded.charAt(i) != 'P'
							&& dataTypeExpanded.charAt(i) != 'I'){
						Return = false;
					}
				}
			}
			return Return;
		}
		public boolean isNumeric9(){
			boolean Return = true;
			for(int i = 0; Return &&  i < lenEditField; i++){
				if(dataTypeExpanded.length() > i){
					if(	dataTypeExpanded.charAt(i) != '9'){
						Return = false;
					}
				}
			}
			return Return;
		}
		/**
		 * Repeats the type character lenEditField times, e.g. '9' with length 4 gives "9999". Zero
		 * length gives an empty string, which disables the per-character checks below.
		 */
		private void setExpand(){
			int len = lenEditField;

			StringBuilder sb = new StringBuilder("");
			for(int i = 0; i < len; i++){
				sb.append(charTypeEditField);
			}
			dataTypeExpanded = sb.toString();
		}
		/**
		 * False when the expanded type is empty or len has reached its length. The len check does
		 * not bound offset, so offset must be a valid index on its own.
		 */
		public boolean checkDatatTypeUpper(int offset, int len){
			boolean Return = false;
			char c = ' ';
			if(dataTypeExpanded.length() > 0 && len < dataTypeExpanded.length()){

				Return = false;
				c = dataTypeExpanded.charAt(offset);
				if (c == 'U'){
					Return = true;
				}
			}
			return Return;
		}
		public boolean checkDatatTypeLower(int offset, int len){
			boolean Return = false;
			char c = ' ';
			if(dataTypeExpanded.length() > 0 && len < dataTypeExpanded.length()){

				Return = false;
				c = dataTypeExpanded.charAt(offset);
				if (c == 'L'){
					Return = true;
				}
			}
			return Return;
		}
		/**
		 * The comp argument plays no part in the result; only the type at offset matters.
		 */
		public boolean checkDatatTypeUpper(char comp, int offset, int len){
			boolean Return = false;
		  char c = ' ';
			if(dataTypeExpanded.length() > 0 && len < dataTypeExpanded.length()){
				Return = false;
				c = dataTypeExpanded.charAt(offset);
				if (c == 'U'){
	        Return = true;
	      }
			}
      return Return;
		}
		/**
		 * With no expanded type, every character is accepted. Once len reaches the expanded
		 * length, every character is rejected.
		 */
		public boolean checkDatatType(char comp, int offset, int len){
			boolean Return = true;
		  char c = ' ';
			if(dataTypeExpanded.length() > 0){
				if(len < dataTypeExpanded.length()){
					Return = false;
					c = dataTypeExpanded.charAt(offset);
					if (c == 'X') {
						Return = true;
					}else if (c == 'U') {
						Return = true;
					}else if (c == 'L') {
						Return = true;
					} else if (c == '9') {
						if (Character.isDigit(comp) ||
								comp == '+' ||
								comp == '-' ||
								(comp == ' ') ||
								(comp == '.') ||
								(comp == ',')){
							Return = true;
						}
					} else if (c == 'Z') {
						if (Character.isDigit(comp) ||
								(comp == '+') ||
								(comp == '-') ||
								(comp == '.') ||
								(comp == ',') ||
								(comp == '$') ||
								(comp == '*') ||
								(comp == '/') ||
								(comp == '%') ||
								(comp == ' ')){
						Return = true;
						}
					} else if (c == 'I') {
						if (Character.isDigit(comp) ||
								comp == '+' ||
								comp == '-' ||
								comp == ' '){
							Return = true;
						}
					} else if (c == 'P') {
						if (Character.isDigit(comp) ||
								comp == ' '){
							Return = true;
						}
					} else if (c == 'D') {
						if (Character.isDigit(comp) ||
								comp == ' ' ||
								comp == '-' ||
								comp == '/'){
							Return = true;
						}
						// Types 10 and 11 carry a date pattern, so letters and ':' are also
						// allowed, e.g. for month names or times.
						if(typeEditField == 10 && (Character.isLetter(comp) || comp == ':')){
							Return = true;
						}
					} else if (c == 'E') {
						if (Character.isDigit(comp) ||
								comp == ' ' ||
								comp == '-' ||
								comp == '/' ||
								comp == '.'){
							Return = true;
						}
						if(typeEditField == 11 && (Character.isLetter(comp) || comp == ':')){
							Return = true;
						}
					}
				}else
					Return = false;
			}
      return Return;
		}
		/**
		 * True only for the last position, e.g. an expanded length of 5 with len 4.
		 */
		public boolean isMaxlen(int len){
			boolean Return = false;
			if(dataTypeExpanded.length() > 0 && len == dataTypeExpanded.length() - 1){
				Return = true;
			}
			return Return;
		}
		public SimpleDateFormat getSDF(){
			return sdf;
		}
		public boolean isSortType(){
			return issorttype;
		}
		public int getStartOrdering(){
			return startordering;
		}
	}

	private ColorCmp setColor(ColorCmp color, int value){
		return setColor(color, value, false, false, false);
	}
	private ColorCmp setColor(ColorCmp color, int value, boolean isback, boolean isrgb){
		return setColor(color, value, true, isback, isrgb);
	}
	/**
	 * A value of 0 without the rgb flag means "no color" and returns null. A passed-in ColorCmp is
	 * changed in place; a new one is created only when none is given.
	 */
	private ColorCmp setColor(ColorCmp color, int value, boolean isfb, boolean isback, boolean isrgb){
		if(value == 0 && !isrgb)
			return null;
		if(isfb){
			if(color == null)
				color = new ColorCmp(true);
			if(isback){
				// Values that ColorCmp.isRGB recognises, or any value with the rgb flag set, go to
				// the RGB setters instead of the indexed ones.
				if(!isrgb && !ColorCmp.isRGB(value))
					color.setBackground(value);
				else
					color.setBackRGB(value);
			}else if(!isrgb && !ColorCmp.isRGB(value)){
				color.setForeground(value);
			}else{
				color.setForeRGB(value);
			}
		}else{
			if(color == null)
				color = new ColorCmp(true);
			color.setColor(value, true);
		}
		return color;
	}

	private class ElemAttributes{
		private int prop_COLOR = -1;
		private ColorCmp color;
		private int prop_FONT;
		private LocalFontCmp font;
		private int prop_FONT_SERVER = -1;
		private int protection = -1;
		private boolean isforeorback;
		private int dimHW = -1;
		private RemoteBaseGUIControl celleditorcontrol;
		private RemoteBaseGUIControl celleditorcontrolclone;
		private javax.swing.JPopupMenu filterpopup = null;
		public void setDimHW(int hw){
			dimHW = hw;
		}
		public int getDimHW(){
			return dimHW;
		}
		public void setColor(ColorCmp c, int value){
			setColor(c, value, false);
		}
		/**
		 * Zero clears both the stored value and the ColorCmp. A nonzero value is kept together
		 * with c as given.
		 */
		public void setColor(ColorCmp c, int value, boolean isfb){
			isforeorback = isfb;
			if(value == 0){
				prop_COLOR = -1;
				color = null;
			}else{
				prop_COLOR = value;
				color = c;
			}
		}
		/**
		 * Colors set as separate foreground/background report -1 here and are read through the two
		 * getters below.
		 */
		public int getPropColor(){
			if(!isforeorback)
				return prop_COLOR;
			else
				return -1;
		}
		public int getPropColorBackground(){
			if(color != null && color.isBackgroundSet())
				return color.getBackground();
			else
				return -1;
		}
		public int getPropColorForeground(){
			if(color != null && color.isForegroundSet())
				return color.getForeground();
			else
				return -1;
		}
		public ColorCmp getColor(){
			return color;
		}
		/**
		 * f == 0 clears the font and resets the server font id to -1. An equal font keeps the
		 * existing instance, but both ids are still overwritten.
		 */
		public void setFont(LocalFontCmp tmpfont, int f, int fs){
			prop_FONT = f;
			prop_FONT_SERVER = fs;
			if(f == 0){
				font = null;
				prop_FONT_SERVER = -1;
			}else{
				if(font != null && font.equals(tmpfont))
					return;
				font = tmpfont;
			}
		}
		public int getPropFont(){
			return prop_FONT_SERVER;
		}
		public LocalFontCmp getFont(){
			return font;
		}
		public void setProtection(int i){
			protection = i;
		}
		public int getProtection(){
			return protection;
		}
		public void setCellEditorControl(RemoteBaseGUIControl key){
			celleditorcontrol = key;
		}
		public RemoteBaseGUIControl getCellEditorControl(){
			return celleditorcontrol;
		}
		/**
		 * Each call returns a fresh render clone, or null when no editor control is set.
		 */
		public RemoteBaseGUIControl getCellRendererControl(){
			RemoteBaseGUIControl Return = null;
			if(celleditorcontrol != null)
				Return = celleditorcontrol.renderClone();
			return Return;
		}
		public void setFilterPopup(javax.swing.JPopupMenu jpm){
			filterpopup = jpm;
		}
		public javax.swing.JPopupMenu getFilterPopup(){
			return filterpopup;
		}
	}
	Vector headarraycell = null;
	Vector<ElemAttributes> scrAttrROW    = null;  
	Vector<ElemAttributes> scrAttrCOLUMN = null; 
	Vector<ElemAttributes> colorROW_PATTERN = null; 
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorHEADING_DIVIDER = null;
	ColorCmp colorEND = null;
	ColorCmp colorROW_SELECTED = null;
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED = null;
	int[] pointRegionColor =  new int[6];
	int beginDrag = 0;
	int lastRowDragged = 0;
	int lastColDragged = 0;
	private int rowHeightDividers = 0;
	private int rowHeightData = 0;
	int changeCellData = -1;
	boolean changeRecordData = false;
	int lastRowCursor = -1;
	int lastColCursor = -1;
	private int[] searchOptions = new int[8];



	public Color getColor(int c){
		return parent.getColor(c);
	}
	/**
	 * A positive prop_COLOR always wins over the ColorCmp. -1 means no color was found.
	 */
	private int intgetColor(boolean isfg, boolean isback, ColorCmp color, int prop_COLOR){
		int Return = -1;
		if(prop_COLOR > 0)
			Return = prop_COLOR;
		else if(isfg){
			if(color != null && color.isForegroundSet()){
				Return = color.getForeground();
			}
		}else if(isback){
			if(color != null && color.isBackgroundSet()){
				Return = color.getBackground();
			}
		}
		return Return;
	}
	/**
	 * A column wider than the grid minus its scroll width is clamped and capped. For example, a
	 * grid 400 wide with scroll width 16 and a 500 px column gives 383 px; at 8 px per cell that
	 * is 47 characters.
	 */
	public int getColWidthInChar(int c){
		int inPixel = getColWidth(c);
		if (inPixel > getWidth() - getScrollWidth()){
		  inPixel = getWidth() - getScrollWidth() - 1;
		  setColumnMaxSize(c);
		}
		return inPixel / getcellwidthcurrent();
	}
	public int getColWidth(int c){
		TableColumnModel tcm = null;
		TableColumn column = null;
		// Row-heading columns with an adjustable corner report the corner's width instead of the
		// table column's.
		if(c < prop_NUM_ROW_HEADINGS && trrAdjustableCorner00 != null && trrAdjustableCorner00.length > c && trrAdjustableCorner00[c] != null){
			return trrAdjustableCorner00[c].getW();
		}
		if(rowHeader != null && style_ROW_HEADINGS && c < prop_NUM_ROW_HEADINGS)
			tcm = rowHeader.getColumnModel();
		else{
			tcm = getJTable().getColumnModel();
		}
		// Indexes outside the data columns or the column model give 0.
		if (c >= 0 && c < getDataColumnSize() && c < tcm.getColumnCount()){
		  column = tcm.getColumn(c);
		  return column.getPreferredWidth();
		}else
			return 0;
	}
	public int getRowHeightDividers(){
		return rowHeightDividers;
	}
	public int getRowHeightData(){
		return rowHeightData;
	}
	/**
	 * With adjustable rows each row has its own height, and the divider height is subtracted from
	 * it.
	 */
	public int getRowHeightData(int r){
		if(!style_ADJUSTABLE_ROWS)
		  return getRowHeightData();
		else{
			return getJTable().getRowHeight(r) - getRowHeightDividers();
		}
	}
	public void setFont(LocalFontCmp lfc){
		font = lfc;
	}
	public void setLastRowCursor(int r){
		lastRowCursor = r;
	}
	/**
	 * The unset marker -1 is reported as 0, so callers always get a usable index.
	 */
	public int getLastRowCursor(){
		if(lastRowCursor == -1)
			return 0;
		else
			return lastRowCursor;
	}
	public void setLastColCursor(int r){
		lastColCursor = r;
	}
	public int getLastColCursor(){
		if(lastColCursor == -1)
			return 0;
		else
			return lastColCursor;
	}
	/**
	 * The begin region is recorded only on the move from idle (0) to a drag state other than CURRENT_DRAG_ROW_RESIZED.
	 * Later state changes keep the original start.
	 */
	public void setBeginDrag(int stato){
		if(beginDrag == 0 && stato != 0 && stato != CURRENT_DRAG_ROW_RESIZED)
			setBeginDragRegion(getLastRowDragged(), getLastColDragged());
		beginDrag = stato;
	}
	public int getBeginDrag(){
		return beginDrag;
	}
	public boolean isInHeader(int r, int c){
		if(!isInHeaderV(c) && !isInHeaderH(r))
			return false;
		else
			return true;
	}
	public boolean isInHeaderV(int c){
		return style_ROW_HEADINGS && c < prop_NUM_ROW_HEADINGS;
	}
	/**
	 * Rows count from 0, so this is true for r below the number of column headings.
	 */
	public boolean isInHeaderH(int r){
		if(r + 1 <= getNumColHeadings()){
			return true;
		}else{
			return false;
		}
	}
	public void setBeginDrag(boolean isHeaderLoc, int numrow, int numcol, int numcolmodel){
		// The previous position is saved before it is overwritten, because the check below
		// compares against it. The start coordinates are updated even when no drag begins.
		int lastrd = getLastRowDragged(), lastcd = getLastColDragged();
		setLastRowColDragged(numrow, numcol);
		prop_START_Y = getAbsoluteRowNoHeaderModel(numrow);
		prop_START_X = numcolmodel;
		// the drag starts only when the clicked row or column differs from the last one dragged
		if(!(numcolmodel == lastcd && numrow == lastrd)){
			if(isHeaderLoc){
				// CURRENT_DRAG_HEAD_HORZ drags a column within the heading rows.
				// CURRENT_DRAG_HEAD_VERT drags a row within the row headings, and only when neither
				// the new row nor the last row is a heading row.
				if(isInHeaderH(numrow) && numcolmodel != lastcd){
					//sto scorando su una colonna
					setBeginDrag(CURRENT_DRAG_HEAD_HORZ);
				}else if(isInHeaderV(numcolmodel) && numrow != lastrd && !isInHeaderH(numrow) && !isInHeaderH(lastrd)){
					//sto scorando su una riga
					setBeginDrag(CURRENT_DRAG_HEAD_VERT);
				}
				if(getBeginDrag() != 0){
					sendRet(16402, numcol, numrow);
					sendRetDragEvent(16408, numcol, numrow, numcolmodel, getAbsoluteRowNoHeaderModel(numrow));
				}
			}else{
				//Impostato nella prop
				if(!nocelldrag && (!style_ADJUSTABLE_ROWS || getGridTableAdjustableRowsModel().getAdjustRowCandidate() == -1)){
					setBeginDrag(CURRENT_DRAG_TABLE);
					sendRetDragEvent(16406, getBeginDragRegionCol(), getBeginDragRegionRow(), numcolmodel, getAbsoluteRowNoHeaderModel(numrow));
				}
			}
		}
	}
	/**
	 * Returns true only when the pointer moved to a new position allowed for the current drag
	 * state. Only then is the last dragged position updated.
	 */
	public boolean changeRowColDragged(int r, int c){
		if(getBeginDrag() == CURRENT_DRAG_HEAD_HORZ){
			//Mi trovo su una row header vertical??? non fare niente
			boolean Return = false;
			if(isInHeaderV(c) && !isInHeaderH(r))
				Return = false;
			else if(c != getLastColDragged()){
				setLastRowColDragged(r, c);
				Return = true;
			}
			return Return;
		}else if(getBeginDrag() == CURRENT_DRAG_HEAD_VERT){
			//Mi trovo su una row header orzontal??? non fare niente
			if(isInHeaderH(r))
				return false;
			else if(r != getLastRowDragged()){
	  		setLastRowColDragged(r, c);
	  		return true;
			}
		}else if(getBeginDrag() == CURRENT_DRAG_TABLE){
			if (!isInHeader(r, c)){
				if(r != getLastRowDragged() || c != getLastColDragged()){
					setLastRowColDragged(r, c);
					return true;
				}
			}
		}
		return false;
	}
	public void setLastRowColDragged(int r, int c){
		lastRowDragged = r;
		lastColDragged = c;
	}
	public int getLastRowDragged(){
		return lastRowDragged;
	}
	public int getLastColDragged(){
		return lastColDragged;
	}
	Vector gridarray = new Vector();
	Vector hidecolumns = null;
  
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
      if (prop_Y>=0 && scrAttrROW.size()>prop_Y && (ea=scrAttrROW.elementAt(prop_Y)) != null)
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
    if (prop_Y>=0 && scrAttrROW.size()>prop_Y && (ea=scrAttrROW.elementAt(prop_Y)) != null)
      Return=ea.getPropFont();
    // An unset font (-1) is reported as 0.
    if (Return==-1) Return=0; 
    return Return;
  }

  private int intgetRowProtection( int row ){
    GridViewS.ElemAttributes  Return=null;
    int retval = -1;
    if (row>=0 && scrAttrROW.size()>row && (Return=scrAttrROW.elementAt(row)) != null)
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
    // Auto-resize is off, so columns keep their own widths.
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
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
    prop_VPADDING = prop_VPADDING_default;
    prop_START_X = -1;
    prop_START_Y = -1;
    prop_NUM_ROWS = 0;
    prop_NUM_ROWS_remaining = 0;
    prop_FILE_POS = 0;
    intsetFont(font);
  }
	private Cursor lastCursor;
	private Window parentwindow;

	/**
	 * Rebuilds the panel's children from scratch. Paged grids get a column of four navigation
	 * buttons on the east side. Both layouts turn off the scroll pane's own scrollbars. The root
	 * window's current cursor is kept in lastCursor.
	 */
	private void setHW()
	{
		removeAll();


		closeIcon = new ImageIcon(getClass().getResource("close1.png"), "close");


		parentwindow=parent.getParentWindow().getMainWindow().getMyWindow().getRootWindow();
		lastCursor=parentwindow != null ? parentwindow.getCursor() : null;
		if(style_PAGED)
		{
			prev = new ImageIcon(getClass().getResource("prev.gif"),"prev");
			succ = new ImageIcon(getClass().getResource("succ.gif"),"succ");
			first = new ImageIcon(getClass().getResource("first.gif"),"first");
			last = new ImageIcon(getClass().getResource("last.gif"),"last");
			pageprev = new ImageIcon(getClass().getResource("pageprev.gif"),"pageprev");
			pagesucc = new ImageIcon(getClass().getResource("pagesucc.gif"),"pagesucc");
			// Both the isFocusable override and setFocusable(false) keep keyboard focus on the
			// grid when a navigation button is clicked.
			btnRowBefore = new JButton(prev)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnRowBefore.setFocusable(false);
			btnRowBefore.addFocusListener(null);
			btnRowBefore.enableInputMethods(false);
			// Holding the button repeats: a press starts a PagedEventDispatcher, and a release or
			// the pointer leaving the button stops it. Each button keeps its own dispatcher, so
			// stopping one never affects another.
			btnRowBefore.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mousePressed(MouseEvent evt)
				{
					// The message depends on the icon's description string, so the icon
					// descriptions set above must stay "first" and "prev" exactly.
					String label = ((ImageIcon)btnRowBefore.getIcon()).getDescription();
					int msg = -1;
					if(label.equals("first"))
					{
						msg = 16423;
					}
					else
					{
						msg = 16420;
					}
					// isEnabled() here is the grid panel's, not the button's, because MouseAdapter
					// has no such method. The null check stops a second press from starting a
					// second dispatcher before the first one is stopped.
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(msg);
				}
			});

			btnPageDown = new JButton(pageprev)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnPageDown.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{}
			});
			btnPageDown.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mousePressed(MouseEvent evt)
				{
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(16422);
				}
			});
			btnPageDown.setFocusable(false);
			btnPageDown.addFocusListener(null);

			btnPageUp = new JButton(pagesucc)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnPageUp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{}
			});
			btnPageUp.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt)
				{
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(16421);
				}
			});
			btnPageUp.setFocusable(false);
			btnPageUp.addFocusListener(null);

			btnRowAfter = new JButton(succ)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnRowAfter.setFocusable(false);
			btnRowAfter.addFocusListener(null);
			btnRowAfter.enableInputMethods(false);
			btnRowAfter.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{}
				public void keyPressed(KeyEvent evt)
				{
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
					{
						btnRowAfter.setIcon(last);
					}
				}

				public void keyReleased(KeyEvent evt)
				{
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
					{
						btnRowAfter.setIcon(succ);
					}
				}
			});
			btnRowAfter.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt)
				{
					// As with the first button, the message comes from the icon's description, so
					// "last" must match the description given to the last icon.
					String label = ((ImageIcon)btnRowAfter.getIcon()).getDescription();
					int msg = -1;
					if(label.equals("last"))
					{
						msg = 16424;
					}
					else
					{
						msg = 16419;
					}
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(msg);
				}
			});

			panelbutton = new JPanel()
			{
				public boolean isFocusable()
				{
					return false;
				}

				public Dimension getPreferredSize()
				{
					// The width is pinned to a vertical scrollbar's preferred width, so the button
					// column lines up with where a scrollbar would sit. The height follows
					// whatever height the layout already gave it.
					return new Dimension (BUTTON_PANEL_WIDTH,getSize().height);
				}
			};
			// One column of four equal cells, filled top to bottom in the order the buttons are
			// added below.
			panelbutton.setLayout(new GridLayout(4,1));
			panelbutton.add(btnRowBefore);
			panelbutton.add(btnPageDown);
			panelbutton.add(btnPageUp);
			panelbutton.add(btnRowAfter);
			panelbutton.setFocusable(false);
			panelbutton.addFocusListener(null);

			mainsrcpanel = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_NEVER , JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
			{
				public boolean isFocusable()
				{
					return false;
				}

				public Dimension getPreferredSize()
				{
					// Reporting the current size as the preferred size keeps the layout from
					// resizing the scroll pane to the table's natural size.
					return new Dimension (getSize().width,getSize().height);
				}
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			add(mainsrcpanel,BorderLayout.CENTER);
			add(panelbutton,BorderLayout.EAST);
		}
		else
		{
			mainsrcpanel = new JScrollPane(table)
			{
				public boolean isFocusable()
				{
					return false;
				}

				public Dimension getPreferredSize()
				{
					return new Dimension (getSize().width,getSize().height);
				}
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			mainsrcpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			add(mainsrcpanel,BorderLayout.CENTER);
		}
		mainsrcpanel.getViewport().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				JViewport viewport = (JViewport)e.getSource();
				Rectangle viewRect = viewport.getViewRect();

				firstcolvisible = table.columnAtPoint(new Point(viewRect.x,viewRect.y));
				// The right edge is probed at width-1 so the point stays inside the view.
				// columnAtPoint gives -1 where no column lies under the point, so both fields can
				// be -1.
				lastcolvisible = table.columnAtPoint(new Point(viewRect.x+viewRect.width-1,viewRect.y));
			}
		});
		mainsrcpanel.getViewport().addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Presses on the viewport area not covered by rows are passed to the parent like
				// presses on the table.
				parent.mousePressed(e);
			}
		});
		mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
		setMainBorder();
	}

	/**
	 * This only applies when HSCROLL is set and column widths are known. Once the row header
	 * exists, only the upper-left corner is refreshed.
	 */
	private void buildRowHeadings()
	{
		if (!style_HSCROLL)
			return;
		if( columnsWidth == null || columnsWidth.size() == 0 )
			return;

		if (rowHeader != null)
		{
			setULC();
			return;
		}

		if (dataModelRH != null && dataModel!=null)
		{
			// Detaches the old row-header model from the main model before it is replaced, so
			// stale listeners do not pile up.
			dataModel.removeTableModelListener((TableModelListener)dataModelRH);
		}

		dataModelRH = new GridModelStandard(this)
		{
			public int getColumnCount()
			{
				return prop_NUM_ROW_HEADINGS;
			}
			public int getRowCount()
			{
				return GridViewS.this.getModel().getRowCount();
			}
			// Row-heading cells are the leading columns of the main model. The view row is
			// converted to a model row before reading, so headings follow sorting.
			public Object getValueAt(int r, int c)
			{
				int rowView = GridViewS.this.getModel().convertRowIndexToModel(r);
				return (GridCell) GridViewS.this.getModel().getValueAt(rowView, c);
			}
		};

		rowHeader = new JTable(dataModelRH)
		{
			public Dimension getPreferredScrollableViewportSize()
			{
				int coldim = 0;
				int coldiv = 0;
				// This only narrows a single heading column that is currently under 20 pixels. For
				// example, width 15 with column width 8 and divider "2" gives 10; in every other
				// case the current width is kept.
				if (prop_NUM_ROW_HEADINGS == 1)
				{
					for (int i = 0; i < prop_NUM_ROW_HEADINGS; i++)
					{
						if( columnsWidth != null && columnsWidth.size()>i )
						{
							coldim += ((Integer) columnsWidth.elementAt(i)).intValue();
						}
						if( dividers != null && dividers.size()>i )
						{
							// Divider entries are stored as strings and parsed here.
							coldiv += Integer.parseInt(dividers.elementAt(i));
						}
					}
					if (getWidth()<20)
					{
						if (coldim + coldiv < 20)
						{
							if (coldim+coldiv<getWidth())
							{
								return new Dimension (coldim+coldiv, table.getHeight());
							}
						}
					}
				}
				return new Dimension (getWidth(),table.getHeight());
			}

			public void paint(Graphics g)
			{
				// Painting is skipped while prop_MASS_UPDATE is nonzero.
				if (prop_MASS_UPDATE == 0)
					super.paint(g);
			}
		};

		if(style_ADJUSTABLE_ROWS)
		{

			trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this,rowHeader);
			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight() , getRowHeightData()+getRowHeightDividers(),lines-1-getNumColHeadings());

		}
		setDividerColorRH();
		dataModelRH.addTableModelListener(rowHeader);


		rowHeader.setFocusable(false);
		rowHeader.setCellSelectionEnabled(false);
		rowHeader.setShowHorizontalLines(false);
		rowHeader.setShowVerticalLines(false);
		rowHeader.setAutoCreateColumnsFromModel(true);
		rowHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		gridmouselisteneradapterRH = new GridMouseListenerAdapterRH(this,"HEADER",true,rowHeader);
		rowHeader.addMouseListener(gridmouselisteneradapterRH);
		if (havePopupListener())
			rowHeader.addMouseListener(parent.getPopupListener());
		gridmousemotionlisteneradapterRH = new GridMouseMotionListenerAdapterRH(this,"HEADER MOTION",true,rowHeader);
		rowHeader.addMouseMotionListener(gridmousemotionlisteneradapterRH);

		rowHeader.setDefaultRenderer(GridCell.class,defRenderer);

		// Rows are the data height plus the divider height, which keeps them aligned with the main
		// table's rows.
		rowHeader.setRowHeight(rowHeightData + rowHeightDividers);

		if(rowHeader.getTableHeader() != null)
		{
			rowHeader.getTableHeader().setReorderingAllowed(false);
			if (style_ADJUSTABLE_COLUMNS)
				rowHeader.getTableHeader().setResizingAllowed(true);
		}

		mainsrcpanel.setRowHeaderView(rowHeader);

		setULC();
		intsetFont(font);
	}

	/**
	 * Resizes corner cell idx and shifts every later corner cell by the width change. For example,
	 * 40 to 55 moves each later offset right by 15. Later cells must already exist.
	 */
	public void setULC(int idx,int newwidth, int wold)
	{
		if (arrayULC != null && arrayULC.length > idx && arrayULC[idx] != null)
		{
			GridCell comp00 = (GridCell)getHeaderValueAt(0,idx);
			trrAdjustableCorner00[idx].setW(newwidth);
			arrayULC[idx] = ulcrend.repaintSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,idx,(JPanel)arrayULC[idx]);

			for (int i = idx+1;i < prop_NUM_ROW_HEADINGS; i++)
			{
				int ofsold = trrAdjustableCorner00[i].getOffset();
				trrAdjustableCorner00[i].setOffset(ofsold + (newwidth - wold));
				arrayULC[i].setLocation(trrAdjustableCorner00[i].getOffset(),0);
				arrayULC[i].doLayout();
			}
			jpUL.doLayout();
		}
	}

	/**
	 * Lays the corner cells out left to right at the running sum of columnsWidth. A cell with no
	 * width entry keeps its position and adds nothing to the offset.
	 */
	public void repaintULC()
	{
		if (arrayULC != null)
		{
			GridCell comp00 = null;
			int offs = 0;
			int coldim = 0;
			for( int idx=0; idx < prop_NUM_ROW_HEADINGS; idx++ )
			{
				comp00 = (GridCell)getHeaderValueAt(0,idx);
				if (arrayULC[idx] != null)
					arrayULC[idx] = ulcrend.repaintSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,idx,(JPanel)arrayULC[idx]);
				arrayULC[idx].doLayout();
				if (columnsWidth != null && columnsWidth.size() > idx)
				{
					coldim = ((Integer)columnsWidth.elementAt(idx)).intValue();
					arrayULC[idx].setLocation(offs,0);
					offs+= coldim;
				}
			}
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER,jpUL);
			jpUL.doLayout();
		}
	}

	public void setULC()
	{

		if (!style_HSCROLL)
			return;
		// headarraycell must be non-null by this point, since its size is read before any null
		// check.
		if(headarraycell.size() == 0)
			return;

		GridCell comp00 = null;
		if (ulcrend == null)
		{
			ulcrend = new GridCellHeadRenderer(this,getNumColHeadings());
		}

		// A full rebuild is needed when there are no corner cells yet, when the heading count
		// changed, or when the column-heading line count disagrees with the renderer or the cells.
		// The first cell holds two components per heading line.
		if (rowHeader != null && style_ROW_HEADINGS && ulcrend != null && mainsrcpanel != null && (arrayULC == null || prop_NUM_ROW_HEADINGS != arrayULC.length || (style_COLUMN_HEADINGS && headarraycell != null && (headarraycell.size() != getNumColHeadings() || ulcrend.getNumeroRigheHeader() != getNumColHeadings() || ((JPanel)arrayULC[0]).getComponentCount() != 2*getNumColHeadings()))))
		{
			// With the same cell count and matching heading data, a repaint is enough.
			if (arrayULC != null && prop_NUM_ROW_HEADINGS == arrayULC.length && headarraycell != null && headarraycell.size() == getNumColHeadings())
			{
				repaintULC();
				return;
			}

			int coldim = -1;
			int offs = 0;
			int start = 0;
			if (jpUL == null)
			{
				jpUL = new JPanel();
				// No layout manager: each corner cell is placed only by the explicit setLocation
				// offsets.
				jpUL.setLayout(null);
			}

			if (arrayULC == null)
			{
				arrayULC = new Component[prop_NUM_ROW_HEADINGS];
				trrAdjustableCorner00 = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
			}
			else if (arrayULC.length != prop_NUM_ROW_HEADINGS)
			{
				Component[] tmp = new Component[prop_NUM_ROW_HEADINGS];
				for (start = 0;start < arrayULC.length; start++)
					tmp[start] = arrayULC[start];
				arrayULC = tmp;

				GridTableAdjustableCorner00[] tmpadj = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
				for (int i = 0; i < trrAdjustableCorner00.length; i ++)
					tmpadj[i] = trrAdjustableCorner00[i];
				trrAdjustableCorner00 = tmpadj;

				arrayULC = tmp;
			}
			else
				start = arrayULC.length;

			for( int i=0; i < prop_NUM_ROW_HEADINGS; i++ )
			{
				comp00 = (GridCell)getHeaderValueAt(0,i);
				if (i < start)
				{
					if (arrayULC[i] != null)
						arrayULC[i] = ulcrend.repaintSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,i,(JPanel)arrayULC[i]);
				}
				else
				{
					arrayULC[i] = ulcrend.getSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,i);
					if (havePopupListener())
						arrayULC[i].addMouseListener(parent.getPopupListener());
					// Each new corner cell gets its own adjuster, which records the cell's index
					// and starting offset.
					trrAdjustableCorner00[i] = new GridTableAdjustableCorner00(this,"HEADER",true,rowHeader,arrayULC[i],i,offs);
					if (columnsWidth != null && columnsWidth.size() > i)
					{
						coldim = ((Integer)columnsWidth.elementAt(i)).intValue();
						trrAdjustableCorner00[i].setW(coldim);
					}
					jpUL.add(arrayULC[i]);
					arrayULC[i].setLocation(offs,0);
					offs = offs+coldim;
				}
			}
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER,jpUL);
		}
		else
			repaintULC();
	}

	/**
	 * This returns the panel's bounds unchanged.
	 */
	public Rectangle internalgetBounds()
	{
		Rectangle Return = super.getBounds();
		Insets insets = null;
		return Return;
	}

/* Classe che gestisce la principale funzione di consultazione
 * del dato all'interno di una toplevel.
 * E' il normale supporto grafico e per il rendered e l'editor
 */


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
        	  if(scrAttrCOLUMN.elementAt(prop_X)!=null) {
	              if (isfg) {
	           	   result = scrAttrCOLUMN.elementAt(prop_X).getPropColorForeground();
	              } else if (isback) {
	           	   result = scrAttrCOLUMN.elementAt(prop_X).getPropColorBackground();
	              } else {
	           	   result = scrAttrCOLUMN.elementAt(prop_X).getPropColor();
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
         if ((result = scrAttrCOLUMN.elementAt(col))!=null) {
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
          result = scrAttrCOLUMN.elementAt(prop_X).getPropFont();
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
            return Integer.parseInt(dividers.elementAt(col));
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

	/********************************************************
	 * Moves rows between the header array and the data rows
	 * so that the header holds numRowHeader rows.
	 ********************************************************/

	public void setHeader(int numRowHeader) {
		int i = 0;
		int j = 0;
		int numRH = headarraycell.size();
		int maxRh = getRowCount();

		if (numRowHeader == numRH) {
			return;
		}
		int aggiunte = 0;
		if (numRowHeader > numRH) {
			for (i = 0; getRowCount() > 0 && i < (numRowHeader - numRH); i++) {
				headarraycell.add(firstElement());
				removeElementAt(0);
			}
			if (i > 0)
				privatefireTableRowsDeleted(0, i - 1);

		} else {
			for (i = 0; headarraycell.size() > 0 && i < (numRH - numRowHeader); i++) {
				aggiunte++;
				insertElementArrayAt(headarraycell.lastElement(), 0);
				headarraycell.removeElementAt(headarraycell.size() - 1);
			}
			if (i > 0)
				privatefireTableRowsInserted(0, i - 1);

		}
		// Header resize and repaint are skipped while a mass update is in progress.
		if (prop_MASS_UPDATE == 0)
			resizeandrepaintHeader();
	}

	public ColorCmp getColorDivider() {
		return colorDIVIDER;
	}

	public ColorCmp getColorRegion() {
		return colorREGION;
	}

	public ColorCmp getColorHeadingDivider() {
		return colorHEADING_DIVIDER;
	}

	public ColorCmp getColorHeading() {
		return colorHEADING;
	}

	public int getPropCellBitmap() {
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			// prop_Y counts heading rows first, so with 2 heading rows a prop_Y of 3 is data row
			// 1.
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);
			if (agc != null)
				return agc.getCellBitmap();
			else
				return 0;
		} else {
			return 0;
		}
	}

	public int getPropCellCurrentColor() {
		return getPropCellCurrentColor(false, false);
	}

	/**
	 * Returns the colour the current cell shows, with -1 meaning "unset" at every step. Sources
	 * are tried in order: cursor, row cursor (data rows only), drag region, region, the cell's own
	 * colour, heading, row, column, row pattern. Returns 0 when nothing is set or there is no
	 * current cell.
	 */
	public int getPropCellCurrentColor(boolean isfg, boolean isback) {
		GridCell agc = null;
		int Return = -1;
		if (prop_X >= 0 && prop_Y >= 0) {
			boolean isheader = isInHeader(prop_Y, prop_X);
			// The selection is in view columns, so the model column prop_X is converted before
			// comparing.
			int col = getJTable().convertColumnIndexToView(prop_X);
			int row = -1;
			if (prop_Y < getNumColHeadings()) {
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
				row = prop_Y;
			} else {
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);
				row = prop_Y - (getNumColHeadings());
			}

			if (agc != null) {
				if (colorCURSOR != null && getJTable().getSelectedRow() == row
						&& getJTable().getSelectedColumn() == col)
					Return = intgetColor(isfg, isback, colorCURSOR,
							prop_CURSOR_COLOR);
				if (!isheader && Return == -1 && colorROW_CURSOR != null
						&& (getJTable().getSelectedRow() == row))
					Return = intgetColor(isfg, isback, colorROW_CURSOR,
							prop_ROW_CURSOR_COLOR);
				if (Return == -1 && colorDRAG != null
						&& isInDragRegion(row, col))
					Return = intgetColor(isfg, isback, colorDRAG, prop_DRAG_COLOR);
				if (Return == -1 && colorREGION != null
						&& isInRegion(row, col))
					Return = intgetColor(isfg, isback, colorREGION,
							prop_REGION_COLOR);
				if (Return == -1) {
					if (isfg)
						Return = agc.getPropColorForeground();
					else if (isback)
						Return = agc.getPropColorBackground();
					else
						Return = agc.getPropCellColor();
				}
				if (Return == -1 && isheader)
					Return = intgetColor(isfg, isback, colorHEADING,
							prop_HEADING_COLOR);

				if (Return == -1)
					Return = intgetRowColor(isfg, isback);

				if (Return == -1)
					Return = intgetColumnColor(isfg, isback);

				if (Return == -1)
					Return = intgetPatternColor(isfg, isback);

				if (Return == -1)
					Return = 0;
			} else {
				Return = 0;
			}
			return Return;
		} else {
			return 0;
		}
	}

	public int getPropCellColor(boolean isfg, boolean isbg) {
		GridCell agc = null;
		int Return = 0;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);
			if (agc != null) {
				if (isfg)
					Return = agc.getPropColorForeground();
				else if (isbg)
					Return = agc.getPropColorBackground();
				else
					Return = agc.getPropCellColor();
			}
			// A cell reporting -1 (unset) is returned as 0.
			if (Return == -1)
				Return = 0;
			return Return;
		} else {
			return 0;
		}
	}

	public int getPropCellColor() {
		return getPropCellColor(false, false);
	}

	public int getPropCellEntryColor() {
		return getPropCellEntryColor(false, false);
	}

	public int getPropCellEntryColor(boolean isfg, boolean isbg) {
		int Return = 0;
		if (isfg)
			Return = defEditor.getPropColorForeground();
		else if (isbg)
			Return = defEditor.getPropColorBackground();
		else
			Return = defEditor.getPropCellEntryColor();
		// -1 from the editor is returned as 0.
		if (Return == -1)
			Return = 0;
		return Return;
	}

	public void setCellEntryColor(int value) {
		setCellEntryColor(value, false, false, false);
	}

	public void setCellEntryColor(int value, boolean isfg, boolean isback,
			boolean isrgb) {
		ColorCmp cc = null;
		// With any flag set, the editor's current entry colour is handed to setColor; a plain
		// colour index passes null instead.
		if (isfg || isback || isrgb)
			cc = defEditor.getCellEntryColor();
		defEditor.setCellEntryColor(setColor(cc, value, isfg, isback, isrgb),
				value, (isfg || isback));
	}

	public void setCellEntryBackgroundColor(int value) {
		setCellEntryColor(value, true, true, false);
	}

	public void setCellEntryForegroundColor(int value) {
		setCellEntryColor(value, true, false, false);
	}

	public void setCellEntryBackgroundRGBColor(int value) {
		setCellEntryColor(value, true, true, true);
	}

	public void setCellEntryForegroundRGBColor(int value) {
		setCellEntryColor(value, true, false, true);
	}

	public int getPropCellCurrentFont() {
		ElemAttributes ea = null;
		int Return = getPropCellFont();
		// A cell font of 0 is treated as unset, the same as -1.
		if (Return == 0)
			Return = -1;
		if (Return == -1) {
			// Heading rows fall back to the server heading font before row and column attributes.
			if (prop_Y < getNumColHeadings()) {
				Return = prop_HEADING_FONT_SERVER;
			}
		}
		if (Return == -1 && prop_Y >= 0 && scrAttrROW.size() > prop_Y
				&& (ea = scrAttrROW.elementAt(prop_Y)) != null) {
			Return = ea.getPropFont();
		}
		if (Return == -1 && prop_X >= 0 && scrAttrCOLUMN.size() > prop_X
				&& (ea = scrAttrCOLUMN.elementAt(prop_X)) != null) {
			Return = ea.getPropFont();
		}

		if (Return == -1)
			Return = 0;

		return Return;
	}

	public int getPropCellFont() {
		int Return = 0;
		GridCell agc = null;
		if (prop_X >= 0 && prop_Y >= 0) {

			if (prop_Y < getNumColHeadings())
				agc = (GridCell) getValueAtHead(prop_Y, prop_X);
			else
				agc = intgetValueAt(prop_Y - (getNumColHeadings()), prop_X);

			if (agc != null)
				Return = agc.getPropCellFont();

			if (Return == -1)
				Return = 0;
			return Return;
		}

		return Return;
	}

	/**
	 * The first non-null font wins: cell, heading font (heading rows or row-heading columns), row
	 * attribute, column attribute. May return null.
	 */
	public LocalFontCmp getCellFont(GridCell agc, int row, int column) {
		LocalFontCmp lfc = null;
		ElemAttributes ea = null;

		// With column reordering, the cell's model column replaces the view column for attribute
		// lookups.
		if (agc != null && style_REORDERING_COLUMNS)
			column = agc.getColumnModel();

		if (agc != null) {
			lfc = agc.getFont();
		}
		if (lfc == null
				&& headingFont != null
				&& (row < getNumColHeadings() || (style_ROW_HEADINGS && column < prop_NUM_ROW_HEADINGS))) {
			lfc = headingFont;
		}
		if (lfc == null && scrAttrROW.size() >= row + 1
				&& (ea = scrAttrROW.elementAt(row)) != null
				&& (lfc = ea.getFont()) != null) {
		}
		if (lfc == null && scrAttrCOLUMN.size() >= column + 1
				&& (ea = scrAttrCOLUMN.elementAt(column)) != null
				&& (lfc = ea.getFont()) != null) {
		}

		return lfc;
	}

	public ColorCmp getCellColor(GridCell agc, int row, int column,
			boolean isSelected, boolean hasFocus, boolean isheader,
			boolean isinregion, boolean isindragregion) {
		return getCellColor(agc, row, column, isSelected, hasFocus, isheader,
				isinregion, isindragregion, row);
	}

	/**
	 * Background and foreground are resolved separately: each source fills only the half still at
	 * -1, so one source may give the background and a later one the foreground. Here row counts
	 * heading rows, hence the row - getNumColHeadings() comparisons with the table selection.
	 * roworig picks the row-pattern entry. Returns null when neither half is set.
	 */
	public ColorCmp getCellColor(GridCell agc, int row, int column,
			boolean isSelected, boolean hasFocus, boolean isheader,
			boolean isinregion, boolean isindragregion, int roworig) {
		ColorCmp ac = null;
		ColorCmp Return = null;
		boolean debug = false;
		int back = -1;
		int fore = -1;
		if (agc != null && style_REORDERING_COLUMNS) {
			column = agc.getColumnModel();
		}

		// The cursor colour applies only while the grid has focus or a popup is showing.
		if ((back == -1 || fore == -1) && colorCURSOR != null 
				&& (hasFocus || isinpopup) 
				&& getJTable().getSelectedRow() == row
						- getNumColHeadings()
				&& getJTable().getSelectedColumn() == column) {
			ac = colorCURSOR;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		/* Check if we're in cell selection mode and apply selection color */
		if ((back == -1 || fore == -1) && 
				table.getCellSelectionEnabled() &&
				!isheader &&
				(prop_SELECTION_MODE & 0x20) == 0x20 && 
				colorCELL_SELECTED != null && 
				(hasFocus || isinpopup) && 
				getJTable().getSelectedRow() == row - getNumColHeadings() && 
				getJTable().getSelectedColumn() == column) {
			ac = colorCELL_SELECTED;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		
		/* drag color */
		if ((back == -1 || fore == -1)
				&& colorDRAG != null
				&& isindragregion) {
			ac = colorDRAG;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && colorREGION != null
				&& isinregion) {
			ac = colorREGION;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && agc != null
				&& agc.getCellColor() != null) {
			ac = agc.getCellColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && agc != null
				&& colorHEADING != null && isheader) {
			ac = colorHEADING;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && !isheader
				&& colorROW_CURSOR != null
				&& (row == (getJTable().getSelectedRow() + getNumColHeadings()))) {
			ac = colorROW_CURSOR;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		/* Check if we're in cell selection mode and use the selected background/foreground */
		if ((back == -1 || fore == -1) && 
				!isheader && 
				colorCELL_SELECTED != null &&
				getJTable().getRowSelectionAllowed() && 
				getJTable().getColumnSelectionAllowed() && 
				((getJTable().isSelectedColumn(column) && 
				getJTable().isSelectedRow(row - getNumColHeadings())) || 
				getJTable().containsCell(row - getNumColHeadings(), column, agc.getText()))) { 
			ac = colorCELL_SELECTED;
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		else if ((prop_SELECTION_MODE & 0x20) != 0x20){
		
			if ((back == -1 || fore == -1) && 
					!isheader && 
					(prop_SELECTION_MODE & 0x08) == 0x08 && 
					colorROW_SELECTED != null &&
					(getJTable().isSelectedRow(row - getNumColHeadings()))) {
				ac = colorROW_SELECTED;
				if (back == -1 && ac.isBackgroundSet())
					back = ac.getBackground();
				if (fore == -1 && ac.isForegroundSet())
					fore = ac.getForeground();
			}
			if ((back == -1 || fore == -1) && 
					!isheader && 
					(prop_SELECTION_MODE & 0x10) == 0x10 && 
					colorCOLUMN_SELECTED != null &&
					(getJTable().isSelectedColumn(column))) { 
				ac = colorCOLUMN_SELECTED;
				if (back == -1 && ac.isBackgroundSet())
					back = ac.getBackground();
				if (fore == -1 && ac.isForegroundSet())
					fore = ac.getForeground();
			}
		}

		ElemAttributes ea = null;
		if ((back == -1 || fore == -1 ) && scrAttrROW.size() >= row + 1 &&
				(ea = scrAttrROW.elementAt(row)) != null &&
				(ac = ea.getColor()) != null) {
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && scrAttrCOLUMN.size() >= column + 1 &&
				scrAttrCOLUMN.elementAt(column) != null &&
				scrAttrCOLUMN.elementAt(column).getColor() != null) {
			ac = scrAttrCOLUMN.elementAt(column).getColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		// Background-only and foreground-only patterns come before the combined pattern. Entries
		// repeat by row: roworig 5 with 2 entries uses entry 1.
		if (back == -1 && colorROW_PATTERN_BACKGROUND.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size()) != null &&
				((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size())).getColor() != null) {
			ac = ((ElemAttributes)colorROW_PATTERN_BACKGROUND.get(roworig % colorROW_PATTERN_BACKGROUND.size())).getColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
		}
		if (fore == -1 && colorROW_PATTERN_FOREGROUND.size() > 0 &&
				(ElemAttributes)colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size()) != null &&
				((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size())).getColor() != null) {
			ac = ((ElemAttributes)colorROW_PATTERN_FOREGROUND.get(roworig % colorROW_PATTERN_FOREGROUND.size())).getColor();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		if ((back == -1 || fore == -1) && colorROW_PATTERN.size() > 0 &&
				colorROW_PATTERN.get(roworig % colorROW_PATTERN.size()) != null &&
				colorROW_PATTERN.get(roworig % colorROW_PATTERN.size()).getColor() != null) {
			ac = colorROW_PATTERN.get(roworig % colorROW_PATTERN.size()).getColor();
			if (back == -1 && ac.isBackgroundSet())
				back = ac.getBackground();
			if (fore == -1 && ac.isForegroundSet())
				fore = ac.getForeground();
		}
		
		if (fore != -1 || back != -1) {
			Return = new ColorCmp();
			if (back != -1) {
				// An RGB value and a palette index are stored through different setters.
				if (ColorCmp.isRGB(back))
					Return.setBackRGB(back);
				else
					Return.setBackground(back);
			}
			if (fore != -1) {
				if (ColorCmp.isRGB(fore))
					Return.setForeRGB(fore);
				else
					Return.setForeground(fore);
			}
		}
		return Return;
	}


	/**
	 * A zero or negative l or c means "derive from the physical size". Example: height 200, scroll
	 * bar 20, row height 18 plus 2 for dividers gives (200 - 20) / 20 = 9 lines.
	 */
	public Dimension setRowsCols(float l, float c) {

		Dimension outdim = new Dimension((int) getPhysicalWidth(c),
				getPhysicalHeight(l));
		// Row height must be known before lines can be derived from it.
		if (getRowHeightData() == 0)
			initializeRowHeight(l);
		lines = l;
		columns = c;
		double hh = outdim.getHeight();
		if (l > (float) 0)
			lines = l;
		else {
			if (style_HSCROLL) {
				hh -= getScrollWidth();
			}
			lines = (int) (hh / (getRowHeightData() + getRowHeightDividers()));
		}
		if (c > 0)
			columns = c;
		else
			columns = (float) (outdim.getWidth() / getcellwidthcurrent());

		// Adjustable rows are limited by the font height and the standard row height, over the
		// data rows only (lines less the heading rows).
		if (trrAdjustableRows != null) {
			trrAdjustableRows.setMinMaxHeight(font.getHeight(),
					getRowHeightData() + getRowHeightDividers(), lines
							- getNumColHeadings());
		}
		if (trrAdjustableRowsRowHeader != null) {
			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(),
					getRowHeightData() + getRowHeightDividers(), lines
							- getNumColHeadings());
		}

		return outdim;

	}

	public int getDataColumnSize() {
		return displayColumn.size();
	}

	public int dataColumnElementAt(int idx) {
		// Entries must be numeric strings, otherwise parseInt throws NumberFormatException.
		return Integer.parseInt((String) dataColumn.elementAt(idx));
	}
	
	public final GridJTable getJTable() {
		return table;
	}

	/**
	 * Adds half the font height as padding per line, then one pixel per line. Example: fh 16,
	 * height 2 gives (16 + 8) * 2 + 2 = 50. Fractions are truncated.
	 */
	static int getGUIControlHeight(float height, float fh) {
		int Return = 0;
		int vpadding = (int) (fh * 50.0F / 100.0F);
		Return = (int) ((fh + vpadding) * height);
		Return = (int) ((float) Return + height);
		return Return;

	}

	// stabilire correttamente l'altezza in pixel da una altezza con col e righe
	protected int getPhysicalHeight(float height) {
		Vector rd = null;
		int rval = 0;
		// Called before reading the row height, so that value is set even when height is not
		// positive.
		initializeRowHeight(height);
		if (height > (float) 0) {
			// A fractional height is truncated: 2.5 lines yields the height of 2 rows.
			rval = (getRowHeightData() + getRowHeightDividers())
					* (int) height;
			if (style_HSCROLL) {
				rval += getScrollWidth();
			}
		} else {
			// Without a line count, the current bounds give the height.
			rval = (int) internalgetBounds().getHeight();
		}
		return rval;
	}

	private String[] rca = null;

	/**
	 * The row height is the font height plus VPADDING percent of it, plus the divider width. For a
	 * font height of 16 and VPADDING 25 that is 16 + 4 = 20, plus a default divider of 1, giving
	 * 21.
	 */
	public void initializeRowHeight(float h)
	{
		Vector rd = null;
		int rowheightold = rowHeightData + rowHeightDividers;
		float vpadding = (font.getHeight() * prop_VPADDING) / 100;

		//here we get the new value
		rowHeightData =	(int)(font.getHeight() + vpadding);

		//add the divider contribution
		if((rd=getRowDividers())==null || rd.size() == 0)
			rowHeightDividers=1;
		else
			rowHeightDividers=Integer.parseInt((String)rd.elementAt(0));

		getJTable().setRowHeightDefault(rowHeightData + rowHeightDividers);
		
		// The default is always updated. Existing rows and the header are reset only when the
		// total height changed.
		if(rowheightold != rowHeightData + rowHeightDividers)
		{
			getJTable().setRowHeight(rowHeightData + rowHeightDividers);
			if(rowHeader!=null && style_ROW_HEADINGS)
			{	
				rowHeader.setRowHeight( rowHeightData + rowHeightDividers);
			}
			resizeandrepaintHeader();
		}
	}	

	protected float getElementPhysicalWidth(float width)
	{
		float rval;

		if (width > 0)
			rval = (float) getcellwidthcurrent() * width;
		else
			rval = (float) internalgetBounds().getWidth();

		return rval;
	}

	protected float getPhysicalWidth(float width)
	{
		int dividersWidth = 0;
		int i = 0;

		float rval = getElementPhysicalWidth(width);

		// The scrollbar width is added only for a width given in cells, never to the measured
		// bounds.
		if (width > 0 && (style_VSCROLL || style_PAGED))
		{
			rval = rval + (float) getScrollWidth() ;
		}

		return rval;
	}

	/**
	* Return the default width for this class
	*/
	public float getDefaultWidth(int style,LocalFontCmp font,String title)
	{
		return 12;
	}

	public boolean isXOverTable(int x)
	{
		return ( x > getWidth() - getScrollWidth() - 2);
	}

	/**
	* Return the default height for this class
	*/
	public float getDefaultHeight()
	{
		return 5;
	}

	public void set3D()
	{
		style_3D = true;
	}

	public void setBoxed()
	{
		style_BOXED	= true;
	}

	public void setNoBox()
	{
		style_NO_BOX = true;
	}

	public void setUseTab()
	{
		style_USE_TAB = true;
	}

	public void setColumnHeadings()
	{
		if (style_COLUMN_HEADINGS) return;
		style_COLUMN_HEADINGS = true;


		setNumColHeadings(1);
		// The heading takes the first row, so the cursor row starts at 1.
		lastRowCursor = 1;

		// While mass update is on, the header rebuild is deferred until mass update is switched
		// off.
		if (prop_MASS_UPDATE == 0)
		{
			resizeandrepaintHeader();
		}
		else
			fireTableStructureChanged = true;		

		setViewportForHeader();
	}

	public void setCenteredHeadings()
	{
		style_CENTERED_HEADINGS = true;
	}

	public void setAdjustableColumns()
	{
		if (style_ADJUSTABLE_COLUMNS) return;
		style_ADJUSTABLE_COLUMNS = true;

		if(jtH!=null)
			jtH.setResizingAllowed(true);
	}

	public void unsetAdjustableRows()
	{
		if (!style_ADJUSTABLE_ROWS) return;
		style_ADJUSTABLE_ROWS = false;

		if (trrAdjustableRows!=null)
			trrAdjustableRows.removeListenerAdjustableRows();
		trrAdjustableRows = null;

		if (trrAdjustableRowsRowHeader!=null)
			trrAdjustableRowsRowHeader.removeListenerAdjustableRows();

		trrAdjustableRowsRowHeader = null;
		getJTable().setRowHeight(rowHeightData + rowHeightDividers);		
	}

	public void setAdjustableRows()
	{
		if (style_ADJUSTABLE_ROWS) return;
		style_ADJUSTABLE_ROWS = true;	
	
		trrAdjustableRows = new GridTableAdjustableRows(this, getJTable());

		if(rowHeader !=null)
			trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this, rowHeader);
	}

	public GridTableAdjustableRows getGridTableAdjustableRowsModel()
	{
		return this.trrAdjustableRows;
	}

	public void setSortableColumns(boolean b)
	{
		// The sorter's mouse listener changes only on a real state change and only when a sorter
		// exists. The flag is stored in every case.
		if(style_SORTABLE_COLUMNS!=b)
			if(getJTable()!=null && sorter!=null)
			{
				if(b)
				{
					sorter.addmouseListener();
					sorter.sortingStatusChanged();
				}
				else
				{
					sorter.removemouseListener();
					sorter.sortingStatusChanged();
				}
			}
		style_SORTABLE_COLUMNS=b;
	}

	/**
	* Sets whether or not the columns can be filtered 
	* @param b
	*/
	public void setFilterableColumns(boolean b)
	{
		this.style_FILTERABLE_COLUMNS = b;
		if(b){
			// The icons are loaded from resources beside this class.
			filterableIconOpen = new ImageIcon(this.getClass().getResource("funnel.png"),"filterable");
			filterableIconClose = new ImageIcon(this.getClass().getResource("funnel_delete.png"),"filterable");
			}
		else
		{
			filterableIconOpen = null;
			filterableIconClose = null;
		}
	}
	
	/**
	* @return boolean for the state of filterable columns 
	*/
	public boolean getFilterableColumns(){
		return this.style_FILTERABLE_COLUMNS;
	}
	
	public ImageIcon getFilterableColumnsIconOpen(){
		return this.filterableIconOpen;
	}
	
	public ImageIcon getFilterableColumnsIconClose(){
		return this.filterableIconClose;
	}
	
	public void setReorderingColumns()
	{
		style_REORDERING_COLUMNS = true;
	}
	
	public boolean getReorderingColumns()
	{
		return style_REORDERING_COLUMNS;	
	}

	public void setRowHeadings()
	{
		if (style_ROW_HEADINGS) return;
		style_ROW_HEADINGS = true;
		prop_NUM_ROW_HEADINGS = 1;

		if( lastColCursor == -1)
			lastColCursor = 1;
	}

	public void setTiledHeadings()
	{
		style_TILED_HEADINGS = true;
	}

	public void setMainBorder()
	{
		if(!useDefaultBorderWithBoxedStyle || style_3D  || style_NO_BOX)
		{
			if(getJTable()!=null)
				getJTable().setBorder(null);
			setBorder(null);
		}

		// Priority: 3D, then no box, then the default border, then a line border that falls back
		// to black.
		if (style_3D)
			setBorder(BorderFactory.createLoweredBevelBorder());
		else if (style_NO_BOX)
			setBorder(null);
		else if( useDefaultBorderWithBoxedStyle && defaultBorder != null)
		{
			if(getJTable()!=null)
				getJTable().setBorder(null);
			setBorder(defaultBorder);
		}
		else
		{
			setBorder(BorderFactory.createLineBorder(borderColor!=null?borderColor:Color.black));
		}
	}

	/**
	 * Return the right insets for the specific default border. 
	 */
        @Override
	public Insets getInsets() {
		Insets Return = null; 
		// Mirrors setMainBorder: the default insets apply exactly when the default border is in
		// use.
		if( !style_NO_BOX && !style_3D && useDefaultBorderWithBoxedStyle && defaultBorder != null)
		{
			Return = defaultInsets;
		}
		else
		{
			Return = super.getInsets();  
		}
		return Return;
	}  

	/**
	* @return the mass update flag
	*/
	public int getMassUpdate()
	{
		// This is the value the caller set. Internal switches change only prop_MASS_UPDATE.
		return this.orig_prop_MASS_UPDATE;
	}

	private void intsetMassUpdate(int mp)
	{
		// The internal switch-on always applies. The internal switch-off applies only while the
		// caller's own setting is 0, so a mass update the caller asked for is never ended
		// internally.
		if(mp==1 || (orig_prop_MASS_UPDATE==0 && prop_MASS_UPDATE==1))
			bodysetMassUpdate(mp, true);
	}

	public void setMassUpdate(int mp)
	{
		orig_prop_MASS_UPDATE = mp;
		bodysetMassUpdate(mp, false);
	}

	/**
	 * Switching to 0 replays the work deferred while mass update was on. Any other value is only
	 * stored.
	 */
	private void bodysetMassUpdate(int mp, boolean internal)
	{
		final int m = mp;
		final boolean internalf = internal;

		if (m != prop_MASS_UPDATE && m == 0)
		{
			// mass update switched off: apply the deferred changes
			prop_MASS_UPDATE = m;
			new IsguiWorker(true)
			{
				public void launch()
				{
					prop_MASS_UPDATE = m;
					// After a structure change the model is rebuilt first. Column sizes and a
					// pending reorder are then applied to the new columns, and the data is
					// refreshed before the header.
					if(fireTableStructureChanged)
					{
						privatefireTableStructureChanged();
						changeDisplayColumn = true;
						setColumnSize();
						if(rca != null)
						{
							setReorderingColumns(rca);
							rca=null;
						}
						privatefireTableDataChanged();
						repaintTable();
						rebuildHeader(true);
						resizeandrepaintHeader();
					}
					else
					{
						changeDisplayColumn = true;
						setColumnSize();
						buildRowHeadings();
						if(rca != null)
						{
							setReorderingColumns(rca);
							rca=null;
						}
						repaintTable();
						rebuildHeader();
						resizeandrepaintHeader();
						privatefireTableDataChanged();
					}
					refreshSelection();
					reloadRowHeight();
					fireTableStructureChanged=false;
				}
			}.start();

			// Only a caller's switch-off waits 100 ms to give the worker a head start. Internal
			// switches return at once.
			int tt = 100;
			if (!internalf)
			{
				try
				{
					Thread.sleep(tt);
				}
				catch(InterruptedException e)
				{
				}
			}

			// Column hides queued during mass update are applied here, then the queue is emptied.
			if(hidecolumns!=null && hidecolumns.size() > 0)
			{
				Enumeration params = hidecolumns.elements();
				Point pp=null;
				while(params.hasMoreElements())
				{
					pp = (Point)params.nextElement();
					hiderowscols.setHideColumns( (int)pp.getX(), (int)pp.getY());
				}
				hidecolumns.removeAllElements();
			}
		}
 		else
		{
			// A caller's call waits 150 ms only once painting of children has started.
			if (!internalf && startpaintchildren)
			{
				int tt=150;

				try
				{
					Thread.sleep(tt);
				}
				catch(InterruptedException e)
				{
				}
			}

			prop_MASS_UPDATE = m;
		}
	}

	public void setPaged()
	{
		if (!style_PAGED)
		{
			style_PAGED = true;

			setHW();
			setMainBorder();
			doLayout();
			if(mainsrcpanel!=null)
				mainsrcpanel.doLayout();
			if(getJTable()!=null)
				getJTable().doLayout();
			if(panelbutton!=null)
				panelbutton.doLayout();
		}
	}

	public void setVScroll(boolean set)
	{
		// A paged grid keeps its scrollbar policy.
		if (style_PAGED) return;

		if (set && style_VSCROLL) return;
		if (!set && !style_VSCROLL) return;

		style_VSCROLL = set;

		if (set)
		{
			mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			//aggiungiamo un 
			//adjustment listener e ogni volta ricaviamo
			//il valore di scrol corrente per la Y.
			 mainsrcpanel.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
			 {
                  	    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
        		    {
				// The scroll offset is kept for getReferencedPopupLocation.
				YPos = adjustmentEvent.getValue();
            		    }
			 });
		}
		else
			mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		
		repaintTable();
	}

	public void setVScrollPos(int p)
	{
		final int pf = p;
		JScrollBar jsbV;
		if (style_VSCROLL)
		{
			if((jsbV =mainsrcpanel.getVerticalScrollBar())!=null) 
			{
				new SwingWorker(true){
					public void launch(){
		                    		// p is a 1-based row. With a row height of 21, p = 5 scrolls
		                    		// to (5-1)*21 = 84 pixels.
		                    		jsbV.setValue((pf - 1) * (getRowHeightData()+getRowHeightDividers()) );
					}
				}.start();
			}
		}
		
		// The position is stored even when there is no vertical scrollbar.
		prop_VSCROLL_POS = p;

	}

	public void setHScroll(boolean set)
	{
		if (set && style_HSCROLL) return;
		if (!set && !style_HSCROLL) return;

		style_HSCROLL = set;			

		if (set)
		{
			mainsrcpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			mainsrcpanel.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener()
			{                 
				public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
				{	    
						XPos = adjustmentEvent.getValue();	
				}
			});

			if(trrAdjustableRows!=null)
				trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), lines -1 - getNumColHeadings() );
			if(trrAdjustableRowsRowHeader!=null)
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), lines -1 - getNumColHeadings() );
		}
		else
			mainsrcpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

         public Point getReferencedPopupLocation(MouseEvent event)
        {
		int colwrh = 0;
		// The row-header columns shift table coordinates right by their total width.
		if(rowHeader != null && trrAdjustableCorner00!=null)
		{
			for(int i=0;i<trrAdjustableCorner00.length;i++)
				if(trrAdjustableCorner00[i]!=null)
					 colwrh += trrAdjustableCorner00[i].getW();
		}

        	if(event.getSource() instanceof JTableHeader)
		{
		    return new Point(event.getX() +  colwrh - XPos,  event.getY());
		}
    		else if(event.getSource() instanceof GridJTable)		
		{
		    // Scroll offsets are removed. Table points move down one row height.
		    return new Point(event.getX() +  colwrh - XPos,  event.getY() + getRowHeightData() - YPos);
		}
		else if(rowHeader != null && event.getSource() == rowHeader)
			return new Point(event.getX(),  event.getY() + getRowHeightData() - YPos);
	
		return new Point(event.getX(),event.getY());
	}

	public void setHScrollPos(int p)
	{
		JScrollBar jsbH;

		// p is a 1-based column. The offset is the sum of the widths of the columns before it. For
		// p = 3 with widths 80 and 120, that is 200.
		final int numcol=p-1;
		if (style_HSCROLL)
		{
			if((jsbH = mainsrcpanel.getHorizontalScrollBar())!=null)
			{
				TableColumnModel tcm=null;
				TableColumn column=null;
				int i=0;
				int offset = 0;
				tcm=getJTable().getColumnModel();

				for (i=0; i<numcol && i<tcm.getColumnCount(); i++)
				{
					column=tcm.getColumn(i);
					offset += column.getWidth();
				}

				final int offsetf=offset;
				new SwingWorker(true){
					public void launch(){
		                    		jsbH.setValue(offsetf);
					}
				}.start();
			}
		}
	}

	public void setBorder()
	{
		setMainBorder();
		setSize(getSize().width, getSize().height);
	}

	public String getTitle()
	{
		return null;
	}
	
	public void setTitle(String title)
	{
	}

	public String getValue()
	{
		return getCellData(prop_CURSOR_Y, prop_CURSOR_X);
	}

	public void setValue(String value)
	{
	}

	public boolean useSystemBackground()
	{
		return true;
	}

	public void setColumnMaxSize(int i)
	{
	}

	public void setColHeadRend(TableColumn column)
	{
	       	if(getNumColHeadings()>0)
		{
			TableCellRenderer agchr=null;

			// An existing header renderer is reused as a GridCellHeadRenderer. With no heading
			// rows the header value is cleared instead.
			if((agchr=column.getHeaderRenderer())==null)
                   		column.setHeaderRenderer(new GridCellHeadRenderer(this,getNumColHeadings()));
                	else
                        	((GridCellHeadRenderer)agchr).setNumeroRigheHeader(getNumColHeadings());
		}	
		else
                   	column.setHeaderValue(null);
	}

	private void setColumnSize(int idx)
	{
		// orig_prop_MASS_UPDATE is checked, not prop_MASS_UPDATE, so an internal mass update does
		// not block resizing.
		if (orig_prop_MASS_UPDATE == 1) return;
		if (!changeDisplayColumn && !changeDataColumn) return;

		float offset = 0;
		int i = 0;
		TableColumnModel tcm=getJTable().getColumnModel();
		TableColumn column = null;
		int j = 0;
		int numcol = tcm.getColumnCount();

		for (i=0; i<numcol; i++)
		{
			column = tcm.getColumn(i);
			setColHeadRend(column);
		}

		numcol = getDataColumnSize();

		// columns before idx keep their current width
		for (i=0, j=0 ; i<numcol && i < idx -1 ; i++)
		{
			if(!getModel().isColumnHide(i))
			{
				column=tcm.getColumn(j);	
				offset+=column.getPreferredWidth();
				j++;
			}	
			else
				if(columnsWidth!=null && columnsWidth.size()>i)
					offset += ((Integer)columnsWidth.elementAt(i)).intValue();
		}

		// From column idx on, visible columns are resized in turn. Each gets the running offset
		// and adds its new width to it.
		for (; i<getDataColumnSize() ; i++)
		{
			if(!getModel().isColumnHide(i))
			{
				offset += intsetColumnSize(j, offset);
				j++;
			}
		}

		changeDisplayColumn = false;
		changeDataColumn = false;
	}

	public void setColumnSize()
	{
		setColumnSize(false);
	}

	public void setColumnSize(boolean forceloadhide)
	{
		if (orig_prop_MASS_UPDATE == 1) return;
		if (!changeDisplayColumn && !changeDataColumn) return;

		float offset = 0;
		int i = 0;
		TableColumnModel tcm=getJTable().getColumnModel();
		TableColumn column = null;
		int j = 0;
		int numcol = tcm.getColumnCount();

		for (i=0; i<numcol; i++)
		{
			column = tcm.getColumn(i);
			setColHeadRend(column);
		}

		i=0;
		j=0;

		for ( ; i<getDataColumnSize() ; i++)
		{
			// With forceloadhide set, hidden columns are sized as if visible and take a
			// column-model slot.
			if(!forceloadhide && getModel().isColumnHide(i))
			{
				if(columnsWidth!=null && columnsWidth.size()>i)
					offset += ((Integer)columnsWidth.elementAt(i)).intValue();
			}
			else
			{
				offset += intsetColumnSize(j, offset);
				j++;
			}
		}

		changeDisplayColumn = false;
		changeDataColumn = false;
	}

	public void modifyDisplayColumn(int indcol)
	{
		modifyDisplayColumn(indcol, -1);		
	}
  
  
  /**
   * Called after a column is resized: stores its new pixel width and shifts the start offsets of
   * all later display columns by the change in characters. Example: cell width 8, width 80 -> 104
   * gives +3, so an offset of 11 becomes 14.
   */
  public void modifyDisplayColumn(int indcol, int deltawidth) {
    if (indcol < 0) {
      return;
    }
    int dcs = displayColumn.size();
    int cws = columnsWidth.size();
    int delta = 0;
    int deltachar = 0;
    int oldwidth = 0;
    int oldofs = 0;
    DataType dt = null;
    int cw = 0;
    if (cws > indcol) {
      oldwidth = ((Integer) columnsWidth.elementAt(indcol)).intValue();
      int colview = this.getModel().convertColumnIndexToView(getLastColDragged());
      cw = getColWidth(colview);
      delta = cw - oldwidth;
      deltachar =  delta/getcellwidthcurrent();
      columnsWidth.setElementAt(new Integer(cw), indcol);
      // Integer division drops changes smaller than one cell. In that case the caller's deltawidth
      // is used instead.
      if (deltachar == 0 && cw != oldwidth && deltawidth != 0) {
        deltachar = deltawidth/getcellwidthcurrent();       
      }
    }
    int i = indcol + 1;
    // The last column has no later offsets to shift, so the virtual width absorbs the change. When
    // no virtual width is set, it is seeded from the column's start and grows by the absolute
    // change.
    if (i == displayColumn.size()) {
      if (prop_VIRTUAL_WIDTH > 0) {
        prop_VIRTUAL_WIDTH += deltachar;
      } else {
        oldofs = Integer.parseInt(displayColumn.elementAt(i - 1));
        prop_VIRTUAL_WIDTH = oldofs;
        if (deltachar < 0) {
          deltachar *= -1;
        }
        prop_VIRTUAL_WIDTH += deltachar;
      }
    } else {
      for (; i < displayColumn.size(); i++) {
        oldofs = Integer.parseInt(displayColumn.elementAt(i));
        delta = oldofs + deltachar;
        // A negative offset is stored as its absolute value.
        if (delta < 0) {
          delta *= -1; 
        }
        displayColumn.setElementAt(String.valueOf(delta), i);
      }
      // For a size-0 data type, the edit length follows the new pixel width in whole characters.
      if (dataType != null && dataType.size() > indcol && (dt = (DataType) dataType.elementAt(indcol)) != null && dt.isSize0()) {
        int numchr = getColWidth(indcol)/getcellwidthcurrent();
        dt.setLenEditField(numchr);
        dt.setExpand();
      }
      if (i == displayColumn.size()) {
        if (prop_VIRTUAL_WIDTH > 0) {
          prop_VIRTUAL_WIDTH += deltachar;
        } else {
          oldofs = Integer.parseInt(displayColumn.elementAt(i - 1));
          prop_VIRTUAL_WIDTH = oldofs;
          if (deltachar < 0) {
            deltachar *= -1;
          }
          prop_VIRTUAL_WIDTH += deltachar;
        }
      }
    }
  }
  
  
  /**
   * Computes and applies the pixel width of column i from the character offsets kept as decimal
   * strings in displayColumn; ofs is the pixel position where the column starts. Returns the width
   * set, or 0 in mass update mode 1 or when the table has no such column.
   */
  public float intsetColumnSize(int i, float ofs) {
    if (orig_prop_MASS_UPDATE == 1) {
      return 0f;
    }
    TableColumn column = null; 
    float
      colDisplayStart = -1f,
      colDisplayEnd = -1f;
    int
      colDividers = -1;
    int    
      indcol = -1;
    float
      scol = 0;
    int
      numcol = getJTable().getColumnCount();
    
    int
      debug = 0;
    
    boolean
      nofill = false;

    Insets insets = null;
    Insets insetscroll = null;
    Insets insetbuttonpanel = null;    
    float viewwidth = (float) internalgetBounds().getWidth();
    // adjust viewwidth for styles present to get "inner" width
    if (style_PAGED) {
      viewwidth -= (float) BUTTON_PANEL_WIDTH;
    }
    if (style_VSCROLL) {
      viewwidth -= (float) this.getScrollWidth();
    }
    indcol = i;
    if (displayColumn.size() >= indcol + 1) {
      colDisplayStart = Integer.parseInt(displayColumn.elementAt(indcol));
    } else if (displayColumn.size() >= indcol && indcol - 1 > 0) {
      colDisplayStart = Integer.parseInt(displayColumn.elementAt(indcol -1));      
    } else {
      colDisplayStart = 1f;
    }
    // Example: offsets "1" and "11" give 10 characters, which getElementPhysicalWidth turns into
    // pixels. The end is capped one past the virtual width.
    if (displayColumn.size() >= indcol + 2) {
      // the column ends where the next display column starts
      colDisplayEnd = Integer.parseInt(displayColumn.elementAt(indcol + 1));
      nofill = true;
      if (prop_VIRTUAL_WIDTH > 0) {
        if (colDisplayEnd > prop_VIRTUAL_WIDTH) {
          colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
          nofill = true;
        }
      }
    } else {
      // For the last column the end comes from the virtual width, plus one when it reaches the
      // start so the final character is counted. With a horizontal scrollbar and no virtual width,
      // the last offset plus 10 is used instead.
      if (prop_VIRTUAL_WIDTH > 0) {
        if (prop_VIRTUAL_WIDTH >= colDisplayStart) {
          colDisplayEnd = prop_VIRTUAL_WIDTH + 1;
        } else {
          colDisplayEnd = prop_VIRTUAL_WIDTH;
        }
        nofill = true;
      } else if (style_HSCROLL) {
        colDisplayEnd = Integer.parseInt(displayColumn.lastElement());
        colDisplayEnd += 10f;   // approximation
        nofill = true;
      }
    }              
    float scolorig = -1f;
    // An end left at -1 falls below any start. The column then fills the rest of the view, but
    // only when no virtual width is set; otherwise scol stays 0.
    if (colDisplayEnd >= colDisplayStart) {
      scol = colDisplayEnd - colDisplayStart;
      scolorig = scol;
      scol = this.getElementPhysicalWidth(scol);
    } else {
      // no valid end: use the rest of the panel width
      if (prop_VIRTUAL_WIDTH == 0) {
        if (viewwidth > ofs) {
          scol = viewwidth - ofs;
        } else {
          scol = viewwidth;
          nofill = true;
        }
      }
    }
    // The width is stored before the early returns, so columnsWidth is updated even when the table
    // lacks the column. It is appended only when indcol is exactly one past the end; a gap leaves
    // the vector unchanged.
    if (columnsWidth.size() > indcol) {
      columnsWidth.setElementAt(new Integer((int) scol), indcol);
    } else if (columnsWidth.size() == indcol) {
      columnsWidth.insertElementAt(new Integer((int) scol), indcol);
    } 
    if (i > numcol || numcol == 0) {
      return 0f;
    }
    TableColumnModel tcm = this.getJTable().getColumnModel();
    if (tcm.getColumnCount() <= i) {
      return 0f;
    }
    column = tcm.getColumn(i);
    // A zero-width column may shrink to nothing; any other column keeps at least one character
    // cell.
    if (scol > 0) {
      column.setMinWidth(getcellwidthcurrent());
    } else {
      column.setMinWidth(0);
    }
    column.setMaxWidth((int) viewwidth);

    // Unless a fixed end was found, the last column is stretched or shrunk so it ends at the inner
    // view edge.
    if (!nofill) {      
      if ((i + 1) == tcm.getColumnCount() && (scol + ofs) < viewwidth) {
        scol = viewwidth - ofs;
      } 
      if ((i + 1) == tcm.getColumnCount() && (scol + ofs) > viewwidth) {
        scol = viewwidth - ofs;
      } 
    }
    if ((i + 1) == tcm.getColumnCount() && (scol + ofs) == viewwidth) {
      Insets is = this.getInsets();
      scol -= (is.left + is.right);
    }  
    setColHeadRend(column);
    // Stored again because the fill steps above may have changed scol.
    if (columnsWidth.size() > indcol) {
      columnsWidth.setElementAt(new Integer((int) scol), indcol);
    } else if (columnsWidth.size() == indcol) {
      columnsWidth.insertElementAt(new Integer((int) scol), indcol);
    }
    int colm = this.getModel().convertColumnIndexToModel(indcol);
    int coldim = 0;
    if (columnsWidth.size() > colm) {
      coldim = ((Integer) columnsWidth.elementAt(colm)).intValue();
      column.setPreferredWidth(coldim);
      DataType dt = null;
      if (coldim > 0 && dataType != null && i < dataType.size() && (dt = (DataType) dataType.elementAt(indcol)) != null && dt.getStringOrig() != null && dt.getStringOrig().equalsIgnoreCase("X") && getcellwidthcurrent() > 0) {
        dt.setLenEditField(coldim/getcellwidthcurrent());
        dt.setExpand();
      }
    }
    
   // Row heading columns take their width in the rowHeader table. The main table column is then
   // collapsed to 0 and made non-resizable so it does not show twice.
   if (style_ROW_HEADINGS && indcol < prop_NUM_ROW_HEADINGS) {
      this.buildRowHeadings();
      if (rowHeader != null) {
        TableColumn rhcolumn = null;
        TableColumnModel rhtcm = null;
        rhtcm = rowHeader.getColumnModel();
        if (rhtcm.getColumnCount() <= indcol) {
          return 0f;
        }
        if (trrAdjustableCorner00 != null && trrAdjustableCorner00.length > indcol && trrAdjustableCorner00[indcol] != null) {
          trrAdjustableCorner00[indcol].setW(coldim);
        }
        rhcolumn = rhtcm.getColumn(indcol);
        rhcolumn.setPreferredWidth(coldim);
        rhcolumn.setWidth(coldim);
        this.setULC();
        column.setResizable(false);
        rowHeader.doLayout();
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
      }
    } 
    return scol;
  }
  

  public int getSearchText() {
    return intgoSearchText(false);
  }

  public int getSearchTextInView() {
    return intgoSearchText(true);
  }
  public String getSearchOptions() {
    return prop_SEARCH_OPTIONS;
  }
  /**
   * The file position only has meaning in paged mode; otherwise it is 0.
   */
  public int getFilePos() {
    int Return = 0;
    if (style_PAGED) {
      Return = this.prop_FILE_POS;
    } 
    return Return;
  }
  /**
   * prop_X and prop_Y are 0-based with -1 meaning unset; callers see them 1-based, so unset reads
   * as 0.
   */
  public int get_X() {
    return this.prop_X + 1;
  }
  public int get_Y() {
    return this.prop_Y + 1;
  }
  /**
   * A negative start means unset and is reported as 0.
   */
  public int getStartX() {
    if (this.prop_START_X >= 0) {
      return this.prop_START_X + 1;
    }
    return 0;
  }
  public int getStartY() {
    if (this.prop_START_Y >= 0) {
      return this.prop_START_Y + 1;
    }
    return 0;
  }

  public int getCursorColor() {
    return getCursorColor(false, false); 
  }
   /**
    * -1 from intgetColor means no color was set, reported as 0. The same rule applies to every
    * color getter below.
    */
   public int getCursorColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorCURSOR, this.prop_CURSOR_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getRowCursorColor() {
    return getRowCursorColor(false, false); 
  }
   public int getRowCursorColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, colorROW_CURSOR, prop_ROW_CURSOR_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getCursorX() {
    if (this.prop_CURSOR_X >= 0) {
      return this.prop_CURSOR_X + 1;
    }
    return 0;
  }
  public int getCursorY() {
    if (this.prop_CURSOR_Y >= 0) {
      return this.prop_CURSOR_Y + 1;
    }
    return 0;
  }
  /**
   * Turns the scrollbar's pixel value into the 1-based index of the first partly visible column.
   * Example: widths 50 and 60 with value 70 give 2. Returns 0 without a horizontal scrollbar.
   */
  public int getHScrollPos() {
    int Return = 0;
    JScrollBar jsbH = null;
    if (style_HSCROLL && ((jsbH =  this.mainsrcpanel.getHorizontalScrollBar()) != null)) {
      Return = jsbH.getValue();
      if (Return > 0) {
        TableColumnModel tcm = null;
        TableColumn column = null;
        tcm = this.getJTable().getColumnModel();
        int i = 0;
        for (int pixel = 0; pixel < Return && i < tcm.getColumnCount(); i++) {
          column = tcm.getColumn(i);
          if (pixel + column.getWidth() > Return) {
            break;
          }
          pixel += column.getWidth();
        }
        Return = i;
      }
      Return++;
    }
    
    return Return;
  }
  
  /**
   * Example: rows of 20 pixels plus 1 divider with value 105 give row 6. Returns 0 without a
   * vertical scrollbar.
   */
  public int getVScrollPos() {
    int Return = 0;
    JScrollBar jsbV = null;
    if (style_VSCROLL && ((jsbV = this.mainsrcpanel.getVerticalScrollBar()) != null)) {
      Return = jsbV.getValue();
      if (Return > 0) {
        Return /= (this.getRowHeightData() + this.getRowHeightDividers());  // quante righe salta in basso...
      }
      Return++;
    } 
    return Return;
  }

  public int getDividerColor() {
    // Unlike the cursor color, the plain divider color defaults to its foreground.
    return getDividerColor(true, false); 
  }
   public int getDividerColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorDIVIDER, this.prop_DIVIDER_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getDragColor() {
    return getDragColor(false, false); 
  }
  public int getDragColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorDRAG, this.prop_DRAG_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getEndColor() {
    return getEndColor(true, false); 
  }

  public int getEndColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorEND, this.prop_END_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }


  public int getPatternColor() {
    return getPatternColor(false, false); 
  }
  public int getPatternColor(boolean isfg, boolean isback) {
    int Return = intgetPatternColor(isfg, isback);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }
  /**
   * Row pattern colors cycle by prop_Y modulo the pattern length. The specific background or
   * foreground pattern wins over the general one; -1 means none found.
   */
  private int intgetPatternColor(boolean isfg, boolean isback) {
    int Return = -1;
    ElemAttributes ea = null;
    if (isback && this.colorROW_PATTERN_BACKGROUND.size() > 0 && (ea = (ElemAttributes) this.colorROW_PATTERN_BACKGROUND.get(this.prop_Y % this.colorROW_PATTERN_BACKGROUND.size())) != null) {
      Return = ea.getPropColorBackground();
    } else if (isfg && this.colorROW_PATTERN_FOREGROUND.size() > 0 && (ea = (ElemAttributes) this.colorROW_PATTERN_FOREGROUND.get(this.prop_Y % this.colorROW_PATTERN_FOREGROUND.size())) != null) {
      Return = ea.getPropColorForeground();
    }
    if (Return == -1 && this.colorROW_PATTERN.size() > 0 && (ea = this.colorROW_PATTERN.get(this.prop_Y % this.colorROW_PATTERN.size())) != null) {
      if (isfg) {
        Return = ea.getPropColorForeground();
      } else if (isback) {
        Return = ea.getPropColorBackground();
      } else {
        Return = ea.getPropColor();
      }
    }
    return Return;
  }

  public int getHeadingColor() {
    return getHeadingColor(false, false); 
  }
  public int getHeadingColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorHEADING, this.prop_HEADING_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getHeadingFont() {
    if (this.prop_HEADING_FONT_SERVER >= 0) {
      return this.prop_HEADING_FONT_SERVER;
    }
    return 0;
  }

  public int getHeadingDividerColor() {
    return getHeadingDividerColor(true, false);
  }
  public int getHeadingDividerColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorHEADING_DIVIDER, this.prop_HEADING_DIVIDER_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }

  public int getRegionColor() {
    return getRegionColor(false, false);
  }
  public int getRegionColor(boolean isfg, boolean isback) {
    int Return = intgetColor(isfg, isback, this.colorREGION, this.prop_REGION_COLOR);
    if (Return == -1) {
      Return = 0;
    }
    return Return;
  }
  public String getRecordData() {
    return intgetRecordData(this.prop_Y);
  }
  
  /**
   * Builds the row as one fixed-layout string. Rows below getNumColHeadings come from heading
   * cells; later rows come from data. Each cell is padded to the gap between consecutive
   * dataColumn starts. Example: starts 1 and 9 with "ABC" add 5 spaces. The last column is not
   * padded.
   */
  private String intgetRecordData(int idxrow) {
    StringBuilder Return = new StringBuilder("");
    int ind = 0;
    int i = 0;
    GridCell agc = null;
    int colStart = -1;
    int colEnd = -1;
    int len = -1;
    if (idxrow < 0) {
      return Return.toString();
    }
    try {
      if (idxrow < this.getNumColHeadings()) {
        String temp;
        for (i = 0; i < this.getDataColumnSize(); i++) {
          if ((agc = (GridCell) getValueAtHead(idxrow, i)) != null && agc.getText() != null) {
            temp = ((GridCell)getValueAtHead(idxrow, i)).getText();
          } else {
            temp =  "";
            len = getColWidth(i);
          }
          Return.append(temp);
          if (dataColumn.size() > i+1) {
            // minus one to convert to 0 off
            colStart = dataColumnElementAt(i) - 1;
            colEnd = dataColumnElementAt(i + 1) - 1;
            if (agc != null && agc.isLoadedInBytes()) {
              // Cells loaded as bytes are measured in encoded bytes, so multibyte text pads
              // correctly.
              len = colEnd - colStart - temp.getBytes(GridItem.encoding).length;
            } else {
              len = (colEnd - colStart) - temp.length();
            }            
            for (ind = 0; ind < len; ind++) {
              Return.append(" ");
            }
          }
        }
      } else {
        String temp;
        for (i = 0; i < this.getDataColumnSize(); i++) {
          if ((agc = intgetValueAt(idxrow - this.getNumColHeadings(), i)) != null && agc.getText() != null) {
            temp = intgetValueAt(idxrow - this.getNumColHeadings(), i).getText();
          } else {
            temp =  "";
            len = getColWidth(i);
          }
          Return.append(temp);
          if (dataColumn.size() > i + 1) {
            colStart = dataColumnElementAt(i) - 1;
            colEnd = dataColumnElementAt(i + 1) - 1;
            if (agc != null && agc.isLoadedInBytes()) {
              len = colEnd - colStart - temp.getBytes(GridItem.encoding).length;
            } else {
              len = (colEnd - colStart) - temp.length();
            }
            for (ind = 0; ind < len; ind++) {
              Return.append(" ");
            }
          }
        }
      }
    } catch (UnsupportedEncodingException uee) {

    }
    // Only the last cell read can add its trailing data.
    if (agc != null && agc.getCellDataAfterLC() != null) {
      Return.append(agc.getCellDataAfterLC());
    }
    
    return Return.toString();
  }

  public String getCellData() {
    return getCellData(this.prop_Y, this.prop_X);
  }
  
  /**
   * While an entry is pending for this exact cell, its unfinished value is returned. A null cell
   * text becomes spaces as wide as the column, and numeric columns are trimmed.
   */
  public String getCellData(int row, int col) {
    String Return = "";
    int ind = 0;
    int len = 0;
    DataType dt = null;
    if (col < 0 || row < 0) {
      return Return;
    }      
    if (this.waitfinishentry && col == waitfinishentrycol && row == waitfinishentryrow) {
      Return = this.waitfinishentryvalue;
    } else if (row >= 0 && col >= 0) {
      if (row < this.getNumColHeadings() && getValueAtHead(row, col) != null) {
        Return = ((GridCell) getValueAtHead(row, col)).getText();  
      } else if (getValueAt(row - this.getNumColHeadings(), col) != null) {
        Return = getValueAt(row - this.getNumColHeadings(), col).getText();
      }
      if (Return == null) {
        len = getColWidth(col);
        StringBuilder sb = new StringBuilder("");
        for (ind = 0; ind < len; ind++) {
          sb.append(" ");
        }
        Return = sb.toString();
      }              
      if (col >= 0 && col < dataType.size()) {
        dt = (DataType) dataType.elementAt(col);
      }
      if (dt != null && dt.isNumeric()) {
        Return = Return.trim();
        ScreenUtility.rightTrim(Return);
      }
    }              
    return Return;
  }


    private class SaveProperties {
        String hint;
        Object hiddendata;
        /**
         * -1 marks protection as not set, so any saved value, including 0, replaces it.
         */
        int protection = -1; // just to be -1 so it accepts all values
        ColorCmp colorCELL = null;
        int colorvalue = -1;
        boolean colorisfg;
        boolean colorisback;
        boolean colorisrgb;
        int font;
        int fontserver;
        LocalFontCmp tmpfont;
        public SaveProperties() {
            hiddendata = null;
            tmpfont = null;
        }

    }

    public Object getHiddenData() {
        if (prop_X < 0 || prop_Y < 0)
            return null;
        Object Return = null;
        if (prop_Y < 0 || prop_X < 0) {
        } else if (prop_Y < getNumColHeadings()) {
            if ((GridCell) getValueAtHead(prop_Y, prop_X) != null)
                Return = ((GridCell) getValueAtHead(prop_Y, prop_X)).getCellHidden();
        } else {
            if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X) != null)
                Return = intgetValueAt(prop_Y - getNumColHeadings(), prop_X).getCellHidden();
        }
        // Saved properties, keyed by row and column, are the fallback only when the cell gives no
        // hidden data.
        if (Return == null) {
            if (saveproperties != null) {
                String key = buildkey(prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);
                if (sp != null)
                    Return = sp.hiddendata;
            }
        }

        return Return;
    }

    public String getCellHint() {
        if (prop_X < 0 || prop_Y < 0)
            return ""; //$NON-NLS-1$

        String Return = null;
        if (prop_Y < 0 || prop_X < 0) {
        } else if (prop_Y < getNumColHeadings()) {
            if ((GridCell) getValueAtHead(prop_Y, prop_X) != null)
                Return = ((GridCell) getValueAtHead(prop_Y, prop_X)).getCellHint();
        } else {
            if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X) != null)
                Return = intgetValueAt(prop_Y - getNumColHeadings(), prop_X).getCellHint();
        }
        // The hint is never null: with no cell hint and no saved hint, the result is "".
        if (Return == null) {
            if (saveproperties != null) {
                String key = buildkey(prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);
                if (sp != null)
                    Return = sp.hint;
            }
            if (Return == null)
                Return = ""; //$NON-NLS-1$
        }
        return Return;
    }

    public int intgetCellProtection(int row, int col) {
        GridCell gc = null;
        // *************************************
        int Return = 0;
        // Negative coordinates and header cells are always read-only (1). The row index counts
        // header rows.
        if (!(row < 0 || col < 0 || isInHeader(row, col))) {
            // A missing cell yields 0 without checking the row, the column or the default.
            if ((gc = getValueAt(row - getNumColHeadings(), col)) != null)
                Return = gc.getProtection();
        } else
            Return = 1; // Read_only
        // *************************************
        // cell without its own protection: try the row, then the column
        if (Return == -1) {
            // -1 means the cell sets no protection, so the row value is tried. The column value
            // replaces it only when the row value is negative.
            if ((Return = intgetRowProtection(row)) < 0) {
                if ((Return = intgetColumnProtection(col)) >= 0) ;
            }
        }
        // *************************************
        if (Return == -1) {
            // ..fall back to prop_PROTECTION
            if (prop_PROTECTION > Return)
                return prop_PROTECTION;
            return Return; // Nothing to do, no markers
        }
        // *************************************
        return Return;
    }

    public int getCellProtection() {
        GridCell agc = null;
        // With no current cell the protection is 0.
        if (prop_X < 0 || prop_Y < 0)
            return 0;
        if (prop_Y < getNumColHeadings())
            agc = (GridCell) getValueAtHead(prop_Y, prop_X);
        else
            agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X);
        // A cell object's own value wins. Its -1 reads as 0, and the saved properties are not
        // consulted.
        if (agc != null) {
            int p = -1;
            if ((p = agc.getProtection()) == -1)
                return 0;
            return p;
        }
        if (agc == null) {
            // Saved properties are consulted only for cells with no cell object. Their -1 also
            // means not set.
            if (saveproperties != null) {
                String key = buildkey(prop_Y, prop_X);
                SaveProperties sp = (SaveProperties) saveproperties.get(key);
                if (sp != null && sp.protection != -1)
                    return sp.protection;

            }
        }
        return 0;
    }

    public int getCellCurrentProtection() {
        return intgetCellProtection(prop_Y, prop_X);
    }

    public int getInsertionIndex() {
        return prop_INSERTION_INDEX;
    }

    public int getLastRow() {
        return prop_LAST_ROW;
    }

    public int getNumRows() {
        return prop_NUM_ROWS;
    }

    public int getNumColHeadings() {
        return prop_NUM_COL_HEADINGS;
    }

    public int getNumRowHeadings() {
        return prop_NUM_ROW_HEADINGS;
    }

    public String getEntryReason() {
        return prop_ENTRY_REASON;
    }

    public int getVpadding() {
        return prop_VPADDING;
    }

    /**
     * Tells an unset finish reason from an empty one, which getFinishReason cannot, since it
     * returns "" for both.
     */
    public boolean isFinishReasonNull() {
        return prop_FINISH_REASON == null;
    }

    public String getFinishReason() {
        if (prop_FINISH_REASON != null)
            return prop_FINISH_REASON;
        return ""; //$NON-NLS-1$
    }

    private void insertElement(int insertIndex, Object text) {
        int rowheight = 0;
        // insertIndex is 1-based and counts header rows first. With 2 header rows, index 4 inserts
        // data row 1.
        if ((insertIndex - 1) < getNumColHeadings()) {
            setHeaderValueAt(text, insertIndex - 1, -1, false, true);
            // altrimenti la sposto di una posizione
            int i = headarraycell.size();
            // When the header list grows past the header count, its last entry moves to the top of
            // the data rows so the count stays fixed.
            if (i > getNumColHeadings()) {
                gridarray.insertElementAt(headarraycell.elementAt(i - 1), 0);
                headarraycell.removeElementAt(i - 1);
            }
        } else {
            // Missing header rows are padded with a one-space item so data rows keep their offset.
            if (prop_INSERTION_INDEX > 0) {
                for (int i = headarraycell.size(); i < getNumColHeadings(); i++) {
                    setHeaderValueAt(textfoo, i, -1, false, true);
                }
            }
            insertValueAt(text, insertIndex - 1 - getNumColHeadings(), -1, false, true);
        }
    }

    /**
     * Method loadSearchOptions
     *
     * @param value
     * @param length
     */
    void loadSearchOptions(String value, int length) {
        if (length > 1) {
            try {
                searchOptions[0] = Integer.parseInt(value.substring(0, 1));
            } catch (NumberFormatException nfe) {
                searchOptions[0] = 0;
            } // catch (NumberFormatException nfe)
            if (length > 2) {
                try {
                    searchOptions[1] = Integer.parseInt(value.substring(1, 2));
                } catch (NumberFormatException nfe) {
                    searchOptions[1] = 0;
                } // catch (NumberFormatException nfe)
                if (length > 3) {
                    try {
                        searchOptions[2] = Integer.parseInt(value.substring(2, 3));
                    } catch (NumberFormatException nfe) {
                        searchOptions[2] = 0;
                    }
                    if (length > 4) {
                        try {
                            searchOptions[3] = Integer.parseInt(value.substring(3, 4));
                        } catch (NumberFormatException nfe) {
                            searchOptions[3] = 0;
                        }
                        if (length > 5) {
                            try {
                                searchOptions[4] = Integer.parseInt(value.substring(4, 5));
                            } catch (NumberFormatException nfe) {
                                searchOptions[4] = 0;
                            }
                            if (length > 6) {
                                try {
                                    searchOptions[5] = Integer.parseInt(value.substring(5, 6));
                                } catch (NumberFormatException nfe) {
                                    searchOptions[5] = 0;
                                }
                                if (length > 7) {
                                    try {
                                        searchOptions[6] = Integer.parseInt(value.substring(6, 7));
                                    } catch (NumberFormatException nfe) {
                                        searchOptions[6] = 0;
                                    }
                                    if (length > 8) {
                                        try {
                                            // The column number is 1-based and may have several
                                            // digits: "000000012" gives 11. A number above the
                                            // column count becomes the last column. 0 or less, or
                                            // a value that is not a number, means all columns.
                                            searchOptions[7] = Integer.parseInt(value.substring(7)) - 1;
                                            if (searchOptions[7] > getDataColumnSize())
                                                searchOptions[7] = getDataColumnSize() - 1;
                                            else if (searchOptions[7] < 0)
                                                searchOptions[7] = -1; // special case
                                            // when all columns have to be checked
                                        } catch (NumberFormatException nfe) {
                                            searchOptions[7] = -1; // special case when all
                                            // columns have to be checked
                                        } // catch (NumberFormatException nfe)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method checkSearchText. Returns 1 when source matches the search text, otherwise 0.
     *
     * @param source
     * @param matchMinusUnderscore
     * @return int
     */
    int checkSearchText(String source, boolean matchMinusUnderscore) {
        int Return = 0;
        boolean ok = false;
        boolean ok1 = false;
        boolean ok2 = false;
        boolean ok3 = false;
        boolean ok4 = false;
        int idx = -1;
        int idx1 = -1;
        int idx2 = -1;

        // The cell text gets the same case and '-' to '_' transform as the search text, so both
        // sides are compared alike.
        if (searchOptions[2] == 0) // CASE: 0 = case insensitive
            source = source.toUpperCase();

        if (!matchMinusUnderscore) {
            source = source.replace('-', '_'); // Sostituisco - con _
        }

        // devo normalizzare source per
        // -- metterlo uguale a prop_SEARCH_TEXT_NORMALIZED
        // -- prop_SEARCH_TEXT_NORMALIZED <--- prop_SEARCH_TEXT
        // ma se cambia prop_SEARCH_TEXT devo rifare la normalizzazione solo di quest'ultimo
        if (searchOptions[3] == 0) // SEARCH_KIND: 0 = find string anywhere
            idx2 = source.indexOf(prop_SEARCH_TEXT_normalized);
            // pos < 0 == nomatch
        else if (searchOptions[3] == 1) // starts with
            ok3 = source.startsWith(prop_SEARCH_TEXT_normalized);
        else if (searchOptions[3] == 2) // exact match
            ok4 = source.equals(prop_SEARCH_TEXT_normalized);
        if (ok1 || ok2 || ok3 || ok4)
            ok = true; /* found */
        if (idx1 >= 0 || idx2 >= 0)
            idx = 1; /* found */
        if (ok || idx >= 0) /* found */
            Return = 1;
        return Return;
    }


    /**
     * Method goSearchTextElem
     *
     * @param row
     * @param rowmodel
     * @param col
     * @param colmodel
     * @param matchMinusUnderscore
     * @return int
     */
    int goSearchTextElem(int row, int rowmodel, int col, int colmodel, boolean matchMinusUnderscore) {
        GridCell agc;
        String hidd = ""; //$NON-NLS-1$
        int Return = 0;
        // Hidden rows and columns never match, but they still count toward the visited-cell limit.
        if (!hiderowscols.isRowHide(rowmodel) && !hiderowscols.isColumnHide(colmodel)) {
            agc = intgetValueAt(rowmodel, colmodel);
            if (agc != null) {
                if (searchOptions[4] == 0 && agc.getText() != null) // SEARCH:
                    // 0=(default)
                    // check on the text of
                    // the
                    // cell
                    // 1=check on the
                    // hidden-data of the
                    // cell
                    // 2=check on the first
                    // of and on the second
                    // one
                    Return = checkSearchText(agc.getText().trim(), matchMinusUnderscore);
                else if (searchOptions[4] == 1 && agc.getCellHidden() != null) {
                    Return = checkSearchText(agc.getCellHidden().toString().trim(), matchMinusUnderscore);
                } else if (searchOptions[4] == 2) {
                    if (agc.getText() != null)
                        Return = checkSearchText(agc.getText().trim(), matchMinusUnderscore);
                    if (Return == 0 && agc.getCellHidden() != null) {
                        Return = checkSearchText(agc.getCellHidden().toString().trim(), matchMinusUnderscore);
                    }
                }
                // prop_Y counts header rows, so a match in data row 3 with 2 header rows sets
                // prop_Y to 5.
                if (Return == 1) {
                    prop_X = colmodel;
                    prop_Y = rowmodel + getNumColHeadings();
                    // TRACE ----------------------------------------------------------
                    if (searchOptions[6] == 0) { // TYPE:
                        // 0(Default)=trace
                        // 1=search
                        prop_CURSOR_X = colmodel; // cursor moves
                        prop_CURSOR_Y = rowmodel + getNumColHeadings();
                        getJTable().mychangeSelection(rowmodel, colmodel, false, false);
                        repaintTable();
                    }
                    // ---------------------- TRACE --------------------
                } else if (agc.getCellHidden() != null) {
                    hidd = agc.getCellHidden().toString().trim();
                }
            }

        }
        return Return;
    }


    /**
     * Method goSearchTextInRow
     *
     * @param initc
     * @param endc
     * @param row
     * @param countSearch
     * @param idxcolmodel
     * @param matchMinusUnderscore
     * @return int Return
     */
    int goSearchTextInRow(int initc, int endc, int row, long[] countSearch, int[] idxcolmodel, boolean matchMinusUnderscore) {
        int i = 0;
        int Return = 0;
        int maxrow = getRowCount();
        int colmodel;
        int rowmodel = -1;
        // Without a column map the row is already a model index. With one, the view row is
        // converted to a model row.
        if (idxcolmodel == null)
            rowmodel = row;
        else
            rowmodel = getModel().convertRowIndexToModel(row);

        if (searchOptions[0] == 0) { // 0 = forward, otherwise backward
            for (i = initc; i < endc && Return == 0; i++) {
                colmodel = (idxcolmodel == null) ? i : idxcolmodel[i];
                Return = goSearchTextElem(row, rowmodel, i, colmodel, matchMinusUnderscore);
                countSearch[0]++;
            } // for
        } // if(searchOptions[0]==0)
        else {
            // Going backward covers endc down to initc inclusive, while going forward stops before
            // endc.
            for (i = endc; i >= initc && Return == 0; i--) {
                colmodel = (idxcolmodel == null) ? i : idxcolmodel[i];
                Return = goSearchTextElem(row, rowmodel, i, colmodel, matchMinusUnderscore);
                countSearch[0]++;
            } // for
        } // else
        return Return;
    }


    /**
     * Method intgoSearchText
     *
     * @param searchtextview
     * @return int Return;
     */
    private int intgoSearchText(boolean searchtextview) {
        return intgoSearchText(searchtextview, false);
    }


    /**
     * Method intgoSearchText
     *
     * @param searchtextview
     * @param matchMinusUnderscore
     * @return int
     */
    private int intgoSearchText(boolean searchtextview, boolean matchMinusUnderscore) {
        int[] idxcolmodel = null;
        int Return = 0;
        int initrow = -1;
        int initcol = -1;
        if (searchtextview) {
            // map view columns to model columns and start from the current cell as shown
            TableColumnModel tcm = getJTable().getColumnModel();
            TableColumn column = null;
            int numcol = tcm.getColumnCount();
            idxcolmodel = new int[numcol];
            // idxcolmodel[i] holds the model index of the column shown at view position i.
            for (int i = 0; i < numcol; i++) {
                column = tcm.getColumn(i);
                idxcolmodel[i] = column.getModelIndex();
            }
            initcol = (short) getJTable().convertColumnIndexToView(prop_X);
            // A model column that is not shown converts to -1. In that case the model index is
            // used as the start column.
            if (initcol < 0)
                initcol = prop_X;
            initrow = getAbsoluteRowNoHeaderView(prop_Y) - getNumColHeadings();
        } else {
            initrow = prop_Y - getNumColHeadings();
            initcol = prop_X;
        }
        int maxrow = gridarray.size() + headarraycell.size();
        int maxcol = getDataColumnSize();
        int startcol = initcol;
        int startrow = initrow;
        int i = 0;
        int mincol = 0;
        boolean addone = false;
        // Upper bound on cells visited, so a wrapping search with no match stops after one full
        // pass. With 10 rows and 4 columns it is 40, and 30 when one row-heading column is left
        // out.
        long numerocelle = maxrow * maxcol;
        long[] countSearch = new long[1];
        boolean searchwrapped = false;
        countSearch[0] = 0;
        // Row-heading columns are not searched. The search starts after them, and the cell limit
        // drops by one per row.
        if (style_ROW_HEADINGS) {
            mincol = prop_NUM_ROW_HEADINGS;
            numerocelle -= maxrow;
        }

        // The current cell is skipped on the first step only when a valid start cell exists and
        // option 5 is 0. From the second pass on, every step advances.
        if (initrow >= 0 && initcol >= 0 && searchOptions[5] == 0) // start after
            // the current cell
            addone = true;
        if (initrow > maxrow)
            initrow = maxrow;
        else if (initrow < 0)
            initrow = 0;
        if (initcol > maxcol)
            initcol = maxcol;
        else if (initcol < 0)
            initcol = 0;
        if (searchOptions[0] == 0) { // go right
            do {
                if (searchOptions[7] == -1) { // SEARCH_COL:
                    if (addone)
                        initcol++;
                    if (initcol < maxcol) {
                        Return = goSearchTextInRow(initcol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = maxcol;
                    } else {
                        initrow++;
                        initcol = 0;
                        if (style_ROW_HEADINGS)
                            initcol = prop_NUM_ROW_HEADINGS;
                        // Past the last row, the search restarts at row 0 only when the wrap
                        // option is 0. Otherwise Return stays 0 and the loop ends.
                        if (initrow >= maxrow) {
                            if (searchOptions[1] == 0) {
                                initrow = 0;
                                searchwrapped=true;
                                Return = goSearchTextInRow(initcol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                                if (Return == 1)
                                    Return = 2;
                            }
                        } else
                            Return = goSearchTextInRow(initcol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = maxcol;
                    }
                } else { /* searchOptions[7] != -1 */
                    initcol = searchOptions[7];
                    if (addone)
                        initrow++;
                    if (initrow >= maxrow) {
                        if (searchOptions[1] == 0) {
                            initrow = 0;
                            searchwrapped=true;
                            Return = goSearchTextInRow(initcol, initcol + 1, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                            if (Return == 1)
                                Return = 2;
                        }
                    } else
                        Return = goSearchTextInRow(initcol, initcol + 1, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                }
                addone = true;
            } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow <= maxrow));
        } // if(searchOptions[0]==0)
        else { // go left
            // Going backward, the column limit leaves out the row-heading columns.
            if (style_ROW_HEADINGS)
                maxcol -= prop_NUM_ROW_HEADINGS;
            do {
                if (searchOptions[7] == -1) {
                    if (addone)
                        initcol--;
                    if (initcol >= mincol) {
                        Return = goSearchTextInRow(mincol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = mincol;
                    } else {
                        initrow--;
                        if (initrow < 0) {
                            if (searchOptions[1] == 0) {
                                // Wrapping backward restarts at row maxrow, and only when the wrap
                                // option is 0.
                                initrow = maxrow;
                                searchwrapped=true;
                                Return = goSearchTextInRow(mincol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                                if (Return == 1)
                                    Return = 2;
                            }
                        } else
                            Return = goSearchTextInRow(mincol, maxcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                        if (Return == 0)
                            initcol = mincol;
                    }
                } else { /* searchOptions[7] != -1 */
                    initcol = searchOptions[7];
                    if (addone)
                        initrow--;
                    if (initrow < 0) {
                        if (searchOptions[1] == 0) {
                            initrow = maxrow;
                            searchwrapped=true;
                            Return = goSearchTextInRow(initcol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                            if (Return == 1)
                                Return = 2;
                        }
                    } else
                        Return = goSearchTextInRow(initcol, initcol, initrow, countSearch, idxcolmodel, matchMinusUnderscore);
                }
                addone = true;
            } while (Return == 0 && countSearch[0] <= numerocelle && (searchOptions[1] == 0 || initrow >= 0));
        } // else
        // A match in any row reached after wrapping reports 2, the same as a match in the wrap row
        // itself. Callers get 0 = not found, 1 = found, 2 = found after wrapping.
        if(Return==1 && searchwrapped)
            Return = 2;
        return Return;
    }


    /**
     * Method setSearchOptions
     *
     * @param value
     */
    public void setSearchOptions(String value) {
        prop_SEARCH_OPTIONS = value;
        loadSearchOptions(value, value.length());
    }

    /**
     * Method setSearchText
     */
    public int setSearchText(String value) {
        return setSearchText(value, true);
    }


    /**
     * Method setSearchText
     *
     * @param value
     * @param matchMinusUnderscore
     * @return int Return=intgoSearchText(false, matchMinusUnderscore);
     */
    public int setSearchText(String value, boolean matchMinusUnderscore) {
        // The normalized copy must be built before searching, since checkSearchText compares
        // against it. The case option is read here, so options set after this call do not change
        // the stored text.
        prop_SEARCH_TEXT = value.trim();
        prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
        if (searchOptions[2] == 0) // CASE: 0=case insensitive
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT_normalized.toUpperCase();
        if (!matchMinusUnderscore) {
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT_normalized.replace('-', '_'); // Sostituisco - con _
        }
        int Return = 0;
        Return = intgoSearchText(false, matchMinusUnderscore);
        return Return;

    }

    /**
     * Method setSearchTextInView
     *
     * @param value
     * @return int Return = intgoSearchText(true);
     */
    public int setSearchTextInView(String value) {
        // Searches columns in view order from the cell as shown. Only case is normalized here.
        prop_SEARCH_TEXT = value.trim();
        if (searchOptions[2] == 0) // CASE: 0=case insensitive
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT.toUpperCase();
        else
            prop_SEARCH_TEXT_normalized = prop_SEARCH_TEXT;
        return intgoSearchText(true);
    }

/**
 * Row coordinates in prop_Y count heading rows first, followed by data rows stored in gridarray.
 */
	
	public void setAction(int value)
	{
		switch (value)
		{
			case 2 : 
				Copy();
				sendRet(31,0,0,false);
				return;
				
			case 10 : 
				prop_ACTION = value;
				sendRet(16423,-1,-1,false);
				break;
			case 11 : 
				prop_ACTION = value;
				sendRet(16424,-1,-1,false);
				break;
			case 12 :
				prop_ACTION = value;
				removeAllElements();
				removeAttrROW(getNumColHeadings());
				privatefireTableRowsDeleted(0, getRowCount());
                lastrowin=getNumColHeadings();
    	        prop_LAST_ROW=getNumColHeadings();
    	        // The cast applies to lines alone, before the subtraction. With lines 10.7 and one
    	        // heading row this gives 10 - 1 + 1 = 10.
    	        prop_FILE_POS=(int)lines-getNumColHeadings()+1;
				sendRet(16421,-1,-1,false);
				break;
			case 13 :
				setBeginDragRegion(-1,-1);
				repaintTable();
				break;
			case 14 :
				// Values 2147418113 and 2147418115 refuse actions 14 and 15, and 2147418114 and
				// 2147418115 refuse 16 and 17. A refused action only answers 31 and leaves
				// prop_ACTION unchanged.
				if (prop_FILE_POS == 2147418113 ||
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16420,-1,getFilePos(16420) - 1,false);
				break;
			case 15 : 
				if (prop_FILE_POS == 2147418113 ||
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16422,-1,-1,false);
				break;
			case 16 : 
				if (prop_FILE_POS == 2147418114 ||
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16421,-1,-1,false);
				break;
			case 17 : 
				if (prop_FILE_POS == 2147418114 || 
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16419,-1,getFilePos(16419) - 1,false);
				break;
			case 30 : 
				disableKeyboard();
				// The keyboard is disabled before replying. 16392 is sent with the current cell
				// only when a table exists.
				sendRet(31,0,0,false,true,getCorrespondingEvent(30,0,0));
				setEntryReason("ACTION_ENTRY");
				if(getJTable()!=null)
					sendRet(16392,prop_X,prop_Y,true,true,getCorrespondingEvent(30,0,0));
				return;
			case 32 : 
				sendRet(31,0,0,false);
				if(getJTable()!=null)
					sendRet(16437,-1,0,null);
				break;
			case 33:
				// The export runs later on the event dispatch thread, so the 31 reply is sent only
				// after Export finishes, not when setAction returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Export(false);
						sendRet(31, 0, 0, false);
					}
				});
				return;
			default:
				sendRet(31,0,0,false);
				return;
		}
	}

	public void setFilePos(int value)
	{
		prop_FILE_POS = value;
	}
	
	public void setBitmapWidth(int value)
	{
		GridCell agc = null;
		int oldbitmapwidth = -1;
		// Negative coordinates mean no cell is selected, so nothing is done.
		if (prop_X < 0 || prop_Y < 0) return;
		// Rows below the heading count address heading cells. Later rows index gridarray after
		// subtracting the heading count.
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			// The lookup happens inside the condition, so the empty body is deliberate. agc stays
			// null when the row or column is out of range.
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		if (agc != null)
		{
			oldbitmapwidth = agc.getBitmapWidth();
			if(oldbitmapwidth != value)
			{
				agc.setBitmapWidth(value);
				if(prop_Y<getNumColHeadings())
					repaintHeader();
				else
					privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
			}
		}
	}

	public void setBitmapNumber(int value)
	{
		GridCell agc = null;
		int oldbitmapnumber = -1;
		if (prop_X < 0 || prop_Y < 0) return;
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		if (agc != null)
		{
			// Bitmap numbers below 1 are ignored.
			if (value >= 1)
			{
				oldbitmapnumber = agc.getBitmapNumber();
				if(oldbitmapnumber != value)
				{
					agc.setBitmapNumber(value);
					if(prop_Y<getNumColHeadings())
						repaintHeader();
					else
						privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				}
			}
		}
	}

	public int getBitmapNumber()
	{
		// Returns 0 when there is no selected cell or the cell does not exist.
		int Return = 0;
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0) return Return;
		int oldbitmapnumber = -1;
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		
		if (agc != null)
			Return = agc.getBitmapNumber();
		return Return;
	}
	public GridCell setCellBitmap(int aRow, int aCol, int c)
	{
		GridCell gc = null;
		if ( aRow < gridarray.size() &&
				aCol < getDataColumnSize() &&
				(gc = intgetValueAt(aRow, aCol)) != null)
		{
			gc.setCellBitmap(c);
		}
		return gc;
	}

	private GridCell intsetCellBitmap(int value)
	{
		GridCell Return=null;
		if (prop_Y < getNumColHeadings())
		{
			Return = (GridCell)getValueAtHead(prop_Y,prop_X);
			if (Return != null)
			{
				Return.setCellBitmap(value);
				repaintHeader();
			}
		}
		else
		{
			Return = setCellBitmap(prop_Y - getNumColHeadings(), prop_X, value);
			if (Return != null)
			{
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	
	public void setCellBitmap(int value)
	{
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;
		agc = intsetCellBitmap(value);
		// The cell may not exist until the rows are built. The call is retried once after
		// buildNumRows.
		if (agc == null && prop_NUM_ROWS > 0)
		{
			buildNumRows();
			agc = intsetCellBitmap(value);
		}
	}

	public void setBitmap( Image value)
	{
		GridCell agc = null;
		int oldbitmap = -1;
		if (prop_X < 0 || prop_Y < 0) return;
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		// A missing cell is created with empty data, then looked up again before the image is set.
		if (agc == null)
		{
			setCellData("");
			if(prop_Y<getNumColHeadings())
			{
				agc = (GridCell)getValueAtHead(prop_Y,prop_X);
			}
			else
			{
				if ( prop_Y - getNumColHeadings() < gridarray.size() &&
						prop_X < getDataColumnSize() &&
						(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
				{
				}
			}
		}
		if (agc != null)
		{
			agc.setBitmap(value);
			if(prop_Y<getNumColHeadings())
				repaintHeader();
			else
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
		}
	}

	public void setBitmapTrailing(int value)
	{
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0) return;

		if (prop_Y < getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		if (agc != null)
		{
			agc.setBitmapTrailing(value);
			if (prop_Y < getNumColHeadings())
				repaintHeader();
			else
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
		}
	}

	public void setVpadding(int value)
	{
		prop_VPADDING = value;
	}

	public void setCursorColor(int value)
	{
		// An unchanged value returns early so no repaint happens.
		if (prop_CURSOR_COLOR==value)
			return;
		
		prop_CURSOR_COLOR = value;
		colorCURSOR = setColor(null,value);
		repaintTable();
	}
	
	public void setRowCursorColor(int value)
	{
		if (prop_ROW_CURSOR_COLOR==value)
			return;
		
		prop_ROW_CURSOR_COLOR = value;
		colorROW_CURSOR = setColor(null,value);
		repaintTable();
	}

	public void setCursorFrameWidth(int value)
	{
		prop_CURSOR_FRAME_WIDTH = value;
	}

	private void intsetAreaRegion(int value)
	{
		boolean change = false;
		
		// The old bounds are captured before setAreaRegion overwrites them, so the old cells can
		// be repainted.
		int foldsy = pointRegionColor[0];
		int foldsx = pointRegionColor[1];
		int foldey = pointRegionColor[2];
		int foldex = pointRegionColor[3];
		int foldsxorig = pointRegionColor[4];
		int foldexorig = pointRegionColor[5];
		
        // The region is cleared when all three intgetColor lookups return -1.
        if (intgetColor(false,false,colorREGION,prop_REGION_COLOR)==-1 &&
        		intgetColor(true,false,colorREGION,prop_REGION_COLOR)==-1 &&
        		intgetColor(false,true,colorREGION,prop_REGION_COLOR)==-1)
        {
        	change = setAreaRegion(true,value);
        }
        else
        	change = setAreaRegion(false,value);

        // A value of 0 forces a repaint of the old bounds even when nothing changed.
        if (change || value==0)
        	repaintAreaRegion(foldsy,foldsx,foldey,foldex,false);
	}

	
	private boolean setAreaRegion(boolean clear, int propcolor)
	{
		boolean change = false;
		if (clear)
		{
			if (pointRegionColor[0] != -1 ||
					pointRegionColor[1] != -1 ||
					pointRegionColor[2] != -1 ||
					pointRegionColor[3] != -1)
				change = true;
			pointRegionColor[0] = -1;
			pointRegionColor[1] = -1;
			pointRegionColor[2] = -1;
			pointRegionColor[3] = -1;
			pointRegionColor[4] = -1;
			pointRegionColor[5] = -1;
            colorREGION = null;
		}
		else
		{
			int psy = prop_START_Y;
			// Heading rows keep their index. Rows from the heading count onward are converted with
			// getAbsoluteRowNoHeaderView.
			if (prop_START_Y >= getNumColHeadings())
				psy  = getAbsoluteRowNoHeaderView(prop_START_Y);

			int py = prop_Y;
			if (prop_Y >= getNumColHeadings())
				py  = getAbsoluteRowNoHeaderView(prop_Y);
			
			// A column with no view position (-1) falls back to its model index.
			int psx = this.getModel().convertColumnIndexToView(prop_START_X);
			int px = this.getModel().convertColumnIndexToView(prop_X);
			if (psx == -1) psx = prop_START_X;
			if (px == -1) px = prop_X;
			
			// Only slots 0 to 3 decide whether a repaint is needed. Slots 4 and 5 always receive
			// the given start and end columns.
			if (pointRegionColor[0] != psy ||
					pointRegionColor[1] != psx ||
					pointRegionColor[2] != py ||
					pointRegionColor[3] != px)
				change = true;
			
			pointRegionColor[0] = psy;
			pointRegionColor[2] = py;

			// When the region spans from column 0, or from the row heading count, through the last
			// data column, the given indexes are stored instead of view indexes.
			if ((prop_START_X == 0 ||
					prop_START_X == prop_NUM_ROW_HEADINGS) &&
					prop_X == this.getDataColumnSize()-1)
			{
				/* Whole rows selected: keep the given column indexes */
				pointRegionColor[1] = prop_START_X;
				pointRegionColor[3] = prop_X;
			}
			else
			{
				/* Use the view column indexes */
				pointRegionColor[1] = psx;
				pointRegionColor[3] = px;
			}
			pointRegionColor[4] = prop_START_X;
			pointRegionColor[5] = prop_X;
		}
		return change;
	}
	
	public void setRegionColor(int value)
	{
		boolean change = false;
		
		// The old bounds are taken first so the previous region can be repainted after the change.
		int foldsy = pointRegionColor[0];
		int foldsx = pointRegionColor[1];
		int foldey = pointRegionColor[2];
		int foldex = pointRegionColor[3];
		int foldsxorig = pointRegionColor[4];
		int foldexorig = pointRegionColor[5];
		
		prop_REGION_COLOR = value;
		// A value of 0 clears the region. A negative value keeps the bounds but leaves colorREGION
		// unchanged.
		change = setAreaRegion(value == 0,value);
		if(prop_REGION_COLOR > 0)
			colorREGION = setColor(null,prop_REGION_COLOR);
		if (change || value == 0)
			repaintAreaRegion(foldsy,foldsx,foldey,foldex,false);
	}

	/* Repaints the cells of the old region and of the current one.
	 * If allcolumns is false, reversed column bounds are swapped first. */
	private void repaintAreaRegion(final int foldsy, final int foldsx,
			final int foldey, final int foldex, final boolean allcolumns)
	{
		new IsguiWorker(true)
		{
			public void launch()
			{
				int i, j, k;

				int oldsy = foldsy;
				int oldsx = foldsx;
				int oldey = foldey;
				int oldex = foldex;
				int starty = -1;
				int endy = -1;
				if (oldsy >= 0 && oldey >= 0)
				{
					// Region rows count heading rows, so they are shifted into data rows and
					// clamped at 0. Reversed row bounds are always swapped.
					starty = oldsy - getNumColHeadings();
					endy = oldey - getNumColHeadings();
					if (starty < 0) starty = 0;
					if (endy < 0) endy = 0;
					if (endy < starty)
					{
						int tmp = starty;
						starty = endy;
						endy = tmp;
					}
					if (!allcolumns && oldex < oldsx)
					{
						int tmp = oldsx;
						oldsx = oldex;
						oldex = tmp;
					}

					for(i=starty;i<=endy;i++)
					{
						for (j=oldsx;j<=oldex;j++)
						{
							privatefireTableCellRepaint(getModel().convertRowIndexToModel(i),
									getModel().convertColumnIndexToModel(j));
						}
					}
				}
				// pointRegionColor is read when the worker runs, not when it is queued, so it
				// reflects any later change.
				if (pointRegionColor[0] >= 0 && pointRegionColor[2] >= 0)
				{
					starty = pointRegionColor[0] - getNumColHeadings();
					endy = pointRegionColor[2] - getNumColHeadings();
					if (starty < 0) starty = 0;
					if (endy < 0) endy = 0;
					if (endy < starty)
					{
						int tmp = starty;
						starty = endy;
						endy = tmp;
					}

					oldsx = foldsx;
					oldex = foldex;
					if (!allcolumns && oldex < oldsx)
					{
						int tmp = oldsx;
						oldsx = oldex;
						oldex = tmp;
					}
					int rowvalue = -1;
					for(i=starty;i<=endy;i++)
					{
						rowvalue = getModel().convertRowIndexToModel(i);
						for (j=oldsx;j<=oldex;j++)
						{
							privatefireTableCellRepaint(rowvalue,getModel().convertColumnIndexToModel(j));
						}
						// The current column span is repainted as well only when both of its
						// bounds differ from the old ones.
						if (oldsx != pointRegionColor[1] && oldex != pointRegionColor[3])
						{
							for (k=pointRegionColor[1];k<=pointRegionColor[3];k++)
							{
								privatefireTableCellRepaint(rowvalue,getModel().convertColumnIndexToModel(k));
							}
						}
					}
				}
			}
		}.start();
	}

	public void clearDragRegion(int sy, int ey, int sx, int ex)
	{
		int i,j;
		// Negative bounds become 0, and reversed bounds are swapped so the loops run forward.
		if (sy < 0) sy = 0;
		if (ey < 0) ey = 0;
		if (ey < sy)
		{
			int tmp = sy;
			sy = ey;
			ey = tmp;
		}
		if (ex < sx)
		{
			int tmp = sx;
			sx = ex;
			ex = tmp;
		}
		if (sy >= getNumColHeadings())
			sy -= getNumColHeadings();
		for(i=sy;i<=ey;i++)
		{
			for (j=sx;j<=ex;j++)
			{
				privatefireTableCellRepaint(
						getModel().convertRowIndexToModel(i),
						getModel().convertColumnIndexToModel(j));
			}
		}
	}

	public void setBeginDragRegion(int starty, int startx)
	{
		int oldsy = -1;
		int oldey = -1;
		int oldsx = -1;
		int oldex = -1;
		boolean clear = false;

		if (starty == -1 && startx == -1)
		{
			// Passing -1,-1 clears the drag. The old bounds are saved before setEndDragRegion
			// overwrites them.
			oldsy = pointDragRegionColor[0];
			oldsx = pointDragRegionColor[1];
			oldey = pointDragRegionColor[2];
			oldex = pointDragRegionColor[3];
			if (oldsy >= 0 && oldey >=0)
				clear = true;
		}
		// setEndDragRegion must run before the new start is stored, because it compares against
		// the previous start.
		setEndDragRegion(starty,startx);
		pointDragRegionColor[0] = starty;
		pointDragRegionColor[1] = startx;
		if (clear)
		{
			clearDragRegion(oldsy,oldey,oldsx,oldex);
		}
	}

	public int getBeginDragRegionRow()
	{
		return pointDragRegionColor[0];
	}
	public int getBeginDragRegionCol()
	{
		return pointDragRegionColor[1];
	}

	public void setEndDragRegion(int endy, int endx)
	{
		int locstarty = pointDragRegionColor[0];
		int locstartx = pointDragRegionColor[1];
		int locendy = pointDragRegionColor[2];
		int locendx = pointDragRegionColor[3];
		// When the end moves back toward the start, the strip being given up is repainted before
		// the new end is stored.
		if (locstarty < locendy)
		{
			if (locendy > endy)
			{
				clearDragRegion(endy,locendy,locendx,locstartx);
			}
		}
		else if (locstarty > locendy)
		{
			if (locendy < endy)
			{
				clearDragRegion(locendy,endy,locendx,locstartx);
			}
		}

		if (locstartx < locendx)
		{
			if (locendx > endx)
			{
				clearDragRegion(locendy,locstarty,endx,locendx);
			}
		}
		else if (locstartx > locendx)
		{
			if (locendx < endx)
			{
				clearDragRegion(locendy,locstarty,locendx,endx);
			}
		}

		pointDragRegionColor[2] = endy;
		pointDragRegionColor[3] = endx;
	}

	public void setDragColor(int value)
	{
		if (prop_DRAG_COLOR==value)
			return;
		prop_DRAG_COLOR = value;
		colorDRAG = setColor(null,value);
		repaintTable();
	}

	public void setCellColor(int value)
	{
    	setCellColor(value,false,false,false);
	}

	public void setHeadingFont(LocalFontCmp tmpfont, int f, int fs)
	{
		// The server id is reset to -1 whenever the font number is 0.
		if (prop_HEADING_FONT == f && prop_HEADING_FONT_SERVER == fs)
			return;
		prop_HEADING_FONT = f;
		prop_HEADING_FONT_SERVER = fs;
		if (f == 0)
		{
			headingFont = null;
			prop_HEADING_FONT_SERVER = -1;
		}
		else
		{
			// When an equal font is passed, the property numbers are already updated but no
			// repaint happens.
			if (headingFont != null && headingFont.equals(tmpfont))
				return;
			headingFont = tmpfont;
		}
		repaintHeader();
		// Without a separate row header the heading cells are drawn in the table, so it is
		// repainted too.
		if (rowHeader == null)
		{
			repaintTable();
		}
	}

	private GridCell intsetCellFont(LocalFontCmp f, int value, int values)
	{
		GridCell Return=null;
		if (prop_Y < getNumColHeadings())
		{
			Return = (GridCell)getValueAtHead(prop_Y,prop_X);
			if (Return != null)
			{
				Return.setCellFont(f, value, values);
				repaintHeader();
			}
		}
		else
		{
			Return = setCellFont(prop_Y - getNumColHeadings(), prop_X,
					f, value, values);
			if (Return != null)
			{
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	
	public void setCellFont(final LocalFontCmp tmpfont, int value, final int values)
	{
         GridCell agc = null;
         if (prop_X < 0 || prop_Y < 0) return;
 		agc = intsetCellFont(tmpfont, value, values);
		if (agc == null && prop_NUM_ROWS > 0)
		{
			buildNumRows();
	        agc = intsetCellFont(tmpfont, value, values);
		}
		// If the cell still does not exist after the retry, the font is passed to
		// savePropertyCellFont.
		if (agc == null)
			savePropertyCellFont(tmpfont, value, values);
	}

	private GridCell setCellProtection(int aRow, int aCol, int p)
	{
		GridCell gc = null;
		// Returns null when the row or column is past the data bounds or the cell is absent.
		if( aRow < gridarray.size() && aCol < getDataColumnSize() &&
				(gc = intgetValueAt( aRow, aCol )) != null )
		{
			gc.setProtection(p);
		}
		return gc;
	}

  /**
   * prop_Y counts heading rows first: rows below getNumColHeadings() live in the header, and data
   * row n is prop_Y minus the number of headings.
   */
  private GridCell intsetCellProtection(int value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        Return.setProtection(value);
        repaintHeader();
      }
    } else {
      Return = setCellProtection(prop_Y-getNumColHeadings(), prop_X, value);
    }
    return Return;
  }

  public void setCellProtection(int value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0 || (value < 0 || value > 2)) {
      return;
    }
    // If the cell does not exist yet, the filler rows up to prop_NUM_ROWS are built and the call
    // retried. If it is still missing, the value is saved for later.
    agc = intsetCellProtection(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellProtection(value);
    }
    if (agc == null) {
      savePropertyCellProtection(value);
    }
    
    // Changing protection under the cursor forces the cursor to be placed again, so it can move
    // off a cell it may no longer stop on.
    if (prop_X == prop_CURSOR_X && prop_Y == prop_CURSOR_Y) {  // protection refreshing
      initCursorPosition = true;
      setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X);
    }
  }

  private GridCell setCellHint(int aRow, int aCol, String p)
  {
    GridCell gc = null;
    if (aRow < gridarray.size() && aCol < getDataColumnSize()) {
      if ((gc = intgetValueAt(aRow,aCol)) != null)
        gc.setCellHint(p);
    }
    return gc;
  }

  private GridCell intsetCellHint(String value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        Return.setCellHint(value);
      }
    } else {
      Return = setCellHint(prop_Y-getNumColHeadings(), prop_X, value);
    }
    return Return;
  }

  public void setCellHint(String value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0) {
      return;
    }
    // Columns at or beyond the displayed column count are ignored.
    if (prop_X >= displayColumn.size())
      return;
    
    agc = intsetCellHint(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellHint(value);
    }
    if (agc == null) {
      savePropertyCellHint(value);
    }
  }

  private GridCell intsetCellRowsSpan(int value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        GridCell gc = null;
        Return.setCellRowsSpan(value);
        int rs = Return.getCellColumnsSpan();
        // Marks the cells below the anchor as covered by the row span, and stops at the first cell
        // that does not exist.
        for (int i = prop_Y+1; i < prop_Y+value; i++) {
          if ((gc = (GridCell)getValueAtHead(i, prop_X)) != null)
            gc.inRowsSpan(true);
          else
            break;
        }
        // Every covered cell gets a column-span code: 3 for the first column, 1 for a middle one,
        // 2 for the last. With prop_X 2 and span 3, columns 2, 3 and 4 get 3, 1 and 2. The break
        // leaves only the inner loop, so the next row is still visited.
        if (rs > 0) 
          for (int i = prop_Y; i < prop_Y+value; i++)
            for (int j = prop_X; j < prop_X+rs; j++) {
              if ((gc = (GridCell)getValueAtHead(i, j)) != null) {
                if (i == prop_Y)
                  gc.setCellRowsSpan(value);
                if (j == prop_X) 
                  gc.inColumnsSpan(3);
                else if (j < prop_X+rs-1)
                  gc.inColumnsSpan(1);
                else
                  gc.inColumnsSpan(2);
              } else
                break;
            }
      }
    }
    return Return;
  }

  public void setCellRowsSpan(int value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0) {
      return;
    }
    if (prop_X >= displayColumn.size())
      return;
    if (value <= 0)
      return;
    agc = intsetCellRowsSpan(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellRowsSpan(value);
    }
    repaintHeader();
  }

  private GridCell intsetCellColumnsSpan(int value) {
    GridCell Return = null;
    if (prop_Y < getNumColHeadings()) { // heading rows
      Return = (GridCell)getValueAtHead(prop_Y, prop_X);
      if (Return != null) {
        GridCell gc = null;
        Return.setCellColumnsSpan(value);
        int rs = Return.getCellRowsSpan();
        if (rs > 0) 
          for (int i = prop_Y; i < prop_Y+rs; i++) {
            for (int j = prop_X; j < prop_X+value; j++) {
              if ((gc = (GridCell)getValueAtHead(i, j)) != null) {
                if (i == prop_Y)
                  gc.setCellRowsSpan(rs);
                gc.inRowsSpan(true);
                if (j == prop_X) 
                  gc.inColumnsSpan(3);
                else if (j < prop_X+value-1)
                  gc.inColumnsSpan(1);
                else
                  gc.inColumnsSpan(2);
              } else
                break;
            }
          }
        // Codes the anchor row's cells even when no row span is set.
        for (int j = prop_X; j < prop_X+value; j++) {
          if ((gc = (GridCell)getValueAtHead(prop_Y, j)) != null) {
            if (j == prop_X) 
              gc.inColumnsSpan(3);
            else if (j < prop_X+value-1)
              gc.inColumnsSpan(1);
            else
              gc.inColumnsSpan(2);
          } else
            break;
        }
      }
    }
    return Return;
  }

  public void setCellColumnsSpan(int value) {
    GridCell agc = null;
    if (prop_X < 0 || prop_Y < 0) {
      return;
    }    
    if (prop_X >= displayColumn.size())
      return;
    if (value <= 0)
      return;
    agc = intsetCellColumnsSpan(value);
    if (agc == null && prop_NUM_ROWS > 0) {
      buildNumRows();
      agc = intsetCellColumnsSpan(value);
    }
    repaintHeader();
  }

  public void setHeadingColor(int value) {
    if (prop_HEADING_COLOR == value) {
      return;
    }
    if (value == 0) {
      if (prop_HEADING_COLOR == -1 && colorHEADING == null)
        return;
      prop_HEADING_COLOR = -1;
      colorHEADING = null;
      repaintTable();
    } else {
      if (prop_HEADING_COLOR == value)
        return;
      prop_HEADING_COLOR = value;
      colorHEADING = setColor(null,value);
    }
    repaintHeader();
  }

  /**
   * Pads the vector with nulls up to idx and creates the entry on first use. A negative index
   * gives null and leaves the vector unchanged.
   */
  private ElemAttributes getBuildEA(int idx,Vector v) {
    ElemAttributes Return = null;
    if (idx < 0)
      return Return;
    while (v.size() <= idx)
      v.add(null);
    if ((Return = (ElemAttributes)v.elementAt(idx)) == null)
      v.setElementAt(Return = new ElemAttributes(), idx);
    return Return;
  }

  /**
   * scrAttrROW is indexed by prop_Y, heading rows included. A negative nr means a heading row,
   * which only the header repaint can show.
   */
  public void setRowColor(int value) {
    ElemAttributes Return = null;
    int nr = prop_Y-getNumColHeadings();
    if ((Return = getBuildEA(prop_Y,scrAttrROW)) != null) {
      Return.setColor(setColor(null,value), value);
      if (nr >= 0)
        privatefireTableRowsUpdated(nr,nr);
      else
        repaintHeader();
    }
  }

  public void setColumnColor(int value) {
    ElemAttributes Return = null;
    if ((Return = getBuildEA(prop_X,scrAttrCOLUMN)) != null)
      Return.setColor(setColor(null,value), value);
    myfireTableColumnsUpdated(prop_X,prop_X);
  }

  /**
   * Only protection values 0 to 2 are accepted. Others are dropped without notice.
   */
  public void setColumnProtection(int value) {
    ElemAttributes Return = null;
    if (value < 0 || value > 2)
      return;
    if ((Return = getBuildEA(prop_X,scrAttrCOLUMN)) != null)
      Return.setProtection(value);
    if (prop_X == prop_CURSOR_X) {  // protection refreshing
      initCursorPosition = true;
      setCursorPosition(prop_CURSOR_Y-getNumColHeadings(), prop_X);
    }
  }

  public void setRowProtection(int value) {
    ElemAttributes Return = null;
    if (value < 0 || value > 2)
      return;
    if ((Return = getBuildEA(prop_Y,scrAttrROW)) != null)
      Return.setProtection(value);
    if (prop_Y == prop_CURSOR_Y) {  // protection refreshing
      initCursorPosition = true;
      setCursorPosition(prop_Y-getNumColHeadings(), prop_CURSOR_X);
    }
  }

  public void setRowFont(LocalFontCmp tmpfont, int value, int values) {
    ElemAttributes Return = null;
    int nr = prop_Y-getNumColHeadings();
    if ((Return = getBuildEA(prop_Y,scrAttrROW)) != null) {
      Return.setFont(tmpfont, value, values);
      if (nr >= 0)
        privatefireTableRowsUpdated(nr,nr);
      else
        repaintHeader();
      repaintTable();
    }
  }

  public void setColumnFont(LocalFontCmp tmpfont, int value, int values) {
    ElemAttributes Return = null;
    if ((Return = getBuildEA(prop_X,scrAttrCOLUMN)) != null) {
      Return.setFont(tmpfont, value, values);
      repaintTable();
    }
  }

  /**
   * Appends one color to the pattern, unlike the array form, which replaces it.
   */
  public void setRowColorPattern(int value) {
    ElemAttributes ea = new ElemAttributes();
    ea.setColor(setColor(ea.getColor(),value), value);
    colorROW_PATTERN.add(ea);
    repaintTable();
  }

  /**
   * Replaces the whole pattern. A non-numeric entry makes Integer.parseInt throw
   * NumberFormatException after the pattern has already been cleared.
   */
  public void setRowColorPattern(String[] v) {
    int value = 0;
    ElemAttributes ea = null;
    colorROW_PATTERN.removeAllElements();
    for (int i = 0; i < v.length; i++) {
      value = Integer.parseInt(v[i]);
      ea = new ElemAttributes();
      ea.setColor(setColor(ea.getColor(),value), value);
      colorROW_PATTERN.add(ea);
    }
    repaintTable();
  }

  /**
   * A new entry reason clears the finish reason left from the previous entry.
   */
  public void setEntryReason(String s) {
    prop_ENTRY_REASON = s;
    setFinishReason(null);
  }

  public void setFinishReason(String s) {
    prop_FINISH_REASON = s;
  }

  /**
   * 0 puts the window background back, a negative value takes the RGB path, and a positive one is
   * a palette color.
   */
  public void setEndColor(int value) {
    if (prop_END_COLOR == value)
      return;
    prop_END_COLOR = value;
    if (value == 0) {
      colorEND  = null;
      if (mainsrcpanel != null) {
        mainsrcpanel.getViewport().setBackground(parent.parentWindow.getBackground());
        if (jtH != null)
          jtH.setBackground(parent.parentWindow.getBackground());
      }
    } else if (value < 0) {
      setEndRGBColor(value);
    } else {
      colorEND  = setColor(null,value);
      if (mainsrcpanel != null) {
        mainsrcpanel.getViewport().setBackground(parent.getColor(colorEND.getForeground()));
      }
      if (jtH != null)
        jtH.setBackground(parent.getColor(colorEND.getForeground()));
    }
  }

  /**
   * Negative values are RGB. 0 becomes 1, so this call never removes the divider color.
   */
  public void setHeadingDividerColor(int value) {
    if (prop_HEADING_DIVIDER_COLOR == value)
      return;
    if (value < 0)
      setHeadingDividerRGBColor(value);
    else {
      if (value == 0)
        value = 1;
      prop_HEADING_DIVIDER_COLOR = value;
      colorHEADING_DIVIDER  = setColor(null,value);
      repaintHeader();
    }
    setDividerColorRH();
  }
  
  private void setDividerColorRH() {
    if (rowHeader != null) {
      ColorCmp acolor = null;
      int coldiv = 0;
      // Horizontal lines follow the row divider height, and vertical lines follow the first column
      // divider. An empty divider list counts as width 1.
      if (getRowHeightDividers() > 0)
        rowHeader.setShowHorizontalLines(true);
      else
        rowHeader.setShowHorizontalLines(false);
      if (dividers != null) {
        if (dividers.size() > 0)
          coldiv = Integer.parseInt(dividers.elementAt(0));
        else
          coldiv = 1;
      }
      if (coldiv > 0)
        rowHeader.setShowVerticalLines(true);
      else
        rowHeader.setShowVerticalLines(false);
      if ((acolor = getColorHeadingDivider()) != null)
        rowHeader.setGridColor(getColor(acolor.getForeground()));
      else if ((acolor = getColorDivider()) != null)
        rowHeader.setGridColor(getColor(acolor.getForeground()));
      // With no divider color at all, both line kinds are shown in light grey, whatever was set
      // above.
      if (acolor == null) {
        rowHeader.setShowHorizontalLines(true);
        rowHeader.setShowVerticalLines(true);
        rowHeader.setGridColor(new Color(238,238,238));
      }
      // The matte border draws the left, bottom and right edges, one pixel each.
      if (coldiv > 0) {
        if (acolor != null)
          rowHeader.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, getColor(acolor.getForeground())));
        else
          rowHeader.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 1, getBackground()));
      } else 
        rowHeader.setBorder(null);
    }
  }

  public void setDividerColor(int value) {
    if (prop_DIVIDER_COLOR == value)
      return;
    if (value < 0)
      setDividerRGBColor(value);
    else {
      if (value == 0)
        value = 1;
      prop_DIVIDER_COLOR = value;
      colorDIVIDER  = setColor(null,value);
      repaintTable();
    }
    setDividerColorRH();
  }  

  /**
   * Positions arrive 1-based and are kept 0-based: value 1 gives 0.
   */
  public void setStartY(int value) {
    prop_START_Y = value-1;
  }
  
  public void setStartX(int value) {
    if (prop_START_X == (value-1))
      return;
    prop_START_X = value-1;
  }

  public void set_Y(int value) {
    prop_Y = value-1;
  }

  public void set_X(int value) {
    if (prop_X == (value-1))
      return;
    prop_X = value-1;
  }  

  public void setCursorY(int value) {
    // Values are 1-based, and 0 or less is ignored. The cursor never moves onto a row, or into a
    // grid, whose protection is 2.
    if (value <= 0 || prop_PROTECTION == PROT_JUMP || intgetRowProtection(value-1) == PROT_JUMP)
      return;
    prop_CURSOR_Y = value-1;
    lastRowCursor = prop_CURSOR_Y;
    // The table selection moves only when the cursor is on a data row, not a heading row.
    if (prop_CURSOR_Y >= getNumColHeadings() && ((style_ROW_HEADINGS && prop_CURSOR_X > prop_NUM_ROW_HEADINGS-1) || prop_CURSOR_X >= 0)) {
      getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X, false, false);
      repaintTable();
    }
  }

  public void setCursorX(int value) {
    if (value <= 0 || prop_PROTECTION == PROT_JUMP || intgetColumnProtection(value-1) == PROT_JUMP)
      return;
    prop_CURSOR_X = value-1;
    lastColCursor = prop_CURSOR_X;
    if (((style_ROW_HEADINGS && prop_CURSOR_X > prop_NUM_ROW_HEADINGS-1) || prop_CURSOR_X >= 0) && prop_CURSOR_Y >= getNumColHeadings()) {
      getJTable().mychangeSelection(prop_CURSOR_Y-getNumColHeadings(), prop_CURSOR_X, false, false);      
      repaintTable();
    }
  }

  /**
   * With prop_NUM_ROWS -1, one filler row is added, and only while none are pending.
   */
  public void buildNumRows_1() {
    if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining == 0) {
      int end = gridarray.size()+headarraycell.size();
      insertElement(end+1,textfoo);
      prop_NUM_ROWS_remaining++;
      if (prop_MASS_UPDATE == 0)
        doLayout();
    }
  }

  /**
   * Pads the grid up to prop_NUM_ROWS, which counts heading rows too, since end adds data and
   * heading rows. With 2 heading rows, 3 data rows and prop_NUM_ROWS 10, filler rows go in at
   * 1-based positions 6 to 10.
   */
  public void buildNumRows() {
    if (prop_NUM_ROWS >= 0) {
      String savewfev = null;
      int end = gridarray.size()+headarraycell.size();
      if (end < prop_NUM_ROWS) {
        boolean massis0 = prop_MASS_UPDATE == 0;
        // A pending finish-entry value for a row about to be created is kept and restored after
        // the inserts, so the padding cannot replace it.
        if (waitfinishentry && waitfinishentryrow >= end && waitfinishentryrow < prop_NUM_ROWS) 
          savewfev = waitfinishentryvalue;
        // Mass update is switched on around the inserts only if it was off, so layout runs once at
        // the end and a caller's own mass update is left alone.
        if (massis0)
          intsetMassUpdate(1);
        for (int i = end; i < prop_NUM_ROWS; i++) {
          insertElement(i+1,textfoo);
          prop_NUM_ROWS_remaining++;
        }
        if (massis0)
          intsetMassUpdate(0);
        if (savewfev != null)
          waitfinishentryvalue = savewfev;
        if (prop_NUM_ROWS_remaining > prop_NUM_ROWS) {
          prop_NUM_ROWS_remaining = prop_NUM_ROWS;
        }
        if (initCursorPosition) {
          setCursorPosition(0,0);
        }
        if (prop_MASS_UPDATE == 0)
          doLayout();
      } else if (end > 0 && end > prop_NUM_ROWS && prop_NUM_ROWS_remaining > 0) {
        String data = null;
        int value = end;
        // drop the trailing empty rows beyond the requested number of rows
        for (int i = end; i > prop_NUM_ROWS; i--) {
          data = intgetRecordData(i-1);
          // Only blank rows past the limit are deleted, so a row holding data stays even if the
          // grid then exceeds prop_NUM_ROWS.
          if (data == null || data.trim().length() == 0) {
            setRecordToDelete(i);
            if (prop_NUM_ROWS_remaining > 0)
              prop_NUM_ROWS_remaining--;
          }
        }
      }
    }
  }

  /**
   * Switching to -1 adds a single filler row. When the grid is shorter than the request, the rows
   * still missing are recorded: 10 requested with 4 present leaves 6.
   */
  public void setNumRows(int value) {
    if (value != prop_NUM_ROWS && value == -1) {
      prop_NUM_ROWS = value;
      buildNumRows_1();
    } else {
      prop_NUM_ROWS = value;
    }
    int end = gridarray.size()+headarraycell.size();
    if (end < prop_NUM_ROWS)
      prop_NUM_ROWS_remaining = prop_NUM_ROWS-end;
  }

  public void setRecordToAdd(GridItem value) {
    recordToAdd(value,false);
  }

  public void setInsertRows(int value) {
    int saveInsertionIndex = prop_INSERTION_INDEX;
    int saveLastRowIn      = lastrowin;
    int saveLastRow        = prop_LAST_ROW;
    for (int i = 0; i < value; i++) {
      // The saved index is restored before each add, so every filler row goes in at the same
      // position.
      prop_INSERTION_INDEX = saveInsertionIndex;
      recordToAdd(textfoo,true);
    }
    // If the inserts land at or before the last row, the last row moves down by the count. In
    // paged mode it moves only while it stays below lines.
    if (saveLastRow > 0 && saveInsertionIndex > 0 && saveInsertionIndex <= saveLastRow) {
      if (!style_PAGED) {
        prop_LAST_ROW += (value); 
      } else {
        if (prop_LAST_ROW+value < lines)
          prop_LAST_ROW += (value);
      }
    } else if (saveInsertionIndex >= saveLastRowIn)
      lastrowin = saveLastRowIn;
  }

/**
 * A Swing panel that hosts a grid.
 */

	String[] myv = null;

	public boolean recordToAdd(GridItem item, boolean addspaces) {
		boolean Return = false;
		int remindex = -1;
		boolean empty = false;
		int end = gridarray.size() + headarraycell.size();
		empty = item.isEmpty();
		// An empty item is skipped unless addspaces is set. In that case the method returns false
		// and nothing changes except the insertion index.
		if (!addspaces && empty) {
			prop_INSERTION_INDEX = 0;
			return Return;
		}
		rebuildHeader();
		int insertIndex = prop_INSERTION_INDEX;
		int lastrowintmp = lastrowin;
		// An index of 0 or less means append after lastrowin. prop_INSERTION_INDEX is cleared on
		// every exit, so an explicit index applies to one call only.
		if (insertIndex <= 0) {
			if (prop_NUM_ROWS_remaining == 0 && lastrowintmp < end) {
				lastrowintmp = end;
			}
			if (style_PAGED == false && prop_NUM_ROWS > 0
					&& lastrowintmp >= prop_NUM_ROWS) {
				prop_INSERTION_INDEX = 0;
				return Return;
			}
			if (style_PAGED) {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return Return;
				}
				// A paged grid whose window already holds lines rows drops row 0 to make room,
				// scrolling by one.
				if (lastrowintmp == lines) {
					remindex = 0;
				}
			}
			lastrowintmp = lastrowintmp + 1;
			insertIndex = lastrowintmp;
		} else {
			if (style_PAGED == false && prop_NUM_ROWS > 0
					&& lastrowintmp >= prop_NUM_ROWS) {
				prop_INSERTION_INDEX = 0;
				return Return;
			}
			if (style_PAGED) {
				if (prop_NUM_ROWS > 0 && prop_NUM_ROWS < lines
						&& lastrowintmp >= prop_NUM_ROWS) {
					prop_INSERTION_INDEX = 0;
					return Return;
				}
				if (insertIndex == lines) {
					remindex = (int) lines - getNumColHeadings();
				} else if (lines == end) {
					remindex = (int) lines - headarraycell.size();
				}
			}
			if (prop_NUM_ROWS > 0 && prop_NUM_ROWS == end) {
				remindex = end - headarraycell.size();
			}
			if (prop_INSERTION_INDEX > 0
					&& lastrowintmp < prop_INSERTION_INDEX) {
				lastrowintmp = prop_INSERTION_INDEX;
			} else {
				lastrowintmp = lastrowintmp + 1;
			}
		}
		// Count one row toward NUM-ROWS when inserting within the limit. With NUM-ROWS of -1,
		// count only rows appended at or past the current end.
		if (prop_NUM_ROWS > 0 && insertIndex <= prop_NUM_ROWS) {
			prop_NUM_ROWS_remaining--;
		} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
				&& insertIndex >= end) {
			prop_NUM_ROWS_remaining--;
		}
		
		if (style_PAGED) {
			prop_FILE_POS = insertIndex;
		}
		
		insertElement(insertIndex, item);

		lastrowin = lastrowintmp;
		if (remindex >= 0) {
			removeElementAt(remindex);
			if (scrAttrROW.size() > remindex + getNumColHeadings()) {
				scrAttrROW.removeElementAt(remindex + getNumColHeadings());
			}
			// After the removal, lastrowin and prop_LAST_ROW are brought back to at most lines in
			// a paged grid.
			if (style_PAGED && (lastrowin > lines || prop_LAST_ROW >= lines)) {
				if (lastrowin > lines) {
					lastrowin -= 1;
				}
				if (prop_LAST_ROW > lines) {
					prop_LAST_ROW -= 1;
				} else if (prop_LAST_ROW == lines
						&& insertIndex == lines + 1.0f 
						&& addspaces) {
					prop_LAST_ROW -= 1;
				}
			} else if (remindex != end && (prop_NUM_ROWS <= 0 || prop_NUM_ROWS != end)) {
				lastrowin -= 1;
			}
			privatefireTableRowsDeleted(remindex, remindex);
			// In a non-paged grid, the selection is moved down one row when it sat at or below the
			// removed row.
			if (getJTable().getSelectedRow() >= remindex && !style_PAGED) {
				getJTable().mychangeSelection(getJTable().getSelectedRow() + 1,
						getJTable().getSelectedColumn(), false, false);
			}
			if (style_PAGED && prop_FILE_POS >= end) {
				prop_FILE_POS = end;
			}
		}

		if (orig_prop_MASS_UPDATE == 0) {
			if (getJTable().mygetSelectedRow() == -1
					&& getJTable().mygetSelectedColumn() == -1
					&& getJTable().getSelectedRow() == -1
					&& getJTable().getSelectedColumn() == -1) {
				setCursorPosition(0, 0);
			} else {
				// insertIndex is 1-based and counts heading rows, while the cursor row is 0-based
				// over data rows. With 2 heading rows, insertIndex 5 puts the cursor on data row
				// 2.
				setCursorPosition(insertIndex - 1 - getNumColHeadings(), 0);
			}
		}

		prop_INSERTION_INDEX = 0;
		if (orig_prop_MASS_UPDATE == 0) {

			if (style_PAGED) {
				if (lastcolvisible < 0) {
					lastcolvisible = this.displayColumn.size();
				}
				if (firstcolvisible >= 0 && lastcolvisible > 0
						&& ((lastcolvisible - firstcolvisible) * lines) > 400.0f) {
					if (red == null) {
						red = new RepaintEventDispatcher();
						red.start();
					} else if (red.isstopped()) {
						red.restart();
					}
				} else {
					repaintHeader();
					repaintTable();
				}
			} else {
				repaintHeader();
				repaintTable();
			}
		}

		if (style_PAGED && gridarray.size() + headarraycell.size() > lines) {
			int i = 0;
			GridCell gc = null;
			System.out.println("GRID CONTROL ERROR: grds ["
					+ gridarray.size() + "]" + " headsize ["
					+ headarraycell.size() + "]" + " lines [" + lines + "]");
		}
		buildNumRows_1();
		return true;
	}

	private void setCursorPosition(int rowsel, int colsel) {
		// The first-cursor setup runs only while initCursorPosition is set. After that, a
		// selection away from (0,0) is left alone.
		if (!initCursorPosition
				&& (getJTable().getSelectedRow() > 0 || getJTable().getSelectedColumn() > 0)) {
			return;
		}
		if (initCursorPosition && gridarray.size() > 0) {
			int numcol = getDataColumnSize();
			int rowsave = rowsel;
			int colsave = colsel;
			boolean enabGrid = true;
			if (colsel == 0 && style_ROW_HEADINGS
					&& getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
				colsel = prop_NUM_ROW_HEADINGS;
				colsave = colsel;
			}
			if (rowsel < 0) {
				rowsel = 0;
				rowsave = 0;
			}
			boolean loop = false;
			do {
				loop = false;

				if (getModel().isRowHide(rowsel)) {
					if (rowsel < (gridarray.size() - 1)) {
						rowsel++;
					} else {
						rowsel = 0;
					}
					colsel = 0;
				}

				// Hidden columns, cells with protection 2 and heading cells are skipped. The
				// search moves along the row, then wraps to the next row, and from the last row
				// back to row 0.
				if (getModel().isColumnHide(colsel)
						|| intgetCellProtection(rowsel + getNumColHeadings(),
								colsel) == PROT_JUMP
						|| isInHeader(rowsel + getNumColHeadings(), colsel)) {
					loop = true;
					if (colsel < (numcol - 1)) {
						colsel++;
					} else {
						colsel = 0;
						if (colsel == 0 && style_ROW_HEADINGS
								&& getDataColumnSize() > prop_NUM_ROW_HEADINGS) {
							colsel = prop_NUM_ROW_HEADINGS;
						}
						if (rowsel < (gridarray.size() - 1)) {
							rowsel++;
						} else {
							rowsel = 0;
						}
					}

					// Returning to the starting cell means no cell can take the cursor, so the
					// selection is cleared instead.
					if (colsel == colsave && rowsel == rowsave) {
						loop = false;
						enabGrid = false;
					}

				}
			} while (loop);

			// If the chosen row or column is hidden, initCursorPosition stays set, and the next
			// call tries again.
			if (!getModel().isRowHide(rowsel)						
					&& !getModel().isColumnHide(colsel)) {
				if (enabGrid) {
					prop_CURSOR_Y = rowsel + getNumColHeadings();
					prop_CURSOR_X = colsel;
					getJTable().mychangeSelection(rowsel, colsel, false, false); 
				} else {
					getJTable().myclearSelection();
					repaintTable();
				}
				initCursorPosition = false;
			}

		}
	}

	public void setRecordData(GridItem value) {
		if (!value.isEmpty()) {
			int end = getRowCount() + headarraycell.size();
			// prop_Y is 0-based and includes heading rows. Rows below getNumColHeadings() go to
			// the header.
			if (prop_Y >= 0) {
				if (prop_Y < end) {
					if (prop_Y < getNumColHeadings()) {
						setHeaderValueAt(value, prop_Y, -1, true, false);
					} else {
						insertValueAt(value, prop_Y - getNumColHeadings(), -1,
								true, false);
					}
				} else {
					// Writing past the end appends the record at prop_Y + 1, the 1-based index
					// recordToAdd expects. The caller's pending insertion index is restored
					// afterwards.
					int save = prop_INSERTION_INDEX;
					prop_INSERTION_INDEX = prop_Y + 1;
					setRecordToAdd(value);
					prop_INSERTION_INDEX = save;
				}
			}
			// lastrowin and prop_LAST_ROW are 1-based counts, so writing row 4 makes each at least
			// 5.
			if ((prop_Y + 1) > lastrowin) {
				lastrowin = prop_Y + 1;
			}
			if ((prop_Y + 1) > prop_LAST_ROW) {
				prop_LAST_ROW = prop_Y + 1;
			}
			boolean newrowadd = false;
			if (prop_NUM_ROWS > 0 && end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
					&& end == prop_Y + 1) {
				prop_NUM_ROWS_remaining--;
				newrowadd = true;
			}
			if (newrowadd) {
				buildNumRows_1();
			}
		}
	}

	public void setCellData(String value) {
		if (prop_X < 0 || prop_Y < 0) {
			return;
		}
		if (prop_X >= displayColumn.size()) {
			return;
		}
		// A null value deletes the cell instead of writing it, and lastrowin drops by one.
		if (value == null) {
			if (prop_Y < getNumColHeadings()) {
				delHeaderValueAt(2, prop_Y, prop_X);
			} else {
				delValueAt(2, prop_Y - getNumColHeadings(), prop_X);
			}
			lastrowin -= 1;
		} else {
			int numRow = 0;
			int end = getRowCount() + headarraycell.size();
			if (prop_Y < getNumColHeadings()) {
				setHeaderValueAt(value, prop_Y, prop_X, false, false);
				if (prop_Y < getNumColHeadings() && prop_X < getNumRowHeadings()) {
					setULC();
				}
			} else {
				if (getNumRowHead() < getNumColHeadings()) {
					setHeaderValueAt("", getNumColHeadings() - 1, 0, false, //$NON-NLS-1$
							false);
				}
				// end is read again after the header write so that the count reflects it.
				end = getRowCount() + headarraycell.size();
				insertValueAt(value, prop_Y - getNumColHeadings(), prop_X,
						false, false);
			}
			adjustLastRow(value, end, prop_Y, prop_X);
		}
		repaintTable();
	}

	private void adjustLastRow(String value, int end, int row, int col) {
		boolean newrowadd = false;
		if (row >= lastrowin) {
			lastrowin = row + 1;
		}
		// Only a non-blank value outside the row-heading columns can extend the last row. A blank
		// value lowers prop_LAST_ROW when the whole record at prop_Y is blank.
		if (value != null && value.trim().length() > 0
				&& (!style_ROW_HEADINGS || col >= prop_NUM_ROW_HEADINGS)) {
			aggLastRow(row, col, false);
		} else if (value.trim().length() == 0) {
			String grd = intgetRecordData(prop_Y);
			if (grd != null && grd.trim().length() == 0 && prop_LAST_ROW > 0
					&& row <= prop_LAST_ROW) {
				prop_LAST_ROW -= 1;
			}
		}
		// Filling the row just at the end counts toward the NUM-ROWS target and triggers
		// buildNumRows_1.
		if (prop_NUM_ROWS > 0 && end == row + 1) {
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		} else if (prop_NUM_ROWS == -1 && prop_NUM_ROWS_remaining > 0
				&& end == row + 1) {
			prop_NUM_ROWS_remaining--;
			newrowadd = true;
		}
		if (newrowadd) {
			buildNumRows_1();
		}
	}

	public void setHiddenData(Object data) {
		GridCell gc = null;
		if (prop_X >= 0 && prop_Y >= 0) {
			if (prop_Y < getNumColHeadings()) {
				if ((GridCell) getValueAtHead(prop_Y, prop_X) != null) {
					((GridCell) getValueAtHead(prop_Y, prop_X)).setCellHidden(data);
				} else {
					gc = null;
					int i = prop_Y; 
					if (i >= 0
							&& prop_X >= 0
							&& gridarray != null) {
						if (headarraycell.size() > i) {
							if (headarraycell.elementAt(i) != null) {
								// A missing cell is created by padding the row with new cells up
								// to prop_X. The last cell created receives the data.
								while (((Vector) headarraycell.elementAt(i))
										.size() <= prop_X) {
									gc = newGridCell(i,
											((Vector) headarraycell.elementAt(i))
													.size());
									((Vector) headarraycell.elementAt(i)).add(gc);
								}
							}
						} else {
							// When the row does not exist yet, the data is stored through
							// savePropertyCellHiddenData.
							savePropertyCellHiddenData(data);
						}
					}
				}
			} else {
				if (intgetValueAt(prop_Y - getNumColHeadings(), prop_X) != null) {
					intgetValueAt(prop_Y - getNumColHeadings(), prop_X)
							.setCellHidden(data);
				} else {
					gc = null;
					int i = prop_Y - getNumColHeadings(); 
					if (i >= 0
							&& prop_X >= 0
							&& gridarray != null) {
						if (gridarray.size() > i) {
							if (gridarray.elementAt(i) != null) {
								while (((Vector) gridarray.elementAt(i)).size() <= prop_X) {
									gc = newGridCell(i + getNumColHeadings(),
											((Vector) gridarray.elementAt(i))
													.size());
									((Vector) gridarray.elementAt(i)).add(gc);
								}
							}
						} else {
							savePropertyCellHiddenData(data);
						}
					}
				}
			}
			if (gc != null) {
				gc.setCellHidden(data);
			}
		}
	}

	public void setInsertionIndex(int index) {
		prop_INSERTION_INDEX = index;
	}


	public void setDataColumns(String[] v) {

		int value = 0;
		int valueold = 0;

		// Positions are compared as integers. A different length or any differing value marks the
		// columns as changed. Non-numeric entries throw NumberFormatException.
		if (v.length == dataColumn.size()) {
			for (int i = 0; i < v.length; i++) {
				value = (Integer.parseInt(v[i]));
				valueold = (Integer.parseInt((String) dataColumn.elementAt(i)));
				if (value != valueold) {
					changeDataColumn = true;
					break;
				}
			}
		} else {
			changeDataColumn = true;
		}

		if (changeDataColumn) {
			dataColumn.removeAllElements();
			// The list always starts with "1", and any 1 in the input is dropped so it is not
			// duplicated.
			dataColumn.addElement("1"); 
			for (int i = 0; i < v.length; i++) {
				if (Integer.parseInt(v[i]) != 1) {
					dataColumn.add(new String(v[i])); 
				}
			}
		}
	}

	public void setDataColumns(int value) {
		changeDataColumn = true;

		if (value == 0) {
			dataColumn.removeAllElements();
			dataColumn.addElement("1"); 
		} else if ((dataColumn.size() == 1) && (value == 1)) {
			intsetColumnSize(0, 0);
		} else {
			// The value is inserted in ascending order, and existing values are ignored. For
			// example, 7 added to 1,5,10 gives 1,5,7,10.
			Integer I = new Integer(value);
			Enumeration e = dataColumn.elements();
			int i = 0;
			while (e.hasMoreElements()) {
				String dss = (String) e.nextElement();
				Integer ds = new Integer(dss);
				if (I.compareTo(ds) == 0) {
					return;
				} else if (I.compareTo(ds) < 0) {
					dataColumn.add(i, I.toString());
					return;
				}
				i++;
			}
			dataColumn.addElement(I.toString());
		}
	}

	private void createCell() {
		// Every data and heading row is padded to getDataColumnSize() cells. Data rows pass their
		// index offset by the heading rows.
		for (int i = 0; i < gridarray.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector) gridarray.elementAt(i);
			GridCell agc = null;
			for (int j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i + getNumColHeadings(), j);
				col.add(agc);
			}
		}
		for (int i = 0; i < headarraycell.size(); i++) {
			int numColumn = getDataColumnSize();
			Vector col = (Vector) headarraycell.elementAt(i);
			GridCell agc = null;
			for (int j = col.size(); j < numColumn; j++) {
				agc = newGridCell(i, j);
				col.add(agc);
			}
		}
	}

	/**
	 * Sets the display column positions and rebuilds the table structure.
	 * 
	 * @param values
	 *            The display column positions
	 */
	public void setDisplayColumns(final String[] values) {
		final String[] v = values;
		// The column rebuild runs inside an IsguiWorker rather than directly in the caller.
		new IsguiWorker(true) {
			public void launch() {
				int value = 0;
				int valueold = 0;

				if (v.length == displayColumn.size()) {
					for (int i = 0; i < v.length; i++) {
						value = (Integer.parseInt(v[i]));
						valueold = (Integer.parseInt(displayColumn
								.elementAt(i)));
						if (value != valueold) {
							changeDisplayColumn = true;
							break;
						}
					}
				} else {
					changeDisplayColumn = true;
				}
				TableColumnModel columnModel = null;
				if (changeDisplayColumn) {
					displayColumn.removeAllElements();
					displayColumn.addElement("1"); 
					rowin2rows = 0;
					for (int i = 0; i < v.length; i++) {
						value = Integer.parseInt(v[i]);
						if (i > 0 || value != 1) {
							if (value == 1) {
								rowin2rows++;
								setHScroll(true);
								initializeRowHeight(lines);
							} else if (value == 0) {
								// Reset column width and position
								columnsWidth.removeAllElements();
								rowin2rows = 0;
								displayColumn.removeAllElements();
								displayColumn.addElement("1"); 
								createCell();
								continue;
							}
							// A 1 after the first position starts a new visual line, so this and
							// later positions are shifted by whole line widths. With columns = 80,
							// input 1,20,1,10 yields 1,20,81,90; the compound assignment truncates
							// the float sum to int.
							value += (rowin2rows * columns);
							displayColumn.addElement(new Integer(value).toString());
						}
					}
					columnModel = getJTable().getColumnModel();
					createCell();
					privatefireTableStructureChanged();
					// Under mass update, the resize and header rebuild are skipped.
					// fireTableStructureChanged records that they are still due.
					if (prop_MASS_UPDATE == 0) {
						if( hiderowscols!=null && hiderowscols.getNumColsHide() > 0 ){
							setColumnSize(true);
						}else{
							setColumnSize();
						}
						if (arrayULC != null) {
							arrayULC = null;
							jpUL = null;
							buildRowHeadings();
						}
						rebuildHeader(true);
						resizeandrepaintHeader();
					} else {
						fireTableStructureChanged = true;
					}
					
					setViewportForHeader();
					
					// Reset the column COBOL types
					if (myv != null) {
						dataType.removeAllElements();
						setDataType(myv);
					}

					columnModel = getJTable().getColumnModel();
				}
			}
		}.start();
	}


	/**
	 * Adds a display column; 0 resets the display columns to a single one.
	 * 
	 * @param v the display column
	 */
	public void setDisplayColumns(final int v) {
		new IsguiWorker(true) {
			public void launch() {
				int value = v;
				
				changeDisplayColumn=true;  
				if (value==0) {
					columnsWidth.removeAllElements();

					rowin2rows=0;
					displayColumn.removeAllElements();
					displayColumn.addElement("1");
					createCell();
					// During mass update the structure change is only flagged, to be done later.
					if (prop_MASS_UPDATE==0) {
						privatefireTableStructureChanged();
						setColumnSize();
						resizeandrepaintHeader();
					} else
						fireTableStructureChanged=true;	
				} else {
					// Only one display column exists and another 1 is requested, so only the sizes
					// are refreshed.
					if (displayColumn.size()==1 && value == 1)
						setColumnSize();
					else {
						// After the first column, a value of 1 starts a new line of display
						// columns; later values are shifted by that many line widths. With columns
						// at 80 and one extra line, 10 becomes 90.
						if (value==1) {
							rowin2rows++;
							setHScroll(true);
							initializeRowHeight(lines);
						}

						value = (int)(value + rowin2rows * columns);

						displayColumn.addElement(new Integer(value).toString());
						createCell();
						if (prop_MASS_UPDATE==0) { 

							// With hidden columns the whole structure is rebuilt; otherwise only a
							// single TableColumn is appended.
							if (hiderowscols!=null && hiderowscols.getNumColsHide()>0) {
								privatefireTableStructureChanged();
								setColumnSize(true);
							} else {
								getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
								setColumnSize(displayColumn.size()-1);
							}
						} else {
							fireTableStructureChanged=true;
							setColumnSize(displayColumn.size()-1);
						}
					}
				}
			}
		}.start(); 
	}

	/**
	 * Sets the hide value of the current column.
	 * <p>
	 * While mass update is on, the value is kept in hidecolumns.
	 *
	 * @param value the hide value
	 */
	public void setHideColumns(int value) {
		intsetHideColumns(prop_X , value);
	} 

	private void intsetHideColumns(int colnum, int value) {
		if (prop_MASS_UPDATE==1) {
			putInHideColumns(colnum,value);		
		} else {
			hiderowscols.setHideColumns(colnum, value);
		}			
	}

	/**
	 * Entries are Point(colnum, value). An existing entry for the column is updated in place,
	 * otherwise a new one is put at the front. Returns true only when the column was already
	 * recorded.
	 */
	private boolean putInHideColumns(int colnum, int value) {
		boolean found=false;
		if (hidecolumns!=null && hidecolumns.size()>0) {
			Enumeration params = hidecolumns.elements();
			Point pp = null;
			while (params.hasMoreElements()) {
				pp = (Point)params.nextElement();
				if ((int)pp.getX()==colnum) {
					found=true;
					pp.y = value;
					break;
				}
			}
		}
		if (!found) {
			if (hidecolumns==null)
				hidecolumns = new Vector();
			hidecolumns.insertElementAt(new Point(colnum, value),0);
		} 
		return found;
	}
 

	/**
	 * Sets the hide value of the current row, if it is not a heading row.
	 *
	 * @param value the hide value
	 */
	public void setHideRows(int value) {
		// Heading rows cannot be hidden.
		if (prop_Y >= getNumColHeadings()) {
			unsetAdjustableRows();
			hiderowscols.setHideRows(prop_Y, value);
		}
	}


	/**
	 * Adds a column alignment; a blank value removes all alignments.
	 *
	 * @param value the alignment
	 */


	public void setAlignment(String value) {
		// A blank value clears every alignment instead of adding one.
		if (value.equalsIgnoreCase(" ") || value.trim().length()==0) {
			alignment.removeAllElements();
		} else {
			alignment.addElement(value);
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();		   
	}

	/**
	 * Sets the alignments of the columns.
	 *
	 * @param values the alignments
	 */


	public void setAlignment(String[] values) {
		alignment.removeAllElements(); 
		for (int i=0; i< values.length; i++){
			alignment.addElement(values[i]);
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();
	}

	/**
	 * Adds a column separation, given in tenths; -1 removes all separations.
	 *
	 * @param value the separation
	 */

	public void setSeparation(int value) {
		if (value==-1)	{
			separation.removeAllElements();
		} else {
			// Separations are given in tenths, so 15 is stored as 1.5.
			float ff = (float)value;
			ff = ff / 10;
			Float f = new Float(ff);
			separation.addElement(f);
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();
	}

	/**
	 * Sets the column separations, given in tenths.
	 *
	 * @param values the separations
	 */


	public void setSeparation(String[] values) {
		Float f = null;
		float floatValue = 0;
		separation.removeAllElements();
		for (int i=0; i< values.length; i++){
			// Each value is in tenths, as in setSeparation(int).
			floatValue = (Float.parseFloat(values[i]))/10 ;
			separation.addElement(new Float(floatValue));
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();
	}

	public void setColumnDividers(int value) {
		if (value == -1)
			dividers.removeAllElements();
		else
			dividers.addElement(new Integer(value).toString());
		if (prop_MASS_UPDATE==0) {
			privatefireTableDataChanged();		   		
		}
		// The row header divider color is updated even during mass update.
		setDividerColorRH();
	}

	/** 
	 * Specifies column dividers
	 * 
	 * @param values the column dividers
	 */

	public void setColumnDividers(String[] values) {
		dividers.removeAllElements();
		for (int i=0; i< values.length; i++){
			dividers.addElement(values[i]);
		}
		if (prop_MASS_UPDATE==0) {
			privatefireTableDataChanged();		   		
		}
		setDividerColorRH();	
	}

	/**
	 * Adds a row divider; -1 removes all row dividers.
	 * 
	 * @param value the row divider
	 */
	public void setRowDividers(int value) {
		if (value == -1)
			rowDividers.removeAllElements();
		else
			rowDividers.addElement(new Integer(value).toString());
		
		// The parent recomputes rows and columns whether or not mass update is on.
		parent.setRowsCols();	
		setDividerColorRH();
	}


	/**
	 * Specifies row dividers
	 * 
	 * @param values the row dividers
	 */
	public void setRowDividers(String[] values) {
		rowDividers.removeAllElements();
		for (int i=0; i< values.length; i++){
			rowDividers.addElement(values[i]);
		}
		parent.setRowsCols();	
		setDividerColorRH();
	}



	public void intsetRowHeight(int idx , int h) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(idx , scrAttrROW))!=null) {
			Return.setDimHW(h);
		}
	}


	/**
	 * Sets the data type of each column.
	 * <p>
	 * The types are rebuilt only when they differ from the current ones.
	 *
	 * @param v the data types
	 */
	public void setDataType(String[] v){
		intsetDataType(v,dataType);
	}

	public void setSortType(String[] v){
		intsetDataType(v,sortType);
	}

	private void intsetDataType(String[] v, Vector dataorsorttype){
		String value = "";
		String valueold = "";
		DataType tmp;
		boolean changeDataType=false;
		myv = v;
		// The types are rebuilt only when the count differs or any string differs ignoring case;
		// identical input leaves the existing DataType objects in place.
		if (v.length==dataorsorttype.size()) {
			tmp=null;
			for (int i=0; i< v.length; i++) {
				value = v[i];
				tmp = (DataType)dataorsorttype.elementAt(i);
				valueold = tmp.getStringOrig();
				if(!value.equalsIgnoreCase(valueold)) {	
					changeDataType=true;
					break;
				}
			}
		} else {
			changeDataType=true;
		}
		if (changeDataType) {
			// A changed sort type list also turns on sortable columns.
			if (dataorsorttype == sortType) {
				setSortableColumns(true);	
			}
			dataorsorttype.removeAllElements();
			for (int i=0; i< v.length; i++){
				intsetDataType(v[i],i,dataorsorttype);
			}
		}
	}

	/**
	 * Adds the data type of a column; an empty string removes all data types.
	 *
	 * @param str the data type
	 * @param indcol the column index, or a negative value for the next column
	 */

	public void setDataType(String str, int indcol) {
		intsetDataType(str,indcol,dataType);
	}

	public void setSortType(String str, int indcol) {
		intsetDataType(str,indcol,sortType);
	}

	/**
	 * Parses a specification of one or more type letters, each optionally followed by "(n)" or
	 * "(-1)". For "X(5)9(3)" the first pass reads length 5 and stops at index 5, so the next pass
	 * works on the substring "9(3)".
	 */
	private void intsetDataType(String str, int indcol,Vector dataorsorttype) {

		if (str.trim().length()==0) {
			dataorsorttype.removeAllElements();
		} else {
			DataType dt=null ;
			String num="";
			String value=str.toUpperCase();
			int i=1;
			int len=0;
			boolean typeok=true;
			String dtexpanded = "";
			int lenCol=0;
			dt = new DataType(str,dataorsorttype==sortType);
			typeok = dt.getTypeEditField(value);
			// Edit field types 10 and 11 take no parsed length; their length is the string length
			// minus 2.
			if (!typeok || (dt.getTypeEditFieldValue()!=10 && dt.getTypeEditFieldValue()!=11)) {
				do {
					// Drops the characters consumed by the previous pass; i starts at 1, so the
					// first pass keeps the whole string.
					value = value.substring(i-1);
					i=1;
					len=0;
					num ="";
					typeok = dt.getTypeEditField(value);
					if (typeok) {
						if (value.length()>3 && value.charAt(1)=='(') {
							i=2;
							if (value.charAt(i)=='-') {
								i++;
								// "(-1)" needs at least five characters, for example "X(-1)", and
								// gives length -1.
								if (value.length()>=5 && value.charAt(i)=='1' && value.charAt(i+1)==')') {		
									len=-1;
									i=i+2;
								}
							} else {
								while (i < value.length() && Character.isDigit(value.charAt(i))) {
									num = num + value.charAt(i++);
								}
								if (i < value.length() && value.charAt(i)==')' && num.length()>0) {
									len = Integer.parseInt(num);
									i++; 
								}
							}
						}

						// Steps past the type letter, so i-1 is where the next specification
						// starts.
						i++;
					}
					// no explicit length: use the column width
					if (len==0) {
						// A negative indcol means the column about to be appended, whose index is
						// the current list size.
						if (indcol>=0)
							lenCol = getColWidthInChar(indcol);
						else
							lenCol = getColWidthInChar(dataorsorttype.size());
						dt.setLenEditField(lenCol , true);
					} else {
						dt.setLenEditField(len);
					}
					dt.setExpand();
				} while (typeok && i<=value.length());	
			} else {
				dt.setLenEditField(value.length()-2 , true);	
				dt.setExpand();
			}

			if (dataorsorttype == sortType) {
				setSortableColumns(true);	
			}
			dataorsorttype.addElement(dt);		
			dt.debug();


		}
	}


	public void setResetGrid(int v) {
		// Zero or negative values do nothing. 3 is treated as 2, and 2 becomes 3 when row headings
		// are shown. 1 also clears the column headings and starts from row 0; other values keep
		// the heading rows.
		if (v > 0) {
			if (v==3)
				v=2;
			else if (v == 2 && style_ROW_HEADINGS)
				v = 3;
			else if (v == 3 && !style_ROW_HEADINGS)
				v = 2;
			final int value = v;
			final boolean resetheader= value == 1;
			final int startrowreset = resetheader ? 0 : getNumColHeadings();
			dem.clearBufferDE();

			ElemAttributes ea = null; 
			// Value 3 keeps row colors, fonts and protection.
			if (value != 3) {
				for (int i=startrowreset; i<scrAttrROW.size() ; i++) {
					ea = scrAttrROW.elementAt(i);
					if (ea!=null) {
						ea.setColor((ColorCmp)null , 0);
						ea.setFont(null,0,-1);
						ea.setProtection(0);			
					}
				}
			}
			new IsguiWorker(true){
				public void launch() {
					// The sort data is saved here and restored at the end, so the reset does not
					// lose the sort settings.
					String sd = sorter.getSortData();
					if (value == 3) {
						// Value 3 keeps the row-heading columns.
						removeColumnsFrom(getNumRowHeadings());
					} else
						removeAllElements();
					
					if (resetheader) {
						headarraycell.removeAllElements();   
					}					
					if (prop_MASS_UPDATE==0) {
						privatefireTableRowsDeleted(startrowreset , getRowCount());
					}
					
					lastrowin=startrowreset;
					prop_LAST_ROW=startrowreset;

					if( style_PAGED) {
						prop_FILE_POS= 0x7FFF0003;
					}

					if (resetheader) {
						arrayULC=null;
						if (dataModelRH!=null) {
							dataModelRH.removeTableModelListener(rowHeader);
						}
						rowHeader = null;
						jpUL=null;
					}

					if (prop_MASS_UPDATE==0) {
						privatefireTableStructureChanged();
						changeDisplayColumn=true;  
						setColumnSize();
						if( resetheader) {
							rebuildHeader(true); 	
						}
						resizeandrepaintHeader();
					} else {
						// Hide values are moved into hidecolumns. A column not already recorded
						// there is unhidden in hiderowscols now.
						if (hiderowscols!=null && hiderowscols.getNumColsHide()>0) {
							TableColumnModel tcm = getJTable().getColumnModel();
							TableColumn column=null;
							int numcol = tcm.getColumnCount();
							int hidevalue=0;
							for (int i = 0; i < numcol ; i++){
								if ((hidevalue = hiderowscols.getColumnHideValue(i)) > 0) {
									if (!putInHideColumns(i,hidevalue)) {
										hiderowscols.setHideColumns(i, 0);
									}
								}
							}
						}
					}
					prop_NUM_ROWS_remaining=0;
					prop_CURSOR_Y =0;
					prop_CURSOR_X =0;
					initCursorPosition = true;

					buildNumRows_1();

					prop_Y =-1;
					prop_X =-1;
					sorter.setSortData(sd);
				}
			}.start(); 


		}
	}

	/**
	 * Removes a row (1-based).
	 */


	public void setRecordToDelete(int value) {
		// value is 1-based and counts heading rows first, then data rows. With 2 heading rows, 5
		// removes data row 2. Zero removes nothing but still repaints.
		if (value>=0) {
			if (value-1 < headarraycell.size()) {
				if (value > 0) {
					headarraycell.removeElementAt(value-1);
					if (lastrowin>0 && value <= lastrowin) {
						lastrowin--;
					}
					if (prop_LAST_ROW>0 && value <= prop_LAST_ROW) {
						prop_LAST_ROW--;
					}
					repaintHeader();
				}
			} else if ((value-1 - headarraycell.size()) < gridarray.size()) {
				// Editing stops before the edited row is removed.
				if(defEditor!=null && defEditor.getRow() == value-1 - headarraycell.size()) {
					defEditor.superfireEditingStopped(false);
					resetWaitFinishEntry();
				}
				if (removeElementAt( value-1 - headarraycell.size())) {
					privatefireTableRowsDeleted(value-1 - headarraycell.size() , value-1 - headarraycell.size()) ;
				}
				// Removing the last filled row makes the code search back for the last non-empty
				// row; an earlier row just lowers the count.
				if (value == prop_LAST_ROW) {
					searchRowNotEmpty((value-1) - getNumColHeadings() - 1);
				} else if (prop_LAST_ROW>0 && value <= prop_LAST_ROW) {
					prop_LAST_ROW--;
				}
				if (lastrowin>0 && value <= lastrowin) {
					lastrowin--;
				}
			}

			if( value-1 < scrAttrROW.size() && value > 0) {
				scrAttrROW.removeElementAt(value-1);
			}


			repaintTable();
			// When fewer rows than prop_NUM_ROWS remain, the remaining count follows the rows
			// actually held.
			if( this.prop_NUM_ROWS>0 && headarraycell.size()+gridarray.size() < this.prop_NUM_ROWS) {
				this.prop_NUM_ROWS_remaining = headarraycell.size()+gridarray.size();
			}
		}
	}


		/**
		 * Returns the virtual width in characters.
		 *
		 * @return the virtual width
		 */

		public int getVirtualWidth() {
			return prop_VIRTUAL_WIDTH;
		}

		/**
		 * Set virtual width.
		 * <p>
		 * Indicates Virtual Width for Scrollable Grids in Char; a width above
		 * the visible columns turns on horizontal scrolling.
		 *
		 * @param value virtual width
		 */

		public void setVirtualWidth(int value) {
			prop_VIRTUAL_WIDTH = value;
			// Horizontal scrolling is switched on only when the width exceeds the visible columns
			// and it is not already on.
			if( prop_VIRTUAL_WIDTH >(int)columns && style_HSCROLL==false) {
				setHScroll(true);
				parent.setRowsCols();
			}
			changeDisplayColumn=true;
			setColumnSize();
		}

		public void setNumColHeadings(int value) {
			// An unchanged value skips the header rebuild.
			if (prop_NUM_COL_HEADINGS == value)
				return;
			prop_NUM_COL_HEADINGS = value;
			TableCellRenderer agchr=null;
			int nch = prop_NUM_COL_HEADINGS;
			
			// With the column headings style, at least one heading row is kept. A negative value
			// is stored but the header is not rebuilt.
			if( style_COLUMN_HEADINGS && nch==0) {
				nch = 1;	
			}
			if (nch>=0) {
				prop_NUM_COL_HEADINGS = nch;
				lastRowCursor=nch;
				rebuildHeader();
				if (trrAdjustableRows!=null) {
					trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
				}
				if (trrAdjustableRowsRowHeader!=null) {
					trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
				}
			}

		}


	/**
	 * Set numRowHeading
	 * <p>
	 * Sets the number of row headings and rebuilds the row header.
	 *
	 * @param value the number of row headings
	 */

	public void setNumRowHeadings(int value) {
		if (prop_NUM_ROW_HEADINGS == value)
			return;
		prop_NUM_ROW_HEADINGS = value;
		TableCellRenderer agchr=null;
		int nch = prop_NUM_ROW_HEADINGS;
		
		if( style_ROW_HEADINGS && nch==0) {
			nch = 1;	
		}
		if (nch>=0) {
			// Mass update wraps the rebuild so the in-between steps fire no table events; it is
			// turned off again at the end.
			intsetMassUpdate(1);
			prop_NUM_ROW_HEADINGS = nch;
			if (dataModelRH!=null) {
				// The old row header stops listening to the model before it is dropped and
				// rebuilt.
				dataModelRH.removeTableModelListener(rowHeader);
			}
			rowHeader = null;
			buildRowHeadings();                           
			
			rebuildHeader();
			if (trrAdjustableRows!=null) {
				trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
			}
			if (trrAdjustableRowsRowHeader!=null) {
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
			}
			
			intsetMassUpdate(0);
		}

	}


		private void rebuildHeader() {
			rebuildHeader(false);
		}

		private void rebuildHeader(boolean f) {
			// Skipped when there are no heading rows or the original mass update value is 1.
			if (getNumColHeadings()==0) {
				return;
			}
			if (orig_prop_MASS_UPDATE==1)  
				return;
			boolean force=f;
			GridViewS io=this;
			TableCellRenderer agchr=null;

			if (getJTable().getTableHeader()==null) {
				getJTable().setTableHeader(jtH);
			}

			if( getNumRowHead() != getNumColHeadings() || force) {
				TableColumnModel tcm = getJTable().getColumnModel();
				TableColumn column=null;
				int rowselected = getJTable().getSelectedRow();
				int colselected = getJTable().getSelectedColumn();                
				
				int diff = getNumRowHead()  - getNumColHeadings();
				int i=0;
				
				for (i = 0; i < getDataColumnSize() && i < tcm.getColumnCount() ; i++){
					column = tcm.getColumn(i);
					agchr = column.getHeaderRenderer();
					// Existing renderers only get the new header row count unless a rebuild is
					// forced.
					if( agchr != null && !force) {  // only update the header row count
						((GridCellHeadRenderer)agchr).setNumeroRigheHeader(getNumColHeadings());
					} else
						column.setHeaderRenderer(new GridCellHeadRenderer(io,getNumColHeadings()));
				}

				if (rowHeader!=null) {
					TableColumn rhcolumn=null;
					TableColumnModel rhtcm = null;
					rhtcm = rowHeader.getColumnModel();
					for (i = 0; i < getDataColumnSize() && i < rhtcm.getColumnCount() ; i++){
						column = rhtcm.getColumn(i);
						agchr = column.getHeaderRenderer();
					}
				}
				setHeader(getNumColHeadings());

				// Keeps the same cell selected by shifting the row by the change in header rows.
				if (rowselected != -1 && colselected != -1) {
					rowselected += diff;
					getJTable().changeSelection(rowselected, colselected, false , false);	
				}

			}
		}


		/**
		 * Removes all alignments.
		 */

		public void resetAlignment() {
			alignment.removeAllElements();
			if (prop_MASS_UPDATE==0)
				privatefireTableDataChanged();
		}


		public void resetColumnDividers() {
			dividers.removeAllElements();
			if (prop_MASS_UPDATE==0) {
				// Unlike setColumnDividers, a reset fires a structure change and resizes the
				// columns.
				privatefireTableStructureChanged();
				setColumnSize();
			}
			setDividerColorRH();			
		}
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
		      			if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_NO){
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
				       				if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP){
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
		      	else 	if(jumpCell(rowselected+getNumColHeadings(),colselected)==PROT_NO) {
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
		      				if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP){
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
		 	       			if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP){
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
			      if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP) {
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
			      if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP) {loop=true;colselected=colsel;rowselected=rowsel;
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
		        if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP){loop=true;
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
					      	     	if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_JUMP) {loop=true;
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
		            	if(jumpCell(rowsel+getNumColHeadings(),colsel)==PROT_NO){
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
  

	/**
	 * aRow is a data-row index, already shifted past the heading rows. Returns null when the row
	 * or column is out of range or no cell exists, so the caller can fall back.
	 */
	private GridCell setCellColor(int aRow, int aCol, int c, boolean isfg, boolean isback, boolean isrgb) {
		GridCell gc = null;
		ColorCmp cc = null;
		if (aRow < gridarray.size()  && aCol < getDataColumnSize() &&
		   (gc = intgetValueAt(aRow, aCol)) != null) {
			// With no flag set, setColor starts from null and the cell's current color is ignored.
			// With any flag set, the existing color is passed in, so the other component survives.
			if (isfg || isback || isrgb) {
				cc = gc.getCellColor();
			}
			gc.setCellColor(setColor(cc, c, isfg, isback, isrgb), c, isfg || isback);
		}
		return gc;
	}

	/**
	 * Applies the color at (prop_X, prop_Y), where prop_Y counts heading rows first. Rows below
	 * getNumColHeadings() are heading cells and only repaint the header. Lower rows are data rows
	 * shifted by the heading count: with 2 heading rows, prop_Y = 5 targets data row 3. Returns
	 * null when no cell exists there.
	 */
	private GridCell intsetCellColor(int value, boolean isfg, boolean isback, boolean isrgb){
		GridCell Return = null;
		ColorCmp cc = null;

		if (prop_Y < getNumColHeadings()) 
		{
			Return = (GridCell)getValueAtHead(prop_Y,  prop_X);
			if (Return != null) 
			{
				if (isfg || isback || isrgb) {
					cc = Return.getCellColor();
				}
				Return.setCellColor(setColor(cc, value, isfg, isback, isrgb), value, isfg || isback);
				repaintHeader();
			}
		} 
		else 
		{
			Return = setCellColor(prop_Y - getNumColHeadings(), prop_X, value, isfg, isback, isrgb);
			
			if (Return != null) 
				privatefireTableCellUpdated( prop_Y - getNumColHeadings(),  prop_X);
		}                          
		return Return;
	}

	/**
	 * Does nothing while either coordinate is negative. If the cell is missing and a row count is
	 * set, the rows are built and the color is applied again. If it is still missing, the color is
	 * saved through savePropertyCellColor instead of being dropped.
	 */
	public void setCellColor(int value, boolean isfg, boolean isback, boolean isrgb){
		GridCell agc = null;
		
		if (prop_X >= 0 && prop_Y >= 0)
		{
			agc = intsetCellColor(value, isfg, isback, isrgb);
			
			if (agc == null && prop_NUM_ROWS > 0) 
			{
				buildNumRows();
				agc = intsetCellColor(value, isfg, isback, isrgb);
			}
			
			if (agc == null) {
				savePropertyCellColor(value, isfg, isback, isrgb);
			}
		}
	}
	public void setCellBackgroundColor(int value) {
		setCellColor(value, true, true, false);
	}
	public void setCellForegroundColor(int value) {
		setCellColor(value, true, false, false);
	}
	public void setCellBackgroundRGBColor(int value) {
		setCellColor(value, true, true, true);
	}
	public void setCellForegroundRGBColor(int value) {
		setCellColor(value, true, false, true);
	}

	public void setColumnBackgroundColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	public void setColumnForegroundColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, false), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	public void setColumnBackgroundRGBColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
	public void setColumnForegroundRGBColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableColumnsUpdate
		if ((Return = getBuildEA(prop_X, scrAttrCOLUMN)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, true), value, true);
			myfireTableColumnsUpdated(prop_X, prop_X);
		}
	}
  
	/**
	 * Resetting the packed value to -1 marks it as no longer matching the component colors in
	 * colorCURSOR.
	 */
	public void setCursorBackgroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   true, false);
		repaintTable();
	}
	public void setCursorForegroundColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   false, false);
		repaintTable();
	}
	public void setCursorBackgroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   true, true);
		repaintTable();
	}
	public void setCursorForegroundRGBColor(int value) {
		prop_CURSOR_COLOR = -1;
		colorCURSOR = setColor(colorCURSOR, value,   false, true);
		repaintTable();
	}

	public void setRowCursorBackgroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   true, false);
		repaintTable();
	}
	public void setRowCursorForegroundColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   false, false);
		repaintTable();
	}
	public void setRowCursorBackgroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   true, true);
		repaintTable();
	}
	public void setRowCursorForegroundRGBColor(int value) {
		prop_ROW_CURSOR_COLOR = -1;
		colorROW_CURSOR = setColor(colorROW_CURSOR, value,   false, true);
		repaintTable();
	}

	public void setRowSelectedBackgroundColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   true, false);
		repaintTable();
	}
	public void setRowSelectedForegroundColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   false, false);
		repaintTable();
	}
	public void setRowSelectedBackgroundRGBColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   true, true);
		repaintTable();
	}
	public void setRowSelectedForegroundRGBColor(int value) {
		prop_ROW_SELECTED_COLOR = -1;
		colorROW_SELECTED = setColor(colorROW_SELECTED, value,   false, true);
		repaintTable();
	}

	public void setColumnSelectedBackgroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   true, false);
		repaintTable();
	}
	public void setColumnSelectedForegroundColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   false, false);
		repaintTable();
	}
	public void setColumnSelectedBackgroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   true, true);
		repaintTable();
	}
	public void setColumnSelectedForegroundRGBColor(int value) {
		prop_COLUMN_SELECTED_COLOR = -1;
		colorCOLUMN_SELECTED = setColor(colorCOLUMN_SELECTED, value,   false, true);
		repaintTable();
	}

	public void setCellSelectedBackgroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   true, false);
		repaintTable();
	}
	public void setCellSelectedForegroundColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   false, false);
		repaintTable();
	}
	public void setCellSelectedBackgroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   true, true);
		repaintTable();
	}
	public void setCellSelectedForegroundRGBColor(int value) {
		prop_CELL_SELECTED_COLOR = -1;
		colorCELL_SELECTED = setColor(colorCELL_SELECTED, value,   false, true);
		repaintTable();
	}

	/**
	 * Unchanged values return early. The component setters above reset this field to -1, so that
	 * after one of them the same packed value is applied again rather than skipped. Starting from
	 * null drops any component colors set earlier.
	 */
	public void setRowSelectedColor(int value) {
		if (prop_ROW_SELECTED_COLOR == value) return;
		prop_ROW_SELECTED_COLOR = value;
		colorROW_SELECTED = setColor(null, value);
		repaintTable();
	}
	public void setColumnSelectedColor(int value) {
		if (prop_COLUMN_SELECTED_COLOR == value) return;
		prop_COLUMN_SELECTED_COLOR = value;
		colorCOLUMN_SELECTED = setColor(null, value);
		repaintTable();
	}
	public void setCellSelectedColor(int value) {
		if (prop_CELL_SELECTED_COLOR == value) return;
		prop_CELL_SELECTED_COLOR = value;
		colorCELL_SELECTED = setColor(null, value);
		repaintTable();
	}

	public void setDividerRGBColor(int value) {
		prop_DIVIDER_COLOR = -1;
		if (value == 0) value = 1; // an RGB value of 0 is stored as 1
		colorDIVIDER = setColor(colorDIVIDER, value,   false, true);
		repaintTable();
	}

	public void setDragBackgroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   true, false);
		repaintTable();
	}

	public void setDragForegroundColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   false, false);
		getJTable().repaint();
	}

	public void setDragBackgroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   true, true);
		repaintTable();
	}

	public void setDragForegroundRGBColor(int value) {
		prop_DRAG_COLOR = -1;
		colorDRAG = setColor(colorDRAG, value,   false, true);
		repaintTable();
	}

	/**
	 * Not deferred during a mass update. The value is stored in the foreground slot of colorEND
	 * and read back from there to paint the viewport and header background. Before the scroll pane
	 * exists it is only stored.
	 */
	public void setEndRGBColor(int value) {
		prop_END_COLOR = -1;
        colorEND = setColor(colorEND, value,   false, true);
		if (mainsrcpanel != null) 
		{
			mainsrcpanel.getViewport().setBackground(parent.getColor(colorEND.getForeground()));
			if (jtH != null) 
			{
				jtH.setBackground(parent.getColor(colorEND.getForeground()));
			}
		}
	}

	public void setHeadingBackgroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   true, false);
		repaintHeader();
	}

	public void setHeadingForegroundColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   false, false);
		repaintHeader();
	}

	public void setHeadingBackgroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   true, true);
		repaintHeader();
	}

	public void setHeadingForegroundRGBColor(int value) {
		prop_HEADING_COLOR = -1;
		colorHEADING = setColor(colorHEADING, value,   false, true);
		repaintHeader();
	}

	public void setHeadingDividerRGBColor(int value) {
		prop_HEADING_DIVIDER_COLOR = -1;
		if (value == 0) value = 1; // an RGB value of 0 is stored as 1
		colorHEADING_DIVIDER = setColor(colorHEADING_DIVIDER, value,   false, true);
		repaintHeader();
	}

	public void setRegionBackgroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   true, false);
		intsetAreaRegion(value);
	}
	public void setRegionForegroundColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   false, false);
		intsetAreaRegion(value);
	}

	public void setRegionBackgroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   true, true);
		intsetAreaRegion(value);
	}
	public void setRegionForegroundRGBColor(int value) {
		prop_REGION_COLOR = -1;
		colorREGION = setColor(colorREGION, value,   false, true);
		intsetAreaRegion(value);
	}

	public void setRowBackgroundColor(int value) {	 
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, false), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}
	public void setRowForegroundColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, false), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	public void setRowBackgroundRGBColor(int value) {	 
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   true, true), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}
	public void setRowForegroundRGBColor(int value) {
		ElemAttributes Return = null;
		//quando uso la getBuildEA poi agisce su array per cui dopo
		//occorre fare le fireTableRowsUpdate
		if ((Return = getBuildEA(prop_Y, scrAttrROW)) != null) 
		{
			Return.setColor(setColor(Return.getColor(), value,   false, true), value, true);
			myfireTableRowsUpdated(prop_Y, prop_Y);
		}
	}

	/**
	 * Appends one entry to the pattern. A negative value is an RGB color.
	 */
	public void setRowBackgroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
		colorROW_PATTERN_BACKGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Replaces the whole pattern, while the int overload appends one entry. The list is cleared
	 * first, so a non-numeric entry throws NumberFormatException and leaves only the entries
	 * parsed before it.
	 */
	public void setRowBackgroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_BACKGROUND.removeAllElements();
		for(int i = 0; i < v.length; i++){
			// A negative value is an RGB color. isrgb is set on every pass so one entry's mode
			// does not carry over to the next.
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, true, isrgb), value, true);
			colorROW_PATTERN_BACKGROUND.add(ea);
		}
		repaintTable();
	}

	public void setRowForegroundColorPattern(int value) {
		boolean isrgb = false;
		if (value < 0) {
			isrgb = true;
		}
		ElemAttributes ea = new ElemAttributes();
		ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
		colorROW_PATTERN_FOREGROUND.add(ea);
		repaintTable();
	}

	/**
	 * Same rules as the background overload: the pattern is cleared, then rebuilt entry by entry,
	 * with negative values read as RGB.
	 */
	public void setRowForegroundColorPattern(String[] v) {
		int value = 0;
		boolean isrgb = false;
		ElemAttributes ea = null;
		colorROW_PATTERN_FOREGROUND.removeAllElements();
		for(int i = 0; i < v.length; i++){
			value = Integer.parseInt(v[i]);
			if (value < 0) {
				isrgb = true;
			} else {
				isrgb = false;
			}
			ea = new ElemAttributes();
			ea.setColor(setColor(ea.getColor(), value, false, isrgb), value, true);
			colorROW_PATTERN_FOREGROUND.add(ea);
		}
		repaintTable();
	}

	public void setBackIntensity(boolean b) {
		this.backIntensity = b;
	}
	public void setForeIntensity(boolean b) {
		this.foreIntensity = b;
	}
	/**
	 * A per-color intensity wins only when that color's background is set. Otherwise the grid-wide
	 * flag applies.
	 */
	public boolean getBackIntensity(ColorCmp c) {
		if (c != null && c.isBackgroundSet()) {
			return c.isBackIntensitySet();
		}
		return backIntensity;
	}
	/**
	 * Same rule for the foreground.
	 */
	public boolean getForeIntensity(ColorCmp c) {
		if (c != null && c.isForegroundSet()) {
			return c.isForeIntensitySet();
		}
		return foreIntensity;
	}
	public void setDPC(boolean b) {
		this.decimalpointiscomma = b;
	}
	public boolean getDPC() {
		return decimalpointiscomma;
	}
	public void setNoAutosel(boolean b) {
		this.noautosel = b;
	}
	public boolean getNoAutosel() {
		return noautosel;
	}
	public void setNoCellDrag(boolean b) {
		this.nocelldrag = b;
	}
	public boolean getNoCellDrag() {
		return nocelldrag;
	}
    
    /**
     * Repaints each data row of every column in the range, so the cost is rows times columns.
     */
    private void myfireTableColumnsUpdated(int colstart,  int colend){
		resizeandrepaintHeader();
		for (int j=colstart; j<=colend;j++)
			for(int i=0; i < gridarray.size(); i++)
				privatefireTableCellRepaint(i, j);
	}
    
    /**
     * Rows are counted with heading rows included. A heading row fires no table event and is
     * refreshed only by the header repaint. With 1 heading row, row 4 becomes data row 3.
     */
    private void  myfireTableRowsUpdated (int rowstart, int rowend) {
		resizeandrepaintHeader();
		if (rowstart >= getNumColHeadings() ){
			privatefireTableRowsUpdated(rowstart - getNumColHeadings() , rowend - getNumColHeadings() );
		}
	}

	/**
	 * Does nothing while a mass update is active. A header with no parent is attached to the
	 * viewport first. With no headings and no COLUMN_HEADINGS style the header is removed. After
	 * that getTableHeader() returns null, so later calls skip everything until a header is set
	 * again.
	 */
	public void resizeandrepaintHeader() {
		if (prop_MASS_UPDATE == 0) {
			JTableHeader jth = getJTable().getTableHeader();
			if (jth != null) {
				if (jth.getParent() == null) {
					setViewportForHeader();
				}
				if (getNumColHeadings() == 0 && !style_COLUMN_HEADINGS) { // no column headings
					getJTable().setTableHeader(null);
				} else {
					jth.resizeAndRepaint();
					setULC();
					if (rowHeader != null) {
						rowHeader.repaint();
					}
				}
				// Applied again on every pass, because the header may have just been attached or
				// rebuilt.
				setHeadingMenuPopup(prop_HEADING_MENU_POPUP);
			}
		}
	}

	@Override
	public void repaintHeader() {
		// All header, row-header and corner repaints are skipped while a mass update is active.
		if (prop_MASS_UPDATE == 0) { 
			JTableHeader jth = null;
			if (getJTable() != null && (jth = getJTable().getTableHeader()) != null) {
				if (jth.getParent() == null) {
					setViewportForHeader();
				}
				jth.repaint();
			}
			setULC();
			if (rowHeader != null) {
				rowHeader.repaint();
			}
			repaintCorner00();
		}
	}

	/**
	 * Skipped while a mass update is active, and also when no table exists yet.
	 */
	public void repaintTable() {
		if (prop_MASS_UPDATE == 0) 
		{
			if (getJTable() != null) {
				getJTable().repaint();
			}
			if (rowHeader != null) {
				rowHeader.repaint();
			}
			repaintCorner00();
		}
	}

    /**
     * Entries may be null and are skipped.
     */
    private void repaintCorner00(){
    	if (arrayULC != null && arrayULC.length > 0) {
			for (int i = 0; i < arrayULC.length; i++) {
				if (arrayULC[i] != null)
					arrayULC[i].repaint();
			}
		}
    }

/**
 * Swing panel that hosts the grid table, its row header and scroll pane. Indices passed around are
 * view indices that count the column-heading rows first; they are converted to model indices
 * before cell data is read or events are sent.
 */

  /**
   * Controlla se un elemento trascinato e' uscito dall'area visibile della tabella
   * e, in tal caso, scorre la tabella
   *
   * @param x       coordinate x rilascio
   * @param y       coordinate y rilascio
   * @param numcol: colonna su cui si trova il trascinamento
   * @param numrow: riga su cui si trova il trascinamento
   * @param isHeader
   * @param eventPopup
   * @return boolean indica se il trascinamento e' avvenuto al di fuori dell'area visibile
   */
  public boolean isDraggedOver(int x, int y, int numcol, int numrow, boolean isHeader, MouseEvent eventPopup) {
    boolean Return = false;

    Rectangle rect = internalgetBounds();
    int heightheaderH = (int) (getNumColHeadings() * (getRowHeightData() * getRowHeadingLineHeight() + getRowHeightDividers()));
    JScrollBar jsbH = mainsrcpanel.getHorizontalScrollBar();
    JScrollBar jsbV = mainsrcpanel.getVerticalScrollBar();
    int valh = 0;
    int valv = 0;
    if (jsbH != null)
      valh = jsbH.getValue();
    if (jsbV != null)
      valv = jsbV.getValue();
    // The header counts as left when y is negative. For the body, y is compared against the
    // vertical scroll offset minus the heading height. With 2 heading lines of height 16, line
    // factor 1 and divider 1, that height is 2*(16*1+1)=34, so with the scroll value at 100 any y
    // below 66 counts as above.
    if ((isHeader && y < 0) || ((!isHeader && y < valv - heightheaderH)))

    {
      Return = true;
      // In paged mode nothing scrolls locally. A request goes out unless prop_FILE_POS holds one
      // of the listed values or an answer is still pending.
      if (style_PAGED) {

        if (prop_FILE_POS != 2147418113) {
          if (prop_FILE_POS != 2147418115) {
            if (waitAnswer == false) {
              sendRet(16420, -1, getFilePos(16420) - 1, eventPopup);
            }
          }
        }
      } else {
        if (numrow > getNumColHeadings() + 1) {
          // scorro all'indietro
          numrow--;
          // After stepping one row, a cell with protection value 2 is skipped by moving to the
          // next unprotected cell in row-major order.
          if (jumpCell(numrow, numcol) == PROT_JUMP) {
            RowCol rc = getnextRowNoJump(numrow, numcol);
            numrow = rc.r;
            numcol = rc.c;
          }
        }
      }
    } else if (y > rect.height + valv - heightheaderH) {
      Return = true;
      if (style_PAGED) {
        if (prop_FILE_POS != 2147418114 && prop_FILE_POS != 2147418115) {
          if (waitAnswer == false) {
            sendRet(16419, -1, getFilePos(16419) - 1, eventPopup);
          }
        }
      } else {
        if (numrow < getRowCount() + getNumColHeadings() - 1) {
          // scorro in avanti
          numrow++;
          if (jumpCell(numrow, numcol) == PROT_JUMP) {
            RowCol rc = getnextRowNoJump(numrow, numcol);
            numrow = rc.r;
            numcol = rc.c;
          }
        }
      }
    }
    if (Return && !style_PAGED) {
      boolean isHeaderLoc = isHeader;
      int dragtype = 0;
      if (isInHeader(numrow, numcol))
        isHeaderLoc = true;

      dragtype = getBeginDrag();
      // The column is converted to its model index before changeRowColDragged. Events are sent
      // only when that call reports a change, so repeated drags over the same cell send nothing.
      if (changeRowColDragged(numrow, getJTable().getMyModel().convertColumnIndexToModel(numcol))) {
        // CURRENT_DRAG_HEAD_HORZ sends no event. CURRENT_DRAG_HEAD_VERT sends a row-only event. Other
        // types send a cell event, but only outside the heading area and while no cell is being
        // edited.
        if (dragtype != CURRENT_DRAG_HEAD_HORZ) {
          if (dragtype == CURRENT_DRAG_HEAD_VERT)
            sendRetDragEvent(16405, 0, numrow, 0, numrow);
          else {
            if (isHeaderLoc == false) {
              if (getJTable().isEditing() == false) {
                int numcolmodem = getJTable().getMyModel().convertColumnIndexToModel(numcol);
                setLastColCursor(numcolmodem);
                setLastRowCursor(numrow);
                sendRetDragEvent(16404, numcol, numrow, numcolmodem, getAbsoluteRowNoHeaderModel(numrow));
              }
            }
          }
        }
      }
    }
    return Return;
  }

  public int jumpCell(int r, int c) {
    int colok = getJTable().convertColumnIndexToModel(c);
    int rowok = getAbsoluteRowNoHeaderModel(r);
    // The row goes through getAbsoluteRowNoHeaderModel and the column through the table's model
    // mapping. The caller tests the result against PROT_JUMP to decide whether a cell is skipped.
    return intgetCellProtection(rowok, colok);
  }

  private int getfirstColNoJump(int startrow, int col) {
    boolean loop = true;
    int startcol = 0;
    int numcol = getJTable().getColumnCount();

    // The scan starts after the row-heading columns, but only when there are data columns beyond
    // them.
    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      startcol = prop_NUM_ROW_HEADINGS;
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == PROT_JUMP)
        startcol++;
      else
        loop = false;
      // Reaching the last column ends the scan and returns the caller's column unchanged.
      if (startcol == numcol - 1) // non ho trovato colonne libere
      {
        loop = false;
        startcol = col;
      }
    } while (loop);
    return startcol;
  }

  private int getlastColNoJump(int startrow, int col) {
    boolean loop = true;
    int numcol = getJTable().getColumnCount();
    int startcol = numcol - 1;
    int endcol = 0;

    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      endcol = prop_NUM_ROW_HEADINGS;
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == PROT_JUMP)
        startcol--;
      else
        loop = false;
      // The scan walks leftward. Passing the first data column returns the caller's column
      // unchanged.
      if (startcol == endcol - 1) // non ho trovato colonne libere
      {
        loop = false;
        startcol = col;
      }
    } while (loop);
    return startcol;
  }

  private int getfirstRowNoJump(int row, int startcol) {
    boolean loop = true;
    int startrow = 0;
    int numrow = getRowCount();
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == PROT_JUMP)
        startrow++;
      else
        loop = false;
      // If no free row turns up before the last row, the caller's row is returned unchanged.
      if (startrow == numrow - 1) // non ho trovato righe libere
      {
        loop = false;
        startrow = row;
      }
    } while (loop);
    return startrow;
  }

  private int getlastRowNoJump(int row, int startcol) {
    boolean loop = true;
    int numrow = getRowCount();
    int startrow = numrow - 1;
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == PROT_JUMP)
        startrow--;
      else
        loop = false;
      if (startrow == 0) // non ho trovato righe libere
      {
        loop = false;
        startrow = row;
      }
    } while (loop);
    return startrow;
  }

  public RowCol getprevRowNoJump(int row, int col) {
    RowCol Return = new RowCol();
    boolean loop = true;
    getRowCount();
    int startrow = row;
    int startcol = col;
    int numcol = getJTable().getColumnCount();

    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      startcol = prop_NUM_ROW_HEADINGS;

    // Whatever col is passed, the scan starts at the first data column. Cells with protection
    // value 2 are skipped. After the last column the row changes and the column goes back to the
    // first data column.
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == PROT_JUMP) {
        // test se è l'ultima cella
        if (startcol == numcol - 1) {
          startrow--;
          if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
            startcol = prop_NUM_ROW_HEADINGS;
          else
            startcol = 0;
        } else {
          startcol++;
        }
      } else
        loop = false;
      // When the stop position is reached without a free cell, the original row and column come
      // back.
      if (startrow == 0 && startcol == numcol - 1) // non ho trovato colonne disponibili
      {
        loop = false;
        startrow = row;
        startcol = col;
      }
    } while (loop);
    Return.r = startrow;
    Return.c = startcol;
    return Return;
  }

  public RowCol getnextRowNoJump(int row, int col) {
    RowCol Return = new RowCol();
    boolean loop = true;
    int startrow = row;
    int numrow = getRowCount();
    int startcol = col;
    int numcol = getJTable().getColumnCount();

    if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
      startcol = prop_NUM_ROW_HEADINGS;

    // Row-major forward scan. After the last column it moves to the next row and wraps to the
    // first data column, skipping cells with protection value 2.
    do {
      if (jumpCell(startrow + getNumColHeadings(), startcol) == PROT_JUMP) {
        // test se è l'ultima cella
        if (startcol == numcol - 1) {
          startrow++;
          if (style_ROW_HEADINGS && getDataColumnSize() > prop_NUM_ROW_HEADINGS)
            startcol = prop_NUM_ROW_HEADINGS;
          else
            startcol = 0;
        } else {
          startcol++;
        }
      } else
        loop = false;
      // When the scan ends on the last row and last column, the caller's row and column are
      // returned unchanged.
      if (startrow == numrow - 1 && startcol == numcol - 1) // non ho trovato colonne disponibili
      {
        loop = false;
        startrow = row;
        startcol = col;
      }
    } while (loop);
    Return.r = startrow;
    Return.c = startcol;
    return Return;
  }

  public void setProtection(int p) {
    prop_PROTECTION = p;
  }

  public int getProtection() {
    return prop_PROTECTION;
  }

  public Icon getColumnSortIcon(int numCol, int sz) {
    Icon Return = null;
    if (style_SORTABLE_COLUMNS && sorter != null)
      Return = sorter.getColumnSortIcon(numCol, sz);
    return Return;
  }

  /**
   * Once the table exists, listeners go to it so they receive clicks on cells. Listeners added
   * earlier stay on the panel.
   */
  public void addMouseListener(MouseListener l) {
    if (table != null)
      table.addMouseListener(l);
    else
      super.addMouseListener(l);
  }

  public void removeMouseListener(MouseListener l) {
    if (table != null)
      table.removeMouseListener(l);
    else
      super.removeMouseListener(l);
  }

  public GridModel getModel() {
    return getJTable().getMyModel();
  }

  public GridModel getDataModel() {
    return dataModel;
  }

  public void intfireTableStructureChanged() {
    // The model is notified before column sizes and the header are recomputed, so both see the new
    // structure. The cursor then goes back to 0,0 as an initial position.
    privatefireTableStructureChanged();
    changeDisplayColumn = true;
    setColumnSize();
    resizeandrepaintHeader();
    initCursorPosition = true;
    setCursorPosition(0, 0);
  }

  public void fireTableStructureChanged() {
    new IsguiWorker(true) {
      public void launch() {
        GridViewS.this.intfireTableStructureChanged();
      }
    }.start();
  }

  public GridCellRenderer getGridViewSDefRenderer() {
    return defRenderer;
  }

  public GridCellEditor getGridViewSDefEditor() {
    return defEditor;
  }

  public int getAbsoluteRowNoHeaderModel(int y) {
    int Return = y;
    // Heading rows map to themselves. Data rows are converted without the heading offset, and the
    // offset is added back. With 2 heading rows, view row 5 becomes model row of data row 3, plus
    // 2.
    if (y >= this.getNumColHeadings()) {
      Return = this.getAbsoluteRowModel(y - this.getNumColHeadings());
      Return = Return + this.getNumColHeadings();
    }
    return Return;
  }

  private int getAbsoluteRowModel(int y) {
    int Return = y;
    Return = this.getModel().convertRowIndexToModel(y);
    return Return;
  }

  private int getAbsoluteRowNoHeaderView(int y) {
    // Inverse of getAbsoluteRowNoHeaderModel. It expects y at or past the heading rows.
    int Return = y - this.getNumColHeadings();
    Return = this.getModel().convertRowIndexToView(Return);
    Return = Return + this.getNumColHeadings();
    return Return;
  }

  private GridCell intgetValueAt(int r, int c) {
    return (GridCell) this.getDataModel().getValueAt(r, c);
  }

  public void showHideRowsCols(int r, int c) {
    if (hiderowscols != null) {
      int rowm = getAbsoluteRowNoHeaderModel(r);
      int colm = getModel().convertColumnIndexToModel(c);
      hiderowscols.showHideRowsCols(rowm, colm);
    }
  }

  private void setFinishEntry(boolean b) {
    // This also caches the header that addPopupListener uses. Until it runs, jtH is null and the
    // header gets no popup listener.
    jtH = table.getTableHeader();
    if (style_REORDERING_COLUMNS) {
      if (jtH != null)
        jtH.setReorderingAllowed(b);
    }
  }

  public void setSortData(String sd) {
    if (sorter != null)
      sorter.setSortData(sd);
  }

  public String getSortData() {
    String Return = "";
    if (sorter != null)
      Return = sorter.getSortData();
    return Return;
  }

  public boolean havePopupListener() {
    return parent.havePopupListener();
  }

  private void setCellEditorValue(GridCell gc, String value, int col, int row) {
    if (waitfinishentry) {
      // waitfinishentryrow counts heading rows, while row here does not, so the headings are
      // subtracted before comparing.
      if (col == waitfinishentrycol && row == waitfinishentryrow - getNumColHeadings()) {
        waitfinishentryvalue = value;
      }
    }
    if (defEditor != null && defEditor.getCellEditorControl() != null) {
      if (defEditor.getCellEditorControl() == gc || (col >= 0 && row >= 0 &&
          defEditor.getRow() == row && defEditor.getCol() == col)) {
        if (defEditor.getCellEditorControl() != gc) {
          defEditor.setCellEditorControl(gc);
        }
        DataType dt = null;
        String val = value;

        // For numeric columns, only characters that charInDataType accepts are kept. The
        // non-decimal separator is dropped: '.' when the decimal point is a comma, ',' otherwise.
        if (col >= 0 && value != null && dataType != null && dataType.size() > col) {
          if ((dt = (DataType) dataType.elementAt(col)) != null) {
            if (dt.isNumeric9()) {
              // tengo solo i caratteri ammessi, senza il separatore non decimale
              StringBuilder tmp = new StringBuilder("");
              int idxtmp = 0;
              for (int k = 0; k < value.length(); k++) {
                if (charInDataType(col, value.charAt(k), idxtmp, idxtmp, false) == 2) {
                  if ((decimalpointiscomma && value.charAt(k) != '.') || ((!decimalpointiscomma) && value.charAt(k) != ',')) {
                    tmp.append(value.charAt(k));
                    idxtmp++;
                  }
                }
              }
              value = tmp.toString();
            }

            int collen = dt.getLenEditField();
            int vlen = value.length();
            // Values longer than the edit field keep their rightmost characters. For example,
            // "1234567" with a field length of 5 becomes "34567".
            if (collen > 0 && vlen > collen)
              val = value.substring(vlen - collen);
            else if (dt != null && dt.isNumeric9())
              val = value;
          }
        }
        defEditor.setCellEditorValue(val);
      }
    }
  }

  private void aggLastRow(int row, int col, boolean checkII) {
    // prop_LAST_ROW is a count, not an index. Updating row 4 makes it 5.
    if (row >= prop_LAST_ROW) {
      // e' stata aggiornata una riga successiva
      prop_LAST_ROW = row + 1; // conto la riga 0
    } else if (checkII) {
      // non e' stata aggiornata una riga successiva:
      // controllo l'indice di inserimento
      if (row == -1 && col == -1) {
        // row and col both -1 mark an insertion at prop_INSERTION_INDEX. That grows the last row
        // only when the index falls between the headings and the current end.
        if (getNumColHeadings() > 0 && prop_INSERTION_INDEX >= getNumColHeadings() && prop_INSERTION_INDEX <= prop_LAST_ROW) {
          // incremento riga finale
          ++prop_LAST_ROW;
        }
      } else {
        if (prop_INSERTION_INDEX >= 0 && prop_INSERTION_INDEX <= prop_LAST_ROW) {
          // incremento riga finale
          ++prop_LAST_ROW;
        }
      }
    }
  }

  private void searchRowNotEmpty(int row) {
    String str = null;
    GridCell gc = null;
    int colnum = getDataColumnSize();
    boolean isspace = true;
    int initsearchcol = 0;
    if (style_ROW_HEADINGS)
      initsearchcol = prop_NUM_ROW_HEADINGS;
    int i = 0;
    // Walks upward from row until a row holds non-blank text in a data column. If every row is
    // blank, prop_LAST_ROW is left at the heading count.
    while (row >= 0 && isspace) {
      for (i = initsearchcol; i < colnum && isspace; i++) {
        gc = getValueAt(row, i);
        if (gc != null) {
          str = gc.getText();
          if (str != null && str.trim().length() > 0)
            isspace = false;
        }
      }
      if (isspace)
        row--;
    }
    if (row >= 0)
      prop_LAST_ROW = row + getNumColHeadings() + 1;
    else
      prop_LAST_ROW = getNumColHeadings();
  }

  public void addPopupListener(PopupListener pl) {
    if (pl != null) {
      MouseListener listeners[] = null;

      if (jtH != null) {
        listeners = jtH.getMouseListeners();
        if (!Arrays.asList(listeners).contains(parent.getPopupListener()))
          jtH.addMouseListener(parent.getPopupListener());
      }

      if (rowHeader != null) {
        listeners = rowHeader.getMouseListeners();
        if (!Arrays.asList(listeners).contains(parent.getPopupListener()))
          rowHeader.addMouseListener(parent.getPopupListener());
      }

      if (mainsrcpanel != null && mainsrcpanel.getViewport() != null)
        mainsrcpanel.getViewport().addMouseListener(parent.getPopupListener());
    }
  }

  public int getRowHeight(int r) {
    int Return = getJTable().getRowHeight(r);
    // Never returns less than the table's default row height.
    if (Return < getJTable().getRowHeightDefault())
      Return = getJTable().getRowHeightDefault();
    return Return;
  }

  public void reloadRowHeight(JTable jt) {
    if (style_ADJUSTABLE_ROWS && jt != null) {
      ElemAttributes ea = null;
      int rh = getJTable().getRowHeightDefault();
      // scrAttrROW entries include heading rows, so entry i sets table row i minus the heading
      // count. It must be non-null when rows are adjustable. Hidden rows are skipped, and a
      // dimension of -1 means the default height.
      for (int i = getNumColHeadings(); i < scrAttrROW.size(); i++) {
        if (hiderowscols == null || hiderowscols.isRowHide(i - getNumColHeadings()) == false) {
          ea = scrAttrROW.elementAt(i);
          if (ea != null && ea.getDimHW() != -1)
            rh = ea.getDimHW();
          else
            rh = getJTable().getRowHeightDefault();
          jt.setRowHeight(i - getNumColHeadings(), rh);
        }
      }
    }
  }

  public void reloadRowHeight() {
    reloadRowHeight(getJTable());
  }

  public int getRowPosition(int row) {
    int rowm = 0;
    int Return = 0;
    int tmp = 0;
    ElemAttributes ea = null;

    for (int i = 0; i < row - 1; i++) {
      rowm = getJTable().convertRowIndexToModel(i);
      tmp = getRowHeight(rowm);
      Return = Return + tmp;
    }
    return Return;
  }

  private void setWaitFinishEntry() {
    waitfinishentryrow = prop_CURSOR_Y;
    waitfinishentrycol = prop_CURSOR_X;
    waitfinishentryvalue = getValue();
    waitfinishentry = true;
  }

  private void resetWaitFinishEntry() {
    waitfinishentryrow = -1;
    waitfinishentrycol = -1;
    waitfinishentryvalue = "";
    waitfinishentry = false;
  }

  public void setInPopup(boolean b) {
    isinpopup = b;
  }

  /**
   * Rimuove tutte le righe della lista degli stati righe compresa indexfrom
   *
   * @param indexfrom index da cui rimuovere le righe
   */
  private void removeAttrROW(int indexfrom) {
    int rsize = 0;
    // Each remove shifts later entries down, so removing at indexfrom rsize-indexfrom times clears
    // everything from indexfrom to the end.
    if (scrAttrROW != null && (rsize = scrAttrROW.size()) > indexfrom) {
      for (int i = indexfrom; i < rsize; i++)
        scrAttrROW.remove(indexfrom);
    }
  }

  public JTable getRowHeader() {
    return rowHeader;
  }

  private void privatefireTableRowsInserted(int start, int end) {
    this.getModel().fireTableRowsInserted(start, end);
  }

  private void privatefireTableRowsDeleted(int start, int end) {
    this.getModel().fireTableRowsDeleted(start, end);
  }

  private void privatefireTableRowsUpdated(int start, int end) {

    this.getModel().fireTableRowsUpdated(start, end);
    // The row header model is only told of changes when prop_MASS_UPDATE is 0.
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        if (start >= 0 && end >= 0)
          ((GridModel) (rowHeader.getModel())).fireTableRowsUpdated(start, end);
      }
    }
  }

  private void privatefireTableCellRepaint(int row, int col) {
    this.getModel().fireTableCellRepaint(row, col);
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        // Only cells in the row-heading columns are forwarded to the row header model.
        if (col < prop_NUM_ROW_HEADINGS)
          ((GridModel) (rowHeader.getModel())).fireTableCellUpdated(row, col);
      }
    }
  }

  private void privatefireTableCellUpdated(int row, int col) {
    getModel().fireTableCellUpdated(row, col);
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        if (col < prop_NUM_ROW_HEADINGS)
          ((GridModel) (rowHeader.getModel())).fireTableCellUpdated(row, col);
      }
    }
  }

  private void privatefireTableStructureChanged() {
    this.getModel().fireTableStructureChanged();
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        ((GridModel) (rowHeader.getModel())).fireTableStructureChanged();
        // Row heights are reapplied because a structure or data change resets them on the row
        // header.
        reloadRowHeight(rowHeader);
      }
    }
  }

  public void privatefireTableDataChanged() {
    this.getModel().fireTableDataChanged();
    if (prop_MASS_UPDATE == 0) {
      if (rowHeader != null) {
        ((GridModel) (rowHeader.getModel())).fireTableDataChanged();
        reloadRowHeight(rowHeader);
      }
    }
  }

  public int getColumnWidth(int col) {
    int Return = 0;
    // Columns with no stored width report 0.
    if (columnsWidth != null && columnsWidth.size() > col)
      Return = (Integer) columnsWidth.elementAt(col);
    return Return;
  }

  public GuiFactoryImpl getGuiFactory() {
    return parent.getGuiFactory();
  }

  public void setAutoTerminate(boolean a) {
    style_AUTOTERMINATE = a;
  }

/**
 * Swing panel for a remote grid. It owns the table, the row header, the navigation and find panels
 * and the filter popups, and it listens to its own focus, key, mouse, wheel and filter events.
 */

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

	
	
	/**
	 * Verifica se la cella multi colonna e' editabile
	 *
	 */
	public boolean isCellEditable(int row, int col, GridCell gc) {
		// Protection is indexed including the column heading rows, so data row 0 with 2 heading
		// rows reads protection row 2.
		if (intgetCellProtection(row + getNumColHeadings(), col) == PROT_NO) {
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

	public void repaintrowcol(int frowold,int lrowold,int fcolold, int lcolold) 
	{
		int rowstart,rowend;	

		//repaint old rows
		if(frowold>=0)
		{
			privatefireTableRowsUpdated(getModel().convertRowIndexToModel(frowold), 
										getModel().convertRowIndexToModel(lrowold)
									   );
		}	

		//repaint selected rows
		rowstart=table.getFirstIndex(table.getRSM());
		rowend=table.getLastIndex(table.getRSM());

		if(rowstart>=0)
		{
			privatefireTableRowsUpdated(getModel().convertRowIndexToModel(rowstart), 
										getModel().convertRowIndexToModel(rowend)
									   );
		}

		//repaint old cols

		int colstart=fcolold;
		int colend=lcolold;
		boolean cond1=true;
		// Without row or column selection, a range of one column is not repainted.
		if(table.hasrowscolsselected())
		{
			cond1=true;
		}
		else
		{
			cond1=colstart!=colend;
		}

		if(colstart>=0)
		{
          	// Every row of each old column is repainted one cell at a time.
          	for(int j=colstart;j<=colend && cond1;j++)
			{
				for(int i=0;i<gridarray.size();i++)
				{
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(i), getModel().convertColumnIndexToModel(j));
				}
			}
		}

		//repaint selected cols

		colstart=table.getFirstIndex(table.getCSM());
		colend=table.getLastIndex(table.getCSM());
		if(table.hasrowscolsselected())
		{
			cond1=true;
		}
		else
		{
			cond1=colstart!=colend;
		}
		if(colstart>=0 && cond1)
		{
          	for(int j=colstart;j<=colend;j++)
			{
				for(int i=0;i<gridarray.size();i++)
				{
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(i), getModel().convertColumnIndexToModel(j));
				}
			}
		}
	}

	public void setSelectionMode(int s)
	{
		if(s==0)
		{
			// Mode 0 applies 33 (single selection plus cell bit) but leaves the mode marked
			// uninitialized, so getCellsSelected returns "" and Copy treats the grid as mode 0.
			intsetSelectionMode(33);
			prop_SELECTION_MODE_initialized=false;
		}
		else
		{
			intsetSelectionMode(s);
		}
	}

	private void intsetSelectionMode(int s)
	{
		String mode="";
		// A value with none of bits 1, 2 or 4 set is ignored, and prop_SELECTION_MODE keeps its
		// old value.
		if(	(s&1)==1 || 							//SINGLE
			(s&2)==2 ||								//SINGLE INTERVAL
			(s&4)==4								//MULTIPLE INTERVAL
		)
		{
			toggleatfalse=false;
			boolean clrow=false;
			boolean clcol=false;
			boolean clcell=false;
			// When the selection kind in the low three bits is unchanged, only the row, column or
			// cell flags whose bit flipped are cleared. For example, going from 0x0A to 0x1A
			// clears only columns. A change of kind clears all three.
			if((s&7)==(prop_SELECTION_MODE&7))
			{
				if(	((prop_SELECTION_MODE&8)==8 && 
					 (s&8)==0x0) 
					||
					(
					(prop_SELECTION_MODE&8)==0x0 && 
					(s&8)==8 
					)
				  )
				{
					clrow=true;
				}
				if(	((prop_SELECTION_MODE&0x10)==16 && 
					 (s&0x10)==0x0) 
					||
					(
					(prop_SELECTION_MODE&0x10)==0x0 && 
					(s&0x10)==16 
					)
				  )
				{
					clcol=true;
				}
				if(	((prop_SELECTION_MODE&0x20)==32 && 
					 (s&0x20)==0x0) 
					||
					(
					(prop_SELECTION_MODE&0x20)==0x0 && 
					(s&0x20)==32 
					)
				  )
				{
					clcell=true;
				}
			}
			else
			{
				clcell=true;
				clcol=true;
				clrow=true;
			}
			prop_SELECTION_MODE=s;
			prop_SELECTION_MODE_initialized=true;
			// Bit 1 takes precedence over bit 2, and bit 2 over bit 4.
			if((s&1)==1)
			{
				table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION,clrow,clcol,clcell);
				mode="SINGLE-SELECTION";
			}
			else if((s&2)==2)
			{
				// A single interval with columns but no rows uses multiple-interval selection and
				// sets toggleatfalse.
				if(	(s&0x10)==16 &&
					(s&8)==0x00)
				{
					toggleatfalse=true;
					table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,clrow,clcol,clcell);
				}
				else
				{
					table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION,clrow,clcol,clcell);
				}
				mode="SINGLE-INTERVAL-SELECTION";
			}
			else
			{
				table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,clrow,clcol,clcell);
				mode="MULTIPLE-INTERVAL-SELECTION";
			}
			// All three allowances are reset first so that bits cleared by the new value take
			// effect. The cell bit 0x20 enables both rows and columns.
			table.setRowSelectionAllowed(false);
			table.setColumnSelectionAllowed(false);
			table.setCellSelectionEnabled(false);
			if(	(s&8)==8 || 
				(s&0x20)==32)
			{
				table.setRowSelectionAllowed(true);
			}
			if(	(s&0x10)==16 || 
				(s&0x20)==32
			  )
			{
				table.setColumnSelectionAllowed(true);
			}
			if((s&0x20)==32)
			{
				table.setCellSelectionEnabled(true);
			}
		}
	}


	public int getSelectionMode()
	{
		return prop_SELECTION_MODE;
	}

	public String getRowsSelected()
	{
		String Return="";
		if((prop_SELECTION_MODE&8)==0)
		{
			return Return;
		}
		int[] rowssel=table.mygetSelectedIdx(table.getRSM());
		int row=-1;
		for(int c=0;rowssel!=null && c<rowssel.length;c++)
		{
	  		// The view index is offset by the heading rows before conversion. The result is
	  		// 1-based model rows, each preceded by a space, e.g. " 3 5".
	  		row=getAbsoluteRowNoHeaderModel(rowssel[c]+getNumColHeadings());
			Return+=" "+(row+1);
		}
		return Return;
	}

	public String getColumnsSelected()
	{
		String Return="";
		if((prop_SELECTION_MODE&0x10)==0)
		{
			return Return;
		}
		int[] colssel=table.mygetSelectedIdx(table.getCSM());
		for(int c=0;colssel!=null && c<colssel.length;c++)
		{
			// Output is 1-based model column numbers, each preceded by a space.
			Return+=" "+(getModel().convertColumnIndexToModel(colssel[c])+1);
		}
		return Return;
	}

	public Vector intgetCellsSelected(boolean addrowcol)
	{
		Vector Return= table.getCellsSelected();
		synchronized(Return)
		{
			if(addrowcol)
			{
				int[] rowssel=table.mygetSelectedIdx(table.getRSM());
				int[] colssel=table.mygetSelectedIdx(table.getCSM());
				int row=-1;
				int col=-1;
				Point tmp=null;
				for(int r=0;rowssel!=null && r<rowssel.length;r++)
				{
					// Converts to the model row, then removes the headings to get a data-row
					// index.
					row = getAbsoluteRowNoHeaderModel(rowssel[r]+getNumColHeadings()) - getNumColHeadings();
					for(int c=0;colssel!=null && c<colssel.length;c++)
					{
						col=getModel().convertColumnIndexToModel(colssel[c]);
						tmp=new Point(row,col);
						// Point equality compares x and y, so a cell already listed is not added
						// twice.
						if(!Return.contains(tmp))
						{
							Return.add(new Point(row,col));
						}
					}
				}
			}
			//sort by row, then by column
			if(Return.size()>1)
			{
				Collections.sort(Return, new Comparator()
				{
	                 public int compare(Object uo,Object de)
					 {
	                 	 if(uo==null ||de==null)
	                 	 {
	                 		return -1;
						 }
	                 	 Point uno=(Point)uo;
	                 	 Point due=(Point)de;
	                 	 if(uno.x==due.x)
	                 	 {
		                 	 if(uno.y<due.y)
		                 	 {
		                 		return -1;
		                 	 }
	                 		 return 1;
						 }
	                	 if(uno.x<due.x)
		                 {
		                 	return -1;
		                 }
	                	 return 1;
	                 }
				});
			}		
		}//end synch
		return Return;
	}

	//returns the selected cells as space separated 1-based "row,col" pairs
	public String getCellsSelected()
	{
		String Return="";
		if(	(prop_SELECTION_MODE & 0x20)==0 ||
			!prop_SELECTION_MODE_initialized
		)
		{
			return Return;
		}

		Vector cellselected=intgetCellsSelected(true);
		if(cellselected!=null && cellselected.size()>0)
		{
			Enumeration cells=cellselected.elements();
			Point p=null;
			while(cells.hasMoreElements())
			{
				p=(Point)cells.nextElement();
				// p.x is a data row, so headings and 1 are added. For example, with 1 heading,
				// data row 0 and column 2 give "2,3 ".
				Return+=(p.x+getNumColHeadings()+1)+","+(p.y+1)+" ";
			}
		}
		return Return;
	}

	//parses space separated 1-based numbers into 0-based indexes
	private int[] getValuesSpaceSeparated(String values)
	{
		int Return[] = null;
		// values must not be null. A leading space yields an empty first token, which fails to
		// parse and is dropped, so " 3 5 x" gives {2,4}.
		String[] arrayv=values.split("[ ]+");
		if(arrayv!=null && arrayv.length>0)
		{
			Return=new int[arrayv.length];
			int v=-1;
			int j=0;
			boolean error=false;
			for(int i=0;i<arrayv.length;i++)
			{
				error=false;
				try
				{
					v=Integer.parseInt(arrayv[i]);
				}
				catch(NumberFormatException e)
				{
					error=true;
				}
				if(error==false)
				{
					Return[j++]=v-1;
				}
			}
			//keep only the values that were parsed
			if(j<Return.length)
			{
				Return=Arrays.copyOf(Return,j);
			}
		}
		return Return;
	}
	public void setRowsSelected(String values)
	{
		if((prop_SELECTION_MODE & 8)==0)
		{
			return;
		}
		// The current selection is cleared even when nothing parses, so an empty string deselects
		// all rows.
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(true,false,false);
		int rows[] = getValuesSpaceSeparated(values);
		if(rows!=null && rows.length>0)
		{
			table.setSelectedRows(rows);
		}
	}
	public void setColumnsSelected(String values)
	{
		if((prop_SELECTION_MODE & 0x10)==0)
		{
			return;
		}
		// As with rows, an empty or unparsable string leaves no columns selected.
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(false,true,false);
		int cols[] = getValuesSpaceSeparated(values);
		if(cols!=null && cols.length>0)
		{
			table.setSelectedColumns(cols);
		}
	}
	
	public void setCellsSelected(String values)
	{
		if((prop_SELECTION_MODE & 0x20)==0)
		{
			return;
		}
	}
	
	//***************************************************************************************************
	// SWING SPECIFIC ROUTINES
	//***************************************************************************************************
	public void setName(String s)
	{
		//if jtable cannot be created
		if(getJTable()!=null)
		{
			getJTable().setName(s);
		}
		else
		{
			name=s;
		}
	}

	public static String fontToStr(Font f,boolean writestyle)
	{
		if(f==null)
		{
			return "";
		}
		String italic="";
		String bold="";
		// With writestyle, normal style and weight are written explicitly. Without it, only italic
		// or bold are written.
		if(writestyle)
		{
			if(f.isItalic()) 			italic="font-style:italic;";
			else
			{
				if(italic.length()==0)	italic="font-style:normal;";
			}
			if(f.isBold()) 				bold="font-weight:bold;";
			else						bold="font-weight:normal;";

		}
		else
		{
			if(f.isItalic()) 			italic="font-style:italic;";
			if(f.isBold()) 				bold="font-weight:bold;";
		}

		return 	"font-family:'" 		+f.getName()+"';"+
				"font-size:"			+Integer.toString(f.getSize())+"pt;"+
				italic+
				bold 
			;
	}

	public static String intToStrHEX(java.awt.Color col)
	{
		String Return="";
		// OR-ing in 0x01000000 forces seven hex digits, so dropping the first one leaves exactly
		// six with leading zeros kept and alpha removed. For example, 0x0000FF becomes "10000ff"
		// and then "#0000ff".
		Return=Integer.toHexString(col.getRGB() & 0x00FFFFFF | 0x01000000).substring(1);
		return "#"+Return;
	}
	
	String getAlignCell(int col,GridCell gc)
	{
		String Return="";
		String align="";
		if((align=getAlignmentCell(gc,col))!=null)
		{
			//standard
			if(align.startsWith("R") || align.startsWith("r"))			Return+="text-align:right;";
			else if(align.startsWith("L") || align.startsWith("l") || 	//Left
					align.startsWith("H") || align.startsWith("h") 		//Horizontal-default
				   )	
			{			
				Return+="text-align:left;";
			}
			else if(align.startsWith("C") || align.startsWith("c")) 	Return+="text-align:center;";
		}
		return Return;
	}

	//builds the opening tag of a cell, with width, colors, font and alignment as inline style
	private String putcellHTML(String tag,String celldata,int rowsselr, int colsselc,int rowsmodelr,int colsmodelc)
	{
		StringBuilder sb=new StringBuilder();
		LocalFontCmp lfc=null;
		GridCell gc=null;

		ColorCmp acolor=null;
		boolean isinregion=false;
		boolean isindragregion=false;
		boolean	isSelected = false;
		boolean hasFocus = false;
		boolean isinheader=false;
		
		Color bg=null;
		Color fg=null;
		
		String align="";
   		int width=0;

		sb.append("<"+tag);

		isinheader=isInHeader(rowsmodelr,colsmodelc);
  		// Model rows below the heading count read from the heading array. Later rows are shifted
  		// down to data rows.
  		if(rowsmodelr<getNumColHeadings())
 		{
			gc=(GridCell)getValueAtHead(rowsmodelr,colsmodelc);
  		}
  		else
 		{
  			gc=getValueAt(rowsmodelr-getNumColHeadings(),colsmodelc);
		}
		
		lfc=getCellFont(gc,rowsmodelr,colsmodelc);
		
		// Region and drag-region checks apply only to cells outside the header.
		if(!isinheader)
		{
			isinregion=isInRegion(rowsselr+getNumColHeadings(),colsselc);
			isindragregion=isInDragRegion(rowsselr+getNumColHeadings(),colsselc);
		}
		
		// isSelected and hasFocus are always false here, so the copied colors are the unselected
		// ones.
		acolor=getCellColor(gc,rowsmodelr,colsmodelc,isSelected,hasFocus,isinheader,isinregion,isindragregion,rowsselr);

		width=getColWidth(colsselc);
		if(width>0)
		{
			sb.append(" width=\""+width+"\"");
		}
		sb.append(" style=\"");		
  		// With no background in the cell color, the table background is used. If one is set but
  		// resolves to null, no background is written.
  		if(acolor!=null && acolor.isBackgroundSet())
  		{
			bg=getColor(ColorCmp.getRealColor(acolor.getBackground(),getBackIntensity(acolor)));
			if(bg!=null)
			{
				sb.append("background-color:"+intToStrHEX(bg)+";");
			}
		}
		else
		{
			sb.append("background-color:"+intToStrHEX(getJTable().getBackground())+";");
		}
		
		if(acolor!=null && acolor.isForegroundSet())
  		{
  			if(acolor!=null && acolor.isForegroundSet())
  			{
				fg=getColor(ColorCmp.getRealColor(acolor.getForeground(),getForeIntensity(acolor)));
				if(fg!=null)
				{
					sb.append("color:"+intToStrHEX(fg)+";");
				}
  			}
		}
		else
		{
			sb.append("color:"+intToStrHEX(getJTable().getForeground())+";");
		}
		if(lfc!=null && lfc.getFont()!=null)
		{
			sb.append(fontToStr(lfc.getFont(),true));
		}
		else
		{
			sb.append(fontToStr(getJTable().getFont(),true));
		}
		// An unrecognized or missing alignment falls back to center.
		if((align=getAlignCell(colsselc,gc)).length()==0)
		{
			align="text-align:center;";
		}
		sb.append(" "+align);
		sb.append("\"");
		sb.append(">");
		return sb.toString();
	}
	public void Copy()
	{
		//Standard Behavior
		int[] rowssel=table.mygetSelectedIdx(table.getRSM());
		int[] colssel=table.mygetSelectedIdx(table.getCSM());
		int[] rowsmodel=null;
		int[] colsmodel=null;
		
		//rows
		if(!prop_SELECTION_MODE_initialized)
		{
			// An uninitialized mode counts as 0 while copying, so every visible row and column is
			// copied.
			prop_SELECTION_MODE=0;
		}
		
		// The selection is used only when row or cell selection is on and something is selected.
		// Otherwise all rows are taken.
		if(	((prop_SELECTION_MODE & 8)==8 || 
			(prop_SELECTION_MODE & 0x20)==32
			) && 
			(rowssel!=null && rowssel.length>0)
				
		  )
		{
			rowsmodel=new int[rowssel.length];
			for(int r=0;rowssel!=null && r<rowssel.length;r++)
			{
				rowsmodel[r]=getAbsoluteRowNoHeaderModel(rowssel[r]+getNumColHeadings());
			}
		}
		else
		{
			//select all row and columns
			int i=0;
			int idxr=0;
			// headarraycell must be non-null here. Heading rows are always kept.
			int gridarraysize=gridarray.size()+headarraycell.size();
			rowssel=new int[gridarraysize];
			for(i=0;i<gridarraysize;i++)
			{
				if(i<getNumColHeadings())
				{
					// The index is evaluated before the increment, so rowssel[k]==k. Hidden data
					// rows are skipped, leaving idxr counting only the kept rows.
					rowssel[idxr]=idxr++;
				}
				else if(hiderowscols==null || !hiderowscols.isRowHide(i-getNumColHeadings()))
				{
					rowssel[idxr]=idxr++;
				}
			}
			//assign only rows have been found
			rowsmodel=new int[idxr];
			for(i=0;i<idxr;i++)
			{
				if(i<getNumColHeadings())
				{
					rowsmodel[i]=rowssel[i];
				}
				else
				{
					rowsmodel[i]=getAbsoluteRowNoHeaderModel(rowssel[i]);
				}
			}
		}
		
		
		//columns
		if(	((prop_SELECTION_MODE & 0x10)==16 || 
			(prop_SELECTION_MODE & 0x20)==32
			) &&
			(colssel!=null && colssel.length>0)
		  )
		{
			colsmodel=new int[colssel.length];
			for(int c=0;colssel!=null && c<colssel.length;c++)
			{
				colsmodel[c]=getModel().convertColumnIndexToModel(colssel[c]);
			}
		}
		else
		{
			//select all row and columns
			int numcol=getDataColumnSize();
			int i=0;
			int idxc=0;
			colssel=new int[numcol];
			for(i=0;i<numcol;i++)
			{
				if(i<getNumRowHeadings())
				{
					colssel[idxc]=idxc++;
				}
				else if(hiderowscols==null || !hiderowscols.isColumnHide(i))
				{
					colssel[idxc]=idxc++;
				}
			}
			numcol=idxc;
			//assign only column have been found
			colsmodel=new int[numcol];
			for(i=0;i<numcol;i++)
			{
				if(i<getNumRowHeadings())
				{
					colsmodel[i]=colssel[i];
				}
				else
				{
					colsmodel[i]=getModel().convertColumnIndexToModel(i);
				}
			}			
		}

		StringBuilder sb=new StringBuilder();
		StringBuffer copyStr=new StringBuffer();

		String celldata=null;

		if(rowsmodel!=null && rowsmodel.length>0 && 
		   colsmodel!=null && colsmodel.length>0
		 )
		{
			sb.append("<html><body>");
			sb.append("<table>");
			int r=0;
			int c=0;
 			String tdorth="";
 			
			for(r=0;rowsmodel!=null && r<rowsmodel.length;r++)
			{
				// A negative model row adds only a line break to the text copy.
				if(rowsmodel[r]>=0)
				{
					sb.append("<tr>");
		 			tdorth="td";
					
					for(c=0;colsmodel!=null && c<colsmodel.length;c++)
					{
						celldata=null;
						if(colsmodel[c]>=0)
						{
							celldata=getCellData(rowsmodel[r],colsmodel[c]);
							sb.append(putcellHTML(tdorth,celldata,rowssel[r],colssel[c],rowsmodel[r],colsmodel[c]));

							if(celldata!=null) 
							{
								sb.append(celldata);	
								copyStr.append(celldata);
							}
							sb.append("</"+tdorth+">");
						}
						if(celldata==null || c<colsmodel.length)
						{
							copyStr.append("\t");
							sb.append("<br>");
						}
					}//end COLUMNS
				}
				copyStr.append(LINE_BREAK);
				sb.append("</tr>");
			}//end ROW
			sb.append("</table>");
		}
		//end table

		if((prop_SELECTION_MODE & 0x20)==32)
		{
			Vector cellselected=intgetCellsSelected(false);
			if(cellselected!=null && cellselected.size()>0)
			{
				Enumeration cells=cellselected.elements();
				Point p=null;
				while(cells.hasMoreElements())
				{
					p=(Point)cells.nextElement();
					celldata=getCellData(p.x+getNumColHeadings(),p.y);
					sb.append(putcellHTML("div",celldata,
						getModel().convertRowIndexToView(p.x),      //view row of the selected cell
						getModel().convertColumnIndexToView(p.y),   //view column of the selected cell
						p.x+getNumColHeadings(),                    //model row
						p.y))                                       //model column
					;
					if(celldata!=null) 
					{
						sb.append(celldata);
						copyStr.append(celldata);
					}
				  	sb.append("</div><br>");
					copyStr.append(LINE_BREAK);
				}
			}
		}
		sb.append("</body></html>");
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The clipboard receives both the tab-separated text and the HTML built above.
		c.setContents(new MyTransferable(copyStr.toString(),sb.toString()),null);

		//restore the default mode when none was set
		if(!prop_SELECTION_MODE_initialized)
		{
			// Puts back the default 33 that was zeroed at the start of Copy.
			prop_SELECTION_MODE=33;
		}
	}
	
	
   	public void Export(boolean showDialog) 
   	{
		ExportUtilities.exportExcel(showDialog, this, exportFileName, exportFileFormat,
				"velteRaGrid",
				"com.veltera.misc.export.xls.XLSGridExporter",
				"com.veltera.misc.export.xlsx.XLSXGridExporter",
				"Grid",
				new SwingGridDataProvider(this));	
   	}
   	
	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public String getExportFileFormat() {
		return exportFileFormat;
	}

	public void setExportFileFormat(String exportFileFormat) {
		this.exportFileFormat = exportFileFormat;
	}
	
	
	public class MyJTextField extends JTextField
	{
		String textbeginentry=null;
		public MyJTextField(String s1) 
		{
			super(s1);
		}
		
		public void setTextBeginEntry(String txt)
		{
			textbeginentry=txt;
		}
		
		protected void processEvent(AWTEvent e)
		{
		   switch(e.getID())
		   {
			   case KeyEvent.KEY_TYPED:
						// The key code saved on KEY_PRESSED is handed to the virtual keyboard with
						// the typed event, before normal processing.
						parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey((KeyEvent) e, lastKeyCode);
		   				break;
				case KeyEvent.KEY_PRESSED:
			   			lastKeyCode=((KeyEvent) e).getKeyCode();
		   				break;
				case FocusEvent.FOCUS_LOST:
						textbeginentry=null;
		   				break;
		   		default:
			 			break;
		   }
		   super.processEvent(e);
		   // After focus is gained, the pending entry text replaces the contents once, with the
		   // caret at its end. Losing focus discards it.
		   if(e.getID()==FocusEvent.FOCUS_GAINED)
		   {
		   		if(textbeginentry!=null && textbeginentry.length()>0)
		   		{
			   		this.setText(textbeginentry);
		   			this.setCaretPosition(textbeginentry.length());
		   		}
		   		textbeginentry=null;
		   }
		}	   
	}

	public void modifyControlEditor(RemoteBaseGUIControl rbgc,ParamElementVector pev)
	{
		if(rbgc!=null)
		{
			// pev must not be null. The control always gets the parameters.
			rbgc.sendParams(pev.getValueVector(),null,null,null);
			GridCell gc=null;
			Object value=listEditor.get(rbgc);
			RemoteBaseGUIControl gce=null;
			int col=-1;
			// If the control is mapped to a column attribute, the same parameters also go to that
			// column's editor in every row that has a component.
			if(value!=null && scrAttrCOLUMN!=null && value instanceof ElemAttributes)
			{
				col = scrAttrCOLUMN.indexOf(value);
				for(int i=0;i<gridarray.size();i++)
				{
					gc=getValueAt(i,col);
					if(gc!=null && (gce=gc.getCellEditor(col))!=null)
					{
						if(gce.getComponent()!=null)
						{
							gce.sendParams(pev.getValueVector(),null,null,null);
						}
					}
				}
			}
		}
	}
	    
	    public static String getStackTrace() 
		{
			// Builds the current call stack as text without throwing anything.
			Writer result = new StringWriter();
			PrintWriter printWriter = new PrintWriter(result);
			(new Exception()).printStackTrace(printWriter);
			return result.toString();
		}
	    
	    public GridModelSorter getSortModel() 
		{
			return sorter;
		}
	    
		public String toMyString()
		{
			// Detail is produced only while GUI tracing is on; otherwise the plain JPanel string
			// is returned.
			if (parent != null && parent.getGuiFactory() != null && parent.getGuiFactory().isGuiTraced())
			{
				String Return = "GridViewS.name ["+((this.name != null) ? this.name : getJTable().getName())+"]"+
				         " enablesendret ["+enableSendRet+
				         "] wait answer ["+waitAnswer+"]";
				
				// The last activate and deactivate messages are printed once and then cleared, so
				// the next trace shows only newer ones.
				if (KeyboardBuffer.isDebugEnabled() && (this.lastmsgactivate != null || this.lastmsgdeactivate != null))
				{
					Return += "]"+LINE_BREAK+LINE_BREAK+
					   " >>>>>>GridViewS lastmsgDEACTIVATE ["+lastmsgdeactivate+"]"+
					   " GridViewS lastmsgACTIVATE ["+lastmsgactivate+"]<<<<<<"+
					    LINE_BREAK+LINE_BREAK;
					this.lastmsgactivate = null;
					this.lastmsgdeactivate = null;
				}                                                
				
				Return+="] GridViewS.super ==> ["+super.toString()+"]";
				return Return;
		    } else
			{
				return super.toString();
			}  
		}
		
		public boolean isTogglePermitted()
		{
			// Bit 4 of the selection mode allows toggling. For example, mode 6 allows both toggle
			// and extend.
			return (this.prop_SELECTION_MODE & 4) == 4;
		}
		
		public boolean isExtendPermitted()
		{
			// Extend is allowed by bit 2 or whenever toggling is allowed; mode 2 gives extend
			// only.
			return (isTogglePermitted() || 
					(this.prop_SELECTION_MODE & 2) == 2);
		}
		
		public boolean setToggleAtFalse()
		{
			return this.toggleatfalse;
		}
		
		public int getRowcapacity()
		{
			// The fractional line count is truncated, so 12.7 gives 12.
			return (int)lines;
		}
		
		/**
		 * disable search
		 * @param disable disable or enable
		 */
		public void setNoSearch(boolean disable)
		{
			this.nosearch = disable;
		}
		
		@Override
		public synchronized void findTextClear()
		{
			GridCell gc=null;

			// Each recorded cell is reset to "no match" (-1, -1, empty group) before the list is
			// emptied.
			for (int i = 0; i < gcmatcher.size(); i++) 
			{
				gc=(GridCell)gcmatcher.elementAt(i);
				gc.setmatcheridx((Matcher)null,-1,-1,"");
			}

			hiderowscols.resetHideRowsFindTime();
			gcmatcher.removeAllElements();
		}
		
		private Vector gcmatcher=new Vector();
		private static final Cursor BUSY_CURSOR = new Cursor(Cursor.WAIT_CURSOR);
		private int delay = 2000 ; 
		private String lastregexptxt;
		private ColumnAttribute lastcolumn;
		private boolean findinterrupt;
		
		public void findText(String regexptxt)
		{
			ColumnAttribute column = new ColumnAttribute(); 
			column.colname=" ";
			// -99 selects a search across all columns.
			column.colnumber=new Integer(-99);
			
			this.lastregexptxt=null;
			this.lastcolumn=null;
			
			// The search is queued on the event thread, so typing in the find field returns at
			// once and each edit runs its own search.
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					intfindText(regexptxt,column);
				}
			});
		}
		
		public void intfindText(String regexptxt,ColumnAttribute column)
		{
			int numrow;
			
			if (gridarray != null)
			{
				if (this.syntaxbordererr==null) 
				{
					this.syntaxbordererr = BorderFactory.createLineBorder(Color.red);
				}
				
				// The normal border is restored first, so an earlier error border also goes away
				// when the text is emptied.
				this.findfield.setBorder(this.syntaxborderok);
				
				if (regexptxt != null &&
				    regexptxt.length() > 0)
				{
					synchronized (gridarray)
					{
					 // Earlier highlights and search-hidden rows are cleared before compiling, so
					 // an invalid pattern also leaves nothing highlighted.
					 this.findTextClear();
					 
					 int flags = 0;
					 
					 numrow=gridarray.size();
					 
					 Vector tmprow=null;
					 boolean notfound=true;
					 boolean txtnull;
					 String matchertxt="";
					 Pattern regex = null;
					 
					 try 
					 {
					  regex = Pattern.compile(regexptxt, flags);
					 }catch (PatternSyntaxException pse)
					 {
					  // The red border marks a bad pattern; returning here, before the busy cursor
					  // is set, leaves the cursor unchanged.
					  this.findfield.setBorder(this.syntaxbordererr);
					  
					  return;
					 }
					 
					 this.parentwindow.setCursor(this.BUSY_CURSOR);
					 
					 this.findfield.setBorder(this.syntaxborderok);
					 
					 // One Matcher is built once and reset for each cell, rather than creating one
					 // per cell.
					 Matcher matcher = regex.matcher("");
					 
					 int colnumber=-99;
					 
					 // Column numbers above zero are 1-based and become indexes here (3 searches
					 // index 2); -99 means search every column.
					 if (column != null &&
						 (colnumber=(Integer.valueOf(column.colnumber)))> 0)
					 {
						colnumber--;
					 }
					
	                 GridCell gc=null;
	                 
	                 // The column count is taken from the first row, so the grid must hold at
	                 // least one row and every row is assumed to be as wide as the first.
	                 tmprow=(Vector)gridarray.elementAt(0);  // prendo prima riga per poter ottenere quante colonne ci sono in una singola riga
	                 int tmprowsize=tmprow.size();
	                 // One-element array so that isRowHide can hand back a value which setHideRows
	                 // then receives for the same row.
	                 int[] idxprev=new int[1];
	                 idxprev[0]=0;
					 
					 for (int i=0;i<numrow;i++)
					 {
						if (hiderowscols.isRowHide(i,idxprev)) 
					    {
					    	continue;
					    }
						 
						tmprow=(Vector)gridarray.elementAt(i);
						
						if (tmprow != null)
						{
							gc=null;
							notfound=true;
							
							if (colnumber == -99)
							{
							 for (int j = 0; j < tmprowsize; j++) // ciclo su cella per cercare 
							 {
								txtnull=true;
								// The &= keeps notfound true only if no cell in the row matched; a
								// hidden column counts as no match.
								notfound&=gomatcher(matcher,i,j,tmprow,gcmatcher,regexptxt);
							 }
							}else
							{
								if (colnumber >= 0 && colnumber < tmprowsize)
								{
									notfound&=gomatcher(matcher,i,colnumber,tmprow,gcmatcher,regexptxt);
								}
							}
							
							if (notfound)
							{
								// A row with no matching cell is hidden for the duration of the
								// search; findTextClear undoes this through resetHideRowsFindTime.
								hiderowscols.setHideRows(i,1,idxprev[0]);
							}
						}
					 }
					
					 resizeandrepaintHeader();
					
					 getModel().fireTableDataChanged();
					
					 this.parentwindow.setCursor(this.lastCursor);
	                }
			
				}else
				{
					this.findTextClear();
					
					resizeandrepaintHeader();
					
					getModel().fireTableDataChanged();
				}
			}
		}

		private boolean gomatcher(Matcher matcher,int i,int j,Vector tmprow,Vector gcmatcher,String regexptxt)
		{
		    GridCell gc=null;
		    boolean txtnull=false;
		    String matchertxt="";
			boolean notfound=true;
			
			if (!this.hiderowscols.isColumnHide(j)) 
			{	
		    	txtnull=false;
		    	
		    	gc=(GridCell)tmprow.elementAt(j);
		    	
		    	// The displayed text is preferred; the raw text is used only when there is none.
		    	matchertxt=gc.getTextGUI();
		    	
				if (matchertxt == null)
				{
					txtnull=true;
					matchertxt=gc.getText();
				}else
				{
					matchertxt=gc.getTextGUI();
				}
				
				if (matchertxt==null)
				{
					txtnull=true;
					gc.setmatcheridx((Matcher)null,-1,-1,"");
				}else
				{
					matcher.reset(matchertxt);
					
					if (matcher.find()) 
					{
						notfound=false;
					
						// Only the first match in a cell is recorded. The Matcher itself is passed
						// on only when the text came from getText rather than getTextGUI.
						gc.setmatcheridx(txtnull ? matcher: (Matcher)null,matcher.start(),matcher.end(),matcher.group());
					
						// Every matched cell is recorded so findTextClear can reset exactly these
						// cells later.
						gcmatcher.add(gc);
					} else
					{
						gc.setmatcheridx((Matcher)null,-1,-1,"");
					}
				}
			}
			
			return notfound;
		}
		

		
		/**
		 * ottiene tutti i diversi valori non identici per mostrarli nel filtro per colonna
		 * @param numcolmodel
		 * @return
		 */
		@Override
		public Object[] getDistinctValues(int numcolmodel)
		{
		 Vector tmprow=null;
		
		 GridCell gc=null;
		 
		 int numrow=gridarray.size();
		
		 tmprow=(Vector)gridarray.elementAt(0);  // prendo prima riga per poter ottenere quante colonne ci sono in una singola riga
         int tmprowsize=tmprow.size();
         
         Vector Returnv=new Vector();
         Vector Returnvname=new Vector();
         
         int numrowmodel=this.getModel().getRowCount();
         
		 // A column beyond the width of the first row yields an empty array.
		 if (numcolmodel < tmprowsize)
		 {   
			 int hidestate=0;
			 String tmp = textfoo.toString();

			 for (int i=0;i<numrow;i++)
			 {
				// Rows in hide state 1 or 2 are skipped, so their values are not offered in the
				// filter list.
				if ((hidestate=hiderowscols.isRowHideState(i)) == 1 ||
				     hidestate == 2) 
				{
					continue;
				}
				
				tmprow=(Vector)gridarray.elementAt(i);
			
				if (tmprow != null)
				{
					gc=(GridCell)tmprow.elementAt(numcolmodel);
				
					if (gc!=null)
					{
						// Null or empty text is listed as a single blank, the same key that
						// filterTextElement uses when testing.
						tmp = textfoo.toString();
				
						if (gc.getText()!=null &&
							gc.getText().length() > 0)
						{
					      tmp=gc.getText();
						}
					
						// Duplicates are dropped; the first row with a value decides whether its
						// box starts checked (only hide state 0).
						if(!Returnvname.contains(tmp))
						{
							Returnvname.add(tmp);
							Returnv.add(new FilterElement(tmp,(hidestate == 0) ? true : false));
						}
					}
				}
			} 
			
			 // Sorted by text through FilterElement.compareTo.
			 Collections.sort(Returnv);  // ordina insieme di nomi diversi
		}
		
		return Returnv.toArray();
		}
		/**
		 * AZIONE SUL FILTRO PER COLONNA
		 * @param colnumber
		 * @param filtercb
		 * @return
		 */
		@Override
		public Vector filter(int colnumber,FilterJPanel.CheckBoxListEntry[] filtercb)
		{
			Set<String> regexptxt = this.getDistinctValuesChecked(filtercb);
			
			Object objret=null;
			
			Vector Return=null;
			
			if (this.gridarray != null)
			{
				synchronized(this.gridarray)
				{
				 Return=new Vector();
				  
				 int numrow=gridarray.size();
				 int[] idxprev=new int[1];
				 idxprev[0]=0;
				 
				 // Nothing checked means nothing may show: every visible row is hidden, and the
				 // returned Vector stays empty.
				 if (regexptxt != null && regexptxt.size() > 0)
				 {
					 for (int i=0;i<numrow;i++)
					 {
					  // Only rows newly hidden by this call are collected, so the caller can
					  // restore exactly those later.
					  if ((objret=filterTextElement(i,regexptxt,colnumber,idxprev))!= null) 
					  {
						  Return.add(objret);
					  }
					 }
					
					 resizeandrepaintHeader();
					
					 getModel().fireTableDataChanged();
	                }else
	                {
				       for (int i=0;i<numrow;i++)
				       {
				    	 if (!hiderowscols.isRowHide(i,idxprev))    // toglie solo quelle che attualmente sono senza hide codificato
				    	 {
				    	  hiderowscols.setHideRows(i,1,idxprev[0]);
				    	 }
				       }
				       
				       resizeandrepaintHeader();
				     
				       getModel().fireTableDataChanged();
	                }
				}
			}
			return Return;
		}

		
		private Object filterTextElement(int i,Set<String> regexptxt,int colnumber,int[] idxprev)
		{
			Object Return=null;
			
			Vector tmprow=null;
			boolean notfound=true;
			String tmp;
			GridCell gc=null;
			int tmprowsize=-1;

			// A row that is already hidden returns null and is not hidden a second time.
			if (!hiderowscols.isRowHide(i,idxprev)) 
			{			 
				tmprow=(Vector)gridarray.elementAt(i);
				
				if (tmprow != null)
				{
					tmprowsize=tmprow.size();
					
				    // An out-of-range or hidden column leaves notfound true, so the row gets
				    // hidden.
				    if (colnumber >= 0 && 
				    	colnumber < tmprowsize)
				    {
				     if (!hiderowscols.isColumnHide(colnumber))
				     {
					  gc=(GridCell)tmprow.elementAt(colnumber);
					
					  tmp = textfoo.toString();
					
					  if (gc.getText()!=null &&
						  gc.getText().length() > 0) 
					  {
						tmp=gc.getText();
					  }
					
					  if (regexptxt.contains(tmp))
					  {
						notfound=false;
						
						gcmatcher.add(gc);
					  }
				     }
				    }
				    
					if (notfound)
					{
					 // The result of setHideRows is non-null only here, when this call hid the
					 // row.
					 Return=hiderowscols.setHideRows(i,1,idxprev[0]);
					}
				}
			}
			
			return Return;
		}

		private Set<String> getDistinctValuesChecked()
		{
			Set<String> Return=new HashSet<String>();
			
			JCheckBoxMenuItem cbtmp=null;
			
			for (int i = 0; i < this.filtercbmitmp.length; i++) 
			{
				cbtmp=this.filtercbmitmp[i];
				
				if (cbtmp != null &&
				    cbtmp.isSelected())
				{
					Return.add(cbtmp.getText());
				}
			}
			
			return Return;
		}

		private void FilterClearMatcher(String txt)
        {
			GridCell gc=null;
			
			boolean founded=false;
			
		    for (int i = 0; !founded && i < gcmatcher.size(); i++) 
			{
				gc=(GridCell)gcmatcher.elementAt(i);
				
				if (txt==null ||
					(gc != null && gc.getText() != null && gc.getText().equals(txt)))
				{
				 gc.setmatcheridx((Matcher)null,-1,-1,"");
				}
			}
			
			if (gc != null) 
			{
				this.gcmatcher.remove(gc);
			}
         }

		/**
		 * RESET DI TUTTI I FILTRI SULLA COLONNA selezionata 
		 * ripristina le righe nascoste dal filtro
		 */
		@Override
		public void clearFilterTextClear(int numcolmodel,FilterJPanel.CheckBoxListEntry[] filtercb,Vector objectshidden)
		{
			if (filtercb != null)
			{
				FilterJPanel.CheckBoxListEntry cbtmp=null;
				
				for (int i = 0; i < filtercb.length; i++) 
				{
					cbtmp=filtercb[i];
					
					if (cbtmp != null)
					{
						// Every box is checked again and its highlight cleared before the rows
						// hidden by this column's filter are restored.
						cbtmp.setSelected(true);
				        FilterClearMatcher(cbtmp.getText());
					}
				}
			}
			
			hiderowscols.resetHideRowsFilterTime(numcolmodel,objectshidden);  // dalle righe azzerare il flag di hide nascosta dal filtro
		}

		
		private Set<String> getDistinctValuesChecked(FilterJPanel.CheckBoxListEntry[] filtercb)
		{
			Set<String> Return=new HashSet<String>();
			
			if (filtercb != null) 
			{

			 FilterJPanel.CheckBoxListEntry cbtmp=null;

			 for (int i=0 ;i < filtercb.length;i++)
			 {
				cbtmp=filtercb[i];
				
				if (cbtmp != null &&
					cbtmp.isSelected())
				{
				 Return.add(cbtmp.getText());
				}
			 }
			}
			
			return Return;
		}

		@Override
		public void exitFilterJPanel(int numcolmodel,boolean destroymenu)
		{
		 JPopupMenu jpm=null;
		 
		 ElemAttributes ea=null;
		 
	     if ((ea=getBuildEA(numcolmodel,this.scrAttrCOLUMN))!= null)
	     {
		  jpm=ea.getFilterPopup();
	     }
			
		 if (jpm != null)
		 {
		  // The popup's first component is expected to be its FilterJPanel.
		  FilterJPanel comp=(FilterJPanel)jpm.getComponent(0);
		 
		  if (comp != null)
		  {
			if (destroymenu) 
			{
			 comp.destroy();	
			}
		    
			comp.setVisible(false);
		  }
		  
		  jpm.setVisible(false);
		  
		  // When destroyed, the popup is detached from the column attributes so that the next
		  // opening builds a new one.
		  if (destroymenu)
		  {
			jpm=null;
			
			ea.setFilterPopup(null);
		  }
		 }
		}
		
		private void Find()
		{
			ColumnAttribute ca=null;
			
			// The panel is built once; later calls only show it again.
			if (this.panelfind == null)
			{
				panelfind=new JPanel()
					{
							public Dimension getPreferredSize() 
							{
								// The height is fixed at 32 pixels and the width follows the
								// panel's current width.
								return new Dimension(getSize().width,32);
							}
							
							public Insets getInsets() 
							{
								 return new Insets(5,5,5,5);
							}
					};
				
				panelfind.setLayout(new BoxLayout(panelfind,BoxLayout.X_AXIS));

				panelfind.setFont(getJTable().getFont());
				
				
				findcombo=new ComboBox(false,false);

				findcombo.setEditable(true);
				
				findcombo.setPlaceholder("Enter text to search...");
				
				findfield=(JTextComponent)findcombo.getEditor().getEditorComponent();

				
				this.syntaxborderok=findfield.getBorder();
				
				findfield.addKeyListener(new KeyAdapter() 
				{
					   public void keyReleased(KeyEvent e) 
					   {
						super.keyReleased(e);
						
						// Enter adds the typed text to the history only if it is not already
						// there.
						if (e.getKeyCode() == KeyEvent.VK_ENTER) 
						{
							DefaultComboBoxModel model = (DefaultComboBoxModel) findcombo.getModel();
							if (model != null &&
								model.getIndexOf(findfield.getText()) == -1) 
							{
								findcombo.addItem(findfield.getText());
								findcombo.setSelectedItem(findfield.getText());
							}
						} 
					   
					   }
				});
				
			    // Every edit of the field starts a new search.
			    findfield.getDocument().addDocumentListener(new DocumentListener()
				{
					public void changedUpdate(DocumentEvent e)
					{
						findText(findfield.getText());
					}
					
					public void insertUpdate(DocumentEvent e)
					{
						findText(findfield.getText());
					}
					
					public void removeUpdate(DocumentEvent arg0)
					{
						findText(findfield.getText());
					}
				});
			    
			    findbtn=new JButton(Factory.getSysMsg("find"));
			    
			    findbtn.addActionListener(new ActionListener() 
				{
					
					public void actionPerformed(ActionEvent e) 
					{
						DefaultComboBoxModel model = (DefaultComboBoxModel) findcombo.getModel();
						if (model != null &&
							model.getIndexOf(findfield.getText()) == -1) 
						{
							findcombo.addItem(findfield.getText());
						} 
						
						findText(findfield.getText());
					}
				});
			    
			    
			    clearbtn=new JButton("Clear");
			    
			    clearbtn.addActionListener(new ActionListener() 
				{
					
					public void actionPerformed(ActionEvent e) 
					{
						findfield.setText("");
						findfield.requestFocus();
					}
				});
			    
			    closebtn=new JButton(this.closeIcon);
			    
			    closebtn.addActionListener(new ActionListener() 
				{
					
					public void actionPerformed(ActionEvent e) 
					{
						// Closing hides the panel, gives focus back to the grid and removes all
						// search highlights.
						panelfind.setVisible(false);
						
						refreshSelection();
						
						requestFocus();
						
						findTextClear();
					}
				});
			    
			    closebtn.setMargin(new Insets(0,0,0,0));
			 
			    findcombo.setFont(getJTable().getFont());
             
			    findbtn.setFont(getJTable().getFont());
			    clearbtn.setFont(getJTable().getFont());
			    
			    panelfind.add(closebtn);
				panelfind.add(Box.createRigidArea(new Dimension(2, 0)));
				panelfind.add(findcombo);
				panelfind.add(Box.createRigidArea(new Dimension(2, 0)));
				panelfind.add(findbtn);
				panelfind.add(Box.createRigidArea(new Dimension(2, 0)));
				panelfind.add(clearbtn);
				
				
				panelfind.setVisible(true);
				this.add(panelfind,"North");
				
				revalidate();
				doLayout();
				
				findfield.requestFocus();
			}else
			{
				panelfind.setVisible(true);
			}
			
			// Clearing the field fires the document listener whenever it held text, which also
			// removes the previous search results.
			findfield.setText("");
			
			findfield.requestFocus();
		}

		public void hideForOtherFilter(int numcolmodel,int numrowmodel)
		{
			   JPopupMenu jpm=null;
			   ElemAttributes ea=null;
			   TableColumnModel tcm=getJTable().getColumnModel();
			   int numcol=tcm.getColumnCount();
			   Object objret=null;
			   FilterJPanel comp=null;
			   
			   //filter colonna
			   for (int i = 0 ; objret==null && i < numcol; i++) 
			   {
				  if (i==numcolmodel)
				  {
					  continue;
				  }
				  
				  if ((ea=getBuildEA(i,this.scrAttrCOLUMN)) != null)
			      {
				   jpm=ea.getFilterPopup();
			      }
				  
				  if (jpm != null) 
				  {
					int[] idxprev=new int[1];
					
				    comp = (FilterJPanel)jpm.getComponent(0);
				    
				    if (comp != null)
					{
						Set<String> regexptxt=getDistinctValuesChecked(comp.getFiltercb());
						
						idxprev[0]=0;
						
						if ((objret=filterTextElement(numrowmodel,regexptxt, i, idxprev)) != null)
						{
    						if (comp != null)
    						{
    							// The hidden object is recorded in that column's panel so clearing
    							// that filter shows the row again.
    							comp.addObjectHidden(objret);
    						}
						}
					}
				  }
			   }
		}
		
	    private static class CopyAction extends AbstractAction
	    {
	        public void actionPerformed(ActionEvent e)
	        {	
	            GridJTable tbl = (GridJTable)e.getSource();
	            int row = tbl.getSelectedRow();
	            int col = tbl.getSelectedColumn();
	            int rowview = tbl.convertRowIndexToView(row);
	            int colview = tbl.convertColumnIndexToView(col);
	            
	            // Without a valid view position nothing is copied.
	            if (rowview >= 0 &&
	        	    colview >= 0) 
		        {
	               TableCellRenderer renderer = tbl.getCellRenderer(rowview,colview);
		           Component comp = tbl.prepareRenderer(renderer, rowview, colview);
		          
		           if (comp != null &&
		        	   comp instanceof Container)
		           {
		        	   // The copied text is the GUIGridCell two container levels inside the
		        	   // rendered component, that is the text as displayed.
		        	   Component[] cs=((Container)comp).getComponents();
		        	   
		        	   if (cs != null && cs.length > 0)
		        	   {
		        	       if (cs[0] != null && cs[0] instanceof Container)
		        	       {
		        	    	cs=((Container)cs[0]).getComponents();
		        	    	
		        	    	if (cs != null && cs.length > 0)
		        	    	{
		        	    		if (cs[0] != null && cs[0] instanceof GUIGridCell)
		        	    		{
		        	    		 String toCopy = ((GUIGridCell)cs[0]).getText();
			                	 StringSelection selection = new StringSelection(toCopy);
			                     Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
			                     clipboard.setContents(selection, selection);
		        	    		}
		        	    	}
		        	       }
		        	   }
		           }
	            }
	        }
	    }

}
