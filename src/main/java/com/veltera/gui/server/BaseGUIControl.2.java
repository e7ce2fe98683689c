package com.veltera.gui.server;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.LocLinkedList;
import com.veltera.gui.Navigable;
import com.veltera.gui.ParamElementLocation;
import com.veltera.gui.ParamVector;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.CobValue;
import com.veltera.rts.Config;
import com.veltera.rts.Handle;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.INumericVar;
import com.veltera.rts.IPicNumEdit;
import com.veltera.rts.VelteraModule;
import com.veltera.rts.RuntimeErrorsNumbers;
import com.veltera.types.CobolVar;
import java.io.IOException;
import java.util.Vector;

public abstract class BaseGUIControl implements Constants, Cloneable,
		RuntimeErrorsNumbers,Handle, Navigable {
	
    int controlPeerType;

    protected boolean isInputField,isEventGenerator;
    private BaseGUIControl bgcCloneSource;

    protected PropElementList controlProperties;

	ICobolVar parentControlCV;

	private Object previousBGC;

	LocLinkedList childGraphics;

	DisplayWindow parentWindow;
	CobolGUIEnvironment statusEnv;

	private int controlValue = 0;
	private int screenCntrlVal=0;
	private boolean activeDisplay;

    private boolean activeAccept = false;

    private CobValue atLineCV;

    private CobValue atColumnCV;

    private CobValue sizesCV;

    private CobValue addsizesCV;

    private CobValue subsizesCV;

    private CobValue linesCV;

    private Vector vectAddLines;

    private Vector vectSubLines;

    private Vector vectAddColumns;

    private Vector vectSubColumns;

    private CobValue titleCV;

    private CobValue keyCV;

    ColorCmp color;

	protected CobValue colorCV;

    private CobValue colorBackgroundCV;

    private CobValue colorForegroundCV;

    private CobValue valueCV;

    FontCmp font;

	private CobValue fontCV;

	private CobolGUIMenu menu;

    private CobValue menuCV;

	private ColorCmp video;

    private CobValue visibleCV;
    private CobValue enableCV;
    private CobValue styleTypeCV;

    private int id;

    private CobValue idCV;

    private CobValue helpIdCV;

    private CobValue controlStrCV;
    private String controlStr;

	protected ProcedureObject eventProc;
    private ProcedureObject afterProc;
	private ProcedureObject beforeProc;
	private ProcedureObject exceptionProc;

    private CobValue reverseCV;

    boolean temporary;

    boolean multipleI;
    boolean multipleO;

	protected CobValue cobolComponentI;
	private CobValue saveCCI;
    private CobValue cobolComponentO, cobolComponentOMODIFY;

    private CobValue cobolLENGTHComponentI,
            cobolLENGTHComponentO,
            cobolLENGTHComponentOMODIFY;
    private CobValue cobolComponentPicture;
	private String editPicture;
	private boolean decPointComma;
    private ICobolVar temporaryPicture;

    /**
     * One entry of the line or column offset vectors. value is a Float or a CobValue; signPlus or
     * signMinus marks it as relative to the entries before it.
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
    private Vector vectOffsetLine;
    private int indexInVectOffsetLine = -1;
    private Vector vectOffsetCol;
    private int indexInVectOffsetCol = -1;


	String name;

	private BaseGUIControl containerEditor;
    private CobValue handle;

    private ParamElementLocation sendpParamLocation;

    private Vector containerChilds;
    protected boolean     skipnextclicked;
    protected PropElementList controlInquireBuffer;
    private CobValue tabgroupvalueCV;

    private CobValue tabgroup;
	
	private BaseGUIControl containerControl;

	/**
	 * TerminalEmulation keeps all its state; only baseclear runs for it.
	 */
	protected void clear(){
	    if(!(this instanceof TerminalEmulation)){
	        sendpParamLocation=null;
	        // Also drops the clone source's parameter location and its lastClone link, so the
	        // source does not refer back to this cleared clone.
	        if(bgcCloneSource!=null){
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
	
	        // Must run while containerControl is still set, so the container forgets this child
	        // before the link is dropped.
	        if(containerControl!=null)containerControl.deleteFromContainerChilds(this);
	        containerControl=null;
	        if(containerChilds!=null){
	            containerChilds.removeAllElements();
	            containerChilds=null;
	        }
	        titleCV=null;
	        tabgroup=null;
	        tabgroupvalueCV=null;
	        // A temporary control keeps its handle.
	        if(!temporary)handle=null;
	        controlInquireBuffer=null;
	    }
        baseclear();
		
	}
	
    private int index1inoccurs = -1;
    private int index2inoccurs = -1;
    private int[] indexOccurs = null;
    
    private BaseGUIControlArray parentArray = null;
    
    /**
     * Every public constructor chains here, so color is never null after construction.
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
		statusEnv = env;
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

	    // Lines are summed walking back from the entry before this control. Signed entries are
	    // relative and keep the walk going; the first unsigned entry is an absolute base and ends
	    // it. Example: entries 5, +2 give 2 + 5 = 7.
	    if((bgcCloneSource!=null && bgcCloneSource.parentControl!=null || 
	            this instanceof TerminalEmulation) && getAtLine()==-1){
	        // A single entry is this control's own, so there is nothing before it to derive from.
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
	            // Reached only when the walk ran out with a plus entry last and no absolute base.
	            // Example: entries +2, +3 give 5, then 6.
	            if(Returnline>0 && lasthassignplus)Returnline+=1f;
	        }
	    }
	    lasthassignplus=false;
        if((bgcCloneSource!=null && bgcCloneSource.parentControl!=null || 
                this instanceof TerminalEmulation) && getAtColumn()==-1){
            if(vectOffsetCol.size()>1){
                int widthprec=0;
                Returncol=0;
                float lastbreaklinevalue=-1;
                boolean breakline=false;
                boolean setbreakline=false;
                boolean setbreaklineplusminus=false;
                float templine=0;
                int jend=-1;
                // Walks back from the entry before this control. Minus and plus columns adjust the
                // result and keep walking. The first unsigned column with a value is the base and
                // ends the walk.
                for(j=indexInVectOffsetCol-1;j>=0;j--){
                    ga=((GroupAttributes)vectOffsetCol.elementAt(j));
                    // Toolbars ignore line entries. Elsewhere a matching line entry tells whether
                    // an earlier item sits on another line.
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
                                        // The first positive absolute line sets the reference row.
                                        // Earlier items on that same row move jend back. An item
                                        // on a different row sets breakline, and later column
                                        // values are then skipped.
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
                                // A missing line entry after a reference row was set is treated as
                                // a row change.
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
                            // Entries flagged this way count columns from 0, so one is added to
                            // match the rest.
                            if(ga.colplusbaseis_0)temp+=1f;
                            if(breakline)continue;
                            if(ga.signMinus){
                                // Example: a column of -3 moves the result back by 4.
                                Returncol-=(temp+1f);
                                continue;
                            }
                            else {
                                if(ga.signPlus){
                                    // Example: a column of +3 moves the result forward by 2.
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
                // If the walk ran out without finding a base, the width sum starts at the first
                // entry.
                if(j<0)j=0;
                if(breakline){
                    if(jend<0)jend=0;
                    // After a row change, only the widths of items from jend up to the previous
                    // entry are added. Example: base 10 with no row change gives 10 plus the
                    // widths of entries j to index-1.
                    Returncol+=bgw.getWidthPrec(this,jend,indexInVectOffsetCol-1,srvids);
                }else
                    Returncol+=bgw.getWidthPrec(this,j,indexInVectOffsetCol-1,srvids);
            }
        }
		return new float[] { Returnline, Returncol };
	}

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
     * Ignored unless this control is an event generator. A negative start removes the procedure.
     * Returns this for chaining in every case.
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
	 * after, before and exception procedures are kept only on input fields; otherwise the call has
	 * no effect.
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
	 * For self-acting controls, the exception procedure comes from the control named as the FROM
	 * of the accept. If none is named, this control is used, but only while its window has an
	 * active control. Other controls return their own procedure, and only when the accept raised
	 * or generated an exception.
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
	
	/**
	 * Turning display on resets the updated-attribute tracking.
	 */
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
     * Sets the flag without notifying the peer.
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
	void setScreenInterfaceVars(ICobolVar ks, ICobolVar sC, ICobolVar es,BeanContainer beanCnt){
	}
	
	public int fireJavaBeanEvent(RemoteRecordAccept rra) {
	    return 0;
	}

	public void setActiveAccept(BaseGUIControl parent,boolean al, ParamVector param) {
		
        // An invalid remote control with a peer type or a parent is forced inactive and the peer
        // is not told. Otherwise the peer is called only when the state actually changes.
        if (!isValidRemoteControl() && (controlPeerType !=0 || parent!=null)) {
            activeAccept=false;
        } else if (activeAccept != al) {
            activeAccept=al;
            try {
                controlPeersetActiveAccept(parent,activeAccept, param);
            } catch (IOException _re) {
                ScreenUtility.handleIOException(_re);
            }

        }
       // Runs on every deactivation, even if the flag was already false, so the pending click skip
       // and the input component are always reset.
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
     * 0 selects the input (TO) component; any other value selects the output (FROM).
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
	 * An edit picture is kept only when formatted editing is on or numeric autoclear is off;
	 * autoclear defaults to on.
	 */
	public void setCobolComponentPicture(CobValue cv) {
		cobolComponentPicture = cv;
		if (cv instanceof IPicNumEdit) {
			if (Config.getProperty(".terminal.edited_formatted", false)
					|| !Config.getProperty(".terminal.numeric_autoclear", true)) {
	            editPicture = ((IPicNumEdit)cv).getPicture();
				decPointComma = cv.isDecimalPointComma();
			}
		} else if( cv instanceof INumericVar ){
			if (!Config.getProperty(".terminal.numeric_autoclear", true)) {
				final INumericVar nv = (INumericVar)cv; 
				decPointComma = cv.isDecimalPointComma();
				// Built from the variable's shape. Example: 5 integer digits, scale 2, signed,
				// comma decimal point gives "S9(5),9(2)".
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

	/**
	 * The fraction is dropped, so 3.9 becomes 3.
	 */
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

	/**
	 * The variable is kept so later getId calls can read its current value.
	 */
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
     * The id variable is read again on each call, so changes made to it after setId are picked up.
     */
    public int getId() {
    	if (idCV != null) {
    		setId(idCV.toint());
    	}
        return id;
    }

	private void displaysetID(){
        // Fills the id from the variable only while no id has been set.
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
     * Only "TABLE" or "MULTIPLE", in any case, mark the output component as a table; any other
     * string, including "NO_TABLE", means a single item.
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

    /**
     * Same rule as setFrom, but for the input component that receives accepted data.
     */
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

}
