package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

public class GridViewS
	extends javax.swing.JPanel
	implements GridConstant, Constants,
						 java.awt.event.FocusListener,
						 java.awt.event.KeyListener,
						 java.awt.event.MouseListener,
             java.awt.event.MouseWheelListener,
						 FilterJPanel.FilterListener{
	LocalFontCmp font;
	public boolean style_ROW_HEADINGS;
	public boolean style_ADJUSTABLE_ROWS;
	int prop_START_X;
	int prop_START_Y;
	int prop_NUM_ROW_HEADINGS;
	public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;
	private boolean decimalpointiscomma;
	private boolean nocelldrag;
	RemoteGrid parent;
	// costanti
	final static javax.swing.border.Border raise =
		new javax.swing.border.SoftBevelBorder(javax.swing.border.SoftBevelBorder.RAISED);
	JScrollPane mainsrcpanel = null;
	public JTable rowHeader = null;
	JPanel panelbutton = null;
	JPanel panelfind = null;
	JButton findbtn;
	JButton closebtn;
	JButton clearbtn;
	JButton interruptbtn;
	JTextComponent findfield;
	ComboBox findcombo;
	Border syntaxborderok;
	Border syntaxbordererr;
	 protected final static int BUTTON_PANEL_WIDTH =
  		new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;
	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;
	private GridModel dataModel = null;
	public GridModel dataModelRH = null;
	Vector dataColumn = new Vector(0);
	boolean changeDataColumn;
	Vector displayColumn = new Vector(0);
	boolean changeDisplayColumn;
	int rowin2rows = 0;
	Vector alignment = new Vector(0);
	Vector dividers = new Vector(0);
	Vector rowDividers = new Vector(0);
	Vector separation = new Vector(0);
	Vector dataType = new Vector(0);
	Vector sortType = new Vector(0);
	Vector columnsWidth = new Vector(0);
	Vector editorShowAlways = new Vector(0);
	Vector columnHeadingsLayout = new Vector(0);
	GridCellEditor defEditor = null;
	GridCellRenderer defRenderer = null;
	boolean multiplesel = false;
	boolean notifyselfchange = false;
	boolean notifydblclick = false;
	boolean massupdate = false;
	boolean sorted = true;
	String searchStr = "";
	float columns;
	float lines;
	int myheight;
	int mywidthTable;
	int queryIndex = -1;
	Vector reorderingColumns = new Vector(0);
	boolean changeReorderingColumns;
	private DragEventManager dem = null;

	public class DataType {
		private String strorig;
		private int typeEditField = 1;
		private String dataTypeExpanded = "";
		private char charTypeEditField = 'X';
		private int lenEditField = 0;
		private boolean issize0;
		private SimpleDateFormat sdf;
		private boolean issorttype;
		private int startordering = 0;

		public DataType(String strorig, boolean issorttype){
			this.strorig = strorig;
			this.issorttype = issorttype;
		}
		public String getStringOrig(){
		  return strorig;
		}
		/**
		 * Maps the first character of value to an edit-field code: X=1, U=2, L=3, 9=4, Z=5, I=6,
		 * P=7, D/E=8/9 without a date format or 10/11 with one, and '-' (sort types only)=12.
		 * Returns false for an empty, null or unknown value, and then leaves the previous type
		 * code and character unchanged.
		 */
		public boolean getTypeEditField(String value){
			if(value == null || value.length() == 0)
				return false;

			char c = value.charAt(0);
			boolean Return = true;
			if (c == 'X'){
				typeEditField = 1;
			}else if (c == 'U'){
				typeEditField = 2;
			}else if (c == 'L'){
				typeEditField = 3;
			} else if (c == '9'){
				typeEditField = 4;
			} else if (c == 'Z'){
				typeEditField = 5;
			} else if (c == 'I'){
				typeEditField = 6;
			} else if (c == 'P'){
				typeEditField = 7;
			} else if (c == 'D' || c == 'E'){
				int idx = -1;
				// The comma or parenthesis index is found in value but applied to strorig. Both
				// strings must therefore share the same characters up to that point. Values of two
				// characters or fewer never get a date format.
				if(value.length() > 2 && strorig != null){
					if( (idx = value.lastIndexOf(','))> 0){
						sdf = new java.text.SimpleDateFormat(strorig.substring(idx + 1));
					}else if(issorttype){
						if( (idx = value.lastIndexOf('('))> 0){
							String dataformat = strorig.substring(idx + 1);
							if(dataformat != null){
								try{
									if(dataformat.startsWith("DMY")){
										sdf = new java.text.SimpleDateFormat("dd/MM/yy");
									}else if(dataformat.startsWith("MDY")){
										sdf = new java.text.SimpleDateFormat("MM/dd/yy");
									}else if(dataformat.startsWith("YMD")){
										sdf = new java.text.SimpleDateFormat("yy/MM/dd");
									}
								}catch(IllegalArgumentException iaex){

								}catch(NullPointerException npe){

								}
							}
						}else if(!decimalpointiscomma)
							sdf = new java.text.SimpleDateFormat("MM/dd/yy");
						else
							sdf = new java.text.SimpleDateFormat("dd/MM/yy");
					}
				}
				if(sdf != null){
					if(c == 'D'){
						typeEditField = 10;
					}else{
						typeEditField = 11;
					}
				}else{
					if(c == 'D'){
	          typeEditField = 8;
	        }else{
	        	typeEditField = 9;
	        }
				}
			}else if (c == '-' && issorttype){
				typeEditField = 12;
			}else
				Return = false;

			// The '^' marker is checked whether or not the type character was accepted. It can
			// only switch the start ordering to -1, never back to 0.
			if(issorttype && value.lastIndexOf('^') >= 0){
				startordering = -1;
			}
			if(Return)
				charTypeEditField = c;
			return Return;
		}
		public int getTypeEditFieldValue(){
			return typeEditField;
		}
		public void setLenEditField(int l){
			setLenEditField(l, false);
		}
		public void setLenEditField(int l, boolean iss0){
			lenEditField = l;
			issize0 = iss0;
		}
		public int getLenEditField(){
			return lenEditField;
		}
		public boolean isSize0(){
			return issize0;
		}
		public void debug(){
		}
		/**
		 * Only positions below both lenEditField and the expanded length are checked. An empty
		 * expanded type is therefore numeric.
		 */
		public boolean isNumeric(){
			boolean Return = true;
			for(int i = 0; Return &&  i < lenEditField; i++){
				if(dataTypeExpanded.length() > i){
					if(	dataTypeExpanded.charAt(i) != '9'
						  && dataTypeExpanded.charAt(i) != 'P'
							&& dataTypeExpanded.charAt(i) != 'I'){
						Return = false;
					}
				}
			}
			return Return;
		}
		public boolean isNumeric9(){
			boolean Return = true;
			for(int i = 0; Return &&  i < lenEditField; i++){
				if(dataTypeExpanded.length() > i){
					if(	dataTypeExpanded.charAt(i) != '9'){
						Return = false;
					}
				}
			}
			return Return;
		}
		/**
		 * Repeats the type character lenEditField times, e.g. '9' with length 4 gives "9999". Zero
		 * length gives an empty string, which disables the per-character checks below.
		 */
		private void setExpand(){
			int len = lenEditField;

			StringBuilder sb = new StringBuilder("");
			for(int i = 0; i < len; i++){
				sb.append(charTypeEditField);
			}
			dataTypeExpanded = sb.toString();
		}
		/**
		 * False when the expanded type is empty or len has reached its length. The len check does
		 * not bound offset, so offset must be a valid index on its own.
		 */
		public boolean checkDatatTypeUpper(int offset, int len){
			boolean Return = false;
			char c = ' ';
			if(dataTypeExpanded.length() > 0 && len < dataTypeExpanded.length()){

				Return = false;
				c = dataTypeExpanded.charAt(offset);
				if (c == 'U'){
					Return = true;
				}
			}
			return Return;
		}
		public boolean checkDatatTypeLower(int offset, int len){
			boolean Return = false;
			char c = ' ';
			if(dataTypeExpanded.length() > 0 && len < dataTypeExpanded.length()){

				Return = false;
				c = dataTypeExpanded.charAt(offset);
				if (c == 'L'){
					Return = true;
				}
			}
			return Return;
		}
		/**
		 * The comp argument plays no part in the result; only the type at offset matters.
		 */
		public boolean checkDatatTypeUpper(char comp, int offset, int len){
			boolean Return = false;
		  char c = ' ';
			if(dataTypeExpanded.length() > 0 && len < dataTypeExpanded.length()){
				Return = false;
				c = dataTypeExpanded.charAt(offset);
				if (c == 'U'){
	        Return = true;
	      }
			}
      return Return;
		}
		/**
		 * With no expanded type, every character is accepted. Once len reaches the expanded
		 * length, every character is rejected.
		 */
		public boolean checkDatatType(char comp, int offset, int len){
			boolean Return = true;
		  char c = ' ';
			if(dataTypeExpanded.length() > 0){
				if(len < dataTypeExpanded.length()){
					Return = false;
					c = dataTypeExpanded.charAt(offset);
					if (c == 'X') {
						Return = true;
					}else if (c == 'U') {
						Return = true;
					}else if (c == 'L') {
						Return = true;
					} else if (c == '9') {
						if (Character.isDigit(comp) ||
								comp == '+' ||
								comp == '-' ||
								(comp == ' ') ||
								(comp == '.') ||
								(comp == ',')){
							Return = true;
						}
					} else if (c == 'Z') {
						if (Character.isDigit(comp) ||
								(comp == '+') ||
								(comp == '-') ||
								(comp == '.') ||
								(comp == ',') ||
								(comp == '$') ||
								(comp == '*') ||
								(comp == '/') ||
								(comp == '%') ||
								(comp == ' ')){
						Return = true;
						}
					} else if (c == 'I') {
						if (Character.isDigit(comp) ||
								comp == '+' ||
								comp == '-' ||
								comp == ' '){
							Return = true;
						}
					} else if (c == 'P') {
						if (Character.isDigit(comp) ||
								comp == ' '){
							Return = true;
						}
					} else if (c == 'D') {
						if (Character.isDigit(comp) ||
								comp == ' ' ||
								comp == '-' ||
								comp == '/'){
							Return = true;
						}
						// Types 10 and 11 carry a date pattern, so letters and ':' are also
						// allowed, e.g. for month names or times.
						if(typeEditField == 10 && (Character.isLetter(comp) || comp == ':')){
							Return = true;
						}
					} else if (c == 'E') {
						if (Character.isDigit(comp) ||
								comp == ' ' ||
								comp == '-' ||
								comp == '/' ||
								comp == '.'){
							Return = true;
						}
						if(typeEditField == 11 && (Character.isLetter(comp) || comp == ':')){
							Return = true;
						}
					}
				}else
					Return = false;
			}
      return Return;
		}
		/**
		 * True only for the last position, e.g. an expanded length of 5 with len 4.
		 */
		public boolean isMaxlen(int len){
			boolean Return = false;
			if(dataTypeExpanded.length() > 0 && len == dataTypeExpanded.length() - 1){
				Return = true;
			}
			return Return;
		}
		public SimpleDateFormat getSDF(){
			return sdf;
		}
		public boolean isSortType(){
			return issorttype;
		}
		public int getStartOrdering(){
			return startordering;
		}
	}

	private ColorCmp setColor(ColorCmp color, int value){
		return setColor(color, value, false, false, false);
	}
	private ColorCmp setColor(ColorCmp color, int value, boolean isback, boolean isrgb){
		return setColor(color, value, true, isback, isrgb);
	}
	/**
	 * A value of 0 without the rgb flag means "no color" and returns null. A passed-in ColorCmp is
	 * changed in place; a new one is created only when none is given.
	 */
	private ColorCmp setColor(ColorCmp color, int value, boolean isfb, boolean isback, boolean isrgb){
		if(value == 0 && !isrgb)
			return null;
		if(isfb){
			if(color == null)
				color = new ColorCmp(true);
			if(isback){
				// Values that ColorCmp.isRGB recognises, or any value with the rgb flag set, go to
				// the RGB setters instead of the indexed ones.
				if(!isrgb && !ColorCmp.isRGB(value))
					color.setBackground(value);
				else
					color.setBackRGB(value);
			}else if(!isrgb && !ColorCmp.isRGB(value)){
				color.setForeground(value);
			}else{
				color.setForeRGB(value);
			}
		}else{
			if(color == null)
				color = new ColorCmp(true);
			color.setColor(value, true);
		}
		return color;
	}

	private class ElemAttributes{
		private int prop_COLOR = -1;
		private ColorCmp color;
		private int prop_FONT;
		private LocalFontCmp font;
		private int prop_FONT_SERVER = -1;
		private int protection = -1;
		private boolean isforeorback;
		private int dimHW = -1;
		private RemoteBaseGUIControl celleditorcontrol;
		private RemoteBaseGUIControl celleditorcontrolclone;
		private javax.swing.JPopupMenu filterpopup = null;
		public void setDimHW(int hw){
			dimHW = hw;
		}
		public int getDimHW(){
			return dimHW;
		}
		public void setColor(ColorCmp c, int value){
			setColor(c, value, false);
		}
		/**
		 * Zero clears both the stored value and the ColorCmp. A nonzero value is kept together
		 * with c as given.
		 */
		public void setColor(ColorCmp c, int value, boolean isfb){
			isforeorback = isfb;
			if(value == 0){
				prop_COLOR = -1;
				color = null;
			}else{
				prop_COLOR = value;
				color = c;
			}
		}
		/**
		 * Colors set as separate foreground/background report -1 here and are read through the two
		 * getters below.
		 */
		public int getPropColor(){
			if(!isforeorback)
				return prop_COLOR;
			else
				return -1;
		}
		public int getPropColorBackground(){
			if(color != null && color.isBackgroundSet())
				return color.getBackground();
			else
				return -1;
		}
		public int getPropColorForeground(){
			if(color != null && color.isForegroundSet())
				return color.getForeground();
			else
				return -1;
		}
		public ColorCmp getColor(){
			return color;
		}
		/**
		 * f == 0 clears the font and resets the server font id to -1. An equal font keeps the
		 * existing instance, but both ids are still overwritten.
		 */
		public void setFont(LocalFontCmp tmpfont, int f, int fs){
			prop_FONT = f;
			prop_FONT_SERVER = fs;
			if(f == 0){
				font = null;
				prop_FONT_SERVER = -1;
			}else{
				if(font != null && font.equals(tmpfont))
					return;
				font = tmpfont;
			}
		}
		public int getPropFont(){
			return prop_FONT_SERVER;
		}
		public LocalFontCmp getFont(){
			return font;
		}
		public void setProtection(int i){
			protection = i;
		}
		public int getProtection(){
			return protection;
		}
		public void setCellEditorControl(RemoteBaseGUIControl key){
			celleditorcontrol = key;
		}
		public RemoteBaseGUIControl getCellEditorControl(){
			return celleditorcontrol;
		}
		/**
		 * Each call returns a fresh render clone, or null when no editor control is set.
		 */
		public RemoteBaseGUIControl getCellRendererControl(){
			RemoteBaseGUIControl Return = null;
			if(celleditorcontrol != null)
				Return = celleditorcontrol.renderClone();
			return Return;
		}
		public void setFilterPopup(javax.swing.JPopupMenu jpm){
			filterpopup = jpm;
		}
		public javax.swing.JPopupMenu getFilterPopup(){
			return filterpopup;
		}
	}
	Vector headarraycell = null;
	Vector scrAttrROW = null;
	Vector scrAttrCOLUMN = null;
	Vector colorROW_PATTERN = null;
	Vector colorROW_PATTERN_BACKGROUND = null;
	Vector colorROW_PATTERN_FOREGROUND = null;
	ColorCmp colorCURSOR = null;
	ColorCmp colorROW_CURSOR = null;
	ColorCmp colorREGION = null;
	ColorCmp colorHEADING = null;
	ColorCmp colorDIVIDER = null;
	ColorCmp colorHEADING_DIVIDER = null;
	ColorCmp colorEND = null;
	ColorCmp colorDRAG = null;
	ColorCmp colorROW_SELECTED = null;
	ColorCmp colorCOLUMN_SELECTED = null;
	ColorCmp colorCELL_SELECTED = null;
	int[] pointRegionColor =  new int[6];
	int[] pointDragRegionColor = new int[4];
	int beginDrag = 0;
	int lastRowDragged = 0;
	int lastColDragged = 0;
	private int rowHeightDividers = 0;
	private int rowHeightData = 0;
	int changeCellData = -1;
	boolean changeRecordData = false;
	int lastRowCursor = -1;
	int lastColCursor = -1;
	boolean initCursorPosition = true;
	private int lastrowin = 0;
	private int[] searchOptions = new int[8];
	private JTableHeader jtH = null;



	public Color getColor(int c){
		Color Return = parent.getColor(c);

		return Return;
	}
	/**
	 * A positive prop_COLOR always wins over the ColorCmp. -1 means no color was found.
	 */
	private int intgetColor(boolean isfg, boolean isback, ColorCmp color, int prop_COLOR){
		int Return = -1;
		if(prop_COLOR > 0)
			Return = prop_COLOR;
		else if(isfg){
			if(color != null && color.isForegroundSet()){
				Return = color.getForeground();
			}
		}else if(isback){
			if(color != null && color.isBackgroundSet()){
				Return = color.getBackground();
			}
		}
		return Return;
	}
	/**
	 * A column wider than the grid minus its scroll width is clamped and capped. For example, a
	 * grid 400 wide with scroll width 16 and a 500 px column gives 383 px; at 8 px per cell that
	 * is 47 characters.
	 */
	public int getColWidthInChar(int c){
		int inPixel = getColWidth(c);
		if (inPixel > getWidth() - getScrollWidth()){
		  inPixel = getWidth() - getScrollWidth() - 1;
		  setColumnMaxSize(c);
		}
		return inPixel / getcellwidthcurrent();
	}
	public int getColWidth(int c){
		TableColumnModel tcm = null;
		TableColumn column = null;
		// Row-heading columns with an adjustable corner report the corner's width instead of the
		// table column's.
		if(c < prop_NUM_ROW_HEADINGS && trrAdjustableCorner00 != null && trrAdjustableCorner00.length > c && trrAdjustableCorner00[c] != null){
			return trrAdjustableCorner00[c].getW();
		}
		if(rowHeader != null && style_ROW_HEADINGS && c < prop_NUM_ROW_HEADINGS)
			tcm = rowHeader.getColumnModel();
		else{
			tcm = getJTable().getColumnModel();
		}
		// Indexes outside the data columns or the column model give 0.
		if (c >= 0 && c < getDataColumnSize() && c < tcm.getColumnCount()){
		  column = tcm.getColumn(c);
		  return column.getPreferredWidth();
		}else
			return 0;
	}
	public int getRowHeightDividers(){
		return rowHeightDividers;
	}
	public int getRowHeightData(){
		return rowHeightData;
	}
	/**
	 * With adjustable rows each row has its own height, and the divider height is subtracted from
	 * it.
	 */
	public int getRowHeightData(int r){
		if(!style_ADJUSTABLE_ROWS)
		  return getRowHeightData();
		else{
			return getJTable().getRowHeight(r) - getRowHeightDividers();
		}
	}
	public void setFont(LocalFontCmp lfc){
		font = lfc;
	}
	public void setLastRowCursor(int r){
		lastRowCursor = r;
	}
	/**
	 * The unset marker -1 is reported as 0, so callers always get a usable index.
	 */
	public int getLastRowCursor(){
		if(lastRowCursor == -1)
			return 0;
		else
			return lastRowCursor;
	}
	public void setLastColCursor(int r){
		lastColCursor = r;
	}
	public int getLastColCursor(){
		if(lastColCursor == -1)
			return 0;
		else
			return lastColCursor;
	}
	/**
	 * The begin region is recorded only on the move from idle (0) to a drag state other than 50.
	 * Later state changes keep the original start.
	 */
	public void setBeginDrag(int stato){
		if(beginDrag == 0 && stato != 0 && stato != 50)
			setBeginDragRegion(getLastRowDragged(), getLastColDragged());
		beginDrag = stato;
	}
	public int getBeginDrag(){
		return beginDrag;
	}
	public boolean isInHeader(int r, int c){
		if(!isInHeaderV(c) && !isInHeaderH(r))
			return false;
		else
			return true;
	}
	public boolean isInHeaderV(int c){
		return style_ROW_HEADINGS && c < prop_NUM_ROW_HEADINGS;
	}
	/**
	 * Rows count from 0, so this is true for r below the number of column headings.
	 */
	public boolean isInHeaderH(int r){
		if(r + 1 <= getNumColHeadings()){
			return true;
		}else{
			return false;
		}
	}
	public void setBeginDrag(boolean isHeaderLoc, int numrow, int numcol, int numcolmodel){
		// The previous position is saved before it is overwritten, because the check below
		// compares against it. The start coordinates are updated even when no drag begins.
		int lastrd = getLastRowDragged(), lastcd = getLastColDragged();
		setLastRowColDragged(numrow, numcol);
		prop_START_Y = getAbsoluteRowNoHeaderModel(numrow);
		prop_START_X = numcolmodel;
		// the drag starts only when the clicked row or column differs from the last one dragged
		if(!(numcolmodel == lastcd && numrow == lastrd)){
			if(isHeaderLoc){
				// State 10 drags a column within the heading rows. State 20 drags a row within the
				// row headings, and only when neither the new row nor the last row is a heading
				// row.
				if(isInHeaderH(numrow) && numcolmodel != lastcd){
					//sto scorando su una colonna
					setBeginDrag(10);
				}else if(isInHeaderV(numcolmodel) && numrow != lastrd && !isInHeaderH(numrow) && !isInHeaderH(lastrd)){
					//sto scorando su una riga
					setBeginDrag(20);
				}
				if(getBeginDrag() != 0){
					sendRet(16402, numcol, numrow);
					sendRetDragEvent(16408, numcol, numrow, numcolmodel, getAbsoluteRowNoHeaderModel(numrow));
				}
			}else{
				//Impostato nella prop
				if(!nocelldrag && (!style_ADJUSTABLE_ROWS || getGridTableAdjustableRowsModel().getAdjustRowCandidate() == -1)){
					setBeginDrag(30);
					sendRetDragEvent(16406, getBeginDragRegionCol(), getBeginDragRegionRow(), numcolmodel, getAbsoluteRowNoHeaderModel(numrow));
				}
			}
		}
	}
	/**
	 * Returns true only when the pointer moved to a new position allowed for the current drag
	 * state. Only then is the last dragged position updated.
	 */
	public boolean changeRowColDragged(int r, int c){
		if(getBeginDrag() == 10){
			//Mi trovo su una row header vertical??? non fare niente
			boolean Return = false;
			if(isInHeaderV(c) && !isInHeaderH(r))
				Return = false;
			else if(c != getLastColDragged()){
				setLastRowColDragged(r, c);
				Return = true;
			}
			return Return;
		}else if(getBeginDrag() == 20){
			//Mi trovo su una row header orzontal??? non fare niente
			if(isInHeaderH(r))
				return false;
			else if(r != getLastRowDragged()){
	  		setLastRowColDragged(r, c);
	  		return true;
			}
		}else if(getBeginDrag() == 30){
			if (!isInHeader(r, c)){
				if(r != getLastRowDragged() || c != getLastColDragged()){
					setLastRowColDragged(r, c);
					return true;
				}
			}
		}
		return false;
	}
	public void setLastRowColDragged(int r, int c){
		lastRowDragged = r;
		lastColDragged = c;
	}
	public int getLastRowDragged(){
		return lastRowDragged;
	}
	public int getLastColDragged(){
		return lastColDragged;
	}
	Vector gridarray = new Vector();
	Vector hidecolumns = null;
}
