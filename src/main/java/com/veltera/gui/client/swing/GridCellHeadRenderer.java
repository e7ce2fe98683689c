package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.client.LocalFontCmp;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * Handle the rendering of the heading cells for 
 * Grid component.
*/
class GridCellHeadRenderer implements TableCellRenderer, GridConstant
{
	//The heading cells main panel in which the GUIGridCell components are added.
	JPanel jp = null;
	//The current heading number of rows
	int numeroRigheHeader = 0;
	//The parent GridViewS provider, used to get the heading cell info
	GridViewS parent;
	//The cached header cell size
	Dimension dim;
	//The cached header divider size
	Dimension dimdiv;
	boolean buildheader;

	/**
	 * Initialize the renderer with the necessary members, like the parent 
	 * reference and the current head row number.
	 * 
	 * @param p
	 * @param numRow
	 */
	public GridCellHeadRenderer(GridViewS p, int numRow)
	{
		this.parent = p;
		this.numeroRigheHeader =numRow;
		jp = new JPanel();
		// Children are placed with explicit locations and sizes.
		jp.setLayout(null); //custom layout
		dim = new Dimension();
		dimdiv = new Dimension();
	}

	/**
	 * @param numRow
	*/
	public void setNumeroRigheHeader(int numRow)
	{
		int i=0;
		if(numeroRigheHeader !=numRow)
		{
			if(this.jp != null)
			{
				this.jp.removeAll();
			}
			this.numeroRigheHeader =numRow;
		}
	}

	/**
	 * Returns the number of header rows for the current TableCellRenderer
	 * 
	 * @return the number of header rows
	*/
	public int getNumeroRigheHeader()
	{
		return this.numeroRigheHeader;
	}

	/**
	 * Calls the getTableCellRendererComponent to build the single table cell
	 * renderer. This function can be used to obtain a single table cell rendering
	 * for the most custom operations.
	 * This function provides the same parameter of the TableCellRenderer.
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param numRow
	 * @param numCol
	 * @return the rendered component as {@link JPanel}
	 */
	public Component getSingleTableCellRendererComponent(JTable table, Object value,boolean isSelected, boolean hasFocus, int numRow, int numCol)
	{
		Component Return=null;
		// The shared panel is swapped out so this render builds into a fresh panel and leaves the
		// cached header panel's children untouched; it is restored before returning.
		JPanel tmp = this.jp;
		this.jp = new JPanel();
		this.jp.setLayout(null); //custom layout
		Return = getTableCellRendererComponent(table, value,isSelected,hasFocus,numRow, numCol);
		this.jp = tmp;
		return Return;
	}

	/**
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param numRow
	 * @param numCol
	 * @param jp00
	 * @return the repainted component as {@link JPanel}
	 */
	public Component repaintSingleTableCellRendererComponent(JTable table, 
															 Object value,
															 boolean isSelected, 
															 boolean hasFocus, 
															 int numRow, 
															 int numCol,
															 JPanel jp00)
	{
		Component Return=null;
		JPanel tmp = this.jp;
		// Renders into the caller's panel instead of the cached one; the cached panel is put back
		// afterwards.
		this.jp = jp00;
		this.jp.setLayout(null); //custom layout
		Return = getTableCellRendererComponent(table, value,isSelected,hasFocus,numRow, numCol);
		this.jp = tmp;
		return Return;
	}

	/**
	 * JTable TableCellRenderer instanziation for the single table header cell.
	 * 
	 * @param table
	 * @param value
	 * @param isSelected
	 * @param hasFocus
	 * @param numRow
	 * @param numCol
	 */
	public Component getTableCellRendererComponent(JTable table, 
												   Object value,
											       boolean isSelected, 
											       boolean hasFocus, 
											       int numRow, 
											       int numCol) 
	{
		GUIGridCell outjl =null;
		JPanel outjlp=null;
		ColorCmp acolor=null;
		Vector headac = parent.getHeaderArrayCell();
		int headacrowsize = headac.size();
		Vector rd = null;
		int i=0;
		Component rarea=null;
		LocalFontCmp lfc=null;
		int offset=0;
		String align=null;
		boolean isinregion=false;
		boolean isindragregion=false;
		int numColorig=numCol;
		// The truncated product of data row height and heading line height; 16 * 1.5 gives 24.
		int rowheightdata=(int)(parent.getRowHeightData() * parent.getRowHeadingLineHeight());
		boolean fontismulti=false;

		if(parent.prop_MASS_UPDATE == 1)
		{
			return jp;
		}
		////avoid out of range columns
		if (parent.getJTable().getTableHeader().getColumnModel().getColumnCount()<=numCol)
		{
		  return jp;
		}
		if (parent.getJTable().getColumnModel().getColumnCount()<=numCol)
		{
		  return jp;
		}
		this.jp.removeAll();
		int colwidth = parent.getColWidth(numCol);

		// Row-heading columns take their width from the adjustable corner when it holds a positive
		// width.
		if( numCol < parent.prop_NUM_ROW_HEADINGS && parent.rowHeader != null && parent.trrAdjustableCorner00 != null && 
		   parent.trrAdjustableCorner00.length > numCol && parent.trrAdjustableCorner00[numCol] != null && parent.trrAdjustableCorner00[numCol].getW() > 0)
		{
			colwidth = parent.trrAdjustableCorner00[numCol].getW();
		}

		////Handle the column depending on its colunm view
		//from view to model
		TableColumnModel tcm =table.getColumnModel();
		tcm.getColumn(numCol);
		table.convertColumnIndexToView(numCol);
		// From here on numCol is the model index; km keeps it for the sort icon lookup.
		int km = parent.getModel().convertColumnIndexToModel(numCol);    
		if(numCol !=km)
		{
			numColorig = numCol;
			numCol=km;

		}

		if(headac != null && headacrowsize != 0 && this.numeroRigheHeader != 0) 
		{
			////The current number of heading rows
			int numeroRigheHeaderEffettive = headacrowsize;

			// For example, 2 heading rows of height 20 with divider 1 give 42.
			int rowh = numeroRigheHeaderEffettive * (rowheightdata 
													+ parent.getRowHeightDividers());

			this.jp.setSize(colwidth,rowh);     
			this.dim.setSize(colwidth,rowh);
			this.jp.setPreferredSize(dim);
			this.jp.setMinimumSize(dim);
			this.jp.setMaximumSize(dim);

			////Handle dividers for differen columns
			int colDividers =1;
			// Divider widths are stored as strings per column; a column without an entry uses 1.
			if(parent.dividers.size() > 0 && parent.dividers.size() >=(numCol+1)) 
			{
				colDividers = Integer.parseInt(parent.dividers.elementAt(numCol));
			}

			// Cell width excludes the divider; 100 wide with divider 1 leaves 99.
			colwidth = colwidth - colDividers;

			// Change flags are cleared once their column, or the last data column, has been
			// rendered.
			if( parent.getChangeCellData() == numCol)
			{
				parent.setChangeCellData(-1);
			}

			if(parent.getChangeRecordData() && numCol == (parent.getDataColumnSize()-1))
			{
				parent.setChangeRecordData(false);
			}

			////Handle background
			if((acolor=parent.getColorHeadingDivider()) != null) //Colore divisori intestazione
			{
				this.jp.setBackground(parent.getColor(acolor.getForeground())); 
			}
			else if((acolor=parent.getColorDivider()) != null) //Colore divisori
			{
				this.jp.setBackground(parent.getColor(acolor.getForeground())); 
			}

			int chl= parent.getColumnHeadingsLayout(numCol);
	 
			align = parent.getAlignmentCell(numCol);

			for(i=0; i< numeroRigheHeaderEffettive; i++) //Righe Header
			{
				////Handle a single cell rendering

				isinregion=parent.isInRegion(i,numCol);
				isindragregion=parent.isInDragRegion(i,numCol);       

				Component oo = null;

				// Each header row takes two child slots in the panel: the cell panel at i*2, then
				// a divider spacer. A cell panel already at i*2 is reused and reinitialised
				// instead of rebuilt.
				if( (i*2) +1 <= jp.getComponentCount())
				{
					oo = jp.getComponent(i);
				}

				//Already exists
				if(((i*2) +1) <= this.jp.getComponentCount()  &&
					this.jp.getComponent(i*2) != null) 
				{
					outjlp = (JPanel)this.jp.getComponent(i*2);
					outjl  = (GUIGridCell)outjlp.getComponent(0);
					outjl.initialize();
					outjl.setCol(colwidth, colDividers);
				}
				else //Not constructed yet
				{
					outjl = 
					new GUIGridCell();
					outjl.setCol(colwidth, colDividers);
					outjl.setCell(null);
					outjl.setRowDim(rowheightdata,parent.getRowHeightDividers());
					outjlp = new JPanel();
					outjlp.setLayout(null);
					outjlp.setBackground(Color.white);
					outjlp.add(outjl);
				}

				outjl.setRowDim(rowheightdata,parent.getRowHeightDividers());

				GridCell gc = (GridCell)
							  parent.intgetValueAtHead(i, numCol);

				// A missing heading cell ends rendering early, returning the panel with only the
				// rows built so far.
				if(gc == null) 
				{
					return this.jp;
				}

				if(i < headacrowsize && gc != null && //Check the font used for the current cell
				   (lfc=parent.getCellFont(gc, i, numCol)) != null && 
				    lfc.getFont() != null) //look if it exist a special font and apply it to jp
				{
					outjl.setFont(lfc.getFont());
				}
				else
				{
					if (table.getFont() !=null)
					{
						outjl.setFont(table.getFont());
					}
					// Marks that the table's default font was used, so the multi-line check below
					// builds a font wrapper from the table font.
					fontismulti=true;
				}

				////handle sort columns icon
				Icon sorticon = parent.getColumnSortIcon(km,(int)(
				                     outjl.getFont().getSize()*
									(parent.getRowHeadingLineHeight() <= 1 ?
									 parent.getRowHeadingLineHeight() : parent.getRowHeadingLineHeight()/2)) );

				// Slot 1 holds the sort icon from a previous render; removing it keeps icons from
				// stacking when the panel is reused.
				if(outjlp.getComponentCount() >1) 
				{
					outjlp.remove(1);
				}

				if(sorticon != null)
				{
					outjlp.setLayout(new BorderLayout());
					JLabel jl = new JLabel(sorticon);

					// When either low bit of the layout is set, the icon goes north with 0x40 or
					// south with 0x20; with neither flag it is not added. Otherwise right-aligned,
					// uncentred headings put it west, all others east.
					if((chl & 3)>0)
					{
						if((chl & 0x40) == 0x40)
						{
							jl.setHorizontalAlignment(SwingConstants.CENTER);
							outjlp.add(jl,BorderLayout.NORTH);
						}
						else if((chl & 0x20) == 0x20)
						{
							jl.setHorizontalAlignment(SwingConstants.CENTER);
							outjlp.add(jl,BorderLayout.SOUTH);
						}
					}
					else
					{
						if(parent.style_CENTERED_HEADINGS == false && 
						   align != null && (align.startsWith("R") ||
						   align.startsWith("r")))
					    {
							outjlp.add(jl,BorderLayout.WEST);
						}
						else
						{
							outjlp.add(jl,BorderLayout.EAST);
					    }
					}
				}
				else
				{
					// With no sort icon the cell panel goes back to absolute positioning.
					outjlp.setLayout(null);
				}

				if (i < headacrowsize && gc != null)
				{
					outjl.setCell(gc);
					outjl.setColumnHeadingsLayout(chl,align,gc.getBitmapTrailing(),parent.style_CENTERED_HEADINGS);
 					outjl.setSeparation(parent.getSeparationCell(numCol));       

					outjl.setLocation(0,0);
					
					if (gc.getIcon()!=null)
					{
						outjl.setIcon(gc.getIcon());
						outjl.setExtraMargin(parent.style_TILED_HEADINGS);
					}

					// The filter icon is shown only on the first heading row.
					if (i == 0)
					{
						if (gc.isFilterableDialogOpen())
						{
							outjl.setFilterableIcon(parent.getFilterableColumnsIconOpen());
						}
						else
						{
							outjl.setFilterableIcon(parent.getFilterableColumnsIconClose());
						}
					}
					String txt = gc.getText();
					if (txt != null)
					{
						//Handle multi line: when the font is not set, I have to
						//recalculate if the row is one or two lines because
						//the rule on recalculating is done using an existing font
						//so, when the default table font must be applied I have to create it to
						//check the multi line
						if ( outjl.getTextInHtml() || 
							 (parent.rowin2rows > 0 &&
							  (!fontismulti || 
							   (lfc = new SwingFontCmp ( parent.getGuiFactory(), table.getFont())) != null) && 
							  outjl.isMultiLine(txt, lfc)))
						{
							outjl.setLocation(2, 0);
							outjl.setTextInHtml(true);
							outjl.setVerticalAlignment(SwingConstants.TOP);
							if(txt.toUpperCase().startsWith("<HTML"))
								gc.setTextGUI(outjl.setTextGUI(RemoteBaseGUIControl.buildTitle(txt.trim())));
							else
								gc.setTextGUI(outjl.setTextGUI(RemoteBaseGUIControl.buildTitle(txt)));
						} 
						else
						{
							gc.setTextGUI(outjl.setTextGUI(txt));
						}
					}
				}

				if(parent.style_TILED_HEADINGS)
				{
					outjlp.setBorder(parent.getRaise());
					outjl.setSkip(parent.getRaise().getBorderInsets(outjl),false,true);
				}

				outjl.setForeground(table.getForeground());
				outjlp.setBackground(table.getBackground());

				if(i < headacrowsize && (acolor=parent.getCellColor( gc,  i,  numCol,
											false,	false,	 true,	isinregion, 
											isindragregion)) != null) //Colori scrittura
				{
					if(acolor.isForegroundSet()) 
					{
						outjl.setForeground(parent.getColor(
										   ColorCmp.getRealColor(
										   acolor.getForeground(),
										   parent.getForeIntensity(acolor)  )));
					}
					
					if(acolor.isBackgroundSet())
					{
						outjlp.setBackground(parent.getColor(
											 ColorCmp.getRealColor(
											 acolor.getBackground(),
											 parent.getBackIntensity(acolor)  )));
				    }
				}
				
				////Add jlabel to jpanel on row i
				outjlp.setLocation(0,offset);
				
				////Set the tool tip for each column heading row (jpanel on the height)
				if(gc != null)
				{
					// For multi-row headings in row-heading columns the hint goes on each row
					// panel; otherwise it goes on the whole column panel, so the last row's hint
					// wins.
					if (headacrowsize > 1 && numCol < parent.getNumRowHeadings())
					{
						outjlp.setToolTipText(gc.getCellHint());
					}
					else
					{
						jp.setToolTipText(gc.getCellHint()); //Impostare il gc hint
					}
				}
 
				////Add components to the main jpanel
				if (((i*2) +1 ) > this.jp.getComponentCount())
				{
					this.jp.add(outjlp);
				}
				int colwok = colwidth;
				int rowhok = rowheightdata;
				boolean ok = !gc.getRowsColumnsSpan();
				if(!ok)
				{
					//column span
					if(gc.isInColumnsSpan()) 
					{
						if(!gc.isLastInColumnsSpan())
						{
							// A span cell that is not last widens by the divider width to cover
							// the gap to its neighbour. Tiled headings add 2 or 3 more pixels and
							// shift non-first cells left by 2 to hide the raised borders.
							colwok+=colDividers;
						}
						if(parent.style_TILED_HEADINGS)
						{
							if(!gc.isFirstInColumnsSpan())
								{ outjlp.setLocation(-2,offset); }
							if(gc.isLastInColumnsSpan())
								{colwok+=2;}
							else 
								{colwok+=3;}
							
						}
					}				
					
					//rows span
					if(gc.getCellRowsSpan() >0)
					{
						// A span of 3 rows with row height 20 and divider 1 gives 20 + 2 * 21 =
						// 62.
						rowhok += (gc.getCellRowsSpan() - 1) * 
								  (rowheightdata + parent.getRowHeightDividers());
						outjl.setRowDim(rowhok,parent.getRowHeightDividers());
					}
					////Set the cell sizing
					outjl.setSize(colwok,rowhok);
					outjlp.setSize(colwok,rowhok);
				}
				else
				{
					////Set the cell sizing
					outjl.setSize(colwidth,rowheightdata);
					outjlp.setSize(colwidth, rowheightdata);
					// The divider spacer is added only for cells without a span.
					this.dimdiv.setSize(0,parent.getRowHeightDividers());
					this.jp.add(Box.createRigidArea(dimdiv));
				}

				// Each row starts below the previous one: row height plus divider height.
				offset+=rowheightdata;
				offset += parent.getRowHeightDividers();

			} //fine for
			return this.jp;
		}
		else if(headac == null || headacrowsize == 0 || this.numeroRigheHeader == 0) 
		{
			if( this.jp != null)
			{
				this.jp.removeAll();
			}
			this.jp.setBackground(parent.mainsrcpanel.getBackground());
		}

		return this.jp;
	}
}//GridCellHeadRenderer
