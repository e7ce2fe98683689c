package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamVector;
import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.VelteraSystem;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.rts.UserHandles;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

/**
 * This class contains the basic behaviour to manage widgets.
 */

public abstract class BaseGUIControl implements Constants, Cloneable,
		RuntimeErrorsNumbers, Handle,Navigable {
	
    private boolean free = true;
    
    private Thread freeth = null;
    
    private int sendparenttoolbarID;
    
    private int sendstyleset;
    
    private int sendstyleunset;
    
    protected int controlPeerServerId;

 

	/**
	 * Two parallel lists: the name at position i in propNames owns the value list at position i in
	 * propValues. Every insert and delete below changes both lists together so the positions stay
	 * aligned, and a name appears at most once.
	 */
	public class PropElementList {
		LinkedList propNames = new LinkedList(); // lista di nomi
        
		LinkedList propValues = new LinkedList(); // lista di liste
        
		
        
		public LinkedList getPropListNames() {
			return propNames;
		}
        
		public LinkedList getPropListValues(Object key) {
			// The key must be present. An absent key makes indexOf return -1, and get(-1) throws
			// IndexOutOfBoundsException instead of returning null.
			return (LinkedList) propValues.get(propNames.indexOf(key));
		}
        
		public void addFirst(Object key, PropElement pe) {
			LinkedList temp = null;
            // a repeated MODIFY property gets a key of its own
            if (propNames.contains(key) && pe.getOpTim()==BaseGUIControl.MODIFY_TIME){
                String keystr=getKeyPropStr(pe.getKey());
                if (keystr!=null){
                    keystr=keystr+"-MODIFY";
                    key=keystr;
                }
                int idx=0;
                String tmp=keystr;
                // After this loop the key is never in propNames, so each repeated MODIFY entry
                // lands in a new one-element list below.
                while (propNames.contains(key)){
                    keystr=tmp;
                    keystr=keystr+"-"+new Integer(idx++).toString();
                    key=keystr;
                }
            }
            if (!propNames.contains(key)) {
				
				temp = new LinkedList();
                
				// Name and value list are both prepended, which keeps their positions matched.
				propNames.addFirst(key);
                
				propValues.addFirst(temp);
                
			} else {
				temp = getPropListValues(key);
                
			}
			temp.addFirst(pe);
		}
        
		/**
		 * Same renaming rule as addFirst, but new names and elements go to the tail, so iteration
		 * follows insertion order.
		 */
		public void add(Object key, PropElement pe) {
			LinkedList temp = null;
            // a repeated MODIFY property gets a key of its own
            if (propNames.contains(key) && pe.getOpTim()==BaseGUIControl.MODIFY_TIME){
                String keystr=getKeyPropStr(pe.getKey());
                if (keystr!=null){
                    keystr=keystr+"-MODIFY";
                    key=keystr;
                }
                int idx=0;
                String tmp=keystr;
                while (propNames.contains(key)){
                    keystr=tmp;
                    keystr=keystr+"-"+new Integer(idx++).toString();
                    key=keystr;
                }
            }
            if (!propNames.contains(key)) {
                
				temp = new LinkedList();
                
				propNames.addLast(key);
                
				propValues.addLast(temp);
                
			} else {
				temp = getPropListValues(key);
                
			}
			temp.addLast(pe);
		}
        
		/**
		 * This overload does no MODIFY renaming and accepts any object. Elements added here must
		 * be CobValue instances if remove(Integer) is later called on the same key, or its cast
		 * throws.
		 */
		public void add(Integer key, Object cv) {
			LinkedList temp = null;
            
			if (!propNames.contains(key)) {
                
				temp = new LinkedList();
                
				propNames.addLast(key);
                
				propValues.addLast(temp);
                
			} else {
				temp = getPropListValues(key);
                
			}
			temp.addLast(cv);
		}
        
		public void debug() {
			PropElement pe;
			Object ctln;
			ListIterator ctlNAME = propNames.listIterator(0);
            
			while (ctlNAME.hasNext()) {
				ctln = ctlNAME.next();
                
				ListIterator ctlVALUE = getPropListValues(ctln).listIterator(0);
                
				while (ctlVALUE.hasNext()) {
					pe = (PropElement) ctlVALUE.next();
				}
                
			}
		}
        
		/**
		 * Drops every element whose operation time equals time. A name whose list becomes empty is
		 * removed from both lists, so no empty value lists remain.
		 */
		public void deleteProp(int time) {
			PropElement ctlv;
			Object ctln;
			ListIterator ctlNAME = propNames.listIterator(0);
			int indexNames = 0;
            
			while (ctlNAME.hasNext()) {
				ctln = ctlNAME.next();
                
				// Names are unique, so this first-match index equals the iterator's position. It
				// is taken before any removal so that propValues.remove hits the matching list.
				indexNames = propNames.indexOf(ctln);
                
				ListIterator ctlVALUE = getPropListValues(ctln).listIterator(0);
                
				while (ctlVALUE.hasNext()) {
					ctlv = (PropElement) ctlVALUE.next();
                    
					if (ctlv.getOpTim() == time) {
						ctlVALUE.remove();
                        
						// The name is removed only after its last element goes, so the inner
						// iterator has nothing left to visit.
						if ((getPropListValues(ctln)).size() == 0) {
							ctlNAME.remove();
                            
							propValues.remove(indexNames);
						}
					}
				}
			}
		}
        
		/**
		 * An absent key is a no-op. Otherwise the list is emptied and then both parallel entries
		 * are removed at the same position.
		 */
		public void remove(Integer i) {
			CobValue ctlv;
			int indexNames = propNames.indexOf(i);
            
			if (indexNames >= 0) {
				if (getPropListValues(i) != null) {
					if (getPropListValues(i).size() > 0) {
						ListIterator ctlVALUE = getPropListValues(i)
								.listIterator(0);
						while (ctlVALUE.hasNext()) {
							// Every element under this key must be a CobValue, or this cast throws
							// ClassCastException.
							ctlv = (CobValue) ctlVALUE.next();
							ctlVALUE.remove();
						}
					}
				}
                
				propNames.remove(indexNames);
				propValues.remove(indexNames);
			}
		}
	} // PropElementList
    
	/**
     * This class defines every single cell belonging to a control values list
     * in order to perform intermediate actions.
     */
	protected class PropElement {
		private ICobolVar keyS;// key type associated with the field
		// raising this event; may be null
		private ICobolVar screenC;
		private ICobolVar eventS;
		private int opTim;
		private Object key;
        
		private Object value;
        
		private boolean tabmul;
        
		private Object length;
        
		private Object giving;
        
		private boolean alreadyRead;

		/**
		 * o is compared with the *_TIME constants, for example MODIFY_TIME in PropElementList. The
		 * no-argument constructor leaves it 0, which equals DECLARATION_TIME.
		 */
		public PropElement(int o, Object k, Object v, boolean t, Object l,
				Object g) {
			opTim = o;
            
			key = k;
            
			value = v;
            
			tabmul = t;
            
			length = l;
            
			giving = g;
            
		}
        
		public PropElement(ICobolVar ks, ICobolVar sC, ICobolVar eS, int o,
				Object k, Object v, boolean t, Object l, Object g) {
			this(o, k, v, t, l, g);
            
			keyS = ks;
            
			screenC = sC;
            
			eventS = eS;
            
		}
        
		public PropElement(int o, Object k, Object v) {
			this(o, k, v, false, null, null);
            
		}
        
		public PropElement() {
		}
        
		public ICobolVar getKS() {
			return keyS;
		}
        
		public ICobolVar getSC() {
			return screenC;
		}
        
		public ICobolVar getES() {
			return eventS;
		}
        
		public Object getKey() {
			return key;
		}
        
		public Object getValue() {
			return value;
		}
        
		public boolean getTabMul() {
			return tabmul;
		}
        
		public Object getLength() {
			return length;
		}
        
		public Object getGiving() {
			return giving;
		}
        
		public boolean getAlreadyRead() {
			return alreadyRead;
		}
        
		public void setAlreadyRead(boolean b) {
			alreadyRead = b;
		}
        
		public int getOpTim() {
			return opTim;
		}
        
		public String toString() {
			return "key = " + key + ", value = " + value;
		}
	} // PropElement
    
    private int sendfont=-1;
	
    private boolean sendborder;
	
    private int sendforeidx=-1;
	
    private int sendbackidx=-1;
	
    private boolean sendenabled;
	
    private int sendpopupmenu;
	
    private String sendtitle;
    
	// Most common GUI default constants
	static final float DEFAULT_BITMAP_WIDTH = 16;
    
	static final float DEFAULT_BITMAP_HEIGHT = 15;
    
	// used to perform different actions according to calling time.
	static final int DECLARATION_TIME = 0;
    
	/**
	 * The distinct values 0, 1, 2, 4 and 8 are compared by equality in the code shown here.
	 */
	static final int ACCEPT_TIME = 1;
    
	static final int DISPLAY_TIME = 2;
    
	static final int INQUIRE_TIME = 4;
    
	public static final int MODIFY_TIME = 8;
    
	// size units
	static final int UNIT_DEFAULT = 0;
    
	static final int UNIT_PIXEL = 1;
    
	static final int UNIT_CELL = 2;
    
	// used for GUI type discrimination
	static final int NULL_TYPE = 0;
    
	static final int LABEL = 1;
    
	static final int ENTRY_FIELD = 2;

	static final int PUSH_BUTTON = 3;

	static final int CHECK_BOX = 4;

	static final int RADIO_BUTTON = 5;

	static final int SCROLL_BAR = 6;
    
	static final int LIST_BOX = 7;
    
	static final int COMBO_BOX = 8;
    
	static final int FRAME = 9;
	 
	static final int TAB = 10;

	static final int BAR = 11;

	static final int GRID = 12;

	static final int BITMAP = 13;

	static final int TREE_VIEW = 14;

	static final int WEB_BROWSER = 15;

	static final int OLE = 16;

	static final int STATUS_BAR = 17;

	static final int DATE_ENTRY = 18;

	static final int TERMINAL_ACCEPT = 19;

	static final int TERMINAL_DISPLAY = 20;

	static final int SLIDER = 21;

	static final int JAVA_BEAN = 22;

	static final int RIBBON = 23;

	// numeric literals 0..9
	static final CobValue[] CONSTANTS = {
		Factory.getNumLiteral(0L, 1, 0, false),  /*CONSTANTS[0]*/
		Factory.getNumLiteral(1L, 1, 0, false),
		Factory.getNumLiteral(2L, 1, 0, false),
		Factory.getNumLiteral(3L, 1, 0, false),
		Factory.getNumLiteral(4L, 1, 0, false),
		Factory.getNumLiteral(5L, 1, 0, false),
		Factory.getNumLiteral(6L, 1, 0, false),
		Factory.getNumLiteral(7L, 1, 0, false),
		Factory.getNumLiteral(8L, 1, 0, false),
		Factory.getNumLiteral(9L, 1, 0, false)  /*CONSTANTS[9]*/
	};
    

            
    protected int controlPeerServerIdTerminalDisplay;
    
    protected int controlPeerServerIdHG;
    
    int controlPeerType=BaseGUIControl.NULL_TYPE;
    
    protected boolean isInputField=false;
    
    protected boolean isEventGenerator=false; //Default EventGenerator
    
	/**
	 * NULL_TYPE and DECLARATION_TIME are both 0, so this starts out equal to DECLARATION_TIME.
	 */
	private int operationTime = BaseGUIControl.NULL_TYPE;

    /** Define if this object is a clon */
    private boolean isclone;
    
	// stores "last" cloned objects aiming to optimize communications

	private BaseGUIControl lastClone; // refers to last cloned GUIControl

	private BaseGUIControl bgcCloneSource;
    
	// Data structures to perform WRITE operations upon control properties
	// prior to perform DISPLAY time operations upon property (as
	// LENGTH, GIVING)
    protected PropElementList controlProperties;
    
	Object lastPropLength;
	Object lastPropGiving;
	
	BaseGUIControl parentControl;

	ICobolVar parentControlCV;
	private BaseGUIControl parentControlOrig;
    
	private int indexInParentControl;

	private Object previousBGC;
    
	LocLinkedList childGraphics;
    
	DisplayWindow parentWindow;
	private DisplayToolBar parentToolBar;
	 private SubWindow parentSubwindow;
    
	private BaseGUIControl parentUponCtrl;
    
	CobolGUIEnvironment statusEnv; // Status Environment enclosing current
	// GUIControl

	private int controlValue;

	private int screenCntrlVal;

    private boolean activeDisplay;
    private boolean activeAccept;
	
	// Properties
	// border
    private boolean border;
    
    private boolean changeBorder;
    
	int indexInCobolVar = -1;
    
	private int index = -1;
    
	private int index1inoccurs = -1; //Indice n1 se interno ad OCCURS
    
	private int index2inoccurs = -1; //Indice n2 se interno ad OCCURS
                            private int[] indexOccurs=null; //Indici successivi al secondo se interno ad OCCURS
    
	// LineColumn GUI/CobolVars declaration
	protected float atLine = -1;
    
	protected float atColumn = -1;
    
	private CobValue atLineCV;
    
	private CobValue atColumnCV;
    
	private boolean changeAtLine = true;
    
	private boolean changeAtColumn = true;
    
	boolean initialsizesiszero;
    
	float sizes;
    
	private CobValue sizesCV;
    
	boolean changeSizes;
    
	private float addsizes;
    
	private CobValue addsizesCV;
    
	private float subsizes;
    
	private CobValue subsizesCV;
    
	private float csize;
    
	float lines;
    
	private CobValue linesCV;
    
	private boolean changeLines;
    
	private Vector vectAddLines;
    
	private Vector vectSubLines;
    
	private Vector vectAddColumns;
    
	private Vector vectSubColumns;
    
	private float clines; 
    
	String title;
    
	private CobValue titleCV;
    
	private int titlePosition = -1;
    
	private String key;
    
	private CobValue keyCV;
    
	ColorCmp color;
    
	int colorint = -1;
    
	protected CobValue colorCV;
    
	private CobValue colorBackgroundCV;
    
	private CobValue colorForegroundCV;
    
	private CobValue valueCV;
    
	private boolean changeValue;
    
	FontCmp font;
    
	private CobValue fontCV;
    
	private CobolGUIMenu menu; 
    
	private CobValue menuCV;
    
	private ColorCmp video;
    
	// visibility property
    private boolean changeVisible = true;
    
	private boolean visible = true;
    
	private CobValue visibleCV;
    
	// enable property
    private boolean changeEnable;
    
	private boolean enable = true;
    
	private CobValue enableCV;
    
	private int style;

	// CUSTOM-DATA
    private CobValue customDataCV;
    
	private String customData;
    
    
	// STYLE-TYPE
    private int styleType;

	private CobValue styleTypeCV;

    protected int styleoneset;
    
    protected boolean styleclear;
    
    protected int modifystyleoneset;
    
    protected int modifystyleoneunset;
    
    protected int styleoneunset;

    protected int savestyleoneset;

    protected int savestyleoneunset;

	private boolean changeStyle = true;

	private int id;

	private CobValue idCV;

	private int helpId;

	private CobValue helpIdCV;

	private CobValue controlStrCV;
    
	private String controlStr;
    
	protected ProcedureObject eventProc;
    
	private ProcedureObject afterProc;
    
	private ProcedureObject beforeProc;
    
	private ProcedureObject exceptionProc;

	protected boolean auto;

	private boolean noEcho;

	private boolean full;

	private boolean required;

	private boolean zeroFill;

	protected boolean underline;
	protected boolean underlinecolor;

	protected boolean highlight;
	protected boolean lowlight;
	protected boolean backhigh;
	protected boolean backlow;

	protected boolean blink;
	protected boolean blinkcolor;
	private boolean all;

	private CobValue reverseCV;

	private boolean beep;
    
	boolean temporary;
    
	boolean permanent;

	private int erase;

	private boolean noTab;

	private boolean prompt;

	private boolean update;
    
	private int scrollLines;
    
	boolean multipleI;
    
	boolean multipleO;
    
	boolean multipleOMODIFY;

	protected CobValue cobolComponentI;
    
	private CobValue saveCCI;

	private CobValue cobolComponentO;
    
	private CobValue cobolComponentOMODIFY;
    
	private CobValue cobolLENGTHComponentI;
    
	private CobValue cobolLENGTHComponentO;
    
	private CobValue cobolLENGTHComponentOMODIFY;
    
	private CobValue cobolComponentPicture; 
    
	private String editPicture;
    
	private boolean decPointComma;
    
	private ICobolVar temporaryPicture;
    
	String name;
    
	boolean isInToolBar;
    
	private boolean atColumnInPixel;
    
	private boolean sizesInPixel;
    
	private boolean linesInPixel;
    
	private boolean sizesInCells;
    
	private boolean linesInCells;

	protected boolean bitmapStyle;
    
	private Vector vectOffsetLine;
    
	private int indexInVectOffsetLine = -1;
    
	private Vector vectOffsetCol;
    
	private int indexInVectOffsetCol = -1;
    
	private boolean notaddlineattr = true;
    
	private boolean notaddcolattr = true;
    
	private float relocAtLine;
    
	private float relocAtColumn;
    
	private boolean isControlEditor;
    
	private BaseGUIControl containerEditor;
    
	protected String strValue;
    
	private CobValue handle;
    
	private boolean changeErase;
    
	private boolean changeDimension;
    
	private boolean changeScreenAttribute;
    
	private int colorforeground;
    
	private int colorbackground;
    
	private boolean reverse;

	private boolean autoadvancingline;

    private boolean noadvancing;
    
    protected boolean isInitialized;
    
    protected boolean isInitializedVisible0;
    
    protected boolean loadparams;
    
    protected ParamVector paramCS;
        
    int numchilderased;
    
    private String bcolor;
	
    private String fcolor;
    
    protected boolean selfActValue;
    
    protected boolean enabledValue;
    
    protected boolean visibleValue;
    
    protected boolean focusableValue;
    
    private ParamElementLocation sendpParamLocation;
    
    private ParamElementSize sendpParamSize;
    private boolean samelocation;private boolean samesize;private boolean sameall;private boolean samevisible;
    
    private boolean containsTE;
    private boolean containsCTRL;
    private boolean containsJB;
    
    protected String valueout; 
    
    private String valueoutvisible0;
    
    public String valueaccept; 
    
    protected Vector propwithGiving;
    
    private String clsentHINT;
    
    private String clsentPLACEHOLDER;
    
    protected int clsentLAYOUT_DATA=-1;
    
    private int clsentTAB_GROUP=-1;
    
    private int clsentTAB_GROUP_VALUE=-1;
    
    private int atX=-1;
    
    private int atY=-1;
    
    protected boolean propmustbeload;
    
    private boolean blankscreencolor;

    private ParamVector paramCSvisible0;

    private ParamVector paramCSvisible0prop;
    
    protected boolean destroyed;
    
    protected BaseGUIControl TAcorresponding;
    
    private float sizesupdated=-1;

    private float linesupdated=-1;

    private float atlineupdated=-1;

    private float atcolumnupdated=-1;
        
    protected String titleupdated;

    private int clsentINFO;
    
    protected boolean skipnextclicked;
 
	private int x;

	private int y;

	private int distance;

	private int distanceY;

	private int excludeeventlist=-1;
    
	private boolean haveeventlist=false;
	 
	private boolean eventlistcontainsMSG_VALIDATE=false;

	private BaseGUIControl containerControl;
    
	private Vector containerChilds; // Vector di figli
    
	protected PropElementList controlInquireBuffer;
    
	protected boolean inquiregetpropbuffered;
    
	private float linePosition=-1;
    
	private float columnPosition=-1;
    
	private float currentLines;
    
	private float currentSizes;
    
	private boolean isdynamiccontrol;
    
	public void setTAcorresponding(BaseGUIControl bgc){
		TAcorresponding=bgc;
	}
	
	public BaseGUIControl getTAcorresponding(){
	   	return TAcorresponding;
	}
	
	public class MyRemoteComponent{
	}

	/**
	 * Detaches this control from its peers, parents and parameter buffers so the instance can be
	 * reused.
	 */
	protected void baseclear() {
		controlPeerServerId = 0;
		controlPeerServerIdTerminalDisplay = 0;
		
		lastClone = null;
       
		lastPropLength = null;
        
		lastPropGiving = null;
        
		parentControl = null;
        
		parentControlCV = null;
        
		parentWindow = null;
        
		parentUponCtrl = null;
		
		parentToolBar = null;
		parentSubwindow=null;
		
		strValue = null;
		
		// The buffers are emptied before the references are dropped, so any other holder of the
		// same vector also sees them empty.
		if (paramCSvisible0!=null){
			paramCSvisible0.removeAllElements();
			paramCSvisible0=null;
		}
		if (paramCSvisible0prop!=null){
			paramCSvisible0prop.removeAllElements();
			paramCSvisible0prop=null;
		}
		// Change flags are reset before clearParam. clearParam empties paramCS only when the free
		// test passes.
		clearChange();
		clearParam();
		// Handles are released only when a UserHandles instance already exists for the current
		// thread. Otherwise nothing is released.
		UserHandles uh=(UserHandles)VelteraSystem.getIfExists(UserHandles.class,Thread.currentThread());
		if (uh!=null){
			UserHandles.free(this);
			// A clone source that is a dynamic control keeps its handle. The reference is dropped
			// on the next line either way, so it can't be released twice through this object.
			if (bgcCloneSource!=null && !bgcCloneSource.isDynamicControl()) UserHandles.free(bgcCloneSource);
		}
		bgcCloneSource=null;
		TAcorresponding=null;
		clsentINFO=-1;
		skipnextclicked=false;
	} // baseclear
    
    protected void clearParam() {
        clearParam(true);
    }

    protected void clearParam(boolean clearGiving) {
        clearParam(clearGiving, false);
    }
    
    /**
     * paramCS is left untouched when isqueuevector is true. propwithGiving is still emptied
     * whenever clearGiving is true.
     */
    protected void clearParam(boolean clearGiving, boolean isqueuevector) {
            if ((paramCS!=null) && !isqueuevector) {
        	// Clears only when free is set, or when the calling thread is the one recorded in
        	// freeth. Any other thread leaves the buffered parameters in place.
        	if (free || (freeth!=null && freeth.equals(Thread.currentThread())) ) { 
		        paramCS.removeAllElements();
        	}
        	
            }
            if (clearGiving && propwithGiving!=null) propwithGiving.removeAllElements();
    }

	/**
	 * Line, column, visibility and style go back to true and the rest to false. This matches the
	 * field initializers, so a cleared control has the same change state as a new one.
	 */
	protected void clearChange() {
        changeBorder = false;
        changeAtLine = true;
        changeAtColumn = true;
        changeSizes = false;
        changeLines = false;
        
        changeValue = false;
        changeVisible = true;
         changeEnable = false;
        changeStyle = true;
        changeErase = false;
        changeDimension = false;
        changeScreenAttribute = false;
	} // clearChange
		
	/**
	 * Copies declared attributes from source. CobValue, font, menu and color references are shared
	 * with source, not duplicated.
	 */
	public void copyAttribute(BaseGUIControl source) {
		name = source.name;
		atLineCV = source.atLineCV;
		atLine = source.atLine;
		atColumnCV = source.atColumnCV;
		atColumn = source.atColumn;
		relocAtLine  = source.relocAtLine;
		relocAtColumn  = source.relocAtColumn;
		sizesCV = source.sizesCV;
		sizes = source.sizes;
		addsizesCV = source.addsizesCV;
		addsizes = source.addsizes;
		subsizesCV = source.subsizesCV;
		subsizes = source.subsizes;
		linesCV = source.linesCV;
		lines = source.lines;
		// Each null vector in source leaves this control's own vector as it was, rather than
		// setting it to null.
		if (source.vectAddLines !=null) {
		    // Vector.clone is shallow: the list is new, but its elements are shared with source.
		    vectAddLines = (Vector)source.vectAddLines.clone();
		}
		if (source.vectSubLines != null) {
		    vectSubLines = (Vector)source.vectSubLines.clone();
		}
		if (source.vectAddColumns !=null) {
		    vectAddColumns = (Vector)source.vectAddColumns.clone();
		}
		if (source.vectSubColumns != null) {
		    vectSubColumns = (Vector)source.vectSubColumns.clone();
		}
		
		keyCV = source.keyCV;
		key = source.key;
		colorCV = source.colorCV;
		color = source.color;
		colorBackgroundCV = source.colorBackgroundCV;
		colorbackground = source.colorbackground;
		colorForegroundCV = source.colorForegroundCV;
		colorforeground = source.colorforeground;
		valueCV = source.valueCV;
		fontCV = source.fontCV;
		font = source.font;
		menuCV = source.menuCV;
		menu = source.menu;
		video = source.video;
		visibleCV = source.visibleCV;
		visible = source.visible;
		enableCV = source.enableCV;
		enable = source.enable;
		style = source.style;
		styleTypeCV = source.styleTypeCV;
		styleType = source.styleType;
		idCV = source.idCV;
		id = source.id;
		helpIdCV = source.helpIdCV;
		helpId = source.helpId;
		controlStrCV = source.controlStrCV;
		controlStr = source.controlStr;
		reverseCV = source.reverseCV;
		reverse = source.reverse;
		cobolComponentI = source.cobolComponentI;
		cobolComponentO = source.cobolComponentO;
		cobolLENGTHComponentI = source.cobolLENGTHComponentI;
		cobolLENGTHComponentO = source.cobolLENGTHComponentO;
		cobolComponentPicture = source.cobolComponentPicture;
		editPicture = source.editPicture;
		decPointComma = source.decPointComma;
		multipleI = source.multipleI;
		multipleO = source.multipleO;
		indexInCobolVar = source.indexInCobolVar;
		index = source.index;
        
		index1inoccurs = source.index1inoccurs;
        
		index2inoccurs = source.index2inoccurs;
                // The occurs indexes get their own array, so later changes on either control don't
                // affect the other. A null source array leaves this one unchanged.
                if (source.indexOccurs!=null) {
                    indexOccurs=new int[source.indexOccurs.length];
                    for (int i=0;i<source.indexOccurs.length;i++) indexOccurs[i]=source.indexOccurs[i];
                }
		temporaryPicture = source.temporaryPicture;
        
		// The position index is copied only along with its vector. With a null source vector both
		// keep their current values here.
		if (source.vectOffsetLine != null) {
			vectOffsetLine = (Vector) source.vectOffsetLine.clone();
			indexInVectOffsetLine = source.indexInVectOffsetLine;
		}
        
		if (source.vectOffsetCol != null) {
			vectOffsetCol = (Vector) source.vectOffsetCol.clone();
			indexInVectOffsetCol = source.indexInVectOffsetCol;
		}
		
		titleCV = source.titleCV;
		title = source.title;
		auto = source.auto;
		noEcho = source.noEcho;
		full = source.full;
		required = source.required;
		zeroFill = source.zeroFill;
		underline = source.underline;
		underlinecolor = source.underlinecolor;
		blink = source.blink;
		blinkcolor = source.blinkcolor;
		all = source.all;
		erase = source.erase;
		beep = source.beep;
		noTab = source.noTab;
		prompt = source.prompt;
		update = source.update;
		scrollLines = source.scrollLines;
		
		autoadvancingline=source.autoadvancingline;
		noadvancing=source.noadvancing;
		
		bcolor=source.bcolor;
		fcolor=source.fcolor;
	    
		containsTE=source.containsTE;
		containsCTRL=source.containsCTRL;
		containsJB=source.containsJB;
	    
		valueout=source.valueout;
		valueaccept=source.valueaccept;
		
		blankscreencolor=source.blankscreencolor;
		
		// Change flags are copied as-is rather than reset, so the copy reports the same pending
		// changes as source.
		changeBorder = source.changeBorder;
		changeAtLine = source.changeAtLine;
		changeAtColumn = source.changeAtColumn;
		changeSizes = source.changeSizes;
		changeLines = source.changeLines;
		changeValue = source.changeValue;
		changeVisible = source.changeVisible;
		changeEnable = source.changeEnable;
		changeStyle = source.changeStyle;
		changeErase = source.changeErase;
		changeDimension = source.changeDimension;
		changeScreenAttribute = source.changeScreenAttribute;
		parentControlOrig = source.parentControlOrig;
                
                // Only styleoneset and styleoneunset are copied. The modify and save style fields
                // keep this control's values.
                styleoneset=source.styleoneset;
                styleoneunset=source.styleoneunset;
                
	} // copyAttribute

} // BaseGUIControl
