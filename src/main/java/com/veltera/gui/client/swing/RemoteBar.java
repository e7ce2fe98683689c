/*
 * Remote GUI control that draws a bar through a PicobolBar component. Numeric property keys append
 * colors, shadings and leading or trailing shifts, or set the width and position shift. initialize
 * and displayProp hand these to the bar in intSetting, which normalizes the shifts, sizes the bar
 * vertically or horizontally and empties the lists, so the next batch of properties starts fresh.
 * Many value, title and event methods inherited from the base control do nothing here.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.RemoteRecordAccept;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

public class RemoteBar extends RemoteBaseGUIControl {

	public static final String WIDTH = "WIDTH";
	public static final String COLORS = "COLORS";
	public static final String COLORS_RGB = "COLORS-RGB";

	public static final String SHADING = "SHADING";
	public static final String POSITION_SHIFT = "POSITION-SHIFT";
	public static final String LEADING_SHIFT = "LEADING-SHIFT";
	public static final String TRAILING_SHIFT = "TRAILING-SHIFT";
	
	/**
	 * Bar thickness in pixels across its length; also the minimum length of the shift arrays sent
	 * to the bar.
	 */
	private int  propWidth=1;
	private int  positionShift = 0;
	private Color colors[] = new Color[0];
	private int [] shading = new int[0];
	private int [] leadingShift = new int[0];
	private int [] trailingShift = new int[0];
	/**
	 * -1 means no style; intSetStyle forwards only other values to the bar.
	 */
	private int style = -1;
       


    /**
     * RemoteBar Constructor
     */
    public RemoteBar(GuiFactoryImpl gf) {
    	super(gf);
    }

	public float getDefaultWidth() {
		return 0;
	}

	public float getDefaultHeight() {
		return 0;
	}
    
    /**
     * Create the bar component
     */
    public void initialize() {
        // Repeat calls are ignored once the component exists.
        if (getComponent() != null)
            return;

        setComponent(new PicobolBar());
        
		super.intInitialize();
		// Width and style received before the component existed are applied now.
		setPropWidth(propWidth);
        intSetStyle(style);
		intSetting();
    }

    public int getGUIControlHeight(float h) {
    	return (int)(font.getHeight() * h);
    }

    public int getGUIControlWidth(float w) {
    	return (int)(font.getWidth() * w);
    }
        
    public String getValue() {
    	return null;
    }

    public void setElementAt(int[] idxs) {
    }

    public void getAllData() {
    }

	/**
	 * Appends by copying into an array one longer; only intSetting empties the list again.
	 */
	private void addLeadingShift(int val){
		if (leadingShift.length == 0) {
			leadingShift = new int[]{val};
		} else {
			int n = leadingShift.length;
			int[] nc = new int[n+1];
			System.arraycopy(leadingShift, 0, nc, 0, n);
			leadingShift = nc;
			leadingShift[n] = val;
		}
	}
	
	private void addTrailingShift(int val){
		if (trailingShift.length == 0) {
			trailingShift = new int[]{val};
		} else {
			int n = trailingShift.length;
			int[] nc = new int[n+1];
			System.arraycopy(trailingShift, 0, nc, 0, n);
			trailingShift = nc;
			trailingShift[n] = val;
		}
	}
	
	private void addColor(Color val){
		if (colors.length == 0) {
			colors = new Color[]{val};
		} else {
			int n = colors.length;
			Color[] nc = new Color[n+1];
			System.arraycopy(colors, 0, nc, 0, n);
			colors = nc;
			colors[n] = val;
		}
	}
	
	private void addShading(int val){
		if (shading.length == 0) {
			shading = new int[]{val};
		} else {
			int n = shading.length;
			int[] nc = new int[n+1];
			System.arraycopy(shading, 0, nc, 0, n);
			shading = nc;
			shading[n] = val;
		}
	}
	
	private void addPositionShift(int val){
		positionShift=val;
	}
	
	private void setPropWidth(int val){
		propWidth = val;
	}
	
	/**
	 * Negative values take the same RGB path as setColorsRgb. Non-negative ones become a color
	 * through the ColorCmp(int) constructor. Both are mapped through the remote palette's default
	 * color.
	 */
	private void setColors(int v){
		if (v < 0 ){
			ColorCmp cc = new ColorCmp(true);
			cc.setForeRGB(v);
			addColor( gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cc.getForeground(),false)));
		} else {
			addColor(gf.getRemotePalette().getDefaultColor(new ColorCmp(v).getForeground()));
		}
	}

	private void setColorsRgb(int v){
		ColorCmp cc = new ColorCmp(true);
		cc.setForeRGB(v);
		addColor( gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(cc.getForeground(),false)));
	}
    
	public String setProp(Integer key, byte[] values, int length) {
		// Each byte widens with its sign, so bytes above 127 arrive as negative ints; the whole
		// array is used, whatever the length argument says.
		int []parint = new int[values.length];
		for (int i=0; i < values.length; i++){
			parint[i] = (int)values[i];
		}
		return setProp(key.intValue(),parint);
	}
	
	/**
	 * Each listed key appends every value in order. Any other key, including width and position
	 * shift, is ignored here, and an empty string is returned.
	 */
	public String setProp(int key, int[] values) {
		int i=0;
		switch (key) {
		case 40:
			for (i=0; i<values.length; i++){
				setColors(values[i]);
			}
			break;
		case 41:
			for (i=0; i<values.length; i++){
				setColorsRgb(values[i]);
			}
			break;
		case 218:
			for (i=0; i < values.length; i++){
				addShading(values[i]);
			}
			break;
		case 137:
			for (i=0; i<values.length; i++){
				addLeadingShift(values[i]);
			}
			break;
		case 241:
			for (i=0; i<values.length; i++){
				addTrailingShift(values[i]);
			}
			break;
		}
		return "";
	}

	public String setProp(Integer key, String[] values) {
		for (int i=0; i<values.length;i++){
			// Each string goes through the single-value form, one at a time.
			setProp(key, values[i], values[i].length());
		}
		return "";
	}
	
	public String setProp(Integer key, String value, int length) {
		int v=-1;
		boolean error=false;
		try {
			// Parsing as float and truncating accepts values such as 3.0 or 2.7, which become 3
			// and 2.
			v=(int)Float.parseFloat(value);
		} catch (NumberFormatException e) {
			error=true;
		}

		// Unparsable values and keys not handled here are passed to the base class setProp.
		if (!error) {
			switch (key.intValue()) {
			case 40:
				setColors(v);
				break;
			case 41:
				setColorsRgb(v);
				break;
			case 137:
				addLeadingShift(v);
				break;
			case 174:
				addPositionShift(v);
				break;
			case 218:
				addShading(v);
				break;
			case 241:
				addTrailingShift(v);
				break;
			case 250: // width
				setPropWidth(v);
				break;
			default:
				return super.setProp(key,value,length);
			}
			return "";
		}

		return super.setProp(key,value,length);
	}
	
	private void intSetStyle(int st){
		style = st;
        if (st != -1 ){
    		PicobolBar pb = (PicobolBar)getComponent();
    		if (pb != null) {
    			pb.setStyle(st);
    		}
        }
 	}
	
	public void setStyle(int s,boolean set) {
        if (set) {
            // Incoming style 1 becomes 2 and 2 becomes 1, while 3 stays 3. Any other value with
            // set true changes nothing. set false stores -1, which is not sent to the bar.
            switch (s) {
            case 1:
                intSetStyle(2);
                break;
            case 2:
                intSetStyle(1);
                break;
            case 3:
                intSetStyle(3);
                break;
            }
        } else
            intSetStyle(-1);
    }
	
	/**
	 * Shifts leading values so the smallest becomes 0 and trailing values so the largest becomes
	 * 0, padding both to propWidth entries. Min and max start at 0, so all-positive leading shifts
	 * stay as given. Example: leading {-2, 1} with propWidth 3 gives {0, 3, 2}, and trailing {1,
	 * 4} gives {3, 0, 4}.
	 */
	private void intSetting(){
		PicobolBar pb = (PicobolBar)getComponent();
		if (pb == null){
			return;
		} else {
			int [] ls = new int[Math.max(leadingShift.length, propWidth)];
			int [] ts = new int[Math.max(trailingShift.length, propWidth)];
			int minLeadingShift = 0;
			int maxLeadingShift = 0;
			int minTrailingShift = 0;
			int maxTrailingShift = 0;
			int len = 0;
			int i;
			for (i=0; i < leadingShift.length; i++){
				if (leadingShift[i] < minLeadingShift) {
					minLeadingShift = leadingShift[i];
				}
				if (leadingShift[i] > maxLeadingShift) {
					maxLeadingShift = leadingShift[i];
				}
			}
			for (i=0; i < leadingShift.length; i++){
				ls[i] = leadingShift[i] - minLeadingShift;
			}
			for (;i < propWidth; i++){
				ls[i] = -minLeadingShift;
			}			
			pb.setLeadingShift(ls);
			for (i=0; i < trailingShift.length; i++){
				if (trailingShift[i] < minTrailingShift) {
					minTrailingShift = trailingShift[i];
				}
				if (trailingShift[i] > maxTrailingShift) {
					maxTrailingShift = trailingShift[i];
				}
			}
			for (i=0; i < trailingShift.length; i++){
				ts[i] = maxTrailingShift - trailingShift[i];
			}
			for (;i < propWidth; i++){
				ts[i] = maxTrailingShift;
			}			

			pb.setTrailingShift(ts);
            pb.setShading(shading);
            pb.setColors(colors);
            
			// A layout taller than wide makes a vertical bar. The length grows by the spread of
			// the shifts; for example, height 100, maxTrailingShift 4 and minLeadingShift -2 give
			// 106.
			if ((len = height) > 0 && len > width){
				pb.setVertical();
				pb.setSize(propWidth,len + (maxTrailingShift - minLeadingShift));
				// positionShift moves the bar across its thickness, sideways for a vertical bar
				// and up or down for a horizontal one.
				if (positionShift != 0) {
					Point p = pb.getLocation();
					pb.setLocation(p.x + positionShift,p.y);
				}
			}else{
				pb.setHorizontal();
				len = width;
				pb.setSize(len + (maxTrailingShift - minLeadingShift),propWidth);
				if (positionShift != 0) {
					Point p = pb.getLocation();
					pb.setLocation(p.x,p.y + positionShift);
				}
			}
			// The lists must be resent before the next displayProp, while propWidth, positionShift
			// and style persist.
			colors = new Color[0];
			shading = new int[0];
			leadingShift = new int[0];
			trailingShift = new int[0];
		}
		
	}
	
	public void displayProp() {
		if (getComponent() != null){
			intSetting();
		}
	}

    public boolean isInputField() {
        return false;
    }

    

    public boolean isSelfAct() {
        return false;
    }

    protected void intFocusGained(boolean restore) {
    }

	public void setBorder(boolean v) {}

	public void setImage(int viewWidth, int viewHeight, int imageId, int strip) {}

	public void setRowsCols(float rows, float cols) {}

	public String setValue(String v) {
		return v;
	}
	
	public String getTitle(){
		return "";
	}
	
	public void setTitle(String v) {}
	
	public void destroy(){
		super.destroy();
	}
	
	public void handleResponse(int eventAction, int eventId) {
	}

	public void handleResponse(int eventAction, RemoteRecordAccept rra) {
	}

	public void setCols(float c) {}

	public void setRows(float r) {}

    
    /**
     * The thickness side is replaced by propWidth: the width when a height is set, otherwise the
     * height.
     */
    public Rectangle getRealBounds() {
        Rectangle rect = super.getRealBounds();
        if (height > 0) {
            rect.width=propWidth;
        } else {
            rect.height=propWidth;
        }
        return rect;
    }
    
    protected float paramgetDefaultWidth(ParamElementSize ps,int origWidth){
		// A positive size in the parameters overrides the inherited default width.
		if(ps.sizes>0)
			return ps.sizes;
		return super.paramgetDefaultWidth(ps,origWidth);
	}
    public Rectangle getBounds() {
    	// Reports propWidth as the width and creates an empty rectangle when the base returns
    	// null.
    	Rectangle Return = super.getBounds();

		if(Return==null)
			Return = new Rectangle(	);
		Return.width = propWidth;

    	return Return;
    }
    
	public String getType(){
		return "bar";
	}

}
