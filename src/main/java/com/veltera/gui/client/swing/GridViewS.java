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

    LocalFontCmp font;
    Hashtable hashSaveKey = new Hashtable();
    JTextField jtfed;
    GridCellEditor defEditor = null; // default cell editor

    Hashtable listEditor = new Hashtable();

    /********* Start REMOTE GRID PROPERTIES *********/
    public boolean style_3D;
    public boolean style_BOXED;
    public boolean style_NO_BOX;
    public boolean style_VSCROLL;
    public boolean style_HSCROLL;
    public boolean style_COLUMN_HEADINGS;
    public boolean style_ROW_HEADINGS;
    public boolean style_TILED_HEADINGS;
    public boolean style_CENTERED_HEADINGS;
    public boolean style_USE_TAB;
    public boolean style_ADJUSTABLE_COLUMNS;
    public boolean style_ADJUSTABLE_ROWS;
    public boolean style_REORDERING_COLUMNS;
    public boolean style_PAGED;
    public boolean style_SORTABLE_COLUMNS;
    public boolean style_AUTOTERMINATE;
    public boolean style_FILTERABLE_COLUMNS;
    
    private Color borderColor;

    static final int prop_VPADDING_default = 50;

    int prop_VPADDING;

    int prop_DIVIDER_COLOR = -1;

    int prop_INSERTION_INDEX;

    int prop_ROW_COLOR_PATTERN;

    int prop_Y = -1;

    int prop_X = -1;
    int prop_Y_save = -1;
    int prop_X_save = -1;

    int prop_COLUMN_COLOR;

    int prop_ROW_COLOR;

    int prop_CELL_COLOR;

    int prop_BITMAP_TRAILING;

    int prop_NUM_ROWS;

    int prop_CURSOR_Y;

    int prop_CURSOR_X;

    int prop_VIRTUAL_WIDTH;

    int prop_CURSOR_COLOR = -1;

    int prop_ROW_CURSOR_COLOR = -1;

    int prop_CURSOR_FRAME_WIDTH = 2;

    int prop_HEADING_COLOR = -1;

    int prop_HEADING_FONT;

    int prop_HEADING_FONT_SERVER = -1;

    int prop_HEADING_DIVIDER_COLOR = -1;

    int prop_START_X;

    int prop_START_Y;

    int prop_REGION_COLOR = -1;

    int prop_END_COLOR = -1;

    int prop_FILE_POS;

    int prop_NUM_COL_HEADINGS;

    int prop_NUM_ROW_HEADINGS;

    int prop_LAST_ROW;

    int prop_MASS_UPDATE;

    int orig_prop_MASS_UPDATE;

    int prop_VSCROLL_POS;

    int prop_HSCROLL_POS;

    int prop_ROW_SELECTED_COLOR = -1;

    int prop_COLUMN_SELECTED_COLOR = -1;

    int prop_CELL_SELECTED_COLOR = -1;
    
    boolean fireTableStructureChanged;

    String prop_ENTRY_REASON;

    String prop_FINISH_REASON;

    String prop_SEARCH_TEXT = "";

    String prop_SEARCH_TEXT_normalized = "";

    String prop_SEARCH_OPTIONS = "";

    int prop_ACTION = -1;

    int prop_DRAG_COLOR = -1;
    
    int prop_NUM_ROWS_remaining;

    int prop_PROTECTION;

    float prop_ROW_HEADING_LINE_HEIGHT = 1.0F;

    private int prop_HEADING_MENU_POPUP;
    
    /********* End REMOTE GRID PROPERTIES *********/

    /*********** Start LOCAL GRID PROPERTIES ************/
    private LocalFontCmp headingFont;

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
    public boolean waitfinishentry;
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
    private int cellWidth;
    private int cellWidthCurrent;
    private int origWidth;
    private int origHeight;
    private boolean extendedfinishreason;
    private boolean lmoncolumns;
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

}
