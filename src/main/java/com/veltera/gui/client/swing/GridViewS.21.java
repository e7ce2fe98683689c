package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.MyTransferable;
import com.veltera.gui.ParamElementVector;
import com.veltera.gui.client.LocalFontCmp;
import com.veltera.gui.export.ExportUtilities;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

public class GridViewS extends JPanel 
implements 	GridConstant,Constants,FocusListener,
			KeyListener,MouseListener,MouseWheelListener,
			FilterJPanel.FilterListener
{
	/**
	 * Uses the platform line separator, falling back to "\n".
	 */
	private static String LINE_BREAK = System.getProperty("line.separator", "\n");
	private int lastKeyCode;
	GridJTable table=null;
	GridModelHideRowsCols hiderowscols=null;
	public int prop_SELECTION_MODE=0;
	public boolean prop_SELECTION_MODE_initialized;
	private String name;
	RemoteGrid parent;

	Vector headarraycell=null;
	Vector scrAttrCOLUMN=null;
	
	Vector gridarray = new Vector();
	boolean toggleatfalse;

	public void repaintrowcol(int frowold,int lrowold,int fcolold, int lcolold) 
	{
		int rowstart,rowend;	

		//repaint old rows
		if(frowold>=0)
		{
			privatefireTableRowsUpdated(getModel().convertRowIndexToModel(frowold), 
										getModel().convertRowIndexToModel(lrowold)
									   );
		}	

		//repaint selected rows
		rowstart=table.getFirstIndex(table.getRSM());
		rowend=table.getLastIndex(table.getRSM());

		if(rowstart>=0)
		{
			privatefireTableRowsUpdated(getModel().convertRowIndexToModel(rowstart), 
										getModel().convertRowIndexToModel(rowend)
									   );
		}

		//repaint old cols

		int colstart=fcolold;
		int colend=lcolold;
		boolean cond1=true;
		// Without row or column selection, a range of one column is not repainted.
		if(table.hasrowscolsselected())
		{
			cond1=true;
		}
		else
		{
			cond1=colstart!=colend;
		}

		if(colstart>=0)
		{
          	// Every row of each old column is repainted one cell at a time.
          	for(int j=colstart;j<=colend && cond1;j++)
			{
				for(int i=0;i<gridarray.size();i++)
				{
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(i), getModel().convertColumnIndexToModel(j));
				}
			}
		}

		//repaint selected cols

		colstart=table.getFirstIndex(table.getCSM());
		colend=table.getLastIndex(table.getCSM());
		if(table.hasrowscolsselected())
		{
			cond1=true;
		}
		else
		{
			cond1=colstart!=colend;
		}
		if(colstart>=0 && cond1)
		{
          	for(int j=colstart;j<=colend;j++)
			{
				for(int i=0;i<gridarray.size();i++)
				{
					privatefireTableCellRepaint(getModel().convertRowIndexToModel(i), getModel().convertColumnIndexToModel(j));
				}
			}
		}
	}

	public void setSelectionMode(int s)
	{
		if(s==0)
		{
			// Mode 0 applies 33 (single selection plus cell bit) but leaves the mode marked
			// uninitialized, so getCellsSelected returns "" and Copy treats the grid as mode 0.
			intsetSelectionMode(33);
			prop_SELECTION_MODE_initialized=false;
		}
		else
		{
			intsetSelectionMode(s);
		}
	}

	private void intsetSelectionMode(int s)
	{
		String mode="";
		// A value with none of bits 1, 2 or 4 set is ignored, and prop_SELECTION_MODE keeps its
		// old value.
		if(	(s&1)==1 || 							//SINGLE
			(s&2)==2 ||								//SINGLE INTERVAL
			(s&4)==4								//MULTIPLE INTERVAL
		)
		{
			toggleatfalse=false;
			boolean clrow=false;
			boolean clcol=false;
			boolean clcell=false;
			// When the selection kind in the low three bits is unchanged, only the row, column or
			// cell flags whose bit flipped are cleared. For example, going from 0x0A to 0x1A
			// clears only columns. A change of kind clears all three.
			if((s&7)==(prop_SELECTION_MODE&7))
			{
				if(	((prop_SELECTION_MODE&8)==8 && 
					 (s&8)==0x0) 
					||
					(
					(prop_SELECTION_MODE&8)==0x0 && 
					(s&8)==8 
					)
				  )
				{
					clrow=true;
				}
				if(	((prop_SELECTION_MODE&0x10)==16 && 
					 (s&0x10)==0x0) 
					||
					(
					(prop_SELECTION_MODE&0x10)==0x0 && 
					(s&0x10)==16 
					)
				  )
				{
					clcol=true;
				}
				if(	((prop_SELECTION_MODE&0x20)==32 && 
					 (s&0x20)==0x0) 
					||
					(
					(prop_SELECTION_MODE&0x20)==0x0 && 
					(s&0x20)==32 
					)
				  )
				{
					clcell=true;
				}
			}
			else
			{
				clcell=true;
				clcol=true;
				clrow=true;
			}
			prop_SELECTION_MODE=s;
			prop_SELECTION_MODE_initialized=true;
			// Bit 1 takes precedence over bit 2, and bit 2 over bit 4.
			if((s&1)==1)
			{
				table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION,clrow,clcol,clcell);
				mode="SINGLE-SELECTION";
			}
			else if((s&2)==2)
			{
				// A single interval with columns but no rows uses multiple-interval selection and
				// sets toggleatfalse.
				if(	(s&0x10)==16 &&
					(s&8)==0x00)
				{
					toggleatfalse=true;
					table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,clrow,clcol,clcell);
				}
				else
				{
					table.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION,clrow,clcol,clcell);
				}
				mode="SINGLE-INTERVAL-SELECTION";
			}
			else
			{
				table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION,clrow,clcol,clcell);
				mode="MULTIPLE-INTERVAL-SELECTION";
			}
			// All three allowances are reset first so that bits cleared by the new value take
			// effect. The cell bit 0x20 enables both rows and columns.
			table.setRowSelectionAllowed(false);
			table.setColumnSelectionAllowed(false);
			table.setCellSelectionEnabled(false);
			if(	(s&8)==8 || 
				(s&0x20)==32)
			{
				table.setRowSelectionAllowed(true);
			}
			if(	(s&0x10)==16 || 
				(s&0x20)==32
			  )
			{
				table.setColumnSelectionAllowed(true);
			}
			if((s&0x20)==32)
			{
				table.setCellSelectionEnabled(true);
			}
		}
	}


	public int getSelectionMode()
	{
		return prop_SELECTION_MODE;
	}

	public String getRowsSelected()
	{
		String Return="";
		if((prop_SELECTION_MODE&8)==0)
		{
			return Return;
		}
		int[] rowssel=table.mygetSelectedIdx(table.getRSM());
		int row=-1;
		for(int c=0;rowssel!=null && c<rowssel.length;c++)
		{
	  		// The view index is offset by the heading rows before conversion. The result is
	  		// 1-based model rows, each preceded by a space, e.g. " 3 5".
	  		row=getAbsoluteRowNoHeaderModel(rowssel[c]+getNumColHeadings());
			Return+=" "+(row+1);
		}
		return Return;
	}

	public String getColumnsSelected()
	{
		String Return="";
		if((prop_SELECTION_MODE&0x10)==0)
		{
			return Return;
		}
		int[] colssel=table.mygetSelectedIdx(table.getCSM());
		for(int c=0;colssel!=null && c<colssel.length;c++)
		{
			// Output is 1-based model column numbers, each preceded by a space.
			Return+=" "+(getModel().convertColumnIndexToModel(colssel[c])+1);
		}
		return Return;
	}

	public Vector intgetCellsSelected(boolean addrowcol)
	{
		Vector Return= table.getCellsSelected();
		synchronized(Return)
		{
			if(addrowcol)
			{
				int[] rowssel=table.mygetSelectedIdx(table.getRSM());
				int[] colssel=table.mygetSelectedIdx(table.getCSM());
				int row=-1;
				int col=-1;
				Point tmp=null;
				for(int r=0;rowssel!=null && r<rowssel.length;r++)
				{
					// Converts to the model row, then removes the headings to get a data-row
					// index.
					row = getAbsoluteRowNoHeaderModel(rowssel[r]+getNumColHeadings()) - getNumColHeadings();
					for(int c=0;colssel!=null && c<colssel.length;c++)
					{
						col=getModel().convertColumnIndexToModel(colssel[c]);
						tmp=new Point(row,col);
						// Point equality compares x and y, so a cell already listed is not added
						// twice.
						if(!Return.contains(tmp))
						{
							Return.add(new Point(row,col));
						}
					}
				}
			}
			//sort by row, then by column
			if(Return.size()>1)
			{
				Collections.sort(Return, new Comparator()
				{
	                 public int compare(Object uo,Object de)
					 {
	                 	 if(uo==null ||de==null)
	                 	 {
	                 		return -1;
						 }
	                 	 Point uno=(Point)uo;
	                 	 Point due=(Point)de;
	                 	 if(uno.x==due.x)
	                 	 {
		                 	 if(uno.y<due.y)
		                 	 {
		                 		return -1;
		                 	 }
	                 		 return 1;
						 }
	                	 if(uno.x<due.x)
		                 {
		                 	return -1;
		                 }
	                	 return 1;
	                 }
				});
			}		
		}//end synch
		return Return;
	}

	//returns the selected cells as space separated 1-based "row,col" pairs
	public String getCellsSelected()
	{
		String Return="";
		if(	(prop_SELECTION_MODE & 0x20)==0 ||
			!prop_SELECTION_MODE_initialized
		)
		{
			return Return;
		}

		Vector cellselected=intgetCellsSelected(true);
		if(cellselected!=null && cellselected.size()>0)
		{
			Enumeration cells=cellselected.elements();
			Point p=null;
			while(cells.hasMoreElements())
			{
				p=(Point)cells.nextElement();
				// p.x is a data row, so headings and 1 are added. For example, with 1 heading,
				// data row 0 and column 2 give "2,3 ".
				Return+=(p.x+getNumColHeadings()+1)+","+(p.y+1)+" ";
			}
		}
		return Return;
	}

	//parses space separated 1-based numbers into 0-based indexes
	private int[] getValuesSpaceSeparated(String values)
	{
		int Return[] = null;
		// values must not be null. A leading space yields an empty first token, which fails to
		// parse and is dropped, so " 3 5 x" gives {2,4}.
		String[] arrayv=values.split("[ ]+");
		if(arrayv!=null && arrayv.length>0)
		{
			Return=new int[arrayv.length];
			int v=-1;
			int j=0;
			boolean error=false;
			for(int i=0;i<arrayv.length;i++)
			{
				error=false;
				try
				{
					v=Integer.parseInt(arrayv[i]);
				}
				catch(NumberFormatException e)
				{
					error=true;
				}
				if(error==false)
				{
					Return[j++]=v-1;
				}
			}
			//keep only the values that were parsed
			if(j<Return.length)
			{
				Return=Arrays.copyOf(Return,j);
			}
		}
		return Return;
	}
	public void setRowsSelected(String values)
	{
		if((prop_SELECTION_MODE & 8)==0)
		{
			return;
		}
		// The current selection is cleared even when nothing parses, so an empty string deselects
		// all rows.
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(true,false,false);
		int rows[] = getValuesSpaceSeparated(values);
		if(rows!=null && rows.length>0)
		{
			table.setSelectedRows(rows);
		}
	}
	public void setColumnsSelected(String values)
	{
		if((prop_SELECTION_MODE & 0x10)==0)
		{
			return;
		}
		// As with rows, an empty or unparsable string leaves no columns selected.
		table.setclearselection(true);
		table.clearSelectionAndLeadAnchor(false,true,false);
		int cols[] = getValuesSpaceSeparated(values);
		if(cols!=null && cols.length>0)
		{
			table.setSelectedColumns(cols);
		}
	}
	
	public void setCellsSelected(String values)
	{
		if((prop_SELECTION_MODE & 0x20)==0)
		{
			return;
		}
	}
	
	//***************************************************************************************************
	// SWING SPECIFIC ROUTINES
	//***************************************************************************************************
	public void setName(String s)
	{
		//if jtable cannot be created
		if(getJTable()!=null)
		{
			getJTable().setName(s);
		}
		else
		{
			name=s;
		}
	}

	public static String fontToStr(Font f,boolean writestyle)
	{
		if(f==null)
		{
			return "";
		}
		String italic="";
		String bold="";
		// With writestyle, normal style and weight are written explicitly. Without it, only italic
		// or bold are written.
		if(writestyle)
		{
			if(f.isItalic()) 			italic="font-style:italic;";
			else
			{
				if(italic.length()==0)	italic="font-style:normal;";
			}
			if(f.isBold()) 				bold="font-weight:bold;";
			else						bold="font-weight:normal;";

		}
		else
		{
			if(f.isItalic()) 			italic="font-style:italic;";
			if(f.isBold()) 				bold="font-weight:bold;";
		}

		return 	"font-family:'" 		+f.getName()+"';"+
				"font-size:"			+Integer.toString(f.getSize())+"pt;"+
				italic+
				bold 
			;
	}

	public static String intToStrHEX(java.awt.Color col)
	{
		String Return="";
		// OR-ing in 0x01000000 forces seven hex digits, so dropping the first one leaves exactly
		// six with leading zeros kept and alpha removed. For example, 0x0000FF becomes "10000ff"
		// and then "#0000ff".
		Return=Integer.toHexString(col.getRGB() & 0x00FFFFFF | 0x01000000).substring(1);
		return "#"+Return;
	}
	
	String getAlignCell(int col,GridCell gc)
	{
		String Return="";
		String align="";
		if((align=getAlignmentCell(gc,col))!=null)
		{
			//standard
			if(align.startsWith("R") || align.startsWith("r"))			Return+="text-align:right;";
			else if(align.startsWith("L") || align.startsWith("l") || 	//Left
					align.startsWith("H") || align.startsWith("h") 		//Horizontal-default
				   )	
			{			
				Return+="text-align:left;";
			}
			else if(align.startsWith("C") || align.startsWith("c")) 	Return+="text-align:center;";
		}
		return Return;
	}

	//builds the opening tag of a cell, with width, colors, font and alignment as inline style
	private String putcellHTML(String tag,String celldata,int rowsselr, int colsselc,int rowsmodelr,int colsmodelc)
	{
		StringBuilder sb=new StringBuilder();
		LocalFontCmp lfc=null;
		GridCell gc=null;

		ColorCmp acolor=null;
		boolean isinregion=false;
		boolean isindragregion=false;
		boolean	isSelected = false;
		boolean hasFocus = false;
		boolean isinheader=false;
		
		Color bg=null;
		Color fg=null;
		
		String align="";
   		int width=0;

		sb.append("<"+tag);

		isinheader=isInHeader(rowsmodelr,colsmodelc);
  		// Model rows below the heading count read from the heading array. Later rows are shifted
  		// down to data rows.
  		if(rowsmodelr<getNumColHeadings())
 		{
			gc=(GridCell)getValueAtHead(rowsmodelr,colsmodelc);
  		}
  		else
 		{
  			gc=getValueAt(rowsmodelr-getNumColHeadings(),colsmodelc);
		}
		
		lfc=getCellFont(gc,rowsmodelr,colsmodelc);
		
		// Region and drag-region checks apply only to cells outside the header.
		if(!isinheader)
		{
			isinregion=isInRegion(rowsselr+getNumColHeadings(),colsselc);
			isindragregion=isInDragRegion(rowsselr+getNumColHeadings(),colsselc);
		}
		
		// isSelected and hasFocus are always false here, so the copied colors are the unselected
		// ones.
		acolor=getCellColor(gc,rowsmodelr,colsmodelc,isSelected,hasFocus,isinheader,isinregion,isindragregion,rowsselr);

		width=getColWidth(colsselc);
		if(width>0)
		{
			sb.append(" width=\""+width+"\"");
		}
		sb.append(" style=\"");		
  		// With no background in the cell color, the table background is used. If one is set but
  		// resolves to null, no background is written.
  		if(acolor!=null && acolor.isBackgroundSet())
  		{
			bg=getColor(ColorCmp.getRealColor(acolor.getBackground(),getBackIntensity(acolor)));
			if(bg!=null)
			{
				sb.append("background-color:"+intToStrHEX(bg)+";");
			}
		}
		else
		{
			sb.append("background-color:"+intToStrHEX(getJTable().getBackground())+";");
		}
		
		if(acolor!=null && acolor.isForegroundSet())
  		{
  			if(acolor!=null && acolor.isForegroundSet())
  			{
				fg=getColor(ColorCmp.getRealColor(acolor.getForeground(),getForeIntensity(acolor)));
				if(fg!=null)
				{
					sb.append("color:"+intToStrHEX(fg)+";");
				}
  			}
		}
		else
		{
			sb.append("color:"+intToStrHEX(getJTable().getForeground())+";");
		}
		if(lfc!=null && lfc.getFont()!=null)
		{
			sb.append(fontToStr(lfc.getFont(),true));
		}
		else
		{
			sb.append(fontToStr(getJTable().getFont(),true));
		}
		// An unrecognized or missing alignment falls back to center.
		if((align=getAlignCell(colsselc,gc)).length()==0)
		{
			align="text-align:center;";
		}
		sb.append(" "+align);
		sb.append("\"");
		sb.append(">");
		return sb.toString();
	}
	public void Copy()
	{
		//Standard Behavior
		int[] rowssel=table.mygetSelectedIdx(table.getRSM());
		int[] colssel=table.mygetSelectedIdx(table.getCSM());
		int[] rowsmodel=null;
		int[] colsmodel=null;
		
		//rows
		if(!prop_SELECTION_MODE_initialized)
		{
			// An uninitialized mode counts as 0 while copying, so every visible row and column is
			// copied.
			prop_SELECTION_MODE=0;
		}
		
		// The selection is used only when row or cell selection is on and something is selected.
		// Otherwise all rows are taken.
		if(	((prop_SELECTION_MODE & 8)==8 || 
			(prop_SELECTION_MODE & 0x20)==32
			) && 
			(rowssel!=null && rowssel.length>0)
				
		  )
		{
			rowsmodel=new int[rowssel.length];
			for(int r=0;rowssel!=null && r<rowssel.length;r++)
			{
				rowsmodel[r]=getAbsoluteRowNoHeaderModel(rowssel[r]+getNumColHeadings());
			}
		}
		else
		{
			//select all row and columns
			int i=0;
			int idxr=0;
			// headarraycell must be non-null here. Heading rows are always kept.
			int gridarraysize=gridarray.size()+headarraycell.size();
			rowssel=new int[gridarraysize];
			for(i=0;i<gridarraysize;i++)
			{
				if(i<getNumColHeadings())
				{
					// The index is evaluated before the increment, so rowssel[k]==k. Hidden data
					// rows are skipped, leaving idxr counting only the kept rows.
					rowssel[idxr]=idxr++;
				}
				else if(hiderowscols==null || !hiderowscols.isRowHide(i-getNumColHeadings()))
				{
					rowssel[idxr]=idxr++;
				}
			}
			//assign only rows have been found
			rowsmodel=new int[idxr];
			for(i=0;i<idxr;i++)
			{
				if(i<getNumColHeadings())
				{
					rowsmodel[i]=rowssel[i];
				}
				else
				{
					rowsmodel[i]=getAbsoluteRowNoHeaderModel(rowssel[i]);
				}
			}
		}
		
		
		//columns
		if(	((prop_SELECTION_MODE & 0x10)==16 || 
			(prop_SELECTION_MODE & 0x20)==32
			) &&
			(colssel!=null && colssel.length>0)
		  )
		{
			colsmodel=new int[colssel.length];
			for(int c=0;colssel!=null && c<colssel.length;c++)
			{
				colsmodel[c]=getModel().convertColumnIndexToModel(colssel[c]);
			}
		}
		else
		{
			//select all row and columns
			int numcol=getDataColumnSize();
			int i=0;
			int idxc=0;
			colssel=new int[numcol];
			for(i=0;i<numcol;i++)
			{
				if(i<getNumRowHeadings())
				{
					colssel[idxc]=idxc++;
				}
				else if(hiderowscols==null || !hiderowscols.isColumnHide(i))
				{
					colssel[idxc]=idxc++;
				}
			}
			numcol=idxc;
			//assign only column have been found
			colsmodel=new int[numcol];
			for(i=0;i<numcol;i++)
			{
				if(i<getNumRowHeadings())
				{
					colsmodel[i]=colssel[i];
				}
				else
				{
					colsmodel[i]=getModel().convertColumnIndexToModel(i);
				}
			}			
		}

		StringBuilder sb=new StringBuilder();
		StringBuffer copyStr=new StringBuffer();

		String celldata=null;

		if(rowsmodel!=null && rowsmodel.length>0 && 
		   colsmodel!=null && colsmodel.length>0
		 )
		{
			sb.append("<html><body>");
			sb.append("<table>");
			int r=0;
			int c=0;
 			String tdorth="";
 			
			for(r=0;rowsmodel!=null && r<rowsmodel.length;r++)
			{
				// A negative model row adds only a line break to the text copy.
				if(rowsmodel[r]>=0)
				{
					sb.append("<tr>");
		 			tdorth="td";
					
					for(c=0;colsmodel!=null && c<colsmodel.length;c++)
					{
						celldata=null;
						if(colsmodel[c]>=0)
						{
							celldata=getCellData(rowsmodel[r],colsmodel[c]);
							sb.append(putcellHTML(tdorth,celldata,rowssel[r],colssel[c],rowsmodel[r],colsmodel[c]));

							if(celldata!=null) 
							{
								sb.append(celldata);	
								copyStr.append(celldata);
							}
							sb.append("</"+tdorth+">");
						}
						if(celldata==null || c<colsmodel.length)
						{
							copyStr.append("\t");
							sb.append("<br>");
						}
					}//end COLUMNS
				}
				copyStr.append(LINE_BREAK);
				sb.append("</tr>");
			}//end ROW
			sb.append("</table>");
		}
		//end table

		if((prop_SELECTION_MODE & 0x20)==32)
		{
			Vector cellselected=intgetCellsSelected(false);
			if(cellselected!=null && cellselected.size()>0)
			{
				Enumeration cells=cellselected.elements();
				Point p=null;
				while(cells.hasMoreElements())
				{
					p=(Point)cells.nextElement();
					celldata=getCellData(p.x+getNumColHeadings(),p.y);
					sb.append(putcellHTML("div",celldata,
						getModel().convertRowIndexToView(p.x),      //view row of the selected cell
						getModel().convertColumnIndexToView(p.y),   //view column of the selected cell
						p.x+getNumColHeadings(),                    //model row
						p.y))                                       //model column
					;
					if(celldata!=null) 
					{
						sb.append(celldata);
						copyStr.append(celldata);
					}
				  	sb.append("</div><br>");
					copyStr.append(LINE_BREAK);
				}
			}
		}
		sb.append("</body></html>");
		Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The clipboard receives both the tab-separated text and the HTML built above.
		c.setContents(new MyTransferable(copyStr.toString(),sb.toString()),null);

		//restore the default mode when none was set
		if(!prop_SELECTION_MODE_initialized)
		{
			// Puts back the default 33 that was zeroed at the start of Copy.
			prop_SELECTION_MODE=33;
		}
	}
	
	
   	public void Export(boolean showDialog) 
   	{
		ExportUtilities.exportExcel(showDialog, this, exportFileName, exportFileFormat,
				"velteRaGrid",
				"com.veltera.misc.export.xls.XLSGridExporter",
				"com.veltera.misc.export.xlsx.XLSXGridExporter",
				"Grid",
				new SwingGridDataProvider(this));	
   	}

  	private String exportFileName;
   	private String exportFileFormat;
   	
	public String getExportFileName() {
		return exportFileName;
	}

	public void setExportFileName(String exportFileName) {
		this.exportFileName = exportFileName;
	}

	public String getExportFileFormat() {
		return exportFileFormat;
	}

	public void setExportFileFormat(String exportFileFormat) {
		this.exportFileFormat = exportFileFormat;
	}
	
	
	public class MyJTextField extends JTextField
	{
		String textbeginentry=null;
		public MyJTextField(String s1) 
		{
			super(s1);
		}
		
		public void setTextBeginEntry(String txt)
		{
			textbeginentry=txt;
		}
		
		protected void processEvent(AWTEvent e)
		{
		   switch(e.getID())
		   {
			   case KeyEvent.KEY_TYPED:
						// The key code saved on KEY_PRESSED is handed to the virtual keyboard with
						// the typed event, before normal processing.
						parent.getGuiFactory().getRemoteVirtualKeyboard().mapKey((KeyEvent) e, lastKeyCode);
		   				break;
				case KeyEvent.KEY_PRESSED:
			   			lastKeyCode=((KeyEvent) e).getKeyCode();
		   				break;
				case FocusEvent.FOCUS_LOST:
						textbeginentry=null;
		   				break;
		   		default:
			 			break;
		   }
		   super.processEvent(e);
		   // After focus is gained, the pending entry text replaces the contents once, with the
		   // caret at its end. Losing focus discards it.
		   if(e.getID()==FocusEvent.FOCUS_GAINED)
		   {
		   		if(textbeginentry!=null && textbeginentry.length()>0)
		   		{
			   		this.setText(textbeginentry);
		   			this.setCaretPosition(textbeginentry.length());
		   		}
		   		textbeginentry=null;
		   }
		}	   
	}
	
	Hashtable listEditor=new Hashtable();

	public void modifyControlEditor(RemoteBaseGUIControl rbgc,ParamElementVector pev)
	{
		if(rbgc!=null)
		{
			// pev must not be null. The control always gets the parameters.
			rbgc.sendParams(pev.getValueVector(),null,null,null);
			GridCell gc=null;
			Object value=listEditor.get(rbgc);
			RemoteBaseGUIControl gce=null;
			int col=-1;
			// If the control is mapped to a column attribute, the same parameters also go to that
			// column's editor in every row that has a component.
			if(value!=null && scrAttrCOLUMN!=null && value instanceof ElemAttributes)
			{
				col = scrAttrCOLUMN.indexOf(value);
				for(int i=0;i<gridarray.size();i++)
				{
					gc=getValueAt(i,col);
					if(gc!=null && (gce=gc.getCellEditor(col))!=null)
					{
						if(gce.getComponent()!=null)
						{
							gce.sendParams(pev.getValueVector(),null,null,null);
						}
					}
				}
			}
		}
	}
}
