package com.veltera.gui.client.swing;
import com.veltera.gui.Constants;
import com.veltera.gui.client.LocalFontCmp;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelListener;

public class GridViewS extends JPanel implements GridConstant,Constants,FocusListener,
												KeyListener,MouseListener,
												MouseWheelListener,FilterJPanel.FilterListener
{
	GridJTable table = null;

	LocalFontCmp font;

	public boolean style_HSCROLL;
	public boolean style_COLUMN_HEADINGS;
	public boolean style_ROW_HEADINGS;
	public boolean style_ADJUSTABLE_COLUMNS;
	public boolean style_ADJUSTABLE_ROWS;
	public boolean style_PAGED;
	int prop_NUM_ROW_HEADINGS;
	int prop_MASS_UPDATE;

	private ImageIcon prev;
	private ImageIcon succ;
	private ImageIcon first;
	private ImageIcon last;
	private ImageIcon pageprev;
	private ImageIcon pagesucc;
	private ImageIcon closeIcon;

	public GridMouseListenerAdapterRH gridmouselisteneradapterRH;
	public GridMouseMotionListenerAdapterRH gridmousemotionlisteneradapterRH;
	GridTableAdjustableRows trrAdjustableRowsRowHeader = null;

	private GridCellHeadRenderer  ulcrend = null;
	public GridTableAdjustableCorner00 [] trrAdjustableCorner00 = null;
	private int firstcolvisible=-1;
	private int lastcolvisible=-1;

	private Component [] arrayULC = null;
	private JPanel jpUL = null;

	RemoteGrid parent;
	JScrollPane mainsrcpanel = null;
	public JTable rowHeader = null;
	JPanel panelbutton = null;
	protected static final int BUTTON_PANEL_WIDTH = new JScrollBar(JScrollBar.VERTICAL).getPreferredSize().width;

	JButton btnRowBefore = null;
	JButton btnPageDown = null;
	JButton btnPageUp = null;
	JButton btnRowAfter = null;

	private GridModel dataModel = null;
	public GridModel dataModelRH = null;
	Vector dividers = new Vector(0);
	Vector columnsWidth = new Vector(0);
	GridCellRenderer defRenderer = null;
	float lines;

	Vector headarraycell = null;
	private int rowHeightDividers = 0;
	private int rowHeightData = 0;
	private Cursor lastCursor;
	private Window parentwindow;

	/**
	 * Rebuilds the panel's children from scratch. Paged grids get a column of four navigation
	 * buttons on the east side. Both layouts turn off the scroll pane's own scrollbars. The root
	 * window's current cursor is kept in lastCursor.
	 */
	private void setHW()
	{
		removeAll();


		closeIcon = new ImageIcon(getClass().getResource("close1.png"), "close");


		parentwindow=parent.getParentWindow().getMainWindow().getMyWindow().getRootWindow();
		lastCursor=parentwindow != null ? parentwindow.getCursor() : null;
		if(style_PAGED)
		{
			prev = new ImageIcon(getClass().getResource("prev.gif"),"prev");
			succ = new ImageIcon(getClass().getResource("succ.gif"),"succ");
			first = new ImageIcon(getClass().getResource("first.gif"),"first");
			last = new ImageIcon(getClass().getResource("last.gif"),"last");
			pageprev = new ImageIcon(getClass().getResource("pageprev.gif"),"pageprev");
			pagesucc = new ImageIcon(getClass().getResource("pagesucc.gif"),"pagesucc");
			// Both the isFocusable override and setFocusable(false) keep keyboard focus on the
			// grid when a navigation button is clicked.
			btnRowBefore = new JButton(prev)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnRowBefore.setFocusable(false);
			btnRowBefore.addFocusListener(null);
			btnRowBefore.enableInputMethods(false);
			// Holding the button repeats: a press starts a PagedEventDispatcher, and a release or
			// the pointer leaving the button stops it. Each button keeps its own dispatcher, so
			// stopping one never affects another.
			btnRowBefore.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mousePressed(MouseEvent evt)
				{
					// The message depends on the icon's description string, so the icon
					// descriptions set above must stay "first" and "prev" exactly.
					String label = ((ImageIcon)btnRowBefore.getIcon()).getDescription();
					int msg = -1;
					if(label.equals("first"))
					{
						msg = 16423;
					}
					else
					{
						msg = 16420;
					}
					// isEnabled() here is the grid panel's, not the button's, because MouseAdapter
					// has no such method. The null check stops a second press from starting a
					// second dispatcher before the first one is stopped.
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(msg);
				}
			});

			btnPageDown = new JButton(pageprev)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnPageDown.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{}
			});
			btnPageDown.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mousePressed(MouseEvent evt)
				{
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(16422);
				}
			});
			btnPageDown.setFocusable(false);
			btnPageDown.addFocusListener(null);

			btnPageUp = new JButton(pagesucc)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnPageUp.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{}
			});
			btnPageUp.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt)
				{
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(16421);
				}
			});
			btnPageUp.setFocusable(false);
			btnPageUp.addFocusListener(null);

			btnRowAfter = new JButton(succ)
			{
				public boolean isFocusable()
				{
					return false;
				}
			};
			btnRowAfter.setFocusable(false);
			btnRowAfter.addFocusListener(null);
			btnRowAfter.enableInputMethods(false);
			btnRowAfter.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{}
				public void keyPressed(KeyEvent evt)
				{
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
					{
						btnRowAfter.setIcon(last);
					}
				}

				public void keyReleased(KeyEvent evt)
				{
					if (evt.getKeyCode() == KeyEvent.VK_SHIFT)
					{
						btnRowAfter.setIcon(succ);
					}
				}
			});
			btnRowAfter.addMouseListener(new MouseAdapter()
			{
				PagedEventDispatcher ped;
				public void mouseReleased(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}
				public void mouseExited(MouseEvent evt)
				{
					if(ped != null)
					{
						stop(ped);
						ped = null;
					}
				}

				public void mousePressed(MouseEvent evt)
				{
					// As with the first button, the message comes from the icon's description, so
					// "last" must match the description given to the last icon.
					String label = ((ImageIcon)btnRowAfter.getIcon()).getDescription();
					int msg = -1;
					if(label.equals("last"))
					{
						msg = 16424;
					}
					else
					{
						msg = 16419;
					}
					if(ped == null && isEnabled())
						ped = new PagedEventDispatcher(msg);
				}
			});

			panelbutton = new JPanel()
			{
				public boolean isFocusable()
				{
					return false;
				}

				public Dimension getPreferredSize()
				{
					// The width is pinned to a vertical scrollbar's preferred width, so the button
					// column lines up with where a scrollbar would sit. The height follows
					// whatever height the layout already gave it.
					return new Dimension (BUTTON_PANEL_WIDTH,getSize().height);
				}
			};
			// One column of four equal cells, filled top to bottom in the order the buttons are
			// added below.
			panelbutton.setLayout(new GridLayout(4,1));
			panelbutton.add(btnRowBefore);
			panelbutton.add(btnPageDown);
			panelbutton.add(btnPageUp);
			panelbutton.add(btnRowAfter);
			panelbutton.setFocusable(false);
			panelbutton.addFocusListener(null);

			mainsrcpanel = new JScrollPane(table,JScrollPane.VERTICAL_SCROLLBAR_NEVER , JScrollPane.HORIZONTAL_SCROLLBAR_NEVER)
			{
				public boolean isFocusable()
				{
					return false;
				}

				public Dimension getPreferredSize()
				{
					// Reporting the current size as the preferred size keeps the layout from
					// resizing the scroll pane to the table's natural size.
					return new Dimension (getSize().width,getSize().height);
				}
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			add(mainsrcpanel,BorderLayout.CENTER);
			add(panelbutton,BorderLayout.EAST);
		}
		else
		{
			mainsrcpanel = new JScrollPane(table)
			{
				public boolean isFocusable()
				{
					return false;
				}

				public Dimension getPreferredSize()
				{
					return new Dimension (getSize().width,getSize().height);
				}
			};
			mainsrcpanel.setFocusable(false);
			mainsrcpanel.addFocusListener(null);
			mainsrcpanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			mainsrcpanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
			add(mainsrcpanel,BorderLayout.CENTER);
		}
		mainsrcpanel.getViewport().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				JViewport viewport = (JViewport)e.getSource();
				Rectangle viewRect = viewport.getViewRect();

				firstcolvisible = table.columnAtPoint(new Point(viewRect.x,viewRect.y));
				// The right edge is probed at width-1 so the point stays inside the view.
				// columnAtPoint gives -1 where no column lies under the point, so both fields can
				// be -1.
				lastcolvisible = table.columnAtPoint(new Point(viewRect.x+viewRect.width-1,viewRect.y));
			}
		});
		mainsrcpanel.getViewport().addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				// Presses on the viewport area not covered by rows are passed to the parent like
				// presses on the table.
				parent.mousePressed(e);
			}
		});
		mainsrcpanel.setBorder(BorderFactory.createEmptyBorder());
		setMainBorder();
	}

	/**
	 * This only applies when HSCROLL is set and column widths are known. Once the row header
	 * exists, only the upper-left corner is refreshed.
	 */
	private void buildRowHeadings()
	{
		if (!style_HSCROLL)
			return;
		if( columnsWidth == null || columnsWidth.size() == 0 )
			return;

		if (rowHeader != null)
		{
			setULC();
			return;
		}

		if (dataModelRH != null && dataModel!=null)
		{
			// Detaches the old row-header model from the main model before it is replaced, so
			// stale listeners do not pile up.
			dataModel.removeTableModelListener((TableModelListener)dataModelRH);
		}

		dataModelRH = new GridModelStandard(this)
		{
			public int getColumnCount()
			{
				return prop_NUM_ROW_HEADINGS;
			}
			public int getRowCount()
			{
				return GridViewS.this.getModel().getRowCount();
			}
			// Row-heading cells are the leading columns of the main model. The view row is
			// converted to a model row before reading, so headings follow sorting.
			public Object getValueAt(int r, int c)
			{
				int rowView = GridViewS.this.getModel().convertRowIndexToModel(r);
				GridCell gc = (GridCell) GridViewS.this.getModel().getValueAt(rowView, c);
				return gc;
			}
		};

		rowHeader = new JTable(dataModelRH)
		{
			public Dimension getPreferredScrollableViewportSize()
			{
				int coldim = 0;
				int coldiv = 0;
				// This only narrows a single heading column that is currently under 20 pixels. For
				// example, width 15 with column width 8 and divider "2" gives 10; in every other
				// case the current width is kept.
				if (prop_NUM_ROW_HEADINGS == 1)
				{
					for (int i = 0; i < prop_NUM_ROW_HEADINGS; i++)
					{
						if( columnsWidth != null && columnsWidth.size()>i )
						{
							coldim += ((Integer) columnsWidth.elementAt(i)).intValue();
						}
						if( dividers != null && dividers.size()>i )
						{
							// Divider entries are stored as strings and parsed here.
							coldiv += Integer.parseInt((String) dividers.elementAt(i));
						}
					}
					if (getWidth()<20)
					{
						if (coldim + coldiv < 20)
						{
							if (coldim+coldiv<getWidth())
							{
								return new Dimension (coldim+coldiv, table.getHeight());
							}
						}
					}
				}
				return new Dimension (getWidth(),table.getHeight());
			}

			public void paint(Graphics g)
			{
				// Painting is skipped while prop_MASS_UPDATE is nonzero.
				if (prop_MASS_UPDATE == 0)
					super.paint(g);
			}
		};

		if(style_ADJUSTABLE_ROWS)
		{

			trrAdjustableRowsRowHeader = new GridTableAdjustableRows(this,rowHeader);
			trrAdjustableRowsRowHeader.setMinMaxHeight(font.getHeight() , getRowHeightData()+getRowHeightDividers(),lines-1-getNumColHeadings());

		}
		setDividerColorRH();
		dataModelRH.addTableModelListener(rowHeader);


		rowHeader.setFocusable(false);
		rowHeader.setCellSelectionEnabled(false);
		rowHeader.setShowHorizontalLines(false);
		rowHeader.setShowVerticalLines(false);
		rowHeader.setAutoCreateColumnsFromModel(true);
		rowHeader.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		gridmouselisteneradapterRH = new GridMouseListenerAdapterRH(this,"HEADER",true,rowHeader);
		rowHeader.addMouseListener(gridmouselisteneradapterRH);
		if (havePopupListener())
			rowHeader.addMouseListener(parent.getPopupListener());
		gridmousemotionlisteneradapterRH = new GridMouseMotionListenerAdapterRH(this,"HEADER MOTION",true,rowHeader);
		rowHeader.addMouseMotionListener(gridmousemotionlisteneradapterRH);

		rowHeader.setDefaultRenderer(GridCell.class,defRenderer);

		// Rows are the data height plus the divider height, which keeps them aligned with the main
		// table's rows.
		rowHeader.setRowHeight(rowHeightData + rowHeightDividers);

		if(rowHeader.getTableHeader() != null)
		{
			rowHeader.getTableHeader().setReorderingAllowed(false);
			if (style_ADJUSTABLE_COLUMNS)
				rowHeader.getTableHeader().setResizingAllowed(true);
		}

		mainsrcpanel.setRowHeaderView(rowHeader);

		setULC();
		intsetFont(font);
	}

	/**
	 * Resizes corner cell idx and shifts every later corner cell by the width change. For example,
	 * 40 to 55 moves each later offset right by 15. Later cells must already exist.
	 */
	public void setULC(int idx,int newwidth, int wold)
	{
		if (arrayULC != null && arrayULC.length > idx && arrayULC[idx] != null)
		{
			GridCell comp00 = (GridCell)getHeaderValueAt(0,idx);
			trrAdjustableCorner00[idx].setW(newwidth);
			arrayULC[idx] = ulcrend.repaintSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,idx,(JPanel)arrayULC[idx]);

			for (int i = idx+1;i < prop_NUM_ROW_HEADINGS; i++)
			{
				int ofsold = trrAdjustableCorner00[i].getOffset();
				trrAdjustableCorner00[i].setOffset(ofsold + (newwidth - wold));
				arrayULC[i].setLocation(trrAdjustableCorner00[i].getOffset(),0);
				arrayULC[i].doLayout();
			}
			jpUL.doLayout();
		}
	}

	/**
	 * Lays the corner cells out left to right at the running sum of columnsWidth. A cell with no
	 * width entry keeps its position and adds nothing to the offset.
	 */
	public void repaintULC()
	{
		if (arrayULC != null)
		{
			GridCell comp00 = null;
			int offs = 0;
			int coldim = 0;
			for( int idx=0; idx < prop_NUM_ROW_HEADINGS; idx++ )
			{
				comp00 = (GridCell)getHeaderValueAt(0,idx);
				if (arrayULC[idx] != null)
					arrayULC[idx] = ulcrend.repaintSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,idx,(JPanel)arrayULC[idx]);
				arrayULC[idx].doLayout();
				if (columnsWidth != null && columnsWidth.size() > idx)
				{
					coldim = ((Integer)columnsWidth.elementAt(idx)).intValue();
					arrayULC[idx].setLocation(offs,0);
					offs+= coldim;
				}
			}
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER,jpUL);
			jpUL.doLayout();
		}
	}

	public void setULC()
	{

		if (!style_HSCROLL)
			return;
		// headarraycell must be non-null by this point, since its size is read before any null
		// check.
		if(headarraycell.size() == 0)
			return;

		GridCell comp00 = null;
		if (ulcrend == null)
		{
			ulcrend = new GridCellHeadRenderer(this,getNumColHeadings());
		}

		// A full rebuild is needed when there are no corner cells yet, when the heading count
		// changed, or when the column-heading line count disagrees with the renderer or the cells.
		// The first cell holds two components per heading line.
		if (rowHeader != null && style_ROW_HEADINGS && ulcrend != null && mainsrcpanel != null && (arrayULC == null || prop_NUM_ROW_HEADINGS != arrayULC.length || (style_COLUMN_HEADINGS && headarraycell != null && (headarraycell.size() != getNumColHeadings() || ulcrend.getNumeroRigheHeader() != getNumColHeadings() || ((JPanel)arrayULC[0]).getComponentCount() != 2*getNumColHeadings()))))
		{
			// With the same cell count and matching heading data, a repaint is enough.
			if (arrayULC != null && prop_NUM_ROW_HEADINGS == arrayULC.length && headarraycell != null && headarraycell.size() == getNumColHeadings())
			{
				repaintULC();
				return;
			}

			int coldim = -1;
			int offs = 0;
			int start = 0;
			if (jpUL == null)
			{
				jpUL = new JPanel();
				// No layout manager: each corner cell is placed only by the explicit setLocation
				// offsets.
				jpUL.setLayout(null);
			}

			if (arrayULC == null)
			{
				arrayULC = new Component[prop_NUM_ROW_HEADINGS];
				trrAdjustableCorner00 = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
			}
			else if (arrayULC.length != prop_NUM_ROW_HEADINGS)
			{
				Component[] tmp = new Component[prop_NUM_ROW_HEADINGS];
				for (start = 0;start < arrayULC.length; start++)
					tmp[start] = arrayULC[start];
				arrayULC = tmp;

				GridTableAdjustableCorner00[] tmpadj = new GridTableAdjustableCorner00[prop_NUM_ROW_HEADINGS];
				for (int i = 0; i < trrAdjustableCorner00.length; i ++)
					tmpadj[i] = trrAdjustableCorner00[i];
				trrAdjustableCorner00 = tmpadj;

				arrayULC = tmp;
			}
			else
				start = arrayULC.length;

			for( int i=0; i < prop_NUM_ROW_HEADINGS; i++ )
			{
				comp00 = (GridCell)getHeaderValueAt(0,i);
				if (i < start)
				{
					if (arrayULC[i] != null)
						arrayULC[i] = ulcrend.repaintSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,i,(JPanel)arrayULC[i]);
				}
				else
				{
					arrayULC[i] = ulcrend.getSingleTableCellRendererComponent(getJTable(), comp00, false, false, 0,i);
					if (havePopupListener())
						arrayULC[i].addMouseListener(parent.getPopupListener());
					// Each new corner cell gets its own adjuster, which records the cell's index
					// and starting offset.
					trrAdjustableCorner00[i] = new GridTableAdjustableCorner00(this,"HEADER",true,rowHeader,arrayULC[i],i,offs);
					if (columnsWidth != null && columnsWidth.size() > i)
					{
						coldim = ((Integer)columnsWidth.elementAt(i)).intValue();
						trrAdjustableCorner00[i].setW(coldim);
					}
					jpUL.add(arrayULC[i]);
					arrayULC[i].setLocation(offs,0);
					offs = offs+coldim;
				}
			}
			mainsrcpanel.setCorner(JScrollPane.UPPER_LEFT_CORNER,jpUL);
		}
		else
			repaintULC();
	}

	/**
	 * This returns the panel's bounds unchanged.
	 */
	public Rectangle internalgetBounds()
	{
		Rectangle Return = super.getBounds();
		Insets insets = null;
		return Return;
	}

}
