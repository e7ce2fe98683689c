/*
 * Scales control bounds in proportion to the container's current size relative to origSize. It
 * also supplies layout data for each control type, taken first from a settings string given to the
 * constructor and otherwise from a built-in table.
 */
package com.veltera.gui.client;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class ScaleLayout extends VelteraLayout implements ControlTypes {

	/**
	 * Built-in layout data keyed by lower-case control type and shared by all instances;
	 * getDefaultLayoutData consults it only after the instance overrides.
	 */
	private static Hashtable defLayoutDatas=new Hashtable();

	static {
		// Default layout data per control type
		defLayoutDatas.put("bar",new Integer (102));
		defLayoutDatas.put("bitmap",new Integer (102));
		defLayoutDatas.put("checkbox",new Integer (102));
		defLayoutDatas.put("combobox",new Integer (107));
		defLayoutDatas.put("dateentry",new Integer (102));
		defLayoutDatas.put("entryfield",new Integer (107));
		defLayoutDatas.put("textarea",new Integer (187));
		defLayoutDatas.put("spinner",new Integer (102));
		defLayoutDatas.put("frame",new Integer (187));
		defLayoutDatas.put("grid",new Integer (187));
		defLayoutDatas.put("javabean",new Integer (102));
		defLayoutDatas.put("label",new Integer (102));
		defLayoutDatas.put("listbox",new Integer (187));
		defLayoutDatas.put("pushbutton",new Integer (102));
		defLayoutDatas.put("radiobutton",new Integer (102));
		defLayoutDatas.put("hscrollbar",new Integer (107));
		defLayoutDatas.put("vscrollbar",new Integer (182));
		defLayoutDatas.put("hslider",new Integer (107));
		defLayoutDatas.put("vslider",new Integer (182));
		defLayoutDatas.put("tab",new Integer (187));
		defLayoutDatas.put("treeview",new Integer (187));
		defLayoutDatas.put("webbrowser",new Integer (187));
	}

	private Hashtable cTypeLayoutDatas = new Hashtable();

	// These variables contain the percentage of the actual container size for width & height,
	// in relation to the original one. They are used to recalculate controls bounds, at
	// layout setting, during resize.
	private float widthPerc, heightPerc;

	public ScaleLayout(Container container) {
		this(container, null);
    }

	public ScaleLayout(Container container, String defaultSettings) {
        super(container);
        if (defaultSettings != null) {
			// Extract layout data on a control-type basis
			StringTokenizer st = new StringTokenizer(defaultSettings,", ");
	        // Settings are name=value tokens separated by commas or spaces, with names
	        // lower-cased. For example, "Grid=102, label=x" stores grid as 102 and drops the label
	        // token because x is not a number.
	        while (st.hasMoreTokens()) {
	        	String tk = st.nextToken();
	        	int idx;
	        	// idx > 0 and idx < length-1 require a non-empty name and value, so "=5" and
	        	// "grid=" are skipped.
	        	if ((idx = tk.indexOf('=')) > 0 && idx < tk.length()-1) {
					try {
					    cTypeLayoutDatas.put(tk.substring(0,idx).toLowerCase(),Integer.valueOf(tk.substring(idx+1)));
					} catch (NumberFormatException e) {}
	        	}
	        }
        }
	}

	protected void layoutContainer (Dimension currSize) {
        // The ratios are set before super.layoutContainer so the getNew methods see them; an
        // original width of 400 and a current width of 600 give 1.5.
        widthPerc=(float)currSize.width/origSize.width;
        heightPerc=(float)currSize.height/origSize.height;
        super.layoutContainer(currSize);
	}

	protected int getNewWidth (Rectangle origBounds) {
		// The cast truncates toward zero: x 11 scaled by 1.5 becomes 16, not 16.5.
		return (int)(origBounds.width*widthPerc);
	}

	protected int getNewHeight (Rectangle origBounds) {
		return (int)(origBounds.height*heightPerc);
	}

	protected int getNewX (Rectangle origBounds) {
		return (int)(origBounds.x*widthPerc);
	}

	protected int getNewY (Rectangle origBounds) {
		return (int)(origBounds.y*heightPerc);
	}

	public int getDefaultLayoutData (String controltype) {
		try {
			// Lookup order is the instance overrides, then the built-in table, then 0; any
			// exception, such as a null controltype, also yields 0.
			controltype=controltype.toLowerCase();
		    Object o = cTypeLayoutDatas.get(controltype);
		    if (o != null) return Integer.parseInt(o.toString());
		    o = defLayoutDatas.get(controltype);
		    if (o == null) return 0;
		    return Integer.parseInt(o.toString());
		} catch (Exception ex) {}
		return 0;
	}
}
