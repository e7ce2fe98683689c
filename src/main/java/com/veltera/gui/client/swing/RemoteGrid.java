/*
 * Connects a server-driven grid control to a Swing grid component, a PicobolGrid, which it creates
 * and owns. The server drives the control through numbered property keys: the setProp overloads
 * decode string, string-array, int-array and byte values and route each key to a grid setter.
 * getProp and getPropObject read values back, turning numbers into strings. Style bits, row and
 * column counts, border colour, export settings and wheel step are kept in fields, so they can
 * arrive before initialize() builds the grid and are replayed onto it then. Outgoing events become
 * RemoteRecordAccept records sent through the parent window, and incoming responses go back to the
 * grid, either inline or on a worker thread.
 */
package com.veltera.gui.client.swing;

import com.veltera.gui.CobolFocusEvent;
import com.veltera.gui.CobolFocusable;
import com.veltera.gui.ColorCmp;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.ParamElementSize;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.ParamVector;
import com.veltera.gui.ParamsValues;
import com.veltera.gui.RemoteRecordAccept;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

public class RemoteGrid extends RemoteBaseGUIControl 
{
	private static final float DEFAULT_INSETS = 1.0f;

	/**
	 * Row and column counts as last requested; -1 means not set, and setRowsCols only sizes the
	 * axes whose count is above zero.
	 */
	private float 	rows = -1;
	private float 	cols = -1;	
	/**
	 * Style flags are recorded even when no grid exists yet, so initialize() can apply them once
	 * the component is built.
	 */
	private boolean style3D;
	private boolean styleNOBOX;
	private boolean styleBOXED;
	private boolean styleAdjustableColumn;
	private boolean styleAdjustableRow;
	private boolean styleReorderingColumn;
	private boolean styleColumnHeadings;
	private boolean styleRowHeadings;
	private boolean styleTiledHeadings;
	private boolean styleHScroll;
	private boolean styleVScroll;
	private boolean stylePaged;
	private boolean styleUseTab;
	private	boolean styleCenteredHeadings;	
	private boolean styleBackIntensity;
	private boolean styleForeIntensity;
	private boolean styleSortableColumn;
	private boolean styleFilterableColumn;
	private boolean styleAutoTerminate;
	private	boolean styleDPC;
	private	boolean styleNoAutosel;
	private	boolean styleNoCellDrag;
	private	boolean styleNoSearch;
	/**
	 * Last bitmap loaded by setImage; it is pushed to the grid only when the grid already exists.
	 */
	private Image image;

	/**
	 * Set once a height has been computed from the font alone, before the grid existed; from then
	 * on setRowsCols keeps the height the grid reports instead of recomputing it.
	 */
	private boolean getguicontrolheight = false;
	private boolean getguicontrolwidth = false;
	/**
	 * Wheel step, 1 by default; key 283 writes it, getProp reads it back, and initialize() hands
	 * it to a newly built grid.
	 */
	private int 	mousewheellinestoscroll = 1;	
	/**
	 * Border colour as resolved through the remote palette, plus the spec it came from; the index
	 * is -1 when the colour was given as RGB, which tells getProp key 325 to report the foreground
	 * value instead.
	 */
	private Color	borderColor;
	private ColorCmp borderColorCmp;
	private int borderColorIdx;
	/**
	 * Export name and format are held here so they survive until the grid is built; getProp
	 * reports an unset value as an empty string.
	 */
	private String exportFileName;
	private String exportFileFormat;	

	public RemoteGrid(GuiFactoryImpl gf) {
		super(gf);
		// The default for disabling cell drag comes from the factory's property set, false when
		// the property is not given; a later style bit can still change it.
		this.styleNoCellDrag = gf.getCsProperty().get(
			"veltera.gui.grid.no_cell_drag",false);		
	}
	
	public float getDefaultWidth(){
		return 1f;
	}
	public float getDefaultHeight(){
		return 2f;
	}

	/**
	 * Before the grid exists, the height comes from the static row calculation using the font
	 * height, and the flag records that this path ran. Afterwards the grid converts the row count
	 * itself.
	 */
	public int getGUIControlHeight(float height) {
		int result = 0;
		if (guiComponent == null ){
			result = PicobolGrid.getGUIControlHeight(height, font.getHeight());
			getguicontrolheight = true;
		} else {
			result = ((PicobolGrid)getComponent()).getPhysicalHeight(height);
		}
		return result;
	}

	public int getGUIControlWidth(float width) {
		int result = 0;
        if (getComponent() == null){
  			// Without a component the width is the font width times the column count, truncated: a
  			// font width of 8 and 10.5 columns gives 84.
  			result = (int)(font.getWidth() * width);
			getguicontrolwidth = true;
        } else {
 			result = (int)((PicobolGrid)getComponent()).getPhysicalWidth(width);
        }
        return result;		
	}

	/**
	 * Displaying the control only makes the grid rebuild its row count.
	 */
	public void displayProp() 
	{
		((PicobolGrid)getComponent()).buildNumRows();
	}

	/**
	 * Only key 115 returns an object, the grid's hidden data; every other key yields null. Needs
	 * the grid to exist.
	 */
	public  Object getPropObject(int key)
	{
		Object result = null; 
		int intVal = 0;
		PicobolGrid grid = ((PicobolGrid)getComponent());
		switch (key)
		{
		   case 115 :
			   result = grid.getHiddenData();
		}
		return result;
	}

	public String getProp(int key) 
	{
		// Each case fills either intVal or strVal. At the end a non-null strVal is returned as it
		// is, otherwise intVal is turned into text, so unmatched numeric keys give "0".
		String result = "";
		int intVal = 0;
		PicobolGrid grid = ((PicobolGrid)getComponent());
		String strVal = null;
		switch (key)
		{
			case 11: intVal = grid.getPropCellBitmap(); break;
			case 12: intVal = grid.getBitmapNumber(); break;
			case 26: intVal = grid.getPropCellColor(false,true); break;
			case 28: intVal = grid.getPropCellColor(); break;
			case 29: intVal = grid.getPropCellCurrentColor(false,true); break;
			case 30: intVal = grid.getPropCellCurrentColor(); break;
			case 31: intVal = grid.getPropCellCurrentFont(); break;
			case 32: intVal = grid.getPropCellCurrentColor(true,false); break;
			case 33: intVal = grid.getCellCurrentProtection(); break;
			case 34: strVal = grid.getCellData(); break;
			case 35: intVal = grid.getPropCellFont(); break;
			case 36: intVal = grid.getPropCellColor(true,false); break;
			case 38: intVal = grid.getCellProtection(); break;
			case 42: intVal = grid.getColumnColor(false,true); break;
			case 44: intVal = grid.getColumnColor();
					 // An unset column colour reported as -1 is returned as 0; keys 109, 184 and
					 // 198 do the same for heading, region and row colour.
					 if (intVal == -1) intVal = 0; break;
			case 46: intVal = grid.getColumnFont(); break;
			case 47: intVal = grid.getColumnColor(true,false); break;
			case 49: intVal = grid.getColumnHiding(); break;
			case 50: intVal = grid.getColumnProtection(); break;
			case 52: intVal = grid.getCursorColor(false,true); break;
			case 55: intVal = grid.getCursorColor(); break;
			case 56: intVal = grid.getCursorColor(true,false); break;
			case 61: intVal = grid.getCursorX(); break;
			case 62: intVal = grid.getCursorY(); break;
			case 67: strVal = grid.getDisplayColumns(); break;
			case 69: intVal = grid.getDividerColor(); break;
			case 72: intVal = grid.getDragColor(false,true); break;
			case 74: intVal = grid.getDragColor(); break;
			case 75: intVal = grid.getDragColor(true,false); break;
			case 78: intVal = grid.getEndColor(); break;
			// Returned straight away, skipping the int fallback, so a null entry reason reaches
			// the caller as null rather than "0".
			case 81: strVal = grid.getEntryReason(); return strVal;
			case 88: intVal = grid.getFilePos(); break;
			case 95: strVal = grid.getFinishReason(); break;
			case 107: intVal = grid.getHeadingColor(false, true); break;
			case 109: intVal = grid.getHeadingColor();
					  if (intVal == -1) intVal = 0; break;
			case 110: intVal = grid.getHeadingDividerColor(); break;
			case 112: intVal = grid.getHeadingFont(); break;
			case 113: intVal = grid.getHeadingColor(true, false); break;
			case 121: intVal = grid.getHScrollPos(); break;
			case 124: intVal = grid.getInsertionIndex(); break;
			case 135: intVal = grid.getLastRow(); break;
			case 142: intVal = grid.getMassUpdate(); break;
			case 159: intVal = grid.getNumColHeadings(); break;
			case 160: intVal = grid.getNumRows(); break;
			case 176: intVal = grid.getProtection(); break;
			case 178: strVal = grid.getRecordData(); break;
			case 182: intVal = grid.getRegionColor(false,true); break;
			case 184: intVal = grid.getRegionColor();
					  if (intVal == -1) intVal = 0; break;
			case 185: intVal = grid.getRegionColor(true,false); break;
			case 187: strVal = grid.getReorderingColIndex(); break;
			case 194: intVal = grid.getRowColor(false,true); break;
			case 198: intVal = grid.getRowColor();
					  if (intVal == -1) intVal = 0; break;
			// Key 199 is accepted but reads nothing, so it always answers "0".
			case 199: break;
			case 201: intVal = grid.getRowFont(); break;
			case 202: intVal = grid.getRowColor(true,false); break;
			case 206: intVal = grid.getRowHiding(); break;
			case 207: intVal = grid.getRowProtection(); break;
			case 209: strVal = grid.getSearchOptions(); break;
			case 210: intVal = grid.getSearchText(); break;
			case 223: strVal = grid.getSortData(); break;
			case 226: intVal = grid.getStartX(); break;
			case 227: intVal = grid.getStartY(); break;
			case 245: intVal = grid.getVirtualWidth(); break;
			case 246: intVal = grid.getVpadding(); break;
			case 247: intVal = grid.getVScrollPos(); break;
			case 251: intVal = grid.get_X(); break;
			case 252: intVal = grid.get_Y(); break;
			case 259: strVal = grid.getCellHint(); break;
			case 273: intVal = grid.getRowCursorColor(); break;
			case 274: intVal = grid.getRowCursorColor(false,true); break;
			case 275: intVal = grid.getRowCursorColor(true,false); break;
		    case 283: intVal = mousewheellinestoscroll; break;
	        case 289: intVal = grid.getViewCursorY(); break; 
	        case 290: intVal = grid.getViewToModelY(); break; 
	        case 291: intVal = grid.getModelToViewY(); break; 
	        case 292:
	        case 356:

	        	// The float's string form is returned unless it has no decimal point, in which
	        	// case the value is truncated to an int and reported through intVal.
	        	float floatVal = grid.getRowHeadingLineHeight();
	        	strVal = new Float(floatVal).toString();
	        	// whole values are returned as integers
	        	if (strVal.indexOf('.') == -1) {
	        		strVal = null;
	        		intVal = (int) floatVal;
	        	}

	        	break;
	        case 293: intVal = grid.getHeadingMenuPopup(); break; 
	        case 296: intVal = grid.getNumRowHeadings(); break;
			case 305: intVal = grid.getPropCellEntryColor(); break;
			case 306: intVal = grid.getPropCellEntryColor(false,true); break;
			case 308: intVal = grid.getPropCellEntryColor(true,false); break;
			case 310: intVal = grid.getLmOnColumns(); break;

			// Reports the palette index when the border was set by index, otherwise the stored
			// foreground value. Returns null when no border colour was ever set.
			case 325: if (borderColorCmp != null){
							return Integer.toString(borderColorIdx >= 0 ? borderColorIdx : borderColorCmp.getForeground());
					  }else return null;
			case 329: intVal = grid.getSelectionMode(); break;
			case 330: strVal = grid.getRowsSelected(); break;
			case 332: strVal = grid.getColumnsSelected(); break;
			case 342: intVal = grid.getSearchTextInView(); break;	
			case 347: strVal = grid.getCellsSelected(); break;
			case 354: strVal = exportFileName != null ? exportFileName : ""; break;
			case 355: strVal = exportFileFormat != null ? exportFileFormat : ""; break;
			case 367: intVal = grid.getRowcapacity(); break;
			// Keys not handled here fall back to the base control's properties.
			default:					strVal = super.getProp(key); break;
		}		
		if (strVal == null)
			result = String.valueOf(intVal);
		else
			result = strVal;	
		return result;
	}
	
	
	public String getTitle() {
		return null;
	}
	public String getValue() {	
		return ((PicobolGrid)getComponent()).getValue();
	}
	
	// Set isgui object
	public void initialize()
	{
		// Returns at once if the grid already exists, so repeated calls do not rebuild the
		// component or re-add listeners.
		if (guiComponent != null){
			return;
		}

		// The paged style is fixed when the grid is constructed, so it must be set before this
		// call to take effect.
		PicobolGrid grid = new PicobolGrid(this, stylePaged);
		setComponent(grid);
		// Base initialisation runs after setComponent so it works on the new grid.
		super.intInitialize();
		// The control's font replaces the grid's default only when it has a non-zero cell width or
		// height.
		if (font.getCellWidth() > 0 || font.getCellHeight() > 0){
			grid.setFont(font);
		}	
		grid.setExportFileFormat(exportFileFormat);
		grid.setExportFileName(exportFileName);		
		// Style flags recorded before the component existed are replayed now; each setter applies
		// its flag because getComponent() is no longer null.
		setStyle3D(style3D);		
		setStyleNoBox(styleNOBOX);
		setStyleBoxed(styleBOXED);		
		setStyleSortableColumn(styleSortableColumn);
		setStyleReorderingColumn(styleReorderingColumn);
		setStyleFilterableColumn(styleFilterableColumn);
		// This control is detached before the grid is built and re-attached later, once the
		// table's own listeners have been moved.
		grid.removeMouseListener(this);
		grid.buildGrid(x,y);
		grid.setBorderColor(borderColor);		
		// the grid listener has to run before the table's own listeners
		MouseListener[] listeners = grid.getJTable().getMouseListeners();
		// Every mouse listener currently on the table is removed, this control is registered on
		// the grid, and the saved listeners are then re-added in their original order.
		MouseListener listener=null;		
		int i=0;
		for(i=0; i<listeners.length; i++){
			listener = listeners[i];
			grid.getJTable().removeMouseListener(listener);
		}				
		grid.addMouseListener(this);
		for(i=0; i<listeners.length; i++){
			listener = listeners[i];
			grid.getJTable().addMouseListener(listener);
		}		
		grid.setEnabled(enable);
		setStyleUseTab(styleUseTab);
		setStyleAdjustableColumn(styleAdjustableColumn);
		setStyleAdjustableRow(styleAdjustableRow);
		setStyleColumnHeadings(styleColumnHeadings);
		setCenteredHeadings(styleCenteredHeadings);
		setStyleRowHeadings(styleRowHeadings);
		setStyleTiledHeadings(styleTiledHeadings);
		setStyleHScroll(styleHScroll);
		setStyleVScroll(styleVScroll);
		setStyleBackIntensity(styleBackIntensity);
        setStyleForeIntensity(styleForeIntensity);
        setStyleDPC(styleDPC);
        setStyleNoAutosel(styleNoAutosel);
        setStyleNoCellDrag(styleNoCellDrag);
        setStyleNoSearch(styleNoSearch);
        // Sizing comes after all style setters, so it uses the stored row and column counts with
        // every style already applied; row height and column sizes follow from the same counts.
        setRowsCols(rows,cols);
        grid.initializeRowHeight(rows);
        grid.setColumnSize();
        grid.setAutoTerminate(styleAutoTerminate);
        grid.setMouseWheelLinesToScroll(mousewheellinestoscroll);
	}	

	/**
	 * Return true if the focus lost from this control is accepted.
	 */
	 protected boolean requestFocusLostComponent(RemoteBaseGUIControl opposite,
	    									 MouseEvent me,  									 								
	    									 RemoteRecordAccept rra) {
		 // Moving focus onto itself is always accepted; for any other control the grid's editor
		 // decides, for example by declining to leave a cell.
		 boolean result = true;
		 if (opposite != this) 
		 	result = ((PicobolGrid)getComponent()).exitEditor(opposite,me, rra);	
		 return result;		 
	 } 
	/**
	 * Return true if the focus lost from this control is accepted.
	 */
	 protected boolean requestFocusLostComponent(RemoteBaseGUIWindow opposite) {
		 
		 // Leaving for a window always asks the grid's editor, with no same-control shortcut.
		 return ((PicobolGrid)getComponent()).exitEditor(opposite);
	 }
	    
	public void requestFocus() {
		((PicobolGrid)getComponent()).requestFocusInWindow();
	}

	protected void intFocusGained(boolean restore) {
		((PicobolGrid)getComponent()).intFocusGained();
	}

	public boolean isSelfAct() {
		return false;
	}
	
	/**
	 * The border is driven by the style flags and the border colour, so this setter is ignored.
	 */
	public void setBorder(boolean v) {
		//Nothing to do
	}

	/**
	 * A single index selects the current row only.
	 */
	public void setElementAt(int idx)
	{
		((PicobolGrid)getComponent()).set_Y(idx);
	}

	/**
	 * The first index sets the row, and the second sets the column only when exactly two are
	 * given: {3,5} sets row 3 and column 5, {3,5,7} sets only row 3, and an empty array changes
	 * nothing.
	 */
	public void setElementAt(int[] idxs) {
		if (idxs.length > 0) {			
			setElementAt(idxs[0]);
		}
		if (idxs.length == 2) {
			((PicobolGrid)getComponent()).set_X(idxs[1]);
		}
	}

	public String setProp(int key, int[] vals)
	{
		PicobolGrid grid = ((PicobolGrid)getComponent());
		String values[] = new String[ vals.length];
		// Each int is turned into text and passed to the string-array form, so {2,4} arrives as
		// {"2","4"}.
		for (int i = 0; i < vals.length; i++) {
			values[i] = String.valueOf(vals[i]);
		}
		return setProp(new Integer(key), values);
	}

	/**
	 * List-valued keys pass the whole array to the grid. Keys 49 and 206 are accepted and ignored
	 * here, and the default branch covers the font keys.
	 */
	public String setProp(Integer key, String[] values)
	{
		PicobolGrid grid = ((PicobolGrid)getComponent());
		switch (key.intValue())
		{
			case 2:	 	    		 grid.setAlignment(values);	 	    		 
								 break;
			case 45:             grid.setColumnDividers(values);break;
			case 49:
			case 206:
			   break;
			case 63:                grid.setDataColumns(values);break;			
			case 64:	    		 grid.setDataType(values);break;
			case 67:             grid.setDisplayColumns(values);break;
			case 187:             grid.setReorderingColumns(values);break;
			case 196: 	 grid.setRowBackgroundColorPattern(values); break;			
			case 199: 	    		 grid.setRowColorPattern(values); break;			
			case 200:                grid.setRowDividers(values);break;
			case 204:	 grid.setRowForegroundColorPattern(values); break;						 			 		
			case 217: 							 grid.setSeparation(values); break;		
			case 319:	             grid.setEditorShowAlways(values); break;			
			case 357: 	 grid.setColumnHeadingsLayout(values); break;
			case 361:	 	    		 grid.setSortType(values);break;
			// For other keys the first two values are read as numbers and truncated, so "2.9"
			// becomes 2. Non-null values must hold at least two entries.
			default: {
				boolean error = false;
				int first = -1, second= -1;
				try {
				   // If values is null, both numbers stay -1 and the font setters still run with
				   // them; a parse failure skips the font setters instead.
				   if (values != null) {
					   first = (int)Float.parseFloat(values[0]);
					   second = (int)Float.parseFloat(values[1]);
				   }
				} catch (NumberFormatException e) { error = true; }
								
				// The first number is a client object id, looked up and cast to a font, and is
				// also passed with the second number; unlisted keys do nothing.
				switch (key.intValue()) {
					case 35: if (! error) grid.setCellFont((LocalFontCmp)gf.getClient().getId(first), first, second);break;
					case 46: if (! error) grid.setColumnFont((LocalFontCmp)gf.getClient().getId(first), first, second);break;
					case 112: if (! error)grid.setHeadingFont((LocalFontCmp)gf.getClient().getId(first), first, second);break; 
					case 201: if (! error)grid.setRowFont((LocalFontCmp)gf.getClient().getId(first), first, second); break;
				}
				break;
			}
	    }
	    // This form always answers "0", whatever the key.
	    return "0";
	}

	/**
	 * Actions to be performed when a GUI command is received for a control.
	 */

	public String setProp(Integer key, String value, int length)
	{
		// The answer is "0" except for the search keys 210 and 342, which return the grid's result
		// as text.
		String result = "0";
		int intVal = 0;
		int numValue = -1;

		boolean error = false;
		Dimension dim = null;
		PicobolGrid grid = ((PicobolGrid)getComponent());

		try{
			// The value is parsed once, with a comma read as a decimal point and the fraction
			// dropped: "12,7" gives 12. Text that is not a number sets error, and most numeric
			// cases then skip their setter.
			numValue = (int)Float.parseFloat(value.replace(',','.'));
		}catch (NumberFormatException e) { error=true; }

		boolean isrgb = false;
		switch (key.intValue())
		{
			case 1:   if(!error) grid.setAction(numValue);break;
			case 2: 					 grid.setAlignment(value);	 	    		 
									 	 break;		
			case 11:  if(!error) grid.setCellBitmap(numValue);break;
			case 12:  			 if(!error) ((PicobolGrid)getComponent()).setBitmapNumber(numValue);break;
			case 19: 			 if(!error) ((PicobolGrid)getComponent()).setBitmapTrailing(numValue);break; 
			case 20: 				 if(!error) ((PicobolGrid)getComponent()).setBitmapWidth(numValue);break;
			case 26:  if(!error) grid.setCellBackgroundColor(numValue);break;
			case 27:  if(!error) grid.setCellBackgroundRGBColor(numValue);break;
			case 28:  if(!error) grid.setCellColor(numValue);break;
			// Text values are cut to the declared length by getString before the grid sees them.
			case 34:                   grid.setCellData(getString(value,length));break;
			case 36:  if(!error) grid.setCellForegroundColor(numValue);break;
			case 37:  if(!error) grid.setCellForegroundRGBColor(numValue);break;
			case 38:  if(!error) grid.setCellProtection(numValue);break;
			case 42:  if(!error) grid.setColumnBackgroundColor(numValue); break;
			case 43:  if(!error) grid.setColumnBackgroundRGBColor(numValue); break;			
			case 44: 				 if(!error) grid.setColumnColor(numValue); break;
			case 45: 			 if(!error) grid.setColumnDividers(numValue); break;
			case 47:  if(!error) grid.setColumnForegroundColor(numValue); break;
			case 48:  if(!error) grid.setColumnForegroundRGBColor(numValue); break;			
			case 49:  if(!error) grid.setHideColumns(numValue); break;
			case 50: 	 		 if(!error) grid.setColumnProtection(numValue); break;
			case 52:  if(!error) grid.setCursorBackgroundColor(numValue); break;
			case 53:  if(!error) grid.setCursorBackgroundRGBColor(numValue); break;
			case 55:  if(!error) grid.setCursorColor(numValue); break;
			case 56:  if(!error) grid.setCursorForegroundColor(numValue); break;
			case 57:  if(!error) grid.setCursorForegroundRGBColor(numValue); break;
			case 58:  if(!error) grid.setCursorFrameWidth(numValue); break;
			case 61:  if(!error) grid.setCursorX(numValue); break;
			case 62:  if(!error) grid.setCursorY(numValue); break;
			case 63: 				 if (!error) grid.setDataColumns(numValue);break;						
			case 64:	     		 grid.setDataType(value, -1);break;
			// The control font is applied again before the display columns change, so the columns
			// are measured with the current font.
			case 67: 			 if (!error){ grid.setFont(font);
								 grid.setDisplayColumns(numValue);} break;					  							  
			case 69: 				 if(!error) grid.setDividerColor(numValue);break;
			case 70: 			 if(!error) grid.setDividerRGBColor(numValue);break;
			case 72:         if(!error)  grid.setDragBackgroundColor(numValue); break;
			case 73:         if(!error)  grid.setDragBackgroundRGBColor(numValue); break;
			case 74: 				 if(!error) grid.setDragColor(numValue);break;
			case 75: 		 if(!error) grid.setDragForegroundColor(numValue); break;
			case 76: 		 if(!error) grid.setDragForegroundRGBColor(numValue); break;	
			case 78: 					 if(!error) grid.setEndColor(numValue);break; 	    			
			case 79: 				 if(!error) grid.setEndRGBColor(numValue);break;
			case 88:     				 
						 try {								 
							// The file position is parsed again as a strict integer: "12" gives
							// 12, while "12,5" becomes "12.5", fails, and is ignored.
							numValue = Integer.parseInt(value.replace(',','.')); 								
						 }catch (NumberFormatException e){ error=true; }	 
					     if(!error) grid.setFilePos(numValue); 
					     break;      						 
			case 107: 		 if(!error) grid.setHeadingBackgroundColor(numValue); break;
			case 108: 	 if(!error) grid.setHeadingBackgroundRGBColor(numValue); break;
			case 109: 				 if(!error) grid.setHeadingColor(numValue); break;
			case 110: 		 if(!error) grid.setHeadingDividerColor(numValue); break;
			case 111: 	 if(!error) grid.setHeadingDividerRGBColor(numValue); break;
			case 113: 		 if(!error) grid.setHeadingForegroundColor(numValue); break;	     					   	
			case 114: 	 if(!error) grid.setHeadingForegroundRGBColor(numValue); break;
			case 115: 	 			 grid.setHiddenData(getString(value,length));break;
			case 121:  if(!error) {grid.setHScrollPos(numValue); }break; 	    			
			case 124: 			 if(!error) grid.setInsertionIndex(numValue); break;
			case 125:                 if (!error) grid.setInsertRows(numValue);break;
			// The last row can only be read; setting it is accepted and ignored.
			case 135: break;
			case 142: 			     if(!error) grid.setMassUpdate(numValue); break;
			case 159: 		     if(!error) grid.setNumColHeadings(numValue); break;
			case 160: 					     if(!error) grid.setNumRows(numValue); break;
			case 176: 				 if(!error) grid.setProtection(numValue); break;
			// Record data, and the record to add below, are wrapped in a grid item built from the
			// truncated text.
			case 178:                 grid.setRecordData(new GridViewS.GridItem(getString(value,length)));break;
			case 179:               grid.setRecordToAdd(new GridViewS.GridItem(getString(value,length))); break;
			case 180: 			 if(!error) grid.setRecordToDelete(numValue);break;
			case 182:  if(!error) grid.setRegionBackgroundColor(numValue); break;
			case 183:  if(!error) grid.setRegionBackgroundRGBColor(numValue); break;
			case 184:  grid.setRegionColor(numValue); break;
			case 185: 		     if(!error) grid.setRegionForegroundColor(numValue); break;		    			
			case 186:       if(!error) grid.setRegionForegroundRGBColor(numValue); break;
			case 187:   		     if(!error)  grid.setReorderingColumns(numValue); break;
			case 189:                  grid.setResetGrid(numValue); break;
			case 194: 		 if(!error) {grid.setRowBackgroundColor(numValue); }break;
			case 195: 	 if(!error)  grid.setRowBackgroundRGBColor(numValue); break;
			case 196:if(!error)  grid.setRowBackgroundColorPattern(numValue);break;
			case 198: 				     if(!error)  grid.setRowColor(numValue); break;			
			case 199: 	 		 if(!error)  grid.setRowColorPattern(numValue); break;			
			case 200:  grid.setRowDividers(numValue); break;
			case 202: 		 if(!error)  grid.setRowForegroundColor(numValue);break;
			case 203: 	 if(!error)  grid.setRowForegroundRGBColor(numValue);break;
			case 204:if(!error)  grid.setRowForegroundColorPattern(numValue);break; 
			case 206:	if(!error) grid.setHideRows(numValue); break;		
			case 207: 	 		 if(!error) grid.setRowProtection(numValue); break;			
			case 209:  			 grid.setSearchOptions(value);break;
			case 210:
				             intVal = grid.setSearchText(getString(value,length));result=String.valueOf(intVal);   
													  break;
			case 217:  if(!error) grid.setSeparation(numValue); break;
			case 223:  grid.setSortData(value); break;
			case 226:  if(!error) grid.setStartX(numValue); break;
			case 227:  if(!error) grid.setStartY(numValue); break;
			case 245: 				 if(!error) grid.setVirtualWidth(numValue); break;
			case 246:
				// Applies only when the padding actually changes. The grid is resized through
				// setRowsCols and its height compared before and after.
				if(!error && (grid.getVpadding() != numValue)){
					Rectangle dimBefore = grid.getBounds();
					grid.setVpadding(numValue); setRowsCols(rows,cols);
					Rectangle dimAfter = grid.getBounds();					
					// If the grid shrank by more than the growth recorded in addControl, the main
					// panel's initial size is reduced by that growth. With deltaMWheight 20 and
					// the height going from 200 to 170, the drop of 30 exceeds 20, so a panel 600
					// high gets 580.
					if (deltaMWheight > 0 && (dimBefore.height - dimAfter.height > deltaMWheight)) {
						RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
						Dimension mpdim = rdw.getMainWindow().getPanel().getSize();
						rdw.getMainWindow().getPanel().setInitD(mpdim.width,mpdim.height-deltaMWheight);
					}
				}
				break;
			case 247: if(!error) grid.setVScrollPos(numValue); break; 
      		case 251 : 						if(!error) grid.set_X(numValue); break;
      		case 252  :						if(!error) grid.set_Y(numValue); break;			
			case 259:    				 grid.setCellHint(value);break;
			case 273:               if(!error) grid.setRowCursorColor(numValue);break;
			case 274: 	     if(!error) grid.setRowCursorBackgroundColor(numValue); break;
			case 275:          if(!error) grid.setRowCursorForegroundColor(numValue); break;
	    	case 276: 	     if(!error) grid.setRowCursorBackgroundRGBColor(numValue);break;
			case 277: 	     if(!error) grid.setRowCursorForegroundRGBColor(numValue);break;
			// Stored in the field so initialize() can reapply it, and pushed to the grid at once
			// when it exists.
			case 283: mousewheellinestoscroll = numValue; if(grid!=null) grid.setMouseWheelLinesToScroll(mousewheellinestoscroll); break;
			case 292:
			case 356:
				if (!error) {
					float vf = -1;
					// Text without a decimal point uses the truncated number; otherwise it is
					// parsed again as a float, so "1,5" gives 1.5. A value that failed the first
					// parse skips the whole case.
					if (value.replace(',', '.').indexOf('.') == -1) vf = numValue;
					else {
						try {
							vf = Float.parseFloat(value.replace(',', '.'));
						} catch (NumberFormatException e) {
							error = true;
						}
					}
					grid.setRowHeadingLineHeight(vf);
				}
				break; 
			case 293: if(!error) grid.setHeadingMenuPopup(numValue); break;
			case 296: if(!error) grid.setNumRowHeadings(numValue); break;
			case 305: if(!error) grid.setCellEntryColor(numValue); break;
			case 306: if(!error) grid.setCellEntryBackgroundColor(numValue); break;
			case 307: if(!error) grid.setCellEntryBackgroundRGBColor(numValue); break;
			case 308: if(!error) grid.setCellEntryForegroundColor(numValue); break;
			case 309: if(!error) grid.setCellEntryForegroundRGBColor(numValue); break;
			case 310: if(!error) grid.setLmOnColumns(numValue); break;
			case 319: if(!error) grid.setEditorShowAlways(numValue); break;
         	case 325:
		    case 326:
				// Key 326 is told apart from 325 by comparing it with the key the parameter table
				// lists under "BORDER-COLOR-RGB".
				isrgb = key.equals(ParamsValues.getParamValue("BORDER-COLOR-RGB"));
				// A non-negative value under the plain key is a palette index: it is kept in
				// borderColorIdx and resolved through the palette.
				if (numValue >= 0 && !isrgb){
					borderColorCmp = new ColorCmp(numValue);
					borderColorIdx = numValue;
		            borderColor = gf.getRemotePalette().getDefaultColor(borderColorCmp.getForeground());					
				} else {
					// The RGB key, or a negative value, stores the number as an RGB foreground and
					// sets the index to -1, which makes getProp report the foreground value.
					this.borderColorCmp = new ColorCmp(true);
					borderColorIdx = -1;
					this.borderColorCmp.setForeRGB(numValue);
	                borderColor  = gf.getRemotePalette().getDefaultColor(ColorCmp.getRealColor(
							this.borderColorCmp.getForeground(), false));
					
				}
				// The grid is updated at once; initialize() also reapplies the stored colour when
				// the grid is built later.
				grid.setBorderColor(borderColor);break;
			case 329:	grid.setSelectionMode(numValue);break;
			case 330:  if(value != null)grid.setRowsSelected(value);break;
			case 332 :if(value != null)grid.setColumnsSelected(value);break;
			case 334 : if(!error)  grid.setRowSelectedBackgroundColor(numValue);break;
	      	case 335 : if(!error) grid.setRowSelectedBackgroundRGBColor(numValue);break;
			case 336 : if(!error) grid.setRowSelectedForegroundColor(numValue);break;
			case 337 : if(!error) grid.setRowSelectedForegroundRGBColor(numValue);break; 
			case 338 : if(!error)  grid.setColumnSelectedBackgroundColor(numValue); break;
			case 339 : if(!error)  grid.setColumnSelectedBackgroundRGBColor(numValue); break;			
			case 340 : if(!error)  grid.setColumnSelectedForegroundColor(numValue);break;
			case 341: if(!error)  grid.setColumnSelectedForegroundRGBColor(numValue);break;
			case 342: {
				intVal = grid.setSearchTextInView(getString(value, length));
				result = String.valueOf(intVal);
				break;
			}
			case 343 : grid.setCellRowsSpan(numValue);break;
			case 344 : grid.setCellColumnsSpan(numValue);break;	
			case 345: if(!error) grid.setRowSelectedColor(numValue); break;
			case 346:if(!error) grid.setColumnSelectedColor(numValue); break;
			case 347 :if(value != null)grid.setCellsSelected(value);break;
			case 349: if(!error) grid.setCellSelectedColor(numValue); break;
			case 350 : if(!error)  grid.setCellSelectedBackgroundColor(numValue);break;
	      	case 351 : if(!error) grid.setCellSelectedBackgroundRGBColor(numValue);break;
			case 352 : if(!error) grid.setCellSelectedForegroundColor(numValue);break;
			case 353 : if(!error) grid.setCellSelectedForegroundRGBColor(numValue);break; 
			case 354 : 
				// Export name and format are trimmed and stored even before the grid exists, and
				// initialize() passes them on; null stays null.
				exportFileName = value != null ? value.trim() : null;
				if(grid != null){
					grid.setExportFileName(exportFileName);
				}
				break;
			case 355 : 
				exportFileFormat = value != null ? value.trim() : null;
				if(grid != null){
					grid.setExportFileFormat(exportFileFormat);
				}
				break;
			case 357:
				if(!error) grid.setColumnHeadingsLayout(numValue); break;
			case 361:	    	 		 grid.setSortType(value, -1);break;
			// Unhandled keys go to the base control, which sees the original text and length.
			default:			super.setProp(key,value,length);
		}
		return result;
	}
	
	/**
	 * Raw bytes are accepted only for hidden data and for record data or a record to add; other
	 * keys are ignored, and the answer is always "0".
	 */
	public String setProp(Integer key, byte[] value, int length)
	{
		String result = "0";		
		PicobolGrid grid = ((PicobolGrid)getComponent());
		switch (key.intValue())
		{
			case 115: 				 grid.setHiddenData(value);break;
			case 178: grid.setRecordData(new GridViewS.GridItem(value)); break;
			case 179:grid.setRecordToAdd(new GridViewS.GridItem(value)); break;
		}
		return result;
	}
	/**
	 * Changing only one axis keeps the stored count of the other, so both always reach setRowsCols
	 * together.
	 */
	public void setCols(float c) {		
		setRowsCols(rows,c);
	}

	public void setRows(float r) {		
		setRowsCols(r,cols);		
	}
	public void setRowsCols() {	
		setRowsCols(rows,cols);
	}	
	public void setRowsCols(float r,float c) {
		Dimension dim = null;
		int wok = 0;
		int hok = 0;
		
		// The grid gives its own size for the counts. The counts are stored even without a
		// component, so initialize() can apply them later.
		if ((PicobolGrid)getComponent() != null){
			dim = ((PicobolGrid)getComponent()).setRowsCols(r,c);
		}
		rows = r;
		cols = c;
		if (getComponent() != null && dim != null) {			
	        // Height is recomputed from the row count unless it was already derived from the font
	        // before the grid existed; width follows the same rule.
	        if (r > 0 && ! getguicontrolheight){
	        	dim.height = getGUIControlHeight(r);		
	        }
	        if (c > 0 && ! getguicontrolwidth){
	        	dim.width = getGUIControlWidth(c);
	        }
	        // Insets are added only along the axes that were sized, and the result is passed on to
	        // the layout manager.
	        if (r > 0 || c > 0){
	    		Insets is = ((PicobolGrid)getComponent()).getInsets();
	    		wok = dim.width; hok = dim.height;
	    		// Example: 5 rows, 0 columns, a 300x100 dimension and insets of 1 on every side
	    		// give a size of 300x102, and updateLayoutManager(300,102).
	    		if (r > 0  && c > 0){
	        		wok = dim.width + is.left + is.right;
	        		hok = dim.height + is.top + is.bottom;							
	    			((PicobolGrid)getComponent()).setSize(
	    					dim.width + is.left + is.right, 
	    					dim.height + is.top + is.bottom);
	    		} else 
	    		if (c > 0){
	        		wok = dim.width + is.left + is.right;
		    		((PicobolGrid)getComponent()).setSize(
	    					dim.width + is.left + is.right, 
	    					dim.height );	
	    		} else 
	    		if (r > 0){
	                hok = dim.height + is.top + is.bottom;
		    		((PicobolGrid)getComponent()).setSize(
	    					dim.width, 
	    					dim.height + is.top + is.bottom);	
	            }
	    		updateLayoutManager(wok,hok);
	        }
		}		        
	}	
	
	/**
	 * These setters record the flag first, then apply it when the grid exists. Here, as in several
	 * setters below, only a true flag reaches the grid; false just updates the field.
	 */
	private void setStyle3D(boolean b){
		style3D = b;	
		if ((PicobolGrid)getComponent() != null){
			if (style3D) ((PicobolGrid)getComponent()).set3D();
		}		
	}
	
	private void setStyleNoBox(boolean b){
		styleNOBOX = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleNOBOX) ((PicobolGrid)getComponent()).setNoBox();
		}		
	}
	
	private void setStyleBoxed(boolean b){
		styleBOXED = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleBOXED) ((PicobolGrid)getComponent()).setBoxed();
		}		
	}
	
	private void setStyleAdjustableColumn(boolean b){
		styleAdjustableColumn = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleAdjustableColumn) ((PicobolGrid)getComponent()).setAdjustableColumns();
		}		
	}
	
	private void setStyleAdjustableRow(boolean b){
		styleAdjustableRow = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleAdjustableRow) ((PicobolGrid)getComponent()).setAdjustableRows();
		}		
	}
	
	private void setStyleColumnHeadings(boolean b){
		styleColumnHeadings = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleColumnHeadings) ((PicobolGrid)getComponent()).setColumnHeadings();
		}		
	}
	
	private void setStyleRowHeadings(boolean b){
		styleRowHeadings = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleRowHeadings) ((PicobolGrid)getComponent()).setRowHeadings();
		}		
	}
	
	private void setStyleTiledHeadings(boolean b){
		styleTiledHeadings = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleTiledHeadings) ((PicobolGrid)getComponent()).setTiledHeadings();
		}		
	}

	private void setStyleUseTab(boolean b){
		styleUseTab = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleUseTab) ((PicobolGrid)getComponent()).setUseTab();
		}		
	}

	/**
	 * Scroll, sort, filter, intensity, autoterminate, DPC, autoselect, cell-drag and search
	 * setters pass the flag either way, so they can also turn a feature off on an existing grid.
	 */
	private void setStyleHScroll(boolean b){
		styleHScroll = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setHScroll(b);
		}									
	}

	private void setStyleVScroll(boolean b){
		styleVScroll = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setVScroll(b);
		}									
	}

	private void setStylePaged(boolean b){
		stylePaged = b;
		if ((PicobolGrid)getComponent() != null){
			if (stylePaged) ((PicobolGrid)getComponent()).setPaged();
		}							
	}
	
	private void setCenteredHeadings(boolean b){
		styleCenteredHeadings = b;
		if ((PicobolGrid)getComponent() != null){
			if(styleCenteredHeadings) ((PicobolGrid)getComponent()).setCenteredHeadings();
		}							
	}

	private void setStyleReorderingColumn(boolean b){
		styleReorderingColumn = b;
		if ((PicobolGrid)getComponent() != null){
			if (styleReorderingColumn) ((PicobolGrid)getComponent()).setReorderingColumns();
		}		
	}

	private void setStyleSortableColumn(boolean b){
		styleSortableColumn = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setSortableColumns(b);
		}		 
	}
	private void setStyleFilterableColumn(boolean b){
		styleFilterableColumn = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setFilterableColumns(b);
		}		
	}
	
	private void setStyleBackIntensity(boolean b){
		styleBackIntensity = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setBackIntensity(b);
		}		
	}
	
	private void setStyleForeIntensity(boolean b){
		styleForeIntensity = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setForeIntensity(b);
		}		
	}
	private void setStyleAutoterminate(boolean b){
		styleAutoTerminate = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setAutoTerminate(b);
		}		
	}
	private void setStyleDPC(boolean b) {
		styleDPC = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setDPC(styleDPC);
		}		
	}
	private void setStyleNoAutosel(boolean b) {
		styleNoAutosel = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setNoAutosel(styleNoAutosel);
		}		
	}
	private void setStyleNoCellDrag(boolean b) {
		styleNoCellDrag = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setNoCellDrag(styleNoCellDrag);
		}		
	}
	private void setStyleNoSearch(boolean b) {
		styleNoSearch = b;
		if ((PicobolGrid)getComponent() != null){
			((PicobolGrid)getComponent()).setNoSearch(styleNoSearch);
		}		
	}

	/**
	 * Each bit tested in s selects one style setter, which is called with set; several bits can be
	 * handled in one call. For example, s=0x18 with set true turns on column headings and
	 * horizontal scrolling.
	 */
	public void setStyle(int s, boolean set){
        
		if ((s & 0x2000000) == 0x2000000){
			setStyle3D(set);
		}
		if ((s & 0x200) == 0x200){
			setStyleAdjustableColumn(set);
		}
		if ((s & 0x2000) == 0x2000){
			setStyleAdjustableRow(set);
		}
		if ((s & 0x1) == 0x1){
			setStyleBoxed(set);
		}
		if ((s & 0x80) == 0x80){
			setCenteredHeadings(set);
		}
		if ((s & 0x10) == 0x10){
			setStyleColumnHeadings(set);
		}
		if ((s & 0x8) == 0x8){
			setStyleHScroll(set);
		}
		if ((s & 0x2) == 0x2){
			setStyleNoBox(set);	
		}
		if ((s & 0x400) == 0x400){
			setStylePaged(set);
		}
		if ((s & 0x800) == 0x800){
			setStyleReorderingColumn(set);
		}
		if ((s & 0x20) == 0x20){
			setStyleRowHeadings(set);
		}
		if ((s & 0x40) == 0x40){
			setStyleTiledHeadings(set);
		}
		if ((s & 0x100) == 0x100){
			setStyleUseTab(set);
		}
		// The paged bit is tested earlier in this method, so a call carrying both the paged bit
		// and this bit, with set true, turns paging on and skips vertical scrolling.
		if ((s & 0x4) == 0x4){
			if (! stylePaged)
				//only if not paged
				setStyleVScroll(set);
		}
		if ((s & 0x40000) == 0x40000){
			setStyleBackIntensity(set);
		}
		if ((s & 0x80000) == 0x80000){
			setStyleForeIntensity(set);
		}
		if ((s & 0x1000) == 0x1000){
			setStyleSortableColumn(set);
		}
		if ((s & 0x800000) == 0x800000){
			setStyleFilterableColumn(set);
		}
		if ((s & 0x4000) == 0x4000){
			setStyleAutoterminate(set);		
		}
		if ((s & 0x100000) == 0x100000) {
			setStyleDPC(set);			
		}
		if ((s & 0x200000) == 0x200000) {
			setStyleNoAutosel(set);			
		}
		if ((s & 0x400000) == 0x400000) {
			setStyleNoCellDrag(set);			
		}
		if ((s & 0x8000) == 0x8000) {
			setStyleNoSearch(set);			
		}
	}
	
	/**
	 * Grids have no title; the text is ignored.
	 */
	public void setTitle(String v) 
	{
		//Nothing to do		
	}
	
	/**
	 * The value is returned unchanged and does not touch the grid; grid contents arrive through
	 * setProp keys instead.
	 */
	public String setValue(String v) 
	{		
		return v;
	}
	
	//Release the client side resources associated to the instance
	public void destroy()
	{	
		// The grid releases its own resources before the base control releases the rest.
		if (guiComponent != null){
			((PicobolGrid)guiComponent).destroy();			
		}
		super.destroy();
	}
	
	/**
	 * Cuts value to length characters when length is positive and shorter than the text: "ABCDEF"
	 * with 3 gives "ABC"; a length of 0 or less keeps the whole text.
	 */
	private String getString(String value, int length) 
	{
		String result = value;
		if (length > 0) {
			if (length < result.length()) {
				result = result.substring(0, length);
			}
		} 
		
		return result;
	}
	
	public void mouseClicked(MouseEvent evt) {}
	
	/**
	 * The image is looked up by id; the view size and strip arguments are not used here.
	 */
	public void setImage(int viewWidth, int viewHeight, int imageId, int strip){
         image = getLocalImage(imageId);
         if ((PicobolGrid)getComponent() != null){
        	 ((PicobolGrid)getComponent()).setBitmap(image);
         }
	}
				    
	private void runIAW(final int evtAct, final RemoteRecordAccept rra) {	
	
		// Responses arriving before the grid exists, or after it is destroyed, are dropped.
		if ((PicobolGrid)getComponent()  == null) return;
		int msg = rra.getEventType();
		// these events are handled synchronously, all others on a worker
		if (msg == 16393 ||
			msg == 16394 ||
			msg == 16395 ||
			msg == 16396){			
			((PicobolGrid)getComponent()).handleResponse(evtAct, rra);							
		} else new IsguiWorker(true){			
			public void launch(){		
				// The component is checked again because the control may be destroyed between the
				// worker starting and this code running.
				if (RemoteGrid.this.getComponent() != null){
				  ((PicobolGrid)RemoteGrid.this.getComponent()).handleResponse(evtAct, rra);								
				}
			}	
		}.start();						
		
	}
	
	/**
	 * Responses with only an action and an id need nothing from the grid.
	 */
	public void handleResponse(int eventAction, int eventId)
	{
		//Nothing to do		
	}
	/**
	 * Responses carrying a record are routed through runIAW, which chooses between inline and
	 * worker handling.
	 */
	public void handleResponse(int eventAction, RemoteRecordAccept rra)
	{
		runIAW(eventAction, rra);
		
	}
	/**
	 * Colour numbers are resolved through the remote palette's default colours.
	 */
	public Color getColor(int c)
	{
		return gf.getRemotePalette().getDefaultColor(c);
	}
	public RemoteRecordAccept buildRemoteRecord(int msg, int col, int row, boolean termination, boolean exception){	
		// The column is cast to short, so a value above 32767 wraps: 40000 becomes -25536.
		return new RemoteRecordAccept(7,0,msg,(short)col,row,termination,exception,true);
	}

	public void sendRemoteRecord(final RemoteRecordAccept rra) 
	{		
		// Only this event type triggers a focus check before sending; all others go straight to
		// sendRemoteRecordRRA.
		if (rra.getEventType() == 16396){
			RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
			if (rdw != null){			
				RemoteBaseGUIControl fown = (RemoteBaseGUIControl) rdw.getFocusOwner();
				// The check is skipped when this grid serves as a control editor, or when the
				// focus owner is missing or is this grid.
				if (!isControlEditor() && fown != null && fown != this){			
					if (fown.getType() == "grid") {
						// If the other grid refuses to give up focus, focus goes back to it and
						// the record is not sent.
						if (! fown.requestFocusLostComponent(this,null,rra)){
							if (fown.getComponent() != null)
								fown.getComponent().requestFocusInWindow();
							return;
						}
					} else 
					if (controlinfo == 0) {
						RemoteBaseGUIControl fownprev = (RemoteBaseGUIControl) rdw.getPreviousFocusOwner();
						// The local focus owner moves from the previous owner to this grid only
						// when an accept is active, the grid exists, the previous owner and the
						// window both report zero info, and there is no before procedure.
						if (activeAccept && getComponent() != null)
							if (fownprev != null &&
								fownprev.controlinfo == 0 &&
								(rdw.getAcceptInfo() == 0) &&
								!hasBeforeProcedure()){															
								rdw.setNewLocalFocusOwner(fownprev, this);						
						}
						if (getComponent() != null){
							getComponent().requestFocusInWindow();
						}
					} else if (fown != null){
						// With non-zero control info, the focus owner is re-registered as the
						// local focus owner, with itself on both sides.
						rdw.setNewLocalFocusOwner(fown,fown,(short)1012);
					}
				}
			}
		}
		// Every path that does not return early sends the record.
		sendRemoteRecordRRA(this,rra);
	}
	
	/**
	 * The editor control is found by its client id and attached to the grid; nothing happens
	 * before the grid exists.
	 */
	public void setControlEditor(int controlId) {
		RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)gf.getClient().getId(controlId);
		PicobolGrid grid = ((PicobolGrid)getComponent());
		if (grid != null) {
			grid.setControlEditor(rbgc);
			// editor on the column headings row: the grid becomes its container
			if (grid.get_Y() == -1 && grid.get_X() > 0){
				rbgc.setContainerEditor(this);
			}
		}
	}

	public void destroyControlEditor(int controlId) {
		RemoteBaseGUIControl rbgc = (RemoteBaseGUIControl)gf.getClient().getId(controlId);
		// The grid detaches the editor before the base control finishes removing it.
		if (guiComponent != null){
			((PicobolGrid)guiComponent).destroyControlEditor(rbgc);			
		}
		super.destroyControlEditor(controlId);
	}

	/**
	 * Before the grid exists the base bounds are used; afterwards the grid reports its own.
	 */
	public java.awt.Rectangle getBounds() {
		java.awt.Rectangle result = null;
		if (guiComponent == null) {
			result = super.getBounds();
		} else {
			result = ((PicobolGrid)guiComponent).internalgetBounds();
		}
		return result;
	}
	public boolean isInputField(){
		return true;
	}
	
	/**
	 * Default parameter size used when none is given, independent of the arguments.
	 */
	protected float paramgetDefaultWidth(ParamElementSize ps, int origHeight){
		return 12f;
	}

	protected float paramgetDefaultHeight(ParamElementSize ps, int origHeight){
		return 5f;
	}				
	public void addControl(int srvid, ParamVector resultW, Vector destroyvectWSP)
	{
		RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
		// The main panel's height is measured before and after the parent adds the control. Only
		// growth is recorded, so a zero or negative change keeps the previous deltaMWheight, which
		// the vertical padding key uses later.
		Dimension dimMWbefore = rdw.getMainWindow().getPanel().getSize();
		getParentBGW().addControl(srvid,resultW,destroyvectWSP);
		Dimension dimMWafter = rdw.getMainWindow().getPanel().getSize();
		if (dimMWafter.height- dimMWbefore.height > 0){
			deltaMWheight = dimMWafter.height - dimMWbefore.height;	
		}
	}
	
	/**
	 * sendRemoteRecord compares a focus owner's type with this text to spot another grid.
	 */
	public String getType()
	{
		return "grid";
	}

	public void setPopupMenu(RemoteMenu rm) {
		// The grid must already exist, because the popup listener is added to it without a null
		// check.
		super.setPopupMenu(rm);
		((PicobolGrid)guiComponent).addPopupListener(popupListener);
	}
	public GuiFactoryImpl getGuiFactory() {
		return gf;
	}
	/**
	 * The grid works out the location when it exists; otherwise the base control does.
	 */
	public Point getReferencedPopupLocation(MouseEvent event) {
		if (guiComponent != null){
			return ((PicobolGrid)guiComponent).getReferencedPopupLocation(event);
		} 
		return super.getReferencedPopupLocation(event);
	}
	/**
	 * Without a grid there is nothing to wait for, so the answer is false.
	 */
	public boolean getWaitAnswer() {
		if (guiComponent != null){
			return ((PicobolGrid)guiComponent).getWaitAnswer();
		}
		return false;
	}
	
    /**
     * Keyboard switching is left to the parent window; without a window both calls do nothing.
     */
    public void enableKeyboard() {
    	RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
    	if (rdw != null) {
    		rdw.controlenableKeyboard();
    	}
    }

	public void disableKeyboard() {
        RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
    	if (rdw != null) {
    		rdw.controldisableKeyboard();
    	}
    }
    
    public void sendRemoteRecordRRA(RemoteBaseGUIControl rbgc, RemoteRecordAccept rra) {
    	final CobolEventCouple cc = new CobolEventCouple(rbgc,rra);
    	// With zero control info and any event type other than 31, the pair is registered as the
    	// main window's newly focused control and handled on a new thread. Otherwise it goes onto
    	// the control's event queue.
    	if (controlinfo == 0 && rra.getEventType() != 31)
    	{	
    		BorderedFrame mw = ((RemoteDisplayWindow)parentWindow).getMainWindow();
    		mw.putNewLocalControlFocused(cc);
    		new Thread(){
    			public void run(){
    				cc.handleResponse();
    			}
    		}.start();    		
    	} else{
    		pushEvent(cc);
    	}
    }
    
    /**
     * This grid becomes the window's focus owner first; the previous owner, if any, is then sent a
     * focus event naming this grid as the opposite.
     */
    public void setFocusOwnerWhenBeginEditCell(){
    	RemoteDisplayWindow rdw = (RemoteDisplayWindow)parentWindow;
    	if (rdw != null) {
    		CobolFocusable focusOwner = rdw.getFocusOwner();
    		rdw.setFocusOwner(this);
    		if (focusOwner != null){
                 focusOwner.processCobolFocusEvent(new CobolFocusEvent(focusOwner,this,1,false));    			
    		}
    	}
    }
       
    public void focusLost(CobolFocusEvent e){
    	if (e != null && guiComponent != null){
    		// The editor is left against the parent window only when this grid loses focus to
    		// nothing; losses to another control go through requestFocusLostComponent instead.
    		if (e.getSource() == this && e.getOpposite() == null ){
    			((PicobolGrid)getComponent()).exitEditor(getParentBGW());
    		}
    	}
    }
       
    public void keyTyped(KeyEvent evt) {
    	// With zero control info the typed key is marked consumed, but the base handler below
    	// still receives the event.
    	if (controlinfo == 0){
    		evt.consume();
    	}
	    super.keyTyped(evt);
    }
    
	/**
	 * Cell editing is stopped, and the editor changed below, only when the grid exists.
	 */
	public void stopCellEditing() {
		if (getComponent() != null){
		  ((PicobolGrid)getComponent()).stopCellEditing();
		}
	}
	
	public void modifyControlEditor(RemoteBaseGUIControl rbgc, ParamElementVector pev) {
		if (getComponent() != null){
		  ((PicobolGrid)getComponent()).modifyControlEditor(rbgc,pev);
		}		
	}
	
	/**
	 * With GUI tracing on, the text also shows the wrapped component; otherwise it matches the
	 * base control's.
	 */
	public String toString() {
		if (gf != null && gf.isGuiTraced()) {
			return "RemoteGrid.super ==> [" + super.toString() + "]"
					+ eol+eol + "RemoteGrid:guiComponent [" + guiComponent + "]";
		}
		return super.toString();
	}

}
