/*
 * Server-side grid control that turns COBOL property sets and inquiries into messages for a
 * client-side peer. Multi-valued column and row properties arrive one value per call. They are
 * collected in per-property vectors, each with a pending flag, and sendData flushes every pending
 * vector except the one being set, so repeated sets of one key build a single list that goes out
 * when another key is set or the grid is displayed. Display-time properties are queued in
 * vectorControlProperties and replayed by componentDisplayProp. The clsent fields remember what
 * was last sent, so unchanged values are skipped and some inquiries are answered locally. Action
 * properties release the control's lock, hand control to the environment and rebuild the queue
 * afterwards.
 */
package com.veltera.gui.server;

import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.FileImage;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IObjectVar;
import com.veltera.rts.IPicN;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.UserHandles;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 *  Grid component implementation.
 */
public class CobolGUIGrid extends PlainTextControl {

	// ----------------------------------------------------------------------
	//   Constant definitions
	// ----------------------------------------------------------------------
	public static final int		GRP_ROW_DIVIDERS		        = 1;
	public static final int		GRP_VPADDING		            = 2;
	public static final int		GRP_DIVIDER_COLOR		        = 3;
	public static final int		GRP_INSERTION_INDEX		        = 4;
	public static final int		GRP_DATA_COLUMNS		        = 5;
	public static final int		GRP_DISPLAY_COLUMNS		        = 6;
	public static final int		GRP_ALIGNMENT		            = 7;
	public static final int		GRP_SEPARATION		            = 8;
	public static final int		GRP_COLUMN_DIVIDERS		        = 9;
	public static final int		GRP_ROW_COLOR_PATTERN		    = 10;
	public static final int		GRP_Y		                    = 11;
	public static final int		GRP_X		                    = 12;
	public static final int		GRP_COLUMN_COLOR		        = 13;
	public static final int		GRP_ROW_COLOR		            = 14;
	public static final int		GRP_CELL_COLOR		            = 15;
	public static final int		GRP_COLUMN_FONT		            = 16;
	public static final int		GRP_ROW_FONT		            = 17;
	public static final int		GRP_CELL_FONT		            = 18;
	public static final int		GRP_BITMAP		                = 19;
	public static final int		GRP_BITMAP_NUMBER		        = 20;
	public static final int		GRP_BITMAP_WIDTH		        = 21;
	public static final int		GRP_BITMAP_TRAILING		        = 22;
	public static final int		GRP_NUM_ROWS		            = 23;
	public static final int		GRP_CURSOR_Y		            = 24;
	public static final int		GRP_CURSOR_X		            = 25;
	public static final int		GRP_CURSOR_FRAME_WIDTH		    = 26;
	public static final int		GRP_VIRTUAL_WIDTH		        = 27;
	public static final int		GRP_DATA_TYPES		            = 28;
	public static final int		GRP_CURSOR_COLOR		        = 29;
	public static final int		GRP_HEADING_COLOR		        = 30;
	public static final int		GRP_HEADING_FONT		        = 31;
	public static final int		GRP_HEADING_DIVIDER_COLOR		= 32;
	public static final int		GRP_START_X		                = 33;
	public static final int		GRP_START_Y		                = 34;
	public static final int		GRP_REGION_COLOR		        = 35;
	public static final int		GRP_MASS_UPDATE		            = 36;
	public static final int		GRP_HIDDEN_DATA		            = 37;
	public static final int		GRP_END_COLOR		            = 38;
	public static final int		GRP_FILE_POS		            = 39;
	public static final int		GRP_NUM_COL_HEADINGS		    = 40;
	public static final int		GRP_DRAG_COLOR		            = 41;
	public static final int		GRP_FINISH_REASON		        = 42;
	public static final int		GRP_COLUMN_PROTECTION			= 43;
	public static final int		GRP_ROW_PROTECTION		        = 44;
	public static final int		GRP_CELL_PROTECTION		        = 45;
	public static final int		GRP_RECORD_TO_ADD		        = 4097;
	public static final int		GRP_RESET_GRID		            = 4098;
	public static final int		GRP_CELL_DATA		            = 4099;
	public static final int		GRP_RECORD_TO_DELETE		    = 4100;
	public static final int		GRP_RECORD_DATA		            = 4101;
	public static final int		GRP_LAST_ROW		            = 4102;
	public static final int		GRP_VSCROLL_POS		            = 4103;
	public static final int		GRP_HSCROLL_POS		            = 4104;
	public static final int		GRP_ACTION		                = 4105;
	public static final int		GRP_SEARCH_TEXT		            = 4106;
	public static final int		GRP_SEARCH_OPTIONS		        = 4107;
	public static final int		GRP_INSERT_ROWS		            = 4108;
	public static final int		GRP_ENTRY_REASON		        = 4109;
	public static final int		GRP_ROW_HEADING_LINE_HEIGHT     = 4110;
	public static final int		GRP_MOUSE_WHEEL_SCROLL		    = 4111;
	public static final int		GRP_ROW_HIDING		            = 4112;
	public static final int		GRP_MODEL_TO_VIEW_Y		        = 4113;
	public static final int		GRP_VIEW_CURSOR_Y		        = 4114;
	public static final int		GRP_HEADING_MENU_POPUP		    = 4115;
	public static final int		GRP_LM_ON_COLUMNS		        = 4116;
	public static final int		GRP_SELECTION_MODE		        = 4117;
	public static final int		GRP_CELL_SELECTED_COLOR		    = 4118;
	public static final int		GRP_COLUMN_SELECTED_COLOR		= 4119;
	public static final int		GRP_ROW_SELECTED_COLOR		    = 4120;
	public static final int		GRP_CELLS_SELECTED		        = 4121;
	public static final int		GRP_COLUMNS_SELECTED		    = 4122;
	public static final int		GRP_ROWS_SELECTED		        = 4123;
	public static final int		GRP_COLUMN_HEADINGS_LAYOUT      = 4124;
	public static final int		GRP_COLUMN_HEADINGS_HEIGHT      = 4125;
	public static final int		GRP_EXPORT_FILE_NAME		    = 4126;
	public static final int		GRP_EXPORT_FILE_FORMAT		    = 4127;
	public static final int		GRP_SORT_TYPES		            = 4128;

	/**
	 * Maps the GRP_ numbers to property names; getPropName uses it so that a numeric key such as
	 * 11 becomes "Y" before setPropLocalBody looks the name up in ParamsValues. It is filled once
	 * by the static block and only read afterwards.
	 */
	private static final Hashtable propIdxs = new Hashtable();
	
	static {
		propIdxs.put(new Integer(1),"ROW-DIVIDERS");
		propIdxs.put(new Integer(2),"VPADDING");
		propIdxs.put(new Integer(3),"DIVIDER-COLOR");
		propIdxs.put(new Integer(4),"INSERTION-INDEX");
		propIdxs.put(new Integer(5),"DATA-COLUMNS");
		propIdxs.put(new Integer(6),"DISPLAY-COLUMNS");
		propIdxs.put(new Integer(7),"ALIGNMENT");
		propIdxs.put(new Integer(8),"SEPARATION");
		propIdxs.put(new Integer(9),"COLUMN-DIVIDERS");
		propIdxs.put(new Integer(10),"ROW-COLOR-PATTERN");
		propIdxs.put(new Integer(11),"Y");
		propIdxs.put(new Integer(12),"X");
		propIdxs.put(new Integer(13),"COLUMN-COLOR");
		propIdxs.put(new Integer(14),"ROW-COLOR");
		propIdxs.put(new Integer(15),"CELL-COLOR");
		propIdxs.put(new Integer(16),"COLUMN-FONT");
		propIdxs.put(new Integer(17),"ROW-FONT");
		propIdxs.put(new Integer(18),"CELL-FONT");
		propIdxs.put(new Integer(19),"BITMAP");
		propIdxs.put(new Integer(20),"BITMAP-NUMBER");
		propIdxs.put(new Integer(21),"BITMAP-WIDTH");
		propIdxs.put(new Integer(22),"BITMAP-TRAILING");
		propIdxs.put(new Integer(23),"NUM-ROWS");
		propIdxs.put(new Integer(24),"CURSOR-Y");
		propIdxs.put(new Integer(25),"CURSOR-X");
		propIdxs.put(new Integer(26),"CURSOR-FRAME-WIDTH");
		propIdxs.put(new Integer(27),"VIRTUAL-WIDTH");
		propIdxs.put(new Integer(28),"DATA-TYPES");
		propIdxs.put(new Integer(29),"CURSOR-COLOR");
		propIdxs.put(new Integer(30),"HEADING-COLOR");
		propIdxs.put(new Integer(31),"HEADING-FONT");
		propIdxs.put(new Integer(32),"HEADING-DIVIDER-COLOR");
		propIdxs.put(new Integer(33),"START-X");
		propIdxs.put(new Integer(34),"START-Y");
		propIdxs.put(new Integer(35),"REGION-COLOR");
		propIdxs.put(new Integer(36),"MASS-UPDATE");
		propIdxs.put(new Integer(37),"HIDDEN-DATA");
		propIdxs.put(new Integer(38),"END-COLOR");
		propIdxs.put(new Integer(39),"FILE-POS");
		propIdxs.put(new Integer(40),"NUM-COL-HEADINGS");
		propIdxs.put(new Integer(41),"DRAG-COLOR");
		propIdxs.put(new Integer(42),"FINISH-REASON");
		propIdxs.put(new Integer(43),"COLUMN-PROTECTION");
		propIdxs.put(new Integer(44),"ROW-PROTECTION");
		propIdxs.put(new Integer(45),"CELL-PROTECTION");
		// The second range starts at 4097 and runs one by one up to 4128, matching the GRP_
		// constants declared above.
		propIdxs.put(new Integer(4097),"RECORD-TO-ADD");
		propIdxs.put(new Integer(4098),"RESET-GRID");
		propIdxs.put(new Integer(4099),"CELL-DATA");
		propIdxs.put(new Integer(4100),"RECORD-TO-DELETE");
		propIdxs.put(new Integer(4101),"RECORD-DATA");
		propIdxs.put(new Integer(4102),"LAST-ROW");
		propIdxs.put(new Integer(4103),"VSCROLL-POS");
		propIdxs.put(new Integer(4104),"HSCROLL-POS");
		propIdxs.put(new Integer(4105),"ACTION");
		propIdxs.put(new Integer(4106),"SEARCH-TEXT");
		propIdxs.put(new Integer(4107),"SEARCH-OPTIONS");
		propIdxs.put(new Integer(4108),"INSERT-ROWS");
		propIdxs.put(new Integer(4109),"ENTRY-REASON");
		propIdxs.put(new Integer(4110),"ROW-HEADING-LINE-HEIGHT");
		propIdxs.put(new Integer(4111),"MOUSE-WHEEL-SCROLL");
		propIdxs.put(new Integer(4112),"ROW-HIDING");
		propIdxs.put(new Integer(4113),"MODEL-TO-VIEW-Y");
		propIdxs.put(new Integer(4114),"VIEW-CURSOR-Y");
		propIdxs.put(new Integer(4115),"HEADING-MENU-POPUP");
		propIdxs.put(new Integer(4116),"LM-ON-COLUMNS");
		propIdxs.put(new Integer(4117),"SELECTION-MODE");
		propIdxs.put(new Integer(4118),"CELL-SELECTED-COLOR");
		propIdxs.put(new Integer(4119),"COLUMN-SELECTED-COLOR");
		propIdxs.put(new Integer(4120),"ROW-SELECTED-COLOR");
		propIdxs.put(new Integer(4121),"CELLS-SELECTED");
		propIdxs.put(new Integer(4122),"COLUMNS-SELECTED");
		propIdxs.put(new Integer(4123),"ROW-SELECTED");
		propIdxs.put(new Integer(4124),"COLUMN-HEADINGS-LAYOUT");
		propIdxs.put(new Integer(4125),"COLUMN-HEADINGS-HEIGHT");
		propIdxs.put(new Integer(4126),"EXPORT-FILE-NAME");
		propIdxs.put(new Integer(4127),"EXPORT-FILE-FORMAT");
		propIdxs.put(new Integer(4128),"SORT-TYPES");
	}



/**
 * Last variable passed with key 11; componentsetProp resolves it to a FileImage to pick the image
 * id sent to the peer.
 */
ICobolVar bitmapHandle;

    /**
     * Values collected for keys 67 and 63. Both vectors are created in initial() and never
     * replaced, so unlike the vectors below they are never null.
     */
    private Vector displayColumns;
    private Vector dataColumns;
    /**
     * The remaining vectors are created on the first value for their key and may stay null; each
     * collects one string per call until sendVectorValues sends it, and the matching send path
     * empties it.
     */
    private Vector dataType;
	private Vector sortType;
	private Vector reorderingColumns;
	private Vector hideColumns;
	private Vector hideRows;
	private Vector rowColorPattern;
	private Vector rowBackgroundColorPattern;
	private Vector rowForegroundColorPattern;
	private Vector alignment;
	private Vector separation;
	private Vector columndividers;
	private Vector rowdividers;
	private Vector editorshowalways;
	private Vector columnheadingslayout;
	/**
	 * Pending flags, one per vector: set when a value is added, cleared by sendData once that
	 * vector has been flushed or, for hidden rows and columns, deliberately held back.
	 */
	private boolean isdatacolumns;
	private boolean isdisplaycolumns;
	private boolean isdatatype;
	private boolean issorttype;
	private boolean isreorderingColumns;
	private boolean ishidecolumns;
	private boolean ishiderows;
	private boolean isrowcolorpattern;
	private boolean isrowbackgroundcolorpattern;
	private boolean isrowforegroundcolorpattern;
	private boolean iscolumndividers;
	private boolean isrowdividers;
	private boolean isseparation;
	private boolean isalignment;
	private boolean iseditorshowalways;
	private boolean iscolumnheadingslayout;

	
    
	/**
	 * Font object given to modifyFont, kept only when it wraps a FontCmp; setVarGetProp falls back
	 * to it for a heading-font inquiry when the control's own font variable holds no FontCmp.
	 */
	INumericVar modifyFontCV;
    /**
     * Properties queued by setPropLocalBody for replay at display time, in arrival order;
     * componentDisplayProp replays them, deleteProperties removes them by operation time, and the
     * action path in componentsetProp splits and rebuilds it.
     */
    Vector vectorControlProperties = new Vector();
 	/**
 	 * Last values sent to the peer, one per property. They let controlPeersetProp skip a resend
 	 * when nothing changed and let controlPeergetProp answer inquiries without asking the peer.
 	 */
 	private Vector	clsentDATA_COLUMNS;
 	private Vector	clsentDATA_TYPES;
 	private Vector	clsentSORT_TYPES;
 	private Vector	clsentROW_COLOR_PATTERN;
 	private Vector	clsentROW_BACKGROUND_COLOR_PATTERN;
 	private Vector	clsentROW_FOREGROUND_COLOR_PATTERN;
 	private Vector	clsentALIGNMENT;
 	private Vector	clsentSEPARATION;
 	private Vector	clsentCOLUMN_DIVIDERS;
 	private Vector	clsentROW_DIVIDERS;
 	private Vector	clsentEDITOR_SHOW_ALWAYS;
 	private Vector	clsentCOLUMN_HEADINGS_LAYOUT;
 	/**
 	 * Starts at 3, the same value controlPeergetProp reports when this cache holds -1.
 	 */
 	private int	clsentCURSOR_FRAME_WIDTH = 3;
 	/**
 	 * From here the integer caches start at -1, or -99 for NUM_ROWS, meaning nothing sent yet;
 	 * controlPeergetProp turns those sentinels into defaults, so an unset NUM_ROWS reads back as
 	 * 0.
 	 */
 	private int	clsentMASS_UPDATE = -1;
 	private int	clsentNUM_COL_HEADINGS = -1;
 	private int	clsentNUM_ROW_HEADINGS = -1;
 	private int	clsentNUM_ROWS = -99;
 	private String 	clsentSEARCH_OPTIONS;
 	private int	clsentVPADDING = -1;
 	private String	clsentROW_HEADING_LINE_HEIGHT;
 	private int	clsentHEADING_MENU_POPUP = -1;
 	private int	clsentLM_ON_COLUMNS = -1;
 	private int	clsentSELECTION_MODE = -1;
 
    /**
     * Set when a value is actually passed on to the peer; controlPeerdisplayProp checks and clears
     * it to decide whether a display marker is added.
     */
    boolean propsent;

    // properties declared before an action, restored on the next display
    private Vector prevdeclarationprop = null;
    
    // ----------------------------------------------------------------------
    //   Initialization Utilities
    // ----------------------------------------------------------------------
    private void initial() {
        // Only these two vectors are created eagerly, because componentsetProp adds to them and
        // controlPeersetProp clears them without a null check.
        displayColumns = new Vector();
        dataColumns = new Vector();
        // Fixes the peer type and the input and event flags before any property can be set.
        controlPeerType  = GRID;
        isInputField     = true;
        isEventGenerator = true;
    }

    // ----------------------------------------------------------------------
    //   Constructors
    // ----------------------------------------------------------------------
    public CobolGUIGrid (String name, ICobolVar parent, CobolGUIEnvironment env) {

        // initial() runs after the base constructor returns, so the grid's vectors do not exist
        // while super runs.
        super(name,parent,env);
        initial();
    }

    /**
     * Left empty, so a base-class call of the no-argument displaysetProp does nothing for a grid;
     * componentDisplayProp calls super.displaysetProp() itself and then sends the grid's own
     * buffered lists.
     */
    protected void displaysetProp () throws java.io.IOException {
    }

    /**
     * Sends everything the grid has buffered in a fixed order: base properties, hidden lists with
     * several entries, every pending list, the intensity style bits, the queued display-time
     * properties, and last the single-entry hidden lists. sendVectorValues skips null and empty
     * vectors, so a list already flushed by sendData sends nothing here. An IOException in the
     * first phase is printed and the display marker step still runs.
     */
    protected void componentDisplayProp () {

		try {

		    super.displaysetProp(); 

			// Hidden lists with more than one entry go out now and are emptied through the clear
			// flag; a single entry waits until after the queued properties below.
			if (hideColumns != null && hideColumns.size() >1){
			    sendVectorValues( hideColumns, 49, true );
			}
			
			if (hideRows != null && hideRows.size() >1){
			    sendVectorValues( hideRows, 206, true );
			}
			
			// Lists already flushed and emptied by sendData or controlPeersetProp send nothing
			// here; only values still waiting are sent.
			sendVectorValues( dataColumns, 63 );
			sendVectorValues( displayColumns, 67 );
			sendVectorValues( dataType, 64 );
			sendVectorValues( sortType, 361 );
			sendVectorValues( reorderingColumns, 187, true );
			// Only updates the style masks; nothing is sent by this call.
			sendBackForeIntensity();
			sendVectorValues( rowColorPattern, 199 );
			sendVectorValues( rowBackgroundColorPattern, 196 );
			sendVectorValues( rowForegroundColorPattern, 204 );
			sendVectorValues( alignment, 2 );
			sendVectorValues( separation, 217 );
			sendVectorValues( columndividers, 45 );
			sendVectorValues( rowdividers, 200 );
			sendVectorValues( editorshowalways, 319 );
			sendVectorValues( columnheadingslayout, 357 );
			
			// Replays the queued display-time properties through the base class; the queue itself
			// is kept for later displays.
			for(Enumeration e = vectorControlProperties.elements();e.hasMoreElements();) {
		        PropElement ctl = (PropElement)e.nextElement();
		        super.displaysetProp(ctl);
		    }

			// Declarations saved by the action path are appended after the replay, so they are
			// sent on the next display rather than this one, and the holding vector is emptied.
			if (prevdeclarationprop != null) {
			    for(int i = 0; i < prevdeclarationprop.size(); i++) {
			        vectorControlProperties.add(prevdeclarationprop.elementAt(i));
			    }
			    
			    prevdeclarationprop.removeAllElements();
			}

			// A single hidden column or row entry is sent last, after all queued properties have
			// gone out.
			if (hideColumns != null && hideColumns.size() ==1){
			    sendVectorValues( hideColumns, 49, true );
			}
			
			if (hideRows != null && hideRows.size() ==1){
			    sendVectorValues( hideRows, 206, true );
			}

		} catch (IOException e) { e.printStackTrace(); }

		try {
		    // Adds the display marker only if something was sent since the previous marker.
		    controlPeerdisplayProp();
		} catch (java.io.IOException e) { e.printStackTrace(); }

    }

	/**
	 * Copies the background and foreground highlight state into style bits 0x40000 and 0x80000,
	 * putting each bit into styleoneset when on and into styleoneunset when off.
	 */
	private void sendBackForeIntensity(){
		if ( getBackHighlight() ){
		    styleoneset   |=0x40000;
		} else {
		    styleoneunset |=0x40000;
		}
		if (getForeHighlight()){
		    styleoneset   |=0x80000;
		} else {
			styleoneunset |=0x80000;
		}
	}

    /**
     * Array form used for multi-value lists and font pairs; an IOException is handed to
     * ScreenUtility and "0" is returned.
     */
    protected String componentsetProp (int key, String[] values, boolean haveGiving) {
	
		String Return = "0";
		try {
			Return = controlPeersetProp( key, values, haveGiving );
		}catch (IOException ex) {
			ScreenUtility.handleIOException( ex );
		}
		
		return Return;
    }

    

	// sends the pending vector properties, except the one being set now
	private String sendData( int key, boolean sendhide ){

		// Called before every single-value set. Because the current key's own list is skipped,
		// consecutive sets of one key keep appending: setting key 63 to 1, 2 and 3 builds [1,2,3],
		// which goes out when a different key arrives. The result is the reply of the last flush
		// performed, or "0".
		String	Return = "0";

		if ( isdisplaycolumns && key != 67 ){
		    Return = sendVectorValues( displayColumns, 67 );
		    isdisplaycolumns = false;
		}

		if ( isdatacolumns && key != 63 ){
		    Return = sendVectorValues( dataColumns, 63 );
		    isdatacolumns = false;
		}

		if ( isdatatype && key != 64 ){
		    Return = sendVectorValues( dataType, 64 );
		    isdatatype = false;
		}

		if ( issorttype && key != 361 ){
		    Return = sendVectorValues( sortType, 361 );
		    issorttype = false;
		}

		if ( isreorderingColumns && key != 187 ){
		    Return = sendVectorValues( reorderingColumns, 187, true );
		    isreorderingColumns = false;
		}

		if ( isrowcolorpattern && key != 199 ){
		    Return = sendVectorValues( rowColorPattern, 199 );
		    isrowcolorpattern = false;
		}

		if ( isrowbackgroundcolorpattern && key != 196 ){
		    Return = sendVectorValues( rowBackgroundColorPattern, 196 );
		    isrowbackgroundcolorpattern = false;
		}

		if ( isrowforegroundcolorpattern && key != 204 ){
		    Return = sendVectorValues( rowForegroundColorPattern, 204 );
		    isrowforegroundcolorpattern = false;
		}

		// With sendhide false a single hidden column is not sent, yet its flag is still cleared;
		// the entry stays in hideColumns and goes out from componentDisplayProp or from the
		// default branch of componentsetProp.
		if ( ishidecolumns && key != 49 ){
		    if (sendhide || hideColumns.size() >1) {
		        Return = sendVectorValues( hideColumns, 49, true );
			}
		    
		    ishidecolumns = false;
		}

		if ( ishiderows && key != 206 ){
		    if (sendhide || hideRows.size() >1){
		        Return = sendVectorValues( hideRows, 206, true );
			}
		    
		    ishiderows = false;
		}

		if ( iscolumndividers && key != 45 ){
		    Return = sendVectorValues( columndividers, 45 );
		    iscolumndividers = false;
		}

		// A one-element divider list equal to the last list sent is emptied without being resent;
		// lists of any other size are always sent.
		if ( isrowdividers && key != 200 ){
            if (rowdividers !=  null){
		        if (rowdividers.size() == 1){
				    if (clsentROW_DIVIDERS != null && clsentROW_DIVIDERS.equals(rowdividers)) {
				        rowdividers.removeAllElements();
				    } else {
					    Return = sendVectorValues( rowdividers, 200 );
					}
				} else {
					Return = sendVectorValues( rowdividers, 200 );
				}   
			}
		
		    isrowdividers = false;
		}

		if ( isalignment && key != 2 ){
		    Return = sendVectorValues( alignment, 2 );
		    isalignment = false;
		}

		if ( isseparation && key != 217 ){
		    Return = sendVectorValues( separation, 217 );
		    isseparation = false;
		}

		if ( iseditorshowalways && key != 319 ){
		    Return = sendVectorValues( editorshowalways, 319 );
		    iseditorshowalways = false;
		}

		if ( iscolumnheadingslayout && key != 357 ){
		    Return = sendVectorValues( columnheadingslayout, 357 );
		    iscolumnheadingslayout = false;
		}

		return Return;
	}

    /**
     * Entry point for a single property value. Keys with list semantics only store the value and
     * set a pending flag, leaving the send to sendData or componentDisplayProp. Other keys are
     * converted to the form the peer expects and sent now. The result is the peer's reply, "0"
     * when nothing was sent, or "1" for key 11.
     */
    protected String componentsetProp (int key, ICobolVar valCV, int length, boolean haveGiving) {
    	
        String Return = "0";
        boolean displayCols = false;
        boolean hideCols = false;
        int numVal = -1;
        String temp = null;
        String strtmp = null;
        int numTok = 0;
        boolean error = false;
        int parsed = -1;

        int  len,i;
		byte[] buf; 
		StringTokenizer st;
		String tmp;

        try {
			// Flushes first so that a different pending list reaches the peer before this value;
			// the flush result survives only if the case below does not overwrite Return.
			Return = sendData( key , false );
			
			switch (key) {

                case 2:
		            isalignment = true;
                    if (alignment ==  null){
			            alignment = new Vector();
			    	}
				    
                    alignment.add(valCV.toString());
                	break;

                case 11:
                	// An object variable carries the image directly, while a numeric one is a user
                	// handle looked up in UserHandles; anything that does not resolve to a
                	// FileImage sets image id -1.
                	bitmapHandle = valCV;
                	FileImage fim = null;
                	Object id = null;
                	if ( bitmapHandle instanceof IObjectVar ){
                		id = bitmapHandle.getOId(); 
                	}else if ( bitmapHandle instanceof INumericVar ){
                		id = UserHandles.getId(bitmapHandle.toint());
                	}
                	if ( id instanceof FileImage ){
                			fim = (FileImage)id;
                	}
                	
					if(fim !=null){
						controlPeersetImage(fim.getImageId(),1);
					} else {
						controlPeersetImage(-1,1);		    
					}
					
					// The peer reply is discarded: this case always returns "1".
					Return = controlPeersetProp( key, valCV, length, haveGiving );
					Return = "1";
					break;

                case 35:
                case 46:
                case 112:
                case 201:

                	// Starts from the control's own font. A FontCmp object sends the pair [font
                	// id, variable text], a null object sends a null array, and a variable that is
                	// not an object sends ["0","0"]; any other object is only logged.
                	FontCmp font = this.font;
                    INumericVar nv = null;   
                	if ( valCV instanceof IObjectVar ){
          		    	nv = (IObjectVar) valCV;
          		    	if ( nv.getOId() instanceof FontCmp ){
          		    		font = (FontCmp)nv.getOId();
          		            String[] dc = new String[2];
          		            dc[0] = String.valueOf(font.getFontId(false));
          		            dc[1] = valCV.toString();
          		            Return = componentsetProp(key, dc, haveGiving);
          		    	} else if ( nv.getOId() ==  null ){
              		        Return = componentsetProp(key, null, haveGiving);
              		    } else {
              		        // errore
              		    	System.out.println("GRID:["+key+"] font unknow ["+valCV+"]");
              		    }
		    		} else {
		    			String[] dc = new String[2];
      		            dc[0] = "0";
      		            dc[1] = "0";
      		            Return = componentsetProp(key, dc, haveGiving);
		    		}
                	break;

                case 178:
                case 179:

                    // Picture-N values go through the variable overload; anything else is sent as
                    // raw bytes, cut to the caller's length when that is positive and shorter, so
                    // a 10-byte variable with length 4 sends its first 4 bytes and with length 0
                    // sends all 10.
                    if ( valCV instanceof IPicN ) {
                        Return = controlPeersetProp( key, valCV, length, haveGiving );
                    } else {
                        len = -1;
                        buf = null;
                        len = valCV.getLength();
                        
                        if (length > 0 && length < len) {
                            len = length;
                        }
                        
                        buf = new byte[len];
                        System.arraycopy(valCV.getBytes(),0,buf,0,buf.length);
                        Return = controlPeersetProp( key, buf, length);
                    }
                    

                    break;

                case 45:
		            iscolumndividers = true;
                    if (columndividers ==  null){
			            columndividers = new Vector();
			    	}
				    
                    columndividers.add(valCV.toString());
                    break;

                case 49:
                case 67:
                case 206:

                	// Keys 49, 67 and 206 share one parser: displayCols and hideCols pick the
                	// target list, and key 206 falls through to hideRows.
                	strtmp = valCV.toString();
                	
                	if ( key == 67 ){
                		displayCols = true;
                	}else if ( key == 49 ){
                		hideCols = true;
                	}                	
                	
                	if ( displayCols ) {
                		isdisplaycolumns = true;
                	}else if ( hideCols ) {
                		ishidecolumns = true;
						if (hideColumns ==  null){
						    hideColumns = new Vector();
						}
						
                	}else{
                		ishiderows = true;
						if (hideRows ==  null){
						    hideRows = new Vector();
						}
                	}	
                	
                	// Only a value with an inner blank is split, so "1 3 5" adds "1", "3" and "5".
                	// A value starting with a blank has indexOf 0 and is added whole and unparsed,
                	// as is any single value.
                	if (strtmp.indexOf(' ') > 0){ // several numbers separated by blanks

    	            	st = new StringTokenizer(strtmp," ");

    					if ( ( numTok = st.countTokens()) > 0 ){
    	
    						for ( i=0;i<numTok;i++){
    			              	temp = st.nextToken().trim();
						        temp = ScreenUtility.rightTrim( temp );
						        if ( temp != null ){
	    			              	try {
	    			              		parsed = Integer.parseInt(temp);
	    			                }
	    			              	catch (NumberFormatException e) {
	    			              		// error is not reset inside the loop, so after the first
	    			              		// non-numeric token every later token of the same value is
	    			              		// skipped too: "2 x 4" adds only "2".
	    			              		error = true;
	    			                }
	    			              	
									if (!error){
										if ( displayCols ) {
											displayColumns.add(temp);
						                } else if ( hideCols ) {
						                	hideColumns.add(temp);
								        }else{
								        	hideRows.add(temp);
								        }
									}
									
						        }  
    			          }
    				   }
    				} else {
	                    if ( displayCols ) {
							displayColumns.add(strtmp);
		                } else if ( hideCols ) {
		                	hideColumns.add(strtmp);
				        }else{
				        	hideRows.add(strtmp);
				        }
                	}
                	break;
                
                case 63:
	                isdatacolumns = true;
                	// No null check is needed because dataColumns is created in initial().
                	dataColumns.add(valCV.toString());
                	break;
                
                case 64:
		            isdatatype = true;
                    if (dataType ==  null){
			            dataType = new Vector();
			    	}
				    
                    // Trimmed, so the same type given with or without trailing blanks compares
                    // equal against the last list sent.
                    dataType.add(valCV.toString().trim());
                    break;

                case 361:
		            // Also sets 0x1000, the SORTABLE-COLUMNS number in getStyleNumber, so giving
		            // sort types turns that style on.
		            styleoneset   |=0x1000;
		            issorttype = true;
                    if (sortType ==  null){
			            sortType = new Vector();
			    	}
				    
                    sortType.add(valCV.toString().trim());
                    break;

                case 187:

			        // Parsed like hidden columns. The list is always sent, because
			        // controlPeersetProp keeps no last-sent cache for key 187, and
			        // sendVectorValues empties it through the clear flag.
			        isreorderingColumns = true;
                    if (reorderingColumns ==  null){
			            reorderingColumns = new Vector();
			    	}
					                    
                	strtmp = valCV.toString();
                	
                	if (strtmp.indexOf(' ') > 0){ // several numbers separated by blanks

    	            	st = new StringTokenizer(strtmp," ");

    					if ( ( numTok = st.countTokens()) > 0 ){
    	
    						for ( i=0;i<numTok;i++){
    			              	temp = st.nextToken().trim();
						        temp = ScreenUtility.rightTrim( temp );
						        if ( temp != null ){
	    			              	try {
	    			              		parsed = Integer.parseInt(temp);
	    			                }
	    			              	catch (NumberFormatException e) {
	    			              		error = true;
	    			                }
	    			              	
									if (!error){
										reorderingColumns.add(temp);
						        	}
    						   		
						        }
    			          }
    				   }
    				} else {
                		reorderingColumns.add(strtmp);
                	}
                	break;

                case 199:
		            isrowcolorpattern = true;
                    if (rowColorPattern ==  null){
			            rowColorPattern = new Vector();
			    	}
					                    
                    rowColorPattern.add(valCV.toString());
                    break;
                	                    
				// Key 197 has no list of its own: the number is truncated, negated and appended to
				// the key-196 list, so "7,9" parses to 7 and is stored as "-7". A non-numeric
				// value is dropped but the list is still marked pending.
				case 197:
           	
		            isrowbackgroundcolorpattern = true;
                    try {
                        numVal = (int) Float.parseFloat(valCV.toString().replace(',','.'));
                    }
                    catch (NumberFormatException e) {
                        error = true;
                    }
                    if ( !error ) {
                        if (rowBackgroundColorPattern ==  null){
				            rowBackgroundColorPattern = new Vector();
				    	}
						
                        // stored negated
                        rowBackgroundColorPattern.add(String.valueOf(-numVal));
                    }
                    break;
                    
                case 196:

		            isrowbackgroundcolorpattern = true;
                    if (rowBackgroundColorPattern ==  null){
			            rowBackgroundColorPattern = new Vector();
			    	}
					                    
                    rowBackgroundColorPattern.add(valCV.toString());
                    break;


				case 204:

		            isrowforegroundcolorpattern = true;
                    if (rowForegroundColorPattern ==  null){
			            rowForegroundColorPattern = new Vector();
			    	}
					                    
                    rowForegroundColorPattern.add(valCV.toString());
                    break;

				// Same as key 197, but for the foreground list sent under key 204.
				case 205:
					isrowforegroundcolorpattern = true;
                    try {
                        numVal = (int) Float.parseFloat(valCV.toString().replace(',','.'));
                    }
                    catch (NumberFormatException e) {
                        error = true;
                    }
                    if ( !error ) {
                        if (rowForegroundColorPattern ==  null){
				            rowForegroundColorPattern = new Vector();
				    	}
						
                        // stored negated
                        rowForegroundColorPattern.add(String.valueOf(-numVal));
                    }
                    break;


                case 200:
		            isrowdividers = true;
                    if (rowdividers ==  null){
			            rowdividers = new Vector();
			    	}
				    
                    rowdividers.add(valCV.toString());
                	break;

				case 217:
			    	isseparation = true;
                    if (separation ==  null){
			            separation = new Vector();
			    	}
				    
                    separation.add(valCV.toString());
                	break;

				case 319:
		            iseditorshowalways = true;
                    if (editorshowalways ==  null){
			            editorshowalways = new Vector();
			    	}
					                    
                    editorshowalways.add(valCV.toString());
                	break;

				case 357:
		            iscolumnheadingslayout = true;
                    if (columnheadingslayout ==  null){
			            columnheadingslayout = new Vector();
			    	}
					                    
                    columnheadingslayout.add(valCV.toString());
                	break;

                default:

                    // Key 115 with a value that is not picture-N is sent as bytes, with the same
                    // length truncation as keys 178 and 179.
                    if (key == 115 && !(valCV instanceof IPicN)) {
                    	
                        len = -1;
                        buf = null;
                        len = valCV.getLength();
                        
                        if (length > 0 && length < len) {
                            len = length;
                        }
                        
                        buf = new byte[len];
                        System.arraycopy(valCV.getBytes(),0,buf,0,buf.length);
                        Return = controlPeersetProp( key, buf, length);
                    } else if (key == 34 || key == 115 || key == 292 || key == 356) {
                    	if ( valCV instanceof IPicNumEdit ){
	                    	tmp = valCV.toString().trim();
	                    	tmp = ScreenUtility.rightTrim( tmp );
	                    	Return = controlPeersetProp( key, tmp, length, haveGiving );
                        } else if ( valCV instanceof INumericVar ){
                            Return = controlPeersetProp( key, ((INumericVar)valCV).toString(), length, haveGiving );
                        } else{
	                    	Return = controlPeersetProp( key, valCV.toString(), length, haveGiving );
	                    } 
                    } else {
                    	Return = controlPeersetProp( key, valCV, length, haveGiving );
                    }
                    
                    // A single hidden column or row held back by sendData is sent right after this
                    // property.
                    if (hideColumns !=  null && hideColumns.size() == 1) {
                        Return = sendVectorValues( hideColumns, 49, true );
                    }

                    if (hideRows !=  null && hideRows.size() == 1) {
                        Return = sendVectorValues( hideRows, 206, true );
                    }

                    break;
            }

        }catch (IOException ex) {
        	ScreenUtility.handleIOException( ex );
        }

        return Return;
    }

	/**
	 * ACTION values (key 1) that take the blocking path in the PropElement overload of
	 * componentsetProp; value 13 is tested there before this check.
	 */
	private boolean checkActionValue(int value){
		
	    switch( value) {
	      case 2:
	      case 10:
	      case 11:
	      case 12:
	      case 13:
	      case 14:
	      case 15:
	      case 16:
		    case 17:
		    case 30:
		    case 32:
		    case 33:
            	return true;
          
          default:
        	  return false;
        }
	}    


	/**
	 * Grid actions after which the window has to be dequeued.
	 */
	private boolean dequeueWindowAfterEventP(int value){
		
	    // Each value here is also accepted by checkActionValue; values 2, 17, 30, 32 and 33 take
	    // the blocking path without dequeuing, and the result is passed to manageActiveProp.
	    switch( value) {
	      case 10:
	      case 11:
		    case 12:
		    case 14:
		    case 15:
		    case 16:
		    	return true;
		    default:
        	  return false;
        }
	}    
	
    /**
     * Handles a property replayed from a PropElement. It flushes pending lists, this time
     * including single hidden entries because sendhide is true. Only key 1 does more: value 13 is
     * sent and the window parameters flushed at once, and values accepted by checkActionValue also
     * wait for the environment.
     */
    protected String componentsetProp (PropElement pe, int key, ICobolVar valCV, int length, boolean haveGiving) {

        String Return = "0";
		
        try {
	
			Return = sendData( key , true );
			
			// Key 1 carries a numeric action code, read with toint.
			if (key == 1 && valCV.toint() == 13){

				Return = controlPeersetProp( key, valCV, length, haveGiving );
				// Registers the control's parameter vector with the window under id 1026 and sends
				// the window's parameters, so the action reaches the client at once.
				getParentBGW().getParamCSWindow().addElement((new ParamElementVector((short) 1026, controlPeerServerId, paramCS)));
	            getParentBGW().sendParams(getParentBGW().getParamCSWindow());
		
			}else if (key == 1 && checkActionValue( valCV.toint() ) ){
			
	            // Splits the queue around pe: entries before it with DECLARATION_TIME are kept for
	            // the next display, entries after it are saved and restored once the action
	            // returns. If pe is not in the queue, the loop stops at size, the increment below
	            // steps past it, and nothing is saved.
	            Vector saveprop = new Vector();
	            boolean saveloadparams = loadparams;
	        	int i = 0;
	        	for(i=0;i < vectorControlProperties.size() && this.vectorControlProperties.elementAt(i) != pe;i++) {
	                PropElement ctl = (PropElement)vectorControlProperties.elementAt(i);
			        if (ctl.getOpTim() == DECLARATION_TIME) {
	                    if (prevdeclarationprop == null){
						    prevdeclarationprop = new Vector();
						}

				        prevdeclarationprop.add(ctl);
	                }
	            }
	            
	        	// Steps over pe itself, so the action property is not put back after the wait.
	        	i++;
	            
                for(;i < vectorControlProperties.size();i++) {
                    saveprop.add(vectorControlProperties.elementAt(i));
                }
			
				Return = controlPeersetProp( key, valCV, length, haveGiving );
				getParentBGW().getParamCSWindow().addElement((new ParamElementVector((short) 1026, controlPeerServerId, paramCS)));
	            getParentBGW().sendParams(getParentBGW().getParamCSWindow());

	            // The queue is emptied before the lock is released; only the saved later entries
	            // come back afterwards, while pe and earlier entries without DECLARATION_TIME do
	            // not.
	            vectorControlProperties.removeAllElements();
	            
	            // The lock is released while manageActiveProp runs and taken back afterwards; an
	            // interrupted acquire is ignored and execution carries on.
	            this.release();

	            // manageActiveProp receives the key, screen-control and exception structures
	            // stored with pe, and whether the window is dequeued after this action.
	            statusEnv.manageActiveProp(pe.getKS(), pe.getSC(), pe.getES(),this, dequeueWindowAfterEventP(valCV.toint()));
				
	            try {
	            	acquire();
	            }catch(InterruptedException e){};

	            for(i = 0; i < saveprop.size();i++) {
	                vectorControlProperties.add(saveprop.elementAt(i));
	            }
	                
	            // loadparams goes back to its value before the action and paramCS is replaced by a
	            // new vector, which is registered with the window unless the current operation is
	            // a modify.
	            loadparams = saveloadparams;
	            paramCS = new ParamVector();
	            if (getOperationTime() != MODIFY_TIME){
	            	getParentBGW().getParamCSWindow().addElement((new ParamElementVector((short) 1026, controlPeerServerId, paramCS)));
	            }
			} 
			
        }catch (IOException ex) {
        	ScreenUtility.handleIOException( ex );
        }
		
        return Return;
    }

	protected void componentsetStyle( String style ) throws IOException {
	
		controlPeersetStyle(style);
	}

    /**
     * An id missing from propIdxs gives "", which setPropLocalBody then passes to ParamsValues; an
     * unresolved name makes the set a no-op.
     */
    protected String getPropName (int propId) {
        
        String Return = (String)propIdxs.get(new Integer(propId));
        
        if ( Return == null ) {
            Return = "";
        }
        
        return Return;
    }

	/**
	 * When the AUTO bit 0x4000 is set, "AUTOTERMINATE" is placed before the superclass's names, so
	 * super names [A, B] become [AUTOTERMINATE, A, B]. Otherwise the superclass's result is
	 * returned unchanged.
	 */
	protected String[] getStyleName( int style ) {
	    
		if ( (style & 0x4000) 
			    == 0x4000 ){
	
			String[] sReturn; 
	
			sReturn = super.getStyleName( style );
	
			Vector v = new Vector();
			v.add("AUTOTERMINATE");

			String[] Return = new String[v.size() + sReturn.length];

			v.toArray( Return );

			// append style names from super classes
			System.arraycopy( sReturn,          //source
			                  0,                //source offset
			                  Return,           //destination
			                  v.size(),         //destination offset
			                  sReturn.length ); //length

			return Return;
		}
	
		return super.getStyleName( style );
	}

    /**
     * Grid style names map to single bits, such as SORTABLE-COLUMNS to 4096 (0x1000) and
     * DECIMAL-POINT-IS-COMMA to 1048576 (0x100000), the bits this class also sets directly.
     * Matching ignores case, and names not listed are resolved by the superclass.
     */
    protected int getStyleNumber (String s) {

		if (s.equalsIgnoreCase("BOXED")) {
		    return 1;
		}
		
		if (s.equalsIgnoreCase("NO-BOX")) {
		    return 2;
		}
		
		if (s.equalsIgnoreCase("VSCROLL")) {
		    return 4;
		}
		
		if (s.equalsIgnoreCase("HSCROLL")) {
		    return 8;
		}
		
		if (s.equalsIgnoreCase("COLUMN-HEADINGS")) {
		    return 16;
		}
		
		if (s.equalsIgnoreCase("ROW-HEADINGS")) {
		    return 32;
		}

		if (s.equalsIgnoreCase("TILED-HEADINGS")) {
		    return 64;
		}

		if (s.equalsIgnoreCase("CENTERED-HEADINGS")) {
		    return 128;
		}
		
        if (s.equalsIgnoreCase("USE-TAB")) {
        	return  256;
        }

        if (s.equalsIgnoreCase("ADJUSTABLE-COLUMNS")) {
        	return  512;
        }

        if (s.equalsIgnoreCase("ADJUSTABLE-ROWS")) {
        	return  8192;
        }

        if (s.equalsIgnoreCase("PAGED")) {
        	return  1024;
        }

        if (s.equalsIgnoreCase("REORDERING-COLUMNS")) {
        	return  2048;
        }

        if (s.equalsIgnoreCase("SORTABLE-COLUMNS")) {
        	return  4096;
        }

        // Three spellings share 16384 (0x4000), the bit tested by getStyleName and set by setAuto.
        if (s.equalsIgnoreCase("AUTO") || s.equalsIgnoreCase("AUTOTERMINATE") || s.equalsIgnoreCase("AUTO-SKIP")) {
			return 16384;
		}
        
        if (s.equalsIgnoreCase("DECIMAL-POINT-IS-COMMA")) {
        	return 1048576;
        }

        if (s.equalsIgnoreCase("NO-AUTOSEL")) {
        	return 2097152;
        }

        if (s.equalsIgnoreCase("NO-CELL-DRAG")) {
        	return 4194304;
        }

        if (s.equalsIgnoreCase("NO-SEARCH")) {
        	return 32768;
        }

        if (s.equalsIgnoreCase("FILTERABLE-COLUMNS")) {
        	return 8388608;
        }

        return super.getStyleNumber(s);
    }

    /**
     * The grid reports 0 for both its termination value and its exception value.
     */
    protected int getTerminationValue() {
    	return 0;
	}

    protected int getExceptionValue() {
        return 0;
    }

    protected void initialize() {
        super.initialize();
	}
    
    /**
     * Resolves the name with ParamsValues; an unknown name leaves prop null and key -1. If the
     * peer call sets inquiregetpropbuffered, the variable is not written here. lastPropLength is
     * cleared either way so it cannot carry over into the next inquiry.
     */
    @Override
    public BaseGUIControl getProp(String keyStr,ICobolVar value) {

		this.inquiregetpropbuffered = false;

		String prop = null;
		int key = -1;

		try {

		    Integer iparam = ParamsValues.getParamValue(keyStr);

		    if (iparam != null) {
		        key = iparam.intValue();
		        prop = controlPeergetProp(key,value);
		    }

		} catch (java.io.IOException ex) {
			 ScreenUtility.handleIOException(ex);
		}

		// manage property get
		if (! inquiregetpropbuffered ) {
		    setVarGetProp(prop,null,value,key,false,(ICobolVar)this.lastPropLength);
		}

		lastPropLength = null;

		return this;
    }
    
    /**
     * Intercepts a few inquiries before the base class: a reply of "0" for heading color, cursor
     * color, heading divider color or heading font is replaced by the control's own color,
     * background, foreground or font.
     */
    protected void setVarGetProp( String prop, byte[] bytesVal, ICobolVar value, int key, boolean hasLength, ICobolVar lenCV ) {
    	
    	if ( prop != null ){
           	if ( key == GRP_HEADING_COLOR && prop.equalsIgnoreCase("0") ) {

		        getColor( value );
		        
           	} else if (key == GRP_CURSOR_COLOR && prop.equalsIgnoreCase("0") ) {

		        getColorBackground( value );
		        
		    } else if (key == GRP_HEADING_DIVIDER_COLOR && prop.equalsIgnoreCase("0") ) {

		        getColorForeground( value );

		    } else if (key == GRP_HEADING_FONT && prop.equalsIgnoreCase("0") ) {

		    	ICobolVar fontCV = getFontCV();
		        if ( fontCV != null && fontCV instanceof IObjectVar && fontCV.getOId() instanceof FontCmp ){
		        	value.set(fontCV.toString());
		    	} else if ( modifyFontCV != null && modifyFontCV instanceof IObjectVar && modifyFontCV.getOId() instanceof FontCmp ){
		    		value.set(modifyFontCV.toString());
		    	}
		    	
		    } else if (key == 81 && ( prop.equals("ACTION_ENTRY") || prop.equals(new String( new byte[]{(byte)-1}))) ) {
		    	
		    	// An ACTION inquiry (key 81) answered with "ACTION_ENTRY" or with a one-byte
		    	// string of value -1 fills the whole variable with bytes of value -1, so a 4-byte
		    	// variable gets four such bytes.
		    	int len = value.getLength();
		    	byte[] arrb = new byte[len];
		    	for (int i=0; i<len; i++ ){
		    		arrb[i]=(byte)-1;
		    	}
		    	value.set(arrb);
		        
	    	} else {
		        super.setVarGetProp(prop,bytesVal,value,key,hasLength,lenCV);
		    }
		    
    	} else {

    	    // With no reply, key 81 sets a numeric variable to 0 and writes a single zero byte to
    	    // any other; other keys leave the variable untouched.
    	    if (key == 81 ) {

    	    	if (value instanceof INumericVar )
    	    		((INumericVar)value).set("0");
    	    	else
    	    		value.set(new byte[] {(byte)0});
    	    }
    	}
    }    

    
	
	/**
	 * Normalises the key to a property name, resolves it through ParamsValues, and then either
	 * queues the PropElement for display or hands the set to the base class. Unknown keys are
	 * ignored.
	 */
	protected void setPropLocalBody (PropElement pe, Object keyObj, Object valObj, boolean timed, Object lenObj, Object givingObj) {

        boolean tag = false;
        String keyStr = null;
		lastPropLength = null;
        lastPropGiving = null;

        // Turns on style bit 0x100000 (DECIMAL-POINT-IS-COMMA) as soon as the value or any of the
        // three structures uses a decimal comma; the bit is never cleared here.
        if((styleoneset & 0x100000) != 0x100000 &&
			    ((pe.getValue() != null && pe.getValue() instanceof ICobolVar && ((ICobolVar)pe.getValue()).isDecimalPointComma()) 
			    	|| (pe.getKS() != null && pe.getKS().isDecimalPointComma())
			    	|| (pe.getSC() != null && pe.getSC().isDecimalPointComma())
			    	|| (pe.getES() != null && pe.getES().isDecimalPointComma()))){
		     	styleoneset |= 0x100000;
		}

		// A String key is already a name and a Float key is a GRP_ number resolved through
		// propIdxs. A variable key is tried as a number first, so "11" becomes "Y", while
		// non-numeric text is used as the name.
		if (pe.getKey() instanceof String) {
		    keyStr = (String)pe.getKey();
		} else  if (pe.getKey() instanceof Float) {
		    keyStr = getPropName(((Float)pe.getKey()).intValue());
		} else if (pe.getKey() instanceof ICobolVar) {
			Float fl = null;
			boolean error = false;
			try {
			    fl = new Float(((ICobolVar)pe.getKey()).toString());
			}
			catch (NumberFormatException e) {
				error = true;
			}

			if (error) {
	            keyStr = ((ICobolVar)pe.getKey()).toString();
			} else {
			    keyStr = getPropName(fl.intValue());
			}
		}

		// A name ParamsValues does not know, including "" from getPropName, ends the call without
		// queueing or forwarding anything.
		if (ParamsValues.getParamValue(keyStr) == null) {
		    return;
		}

		int key = ParamsValues.getParamValue(keyStr).intValue();

       switch (key) {

      // properties kept here and sent with the grid display
      case 1:
      case 11:
      case 12:
      case 19:
      case 20:
      case 28:
      case 305:
      case 34:
      case 259:
      case 35:
      case 38:
      case 44:
      case 46:
      case 50:
      case 115:
      case 124:
      case 125:
      case 178:
      case 179:
      case 180:
      case 184:
      case 198:
      case 201:
      case 207:
      case 251:
      case 252:
      case 306:
      case 308:
      case 307:
      case 309:
      case 26:
      case 36:
      case 27:
      case 37:
      case 30:
      case 31:
      case 33:
      case 29:
      case 32:
      case 42:
      case 47:
      case 43:
      case 48:
      case 52:
      case 56:
      case 53:
      case 57:
      case 70:
      case 72:
      case 75:
      case 73:
      case 76:
      case 79:
      case 107:
      case 113:
      case 108:
      case 114:
      case 111:
      case 182:
      case 185:
      case 183:
      case 186:
      case 194:
      case 202:
      case 195:
      case 203:
      case 196:
      case 204:
      case 197:
      case 205:
      case 273:
      case 274:
      case 275:
      case 276:
      case 277:
      case 345:
      case 334:
      case 335:
      case 336:
      case 337:
      case 346:
      case 338:
      case 339:
      case 340:
      case 341:
      case 349:
      case 350:
      case 351:
      case 352:
      case 353:
	    	// Queued only; the value reaches the peer when componentDisplayProp replays it.
	    	vectorControlProperties.add(pe);

	    	break;

	    case 245:
	    	
	            // Sets bit 8, the HSCROLL number in getStyleNumber, then falls through into
	            // default, so key 245 is still passed to setPropLocal.
	            styleoneset |= 8;
	    	
	        default:
	    	
	  		   // Key 246 goes to setPropLocalFirst; every other key that is not queued goes to
	  		   // setPropLocal.
	  		   if (key == 246) {
	    	        super.setPropLocalFirst(keyObj,valObj,timed,lenObj,givingObj);
	    	   } else {
	    	        super.setPropLocal(keyObj,valObj,timed,lenObj,givingObj);
		        }
	    	
	        return;
	    }
    }

    /**
     * Records the key, screen-control and exception structures with the current operation time, so
     * they can be replayed or handed to manageActiveProp later.
     */
    protected void setPropLocal (ICobolVar keyStruct, ICobolVar screenCtrl, ICobolVar exceptionStruct, Object keyObj, Object valObj, boolean timed, Object lenObj, Object givingObj) {
    	
        PropElement pe = new PropElement(keyStruct, screenCtrl, exceptionStruct,this.getOperationTime(), keyObj, valObj, timed, lenObj, givingObj);
    	    
        // At declaration time the check runs only until one key makes propmustbeload true; later
        // keys skip it.
        if (getOperationTime() == DECLARATION_TIME && !propmustbeload)
		     propmustbeload = checkIfPropMustBeLoad(keyObj);
	   
        setPropLocalBody (pe, keyObj, valObj, timed, lenObj, givingObj);
    }

    protected void setPropLocal (Object keyObj, Object valObj, boolean timed, Object lenObj, Object givingObj) {
    	
        PropElement pe = new PropElement(this.getOperationTime(), keyObj, valObj, timed, lenObj, givingObj);
    	    
        if (getOperationTime() == DECLARATION_TIME && !propmustbeload)
		     propmustbeload = checkIfPropMustBeLoad(keyObj);
	   
        setPropLocalBody (pe, keyObj, valObj, timed, lenObj, givingObj);
    }

    /**
     * Removes queued entries with the given operation time; i advances only when nothing was
     * removed, because remove shifts the next entry into slot i.
     */
    void deleteProperties (int time) {
             int i = 0;
          while(i < vectorControlProperties.size()) {
            PropElement ctl = (PropElement)vectorControlProperties.elementAt(i);
            
            if (ctl.getOpTim() == time){
                vectorControlProperties.remove(i);
            }else{
	            i++;
	        }
        }

        super.deleteProperties(time);
    }
    
	private String sendVectorValues( Vector vect, int propname ){
		return sendVectorValues( vect, propname, false );
	}

	/**
	 * Null or empty lists send nothing and return "0". One element goes through the String
	 * overload, where a numeric value is sent as an int; two or more go through the array path,
	 * whose reply is not kept, so "0" is returned. With clear true the list is emptied afterwards,
	 * which is how hidden and reordering lists are reset.
	 */
	private String sendVectorValues( Vector vect, int propname, boolean clear ){

		String Return = "0";
		
		if ( vect!=null && vect.size() > 0) {
	        
	        if (vect.size() == 1) {
	            
	            try{
		            Return = controlPeersetProp( propname, (String)vect.elementAt(0), 0, false );
	        	}catch (IOException ex) {
	        		ScreenUtility.handleIOException( ex );
	        	}
		        
	        } else {
	        
	            String[] dc = new String[vect.size()];
	            vect.toArray(dc);
	            componentsetProp( propname, dc, false );
	            
	        }
	        
	        if (clear) {
	        	vect.removeAllElements();
	        }
        }
		
		return Return;
	}

	/**
	 * Null values and values that are not object variables are ignored.
	 */
	public BaseGUIControl modifyFont(CobValue c) {
		if(c != null){
			ICobolVar cv = c.ieval();
			if ( cv instanceof IObjectVar ) {
	    	    super.modifyFont(cv);
	    		if (cv.getOId() !=  null && cv.getOId() instanceof FontCmp) {
	        		modifyFontCV = (IObjectVar)cv;
	    		}

	        }
		}
 		return this;
	}
	
	/**
	 * displayProp.
	 * @exception IOException
	 */
	 void controlPeerdisplayProp() throws IOException {
		// Adds a 1017 display element to paramCS only when a send happened since the last call;
		// propsent is cleared even when loadparams is false and the marker is only logged.
		if (propsent) {
	    	    propsent = false;
            
	            if (loadparams) {
	        	paramCS.addElement(new ParamVElement((short) 1017));
	            }  else {
	        	System.out.println("ATTENZIONE controlPeer.displayProp();");
 	    	    }
		}
    }
	 
	/**
	 * Method controlPeersetProp.
	 * @param key
	 * @param values
	 * @return String
	 * @exception IOException
	 */
	 String controlPeersetProp(int key, String[] values, boolean haveGiving) throws IOException {
	
			// For list keys the whole list is compared with the last list sent and sent only when
			// different, and the pending list is emptied in both cases. Keys 67 and 187 are always
			// sent as integers, keys 49 and 206 always as text, and keys not listed as text.
			String			Return = "0";
			boolean 		send = false;
			boolean 		sendint = false;
							
			switch (key) {
			
		    	case 2:
			
		    		// The cache keeps a clone because the live vector is emptied right after.
		    		if (clsentALIGNMENT == null || !clsentALIGNMENT.equals(alignment)) {
		    			clsentALIGNMENT = (Vector)alignment.clone();
		    			send = true;
		    		}
		    		
		    		alignment.removeAllElements();
		    		
		    		break;
			    	
		    	case 45:
			
		    		if (clsentCOLUMN_DIVIDERS == null || !clsentCOLUMN_DIVIDERS.equals(columndividers)) {
		    			clsentCOLUMN_DIVIDERS = (Vector)columndividers.clone();
		    			sendint = true;
		    		}
		    		
		    		columndividers.removeAllElements();
		    		
		    		break;

		    	case 49:
		    	case 206:
		    		
		    		// Hidden rows and columns have no cache and always go out as text.
		    		send = true;
		    		
		    		break;

		    	
		    	case 63:
			
		    		if (clsentDATA_COLUMNS == null || !clsentDATA_COLUMNS.equals(dataColumns)) {
		    			clsentDATA_COLUMNS = (Vector)dataColumns.clone();
		    			sendint = true;
		    		}
		    		
		    		dataColumns.removeAllElements();
		    		
		    		break;
			    	
		    	case 64:

		    		if (clsentDATA_TYPES == null || !clsentDATA_TYPES.equals(dataType)) {
		    			clsentDATA_TYPES = (Vector)dataType.clone();
		    			send = true;
		    		}
		    		
		    		dataType.removeAllElements();
		    		
		    		break;

		    	case 361:
		    		
		    		if (clsentSORT_TYPES == null || !clsentSORT_TYPES.equals(sortType)) {
		    			clsentSORT_TYPES = (Vector)sortType.clone();
		    			send = true;
		    		}
		    		
		    		sortType.removeAllElements();
		    		
		    		break;

		    	case 67:
			
		    		// Display columns skip the cache: the list is always sent and then emptied.
		    		displayColumns.removeAllElements();
		    		sendint = true;
		    		
		    		break;
			    	
		    	case 187:
			
		    		// Reordering has no cache and is always sent; the caller's clear flag empties
		    		// the list.
		    		sendint = true;
		    		
		    		break;
			    	
	            case 196:

		    		if (clsentROW_BACKGROUND_COLOR_PATTERN == null || !clsentROW_BACKGROUND_COLOR_PATTERN.equals(rowBackgroundColorPattern)) {
		    			clsentROW_BACKGROUND_COLOR_PATTERN = (Vector)rowBackgroundColorPattern.clone();
		    			sendint = true;
		    		}
		    		
		    		rowBackgroundColorPattern.removeAllElements();
		    		
		    		break;

	            case 199:

		    		if (clsentROW_COLOR_PATTERN == null || !clsentROW_COLOR_PATTERN.equals(rowColorPattern)) {
		    			clsentROW_COLOR_PATTERN = (Vector)rowColorPattern.clone();
		    			sendint = true;
		    		}
		    		
		    		rowColorPattern.removeAllElements();
		    		
		    		break;

	            case 204:

		    		if (clsentROW_FOREGROUND_COLOR_PATTERN == null || !clsentROW_FOREGROUND_COLOR_PATTERN.equals(rowForegroundColorPattern)) {
		    			clsentROW_FOREGROUND_COLOR_PATTERN = (Vector)rowForegroundColorPattern.clone();
		    			sendint = true;
		    		}
		    		
		    		rowForegroundColorPattern.removeAllElements();
		    		
		    		break;

		    	case 217:

		    		if (clsentSEPARATION == null || !clsentSEPARATION.equals(separation)) {
		    			clsentSEPARATION = (Vector)separation.clone();
		    			sendint = true;
		    		}
		    		
		    		separation.removeAllElements();
		    		
		    		break;

		    	case 200:

		    		if (clsentROW_DIVIDERS == null || !clsentROW_DIVIDERS.equals(rowdividers)) {
		    			clsentROW_DIVIDERS = (Vector)rowdividers.clone();
		    			sendint = true;
		    		}
		    		
		    		rowdividers.removeAllElements();
		    		
		    		break;
			    	
		    	case 319:

		    		if (clsentEDITOR_SHOW_ALWAYS == null || !clsentEDITOR_SHOW_ALWAYS.equals(editorshowalways)) {
		    			clsentEDITOR_SHOW_ALWAYS = (Vector)editorshowalways.clone();
		    			sendint = true;
		    		}
		    		
		    		editorshowalways.removeAllElements();
		    		
		    		break;
			    	
		    	case 357:

		    		if (clsentCOLUMN_HEADINGS_LAYOUT == null || !clsentCOLUMN_HEADINGS_LAYOUT.equals(columnheadingslayout)) {
		    			clsentCOLUMN_HEADINGS_LAYOUT = (Vector)columnheadingslayout.clone();
		    			sendint = true;
		    		}
		    		
		    		columnheadingslayout.removeAllElements();
		    		
		    		break;
			    	
		        // Keys without list handling, such as font pairs, are sent as they come.
		        default:
		        	send = true;
		        	break;
			}

		 	// Each value is parsed with commas taken as decimal points and the fraction truncated,
		 	// so ["1","2,5"] becomes [1,2]; one non-numeric value sends the whole list as text
		 	// instead.
		 	if (sendint) {
				propsent = true;
					int n = values.length;
		            int[] nc = new int[n];
		            boolean error = false;
		            int intValue = -1;
		
		            // sent as integers only if every value is numeric
		            for (int i=0;!error && i < values.length;i++){
		                try {
		                    intValue = (int) Float.parseFloat(values[i].replace(',','.'));
		                }
		                catch (NumberFormatException e) {
		                    error = true;
		                }
			    
		                if (!error)
		                	nc[i]= intValue;
		            }
		              
		            if (!error)
		            	super.controlPeersetProp( key, nc );
		            else 
			        	super.controlPeersetProp( key, values, haveGiving );
			} else if (send) {
				super.controlPeersetProp( key, values, haveGiving );
			}
		return Return;
    }	
    
    /**
	 * Method controlPeersetProp.
	 * @param key
	 * @param value
	 * @throws IOException
	 */
	public String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws java.io.IOException {
	
	    // The value is parsed once up front, with commas taken as decimal points and the fraction
	    // truncated, so "12,7" gives 12. error records a failed parse, and each key below decides
	    // from it whether anything is sent.
	    int intValue = -1; 
	    boolean error = false;
	    boolean send = false;
	    boolean sendint = false;
		String	Return = "0";
	
	    try {
			intValue = (int) Float.parseFloat(value.replace(',','.'));
	    }
	    catch (NumberFormatException e) {
	        error = true;
	    }
	    
	    switch (key) {
	    	// Plain numeric keys: a number is sent as an int, while a non-numeric value sets
	    	// neither flag, so the method returns "0" without sending.
	    	case 1:
	    	case 11:
	        case 12:
	        case 19:
	        case 20:
	        case 26:
	        case 27:
	        case 28:
	        case 36:
	        case 37:
	        case 38:
	        case 42:
	        case 43:
	        case 44:
	        case 47:
	        case 48:
	        case 49:
	        case 50:
	        case 52:
	        case 53:
	        case 55:
	        case 56:
	        case 57:
	        case 61:
	        case 62:
	        case 69:
	        case 70:
	        case 72:
	        case 73:
	        case 74:
	        case 75:
	        case 76:
	        case 78:
	        case 79:
	        case 107:
	        case 108:
	        case 109:
	        case 110:
	        case 111:
	        case 113:
	        case 114:
	        case 121:
	        case 124:
	        case 125:
	        case 176:
	        case 180:
	        case 182:
	        case 183:
	        case 184:
	        case 185:
	        case 186:
	        case 187:
	        case 189:
	        case 194:
	        case 195:
	        case 198:
	        case 202:
	        case 203:
	        case 206:
	        case 207:
	        case 226:
	        case 227:
	        case 245:
	        case 247:
	        case 251:
	        case 252:
	        case 273:
	        case 274:
	        case 275:
	        case 276:
	        case 277:
	        case 305:
	        case 306:
	        case 307:
	        case 308:
	        case 309:
	        case 334:
	        case 335:
	        case 336:
	        case 337:
			case 338:
			case 339:
			case 340:
			case 341:
				
		    if (!error) {
		        sendint = true;
		    }
	
	        break;
	            
		    	// A single pattern value drops the pending list and is appended to the cache,
		    	// which grows with each call; every numeric value is sent.
		    	case 199:
		    		rowColorPattern.removeAllElements();

		    		if (!error) {
		    			if (clsentROW_COLOR_PATTERN == null)
		    				clsentROW_COLOR_PATTERN = new Vector();
		    			
		    			clsentROW_COLOR_PATTERN.addElement(value);
		    			sendint = true;
		    		}
		    		break;
			    	
		    	case 196:
		    		rowBackgroundColorPattern.removeAllElements();

		    		if (!error) {
		    			if (clsentROW_BACKGROUND_COLOR_PATTERN == null)
		    				clsentROW_BACKGROUND_COLOR_PATTERN = new Vector();
		    			
		    			clsentROW_BACKGROUND_COLOR_PATTERN.addElement(value);
		    			sendint = true;
		    		}
		    		break;
			    	
		    	case 204:
		    		rowForegroundColorPattern.removeAllElements();

		    		if (!error) {
		    			if (clsentROW_FOREGROUND_COLOR_PATTERN == null)
		    				clsentROW_FOREGROUND_COLOR_PATTERN = new Vector();
		    			
		    			clsentROW_FOREGROUND_COLOR_PATTERN.addElement(value);
		    			sendint = true;
		    		}
		    		break;
			    	
		    	case 67:
		    		if (!error) {
		    			
		    			displayColumns.removeAllElements();
		    			sendint = true;
		    			
		    		} 
			
		    		break;

		    	case 88:
		    		try {
		    			// Parsed again as a plain integer, so "12,5" fails here even though the
		    			// float parse gave 12, and the value is not sent; only whole numbers go
		    			// out for key 88.
		    			intValue = Integer.parseInt(value.replace(',','.'));
		    		}
		    		catch (NumberFormatException e) {
		    			error = true;
		    		}

		    		if (!error) {
		    			sendint = true;
		    		}
		    		break;
			    	
		    	case 217:
		    		separation.removeAllElements();

		    		if (!error) {
		    			// -1 clears the setting: the cache goes back to null and a send happens
		    			// only if something had been sent before. Any other number is appended to
		    			// the cache and sent.
		    			if (intValue == -1) {
		    				if (clsentSEPARATION != null) {
		    					clsentSEPARATION = null;
		    					sendint = true;
		    				}
		    			} else {
		    				if (clsentSEPARATION == null)
		    					clsentSEPARATION = new Vector();
		    				
		    				clsentSEPARATION.addElement(value);
			    			sendint = true;
		    			}
		    				
		    		}
		    		break;
			    	
		    	case 45:
		    		columndividers.removeAllElements();

		    		if (!error) {
		    			if (intValue == -1) {
		    				if (clsentCOLUMN_DIVIDERS != null) {
		    					clsentCOLUMN_DIVIDERS = null;
		    					sendint = true;
		    				}
		    			} else {
		    				if (clsentCOLUMN_DIVIDERS == null)
		    					clsentCOLUMN_DIVIDERS = new Vector();
		    				
		    				clsentCOLUMN_DIVIDERS.addElement(value);
			    			sendint = true;
		    			}
		    				
		    		}
		    		break;
			    	
		    	case 200:
		    		rowdividers.removeAllElements();

		    		if (!error) {
		    			if (intValue == -1) {
		    				if (clsentROW_DIVIDERS != null) {
		    					clsentROW_DIVIDERS = null;
		    					sendint = true;
		    				}
		    			} else {
		    				if (clsentROW_DIVIDERS == null)
		    					clsentROW_DIVIDERS = new Vector();
		    				
		    				clsentROW_DIVIDERS.addElement(value);
			    			sendint = true;
		    			}
		    				
		    		}
		    		break;
			    	
		    	case 63:
		    		dataColumns.removeAllElements();

		    		if (!error) {
		    			// 0 clears the columns. Any other number is inserted into the cache in
		    			// ascending order: with cache [2, 8], 5 is inserted before 8 and 2 returns
		    			// at once, both without a send, while 10 is appended and sent.
		    			if (intValue == 0) {
		    				if (clsentDATA_COLUMNS != null) {
		    					clsentDATA_COLUMNS = null;
		    					send = true;
		    				}
		    			} else {
		    				if (clsentDATA_COLUMNS == null)
		    					clsentDATA_COLUMNS = new Vector();

		    				Integer newVal = new Integer(value);
		    				int i = 0;

		    				for(Enumeration e = clsentDATA_COLUMNS.elements();e.hasMoreElements();) {
		    				    String dss = (String)e.nextElement();
		    				    Integer ds = new Integer(dss);

		    				    // se esiste non lo inserisco
		    				    if (newVal.compareTo(ds) == 0) 
		    						return Return;
		    				    

		    				    // se trovo un elemento maggiore
		    				    // lo inserisco a quella posizione
		    				    if (newVal.compareTo(ds) < 0) {
		    						
		    				    	if (clsentDATA_COLUMNS == null)
		    				    		clsentDATA_COLUMNS = new Vector();
		    				    		
		    						clsentDATA_COLUMNS.add(i,newVal.toString());
		    						
		    				    	return Return;
		    				    }
		    						
					    		i++;
		    				}
			    			
		    				clsentDATA_COLUMNS.addElement(newVal.toString());
		    				send = true;
		    			}
		    				
		    		}
		    		break;
			    	
		    	case 64:
		    		dataType.removeAllElements();
			    		
		    		// A blank value empties the cache and sends only if a cache existed; otherwise
		    		// the type is appended and always sent, even if it equals an earlier one.
		    		if (value.trim().length() == 0) {
		    			if (clsentDATA_TYPES != null) {
	    					clsentDATA_TYPES.removeAllElements();
	    					send = true;
	    				}
	    				
	    				break;
		    		}
		    		
		    		if (clsentDATA_TYPES == null)
	    				clsentDATA_TYPES = new Vector();
	    				
    				clsentDATA_TYPES.addElement(value);
	    			send = true;
		    		
		    		break;

		    	case 361:
		    		sortType.removeAllElements();
					
		    		if (value.trim().length() == 0) {
		    			if (clsentSORT_TYPES != null) {
	    					clsentSORT_TYPES.removeAllElements();
	    					send = true;
	    				}
	    				
	    				break;
		    		}
		    		
		    		if (clsentSORT_TYPES == null)
	    				clsentSORT_TYPES = new Vector();
	    				
    				clsentSORT_TYPES.addElement(value);
	    			send = true;
		    		
		    		break;

				case 2:
					alignment.removeAllElements();

		    		// A blank or all-space value clears the alignment, sending only if one had
		    		// been sent; anything else is appended to the cache and always sent.
		    		if (value.equalsIgnoreCase(" ") || value.trim().length() == 0) {
		    			if (clsentALIGNMENT != null) {
		    				clsentALIGNMENT = null;
	    					send = true;
		    			}
		    		} else {
		    			
		    			if (clsentALIGNMENT == null)
		    				clsentALIGNMENT = new Vector();
		    				
	    				clsentALIGNMENT.addElement(value);
		    			send = true;
		    		}

	    			break;

				case 58:
					// These scalar keys are sent only when the number differs from the cached one:
					// setting key 142 to 1 twice sends only the first time.
					if (!error && clsentCURSOR_FRAME_WIDTH != intValue) {
						clsentCURSOR_FRAME_WIDTH = intValue;
						sendint = true;
					}
					break;
					
				case 142:
							
					if (!error && clsentMASS_UPDATE != intValue) {
						 clsentMASS_UPDATE = intValue;
						 sendint = true;
					}
							
					break;
							
				case 159:
							
					if (!error && clsentNUM_COL_HEADINGS != intValue) {
						clsentNUM_COL_HEADINGS = intValue;
						sendint = true;
					}
					
					break;
					
				case 160:
							
					if (!error && clsentNUM_ROWS != intValue) {
						clsentNUM_ROWS = intValue;
						sendint = true;
					}
					
					break;
					
				case 246:
							
					if (!error && clsentVPADDING != intValue) {
						clsentVPADDING = intValue;
						sendint = true;
					}
					
					break;
					
				case 292:
				case 356:
							
					// Both keys share one cached string, so setting 292 and then 356 to the same
					// value sends only the first. "1,5" or "1.5" goes as text, while "2" goes as
					// an int.
					if (!error && (clsentROW_HEADING_LINE_HEIGHT == null || !clsentROW_HEADING_LINE_HEIGHT.equals(value))) {
						clsentROW_HEADING_LINE_HEIGHT = new String(value);
						
						// decimal values are sent as text
						if (value == null || value.replace(',','.').indexOf('.') != -1) {
							send = true;
						} else {
							sendint = true;
						}
					}
					
					break;
					
				case 293:
							
					if (!error && clsentHEADING_MENU_POPUP != intValue) {
						clsentHEADING_MENU_POPUP = intValue;
						sendint = true;
					}
					
					break;

				case 209:
					
					// Sent when the text differs from the cache or when the caller expects a
					// GIVING reply, so a GIVING call always reaches the peer.
					if (value == null && clsentSEARCH_OPTIONS != null || 
							(value != null && clsentSEARCH_OPTIONS == null)  ||
								(!value.equals(clsentSEARCH_OPTIONS)) || haveGiving) { 
						clsentSEARCH_OPTIONS = new String(value);
						send = true;
					}
					
					break;

				case 296:
							
					if (!error && clsentNUM_ROW_HEADINGS != intValue) {
						clsentNUM_ROW_HEADINGS = intValue;
						sendint = true;
					}

					break;

				case 310:
							
					if (!error && clsentLM_ON_COLUMNS != intValue) {
						clsentLM_ON_COLUMNS = intValue;
						sendint = true;
					}

					break;

				case 329:
							
					if (!error && clsentSELECTION_MODE != intValue) {
						clsentSELECTION_MODE = intValue;
						sendint = true;
					}

					break;

				case 319:
					editorshowalways.removeAllElements();

		    		if (!error) {
		    			if (intValue == -1) {
		    				if (clsentEDITOR_SHOW_ALWAYS != null) {
		    					clsentEDITOR_SHOW_ALWAYS = null;
		    					sendint = true;
		    				}
		    			} else {
		    				if (clsentEDITOR_SHOW_ALWAYS == null)
		    					clsentEDITOR_SHOW_ALWAYS = new Vector();
		    				
		    				clsentEDITOR_SHOW_ALWAYS.addElement(value);
			    			sendint = true;
		    			}
		    				
		    		}
		    		break;

				case 357:
					columnheadingslayout.removeAllElements();

		    		if (!error) {
		    			if (intValue == -1) {
		    				if (clsentCOLUMN_HEADINGS_LAYOUT != null) {
		    					clsentCOLUMN_HEADINGS_LAYOUT = null;
		    					sendint = true;
		    				}
		    			} else {
		    				if (clsentCOLUMN_HEADINGS_LAYOUT == null)
		    					clsentCOLUMN_HEADINGS_LAYOUT = new Vector();
		    				
		    				clsentCOLUMN_HEADINGS_LAYOUT.addElement(value);
			    			sendint = true;
		    			}
		    				
		    		}
		    		break;

			    // Keys not listed above are always sent, as text.
			    default:
			        send = true;
			        break;
			}

	    // propsent is set only when something is about to go out.
	    if (!send && !sendint){
	        return Return;
	    }
	    
	    propsent = true;
	    
	    // A GIVING call always uses the string overload, even for numeric keys.
	    if (sendint && !haveGiving) {
	    	return super.controlPeersetProp( key, intValue);
	    } else {
	    	return super.controlPeersetProp( key, value, length, haveGiving);
	    }

	}

	/**
	 * Method controlPeergetProp.
	 * @param key
	 * @param value
	 * @return String
	 * @throws IOException
	 */
	public String controlPeergetProp(int key, ICobolVar value) throws java.io.IOException {
	
		// Answers cached scalar inquiries locally, mapping unset sentinels to defaults: 3 for key
		// 58, 50 for key 246, "" for key 209 and 0 for the other numeric keys. Keys 292 and 356
		// return the cached string, null if never set, and every other key asks the base class.
		String Return = "0";
	
		switch (key) {
			    case 58:
			    	
					if (clsentCURSOR_FRAME_WIDTH == -1) {
						Return = String.valueOf(3);
					} else {
						Return = String.valueOf(clsentCURSOR_FRAME_WIDTH);
					}

					break;
			    	
					
				case 142:
			
					if (clsentMASS_UPDATE == -1) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentMASS_UPDATE);
					}
					
					break;
					
				case 159:
			    	
					if (clsentNUM_COL_HEADINGS == -1) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentNUM_COL_HEADINGS);
					}

					break;

				case 296:
			    	
					if (clsentNUM_ROW_HEADINGS == -1) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentNUM_ROW_HEADINGS);
					}

					break;

				case 160:
			    	
					if (clsentNUM_ROWS == -99) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentNUM_ROWS);
					}

					break;

			    case 209:
			    	
					if (clsentSEARCH_OPTIONS == null) {
				    	Return = "";
					} else {
				    	Return = new String(clsentSEARCH_OPTIONS);
					}

					break;

				case 246:
			    	
					if (clsentVPADDING == -1) {
						Return = String.valueOf(50);
					} else {
						Return = String.valueOf(clsentVPADDING);
					}

					break;
					
				case 292:
				case 356:
					
					Return = clsentROW_HEADING_LINE_HEIGHT;
					
					break;

				case 293:
			    	
					if (clsentHEADING_MENU_POPUP == -1) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentHEADING_MENU_POPUP);
					}

					break;
					
				case 310:
			    	
					if (clsentLM_ON_COLUMNS == -1) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentLM_ON_COLUMNS);
					}

					break;

				case 329:
			    	
					if (clsentSELECTION_MODE == -1) {
						Return = String.valueOf(0);
					} else {
						Return = String.valueOf(clsentSELECTION_MODE);
					}

					break;

			default:
				
			    Return = super.controlPeergetProp(key, value, false);
			    break;
			}
	
			return Return;
	
	    }
	
	/**
	 * destroy.
	 */
	public void destroy() {
	    // After the base cleanup the listed caches are reset, so the next set of any of them is
	    // sent even if it equals the old value; CURSOR_FRAME_WIDTH goes to -1, which
	    // controlPeergetProp still reports as 3.
	    super.destroy();
	
	    clsentDATA_COLUMNS = null;
		clsentDATA_TYPES = null;
		clsentSORT_TYPES = null;
		clsentROW_COLOR_PATTERN = null;
		clsentROW_BACKGROUND_COLOR_PATTERN = null;
		clsentROW_FOREGROUND_COLOR_PATTERN = null;
		clsentALIGNMENT = null;
		clsentSEPARATION = null;
		clsentCOLUMN_DIVIDERS = null;
		clsentROW_DIVIDERS = null;
		clsentCURSOR_FRAME_WIDTH = -1;
		clsentMASS_UPDATE = -1;
		clsentNUM_COL_HEADINGS = -1;
		clsentNUM_ROW_HEADINGS = -1;
		clsentNUM_ROWS = -1;
		clsentSEARCH_OPTIONS = null;
		clsentVPADDING = -1;
		clsentROW_HEADING_LINE_HEIGHT = null;
		clsentHEADING_MENU_POPUP = -1;
		clsentLM_ON_COLUMNS = -1;
		clsentEDITOR_SHOW_ALWAYS = null;
	}

    /**
     *  Set Auto Terminate.
     *
     * @param b
     */
	 
	 public BaseGUIControl setAuto(boolean b) {
		
        // The base class is updated first; the grid then mirrors the flag in its own style masks.
        super.setAuto(b);
		// Sets the AUTO bit when b is true; otherwise clears it and records it in the unset mask.
		if (b) {
			styleoneset |= 0x4000;
		} else {
			styleoneset &= ~0x4000;
			styleoneunset |= 0x4000;
		}
        
        return this;
    }
    
 	/**
 	 * Returns true for the listed keys, and setPropLocal stores that result in propmustbeload
 	 * during declaration; a key that loadPropKeyName cannot resolve gives false.
 	 */
 	protected boolean checkIfPropMustBeLoad(Object p) {
	 
		boolean Return = false;
	
		Integer iparam = loadPropKeyName(p);
	
		if (iparam == null) {
	            return Return;
		}

		int key = iparam.intValue();
 
 	    switch (key) {
		     case 1:
		     case 34:
		     case 49:
		     case 63:
		     case 67:
		     case 115:
		     case 142:
		     case 178:
		     case 179:
		     case 180:
		     case 189:
		     case 206:
		     case 209:
		     case 210:
		     case 342:
				Return = true;
				break;
			default:
			    break;
	    }
 	    
 		return Return;
 	} 

}
