package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Color;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GridViewS extends JPanel implements GridConstant, Constants, FocusListener,KeyListener,MouseListener, MouseWheelListener, FilterJPanel.FilterListener
{
	GridModelSorter sorter=null;
	GridModelHideRowsCols hiderowscols = null;
	
	LocalFontCmp font;

	public boolean style_3D;
	public boolean style_BOXED;
	public boolean style_NO_BOX;
	public boolean style_VSCROLL;
	public boolean style_HSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_TILED_HEADINGS;
	public boolean style_CENTERED_HEADINGS;
	public boolean style_USE_TAB;
	public boolean style_ADJUSTABLE_COLUMNS;
	public boolean style_ADJUSTABLE_ROWS;
	public boolean style_REORDERING_COLUMNS;
	public boolean style_PAGED;
	public boolean style_SORTABLE_COLUMNS;
	public boolean style_FILTERABLE_COLUMNS; 

	private Color borderColor;

	int prop_VPADDING;
	int prop_CURSOR_Y;
	int prop_CURSOR_X;
	int prop_NUM_ROW_HEADINGS;
	int prop_MASS_UPDATE;
	int orig_prop_MASS_UPDATE;
	int prop_VSCROLL_POS;

	boolean fireTableStructureChanged;
	
	private ImageIcon filterableIconOpen;
	private ImageIcon filterableIconClose;
	
	GridTableAdjustableRows trrAdjustableRows = null;
	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;	
	public GridTableAdjustableCorner00[] trrAdjustableCorner00 = null;	
	
	private int XPos = 0;
	private int YPos = 0;
	private boolean startpaintchildren = false;

	private boolean useDefaultBorderWithBoxedStyle;
	
	private Border defaultBorder;
	private Insets defaultInsets; 

	JScrollPane mainsrcpanel = null;

	public JTable rowHeader = null;
	JPanel panelbutton = null;

	boolean changeDataColumn;
	boolean changeDisplayColumn;

	Vector columnsWidth = new Vector(0);

	float lines; // numero linee utilizzate dalla grid

	Vector hidecolumns = null;

	private int rowHeightDividers = 0;
	private int rowHeightData = 0;
	
	int lastRowCursor = -1;
	int lastColCursor = -1; 

	private JTableHeader jtH = null;

	private String[] rca = null;

	/**
	 * The row height is the font height plus VPADDING percent of it, plus the divider width. For a
	 * font height of 16 and VPADDING 25 that is 16 + 4 = 20, plus a default divider of 1, giving
	 * 21.
	 */
	public void initializeRowHeight(float h)
	{
		Vector rd = null;
		int rowheightold = rowHeightData + rowHeightDividers;
		float vpadding = (font.getHeight() * prop_VPADDING) / 100;

		//here we get the new value
		rowHeightData =	(int)(font.getHeight() + vpadding);

		//add the divider contribution
		if((rd=getRowDividers())==null || rd.size() == 0)
			rowHeightDividers=1;
		else
			rowHeightDividers=Integer.parseInt((String)rd.elementAt(0));

		getJTable().setRowHeightDefault(rowHeightData + rowHeightDividers);
		
		// The default is always updated. Existing rows and the header are reset only when the
		// total height changed.
		if(rowheightold != rowHeightData + rowHeightDividers)
		{
			getJTable().setRowHeight(rowHeightData + rowHeightDividers);
			if(rowHeader!=null && style_ROW_HEADINGS)
			{	
				rowHeader.setRowHeight( rowHeightData + rowHeightDividers);
			}
			resizeandrepaintHeader();
		}
	}	

	protected float getElementPhysicalWidth(float width)
	{
		float rval;

		if (width > 0)
			rval = (float) getcellwidthcurrent() * width;
		else
			rval = (float) internalgetBounds().getWidth();

		return rval;
	}

	protected float getPhysicalWidth(float width)
	{
		int dividersWidth = 0;
		int i = 0;

		float rval = getElementPhysicalWidth(width);

		// The scrollbar width is added only for a width given in cells, never to the measured
		// bounds.
		if (width > 0 && (style_VSCROLL || style_PAGED))
		{
			rval = rval + (float) getScrollWidth() ;
		}

		return rval;
	}

	/**
	* Return the default width for this class
	*/
	public float getDefaultWidth(int style,LocalFontCmp font,String title)
	{
		return 12;
	}

	public boolean isXOverTable(int x)
	{
		return ( x > getWidth() - getScrollWidth() - 2);
	}

	/**
	* Return the default height for this class
	*/
	public float getDefaultHeight()
	{
		return 5;
	}

	public void set3D()
	{
		style_3D = true;
	}

	public void setBoxed()
	{
		style_BOXED	= true;
	}

	public void setNoBox()
	{
		style_NO_BOX = true;
	}

	public void setUseTab()
	{
		style_USE_TAB = true;
	}

	public void setColumnHeadings()
	{
		if (style_COLUMN_HEADINGS) return;
		style_COLUMN_HEADINGS = true;


		setNumColHeadings(1);
		// The heading takes the first row, so the cursor row starts at 1.
		lastRowCursor = 1;

		// While mass update is on, the header rebuild is deferred until mass update is switched
		// off.
		if (prop_MASS_UPDATE == 0)
		{
			resizeandrepaintHeader();
		}
		else
			fireTableStructureChanged = true;		

		setViewportForHeader();
	}

	public void setCenteredHeadings()
	{
		style_CENTERED_HEADINGS = true;
	}

	public void setAdjustableColumns()
	{
		if (style_ADJUSTABLE_COLUMNS) return;
		style_ADJUSTABLE_COLUMNS = true;

		if(jtH!=null)
			jtH.setResizingAllowed(true);
	}

	public void unsetAdjustableRows()
	{
		if (!style_ADJUSTABLE_ROWS) return;
		style_ADJUSTABLE_ROWS = false;

		if (trrAdjustableRows!=null)
			trrAdjustableRows.removeListenerAdjustableRows();
		trrAdjustableRows = null;

		if (trrAdjustableRowsRowHeader!=null)
			trrAdjustableRowsRowHeader.removeListenerAdjustableRows();

		trrAdjustableRowsRowHeader = null;
		getJTable().setRowHeight(rowHeightData + rowHeightDividers);		
	}

	public void setAdjustableRows()
	{
		if (style_ADJUSTABLE_ROWS) return;
		style_ADJUSTABLE_ROWS = true;	
	
		trrAdjustableRows = new GridTableAdjustableRows(this, getJTable());

		if(rowHeader !=null)
			trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this, rowHeader);
	}

	public GridTableAdjustableRows getGridTableAdjustableRowsModel()
	{
		return this.trrAdjustableRows;
	}

	public void setSortableColumns(boolean b)
	{
		// The sorter's mouse listener changes only on a real state change and only when a sorter
		// exists. The flag is stored in every case.
		if(style_SORTABLE_COLUMNS!=b)
			if(getJTable()!=null && sorter!=null)
			{
				if(b)
				{
					sorter.addmouseListener();
					sorter.sortingStatusChanged();
				}
				else
				{
					sorter.removemouseListener();
					sorter.sortingStatusChanged();
				}
			}
		style_SORTABLE_COLUMNS=b;
	}

	/**
	* Sets whether or not the columns can be filtered 
	* @param b
	*/
	public void setFilterableColumns(boolean b)
	{
		this.style_FILTERABLE_COLUMNS = b;
		if(b){
			// The icons are loaded from resources beside this class.
			filterableIconOpen = new ImageIcon(this.getClass().getResource("funnel.png"),"filterable");
			filterableIconClose = new ImageIcon(this.getClass().getResource("funnel_delete.png"),"filterable");
			}
		else
		{
			filterableIconOpen = null;
			filterableIconClose = null;
		}
	}
	
	/**
	* @return boolean for the state of filterable columns 
	*/
	public boolean getFilterableColumns(){
		return this.style_FILTERABLE_COLUMNS;
	}
	
	public ImageIcon getFilterableColumnsIconOpen(){
		return this.filterableIconOpen;
	}
	
	public ImageIcon getFilterableColumnsIconClose(){
		return this.filterableIconClose;
	}
	
	public void setReorderingColumns()
	{
		style_REORDERING_COLUMNS = true;
	}
	
	public boolean getReorderingColumns()
	{
		return style_REORDERING_COLUMNS;	
	}

	public void setRowHeadings()
	{
		if (style_ROW_HEADINGS) return;
		style_ROW_HEADINGS = true;
		prop_NUM_ROW_HEADINGS = 1;

		if( lastColCursor == -1)
			lastColCursor = 1;
	}

	public void setTiledHeadings()
	{
		style_TILED_HEADINGS = true;
	}

	public void setMainBorder()
	{
		if(!useDefaultBorderWithBoxedStyle || style_3D  || style_NO_BOX)
		{
			if(getJTable()!=null)
				getJTable().setBorder(null);
			setBorder(null);
		}

		// Priority: 3D, then no box, then the default border, then a line border that falls back
		// to black.
		if (style_3D)
			setBorder(BorderFactory.createLoweredBevelBorder());
		else if (style_NO_BOX)
			setBorder(null);
		else if( useDefaultBorderWithBoxedStyle && defaultBorder != null)
		{
			if(getJTable()!=null)
				getJTable().setBorder(null);
			setBorder(defaultBorder);
		}
		else
		{
			setBorder(BorderFactory.createLineBorder(borderColor!=null?borderColor:Color.black));
		}
	}

	/**
	 * Return the right insets for the specific default border. 
	 */
        @Override
	public Insets getInsets() {
		Insets Return = null; 
		// Mirrors setMainBorder: the default insets apply exactly when the default border is in
		// use.
		if( !style_NO_BOX && !style_3D && useDefaultBorderWithBoxedStyle && defaultBorder != null)
		{
			Return = defaultInsets;
		}
		else
		{
			Return = super.getInsets();  
		}
		return Return;
	}  

	/**
	* @return the mass update flag
	*/
	public int getMassUpdate()
	{
		// This is the value the caller set. Internal switches change only prop_MASS_UPDATE.
		return this.orig_prop_MASS_UPDATE;
	}

	private void intsetMassUpdate(int mp)
	{
		// The internal switch-on always applies. The internal switch-off applies only while the
		// caller's own setting is 0, so a mass update the caller asked for is never ended
		// internally.
		if(mp==1 || (orig_prop_MASS_UPDATE==0 && prop_MASS_UPDATE==1))
			bodysetMassUpdate(mp, true);
	}

	public void setMassUpdate(int mp)
	{
		orig_prop_MASS_UPDATE = mp;
		bodysetMassUpdate(mp, false);
	}

	/**
	 * Switching to 0 replays the work deferred while mass update was on. Any other value is only
	 * stored.
	 */
	private void bodysetMassUpdate(int mp, boolean internal)
	{
		final int m = mp;
		final boolean internalf = internal;

		if (m != prop_MASS_UPDATE && m == 0)
		{
			// mass update switched off: apply the deferred changes
			prop_MASS_UPDATE = m;
			new IsguiWorker(true)
			{
				public void launch()
				{
					prop_MASS_UPDATE = m;
					// After a structure change the model is rebuilt first. Column sizes and a
					// pending reorder are then applied to the new columns, and the data is
					// refreshed before the header.
					if(fireTableStructureChanged)
					{
						privatefireTableStructureChanged();
						changeDisplayColumn = true;
						setColumnSize();
						if(rca != null)
						{
							setReorderingColumns(rca);
							rca=null;
						}
						privatefireTableDataChanged();
						repaintTable();
						rebuildHeader(true);
						resizeandrepaintHeader();
					}
					else
					{
						changeDisplayColumn = true;
						setColumnSize();
						buildRowHeadings();
						if(rca != null)
						{
							setReorderingColumns(rca);
							rca=null;
						}
						repaintTable();
						rebuildHeader();
						resizeandrepaintHeader();
						privatefireTableDataChanged();
					}
					refreshSelection();
					reloadRowHeight();
					fireTableStructureChanged=false;
				}
			}.start();

			// Only a caller's switch-off waits 100 ms to give the worker a head start. Internal
			// switches return at once.
			int tt = 100;
			if (!internalf)
			{
				try
				{
					Thread.sleep(tt);
				}
				catch(InterruptedException e)
				{
				}
			}

			// Column hides queued during mass update are applied here, then the queue is emptied.
			if(hidecolumns!=null && hidecolumns.size() > 0)
			{
				Enumeration params = hidecolumns.elements();
				Point pp=null;
				while(params.hasMoreElements())
				{
					pp = (Point)params.nextElement();
					hiderowscols.setHideColumns( (int)pp.getX(), (int)pp.getY());
				}
				hidecolumns.removeAllElements();
			}
		}
 		else
		{
			// A caller's call waits 150 ms only once painting of children has started.
			if (!internalf && startpaintchildren)
			{
				int tt=150;

				try
				{
					Thread.sleep(tt);
				}
				catch(InterruptedException e)
				{
				}
			}

			prop_MASS_UPDATE = m;
		}
	}

	public void setPaged()
	{
		if (!style_PAGED)
		{
			style_PAGED = true;

			setHW();
			setMainBorder();
			doLayout();
			if(mainsrcpanel!=null)
				mainsrcpanel.doLayout();
			if(getJTable()!=null)
				getJTable().doLayout();
			if(panelbutton!=null)
				panelbutton.doLayout();
		}
	}

	public void setVScroll(boolean set)
	{
		// A paged grid keeps its scrollbar policy.
		if (style_PAGED) return;

		if (set && style_VSCROLL) return;
		if (!set && !style_VSCROLL) return;

		style_VSCROLL = set;

		if (set)
		{
			mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			//aggiungiamo un 
			//adjustment listener e ogni volta ricaviamo
			//il valore di scrol corrente per la Y.
			 mainsrcpanel.getVerticalScrollBar().addAdjustmentListener(new AdjustmentListener()
			 {
                  	    public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
        		    {
				// The scroll offset is kept for getReferencedPopupLocation.
				YPos = adjustmentEvent.getValue();
            		    }
			 });
		}
		else
			mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
		
		repaintTable();
	}

	public void setVScrollPos(int p)
	{
		final int pf = p;
		JScrollBar jsbV;
		if (style_VSCROLL)
		{
			if((jsbV =mainsrcpanel.getVerticalScrollBar())!=null) 
			{
				new SwingWorker(true){
					public void launch(){
		                    		// p is a 1-based row. With a row height of 21, p = 5 scrolls
		                    		// to (5-1)*21 = 84 pixels.
		                    		jsbV.setValue((pf - 1) * (getRowHeightData()+getRowHeightDividers()) );
					}
				}.start();
			}
		}
		
		// The position is stored even when there is no vertical scrollbar.
		prop_VSCROLL_POS = p;

	}

	public void setHScroll(boolean set)
	{
		if (set && style_HSCROLL) return;
		if (!set && !style_HSCROLL) return;

		style_HSCROLL = set;			

		if (set)
		{
			mainsrcpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
			mainsrcpanel.getHorizontalScrollBar().addAdjustmentListener(new AdjustmentListener()
			{                 
				public void adjustmentValueChanged(AdjustmentEvent adjustmentEvent)
				{	    
						XPos = adjustmentEvent.getValue();	
				}
			});

			if(trrAdjustableRows!=null)
				trrAdjustableRows.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), lines -1 - getNumColHeadings() );
			if(trrAdjustableRowsRowHeader!=null)
				trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight(), getRowHeightData() + getRowHeightDividers(), lines -1 - getNumColHeadings() );
		}
		else
			mainsrcpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	}

         public Point getReferencedPopupLocation(MouseEvent event)
        {
		int colwrh = 0;
		// The row-header columns shift table coordinates right by their total width.
		if(rowHeader != null && trrAdjustableCorner00!=null)
		{
			for(int i=0;i<trrAdjustableCorner00.length;i++)
				if(trrAdjustableCorner00[i]!=null)
					 colwrh += trrAdjustableCorner00[i].getW();
		}

        	if(event.getSource() instanceof JTableHeader)
		{
		    return new Point(event.getX() +  colwrh - XPos,  event.getY());
		}
    		else if(event.getSource() instanceof GridJTable)		
		{
		    // Scroll offsets are removed. Table points move down one row height.
		    return new Point(event.getX() +  colwrh - XPos,  event.getY() + getRowHeightData() - YPos);
		}
		else if(rowHeader != null && event.getSource() == rowHeader)
			return new Point(event.getX(),  event.getY() + getRowHeightData() - YPos);
	
		return new Point(event.getX(),event.getY());
	}

	public void setHScrollPos(int p)
	{
		JScrollBar jsbH;

		// p is a 1-based column. The offset is the sum of the widths of the columns before it. For
		// p = 3 with widths 80 and 120, that is 200.
		final int numcol=p-1;
		if (style_HSCROLL)
		{
			if((jsbH = mainsrcpanel.getHorizontalScrollBar())!=null)
			{
				TableColumnModel tcm=null;
				TableColumn column=null;
				int i=0;
				int offset = 0;
				tcm=getJTable().getColumnModel();

				for (i=0; i<numcol && i<tcm.getColumnCount(); i++)
				{
					column=tcm.getColumn(i);
					offset += column.getWidth();
				}

				final int offsetf=offset;
				new SwingWorker(true){
					public void launch(){
		                    		jsbH.setValue(offsetf);
					}
				}.start();
			}
		}
	}

	public void setBorder()
	{
		setMainBorder();
		setSize(getSize().width, getSize().height);
	}

	public String getTitle()
	{
		return null;
	}
	
	public void setTitle(String title)
	{
	}

	public String getValue()
	{
		return getCellData(prop_CURSOR_Y, prop_CURSOR_X);
	}

	public void setValue(String value)
	{
	}

	public boolean useSystemBackground()
	{
		return true;
	}

	public void setColumnMaxSize(int i)
	{
	}

	public void setColHeadRend(TableColumn column)
	{
	       	if(getNumColHeadings()>0)
		{
			TableCellRenderer agchr=null;

			// An existing header renderer is reused as a GridCellHeadRenderer. With no heading
			// rows the header value is cleared instead.
			if((agchr=column.getHeaderRenderer())==null)
                   		column.setHeaderRenderer(new GridCellHeadRenderer(this,getNumColHeadings()));
                	else
                        	((GridCellHeadRenderer)agchr).setNumeroRigheHeader(getNumColHeadings());
		}	
		else
                   	column.setHeaderValue(null);
	}

	private void setColumnSize(int idx)
	{
		// orig_prop_MASS_UPDATE is checked, not prop_MASS_UPDATE, so an internal mass update does
		// not block resizing.
		if (orig_prop_MASS_UPDATE == 1) return;
		if (!changeDisplayColumn && !changeDataColumn) return;

		float offset = 0;
		int i = 0;
		TableColumnModel tcm=getJTable().getColumnModel();
		TableColumn column = null;
		int j = 0;
		int numcol = tcm.getColumnCount();

		for (i=0; i<numcol; i++)
		{
			column = tcm.getColumn(i);
			setColHeadRend(column);
		}

		numcol = getDataColumnSize();

		// columns before idx keep their current width
		for (i=0, j=0 ; i<numcol && i < idx -1 ; i++)
		{
			if(!getModel().isColumnHide(i))
			{
				column=tcm.getColumn(j);	
				offset+=column.getPreferredWidth();
				j++;
			}	
			else
				if(columnsWidth!=null && columnsWidth.size()>i)
					offset += ((Integer)columnsWidth.elementAt(i)).intValue();
		}

		// From column idx on, visible columns are resized in turn. Each gets the running offset
		// and adds its new width to it.
		for (; i<getDataColumnSize() ; i++)
		{
			if(!getModel().isColumnHide(i))
			{
				offset += intsetColumnSize(j, offset);
				j++;
			}
		}

		changeDisplayColumn = false;
		changeDataColumn = false;
	}

	public void setColumnSize()
	{
		setColumnSize(false);
	}

	public void setColumnSize(boolean forceloadhide)
	{
		if (orig_prop_MASS_UPDATE == 1) return;
		if (!changeDisplayColumn && !changeDataColumn) return;

		float offset = 0;
		int i = 0;
		TableColumnModel tcm=getJTable().getColumnModel();
		TableColumn column = null;
		int j = 0;
		int numcol = tcm.getColumnCount();

		for (i=0; i<numcol; i++)
		{
			column = tcm.getColumn(i);
			setColHeadRend(column);
		}

		i=0;
		j=0;

		for ( ; i<getDataColumnSize() ; i++)
		{
			// With forceloadhide set, hidden columns are sized as if visible and take a
			// column-model slot.
			if(!forceloadhide && getModel().isColumnHide(i))
			{
				if(columnsWidth!=null && columnsWidth.size()>i)
					offset += ((Integer)columnsWidth.elementAt(i)).intValue();
			}
			else
			{
				offset += intsetColumnSize(j, offset);
				j++;
			}
		}

		changeDisplayColumn = false;
		changeDataColumn = false;
	}

	public void modifyDisplayColumn(int indcol)
	{
		modifyDisplayColumn(indcol, -1);		
	}
}
