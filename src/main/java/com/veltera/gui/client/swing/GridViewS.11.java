package com.veltera.gui.client.swing;

import com.veltera.gui.ColorCmp;
import com.veltera.gui.Constants;
import com.veltera.gui.IsguiWorker;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.Image;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Row coordinates in prop_Y count heading rows first, followed by data rows stored in gridarray.
 */
public class GridViewS
	extends JPanel
	implements GridConstant, Constants, FocusListener,
	           KeyListener, MouseListener,
	           MouseWheelListener, FilterJPanel.FilterListener
{

	int prop_VPADDING;
	int prop_Y = -1;
	int prop_X = -1;
	int prop_NUM_ROWS;
	int  prop_CURSOR_COLOR = -1;
	int  prop_ROW_CURSOR_COLOR = -1;
	int prop_CURSOR_FRAME_WIDTH = 2;
	int prop_HEADING_FONT;
	int prop_HEADING_FONT_SERVER = -1;
	int prop_START_X;
	int prop_START_Y;
	int prop_REGION_COLOR = -1;
	int prop_FILE_POS;
	int prop_NUM_ROW_HEADINGS;
	int prop_LAST_ROW;
	int prop_ACTION = -1;
	int  prop_DRAG_COLOR = -1;
	private LocalFontCmp headingFont;
	public JTable rowHeader=null;

	float lines;
	
	ColorCmp colorCURSOR=null;
	ColorCmp colorROW_CURSOR=null;
	ColorCmp colorREGION=null;
	ColorCmp colorDRAG=null;

	/* Region bounds: [0] start row, [1] start column, [2] end row,
	   [3] end column, [4] and [5] the original start and end columns */
	int [] pointRegionColor= new int[6]; 
	/* Drag bounds: [0] start row, [1] start column, [2] end row, [3] end column */
	int [] pointDragRegionColor= new int[4];
    private int lastrowin=0;

	Vector gridarray = new Vector();
	
	public void setAction(int value)
	{
		switch (value)
		{
			case 2 : 
				Copy();
				sendRet(31,0,0,false);
				return;
				
			case 10 : 
				prop_ACTION = value;
				sendRet(16423,-1,-1,false);
				break;
			case 11 : 
				prop_ACTION = value;
				sendRet(16424,-1,-1,false);
				break;
			case 12 :
				prop_ACTION = value;
				removeAllElements();
				removeAttrROW(getNumColHeadings());
				privatefireTableRowsDeleted(0, getRowCount());
                lastrowin=getNumColHeadings();
    	        prop_LAST_ROW=getNumColHeadings();
    	        // The cast applies to lines alone, before the subtraction. With lines 10.7 and one
    	        // heading row this gives 10 - 1 + 1 = 10.
    	        prop_FILE_POS=(int)lines-getNumColHeadings()+1;
				sendRet(16421,-1,-1,false);
				break;
			case 13 :
				setBeginDragRegion(-1,-1);
				repaintTable();
				break;
			case 14 :
				// Values 2147418113 and 2147418115 refuse actions 14 and 15, and 2147418114 and
				// 2147418115 refuse 16 and 17. A refused action only answers 31 and leaves
				// prop_ACTION unchanged.
				if (prop_FILE_POS == 2147418113 ||
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16420,-1,getFilePos(16420) - 1,false);
				break;
			case 15 : 
				if (prop_FILE_POS == 2147418113 ||
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16422,-1,-1,false);
				break;
			case 16 : 
				if (prop_FILE_POS == 2147418114 ||
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16421,-1,-1,false);
				break;
			case 17 : 
				if (prop_FILE_POS == 2147418114 || 
						prop_FILE_POS == 2147418115)
				{
					sendRet(31,0,0,false);
					break;
				}
				prop_ACTION = value;
				sendRet(16419,-1,getFilePos(16419) - 1,false);
				break;
			case 30 : 
				disableKeyboard();
				// The keyboard is disabled before replying. 16392 is sent with the current cell
				// only when a table exists.
				sendRet(31,0,0,false,true,getCorrespondingEvent(30,0,0));
				setEntryReason("ACTION_ENTRY");
				if(getJTable()!=null)
					sendRet(16392,prop_X,prop_Y,true,true,getCorrespondingEvent(30,0,0));
				return;
			case 32 : 
				sendRet(31,0,0,false);
				if(getJTable()!=null)
					sendRet(16437,-1,0,null);
				break;
			case 33:
				// The export runs later on the event dispatch thread, so the 31 reply is sent only
				// after Export finishes, not when setAction returns.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						Export(false);
						sendRet(31, 0, 0, false);
					}
				});
				return;
			default:
				sendRet(31,0,0,false);
				return;
		}
	}

	public void setFilePos(int value)
	{
		prop_FILE_POS = value;
	}
	
	public void setBitmapWidth(int value)
	{
		GridCell agc = null;
		int oldbitmapwidth = -1;
		// Negative coordinates mean no cell is selected, so nothing is done.
		if (prop_X < 0 || prop_Y < 0) return;
		// Rows below the heading count address heading cells. Later rows index gridarray after
		// subtracting the heading count.
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			// The lookup happens inside the condition, so the empty body is deliberate. agc stays
			// null when the row or column is out of range.
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		if (agc != null)
		{
			oldbitmapwidth = agc.getBitmapWidth();
			if(oldbitmapwidth != value)
			{
				agc.setBitmapWidth(value);
				if(prop_Y<getNumColHeadings())
					repaintHeader();
				else
					privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
			}
		}
	}

	public void setBitmapNumber(int value)
	{
		GridCell agc = null;
		int oldbitmapnumber = -1;
		if (prop_X < 0 || prop_Y < 0) return;
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		if (agc != null)
		{
			// Bitmap numbers below 1 are ignored.
			if (value >= 1)
			{
				oldbitmapnumber = agc.getBitmapNumber();
				if(oldbitmapnumber != value)
				{
					agc.setBitmapNumber(value);
					if(prop_Y<getNumColHeadings())
						repaintHeader();
					else
						privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				}
			}
		}
	}

	public int getBitmapNumber()
	{
		// Returns 0 when there is no selected cell or the cell does not exist.
		int Return = 0;
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0) return Return;
		int oldbitmapnumber = -1;
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		
		if (agc != null)
			Return = agc.getBitmapNumber();
		return Return;
	}
	public GridCell setCellBitmap(int aRow, int aCol, int c)
	{
		GridCell gc = null;
		if ( aRow < gridarray.size() &&
				aCol < getDataColumnSize() &&
				(gc = intgetValueAt(aRow, aCol)) != null)
		{
			gc.setCellBitmap(c);
		}
		return gc;
	}

	private GridCell intsetCellBitmap(int value)
	{
		GridCell Return=null;
		if (prop_Y < getNumColHeadings())
		{
			Return = (GridCell)getValueAtHead(prop_Y,prop_X);
			if (Return != null)
			{
				Return.setCellBitmap(value);
				repaintHeader();
			}
		}
		else
		{
			Return = setCellBitmap(prop_Y - getNumColHeadings(), prop_X, value);
			if (Return != null)
			{
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	
	public void setCellBitmap(int value)
	{
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0)
			return;
		agc = intsetCellBitmap(value);
		// The cell may not exist until the rows are built. The call is retried once after
		// buildNumRows.
		if (agc == null && prop_NUM_ROWS > 0)
		{
			buildNumRows();
			agc = intsetCellBitmap(value);
		}
	}

	public void setBitmap( Image value)
	{
		GridCell agc = null;
		int oldbitmap = -1;
		if (prop_X < 0 || prop_Y < 0) return;
		if(prop_Y<getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		// A missing cell is created with empty data, then looked up again before the image is set.
		if (agc == null)
		{
			setCellData("");
			if(prop_Y<getNumColHeadings())
			{
				agc = (GridCell)getValueAtHead(prop_Y,prop_X);
			}
			else
			{
				if ( prop_Y - getNumColHeadings() < gridarray.size() &&
						prop_X < getDataColumnSize() &&
						(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
				{
				}
			}
		}
		if (agc != null)
		{
			agc.setBitmap(value);
			if(prop_Y<getNumColHeadings())
				repaintHeader();
			else
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
		}
	}

	public void setBitmapTrailing(int value)
	{
		GridCell agc = null;
		if (prop_X < 0 || prop_Y < 0) return;

		if (prop_Y < getNumColHeadings())
		{
			agc = (GridCell)getValueAtHead(prop_Y,prop_X);
		}
		else
		{
			if ( prop_Y - getNumColHeadings() < gridarray.size() &&
					prop_X < getDataColumnSize() &&
					(agc = intgetValueAt(prop_Y - getNumColHeadings(), prop_X)) != null)
			{
			}
		}
		if (agc != null)
		{
			agc.setBitmapTrailing(value);
			if (prop_Y < getNumColHeadings())
				repaintHeader();
			else
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
		}
	}

	public void setVpadding(int value)
	{
		prop_VPADDING = value;
	}

	public void setCursorColor(int value)
	{
		// An unchanged value returns early so no repaint happens.
		if (prop_CURSOR_COLOR==value)
			return;
		
		prop_CURSOR_COLOR = value;
		colorCURSOR = setColor(null,value);
		repaintTable();
	}
	
	public void setRowCursorColor(int value)
	{
		if (prop_ROW_CURSOR_COLOR==value)
			return;
		
		prop_ROW_CURSOR_COLOR = value;
		colorROW_CURSOR = setColor(null,value);
		repaintTable();
	}

	public void setCursorFrameWidth(int value)
	{
		prop_CURSOR_FRAME_WIDTH = value;
	}

	private void intsetAreaRegion(int value)
	{
		boolean change = false;
		
		// The old bounds are captured before setAreaRegion overwrites them, so the old cells can
		// be repainted.
		int foldsy = pointRegionColor[0];
		int foldsx = pointRegionColor[1];
		int foldey = pointRegionColor[2];
		int foldex = pointRegionColor[3];
		int foldsxorig = pointRegionColor[4];
		int foldexorig = pointRegionColor[5];
		
        // The region is cleared when all three intgetColor lookups return -1.
        if (intgetColor(false,false,colorREGION,prop_REGION_COLOR)==-1 &&
        		intgetColor(true,false,colorREGION,prop_REGION_COLOR)==-1 &&
        		intgetColor(false,true,colorREGION,prop_REGION_COLOR)==-1)
        {
        	change = setAreaRegion(true,value);
        }
        else
        	change = setAreaRegion(false,value);

        // A value of 0 forces a repaint of the old bounds even when nothing changed.
        if (change || value==0)
        	repaintAreaRegion(foldsy,foldsx,foldey,foldex,false);
	}

	
	private boolean setAreaRegion(boolean clear, int propcolor)
	{
		boolean change = false;
		if (clear)
		{
			if (pointRegionColor[0] != -1 ||
					pointRegionColor[1] != -1 ||
					pointRegionColor[2] != -1 ||
					pointRegionColor[3] != -1)
				change = true;
			pointRegionColor[0] = -1;
			pointRegionColor[1] = -1;
			pointRegionColor[2] = -1;
			pointRegionColor[3] = -1;
			pointRegionColor[4] = -1;
			pointRegionColor[5] = -1;
            colorREGION = null;
		}
		else
		{
			int psy = prop_START_Y;
			// Heading rows keep their index. Rows from the heading count onward are converted with
			// getAbsoluteRowNoHeaderView.
			if (prop_START_Y >= getNumColHeadings())
				psy  = getAbsoluteRowNoHeaderView(prop_START_Y);

			int py = prop_Y;
			if (prop_Y >= getNumColHeadings())
				py  = getAbsoluteRowNoHeaderView(prop_Y);
			
			// A column with no view position (-1) falls back to its model index.
			int psx = this.getModel().convertColumnIndexToView(prop_START_X);
			int px = this.getModel().convertColumnIndexToView(prop_X);
			if (psx == -1) psx = prop_START_X;
			if (px == -1) px = prop_X;
			
			// Only slots 0 to 3 decide whether a repaint is needed. Slots 4 and 5 always receive
			// the given start and end columns.
			if (pointRegionColor[0] != psy ||
					pointRegionColor[1] != psx ||
					pointRegionColor[2] != py ||
					pointRegionColor[3] != px)
				change = true;
			
			pointRegionColor[0] = psy;
			pointRegionColor[2] = py;

			// When the region spans from column 0, or from the row heading count, through the last
			// data column, the given indexes are stored instead of view indexes.
			if ((prop_START_X == 0 ||
					prop_START_X == prop_NUM_ROW_HEADINGS) &&
					prop_X == this.getDataColumnSize()-1)
			{
				/* Whole rows selected: keep the given column indexes */
				pointRegionColor[1] = prop_START_X;
				pointRegionColor[3] = prop_X;
			}
			else
			{
				/* Use the view column indexes */
				pointRegionColor[1] = psx;
				pointRegionColor[3] = px;
			}
			pointRegionColor[4] = prop_START_X;
			pointRegionColor[5] = prop_X;
		}
		return change;
	}
	
	public void setRegionColor(int value)
	{
		boolean change = false;
		
		// The old bounds are taken first so the previous region can be repainted after the change.
		int foldsy = pointRegionColor[0];
		int foldsx = pointRegionColor[1];
		int foldey = pointRegionColor[2];
		int foldex = pointRegionColor[3];
		int foldsxorig = pointRegionColor[4];
		int foldexorig = pointRegionColor[5];
		
		prop_REGION_COLOR = value;
		// A value of 0 clears the region. A negative value keeps the bounds but leaves colorREGION
		// unchanged.
		change = setAreaRegion(value == 0,value);
		if(prop_REGION_COLOR > 0)
			colorREGION = setColor(null,prop_REGION_COLOR);
		if (change || value == 0)
			repaintAreaRegion(foldsy,foldsx,foldey,foldex,false);
	}

	/* Repaints the cells of the old region and of the current one.
	 * If allcolumns is false, reversed column bounds are swapped first. */
	private void repaintAreaRegion(final int foldsy, final int foldsx,
			final int foldey, final int foldex, final boolean allcolumns)
	{
		new IsguiWorker(true)
		{
			public void launch()
			{
				int i, j, k;

				int oldsy = foldsy;
				int oldsx = foldsx;
				int oldey = foldey;
				int oldex = foldex;
				int starty = -1;
				int endy = -1;
				if (oldsy >= 0 && oldey >= 0)
				{
					// Region rows count heading rows, so they are shifted into data rows and
					// clamped at 0. Reversed row bounds are always swapped.
					starty = oldsy - getNumColHeadings();
					endy = oldey - getNumColHeadings();
					if (starty < 0) starty = 0;
					if (endy < 0) endy = 0;
					if (endy < starty)
					{
						int tmp = starty;
						starty = endy;
						endy = tmp;
					}
					if (!allcolumns && oldex < oldsx)
					{
						int tmp = oldsx;
						oldsx = oldex;
						oldex = tmp;
					}

					for(i=starty;i<=endy;i++)
					{
						for (j=oldsx;j<=oldex;j++)
						{
							privatefireTableCellRepaint(getModel().convertRowIndexToModel(i),
									getModel().convertColumnIndexToModel(j));
						}
					}
				}
				// pointRegionColor is read when the worker runs, not when it is queued, so it
				// reflects any later change.
				if (pointRegionColor[0] >= 0 && pointRegionColor[2] >= 0)
				{
					starty = pointRegionColor[0] - getNumColHeadings();
					endy = pointRegionColor[2] - getNumColHeadings();
					if (starty < 0) starty = 0;
					if (endy < 0) endy = 0;
					if (endy < starty)
					{
						int tmp = starty;
						starty = endy;
						endy = tmp;
					}

					oldsx = foldsx;
					oldex = foldex;
					if (!allcolumns && oldex < oldsx)
					{
						int tmp = oldsx;
						oldsx = oldex;
						oldex = tmp;
					}
					int rowvalue = -1;
					for(i=starty;i<=endy;i++)
					{
						rowvalue = getModel().convertRowIndexToModel(i);
						for (j=oldsx;j<=oldex;j++)
						{
							privatefireTableCellRepaint(rowvalue,getModel().convertColumnIndexToModel(j));
						}
						// The current column span is repainted as well only when both of its
						// bounds differ from the old ones.
						if (oldsx != pointRegionColor[1] && oldex != pointRegionColor[3])
						{
							for (k=pointRegionColor[1];k<=pointRegionColor[3];k++)
							{
								privatefireTableCellRepaint(rowvalue,getModel().convertColumnIndexToModel(k));
							}
						}
					}
				}
			}
		}.start();
	}

	public void clearDragRegion(int sy, int ey, int sx, int ex)
	{
		int i,j;
		// Negative bounds become 0, and reversed bounds are swapped so the loops run forward.
		if (sy < 0) sy = 0;
		if (ey < 0) ey = 0;
		if (ey < sy)
		{
			int tmp = sy;
			sy = ey;
			ey = tmp;
		}
		if (ex < sx)
		{
			int tmp = sx;
			sx = ex;
			ex = tmp;
		}
		if (sy >= getNumColHeadings())
			sy -= getNumColHeadings();
		for(i=sy;i<=ey;i++)
		{
			for (j=sx;j<=ex;j++)
			{
				privatefireTableCellRepaint(
						getModel().convertRowIndexToModel(i),
						getModel().convertColumnIndexToModel(j));
			}
		}
	}

	public void setBeginDragRegion(int starty, int startx)
	{
		int oldsy = -1;
		int oldey = -1;
		int oldsx = -1;
		int oldex = -1;
		boolean clear = false;

		if (starty == -1 && startx == -1)
		{
			// Passing -1,-1 clears the drag. The old bounds are saved before setEndDragRegion
			// overwrites them.
			oldsy = pointDragRegionColor[0];
			oldsx = pointDragRegionColor[1];
			oldey = pointDragRegionColor[2];
			oldex = pointDragRegionColor[3];
			if (oldsy >= 0 && oldey >=0)
				clear = true;
		}
		// setEndDragRegion must run before the new start is stored, because it compares against
		// the previous start.
		setEndDragRegion(starty,startx);
		pointDragRegionColor[0] = starty;
		pointDragRegionColor[1] = startx;
		if (clear)
		{
			clearDragRegion(oldsy,oldey,oldsx,oldex);
		}
	}

	public int getBeginDragRegionRow()
	{
		return pointDragRegionColor[0];
	}
	public int getBeginDragRegionCol()
	{
		return pointDragRegionColor[1];
	}

	public void setEndDragRegion(int endy, int endx)
	{
		int locstarty = pointDragRegionColor[0];
		int locstartx = pointDragRegionColor[1];
		int locendy = pointDragRegionColor[2];
		int locendx = pointDragRegionColor[3];
		// When the end moves back toward the start, the strip being given up is repainted before
		// the new end is stored.
		if (locstarty < locendy)
		{
			if (locendy > endy)
			{
				clearDragRegion(endy,locendy,locendx,locstartx);
			}
		}
		else if (locstarty > locendy)
		{
			if (locendy < endy)
			{
				clearDragRegion(locendy,endy,locendx,locstartx);
			}
		}

		if (locstartx < locendx)
		{
			if (locendx > endx)
			{
				clearDragRegion(locendy,locstarty,endx,locendx);
			}
		}
		else if (locstartx > locendx)
		{
			if (locendx < endx)
			{
				clearDragRegion(locendy,locstarty,locendx,endx);
			}
		}

		pointDragRegionColor[2] = endy;
		pointDragRegionColor[3] = endx;
	}

	public void setDragColor(int value)
	{
		if (prop_DRAG_COLOR==value)
			return;
		prop_DRAG_COLOR = value;
		colorDRAG = setColor(null,value);
		repaintTable();
	}

	public void setCellColor(int value)
	{
    	setCellColor(value,false,false,false);
	}

	public void setHeadingFont(LocalFontCmp tmpfont, int f, int fs)
	{
		// The server id is reset to -1 whenever the font number is 0.
		if (prop_HEADING_FONT == f && prop_HEADING_FONT_SERVER == fs)
			return;
		prop_HEADING_FONT = f;
		prop_HEADING_FONT_SERVER = fs;
		if (f == 0)
		{
			headingFont = null;
			prop_HEADING_FONT_SERVER = -1;
		}
		else
		{
			// When an equal font is passed, the property numbers are already updated but no
			// repaint happens.
			if (headingFont != null && headingFont.equals(tmpfont))
				return;
			headingFont = tmpfont;
		}
		repaintHeader();
		// Without a separate row header the heading cells are drawn in the table, so it is
		// repainted too.
		if (rowHeader == null)
		{
			repaintTable();
		}
	}

	private GridCell intsetCellFont(LocalFontCmp f, int value, int values)
	{
		GridCell Return=null;
		if (prop_Y < getNumColHeadings())
		{
			Return = (GridCell)getValueAtHead(prop_Y,prop_X);
			if (Return != null)
			{
				Return.setCellFont(f, value, values);
				repaintHeader();
			}
		}
		else
		{
			Return = setCellFont(prop_Y - getNumColHeadings(), prop_X,
					f, value, values);
			if (Return != null)
			{
				privatefireTableCellUpdated(prop_Y - getNumColHeadings(), prop_X);
				repaintTable();
			}
		}
		return Return;
	}
	
	public void setCellFont(final LocalFontCmp tmpfont, int value, final int values)
	{
         GridCell agc = null;
         if (prop_X < 0 || prop_Y < 0) return;
 		agc = intsetCellFont(tmpfont, value, values);
		if (agc == null && prop_NUM_ROWS > 0)
		{
			buildNumRows();
	        agc = intsetCellFont(tmpfont, value, values);
		}
		// If the cell still does not exist after the retry, the font is passed to
		// savePropertyCellFont.
		if (agc == null)
			savePropertyCellFont(tmpfont, value, values);
	}

	private GridCell setCellProtection(int aRow, int aCol, int p)
	{
		GridCell gc = null;
		// Returns null when the row or column is past the data bounds or the cell is absent.
		if( aRow < gridarray.size() && aCol < getDataColumnSize() &&
				(gc = intgetValueAt( aRow, aCol )) != null )
		{
			gc.setProtection(p);
		}
		return gc;
	}
	
}
