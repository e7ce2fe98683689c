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
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.Config;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraModule;
import com.veltera.types.CobolVar;
import java.io.IOException;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementVector;
import com.veltera.rts.IPicAnyLength;
import com.veltera.gui.ParamElementFont;
import com.veltera.rts.VelteraRuntimeException;
import java.awt.Font;
import com.veltera.gui.ParamElementIntString;
import com.veltera.rts.Functions;
import com.veltera.rts.IPicAlphaEdit;
import com.veltera.types.CobolNum;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import com.veltera.rts.IObjectVar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import com.veltera.gui.ParamElementArrayFloat;
import com.veltera.gui.ParamElementFloat;
import com.veltera.rts.VelteraCall;
import com.veltera.gui.ParamElementIntInt;
import com.veltera.gui.ParamElementVectorTD;
import com.veltera.gui.ParamVElement;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.ParamElementProp;
import java.util.StringTokenizer;
import com.veltera.gui.ParamElementPropRet;
import com.veltera.gui.ParamElementString;
import com.veltera.types.NumericVar;
import java.awt.Dimension;
import com.veltera.gui.GuiFactory;
import com.veltera.gui.ParamElementArrayChar;
import com.veltera.gui.ParamElementBoolean;
import com.veltera.gui.ParamElementImage;
import com.veltera.gui.ParamElementIntBoolean;
import com.veltera.gui.ParamElementPropArrayInt;
import com.veltera.gui.ParamElementPropArrayString;
import com.veltera.gui.ParamElementPropInt;
import com.veltera.gui.ParamElementPropString;
import com.veltera.gui.RemoteChangeFocusEvent;
import com.veltera.gui.ParamElementDISPLAY;
import com.veltera.gui.ParamElementInquire;

/**
 * This class contains the basic behaviour to manage widgets.
 */

public abstract class BaseGUIControl implements Constants, Cloneable,
		RuntimeErrorsNumbers, Handle,Navigable {
	
    /**
     * True while no thread owns the control. acquire clears it and release sets it back, and
     * clearParam only empties paramCS while it is true or while the calling thread is the owner.
     */
    private boolean free = true;
    
    /**
     * Thread that last acquired the control. acquire lets this thread re-enter without waiting,
     * and setOperationTime waits for it to release before leaving MODIFY_TIME.
     */
    private Thread freeth = null;
    
    /**
     * Last toolbar id given to controlPeersetParentToolbar; reinitialize sets it back to -1 so the
     * next id counts as new.
     */
    private int sendparenttoolbarID;
    
    /**
     * Style bits last queued as set-style elements. displayStyle compares new bits against it so
     * bits already sent are not queued again, and a full style resend starts from it.
     */
    private int sendstyleset;
    
    /**
     * Style bits last queued as unset-style elements; displayStyle only queues an unset mask that
     * has bits not yet in it.
     */
    private int sendstyleunset;
    
    /**
     * Id the window hands out in initialize(DisplayWindow). It addresses every parameter vector
     * sent for this control, isValidRemoteControl needs it above zero, and delServerId or
     * clearServerId set it back to zero.
     */
    protected int controlPeerServerId;

 

	/**
	 * Ordered multimap from keys to value lists. propNames and propValues are parallel lists, so
	 * the value list of a key sits at the same index as the key. It holds PropElement entries for
	 * setProp and Object[] records for pending inquiries.
	 */
	public class PropElementList {
		/**
		 * Must stay index-aligned with propValues: every insertion and removal below changes both
		 * lists at the same position.
		 */
		LinkedList propNames = new LinkedList(); // lista di nomi
        
		LinkedList propValues = new LinkedList(); // lista di liste
        
		
        
		/**
		 * Returns the list itself, so callers that iterate it see later insertions and removals.
		 */
		public LinkedList getPropListNames() {
			return propNames;
		}
        
		/**
		 * Finds the key by equals. A key that is absent gives index -1, which LinkedList.get
		 * rejects with an exception, so the key must be present.
		 */
		public LinkedList getPropListValues(Object key) {
			return (LinkedList) propValues.get(propNames.indexOf(key));
		}
        
		/**
		 * Same key handling as add, but a new key and the element go to the front, so
		 * displaysetProp visits them before older entries.
		 */
		public void addFirst(Object key, PropElement pe) {
			LinkedList temp = null;
            // a repeated MODIFY property gets a key of its own
            if (propNames.contains(key) && pe.getOpTim()==BaseGUIControl.MODIFY_TIME){
                // A repeated MODIFY-time key is stored under a derived name. Example: a second
                // TITLE gets "TITLE-MODIFY", a third "TITLE-MODIFY-0", a fourth "TITLE-MODIFY-1".
                // The element keeps its own key, so loadPropKeyName still resolves the real
                // property, and deleteProp can later drop these lists on their own.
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
                
				propNames.addFirst(key);
                
				propValues.addFirst(temp);
                
			} else {
				temp = getPropListValues(key);
                
			}
			temp.addFirst(pe);
		}
        
		/**
		 * Appends pe to the list of key and adds a new key at the end, so displaysetProp sends
		 * properties in the order the program gave them.
		 */
		public void add(Object key, PropElement pe) {
			LinkedList temp = null;
            // a repeated MODIFY property gets a key of its own
            if (propNames.contains(key) && pe.getOpTim()==BaseGUIControl.MODIFY_TIME){
                // Same derived-key naming as in addFirst, so each MODIFY assignment of an existing
                // property has a list of its own.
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
		 * Used by putInquireOp for inquiry records. No MODIFY renaming takes place, so every
		 * request with the same opcode lands in one list in call order, and setInquireValue serves
		 * them from the front.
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
		 * Removes every PropElement made at the given operation time and drops a key once its list
		 * is empty. endModify calls it with MODIFY_TIME so properties set by a MODIFY are not sent
		 * again by later displays.
		 */
		public void deleteProp(int time) {
			PropElement ctlv;
			Object ctln;
			ListIterator ctlNAME = propNames.listIterator(0);
			int indexNames = 0;
            
			while (ctlNAME.hasNext()) {
				ctln = ctlNAME.next();
                
				// The index is read before the inner loop changes anything, so the matching
				// propValues slot can be removed together with the name.
				indexNames = propNames.indexOf(ctln);
                
				ListIterator ctlVALUE = getPropListValues(ctln).listIterator(0);
                
				while (ctlVALUE.hasNext()) {
					ctlv = (PropElement) ctlVALUE.next();
                    
					if (ctlv.getOpTim() == time) {
						ctlVALUE.remove();
                        
						// Once the list is empty its iterator has nothing left, so the name can be
						// removed through the outer iterator and the list by the saved index
						// without breaking alignment.
						if ((getPropListValues(ctln)).size() == 0) {
							ctlNAME.remove();
                            
							propValues.remove(indexNames);
						}
					}
				}
			}
		}
        
		/**
		 * Empties and drops the record list of one inquiry opcode. An unknown key is ignored
		 * because indexOf gives -1.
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
		/**
		 * One stored property assignment: the operation time it was made at, the key (a String,
		 * Float or CobValue), the value, whether the value is a TABLE or MULTIPLE item, and the
		 * LENGTH and GIVING operands taken from lastPropLength and lastPropGiving.
		 */
		private ICobolVar keyS;// key type associated with the field
		// raising this event; may be null
		private ICobolVar screenC;
		private ICobolVar eventS;
		/**
		 * displaysetProp applies an element only when this time and the control's current time are
		 * both MODIFY_TIME or both something else.
		 */
		private int opTim;
		private Object key;
        
		private Object value;
        
		private boolean tabmul;
        
		private Object length;
        
		private Object giving;
        
		/**
		 * getClone resets it to false on every element of the template's property list.
		 */
		private boolean alreadyRead;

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
        
		/**
		 * Short form with no table flag, LENGTH or GIVING.
		 */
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
    
    /**
     * Last font id queued by controlPeersetFont; -1 means none, so the first font is always sent.
     */
    private int sendfont=-1;
	
    /**
     * Last border, colour indexes, enabled state, popup menu and title queued for the peer. The
     * matching controlPeerset* helpers compare against them to skip repeats, and reinitialize
     * resets them so a rebuilt control sends everything again.
     */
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
	 * The phase values are 0, 1, 2, 4 and 8, and operationTime holds one of them at a time;
	 * endModify sets it to -1.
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

	/**
	 * TERMINAL_ACCEPT and TERMINAL_DISPLAY are the two types isTerminalEmulation recognises.
	 */
	static final int TERMINAL_ACCEPT = 19;

	static final int TERMINAL_DISPLAY = 20;

	static final int SLIDER = 21;

	/**
	 * setParentControl checks this type to mark its ancestors as holding a bean.
	 */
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
    

            
    /**
     * Id used for terminal display vectors (element 1030) and by delServerId for
     * CobolGUITerminalDisplay controls.
     */
    protected int controlPeerServerIdTerminalDisplay;
    
    /**
     * Id used for controls of NULL_TYPE. buildRemoteObject sends it at creation, display wraps
     * their parameters under it, and parent links use it on either side.
     */
    protected int controlPeerServerIdHG;
    
    /**
     * Control kind, one of the type constants. isValidRemoteControl is false for NULL_TYPE, so
     * such a control works through its children and controlPeerServerIdHG.
     */
    int controlPeerType=BaseGUIControl.NULL_TYPE;
    
    /**
     * Set by subclasses; setAfterProc, setBeforeProc and setExceptionProc change nothing unless it
     * is true, and the cursor searches only stop at input fields.
     */
    protected boolean isInputField=false;
    
    /**
     * setEventProc stores or clears the event procedure only when it is true.
     */
    protected boolean isEventGenerator=false; //Default EventGenerator
    
	/**
	 * Current phase, read by most setters. It starts at NULL_TYPE, which has the same value as
	 * DECLARATION_TIME (0), so a new control begins in declaration.
	 */
	private int operationTime = BaseGUIControl.NULL_TYPE;

    /** Define if this object is a clon */
    private boolean isclone;
    
	// stores "last" cloned objects aiming to optimize communications

	private BaseGUIControl lastClone; // refers to last cloned GUIControl

	/**
	 * Template this clone was made from; the template in turn points at its newest clone through
	 * lastClone. Clones keep CUSTOM-DATA and the last location element on the template, and
	 * baseclear frees the template's user handle unless it is a dynamic control.
	 */
	private BaseGUIControl bgcCloneSource;
    
	// Data structures to perform WRITE operations upon control properties
	// prior to perform DISPLAY time operations upon property (as
	// LENGTH, GIVING)
    protected PropElementList controlProperties;
    
	/**
	 * LENGTH and GIVING operands given just before the next setProp or getProp. setPropLocal
	 * copies them into the new element and resets both to null, so each applies to one property
	 * only.
	 */
	Object lastPropLength = null;
	Object lastPropGiving = null;
	
	/**
	 * Group control this one is declared in; setParentControl also hands its offset vectors to
	 * this control.
	 */
	BaseGUIControl parentControl;

	/**
	 * Parent item passed to the constructor; getClone sets it to null on clones.
	 */
	ICobolVar parentControlCV;
	/**
	 * Parent of a terminal emulation item, saved by endDeclaration; getParentTerminalControl falls
	 * back to it when parentControl is null.
	 */
	private BaseGUIControl parentControlOrig;
    
	/**
	 * Client index returned by the parent's addChildGraphics when inserted after previousBGC, or
	 * -1.
	 */
	private int indexInParentControl;

	/**
	 * Sibling, or the parent itself, that preceded this control when it was first appended; clones
	 * copied from the template carry it, and setParentControl uses it to insert the clone at the
	 * matching place.
	 */
	private Object previousBGC;
    
	/**
	 * Ordered child controls. Most traversals synchronize on the list itself.
	 */
	LocLinkedList childGraphics;
    
	/**
	 * getDirectParent prefers the subwindow, then the toolbar, then this window; getParentBGW
	 * prefers the toolbar, then this window.
	 */
	DisplayWindow parentWindow;
	private DisplayToolBar parentToolBar;
	 private SubWindow parentSubwindow;
    
	/**
	 * Control this one was placed upon. Its colours are a fallback in myGetForeground and
	 * myGetBackground, and its value decides visibility in controlPeerisVisibleAttr.
	 */
	private BaseGUIControl parentUponCtrl;
    
	CobolGUIEnvironment statusEnv; // Status Environment enclosing current
	// GUIControl

	private int controlValue = 0;

	/**
	 * Value compared by intsetCursorValue when a cursor position is requested by control value.
	 */
	private int screenCntrlVal=0;

    /**
     * setActiveDisplay(true) also clears the values given by MODIFY so declared attributes apply
     * again.
     */
    private boolean activeDisplay;
    /**
     * True while the control takes part in an ACCEPT. setActiveAccept reports real changes to the
     * peer; intsetActiveAccept changes only the flag.
     */
    private boolean activeAccept = false;
	
	// Properties
	// border
    private boolean border;
    
    /**
     * displaysetBorder queues the border only while this is set, then clears it.
     */
    private boolean changeBorder;
    
	/**
	 * Occurrence passed to movetoCobolVar for single-valued controls; above zero it selects that
	 * element of the TO item.
	 */
	int indexInCobolVar = -1;
    
	private int index = -1;
    
	private int index1inoccurs = -1; //Indice n1 se interno ad OCCURS
    
	private int index2inoccurs = -1; //Indice n2 se interno ad OCCURS
                            /**
                             * 1-based occurs indexes built by setIndex1inoccurs; copyAttribute
                             * copies the array instead of sharing it.
                             */
                            private int[] indexOccurs=null; //Indici successivi al secondo se interno ad OCCURS
    
	// LineColumn GUI/CobolVars declaration
	protected float atLine = -1;
    
	/**
	 * 1-based column as given, -1 when unset; loadOffset only computes a column when getAtColumn()
	 * is -1.
	 */
	protected float atColumn = -1;
    
	/**
	 * Declaration-time variables. getAtLine and getAtColumn read them again on every call, so a
	 * later change to the variable moves the control.
	 */
	private CobValue atLineCV;
    
	private CobValue atColumnCV;
    
	/**
	 * clearChange sets these to true; paramdisplaysetLocation copies them into the location
	 * element and then clears them for non-terminal controls.
	 */
	private boolean changeAtLine = true;
    
	private boolean changeAtColumn = true;
    
	boolean initialsizesiszero;
    
	/**
	 * Width as given; getSizes re-reads sizesCV, so a variable bound at declaration wins.
	 */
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
    
	/**
	 * Amounts of each ADD or SUBTRACT LINE/COLUMN clause, as Float or CobValue. getAddLines and
	 * its companions sum them again at each call, reading variables at that moment.
	 */
	private Vector vectAddLines;
    
	private Vector vectSubLines;
    
	private Vector vectAddColumns;
    
	private Vector vectSubColumns;
    
	private float clines; 
    
	String title;
    
	private CobValue titleCV;
    
	/**
	 * -1 until setTitlePosition accepts a position from 0 to 9.
	 */
	private int titlePosition = -1;
    
	private String key;
    
	private CobValue keyCV;
    
	/**
	 * Colour state created by the private constructor; clear sets it to null, which getForeground
	 * and getBackground treat as colour 0.
	 */
	ColorCmp color;
    
	/**
	 * Last non-zero COLOR value, -1 until one is set; getColor(CobValue) only writes it out when
	 * it is above zero.
	 */
	int colorint = -1;
    
	protected CobValue colorCV;
    
	private CobValue colorBackgroundCV;
    
	private CobValue colorForegroundCV;
    
	private CobValue valueCV;
    
	private boolean changeValue;
    
	FontCmp font = null;
    
	private CobValue fontCV = null;
    
	private CobolGUIMenu menu = null;
    
	private CobValue menuCV = null;
    
	private ColorCmp video;
    
	// visibility property
    private boolean changeVisible = true;
    
	/**
	 * Current visibility; isVisible prefers visibleCV when bound.
	 */
	private boolean visible = true;
    
	private CobValue visibleCV;
    
	// enable property
    private boolean changeEnable;
    
	/**
	 * Enabled state; controlPeersetEnabled also writes it when it queues a change.
	 */
	private boolean enable = true;
    
	private CobValue enableCV;
    
	private int style;

	// CUSTOM-DATA
    private CobValue customDataCV = null;
    
	/**
	 * CUSTOM-DATA text. setProp and getProp keep it on the clone source, so every clone of a
	 * template shares one value.
	 */
	private String customData;
    
    
	// STYLE-TYPE
    private int styleType;

	/**
	 * STYLE-TYPE variable. displaysetStyle copies its value into style, and displayStyle ORs it
	 * into the bits sent, with 0 forcing a full style resend.
	 */
	private CobValue styleTypeCV = null;

    /**
     * Bits of styles to set, laid out as in getStyleNumber. displayStyle queues them and then
     * removes the bits present in styleoneunset.
     */
    protected int styleoneset;
    
    /**
     * Set when STYLE-TYPE is 0; the next displayStyle then resends every style last sent and
     * clears the flag.
     */
    protected boolean styleclear;
    
    /**
     * Styles set and unset during a MODIFY; endModify queues them, merges them into the sent state
     * and resets both to 0.
     */
    protected int modifystyleoneset;
    
    protected int modifystyleoneunset;
    
    protected int styleoneunset;

    /**
     * Scratch copies that modifyStyle and modifyUnsetStyle use to isolate the bits of one style
     * and then restore the masks.
     */
    protected int savestyleoneset;

    protected int savestyleoneunset;

	/**
	 * While true, displaysetStyle runs componentsetStyle() and componentunsetStyle() once and
	 * clears it.
	 */
	private boolean changeStyle = true;

	/**
	 * Control id; getId re-reads idCV on every call, while intGetId returns the stored value.
	 */
	private int id;

	private CobValue idCV;

	private int helpId;

	private CobValue helpIdCV;

	/**
	 * CONTROL string, either as a variable or as text; setting one form clears the other, and
	 * displaysetControlString parses it at display.
	 */
	private CobValue controlStrCV;
    
	private String controlStr;
    
	/**
	 * Procedure ranges run for events, after and before field processing and exceptions.
	 * putControlInfo reports the ones that differ from the parent's, and setParentControl copies
	 * the parent's after and before procedures when none is set.
	 */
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
    
	/**
	 * PERMANENT clears temporary, and a TEMPORARY given after PERMANENT is ignored by setStyle.
	 */
	boolean temporary;
    
	boolean permanent;

	/**
	 * Erase type: 0 none, 1 to end of screen, 2 to end of line, 3 whole screen, as set by the
	 * erase setters.
	 */
	private int erase;

	private boolean noTab;

	private boolean prompt;

	private boolean update;
    
	/**
	 * Lines to scroll, negative when scrolling down; displaysetErase queues it only when nothing
	 * is erased.
	 */
	private int scrollLines;
    
	/**
	 * TABLE/MULTIPLE flags of the TO and FROM items; when set, the value has one line per
	 * occurrence.
	 */
	boolean multipleI;
    
	boolean multipleO;
    
	boolean multipleOMODIFY;

	/**
	 * TO item that receives what is entered in the control.
	 */
	protected CobValue cobolComponentI;
    
	/**
	 * TO item saved when setUsing points the last clone at another variable;
	 * restoreCobolComponentI puts it back when the accept ends.
	 */
	private CobValue saveCCI;

	/**
	 * FROM item whose value is displayed.
	 */
	private CobValue cobolComponentO;
    
	/**
	 * FROM item given during a MODIFY. valuateValue prefers it to the declared one, and endModify
	 * clears it.
	 */
	private CobValue cobolComponentOMODIFY;
    
	/**
	 * Optional variables that limit how many characters of the value are used, on the TO and FROM
	 * sides.
	 */
	private CobValue cobolLENGTHComponentI;
    
	private CobValue cobolLENGTHComponentO;
    
	private CobValue cobolLENGTHComponentOMODIFY;
    
	/**
	 * Editing picture item; values pass through it on the way to the screen and back to the TO
	 * item.
	 */
	private CobValue cobolComponentPicture; 
    
	/**
	 * Picture string sent with the value by controlPeersetEditPicture when the configuration asks
	 * for edited formatting.
	 */
	private String editPicture;
    
	private boolean decPointComma;
    
	/**
	 * Private copy of a MODIFY USING item, used to format that MODIFY's values; display resets it
	 * to null once the parameters are built.
	 */
	private ICobolVar temporaryPicture;
    
	String name;
    
	boolean isInToolBar;
    
	private boolean atColumnInPixel;
    
	private boolean sizesInPixel;
    
	private boolean linesInPixel;
    
	private boolean sizesInCells;
    
	private boolean linesInCells;

	protected boolean bitmapStyle;
    
	/**
	 * Offset entries shared by all controls of one group: setParentControl hands the parent's
	 * vector to each child, and each position clause appends a GroupAttributes, so loadOffset can
	 * walk back over earlier siblings.
	 */
	private Vector vectOffsetLine;
    
	/**
	 * Size of the shared vector when this control joined, which is the index of its own first
	 * entry.
	 */
	private int indexInVectOffsetLine = -1;
    
	private Vector vectOffsetCol;
    
	private int indexInVectOffsetCol = -1;
    
	/**
	 * True while this control gave no line clause; endDeclaration then appends an entry of its
	 * own, so the shared vectors keep one entry per control.
	 */
	private boolean notaddlineattr = true;
    
	private boolean notaddcolattr = true;
    
	/**
	 * Zero-based relocation set by relocAt* (which subtract one), plus ADD LINE or ADD COLUMN
	 * amounts given at display or accept time.
	 */
	private float relocAtLine;
    
	private float relocAtColumn;
    
	private boolean isControlEditor;
    
	private BaseGUIControl containerEditor;
    
	/**
	 * Last value read from or written to the peer.
	 */
	protected String strValue;
    
	/**
	 * Variable that receives the control's user handle at display time.
	 */
	private CobValue handle;
    
	private boolean changeErase;
    
	private boolean changeDimension;
    
	private boolean changeScreenAttribute;
    
	private int colorforeground;
    
	private int colorbackground;
    
	private boolean reverse;

	private boolean autoadvancingline;

    private boolean noadvancing;
    
    /**
     * True once the initialize element has gone out; controlPeerinitialize only queues it before
     * that.
     */
    protected boolean isInitialized;
    
    /**
     * True when the control was built hidden by displayControlVisible0; the next visible display
     * then resends its size and ends this state.
     */
    protected boolean isInitializedVisible0;
    
    /**
     * While false the controlPeer* helpers only print a warning instead of queuing their element.
     */
    protected boolean loadparams;
    
    /**
     * Parameter elements queued for the peer, in order; display and endModify wrap it in a
     * ParamElementVector for the window.
     */
    protected ParamVector paramCS;
        
    int numchilderased;
    
    /**
     * Colour names from FCOLOR= and BCOLOR= items of the CONTROL string.
     */
    private String bcolor;
	
    private String fcolor;
    
    /**
     * State mirrored from the peer; isSelfAct, controlPeerisEnabled and controlPeerisVisible use
     * it only while isValidRemoteControl holds.
     */
    protected boolean selfActValue;
    
    protected boolean enabledValue;
    
    protected boolean visibleValue;
    
    protected boolean focusableValue;
    
    /**
     * Last location element. On clones it is kept on the clone source, so consecutive clones of
     * one template can tell that a location did not change.
     */
    private ParamElementLocation sendpParamLocation;
    
    /**
     * Last size element queued; paramdisplaysetSize skips an equal one.
     */
    private ParamElementSize sendpParamSize;
    /**
     * Results of the latest display: whether location, size, the whole parameter set and
     * visibility matched what was sent before. isDifferPrecDispl reads them.
     */
    private boolean samelocation;private boolean samesize;private boolean sameall;private boolean samevisible;
    
    /**
     * Whether a descendant is a terminal emulation item, a real control or a bean; the
     * setContainsChild* methods set them on each ancestor.
     */
    private boolean containsTE;
    private boolean containsCTRL;
    private boolean containsJB;
    
    /**
     * Last value queued by controlPeersetValue; getValueSent falls back to valueoutvisible0 while
     * it is null.
     */
    protected String valueout; 
    
    private String valueoutvisible0;
    
    public String valueaccept; 
    
    /**
     * GIVING variables in the order their properties were queued. The property element's idxProp
     * is an index into this vector, and analyzeReturnC_PROP_ELEM_RET writes the reply there.
     */
    protected Vector propwithGiving;
    
    /**
     * Last hint, placeholder, layout data and tab group values sent. controlPeergetProp answers
     * these keys from here without asking the peer, and destroy resets them.
     */
    private String clsentHINT;
    
    private String clsentPLACEHOLDER;
    
    protected int clsentLAYOUT_DATA=-1;
    
    private int clsentTAB_GROUP=-1;
    
    private int clsentTAB_GROUP_VALUE=-1;
    
    /**
     * Element coordinates stored by at() and atYX, -1 when unset. Inquiries record them, and
     * endInquire, sendElementAt and loadElementAt reset them.
     */
    private int atX=-1;
    
    private int atY=-1;
    
    protected boolean propmustbeload;
    
    /**
     * Set by endDeclaration for a terminal emulation item that erases the screen and has colours;
     * displaysetColor then gives its colour to the parent.
     */
    private boolean blankscreencolor;

    /**
     * Elements set aside by saveDiffer while the control is not shown; controlPeersetVisible(true)
     * inserts them at the front of paramCS.
     */
    private ParamVector paramCSvisible0;

    /**
     * Property elements built by displayControlVisible0; when the control becomes visible they go
     * in right after the initialize element.
     */
    private ParamVector paramCSvisible0prop;
    
    protected boolean destroyed;
    
    protected BaseGUIControl TAcorresponding;
    
    /**
     * Values given by MODIFY. While not -1 (or null for the title) they override declared values
     * in getSizes, getLines, getAtLine, getAtColumn and displaysetTitle, until
     * setActiveDisplay(true) resets them.
     */
    private float sizesupdated=-1;

    private float linesupdated=-1;

    private float atlineupdated=-1;

    private float atcolumnupdated=-1;
        
    protected String titleupdated;

    /**
     * Flags last sent by putControlInfo; baseclear sets -1 so the next flags always go out.
     */
    private int clsentINFO;
    
    protected boolean skipnextclicked;
 
	private int x;

	private int y;

	private int distance;

	private int distanceY;

	/**
	 * -1 when unset, else 1 or 0 from property 85. With haveeventlist and the MSG_VALIDATE flag it
	 * decides isExcludeEventMSG_VALIDATE.
	 */
	private int excludeeventlist=-1;
    
	private boolean haveeventlist=false;
	 
	private boolean eventlistcontainsMSG_VALIDATE=false;

	private BaseGUIControl containerControl;
    
	private Vector containerChilds; // Vector di figli
    
	/**
	 * Pending inquiries keyed by opcode, each an Object[] record built by putInquireOp.
	 */
	protected PropElementList controlInquireBuffer;
    
	/**
	 * Set when controlPeergetProp queued an inquiry, so getProp does not write the empty immediate
	 * result into the variable.
	 */
	protected boolean inquiregetpropbuffered;
    
	/**
	 * Position reported by the peer or set by modifyAt*. getAtLine and getAtColumn answer INQUIRE
	 * from it when no layout data was sent.
	 */
	private float linePosition=-1;
    
	private float columnPosition=-1;
    
	/**
	 * Last positive lines and size computed by paramdisplaysetSize; INQUIRE of size or lines
	 * answers from them when no layout data was sent.
	 */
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
	 * Resets peer ids, parents, pending vectors and change flags so the control can be built
	 * again. When the thread has a UserHandles registry it also frees this control's handle entry,
	 * and the template's unless the template is dynamic.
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
		
		// The vectors set aside for a hidden build are emptied before being dropped, so none of
		// their elements can be inserted later.
		if (paramCSvisible0!=null){
			paramCSvisible0.removeAllElements();
			paramCSvisible0=null;
		}
		if (paramCSvisible0prop!=null){
			paramCSvisible0prop.removeAllElements();
			paramCSvisible0prop=null;
		}
		clearChange();
		clearParam();
		UserHandles uh=(UserHandles)VelteraSystem.getIfExists(UserHandles.class,Thread.currentThread());
		if (uh!=null){
			UserHandles.free(this);
			if (bgcCloneSource!=null && !bgcCloneSource.isDynamicControl()) UserHandles.free(bgcCloneSource);
		}
		bgcCloneSource=null;
		TAcorresponding=null;
		clsentINFO=-1;
		skipnextclicked=false;
	} // baseclear
    
    /**
     * Clears queued parameters and the GIVING list.
     */
    protected void clearParam() {
        clearParam(true);
    }

    protected void clearParam(boolean clearGiving) {
        clearParam(clearGiving, false);
    }
    
    /**
     * paramCS is emptied only when no thread owns the control or the caller owns it, so another
     * thread's vector under construction is kept. isqueuevector leaves paramCS alone; the GIVING
     * list is governed only by clearGiving.
     */
    protected void clearParam(boolean clearGiving, boolean isqueuevector) {
            if ((paramCS!=null) && !isqueuevector) {
        	if (free || (freeth!=null && freeth.equals(Thread.currentThread())) ) { 
		        paramCS.removeAllElements();
        	}
        	
            }
            if (clearGiving && propwithGiving!=null) propwithGiving.removeAllElements();
    }

	/**
	 * Restores the first-display state: position, visibility and style start as changed so the
	 * first display sends them, the others as unchanged.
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
	 * Copies the declared attributes of source. CobValue references are shared, while the offset
	 * and add/sub vectors are cloned, so clauses added later to one control do not change the
	 * other's lists; the entries themselves stay shared.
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
		if (source.vectAddLines !=null) {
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
                if (source.indexOccurs!=null) {
                    indexOccurs=new int[source.indexOccurs.length];
                    for (int i=0;i<source.indexOccurs.length;i++) indexOccurs[i]=source.indexOccurs[i];
                }
		temporaryPicture = source.temporaryPicture;
        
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
                
                styleoneset=source.styleoneset;
                styleoneunset=source.styleoneunset;
                
	} // copyAttribute

    /**
     * One entry of the shared offset vectors: control name, value (Float or CobValue), whether it
     * came from ADD (signPlus), SUBTRACT (signMinus) or an absolute position, and for ADD COLUMN
     * whether SCREEN-COL-PLUS-BASE was 0.
     */
    public class GroupAttributes {
	    boolean colplusbaseis_0;
        boolean signMinus;
	    boolean signPlus;
	    Object value;
	    String name;
	    
	    public GroupAttributes(String n, boolean sp, boolean sm,Object v,boolean cpbis_0){
	        signPlus = sp;
	        signMinus = sm;
	        value=v;
	        name=n;
	        colplusbaseis_0=cpbis_0;
	    }
	    public GroupAttributes(String n, boolean sp, boolean sm,Object v){
	        this(n,sp,sm,v,false);
	    }
	    public GroupAttributes(String n,Object v){
	        this(n,false,false,v);
	    }
	}
    /**
     * TAB-GROUP-VALUE and TAB-GROUP operands, kept by setProp; hasTabProperty needs a value and a
     * group.
     */
    private CobValue tabgroupvalueCV;

    private CobValue tabgroup;

	/**
	 * Drops the references a control holds. Terminal emulation items keep their attributes and
	 * only go through baseclear, and a temporary control keeps its handle variable.
	 */
	protected void clear(){
	    if(!(this instanceof TerminalEmulation)){
	        sendpParamLocation=null;
	        if(bgcCloneSource!=null){
	            // Clearing the template's cached location makes its next clone send a location
	            // again; the template's lastClone is cleared too.
	            getCloneSource().sendpParamLocation=null;
	            bgcCloneSource.lastClone=null;
	        }
	        controlProperties=null;
	        previousBGC=null;
	        childGraphics=null;
	        statusEnv=null;
	        atLineCV=null;
	        atColumnCV=null;
	        sizesCV = null;
	        addsizesCV=null;
	        subsizesCV=null;
	        linesCV = null;
	        vectAddLines=null;
	        vectSubLines=null;
	        vectAddColumns=null;
	        vectSubColumns=null;
	        keyCV=null;
	        color=null;
	        colorCV=null;
	        colorBackgroundCV=null;
	        colorForegroundCV=null;
	        valueCV=null;
	        font=null;
	        fontCV=null;
	        menu=null;
	        menuCV=null;
	        video=null;
	        visibleCV=null;
	        enableCV=null;
	        styleTypeCV=null;
	        idCV=null;
	        helpIdCV=null;
	        controlStrCV=null;
	        controlStr=null;
	        eventProc=null;
	        afterProc=null;
	        beforeProc=null;
	        exceptionProc=null;
	        reverseCV=null;
	        cobolComponentI=null;
	        saveCCI=null;
	        cobolComponentO=null;
	        cobolComponentOMODIFY=null;
	        cobolLENGTHComponentI=null;
	        cobolLENGTHComponentO=null;
	        cobolLENGTHComponentOMODIFY=null;
	        cobolComponentPicture=null;
	        editPicture=null;
	        decPointComma=false;
	        temporaryPicture=null;
	        vectOffsetLine=null;
	        vectOffsetCol=null;
	
	        containerEditor=null;
	
	        // The container drops this control from its children before the link is cut.
	        if(containerControl!=null)containerControl.deleteFromContainerChilds(this);
	        containerControl=null;
	        if(containerChilds!=null){
	            containerChilds.removeAllElements();
	            containerChilds=null;
	        }
	        titleCV=null;
	        tabgroup=null;
	        tabgroupvalueCV=null;
	        if(!temporary)handle=null;
	        controlInquireBuffer=null;
	    }
        baseclear();
		
	}
    
    /**
     * Array this control belongs to; at() returns its elements when they exist.
     */
    private BaseGUIControlArray parentArray = null;
    
    /**
     * Every public constructor chains here, so color exists from construction on.
     */
    private BaseGUIControl(){
        color = new ColorCmp(true);
    }

    
	/**
	 * Constructs a BaseGUIControl using as name n, as ICobolVar of the parent
	 * control parent and as related CobolGUIEnvironment env.
	 */
	public BaseGUIControl(String n, CobolVar parent, CobolGUIEnvironment env) {
	    this(n,(ICobolVar)parent,env);
	}

	public BaseGUIControl(String n, ICobolVar parent, CobolGUIEnvironment env) {
		this();
        name = n;
		// a screen item is declared before any statement has made the run unit's environment
		statusEnv = env != null ? env : ScrFactory.getGUIEnviroment();
		parentControlCV = parent;
	}

	/**
	 * Computes the line and column of this control from the preceding grouped
	 * items when no explicit position is set; -1 means not computed.
	 */
	public float[] loadOffset(BaseGUIWindow bgw,Vector srvids) {

        float Returnline=-1;
        float Returncol=-1;
	    float temp=0;
	    GroupAttributes galine=null,ga=null;
	    int i=0,j=0;
	    boolean lasthassignplus=false;

	    // Only clones of a grouped template and terminal emulation items are computed, and only
	    // when no explicit line was given.
	    if((bgcCloneSource!=null && bgcCloneSource.parentControl!=null || 
	            this instanceof TerminalEmulation) && getAtLine()==-1){
	        if(vectOffsetLine.size()>1){
	            Returnline=0;
	            for(i=indexInVectOffsetLine-1;i>=0;i--){
	                galine=(GroupAttributes)vectOffsetLine.elementAt(i);
	                if(galine!=null && galine.value!=null){
	                    temp=0;
	                    if(galine.value instanceof Float)temp = ((Float)galine.value).floatValue();
	                    else temp = ((CobValue)galine.value).tofloat();
	                    if(galine.signMinus)Returnline-=temp;
	                    else {
	                        if(galine.signPlus){
	                            Returnline+=temp;
	                            lasthassignplus=true;
	                        }else{
	                            lasthassignplus=false;
	                            Returnline+=temp;
	                            break;
	                        }
	                    }
	                }
	            }
	            if(Returnline>0 && lasthassignplus)Returnline+=1f;
	        }
	    }
	    // The flag is reused for the column walk.
	    lasthassignplus=false;
        if((bgcCloneSource!=null && bgcCloneSource.parentControl!=null || 
                this instanceof TerminalEmulation) && getAtColumn()==-1){
            // The column walk also reads the line entry at the same index. Siblings on other lines
            // stop column accumulation (breakline), and the width of the items after that point is
            // added instead. An absolute column ends the walk.
            if(vectOffsetCol.size()>1){
                int widthprec=0;
                Returncol=0;
                float lastbreaklinevalue=-1;
                boolean breakline=false;
                boolean setbreakline=false;
                boolean setbreaklineplusminus=false;
                float templine=0;
                int jend=-1;
                for(j=indexInVectOffsetCol-1;j>=0;j--){
                    ga=((GroupAttributes)vectOffsetCol.elementAt(j));
                    // Toolbar items are laid out without line entries, so line entries are ignored
                    // there.
                    if(!(bgw instanceof DisplayToolBar)){
                        if(vectOffsetLine.size()>j){
                            galine=((GroupAttributes)vectOffsetLine.elementAt(j));
                            if(galine!=null && galine.value!=null){
                                templine=0;
                                if(galine.value instanceof Float)
                                    templine = ((Float)galine.value).floatValue();
                                else
                                    templine = ((CobValue)galine.value).tofloat();
                                if(galine.signMinus){
                                    if(ga==null){
                                        Returncol-=1f;
                                    }
                                    if(ga==null || ga!=null && (!ga.signMinus && !ga.signPlus)){
                                        if(lastbreaklinevalue==-1)lastbreaklinevalue=templine;
                                        else lastbreaklinevalue-=templine;
                                        setbreaklineplusminus=true;
                                        jend=j;
                                    }
                                }else{
                                    if(galine.signPlus){
                                        if(ga==null){
                                            Returncol+=1f;
                                        }
                                        if(ga==null || ga!=null && (!ga.signMinus && !ga.signPlus)){
                                            if(lastbreaklinevalue==-1)lastbreaklinevalue=templine;
                                            else lastbreaklinevalue+=templine;
                                            setbreaklineplusminus=true;
                                            jend=j;
                                        }
                                    }
                                    else {
                                        // An absolute line: the first one fixes the reference line
                                        // and counts one column; later siblings on the same line
                                        // extend the range, and a different line marks a break.
                                        if(templine>0){
                                            if(lastbreaklinevalue==-1){
                                                Returncol+=1f;
                                                lastbreaklinevalue=templine;
                                                setbreakline=true;
                                                jend=j;
                                            }else if(lastbreaklinevalue>0 && templine==lastbreaklinevalue){
                                                jend=j;
                                            }else if(lastbreaklinevalue>0 && templine!=lastbreaklinevalue){
                                                breakline=true;
                                            }
                                        }
                                    }
                                }
                            }else {
                                if(setbreakline)breakline=true;
                            }
                        }else {
                            if(setbreakline)breakline=true;
                        }
                    }
                    if(ga==null){
                        if(!setbreaklineplusminus)continue;
                    }else{
                        if(ga.value!=null){
                            temp=0;
                            if(ga.value instanceof Float)temp = ((Float)ga.value).floatValue();
                            else temp = ((CobValue)ga.value).tofloat();
                            // An ADD COLUMN made while SCREEN-COL-PLUS-BASE was 0 counts one
                            // column more.
                            if(ga.colplusbaseis_0)temp+=1f;
                            if(breakline)continue;
                            // Example: a preceding SUBTRACT 3 removes 4 and an ADD 3 adds 2, both
                            // continuing the walk; an absolute COLUMN 10 adds 10, or 9 when a
                            // reference line was set, and stops.
                            if(ga.signMinus){
                                Returncol-=(temp+1f);
                                continue;
                            }
                            else {
                                if(ga.signPlus){
                                    Returncol+=(temp-1f);
                                    continue;
                                }
                                else {
                                    Returncol+=temp;
                                    if(setbreakline)Returncol-=1f;
                                }
                            }
                        }else continue;
                    }
                    break;
                }
                // getWidthPrec gives the width of the preceding items from the stopping index up
                // to this control's; after a line break the range starts at the last sibling on
                // the reference line (jend).
                if(j<0)j=0;
                if(breakline){
                    if(jend<0)jend=0;
                    Returncol+=bgw.getWidthPrec(this,jend,indexInVectOffsetCol-1,srvids);
                }else
                    Returncol+=bgw.getWidthPrec(this,j,indexInVectOffsetCol-1,srvids);
            }
        }
		return new float[] { Returnline, Returncol };
	}

	/**
	 * Returns the shared vector itself, which setParentControl hands to the children.
	 */
	public Vector getvectOffsetLine() {
        return vectOffsetLine;
	}

	public Vector getvectOffsetCol() {
        return vectOffsetCol;
	}

	public String getName() {
		return name;
	}

	public boolean hasEventProc() {
		return eventProc != null;
	}

	public boolean hasAfterProc() {
		return afterProc != null;
	}

	public boolean hasBeforeProc() {
		return beforeProc != null;
	}

	public boolean hasExceptionProc() {
		return exceptionProc != null;
	}

    public BaseGUIControl setEventProc(VelteraModule prog, int start, int end) {
        return setEventProc(prog, start, end, (ICobolVar)null);
    }
	
    public BaseGUIControl setEventProc(VelteraModule prog, int start, int end, 
            CobolVar eS) {
        return setEventProc(prog, start, end, (ICobolVar)eS);
    }

    /**
     * A negative start clears the procedure. Controls that are not event generators keep whatever
     * they had.
     */
    public BaseGUIControl setEventProc(VelteraModule prog, int start, int end, 
                            ICobolVar eS) {
        if (isEventGenerator)
        {
            if (start >= 0) {
                eventProc = new ProcedureObject(prog, start, end, eS);
            } else
                eventProc = null;
        }
        return this;
    }

	public ProcedureObject getEventProc() {
		return eventProc;
	}

	/**
	 * Only input fields accept after, before and exception procedures; a negative start clears
	 * them.
	 */
	public BaseGUIControl setAfterProc(VelteraModule prog, int start, int end) {
        if (isInputField){
            if (start >= 0)
                afterProc = new ProcedureObject(prog, start, end);
            else
                afterProc = null;
        }
		return this;
	}

	public ProcedureObject getAfterProc() {
		return afterProc;
	}

	public BaseGUIControl setBeforeProc(VelteraModule prog, int start, int end) {
        if (isInputField){
            if (start >= 0)
                beforeProc = new ProcedureObject(prog, start, end);
            else
                beforeProc = null;
        }
		return this;
	}

	public ProcedureObject getBeforeProc() {
		return beforeProc;
	}

	public BaseGUIControl setExceptionProc(VelteraModule prog, int start, int end) {
        if (isInputField){
            if (start >= 0)
                exceptionProc = new ProcedureObject(prog, start, end);
            else
                exceptionProc = null;
        }
		return this;
	}

	public ProcedureObject getExceptionProc() {
	    return exceptionProc;
	}
	
	/**
	 * A self-activating control runs the exception procedure of the control the event came from,
	 * or its own when the event names none and the window has an active control. Other controls
	 * use their own procedure only when the record is, or generated, an exception.
	 */
	public ProcedureObject getExceptionProc(CobolRecordAccept cra) {
	    ProcedureObject Return = null; 
	    if (isSelfAct()){
	        BaseGUIControl controlFrom = cra.getControlFROM();
	        
	        if(controlFrom==null && parentWindow!=null){
	            controlFrom = this;
	            if(parentWindow.getActiveControl()==null)controlFrom=null;
	        }
	        
	        if(controlFrom!=null )
	            Return = controlFrom.getExceptionProc();
	    }else {
	        if (cra.isException() || 
	                cra.getExceptionGenerated())
	            Return = exceptionProc;
	    }
	    return Return;
	}
	
	/**
	 * Only event records have a procedure here.
	 */
	public ProcedureObject getProc(CobolRecordAccept cra) {
	    ProcedureObject Return = null; 
	    if (cra.isEvent())
	        Return = eventProc;
	    return Return;
	}

	public ProcedureObject getProc(CobolAcceptEvent evt) {
        CobolRecordAccept cra = evt.getAcceptStatus();
        return getProc(cra);
	}

    public int getComponentType() {
        return controlPeerType;
    }
	
	public void setActiveDisplay(boolean al) {
	    activeDisplay = al;
        if (activeDisplay)
        {
           resetUpdatedAttributes();
        }
        
	}
	
	public boolean getActiveDisplay() {
	    return activeDisplay;
	}

    /**
     * Changes the flag without reporting anything to the peer.
     */
    public void intsetActiveAccept(boolean al){
    	activeAccept = al;
    }
	public void setActiveAccept(boolean al) {
		
		setActiveAccept(null,al,(ParamVector)null);
	}

	void setScreenInterfaceVars(CobolVar ks, CobolVar sC, CobolVar es,BeanContainer beanCnt){
	    setScreenInterfaceVars((ICobolVar)ks, (ICobolVar)sC, (ICobolVar)es, beanCnt);
	}
	/**
	 * Hook for subclasses; nothing is stored here.
	 */
	void setScreenInterfaceVars(ICobolVar ks, ICobolVar sC, ICobolVar es,BeanContainer beanCnt){
	}
	
	public int fireJavaBeanEvent(RemoteRecordAccept rra) {
	    return 0;
	}

	/**
	 * A control with no valid peer is forced off unless it is a NULL_TYPE control called without a
	 * parent; a real change is reported through controlPeersetActiveAccept. Turning off also
	 * clears skipnextclicked and restores a TO item that setUsing had swapped.
	 */
	public void setActiveAccept(BaseGUIControl parent,boolean al, ParamVector param) {
		
        if (!isValidRemoteControl() && (controlPeerType !=NULL_TYPE || parent!=null)) {
            activeAccept=false;
        } else if (activeAccept != al) {
            activeAccept=al;
            try {
                controlPeersetActiveAccept(parent,activeAccept, param);
            } catch (IOException _re) {
                ScreenUtility.handleIOException(_re);
            }

        }
       if (!al)
       {
           skipnextclicked=false;
           restoreCobolComponentI();
       }
	}

	public boolean getActiveAccept() {
		return activeAccept;
	}


    /**
     * Type 0 selects the TO item, any other value the FROM item.
     */
    protected ICobolVar getCobolComponent(int type){
	    if (type == 0)
	        return getCobolComponentI();
	    else 
	        return getCobolComponentO();
	}


	public void setCobolComponentPicture(CobolVar cv) {
	    setCobolComponentPicture((CobValue) cv);
	}
	/**
	 * Besides storing the picture, builds the edit picture string sent with values when the
	 * configuration asks for it.
	 */
	public void setCobolComponentPicture(CobValue cv) {
		cobolComponentPicture = cv;
		if (cv instanceof IPicNumEdit) {
			// Numeric edited pictures send their own picture, but only if edited formatting is on
			// or numeric autoclear is off.
			if (Config.getProperty(".terminal.edited_formatted", false)
					|| !Config.getProperty(".terminal.numeric_autoclear", true)) {
	            editPicture = ((IPicNumEdit)cv).getPicture();
				decPointComma = cv.isDecimalPointComma();
			}
		} else if( cv instanceof INumericVar ){
			if (!Config.getProperty(".terminal.numeric_autoclear", true)) {
				final INumericVar nv = (INumericVar)cv; 
				decPointComma = cv.isDecimalPointComma();
				// Example: intLength 5 and scale 2 with decimal point comma give "9(5),9(2)"; a
				// signed item gives "S9(5),9(2)".
				editPicture = "9(" + nv.intLength() + ")";
				if (nv.scale() > 0) {
					editPicture += (decPointComma ? "," : ".") + "9("
							+ nv.scale() + ")";
				}
				if (nv.isSigned()) {
					editPicture = "S" + editPicture;
				}
			}
		}
	}


	public ICobolVar getCobolComponentPicture() {
		return cobolComponentPicture != null ? cobolComponentPicture.ieval()
				: null;
	}

	public BaseGUIControl setId(float id) {
        this.id = (int) id;
		return this;
	}

	public BaseGUIControl setId(int i) {
		id = i;
		return this;
	}
	
	public BaseGUIControl setId(CobolVar i) {
		return setId((CobValue) i);
	}

	public BaseGUIControl setId(CobValue i) {
		idCV = i;
		setId(idCV.toint());
		return this;
	}


    public BaseGUIControl getId(CobolVar cv) {
	    return getId((CobValue) cv);
	}

    public BaseGUIControl getId(CobValue cv) {
        cv.ieval().set(getId());
		return this;
	}
    
    /**
     * Re-reads idCV on every call, so the id follows the variable.
     */
    public int getId() {
    	if (idCV != null) {
    		setId(idCV.toint());
    	}
        return id;
    }

	/**
	 * Refreshes the id from idCV only while it is still zero.
	 */
	private void displaysetID(){
        if(id==0 && idCV!=null)setId(idCV.toint());
	}

    int intGetId() {
        return id;
    }
	
    public ICobolVar getIdCV() {
        return idCV != null ? idCV.ieval() : null;
    }

	public BaseGUIControl setControlValue(int i) {
		controlValue = i;
		return this;
	}
	
	public int getControlValue() {
		return controlValue;
	}
	
	public int getScreenCntrlVal() {
		return screenCntrlVal;
	}
	
	public void setScreenCntrlVal(int i) {
		screenCntrlVal=i;
	}

    public BaseGUIControl setFrom(CobolVar jc){
	    return setFrom((CobValue) jc);
	}

    public BaseGUIControl setFrom(CobValue jc){
	    setFrom(jc, "NO_TABLE");
		return this;
	}
	
    public BaseGUIControl setFrom(CobolVar jc, String tableOrMultiple){
	    return setFrom((CobValue) jc, tableOrMultiple);
	}

    /**
     * Only "TABLE" or "MULTIPLE" (any case) mark a table; the one-argument forms pass "NO_TABLE".
     */
    public BaseGUIControl setFrom(CobValue jc, String tableOrMultiple){
		boolean tabmul = false;
		if(tableOrMultiple.equalsIgnoreCase("TABLE")
				|| tableOrMultiple.equalsIgnoreCase("MULTIPLE"))
			tabmul = true;

        cobolComponentO = jc;
        multipleO = tabmul;
		return this;
	}

    public BaseGUIControl setTo(CobolVar jc){
	    return setTo((CobValue) jc);
	}

    public BaseGUIControl setTo(CobValue jc){
	    setTo(jc, "NO_TABLE");
		return this;
	}
	
    public BaseGUIControl setTo(CobolVar jc, String tableOrMultiple){
	    return setTo((CobValue) jc, tableOrMultiple);
	}

    public BaseGUIControl setTo(CobValue jc, String tableOrMultiple){
		boolean tabmul = false;
		if(tableOrMultiple.equalsIgnoreCase("TABLE")
				|| tableOrMultiple.equalsIgnoreCase("MULTIPLE"))
			tabmul = true;
        cobolComponentI = jc;
        multipleI = tabmul;
		return this;
	}
    public BaseGUIControl setUsing(CobolVar jc, String tableOrMultiple){
	    return setUsing((CobValue) jc, tableOrMultiple);
	}

    public BaseGUIControl setUsing(CobValue jc, String tableOrMultiple){
	    setUsing(jc, tableOrMultiple, (CobValue) null);
		return this;
	}
    public BaseGUIControl setUsing(CobolVar jc, String tableOrMultiple, CobolVar len){
	    return setUsing((CobValue) jc, tableOrMultiple, (CobValue) len);
	}

    public BaseGUIControl setUsing(CobValue jc, String tableOrMultiple, CobolVar len){
		return setUsing(jc, tableOrMultiple, (CobValue) len);
	}

    public BaseGUIControl setUsing(CobolVar jc, String tableOrMultiple, CobValue len){
		return setUsing((CobValue) jc, tableOrMultiple, len);
	}

/**
 * Superclass representing a graphical control on the application server.
 * This class manages all the common attributes and behaviours of all controls,
 * gathering from the running program and forwarding to presentation level.
 */

	/**
	 * Sets the data items that represents the content of the control.
	 * 
	 * @param jc
	 *            the first data item
	 * @param tableOrMultiple
	 *            if it is equals to "TABLE" or "MULTIPLE", the first variable
	 *            will consider as a table or multiple data item; in this case
	 *            the content of the control will be all the elements of the
	 *            table/multiple; otherwise, if it is empty, the content of the
	 *            control will be only the first element of the data item
	 * @param len
	 *            is a length of first data item for a variable length
	 */
	public BaseGUIControl setUsing(CobValue jc, String tableOrMultiple, CobValue len) {
		// During MODIFY the item replaces only the FROM side for this MODIFY. A private copy
		// becomes temporaryPicture unless the item is final or of any length.
		if (operationTime == MODIFY_TIME) {
				cobolComponentOMODIFY 	  = jc;   
				if (!jc.isFinal() && !(jc instanceof IPicAnyLength)) { 
					temporaryPicture      = jc.ieval().intICopy();
				} else {
					temporaryPicture   = null;
				}				
				cobolLENGTHComponentOMODIFY = len;	
				if (tableOrMultiple.equalsIgnoreCase("TABLE") || tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
					multipleOMODIFY = true;
				}	
		} else if(!isClone() && getLastClone() != null && !getLastClone().isDestroyed() && getLastClone().getParentBGW() != null){
			// With a handle, the clone takes the item, rebuilds its size element and queues its
			// parameters on the window (element 1026).
			if(handle != null){
				BaseGUIControl bgclc = getLastClone();
				bgclc.setOperationTime(operationTime);
				bgclc.setUsing(jc,tableOrMultiple, len);
				// loadparams is raised only around displaysetSize so its element is queued, then
				// lowered again.
				bgclc.loadparams = true;
				bgclc.displaysetSize();
				bgclc.loadparams = false;
				bgclc.getParentBGW().getParamCSWindow().addElement(new ParamElementVector((short) 1026, bgclc.controlPeerServerId, bgclc.paramCS));
			}
			else if (jc!=null && jc!=(cobolComponentI)){
                				
				BaseGUIControl bgclc = this.getLastClone(); //try to search the control
                if (bgclc!=null){					
					bgclc.saveCCI = bgclc.cobolComponentI; //save CCI component	
			        bgclc.cobolComponentI = jc;
                }
			}
			
		} else {			
			// Otherwise USING binds the same item, length and table flag to both the TO and FROM
			// sides.
			boolean tabmul = false;
			if (tableOrMultiple.equalsIgnoreCase("TABLE") || tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
				tabmul = true;
			}
			this.cobolComponentI 	     = jc;
			this.cobolComponentO 	     = jc;
			this.cobolLENGTHComponentI   = len;
			this.cobolLENGTHComponentO   = len;
			this.multipleI			     = tabmul;
			this.multipleO			     = tabmul;
		}
		return this;
	}
	
	/**
	 * Gets the boolean value of the auto attribute.
	 * 
	 * @return attribute state
	 */
	public boolean getAuto() {
		return this.auto;
	}
	
	/**
	 * Sets the auto attribute.
	 * 
	 * @param flag
	 *            the new value of the auto attribute
	 * @return this control
	 */
	public BaseGUIControl setAuto(boolean flag) {
		this.auto = flag;
		return this;
	}	
	
	/**
	 * Gets the boolean value of the noecho attribute.
	 * 
	 * @return attribute state
	 */
	public boolean getNoecho() {
		return this.noEcho;
	}
	
	public boolean getFull() {
		return this.full;
	}
	
	public boolean getRequired() {
		return this.required;
	}
	
	public boolean getZeroFill() {
		return this.zeroFill;
	}	
	
	/**
	 * When true specifies that the entries cannot be echoed.<br>
	 * When false specifies that the entries can be echoed.
	 * 
	 * @param flag
	 *            specifies the echoability of the entries
	 * @return this control
	 * @see #modifyNoecho
	 */
	public BaseGUIControl setNoecho(boolean flag) {
		this.noEcho = flag;
		return this;
	}
	
	public BaseGUIControl modifyNoecho(boolean flag) {
		return setNoecho(flag);
	}	
	
	/**
	 * Instructs the system to set the focus to the next field when the current
	 * field has been filled to capacity.
	 * 
	 * @param flag
	 *            specifies the next field
	 * @return this control
	 */
	public BaseGUIControl setFull(boolean flag) {
		this.full = flag;
		return this;
	}
	
	/**
	 * Sets the entry required attribute.
	 * 
	 * @param flag
	 *            specifies if it is required<br>
	 *            when <code>true</code>, flags the entry as required
	 * @return this control
	 */
	public BaseGUIControl setRequired(boolean flag) {
		// Marks the style as changed so displaysetStyle sends REQUIRED on the next pass.
		changeStyle=true;
		this.required = flag;
		return this;
	}
	
	/**
	 * Sets the entry zero fill attribute.
	 * 
	 * @param flag
	 *            specifies if the field should be filled by zeros<br>
	 *            when <code>true</code>, indicates that the remaining unused
	 *            positions of the field will be filled with zeros when
	 *            exiting from the control
	 * @return this control
	 */
	public BaseGUIControl setZeroFill(boolean flag) {
		this.zeroFill = flag;
		return this;
	}

	/**
	 * Sets the enhanced display attribute underline (ISFORMS).
	 * 
	 * @param flag
	 *            when <code>true</code>, instructs the system to paint with
	 *            the underline attribute
	 * @return this control
	 */
	public BaseGUIControl setUnderline(boolean flag) {
		this.underline = flag;
		return this;
	}
	
	public void setUnderlineColor(boolean flag) {
		this.underlinecolor = flag;		
	}	
	
	/**
	 * Gets the enhanced display attribute underline (ISFORMS).
	 * 
	 * @return state of the enhanced display underline attribute (ISFORMS)
	 */
	public boolean getUnderline(){
		return this.underline;
	}
	
	/**
	 * Sets the enhanced display attribute blink(ISFORMS).
	 * 
	 * @param flag
	 *            when <code>true</code>, instructs the system to paint with
	 *            the blink attribute
	 * @return this control
	 */
	public BaseGUIControl setBlink(boolean flag) {
		this.blink = flag;
		return this;
	}
	
	public void setBlinkColor(boolean flag) {
		this.blinkcolor = flag;		
	}	
	
	
	/**
	 * Gets the enhanced display attribute blink (ISFORMS).
	 * 
	 * @return state of the enhanced display blink attribute (ISFORMS)
	 */
	public boolean getBlink(){
		return this.blink;
	}
	
	public BaseGUIControl setAll(boolean flag) {
		this.all = flag;
		return this;
	}
	
	public boolean getAll() {
		return all;
	}
	
	/**
	 * Gets the modifiability of the control content.
	 * 
	 * @return state
	 */
	public boolean getUpdate() {
		// Update is reported only when a FROM item exists.
		return (update && cobolComponentO!=null);
	}
	
	/**
	 * Enables/disables the update attribute of the control.
	 * 
	 * @param flag
	 *            indicates if the contents of the data-name/variable is to
	 *            be modifiable
	 * @return this control
	 */
	
	public BaseGUIControl setUpdate(boolean flag) {
		this.update = flag;
		return this;
	}
	
	/**
	 * Sets a default value for the data item associated with the control.
	 * 
	 * @param cv
	 *            the object containing values
	 * @return this control
	 */
	public BaseGUIControl setDefault(CobolVar cv){
		return setDefault((CobValue)cv);
	}
	
	/**
	 * Sets a default value for the data item associated with the control and
	 * enables the update attribute.
	 * 
	 * @param cv
	 *            the object containing values
	 * @return this control
	 */
	public BaseGUIControl setDefault(CobValue cv){
		// setDefault(null) only turns update on.
		setUpdate(true);
		if (cv != null) {
			cobolComponentO = cv;
		}
		return this;
	}	
	
	/**
	 * Paint that the foreground colors are reversed.
	 * 
	 * @return this control
	 * @param rev
	 *            a non-zero value means reverse the foreground colours
	 */
	public BaseGUIControl setReverse(float rev) {
		if(rev==0){
			setReverse(false);	
		}else{
			setReverse(true);
		}
		return this;
	}
	
	/**
	 * Paint that the foreground colors are reversed.
	 * 
	 * @return this control
	 * @param v
	 *            a non-zero value means reverse the foreground colours
	 */
	public BaseGUIControl setReverse(CobolVar v){
		return setReverse((CobValue)v);
	}
	
	public BaseGUIControl setReverse(CobValue v){
		// At declaration the variable is kept and checkColorVars reads it at display; later the
		// current value decides.
		if(operationTime == DECLARATION_TIME){
			reverseCV = v;
		} else {
			if (v != null) {
				setReverse(v.tofloat());
			}
		}
		return this;
	}
	
	/**
	 * Paint that the foreground colors are reversed.
	 * 
	 * @return this control
	 * @param flag
	 *            when <code>true</code> the reverse attribute will be setted
	 */
	public BaseGUIControl setReverse(boolean flag) {
		// Both the colour state and the plain flag change, since getForeground and getBackground
		// read the colour state.
		color.setReverse(flag);
		reverse = flag;
		return this;
	}
	
	/**
	 * Specifies that a beep will sound for the first input/output operation on
	 * screen-data.
	 * 
	 * @param flag
	 *            specifies whether to beep or not
	 * @return this control
	 */
	public BaseGUIControl setBeep(boolean flag) {
		beep = flag;
		return this;
	}
	
	/**
	 * Erases from the cursor position to the end of the line.
	 * 
	 * @return this control
	 */
	public BaseGUIControl setEraseEol() {
		erase = 2;
		changeErase = true;
		return this;
	}
	
	/**
	 * Erases from the cursor position to the end of the screen.
	 * 
	 * @return this control
	 */
	public BaseGUIControl setEraseEos() {
		erase = 1;
		changeErase = true;
		return this;
	}
	
	/**
	 * Erases the entire screen.
	 * 
	 * @return this control
	 */
	public BaseGUIControl setEraseScreen() {
		erase = 3;
		changeErase = true;
		return this;
	}
	
	/**
	 * Erases from the cursor position depending of the parameter.
	 * 
	 * @param flag Screen erase type.
	 * 		<UL>
	 * 		<LI>0 - No erase.
 	 *		<LI>1 - Erase from the cursor position to the end screen.
 	 *		<LI>2 - Erase from the cursor position to the end line.
	 *		<LI>3 - Erases entire screen.
	 * 		</UL> 
	 * @return this control
	 */
	public BaseGUIControl setErase(int flag){
		// changeErase is raised only for a new value.
		if (flag!=erase){
			erase = flag;
			changeErase=true;
		}
		return this;
	}
	
	public int getErase(){
		return erase;
	}
	
	public BaseGUIControl setScroll(boolean down, CobolVar lines) {
		return setScroll(down, (CobValue)lines);
	}
		
	/**
	 * Scrolls the context of the grid by a number of lines in the directions indicated.
	 * By default 1 line.
	 * @param down : TRUE --> DOWN, FALSE --> UP
	 * @param lines : number of lines.
	 */
	public BaseGUIControl setScroll(boolean down, CobValue lines) {		
		// Example: setScroll(true, null) stores -1 and setScroll(false, 3) stores 3.
		if (lines==null){
			scrollLines = 1;
		} else {
			scrollLines = lines.toint();
		}
		if (down) {
			scrollLines = -scrollLines;
		}
		return this;
	}
	
	/**
	 * Queues the erase type together with the fields the direct parent reports for it (2036). With
	 * nothing to erase, a non-zero scroll amount is queued instead. changeErase is cleared either
	 * way.
	 */
	public void displaysetErase(){
		if (erase > 0){			
			if (loadparams){				
				int[] arrayfield = null;
				arrayfield = getDirectParent().loadEraseField(this);
				paramCS.add(new ParamElementIntArrayInt((short) 2036,erase, arrayfield));
			} else {
				System.out.println("WARNING params out displaysetErase() ["+name+"]");
			}
		} else {
			if (scrollLines!=0 && loadparams){
				paramCS.add(new ParamElementInt((short) 2043,scrollLines));
			}
		}
		changeErase = false;		
	}

	
	/**
	 * Indicates that the TAB key will be used as a "Next field" key; the flag is ignored.
	 * @return this control
	 */
	public BaseGUIControl setTab(boolean flag) {
		return this;
	}

	
	/**
	 * Instructs the system to show the prompt character an entryfield when the
	 * field is empty.
	 * 
	 * @return this control
	 */
	public BaseGUIControl setPrompt(boolean flag) {
		this.prompt = flag;
		return this;
	}
	
	public boolean getPrompt() {
		return this.prompt;
	}
	
	/**
	 * Specifies a character to be used as a "blank" or placeholder character
	 * for EntryField controls; it has no effect.
	 * 
	 * @param pch
	 *            the prompt character
	 * @return this control
	 */
	public BaseGUIControl setPromptChar(char pch) {
		return this;
	}	
	
	public BaseGUIControl setAtLineInPixel(boolean b){
//		patch non utilizzato dal client
		return this;
	}
	
	public BaseGUIControl setAtColumnInPixel(boolean b){
		this.atColumnInPixel=b;
		return this;
	}
	
	public BaseGUIControl setAtLineInCell(boolean b){
//		patch non utilizzato dal client
		return this;
	}
	
	public BaseGUIControl setAtColumnInCell(boolean b){
//		patch non utilizzato dal client
		return this;
	}

	public BaseGUIControl addLine(CobolVar al) {
		return addLine((CobValue)al);
	}
	
	/**
	 * Instructs the system to add the specified number to the line number
	 * coordinates.
	 * 
	 * @param al
	 *            the number to add; must be <code>zero</code> or a positive
	 *            number
	 * @return this control
	 */
	public BaseGUIControl addLine(CobValue al) {
		// At declaration the variable itself goes into vectAddLines and into the shared offset
		// vector, so its value is read later; afterwards the current value is added as a number.
		if(operationTime == DECLARATION_TIME){
			if(vectAddLines == null)
				vectAddLines = new Vector();
			vectAddLines.add(al);
			vectOffsetLine.add(new GroupAttributes(name, true, false, al));
			notaddlineattr = false;
		}
		else {		
			if (al!=null){
				addLine(al.tofloat());
			}
		}
		changeAtLine = true;
		return this;
	}	
	
	/**
	 * Instructs the system to add the specified number to the line number
	 * coordinates.
	 * 
	 * @param al
	 *            the number to add; must be <code>zero</code> or a positive
	 *            number
	 * @return this control
	 */
	public BaseGUIControl addLine(float al) {
		// After declaration the amount moves relocAtLine, but only at display or accept time; at
		// other times only changeAtLine is raised.
		changeAtLine = true;
		if (operationTime == DECLARATION_TIME) {
			if (vectAddLines == null) {
				vectAddLines = new Vector();
			}
			vectAddLines.add(new Float(al));
			vectOffsetLine.add(new GroupAttributes(name, true, false, new Float(al)));
			notaddlineattr = false;
		} else {
			if ((operationTime == DISPLAY_TIME)|| 
			    (operationTime == ACCEPT_TIME)) {
				relocAtLine += al;
			} 	
		}
		return this;
	}

	/**
	 * Sums Float and CobValue entries, reading variables now. Example: [Float 2, a variable
	 * holding 3] gives 5.
	 */
	public float getAddLines() {
		float Return = 0;
		for (int i = 0; vectAddLines != null && i < vectAddLines.size(); i++) {
			Object o = vectAddLines.elementAt(i);
			if (o instanceof Float) {
				Return += ((Float) o).floatValue();
			} else {
				Return += ((CobValue) o).tofloat();
			}
		}
		return Return;
	}

	public BaseGUIControl subLine(CobolVar al) {
		return subLine((CobValue)al);
	}
	
	/**
	 * Instructs the system to subtract the specified number from the line number.
	 * @param al the number to substract; must be <code>zero</code> or a positive number.
	 * @return this control
	 */
	public BaseGUIControl subLine(CobValue al) {
		if(operationTime == DECLARATION_TIME){
			if(vectSubLines == null)
				vectSubLines = new Vector();
			vectSubLines.add(al);
			vectOffsetLine.add(new GroupAttributes(name, false, true, al));
			notaddlineattr = false;
		}
		else {		
			if (al!=null){
				subLine(al.tofloat());
			}
		}
		changeAtLine = true;
		return this;
	}	
	
	/**
	 * Instructs the system to subtract the specified number from the line number.
	 * @param al the number to substract; must be <code>zero</code> or a positive number.
	 * @return this control
	 */
	public BaseGUIControl subLine(float al) {
		// After declaration a subtraction has no effect besides raising changeAtLine.
		if(operationTime == DECLARATION_TIME){
			if(vectSubLines == null)
				vectSubLines = new Vector();
			vectSubLines.add(new Float(al));
			vectOffsetLine.add(new GroupAttributes(name, false, true, new Float(al)));
			notaddlineattr = false;
		}
		changeAtLine = true;
		return this;
	}
	
	public float getSubLines(){
		float Return = 0;
		for(int i=0;vectSubLines!=null && i< vectSubLines.size();i++){
			Object o = vectSubLines.elementAt(i);
			if(o instanceof Float){
				Return += ((Float)o).floatValue();
			} else
				Return += ((CobValue)o).tofloat();
		}
		return Return;		
	}

	
	public BaseGUIControl addColumn(CobolVar al) {
		return addColumn((CobValue)al);
	}
	
	/**
	 * Instructs the system to add the specified number to the column number.
	 * @param al the number to add; must be <code>zero</code> or a positive number.
	 * @return this control
	 */
	public BaseGUIControl addColumn(CobValue al) {
		if(operationTime == DECLARATION_TIME){
			boolean colplusbaseis_0=false;
			// The first ADD COLUMN of a control may put an extra Float(1) in front of the value
			// through manageSCREEN_COL_PLUS_BASE, so getAddColumn counts that column too.
			if(vectAddColumns == null) {
				vectAddColumns = new Vector();
                colplusbaseis_0 = this.manageSCREEN_COL_PLUS_BASE();
			}
			vectAddColumns.add(al);
            vectOffsetCol.add(new GroupAttributes(name, true, false, al, colplusbaseis_0));
			notaddcolattr = false;
		}
		else {		
			if (al!=null){
				addColumn(al.tofloat());
			}
		}
		changeAtColumn = true;
		return this;
	}	
	
	/**
	 * Instructs the system to add the specified number to the column number.
	 * @param al the number to add; must be <code>zero</code> or a positive number.
	 * @return this control
	 */
	public BaseGUIControl addColumn(float al) {
		changeAtColumn = true;
		if (operationTime == DECLARATION_TIME) {
			boolean colplusbaseis_0=false;
			if(vectAddColumns == null) {
				vectAddColumns = new Vector();
                colplusbaseis_0 = this.manageSCREEN_COL_PLUS_BASE();
			}
			vectAddColumns.add(new Float(al));
			vectOffsetCol.add(new GroupAttributes(name, true, false, new Float(al), colplusbaseis_0));
			notaddcolattr = false;
		} else {
			if ((operationTime == DISPLAY_TIME)|| 
			    (operationTime == ACCEPT_TIME)) {
				relocAtColumn += al;
			} 	
		}
		return this;
	}
	
    /**
     * vectAddColumns must already exist when this runs, which is why both callers create it first.
     */
    private boolean manageSCREEN_COL_PLUS_BASE(){
        boolean colplusbaseis_0 = false;
        if (statusEnv!=null && statusEnv.getScreenColPlusBase()==0){ //when SCREEN-COL-PLUS-BASE is set to 0 return true
            vectAddColumns.add(new Float(1));
            colplusbaseis_0=true;
        }   
        return colplusbaseis_0;
    }
	
	public float getAddColumn(){
		float Return = 0;
		for(int i=0;vectAddColumns!=null && i< vectAddColumns.size();i++){
			Object o = vectAddColumns.elementAt(i);
			if(o instanceof Float){
				Return += ((Float)o).floatValue();
			} else
				Return += ((CobValue)o).tofloat();
		}
		return Return;		
	}	
	
	public BaseGUIControl subColumn(CobolVar al) {
		return subColumn((CobValue)al);
	}
	
	/**
	 * Instructs the system to subtract the specified number from the column number.
	 * @param al the number to subtract; must be <code>zero</code> or a positive number.
	 * @return this control
	 */
	public BaseGUIControl subColumn(CobValue al) {
		if(operationTime == DECLARATION_TIME){
			if(vectSubColumns == null)
				vectSubColumns = new Vector();
			vectSubColumns.add(al);
			vectOffsetCol.add(new GroupAttributes(name, false, true, al));
			notaddcolattr = false;
		}
		else {		
			if (al!=null){
				subColumn(al.tofloat());
			}
		}
		changeAtColumn = true;
		return this;
	}
		
	/**
	 * Instructs the system to subtract the specified number from the column number.
	 * @param al the number to subtract; must be <code>zero</code> or a positive number.
	 * @return this control
	 */
	public BaseGUIControl subColumn(float al) {
		changeAtColumn = true;
		if(operationTime == DECLARATION_TIME){
			if(vectSubColumns == null)
				vectSubColumns = new Vector();
			vectSubColumns.add(new Float(al));
			vectOffsetCol.add(new GroupAttributes(name, false, true, new Float(al)));
			notaddcolattr = false;
		}
		return this;
	}	
	
	public float getSubColumn() {
		float Return=0;
		for(int i=0;vectSubColumns!=null && i< vectSubColumns.size();i++){
			Object o = vectSubColumns.elementAt(i);
			if(o instanceof Float){
				Return += ((Float)o).floatValue();
			} else
				Return += ((CobValue)o).tofloat();
		}
		return Return;		
	}
	
	/**
	 * Specifies the line number.
	 * 
	 * @param al
	 *            specifies the line number of the control
	 * @return this control
	 */	
	public BaseGUIControl setAtLine(float al) {
		// At declaration an absolute entry goes into the shared offset vector, which ends
		// loadOffset's backward walk for later siblings.
		atLine = al;
		changeAtLine = true;
		if (operationTime == DECLARATION_TIME) {
			vectOffsetLine.add(new GroupAttributes(name, new Float(al)));
			notaddlineattr = false;
		}
		return this;
	}	

	public BaseGUIControl setAtLine(CobolVar al) {
		return setAtLine((CobValue)al);		
	}
	
	/**
	 * Specifies the line number.
	 * 
	 * @param al
	 *            specifies the line number of the control
	 * @return this control
	 */	
	public BaseGUIControl setAtLine(CobValue al) {
		// At declaration the variable is kept and recorded in the offset vector; later its current
		// value is applied at once.
		if (operationTime == DECLARATION_TIME) {
			atLineCV = al;
			vectOffsetLine.add(new GroupAttributes(name, al));
			notaddlineattr = false;
		} else if(al!=null){
			setAtLine(al.tofloat());
		}
		changeAtLine = true;
		return this;
	}
	
	public BaseGUIControl getAtLine(CobolVar al) {
		return getAtLine((CobValue)al);		
	}		
	
	public BaseGUIControl getAtLine(CobValue al) {
		// At INQUIRE time the cached position answers when no layout data was sent; otherwise an
		// inquiry for line (1072) is queued and setInquireValue fills al later, relative to the
		// parent subwindow. Outside INQUIRE the declared line is written.
		if (operationTime==INQUIRE_TIME){
			if (getParentBGW() != null && this.isValidRemoteControl()) {			
				if (clsentLAYOUT_DATA==-1 && linePosition>=0){                                        				                                
					al.ieval().set(linePosition);
                } else {    				
					putInquireOp(1072, controlPeerServerId, (ICobolVar)al);
                }
			}
		} else {			
			al.ieval().set(this.atLine);
		}
		return this;
	}	
	
	/**
	 * A MODIFY line wins; otherwise the declaration variable is read again and cached in atLine.
	 */
	public float getAtLine() {
		if (atlineupdated != -1){
			return atlineupdated;
		}		
		if (atLineCV != null)
						atLine = atLineCV.tofloat();
		return atLine;
	}

	/**
	 * Specifies the column number.
	 * 
	 * @param ac
	 *            specifies the column number of the control
	 * @return this control
	 */	
	public BaseGUIControl setAtColumn(float ac) {
		atColumn = ac;
		changeAtColumn = true;
		if(operationTime == DECLARATION_TIME){
			vectOffsetCol.add(new GroupAttributes(name, new Float(ac)));
			notaddcolattr = false;
		}		
		return this;	
	}

	/**
	 * Asks the peer; an I/O failure answers 0.
	 */
	public float getLine() {		
		return this.controlPeergetLine();
	}
	
	public float getColumn() {		
		return this.controlPeergetColumn();
	}
    
    public float getWidth() {       
        return this.controlPeergetSizes();
    }
    
    public float getHeight() {      
        return this.controlPeergetLines();
    }	
	
	/**
	 * Specifies the column number.
	 * 
	 * @param ac
	 *            specifies the column number of the control
	 * @return this control
	 */	
	public BaseGUIControl setAtColumn(CobolVar ac) {
		return setAtColumn((CobValue)ac);
	}
	
	
	/**
	 * Specifies the column number.
	 * 
	 * @param ac
	 *            specifies the column number of the control
	 * @return this control
	 */	
	public BaseGUIControl setAtColumn(CobValue ac) {
		if(operationTime == DECLARATION_TIME){
			atColumnCV = ac;
			vectOffsetCol.add(new GroupAttributes(name,ac));
			notaddcolattr = false;
		} else{
			if(ac!=null){
				setAtColumn(ac.tofloat());
			}
		}
		changeAtColumn = true;
		return this;
	}

	public BaseGUIControl getAtColumn(CobolVar al) {
		return getAtColumn((CobValue)al);		
	}
	
	/**
	 * Same as getAtLine(CobValue), with inquiry code 1071 for the column.
	 */
	public BaseGUIControl getAtColumn(CobValue al) {
		if (operationTime==INQUIRE_TIME){
			if (getParentBGW() != null && this.isValidRemoteControl()) {				
				if (clsentLAYOUT_DATA==-1 && columnPosition>=0){
					al.ieval().set(columnPosition);
				} else {
    				putInquireOp(1071, controlPeerServerId, (ICobolVar)al);
				}
			}
		} else {   			
            al.ieval().set(this.atColumn);
		}
		return this;
	}
	
	public float getAtColumn() {
		if (atcolumnupdated != -1){
			return atcolumnupdated;
		}
		if (atColumnCV != null) {
			atColumn = atColumnCV.tofloat();
		}
		return atColumn;
	}
	
	/**
	 * Relocates both the line and column <code>at</code> properties.
	 * 
	 * @param l
	 *			specifies the new line number
	 * @param c
	 *            specifies the new column number
	 * @return this control
	 */
	public BaseGUIControl relocLocation(float l, float c) {
		relocAtLine(l);
		relocAtColumn(c);
		return this;
	}
	
	/**
	 * Used to set the line and column position at the same time to the new
	 * <code>rowCol</code> line parameter
	 * 
	 * @param rowCol
	 *            the combined row,column position in compressed form
	 * @return this control
	 */	
	public BaseGUIControl relocLocationAt(float rowCol) {
		relocAtLine((int)(rowCol/100));
		relocAtColumn((int)(rowCol%100));
		return this;
	}
	
	
	/**
	 * Used to set the line and column position at the same time to the new
	 * <code>rowCol</code> line parameter
	 * 
	 * @param rowCol
	 *            a numeric variable representing the combined row,column
	 *            position in compressed form
	 * @return this control
	 */
	public BaseGUIControl relocLocationAt(CobolVar rowCol) {
		return relocLocationAt((ICobolVar)rowCol);	
	}
	
	/**
	 * Used to set the line and column position at the same time to the new
	 * <code>rowCol</code> line parameter
	 * 
	 * @param rowCol
	 *            a numeric variable representing the combined row,column
	 *            position in compressed form
	 * @return this control
	 */
	public BaseGUIControl relocLocationAt(ICobolVar rowCol) {
		return relocLocationAt(rowCol, false, false); 
	}	
	
	public BaseGUIControl relocLocationAt(ICobolVar rowcolcv, boolean inpixel, boolean incell){
		if(rowcolcv!=null){
			byte[] mem = CobolGUIEnvironment.saveMem(rowcolcv);
			if(mem!=null){
				String rowcol = rowcolcv.toString();
				String prefix = "";
				while(rowcol.length()+prefix.length()<mem.length){
					prefix+="0";
                }
				rowcol = prefix+rowcolcv.toString();
				this.relocLocationAt(rowcol,inpixel,incell);
			}			
		}
		return this;
	}
	
	/**
	 * Used to set the line and column position at the same time to the new
	 * <code>rowcol</code> line parameter
	 * 
	 * @param rowcol
	 *            a string representing the combined row, column in compressed form
	 * @param inpixel
	 *            if <code>true</code>, specifies containing the values of both atLine and atColumn are measured in pixels
	 * @param incell
	 *            if <code>true</code>, specifies containing the values of both atLine and atColumn are measured in cell
	 * @return this control
	 */
	public BaseGUIControl relocLocationAt(String rowcol, boolean inpixel, boolean incell){
		// A real control that has no position yet is positioned absolutely instead of relocated.
		if (controlPeerType>0 && getAtLine() == -1 && getAtColumn() == -1){			
			return setLocationAt(rowcol, inpixel, incell);
		}
		int div = 0;
		float frowcol = 0;		
		boolean error = false;
		try{
			frowcol = (int)Float.parseFloat(rowcol);
		}catch (NumberFormatException e) {
			error = true;
		}		
		if(!error){						
			// the divisor depends on the unit and on the length of the compressed value
			if(inpixel){
				div = 10000;
			} else {
				if(rowcol.length()<=4){
					div = 100;
				}else if(rowcol.length()<=6){
					div = 1000;
				}			
			}
						
			if(div>0){
				this.relocAtLine((int)(frowcol/div));
                this.relocAtColumn((int)(frowcol%div));
				if(inpixel){
					this.setAtLineInPixel(true);
					this.setAtColumnInPixel(true);
				} else if (incell){
					this.setAtLineInCell(true);
					this.setAtColumnInCell(true);
				}
			}
		}
		return this;
	}
	
	/**
	 * Relocates the line <code>at</code> property.
	 * 
	 * @param l
	 *            specifies the new line number
	 * @return this control
	 */
	public BaseGUIControl relocAtLine(float l){
        // Stores the zero-based line: relocAtLine(5) keeps 4.
        this.changeAtLine = true;
		relocAtLine = l-1;
		return this;
	}
	
	public BaseGUIControl relocAtLine(CobolVar l){
		return relocAtLine((ICobolVar)l);		
	}
	
	public BaseGUIControl relocAtLine(ICobolVar l){
		this.relocAtLine(l.tofloat());
		return this;
	}
	
	/**
	 * Relocates the column <code>at</code> property.
	 * 
	 * @param l
	 *            specifies the new column number
	 * @return this control
	 */
	public BaseGUIControl relocAtColumn(float l){
        this.changeAtColumn = true;
		relocAtColumn = l-1;
		return this;
	}
	
	public BaseGUIControl relocAtColumn(CobolVar l){
		return relocAtColumn((ICobolVar)l);		
	}
	
	public BaseGUIControl relocAtColumn(ICobolVar l){
		this.relocAtColumn(l.tofloat());
		return this;
	}
	
	
	public void setRelocAtLine(float c){
		relocAtLine = c;
	}
	
	public float getRelocAtLine(){
		return relocAtLine;		
	}
	
	public void setRelocAtColumn(float c){
		relocAtColumn = c;
	}
	
	public float getRelocAtColumn(){
		return relocAtColumn;		
	}	
	
	/**
	 * Specifies the number of lines.
	 * 
	 * @param nl
	 *            specifies the number of lines of the control
	 * @return this control
	 */	
	public BaseGUIControl setLines(float nl){
		// The change flags are raised only when the value really differs.
		if (lines!=nl) {
			lines = nl;
			changeLines=true;
			changeDimension = true;
		}
		return this;
	}
	
	/**
	 * Specifies the number of lines.
	 * 
	 * @param nl
	 *            specifies the number of lines of the control
	 * @return this control
	 */	
	public BaseGUIControl setLines(CobolVar nl){
		return setLines((CobValue)nl);
	}
	
	/**
	 * Specifies the number of lines.
	 * 
	 * @param nl
	 *            specifies the number of lines of the control
	 * @return this control
	 */	
	public BaseGUIControl setLines(CobValue nl) {
		// Always flags a change, even when the value equals the current one.
		changeLines = true;
		changeDimension = true;
		if (operationTime == DECLARATION_TIME) {
			linesCV = nl;
		} else if (nl!=null){
			setLines(nl.tofloat());
		}
		return this;
	}
	
	/**
	 * If <code>true</code>, instructs the system to make the line number
	 * parameter a pixel value.
	 * 
	 * @param b
	 *            whether the lines are measured in pixels
	 * @return this control
	 */	
	public BaseGUIControl setLinesInPixel(boolean b){
		this.linesInPixel=b;
		return this;
	}

	
	 
	public BaseGUIControl setLinesInPixel(float nl) {
		linesInPixel = true;
		return setLines(nl);
	}

	public BaseGUIControl setLinesInPixel(CobolVar nl) {
		return setLinesInPixel((CobValue) nl);
	}

	public BaseGUIControl setLinesInPixel(CobValue nl) {
		linesInPixel = true;
		return setLines(nl);
	}

	public BaseGUIControl setLinesInCell(boolean b) {
		linesInCells = b;
		return this;
	}

	public BaseGUIControl setSizes(float nl) {
		if (sizes != nl) {
			sizes = nl;
			changeSizes = true;
			changeDimension = true;
		}
		return this;
	}

	public BaseGUIControl setSizes(CobolVar nl) {
		return setSizes((CobValue) nl);
	}

	public BaseGUIControl setSizes(CobValue nl) {
		changeSizes = true;
		changeDimension = true;
		// at operation time 0 the variable is kept and read later by getSizes()
		if (operationTime == DECLARATION_TIME) {
			sizesCV = nl;
		} else {
			if (nl != null)
				setSizes(nl.tofloat());
		}
		return this;
	}

	public BaseGUIControl setSizesInPixel(boolean b) {
		sizesInPixel = b;
		return this;
	}

	public BaseGUIControl setSizesInPixel(float nl) {
		sizesInPixel = true;
		return setSizes(nl);
	}

	public BaseGUIControl setSizesInPixel(CobolVar nl) {
		return setSizesInPixel((CobValue) nl);
	}

	public BaseGUIControl setSizesInPixel(CobValue nl) {
		sizesInPixel = true;
		return setSizes(nl);
	}

	public BaseGUIControl setSizesInCell(boolean b) {
		sizesInCells = b;
		return this;
	}

	/**
	 * These minimum, maximum and layout setters and getters store nothing in this class.
	 */
	public BaseGUIControl setMinHeight(CobolVar value) {
		return setMinHeight((CobValue) value);
	}

	public BaseGUIControl setMinHeight(CobValue value) {
		return this;
	}

	public BaseGUIControl setMinHeight(float value) {
		return this;
	}

	public BaseGUIControl setMaxHeight(CobolVar value) {
		return setMaxHeight((CobValue) value);
	}

	public BaseGUIControl setMaxHeight(CobValue value) {
		return this;
	}

	public BaseGUIControl setMaxHeight(float value) {
		return this;
	}

	public BaseGUIControl setMinWidth(CobolVar value) {
		return setMinWidth((CobValue) value);
	}

	public BaseGUIControl setMinWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl setMinWidth(float value) {
		return this;
	}

	public BaseGUIControl setMaxWidth(CobolVar value) {
		return setMaxWidth((CobValue) value);
	}

	public BaseGUIControl setMaxWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl setMaxWidth(float value) {
		return this;
	}

	public BaseGUIControl setLayoutData(CobolVar value) {
		return setLayoutData((CobValue) value);
	}

	public BaseGUIControl setLayoutData(CobValue value) {
		return this;
	}

	public BaseGUIControl getSizes(CobolVar cv, boolean inC, boolean inP) {
		return getSizes((CobValue) cv, inC, inP);
	}
	public BaseGUIControl getSizes(CobValue cv, boolean inC, boolean inP) {
		// at operation time 4 the remote peer is asked unless the size is already known
		if (operationTime == INQUIRE_TIME) {
			if (getParentBGW() != null && isValidRemoteControl()) {
				if (clsentLAYOUT_DATA == -1 && currentSizes > 0) {
					cv.ieval().set(currentSizes);
				}else {
				putInquireOp(1073, controlPeerServerId,
						(ICobolVar) cv);
				}
			}
		} else {
			cv.ieval().set(sizes);
		}
		return this;
	}

	public BaseGUIControl getLines(CobolVar cv, boolean inC, boolean inP) {
		return getLines((CobValue) cv, inC, inP);
	}

	/**
	 * Same rule as getSizes(CobValue), using inquiry code 1074 and the cached currentLines.
	 */
	public BaseGUIControl getLines(CobValue cv, boolean inC, boolean inP) {
		if (operationTime == INQUIRE_TIME) {
			if (getParentBGW() != null && isValidRemoteControl()) {
				if (clsentLAYOUT_DATA == -1 && currentLines > 0) {
					cv.ieval().set(currentLines);
				} else {
					putInquireOp(1074, controlPeerServerId,
							(ICobolVar) cv);
				}
			}
		} else {
			cv.ieval().set(lines);
		}
		return this;
	}

	/**
	 * A MODIFY width wins; otherwise sizesCV is read through setSizes, which raises the change
	 * flags only if the value differs.
	 */
	public float getSizes() {
		if (sizesupdated != -1)
			return sizesupdated;

		if (sizesCV != null)
			setSizes(sizesCV.tofloat());
		return sizes;
	}

	public float getLines() {
		if (linesupdated != -1)
			return linesupdated;

		if (linesCV != null)
			setLines(linesCV.tofloat());
		return lines;
	}

	public BaseGUIControl setCSize(float nl) {
		csize = nl;
		return this;
	}

	public float getCSize() {
		return csize;
	}

	public BaseGUIControl setCLines(float nl) {
		clines = nl;
		return this;
	}

	public float getCLines() {
		return clines;
	}
	/**
	 * With a live peer the title is fetched and cached; otherwise the last known title is
	 * returned.
	 */
	public String getTitle() {
		if (isValidRemoteControl()){
		try {
			title = controlPeergetTitle();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		}
		return title;
	}
	public BaseGUIControl getTitle(CobolVar t) {
		return getTitle((CobValue) t);
	}
	/**
	 * Only queues an inquiry at INQUIRE time; the reply arrives through setInquireValue.
	 */
	public BaseGUIControl getTitle(CobValue t) {
		if (operationTime == INQUIRE_TIME) {
			if (getParentBGW() != null && isValidRemoteControl()) {
				putInquireOp(1010,controlPeerServerId,(ICobolVar) t);
			}
		}
		return this;
	}

	public BaseGUIControl setKey(CobolVar nl) {
		return setKey((CobValue) nl);
	}

	public BaseGUIControl setKey(CobValue nl) {
		if (operationTime == DECLARATION_TIME) {
			keyCV = nl;
		} else {
			if (nl != null)
				setKey(nl.toString());
		}
		return this;
	}

	public BaseGUIControl setKey(String nl) {
		key = nl;
		return this;
	}

	/**
	 * A bound variable is read on every call.
	 */
	public String getKey() {
		if (keyCV != null)
			return keyCV.toString();

		return key;
	}

	public int getColor() {
		return colorint;
	}

	public BaseGUIControl getColor(CobolVar cv) {
		return getColor((CobValue) cv);
	}

	/**
	 * Leaves cv untouched when no colour above zero was set.
	 */
	public BaseGUIControl getColor(CobValue cv) {
		if (colorint >0)
			cv.ieval().set(colorint);
		return this;
	}
	
	public BaseGUIControl getColorBackground(CobolVar cv) {
		return getColorBackground((CobValue) cv);
	}
	public BaseGUIControl getColorBackground(CobValue cv) {
		cv.ieval().set(getBackground());
		return this;
	}
	public BaseGUIControl getColorForeground(CobolVar cv) {
		return getColorForeground((CobValue) cv);
	}
	public BaseGUIControl getColorForeground(CobValue cv) {
		cv.ieval().set(getForeground());
		return this;
	}

	/**
	 * Zero is ignored. A colour given at MODIFY time never marks the field protected, whatever the
	 * colour value carries.
	 */
	public BaseGUIControl setColor(int c) {
		if (c != 0) {
			colorint = c;
			color = new ColorCmp(c);
			if (operationTime == MODIFY_TIME) {
				color.setProtectedAttribute(false);
			}
		}
		return this;
	}

	public BaseGUIControl setColor(ColorCmp color) {
		this.color = color;
		return this;
	}

	public BaseGUIControl setColor(CobolVar color) {
		return setColor((CobValue) color);
	}

	public BaseGUIControl setColor(CobValue color) {
		if (operationTime == DECLARATION_TIME) {
			colorCV = color;
		} else {
			if (color != null) {
				setColor(color.toint());
			}
		}
		return this;
	}

	void setBackground(int cc) {
		color.setBackground(cc);
	}

	/**
	 * RGB values go to the RGB setter and palette indexes to setBackground; colorbackground keeps
	 * the raw value either way.
	 */
	public BaseGUIControl setColorBackground(int c) {
		if (ColorCmp.isRGB(c))
			setColorBackRGB(c);
		else
			color.setBackground(c);
		colorbackground = c;
		
		return this;
	}

	public BaseGUIControl setColorBackground(CobolVar color) {
		return setColorBackground((CobValue) color);
	}

	public BaseGUIControl setColorBackground(CobValue color) {
		if (operationTime == DECLARATION_TIME) {
			colorBackgroundCV = color;
		} else {
			if (color != null) {
				setColorBackground(color.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorBackRGB(int c) {
		color.setBackRGB(c);
		return this;
	}

	public BaseGUIControl setColorBackRGB(CobolVar c) {
		return setColorBackRGB((CobValue) c);
	}

	/**
	 * At declaration the variable is kept and the RGB background reset to 0.
	 */
	public BaseGUIControl setColorBackRGB(CobValue c) {
		if (operationTime == DECLARATION_TIME) {
			colorBackgroundCV = c;
			color.setBackRGB(0);
		} else {
			if (c != null) {
				setColorBackRGB(c.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeground(int c) {
		if (ColorCmp.isRGB(c))
			setColorForeRGB(c);
		else
			color.setForeground(c);
		colorforeground = c;
		return this;
	}

	public BaseGUIControl setColorForeground(CobolVar color) {
		return setColorForeground((CobValue) color);
	}

	public BaseGUIControl setColorForeground(CobValue color) {
		if (operationTime == DECLARATION_TIME) {
			colorForegroundCV = color;
		} else {
			if (color != null) {
				setColorForeground(color.toint());
			}
		}
		return this;
	}

	public BaseGUIControl setColorForeRGB(int c) {
		color.setForeRGB(c);
		return this;
	}

	public BaseGUIControl setColorForeRGB(CobolVar c) {
		return setColorForeRGB((CobValue) c);
	}

	public BaseGUIControl setColorForeRGB(CobValue c) {
		if (operationTime == DECLARATION_TIME) {
			colorForegroundCV = c;
			color.setForeRGB(0);
		} else {
			if (c != null) {
				setColorForeRGB(c.toint());
			}
		}
		return this;
	}

	/**
	 * A numeric COLOR variable is decoded again on each call, so the protected attribute follows
	 * its current value; otherwise the stored colour decides, and no colour means not protected.
	 */
	@Override
	public boolean isProtectedField() {
		ColorCmp temp = null;
		boolean ret = false;
		if (colorCV != null && colorCV.ieval() instanceof INumericVar) {
			temp = new ColorCmp(((INumericVar) colorCV.ieval()).integer());
		} else {
			if (color != null)
				temp = color;
		}

		if (temp != null)
			ret = temp.getProtectedAttribute();
		return ret;
	}

	BaseGUIWindow getDirectParent() {
		BaseGUIWindow ret;
		if (parentSubwindow != null) {
			ret = parentSubwindow;
		} else {
			if (parentToolBar != null)
				ret = parentToolBar;
			else
				ret = parentWindow;
		}
		return ret;
	}

	
	/**
	 * Intensity is inherited: own setting first, then the parent control, then the direct parent
	 * window; false when none sets it.
	 */
	boolean getForeHighlight() {
		if (color == null)
			return false;

		if (color.isForeIntensitySet()) {
			return color.getForeHighIntensity();
		}
		if (parentControl != null) {
			return parentControl.getForeHighlight();
		}

		if (getDirectParent() != null) {
			return getDirectParent().getForeHighlight();
		}
		return false;
	}

	boolean getBackHighlight() {
		if (color == null)
			return false;

		if (color.isBackIntensitySet()) {
			return color.getBackHighIntensity();
		}
		if (parentControl != null) {
			return parentControl.getBackHighlight();
		}

		if (getDirectParent() != null) {
			return getDirectParent().getBackHighlight();
		}
		return false;
	}

	boolean applyWindowColor() {
		return statusEnv.applyWindowColor;
	}

	/**
	 * Resolves the foreground index. Own colour comes first, swapped with the background when the
	 * direct parent is reversed; then a parent control's non-negative colour, an upon-control's
	 * set colour, and the window's colour when window colours apply. Integer.MIN_VALUE means no
	 * colour, which loadsetColor skips.
	 */
	int myGetForeground() {
		if (color.isForegroundSet()) {
			if (getDirectParent() != null && getDirectParent().getColor().getReverse()) {
				return color.getBackground();
			}
			return color.getForeground();
		} else {
			int ret;
			if (parentControl != null && (ret = parentControl.getForeground()) >= 0) {
				return ret;
			} else {
				if (parentUponCtrl != null && parentUponCtrl.color != null && parentUponCtrl.color.isForegroundSet()) {
					return parentUponCtrl.getForeground();
				} else {
					if (applyWindowColor()) {
						if (getDirectParent() != null) {
							return getDirectParent().getForeground();
						}
						return 0;
					}
					return Integer.MIN_VALUE;
				}
			}
		}
	}

	/**
	 * Mirror of myGetForeground for the background.
	 */
	int myGetBackground() {
		if (color.isBackgroundSet()) {
			if (getDirectParent() != null && getDirectParent().getColor().getReverse()) {
				return color.getForeground();
			}
			return color.getBackground();
		} else {
			int ret;
			if (parentControl != null && (ret = parentControl.getBackground()) >= 0) {
				return ret;
			} else {
				if (parentUponCtrl != null && parentUponCtrl.color != null && parentUponCtrl.color.isBackgroundSet()) {
					return parentUponCtrl.getBackground();
				} else {
					if (applyWindowColor()) {
						if (getDirectParent() != null) {
							return getDirectParent().getBackground();
						}
						return 0;
					}
					return Integer.MIN_VALUE;
				}
			}

		}
	}

	/* può ritornare anche un valore negativo */
	public int getForeground() {
		if (color == null) {
			return 0;
		} else {
			// A reversed colour swaps the two lookups.
			if (color.getReverse()) {
				return myGetBackground();
			} else {
				return myGetForeground();
			}
		}
	}

	public int getBackground() {
		if (color == null) {
			return 0;
		} else {
			if (color.getReverse()) {
				return myGetForeground();
			} else {
				return myGetBackground();
			}
		}
	}

	/**
	 * Reads numeric COLOR, FOREGROUND-COLOR and BACKGROUND-COLOR variables into the colour state.
	 * A COLOR of 0 sets colorint to 0 without changing color, and a REVERSE variable of 1 turns
	 * reverse on but no value turns it off.
	 */
	public void checkColorVars() {
		if (colorCV != null && colorCV.ieval() instanceof INumericVar) {
			colorint = 0;
			if (colorCV.toint() != 0) {
				color.setColor(((INumericVar) colorCV.ieval()).integer());
				colorint = colorCV.toint();
			}
		}
		if (colorForegroundCV != null && colorForegroundCV.ieval() instanceof INumericVar) {
			colorforeground = ((INumericVar) colorForegroundCV.ieval()).integer();
			color.setForeground(colorforeground);
		}
		if (colorBackgroundCV != null && colorBackgroundCV.ieval() instanceof INumericVar) {
			colorbackground = ((INumericVar) colorBackgroundCV.ieval()).integer();
			color.setBackground(colorbackground);
		}

		if (this.reverseCV != null) {
			if (((INumericVar)this.reverseCV).integer() == 1) {
				color.setReverse(true);
				reverse = true;
			}
		}
	}

	/**
	 * Order matters: highlight is inherited from a highlighted parent, the colour is mapped onto
	 * the window's colour, the variables are applied, a screen-erasing item passes its colour to
	 * the direct parent, and only then are the colour elements queued. parentWindow must be set.
	 */
	public void displaysetColor() {
		if (!color.isForeIntensitySet()) {
			if (parentControl != null && parentControl.getForeHighlight()) {
				setHighlight(true);
				color.evalColorMap(parentWindow.getColor());
			}
		}
		color.evalColorMap(parentWindow.getColor());
		checkColorVars();
		if (blankscreencolor) {
			getDirectParent().setColor(color);
		}
		loadsetColor();
	}

	/**
	 * Colour indexes are turned into real colours with the highlight state before queuing; unset
	 * colours (MIN_VALUE) are skipped.
	 */
	public void loadsetColor() {
		if (controlPeerType != NULL_TYPE) {
			if (isValidRemoteControl()) {
				try {
					int fg = getForeground();
					if (fg > Integer.MIN_VALUE) {
						controlPeersetColorForegroundIdx(ColorCmp.getRealColor(fg, getForeHighlight()));
					}
					int bg = getBackground();
					if (bg > Integer.MIN_VALUE) {
						controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(bg, getBackHighlight()));
					}
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
		}
	}
	 
	public FontCmp getFont() {
		return font;
	}

	/**
	 * Font source in order: a FONT variable holding a FontCmp, the window's control font, then the
	 * direct parent's font.
	 */
	public void displaysetFont() throws IOException {
		if (fontCV != null) {
			INumericVar fontv = (INumericVar) fontCV.ieval();
			if (fontv.getOId() instanceof FontCmp) {
				this.font = (FontCmp) fontv.getOId();
			} else {
				if (fontv.getOId() instanceof Font) {
					// A java.awt.Font handle is rejected with runtime error 3.
					throw new VelteraRuntimeException(3,"UserHandles.getId() returns Font");
				}
			}
		}

		if (font == null) {
			if (getParentBGW() != null) {
				font = getParentBGW().getControlFont();
			}
			if (font == null && getDirectParent() != null) {
				font = getDirectParent().getFont();
			}
		}
		
		// An initialized font goes by id; otherwise its full description is queued (2071), and
		// analyzeReturnSendParams attaches the peer font that comes back.
		if (font != null && isValidRemoteControl()) {
			if (font.isInitialized()) {
				controlPeersetFont(font.getFontId(false));
			} else {
				// the font is not initialized yet: its description is sent with the parameters
				paramCS.add(new ParamElementFont((short) 2071, 0, font.getName(),
						font.getStyle(), font.getSize(), font.getCellWidth(),
						font.getCellHeight(), false));				
			}
		}
	}

	public BaseGUIControl getVisible(CobolVar vis) {
		return getVisible((CobValue) vis);
	}

	public BaseGUIControl getVisible(CobValue vis) {
		if (visible) {
			vis.ieval().set(1);
		} else {
			vis.ieval().set(0);
		}
		return this;
	}

	public BaseGUIControl setVisible(float visibled) {
		changeVisible = true;
		if (visibled == 0) {
			visible = false;
		} else {
			visible = true;
		}
		return this;
	}
	/**
	 * A bound variable decides, read on every call.
	 */
	public boolean isVisible() {
		if (visibleCV != null)
			return visibleCV.toint() != 0;
		
		return visible;
	}
	public BaseGUIControl setVisible(CobolVar v) {
		return setVisible((CobValue) v);
	}

	public BaseGUIControl setVisible(CobValue v) {
		changeVisible = true;
		if (operationTime == DECLARATION_TIME) {
			visibleCV = v;
		} else {
			if (v != null) {
				setVisible(v.tofloat());
			}
		}
		return this;
	}

	public BaseGUIControl setVisible(boolean v) {
		changeVisible = true;
		visible = v;
		return this;
	}

	/**
	 * A bound variable overrides the flag before the visibility is queued into param.
	 */
	public void displaysetVisible(ParamVector param) throws IOException {
		int value = -1;
		if (visibleCV != null) {
			value = visibleCV.toint();

			if (value == 0) {
				visible = false;
			} else {
				visible = true;
			}
		}
		if (isValidRemoteControl()) {
			controlPeersetVisible(visible, param);
		}
	}

	public BaseGUIControl setHelpId(float helpId) {
		this.helpId = (int) helpId;
		return this;
	}

	public BaseGUIControl setHelpId(CobolVar cv) {
		return setHelpId((CobValue) cv);
	}

	public BaseGUIControl setHelpId(CobValue cv) {
		if (operationTime == DECLARATION_TIME) {
			helpIdCV = cv;
		} else {
			if (cv != null)
				setHelpId(cv.toint());
		}
		return this;
	}

	public BaseGUIControl getHelpId(CobolVar cv) {
		return getHelpId((CobValue) cv);
	}

	public BaseGUIControl getHelpId(CobValue cv) {
		cv.ieval().set(getHelpId());
		return this;
	}

	/**
	 * Re-reads helpIdCV on every call.
	 */
	public int getHelpId() {
		if (helpIdCV != null) {
			setHelpId(helpIdCV.toint());
		}
		return helpId;
	}

	public BaseGUIControl modifyHelpId(float helpId) {
		setHelpId(helpId);
		return this;
	}

	public BaseGUIControl modifyHelpId(CobolVar cv) {
		return modifyHelpId((CobValue) cv);
	}

	public BaseGUIControl modifyHelpId(CobValue cv) {
		if (cv != null)
			setHelpId(cv.toint());
		return this;
	}

	/**
	 * Returns the child just before bgc, or null when bgc is first or not a child.
	 */
	protected BaseGUIControl getPreviousControl(BaseGUIControl bgc) {
		BaseGUIControl ret = null;
		int idx = -1;
		if (childGraphics != null) {
			synchronized(childGraphics) {
			idx = childGraphics.indexOf(bgc);
			if (idx > 0) {
				BaseGUIControl bgcfound = (BaseGUIControl) childGraphics.get(idx - 1);
				ret = bgcfound;
			}
			}
		}
		return ret;
	}

	public void displaysetLocation() throws IOException {
		if (loadparams) {
			paramdisplaysetLocation();
		} else {
			System.out.println("WARNING params out displaysetLocation() ["
					+ name + "]");
		}
	}

	/**
	 * Packs the whole location state into one element (1016). For clones the template keeps a copy
	 * of the last element; an equal new one sets samelocation, which lets
	 * loadAndCheckDiffParamElementDISPLAY drop it.
	 */
	private void paramdisplaysetLocation() throws IOException {
		ParamElementLocation pl = new ParamElementLocation(
				(short) 1016);
		pl.atLineCV = atLineCV != null;
		pl.atColumnCV = atColumnCV != null;
		pl.getAtLine = getAtLine();
		pl.getAtColumn = getAtColumn();
		pl.addsublines = getAddLines() - getSubLines();
		pl.addsubcolumns = getAddColumn() - getSubColumn();
		pl.relocAtLine = relocAtLine;
		pl.relocAtColumn = relocAtColumn;
		pl.changeAtLine = changeAtLine;
		pl.changeAtColumn = changeAtColumn;
		pl.atLineInPixel = atColumnInPixel;
		pl.atColumnInPixel = atColumnInPixel;
		pl.autoadvancingline = autoadvancingline;

		// Auto-advancing with column 0 and no line is sent as an unset column, unless
		// statusEnv.getColZeroRm() is true.
		if (!statusEnv.getColZeroRm() 
				&& autoadvancingline
				&& pl.getAtColumn == 0f
				&& pl.getAtLine == -1f) {
			pl.getAtColumn = -1f;
			pl.autoadvancingline = false;
		}
		pl.noadvancing = noadvancing;
		pl.isInToolBar = isInToolBar;
		pl.parentSWgetAtLine = parentSubwindow != null
				&& parentSubwindow.getAtLine() > 0 ? parentSubwindow
				.getAtLine() : 0;
		pl.parentSWgetAtColumn = parentSubwindow != null
				&& parentSubwindow.getAtColumn() > 0 ? parentSubwindow
				.getAtColumn() : 0;

		// Terminal emulation always resends both coordinates; other controls clear their change
		// flags here.
		if (this instanceof TerminalEmulation) {
			pl.changeAtLine = true;
			pl.changeAtColumn = true;
		} else {
			changeAtColumn = false;
			changeAtLine = false;
		}
		if (getCloneSource() != null) {
			if (getCloneSource().sendpParamLocation == null) {
				getCloneSource().sendpParamLocation = new ParamElementLocation(
						(short) 1016);
			}
			if (!pl.isEqual(getCloneSource().sendpParamLocation)) {
				pl.copyinto(getCloneSource().sendpParamLocation);
			} else {
				samelocation = true;
			}
		}
		paramCS.addElement(pl);
	}

	public String displaysetTitle(CobolVar picture) {
		return displaysetTitle((ICobolVar) picture);
	}

	/**
	 * Moves src into dst by the destination's class. An item with children is copied byte for byte
	 * instead, and items without a valid offset are not moved at all.
	 */
	private static void myMove(ICobolVar src, ICobolVar dst) {
		if (src.getOffset() >= 0 && dst.getOffset() >= 0) {
			Enumeration chld = src.getChildren();
			if (chld != null && chld.hasMoreElements()) {
				dst.set(src.getBytes(), 0, src.length(), true);
			} else {
				if (dst instanceof INumericVar) {
					src.moveTo((INumericVar) dst);
				} else if (dst instanceof IPicNumEdit) {
					src.moveTo((IPicNumEdit) dst);
				} else if (dst instanceof IPicAlphaEdit) {
					src.moveTo((IPicAlphaEdit) dst);
				} else {
					src.moveTo(dst);
				}
			}
		}
	}

	/**
	 * A MODIFY title wins, right-trimmed. Otherwise a TITLE variable is formatted through picture
	 * when one is given, and numeric text is trimmed except for terminal emulation.
	 */
	public String displaysetTitle(ICobolVar picture) {
		if (titleupdated != null) {
			return ScreenUtility.rightTrim(titleupdated);
		}
		if (titleCV != null) {
			ICobolVar tcv = titleCV.ieval();
			if (picture != null && picture != tcv) {
				myMove(tcv, picture);
				title = picture.toString();
				if (!(this instanceof TerminalEmulation) &&
						(picture instanceof INumericVar
								|| picture instanceof IPicNumEdit)) {
					title = title.trim();
				}
			} else {
				title = tcv.toString();
			}
		}
		if (title != null) {
			setTitle(title);
		}
		return title;
	}

	public void displaysetMenu() throws IOException {
		modifyMenu(menuCV);
	}

	public void displaysetValue() throws IOException {
		displaysetValue(cobolComponentPicture);
	}

	public void displaysetValue(CobolVar picture) throws IOException {
		displaysetValue((CobValue) picture);
	}

	public void displaysetValue(ICobolVar picture) throws IOException {
		displaysetValue((CobValue) picture);
	}

	/**
	 * The value is skipped only when it equals both the last value read and the last value sent;
	 * terminal emulation always resends, and a null value sends nothing.
	 */
	public void displaysetValue(CobValue picture) throws IOException {
		String v = valuateValue(picture);
		if (v != null) {
			if (isTerminalEmulation() || 
					strValue == null ||
					(!v.equals(strValue)) || 
					(!v.equals(valueout)) ) {
				controlPeersetValue(v);
				controlPeersetEditPicture();
			}
		}
	}

	/**
	 * Joins occurrences up to the last non-blank one, right-trimmed, with the platform line
	 * separator. Example: a 5-element table holding A, B, blank, C, blank gives "A", "B", "", "C"
	 * on four lines.
	 */
	private String getMulValue(ICobolVar value) {
		StringBuffer text = new StringBuffer();
		int dimensions[] = value.getDimensions();
		String eol = System.getProperty("line.separator", "\n"); //$NON-NLS-1$ //$NON-NLS-2$
		if (dimensions != null) {
			int l = getLastIdx(value, dimensions[0]);
			for (int i = 1; i <= l; i++) {
				ICobolVar elem = value.intIAt(new int[] { i });
				if (i > 1) {
					text.append(eol);
				}
				if (cobolComponentPicture != null) {
					myMove(elem, cobolComponentPicture.ieval());
					text.append(ScreenUtility
							.rightTrim(cobolComponentPicture.toString()));
				} else {
					text.append(ScreenUtility.rightTrim(elem.toString()));
				}
			}
		}
		return text.toString();
	}

	/**
	 * Returns 0 when every occurrence is blank.
	 */
	private int getLastIdx(ICobolVar value, int len) {
		int i = len;
		while (i >= 1) {
			if (value.intIAt(new int[] { i }).toString().trim().length() > 0) {
				return i;
			}
			i--;
		}
		return i;
	}

	protected void displaysetSize() {
		displaysetSize(true);
	}

	protected void displaysetSize(boolean displaytime) {
		if (loadparams) {
			paramdisplaysetSize(lines, sizes, 1015, displaytime);
		} else {
			System.out.println("WARNING params out displaysetSize() ["
					+ this.name + "]");
		}
	}

	private void paramdisplaysetSize(float l, float s, int type) {
		paramdisplaysetSize(l, s, type, true);
	}

	private boolean isInputPredisplay() {
		return statusEnv != null && statusEnv.inputPredisplay;
	}

	/**
	 * Builds one size element. Type 1015 comes from display, 1035, 1036 and 1034 from modifyLines,
	 * modifySizes and modifySize. It is queued only when it differs from the last one sent, or
	 * always for terminal emulation.
	 */
	private void paramdisplaysetSize(float l, float s, int type, boolean displaytime) {
		// Holds the title evaluated in the 1015 branch for the terminal display length check
		// further down.
		final String [] t = new String [] { null };
		ParamElementSize paramSize = new ParamElementSize((short) type);
		paramSize.lines = l;
		paramSize.sizes = s;
		paramSize.getsizes = getSizes();
		paramSize.getlines = getLines();
		paramSize.change = changeLines || changeSizes;
		paramSize.sizesInPixel = sizesInPixel;
		paramSize.linesInPixel = linesInPixel;
		paramSize.sizesInCells = sizesInCells;
		paramSize.linesInCells = linesInCells;
		paramSize.ccOlen = -1; 
		paramSize.ccIlen = -1; 
		paramSize.ccPIClen = -1; 
		// Display-time sizes also evaluate and send the title, except for a terminal display
		// rebuilt outside display time.
		if (type == 1015) {
			t [0] = displaysetTitle(getCobolComponentPicture());
			if (isInputPredisplay() || displaytime || !(this instanceof CobolGUITerminalDisplay)) {
				modifyTitle(t [0]);
				paramSize.title = t [0];
			}
		}
		// Only positive sizes update the caches that answer INQUIRE directly.
		if (paramSize.getlines > 0f
				&& (type == 1015 || type == 1035)) {
			currentLines = paramSize.getlines;
		}
		if (paramSize.getsizes > 0f
				&& (type == 1015 || type == 1036)) {
			currentSizes = paramSize.getsizes;
		}
		
		if (cobolComponentO != null) {
			paramSize.ccOlen = videoLen(cobolComponentO);
		} 
		if (cobolComponentI != null) { 
			paramSize.ccIlen = videoLen(cobolComponentI); 
		}
		if (cobolComponentPicture != null) { 
			paramSize.ccPIClen = videoLen(cobolComponentPicture); 
		}
		// A terminal display rebuilt outside display time with no data items takes its length from
		// the title.
		if (!isInputPredisplay() && !displaytime && type == 1015 && this instanceof CobolGUITerminalDisplay &&
				cobolComponentO == null && cobolComponentI == null && cobolComponentPicture == null && t[0] != null) {
			paramSize.ccOlen = t[0].length();
		}

		// The assignment inside the condition also records samesize for
		// loadAndCheckDiffParamElementDISPLAY.
		if (isTerminalEmulation() || sendpParamSize == null
				|| !(samesize = sendpParamSize.isEqual(paramSize))) {
			paramCS.addElement(paramSize);
			sendpParamSize = new ParamElementSize((short) type);
			paramSize.copyinto(sendpParamSize);
		}
		changeDimension = false;
	}

	public BaseGUIControl getEnabled(CobolVar enabled) {
		return getEnabled((CobValue) enabled);
	}

	public BaseGUIControl getEnabled(CobValue enabled) {
		if (enable) {
			enabled.ieval().set(1);
		} else {
			enabled.ieval().set(0);
		}
		return this;
	}

	public boolean getEnabled() {
		return enable;
	}

	public BaseGUIControl setEnabled(float enabled) {
		changeEnable = true;
		if (enabled == 0f) {
			enable = false;
		} else {
			enable = true;
		}
		return this;
	}

	public BaseGUIControl setEnabled(boolean enabled) {
		changeEnable = true;
		enable = enabled;
		return this;
	}

	public BaseGUIControl setEnabled(CobolVar enabled) {
		return setEnabled((CobValue) enabled);
	}

	public BaseGUIControl setEnabled(CobValue enabled) {
		changeEnable = true;
		if (operationTime == DECLARATION_TIME) {
			enableCV = enabled;
		} else if (enabled != null) {
			setEnabled(enabled.tofloat());
		}
		return this;
	}

	/**
	 * A numeric ENABLED variable decides; any other kind falls back to the enable flag.
	 */
	public void displaysetEnabled() throws IOException {
		int value = -1;
		if (enableCV != null && enableCV.ieval() instanceof INumericVar) {
			value = ((INumericVar) enableCV.ieval()).integer();
			if (value == 0) {
				controlPeersetEnabled(false);
			} else {
				controlPeersetEnabled(true);
			}
		} else {
			controlPeersetEnabled(enable);
		}
		changeEnable = false;
	}

	public int getDefaultBackground() {
		return getParentBGW().getBackground();
	}

	/**
	 * Events 17 and 18 reach controlClicked only while the window is live and accepting or of
	 * window type 9, 7 or 11; events 20, 23 and 24 go to controlFocusGained; other events give
	 * null.
	 */
	public CobolRecordAccept controlEvent(CobolRecordAccept cra) {
		CobolRecordAccept Return = null;
		switch (cra.getEventType()) {
		case 17:
		case 18:
			if (parentWindow != null && !parentWindow.isDestroyed()
					&& (parentWindow.getActiveAccept() ||
						parentWindow.type == 9 ||
						parentWindow.type == 7 ||
						parentWindow.type == 11
					)) {
				Return = controlClicked(cra);
			}
			break;
		case 20:
		case 23:
		case 24:
			Return = controlFocusGained(cra);
			break;
		}
		return Return;
	}

	public CobolRecordAccept controlClicked(CobolRecordAccept cra) {
		return null;
	}

	/**
	 * Builds a change-focus record. An active unprotected control, or a self-activating one, that
	 * may take focus gets record 9 on its live window; otherwise focus stays on the window's
	 * active control with 27 for a protected field or 12 for others. Tabs get no generated record.
	 */
	public CobolRecordAccept controlFocusGained(CobolRecordAccept cra) {
		CobolRecordAccept Return = null;
		CobolRecordAccept eventgenerated = null;
		if (!(this instanceof CobolGUITab)) {
			eventgenerated = new CobolRecordAccept(5, 96,
					3, this, false, false, true);
		}
		if (((getActiveAccept() && !isProtectedField()) || isSelfAct())
				&& (!getActiveAccept() || isSelfAct() || cra.getAcceptBGC() != null) ) {
			if (parentWindow != null && !parentWindow.isDestroyed()
					&& (parentWindow == statusEnv.getGlobActiveWindow()
						|| parentWindow.getActiveAccept()
					)) {
				parentWindow.getActiveControl();
				// A self-activating control returns null here and never reaches buildChangeFocusEvent.
				if (isSelfAct()) {
					return Return;
				}
				Return = parentWindow.buildChangeFocusEvent(9, this,
						false, eventgenerated, -1, false, true);
			}
		} else {
			if (parentWindow != null) {
				parentWindow.preserveFocusCurrent(this);
				Return = parentWindow.buildChangeFocusEvent(isProtectedField() ? 27 : 12,
						parentWindow.getActiveControl(), false,
						eventgenerated, -1, false, false);
			}
		}
		return Return;
	}

	protected void displayInfo(KeyEvent e, String s) {
		String newline = "\n"; //$NON-NLS-1$
		String keyString, modString, tmpString, charString;

		// You should only rely on the key char if the event
		// is a key typed event.

		char c = e.getKeyChar();
		if (Character.isISOControl(c)) {
			charString = "key character = (an unprintable control character)";
		} else {
			charString = "key character = '" + c + "'";
		}

		int keyCode = e.getKeyCode();
		keyString = "key code = " + keyCode + " (" + KeyEvent.getKeyText(keyCode)
				+ ")";

		// Include the modifiers as well
		int modifiers = e.getModifiers();
		modString = "modifiers = " + modifiers;
		tmpString = KeyEvent.getKeyModifiersText(modifiers);
		if (tmpString.length() > 0) {
			modString += " (" + tmpString + ")";
		} else {
			modString += " (no modifiers)";
		}
	}

	public BaseGUIControl setBorder(boolean t) {
		if (border != t) {
			border = t;
			changeBorder = true;
		}
		return this;
	}

	private void displaysetBorder() throws IOException {
		if (changeBorder) {
			controlPeersetBorder(border);
		}
		changeBorder = false;
	}

	/**
	 * The position is also stored as a TITLE-POSITION property, so it goes out with the other
	 * properties.
	 */
	public BaseGUIControl setTitlePosition(int position) {
		if (position >= 0 && position < CONSTANTS.length) {
			setProp("TITLE-POSITION", CONSTANTS[position]);
			titlePosition = position;
		}
		return this;
	}

	public int getTitlePosition() {
		return titlePosition;
	}

	public BaseGUIControl setTitle(CobolVar t) {
		return setTitle((CobValue) t);
	}

	public BaseGUIControl setTitle(CobValue t) {
		if (operationTime == DECLARATION_TIME) {
			titleCV = t;
		} else if (t != null) {
			setTitle(t.toString());
		}
		return this;
	}

	/**
	 * Clears any MODIFY title; a terminal emulation item keeps its title unchanged.
	 */
	public BaseGUIControl setTitle(String t) {
		titleupdated = null;
		if (!isTerminalEmulation()) {
			title = ScreenUtility.rightTrim(t);
		}
		return this;
	}

	public BaseGUIControl setSize(CobolVar height, CobolVar width) {
		return setSize((CobValue) height, (CobValue) width);
	}

	public BaseGUIControl setSize(CobValue height, CobValue width) {
		setLines(height);
		setSizes(width);
		return this;
	}

	public BaseGUIControl setSize(float height, float width) {
		setSizes(width);
		setLines(height);
		return this;
	}

	/**
	 * A value string plus whether it was converted as a number; numeric ones are later parsed with
	 * CobolNum.get.
	 */
	public static class MyString {
		public final String data;
		public final boolean numeric;

		public MyString(final String d, boolean num) {
			data = d;
			numeric = num;
		}

		public String toString() {
			return data;
		}

	}

	/**
	 * Numeric items get NUMVAL of the text and numeric edited ones NUMVAL-C with their currency
	 * sign; other items and a null item leave the text as it is.
	 */
	public static MyString convertValue(String val, CobValue v) {
		if (v != null) {
			ICobolVar cv = v.ieval();
			if (cv instanceof INumericVar) {
				return new MyString(Functions.numVal(val,
						cv.isDecimalPointComma()).toString(), true);
			} else if (cv instanceof IPicNumEdit) {
				return new MyString(Functions.numValC(val,
						cv.isDecimalPointComma(),
						((IPicNumEdit) cv).getCurrencyChar()).toString(), true);
			} else {
				return new MyString(val, false);
			}
		} else {
			return new MyString(val, false);
		}
	}

	/**
	 * Expands repeat counts and maps B to a blank. Example: "X(3)B9(2)" becomes "XXX 99". The
	 * character before the count is already appended, so one copy fewer is added.
	 */
	private static final char[] normalizePic(String p) {
		char[] Return = null;
		int iLen = 0;
		if (p != null && (iLen = p.length()) > 0) {
			StringBuilder sb = new StringBuilder();
			char c = '\0';
			char lChar = '\0';
			for (int i = 0; i < iLen; i++) {
				c = p.charAt(i);
				switch (c) {
				case '(': // repeat the previous character as many times as the count says
					int pLen = 0;
					while (Character.isDigit((c = p.charAt(++i)))) {
						pLen *= 10;
						pLen += Character.digit(c, 10);
					}
					pLen--;
					for (int j = 0; j < pLen; j++) {
						sb.append(lChar);
					}
					break;
				default:
					lChar = c;
					sb.append(c);

				}
			}
			Return = sb.toString().toCharArray();
			/* "B" has the same meaning of " " */
			for (int i = 0; i < Return.length; i++) {
				switch (Return[i]) {
				case 'b':
				case 'B':
					Return[i] = ' ';
					break;
				}
			}
		}
		return Return;
	}

	/**
	 * Moves text entered in the control into the TO item, or element idx of it when idx is above
	 * zero. With a picture the text goes into the picture first and from there to the destination,
	 * numeric edited pictures being de-edited with NUMVAL-C. Without one, numbers go in as numbers
	 * and the rest as text. A destroyed control, or one with neither item, only wraps v.
	 */
	MyString movetoCobolVar(int idx, String v) {
		if (!destroyed && (cobolComponentPicture != null || cobolComponentI != null)) {
			String val = v;
			int leng = 0;
			if (cobolLENGTHComponentI != null) {
				leng = cobolLENGTHComponentI.toint();
				// Example: LENGTH 3 cuts "ABCDE" to "ABC"; a length of 0 or longer than the input
				// keeps it whole.
				if (leng > 0 && leng <= v.length()) {
					val = v.substring(0, leng);
				}
			}
			MyString tmp = convertValue(val,
					cobolComponentPicture != null ? cobolComponentPicture
							: cobolComponentI);

			ICobolVar destVar = null;
			destVar = idx > 0 ? cobolComponentI.ieval().intIAt(new int[] {idx}) : cobolComponentI.ieval();
			if (cobolComponentPicture != null) {
				if (cobolComponentPicture.ieval() instanceof INumericVar
						|| cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					cobolComponentPicture.ieval()
							.set(CobolNum.get(tmp.data,
									cobolComponentPicture
											.isDecimalPointComma()));
				} else {
					cobolComponentPicture.ieval().set(tmp.data);
				}
				if (cobolComponentPicture.ieval() instanceof IPicNumEdit) {
					if (destVar instanceof INumericVar) {
						destVar.set(Functions.numValC(
								cobolComponentPicture.toString(),
								cobolComponentPicture.isDecimalPointComma(),
								'\0').num());
					} else if (destVar instanceof IPicNumEdit) {
						destVar.set(Functions.numValC(
								cobolComponentPicture.toString(),
								cobolComponentPicture.isDecimalPointComma(),
								((IPicNumEdit) cobolComponentPicture)
										.getCurrencyChar()).num());
					} else {
						destVar.setValue(cobolComponentPicture.ieval());
					}
				} else {
					destVar.setValue(cobolComponentPicture.ieval());
				}
			} else {
				if (tmp.numeric) {
					if (CobolGUIEnvironment.entryfieldimplieddecimal) {
						tmp = checkImpliedDecimal(tmp);
					}
					destVar.set(CobolNum.get(tmp.data,
							destVar.isDecimalPointComma()));
				} else {
					destVar.set(tmp.data);
				}
			}
			return tmp;
		} else {
			return new MyString(v, false);
		}
	}

	/**
	 * Hook; here the value is returned unchanged.
	 */
	public MyString checkImpliedDecimal(MyString tmp) {
		return tmp;
	}
	
	public void refreshDisplayedValue(String val, CobolVar tmp) {
		refreshDisplayedValue(val, (CobValue) tmp);
	}

	public void refreshDisplayedValue(String val, CobValue tmp) {
		if (tmp.ieval() instanceof INumericVar) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), true), null);
		} else if (tmp.ieval() != null) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), false), null);
		} else {
			refreshDisplayedValue(val, (MyString) null, null);
		}
	}

	public void refreshDisplayedValue(String val, CobolVar tmp, ParamVector pv) {
		refreshDisplayedValue(val, (CobValue) tmp, pv);
	}

	public void refreshDisplayedValue(String val, CobValue tmp, ParamVector pv) {
		if (tmp.ieval() instanceof INumericVar) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), true), pv);
		} else if (tmp.ieval() != null) {
			refreshDisplayedValue(val, new MyString(tmp.toString(), false), pv);
		} else {
			refreshDisplayedValue(val, (MyString) null, pv);
		}
	}

	/**
	 * Shows the value again as formatted by the picture after it was moved back. Only
	 * single-valued labels, push buttons and terminal accepts, non-secure single entry fields
	 * without a format string, and combo boxes that are not drop lists qualify. The text goes into
	 * pv (1062) or straight to the window, and becomes strValue.
	 */
	public void refreshDisplayedValue(String val, MyString tmp, ParamVector pv) {
		switch (controlPeerType) {
		case LABEL:
		case PUSH_BUTTON:
		case TERMINAL_ACCEPT:
			if (multipleI) {
				return;
			}
			break;
		case ENTRY_FIELD:
			CobolGUIEntryField ef = (CobolGUIEntryField) this;
			if (ef.isSecure() || multipleI || ef.getFormatString() != null) {
				return;
			}
			break;
		case COMBO_BOX:
			if (((CobolGUIComboBox) this).isDropList()) {
				return;
			}
			break;
		default:
			return;
		}

		String screenValue = null;
		// A MODIFY copy takes priority over the declared picture.
		ICobolVar picture = temporaryPicture != null ? temporaryPicture
				: getCobolComponentPicture();
		if (picture != null) {
			// Alpha-edited pictures take the raw bytes; numeric edited and numeric values take the
			// number parsed from tmp.
			if (picture instanceof IPicAlphaEdit) {
				byte src[] = val.toString().getBytes();
				picture.set(src, 0, src.length, true);
			} else if (picture instanceof IPicNumEdit) {
				picture.set(CobolNum.get(tmp.data,
						picture.isDecimalPointComma()));

			} else if (tmp.numeric) {
				picture.set(CobolNum.get(tmp.data,
						picture.isDecimalPointComma()));
			} else {
				picture.set(tmp.data);
			}
			screenValue = picture.toString();
		} else if (cobolComponentI != null) {
			screenValue = cobolComponentI.toString();
		}
		if (screenValue != null) {
			// Terminal emulation gets the string untrimmed.
			if (!(this instanceof TerminalEmulation) &&
					tmp != null && tmp.numeric) {
				screenValue = screenValue.trim();
			}
			if (pv != null) {
				pv.addElement(new ParamElementIntString(
						(short) 1062, controlPeerServerId,
						screenValue));
			} else {
				try {
					getParentBGW().controlsetValue(controlPeerServerId,
							screenValue);
				} catch (IOException e) {
					ScreenUtility.handleIOException(e);
				}
			}
			strValue = screenValue;
		}
	}

/**
 * Cobol GUI Controls. All GUI controls are derived from this abstract class.
 */

	/**
	 * analyzeData
	 * 
	 * Moves strValue into the linked Cobol variable, one line per occurrence
	 * when multiple identifiers are used.
	 */
	String analyzeData(MyString[] tmp) {
		// tmp, when given, receives the converted value of each line moved.
		if (cobolComponentI != null) {
			if (!multipleI) {
				MyString ret = movetoCobolVar(indexInCobolVar,strValue);
				if (tmp != null && tmp.length > 0)
					tmp[0] = ret;
			} else {
				String temp = null;
				int indice = 1;
				int dimensions [] = getCobolComponentI().getDimensions();
				int maxindice = dimensions[0];
				String[] loclines = removeEol(strValue);
				for (int k = 0; (loclines != null && k < loclines.length && indice <= maxindice); k++, indice++) {
					temp = loclines[k];
					MyString ret = movetoCobolVar(indice,temp);
					if (tmp != null && k < tmp.length)
						tmp[k] = ret;
				}
				// Occurrences beyond the entered lines get a blank, so shorter input also clears
				// older values.
				while(indice <= maxindice)
				{
					MyString ret = movetoCobolVar(indice," ");
					if (tmp != null && indice <= tmp.length)
						tmp[indice - 1] = ret;
					indice++;
				}
			}
		}
		return strValue;
	}

	String getAllData() {
		return getAllData(null);
	}

	/**
	 * setStrValue
	 * @param s java.lang.String
	 * 
	 * Set the String value of the control
	 */
	public void setStrValue(String s) {
		strValue = s;
	}

	/**
	 * When the window already holds a batch of values from the peer, this control's value is taken
	 * from it, and the batch dropped once this was found and it had one entry. Otherwise the value
	 * is read from the peer and moved to the TO item only while display and accept are both
	 * active.
	 */
	String getAllData(MyString[] tmp) {
		if (parentWindow.getAllData() != null) {
			boolean found = parentWindow.loadGetValueControls(parentWindow.getAllData(),this,tmp,this);
			if (found && parentWindow.getAllData().size() == 1)
				parentWindow.setAllData(null);
		} else {
			try {
				strValue = controlPeergetValue();
			} catch (IOException e) {
				ScreenUtility.handleIOException(e);
				return null;
			}
			if (cobolComponentI != null
					&& getActiveDisplay() && getActiveAccept()) {
				return analyzeData(tmp);
			}
		}
		return strValue;
	}

	public boolean isSelfAct() {
		if (!isValidRemoteControl())
			return false;
		return selfActValue;
	}

	public BaseGUIControl getUsing(CobolVar cv,String tabmul) {
		return getUsing((CobValue)cv,tabmul);
	}
	public BaseGUIControl getUsing(CobValue cv,String tabmul) {
		getUsing(cv,tabmul,null);
		return this;
	}
	public BaseGUIControl getUsing(CobolVar cv,String tabmul,CobolVar len) {
		return getUsing((CobValue)cv,tabmul,(CobValue)len);
	}
	public BaseGUIControl getUsing(CobValue cv,String tabmul,CobValue len) {
		getValue(cv,tabmul,len);
		return this;
	}

	/**
	 * getValue
	 * 
	 * Reads the value from the control peer; never returns null
	 */
	public String getValue() {
		try {
			strValue = controlPeergetValue();
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
		if (strValue == null)
			return "";
		return strValue;
	}

	public BaseGUIControl getValue(CobolVar cv,String tabmul,CobolVar lenCV) {
		return getValue((CobValue)cv,tabmul,(CobValue)lenCV);
	}

	/**
	 * Acts only at INQUIRE time: the request (1012) is queued, and setInquireValue later moves the
	 * reply into cv, split into occurrences when tabmulflag is 1.
	 */
	public BaseGUIControl getValue(CobValue cv, String tabmul, CobValue lenCV) {
		int tabmulflag = -1;
		if (tabmul != null && (tabmul.equalsIgnoreCase("TABLE") || tabmul.equalsIgnoreCase("MULTIPLE"))) {
			tabmulflag = 1;
		}
		if (operationTime == INQUIRE_TIME) {
			if (getParentBGW() != null) {
				if (isValidRemoteControl())
				{
					putInquireOp(1012, controlPeerServerId, (ICobolVar) cv, (ICobolVar) lenCV, tabmulflag);
				}
			} 
		}
		return this;
	}

	public void setVarGetValue(String val, CobValue cv, int tabmul, CobValue lenCV) {
		ICobolVar destVar = null;
		// Example: a 10-byte item with reply "ABC" gets length 3, and a 15-character reply gets
		// 10.
		if (lenCV != null) {
			int len = cv.ieval().getLength() < val.length() ? cv.ieval().getLength() : val.length();
			lenCV.ieval().set(len);
		}
		// with TABLE or MULTIPLE every occurrence of the array gets one line
		if (tabmul == 1) {
			int indice = 1;
			int dimensions [] = cv.ieval().getDimensions();
			int maxindice = dimensions[0];
			String[] loclines = removeEol(val);
			for (int k = 0; (loclines != null && k < loclines.length && indice <= maxindice); k++, indice++) {
				destVar = cv.ieval().intIAt(new int [] {indice});
				moveToCobolVarSimple(loclines[k],cv,destVar);
			}
			while(indice <= maxindice)
			{
				destVar = cv.ieval().intIAt(new int [] {indice});
				moveToCobolVarSimple(" ",cv,destVar);
				indice++;
			}
		} else {

			destVar = cv.ieval();
			moveToCobolVarSimple(val,cv,destVar);
		}
	}

	/**
	 * setValue
	 * @param v String
	 * 
	 * Set the value of the control
	 */
	public void setValue(String v) {
		try {
			if (getParentBGW() == null) {
				strValue = v;
			} else {
				strValue = getParentBGW().controlsetValue(controlPeerServerId, v);
			}
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * getMinHeight
	 * @param jc CobolVar
	 * @return BaseGUIControl
	 */
	public BaseGUIControl getMinHeight(CobolVar jc) {
		return getMinHeight((CobValue)jc);
	}

	public BaseGUIControl getMinHeight(CobValue jc) {
		return this;
	}

	public BaseGUIControl getMaxHeight(CobolVar jc) {
		return getMaxHeight((CobValue)jc);
	}
	public BaseGUIControl getMaxHeight(CobValue jc) {
		return this;
	}

	public BaseGUIControl getMinWidth(CobolVar jc) {
		return getMinWidth((CobValue)jc);
	}
	public BaseGUIControl getMinWidth(CobValue jc) {
		return this;
	}

	public BaseGUIControl getMaxWidth(CobolVar jc) {
		return getMaxWidth((CobValue)jc);
	}
	public BaseGUIControl getMaxWidth(CobValue jc) {
		return this;
	}

	public BaseGUIControl setPropLength(CobolVar key, String value) {
		return setPropLength((CobValue)key,value);
	}
	/**
	 * The key is ignored; only the length operand is kept for the next property.
	 */
	public BaseGUIControl setPropLength(CobValue key, String value) {
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String key, String value) {
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(CobolVar key, CobolVar value) {
		return setPropLength((CobValue)key,(CobValue)value);
	}

	public BaseGUIControl setPropLength(CobValue key, CobValue value) {
		lastPropLength = value;
		return this;
	}
	public BaseGUIControl setPropLength(String key, CobolVar value) {
		return setPropLength(key,(CobValue)value);
	}
	public BaseGUIControl setPropLength(String key, CobValue value) {
		lastPropLength = value;
		return this;
	}
	/**
	 * setPropGiving
	 * @param key String
	 * @param value CobolVar
	 * @return BaseGUIControl 
	 * 
	 * Stores the GIVING value for the next property
	 */
	public BaseGUIControl setPropGiving(String key, CobolVar value) {
		return setPropGiving(key, (CobValue)value);
	}
	public BaseGUIControl setPropGiving(String key, CobValue value) {
		lastPropGiving = value;
		return this;
	}
	public BaseGUIControl setPropGiving(CobolVar key, CobolVar value) {
		return setPropGiving((CobValue)key,(CobValue)value);
	}
	public BaseGUIControl setPropGiving(CobValue key, CobValue value) {
		lastPropGiving = value;
		return this;
	}
	/**
	 * setProp
	 * @param key CobolVar
	 * @param value CobolVar
	 * @return BaseGUIControl
	 */

	public BaseGUIControl setProp(CobolVar key, CobolVar value) {
		return setProp((CobValue)key,(CobValue)value);
	}
	public BaseGUIControl setProp(CobValue key, CobValue value) {
		setPropLocal(key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, CobolVar key, CobolVar value) {
		return setProp(ks,sC,eS,bgc,(CobValue)key,(CobValue)value);
	}
	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, CobValue key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(ICobolVar ks, ICobolVar sC, ICobolVar eS, BaseGUIControl bgc, CobValue key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	/**
	 * setProp
	 * @param key String
	 * @param value CobolVar
	 * @return BaseGUIControl
	 */

	public BaseGUIControl setProp(String key, CobolVar value) {
		return setProp(key,(CobValue)value);
	}
	/**
	 * Some keys are handled here: BITMAP-HANDLE adds the subclass's bitmap style bit and TAB-GROUP
	 * and TAB-GROUP-VALUE are remembered for tab handling, all three still being stored as
	 * properties, while CUSTOM-DATA is kept on the clone source and never queued.
	 */
	public BaseGUIControl setProp(String key, CobValue value) {
		if (key.equalsIgnoreCase("BITMAP-HANDLE")) {
			styleoneset |= getBitmapAttributeValue();
		} else if (key.equalsIgnoreCase("TAB-GROUP")) {
			tabgroup = value;
		} else if (key.equalsIgnoreCase("TAB-GROUP-VALUE")) {
			tabgroupvalueCV = value;
		} else if (key.equalsIgnoreCase("CUSTOM-DATA")) {
			BaseGUIControl cs;
			BaseGUIControl bgc = ((cs = getCloneSource()) != null) ? cs :this;
			if (operationTime == DECLARATION_TIME) {
				bgc.customDataCV = value;
			}
			// A null CUSTOM-DATA reads back as "0".
			bgc.customData = value != null
					? value.toString() : "0";
			return this;
		}
		setPropLocal(key, value, false, lastPropLength, lastPropGiving);
		return this;
	}

	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, String key, CobolVar value) {
		return setProp(ks, sC, eS, bgc, key, (CobValue)value);
	}
	public BaseGUIControl setProp(CobolVar ks, CobolVar sC, CobolVar eS, BaseGUIControl bgc, String key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(ICobolVar ks, ICobolVar sC, ICobolVar eS, BaseGUIControl bgc, String key, CobValue value) {
		setPropLocal(ks, sC, eS, key, value, false, lastPropLength, lastPropGiving);
		return this;
	}

	/**
	 * setProp
	 * @param key String
	 * @param value CobolVar
	 * @param tableOrMultiple String
	 * @return BaseGUIControl
	 */

	public BaseGUIControl setProp(String key, CobolVar value, String tableOrMultiple) {
		return setProp(key,(CobValue)value,tableOrMultiple);
	}
	public BaseGUIControl setProp(CobValue key, CobValue value, String tableOrMultiple) {
		boolean tabmul = false;
		if (tableOrMultiple.equalsIgnoreCase("TABLE")
				|| tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
			tabmul = true;
		}
		setPropLocal(key, value, tabmul, lastPropLength, lastPropGiving);
		return this;
	}
	public BaseGUIControl setProp(String key, CobValue value, String tableOrMultiple) {
		boolean tabmul = false;
		if (tableOrMultiple.equalsIgnoreCase("TABLE")
				|| tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
			tabmul = true;
		}
		setPropLocal(key, value, tabmul, lastPropLength, lastPropGiving);
		return this;
	}

	protected void setPropLocalFirst(Object  k, Object  v, 
			boolean t, Object l, Object g) {
		if (operationTime == DECLARATION_TIME && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(k);
		PropElement pe = new PropElement(operationTime, k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		controlProperties.addFirst(k, pe);
	}

	/**
	 * Records one property with the pending LENGTH and GIVING and resets them.
	 */
	protected void setPropLocal(Object  k, Object  v, 
			boolean t, Object l, Object g) {
		// At declaration the subclass may decide the control must be loaded, which makes
		// mustBeLoad true.
		if (operationTime == DECLARATION_TIME && !propmustbeload)
			propmustbeload = checkIfPropMustBeLoad(k);
		PropElement pe = new PropElement(operationTime, k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		controlProperties.add(k, pe);
	}

	protected void setPropLocal(CobolVar ks, CobolVar sC, CobolVar eS, Object  k, Object  v, 
			boolean t, Object l, Object g) {
		setPropLocal((ICobolVar)ks, (ICobolVar)sC, (ICobolVar)eS, k, v, t, l, g);
	}
	/**
	 * This variant also carries the screen interface variables and does not consult
	 * checkIfPropMustBeLoad.
	 */
	protected void setPropLocal(ICobolVar ks, ICobolVar sC, ICobolVar eS, Object  k, Object  v, 
			boolean t, Object l, Object g) {
		PropElement pe = new PropElement(ks, sC, eS, operationTime, k, v, t, l, g);
		lastPropLength = null;
		lastPropGiving = null;
		if (controlProperties == null)
			controlProperties = new PropElementList();
		controlProperties.add(k, pe);
	}

	public BaseGUIControl setStyle(CobolVar s) {
		return setStyle((CobValue)s);
	}

	/**
	 * A style given as a variable is ignored here.
	 */
	public BaseGUIControl setStyle(CobValue s) {
		return this;
	}

	public BaseGUIControl setNoadvancing(boolean b)
	{
		noadvancing = b;
		return this;
	}
	
	public BaseGUIControl setAutoAdvancingLine() {
		autoadvancingline = true;
		return this;
	}

	/**
	 * Maps one style name onto flags and style bits. TEMPORARY is ignored after PERMANENT and sets
	 * its bit only for real non-terminal controls; PERMANENT removes the TEMPORARY bit, also from
	 * the saved copy; other names add their getStyleNumber bit, which is 0 for names it does not
	 * know.
	 */
	public BaseGUIControl setStyle(String s) {
		if (s == null || s.length() == 0) return this;
		if (s.equalsIgnoreCase("WIDTH-IN-CELLS")) {
			sizesInCells = true;
		} else if (s.equalsIgnoreCase("HEIGHT-IN-CELLS")) {
			linesInCells = true;
		} else if (s.equalsIgnoreCase("TEMPORARY")) {
			if (permanent == false) {
				temporary = true;
				if (controlPeerType > 0 && !isTerminalEmulation())
				{
					styleoneset |= 0x20000000;
				}
			}
		} else if (s.equalsIgnoreCase("PERMANENT")) {
			permanent = true;
			temporary = false;
			styleoneset &= ~0x20000000;
			savestyleoneset &= ~0x20000000;
			styleoneset |= 0x40000000;
		} else if (s.equalsIgnoreCase("NO-TAB")) {
			noTab = true;
			styleoneset |= 0x10000000;
		} else {
			changeStyle = true;
			if (s.equalsIgnoreCase("REQUIRED")) {
				setRequired(true);
				styleoneset |= 0x100000;
			}
			styleoneset |= getStyleNumber(s);
		}
		return this;
	}

	public BaseGUIControl getStyleType(CobolVar st) {
		return getStyleType((CobValue)st);
	}
	public BaseGUIControl getStyleType(CobValue st) {
		st.ieval().set(getStyleType());
		return this;
	}
	/**
	 * Returns the accumulated style bits, not the last STYLE-TYPE value.
	 */
	protected int getStyleType() {
		return styleoneset;
	}

	public BaseGUIControl setStyleType(float st) {
		setStyleType((int) st);
		return this;
	}
	/**
	 * ORs the value into styleoneset. A value of 0 marks styleclear and sorts the styles already
	 * set into removable ones (to unset) and the rest (set again), using isStyleRemovible, which
	 * answers false in this class.
	 */
	public BaseGUIControl setStyleType(int st) {
		styleType = st;
		styleoneset |= st;
		changeStyle = true;
		if (st == 0) {
			styleclear = true;
			Set oldStyles = new HashSet();
			String []oldStyleNames = getStyleName(getStyleType());
			for (int i = 0; i < oldStyleNames.length; i++) {
				oldStyles.add(oldStyleNames[i]);
			}
			if (!styleclear) {
				String []newStyleNames = getStyleName(styleoneset);
				for (int i = 0; i < newStyleNames.length; i++) {
					oldStyles.remove(newStyleNames[i]);
				}
			}
			String tmp="";
			for(Iterator it = oldStyles.iterator(); it.hasNext();)
			{
				tmp = (String)it.next();
				if(isStyleRemovible(tmp)) {
					styleoneunset |= getStyleNumber(tmp);	
				} else {
					styleoneset |= getStyleNumber(tmp);
				}
			}
		} 
		return this;
	}

	public BaseGUIControl setStyleType(CobolVar st) {
		return setStyleType((CobValue)st);
	}
	public BaseGUIControl setStyleType(CobValue st) {
		if (operationTime == DECLARATION_TIME) {
			styleTypeCV = st;
		} else {
			if(st != null) 
				setStyleType(st.toint());
		}
		return this;
	}

	public BaseGUIControl setLocation(float row, float col) {
		setAtLine(row);
		setAtColumn(col);
		return this;
	}
	public BaseGUIControl setLocationAt(float rowCol) {
		setAtLine((int) (rowCol / 100));
		setAtColumn((int) (rowCol % 100));
		return this;
	}

	public BaseGUIControl setLocationAt(CobolVar rowCol) {
		return setLocationAt((CobValue)rowCol);
	}
	/**
	 * setLocationAt. Splits rowCol into line and column; up to 4 digits the
	 * column takes the last 2 digits, up to 6 digits the last 3.
	 * @param rowCol CobValue
	 * @return BaseGUIControl
	 */
	public BaseGUIControl setLocationAt(CobValue rowCol) {
		int div = 0;
		float frowcol = 0;
		boolean error = false;
		try {
			frowcol = (int)Float.parseFloat(rowCol.toString());
		} catch (NumberFormatException e) {
			error = true;
		}
		if (!error) {
			int len = rowCol.ieval().getLength();
			if (len <= 4) {
				div = 100;
			} else if (len <= 6) {
				div = 1000;
			}
			if (div > 0) {
				setAtLine((int) (frowcol / div));
				setAtColumn((int) (frowcol % div));
			}
		}
		return this;
	}

	public BaseGUIControl setLocationAt(String rowcol,boolean inpixel,boolean incell) {
		int div = 0;
		float frowcol = 0;
		boolean error = false;
		try {
			frowcol = (int)Float.parseFloat(rowcol);
		} catch (NumberFormatException e) {
			error = true;
		}
		if (!error) {
			// Same split driven by the string's length, with 10000 for pixel values.
			if (inpixel) {
				div = 10000;
			} else if (rowcol.length() <= 4) {
				div = 100;
			} else if (rowcol.length() <= 6) {
				div = 1000;
			}
			if (div > 0) {
				setAtLine((int) (frowcol / div));
				setAtColumn((int) (frowcol % div));
				if (inpixel) {
					setAtLineInPixel(true);
					setAtColumnInPixel(true);
				} else if (incell) {
					setAtLineInCell(true);
					setAtColumnInCell(true);
				}
			}
		}
		return this;
	}

	/**
	 * setFont
	 * @param font FontCmp
	 * 
	 * Set the font
	 */
	public BaseGUIControl setFont(FontCmp font) {
		this.font = font;
		return this;
	}

	public BaseGUIControl setFont(CobolVar cv) {
		return setFont((CobValue)cv);
	}
	public BaseGUIControl setFont(CobValue cv) {
          // Only object handles count. At declaration the variable is kept for displaysetFont;
          // later a FontCmp it holds is applied at once.
          if(cv != null && cv.ieval() instanceof IObjectVar)
          {
          	if (operationTime == DECLARATION_TIME) {
          		fontCV = cv;
          	} else {
          		if(((IObjectVar)cv.ieval()).getOId() != null 
          				&& ((IObjectVar)cv.ieval()).getOId() instanceof FontCmp) {
          			FontCmp fc = (FontCmp)(((IObjectVar)cv).getOId());
          			if (fc != null) {
          				setFont(fc);
          			}
          		}
          	}
          }
		return this;
	}

	public BaseGUIControl setMenu(CobolGUIMenu menu) {
		this.menu = menu;
		return this;
	}

	public BaseGUIControl setMenu(CobolVar cv) {
		return setMenu((CobValue)cv);
	}
	/**
	 * Only numeric handle variables are kept.
	 */
	public BaseGUIControl setMenu(CobValue cv) {
		if(cv.ieval() instanceof INumericVar) 
			menuCV = cv;
		return this;
	}

	public BaseGUIControl getMenu(CobolVar dest) {
		return getMenu((CobValue)dest);
	}
	public BaseGUIControl getMenu(CobValue dest) {
		if (menuCV != null) {
			menuCV.ieval().moveTo(dest.ieval());
		} else {
			dest.ieval().set(0);
		}
		return this;
	}

	public BaseGUIControl modifyMenu(CobolGUIMenu m) {
		// only menus of type 2 can be attached as popup menus
		if(m != null && m.getType() != 2)
			return this;
		// A previous different menu is detached from the window; a live peer gets the new menu's
		// id, or -1 to remove it.
		if(menu != null && menu != m) 
			menu.setParentWindow(null);
		if(isValidRemoteControl()) {
			if(m != null) {
				controlPeersetPopupMenu(m.getControlPeerServerId());
				m.setParentWindow(parentWindow);
			} else 
				controlPeersetPopupMenu(-1);
		}
		menu = m;           
		return this;
	}
	public BaseGUIControl modifyMenu(CobolVar cv) {
		return modifyMenu((CobValue)cv);
	}
	/**
	 * Resolves the menu from an object handle, or through the UserHandles registry for numeric
	 * handles. A null id removes the menu, and any other object is ignored.
	 */
	public BaseGUIControl modifyMenu(CobValue c) {
		if(c != null) {
			ICobolVar cv = c.ieval();
			Object id = null;
			if(cv instanceof IObjectVar) {
				id = ((IObjectVar)cv).getOId();
			} else if (cv instanceof INumericVar) {
				UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if(uh != null)
					id = UserHandles.getId(cv.toint());
			}
			if(id == null || id instanceof CobolGUIMenu) {
				modifyMenu((CobolGUIMenu)id);
			}
		}
		return this;
	}

	/**
	 * Asks the component to drop the style, moves its bits from the set mask to the unset mask and
	 * records the set mask as sent; REQUIRED also clears the required flag.
	 */
	private void unsetStyle(String s) {
		try {
			componentunsetStyle(s);
			int usvalue = getStyleNumber(s);
			if(s.equalsIgnoreCase("REQUIRED"))
			{
				setRequired(false);
				usvalue |= 0x100000;
			}
			styleoneunset |= usvalue;
			styleoneset &= ~usvalue;
			sendstyleset = styleoneset;
		} catch (IOException e) {
			ScreenUtility.handleIOException(e);
		}
	}

	/**
	 * Isolates the bits of one style: the unset mask is emptied, filled by unsetStyle, added to
	 * modifystyleoneunset for endModify, and the previous mask restored.
	 */
	public BaseGUIControl modifyUnsetStyle(String s) {
		savestyleoneunset = styleoneunset;
		styleoneunset = 0;
		unsetStyle(s);
		styleoneunset |= getStyleNumber(s);
		modifystyleoneunset |= styleoneunset;
		styleoneunset = savestyleoneunset;
		return this;
	}


    public BaseGUIControl modifyUnsetStyle(CobolVar s) {
        return modifyUnsetStyle((CobValue) s);
    }

    public BaseGUIControl modifyUnsetStyle(CobValue s) {
        modifyUnsetStyle(s.toString());
        return this;
    }

    /**
     * Same isolation for setting: only the bits of s reach modifystyleoneset, and the set mask is
     * restored afterwards.
     */
    public BaseGUIControl modifyStyle(String s) {
        try {
            savestyleoneset = styleoneset;
            styleoneset = 0;
            setStyle(s);
            componentsetStyle(s);
            int usvalue = getStyleNumber(s);
            styleoneset |= usvalue;
            styleoneunset &= (~usvalue);
            sendstyleunset = styleoneunset;
            modifystyleoneset |= styleoneset;
            styleoneset = savestyleoneset;
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyStyle(CobolVar s) {
        return modifyStyle((CobValue) s);
    }

    public BaseGUIControl modifyStyle(CobValue s) {
        modifyStyle(s.toString());
        return this;
    }

    public BaseGUIControl modifyStyleType(float st) {
        modifyStyleType((int) st);
        return this;
    }

    public boolean isStyleRemovible(String st) {
        return false;
    }

    /**
     * Replaces the style set during MODIFY. The new value goes to modifystyleoneset, and every
     * style now in styleoneset but not in the new value goes to modifystyleoneunset. Example:
     * current NO-TAB plus 3-D and new 0x2000000 (3-D) leave NO-TAB (0x10000000) to unset. Zero
     * marks styleclear instead.
     */
    public BaseGUIControl modifyStyleType(int st) {

        String tmp = "";
        styleType = st;
        changeStyle = true;
        modifystyleoneset = st;
        if (st == 0) {
            styleclear = true;
            modifystyleoneunset = 0;
        } else {
            Set oldStyles = new HashSet();
            String[] oldStyleNames = getStyleName(getStyleType());
            for (int i = 0; i < oldStyleNames.length; i++) {
                oldStyles.add(oldStyleNames[i]);
            }
            String[] newStyleNames = getStyleName(modifystyleoneset);
            for (int i = 0; i < newStyleNames.length; i++) {
                oldStyles.remove(newStyleNames[i]);
            }

            modifystyleoneunset = 0;

            for (Iterator it = oldStyles.iterator(); it.hasNext();) {
                tmp = (String) it.next();
                modifystyleoneunset |= getStyleNumber(tmp);
            }
        }
        return this;
    }

    public BaseGUIControl modifyStyleType(CobolVar st) {
        return modifyStyleType((CobValue) st);
    }

    public BaseGUIControl modifyStyleType(CobValue st) {
        modifyStyleType(st.toint());
        return this;
    }

    public BaseGUIControl modifyEventProc(VelteraModule prog, int start, int end) {
        return modifyEventProc(prog, start, end, null);
    }

    public BaseGUIControl modifyEventProc(VelteraModule prog, int start, int end,
            CobolVar eS) {
        return modifyEventProc(prog, start, end, (ICobolVar)eS);
    }
    /**
     * The control info is sent again, since it reports which procedures the control has.
     */
    public BaseGUIControl modifyEventProc(VelteraModule prog, int start, int end,
            ICobolVar eS) {
        setEventProc(prog, start, end, eS);
        putControlInfo();
        return this;
    }

    public BaseGUIControl modifyEventProc(VelteraCall prog, int start, int end) {
        return modifyEventProc(prog, start, end, null);
    }

    public BaseGUIControl modifyEventProc(VelteraCall prog, int start, int end,
            CobolVar eS) {
        return modifyEventProc(prog, start, end, (ICobolVar) eS);
    }

    public BaseGUIControl modifyEventProc(VelteraCall prog, int start, int end,
            ICobolVar eS) {

        setEventProc(prog, start, end, eS);
        putControlInfo();
        return this;
    }

    public BaseGUIControl modifyFrom(CobolVar value) {
        return modifyFrom((CobValue) value);
    }

    public BaseGUIControl modifyFrom(CobValue value) {
        modifyFrom(value, "NO_TABLE");
        return this;
    }

    public BaseGUIControl modifyFrom(CobolVar value, String tableOrMultiple) {
        return modifyFrom((CobValue) value, tableOrMultiple);
    }

    /**
     * The new FROM item is displayed at once; temporaryPicture is cleared, so no picture formats
     * it.
     */
    public BaseGUIControl modifyFrom(CobValue value, String tableOrMultiple) {
        cobolComponentOMODIFY = value;
        temporaryPicture = null;
        if (tableOrMultiple.equalsIgnoreCase("TABLE")
                || tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
            multipleOMODIFY = true;
        }
        try {
            displaysetValue(null);
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyUsing(CobolVar c, String tabmul) {
        return modifyUsing((CobValue) c, tabmul);
    }

    public BaseGUIControl modifyUsing(CobValue c, String tabmul) {
        modifyUsing(c, tabmul, null);
        return this;
    }

    public BaseGUIControl modifyUsing(CobolVar c, String tabmul, CobolVar len) {
        return modifyUsing((CobValue)c, tabmul, (CobValue)len);
    }
    
    /**
     * setUsing at MODIFY time sets the FROM item and temporaryPicture, which then formats the
     * value shown.
     */
    public BaseGUIControl modifyUsing(CobValue c, String tabmul, CobValue len) {
        setUsing(c,tabmul,len);
        try {
            displaysetValue(temporaryPicture);
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyTitle(CobolVar t) {
        return modifyTitle((CobValue) t);
    }

    public BaseGUIControl modifyTitle(CobValue t) {
        modifyTitle(t.toString());
        return this;
    }

    public BaseGUIControl modifyTitle(String t) {
        try {
            title = ScreenUtility.rightTrim(t);
            if (isValidRemoteControl()) {
                // titleupdated keeps the untrimmed text, so later displaysetTitle calls return it
                // instead of reading the variable again.
                titleupdated = t;
                controlPeersetTitle(title);
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyPropLength(CobolVar key, CobolVar value) {
        return modifyPropLength((CobValue) key, (CobValue) value);
    }

    /**
     * The key is ignored; the length applies to the next property.
     */
    public BaseGUIControl modifyPropLength(CobValue key, CobValue value) {
        lastPropLength = value;
        return this;
    }

    public BaseGUIControl modifyPropLength(String key, CobolVar value) {
        return modifyPropLength(key, (CobValue) value);
    }

    public BaseGUIControl modifyPropLength(String key, CobValue value) {
        lastPropLength = value;
        return this;
    }

    public BaseGUIControl modifyPropGiving(String key, CobolVar value) {
        return modifyPropGiving(key, (CobValue)value);
    }
    
    public BaseGUIControl modifyPropGiving(String key, CobValue value) {
        lastPropGiving = value;
        return this;
    }


    public BaseGUIControl modifyPropGiving(CobolVar key, CobolVar value) {
        return modifyPropGiving((CobValue)key,(CobValue)value);
    }
    
    public BaseGUIControl modifyPropGiving(CobValue key, CobValue value) {
        lastPropGiving = value;
        return this;
    }
        
    public BaseGUIControl modifyProp(CobolVar key, CobolVar value) {
        return modifyProp((CobValue) key, (CobValue) value);
    }

    /**
     * Delegates to setProp; the element records MODIFY_TIME from operationTime, so it goes out
     * only during this MODIFY.
     */
    public BaseGUIControl modifyProp(CobValue key, CobValue value) {
        setProp(key, value);
        return this;
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, CobolVar key, CobolVar value) {
        return modifyProp(ks,sC,eS,bgc,(CobValue)key,(CobValue)value);
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, CobValue key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
    
    public BaseGUIControl modifyProp(ICobolVar ks, ICobolVar sC, ICobolVar eS,
            BaseGUIControl bgc, CobValue key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
   
    public BaseGUIControl modifyProp(String key, CobolVar value) {
        return modifyProp(key, (CobValue) value);
    }

    public BaseGUIControl modifyProp(String key, CobValue value) {
        setProp(key, value);
        return this;
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, String key, CobolVar value) {
        return modifyProp(ks,sC,eS,bgc,key,(CobValue)value);
    }

    public BaseGUIControl modifyProp(CobolVar ks, CobolVar sC, CobolVar eS,
            BaseGUIControl bgc, String key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
    
    public BaseGUIControl modifyProp(ICobolVar ks, ICobolVar sC, ICobolVar eS,
            BaseGUIControl bgc, String key, CobValue value) {
        setProp(ks,sC,eS,bgc,key,value);
        return this;
    }
    

    public BaseGUIControl modifyProp(CobolVar key, CobolVar value,
            String tableOrMultiple) {
        return modifyProp((CobValue) key, (CobValue) value, tableOrMultiple);
    }

    public BaseGUIControl modifyProp(CobValue key, CobValue value,
            String tableOrMultiple) {
        setProp(key, value, tableOrMultiple);
        return this;
    }

    public BaseGUIControl modifyProp(String key, CobolVar value,
            String tableOrMultiple) {
        return modifyProp(key, (CobValue) value, tableOrMultiple);
    }

    public BaseGUIControl modifyProp(String key, CobValue value,
            String tableOrMultiple) {
        setProp(key, value, tableOrMultiple);
        return this;
    }

    public BaseGUIControl modifyColor(CobolVar color) {
        return modifyColor((CobValue) color);
    }

    public BaseGUIControl modifyColor(CobValue color) {
        modifyColor(color.toint());
        return this;
    }

    /**
     * Stores the colour (unprotected at MODIFY time) and queues the colour elements at once.
     */
    public BaseGUIControl modifyColor(int c) {
        setColor(c);
        loadsetColor();
        return this;
    }

    public BaseGUIControl modifyColorForeground(CobolVar c) {
        return modifyColorForeground((CobValue) c);
    }

    public BaseGUIControl modifyColorForeground(CobValue c) {
        modifyColorForeground(c.toint());
        return this;
    }

    /**
     * Queued at once with the current highlight; a palette index stays as given here, while
     * setColorForeground sends RGB values to the RGB setter.
     */
    public BaseGUIControl modifyColorForeground(int c) {
        try {
            color.setForeground(c);
            if (isValidRemoteControl()) {
                int fore = color.getForeground();
                controlPeersetColorForegroundIdx(ColorCmp.getRealColor(fore,getForeHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyColorBackground(CobolVar c) {
        return modifyColorBackground((CobValue) c);
    }

    public BaseGUIControl modifyColorBackground(CobValue c) {
        modifyColorBackground(c.toint());
        return this;
    }

    public BaseGUIControl modifyColorBackground(int c) {
        try {
            color.setBackground(c);
            if (isValidRemoteControl()) {
                int back = color.getBackground();
                controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(back,getBackHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyColorForeRGB(CobolVar c) {
        return modifyColorForeRGB((CobValue) c);
    }

    public BaseGUIControl modifyColorForeRGB(CobValue c) {
        modifyColorForeRGB(c.toint());
        return this;
    }

    public BaseGUIControl modifyColorForeRGB(int c) {
        try {
            color.setForeRGB(c);
            if (isValidRemoteControl()) {
                int fore = color.getForeground();
                controlPeersetColorForegroundIdx(ColorCmp.getRealColor(fore,getForeHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    public BaseGUIControl modifyColorBackRGB(CobolVar c) {
        return modifyColorBackRGB((CobValue) c);
    }

    public BaseGUIControl modifyColorBackRGB(CobValue c) {
        modifyColorBackRGB(c.toint());
        return this;
    }

    public BaseGUIControl modifyColorBackRGB(int c) {
        try {
            color.setBackRGB(c);
            if (isValidRemoteControl()) {
                int back = color.getBackground();
                controlPeersetColorBackgroundIdx(ColorCmp.getRealColorBack(back,getBackHighlight()));
            }
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    
    public BaseGUIControl modifySizes(float w) {
        return modifySizes(w,sizesInCells, sizesInPixel);
    }
    
    /**
     * The declared width changes only when no size change is pending. With a live peer the width
     * becomes the override returned by getSizes, also replaces sizes when no variable is bound,
     * and a width element (1036) is queued.
     */
    public BaseGUIControl modifySizes(float w, boolean inC, boolean inP) {
        if (!changeSizes) {
            setSizes(w);
            if (inP) setSizesInPixel(true);
            if (inC) setSizesInCell(true);
        }
        if (isValidRemoteControl()) {
            sizesupdated = w;
            if (sizesCV == null) {
                sizes = w;
            }
            paramdisplaysetSize(lines, w, 1036);
        }
        return this;
    }

    public BaseGUIControl modifySizes(CobolVar num,boolean inC, boolean inP) {
        return modifySizes((CobValue) num,inC,inP);
    }

    public BaseGUIControl modifySizes(CobValue num, boolean inC, boolean inP) {
        modifySizes(num.tofloat(), inC, inP);
        return this;
    }

    public BaseGUIControl modifyLines(float h) {
        return modifyLines(h,linesInCells, linesInPixel);
    }

    public BaseGUIControl modifyLines(float h, boolean inC, boolean inP) {
        if (!changeLines) {
            setLines(h);
            if (inP) setLinesInPixel(true);
            if (inC) setLinesInCell(true);
        }
        if (isValidRemoteControl()) {
            linesupdated = h;
            if (linesCV == null) {
                lines = h;
            }
            paramdisplaysetSize(h, sizes, 1035);
        }
        return this;
    }

    public BaseGUIControl modifyLines(CobolVar num,boolean inC, boolean inP) {
        return modifyLines((CobValue)num,inC,inP);
    }

    public BaseGUIControl modifyLines(CobValue num,boolean inC, boolean inP) {
        modifyLines(num.tofloat(),inC,inP);
        return this;
    }

    public BaseGUIControl modifySize(CobolVar w, CobolVar h) {
        return modifySize((CobValue) w, (CobValue) h);
    }

    public BaseGUIControl modifySize(CobValue w, CobValue h) {
        modifySize(w.tofloat(), h.tofloat());
        return this;
    }

    public BaseGUIControl modifySize(float w, float h) {
        if (!changeSizes)
            setSizes(w);
        if (!changeLines)
            setLines(h);
        if (isValidRemoteControl()) {
            linesupdated = h;
            if (linesCV == null) {
                lines = h;
            }
            sizesupdated = w;
            if (sizesCV == null) {
                sizes = w;
            }
            paramdisplaysetSize(h, w, 1034);
        }
        return this;
    }

    public BaseGUIControl modifyAtLine(CobolVar at) {
        return modifyAtLine((CobValue) at);
    }

    public BaseGUIControl modifyAtLine(CobValue at) {
        modifyAtLine(at.tofloat());
        return this;
    }

    /**
     * Sends zero-based positions: modifyAtLine(5) sends 4 and records 5 as the override. Zero and
     * negative values are sent unchanged.
     */
    public BaseGUIControl modifyAtLine(float fac) {
        // Unless the control was built hidden, the next display resends the line.
        if (!isInitializedVisible0) {
            changeAtLine = true;
        }
        if (fac>0) fac--;
        if (isValidRemoteControl()) {
            atlineupdated=fac+1;
            if (atLineCV == null) {
                atLine = fac+1;
                changeAtLine = true;
            }
            DisplayWindow dw = (DisplayWindow)getParentBGW();
            // With no layout manager and no layout data, the peer position cache is updated too,
            // so INQUIRE can answer without asking.
            if (dw!=null && dw.getLayoutManager()==null &&
                     clsentLAYOUT_DATA==-1)
                linePosition = fac+1;
            
            paramCS.addElement(new ParamElementFloat((short)1038, fac));
        }
        return this;
    }   

    public BaseGUIControl modifyAtColumn(CobolVar at) {
        return modifyAtColumn((CobValue) at);
    }

    public BaseGUIControl modifyAtColumn(CobValue at) {
        modifyAtColumn(at.tofloat());
        return this;
    }

    public BaseGUIControl modifyAtColumn(float fac) {
        if (!isInitializedVisible0) {
            changeAtColumn = true;
        }
        if (fac>0) fac--;
        if (isValidRemoteControl()) {
            atcolumnupdated = fac+1;
            if (atColumnCV == null) {
                atColumn = fac+1;
                changeAtColumn = true;
            }
            DisplayWindow dw = (DisplayWindow)getParentBGW();
            if (dw!=null && dw.getLayoutManager()==null &&
                     clsentLAYOUT_DATA==-1)
                columnPosition = fac+1;
            paramCS.addElement(new ParamElementFloat((short)1039, fac));
        }
        return this;
    }    

    /**
     * Example: (3, 10) sends [2, 9] in one element and records 3 and 10 as overrides.
     */
    public BaseGUIControl modifyLocation(float row, float col) {
        changeAtLine = true;
        changeAtColumn = true;
        if (row>0) row--;
        if (col>0) col--;
        if (isValidRemoteControl()) {
            atlineupdated=row+1;
            if (atLineCV == null) {
                atLine = row+1;
                changeAtLine = true;
            }
            atcolumnupdated=col+1;
            if (atColumnCV == null) {
                atColumn = col+1;
                changeAtColumn = true;
            }
            float[] rowcol = new float[2];
            rowcol[0] = row;
            rowcol[1] = col;
            paramCS.addElement(new ParamElementArrayFloat((short)1037, rowcol));
        }
        return this;
    }
    
    public BaseGUIControl modifyFont(String stridxfont) {
        modifyFont(getIdxFont(stridxfont));
        return this;
    }
    
    public BaseGUIControl modifyFont(int idxfont) {
        FontCmp fc = FontCmp.getFont(idxfont);
        modifyFont(fc);
        return this;
    }
    
    public BaseGUIControl modifyFont( CobolVar cv ) {
        return modifyFont((CobValue)cv);
    }

    public BaseGUIControl modifyFont( CobValue c ) {
        if (c!=null) {
            ICobolVar cv = c.ieval();
            if (cv instanceof IObjectVar &&
                    ((IObjectVar)cv).getOId()!=null &&
                    ((IObjectVar)cv).getOId() instanceof FontCmp  ) {

                FontCmp fc = (FontCmp) ((IObjectVar)cv).getOId();
                modifyFont(fc);
            }
        }
        return this;
    }

    
    public BaseGUIControl modifyFont(FontCmp fc) {
        try {
            if (fc!=null && isValidRemoteControl())
                controlPeersetFont(fc.getFontId(false));
            setFont(fc);
        } catch (IOException _re) {
            ScreenUtility.handleIOException(_re);
        }
        return this;
    }

    
    public BaseGUIControl modifyEnabled(float e) {
        if (e==0)
            modifyEnabled(false);
        else
            modifyEnabled(true);
        return this;
    }

    /**
     * The flag changes even without a peer; with one, the enabled element and the control info,
     * which depends on the enabled state, are queued.
     */
    public BaseGUIControl modifyEnabled(boolean e) {
        setEnabled(e);
        if (isValidRemoteControl()) {
            try {
                controlPeersetEnabled(e);
                putControlInfo();   
            } catch (IOException _re) {
                ScreenUtility.handleIOException(_re);
            }
        }
        return this;
    }

    public BaseGUIControl modifyEnabled(CobolVar e) {
        return modifyEnabled((CobValue)e);
    }

    public BaseGUIControl modifyEnabled(CobValue e) {
        modifyEnabled(e.tofloat());
        return this;
    }    

    public BaseGUIControl modifyVisible(float e) {
        
        if (e==0)
            modifyVisible(false);
        else
            modifyVisible(true);
        return this;
    }
    
    /**
     * With a live peer, visibility is queued into paramCS together with the control info.
     */
    public BaseGUIControl modifyVisible(boolean e) {
        setVisible(e);
        if (isValidRemoteControl()) {
            try {
                controlPeersetVisible(e, paramCS);
                putControlInfo();   
            } catch (IOException _re) {
                ScreenUtility.handleIOException(_re);
            }
        }
        return this;
    }

    public BaseGUIControl modifyVisible(CobolVar e) {
        return modifyVisible((CobValue)e);
    }

    public BaseGUIControl modifyVisible(CobValue e) {
        modifyVisible(e.tofloat());
        return this;
    }   
    
    /**
     * These intensity modifiers have no effect here.
     */
    public BaseGUIControl modifyHighlight( boolean b ) {

        return this;
    }
    
    public BaseGUIControl modifyLowlight( boolean b ){

        return this;
    }

    public BaseGUIControl modifyStandard( boolean b ) {
        
        return this;
    }
    
    public BaseGUIControl modifyBackHigh(boolean b){

        return this;
    }
    
    public BaseGUIControl modifyBackLow(boolean b){

        return this;
    }

    public BaseGUIControl modifyBackStandard(boolean b){

        return this;
    }

    public BaseGUIControl modifyMinHeight(CobolVar value) {
        return modifyMinHeight((CobValue)value);
    }

    public BaseGUIControl modifyMinHeight(CobValue value) {
        
        return this;
    }

	public BaseGUIControl modifyMinHeight(float value) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(CobolVar value) {
		return modifyMaxHeight((CobValue) value);
	}

	public BaseGUIControl modifyMaxHeight(CobValue value) {
		return this;
	}

	public BaseGUIControl modifyMaxHeight(float value) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(CobolVar value) {
		return modifyMinWidth((CobValue) value);
	}

	public BaseGUIControl modifyMinWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl modifyMinWidth(float value) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(CobolVar value) {
		return modifyMaxWidth((CobValue) value);
	}

	public BaseGUIControl modifyMaxWidth(CobValue value) {
		return this;
	}

	public BaseGUIControl modifyMaxWidth(float value) {
		return this;
	}

	/**
	 * Unknown names fall back to 5, the same as DEFAULT-FONT; hyphen and underscore spellings are
	 * both accepted.
	 */
	private int getIdxFont(String stridxfont) {
		int idxfont = 5;
		if (stridxfont.equalsIgnoreCase("SMALL-FONT")
				|| stridxfont.equalsIgnoreCase("SMALL_FONT")) {
			idxfont = 3;
		} else if (stridxfont.equalsIgnoreCase("TRADITIONAL-FONT")
				|| stridxfont.equalsIgnoreCase("TRADITIONAL_FONT")) {
			idxfont = 0;
		} else if (stridxfont.equalsIgnoreCase("DEFAULT-FONT")
				|| stridxfont.equalsIgnoreCase("DEFAULT_FONT")) {
			idxfont = 5;
		} else if (stridxfont.equalsIgnoreCase("MEDIUM-FONT")
				|| stridxfont.equalsIgnoreCase("MEDIUM_FONT")) {
			idxfont = 4;
		} else if (stridxfont.equalsIgnoreCase("LARGE-FONT")
				|| stridxfont.equalsIgnoreCase("LARGE_FONT")) {
			idxfont = 2;
		} else if (stridxfont.equalsIgnoreCase("FIXED-FONT")
				|| stridxfont.equalsIgnoreCase("FIXED_FONT")) {
			idxfont = 1;
		}
		return idxfont;
	}

	public BaseGUIControl setFont(String stridxfont) {
		setFont(getIdxFont(stridxfont));
		return this;
	}

	public BaseGUIControl setFont(int idxfont) {
		FontCmp tmpf = FontCmp.getFont(idxfont);
		setFont(tmpf);
		return this;
	}

	public BaseGUIControl addChildScreen(BaseGUIControl ctl) {
		addChildGraphics(ctl);
		return this;
	}

	/**
	 * Builds the parameters of one display. A real control in a window queues style, properties,
	 * erase, font, size, location, border, colour, value, enabled, initialize, menu, component
	 * properties, style bits and visibility, in that order, then sends paramCS or wraps it into
	 * param (1030 for terminal displays, 1026 otherwise). Other controls queue style, erase,
	 * location, visibility and enabled under their HG id (1029).
	 */
	public BaseGUIControl display(final ParamVector param,
			final boolean displaytime, final boolean forcevisible,
			final boolean sendlocation) {
		try {
			int idxinitializeparam = -1;
			samelocation = false;
			samesize = false;
			sameall = false;
			// A control first built hidden is being shown: its size is sent again and the
			// hidden-build state ends.
			if (isInitializedVisible0 && visibleValue) {
				sendpParamSize = null;
				isInitializedVisible0 = false;
			}
			if (controlPeerType != NULL_TYPE
					&& parentWindow != null && isValidRemoteControl()) {
				setLoadParams(true);
				displaysetID();
				if (isTerminalEmulation() || !isInitialized) {
					displaysetStyle();
				}
				if (displaytime) {
					displaysetProp();
				}
				if (displaytime || this instanceof CobolGUITerminalAccept) {
					displaysetErase();
				}
				displaysetFont();
				displaysetSize(displaytime);
				if ((sendlocation || changeAtLine) || changeAtColumn) {
					displaysetLocation();
				}
				displaysetBorder();
				displaysetColor();
				if (isInputPredisplay()
						|| (displaytime || !(this instanceof CobolGUITerminalDisplay))) {
					displaysetValue(cobolComponentPicture);
				}
				displaysetEnabled();
				controlPeerinitialize();
				// Marks where the elements after initialization begin; the tag (1060) goes there
				// at the end.
				idxinitializeparam = paramCS.size();
				displaysetMenu();
				if (isTerminalEmulation() || displaytime) {
					componentDisplayProp();
				}
				displayStyle();
				if (displaytime || forcevisible) {
					controlPeersetVisible(isVisible(), paramCS);
				}
				// Keeps the insertion index within the vector if elements were removed meanwhile.
				if (idxinitializeparam > paramCS.size()) {
					idxinitializeparam = paramCS.size();
				}
				// The tag is inserted only when more than one element was queued.
				if (paramCS.size() > 1) {
					paramCS.insertElementAt(new ParamVElement(
							(short) 1060),
							idxinitializeparam);
				}
				putControlInfo();
				if (param == null) {
					controlPeerSendParams();
				} else {
					if (this instanceof CobolGUITerminalDisplay) {
						param
								.addElement(new ParamElementVectorTD(
										(short) 1030,
										controlPeerServerIdTerminalDisplay,
										controlPeerServerId, paramCS));
					} else {
						param.addElement(new ParamElementVector(
								(short) 1026,
								controlPeerServerId, paramCS));
					}
				}
				setLoadParams(false);
				temporaryPicture = null;
			} else {
				// Parameters are built only when a target vector is given.
				if (param != null) {
					setLoadParams(true);
				}
				samesize = true; // Not to send field size
				displaysetStyle();
				if (displaytime) {
					displaysetErase();
				}
				displaysetLocation();
				if (displaytime || forcevisible) {
					controlPeersetVisible(isVisible(), param);
				}
				displaysetEnabled();
				displayStyle();
				putControlInfo();
				if (param != null) {
					param.addElement(new ParamElementVector(
							(short) 1029, controlPeerServerIdHG,
							paramCS));
				}
			}
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}

	/**
	 * Builds a control that is not visible yet. Properties go into paramCSvisible0prop instead of
	 * paramCS, to be inserted later by controlPeersetVisible(true), and the value is computed into
	 * valueoutvisible0 without being sent; the rest is wrapped into param (1026).
	 */
	public void displayControlVisible0(final ParamVector param,
			final boolean displaytime) {
		try {
			ParamVector paramCSsave = null;
			isInitializedVisible0 = true;
			loadparams = true;
			displaysetStyle();
			if (displaytime)
			{
				// paramCS is swapped temporarily so displaysetProp writes into the hidden-property
				// vector; the result is stored back and paramCS restored.
				paramCSsave = paramCS;
				if (paramCSvisible0prop == null) {
					paramCSvisible0prop = new ParamVector();
				}
				paramCS = paramCSvisible0prop;
				displaysetProp();
				paramCSvisible0prop = paramCS;
				paramCS = paramCSsave;
				displaysetErase();
			}
			displaysetFont();
			displaysetSize();
			displaysetLocation();
			valueoutvisible0 = valuateValue(cobolComponentPicture);
			if (displaytime) {
				paramCSsave = paramCS;
				paramCS = paramCSvisible0prop;
				componentDisplayProp();
				paramCSvisible0prop = paramCS;
				paramCS = paramCSsave;
			}
			displayStyle();
			param.addElement(new ParamElementVector(
					(short) 1026, controlPeerServerId,
					paramCS));
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
	}

	/**
	 * Builds an editor control inside another; a first build starts a fresh parameter vector.
	 */
	public BaseGUIControl displayEditor(final ParamVector param) {
		try {
			if (controlPeerType != NULL_TYPE
					&& isValidRemoteControl()) {
				if (!isInitialized) {
					loadparams = true;
					paramCS = new ParamVector();
				}
				displaysetStyle();
				displaysetProp();
				displaysetFont();
				displaysetSize();
				displaysetColor();
				displaysetValue(cobolComponentPicture);
				displaysetEnabled();
				controlPeerinitialize();
				paramCS.addElement(new ParamVElement(
						(short) 1060));
				componentDisplayProp();
				displayStyle();
				if (param == null) {
					controlPeerSendParams();
				} else {
					param.addElement(new ParamElementVector(
							(short) 1026,
							controlPeerServerId, paramCS));
				}
			}
		} catch (java.io.IOException ex) {
			ScreenUtility.handleIOException(ex);
		}
		return this;
	}

	/**
	 * The toolbar's window becomes the parent window; a null toolbar clears both.
	 */
	public void setParentToolBar(final DisplayToolBar cs) {
		parentToolBar = cs;
		if (cs != null && isValidRemoteControl()) {
			try {
				controlPeersetParentToolbar(cs.getTheObjectId());
			} catch (java.io.IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		if (cs != null) {
			parentWindow = cs.getParentWindow();
		} else {
			parentWindow = null;
		}
	}

	public void setParentWindow(final DisplayWindow cs) {
		parentWindow = cs;
		if (isValidRemoteControl()
				|| controlPeerType == NULL_TYPE) {
			if (cs != null) {
				controlPeersetParentWindow(cs.getTheObjectId());
			} else {
				controlPeersetParentWindow(-1);
			}
		}
	}

	public DisplayWindow getParentWindow() {
		return parentWindow;
	}

	/**
	 * Toolbar first, then window; the subwindow is not considered here.
	 */
	public BaseGUIWindow getParentBGW() {
		if (parentToolBar != null) {
			return parentToolBar;
		}
		return parentWindow;
	}

	public int getParentWindowId() {
		int Return = -1;
		if (parentWindow != null) {
			Return = parentWindow.getTheObjectId();
		}
		return Return;
	}

	public void setParentControl(BaseGUIControl cs) {
		setParentControl(cs, -1, null);
	}

	public void setParentControl(BaseGUIControl cs, ParamVector param) {
		setParentControl(cs, -1, param);
	}

	/**
	 * Links this control under cs. A declared control joins the parent's shared offset vectors,
	 * remembering their sizes as its starting indexes, and marks the ancestors for the kinds of
	 * children they hold. The parent's after and before procedures are inherited when none is set.
	 */
	public void setParentControl(BaseGUIControl cs, int idx,
			ParamVector param) {
		parentControl = cs;
		indexInParentControl = -1;
		if (parentControl != null) {
			if (!isClone()) {
				vectOffsetLine = parentControl.getvectOffsetLine();
				vectOffsetCol = parentControl.getvectOffsetCol();
				indexInVectOffsetLine = vectOffsetLine.size();
				indexInVectOffsetCol = vectOffsetCol.size();
				if (!isTerminalEmulation()
						&& getComponentType() > 0
						&& !parentControl.getContainsChildCTRL()) {
					parentControl.setContainsChildCTRL(true);
				}
				if (isTerminalEmulation() && !parentControl.getContainsChildTE()) {
					parentControl.setContainsChildTE(true);
				}
				if (getComponentType() == 22
						&& !parentControl.getContainsChildJB()) {
					parentControl.setContainsChildJB(true);
				}
			}
			// A control carrying previousBGC is inserted after the matching sibling, and the
			// returned client index is sent to the peer with param.
			if (previousBGC != null) {
				indexInParentControl = parentControl.addChildGraphics(
						previousBGC, this);
			} else {
				parentControl.addChildGraphics(this);
			}
			if (param != null) {
				controlpeersetParentControl(indexInParentControl, param);
			}
			if (afterProc == null) {
				afterProc = cs.afterProc;
			}
			if (beforeProc == null) {
				beforeProc = cs.beforeProc;
			}
		} else if (!isClone()) {
			// Vectors must not be null
			if (vectOffsetLine == null) {
				vectOffsetLine = new Vector();
			}
			if (vectOffsetCol == null) {
				vectOffsetCol = new Vector();
			}
		}
	}

	/**
	 * Sends the parent link: with a client index the element carries [index, child], otherwise
	 * only the child. NULL_TYPE controls use their HG ids on either side. The link is also queued
	 * in this control's own paramCS.
	 */
	protected void controlpeersetParentControl(final int idxclient,
			final ParamVector param) {
		if (this instanceof CobolGUITerminalDisplay) {
			return;
		}
		int parent = -1;
		if (parentControl != null) {
			parent = parentControl.getControlPeerServerId();
			if (parent == 0
					&& parentControl.getComponentType() == 0) {
				parent = parentControl.getControlPeerServerIdHG();
			}
		}
		int child = 0;
		if (getComponentType() == 0) {
			// Put id hg
			child = getControlPeerServerIdHG();
		} else {
			child = controlPeerServerId;
		}
		if (param != null) {
			if (idxclient >= 0) {
				final int[] arrayint = new int[2];
				arrayint[0] = idxclient;
				arrayint[1] = child;
				param
						.addElement(new ParamElementIntArrayInt(
								(short) 1050, parent,
								arrayint));
			} else {
				param.addElement(new ParamElementIntInt(
						(short) 1050, parent, child));
			}
		}
		if (idxclient >= 0) {
			addToParamCS(new ParamElementIntInt(
					(short) 1050, (short) idxclient,
					parent));
		} else {
			addToParamCS(new ParamElementInt((short) 1050,
					parent));
		}
	}

	public void deleteParentControl() {
		if (parentControl != null) {
			parentControl.deleteChildGraphics(this);
		}
	}

	public BaseGUIControl getParentControl() {
		return parentControl;
	}

	@Override
	public Navigable getParentControlNV() {
		return parentControl;
	}

	public BaseGUIControl getParentTerminalControl() {
		BaseGUIControl Return = getParentControl();
		if (Return == null && isTerminalEmulation()) {
			Return = parentControlOrig;
		}
		return Return;
	}

	/**
	 * Inserts ctl just after the child whose clone source is previousBGC, or after the terminal
	 * display equal to it, and returns how many children with a server id come before it. It
	 * returns -1 when ctl lands after every child. Example: with children A and B and ctl
	 * following A's template, the walk stops at A and ctl goes to index 1, returning 1. Following
	 * B it would return -1.
	 */
	protected int addChildGraphics(final Object previousBGC, final BaseGUIControl ctl) {
		int Return = 0;
		int tmpIndex = 0;
		int tdcount = 0;
		if (childGraphics == null) {
			childGraphics = new LocLinkedList();
		}
		if (!childGraphics.contains(ctl)) {
			synchronized (childGraphics) {
				// When previousBGC is this control's own template, the walk is skipped and ctl
				// goes first.
				if (getCloneSource() != previousBGC) {
					final ListIterator ctlLI = childGraphics.listIterator(0);
					while (ctlLI.hasNext()) {
						tmpIndex++;
						final BaseGUIControl ctltemp = (BaseGUIControl) ctlLI
								.next();
						if (ctltemp instanceof CobolGUITerminalDisplay) {
							tdcount++; // Count terminal displays
							if (ctltemp == previousBGC) {
								break;
							}
						} else {
							if (!(ctltemp.controlPeerServerIdHG == 0
									&& ctltemp.controlPeerServerId == 0 && ctltemp.controlPeerServerIdTerminalDisplay == 0)) {
								Return++;
							}
							if (ctltemp.getCloneSource() == previousBGC) {
								break;
							}
						}
					}
				}
				if (tdcount + Return == childGraphics.size()) {
					Return = -1;
				}
				childGraphics.add(tmpIndex, ctl);
			}
		}
		return Return;
	}

	/**
	 * Appends ctl and, on its first insertion, remembers its predecessor (the last child, or this
	 * parent) for placing clones later.
	 */
	protected void addChildGraphics(final BaseGUIControl ctl) {
		if (childGraphics == null) {
			childGraphics = new LocLinkedList();
		}
		if (!childGraphics.contains(ctl)) {
			if (ctl.previousBGC == null) {
				if (childGraphics.size() > 0) {
					ctl.previousBGC = childGraphics.getLast();
				} else {
					ctl.previousBGC = this;
				}
			}
			synchronized (childGraphics) {
				childGraphics.addLast(ctl);
			}
		}
	}

	protected void deleteChildGraphics(final BaseGUIControl ctl) {
		if (childGraphics != null) {
			if (childGraphics.contains(ctl)) {
				synchronized (childGraphics) {
					childGraphics.remove(ctl);
				}
			}
		}
	}

	/**
	 * A self-activating control also answers for the control the event came from.
	 */
	public boolean hasProc(CobolRecordAccept cra) {
		boolean Return = false;
		if (cra.isEvent() && eventProc != null) {
			Return = true;
		} else if ((cra.isException() || cra.getExceptionGenerated())
				&& exceptionProc != null) {
			Return = true;
		}
		if (!Return && isSelfAct() && cra.getControlFROM() != null
				&& cra.getControlFROM() != this) {
			Return = cra.getControlFROM().hasProc(cra);
		}
		return Return;
	}

	public boolean hasProc(CobolAcceptEvent evt) {
		CobolRecordAccept cra = evt.getAcceptStatus();
		return hasProc(cra);
	}

	public void setIndex(int idx) {
		index = idx;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * NO-TAB comes from the flag or from the style bit.
	 */
	@Override
	public boolean getNoTab() {
		return noTab || ((getStyleType() & 0x10000000) == 0x10000000);
	}

	@Override
	public boolean getNoGroupTab() {
		return false;
	}

	public BaseGUIControl getTransferFocusBackward(BaseGUIControl init,
			BaseGUIControl parent, boolean loop, boolean wrap, boolean vk_tab,
			boolean forceActiveAccept) {
		return (BaseGUIControl) ScreenUtility.stgetTransferFocusBackward(
				this, init, parent, loop, wrap, vk_tab, forceActiveAccept);
	}

	public BaseGUIControl getActiveFocus() {
		return parentWindow.getActiveControl();
	}

	public boolean getCmdGotoSucceded() {
		return parentWindow.cmdGotoSucceded;
	}

	public void setCmdGotoSucceded(final boolean succeeded) {
		parentWindow.cmdGotoSucceded = succeeded;
	}

	@Override
	public String toString() {
		return "class = " + getClass().getName() + ", name = " + name;
	}

	public BaseGUIControl getPropLength(final CobolVar key, final CobolVar value) {
		return getPropLength((CobValue) key, (CobValue) value);
	}

	public BaseGUIControl getPropLength(final CobValue key, final CobValue value) {
		lastPropLength = value;
		return this;
	}

	public BaseGUIControl getPropLength(final String key, final CobolVar value) {
		return getPropLength(key, (CobValue) value);
	}

	public BaseGUIControl getPropLength(final String key, final CobValue value) {
		lastPropLength = value;
		return this;
	}

	public BaseGUIControl getProp(final CobolVar key, final CobolVar value) {
		return getProp((ICobolVar) key, (ICobolVar) value);
	}

	/**
	 * A numeric key is a property id turned into a name by the subclass; any other text is used as
	 * the name.
	 */
	public BaseGUIControl getProp(final ICobolVar key, final ICobolVar value) {
		String keyStr = key.toString();
		int propId = -1;
		try {
			propId = Integer.parseInt(keyStr);
		} catch (NumberFormatException e) {
			// Not a numeric id: the key is used as a property name
		}
		if (propId == -1) {
			getProp(keyStr, value);
		} else {
			keyStr = getPropName(propId);
			getProp(keyStr, value);
		}
		return this;
	}

	public BaseGUIControl getProp(final String key, final CobolVar value) {
		BaseGUIControl Return = null;
		inquiregetpropbuffered = false;
		Return = getProp(key, (ICobolVar) value);
		lastPropLength = null;
		return Return;
	}

	/**
	 * Writes a property reply into value. Byte replies for key 115 are de-edited into numeric
	 * edited items or moved raw; text replies go through NUMVAL or NUMVAL-C for numeric items, or
	 * are moved as text with lenCV set to the shorter length.
	 */
	protected void setVarGetProp(String prop, byte[] bytes, ICobolVar value, int key, boolean length,
			ICobolVar lenCV) {
		if (!length) {
			INumericVar tmp = null;
			if (bytes != null && key == 115) {
				if (value instanceof IPicNumEdit) {
					String p = new String(bytes);
					tmp = Functions.numValC(p, value.isDecimalPointComma(), ((IPicNumEdit) value).getCurrencyChar());
					((IPicNumEdit) value).set(tmp.num());
				} else {
					value.set(bytes);
				}
			} else if (prop != null) {
				if (value instanceof INumericVar) {
					tmp = Functions.numVal(prop, value.isDecimalPointComma());
					((INumericVar) value).set(tmp.num());
				} else if (value instanceof IPicNumEdit) {
					tmp = Functions.numValC(prop, value.isDecimalPointComma(), ((IPicNumEdit) value).getCurrencyChar());
					((IPicNumEdit) value).set(tmp.num());
				} else {
					if (lenCV != null) {
						int len = value.ieval().getLength() < prop.length() ? value.ieval().getLength() : prop.length();
						lenCV.ieval().set(len);
					}
					value.set(prop);
				}
			}
		} else {
			// value receives the length of the property
			if (prop != null) {
				// Example: a reply "HELLO" writes 5; with no reply only key 81 writes 0.
				value.ieval().set(prop.length());
			} else {
				if (key == 81) {
					value.ieval().set(0);
				}
			}
		}
	}

	/**
	 * Cached keys and immediate replies are written at once; when controlPeergetProp queued an
	 * inquiry instead, the answer arrives later through setInquireValue.
	 */
	public BaseGUIControl getProp(final String strKey, final ICobolVar value) {
		inquiregetpropbuffered = false;
		String prop = getProp(strKey, value, false);
		if (!inquiregetpropbuffered) {
			Integer key = ParamsValues.getParamValue(strKey);
			if (key != null) {
				setVarGetProp(prop, null, value, key, false, null);
			}
		}
		lastPropLength = null;
		return this;
	}

	/**
	 * CUSTOM-DATA is answered from the template; other names go through ParamsValues to an id, and
	 * unknown names answer "0".
	 */
	public String getProp(final String strKey, final ICobolVar value, final boolean length) {
		String Return = "0";
		if (strKey.equals("CUSTOM-DATA")) {
			BaseGUIControl cs = getCloneSource();
			BaseGUIControl bgc = (cs != null ? cs : this);
			if (bgc.customData != null) {
				Return = bgc.customData;
			}
		} else {
			try {
				Integer iparam = ParamsValues.getParamValue(strKey);
				if (iparam != null) {
					Return = controlPeergetProp(iparam.intValue(), value, length);
				}
			} catch (java.io.IOException ex) {
				ScreenUtility.handleIOException(ex);
			}
		}
		return Return;
	}

	/**
	 * Walks up parentControl links starting at ctl's parent, so a control is never its own
	 * ancestor.
	 */
	public boolean isAncestorOf(final BaseGUIControl ctl) {
		BaseGUIControl bgc;
		for (bgc = ctl.parentControl; bgc != null && bgc != this; bgc = bgc.parentControl) {
		}
		return bgc == this;
	}

	public boolean isDescendantOf(final BaseGUIControl ctl) {
		return ctl.isAncestorOf(this);
	}

	public boolean isClone() {
		return isclone;
	}

	public boolean isDisplayed() {
		return getLastClone() != null;
	}

	public BaseGUIControl getLastClone() {
		return lastClone;
	}

	public BaseGUIControl getCloneSource() {
		return bgcCloneSource;
	}

	public int getOperationTime() {
		return operationTime;
	}

	public BaseGUIControl atEdit(int idx) {
		return at(idx);
	}

	public BaseGUIControl atEdit(int[] idxs) {
		return at(idxs);
	}

	/**
	 * An existing element of the parent array is returned; otherwise the last clone is acquired
	 * for this thread and the index stored for the next operation, which must end with endDisplay,
	 * endModify or endInquire to release it.
	 */
	public BaseGUIControl at(int idx) {
		BaseGUIControl Return = null;
		if (parentArray != null) {
			Return = parentArray.getElement(idx);
			if (Return != null) {
				return Return;
			}
		}
		Return = atYX(idx);
		return Return;
	}
	
	/**
	 * Restituisce l'elemento dell'array padre agli indici dati, se esiste,
	 * altrimenti posiziona il controllo con {@link #atYX(int[])}.
	 * @param idxs integer array
	 * @return BaseGUIControl control
	 */
	public BaseGUIControl at(int[] idxs) {
		BaseGUIControl Return = null;
		if (this.parentArray != null) {
			Return = parentArray.getElement(idxs);
			if (Return != null) return Return;
		}
		Return = atYX(idxs);
		return Return;		
	}

	/**
	 * Metodo con la stessa funzionalita' di {@link #atYX(int[])}.
	 */
	public BaseGUIControl atYX(int idx) {
		BaseGUIControl Return = null;
		Return = CobolGUIEnvironment.getLastClone(this);
		// An interrupted wait is ignored and the index is still stored.
		if (Return.isValidRemoteControl()) {
			try {
				Return.acquire();
			} catch (InterruptedException ie) {
			}
			Return.controlPeersetElementAt(idx);
		}
		return Return;		
	}

	/**
	 * Acquisisce l'ultimo clone e lo posiziona sull'elemento agli indici dati.
	 * @return l'ultimo clone del controllo
	 */
	public BaseGUIControl atYX(int[] idxs) {
		BaseGUIControl Return = null;
		Return = CobolGUIEnvironment.getLastClone(this);
		if (Return.isValidRemoteControl()) {
			try {
				Return.acquire();
			} catch (InterruptedException ie) {}
			Return.controlPeersetElementAt(idxs);			
		}
		return Return;
	}
	
	/**
	 * Chiusura di una dichiarazione
	 */
	public BaseGUIControl endDeclaration() {
		// Closes a declaration. A control with no line clause inherits the parent's last absolute
		// line entry or appends null; with no column clause it appends null. Either way the shared
		// vectors keep one entry per control.
		if (operationTime == DECLARATION_TIME) {
			if (notaddlineattr) {
				GroupAttributes galine = null;
				if (parentControl != null
						&& parentControl.getvectOffsetLine() != null
						&& parentControl.getvectOffsetLine().size() > 0
						&& (galine = (GroupAttributes) parentControl
								.getvectOffsetLine().elementAt(
										parentControl.getvectOffsetLine()
												.size() - 1)) != null
						&& galine.value != null && 
						!galine.signMinus && !galine.signPlus)
					vectOffsetLine.add(galine);
				else
					vectOffsetLine.add(null);
			}
			if (notaddcolattr)
				vectOffsetCol.add(null);
			if (isTerminalEmulation())
				parentControlOrig = parentControl;
			// A terminal emulation item that erases the screen and has any colour flags
			// blankscreencolor.
			if (erase == 3 && isTerminalEmulation() && 
				(colorint != -1 || color != null || 
	             colorforeground != 0 || colorForegroundCV != null || 
	             colorbackground != 0 || colorBackgroundCV != null))
				blankscreencolor = true;
		}
		return this;
	}

	/*
	 * Chiusura di una display
	 */
	public BaseGUIControl endDisplay() {
		// Ends the ownership taken by at() or atYX.
		release();
		return this;
	}

	public void senddisplaysetProp() {
		try {
			displaysetProp();
			componentDisplayProp();
		} catch (IOException ioex) {
			ScreenUtility.handleIOException(ioex);
		}
	}

	/*
	 * Chiusura di una modify
	 */
	public BaseGUIControl endModify() {
		// Finishes a MODIFY: properties first, then the style masks, then the parameters go to the
		// window.
		senddisplaysetProp();
		// With styleclear both MODIFY masks replace the current ones for this send and are then
		// merged into the sent state.
		if (styleclear) {
			int tmpstyleoneset = styleoneset;
			int tmpstyleoneunset = styleoneunset;
			styleoneset = modifystyleoneset;
			styleoneunset = modifystyleoneunset;
			displayStyle();
			styleoneset |= modifystyleoneset;
			this.sendstyleset = styleoneset;
			styleoneunset |= modifystyleoneunset;
			this.sendstyleunset = styleoneunset;
			modifystyleoneunset = 0;
			modifystyleoneset = 0;
		} else {
			if (modifystyleoneset > 0) {
				int tmpstyleoneset = styleoneset;
				styleoneset = modifystyleoneset;
				displayStyle();
				styleoneset = tmpstyleoneset;
				styleoneset |= modifystyleoneset;
				this.sendstyleset = styleoneset;
				modifystyleoneset = 0;
				}
			if (modifystyleoneunset > 0) {
				int tmpstyleoneunset = styleoneunset;
				styleoneunset = modifystyleoneunset;
				displayStyle();
				styleoneunset = tmpstyleoneunset;
				styleoneunset |= modifystyleoneunset;
				this.sendstyleunset = styleoneunset;
				modifystyleoneunset = 0;
			}	
		}
		DisplayWindow dw = (DisplayWindow) getParentBGW();
		// The window is checked again inside the environment's wait lock, since it may have been
		// destroyed meanwhile.
		if (dw != null && dw.getEnv() != null && !dw.isDestroyed()) {
			synchronized (dw.getEnv().getWindowWait()) {
			if ((dw = (DisplayWindow) getParentBGW()) != null
					&& !dw.isDestroyed()) {
				if (paramCS != null && paramCS.size() > 0) {
	 				// A control built hidden that is now visible gets its tab placement, or an add
	 				// element (1059), plus its control info.
	 				if ((isVisible() || controlPeerisVisibleAttr()) &&
						!isInitialized && isInitializedVisible0) {
						if (hasTabProperty())
							addToWinOrControl(loadTabProperty(paramCS));
						else 
							addToParamCS(new ParamVElement((short) 1059));
						putControlInfo();
					}
					getParentBGW().putInquireData(
						new ParamElementVector((short) 1026,
							controlPeerServerId, paramCS));
					// Properties with GIVING are sent at once so their replies can be read;
					// otherwise the window is queued for a later send.
					if (propwithGiving != null && propwithGiving.size() > 0)
						getParentBGW().sendParams(
							getParentBGW().getParamCSWindow());
					else
						statusEnv.enqueueParams(getParentBGW());
				}
				dw.setInCriticalRegion(false);
				}
			}
		}
		this.setLoadParams(false);
		// MODIFY-only properties and FROM items are dropped, and the phase becomes -1 before the
		// control is released.
		deleteProperties(MODIFY_TIME);
		cobolComponentOMODIFY = null;
		cobolLENGTHComponentOMODIFY = null;
		operationTime = -1;
		release();
		return this;
	}

	void deleteProperties(int time) {
		if (this.controlProperties != null)
			controlProperties.deleteProp(time);	
	}

	/*
	 * Chiusura di una inquire
	 */
	public BaseGUIControl endInquire() {
		// The element coordinates only apply to one inquiry.
		this.atX = -1;
		this.atY = -1;
		release();
		return this;
	}

	// Metodo che all'interno di una entry-field o un modify permette lo
	// spostamento alla successiva. Entry-filed/Modify significa oggetto
	// con la possibilita' di
	// ricevere il fuoco e quindi di entrarvi per scrivere
	public BaseGUIControl getFirstControl(boolean[] nf) {
		return getFirstControl(nf, null);
	}

	/**
	 * Finds the first control that can take input. A control without a peer searches its children,
	 * where ScreenUtility.getNextInGroupNV may redirect to another member; an enabled visible
	 * input field qualifies, with a protected one only setting nf[0]. A NO-TAB candidate is
	 * replaced by a later one without NO-TAB.
	 */
	public BaseGUIControl getFirstControl(boolean[] nf,
										  BaseGUIControl alreadyfound) {
		if (controlPeerType <= 0 && childGraphics != null &&
			childGraphics.size() != 0) {
			if (childGraphics != null) {
				synchronized (childGraphics) {
					ListIterator ctlLI = childGraphics.listIterator(0);
					for (BaseGUIControl ctltemp;
							ctlLI != null &&
							ctlLI.hasNext() &&
							(alreadyfound == null ||
							(alreadyfound != null && alreadyfound.getNoTab()));
							alreadyfound = ctltemp.getFirstControl(nf,
									alreadyfound)) {
						ctltemp = (BaseGUIControl) ctlLI.next();
						BaseGUIControl target;
						// nf[1] makes sure the window is dequeued only once during the search.
						if (!nf[1] && ctltemp.hasNextInGroupNV()) {
							statusEnv.dequeueWindow(getParentWindow());
							nf[1] = true;
						}
						if ((target = (BaseGUIControl) ScreenUtility
								.getNextInGroupNV(ctltemp,
										childGraphics, false, false)) != ctltemp) {
							nf[0] = false;
							return target;
						}
					}
					return alreadyfound;
				}
			}
		} else if (isInputField() && controlPeerisEnabled() &&
				   controlPeerisVisible()) {
			if (isProtectedField())
				nf[0] = true;
			else if (alreadyfound == null
					|| (alreadyfound != null && alreadyfound.getNoTab() && !this
							.getNoTab())) {
				alreadyfound = this;
				nf[0] = false;
			}
		}
		return alreadyfound;
	}

	/*
	 * Grazie a questo metodo un controllo riesce a sapere qual'e' il suo
	 * subwindow padre
	 */
	public void setParentSW(SubWindow c) {
		parentSubwindow = c;
	}

	public SubWindow getParentSW() {
		return parentSubwindow;
	}

	/**
	 * The text and the variable exclude each other.
	 */
	public BaseGUIControl setControlString(String s) {
		controlStrCV = null;
		controlStr = s;
		return this;
	}

	public BaseGUIControl setControlString(CobolVar s) {
		return setControlString((CobValue) s);
	}

	public BaseGUIControl setControlString(CobValue s) {
		controlStrCV = s;
		controlStr = null;
		return this;
	}

	/**
	 * Applies one CONTROL keyword, set or cleared. An unknown keyword returns false so the caller
	 * can treat it as a style; BLINK, CONVERT, UNDERLINED and SAME are accepted and change
	 * nothing.
	 */
	private boolean displaysetControlStringElem(String elem, boolean set) {
		if (elem.equalsIgnoreCase("ERASE")) {
			if (set) {
				setEraseScreen();
			} else {
				setErase(0);
			}
		} else if (elem.equalsIgnoreCase("BEEP")) {
			setBeep(set);
		} else if (elem.equalsIgnoreCase("HIGH")
				|| elem.equalsIgnoreCase("HIGHLIGHT")) {
			setHighlight(set);
		} else if (elem.equalsIgnoreCase("LOW")) {
			setLowlight(set);
		} else if (elem.equalsIgnoreCase("STANDARD")) {
			setStandard(set);
		} else if (elem.equalsIgnoreCase("REVERSE")) {
			setReverse(set);
		} else if (elem.equalsIgnoreCase("TAB")) {
			setTab(set);
		} else if (elem.equalsIgnoreCase("PROMPT")) {
			setPrompt(set);
		} else if (elem.equalsIgnoreCase("OFF")) {
			setNoecho(set);
		} else if (elem.equalsIgnoreCase("ECHO")) {
			setNoecho(!set);
		} else if (elem.equalsIgnoreCase("BLINK") ||
            	   elem.equalsIgnoreCase("CONVERT")) {
			// Da Implementare
		} else if (elem.equalsIgnoreCase("UPDATE")) {
			setUpdate(set);
		} else if (elem.equalsIgnoreCase("UNDERLINED") ||
	    		   elem.equalsIgnoreCase("SAME")) {
			// Da Implementare
		} else
			return false;
		return true;
	}
	
	/**
	 * Maps the eight colour names to indexes 0 to 7; anything else gives -1.
	 */
	private int convertFBColor(String fbc) {
		int Return = -1;
		if (fbc.equalsIgnoreCase("BLACK"))
			Return = 0;
		if (fbc.equalsIgnoreCase("BLUE"))
			Return = 1;
		if (fbc.equalsIgnoreCase("GREEN"))
			Return = 2;
		if (fbc.equalsIgnoreCase("CYAN"))
			Return = 3;
		if (fbc.equalsIgnoreCase("RED"))
			Return = 4;
		if (fbc.equalsIgnoreCase("MAGENTA"))
			Return = 5;
		if (fbc.equalsIgnoreCase("BROWN"))
			Return = 6;
		if (fbc.equalsIgnoreCase("WHITE"))
			Return = 7;
		return Return;
	}
	
	/**
	 * Example: "FCOLOR = RED" stores "RED" and sets foreground 4 on the window.
	 */
	private void setFColor(String fc) {
		int idx = fc.indexOf('=');
		if (idx >= 0) {
			int fcc = -1;
			fcolor = fc.substring(idx+1).trim();
			if (getParentBGW() != null && 
				(fcc = convertFBColor(fcolor)) != -1)
				getParentBGW().setColorForeground(fcc);
		}		
	}
	
	private void setBColor(String fc) {
		int idx = fc.indexOf('=');
		if (idx >= 0) {
			int bcc = -1;
			bcolor = fc.substring(idx+1).trim();
			if (getParentBGW() != null && 
				(bcc = convertFBColor(bcolor)) != -1)
				getParentBGW().setColorBackground(bcc);
		}		
	}
	
	/**
	 * Parses a comma-separated CONTROL string. Example: "HIGH, NO BEEP, FCOLOR=BLUE, ERASE EOL"
	 * sets highlight, clears beep, sets the window foreground to 1 and erases to end of line. "NO
	 * x" with an unknown x unsets style x, and a single unknown word is set as a style.
	 */
	protected void displaysetControlString() {
		if (controlStrCV != null)
			controlStr = controlStrCV.toString();
		if (controlStr != null) {
			StringTokenizer st = new StringTokenizer(controlStr, ",");
			int numTok;
			if ((numTok = st.countTokens()) > 0) {
				for (int i = 0; i < numTok; i++) {
					String temp = st.nextToken().trim().toUpperCase();
					String elem = "";
                    if (temp.startsWith("NO ")) {
                        elem = temp.substring(3).trim();
                        if (elem.length() > 0)
                            if (!displaysetControlStringElem(elem, false)) {
                                unsetStyle(elem);
                            }
                    } else {
                    	int nt = 0;
                    	if (temp.startsWith("FCOLOR")) {
                    		if (temp.length() > 7)
                    			setFColor(temp);
                    	} else if (temp.startsWith("BCOLOR")) {
                    		if (temp.length() > 7)
                    			setBColor(temp);
                    	} else {
	                    	// Multi-word items other than ERASE forms are ignored.
	                    	StringTokenizer items = new StringTokenizer(temp, " ");
	                    	if ((nt = items.countTokens()) > 1 ) {
	                    		elem = items.nextToken().trim().toUpperCase();
	                    		if (elem.startsWith("ERASE")) {
	                    			if (nt > 1) {
	                    				elem = 
	                    					items.nextToken().trim().toUpperCase();
	                    				if (elem.startsWith("EOS"))
	                    				    setEraseEos();
	                    				else if (elem.startsWith("EOL"))
	                    					setEraseEol();
	                    			} else
	                    				setEraseScreen();
	                    		}
	                    	} else {
		                        if (temp.length() > 0)
		                            if (!displaysetControlStringElem(temp, true)) {
		                                setStyle(temp);
		                            }
	                    	}
                    	}
                    }		
				}
			}
		}
	}
	
	public BaseGUIControl setAction(float a) {
		return this;
	}
	public BaseGUIControl setAction(CobolVar a) {
		return setAction((CobValue)a);
	}
	public BaseGUIControl setAction(CobValue a) {
		return this;
	}
		
    protected void displaysetStyle() throws IOException {
		// 1) Gestisco come primo elemento il controlstring
    	displaysetControlString();
		// Simulo gli stili globali
		if (controlPeerType > 0 && !isTerminalEmulation() && 
			!permanent && statusEnv.isTEMPORARY_CONTROLS)
			temporary = true;
		// The environment can force TEMPORARY on real non-terminal controls that are not
		// PERMANENT.
		if (temporary) {
			componentsetStyle("TEMPORARY");
			if (controlPeerType > 0 && !isTerminalEmulation() )
				styleoneset |= 0x20000000;
		}
		if (required)
			styleoneset |= 0x100000;

		// 3) Gestisco l'user style
		if (styleTypeCV != null) {
			int styletemp = ((INumericVar) styleTypeCV).integer();
			style = styletemp;
		}
		// 4) Eseguo lo stileone
		if (changeStyle) {
			changeStyle = false;
			componentsetStyle();
			componentunsetStyle();
		}
	}

	/**
	 * Without loadparams the immediate reply goes into the GIVING item. Otherwise the property
	 * element just queued is tagged with the GIVING's index in propwithGiving, and
	 * analyzeReturnC_PROP_ELEM_RET writes the answer when the peer replies.
	 */
	protected void manageGiving(int key, PropElement ctl, String retVal, Object giving)
                throws IOException {
			if (!loadparams) {
				if (retVal != null)
					((CobValue)giving).ieval().set(retVal);
			} else if (paramCS != null) {
				ParamElementProp ppe = (ParamElementProp) paramCS 
				                            		.lastElement();
				if (this.propwithGiving == null)
					propwithGiving = new Vector();
				ppe.setIdxProp((short)propwithGiving.size());
				propwithGiving.addElement(giving);
		}
	}

	/**
	 * Normalises a key to a property name: strings stay as they are, Floats and numeric CobValues
	 * are ids resolved by getPropName, other CobValues use their text, and any other type gives
	 * null.
	 */
	private String getKeyPropStr(Object ctl) {
		String keyStr = null;
		if (ctl instanceof String) {
			keyStr = (String) ctl;
		} else if (ctl instanceof Float) {
			keyStr = getPropName(((Float)ctl).intValue());
		} else if (ctl instanceof CobValue) {
			Float fl = null;
			boolean error = false;
			try {
				fl = new Float(((CobValue)ctl).toString());
			} catch (NumberFormatException ne) {
				error = true;
			}
			if (error)
				keyStr = ((CobValue)ctl).toString();
			else 
				keyStr = getPropName(fl.intValue());
		}
		return keyStr;
	}
	
	public Integer loadPropKeyName(Object ctl) {
		String keyStr = getKeyPropStr(ctl);
		return ParamsValues.getParamValue(keyStr);
	}
	
	/**
	 * Sends one stored property. Unknown names are skipped; table values are sent as all
	 * occurrences; key 1 uses the variant that also gets the element.
	 */
	void displaysetProp(PropElement ctl) throws IOException {
		Object val = null;
		Object length = null;
		int intLength = -1;
		Object giving = null;
		int key = -1;
		if ((this.operationTime == MODIFY_TIME && ctl.getOpTim() == MODIFY_TIME) ||
			  (this.operationTime != MODIFY_TIME && ctl.getOpTim() != MODIFY_TIME)) { 
		Integer iparam = loadPropKeyName(ctl.getKey());
		if (iparam == null) return;
		key = iparam.intValue();
		if ((length = ctl.getLength()) != null) {
			try {
				intLength = Integer.parseInt(length.toString());
			} catch (NumberFormatException e) {}	
		}
		if ((val = ctl.getValue()) != null) {
			// Only data items are valid values; anything else raises runtime error 3.
			if (!(val instanceof CobValue))
				throw new VelteraRuntimeException(3,
						"setProp(String,String)");
			String retVal = null;
			ICobolVar valCV = ((CobValue) val).ieval();
			giving = ctl.getGiving();
			int numelparam = paramCS.size();
			if (ctl.getTabMul()) {
				int[] dims = valCV.getDimensions();
				if (dims != null && dims.length > 0) {
					String[] values = new String[dims[0]];
					for (int i = 0; i < values.length; i++) {
						values[i] = valCV.intIAt(
								new int[] { i + 1 }).toString();
					}
					retVal = componentsetProp(key, values, 
											  (giving != null) ? true : false);
				}
			} else {
				if (key == 1) {
					retVal = componentsetProp(ctl, key, valCV, intLength,
						(giving != null) ? true : false);
				} else {
					retVal = componentsetProp(key, valCV, intLength, 
						(giving != null) ? true : false);
				}
			}
			// A GIVING is registered only if an element was queued or the component answered "1".
			if (giving != null) {
				if (numelparam < paramCS.size() ||
				   (retVal != null && retVal.equals("1"))) {
					   manageGiving(key, ctl, retVal, giving);
				}
			}
		}
		}
	}

	/**
	 * At display time the CUSTOM-DATA variable is read into the shared copy. Earlier GIVING
	 * registrations are dropped because indexes start again with this pass.
	 */
	protected void displaysetProp() throws IOException {
		if (operationTime == DISPLAY_TIME) {
			BaseGUIControl cs, bgc;
			if ((cs = getCloneSource()) != null)
				bgc = cs;
			else
				bgc = this;
			if (bgc.customDataCV != null)
				bgc.customData = bgc.customDataCV.toString();
		}
		if (propwithGiving != null) 
			propwithGiving.removeAllElements();
		if (controlProperties != null) {
			ListIterator names = controlProperties.
				getPropListNames().listIterator(0);
			while (names.hasNext()) {
					LinkedList lll = controlProperties.getPropListValues(
														names.next());
					ListIterator ctlLI = lll.listIterator(0);
					while (ctlLI.hasNext()) {
						PropElement ctl = (PropElement) ctlLI.next();
						displaysetProp(ctl);
					}
			}
		}
	}

	protected String componentsetProp(PropElement pe, int key, ICobolVar valCV,
			int length, boolean haveGiving) {
		return componentsetProp(key,valCV,length,haveGiving);
	}

	/**
	 * Subclass hooks that turn a property, a table property, component properties and styles into
	 * parameter elements; componentsetProp returns the immediate reply as text.
	 */
	protected abstract String componentsetProp(int key, ICobolVar valCV,
			int length, boolean haveGiving);

	protected abstract String componentsetProp(int key, String[] values,
											   boolean haveGiving);

	protected abstract void componentDisplayProp() throws IOException;

	protected abstract void componentsetStyle(String styleName)
			throws IOException;

	protected void componentsetStyle() {}
	protected void componentunsetStyle() {}

	protected void componentunsetStyle(String style) throws IOException {
		if (isValidRemoteControl()) {
			controlPeerunsetStyle(style);
		}
	}

	/**
	 * Decodes style bits into names, highest bit first; getStyleNumber is the inverse.
	 */
	protected String[] getStyleName(int style) {
		Vector v = new Vector();
		if ((style & 0x40000000) == 0x40000000) {
			v.add("PERMANENT");
		}
		if ((style & 0x20000000) == 0x20000000) {
			v.add("TEMPORARY");
		}
		if ((style & 0x10000000) == 0x10000000) {
			v.add("NO-TAB");
		}
		if ((style & 0x8000000) == 0x8000000) {
			v.add("HEIGHT-IN-CELLS");
		}
		if ((style & 0x4000000) == 0x4000000) {
			v.add("WIDTH-IN-CELLS");
		}
		if ((style & 0x2000000) == 0x2000000) {
			v.add("3-D");
		}
		if ((style & 0x1000000) == 0x1000000) {
			v.add("OVERLAP-LEFT");
		}
		if ((style & 0x800000) == 0x800000) {
			v.add("OVERLAP-TOP");
		}
		if ((style & 0x400000) == 0x400000) {
			v.add("SELF-ACT");
		}
		if ((style & 0x200000) == 0x200000) {
			v.add("NOTIFY");
		}
		if ((style & 0x100000) == 0x100000) {
			v.add("REQUIRED");
		}
		String[] Return = new String[v.size()];
		v.toArray(Return);
		return Return;
	}

	protected int getStyleNumber(String s) {
		if (s.equalsIgnoreCase("PERMANENT"))
			return 0x40000000;
		if (s.equalsIgnoreCase("TEMPORARY"))
			return 0x20000000;
		if (s.equalsIgnoreCase("NO-TAB"))
			return 0x10000000;
		if (s.equalsIgnoreCase("HEIGHT-IN-CELLS"))
			return 0x8000000;
		if (s.equalsIgnoreCase("WIDTH-IN-CELLS"))
			return 0x4000000;
		if (s.equalsIgnoreCase("3-D"))
			return 0x2000000;
		if (s.equalsIgnoreCase("OVERLAP-LEFT"))
			return 0x1000000;
		if (s.equalsIgnoreCase("OVERLAP-TOP"))
			return 0x800000;
		if (s.equalsIgnoreCase("SELF-ACT"))
			return 0x400000;
		if (s.equalsIgnoreCase("NOTIFY"))
			return 0x200000;
		if (s.equalsIgnoreCase("REQUIRED"))
			return 0x100000;
		return 0;
	}

	protected abstract String getPropName(int propId);

	protected abstract int getTerminationValue();

	protected abstract int getExceptionValue();
    
    /**
     * Prefers the last clone's window, then this control's. A missing or destroyed window is
     * replaced by the window of the first enterable descendant, and null is returned if that one
     * is destroyed too.
     */
    public BaseGUIWindow getCloneParentBGW() {
    	BaseGUIWindow result = null;
    	
    	if(lastClone != null) {
    		result = lastClone.getParentBGW();
    	} else
    		result = getParentBGW();
    	
    	if(result == null || 
    		(result instanceof DisplayWindow && 
    				((DisplayWindow)result).isDestroyed()) ) {
    		result = getActiveWindowOfControl(); 
    	}
    	
    	if(result != null && result instanceof DisplayWindow && 
    			((DisplayWindow)result).isDestroyed()) {
    		result = null;
    	}
    	return result;
    }
    
    public DisplayWindow getCloneParentWindow() {
    	if(lastClone != null)
    		return lastClone.getParentWindow();
    	return getParentWindow();
    }

    /**
     * Makes the displayable copy of a declared template: shallow clone plus registration, its own
     * ColorCmp, no parent links, fresh send state and parameter vector, an empty child list and
     * copied offset vectors. Called on a clone it returns the clone itself.
     */
    public BaseGUIControl getClone(DisplayWindow dw)
    {
        BaseGUIControl result = this;

        if (isclone)
            return result;

        // The template keeps the new copy as lastClone unless the window only creates terminal
        // displays.
        result = (BaseGUIControl)this.clone(dw);
        if (dw != null && !dw.getCreateOnlyTD() )
            lastClone = result;
        // With its own ColorCmp the clone's colour setters leave the template's colour alone.
        result.color = (ColorCmp)color.clone();
        result.isclone = true;
        result.lastClone = null;
        result.bgcCloneSource = this;

        result.parentControl = null;
        result.parentControlCV = null;

        result.reinitialize();

        result.loadparams = false;
        if (controlProperties != null)
        {
            ListIterator names = controlProperties.getPropListNames()
                    .listIterator(0);
            while (names.hasNext())
            {
                LinkedList props = controlProperties.getPropListValues(names
                        .next());
                ListIterator ctlLI = props.listIterator(0);
                PropElement ctl = null;
                while (ctlLI.hasNext())
                {
                    ctl = (PropElement)ctlLI.next();
                    ctl.setAlreadyRead(false);
                }
            }
        }
        // The clone starts with an empty child list of its own.
        if (childGraphics != null)
        {
            result.childGraphics = new LocLinkedList();
        }
        if (vectAddLines != null)
        {
            result.vectAddLines = (Vector)vectAddLines.clone();
        }
        if (vectSubLines != null)
        {
            result.vectSubLines = (Vector)vectSubLines.clone();
        }
        if (vectAddColumns != null)
        {
            result.vectAddColumns = (Vector)vectAddColumns.clone();
        }
        if (vectSubColumns != null)
        {
            result.vectSubColumns = (Vector)vectSubColumns.clone();
        }
        result.paramCS = new ParamVector();

        return result;
    }
  
    /**
     * Sets the phase on this control and every child recursively.
     */
    public void setOperationTime(int time) {
        // Leaving MODIFY_TIME while another thread owns the control waits until that thread
        // releases it.
        if (operationTime == MODIFY_TIME && !free && time != MODIFY_TIME) {
            // wait for the owning thread to release the control before changing it
            if (freeth != null && !freeth.equals(Thread.currentThread())) {
			try {
				acquire();
				release();
			} catch (InterruptedException e) {}
			operationTime = time;
            }
        } else {
        	operationTime = time;
        }
        if (childGraphics != null)
        {
            synchronized (childGraphics)
            {
                ListIterator ctlLI = childGraphics.listIterator(0);
                while (ctlLI.hasNext())
                {
                    BaseGUIControl ctl = (BaseGUIControl)ctlLI.next();
                    ctl.setOperationTime(time);
                }
            }
        }
    }

    /**
     * Only "DISPLAY" is recognised; other commands change nothing.
     */
    public BaseGUIControl setOperationTime(String cmd)
    {
        if (cmd.equalsIgnoreCase("DISPLAY"))
            setOperationTime(DISPLAY_TIME);
        return this;
    }

    public CobolGUIEnvironment getEnv()
    {
        return statusEnv;
    }

    public BaseGUIControl getControlBackward(boolean loop)
    {
        return getControlBackward((BaseGUIControl)null, loop);
    }

    /**
     * Searches backward for a real control: a real control without loop answers itself, otherwise
     * children are walked from the end (after init when given) and the search climbs to the parent
     * when none is found.
     */
    public BaseGUIControl getControlBackward(BaseGUIControl init, boolean loop)
    {
        BaseGUIControl result = null;
        LocLinkedList childs = null;
        BaseGUIControl control = null;
        int i = 0;

        if (!loop && controlPeerType != NULL_TYPE)
        {
            result = this;
        }
        else
        {
            if (childGraphics != null && childGraphics.size() > 0)
            {
                i = childGraphics.size();
                if (init != null)
                {

                    for (; init != control && i > 0;)
                    {
                        control = (BaseGUIControl)childGraphics.getIdxElement(i);
                        i--;
                    }
                }
                while (result == null && i > 0)
                {
                    control = (BaseGUIControl)childGraphics.getIdxElement(i);
                    result = control.getControlBackward(false);
                    i--;
                }
                if (i == 0 && result == null && parentControl != null)
                {
                    result = parentControl.getControlBackward(this, false);
                }
            }
            else
            {
                if (loop && parentControl != null)
                    result = parentControl.getControlBackward(this, false);
            }
        }
        return result;
    }

    protected void initialize()
    {
    }

    /**
     * Registers with the window and receives a server id; no window leaves the id unchanged.
     */
    protected boolean initialize(DisplayWindow dw)
    {
        if (dw != null)
        {
            controlPeerServerId = dw.setServerId(this);
        }
        return true;
    }

    @Override
    public boolean isInputField() {
        return isInputField;
    }

    /**
     * A CloneNotSupportedException leaves null. When registration fails with an I/O error, the
     * error is handled and the unregistered copy is still returned.
     */
    protected Object clone(DisplayWindow dw)
    {
        BaseGUIControl result = null;
        try
        {
            result = (BaseGUIControl)super.clone();
            buildRemoteObject(result, dw);
        }
        catch (CloneNotSupportedException e)
        {
        }
        catch (IOException ex)
        {
            ScreenUtility.handleIOException(ex);
        }
        return result;
    }

    public BaseGUIControl setHighlight(boolean flag)
    {
        highlight = flag;
        color.setForeHighIntensity(flag);
        return this;
    }

    /**
     * Low intensity is stored as high intensity off.
     */
    public BaseGUIControl setLowlight(boolean flag)
    {
        lowlight = flag;
        color.setForeHighIntensity(!flag);
        return this;
    }

    public BaseGUIControl setBackHigh(boolean flag)
    {
        backhigh = flag;
        color.setBackHighIntensity(flag);
        return this;
    }

    public BaseGUIControl setBackLow(boolean flag)
    {
        backlow = flag;
        color.setBackHighIntensity(!flag);
        return this;
    }

    public BaseGUIControl setBackStandard(boolean flag)
    {
        return this;
    }

    public BaseGUIControl setStandard(boolean flag)
    {
        return this;
    }

    /**
     * Registers the new clone bgc, but only when this template has no server id. A real control
     * gets an id and a creation element (1031) with its type, a NULL_TYPE control the same with
     * its HG id, and a terminal display only its debug name.
     */
    protected void buildRemoteObject(BaseGUIControl bgc, DisplayWindow dw) throws IOException
    {
        if (controlPeerServerId == 0)
        {
            if (controlPeerType > 0 && bgc.initialize(dw))
            {
                bgc.reinitialize();
                if (dw != null)
                    dw.getParamCSWindow().addElement(new ParamElementIntInt((short) 1031, (short) controlPeerType, bgc.getControlPeerServerId()));
                debugsendname(dw, bgc.getControlPeerServerId(), bgc);
            } else if (controlPeerType == NULL_TYPE)
            {
                bgc.initialize(dw);
                if (dw != null)
                    dw.getParamCSWindow().addElement(new ParamElementIntInt((short) 1031, (short) controlPeerType, bgc.getControlPeerServerIdHG()));
                debugsendname(dw, bgc.getControlPeerServerIdHG(), bgc);
            } else if (controlPeerType == TERMINAL_DISPLAY) {
            	debugsendname(dw, bgc.getControlPeerServerIdTerminalDisplay(), bgc);
            }
        }
    }

    protected void remoteClone(DisplayWindow dw) throws IOException
    {
        if (isValidRemoteControl())
            dw.getParamCSWindow().addElement(new ParamElementInt((short) 1032, controlPeerServerId));
    }
    

    public void updatePalette() throws IOException {        
    }

    public BaseGUIControl getClassType(CobolVar target)
    {
        return getClassType((CobValue)target);
    }

    public BaseGUIControl getClassType(CobValue target)
    {
        target.ieval().set(controlPeerType);
        return this;
    }

    public int getClassType()
    {
        return controlPeerType;
    }

    public boolean haveHandle()
    {
        return (handle != null);
    }

    /**
     * At display time stores the handle of the template (clones resolve to their source) in the
     * handle variable, unless it already refers to a template whose last clone is this control.
     */
    public void displaysetHandle()
    {
        if (operationTime == DISPLAY_TIME)
        {
            UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
            if (uh != null && handle != null)
            {
                int index = handle.toint();
                if (UserHandles.getId(index) instanceof BaseGUIControl)
                {
                    BaseGUIControl bgc = (BaseGUIControl)UserHandles.getId(index);
                    if (bgc != null && this == bgc.getLastClone())
                        return;
                }
                handle.ieval().set(UserHandles.ssetId(isClone() ? getCloneSource() : this));
            }
        }
    }

    public BaseGUIControl setHandle(CobolVar cv)
    {
        handle = cv;
        return this;
    }

    public BaseGUIControl setHandle(CobValue cv)
    {
        handle = cv;
        return this;
    }

    public BaseGUIControl setHandle(NumericVar nv)
    {
        handle = nv;
        return this;
    }

    /**
     * Answers 6 while the last clone is alive or there is none, and 0 when it is destroyed; the
     * last clone's window is dequeued first.
     */
    @Override
    public int type()
    {
        if (statusEnv != null && getLastClone() != null)
        {
            statusEnv.dequeueWindow(getLastClone().getParentWindow());
            if (!(getLastClone() == null || getLastClone().isDestroyed()))
            {
                return 6;
            }
            return 0;
        }
        else
            return 6;
    }


    /**
     * Creates child as an in-place editor on the same window. The owner is first displayed if it
     * has no position yet; then the child is registered, displayed, shown, activated and linked to
     * the owner. The element coordinates from at() go out (1064) with the editor link (1041).
     */
    public BaseGUIControl setControlEditor( BaseGUIControl child)
    {
        if (child != null)
        {
            try
            {
                DisplayWindow dw = getParentWindow();
                ParamVector vecwin = dw.getParamCSWindow();
                if (linePosition == -1.0F && columnPosition == -1.0F)
                {
                    initializeAtRun();
                    vecwin = dw.getParamCSWindow();
                }
                child.initialize( dw);
                child.reinitialize();
                vecwin.addElement(new ParamElementIntInt( (short) 1031,
                        (short)child.controlPeerType, child
                                .getControlPeerServerId()));
                child.setParentWindow(dw);
                child.displayEditor( vecwin);
                child.displaysetVisible( vecwin);
                child.setActiveAccept( null, true, vecwin);
                child.setIsControlEditor( true);
                child.setContainerEditor( this);
                child.displaysetHandle();
                child.putControlInfo();
                // The coordinates are sent as [line, column] and then cleared.
                int pos[] = new int[2];
                pos[0] = atY;
                pos[1] = atX;
                vecwin.add( new ParamElementIntArrayInt(
                                (short) 1064,
                                getControlPeerServerId(), pos));
                atX = atY = -1;
                vecwin.add(new ParamElementIntInt(
                        (short) 1041, getControlPeerServerId(),
                        child.getControlPeerServerId()));
                
                this.statusEnv.enqueueParams( dw);
            } catch (IOException ex) {
              ScreenUtility.handleIOException(ex);
            }
        }
        return this;
    }
    
    public void setIsControlEditor( boolean flag)
    {
        isControlEditor = flag;
    }
    public boolean getIsControlEditor()
    {
        return isControlEditor;
    }
    
    public void setContainerEditor(BaseGUIControl bgc) {
        containerEditor = bgc;
    }
    public BaseGUIControl getContainerEditor() {
        return containerEditor;
    }

    public BaseGUIControl destroyControlEditor( BaseGUIControl child)
    {
        try
        {
            controlPeerdestroyControlEditor( child.getControlPeerServerId());
            child.delServerId();
        } catch (IOException ex) {
          ScreenUtility.handleIOException(ex);
        }
        return this;
    }

    /**
     * Finds the child that is a clone of bgc.
     */
    public BaseGUIControl searchClone(BaseGUIControl bgc)
    {
        BaseGUIControl result = null;
        if (childGraphics != null)
        {
            synchronized (childGraphics)
            {
                ListIterator ctlLI = childGraphics.listIterator(0);
                while (ctlLI.hasNext())
                {
                    BaseGUIControl ctl = (BaseGUIControl)ctlLI.next();
                    if (ctl.getCloneSource() == bgc)
                    {
                        result = ctl;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds 1-based occurs indexes. Example: with index2inoccurs 3 already set,
     * setIndex1inoccurs(0) gives [1, 4], so setIndex2inoccurs must come first.
     */
    public void setIndex1inoccurs(int idx)
    {
        index1inoccurs = idx;
    	if (idx >= 0) {
    		if (index2inoccurs >= 0) {
    			indexOccurs = new int[2];
    			indexOccurs[1] = index2inoccurs+1;
    		} else {
    			indexOccurs = new int[1];
    		}
    		indexOccurs[0] = index1inoccurs+1;
    	}
    }
    
    public void setIndex2inoccurs( int idx)
    {
        index2inoccurs = idx;
    }

    public void setParentArray( BaseGUIControlArray bgca)
    {
    	parentArray = bgca;
    }

    public BaseGUIControlArray getParentArray()
    {
    	return parentArray;
    }

    public void destroy() {
        destroy((Vector)null);
    }

    /**
     * Resets the sent-value caches, releases the server id at once or into delserveridvect for a
     * batch, and clears references.
     */
    public void destroy(Vector delserveridvect) {
        clsentHINT = null;
        clsentPLACEHOLDER = null;
        clsentLAYOUT_DATA = -1;
        clsentTAB_GROUP = -1;
        clsentTAB_GROUP_VALUE = -1;
        delServerId(delserveridvect);
        destroyed = true;
        containerControl = null;
        // Terminal emulation items skip the handle and menu steps.
        if (isTerminalEmulation()) {
            clear();
            return;
        }
        // A numeric handle is zeroed so the program no longer sees a live control.
        if (handle != null && !(handle instanceof IObjectVar)) {
            handle.ieval().set(0);
        }

        if (menu != null) {
            this.modifyMenu((CobolGUIMenu) null);
        }
        clear();
    }

    public int getChildGraphicsSize() {
        if (childGraphics != null)
            return childGraphics.size();
        return 0;
    }

    public int getIndexInParentControl() {
        return indexInParentControl;
    }

    public boolean isTerminalEmulation() {
        return getComponentType() == 19 ||
               getComponentType() == 20;
    }

    public Dimension valuateSize() {
        Dimension result = new Dimension();
        float width = getSizes();
        float height = getLines();

        result.width = (int) width;
        result.height = (int) height;
        return result;
    }

    /**
     * Computes the text to show from the FROM side. During MODIFY only a MODIFY FROM item counts,
     * and without one nothing is returned.
     */
    String valuateValue(CobValue pic)
    {
        ICobolVar picture = null;
        if (pic != null)
            picture = pic.ieval();
        String result = null;
        boolean ismultiple = false;
        ICobolVar ccO = cobolComponentO != null ? cobolComponentO.ieval()
                : null;
        CobValue ccLENGTHO = cobolLENGTHComponentO;
        if (cobolComponentOMODIFY != null)
        {
            ccO = cobolComponentOMODIFY != null ? cobolComponentOMODIFY
                    .ieval() : null;
            ccLENGTHO = cobolLENGTHComponentOMODIFY;
            if (multipleOMODIFY)
                ismultiple = true;
        }
        else if (operationTime == MODIFY_TIME)
            return result;
        else if (multipleO)
        {
            ismultiple = true;
        }
        if (ccO != null)
        {
            // A single item is moved through the picture, or cut to its LENGTH item, and trimmed
            // when numeric except for terminal emulation; a table gives one line per occurrence.
            if (!ismultiple)
            {
                if (picture != null && picture != ccO)
                {
                    myMove(ccO, picture);
                    String v = picture.toString();
                    if (!(this instanceof TerminalEmulation)
                            && (picture instanceof INumericVar || picture instanceof IPicNumEdit) )
                        v = v.trim();
                    result = v;
                }
                else
                {
                    String val = "";
                    int leng = 0;
                    val = ccO.toString();
                    String v = val;
                    if (ccLENGTHO != null)
                    {
                        leng = ccLENGTHO.toint();
                        if (leng > 0 && leng <= v.length())
                           v = val.substring(0, leng);
                    }
                    if (!(this instanceof TerminalEmulation)
                            && (ccO instanceof INumericVar || ccO instanceof IPicNumEdit) )
                        v = v.trim();
                    result = v;
                }
            }
            else
            {
                String v = getMulValue(ccO);
                result = v;
                // The MODIFY table flag applies to one evaluation only.
                multipleOMODIFY = false;
            }
        }
        else if (cobolComponentI != null)
        {
        	// A terminal display with only a TO item shows a single blank; otherwise null.
        	if(this instanceof CobolGUITerminalDisplay)
        		result = " ";
        }
        return result;
    }

    protected void setLabelFor(BaseGUIControl ctl, char chars[], ParamVector param)
    {
        controlPeersetLabelFor(ctl.getControlPeerServerId(), chars, param);
    }
    
    /**
     * Current colour values, reading a bound numeric variable when there is one.
     */
    public int valuateColor()
    {
        int result = colorint;
        if (colorCV != null && colorCV.ieval() instanceof INumericVar)
            result = colorCV.toint();
        return result;
    }

    public int valuateColorForeground()
    {
        int result = colorforeground;
        if (colorForegroundCV != null && colorForegroundCV.ieval() instanceof INumericVar)
            result = ((INumericVar)colorForegroundCV.ieval()).integer();
        return result;
    }

    public int valuateColorBackground()
    {
        int result = colorbackground;
        if (colorBackgroundCV != null && colorBackgroundCV.ieval() instanceof INumericVar)
            result = ((INumericVar)colorBackgroundCV.ieval()).integer();
        return result;
    }

    public boolean valuateReverse()
    {
        boolean result = reverse;
        if (reverseCV != null && ((INumericVar)reverseCV).integer() == 1)
        {
            result = true;
        }
        return result;
    }

    public String getLastValue()
    {
        return strValue;
    }

    public int getColorValue()
    {
        return colorint;
    }

    public int getColorForegroundValue()
    {
        return colorforeground;
    }

    public int getColorBackgroundValue()
    {
        return colorbackground;
    }

    public boolean getReverseValue()
    {
        return reverse;
    }

    public boolean getSizesInPixel()
    {
        return sizesInPixel;
    }

    public boolean getSizesInCells()
    {
        return sizesInCells;
    }

    public boolean getAtColumnInPixel()
    {
        return atColumnInPixel;
    }

    static public long tot = 0;

    public void analyzeReturnSendParams(ParamVector returnParams) {
    	analyzeReturnSendParams(returnParams, false);
    }
    /**
     * Applies the peer's reply: GIVING results (1019), element coordinates (1064), current value
     * (1012), the peer font for a pending font description (2071), fields to erase (2036) and the
     * reported position (1016). Control editors only take GIVING results. The reply is then
     * emptied and paramCS cleared.
     */
    public void analyzeReturnSendParams(ParamVector returnParams, boolean isqueuevector) {
        boolean cleargiving = true;
        ParamVElement pe = null;
        if (returnParams != null && returnParams.size() > 0)
        {
            if (!destroyed)
            {
                Enumeration params = returnParams.elements();
                if (!isControlEditor)
                {
                    while (params.hasMoreElements())
                    {
                        pe = (ParamVElement)params.nextElement();
                        switch (pe.getType())
                        {
                        case 1019:
                            analyzeReturnC_PROP_ELEM_RET(pe);
                            break;
                        // A coordinates reply keeps the GIVING list when parameters are cleared.
                        case 1064:
                            setY(((ParamElementIntInt)pe).getValuePar1());
                            setX(((ParamElementIntInt)pe).getValueInt());
                            cleargiving = false;
                            break;
                        case 1012:
                            strValue = ((ParamElementString)pe).getValueString();
                            break;
                        case 2071:
                            ParamElementFont pef = (ParamElementFont)pe;
                            if (pef.getFontPeer() != null && pef.getFontPeerId() >= 0 &&
                                    font != null && !font.isInitialized())
                                font.setFontPeer(pef.getFontPeer(), pef.getFontPeerId());
                            break;
                        case 2036:
                        	ParamElementIntArrayInt peiai = (ParamElementIntArrayInt) pe;
                        	int flgerase = peiai.getValuePar1();
                        	int fieldserase[] = peiai.getValueArrayInt();
                        	if(fieldserase != null && fieldserase.length > 0) {
	                        	try {
									getDirectParent().eraseFields(flgerase,fieldserase);
								} catch (IOException e) {
								}
                        	}
                        	break;
                        case 1016:
                            float farray[] = ((ParamElementArrayFloat)pe).getValueArrayFloat();
                            if (farray != null && farray.length == 2)
                            {
                                // Negative coordinates leave the cached position as it is.
                                if (farray[0] >= 0)
                                    linePosition = farray[0];
                                if (farray[1] >= 0)
                                    columnPosition = farray[1];
                            }
                            break;
                            
                        }
                    }
                }
                else
                {
                    while (params.hasMoreElements())
                    {
                        pe = (ParamVElement)params.nextElement();
                        switch (pe.getType())
                        {
                        case 1019:
                            analyzeReturnC_PROP_ELEM_RET(pe);
                            break;

                        }
                    }
                }
            }
            returnParams.removeAllElements();
        }
            	
        clearandinitialize(cleargiving, isqueuevector);
    }

    public void analyzeReturnC_PROP_ELEM_RET(ParamVElement pe) {
        Object giving = null;
        int idxprop = -1;
        ParamElementPropRet pper = (ParamElementPropRet)pe;
        idxprop = pper.getIdxProp();
        if (idxprop >= 0)
        {
            // retval is written to the GIVING variable as a decimal string, so 42 becomes "42".
            // The served slot is cleared rather than removed, so later entries keep their
            // positions.
            if (propwithGiving != null && propwithGiving.size() > idxprop)
                if ( (giving = propwithGiving.elementAt( idxprop)) != null)
                {
                    ((CobValue)giving).ieval().set( new Integer(
                                                   pper.retval).toString());
                    propwithGiving.set(idxprop, null);
                }
        }
    }
	
    public void clearandinitialize() {
        clearandinitialize(true);
    }
    
    public void clearandinitialize(boolean clearGiving) {
        clearandinitialize(clearGiving, false);
    }
    
    /**
     * After parameters went out the control counts as initialized, unless it was built hidden.
     */
    public void clearandinitialize(boolean clearGiving, boolean isqueuevector) {
        clearParam(clearGiving, isqueuevector);
        if (!isInitializedVisible0) {
            isInitialized = true;
        } 
    }
	
  /**
   * Passes no reply vector, so only clearandinitialize runs, clearing the queued parameters.
   */
  void controlPeerSendParams() throws java.io.IOException {
      if (paramCS.size() > 0) {
          ParamVector Return = null;
          analyzeReturnSendParams(Return);
      }
  }
    
	/**
	 * The initialize element (1014) is queued only on the first build.
	 */
	void controlPeerinitialize() throws java.io.IOException { 
		if (loadparams) {
			if (!isInitialized) {
				paramCS.addElement(new ParamVElement((short) 1014)); 
			}
		} else {
			System.out.println("WARNING params out controlPeer.initialize();");
		}
	}
	void controlPeersetStyle(String s) throws java.io.IOException { 
		if (loadparams) {
		} else {
			System.out.println("WARNING params out controlPeer.setStyle(s);");
		}
	}
	void controlPeerunsetStyle(String s) throws java.io.IOException { 
		if (loadparams) {
		} else {
			System.out.println("WARNING params out controlPeer.unsetStyle(s);");
		}
	}
    /**
     * Queues a property element and returns "0" as the immediate reply.
     */
    String controlPeersetProp(int key, int[] values) throws java.io.IOException {
        String Return = "0";
        if (loadparams) {		
            paramCS.addElement(new ParamElementPropArrayInt((short) 1053, (short)key, values, (short)0, false)); 	
        } else {
            System.out.println("WARNING params out Return = controlPeer.setProp(key, values);");		
        }	
        return Return;
    }
    
    String controlPeersetProp(int key, int value) throws java.io.IOException {
        String Return = "0";
        if (loadparams) {		
        	paramCS.addElement(new ParamElementPropInt((short) 1054, (short)key, value, (short)0, false)); 	
        } else {
            System.out.println("WARNING params out Return = controlPeer.setProp(key, values);");		
        }
        return Return;
    }
    
    String controlPeersetProp(int key, String[] values, boolean haveGiving) throws java.io.IOException {
        String Return = "0";
        if (loadparams) {		
            paramCS.addElement(new ParamElementPropArrayString((short) 1055, (short)key, values, (short)0, haveGiving));
        } else {
            System.out.println("WARNING params out Return = controlPeer.setProp(key, values);");		
        }
        return Return;
    }
    
    String controlPeersetProp(int key, ICobolVar cv, int length, boolean haveGiving) throws java.io.IOException {
       return controlPeersetProp(key, 
			(cv instanceof INumericVar) ? 
			 ((INumericVar) cv).toString(false) :
			 cv.toString(), length, haveGiving);             
    }
        
    /**
     * Cuts the value to length, updates the local caches for some keys, then queues it. Example:
     * length 3 turns "ABCDE" into "ABC".
     */
    String controlPeersetProp(int key, String value, int length, boolean haveGiving) throws java.io.IOException {
        String Return = "0";
		int tmp = -1;
		if (value != null) {						
			if (length > 0) {						
				if (length < value.length()) {					
					value = value.substring(0, length);
				}
			}
		}
        // Hint and placeholder are skipped when unchanged, and a new one removes the older copy
        // held for a hidden build; the tab group is sent as the tab control's server id and
        // skipped when there is none.
        switch (key) {
			case 83:
				// event list
				haveeventlist = true;
				if (value != null) {
					if (value.equals((new Integer(16391)).toString())) {
						eventlistcontainsMSG_VALIDATE = true;
					}
				}
				break;
			case 85:
				// exclude event list
				if (value != null) {
					if (value.equals("1")) {
						excludeeventlist = 1;
					} else {
						if (value.equals("0")) {	
							excludeeventlist = 0;
						}
					}
				}
				break;
			case 120:
				// hint: sent only when changed
				if (	
					(value == null && clsentHINT != null) || 
					(value != null && clsentHINT == null) ||
					(value != null && !(value.equals(clsentHINT)))) {
					clsentHINT = value == null ? null : new String(value);
					erasePrecPropSFromVisible0(120);
				} else {
					return Return;
				}
				break;
			case 314:
                {
                    // tab group: the value sent is the server id of the tab group
                    BaseGUIControl tg = null;                    
                    if (
                        ((tg = getTabGroup()) == null) ||
                        (!tg.isValidRemoteControl())) return Return;                        
                    value = new Integer(tg.getControlPeerServerId()).toString(); 
                    clsentTAB_GROUP = tg.getControlPeerServerId();
                }    
				break;
            case 315:
                try {
                    tmp = Integer.parseInt(value);
                    clsentTAB_GROUP_VALUE = tmp;
                } catch (NumberFormatException e) {
                }
                break;
			case 136:
				try {
					tmp = Integer.parseInt(value);
					clsentLAYOUT_DATA = tmp;
				} catch (NumberFormatException e) {
				}
				break;
            case 324:
                // placeholder: sent only when changed
                if (
                    (value == null && clsentPLACEHOLDER != null) || 
                    (value != null && clsentPLACEHOLDER == null) ||
                    (value != null && !(value.equals(clsentPLACEHOLDER)))) {
                    clsentPLACEHOLDER = value;
                    erasePrecPropSFromVisible0(324);
                } else {
                    return Return;
                }
                break;                 
        }          
		if (loadparams) {
              paramCS.addElement(new ParamElementPropString((short) 1056, (short)key, value, (short)length, haveGiving));
            
		} else {
			System.out.println("WARNING params out Return = controlPeer.setProp(key, value, length);");		
		}
        return Return;
    }
    
    String controlPeersetProp(int key, byte[] value, int length) throws java.io.IOException {
        String Return = "0";
		if (loadparams) {		
		    paramCS.addElement(new ParamElementPropArrayInt((short) 1057, (short)key, value, (short)length, false));
		} else {
			System.out.println("WARNING params out Return = controlPeer.setProp(key, value, length);");		
		}	
		return Return;
    }
        
	void controlPeerdisplayProp() throws java.io.IOException { 
	}

	/**
	 * A font equal to the last one sent is not queued again.
	 */
	void controlPeersetFont(int fontId) throws java.io.IOException {
	    if (loadparams) {
	        if (fontId != sendfont) {
	            sendfont = fontId;
	            paramCS.addElement(new ParamElementInt((short) 1006, fontId));
	        }
		} else {
			System.out.println("WARNING params out controlPeer.setFont(fontId);");
		}
	}
	void controlPeersetBorder(boolean b) throws java.io.IOException {		
		if (loadparams) {
			if (b != sendborder) {
				paramCS.addElement(new ParamElementBoolean((short) 1007, b));
				sendborder = b;
			}
		} else {
			System.out.println("WARNING params out controlPeer.setBorder(b);");
		}
	}
	void controlPeersetColorForegroundIdx(int i) throws java.io.IOException {
		if (loadparams) {
			if (i != sendforeidx) {
				sendforeidx = i;
				paramCS.addElement(new ParamElementInt((short) 1008, i));
			}
		} else {
			System.out.println("WARNING params out controlPeer.setColorForegroundIdx(i);");
		}
	}	
	void controlPeersetColorBackgroundIdx(int i) throws java.io.IOException { 
		if (loadparams) {
			if (i != sendbackidx) {
				sendbackidx = i;
				paramCS.addElement(new ParamElementInt((short) 1009, i));
			}
		} else {
			System.out.println("WARNING params out controlPeer.setColorBackgroundIdx(i);");
		}
	}
	/**
	 * Sent only when it differs from the last title sent, null included.
	 */
	void controlPeersetTitle(String t) throws java.io.IOException {
	    if (loadparams) {
	        if ((t != null && sendtitle == null) ||
	                (t == null && sendtitle != null) ||
	                (t != null && sendtitle != null && !t.equals(sendtitle))) {
	            paramCS.addElement(new ParamElementIntString((short) 1010, 
	                    controlPeerServerId, new String(t)));
	            sendtitle = t;
	        }
		} else {
			System.out.println("WARNING params out controlPeer.setTitle(t);");
		}	
	}
	
	/**
	 * enabledValue changes even when nothing is queued, which happens when loadparams is off or
	 * the value equals the last one sent.
	 */
	void controlPeersetEnabled(boolean b) throws java.io.IOException {
	    enabledValue = b;
		if (loadparams) {
			if (b != sendenabled) {
				paramCS.addElement(new ParamElementBoolean((short) 1011, b));
				sendenabled = b;
				enable = b;
			}
		}		
	}
	
	/**
	 * valueout records the value even when it cannot be queued.
	 */
	void controlPeersetValue(String v) throws java.io.IOException {
		valueout = v;
		 if (loadparams) {
			 paramCS.addElement(new ParamElementString((short) 1012, v));
		 } else {
			 System.out.println("WARNING params out strValue = controlPeer.setValue(v);");
		 }
	 }
	 
	 void controlPeersetEditPicture() throws java.io.IOException {
		 if (editPicture == null) {
			 return;
		 }
		 if (loadparams) {
			 paramCS.addElement(new ParamElementIntString((short) 1069, 
			         (decPointComma ? 1 : 0),  editPicture));
		 } else {
			 System.out.println("WARNING params out strValue = controlPeer.setEditPicture(v);");
		 }
	 }
	 
    /**
     * The menu manager's pending parameters are sent first; the element is queued regardless of
     * loadparams, and only when the id changed.
     */
    void controlPeersetPopupMenu(int menuServerId) {	    
		BaseGUIControl bgc = getLastClone();
		if (bgc == null) {
			bgc = this;
		}
		ServerMenuManager smm = 
		    (ServerMenuManager)VelteraSystem.getIfExists(ServerMenuManager.class, Thread.currentThread());
		if (smm != null) {
		    ServerMenuManager.getDefault().sendParams(ServerMenuManager.getDefault().getParamCSWindow());	
		}
        if (menuServerId != sendpopupmenu) {
            paramCS.addElement(new ParamElementInt((short) 1013, menuServerId));
            sendpopupmenu = menuServerId;
        }
	} 
    /**
     * A new image replaces any image element held for a hidden build.
     */
    void controlPeersetImage(int imageId, int strip) {
        if (loadparams) {
          erasePrecPropFromVisible0(1018);
            paramCS.addElement(new ParamElementImage((short) 1018, imageId, strip));
        } else {
            System.out.println("WARNING params out controlPeer.setImage(viewWidth, viewHeight, imageId, strip);");
        }
    }
	 
	void controlPeersetVisible(boolean v, ParamVector param) throws java.io.IOException {
	    // Nothing is sent when no change is pending and the value equals the last one.
	    if (!changeVisible && visibleValue == v) {
	        samevisible = true;
	    } else {
	        visible = v;
	        visibleValue = v;
	        samevisible = false;
	        if (param != null) {
				// When the target is paramCS and the control turns visible, the hidden-build
				// properties go right after the initialize element and the saved differences go to
				// the front.
				if (param == paramCS) {
					if (v) {
		                // properties held while invisible go right after the initialize element
		                if (paramCSvisible0prop != null && paramCSvisible0prop.size() > 0) {
		                    ParamVElement pe = null;						
		                    Enumeration items = paramCSvisible0prop.elements();
			                int idx = 0;
			                // idx ends just past the initialize element, or at the end when there
			                // is none.
			                Enumeration paramsout = paramCS.elements();
							while( paramsout.hasMoreElements() ) {
								pe = (ParamVElement)paramsout.nextElement(); 
			                    idx++;
			                    if (pe.getType() == 1014) { 				
			                        break;
			                    }
			                }							
		                    while( items.hasMoreElements() ) {
			                    pe = (ParamVElement)items.nextElement(); 
								paramCS.insertElementAt(pe, idx++);
							}
		                }         		
						if (paramCSvisible0 != null && paramCSvisible0.size() > 0) {
							ParamVElement pe = null;						
							Enumeration items = paramCSvisible0.elements();
							int idx = 0;
							while( items.hasMoreElements() ) {
								pe = (ParamVElement)items.nextElement(); 
								paramCS.insertElementAt(pe, idx++);
							}
						}	            	
					}
		            paramCS.add(new ParamElementBoolean((short) 1020, v));
				} else if (!(this instanceof CobolGUITerminalDisplay)) {
                    // Another target vector gets an element carrying the server id; terminal
                    // displays send none there.
                    param.addElement(new ParamElementIntBoolean((short) 1020, controlPeerServerId, v));
				}
	        } 
	    }
        // Becoming visible drops both hidden-build vectors.
        if (v) {
		
            if (paramCSvisible0 != null) {
                paramCSvisible0.removeAllElements();
                paramCSvisible0 = null;
            }        
            
            if (paramCSvisible0prop != null) {
                paramCSvisible0prop.removeAllElements();
                paramCSvisible0prop = null;
            }    
        }
		
        changeVisible = false;
	}
	 
	void controlPeersetActiveAccept(BaseGUIControl parent, boolean a, ParamVector param) throws java.io.IOException {
	    if (controlPeerServerId == 0 && parent != null) {
	        return;
	    }
		// NULL_TYPE controls report under their HG id.
		if (parent == null && param != null) {
      int id = controlPeerServerId;
      if (controlPeerType == NULL_TYPE) 
        id = controlPeerServerIdHG;
			param.addElement(new ParamElementIntBoolean((short) 1021, id, a));
		} else if (param == null && (controlPeerServerIdHG != 0 || controlPeerServerId != 0 || controlPeerServerIdTerminalDisplay != 0)){
			System.out.println("WARNING params out controlPeer.setActiveAccept (a);");
		} 
	}
 
	void controlPeersetParentWindow(int wid) {
	}
 
    void controlPeersetParentToolbar(int wid) throws java.io.IOException {
        if (wid != sendparenttoolbarID) {
            sendparenttoolbarID = wid;
        }
    }
    
    public void controlPeersetFocusable(boolean f) throws java.io.IOException {
        controlPeersetFocusable(null, f, (ParamVector)null);
    }
    
	public void controlPeersetFocusable(BaseGUIControl parent, boolean f, ParamVector param) throws java.io.IOException {
		// Focusability is cleared and not sent for controls without a valid peer, except a
		// NULL_TYPE control called without a parent.
		if (!isValidRemoteControl() && !(controlPeerType == NULL_TYPE && parent == null)) {
		    focusableValue = false;
			return;
		} else if (focusableValue != f) {
			focusableValue = f;			
			if (parent == null && param != null) {
        int id = controlPeerServerId;
        if (controlPeerType == NULL_TYPE) 
          id = controlPeerServerIdHG;
				param.addElement(new ParamElementIntBoolean((short) 1022, id, f));
			} else if (param == null) { 
				System.out.println("WARNING params out controlPeer.setFocusable (f);");
			}
		}
	}
	
	public void controlPeersetLabelFor(int ctlid, char[] c, ParamVector param) {		
		if (isValidRemoteControl()) {
			if (param != null) {
                addToParamCS(new ParamElementArrayChar((short) 1025, c));
			} else {
				System.out.println("WARNING params out controlPeer.setLabelFor(id, c);");
			}
		}
	}	
    
    public void setLoadParams(boolean b) {
        loadparams = b;
    }
	
    /**
     * Result of a cursor search: the exact match, the best fallback and whether the id was seen.
     */
    protected class BGCfound {
        public BaseGUIControl foundOK;
        public BaseGUIControl lastOK;
        public boolean foundID;
        
    }
    
    public BaseGUIControl setCursorId(int idfield, boolean lastifnull, boolean forceActiveAccept, boolean forceFound) {
        return setCursorId(idfield, lastifnull, forceActiveAccept, forceFound, false);
    }

    /**
     * Returns the enterable control with id idfield. With lastifnull it falls back to the nearest
     * enterable control by id (within 1000), but only when the id was found or activation is
     * forced.
     */
    public BaseGUIControl setCursorId(int idfield, boolean lastifnull, boolean forceActiveAccept, boolean forceFound, boolean embeddedproc) {
        BGCfound bgcf = intsetCursorId(idfield, lastifnull, forceActiveAccept, forceFound, embeddedproc, new BGCfound());
        BaseGUIControl Return = bgcf.foundOK;
        if (Return == null && lastifnull && (forceActiveAccept || bgcf.foundID)) {
            Return = bgcf.lastOK;
        } 
        return Return;    
    }
    
    private BGCfound intsetCursorId(int idfield, boolean lastifnull, boolean forceActiveAccept, boolean forceFound, boolean embeddedproc, BGCfound Return) {
        if (isValidRemoteControl()) {	
            if ((forceActiveAccept || getActiveAccept()) && (getComponentType() != 0)) {

	            if (getId() == idfield) {
                    Return.foundID = true;
                    if (	forceFound || (isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField()) ) {
	                    Return.foundOK = this;
                    }
	            } else if (lastifnull && isInputField() && controlPeerisEnabled() && 
	                    controlPeerisVisible() && !isProtectedField()) {
                    // With embeddedproc, the first enterable control after the one with the id is
                    // taken.
                    if (Return != null && Return.foundID && embeddedproc) {
                        Return.foundOK = this;    
                        return Return;
                    }
                    // keep the control whose id is nearest to the requested one
                    if (Return.lastOK == null) {
                        // Example: searching 50, a control with id 48 is kept, then one with 51
                        // replaces it (1 is not above 2); ties go to the later control.
                        int zero = (getId() - idfield);           
                        if (zero < 0) {
                            zero *= -1; 
                        }
                        if (zero <= 1000) {
                            Return.lastOK = this;
                        }
	                } else {
                        int uno = (getId() - idfield);
                        if (uno < 0) {
                            uno *= -1; 
                        }
                        int due = (Return.lastOK.getId() - idfield);
                        if (due < 0) {
                            due *= -1; 
                        }                
                        if (uno <= due) {
                            Return.lastOK = this;
                        }
                    }
	            } 
			}
        } else if (childGraphics != null) {
            // Controls without a peer search their children in order until an exact match is
            // found.
            synchronized (childGraphics) {
                ListIterator ctlLI = childGraphics.listIterator(0);
	            while (ctlLI.hasNext() && Return.foundOK == null) {
	                BaseGUIControl ctl = (BaseGUIControl)ctlLI.next(); 
	                Return = ctl.intsetCursorId(idfield, lastifnull, forceActiveAccept, forceFound, embeddedproc, Return); 	
	            } 
            }  
        } 
        return Return;
    } 
    
	/**
	 * Same search by screen control value; a match that cannot take input passes focus forward
	 * from it.
	 */
	public BaseGUIControl setCursorValue(int cvfield, boolean lastifnull, boolean forceActiveAccept) {
        BGCfound bgcf = intsetCursorValue(cvfield, lastifnull, forceActiveAccept, new BGCfound());
        BaseGUIControl Return = bgcf.foundOK;
        if (Return == null && lastifnull) {
            Return = bgcf.lastOK;
        } 
        return Return;    
    }
    
    private BGCfound intsetCursorValue(int cvfield, boolean lastifnull, boolean forceActiveAccept, BGCfound Return) {
         if (isValidRemoteControl()) {	
            if ((forceActiveAccept || getActiveAccept()) && (getComponentType() != 0)) {
	            if (getScreenCntrlVal() == cvfield) {
                    if (isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField()) {
                        Return.foundOK = this;    
				    } else {
                        Return.foundOK = (BaseGUIControl)ScreenUtility.stgetTransferFocusForward(this, true, false, forceActiveAccept);
                    }
	            } else if (lastifnull && isInputField() && controlPeerisEnabled() && controlPeerisVisible() && !isProtectedField()) {   
                    Return.lastOK = this;
			    }
            }
        } else if (childGraphics != null) {
            synchronized (childGraphics) { 
                ListIterator ctlLI = childGraphics.listIterator(0);
	            while (ctlLI.hasNext() && Return.foundOK == null) {
	                BaseGUIControl ctl = (BaseGUIControl)ctlLI.next(); 
	                Return = ctl.intsetCursorValue(cvfield, lastifnull, forceActiveAccept, Return); 						
	            }
            }
        }
        
        return Return;
	}
	    
    public boolean isValid() {
        return parentWindow != null && !parentWindow.isDestroyed() && 
            getControlPeerServerId() > 0 && statusEnv != null; 
    }
    
	/**
	 * Turns a peer event into a COBOL accept record and fires it on the environment. An invalid
	 * control re-enables the keyboard and answers 4. Focus changes become ChangeFocusEvents, hot
	 * keys a hot key record, anything else a CobolRecordAccept.
	 */
	public int fireevent(RemoteRecordAccept rra) {
	    if (!isValid()) {
	        GuiFactory gf = ScreenUtility.getGuiFactory();
	        try {
	            gf.enableKeyboard(-1);
            } catch (IOException e) {
                ScreenUtility.handleIOException(e);
            }
	        return 4;
	    }   
		
		if (rra instanceof RemoteChangeFocusEvent) {
			RemoteChangeFocusEvent rcfe = (RemoteChangeFocusEvent)rra;
			ChangeFocusEvent cfe = null;
			if (rcfe.getRecordType() == 8) {
				cfe = new ChangeFocusEvent(rcfe.getRecordType(), rcfe.getCobFun(), rcfe.getAuto(), 
										   this, parentWindow, rcfe.getCursorValue()); 	
			} else {
			    cfe = new ChangeFocusEvent(rcfe.getRecordType(), rcfe.getCobFun(), 
						 (rcfe.isCurrentFocus()? parentWindow.getActiveControl() : this), parentWindow, 
						      rcfe.getTerminationValue(), this,
						      rcfe.getEventData1(), rcfe.getEventData2(), rcfe.getCursorValue());
				cfe.setControlId(intGetId());	
                // For record 9 with a termination value, the after-termination flag follows
                // whether the control has an after procedure.
                if (rcfe.getRecordType() == 9 && 
                    rcfe.getTerminationValue() >= 0) {
                    cfe.setAfterTermination(afterProc != null);
                } else {
                    cfe.setAfterTermination(rcfe.getAfterTermination());
                }
            }
			cfe.setAllData(rra.getAllData());
			cfe.setNewControlFocused(rra.getNewControlFocused());
			cfe.setOldFocusValues(rra.getOldFocusValues());
			return statusEnv.fireCobolRecordAccept(cfe);  
		}
		CobolRecordAccept cra = null;
		{
			if ((rra.isHotKeyEvent())) {
				cra = CobolRecordAccept.getHotkeyEvent(this, rra.getHotKeyString());
				cra.setAllData(rra.getAllData());
				cra.setNewControlFocused(rra.getNewControlFocused());
				cra.setOldFocusValues(rra.getOldFocusValues());				
				return statusEnv.fireCobolRecordAccept(cra);  
			} else {
				
				// Record type 4 moves the cursor value to the window and clears event data 2
				// before building the record.
				if (rra.getRecordType() == 4) {
		            if (parentWindow != null) {
		                parentWindow.setCursorValue(rra.getEventData2());
		            }

					rra.setEventData2(0);
				}
				
				cra = new CobolRecordAccept(rra.getRecordType(), rra.getKeyStatus(), 
						rra.getEventType(), this, rra.getEventData1(), 
						rra.getEventData2(), rra.getTerminationGenerates(), 
						rra.getExceptionGenerates(), rra.getResponse());
				// For events 16398 and 16399 the menu handle variable travels as event data 2.
				if (( rra.getEventType() == 16398 || 
						rra.getEventType() == 16399) &&							
					 menuCV != null) {
	 				cra.setEventData2(menuCV.toint());
				 }				
				
			}
			
			cra.setAllData(rra.getAllData());
			cra.setNewControlFocused(rra.getNewControlFocused());
			cra.setOldFocusValues(rra.getOldFocusValues());

		}

		// Events that wait return the environment's result; others are queued and answer 0.
		if (rra.getWait()) {
			return statusEnv.fireCobolRecordAccept(cra);  
		} else {
			statusEnv.fireCobolRecordAcceptNoWait(cra);
		}
		return 0;
	}


    private int  tabindex = -1; /* only for ACU tab group */
    
    /**
     * Brings a destroyed copy back to life with fresh send state.
     */
    public void reclone() {
        destroyed=false;
        reinitialize();
    }

   

    public void clearStrValue() {
        strValue=null;
    }

    /* get the number of digits in the picture */
    static final int videoLen(CobValue cv) {
        // Example: intLength 5, scale 2 and a sign give 5 + 2 + 1 + 1 = 9; other items use their
        // length and a null item gives 0.
        int result;
        ICobolVar v = cv.ieval();
        if (v instanceof INumericVar) {
            INumericVar n = (INumericVar) v;
            result = n.intLength();
            int scale;
            if ((scale = n.scale()) > 0) {// decimal
                // digits+dot
                result += scale + 1;
            }
            if (n.isSigned()) {
                result++;
            }
        } else if (v != null) {
            result = v.getLength();
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public LocLinkedList getChildGraphics() {
        return childGraphics;
    }

    @Override
    public int getControlPeerType() {
        return controlPeerType;
    }
    
    @Override
    public boolean controlPeerisEnabledAttr() {
        return enabledValue;
    }

    
    public boolean isEnabled() {
        return controlPeerisEnabled();
    }

    /**
     * Controls without a valid peer are never enabled.
     */
    @Override
    public boolean controlPeerisEnabled() {
        boolean result = false;
        
        
        if (! isValidRemoteControl()) {
            return false;
        }
        return controlPeerisEnabledAttr();
    }

    @Override
    public boolean controlPeerisVisibleAttr() {
        
        // A control with a positive tab value and an upon-control is visible only while the
        // upon-control is visible and reports that value. Example: tab value 2 shows only while
        // getParentUponCtrlValue() parses to 2. Otherwise its own flag decides.
        int tbx = tabindex	>= 0 ? tabindex		: getTabGroupValue();
        if(parentUponCtrl != null && tbx > 0 && this.parentWindow != null){
        	
        	if (parentUponCtrl!=null && parentUponCtrl.controlPeerisVisible()) {
        		int val = -1;
        		try {
        			val = (new Integer(parentUponCtrl.getParentUponCtrlValue())).intValue();
        		} catch(NumberFormatException e){};
        		if(val == tbx)	{  
        			return this.visibleValue;
        			
        		}
        	}  
        
        	return false;
        }
     
        return this.visibleValue;
    }

    @Override
    public boolean controlPeerisVisible() {
        if (! isValidRemoteControl()) {
            return false;
        }
        return controlPeerisVisibleAttr();
    }

    /**
     * Zero inputs and indexes past the end of paramCS are ignored.
     */
    private void loadStyleIntInParam(short op, int index, int input) {
        //loadparams don't put it before initialize when send the controllock()
        if (input > 0 && loadparams && paramCS != null
                && index <= paramCS.size()) {
            paramCS.insertElementAt(new ParamElementInt(op, input), index);
        }
    }

    
    protected void delServerId() {
        delServerId(null);
    }

    
    /**
     * Picks the id this control is registered under: terminal displays use their own id unless it
     * is the window's gate id, controls with an HG id use it, the rest the server id. The id is
     * freed at once or left in delserveridvect for the caller, and all ids are zeroed.
     */
    protected void delServerId(Vector delserveridvect) {
        
        BaseGUIWindow bgw=null;
        
        int idtd=-1;
        if ((bgw = getParentBGW()) != null) {
        	if(this instanceof CobolGUITerminalDisplay){
        		if((idtd=getControlPeerServerIdTerminalDisplay()) <= 0 || this.parentWindow==null || idtd == this.parentWindow.getTerminalDisplayGateId())
        			idtd=-1;
        	} else
	            if(controlPeerServerIdHG>0)
	            	 idtd=getControlPeerServerIdHG();
	            else
	            	idtd=getControlPeerServerId();
        }
        if (idtd > 0) {
            if (delserveridvect == null) {
	            bgw.delServerId(idtd);
	        } else {
	            synchronized (delserveridvect) {
	                delserveridvect.add(new Integer(idtd));
	            }
	        }
        }
        clearServerId();
    }

    public void clearServerId() {
    	controlPeerServerIdHG=0;
    	controlPeerServerId=0;
    	controlPeerServerIdTerminalDisplay=0;
    }

    @Override
    public boolean isValidRemoteControl() {
        return !destroyed && (controlPeerServerId > 0) && controlPeerType > 0;
    }

    public int getControlPeerServerId() {
        return controlPeerServerId;
    }
    
    public int getControlPeerServerIdTerminalDisplay() {
        return controlPeerServerIdTerminalDisplay;
    }

    public int getControlPeerServerIdHG() {
        return controlPeerServerIdHG;
    }

    void controlPeerrequestFocus(int i) throws IOException {
        getParentBGW().controlrequestFocus(controlPeerServerId, i);
    }

    void controlPeerrestoreFocus(int i) throws IOException {
        getParentBGW().controlrestoreFocus(controlPeerServerId, i);
    }
	
    //to management of inquire
    public String controlPeergetProp(String strkey, ICobolVar value, boolean length) throws IOException {
    	if(strkey!=null && strkey.length()!=0) {
    		int key=ParamsValues.getParamValue(strkey);
    		return controlPeergetProp(key,value,length);
    	}
    	else
    		return "0";
    }
	
    
    //to management of inquire
    public String controlPeergetProp(int key, ICobolVar value, boolean length) throws IOException {
        // Cached keys answer from the last value sent, or "0" when none. Other keys are queued at
        // INQUIRE time and answered later, returning an empty string now.
        String prop = "";
        switch (key) {
        	case 120: // hint
        		if(clsentHINT != null) {
        			return ScreenUtility.rightTrim(clsentHINT);
        		}
        		else
        			return "0";
        	case 136: // layout data
        		if(clsentLAYOUT_DATA != -1)
        			return ""+clsentLAYOUT_DATA;
        		else
        			return "0";
        	case 314: // tab group
        		if(clsentTAB_GROUP != -1)
        			return ""+clsentTAB_GROUP;
        		else
        			return "0";
        	case 315: // tab group value
        		if(clsentTAB_GROUP_VALUE != -1)
        			return ""+clsentTAB_GROUP_VALUE;
        		else
        			return "0";
        	case 324: // placeholder
        		if(clsentPLACEHOLDER != null) {
        			return ScreenUtility.rightTrim(clsentPLACEHOLDER);
        		}
        		else
        			return "0";
        		
           default:
            if(operationTime==INQUIRE_TIME) {
    		    if(this.getParentBGW()!=null) {
    		        inquiregetpropbuffered=true;
    		        putInquireOp(key,controlPeerServerId,value,(ICobolVar)lastPropLength,-1);
    		    }
            }
            return prop;
        }
    }

    public String controlPeergetValue() throws IOException {
    	return getParentBGW().controlgetValue(controlPeerServerId);
    }
    
    public String controlPeergetTitle() throws IOException {
    	return getParentBGW().controlgetTitle(controlPeerServerId);
    }
    
    public float controlPeergetLine() {
    	try {
        return getParentBGW().controlgetLine(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    public float controlPeergetColumn() {
    	try {
        return getParentBGW().controlgetColumn(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    public float controlPeergetLines() {
    	try {
        return getParentBGW().controlgetLines(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    public float controlPeergetSizes() {
    	try {
        return getParentBGW().controlgetSizes(controlPeerServerId);
    	} catch(IOException ioe) {
    		return 0;
    	}
    }
    
    /**
     * Expects [line, column].
     */
    private void controlPeersetElementAt(int[] idxs) {
        atY = idxs[0];
        atX = idxs[1];
    }

    public void controlPeersetElementAt(int idx) {
        atY = idx;
    }

    private void controlPeerdestroyControlEditor(int ceid)
            throws IOException {
        getParentWindow().controldestroyControlEditor(controlPeerServerId,
                ceid);
    }
    
    // The event must be sended by the active window
    // events use input field of only active windows
    private DisplayWindow getActiveWindowOfControl() {
        DisplayWindow result = null;
        BaseGUIControl bgclc = null;
        if (controlPeerType > 0) {
            //only if all parents are enabled and visible
            if (!(this instanceof TerminalEmulation)
                    && (bgclc = getLastClone()) != null
                    && bgclc.getParentWindow() != null
                    && bgclc.isInputField()
                    && bgclc.controlPeerisEnabled()
                    && bgclc.controlPeerisVisible() && !bgclc.isProtectedField()) {
                return bgclc.getParentWindow();
            }
        }
        
        // Children are searched depth-first and the first hit wins.
        if (childGraphics != null) {
            synchronized(childGraphics) {
            	ListIterator ctlLI = childGraphics.listIterator(0);
        	
                while (result == null && ctlLI.hasNext()) {
                    result = ((BaseGUIControl) ctlLI.next())
                            .getActiveWindowOfControl();
                }
			}
        }
        
        return result;
    }

    public boolean isOnCharTerminal() {
        return false;
    }

    /**
     * Unlinks every child from this parent.
     */
    public void setAtChildParentNull() {
        BaseGUIControl bgc = null;
        if (childGraphics == null) {
            return;
        }
        ListIterator ctlLI = childGraphics.listIterator(0);
        
        while (ctlLI.hasNext()) {
            bgc = (BaseGUIControl) ctlLI.next();
            bgc.setParentControl(null,null);
        }

    }
    
    public float getWidthDimensionInCell() {
        return 0;
    }
    /**
     * @return Returns the bitmapStyle.
     */
    public boolean getBitmapStyle() {
        return bitmapStyle;
    }

    /**
     * Queues style bits at the front of paramCS. Unset bits are then removed from styleoneset and
     * the unset mask emptied.
     */
    void displayStyle() {
    	int styleTmp = styleoneset;
        // A STYLE-TYPE variable adds its bits, and a value of 0 turns this pass into a full
        // resend.
        if (! styleclear && styleTypeCV != null) {
        	styleTmp |= styleTypeCV.toint();
            if (styleTypeCV.toint() == 0) {
                styleclear = true;
            }
        }
        // Every style last sent is queued again, as set or unset by isStyleRemovible, and both
        // masks become the sent state.
        if (styleclear) {
        	styleclear=false;
            Set oldStyles=new HashSet();
        	String []oldStyleNames=getStyleName(sendstyleset);
        	for(int i=0; i<oldStyleNames.length; i++)
        		oldStyles.add(oldStyleNames[i]);
        	
	        String tmp = "";
	        Iterator it = oldStyles.iterator();
	        while (it.hasNext())
	        {
	        	tmp = (String) it.next();
        		if(isStyleRemovible(tmp))
        			styleoneunset |= getStyleNumber(tmp);
        		else
        			styleoneset |= getStyleNumber(tmp);
	        }
	         
            if (styleoneset > 0) {
                loadStyleIntInParam((short) 1045, 0,
                        styleoneset);
            }
            if (styleoneunset > 0) {
                loadStyleIntInParam((short) 1046, 0,
                        styleoneunset);
            }
            sendstyleset = styleoneset;
            sendstyleunset = styleoneunset;
            styleoneset &= ~styleoneunset;
            styleoneunset=0;
        } else {
            // Otherwise only masks with bits not yet sent are queued.
            if (styleTmp > 0 && (sendstyleset & styleTmp) != styleTmp) {
                loadStyleIntInParam((short) 1045, 0,
                        styleTmp);
                sendstyleset = styleTmp;
            }
            if (styleoneunset > 0
                    && (sendstyleunset & styleoneunset) != styleoneunset) {
                loadStyleIntInParam((short) 1046,
                        (styleTmp > 0 && (styleTmp != sendstyleset) ? 1 : 0),
                        styleoneunset);
                sendstyleunset = styleoneunset;
            }
            styleoneset &= ~styleoneunset;
            styleoneunset=0;
        }
    }

    /**
     * Forgets everything sent, so the next display sends every attribute again.
     */
    private void reinitialize() {
        isInitialized = false;
        isInitializedVisible0 = false;
        sendparenttoolbarID = -1; // for OFF elasped by parent of toolbar
        sendstyleset = 0; // for OFF style+bold
        sendstyleunset = 0; // for OFF style+bold
        sendfont = -1; // for OFF font
        sendborder = false; // for OFF border
        sendforeidx = -1; // for OFF color
        sendbackidx = -1; // for OFF color
        sendenabled = true; // for OFF enabled
        sendpopupmenu = -1; // for OFF popupmenu
        sendtitle = null; // for OFF title
        sendpParamSize = null; // for OFF size
    }
    
    public void addToParamCS(ParamVElement pve) {
        if(paramCS!=null) {
            synchronized (paramCS) {
	            paramCS.add(pve);
	        }
        }
    }
    
    
    //add/remove from an undisplayed control and send differences on a displayed one
    
    public void loadAndCheckDiffParamElementDISPLAY() {
        loadAndCheckDiffParamElementDISPLAY(true);
    }
	    
    /**
     * Folds the common display elements of paramCS into one ParamElementDISPLAY placed where the
     * tag was. sameall stays true only when nothing but unchanged size, location, visibility and
     * parent links was queued. With sendLocSize false, unchanged size and location elements are
     * dropped.
     */
    public void loadAndCheckDiffParamElementDISPLAY(boolean sendLocSize) {
        ParamVElement pe = null;
        ParamVElement peremoved = null;
        ParamVElement petag = null;
        ParamElementDISPLAY peD = new ParamElementDISPLAY();
        boolean removeelem = true;
        Vector removepe=new Vector();
        Enumeration paramsout = paramCS.elements();
        sameall=true;
        ParamVElement pelocation=null;
        ParamVElement pesize=null;
        
        while (paramsout.hasMoreElements()) {
            // gather the display params into a single ParamElementDISPLAY
            pe = (ParamVElement) paramsout.nextElement();
            removeelem = true;
            switch (pe.getType()) {
            case 1006: // font
                peD.setFont(pe);
                sameall = false;
                break;
            case 1007: // border
                peD.setBorder(pe);
                sameall = false;
                break;
            case 1008: // foreground color
                peD.setForeIdx(pe);
                sameall = false;
                break;
            case 1009: // background color
                peD.setBackIdx(pe);
                sameall = false;
                break;
            case 1011: // enabled
                peD.setEnabled(pe);
                sameall = false;
                break;
            case 1012: // value
                peD.setValue(pe);
                sameall = false;
                break;
            case 1014: // initialize
                peD.setInitialize();
                sameall = false;
                break;
            case 1015: // size
                if(sendLocSize || ! samesize)
                    peD.setSize(pe);
                pesize=pe;
                sameall &= samesize;
                break;
            case 1016: // location
                if(sendLocSize || ! samelocation)
                    peD.setLocation(pe,controlPeerType == NULL_TYPE);
                pelocation=pe;
                sameall &= samelocation;
                break;
            case 1020: // visible
                peD.setVisible(pe);
                sameall &= samevisible;
                break;
            case 1045: // set style
                peD
                        .setStyleSet(pe);
                sameall = false;
                break;
            case 1046: // unset style
                peD.setStyleUnSet(pe);
                sameall = false;
                break;
            case 1050: // parent
                peD.setParentControl(pe);
                sameall &= true;
                break;
            case 1059: // add
                peD.setAdd();
                if(controlPeerType != NULL_TYPE)
                    sameall = false;
                break;
            case 1060: // tag, kept in place and removed at the end
                petag = pe;
                removeelem = false;
                break;
            default:
                removeelem = false;
                sameall = false;
                break;
            }
            if (removeelem) {
                removepe.add(pe);
            }
        }
        int idx=-1;
        // The merge needs a real control, the tag and at least two foldable elements; otherwise
        // the location element is marked with setRWType(true).
        if(controlPeerType != NULL_TYPE && (idx=paramCS.indexOf(petag))>=0 && removepe.size()>1) {
            
            Enumeration pt=removepe.elements();
            while(pt.hasMoreElements()) {
                pe=(ParamVElement)pt.nextElement();
                paramCS.remove(pe);
            }
            idx=paramCS.indexOf(petag);
            paramCS.insertElementAt(peD,idx);
        }
        else
            if(pelocation!=null)
                pelocation.setRWType(true);
        
        if(petag!=null)
            paramCS.remove(petag);
        if(!sendLocSize) {
            if(samelocation && pelocation != null)
                paramCS.remove(pelocation);
            if(samesize && pesize != null)
               paramCS.remove(pesize);
        }
    }
   
    public boolean getContainsChildTE() {
        return containsTE || isTerminalEmulation();
    }

    /**
     * Marks this control and walks up the parents, stopping at one that already holds real
     * controls.
     */
    protected void setContainsChildTE(boolean b) {
        containsTE = true;
        BaseGUIControl bgc = parentControl;        
        while(bgc != null) {
            if(bgc.getContainsChildCTRL())
                break;
            bgc.setContainsChildTE(b);
            bgc = bgc.parentControl;
        }
    }

    @Override
    public boolean getContainsChildCTRL() {
        return containsCTRL || !isTerminalEmulation() && getComponentType() > 0;
    }

    protected void setContainsChildCTRL(boolean b) {
        containsCTRL = true;
        BaseGUIControl bgc = parentControl;
        while(bgc != null) {
            if(bgc.getContainsChildCTRL())
                break;
            bgc.setContainsChildCTRL(b);
            bgc = bgc.parentControl;
        }
    }
    
    public boolean getContainsChildJB() {
        return containsJB;
    }

    protected void setContainsChildJB(boolean b) {
        containsJB = true;
        BaseGUIControl bgc = parentControl;
        while(bgc != null) {
            if(bgc.getContainsChildJB())
                break;
            bgc.setContainsChildJB(b);
            bgc = bgc.parentControl;
        }
    }
    
    public void printvalue(String va) {}

    /**
     * True when anything differs from the previous display or a property forces loading.
     */
    public boolean isDifferPrecDispl() {
        boolean result=false;
        if(!samesize || ! samelocation || !sameall || !samevisible || propmustbeload)
            result=true;
        return result;
    }
    
    protected BaseGUIControl getFirstDifferPrecDispl() {
        BaseGUIControl result = null;
        if(isDifferPrecDispl()) {
            return this;
        } else {
        	
            if (childGraphics != null) {
            synchronized(childGraphics) {
            	ListIterator ctlLI = childGraphics.listIterator(0);
            	
                while (result == null && ctlLI.hasNext()) {
                    result = ((BaseGUIControl) ctlLI.next())
                            .getFirstDifferPrecDispl();
                }
			}
            }
        }
        return result;
    }
    
    /**
     * Sends the pending element coordinates directly to the window and clears them.
     */
    public void sendElementAt() {
        // to elementat
        try {
            if(atY >= 0 && atX >= 0) {
                int[] idxArr=new int[2];
                idxArr[0]=atY;
                idxArr[1]=atX;
                getParentBGW().controlsetElementAt(
                      controlPeerServerId, idxArr);
            }
            else
                if(atY >= 0) {
                    getParentBGW().controlsetElementAt(
	                      controlPeerServerId, atY);
                }
         } catch (IOException e) {
             ScreenUtility.handleIOException(e);
         }
         atX = -1;
         atY = -1;
    }
    
    /**
     * Queues the pending coordinates, two indexes (1064) or one (1065), and clears them.
     */
    public void loadElementAt() {
        if(paramCS==null)
            paramCS = new ParamVector();
        //OnDemand loading
        if(atY >= 0 && atX >= 0) {
            paramCS.add(new ParamElementIntInt(
            		(short) 1064, atY, atX));
        }
        else if(atY>=0) {
            paramCS.add(new ParamElementInt((short) 1065, atY));
        }
        atX = -1;
        atY = -1;
    }

    public void initializeAtRun() {
        initializeAtRun(true);
    }
    
    /**
     * Builds a control not yet initialized while the program runs. With force the window adds,
     * displays and sends it at once; otherwise the display is compared with the previous one,
     * differences go to saveDiffer and the window is queued. A closing 3000 element is added
     * either way.
     */
    public void initializeAtRun(boolean force) {
        if(! isInitialized) {
            
            DisplayWindow dw=(DisplayWindow)getParentBGW();
            if(dw != null && ! dw.isDestroyed()) {
                ParamVector param=dw.getParamCSWindow();
                setOperationTime(DISPLAY_TIME);
                dw.setCurrentLC(this,param);
                if(force)
                    dw.addAndDisplayControl(this,param,true,false,true,null);
                else {
                    this.display(param,false,false,true);
                    loadAndCheckDiffParamElementDISPLAY(false);
                    if(isDifferPrecDispl())
                        saveDiffer();
                }
                param.add(new ParamElementBoolean((short) 3000,true));
                
                if(force)
                    dw.sendParams(param);
                else {
                    if(statusEnv!=null)
                        statusEnv.enqueueParams(dw);
                }
            }
        }
    }
    
    
    protected boolean checkIfPropMustBeLoad(Object p) {
        return false;
    }
        
    public boolean mustBeLoad() {
	    float addsublines=this.getAddLines()-this.getSubLines();
	    float addsubcolumns=this.getAddColumn()-this.getSubColumn();
	    return isTerminalEmulation()
	    		|| isVisible()
	    		|| propmustbeload
	    		|| (addsublines != 0) || (addsubcolumns != 0);
	}

    /**
     * Sends the control name, prefixed by the program name in debug mode, when the environment
     * asks for native names.
     */
    private void debugsendname(DisplayWindow dw,int srvid,BaseGUIControl bgc) {
        if (statusEnv != null && statusEnv.getNativeName()) {
            String sendname = "";
            if (statusEnv.getDebugNativeName())
                sendname = statusEnv.getProgName() + " " + bgc.name;
            else
                sendname = bgc.name;
            if(dw!=null)
                dw.getParamCSWindow().addElement(new ParamElementIntString((short) 1033,
                    srvid, sendname));
        }
    }
    
    final ICobolVar getTitleCV() {
        return (titleCV != null) ? titleCV.ieval() : null;
    }
    
    final ICobolVar getFontCV() {
        return fontCV != null ? fontCV.ieval() : null;
    }
    
    final boolean hasUsing() {
        return hasTo() && hasFrom();
    }

    final boolean hasFrom() {
        return cobolComponentO != null;
    }

    final boolean hasTo() {
        return cobolComponentI != null;
    }
    
    final ICobolVar getCobolComponentI() {
    	return cobolComponentI!=null ? cobolComponentI.ieval() : null;
    
    }
    final ICobolVar getCobolComponentO() {
    	return cobolComponentO!=null ? cobolComponentO.ieval() : null;
    }
    
    /**
     * Moves every element except 1061 and location elements into paramCSvisible0.
     */
    public void saveDiffer() {
        if(paramCS!=null) {
            if(paramCSvisible0==null)
                paramCSvisible0 = new ParamVector();
            ParamVElement pe=null;
            Enumeration items=paramCS.elements();
            Vector erased=new Vector();
            while(items.hasMoreElements()) {
                pe=(ParamVElement)items.nextElement();
                //keep the 1061 and location params in paramCS
                if(pe.getType() != 1061 && pe.getType() != 1016) {
                    paramCSvisible0.add(pe);
                    erased.add(pe);
                }
            }
            if(erased.size()>0) {
	            for(int i=0;i<erased.size();i++)
	                paramCS.remove(erased.elementAt(i));
            }
        }

    }  
    
    public boolean isDestroyed() {
        return destroyed;
    }


	@Override
	public boolean isTemporary() {
		  return temporary;
	}
        
	/**
	 * Returns the last clone of the template the handle refers to, or null.
	 */
	public BaseGUIControl getHandleControl() {
		BaseGUIControl Return = null;
		UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class,Thread.currentThread());
		// the handle can be null, check it before use
		if (uh != null && handle != null ) {
			int index = handle.toint();
			if (UserHandles.getId(index) instanceof BaseGUIControl) {
				BaseGUIControl bgc =(BaseGUIControl)UserHandles.getId(index);
				if (bgc != null) {
					Return = bgc.getLastClone();
				}
			}
		}
		return Return;
	}
	
	/**
	 * Redirects an accept record from a destroyed temporary control to the current clone behind
	 * the same handle.
	 */
	public void checkDestroyed(CobolRecordAccept cra) {
		if (destroyed && temporary && haveHandle()) {
			BaseGUIControl bgc = getHandleControl();
			if (bgc != null) {
				cra.setControl(bgc);
				if (cra.getAcceptBGC() == this) {
					cra.setAcceptBGC(bgc);
				}
			}
		}
	}

	public boolean isInitializedNotVisible() {
		return isInitializedVisible0;
	}

	public boolean isInitialized() {
		return (isInitialized || isInitializedVisible0);
	}

	/**
	 * Click events (17 and 18) on an active or self-activating control with an exception value map
	 * to its hot key program.
	 */
	public String eventToException(CobolRecordAccept cra) {
		String Return = null;
  	 if ((cra.getEventType() == 17
  			 || cra.getEventType() == 18) &&
  			 (getActiveAccept() || isSelfAct()) &&
  			getExceptionValue() > 0) {
  		 Return = CobolGUIEnvironment.getHotKeyProgram(getExceptionValue());
   	}
   	return Return;
	}
	
	public boolean isScreenSectionVar() {
		return true;
	}	
	
	 private void resetUpdatedAttributes()
	 {
		 atlineupdated=-1;
		 atcolumnupdated=-1;
		 sizesupdated=-1;
		 linesupdated=-1;
		 titleupdated=null;
	 }
	 	 
	 /**
	  * Falls back to the value computed during a hidden build.
	  */
	 public String getValueSent() {
	 	 if (valueout == null) {
	 		 return valueoutvisible0;
	 	 }
		 return valueout;
	 }
		
	  /**
	   * Wakes waiting threads and frees the control; freeth keeps its old value.
	   */
	  public synchronized void release()
    {// notify all that we are free
        if (!free) {
            notifyAll();
        }free=true;
       
    }
    /**
     * Blocks until the control is free, then records the caller as owner. An owner acquiring again
     * returns at once without counting, so one release frees it.
     */
    public synchronized void acquire() throws InterruptedException
    {
        // the owning thread may acquire again without waiting
        if (!free) {
            if ((freeth != null) && (freeth.equals(Thread.currentThread()))) {
                return;
            }
        }
        while (!free)
            wait(); // wait if not free
        free=false;
        freeth = Thread.currentThread(); 
    }
     protected void remStyleset(int fs)
     {
        if (sendstyleset>0) {
            if((sendstyleset & fs)==fs) {
                styleoneset&=~fs;
            }
        }
     }

    /**
     * Tells the peer, through flag 0x80 of putControlInfo, that the value comes back for
     * refreshing. Only the control types accepted by refreshDisplayedValue qualify, and only with
     * a picture or a decimal, alpha-edited or numeric edited TO item.
     */
    public boolean hasRefreshDisplayedValue() {
    	 boolean Return = false;
         boolean screenValue = false;
         // only some control types may need their displayed value refreshed
         switch (controlPeerType) {
	 	   	case LABEL:
	 	   	case PUSH_BUTTON:
	 	   	case TERMINAL_ACCEPT:
	    		if (multipleI == true) {
	    			return Return;
	    		}
	 	   	break;
	 	   	case ENTRY_FIELD:
	 	   	  if (!((CobolGUIEntryField)this).isSecure() && multipleI == false) {
	 	   		  break;
	 	   	  }
	 	   	  return Return;
        	case COMBO_BOX:
	        	if (((CobolGUIComboBox)this).isDropList()) {
	        		return Return;
	        	}
	        		break;
	        default:
	        	return Return;
         }
        ICobolVar picture = temporaryPicture!=null?temporaryPicture:getCobolComponentPicture();
        if (picture!=null){
            Return=true;
        } else if (cobolComponentI!=null) {
    		if ((cobolComponentI.ieval() instanceof INumericVar && 
    				((INumericVar) cobolComponentI.ieval()).scale() > 0)
    				|| cobolComponentI instanceof IPicAlphaEdit
      	 	   	  	|| cobolComponentI.ieval() instanceof IPicNumEdit
    		) {
    			Return=true;
    		}
        }
        return Return;
    }

	public void putControlInfo() {
		// bit flags telling the client which procedures and values this control has
		int Return = 0;
		if (isInputField()
			&& isValidRemoteControl()
			&& controlPeerisEnabled()
			) {
			// Procedure bits are set only for procedures whose start or end differs from the
			// parent's. Example: own event and after procedures plus a termination value give 1 |
			// 8 | 0x20 = 0x29. Nothing is queued when the flags equal the last ones sent or are 0.
			if (eventProc != null
				&& (parentControl == null
					|| parentControl.getEventProc() == null
					|| parentControl.getEventProc().getStart() != eventProc.getStart()
					|| parentControl.getEventProc().getEnd() != eventProc.getEnd())) {
				Return = Return | 1;
			}
			if (exceptionProc != null
				&&
					(parentControl == null
						|| parentControl.getExceptionProc() == null
						|| parentControl.getExceptionProc().getStart() != exceptionProc.getStart()
						|| parentControl.getExceptionProc().getEnd() != exceptionProc.getEnd())) {
				Return = Return | 2;
			}
			if (beforeProc != null
				&&
					(parentControl == null
						|| parentControl.getBeforeProc() == null
						|| parentControl.getBeforeProc().getStart() != beforeProc.getStart()
						|| parentControl.getBeforeProc().getEnd() != beforeProc.getEnd())) {
				Return = Return | 4;
			}
			if (afterProc != null
				&&
					(parentControl == null
						|| parentControl.getAfterProc() == null
						|| parentControl.getAfterProc().getStart() != afterProc.getStart()
						|| parentControl.getAfterProc().getEnd() != afterProc.getEnd())) {
				Return = Return | 8;
			}
			if (getExceptionValue() > 0) {
				Return = Return | 0x10;
			}
			if (getTerminationValue() > 0) {
				Return = Return | 0x20;
			}
			if (hasRefreshDisplayedValue()) {
				Return = Return | 0x80;
			}
			if (Return > 0 && paramCS != null && clsentINFO != Return) {
				clsentINFO = Return;
				paramCS.addElement(new ParamElementInt((short) 1067, Return));
			}
		}

	}

	/**
	 * Collects enabled, visible, protected input fields of this subtree into of.
	 */
	public void getIsProtectedWithColorValue(Vector of) {
		if ((controlPeerType > 0 || childGraphics == null || childGraphics.size() == 0) ) {
			if (isInputField()
				&& isValidRemoteControl()
				&& controlPeerisEnabled()
				&& controlPeerisVisible()
				&& isProtectedField()) {
				of.add(this);
			}
		} else {
			if (childGraphics != null) {
				synchronized (childGraphics) {
					ListIterator ctlLI =
						childGraphics.listIterator(0);
					BaseGUIControl ctltemp = null;
					while (ctlLI != null && ctlLI.hasNext()) {
						ctltemp = (BaseGUIControl) ctlLI.next();
						ctltemp.getIsProtectedWithColorValue(of);
					}
				}
			}
		}
	}
	 
	/**
	 * Splits text on line breaks, keeping empty lines between breaks. Example: "A\n\nB" gives
	 * ["A", "", "B"] and "\nA" gives ["", "A"]; a trailing break adds nothing, and an empty string
	 * gives null.
	 */
	private String[] removeEol(String val) {
		String[] loclines = null;
		String eol =
			System.getProperty("line.separator", "\n");
		// normalize the platform line separator to \n
		if (!eol.equals("\n")) {
			val = ScreenUtility.strreplaceAll(val, eol, "\n" );
		}
	    StringTokenizer st = new StringTokenizer( val , "\n", true );
	    Vector vec = new Vector();  
	    String tk = null;
	    int i = 0;
	    while(st.hasMoreTokens()) {
	    		tk = st.nextToken();
	    		if (tk.equals("\n")) {
		        	if (i == 0) {
		        		vec.addElement("");
		        	}	        		
	        		while(st.hasMoreTokens()) {
		        		tk = st.nextToken();
	        			if (tk.equals("\n")) {
		        			vec.addElement("");	
	        			} else {
		        			vec.addElement(tk);
		        			break;
	        			}
	        		}	        		
	    		} else {
	    			vec.addElement(tk);	        		
	    		}
        	i++;
	    }
	    if (vec.size() > 0) {
	       loclines = new String[vec.size()];
	       vec.toArray(loclines);
	    }
	    return loclines;
	}

	/**
	 * Numbers follow the destination's decimal point setting; a null cv moves nothing.
	 */
	private void moveToCobolVarSimple(String s,CobValue cv,ICobolVar destVar) {
 	 	  if (cv != null) {
 	 	  	MyString tmp = convertValue(s,cv);
 	 	  	// numeric values honour the destination's decimal point setting
 	 	  	if (tmp.numeric) {
 	 	  		destVar.set(CobolNum.get(tmp.data, destVar.isDecimalPointComma()));
 	 	  	} else {
 	 	  		destVar.set(tmp.data);
 	 	  	}
   	  }
	}

    public void restoreCobolComponentI() {
		if (saveCCI != null) {
	 	  	cobolComponentI= saveCCI;
 	  	}
    }

	/**
	 * Removes every hidden-build element of the given type.
	 */
	private void erasePrecPropFromVisible0(
		int perase) {
		if (paramCSvisible0prop != null
			&& paramCSvisible0prop.size() > 0) {
			ParamVElement pe = null;
			Vector removepe = new Vector();
			for (Enumeration items = paramCSvisible0prop.elements();
				items.hasMoreElements();
				) {
				pe = (ParamVElement) items.nextElement();
				if (pe != null && pe.getType() == perase) {
					removepe.add(pe);
				}
			}
			if (removepe.size() > 0){
				for (Enumeration pt = removepe.elements();pt.hasMoreElements();){
					pe = (ParamVElement)pt.nextElement();
					paramCSvisible0prop.remove(pe);
				}
				removepe.removeAllElements();
			}
		}
	}

	/**
	 * Removes only the first string property element (1056) with the given key.
	 */
	private void erasePrecPropSFromVisible0(
		int pkeyerase) {
		if (paramCSvisible0prop != null
			&& paramCSvisible0prop.size() > 0) {
			ParamVElement pe = null;
			for (Enumeration items = paramCSvisible0prop.elements();
				items.hasMoreElements();
				) {
				pe = (ParamVElement) items.nextElement();
				if (pe != null
					&& pe.getType() == 1056
					&& ((ParamElementPropString) pe).getKey()
						== pkeyerase) {
					break;
				} else {
					pe = null;
				}
			}
			if (pe != null) {
				paramCSvisible0prop.remove(pe);
			}
		} else {
			return;
		}
	}

	public void skipNextClicked() {
	}

	@Override
	public boolean hasNextInGroupNV() {
		return false;
	}

	@Override
	public String getPropNV(int p) {
		String Return = "0";
		try {
			Return = controlPeergetProp(p,null,false);
    	} catch (IOException e) {
		}
  		return Return;
	}

	@Override
	public String getValueNV() {
  		return getValue();
	}

	@Override
	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	@Override
	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	@Override
	public void setDistance(int distance, int distanceY) {
		this.distance = distance;
		this.distanceY = distanceY;
	}

	@Override
	public int getDistance() {
		return distance;
	}

	@Override
	public int getDistanceY() {
		return distanceY;
	}

	public void setWidth(int w) {

	}

	/**
	 * Top of the parentControl chain.
	 */
	public BaseGUIControl getLevel01() {
		BaseGUIControl ppc = this;
		while (ppc.getParentControl() != null) {
			ppc = ppc.getParentControl();
		}
		return ppc;
	}

	protected int getBitmapAttributeValue() {
		return 0;
	}

	/**
	 * An exclude list (1) excludes when it contains the value; an include list (0) excludes when a
	 * list was given without it; with no setting the environment decides.
	 */
	public boolean isExcludeEventMSG_VALIDATE() {
		boolean Return = false;
		if (excludeeventlist == 1) {
			Return = eventlistcontainsMSG_VALIDATE;
		} else if (excludeeventlist == 0) {
			if (haveeventlist) {
				Return = !eventlistcontainsMSG_VALIDATE;
			}
		} else {
			Return = statusEnv.isExcludeEventMSG_VALIDATE();
		}
		return Return;
	}

	public void addToWinOrControl(BaseGUIControl uponCtrl) {
		 // the container may already be destroyed
		 if (uponCtrl != null && !uponCtrl.isDestroyed() && uponCtrl.isValidRemoteControl()) {
			 // A live container gets an upon element (1068) with its id and records the child;
			 // otherwise an add element (1059) is queued.
			 addToParamCS(new ParamElementInt(
						(short) 1068, uponCtrl.getControlPeerServerId()));
			 uponCtrl.addChild(this);
	     } else {
				 addToParamCS(new ParamVElement((short) 1059));	   
	     }
    }
    
    public ParamVector getParamCS() {
    	return paramCS;
    }
        
    public void setParentUponCtrl(BaseGUIControl uponCtrl) {
    	parentUponCtrl = uponCtrl;
    }
    
    public BaseGUIControl getParentUponCtrl() {
    	return parentUponCtrl;
    }
    private BaseGUIControl tabgroupcontrol;
    
    /**
     * A TAB-GROUP given as a control keeps the control and stores a zero literal as the property,
     * so the property is still queued and controlPeersetProp then sends the control's server id.
     */
    public BaseGUIControl setProp(String key, BaseGUIControl value) {
    	if (key.equalsIgnoreCase("TAB-GROUP")) {
        	 tabgroupcontrol = value;
        	 tabgroup = Factory.getNumLiteral(0L,0,0,false);
      	 	 setProp(key,tabgroup);
  		}   			
    	return this;
    }
    
    public boolean hasTabProperty() {
    	return ((tabgroup != null || tabgroupcontrol != null) && tabgroupvalueCV != null);
    }
    
    /**
     * Resolves the tab group to the last clone of a CobolGUITab, from a control, an object handle
     * or a numeric handle.
     */
    public BaseGUIControl getTabGroup() {
    	BaseGUIControl Return = null;
    	if (tabgroupcontrol != null) {
    		Return = tabgroupcontrol.getLastClone();
    	} else 
    	if (tabgroup != null) {
    		ICobolVar cv = tabgroup.ieval();
    		Object id = null;
    		if (cv instanceof IObjectVar) {
    			id = ((IObjectVar)cv).getOId();    			
    		} else if (cv instanceof INumericVar) {
    			UserHandles uh = (UserHandles)VelteraSystem.getIfExists(UserHandles.class, Thread.currentThread());
				if (uh != null)
					id = UserHandles.getId(cv.toint());
    		}
    		if (id != null && id instanceof CobolGUITab) {
    			Return = ((CobolGUITab)id).getLastClone();
    		}
    	} 
    	return Return;
    }
    
    // tabgroupvalueCV may not be set
    private int getTabGroupValue() {
    	// -1 when no value was given.
    	int Return = -1;
    	if (tabgroupvalueCV != null) {
    		Return = tabgroupvalueCV.toint();
    	}   	
    	return Return;
    }
    
    public BaseGUIControl loadTabProperty(ParamVector param) {
    	BaseGUIControl Return = null;
    	if ((Return = getTabGroup()) != null) {
    		sendTabProperty(param, Return.getControlPeerServerId(), getTabGroupValue());
    	}
    	return Return;
    }

    /**
     * Wraps a single 1065 element holding the value in a 1026 vector addressed to the tab group
     * control.
     */
    public void sendTabProperty(ParamVector param
    		, int tabgroupcontrolid
    		, int value) {
		ParamVector paramCSloc = new ParamVector();
		paramCSloc.add(new ParamElementInt((short) 1065, value));
		param.addElement(
			new ParamElementVector(
				(short) 1026,
				tabgroupcontrolid,
				paramCSloc));
    }


    /**
     * Same as loadTabProperty with value 0.
     */
    public BaseGUIControl resetTabProperty(ParamVector param) { 
    	BaseGUIControl Return = null;
    	if ((Return = getTabGroup()) != null) {
	    	sendTabProperty(param, Return.getControlPeerServerId(), 0);
    	}
    	return Return;
    }

	public void setContainerControl(BaseGUIControl bgc) {
		containerControl = bgc;
	}

	public BaseGUIControl getContainerControl() {
		return (containerControl);
	}

	protected void deleteFromContainerChilds(BaseGUIControl ctl) {
		if (containerChilds != null && containerChilds.contains(ctl)) {
			synchronized (containerChilds) {
				containerChilds.remove(ctl);
			}
		}
	}

	/**
	 * Duplicates are ignored, and the child learns its container.
	 */
	public void addChild(BaseGUIControl bgc) {
		if (containerChilds == null) {
			containerChilds = new Vector();
		}
		synchronized (containerChilds) {
			if (!containerChilds.contains(bgc)) {
				containerChilds.add(bgc);
			}
		}
		bgc.setContainerControl(this);
	}

	/**
	 * A template first lets its last clone destroy that clone's children; each child is destroyed
	 * through its template when it has one.
	 */
	public void destroyContainerChilds(Vector window) {
		if (!isclone && lastClone != null) {
			lastClone.destroyContainerChilds(window);
		}
		if (containerChilds != null) {
			BaseGUIControl[] childs = new BaseGUIControl[containerChilds.size()];
			containerChilds.toArray(childs);
			for (int i = 0;i < childs.length;i++) {
				statusEnv.destroy((childs[i].getCloneSource()!=null?childs[i].getCloneSource():childs[i]),window);			}
			containerChilds.removeAllElements();
		}
	}
	
	public void setTabindex(int tbx) {
		tabindex = tbx;
	}


    public int getAtY(){
        return atY ;
    }
     
	/**
	 * Delivers one inquiry reply to the first pending record of codop whose coordinates match,
	 * then removes the record and drops the opcode once nothing is pending. Title (1010) is set as
	 * text, value (1012) also updates strValue, positions (1071, 1072) are made relative to the
	 * parent subwindow, sizes (1073, 1074) are parsed, and other keys go through setVarGetProp.
	 */
	public void setInquireValue(int codop
		,String s
		,byte[] o
			, int inqX,
			int inqY, int inqlen
) {
		if (controlInquireBuffer != null && controlInquireBuffer.getPropListNames().size() != 0){
			synchronized (controlInquireBuffer) {
			LinkedList ll = null;
			if ((ll=controlInquireBuffer.getPropListValues(new Integer(codop))) == null
				||
				    ll.size()==0
				) {
					return;
			}
			ListIterator ctlVALUE = ll.listIterator(0);
			if (ctlVALUE != null) {
				boolean found= false;
				Object[] arraycv = null;
 				ICobolVar ctlv = null;
				int flag = -1;
				ICobolVar ctlvlen = null;
				int fx = -1;
				int fy = -1;
				
				while (!found && ctlVALUE.hasNext()) {	
          			arraycv = (Object[]) (ctlVALUE.next());
          				// Example: a reply for inqX -1, inqY 3 matches a record made at (5, 3),
          				// while (-1, -1) matches only a record made without coordinates.
          				fx = (Integer)arraycv[3];
          				fy = (Integer)arraycv[4];
          				// match on both coordinates, or on the only one given
          				if (
          						(inqX == fx && inqY == fy)
          						||
          						(inqY == -1 && inqX != -1 && fx == inqX)
          						|| 
          						(inqX == -1 && inqY != -1 && fy == inqY)
          						) {
          					found = true;
          				} 
          				 
                        if(found) {
          					ctlv = (ICobolVar)arraycv[0];
                          	ctlvlen = (ICobolVar)arraycv[1]; 
                          	flag = (Integer)arraycv[2];
          					if (ctlv != null) { 
	    	 	    	  		switch (codop) {
	    	 	    	  		case 1010:	
	    	 	    	  			if (s != null) { 
	    	 	    	  				ctlv.ieval().set(s);
							        }              							
	    	 	    	  			break;	    	 	    	  	
	    	 	    	  		case 1012:
	    	 	    	  			if (s==null) {
	    	 	    	  				strValue="";
	    	 	    	  			} else {
	    	         	  				strValue=s;
	    	 	    	  			}              							
	    	 	    	  			setVarGetValue(s,ctlv,flag,ctlvlen);
	    	 	    	  			break;
	    	 	    	  		case 1071:
	    	 	    	  			// column relative to the parent subwindow
	    	 	    	  			float pSWAtCol = (parentSubwindow != null && parentSubwindow.getAtColumn() > 0)?(parentSubwindow.getAtColumn() -1):0;
	    	 	    	  			// Example: a subwindow at column 11 and a reply of 15 give 15
	    	 	    	  			// - 10 = 5.
	    	 	    	  			ctlv.ieval().set(Float.parseFloat(s)-pSWAtCol);
	    	 	    	  			break;		  
	    	 	    	  		case 1072:
	    	 	    	  			// line relative to the parent subwindow
	    	 	    	  			float pSWAtLine = (parentSubwindow != null && parentSubwindow.getAtLine() > 0)?(parentSubwindow.getAtLine() -1):0;
	    	 	    	  			ctlv.ieval().set(Float.parseFloat(s)-pSWAtLine);
	    	 	    	  			break;	    	 	    	  		
	    	 	    	  	  	case 1073:
	    	 	    	  	  	case 1074:
	    	 	    	  	  		ctlv.ieval().set(Float.parseFloat(s));
	    	 	    	  	  		break;

	    	 	    	  		default:
							    setVarGetProp(s,o,ctlv,codop,flag==1,ctlvlen);
	    	 	    	  	}	    	 	    	  					
	    	     			ctlVALUE.remove();        
          				}
          			}
	           	}
	           	}
	           	// remove the operation once all its pending values are served
	           	if (ll.size()==0) {
		           	controlInquireBuffer.remove(new Integer(codop));
	           	}
	           	return;
			}
		}
	}	
	
	private void putInquireOp(int codop,int srvid, ICobolVar cobvar) {
		putInquireOp(codop,srvid,cobvar,null,-1);
	}

	/**
	 * Records which variable awaits the reply of codop, with its length item, table flag, current
	 * element coordinates and calling thread, then sends an inquiry element (1070) to the window.
	 */
	private void putInquireOp(int codop,int srvid,ICobolVar cobvar
		, ICobolVar cobvarlen,int tabmulflag
) {
		if (controlInquireBuffer == null) {
			controlInquireBuffer = new PropElementList();
		}
		synchronized (controlInquireBuffer) {
			Object[] arraycv = new Object[6];
			int i = 0;
			arraycv[i++] = cobvar;	
			// lastPropLength is stored here before it is cleared below
			arraycv[i++] = (cobvarlen != null?cobvarlen:lastPropLength);
			arraycv[i++] = new Integer(tabmulflag);
			arraycv[i++] = new Integer(atX);
			arraycv[i++] = new Integer(atY);
			arraycv[i++] = Thread.currentThread();
			controlInquireBuffer.add(new Integer(codop),arraycv);
		}
	
		// A numeric LENGTH operand travels as the inquiry length; lastPropLength is cleared after
		// it was stored in the record.
		short intLength = -1;
		if (lastPropLength != null) { 
			try {
				intLength = (short) Integer.parseInt(lastPropLength.toString());
			} catch (NumberFormatException vf) {
			} 
		}
		lastPropLength = null;
		getParentBGW().putInquireData(
			new ParamElementInquire(
    	    (short) 1070,
    	    codop,
    	    srvid, atX,
    	    atY,
    	    intLength
			), true);
	}

	/**
	 * An empty value cannot be parsed by controlPeerisVisibleAttr, so controls with a tab value
	 * placed on this one are not visible.
	 */
	public String getParentUponCtrlValue() {
		return "";
	}
			
	public void setLastClone(BaseGUIControl bgc) {
		lastClone = bgc;
	}

	public void setIsClone(boolean c) {
		isclone = c;
	}

	public boolean isDynamicControl() {
		return isdynamiccontrol;
	}

	public void setDynamicControl(boolean d) {
		isdynamiccontrol = d;
	}

	/**
	 * Copies the tab group settings of container.
	 */
	public void setTabValues(BaseGUIControl container) {
		tabgroupvalueCV = container.tabgroupvalueCV;
		tabgroup = container.tabgroup;
		tabgroupcontrol = container.tabgroupcontrol;
	}

} // BaseGUIControl
