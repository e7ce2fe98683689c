package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("unchecked") 
public class GridViewS extends JPanel implements GridConstant,Constants, FocusListener , KeyListener, 
MouseListener, MouseWheelListener, FilterJPanel.FilterListener 
{

	GridModelSorter sorter=null;	
	GridModelHideRowsCols hiderowscols=null;

	LocalFontCmp font;
	public boolean style_HSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS; 
	public boolean style_PAGED;

	int prop_Y=-1;
	int prop_NUM_ROWS;
	int prop_CURSOR_Y ;
	int prop_CURSOR_X;
	int prop_VIRTUAL_WIDTH ;
	int prop_FILE_POS ;
	int prop_NUM_COL_HEADINGS;
	int prop_NUM_ROW_HEADINGS;
	int prop_LAST_ROW;
	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;
	boolean fireTableStructureChanged;
	int prop_NUM_ROWS_remaining;
	
	GridTableAdjustableRows trrAdjustableRows=null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader=null;
	private Component[] arrayULC=null;   
	private JPanel jpUL=null;

	RemoteGrid parent;
	public JTable rowHeader = null;  
	public GridModel dataModelRH=null;
	
	Vector displayColumn=new Vector(0); 	
	boolean changeDisplayColumn;

	int rowin2rows=0;
	// format
    Vector alignment=new Vector(0); 	
    Vector dividers=new Vector(0); 	
    Vector rowDividers=new Vector(0);
    Vector separation=new Vector(0);

    Vector dataType=new Vector(0);
    Vector sortType=new Vector(0);

    
    Vector columnsWidth=new Vector(0);	

    GridCellEditor defEditor = null;

	int prop_X =-1;     
	
	private DragEventManager dem=null;

	float columns;   
	float lines;
	
	Vector hidecolumns=null;   // vector of Point(colnum,value)

	Vector headarraycell=null;
	Vector scrAttrROW=null;
	int lastRowCursor=-1;
	boolean initCursorPosition=true;
	private int lastrowin=0;
	private JTableHeader jtH=null;

	Vector gridarray=new Vector();


	/**
	 * Adds a display column; 0 resets the display columns to a single one.
	 * 
	 * @param v the display column
	 */
	public void setDisplayColumns(final int v) {
		new IsguiWorker(true) {
			public void launch() {
				int value = v;
				
				changeDisplayColumn=true;  
				if (value==0) {
					columnsWidth.removeAllElements();

					rowin2rows=0;
					displayColumn.removeAllElements();
					displayColumn.addElement("1");
					createCell();
					// During mass update the structure change is only flagged, to be done later.
					if (prop_MASS_UPDATE==0) {
						privatefireTableStructureChanged();
						setColumnSize();
						resizeandrepaintHeader();
					} else
						fireTableStructureChanged=true;	
				} else {
					// Only one display column exists and another 1 is requested, so only the sizes
					// are refreshed.
					if (displayColumn.size()==1 && value == 1)
						setColumnSize();
					else {
						// After the first column, a value of 1 starts a new line of display
						// columns; later values are shifted by that many line widths. With columns
						// at 80 and one extra line, 10 becomes 90.
						if (value==1) {
							rowin2rows++;
							setHScroll(true);
							initializeRowHeight(lines);
						}

						value = (int)(value + rowin2rows * columns);

						displayColumn.addElement(new Integer(value).toString());
						createCell();
						if (prop_MASS_UPDATE==0) { 

							// With hidden columns the whole structure is rebuilt; otherwise only a
							// single TableColumn is appended.
							if (hiderowscols!=null && hiderowscols.getNumColsHide()>0) {
								privatefireTableStructureChanged();
								setColumnSize(true);
							} else {
								getJTable().getColumnModel().addColumn(new TableColumn(displayColumn.size()-1));
								setColumnSize(displayColumn.size()-1);
							}
						} else {
							fireTableStructureChanged=true;
							setColumnSize(displayColumn.size()-1);
						}
					}
				}
			}
		}.start(); 
	}

	/**
	 * Sets the hide value of the current column.
	 * <p>
	 * While mass update is on, the value is kept in hidecolumns.
	 *
	 * @param value the hide value
	 */
	public void setHideColumns(int value) {
		intsetHideColumns(prop_X , value);
	} 

	private void intsetHideColumns(int colnum, int value) {
		if (prop_MASS_UPDATE==1) {
			putInHideColumns(colnum,value);		
		} else {
			hiderowscols.setHideColumns(colnum, value);
		}			
	}

	/**
	 * Entries are Point(colnum, value). An existing entry for the column is updated in place,
	 * otherwise a new one is put at the front. Returns true only when the column was already
	 * recorded.
	 */
	private boolean putInHideColumns(int colnum, int value) {
		boolean found=false;
		if (hidecolumns!=null && hidecolumns.size()>0) {
			Enumeration params = hidecolumns.elements();
			Point pp = null;
			while (params.hasMoreElements()) {
				pp = (Point)params.nextElement();
				if ((int)pp.getX()==colnum) {
					found=true;
					pp.y = value;
					break;
				}
			}
		}
		if (!found) {
			if (hidecolumns==null)
				hidecolumns = new Vector();
			hidecolumns.insertElementAt(new Point(colnum, value),0);
		} 
		return found;
	}
 

	/**
	 * Sets the hide value of the current row, if it is not a heading row.
	 *
	 * @param value the hide value
	 */
	public void setHideRows(int value) {
		// Heading rows cannot be hidden.
		if (prop_Y >= getNumColHeadings()) {
			unsetAdjustableRows();
			hiderowscols.setHideRows(prop_Y, value);
		}
	}


	/**
	 * Adds a column alignment; a blank value removes all alignments.
	 *
	 * @param value the alignment
	 */


	public void setAlignment(String value) {
		// A blank value clears every alignment instead of adding one.
		if (value.equalsIgnoreCase(" ") || value.trim().length()==0) {
			alignment.removeAllElements();
		} else {
			alignment.addElement(value);
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();		   
	}

	/**
	 * Sets the alignments of the columns.
	 *
	 * @param values the alignments
	 */


	public void setAlignment(String[] values) {
		alignment.removeAllElements(); 
		for (int i=0; i< values.length; i++){
			alignment.addElement(values[i]);
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();
	}

	/**
	 * Adds a column separation, given in tenths; -1 removes all separations.
	 *
	 * @param value the separation
	 */

	public void setSeparation(int value) {
		if (value==-1)	{
			separation.removeAllElements();
		} else {
			// Separations are given in tenths, so 15 is stored as 1.5.
			float ff = (float)value;
			ff = ff / 10;
			Float f = new Float(ff);
			separation.addElement(f);
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();
	}

	/**
	 * Sets the column separations, given in tenths.
	 *
	 * @param values the separations
	 */


	public void setSeparation(String[] values) {
		Float f = null;
		float floatValue = 0;
		separation.removeAllElements();
		for (int i=0; i< values.length; i++){
			// Each value is in tenths, as in setSeparation(int).
			floatValue = (Float.parseFloat(values[i]))/10 ;
			separation.addElement(new Float(floatValue));
		}
		if (prop_MASS_UPDATE==0)
			privatefireTableDataChanged();
	}

	public void setColumnDividers(int value) {
		if (value == -1)
			dividers.removeAllElements();
		else
			dividers.addElement(new Integer(value).toString());
		if (prop_MASS_UPDATE==0) {
			privatefireTableDataChanged();		   		
		}
		// The row header divider color is updated even during mass update.
		setDividerColorRH();
	}

	/** 
	 * Specifies column dividers
	 * 
	 * @param values the column dividers
	 */

	public void setColumnDividers(String[] values) {
		dividers.removeAllElements();
		for (int i=0; i< values.length; i++){
			dividers.addElement(values[i]);
		}
		if (prop_MASS_UPDATE==0) {
			privatefireTableDataChanged();		   		
		}
		setDividerColorRH();	
	}

	/**
	 * Adds a row divider; -1 removes all row dividers.
	 * 
	 * @param value the row divider
	 */
	public void setRowDividers(int value) {
		if (value == -1)
			rowDividers.removeAllElements();
		else
			rowDividers.addElement(new Integer(value).toString());
		
		// The parent recomputes rows and columns whether or not mass update is on.
		parent.setRowsCols();	
		setDividerColorRH();
	}


	/**
	 * Specifies row dividers
	 * 
	 * @param values the row dividers
	 */
	public void setRowDividers(String[] values) {
		rowDividers.removeAllElements();
		for (int i=0; i< values.length; i++){
			rowDividers.addElement(values[i]);
		}
		parent.setRowsCols();	
		setDividerColorRH();
	}



	public void intsetRowHeight(int idx , int h) {
		ElemAttributes Return = null;
		if ((Return = getBuildEA(idx , scrAttrROW))!=null) {
			Return.setDimHW(h);
		}
	}


	String[] myv=null;
	boolean activated;


	/**
	 * Sets the data type of each column.
	 * <p>
	 * The types are rebuilt only when they differ from the current ones.
	 *
	 * @param v the data types
	 */
	public void setDataType(String[] v){
		intsetDataType(v,dataType);
	}

	public void setSortType(String[] v){
		intsetDataType(v,sortType);
	}

	private void intsetDataType(String[] v, Vector dataorsorttype){
		String value = "";
		String valueold = "";
		DataType tmp;
		boolean changeDataType=false;
		myv = v;
		// The types are rebuilt only when the count differs or any string differs ignoring case;
		// identical input leaves the existing DataType objects in place.
		if (v.length==dataorsorttype.size()) {
			tmp=null;
			for (int i=0; i< v.length; i++) {
				value = v[i];
				tmp = (DataType)dataorsorttype.elementAt(i);
				valueold = tmp.getStringOrig();
				if(!value.equalsIgnoreCase(valueold)) {	
					changeDataType=true;
					break;
				}
			}
		} else {
			changeDataType=true;
		}
		if (changeDataType) {
			// A changed sort type list also turns on sortable columns.
			if (dataorsorttype == sortType) {
				setSortableColumns(true);	
			}
			dataorsorttype.removeAllElements();
			for (int i=0; i< v.length; i++){
				intsetDataType(v[i],i,dataorsorttype);
			}
		}
	}

	/**
	 * Adds the data type of a column; an empty string removes all data types.
	 *
	 * @param str the data type
	 * @param indcol the column index, or a negative value for the next column
	 */

	public void setDataType(String str, int indcol) {
		intsetDataType(str,indcol,dataType);
	}

	public void setSortType(String str, int indcol) {
		intsetDataType(str,indcol,sortType);
	}

	/**
	 * Parses a specification of one or more type letters, each optionally followed by "(n)" or
	 * "(-1)". For "X(5)9(3)" the first pass reads length 5 and stops at index 5, so the next pass
	 * works on the substring "9(3)".
	 */
	private void intsetDataType(String str, int indcol,Vector dataorsorttype) {

		if (str.trim().length()==0) {
			dataorsorttype.removeAllElements();
		} else {
			DataType dt=null ;
			String num="";
			String value=str.toUpperCase();
			int i=1;
			int len=0;
			boolean typeok=true;
			String dtexpanded = "";
			int lenCol=0;
			dt = new DataType(str,dataorsorttype==sortType);
			typeok = dt.getTypeEditField(value);
			// Edit field types 10 and 11 take no parsed length; their length is the string length
			// minus 2.
			if (!typeok || (dt.getTypeEditFieldValue()!=10 && dt.getTypeEditFieldValue()!=11)) {
				do {
					// Drops the characters consumed by the previous pass; i starts at 1, so the
					// first pass keeps the whole string.
					value = value.substring(i-1);
					i=1;
					len=0;
					num ="";
					typeok = dt.getTypeEditField(value);
					if (typeok) {
						if (value.length()>3 && value.charAt(1)=='(') {
							i=2;
							if (value.charAt(i)=='-') {
								i++;
								// "(-1)" needs at least five characters, for example "X(-1)", and
								// gives length -1.
								if (value.length()>=5 && value.charAt(i)=='1' && value.charAt(i+1)==')') {		
									len=-1;
									i=i+2;
								}
							} else {
								while (i < value.length() && Character.isDigit(value.charAt(i))) {
									num = num + value.charAt(i++);
								}
								if (i < value.length() && value.charAt(i)==')' && num.length()>0) {
									len = Integer.parseInt(num);
									i++; 
								}
							}
						}

						// Steps past the type letter, so i-1 is where the next specification
						// starts.
						i++;
					}
					// no explicit length: use the column width
					if (len==0) {
						// A negative indcol means the column about to be appended, whose index is
						// the current list size.
						if (indcol>=0)
							lenCol = getColWidthInChar(indcol);
						else
							lenCol = getColWidthInChar(dataorsorttype.size());
						dt.setLenEditField(lenCol , true);
					} else {
						dt.setLenEditField(len);
					}
					dt.setExpand();
				} while (typeok && i<=value.length());	
			} else {
				dt.setLenEditField(value.length()-2 , true);	
				dt.setExpand();
			}

			if (dataorsorttype == sortType) {
				setSortableColumns(true);	
			}
			dataorsorttype.addElement(dt);		
			dt.debug();


		}
	}


	public void setResetGrid(int v) {
		// Zero or negative values do nothing. 3 is treated as 2, and 2 becomes 3 when row headings
		// are shown. 1 also clears the column headings and starts from row 0; other values keep
		// the heading rows.
		if (v > 0) {
			if (v==3)
				v=2;
			else if (v == 2 && style_ROW_HEADINGS)
				v = 3;
			else if (v == 3 && !style_ROW_HEADINGS)
				v = 2;
			final int value = v;
			final boolean resetheader= value == 1;
			final int startrowreset = resetheader ? 0 : getNumColHeadings();
			dem.clearBufferDE();

			ElemAttributes ea = null; 
			// Value 3 keeps row colors, fonts and protection.
			if (value != 3) {
				for (int i=startrowreset; i<scrAttrROW.size() ; i++) {
					ea = (ElemAttributes)scrAttrROW.elementAt(i);
					if (ea!=null) {
						ea.setColor((ColorCmp)null , 0);
						ea.setFont(null,0,-1);
						ea.setProtection(0);			
					}
				}
			}
			new IsguiWorker(true){
				public void launch() {
					// The sort data is saved here and restored at the end, so the reset does not
					// lose the sort settings.
					String sd = sorter.getSortData();
					if (value == 3) {
						// Value 3 keeps the row-heading columns.
						removeColumnsFrom(getNumRowHeadings());
					} else
						removeAllElements();
					
					if (resetheader) {
						headarraycell.removeAllElements();   
					}					
					if (prop_MASS_UPDATE==0) {
						privatefireTableRowsDeleted(startrowreset , getRowCount());
					}
					
					lastrowin=startrowreset;
					prop_LAST_ROW=startrowreset;

					if( style_PAGED) {
						prop_FILE_POS= 0x7FFF0003;
					}

					if (resetheader) {
						arrayULC=null;
						if (dataModelRH!=null) {
							dataModelRH.removeTableModelListener(rowHeader);
						}
						rowHeader = null;
						jpUL=null;
					}

					if (prop_MASS_UPDATE==0) {
						privatefireTableStructureChanged();
						changeDisplayColumn=true;  
						setColumnSize();
						if( resetheader) {
							rebuildHeader(true); 	
						}
						resizeandrepaintHeader();
					} else {
						// Hide values are moved into hidecolumns. A column not already recorded
						// there is unhidden in hiderowscols now.
						if (hiderowscols!=null && hiderowscols.getNumColsHide()>0) {
							TableColumnModel tcm = getJTable().getColumnModel();
							TableColumn column=null;
							int numcol = tcm.getColumnCount();
							int hidevalue=0;
							for (int i = 0; i < numcol ; i++){
								if ((hidevalue = hiderowscols.getColumnHideValue(i)) > 0) {
									if (!putInHideColumns(i,hidevalue)) {
										hiderowscols.setHideColumns(i, 0);
									}
								}
							}
						}
					}
					prop_NUM_ROWS_remaining=0;
					prop_CURSOR_Y =0;
					prop_CURSOR_X =0;
					initCursorPosition = true;

					buildNumRows_1();

					prop_Y =-1;
					prop_X =-1;
					sorter.setSortData(sd);
				}
			}.start(); 


		}
	}

	/**
	 * Removes a row (1-based).
	 */


	public void setRecordToDelete(int value) {
		// value is 1-based and counts heading rows first, then data rows. With 2 heading rows, 5
		// removes data row 2. Zero removes nothing but still repaints.
		if (value>=0) {
			if (value-1 < headarraycell.size()) {
				if (value > 0) {
					headarraycell.removeElementAt(value-1);
					if (lastrowin>0 && value <= lastrowin) {
						lastrowin--;
					}
					if (prop_LAST_ROW>0 && value <= prop_LAST_ROW) {
						prop_LAST_ROW--;
					}
					repaintHeader();
				}
			} else if ((value-1 - headarraycell.size()) < gridarray.size()) {
				// Editing stops before the edited row is removed.
				if(defEditor!=null && defEditor.getRow() == value-1 - headarraycell.size()) {
					defEditor.superfireEditingStopped(false);
					resetWaitFinishEntry();
				}
				if (removeElementAt( value-1 - headarraycell.size())) {
					privatefireTableRowsDeleted(value-1 - headarraycell.size() , value-1 - headarraycell.size()) ;
				}
				// Removing the last filled row makes the code search back for the last non-empty
				// row; an earlier row just lowers the count.
				if (value == prop_LAST_ROW) {
					searchRowNotEmpty((value-1) - getNumColHeadings() - 1);
				} else if (prop_LAST_ROW>0 && value <= prop_LAST_ROW) {
					prop_LAST_ROW--;
				}
				if (lastrowin>0 && value <= lastrowin) {
					lastrowin--;
				}
			}

			if( value-1 < scrAttrROW.size() && value > 0) {
				scrAttrROW.removeElementAt(value-1);
			}


			repaintTable();
			// When fewer rows than prop_NUM_ROWS remain, the remaining count follows the rows
			// actually held.
			if( this.prop_NUM_ROWS>0 && headarraycell.size()+gridarray.size() < this.prop_NUM_ROWS) {
				this.prop_NUM_ROWS_remaining = headarraycell.size()+gridarray.size();
			}
		}
	}


		/**
		 * Returns the virtual width in characters.
		 *
		 * @return the virtual width
		 */

		public int getVirtualWidth() {
			return prop_VIRTUAL_WIDTH;
		}

		/**
		 * Set virtual width.
		 * <p>
		 * Indicates Virtual Width for Scrollable Grids in Char; a width above
		 * the visible columns turns on horizontal scrolling.
		 *
		 * @param value virtual width
		 */

		public void setVirtualWidth(int value) {
			prop_VIRTUAL_WIDTH = value;
			// Horizontal scrolling is switched on only when the width exceeds the visible columns
			// and it is not already on.
			if( prop_VIRTUAL_WIDTH >(int)columns && style_HSCROLL==false) {
				setHScroll(true);
				parent.setRowsCols();
			}
			changeDisplayColumn=true;
			setColumnSize();
		}

		public void setNumColHeadings(int value) {
			// An unchanged value skips the header rebuild.
			if (prop_NUM_COL_HEADINGS == value)
				return;
			prop_NUM_COL_HEADINGS = value;
			TableCellRenderer agchr=null;
			int nch = prop_NUM_COL_HEADINGS;
			
			// With the column headings style, at least one heading row is kept. A negative value
			// is stored but the header is not rebuilt.
			if( style_COLUMN_HEADINGS && nch==0) {
				nch = 1;	
			}
			if (nch>=0) {
				prop_NUM_COL_HEADINGS = nch;
				lastRowCursor=nch;
				rebuildHeader();
				if (trrAdjustableRows!=null) {
					trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
				}
				if (trrAdjustableRowsRowHeader!=null) {
					trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
				}
			}

		}


	/**
	 * Set numRowHeading
	 * <p>
	 * Sets the number of row headings and rebuilds the row header.
	 *
	 * @param value the number of row headings
	 */

	public void setNumRowHeadings(int value) {
		if (prop_NUM_ROW_HEADINGS == value)
			return;
		prop_NUM_ROW_HEADINGS = value;
		TableCellRenderer agchr=null;
		int nch = prop_NUM_ROW_HEADINGS;
		
		if( style_ROW_HEADINGS && nch==0) {
			nch = 1;	
		}
		if (nch>=0) {
			// Mass update wraps the rebuild so the in-between steps fire no table events; it is
			// turned off again at the end.
			intsetMassUpdate(1);
			prop_NUM_ROW_HEADINGS = nch;
			if (dataModelRH!=null) {
				// The old row header stops listening to the model before it is dropped and
				// rebuilt.
				dataModelRH.removeTableModelListener(rowHeader);
			}
			rowHeader = null;
			buildRowHeadings();                           
			
			rebuildHeader();
			if (trrAdjustableRows!=null) {
				trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
			}
			if (trrAdjustableRowsRowHeader!=null) {
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData()+getRowHeightDividers() , lines - getNumColHeadings());
			}
			
			intsetMassUpdate(0);
		}

	}


		private void rebuildHeader() {
			rebuildHeader(false);
		}

		private void rebuildHeader(boolean f) {
			// Skipped when there are no heading rows or the original mass update value is 1.
			if (getNumColHeadings()==0) {
				return;
			}
			if (orig_prop_MASS_UPDATE==1)  
				return;
			boolean force=f;
			GridViewS io=this;
			TableCellRenderer agchr=null;

			if (getJTable().getTableHeader()==null) {
				getJTable().setTableHeader(jtH);
			}

			if( getNumRowHead() != getNumColHeadings() || force) {
				TableColumnModel tcm = getJTable().getColumnModel();
				TableColumn column=null;
				int rowselected = getJTable().getSelectedRow();
				int colselected = getJTable().getSelectedColumn();                
				
				int diff = getNumRowHead()  - getNumColHeadings();
				int i=0;
				
				for (i = 0; i < getDataColumnSize() && i < tcm.getColumnCount() ; i++){
					column = (TableColumn)tcm.getColumn(i);
					agchr = column.getHeaderRenderer();
					// Existing renderers only get the new header row count unless a rebuild is
					// forced.
					if( agchr != null && !force) {  // only update the header row count
						((GridCellHeadRenderer)agchr).setNumeroRigheHeader(getNumColHeadings());
					} else
						column.setHeaderRenderer(new GridCellHeadRenderer(io,getNumColHeadings()));
				}

				if (rowHeader!=null) {
					TableColumn rhcolumn=null;
					TableColumnModel rhtcm = null;
					rhtcm = rowHeader.getColumnModel();
					for (i = 0; i < getDataColumnSize() && i < rhtcm.getColumnCount() ; i++){
						column = (TableColumn)rhtcm.getColumn(i);
						agchr = column.getHeaderRenderer();
					}
				}
				setHeader(getNumColHeadings());

				// Keeps the same cell selected by shifting the row by the change in header rows.
				if (rowselected != -1 && colselected != -1) {
					rowselected += diff;
					getJTable().changeSelection(rowselected, colselected, false , false);	
				}

			}
		}


		/**
		 * Removes all alignments.
		 */

		public void resetAlignment() {
			alignment.removeAllElements();
			if (prop_MASS_UPDATE==0)
				privatefireTableDataChanged();
		}


		public void resetColumnDividers() {
			dividers.removeAllElements();
			if (prop_MASS_UPDATE==0) {
				// Unlike setColumnDividers, a reset fires a structure change and resizes the
				// columns.
				privatefireTableStructureChanged();
				setColumnSize();
			}
			setDividerColorRH();			
		}


}
