package com.veltera.gui.server;

import com.veltera.rts.CobValue;
import com.veltera.rts.Factory;
import com.veltera.rts.ICobolVar;
import com.veltera.rts.IObjectVar;

/**
 * The CobolGUIRibbon class is the class associated with the description of a
 * ribbon control panel.
 */
public class CobolGUIRibbon extends CobolGUITab {

	private LayoutCmp layoutManager;

	/**
	 * Constructor for CobolGUIRibbon.
	 * @param n String
	 * @param parent ICobolVar
	 * @param env CobolGUIEnvironment
	 */
	public CobolGUIRibbon(String n, ICobolVar parent, CobolGUIEnvironment env) {
		super(n, parent, env);
		controlPeerType = RIBBON;
	}

	/**
	 * Only LAYOUT-MANAGER is handled here; other keys go to the superclass.
	 */
	public BaseGUIControl setProp(String key, CobValue cv) {
		if (key.equals("LAYOUT-MANAGER")) {
			// A value that is not an object variable is ignored, and an OId that is not a
			// LayoutCmp is ignored too. In both cases the call still returns this.
			if (cv != null && cv instanceof IObjectVar) {
		         Object id =((IObjectVar)cv).getOId();
		         if (id != null) {
		        	 if (id instanceof LayoutCmp) {
		        		 layoutManager = (LayoutCmp)id;
		        		 if (layoutManager != null) {
		        			 String defSet = layoutManager.getDefaultSettings();
		        			 String values = layoutManager.getType();
		        			 if (defSet != null) {
		        				 // The value sent is the type, optionally followed by ":" and the
		        				 // default settings, e.g. type "A" and settings "B" give "A:B".
		        				 values += ":" + defSet;
		        			 }
		 					 setPropLocal(key, Factory.getStrLiteral(values), 
		 							 false, null, null);
		        		 }
		        	 }
		         } else {
		        	 // A null OId clears the layout manager property.
		        	 setPropLocal(key, null, false, null, null);
		         }
			}
			return this;
		}
		return super.setProp(key, cv);
    }
}
