package com.veltera.gui.client;

import java.util.EventObject;

public class TabWillChangeEvent extends 	EventObject {

	private int tabIndex; //next index of the selected index in the TabbedPane

	/**
	 * index is the tab about to become selected, not the current one.
	 */
	public TabWillChangeEvent(Object source,int index){
			super(source);
			tabIndex=index;
	}

	public int getTabIndex(){
		return tabIndex;
	}

}
