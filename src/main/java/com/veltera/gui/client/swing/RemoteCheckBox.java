/*
 * Provides a checkbox control for a remote GUI client, backed by a PicobolCheckbox Swing
 * component. Titles, styles, bitmap properties and the checked state can arrive before or after
 * the component exists: each setter caches its value in a field and forwards it only when the
 * component is present. initialize() builds the component and replays all cached values, so those
 * setters are safe to call early. User clicks go through the action listener into
 * responseOnAction(), which keeps or reverts the toggle and pushes an event. Sizing converts
 * between character columns (font metrics plus a fixed inset) and pixels, which bitmap style uses
 * directly.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class RemoteCheckBox                         extends RemoteBaseGUIControl
{
    /**
     * Pixels added when converting a column width to pixels and subtracted again in getSizes();
     * also the smallest width getRendererSize() allows for text boxes.
     */
    private static final float DEFAULT_WIDTH_INSETS = 17;
    /**
     * Pixel floor for the control height in getGUIControlHeight() and for non-bitmap heights in
     * getRendererSize().
     */
    private static final float MINIMUM_HEIGHT       = 15;
    private String  title;
    /**
     * Cached checked state, kept equal to the component's selection by setState() and reported by
     * getValue() as "1" or "0".
     */
    private boolean state;
    private boolean selfAct;
    private boolean transparent;
    private boolean leftText;
    private int     leftTextAlign;
    private float   rows;
    /**
     * The bitmap fields hold values from setProp() until initialize() pushes them onto a newly
     * built component.
     */
    private int     bitmapNumber;
    private int     bitmapDisabled;
    private int     bitmapDisabledSelected;
    private int     bitmapPressed;
    private int     bitmapSelected;
    private int     bitmapRollover;
    private int     bitmapRolloverSelected;
    private int     bitmapWidth;
    private boolean flat;
    private boolean multiline;
    private boolean vtop;
    private int     titlePosition;
    /**
     * -1 means no image was requested; setImage() records an id here even when it cannot load it
     * yet, so initialize() can retry.
     */
    private int     imageId = -1;
    private java.awt.Image image;
    private ActionListener actionListener;
                    
    public RemoteCheckBox(GuiFactoryImpl gf)
    {
        super(gf);
    }
    public void displayProp()
    {
    }

    public float getDefaultWidth()
    {
        if (bitmapStyle)
            return 16;

        // Width in columns is the title's pixel width divided by the width of "0", plus 1.2; a 60
        // px title with a 6 px "0" gives 11.2.
        if(title != null && title.length() > 0)
            return font.computeScreenWidth(title) / font.computeScreenWidth("0") + 1.2f;
        else
            return 0;
    }
    
    public float getDefaultHeight()
    {
        if (bitmapStyle)
            return 15;

        return 1;
    }
    
    public int getGUIControlHeight(float h)
    {
        int result;
        // In bitmap style h is already in pixels; otherwise it counts text lines. With a 13 px
        // font and h = 1 the result is 13, raised to 15 below.
        if (bitmapStyle)
            result = (int) h;
        else
            result = (int) (font.getHeight() * h);

        if (result < MINIMUM_HEIGHT)
            result = (int)MINIMUM_HEIGHT;

        return result;
    }
    public int getGUIControlWidth(float w)
    {
        int result = 0;
        // Bitmap style treats w as pixels; otherwise a 7 px font width and w = 3 give 21 + 17 =
        // 38. Zero or negative w gives 0.
        if (bitmapStyle)
            result = (int) w;
        else if (w > 0)
            result = (int) (font.getWidth() * w + DEFAULT_WIDTH_INSETS);

        return result;
    }
    
    public float getSizes()
    {
        float result = super.getSizes();
        // With no explicit size, the width is derived from the preferred size by reversing
        // getGUIControlWidth(): 38 px with a 7 px font width gives (38 - 17) / 7 = 3 columns.
        if (result == 0)
        {
            Dimension dim = guiComponent.getPreferredSize();
            if (bitmapStyle)
                result = dim.width;
            else
                result = (dim.width - DEFAULT_WIDTH_INSETS) / font.getWidth();
        }
        
        return result;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getValue()
    {
    	boolean value = getState();
    	if(value)
    		return "1";
    	else
    		return "0";
    }

    public void initialize()
    {
        // Repeated calls keep the existing component; renderClone() clears the component on its
        // copy so this guard lets a new one be built.
        if(guiComponent != null) //if already initialized
            return;

        guiComponent = new PicobolCheckbox();
        final PicobolCheckbox cb = (PicobolCheckbox)guiComponent;
        cb.addOutAcceptListener(this);

        // Base initialization runs before the checkbox-specific settings below, so those settings
        // are applied last.
        super.intInitialize();
        cb.setMultiline(multiline || rows >= 2);
        cb.setHasBitmap(bitmapStyle);
        // Loads an image whose id was recorded before the component existed or before bitmap style
        // was on.
        if (image == null && imageId >= 0)
        {
            setImage(1, 1, imageId, 1);
        }
        if(leftText)
        {
            cb.setLeftText(leftText);
        }
        if (titlePosition > 0)
            cb.setTitlePosition(titlePosition);
        cb.setLeftTextAlignment(leftTextAlign);
        cb.setVTop(vtop);
        if(title != null)
        {
            // Re-applying the title pushes it to the new component and registers its mnemonic with
            // the parent window.
            setTitle(title);
        }
        cb.setBitmapWidth(bitmapWidth);
        cb.setBitmapNumber(bitmapNumber);
        cb.setBitmapDisabled(bitmapDisabled);
        cb.setBitmapDisabledSelected(bitmapDisabledSelected);
        cb.setBitmapRollover(bitmapRollover);
        cb.setBitmapPressed(bitmapPressed);
        cb.setBitmapSelected(bitmapSelected);
        cb.setBitmapRolloverSelected(bitmapRolloverSelected);
        guiComponent.setSelfAct(selfAct);
        // setSelected() is called only when the new component's selection differs from the cached
        // state.
        setState(state);
        cb.setFlat(flat);
        cb.setOpaque(!transparent);

        cb.addActionListener(actionListener=new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // When skipNextEvent is set, the click is undone: state becomes the opposite of
                // the new selection, and setState() flips the box back. The flag is cleared after
                // every action either way.
                if (skipNextEvent)
                {
                    setState(!cb.isSelected());
                }
                else
                {
                    responseOnAction(e);
                }
                skipNextEvent = false;
            }
        });
        guiComponent.addKeyListener(this);

        usedtorender = true;
    }

    void responseOnAction(ActionEvent evt)
    {
        // The cast does not change the null test; the parent window's timer is stopped before the
        // event is queued.
        if ((RemoteDisplayWindow)parentWindow != null)
            ((RemoteDisplayWindow)parentWindow).stopTimer();

        CobolEventCouple cc = new CobolEventCouple(this,
                                                   new RemoteRecordAccept(16,17,evt.getID()));

        // The new selection is kept only if the control accepts input and is not protected, or is
        // self-acting. Otherwise the box is reverted to its previous state. The event is pushed in
        // both cases.
        if( (getActiveAccept() && !isProtectedField()) || isSelfAct())
            state = ((PicobolCheckbox)guiComponent).isSelected();
        else
            setState(!((PicobolCheckbox)guiComponent).isSelected());

        pushEvent(cc, 4);

    }

    void setState( boolean value)
    {
        state = value;
        boolean selected;
        // The field is always updated; the component is touched only when it exists and its
        // selection differs.
        if(guiComponent != null && (selected = ((PicobolCheckbox)guiComponent).isSelected()) != value)
            ((PicobolCheckbox)guiComponent).setSelected(value);
    }

    boolean getState()
    {
        return state;
    }

    protected void intFocusGained(boolean accept)
    {}
    
    public boolean isSelfAct()
    {
        // Once the component exists, its flag is the one that counts, since setStyle() and
        // initialize() both write to it.
        if(guiComponent != null)
            return guiComponent.getSelfAct();
        else
            return selfAct;
    }
    public void setBorder(boolean b) {}
    public void setElementAt(int[] eti) {}

    public void setImage(int width,
                         int height,
                         int imgid,
                         int maxwidth)
    {
        // the passed sizes are ignored, the current bounds are used instead
        Rectangle r = getBounds();
        width = r.width;
        height = r.height;

        imageId = imgid;
        // Without bounds or without bitmap style, only the id is kept; initialize() can load the
        // image later.
        if(width == 0 || !bitmapStyle)
            return;

        image = getLocalImage(imageId);

        // A bitmap width that was never set defaults to the control's current width.
        if (bitmapWidth == 0)
            bitmapWidth = width;

        // The cast runs before the null check; a null component simply gives a null cb.
        final PicobolCheckbox cb=(PicobolCheckbox)guiComponent;
        if(guiComponent != null)
        {
            cb.setImage(image, bitmapWidth, height);
            if(image != null)
            {
                if(title != null)
                {
                    cb.setHasBitmap(bitmapStyle);
                    cb.setTitle(title);
                }
            }
        }
    }
    
    /**
     * Each of these private setters caches the value and forwards it only to an existing
     * component, so setProp() works before and after initialize().
     */
    private void setBitmapNumber(int intValue, final PicobolCheckbox cb)
    {
        bitmapNumber = intValue;
        if(cb != null)
            cb.setBitmapNumber(bitmapNumber);
    }
    
    private void setBitmapDisabled(int intValue, final PicobolCheckbox cb)
    {
        bitmapDisabled = intValue;
        if(cb != null)
            cb.setBitmapDisabled(bitmapDisabled);
    }
    
    private void setBitmapDisabledSelected(int intValue, final PicobolCheckbox cb)
    {
        bitmapDisabledSelected = intValue;
        if(cb != null)
            cb.setBitmapDisabledSelected(bitmapDisabledSelected);
    }
    
    private void setBitmapPressed(int intValue, final PicobolCheckbox cb)
    {
        bitmapPressed = intValue;
        if(cb != null)
            cb.setBitmapPressed(bitmapPressed);
    }
    
    private void setBitmapRollover(int intValue, final PicobolCheckbox cb)
    {
        bitmapRollover = intValue;
        if(cb != null)
            cb.setBitmapRollover(bitmapRollover);
    }
    
    private void setBitmapSelected(int intValue, final PicobolCheckbox cb)
    {
        bitmapSelected = intValue;
        if(cb != null)
            cb.setBitmapSelected(bitmapSelected);
    }
    
    private void setBitmapRolloverSelected(int intValue, final PicobolCheckbox cb)
    {
        bitmapRolloverSelected = intValue;
        if(cb != null)
            cb.setBitmapRolloverSelected(bitmapRolloverSelected);
    }
    
    private void setTitlePosition(int intValue, final PicobolCheckbox cb)
    {
        titlePosition = intValue;
        if(cb != null)
            cb.setTitlePosition(titlePosition);
    }
    
    private void setBitmapWidth(int intValue, final PicobolCheckbox cb)
    {
        bitmapWidth = intValue;
        if(cb != null)
            cb.setBitmapWidth(bitmapWidth);
    }
    
    public String setProp(Integer key, String value, int id)
    {
        // "1" reports that a key was handled here; handled keys whose value is not an integer
        // leave "0" and change nothing.
        String result = "0";
        int intValue = 0;
        boolean error = false;
        try
        {
            intValue = Integer.parseInt(value);
        }
        catch(NumberFormatException e)
        {
            error = true;
        }
        
        final PicobolCheckbox cb=(PicobolCheckbox)guiComponent;
        
        switch(key.intValue())
        {
        // Keys 7 and 12 both set the bitmap number.
        case 7:
        case 12:
            {
                if(!error)
                {
                    setBitmapNumber(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 8:
            {
                if(!error)
                {
                    setBitmapDisabled(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 13:
            {
                if(!error)
                {
                    setBitmapPressed(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 14:
            {
                if(!error)
                {
                    setBitmapRollover(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 15:
            {
                if(!error)
                {
                    setBitmapRolloverSelected(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 16:
            {
                if(!error)
                {
                    setBitmapSelected(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 20:
            {
                if(!error)
                {
                    setBitmapWidth(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 240:
            {
                if(!error)
                {
                    setTitlePosition(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 294:
            {
                if(!error)
                {
                    setBitmapDisabledSelected(intValue, cb);
                    
                    result = "1";
                }
                break;
            }
        case 320:
            {
                if(!error)
                {
                    leftTextAlign = intValue;
                    if(cb != null)
                        cb.setLeftTextAlignment(leftTextAlign);
                    
                    result = "1";
                }
                break;
            }
        default:
            // Keys not handled here go to the base class with the raw string, whether or not it
            // parsed as an integer.
            return super.setProp(key, value, id);
        }
        return result;
    }
    
    public void setRowsCols(float rows, float cols)
    {
        // Only rows is kept; initialize() turns multiline on when rows is at least 2.
        this.rows = rows;
    }
    
    /**
     * Each style bit is tested on its own, and mask either sets or clears the matching flag. The
     * flags are cached, so styles set before initialize() still reach the component.
     */
    public void setStyle(int style, boolean mask)
    {
        final PicobolCheckbox cb=(PicobolCheckbox)guiComponent;
        if( (style & 0x10000) == 0x10000)
        {
            transparent = mask;
            if(guiComponent != null)
                ((PicobolCheckbox)guiComponent).setOpaque(!transparent);
        }
        if( (style & 0x400000) == 0x400000)
        {
            selfAct = mask;
            if(getComponent() != null)
                getComponent().setSelfAct(selfAct);
        }
        if( (style & 2) == 2)
        {
            leftText = mask;
            if(cb != null)
                cb.setLeftText(leftText);
        }
        if( (style & 0x200) == 0x200)
        {
            vtop = mask;
            if(cb != null)
                cb.setVTop(vtop);
        }
        if( (style & 0x400) == 0x400)
        {
            multiline = mask;
            if(cb != null)
                cb.setMultiline(multiline);
        }
        if( (style & 0x800) == 0x800)
        {
            flat = mask;
            if(cb != null)
                cb.setFlat(mask);
        }
        if( (style & 0x8000) == 0x8000)
        {
            // bitmapStyle also changes every sizing method and getBounds(), not just the
            // component's drawing.
            bitmapStyle = mask;
            if(cb != null)
                cb.setHasBitmap(bitmapStyle);
        }
    }

    public void setTitle(String title)
    {
        this.title = title;
        if(guiComponent != null && title != null)
        {
            final PicobolCheckbox cb=(PicobolCheckbox)guiComponent;
            cb.setTitle(title);
            // An old mnemonic is removed before the new one is added, so a changed title does not
            // leave a stale key registered.
            if (cb.getMnemonicChar() > 0 && parentWindow != null)
            {
                parentWindow.removeMnemonic(this);
                parentWindow.addMnemonic(cb.getMnemonicChar(), this);
            }
        }
    }

    public String setValue(String value)
    {
         try
        {
            // Leading and trailing spaces are allowed; any nonzero integer checks the box and 0
            // clears it. The input is returned as given, and non-numeric input returns null with
            // the state unchanged.
            int val=(Integer.parseInt(value.trim()));
            setState(val != 0);
            return value;
        }
         catch(NumberFormatException e)
        {
        }
         
        return null;
    }
    
    public void setCols(float cols)
    {
    }
    
    public void setRows(float rows)
    {
    }
    
    public void handleResponse(int typeEvent, int syncId)
    {
    }

    public void handleResponse(int eventAction, RemoteRecordAccept evt)
    {
    }

    public Rectangle getRealBounds()
    {
         Rectangle result;
         // Live component bounds are used when present; otherwise the stored position and size are
         // used.
         if (guiComponent != null)
         {
             result = guiComponent.getBounds();
         }
         else    
             result = new Rectangle(x, y, width, height);
         return result;
    }
    
    public Rectangle getBounds()
    {
        Rectangle result = getRealBounds();
        // In bitmap style, 8 is subtracted from the width and 7 from the height, each only when
        // that dimension is not already in pixels.
        if (bitmapStyle)
        {
        	if (!sizesInPixel)
        		result.width -= 8;
            
            if (!linesInPixel)
        	    result.height -= 7;
        }

        return result;
    }
    
    public void destroy()
    {
        // Listeners are detached here, before base cleanup, so the component no longer calls back
        // into this control.
        PicobolCheckbox cb=(PicobolCheckbox)guiComponent;
        if(cb != null){
            cb.removeOutAcceptListener();
            cb.removeActionListener(actionListener);
            cb.removeKeyListener(this);
            actionListener = null;
        }
        super.destroy();
    }

    public boolean isInputField()
    {
        return true;
    }
    
    protected void processMnemonic(char t)
    {
        super.processMnemonic(t);
        
        PicobolCheckbox cb=(PicobolCheckbox)guiComponent;
        if (cb != null)
            cb.doClick(100);
    }

    protected float paramgetDefaultWidth(ParamElementSize ps, int th)
    {
        String t = null;

        // An explicit size always wins.
        if (ps.sizes>0)
            return ps.sizes;
        if(!bitmapStyle)
        {
            // In this branch bitmapStyle is false, so the test reduces to: neither pixel nor cell
            // sizing is set, and the width is then 0.
            if(!ps.sizesInPixel && (!bitmapStyle || ps.sizesInCells) && !ps.sizesInCells) {
                return 0;
            }
            if (title!=null)
                t=title;
            if (t!=null)
            {
                // Uses the same column formula as getDefaultWidth(); without a font, the title
                // length in characters is used.
                if (font!=null)
                    return font.computeScreenWidth(t) / font.computeScreenWidth("0") + 1.2f;
                else
                    return title.length();
            }
        }
        // Bitmap style, or text sizing with no title, falls back to the base class.
        return super.paramgetDefaultWidth(ps, th);        
    }
    
    public void setSize(int width, int height, boolean useInGUI)
    {
        this.width = width;
        this.height = height;
        
        if (guiComponent != null && useInGUI)
        {
        	// The layout manager is updated before the Swing component is resized.
        	updateLayoutManager();
            guiComponent.setSize(this.width, this.height);
        }
    }
    
    public String getType()
    {
    	return "checkbox";
    }
    
    /**
     * Toggles the box and always reports ActionEvent.ACTION_PERFORMED, whatever the accept state.
     */
    public void startCellEditing()
    {
    	((PicobolCheckbox)guiComponent).setSelected(!((PicobolCheckbox)guiComponent).isSelected());
    	// Syncs the cached state to the new selection; setState() does not touch the component
    	// again because the two now match.
    	setState(((PicobolCheckbox)guiComponent).isSelected());
    	CobolEventCouple cc = new CobolEventCouple(this, new RemoteRecordAccept(16,17,ActionEvent.ACTION_PERFORMED));
        pushEvent(cc, 4);
    }
    
    public RemoteBaseGUIControl renderClone()
    {
    	return renderClone(false, null);
    }
    
    public RemoteBaseGUIControl renderClone(boolean processEvents, Dimension reactiveSize)
    {
        // Listeners are detached from this control's component before cloning, so only the clone's
        // new component is wired to events.
        PicobolCheckbox cb = (PicobolCheckbox) guiComponent;
        cb.removeOutAcceptListener();
        cb.removeActionListener(actionListener);
        cb.removeKeyListener(this);

        image = null;
        
        RemoteCheckBox clone = null;
        try {
			clone = (RemoteCheckBox) this.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Clearing the clone's component lets initialize() build a fresh PicobolCheckbox for it.
		clone.setComponent(null);
		clone.initialize();
              
		return clone;
    }
    
	public Dimension getRendererSize()
	{
		Dimension result = null;
		if (guiComponent != null)
		{
			result = guiComponent.getSize();
		}
		else    
			result = new Dimension(width, height);
		
		// A zero width is estimated from the title length in columns, then from getDefaultWidth();
		// for example, "Yes" gives getGUIControlWidth(3).
		if (result.width == 0)
		{
			if(title != null && title.length() > 0)
				result.width = getGUIControlWidth(title.length());

			if (result.width == 0)
				result.width = (int)getDefaultWidth();
		}
		    	
		if (result.height == 0)
			result.height = (int)getDefaultHeight();		
		
		// Text checkboxes are kept at least 17 px wide and 15 px high; bitmap sizes are left as
		// computed.
		if (!bitmapStyle)
		{
			if (result.width < DEFAULT_WIDTH_INSETS)
				result.width = (int)DEFAULT_WIDTH_INSETS;
			
			if (result.height < MINIMUM_HEIGHT)
				result.height = (int)MINIMUM_HEIGHT;
		}
		
		return result;
	}
    protected boolean mustreceivepressed()
    {
        return true;
    }

}
