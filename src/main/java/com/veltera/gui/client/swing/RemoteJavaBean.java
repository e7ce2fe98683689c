/*
 * Hosts an arbitrary Java bean, wrapped in `PicobolJavaBean`, as a GUI control driven by numeric
 * property keys. `setProp` and `setStyle` collect the bean's class id, constructor signature,
 * constructor arguments and scroll flags. `initialize` then builds the bean from them once and
 * applies the queued event names and the border style. Events that arrive before the bean exists
 * wait in `eventList`. Bean events come back through `cobolEvent`. In local mode a vetoable event
 * on the event-dispatch thread runs its handler synchronously, and that handler can ask for a veto
 * exception through `throwVetoException`. Every other event is queued with `pushEvent`.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Events;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.ScreenUtility;
import com.veltera.rts.VelteraRuntimeException;
import com.veltera.rts.VelteraSystem;
import com.veltera.types.CobolNum;
import com.veltera.types.NumericVar;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.Border;

public class RemoteJavaBean extends RemoteBaseGUIControl
	implements CobolEventListener {

	/**
	 * Empty marker type; an instance is stored under this class in the copied environment while a
	 * handler runs synchronously.
	 */
	static class ProcedureVar {}
	
        private boolean isRemote;
	private String clsId;
	private int bitmapWidth = 16;
	private boolean hscroll;
	private boolean vscroll;
	/**
	 * Event names waiting to be enabled; they are applied and cleared by `initialize` or
	 * `displayProp`.
	 */
	private Vector eventList = new Vector();
	/**
	 * Constructor arguments for the bean, in the order key 122 supplied them.
	 */
	private Vector initParams = new Vector();
	private String initSignature;
	private boolean boxed; 
	private boolean _3d;
	private PicobolJavaBean javaBean;
	/**
	 * Set together with `excArgs` by `throwVetoException` and used up by the next synchronous
	 * `cobolEvent`.
	 */
	private String excName;
	private Object[] excArgs;
	/**
	 * The thread that created the control in local mode; its environment is copied onto the event
	 * thread before a handler runs.
	 */
	private Thread mainThread;
	private boolean useReturn;
	private boolean useTab;
	private boolean useAlt;
	private Color borderColor;
	private ColorCmp borderColorCmp;
	private int borderColorIdx;
	/**
	 * When true, boxed style restores the bean's own border instead of drawing a line border.
	 */
	private boolean useDefaultBorderWithBoxedStyle;
	private Border defaultBorder;
        private static final Object[] NO_ARGS = new Object[0];
        Events events;

	public RemoteJavaBean(GuiFactoryImpl gf,boolean remote)
	{
            super(gf);
            setRemote(remote);
            if(!isRemote) {
                mainThread = Thread.currentThread();
            }
            useDefaultBorderWithBoxedStyle = gf.getCsProperty().get("veltera.gui.native_style",false);
	}
        
        public void setRemote(boolean b) {
            this.isRemote = b;
        }
        public boolean isRemote() {
            return this.isRemote;
        }

	@Override
	public void displayProp()
	{
            // Once the bean exists, the queued names replace the enabled set: all events are
            // disabled, each queued name is enabled, and the queue is cleared so the names are not
            // applied again.
            if (eventList.size()>0 && javaBean != null) {
                javaBean.disableAllEvents();
                for (Enumeration en = eventList.elements(); en.hasMoreElements();) {
                    javaBean.enableEvent((String)en.nextElement());
		}
		eventList.clear();
            }
	}

	@Override
	public float getDefaultHeight()
	{
		return 0;
	}
	
	@Override
	public float getDefaultWidth()
	{
		return 0;
	}
	
	@Override
	public int getGUIControlHeight(float height)
	{
		// Sizes are given in font cells; for example, a font height of 12 and a height of 2.5 give
		// 30, with any fraction truncated.
		return (int) (font.getHeight() * height);
	}

	@Override
	public int getGUIControlWidth(float width)
	{
		return (int) (font.getWidth() * width);
	}
	
	@Override
	public String getTitle()
	{
		return "";
	}
	
	@Override
	public String getValue()
	{
		return "";
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		// When `useTab`, `useReturn` or `useAlt` is set, the matching key returns early and never
		// reaches the base handling.
		switch (e.getKeyCode()) {
		case KeyEvent.VK_TAB:
			if (useTab) {
				return;
			}
			break;
		case KeyEvent.VK_ENTER:
			if (useReturn) {
				return;
			} 
			break;
		default:
			if (e.isAltDown() && useAlt) {
				return;
			}
			break;
		}
		super.keyPressed(e);
	}

	@Override
	public void initialize()
	{
		// Runs once only; after the component exists, later calls do nothing.
		if (guiComponent != null)
		{
			return;
		}

		try
		{
			// The bean is built from keys 39, 123 and 122 and from the scroll bits of `setStyle`,
			// so those must be set before this call. Any failure is rethrown as a
			// `VelteraRuntimeException`.
			javaBean = new PicobolJavaBean(clsId,initSignature,
					 		               initParams.toArray(),
					 		               hscroll,vscroll
							   );
			guiComponent = javaBean;
		}
		catch (Exception e)
		{
		    throw new VelteraRuntimeException(e);
		}
		super.intInitialize();
		if (name != null && javaBean.getBean() instanceof Component) {
			((Component)javaBean.getBean()).setName(name);
		}
		// The bean's own border is saved before any style replaces it, so native boxed style can
		// put it back later.
		defaultBorder = ((JComponent)guiComponent).getBorder();
		// Unlike `displayProp`, this only adds to the events the bean already has enabled; it does
		// not disable the others first.
		if (eventList.size()>0) {
		    for (Enumeration en = eventList.elements(); en.hasMoreElements();) {
		        javaBean.enableEvent((String)en.nextElement());
		    }
			eventList.clear();
		}
		javaBean.setBitmapWidth(bitmapWidth);
		// 3D style takes precedence over boxed; with neither set, the border is removed.
		if (_3d)
		{
			set3DStyle();
		}
		else if (boxed) {
			setBoxedStyle();
		} 
		else
		{
			setNoboxStyle();
		}
		javaBean.addKeyListener(this);
		javaBean.addCobolEventListener(this);
	}

	@Override
	public boolean isSelfAct()
	{
		return false;
	}


	@Override
	public void setBorder(boolean t)
	{
	}


	@Override
	public void setElementAt(int[] idxs)
	{
	}
	

	@Override
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip)
	{
		Image image = getLocalImage(imageId);
		if (javaBean != null) {
			javaBean.setBitmap(image);
		}
	}

	@Override
	public String setProp(Integer key, String value, int length)
	{
	    // The method returns "1" when this class handled the key and "0" when it did not; unknown
	    // keys go to the superclass.
	    String Return = "0";
	    // `intValue` stays -1 when the value is not an integer, so a name such as an event name
	    // falls into the negative branches below.
	    int intValue = -1;
	    boolean error = false;
	    try
	    {
	        intValue = Integer.parseInt(value);
	    }
	    catch (NumberFormatException nfe)
	    {
	        error = true;
	    }
	    boolean isrgb = false;
	    switch (key.intValue()) {
	    case 39:
	        clsId = value.trim();
	        Return = "1";
	        break;
	    case 20:
	        if (!error) {
	            bitmapWidth = intValue;
	            if (javaBean != null) {
	                javaBean.setBitmapWidth(bitmapWidth);
	            }
	            Return = "1";
	        }
	        break;
	    case 325:
	    case 326:
	        // Key 326 is compared against the `BORDER-COLOR-RGB` parameter value. A non-negative
	        // palette index keeps that index for `getProp`. An RGB value, or a negative value,
	        // stores an RGB foreground and sets the index to -1.
	        isrgb = (key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB")));
	        if(intValue >= 0 && !isrgb) {
    			borderColorCmp = new ColorCmp(intValue);
    			borderColorIdx = intValue;
    			borderColor = gf.getRemotePalette().getDefaultColor(
    					borderColorCmp.getForeground());
                    } else {
                        borderColorCmp = new ColorCmp(true);
                        borderColorIdx = -1;
                        borderColorCmp.setForeRGB(intValue);
                        borderColor = gf.getRemotePalette().getDefaultColor(
					ColorCmp.getRealColor(borderColorCmp.getForeground(),false));
                    }
	        // Reapplies the line border so a new colour shows at once on a boxed control.
	        if (boxed) {
	            setBoxedStyle();
	        }
	        break;
	    case 83:
	        // A positive value goes to the superclass. Zero disables and forgets every event. A
	        // negative number or a name is queued for enabling.
	        if (intValue > 0) {
	            return super.setProp(key, value, length);
	        } else if (intValue == 0) {
	            if (javaBean != null) {
	                javaBean.disableAllEvents();
	            }
	            eventList.clear();
	        } else {
	            eventList.addElement(value.trim());
	        }
		Return = "1";
		break;
	    case 85:
	        // A name, or a negative number, disables that event straight away; nothing happens if
	        // the bean does not exist yet.
	        if (intValue >= 0) {
	            return super.setProp(key, value, length);
	        } else {
                    if (javaBean != null) {
                        javaBean.disableEvent(value.trim());
                    }
                }
		Return = "1";
		break;
	    case 122:
                String v = value.trim();
                // A length of 1001 forces a string argument. Otherwise the value is tried as a
                // long first, for example "42" becomes a numeric literal sized by its digit count.
                // It is then tried as a double with a comma read as the decimal point, so "3,5"
                // becomes 3.5. If both fail, the value is kept as a right-trimmed string.
                if (length == 1001) {
                    initParams.addElement(ScreenUtility.rightTrim(value));
                } else {
                    try {
                        long l = Long.parseLong(v);
                        initParams.addElement( NumericVar.literal(l, 
                                CobolNum.getNumDigits(l), 0, false)
                        );
                    } catch (NumberFormatException nfe) {
                        try {
                            double d = Double.parseDouble(v.replace(',','.'));
                            initParams.addElement( NumericVar.literal(d, 
                                    false)
                            );
                        } catch (NumberFormatException nfe2) {
                            initParams.addElement(ScreenUtility.rightTrim(value));
                        }
                    }
                }
                Return = "1";
                break;
	    case 123:
                initSignature = value.trim();
		Return = "1";
		break;
	    default:
		return super.setProp(key, value, length);
	    }
	    return Return;
	}

	@Override
	public void setRowsCols(float r, float c)
	{
	}

	@Override
	public void setStyle(int s, boolean set)
	{
	    // The bits are 4 for vertical scroll and 8 for horizontal scroll, which only take effect
	    // before `initialize`. Bit 1 is boxed, bit 2 is no box, `0x2000000` is 3D, and `0x100`,
	    // `0x200` and `0x400` are the Enter, Tab and Alt flags. For example, s=5 with set=true
	    // turns on vertical scroll and boxed style. Clearing bit 1 only records the flag; it does
	    // not remove the border.
	    if ((s&4)==4) {
	    	vscroll = set;
	    }
	    if ((s&8)==8) {	    	
	    	hscroll = set;
	    }
	    if ((s&1)==1) {
	    	boxed = set;
		if (set) {
		    setBoxedStyle();
		}
	    }
	    if ((s&2)==2 &&
		 set) {
		setNoboxStyle();
	    }
	    if ((s&0x2000000) == 0x2000000)
	    {
	    	_3d = set;
	    	if (set)
	    	{
	    		set3DStyle();
	    	}
	    }
	    if ((s&0x100)==0x100) {
		useReturn = set;
	    }
	    if ((s&0x200)==0x200) {
		useTab = set;
	    }
	    if ((s&0x400)==0x400) {
		useAlt = set;
	    }
	}
	
	private void setBoxedStyle() {
	    if (guiComponent != null) {
	        // Draws a line border in the chosen border colour, or dark gray if none has been set.
	        if (useDefaultBorderWithBoxedStyle) {
	            ((JComponent)guiComponent).setBorder(defaultBorder);
	        } else {
	        	((JComponent)guiComponent).setBorder(
	            		BorderFactory.createLineBorder((borderColor != null) ? borderColor : Color.darkGray));
	        }
	        
	    }
	}

	private void setNoboxStyle() {
	    if (guiComponent != null) {
	    	((JComponent)guiComponent).setBorder(null);
	    }
	}	

	private void set3DStyle() {
	    if (guiComponent != null) {
	    	((JComponent)guiComponent).setBorder(BorderFactory.createLoweredBevelBorder());
	    }
	}	
	
	@Override
	public void setTitle(String v)
	{
	}


	@Override
	public String setValue(String v)
	{
		return v;
	}

	@Override
	public void destroy()
	{
	    if (javaBean != null) {
	        javaBean.destroy();
	    }
	    super.destroy();
	}

	public void handleResponse(int eventAction,int eventId)
	{
	}
	
	@Override
	public void handleResponse(int eventAction,RemoteRecordAccept rra)
	{
	}
	

	@Override
	public void setCols(float cols)
	{
	}
	
	@Override
	public void setRows(float rows)
	{
	}

	@Override
	public void intFocusGained(boolean restore)
	{
	}

	
	/**
	 * Returns -1 when the bean has not been built.
	 */
	public int setProperty(String propName,Object propValue)
	{
	    if (javaBean != null) {
	        return javaBean.setProperty(propName,propValue);
	    }
	    return -1;
	}

	
	@Override
	public String getProp(int key)
	{
		switch (key) {
		case 325:
			// Returns the palette index when one was given, otherwise the stored RGB foreground,
			// and null if no border colour has ever been set.
			return borderColorCmp != null ? Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground()) : null;
		default:
			return super.getProp(key);
		}
	}

	public Object getProperty(String propName) {
	    if (javaBean != null) {
	        return javaBean.getProperty(propName);
	    }
	    return null;
	}
	
	
	public Object callMethod(String methodName,Object[] parameters)
	{
	    if (javaBean != null) {
	        return javaBean.callMethod(methodName,parameters);
	    }
	    return null;
	}

	public Object callMethod(String methodName,String signature,Object[] parameters)
	{
	    if (javaBean != null) {
	        return javaBean.callMethod(methodName,signature,parameters);
	    }
	    return null;
	}

	@Override
	public void cobolEvent(CobolEvent evt) throws Exception {
	    // The record carries fixed codes together with the bean's event id and cause.
	    RemoteRecordAccept rra = new RemoteRecordAccept(7,
	                               96,
	                               17011,
	                               (short)0,
	                               evt.getId(),
	                               false,false,evt.getCause());
	    CobolEventCouple cc = new CobolEventCouple(this,rra);
	    // The handler runs synchronously only when an accept is active, the mode is local, the
	    // call is on the event-dispatch thread and the event can be vetoed; every other event is
	    // queued.
	    if (getActiveAccept() && !isRemote && javaBean.isEventDispatchThread() && evt.isVetoable()) {
	        if (parentWindow != null) {
	        	// The handler runs on this thread with a copy of the creating thread's
	        	// environment, and that copy is destroyed once the handler returns.
	        	VelteraSystem.duplicateEnv(mainThread, Thread.currentThread());
	        	VelteraSystem.set(ProcedureVar.class, new ProcedureVar());
	            parentWindow.javabeanfireevent(this,rra);
	            VelteraSystem.destroyEnv(Thread.currentThread());
	            // a veto requested by the handler is rebuilt by reflection and rethrown to the bean
	            if (excName != null) {
	                Exception exception = null;
	                try { 
	                    // The constructor is chosen by the runtime classes of the arguments; any
	                    // reflection failure is swallowed, so the veto is silently dropped.
	                    Class params[] = new Class[excArgs.length];
	                    for (int i = 0; i < excArgs.length; i++) {
	                        params[i] = excArgs[i] != null ? excArgs[i].getClass() : null;
	                    }
	                    exception = (Exception)Class.forName(excName).getConstructor(params).newInstance(excArgs);
	                } catch (Exception e) { }
	                // The request is cleared whether or not the exception could be built, so a
	                // veto affects only one event.
	                excName = null;
	                excArgs = null;
	                if (exception != null) {
	                    throw exception;
	                }
	            }
	        }
	    } else {
	        pushEvent(cc);
	    }
	}

	@Override
	public boolean isInputField() {
	    return true;
	}

	@Override
	protected float paramgetDefaultWidth(ParamElementSize ps, int origWidth) {
	    return 0;
	}
	
	@Override
	public Events getEvents()
	{
		return events;
	}

	@Override
	public int remoteClone(Events evs) {
	    RemoteJavaBean clone = null;
	    try {
		// The clone gets the given events and no component, and is registered with the client; the
		// new id is returned.
		clone = (RemoteJavaBean)super.clone();
		clone.events = evs;
	    } catch (CloneNotSupportedException e) { e.printStackTrace(); }
	    clone.setComponent(null);
	    return gf.getClient().setId(clone);
	}

	public void throwVetoException(String excName, Object[] excArgs) {
	    this.excName = excName;
	    // A null argument list becomes an empty array, so `cobolEvent` can always read its length.
	    this.excArgs = excArgs != null ? excArgs : NO_ARGS;
	}
	
	@Override
	public String getType() {
	    return "javabean";
	}
	
}
