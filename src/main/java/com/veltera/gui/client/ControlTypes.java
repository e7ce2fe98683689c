package com.veltera.gui.client;

/**
 * Interfaccia che definisce le tipologie dei controlli
 */
public interface ControlTypes {
	String	BAR			= "bar"; //$NON-NLS-1$
	String	BITMAP			= "bitmap"; //$NON-NLS-1$
	String	CHECKBOX		= "checkbox"; //$NON-NLS-1$
	String	COMBOBOX		= "combobox"; //$NON-NLS-1$
	String	DATEENTRY		= "dateentry"; //$NON-NLS-1$
	String	ENTRYFIELD		= "entryfield"; //$NON-NLS-1$
	String	TEXTAREA		= "textarea"; //$NON-NLS-1$
	String	SPINNER			= "spinner"; //$NON-NLS-1$
	String	FRAME			= "frame"; //$NON-NLS-1$
	String	GRID			= "grid"; //$NON-NLS-1$
	String	JAVABEAN		= "javabean"; //$NON-NLS-1$
	String	LABEL			= "label"; //$NON-NLS-1$
	String	LISTBOX			= "listbox"; //$NON-NLS-1$
	String	PUSHBUTTON		= "pushbutton"; //$NON-NLS-1$
	String	RADIOBUTTON		= "radiobutton"; //$NON-NLS-1$
	String	HSCROLLBAR		= "hscrollbar"; //$NON-NLS-1$
	String	VSCROLLBAR		= "vscrollbar"; //$NON-NLS-1$
	String	HSLIDER			= "hslider"; //$NON-NLS-1$
	String	VSLIDER			= "vslider"; //$NON-NLS-1$
	String	TAB				= "tab"; 
	String	TREEVIEW		= "treeview";  //$NON-NLS-1$
	String	WEBBROWSER		= "webbrowser"; //$NON-NLS-1$
	String	STATUSBAR  		= "statusbar"; //$NON-NLS-1$
	String	GROUP			= "group"; //$NON-NLS-1$
	String	TERMINALDISPLAY	= "terminaldisplay"; //$NON-NLS-1$
	String	TERMINALACCEPT	= "terminalaccept"; //$NON-NLS-1$
}
