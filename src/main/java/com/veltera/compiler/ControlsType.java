package com.veltera.compiler;

/** 
*   This interface contains the list of constants defining all the control
*   types supported by VelteRa.  
*/
public interface ControlsType 
{
	/**
	 * Basic version of a textual control             
	 */
	final static int T_LABEL = 	1;

	/** 
	 * Basic edit field                   
	 */
	final static int T_ENTRY_FIELD = 	2;

	/** 
	 * Basic pushbutton                   
	 */
	final static int T_PUSH_BUTTON = 	3;

	/** 
	 * Basic checkbox                     
	 */
	final static int T_CHECK_BOX = 	4;

	/** 
	 * Basic radio button                 
	 */
	final static int T_RADIO_BUTTON = 	5;

	/** 
	 * Basic scrollbar                    
	 */
	final static int T_SCROLL_BAR = 	6;

	/** 
	 * Basic listbox                      
	 */
	final static int T_LIST_BOX = 	7;

	/** 
	 * Basic combobox                     
	 */
	final static int T_COMBO_BOX = 	8;

	/** 
	 * Basic frame                        
	 */
	final static int T_FRAME = 	9;

	/** 
	 * Basic tab                          
	 */
	final static int T_TAB = 	10;

	/** 
	 * Basic bar                          
	 */
	final static int T_BAR = 	11;

	/** 
	 * Basic grid                         
	 */
	final static int T_GRID = 	12;

	/** 
	 * Basic bitmap                       
	 */
	final static int T_BITMAP = 	13;

	/** 
	 * Tree view
	 */
	final static int T_TREE_VIEW = 	14;

	/** 
	 * Web browser
	 */
	final static int T_WEB_BROWSER = 	15;

	/** 
	 * OLE Control
	 */
	final static int T_OLE = 	16;

	/** 
	 * Status bar
	 */
	final static int T_STATUS_BAR = 	17;

	/** 
	 * Slider
	 */
	final static int T_SLIDER = 	18;

	/**
	 * JavaBean
	 */
	final static int T_JAVA_BEAN = 	19;

	/**
	 * Date Entry
	 */
	final static int T_DATE_ENTRY = 	20;

	/**
	 * Ribbon
	 */
	final static int T_RIBBON = 	21;

	/** 
	 * Output window. (NOT A CONTROL!!)
	 */
	final static int WINDOW = 	100;	
}
