package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementInt;
import com.veltera.gui.ParamElementIntArrayInt;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.rts.CobValue;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IPicAnyLength;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.util.Vector;

/**
 * Superclass representing a graphical control on the application server.
 * This class manages all the common attributes and behaviours of all controls,
 * gathering from the running program and forwarding to presentation level.
 */
public abstract class BaseGUIControl implements Constants, Cloneable, RuntimeErrorsNumbers, Handle, Navigable {
	/**
	 * Defines the ID to reference the control at presentation level.
	 */
	protected int controlPeerServerId;
	
	/**
	 * Defines the type to reference the control at presentation level.
	 */
	int controlPeerType;
		
	/**
	 * Indicates that the component can have multiple data items represented
	 * (table and multiple).
	 */
	boolean multipleO;	
	
	/**
	 * Indicates that the data item set during an update is a table or multiple
	 * data item.
	 */
	boolean multipleOMODIFY;
	
	/**
	 * Indicates that the component can have multiple data items represented
	 * (table and multiple).
	 */
	boolean multipleI;
	
	/**
	 * Defines the name of the control
	 */
	String name;	
	
	CobolGUIEnvironment statusEnv;
	
	
	/**
	 * Specifies the line number of the control
	 */	
	protected float atLine = -1;
		
	/**
	 * Specifies the column number of the control
	 */	
	protected float atColumn = -1;
	
	/**
	 * Specifies the line number of the control represented by a numeric data item.
	 */	
	private CobValue atLineCV;
	
	/**
	 * Specifies the column number of the control represented by a numeric data item.
	 */	
	private CobValue atColumnCV;
	
	/**
	 * These flags start as true, so the initial position counts as changed.
	 */
	private boolean changeAtLine = true;
	private boolean changeAtColumn = true;	

	/**
	 * Specifies the number of inital lines of memo/entry control
	 */	
	float lines;
	
	/**
	 * Specifies the number of inital lines of memo/entry control represented by a numeric data item
	 */	
	private CobValue linesCV;
	
	private boolean changeLines;
	
	private Vector vectAddLines;	
	private Vector vectSubLines;	
	
	private Vector vectAddColumns;	
	private Vector vectSubColumns;
	
	ColorCmp color;
	
	private boolean changeStyle = true;
	
	protected boolean auto;

	/**
	 * If set TRUE specifies that the entries cannot be echoed.
	 */	
	private boolean noEcho;

	/**
	 * If set TRUE instructs the system to set the focus to the next field
	 * when the current field has been filled to capacity.
	 */	
	private boolean full;

	/**
	 * If set TRUE indicates that the entry is required.
	 */	
	private boolean required;

	/**
	 * If set TRUE indicates that a zero-fill feature is in use
	 * for an entry field control.
	 */	
	private boolean zeroFill;
	
	/*
	 * Indicates if the control has the underline characteristic active
	 */
	protected boolean underline;
	
	protected boolean underlinecolor;
	
	/*
	 * Indicates if the control has the blink characteristic active
	 */
	protected boolean blink;
	
	protected boolean blinkcolor;
	
	private boolean all;	
	
	protected CobValue cobolComponentI;
	private CobValue saveCCI; //previous input data item of a clone
	private CobValue cobolComponentO;
	
	private CobValue cobolComponentOMODIFY;
	
	private CobValue cobolLENGTHComponentI;
	private CobValue cobolLENGTHComponentO;
	
	private CobValue cobolLENGTHComponentOMODIFY;
	
	private ICobolVar temporaryPicture;
	
	private CobValue reverseCV;
	
	private boolean beep;
	
	private int erase;
	
	private boolean prompt;
	
	private boolean update;

	/**
	 * Negative values scroll down and positive values scroll up.
	 */
	private int scrollLines;
	
	private boolean atColumnInPixel;
	private boolean linesInPixel;
	private Vector  vectOffsetLine;
	private Vector  vectOffsetCol;
	
	/**
	 * These become false once any line or column clause is recorded at operation time 0.
	 */
	private boolean notaddlineattr = true;
	private boolean notaddcolattr = true;
	
	private float relocAtLine;
	private float relocAtColumn;
	
	
	private CobValue handle;	
	
	/**
	 * Represents the kind of operation currently performed on this control.
	 */
	private int operationTime;
	
	private boolean changeErase;
	
	private boolean changeDimension;
	
	private boolean reverse;
	
	protected boolean loadparams;
	
	protected ParamVector paramCS;
	
	protected int clsentLAYOUT_DATA = -1;	
	
	/**
	 * -1 means no updated position is held, so the getters fall back to the stored value.
	 */
	private float atlineupdated = -1;
	private float atcolumnupdated = -1;
	
	private float linePosition = -1;
	private float columnPosition  = -1;	
	
	/**
	 * Holds a position attribute together with its sign and value.
	 */
	public  class GroupAttributes { 
		/**
		 * When both signs are false, the clause is an absolute position and not an offset.
		 */
		boolean signMinus, signPlus;
		Object value;
		String name;
		boolean colplusbaseis_0;
				
		public GroupAttributes(String n,boolean sp, boolean sm, Object v, boolean cpbis_0){
			signPlus  = sp;
			signMinus = sm;
			value 	  = v;
			name	  = n;
			colplusbaseis_0 = cpbis_0; 
		}
		
		public GroupAttributes(String n,boolean sp,boolean sm, Object v){
			this(n,sp,sm,v,false);			
		}
		
		public GroupAttributes(String n, Object v){
			this(n,false,false,v);
		}
		
	}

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
		// Modify operation: the item goes only into the MODIFY fields, and the normal input and
		// output items stay untouched. jc must not be null here because it is dereferenced.
		// multipleOMODIFY is only ever set to true here and is never reset.
		if (operationTime == 8) {
				cobolComponentOMODIFY 	  = jc;   
				if (!jc.isFinal() && !(jc instanceof IPicAnyLength)) { 
					// A copy of the current value is kept unless the item is final or has an
					// any-length picture, in which case no copy is kept.
					temporaryPicture      = jc.ieval().intICopy();
				} else {
					temporaryPicture   = null;
				}				
				cobolLENGTHComponentOMODIFY = len;	
				if (tableOrMultiple.equalsIgnoreCase("TABLE") || tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
					multipleOMODIFY = true;
				}	
		} else if(!isClone() && getLastClone() != null && !getLastClone().isDestroyed() && getLastClone().getParentBGW() != null){
			if(handle != null){
				BaseGUIControl bgclc = getLastClone();
				// The clone receives the same operation time, so its own setUsing call takes the
				// same branch this call would have taken.
				bgclc.setOperationTime(operationTime);
				bgclc.setUsing(jc,tableOrMultiple, len);
				// loadparams is true only while the size parameters are built into paramCS. The
				// collected parameters are then queued on the clone's parent window as element
				// 1026.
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
			boolean tabmul = false;
			// tableOrMultiple must not be null. Any value other than TABLE or MULTIPLE
			// (case-insensitive), including an empty string, means a single item.
			if (tableOrMultiple.equalsIgnoreCase("TABLE") || tableOrMultiple.equalsIgnoreCase("MULTIPLE")) {
				tabmul = true;
			}
			// Outside a modify operation, the same item and length serve as both input and output.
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
		// The update state reports true only while an output item exists.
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
		// Update is enabled even when cv is null. In that case the previous output item is kept.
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
		// At operation time 0 the item is kept unevaluated. At any other time its current value is
		// applied at once, where any non-zero value turns reverse on. null is ignored.
		if(operationTime == 0){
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
		// color must already be set, because it is dereferenced here.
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
		// The change flag is raised only when the mode actually differs, so repeating the same
		// mode sends nothing new.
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
		// A null count scrolls one line. A downward scroll is stored as a negative count, so down
		// by 3 is stored as -3.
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
	
	public void displaysetErase(){
		// Erasing takes precedence. Scrolling is sent only when no erase mode is set, and only
		// while parameters are being loaded.
		if (erase > 0){			
			if (loadparams){				
				int[] arrayfield = null;
				arrayfield = getDirectParent().loadEraseField(this);
				paramCS.add(new ParamElementIntArrayInt((short) 2036,erase, arrayfield));
			} else {
				// An erase requested outside parameter loading is not sent, although the change
				// flag is still cleared below.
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
		if(operationTime == 0){
			if(vectAddLines == null)
				vectAddLines = new Vector();
			// At operation time 0 the data item itself is stored, not its value, so getAddLines
			// reads its current value each time it sums. vectOffsetLine must already exist,
			// because it is not created here.
			vectAddLines.add(al);
			// vectOffsetLine keeps every line clause in call order. A positive sign marks an add,
			// a minus sign a subtract, and no sign an absolute line.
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
		changeAtLine = true;
		if (operationTime == 0) {
			if (vectAddLines == null) {
				vectAddLines = new Vector();
			}
			vectAddLines.add(new Float(al));
			vectOffsetLine.add(new GroupAttributes(name, true, false, new Float(al)));
			notaddlineattr = false;
		} else {
			// At other operation times the offset shifts the relocation directly, but only for
			// operation times 1 and 2. Any other time only marks the line as changed.
			if ((operationTime == 2)|| 
			    (operationTime == 1)) {
				relocAtLine += al;
			} 	
		}
		return this;
	}

	public float getAddLines() {
		float Return = 0;
		// The sum is 0 when nothing was added. Stored items are read at call time. For example,
		// addLine(2) plus an item now holding 3 gives 5.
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
		if(operationTime == 0){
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
		if(operationTime == 0){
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
		if(operationTime == 0){
			boolean colplusbaseis_0=false;
			if(vectAddColumns == null) {
				vectAddColumns = new Vector();
                colplusbaseis_0 = this.manageSCREEN_COL_PLUS_BASE();
			}
			vectAddColumns.add(al);
            // The flag records whether the extra base column was added for this clause.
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
		if (operationTime == 0) {
			boolean colplusbaseis_0=false;
			if(vectAddColumns == null) {
				vectAddColumns = new Vector();
                colplusbaseis_0 = this.manageSCREEN_COL_PLUS_BASE();
			}
			vectAddColumns.add(new Float(al));
			vectOffsetCol.add(new GroupAttributes(name, true, false, new Float(al), colplusbaseis_0));
			notaddcolattr = false;
		} else {
			if ((operationTime == 2)|| 
			    (operationTime == 1)) {
				// Only operation times 1 and 2 shift the column relocation.
				relocAtColumn += al;
			} 	
		}
		return this;
	}
	
    private boolean manageSCREEN_COL_PLUS_BASE(){
        boolean colplusbaseis_0 = false;
        // This runs only when the column-add list is first created, which is why the callers
        // allocate vectAddColumns before calling it. With SCREEN-COL-PLUS-BASE at 0, an extra 1 is
        // added ahead of the caller's value. For example, addColumn(4) then makes getAddColumn
        // return 5. The column-subtract methods never add this extra 1.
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
		if(operationTime == 0){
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
		if(operationTime == 0){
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
		// At operation time 0 the absolute line is also recorded as an unsigned clause in
		// vectOffsetLine.
		atLine = al;
		changeAtLine = true;
		if (operationTime == 0) {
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
		// At operation time 0 the item is kept and read later by getAtLine(). At any other time
		// its current value is applied at once, and null is ignored.
		if (operationTime == 0) {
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
		// Operation time 4 asks the presentation side for the line. A cached linePosition is used
		// directly only when no layout data is set. Otherwise inquire 1072 is queued to fill al.
		// Nothing is written if there is no parent window or no valid remote control. al must not
		// be null.
		if (operationTime==4){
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
	
	public float getAtLine() {
		// A value other than -1 in atlineupdated takes precedence over both the stored line and
		// the data item.
		if (atlineupdated != -1){
			return atlineupdated;
		}		
		// A line given as a data item is re-read on every call and overwrites atLine.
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
		if(operationTime == 0){
			vectOffsetCol.add(new GroupAttributes(name, new Float(ac)));
			notaddcolattr = false;
		}		
		return this;	
	}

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
		if(operationTime == 0){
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
	
	public BaseGUIControl getAtColumn(CobValue al) {
		// Same rule as for the line: a cached columnPosition is used directly when no layout data
		// is set, otherwise inquire 1071 is queued.
		if (operationTime==4){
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
		// A column given as a data item is re-read on every call and overwrites atColumn.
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
		// This form always splits by 100. For example, 1215 gives line 12 and column 15. Both
		// values then go through relocAtLine and relocAtColumn, which subtract one.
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
				// The text is left-padded with zeros to the item's storage length, so the string
				// overload chooses its divisor from the declared size rather than the value. For
				// example, a 4-byte item holding 512 becomes "0512", which gives line 5 and column
				// 12. If saveMem returns null, nothing changes.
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
		// If the control already has a peer type but both line and column are still unset (-1),
		// the value is treated as an initial placement and handed to setLocationAt instead of
		// relocating.
		if (controlPeerType>0 && getAtLine() == -1 && getAtColumn() == -1){			
			return setLocationAt(rowcol, inpixel, incell);
		}
		int div = 0;
		float frowcol = 0;		
		boolean error = false;
		try{
			// The value is truncated to an int, so any fraction is dropped. Non-numeric text sets
			// the error flag, and then the call changes nothing.
			frowcol = (int)Float.parseFloat(rowcol);
		}catch (NumberFormatException e) {
			error = true;
		}		
		if(!error){						
			// the divisor depends on the unit and on the length of the compressed value
			if(inpixel){
				// Pixel values always split by 10000. For example, "01000200" parses to 1000200,
				// giving line 100 and column 200.
				div = 10000;
			} else {
				// The divisor comes from the string length, so leading zeros count. For example,
				// "1215" (length 4) splits by 100 into line 12, column 15, while "012034" (length
				// 6) splits by 1000 into line 12, column 34. Strings longer than 6 characters
				// leave div at 0, so nothing is relocated.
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
        this.changeAtLine = true;
		// A 1-based line is stored as a 0-based offset, so relocAtLine(5) stores 4. setRelocAtLine
		// and addLine(float) work on the stored offset directly, without this adjustment.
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
		// A 1-based column is stored as a 0-based offset, so relocAtColumn(5) stores 4.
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
		// The change flags are raised only when the count differs. The data-item overload below
		// always raises them.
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
		changeLines = true;
		changeDimension = true;
		// At operation time 0 the item is kept for later reading. Otherwise its value goes through
		// setLines(float), and null is ignored.
		if (operationTime == 0) {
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
	
}
