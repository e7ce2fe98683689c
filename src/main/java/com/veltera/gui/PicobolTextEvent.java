/*
 * Defines a custom AWT event for text components whose id is one of six constants below, carrying
 * an extra int detail that getDetail returns.
 */
package com.veltera.gui;

import java.awt.AWTEvent;

public class PicobolTextEvent extends AWTEvent {
	private static final long serialVersionUID = 8898398498398493L;     
     
          
     /**
      * These ids all lie above the range AWT reserves for its own event ids.
      */
     public static final int TEXT_CHANGED = 2199;   
     public static final int VALUE_INCREMENTING = 2200;
     public static final int VALUE_DECREMENTING = 2201;
     public static final int INPUT_TERMINATED = 2202;
     
     public static final int ICON_CLICKED = 2203;
     public static final int ICON_DOUBLE_CLICKED = 2204;
     
     private int detail; 
    
    public PicobolTextEvent (Object source, int id, int detail ) {
				
		super(source, id);
		this.detail= detail;
		
    }   
    
public PicobolTextEvent (Object source, int id) {
				
		super(source, id);
		this.detail = 0;
		
   }      
     
	public int getDetail() 
	{   	
	   return detail;
	}

}
